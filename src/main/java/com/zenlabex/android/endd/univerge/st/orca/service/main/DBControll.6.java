package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class DBControll extends SQLiteOpenHelper {

    private void setProfileData(ProfileData item, int id, String value) {
        if (id == DBItemMap.ID._RingtoneSoundExt.intValue()) {
            // Each ringtone slot i, from 0 to 6, gets kind i + 1, and only when its Sound id
            // arrives. For example, the Trunk sound sets ringtones[1].kind = 2. Other ids for the
            // same slot leave kind untouched, so kind stays at its prior value until the Sound id
            // is seen. ringtones must hold at least seven non-null entries.
            item.ringtones[0].kind = 1;
            item.ringtones[0].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundExt.intValue()) {
            // useRingtone keeps the raw integer, unlike the settings below that are reduced to a
            // boolean with == 1.
            item.ringtones[0].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeExt.intValue()) {
            item.ringtones[0].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectExt.intValue()) {
            item.ringtones[0].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeExt.intValue()) {
            item.ringtones[0].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampExt.intValue()) {
            item.ringtones[0].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundTrunk.intValue()) {
            // Slot 1 is Trunk, kind 2. Its kind is set only through this Sound id.
            item.ringtones[1].kind = 2;
            item.ringtones[1].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundTrunk.intValue()) {
            item.ringtones[1].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeTrunk.intValue()) {
            item.ringtones[1].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectTrunk.intValue()) {
            item.ringtones[1].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeTrunk.intValue()) {
            item.ringtones[1].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampTrunk.intValue()) {
            item.ringtones[1].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundExLine.intValue()) {
            // Slot 2 is ExLine, kind 3.
            item.ringtones[2].kind = 3;
            item.ringtones[2].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundExLine.intValue()) {
            item.ringtones[2].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeExLine.intValue()) {
            item.ringtones[2].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectExLine.intValue()) {
            item.ringtones[2].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeExLine.intValue()) {
            item.ringtones[2].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampExLine.intValue()) {
            item.ringtones[2].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundAnonymous.intValue()) {
            // Slot 3 is Anonymous, kind 4.
            item.ringtones[3].kind = 4;
            item.ringtones[3].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundAnonymous.intValue()) {
            item.ringtones[3].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeAnonymous.intValue()) {
            item.ringtones[3].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectAnonymous.intValue()) {
            item.ringtones[3].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeAnonymous.intValue()) {
            item.ringtones[3].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampAnonymous.intValue()) {
            item.ringtones[3].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundIM.intValue()) {
            // Slot 4 is IM, kind 5.
            item.ringtones[4].kind = 5;
            item.ringtones[4].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundIM.intValue()) {
            item.ringtones[4].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeIM.intValue()) {
            item.ringtones[4].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectIM.intValue()) {
            item.ringtones[4].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeIM.intValue()) {
            item.ringtones[4].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampIM.intValue()) {
            item.ringtones[4].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundVM.intValue()) {
            // Slot 5 is VM, kind 6.
            item.ringtones[5].kind = 6;
            item.ringtones[5].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundVM.intValue()) {
            item.ringtones[5].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeVM.intValue()) {
            item.ringtones[5].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectVM.intValue()) {
            item.ringtones[5].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeVM.intValue()) {
            item.ringtones[5].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampVM.intValue()) {
            item.ringtones[5].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundUCIM.intValue()) {
            // Slot 6 is UCIM, kind 7. This is the highest index this method writes in ringtones.
            item.ringtones[6].kind = 7;
            item.ringtones[6].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneUseSoundUCIM.intValue()) {
            item.ringtones[6].useRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeUCIM.intValue()) {
            item.ringtones[6].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectUCIM.intValue()) {
            item.ringtones[6].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeUCIM.intValue()) {
            item.ringtones[6].ringtoneTime = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneLampUCIM.intValue()) {
            item.ringtones[6].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseOtherPhoneApp.intValue()) {
            // Only exactly 1 gives true. "0", "2" and "-1" all give false, but a non-numeric value
            // throws rather than giving false.
            item.silentMode = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._ActivationKey_ST450.intValue()) {
            item.ringtoneTitle = value;
        } else if (id == DBItemMap.ID._QuickSilent.intValue()) {
            item.defaultAction = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PuttingFlatly.intValue()) {
            item.selectedPosition = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseDefaultSoundDevice.intValue()) {
            item.defaultDevice.audioDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseDefaultVideoDevice.intValue()) {
            item.defaultDevice.videoDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._TouchSoundEffect.intValue()) {
            // Same rule: true only for 1, and non-numeric values throw.
            item.enabled = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._HoldSound.intValue()) {
            item.ringtoneName = value;
        } else if (id == DBItemMap.ID._HoldConfirmSound.intValue()) {
            item.ringerName = value;
        } else if (id == DBItemMap.ID._ProfSpeakerNormal.intValue()) {
            item.volume.normalSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicNormal.intValue()) {
            item.volume.normalMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerHandsFree.intValue()) {
            item.volume.handsfreeSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicHandsFree.intValue()) {
            item.volume.handsfreeMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerBluetooth.intValue()) {
            item.volume.bluetoothSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicBluetooth.intValue()) {
            item.volume.bluetoothMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerEarphone.intValue()) {
            item.volume.earphoneSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicEarphone.intValue()) {
            item.volume.earphoneMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerUsb.intValue()) {
            item.volume.usbSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicUsb.intValue()) {
            item.volume.usbMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerHdmi.intValue()) {
            item.volume.hdmiSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicHdmi.intValue()) {
            item.volume.hdmiMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfSpeakerEhs.intValue()) {
            item.volume.ehsSpk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ProfMicEhs.intValue()) {
            item.volume.ehsMic = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIncomingCall.intValue()) {
            // incomingAction settings keep the raw integer, so values other than 0 and 1 pass
            // through unchanged.
            item.incomingAction.notifyCall = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeBackGround.intValue()) {
            item.incomingAction.openActivity = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeAbsenceCall.intValue()) {
            item.incomingAction.notifyMissedCall = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeAbsenceCallLamp.intValue()) {
            item.incomingAction.notifyMissedCallLamp = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIMRecv.intValue()) {
            item.incomingAction.notifyIm = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIMRecvContext.intValue()) {
            item.incomingAction.notifyImContext = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeIMBackGround.intValue()) {
            item.incomingAction.openImActivity = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeVM.intValue()) {
            item.incomingAction.notifyVm = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeVMBackGround.intValue()) {
            item.incomingAction.openVmActivity = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeUCIMRecv.intValue()) {
            item.incomingAction.notifyUcIm = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NoticeUCIMRecvContext.intValue()) {
            item.incomingAction.notifyUcImContext = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NotificationOutOfRange.intValue()) {
            item.incomingAction.outOfRange = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NotificationOutOfRangeThreshold.intValue()) {
            // The out-of-range threshold is stored as parsed, with no bound check.
            item.incomingAction.outOfRangeThreshold = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._NotificationPhsConnection.intValue()) {
            item.incomingAction.phsConnection = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseLocalAddressbook.intValue()) {
            item.addressbookSetting.useLocalAddressbook = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseServerAddressbook.intValue()) {
            item.addressbookSetting.useServerAddressbook = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._KP_addressbook.intValue()) {
            // KP_ values are stored as raw strings without parsing, so any text, including an
            // empty one, is accepted.
            item.addressbookSetting.kp_addressbook = value;
        } else if (id == DBItemMap.ID._KP_addressbook_transfer.intValue()) {
            item.addressbookSetting.kp_addressbook_transfer = value;
        } else if (id == DBItemMap.ID._KP_addressbook_org.intValue()) {
            item.addressbookSetting.kp_addressbook_org = value;
        } else if (id == DBItemMap.ID._KP_addressbook_transfer_org.intValue()) {
            item.addressbookSetting.kp_addressbook_transfer_org = value;
        } else if (id == DBItemMap.ID._UseLocalAddressbookRingtone.intValue()) {
            item.addressbookSetting.useLocalAddressbookRingtone = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CallHistoryDisplayMode.intValue()) {
            item.callHistoryDisplay.callHistoryDisplayMode = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseLocalCallhistory.intValue()) {
            item.callHistoryDisplay.useLocalCallhistory = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseServerCallhistory.intValue()) {
            item.callHistoryDisplay.useServerCallhistory = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._KP_callhistory.intValue()) {
            // The call history KP_ values are likewise stored as raw strings.
            item.callHistoryDisplay.kp_callhistory = value;
        } else if (id == DBItemMap.ID._KP_callhistory_transfer.intValue()) {
            item.callHistoryDisplay.kp_callhistory_transfer = value;
        } else if (id == DBItemMap.ID._KP_callhistory_org.intValue()) {
            item.callHistoryDisplay.kp_callhistory_org = value;
        } else if (id == DBItemMap.ID._VideoCallSettingStart.intValue()) {
            // Video call settings keep raw integers.
            item.videoCallSetting.start = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingSend.intValue()) {
            item.videoCallSetting.send = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingPreview.intValue()) {
            item.videoCallSetting.preview = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingZoom.intValue()) {
            item.videoCallSetting.zoom = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingPortrait.intValue()) {
            item.videoCallSetting.portrait = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.intValue()) {
            item.videoCallSetting.audioDeviceWhenStopping = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoCallSettingPictureWhenStopping.intValue()) {
            item.videoCallSetting.pictureWhenStopping = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SilentSoundSettingUseSilentSound.intValue()) {
            item.version = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SilentSoundSettingSoundInterval.intValue()) {
            item.status = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RefusalReasonIMType.intValue()) {
            // The refusal type is an int, while the three messages that follow are kept as
            // strings.
            item.refusalIm.type = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RefusalReasonIMMessage1.intValue()) {
            item.refusalIm.message1 = value;
        } else if (id == DBItemMap.ID._RefusalReasonIMMessage2.intValue()) {
            item.refusalIm.message2 = value;
        } else if (id == DBItemMap.ID._RefusalReasonIMMessage3.intValue()) {
            item.refusalIm.message3 = value;
        } else if (id == DBItemMap.ID._ProfileName.intValue()) {
            item.ringtoneFileName = value;
        } else if (id == DBItemMap.ID._UseTransceiverMode.intValue()) {
            // Same rule: true only for 1.
            item.specialFlag = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._KP_profileId.intValue()) {
            item.profileName = value;
        } else if (id == DBItemMap.ID._KP_otherCustomField.intValue()) {
            item.profileDescription = value;
        } else if (id == DBItemMap.ID._UserID.intValue()) {
            // userInfo strings, including the password, are stored exactly as given, with no
            // trimming.
            item.userInfo.id = value;
        } else if (id == DBItemMap.ID._UserPassword.intValue()) {
            item.userInfo.passwd = value;
        } else if (id == DBItemMap.ID._CredentialUserID.intValue()) {
            item.userInfo.credentialUserID = value;
        } else if (id == DBItemMap.ID._MACAddress.intValue()) {
            item.userInfo.macAddress = value;
        } else if (id == DBItemMap.ID._CustomUserAgent.intValue()) {
            item.userInfo.customUserAgent = value;
        } else if (id == DBItemMap.ID._AutoLogin.intValue()) {
            item.userInfo.auto = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UsePhoneMode.intValue()) {
            item.userInfo.usePhoneMode = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PBXType01.intValue()) {
            // Ids ending in 01 write the plain svInfo fields. Ids ending in 02 write the
            // _secondary fields further down.
            item.svInfo.id = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseNetwork01.intValue()) {
            item.svInfo.network = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._AddressFamily01.intValue()) {
            item.svInfo.addressFamily = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseVpn01.intValue()) {
            item.svInfo.useVpn = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._Domain01.intValue()) {
            item.svInfo.domain = value;
        } else if (id == DBItemMap.ID._PBXAddress01.intValue()) {
            item.svInfo.address = value;
        } else if (id == DBItemMap.ID._PBXSSID01.intValue()) {
            item.svInfo.ssid = value;
        } else if (id == DBItemMap.ID._PBXPort01.intValue()) {
            // The port is parsed as a decimal int with no range check, so "0" or "70000" are
            // stored as they are.
            item.svInfo.port = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegistrarServer01.intValue()) {
            item.svInfo.registrarServer = value;
        } else if (id == DBItemMap.ID._ProtocolType01.intValue()) {
            item.svInfo.protocol = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseSrtp01.intValue()) {
            item.svInfo.useSrtp = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseRtcp01.intValue()) {
            item.svInfo.useRtcp = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegisterInterval01.intValue()) {
            // The register interval is stored as parsed, with no unit conversion or lower bound
            // applied here.
            item.svInfo.register = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._IncomingTimeoutTimer01.intValue()) {
            item.svInfo.incomingTimeoutTimer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseInfoOfDTMF01.intValue()) {
            item.svInfo.dtmf_info = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ToneLocale01.intValue()) {
            item.svInfo.toneLocale = value;
        } else if (id == DBItemMap.ID._UseVideo01.intValue()) {
            item.svInfo.useVideo = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseIncomingEarlyMedia01.intValue()) {
            item.svInfo.useIncomingEarlyMedia = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseReconnectAutoVideoAnswer01.intValue()) {
            item.svInfo.useReconnectAutoVideoAnswer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UsePush01.intValue()) {
            // Same rule: true only for 1, stored as a boolean even though the neighbouring svInfo
            // flags are kept as ints.
            item.svInfo.usePushNotification = Integer.parseInt(value) == 1;
        } else if (id == DBItemMap.ID._ReceiveAutoRelogin01.intValue()) {
            item.svInfo.isReceiveAutoRelogin = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SystemLoginTimeoutTimer01.intValue()) {
            item.svInfo.systemLoginTimeoutTimer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._WiFiReconnectTimer01.intValue()) {
            item.svInfo.wifiReconnectTimer = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UCUser01.intValue()) {
            // UC user, password and address are stored as given. Only ucPort is parsed.
            item.svInfo.ucUser = value;
        } else if (id == DBItemMap.ID._UCPassword01.intValue()) {
            item.svInfo.ucPasswd = value;
        } else if (id == DBItemMap.ID._UCAddress01.intValue()) {
            item.svInfo.ucAddress = value;
        } else if (id == DBItemMap.ID._UCPort01.intValue()) {
            // ucPort is parsed as a decimal int with no range check.
            item.svInfo.ucPort = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PBXType02.intValue()) {
            // From here on, ids ending in 02 fill the _secondary fields, using the same parsing as
            // their 01 counterparts.
            item.svInfo.id_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseNetwork02.intValue()) {
            item.svInfo.network_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._AddressFamily02.intValue()) {
            item.svInfo.addressFamily_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseVpn02.intValue()) {
            item.svInfo.useVpn_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._Domain02.intValue()) {
            item.svInfo.domain_secondary = value;
        } else if (id == DBItemMap.ID._PBXAddress02.intValue()) {
            item.svInfo.address_secondary = value;
        } else if (id == DBItemMap.ID._PBXPort02.intValue()) {
            // The secondary port has the same decimal parse and no range check.
            item.svInfo.port_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegistrarServer02.intValue()) {
            item.svInfo.registrarServer_secondary = value;
        } else if (id == DBItemMap.ID._ProtocolType02.intValue()) {
            item.svInfo.protocol_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseSrtp02.intValue()) {
            item.svInfo.useSrtp_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RegisterInterval02.intValue()) {
            item.svInfo.register_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._IncomingTimeoutTimer02.intValue()) {
            item.svInfo.incomingTimeoutTimer_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseInfoOfDTMF02.intValue()) {
            item.svInfo.dtmf_info_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._ToneLocale02.intValue()) {
            item.svInfo.toneLocale_secondary = value;
        } else if (id == DBItemMap.ID._UseVideo02.intValue()) {
            item.svInfo.useVideo_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseIncomingEarlyMedia02.intValue()) {
            item.svInfo.useIncomingEarlyMedia_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseReconnectAutoVideoAnswer02.intValue()) {
            item.svInfo.useReconnectAutoVideoAnswer_secondary = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PBXAddress03.intValue()) {
            // PBXAddress03 to 08 set address_tertiary through address_octonary. These are strings
            // only; no port or type ids for those addresses are handled in this method.
            item.svInfo.address_tertiary = value;
        } else if (id == DBItemMap.ID._PBXAddress04.intValue()) {
            item.svInfo.address_quaternary = value;
        } else if (id == DBItemMap.ID._PBXAddress05.intValue()) {
            item.svInfo.address_quinary = value;
        } else if (id == DBItemMap.ID._PBXAddress06.intValue()) {
            item.svInfo.address_senary = value;
        } else if (id == DBItemMap.ID._PBXAddress07.intValue()) {
            item.svInfo.address_septenary = value;
        } else if (id == DBItemMap.ID._PBXAddress08.intValue()) {
            item.svInfo.address_octonary = value;
        } else if (id == DBItemMap.ID._WiFi1stAudioCodec.intValue()) {
            // The six WiFi audio codec ids fill audioCodec[0] to [5] in 1st-to-6th order, so
            // audioCodec needs a length of at least 6. The text is handed to getAudioCodecId
            // instead of being parsed here.
            item.qualityInfo.audioCodec[0] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi2ndAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[1] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi3rdAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[2] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi4thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[3] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi5thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[4] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi6thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec[5] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._WiFi1stVideoCodec.intValue()) {
            // Only the numbers 109 and 98 are kept as given. Any other number, including 0 or a
            // negative one, is stored as -1. A non-numeric value throws before slot 0 is written.
            // The value may be parsed twice, once per comparison. Only slot 0 of videoCodec is
            // ever written by this method.
            if (Integer.parseInt(value) == 109) {
                item.qualityInfo.videoCodec[0] = 109;
            } else if (Integer.parseInt(value) == 98) {
                item.qualityInfo.videoCodec[0] = 98;
            } else {
                item.qualityInfo.videoCodec[0] = -1;
            }
        } else if (id == DBItemMap.ID._WiFi2ndVideoCodec.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._3G1stAudioCodec.intValue()) {
            // The 3G audio codecs fill their own six-slot array in the same order, independent of
            // the WiFi list.
            item.qualityInfo.audioCodec_3G[0] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G2ndAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[1] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G3rdAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[2] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G4thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[3] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G5thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[4] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G6thAudioCodec.intValue()) {
            item.qualityInfo.audioCodec_3G[5] = getAudioCodecId(value);
        } else if (id == DBItemMap.ID._3G1stVideoCodec.intValue()) {
            // Same rule as the WiFi slot above, but written into the separate videoCodec_3G array:
            // 109 or 98 are kept, anything else becomes -1. The WiFi and 3G lists never affect
            // each other.
            if (Integer.parseInt(value) == 109) {
                item.qualityInfo.videoCodec_3G[0] = 109;
            } else if (Integer.parseInt(value) == 98) {
                item.qualityInfo.videoCodec_3G[0] = 98;
            } else {
                item.qualityInfo.videoCodec_3G[0] = -1;
            }
        } else if (id == DBItemMap.ID._3G2ndVideoCodec.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._VideoH264ProfileLevelId.intValue()) {
            // The H264 profile-level-id is kept as text, not parsed.
            item.qualityInfo.videoH264ProfileLevelId = value;
        } else if (id == DBItemMap.ID._VideoEncodeSettingResolution.intValue()) {
            // The encode settings below are plain decimal ints. No bounds are applied here, so
            // zero or negative sizes and rates are stored unchanged.
            item.qualityInfo.videoEncodeSettingResolution = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeSettingFramerate.intValue()) {
            item.qualityInfo.videoEncodeSettingFramerate = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeSettingBitrate.intValue()) {
            item.qualityInfo.videoEncodeSettingBitrate = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingUseManual.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingUseManual = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingWidth.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingWidth = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingHeight.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingHeight = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingFPS.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingFps = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingBitrate.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingBitrate = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.intValue()) {
            item.qualityInfo.videoEncodeManualSettingIFrameInterval = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.intValue()) {
            item.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingCameraWidth.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingCameraWidth = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingCameraHeight.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingCameraHeight = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingAspectRatioWidth = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.intValue()) {
            item.qualityInfo.VideoEncodeManualSettingAspectRatioHeight = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoPictureFastUpdateInterval.intValue()) {
            item.qualityInfo.videoPictureFastUpdateInterval = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._VideoSkipLostFrame.intValue()) {
            item.qualityInfo.videoSkipLostFrame = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._WiFiJitterAlpha.intValue()) {
            // Double.parseDouble accepts forms such as "0.5" and "5e-1" and ignores surrounding
            // whitespace. "NaN" and "Infinity" parse without error and are stored as they are.
            item.qualityInfo.jitterBufferAlpha = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._WiFiJitterBeta.intValue()) {
            item.qualityInfo.jitterBufferBeta = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._WiFiJitterGamma.intValue()) {
            item.qualityInfo.jitterBufferGamma = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._WiFiToSSIP.intValue()) {
            // Integer.decode accepts a radix prefix, so "0x10" and "#10" both give 16, while "010"
            // is read as octal and gives 8. "08" throws because the leading zero selects octal and
            // 8 is not an octal digit. A leading minus sign is accepted and stored without any
            // range check.
            item.qualityInfo.sipTos =  Integer.decode(value);
        } else if (id == DBItemMap.ID._WiFiToSAudio.intValue()) {
            item.qualityInfo.audioTos =  Integer.decode(value);
        } else if (id == DBItemMap.ID._WiFiToSVideo.intValue()) {
            item.qualityInfo.videoTos =  Integer.decode(value);
        } else if (id == DBItemMap.ID._3GJitterAlpha.intValue()) {
            // Same double parsing as the WiFi jitter values, written into the separate 3G fields.
            item.qualityInfo.jitterBufferAlpha_3G = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._3GJitterBeta.intValue()) {
            item.qualityInfo.jitterBufferBeta_3G = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._3GJitterGamma.intValue()) {
            item.qualityInfo.jitterBufferGamma_3G = Double.parseDouble(value);
        } else if (id == DBItemMap.ID._3GToSSIP.intValue()) {
            // Same decode rules as the WiFi ToS values: hex, # and leading-zero octal forms are
            // all accepted, and "08" throws.
            item.qualityInfo.sipTos_3G = Integer.decode(value);
        } else if (id == DBItemMap.ID._3GToSAudio.intValue()) {
            item.qualityInfo.audioTos_3G = Integer.decode(value);
        } else if (id == DBItemMap.ID._3GToSVideo.intValue()) {
            item.qualityInfo.videoTos_3G = Integer.decode(value);
        } else if (id == DBItemMap.ID._DialPrefixTarget.intValue()) {
            // The value is a list split on single spaces, and a new list replaces any earlier one
            // on each call. For example, "a b" gives [a, b], while "a  b" with two spaces gives
            // [a, "", b]. Trailing spaces are dropped, so "a b " gives [a, b]. An empty value
            // yields a one-element list holding "", not an empty list.
            item.dialPrefixSetting.target = new ArrayList<String>();
            String[] pairs = value.split(" ");
            item.dialPrefixSetting.target.addAll(Arrays.asList(pairs));
        } else if (id == DBItemMap.ID._DialPrefixAddNumber.intValue()) {
            item.dialPrefixSetting.addNumber = value;
        } else if (id == DBItemMap.ID._DialPrefixException.intValue()) {
            // Same splitting as the target list. The target and the exception list arrive under
            // separate ids, so either may be set without the other.
            item.dialPrefixSetting.noterget = new ArrayList<String>();
            String[] pairs = value.split(" ");
            item.dialPrefixSetting.noterget.addAll(Arrays.asList(pairs));
        } else if (id == DBItemMap.ID._IncomingTrunkPrefixTarget.intValue()) {
            // Trunk prefixes go to incomingJudges[0] and ExLine prefixes to incomingJudges[1].
            // Both entries must already exist. Collections.addAll builds the same list contents as
            // addAll(Arrays.asList(...)) above, with the same empty-string and double-space
            // results.
            item.incomingJudges[0].target = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[0].target, pairs);
        } else if (id == DBItemMap.ID._IncomingTrunkPrefixException.intValue()) {
            item.incomingJudges[0].noterget = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[0].noterget, pairs);
        } else if (id == DBItemMap.ID._IncomingExLinePrefixTarget.intValue()) {
            // Index 1 holds ExLine. Splitting and replacement follow the same rules as index 0.
            item.incomingJudges[1].target = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[1].target, pairs);
        } else if (id == DBItemMap.ID._IncomingExLinePrefixException.intValue()) {
            item.incomingJudges[1].noterget = new ArrayList<String>();
            String[] pairs = value.split(" ");
            Collections.addAll(item.incomingJudges[1].noterget, pairs);
        } else if (id == DBItemMap.ID._UseDialPlanId.intValue()) {
            item.retryCount = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._UseDialPlanType.intValue()) {
            item.timeout = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFAllSetNumber.intValue()) {
            // additionalServices pairs come as set at even indices and reset at odd ones: CFAll is
            // 0/1, CFNA is 2/3, CFBusy is 4/5 and CFOutOfZone is 6/7. The array needs 8 non-null
            // entries. accessCode is kept as a string, so leading zeros and characters such as *
            // or # survive.
            item.additionalServices[0].accessCode = value;
        } else if (id == DBItemMap.ID._CFAllSetAdditionalNumber.intValue()) {
            // The matching AdditionalNumber setting for each slot is parsed as an int and written
            // to the same index as its access code.
            item.additionalServices[0].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFAllResetNumber.intValue()) {
            item.additionalServices[1].accessCode = value;
        } else if (id == DBItemMap.ID._CFAllResetAdditionalNumber.intValue()) {
            item.additionalServices[1].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFNASetNumber.intValue()) {
            item.additionalServices[2].accessCode = value;
        } else if (id == DBItemMap.ID._CFNASetAdditionalNumber.intValue()) {
            item.additionalServices[2].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFNAResetNumber.intValue()) {
            item.additionalServices[3].accessCode = value;
        } else if (id == DBItemMap.ID._CFNAResetAdditionalNumber.intValue()) {
            item.additionalServices[3].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFBusySetNumber.intValue()) {
            item.additionalServices[4].accessCode = value;
        } else if (id == DBItemMap.ID._CFBusySetAdditionalNumber.intValue()) {
            item.additionalServices[4].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFBusyResetNumber.intValue()) {
            item.additionalServices[5].accessCode = value;
        } else if (id == DBItemMap.ID._CFBusyResetAdditionalNumber.intValue()) {
            item.additionalServices[5].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFOutOfZoneSetNumber.intValue()) {
            item.additionalServices[6].accessCode = value;
        } else if (id == DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.intValue()) {
            item.additionalServices[6].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CFOutOfZoneResetNumber.intValue()) {
            item.additionalServices[7].accessCode = value;
        } else if (id == DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.intValue()) {
            item.additionalServices[7].isNumber = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._CallPickupAccessCode.intValue()) {
            item.userMemo = value;
        } else if (id == DBItemMap.ID._VoiceMailAccessCode.intValue()) {
            item.userNote = value;
        } else if (id == DBItemMap.ID._PhsRingerTransformExLine.intValue()) {
            // PHS ringer transform values keep raw integers for each of the three line kinds.
            item.phsRingerTransform.exLine = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PhsRingerTransformTrunk.intValue()) {
            item.phsRingerTransform.trunk = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._PhsRingerTransformExtention.intValue()) {
            item.phsRingerTransform.extention = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse01.intValue()) {
            // Nurse NN writes specialIncomingCalls[NN - 1]; for example, Nurse01 goes to [0] and
            // Nurse15 to [14]. The array needs 15 non-null entries. Unlike ringtones, these slots
            // never get a kind, and their RumblingTime ids are dropped without parsing.
            item.specialIncomingCalls[0].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse01.intValue()) {
            item.specialIncomingCalls[0].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse01.intValue()) {
            item.specialIncomingCalls[0].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse01.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse01.intValue()) {
            item.specialIncomingCalls[0].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse01.intValue()) {
            item.specialIncomingCalls[0].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse01.intValue()) {
            // The message is stored as given, with no trimming or length check.
            item.specialIncomingCalls[0].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse01.intValue()) {
            item.specialIncomingCalls[0].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse01.intValue()) {
            // useMenu, useDialpad, useChangeDevice and useMicMute keep the raw integer rather than
            // a boolean.
            item.specialIncomingCalls[0].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse01.intValue()) {
            item.specialIncomingCalls[0].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse01.intValue()) {
            item.specialIncomingCalls[0].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse01.intValue()) {
            item.specialIncomingCalls[0].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse02.intValue()) {
            item.specialIncomingCalls[1].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse02.intValue()) {
            item.specialIncomingCalls[1].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse02.intValue()) {
            item.specialIncomingCalls[1].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse02.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse02.intValue()) {
            item.specialIncomingCalls[1].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse02.intValue()) {
            item.specialIncomingCalls[1].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse02.intValue()) {
            item.specialIncomingCalls[1].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse02.intValue()) {
            item.specialIncomingCalls[1].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse02.intValue()) {
            item.specialIncomingCalls[1].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse02.intValue()) {
            item.specialIncomingCalls[1].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse02.intValue()) {
            item.specialIncomingCalls[1].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse02.intValue()) {
            item.specialIncomingCalls[1].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse03.intValue()) {
            item.specialIncomingCalls[2].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse03.intValue()) {
            item.specialIncomingCalls[2].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse03.intValue()) {
            item.specialIncomingCalls[2].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse03.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse03.intValue()) {
            item.specialIncomingCalls[2].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse03.intValue()) {
            item.specialIncomingCalls[2].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse03.intValue()) {
            item.specialIncomingCalls[2].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse03.intValue()) {
            item.specialIncomingCalls[2].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse03.intValue()) {
            item.specialIncomingCalls[2].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse03.intValue()) {
            item.specialIncomingCalls[2].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse03.intValue()) {
            item.specialIncomingCalls[2].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse03.intValue()) {
            item.specialIncomingCalls[2].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse04.intValue()) {
            item.specialIncomingCalls[3].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse04.intValue()) {
            item.specialIncomingCalls[3].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse04.intValue()) {
            item.specialIncomingCalls[3].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse04.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse04.intValue()) {
            item.specialIncomingCalls[3].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse04.intValue()) {
            item.specialIncomingCalls[3].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse04.intValue()) {
            item.specialIncomingCalls[3].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse04.intValue()) {
            item.specialIncomingCalls[3].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse04.intValue()) {
            item.specialIncomingCalls[3].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse04.intValue()) {
            item.specialIncomingCalls[3].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse04.intValue()) {
            item.specialIncomingCalls[3].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse04.intValue()) {
            item.specialIncomingCalls[3].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse05.intValue()) {
            item.specialIncomingCalls[4].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse05.intValue()) {
            item.specialIncomingCalls[4].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse05.intValue()) {
            item.specialIncomingCalls[4].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse05.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse05.intValue()) {
            item.specialIncomingCalls[4].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse05.intValue()) {
            item.specialIncomingCalls[4].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse05.intValue()) {
            item.specialIncomingCalls[4].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse05.intValue()) {
            item.specialIncomingCalls[4].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse05.intValue()) {
            item.specialIncomingCalls[4].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse05.intValue()) {
            item.specialIncomingCalls[4].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse05.intValue()) {
            item.specialIncomingCalls[4].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse05.intValue()) {
            item.specialIncomingCalls[4].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse06.intValue()) {
            item.specialIncomingCalls[5].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse06.intValue()) {
            item.specialIncomingCalls[5].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse06.intValue()) {
            item.specialIncomingCalls[5].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse06.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse06.intValue()) {
            item.specialIncomingCalls[5].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse06.intValue()) {
            item.specialIncomingCalls[5].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse06.intValue()) {
            item.specialIncomingCalls[5].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse06.intValue()) {
            item.specialIncomingCalls[5].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse06.intValue()) {
            item.specialIncomingCalls[5].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse06.intValue()) {
            item.specialIncomingCalls[5].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse06.intValue()) {
            item.specialIncomingCalls[5].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse06.intValue()) {
            item.specialIncomingCalls[5].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse07.intValue()) {
            item.specialIncomingCalls[6].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse07.intValue()) {
            item.specialIncomingCalls[6].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse07.intValue()) {
            item.specialIncomingCalls[6].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse07.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse07.intValue()) {
            item.specialIncomingCalls[6].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse07.intValue()) {
            item.specialIncomingCalls[6].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse07.intValue()) {
            item.specialIncomingCalls[6].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse07.intValue()) {
            item.specialIncomingCalls[6].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse07.intValue()) {
            item.specialIncomingCalls[6].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse07.intValue()) {
            item.specialIncomingCalls[6].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse07.intValue()) {
            item.specialIncomingCalls[6].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse07.intValue()) {
            item.specialIncomingCalls[6].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse08.intValue()) {
            item.specialIncomingCalls[7].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse08.intValue()) {
            item.specialIncomingCalls[7].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse08.intValue()) {
            item.specialIncomingCalls[7].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse08.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse08.intValue()) {
            item.specialIncomingCalls[7].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse08.intValue()) {
            item.specialIncomingCalls[7].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse08.intValue()) {
            item.specialIncomingCalls[7].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse08.intValue()) {
            item.specialIncomingCalls[7].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse08.intValue()) {
            item.specialIncomingCalls[7].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse08.intValue()) {
            item.specialIncomingCalls[7].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse08.intValue()) {
            item.specialIncomingCalls[7].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse08.intValue()) {
            item.specialIncomingCalls[7].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse09.intValue()) {
            item.specialIncomingCalls[8].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse09.intValue()) {
            item.specialIncomingCalls[8].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse09.intValue()) {
            item.specialIncomingCalls[8].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse09.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse09.intValue()) {
            item.specialIncomingCalls[8].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse09.intValue()) {
            item.specialIncomingCalls[8].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse09.intValue()) {
            item.specialIncomingCalls[8].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse09.intValue()) {
            item.specialIncomingCalls[8].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse09.intValue()) {
            item.specialIncomingCalls[8].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse09.intValue()) {
            item.specialIncomingCalls[8].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse09.intValue()) {
            item.specialIncomingCalls[8].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse09.intValue()) {
            item.specialIncomingCalls[8].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse10.intValue()) {
            item.specialIncomingCalls[9].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse10.intValue()) {
            item.specialIncomingCalls[9].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse10.intValue()) {
            item.specialIncomingCalls[9].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse10.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse10.intValue()) {
            item.specialIncomingCalls[9].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse10.intValue()) {
            item.specialIncomingCalls[9].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse10.intValue()) {
            item.specialIncomingCalls[9].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse10.intValue()) {
            item.specialIncomingCalls[9].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse10.intValue()) {
            item.specialIncomingCalls[9].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse10.intValue()) {
            item.specialIncomingCalls[9].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse10.intValue()) {
            item.specialIncomingCalls[9].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse10.intValue()) {
            item.specialIncomingCalls[9].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse11.intValue()) {
            item.specialIncomingCalls[10].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse11.intValue()) {
            item.specialIncomingCalls[10].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse11.intValue()) {
            item.specialIncomingCalls[10].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse11.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse11.intValue()) {
            item.specialIncomingCalls[10].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse11.intValue()) {
            item.specialIncomingCalls[10].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse11.intValue()) {
            item.specialIncomingCalls[10].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse11.intValue()) {
            item.specialIncomingCalls[10].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse11.intValue()) {
            item.specialIncomingCalls[10].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse11.intValue()) {
            item.specialIncomingCalls[10].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse11.intValue()) {
            item.specialIncomingCalls[10].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse11.intValue()) {
            item.specialIncomingCalls[10].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse12.intValue()) {
            item.specialIncomingCalls[11].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse12.intValue()) {
            item.specialIncomingCalls[11].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse12.intValue()) {
            item.specialIncomingCalls[11].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse12.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse12.intValue()) {
            item.specialIncomingCalls[11].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse12.intValue()) {
            item.specialIncomingCalls[11].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse12.intValue()) {
            item.specialIncomingCalls[11].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse12.intValue()) {
            item.specialIncomingCalls[11].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse12.intValue()) {
            item.specialIncomingCalls[11].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse12.intValue()) {
            item.specialIncomingCalls[11].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse12.intValue()) {
            item.specialIncomingCalls[11].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse12.intValue()) {
            item.specialIncomingCalls[11].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse13.intValue()) {
            item.specialIncomingCalls[12].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse13.intValue()) {
            item.specialIncomingCalls[12].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse13.intValue()) {
            item.specialIncomingCalls[12].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse13.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse13.intValue()) {
            item.specialIncomingCalls[12].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse13.intValue()) {
            item.specialIncomingCalls[12].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse13.intValue()) {
            item.specialIncomingCalls[12].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse13.intValue()) {
            item.specialIncomingCalls[12].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse13.intValue()) {
            item.specialIncomingCalls[12].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse13.intValue()) {
            item.specialIncomingCalls[12].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse13.intValue()) {
            item.specialIncomingCalls[12].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse13.intValue()) {
            item.specialIncomingCalls[12].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse14.intValue()) {
            item.specialIncomingCalls[13].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse14.intValue()) {
            item.specialIncomingCalls[13].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse14.intValue()) {
            item.specialIncomingCalls[13].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse14.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse14.intValue()) {
            item.specialIncomingCalls[13].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse14.intValue()) {
            item.specialIncomingCalls[13].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse14.intValue()) {
            item.specialIncomingCalls[13].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse14.intValue()) {
            item.specialIncomingCalls[13].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse14.intValue()) {
            item.specialIncomingCalls[13].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse14.intValue()) {
            item.specialIncomingCalls[13].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse14.intValue()) {
            item.specialIncomingCalls[13].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse14.intValue()) {
            item.specialIncomingCalls[13].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneSoundNurse15.intValue()) {
            item.specialIncomingCalls[14].ringtoneName = value;
        } else if (id == DBItemMap.ID._RingtoneVibeNurse15.intValue()) {
            item.specialIncomingCalls[14].vibrationId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneVibeEffectNurse15.intValue()) {
            item.specialIncomingCalls[14].normalModeVibration = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneRumblingTimeNurse15.intValue()) {
            // not stored
        } else if (id == DBItemMap.ID._RingtoneLampNurse15.intValue()) {
            item.specialIncomingCalls[14].lampId = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneIconNurse15.intValue()) {
            item.specialIncomingCalls[14].icon = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMessageNurse15.intValue()) {
            item.specialIncomingCalls[14].message = value;
        } else if (id == DBItemMap.ID._RingtoneFlashNurse15.intValue()) {
            item.specialIncomingCalls[14].flash = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMenuNurse15.intValue()) {
            item.specialIncomingCalls[14].useMenu = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneDialpadNurse15.intValue()) {
            item.specialIncomingCalls[14].useDialpad = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneChangeDeviceNurse15.intValue()) {
            item.specialIncomingCalls[14].useChangeDevice = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._RingtoneMicMuteNurse15.intValue()) {
            item.specialIncomingCalls[14].useMicMute = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingAllowContactRewrite.intValue()) {
            // SIP library settings keep raw integers. This is the last branch, so any id not
            // matched up to here is ignored.
            item.sipLibrarySetting.allowContactRewrite = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingContactRewriteMethod.intValue()) {
            item.sipLibrarySetting.contactRewriteMethod = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingContactUseSrcPort.intValue()) {
            item.sipLibrarySetting.contactUseSrcPort = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingAllowViaRewrite.intValue()) {
            item.sipLibrarySetting.allowViaRewrite = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.intValue()) {
            item.sipLibrarySetting.allowSdpNatRewrite = Integer.parseInt(value);
        } else if (id == DBItemMap.ID._SipLibrarySettingStreamKeepAlive.intValue()) {
            item.sipLibrarySetting.streamKeepAlive = Integer.parseInt(value);
        }
    }
}
