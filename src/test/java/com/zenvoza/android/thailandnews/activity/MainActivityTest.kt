/*
 * Runs MainActivity under Robolectric against a MockWebServer, whose dispatcher answers every
 * request with whatever status and body hold at that moment. A test changes those fields to steer
 * the next fetch. setUp points news.api.url at the server, makes Retrofit deliver on the main
 * looper, builds the activity and waits out its first load. Each test then drains the posted form
 * bodies in order through postedCategory. The tests cover the category menu, pull-to-refresh, the
 * error dialog and its retry, tapping news, the native ad row and the about item.
 */
package com.zenvoza.android.thailandnews.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.appbar.MaterialToolbar
import com.zenvoza.android.thailandnews.R
import com.zenvoza.android.thailandnews.awaitLoad
import com.zenvoza.android.thailandnews.idleMain
import com.zenvoza.android.thailandnews.runAsDevice
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.Instant
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MockWebServer()
    /**
     * Read at dispatch time, so a change applies to the next request, not one already answered.
     */
    private var status = 200
    /**
     * The first item is 7200 s old, which the list shows as "2 hr. ago". The second has no since
     * and an empty url, which later tests expect as empty since text and a tap that starts
     * nothing.
     */
    private var body = """[
        {"source": "Daily A", "title": "Title A", "url": "https://example.com/a", "since": "${Instant.now().minusSeconds(7200)}"},
        {"source": "Daily B", "title": "Title B", "url": ""}]"""

    private lateinit var activity: MainActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    private val menu get() = activity.findViewById<FloatingActionMenu>(R.id.fab_category)

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(status).setBody(body)
        }
        server.start()
        // Set before the activity is built, because the activity makes its first request during
        // setup.
        System.setProperty("news.api.url", server.url("/").toString())
        runAsDevice()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.awaitLoad()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun postedCategory(): String {
        // Waits up to 5 s for the next recorded request and fails on null if none came. Requests
        // queue in order, so a test must take earlier ones (such as the launch's general fetch)
        // before the one it checks.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /thainews/api/v5/news.php", "${request.method} ${request.path}")
        return request.body.readUtf8()
    }

    /**
     * Works only for positions the RecyclerView has laid out; otherwise the holder is null and the
     * call fails.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    private fun chooseSports() {
        // Opened without animation and idled, so the menu reports opened before its sports item is
        // clicked.
        menu.open(false)
        idleMain()
        assertTrue(menu.isOpened)
        activity.findViewById<View>(R.id.menu_category_sports).performClick()
        activity.awaitLoad()
    }

    private fun refresh() {
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly,
        // just as a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }
            .get(activity.findViewById(R.id.swipe_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        activity.awaitLoad()
    }

    /** Asserts that the load-error dialog is showing, and returns it. */
    private fun errorDialog(): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.error_can_not_load_news),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Dismissed here, so the next check finds a freshly shown dialog; the returned dialog's
        // buttons can still be clicked.
        dialog.dismiss()
        return dialog
    }

    @Test
    fun launchShowsGeneralNews() {
        assertEquals("category=general", postedCategory())
        assertEquals("Title A", text(0, R.id.title_text_view))
        assertEquals("Daily A", text(0, R.id.source_text_view))
        assertEquals("2 hr. ago", text(0, R.id.since_text_view))
        // Position 2, because the ad row sits at 1 between the two news rows.
        assertEquals("", text(2, R.id.since_text_view))
    }

    @Test
    fun categoryFetchesChangesIconAndClosesMenu() {
        postedCategory()
        chooseSports()
        assertEquals("category=sports", postedCategory())
        assertEquals(R.drawable.ic_vector_cat_sports_white_24dp,
            shadowOf(menu.menuIconView.drawable).createdFromResId)
        assertFalse(menu.isOpened)

        menu.open(false)
        idleMain()
        // With the menu open, back closes the menu instead of finishing the activity.
        activity.onBackPressed()
        idleMain()
        assertFalse(menu.isOpened)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refreshReloadsLastCategory() {
        chooseSports()
        // The launch's general request comes first, then the sports one.
        postedCategory()
        postedCategory()
        refresh()
        assertEquals("category=sports", postedCategory())
    }

    @Test
    fun loadErrorsShowDialogWhoseRetryFetchesLastCategory() {
        postedCategory()
        // A 500, and later a 200 whose body is null, both end in the same load-error dialog.
        status = 500
        chooseSports()
        postedCategory()
        errorDialog()

        status = 200
        body = "null"
        refresh()
        postedCategory()
        val dialog = errorDialog()

        body = "[]"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.awaitLoad()
        assertEquals("category=sports", postedCategory())

        // With the server gone, the refresh fails to connect and shows the dialog again.
        server.shutdown()
        refresh()
        errorDialog()

        // This load starts just before finish, and no dialog may be showing once the activity is
        // finishing.
        activity.findViewById<View>(R.id.menu_category_general).performClick()
        activity.finish()
        activity.awaitLoad()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun newsTapOpensCustomTabUnlessUrlEmpty() {
        row(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/a", intent.dataString)
        // The session extra shows the url opened in a custom tab, not as a plain view intent.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))

        row(2).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun nativeAdStandsSecondAndGoesWhenTapped() {
        // Two news items plus the ad, which stands second.
        assertEquals(3, activity.adapter.itemCount)
        assertTrue(text(1, R.id.native_ad_headline_text_view).startsWith("Stand-in ad"))
        assertEquals("Title B", text(2, R.id.title_text_view))

        row(1).findViewById<TextView>(R.id.native_ad_headline_text_view).performClick()
        assertEquals(2, activity.adapter.itemCount)
        assertFalse(activity.adapter.hasNativeAd())

        body = "[]"
        // A refresh to an empty list leaves no rows, so the dropped ad does not come back.
        refresh()
        assertEquals(0, activity.adapter.itemCount)
    }

    @Test
    fun aboutItemOpensAboutScreen() {
        activity.findViewById<MaterialToolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.toolbar_menu_about, 0)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
