package com.zenlabex.univerge3c.mclib.ui.preferences

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder

/**
 * A list preference that can show an error text in place of its summary, for a list with nothing
 * to choose. While it has no entries a click opens no empty chooser.
 */
class CustomListPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.dialogPreferenceStyle,
    defStyleRes: Int = 0
) : ListPreference(context, attrs, defStyleAttr, defStyleRes) {

    private var errorText: String? = null

    /**
     * Shows text in red as the summary until entries are set again.
     */
    fun setErrorText(text: String?) {
        errorText = text
        notifyChanged()
    }

    override fun setEntries(entries: Array<out CharSequence>?) {
        errorText = null
        super.setEntries(entries)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        errorText?.let {
            (holder.findViewById(android.R.id.summary) as? TextView)?.apply {
                text = it
                setTextColor(Color.RED)
                visibility = android.view.View.VISIBLE
            }
        }
    }

    override fun onClick() {
        if (entries.isNullOrEmpty()) return
        super.onClick()
    }
}
