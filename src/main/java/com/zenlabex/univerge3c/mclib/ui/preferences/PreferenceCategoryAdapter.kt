/*
 * Lists preference categories, held as string resource IDs, and reports the tapped one by posting
 * it to the base adapter's click stream. In dual-pane mode it also paints the selected row and
 * unselected rows with different theme backgrounds. There, the first bind of row 0 also selects
 * and posts that category, so the detail pane fills without a tap.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.adapters.BaseRecyclerViewAdapter

class PreferenceCategoryAdapter(val isDualPane: Boolean) : BaseRecyclerViewAdapter<Int, PreferenceCategoryAdapter.ViewHolder>() {

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val category: TextView = view.findViewById(android.R.id.title)
    }

    private var context: Context? = null

    /**
     * Stays null until the dual-pane auto-select or the first tap.
     */
    private var selectedID: Int? = null

    /**
     * Both theme attributes are resolved once, when the adapter is built, into background resource
     * IDs.
     */
    private var selectedColor = ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground)
    private var defaultColor = ThemeManager.getAttributeResID(R.attr.buttonToggleableBackground)

    override fun onBindView(holder: ViewHolder, position: Int) {
        // When the base adapter's item is null, the row is left unbound.
        val item = item ?: return

        if (isDualPane) {
            // Detect tablet (dual-pane) mode
            if (position == 0 && selectedID == null) {
                selectedID = item
                mutableOnItemClicked.postValue(item)
            }
            if (selectedID == null || item != selectedID) {
                holder.view.setBackgroundResource(defaultColor)
            } else {
                holder.view.setBackgroundResource(selectedColor)
            }
        }
        // The Int item goes to setText(Int), which reads it as a string resource ID.
        holder.category.setText(item)
        holder.view.setOnClickListener {
            selectedID = item
            mutableOnItemClicked.postValue(item)

        }
    }

    override fun onCreateView(parent: ViewGroup?, viewType: Int): ViewHolder {
        // The parent's context is kept so that inflation uses the parent's themed context.
        this.context = parent?.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_preference_category, parent, false)
        return ViewHolder(view)
    }

}
