/*
 * Builds a 3x3 grid of call-action buttons inside a ConstraintLayout and keeps each button's icon,
 * title, checked state, enablement and click handler in step with a keyed set of CallAction
 * values. One CallActionItemView per action is created and bound at construction; attach places
 * them in cells bounded by four percentage guidelines. Assigning activeActions replaces the stored
 * actions that share an index and posts a rebind of every button to the main thread. Taps on
 * enabled buttons go to actionTriggeredListener, and onDestroy empties the last attached layout.
 */
package com.zenlabex.univerge3c.mclib.ui.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.widgets.CallActionItemView

class CallActionsAdapter2(context: Context) {

    /**
     * Called with the bound action when an enabled button is tapped; while null, taps are ignored.
     */
    var actionTriggeredListener: ((CallAction) -> Unit)? = null

    /**
     * Remembered from the last attach call so onDestroy can empty the same layout.
     */
    private var parent : ConstraintLayout? = null

    /**
     * Keyed by each action's index, which doubles as the SparseArray key and the grid cell; the
     * activeActions setter overwrites entries, so later binds read the newest instance for that
     * index.
     */
    private val callActions = hashMapOf(
        CallAction.Keypad.index to CallAction.Keypad,
        CallAction.AudioSpeaker.index to CallAction.AudioSpeaker,
        CallAction.Microphone.index to CallAction.Microphone,
        CallAction.Hold.index to CallAction.Hold,
        CallAction.Transfer.index to CallAction.Transfer,
        CallAction.RecordStart.index to CallAction.RecordStart,
        CallAction.MoveCall.index to CallAction.MoveCall,
        CallAction.JoinCall.index to CallAction.JoinCall,
        CallAction.Video.index to CallAction.Video,
    )

    /**
     * Holders are created once in init and reused for every rebind and every attach.
     */
    private val views = SparseArray<CallActionViewHolder>(callActions.size)

    /**
     * Bound to the main looper so refresh can be called from any thread while binding still
     * touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Horizontal guides at 0.33 and 0.66 of the height and vertical guides at the same fractions
     * of the width cut the layout into three rows and three columns.
     */
    private val guidelineTop = createGuideline(context, .33f, ConstraintLayout.LayoutParams.HORIZONTAL)
    private val guidelineBottom = createGuideline(context, .66f, ConstraintLayout.LayoutParams.HORIZONTAL)
    private val guidelineStart = createGuideline(context, .33f, ConstraintLayout.LayoutParams.VERTICAL)
    private val guidelineEnd = createGuideline(context, .66f, ConstraintLayout.LayoutParams.VERTICAL)

    @Volatile
    var activeActions: ArrayList<CallAction> = arrayListOf()
        set(value) {
            // Only the list's contents decide enablement in onBindViewHolder, and only actions
            // passed here replace map entries; actions left out keep their previous map entry but
            // are shown disabled.
            field = value

            value.let { actions ->
                actions.forEach {
                    callActions[it.index] = it
                }
            }

            refresh()
        }

    /**
     * activeActions is declared above, so it is already an empty list here, and every button
     * starts disabled with no click listener until the setter is used.
     */
    init {
        callActions.map { it.key }.forEach {
            views.put(it, CallActionViewHolder(CallActionItemView(context)))

            onBindViewHolder(views[it], it)
        }
    }

