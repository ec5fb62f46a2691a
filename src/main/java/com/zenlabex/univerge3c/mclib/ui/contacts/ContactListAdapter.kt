/*
 * Shows a filterable list of contacts of several kinds (server contacts, addresses, users, device
 * contacts and external entries), with an optional multi-select mode. filterList narrows the list
 * by query, and onBindView fills each ContactListViewHolder row according to the item's runtime
 * type and wires its click. Outside selection mode a click posts the item through
 * mutableOnItemClicked. In selection mode a click toggles the item's identifier in the adapter's
 * selected set and reports the new count. Because selection state lives in the adapter and not in
 * the rows, every bind works out each row's background again from that set.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.checkUserInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableListAdapter
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ListAdapterBaseViewHolder
import com.zenlabex.univerge3c.mclib.utils.Event
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

class ContactListAdapter(callback: ((Int) -> Unit)?) : FilterableListAdapter<BaseInfo, ContactListViewHolder>(callback, ContactsDiff())
{
    /**
     * Identifiers of the selected items, kept apart from the rows so the selection outlives
     * rebinding and is emptied only when selection mode is turned off.
     */
    private val selected = HashSet<String>()
    private var selectionMode = false
    private var selectedCountListener: ((Int) -> Unit)? = null

    override fun filterList(originalList: List<BaseInfo>, query: String): List<BaseInfo>
    {
        // An empty query returns the same list instance unfiltered; otherwise a new list keeps, in
        // their original order, only the items that checkUserInfo accepts.
        if (query.isEmpty()) return originalList
        return ArrayList<BaseInfo>().apply {
            for (m in originalList) if (m.checkUserInfo(query)) add(m)
        }
    }

    override fun onBindView(item: BaseInfo, holder: ListAdapterBaseViewHolder)
    {
        (holder as? ContactListViewHolder)?.apply {
            title.text = item.displayName
            // Each branch sets the title decoration, icon and message, because a recycled holder
            // would otherwise still show values from the item it last displayed; a BaseInfo of any
            // other type gets only the new title.
            when (item) {
                is ContactInfo -> {
                    PresenceHelper.setPresenceImage(this.title, item.presence, false)
                    icon.setImageResource(R.drawable.image_user_no)
                    message.text = null
                }
                is AddressInfo -> {
                    PresenceHelper.setPresenceImage(this.title, item.presence, item.dnd)
                    icon.setImageResource(
                        if (item.addressCategory == AddressCategory.Personal) {
                            R.drawable.image_address
                        } else {
                            R.drawable.image_conference_bridge
                        }
                    )
                    message.text = item.address?.value
                }
                is UserInfo -> {
                    // Users show actualPresence rather than presence, along with their dnd flag.
                    PresenceHelper.setPresenceImage(this.title, item.actualPresence, item.dnd)
                    // A null or empty URL falls back to the placeholder image instead of loading
                    // an avatar.
                    if (item.imageUrl.isNullOrEmpty()) {
                        icon.setImageResource(R.drawable.image_user_no)
                    } else {
                        icon.loadAvatar(item.imageUrl, true)
                    }
                    message.text = item.messageOfTheDay
                }
                is DeviceContactInfo -> {
                    // Device contacts have no presence, so all compound drawables are removed from
                    // the title, including any left by an earlier binding of this holder.
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    if (item.photoUri == null) {
                        icon.setImageResource(R.drawable.image_user_no)
                    } else {
                        icon.loadAvatar(item.photoUri, true)
                    }
                    message.text = null
                }
                is ExternalInfo -> {
                    PresenceHelper.setPresenceImage(this.title, item.presence, false)
                    icon.setImageResource(R.drawable.image_user_no)
                    message.text = null
                }
            }
            // The background and the click listener are set again on every bind in both modes,
            // because holders are reused across items and across mode changes.
            if (selectionMode) {
                container.setBackgroundResource(
                    ThemeManager.getAttributeResID(
                        if (selected.contains(item.identifier)) R.attr.buttonSelectedBackground
                        else R.attr.buttonMainBackgroundColor
                    )
                )
                // Clicking toggles the item's selection and reports the new count
                main.setOnClickListener {
                    // An item with a null identifier cannot be selected, so the click does
                    // nothing.
                    val id = item.identifier ?: return@setOnClickListener
                    container.setBackgroundResource(
                        ThemeManager.getAttributeResID(
                            if (selected.contains(item.identifier)) {
                                selected.remove(item.identifier)
                                R.attr.buttonMainBackgroundColor
                            } else {
                                // Rows without an identifier never reach this point.
                                selected.add(id)
                                R.attr.buttonSelectedBackground
                            }
                        )
                    )
                    // The listener gets the size after the toggle; for example, selecting a third
                    // row reports 3.
                    selectedCountListener?.invoke(selected.size)
                }
            } else {
                container.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
                main.setOnClickListener {
                    // A click outside selection mode posts the bound item, wrapped in an Event, to
                    // mutableOnItemClicked.
                    mutableOnItemClicked.postValue(Event(item))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactListViewHolder
    {
        return ContactListViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false) as ViewGroup
        )
    }

    /**
     * Every row uses one layout, and its resource id doubles as the view type that
     * onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int
    {
        return R.layout.item_contact
    }

    /**
     * Returns a copy, so later toggles don't change a list that has already been handed out.
     */
    fun getSelected(): ArrayList<String>
    {
        return ArrayList(selected)
    }

    fun selectionMode(enable: Boolean)
    {
        selectionMode = enable
        // Turning the mode off drops the selection, and notifyDataSetChanged rebinds every row so
        // that backgrounds and click behavior match the new mode.
        if (!enable) selected.clear()
        notifyDataSetChanged()
    }

    fun setSelectedCountListener(listener: (Int) -> Unit)
    {
        selectedCountListener = listener
        // The new listener is called at once with the current count, so it starts in step with the
        // selection.
        listener(selected.size)
    }


}
