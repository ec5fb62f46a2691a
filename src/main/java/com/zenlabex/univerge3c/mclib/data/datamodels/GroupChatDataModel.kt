/*
 * Keeps group chat state for the UI: it loads rooms, archives and history through network-bound
 * resources and turns server events into room updates. Methods change fields of the rooms the
 * repository returns (unread count, conversation, participants, flags), then post fresh Resource
 * values to chatRoomsObservable and to the room's own observable, which is keyed by room name.
 * Server events go through onGroupChatEvent into a queue that is drained one event at a time. Each
 * event goes to the invitation handler, then the participant status handler, then the new message
 * handler, stopping at the first that returns true. Events for rooms that are missing or not yet
 * initialized are stored in missedEvents, and presence changes clear the repository and reload
 * rooms when the user comes back online.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.annotation.SuppressLint
import androidx.annotation.MainThread
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.base.Resource.Status
import com.zenlabex.univerge3c.mclib.api.models.data.PresenceState
import com.zenlabex.univerge3c.mclib.api.models.events.Event
import com.zenlabex.univerge3c.mclib.api.models.events.GroupChatMessageEvent
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveMessageLogByCountResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendGroupChatMessageResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.observable.DataObservable
import com.zenlabex.univerge3c.mclib.data.observable.MutableDataObservable
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.GroupChatRepository
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.chat.group.SystemMessageType
import com.zenlabex.univerge3c.mclib.models.contacts.ContactRawInfo
import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.GroupChatViewModel
import com.zenlabex.univerge3c.mclib.viewmodel.utils.MessageHelper
import io.reactivex.Flowable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue

/**
 * Room state is keyed by the exact room name string, while user names and identifiers are compared
 * ignoring case throughout.
 */
@Suppress("SpellCheckingInspection", "UNUSED_PARAMETER")
class GroupChatDataModel constructor(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider) {
	
	/**
	 * Both repositories are resolved through getRepository on every access rather than being
	 * stored in a field.
	 */
	internal val groupChatRepository get() = getRepository(GroupChatRepository::class.java)
	internal val userInfoRepository get() = getRepository(ContactInfoRepository::class.java)
	
	/**
	 * Holds current Rooms.
	 */
	internal val chatRoomsObservable = MutableDataObservable<Resource<ArrayList<GroupChatRoom>>>()
	
	/**
	 * Held Observable objects for each room.
	 */
	internal val chatRoomObservableMap = HashMap<String, MutableDataObservable<Resource<GroupChatRoom>>>()
	
	/**
	 * Holds current GroupChat Archive Rooms.
	 */
	private val chatRoomsArchiveObservable = MutableDataObservable<Resource<ArrayList<GroupChatRoom>>>()
	
	/**
	 * Held Archived Observable objects for each room.
	 */
	internal val chatRoomHistoryObservableMap = HashMap<String, MutableDataObservable<Resource<GroupChatRoom>>>()
	
	/**
	 * Only ever receives true, when room creation ends in an error; nothing here posts false.
	 */
	private val chatRoomCreateErrorObservable = MutableDataObservable<Boolean>()
	
	/**
	 * Queue implementation for received events from server.
	 */
	private val eventQueue = LinkedBlockingQueue<Event>()
	
	/**
	 * Maintains missed events, early before it finish loading its content.
	 */
	internal val missedEvents = HashMap<String, ArrayList<Event>>()
	
	/**
	 * Set while processNextEvent drains the queue; onGroupChatEvent reads and sets it under the
	 * eventQueue lock, so a caller that finds it true only enqueues.
	 */
	@Volatile
	private var isQueueProcessingEvents: Boolean = false
	
	/**
	 * Data Model private call for GroupChatArchive
	 */
	private val groupChatArchiveCall: NetworkBoundResource<ArrayList<GroupChatRoom>> = createGroupChatArchiveCall()
	
	/**
	 * How many rooms loaded.
	 */
	val roomsCount: Int
		get() = groupChatRepository.roomCount
	
	/**
	 * Read from the repository on each access; nothing is cached here.
	 */
	val unreadSessionsCount: Int
		get() = groupChatRepository.getUnreadSessionsCount()
	
	fun isGroupChatFeatureAvailable(): Boolean = groupChatRepository.isGroupChatFeatureAvailable()
	
	/**
	 * Runs once while the model is constructed, so every getGroupChatArchive call reuses this one
	 * resource and only the force flag differs; each Resource it emits goes to
	 * chatRoomsArchiveObservable.
	 */
	private fun createGroupChatArchiveCall(): NetworkBoundResource<ArrayList<GroupChatRoom>> =
			GroupChatArchiveResource(this).attach { localData ->
				chatRoomsArchiveObservable.postValue(localData)
			}
	
