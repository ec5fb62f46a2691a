/*
 * Turns TimePicker time changes into calls to GroupChatHistoryFragment.onStartTimePicked, passing
 * the picked hour and minute with the stored holders, text views and view. The date and time
 * Ref.ObjectRef boxes are shared, so the handler can update either Date.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group

import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import java.util.Date
import kotlin.jvm.internal.Ref

class GroupChatHistoryTimeListener(
    val dateHolder: Ref.ObjectRef<Date?>,
    val fragment: GroupChatHistoryFragment,
    val dateText: TextView,
    val timeText: TextView,
    val view: View,
    val timeHolder: Ref.ObjectRef<Date?>
) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        GroupChatHistoryFragment.onStartTimePicked(
            dateHolder,
            fragment,
            dateText,
            timeText,
            view,
            timeHolder,
            picker,
            hourOfDay,
            minute
        )
    }
}
