/*
 * Keeps client-side state for group chat rooms and turns room operations into server API requests
 * whose responses come back as Flowables. Discovered conference service names, active rooms and
 * archived rooms live in fields shared across calls. Several response mappers update the
 * active-room map as a side effect: after a successful create, an accepted join or a room listing.
 * The map can also be edited directly through the synchronized helpers. discoverGroupChatServices
 * must succeed before createChatRoom, because room names are built from the first discovered
 * service, and before getGroupChatArchive, which filters by it. Participant lists come from three
 * zipped room-configuration queries merged with cached contact details.
 */
package com.zenlabex.univerge3c.mclib.data.repository

import com.zenlabex.univerge3c.mclib.api.models.data.ChatRoomAction
import com.zenlabex.univerge3c.mclib.api.models.data.RoomConfigurationTypes
import com.zenlabex.univerge3c.mclib.api.models.data.RoomParticipantDetail
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatHistoryItem
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import com.zenlabex.univerge3c.mclib.api.models.request.ConferenceServiceDiscoveryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CreateChatRoomRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GroupChatInvitationRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GroupChatRoomActionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ListGroupChatRoomsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RecentTextChatHistoryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveGroupChatParticipantRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveMessageLogByCountRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RoomConfigurationListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendGroupChatMessageRequest
import com.zenlabex.univerge3c.mclib.api.models.response.CreateChatRoomResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatInvitationResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ListGroupChatRoomsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecentTextChatHistoryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveGroupChatParticipantResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveMessageLogByCountResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RoomConfigurationListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendGroupChatMessageResponse
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatParticipant
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import io.reactivex.Flowable
import io.reactivex.functions.Function3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GroupChatRepository(repositoryProvider: RepositoryProvider) : BaseRepository(repositoryProvider){

    /**
     * Holds trimmed, lowercased conference service names. Each successful discovery appends to
     * this list without emptying it first, and clear() empties it.
     */
    private val conferenceServiceList: ArrayList<String> = arrayListOf()
    /**
     * Active rooms keyed by roomName. Most accessors lock on this map object, and it is internal
     * so other classes in the module can reach it.
     */
    internal val groupChatRoomsMap: HashMap<String, GroupChatRoom> = hashMapOf()
    /**
     * Archived rooms keyed by roomName. saveGroupChatArchivedRooms replaces them as a whole, and
     * clear() does not empty this map.
     */
    private val groupChatArchiveRoomsMap: HashMap<String, GroupChatRoom> = hashMapOf()

    //region Repositories
    private val apiRepository: ApiRepository get() = getRepository(ApiRepository::class.java)
    /**
     * Looked up through getRepository on every access rather than stored in a field.
     */
    private val userRepository: ContactInfoRepository get() = getRepository(ContactInfoRepository::class.java)
    //endregion

    //region Requests APIs
    private fun createChatRoomFinalName(roomName: String): String{
        // first() throws NoSuchElementException when no service has been discovered yet. Otherwise
        // a room "team" with first service "svc" becomes "team@svc".
        val chatService = conferenceServiceList.first()
        return "$roomName@$chatService"
    }

    fun createChatRoom(roomName: String, participantsID: ArrayList<String> = arrayListOf<String>()): Flowable<CreateChatRoomResponse> {
        val request = CreateChatRoomRequest()
        // The name is trimmed before the service suffix is appended. An empty service list throws
        // here, when the method is called, not inside the returned Flowable.
        request.chatRoomName = createChatRoomFinalName(roomName.trim())
        request.participants = StringList(participantsID)

        return apiService.createChatRoom(request).map { response ->

            response.chatRoomName?.let {
                // Caches the room under the name the response carries, not the requested one; a
                // null name leaves the cache unchanged.
                setChatRoom(GroupChatRoom(it))
            }

            return@map response
        }
    }

    fun discoverGroupChatServices(): Flowable<ArrayList<String>>{
        // Services are added only on Success; any other result returns the list as it already
        // stood.
        return apiService.conferenceServiceDiscovery(ConferenceServiceDiscoveryRequest()).map { it ->
            if (it.result == UserSessionResult.Success) {
                it.chatConferenceServices?.string?.forEach {
                    conferenceServiceList.add(it.trim().lowercase())
                }
            }
            // Returns the live field rather than a copy, so the caller sees later additions and
            // clears.
            return@map conferenceServiceList
        }
    }

    fun getGroupChatHistory(roomName: String, startTime: Date, endTime: Date, maxCount: Long = 10000): Flowable<RetrieveMessageLogByCountResponse> {

        // Builds a new formatter per call because SimpleDateFormat is not thread-safe. The pattern
        // with UTC gives, for example, Date(0) as "1970-01-01T00:00:00.000Z".
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        isoFormat.timeZone = TimeZone.getTimeZone("UTC")

        val request = RetrieveMessageLogByCountRequest()
        // The room name is sent in the otherUser field of the log request.
        request.otherUser = roomName
        request.startTime = isoFormat.format(startTime)
        request.endTime = isoFormat.format(endTime)
        request.maxCount = maxCount
        return apiService.retrieveMessageLogByCount(request)
    }

    fun getParticipants(roomName: String): Flowable<ArrayList<GroupChatParticipant>>{
        // zip waits for one emission from each query and passes them in the order owners, admins,
        // members. An error from any of the three fails the combined Flowable.
        return Flowable.zip(roomConfiguration(roomName, RoomConfigurationTypes.OwnerList), roomConfiguration(roomName, RoomConfigurationTypes.AdminList), roomConfiguration(roomName, RoomConfigurationTypes.MemberList), Function3<RoomConfigurationListResponse, RoomConfigurationListResponse, RoomConfigurationListResponse, ArrayList<GroupChatParticipant>> { owners: RoomConfigurationListResponse, admins: RoomConfigurationListResponse, members : RoomConfigurationListResponse ->

            val participants = arrayListOf<RoomParticipantDetail>()
            val groupParticipants: ArrayList<GroupChatParticipant> = arrayListOf()

            // Read once per zip, so every participant is compared with the same username. A null
            // username makes isMyUser false for everyone.
            val selectedUsername: String? = userRepository.getMyUserDetails()?.username

            // The three lists are concatenated without deduplication, so a user present in two
            // lists yields two participants.
            owners.roomParticipantsList?.roomParticipantDetails?.let {
                participants.addAll(it)
            }

            admins.roomParticipantsList?.roomParticipantDetails?.let {
                participants.addAll(it)
            }

            members.roomParticipantsList?.roomParticipantDetails?.let {
                participants.addAll(it)
            }

            participants.forEach {
                it.name?.let { name ->
                    val groupChatParticipant = GroupChatParticipant(name)
                    groupChatParticipant.affiliation = it.affiliation?.value

                    groupChatParticipant.role = it.role?.value

                    // Drops participants whose role is "invalid" in any letter case; return@let
                    // skips only this entry. A null role is kept.
                    if (groupChatParticipant.role.equals("invalid", true)) {
                        return@let
                    }

                    groupChatParticipant.isMyUser = selectedUsername.equals(name, true)

                    // The safe cast yields null when the cache holds nothing or something other
                    // than a UserInfo.
                    groupChatParticipant.userInfo = userRepository.getCachedInfo(name) as? UserInfo
                    if (groupChatParticipant.userInfo == null) {
                        //Try to retrieve user details
                        userRepository.getUserDetails(name).blockingFirst()
                        groupChatParticipant.userInfo = userRepository.getCachedInfo(name) as? UserInfo
                    }

                    groupParticipants.add(groupChatParticipant)
                }
            }
            return@Function3 groupParticipants

        }).map { it ->
            getChatRoom(roomName)?.let { chatRoom ->
                chatRoom.participants.clear()
                // Replaces the cached room's participants only when that room is in the map;
                // otherwise the list is returned without being stored.
                chatRoom.participants.addAll(it)
            }
            return@map it
        }
    }

    /**
     * Both times default to the moment of the call, so callers pass explicit bounds to get a real
     * window.
     */
    fun getGroupChatArchive(startTime: Date = Date(), endTime: Date = Date(), maxCount: Long = 10000): Flowable<RecentTextChatHistoryResponse>{
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        isoFormat.timeZone = TimeZone.getTimeZone("UTC")

        val request = RecentTextChatHistoryRequest()
        request.startTime = isoFormat.format(startTime)
        request.endTime = isoFormat.format(endTime)
        request.maxCount = maxCount

        return apiService.recentTextChatHistory(request).map { response ->

            if (response.result == UserSessionResult.Success) {
                // firstOrNull avoids the throw that createChatRoomFinalName can hit. With no
                // service, the check below is skipped and the item list is replaced by an empty
                // one.
                val chatService = conferenceServiceList.firstOrNull()
                val textChatItems = arrayListOf<TextChatHistoryItem>()
                // Copies the keys under the map lock, so the filter below never iterates the map
                // while another thread edits it.
                val existingRooms = synchronized(groupChatRoomsMap) { HashSet(groupChatRoomsMap.keys) }

                if (chatService != null) {
                    // Keeps items whose withUser contains the service name ignoring case and is
                    // not an active room. The room check is case-sensitive: with service "svc",
                    // "Team@SVC" passes the first test and is dropped only if the map holds
                    // exactly "Team@SVC".
                    response.textChatHistoryItems?.textChatItems?.asSequence()?.filterNotNull()
                            ?.filter { it.withUser?.contains(other = chatService, ignoreCase = true) == true && !existingRooms.contains(it.withUser ?: "") }
                            ?.forEach {
                                textChatItems.add(it)
                            }
                }

                // Overwrites the response's list in place; a non-Success response is returned
                // untouched.
                response.textChatHistoryItems?.textChatItems = textChatItems
            }

            return@map response
        }

    }

    fun getUnreadSessionsCount(): Int{
        // Counts rooms with any unread messages, not the messages themselves: rooms with 3, 0 and
        // 1 unread give 2.
        return groupChatRoomsMap.values.asSequence().filter { it.unreadMessages > 0 }.count()
    }

    fun isGroupChatFeatureAvailable(): Boolean{
        // True once at least one service has been discovered, and false again after clear().
        return conferenceServiceList.any()
    }

    fun sendMessage(roomName: String, message: String): Flowable<SendGroupChatMessageResponse> {
        val request = SendGroupChatMessageRequest()
        request.chatRoomName = roomName
        request.message = message
        return apiService.sendGroupChatMessage(request)
    }

    private fun roomConfiguration(roomName: String, configuration: RoomConfigurationTypes): Flowable<RoomConfigurationListResponse> {
        val request = RoomConfigurationListRequest()
        request.chatRoomName = roomName
        request.roomConfigurationTypes = configuration

        return apiService.roomConfigurationList(request)
    }

    fun saveGroupChatArchivedRooms(rooms: ArrayList<GroupChatRoom>){
        // Clears and refills under the map lock, so readers never see a half-replaced set. A later
        // room with a duplicate roomName overwrites an earlier one.
        synchronized(groupChatArchiveRoomsMap, {
            groupChatArchiveRoomsMap.clear()
            rooms.forEach {
                groupChatArchiveRoomsMap[it.roomName] = it
            }
        })
    }

    //endregion

    //region Requests Actions

    fun addParticipants(roomName: String, participantsID: ArrayList<String>): Flowable<GroupChatInvitationResponse>{
        val request = GroupChatInvitationRequest()
        request.chatRoomName = roomName
        request.participants = StringList(participantsID)
        return apiService.groupChatInvitation(request)
    }

    fun clear(){
        // Empties the service list and active rooms but leaves the archived rooms in place.
        conferenceServiceList.clear()
        groupChatRoomsMap.clear()
    }

    fun deleteRoom(roomName: String): Flowable<GroupChatRoomActionResponse>{
        val request = GroupChatRoomActionRequest()
        request.chatRoomName = roomName
        request.chatRoomAction = ChatRoomAction.Destroy
        return apiService.groupChatRoomAction(request)
    }

    fun exitRoom(roomName: String, exitReason: String? = null): Flowable<GroupChatRoomActionResponse>{
        val request = GroupChatRoomActionRequest()
        request.chatRoomName = roomName
        request.chatRoomAction = ChatRoomAction.Exit
        request.exitReason = exitReason
        return apiService.groupChatRoomAction(request)
    }

    fun joinChatRoom(roomName: String, acceptJoin: Boolean = false): Flowable<GroupChatRoomActionResponse>{
        val request = GroupChatRoomActionRequest()
        request.chatRoomName = roomName
        request.chatRoomAction = ChatRoomAction.Join
        request.acceptJoin = acceptJoin

        return apiService.groupChatRoomAction(request).map { response ->

            if (response.result != UserSessionResult.Success && !acceptJoin && response.result != UserSessionResult.DuplicateChatRoom) {
                groupChatRoomsMap.remove(roomName)
            }

            // Only an accepted successful join adds the room; a successful plain join leaves the
            // cache as it was.
            if (response.result == UserSessionResult.Success && acceptJoin) {
                setChatRoom(GroupChatRoom(roomName))
            }

            return@map response
        }
    }

    /**
     * Takes both the instance lock and the map lock. Other writers such as retrieveGroupChatList
     * take only the map lock, so the map lock is the one that orders access to rooms.
     */
    @Synchronized
    internal fun setChatRoom(room: GroupChatRoom) {
        synchronized(groupChatRoomsMap) {
            groupChatRoomsMap[room.roomName] = room
        }
    }

    /**
     * Reads the size under the map lock.
     */
    @get:Synchronized
    val roomCount: Int
        get() {
            synchronized(groupChatRoomsMap) {
                return groupChatRoomsMap.size
            }
        }

    /**
     * Replaces any cached room with the same roomName, or adds it if absent.
     */
    @Synchronized
    fun updateChatRoom(room: GroupChatRoom) {
        synchronized(groupChatRoomsMap) {
            groupChatRoomsMap[room.roomName] = room
        }
    }

    @Synchronized
    fun removeChatRoom(roomName: String) {
        synchronized(groupChatRoomsMap) {
            groupChatRoomsMap.remove(roomName)
        }
    }

    @Synchronized
    fun getChatRoom(roomName: String): GroupChatRoom? {
        synchronized(groupChatRoomsMap) {
            return groupChatRoomsMap[roomName]
        }
    }

    fun getChatRooms(): ArrayList<GroupChatRoom> {
        synchronized(groupChatRoomsMap) {
            // Returns a copy, so callers can iterate without holding the lock; the room objects
            // inside are still shared with the cache.
            return ArrayList(groupChatRoomsMap.values)
        }
    }

    fun getGroupChatArchiveRooms():  ArrayList<GroupChatRoom> {
        synchronized(groupChatArchiveRoomsMap) {
            // Returns a copy of the archived rooms taken under their own lock.
            return ArrayList(groupChatArchiveRoomsMap.values)
        }
    }

    fun getGroupChatArchiveRoom(roomName: String): GroupChatRoom? {
        synchronized(groupChatArchiveRoomsMap) {
            return groupChatArchiveRoomsMap[roomName]
        }
    }

    fun removeParticipants(roomName: String, participantsID: ArrayList<String>): Flowable<RemoveGroupChatParticipantResponse>{
        val request = RemoveGroupChatParticipantRequest()
        request.chatRoomName = roomName
        request.participants = StringList(participantsID)
        return apiService.removeGroupChatParticipant(request)
    }

    fun retrieveGroupChatList(): Flowable<ListGroupChatRoomsResponse> {
        return apiService.listGroupChatRooms(ListGroupChatRoomsRequest()).map { it ->
            val chatRooms = arrayListOf<String>()
            if (it.result == UserSessionResult.Success) {
                it.chatRoomNames?.string?.forEach {
                    chatRooms.add(it)
                    // Each listed name replaces any cached room with a fresh GroupChatRoom,
                    // discarding state held on the old object such as its participants. Rooms
                    // missing from the list stay cached.
                    synchronized(groupChatRoomsMap) { groupChatRoomsMap[it] = GroupChatRoom(it) }
                }
            }

            return@map it
        }
    }

    fun supportsGroupChat(): Boolean {
        return apiRepository.supportsGroupChat()
    }
    //endregion

    fun updateParticipantsInfoInRoom(roomName: String){
        // Fills only missing userInfo, and only from the cache without a network request, so
        // participants not cached yet stay null.
        getChatRoom(roomName)?.participants?.forEach {
            if (it.userInfo == null) {
                // Retry to get the user info
                it.userInfo = userRepository.getCachedInfo(it.identifier) as? UserInfo
            }
        }
    }

}
