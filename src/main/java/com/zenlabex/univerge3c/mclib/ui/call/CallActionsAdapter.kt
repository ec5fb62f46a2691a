/*
 * Shows one button per call action, each keyed by its index, and enables only the actions listed
 * in activeActions. Assigning activeActions stores the new action objects with their current
 * checked state and posts a rebind of every row. Clicks on enabled buttons go to
 * actionTriggeredListener.
 */
package com.zenlabex.univerge3c.mclib.ui.call

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.models.calls.CallAction
import com.zenlabex.univerge3c.mclib.widgets.CallActionItemView

class CallActionsAdapter : RecyclerView.Adapter<CallActionsAdapter.CallActionViewHolder>() {

    var actionTriggeredListener: ((CallAction) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * onBindViewHolder reads this map by adapter position. An action whose index falls outside 0
     * until the map size never gets a row.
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
        CallAction.Video.index to CallAction.Video
    )

    @Volatile
    var activeActions: ArrayList<CallAction> = arrayListOf()
        set(value) {
            field = value
            for (action in value)
                // Replaces the entry at the same index, so the newer object and its checked state
                // get bound. Actions left out of value keep their last stored object and show as
                // disabled.
                callActions[action.index] = action
            refresh()
        }

    class CallActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: CallActionItemView = itemView as CallActionItemView
    }

    override fun onBindViewHolder(holder: CallActionViewHolder, position: Int) {
        callActions[position]?.also {
            holder.button.setIconResource(it.iconResID)
            holder.button.setTextResource(it.titleResID)
            holder.button.checked = it.checked
            holder.button.disabled = !activeActions.contains(it)

            if (!holder.button.disabled)
                // Disabled buttons get a null listener, so a recycled view does not keep a click
                // handler from an earlier binding.
                holder.button.setOnClickListener { _ ->
                    actionTriggeredListener?.invoke(it)
                }
            else
                holder.button.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallActionViewHolder {
        val view = CallActionItemView(parent.context)
        return CallActionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return callActions.size
    }

    fun refresh() {
        // Posting to the main looper lets the setter run from any thread. The range covers every
        // row because any of them may have changed its enabled state.
        handler.post {
            notifyItemRangeChanged(0, callActions.size)
        }
    }
}
