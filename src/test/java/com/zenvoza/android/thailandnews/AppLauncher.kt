package com.zenvoza.android.thailandnews

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvoza.android.thailandnews.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here: `mvn test -Pstart -Dnews.api.url=...` launches MainActivity under Robolectric
 * against that news server and prints what the list shows, a line a row. It asserts nothing and is
 * no test; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        runAsDevice()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.awaitLoad()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = activity.adapter
        for (i in 0 until adapter.itemCount) {
            // Each row is made and bound as the list makes it, so rows off the screen print too.
            val row = adapter.createViewHolder(list, adapter.getItemViewType(i))
                .also { adapter.bindViewHolder(it, i) }.itemView
            val ad = row.findViewById<TextView>(R.id.native_ad_headline_text_view)
            if (ad != null) {
                println("[ad] ${ad.text}")
            } else {
                println(listOf(R.id.title_text_view, R.id.since_text_view, R.id.source_text_view)
                    .joinToString(" | ") { row.findViewById<TextView>(it).text })
            }
        }
    }
}
