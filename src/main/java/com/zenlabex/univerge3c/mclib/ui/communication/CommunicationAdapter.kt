/*
 * Shows a sectioned list of call sections, one section of IM chat sessions and one of group chat
 * rooms, and reports taps on any row to observers. Sections live in an index-keyed map, where
 * index 0 holds incoming calls, extra call groups follow, and the IM and group chat sections
 * always come last. `updateCalls` rebuilds that map and moves the IM and group chat indices, so
 * binding and view-type lookup always read the current `imSection` and `gcSection`. `updateIM` and
 * `updateGC` post their work to the main thread, where they swap a section's elements and pick a
 * notification that matches the size change.
 */
package com.zenlabex.univerge3c.mclib.ui.communication

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.app.MCApplication
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.calls.CallGroup
import com.zenlabex.univerge3c.mclib.models.calls.TWCallControlInfo
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession
import com.zenlabex.univerge3c.mclib.models.communication.BaseSection
import com.zenlabex.univerge3c.mclib.models.communication.CallSection
import com.zenlabex.univerge3c.mclib.models.communication.GCSection
import com.zenlabex.univerge3c.mclib.models.communication.IMSection
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.themes.ThemeManager
import com.zenlabex.univerge3c.mclib.utils.LocaleManager
import com.zenlabex.univerge3c.mclib.utils.SingleLiveEvent
import com.zenlabex.univerge3c.mclib.utils.extensions.inflate
import com.zenlabex.univerge3c.mclib.utils.extensions.loadAvatar
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper
import com.zenlabex.univerge3c.mclib.widgets.BadgeManager
import com.phc.section.adapter.SectionedRecyclerViewAdapter
import com.phc.section.adapter.SectionedViewHolder

import java.util.Locale

class CommunicationAdapter(val context: Context) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {

  /**
   * Each row's click listener posts the bound call here; the other two events work the same way
   * for IM sessions and group chat rooms.
   */
  val callSelectedObservable = SingleLiveEvent<CallControlInfo>()
  val imSelectedObservable = SingleLiveEvent<IMChatSession>()
  val gcSelectedObservable = SingleLiveEvent<GroupChatRoom>()
  /**
   * Stays 0, because `updateCalls` always puts the incoming-call section back at key 0.
   */
  private var incomingCallSection = 0
  /**
   * Starts at 1 and is moved by `updateCalls` to follow every extra call section. `gcSection` is
   * always one higher.
   */
  private var imSection = 1
  private var gcSection = 2
  /**
   * Serves as the lock for all three update methods, and `updateIM` and `updateGC` use it to move
   * their work onto the main thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * The keys must stay contiguous from 0, because `getSectionCount` returns the map size and the
   * base adapter asks for sections by index.
   */
  private val sections = hashMapOf<Int, BaseSection>()

  init {
    // Sets up the default layout: incoming calls at 0, IM at 1 and group chats at 2, each with an
    // empty element list.
    sections[incomingCallSection] = CallSection(context.getString(R.string.CONNECTION_INCOMINGCALL_HEADER_TITLE))
    sections[imSection] = IMSection(context.getString(R.string.TEXTCHAT_VIEW_TITLE))
    sections[gcSection] = GCSection(context.getString(R.string.GROUP_CHAT_GROUP_CHATS))
    notifyDataSetChanged()
  }

  /**
   * Any view type other than the three item types gets a header holder. The IM and group chat rows
   * share one layout, and both holders read the same view ids from it.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
    return when (viewType) {
      ViewType.CallItem.type -> {
        CallViewHolder(parent.inflate(R.layout.item_communication_call), this)
      }
      ViewType.ImItem.type -> {
        IMViewHolder(parent.inflate(R.layout.item_communication_gc), this)
      }
      ViewType.GcItem.type -> {
        GCViewHolder(parent.inflate(R.layout.item_communication_gc), this)
      }
      else -> {
        HeaderViewHolder(parent.inflate(R.layout.item_communication_header), this)
      }
    }
  }

  private fun getAllItemsCount(): Int {
    return sections.map { it.value.elementsCount }.sum()
  }

  /**
   * An index with no section counts as empty instead of failing.
   */
  override fun getItemCount(sectionPosition: Int): Int {
    val sectionItem = sections[sectionPosition]
    return sectionItem?.elementsCount ?: 0
  }