	/**
	 * Retrieve the rooms associated with this user
	 */
	private fun getChatRooms() {
		// When the repository reports no group chat support, nothing is requested or posted, so
		// observers keep their previous value.
		if (groupChatRepository.supportsGroupChat()) {
			// A new resource is built on each call, and every Resource it reports is forwarded
			// unchanged to the room list observable.
			GroupChatRoomsResource(this).observe { localData ->
				chatRoomsObservable.postValue(localData)
			}
		}
	}
	
	/**
	 * The repository is cleared before rooms are reloaded; null user details count as not Offline,
	 * so rooms are reloaded in that case too.
	 */
	fun capabilitiesChangedEvent() {
		groupChatRepository.clear()
		if (userInfoRepository.getMyUserDetails()?.presence != PresenceState.Offline) {
			getChatRooms()
		}
	}
	
	/**
	 * Going Offline clears rooms and posts an error with the message Offline; leaving Offline for
	 * any other state reloads through capabilitiesChangedEvent; a change between two non-Offline
	 * states does nothing.
	 */
	fun onPresenceChanged(oldState: PresenceState, newState: PresenceState) {
		if (newState == PresenceState.Offline) {
			groupChatRepository.clear()
			chatRoomsObservable.postValue(Resource.error("Offline"))
		}
		if (oldState == PresenceState.Offline && newState != PresenceState.Offline) {
			capabilitiesChangedEvent()
		}
	}
	
	fun getChatRoomsObservable(): DataObservable<Resource<ArrayList<GroupChatRoom>>> = chatRoomsObservable
	
	/**
	 * Retrieve the group chat archive rooms
	 * @param force
	 */
	fun getGroupChatArchive(force: Boolean = false) {
		// Passes force to the shared archive resource built at construction.
		groupChatArchiveCall.observe(force)
	}
	
	fun getGroupChatArchiveObservable(): DataObservable<Resource<ArrayList<GroupChatRoom>>> {
		return chatRoomsArchiveObservable
	}
	
	/**
	 * Returns Chat messages between the selected time period
	 *
	 *
	 * isForHistoryOnly default value = true.
	 *
	 * @param roomName
	 * @param startTime The time period’s start time
	 * @param endTime   The time period’s end time
	 * @param isForHistoryOnly "For GroupChat Archive only"
	 */
	fun getGroupChatHistory(
			roomName: String,
			startTime: Date,
			endTime: Date,
			isForHistoryOnly: Boolean = true
	) {
		// Each fetched result is mapped to a GroupChatRoom by GroupChatHistoryRoomMapper on the
		// stream, and every resulting Resource goes to GroupChatHistoryResultHandler, which
		// receives isForHistoryOnly as isHistory along with the same room name and time range.
		object : NetworkBoundResource<GroupChatRoom>() {
			override fun getApiFlowable(): Flowable<GroupChatRoom> {
				return groupChatRepository.getGroupChatHistory(
						roomName = roomName,
						startTime = startTime,
						endTime = endTime
				).map {
					GroupChatHistoryRoomMapper(this@GroupChatDataModel, roomName).invoke(it)
				}
			}
		}.observe { localData ->
			GroupChatHistoryResultHandler(
					isHistory = isForHistoryOnly,
					model = this@GroupChatDataModel,
					roomName = roomName,
					startDate = startTime,
					endDate = endTime
			).invoke(localData)
		}
	}
	
	/**
	 * Get an archive room
	 * @param roomName
	 */
	fun getGroupChatArchiveRoom(roomName: String) {
		// The archive room is read from the repository right away, with no network call.
		val room = groupChatRepository.getGroupChatArchiveRoom(roomName)
		// The result is posted only when getChatRoomHistoryObservable already created an
		// observable for this name; otherwise it is dropped.
		chatRoomHistoryObservableMap[roomName]?.postValueDelayed(
				if (room != null) {
					Resource.success(room)
				} else {
					Resource.error("NotFound")
				}
		)
	}
	
	/**
	 * Creates the observable on first request, so callers can subscribe before any history
	 * arrives; later calls return the same instance.
	 */
	fun getChatRoomHistoryObservable(roomName: String): DataObservable<Resource<GroupChatRoom>> {
		if (chatRoomHistoryObservableMap[roomName] == null) {
			chatRoomHistoryObservableMap[roomName] = MutableDataObservable()
		}
		return chatRoomHistoryObservableMap[roomName]!!
	}
	
