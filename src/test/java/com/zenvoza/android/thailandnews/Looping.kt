package com.zenvoza.android.thailandnews

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenvoza.android.thailandnews.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Retrofit hands responses to the main looper only when it takes the VM for Android's, as a device's
 * is; without this, callbacks run on an OkHttp thread.
 */
fun runAsDevice() {
    System.setProperty("java.vm.name", "Dalvik")
}

/** Runs the main looper's tasks, the delayed ones (as the menu's animation steps) too. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Idles the main looper until the activity's fetch has answered (at most 10 s), then once more for the ad. */
fun MainActivity.awaitLoad() {
    val refresh = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    val deadline = System.currentTimeMillis() + 10_000
    do {
        idleMain()
        Thread.sleep(10)
    } while (refresh.isRefreshing && System.currentTimeMillis() < deadline)
    idleMain()
}
