/*
 * Coordinates master-detail fragment navigation for one activity: each primary fragment is stored
 * under a string tag and owns a stack of detail fragments shown on top of it. Subclasses bind the
 * activity and container ids through bindActivity, register primaries with addPrimaryFragment and
 * then switch between them with navigateToPrimary. The layout counts as dual pane whenever the
 * activity's view tree holds the details container; details then sit beside the primary, otherwise
 * they are added into the primary container over it. Every visible change goes through
 * pushPrimaryFragment, showDetailFragment or hideFragment, each committing its own transaction
 * with state loss allowed, and removals are posted to the main looper after animationDuration so
 * exit animations can finish. The tags and both maps survive a destroy, so refresh followed by
 * restoreLast can rebuild the screen for the new layout.
 */
package com.zenlabex.univerge3c.mclib.navigation.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.Stack

/**
 * @param activity - activity to which the manager is assigned. If not provided [attach] destroy and [refresh] needs to be used.
 */
abstract class BaseFlowManager<T : AppCompatActivity>(activity: T?) : LifecycleObserver, BaseFlowControl {

    /**
     * Runs from the constructor when an activity is passed and from refresh after a destroy;
     * bindActivity is the shown way to store the activity and container ids.
     */
    abstract fun attach(activity: AppCompatActivity)

    /**
     * Observed on the lifecycle registered in bindActivity; only raises the flag, leaving tags,
     * maps and the activity reference in place so restoreLast can rebuild from them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun destroy() {
        isDestroyed = true
    }

    /**
     * Re-attaches only once per destroy; without a preceding destroy this just returns the same
     * instance.
     */
    override fun refresh(activity: AppCompatActivity): BaseFlowControl {
        if (isDestroyed) {
            isDestroyed = false
            attach(activity)
        }
        return this
    }

    /**
     * Null until bindActivity; while null, every fragment-manager call below becomes a no-op
     * through the safe calls.
     */
    private var activity: AppCompatActivity? = null
    private var primaryContainerID = 0
    /**
     * Looked up in the activity on each isDualPane call, so its presence in the current layout
     * decides single or dual pane.
     */
    private var detailsContainerID = 0
    /**
     * Resource ids of 0 mean no animation for that slot in setCustomAnimations.
     */
    private var singleEnterAnimationResource = 0
    private var enterAnimationResource = 0
    private var exitAnimationResource = 0
    /**
     * Milliseconds to wait before delayed removals, so a fragment is removed only after its exit
     * animation has had time to run.
     */
    private var animationDuration: Long = 300
    private var primaryChangedListener: ((String) -> Unit)? = null

    /**
     * Holds the previous tag only right after updatePrimaryTags changes currentPrimaryTag; read by
     * the switch logic to find what must be hidden.
     */
    private var oldPrimaryTag: String = ""
    private var currentPrimaryTag: String = ""
    private val primaryFragmentsMap: HashMap<String, Fragment> = HashMap()
    /**
     * Top of each stack is the visible detail for that primary.
     */
    private val detailsFragmentsMap: HashMap<String, Stack<Fragment>> = HashMap()
    /**
     * Bound to the main looper, so delayed removals always run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Volatile because the ON_DESTROY callback and refresh may run on different threads.
     */
    @Volatile
    private var isDestroyed: Boolean = false

    init {
        activity?.let {
            attach(it)
        }
    }

    /**
     * Binds Activity, container ids and registers Lifecycle Observer.
     */
    protected fun bindActivity(
        activity: AppCompatActivity,
        primaryID: Int,
        detailID: Int
    ) {
        this.activity = activity
        // Removing before adding keeps at most one registration of this observer on the activity's
        // lifecycle when the same activity is bound again.
        activity.lifecycle.removeObserver(this)
        activity.lifecycle.addObserver(this)
        this.primaryContainerID = primaryID
        this.detailsContainerID = detailID
    }

