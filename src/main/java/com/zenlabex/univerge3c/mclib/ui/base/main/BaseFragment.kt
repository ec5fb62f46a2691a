/*
 * Gives fragments a separate lifecycle owner whose state follows the view rather than the
 * fragment. The owner is created at CREATED in onViewCreated, moved through start, resume, pause
 * and stop by the fragment's own callbacks and by hide or show changes, and destroyed and dropped
 * in onDestroyView. The remaining helpers reach the host BaseActivity's flow control, view models
 * through ViewModelManager, and the sub-toolbar and loader of an enclosing SubToolbarFragment.
 */
package com.zenlabex.univerge3c.mclib.ui.base.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zenlabex.univerge3c.mclib.navigation.base.BaseFlowControl
import com.zenlabex.univerge3c.mclib.viewmodel.base.BaseViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.base.ViewModelManager
import com.zenlabex.univerge3c.mclib.widgets.SubToolbarView

abstract class BaseFragment : Fragment() {
    /**
     * Handed out to observers; its registry is moved only by the enclosing fragment's callbacks.
     */
    class ViewLifecycleOwner : LifecycleOwner {

        private val lifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: LifecycleRegistry get() = lifecycleRegistry
    }

    /**
     * Null before onViewCreated and after onDestroyView, so every forwarded event in that window
     * is skipped by the safe calls.
     */
    private var viewLifecycleOwner: ViewLifecycleOwner? = null

    /**
     * Moves a new owner to CREATED at once, so observers added before onStart still receive
     * ON_START later; repeat calls return the same owner until the view is destroyed.
     */
    protected fun getOrCreateViewLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner ?: ViewLifecycleOwner().also {
            it.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            viewLifecycleOwner = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getOrCreateViewLifecycleOwner()
    }

    override fun onStart() {
        super.onStart()

        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()

        // A hidden fragment stays paused here; onHiddenChanged sends ON_RESUME once it is shown.
        if (!isHidden) {
            viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override fun onPause() {
        // Downward events go out before super, so observers stop while the fragment is still in
        // its earlier state.
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

        super.onPause()
    }

    override fun onStop() {
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        super.onStop()
    }

    override fun onDestroyView() {
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Clearing after ON_DESTROY means the next view gets a fresh owner starting at CREATED.
        viewLifecycleOwner = null

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding maps to pause and showing to resume, so hide then show yields ON_PAUSE then
        // ON_RESUME.
        viewLifecycleOwner?.lifecycle?.handleLifecycleEvent(
            if (hidden) Lifecycle.Event.ON_PAUSE else Lifecycle.Event.ON_RESUME
        )

        super.onHiddenChanged(hidden)
    }

    /**
     * Does nothing unless the parent fragment is a SubToolbarFragment.
     */
    fun toggleLocalLoader(isVisible: Boolean) {
        (parentFragment as? SubToolbarFragment)?.toggleLocalLoader(isVisible)
    }

    fun flowControl(): BaseFlowControl? {
        // Null when the fragment is detached or hosted by an activity that is not a BaseActivity.
        return when (val hostActivity = activity) {
            is BaseActivity -> {
                hostActivity.flowControl()
            }
            else -> {
                null
            }
        }
    }

    fun <T : BaseViewModel> getViewModel(clazz: Class<T>): T {
        return ViewModelManager.get(this, clazz)
    }

    fun <T : BaseViewModel> getActivityViewModel(clazz: Class<T>): T {
        // requireActivity throws when the fragment is not attached.
        return ViewModelManager.get(requireActivity(), clazz)
    }

    fun <T : BaseViewModel> getActivityViewModelUnsafe(clazz: Class<T>): T? {
        // Returns null instead of reaching requireActivity while detached.
        activity ?: return null

        return getActivityViewModel(clazz)
    }

    fun getSubToolbar(): SubToolbarView? {
        return (parentFragment as? SubToolbarFragment)?.subToolbar
    }

    val subToolbar: SubToolbarView?
        @JvmName("subToolbar") get() = getSubToolbar()
}
