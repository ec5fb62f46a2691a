/*
 * Shows a group chat conversation in a RecyclerView with four kinds of row: a load-more button, a
 * system notice, a local user's message and a remote user's message. getItemViewType picks the
 * kind from the message flags, onCreateViewHolder inflates the matching binding, and each holder's
 * bind fills its views. Both user row kinds share setSimpleMessageContent, which looks at the
 * previous item to group messages. setRoom replaces the list with the room's conversation, then
 * either scrolls to the end or reports rows inserted at the top. It also clears the isLoadingMore
 * flag that the loader row sets when tapped.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.databinding.ItemChatLocalUserBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemChatRemoteUserBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemChatSystemBinding
import com.zenlabex.univerge3c.mclib.databinding.ItemLoadMoreBinding
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseGroupChatRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar

import java.util.Calendar

/**
 * onLoadMore runs when the loader row is tapped; while it is null, taps only rebind and never
 * enter the loading state.
 */
class GCAdapter(var onLoadMore: (() -> Unit)? = null) :
    BaseGroupChatRecyclerViewAdapter<GroupChatMessage, GImBaseViewHolder>() {

    /**
     * Set by a loader tap and cleared by setRoom; while true it blocks further taps and shows the
     * loader's progress indicator.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Starts as an empty-ID room until setRoom supplies the real one.
     */
    private var room: GroupChatRoom = GroupChatRoom("")

    override fun onBindView(item: GroupChatMessage, holder: GImBaseViewHolder) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GImBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ItemType.LOADER.type -> GCLoaderViewHolder(
                DataBindingUtil.inflate<ItemLoadMoreBinding>(inflater, R.layout.item_load_more, parent, false)!!
            )

            ItemType.SYSTEM.type -> SystemViewHolder(
                DataBindingUtil.inflate<ItemChatSystemBinding>(inflater, R.layout.item_chat_system, parent, false)!!
            )

            ItemType.LOCAL.type -> {
                ImLocalUserViewHolder(
                    DataBindingUtil.inflate<ItemChatLocalUserBinding>(inflater, R.layout.item_chat_local_user, parent, false)!!
                )
            }

            ItemType.REMOTE.type -> {
                ImRemoteUserViewHolder(
                    DataBindingUtil.inflate<ItemChatRemoteUserBinding>(
                        inflater, R.layout.item_chat_remote_user, parent, false
                    )!!
                )
            }

            else -> {
                throw IllegalArgumentException("Unknown view type $viewType")
            }
        }
    }

    /**
     * Returns null outside 0 until size, so the row at position 0 has no previous message.
     */
    private fun getItemAtPosition(position: Int): GroupChatMessage? {
        return if (position < items.size && position >= 0) items[position] else null
    }

    /**
     * The checks run in this order, so a loader flag beats system and system beats local; a
     * message with none of these flags is a remote row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when {
            item.isLoader -> ItemType.LOADER
            item.isSystem -> ItemType.SYSTEM
            item.isLocal -> ItemType.LOCAL
            else -> ItemType.REMOTE
        }.type
    }

    private fun setSimpleMessageContent(
        message: GroupChatMessage,
        position: Int,
        tvMessage: TextView,
        tvTimestamp: TextView,
        ivAvatar: ImageView,
    ) {
        // The minute test divides epoch milliseconds by 60000, so 120000 and 179999 ms both give
        // minute 2, while 180000 gives minute 3 and starts a new group only one millisecond later.
        val prevEntry = getItemAtPosition(position - 1)

        // A follow-up message from the same user in the same minute hides the avatar and header
        if (prevEntry != null && !prevEntry.isSystem
            && prevEntry.userID.equals(message.userID, true)
            && prevEntry.calendar.timeInMillis / 60000L == message.calendar.timeInMillis / 60000L
        ) {
            // INVISIBLE keeps the avatar's space in the layout, unlike the header, which is GONE
            // and cleared.
            ivAvatar.visibility = View.INVISIBLE
            tvTimestamp.visibility = View.GONE
            tvTimestamp.text = null
        } else {
            // Visibility and image are set on both branches because a recycled holder may still
            // carry the state of the row it showed before.
            tvTimestamp.visibility = View.VISIBLE
            tvTimestamp.text = message.userRawInfo?.displayName + " - " +
                    message.displayTime

            if (message.userRawInfo?.imageUrl != null) {
                ivAvatar.loadAvatar(
                    imageUrl = message.userRawInfo!!.imageUrl,
                    isCircle = true
                )
            } else {
                ivAvatar.setImageResource(R.drawable.image_user_no)
            }
            ivAvatar.visibility = View.VISIBLE
        }

        tvMessage.text = message.message
    }

    fun scrollToLast(view: RecyclerView) {
        // itemCount is read when the delayed task runs, not when it is posted, so it targets the
        // last row at that moment.
        view.postDelayed({ view.scrollToPosition(itemCount - 1) }, 200)
    }

    fun setRoom(groupChatRoom: GroupChatRoom, view: RecyclerView, callback: ((Int) -> Unit)?) {
        room = groupChatRoom
        // The size is taken before setItems so growth can be measured. For example, going from 20
        // to 35 items reports 15 rows inserted at position 0, and no growth falls back to a full
        // refresh.
        val oldItemCount = items.size
        setItems(room.conversation)

        // Lets the loader accept taps again and hide its progress the next time it is bound.
        isLoadingMore = false

        if (!room.loadedMoreHistory) {
            scrollToLast(view)
        } else {
            val insertedCount = itemCount - oldItemCount
            if (insertedCount > 0) {
                notifyItemRangeInserted(0, insertedCount)
            } else {
                notifyDataSetChanged()
            }
        }

        callback?.invoke(items.size)
    }

    /**
     * These codes link getItemViewType to onCreateViewHolder; any other code makes
     * onCreateViewHolder throw.
     */
    @Suppress("unused")
    private enum class ItemType(val type: Int) {
        LOADER(0),
        SYSTEM(1),
        LOCAL(2),
        REMOTE(3),
    }

    private inner class SystemViewHolder(
        private val binding: ItemChatSystemBinding
    ) : GImBaseViewHolder(binding.root) {
        override fun bind(message: GroupChatMessage) {
            binding.tvMessage.text = message.message
            binding.tvMessage.setTextColor(
                ThemeManager.getColorForAttr(R.attr.secondaryTextColor)
            )
        }
    }

    private inner class GCLoaderViewHolder(
        private val binding: ItemLoadMoreBinding
    ) : GImBaseViewHolder(binding.root) {
        override fun bind(message: GroupChatMessage) {
            // The listener is set again on every bind, and it reads the adapter's shared flag at
            // tap time.
            binding.ivLoadMore.setOnClickListener {
                if (isLoadingMore) return@setOnClickListener

                // The loading state is entered only when a handler exists that can end it through
                // a later setRoom.
                if (onLoadMore != null)
                    isLoadingMore = true

                // Rebinding before the callback runs lets the loader show its progress indicator
                // for the new flag.
                notifyDataSetChanged()

                onLoadMore?.invoke()
            }

            binding.loadProgress.visibility = if (isLoadingMore) View.VISIBLE else View.INVISIBLE
        }
    }

    private inner class ImLocalUserViewHolder(
        private val binding: ItemChatLocalUserBinding
    ) : GImBaseViewHolder(binding.root) {
        override fun bind(message: GroupChatMessage) {
            // position is this holder's current position, used to find the previous message for
            // grouping.
            setSimpleMessageContent(
                message = message,
                position = position,
                tvMessage = binding.tvMessage,
                tvTimestamp = binding.tvTimeStamp,
                ivAvatar = binding.ivAvatar,
            )
        }
    }

    private inner class ImRemoteUserViewHolder(
        private val binding: ItemChatRemoteUserBinding
    ) : GImBaseViewHolder(binding.root) {
        override fun bind(message: GroupChatMessage) {
            setSimpleMessageContent(
                message = message,
                position = position,
                tvMessage = binding.tvMessage,
                tvTimestamp = binding.tvTimeStamp,
                ivAvatar = binding.ivAvatar,
            )
        }
    }
}
