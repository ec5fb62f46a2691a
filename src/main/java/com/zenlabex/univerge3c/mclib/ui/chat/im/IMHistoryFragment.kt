/*
 * Shows one contact's instant-message history for a chosen time window and lets the user edit that
 * window in a dialog. create wraps the fragment in a SubToolbarFragment. onCreate sets the window
 * to one month back through now, and onViewCreated subscribes to three activity-scoped view models
 * before requesting own info, contact info and history. Dialog edits stay in local Ref holders
 * until OK, when updateTimeFilter stores them and requests history again. Successful history
 * sessions go to IMAdapter, and a file-open command from the adapter becomes a FileProvider URI
 * opened in a viewer.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.im

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.databinding.FragmentImHistoryBinding
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.ui.base.main.BaseFragment
import com.zenlabex.univerge3c.mclib.ui.base.main.SubToolbarFragment
import com.zenlabex.univerge3c.mclib.utils.AlertManager
import com.zenlabex.univerge3c.mclib.utils.MediaFileUtils
import com.zenlabex.univerge3c.mclib.viewmodel.ContactInfoViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.IMViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.UserProfileViewModel
import java.io.File
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

class IMHistoryFragment: BaseFragment() {

    companion object {

        private const val IDENTIFIER = "IDENTIFIER"

        /**
         * Returns the SubToolbarFragment wrapper, not the history fragment. Both get the same
         * Bundle instance, so the wrapper also sees IDENTIFIER and the FType tag.
         */
        fun create(identifier: String): Fragment {
            val outer = IMHistoryFragment()
            val bundle = Bundle()
            bundle.putString(IDENTIFIER, identifier)
            bundle.putString("FType", "IM-History")
            outer.arguments = bundle
            val wrapper = SubToolbarFragment.create(outer)
            wrapper.arguments = bundle
            return wrapper
        }

        /**
         * A date picked for the start of the filter: its year, month and day replace those of the
         * start calendar in dateRef; valueRef holds the end. The hour and minute stay.
         */
        @JvmStatic
        fun onHistoryDateChanged(
            dateRef: Ref.ObjectRef<Calendar>, historyFragment: IMHistoryFragment,
            startView: TextView, endView: TextView, containerView: View,
            valueRef: Ref.ObjectRef<Date?>, view: DatePicker, year: Int, month: Int, day: Int
        ) {
            // The Calendar held by dateRef is changed in place, so every holder of that instance
            // sees the new day.
            val start = dateRef.element
            start.set(Calendar.YEAR, year)
            start.set(Calendar.MONTH, month)
            start.set(Calendar.DAY_OF_MONTH, day)
            // With no end value, the start is compared with itself, which never counts as an
            // error, so any shown error is cleared.
            historyFragment.checkForTimeError(startView, endView, containerView, start.time, valueRef.element ?: start.time)
            startView.text = historyFragment.dateFormatter.format(start.time)
        }

        /**
         * A time picked for the start of the filter: only its hour and minute change.
         */
        @JvmStatic
        fun onHistoryTimeChanged(
            timeRef: Ref.ObjectRef<Calendar>, historyFragment: IMHistoryFragment,
            startView: TextView, endView: TextView, containerView: View,
            valueRef: Ref.ObjectRef<Date?>, view: TimePicker, hour: Int, min: Int
        ) {
            // Only hour and minute are overwritten; seconds and milliseconds of the held Calendar
            // stay as they were.
            val start = timeRef.element
            start.set(Calendar.HOUR_OF_DAY, hour)
            start.set(Calendar.MINUTE, min)
            historyFragment.checkForTimeError(startView, endView, containerView, start.time, valueRef.element ?: start.time)
            startView.text = historyFragment.dateFormatter.format(start.time)
        }
    }

    /**
     * Reports an error only when the start is strictly later than the end; equal instants pass.
     * For example, start 10:00 with end 09:59 shows the error view and colours both texts red.
     */
    private fun checkForTimeError(startDateText: TextView, endDateText: TextView, dateErrorView: View, startDate: Date, endDate: Date): Boolean {
        val error = startDate.after(endDate) || endDate.before(startDate)
        // The visibility checks make the colours change only when the state flips. A view that
        // starts out GONE becomes INVISIBLE on the first call without an error.
        if (error && dateErrorView.visibility != View.VISIBLE) {
            dateErrorView.visibility = View.VISIBLE
            startDateText.setTextColor(Color.RED)
            endDateText.setTextColor(Color.RED)
        } else if (!error && dateErrorView.visibility != View.INVISIBLE) {
            dateErrorView.visibility = View.INVISIBLE
            startDateText.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
            endDateText.setTextColor(ThemeManager.getColorForAttr(R.attr.secondaryTextColor))
        }
        // Read after the update, so the result always equals the computed error flag.
        return dateErrorView.visibility == View.VISIBLE
    }


    /**
     * Filled from the arguments in onCreate. onViewCreated dereferences it with !!, so a missing
     * IDENTIFIER throws there.
     */
    private var identifier: String? = null

    private lateinit var myUserViewModel: UserProfileViewModel
    private lateinit var contactInfoVM: ContactInfoViewModel
    private lateinit var imVM: IMViewModel

    /**
     * onCreate replaces this with a point one month earlier.
     */
    private var startTime: Date = Date()
    /**
     * Fixed at the moment of construction. Pull-to-refresh reuses it until the dialog sets a new
     * end.
     */
    private var endTime: Date = Date()

    /**
     * Date-time formatter in the default locale and style, used for the header texts and the
     * dialog texts.
     */
    private val dateFormatter = DateFormat.getDateTimeInstance()

    /**
     * Created with the fragment rather than the view, so it survives onDestroyView. Its callback
     * sends every file command to fileCommand.
     */
    private val adapter = IMAdapter { fileCommand(it) }

    private var _binding: FragmentImHistoryBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Handles only OPEN_FILE for an item the adapter still knows by fileId; other commands,
     * unknown ids and items without transfer data are ignored. The stored URI's path becomes a
     * content URI through the FileProvider authority, and a missing path or an exception ends the
     * chain without an intent.
     */
    fun fileCommand(command: IMAdapter.FileCommand) {
        val item = adapter.getItemById(command.fileId)
        if (command is IMAdapter.OPEN_FILE && item != null) {
            val transferData = item.fileTransferInfo
            if (transferData != null) {
                transferData.fileUri?.let {
                    try {
                        it.path?.let { path ->
                            FileProvider.getUriForFile(ApplicationProvider.inject(),
                                "com.zenlabex.android.endd.univerge3c.mcp.fileprovider", File(path))
                        }
                    } catch (e: Exception) {
                        // Yielding null here makes the following let skip, so a bad path fails
                        // silently apart from the stack trace.
                        e.printStackTrace()
                        null
                    }
                }?.let { uri ->
                    val newIntent = Intent(Intent.ACTION_VIEW)
                    // The MIME type comes from the transfer's file name, not from the URI.
                    newIntent.setDataAndType(uri, MediaFileUtils.getMimeTypeForFile(transferData.fileName))
                    // The viewer gets read access to this one content URI only through this grant.
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Checks for a handler first, because startActivity throws when no activity
                    // can take the intent. If the context is gone, no alert is shown.
                    if (newIntent.resolveActivity(MCApplication.application.packageManager) != null) {
                        startActivity(newIntent)
                    } else {
                        context?.let {
                            AlertManager.with(it).showError(getString(R.string.ALERT_ERROR_TITLE),
                                getString(R.string.FILE_TRANSFER_NO_APP_TO_OPEN_FILE))
                        }
                    }
                }
            }
        }
    }

    /**
     * Commits the dialog's values, refreshes both header texts and requests history for the new
     * window. With no identifier, only the texts change.
     */
    private fun updateTimeFilter(start: Date, end: Date) {
        startTime = start
        endTime = end
        binding.startDateText.text = dateFormatter.format(startTime)
        binding.endDateText.text = dateFormatter.format(endTime)
        identifier?.let {
            imVM.getIMHistory(it, startTime, endTime)
        }
    }

    /**
     * One DatePicker and one TimePicker serve both ends of the window. Tapping a start or end
     * container reloads both pickers from that end's value and swaps their listeners, and the
     * date/time buttons only toggle which picker is visible.
     */
    private fun showFilterDialog() {
        val dialog = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(context).inflate(R.layout.view_time_picker, null, false)
        // Mutable holders shared by the picker listeners until the dialog is confirmed
        val startDate = Ref.ObjectRef<Date>().apply { element = startTime }
        // These holders are local, so closing the dialog without OK discards every edit.
        val endDate = Ref.ObjectRef<Date>().apply { element = endTime }
        val startDateContainer: View = view.findViewById(R.id.start_date_container)
        val endDateContainer: View = view.findViewById(R.id.end_date_container)
        val startDateText: TextView = view.findViewById(R.id.start_date_text)
        val endDateText: TextView = view.findViewById(R.id.end_date_text)
        val dateRadio: View = view.findViewById(R.id.date_radio)
        val timeRadio: View = view.findViewById(R.id.time_radio)
        val datePicker: DatePicker = view.findViewById(R.id.date_picker)
        val timePicker: TimePicker = view.findViewById(R.id.time_picker)
        val dateErrorView: View = view.findViewById(R.id.filter_history_date_picker_error)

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

        // Copies the held Date into a new Calendar, so the fragment's startTime object is never
        // mutated; only the Ref gets a new Date. A start at 14:30 keeps 14:30 when another day is
        // picked.
        val startDateChanged = object : DatePicker.OnDateChangedListener {
            override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                val temp = Calendar.getInstance()
                temp.time = startDate.element
                temp.set(Calendar.YEAR, year)
                temp.set(Calendar.MONTH, monthOfYear)
                temp.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                startDate.element = temp.time
                checkForTimeError(startDateText, endDateText, dateErrorView, startDate.element, endDate.element)
                startDateText.text = dateFormatter.format(startDate.element)
            }
        }

        // Keeps the held day, seconds and milliseconds, and replaces only hour and minute.
        val startTimeChanged = object : TimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                val temp = Calendar.getInstance()
                temp.time = startDate.element
                temp.set(Calendar.HOUR_OF_DAY, hourOfDay)
                temp.set(Calendar.MINUTE, minute)
                startDate.element = temp.time
                checkForTimeError(startDateText, endDateText, dateErrorView, startDate.element, endDate.element)
                startDateText.text = dateFormatter.format(startDate.element)
            }
        }

        // Initial state: the date tab and the start container are highlighted, matching pickers
        // bound to the start listeners.
        dateRadio.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
        val calendar = Calendar.getInstance()
        calendar.time = startDate.element
        datePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            startDateChanged
        )
        // Shows a 12-hour clock, but currentHour is still given and reported as 0–23.
        timePicker.setIs24HourView(false)
        // Hour and minute are set before any listener is attached, so these initial writes cannot
        // reach startTimeChanged.
        timePicker.currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.currentMinute = calendar.get(Calendar.MINUTE)
        timePicker.setOnTimeChangedListener(startTimeChanged)

        // Mirror of startDateChanged for the end holder, updating the end text.
        val endDateChanged = object : DatePicker.OnDateChangedListener {
            override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                val temp = Calendar.getInstance()
                temp.time = endDate.element
                temp.set(Calendar.YEAR, year)
                temp.set(Calendar.MONTH, monthOfYear)
                temp.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                endDate.element = temp.time
                checkForTimeError(startDateText, endDateText, dateErrorView, startDate.element, endDate.element)
                endDateText.text = dateFormatter.format(endDate.element)
            }
        }

        // Mirror of startTimeChanged for the end holder.
        val endTimeChanged = object : TimePicker.OnTimeChangedListener {
            override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                val temp = Calendar.getInstance()
                temp.time = endDate.element
                temp.set(Calendar.HOUR_OF_DAY, hourOfDay)
                temp.set(Calendar.MINUTE, minute)
                endDate.element = temp.time
                checkForTimeError(startDateText, endDateText, dateErrorView, startDate.element, endDate.element)
                endDateText.text = dateFormatter.format(endDate.element)
            }
        }

        // Rebinds both pickers to the start value. The time listener is attached before hour and
        // minute are written, so any callback those setters raise goes to startTimeChanged, whose
        // last call writes the start's own hour and minute back.
        startDateContainer.setOnClickListener {
            startDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
            endDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
            val temp = Calendar.getInstance()
            temp.time = startDate.element
            datePicker.init(
                temp.get(Calendar.YEAR),
                temp.get(Calendar.MONTH),
                temp.get(Calendar.DAY_OF_MONTH),
                startDateChanged
            )
            timePicker.setOnTimeChangedListener(startTimeChanged)
            timePicker.currentHour = temp.get(Calendar.HOUR_OF_DAY)
            timePicker.currentMinute = temp.get(Calendar.MINUTE)
        }

        // Same rebinding for the end, with the end listeners, so later picker changes edit only
        // endDate.
        endDateContainer.setOnClickListener {
            startDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonMainBackgroundColor))
            endDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))
            val temp = Calendar.getInstance()
            temp.time = endDate.element
            datePicker.init(
                temp.get(Calendar.YEAR),
                temp.get(Calendar.MONTH),
                temp.get(Calendar.DAY_OF_MONTH),
                endDateChanged
            )
            timePicker.setOnTimeChangedListener(endTimeChanged)
            timePicker.currentHour = temp.get(Calendar.HOUR_OF_DAY)
            timePicker.currentMinute = temp.get(Calendar.MINUTE)
        }

        startDateContainer.setBackgroundResource(ThemeManager.getAttributeResID(R.attr.buttonSelectedBackground))

        startDateText.text = dateFormatter.format(startDate.element)
        endDateText.text = dateFormatter.format(endDate.element)

        dialog.setView(view)
        // Only OK commits. The dialog's error state is visual and does not disable this button.
        dialog.setPositiveButton(R.string.ALERT_OK_LABEL) { _, _ -> updateTimeFilter(startDate.element, endDate.element) }
        dialog.create().show()
    }

    /**
     * View models come from the activity scope, so their data is shared with other fragments of
     * the same activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = arguments?.getString(IDENTIFIER)
        contactInfoVM = getActivityViewModel(ContactInfoViewModel::class.java)
        myUserViewModel = getActivityViewModel(UserProfileViewModel::class.java)
        imVM = getActivityViewModel(IMViewModel::class.java)
        val oneMonthAgo = Calendar.getInstance()
        oneMonthAgo.time = Date()
        // Calendar month arithmetic clamps the day. Day 31 of a month whose previous month has 30
        // days becomes day 30.
        oneMonthAgo.add(Calendar.MONTH, -1)
        startTime = Date(oneMonthAgo.timeInMillis)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Sets a provisional title and a back button that defers to the flow controller; the
        // contact observer later replaces the title.
        getSubToolbar()?.apply {
            setTitle(R.string.TEXTCHAT_VIEW_TITLE)
            setLeftButtonIcon(R.drawable.ic_arrow_back)
            setLeftButtonClickListener {
                flowControl()?.onBackPressed()
            }
        }
        _binding = FragmentImHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the finished view is not held; the adapter field stays.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myUserViewModel.observeMyUserInfo(viewLifecycleOwner, Observer {
            // Own user info goes to the adapter with the flag true, and the contact's with false.
            it.data?.let { info ->
                adapter.setUserInfo(info, true)
            }
        })
        myUserViewModel.getMyUserInfo()

        // Only UserInfo results update the adapter and the title; other result types and null data
        // are ignored.
        contactInfoVM.getInfoForIDObservable(identifier!!).observe(viewLifecycleOwner, Observer {
            val info = it?.data
            if (info is UserInfo) {
                adapter.setUserInfo(info, false)
                getSubToolbar()?.apply {
                    setTitle("${getString(R.string.IMHISTORY_VIEW_TITLE)} - ${info.displayName}")
                }
            }
        })
        contactInfoVM.getInfoForID(identifier!!)
        binding.chatContainer.layoutManager = LinearLayoutManager(context)
        binding.chatContainer.adapter = adapter
        binding.filterHolder.setOnClickListener {
            showFilterDialog()
        }
        binding.startDateText.text = dateFormatter.format(startTime)
        binding.endDateText.text = dateFormatter.format(endTime)

        // Only SUCCESS with data replaces the adapter's session. Other statuses leave the list as
        // it is.
        imVM.getIMHistoryObservable(identifier!!).observe(viewLifecycleOwner, Observer {
            if (it?.status == Resource.Status.SUCCESS) {
                it.data?.let { session ->
                    adapter.setSession(session, binding.chatContainer)
                }
            }
            // The spinner runs only while LOADING, so both success and error stop it.
            binding.chatRefresh.isRefreshing = (it?.status == Resource.Status.LOADING)
        })

        // Pull-to-refresh reuses the current window instead of moving the end up to now.
        binding.chatRefresh.setOnRefreshListener {
            if (identifier != null) {
                imVM.getIMHistory(identifier!!, startTime, endTime)
            }
        }

        // First history request, using the default window of one month back through construction
        // time.
        if (identifier != null) {
            imVM.getIMHistory(identifier!!, startTime, endTime)
        }
    }

}
