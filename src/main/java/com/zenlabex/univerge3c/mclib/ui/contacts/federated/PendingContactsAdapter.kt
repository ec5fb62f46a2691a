/*
 * Lists pending federated subscription requests in a RecyclerView. Each row shows one
 * FederatedSubscriptionInfo, and a tap on a row passes that item to the base adapter's click
 * stream, which the hosting fragment observes.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts.federated

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.federation.FederatedSubscriptionInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate

class PendingContactsAdapter : BaseRecyclerViewAdapter<FederatedSubscriptionInfo, PendingContactsAdapter.PendingContactViewHolder>() {

    override fun onBindView(holder: PendingContactViewHolder, position: Int) {
        // When the base class has no current item for this bind, the holder is left untouched.
        val item = item ?: return

        val displayName = item.userInfo?.displayName
        // With a display name the row reads name over subscribeId; without one, subscribeId moves
        // to the title and the request message fills the second line.
        if (displayName != null) {
            holder.title.text = displayName
            holder.message.text = item.subscribeId
        } else {
            holder.title.text = item.subscribeId
            holder.message.text = item.message
        }

        holder.container.setOnClickListener {
            // The closure captures this bind's item, so a recycled holder reports whatever it was
            // last bound to.
            mutableOnItemClicked.postValue(item)
        }
    }

    /**
     * A null parent makes the !! throw instead of returning a holder.
     */
    override fun onCreateView(parent: ViewGroup?, viewType: Int) = PendingContactViewHolder(parent?.inflate(R.layout.item_pending_contact)!!)

    class PendingContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById(R.id.item_contact_container)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
    }
}
