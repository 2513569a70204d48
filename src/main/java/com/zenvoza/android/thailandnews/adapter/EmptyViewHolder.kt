/*
 * Holder for rows of unknown view type; it keeps the no-op bind.
 */
package com.zenvoza.android.thailandnews.adapter

import android.view.View

class EmptyViewHolder(itemView: View) : ItemViewHolder(itemView)
