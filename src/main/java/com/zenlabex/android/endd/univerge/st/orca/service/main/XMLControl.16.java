/*
 * Reads sections of an imported XML configuration with a pull parser and copies validated
 * attribute values into ProfileData or ConfigData. Each section reader notes the depth of its
 * child elements, steps off the section's start tag, then loops while events stay at that depth,
 * acting only on start tags. A bad value sets errorInfo.element and returns false, and every
 * caller passes that false straight up. The shared xmlEventType field carries the last event
 * between nested readers. readTerminal hands each child element to its own reader and sometimes
 * skips its own advance.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * Nine flags that start false; readTerminal passes one instance to every terminal reader it
	 * calls, so a single import shares them.
	 */
	private class TerminalInportChk {
		boolean inportCheckA;
		boolean inportCheckB;
		boolean inportCheckC;
		boolean inportCheckD;
		boolean inportCheckE;
		boolean inportCheckF;
		boolean inportCheckG;
		boolean inportCheckH;
		boolean inportCheckI;
		
		TerminalInportChk() {
			inportCheckA = false;
			inportCheckB = false;
			inportCheckC = false;
			inportCheckD = false;
			inportCheckE = false;
			inportCheckF = false;
			inportCheckG = false;
			inportCheckH = false;
			inportCheckI = false;
		}
	}

	/**
	 * Holds the result of the most recent parser.next() from whichever reader ran last, so a
	 * caller's loop tests the event a nested reader left behind.
	 */
	private int xmlEventType = 0;

	/**
	 * Reads the children of a video call section into profile.videoCallSetting; login only
	 * controls whether changed values are logged.
	 */
	private boolean readProfileVideoCallSetting(XmlPullParser parser, ProfileData profile,
			boolean login, ImportConfigureFileErrorInfo errorInfo) {

		// Child start tags sit one level below the section's own tag. With the section at depth 3,
		// children report 4 and the section's end tag reports 3, which ends the loop.
		int nowDepth = parser.getDepth() + 1;

		try {
			// Steps off the section's start tag; any parser or I/O exception is logged and ends
			// the read with false. An empty section goes straight to its end tag, so the loop
			// never runs and true is returned.
			xmlEventType = parser.next();
		} catch (Exception ex) {
			logger.e("error", ex);
			return false;
		}

		while (parser.getDepth() == nowDepth) {
			// End tags and other events at child depth are only stepped over, so each child's own
			// end tag is passed here.
			if (xmlEventType != XmlPullParser.START_TAG) {
				try {
					xmlEventType = parser.next();
				} catch (Exception ex) {
					logger.e("error", ex);
					return false;
				}
				continue;
			}
			String name = parser.getName();
			int oldValue;
			// Names not listed are ignored and only stepped over. If such an element has children,
			// the next event is deeper than nowDepth and the loop ends there.
			switch (name) {
			case "Send":
				oldValue = profile.videoCallSetting.send;
				// The old value is passed along with the val attribute, and the range check below
				// tests whatever getStringToInteger returns.
				profile.videoCallSetting.send = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				// Only 0 or 1 passes. The value is already stored in the profile before the check,
				// so on failure the out-of-range value stays there and the editable flag is not
				// recorded.
				if ((profile.videoCallSetting.send < 0)
						|| (profile.videoCallSetting.send > 1)) {
					errorInfo.element = "VideoCallSetting Send";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingSend.toString(),
						parser.getAttributeValue(null, "editable"));
				// With login true, a change from 0 to 1 in profile 2 is logged as "Profile 2
				// VideoCallSetting Send 0->1". Equal values log nothing.
				if (login && oldValue != profile.videoCallSetting.send) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting Send " + oldValue + "->"
							+ profile.videoCallSetting.send);
				}
				break;
			// The remaining cases follow the Send pattern, each with its own 0 to 1 range check,
			// error label and DBItemMap ID.
			case "PictureWhenStopping":
				oldValue = profile.videoCallSetting.pictureWhenStopping;
				profile.videoCallSetting.pictureWhenStopping = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				if ((profile.videoCallSetting.pictureWhenStopping < 0)
						|| (profile.videoCallSetting.pictureWhenStopping > 1)) {
					errorInfo.element = "VideoCallSetting PictureWhenStopping";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingPictureWhenStopping.toString(),
						parser.getAttributeValue(null, "editable"));
				if (login && oldValue != profile.videoCallSetting.pictureWhenStopping) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting PictureWhenStopping " + oldValue + "->"
							+ profile.videoCallSetting.pictureWhenStopping);
				}
				break;
			case "Portrait":
				oldValue = profile.videoCallSetting.portrait;
				profile.videoCallSetting.portrait = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				if ((profile.videoCallSetting.portrait < 0)
						|| (profile.videoCallSetting.portrait > 1)) {
					errorInfo.element = "VideoCallSetting Portrait";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingPortrait.toString(),
						parser.getAttributeValue(null, "editable"));
				if (login && oldValue != profile.videoCallSetting.portrait) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting Portrait " + oldValue + "->"
							+ profile.videoCallSetting.portrait);
				}
				break;
			case "Zoom":
				oldValue = profile.videoCallSetting.zoom;
				profile.videoCallSetting.zoom = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				if ((profile.videoCallSetting.zoom < 0)
						|| (profile.videoCallSetting.zoom > 1)) {
					errorInfo.element = "VideoCallSetting Zoom";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingZoom.toString(),
						parser.getAttributeValue(null, "editable"));
				if (login && oldValue != profile.videoCallSetting.zoom) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting Zoom " + oldValue + "->"
							+ profile.videoCallSetting.zoom);
				}
				break;
			case "Start":
				oldValue = profile.videoCallSetting.start;
				profile.videoCallSetting.start = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				if ((profile.videoCallSetting.start < 0)
						|| (profile.videoCallSetting.start > 1)) {
					errorInfo.element = "VideoCallSetting Start";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingStart.toString(),
						parser.getAttributeValue(null, "editable"));
				if (login && oldValue != profile.videoCallSetting.start) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting Start " + oldValue + "->"
							+ profile.videoCallSetting.start);
				}
				break;
			case "Preview":
				oldValue = profile.videoCallSetting.preview;
				profile.videoCallSetting.preview = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				if ((profile.videoCallSetting.preview < 0)
						|| (profile.videoCallSetting.preview > 1)) {
					errorInfo.element = "VideoCallSetting Preview";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingPreview.toString(),
						parser.getAttributeValue(null, "editable"));
				if (login && oldValue != profile.videoCallSetting.preview) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting Preview " + oldValue + "->"
							+ profile.videoCallSetting.preview);
				}
				break;
			case "AudioDeviceWhenStopping":
				oldValue = profile.videoCallSetting.audioDeviceWhenStopping;
				profile.videoCallSetting.audioDeviceWhenStopping = getStringToInteger(oldValue,
						parser.getAttributeValue(null, "val"));
				if ((profile.videoCallSetting.audioDeviceWhenStopping < 0)
						|| (profile.videoCallSetting.audioDeviceWhenStopping > 1)) {
					errorInfo.element = "VideoCallSetting AudioDeviceWhenStopping";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VideoCallSettingAudioDeviceWhenStopping.toString(),
						parser.getAttributeValue(null, "editable"));
				if (login && oldValue != profile.videoCallSetting.audioDeviceWhenStopping) {
					logger.i("Profile " + profile.profileIndex + " VideoCallSetting AudioDeviceWhenStopping " + oldValue + "->"
							+ profile.videoCallSetting.audioDeviceWhenStopping);
				}
				break;
			}
			// Moves on from the child's start tag, normally to that child's end tag, which the
			// check at the top of the loop then steps over.
			try {
				xmlEventType = parser.next();
			} catch (Exception ex) {
				logger.e("error", ex);
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the AccessCode child of a voice mail section into profile.userNote, using the same
	 * depth loop as the video call reader and logging no change.
	 */
	private boolean readProfileVoiceMail(XmlPullParser parser, ProfileData profile,
			boolean login, ImportConfigureFileErrorInfo errorInfo) {

		int nowDepth = parser.getDepth() + 1;

		try {
			xmlEventType = parser.next();
		} catch (Exception ex) {
			logger.e("error", ex);
			return false;
		}

		while (parser.getDepth() == nowDepth) {
			if (xmlEventType != XmlPullParser.START_TAG) {
				try {
					xmlEventType = parser.next();
				} catch (Exception ex) {
					logger.e("error", ex);
					return false;
				}
				continue;
			}
			String name = parser.getName();
			switch (name) {
			case "AccessCode":
				profile.userNote = getStringToString(profile.userNote,
						parser.getAttributeValue(null, "val"));
				// An empty code is always accepted. Otherwise it must pass isDialNumberOnly and be
				// at most 16 characters, so a 17-digit code fails. A rejected value is logged and
				// left in userNote.
				if ((!isDialNumberOnly(profile.userNote)
						|| (profile.userNote.length() > 16))
						&& (profile.userNote.length() != 0)) {
					logger.e("VoiceMail AccessCode error ["
							+ profile.userNote + "]");
					errorInfo.element = "AccessCode";
					return false;
				}
				setProfileEditableMap(profile, DBItemMap.ID._VoiceMailAccessCode.toString(),
						parser.getAttributeValue(null, "editable"));
				break;
			}
			try {
				xmlEventType = parser.next();
			} catch (Exception ex) {
				logger.e("error", ex);
				return false;
			}
		}
		return true;
	}

	/**
	 * Dispatches each child of the terminal section to its own reader. All of them share config,
	 * inportChk and errorInfo, and the first reader that returns false stops the whole section.
	 */
	private boolean readTerminal(XmlPullParser parser, ConfigData config,
			TerminalInportChk inportChk, ImportConfigureFileErrorInfo errorInfo) {

		int nowDepth = parser.getDepth() + 1;

		try {
			xmlEventType = parser.next();
		} catch (Exception ex) {
			logger.e("error", ex);
			return false;
		}

		while (parser.getDepth() == nowDepth) {
			if (xmlEventType != XmlPullParser.START_TAG) {
				try {
					xmlEventType = parser.next();
				} catch (Exception ex) {
					logger.e("error", ex);
					return false;
				}
				continue;
			}
			String name = parser.getName();
			// Some elements are followed by no extra parser.next() call
			boolean success = true;
			switch (name) {
			case "ProvisioningInfo":
				if (!readTerminalProvisioningInfo(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "PresetDialPlanInfo":
				if (!readTerminalPresetDialPlanInfo(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "SenserSetting":
				if (!readTerminalSenserSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "GroupCallSortMode":
				if (!readTerminalGroupCallSortMode(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "GroupCallRingTone":
				if (!readTerminalGroupCallRingTone(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "DisplaySetting":
				if (!readTerminalDisplaySetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "VideoSetting":
				if (!readTerminalVideoSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "BlockingIncomingCall":
				if (!readTerminalBlockingIncomingCall(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "ServicePorts":
				if (!readTerminalServicePorts(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "Advance":
				if (!readTerminalAdvance(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "UseProfile":
				if (!readTerminalUseProfile(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "ProfilePrioritySetting":
				if (!readTerminalProfilePrioritySetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "LoginSetting":
				if (!readTerminalLoginSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "TerminalPushSetting":
				if (!readTerminalPushSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;

			case "PhsSetting":
				if (!readTerminalPhsSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "VideoQuality":
				if (!readTerminalVideoQuality(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "VideoTestSetting":
				if (!readTerminalVideoTestSettingInfo(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "AudioTestSetting":
				if (!readTerminalAudioTestSettingInfo(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "SysTimer":
				if (!readTerminalSysTimer(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "SysAudioSetting":
				if (!readTerminalSysAudioSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "SysVolumeCollection":
				if (!readTerminalSysVolumeCollection(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "AutoStart":
				if (!readTerminalAutoStart(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "PowerSupplyManagement":
				if (!readTerminalPowerSupplyManagement(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			case "DoNotDisturb":
				if (!readTerminalDoNotDisturb(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "DoNotDisturbNotification":
				if (!readTerminalDoNotDisturbNotification(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "SecurityLevel":
				if (!readTerminalSecurityLevel(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "CallKitSetting":
				if (!readTerminalCallKitSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				break;
			case "SoftwareAecSetting":
				if (!readTerminalSoftwareAecSetting(parser, config, inportChk, errorInfo)) {
					return false;
				}
				success = false;
				break;
			// An unknown element's start tag is consumed by the next() below, and nothing else is
			// done with it.
			default:
				break;
			}
			// Any exception from this advance is logged and the section read fails, whatever the
			// reader returned.
			if (success) {
				try {
					xmlEventType = parser.next();
				} catch (Exception ex) {
					logger.e("error", ex);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads only the attributes of the current start tag and never calls next(), so the caller
	 * must advance the parser afterwards.
	 */
	private boolean readTerminalActivationKey(XmlPullParser parser, ConfigData config,
			TerminalInportChk inportChk, ImportConfigureFileErrorInfo errorInfo,
			Context applicationContext) {
		String oldKey = config.activationInfo.key;
		config.activationInfo.key = getStringToString(oldKey,
				parser.getAttributeValue(null, "val"));
		// If the new key fails isActivationKey or is longer than 256 characters, it is reset to
		// the empty string rather than restored to oldKey, and the import element is reported as
		// ActivationKey.
		if (!isActivationKey(config.activationInfo.key)
				|| (config.activationInfo.key.length() > 256)) {
			config.activationInfo.key = "";
			errorInfo.element = "ActivationKey";
			return false;
		}
		setConfigEditableMap(config, DBItemMap.ID._ActivationKey.toString(),
				parser.getAttributeValue(null, "editable"));
		// A null old key always counts as a change. Any change sets errorInfo.relogin to 1 and
		// flags the main activity tab for refresh through GuiPreferenceHelper.
		if ((oldKey == null) || !oldKey.equals(config.activationInfo.key)) {
			logger.i("Terminal ActivationKey " + oldKey + "->" + config.activationInfo.key);
			errorInfo.relogin = 1;
			GuiPreferenceHelper.setMainActivityTabRefresh(applicationContext, true);
		}
		return true;
	}

}
