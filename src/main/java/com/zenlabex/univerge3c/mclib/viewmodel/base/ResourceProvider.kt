/*
 * Supplies the Android resources a view model needs: strings, screen layout, files directory and
 * content resolver.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.base

import android.content.ContentResolver

import androidx.annotation.StringRes

import java.io.File

interface ResourceProvider {
    val screenLayout: Int
    fun getString(@StringRes resID: Int): String
    val fileDir: File
    val contentResolver: ContentResolver
}
