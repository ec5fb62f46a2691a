/*
 * Hosts a bottom navigation bar, a main content view and a minimizable view whose box is bounded
 * by four percent guidelines, so resizing that view means moving guidelines. MiniTouchHandler
 * turns touches on the minimizable view into click, swipe, scale, dismiss and expand events and
 * passes them to every registered GestureEvents listener. This layout registers itself as one:
 * while dragging it moves guidelines directly, and on release it animates a ConstraintSet change.
 * The guideline limits live in mutable companion fields that the layout fills from dimen resources
 * before it creates its handler, and both classes read them.
 */
package com.zenlabex.univerge3c.mclib.widgets.bottomNavBar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.utils.extensions.updateParams
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Only MinimizedContentView and MainContentView children are placed, each with layout params owned
 * by this class; the guidelines and the bottom bar's params are attached on a posted runnable
 * after construction.
 */
class MinimizableBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomBottomNavigationBar(context, attrs, defStyleAttr) {
    /**
     * Placeholder until a MainContentView is added through addView, which swaps it in via
     * setMainContent.
     */
    private var mainContent: View = View(context)
    private var mainContentParams = ConstraintLayout.LayoutParams(0, 0)
    /**
     * Starts as a detached MinimizedContentView and is replaced by the instance passed to addView,
     * which also gets the touch handler.
     */
    var minimizedView: FrameLayout
    /**
     * A size of 0 by 0 means match-constraints, so the minimized view stretches to fill the box
     * between the four margin guidelines.
     */
    private val minimizedContentViewParams = ConstraintLayout.LayoutParams(0, 0)

    /**
     * Shared by dismiss and showViewAnimated; each call sets the percents and alphas it needs on
     * this one set.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Start and end are vertical guidelines and top, bottom and content-bottom are horizontal
     * ones, all positioned by percent of this layout.
     */
    private var guidelineMarginStart: Guideline
    private var guidelineMarginTop: Guideline
    private var guidelineMarginBottom: Guideline
    private var guidelineMarginEnd: Guideline
    private var guidelineContentBottom: Guideline

    private var paramsGlMarginStart: ConstraintLayout.LayoutParams
    private var paramsGlMarginTop: ConstraintLayout.LayoutParams
    private var paramsGlMarginBottom: ConstraintLayout.LayoutParams
    private var paramsGlMarginEnd: ConstraintLayout.LayoutParams
    private var paramsGlContentBottom: ConstraintLayout.LayoutParams
    /**
     * Receives the minimized view's touches and calls back into this layout through the
     * GestureEvents object built in init.
     */
    private var animationTouchListener: MiniTouchHandler

    init {
        mainContent.id = View.generateViewId()
        minimizedView = MinimizedContentView(context)
        minimizedView.id = View.generateViewId()

        // Guideline percentages are stored as float dimen resources and shared with the touch handler
        val guidelineStartValue = TypedValue()
        context.resources.getValue(R.dimen.animation_guideline_start, guidelineStartValue, true)
        val guidelineMarginStartMinValue = guidelineStartValue.float
        val guidelineEndValue = TypedValue()
        context.resources.getValue(R.dimen.animation_guideline_end, guidelineEndValue, true)
        val guidelineMarginEndMinValue = guidelineEndValue.float
        val guidelineTopValue = TypedValue()
        context.resources.getValue(R.dimen.animation_guideline_top, guidelineTopValue, true)
        val guidelineMarginTopMinValue = guidelineTopValue.float
        val guidelineBottomValue = TypedValue()
        context.resources.getValue(R.dimen.animation_guideline_bottom, guidelineBottomValue, true)
        val guidelineMarginBottomMinValue = guidelineBottomValue.float
        // Must run before MiniTouchHandler is constructed below, because the handler's
        // percentMarginMoved reads MIN_MARGIN_END_LIMIT when the handler is created.
        MiniTouchHandler.setConstraintPercent(
            guidelineMarginStartMinValue, guidelineMarginEndMinValue,
            guidelineMarginTopMinValue, guidelineMarginBottomMinValue
        )

        // Each guideline starts at its limit, so the minimized box first sits between the top and
        // bottom limits; content-bottom starts at the bottom limit.
        guidelineMarginStart = createGuideline(ConstraintLayout.LayoutParams.VERTICAL, guidelineMarginStartMinValue)
        guidelineMarginTop = createGuideline(ConstraintLayout.LayoutParams.HORIZONTAL, guidelineMarginTopMinValue)
        guidelineMarginBottom = createGuideline(ConstraintLayout.LayoutParams.HORIZONTAL, guidelineMarginBottomMinValue)
        guidelineMarginEnd = createGuideline(ConstraintLayout.LayoutParams.VERTICAL, guidelineMarginEndMinValue)
        guidelineContentBottom = createGuideline(ConstraintLayout.LayoutParams.HORIZONTAL, guidelineMarginBottomMinValue)

        paramsGlMarginStart = (guidelineMarginStart.layoutParams as ConstraintLayout.LayoutParams)
        paramsGlMarginTop = (guidelineMarginTop.layoutParams as ConstraintLayout.LayoutParams)
        paramsGlMarginBottom = (guidelineMarginBottom.layoutParams as ConstraintLayout.LayoutParams)
        paramsGlMarginEnd = (guidelineMarginEnd.layoutParams as ConstraintLayout.LayoutParams)
        paramsGlContentBottom = (guidelineContentBottom.layoutParams as ConstraintLayout.LayoutParams)

        // Full width with a fixed height; it is pinned to the bottom of this layout in the posted
        // runnable.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
        )

