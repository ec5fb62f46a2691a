/*
 * Lists the call-control buttons, each with an icon, a title string and a slot index.
 */
package com.zenlabex.univerge3c.mclib.models.calls

import com.zenlabex.univerge3c.mclib.R

/**
 * Constants that share a slot share an index: the four audio routes all use 1, and both recording
 * states use 5. checked is mutable, and each constant is a single instance, so a change is seen
 * wherever that constant is used. No constant passes transferOptions, so each starts with an empty
 * list.
 */
enum class CallAction(
        val iconResID: Int, val titleResID: Int, val index: Int,
                var checked:Boolean = false, val transferOptions: ArrayList<CallTransferAction> = arrayListOf()){
    Keypad(R.drawable.ic_action_dialpad, R.string.CALLCONTROL_KEYPAD,0),
    AudioSpeaker(R.drawable.ic_action_speakerphone, R.string.CALLCONTROL_AUDIO_SPEAKER,1),
    AudioHeadset(R.drawable.ic_action_headset,R.string.CALLCONTROL_AUDIO_HEADSET,1),
    AudioBluetooth(R.drawable.ic_action_bluetooth, R.string.CALLCONTROL_AUDIO_BLUETOOTH,1),
    AudioEarpiece(R.drawable.ic_action_earpiece,R.string.CALLCONTROL_AUDIO_EARPIECE,1),
    Microphone(R.drawable.ic_action_mute,R.string.CALLCONTROL_MUTE,2),
    Hold(R.drawable.ic_action_hold,R.string.CALLCONTROL_HOLD,3),
    Transfer(R.drawable.ic_action_transfer,R.string.CALLCONTROL_TRANSFER,4),
    RecordStart(R.drawable.ic_action_record,R.string.CALLCONTROL_START_RECORDING,5),
    /**
     * Uses the same icon as RecordStart, so only the title tells the two apart.
     */
    RecordStop(R.drawable.ic_action_record,R.string.CALLCONTROL_STOP_RECORDING,5),
    MoveCall(R.drawable.ic_action_move, R.string.CALLCONTROL_MOVECALL,6),
    JoinCall(R.drawable.ic_action_join,R.string.CALLCONTROL_JOINCALL,7),
    Video(R.drawable.ic_videocam,R.string.CALLCONTROL_START_VIDEO,8)

}
