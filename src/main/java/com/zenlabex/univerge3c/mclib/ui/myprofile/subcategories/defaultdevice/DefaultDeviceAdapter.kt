/*
 * Shows a list of user addresses as labeled rows and puts a check mark on the one equal to
 * defaultDevice. Rows are clickable only while automaticEnabled is false, and a tap passes the
 * tapped address to deviceObservable. The three public fields are plain properties with no
 * setters, so changing them has no effect until rows are bound again.
 */
package com.zenlabex.univerge3c.mclib.ui.myprofile.subcategories.defaultdevice

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.UserAddressStatus
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.viewmodel.utils.AddressHelper

class DefaultDeviceAdapter: BaseRecyclerViewAdapter<UserAddressStatus, DefaultDeviceAdapter.DefaultDeviceViewHolder>() {

    /**
     * The row whose address equals this value gets the check mark; when it is null, no row is
     * checked.
     */
    var defaultDevice: UserAddressStatus? = null
    /**
     * Callback for manual picks; when it is null, taps do nothing.
     */
    var deviceObservable: ((UserAddressStatus) -> Unit)? = null
    var automaticEnabled = true

    /**
     * Binding uses the base adapter's item; when that item is null, the row keeps whatever a
     * previous bind left in it.
     */
    override fun onBindView(holder: DefaultDeviceViewHolder, position: Int) {
        item?.let { address ->
            if (address == defaultDevice) {
                holder.check.visibility = View.VISIBLE
            } else {
                holder.check.visibility = View.GONE
            }
            holder.title.text = AddressHelper.getName(address)

            // Manual selection is only possible while automatic mode is off
            if (!automaticEnabled) {
                holder.itemView.isEnabled = true
                holder.itemView.setOnClickListener {
                    deviceObservable?.invoke(address)
                }
            } else {
                // A recycled holder can still carry a listener from an earlier bind, and disabling
                // the view is what keeps that listener from firing.
                holder.itemView.isEnabled = false
            }
        }
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): DefaultDeviceViewHolder {
        // Throws if the parent is null.
        return DefaultDeviceViewHolder(parent!!.inflate(R.layout.item_vertical_label_check))
    }

    class DefaultDeviceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.item_detail_label)
        val check: View = itemView.findViewById(R.id.item_detail_check)
    }

}
