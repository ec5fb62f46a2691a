/*
 * Feeds a sectioned RecyclerView with up to two call participants, each drawn as a contact row
 * with name, number, avatar and an optional group-paging label. Callers push data through
 * updateFirstParticipant and updateSecondParticipant. Each posts onto the main looper, stores the
 * participant under key 0 or 1 of a SparseArray together with the latest call object, and
 * refreshes the whole list. Binding reads that array by position, while the shared call object
 * supplies number and group-paging details; a two-way call is split by whether the row is the
 * first or second participant. Tapping a row hands the participant's identifier to
 * participantObservable unless disclosure is hidden.
 */
package com.zenlabex.univerge3c.mclib.ui.call

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.models.data.AddressCategory
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.AddressInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ContactInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.ExternalInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.phc.section.adapter.SectionedRecyclerViewAdapter
import com.phc.section.adapter.SectionedViewHolder

/**
 * When hideDisclosure is true, rows show no disclosure icon and get no click listener, so
 * participantObservable is never invoked.
 */
class CallParticipantsAdapter(val context: Context, val hideDisclosure: Boolean = false) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    enum class Sections(val index: Int) {
        Participants(0),
        Status(1),
        Actions(2)
    }

    /**
     * 10 sits apart from the section indices and from the base adapter's -2 header type, so
     * onCreateViewHolder can tell participant rows from every other view type.
     */
    enum class Items(val index: Int) {
        Participants(10)
    }

    /**
     * Holds the last call passed along with a non-null participant; removing a participant leaves
     * it unchanged, and both rows read it when bound.
     */
    private var call: CallControlInfo? = null

    var participantObservable: ((String) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Key 0 holds the first participant and key 1 the second, and a row's relative position is
     * used as the index into the stored entries when binding.
     */
    private val participants = SparseArray<BaseInfo>()

    init {
        // Footer rows are turned on, and onBindFooterViewHolder leaves them exactly as created.
        shouldShowFooters(true)
    }

    @SuppressLint("RestrictedApi")
    override fun getItemViewType(position: Int): Int {
        // -2 is the base adapter's header view type
        if (super.getItemViewType(position) == -2) {
            // The Participants section's header gets type 0 instead of the base type; since only
            // type 10 yields a ParticipantsViewHolder, this header is built as an EmptyViewHolder
            // wrapping a plain View.
            return when (position) {
                getSectionHeaderIndex(Sections.Participants.index) -> {
                    Sections.Participants.index
                }
                else -> {
                    super.getItemViewType(position)
                }
            }
        }
        return super.getItemViewType(position)
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return when (section) {
            Sections.Participants.index -> {
                Items.Participants.index
            }
            else -> {
                super.getItemViewType(section, relativePosition, absolutePosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        return when (viewType) {
            Items.Participants.index -> {
                ParticipantsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false))
            }
            else -> {
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    /**
     * Shows the GROUP_PAGE_LABEL string formatted with gpaInfo as its argument, or removes the
     * view from layout when gpaInfo is empty.
     */
    private fun setGpaInfo(groupPagingInfo: TextView, gpaInfo: String) {
        if (gpaInfo.isNotEmpty()) {
            groupPagingInfo.visibility = View.VISIBLE
            groupPagingInfo.text = String.format(context.getString(com.zenlabex.univerge3c.mclib.R.string.GROUP_PAGE_LABEL), gpaInfo)
        } else {
            groupPagingInfo.visibility = View.GONE
        }
    }

    override fun getItemCount(sectionIndex: Int): Int {
        return if (sectionIndex == Sections.Participants.index) {
            // One row per stored participant, so 0, 1 or 2.
            participants.size()
        } else {
            0
        }
    }

    override fun getSectionCount(): Int {
        // Only the Participants section, index 0, is laid out.
        return 1
    }

    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {

    }

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        // A nullable cast, so holders of any other type leave the header untouched.
        val viewHolder = (holder as? ParticipantsViewHolder)

        viewHolder?.name?.text = section.toString()
    }

    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val viewHolder = (holder as? ParticipantsViewHolder)

        viewHolder?.also {
            // Positions map to entries in key order. With only the second participant stored,
            // relativePosition 0 yields it and keyAt(0) is 1, so isSecondParticipant is true.
            val baseInfo = if (relativePosition < participants.size()) participants.valueAt(relativePosition) else null
            baseInfo?.also {
                val isSecondParticipant: Boolean = (participants.keyAt(relativePosition) > 0)

                if (baseInfo.isAnonymous) {
                    LogManager.d("[CALL] CallParticipantsAdapter participant is anonymous")

                    viewHolder.name.text = context.getString(R.string.UNKNOWN_CALLER_ID)
                    viewHolder.disclosure.visibility = View.GONE
                    viewHolder.image.setImageResource(R.drawable.image_user_no)
                    viewHolder.number.text = ""
                    viewHolder.groupPagingInfo.visibility = View.GONE
                    // Rows are recycled, so any listener left by an earlier named participant is
                    // cleared here.
                    viewHolder.parent.setOnClickListener(null)
                } else {
                    LogManager.d("[CALL] CallParticipantsAdapter participant is not anonymous, name: ${baseInfo.displayName}")

                    viewHolder.name.text = baseInfo.displayName
                    var groupPagingInfo: String = ""

                    call?.also {
                        // For a two-way call, the row's key picks which side's number and
                        // group-paging data to show; a null side number falls back to
                        // baseInfo.number.
                        if (call is TWCallControlInfo) {
                            if (isSecondParticipant) {
                                viewHolder.number.text = (call as TWCallControlInfo).secondParticipant.number ?: baseInfo.number
                                if ((call as TWCallControlInfo).secondParticipant.gpaCall) {
                                    if ((call as TWCallControlInfo).secondParticipant.gpaNumber.isNotEmpty()) {
                                        // With gpaName Sales and gpaNumber 200 the label reads
                                        // Sales (200). With an empty name it is just 200, and with
                                        // an empty number no label is shown.
                                        if ((call as TWCallControlInfo).secondParticipant.gpaName.isNotEmpty()) {
                                            groupPagingInfo = "${(call as TWCallControlInfo).secondParticipant.gpaName} (${(call as TWCallControlInfo).secondParticipant.gpaNumber})"
                                        } else {
                                            groupPagingInfo = (call as TWCallControlInfo).secondParticipant.gpaNumber
                                        }
                                    }
                                }
                            } else {
                                viewHolder.number.text = (call as TWCallControlInfo).firstParticipant?.number ?: baseInfo.number
                                if ((call as TWCallControlInfo).firstParticipant.gpaCall) {
                                    if ((call as TWCallControlInfo).firstParticipant.gpaNumber.isNotEmpty()) {
                                        if ((call as TWCallControlInfo).firstParticipant.gpaName.isNotEmpty()) {
                                            groupPagingInfo = "${(call as TWCallControlInfo).firstParticipant.gpaName} (${(call as TWCallControlInfo).firstParticipant.gpaNumber})"
                                        } else {
                                            groupPagingInfo = (call as TWCallControlInfo).firstParticipant.gpaNumber
                                        }
                                    }
                                }
                            }
                        } else {
                            viewHolder.number.text = (call as? CallControlInfo)?.number ?: baseInfo.number
                            // Unlike the two-way branch, a label is built here only when both name
                            // and number are non-empty.
                            if ((call as CallControlInfo).gpaCall) {
                                if ((call as CallControlInfo).gpaName.isNotEmpty() && (call as CallControlInfo).gpaNumber.isNotEmpty()) {
                                    groupPagingInfo = "${(call as CallControlInfo).gpaName} (${(call as CallControlInfo).gpaNumber})"
                                }
                            }
                        }
                        // Called only inside the call block, after one of the branches has chosen
                        // the label text.
                        setGpaInfo(viewHolder.groupPagingInfo, groupPagingInfo)
                    }

                    viewHolder.disclosure.visibility = if (!hideDisclosure) View.VISIBLE else View.GONE

                    // Only a UserInfo with a non-empty imageUrl loads a remote avatar. Other types
                    // get a fixed drawable, and an AddressInfo gets the conference-bridge image
                    // when its category is ConferenceBridge.
                    when (baseInfo) {
                        is UserInfo -> {
                            if (baseInfo.imageUrl.isNullOrEmpty()) {
                                viewHolder.image.setImageResource(R.drawable.image_user_no)
                            } else {
                                viewHolder.image.loadAvatar(baseInfo.imageUrl, true)
                            }
                        }
                        is ContactInfo -> {
                            viewHolder.image.setImageResource(R.drawable.image_user_no)
                        }
                        is AddressInfo -> {
                            viewHolder.image.setImageResource(if (baseInfo.addressCategory == AddressCategory.ConferenceBridge) R.drawable.image_conference_bridge else R.drawable.image_address)
                        }
                        is ExternalInfo -> {
                            viewHolder.image.setImageResource(R.drawable.image_user_no)
                        }
                    }

                    if (!hideDisclosure) {
                        viewHolder.parent.setOnClickListener {
                            // Reads the identifier at tap time rather than at bind time, and skips
                            // the callback when it is null.
                            baseInfo.identifier?.also { identifier ->
                                participantObservable?.invoke(identifier)
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateFirstParticipant(callInfo: CallControlInfo?, info: BaseInfo?) {
        // Posted to the main looper so the SparseArray and the call field change on the thread
        // RecyclerView binds on, whichever thread calls this.
        handler.post {
            info?.let {
                this.call = callInfo
                // A non-null info replaces both the call and key 0; a null info drops key 0 but
                // keeps the previous call.
                participants.put(0, it)
            } ?: run {
                participants.remove(0)
            }
            // A full refresh is needed because removing key 0 shifts the second participant to
            // position 0.
            notifyDataSetChanged()
        }
    }

    fun updateSecondParticipant(callInfo: CallControlInfo?, info: BaseInfo?) {
        handler.post {
            info?.let {
                this.call = callInfo
                // Works like updateFirstParticipant but uses key 1, which binding treats as the
                // second participant.
                participants.put(1, it)
            } ?: run {
                participants.remove(1)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Holder for headers, footers and any view type other than 10.
     */
    class EmptyViewHolder(itemView: View) : SectionedViewHolder(itemView)

    /**
     * Looks up every view once at creation, and onBindViewHolder fills them each time the row is
     * bound.
     */
    class ParticipantsViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        val parent: View = itemView.findViewById(R.id.item_contact_container)
        val name: TextView = itemView.findViewById(R.id.contact_name)
        val number: TextView = itemView.findViewById(R.id.contact_message)
        val image: ImageView = itemView.findViewById(R.id.contact_image)
        val disclosure: ImageView = itemView.findViewById(R.id.contact_disclosure)
        val groupPagingInfo: TextView = itemView.findViewById(R.id.group_paging_info)
    }
}
