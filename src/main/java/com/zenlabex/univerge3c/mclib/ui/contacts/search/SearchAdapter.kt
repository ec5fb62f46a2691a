/*
 * Shows contact search results as rows of the item_contact layout inside a RecyclerView built on
 * BaseRecyclerViewAdapter. onCreateView inflates a row and wraps it in SearchListViewHolder, which
 * looks up the row's child views once. onBindView then fills that row from the inherited item
 * property, choosing the presence marker, icon and second line by the entry's runtime subtype. A
 * tap on the row posts the entry to two observables, and isTransfer decides whether the disclosure
 * arrow is shown.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

class SearchAdapter : BaseRecyclerViewAdapter<BaseInfo, SearchAdapter.SearchListViewHolder>() {

    /**
     * When true, rows bound afterwards hide their arrow; rows already on screen keep theirs until
     * they are bound again.
     */
    var isTransfer = false

    override fun onBindView(holder: SearchListViewHolder, position: Int) {
        val info = this.item

        // With a null item nothing is touched, so a recycled holder keeps the text, icon and click
        // listener of its earlier entry.
        info?.let { contactInfo ->
            holder.title.text = contactInfo.displayName
            var message: String? = null

            // A subtype not matched below gets only its title set, keeping the icon, presence
            // marker and message the holder showed before.
            when (contactInfo) {
                is ContactInfo -> {
                    // ContactInfo and ExternalInfo pass false as the third argument, while
                    // AddressInfo and UserInfo pass their own dnd flag.
                    PresenceHelper.setPresenceImage(holder.title, contactInfo.presence, false)
                    holder.icon.setImageResource(R.drawable.image_user_no)

                    // message is always null here, so the second line is cleared of any text left
                    // from an earlier entry in this holder.
                    holder.message.text = message
                }

                is AddressInfo -> {
                    PresenceHelper.setPresenceImage(
                        holder.title,
                        contactInfo.presence,
                        contactInfo.dnd
                    )
                    // Only the Personal category gets the address icon; every other category value
                    // falls to the conference bridge icon.
                    holder.icon.setImageResource(
                        when (contactInfo.addressCategory) {
                            AddressCategory.Personal -> R.drawable.image_address
                            else -> R.drawable.image_conference_bridge
                        }
                    )

                    holder.message.text = contactInfo.address?.value
                }

                is UserInfo -> {
                    PresenceHelper.setPresenceImage(
                        holder.title,
                        contactInfo.presence,
                        contactInfo.dnd
                    )
                    // A null or empty URL, for example "", shows the image_user_no placeholder;
                    // any other value is handed to loadAvatar.
                    when (contactInfo.imageUrl.isNullOrEmpty()) {
                        true -> holder.icon.setImageResource(R.drawable.image_user_no)
                        else -> holder.icon.loadAvatar(contactInfo.imageUrl, true)
                    }

                    holder.message.text = contactInfo.preferredAddress
                }

                is ExternalInfo -> {
                    PresenceHelper.setPresenceImage(holder.title, contactInfo.presence, false)
                    holder.icon.setImageResource(R.drawable.image_user_no)

                    holder.message.text = contactInfo.number
                }
                else -> {}
            }


            // The listener is replaced on each bind, so the closure always refers to the entry
            // bound last; both observables receive the same object through postValue.
            holder.main.setOnClickListener {
                mutableOnItemClicked.postValue(contactInfo)
                onItemClickedSingleEvent.postValue(contactInfo)
            }

            holder.arrow.run {
                when (isTransfer) {
                    true -> visibility = View.GONE
                    false -> visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * parent is forced non-null, so a null parent throws here; attachToRoot is false because the
     * RecyclerView adds the row itself.
     */
    override fun onCreateView(parent: ViewGroup?, viewType: Int): SearchListViewHolder {
        return SearchListViewHolder(
            LayoutInflater.from(
                parent!!.context
            ).inflate(R.layout.item_contact, parent, false)
        )
    }

    /**
     * Each lookup is assigned to a non-null type, so a layout missing any of these ids fails when
     * the holder is constructed.
     */
    class SearchListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val main: View = itemView
        val container: View = itemView.findViewById(R.id.item_contact_container)
        val icon: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        val arrow: ImageView = itemView.findViewById(R.id.contact_disclosure)
    }
}
