/*
 * Builds, posts and cancels the app's status-bar notifications, and routes push messages and
 * notification taps into the softphone and login data models. init must run first: it stores the
 * context, gets the NotificationManager and creates the channels that every later post relies on.
 * Missed-call, voicemail, chat and plain incoming-call notifications all go through
 * createNotification, which maps a NotifyType to a channel on API 26+ or to lights, priority and
 * defaults below it. Full-screen incoming-call notifications with Answer and Reject buttons are
 * built separately, and status updates are forwarded to an attached MCService. Each NotifyType's
 * hashCode is the notification id, with a user or room tag for chats, so the clear methods cancel
 * what the update methods posted.
 */
package com.zenlabex.univerge3c.mclib.services

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.zenlabex.univerge3c.OrcaSoftPhone
import com.zenlabex.univerge3c.mclib.R
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.BannerDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.data.repository.CallHistoryRepository
import com.zenlabex.univerge3c.mclib.data.repository.SoftPhoneRepository
import com.zenlabex.univerge3c.mclib.dialermode.ui.DMMainFrameActivity
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallActivity
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage
import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom
import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.PreferenceManager
import com.zenlabex.univerge3c.mclib.ui.call.CallActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import com.zenlabex.univerge3c.mclib.viewmodel.utils.ContactsHelper
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import java.io.Serializable

/**
 * Being an object, all state here is process-wide: one context, one NotificationManager and at
 * most one attached MCService shared by every caller.
 */
object NotificationService {

    private const val TAG = "NotificationService"

    /**
     * Channel ids passed to setChannelId on API 26+ and created in setupNotificationChannels;
     * changing one of these strings makes a new channel rather than editing the existing one.
     */
    const val STATUS_CHANNEL_ID = "3CMC.status"
    /**
     * Only looked up so setupNotificationChannels can delete it; nothing posts to this id.
     */
    const val INCOMING_CALL_CHANNEL_ID_OLD = "3CMC.incoming_call"
    const val INCOMING_CALL_CHANNEL_ID = "3CMC.incoming_call2"
    const val MISSED_CALL_CHANNEL_ID = "3CMC.missed_call"
    const val VM_CHANNEL_ID = "3CMC.vm"
    const val IM_CHANNEL_ID = "3CMC.im"

    /**
     * Keys read from the push data map and from a tapped notification's extras Bundle; PARAM_TYPE
     * holds one of the PushNotificationType strings.
     */
    private const val PARAM_TYPE = "type"
    private const val PARAM_REMOTE_USER = "remoteUserId"
    private const val PARAM_CHAT_SESSION_ID = "chatSessionId"
    private const val PARAM_ROOM_ID = "roomId"

    /**
     * Each LED profile is [ARGB color, on ms, off ms], the argument order of
     * Notification.Builder.setLights used below API 26. The off profile has 0 ms on, so nothing
     * flashes, while the call and chat profiles blink 1000 ms on and 1000 ms off.
     */
    private val LIGHTS_PROFILE_LIGHTS_OFF = intArrayOf(Color.WHITE, 0, 0)
    private val LIGHTS_PROFILE_INCOMING_CALL = intArrayOf(Color.RED, 1000, 1000)
    private val LIGHTS_PROFILE_MISSED_CALLS = intArrayOf(Color.YELLOW, 1000, 1000)
    private val LIGHTS_PROFILE_NEW_TEXT_CHAT = intArrayOf(Color.BLUE, 1000, 1000)
    /**
     * On for 3600000 ms, one hour, then off for 1 ms, so the voicemail light stays lit almost
     * continuously.
     */
    private val LIGHTS_PROFILE_NEW_VM = intArrayOf(Color.RED, 3600000, 1)

    /**
     * Set only by init; any method that posts, cancels or resolves strings through getString
     * throws UninitializedPropertyAccessException if called before init.
     */
    internal lateinit var applicationContext: Context
    private lateinit var notificationManager: NotificationManager

    /**
     * Set by attach; while null, updateStatusNotification and updateStatusNotificationSMP do
     * nothing.
     */
    private var service: MCService? = null

    /**
     * The hashCode of each constant serves as the notification id for both posting and cancelling,
     * and createNotification maps each constant to one channel id; both chat kinds share
     * IM_CHANNEL_ID.
     */
    enum class NotifyType {
        NotifyStatusUpdate,
        NotifyIncomingCall,
        NotifyMissedCalls,
        NotifyNewTextChat,
        NotifyNewGroupChat,
        NotifyNewVm
    }

    /**
     * Resolves the resource on each call, so the lambda can exist before init but may only be
     * invoked after it.
     */
    val getString: ((Int) -> String) = { applicationContext.getString(it) }

    private fun getApiRepo(): ApiRepository {
        return DataManager.provideRepository(ApiRepository::class.java)
    }

    private fun getContactInfo(): ContactInfoDataModel {
        return DataManager.provideDataModel(ContactInfoDataModel::class.java)
    }

    private fun getHistoryRepository(): CallHistoryRepository {
        return DataManager.provideRepository(CallHistoryRepository::class.java)
    }

    /**
     * A non-negative color stored in the preferences replaces the profile color and keeps the
     * 1000/1000 ms timing: 255 gives [255, 1000, 1000], while -1 falls through to the yellow
     * default. The return inside run leaves the whole function.
     */
    private fun getMissedCallLEDProfile(): IntArray {
        getPreferences().ledMissedCallColor
            .takeIf { it >= 0 }
            ?.run {
                return intArrayOf(
                    this,
                    LIGHTS_PROFILE_MISSED_CALLS[1],
                    LIGHTS_PROFILE_MISSED_CALLS[2]
                )
            }

        return LIGHTS_PROFILE_MISSED_CALLS
    }