    /**
     * Sets listener to primary tag change
     */
    protected fun setPrimaryChangedListener(primaryChangedListener: ((String) -> Unit)?) {
        this.primaryChangedListener = primaryChangedListener
    }

    /**
     * Adds primary fragment under the tag and creates its details stack if missing
     */
    protected fun addPrimaryFragment(fragment: Fragment, tag: String) {
        // Re-registering a tag replaces the primary but keeps its existing details stack.
        primaryFragmentsMap[tag] = fragment
        if (detailsFragmentsMap[tag] == null) {
            detailsFragmentsMap[tag] = Stack()
        }
    }

    /**
     * Set animations with difference between single pane and dual pane
     */
    protected fun setAnimations(
        singleEnterAnimationResource: Int,
        enterAnimationResource: Int,
        exitAnimationResource: Int,
        animationDuration: Long
    ) {
        // The single-enter animation is used only in dual pane for the first detail of a primary;
        // the duration also sets the delay of every delayed removal.
        this.singleEnterAnimationResource = singleEnterAnimationResource
        this.enterAnimationResource = enterAnimationResource
        this.exitAnimationResource = exitAnimationResource
        this.animationDuration = animationDuration
    }

    /**
     * Gets Fragment that is assigned to tag
     */
    protected fun getPrimaryFragment(name: String): Fragment? = primaryFragmentsMap[name]

    /**
     * After animationDuration, drops the tag's details stack from the map and removes all its
     * fragments in one transaction; the primary itself stays registered. Once this runs,
     * addPrimaryFragment must be called again for the tag before cleanDetailsStack or
     * navigateToDetailsInPrimary use it, because they dereference the stack with !!.
     */
    protected fun clearPrimaryDelayed(tag: String) {
        synchronized(this) {
            handler.postDelayed({
                val list = detailsFragmentsMap.remove(tag)
                val beginTransaction = getFragmentManager()?.beginTransaction()
                list?.forEach { frg -> beginTransaction?.remove(frg) }
                beginTransaction?.commitAllowingStateLoss()
            }, animationDuration)
        }
    }

    protected fun getCurrentPrimaryTag(): String {
        return currentPrimaryTag
    }

    /**
     * Returns false whenever either bundle is null, so two fragments without arguments never count
     * as equal. Example: {a=null} vs {b=null} have equal size, but key a is missing from the
     * second bundle, so the result is false.
     */
    protected fun bundlesEqual(one: Bundle?, two: Bundle?): Boolean {
        if (one == null || two == null)
            return false
        if (one.size() != two.size())
            return false
        for (key in one.keySet()) {
            val valueA = one[key]
            val valueB = two[key]
            // Nested bundles compare recursively; other values use equals, so arrays match only
            // when they are the same instance.
            if (valueA is Bundle && valueB is Bundle) {
                if (!bundlesEqual(valueA, valueB))
                    return false
            } else if (valueA == null) {
                if (valueB != null || !two.containsKey(key))
                    return false
            } else if (valueA != valueB)
                return false
        }
        return true
    }

    /**
     * Hides the fragment and removes it after the animation duration.
     */
    protected fun hideAndRemoveFragment(fragment: Fragment, withAnimation: Boolean) {
        // Fragments not yet added are ignored; the hide runs now and the removal is posted,
        // fetching the fragment manager again when it runs.
        if (fragment.isAdded) {
            val beginTransaction = getFragmentManager()?.beginTransaction()
            if (withAnimation && beginTransaction != null)
                beginTransaction.setCustomAnimations(
                    enterAnimationResource,
                    exitAnimationResource
                )
            beginTransaction?.hide(fragment)
            beginTransaction?.commitAllowingStateLoss()
            //remove delayed, because of animation
            handler.postDelayed({
                val beginTransaction = getFragmentManager()?.beginTransaction()
                beginTransaction?.remove(fragment)
                beginTransaction?.commitAllowingStateLoss()
            }, animationDuration)
        }
    }

