/*
 * Common base for the group chat row holders, letting the adapter bind any row kind through one
 * bind(message) call.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage

abstract class GImBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(message: GroupChatMessage)
}