    /**
     * Same rule as getMissedCallLEDProfile, applied to the chat color preference and the blue
     * default.
     */
    private fun getNewTextChatLEDProfile(): IntArray {
        getPreferences().ledNewTextChatColor
            .takeIf { it >= 0 }
            ?.run {
                return intArrayOf(
                    this,
                    LIGHTS_PROFILE_NEW_TEXT_CHAT[1],
                    LIGHTS_PROFILE_NEW_TEXT_CHAT[2]
                )
            }

        return LIGHTS_PROFILE_NEW_TEXT_CHAT
    }

    /**
     * Fetched on every call rather than cached, so it reads whatever settings object
     * ApplicationProvider holds at that moment.
     */
    internal fun getPreferences(): PreferenceManager {
        return ApplicationProvider.settings.preferencesManager
    }

    private fun getSmpRepo(): SoftPhoneRepository {
        return DataManager.provideRepository(SoftPhoneRepository::class.java)
    }

    /**
     * Posts a max-priority call notification whose full-screen intent opens a call screen when
     * locked or the main frame otherwise, plus Answer and Reject buttons. Does nothing on API 28
     * and below, where startListeningForCalls starts activities directly instead.
     */
    internal fun postFullScreenNotification(call: CallControlInfo, lockScreen: Boolean, dialerMode: Boolean) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The locked branch picks its activity from the dialer-mode preference, while the
            // unlocked branch uses the dialerMode argument.
            val showIntent = if (lockScreen) {
                if (getPreferences().isDialerModeEnabled) {
                    Intent(applicationContext, DMCallActivity::class.java)
                } else {
                    Intent(applicationContext, CallActivity::class.java)
                }
            } else {
                if (dialerMode) {
                    Intent(applicationContext, DMMainFrameActivity::class.java)
                } else {
                    Intent(applicationContext, MainFrameActivity::class.java)
                }
            }

            // The two kinds of target take the call id under different extra keys: IDENTIFIER for
            // the call activities, CALL_ID_KEY for the main frame activities.
            if (lockScreen) {
                showIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                showIntent.putExtra("IDENTIFIER", call.callId)
            } else {
                showIntent.putExtra("CALL_ID_KEY", call.callId)
            }

            // From API 31 a PendingIntent must declare its mutability; FLAG_UPDATE_CURRENT lets a
            // newer intent's extras replace those of an existing pending intent with the same
            // request code and intent.
            val piFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // Request code 0 is shared by every full-screen intent, so with FLAG_UPDATE_CURRENT a
            // newer call overwrites the extras of the previous one aimed at the same activity.
            val showPendingIntent = PendingIntent.getActivity(applicationContext, 0, showIntent, piFlags)

            // Falls back to the unknown-caller text when the call yields no display name or
            // number.
            val displayName: String = call.getDisplayNameWithNumber() ?: getString(R.string.UNKNOWN_CALLER_ID)
            // The channel must already exist, which init ensures by running
            // setupNotificationChannels.
            val notificationBuilder = NotificationCompat.Builder(applicationContext, INCOMING_CALL_CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_incoming_call_48)
                .setContentTitle(getString(R.string.STATUSBAR_INCOMINGCALL_TICKER))
                .setContentText(String.format(getString(R.string.ALERT_INCOMING_TITLE), displayName))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(showPendingIntent, true)

            val type = NotifyType.NotifyIncomingCall
            // Used both as the notification id and as the request code of both action broadcasts,
            // so the Answer and Reject intents differ only by their action strings, which
            // Intent.filterEquals counts.
            val channelId = type.hashCode()

            // Carries the call id and the screen context with the buttons; channelId is the
            // notification id, the value clearNotification accepts.
            val actionDef = NotificationActionDefinition(
                callId = call.callId,
                isLockScreen = lockScreen,
                isDialerMode = dialerMode,
                channelId = channelId
            )

            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val answerIntent = Intent(applicationContext, NotificationActionReceiver::class.java)
            // NotificationActionReceiver gets the whole definition under this key, and the action
            // string tells it which button was pressed.
            answerIntent.putExtra("3CMC.action_definition", actionDef)
            answerIntent.action = "AnswerCall"
            val answerPending = PendingIntent.getBroadcast(applicationContext, actionDef.channelId, answerIntent, flags)

            val rejectIntent = Intent(applicationContext, NotificationActionReceiver::class.java)
            rejectIntent.putExtra("3CMC.action_definition", actionDef)
            rejectIntent.action = "RejectCall"
            val rejectPending = PendingIntent.getBroadcast(applicationContext, actionDef.channelId, rejectIntent, flags)

            val answerAction = NotificationCompat.Action.Builder(
                R.drawable.ic_action_answer_pressed,
                getString(R.string.CALLCONTROL_ANSWER),
                answerPending
            ).build()

            val rejectAction = NotificationCompat.Action.Builder(
                R.drawable.ic_action_refuse_pressed,
                getString(R.string.CALLCONTROL_REJECT),
                rejectPending
            ).build()

            notificationBuilder.addAction(answerAction)
            notificationBuilder.addAction(rejectAction)

