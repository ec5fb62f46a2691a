/*
 * Base for group-chat RecyclerView adapters built on ListAdapter. setItems and clear keep a local
 * copy of the rows and submit a fresh snapshot of it, and onBindViewHolder hands each row to the
 * subclass's onBindView.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import com.zenlabex.univerge3c.mclib.ui.chat.group.GImBaseViewHolder
import com.zenlabex.univerge3c.mclib.utils.Event

abstract class BaseGroupChatRecyclerViewAdapter<T, VH : GImBaseViewHolder>() : ListAdapter<T, VH>(ListAdapterBaseItemCallback<T>()) {

    private val _onItemClickedObservable: MutableLiveData<Event<T>> = MutableLiveData()
    val onItemClickedObservable: LiveData<Event<T>> get() = _onItemClickedObservable
    /**
     * Mirror of the last submitted rows for subclasses; submitList gets a copy of it, not this
     * list itself.
     */
    protected val items = arrayListOf<T>()



    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        this.onBindView(item, holder)
    }

    fun clear() {

        items.clear()
        // ListAdapter ignores a list instance it already holds, so submit a copy
        submitList(items.toList())
    }

    abstract fun onBindView(item: T, holder: GImBaseViewHolder)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Replaces rather than appends, so an empty newItems clears the list like clear().
     */
    open fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        submitList(items.toList())
    }
}
