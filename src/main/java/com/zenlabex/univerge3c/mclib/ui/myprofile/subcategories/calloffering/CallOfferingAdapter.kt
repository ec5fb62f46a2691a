/*
 * Lists UserAddressStatus entries, each showing its name from AddressHelper and a check view that
 * is visible only while offeringActive is true. A tap flips offeringActive on the bound object
 * itself, so whoever later reads offeringAddresses sees the toggled state. A long press is handed
 * to deviceObservable.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.calloffering

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper

class CallOfferingAdapter: BaseRecyclerViewAdapter<UserAddressStatus, CallOfferingAdapter.CallOfferingViewHolder>() {

    /**
     * Set by the owning screen. When it is null, a long press still returns true but does nothing
     * else.
     */
    var deviceObservable: ((UserAddressStatus) -> Unit)? = null
    /**
     * Returns the base adapter's items list itself rather than a copy.
     */
    val offeringAddresses: ArrayList<UserAddressStatus> get() = items

    override fun onCreateView(parent: ViewGroup?, viewType: Int): CallOfferingViewHolder {
        val layout = parent!!.inflate(R.layout.item_vertical_label_check)
        return CallOfferingViewHolder(layout)
    }

    override fun onBindView(holder: CallOfferingViewHolder, position: Int) =
        item?.let { item ->
            holder.check.visibility = if (item.offeringActive == true) View.VISIBLE else View.GONE
            holder.title.text = AddressHelper.getName(item)
            // Tapping an entry toggles its call offering state
            holder.itemView.setOnClickListener {
                // Flips the flag on the bound object itself; a null offeringActive counts as off,
                // so the first tap turns it on.
                item.offeringActive = item.offeringActive != true
                holder.check.visibility = if (item.offeringActive == true) View.VISIBLE else View.GONE
            }
            // Returning true consumes the long press, so the click listener does not also fire and
            // toggle the entry.
            holder.itemView.setOnLongClickListener {
                deviceObservable?.invoke(item)
                true
            }
        } ?: Unit

    class CallOfferingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.item_detail_label)
        val check: View = itemView.findViewById(R.id.item_detail_check)
    }
}