            val notification = notificationBuilder.build()
            // Same id as updateIncomingCall and clearIncomingCall, so a newer incoming-call
            // notification replaces an older one and one cancel removes either.
            notificationManager.notify(type.hashCode(), notification)
        }
    }

    /**
     * Must be called before status updates have any effect; the service is held until replaced,
     * and there is no detach.
     */
    fun attach(service: MCService) {
        this.service = service
    }

    /**
     * The room name is the tag updateGC posts under, so only that room's notification is removed.
     */
    fun clearGC(roomId: String) {
        val type = NotifyType.NotifyNewGroupChat
        notificationManager.cancel(roomId, type.hashCode())
    }

    /**
     * The user id is the tag updateIM posts under, so only that conversation's notification is
     * removed.
     */
    fun clearIm(userId: String) {
        val type = NotifyType.NotifyNewTextChat
        notificationManager.cancel(userId, type.hashCode())
    }

    fun clearIncomingCall() {
        val type = NotifyType.NotifyIncomingCall
        notificationManager.cancel(type.hashCode())
    }

    fun clearMissedCalls() {
        val type = NotifyType.NotifyMissedCalls
        notificationManager.cancel(type.hashCode())
    }

    /**
     * Takes a raw id, such as NotificationActionDefinition.channelId, and removes only an untagged
     * notification with that id.
     */
    fun clearNotification(channelId: Int) {
        notificationManager.cancel(channelId)
    }

    /**
     * cancel(id) matches only notifications posted without a tag; chat notifications posted with a
     * user or room tag are removed through clearIm and clearGC.
     */
    fun clearNotifications() {
        notificationManager.cancel(NotifyType.NotifyMissedCalls.hashCode())
        notificationManager.cancel(NotifyType.NotifyNewVm.hashCode())
        notificationManager.cancel(NotifyType.NotifyIncomingCall.hashCode())
        notificationManager.cancel(NotifyType.NotifyNewTextChat.hashCode())
        notificationManager.cancel(NotifyType.NotifyNewGroupChat.hashCode())
    }

    /**
     * Must run before any other method: it stores the context, gets the NotificationManager and
     * creates the channels, in that order, since channel setup needs the manager.
     */
    fun init(context: Context) {
        applicationContext = context
        notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        setupNotificationChannels()
    }

    /**
     * Dispatches a push by its type entry; messages without one, and Chat or GroupChat pushes, are
     * only logged here.
     */
    fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogManager.d("[NotificationService] Received message: ${remoteMessage.data}")

        remoteMessage.data[PARAM_TYPE]
            ?.let {
                when (it) {
                    // When logged in, a registered and initialized softphone re-registers,
                    // otherwise the selected SMP is started if it has an address; when logged out,
                    // startMcInBackground logs in first and starts the SMP after a successful
                    // login.
                    PushNotificationType.Register.type -> {
                        if (getPreferences().isLoggedIn) {
                            LogManager.d("[CALL] received incoming call push - do a register")
                            if (DataManager.provideDataModel(SoftPhoneDataModel::class.java).isRegistered() && OrcaSoftPhone.getInstance().isInitialized) {
                                LogManager.d("[CALL] smp registered")
                                OrcaSoftPhone.getInstance().register()
                            } else {
                                LogManager.d("[CALL] smp not registered")
                                DataManager.provideDataModel(SoftPhoneDataModel::class.java).getSelectedSmp()?.smpAddressNumber?.let { smpAddress ->
                                    DataManager.provideDataModel(SoftPhoneDataModel::class.java).startSMP(smpAddress)
                                }
                            }
                        } else {
                            LogManager.d("[CALL] received incoming call push - start in background")
                            startMcInBackground()
                        }
                    }
                    // Handled exactly like Register, apart from the log lines.
                    PushNotificationType.Fetch.type -> {
                        if (getPreferences().isLoggedIn) {
                            LogManager.d("[CALL] received incoming push - do a register")
                            if (DataManager.provideDataModel(SoftPhoneDataModel::class.java).isRegistered() && OrcaSoftPhone.getInstance().isInitialized) {
                                OrcaSoftPhone.getInstance().register()
                            } else {
                                DataManager.provideDataModel(SoftPhoneDataModel::class.java).getSelectedSmp()?.smpAddressNumber?.let { smpAddress ->
                                    DataManager.provideDataModel(SoftPhoneDataModel::class.java).startSMP(smpAddress)
                                }
                            }
                        } else {
                            LogManager.d("[CALL] received incoming push - start in background")
                            startMcInBackground()
                        }
                    }
                    // Turns the softphone preference off before stopping the SMP, so the disabled
                    // state is already stored when the stop runs.
                    PushNotificationType.Kickoff.type -> {
                        LogManager.d("[RCO] received kickoff push - force stop the SMP")
                        getPreferences().isSoftPhoneEnabled = false
                        DataManager.provideDataModel(SoftPhoneDataModel::class.java).stopSmp()
                    }
                }
            }
    }

    /**
     * Stores the refreshed token so later reads see the newest one; nothing is sent to a server
     * here.
     */
    fun onNewToken(token: String) {
        LogManager.d("[NotificationService] Refreshed token: $token")
        getPreferences().deviceToken = token
    }

    /**
     * Decided by the API repository's capability check, not by whether a device token is stored.
     */
    fun pushNotificationsEnabled(): Boolean {
        return getApiRepo().supportsPushNotifications()
    }

    /**
     * Asynchronous: the token is written in the completion listener, and on failure the stored
     * token is left as it was.
     */
    fun registerForNotifications() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                Log.w(TAG, "getInstanceId failed", it.exception)
                return@addOnCompleteListener
            }

            // Get the new token
            val token = it.result

            // Log and store it
            Log.d(TAG, "Token: $token")
            getPreferences().deviceToken = token
        }
    }

    /**
     * Observes incoming calls with this object's canonical class name as the observer key. Calls
     * arriving while the SMP is not registered are only logged; updateIncomingCall handles the
     * unregistered background case with a regular notification.
     */
    fun startListeningForCalls() {
        val canonicalName = NotificationService::class.java.canonicalName
        DataManager.provideDataModel(CallControlDataModel::class.java).getIncomingCallObservable().observe(canonicalName ?: "NotificationService") { call ->
            LogManager.d("[NotificationService] Got incoming call notification")
            if (DataManager.provideDataModel(SoftPhoneDataModel::class.java).isRegistered()) {
                call.otherParty?.run {
                    ContactsHelper.createDisplayName(this)
                }

                val keyguardManager = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                // Checked in order: a locked screen wins over the background state, and an
                // unlocked app in the foreground gets nothing from this observer.
                when {
                    keyguardManager.isKeyguardLocked -> {
                        // API 29 and up gets the full-screen notification; older versions start
                        // the call activity directly.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            postFullScreenNotification(call, true, getPreferences().isDialerModeEnabled)
                        } else {
                            if (getPreferences().isDialerModeEnabled) {
                                DMCallActivity.start(applicationContext, call.callId)
                            } else {
                                CallActivity.start(applicationContext, call.callId)
                            }
                        }
                    }
                    ApplicationProvider.isBackground -> {
                        // Without the bring-to-front preference, a background call raises nothing
                        // from this observer.
                        if (getPreferences().isBringToFront) {
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                if (getPreferences().isDialerModeEnabled) {
                                    DMMainFrameActivity.showIncomingCall(applicationContext, call.callId)
                                } else {
                                    MainFrameActivity.showIncomingCall(applicationContext, call.callId)
                                }
                            } else {
                                postFullScreenNotification(call, false, getPreferences().isDialerModeEnabled)
                            }
                        }
                    }
                }
            } else {
                LogManager.d("[NotificationService] SMP not registered")
            }
        }
    }

    /**
     * Handles a tap on a push-generated notification by opening the matching chat in
     * MainFrameActivity; a tap for the conversation already open is dropped.
     */
    fun treatIncomingNotificationAction(data: Bundle, context: Context) {
        LogManager.d("[NotificationService] Tapped on notification: $data")

        data[PARAM_TYPE]?.let {
            when (it) {
                PushNotificationType.Chat.type -> {
                    // A missing user id becomes an empty string and stops below, while a missing
                    // session id becomes "0", which is not empty and passes the check.
                    val remoteUserId = data.getString(PARAM_REMOTE_USER, "")
                    val chatSessionId = data.getString(PARAM_CHAT_SESSION_ID, "0")

                    // Comparing against the current IM session id avoids reopening the chat the
                    // user is already viewing.
                    if (remoteUserId.isEmpty() || chatSessionId.isEmpty() || remoteUserId == ApplicationSettings.getPreferencesManager().currentImSesisonId) {
                        return
                    }

                    val intent = Intent(context, MainFrameActivity::class.java)
                    intent.putExtra("IDENTIFIER", remoteUserId)
                    intent.putExtra("IM_RECEIVED", true)

                    context.startActivity(intent)
                }
                PushNotificationType.GroupChat.type -> {
                    val roomId = data.getString(PARAM_ROOM_ID, "")
                    data.getString(PARAM_CHAT_SESSION_ID, "")

                    // Only the room id is checked; the session id read above does not affect the
                    // result.
                    if (roomId.isEmpty() || roomId == ApplicationSettings.getPreferencesManager().currentGroupChatId) {
                        return
                    }

                    // Uses the same IDENTIFIER extra as a one-to-one chat and is told apart by
                    // GC_IM_RECEIVED instead of IM_RECEIVED.
                    val intent = Intent(context, MainFrameActivity::class.java)
                    intent.putExtra("IDENTIFIER", roomId)
                    intent.putExtra("GC_IM_RECEIVED", true)

                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Posts or replaces the notification for one group chat room, tagged with the room name so
     * each room has its own entry. Both the status-bar master switch and its new-text-chat switch
     * must be on.
     */
    @Suppress("DEPRECATION")
    fun updateGC(room: GroupChatRoom, item: GroupChatMessage, unseenMessagesCount: Int) {
        if (getPreferences().statusBarNotification && getPreferences().statusBarNewTextChat) {
            val intent = Intent(applicationContext, MainFrameActivity::class.java)
            intent.putExtra("IDENTIFIER", room.roomName)
            intent.putExtra("GC_IM_RECEIVED", true)

            // The LED needs both the LED master switch and the chat LED switch; otherwise the off
            // profile is passed.
            val ledIsEnabled = getPreferences().ledNotification && getPreferences().ledNewTextChat
            val channelId = NotifyType.NotifyNewGroupChat

            val title: String = getString(R.string.SETTING_LED_NEWTEXTCHAT_TITLE) + " | " + room.displayName
            val tickerText: String = getString(R.string.STATUSBAR_IM_TICKER)
            val contentTitle: String = getString(R.string.TEXTCHAT_VIEW_TITLE)

            var senderName = ""

            // The cached contact's displayName is rebuilt and written back onto the cached object
            // before use. An uncached sender leaves senderName empty, so with a chat title "Chat"
            // and message "hello" the text is "Chat - : hello".
            getContactInfo().getCachedInfoForID(item.userID ?: "")?.let {
                it.displayName = ContactsHelper.createDisplayName(
                    it.firstName ?: "",
                    it.lastName ?: "",
                    it.fullName ?: "",
                    item.userID ?: ""
                )
                senderName = it.displayName ?: ""
            }

            val contentText = "$contentTitle - $senderName: ${item.message}"

            // roomId gives the Reply and Mark-as-read actions their target and, through
            // createNotification, a request code separate from other rooms.
            val actionDefinition = NotificationActionDefinition(
                roomId = room.roomName,
                channelId = channelId.hashCode()
            )

            // contentText goes into the contentTitle parameter, which createNotification shows as
            // body text under the app name, and title becomes the subtext. Because contentText
            // always contains " - ", the empty-text guard in createNotification never applies
            // here.
            notificationManager.notify(
                room.roomName,
                channelId.hashCode(),
                createNotification(
                    type = channelId,
                    targetIntent = intent,
                    iconId = R.drawable.notify_vm_received_48,
                    cancelable = true,
                    ongoing = false,
                    ledProfile = if (ledIsEnabled) getNewTextChatLEDProfile() else LIGHTS_PROFILE_LIGHTS_OFF,
                    priority = Notification.PRIORITY_LOW,
                    hasSound = true,
                    hasVibration = getPreferences().isVibrate && getPreferences().isVibrateNewTextChat,
                    number = unseenMessagesCount,
                    ticker = tickerText,
                    contentTitle = contentText,
                    subText = title,
                    actionDefinition = actionDefinition
                )
            )
        }
    }

    // update IM

    @Suppress("DEPRECATION")
    fun updateIM(item: IMChatItem, unseenMessagesCount: Int) {
        // Same flow as updateGC for a one-to-one chat, keyed and tagged by destinationUserID.
        if (getPreferences().statusBarNotification && getPreferences().statusBarNewTextChat) {
            val intent = Intent(applicationContext, MainFrameActivity::class.java)
            intent.putExtra("IDENTIFIER", item.destinationUserID)
            intent.putExtra("IM_RECEIVED", true)

            val ledIsEnabled = getPreferences().ledNotification && getPreferences().ledNewTextChat
            val channelId = NotifyType.NotifyNewTextChat

            // With a date the subtext is the label, " | " and the formatted date; without one the
            // whole subtext becomes an empty string, not just the label.
            var title: String = getString(R.string.SETTING_LED_NEWTEXTCHAT_TITLE) + " | "
            if (!item.date.isNullOrEmpty()) {
                title += DateHelper.formatDefault(item.date)
            } else {
                title = ""
            }

            val tickerText = getString(R.string.STATUSBAR_IM_TICKER)
            val contentTitle: String = getString(R.string.TEXTCHAT_VIEW_TITLE)

            var senderName = ""

            getContactInfo().getCachedInfoForID(item.destinationUserID ?: "")?.let {
                it.displayName = ContactsHelper.createDisplayName(
                    it.firstName ?: "",
                    it.lastName ?: "",
                    it.fullName ?: "",
                    item.destinationUserID ?: ""
                )
                senderName = it.displayName ?: ""
            }

            val contentText = "$contentTitle - $senderName: ${item.message}"

            // otherParty makes the Reply and Mark-as-read actions address this user and feeds the
            // request code in createNotification.
            val actionDefinition = NotificationActionDefinition(
                otherParty = item.destinationUserID,
                channelId = channelId.hashCode()
            )

            // A null destinationUserID posts without a tag.
            notificationManager.notify(
                item.destinationUserID,
                channelId.hashCode(),
                createNotification(
                    type = channelId,
                    targetIntent = intent,
                    iconId = R.drawable.notify_vm_received_48,
                    cancelable = true,
                    ongoing = false,
                    ledProfile = if (ledIsEnabled) getNewTextChatLEDProfile() else LIGHTS_PROFILE_LIGHTS_OFF,
                    priority = Notification.PRIORITY_LOW,
                    hasSound = true,
                    hasVibration = getPreferences().isVibrate && getPreferences().isVibrateNewTextChat,
                    number = unseenMessagesCount,
                    ticker = tickerText,
                    contentTitle = contentText,
                    subText = title,
                    actionDefinition = actionDefinition
                )
            )
        }
    }

    /**
     * Plain incoming-call notification, posted only when the status-bar switches are on, the app
     * is in the background and the SMP is not registered; calls with a registered SMP go through
     * startListeningForCalls instead.
     */
    @Suppress("DEPRECATION")
    fun updateIncomingCall(callId: Int) {
        val smpModel = DataManager.provideDataModel(SoftPhoneDataModel::class.java)

        if (getPreferences().statusBarNotification && getPreferences().statusBarIncomingCall && ApplicationProvider.isBackground && !smpModel.isRegistered()) {
            val intent = Intent(applicationContext, MainFrameActivity::class.java)
            // The call id travels under CALL_ID_KEY, the same key postFullScreenNotification uses
            // for the main frame.
            intent.putExtra("CALL_ID_KEY", callId)

            val ledIsEnabled = getPreferences().ledNotification && getPreferences().ledIncomingCall
            val channelId = NotifyType.NotifyIncomingCall

            val tickerText: String = getString(R.string.STATUSBAR_INCOMINGCALL_TICKER)
            val contentText: String = getString(R.string.STATUSBAR_INCOMINGCALL_MESSAGE)

            // Shares its id with postFullScreenNotification, so whichever posts last replaces the
            // other.
            notificationManager.notify(
                channelId.hashCode(),
                createNotification(
                    type = channelId,
                    targetIntent = intent,
                    iconId = R.drawable.notify_incoming_call_48,
                    cancelable = true,
                    ongoing = false,
                    ledProfile = if (ledIsEnabled) LIGHTS_PROFILE_INCOMING_CALL else LIGHTS_PROFILE_LIGHTS_OFF,
                    priority = Notification.PRIORITY_MAX,
                    hasSound = true,
                    hasVibration = false,
                    number = 1,
                    ticker = tickerText,
                    contentTitle = contentText
                )
            )
        }
    }

    /**
     * Shows the missed-call count as the notification number and names the latest caller when the
     * call history has one.
     */
    @Suppress("DEPRECATION")
    fun updateMissedCall(count: Int) {
        if (getPreferences().statusBarNotification && getPreferences().statusBarMissedCall) {
            val intent = Intent(applicationContext, MainFrameActivity::class.java)
            intent.putExtra("MISSED_CALL", true)

            val ledIsEnabled = getPreferences().ledNotification && getPreferences().ledMissedCall
            val channelId = NotifyType.NotifyMissedCalls

            val tickerText: String = getString(R.string.STATUSBAR_MISSEDCALL_TICKER)
            val title: String = getString(R.string.SETTING_STSBAR_MISSEDCALL_TITLE)
            var contentText: String = getString(R.string.STATUSBAR_MISSEDCALL_MESSAGE)

            // The generic message stays when there is no latest call or its name is null or empty;
            // otherwise the name is formatted into ALERT_MISSEDCALL_TITLE.
            getHistoryRepository().latestCall?.displayName.let {
                it?.takeIf { name -> name.isNotEmpty() }?.let { name ->
                    contentText = String.format(
                        getString(R.string.ALERT_MISSEDCALL_TITLE),
                        name
                    )
                }
            }

            notificationManager.notify(
                channelId.hashCode(),
                createNotification(
                    type = channelId,
                    targetIntent = intent,
                    iconId = R.drawable.notify_missed_calls_48,
                    cancelable = true,
                    ongoing = false,
                    ledProfile = if (ledIsEnabled) getMissedCallLEDProfile() else LIGHTS_PROFILE_LIGHTS_OFF,
                    priority = Notification.PRIORITY_LOW,
                    hasSound = true,
                    hasVibration = false,
                    number = count,
                    ticker = tickerText,
                    contentTitle = contentText,
                    subText = title
                )
            )
        }
    }

    /**
     * Voicemail uses the same MISSED_CALL extra as missed calls, so a tap opens the main frame the
     * same way.
     */
    @Suppress("DEPRECATION")
    fun updateNewVM(count: Int) {
        if (getPreferences().statusBarNotification && getPreferences().statusBarNewVm) {
            val intent = Intent(applicationContext, MainFrameActivity::class.java)
            intent.putExtra("MISSED_CALL", true)

            val ledIsEnabled = getPreferences().ledNotification && getPreferences().ledNewVm
            val channelId = NotifyType.NotifyNewVm

            val tickerText: String = getString(R.string.STATUSBAR_VM_TICKER)
            var subText: String = getString(R.string.SETTING_STSBAR_NEWVM_TITLE)
            var contentText: String = getString(R.string.STATUSBAR_VM_MESSAGE)

            // Uses the fixed voicemail LED profile when LEDs are on; unlike missed calls and chats
            // there is no color preference override.
            notificationManager.notify(
                channelId.hashCode(),
                createNotification(
                    type = channelId,
                    targetIntent = intent,
                    iconId = R.drawable.notify_im_received_48,
                    cancelable = true,
                    ongoing = false,
                    ledProfile = if (ledIsEnabled) LIGHTS_PROFILE_NEW_VM else LIGHTS_PROFILE_LIGHTS_OFF,
                    priority = Notification.PRIORITY_LOW,
                    hasSound = true,
                    hasVibration = false,
                    number = count,
                    ticker = tickerText,
                    contentTitle = contentText,
                    subText = subText
                )
            )
        }
    }

    // update notifications

    fun updateStatusNotification(status: MCStatus) {
        // Nothing happens, including no AMP refresh, until attach has supplied a service; the
        // refresh runs after the service's status update.
        service?.let {
            it.updateStatus(status)
            // trigger AMP state update
            getSmpRepo().refreshAmpState()
        }
    }

    // update SMP notification

    fun updateStatusNotificationSMP(status: MCStatus, message: String) {
        // Like updateStatusNotification but passes the message and does not refresh the AMP state.
        service?.let {
            it.updateStatus(status, message)
        }
    }

    /**
     * Builds a Notification with the app name as title and contentTitle as body, or returns null
     * when contentTitle is empty. Below API 26 lights, priority, sound and vibration are set on
     * the builder; from API 26 they come from the channel chosen by type, so ledProfile, priority,
     * hasSound and hasVibration are then unused.
     */
    @Suppress("DEPRECATION")
    private fun createNotification(
        type: NotifyType,
        targetIntent: Intent,
        iconId: Int,
        cancelable: Boolean,
        ongoing: Boolean,
        ledProfile: IntArray,
        priority: Int,
        hasSound: Boolean,
        hasVibration: Boolean,
        number: Int,
        ticker: String,
        contentTitle: String,
        subText: String? = null,
        contentInfo: String? = null,
        actionDefinition: NotificationActionDefinition? = null
    ): Notification? {
        var notification: Notification? = null

        // Check EMPTY contentText !!! to avoid crash
        if (contentTitle.isNotEmpty()) {
            // Define common flags
            val FLAG_IMMUTABLE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 the flags include FLAG_MUTABLE, which a RemoteInput reply intent
                // needs so the system can add the typed text.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {PendingIntent.FLAG_UPDATE_CURRENT }

            // One request code per type and conversation, so each notification keeps its own
            // extras.
            val requestCode = 31 * type.hashCode() + (actionDefinition?.otherParty ?: actionDefinition?.roomId).hashCode()

            // Main wrapper intent to execute on tap on notification
            val pendingIntent = PendingIntent.getActivity(applicationContext, requestCode, targetIntent, FLAG_IMMUTABLE)

            // In the request code above, missed calls and voicemail pass no action definition and
            // Kotlin's null hashCode is 0, so the code reduces to 31 times the type's hash; the
            // multiplication wraps on Int overflow. The channel is applied later with
            // setChannelId.
            val builder = Notification.Builder(applicationContext)

            builder.setTicker(ticker)
                .setContentTitle(applicationContext.resources.getString(R.string.app_name))
                .setContentText(contentTitle)
                .setSubText(subText)
                .setContentInfo(contentInfo)
                .setSmallIcon(iconId)
                .setContentIntent(pendingIntent)
                .setAutoCancel(cancelable)
                .setOngoing(ongoing)
                .setNumber(number)
            // 0 equals Notification.COLOR_DEFAULT, so no accent color is applied.
            builder.setColor(0)

            // Only chat notifications pass a definition, so only they get Mark as read and Reply
            // buttons.
            actionDefinition?.let { actionDef ->
                // Action to mark the message as read
                val markAsReadIntent = Intent(applicationContext, NotificationActionReceiver::class.java)
                markAsReadIntent.putExtra("3CMC.action_definition", actionDef)
                markAsReadIntent.action = "MarkAsRead"

                // Action and Remote input to reply to message immediately
                val replyIntent = Intent(applicationContext, NotificationActionReceiver::class.java)
                replyIntent.putExtra("3CMC.action_definition", actionDef)
                replyIntent.action = "Reply"

                val replyLabel = getString(R.string.STATUSBAR_REPLY)
                // NotificationActionReceiver must read the typed reply under this same key.
                val remoteInput = RemoteInput.Builder("3CMC.key_text_reply")
                    .setLabel(replyLabel)
                    .build()

                // Reply and mark-as-read share the request code but differ in action, so they stay
                // two separate PendingIntents; the content intent is separate too because it
                // targets an activity, not a broadcast.
                val replyPendingIntent = PendingIntent.getBroadcast(applicationContext, requestCode, replyIntent, FLAG_IMMUTABLE)

                val markAsReadPendingIntent = PendingIntent.getBroadcast(applicationContext, requestCode, markAsReadIntent, FLAG_IMMUTABLE)

                val replyAction = Notification.Action.Builder(null, getString(R.string.STATUSBAR_REPLY), replyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .build()

                val markAsReadAction = Notification.Action.Builder(null, getString(R.string.STATUSBAR_MARK_AS_READ), markAsReadPendingIntent).build()

                builder.addAction(markAsReadAction)
                builder.addAction(replyAction)
            }

            // Any version from 26 up takes the first branch; the when yields the channel id there
            // and null below 26, so setChannelId only runs where channels exist.
            val channelId: String? = when (Build.VERSION.SDK_INT) {
                in 26..Int.MAX_VALUE -> {
                    // Show a large badge icon
                    builder.setBadgeIconType(Notification.BADGE_ICON_LARGE)

                    when (type) {
                        NotifyType.NotifyStatusUpdate -> STATUS_CHANNEL_ID
                        NotifyType.NotifyIncomingCall -> INCOMING_CALL_CHANNEL_ID
                        NotifyType.NotifyMissedCalls -> MISSED_CALL_CHANNEL_ID
                        NotifyType.NotifyNewTextChat -> IM_CHANNEL_ID
                        NotifyType.NotifyNewGroupChat -> IM_CHANNEL_ID
                        NotifyType.NotifyNewVm -> VM_CHANNEL_ID
                    }
                }
                else -> {
                    // A profile whose length is not 3 leaves the lights unset.
                    if (ledProfile.size == 3) {
                        builder.setLights(ledProfile[0], ledProfile[1], ledProfile[2])
                    }

                    builder.setPriority(priority)

                    // Vibration adds DEFAULT_VIBRATE and sound adds DEFAULT_SOUND in either
                    // branch. For hasVibration false and hasSound true the result is DEFAULT_SOUND
                    // alone, with an explicit vibrate pattern set instead of the default one.
                    var defaults = 0
                    if (hasVibration) {
                        defaults = defaults or Notification.DEFAULT_VIBRATE
                        if (hasSound) defaults = defaults or Notification.DEFAULT_SOUND
                    } else {
                        builder.setVibrate(longArrayOf(-1))
                        if (hasSound) defaults = defaults or Notification.DEFAULT_SOUND
                    }
                    builder.setDefaults(defaults)

                    null
                }
            }

            channelId?.let {
                builder.setChannelId(it)
            }

            // init notification
            notification = builder.build()
        }

        return notification
    }

    /**
     * Creates each channel only when getNotificationChannel finds none with its id, so repeated
     * init calls keep what the user changed; an app cannot alter a channel's importance, lights or
     * vibration once it exists.
     */
    @Suppress("DEPRECATION")
    private fun setupNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // status notification channel
            if (notificationManager.getNotificationChannel(STATUS_CHANNEL_ID) == null) {
                // Low importance without lights, vibration or badge, for status notifications.
                NotificationChannel(
                    STATUS_CHANNEL_ID,
                    applicationContext.getString(R.string.SETTING_REGISTRATION_STATUS_NOTIFICATION),
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setShowBadge(false)
                    notificationManager.createNotificationChannel(this)
                }
            }

            // remove the old incoming call channel
            if (notificationManager.getNotificationChannel(INCOMING_CALL_CHANNEL_ID_OLD) != null) {
                // Removes the old incoming-call channel from the system settings; incoming calls
                // post only to INCOMING_CALL_CHANNEL_ID.
                notificationManager.deleteNotificationChannel(INCOMING_CALL_CHANNEL_ID_OLD)
            }

            // incoming call notification channel
            if (notificationManager.getNotificationChannel(INCOMING_CALL_CHANNEL_ID) == null) {
                // High importance is what allows heads-up display for call notifications on this
                // channel.
                NotificationChannel(
                    INCOMING_CALL_CHANNEL_ID,
                    applicationContext.getString(R.string.SETTING_STSBAR_INCOMINGCALL_TITLE),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                    setShowBadge(true)
                    notificationManager.createNotificationChannel(this)
                }
            }

            // missed calls notification channel
            if (notificationManager.getNotificationChannel(MISSED_CALL_CHANNEL_ID) == null) {
                NotificationChannel(
                    MISSED_CALL_CHANNEL_ID,
                    applicationContext.getString(R.string.SETTING_STSBAR_MISSEDCALL_TITLE),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    lightColor = Color.YELLOW
                    enableVibration(true)
                    setShowBadge(true)
                    notificationManager.createNotificationChannel(this)
                }
            }

            // new voice message notification channel
            if (notificationManager.getNotificationChannel(VM_CHANNEL_ID) == null) {
                NotificationChannel(
                    VM_CHANNEL_ID,
                    applicationContext.getString(R.string.SETTING_STSBAR_NEWVM_TITLE),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                    setShowBadge(true)
                    notificationManager.createNotificationChannel(this)
                }
            }

            // new chat notification channel
            if (notificationManager.getNotificationChannel(IM_CHANNEL_ID) == null) {
                NotificationChannel(
                    IM_CHANNEL_ID,
                    applicationContext.getString(R.string.SETTING_STSBAR_NEWTEXTCHAT_TITLE),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    lightColor = Color.BLUE
                    enableVibration(true)
                    setShowBadge(true)
                    notificationManager.createNotificationChannel(this)
                }
            }
        }
    }

    /**
     * Logs in with the stored credentials and starts the SMP once login succeeds;
     * onMessageReceived calls it when a push arrives while not logged in.
     */
    private fun startMcInBackground() {
        val bannerModel = DataManager.provideDataModel(BannerDataModel::class.java)
        val loginModel = DataManager.provideDataModel(LoginDataModel::class.java)

        // Chained steps: a successful login banner triggers login(), and a successful login
        // removes its own observer and starts the selected SMP. The banner observer stays attached
        // after it fires.
        bannerModel.loginBannerObservable.observe("NotificationService") { data ->
            LogManager.d("[NotificationService] banner ${data.status.name}")
            if (data.status == Resource.Status.SUCCESS) {
                loginModel.loginObservable.observe("NotificationService") { loginData ->
                    LogManager.d("[NotificationService] login obs ${loginData.status.name}")
                    if (loginData.status == Resource.Status.SUCCESS) {
                        // Removed before starting the SMP so a later login emission does not start
                        // it again.
                        loginModel.loginObservable.removeObserver("NotificationService")

                        // When logged in successfully, start the SMP
                        val softPhoneModel = DataManager.provideDataModel(SoftPhoneDataModel::class.java)

                        softPhoneModel.getSelectedSmp()?.let {
                            softPhoneModel.startSMP(it.smpAddressNumber!!)
                        }
                    }
                }

                loginModel.login()
            }
        }

        // Login
        ApplicationSettings.getPreferencesManager().loginInfo.let {
            // loginInfo is read by position: index 1 is the user name, 2 the password, 3 the
            // server. Name and password are trimmed, the server is not and must be non-null.
            val userName = it[1].trim()
            val userPassword = it[2].trim()
            val server = it[3]

            // Listening starts before login, so a call that arrives once the SMP registers is
            // already observed.
            startListeningForCalls()

            // The password is masked in the log line.
            LogManager.d("[NotificationService] setting login data: $userName - *** - $server")
            loginModel.setLoginData(userName, userPassword, server!!)
            // Requesting the banner sets the chain above in motion; the observers were attached
            // first so they receive its result.
            bannerModel.getLoginBanner(userName, true)
        }
    }

    /**
     * Serializable so it can travel as an intent extra. channelId doubles as the request code of
     * the call action broadcasts.
     */
    data class NotificationActionDefinition(
        var otherParty: String? = null,
        var roomId: String? = null,
        var callId: Int? = null,
        val isLockScreen: Boolean = false,
        var isDialerMode: Boolean = false,
        var channelId: Int
    ) : Serializable

    // push notifications

    enum class PushNotificationType(val type: String) {
        /**
         * Each string must match the type entry sent in the push data. onMessageReceived handles
         * Register, Fetch and Kickoff, while treatIncomingNotificationAction handles Chat and
         * GroupChat.
         */
        Chat("chat"),
        GroupChat("groupChat"),
        Register("register"),
        Kickoff("kickoff"),
        Fetch("fetch")
    }
}
