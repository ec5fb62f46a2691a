/*
 * Turns DatePicker date changes into calls to GroupChatHistoryFragment.onStartDatePicked,
 * forwarding the picked year, month and day with the stored text views, view and holders. The
 * Ref.ObjectRef holders are mutable boxes, so the handler can replace the Date values shared with
 * the caller.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group

import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import java.util.Date
import kotlin.jvm.internal.Ref

class GroupChatHistoryDateListener(
    val dateHolder: Ref.ObjectRef<Date?>,
    val fragment: GroupChatHistoryFragment,
    val dateText: TextView,
    val timeText: TextView,
    val view: View,
    val timeHolder: Ref.ObjectRef<Date?>
) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        GroupChatHistoryFragment.onStartDatePicked(
            dateHolder,
            fragment,
            dateText,
            timeText,
            view,
            timeHolder,
            picker,
            year,
            monthOfYear,
            dayOfMonth
        )
    }
}
