package com.zenlabex.univerge3c.mclib.ui.preferences

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder

/**
 * A list preference that can show an error text in place of its summary, for a list with nothing
 * to choose. While it has no entries a click opens no empty chooser.
 */
class CustomListPreference : ListPreference {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private var errorText: String? = null
    private var summaryColors: ColorStateList? = null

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
        val summaryView = holder.findViewById(android.R.id.summary) as? TextView ?: return
        // The theme's colours are kept to be put back once the error is gone.
        val colors = summaryColors ?: summaryView.textColors.also { summaryColors = it }
        val text = errorText
        if (text != null) {
            summaryView.text = text
            summaryView.setTextColor(Color.RED)
            summaryView.visibility = View.VISIBLE
        } else {
            summaryView.setTextColor(colors)
        }
    }

    override fun onClick() {
        if (entries.isNullOrEmpty()) return
        super.onClick()
    }
}
