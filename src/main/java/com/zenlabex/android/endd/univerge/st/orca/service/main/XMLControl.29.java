/*
 * Serialises a user's profile settings into a DOM tree. writeProfileDataUser reads a ProfileData
 * object and appends one child element per setting, or per group of settings, under a
 * caller-supplied user element, always in a fixed order. Every leaf element gets its value from
 * setValueAttribute and is then passed to setEditableAttribute with the shared HashMap and the
 * element's DBItemMap ID key. The fromType argument decides which optional elements are written.
 * checkVolumeGainRange is a separate inclusive range test for a volume gain value.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import java.util.HashMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements Parcelable, but the only Parcelable member here is describeContents.
 */
public class XMLControl implements Parcelable, Cloneable {

	/**
	 * Returning 0 is the Parcelable convention for "no special contents", meaning no flag such as
	 * CONTENTS_FILE_DESCRIPTOR is set.
	 */
	@Override
	public int describeContents() { return 0; }

	
	/** 
	 * ユーザデータ領域プロファイル内容を追加
	 * @param doc		ドキュメント
	 * @param user		追加先
	 * @param proData	読み込み元
	 * @param hs		hash map
	 * @param fromType	追加する種別（0のときのみ追加する項目あり、2のときはアドレス帳設定を追加しない）
	 */
	private boolean writeProfileDataUser(Document doc, Element user, ProfileData proData, HashMap<String, Integer> hs, int fromType) {
		// リングトーン
		Node ringtone = doc.createElement("RingTone");
		{
			// Ringtone children read ringtoneSettings by fixed index: 0 Extention, 1 Trunk, 2
			// ExLine, 3 Anonymous, 4 IM, 5 VM, 6 UCIM. The array therefore needs at least seven
			// non-null entries, or an ArrayIndexOutOfBoundsException or NullPointerException ends
			// the method with nothing more appended. Tag names are literal strings, so renaming
			// one, including the spelling "Extention", changes the XML that is produced.
			Element ext = doc.createElement("Extention");
			// Each ringtone element gets the same six attributes (sound, usesound, vibe,
			// vibeeffect, time, lamp), all taken from the one ringtoneSettings entry for that
			// element's index.
			setValueAttribute( ext ,"sound"		, proData.ringtoneSettings[0].ringtoneName );
			setValueAttribute( ext ,"usesound"	, proData.ringtoneSettings[0].useRingtone );
			setValueAttribute( ext ,"vibe"		, proData.ringtoneSettings[0].vibrationId );
			setValueAttribute( ext ,"vibeeffect", proData.ringtoneSettings[0].normalModeVibration );
			setValueAttribute( ext ,"time"		, proData.ringtoneSettings[0].ringtoneTime );
			setValueAttribute( ext ,"lamp"		, proData.ringtoneSettings[0].lampId );
			// Every call in this method passes 0 as the second argument. Only the element and its
			// DBItemMap ID key change from call to call, together with the same hs map the caller
			// supplied.
			setEditableAttribute(hs, 0, ext, DBItemMap.ID._RingtoneSoundExt.toString());
			// createElement gives a node owned by doc but not yet in any tree. It appears in the
			// output only once appendChild attaches it to ringtone.
			ringtone.appendChild(ext);
			Element trunk = doc.createElement("Trunk");
			setValueAttribute( trunk ,"sound"		, proData.ringtoneSettings[1].ringtoneName );
			setValueAttribute( trunk ,"usesound"	, proData.ringtoneSettings[1].useRingtone );
			setValueAttribute( trunk ,"vibe"		, proData.ringtoneSettings[1].vibrationId );
			setValueAttribute( trunk ,"vibeeffect"	, proData.ringtoneSettings[1].normalModeVibration );
			setValueAttribute( trunk ,"time"		, proData.ringtoneSettings[1].ringtoneTime );
			setValueAttribute( trunk ,"lamp"		, proData.ringtoneSettings[1].lampId );
			setEditableAttribute(hs, 0, trunk, DBItemMap.ID._RingtoneSoundTrunk.toString());
			ringtone.appendChild(trunk);
			Element exLine = doc.createElement("ExLine");
			setValueAttribute( exLine ,"sound"		, proData.ringtoneSettings[2].ringtoneName );
			setValueAttribute( exLine ,"usesound"	, proData.ringtoneSettings[2].useRingtone );
			setValueAttribute( exLine ,"vibe"		, proData.ringtoneSettings[2].vibrationId );
			setValueAttribute( exLine ,"vibeeffect"	, proData.ringtoneSettings[2].normalModeVibration );
			setValueAttribute( exLine ,"time"		, proData.ringtoneSettings[2].ringtoneTime );
			setValueAttribute( exLine ,"lamp"		, proData.ringtoneSettings[2].lampId );
			setEditableAttribute(hs, 0, exLine, DBItemMap.ID._RingtoneSoundExLine.toString());
			ringtone.appendChild(exLine);
			Element anonymous = doc.createElement("Anonymous");
			setValueAttribute( anonymous ,"sound"		, proData.ringtoneSettings[3].ringtoneName );
			setValueAttribute( anonymous ,"usesound"	, proData.ringtoneSettings[3].useRingtone );
			setValueAttribute( anonymous ,"vibe"		, proData.ringtoneSettings[3].vibrationId );
			setValueAttribute( anonymous ,"vibeeffect"	, proData.ringtoneSettings[3].normalModeVibration );
			setValueAttribute( anonymous ,"time"		, proData.ringtoneSettings[3].ringtoneTime );
			setValueAttribute( anonymous ,"lamp"		, proData.ringtoneSettings[3].lampId );
			setEditableAttribute(hs, 0, anonymous, DBItemMap.ID._RingtoneSoundAnonymous.toString());
			ringtone.appendChild(anonymous);
			Element im = doc.createElement("IM");
			setValueAttribute( im ,"sound"		, proData.ringtoneSettings[4].ringtoneName );
			setValueAttribute( im ,"usesound"	, proData.ringtoneSettings[4].useRingtone );
			setValueAttribute( im ,"vibe"		, proData.ringtoneSettings[4].vibrationId );
			setValueAttribute( im ,"vibeeffect"	, proData.ringtoneSettings[4].normalModeVibration );
			setValueAttribute( im ,"time"		, proData.ringtoneSettings[4].ringtoneTime );
			setValueAttribute( im ,"lamp"		, proData.ringtoneSettings[4].lampId );
			setEditableAttribute(hs, 0, im, DBItemMap.ID._RingtoneSoundIM.toString());
			ringtone.appendChild(im);
			Element vm = doc.createElement("VM");
			setValueAttribute( vm ,"sound"		, proData.ringtoneSettings[5].ringtoneName );
			setValueAttribute( vm ,"usesound"	, proData.ringtoneSettings[5].useRingtone );
			setValueAttribute( vm ,"vibe"		, proData.ringtoneSettings[5].vibrationId );
			setValueAttribute( vm ,"vibeeffect"	, proData.ringtoneSettings[5].normalModeVibration );
			setValueAttribute( vm ,"time"		, proData.ringtoneSettings[5].ringtoneTime );
			setValueAttribute( vm ,"lamp"		, proData.ringtoneSettings[5].lampId );
			setEditableAttribute(hs, 0, vm, DBItemMap.ID._RingtoneSoundVM.toString());
			ringtone.appendChild(vm);
			Element ucim = doc.createElement("UCIM");
			setValueAttribute( ucim ,"sound"	, proData.ringtoneSettings[6].ringtoneName );
			setValueAttribute( ucim ,"usesound"	, proData.ringtoneSettings[6].useRingtone );
			setValueAttribute( ucim ,"vibe"		, proData.ringtoneSettings[6].vibrationId );
			setValueAttribute( ucim ,"vibeeffect"	, proData.ringtoneSettings[6].normalModeVibration );
			setValueAttribute( ucim ,"time"		, proData.ringtoneSettings[6].ringtoneTime );
			setValueAttribute( ucim ,"lamp"		, proData.ringtoneSettings[6].lampId );
			setEditableAttribute(hs, 0, ucim, DBItemMap.ID._RingtoneSoundUCIM.toString());
			ringtone.appendChild(ucim);
		}
		// The RingTone group is attached only after all seven children are built, so it is always
		// the first child this method adds to user. The user element must belong to doc, or the
		// DOM raises a WRONG_DOCUMENT_ERR DOMException.
		user.appendChild(ringtone);
		
		// UseOtherPhoneApp
		Element e_UseOtherPhoneApp = doc.createElement("UseOtherPhoneApp");
		// This is the first of several single-value settings. Each becomes its own element with a
		// "val" attribute and is appended directly under user, in the order written here.
		setValueAttribute( e_UseOtherPhoneApp ,"val" , proData.useOtherPhoneApp);
		setEditableAttribute(hs, 0, e_UseOtherPhoneApp, DBItemMap.ID._UseOtherPhoneApp.toString());
		user.appendChild(e_UseOtherPhoneApp);
		
		// ActivationKey
		if( fromType == 0 ){
			Element activationKey = doc.createElement("st450_activation_key");
			setValueAttribute( activationKey, "val", proData.activationKey);
			setEditableAttribute(hs, 0, activationKey, DBItemMap.ID._ActivationKey_ST450.toString());
			user.appendChild(activationKey);
		}
		// QuickSilent
		Element quickSilent = doc.createElement("QuickSilent");
		setValueAttribute(quickSilent, "val", proData.quickSilent);
		setEditableAttribute(hs, 0, quickSilent, DBItemMap.ID._QuickSilent.toString());
		user.appendChild(quickSilent);
		
		// PuttingFlatly
		Element PuttingFlatly = doc.createElement("PuttingFlatly");
		setValueAttribute(PuttingFlatly, "val", proData.puttingFlatly);
		setEditableAttribute(hs, 0, PuttingFlatly, DBItemMap.ID._PuttingFlatly.toString());
		user.appendChild(PuttingFlatly);		
		
		// AudioDeviceWhenStarting
		Element audioDevice = doc.createElement("UseDefaultSoundDevice");
		// The two default-device elements read from proData.defaultDevice, so a null defaultDevice
		// throws a NullPointerException before either element is appended.
		setValueAttribute(audioDevice, "val", proData.defaultDevice.audioDevice);
		setEditableAttribute(hs, 0, audioDevice, DBItemMap.ID._UseDefaultSoundDevice.toString());
		user.appendChild(audioDevice);
		
		// VideoDeviceWhenStarting
		Element videoDevice = doc.createElement("UseDefaultVideoDevice");
		setValueAttribute(videoDevice, "val", proData.defaultDevice.videoDevice);
		setEditableAttribute(hs, 0, videoDevice, DBItemMap.ID._UseDefaultVideoDevice.toString());
		user.appendChild(videoDevice);
		
		// TouchSoundEffect
		Element touchsoundeffect = doc.createElement("TouchSoundEffect");
		setValueAttribute(touchsoundeffect, "val", proData.touchSoundEffect);
		setEditableAttribute(hs, 0, touchsoundeffect, DBItemMap.ID._TouchSoundEffect.toString());
		user.appendChild(touchsoundeffect);
		
		// HoldSound
		Element holdsound = doc.createElement("HoldSound");
		setValueAttribute(holdsound, "val", proData.holdSound);
		setEditableAttribute(hs, 0, holdsound, DBItemMap.ID._HoldSound.toString());
		user.appendChild(holdsound);
		
		// HoldConfirmSound
		Element holdconfirmsound = doc.createElement("HoldConfirmSound");
		setValueAttribute(holdconfirmsound, "val", proData.holdConfirmSound);
		setEditableAttribute(hs, 0, holdconfirmsound, DBItemMap.ID._HoldConfirmSound.toString());
		user.appendChild(holdconfirmsound);
		
		// プロファイルボリューム設定
		Node profvolume = doc.createElement("ProfVolumeCollection");
		{
			// Each volume element carries a speaker ("spk") and a microphone ("mic") value from
			// volumeSetting. The output order is Normal, HandsFree, BlueTooth, Earphone, USB,
			// HDMI, EHS.
			Element volume = doc.createElement("Normal");
			setValueAttribute(volume ,"spk", proData.volumeSetting.normalSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.normalMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerNormal.toString());
			profvolume.appendChild(volume);
			
			// Reassigning volume after appendChild does not detach the earlier element. The tree
			// keeps its own reference, so one local variable can build all seven siblings.
			volume = doc.createElement("HandsFree");
			setValueAttribute(volume ,"spk", proData.volumeSetting.handsfreeSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.handsfreeMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerHandsFree.toString());
			profvolume.appendChild(volume);
			
			volume = doc.createElement("BlueTooth");
			setValueAttribute(volume ,"spk", proData.volumeSetting.bluetoothSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.bluetoothMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerBluetooth.toString());
			profvolume.appendChild(volume);
			
			volume = doc.createElement("Earphone");
			setValueAttribute(volume ,"spk", proData.volumeSetting.earphoneSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.earphoneMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerEarphone.toString());
			profvolume.appendChild(volume);
			
			volume = doc.createElement("USB");
			setValueAttribute(volume ,"spk", proData.volumeSetting.usbSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.usbMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerUsb.toString());
			profvolume.appendChild(volume);
			
			volume = doc.createElement("HDMI");
			setValueAttribute(volume ,"spk", proData.volumeSetting.hdmiSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.hdmiMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerHdmi.toString());
			profvolume.appendChild(volume);
			
			volume = doc.createElement("EHS");
			setValueAttribute(volume ,"spk", proData.volumeSetting.ehsSpk);
			setValueAttribute(volume ,"mic", proData.volumeSetting.ehsMic);
			setEditableAttribute(hs, 0, volume, DBItemMap.ID._ProfSpeakerEhs.toString());
			profvolume.appendChild(volume);
		}
		// ProfVolumeCollection is appended after its seven children are complete. It follows
		// HoldConfirmSound in user's child order.
		user.appendChild(profvolume);
	
		// 通知設定
		Node notice = doc.createElement("Notification");
		{
			// Notification children all use the single "val" attribute. The tag names IM, VM and
			// UCIM are reused from the RingTone group, so readers can tell them apart only by
			// their parent element.
			Element e_in = doc.createElement("Incoming");
			setValueAttribute( e_in, "val", proData.notification.notifyCall);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._ProfSpeakerNormal.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("BackGround");
			setValueAttribute( e_in, "val", proData.notification.openActivity);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeBackGround.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("Absence");
			setValueAttribute( e_in, "val", proData.notification.notifyMissedCall);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeAbsenceCall.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("AbsenceLamp");
			setValueAttribute( e_in, "val", proData.notification.notifyMissedCallLamp);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeAbsenceCallLamp.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("IM");
			setValueAttribute( e_in, "val", proData.notification.notifyIm);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeIMRecv.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("IMContext");
			setValueAttribute( e_in, "val", proData.notification.notifyImContext);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeIMRecvContext.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("IMBackGround");
			setValueAttribute( e_in, "val", proData.notification.openImActivity);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeIMBackGround.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("VM");
			setValueAttribute( e_in, "val", proData.notification.openVmActivity);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeVM.toString());
			notice.appendChild(e_in);

			e_in = doc.createElement("VMBackGround");
			setValueAttribute( e_in, "val", proData.notification.openImActivity);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeVMBackGround.toString());
			notice.appendChild(e_in);

