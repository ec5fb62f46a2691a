/*
 * Forwards a DatePicker date change to IMHistoryFragment's static handler. It carries along the
 * shared calendar and date references, the fragment, and the start, end and container views that
 * the handler receives.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.im

import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Both references are mutable holders. If the handler replaces the calendar or date inside one,
 * every holder of that same reference sees the new value.
 */
class DateChangedListener(
    val dateRef: Ref.ObjectRef<Calendar>,
    val historyFragment: IMHistoryFragment,
    val startView: TextView,
    val endView: TextView,
    val containerView: View,
    val valueRef: Ref.ObjectRef<Date?>
) : DatePicker.OnDateChangedListener {

    /**
     * Passes the stored values first, then the picker and its year, month and day. Month arrives
     * zero-based, as DatePicker reports it.
     */
    override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
        IMHistoryFragment.onHistoryDateChanged(
            dateRef,
            historyFragment,
            startView,
            endView,
            containerView,
            valueRef,
            view,
            year,
            month,
            day
        )
    }
}
