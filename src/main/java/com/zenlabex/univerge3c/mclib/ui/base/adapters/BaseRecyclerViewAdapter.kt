/*
 * Base for plain RecyclerView adapters that keep rows in a local list. The list is changed only in
 * tasks posted to the main-thread handler, each followed by a full notifyDataSetChanged. Before
 * onBindView runs, item is set to the row at that position so subclasses can read it.
 */
package com.zenlabex.univerge3c.mclib.ui.base.adapters

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent

abstract class BaseRecyclerViewAdapter<T, V : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<V>() {

    /**
     * Null when the position is past the end of items, because getOrNull is used.
     */
    protected var item: T? = null
        private set
    protected val items = arrayListOf<T>()
    @get:Synchronized
    protected val handler = Handler(Looper.getMainLooper())

    protected val mutableOnItemClicked = MutableLiveData<T>()
    protected val onItemClickedSingleEvent = SingleLiveEvent<T>()
    val onItemClickedObservable: LiveData<T> get() = mutableOnItemClicked
    val onItemClickedSingleEventObservable: LiveData<T> get() = onItemClickedSingleEvent

    open fun setItems(items: List<T>) {
        // The swap runs 100 ms later on the main thread and reads the given list only then. A
        // clear() posted in the meantime runs first and is then overwritten.
        handler.postDelayed({
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }, 100)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V =
        onCreateView(parent, viewType)

    abstract fun onCreateView(parent: ViewGroup?, viewType: Int): V

    override fun onBindViewHolder(holder: V, position: Int) {
        item = this.items.getOrNull(position)
        onBindView(holder, position)
    }

    abstract fun onBindView(holder: V, position: Int)

    fun clear() {
        handler.post {
            items.clear()
            notifyDataSetChanged()
        }
    }
}
