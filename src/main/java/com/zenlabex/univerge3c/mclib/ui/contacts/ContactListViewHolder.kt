/*
 * Holds the views of one contact row. They are looked up once when the holder is created, so
 * ContactListAdapter can rebind them without searching again; main is the row itself and takes the
 * click listener.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ListAdapterBaseViewHolder

class ContactListViewHolder(itemView: View) : ListAdapterBaseViewHolder(itemView)
{
    val main: View = itemView

    val container: View = itemView.findViewById(R.id.item_contact_container)
    val icon: ImageView = itemView.findViewById(R.id.contact_image)
    val title: TextView = itemView.findViewById(R.id.contact_name)
    val message: TextView = itemView.findViewById(R.id.contact_message)
    val arrow: ImageView = itemView.findViewById(R.id.contact_disclosure)

    init
    {
        // A TextView must be selected before marquee scrolling runs, if its layout asks for
        // marquee ellipsizing.
        title.isSelected = true
    }
}
