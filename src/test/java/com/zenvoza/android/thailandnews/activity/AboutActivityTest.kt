/*
 * Drives AboutActivity under Robolectric by clicking its views and reading the intent each click
 * starts, as the shadow activity records it. It checks the version text and the share chooser that
 * wraps an ACTION_SEND carrying the store's web link. It also checks that the review button goes
 * to the market link first and falls back to the web link when no app takes market links. The
 * provider buttons' sites are checked too, and so is the toolbar's navigation button, which
 * finishes the activity. JUnit builds a fresh activity for each test through the field
 * initializer.
 */
package com.zenvoza.android.thailandnews.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.zenvoza.android.thailandnews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    private val store = "play.google.com/store/apps/details?id=com.zenvoza.android.thailandnews"

    /**
     * Clicks the view and returns the next started intent, which is null if the click started
     * none; each call consumes one intent from the shadow's queue.
     */
    private fun tap(id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun showsVersionAndSharesStoreLink() {
        assertTrue(activity.findViewById<TextView>(R.id.version_text_view).text.endsWith("5.0.3"))
        val chooser = tap(R.id.like_this_app_share_button)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.action_share), chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://$store"))
    }

    @Test
    fun reviewAsksStoreAppThenWebStore() {
        assertEquals("market://details?id=com.zenvoza.android.thailandnews",
            tap(R.id.like_this_app_review_button).dataString)

        // Now no app takes market:// links, and a browser takes the web link.
        shadowOf(activity.application).checkActivities(true)
        // With checkActivities on, Robolectric refuses to start an intent that nothing resolves,
        // so only this registered web intent can start.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://$store"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertEquals(web.dataString, tap(R.id.like_this_app_review_button).dataString)
    }

    @Test
    fun providerButtonsOpenTheirSitesAndNavigationFinishes() {
        assertEquals("https://newsapi.org", tap(R.id.news_provider_newsapi_button).dataString)
        assertEquals("https://www.thairath.co.th", tap(R.id.news_provider_thairath_button).dataString)

        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }
}