    /**
     * Returns true whenever a detail was popped, so the caller handles back only when the current
     * primary has no details. Example: stack [A, B] removes B, shows A and returns true.
     */
    override fun onBackPressed(): Boolean {
        val currentDetailsStack = getCurrentDetailsStack()
        return if (currentDetailsStack.isNotEmpty()) {
            hideAndRemoveFragment(currentDetailsStack.pop(), true)
            if (currentDetailsStack.isNotEmpty()) {
                showDetailFragment(currentDetailsStack.peek(), true, false)
                // onResume is invoked directly on the fragment, not through the fragment manager.
                currentDetailsStack.peek()?.onResume()
                true
            } else {
                // In dual pane the primary stays visible beside the details container, so only
                // single pane needs it shown again.
                if (!isDualPane()) {
                    //show last primary
                    pushPrimaryFragment(getCurrentPrimaryFragment()!!, true, false)
                    getCurrentPrimaryFragment()?.onResume()
                }
                true
            }
        } else {
            false
        }
    }

    override fun cleanDetailsStack(primaryTag: String) {
        // Throws if the tag was never registered through addPrimaryFragment.
        clearStack(detailsFragmentsMap[primaryTag]!!)
    }

    override fun recreate() {
        //no default implementation
    }

    /**
     * Returns false when no primary is registered under the current tag; otherwise redraws it for
     * the current layout.
     */
    override fun restoreLast(): Boolean {
        //check if current primary is present
        getCurrentPrimaryFragment()?.also {
            synchronized(this) {
                restorePrimary()
            }
        } ?: kotlin.run {
            return false
        }
        return true
    }

    override val isDualPaneLayout: Boolean
        get() = isDualPane()

    override fun navigateToDetails(fragment: Fragment, cleanStack: Boolean) {
        navigateToDetailsInternal(fragment, cleanStack, true)
    }

    override fun navigateToDetailsInPrimary(
        primaryTag: String,
        fragment: Fragment,
        cleanStack: Boolean
    ) {
        navigateToDetailsInPrimaryFragment(primaryTag, fragment, cleanStack, true)
    }

    override fun navigateToDetailsInPrimary(
        primaryTag: String,
        fragment: Fragment,
        cleanStack: Boolean,
        withAnimations: Boolean
    ) {
        navigateToDetailsInPrimaryFragment(primaryTag, fragment, cleanStack, withAnimations)
    }

    /**
     * Returns true only when the tag actually changed; newPrimary is dereferenced with !!, so the
     * tag must be registered first. In single pane the visible fragment (old top detail or old
     * primary) is hidden and the new top detail or new primary shown; in dual pane primary and
     * detail are swapped separately without animation.
     */
    protected fun navigateToPrimary(tag: String): Boolean {
        synchronized(this) {
            //check primary change, in case of forced switch between primaries
            if (updatePrimaryTags(tag)) {
                val oldPrimary = primaryFragmentsMap[oldPrimaryTag]
                val oldPrimaryDetails = detailsFragmentsMap[oldPrimaryTag] ?: Stack()
                val newPrimary = primaryFragmentsMap[currentPrimaryTag]
                val newPrimaryDetails = detailsFragmentsMap[currentPrimaryTag] ?: Stack()

                //single pane mode
                if (!isDualPane()) {
                    //first creation
                    if (oldPrimary == null) {
                        // No old primary means nothing is on screen yet, so the primary is pushed
                        // without animation.
                        pushPrimaryFragment(newPrimary!!, false, false)
                    } else {
                        hideFragment(
                            if (oldPrimaryDetails.isNotEmpty()) oldPrimaryDetails.peek() else oldPrimary,
                            true
                        )
                        if (newPrimaryDetails.isNotEmpty()) {
                            showDetailFragment(newPrimaryDetails.peek(), true, false)
                        } else {
                            pushPrimaryFragment(newPrimary!!, true, false)
                        }
                    }
                }
                //dual mode
                else {
                    hideFragment(oldPrimary, false)
                    //set primary
                    pushPrimaryFragment(newPrimary!!, false, false)
                    //hide old details
                    if (oldPrimaryDetails.isNotEmpty()) {
                        hideFragment(oldPrimaryDetails.peek(), false)
                    }
                    //show last detail for that primary
                    if (newPrimaryDetails.isNotEmpty()) {
                        showDetailFragment(newPrimaryDetails.peek(), false, false)
                    }
                }
                return true
            } else if (!isDualPane()) {
                //if is the same
                //if we are on details in single mode, we want to go back to primary
                if (getCurrentDetailsStack().isNotEmpty()) {
                    // Only the top detail is hidden and removed with animation. The rest are
                    // removed together in one transaction.
                    hideAndRemoveFragment(getCurrentDetailsStack().pop(), true)
                    // Hiding and removing only the top detail animates it, while the rest of the
                    // stack is removed in one transaction.
                    clearStack(getCurrentDetailsStack())
                }
                //push primary again
                pushPrimaryFragment(getCurrentPrimaryFragment()!!, true, false)
            }
        }
        return false
    }

