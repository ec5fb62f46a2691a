/*
 * Singleton that shows, hides and expands a call-control panel placed in the minimized area of a
 * bottom navigation view. initialize attaches the shared fragment to the given fragment manager.
 * It then replays a show request made before initialization, or re-applies the remembered shown
 * and expanded state. showCallControl and toggleView record isShown and isFullyExpanded and pass
 * them to the navigation view's animation handler and to its own toggleView.
 */
package com.zenlabex.univerge3c.mclib.ui.call

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.widgets.bottomNavBar.MinimizableBottomNavigationView

object CallControlManager {

    /**
     * The first access to this property also creates the fragment.
     */
    private val callControlFragment by lazy { 
        fragment.rootFragment as CallControlFragment
    }

    internal val fragment by lazy { 
        // Created with identifier -1, the same value used to mean that no show is pending.
        CallControlFragment.create(-1) as SubToolbarFragment
    }

    @SuppressLint("StaticFieldLeak")
    private var minBottomNavView: MinimizableBottomNavigationView? = null
    private var isShown = false
    private var isFullyExpanded = false
    
    

    // Identifier requested before initialization; -1 when none is pending
    private var showAfterInitialization = -1

    private var initialized = false

    fun hideCallControl() {
        toggleView(false, false, true)
    }

    fun initialize(minBottomNavView: MinimizableBottomNavigationView, fragmentManager: FragmentManager) {
        synchronized(this) {
            this.minBottomNavView = minBottomNavView
            // This work runs later on the view's message queue, so initialized stays false until
            // then and any showCallControl calls made meanwhile are stored.
            minBottomNavView.post {
                callControlFragment.animationTouchListener = minBottomNavView.getAnimationHandler()
                minBottomNavView.minimizedView.post {
                    val transaction = fragmentManager.beginTransaction()

                    if (fragment.isAdded) {
                        // A fragment already added to this same manager is only shown, while one
                        // held by another manager is removed there and added here.
                        if (fragment.parentFragmentManager != fragmentManager) {
                            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                            transaction.add(minBottomNavView.minimizedView.id, fragment, "CallControlFragment")
                        }
                    } else transaction.add(minBottomNavView.minimizedView.id, fragment, "CallControlFragment")

                    transaction.show(fragment)
                    transaction.commitAllowingStateLoss()
                }

                initialized = true
                // Only the latest pending identifier is kept. It is shown fully expanded, without
                // animation, after a 1500 ms delay.
                if (showAfterInitialization >= 0) {
                    LogManager.d("[CALL] CallControlManager initialize show after")
                    showCallControl(showAfterInitialization, true, false, true)
                    showAfterInitialization = -1
                } else {
                    LogManager.d("[CALL] CallControlManager initialize hide everything")
                    // Re-applies state set earlier through setShown or setFullyExpanded, without
                    // animation.
                    toggleView(isShown, isFullyExpanded, false)
                }
            }
        }
    }

    fun isFullyExpanded() = isFullyExpanded

    fun isShown() = isShown

    fun onBackPressed(): Boolean {
        val minNavBarView = minBottomNavView
        if (minNavBarView != null) {
            // Back is consumed only while the panel is expanded and the handler is enabled. It
            // then collapses to minimized but stays shown.
            return if (minNavBarView.getAnimationHandler().isExpanded && minNavBarView.getAnimationHandler().isEnabled) {
                toggleView(fullyExpand = false)
                true
            } else false
        }

        return false
    }

    fun setFullyExpanded(isFullyExpanded : Boolean) {
        this.isFullyExpanded = isFullyExpanded
    }

    fun setShown(isShown : Boolean) {
        this.isShown = isShown
    }

    fun showCallControl(identifier: Int, fullyExpand: Boolean = true, animated: Boolean = true, withDelay: Boolean = false) {
        if (!initialized) {
            LogManager.d("[CALL] CallControlManager showCallControl - not initialized")
            showAfterInitialization = identifier
            return
        }

        // Runs on the main looper, with a 1500 ms delay or none. The identifier is set before the
        // view is toggled.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            callControlFragment.setIdentifier(identifier, true)
            toggleView(true, fullyExpand, animated)
        }, if (withDelay) 1500L else 0L)
    }

    fun toggleView(show: Boolean = true, fullyExpand: Boolean = false, animated: Boolean = true) {
        synchronized(this) {
            LogManager.d("[CALL] CallControlManager toggleView show:$show fullyExpand:$fullyExpand")
            isShown = show
            isFullyExpanded = fullyExpand
            // The animation handler is told the expansion before the view itself is toggled.
            minBottomNavView?.getAnimationHandler()?.onExpand(fullyExpand, "CallControl")
            minBottomNavView?.toggleView(show, fullyExpand, animated)
        }
    }
}