	/**
	 * Create room with the selected subject and list of users
	 * @param roomName
	 * @param participantsID
	 */
	fun createChatRoom(
			roomName: String,
			participantsID: ArrayList<String>
	) {
		// Success posts the full room list with the resource's data as second argument; an error
		// only fires the create-error flag; loading states post nothing.
		CreateChatRoomResource(this, roomName, participantsID).observe { localData ->
			if (localData.status == Status.SUCCESS) {
				chatRoomsObservable.postValue(Resource.success(groupChatRepository.getChatRooms(), localData.data))
			} else if (localData.status == Status.ERROR) {
				chatRoomCreateErrorObservable.postValue(true)
			}
		}
	}
	
	fun getChatRoomCreateErrorObservable(): DataObservable<Boolean> {
		return chatRoomCreateErrorObservable
	}
	
	/**
	 * Returns null when no observable exists yet for the room, so every post made through it is
	 * skipped for rooms no caller has asked to observe.
	 */
	@MainThread
	@Synchronized
	private fun getChatRoomObs(roomName: String): MutableDataObservable<Resource<GroupChatRoom>>? {
		synchronized(chatRoomObservableMap) {
			return chatRoomObservableMap[roomName]
		}
	}
	
	/**
	 * The entry is inserted just before the lookup, so the non-null assertion holds.
	 */
	fun getChatRoomObservable(roomName: String): DataObservable<Resource<GroupChatRoom>> {
		if (chatRoomObservableMap[roomName] == null) {
			chatRoomObservableMap[roomName] = MutableDataObservable()
		}
		return getChatRoomObs(roomName)!!
	}
	
	/**
	 * Mark messages in a room as read
	 * @param roomName
	 */
	fun markRead(roomName: String) {
		// An unknown room name changes nothing and posts nothing.
		groupChatRepository.getChatRoom(roomName)?.let {
			it.unreadMessages = 0
			
			chatRoomsObservable.postValue(Resource.success(groupChatRepository.getChatRooms()))
		}
	}
	
	/**
	 * Send Chat message to specified room
	 * @param roomName
	 * @param message
	 */
	fun sendChatMessage(roomName: String, message: String) {
		// Every state of the send call, not only success, reposts the room list through
		// copyForType and the room's own observable.
		object : NetworkBoundResource<SendGroupChatMessageResponse>() {
			override fun getApiFlowable(): Flowable<SendGroupChatMessageResponse> {
				return groupChatRepository.sendMessage(roomName, message)
			}
		}.observe { localData ->
			sendChatMessageResult(
					message = message,
					roomName = roomName,
					model = this
			).invoke(localData)
		}
	}
	
	/**
	 * Invites to Chat
	 * @param roomName
	 * @param participantsID
	 */
	fun addParticipants(
			roomName: String,
			participantsID: ArrayList<String>) {
		LogManager.d("GC - Inviting (${participantsID.joinToString()} to $roomName")
		// The callback ignores the result status and reposts the repository's current room for
		// every state, so observers see the room whether the invite succeeded or not.
		AddParticipantsResource(this, roomName, participantsID).observe { localData ->
			
			getChatRoomObs(roomName)?.postValue(Resource.success(groupChatRepository.getChatRoom(roomName)))
		}
	}
	
	/**
	 * Removes somebody from a chat room
	 * @param roomName
	 * @param participantID
	 */
	fun removeParticipant(roomName: String, participantID: String) {
		// Success reposts the room and the list; a NoPrivilege error, matched ignoring case, is
		// only logged; other errors and loading states post nothing.
		RemoveParticipantCall(this, roomName, participantID).observe { localData ->
			if (localData.status == Status.SUCCESS) {
				getChatRoomObs(roomName)?.postValue(Resource.success(groupChatRepository.getChatRoom(roomName)))
				chatRoomsObservable.postValue(localData.copyForType(groupChatRepository.getChatRooms()))
			}
			
			// Log and stop when the server reports a missing privilege.
			if (localData.status == Status.ERROR && localData.error?.message.equals("NoPrivilege", true)) {
				LogManager.d("GC - No privilege to remove $participantID from $roomName")
			}
		}
	}
	
	/**
	 * Exit Chat room
	 * @param roomName
	 */
	fun exitRoom(roomName: String) {
		// The room is read before the call so the GroupDeleted error can still carry it after the
		// exit succeeds.
		val room = groupChatRepository.getChatRoom(roomName)
		ExitRoomResource(this, roomName, room).observe { localData ->
			if (localData.status == Status.SUCCESS) {
				
				getChatRoomObs(roomName)?.postValue(Resource.error("GroupDeleted", room))
				chatRoomsObservable.postValue(localData.copyForType(groupChatRepository.getChatRooms()))
			}
		}
	}
	
