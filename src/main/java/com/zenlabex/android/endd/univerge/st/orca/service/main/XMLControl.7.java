/*
 * Parses the profile sections of an XML configuration into a ProfileData, using an XmlPullParser
 * that the caller has already placed on the section's start tag. The three section readers share
 * one loop shape: note the child depth, step with next(), skip events that are not start tags, act
 * on the tag name, then step again, stopping at the first event off the child depth.
 * readProfilePuttingFlatly reads only the current tag's attributes. A reader returns false on a
 * parser exception or a rejected value, naming the rejected element in errorInfo.element; fields
 * written before the rejection stay changed.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every next() call in the readers stores its event in the shared xmlEventType field, which starts
 * as START_DOCUMENT. After a reader returns, the field holds the event the parser stopped on, so
 * two parses on one instance at once would overwrite each other's value.
 */
public class XMLControl
		implements Parcelable, Cloneable {
	/**
	 * All readers log through the logger registered under "MainController": parser failures and
	 * rejected values with e(), and value changes during an import with i().
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	// ================================================================================================
	// private class members
	// ================================================================================================
	private int xmlEventType = XmlPullParser.START_DOCUMENT;

	// ================================================================================================
	// private methods
	// ================================================================================================

	private boolean readProfilePrefixInfo(XmlPullParser psr, ProfileData pdata,
		boolean isImport, ImportConfigureFileErrorInfo errorInfo) {
		// Children of the current tag sit one level deeper, so the loop runs while the parser
		// reports that depth and ends on the first event outside it, such as the parent's end tag;
		// the method then returns true.
		int depth = psr.getDepth() + 1;
		try {
			// This first next() moves off the parent's start tag; a failure here aborts before any
			// field of pdata is touched.
			this.xmlEventType = psr.next();
		} catch (Exception e) {
			this.logger.e("error", e);
			return false;
		}
		while (psr.getDepth() == depth) {
			// The value 2 is XmlPullParser.START_TAG; end tags and other events at the child depth
			// are stepped over without reading attributes.
			if (this.xmlEventType != 2) {
				try {
					this.xmlEventType = psr.next();
					continue;
				} catch (Exception e) {
					this.logger.e("error", e);
					return false;
				}
			}
			String value;
			switch (psr.getName()) {
			case "Exception":
				value = psr.getAttributeValue(null, "val");
				if (value != null) {
					// A fresh list replaces the old one only when val is present; without val the
					// previous exception numbers stay as they were.
					pdata.dialPrefix.noterget = new ArrayList<>();
					pdata.dialPrefix.noterget.clear();
					// the numbers are separated by spaces
					for (String part : value.split(" ")) {
						String number = part.replaceAll(" ", "");
						// Splitting on single spaces gives empty parts for runs of spaces, and
						// those are dropped, so val "0 12  34" yields the list [0, 12, 34].
						if (number.length() > 0) {
							// The 256 limit applies to the whole attribute text, not to each
							// number; on failure the list keeps the numbers accepted before the
							// bad one.
							if ((!isDialNumberOnly(number)) || (value.length() > 256)) {
								this.logger.e("UserInfo Exception error [" + value + "]");
								errorInfo.element = "Exception";
								return false;
							}
							pdata.dialPrefix.noterget.add(number);
						}
					}
				}
				// The editable flag is recorded even when the element has no val attribute.
				setProfileEditableMap(pdata, DBItemMap.ID._DialPrefixException.toString(), psr.getAttributeValue(
					null, "editable"));
				break;
			case "TargetNumber":
				value = psr.getAttributeValue(null, "val");
				if (value != null) {
					pdata.dialPrefix.target = new ArrayList<>();
					pdata.dialPrefix.target.clear();
					// the numbers are separated by spaces
					for (String part : value.split(" ")) {
						String number = part.replaceAll(" ", "");
						if (number.length() > 0) {
							// TargetNumber gets the same checks as Exception: every number must
							// pass isDialNumberOnly, and the whole attribute may be at most 256
							// characters.
							if ((!isDialNumberOnly(number)) || (value.length() > 256)) {
								this.logger.e("UserInfo TargetNumber error [" + value + "]");
								errorInfo.element = "TargetNumber";
								return false;
							}
							pdata.dialPrefix.target.add(number);
						}
					}
				}
				setProfileEditableMap(pdata, DBItemMap.ID._DialPrefixTarget.toString(), psr.getAttributeValue(
					null, "editable"));
				break;
			case "AddNumber":
				pdata.dialPrefix.addNumber = getStringToString(pdata.dialPrefix.addNumber, psr.getAttributeValue(
					null, "val"));
				// An empty AddNumber is accepted without the dial-number check; a non-empty one
				// must pass isDialNumberOnly and be at most 256 characters.
				if ((isDialNumberOnly(pdata.dialPrefix.addNumber) && (pdata.dialPrefix.addNumber.length() <= 256))
					|| (pdata.dialPrefix.addNumber.length() == 0)) {
					setProfileEditableMap(pdata, DBItemMap.ID._DialPrefixAddNumber.toString(), psr
						.getAttributeValue(null, "editable"));
					break;
				}
				// On rejection the invalid string has already been stored in
				// pdata.dialPrefix.addNumber and stays there.
				this.logger.e("UserInfo AddNumber error [" + pdata.dialPrefix.addNumber + "]");
				errorInfo.element = "AddNumber";
				return false;
			// Unrecognised child tags are ignored, and the loop moves past them.
			default:
				break;
			}
			// Stepping after each handled tag keeps the loop moving; for a child such as
			// <AddNumber val="9"/> the next event is its end tag, which the start-tag check above
			// skips.
			try {
				this.xmlEventType = psr.next();
			} catch (Exception e) {
				this.logger.e("error", e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads one child per audio path (EHS, Earphone, Normal, BlueTooth, USB, HDMI, HandsFree),
	 * each with spk and mic attributes, into the matching pair of profileData.volume fields, using
	 * the same depth loop as readProfilePrefixInfo.
	 */
	private boolean readProfileProfVolumeCollection(XmlPullParser psr,
			ProfileData profileData,
		boolean isImport, ImportConfigureFileErrorInfo errorInfo) {
		int depth = psr.getDepth() + 1;
		try {
			this.xmlEventType = psr.next();
		} catch (Exception e) {
			this.logger.e("error", e);
			return false;
		}
		while (psr.getDepth() == depth) {
			if (this.xmlEventType != 2) {
				try {
					this.xmlEventType = psr.next();
					continue;
				} catch (Exception e) {
					this.logger.e("error", e);
					return false;
				}
			}
			switch (psr.getName()) {
			case "EHS":
				// The previous values are kept only for the change log written when isImport is
				// set.
				int ehsSpk = profileData.volume.ehsSpk;
				int ehsMic = profileData.volume.ehsMic;

				profileData.volume.ehsSpk = getStringToInteger(profileData.volume.ehsSpk, psr
					.getAttributeValue(null, "spk"));
				profileData.volume.ehsMic = getStringToInteger(profileData.volume.ehsMic, psr
					.getAttributeValue(null, "mic"));
				// Both values are written before the range check, so a rejected element leaves its
				// out-of-range numbers in profileData; checkVolumeRange decides what is allowed.
				if ((!checkVolumeRange(profileData.volume.ehsSpk)) || (!checkVolumeRange(profileData.volume.ehsMic))) {
					errorInfo.element = "EHS";

					return false;
				}

				// One editable attribute governs both the speaker entry and the microphone entry
				// of this path.
				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerEhs.toString(), psr.getAttributeValue(null,
					"editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicEhs.toString(), psr.getAttributeValue(null,
					"editable"));
				// Outside an import nothing is logged; during an import each side is logged only
				// if it changed, e.g. spk going from 3 to 5 logs "EHS spk 3->5".
				if (!isImport)
					break;
				if (ehsSpk != profileData.volume.ehsSpk) {
					this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection EHS spk "
						+ ehsSpk + "->" + profileData.volume.ehsSpk);
				}
				if (ehsMic == profileData.volume.ehsMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection EHS mic "
					+ ehsMic + "->" + profileData.volume.ehsMic);

				break;
			// The remaining cases repeat the EHS steps, each with its own volume fields, editable
			// keys and error element name.
			case "Earphone":
				int earphoneSpk = profileData.volume.earphoneSpk;
				int earphoneMic = profileData.volume.earphoneMic;

				profileData.volume.earphoneSpk = getStringToInteger(profileData.volume.earphoneSpk, psr
					.getAttributeValue(null, "spk"));
				profileData.volume.earphoneMic = getStringToInteger(profileData.volume.earphoneMic, psr
					.getAttributeValue(null, "mic"));
				if ((!checkVolumeRange(profileData.volume.earphoneSpk))
					|| (!checkVolumeRange(profileData.volume.earphoneMic))) {
					errorInfo.element = "Earphone";

					return false;
				}

				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerEarphone.toString(), psr
					.getAttributeValue(null,
					"editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicEarphone.toString(), psr.getAttributeValue(
					null, "editable"));
				if (!isImport)
					break;
				if (earphoneSpk != profileData.volume.earphoneSpk) {
					this.logger.i("Profile " + profileData.profileIndex
						+ " ProfVolumeCollection Earphone spk " + earphoneSpk + "->" + profileData.volume.earphoneSpk);
				}
				if (earphoneMic == profileData.volume.earphoneMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection Earphone mic "
					+ earphoneMic + "->" + profileData.volume.earphoneMic);

				break;
			case "Normal":
				int normalSpk = profileData.volume.normalSpk;
				int normalMic = profileData.volume.normalMic;

				profileData.volume.normalSpk = getStringToInteger(profileData.volume.normalSpk, psr
					.getAttributeValue(null, "spk"));
				profileData.volume.normalMic = getStringToInteger(profileData.volume.normalMic, psr
					.getAttributeValue(null, "mic"));
				if ((!checkVolumeRange(profileData.volume.normalSpk))
					|| (!checkVolumeRange(profileData.volume.normalMic))) {
					errorInfo.element = "Normal";

					return false;
				}

				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerNormal.toString(), psr
					.getAttributeValue(null,
					"editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicNormal.toString(), psr.getAttributeValue(null,
					"editable"));
				if (!isImport)
					break;
				if (normalSpk != profileData.volume.normalSpk) {
					this.logger.i("Profile " + profileData.profileIndex
						+ " ProfVolumeCollection Normal spk " + normalSpk + "->" + profileData.volume.normalSpk);
				}
				if (normalMic == profileData.volume.normalMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection Normal mic "
					+ normalMic + "->" + profileData.volume.normalMic);

				break;
			case "BlueTooth":
				int bluetoothSpk = profileData.volume.bluetoothSpk;
				int bluetoothMic = profileData.volume.bluetoothMic;

				profileData.volume.bluetoothSpk = getStringToInteger(profileData.volume.bluetoothSpk, psr
					.getAttributeValue(null, "spk"));
				profileData.volume.bluetoothMic = getStringToInteger(profileData.volume.bluetoothMic, psr
					.getAttributeValue(null, "mic"));
				if ((!checkVolumeRange(profileData.volume.bluetoothSpk))
					|| (!checkVolumeRange(profileData.volume.bluetoothMic))) {
					errorInfo.element = "BlueTooth";

					return false;
				}

				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerBluetooth.toString(), psr
					.getAttributeValue(null, "editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicBluetooth.toString(), psr.getAttributeValue(
					null, "editable"));
				if (!isImport)
					break;
				if (bluetoothSpk != profileData.volume.bluetoothSpk) {
					this.logger.i("Profile " + profileData.profileIndex
						+ " ProfVolumeCollection BlueTooth spk " + bluetoothSpk + "->" + profileData.volume.bluetoothSpk);
				}
				if (bluetoothMic == profileData.volume.bluetoothMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection BlueTooth mic "
					+ bluetoothMic + "->" + profileData.volume.bluetoothMic);

				break;
			case "USB":
				int usbSpk = profileData.volume.usbSpk;
				int usbMic = profileData.volume.usbMic;

				profileData.volume.usbSpk = getStringToInteger(profileData.volume.usbSpk, psr.getAttributeValue(
					null, "spk"));
				profileData.volume.usbMic = getStringToInteger(profileData.volume.usbMic, psr.getAttributeValue(
					null, "mic"));
				if ((!checkVolumeRange(profileData.volume.usbSpk)) || (!checkVolumeRange(profileData.volume.usbMic))) {
					errorInfo.element = "USB";

					return false;
				}

				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerUsb.toString(), psr.getAttributeValue(null,
					"editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicUsb.toString(), psr.getAttributeValue(null,
					"editable"));
				if (!isImport)
					break;
				if (usbSpk != profileData.volume.usbSpk) {
					this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection USB spk "
						+ usbSpk + "->" + profileData.volume.usbSpk);
				}
				if (usbMic == profileData.volume.usbMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection USB mic " + usbMic
					+ "->" + profileData.volume.usbMic);

				break;
			case "HDMI":
				int hdmiSpk = profileData.volume.hdmiSpk;
				int hdmiMic = profileData.volume.hdmiMic;

				profileData.volume.hdmiSpk = getStringToInteger(profileData.volume.hdmiSpk, psr.getAttributeValue(
					null, "spk"));
				profileData.volume.hdmiMic = getStringToInteger(profileData.volume.hdmiMic, psr.getAttributeValue(
					null, "mic"));
				if ((!checkVolumeRange(profileData.volume.hdmiSpk)) || (!checkVolumeRange(profileData.volume.hdmiMic))) {
					errorInfo.element = "HDMI";

					return false;
				}

				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerHdmi.toString(), psr.getAttributeValue(null,
					"editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicHdmi.toString(), psr.getAttributeValue(null,
					"editable"));
				if (!isImport)
					break;
				if (hdmiSpk != profileData.volume.hdmiSpk) {
					this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection HDMI spk "
						+ hdmiSpk + "->" + profileData.volume.hdmiSpk);
				}
				if (hdmiMic == profileData.volume.hdmiMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection HDMI mic " + hdmiMic
					+ "->" + profileData.volume.hdmiMic);

				break;
			case "HandsFree":
				int handsfreeSpk = profileData.volume.handsfreeSpk;
				int handsfreeMic = profileData.volume.handsfreeMic;

				profileData.volume.handsfreeSpk = getStringToInteger(profileData.volume.handsfreeSpk, psr
					.getAttributeValue(null, "spk"));
				profileData.volume.handsfreeMic = getStringToInteger(profileData.volume.handsfreeMic, psr
					.getAttributeValue(null, "mic"));
				if ((!checkVolumeRange(profileData.volume.handsfreeSpk))
					|| (!checkVolumeRange(profileData.volume.handsfreeMic))) {
					errorInfo.element = "HandsFree";

					return false;
				}

				setProfileEditableMap(profileData, DBItemMap.ID._ProfSpeakerHandsFree.toString(), psr
					.getAttributeValue(null, "editable"));
				setProfileEditableMap(profileData, DBItemMap.ID._ProfMicHandsFree.toString(), psr.getAttributeValue(
					null, "editable"));
				if (!isImport)
					break;
				if (handsfreeSpk != profileData.volume.handsfreeSpk) {
					this.logger.i("Profile " + profileData.profileIndex
						+ " ProfVolumeCollection HandsFree spk " + handsfreeSpk + "->" + profileData.volume.handsfreeSpk);
				}
				if (handsfreeMic == profileData.volume.handsfreeMic)
					break;
				this.logger.i("Profile " + profileData.profileIndex + " ProfVolumeCollection HandsFree mic "
					+ handsfreeMic + "->" + profileData.volume.handsfreeMic);
				break;
			default:
				break;
			}
			try {
				this.xmlEventType = psr.next();
			} catch (Exception e) {
				this.logger.e("error", e);
				return false;
			}
		}

		return true;
	}

	/**
	 * Reads the Name and Transceiver children. INCLUDE_COMENT_OUT only turns on change logging and
	 * the relogin request; it does not change validation.
	 */
	private boolean readProfileProfileInfo(XmlPullParser psr, ProfileData pdata,
		boolean INCLUDE_COMENT_OUT, ImportConfigureFileErrorInfo errorInfo) {
		int depth = psr.getDepth() + 1;
		try {
			this.xmlEventType = psr.next();
		} catch (Exception e) {
			this.logger.e("error", e);

			return false;
		}
		while (psr.getDepth() == depth) {
			// An if is used here instead of the skip-and-continue of the other readers, so
			// non-start events and unknown tags all reach the same next() call at the bottom of
			// the loop.
			if (this.xmlEventType == 2) {
				if (psr.getName().equals("Name")) {
					String NAME_BEFORE_IMPORT = pdata.ringtoneFileName;
					pdata.ringtoneFileName = getStringToString(pdata.ringtoneFileName, psr.getAttributeValue(
						null, "val"));
					// Name is stored in pdata.ringtoneFileName and is already assigned when the
					// check runs; a null value or one longer than 64 characters is rejected.
					if ((pdata.ringtoneFileName == null) || (pdata.ringtoneFileName.length() > 64)) {
						errorInfo.element = "Name";
						return false;
					}
					if ((INCLUDE_COMENT_OUT) && (!NAME_BEFORE_IMPORT.equals(pdata.ringtoneFileName))) {
						this.logger.i("Profile " + pdata.profileIndex + " ProfileInfo Name "
							+ NAME_BEFORE_IMPORT + "->" + pdata.ringtoneFileName);
					}
					setProfileEditableMap(pdata, DBItemMap.ID._ProfileName.toString(), psr.getAttributeValue(null,
						"editable"));
				} else if (psr.getName().equals("Transceiver")) {
					boolean USE_TRANSCEIVER_MODE_BEFORE_IMPORT = pdata.specialFlag;
					// The current flag is passed in as 1 or 0, and the result must be exactly 0 or
					// 1; Integer.MIN_VALUE, or any other number such as 2, sets errorInfo.element
					// to Transceiver.
					int useTransceiver = getStringToInteger(pdata.specialFlag ? 1 : 0, psr.getAttributeValue(
						null, "val"));
					if (Integer.MIN_VALUE == useTransceiver) {
						errorInfo.element = "Transceiver";

						return false;
					}
					if ((useTransceiver != 0) && (1 != useTransceiver))
					{
						errorInfo.element = "Transceiver";
						return false;
					}
					// Only 0 and 1 get past the checks, so useTransceiver > 0 maps 1 to true and 0
					// to false.
					pdata.specialFlag = (useTransceiver > 0);
					setProfileEditableMap(pdata, DBItemMap.ID._UseTransceiverMode.toString(), psr
						.getAttributeValue(null, "editable"));
					if ((INCLUDE_COMENT_OUT) && (USE_TRANSCEIVER_MODE_BEFORE_IMPORT != pdata.specialFlag)) {
						this.logger.i("Profile " + pdata.profileIndex + " ProfileInfo Transceiver "
							+ USE_TRANSCEIVER_MODE_BEFORE_IMPORT + "->" + pdata.specialFlag);
						// When the flag changes with INCLUDE_COMENT_OUT set, errorInfo.relogin is
						// set to 1; this is passed to the caller along with the true result.
						errorInfo.relogin = 1;
					}
				}
			}
			try {
				this.xmlEventType = psr.next();
			} catch (Exception e) {
				this.logger.e("error", e);

				return false;
			}
		}

		return true;
	}

	/**
	 * Unlike the other readers, this does not advance the parser or touch xmlEventType; it reads
	 * val and editable from the current PuttingFlatly tag.
	 */
	private boolean readProfilePuttingFlatly(XmlPullParser psr, ProfileData pdata,
		boolean INCLUDE_COMENT_OUT, ImportConfigureFileErrorInfo errorInfo) {
		int PUTTING_FLATLY_BEFORE_IMPORT = pdata.selectedPosition;
		pdata.selectedPosition = getStringToInteger(pdata.selectedPosition, psr.getAttributeValue(null, "val"));
		// Accepted positions are 0 to 3. With val 4, selectedPosition is set to 4 before the
		// method returns false, so pdata keeps the bad value.
		if ((pdata.selectedPosition < 0) || (pdata.selectedPosition > 3)) {
			errorInfo.element = "PuttingFlatly";
			return false;
		}
		setProfileEditableMap(pdata, DBItemMap.ID._PuttingFlatly.toString(), psr.getAttributeValue(null, "editable"));
		// The change is logged only when INCLUDE_COMENT_OUT is set and the position differs; in
		// every case that passed the range check the result is true.
		if ((!INCLUDE_COMENT_OUT) || (PUTTING_FLATLY_BEFORE_IMPORT == pdata.selectedPosition))
			return true;
		this.logger.i("Profile " + pdata.profileIndex + " PuttingFlatly " + PUTTING_FLATLY_BEFORE_IMPORT + "->"
			+ pdata.selectedPosition);

		return true;
	}
}
