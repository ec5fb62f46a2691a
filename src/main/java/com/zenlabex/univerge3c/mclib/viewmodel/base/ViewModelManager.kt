/*
 * Hands out BaseViewModel instances tied to an activity or fragment, so repeated requests from one
 * owner for one view model class return the same instance. Each public get overload differs only
 * in owner type: it builds a key from the owner's class name and the view model class, asks that
 * owner's own store for an instance under the key, and writes the key onto the instance.
 */
package com.zenlabex.univerge3c.mclib.viewmodel.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStore
import androidx.preference.PreferenceFragmentCompat

object ViewModelManager {

    private const val DEFAULT_NAME: String = "ViewModelManager"
    /**
     * Lives as long as this object, outside any activity or fragment lifecycle, and is reached
     * only through the private get.
     */
    private val vmStore: ViewModelStore = ViewModelStore()
    private var vmProvider: ViewModelProvider =
            ViewModelProvider(
                    vmStore,
                    ViewModelProvider.NewInstanceFactory())

    fun <T : BaseViewModel> get(
            activity: AppCompatActivity,
            vmClass: Class<T>
                                ): T {
        val fragName: String = activity::class.java.name
        // The key names the owner class, not the owner instance, since each owner already has its
        // own store.
        val key: String = createKey("${fragName}", vmClass)
        return ViewModelProviders.of(activity)
                .get(key, vmClass)
                .apply {
                    // Written on every retrieval, which is harmless because one owner class and
                    // view model class always give the same key.
                    this.key = key
                }
    }

    fun <T : BaseViewModel> get(
            fragment: Fragment,
            vmClass: Class<T>
                                ): T {
        val fragName: String = fragment::class.java.name
        val key: String = createKey("${fragName}", vmClass)
        return ViewModelProviders.of(fragment)
                .get(key, vmClass)
                .apply {
                    this.key = key
                }
    }

    fun <T : BaseViewModel> get(
            fragment: FragmentActivity,
            vmClass: Class<T>
                                ): T {
        val fragName: String = fragment::class.java.name
        val key: String = createKey("${fragName}", vmClass)
        return ViewModelProviders.of(fragment)
                .get(key, vmClass)
                .apply {
                    this.key = key
                }
    }

    fun <T : BaseViewModel> get(
            fragment: PreferenceFragmentCompat,
            vmClass: Class<T>
                                ): T {
        val fragName: String = fragment::class.java.name
        val key: String = createKey("${fragName}", vmClass)
        return ViewModelProviders.of(fragment)
                .get(key, vmClass)
                .apply {
                    this.key = key
                }
    }

    private fun <T : BaseViewModel> get(key: String,
                                        vmClass: Class<T>): T {
        return vmProvider.get(key, vmClass)
    }

    private fun <T : BaseViewModel> createKey(mainName: String,
                                               vmClass: Class<T>): String {
        // For owner a.b.MainActivity and view model a.b.LoginViewModel this gives
        // "a.b.MainActivity-a.b.LoginViewModel"; canonicalName is null for local and anonymous
        // classes, which would put "null" in the key.
        return "${mainName}-${vmClass.canonicalName}"
    }

}
