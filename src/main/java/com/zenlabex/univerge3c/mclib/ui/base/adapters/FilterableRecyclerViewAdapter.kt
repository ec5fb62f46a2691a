/*
 * Shows a filtered view of a full item list in a RecyclerView and animates the changes between
 * filter results. filter lowercases the query, asks filterItems for the matches, then posts
 * removals, additions and moves to the main-thread handler, which runs them in the order they were
 * posted. The setters replace both lists on that same handler before they refresh or filter.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent

abstract class FilterableRecyclerViewAdapter<T, V : RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {

    /**
     * filterItems always receives this unfiltered list, never the one currently shown.
     */
    private val fullList: ArrayList<T> = ArrayList()
    /**
     * Set to the item being bound just before onBindView runs, so subclasses can read it there.
     */
    protected var item: T? = null
        private set
    private val filteredItems = ArrayList<T>()
    @get:Synchronized
    protected val handler = Handler(Looper.getMainLooper())
    protected val onItemClickedObservable = SingleLiveEvent<T>()
    val onItemClickObservable get() = onItemClickedObservable

    abstract fun onCreateView(parent: ViewGroup?, viewType: Int): V

    abstract fun onBindView(holder: V, position: Int)

    override fun onBindViewHolder(holder: V, position: Int) {
        this.item = filteredItems[position]
        onBindView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V {
        return onCreateView(parent, viewType)
    }

    /**
     * The default returns the full list, so the query has no effect unless a subclass overrides
     * this; the query arrives already lowercased.
     */
    protected open fun filterItems(originalList: ArrayList<T>, query: String): List<T> {
        return originalList
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    // Delegates with the default animation and no callback; the animate argument is not used
    fun filter(query: String, animate: Boolean = true) {
        filter(query, callback = null)
    }

    /**
     * The callback gets the filtered count at once, before the posted steps update filteredItems.
     */
    fun filter(query: String, animate: Boolean = true, callback: ((Int) -> Unit)?) {
        val filteredModelList = filterItems(this.fullList, query.lowercase())
        if (animate) animateTo(filteredModelList)
        if (callback != null) callback(filteredModelList.size)
    }

    fun filterWithQuerySize(query: String, animate: Boolean = true, callback: ((size: Int, querySize: Int) -> Unit)?) {
        val filteredModelList = filterItems(this.fullList, query.lowercase())
        if (animate) animateTo(filteredModelList)
        if (callback != null) callback(filteredModelList.size, query.length)
    }

    fun clear() {
        handler.post {
            this.fullList.clear()
            this.filteredItems.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * filteredItems is filled with every item first, so the filter then animates the non-matching
     * rows away; the steps that filter posts run after this block.
     */
    fun setItemsAndFilter(items: List<T>, query: String, callback: ((Int) -> Unit)?) {
        handler.post {
            this.fullList.clear()
            this.filteredItems.clear()
            this.fullList.addAll(items)
            this.filteredItems.addAll(items)
            filter(query, true, callback)
        }
    }

    fun setItems(items: List<T>, callback: ((Int) -> Unit)?) {
        handler.post {
            this.fullList.clear()
            this.filteredItems.clear()
            this.fullList.addAll(items)
            this.filteredItems.addAll(items)
            if (callback != null) callback(items.size)
            notifyDataSetChanged()
        }
    }

    private fun removeItem(position: Int): T {
        val item = this.filteredItems.removeAt(position)
        notifyItemRemoved(position)
        return item
    }

    private fun addItem(position: Int, item: T) {
        this.filteredItems.add(position, item)
        notifyItemInserted(position)
    }

    private fun moveItem(fromPosition: Int, toPosition: Int) {
        val model = this.filteredItems.removeAt(fromPosition)
        this.filteredItems.add(toPosition, model)
        notifyItemMoved(fromPosition, toPosition)
    }

    private fun applyAndAnimateRemovals(newItems: List<T>) {
        handler.post {
            // Walks backwards so each removal leaves the indices still to visit unchanged; e.g.
            // shown [A,B,C] with new [A,C] removes B at index 1.
            for (i in this.filteredItems.indices.reversed()) {
                val model = this.filteredItems[i]
                if (!newItems.contains(model)) {
                    removeItem(i)
                }
            }
        }
    }

    private fun applyAndAnimateAdditions(newItems: List<T>) {
        handler.post {
            var i = 0
            val n: Int = newItems.size
            // Inserts each missing item at its index in newItems; e.g. shown [A,C] with new
            // [A,B,C] puts B at index 1.
            while (i < n) {
                val model: T = newItems[i]
                if (!this.filteredItems.contains(model)) {
                    addItem(i, model)
                }
                i++
            }
        }
    }

    private fun applyAndAnimateMovedItems(newItems: List<T>) {
        handler.post {
            // Works from the end, moving each item to its target position; e.g. shown [B,A] with
            // new [A,B]: toPosition 1 finds B at 0 and moves it to 1.
            for (toPosition in newItems.indices.reversed()) {
                val model = newItems[toPosition]
                val fromPosition = this.filteredItems.indexOf(model)
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition)
                }
            }
        }
    }

    /**
     * filters the list with the items in the new list
     */
    private fun animateTo(items: List<T>) {
        // Removals run first so that additions and moves work on a list that holds only wanted
        // items.
        applyAndAnimateRemovals(items)
        applyAndAnimateAdditions(items)
        applyAndAnimateMovedItems(items)
    }


}