    /**
     * Reads views[0] through views[8] directly, so the nine index keys must be exactly 0..8; a
     * missing key gives a null holder and this method fails.
     */
    private fun constraintViews(parent: ConstraintLayout) {
        this.parent = parent

        // Clears anything already in the layout, including views from an earlier attach, before
        // the guidelines and buttons are added again.
        parent.removeAllViews()

        parent.addView(guidelineTop)
        parent.addView(guidelineBottom)
        parent.addView(guidelineStart)
        parent.addView(guidelineEnd)

        // Buttons 0..8 fill a 3x3 grid row by row, bounded by the guidelines
        views[0].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[0].button.layoutParams as ConstraintLayout.LayoutParams).startToStart = parent.id
        (views[0].button.layoutParams as ConstraintLayout.LayoutParams).topToTop = parent.id
        (views[0].button.layoutParams as ConstraintLayout.LayoutParams).endToStart = guidelineStart.id
        (views[0].button.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = guidelineTop.id

        // Width and height of 0 mean match-constraints, so each button stretches to fill the cell
        // between its four anchors.
        views[1].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[1].button.layoutParams as ConstraintLayout.LayoutParams).startToEnd = guidelineStart.id
        (views[1].button.layoutParams as ConstraintLayout.LayoutParams).topToTop = parent.id
        (views[1].button.layoutParams as ConstraintLayout.LayoutParams).endToStart = guidelineEnd.id
        (views[1].button.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = guidelineTop.id

        views[2].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[2].button.layoutParams as ConstraintLayout.LayoutParams).startToEnd = guidelineEnd.id
        (views[2].button.layoutParams as ConstraintLayout.LayoutParams).topToTop = parent.id
        (views[2].button.layoutParams as ConstraintLayout.LayoutParams).endToEnd = parent.id
        (views[2].button.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = guidelineTop.id

        views[3].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[3].button.layoutParams as ConstraintLayout.LayoutParams).startToStart = parent.id
        (views[3].button.layoutParams as ConstraintLayout.LayoutParams).topToBottom = guidelineTop.id
        (views[3].button.layoutParams as ConstraintLayout.LayoutParams).endToStart = guidelineStart.id
        (views[3].button.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = guidelineBottom.id

        views[4].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[4].button.layoutParams as ConstraintLayout.LayoutParams).startToEnd = guidelineStart.id
        (views[4].button.layoutParams as ConstraintLayout.LayoutParams).topToBottom = guidelineTop.id
        (views[4].button.layoutParams as ConstraintLayout.LayoutParams).endToStart = guidelineEnd.id
        (views[4].button.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = guidelineBottom.id

        views[5].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[5].button.layoutParams as ConstraintLayout.LayoutParams).startToEnd = guidelineEnd.id
        (views[5].button.layoutParams as ConstraintLayout.LayoutParams).topToBottom = guidelineTop.id
        (views[5].button.layoutParams as ConstraintLayout.LayoutParams).endToEnd = parent.id
        (views[5].button.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = guidelineBottom.id

        views[6].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[6].button.layoutParams as ConstraintLayout.LayoutParams).startToStart = parent.id
        (views[6].button.layoutParams as ConstraintLayout.LayoutParams).topToBottom = guidelineBottom.id
        (views[6].button.layoutParams as ConstraintLayout.LayoutParams).endToStart = guidelineStart.id
        (views[6].button.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = parent.id

        views[7].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[7].button.layoutParams as ConstraintLayout.LayoutParams).startToEnd = guidelineStart.id
        (views[7].button.layoutParams as ConstraintLayout.LayoutParams).topToBottom = guidelineBottom.id
        (views[7].button.layoutParams as ConstraintLayout.LayoutParams).endToStart = guidelineEnd.id
        (views[7].button.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = parent.id

        views[8].button.layoutParams = ConstraintLayout.LayoutParams(0, 0)
        (views[8].button.layoutParams as ConstraintLayout.LayoutParams).startToEnd = guidelineEnd.id
        (views[8].button.layoutParams as ConstraintLayout.LayoutParams).topToBottom = guidelineBottom.id
        (views[8].button.layoutParams as ConstraintLayout.LayoutParams).endToEnd = parent.id
        (views[8].button.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = parent.id


        // Insertion order does not affect placement; the constraints set above decide each
        // button's cell.
        callActions.map { it.key }.forEach {
            parent.addView(views[it].button)
        }
    }

    /**
     * A fresh generated id is needed because constraints reference guidelines by id.
     */
    private fun createGuideline(context: Context, percent: Float, orientation: Int): Guideline {
        return Guideline(context).apply {
            id = View.generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                this.orientation = orientation
                guidePercent = percent
            }
        }
    }

    /**
     * Rebinding is idempotent: every property and the listener are set again, so calling it
     * repeatedly on the same holder is harmless.
     */
    private fun onBindViewHolder(holder: CallActionViewHolder, position: Int) {
        // Positions with no mapped action leave the holder untouched.
        val action = callActions[position] ?: return
        val view = holder.button
        view.setIconResource(action.iconResID)
        // Enablement uses list membership (equals), not the index key. It is set before the text,
        // whose colour follows it.
        view.disabled = !activeActions.contains(action)
        view.setTextResource(action.titleResID)
        view.checked = action.checked
        // Disabled buttons drop their listener, so a tap on a button that was enabled earlier no
        // longer reaches actionTriggeredListener.
        when {
            view.disabled -> {
                view.setOnClickListener(null)
            }
            else -> {
                view.setOnClickListener {
                    actionTriggeredListener?.invoke(action)
                }
            }
        }
    }

    /**
     * Casts unconditionally, so passing any view other than a CallActionItemView throws a
     * ClassCastException.
     */
    class CallActionViewHolder(itemView: View) {
        val button: CallActionItemView = itemView as CallActionItemView
    }

    fun attach(parent: ConstraintLayout) {
        constraintViews(parent)
    }

    /**
     * Detaches the guidelines and buttons from the last attached layout; the holders stay in this
     * object and can be attached again.
     */
    fun onDestroy() {
        parent?.removeAllViews()
    }

    /**
     * Posted rather than run inline, so the views change on a later main-loop pass even when
     * called on the main thread, and several quick calls each queue a full rebind.
     */
    fun refresh() {
        handler.post {
            callActions.forEach {
                onBindViewHolder(views[it.key], it.key)
            }
        }
    }
}
