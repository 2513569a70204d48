/*
 * Shows a news list for one category at a time, loaded over the network, with pull-to-refresh, a
 * floating menu for switching categories, and a native ad in the list. Every load goes through
 * fetch. It records the category in the shared category field, closes the menu, shows the spinner
 * and enqueues a request. The request's callback drops any response whose category no longer
 * matches that field, then either binds the data to the adapter or shows a retry dialog. An ad is
 * requested only after a non-empty list is bound and only while the adapter holds none. Taps on
 * list items open the item's URL in a Custom Tab.
 */
package com.zenvoza.android.thailandnews.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenvoza.android.thailandnews.R
import com.zenvoza.android.thailandnews.adapter.NewsListAdapter
import com.zenvoza.android.thailandnews.adapter.NewsListCallback
import com.zenvoza.android.thailandnews.api.NewsApi
import com.zenvoza.android.thailandnews.domain.News
import com.zenvoza.android.thailandnews.util.Dev
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), NewsListCallback {

    /**
     * Holds the category of the most recent fetch call; onResponse compares against it to drop
     * stale responses, and pull-to-refresh and retry reload it.
     */
    var category: String = Category.general

    /**
     * Gets this activity as its NewsListCallback, so item and ad taps arrive in onNewsClick and
     * onNativeAdClick; this one instance is reused by every fetch.
     */
    val adapter = NewsListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Every menu item click is reported as handled by returning true, though only the about
        // item does anything.
        findViewById<MaterialToolbar>(R.id.toolbar).setOnMenuItemClickListener {
            if (it.itemId == R.id.toolbar_menu_about) {
                showAbout()
            }
            true
        }
        findViewById<FloatingActionMenu>(R.id.fab_category).apply {
            // Touches outside the open menu close it.
            setClosedOnTouchOutside(true)
            setIconAnimated(false)
        }
        configureFabMenu()

        // init ads
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            }
        })

        // swipe
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        )
        // Pull-to-refresh reloads the current category, not the default one.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            fetch(category)
        }
        // recycler view
        val layoutManager = LinearLayoutManager(this)
        val itemDivider =
            DividerItemDecoration(this, layoutManager.orientation)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            itemDivider
        )
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // fetch data
        fetch(category)
    }

    override fun onBackPressed() {
        // Back first closes an open category menu; only when the menu is already closed does it
        // fall through to the default behavior.
        if (findViewById<FloatingActionMenu>(R.id.fab_category).isOpened) {
            findViewById<FloatingActionMenu>(R.id.fab_category).close(true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only swaps the menu's icon; the selected category itself lives in the category field.
     */
    private fun changeFabIcon(@DrawableRes icon: Int) {
        findViewById<FloatingActionMenu>(R.id.fab_category).menuIconView.setImageResource(icon)
    }

    /**
     * Each button both fetches its category and sets the matching icon; the icon changes at once,
     * even if that fetch later fails.
     */
    private fun configureFabMenu() {
        findViewById<FloatingActionButton>(R.id.menu_category_general).setOnClickListener {
            fetch(Category.general)
            changeFabIcon(R.drawable.ic_vector_cat_general_white_24dp)
        }
        findViewById<FloatingActionButton>(R.id.menu_category_entertainment).setOnClickListener {
            fetch(Category.entertainment)
            changeFabIcon(R.drawable.ic_vector_cat_entertainment_white_24dp)
        }
        findViewById<FloatingActionButton>(R.id.menu_category_technology).setOnClickListener {
            fetch(Category.technology)
            changeFabIcon(R.drawable.ic_vector_cat_technology_white_24dp)
        }
        findViewById<FloatingActionButton>(R.id.menu_category_sports).setOnClickListener {
            fetch(Category.sports)
            changeFabIcon(R.drawable.ic_vector_cat_sports_white_24dp)
        }
        findViewById<FloatingActionButton>(R.id.menu_category_science).setOnClickListener {
            fetch(Category.science)
            changeFabIcon(R.drawable.ic_vector_cat_science_white_24dp)
        }
        findViewById<FloatingActionButton>(R.id.menu_category_health).setOnClickListener {
            fetch(Category.health)
            changeFabIcon(R.drawable.ic_vector_cat_health_white_24dp)
        }
        findViewById<FloatingActionButton>(R.id.menu_category_business).setOnClickListener {
            fetch(Category.business)
            changeFabIcon(R.drawable.ic_vector_cat_business_white_24dp)
        }
    }

    private fun loadAds() {
        // Skipped while the adapter already holds an ad, so repeated non-empty fetches don't keep
        // replacing it.
        if (!adapter.hasNativeAd()) {
            Dev.all(this, "Loading ad...")
            // The test device list is applied globally before each load request.
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(Dev.testDevices())
                .build()
            MobileAds.setRequestConfiguration(configuration)
            AdLoader.Builder(this, resources.getString(R.string.ads_native_news))
                .forUnifiedNativeAd {
                    // The loaded ad is handed to the adapter, which decides where it appears in
                    // the list.
                    adapter.setNativeAd(it)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        Dev.log("native-ad: clicked")
                    }

                    // A failure is only logged; the list stays without an ad, and the next
                    // non-empty fetch calls loadAds again while hasNativeAd is still false.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        Dev.log("native-ad: failed to load $errorCode")
                    }

                    override fun onAdLoaded() {
                        Dev.log("native-ad: loaded")
                    }

                    override fun onAdOpened() {
                        Dev.log("native-ad: opened")
                        // The adapter is told the ad was opened, besides the log line.
                        adapter.onNativeAdOpened()
                    }

                    override fun onAdClosed() {
                        Dev.log("native-ad: close")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder().build()
                )
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    private fun fetch(category: String) {
        this.category = category
        // Closing the menu here covers every fetch path, including menu picks, refresh and retry.
        findViewById<FloatingActionMenu>(R.id.fab_category).close(true)
        showRefresh()
        // Earlier requests are not cancelled; a response for a category that is no longer the
        // current one is dropped, so it can't replace the current list.
        NewsApi().news(category).enqueue(object : Callback<List<News>> {
            // Unlike onResponse, failures aren't checked against the current category, so any
            // failed request hides the spinner and shows the error dialog.
            override fun onFailure(call: Call<List<News>>, t: Throwable) {
                hideRefresh()
                showError()
            }

            override fun onResponse(call: Call<List<News>>, response: Response<List<News>>) {
                // Example: the user switches from general to sports, then the general response
                // arrives; "general" differs from the field's "sports", so it returns and the
                // spinner stays on until the sports response comes in.
                if (category != this@MainActivity.category) return
                // The spinner is hidden before any outcome branch, so it never stays on after the
                // current category's response.
                hideRefresh()
                // A response that arrives but has a non-2xx status is treated like a network
                // failure.
                if (!response.isSuccessful) {
                    showError()
                    return
                }
                val data = response.body()
                // A successful response with no body also counts as an error, so the adapter never
                // receives null.
                if (data == null) {
                    showError()
                    return
                }
                // An empty list is still bound, which clears the previous category's items;
                // scrolling and ad loading happen only when there is data.
                adapter.bind(data)
                if (data.isNotEmpty()) {
                    // Scrolls back to the top, so a new category starts at its first item, not at
                    // the old scroll position.
                    findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                    loadAds()
                }
            }
        })
    }

    override fun onNewsClick(news: News) {
        // Items with an empty URL are ignored silently; no message is shown.
        if (news.url.isEmpty()) {
            return
        }
        with(CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
        }.build()) {
            launchUrl(
                this@MainActivity,
                Uri.parse(news.url)
            )
        }
    }

    /**
     * Native ad taps need no extra handling here.
     */
    override fun onNativeAdClick(ad: UnifiedNativeAd) {

    }

    private fun hideRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }

    private fun showRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    /**
     * Each failure opens a new dialog, unless the screen is finishing or destroyed. Retry refetches
     * the current category; the negative button only dismisses.
     */
    private fun showError() {
        if (isFinishing || isDestroyed) return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.error_can_not_load_news)
            .setMessage(R.string.error_please_try_again)
            .setPositiveButton(R.string.action_retry) { _, _ -> fetch(category) }
            .setNegativeButton(R.string.action_later, null)
            .create()
            .show()
    }

    private fun showAbout() {
        startActivity(
            Intent(this, AboutActivity::class.java)
        )
    }

    /**
     * Each value is a plain string passed to NewsApi().news; each of the seven has its own menu
     * button, and general is the starting value.
     */
    class Category {
        companion object {
            const val general = "general"
            const val entertainment = "entertainment"
            const val technology = "technology"
            const val sports = "sports"
            const val science = "science"
            const val health = "health"
            const val business = "business"
        }
    }
}