	/**
	 * Delete Chat room
	 * @param roomName
	 */
	fun deleteRoom(roomName: String) {
		// Each server response passes through DeleteRoomResultLogger on the stream, and every
		// resulting state goes to DeleteRoomObserver; no room observable is posted here.
		object : NetworkBoundResource<GroupChatRoomActionResponse>() {
			override fun getApiFlowable(): Flowable<GroupChatRoomActionResponse> {
				return groupChatRepository.deleteRoom(roomName).map {
					DeleteRoomResultLogger(roomName).invoke(it)
				}
			}
		}.observe { localData ->
			DeleteRoomObserver.invoke(localData)
		}
	}
	
	/**
	 * Mark DM Messages viewed
	 * @param isViewed Set True, if UI viewer is active.
	 * @param roomName
	 */
	fun markSessionViewed(isViewed: Boolean, roomName: String) {
		// postUserMessage reads isViewed to decide whether incoming messages count as unread, so a
		// viewed room stops accumulating unread messages.
		groupChatRepository.getChatRoom(roomName)?.let {
			it.isViewed = isViewed
			it.unreadMessages = 0
		}
		
		// Notifications for the room are cleared only when it becomes viewed, not when it stops
		// being viewed.
		if (isViewed) {
			NotificationService.clearGC(roomName)
		}
		
		// The list is reposted even when the room name is unknown.
		chatRoomsObservable.postValue(Resource.success(groupChatRepository.getChatRooms()))
	}
	
	/**
	 * Reposts the list and then each room to its own observable where one exists; with no rooms
	 * nothing is posted, so observers keep any earlier list or error.
	 */
	fun refreshAll() {
		val rooms = groupChatRepository.getChatRooms()
		
		// No rooms are created
		if (rooms.size == 0) return
		
		chatRoomsObservable.postValue(Resource.success(rooms))
		
		rooms.forEach {
			with(chatRoomObservableMap[it.roomName]) {
				this?.postValue(Resource.success(it))
			}
		}
	}
	
	/**
	 * Requests history between the room's stored start and end times with isForHistoryOnly false;
	 * unknown rooms are ignored.
	 */
	fun loadMoreMessages(roomName: String) {
		val chatRoom: GroupChatRoom? = groupChatRepository.getChatRoom(roomName)
		
		if (chatRoom != null) {
			getGroupChatHistory(roomName, chatRoom.historyStartTime, chatRoom.historyEndTime, false)
		}
	}
	
	/**
	 * Like refreshAll, but only the room list is reposted.
	 */
	fun refreshRooms() {
		val rooms = groupChatRepository.getChatRooms()
		
		// No rooms are created
		if (rooms.isEmpty()) return
		
		chatRoomsObservable.postValue(Resource.success(rooms))
	}
	
	/**
	 * A found room has loadedMoreHistory cleared before it is posted; a missing room posts a
	 * NotFound error, and only to an observable that already exists.
	 */
	fun refreshChatRoom(roomName: String) {
		groupChatRepository.getChatRoom(roomName).let {
			getChatRoomObs(roomName)?.postValue(
					if (it != null) {
						it.loadedMoreHistory = false
						
						Resource.success(it)
					} else {
						Resource.error("NotFound")
					}
			)
		}
	}
	
