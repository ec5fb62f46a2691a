package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The diff callback of the app's list adapters: two items are the same, and have the same
 * contents, when they are equal. Subclasses narrow what "the same item" means.
 */
open class ListAdapterBaseItemCallback<T> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}