    /**
     * For another primary in dual pane, the fragment is pushed onto that primary's stack first so
     * navigateToPrimary shows it as the top detail. In single pane only the detail is shown, never
     * the target primary. cleanStack empties the target stack before the push.
     */
    private fun navigateToDetailsInPrimaryFragment(
        primaryTag: String,
        fragment: Fragment,
        cleanStack: Boolean,
        withAnimation: Boolean
    ) {
        synchronized(this) {
            if (primaryTag != currentPrimaryTag) {
                if (cleanStack)
                    clearStack(detailsFragmentsMap[primaryTag]!!)
                if (isDualPane()) {
                    detailsFragmentsMap[primaryTag]!!.add(fragment)
                    navigateToPrimary(primaryTag)
                } else {
                    //check primary change, in case of forced switch between primaries
                    if (updatePrimaryTags(primaryTag)) {
                        val oldPrimary = primaryFragmentsMap[oldPrimaryTag]
                        val oldPrimaryDetails = detailsFragmentsMap[oldPrimaryTag] ?: Stack()

                        hideFragment(
                            if (oldPrimaryDetails.isNotEmpty()) oldPrimaryDetails.peek() else oldPrimary,
                            withAnimation
                        )
                        showDetailFragment(fragment, withAnimation, false)
                        detailsFragmentsMap[primaryTag]!!.add(fragment)
                    }
                }
            } else {
                navigateToDetailsInternal(fragment, cleanStack, withAnimation)
            }
        }
    }

    /** Transforms primary to/from dual/single layout */
    private fun restorePrimary() {
        // Listener fires even though the tag is unchanged, so observers can resync after
        // recreation.
        synchronized(this) {
            val newPrimary = primaryFragmentsMap[currentPrimaryTag]
            val newPrimaryDetails = detailsFragmentsMap[currentPrimaryTag] ?: Stack()

            if (isDualPane()) {
                pushPrimaryFragment(newPrimary!!, false, false)
                if (newPrimaryDetails.isNotEmpty()) {
                    showDetailFragment(newPrimaryDetails.peek(), false, false)
                }
            } else if (newPrimaryDetails.isNotEmpty()) {
                // Single pane restores with exit animation only, so the restored fragment appears
                // without an enter animation.
                showDetailFragment(newPrimaryDetails.peek(), true, true)
            } else {
                pushPrimaryFragment(newPrimary!!, true, true)
            }
            primaryChangedListener?.invoke(currentPrimaryTag)
        }
    }

