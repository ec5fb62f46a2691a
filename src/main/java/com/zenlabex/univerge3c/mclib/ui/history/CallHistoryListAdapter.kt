/*
 * Shows call history rows in a RecyclerView through FilterableRecyclerViewAdapter, which supplies
 * the item being bound and the click observable. filterItems and onBindView build the same label,
 * so a search matches the text the user sees. Each row gets an icon and title colour based on the
 * call type, a time line, and a click handler that posts its CallHistory to
 * onItemClickedObservable.
 */
package com.zenlabex.univerge3c.mclib.ui.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.history.CallHistory
import com.zenlabex.univerge3c.mclib.models.history.HistoryType
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableRecyclerViewAdapter

class CallHistoryListAdapter : FilterableRecyclerViewAdapter<CallHistory, CallHistoryListAdapter.HistoryListViewHolder>() {

    /**
     * Looks up the row's child views once per holder so binding does not search the view tree
     * again.
     */
    class HistoryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val main: View = itemView
        val container: View = itemView.findViewById(R.id.item_history_container)
        val icon: ImageView = itemView.findViewById(R.id.history_image)
        val title: TextView = itemView.findViewById(R.id.history_username)
        val message: TextView = itemView.findViewById(R.id.history_summary)
        val arrow: ImageView = itemView.findViewById(R.id.history_disclosure)
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): HistoryListViewHolder {
        // The parent must be non-null because its context is used for inflating.
        val v = LayoutInflater.from(parent!!.context).inflate(R.layout.item_call_history, parent, false)
        return HistoryListViewHolder(v)
    }

    /**
     * Each entry is matched as "name(number)" with a case-insensitive substring search, and the
     * name from info is preferred. For example, info name "Ann" and number "100" give "Ann(100)",
     * which the query "n(1" matches. An empty query keeps every entry.
     */
    override fun filterItems(originalList: ArrayList<CallHistory>, query: String): List<CallHistory> {
        return originalList.filter {
            val callingName = if (it.info != null && !it.info?.displayName.isNullOrEmpty()) {
                it.info?.displayName + "(${it.number})"
            } else {
                it.displayName + "(${it.number})"
            }

            callingName.contains(query, ignoreCase = true)
        }
    }

    /**
     * Binds from the base class's item property rather than looking up position.
     */
    override fun onBindView(holder: HistoryListViewHolder, position: Int) {
        val item = this.item
        item?.let { history ->
            holder.title.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
            when (history.historyType) {
                HistoryType.MISSED -> {
                    holder.icon.setImageResource(R.drawable.history_missed_calls)
                    holder.title.setTextColor(Color.RED)
                }

                HistoryType.OUTGOING -> {
                    holder.icon.setImageResource(R.drawable.history_outgoing)
                }

                HistoryType.INCOMING -> {
                    holder.icon.setImageResource(R.drawable.history_incoming)
                }
                else -> {
                    holder.title.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
                }
            }

            // When the display name is just the number, or the number is empty, only the display
            // name is shown. Otherwise the title becomes "name(number)", for example "Bob(200)",
            // or the bare number when no name exists.
            if (item.displayName != item.number && !item.number.isNullOrEmpty()) {
                holder.title.text = if (item.info != null && !item.info?.displayName.isNullOrEmpty())
                    item.info?.displayName + "(${item.number})" else {
                    if (!item.displayName.isNullOrEmpty()) {
                        item.displayName + "(${item.number})"
                    } else {
                        item.number
                    }
                }
            } else {
                holder.title.text = item.displayName
            }


            holder.message.text = item.displayTime
            // A tap posts the bound entry for observers and does not handle it here.
            holder.main.setOnClickListener {
                onItemClickedObservable.postValue(item)
            }
        }
    }
}
