/*
 * Reads string, boolean and integer resources through the context's Resources. An id that is
 * missing or of another type throws Resources.NotFoundException.
 */
package com.zenlabex.univerge3c.mclib.utils.extensions

import android.content.Context
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

fun Context.getResourceString(@StringRes id: Int): String = resources.getString(id)

fun Context.getResourceBoolean(@BoolRes id: Int): Boolean = resources.getBoolean(id)

fun Context.getResourceInteger(@IntegerRes id: Int): Int = resources.getInteger(id)
