/*
 * Receives taps routed by the list adapter, either on a news item or on a native ad.
 */
package com.zenvoza.android.thailandnews.adapter

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.zenvoza.android.thailandnews.domain.News

interface NewsListCallback {

    fun onNewsClick(news: News)

    fun onNativeAdClick(ad: UnifiedNativeAd)

}
