/*
 * Checks that NewsListAdapter shows a native ad as its only row while it holds no news. It also
 * checks that binding a news list drops the ad, so the count then equals the news count.
 */
package com.zenvoza.android.thailandnews.adapter

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.zenvoza.android.thailandnews.domain.News
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsListAdapterTest {
    /**
     * The callbacks do nothing, since this test clicks nothing.
     */
    private val adapter = NewsListAdapter(object : NewsListCallback {
        override fun onNewsClick(news: News) {}
        override fun onNativeAdClick(ad: UnifiedNativeAd) {}
    })
    /**
     * A null listener means a click on this ad reports to no one.
     */
    private val ad = UnifiedNativeAd("headline", "action", "advertiser", null)

    @Test
    fun adStandsAloneOnEmptyListAndBindDropsIt() {
        adapter.setNativeAd(ad)
        assertEquals(1, adapter.itemCount)
        assertTrue(adapter.hasNativeAd())

        adapter.bind(listOf(News(), News()))
        assertEquals(2, adapter.itemCount)
        assertFalse(adapter.hasNativeAd())
    }
}
