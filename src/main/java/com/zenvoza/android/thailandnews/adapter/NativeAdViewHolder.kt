/*
 * Shows a native ad row. The constructor looks up the ad's child views once. bind then registers
 * them with the ad container, fills their text from the ad and finally hands the ad to the
 * container.
 */
package com.zenvoza.android.thailandnews.adapter

import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.textview.MaterialTextView
import com.zenvoza.android.thailandnews.R
import com.zenvoza.android.thailandnews.domain.Item
import com.zenvoza.android.thailandnews.domain.NativeAd

class NativeAdViewHolder(itemView: View) : ItemViewHolder(itemView) {

    private val nativeAdView: UnifiedNativeAdView
    private val mediaView: MediaView
    private val headlineView: MaterialTextView
    private val actionView: MaterialTextView
    private val advertiserView: MaterialTextView

    init {
        nativeAdView = itemView.findViewById(R.id.native_ad_view)
        mediaView = itemView.findViewById(R.id.native_ad_media_view)
        headlineView = itemView.findViewById(R.id.native_ad_headline_text_view)
        actionView = itemView.findViewById(R.id.native_ad_action_text_view)
        advertiserView = itemView.findViewById(R.id.native_ad_advertiser_text_view)
    }

    override fun bind(item: Item, onClick: View.OnClickListener) {
        // Items of any other type leave the row untouched.
        if (item !is NativeAd) return
        // The views are registered and filled before setNativeAd, which comes last.
        nativeAdView.mediaView = mediaView
        nativeAdView.headlineView = headlineView
        nativeAdView.callToActionView = actionView
        nativeAdView.advertiserView = advertiserView
        // Crops the ad media to fill the media view.
        nativeAdView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        headlineView.text = item.ad.headline
        actionView.text = item.ad.callToAction
        advertiserView.text = item.ad.advertiser
        nativeAdView.setNativeAd(item.ad)
    }

}
