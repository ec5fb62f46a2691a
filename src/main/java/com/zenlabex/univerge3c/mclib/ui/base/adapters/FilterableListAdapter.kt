/*
 * Base ListAdapter that keeps the full row list and shows a filtered subset. setItems stores the
 * list and runs filter, which passes it with the lowercased query to filterList and submits the
 * result. The optional callback is told how many rows remain after each filter.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import com.zenlabex.univerge3c.mclib.utils.Event

abstract class FilterableListAdapter<T, VH : ListAdapterBaseViewHolder>(



    val callback: ((count: Int) -> Unit)?,
    diff: ListAdapterBaseItemCallback<T>? = null) : ListAdapter<T, VH>(diff ?: ListAdapterBaseItemCallback()) {


    private var fullList = listOf<T>()

    private val _onItemClickedObservable: MutableLiveData<Event<T>> = MutableLiveData()
    val onItemClickedObservable: LiveData<Event<T>> get() = _onItemClickedObservable

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        this.onBindView(item, holder)
    }

    abstract fun onBindView(item: T, holder: ListAdapterBaseViewHolder)

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    fun setItems(items: List<T>, filterText: String = "") {
        this.fullList = items
        this.filter(filterText)
    }

    /**
     * Subclasses override this to match rows. The default keeps every row, and query arrives
     * already lowercased.
     */
    protected open fun filterList(originalList: List<T>, query: String) = originalList


    fun filter(query: String) {
        // Locking on the adapter keeps concurrent filter calls from interleaving their submit and
        // count steps.
        synchronized(this) {
            val filteredList = filterList(this.fullList, query.lowercase())
            submitList(filteredList)
            notifyDataSetChanged()
            this.callback?.invoke(filteredList.count())
        }
    }

    protected val mutableOnItemClicked get() = _onItemClickedObservable

}
