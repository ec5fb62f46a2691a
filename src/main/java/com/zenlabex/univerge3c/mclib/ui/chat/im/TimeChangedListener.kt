/*
 * Forwards a TimePicker time change to IMHistoryFragment's static handler, along with the shared
 * calendar and date references and the views that handler receives.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.im

import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

class TimeChangedListener(
    val timeRef: Ref.ObjectRef<Calendar>,
    val historyFragment: IMHistoryFragment,
    val startView: TextView,
    val endView: TextView,
    val containerView: View,
    val valueRef: Ref.ObjectRef<Date?>
) : TimePicker.OnTimeChangedListener {

    /**
     * Passes the stored values, then the picker and its hour (0 to 23) and minute, in the
     * handler's parameter order.
     */
    override fun onTimeChanged(view: TimePicker, hour: Int, min: Int) {
        IMHistoryFragment.onHistoryTimeChanged(
            timeRef, historyFragment, startView, endView,
            containerView, valueRef, view, hour, min
        )
    }
}
