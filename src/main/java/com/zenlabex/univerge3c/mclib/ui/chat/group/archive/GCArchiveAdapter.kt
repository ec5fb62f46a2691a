/*
 * Shows archived group chat rooms as rows built from the shared contact item layout, each with a
 * circular colored badge behind a tinted group chat icon. Selection leaves the adapter through
 * archiveSelectedObservable: a tap on a row posts that row's room, and the owning screen observes
 * the event to act on it.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.archive

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate

class GCArchiveAdapter :
    BaseRecyclerViewAdapter<GroupChatRoom, GCArchiveAdapter.ArchiveViewHolder>() {

    /**
     * Each row's click posts its bound room here with postValue, so observers receive it later on
     * the main thread.
     */
    val archiveSelectedObservable = SingleLiveEvent<GroupChatRoom>()

    override fun onCreateView(parent: ViewGroup?, viewType: Int): ArchiveViewHolder =
        ArchiveViewHolder(parent!!.inflate(R.layout.item_contact))

    override fun onBindView(holder: ArchiveViewHolder, position: Int) {
        // Binding stops without touching the holder when the base class's item is null.
        val gcRoom = item ?: return
        holder.title.text = gcRoom.displayName
        val iconColors = gcRoom.iconColors
        // The first color fills the oval behind the icon and the second recolors the icon set in
        // the holder's init; with no colors the row keeps whatever its views already show.
        if (iconColors != null) {
            holder.image.background = getCircleDrawable(iconColors.first)
            holder.image.setImageDrawable(
                ThemeManager.colorDrawable(
                    holder.image.drawable,
                    iconColors.second
                )
            )
        }

        holder.main.setOnClickListener {
            archiveSelectedObservable.postValue(gcRoom)
        }

    }

    private fun getCircleDrawable(color: Int): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }

    class ArchiveViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val main: View = v
        val container: View = v.findViewById(R.id.item_contact_container)
        val image: ImageView = v.findViewById(R.id.contact_image)
        val title: TextView = v.findViewById(R.id.contact_name)
        val message: TextView = v.findViewById(R.id.contact_message)
        val arrow: ImageView = v.findViewById(R.id.contact_disclosure)

        init {
            // Set once per holder, so every later bind tints this same group chat drawable.
            image.setImageResource(R.drawable.ic_icon_group_chat)
        }
    }
}