	/**
	 * Update current Room with archive conversation details
	 * @param room
	 * @param response
	 */
	@SuppressLint("CheckResult")
	internal fun updateRoomHistory(
			room: GroupChatRoom,
			response: RetrieveMessageLogByCountResponse
	): GroupChatRoom {
		// Turns each log entry into a message, fills in sender details, parses its time, sets
		// isLocal and decodes its text, then appends the batch in reversed order and returns the
		// same room object it was given.
		val conversation = arrayListOf<GroupChatMessage>()
		// Entries with the same body and time collapse to the first one. For example, three
		// details where two share both values produce two messages.
		response.chatSessionDetails?.chatSessionDetails?.asSequence()?.distinctBy { detail ->
			detail.msgBody to detail.timeOfMsg
		}?.forEach { detail ->
			val message = GroupChatMessage(detail)
			
			// Sender details come from my own record when the id matches my username ignoring
			// case, otherwise from the cache; on a miss, blockingFirst makes the calling thread
			// wait for the first emission of getUserDetails before the cache is read again.
			message.userID?.let { userId ->
				val userDetails = (if (userInfoRepository.getMyUserDetails()?.username.equals(userId, true)) {
					userInfoRepository.getMyUserDetails()
				} else {
					userInfoRepository.getCachedInfo(userId)
				}) ?: run {
					userInfoRepository.getUserDetails(userId).blockingFirst()
					userInfoRepository.getCachedInfo(userId)
				}
				// A sender still missing after the fetch leaves userRawInfo unset; the image URL
				// is only taken when the details are a UserInfo.
				userDetails?.apply {
					message.userRawInfo = ContactRawInfo(
							firstName,
							lastName,
							fullName,
							(this as? UserInfo)?.imageUrl
					)
				}
			}
			
			parseDate(message)
			
			// The user ID is compared with my username ignoring case, the same test
			// postUserMessage uses.
			message.isLocal = userInfoRepository.getMyUserDetails()?.username.equals(message.userID, true)
			
			message.message = MessageHelper.decodeMessage(message.message)
			
			conversation.add(message)
		}
		
		// Reverse order of the collected messages.
		conversation.reverse()
		
		// Only the new batch is reversed; messages already in the conversation keep their place
		// ahead of it.
		room.conversation.addAll(conversation)
		
		return room
		
	}
	
	/**
	 * Parses the message time into its calendar, falling back to the current date.
	 */
	internal fun parseDate(item: GroupChatMessage) {
		// A null time leaves the calendar untouched. A time containing GMT in any case is read in
		// the weekday, month, zone and year form; any other text uses the year-first form with
		// milliseconds. Both use the US locale.
		item.time?.let { time ->
			
			val format = if (time.contains("GMT", true)) {
				SimpleDateFormat("ccc LLL dd HH:mm:ss ZZZZ yyyy", Locale.US)
			} else {
				SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
			}
			// Text without a zone is read as UTC; in the GMT form the parsed zone field sets the
			// offset.
			format.timeZone = TimeZone.getTimeZone("UTC")
			
			// Any parse exception sets the calendar to the current time, so a bad timestamp makes
			// the message look current.
			item.calendar.time = try {
				format.parse(time)
			} catch (e: Exception) {
				Date()
			}
		}
	}
	
	/**
	 * Update current Room with new message details
	 * @param roomName
	 * @param info
	 * @param event
	 */
	private fun postUserMessage(
			roomName: String,
			info: BaseInfo?,
			event: GroupChatMessageEvent
	) {
		// A missing or uninitialized room skips the whole update, but both observables are still
		// reposted below.
		groupChatRepository.getChatRoom(roomName)?.let {
			if (it.initialized) {
				val message = GroupChatMessage(event)
				parseDate(message)
				message.isLocal = userInfoRepository.getMyUserDetails()?.username.equals(message.userID, true)
				
				message.message = MessageHelper.decodeMessage(message.message)
				
				message.userRawInfo = info?.let {
					ContactRawInfo(
							it.firstName,
							it.lastName,
							it.fullName,
							(info as? UserInfo)?.imageUrl
					)
				}
				
				// lastMessage only moves forward in time: with a stored last message at 5000 ms, a
				// message at 4000 ms joins the conversation but leaves lastMessage as it is; a
				// room without one compares against 0, so any later time replaces it.
				val currentTime = message.calendar.timeInMillis
				val lastMessageTime = it.lastMessage?.calendar?.timeInMillis ?: 0L
				if (currentTime > lastMessageTime) {
					it.lastMessage = message
				}
				
				// Do not add the first message to the conversation.
				if (!message.isFirstMessage) {
					it.conversation.add(message)
				}
				
				// The unread test reads the room's lastMessage, which can be an earlier newer
				// message rather than this one; it counts only when that message is remote, the
				// room is not viewed and it is not a first message.
				if (it.lastMessage != null) {
					val lastMessage = it.lastMessage!!
					
					if (!lastMessage.isLocal && !it.isViewed && !lastMessage.isFirstMessage) {
						it.unreadMessages++
						
						if (!NotificationService.pushNotificationsEnabled()) {
							NotificationService.updateGC(
									room = it,
									item = message,
									unseenMessagesCount = it.unreadMessages
							)
						}
					}
				}
				
				// Reset "loadedMoreHistory" flag as there were new messages!
				it.loadedMoreHistory = false
				
				LogManager.d("GC - Message (${message.message}) from (${message.userID} to $roomName")
				
			}
		}
		
		// Both observables are posted even when the room was skipped above.
		chatRoomsObservable.postValue(Resource.success(groupChatRepository.getChatRooms()))
		
		getChatRoomObs(roomName)?.postValue(Resource.success(groupChatRepository.getChatRoom(roomName)))
		
	}
	
