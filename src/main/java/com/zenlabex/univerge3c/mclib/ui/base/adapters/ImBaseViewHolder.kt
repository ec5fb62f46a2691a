/*
 * Base holder whose subclasses fill their views from one item through bind.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ImBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}