    private fun pushPrimaryFragment(
        fragment: Fragment,
        withAnimation: Boolean,
        justWithExitAnimation: Boolean
    ) {
        val beginTransaction = getFragmentManager()?.beginTransaction()
        if (withAnimation) {
            if(justWithExitAnimation) {
                beginTransaction?.setCustomAnimations(0, exitAnimationResource)
            } else {
                beginTransaction?.setCustomAnimations(enterAnimationResource, exitAnimationResource)
            }
        }
        // Captured before the commit because runOnCommit only notifies fragments that this
        // transaction adds.
        val isAdded = fragment.isAdded
        if (!isAdded) {
            // replace removes every fragment currently added to the primary container, including
            // details added there in single pane.
            beginTransaction?.replace(
                primaryContainerID,
                fragment,
                currentPrimaryTag
            )
        }
        beginTransaction?.show(fragment)
        // Newly added fragments get onHiddenChanged(false) once the commit runs, matching the call
        // shown fragments receive when unhidden.
        beginTransaction?.runOnCommit { if (!isAdded) fragment.onHiddenChanged(false) }
        beginTransaction?.commitAllowingStateLoss()
    }

    private fun showDetailFragment(
        fragment: Fragment,
        withAnimation: Boolean,
        justWithExitAnimation: Boolean
    ) {
        // Single pane puts details into the primary container, layering them over the primary.
        val containerId = if (isDualPane()) detailsContainerID else primaryContainerID
        val beginTransaction = getFragmentManager()?.beginTransaction()
        if (withAnimation) {
            if (isDualPane()) {
                if(!justWithExitAnimation) {
                    // This runs before the new detail is pushed, so an empty stack means the first
                    // detail of this primary and selects the single-enter animation.
                    if (getCurrentDetailsStack().isNotEmpty()) {
                        beginTransaction?.setCustomAnimations(enterAnimationResource, exitAnimationResource)
                    } else {
                        beginTransaction?.setCustomAnimations(singleEnterAnimationResource, exitAnimationResource)
                    }
                } else {
                    beginTransaction?.setCustomAnimations(0, exitAnimationResource)
                }
            } else {
                if(!justWithExitAnimation) {
                    beginTransaction?.setCustomAnimations(enterAnimationResource, exitAnimationResource)
                } else {
                    beginTransaction?.setCustomAnimations(0, exitAnimationResource)
                }
            }
        }
        val isAdded = fragment.isAdded
        if (!isAdded) {
            // add rather than replace keeps the primary and earlier details in the container,
            // hidden, so back navigation can show them again.
            beginTransaction?.add(
                containerId,
                fragment
            )
        }
        beginTransaction?.show(fragment)
        beginTransaction?.runOnCommit { if (!isAdded) fragment.onHiddenChanged(false) }
        beginTransaction?.commitAllowingStateLoss()
    }

    private fun hideFragment(fragment: Fragment?, withAnimation: Boolean) {
        // A null fragment makes this a no-op, which covers the case where no old primary exists.
        fragment?.also {
            val beginTransaction = getFragmentManager()?.beginTransaction()
            if (withAnimation && beginTransaction != null)
                beginTransaction.setCustomAnimations(
                    enterAnimationResource,
                    exitAnimationResource
                )
            beginTransaction?.hide(it)
            beginTransaction?.commitAllowingStateLoss()
        }
    }

    private fun isDualPane(): Boolean {
        return getDetailContainer() != null
    }

    private fun getCurrentDetailsStack(): Stack<Fragment> =
        detailsFragmentsMap[currentPrimaryTag] ?: Stack()

    private fun getCurrentPrimaryFragment(): Fragment? {
        return primaryFragmentsMap[currentPrimaryTag]
    }

    /** Returns true if primary tag changed */
    private fun updatePrimaryTags(tag: String): Boolean {
        // Listener is notified as soon as the tag changes, before any fragment transaction of the
        // switch is committed.
        return if (tag != currentPrimaryTag) {
            oldPrimaryTag = currentPrimaryTag
            setCurrentPrimaryTag(tag)
            true
        } else false
    }

    private fun setCurrentPrimaryTag(value: String) {
        currentPrimaryTag = value
        primaryChangedListener?.invoke(value)
    }

