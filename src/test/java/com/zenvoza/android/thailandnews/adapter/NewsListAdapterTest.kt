package com.zenvoza.android.thailandnews.adapter

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.zenvoza.android.thailandnews.domain.News
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsListAdapterTest {
    private val adapter = NewsListAdapter(object : NewsListCallback {
        override fun onNewsClick(news: News) {}
        override fun onNativeAdClick(ad: UnifiedNativeAd) {}
    })
    private val ad = UnifiedNativeAd("headline", "action", "advertiser", null)

    private fun types() = (0 until adapter.itemCount).map(adapter::getItemViewType)

    @Test
    fun adStandsAloneOnEmptyListAndBindDropsIt() {
        adapter.setNativeAd(ad)
        val adOnly = types()
        assertEquals(1, adOnly.size)

        adapter.bind(listOf(News(), News()))
        assertFalse(adapter.hasNativeAd())
        assertEquals(2, types().size)
        adapter.setNativeAd(ad)
        assertEquals(listOf(types()[0], adOnly[0], types()[0]), types())
    }
}
