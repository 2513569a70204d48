/*
 * Base row holder; the adapter calls bind with each item and one shared click listener.
 */
package com.zenvoza.android.thailandnews.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvoza.android.thailandnews.domain.Item

open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: Item, onClick: View.OnClickListener) {
    }

}
