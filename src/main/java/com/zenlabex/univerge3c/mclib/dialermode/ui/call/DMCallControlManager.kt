/*
 * Holds one call control panel shown inside a MinimizableBottomNavigationView, along with its
 * shown and expanded state. initialize stores the view and, once it is laid out, attaches the
 * lazily created DMCallControlFragment, reapplies the stored state and replays any show request
 * made earlier. Before initialization, showCallControl only records the latest identifier;
 * afterwards it posts the change to the main thread. toggleView records the state and pushes it to
 * the view's animation handler and the view itself, under the same lock as initialize.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.call

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizableBottomNavigationView

object DMCallControlManager {
    /**
     * The object keeps pointing to the last view passed to initialize for as long as it lives.
     */
    @SuppressLint("StaticFieldLeak")
    private var minBottomNavView: MinimizableBottomNavigationView? = null
    /**
     * Created with identifier -1; the real call id is set on callControlFragment when a call is
     * shown.
     */
    internal val fragment by lazy { DMCallControlFragment.create(-1) as SubToolbarFragment }
    private val callControlFragment by lazy { (fragment.rootFragment as DMCallControlFragment) }
    private var initialized = false
    /**
     * Identifier waiting for initialize; -1 means none is pending.
     */
    private var showAfterInitialization = -1

    private var isShown = false
    private var isFullyExpanded = false

    fun initialize(minBottomNavView: MinimizableBottomNavigationView, fragmentManager: FragmentManager) {
        synchronized(this) {
            this.minBottomNavView = minBottomNavView
            minBottomNavView.post {
                callControlFragment.animationTouchListener = minBottomNavView.getAnimationHandler()
                // Reapplies state that toggleView recorded before any view was attached.
                toggleView(isShown, isFullyExpanded, false)
                initialized = true
                if(showAfterInitialization >= 0) {
                    showCallControl(showAfterInitialization, animated = false, withDelay = true)
                    showAfterInitialization = -1
                }
                minBottomNavView.minimizedView.post {
                    val fmTransaction = fragmentManager.beginTransaction()
                    // The fragment is shared, so a second initialize must not add it again.
                    if(!fragment.isAdded) {
                        fmTransaction.add(minBottomNavView.minimizedView.id, fragment, "CallControlFragment")
                    }
                    fmTransaction.show(fragment)
                    fmTransaction.commitAllowingStateLoss()
                }
            }
        }
    }

    fun showCallControl(identifier: Int, fullyExpand: Boolean = true, animated: Boolean = true, withDelay: Boolean = false) {
        if(!initialized) showAfterInitialization = identifier
        else {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                    callControlFragment.identifier = identifier
                    toggleView(true, fullyExpand, animated)
                },
                if(withDelay) 700.toLong() else 0
            )
        }
    }

    fun hideCallControl() {
        toggleView(false, false, true)
    }

    fun onBackPressed(): Boolean {
        minBottomNavView?.let {
            if(it.getAnimationHandler().isExpanded && it.getAnimationHandler().isEnabled) {
                // collapse to the minimized view, keeping the call control shown
                toggleView(fullyExpand = false)
                return true
            }
        }
        return false
    }

    fun toggleView(show: Boolean = true, fullyExpand: Boolean = false, animated: Boolean = true) {
        synchronized(this) {
            isShown = show
            isFullyExpanded = fullyExpand
            minBottomNavView?.getAnimationHandler()?.onExpand(fullyExpand, "CallControl")
            minBottomNavView?.toggleView(show, fullyExpand, animated)
        }
    }

    /**
     * Changes only the stored flag; the view moves only through toggleView.
     */
    fun setShown(isShown: Boolean) {
        this.isShown = isShown
    }

    fun isShown(): Boolean {
        return isShown
    }

    fun setFullyExpanded(isFullyExpanded: Boolean) {
        this.isFullyExpanded = isFullyExpanded
    }

    fun isFullyExpanded(): Boolean {
        return isFullyExpanded
    }
}
