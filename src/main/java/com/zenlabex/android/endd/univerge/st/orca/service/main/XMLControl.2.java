/*
 * Reads configuration values from an XmlPullParser into ProfileData and ConfigData objects. Each
 * reader takes an element's "val" attribute, falls back to the current field value when the
 * attribute is missing, and validates the result with the static string checks. It then records
 * the "editable" attribute, logs changes, and sets relogin to 1 on ImportConfigureFileErrorInfo
 * for changes that need a new login. When a value is rejected, the reader stores the element name
 * in errorInfo.element and returns false, which stops the caller. readKpProfileCustomField walks
 * the children of a profile element and hands each known tag to its reader. It serializes unknown
 * tags into profile.profileDescription, using the xmlEventType field as the parser's current
 * event.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {

	/**
	 * Log tag shared by every reader; passwords are masked before they reach it.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * Holds the event returned by the most recent parser.next() in readKpProfileCustomField, which
	 * branches on it instead of asking the parser again; it must be updated on every advance or
	 * the loop works on a stale event.
	 */
	private int xmlEventType = XmlPullParser.START_DOCUMENT;

	/**
	 * Nine flags, all false initially; the dispatcher passes the instance unchanged to the
	 * terminal readers, and nothing shown here reads or sets them.
	 */
	private class TerminalInportChk {
		boolean inportCheckA = false;
		boolean inportCheckB = false;
		boolean inportCheckC = false;
		boolean inportCheckD = false;
		boolean inportCheckE = false;
		boolean inportCheckF = false;
		boolean inportCheckG = false;
		boolean inportCheckH = false;
		boolean inportCheckI = false;
	}

	/**
	 * Returns base when input is null; otherwise Integer.decode accepts decimal, "0x"/"#" hex and
	 * leading-zero octal, e.g. "0x1F" gives 31 and "010" gives 8.
	 */
	private int getStringToIntegerDecode(int base, String input) {
		if (input != null) {
			try {
				base = Integer.decode(input);
			} catch (NumberFormatException e) {
				logger.e("error [" + e.getMessage() + "]");
				// Integer.MIN_VALUE on unparsable text lies outside any positive range, so a later
				// range check rejects it rather than keeping the old value.
				base = Integer.MIN_VALUE;
			}
		}
		return base;
	}

	/**
	 * The input wins over the base and the result is never null: (null, null) gives "", ("a",
	 * null) gives "a", ("a", "b") gives "b".
	 */
	public static String getStringToString(String base, String input) {
		String result = base;
		if (input != null) {
			result = input;
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * Null is rejected, the empty string is accepted, and anything else must be hex digits only,
	 * e.g. "0aF9" passes and "0x1" fails.
	 */
	public static boolean isActivationKey(String value) {
		if (value == null) {
			return false;
		} else if (value.length() == 0) {
			return true;
		} else {
			return value.matches("^[0-9A-Fa-f]+$");
		}
	}

	/**
	 * Null is rejected and empty is accepted.
	 */
	public static boolean isAlphaDigitOnly(String value) {
		if (value == null) {
			return false;
		} else if (value.length() == 0) {
			return true;
		} else {
			// The four ranges space-'/', ':'-'@', '['-'`' and '{'-'~' plus letters and digits
			// cover printable ASCII 0x20 to 0x7E, so "p@ss word!" passes but tabs or non-ASCII
			// letters fail.
			return value.matches("^[a-zA-Z0-9 -/:-@\\[-\\`\\{-\\~]+$");
		}
	}

	/**
	 * Despite the name, digits are allowed too: "abc123" passes, "abc-1" fails; empty is accepted.
	 */
	public static boolean isAlphaOnly(String value) {
		if (value == null) {
			return false;
		} else if (value.length() == 0) {
			return true;
		} else {
			return value.matches("^[a-zA-Z0-9]+$");
		}
	}

	/**
	 * Allows dial characters only: "+81,0#*" passes, "123-4" fails; empty is accepted.
	 */
	public static boolean isDialNumberOnly(String value) {
		if (value == null) {
			return false;
		} else if (value.length() == 0) {
			return true;
		} else {
			return value.matches("^[0-9*#+,]+$");
		}
	}
	private XMLControl readFromParcel(Parcel in) {
		return this;
	}

	/**
	 * Validates a hex key for profile.ringtoneTitle; unlike the ST465 reader, an empty value is
	 * accepted here.
	 */
	private boolean readKpProfileActivationKeyST450(XmlPullParser parser, ProfileData profile, boolean confirm, ImportConfigureFileErrorInfo errorInfo) {
		String default_val = profile.ringtoneTitle;
		profile.ringtoneTitle = getStringToString(default_val, parser.getAttributeValue(null, "val"));
		// Accepts an empty value or up to 32 hex digits, so 32 hex characters pass and 33 fail.
		if ((profile.ringtoneTitle != null) &&
				((profile.ringtoneTitle.matches("^[0-9A-Fa-f]+$")) || (profile.ringtoneTitle.length() <= 0)) &&
				(profile.ringtoneTitle.length() <= 32)) {
			// A change is only logged when confirm is set; this reader never requests a relogin.
			if (confirm && (!default_val.equals(profile.ringtoneTitle))) {
				logger.i("KP Profile " + profile.profileIndex + " st450_activation_key " + default_val + "->" + profile.ringtoneTitle);
			}
			setProfileEditableMap(profile, DBItemMap.ID._ActivationKey_ST450.toString(), parser.getAttributeValue(null, "editable"));
		} else {
			logger.e("KP Profile st450_activation_key error [" + profile.ringtoneTitle + "]");
			// The rejected value is cleared before returning so the profile does not keep invalid
			// text.
			profile.ringtoneTitle = "";
			errorInfo.element = "st450_activation_key";
			return false;
		}
		return true;
	}

	/**
	 * Validates the terminal activation key in config.activationInfo.key; the "+" in the pattern
	 * makes an empty key fail, unlike isActivationKey.
	 */
	private boolean readKpProfileActivationKeyST465(XmlPullParser parser, ConfigData config, TerminalInportChk errorChk, ImportConfigureFileErrorInfo errorInfo) {
		String default_val = config.activationInfo.key;
		config.activationInfo.key = getStringToString(default_val, parser.getAttributeValue(null, "val"));
		if ((config.activationInfo.key != null) &&
				(config.activationInfo.key.matches("^[0-9A-Fa-f]+$")) &&
				(config.activationInfo.key.length() <= 32)) {
			// Any change, including from a null previous key, sets relogin regardless of confirm.
			if ((default_val == null) || (!default_val.equals(config.activationInfo.key))) {
				logger.i("Terminal ActivationKey(KP Profile) " + default_val + "->" + config.activationInfo.key);
				errorInfo.relogin = 1;
			}
			setConfigEditableMap(config, DBItemMap.ID._ActivationKey.toString(), parser.getAttributeValue(null, "editable"));
		} else {
			logger.e("KP Profile st465_activation_key error [" + config.activationInfo.key + "]");
			config.activationInfo.key = "";
			errorInfo.element = "st465_activation_key";
			return false;
		}
		return true;
	}

	/**
	 * Walks the child elements of the element the parser is on. It gives each known tag to its
	 * profile or terminal reader and returns false as soon as one fails. Unknown subtrees are
	 * gathered into one XML string that always replaces profile.profileDescription, even with ""
	 * when none were found.
	 */
	private boolean readKpProfileCustomField(String profileXmlString, XmlPullParser parser, ConfigData config, ProfileData profile, boolean confirm, TerminalInportChk errorChk, ImportConfigureFileErrorInfo errorInfo, Context context) {
		// Element stack indexed by depth relative to an unknown tag: index 0 is the unknown
		// element itself, 1 its children, and so on; it grows on demand.
		Element[] node_parent = new Element[10];
		Document document = null;
		Element root = null;
		boolean ret2;
		boolean next_flag;
		// Children sit one level below the element the parser is on at entry; the loop ends once
		// the parser leaves that level.
		int parentDepth = parser.getDepth();
		int depth = parentDepth + 1;

		try {
			xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}
		// Loops only while events are at child depth, so reaching the enclosing end tag stops the
		// walk.
		while (parser.getDepth() == depth) {
			// Non-start events at child depth, such as a child's end tag, are stepped over.
			if (xmlEventType != XmlPullParser.START_TAG) {
				try {
					xmlEventType = parser.next();
				} catch (Exception e) {
					logger.e("error", e);
					return false;
				}
				continue;
			}
			// next_flag marks readers after which this loop must advance the parser itself. For
			// the other cases the loop does not advance, so the reader must move the parser on;
			// otherwise the same start tag would be dispatched again.
			ret2 = true;
			next_flag = false;
			switch (parser.getName()) {

			// The terminal reader also gets the Context, like UserInfo below; most readers take
			// only the parser, target object and error info.
			case "ActivationKey":
				ret2 = readTerminalActivationKey(parser, config, errorChk, errorInfo, context);
				next_flag = true;
				break;

			case "RingTone":
				ret2 = readProfileRingTone(parser, profile, confirm, errorInfo);
				break;

			case "HoldSound":
				ret2 = readProfileHoldSound(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "SpeciaIincomingInfo":
				ret2 = readProfileSpeciaIincomingInfo(parser, profile, confirm, errorInfo);
				break;

			case "BlockingIncomingCall":
				ret2 = readTerminalBlockingIncomingCall(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "TouchSoundEffect":
				ret2 = readProfileTouchSoundEffect(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "PuttingFlatly":
				ret2 = readProfilePuttingFlatly(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "QuickSilent":
				ret2 = readProfileQuickSilent(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "VoiceMail":
				ret2 = readProfileVoiceMail(parser, profile, confirm, errorInfo);
				break;

			case "DialPlanInfo":
				ret2 = readProfileDialPlanInfo(parser, profile, confirm, errorInfo);
				break;

			case "PrefixInfo":
				ret2 = readProfilePrefixInfo(parser, profile, confirm, errorInfo);
				break;

			case "ShortcutInfo":
				ret2 = readProfileShortcutInfo(parser, profile, confirm, errorInfo);
				break;

			case "RefusalReasonIM":
				ret2 = readProfileRefusalReasonIM(parser, profile, confirm, errorInfo);
				break;

			case "Notification":
				ret2 = readProfileNotification(parser, profile, confirm, errorInfo);
				break;

			case "SIPLibrarySettingInfo":
				ret2 = readProfileSipLibrarySettingInfo(parser, profile, confirm, errorInfo);
				break;

			case "SilentSoundSetting":
				ret2 = readProfileSilentSoundSetting(parser, profile, confirm, errorInfo);
				break;

			case "AdditionalServiceInfo":
				ret2 = readProfileAdditionalServiceInfo(parser, profile, confirm, errorInfo);
				break;

			case "VideoCallSetting":
				ret2 = readProfileVideoCallSetting(parser, profile, confirm, errorInfo);
				break;

			case "SenserSetting":
				ret2 = readTerminalSenserSetting(parser, config, errorChk, errorInfo);
				break;

			case "DoNotDisturbNotification":
				ret2 = readTerminalDoNotDisturbNotification(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "Advance":
				ret2 = readTerminalAdvance(parser, config, errorChk, errorInfo);
				break;

			case "AutoStart":
				ret2 = readTerminalAutoStart(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "LoginSetting":
				ret2 = readTerminalLoginSetting(parser, config, errorChk, errorInfo);
				break;

			case "PhsSetting":
				ret2 = readTerminalPhsSetting(parser, config, errorChk, errorInfo);
				break;

			case "VideoQuality":
				ret2 = readTerminalVideoQuality(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "UseDefaultVideoDevice":
				ret2 = readProfileUseDefaultVideoDevice(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "DoNotDisturb":
				ret2 = readTerminalDoNotDisturb(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "UserInfo":
				ret2 = readProfileUserInfo(parser, config, profile, confirm, errorInfo, context);
				break;

			case "ProfilePrioritySetting":
				ret2 = readTerminalProfilePrioritySetting(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "ProvisioningInfo":
				ret2 = readTerminalProvisioningInfo(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "SoftwareAecSetting":
				ret2 = readTerminalSoftwareAecSetting(parser, config, errorChk, errorInfo);
				break;

			case "UseProfile":
				ret2 = readTerminalUseProfile(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			case "CallHistoryDisplay":
				ret2 = readProfileCallHistoryDisplay(parser, profile, confirm, errorInfo);
				break;

			case "ProfVolumeCollection":
				ret2 = readProfileProfVolumeCollection(parser, profile, confirm, errorInfo);
				break;

			case "SysTimer":
				ret2 = readTerminalSysTimer(parser, config, errorChk, errorInfo);
				break;

			case "SysVolumeCollection":
				ret2 = readTerminalSysVolumeCollection(parser, config, errorChk, errorInfo);
				break;

			case "SysAudioSetting":
				ret2 = readTerminalSysAudioSetting(parser, config, errorChk, errorInfo);
				break;

			case "ServicePorts":
				ret2 = readTerminalServicePorts(parser, config, errorChk, errorInfo);
				break;

			case "QualityInfo":
				ret2 = readProfileQualityInfo(parser, profile, confirm, errorInfo);
				break;

			case "UseOtherPhoneApp":
				ret2 = readProfileUseOtherPhoneApp(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "UseDefaultSoundDevice":
				ret2 = readProfileUseDefaultSoundDevice(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "PowerSupplyManagement":
				ret2 = readTerminalPowerSupplyManagement(parser, config, errorChk, errorInfo);
				break;

			case "HoldConfirmSound":
				ret2 = readProfileHoldConfirmSound(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "UseDialPlan":
				ret2 = readProfileUseDialPlan(parser, profile, confirm, errorInfo);
				next_flag = true;
				break;

			case "SvInfo":
				ret2 = readProfileSvInfo(profileXmlString, parser, config, profile, confirm, errorInfo);
				break;

			case "CallPickup":
				ret2 = readProfileCallPickup(parser, profile, confirm, errorInfo);
				break;

			case "JudgeInfo":
				ret2 = readProfileJudgeInfo(parser, profile, confirm, errorInfo);
				break;

			case "ProfileInfo":
				ret2 = readProfileProfileInfo(parser, profile, confirm, errorInfo);
				break;

			case "DisplaySetting":
				ret2 = readTerminalDisplaySetting(parser, config, errorChk, errorInfo);
				break;

			case "CallKitSetting":
				ret2 = readTerminalCallKitSetting(parser, config, errorChk, errorInfo);
				next_flag = true;
				break;

			default:
				// Unknown elements are copied into a DOM tree that is stored as the custom field
				if (document == null) {
					try {
						DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
						document = db.newDocument();
						root = document.createElement("root");
					} catch (Exception e) {
						logger.e("xml error", e);
						return false;
					}
				}
				// Copies events until the end tag at the unknown element's own depth.
				int tagDepth = parser.getDepth();
				while (parser.getDepth() >= tagDepth) {
					// The relative index reuses parentDepth: e.g. with children at depth 3, a
					// grandchild start tag at depth 5 maps to index 2.
					parentDepth = parser.getDepth() - depth;
					if (xmlEventType == XmlPullParser.START_TAG) {
						// Growth example: index 10 with length 10 copies to length 20, so deep
						// subtrees do not overflow the stack.
						if (parentDepth >= node_parent.length) {
							node_parent = Arrays.copyOf(node_parent, parentDepth + 10);
						}
						node_parent[parentDepth] = document.createElement(parser.getName());
						// All attributes are copied as name/value strings; namespaces are not
						// carried over.
						for (int i = 0; parser.getAttributeCount() > i; i++) {
							node_parent[parentDepth].setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
					} else if (xmlEventType == XmlPullParser.TEXT) {
						// Text has the same depth as its enclosing start tag in XmlPullParser, so
						// it lands on the element at that index.
						node_parent[parentDepth].setTextContent(parser.getText());
					} else if (xmlEventType == XmlPullParser.END_TAG) {
						// A finished element is attached to its parent on the stack, or to root
						// when it is the top-level unknown element.
						if (0 < parentDepth) {
							node_parent[parentDepth - 1].appendChild(node_parent[parentDepth]);
						} else {
							root.appendChild(node_parent[parentDepth]);
						}
						// The end tag of the unknown element itself ends the copy; the parser
						// stays on that end tag, so next_flag below advances past it.
						if (parser.getDepth() == tagDepth) {
							break;
						}
					}
					try {
						xmlEventType = parser.next();
					} catch (Exception e) {
						logger.e("error", e);
						return false;
					}
				}
				next_flag = true;
				break;
			}
			// The first failing reader aborts the whole walk, leaving errorInfo.element as that
			// reader set it.
			if (!ret2) {
				return false;
			}
			if (next_flag) {
				try {
					xmlEventType = parser.next();
				} catch (Exception e) {
					logger.e("error", e);
					return false;
				}
			}
		}
		// Stays "" when no unknown tags were seen, so an old description is cleared.
		String description = "";
		if (document != null) {
			try {
				document.appendChild(root);
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				// Secure processing limits what the transformer may resolve while writing the DOM
				// out as text.
				transformerFactory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
				Transformer transformer = transformerFactory.newTransformer();
				StringWriter stringWriter = new StringWriter();
				StreamResult streamResult = new StreamResult(stringWriter);
				transformer.transform(new DOMSource(document), streamResult);
				description = stringWriter.toString();
			} catch (Exception e) {
				logger.e("xml error", e);
				description = "";
			}
		}
		// A failed serialization also stores "", so the profile never keeps a partial string.
		profile.profileDescription = description;
		logger.i("KP OtherCustomField [" + description + "]");
		return true;
	}

	/**
	 * Stores the profile name in profile.ringtoneFileName, allowing any text up to 64 characters,
	 * including empty.
	 */
	private boolean readKpProfileName(XmlPullParser parser, ProfileData profile, boolean confirm, ImportConfigureFileErrorInfo errorInfo) {
		String default_val = profile.ringtoneFileName;
		profile.ringtoneFileName = getStringToString(default_val, parser.getAttributeValue(null, "val"));
		// Length 64 passes and 65 fails; no character check is applied here.
		if ((profile.ringtoneFileName != null) &&
				(profile.ringtoneFileName.length() <= 64)) {
			if (confirm && (!default_val.equals(profile.ringtoneFileName))) {
				logger.i("KP Profile " + profile.profileIndex + " profile_name " + default_val + "->" + profile.ringtoneFileName);
			}
			setProfileEditableMap(profile, DBItemMap.ID._ProfileName.toString(), parser.getAttributeValue(null, "editable"));
		} else {
			// Unlike the activation key readers, the rejected value is left in the field.
			logger.e("KP Profile profile_name error [" + profile.ringtoneFileName + "]");
			errorInfo.element = "profile_name";
			return false;
		}
		return true;
	}

	/**
	 * Stores the network choice in profile.svInfo.network; only 1, 2 or 3 pass.
	 */
	private boolean readKpProfileNetwork(XmlPullParser parser, ProfileData profile, boolean confirm, ImportConfigureFileErrorInfo errorInfo) {
		int default_val = profile.svInfo.network;
		profile.svInfo.network = getStringToInteger(default_val, parser.getAttributeValue(null, "val"));
		// Any value outside 1 to 3 fails, e.g. 0 or 4; the field keeps the rejected number.
		if ((profile.svInfo.network < 1) ||
				(profile.svInfo.network > 3)) {
			logger.e("KP Profile network error [" + profile.svInfo.network + "]");
			errorInfo.element = "network";
			return false;
		}
		// The editable flag is only recorded after the value passed the range check.
		setProfileEditableMap(profile, DBItemMap.ID._UseNetwork01.toString(), parser.getAttributeValue(null, "editable"));
		// A change requests relogin only when confirm is set.
		if (confirm && (default_val != profile.svInfo.network)) {
			logger.i("KP Profile " + profile.profileIndex + " network " + default_val + "->" + profile.svInfo.network);
			errorInfo.relogin = 1;
		}
		return true;
	}

	/**
	 * Validates the user password with the printable-ASCII check and a 32-character limit, and
	 * never logs the actual value.
	 */
	private boolean readKpProfilePassword(XmlPullParser parser, ProfileData profile, boolean confirm, ImportConfigureFileErrorInfo errorInfo) {
		String default_val = profile.userInfo.passwd;
		profile.userInfo.passwd = getStringToString(default_val, parser.getAttributeValue(null, "val"));
		// A value that fails is rejected only when non-empty, so "" is kept and a 33-character
		// printable password fails.
		if (!isAlphaDigitOnly(profile.userInfo.passwd) || (profile.userInfo.passwd.length() > 32)) {
			if ((profile.userInfo.passwd != null) && (!profile.userInfo.passwd.isEmpty())) {
				logger.e("KP Profile password error [***]");
				errorInfo.element = "password";
				return false;
			}
		}
		setProfileEditableMap(profile, DBItemMap.ID._UserPassword.toString(), parser.getAttributeValue(null, "editable"));
		// Both old and new passwords are masked as "***" in the log.
		if (confirm && (!default_val.equals(profile.userInfo.passwd))) {
			logger.i("KP Profile " + profile.profileIndex + " password ***->***");
			errorInfo.relogin = 1;
		}
		return true;
	}

	/**
	 * Stores the PBX domain in profile.svInfo.domain; an empty string passes because
	 * isAlphaDigitOnly accepts it.
	 */
	private boolean readKpProfilePbxDomain(XmlPullParser parser, ProfileData profile, boolean confirm, ImportConfigureFileErrorInfo errorInfo) {
		String default_val = profile.svInfo.domain;
		profile.svInfo.domain = getStringToString(default_val, parser.getAttributeValue(null, "val"));
		// The domain must be printable ASCII and at most 256 characters, so 257 characters fail.
		if ((profile.svInfo.domain == null) ||
				(!isAlphaDigitOnly(profile.svInfo.domain)) ||
				(profile.svInfo.domain.length() > 256)) {
			logger.e("KP Profile pbx_domain error [" + profile.svInfo.domain + "]");
			errorInfo.element = "pbx_domain";
			return false;
		}
		setProfileEditableMap(profile, DBItemMap.ID._Domain01.toString(), parser.getAttributeValue(null, "editable"));
		// As with the network, a changed domain requests relogin only when confirm is set.
		if (confirm && (!default_val.equals(profile.svInfo.domain))) {
			logger.i("KP Profile " + profile.profileIndex + " pbx_domain " + default_val + "->" + profile.svInfo.domain);
			errorInfo.relogin = 1;
		}
		return true;
	}

}