	/**
	 * removes a user from group chat
	 * @param roomName
	 * @param user
	 */
	private fun addParticipantRemovedMessage(roomName: String, user: BaseInfo) {
		// Removes the first participant whose username matches the user's identifier ignoring
		// case, then appends a ParticipantRemoved system message built from the user's names.
		groupChatRepository.getChatRoom(roomName)?.let { room ->
			val participant = room.participants.find {
				it.userInfo?.username.equals(user.identifier, true)
			}
			participant?.let {
				room.participants.remove(it)
			}
			
			val message = GroupChatMessage(
					user.identifier,
					"",
					userRawInfo = ContactRawInfo(
							user.firstName,
							user.lastName,
							user.fullName
					)
			)
			
			message.isSystem = true
			message.systemType = SystemMessageType.ParticipantRemoved
			
			room.conversation.add(message)
		}
		
		// When the removed user is me, the room is read for the GroupDeleted error before
		// removeChatRoom runs; for anyone else the room is posted as success.
		if (userInfoRepository.getMyUserDetails()?.username.equals(user.identifier, true)) {
			getChatRoomObs(roomName)?.postValue(Resource.error("GroupDeleted", groupChatRepository.getChatRoom(roomName)))
			groupChatRepository.removeChatRoom(roomName)
		} else {
			getChatRoomObs(roomName)?.postValue(Resource.success(groupChatRepository.getChatRoom(roomName)))
		}
		
		chatRoomsObservable.postValue(Resource.success(groupChatRepository.getChatRooms()))
	}
	
	/**
	 * Adds user joined from group chat
	 *
	 * @param roomName
	 * @param identifier
	 * @param participant
	 * @param joined, if true than add join message, else add left message
	 */
	internal fun addGroupUserJoinedLeftMessage(roomName: String, identifier: String, participant: GroupChatParticipant, joined: Boolean) {
		
		// Skip my own user when the room is not loaded.
		if (participant.isMyUser) {
			// For my own user, an unknown room ends the method; other users go on, and the room is
			// looked up again once their details arrive.
			groupChatRepository.getChatRoom(roomName) ?: return
		}
		
		// Details come from the cache and are fetched only when the cache returns null; each
		// fetched value passes through UserJoinedLeftCall.
		object : NetworkBoundResource<BaseInfo>() {
			override fun getApiFlowable(): Flowable<BaseInfo> {
				return userInfoRepository.getUserDetails(identifier).map {
					UserJoinedLeftCall.invoke(it)
				}
			}
			
			override fun shouldFetch(localData: Resource<BaseInfo>): Boolean {
				return localData.data == null
			}
			
			override fun loadFromCache(): BaseInfo? {
				return userInfoRepository.getCachedInfo(identifier)
			}
		}.observe {
			// Only success changes anything; if the room is gone by then, success wrapping the
			// repository's result for that name is still posted.
			if (it.status == Status.SUCCESS) {
				groupChatRepository.getChatRoom(roomName)?.let { room ->
					// Do not add participant to the room, if user is already included.
					if (room.participants.find { roomParticipant -> roomParticipant.identifier.equals(identifier, true) } == null) {
						
						// userInfo is set only for a newly added participant; the system message
						// below uses the passed participant's userInfo either way.
						participant.userInfo = it.data as? UserInfo
						
						room.participants.add(participant)
					}
					
					// add system message
					val message = GroupChatMessage(
							participant.userInfo?.username,
							"",
							userRawInfo = ContactRawInfo(
									participant.userInfo?.firstName,
									participant.userInfo?.lastName,
									participant.userInfo?.fullName
							)
					)
					message.isSystem = true
					// The system message is added even when the participant was already in the
					// room.
					message.systemType = if (joined) SystemMessageType.ParticipantJoined else SystemMessageType.ParticipantLeft
					
					room.conversation.add(message)
				}
				
				getChatRoomObs(roomName)?.postValue(Resource.success(groupChatRepository.getChatRoom(roomName)))
				
			}
		}
	}
	
	fun updateParticipantsInfoInRoom(roomName: String) {
		groupChatRepository.updateParticipantsInfoInRoom(roomName)
	}
	
