/*
 * Feeds a RecyclerView a list that mixes news items with native ads. bind replaces the whole list
 * with news. setNativeAd slots an ad in at position 1, or at 0 when the list is empty.
 * onNativeAdOpened destroys and removes the first ad found. Each item's type picks the layout and
 * holder, and one shared click listener routes taps to the callback by the clicked view's tag.
 */
package com.zenvoza.android.thailandnews.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.zenvoza.android.thailandnews.R
import com.zenvoza.android.thailandnews.domain.Item
import com.zenvoza.android.thailandnews.domain.NativeAd
import com.zenvoza.android.thailandnews.domain.News

class NewsListAdapter(callback: NewsListCallback) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * The list is changed in place, and each change is followed by the matching notify call.
     */
    private var list: ArrayList<Item> = arrayListOf()
    private val onClick: View.OnClickListener

    init {
        onClick = object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tag is the item a holder stored on the clicked view; any other tag is
                // ignored.
                when (val tag = view.tag) {
                    is News -> callback.onNewsClick(tag)
                    is NativeAd -> callback.onNativeAdClick(tag.ad)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item that is neither news nor ad gets -1, which onCreateViewHolder maps to the empty
        // holder.
        return when (list[position]) {
            is News -> CONTENT
            is NativeAd -> NATIVE_AD
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CONTENT -> inflater.inflate(R.layout.layout_news_list, parent, false)
                .let(::NewsListViewHolder)
            NATIVE_AD ->
                inflater.inflate(R.layout.layout_native_ad, parent, false)
                    .let(::NativeAdViewHolder)
            else -> inflater.inflate(R.layout.layout_empty, parent, false)
                .let(::EmptyViewHolder)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(list[position], onClick)
    }

    override fun getItemCount() = list.size

    fun setNativeAd(ad: UnifiedNativeAd) {
        when {
            list.isEmpty() -> {
                list.add(NativeAd(ad))
                notifyDataSetChanged()
            }
            else -> {
                // With [a, b] the rebuilt list is [a, ad, b], so the ad sits after the first item.
                val list = arrayListOf<Item>().also {
                    it.add(this.list[0])
                    it.add(NativeAd(ad))
                    for (i in 1 until this.list.size) {
                        it.add(this.list[i])
                    }
                }
                this.list.clear()
                this.list.addAll(list)
                // Only the insertion at index 1 is announced; the later items shift down by one.
                notifyItemInserted(1)
            }
        }
    }

    fun onNativeAdOpened() {
        // Destroy nativeAd
        if (list.isEmpty()) return
        for (i in 0 until list.size) {
            val nativeAd = list[i]
            if (nativeAd is NativeAd) {
                nativeAd.ad.destroy()
                // The loop breaks right after this removal, so changing the list while iterating
                // cannot skip or overrun items.
                list.remove(nativeAd)
                notifyItemRemoved(i)
                break
            }
        }
    }

    fun hasNativeAd(): Boolean {
        for (item in list) {
            if (item is NativeAd) return true
        }
        return false
    }

    fun bind(data: List<News>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    companion object {
        private const val CONTENT = 0
        private const val NATIVE_AD = 1
    }

}
