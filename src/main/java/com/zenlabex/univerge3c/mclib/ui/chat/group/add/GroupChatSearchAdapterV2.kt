/*
 * A sectioned adapter for chat sessions, built on SectionedRecyclerViewAdapter, with two fixed
 * sections: local contacts and all contacts. The sections sit in a map keyed by SectionType.index,
 * and each title comes from a string resource at construction. Section and item counts are read
 * from that map. A Header view type gets the section header layout, and every other type gets the
 * contact row layout.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.group.add

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.phc.section.adapter.SectionedRecyclerViewAdapter
import com.phc.section.adapter.SectionedViewHolder

class GroupChatSearchAdapterV2(val context: Context) :
    SectionedRecyclerViewAdapter<SectionedViewHolder>() {

    /**
     * The title is mutable. Each instance gets its own empty elements list by default.
     */
    data class Section(var title: String, val elements: ArrayList<IMChatSession> = arrayListOf())

    /**
     * onCreateViewHolder checks only for Header's -2. Item, Footer, Contact and any other type all
     * get a contact row.
     */
    private enum class ViewType(val type: Int) {
        Item(-1), Header(-2), Footer(-3), Contact(0)
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by SectionType.index, so getSectionCount is the number of entries, which is two after
     * init.
     */
    private val sections = hashMapOf<Int, Section>()

    override fun getSectionCount(): Int {
        return sections.size
    }

    override fun getItemCount(sectionIndex: Int): Int {
        // An index with no entry counts as an empty section.
        return sections[sectionIndex]?.elements?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        return if (viewType == ViewType.Header.type) {
            val view = parent.inflate(R.layout.item_group_chat_section_header)
            GCHeader(view)
        } else {
            val view = parent.inflate(R.layout.item_group_chat_search)
            GCViewHolder(view)
        }
    }

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        TODO("not implemented")
    }

    override fun onBindFooterViewHolder(holder: SectionedViewHolder, section: Int) {}

    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        TODO("not implemented")
    }

    /**
     * The indices are both the map keys and the section positions: local contacts first, then all
     * contacts.
     */
    private enum class SectionType(val index: Int) {
        LOCAL_CONTACTS(0), ALL_CONTACTS(1)
    }

    /**
     * This runs after the property initializers declared above it, so sections already exists when
     * it is filled here.
     */
    init {
        sections[SectionType.LOCAL_CONTACTS.index] =
            Section(context.getString(R.string.GROUP_CHAT_LOCAL_CONTACTS))
        sections[SectionType.ALL_CONTACTS.index] =
            Section(context.getString(R.string.GROUP_CHAT_ALL_CONTACTS))
    }

    /**
     * The cast requires the header layout's root view to be a TextView; any other root throws
     * ClassCastException.
     */
    class GCHeader(itemView: View) : SectionedViewHolder(itemView) {
        val title: TextView = itemView as TextView
    }

    /**
     * Looks up the same view IDs as the row holder in GroupChatSearchAdapter, because both
     * adapters inflate item_group_chat_search.
     */
    class GCViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.contact_image)
        val title: TextView = itemView.findViewById(R.id.contact_name)
        val message: TextView = itemView.findViewById(R.id.contact_message)
        val checkBox: CheckBox = itemView.findViewById(R.id.contact_disclosure)
    }

}