	/**
	 * adds missed group chat events of a room to be processed later
	 * @param roomName
	 * @param event
	 */
	private fun addMissedEvent(roomName: String, event: Event) {
		// Events are appended in arrival order, one list per room name, created on first use.
		if (missedEvents[roomName] == null) {
			missedEvents[roomName] = arrayListOf()
		}
		missedEvents[roomName]?.add(event)
	}
	
	/**
	 * The system message is added and the GroupDeleted error posted with the room before the room
	 * is removed, so observers receive the room with its final message.
	 */
	private fun addGroupDeletedMessage(roomName: String) {
		groupChatRepository.getChatRoom(roomName)?.let { room ->
			val message = GroupChatMessage(null, "")
			
			message.isSystem = true
			message.systemType = SystemMessageType.GroupDeleted
			
			room.conversation.add(message)
		}
		getChatRoomObs(roomName)?.postValue(Resource.error("GroupDeleted", groupChatRepository.getChatRoom(roomName)))
		groupChatRepository.removeChatRoom(roomName)
		
		chatRoomsObservable.postValue(Resource.success(groupChatRepository.getChatRooms()))
		
		LogManager.d("GC - Group ($roomName) deleted")
	}
	
	/**
	 * Builds the callback used by sendChatMessage; it writes through the model argument, which is
	 * this same model at the call site.
	 */
	private fun sendChatMessageResult(
			message: String,
			roomName: String,
			model: GroupChatDataModel
	): (localData: Resource<SendGroupChatMessageResponse>) -> Unit = { localData ->
		model.chatRoomsObservable.postValue(localData.copyForType(model.groupChatRepository.getChatRooms()))
		
		model.chatRoomObservableMap[roomName]?.postValue(Resource.success(model.groupChatRepository.getChatRoom(roomName)))
	}
	
	/**
	 * Posts to the history observable when isForHistoryOnly is true and to the live room
	 * observable otherwise, and only where that observable already exists.
	 */
	private fun groupChatHistoryResult(
			isForHistoryOnly: Boolean,
			model: GroupChatDataModel,
			roomName: String,
			startTime: Date,
			endTime: Date
	): (localData: Resource<GroupChatRoom>) -> Unit = { localData ->
		
		if (isForHistoryOnly) {
			model.chatRoomHistoryObservableMap[roomName]?.postValue(localData)
		} else {
			model.chatRoomObservableMap[roomName]?.postValue(localData)
		}
	}
	
	/**
	 * Handles a group chat invitation event from server.
	 *
	 * @param mainEvent
	 */
	private fun onGroupChatInvitationEvent(mainEvent: Event): Boolean {
		// Returns false only when the event has no invite part, letting the next handler try; an
		// invite with a null or empty room name is consumed without action.
		val inviteEvent = mainEvent.groupChatInviteEvent ?: return false
		
		val roomName = inviteEvent.room
		if (roomName.isNullOrEmpty()) return true
		
		// The first argument tells InvitationCall whether the room count is below
		// GROUP_MAXIMUM_ROOMS; with a maximum of 10 and 10 rooms loaded it receives false.
		InvitationCall(roomsCount < GroupChatViewModel.GROUP_MAXIMUM_ROOMS, this, inviteEvent).observe { localData ->
			InvitationResult(inviteEvent, this).invoke(localData)
		}
		
		return true
	}
	
	/**
	 * Group Chat message event from server. Validates, creates group chat message
	 * and posts observable for user message
	 * @param mainEvent Event that server sends.
	 */
	private fun onGroupChatNewMessageEvent(mainEvent: Event): Boolean {
		// Returns false when the event has no message part or no room, and when the room is
		// unknown or uninitialized after the event is saved to missedEvents.
		val message = mainEvent.groupChatMessageEvent

		if (message != null) {
			val room = message.room ?: return false
			val chatRoom = groupChatRepository.getChatRoom(room)
			if (chatRoom == null || !chatRoom.initialized) {
				// Add missed call object to later process when room data will come.
				addMissedEvent(room, mainEvent)
				return false
			}
			
			val userName = message.sender?.username
			// A message without a sender username is reported as handled but changes nothing.
			if (userName != null) {

				object : NetworkBoundResource<BaseInfo>() {
					override fun getApiFlowable(): Flowable<BaseInfo> {
						return userInfoRepository.getUserDetails(userName).map {
							UserJoinedLeftCall.invoke(it)
						}
					}

					override fun shouldFetch(localData: Resource<BaseInfo>): Boolean {
						return localData.data == null
					}

					override fun loadFromCache(): BaseInfo? {
						return userInfoRepository.getCachedInfo(userName)
					}

				}.observe { userDetails ->
					if (userDetails.status != Status.LOADING) {
						postUserMessage(room, userDetails.data, message)
					}
				}
			}
		} else {
			return false
		}
		return true
	}
	
