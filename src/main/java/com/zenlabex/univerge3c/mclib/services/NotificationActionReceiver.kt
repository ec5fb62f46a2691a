/*
 * Handles the buttons on chat and call notifications. Each button sends a broadcast whose action
 * is a NotificationAction name. The broadcast carries a serialized NotificationActionDefinition
 * naming the chat partner, room, call id or channel. Chat replies are sent and marked read through
 * the data models. Call actions answer or end the call, and answering also opens the call UI that
 * fits the lock-screen and dialer-mode flags. Once a definition is present, the matching
 * notification is then cleared.
 */
package com.zenlabex.univerge3c.mclib.services

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenlabex.univerge3c.mclib.data.DataManager
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.GroupChatDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.IMDataModel
import com.zenlabex.univerge3c.mclib.dialermode.ui.call.DMCallActivity
import com.zenlabex.univerge3c.mclib.ui.call.CallActivity
import com.zenlabex.univerge3c.mclib.ui.main.MainFrameActivity

/**
 * getSerializableExtra(String) is deprecated from API 33; this keeps that call free of warnings.
 */
@Suppress("DEPRECATION")
class NotificationActionReceiver: BroadcastReceiver() {

    companion object {
        /**
         * The RemoteInput on the reply action must use this same key, or the reply text reads as
         * null and nothing is sent.
         */
        const val KEY_TEXT_REPLY = "3CMC.key_text_reply"
        /**
         * Holds the serialized definition. A broadcast without it is ignored entirely, including
         * the clearing step.
         */
        const val EXTRA_ACTION_DEFINITION = "3CMC.action_definition"
    }

    /**
     * Matched by name against the broadcast's action string, so the senders must set the action to
     * these exact names.
     */
    enum class NotificationAction {
        Reply,
        MarkAsRead,
        AnswerCall,
        RejectCall
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent, a missing extra or an extra of another type all give null here. The
        // safe cast also rules out other object types.
        val actionDefinition = (intent?.getSerializableExtra(EXTRA_ACTION_DEFINITION) as? NotificationService.NotificationActionDefinition)
        if (actionDefinition != null) {
            when(intent?.action) {
                NotificationAction.Reply.name -> {
                    // Read text from the input field
                    RemoteInput.getResultsFromIntent(intent)?.let {
                        // If the reply bundle or its text is absent, nothing is sent or marked
                        // read. The notification is still cleared afterwards.
                        it.getCharSequence(KEY_TEXT_REPLY)?.let { replyMessage ->
                            actionDefinition.otherParty?.let { otherParty ->
                                DataManager.provideDataModel(IMDataModel::class.java).run {
                                    sendChatMessage(
                                        otherParty,
                                        replyMessage.run {
                                            // Replies longer than 512 characters are cut to their
                                            // first 512. For example, a 600-character reply sends
                                            // characters 0 to 511.
                                            if (this.length > 512) {
                                                replyMessage.subSequence(
                                                    0,
                                                    512
                                                )
                                            } else {
                                                replyMessage
                                            }
                                        }.toString()
                                    )

                                    markRead(otherParty)
                                }
                            }

                            // This is checked separately from otherParty. A definition carrying
                            // both would send the reply as a direct message and to the room.
                            actionDefinition.roomId?.let { roomId ->
                                DataManager.provideDataModel(GroupChatDataModel::class.java).run {
                                    sendChatMessage(
                                        roomId,
                                        replyMessage.run {
                                            if (this.length > 512) {
                                                replyMessage.subSequence(
                                                    0,
                                                    512
                                                )
                                            } else {
                                                replyMessage
                                            }
                                        }.toString()
                                    )

                                    markRead(roomId)
                                }
                            }
                        }
                    }
                }
                // Marks the conversation read without sending anything. Either target, or both,
                // may be set.
                NotificationAction.MarkAsRead.name -> {
                    actionDefinition.otherParty?.let { otherParty ->
                        DataManager.provideDataModel(IMDataModel::class.java).apply {
                            markRead(otherParty)
                        }
                    }

                    actionDefinition.roomId?.let { roomId ->
                        DataManager.provideDataModel(GroupChatDataModel::class.java).apply {
                            markRead(roomId)
                        }
                    }
                }
                // Only acts when the definition carries a call id.
                NotificationAction.RejectCall.name -> {
                    actionDefinition.callId?.let { callId ->
                        DataManager.provideDataModel(CallControlDataModel::class.java).endCall(callId.toInt(), true)
                    }
                }
                // The call is answered before any screen opens, so it is answered even when the
                // context is null and no activity starts.
                NotificationAction.AnswerCall.name -> {
                    actionDefinition.callId?.let { callId ->
                        val intCallId = callId.toInt()
                        DataManager.provideDataModel(CallControlDataModel::class.java).answerCallUsingSmp(intCallId)

                        if (context != null) {
                            // Lock screen with dialer mode off opens CallActivity, and unlocked
                            // with dialer mode off opens the main frame. Any case with dialer mode
                            // on opens DMCallActivity, whatever the lock-screen state.
                            if (actionDefinition.isLockScreen && !actionDefinition.isDialerMode) {
                                CallActivity.start(context, intCallId)
                            } else if (!actionDefinition.isLockScreen
                                && !actionDefinition.isDialerMode
                            ) {
                                MainFrameActivity.showIncomingCall(context, intCallId)
                            } else {
                                DMCallActivity.start(context, intCallId)
                            }
                        }
                    }
                }
            }

            // Runs for any action, recognized or not, once an action definition is present. Chat
            // notifications are tagged with the user or room, so they are cleared under that tag.
            actionDefinition.otherParty?.let { NotificationService.clearIm(it) }
                ?: actionDefinition.roomId?.let { NotificationService.clearGC(it) }
                ?: NotificationService.clearNotification(actionDefinition.channelId)
        }
    }
}
