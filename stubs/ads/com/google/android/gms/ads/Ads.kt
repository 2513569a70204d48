// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls. It serves no real ads; a loader hands the app one local stand-in ad.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }

    /** The stand-in serves no real ads, so there are no test devices to tell apart. */
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}

class RequestConfiguration {
    class Builder {
        fun setTestDeviceIds(ids: List<String>) = this

        fun build() = RequestConfiguration()
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAd: (UnifiedNativeAd) -> Unit,
    private val listener: AdListener
) {
    /** Hands one stand-in ad, naming the ad unit, to the app on the main thread, then reports it loaded. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            onNativeAd(UnifiedNativeAd("Stand-in ad: $adUnitId", "Open", "Stand-in advertiser", listener))
            listener.onAdLoaded()
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAd: (UnifiedNativeAd) -> Unit = {}
        private var listener: AdListener = object : AdListener() {}

        fun forUnifiedNativeAd(listener: (UnifiedNativeAd) -> Unit) = apply { onNativeAd = listener }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(adUnitId, onNativeAd, listener)
    }
}
