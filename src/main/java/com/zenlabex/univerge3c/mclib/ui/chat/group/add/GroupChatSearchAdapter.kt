/*
 * Shows contacts in filterable sections, each row with an avatar, a name and a checkbox for
 * picking group chat participants. Binding reads two ID sets: finalParticipantsID locks contacts
 * as checked and disabled, and temporaryParticipantsID holds the current picks. A row tap asks
 * onContactCheckListener whether to accept the toggle, then updates the checkbox and
 * temporaryParticipantsID together. Because the picks live in the adapter rather than in the
 * views, recycled rows bind with the right state. Filtering keeps every section and narrows its
 * items by a case-insensitive name match.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.add

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableSectionedRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar

class GroupChatSearchAdapter(
    val context: Context,
    recyclerView: RecyclerView,
    @LayoutRes headerLayoutRes: Int,
    headerTextViewRes: Int
) : FilterableSectionedRecyclerViewAdapter<BaseInfo, GroupChatSearchAdapter.GCViewHolder>(recyclerView, headerLayoutRes, headerTextViewRes) {

    /**
     * Receives the contact and the requested new state, which is the opposite of the current
     * checkbox; returning true accepts the toggle. While it is null, invoke yields null, so every
     * tap unchecks the row.
     */
    var onContactCheckListener: ((contact: BaseInfo, checked: Boolean) -> Boolean)? = null
    /**
     * While null, no contact is locked and only temporaryParticipantsID decides the checked state.
     */
    var finalParticipantsID: HashSet<String>? = null
    /**
     * Written only by the row click handler below, so that it survives view recycling and
     * filtering.
     */
    var temporaryParticipantsID: HashSet<String> = hashSetOf()

    override fun onBindHolderView(holder: GCViewHolder?, position: Int) {
        val item = getItemObject(position) as BaseInfo
        val identifier = item.identifier

        // Final participants take precedence and are shown checked and disabled; temporary
        // participants are shown checked and stay enabled, and contacts in neither set are unchecked.
        if (identifier != null) {
            if (finalParticipantsID?.contains(identifier) == true) {
                holder?.checkBox?.isChecked = true
                holder?.checkBox?.isEnabled = false
                holder?.parent?.isEnabled = false
            } else if (temporaryParticipantsID.contains(identifier) == false) {
                holder?.checkBox?.isChecked = false
                holder?.checkBox?.isEnabled = true
                holder?.parent?.isEnabled = true
            } else {
                holder?.checkBox?.isChecked = true
                holder?.checkBox?.isEnabled = true
                holder?.parent?.isEnabled = true
            }
        } else {
            holder?.checkBox?.isChecked = false
            holder?.checkBox?.isEnabled = true
            holder?.parent?.isEnabled = true
        }

        holder?.title?.text = item.displayName
        // Taps on the checkbox fall through to the row, so every toggle goes through the listener
        // and keeps the set in step.
        holder?.checkBox?.isClickable = false
        // The listener decides whether the toggle is accepted; a refusal unchecks the contact
        holder?.parent?.setOnClickListener {
            // The state is read at click time, not at bind time. Example: an unchecked row calls
            // the listener with true; if it accepts, the box checks and the ID is added. A second
            // tap calls it with false, and on acceptance the ID is removed.
            val checked = holder.checkBox.isChecked
            if (onContactCheckListener?.invoke(item, !checked) == true) {
                holder.checkBox.isChecked = !checked
                item.identifier?.let { clickedId ->
                    if (!checked) {
                        temporaryParticipantsID.add(clickedId)
                    } else {
                        temporaryParticipantsID.remove(clickedId)
                    }
                }
            } else {
                // The ID is also dropped from temporaryParticipantsID, so the next bind shows the
                // row unchecked as well.
                holder.checkBox.isChecked = false
                item.identifier?.let { clickedId ->
                    temporaryParticipantsID.remove(clickedId)
                }
            }
        }

        // Only a UserInfo can carry an image URL; any other contact, or one with no URL, gets the
        // placeholder drawable.
        if (item is UserInfo) {
            val imageUrl = item.imageUrl
            if (imageUrl != null) {
                holder?.avatar?.loadAvatar(imageUrl, true)
            } else {
                holder?.avatar?.setImageResource(R.drawable.image_user_no)
            }
        } else {
            holder?.avatar?.setImageResource(R.drawable.image_user_no)
        }
    }

    override fun onCreateHolderView(parent: ViewGroup?, viewType: Int): GCViewHolder {
        val view = parent!!.inflate(R.layout.item_group_chat_search)
        return GCViewHolder(view)
    }

    /**
     * A null query becomes "", which matches every item with a non-null displayName. Items with a
     * null displayName are always dropped, and sections stay even when left empty. Example: the
     * query "an" keeps "Anna" and "Dan".
     */
    override fun onApplyFilter(
        originalList: List<Section<BaseInfo>>?, query: String?
    ): ArrayList<Section<BaseInfo>> {
        val filtered = arrayListOf<Section<BaseInfo>>()
        originalList?.forEach { innerList ->
            val filteredElements = arrayListOf<BaseInfo>()
            val elements = innerList.items.filter {
                it.displayName?.contains(query ?: "", ignoreCase = true) == true
            }
            filteredElements.addAll(elements)
            // The filtered items go on the copy rather than on innerList, so this assignment
            // leaves originalList's section untouched.
            val section = innerList.copy()
            section.items = filteredElements
            filtered.add(section)
        }
        return filtered
    }

    class GCViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parent: View = itemView
        val avatar: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        val checkBox: CheckBox = itemView.findViewById(R.id.contact_disclosure)
    }
}
