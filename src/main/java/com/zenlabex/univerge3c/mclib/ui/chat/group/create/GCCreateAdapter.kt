/*
 * Binds group-chat participants (BaseInfo entries) into rows with a name, a presence indicator on
 * the title, an avatar and a remove button. Tapping remove emits that participant on
 * participantRemoveObservable for an observer to handle. setSelf marks the local user so that
 * their own row shows no remove button. The chat button in each row is always hidden.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.create

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

class GCCreateAdapter(private val context: Context) : BaseRecyclerViewAdapter<BaseInfo, GCCreateAdapter.GCViewHolder>() {

    class GCViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        private val chatButton: View = itemView.findViewById(R.id.contact_chat)
        val removeButton: View = itemView.findViewById(R.id.contact_remove)

        init {
            chatButton.visibility = View.GONE
        }
    }

    val participantRemoveObservable =  SingleLiveEvent<BaseInfo>()
    private var mySelf: BaseInfo? = null

    fun setSelf(participant: BaseInfo?) {
        mySelf = participant
    }

    /**
     * If item is null, the row is left unbound.
     */
    override fun onBindView(holder: GCViewHolder, position: Int) {
        item?.let { contact ->
            holder.title.text = contact.displayName
            holder.removeButton.setOnClickListener {
                participantRemoveObservable.postValue(contact)
            }

            // The identifiers are compared without case, so "ABC" matches "abc". While mySelf is
            // null the comparison is false, so every row shows remove.
            holder.removeButton.visibility = if(contact.identifier.equals(mySelf?.identifier, ignoreCase = true)) View.GONE else View.VISIBLE

            var uri: String? = null
            // Only UserInfo supplies an avatar URL and a do-not-disturb flag. ContactInfo gets
            // presence alone and always falls back to the default avatar. Any other BaseInfo type
            // gets no presence image set.
            if (contact is UserInfo) {
                uri = contact.imageUrl

                // Prepare Presence Image for UserInfo
                PresenceHelper.setPresenceImage(holder.title, contact.presence, contact.dnd)
            } else if (contact is ContactInfo) {

                // Prepare Presence Image for ContactInfo
                PresenceHelper.setPresenceImage(holder.title, contact.presence, null)
            }
            if (uri != null) {
                holder.avatar.loadAvatar(uri, true)
            } else {

                // Set Default Avatar
                holder.avatar.setImageResource(R.drawable.image_user_no)
            }
        }
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): GCViewHolder {
        val view = parent!!.inflate(R.layout.item_group_chat_participant)
        return GCViewHolder(view)
    }
}
