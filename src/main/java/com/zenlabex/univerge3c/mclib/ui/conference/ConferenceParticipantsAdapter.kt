/*
 * Renders BaseInfo entries (contacts, addresses and users) as item_contact rows and filters them
 * by display name. onBindView chooses the presence badge, the icon and the secondary text from
 * each entry's concrete type. Each row's click posts the bound entry to an observable that the
 * hosting screen can observe. filterItems overrides the base adapter's filtering with a
 * case-insensitive substring match.
 */
package com.zenlabex.univerge3c.mclib.ui.conference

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
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

class ConferenceParticipantsAdapter : FilterableRecyclerViewAdapter<BaseInfo, ConferenceParticipantsAdapter.ContactListViewHolder>() {

    private val selected: HashSet<String> = HashSet()
    private var selectionMode: Boolean = false
    private var selectedCountListener: ((Int) -> Unit)? = null
    /**
     * The parent is asserted non-null because inflation needs its context; a null parent throws
     * here. attachToRoot is false so the RecyclerView attaches the row itself.
     */
    override fun onCreateView(parent: ViewGroup?, viewType: Int): ContactListViewHolder {
        return LayoutInflater.from(parent!!.context).inflate(R.layout.item_contact, parent, false)
            .let { ContactListViewHolder(it) }
    }

    override fun onBindView(holder: ContactListViewHolder, position: Int) {
        // Binding stops early when item is null, and the holder keeps whatever it showed before.
        val item = this.item ?: return

        holder.title.text = item.displayName
        // An entry of any other BaseInfo type gets only its title set in this method.
        when (item) {
            is ContactInfo -> {
                // ContactInfo has no dnd value to pass here, so false goes where the other
                // branches pass dnd. The message is cleared so that a recycled row does not keep
                // an earlier address.
                PresenceHelper.setPresenceImage(holder.title, item.presence, false)
                holder.icon.setImageResource(R.drawable.image_user_no)
                holder.message.text = null
            }
            is AddressInfo -> {
                PresenceHelper.setPresenceImage(holder.title, item.presence, item.dnd)
                holder.icon.setImageResource(
                    when (item.addressCategory) {
                        AddressCategory.Personal -> R.drawable.image_address
                        else -> R.drawable.image_conference_bridge
                    }
                )
                holder.message.text = item.address?.value
            }
            is UserInfo -> {
                PresenceHelper.setPresenceImage(holder.title, item.actualPresence, item.dnd)
                // A null or empty URL falls back to the placeholder image; any other value is
                // loaded as the avatar.
                if (item.imageUrl.isNullOrEmpty()) {
                    holder.icon.setImageResource(R.drawable.image_user_no)
                } else {
                    holder.icon.loadAvatar(item.imageUrl, true)
                }
                holder.message.text = item.preferredAddress
            }
        }

        // The listener is replaced on every bind, so a click posts the entry bound at that moment.
        // postValue delivers later on the main thread, and rapid repeated clicks may collapse into
        // the last value.
        holder.main.setOnClickListener {
            onItemClickedObservable.postValue(item)
        }
    }

    /**
     * The match is a case-insensitive substring test that keeps the original order. For example,
     * "ann" matches "Joanna". An empty query keeps every entry with a non-null displayName, and
     * entries with a null displayName never match.
     */
    override fun filterItems(originalList: ArrayList<BaseInfo>, query: String): List<BaseInfo> {
        return arrayListOf<BaseInfo>().apply {
            originalList.forEach {
                if (it.displayName?.contains(query, true) == true) {
                    add(it)
                }
            }
        }
    }

    /**
     * The row's views are looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ContactListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val main: View = itemView
        val container: View = itemView.findViewById(R.id.item_contact_container)
        val icon: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        val arrow: ImageView = itemView.findViewById(R.id.contact_disclosure)
    }
}