        // Main content fills the space from the top of this layout down to the top of the bottom
        // bar; its 0 by 0 size means match-constraints.
        mainContentParams.topToTop = id
        mainContentParams.startToStart = id
        mainContentParams.endToEnd = id
        mainContentParams.bottomToTop = bottomNavigationView.id

        // onClick and onSwipe do nothing here; a release dismiss animates for 200 ms, a force
        // dismiss resets with no animation, and expand animates toward full or minimized size.
        animationTouchListener = MiniTouchHandler(context, object : GestureEvents {
            override fun forceDismiss() {
                hideNow()
            }

            override fun onClick(view: View, event: MotionEvent) {
            }

            override fun onDismiss() {
                dismiss(200)
            }

            override fun onSwipe(percentage: Float) {
            }

            override fun onScale(percentage: Float) {
                scale(percentage)
            }

            override fun onExpand(isExpanded: Boolean) {
                showViewAnimated(isExpanded, 200)
            }
        })

        post {
            if (!isInEditMode) {
                // addViewInLayout inserts the guidelines at indices 0 to 4 without requesting a
                // layout; in the editor preview no guidelines are added.
                super.addViewInLayout(
                    guidelineContentBottom, 0, paramsGlContentBottom
                )
                super.addViewInLayout(guidelineMarginTop, 1, paramsGlMarginTop)
                super.addViewInLayout(guidelineMarginBottom, 2, paramsGlMarginBottom)
                super.addViewInLayout(guidelineMarginEnd, 3, paramsGlMarginEnd)
                super.addViewInLayout(guidelineMarginStart, 4, paramsGlMarginStart)
            }

            params.startToStart = id
            params.endToEnd = id
            params.bottomToBottom = id

            bottomNavigationView.layoutParams = params
            // In right-to-left layouts the start edge binds to the end guideline and the reverse,
            // so the box keeps its place on screen.
            if (LocaleManager.isRtl()) {
                minimizedContentViewParams.startToStart = guidelineMarginEnd.id
                minimizedContentViewParams.endToEnd = guidelineMarginStart.id
            } else {
                minimizedContentViewParams.startToStart = guidelineMarginStart.id
                minimizedContentViewParams.endToEnd = guidelineMarginEnd.id
            }
            minimizedContentViewParams.topToBottom = guidelineMarginTop.id
            minimizedContentViewParams.bottomToTop = guidelineMarginBottom.id
        }
    }

    /**
     * Builds a detached guideline with a fresh id at the given orientation and percent; the caller
     * adds it to the layout.
     */
    private fun createGuideline(orientation: Int, percentage: Float): Guideline {
        val guideline = Guideline(context)
        guideline.id = View.generateViewId()
        val guidelineLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        guidelineLayoutParams.orientation = orientation
        guidelineLayoutParams.guidePercent = percentage
        guideline.layoutParams = guidelineLayoutParams
        return guideline
    }

    /**
     * Collapses the minimized view into a zero-height line at the bottom limit while fading it
     * out, then resets every guideline through hideNow once the transition ends.
     */
    private fun dismiss(time: Long = 200, onAnimationEnd: (() -> Unit)? = null) {
        // Inside the block the receiver is the ConstraintSet, so setGuidelinePercent and setAlpha
        // act on that set.
        updateParams(constraintSet) {
            setGuidelinePercent(
                guidelineMarginBottom.id,
                MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT
            )
            // Top, bottom and content-bottom all get the same percent, which leaves the minimized
            // box with no height.
            setGuidelinePercent(
                guidelineMarginTop.id,
                MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT
            )
            setGuidelinePercent(
                guidelineContentBottom.id,
                MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT
            )
            setAlpha(bottomNavigationView.id, 1f)
            setAlpha(mainContent.id, 1f)
            setAlpha(minimizedView.id, 0f)

            val transition = AutoTransition()
            transition.excludeChildren(this@MinimizableBottomNavigationView, true)
            transition.interpolator = DecelerateInterpolator(1f)
            transition.duration = time

            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(p0: Transition) {
                }

                // Runs only when the transition finishes; the onAnimationEnd callback is invoked
                // after hideNow has been posted.
                override fun onTransitionEnd(p0: Transition) {
                    hideNow()
                    onAnimationEnd?.invoke()
                }

                override fun onTransitionCancel(p0: Transition) {
                }

                override fun onTransitionPause(p0: Transition) {
                }

                override fun onTransitionResume(p0: Transition) {
                }

            })
            // Starts a delayed transition so the layout change that follows is animated over the
            // given duration.
            TransitionManager.beginDelayedTransition(this@MinimizableBottomNavigationView, transition)
        }
    }

    /**
     * Posted, so it applies after any work already queued; it marks the handler collapsed, moves
     * every guideline to its hidden position and restores the bar and main content to full
     * opacity.
     */
    private fun hideNow() {
        post {
            animationTouchListener.isExpanded = false
            guidelineMarginStart.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_START_LIMIT)

            guidelineMarginTop.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT)
            guidelineMarginBottom.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT)
            guidelineMarginEnd.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_END_LIMIT)
            guidelineContentBottom.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT)


            bottomNavigationView.alpha = 1f
            mainContent.alpha = 1f
            requestLayout()
        }

    }

    /**
     * The same guideline and alpha reset as hideNow, but run at once and with no requestLayout;
     * addView calls it when a new minimized view arrives.
     */
    private fun reset() {
        animationTouchListener.isExpanded = false
        guidelineMarginStart.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_START_LIMIT)

        guidelineMarginTop.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT)
        guidelineMarginBottom.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT)
        guidelineMarginEnd.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_END_LIMIT)
        guidelineContentBottom.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT)


        bottomNavigationView.alpha = 1f
        mainContent.alpha = 1f
    }

    private fun swipe(percentScrollSwipe: Float) {
    }

    /**
     * Follows a vertical drag: percentVertical is the projected top of the dragged view as a
     * fraction of screen height. With default limits (top 0.8, bottom 0.9, start 0), 0.4 gives
     * scaleValue 0.4 and percentage 0.5, so the top guideline goes to 0.4, the bottom one to 1 -
     * 0.1 × 0.5 = 0.95, and the bar and main content fade to 0.5.
     */
    private fun scale(percentVertical: Float) {

        val scaleValue =
            max(0f, min(MiniTouchHandler.Companion.MIN_MARGIN_TOP_LIMIT, percentVertical))

        val percentage =
            scaleValue / MiniTouchHandler.Companion.MIN_MARGIN_TOP_LIMIT
        // At percentage 0 the box spans the full screen (top 0, bottom 1) and the content behind
        // it is invisible; at 1 it is back in the minimized band.
        val topLimitToPercentage = MiniTouchHandler.Companion.MIN_MARGIN_START_LIMIT * percentage
        val topLimitToPercentage0 =
            1 - (1 - MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT) * percentage
        val topLimitToPercentage1 = MiniTouchHandler.Companion.MIN_MARGIN_END_LIMIT

        paramsGlMarginStart.guidePercent = topLimitToPercentage
        paramsGlMarginTop.guidePercent = scaleValue
        paramsGlMarginBottom.guidePercent = topLimitToPercentage0
        paramsGlMarginEnd.guidePercent = topLimitToPercentage1

        // Reassigning the layout params makes each guideline request a new layout, so the box
        // follows the finger.
        guidelineMarginStart.layoutParams = paramsGlMarginStart
        guidelineMarginTop.layoutParams = paramsGlMarginTop
        guidelineMarginBottom.layoutParams = paramsGlMarginBottom
        guidelineMarginEnd.layoutParams = paramsGlMarginEnd
        bottomNavigationView.alpha = percentage
        mainContent.alpha = percentage
    }

    /**
     * Callers can add their own GestureEvents listeners to this handler or call its show and
     * dismiss methods.
     */
    fun getAnimationHandler() = animationTouchListener

    /**
     * The main content always gets the shared mainContentParams, so it stays constrained above the
     * bottom bar.
     */
    private fun setMainContent(value: View) {
        mainContent = value
        mainContent.layoutParams = mainContentParams
    }

    /**
     * The background is sent to the inner bottom bar, not to this layout, and only on a later pass
     * of the message loop.
     */
    override fun setBackground(background: Drawable?) {
        post {
            bottomNavigationView.background = background
        }
    }

    /**
     * Sets the expanded or minimized end state at once, with no transition; content-bottom is set
     * to the top limit in both cases.
     */
    private fun showNow(fullyExpand: Boolean) {

        post {
            animationTouchListener.isExpanded = true
            guidelineMarginStart.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_START_LIMIT)
            guidelineMarginEnd.setGuidelinePercent(MiniTouchHandler.Companion.MIN_MARGIN_END_LIMIT)

            guidelineMarginTop.setGuidelinePercent(
                if (fullyExpand) 0F else MiniTouchHandler.Companion.MIN_MARGIN_TOP_LIMIT
            )
            guidelineMarginBottom.setGuidelinePercent(
                if (fullyExpand) 1F else MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT
            )
            guidelineContentBottom.setGuidelinePercent(
                MiniTouchHandler.Companion.MIN_MARGIN_TOP_LIMIT
            )

            bottomNavigationView.alpha = if (fullyExpand) 0F else 1F
            mainContent.alpha = if (fullyExpand) 0F else 1F
            minimizedView.alpha = 1F
            requestLayout()
        }
    }

    /**
     * Entry point for external callers. Hiding also disables the touch handler, so later touches
     * are consumed and ignored; animated false shows with a zero-length transition.
     */
    fun toggleView(show: Boolean = true, fullyExpand: Boolean = false, animated: Boolean = true) {
        LogManager.d("[RCO] MinimizableBottomNavigationView toggleView show:${show} fullyExpand:${fullyExpand}")
        // Assigns the field directly instead of setting expand, so no listener's onExpand fires
        // from here.
        animationTouchListener.isExpanded = fullyExpand
        animationTouchListener.isEnabled = show
        if (show) {
            showViewAnimated(fullyExpand, if (animated) 200 else 0)
        } else dismiss(0)
    }

    /**
     * Animates to full screen (guidelines 0 and 1, bar and content invisible) or to the minimized
     * band (top and bottom limits, fully visible), and hides the soft keyboard in both cases.
     */
    private fun showViewAnimated(fullyExpand: Boolean = false, time: Long = 200, onAnimationEnd: (() -> Unit)? = null) {
        updateParams(constraintSet) {
            LogManager.d("[RCO] MinimizableBottomNavigationView showViewAnimated fullyExpand: $fullyExpand")
            setGuidelinePercent(
                guidelineMarginTop.id,
                if (fullyExpand) 0F else MiniTouchHandler.Companion.MIN_MARGIN_TOP_LIMIT
            )

            setGuidelinePercent(
                guidelineMarginBottom.id,
                if (fullyExpand) 1f else MiniTouchHandler.Companion.MIN_MARGIN_BOTTOM_LIMIT
            )
            setGuidelinePercent(
                guidelineMarginStart.id,
                MiniTouchHandler.Companion.MIN_MARGIN_START_LIMIT
            )
            setGuidelinePercent(
                guidelineMarginEnd.id,
                MiniTouchHandler.Companion.MIN_MARGIN_END_LIMIT
            )
            setGuidelinePercent(
                guidelineContentBottom.id,
                MiniTouchHandler.Companion.MIN_MARGIN_TOP_LIMIT
            )
            setAlpha(bottomNavigationView.id, if (fullyExpand) 0F else 1F)
            setAlpha(mainContent.id, if (fullyExpand) 0F else 1F)

            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
                it.hideSoftInputFromWindow(
                    mainContent.windowToken, 0
                )
            }

            val transition = AutoTransition()
            transition.excludeChildren(this@MinimizableBottomNavigationView, true)
            // Full expansion uses a curve that speeds up toward its end; returning to the
            // minimized band uses one that slows down toward its end.
            transition.interpolator =
                if (fullyExpand) FastOutLinearInInterpolator() else LinearOutSlowInInterpolator()
            transition.duration = time
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(p0: Transition) {
                    // dismiss leaves the minimized view at alpha 0, so it is made visible again as
                    // soon as a show transition starts.
                    minimizedView.alpha = 1f
                }

                override fun onTransitionEnd(p0: Transition) {
                    onAnimationEnd?.invoke()
                }

                override fun onTransitionCancel(p0: Transition) {

                }

                override fun onTransitionPause(p0: Transition) {

                }

                override fun onTransitionResume(p0: Transition) {

                }

            })
            TransitionManager.beginDelayedTransition(this@MinimizableBottomNavigationView, transition)
        }
    }

    /**
     * Any child that is not one of the two content types, and any null child, is silently not
     * added; the params passed in are always replaced with this class's own.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child != null) {
            if (child is MinimizedContentView) {
                super.addView(child, index, minimizedContentViewParams)
                minimizedView = child
                minimizedView.setOnTouchListener(animationTouchListener)
                // Puts the guidelines back in the minimized band and marks the handler collapsed
                // for the new view.
                reset()
            } else if (child is MainContentView) {
                super.addView(child, index, mainContentParams)
                setMainContent(child)
                // The main content stays invisible for 250 ms after it is added, then becomes
                // visible.
                mainContent.visibility = View.INVISIBLE
                mainContent.postDelayed({ mainContent.visibility = View.VISIBLE }, 250)
            }
        }
    }

    /**
     * Stores the shown and fully-expanded flags as ints, 1 for true and 0 for false, after the
     * superclass state.
     */
    class SavedState : View.BaseSavedState {
        var isShown = true
        var isFullyExpanded = true

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Fields must be read in the same order writeToParcel writes them: isShown first, then
         * isFullyExpanded.
         */
        constructor(parcel: Parcel) : super(parcel) {
            isShown = parcel.readInt() == 1
            isFullyExpanded = parcel.readInt() == 1
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (isShown) 1 else 0)
            out.writeInt(if (isFullyExpanded) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * onTouch matches these by type with is, so the preallocated instances below are only there to
     * be returned.
     */
    private sealed class Direction {
        class LEFT : Direction()
        class RIGHT : Direction()
        class UP : Direction()
        class DOWN : Direction()
        class NONE : Direction()
    }

    /**
     * MiniTouchHandler calls each method on every registered listener; the view's own listener
     * handles dismiss, expand and scale.
     */
    interface GestureEvents {
        fun onSwipe(percentage: Float)
        fun onClick(view: View, event: MotionEvent)
        fun onDismiss()
        fun onExpand(isExpanded: Boolean)
        fun onScale(percentage: Float)
        fun forceDismiss()
    }

    /**
     * The touch listener for the minimized view. ACTION_DOWN records the start point, ACTION_MOVE
     * picks swipe or scale from the drag direction, and ACTION_UP chooses between dismiss, expand
     * and return to minimized.
     */
    class MiniTouchHandler(context: Context, gestureEventsListener: GestureEvents? = null) : View.OnTouchListener {
        private var dX = 0f
        private var dY = 0f

        private var startY = 0f
        private var startX = 0f
        /**
         * Read from the system resources, so these values are the full display size rather than
         * the size of this view or window.
         */
        private val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        private val fullScreenWidth = Resources.getSystem().displayMetrics.widthPixels

        /**
         * Halved when the is_tablet resource is true.
         */
        private val screenWidth =
            if (context.resources.getBoolean(R.bool.is_tablet)) fullScreenWidth / 2 else fullScreenWidth

        private var percentVertical = 0.0f

        /**
         * Setting this also sets isExpanded and tells every listener through onExpand, which
         * drives the expand or minimize animation in the view.
         */
        var expand = false
            set(value) {
                field = value
                isExpanded = value
                onExpand(isExpanded)
            }
        /**
         * A plain flag; writing it notifies nobody, which is how the view updates it without
         * starting animations.
         */
        var isExpanded = false
        private var isTopScroll = false
        private var isSwipeScroll = false
        /**
         * When false, onTouch consumes every event and does no other handling.
         */
        var isEnabled: Boolean

        /**
         * The limits are shared by every handler and every view in the process; the last
         * setConstraintPercent call wins.
         */
        companion object {
            const val SCALE_THRESHOLD = 0.35f
            val TAG: String = MiniTouchHandler::class.java.simpleName
            var MIN_MARGIN_TOP_LIMIT = 0.8f
            var MIN_MARGIN_BOTTOM_LIMIT = 0.9f
            var MIN_MARGIN_START_LIMIT = 0f
            var MIN_MARGIN_END_LIMIT = 1f

            const val SWIPE_MIN_DISTANCE = 120

            fun setConstraintPercent(
                minMarginStartLimit: Float, minMarginEndLimit: Float, minMarginTopLimit: Float, minMarginBottomLimit: Float
            ) {
                MIN_MARGIN_TOP_LIMIT = minMarginTopLimit
                MIN_MARGIN_BOTTOM_LIMIT = minMarginBottomLimit
                MIN_MARGIN_START_LIMIT = minMarginStartLimit
                MIN_MARGIN_END_LIMIT = minMarginEndLimit
            }

        }

        /**
         * Preallocated so getDirection can return a Direction without creating one.
         */
        private val left = Direction.LEFT()
        private val right = Direction.RIGHT()
        private val up = Direction.UP()
        private val down = Direction.DOWN()
        private val none = Direction.NONE()
        /**
         * Keyed by caller-chosen strings; a repeated key replaces the earlier listener, and the
         * constructor's listener sits under "Constructor".
         */
        private val gestureListeners = HashMap<String, GestureEvents>()

        /**
         * A null identifier notifies all listeners; an identifier that has no listener does
         * nothing.
         */
        fun onExpand(isExpanded: Boolean, justForIdentifier: String? = null) {
            if (justForIdentifier == null) gestureListeners.values.forEach { it.onExpand(isExpanded) }
            else gestureListeners[justForIdentifier]?.onExpand(isExpanded)
        }

        /**
         * Only acts when collapsed, and then goes through the expand setter so every listener is
         * notified.
         */
        fun show() {
            if (!isExpanded) {
                isExpanded = true
                expand = true
            }
        }

        /**
         * animated sends onDismiss, which the view answers with a 200 ms collapse; otherwise every
         * listener's forceDismiss resets at once.
         */
        fun dismiss(animated: Boolean = false) {
            if (animated) onDismiss(null)
            else forceDismiss()
        }

        /**
         * Fraction used to detect a left swipe; with default limits it stays within 0.5 to 1, and
         * the default 1 means no swipe.
         */
        private var percentMarginMoved = MIN_MARGIN_END_LIMIT

        private val gestureDetector: GestureDetector

        init {
            if (gestureEventsListener != null) gestureListeners["Constructor"] = gestureEventsListener
            gestureDetector = GestureDetector(context, GestureControl())
            isEnabled = true
        }

        /**
         * Clears the drag state after a dismiss so the next touch starts fresh.
         */
        private fun resetValues() {
            isTopScroll = false
            isSwipeScroll = false
            startY = 0f
            startX = 0f
            dX = 0f
            dY = 0f
            percentVertical = 0f
            percentMarginMoved = MIN_MARGIN_END_LIMIT
        }

        /**
         * Horizontal wins whenever |dx| > |dy|, however small. A vertical move must go past 120
         * px, else NONE: from (100,500) to (130,560) gives NONE, and to (100,700) gives DOWN.
         */
        private fun getDirection(px1: Float, py1: Float, px2: Float, py2: Float): Direction {

            val dx: Float = px2 - px1
            val dy: Float = py2 - py1

            return if (abs(dx) > abs(dy)) {
                if (dx > 0) right
                else left
            } else {
                val distance: Float = py2 - py1
                if (abs(distance) > SWIPE_MIN_DISTANCE) {
                    if (distance > 0) down
                    else up
                } else none
            }
        }

        fun addGestureListener(key: String, gestureEventsListener: GestureEvents) {
            gestureListeners[key] = gestureEventsListener
        }

        fun removeGestureListener(key: String) {
            gestureListeners.remove(key)
        }

        private fun forceDismiss() {
            gestureListeners.values.forEach { it.forceDismiss() }
        }

        private fun onDismiss(view: View?) {
            gestureListeners.values.forEach { it.onDismiss() }
        }

        private fun onSwipe(percentage: Float) {
            gestureListeners.values.forEach { it.onSwipe(percentage) }
        }


        private fun onClick(view: View, event: MotionEvent) {
            gestureListeners.values.forEach { it.onClick(view, event) }
        }

        private fun onScale(percentage: Float) {
            gestureListeners.values.forEach { it.onScale(percentage) }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {

            // GestureControl answers true for a single tap up, so taps are reported as clicks; if
            // the last drag had moved past SCALE_THRESHOLD the tap is consumed here.
            if (gestureDetector.onTouchEvent(event)) {
                onClick(view, event)
                if (percentVertical > SCALE_THRESHOLD) return true
            }

            if (!isEnabled) return true

            when (event.action) {
                MotionEvent.ACTION_MOVE -> {

                    // dX and dY hold the view's offset from the touch at ACTION_DOWN, so these are
                    // the view's projected position as fractions of the screen.
                    percentVertical = (event.rawY + dY) / screenHeight
                    val hmValue = (event.rawX + dX) / fullScreenWidth

                    when (getDirection(startX, startY, event.rawX, event.rawY)) {
                        is Direction.LEFT, is Direction.RIGHT -> {//swipe

                            // Horizontal drags are ignored once a vertical drag has started or
                            // while the view is fully expanded.
                            if (isTopScroll || isExpanded) return false

                            isSwipeScroll = true
                            // With default limits this is max(-0.5, min(0, hmValue)) + 1. Moving
                            // the view's left edge to -0.3 of the width gives 0.7; rightward drags
                            // clamp to 1.
                            percentMarginMoved = max(-(MIN_MARGIN_END_LIMIT / 2), min(MIN_MARGIN_START_LIMIT, hmValue)) + (MIN_MARGIN_END_LIMIT - MIN_MARGIN_START_LIMIT)

                            // Drags that move the left edge by less than 5% of the width to the
                            // left are not reported.
                            if (percentMarginMoved > 0.95f) return false
                            onSwipe(hmValue)
                        }

                        is Direction.UP, is Direction.DOWN, is Direction.NONE -> {//scale
                            Log.d("Gesture ", "Dir Percent $percentVertical")
                            // Below 0.7 of the screen height, vertical drags are handed back
                            // without scaling.
                            if (percentVertical > 0.7f) return false

                            // A gesture that started as a swipe cannot turn into a scale.
                            if (isSwipeScroll) return false
                            isTopScroll = true

                            onScale(percentVertical)
                        }
                    }

                }

                // Stores the touch origin and the view's offset from it, which ACTION_MOVE uses
                // for the projected position.
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    dX = view.x - startX
                    dY = view.y - startY
                }

                // With default limits a left swipe that clamps to 0.5 dismisses. Otherwise a drag
                // that was not a swipe and ended above 0.35 of the screen, such as 0.2, expands;
                // ending at 0.6 sends expand false, which returns the view to the minimized band.
                MotionEvent.ACTION_UP -> {
                    if (percentMarginMoved <= (MIN_MARGIN_END_LIMIT - MIN_MARGIN_START_LIMIT) / 2) {
                        onDismiss(view)
                        resetValues()
                    } else expand = !isSwipeScroll && percentVertical < SCALE_THRESHOLD

                    // The scroll mode flags are cleared on every release, whatever branch ran
                    // above.
                    isTopScroll = false
                    isSwipeScroll = false

                }
                else -> return true
            }
            return true
        }
    }

    /**
     * Claims only single tap up, so the detector's result in onTouch marks taps.
     */
    private class GestureControl : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
            return true
        }
    }
}
