/*
 * Validates and converts call-setting values that move between XML and profile objects. Static
 * checks cover ports, volume, tone locale, codec numbers and ringtone fields. Private helpers read
 * attributes from an XmlPullParser into ProfileData entries, and others write int, boolean, string
 * and floating values into DOM Elements. When an attribute is missing, the read helpers keep the
 * caller's current value. On bad text they return sentinels (Integer.MIN_VALUE, Float.MAX_VALUE,
 * Double.MAX_VALUE), which the range checks then reject. createProfileData builds a ProfileData
 * with populated array slots, which the create*List methods fill afterwards.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
	/**
	 * Accepts only digits, '*', '#', '+' and ',' across the whole string, and needs at least one
	 * character.
	 */
	private final static String DIAL_SUPPORT_NUMBER = "^[0-9*#+,]+$";
	/**
	 * Anchored at both ends with '+', so an empty string never matches and a single
	 * non-alphanumeric character anywhere fails.
	 */
	public final static String HALF_CHAR            = "^[a-zA-Z0-9]+$";
	public final static String REG_EXP_HALF_CHAR = "^[a-zA-Z0-9 -/:-@\\[-\\`\\{-\\~]+$";
	
	/**
	 * These are plain static ints rather than constants, so checkCodecNum compares against
	 * whatever values they hold at call time.
	 */
	public static int TYPE_AUDIO = 0;
	public static int TYPE_VIDEO = 1;

    /**
     * Marked transient, so Java serialization leaves it out; the Parcelable path handles its own
     * fields.
     */
    public transient DBControll DBController;
    /**
     * Each entry holds "Element", the item ID's toString(), and "Editable", the parsed Integer;
     * entries are appended in parse order and never deduplicated.
     */
    public List<Map<String, Object>> XMLEditableList = new ArrayList<>();
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    iMeRuLogger settingLogger = iMeRuLogger.getLogger("MainController_Setting");
    iMeRuLogger profileLogger = iMeRuLogger.getLogger("MainController_Profile");
    
    /**
     * Starts at START_DOCUMENT before any parsing event is recorded.
     */
    private int xmlEventType = XmlPullParser.START_DOCUMENT;


	public static final Creator<XMLControl> CREATOR = new Creator<XMLControl>() {
		public XMLControl createFromParcel(Parcel source) {
			// Builds a fresh instance and lets readFromParcel fill and return it, so the result is
			// whatever that method returns.
			XMLControl parcelXMLControl = new XMLControl().readFromParcel(source);
			return parcelXMLControl;
		}
		public XMLControl[] newArray(int size) {
			return new XMLControl[size];
		}
	};


    /**
     * The portType picks the allowed range: 0 gives 1024–65535, 2 gives 1024–65534, 1 gives
     * 1–65535, and any other type gives 0–65535. For example, port 80 fails with type 0 but passes
     * with type 1.
     */
    public static boolean checkPortRange(int port, int portType) {
    	int type = portType;
    	boolean result = false;

        if (0 == type) {
            if (1024 <= port && port <= 65535) {
                result = true;
            }
        } else if (2 == type) {
            if (1024 <= port && port <= 65534) {
                result = true;
            }
        } else if (1 == type) {
            if (1 <= port && port <= 65535) {
                result = true;
            }
        } else {
            // Short.MAX_VALUE * 2 + 1 is 32767 * 2 + 1 = 65535, the full unsigned 16-bit range.
            if (0 <= port && port <= Short.MAX_VALUE * 2 + 1) {
                result = true;
            }
        }

        return result;
    }
    
    
    static public boolean checkVolumeRange(int vol) {
        // Both bounds are inclusive: -10 and 10 pass, while 11 or -11 fail.
        return -10 <= vol && vol <= 10 ? true : false;
    }
    
    public static boolean checkToneLocale(String locale) {
    	// Matching is exact and case-sensitive, so "jp" is rejected; a null locale returns false
    	// because equals on a literal never throws.
    	return   "JP".equals(locale)
    	      || "US".equals(locale)
    	      || "CA".equals(locale)
    	      || "AU".equals(locale)
    	      || "OTHERS".equals(locale)
    	      ||"HK".equals(locale)
    	      ||"MY".equals(locale)
    	      ||"SG".equals(locale)
    	      ||"PH".equals(locale)
    	      ||"VN".equals(locale)
    	      ||"GB".equals(locale)
    	      ||"MX".equals(locale)
    	      ||"TW".equals(locale)
    	      ||"NZ".equals(locale)
    	      ||"KR".equals(locale)
    	      ||"BR".equals(locale)
    	      ||"CN".equals(locale)
    	      ||"TH".equals(locale)
    	      ||"TH_EGAT".equals(locale)
    	      ||"LK".equals(locale)
    	      ||"DE".equals(locale)
    	      ||"IT".equals(locale)
    	      ||"NL".equals(locale)
    	      ||"DK".equals(locale)
    	      ||"SE".equals(locale)
    	      ||"ES".equals(locale)
    	      ||"AT".equals(locale)
    	      ||"BE".equals(locale)
    	      ||"GB_PBC".equals(locale)
    	      ||"GR".equals(locale)
    	      ||"CH".equals(locale)
    	      ||"ZA".equals(locale)
    	      ||"RU".equals(locale);
    }

	/**
	 * Every bound is inclusive. A field that getStringToInteger set to Integer.MIN_VALUE after a
	 * parse failure falls below each lower bound, so a malformed attribute makes the whole entry
	 * fail.
	 */
	public static boolean checkRingtoneInfo(RingtoneInfo info) {
		boolean result = false;
		if (info.useRingtone >= 0 && info.useRingtone <= 1 &&
			1 <= info.vibrationId && info.vibrationId <= 7 &&
			info.normalModeVibration >= 0 && info.normalModeVibration <= 1 &&
			info.ringtoneTime >= 0 && info.ringtoneTime <= 9 &&
			info.lampId >= 0 && info.lampId <= 7) {
			result = true;
		}
		return result;
	}

	private boolean checkSpecialIncomingList(ProfileData profile, int i) {
		boolean result = false;
		// The slot at index i must already exist, as createProfileData provides; an unfilled slot
		// would throw a NullPointerException here.
		SpecialIncomingCallInfo info = profile.specialIncomingCalls[i];
		if (1 <= info.vibrationId && info.vibrationId <= 7 &&
			info.normalModeVibration >= 0 && info.normalModeVibration <= 1 &&
			info.lampId >= 0 && info.lampId <= 7 &&
			1 <= info.icon && info.icon <= 11 &&
			info.message.length() <= 9 &&
			info.flash >= 0 && info.flash <= 2 &&
			info.useMenu >= 0 && info.useMenu <= 1 &&
			info.useDialpad >= 0 && info.useDialpad <= 1 &&
			info.useChangeDevice >= 0 && info.useChangeDevice <= 1 &&
			info.useMicMute >= 0 && info.useMicMute <= 1) {
			result = true;
		}
		return result;
	}

	private void createEditableList(DBItemMap.ID itemID, XmlPullParser xmlPullParser) {
		Map<String, Object> item;
		item = new HashMap<String, Object>();
		item.put("Element", itemID.toString());
		// The current start tag must carry a numeric "editable" attribute. If it is absent or
		// non-numeric, Integer.parseInt throws NumberFormatException to the caller and nothing is
		// added.
		item.put("Editable", Integer.parseInt(xmlPullParser.getAttributeValue(null, "editable")));
		XMLEditableList.add(item);
	}
	
	private boolean checkAdditionalServiceList(ProfileData profile, int i) {
		boolean ret = false;
		// Because && binds tighter than ||, this reads as (dial-only and at most 16 chars) or
		// empty. An empty access code therefore passes without the dial-character check, and only
		// isNumber still has to be 0 or 1.
		if (isDialNumberOnly(profile.additionalServices[i].accessCode) && profile.additionalServices[i].accessCode.length() <= 16 ||
			0 == profile.additionalServices[i].accessCode.length() ) {
			if (profile.additionalServices[i].isNumber >= 0 &&
				profile.additionalServices[i].isNumber <= 1) {
				ret = true;
			}
		}
		return ret;
	}

	private void copy(XMLControl tmp_src) {
	}
	
    @Override
    protected XMLControl clone() throws CloneNotSupportedException {
		XMLControl profilelist = null;
		// Object.clone copies fields shallowly, so the new instance refers to the same
		// XMLEditableList and DBController objects as this one. copy is then invoked on the clone
		// with this as its source.
		profilelist = (XMLControl) super.clone();
		profilelist.copy(this);
		return profilelist;
    }
        
	/**
	 * Audio accepts only 0, 8, 9, 18, 118 and 125; video accepts only 109; any other type value
	 * returns false. These are exactly the numbers createProfileData puts in its default codec
	 * lists.
	 */
	public static boolean checkCodecNum(int codec, int type) {
		boolean result = false;

		if (TYPE_AUDIO == type) {
			if (0 == codec) {
				result = true;
			}
			else if (8 == codec) {
				result = true;
			}
			else if (9 == codec) {
				result = true;
			}
			else if (18 == codec) {
				result = true;
			}
			else if (118 == codec) {
				result = true;
			}
			else if (125 == codec) {
				result = true;
			}
		}
		else if (TYPE_VIDEO == type) {
			if (109 == codec) {
				result = true;
			}
		}

		return result;
	}

	public static boolean checkCodecNum(String codec, int type) {
		boolean result = false;
		int tmp;

		try {
			// Any parse failure, such as "abc", an empty string or null, returns false. "18" with
			// TYPE_AUDIO passes.
			tmp = Integer.parseInt(codec);
		}
		catch (Exception ex) {
			return result;
		}

		result = checkCodecNum(tmp, type);

		return result;
	}

	private boolean checkH264ProfileID(String profileId) {
		boolean result = false;

		logger.t("checkH264ProfileID() [" + profileId + "] Start.");

		// Length must be exactly six characters and pass isAlphaOnly before any hex parsing is
		// attempted.
		if ( (profileId == null) || (profileId.isEmpty()) || (!isAlphaOnly(profileId)) || (6 != profileId.length()) ) {
			logger.e("checkH264ProfileID() Error.");
			return result;
		}

		try {
			// the last two hex digits hold the level
			int idNum = Integer.parseInt(profileId.substring(4,6), 16);

			if ( (idNum == 0x0c) || (idNum == 0x0d) || (idNum == 0x28) ||
			     (idNum == 0x14) || (idNum == 0x15) || (idNum == 0x16) ||
				 (idNum == 0x1e) || (idNum == 0x1f) || (idNum == 0x20) ) {
				result = true;
			}
			else {
				logger.e("checkH264ProfileID() Error.");
			}
		}
		catch (Exception ex) {
			// A substring that is not valid hex throws NumberFormatException; it is logged here
			// and the method reports false.
			result = false;
			logger.e(ex);
		}

		return result;
	}

	
	private String getIntegerBooleanToString(int value) {
		String str = "false";
		
		// Any nonzero value becomes "true". For example, -1 gives "true", and
		// getStringBooleanToInteger turns that back into 1 rather than -1.
		if (0 != value) {
			str = "true";
		}
		
		return str;
	}
	

	/**
	 * Returns 1 for "true", 0 for "false" and -1 for any other text, including case variants such
	 * as "TRUE". Only a null string keeps the passed-in default.
	 */
	private int getStringBooleanToInteger(int value, String str) {
		int result = value;
		
		if (null != str) {
			if (true == str.equals("true")) {
				result = 1;
			}
			else if (true == str.equals("false")) {
				result = 0;
			}
			else {
				result = -1;
			}
		}
		
		return result;
	}
	
	
	/**
	 * A null string keeps the default. Unparseable text such as "1.5" returns Integer.MIN_VALUE so
	 * that later range checks fail, and an empty string parses as an error too.
	 */
	private int getStringToInteger(int value, String str) {
		int result = value;

		try {
			if (null != str) {
				result = Integer.parseInt(str);
			}
		} catch ( NumberFormatException e ) {
			logger.e( "error [" + e.getMessage() + "]" );
			result = Integer.MIN_VALUE;
		}
		
		return result;
	}
	

	/**
	 * DOM or null-element failures are logged and swallowed, so the caller cannot tell whether the
	 * attribute was written.
	 */
	private void setValueAttribute(Element element, String name, int value) {
		try {
			element.setAttribute(name, Integer.toString(value));
		} catch (DOMException ex) {
			logger.e("setAttribute error [" +ex.getMessage() + "]");
		} catch (NullPointerException e) {
			logger.e("null error ["+ e.getMessage() + "]");
		}

	}

	
	private void setValueAttribute(Element element, String name, boolean value) {
		// Booleans are stored as "1" or "0", the form getStringToBoolean reads back.
		String resultStr = "0";

		try {
			if (true == value) {
				resultStr = "1";
			}
			element.setAttribute(name, resultStr);
		} catch (DOMException ex) {
			logger.e("setAttribute error [" +ex.getMessage() + "]");
		} catch (NullPointerException e) {
			logger.e("null error ["+ e.getMessage() + "]");
		}
	}
	

	private void setValueAttribute(Element element, String name, String value) {
		String resultStr = "";

		try {
			// A null value is written as an empty attribute rather than leaving the attribute out.
			if (value != null) {
				resultStr = value;
			}
			element.setAttribute(name, resultStr);
		} catch (DOMException ex) {
			logger.e("setAttribute error [" +ex.getMessage() + "]");
		} catch (NullPointerException e) {
			logger.e("null error ["+ e.getMessage() + "]");
		}
	}

	
	private void setValueAttribute(Element element, String name, Float value) {
		try {
			// Unboxing a null Float throws NullPointerException, which is caught and logged, so no
			// attribute is written.
			element.setAttribute(name, Float.toString(value));
		} catch (DOMException ex) {
			logger.e("setAttribute error [" +ex.getMessage() + "]");
		} catch (NullPointerException e) {
			logger.e("null error ["+ e.getMessage() + "]");
		}

	}

	private void setValueAttribute(Element element, String name, Double value) {
		try {
			element.setAttribute(name, Double.toString(value));
		} catch (DOMException ex) {
			logger.e("setAttribute error [" +ex.getMessage() + "]");
		} catch (NullPointerException e) {
			logger.e("null error ["+ e.getMessage() + "]");
		}

	}
	
	/**
	 * Only the exact text "0" means false. Any other text, including "" or "false", means true,
	 * and a null string keeps the default.
	 */
	private boolean getStringToBoolean(boolean value, String str) {
		boolean result = value;

		if (null != str) {
			if (true == str.equals("0")) {
				result = false;
			}
			else {
				result = true;
			}
		}

		return result;
	}

	
	private Float getStringToFloat(Float value, String str, int size) {
		Float result = value;

		if (null != str) {
			// Text that is empty or longer than size characters is rejected before parsing. With
			// size 5, "12.345" is 6 characters and gives Float.MAX_VALUE as an error marker.
			if ( (0 == str.length()) || (str.length() > size) ) {
				logger.e( "string length error [" + str + "]" );
				result = Float.MAX_VALUE;
			}
			else {
				try {
					result = Float.parseFloat(str);
				} catch ( NumberFormatException e ) {
					logger.e( "error [" + e.getMessage() + "]" );
					result = Float.MAX_VALUE;
				}
			}
		}

		return result;
	}

	
	private Double getStringToDouble(Double value, String str, int size) {
		Double result = value;

		if (null != str) {
			// Follows the same rules as getStringToFloat, with Double.MAX_VALUE as the error
			// marker.
			if ( (0 == str.length()) || (str.length() > size) ) {
				logger.e( "string length error [" + str + "]" );
				result = Double.MAX_VALUE;
			}
			else {
				try {
					result = Double.parseDouble(str);
				} catch ( NumberFormatException e ) {
					logger.e( "error [" + e.getMessage() + "]" );
					result = Double.MAX_VALUE;
				}
			}
		}

		return result;
	}


	// With an activation key set on an ST465 service, forces the server settings to fixed values
	private void checkUliveActivation(String serviceName, ConfigData config, ProfileData profileData) {
		String key = config.activationInfo.key;

		if (key != null && key.length() > 0) {
			// The service-name check runs only when a key is present. A null or empty key leaves
			// the profile untouched without looking at serviceName.
			if (serviceName == null || !serviceName.contains("/ST465")) {
				logger.t("Not change data(ULIVE).");
				return;
			}

			// Only reservation2 equal to 0 triggers the overrides. The secondary SRTP setting is
			// forced along with the primary values, although the log line lists only the primary
			// ones.
			if (config.activationInfo.reservation2 == 0) {
				logger.t("ActivationKey is ULIVE. ProfileId:" + profileData.profileIndex+
						" SvInfo UseSrtp01:" + profileData.svInfo.useSrtp + "->2" +
						" Port01:" + profileData.svInfo.port + "->5061" +
						" NetworkType01:" + profileData.svInfo.network + "->2" +
						" ProtocolType01:" + profileData.svInfo.protocol + "->2");
				profileData.svInfo.useSrtp = 2;
				profileData.svInfo.port = 5061;
				profileData.svInfo.network = 2;
				profileData.svInfo.protocol = 2;
				profileData.svInfo.useSrtp_secondary = 2;
			}
		}
		return;
	}
	
	/**
	 * Each read helper is given the slot's current field as its fallback, so an attribute left out
	 * of the tag keeps the value already in the slot.
	 */
	private void createAdditionalServiceList(ProfileData profile, int i, XmlPullParser xmlPullParser) {
		profile.additionalServices[i].accessCode = getStringToString(profile.additionalServices[i].accessCode,
				xmlPullParser.getAttributeValue(null, "val"));
		// A non-numeric "add" attribute stores Integer.MIN_VALUE, which checkAdditionalServiceList
		// later rejects because isNumber must be 0 or 1.
		profile.additionalServices[i].isNumber = getStringToInteger(profile.additionalServices[i].isNumber,
				xmlPullParser.getAttributeValue(null, "add"));
		return;
	}
	/**
	 * Reads from the parser's current tag into ringtone slot i. The slot must have been created by
	 * createProfileData, and the result is meant to be checked afterwards with checkRingtoneInfo.
	 */
	private void createRingToneList(ProfileData profile, int i, XmlPullParser xmlPullParser) {
		profile.ringtones[i].ringtoneName = getStringToString(profile.ringtones[i].ringtoneName,
				xmlPullParser.getAttributeValue(null, "sound"));
		profile.ringtones[i].useRingtone = getStringToInteger(profile.ringtones[i].useRingtone,
				xmlPullParser.getAttributeValue(null, "usesound"));
		profile.ringtones[i].vibrationId = getStringToInteger(profile.ringtones[i].vibrationId,
				xmlPullParser.getAttributeValue(null, "vibe"));
		profile.ringtones[i].normalModeVibration = getStringToInteger(profile.ringtones[i].normalModeVibration,
				xmlPullParser.getAttributeValue(null, "vibeeffect"));
		profile.ringtones[i].ringtoneTime = getStringToInteger(profile.ringtones[i].ringtoneTime,
				xmlPullParser.getAttributeValue(null, "time"));
		profile.ringtones[i].lampId = getStringToInteger(profile.ringtones[i].lampId,
				xmlPullParser.getAttributeValue(null, "lamp"));
		return;
	}	
	/**
	 * Fills special-call slot i from the current tag's attributes, using the same fallback rules.
	 * The integer fields are the ones checkSpecialIncomingList range-checks.
	 */
	private void createSpecialIncomingList(ProfileData profile, int i, XmlPullParser xmlPullParser) {
		profile.specialIncomingCalls[i].ringtoneName = getStringToString(profile.specialIncomingCalls[i].ringtoneName,
				xmlPullParser.getAttributeValue(null, "sound"));
		profile.specialIncomingCalls[i].vibrationId = getStringToInteger(profile.specialIncomingCalls[i].vibrationId,
				xmlPullParser.getAttributeValue(null, "vibe"));
		profile.specialIncomingCalls[i].normalModeVibration = getStringToInteger(profile.specialIncomingCalls[i].normalModeVibration,
				xmlPullParser.getAttributeValue(null, "vibeeffect"));
		profile.specialIncomingCalls[i].lampId = getStringToInteger(profile.specialIncomingCalls[i].lampId,
				xmlPullParser.getAttributeValue(null, "lamp"));
		profile.specialIncomingCalls[i].icon = getStringToInteger(profile.specialIncomingCalls[i].icon,
				xmlPullParser.getAttributeValue(null, "icon"));
		profile.specialIncomingCalls[i].message = getStringToString(profile.specialIncomingCalls[i].message,
				xmlPullParser.getAttributeValue(null, "message"));
		profile.specialIncomingCalls[i].flash = getStringToInteger(profile.specialIncomingCalls[i].flash,
				xmlPullParser.getAttributeValue(null, "flash"));
		profile.specialIncomingCalls[i].useMenu = getStringToInteger(profile.specialIncomingCalls[i].useMenu,
				xmlPullParser.getAttributeValue(null, "menu"));
		profile.specialIncomingCalls[i].useDialpad = getStringToInteger(profile.specialIncomingCalls[i].useDialpad,
				xmlPullParser.getAttributeValue(null, "dialpad"));
		profile.specialIncomingCalls[i].useChangeDevice = getStringToInteger(profile.specialIncomingCalls[i].useChangeDevice,
				xmlPullParser.getAttributeValue(null, "changedevice"));
		profile.specialIncomingCalls[i].useMicMute = getStringToInteger(profile.specialIncomingCalls[i].useMicMute,
				xmlPullParser.getAttributeValue(null, "micmute"));
		return;
	}

	/**
	 * Every array slot that the create*List and check methods dereference is allocated here: seven
	 * ringtones, two incoming judges, eight additional services and fifteen special-call entries.
	 * The indexing assumes the ProfileData arrays are at least that long.
	 */
	private ProfileData createProfileData() {
		
		ProfileData profileData = new ProfileData();
		
		profileData.ringtones[0] = new RingtoneInfo();
		// Ringtone kinds run from 1 to 7 in slot order, so slot k holds kind k+1.
		profileData.ringtones[0].kind = 1;
		profileData.ringtones[1] = new RingtoneInfo();
		profileData.ringtones[1].kind = 2;
		profileData.ringtones[2] = new RingtoneInfo();
		profileData.ringtones[2].kind = 3;
		profileData.ringtones[3] = new RingtoneInfo();
		profileData.ringtones[3].kind = 4;
		profileData.ringtones[4] = new RingtoneInfo();
		profileData.ringtones[4].kind = 5;
		profileData.ringtones[5] = new RingtoneInfo();
		profileData.ringtones[5].kind = 6;
		profileData.ringtones[6] = new RingtoneInfo();
		profileData.ringtones[6].kind = 7;

		profileData.incomingJudges[0] = new IncomingJudgeInfo();
		profileData.incomingJudges[0].type = 2;
		profileData.incomingJudges[1] = new IncomingJudgeInfo();
		profileData.incomingJudges[1].type = 3;
		
		profileData.additionalServices[0] = new AdditionalServiceInfo();
		profileData.additionalServices[1] = new AdditionalServiceInfo();
		profileData.additionalServices[2] = new AdditionalServiceInfo();
		profileData.additionalServices[3] = new AdditionalServiceInfo();
		profileData.additionalServices[4] = new AdditionalServiceInfo();
		profileData.additionalServices[5] = new AdditionalServiceInfo();
		profileData.additionalServices[6] = new AdditionalServiceInfo();
		profileData.additionalServices[7] = new AdditionalServiceInfo();
		
		profileData.specialIncomingCalls[0] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 1;
		profileData.specialIncomingCalls[1] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 2;
		profileData.specialIncomingCalls[2] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 3;
		profileData.specialIncomingCalls[3] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 4;
		profileData.specialIncomingCalls[4] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 5;
		profileData.specialIncomingCalls[5] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 6;
		profileData.specialIncomingCalls[6] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 7;
		profileData.specialIncomingCalls[7] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 8;
		profileData.specialIncomingCalls[8] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 9;
		profileData.specialIncomingCalls[9] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 10;
		profileData.specialIncomingCalls[10] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 11;
		profileData.specialIncomingCalls[11] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 12;
		profileData.specialIncomingCalls[12] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 13;
		profileData.specialIncomingCalls[13] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 14;
		profileData.specialIncomingCalls[14] = new SpecialIncomingCallInfo();
		profileData.specialIncomingCalls[0].specialId = 15;

		// The default audio codec order is 125, 118, 9, 0, 8, 18; every value passes checkCodecNum
		// with TYPE_AUDIO.
		profileData.qualityInfo.audioCodec = new int[6];
		profileData.qualityInfo.audioCodec[0] = 125;
		profileData.qualityInfo.audioCodec[1] = 118;
		profileData.qualityInfo.audioCodec[2] = 9;
		profileData.qualityInfo.audioCodec[3] = 0;
		profileData.qualityInfo.audioCodec[4] = 8;
		profileData.qualityInfo.audioCodec[5] = 18;
				
		profileData.qualityInfo.videoCodec = new int[1];
		profileData.qualityInfo.videoCodec[0] = 109;
		
		// The 3G list holds the same six codecs in a different order, 125, 18, 0, 8, 118, 9,
		// unless the model branch below overrides it.
		profileData.qualityInfo.audioCodec_3G = new int[6];
		profileData.qualityInfo.audioCodec_3G[0] = 125;
		profileData.qualityInfo.audioCodec_3G[1] = 18;
		profileData.qualityInfo.audioCodec_3G[2] = 0;
		profileData.qualityInfo.audioCodec_3G[3] = 8;
		profileData.qualityInfo.audioCodec_3G[4] = 118;
		profileData.qualityInfo.audioCodec_3G[5] = 9;
		
		profileData.qualityInfo.videoCodec_3G = new int[1];
		profileData.qualityInfo.videoCodec_3G[0] = 109;
		// For this model, the network, activity and video-encode defaults are replaced. The 3G
		// audio order is also reset to match the non-3G list.
		if (ModelInfo.isGT890(null)) {
			profileData.svInfo.network = 2;
			profileData.incomingAction.openActivity = 2;
			profileData.qualityInfo.videoEncodeSettingResolution = 3;
			profileData.qualityInfo.videoEncodeSettingFramerate = 2;
			profileData.qualityInfo.videoEncodeSettingBitrate = 1;
			// This default level ID passes checkH264ProfileID, since its last two hex digits are
			// 0x1f.
			profileData.qualityInfo.videoH264ProfileLevelId = "42801f";	
			profileData.videoCallSetting.portrait = 0;
			profileData.qualityInfo.audioCodec_3G[0] = 125;
			profileData.qualityInfo.audioCodec_3G[1] = 118;
			profileData.qualityInfo.audioCodec_3G[2] = 9;
			profileData.qualityInfo.audioCodec_3G[3] = 0;
			profileData.qualityInfo.audioCodec_3G[4] = 8;
			profileData.qualityInfo.audioCodec_3G[5] = 18;
		}
		
		return profileData;
	}
}
