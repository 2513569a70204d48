// Stand-in for the Google Mobile Ads SDK's native ad formats: only the members that the app calls.
// A tap on a registered asset view reports a click and an opening to the loader's AdListener.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.AdListener

class NativeAdOptions {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

class UnifiedNativeAd(
    val headline: String,
    val callToAction: String,
    val advertiser: String,
    private var listener: AdListener?
) {
    internal fun click() {
        listener?.onAdClicked()
        listener?.onAdOpened()
    }

    fun destroy() {
        listener = null
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The stand-in ad has no media, so there is nothing to scale. */
    fun setImageScaleType(scaleType: ImageView.ScaleType) {}
}

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var mediaView: MediaView
    var headlineView: View? = null
    var callToActionView: View? = null
    var advertiserView: View? = null

    fun setNativeAd(ad: UnifiedNativeAd) {
        listOf(mediaView, headlineView, callToActionView, advertiserView).forEach {
            it?.setOnClickListener { ad.click() }
        }
    }
}
