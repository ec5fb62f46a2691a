/*
 * Shows a list through an ArrayAdapter where rows whose value appears in a second list are drawn
 * grey and report themselves disabled, and one chosen row is highlighted red. setValuesAndDisables
 * fills the two lookup lists, and getView and isEnabled then match them by position, so valueList
 * must line up with the adapter's own rows.
 */
package com.zenlabex.univerge3c.mclib.ui.alerts

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager

class AlertDisableAdapter<T>(
    context: Context,
    @LayoutRes layoutID: Int,
    private val itemID: Int
) : ArrayAdapter<T>(context, layoutID, itemID) {
    /**
     * Lookups go by position. For example, values [A, B, C] with disabled [B] make row 1 grey and
     * not clickable. While valueList is empty, every row counts as enabled.
     */
    private val valueList = ArrayList<T>()
    private val disabledList = ArrayList<T>()
    /**
     * Row index drawn with the red highlight; -1 matches no position.
     */
    var currentlySelectedItem = -1
    private var enabledColor = ThemeManager.getColorForAttr(R.attr.secondaryTextColor)
    private var disabledColor = Color.GRAY

    override fun areAllItemsEnabled(): Boolean {
        return disabledList.isEmpty()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = super.getView(position, convertView, parent)

        val shouldDisable = if(valueList.size > 0) disabledList.contains(valueList[position]) else false
        if (convertView != null) {
            val txt = convertView.findViewById<TextView>(itemID)
            if (txt != null)
                txt.setTextColor(if(shouldDisable) disabledColor else enabledColor)
        }
        val txt = view.findViewById<TextView>(itemID)
        if (txt != null)
            txt.setTextColor(if(shouldDisable) disabledColor else enabledColor)

        if (position == currentlySelectedItem) {
            view.setBackgroundColor(Color.RED)
            // White reads on the red highlight; the row colours above don't.
            txt?.setTextColor(Color.WHITE)
        } else {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return if(valueList.size > 0)
                    !disabledList.contains(valueList[position]) else true
    }
    /**
     * Copies both lists, so later changes to the caller's lists have no effect; it does not call
     * notifyDataSetChanged.
     */
    fun setValuesAndDisables(valueList : ArrayList<T>, disabledList : ArrayList<T>)
    {
        this.valueList.clear()
        this.valueList.addAll(valueList)
        this.disabledList.clear()
        this.disabledList.addAll(disabledList)
    }
}