	/**
	 * Enqueueing and the start check share the eventQueue lock, and the drain runs inside it on
	 * the caller's thread, so events are handled one at a time in arrival order.
	 */
	fun onGroupChatEvent(event: Event) {
		synchronized(eventQueue) {
			eventQueue.add(event)
			
			if (!isQueueProcessingEvents) {
				isQueueProcessingEvents = true
				processNextEvent()
			}
		}
	}
	
	/**
	 * Removes one event, runs the handler chain, then calls itself while events remain; the lock
	 * is reentrant, so the nested calls on the same thread enter it again.
	 */
	private fun processNextEvent() {
		synchronized(eventQueue) {
			val event: Event = eventQueue.remove()
			
			if (!onGroupChatInvitationEvent(event)) if (!onGroupChatParticipantStatusEvent(event)) onGroupChatNewMessageEvent(event)
			
			if (eventQueue.size > 0) {
				processNextEvent()
			} else {
				isQueueProcessingEvents = false
			}
		}
	}
	
	/**
	 * Group Chat participant status event from server. validates successfully invited users,
	 * and posts observable for user status
	 * @param mainEvent Event that server sends.
	 */
	private fun onGroupChatParticipantStatusEvent(mainEvent: Event): Boolean {
		
		// Returns false without a status part or room; for an unknown or uninitialized room the
		// event is saved for later and false is returned too, so processNextEvent also offers the
		// same event to the new message handler.
		val participantStatus = mainEvent.groupChatParticipantStatusEvent ?: return false
		
		val reason = participantStatus.flag
		
		val roomName = participantStatus.room ?: return false
		
		val chatRoom = groupChatRepository.getChatRoom(roomName)
		
		if (chatRoom == null || !chatRoom.initialized) {
			// Add missed call object to later process when room data will come.
			val currentRoom = groupChatRepository.getChatRoom(roomName)
			if (currentRoom == null || !currentRoom.initialized) {
				addMissedEvent(roomName, mainEvent)
			}
			return false
		}
		
		val myUserInfo = userInfoRepository.getMyUserDetails()
		
		// A flag of 1048576 takes the removal path: my own removal uses my details, while another
		// user's removal needs a cached UserInfo for that username, otherwise nothing happens.
		if (reason == 1048576L) {
			
			// When deleted own username that came in particpant
			if (myUserInfo != null && myUserInfo.identifier.equals(participantStatus.participant?.username, true)) {
				LogManager.d("GC - I was removed $myUserInfo from $roomName")
				
				addParticipantRemovedMessage(roomName, myUserInfo)
			} else {
				// When other users deleted we get the username as participant Status
				participantStatus.participant?.let { participant ->
					participant.username?.let { userName ->
						userInfoRepository.getCachedInfo(userName).let { removedUser ->
							if (removedUser != null && removedUser is UserInfo) {
								LogManager.d("GC - Remove $removedUser from $roomName")
								
								addParticipantRemovedMessage(roomName, removedUser)
							}
						}
					}
				}
			}
		} else if (participantStatus.affiliation?.value.equals("NONE", true) && participantStatus.role?.value.equals("NONE", true)) {
			
			// Reached only when the flag is not 1048576 and both affiliation and role equal NONE
			// ignoring case; the group is then marked deleted and removed.
			addGroupDeletedMessage(roomName)
			
			groupChatRepository.removeChatRoom(roomName)
		}
		
		// A flag of 0 is handled apart from the branches above, as a join or leave: a role other
		// than NONE, including a null role, counts as joined. The cached user can be null, in
		// which case addGroupUserJoinedLeftMessage fetches the details itself.
		if (reason != null && reason == 0L) {
			participantStatus.participant?.let { participant ->
				participant.username?.let { userName ->
					userInfoRepository.getCachedInfo(userName).let { newUser ->
						val user = (if (newUser != null && newUser is UserInfo) newUser else null)
						
						val role = participantStatus.role?.value
						
						addGroupUserJoinedLeftMessage(
								roomName,
								userName,
								GroupChatParticipant(
										identifier = userName,
										affiliation = participantStatus.affiliation?.value,
										role = role,
										isMyUser = (userName.equals(myUserInfo?.identifier, true))
								).apply {
									userInfo = user
								},
								!role.equals("NONE", true)
						)
					}
				}
			}
		}
		// Every event for a known, initialized room is reported as handled, whatever its flag.
		return true
	}
	
}