			e_in = doc.createElement("UCIM");
			setValueAttribute( e_in, "val", proData.notification.notifyUcIm);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeUCIMRecv.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("UCIMContext");
			setValueAttribute( e_in, "val", proData.notification.notifyUcImContext);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NoticeUCIMRecvContext.toString());
			notice.appendChild(e_in);

			// The out-of-range flag and its threshold are written as two separate sibling
			// elements, each with its own DBItemMap key.
			e_in = doc.createElement("OutOfRange");
			setValueAttribute( e_in, "val", proData.notification.outOfRange);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NotificationOutOfRange.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("OutOfRangeThreshold");
			setValueAttribute( e_in, "val", proData.notification.outOfRangeThreshold);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NotificationOutOfRangeThreshold.toString());
			notice.appendChild(e_in);
			
			e_in = doc.createElement("PhsConnection");
			setValueAttribute( e_in, "val", proData.notification.phsConnection);
			setEditableAttribute(hs, 0, e_in, DBItemMap.ID._NotificationPhsConnection.toString());
			notice.appendChild(e_in);
		}
		// Notification is always appended, whatever fromType is. Only the address book and call
		// history groups below depend on fromType.
		user.appendChild(notice);

		// fromType 2 drops the whole AddressbookSetting group. Any value other than 2 (0, 1, or
		// something else such as 3) writes it.
		if (fromType != 2) {
			// ローカルアドレス帳
			Node lab = doc.createElement("AddressbookSetting");
			{
				// The local and server address book flags are written for every fromType except 2.
				Element e_lab = doc.createElement("use_local_addressbook");
				setValueAttribute(e_lab ,"val", proData.addressbookSetting.useLocalAddressbook);
				setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._UseLocalAddressbook.toString());
				lab.appendChild(e_lab);
	
				e_lab = doc.createElement("use_server_addressbook");
				setValueAttribute(e_lab ,"val", proData.addressbookSetting.useServerAddressbook);
				setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._UseServerAddressbook.toString());
				lab.appendChild(e_lab);
	
				// The four kp_addressbook elements are written only for fromType 0. For example,
				// fromType 1 yields use_local_addressbook, use_server_addressbook and
				// addressbook_ringtone, while fromType 0 also places the four kp elements between
				// the server flag and the ringtone element.
				if (fromType == 0) {
					e_lab = doc.createElement("addressbook");
					setValueAttribute(e_lab, "val", proData.addressbookSetting.kp_addressbook);
					setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._KP_addressbook.toString());
					lab.appendChild(e_lab);
	
					e_lab = doc.createElement("addressbook_transfer");
					setValueAttribute(e_lab, "val", proData.addressbookSetting.kp_addressbook_transfer);
					setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._KP_addressbook_transfer.toString());
					lab.appendChild(e_lab);
	
					e_lab = doc.createElement("addressbook_org");
					setValueAttribute(e_lab, "val", proData.addressbookSetting.kp_addressbook_org);
					setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._KP_addressbook_org.toString());
					lab.appendChild(e_lab);
	
					e_lab = doc.createElement("addressbook_transfer_org");
					setValueAttribute(e_lab, "val", proData.addressbookSetting.kp_addressbook_transfer_org);
					setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._KP_addressbook_transfer_org.toString());
					lab.appendChild(e_lab);
				}
	
				// addressbook_ringtone is added last, after the optional kp elements, so it always
				// closes the group.
				e_lab = doc.createElement("addressbook_ringtone");
				setValueAttribute(e_lab ,"val", proData.addressbookSetting.useLocalAddressbookRingtone);
				setEditableAttribute(hs, 0, e_lab, DBItemMap.ID._UseLocalAddressbookRingtone.toString());
				lab.appendChild(e_lab);
			}
			// The group is appended only inside the fromType != 2 branch, so for fromType 2 no
			// AddressbookSetting element exists at all, not even an empty one.
			user.appendChild(lab);
		}
	
		// 着時履歴表示画面(CallHistoryDisplay)
		Node setting = doc.createElement("CallHistoryDisplay");
		{
			// CallHistoryDisplayMode is the only call history child written for every fromType.
			// With fromType 2 the CallHistoryDisplay element contains just this one child.
			Element e_setting = doc.createElement("CallHistoryDisplayMode");
			setValueAttribute(e_setting ,"val", proData.callHistoryDisplay.callHistoryDisplayMode);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._CallHistoryDisplayMode.toString());
			setting.appendChild(e_setting);
	
			// This uses the same fromType rule as the address book group. Values other than 2 add
			// the local and server call history flags.
			if (fromType != 2) {
				e_setting = doc.createElement("use_local_callhistory");
				setValueAttribute(e_setting ,"val", proData.callHistoryDisplay.useLocalCallhistory);
				setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._UseLocalCallhistory.toString());
				setting.appendChild(e_setting);
	
				e_setting = doc.createElement("use_server_callhistory");
				setValueAttribute(e_setting ,"val", proData.callHistoryDisplay.useServerCallhistory);
				setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._UseServerCallhistory.toString());
				setting.appendChild(e_setting);
	
				// The three kp_callhistory elements are nested inside the fromType != 2 branch as
				// well, so they appear only when fromType is exactly 0.
				if (fromType == 0) {
					e_setting = doc.createElement("callhistory");
					setValueAttribute(e_setting, "val", proData.callHistoryDisplay.kp_callhistory);
					setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._KP_callhistory.toString());
					setting.appendChild(e_setting);
	
					e_setting = doc.createElement("callhistory_transfer");
					setValueAttribute(e_setting, "val", proData.callHistoryDisplay.kp_callhistory_transfer);
					setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._KP_callhistory_transfer.toString());
					setting.appendChild(e_setting);
	
					e_setting = doc.createElement("callhistory_org");
					setValueAttribute(e_setting, "val", proData.callHistoryDisplay.kp_callhistory_org);
					setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._KP_callhistory_org.toString());
					setting.appendChild(e_setting);
				}
			}
		}
		// CallHistoryDisplay is always appended, even when fromType leaves it with only its mode
		// child.
		user.appendChild(setting);
		
		// TVコール
		Node setting2 = doc.createElement("VideoCallSetting");
		{
			// Each of the seven video call settings becomes a "val" child read from
			// proData.videoCallSetting, in the order Start, Send, Preview, Zoom, Portrait,
			// AudioDeviceWhenStopping, PictureWhenStopping.
			Element e_setting = doc.createElement("Start");
			setValueAttribute(e_setting ,"val", proData.videoCallSetting.start);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._VideoCallSettingStart.toString());
			setting2.appendChild(e_setting);

			e_setting = doc.createElement("Send");
			setValueAttribute(e_setting ,"val", proData.videoCallSetting.send);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._VideoCallSettingSend.toString());
			setting2.appendChild(e_setting);

			e_setting = doc.createElement("Preview");
			setValueAttribute(e_setting ,"val", proData.videoCallSetting.preview);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._VideoCallSettingPreview.toString());
			setting2.appendChild(e_setting);

			e_setting = doc.createElement("Zoom");
			setValueAttribute(e_setting ,"val", proData.videoCallSetting.zoom);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._VideoCallSettingZoom.toString());
			setting2.appendChild(e_setting);
			
			e_setting = doc.createElement("Portrait");
			setValueAttribute(e_setting ,"val", proData.videoCallSetting.portrait);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._VideoCallSettingPortrait.toString());
			setting2.appendChild(e_setting);

			e_setting = doc.createElement("AudioDeviceWhenStopping");
			setValueAttribute(e_setting ,"val", proData.videoCallSetting.audioDeviceWhenStopping);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.toString());
			setting2.appendChild(e_setting);
			
			e_setting = doc.createElement("PictureWhenStopping");
			setValueAttribute(e_setting, "val", proData.videoCallSetting.pictureWhenStopping);
			setEditableAttribute(hs, 0, e_setting,
					DBItemMap.ID._VideoCallSettingPictureWhenStopping.toString());
			setting2.appendChild(e_setting);
		}
		user.appendChild(setting2);

		// silent sound設定
		Node setting3 = doc.createElement("SilentSoundSetting");
		{
			// The silent-sound values come from the top-level ProfileData fields useSilentSound
			// and silentSoundInterval, not from a nested settings object, but they are still
			// grouped under one SilentSoundSetting element.
			Element e_setting = doc.createElement("UseSilentSound");
			setValueAttribute(e_setting ,"val", proData.useSilentSound);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._SilentSoundSettingUseSilentSound.toString());
			setting3.appendChild(e_setting);

			e_setting = doc.createElement("SoundInterval");
			setValueAttribute(e_setting ,"val", proData.silentSoundInterval);
			setEditableAttribute(hs, 0, e_setting, DBItemMap.ID._SilentSoundSettingSoundInterval.toString());
			setting3.appendChild(e_setting);
		}
		user.appendChild(setting3);
		
		// RefusalReasonIM
		Node refusal = doc.createElement("RefusalReasonIM");
		{
			// The IM refusal group holds a Type plus three fixed message slots, Message1 to
			// Message3, each read from refusalReasonIm.
			Element e_refusal = doc.createElement("Type");
			setValueAttribute(e_refusal, "val", proData.refusalReasonIm.type);
			setEditableAttribute(hs, 0, e_refusal, DBItemMap.ID._RefusalReasonIMType.toString());
			refusal.appendChild(e_refusal);

			e_refusal = doc.createElement("Message1");
			setValueAttribute(e_refusal, "val", proData.refusalReasonIm.message1);
			setEditableAttribute(hs, 0, e_refusal, DBItemMap.ID._RefusalReasonIMMessage1.toString());
			refusal.appendChild(e_refusal);

			e_refusal = doc.createElement("Message2");
			setValueAttribute(e_refusal, "val", proData.refusalReasonIm.message2);
			setEditableAttribute(hs, 0, e_refusal, DBItemMap.ID._RefusalReasonIMMessage2.toString());
			refusal.appendChild(e_refusal);

			e_refusal = doc.createElement("Message3");
			setValueAttribute(e_refusal, "val", proData.refusalReasonIm.message3);
			setEditableAttribute(hs, 0, e_refusal, DBItemMap.ID._RefusalReasonIMMessage3.toString());
			refusal.appendChild(e_refusal);
		}
		// RefusalReasonIM is always the last child this method adds to user.
		user.appendChild(refusal);

		// Always true. Failures show up only as exceptions thrown partway through, which can leave
		// user holding the groups already appended.
		return true;
	}
	
	
	/**
	 * 音量データレンジチェック
	 * @param volume 音量データ
	 * @return true OK false NG
	 */
	public boolean checkVolumeGainRange( Float volume ){
		// レンジチェック（-50.0～50.0）
		if( ( -50.0 <= volume.floatValue() ) 
						&& ( volume.floatValue() <= 50.0 ) ){
			// The range is inclusive at both ends. For example, -50.0 and 50.0 return true, while
			// 50.1 and -50.5 return false. Unboxing a null volume throws a NullPointerException,
			// and NaN fails both comparisons, so it returns false.
			return true;
		}else{
			// Reached for any value outside the range, including both infinities and NaN.
			return false;
		}
	}
}