    /**
     * Returns true if at least one detail is showing of current primary
     */
    fun hasDetails(): Boolean {
        return getCurrentDetailsStack().isNotEmpty()
    }

    /** Shows the fragment as the next detail of the current primary */

    private fun navigateToDetailsInternal(
        fragment: Fragment,
        cleanStack: Boolean,
        withAnimation: Boolean
    ) {
        // A detail with the same class and equal arguments as the current top is ignored.
        // Otherwise the visible fragment is hidden, the new one shown, the stack optionally
        // cleaned and the new fragment pushed. Example: stack [A, B], navigate C with cleanStack
        // shows C, removes A and B, leaving [C].
        synchronized(this) {
            //check if the same fragment is already on top, by comparing arguments
            if (isNotTheSameDetailFragment(fragment)) {
                var currentFragment =
                    if (getCurrentDetailsStack().isNotEmpty()) getCurrentDetailsStack().peek() else null
                if (currentFragment == null) {
                    // In dual pane an empty stack means only the primary is on screen, and it
                    // stays visible beside the new detail.
                    if (!isDualPane()) {
                        currentFragment = getCurrentPrimaryFragment()
                        //at the beginning, for single pane, primary fragment is pushed in animated form
                        hideFragment(currentFragment, withAnimation)
                    }
                    //in dual pane, at the beginning, primary fragment was pushed without animation
                } else {
                    //if there are other details on top of the stack
                    hideFragment(currentFragment, withAnimation)
                }
                showDetailFragment(fragment, withAnimation, false)
                if (cleanStack)
                    // Clearing happens after the new detail is shown, and the new detail is pushed
                    // only after that. Earlier details leave the stack and are removed from the
                    // fragment manager.
                    cleanCurrentDetailStack(fragment)
                getCurrentDetailsStack().add(fragment)
            }
        }
    }

    /** Helper methods */

    private fun getDetailContainer(): FrameLayout? {
        return activity?.findViewById(detailsContainerID)
    }

    private fun getFragmentManager(): FragmentManager? {
        return activity?.supportFragmentManager
    }

    private fun getLifecycle(): Lifecycle? {
        return activity?.lifecycle
    }

    private fun getPrimaryContainer(): FrameLayout? {
        return activity?.findViewById(primaryContainerID)
    }

    /**
     * Only the top of the current stack is compared; the same fragment deeper in the stack does
     * not count.
     */
    private fun isNotTheSameDetailFragment(fragment: Fragment): Boolean {
        val currentFragment =
            if (getCurrentDetailsStack().isNotEmpty()) getCurrentDetailsStack().peek() else null
        if (currentFragment != null &&
            currentFragment.javaClass == fragment.javaClass &&
            bundlesEqual(currentFragment.arguments, fragment.arguments)
        )
            return false
        return true
    }

    private fun cleanCurrentDetailStack(fragment: Fragment) {
        // Taking the fragment out first keeps clearStack from removing the fragment that was just
        // shown when it was already in the stack.
        getCurrentDetailsStack().remove(fragment)
        clearStack(getCurrentDetailsStack())
    }

    /**
     * Always empties the stack, but only fragments still added get removed from the fragment
     * manager; all removals share one commit.
     */
    private fun clearStack(stack: Stack<Fragment>) {
        val beginTransaction = getFragmentManager()?.beginTransaction()
        while (stack.isNotEmpty()) {
            val fragment = stack.pop()
            if (fragment.isAdded && beginTransaction != null) {
                beginTransaction.remove(
                    fragment
                )
            }
        }
        beginTransaction?.commitAllowingStateLoss()
    }

    private fun lifecyclePermitsOperation(): Boolean {
        // False when no activity is bound; otherwise true from CREATED onward.
        return getLifecycle()?.currentState?.isAtLeast(Lifecycle.State.CREATED) ?: false
    }

}
