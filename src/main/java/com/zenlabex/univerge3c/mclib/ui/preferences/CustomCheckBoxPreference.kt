package com.zenlabex.univerge3c.mclib.ui.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference

/**
 * The check box preference that the preference screens declare. The fragments read and set
 * isChecked and save the value themselves in their click listeners.
 */
class CustomCheckBoxPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.checkBoxPreferenceStyle,
    defStyleRes: Int = 0
) : CheckBoxPreference(context, attrs, defStyleAttr, defStyleRes)
