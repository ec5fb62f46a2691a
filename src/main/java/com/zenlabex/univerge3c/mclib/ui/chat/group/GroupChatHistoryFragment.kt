/*
 * Shows one group chat's message history for a time range and lets the user change that range in a
 * dialog. `create` puts the chat identifier in the arguments and wraps the fragment in a
 * `SubToolbarFragment`. `onCreate` sets the range to the last month up to now. `onViewCreated`
 * connects the list to the view model's history observable and asks for the range. The filter
 * dialog edits working copies of the start and end, and only its OK button passes them to
 * `updateTimeFilter`, which stores them and loads the history again. `checkForTimeError` is shared
 * by the dialog listeners and the companion helpers.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.databinding.FragmentImHistoryBinding
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel
import com.zenlabex.univerge3c.mclib.widgets.SubToolbarView
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

class GroupChatHistoryFragment : BaseFragment() {
    companion object {
        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * The same Bundle instance is set as arguments on both the inner fragment and the
         * `SubToolbarFragment` wrapper, so both read the identifier under the same key.
         */
        fun create(identifier: String): Fragment {
            val args = Bundle()

            args.putString(IDENTIFIER, identifier)
            args.putString("FType", "GC-History")

            return SubToolbarFragment.create(GroupChatHistoryFragment().also {
                it.arguments = args
            }).also {
                it.arguments = args
            }
        }

        /**
         * A date picked for the start of the filter, as the dialog's own date listener does: the
         * start in dateHolder gets the year, month and day; timeHolder holds the end.
         */
        @JvmStatic
        fun onStartDatePicked(
            dateHolder: Ref.ObjectRef<Date?>, fragment: GroupChatHistoryFragment,
            dateText: TextView, timeText: TextView, view: View, timeHolder: Ref.ObjectRef<Date?>,
            picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int
        ) {
            val cal = Calendar.getInstance()
            // If no start is held yet, the current time supplies the hour, minute and seconds that
            // the picked day keeps.
            cal.time = dateHolder.element ?: Date()
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            dateHolder.element = cal.time
            // When no end is held, the new start stands in for it, so the check compares two equal
            // times and shows no error.
            fragment.checkForTimeError(dateText, timeText, view, cal.time, timeHolder.element ?: cal.time)
            dateText.text = fragment.dateFormatter.format(cal.time)
        }

        /**
         * A time picked for the start of the filter: only the hour and minute of the start change.
         */
        @JvmStatic
        fun onStartTimePicked(
            dateHolder: Ref.ObjectRef<Date?>, fragment: GroupChatHistoryFragment,
            dateText: TextView, timeText: TextView, view: View, timeHolder: Ref.ObjectRef<Date?>,
            picker: TimePicker?, hourOfDay: Int, minute: Int
        ) {
            val cal = Calendar.getInstance()
            cal.time = dateHolder.element ?: Date()
            // Seconds and milliseconds carry over from the previous start; only the hour and
            // minute are replaced.
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            dateHolder.element = cal.time
            fragment.checkForTimeError(dateText, timeText, view, cal.time, timeHolder.element ?: cal.time)
            dateText.text = fragment.dateFormatter.format(cal.time)
        }
    }

    private lateinit var gcViewModel: GroupChatViewModel

    private var _binding: FragmentImHistoryBinding? = null
    /**
     * Throws outside the span from `onCreateView` to `onDestroyView`, because `_binding` is null
     * there.
     */
    private val binding get() = _binding!!

    private var identifier: String? = null

    private var adapter: GCAdapter = GCAdapter()

    /**
     * Replaced in `onCreate` by a time one month back. `endTime` keeps the fragment's creation
     * time until a filter is confirmed.
     */
    private var startTime: Date = Date()
    private var endTime: Date = Date()
    /**
     * Formats dates and times in the device's default locale and style.
     */
    private val dateFormatter = DateFormat.getDateTimeInstance()

    private fun checkForTimeError(
        startDateText: TextView, endDateText: TextView, datePickerError: View,
        startTime: Date, endTime: Date
    ): Boolean {
        // Only a start strictly later than the end counts as an error. For example, start 10:00
        // and end 09:59 is an error, while equal times are not.
        val isError = startTime.after(endTime) || endTime.before(startTime)

        // Visibility and colours change only when the error state flips, so repeated calls in the
        // same state leave the views alone. The return value reports whether the error view is now
        // visible.
        if (isError && datePickerError.visibility != View.VISIBLE) {
            datePickerError.visibility = View.VISIBLE
            startDateText.setTextColor(Color.RED)
            endDateText.setTextColor(Color.RED)
        } else if (!isError && datePickerError.visibility != View.INVISIBLE) {
            datePickerError.visibility = View.INVISIBLE
            startDateText.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
            endDateText.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
        }

        return datePickerError.visibility == View.VISIBLE
    }

    private fun showFilterDialog() {
        val builder = AlertDialog.Builder(activity)

        val dlgView = LayoutInflater.from(context)
            .inflate(R.layout.view_time_picker, null, false)

        // Working copies held in `Ref` boxes so the listener lambdas can replace them. Listeners
        // assign new `Date` objects from `Calendar.time`, so the fragment's own dates stay
        // untouched until OK is pressed.
        val startTime = Ref.ObjectRef<Date>()
        startTime.element = this.startTime

        val endTime = Ref.ObjectRef<Date>()
        endTime.element = this.endTime

        val startDateContainer: View = dlgView.findViewById(R.id.start_date_container)
        val endDateContainer: View = dlgView.findViewById(R.id.end_date_container)

        val startDateText: TextView = dlgView.findViewById(R.id.start_date_text)
        val endDateText: TextView = dlgView.findViewById(R.id.end_date_text)

        val dateRadio: View = dlgView.findViewById(R.id.date_radio)
        val timeRadio: View = dlgView.findViewById(R.id.time_radio)

        val datePicker: DatePicker = dlgView.findViewById(R.id.date_picker)
        val timePicker: TimePicker = dlgView.findViewById(R.id.time_picker)

        val datePickerError: View = dlgView.findViewById(R.id.filter_history_date_picker_error)

        // One date picker and one time picker serve both ends of the range. These two radios only
        // switch which picker is visible and which tab is highlighted.
        dateRadio.setOnClickListener {
            timePicker.visibility = View.GONE
            datePicker.visibility = View.VISIBLE
            dateRadio.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
            timeRadio.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
        }

        timeRadio.setOnClickListener {
            datePicker.visibility = View.GONE
            timePicker.visibility = View.VISIBLE

            dateRadio.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
            timeRadio.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
        }

        // Replaces the year, month and day of the working start and keeps its time of day.
        // `Calendar.MONTH` and the picker's month are both zero-based.
        val onDatePicked = DatePicker.OnDateChangedListener { view, year, month, day ->
            val cal = Calendar.getInstance()
            cal.time = startTime.element

            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)

            startTime.element = cal.time
            checkForTimeError(
                startDateText,
                endDateText,
                datePickerError,
                startTime.element,
                endTime.element
            )

            startDateText.text = dateFormatter.format(startTime.element)
        }

        // Replaces the hour and minute of the working start. A start of 14:30:15 picked to 9:05
        // becomes 09:05:15.
        val onTimePicked = TimePicker.OnTimeChangedListener { view, hour, minute ->
            val cal = Calendar.getInstance()
            cal.time = startTime.element

            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)

            startTime.element = cal.time
            checkForTimeError(
                startDateText,
                endDateText,
                datePickerError,
                startTime.element,
                endTime.element
            )

            startDateText.text = dateFormatter.format(startTime.element)
        }

        // When the dialog opens, the date tab is highlighted.
        dateRadio.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))

        // Declared as `var` because each container click reloads it from whichever end it selects.
        var tempCal = Calendar.getInstance()
        tempCal.time = startTime.element

        // At first the pickers edit the start: `init` loads the start's date and attaches the
        // start listener.
        datePicker.init(
            tempCal.get(Calendar.YEAR),
            tempCal.get(Calendar.MONTH),
            tempCal.get(Calendar.DAY_OF_MONTH),
            onDatePicked
        )

        // The picker displays 12-hour time, but `currentHour` still takes the 0–23 value from
        // `HOUR_OF_DAY`. The listener is attached after both values are set.
        timePicker.setIs24HourView(false)
        timePicker.currentHour = tempCal.get(Calendar.HOUR_OF_DAY)
        timePicker.currentMinute = tempCal.get(Calendar.MINUTE)
        timePicker.setOnTimeChangedListener(onTimePicked)

        // Mirrors the start listeners but writes to the working end and to the end text.
        val onEndDatePicked = DatePicker.OnDateChangedListener { view, year, month, day ->
            var cal = Calendar.getInstance()
            cal.time = endTime.element

            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, month)
            cal.set(Calendar.DAY_OF_MONTH, day)

            endTime.element = cal.time
            checkForTimeError(
                startDateText,
                endDateText,
                datePickerError,
                startTime.element,
                endTime.element
            )

            endDateText.text = dateFormatter.format(endTime.element)
        }

        val onEndTimePicked = TimePicker.OnTimeChangedListener { view, hour, minute ->
            var cal = Calendar.getInstance()
            cal.time = endTime.element

            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)

            endTime.element = cal.time
            checkForTimeError(
                startDateText,
                endDateText,
                datePickerError,
                startTime.element,
                endTime.element
            )

            endDateText.text = dateFormatter.format(endTime.element)
        }

        // Points the shared pickers at the start. `init` swaps the date listener, and the time
        // listener is swapped before the start's hour and minute are loaded.
        startDateContainer.setOnClickListener {
            startDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
            endDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))

            tempCal = Calendar.getInstance()
            tempCal.time = startTime.element

            datePicker.init(
                tempCal.get(Calendar.YEAR),
                tempCal.get(Calendar.MONTH),
                tempCal.get(Calendar.DAY_OF_MONTH),
                onDatePicked
            )

            timePicker.setOnTimeChangedListener(onTimePicked)
            timePicker.currentHour = tempCal.get(Calendar.HOUR_OF_DAY)
            timePicker.currentMinute = tempCal.get(Calendar.MINUTE)
        }

        // Points the shared pickers at the end in the same way, loading the end's values and
        // attaching the end listeners.
        endDateContainer.setOnClickListener {
            startDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
            endDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))

            tempCal = Calendar.getInstance()
            tempCal.time = endTime.element

            datePicker.init(
                tempCal.get(Calendar.YEAR),
                tempCal.get(Calendar.MONTH),
                tempCal.get(Calendar.DAY_OF_MONTH),
                onEndDatePicked
            )

            timePicker.setOnTimeChangedListener(onEndTimePicked)
            timePicker.currentHour = tempCal.get(Calendar.HOUR_OF_DAY)
            timePicker.currentMinute = tempCal.get(Calendar.MINUTE)
        }

        // The start container is highlighted at first, matching the pickers, which were loaded
        // with the start.
        startDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))

        startDateText.text = dateFormatter.format(startTime.element)
        endDateText.text = dateFormatter.format(endTime.element)

        builder.setView(dlgView)
        // Only OK commits the working copies. Closing the dialog any other way discards them,
        // because the fragment's fields were never written.
        builder.setPositiveButton(R.string.ALERT_OK_LABEL) { dialog, which ->
            updateTimeFilter(startTime.element, endTime.element)
        }

        builder.create().show()
    }

    /**
     * Stores the confirmed range, shows it in the header texts and requests history for it. If the
     * identifier is null, no request is made.
     */
    private fun updateTimeFilter(startTime: Date, endTime: Date) {
        this.startTime = startTime
        this.endTime = endTime

        binding.startDateText.text = dateFormatter.format(startTime)
        binding.endDateText.text = dateFormatter.format(endTime)

        identifier?.let { gcViewModel.getGroupChatHistory(it, startTime, endTime) }
    }

    /**
     * Passed to the adapter as a callback. A count of zero shows the empty text; any other count
     * hides it, and the list itself stays as it is.
     */
    internal fun updateUiListVisibility(messageCount: Int) {
        binding.emptyText.visibility = if (messageCount == 0) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        identifier = this.arguments?.getString(IDENTIFIER)
        // Shared at activity scope, so other fragments of the same activity use the same view
        // model.
        gcViewModel = getActivityViewModel(GroupChatViewModel::class.java)

        val cal = Calendar.getInstance()
        cal.time = Date()
        // Default start is one month back from now. `Calendar.add` clamps the day, so day 31
        // becomes the last day of a shorter month.
        cal.add(Calendar.MONTH, -1)

        startTime = Date(cal.timeInMillis)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The toolbar comes from the wrapping `SubToolbarFragment`. Its back button goes through
        // `flowControl()`, and nothing happens if that is null.
        val subToolbar: SubToolbarView? = getSubToolbar()
        subToolbar?.let {
            it.setTitle(R.string.IMHISTORY_VIEW_TITLE)
            it.setLeftButtonIcon(R.drawable.ic_arrow_back)
            it.setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }

        _binding = FragmentImHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held by the fragment. Later use of
        // `binding` will throw.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        flowControl()?.let {
            // In a dual-pane layout the session is left marked as viewed when this fragment
            // pauses. `identifier!!` throws if the argument was missing.
            if (!it.isDualPaneLayout) {
                gcViewModel.markSessionViewed(false, identifier!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the session as viewed each time the fragment resumes.
        gcViewModel.markSessionViewed(true, identifier!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.chatContainer.layoutManager = LinearLayoutManager(context)
        binding.chatContainer.adapter = adapter

        binding.filterHolder.setOnClickListener { showFilterDialog() }

        binding.startDateText.text = dateFormatter.format(startTime)
        binding.endDateText.text = dateFormatter.format(endTime)

        // The observation is bound to the view lifecycle. A successful result with data sets the
        // title to the room's name and hands the room, the list and the empty-state callback to
        // the adapter.
        gcViewModel.getChatHistoryObservable(identifier!!).observe(viewLifecycleOwner) {
            if (it?.status == Resource.Status.SUCCESS) {
                it.data?.let { room ->
                    getSubToolbar()?.setTitle(
                        "${getString(R.string.IMHISTORY_VIEW_TITLE)}-${room.displayName}"
                    )

                    adapter.setRoom(
                        room,
                        binding.chatContainer,
                        ::updateUiListVisibility
                    )
                }
            }

            // The spinner shows only while the resource is LOADING. A null resource, a success or
            // an error stops it.
            binding.chatRefresh.isRefreshing = it?.status == Resource.Status.LOADING
        }

        binding.chatRefresh.setOnRefreshListener {
            // Pull-to-refresh reloads the last confirmed range, not any unconfirmed dialog edits.
            identifier?.let { gcViewModel.getGroupChatHistory(it, startTime, endTime) }
        }

        // Initial load for the default range of the last month.
        identifier?.let { gcViewModel.getGroupChatHistory(it, startTime, endTime) }
    }
}
