package com.zenlabex.univerge3c.mclib.themes

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

/**
 * The context that holds the application's current theme: ThemeManager resolves attributes and
 * drawables against it, and changes it with setTheme when the user picks another theme.
 */
class ThemeWrapper(base: Context, @StyleRes themeResId: Int) : ContextThemeWrapper(base, themeResId)
