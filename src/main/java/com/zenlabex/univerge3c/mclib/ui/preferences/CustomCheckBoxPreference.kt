package com.zenlabex.univerge3c.mclib.ui.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference

/**
 * The check box preference that the preference screens declare. The fragments read and set
 * isChecked and save the value themselves in their click listeners.
 */
class CustomCheckBoxPreference : CheckBoxPreference {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)
}
