/*
 * Shows the current calls in a sectioned RecyclerView list and reports which call the user taps.
 * DMCommunicationAdapter keeps a map from section index to section, and section 0 always holds
 * incoming calls. updateCalls rebuilds that map from a list of call groups and then refreshes the
 * whole list. The library then asks for section and item counts and binds a header or a call row
 * per position. Tapping a row posts that call to callSelectedObservable.
 */
package com.zenlabex.univerge3c.mclib.dialermode.ui.communication

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallGroup
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.communication.BaseSection
import com.zenlabex.univerge3c.mclib.models.communication.CallSection
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.phc.section.adapter.SectionedRecyclerViewAdapter
import com.phc.section.adapter.SectionedViewHolder

class DMCommunicationAdapter(val context: Context): SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    /**
     * getItemViewType only ever returns CallItem, and onCreateViewHolder tests only for CallItem,
     * so every other view type gets a HeaderViewHolder.
     */
    private enum class ViewType(val type: Int) {
        Item(-1),
        Header(-2),
        Footer(-3),
        CallItem(0)
    }

    /**
     * Carries the call whose row was tapped; DMCommunicationFragment observes it to open call
     * control.
     */
    val callSelectedObservable = SingleLiveEvent<CallControlInfo>()

    /**
     * Stays 0, so the incoming-call section is always the first section after each updateCalls.
     */
    private var incomingCallSection = 0

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by section index; updateCalls keeps the keys contiguous from 0, which getSectionCount
     * depends on because it returns the map size.
     */
    private val sections  = HashMap<Int, BaseSection>()

    init {
        sections[incomingCallSection] = CallSection(context.getString(R.string.CONNECTION_INCOMINGCALL_HEADER_TITLE))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        if (viewType == ViewType.CallItem.type) {
            return CallViewHolder(parent.inflate(R.layout.item_communication_call), this)
        } else {
            return HeaderViewHolder(parent.inflate(R.layout.item_communication_header), this)
        }
    }

    override fun getItemCount(sectionIndex: Int): Int {
        // A section index missing from the map reports zero items.
        return sections[sectionIndex]?.elementsCount ?: 0
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        return ViewType.CallItem.type
    }


    override fun getSectionCount(): Int {
        return sections.size
    }


    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {
        return
    }

    @SuppressLint("SetTextI18n")
    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        (holder as? HeaderViewHolder)?.run {
            this.title.text = sections[section]?.title
            // The counter is cleared, so headers show only a title.
            this.counter.text = null
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        (holder as? CallViewHolder)?.run {
            val envelope: CallSection? = sections[section] as? CallSection
            envelope?.run {
                val item = this.elements?.get(relativePosition)
                item?.run {
                    when(this) {
                        is TWCallControlInfo -> {
                            // A two-way call is titled "first & second"; each participant falls
                            // back to the unknown-caller string on its own.
                            val firstDisplay = this.firstParticipant.getDisplayNameWithNumber() ?: context.getString(R.string.UNKNOWN_CALLER_ID)
                            val secondDisplay = this.secondParticipant.getDisplayNameWithNumber() ?: context.getString(R.string.UNKNOWN_CALLER_ID)
                            holder.title.text = "$firstDisplay & $secondDisplay"
                        }
                        else -> {
                            holder.title.text = this.getDisplayNameWithNumber() ?: context.getString(R.string.UNKNOWN_CALLER_ID)
                        }
                    }
                    holder.state.text = localizedState
                    // Viewed calls get the selected background attribute and the others get the
                    // main one, resolved for the current theme by ThemeManager.
                    holder.parent.setBackgroundResource(ThemeManager.getAttributeResID(
                        if (isViewed) R.attr.buttonSelectedBackground else R.attr.buttonMainBackgroundColor))
                    // The listener is replaced on every bind, so a recycled row always posts the
                    // call it currently shows.
                    holder.parent.setOnClickListener({
                        callSelectedObservable.postValue(this)
                    })
                }
            }
        }
    }


    fun updateCalls(items: ArrayList<CallGroup>) {
        // Locking on handler stops two concurrent updateCalls from interleaving their
        // clear-and-rebuild of sections.
        synchronized(handler) {
            val envelope: CallSection = sections[incomingCallSection] as CallSection
            // The incoming section object is reused and only emptied, so its localized header
            // title carries over between updates.
            envelope.elements.clear()
            sections.clear()
            sections[incomingCallSection] = envelope
            var index = 1

            // For example, groups [A, INCOMING_CALL, B] produce section 0 with the incoming calls,
            // section 1 for A and section 2 for B, numbered in list order.
            items.forEach {
                if (it.groupId == "INCOMING_CALL")
                    envelope.elements.addAll(it.calls)
                else {
                    val updatedEnvelope = CallSection(it.name)
                    updatedEnvelope.elements.addAll(it.calls)
                    sections[index++] = updatedEnvelope
                }
            }
            notifyDataSetChanged()
        }
    }

    class HeaderViewHolder(itemView: View, val adapter: DMCommunicationAdapter): SectionedViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.header_title)
        val counter: TextView = itemView.findViewById(R.id.header_count)
    }

    class CallViewHolder(itemView: View, val adapter: DMCommunicationAdapter): SectionedViewHolder(itemView) {
        val parent: View = itemView.findViewById(R.id.call_layout)
        val title: TextView = itemView.findViewById(R.id.call_display_name)
        val state: TextView = itemView.findViewById(R.id.call_state)

        /**
         * A TextView must be selected for marquee scrolling to run, so the title is selected once
         * when the holder is created.
         */
        init { title.isSelected = true }
    }

}
