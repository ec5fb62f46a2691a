/*
 * Serves strings, the content resolver, the files directory and screen layout flags from one
 * Context through ResourceProvider, reading the Context afresh on each access.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.base

import android.content.ContentResolver
import android.content.Context

import com.zenlabex.univerge3c.mclib.utils.SingletonHolder

import java.io.File

class ViewModelResourceProvider private constructor(val context: Context) : ResourceProvider {

    /**
     * The constructor is private, so instances come only from this companion, which is given the
     * constructor reference.
     */
    companion object : SingletonHolder<ResourceProvider, Context>(::ViewModelResourceProvider) {
        private val DEVICE_TYPE_STRING_GT890 = "ITX-3370"
    }

    override fun getString(resID: Int): String {
        return context.resources.getString(resID)
    }

    override val contentResolver: ContentResolver get() {
        return context.contentResolver
    }

    override val fileDir: File get() {
        return context.filesDir
    }

    override val screenLayout: Int get() {
        return context.resources.configuration.screenLayout
    }
}