  /**
   * Extra call-group sections sit between index 0 and `imSection`, so they reach the `else` branch
   * and also use call rows.
   */
  override fun getItemViewType(sectionIndex: Int, relativePosition: Int, absolutePosition: Int): Int {
    return when (sectionIndex) {
      incomingCallSection -> {
        ViewType.CallItem.type
      }
      imSection -> {
        ViewType.ImItem.type
      }
      gcSection -> {
        ViewType.GcItem.type
      }
      else -> {
        ViewType.CallItem.type
      }
    }
  }

  override fun getSectionCount(): Int {
    return sections.size
  }

  override fun onBindFooterViewHolder(holder: SectionedViewHolder, sectionIndex: Int) {
  }

  @SuppressLint("SetTextI18n")
  override fun onBindHeaderViewHolder(holder: SectionedViewHolder, sectionIndex: Int, expanded: Boolean) {
    // Only the group chat header shows a counter. For example, 3 rooms gives "3/20", and under an
    // Arabic locale the digits are converted. Every other header has its counter cleared so a
    // recycled view keeps no stale text.
    val headerHolder = holder as? HeaderViewHolder
    headerHolder?.let {
      it.title.text = sections[sectionIndex]?.title
      if (sectionIndex == gcSection) {
        val count = "${sections[sectionIndex]?.elementsCount ?: 0}/20"
        it.counter.text = if (LocaleManager.isLocale(Locale("ar"))) {
          LocaleManager.convertToArabic(count)
        } else count
      } else {
        it.counter.text = null
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: SectionedViewHolder, sectionIndex: Int, relativePosition: Int, absolutePosition: Int) {

    (holder as? CallViewHolder)?.let { response ->
      (sections[sectionIndex] as? CallSection)?.elements?.get(relativePosition)?.let {
        // A two-way call is titled with both participants, as in "Alice & Bob". A participant with
        // no name or number shows the unknown-caller string.
        if (it is TWCallControlInfo) {
          val firstParticipantName = it.firstParticipant.getDisplayNameWithNumber() ?: context.getString(R.string.UNKNOWN_CALLER_ID)
          val secondParticipantName = it.secondParticipant.getDisplayNameWithNumber() ?: context.getString(R.string.UNKNOWN_CALLER_ID)
          response.title.text = "$firstParticipantName & $secondParticipantName"
        } else {
          response.title.text = it.getDisplayNameWithNumber() ?: context.getString(R.string.UNKNOWN_CALLER_ID)
        }
        val intendedParty = it.intendedParty
        if (intendedParty != null) {
          // Builds "name(number)" and uses an empty part for whichever field is null, so a missing
          // name with number "100" gives "(100)". The suffix is added only when at least one field
          // is non-empty. For example, "Alice" with intended party Sales/100 becomes "Alice -
          // Sales(100)".
          val intendedPartyString = if (intendedParty.displayName.isNullOrEmpty() && intendedParty.number.isNullOrEmpty()) "" else (intendedParty.displayName ?: "") + "(" + (intendedParty.number ?: "") + ")"

          if (intendedPartyString.isNotEmpty()) {
            response.title.text = "${response.title.text} - $intendedPartyString"
          }
        }
        response.state.text = it.localizedState

        val workgroupTag = it.workgroupTag?.workgroupTag
        if (!workgroupTag.isNullOrEmpty()) {
          // A workgroup tag puts a prefix on the state, so tag "WG1" with state "Ringing" shows
          // "(WG1) Ringing".
          response.state.text = "(" + workgroupTag + ") " + it.localizedState
        }
        // Only tablets mark viewed calls with the selected background. On phones the call row
        // keeps its layout background.
        if (context.resources.getBoolean(R.bool.is_tablet)) {
          response.parent.setBackgroundResource(
              ThemeManager.getAttributeResID(
                  if (it.isViewed)
                    R.attr.buttonSelectedBackground
                  else
                    R.attr.buttonMainBackgroundColor
              ))
        }
        // The listener is reset on every bind, so a recycled row always reports the call it
        // currently shows.
        response.parent.setOnClickListener { _ ->
          callSelectedObservable.postValue(it)
        }
      }
    }

    (holder as? IMViewHolder)?.let { response ->
      (sections[sectionIndex] as? IMSection)?.elements?.get(relativePosition)?.let {
        item ->

        with(item.chatItems.lastOrNull() as IMChatItem?) {
          // `MessageHelper.parseMessage` is called on the last item before its message text is
          // read.
          this?.let { MessageHelper.parseMessage(it) }
          response.title.text = item.destinationContactInfo?.displayName
          if (this == null) response.message.text = null
          this?.let {
            val fileTransfer = it.fileTransferInfo
            if (fileTransfer != null) {
              // A file transfer shows the localized request label, two spaces and the file name,
              // in place of the message text.
              response.message.text = MCApplication.application.getString(R.string.FILE_TRANSFER_REQUEST) + "  " + fileTransfer.fileName

            } else {
              response.message.text = it.message

            }
          }
          (item.destinationContactInfo as? UserInfo)?.let {
            // A contact of type `UserInfo` gets its avatar loaded from its image URL. A null or
            // non-`UserInfo` contact falls through to the tinted IM icon.
            response.image.loadAvatar(it.imageUrl, true)
          } ?: response.image.setImageDrawable(ThemeManager.getDrawableWithTintAttr(R.drawable.button_im, R.attr.secondaryIconColor))
          val communicationDate = this?.communicationDate
          response.date.text = communicationDate
          // The date view is hidden when there is no last item or its date is empty, so the row
          // takes no space for it.
          if (!communicationDate.isNullOrEmpty()) response.date.visibility = View.VISIBLE else response.date.visibility = View.GONE

          response.parent.setOnClickListener {
            imSelectedObservable.postValue(item)
          }
          response.parent.setBackgroundResource(
              ThemeManager.getAttributeResID(
                  if (item.isViewed)
                    R.attr.buttonSelectedBackground
                  else
                    R.attr.buttonMainBackgroundColor
              ))

          // The badge attached to the avatar shows the session's unread count.
          response.badge.setBadgeNumber(item.unreadMessages)

        }

      }
    }

    (holder as? GCViewHolder)?.let { response ->
      (sections[sectionIndex] as? GCSection)?.elements?.get(relativePosition)?.let {
        item ->

        with(item.lastMessage) {

          response.title.text = item.displayName
          // A room with no last message shows no preview text.
          if (this == null) {
            response.message.text = null
          }
          // When the sender's display name is known, the preview is prefixed with it, as in "Bob:
          // hi". Otherwise only the message text is shown.
          this?.message?.let { message ->
            response.message.text = message
            if (this?.userRawInfo?.displayName != null) {
              response.message.text = "${this?.userRawInfo?.displayName}: ${this?.message}"
            }
          }
          // The first color fills a circle behind the icon and the second tints the icon. When
          // `iconColors` is null, the row keeps whatever the view already had.
          item.iconColors?.let { colors ->
            response.image.background = getCircleDrawable(colors.first)
            response.image.setImageDrawable(ThemeManager.colorDrawable(response.image.drawable, colors.second))
          }
          response.parent.setOnClickListener {
            gcSelectedObservable.postValue(item)
          }
          response.date.text = this?.displayTime
          if (!this?.displayTime.isNullOrEmpty()) response.date.visibility = View.VISIBLE else response.date.visibility = View.GONE
          response.parent.setBackgroundResource(
              ThemeManager.getAttributeResID(
                  if (item.isViewed)
                    R.attr.buttonSelectedBackground
                  else R.attr.buttonMainBackgroundColor
              ))
          // A room with unread messages gets a red title. A room with none goes back to the
          // theme's secondary text color, which also resets a recycled red row.
          val unreadMess = item.unreadMessages
          response.badge.setBadgeNumber(unreadMess)
          if (unreadMess == 0)
            response.title.setTextColor(context.resources.getColor(ThemeManager.getAttributeResID(R.attr.secondaryTextColor)))
          else
            response.title.setTextColor(Color.RED)
        }
      }
    }
  }

  /**
   * Returns a new oval filled with one solid color each time it is called, for use as the round
   * background behind a group chat icon.
   */
  private fun getCircleDrawable(color: Int): Drawable {
    return GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      setColor(color)
    }
  }

  /**
   * The positive values are the only types `getItemViewType` returns, and `onCreateViewHolder`
   * compares against them.
   */
  private enum class ViewType(val type: Int) {
    Item(-1),
    Header(-2),
    Footer(-3),
    CallItem(0),
    ImItem(1),
    GcItem(2),
  }

  class CallViewHolder(itemView: View, val adapter: CommunicationAdapter) : SectionedViewHolder(itemView) {
    val parent: View = itemView.findViewById(R.id.call_layout)
    /**
     * The title is set to selected, which a marquee-ellipsized `TextView` needs before it will
     * scroll.
     */
    val title = itemView.findViewById<TextView>(R.id.call_display_name).apply {
      this.isSelected = true
    }
    val state: TextView = itemView.findViewById(R.id.call_state)
  }

  class GCViewHolder(itemView: View, val adapter: CommunicationAdapter) : SectionedViewHolder(itemView) {
    val parent: View = itemView.findViewById(R.id.im_layout)
    val title = itemView.findViewById<TextView>(R.id.im_display_name).apply {
      this.isSelected = true
    }
    val image: ImageView = itemView.findViewById(R.id.im_image)
    val date: TextView = itemView.findViewById(R.id.im_last_date)
    val message: TextView = itemView.findViewById(R.id.im_text)
    /**
     * Each holder builds its own badge bound to the avatar image, offset slightly from its gravity
     * corner, and starts it at 0.
     */
    val badge = BadgeManager.with(adapter.context)
        .setBadgeNumber(0)
        .setGravityOffset(0f, 2f, true)
        .bindTarget(image)
  }

  class HeaderViewHolder(itemView: View, val adapter: CommunicationAdapter) : SectionedViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.header_title)
    val counter: TextView = itemView.findViewById(R.id.header_count)
  }

  class IMViewHolder(itemView: View, val adapter: CommunicationAdapter) : SectionedViewHolder(itemView) {
    val parent: View = itemView.findViewById(R.id.im_layout)
    /**
     * The IM title is forced to the default typeface, unlike the group chat title that shares the
     * layout.
     */
    val title = itemView.findViewById<TextView>(R.id.im_display_name).apply {
      this.typeface = Typeface.DEFAULT
      this.isSelected = true
    }
    val image: ImageView = itemView.findViewById<ImageView>(R.id.im_image).apply {
      // Sets the default tinted icon at creation, so a row shows it before any avatar loads.
      this.setImageDrawable(ThemeManager.getDrawableWithTintAttr(R.drawable.button_im, R.attr.secondaryIconColor))

    }
    val date: TextView = itemView.findViewById(R.id.im_last_date)
    val message: TextView = itemView.findViewById(R.id.im_text)
    val badge = BadgeManager.with(adapter.context)
        .setBadgeNumber(0)
        .setGravityOffset(0f, 2f, true)
        .bindTarget(image)
  }

  /**
   * Runs on the calling thread, unlike `updateIM` and `updateGC`. The incoming-call section object
   * and the IM and group chat sections are kept, and every other call section is dropped and
   * rebuilt from `items`.
   */
  fun updateCalls(items: ArrayList<CallGroup>, callback: () -> Unit) {
    synchronized(handler) {
      val v = sections[incomingCallSection] as CallSection
      v.elements.clear()
      val im = sections[imSection]
      val gc = sections[gcSection]
      sections.clear()
      sections[incomingCallSection] = v

      // Groups with id "INCOMING_CALL" are all merged into section 0. Every other group gets its
      // own section at 1, 2, and so on. For example, two such groups take keys 1 and 2, which
      // moves IM to 3 and group chats to 4.
      var i = 1
      items.forEach { callGroup ->
        if (callGroup.groupId == "INCOMING_CALL") {
          v.elements.addAll(callGroup.calls)
        } else {
          val call = CallSection(callGroup.name)
          call.elements.addAll(callGroup.calls)
          sections[i] = call
          i++
        }
      }
      imSection = i
      gcSection = i + 1
      // The IM and group chat sections are always in the map, because `init` adds them and this
      // method puts them back each time.
      sections[imSection] = im!!
      sections[gcSection] = gc!!
      // The callback runs before the list is refreshed.
      callback.invoke()
      notifyDataSetChanged()
    }
  }

  fun updateIM(items: ArrayList<IMChatSession>, callback: () -> Unit) {
    synchronized(handler) {
      // The lock covers only the posting. The block itself runs later on the main thread, outside
      // the lock, and reads whatever `imSection` is at that time.
      handler.post {
        (sections[imSection] as? IMSection)?.let {
          val previousElements = ArrayList(it.elements)
          it.elements.clear()
          if (items.size > 1) {
            // Sorts the caller's own list in place, newest last message first, using the date of
            // each session's last chat item.
            items.sortByDescending { item ->
              DateHelper.formatDefaultToDate(item.chatItems.lastOrNull()?.date)
            }
          }
          // Growth from a non-empty list goes through `notifySectionItemAdded`, whose lambda fills
          // the elements and returns the new count. Growth from empty fills the elements and
          // refreshes everything.
          if (items.size > previousElements.size) {
            if (previousElements.size != 0)
              notifySectionItemAdded(imSection) {
                it.elements.addAll(items)
                return@notifySectionItemAdded items.size
              }
            else {
              it.elements.addAll(items)
              notifyDataSetChanged()
            }
          } else if (items.size < previousElements.size) {
            // Finds the first position where the new and old session hold the same destination
            // user id, ignoring case. It defaults to 0, so old [A,B,C] and new [B,C] match at no
            // position and pass 0.
            var startIndex = 0
            for (i in 0 until items.size) {
              if (items[i].destinationUserID.equals(previousElements[i].destinationUserID, true)) {
                startIndex = i
                break
              }
            }
            notifySectionItemRemoved(imSection, startIndex) { _ ->
              it.elements.addAll(items)
            }

          } else {
            it.elements.addAll(items)
            // An unchanged, non-zero size refreshes only this section. When both lists are empty,
            // the whole list is refreshed.
            if (previousElements.size != 0 || items.size != 0)
              notifySectionChanged(imSection)
            else notifyDataSetChanged()
          }
        }
        // Runs on the main thread after the elements are swapped, even when no IM section was
        // found.
        callback.invoke()
      }
    }
  }

  /**
   * Follows the same steps as `updateIM` for the group chat section, except that rooms keep the
   * caller's order and the shrink case matches on room name, ignoring case.
   */
  fun updateGC(items: ArrayList<GroupChatRoom>, callback: () -> Unit) {
    synchronized(handler) {
      handler.post {
        (sections[gcSection] as? GCSection)?.let {
          val previousElements = ArrayList(it.elements)
          it.elements.clear()
          when {
            items.size > previousElements.size -> {
              if (previousElements.size != 0)
                notifySectionItemAdded(gcSection) {
                  it.elements.addAll(items)
                  return@notifySectionItemAdded items.size
                }
              else {
                it.elements.addAll(items)
                notifyDataSetChanged()
              }
            }
            items.size < previousElements.size -> {
              var startIndex = 0
              for (i in 0 until items.size) {
                if (items[i].roomName.equals(previousElements[i].roomName, true)) {
                  startIndex = i
                  break
                }
              }

              // `startIndex` is 0 unless some position holds the same room name in both lists. For
              // example, old [X,Y] and new [Y] give 0.
              notifySectionItemRemoved(gcSection, startIndex) { _ ->
                it.elements.addAll(items)
              }
            }
            else -> {
              it.elements.addAll(items)
              if (previousElements.size != 0 || items.size != 0)
                notifySectionChanged(gcSection)
              else notifyDataSetChanged()
            }
          }
        }
        // Like the IM callback, this runs on the main thread after the swap.
        callback.invoke()
      }
    }
  }
}
