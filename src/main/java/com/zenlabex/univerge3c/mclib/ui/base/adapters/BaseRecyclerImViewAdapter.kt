/*
 * Base for chat RecyclerView adapters on ListAdapter, with the diff callback supplied by the
 * subclass. Rows come in through setDualItems, and each bound row goes to onBindView.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import com.zenlabex.univerge3c.mclib.utils.Event

abstract class BaseRecyclerImViewAdapter<T, V : ImBaseViewHolder<T>>(diff: ListAdapterBaseItemCallback<T>) : ListAdapter<T, V>(diff) {

    private val _onItemClickedObservable: MutableLiveData<Event<T>> = MutableLiveData()
    val onItemClickedObservable: LiveData<Event<T>> get() = _onItemClickedObservable


    override fun onBindViewHolder(holder: V, position: Int) {
        val item = getItem(position)
        this.onBindView(item, holder)
    }

    abstract fun onBindView(item: T, holder: ImBaseViewHolder<T>)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V

    /**
     * Passes the caller's list straight to submitList without copying; ListAdapter ignores a
     * submit of the instance it already holds.
     */
    open fun setDualItems(newItems: List<T>) {

        submitList(newItems)
    }

}
