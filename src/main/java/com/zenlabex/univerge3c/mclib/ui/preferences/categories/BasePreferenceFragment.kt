/*
 * Base for preference screens built on PreferenceFragmentCompat. It adds helpers for flow control,
 * view models, preference lookup by string resource and the parent SubToolbarFragment. It also
 * runs its own LifecycleOwner for the view, created in onViewCreated and destroyed in
 * onDestroyView. Fragment callbacks and hide/show changes are forwarded to that owner as lifecycle
 * events.
 */
package com.zenlabex.univerge3c.mclib.ui.preferences.categories

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseActivity
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager
import com.zenlabex.univerge3c.mclib.widgets.SubToolbarView

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    /**
     * Null outside the onViewCreated to onDestroyView window, so the safe calls drop any events
     * sent while no view exists.
     */
    private var viewLifecycleHolder: ViewLifecycleOwner? = null

    /**
     * Returns null when the host activity is not a BaseActivity.
     */
    fun flowControl() : BaseFlowControl? = (activity as? BaseActivity)?.flowControl()

    fun <T : BaseViewModel> getViewModel(clazz: Class<T>): T =
        ViewModelManager.get(this, clazz)

    /**
     * Activity-scoped lookup; requireActivity throws IllegalStateException if the fragment is not
     * attached.
     */
    fun <T : BaseViewModel> getActivityViewModel(clazz: Class<T>): T =
        ViewModelManager.get(requireActivity(), clazz)

    protected fun getSubToolbar(): SubToolbarView? {
        return (parentFragment as? SubToolbarFragment)?.subToolbar
    }

    /**
     * Resolves the resource to its string and uses it as the preference key; the result is null
     * when no preference has that key.
     */
    fun <T: Preference> findPreference(@StringRes resID : Int) : T? {
        return findPreference(getString(resID))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The instance is kept across configuration changes, so fields survive the activity being
        // recreated.
        setRetainInstance(true)
    }

    override fun onDestroyView() {
        // ON_DESTROY is sent before super, and the holder is then discarded because a destroyed
        // registry cannot restart; the next onViewCreated builds a fresh one.
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewLifecycleHolder = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding (hidden = true) sends ON_PAUSE and showing sends ON_RESUME, so a hidden screen
        // counts as paused.
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE.takeIf { hidden } ?: Lifecycle.Event.ON_RESUME)
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        // Pause and stop are forwarded before super, while start and resume are forwarded after
        // it.
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleHolder = ViewLifecycleOwner()
        // The new registry starts INITIALIZED; ON_CREATE moves it to CREATED, and the later
        // onStart and onResume advance it further.
        viewLifecycleHolder?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    class ViewLifecycleOwner : LifecycleOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: LifecycleRegistry get() = lifecycleRegistry
    }

    /**
     * Does nothing when the parent is not a SubToolbarFragment.
     */
    fun toggleLocalLoader(isVisible: Boolean) {
        (parentFragment as? SubToolbarFragment)?.toggleLocalLoader(isVisible)
    }
}
