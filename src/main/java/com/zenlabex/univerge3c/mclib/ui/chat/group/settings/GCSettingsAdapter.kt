/*
 * Shows group chat participants in a RecyclerView, each row with a name, role and presence text,
 * an avatar, and chat and remove buttons. setItems replaces the list after a 100 ms delay and
 * moves the owner to the top, and onBindView fills a GCViewHolder from the current item. Button
 * clicks post that row's participant to the two SingleLiveEvent fields. setSelf supplies the
 * participant whose remove right decides whether remove buttons appear.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper

class GCSettingsAdapter(private val context: Context) : BaseRecyclerViewAdapter<GroupChatParticipant, GCSettingsAdapter.GCViewHolder>() {

    /**
     * Set through setSelf; while null, every remove button stays hidden. Changing it does not
     * refresh rows that are already bound.
     */
    private var mySelf: GroupChatParticipant? = null

    override fun onBindView(holder: GCViewHolder, position: Int) {
        item?.let { member ->
            holder.title.text  = member.displayName

            val isAdmin     = member.isAdmin() || member.isOwner()
            // Owners count as admins. Results: an online admin gets the role plus " (Active)", an
            // online member gets only the active text, an offline admin keeps the role, and an
            // offline member gets null text.
            var messageStr: String? = context.getString(if (isAdmin) R.string.GROUP_CHAT_ADMIN else R.string.GROUP_CHAT_MEMBER)

            if (!PresenceHelper.isOffline(member.userInfo?.presence) && isAdmin) {
                messageStr += " (" + context.getString(R.string.GROUP_CHAT_ACTIVE) + ")"
            }
            else if (!PresenceHelper.isOffline(member.userInfo?.presence)) {
                messageStr = context.getString(R.string.GROUP_CHAT_ACTIVE)
            }
            else if (PresenceHelper.isOffline(member.userInfo?.presence)) {
                if (!isAdmin) {
                    messageStr = null
                }
            }

            holder.message.text = messageStr

            // A null userInfo or imageUrl falls back to the placeholder drawable.
            member.userInfo?.imageUrl?.let {
                holder.avatar.loadAvatar(member.userInfo!!.imageUrl, true)
            } ?: run {
                holder.avatar.setImageResource(R.drawable.image_user_no)
            }

            // Listeners are set again on every bind, so a recycled holder posts its current
            // participant.
            holder.removeButton.setOnClickListener { participantRemoveObservable.postValue(member) }
            holder.chatButton.setOnClickListener { participantChatObservable.postValue(member) }
        }

        // Only shown when this user may remove others and the item is not this user
        holder.removeButton.visibility = mySelf?.takeIf { it.hasRemoveRight }?.let {
            // A null item, or the user's own row, gives GONE.
            if (item?.isMyUser != false) View.GONE else View.VISIBLE
        } ?: View.GONE
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): GCViewHolder {
        return GCViewHolder(parent!!.inflate(R.layout.item_group_chat_participant))
    }

    override fun setItems(itemList: List<GroupChatParticipant>) {
        // The list changes only when this block runs 100 ms later, and notifyDataSetChanged
        // follows it, so the rows and the data stay in step.
        handler.postDelayed({
            items.let {
                it.clear(); it.addAll(itemList)
                // owner first
                (it.find { item -> item.isOwner() })?.let { owner ->
                    it.remove(owner)
                    // Only the first owner found moves to index 0; all other items keep their
                    // incoming order.
                    it.add(0, owner)
                }
            }
            notifyDataSetChanged()
        }, 100)
    }

    fun setSelf(self: GroupChatParticipant?) {
        mySelf = self
    }

    val participantRemoveObservable: SingleLiveEvent<GroupChatParticipant> = SingleLiveEvent()
    val participantChatObservable: SingleLiveEvent<GroupChatParticipant> = SingleLiveEvent()

    /**
     * Looks up the row's views once, so each bind reuses them.
     */
    class GCViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        val chatButton: View = itemView.findViewById(R.id.contact_chat)
        val removeButton: View = itemView.findViewById(R.id.contact_remove)
    }
}
