/*
 * Supplies a fixed list of strings to a dropdown, with one text row for each entry.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.zenlabex.univerge3c.mclib.R

class ContactsDropdownAdapter(
    @LayoutRes val itemID: Int,
    val spinnerId: Int,
    val items: ArrayList<String>
) : BaseAdapter()
{

    override fun getCount(): Int
    {
        return items.size
    }

    override fun getItem(position: Int): Any
    {
        return items[position]
    }

    override fun getItemId(position: Int): Long
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
    {
        // A new row is inflated from view_dropdown_item on each call, and its spinner_text shows
        // the string at that position.
        val rowView =
            LayoutInflater.from(parent!!.context).inflate(R.layout.view_dropdown_item, parent, false)
        val spinnerText = rowView.findViewById<TextView>(R.id.spinner_text)
        spinnerText.text = items[position]
        return rowView
    }
}
