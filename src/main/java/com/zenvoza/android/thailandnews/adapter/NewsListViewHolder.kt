package com.zenvoza.android.thailandnews.adapter

import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.zenvoza.android.thailandnews.R
import com.zenvoza.android.thailandnews.domain.Item
import com.zenvoza.android.thailandnews.domain.News
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import java.util.Date

class NewsListViewHolder(itemView: View) : ItemViewHolder(itemView) {

    private val layout: LinearLayout
    private val image: AppCompatImageView
    private val title: MaterialTextView
    private val since: MaterialTextView
    private val source: MaterialTextView

    init {
        layout = itemView.findViewById(R.id.layout)
        image = itemView.findViewById(R.id.content_image_view)
        title = itemView.findViewById(R.id.title_text_view)
        since = itemView.findViewById(R.id.since_text_view)
        source = itemView.findViewById(R.id.source_text_view)
    }

    override fun bind(item: Item, onClick: View.OnClickListener) {
        if (item !is News) return
        layout.let {
            // The tag lets the shared listener know which News was tapped.
            it.tag = item
            it.setOnClickListener(onClick)
        }
        // Glide clears any earlier request on this view, so a recycled row doesn't show a stale
        // image.
        Glide.with(image.context)
            .load(item.image)
            .into(image)
        title.text = item.title
        since.text = ago(item.since)
        source.text = item.source
    }

    /**
     * time must be an ISO-8601 instant ending in Z, because Instant.parse throws on other formats.
     * An empty time, left when the JSON has no since, gives an empty text.
     * The text is relative to now, with one-second granularity and abbreviated units.
     */
    private fun ago(time: String): String {
        if (time.isEmpty()) return ""
        return DateTimeUtils.toDate(Instant.parse(time))
            .let(Date::getTime)
            .let { timestamp: Long ->
                DateUtils.getRelativeTimeSpanString(
                    timestamp, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL
                )
            }
            .toString()
    }

}
