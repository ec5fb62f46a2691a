/*
 * Feeds a RecyclerView with a contact or user detail screen: position 0 is a status row, position
 * 1 is a call, video and IM action row, and each later position shows one additional detail. The
 * public update methods store the new info or SMP flag straight away, then post the list change
 * and the notify call to the main looper through a Handler. Binding hands the current info, the
 * SMP flag and the listener properties to each holder, and the holder wires its click handlers to
 * those listeners. Detail rows read info.additionalDisplayInfo directly rather than the adapter's
 * copied list, so the two must stay in step.
 */
package com.zenlabex.univerge3c.mclib.ui.contacts.info

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallInfo
import com.zenlabex.univerge3c.mclib.api.models.data.CallParty
import com.zenlabex.univerge3c.mclib.api.models.data.CallState
import com.zenlabex.univerge3c.mclib.api.models.data.MeetingDetails
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import com.zenlabex.univerge3c.mclib.models.NumberType
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.details.AdditionalDetail
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.viewmodel.utils.CallStateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.PresenceHelper
import java.util.regex.Pattern

/**
 * Row count is two fixed rows plus the copied detail list; view types are layout resource ids, so
 * onCreateViewHolder switches on the same ids that getItemViewType returns.
 */
class InfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copy of the info's additional details that drives getItemCount; it is only changed inside a
     * posted runnable, so the count changes on the main thread together with notifyDataSetChanged.
     */
    private var additionalDetailsList = ArrayList<AdditionalDetail>()

    /**
     * Info read by every row at bind time; it starts as an empty ContactInfo so a bind before the
     * first update still has an object to read, and setInfo replaces it before its posted refresh
     * runs.
     */
    private var info: BaseInfo = ContactInfo()

    /**
     * Gates the video button: CallInfoRow shows video only when this is true and the call
     * container is visible.
     */
    private var smpRegistered: Boolean = false

    /**
     * Main-thread handler through which every list mutation and notify call is posted.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Invoked with the shown info and an Address built from its number, or null for a UserInfo;
     * detail rows for phone numbers call it with the tapped number instead.
     */
    var onCallClickListener: ((BaseInfo, Address?) -> Unit)? = null

    var onCallLongClickListener: ((BaseInfo, Address?) -> Unit)? = null

    var onVideoClickListener: ((BaseInfo, Address?) -> Unit)? = null

    /**
     * Receives the IM target, which is a ContactInfo's imAddress, a UserInfo's identifier, or the
     * value of an ImAddress detail.
     */
    var onIMClickListener: ((String) -> Unit)? = null

    /**
     * Applies only when the current info is a UserInfo; for a ContactInfo the status is dropped.
     * The status is written into the info object and only row 0 is redrawn, since only that row
     * reads userStatus.
     */
    fun update(status: UserStatus) {
        (info as? UserInfo)?.apply {
            userStatus = status
            handler.post { notifyItemChanged(0) }
        }
    }

    fun update(info: BaseInfo) {
        setInfo(info)
    }

    private fun setInfo(value: BaseInfo) {
        info = value
        // Snapshot taken on the caller's thread; the adapter's list is replaced from it only
        // inside the posted block, so the count and the notify call change together.
        val details = ArrayList<AdditionalDetail>(value.additionalDisplayInfo)
        handler.post {
            // Refresh the additional details shown after the status and call rows
            additionalDetailsList.run {
                clear()
                addAll(details)
            }
            // Whole-list refresh because both the row count and every row's content may have
            // changed.
            notifyDataSetChanged()
        }
    }

    private fun setSmpRegistered(value: Boolean) {
        smpRegistered = value
        // Row 1 is the call row, the only row that reads smpRegistered.
        handler.post { notifyItemChanged(1) }
    }

    override fun getItemCount(): Int {
        // Example: a contact with three details gives five rows, namely status, call, then details
        // at positions 2 to 4.
        return 2 + additionalDetailsList.size
    }

    /**
     * Layout ids double as view type ids, which keeps each row kind distinct without a separate
     * set of constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_ci_status
            1 -> R.layout.item_ci_call
            else -> R.layout.item_info_row
        }
    }

    /**
     * Detail rows get position minus 2 as their index into info.additionalDisplayInfo, so adapter
     * position 3 shows detail 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatusInfoRow -> holder.update(info)
            is CallInfoRow -> holder.update(info, smpRegistered,
                onCallClickListener,
                onCallLongClickListener,
                onVideoClickListener,
                onIMClickListener)
            is OtherInfoRow -> holder.update(info,
                position - 2,
                onCallClickListener,
                onCallLongClickListener,
                onIMClickListener)
        }
    }

    /**
     * Any view type other than the call and status layouts falls back to a detail row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ci_call -> CallInfoRow(parent.context, R.layout.item_ci_call)
            R.layout.item_ci_status -> StatusInfoRow(parent.context, R.layout.item_ci_status)
            else -> OtherInfoRow(parent.context, R.layout.item_info_row)
        }
    }

    /**
     * Inflates with a null parent, so the root's XML layout params are not resolved against the
     * RecyclerView.
     */
    abstract class BaseInfoRow(context: Context, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, null, false)) {
    }

    /**
     * Action buttons row; each bind recomputes the visibility of the call, video and IM containers
     * and replaces all three button listeners, so nothing carries over from an earlier bind.
     */
    class CallInfoRow(
        val context: Context,
        @LayoutRes layoutId: Int,
    ) : BaseInfoRow(context, layoutId) {
        private val callContainer: View = itemView.findViewById(R.id.info_call_container)
        private val videoContainer: View = itemView.findViewById(R.id.info_video_container)
        private val imContainer: View = itemView.findViewById(R.id.info_im_container)
        private val infoIM: ImageButton = itemView.findViewById(R.id.info_im)
        private val infoCall: ImageButton = itemView.findViewById(R.id.info_call)
        private val infoVideo: ImageButton = itemView.findViewById(R.id.info_video)


        /**
         * The IM button appears only when imAddress is non-empty; otherwise it stays GONE as set
         * by update. The click reads imAddress again at tap time.
         */
        private fun updateForContact(
            contact: ContactInfo,
            onIMClickListener: ((String) -> Unit)?,
        ) {
            if (!contact.imAddress.isNullOrEmpty()) {
                imContainer.visibility = View.VISIBLE
                infoIM.setOnClickListener {
                    contact.imAddress?.let { imAddress -> onIMClickListener?.invoke(imAddress) }
                }
            }
        }

        /**
         * Any non-null identifier, even an empty one, shows the IM button and is passed as the IM
         * target.
         */
        private fun updateForUser(user: UserInfo, onIMClickListener: ((String) -> Unit)?) {

            user.identifier?.let { identifier ->
                imContainer.visibility = View.VISIBLE
                infoIM.setOnClickListener {
                    onIMClickListener?.invoke(identifier)
                }
            }
        }

        fun update(
            info: BaseInfo,
            isSmpRegistered: Boolean,
            onCallClickListener: ((BaseInfo, Address?) -> Unit)?,
            onCallLongClickListener: ((BaseInfo, Address?) -> Unit)?,
            onVideoClickListener: ((BaseInfo, Address?) -> Unit)?,
            onIMClickListener: ((String) -> Unit)?,
        ) {

            // Users always get a call button; other infos only when they have at least one number.
            if (info is UserInfo || info.allNumbers.isNotEmpty()) {
                callContainer.visibility = View.VISIBLE
            } else {
                callContainer.visibility = View.GONE
                videoContainer.visibility = View.GONE
            }

            // IM is hidden first and reopened only by the type-specific helper, so an info that is
            // neither a UserInfo nor a ContactInfo shows no IM button.
            imContainer.visibility = View.GONE
            when (info) {
                is UserInfo -> this.updateForUser(info, onIMClickListener)
                is ContactInfo -> this.updateForContact(info, onIMClickListener)
            }

            // Video mirrors the call container when SMP is registered; a contact with no numbers
            // has both GONE regardless of registration.
            videoContainer.visibility =
                if (isSmpRegistered) callContainer.visibility else View.GONE

            // For a UserInfo the address is null; for any other info a GENERAL Address is built
            // from info.number when the button is tapped.
            infoCall.setOnClickListener {
                onCallClickListener?.invoke(info,
                    if (info is UserInfo) null else Address(null,
                        NumberType.GENERAL.value,
                        info.number)
                )
            }

            infoCall.setOnLongClickListener {
                onCallLongClickListener?.invoke(info,
                    if (info is UserInfo) null else Address(null,
                        NumberType.GENERAL.value,
                        info.number)
                )
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                true
            }

            infoVideo.setOnClickListener {
                onVideoClickListener?.invoke(info,
                    if (info is UserInfo) null else Address(null,
                        NumberType.GENERAL.value,
                        info.number)
                )
            }
        }

    }

    /**
     * Shows one additional detail as a label and a value; the tap behaviour depends on the
     * detail's type.
     */
    class OtherInfoRow(
        val context: Context,
        @LayoutRes layoutId: Int,
    ) : BaseInfoRow(context, layoutId) {
        /**
         * Set at the start of each bind; the phone-number listeners pass it to the callbacks.
         */
        private lateinit var info: BaseInfo

        private val labelView: TextView = itemView.findViewById(R.id.info_row_label)

        private val valueView: TextView = itemView.findViewById(R.id.info_row_value)

        /**
         * Tap and long press both target detail.value as a GENERAL address, whether the detail was
         * an office, mobile, home, full or speed-dial number.
         */
        private fun updatePhoneNumberRow(
            detail: AdditionalDetail,
            onCallClickListener: ((BaseInfo, Address?) -> Unit)?,
            onCallLongClickListener: ((BaseInfo, Address?) -> Unit)?,
        ) {
            labelView.setText(detail.type.label)
            valueView.text = detail.value
            itemView.setOnClickListener {
                onCallClickListener?.invoke(info, Address(null, NumberType.GENERAL.value, detail.value))
            }
            itemView.setOnLongClickListener {
                onCallLongClickListener?.invoke(info, Address(null, NumberType.GENERAL.value, detail.value))
                true
            }
        }

        private fun updateSimpleRow(detail: AdditionalDetail) {
            labelView.setText(detail.type.label)
            valueView.text = detail.value
        }

        private fun updateEmailRow(detail: AdditionalDetail) {
            labelView.setText(detail.type.label)
            valueView.text = detail.value
            // Linkify wraps email addresses in the value as mailto links, and linksClickable lets
            // those spans react to touches.
            this.valueView.linksClickable = true
            Linkify.addLinks(this.valueView, Linkify.EMAIL_ADDRESSES)
        }

        private fun updateImRow(
            detail: AdditionalDetail,
            onIMClickListener: ((String) -> Unit)?,

            ) {
            labelView.setText(detail.type.label)
            valueView.text = detail.value
            // The whole row is the tap target, not just the value text.
            itemView.setOnClickListener {
                onIMClickListener?.let {
                    onIMClickListener.invoke(detail.value)
                }
            }
        }

        private fun updateLocationRow(detail: AdditionalDetail) {
            labelView.setText(detail.type.label)
            valueView.text = detail.value
            this.valueView.linksClickable = true
            // The pattern with DOTALL matches the entire value, so the whole text becomes one link
            // whose URL is the geo prefix followed by the value, which opens a map search for it.
            Linkify.addLinks(this.valueView, Pattern.compile(".*", Pattern.DOTALL), "geo:0,0?q=")
        }


        /**
         * Both row listeners are cleared before dispatch, so types without a handler (simple,
         * location and email rows) never keep a tap handler left by an earlier bind. If the index
         * is outside the list, nothing in the row is updated.
         */
        fun update(
            info: BaseInfo,
            position: Int,
            onCallClickListener: ((BaseInfo, Address?) -> Unit)?,
            onCallLongClickListener: ((BaseInfo, Address?) -> Unit)?,
            onIMClickListener: ((String) -> Unit)?,
        ) {
            this.info = info
            info.additionalDisplayInfo.getOrNull(position)?.let { addInfo ->
                itemView.setOnClickListener(null)
                itemView.setOnLongClickListener(null)
                when (addInfo.type) {
                    AdditionalDetail.Type.FullNumber,
                    AdditionalDetail.Type.SpeedDial,
                    AdditionalDetail.Type.OfficeNumber,
                    AdditionalDetail.Type.MobileNumber,
                    AdditionalDetail.Type.HomeNumber,
                    -> updatePhoneNumberRow(addInfo, onCallClickListener, onCallLongClickListener)

                    AdditionalDetail.Type.Title,
                    AdditionalDetail.Type.Department,
                    AdditionalDetail.Type.Company,
                    AdditionalDetail.Type.OfficeAddress,
                    -> updateSimpleRow(addInfo)

                    AdditionalDetail.Type.Location,
                    AdditionalDetail.Type.OfficeLocation,
                    -> updateLocationRow(addInfo)

                    AdditionalDetail.Type.Email,
                    AdditionalDetail.Type.Email2,
                    AdditionalDetail.Type.Email3,
                    -> updateEmailRow(addInfo)

                    AdditionalDetail.Type.ImAddress,
                    -> updateImRow(addInfo, onIMClickListener)

                    else -> {
                        // Note: can skip updating
                    }
                }
            }
        }
    }

    /**
     * Shows presence note, meeting, call status and message of the day for a UserInfo; for any
     * other info, update only stores it and leaves the views unchanged.
     */
    class StatusInfoRow(
        val context: Context,
        @LayoutRes layoutId: Int,
    ) : BaseInfoRow(context, layoutId) {
        private lateinit var info: BaseInfo

        private var presenceNoteRow = itemView.findViewById<View>(R.id.info_presence_note_row)
        private var presenceNoteText = itemView.findViewById<TextView>(R.id.info_presence_note_text)

        private var meetingRow = itemView.findViewById<View>(R.id.info_meeting_row)
        private var meetingLocationRow =
            itemView.findViewById<View>(R.id.info_meeting_location_row)
        private var meetingLocationText =
            itemView.findViewById<TextView>(R.id.info_meeting_location_text)
        private var meetingSubjectRow = itemView.findViewById<View>(R.id.info_meeting_subject_row)
        private var meetingSubjectText =
            itemView.findViewById<TextView>(R.id.info_meeting_subject_text)
        private var meetingUntilRow = itemView.findViewById<View>(R.id.info_meeting_until_row)
        private var meetingUntilText = itemView.findViewById<TextView>(R.id.info_meeting_until_text)

        private var statusRow = itemView.findViewById<View>(R.id.info_status_row)
        private var statusText = itemView.findViewById<TextView>(R.id.info_status_text)
        private var messageOfDayRow = itemView.findViewById<View>(R.id.info_message_of_the_day_row)
        private var messageOfDayText = itemView.findViewById<TextView>(R.id.info_message_of_the_day_text)

        private var personalPresenceRow: View = itemView.findViewById(R.id.info_personal_presence)

        /**
         * Builds one text block per call: the direction label, ": ", the state text, then one line
         * per connected party; an incoming call with two parties gives three lines.
         */
        private fun displayForCallInfo(callInfo: CallInfo?): String {
            return StringBuffer().apply {
                callInfo?.let { ci ->
                    // Append "incoming" xor "outgoing"
                    append(
                        context.getString(
                            if (ci.incoming == true) {
                                R.string.STATUS_INBOUND
                            } else {
                                R.string.STATUS_OUTBOUND
                            }
                        )
                    )
                    append(": ")
                    append(displayForCallState(ci.state))

                    // Append caller ID for each call participant
                    ci.connected?.callParty?.forEach { cp -> append("\n${displayForCallParty(cp)}") }
                }
            }.toString()
        }

        /**
         * Takes the first non-empty of user display name, party name and the unknown-caller
         * string, then appends the address in parentheses unless it is empty or equals that name;
         * name "Desk" with address "2001" gives "Desk (2001)".
         */
        private fun displayForCallParty(callParty: CallParty): String {
            var cid = firstNonEmpty(callParty.userDisplay,
                callParty.name,
                context.getString(R.string.UNKNOWN_CALLER_ID))
            val address = callParty.address?.value

            if (cid != address) {
                if (address?.isNotEmpty() == true) {
                    cid = String.format("%s (%s)", cid, address)
                }
            }
            return cid
        }

        private fun displayForCallState(callState: CallState?): String {
            return callState?.let {
                context.getString(CallStateHelper.getCallStateResource(it))
            } ?: ""
        }

        /**
         * first throws NoSuchElementException if every argument is null or empty; callers put a
         * localized fallback last so a match is expected.
         */
        private fun firstNonEmpty(vararg strings: String?): String {
            return strings.first { !it.isNullOrEmpty() } as String
        }

        /**
         * Joins the text of every call on every terminal with newlines, and the flag stops a
         * leading newline. A null status or no calls gives an empty string, which hides the status
         * row.
         */
        private fun getUserStatusDisplay(status: UserStatus?): String {
            return StringBuffer().apply {
                var isFirstCallInfo = true

                status?.terminals?.terminalStatus?.forEach { terminalStatus ->
                    terminalStatus.callInfo?.callInfo?.forEach { callInfo ->
                        if (isFirstCallInfo) {
                            isFirstCallInfo = false
                        } else {
                            append("\n")
                        }
                        append(displayForCallInfo(callInfo))
                    }
                }
            }.toString()
        }

        /**
         * A note is shown only for presence states other than Online, Invisible and Offline; a
         * null info or presence gives false.
         */
        private fun shouldShowPresenceNote(info: BaseInfo?): Boolean {
            return info?.presence?.let { presence ->
                !listOf(
                    PresenceState.Online,
                    PresenceState.Invisible,
                    PresenceState.Offline
                ).contains(presence)
            } ?: false
        }

        /**
         * Each section changes only when its argument is non-null, and a null argument leaves that
         * section's views as they were. The flag ends true if any section had content, and
         * otherwise the whole personal presence block is hidden.
         */
        private fun updatePersonalPresenceUI(
            presence: PresenceState?,
            presenceNote: String?,
            status: String?,
            messageOfTheDay: String?,
            meetingDetails: MeetingDetails?
        ) {
            var isUserPresenceFetched = false

            // - Presence NOTE
            presenceNote?.apply {
                // Reads the row's stored info, so update must assign it before calling this
                // method.
                if (shouldShowPresenceNote(info)) {
                    if (isNotEmpty()) {
                        presenceNoteText.text = presenceNote
                        isUserPresenceFetched = true
                    }
                    presenceNoteRow.visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
                } else {
                    presenceNoteRow.visibility = View.GONE
                }
            }
            // - Meeting information
            presence?.apply {
                // Meeting rows need a non-offline presence and meeting details; the subject gates
                // the subject and meeting rows, and location and end time are only shown alongside
                // a subject.
                if (!PresenceHelper.isOffline(presence) && meetingDetails != null) {
                    if (meetingDetails.meetingSubject?.isNotEmpty() == true) {
                        meetingSubjectText.text = meetingDetails.meetingSubject
                        if (meetingDetails.meetingLocation?.isNotEmpty() == true) {
                            meetingLocationText.text = meetingDetails.meetingLocation
                        }
                        if (meetingDetails.meetingEndTime != null) {
                            meetingUntilText.text = DateHelper.formatDefault(meetingDetails.meetingEndTime)
                        }
                        meetingLocationRow.visibility =
                            if (meetingDetails.meetingLocation?.isNotEmpty() == true) View.VISIBLE else View.GONE
                        meetingUntilRow.visibility =
                            if (meetingDetails.meetingEndTime != null) View.VISIBLE else View.GONE
                        isUserPresenceFetched = true
                    }
                    meetingSubjectRow.visibility =
                        if (meetingDetails.meetingSubject?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    meetingRow.visibility =
                        if (meetingDetails.meetingSubject?.isNotEmpty() == true) View.VISIBLE else View.GONE
                } else {
                    meetingRow.visibility = View.GONE
                    meetingSubjectRow.visibility = View.GONE
                    meetingLocationRow.visibility = View.GONE
                    meetingUntilRow.visibility = View.GONE
                }
            }

            // - Status:
            status?.apply {
                if (isNotEmpty()) {
                    statusText.text = status
                    isUserPresenceFetched = true
                }
                statusRow.visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
            }

            // - Message of the day
            messageOfTheDay?.apply {
                if (isNotEmpty()) {
                    messageOfDayText.text = messageOfTheDay
                    isUserPresenceFetched = true
                }
                messageOfDayRow.visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
            }
            personalPresenceRow.visibility = if (isUserPresenceFetched) View.VISIBLE else View.GONE
        }


        /**
         * Only a UserInfo changes the views; the status text is derived from userStatus, which
         * InfoAdapter.update(UserStatus) replaces in place before redrawing row 0.
         */
        fun update(info: BaseInfo) {
            this.info = info
            if (info is UserInfo) {
                updatePersonalPresenceUI(info.actualPresence,
                    info.presenceNote,
                    getUserStatusDisplay(info.userStatus),
                    info.messageOfTheDay, info.meetingDetails)
            }
        }

    }

    /**
     * Stores the flag at once and redraws row 1 on the main thread.
     */
    fun updateSmpRegisterStatus(isRegistered: Boolean) {
        setSmpRegistered(isRegistered)
    }
}
