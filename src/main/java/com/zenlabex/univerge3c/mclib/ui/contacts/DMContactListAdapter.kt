/*
 * Turns a filterable list of contacts into rows with a name, an avatar and audio and video call
 * buttons, and adds a multi-select mode. filterItems narrows the list by display name, and
 * onBindView wires each row according to selectionMode. In normal mode a tap posts the item to
 * onItemClickedObservable, and the call buttons pass the item's identifier to the registered
 * callbacks. In selection mode a tap toggles that identifier in the shared selected set and
 * reports the new count. selectionMode() switches modes on the handler and clears the selection
 * when turning it off.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.device.DeviceContactInfo
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.adapters.FilterableRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar

class DMContactListAdapter : FilterableRecyclerViewAdapter<BaseInfo, DMContactListAdapter.ContactListViewHolder>() {
    private var selectedCountListener: ((Int) -> Unit)? =null
    private var audioButtonListener: ((String) -> Unit)? =null
    private var videoButtonListener: ((String) -> Unit)? =null
    private var audioButtonLongPressListener : ((String) -> Unit)? = null
    /**
     * Holds contact identifiers, not row positions, so a contact keeps its highlight after
     * filtering moves its row, and selecting the same identifier twice leaves a single entry.
     */
    private val selected = HashSet<String>()
    private var selectionMode = false

    class ContactListViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        val main: View = itemView
        val container: View = itemView.findViewById(R.id.item_contact_container)
        val icon: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val arrow: ImageView = itemView.findViewById(R.id.contact_disclosure)
        val audio: ImageView = itemView.findViewById(R.id.call_audio)
        val video: ImageView = itemView.findViewById(R.id.call_video)

        init {
            // Set once per holder, since recycled rows never reset it.
            title.isSelected = true
        }
    }

    override fun filterItems(originalList: ArrayList<BaseInfo>, query: String): List<BaseInfo> {
        val res = ArrayList<BaseInfo>()
        originalList.forEach {
            // A null displayName never matches, and an empty query matches every non-null name
            // because contains("") is true. For example, the query "an" matches "Anna" and "JOHAN"
            // but not "Bob".
            if (it.displayName?.contains(query, true) == true) {
                res.add(it)
            }
        }

        return res
    }

    override fun onBindView(holder: ContactListViewHolder, position: Int) {
        val item = this.item
        item?.let {
            holder.title.text = it.displayName

            if (it is DeviceContactInfo) {
                // Clears any compound drawables a recycled row may still carry.
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                val photo =  it.photoUri
                if (photo == null) {
                    holder.icon.apply {
                        this.setImageResource(R.drawable.image_user_no)
                    }
                } else {
                    holder.icon.loadAvatar(it.photoUri, true)
                }
            }

            // Every branch sets its own background and click listeners, because a recycled holder
            // keeps those from its previous binding.
            if (selectionMode == false) {
                holder.container.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
                holder.main.setOnClickListener {
                    onItemClickedObservable.postValue(item)
                }
                holder.audio.setOnClickListener {
                    audioButtonListener?.invoke(item.identifier!!)
                }

                // Call buttons appear only while the softphone reports registration. Otherwise
                // they are hidden and their click listeners are removed.
                if (OrcaSoftPhone.getInstance().isRegistered) {
                    holder.audio.visibility = View.VISIBLE
                    holder.audio.setOnLongClickListener {
                        audioButtonLongPressListener?.invoke(item.identifier!!)
                        true
                    }
                    holder.video.visibility = View.VISIBLE
                    holder.video.setOnClickListener {
                        videoButtonListener?.invoke(item.identifier!!)
                    }
                } else {
                    holder.audio.visibility = View.GONE
                    holder.audio.setOnClickListener(null)
                    holder.video.visibility = View.GONE
                    holder.video.setOnClickListener(null)
                }
            } else {
                if (selectionMode) {
                    // The background follows set membership, so rebinding restores the highlight
                    // of each chosen contact.
                    val bgAttr = if (selected.contains(item.identifier)) {
                        R.attr.buttonSelectedBackground
                    } else {
                        R.attr.buttonMainBackgroundColor
                    }

                    holder.container.setBackgroundResource(ThemeManager.getAttributeResID(bgAttr))
                }

                holder.main.setOnClickListener {
                    // The identifier is read when the row is tapped. A null identifier throws
                    // here.
                    val phone = item.identifier!!

                    // Toggles membership and repaints the row in place without a rebind. For
                    // example, with {A} selected, tapping A leaves an empty set and reports 0, and
                    // tapping B gives {A, B} and reports 2.
                    if (selected.contains(phone)) {
                        selected.remove(phone)

                        holder.container.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
                    } else {
                        selected.add(phone)

                        holder.container.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
                    }
                    selectedCountListener?.invoke(selected.size)
                }
            }
        }
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): ContactListViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.dialer_mode_item_contact, parent, false)

        return ContactListViewHolder(view)
    }

    fun getSelected() : ArrayList<String> {
        // Returns a copy, so callers cannot change the adapter's selection through it.
        return ArrayList<String>(selected)
    }

    fun selectionMode(enable: Boolean) {
        // Posting makes the mode change, the clearing and the rebind run together on the handler's
        // thread.
        handler.post {
            selectionMode = enable

            if (selectionMode == false) {
                selected.clear()
            }

            notifyDataSetChanged()
        }
    }

    fun setAudioButtonListener(callback: (String) -> Unit) {
        this.audioButtonListener = callback
    }

    fun setAudioButtonLongPressListener(callback: (String) -> Unit) {
        this.audioButtonLongPressListener = callback
    }

    fun setSelectedCountListener(callback : (Int) -> Unit) {
        this.selectedCountListener = callback
        // Fires at once with the current count, so a listener attached after a reset sees 0
        // without waiting for a tap.
        this.selectedCountListener?.invoke(selected.size)
    }

    fun setVideoButtonListener(callback: (String) -> Unit) {
        this.videoButtonListener = callback
    }
}
