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
import android.content.Context;
import java.io.StringWriter;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import android.util.Xml;
import com.zenlabex.android.endd.univerge.st.orca.service.common.push.GroupCallManager;
import java.io.StringReader;
import org.w3c.dom.Node;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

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
	 * Starts out null, and updateOrcaDBProfileItem dereferences it with no check, so it must be
	 * assigned before that method is called.
	 */
	public transient DBControll DBController = null;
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

            boolean normalSpkImported = false;
            boolean normalMicImported = false;
            boolean handsFreeSpkImported = false;
            boolean handsFreeMicImported = false;
            boolean blueToothSpkImported = false;
            boolean blueToothMicImported = false;
            boolean seventhItemImported = false;
            boolean eighthItemImported = false;
            boolean ninthItemImported = false;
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

	/*
 * Reads single KP profile settings from an XmlPullParser into a ProfileData, one method per
 * setting. Most readers take the "val" attribute of the current tag, convert it, write it straight
 * into the profile field and check its range; on a bad value they put the failing name into
 * errInfo.element and return false. On success they store the "editable" attribute through
 * setProfileEditableMap. When relogin is true they compare the saved old value with the new one
 * and set errInfo.relogin to 1 if it changed. The two service URL readers instead walk the child
 * elements one level below the current tag, using the shared xmlEventType field to carry the
 * parser's current event from one next() call to the next.
 */
/**
 * The readers are private and share only the loggers and xmlEventType. Each call's results go into
 * the ProfileData and ImportConfigureFileErrorInfo passed in, so the parser, profile and error
 * object must all belong to the same import pass.
 */

	/**
	 * KP Profile PBXホスト(IPアドレス)を取得する.
	 * 内部でPBXホストをメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfilePbxHost(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		// Used only for log text and as the errInfo.element value on failure.
		final String tagName = "pbx_host";	// 取得項目

		// PBXホスト
		String pbxAddress = profileData.svInfo.address;
		// The current address and the raw attribute text both go to getStringToString, and its
		// result replaces the field. If the check below then rejects the value, it is still in the
		// field when false is returned.
		profileData.svInfo.address = getStringToString( profileData.svInfo.address, xmlParser.getAttributeValue(null, "val") );	// 属性値
		// Null is tested first so the short-circuit || never calls length() on null. Length 256
		// passes and 257 fails.
		if( ( profileData.svInfo.address == null ) ||
			( isAlphaDigitOnly( profileData.svInfo.address ) == false ) ||
			( profileData.svInfo.address.length() > 256 ) ) {
			// 空か半角英数以外か256文字超えの場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.svInfo.address + "]" );
			// Only element is written on failure; errInfo.relogin is left as it was.
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._PBXAddress01.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			// Needs the previous address to be non-null, because equals is called on it.
			if( pbxAddress.equals(profileData.svInfo.address) == false ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + pbxAddress + "->" + profileData.svInfo.address);
				// Every reader sets relogin to 1 and none clears it. Across many readers it
				// therefore accumulates: one changed item marks the whole import as needing a new
				// login.
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KP Profile PBX種別を取得する.
	 * 内部でPBX種別をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfilePbxKind(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "pbx_kind";	// 取得項目

		// PBX種別
		int pbxType = profileData.svInfo.id;
		// Same save, overwrite and check pattern as the address, but for the integer server type
		// id.
		profileData.svInfo.id = getStringToInteger( profileData.svInfo.id, xmlParser.getAttributeValue(null, "val") );	// 属性値
		// Only 1, 2 and 3 are accepted. For example, 0 or 4 fails with element "pbx_kind".
		if( ( profileData.svInfo.id < 1 ) || ( profileData.svInfo.id > 3 ) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.svInfo.id + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._PBXType01.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( pbxType != profileData.svInfo.id ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + pbxType + "->" + profileData.svInfo.id);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイルPBXポートを取得する.
	 * 内部でPBXポートをメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfilePbxPort(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "pbx_port";	// 取得項目

		// PBXポート
		int pbxPort = profileData.svInfo.port;
		// The port is range-checked through checkPortRange. The meaning of its second argument is
		// set there.
		profileData.svInfo.port  = getStringToInteger( profileData.svInfo.port, xmlParser.getAttributeValue(null, "val") );	// 属性値
		if( checkPortRange(profileData.svInfo.port, 1) == false ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.svInfo.port + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._PBXPort01.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( pbxPort != profileData.svInfo.port ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + pbxPort + "->" + profileData.svInfo.port);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイルプロトコルを取得する.
	 * 内部でプロトコルをメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param extData 設定情報
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfilePbxProtocol(XmlPullParser xmlParser, ConfigData extData, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "protocol";	// 取得項目

		// プロトコル
		int protocol = profileData.svInfo.protocol;
		// Protocol is accepted in 0..2, so 3 fails with element "protocol".
		profileData.svInfo.protocol  = getStringToInteger( profileData.svInfo.protocol, xmlParser.getAttributeValue(null, "val") );	// 属性値
		if( ( profileData.svInfo.protocol < 0 ) || ( profileData.svInfo.protocol > 2) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.svInfo.protocol + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._ProtocolType01.toString(), xmlParser.getAttributeValue(null, "editable") );

		// ライセンス認証キーが存在し、3C非対応時に3C化されているか。
		// ライセンス認証キーが存在し、SIP@NET非対応時にSIP@NET化されているか。
		do {
			// ライセンス認証キー有無
			String actKey = extData.activationInfo.key;
			// The do/while(false) lets this break skip every licence check when there is no
			// activation key. An empty key is treated the same as null.
			if( ( ( actKey == null ) || ( actKey.length() <= 0) ) ) {
				// ライセンス認証キーない場合は判定不要のため処理しない。
				break;
			}

			// 3C対応有無を判定
			if( extData.activationInfo.use3C == 0 ) {
				// 3C非対応である。
				// 3C化されているか確認。
				if( 4 == profileData.svInfo.id ) {
					// With use3C equal to 0, a primary server id of 4 is refused. errInfo.element
					// is set to "SvType01" rather than the tag name, so the caller sees which
					// server entry failed.
					logger.e("SvInfo SvType01 error. ActivationKey is not 3C. [" + profileData.svInfo.id + "]" );
					errInfo.element = "SvType01";
					return false;
				}
				// The secondary server id is checked too. A profile can therefore fail here
				// because of id_secondary, even though this method read only the protocol.
				if( 4 == profileData.svInfo.id_secondary ) {
					logger.e("SvInfo SvType02 error. ActivationKey is not 3C. [" + profileData.svInfo.id_secondary + "]" );
					errInfo.element = "SvType02";
					return false;
				}
			}

			// SIP@NET対応有無を判定
			if( extData.activationInfo.useSIPaNET == 0 ) {
				// SIP@NET非対応である。
				// SIP@NET化されているか確認。
				if( 5 == profileData.svInfo.id ) {
					// Same rule as the 3C check, but for useSIPaNET and server id 5, again
					// reporting "SvType01" or "SvType02".
					logger.e("SvInfo SvType01 error. ActivationKey is not SIP@Net. [" + profileData.svInfo.id + "]" );
					errInfo.element = "SvType01";
					return false;
				}
				if( 5 == profileData.svInfo.id_secondary ) {
					logger.e("SvInfo SvType02 error. ActivationKey is not SIP@Net. [" + profileData.svInfo.id_secondary + "]" );
					errInfo.element = "SvType02";
					return false;
				}
			}
		} while( false );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			// This is reached only after the licence checks pass, so a licence failure never
			// raises relogin.
			if( protocol != profileData.svInfo.protocol ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + protocol + "->" + profileData.svInfo.protocol);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイル端末登録周期を取得する.
	 * 内部で端末登録周期をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfilePbxRegisterInterval(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "register_interval";	// 取得項目

		// 端末登録周期
		int registerInterval = profileData.svInfo.register;
		// The register interval is accepted from 0 to 99999 inclusive. For example, 100000 fails.
		profileData.svInfo.register = getStringToInteger( profileData.svInfo.register, xmlParser.getAttributeValue(null, "val") );	// 属性値
		if( ( profileData.svInfo.register < 0 ) || ( profileData.svInfo.register > 99999) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.svInfo.register + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._RegisterInterval01.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( registerInterval != profileData.svInfo.register ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + registerInterval + "->" + profileData.svInfo.register);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイルサービスURLを取得する.
	 * 内部でサービスURLをメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileServiceUrl(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		// Children of the current tag report one more depth than the tag itself. For example, with
		// service_url at depth 3, its children's START_TAG and END_TAG events report depth 4. The
		// closing tag of service_url reports 3, which ends the loop.
		final int baseCount = xmlParser.getDepth() + 1;
		try {
			// The first next() moves off the service_url start tag. A parser exception is logged
			// and false is returned without setting errInfo.element, unlike the attribute readers.
			this.xmlEventType = xmlParser.next();
		}
		catch( Exception e ) {
			// エラー情報を設定
			logger.e( "error", e );
			// 読込エラー発生時
			return false;
		}

		String tagName = null;
		// The loop ends only through the depth-mismatch break or a false return on a parser
		// exception.
		for( ; ; ) {
			// Any event at a depth other than baseCount ends the walk with true. Events at the
			// child depth are either processed or stepped over.
			if( xmlParser.getDepth() == baseCount ) {
				// プロファイル解析時の次の階層と同じ階層ならまだこの中である。

				if( this.xmlEventType == XmlPullParser.START_TAG ) {

					// 共通処理
					String beforeVal = null;
					String afterVal = null;
					String itemId = null;
					// The do/while(false) lets an unrecognised child name break straight to the
					// shared next() below without reading a value.
					do {
						// 取得項目の取得
						tagName = xmlParser.getName();
						// Only addressbook, call_history and addressbook_transfer are read. Other
						// children at this depth are stepped over event by event.
						if( ( tagName.equals("addressbook") == false ) &&
							( tagName.equals("call_history") == false ) &&
							( tagName.equals("addressbook_transfer") == false ) ) {
							// 対象外の要素は値を読まない
							break;
						}

						try {
							// Moves from the child's start tag to its content, so that getText
							// below returns the element text.
							this.xmlEventType = xmlParser.next();
						}
						catch( Exception e ) {
							// エラー情報を設定
							logger.e( "error", e );
							// 読込エラー発生時
							return false;
						}

						if( tagName.equals("addressbook") == true ) {
							// メイン-アドレス帳
							beforeVal = profileData.addressbookSetting.kp_addressbook;	// 比較用に現状の値を退避
							// When the child is empty, the event after its start tag is its
							// END_TAG, for which getText gives null. The null branch then stores
							// an empty string.
							profileData.addressbookSetting.kp_addressbook = xmlParser.getText();	// 値
							if( profileData.addressbookSetting.kp_addressbook == null  ) {
								// null指定時は本体空へ設定して返す。
								profileData.addressbookSetting.kp_addressbook = "";
							}
							afterVal = profileData.addressbookSetting.kp_addressbook;
							itemId = DBItemMap.ID._KP_addressbook.toString();
						}
						else if( tagName.equals("call_history") == true ) {
							// メイン-着信履歴
							beforeVal = profileData.callHistoryDisplay.kp_callhistory;	// 比較用に現状の値を退避
							profileData.callHistoryDisplay.kp_callhistory = xmlParser.getText();	// 値
							if( profileData.callHistoryDisplay.kp_callhistory == null  ) {
								// null指定時は本体空へ設定して返す。
								profileData.callHistoryDisplay.kp_callhistory = "";
							}
							// The transfer call history has no child of its own; it always mirrors
							// the value just read for call_history.
							profileData.callHistoryDisplay.kp_callhistory_transfer = profileData.callHistoryDisplay.kp_callhistory;
							afterVal = profileData.callHistoryDisplay.kp_callhistory;
							itemId = DBItemMap.ID._KP_callhistory.toString();
						}
						else {
							// メイン-転送先アドレス帳
							beforeVal = profileData.addressbookSetting.kp_addressbook_transfer;	// 比較用に現状の値を退避
							profileData.addressbookSetting.kp_addressbook_transfer = xmlParser.getText();	// 値
							if( profileData.addressbookSetting.kp_addressbook_transfer == null  ) {
								// null指定時は本体空へ設定して返す。
								profileData.addressbookSetting.kp_addressbook_transfer = "";
							}
							afterVal = profileData.addressbookSetting.kp_addressbook_transfer;
							// All three children are registered with editable "0" at the call
							// below, whatever attributes the child carries.
							itemId = DBItemMap.ID._KP_addressbook_transfer.toString();
						}

						// プロファイル項目編集可否へ値を設定
						setProfileEditableMap( profileData, itemId, "0" );

						// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
						if( relogin == true ) {
							// beforeValはnullでない前提で判定する。
							boolean diff = beforeVal.equals( afterVal );
							// afterVal is never null because null was replaced by "" above. So an
							// old value of "x" and an empty child count as a change.
							if( diff == false ) {
								logger.i("KP Profile " + profileData.profileIndex + " service_url " + tagName + " " + beforeVal + "->" + afterVal);
								errInfo.relogin = 1;
							}
						}
					} while( false );

					// 次の要素へ進める
					try {
						// For a read child this steps past its text; for a skipped child it steps
						// past its start tag. Either way, the child's END_TAG then reaches the
						// non-START_TAG branch at the same depth.
						this.xmlEventType = xmlParser.next();
					}
					catch( Exception e ) {
						// エラー情報を設定
						logger.e( "error", e );
						// 読込エラー発生時
						return false;
					}
				}
				else {
					// 読込が疑似要素の場合
					try {
						// Text and end-tag events at the child depth are consumed here, and
						// continue re-tests the depth with the new event.
						this.xmlEventType = xmlParser.next();
						continue;
					}
					catch( Exception e ) {
						// エラー情報を設定
						logger.e( "error", e );
						// 読込エラー発生時
						return false;
					}
				}
			} else {
				// 既に、プロファイル階層を抜けている場合
				// 正常に処理して抜ける
				break;
			}
		}
		// True is returned even when no recognised child appeared. The parser is left on the first
		// event outside the child level, and xmlEventType holds that event.
		return true;
	}
	/**
	 * KPプロファイルサービスURL(org)を取得する.
	 * 内部でサービスURL(org)をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileServiceUrlOrg(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		// Same child walk as readKpProfileServiceUrl, but the values go into the *_org fields and
		// log lines are labelled service_url_org.
		final int baseCount = xmlParser.getDepth() + 1;
		try {
			this.xmlEventType = xmlParser.next();
		}
		catch( Exception e ) {
			// エラー情報を設定
			logger.e( "error", e );
			// 読込エラー発生時
			return false;
		}

		String tagName = null;
		for( ; ; ) {
			if( xmlParser.getDepth() == baseCount ) {
				// プロファイル解析時の次の階層と同じ階層ならまだこの中である。

				if( this.xmlEventType == XmlPullParser.START_TAG ) {

					// 共通処理
					String beforeVal = null;
					String afterVal = null;
					String itemId = null;
					do {
						// 取得項目の取得
						tagName = xmlParser.getName();
						if( ( tagName.equals("addressbook") == false ) &&
							( tagName.equals("call_history") == false ) &&
							( tagName.equals("addressbook_transfer") == false ) ) {
							// 対象外の要素は値を読まない
							break;
						}

						try {
							this.xmlEventType = xmlParser.next();
						}
						catch( Exception e ) {
							// エラー情報を設定
							logger.e( "error", e );
							// 読込エラー発生時
							return false;
						}

						if( tagName.equals("addressbook") == true ) {
							// メイン-アドレス帳
							beforeVal = profileData.addressbookSetting.kp_addressbook_org;	// 比較用に現状の値を退避
							profileData.addressbookSetting.kp_addressbook_org = xmlParser.getText();	// 値
							if( profileData.addressbookSetting.kp_addressbook_org == null  ) {
								// null指定時は本体空へ設定して返す。
								profileData.addressbookSetting.kp_addressbook_org = "";
							}
							afterVal = profileData.addressbookSetting.kp_addressbook_org;
							itemId = DBItemMap.ID._KP_addressbook_org.toString();
						}
						else if( tagName.equals("call_history") == true ) {
							// メイン-着信履歴
							beforeVal = profileData.callHistoryDisplay.kp_callhistory_org;	// 比較用に現状の値を退避
							// Unlike the service_url reader, this one makes no transfer copy of
							// the call history value.
							profileData.callHistoryDisplay.kp_callhistory_org = xmlParser.getText();	// 値
							if( profileData.callHistoryDisplay.kp_callhistory_org == null  ) {
								// null指定時は本体空へ設定して返す。
								profileData.callHistoryDisplay.kp_callhistory_org = "";
							}
							afterVal = profileData.callHistoryDisplay.kp_callhistory_org;
							itemId = DBItemMap.ID._KP_callhistory_org.toString();
						}
						else {
							// メイン-転送先アドレス帳
							beforeVal = profileData.addressbookSetting.kp_addressbook_transfer_org;	// 比較用に現状の値を退避
							profileData.addressbookSetting.kp_addressbook_transfer_org = xmlParser.getText();	// 値
							if( profileData.addressbookSetting.kp_addressbook_transfer_org == null  ) {
								// null指定時は本体空へ設定して返す。
								profileData.addressbookSetting.kp_addressbook_transfer_org = "";
							}
							afterVal = profileData.addressbookSetting.kp_addressbook_transfer_org;
							itemId = DBItemMap.ID._KP_addressbook_transfer.toString();
						}

						// プロファイル項目編集可否へ値を設定
						setProfileEditableMap( profileData, itemId, "0" );

						// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
						if( relogin == true ) {
							// beforeValはnullでない前提で判定する。
							boolean diff = beforeVal.equals( afterVal );
							if( diff == false ) {
								// relogin follows the same before/after comparison, so a changed
								// org value alone also marks the import for re-login.
								logger.i("KP Profile " + profileData.profileIndex + " service_url_org " + tagName + " " + beforeVal + "->" + afterVal);
								errInfo.relogin = 1;
							}
						}
					} while( false );

					// 次の要素へ進める
					try {
						this.xmlEventType = xmlParser.next();
					}
					catch( Exception e ) {
						// エラー情報を設定
						logger.e( "error", e );
						// 読込エラー発生時
						return false;
					}
				}
				else {
					// 読込が疑似要素の場合
					try {
						this.xmlEventType = xmlParser.next();
						continue;
					}
					catch( Exception e ) {
						// エラー情報を設定
						logger.e( "error", e );
						// 読込エラー発生時
						return false;
					}
				}
			} else {
				// 既に、プロファイル階層を抜けている場合
				// 正常に処理して抜ける
				break;
			}
		}
		return true;
	}

	/**
	 * KPプロファイル端末内アドレス帳使用有無設定を取得する.
	 * 内部で端末内アドレス帳使用有無設定をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileUseLocalAddressbook(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "use_local_addressbook";	// 取得項目

		// 端末内アドレス帳使用有無設定
		int useLocalAddressbook = profileData.addressbookSetting.useLocalAddressbook;
		// The value is converted by getStringBooleanToInteger. Only 0 and 1 are accepted
		// afterwards, so any other converted result fails with element "use_local_addressbook".
		profileData.addressbookSetting.useLocalAddressbook  = getStringBooleanToInteger( profileData.addressbookSetting.useLocalAddressbook, xmlParser.getAttributeValue(null, "val") );	// 属性値
		if( ( profileData.addressbookSetting.useLocalAddressbook < 0 ) || ( profileData.addressbookSetting.useLocalAddressbook > 1) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.addressbookSetting.useLocalAddressbook + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._UseLocalAddressbook.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( useLocalAddressbook != profileData.addressbookSetting.useLocalAddressbook ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + useLocalAddressbook + "->" + profileData.addressbookSetting.useLocalAddressbook);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイル端末内着信履歴使用有無設定を取得する.
	 * 内部で端末内着信履歴使用有無設定をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileUseLocalCallhistory(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "use_local_callhistory";	// 取得項目

		// 端末内着信履歴使用有無設定
		int useLocalCallhistory = profileData.callHistoryDisplay.useLocalCallhistory;
		profileData.callHistoryDisplay.useLocalCallhistory  = getStringBooleanToInteger( profileData.callHistoryDisplay.useLocalCallhistory, xmlParser.getAttributeValue(null, "val") );	// 属性値
		// Same 0/1 rule as the local address book flag, applied to the local call history flag.
		if( ( profileData.callHistoryDisplay.useLocalCallhistory < 0 ) || ( profileData.callHistoryDisplay.useLocalCallhistory > 1) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.callHistoryDisplay.useLocalCallhistory + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._UseLocalCallhistory.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( useLocalCallhistory != profileData.callHistoryDisplay.useLocalCallhistory ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + useLocalCallhistory + "->" + profileData.callHistoryDisplay.useLocalCallhistory);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイルサーバアドレス帳使用有無設定を取得する.
	 * 内部でサーバアドレス帳使用有無設定をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileUseServerAddressbook(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "use_server_addressbook";	// 取得項目

		// サーバアドレス帳使用有無設定
		int useServerAddressbook = profileData.addressbookSetting.useServerAddressbook;
		profileData.addressbookSetting.useServerAddressbook  = getStringBooleanToInteger( profileData.addressbookSetting.useServerAddressbook, xmlParser.getAttributeValue(null, "val") );	// 属性値
		// Same 0/1 rule, applied to the server address book flag.
		if( ( profileData.addressbookSetting.useServerAddressbook < 0 ) || ( profileData.addressbookSetting.useServerAddressbook > 1) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.addressbookSetting.useServerAddressbook + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._UseServerAddressbook.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( useServerAddressbook != profileData.addressbookSetting.useServerAddressbook ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + useServerAddressbook + "->" + profileData.addressbookSetting.useServerAddressbook);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイルサーバ着信履歴使用有無設定を取得する.
	 * 内部でサーバ着信履歴使用有無設定をメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileUseServerCallhistory(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "use_server_callhistory";	// 取得項目

		// サーバ着信履歴使用有無設定
		int useServerCallhistory = profileData.callHistoryDisplay.useServerCallhistory;
		profileData.callHistoryDisplay.useServerCallhistory  = getStringBooleanToInteger( profileData.callHistoryDisplay.useServerCallhistory, xmlParser.getAttributeValue(null, "val") );	// 属性値
		// Same 0/1 rule, applied to the server call history flag.
		if( ( profileData.callHistoryDisplay.useServerCallhistory < 0 ) || ( profileData.callHistoryDisplay.useServerCallhistory > 1) ) {
			// 範囲外の場合失敗とする。
			// エラー情報を設定
			logger.e("KP Profile " + tagName + " error [" + profileData.callHistoryDisplay.useServerCallhistory + "]" );
			errInfo.element = tagName;
			return false;
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._UseServerCallhistory.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			if( useServerCallhistory != profileData.callHistoryDisplay.useServerCallhistory ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + useServerCallhistory + "->" + profileData.callHistoryDisplay.useServerCallhistory);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/**
	 * KPプロファイルユーザーIDを取得する.
	 * 内部でユーザーIDをメンバー変数へ設定する.
	 *
	 * @param xmlParser XMLパーサー
	 * @param profileData プロファイル
	 * @param relogin 再ログイン発生有無判定
	 * @param errInfo エラー情報
	 * @return true：正常、false：異常
	 */
	private boolean readKpProfileUserId(XmlPullParser xmlParser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo errInfo) {
		final String tagName = "user_id";	// 取得項目

		// UserID
		String userId = profileData.userInfo.id;
		// The previous id is kept for the relogin comparison, then replaced with the converted
		// "val" attribute.
		profileData.userInfo.id = getStringToString( profileData.userInfo.id, xmlParser.getAttributeValue(null, "val") );	// 属性値
		// Failure needs both conditions: the id is non-alphanumeric or longer than 32, and it is
		// also non-empty. For example, a 33-character id fails, while an empty or null id passes
		// unchanged.
		if( ( isAlphaDigitOnly( profileData.userInfo.id ) == false ) ||
		    ( profileData.userInfo.id.length() > 32 ) ) {
			// 半角英数以外か32文字超えて入る場合

			// 空は許容
			if( ( ( profileData.userInfo.id != null ) && ( profileData.userInfo.id.length() > 0 ) ) ) {
				// 空以外の場合エラー
				// エラー情報を設定
				logger.e("KP Profile " + tagName + " error [" + profileData.userInfo.id + "]" );
				errInfo.element = tagName;
				return false;
			}
		}

		// プロファイル項目編集可否へ値を設定
		setProfileEditableMap( profileData, DBItemMap.ID._UserID.toString(), xmlParser.getAttributeValue(null, "editable") );

		// 値からのインポートは再ログインなしとする。
		// 再ログイン要否判定の場合は差分有の場合、再ログイン発生とする
		if( relogin == true) {
			// Needs the previous id to be non-null. If the new id is null, equals returns false
			// and relogin is set.
			if( userId.equals( profileData.userInfo.id ) == false ) {
				logger.i("KP Profile " + profileData.profileIndex + " " + tagName + " " + userId + "->" + profileData.userInfo.id);
				errInfo.relogin = 1;
			}
		}

		// OK
		return true;
	}

	/*
 * Walks an XmlPullParser through the profile part of an imported configuration file and copies
 * each element's attribute values into a ProfileData, also recording each item's "editable"
 * attribute through setProfileEditableMap. readProfile sends each child start tag to a per-element
 * reader. Container readers, such as the address book and additional-service readers, repeat the
 * same depth-bounded loop over their own children. Every reader stores the result of each next()
 * call in the shared xmlEventType field, so a caller can resume exactly where a nested reader
 * stopped. Any parser exception or rejected value makes a reader return false at once, leaving
 * whatever it had already written in profileData.
 */
// Readers that parse profile elements from an imported configuration file and store them into the profile data.

    /**
     * Expects the parser to be on the profile element's start tag. parentKey, configData and
     * context are only passed on to the ExportTarget reader. isLogening is handed to each reader,
     * where it decides whether value changes are logged. It returns false as soon as one reader
     * fails, and true once the loop leaves the child level.
     */
    private boolean readProfile(String parentKey, XmlPullParser xmlPullParser, ConfigData configData, ProfileData profileData, boolean isLogening, ImportConfigureFileErrorInfo errInfo, Context context) {
        this.logger.t("readProfile() Start.");
        // Children of the current element sit one level deeper. For example, if the profile start
        // tag is at depth 3, only events at depth 4 are processed. The first event found at any
        // other depth ends the loop.
        int depth = xmlPullParser.getDepth() + 1;
        try {
            // Moves off the profile start tag itself. Without this step, the loop would test the
            // parent tag, which sits at the wrong depth.
            this.xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            this.logger.e("error", e);
            return false;
        }
        // The depth test is the only exit apart from errors. A reader that leaves the parser one
        // level deeper or shallower than this also ends the profile loop.
        while (xmlPullParser.getDepth() == depth) {
            // 2 is XmlPullParser.START_TAG. Text, end tags and other events at the child level are
            // skipped one at a time until a start tag is reached.
            if (this.xmlEventType != XmlPullParser.START_TAG) {
                try {
                    this.xmlEventType = xmlPullParser.next();
                } catch (Exception e) {
                    this.logger.e("error", e);
                    return false;
                }
                continue;
            }
            // The element name alone picks the reader. Each reader reads the attributes of the
            // start tag the parser is on now.
            String nodeName = xmlPullParser.getName();
            boolean isProfChange;
            // Some readers already leave the parser on the following event, so no further next() is needed here
            boolean readNext;
            // Readers marked readNext = false walk their own children and return with the parser
            // on the event that ended their loop. That event is usually not a start tag, so the
            // check above advances past it. Readers marked true leave the parser on their own
            // start tag, and readProfile steps past it below.
            switch (nodeName) {
                case "RingTone":
                    isProfChange = readProfileRingTone(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "AddressbookSetting":
                    isProfChange = readProfileAddressbookSetting(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "HoldSound":
                    isProfChange = readProfileHoldSound(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "ExportTarget":
                    // Only this reader gets the parent key, configuration data and context. Its
                    // result decides success the same way as the others.
                    isProfChange = readProfileExportTarget(parentKey, xmlPullParser, configData, profileData, isLogening, errInfo, context);
                    readNext = false;
                    break;
                case "VideoCallSetting":
                    isProfChange = readProfileVideoCallSetting(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "UseOtherPhoneApp":
                    isProfChange = readProfileUseOtherPhoneApp(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "Notification":
                    isProfChange = readProfileNotification(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "CallHistoryDisplay":
                    isProfChange = readProfileCallHistoryDisplay(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "UseDefaultVideoDevice":
                    isProfChange = readProfileUseDefaultVideoDevice(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "RefusalReasonIM":
                    isProfChange = readProfileRefusalReasonIM(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "TouchSoundEffect":
                    isProfChange = readProfileTouchSoundEffect(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "HoldConfirmSound":
                    isProfChange = readProfileHoldConfirmSound(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "SilentSoundSetting":
                    isProfChange = readProfileSilentSoundSetting(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                case "UseDefaultSoundDevice":
                    isProfChange = readProfileUseDefaultSoundDevice(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "QuickSilent":
                    isProfChange = readProfileQuickSilent(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "PuttingFlatly":
                    isProfChange = readProfilePuttingFlatly(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = true;
                    break;
                case "ProfVolumeCollection":
                    isProfChange = readProfileProfVolumeCollection(xmlPullParser, profileData, isLogening, errInfo);
                    readNext = false;
                    break;
                // Unknown element names are accepted without any change to profileData. The parser
                // moves on by just one event, so this is not a skip of that element's subtree.
                default:
                    isProfChange = true;
                    readNext = true;
                    break;
            }
            // Here the variable means "reader succeeded". false stops the whole profile read, and
            // the failing reader is expected to have filled in errInfo.
            if (!isProfChange) {
                return false;
            }
            if (readNext) {
                try {
                    this.xmlEventType = xmlPullParser.next();
                } catch (Exception e) {
                    this.logger.e("error", e);
                    return false;
                }
            }
        }
        this.logger.t("readProfile() End.");
        return true;
    }

    /**
     * Reads the call-forwarding entries. Each element name maps to one slot index: Absence 0 and
     * ResetAbsence 1 (CFAll), NoAnswer 2 and ResetNoAnswer 3 (CFNA), Talking 4 and ResetTalking 5
     * (CFBusy), Outside 6 and ResetOutside 7 (CFOutOfZone). Even slots go with the Set items and
     * odd slots with the Reset items.
     */
    private boolean readProfileAdditionalServiceInfo(XmlPullParser xmlPullParser, ProfileData profileData, boolean isLogening, ImportConfigureFileErrorInfo errInfo) {
        int depth = xmlPullParser.getDepth() + 1;
        try {
            this.xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            this.logger.e("error", e);
            return false;
        }
        // Same depth-bounded loop as readProfile. Unlike readProfile, it always advances after a
        // start tag, so each entry is read only from its own start tag's attributes.
        while (xmlPullParser.getDepth() == depth) {
            if (this.xmlEventType != XmlPullParser.START_TAG) {
                try {
                    this.xmlEventType = xmlPullParser.next();
                } catch (Exception e) {
                    this.logger.e("error", e);
                    return false;
                }
                continue;
            }
            String nodeName = xmlPullParser.getName();
            switch (nodeName) {
                case "ResetTalking":
                    // Builds the slot from the current tag first. The check on the next line then
                    // judges what was just built, so these two calls must stay in this order.
                    createAdditionalServiceList(profileData, 5, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 5)) {
                        // One "editable" attribute controls two database items: the forwarding
                        // number and its additional number. Both items always get the same value.
                        setProfileEditableMap(profileData, DBItemMap.ID._CFBusyResetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFBusyResetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        // On a failed check the element name goes into errInfo.element, and the
                        // method returns before any editable flags are set for this entry. Entries
                        // read before this one stay in profileData.
                        this.logger.e("UserInfo ResetTalking error");
                        errInfo.element = "ResetTalking";
                        return false;
                    }
                case "ResetAbsence":
                    createAdditionalServiceList(profileData, 1, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 1)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFAllResetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFAllResetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo ResetAbsence error");
                        errInfo.element = "ResetAbsence";
                        return false;
                    }
                case "ResetOutside":
                    createAdditionalServiceList(profileData, 7, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 7)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFOutOfZoneResetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFOutOfZoneResetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo ResetOutside error");
                        errInfo.element = "ResetOutside";
                        return false;
                    }
                case "ResetNoAnswer":
                    createAdditionalServiceList(profileData, 3, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 3)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFNAResetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFNAResetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo ResetNoAnswer error");
                        errInfo.element = "ResetNoAnswer";
                        return false;
                    }
                case "Talking":
                    createAdditionalServiceList(profileData, 4, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 4)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFBusySetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFBusySetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo Talking error");
                        errInfo.element = "Talking";
                        return false;
                    }
                case "NoAnswer":
                    createAdditionalServiceList(profileData, 2, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 2)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFNASetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFNASetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo NoAnswer error");
                        errInfo.element = "NoAnswer";
                        return false;
                    }
                case "Absence":
                    createAdditionalServiceList(profileData, 0, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 0)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFAllSetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFAllSetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo Absence error");
                        errInfo.element = "Absence";
                        return false;
                    }
                case "Outside":
                    createAdditionalServiceList(profileData, 6, xmlPullParser);
                    if (checkAdditionalServiceList(profileData, 6)) {
                        setProfileEditableMap(profileData, DBItemMap.ID._CFOutOfZoneSetNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        setProfileEditableMap(profileData, DBItemMap.ID._CFOutOfZoneSetAdditionalNumber.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        break;
                    } else {
                        this.logger.e("UserInfo Outside error");
                        errInfo.element = "Outside";
                        return false;
                    }
                // Unrecognised child elements are left untouched and passed over by the shared
                // next() below.
                default:
                    break;
            }
            // Runs after every handled start tag, including the default case, so the loop always
            // moves forward. A parser exception here ends the read with false.
            try {
                this.xmlEventType = xmlPullParser.next();
            } catch (Exception e) {
                this.logger.e("error", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Here isProfChange is the caller's isLogening flag. It only controls whether changed values
     * are logged and whether a change asks for a relogin; parsing and validation run the same
     * either way.
     */
    private boolean readProfileAddressbookSetting(XmlPullParser xmlPullParser, ProfileData profileData, boolean isProfChange, ImportConfigureFileErrorInfo errInfo) {
        int depth = xmlPullParser.getDepth() + 1;
        try {
            this.xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            this.logger.e("error", e);
            return false;
        }
        while (xmlPullParser.getDepth() == depth) {
            if (this.xmlEventType != XmlPullParser.START_TAG) {
                try {
                    this.xmlEventType = xmlPullParser.next();
                } catch (Exception e) {
                    this.logger.e("error", e);
                    return false;
                }
                continue;
            }
            String nodeName = xmlPullParser.getName();
            switch (nodeName) {
                case "addressbook_ringtone":
                    // The value before the update is kept so the new one can be compared with it
                    // for the change log.
                    int oldUseLocalAddressbookRingtone = profileData.addressbookSetting.useLocalAddressbookRingtone;
                    // The stored field is overwritten before the range check. An out-of-range
                    // result therefore stays in profileData even though the method returns false.
                    profileData.addressbookSetting.useLocalAddressbookRingtone = getStringToInteger(oldUseLocalAddressbookRingtone, xmlPullParser.getAttributeValue((String) null, "val"));
                    // Only 0 or 1 is accepted. For example, val="2" fails, and errInfo.element
                    // names this element.
                    if (profileData.addressbookSetting.useLocalAddressbookRingtone >= 0 && profileData.addressbookSetting.useLocalAddressbookRingtone <= 1) {
                        setProfileEditableMap(profileData, DBItemMap.ID._UseLocalAddressbookRingtone.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        if (isProfChange && oldUseLocalAddressbookRingtone != profileData.addressbookSetting.useLocalAddressbookRingtone) {
                            this.logger.i("Profile " + profileData.profileIndex + " AddressbookSetting addressbook_ringtone " + oldUseLocalAddressbookRingtone + "->" + profileData.addressbookSetting.useLocalAddressbookRingtone);
                        }
                        break;
                    } else {
                        errInfo.element = "addressbook_ringtone";
                        return false;
                    }
                case "addressbook":
                    // getStringToString gets the current value and the attribute text. A null
                    // result is replaced with an empty string, so these string fields never end up
                    // null after this step.
                    profileData.addressbookSetting.kp_addressbook = getStringToString(profileData.addressbookSetting.kp_addressbook, xmlPullParser.getAttributeValue((String) null, "val"));
                    if (profileData.addressbookSetting.kp_addressbook == null) {
                        profileData.addressbookSetting.kp_addressbook = "";
                    }
                    setProfileEditableMap(profileData, DBItemMap.ID._KP_addressbook.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                    break;
                case "use_server_addressbook":
                    int oldUseServerAddressbook = profileData.addressbookSetting.useServerAddressbook;
                    // Same overwrite-then-check order as addressbook_ringtone: the new value is
                    // stored first, then checked against 0..1.
                    profileData.addressbookSetting.useServerAddressbook = getStringToInteger(oldUseServerAddressbook, xmlPullParser.getAttributeValue((String) null, "val"));
                    if (profileData.addressbookSetting.useServerAddressbook >= 0 && profileData.addressbookSetting.useServerAddressbook <= 1) {
                        setProfileEditableMap(profileData, DBItemMap.ID._UseServerAddressbook.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        if (isProfChange && oldUseServerAddressbook != profileData.addressbookSetting.useServerAddressbook) {
                            this.logger.i("Profile " + profileData.profileIndex + " AddressbookSetting use_server_addressbook " + oldUseServerAddressbook + "->" + profileData.addressbookSetting.useServerAddressbook);
                            // Switching the server address book on or off asks the caller for a
                            // relogin. This only happens when the logging flag is set and the
                            // value really changed. For example, 0 -> 1 with the flag false
                            // changes the setting but leaves relogin untouched.
                            errInfo.relogin = 1;
                        }
                        break;
                    } else {
                        errInfo.element = "use_server_addressbook";
                        return false;
                    }
                case "addressbook_transfer_org":
                    // The transfer and org string fields all follow the same null-to-empty rule as
                    // addressbook.
                    profileData.addressbookSetting.kp_addressbook_transfer_org = getStringToString(profileData.addressbookSetting.kp_addressbook_transfer_org, xmlPullParser.getAttributeValue((String) null, "val"));
                    if (profileData.addressbookSetting.kp_addressbook_transfer_org == null) {
                        profileData.addressbookSetting.kp_addressbook_transfer_org = "";
                    }
                    setProfileEditableMap(profileData, DBItemMap.ID._KP_addressbook_transfer_org.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                    break;
                case "use_local_addressbook":
                    int oldUseLocalAddressbook = profileData.addressbookSetting.useLocalAddressbook;
                    profileData.addressbookSetting.useLocalAddressbook = getStringToInteger(oldUseLocalAddressbook, xmlPullParser.getAttributeValue((String) null, "val"));
                    if (profileData.addressbookSetting.useLocalAddressbook >= 0 && profileData.addressbookSetting.useLocalAddressbook <= 1) {
                        setProfileEditableMap(profileData, DBItemMap.ID._UseLocalAddressbook.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                        if (isProfChange && oldUseLocalAddressbook != profileData.addressbookSetting.useLocalAddressbook) {
                            this.logger.i("Profile " + profileData.profileIndex + " AddressbookSetting use_local_addressbook " + oldUseLocalAddressbook + "->" + profileData.addressbookSetting.useLocalAddressbook);
                            // Same relogin rule as use_server_addressbook. Either of the two flags
                            // changing is enough.
                            errInfo.relogin = 1;
                        }
                        break;
                    } else {
                        errInfo.element = "use_local_addressbook";
                        return false;
                    }
                case "addressbook_transfer":
                    profileData.addressbookSetting.kp_addressbook_transfer = getStringToString(profileData.addressbookSetting.kp_addressbook_transfer, xmlPullParser.getAttributeValue((String) null, "val"));
                    if (profileData.addressbookSetting.kp_addressbook_transfer == null) {
                        profileData.addressbookSetting.kp_addressbook_transfer = "";
                    }
                    setProfileEditableMap(profileData, DBItemMap.ID._KP_addressbook_transfer.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                    break;
                case "addressbook_org":
                    profileData.addressbookSetting.kp_addressbook_org = getStringToString(profileData.addressbookSetting.kp_addressbook_org, xmlPullParser.getAttributeValue((String) null, "val"));
                    if (profileData.addressbookSetting.kp_addressbook_org == null) {
                        profileData.addressbookSetting.kp_addressbook_org = "";
                    }
                    setProfileEditableMap(profileData, DBItemMap.ID._KP_addressbook_org.toString(), xmlPullParser.getAttributeValue((String) null, "editable"));
                    break;
                default:
                    break;
            }
            // This advance runs after every start tag, handled or not. When the loop ends, the
            // parser is left on the event that broke the depth test, for readProfile to handle.
            try {
                this.xmlEventType = xmlPullParser.next();
            } catch (Exception e) {
                this.logger.e("error", e);
                return false;
            }
        }
        // Reached only when the parser has left the child level with no exception and no rejected
        // value.
        return true;
    }

	/*
 * Imports profile settings from a configuration XML stream, read through an XmlPullParser, into a
 * ProfileData object. Each value is checked, and a rejected value's element name is recorded in
 * ImportConfigureFileErrorInfo. readProfileExportTarget walks the children of a profile section
 * and hands each known section to its own reader, which consumes that section's children.
 * Single-element readers only read attributes of the current tag and leave advancing to the
 * caller. All readers share xmlEventType as the last event from parser.next(), and any false
 * return stops the whole walk, keeping values already written to the profile.
 */
/**
 * Readers depend on each other through the xmlEventType instance field, so calls on one instance
 * must run one import at a time.
 */

    /**
     * Called with the parser on the section's start tag. Children sit one level deeper, so
     * nowDepth is the section depth plus one, and the loop ends once the parser climbs back to the
     * section's end tag. String items are stored as returned, with null turned into "". The three
     * integer items must be 0 or 1; for example, val="2" on use_server_callhistory records that
     * element name and returns false, leaving earlier items already applied.
     */
    private boolean readProfileCallHistoryDisplay(final XmlPullParser parser, final ProfileData profile, final boolean bLog, final ImportConfigureFileErrorInfo importErrorInfo) {
        final int nowDepth = parser.getDepth() + 1;

        try {
            // Step off the section start tag into its content before the loop tests depth.
            xmlEventType = parser.next();
        } catch (final Exception ex) {
            // A parser exception ends the read with false without filling importErrorInfo.element,
            // so the caller gets no element name for this kind of failure.
            logger.e("error", ex);
            return false;
        }

        // Each child is handled on its START_TAG, while end tags and other events at this depth go
        // through the skip branch below.
        while (parser.getDepth() == nowDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = parser.next();
                } catch (final Exception ex) {
                    logger.e("error", ex);
                    return false;
                }
                continue;
            }
            // Child names not listed fall to default and are skipped, so extra elements are
            // ignored rather than rejected.
            switch (parser.getName()) {
            case "callhistory":
                // The current value is passed along with the val attribute, and a null result is
                // still replaced by an empty string.
                profile.callHistoryDisplay.kp_callhistory = getStringToString(profile.callHistoryDisplay.kp_callhistory, parser.getAttributeValue(null, "val"));
                if (profile.callHistoryDisplay.kp_callhistory == null) {
                    profile.callHistoryDisplay.kp_callhistory = "";
                }
                // The editable attribute is recorded under this item's DBItemMap ID, the same step
                // every item below repeats after its value is accepted.
                setProfileEditableMap(profile, DBItemMap.ID._KP_callhistory.toString(), parser.getAttributeValue(null, "editable"));
                break;
            case "callhistory_transfer":
                profile.callHistoryDisplay.kp_callhistory_transfer = getStringToString(profile.callHistoryDisplay.kp_callhistory_transfer, parser.getAttributeValue(null, "val"));
                if (profile.callHistoryDisplay.kp_callhistory_transfer == null) {
                    profile.callHistoryDisplay.kp_callhistory_transfer = "";
                }
                setProfileEditableMap(profile, DBItemMap.ID._KP_callhistory_transfer.toString(), parser.getAttributeValue(null, "editable"));
                break;
            case "callhistory_org":
                profile.callHistoryDisplay.kp_callhistory_org = getStringToString(profile.callHistoryDisplay.kp_callhistory_org, parser.getAttributeValue(null, "val"));
                if (profile.callHistoryDisplay.kp_callhistory_org == null) {
                    profile.callHistoryDisplay.kp_callhistory_org = "";
                }
                setProfileEditableMap(profile, DBItemMap.ID._KP_callhistory_org.toString(), parser.getAttributeValue(null, "editable"));
                break;
            case "CallHistoryDisplayMode":
                // The old value is kept so that a change can be logged after validation passes.
                final int callhistory_display_mode_before = profile.callHistoryDisplay.callHistoryDisplayMode;
                profile.callHistoryDisplay.callHistoryDisplayMode = getStringToInteger(profile.callHistoryDisplay.callHistoryDisplayMode, parser.getAttributeValue(null, "val"));
                // Only 0 and 1 pass. A rejected value has already been written into the profile
                // before false is returned.
                if ((profile.callHistoryDisplay.callHistoryDisplayMode < 0) || (profile.callHistoryDisplay.callHistoryDisplayMode > 1)) {
                    importErrorInfo.element = "CallHistoryDisplayMode";
                    return false;
                }
                setProfileEditableMap(profile, DBItemMap.ID._CallHistoryDisplayMode.toString(), parser.getAttributeValue(null, "editable"));
                if (bLog) {
                    if (callhistory_display_mode_before != profile.callHistoryDisplay.callHistoryDisplayMode) {
                        logger.i("Profile " + profile.profileIndex + " CallHistoryDisplay CallHistoryDisplayMode " + callhistory_display_mode_before + "->"
                                + profile.callHistoryDisplay.callHistoryDisplayMode);
                    }
                }
                break;
            case "use_local_callhistory":
                final int use_local_callhistory_before = profile.callHistoryDisplay.useLocalCallhistory;
                profile.callHistoryDisplay.useLocalCallhistory = getStringToInteger(profile.callHistoryDisplay.useLocalCallhistory, parser.getAttributeValue(null, "val"));
                if ((profile.callHistoryDisplay.useLocalCallhistory < 0) || (profile.callHistoryDisplay.useLocalCallhistory > 1)) {
                    importErrorInfo.element = "use_local_callhistory";
                    return false;
                }
                setProfileEditableMap(profile, DBItemMap.ID._UseLocalCallhistory.toString(), parser.getAttributeValue(null, "editable"));
                if (bLog) {
                    if (use_local_callhistory_before != profile.callHistoryDisplay.useLocalCallhistory) {
                        logger.i("Profile " + profile.profileIndex + " CallHistoryDisplay use_local_callhistory " + use_local_callhistory_before + "->"
                                + profile.callHistoryDisplay.useLocalCallhistory);
                        // relogin is raised only inside the bLog branch and only when the value
                        // actually changed, for example 0->1. With bLog false it is never set
                        // here, and the same holds for use_server_callhistory below.
                        importErrorInfo.relogin = 1;
                    }
                }
                break;
            case "use_server_callhistory":
                final int use_server_callhistory_before = profile.callHistoryDisplay.useServerCallhistory;
                profile.callHistoryDisplay.useServerCallhistory = getStringToInteger(profile.callHistoryDisplay.useServerCallhistory, parser.getAttributeValue(null, "val"));
                if ((profile.callHistoryDisplay.useServerCallhistory < 0) || (profile.callHistoryDisplay.useServerCallhistory > 1)) {
                    importErrorInfo.element = "use_server_callhistory";
                    return false;
                }
                setProfileEditableMap(profile, DBItemMap.ID._UseServerCallhistory.toString(), parser.getAttributeValue(null, "editable"));
                if (bLog) {
                    if (use_server_callhistory_before != profile.callHistoryDisplay.useServerCallhistory) {
                        logger.i("Profile " + profile.profileIndex + " CallHistoryDisplay use_server_callhistory " + use_server_callhistory_before + "->"
                                + profile.callHistoryDisplay.useServerCallhistory);
                        importErrorInfo.relogin = 1;
                    }
                }
                break;
            default:
                break;
            }
            // Advance past the handled start tag; the loop then meets that child's end tag at the
            // same depth and skips it.
            try {
                xmlEventType = parser.next();
            } catch (final Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the AccessCode child of this section into profile.userMemo and ignores every other
     * child. It uses the same depth-bounded loop as the other section readers and returns with the
     * parser on the section's end tag.
     */
    private boolean readProfileCallPickup(final XmlPullParser parser, final ProfileData profile, final boolean bLog, final ImportConfigureFileErrorInfo importErrorInfo) {
        final int nowDepth = parser.getDepth() + 1;

        try {
            xmlEventType = parser.next();
        } catch (final Exception ex) {
            logger.e("error", ex);
            return false;
        }

        while (parser.getDepth() == nowDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = parser.next();
                } catch (final Exception ex) {
                    logger.e("error", ex);
                    return false;
                }
                continue;
            }
            if (parser.getName().equals("AccessCode")) {
                profile.userMemo = getStringToString(profile.userMemo, parser.getAttributeValue(null, "val"));
                // A non-empty code must pass isDialNumberOnly and be at most 16 characters. An
                // empty code always passes, because the length test clears the whole condition.
                // For example, 17 digits fails on length, letters fail isDialNumberOnly, and "" is
                // accepted.
                if (((isDialNumberOnly(profile.userMemo) != true) || (profile.userMemo.length() > 16)) && (profile.userMemo.length() != 0)) {
                    logger.e("CallPickup AccessCode error [" + profile.userMemo + "]");
                    importErrorInfo.element = "AccessCode";
                    return false;
                }
                // The editable entry is recorded only after the code has passed the check above.
                setProfileEditableMap(profile, DBItemMap.ID._CallPickupAccessCode.toString(), parser.getAttributeValue(null, "editable"));
            }
            try {
                xmlEventType = parser.next();
            } catch (final Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the profile's dial plans with the DialPlan children of this section, each carrying
     * its DialPlanRule children. A plan is built in a fresh DialPlanInfo and appended only after
     * all its rules have been read and checked. Because the old list is emptied first, a failure
     * partway leaves the profile holding only the plans accepted so far.
     */
    private boolean readProfileDialPlanInfo(final XmlPullParser parser, final ProfileData profile, final boolean bLog, final ImportConfigureFileErrorInfo importErrorInfo) {
        final int nowDepth = parser.getDepth() + 1;

        try {
            xmlEventType = parser.next();
        } catch (final Exception ex) {
            logger.e("error", ex);
            return false;
        }

        // Existing plans and their rules are discarded before reading, so the file fully replaces
        // them and an empty section leaves no plans.
        for (int i = 0; i < profile.dialPlanList.size(); i++) {
            profile.dialPlanList.get(i).dialPlanRules.clear();
        }
        profile.dialPlanList.clear();

        // Any event at or below the child depth is visited, so this loop ends only on the
        // section's own end tag. Only elements named DialPlan are acted on.
        while (parser.getDepth() >= nowDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = parser.next();
                } catch (final Exception ex) {
                    logger.e("error", ex);
                    return false;
                }
                continue;
            }
            if (parser.getName().equals("DialPlan")) {
                final DialPlanInfo dialPlan = new DialPlanInfo();
                dialPlan.planId = getStringToInteger(dialPlan.planId, parser.getAttributeValue(null, "id"));
                dialPlan.planName = parser.getAttributeValue(null, "name");
                // editable is read with 1 as its starting value, and every imported plan is given
                // type 1.
                dialPlan.editable = getStringToInteger(1, parser.getAttributeValue(null, "editable"));
                dialPlan.type = 1;

                // Plan ids must be 1 to 20, and names at most 64 characters, with a missing name
                // stored as "". An out-of-range editable is not an error: it is logged and reset
                // to 1.
                if ((dialPlan.planId < 1) || (dialPlan.planId > 20)) {
                    logger.e("DialPlan id error [" + dialPlan.planId + "]");
                    importErrorInfo.element = "DialPlan id";
                    return false;
                }
                if (dialPlan.planName == null) {
                    dialPlan.planName = "";
                } else {
                    if (dialPlan.planName.length() > 64) {
                        logger.e("DialPlan name error [" + dialPlan.planId + "][" + dialPlan.planName + "]");
                        importErrorInfo.element = "DialPlan name";
                        return false;
                    }
                }
                if ((dialPlan.editable < 0) || (dialPlan.editable > 1)) {
                    logger.e("DialPlan editable error [" + dialPlan.planId + "][" + dialPlan.editable + "]");
                    dialPlan.editable = 1;
                }
                // Duplicate ids are rejected. With plans 3 and 5 already listed, a second id 5
                // sets bFlag and fails the import with element "DialPlan id".
                boolean bFlag = false;
                for (int ii = 0; ii < profile.dialPlanList.size(); ii++) {
                    if (profile.dialPlanList.get(ii).planId == dialPlan.planId) {
                        bFlag = true;
                        break;
                    }
                }
                if (bFlag == true) {
                    logger.e("DialPlan id overlap error [" + dialPlan.planId + "]");
                    importErrorInfo.element = "DialPlan id";
                    return false;
                }

                // Rules sit one level below the DialPlan tag. The inner loop ends when the parser
                // returns to the DialPlan end tag, which the outer next() below then steps past.
                final int thisDepth = parser.getDepth() + 1;
                try {
                    xmlEventType = parser.next();
                } catch (final Exception ex) {
                    logger.e("error", ex);
                    return false;
                }
                while (parser.getDepth() >= thisDepth) {
                    if (xmlEventType != XmlPullParser.START_TAG) {
                        try {
                            xmlEventType = parser.next();
                        } catch (final Exception ex) {
                            logger.e("error", ex);
                            return false;
                        }
                        continue;
                    }
                    if (parser.getName().equals("DialPlanRule")) {
                        final DialPlanRuleInfo dialPlanTemp = new DialPlanRuleInfo();
                        dialPlanTemp.planId = dialPlan.planId;
                        dialPlanTemp.ruleId = getStringToInteger(dialPlanTemp.ruleId, parser.getAttributeValue(null, "id"));
                        dialPlanTemp.ruleName = parser.getAttributeValue(null, "name");
                        dialPlanTemp.enable = getStringToInteger(dialPlanTemp.enable, parser.getAttributeValue(null, "enable"));
                        // The rule type is kept only in this local. It is checked to be 0 to 2 and
                        // then decides which prefix attributes are read.
                        int ii = getStringToInteger(0, parser.getAttributeValue(null, "type"));
                        dialPlanTemp.pattern = parser.getAttributeValue(null, "pattern");
                        dialPlanTemp.editable = getStringToInteger(1, parser.getAttributeValue(null, "editable"));

                        // Rule ids must be 1 to 50, enable must be 0 or 1, and name and pattern
                        // must be at most 64 characters, with a missing name or pattern stored as
                        // "". Each failure writes the attribute's label into
                        // importErrorInfo.element.
                        if ((dialPlanTemp.ruleId < 1) || (dialPlanTemp.ruleId > 50)) {
                            logger.e("DialPlanRule id error [" + dialPlanTemp.ruleId + "]");
                            importErrorInfo.element = "DialPlanRule id";
                            return false;
                        }
                        if (dialPlanTemp.ruleName == null) {
                            dialPlanTemp.ruleName = "";
                        } else {
                            if (dialPlanTemp.ruleName.length() > 64) {
                                logger.e(
                                        "DialPlanRule name error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "][" + dialPlanTemp.ruleName + "]");
                                importErrorInfo.element = "DialPlanRule name";
                                return false;
                            }
                        }
                        if ((dialPlanTemp.enable < 0) || (dialPlanTemp.enable > 1)) {
                            logger.e(
                                    "DialPlanRule enable error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "][" + dialPlanTemp.enable + "]");
                            importErrorInfo.element = "DialPlanRule enable";
                            return false;
                        }
                        if ((ii < 0) || (ii > 2)) {
                            logger
                                    .e("DialPlanRule type error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "][" + ii + "]");
                            importErrorInfo.element = "DialPlanRule type";
                            return false;
                        }
                        if (dialPlanTemp.pattern == null) {
                            dialPlanTemp.pattern = "";
                        } else {
                            if (dialPlanTemp.pattern.length() > 64) {
                                logger.e(
                                        "DialPlanRule pattern error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "][" + dialPlanTemp.pattern + "]");
                                importErrorInfo.element = "DialPlanRule pattern";
                                return false;
                            }
                        }
                        // Type 1 takes the added prefix from prefix, type 2 takes the deleted
                        // prefix from prefix, and type 0 reads both prefix_add and prefix_del. For
                        // example, type 1 with prefix="0" gives prefixAdd "0", while prefixDel
                        // keeps the value DialPlanRuleInfo starts with and becomes "" below if
                        // that is null.
                        if (ii == 1) {
                            dialPlanTemp.prefixAdd = parser.getAttributeValue(null, "prefix");
                        } else if (ii == 2) {
                            dialPlanTemp.prefixDel = parser.getAttributeValue(null, "prefix");
                        } else {
                            dialPlanTemp.prefixAdd = parser.getAttributeValue(null, "prefix_add");
                            dialPlanTemp.prefixDel = parser.getAttributeValue(null, "prefix_del");
                        }
                        if (dialPlanTemp.prefixAdd == null) {
                            dialPlanTemp.prefixAdd = "";
                        } else {
                            // A present prefix must be at most 64 characters and pass
                            // isDialNumberOnly; prefixDel gets the same check below.
                            if ((dialPlanTemp.prefixAdd.length() > 64) || (isDialNumberOnly(dialPlanTemp.prefixAdd) != true)) {
                                logger.e("DialPlanRule prefix_add error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "]["
                                        + dialPlanTemp.prefixAdd + "]");
                                importErrorInfo.element = "DialPlanRule prefix_add";
                                return false;
                            }
                        }
                        if (dialPlanTemp.prefixDel == null) {
                            dialPlanTemp.prefixDel = "";
                        } else {
                            if ((dialPlanTemp.prefixDel.length() > 64) || (isDialNumberOnly(dialPlanTemp.prefixDel) != true)) {
                                logger.e("DialPlanRule prefix_del error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "]["
                                        + dialPlanTemp.prefixDel + "]");
                                importErrorInfo.element = "DialPlanRule prefix_del";
                                return false;
                            }
                        }
                        // As with plans, a bad editable on a rule is logged and reset to 1 rather
                        // than failing the import.
                        if ((dialPlanTemp.editable < 0) || (dialPlanTemp.editable > 1)) {
                            logger.e(
                                    "DialPlanRule name error [" + dialPlanTemp.planId + "][" + dialPlanTemp.ruleId + "][" + dialPlanTemp.editable + "]");
                            dialPlanTemp.editable = 1;
                        }
                        // Rules are appended in file order to the plan being built.
                        dialPlan.dialPlanRules.add(dialPlanTemp);
                    }
                    try {
                        xmlEventType = parser.next();
                    } catch (final Exception ex) {
                        logger.e("error", ex);
                        return false;
                    }
                }
                // The 50-rule cap is checked only after the plan's rules have been read, so a plan
                // with 51 rules fails once its end tag is reached.
                if (dialPlan.dialPlanRules.size() > 50) {
                    logger.e("DialPlanRuleList size over error [" + dialPlan.planId + "][" + dialPlan.dialPlanRules.size() + "]");
                    importErrorInfo.element = "DialPlanRule";
                    return false;
                }
                profile.dialPlanList.add(dialPlan);
            }
            try {
                xmlEventType = parser.next();
            } catch (final Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        // The plan-count cap is applied once the whole section has been read.
        if (profile.dialPlanList.size() > 20) {
            logger.e("DialPlanList size over error [" + profile.dialPlanList.size() + "]");
            importErrorInfo.element = "DialPlan";
            return false;
        }
        return true;
    }

    /**
     * Dispatches each child of a profile section to the reader for that section name. configType
     * goes only to the SvInfo reader, and config and context go only to the UserInfo reader. The
     * first reader to return false stops the walk, with importErrorInfo left as that reader set
     * it. Both spellings of the SIP library section reach the same reader, and unknown names are
     * skipped.
     */
    private boolean readProfileExportTarget(final String configType, final XmlPullParser parser, final ConfigData config, final ProfileData profile, final boolean bLog,
            final ImportConfigureFileErrorInfo importErrorInfo, final Context context) {
        final int nowDepth = parser.getDepth() + 1;

        try {
            xmlEventType = parser.next();
        } catch (final Exception ex) {
            logger.e("error", ex);
            return false;
        }

        while (parser.getDepth() == nowDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = parser.next();
                } catch (final Exception ex) {
                    logger.e("error", ex);
                    return false;
                }
                continue;
            }
            // Section readers already advance the parser; only single elements and unknown tags need a step here
            boolean isParsed = false;
            // A section reader returns with the parser on its own end tag. The next pass sees a
            // non-start event at this depth and steps past it.
            switch (parser.getName()) {
            case "UserInfo":
                if (readProfileUserInfo(parser, config, profile, bLog, importErrorInfo, context) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "SvInfo":
                if (readProfileSvInfo(configType, parser, config, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "SipLibrarySettingInfo":
            case "SIPLibrarySettingInfo":
                if (readProfileSipLibrarySettingInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "PrefixInfo":
                if (readProfilePrefixInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "VoiceMail":
                if (readProfileVoiceMail(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "QualityInfo":
                if (readProfileQualityInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "ShortcutInfo":
                if (readProfileShortcutInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "AdditionalServiceInfo":
                if (readProfileAdditionalServiceInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "JudgeInfo":
                if (readProfileJudgeInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "SpeciaIincomingInfo":
                if (readProfileSpeciaIincomingInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            case "ProfileInfo":
                if (readProfileProfileInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            // UseDialPlan leaves isParsed false, so this loop steps off its tag after the reader
            // returns.
            case "UseDialPlan":
                if (readProfileUseDialPlan(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                break;
            case "DialPlanInfo":
                if (readProfileDialPlanInfo(parser, profile, bLog, importErrorInfo) == false) {
                    return false;
                }
                isParsed = true;
                break;
            default:
                break;
            }
            // Single elements and unknown tags have not moved the parser, so without this step the
            // loop would see the same start tag again.
            if (isParsed == false) {
                try {
                    xmlEventType = parser.next();
                } catch (final Exception ex) {
                    logger.e("error", ex);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads val from the current tag into profile.ringerName and records its editable entry. It
     * never advances the parser, so the caller must step past the tag, and it always returns true.
     * The old and new names are compared after the name mapping, so a file that repeats the stored
     * tone name logs nothing.
     */
    private boolean readProfileHoldConfirmSound(final XmlPullParser parser, final ProfileData profile, final boolean bLog, final ImportConfigureFileErrorInfo importErrorInfo) {
        final String ringerNameOld = profile.ringerName;
        profile.ringerName = getStringToString(profile.ringerName, parser.getAttributeValue(null, "val"));
        // The Japanese tone name is stored under its English name
        if (profile.ringerName.equals("メヌエット") == true) {
            profile.ringerName = "Menuett";
        }
        setProfileEditableMap(profile, DBItemMap.ID._HoldConfirmSound.toString(), parser.getAttributeValue(null, "editable"));
        if (bLog) {
            if (ringerNameOld.equals(profile.ringerName) == false) {
                logger.i("Profile " + profile.profileIndex + " HoldConfirmSound " + ringerNameOld + "->" + profile.ringerName);
            }
        }
        return true;
    }

    /**
     * Follows the same steps as readProfileHoldConfirmSound, but for profile.ringtoneName and the
     * HoldSound editable entry. It also leaves the parser on the current tag and always returns
     * true.
     */
    private boolean readProfileHoldSound(final XmlPullParser parser, final ProfileData profile, final boolean bLog, final ImportConfigureFileErrorInfo importErrorInfo) {
        final String ringtoneNameOld = profile.ringtoneName;
        profile.ringtoneName = getStringToString(profile.ringtoneName, parser.getAttributeValue(null, "val"));
        // The Japanese tone name is stored under its English name
        if (profile.ringtoneName.equals("メヌエット") == true) {
            profile.ringtoneName = "Menuett";
        }
        setProfileEditableMap(profile, DBItemMap.ID._HoldSound.toString(), parser.getAttributeValue(null, "editable"));
        if (bLog) {
            if (ringtoneNameOld.equals(profile.ringtoneName) == false) {
                logger.i("Profile " + profile.profileIndex + " HoldSound " + ringtoneNameOld + "->" + profile.ringtoneName);
            }
        }
        return true;
    }

	/*
 * Reads profile settings from an XML configuration document using a pull parser. Parsed values are
 * written straight into a ProfileData, and the first invalid element is reported through an
 * ImportConfigureFileErrorInfo. Each reader is called with the parser on a section's start tag and
 * walks that section's direct children by comparing parser depth. It returns false as soon as a
 * parse step throws or a value fails its check, leaving the profile partly updated. For each
 * accepted value, the element's editable attribute goes to setProfileEditableMap under a DBItemMap
 * item id. The current event type lives in a shared field, so one instance must not parse two
 * documents at once.
 */

    // Reads the incoming judge settings (trunk and external line) of a profile.
    private boolean readProfileJudgeInfo(XmlPullParser xpp, ProfileData profile, boolean isAutoControl, ImportConfigureFileErrorInfo errorInfo){
        // Children of the section start tag sit one level deeper than the current depth. For
        // example, if the caller is on a start tag at depth 3, children are handled at depth 4.
        // The loop ends at the first event at any other depth, normally the section's end tag at
        // depth 3.
        int layerDepth = xpp.getDepth();
        layerDepth++;

        try {
            // Steps off the section start tag. A throwing step is logged and ends the read with
            // false, as every later step in both readers does.
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }

        // XmlPullParser reports text between sibling elements at the parent's depth, so this walk
        // expects the children to follow one another directly.
        while (xpp.getDepth() == layerDepth) {
            // Non-start events at child depth are stepped over, such as the end tag of a child
            // just handled.
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();

                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
                continue;
            }

            // Trunk settings go into incomingJudges[0]. Its own children are walked with the same
            // depth test, one level further down.
            if (xpp.getName().equals("Trunk")) {
                int layerDepth2 = xpp.getDepth();
                layerDepth2++;

                try {
                    xmlEventType = xpp.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }

                // This loop stops on Trunk's end tag, which has Trunk's depth rather than its
                // children's. The ExLine test below then sees the name Trunk and is passed over.
                while (xpp.getDepth() == layerDepth2) {
                    if (xmlEventType != XmlPullParser.START_TAG) {
                        try {
                            xmlEventType = xpp.next();
                        } catch (Exception e) {
                            logger.e("error", e);
                            return false;
                        }
                        continue;
                    }

                    if (xpp.getName().equals("TargetNumber")) {
                        // The val attribute is looked up without a namespace; when it is absent,
                        // the earlier target list is left as it was.
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            // A present val replaces the whole list, so a repeated TargetNumber
                            // keeps only the tokens of its last occurrence.
                            profile.incomingJudges[0].target = new ArrayList<>();
                            profile.incomingJudges[0].target.clear();
                            // Splitting on single spaces means val "03 0120  5" yields 03, 0120,
                            // an empty token that is skipped, and 5.
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                // Each token must pass isDialNumberOnly, and the whole attribute
                                // string (not the token) must be at most 256 characters. Otherwise
                                // false is returned with the element name recorded, and tokens
                                // already added stay in the list.
                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[0].target.add(tempElement);
                                } else {
                                    logger.e("UserInfo TargetNumber error [" + tempData + "]");
                                    errorInfo.element = "TargetNumber";
                                    return false;
                                }
                            }
                        }
                        // The editable flag is recorded even when val is absent.
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingTrunkPrefixTarget.toString(), xpp.getAttributeValue(null, "editable"));
                    }else if (xpp.getName().equals("Exception")) {
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            profile.incomingJudges[0].noterget = new ArrayList<>();
                            profile.incomingJudges[0].noterget.clear();
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[0].noterget.add(tempElement);
                                } else {
                                    logger.e("UserInfo Exception error [" + tempData + "]");
                                    errorInfo.element = "Exception";
                                    return false;
                                }
                            }
                        }
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingTrunkPrefixException.toString(), xpp.getAttributeValue(null, "editable"));
                    }
                    // Moves past the handled child so the next sibling, or Trunk's end tag, is
                    // seen.
                    try {
                        xmlEventType = xpp.next();
                    } catch (Exception e) {
                        logger.e("error", e);
                        return false;
                    }
                }
            }

            // ExLine mirrors Trunk but writes incomingJudges[1] and uses the ExLine item ids for
            // the editable flags.
            if (xpp.getName().equals("ExLine")) {
                int layerDepth3 = xpp.getDepth();
                layerDepth3++;

                try {
                    xmlEventType = xpp.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }

                while (xpp.getDepth() == layerDepth3) {
                    if (xmlEventType != XmlPullParser.START_TAG) {
                        try {
                            xmlEventType = xpp.next();
                        } catch (Exception e) {
                            logger.e("error", e);
                            return false;
                        }
                        continue;
                    }

                    // Same rules as the Trunk TargetNumber: a present val replaces
                    // incomingJudges[1].target, and a bad token or an overlong string ends the
                    // read.
                    if (xpp.getName().equals("TargetNumber")) {
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            profile.incomingJudges[1].target = new ArrayList<>();
                            profile.incomingJudges[1].target.clear();
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[1].target.add(tempElement);
                                } else {
                                    logger.e("UserInfo TargetNumber error [" + tempData + "]");
                                    errorInfo.element = "TargetNumber";
                                    return false;
                                }
                            }
                        }
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingExLinePrefixTarget.toString(), xpp.getAttributeValue(null, "editable"));
                    }else if (xpp.getName().equals("Exception")) {
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            profile.incomingJudges[1].noterget = new ArrayList<>();
                            profile.incomingJudges[1].noterget.clear();
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[1].noterget.add(tempElement);
                                } else {
                                    logger.e("UserInfo Exception error [" + tempData + "]");
                                    errorInfo.element = "Exception";
                                    return false;
                                }
                            }
                        }
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingExLinePrefixException.toString(), xpp.getAttributeValue(null, "editable"));
                    }
                    try {
                        xmlEventType = xpp.next();
                    } catch (Exception e) {
                        logger.e("error", e);
                        return false;
                    }
                }
            }
            // Moves past the current child, or past the Trunk or ExLine end tag where a nested
            // loop stopped.
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Reached when the parser leaves child depth; the parser is left on that event for the
        // caller to continue from.
        return true;
    }

    // Reads the notification settings of a profile.
    private boolean readProfileNotification(XmlPullParser xpp, ProfileData profile, boolean isAutoControl, ImportConfigureFileErrorInfo errorInfo){
        // Uses the same depth walk as the judge reader: children are one level below the caller's
        // start tag.
        int layerDepth = xpp.getDepth();
        layerDepth++;

        try {
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        while (xpp.getDepth() == layerDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
                continue;
            }

            // Each known child follows one pattern. The old value is kept, and the field is
            // replaced by getStringToInteger of the old value and the val attribute. The new value
            // is range checked, then the editable flag is recorded and, during automatic control,
            // a change is logged. A value that fails the check stays in the field while false is
            // returned.
            switch (xpp.getName()) {
                case "Incoming":
                        // parm is declared in this case but shares the switch's scope, so later
                        // cases reuse it without redeclaring it.
                        int parm = profile.incomingAction.notifyCall;
                        profile.incomingAction.notifyCall = getStringToInteger(profile.incomingAction.notifyCall, xpp.getAttributeValue(null, "val"));
                        if (0 <= profile.incomingAction.notifyCall && profile.incomingAction.notifyCall <= 1) {
                            setProfileEditableMap(profile, DBItemMap.ID._NoticeIncomingCall.toString(), xpp.getAttributeValue(null, "editable"));
                            // Logs only when isAutoControl is set and the value really changed,
                            // for example 0->1. Otherwise the update is silent.
                            if (isAutoControl && parm != profile.incomingAction.notifyCall)
                                logger.i("Profile " + profile.profileIndex + " Notification Incoming " + parm + "->" + profile.incomingAction.notifyCall);
                        } else {
                            errorInfo.element = "Incoming";
                            return false;
                        }
                    break;
                case "Absence":
                    // Absence reuses parm for notifyMissedCall and allows only 0 or 1.
                    parm = profile.incomingAction.notifyMissedCall;
                    profile.incomingAction.notifyMissedCall = getStringToInteger(profile.incomingAction.notifyMissedCall, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyMissedCall && profile.incomingAction.notifyMissedCall <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeAbsenceCall.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyMissedCall)
                            logger.i("Profile " + profile.profileIndex + " Notification Absence " + parm + "->" + profile.incomingAction.notifyMissedCall);
                    } else {
                        errorInfo.element = "Absence";
                        return false;
                    }
                    break;
                case "AbsenceLamp":
                    // AbsenceLamp updates notifyMissedCallLamp under the same 0 to 1 range.
                    parm = profile.incomingAction.notifyMissedCallLamp;
                    profile.incomingAction.notifyMissedCallLamp = getStringToInteger(profile.incomingAction.notifyMissedCallLamp, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyMissedCallLamp && profile.incomingAction.notifyMissedCallLamp <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeAbsenceCallLamp.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyMissedCallLamp)
                            logger.i("Profile " + profile.profileIndex + " Notification AbsenceLamp " + parm + "->" + profile.incomingAction.notifyMissedCallLamp);
                    } else {
                        errorInfo.element = "AbsenceLamp";
                        return false;
                    }
                    break;
                case "IM":
                    parm = profile.incomingAction.notifyIm;
                    profile.incomingAction.notifyIm = getStringToInteger(profile.incomingAction.notifyIm, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyIm && profile.incomingAction.notifyIm <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeIMRecv.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyIm)
                            logger.i("Profile " + profile.profileIndex + " Notification IM " + parm + "->" + profile.incomingAction.notifyIm);
                    } else {
                        errorInfo.element = "IM";
                        return false;
                    }
                    break;
                case "IMContext":
                    parm = profile.incomingAction.notifyImContext;
                    profile.incomingAction.notifyImContext = getStringToInteger(profile.incomingAction.notifyImContext, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyImContext && profile.incomingAction.notifyImContext <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeIMRecvContext.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyImContext)
                            logger.i("Profile " + profile.profileIndex + " Notification IMContext " + parm + "->" + profile.incomingAction.notifyImContext);
                    } else {
                        errorInfo.element = "IMContext";
                        return false;
                    }
                    break;
                case "IMBackGround":
                    // IMBackGround writes openImActivity rather than a notify field, still limited
                    // to 0 or 1.
                    parm = profile.incomingAction.openImActivity;
                    profile.incomingAction.openImActivity = getStringToInteger(profile.incomingAction.openImActivity, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.openImActivity && profile.incomingAction.openImActivity <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeIMBackGround.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.openImActivity)
                            logger.i("Profile " + profile.profileIndex + " Notification IMBackGround " + parm + "->" + profile.incomingAction.openImActivity);
                    } else {
                        errorInfo.element = "IMBackGround";
                        return false;
                    }
                    break;
                case "VM":
                    parm = profile.incomingAction.notifyVm;
                    profile.incomingAction.notifyVm = getStringToInteger(profile.incomingAction.notifyVm, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyVm && profile.incomingAction.notifyVm <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeVM.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyVm)
                            logger.i("Profile " + profile.profileIndex + " Notification VM " + parm + "->" + profile.incomingAction.notifyVm);
                    } else {
                        // For VM, VMBackGround, UCIM and UCIMContext the recorded element name
                        // carries a Notification prefix; the other children record the bare tag
                        // name.
                        errorInfo.element = "Notification VM";
                        return false;
                    }
                    break;
                case "VMBackGround":
                    // VMBackGround writes openVmActivity, limited to 0 or 1.
                    parm = profile.incomingAction.openVmActivity;
                    profile.incomingAction.openVmActivity = getStringToInteger(profile.incomingAction.openVmActivity, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.openVmActivity && profile.incomingAction.openVmActivity <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeVMBackGround.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.openVmActivity)
                            logger.i("Profile " + profile.profileIndex + " Notification VMBackGround " + parm + "->" + profile.incomingAction.openVmActivity);
                    } else {
                        errorInfo.element = "Notification VMBackGround";
                        return false;
                    }
                    break;
                case "UCIM":
                    parm = profile.incomingAction.notifyUcIm;
                    profile.incomingAction.notifyUcIm = getStringToInteger(profile.incomingAction.notifyUcIm, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyUcIm && profile.incomingAction.notifyUcIm <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeUCIMRecv.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyUcIm)
                            logger.i("Profile " + profile.profileIndex + " Notification UCIM " + parm + "->" + profile.incomingAction.notifyUcIm);
                    } else {
                        errorInfo.element = "Notification UCIM";
                        return false;
                    }
                    break;
                case "UCIMContext":
                    parm = profile.incomingAction.notifyUcImContext;
                    profile.incomingAction.notifyUcImContext = getStringToInteger(profile.incomingAction.notifyUcImContext, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyUcImContext && profile.incomingAction.notifyUcImContext <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeUCIMRecvContext.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyUcImContext)
                            logger.i("Profile " + profile.profileIndex + " Notification UCIMContext " + parm + "->" + profile.incomingAction.notifyUcImContext);
                    } else {
                        errorInfo.element = "Notification UCIMContext";
                        return false;
                    }
                    break;
                case "BackGround":
                    // BackGround writes openActivity.
                    parm = profile.incomingAction.openActivity;
                    profile.incomingAction.openActivity = getStringToInteger(profile.incomingAction.openActivity, xpp.getAttributeValue(null, "val"));
                    // BackGround accepts three values, 0 to 2, unlike the 0 or 1 switches around
                    // it.
                    if (0 <= profile.incomingAction.openActivity && profile.incomingAction.openActivity <= 2) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeBackGround.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.openActivity)
                            logger.i("Profile " + profile.profileIndex + " Notification BackGround " + parm + "->" + profile.incomingAction.openActivity);
                    } else {
                        errorInfo.element = "BackGround";
                        return false;
                    }
                    break;
                case "PhsConnection":
                    // PhsConnection and OutOfRange are both 0 or 1 switches with their own item
                    // ids.
                    parm = profile.incomingAction.phsConnection;
                    profile.incomingAction.phsConnection = getStringToInteger(profile.incomingAction.phsConnection, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.phsConnection && profile.incomingAction.phsConnection <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NotificationPhsConnection.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.phsConnection)
                            logger.i("Profile " + profile.profileIndex + " Notification PhsConnection " + parm + "->" + profile.incomingAction.phsConnection);
                    } else {
                        errorInfo.element = "PhsConnection";
                        return false;
                    }
                    break;
                case "OutOfRange":
                    parm = profile.incomingAction.outOfRange;
                    profile.incomingAction.outOfRange = getStringToInteger(profile.incomingAction.outOfRange, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.outOfRange && profile.incomingAction.outOfRange <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NotificationOutOfRange.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.outOfRange)
                            logger.i("Profile " + profile.profileIndex + " Notification OutOfRange " + parm + "->" + profile.incomingAction.outOfRange);
                    } else {
                        errorInfo.element = "OutOfRange";
                        return false;
                    }
                    break;
                case "OutOfRangeThreshold":
                    // The threshold range is inclusive: 500 and 10000 are accepted, while 499 or
                    // 10001 end the read with element OutOfRangeThreshold.
                    int MinOutOfRange = 500;
                    int MaxOutOfRange = 10000;
                    parm = profile.incomingAction.outOfRangeThreshold;
                    profile.incomingAction.outOfRangeThreshold = getStringToInteger(profile.incomingAction.outOfRangeThreshold, xpp.getAttributeValue(null, "val"));
                    if (MinOutOfRange <= profile.incomingAction.outOfRangeThreshold && profile.incomingAction.outOfRangeThreshold <= MaxOutOfRange) {
                        setProfileEditableMap(profile, DBItemMap.ID._NotificationOutOfRangeThreshold.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.outOfRangeThreshold)
                            logger.i("Profile " + profile.profileIndex + " Notification OutOfRangeThreshold " + parm + "->" + profile.incomingAction.outOfRangeThreshold);
                    } else {
                        errorInfo.element = "OutOfRangeThreshold";
                        return false;
                    }
                    break;
                // Unrecognized child names are ignored and leave the profile unchanged.
                default:
            }

            // Steps over every child start tag, handled or not. A child with nested elements moves
            // the parser deeper, which ends the loop.
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // True means every recognized child passed its check; the parser rests on the first event
        // outside child depth.
        return true;
    }

	/*
 * Parses the profile sections of an XML configuration into a ProfileData, using an XmlPullParser
 * that the caller has already placed on the section's start tag. The three section readers share
 * one loop shape: note the child depth, step with next(), skip events that are not start tags, act
 * on the tag name, then step again, stopping at the first event off the child depth.
 * readProfilePuttingFlatly reads only the current tag's attributes. A reader returns false on a
 * parser exception or a rejected value, naming the rejected element in errorInfo.element; fields
 * written before the rejection stay changed.
 */
/**
 * Every next() call in the readers stores its event in the shared xmlEventType field, which starts
 * as START_DOCUMENT. After a reader returns, the field holds the event the parser stopped on, so
 * two parses on one instance at once would overwrite each other's value.
 */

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
			if (this.xmlEventType != XmlPullParser.START_TAG) {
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
			if (this.xmlEventType != XmlPullParser.START_TAG) {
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
			if (this.xmlEventType == XmlPullParser.START_TAG) {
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

	/*
 * Reads the QualityInfo settings of one profile from an XML pull parser and writes them into the
 * profile's qualityInfo fields. Each recognised child element has its "val" attribute converted
 * and range-checked, and its "editable" attribute is recorded through setProfileEditableMap. When
 * isSetEditable is true, any value that differs from the one already held is logged and
 * errorInfo.relogin is set to 1. Codec child elements are first collected into per-network lists
 * and copied into the profile's codec arrays once the element has been fully read. The first bad
 * value or parser error makes the method stop and return false, with errorInfo.element naming the
 * rejected element.
 */
/**
 * Holds the logger and the last parser event, which the reading methods share. Because
 * xmlEventType is an instance field, the reading methods on one instance must not run at the same
 * time.
 */

    // Reads the QualityInfo element of a profile; only errors of the parser itself are caught here
    private boolean readProfileQualityInfo(XmlPullParser parser, final ProfileData profileData, boolean isSetEditable, ImportConfigureFileErrorInfo errorInfo) {
        // Reused for the raw "val" attribute text of whichever element is being handled. It is
        // null when the element has no such attribute.
        String ret;
        // The four lists gather codec numbers in the order their elements appear, so document
        // order becomes array order. They also let each later codec be rejected when it duplicates
        // an earlier one on the same network and media type.
        ArrayList<Integer> listWifiAudioCodec = new ArrayList<Integer>();
        ArrayList<Integer> list3GAudioCodec = new ArrayList<Integer>();
        ArrayList<Integer> listWifiVideoCodec = new ArrayList<Integer>();
        ArrayList<Integer> list3GVideoCodec = new ArrayList<Integer>();
        // The parser is expected to sit on the QualityInfo start tag, so its direct children are
        // one level deeper. For example, if QualityInfo is at depth 3, each child start tag and
        // each child end tag reports depth 4.
        int depthmin = parser.getDepth() + 1;
        // Moves off the QualityInfo start tag onto its first content event. Failing here returns
        // false before any field has been touched.
        try {
            xmlEventType=parser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop runs while the parser is on events of the direct children, whose depth equals
        // depthmin. It stops at the QualityInfo end tag, which reports one level less. It also
        // stops at the end of the document, which reports depth 0.
        while (parser.getDepth() == depthmin) {
            // Text, whitespace and the end tags of children are passed over here. Only a start tag
            // carries the attributes the switch reads.
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = parser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
                continue;
            }
            // An element name that matches none of the cases is ignored, and the shared next()
            // after the switch moves past it.
            switch (parser.getName()) {
                case "WiFiJitterAlpha":
                    // QualityInfo
                    {
                        // jitterBufferAlpha
                        Double oldValue, newValue;
                        // The current value is kept before it is overwritten so that a change can
                        // be detected afterwards. It is only compared when isSetEditable is true.
                        oldValue = profileData.qualityInfo.jitterBufferAlpha;
                        ret = parser.getAttributeValue(null, "val");
                        // The attribute text is converted together with the current value. The
                        // result is stored in the profile before the range check runs, so after a
                        // false return the profile can already hold the rejected value.
                        profileData.qualityInfo.jitterBufferAlpha = getStringToDouble(profileData.qualityInfo.jitterBufferAlpha, ret, 5);
                        // The accepted range is 0.0 to 1.0 inclusive, so 1.0 passes and 1.5 fails.
                        // A NaN result fails as well, because every comparison with NaN is false.
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferAlpha) && (profileData.qualityInfo.jitterBufferAlpha <= 1.0))) {
                            logger.e("QualityInfo WiFiJitterAlpha error [" + ret + "]");
                            errorInfo.element = "WiFiJitterAlpha";
                            return false;
                        }
                        // The editable flag is only recorded once the value has passed its range
                        // check, and it is recorded whether or not isSetEditable is set.
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiJitterAlpha.toString(), parser.getAttributeValue(null, "editable"));
                        // A change only counts when isSetEditable is true. Reading the same value
                        // again, for example 0.5 replaced by 0.5, leaves relogin untouched.
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferAlpha;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiJitterAlpha " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // Gamma follows exactly the same convert, range-check, record and compare steps as
                // alpha, using its own field and editable ID.
                case "WiFiJitterGamma":
                    // QualityInfo
                    {
                        // jitterBufferGamma
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferGamma;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferGamma = getStringToDouble(profileData.qualityInfo.jitterBufferGamma, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferGamma) && (profileData.qualityInfo.jitterBufferGamma <= 1.0))) {
                            logger.e("QualityInfo WiFiJitterGamma error [" + ret + "]");
                            errorInfo.element = "WiFiJitterGamma";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiJitterGamma.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferGamma;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiJitterGamma " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // Beta uses the same 0.0 to 1.0 inclusive range and the same change detection as
                // alpha and gamma.
                case "WiFiJitterBeta":
                    // QualityInfo
                    {
                        // jitterBufferBeta
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferBeta;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferBeta = getStringToDouble(profileData.qualityInfo.jitterBufferBeta, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferBeta) && (profileData.qualityInfo.jitterBufferBeta <= 1.0))) {
                            logger.e("QualityInfo WiFiJitterBeta error [" + ret + "]");
                            errorInfo.element = "WiFiJitterBeta";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiJitterBeta.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferBeta;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiJitterBeta " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // The three 3G jitter elements write separate fields from the WiFi ones, so the
                // two networks can hold different values. The same 0.0 to 1.0 range applies to
                // both.
                case "_3GJitterAlpha":
                    // QualityInfo
                    {
                        // jitterBufferAlpha_3G
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferAlpha_3G;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferAlpha_3G = getStringToDouble(profileData.qualityInfo.jitterBufferAlpha_3G, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferAlpha_3G) && (profileData.qualityInfo.jitterBufferAlpha_3G <= 1.0))) {
                            logger.e("QualityInfo _3GJitterAlpha error [" + ret + "]");
                            errorInfo.element = "_3GJitterAlpha";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3GJitterAlpha.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferAlpha_3G;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo _3GJitterAlpha " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                case "_3GJitterGamma":
                    // QualityInfo
                    {
                        // jitterBufferGamma_3G
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferGamma_3G;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferGamma_3G = getStringToDouble(profileData.qualityInfo.jitterBufferGamma_3G, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferGamma_3G) && (profileData.qualityInfo.jitterBufferGamma_3G <= 1.0))) {
                            logger.e("QualityInfo _3GJitterGamma error [" + ret + "]");
                            errorInfo.element = "_3GJitterGamma";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3GJitterGamma.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferGamma_3G;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo _3GJitterGamma " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                case "_3GJitterBeta":
                    // QualityInfo
                    {
                        // jitterBufferBeta_3G
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferBeta_3G;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferBeta_3G = getStringToDouble(profileData.qualityInfo.jitterBufferBeta_3G, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferBeta_3G) && (profileData.qualityInfo.jitterBufferBeta_3G <= 1.0))) {
                            logger.e("QualityInfo _3GJitterBeta error [" + ret + "]");
                            errorInfo.element = "_3GJitterBeta";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3GJitterBeta.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferBeta_3G;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo _3GJitterBeta " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                case "Tos":
                    // QualityInfo
                    {
                        // Tos is a container element rather than a leaf, so its children are read
                        // by a nested loop of the same shape as the outer one, one level deeper.
                        int depthmin2 = parser.getDepth() + 1;
                        try {
                            // Moves off the Tos start tag onto its first child event.
                            xmlEventType=parser.next();
                        } catch (Exception e) {
                            logger.e("error", e);
                            return false;
                        }
                        // This inner loop ends on the Tos end tag, whose depth equals the outer
                        // depthmin. Control then falls to the outer next(), which moves past that
                        // end tag so the outer loop continues with the next QualityInfo child.
                        while (parser.getDepth() == depthmin2) {
                            if (xmlEventType != XmlPullParser.START_TAG) {
                                try {
                                    xmlEventType = parser.next();
                                } catch (Exception e) {
                                    logger.e("error", e);
                                    return false;
                                }
                                continue;
                            }
                            switch (parser.getName()) {
                                case "WiFiSIP":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // sipTos
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.sipTos;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The converted value must fit in one byte, 0 to 255
                                        // inclusive. For example 184 is accepted and 256 is
                                        // rejected. The error log shows the converted value rather
                                        // than the raw text.
                                        profileData.qualityInfo.sipTos = getStringToIntegerDecode(profileData.qualityInfo.sipTos, ret);
                                        // errorInfo.element for the ToS children is prefixed with
                                        // "ToS ", so a caller can tell these apart from top-level
                                        // elements.
                                        if ((profileData.qualityInfo.sipTos < 0) || (profileData.qualityInfo.sipTos > 255)) {
                                            logger.e("QualityInfo ToS WiFiSIP error [" + profileData.qualityInfo.sipTos + "]");
                                            errorInfo.element = "ToS WiFiSIP";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiToSSIP.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.sipTos;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos WiFiSIP " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "WiFiAudio":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // audioTos
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.audioTos;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The audio ToS uses the same 0 to 255 range and the same
                                        // change detection as the SIP one.
                                        profileData.qualityInfo.audioTos = getStringToIntegerDecode(profileData.qualityInfo.audioTos, ret);
                                        if ((profileData.qualityInfo.audioTos < 0) || (profileData.qualityInfo.audioTos > 255)) {
                                            logger.e("QualityInfo ToS WiFiAudio error [" + profileData.qualityInfo.audioTos + "]");
                                            errorInfo.element = "ToS WiFiAudio";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiToSAudio.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.audioTos;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos WiFiAudio " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "WiFiVideo":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // videoTos
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.videoTos;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The video ToS is checked against the same one-byte
                                        // range, and a change sets relogin like the other ToS
                                        // values.
                                        profileData.qualityInfo.videoTos = getStringToIntegerDecode(profileData.qualityInfo.videoTos, ret);
                                        if ((profileData.qualityInfo.videoTos < 0) || (profileData.qualityInfo.videoTos > 255)) {
                                            logger.e("QualityInfo ToS WiFiVideo error [" + profileData.qualityInfo.videoTos + "]");
                                            errorInfo.element = "ToS WiFiVideo";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiToSVideo.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.videoTos;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos WiFiVideo " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "_3GSIP":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // sipTos_3G
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.sipTos_3G;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The 3G ToS children write their own fields, separate
                                        // from the WiFi ones, under the same 0 to 255 rule.
                                        profileData.qualityInfo.sipTos_3G = getStringToIntegerDecode(profileData.qualityInfo.sipTos_3G, ret);
                                        if ((profileData.qualityInfo.sipTos_3G < 0) || (profileData.qualityInfo.sipTos_3G > 255)) {
                                            logger.e("QualityInfo ToS _3GSIP error [" + profileData.qualityInfo.sipTos_3G + "]");
                                            errorInfo.element = "ToS _3GSIP";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._3GToSSIP.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.sipTos_3G;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos _3GSIP " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "_3GAudio":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // audioTos_3G
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.audioTos_3G;
                                        ret = parser.getAttributeValue(null, "val");
                                        profileData.qualityInfo.audioTos_3G = getStringToIntegerDecode(profileData.qualityInfo.audioTos_3G, ret);
                                        if ((profileData.qualityInfo.audioTos_3G < 0) || (profileData.qualityInfo.audioTos_3G > 255)) {
                                            logger.e("QualityInfo ToS _3GAudio error [" + profileData.qualityInfo.audioTos_3G + "]");
                                            errorInfo.element = "ToS _3GAudio";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._3GToSAudio.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.audioTos_3G;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos _3GAudio " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "_3GVideo":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // videoTos_3G
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.videoTos_3G;
                                        ret = parser.getAttributeValue(null, "val");
                                        // This is the last ToS child. Any other name inside Tos is
                                        // skipped by the inner switch.
                                        profileData.qualityInfo.videoTos_3G = getStringToIntegerDecode(profileData.qualityInfo.videoTos_3G, ret);
                                        if ((profileData.qualityInfo.videoTos_3G < 0) || (profileData.qualityInfo.videoTos_3G > 255)) {
                                            logger.e("QualityInfo ToS _3GVideo error [" + profileData.qualityInfo.videoTos_3G + "]");
                                            errorInfo.element = "ToS _3GVideo";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._3GToSVideo.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.videoTos_3G;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos _3GVideo " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                            }
                            // This advance is shared by every inner case and by unknown children
                            // of Tos. Without it the inner loop would stay on the same start tag
                            // forever.
                            try {
                                xmlEventType = parser.next();
                            } catch (Exception e) {
                                logger.e("error", e);
                                return false;
                            }
                        }
                    }
                    break;
                case "WiFi1stAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        // The first codec of a list is only checked with checkCodecNum, since
                        // there is nothing earlier for it to duplicate. A missing "val" attribute
                        // adds nothing to the list but still records the editable flag.
                        if (ret != null && !checkCodecNum(ret, TYPE_AUDIO)) {
                            logger.e("QualityInfo WiFi1stAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi1stAudioCodec";
                            return false;
                        } else if (ret != null) {
                            // Integer.parseInt only runs after checkCodecNum has accepted the
                            // text. A NumberFormatException thrown here is not caught by this
                            // method.
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi1stAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi2ndAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        // The short-circuit || calls parseInt for the duplicate test only after
                        // checkCodecNum has accepted the text. If both 0 and 8 are accepted
                        // codecs, then 1st=0, 2nd=8, 3rd=0 fails at WiFi3rdAudioCodec.
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi2ndAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi2ndAudioCodec";
                            return false;
                        } else if (ret != null) {
                            // Because absent attributes are skipped, the array position follows
                            // the order of the values that are present, not the element's ordinal.
                            // With 1st and 3rd present and 2nd absent, the 3rd value lands at
                            // index 1.
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi2ndAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi3rdAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi3rdAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi3rdAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi3rdAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi4thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi4thAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi4thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi4thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi5thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi5thAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi5thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi5thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi6thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi6thAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi6thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi6thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi1stVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec
                        ret = parser.getAttributeValue(null, "val");
                        // Video codecs have their own list and are checked with TYPE_VIDEO, so an
                        // audio and a video codec may share the same number.
                        if (ret != null && !checkCodecNum(ret, TYPE_VIDEO)) {
                            logger.e("QualityInfo WiFi1stVideoCodec error [" + ret + "]");
                            errorInfo.element = "WiFi1stVideoCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi1stVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                // The element name keeps the spelling "WiFi2ndstVideoCodec", while its editable
                // entry uses the _WiFi2ndVideoCodec ID. Changing either string changes which input
                // is matched or which key is stored.
                case "WiFi2ndstVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec
                        ret = parser.getAttributeValue(null, "val");
                        // The second video codec is rejected when it repeats the first, in the
                        // same way as the audio duplicates.
                        if (ret != null && (!checkCodecNum(ret, TYPE_VIDEO) || listWifiVideoCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi2ndstVideoCodec error [" + ret + "]");
                            errorInfo.element = "WiFi2ndstVideoCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi2ndVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G1stAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        // The 3G lists are separate from the WiFi ones, so the same codec number
                        // may appear once on WiFi and once on 3G.
                        if (ret != null && !checkCodecNum(ret, TYPE_AUDIO)) {
                            logger.e("QualityInfo _3G1stAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G1stAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G1stAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G2ndAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        // The 3G audio duplicate test only looks at list3GAudioCodec, mirroring
                        // the WiFi rule.
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G2ndAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G2ndAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G2ndAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G3rdAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G3rdAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G3rdAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G3rdAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G4thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G4thAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G4thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G4thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G5thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G5thAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G5thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G5thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G6thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G6thAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G6thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G6thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G1stVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        // The first 3G video codec has no duplicate test, like the other first
                        // entries.
                        if (ret != null && !checkCodecNum(ret, TYPE_VIDEO)) {
                            logger.e("QualityInfo _3G1stVideoCodec error [" + ret + "]");
                            errorInfo.element = "_3G1stVideoCodec";
                            return false;
                        } else if (ret != null) {
                            list3GVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G1stVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                // The element name keeps the spelling "_3G2ndstVideoCodec", and its editable entry
                // uses the _3G2ndVideoCodec ID.
                case "_3G2ndstVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_VIDEO) || list3GVideoCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G2ndstVideoCodec error [" + ret + "]");
                            errorInfo.element = "_3G2ndstVideoCodec";
                            return false;
                        } else if (ret != null) {
                            list3GVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G2ndVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "VideoH264ProfileLevelId":
                    // QualityInfo
                    {
                        // videoH264ProfileLevelId
                        String oldValue, newValue;
                        oldValue = profileData.qualityInfo.videoH264ProfileLevelId;
                        ret = parser.getAttributeValue(null, "val");
                        // The profile-level ID is kept as text, and checkH264ProfileID decides
                        // whether it is acceptable after it has been stored.
                        profileData.qualityInfo.videoH264ProfileLevelId = getStringToString(profileData.qualityInfo.videoH264ProfileLevelId, ret);
                        if (!checkH264ProfileID(profileData.qualityInfo.videoH264ProfileLevelId)) {
                            logger.e("QualityInfo VideoH264ProfileLevelId error [" + profileData.qualityInfo.videoH264ProfileLevelId + "]");
                            errorInfo.element = "VideoH264ProfileLevelId";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoH264ProfileLevelId.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.videoH264ProfileLevelId;
                            // The strings are compared by content with equals, so an identical ID
                            // read again does not trigger relogin.
                            if (!oldValue.equals(newValue)) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoH264ProfileLevelId " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // The nested element is handed to its own reader with the same profile, flag and
                // error object. When that reader returns, the shared next() below advances the
                // parser.
                case "VideoEncodeSetting":
                    readProfileQualityInfoVideoEncodeSetting(parser, profileData, isSetEditable, errorInfo);
                    break;
                // Handled in the same way as VideoEncodeSetting, by its own reader with the same
                // arguments.
                case "VideoEncodeManualSetting":
                    readProfileQualityInfoVideoEncodeManualSetting(parser, profileData, isSetEditable, errorInfo);
                    break;
                case "SkipLostFrame":
                    // QualityInfo
                    {
                        // videoSkipLostFrame
                        int oldValue, newValue;
                        oldValue = profileData.qualityInfo.videoSkipLostFrame;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.videoSkipLostFrame = getStringToInteger(profileData.qualityInfo.videoSkipLostFrame, ret);
                        // Only 0 and 1 are accepted, so 2 or -1 returns false with element
                        // "SkipLostFrame".
                        if ((profileData.qualityInfo.videoSkipLostFrame < 0) || (profileData.qualityInfo.videoSkipLostFrame > 1)) {
                            logger.e("QualityInfo SkipLostFrame error [" + profileData.qualityInfo.videoSkipLostFrame + "]");
                            errorInfo.element = "SkipLostFrame";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoSkipLostFrame.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.videoSkipLostFrame;
                            // A change of this value is logged but, unlike the other fields in
                            // this method, does not set errorInfo.relogin.
                            if (oldValue != newValue) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo SkipLostFrame " + oldValue + "->" + newValue);
                            }
                        }
                    }
                    break;
                case "VideoPictureFastUpdateInterval":
                    // QualityInfo
                    {
                        // videoPictureFastUpdateInterval
                        int oldValue, newValue;
                        oldValue = profileData.qualityInfo.videoPictureFastUpdateInterval;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.videoPictureFastUpdateInterval = getStringToInteger(profileData.qualityInfo.videoPictureFastUpdateInterval, ret);
                        // The interval must be between 0 and 30 inclusive. For example 30 passes
                        // and 31 is rejected.
                        if ((profileData.qualityInfo.videoPictureFastUpdateInterval < 0) || (profileData.qualityInfo.videoPictureFastUpdateInterval > 30)) {
                            logger.e("QualityInfo VideoPictureFastUpdateInterval error [" + profileData.qualityInfo.videoPictureFastUpdateInterval + "]");
                            errorInfo.element = "VideoPictureFastUpdateInterval";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoPictureFastUpdateInterval.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.videoPictureFastUpdateInterval;
                            if (oldValue != newValue) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoPictureFastUpdateInterval " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
            }
            // This advance is shared by every outer case, by the Tos case after its inner loop and
            // by unknown elements. It moves the parser off the element just handled so the loop
            // can reach the next child or the QualityInfo end tag.
            try {
                xmlEventType = parser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // The WiFi audio array is replaced only when at least one codec was read. Otherwise the
        // profile keeps its existing audioCodec array unchanged.
        if (listWifiAudioCodec.size() > 0) {
            int[] temp;
            // The list is unboxed into a new int array of the same length and order.
            temp = new int[listWifiAudioCodec.size()];
            for (int i = 0; i < listWifiAudioCodec.size(); i++) {
                temp[i] = listWifiAudioCodec.get(i);
            }
            // The old array is rendered as a space-separated string only when changes are being
            // tracked. For example [0, 8] becomes " 0 8".
            StringBuilder oldCodec = new StringBuilder();
            if (isSetEditable) {
                for (int i = 0; i < profileData.qualityInfo.audioCodec.length; i++) {
                    oldCodec.append(" ");
                    oldCodec.append(profileData.qualityInfo.audioCodec[i]);
                }
            }
            // From here the profile holds the new array, so the string for the new codecs is built
            // from it.
            profileData.qualityInfo.audioCodec = temp;
            if (isSetEditable) {
                StringBuilder newCodec = new StringBuilder();
                for (int i = 0; i < profileData.qualityInfo.audioCodec.length; i++) {
                    newCodec.append(" ");
                    newCodec.append(profileData.qualityInfo.audioCodec[i]);
                }
                // Comparing the rendered strings detects both a changed codec and a changed order.
                // Old " 0 8" against new " 8 0" sets relogin, while " 0 8" against " 0 8" does
                // not.
                if (!oldCodec.toString().equals(newCodec.toString())) {
                    logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiAudioCodec" + oldCodec + " ->" + newCodec);
                    errorInfo.relogin = 1;
                }
            }
        }
        // The WiFi video array is replaced outright, and it becomes null when no video codec
        // element supplied a value. The old value is not compared, so no change is logged for it.
        if (listWifiVideoCodec.size() > 0) {
            int[] temp;
            temp = new int[listWifiVideoCodec.size()];
            for (int i = 0; i < listWifiVideoCodec.size(); i++) {
                temp[i] = listWifiVideoCodec.get(i);
            }
            profileData.qualityInfo.videoCodec = temp;
        } else {
            profileData.qualityInfo.videoCodec = null;
        }
        // The 3G audio codecs follow the WiFi audio rules: the array is kept when the list is
        // empty, and a change in content or order sets relogin.
        if (list3GAudioCodec.size() > 0) {
            int[] temp;
            temp = new int[list3GAudioCodec.size()];
            for (int i = 0; i < list3GAudioCodec.size(); i++) {
                temp[i] = list3GAudioCodec.get(i);
            }
            StringBuilder oldCodec = new StringBuilder();
            if (isSetEditable) {
                for (int i = 0; i < profileData.qualityInfo.audioCodec_3G.length; i++) {
                    oldCodec.append(" ");
                    oldCodec.append(profileData.qualityInfo.audioCodec_3G[i]);
                }
            }
            // The new 3G array replaces the old one before the string for the new codecs is built.
            profileData.qualityInfo.audioCodec_3G = temp;
            if (isSetEditable) {
                StringBuilder newCodec = new StringBuilder();
                for (int i = 0; i < profileData.qualityInfo.audioCodec_3G.length; i++) {
                    newCodec.append(" ");
                    newCodec.append(profileData.qualityInfo.audioCodec_3G[i]);
                }
                // The same string comparison as for WiFi audio decides whether the 3G audio codecs
                // changed.
                if (!oldCodec.toString().equals(newCodec.toString())) {
                    logger.i("Profile " + profileData.profileIndex + " QualityInfo 3GAudioCodec" + oldCodec + " ->" + newCodec);
                    errorInfo.relogin = 1;
                }
            }
        }
        // The 3G video array is replaced outright, and it is set to null when the list is empty,
        // in the same way as the WiFi video array.
        if (list3GVideoCodec.size() > 0) {
            int[] temp;
            temp = new int[list3GVideoCodec.size()];
            for (int i = 0; i < list3GVideoCodec.size(); i++) {
                temp[i] = list3GVideoCodec.get(i);
            }
            profileData.qualityInfo.videoCodec_3G = temp;
        } else {
            profileData.qualityInfo.videoCodec_3G = null;
        }
        // Reached only when the loop ended at the QualityInfo end tag without a rejected value or
        // a parser error. errorInfo.relogin may have been set along the way.
        return true;
    }

    private boolean readProfileQualityInfoVideoEncodeManualSetting(XmlPullParser parser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo erroElement) {
        int depth = parser.getDepth() + 1;
        try {
            this.xmlEventType = parser.next();
        } catch (Exception e) {
            this.logger.e("error", e);
            return false;
        }
        while (parser.getDepth() == depth) {
            if (this.xmlEventType != XmlPullParser.START_TAG) {
                try {
                    this.xmlEventType = parser.next();
                } catch (Exception e2) {
                    this.logger.e("error", e2);
                    return false;
                }
            } else {
                String tagName = parser.getName();
                // Map the tag name to the index of the setting it holds
                char c;
                switch (tagName) {
                    case "Height":
                        c = 0;
                        break;
                    case "CameraHeight":
                        c = 1;
                        break;
                    case "CameraWidth":
                        c = 2;
                        break;
                    case "AspectRatioWidth":
                        c = 3;
                        break;
                    case "FPS":
                        c = 4;
                        break;
                    case "Width":
                        c = 5;
                        break;
                    case "IFrameInterval":
                        c = 6;
                        break;
                    case "UseManual":
                        c = 7;
                        break;
                    case "IFrameIntervalNumber":
                        c = 8;
                        break;
                    case "Bitrate":
                        c = 9;
                        break;
                    case "AspectRatioHeight":
                        c = 10;
                        break;
                    default:
                        c = '\uffff';
                        break;
                }
                switch (c) {
                    case '\u0000':
                        int saveHeight = profileData.qualityInfo.VideoEncodeManualSettingHeight;
                        profileData.qualityInfo.VideoEncodeManualSettingHeight = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (144 > profileData.qualityInfo.VideoEncodeManualSettingHeight || profileData.qualityInfo.VideoEncodeManualSettingHeight > 1080) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting Height error [" + profileData.qualityInfo.VideoEncodeManualSettingHeight + "]");
                            erroElement.element = "VideoEncodeManualSetting Height";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingHeight.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingHeight) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting Height " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingHeight);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0001':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingCameraHeight;
                        profileData.qualityInfo.VideoEncodeManualSettingCameraHeight = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (!(profileData.qualityInfo.VideoEncodeManualSettingCameraHeight == 0 || (144 <= profileData.qualityInfo.VideoEncodeManualSettingCameraHeight && profileData.qualityInfo.VideoEncodeManualSettingCameraHeight <= 720))) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting CameraHeight error [" + profileData.qualityInfo.VideoEncodeManualSettingCameraHeight + "]");
                            erroElement.element = "VideoEncodeManualSetting CameraHeight";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingCameraHeight.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingCameraHeight) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting CameraHeight " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingCameraHeight);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0002':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingCameraWidth;
                        profileData.qualityInfo.VideoEncodeManualSettingCameraWidth = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (!(profileData.qualityInfo.VideoEncodeManualSettingCameraWidth == 0 || (176 <= profileData.qualityInfo.VideoEncodeManualSettingCameraWidth && profileData.qualityInfo.VideoEncodeManualSettingCameraWidth <= 1280))) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting CameraWidth error [" + profileData.qualityInfo.VideoEncodeManualSettingCameraWidth + "]");
                            erroElement.element = "VideoEncodeManualSetting CameraWidth";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingCameraWidth.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingCameraWidth) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting CameraWidth " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingCameraWidth);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0003':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth;
                        profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth < 0 || profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth > 50) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting AspectRatioWidth error [" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth + "]");
                            erroElement.element = "VideoEncodeManualSetting AspectRatioWidth";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting AspectRatioWidth " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0004':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingFps;
                        profileData.qualityInfo.VideoEncodeManualSettingFps = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (1 <= profileData.qualityInfo.VideoEncodeManualSettingFps && profileData.qualityInfo.VideoEncodeManualSettingFps <= 30) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingFPS.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingFps) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting FPS " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingFps);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting FPS error [" + profileData.qualityInfo.VideoEncodeManualSettingFps + "]");
                        erroElement.element = "VideoEncodeManualSetting FPS";
                        return false;
                    case '\u0005':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingWidth;
                        profileData.qualityInfo.VideoEncodeManualSettingWidth = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (176 <= profileData.qualityInfo.VideoEncodeManualSettingWidth && profileData.qualityInfo.VideoEncodeManualSettingWidth <= 2048) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingWidth.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingWidth) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting Width " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingWidth);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting Width error [" + profileData.qualityInfo.VideoEncodeManualSettingWidth + "]");
                        erroElement.element = "VideoEncodeManualSetting Width";
                        return false;
                    case '\u0006':
                        saveHeight = profileData.qualityInfo.videoEncodeManualSettingIFrameInterval;
                        profileData.qualityInfo.videoEncodeManualSettingIFrameInterval = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));

                        if (!(-1 <= profileData.qualityInfo.videoEncodeManualSettingIFrameInterval && profileData.qualityInfo.videoEncodeManualSettingIFrameInterval <= 30)) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting IFrameInterval error [" + profileData.qualityInfo.videoEncodeManualSettingIFrameInterval + "]");
                            erroElement.element = "VideoEncodeManualSetting IFrameInterval";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.videoEncodeManualSettingIFrameInterval) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting IFrameInterval " + saveHeight + "->" + profileData.qualityInfo.videoEncodeManualSettingIFrameInterval);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0007':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingUseManual;
                        profileData.qualityInfo.VideoEncodeManualSettingUseManual = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (profileData.qualityInfo.VideoEncodeManualSettingUseManual >= 0 && profileData.qualityInfo.VideoEncodeManualSettingUseManual <= 1) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingUseManual.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingUseManual) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting UseManual " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingUseManual);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting UseManual error [" + profileData.qualityInfo.VideoEncodeManualSettingUseManual + "]");
                        erroElement.element = "VideoEncodeManualSetting UseManual";
                        return false;
                    case '\b':
                        saveHeight = profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber;
                        profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (1 <= profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber && profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber <= 30) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting IFrameIntervalNumber " + saveHeight + "->" + profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber);
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting IFrameIntervalNumber error [" + profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber + "]");
                        erroElement.element = "VideoEncodeManualSetting IFrameIntervalNumber";
                        return false;
                    case '\t':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingBitrate;
                        profileData.qualityInfo.VideoEncodeManualSettingBitrate = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (64 <= profileData.qualityInfo.VideoEncodeManualSettingBitrate && profileData.qualityInfo.VideoEncodeManualSettingBitrate <= 20000) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingBitrate.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingBitrate) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting Bitrate " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingBitrate);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting Bitrate error [" + profileData.qualityInfo.VideoEncodeManualSettingBitrate + "]");
                        erroElement.element = "VideoEncodeManualSetting Bitrate";
                        return false;
                    case '\n':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight;
                        profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight < 0 || profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight > 50) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting AspectRatioHeight error [" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight + "]");
                            erroElement.element = "VideoEncodeManualSetting AspectRatioHeight";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting AspectRatioHeight " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight);
                            erroElement.relogin = 1;
                        }
                        break;
                    default:
                        break;
                }
                try {
                    this.xmlEventType = parser.next();
                } catch (Exception e22) {
                    this.logger.e("error", e22);
                    return false;
                }
            }
        }
        return true;
    }

	/*
 * Reads parts of a profile section from an imported XML configuration with a pull parser. For each
 * child element it copies the "val" attribute into a ProfileData field, range-checks the result
 * and records the "editable" attribute through setProfileEditableMap. The nested readers walk the
 * children one level below their start tag and return once the depth changes. A false result stops
 * the import, either on a parser exception or on a bad value, and ErrorInfo.element then names the
 * item. With isCheck set, changed values are logged, and video encode changes also set
 * ErrorInfo.relogin.
 */

    // QualityInfo.VideoEncodeSetting
    private boolean readProfileQualityInfoVideoEncodeSetting(XmlPullParser parser, ProfileData profile, boolean isCheck, ImportConfigureFileErrorInfo ErrorInfo) {
        // The depth of the VideoEncodeSetting start tag. Its direct children and their end tags
        // report one more, for example 3 for the parent and 4 for Framerate.
        int initDepth = parser.getDepth();
        // Keeps the value from before the import so the isCheck comparison can see whether the
        // file changed it.
        int pos = 0;
        try {
            xmlEventType = parser.next();
        } catch (Exception ex) {
            logger.e("error", ex);
            return false;
        }

        // The loop runs only while events sit exactly one level deeper than the parent. When the
        // parent's end tag arrives back at initDepth, the loop ends, and so does the walk.
        while (parser.getDepth() == initDepth + 1) {

            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = parser.getName();

                if (name.equals("Framerate")) {
                    // Saved before the overwrite below, because the field is replaced in place.
                    pos = profile.qualityInfo.videoEncodeSettingFramerate;
                    profile.qualityInfo.videoEncodeSettingFramerate = getStringToInteger(profile.qualityInfo.videoEncodeSettingFramerate, parser.getAttributeValue(null, "val"));
                    // Each encode setting must lie in 1..3. On failure the out-of-range value has
                    // already been written into the profile, and only ErrorInfo.element explains
                    // the stop.
                    if (profile.qualityInfo.videoEncodeSettingFramerate < 1 || profile.qualityInfo.videoEncodeSettingFramerate > 3) {
                        logger.e("QualityInfo VideoEncodeSetting Framerate error [" + profile.qualityInfo.videoEncodeSettingFramerate + "]");
                        ErrorInfo.element = "VideoEncodeSetting Framerate";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._VideoEncodeSettingFramerate.toString(), parser.getAttributeValue(null, "editable"));

                    // A change to any video encode setting sets relogin to 1. QuickSilent and
                    // RefusalReasonIM changes are only logged.
                    if (isCheck && (pos != profile.qualityInfo.videoEncodeSettingFramerate)) {
                        logger.i("Profile " + profile.profileIndex + " QualityInfo VideoEncodeSetting Framerate " + pos + "->" + profile.qualityInfo.videoEncodeSettingFramerate);
                        ErrorInfo.relogin = 1;
                    }
                } else if (name.equals("Resolution")) {
                    // Same pattern as Framerate: save, overwrite, check 1..3, record editable,
                    // compare.
                    pos = profile.qualityInfo.videoEncodeSettingResolution;
                    profile.qualityInfo.videoEncodeSettingResolution = getStringToInteger(profile.qualityInfo.videoEncodeSettingResolution, parser.getAttributeValue(null, "val"));
                    if (profile.qualityInfo.videoEncodeSettingResolution < 1 || profile.qualityInfo.videoEncodeSettingResolution > 3) {
                        logger.e("QualityInfo VideoEncodeSetting Resolution error [" + profile.qualityInfo.videoEncodeSettingResolution + "]");
                        ErrorInfo.element = "VideoEncodeSetting Resolution";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._VideoEncodeSettingResolution.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && (pos != profile.qualityInfo.videoEncodeSettingResolution)) {
                        logger.i("Profile " + profile.profileIndex + " QualityInfo VideoEncodeSetting Resolution " + pos + "->" + profile.qualityInfo.videoEncodeSettingResolution);
                        ErrorInfo.relogin = 1;
                    }
                } else if (name.equals("Bitrate")) {
                    // Same pattern again for Bitrate, with the same 1..3 range.
                    pos = profile.qualityInfo.videoEncodeSettingBitrate;
                    profile.qualityInfo.videoEncodeSettingBitrate = getStringToInteger(profile.qualityInfo.videoEncodeSettingBitrate, parser.getAttributeValue(null, "val"));
                    if (profile.qualityInfo.videoEncodeSettingBitrate < 1 || profile.qualityInfo.videoEncodeSettingBitrate > 3) {
                        logger.e("QualityInfo VideoEncodeSetting Bitrate error [" + profile.qualityInfo.videoEncodeSettingBitrate + "]");
                        ErrorInfo.element = "VideoEncodeSetting Bitrate";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._VideoEncodeSettingBitrate.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && (pos != profile.qualityInfo.videoEncodeSettingBitrate)) {
                        logger.i("Profile " + profile.profileIndex + " QualityInfo VideoEncodeSetting Bitrate " + pos + "->" + profile.qualityInfo.videoEncodeSettingBitrate);
                        ErrorInfo.relogin = 1;
                    }
                }
            }
            // Advances on every pass whatever the event type, so text and end tags are skipped
            // without action. A parser exception aborts the whole section with false.
            try {
                xmlEventType = parser.next();
            } catch (Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        // Reached when the depth leaves initDepth+1. xmlEventType then holds the event that broke
        // the loop, normally the parent's end tag.
        return true;
    }

    // QuickSilent
    private boolean readProfileQuickSilent(XmlPullParser parser, ProfileData profile, boolean isCheck, ImportConfigureFileErrorInfo ErrorInfo) {
        // Reads only the attributes of the current tag and never calls next(), so the parser stays
        // on the QuickSilent start tag for the caller to advance.
        int pos = profile.defaultAction;
        profile.defaultAction = getStringToInteger(profile.defaultAction, parser.getAttributeValue(null, "val"));
        // Valid values are 0..2. Unlike the video checks, a failure here is not logged through
        // logger.e.
        if (profile.defaultAction < 0 || profile.defaultAction > 2) {
            ErrorInfo.element = "QuickSilent";
            return false;
        }
        setProfileEditableMap(profile, DBItemMap.ID._QuickSilent.toString(), parser.getAttributeValue(null, "editable"));

        // A change is logged but leaves ErrorInfo.relogin untouched.
        if (isCheck && (pos != profile.defaultAction)) {
            logger.i("Profile " + profile.profileIndex + " QuickSilent " + pos + "->" + profile.defaultAction);
        }
        return true;
    }

    // RefusalReasonIM
    private boolean readProfileRefusalReasonIM(XmlPullParser parser, ProfileData profile, boolean isCheck, ImportConfigureFileErrorInfo ErrorInfo) {
        // Walks the children with the same depth rule as the video encode reader: only events one
        // level below this start tag are processed.
        int initDepth = parser.getDepth();
        int pos;
        String posStr;
        try {
            xmlEventType = parser.next();
        } catch (Exception ex) {
            logger.e("error", ex);
            return false;
        }

        while (parser.getDepth() == initDepth + 1) {

            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = parser.getName();

                // Type must lie in 0..2. An out-of-range value is stored before the false return.
                if (name.equals("Type")) {
                    pos = profile.refusalIm.type;
                    profile.refusalIm.type = getStringToInteger(profile.refusalIm.type, parser.getAttributeValue(null, "val"));
                    if (profile.refusalIm.type < 0 || profile.refusalIm.type > 2) {
                        ErrorInfo.element = "RefusalReasonIM_Type";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMType.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && (pos != profile.refusalIm.type)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Type " + pos + "->" + profile.refusalIm.type);
                    }
                }
                // These are separate ifs rather than else-ifs. Since each tests a different name,
                // at most one branch runs for a given tag.
                if (name.equals("Message1")) {
                    posStr = profile.refusalIm.message1;
                    profile.refusalIm.message1 = getStringToString(profile.refusalIm.message1, parser.getAttributeValue(null, "val"));
                    // A message may be at most 64 UTF-16 units as String.length counts them. For
                    // example, 65 characters fails and names RefusalReasonIM_Message1.
                    if (profile.refusalIm.message1.length() > 64) {
                        ErrorInfo.element = "RefusalReasonIM_Message1";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMMessage1.toString(), parser.getAttributeValue(null, "editable"));

                    // Compared by content with equals, so rewriting the same text logs nothing.
                    if (isCheck && !posStr.equals(profile.refusalIm.message1)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Message1 " + posStr + "->" + profile.refusalIm.message1);
                    }
                }
                // Same length rule and logging as Message1, applied to the second message slot.
                if (name.equals("Message2")) {
                    posStr = profile.refusalIm.message2;
                    profile.refusalIm.message2 = getStringToString(profile.refusalIm.message2, parser.getAttributeValue(null, "val"));
                    if (profile.refusalIm.message2.length() > 64) {
                        ErrorInfo.element = "RefusalReasonIM_Message2";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMMessage2.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && !posStr.equals(profile.refusalIm.message2)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Message2 " + posStr + "->" + profile.refusalIm.message2);
                    }
                }
                // Same length rule and logging as Message1, applied to the third message slot.
                if (name.equals("Message3")) {
                    posStr = profile.refusalIm.message3;
                    profile.refusalIm.message3 = getStringToString(profile.refusalIm.message3, parser.getAttributeValue(null, "val"));
                    if (profile.refusalIm.message3.length() > 64) {
                        ErrorInfo.element = "RefusalReasonIM_Message3";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMMessage3.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && !posStr.equals(profile.refusalIm.message3)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Message3 " + posStr + "->" + profile.refusalIm.message3);
                    }
                }
            }

            // Advances past every event, including text and end tags. A parser exception returns
            // false, and any messages already read stay in the profile.
            try {
                xmlEventType = parser.next();
            } catch (Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        // True once every child one level down has been read, with the parser left on the event
        // that ended the walk.
        return true;
    }

	/*
 * Reads a group of ringtone settings from an XML pull parser into a profile. The method starts on
 * a container element and walks only the events one level below it. Each recognised child tag
 * selects one slot of the profile's ringtone array: Extention 0, Trunk 1, ExLine 2, Anonymous 3,
 * IM 4, VM 5, UCIM 6. For each slot it fills the entry through createRingToneList, validates it
 * with checkRingtoneInfo, and records the child's editable attribute for that slot's six settings,
 * then optionally logs what changed. The current parser event is kept in the xmlEventType field,
 * so the loop condition, the event switch and the parser advance all work on shared state.
 */
/**
 * Holds the parser event last read in xmlEventType, and the ringtone import routine that reads
 * from and writes to it.
 */

    /**
     * Returns true once the parser has left the child level with every recognised ringtone element
     * passing checkRingtoneInfo. Returns false on a parser exception, or when a ringtone element
     * fails validation; in that case errinfo.element is set to the tag name. The parser is
     * expected to sit on the container's start tag when called. The edit flag only controls change
     * logging, not what is stored in writeProfile.
     */
    private boolean readProfileRingTone(XmlPullParser xpp, ProfileData writeProfile, boolean edit, ImportConfigureFileErrorInfo errinfo) {

        // The depth of the container's direct children. For example, if the container's start tag
        // reports depth 3, its child start tags report 4, and the loop runs only while getDepth()
        // is 4.
        int depth = xpp.getDepth() + 1;

        try {
        // Moves off the container's start tag before the first depth test. Without this step
        // getDepth() would still report the container's own depth and the loop would not run.
        xmlEventType = xpp.next();

        } catch(Exception pe) {
            // Any exception from next(), such as malformed XML or an I/O failure, is logged and
            // turned into a false result. errinfo is left untouched here, so only validation
            // failures name an element.
            logger.e("error", pe);
            return false;
        }

        // The condition is checked only after each advance, so the loop ends at the first event
        // whose depth is not exactly one below the container. Nothing is read past that event
        // here.
        while(xpp.getDepth() == depth) {
            // Only START_TAG events do work. Every other event type falls through to a break and
            // the loop simply advances.
            switch (xmlEventType) {
            // A start-of-document event needs no handling here; it is listed only so it is skipped
            // explicitly.
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG: {

                // The switch below compares names exactly and case-sensitively. A differently
                // spelled or cased name drops to the default branch and is ignored.
                String tag = xpp.getName();
                // Each case uses a fixed index into writeProfile.ringtones, so the array must have
                // at least seven entries. The DBItemMap IDs in each case must match that same
                // slot.
                switch (tag) {
                case "Anonymous":{
                    // The current values are copied into locals before createRingToneList runs.
                    // The ints and the String reference are captured now, so the later comparisons
                    // still see the old values even if the entry at index 3 is changed or
                    // replaced.
                    RingtoneInfo info = writeProfile.ringtones[3];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    // Fills ringtone slot 3 from the parser's current position. Its result is
                    // validated immediately on the next line.
                    createRingToneList(writeProfile, 3, xpp);
                    // On a failed check the method returns at once. The six editable entries for
                    // this element are then never set, and nothing written into slot 3 by
                    // createRingToneList is rolled back here.
                    if(!checkRingtoneInfo(writeProfile.ringtones[3])) {
                        // Records which child element failed, so the caller can report it. The
                        // remaining children of the container are not read.
                        errinfo.element = "Anonymous";
                        return false;
                    }

                    // All six settings of this ringtone slot take the same editable value, from
                    // the single editable attribute of the parser's current element.
                    // getAttributeValue returns null when the attribute is absent, and that null
                    // is passed on as is.
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampAnonymous.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Change logging runs only in edit mode and only after validation succeeded.
                    // Each setting is compared with the snapshot taken before createRingToneList,
                    // and one info line is written per setting that differs.
                    if(edit) {
                        // The sound name is logged only when both the old and the new names are
                        // non-null and differ. A change from null to a name, or from a name to
                        // null, produces no log line.
                        if(oldSound != null && writeProfile.ringtones[3].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[3].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous sound "+oldSound +"->"+writeProfile.ringtones[3].ringtoneName);
                        }
                        // The int settings are compared by value, so any difference is logged,
                        // including a change to or from zero.
                        if(oldUseSound != writeProfile.ringtones[3].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous usesound "+oldUseSound +"->"+writeProfile.ringtones[3].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[3].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous vibe "+oldVibration +"->"+writeProfile.ringtones[3].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[3].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[3].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[3].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous time "+oldTime +"->"+writeProfile.ringtones[3].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[3].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Anonymous lamp "+oldLamp +"->"+writeProfile.ringtones[3].lampId);
                        }
                    }

                    // This break leaves only the tag-name switch. Control then reaches the outer
                    // START_TAG case's break and then the parser advance at the bottom of the
                    // loop.
                    break;
                }
                // Same steps as the Anonymous case, for ringtone slot 4 with the IM item IDs. A
                // failure here reports "IM".
                case "IM":{
                    RingtoneInfo info = writeProfile.ringtones[4];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 4, xpp);
                    // On failure the method returns before the IM editable entries are written,
                    // exactly as in the other cases.
                    if(!checkRingtoneInfo(writeProfile.ringtones[4])) {
                        errinfo.element = "IM";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampIM.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs IM changes against the values captured before createRingToneList
                    // overwrote slot 4.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[4].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[4].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM sound "+oldSound +"->"+writeProfile.ringtones[4].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[4].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM usesound "+oldUseSound +"->"+writeProfile.ringtones[4].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[4].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM vibe "+oldVibration +"->"+writeProfile.ringtones[4].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[4].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[4].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[4].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM time "+oldTime +"->"+writeProfile.ringtones[4].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[4].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone IM lamp "+oldLamp +"->"+writeProfile.ringtones[4].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 5 with the VM item IDs. A failure reports "VM".
                case "VM":{
                    RingtoneInfo info = writeProfile.ringtones[5];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 5, xpp);
                    // A failed VM check stops the whole method. Any ringtone elements that follow
                    // VM in the file are not processed.
                    if(!checkRingtoneInfo(writeProfile.ringtones[5])) {
                        errinfo.element = "VM";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeVM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampVM.toString(),
                            xpp.getAttributeValue(null, "editable"));


                    // Logs VM changes, using the same null rule for the sound name as the other
                    // cases.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[5].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[5].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM sound "+oldSound +"->"+writeProfile.ringtones[5].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[5].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM usesound "+oldUseSound +"->"+writeProfile.ringtones[5].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[5].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM vibe "+oldVibration +"->"+writeProfile.ringtones[5].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[5].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[5].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[5].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM time "+oldTime +"->"+writeProfile.ringtones[5].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[5].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone VM lamp "+oldLamp +"->"+writeProfile.ringtones[5].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 6 with the UCIM item IDs. A failure reports "UCIM".
                case "UCIM":{
                    RingtoneInfo info = writeProfile.ringtones[6];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 6, xpp);
                    // Returns false with errinfo naming UCIM. Earlier children that already passed
                    // keep their stored values and editable entries.
                    if(!checkRingtoneInfo(writeProfile.ringtones[6])) {
                        errinfo.element = "UCIM";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampUCIM.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs UCIM changes in the same order as the other cases: sound, use-sound,
                    // vibe, vibe effect, time, lamp.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[6].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[6].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM sound "+oldSound +"->"+writeProfile.ringtones[6].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[6].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM usesound "+oldUseSound +"->"+writeProfile.ringtones[6].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[6].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM vibe "+oldVibration +"->"+writeProfile.ringtones[6].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[6].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[6].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[6].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM time "+oldTime +"->"+writeProfile.ringtones[6].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[6].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone UCIM lamp "+oldLamp +"->"+writeProfile.ringtones[6].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 1 with the Trunk item IDs. The cases are not in
                // index order, and the order of children in the XML does not matter either,
                // because every tag maps to a fixed slot.
                case "Trunk":{
                    RingtoneInfo info = writeProfile.ringtones[1];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 1, xpp);
                    // A failed Trunk check returns false with errinfo naming "Trunk".
                    if(!checkRingtoneInfo(writeProfile.ringtones[1])) {
                        errinfo.element = "Trunk";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampTrunk.toString(),
                            xpp.getAttributeValue(null, "editable"));


                    // Logs Trunk changes compared with the snapshot of slot 1.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[1].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[1].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk sound "+oldSound +"->"+writeProfile.ringtones[1].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[1].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk usesound "+oldUseSound +"->"+writeProfile.ringtones[1].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[1].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk vibe "+oldVibration +"->"+writeProfile.ringtones[1].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[1].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[1].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[1].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk time "+oldTime +"->"+writeProfile.ringtones[1].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[1].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Trunk lamp "+oldLamp +"->"+writeProfile.ringtones[1].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 0, matched by the exact tag text "Extention" and
                // paired with the Ext item IDs. The same spelling is used when reporting a failure
                // and in the log lines.
                case "Extention":{
                    RingtoneInfo info = writeProfile.ringtones[0];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 0, xpp);
                    // Validation of slot 0. On failure it returns false with errinfo naming the
                    // element as spelled in the tag.
                    if(!checkRingtoneInfo(writeProfile.ringtones[0])) {
                        errinfo.element = "Extention";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeExt.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampExt.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs changes to slot 0 under the Extention label.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[0].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[0].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention sound "+oldSound +"->"+writeProfile.ringtones[0].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[0].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention usesound "+oldUseSound +"->"+writeProfile.ringtones[0].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[0].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention vibe "+oldVibration +"->"+writeProfile.ringtones[0].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[0].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[0].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[0].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention time "+oldTime +"->"+writeProfile.ringtones[0].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[0].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone Extention lamp "+oldLamp +"->"+writeProfile.ringtones[0].lampId);
                        }
                    }

                    break;
                }
                // Same steps for ringtone slot 2 with the ExLine item IDs. A failure reports
                // "ExLine".
                case "ExLine":{
                    RingtoneInfo info = writeProfile.ringtones[2];
                    String oldSound = info.ringtoneName;
                    int oldUseSound = info.useRingtone;
                    int oldVibration = info.vibrationId;
                    int oldVibEffect = info.normalModeVibration;
                    int oldTime = info.ringtoneTime;
                    int oldLamp = info.lampId;

                    createRingToneList(writeProfile, 2, xpp);
                    // A failed ExLine check returns false before any ExLine editable entries are
                    // written.
                    if(!checkRingtoneInfo(writeProfile.ringtones[2])) {
                        errinfo.element = "ExLine";
                        return false;
                    }

                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneSoundExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneUseSoundExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneVibeEffectExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneRumblingTimeExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // The lamp entry also takes the element's editable attribute, like the other
                    // five ExLine settings.
                    setProfileEditableMap(writeProfile, DBItemMap.ID._RingtoneLampExLine.toString(),
                            xpp.getAttributeValue(null, "editable"));

                    // Logs ExLine changes compared with the snapshot of slot 2.
                    if(edit) {
                        if(oldSound != null && writeProfile.ringtones[2].ringtoneName != null && !oldSound.equals(writeProfile.ringtones[2].ringtoneName)) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine sound "+oldSound +"->"+writeProfile.ringtones[2].ringtoneName);
                        }
                        if(oldUseSound != writeProfile.ringtones[2].useRingtone) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine usesound "+oldUseSound +"->"+writeProfile.ringtones[2].useRingtone);
                        }
                        if(oldVibration != writeProfile.ringtones[2].vibrationId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine vibe "+oldVibration +"->"+writeProfile.ringtones[2].vibrationId);
                        }
                        if(oldVibEffect != writeProfile.ringtones[2].normalModeVibration) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine vibeeffect "+oldVibEffect +"->"+writeProfile.ringtones[2].normalModeVibration);
                        }
                        if(oldTime != writeProfile.ringtones[2].ringtoneTime) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine time "+oldTime +"->"+writeProfile.ringtones[2].ringtoneTime);
                        }
                        if(oldLamp != writeProfile.ringtones[2].lampId) {
                            logger.i("Profile "+writeProfile.profileIndex+" RingTone ExLine lamp "+oldLamp +"->"+writeProfile.ringtones[2].lampId);
                        }
                    }

                    break;
                }
                // Unrecognised child tags are skipped without error and change nothing in
                // writeProfile. The loop then advances past that start tag.
                default:
                    break;
                }
                // Ends the START_TAG case, so every path through a child start tag reaches the
                // advance below.
                break;
            }
            // End tags, text and other events at the child depth are ignored.
            default:
                break;
            }
            try {
                // Advances exactly one event per iteration. The new event's depth is then tested
                // by the loop condition, which ends the loop when the parser leaves the child
                // level.
                xmlEventType = xpp.next();
            } catch(Exception pe) {
                // An exception during the advance is logged and ends the method with false. The
                // values stored for children already processed stay in writeProfile.
                logger.e("error", pe);
                return false;
            }
        }
        // Reached only when the depth test fails, so every recognised child seen along the way
        // passed checkRingtoneInfo. xmlEventType now holds the event that ended the loop.
        return true;
    }

	/*
 * Reads sections of a profile configuration XML document with a pull parser, copies the checked
 * values into a ProfileData, and records the first failing item in ImportConfigureFileErrorInfo.
 * Each reader starts with the parser on a section's start tag. It steps through the section's
 * child elements by depth and stops on the section's end tag, so the caller can carry on from
 * there. Every reader writes the latest parser event to the shared xmlEventType field. A false
 * return means reading stopped early, but values stored before the failure stay in profileData.
 */

    /**
     * Collects Shortcut elements into profileData.extraList and checks each one's id, name and
     * access code. It stops with false on the first bad shortcut, on a parser exception, or when
     * the list grows too long; checkChange is not consulted here.
     */
    private boolean readProfileShortcutInfo(XmlPullParser xpp, ProfileData profileData, boolean checkChange, ImportConfigureFileErrorInfo errorInfo) {
        // The parser sits on the section start tag, so children are one level deeper. For example,
        // a section at depth 3 has Shortcut tags at depth 4, and the section's end tag at depth 3
        // ends the loop.
        int depth = xpp.getDepth() + 1;
        try {
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The list is created only when absent, so entries already in it are kept and count toward
        // the size limit checked after the loop.
        if (profileData.extraList == null) {
            profileData.extraList = new ArrayList<>();
        }
        // The number of shortcuts allowed depends on the model
        int maxShortcutInfoSize = ModelInfo.isGT890(null) == true ? 10 : 20;

        // Uses >= rather than ==, so Shortcut elements nested at any depth under the section are
        // picked up.
        while (xpp.getDepth() >= depth) {
            // Text, end tags and other events are skipped, and the continue re-tests the depth
            // condition with the new event.
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();
                    continue;
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
            if (xpp.getName().equals("Shortcut")) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                String ids = xpp.getAttributeValue(null, "id");
                // The current shortcutId is passed along with the raw attribute text, which may be
                // null when the id attribute is absent.
                shortcutInfo.shortcutId = getStringToInteger(shortcutInfo.shortcutId, ids);
                shortcutInfo.name = xpp.getAttributeValue(null, "name");
                shortcutInfo.accessCode = xpp.getAttributeValue(null, "access_code");

                // Ids must lie in 1..max. On the model that allows 10, id 11 fails; on other
                // models id 20 passes and 21 fails; id 0 fails everywhere.
                if (shortcutInfo.shortcutId < 1 || maxShortcutInfoSize < shortcutInfo.shortcutId) {
                    logger.e("Shortcut id error [" + shortcutInfo.shortcutId + "]");
                    errorInfo.element = "Shortcut id";
                    return false;
                }
                // A missing name is stored as an empty string. A name of 65 characters or more is
                // rejected.
                if (shortcutInfo.name == null) {
                    shortcutInfo.name = "";
                } else if (shortcutInfo.name.length() > 64) {
                    logger.e("Shortcut name error [" + shortcutInfo.shortcutId + "][" + shortcutInfo.name + "]");
                    errorInfo.element = "Shortcut name";
                    return false;
                }
                if (shortcutInfo.accessCode == null) {
                    shortcutInfo.accessCode = "";
                } else if (isDialNumberOnly(shortcutInfo.accessCode) == false || shortcutInfo.accessCode.length() > 128) {
                    logger.e("Shortcut access_code error [" + shortcutInfo.shortcutId + "][" + shortcutInfo.accessCode + "]");
                    errorInfo.element = "Shortcut access_code";
                    return false;
                }
                // Ids are not checked for duplicates, so two entries with the same id are both
                // kept; only the total count is limited.
                profileData.extraList.add(shortcutInfo);
            }
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // The count includes entries that were already present before this call. With a limit of
        // 10, eight existing entries plus three parsed ones give 11 and fail.
        if (profileData.extraList.size() > maxShortcutInfoSize) {
            logger.e("ShortcutInfoList size over error [" + profileData.extraList.size() + "]");
            errorInfo.element = "ShortcutInfo";
            return false;
        }
        return true;
    }

    /**
     * Reads the UseSilentSound and SoundInterval children of a silent sound section, with no range
     * checks; it returns false only when the parser throws.
     */
    private boolean readProfileSilentSoundSetting(XmlPullParser xpp, ProfileData profileData, boolean checkChange, ImportConfigureFileErrorInfo errorInfo) {
        int attrDepth = xpp.getDepth() + 1;
        try {
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // Only direct children are visited: the loop runs while the depth equals the child level
        // and normally ends on the section's end tag.
        while (xpp.getDepth() == attrDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();
                    continue;
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
            if (xpp.getName().equals("UseSilentSound")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.version;
                profileData.version = getStringToInteger(profileData.version, ids);
                // The editable attribute is recorded under this item's DBItemMap key; it may be
                // null when the attribute is absent.
                setProfileEditableMap(profileData, DBItemMap.ID._SilentSoundSettingUseSilentSound.toString(), xpp.getAttributeValue(null, "editable"));
                // A change is only logged when checkChange is set; unlike the SIP settings, it
                // does not request a relogin.
                if (checkChange && (oldVal != profileData.version)) {
                    logger.i("Profile " + profileData.profileIndex + " SilentSoundSetting UseSilentSound " + oldVal + "->" + profileData.version);
                }
            } else if (xpp.getName().equals("SoundInterval")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.status;
                profileData.status = getStringToInteger(profileData.status, ids);
                setProfileEditableMap(profileData, DBItemMap.ID._SilentSoundSettingSoundInterval.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.status)) {
                    logger.i("Profile " + profileData.profileIndex + " SilentSoundSetting SoundInterval " + oldVal + "->" + profileData.status);
                }
            }
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Reads SIP library settings into profileData.sipLibrarySetting. Each value is checked before
     * it is stored, so a bad value leaves its field unchanged, sets errorInfo.element and returns
     * false. Settings read earlier in the same section stay applied.
     */
    private boolean readProfileSipLibrarySettingInfo(XmlPullParser xpp, ProfileData profileData, boolean checkChange, ImportConfigureFileErrorInfo errorInfo) {
        int depth = xpp.getDepth() + 1;
        try {
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        while (xpp.getDepth() == depth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();
                    continue;
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
            // Both the short tag name and the name with the SipLibrarySetting prefix are accepted
            // for the same setting.
            if (xpp.getName().equals("AllowContactRewrite") || xpp.getName().equals("SipLibrarySettingAllowContactRewrite")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.sipLibrarySetting.allowContactRewrite;
                int newVal = getStringToInteger(profileData.sipLibrarySetting.allowContactRewrite, ids);

                // Only 0 or 1 is allowed; for example, a val of 2 fails here before anything is
                // assigned.
                if (newVal < 0 || newVal > 1) {
                    errorInfo.element = "SipLibrarySetting" + " " + "AllowContactRewrite";
                    return false;
                }
                profileData.sipLibrarySetting.allowContactRewrite = newVal;
                setProfileEditableMap(profileData, DBItemMap.ID._SipLibrarySettingAllowContactRewrite.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.sipLibrarySetting.allowContactRewrite)) {
                    logger.i("Profile " + profileData.profileIndex + " SipLibrarySetting AllowContactRewrite " + oldVal + "->" + profileData.sipLibrarySetting.allowContactRewrite);
                    // When checkChange is set and the value really changed, relogin is set to 1 so
                    // the caller knows this setting needs a new login; an unchanged value leaves
                    // relogin alone.
                    errorInfo.relogin = 1;
                }
            }
            // These are separate if statements rather than else-if, but each pair of names is
            // distinct, so at most one block handles a given tag.
            if (xpp.getName().equals("ContactRewriteMethod") || xpp.getName().equals("SipLibrarySettingContactRewriteMethod")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.sipLibrarySetting.contactRewriteMethod;
                int newVal = getStringToInteger(profileData.sipLibrarySetting.contactRewriteMethod, ids);

                // Only the values 2 and 6 are accepted, and any other value fails.
                if ((newVal == 2) || (newVal == 6)) {
                    profileData.sipLibrarySetting.contactRewriteMethod = newVal;
                } else {
                    errorInfo.element = "SipLibrarySetting" + " " + "ContactRewriteMethod";
                    return false;
                }
                setProfileEditableMap(profileData, DBItemMap.ID._SipLibrarySettingContactRewriteMethod.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.sipLibrarySetting.contactRewriteMethod)) {
                    logger.i("Profile " + profileData.profileIndex + " SipLibrarySetting ContactRewriteMethod " + oldVal + "->" + profileData.sipLibrarySetting.contactRewriteMethod);
                    errorInfo.relogin = 1;
                }
            }
            if (xpp.getName().equals("ContactUseSrcPort") || xpp.getName().equals("SipLibrarySettingContactUseSrcPort")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.sipLibrarySetting.contactUseSrcPort;
                int newVal = getStringToInteger(profileData.sipLibrarySetting.contactUseSrcPort, ids);

                if (newVal < 0 || newVal > 1) {
                    errorInfo.element = "SipLibrarySetting" + " " + "ContactUseSrcPort";
                    return false;
                }
                profileData.sipLibrarySetting.contactUseSrcPort = newVal;
                setProfileEditableMap(profileData, DBItemMap.ID._SipLibrarySettingContactUseSrcPort.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.sipLibrarySetting.contactUseSrcPort)) {
                    logger.i("Profile " + profileData.profileIndex + " SipLibrarySetting ContactUseSrcPort " + oldVal + "->" + profileData.sipLibrarySetting.contactUseSrcPort);
                    errorInfo.relogin = 1;
                }
            }
            if (xpp.getName().equals("AllowViaRewrite") || xpp.getName().equals("SipLibrarySettingAllowViaRewrite")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.sipLibrarySetting.allowViaRewrite;
                int newVal = getStringToInteger(profileData.sipLibrarySetting.allowViaRewrite, ids);

                if (newVal < 0 || newVal > 1) {
                    errorInfo.element = "SipLibrarySetting" + " " + "AllowViaRewrite";
                    return false;
                }
                profileData.sipLibrarySetting.allowViaRewrite = newVal;
                setProfileEditableMap(profileData, DBItemMap.ID._SipLibrarySettingAllowViaRewrite.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.sipLibrarySetting.allowViaRewrite)) {
                    logger.i("Profile " + profileData.profileIndex + " SipLibrarySetting AllowViaRewrite " + oldVal + "->" + profileData.sipLibrarySetting.allowViaRewrite);
                    errorInfo.relogin = 1;
                }
            }
            if (xpp.getName().equals("AllowSdpNatRewrite") || xpp.getName().equals("SipLibrarySettingAllowSdpNatRewrite")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.sipLibrarySetting.allowSdpNatRewrite;
                int newVal = getStringToInteger(profileData.sipLibrarySetting.allowSdpNatRewrite, ids);

                if (newVal < 0 || newVal > 1) {
                    errorInfo.element = "SipLibrarySetting" + " " + "AllowSdpNatRewrite";
                    return false;
                }
                profileData.sipLibrarySetting.allowSdpNatRewrite = newVal;
                setProfileEditableMap(profileData, DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.sipLibrarySetting.allowSdpNatRewrite)) {
                    logger.i("Profile " + profileData.profileIndex + " SipLibrarySetting AllowSdpNatRewrite " + oldVal + "->" + profileData.sipLibrarySetting.allowSdpNatRewrite);
                    errorInfo.relogin = 1;
                }
            }
            // Unlike the other settings, this one is recognised only by its short tag name.
            if (xpp.getName().equals("StreamKeepAlive")) {
                String ids = xpp.getAttributeValue(null, "val");
                int oldVal = profileData.sipLibrarySetting.streamKeepAlive;
                int newVal = getStringToInteger(profileData.sipLibrarySetting.streamKeepAlive, ids);

                if (newVal < 0 || newVal > 1) {
                    errorInfo.element = "SipLibrarySetting" + " " + "StreamKeepAlive";
                    return false;
                }
                profileData.sipLibrarySetting.streamKeepAlive = newVal;
                setProfileEditableMap(profileData, DBItemMap.ID._SipLibrarySettingStreamKeepAlive.toString(), xpp.getAttributeValue(null, "editable"));
                if (checkChange && (oldVal != profileData.sipLibrarySetting.streamKeepAlive)) {
                    logger.i("Profile " + profileData.profileIndex + " SipLibrarySetting StreamKeepAlive " + oldVal + "->" + profileData.sipLibrarySetting.streamKeepAlive);
                    errorInfo.relogin = 1;
                }
            }
            // The parser moves past the element just handled, including its end tag on the next
            // pass, until the section's end tag drops the depth.
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // On success the parser is left on the section's end tag, and xmlEventType holds that
        // event for the caller.
        return true;
    }

	/*
 * Reads the child elements of one profile element from an XML pull parser into a ProfileData,
 * checking values as it goes and recording which element failed. The private reader moves the
 * parser one event at a time and acts only on start tags exactly one level below the element it
 * was called on. PhsRingerTransform supplies three numeric attributes, each limited to 0 to 15,
 * and Special01 through Special15 each fill and check one special incoming list slot, 0 to 14.
 * Every recognised tag also copies its editable attribute into the profile's editable map under
 * fixed DBItemMap IDs. The type of the latest parser event is kept in the shared xmlEventType
 * field, and a false return leaves fields read earlier already changed.
 */
/**
 * XMLを制御するクラス.
 * 
 */
    
    /** xml タグ名 */
    private static final String XML_TAG_PhsRingerTransform = "PhsRingerTransform";
    /**
     * Special01 to Special15 are matched by the switch below and map to special incoming list
     * indexes 0 to 14, so the tag number is always one more than the index: Special01 is slot 0
     * and Special15 is slot 14.
     */
    private static final String XML_TAG_Special01 = "Special01";
    private static final String XML_TAG_Special02 = "Special02";
    private static final String XML_TAG_Special03 = "Special03";
    private static final String XML_TAG_Special04 = "Special04";
    private static final String XML_TAG_Special05 = "Special05";
    private static final String XML_TAG_Special06 = "Special06";
    private static final String XML_TAG_Special07 = "Special07";
    private static final String XML_TAG_Special08 = "Special08";
    private static final String XML_TAG_Special09 = "Special09";
    private static final String XML_TAG_Special10 = "Special10";
    private static final String XML_TAG_Special11 = "Special11";
    private static final String XML_TAG_Special12 = "Special12";
    private static final String XML_TAG_Special13 = "Special13";
    private static final String XML_TAG_Special14 = "Special14";
    private static final String XML_TAG_Special15 = "Special15";
    /**
     * Read without a namespace from every recognised tag. The one value found on a tag is applied
     * to every DBItemMap ID that tag covers: three IDs for PhsRingerTransform and twelve for each
     * Special tag.
     */
    private static final String XML_ATTR_Editable = "editable";
    
    //
    // Private method.
    //

    /**
     * プロファイル 着信アクション関連情報の読み込み（xml profileタグ内の物の読み込み）.
     * 
     * @param xmlParser xml解析クラス.
     * @param profileData プロファイルデータ.
     * @param isCheckAll 全チェック中かどうか
     * @param importError エラー情報
     * @return 成否
     */
    private boolean readProfileSpeciaIincomingInfo(XmlPullParser xmlParser, ProfileData profileData
            , boolean isCheckAll, ImportConfigureFileErrorInfo importError) {
        // The caller must leave the parser on the START_TAG of the enclosing element, whose depth
        // d is read here. Its direct children report d + 1 at their START_TAG and END_TAG, so this
        // value marks the events that belong to this element. Example: called on a profile tag at
        // depth 3, TARGET_DEPTH is 4, and the profile's END_TAG at depth 3 ends the loop.
        final int TARGET_DEPTH = xmlParser.getDepth() + 1;
        try {
            // Moves off the enclosing start tag to its first inner event before the loop tests
            // depth. The event type goes into the shared xmlEventType field, which the loop reads
            // to spot start tags. Without this step the loop would still see depth d and stop at
            // once.
            xmlEventType = xmlParser.next();
        } catch (Exception e) {
            // Any exception from next(), such as malformed markup or a read failure, is logged and
            // becomes false. importError.element is not set on this path, so this failure carries
            // no element name.
            logger.e("error", e);
            return false;
        }
        
        // Runs only while the current event reports TARGET_DEPTH. An event at any other depth,
        // such as the enclosing END_TAG, ends the loop and the method returns true. Events at this
        // depth that are not START_TAG, such as a child's END_TAG, skip the switch and go straight
        // to the advance at the bottom.
        while (xmlParser.getDepth() == TARGET_DEPTH) {
            // The switch is entered only on START_TAG. getName() gives a tag name there, and
            // getAttributeValue works only while the parser sits on a start tag. A switch on a
            // null name would throw NullPointerException.
            if (xmlEventType == XmlPullParser.START_TAG) {
               // Matching is exact and case sensitive. A tag spelled any other way falls to the
               // default branch and is skipped without an error.
               switch(xmlParser.getName()) {
               // Reads three attributes in a fixed order: ExLine, Trunk, Extention. Each is
               // checked as soon as it is read, so a failure on Trunk returns with exLine already
               // replaced.
               case XML_TAG_PhsRingerTransform:
           
                   // 現在値を既定値として属性値を読み込む
                   int iValuePT = profileData.phsRingerTransformInfo.exLine;
                   // The field is overwritten before its range is checked, so a rejected value
                   // stays in profileData when false is returned. Example: with a prior exLine of
                   // 2, if getStringToInteger yields 20 for ExLine, exLine becomes 20, the check
                   // below fails and importError.element becomes PhsRingerTransform ExLine.
                   profileData.phsRingerTransformInfo.exLine = getStringToInteger(iValuePT, xmlParser.getAttributeValue(null, "ExLine"));
                   // The accepted range is 0 to 15 inclusive: 0 and 15 pass, while -1 and 16 fail.
                   if(profileData.phsRingerTransformInfo.exLine < 0 || profileData.phsRingerTransformInfo.exLine > 15){
                       logger.e("PhsRingerTransform ExLine error [" + profileData.phsRingerTransformInfo.exLine + "]");
                       // Joins the tag name and the attribute name with a space, giving
                       // PhsRingerTransform ExLine. This lets the caller tell which of the three
                       // attributes failed.
                       importError.element = XML_TAG_PhsRingerTransform +" ExLine";
                       return false;
                   }
         
                   // Runs only after the value passes its check, so a rejected ExLine adds no
                   // editable entry. The tag's editable attribute is stored under the ExLine ID.
                   setProfileEditableMap(profileData, DBItemMap.ID._PhsRingerTransformExLine.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   // isCheckAll only decides whether this informational line is logged; the value
                   // is stored the same way either way. Example: a change from 2 to 5 on profile
                   // index 1 logs Profile 1 PhsRingerTransform ExLine 2->5. An unchanged value
                   // logs nothing.
                   if (isCheckAll && iValuePT != profileData.phsRingerTransformInfo.exLine) {
                       logger.i("Profile " + profileData.profileIndex + " PhsRingerTransform ExLine " + iValuePT + "->" + profileData.phsRingerTransformInfo.exLine);
                   }
                   

                   // iValuePT is reused. It is reset to the current trunk here so the change log
                   // compares trunk with trunk, not with the ExLine result.
                   iValuePT = profileData.phsRingerTransformInfo.trunk;
                   // Trunk follows the same pattern as ExLine. The current trunk is the first
                   // argument, the Trunk attribute text is the second, and the result replaces the
                   // field before it is checked.
                   profileData.phsRingerTransformInfo.trunk = getStringToInteger(iValuePT, xmlParser.getAttributeValue(null, "Trunk"));
                   // Same 0 to 15 bound. Reaching this line means ExLine was already accepted and
                   // stored, so a Trunk failure returns with exLine updated and trunk holding the
                   // rejected value.
                   if(profileData.phsRingerTransformInfo.trunk < 0 || profileData.phsRingerTransformInfo.trunk > 15){
                       logger.e("PhsRingerTransform Trunk error [" + profileData.phsRingerTransformInfo.trunk + "]");
                       // Records PhsRingerTransform Trunk, so the error names this attribute and
                       // not only the tag.
                       importError.element = XML_TAG_PhsRingerTransform +" Trunk";
                       return false;
                   }
         
                   // The editable attribute read for ExLine is read again and stored under the
                   // Trunk ID. All three fields of this tag therefore share one editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._PhsRingerTransformTrunk.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   // Logged only on a change, compared against the trunk value saved just above
                   // the read.
                   if (isCheckAll && iValuePT != profileData.phsRingerTransformInfo.trunk) {
                       logger.i("Profile " + profileData.profileIndex + " PhsRingerTransform Trunk " + iValuePT + "->" + profileData.phsRingerTransformInfo.trunk);
                   }
                   
                   
                   // The attribute is looked up by this exact spelling, Extention. An attribute
                   // written Extension in the XML would not match.
                   iValuePT = profileData.phsRingerTransformInfo.extention;
                   // Reads the third attribute. As with the others, the field takes the result
                   // before the bound is tested.
                   profileData.phsRingerTransformInfo.extention = getStringToInteger(iValuePT, xmlParser.getAttributeValue(null, "Extention"));
                   // The last bound check of this tag. Passing it means all three values are
                   // stored and lie within 0 to 15.
                   if(profileData.phsRingerTransformInfo.extention < 0 || profileData.phsRingerTransformInfo.extention > 15){
                       logger.e("PhsRingerTransform Extention error [" + profileData.phsRingerTransformInfo.extention + "]");
                       // Names the Extention attribute in the error. By this point exLine and
                       // trunk are already committed to profileData.
                       importError.element = XML_TAG_PhsRingerTransform +" Extention";
                       return false;
                   }
         
                   // A third copy of the tag's editable attribute, stored under the Extention ID.
                   setProfileEditableMap(profileData, DBItemMap.ID._PhsRingerTransformExtention.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   // Completes the change log for this tag. When isCheckAll is false, none of the
                   // three fields is ever logged here.
                   if (isCheckAll && iValuePT != profileData.phsRingerTransformInfo.extention) {
                       logger.i("Profile " + profileData.profileIndex + " PhsRingerTransform Extention " + iValuePT + "->" + profileData.phsRingerTransformInfo.extention);
                   }
                   
                   // Leaves the switch. The parser is then advanced once at the bottom of the
                   // loop, to the event after this start tag.
                   break;
               // Special01 fills slot 0. The same index goes to both the build call and the check
               // call, so the check examines the slot that was just built.
               case XML_TAG_Special01:
                   // Receives the parser while it is on the Special01 START_TAG. The editable
                   // attribute is read from the parser after this call, so the call must leave the
                   // parser on that start tag for getAttributeValue to find the attribute.
                   this.createSpecialIncomingList(profileData, 0, xmlParser);

                   // A failed check stops reading of the whole profile at once. Tags after
                   // Special01 are left unread, and tags read earlier keep what they stored.
                   if(this.checkSpecialIncomingList(profileData, 0) == false){
                       logger.e("UserInfo Special01 error");
                       // Special tags record only the tag name. PhsRingerTransform also adds the
                       // attribute name.
                       importError.element = XML_TAG_Special01;
                       return false;
                   }
                   
                   // The one editable attribute of Special01 is copied to the twelve IDs ending in
                   // 01, Sound through MicMute; a Special tag has no editable setting per field.
                   // These entries are written only after slot 0 passes its check.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse01.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));

                   // Ends handling of Special01 and goes to the shared parser advance.
                   break;
               // Special02 works like Special01, with slot 1 and the IDs ending in 02.
               case XML_TAG_Special02:
                   // Builds slot 1 while the parser is still on the Special02 start tag.
                   this.createSpecialIncomingList(profileData, 1, xmlParser);

                   // On failure, importError.element becomes Special02 and no tag after this one
                   // is read.
                   if(this.checkSpecialIncomingList(profileData, 1) == false){
                       logger.e("UserInfo Special02 error");
                       importError.element = XML_TAG_Special02;
                       return false;
                   }
                   
                   // Twelve entries take the Special02 editable value, written only after slot 1
                   // passes its check.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse02.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special03 maps to slot 2 and the IDs ending in 03.
               case XML_TAG_Special03:
                   this.createSpecialIncomingList(profileData, 2, xmlParser);

                   // On failure, importError.element becomes Special03 and reading stops here.
                   if(this.checkSpecialIncomingList(profileData, 2) == false){
                       logger.e("UserInfo Special03 error");
                       importError.element = XML_TAG_Special03;
                       return false;
                   }
                   
                   // The Special03 editable value is applied to all twelve IDs ending in 03.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse03.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special04 maps to slot 3. The index passed to both calls is the tag number minus
               // one.
               case XML_TAG_Special04:
                   this.createSpecialIncomingList(profileData, 3, xmlParser);

                   // A false result for slot 3 returns at once with Special04 as the failing
                   // element.
                   if(this.checkSpecialIncomingList(profileData, 3) == false){
                       logger.e("UserInfo Special04 error");
                       importError.element = XML_TAG_Special04;
                       return false;
                   }

                   // The twelve IDs ending in 04 share the single editable attribute of Special04.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse04.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special05 maps to slot 4 and the IDs ending in 05.
               case XML_TAG_Special05:
                   this.createSpecialIncomingList(profileData, 4, xmlParser);

                   // A slot 4 check failure records Special05 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 4) == false){
                       logger.e("UserInfo Special05 error");
                       importError.element = XML_TAG_Special05;
                       return false;
                   }
                   
                   // The Special05 editable value is copied to each of its twelve IDs.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse05.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special06 maps to slot 5 and the IDs ending in 06.
               case XML_TAG_Special06:
                   this.createSpecialIncomingList(profileData, 5, xmlParser);

                   // A slot 5 check failure records Special06 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 5) == false){
                       logger.e("UserInfo Special06 error");
                       importError.element = XML_TAG_Special06;
                       return false;
                   }
                   
                   // The twelve IDs ending in 06 receive the Special06 editable attribute, read
                   // again from the same start tag for each call.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse06.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special07 maps to slot 6 and the IDs ending in 07.
               case XML_TAG_Special07:
                   this.createSpecialIncomingList(profileData, 6, xmlParser);

                   // A slot 6 check failure records Special07 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 6) == false){
                       logger.e("UserInfo Special07 error");
                       importError.element = XML_TAG_Special07;
                       return false;
                   }
                   
                   // The Special07 editable value goes to all twelve IDs ending in 07.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse07.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special08 maps to slot 7 and the IDs ending in 08.
               case XML_TAG_Special08:
                   this.createSpecialIncomingList(profileData, 7, xmlParser);

                   // A slot 7 check failure records Special08 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 7) == false){
                       logger.e("UserInfo Special08 error");
                       importError.element = XML_TAG_Special08;
                       return false;
                   }
                   
                   // The twelve IDs ending in 08 share the Special08 editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse08.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special09 maps to slot 8 and the IDs ending in 09.
               case XML_TAG_Special09:
                   this.createSpecialIncomingList(profileData, 8, xmlParser);

                   // A slot 8 check failure records Special09 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 8) == false){
                       logger.e("UserInfo Special09 error");
                       importError.element = XML_TAG_Special09;
                       return false;
                   }
                   
                   // The Special09 editable value is applied to its twelve IDs.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse09.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special10 maps to slot 9. The tag number and the ID suffix stay two digits from
               // here on, 10 to 15.
               case XML_TAG_Special10:
                   this.createSpecialIncomingList(profileData, 9, xmlParser);

                   // A slot 9 check failure records Special10 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 9) == false){
                       logger.e("UserInfo Special10 error");
                       importError.element = XML_TAG_Special10;
                       return false;
                   }
                   
                   // The twelve IDs ending in 10 share the Special10 editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse10.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special11 maps to slot 10 and the IDs ending in 11.
               case XML_TAG_Special11:
                   this.createSpecialIncomingList(profileData, 10, xmlParser);

                   // A slot 10 check failure records Special11 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 10) == false){
                       logger.e("UserInfo Special11 error");
                       importError.element = XML_TAG_Special11;
                       return false;
                   }
                   
                   // The Special11 editable value goes to all twelve IDs ending in 11.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse11.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special12 maps to slot 11 and the IDs ending in 12.
               case XML_TAG_Special12:
                   this.createSpecialIncomingList(profileData, 11, xmlParser);

                   // A slot 11 check failure records Special12 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 11) == false){
                       logger.e("UserInfo Special12 error");
                       importError.element = XML_TAG_Special12;
                       return false;
                   }
                   
                   // The twelve IDs ending in 12 receive the Special12 editable attribute.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse12.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special13 maps to slot 12 and the IDs ending in 13.
               case XML_TAG_Special13:
                   this.createSpecialIncomingList(profileData, 12, xmlParser);

                   // A slot 12 check failure records Special13 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 12) == false){
                       logger.e("UserInfo Special13 error");
                       importError.element = XML_TAG_Special13;
                       return false;
                   }
                   
                   // The Special13 editable value is copied to its twelve IDs.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse13.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special14 maps to slot 13 and the IDs ending in 14.
               case XML_TAG_Special14:
                   this.createSpecialIncomingList(profileData, 13, xmlParser);

                   // A slot 13 check failure records Special14 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 13) == false){
                       logger.e("UserInfo Special14 error");
                       importError.element = XML_TAG_Special14;
                       return false;
                   }
                   
                   // The twelve IDs ending in 14 share the Special14 editable value.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse14.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;
               // Special15 maps to slot 14, the highest index this switch uses. No tag here
               // reaches index 15.
               case XML_TAG_Special15:
                   this.createSpecialIncomingList(profileData, 14, xmlParser);

                   // A slot 14 check failure records Special15 and ends the read.
                   if(this.checkSpecialIncomingList(profileData, 14) == false){
                       logger.e("UserInfo Special15 error");
                       importError.element = XML_TAG_Special15;
                       return false;
                   }
                   
                   // The last set of editable entries: the Special15 value goes to the twelve IDs
                   // ending in 15.
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneSoundNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneVibeEffectNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneRumblingTimeNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneLampNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneIconNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMessageNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneFlashNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMenuNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneDialpadNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneChangeDeviceNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   setProfileEditableMap(profileData, DBItemMap.ID._RingtoneMicMuteNurse15.toString(), xmlParser.getAttributeValue(null, XML_ATTR_Editable));
                   break;

               // Any other tag name at this depth is ignored along with its attributes. It leaves
               // profileData and importError untouched, and the loop moves on by one event.
               default :
                   break;
               }
            }
            
            // The one place the loop advances. Every pass, whether a tag matched or not, moves
            // exactly one event after any case work, and the new type replaces xmlEventType before
            // the depth test runs again.
            try {
                xmlEventType = xmlParser.next();
            } catch (Exception e) {
                // A parser failure partway through returns false. Tags read so far stay in
                // profileData, and importError.element keeps whatever it held before.
                logger.e("error", e);
                return false;
            }
        }
        
        // Reached only when an event at a depth other than TARGET_DEPTH appears, normally the
        // enclosing element's END_TAG. The parser is left on that event for the caller, with its
        // type in xmlEventType.
        return true;
    }

	/*
 * Reads the child elements of a profile's SvInfo element from an XmlPullParser into the
 * ProfileData's svInfo, one leaf element per setting, each with a val attribute and an optional
 * editable attribute. For each recognized tag, the val is parsed with the current field value as
 * the first argument. The result is checked against a fixed range, length or character rule, and
 * the tag's editable state is then recorded through setProfileEditableMap. The first invalid value
 * stops the parse with false and names the tag in errorInfo.element, and a parser exception also
 * returns false. When isClone is set, changed values are logged and errorInfo.relogin or
 * errorInfo.reinitialize is raised to 1. The parser's latest event is kept in the xmlEventType
 * field between steps.
 */
/**
 * The parse keeps only the two loggers and the latest parser event here; every result goes into
 * the ProfileData and the error info passed in, not into this object.
 */

	// ---------------------------------------------------------------------
	// プロファイル
	// ---------------------------------------------------------------------  

	/**
	 * プロファイルのSvInfoノードの解析
	 */
	private boolean readProfileSvInfo(String strProfileId, XmlPullParser xpp, ConfigData mConfigData, ProfileData mProfileData, boolean isClone, ImportConfigureFileErrorInfo errorInfo) {
		// Returns true once the SvInfo children are consumed, and false on the first invalid value
		// or parser error. On a validation failure errorInfo.element names the offending tag; on a
		// parser exception it is left untouched. mSv is only a shorthand for mProfileData.svInfo:
		// each case reassigns it, and the checks read through mProfileData.svInfo, which is the
		// same object.
		SvInfo mSv = null;
		// The parser must stand on the SvInfo START_TAG when this is called, because the child
		// depth is derived from it.
		int depth = xpp.getDepth();
		// Children sit one level deeper than SvInfo. For example, SvInfo at depth 2 gives 3 here,
		// and the loop keeps running while events report depth 3.
		depth++;
		try {
			// Step off the SvInfo start tag onto its first child; if this throws, the parse ends
			// before any setting is touched.
			xmlEventType = xpp.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}
		// Children are read as leaf elements. For a child such as <Port01 val="5060"/>, both the
		// START_TAG and the END_TAG report the child depth, so the loop passes through both. It
		// stops at the first event with another depth, normally SvInfo's END_TAG at the parent
		// level. No subtree is skipped, so an element nested inside a child (depth 4 in the
		// example) also ends the loop, with true.
		while (xpp.getDepth() == depth) {

			// END_TAG and other events at the child depth fall through to the advance below; only
			// a start tag carries the val and editable attributes.
			if (xmlEventType == XmlPullParser.START_TAG) {
				// Old integer value of the setting, kept so the clone branch can log old->new and
				// decide whether a flag must be raised.
				int vIntVal = 0;
				// Old string value for the text settings. It starts empty and is replaced by the
				// field's value before any comparison.
				String vOldStr = "";

				// 各タグのval属性を読み込み、範囲チェック後に編集可否を登録する
				String tagName = xpp.getName();
				// Every case keeps the same order: save the old value, store the parsed val,
				// validate it, record editable, then compare with the old value when isClone. The
				// value is written into svInfo before the check. After a false return, svInfo
				// therefore already holds the rejected value, and setProfileEditableMap has not
				// run for that tag.
				switch (tagName) {
					// Login timeout timer accepts 1 through 12 inclusive, so 0 or 13 is rejected.
					// A change during a clone import is only logged and raises no flag.
					case "SystemLoginTimeoutTimer01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.systemLoginTimeoutTimer;
						// getStringToInteger receives the current value as its first argument;
						// whatever it returns is then held to the same range check as any other
						// value.
						mSv.systemLoginTimeoutTimer = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						// Both bounds are inclusive. The error message prints the stored field,
						// which at this point is already the rejected value.
						if(!(1 <= mProfileData.svInfo.systemLoginTimeoutTimer && mProfileData.svInfo.systemLoginTimeoutTimer <= 12)) {
							logger.e("SvInfo SystemLoginTimeoutTimer01 error ["+mProfileData.svInfo.systemLoginTimeoutTimer+"]");
							errorInfo.element = "SystemLoginTimeoutTimer01";
							return false;
						}
						// Editable state is recorded only after the value has passed its check,
						// under the item ID that DBItemMap.ID gives for this setting. The editable
						// attribute may be absent; its value is passed on as returned.
						setProfileEditableMap(mProfileData, DBItemMap.ID._SystemLoginTimeoutTimer01.toString(), xpp.getAttributeValue(null, "editable"));
						// Only for clone imports: a changed timer is logged, but neither relogin
						// nor reinitialize is touched.
						if(isClone && vIntVal != mProfileData.svInfo.systemLoginTimeoutTimer) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo SystemLoginTimeoutTimer01 "+vIntVal+"->"+mProfileData.svInfo.systemLoginTimeoutTimer);
						}
						break;

					// Same 1 to 12 rule as the login timer. A change is likewise only logged.
					case "WiFiReconnectTimer01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.wifiReconnectTimer;
						mSv.wifiReconnectTimer = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(1 <= mProfileData.svInfo.wifiReconnectTimer && mProfileData.svInfo.wifiReconnectTimer <= 12)) {
							logger.e("SvInfo WiFiReconnectTimer01 error ["+mProfileData.svInfo.wifiReconnectTimer+"]");
							errorInfo.element = "WiFiReconnectTimer01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._WiFiReconnectTimer01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.wifiReconnectTimer) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo WiFiReconnectTimer01 "+vIntVal+"->"+mProfileData.svInfo.wifiReconnectTimer);
						}
						break;

					// Primary port is validated by checkPortRange with 1 as its second argument,
					// and a changed port during cloning requires relogin.
					case "Port01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.port;
						mSv.port = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!checkPortRange(mProfileData.svInfo.port, 1)) {
							logger.e("SvInfo Port01 error ["+mProfileData.svInfo.port+"]");
							errorInfo.element = "Port01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXPort01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.port) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Port01 "+vIntVal+"->"+mProfileData.svInfo.port);
							// relogin is only ever set to 1 in this method, never cleared. One
							// changed setting anywhere in SvInfo therefore leaves the flag raised
							// for the whole import.
							errorInfo.relogin = 1;
						}
						break;

					// Secondary port uses the same checkPortRange call as Port01 and stores into
					// port_secondary.
					case "Port02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.port_secondary;
						mSv.port_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!checkPortRange(mProfileData.svInfo.port_secondary, 1)) {
							logger.e("SvInfo Port02 error ["+mProfileData.svInfo.port_secondary+"]");
							errorInfo.element = "Port02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXPort02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.port_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Port02 "+vIntVal+"->"+mProfileData.svInfo.port_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// SSID only has to be non-null and at most 256 characters; unlike the
					// addresses, it is not passed through isAlphaDigitOnly.
					case "SSID01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.ssid;
						mSv.ssid = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.ssid != null && mProfileData.svInfo.ssid.length() <= 256)) {
							logger.e("SvInfo SSID01 error ["+mProfileData.svInfo.ssid+"]");
							errorInfo.element = "SSID01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXSSID01.toString(), xpp.getAttributeValue(null, "editable"));
						// Text settings compare with equals, so a val with the same text as before
						// raises no relogin.
						if(isClone && !vOldStr.equals(mProfileData.svInfo.ssid)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo SSID01 "+vOldStr+"->"+mProfileData.svInfo.ssid);
							errorInfo.relogin = 1;
						}
						break;

					// Server type accepts 1 through 5, then is checked against the activation data
					// in mConfigData before it counts as valid.
					case "SvType01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.id;
						mSv.id = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(1 <= mProfileData.svInfo.id && mProfileData.svInfo.id <= 5)) {
							logger.e("SvInfo SvType01 error ["+mProfileData.svInfo.id+"]");
							errorInfo.element = "SvType01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXType01.toString(), xpp.getAttributeValue(null, "editable"));
						// Activation limits apply only when a non-empty activation key is
						// configured. With a null or empty key, every type from 1 to 5 is
						// accepted.
						if (mConfigData.activationInfo.key != null && mConfigData.activationInfo.key.length() > 0) {
							// For the primary type the two flags form a chain. When use3C is 0,
							// type 4 is refused and type 5 is not examined at all. Only when use3C
							// is non-zero does a useSIPaNET of 0 refuse type 5. Example: use3C 0,
							// useSIPaNET 0, val 5 passes here.
							if (mConfigData.activationInfo.use3C == 0) {
								if (4 == mProfileData.svInfo.id) {
									logger.e("SvInfo SvType01 error. ActivationKey is not 3C. ["+mProfileData.svInfo.id+"]");
									errorInfo.element = "SvType01";
									return false;
								}
							} else {
								if (mConfigData.activationInfo.useSIPaNET == 0) {
									if (5 == mProfileData.svInfo.id) {
										logger.e("SvInfo SvType01 error. ActivationKey is not SIP@Net. ["+mProfileData.svInfo.id+"]");
										errorInfo.element = "SvType01";
										return false;
									}
								}
							}
						}
						// A changed primary server type during cloning requires relogin.
						if(isClone && vIntVal != mProfileData.svInfo.id) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo SvType01 "+vIntVal+"->"+mProfileData.svInfo.id);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary server type has the same 1 to 5 range and is stored in
					// id_secondary.
					case "SvType02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.id_secondary;
						mSv.id_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(1 <= mProfileData.svInfo.id_secondary && mProfileData.svInfo.id_secondary <= 5)) {
							logger.e("SvInfo SvType02 error ["+mProfileData.svInfo.id_secondary+"]");
							errorInfo.element = "SvType02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXType02.toString(), xpp.getAttributeValue(null, "editable"));
						// Here the two activation checks are independent: a use3C of 0 refuses 4,
						// and a useSIPaNET of 0 refuses 5 whatever use3C is. With both flags at 0,
						// a secondary type of 5 fails, although the same value passes for
						// SvType01.
						if (mConfigData.activationInfo.key != null && mConfigData.activationInfo.key.length() > 0) {
							if (mConfigData.activationInfo.use3C == 0) {
								if (4 == mProfileData.svInfo.id_secondary) {
									logger.e("SvInfo SvType02 error. ActivationKey is not 3C. ["+mProfileData.svInfo.id_secondary+"]");
									errorInfo.element = "SvType02";
									return false;
								}
							}
							if (mConfigData.activationInfo.useSIPaNET == 0) {
								if (5 == mProfileData.svInfo.id_secondary) {
									logger.e("SvInfo SvType02 error. ActivationKey is not SIP@Net. ["+mProfileData.svInfo.id_secondary+"]");
									errorInfo.element = "SvType02";
									return false;
								}
							}
						}
						// Same relogin rule as the primary type.
						if(isClone && vIntVal != mProfileData.svInfo.id_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo SvType02 "+vIntVal+"->"+mProfileData.svInfo.id_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Address entries 01 to 08 share one rule: non-null, accepted by
					// isAlphaDigitOnly, and at most 256 characters. Each stores into its own
					// svInfo field and raises relogin when changed during cloning.
					case "Address01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address;
						mSv.address = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						// The null test comes first, so isAlphaDigitOnly and length() only ever
						// see a non-null string.
						if(!(mProfileData.svInfo.address != null && isAlphaDigitOnly(mProfileData.svInfo.address) && mProfileData.svInfo.address.length() <= 256)) {
							logger.e("SvInfo Address01 error ["+mProfileData.svInfo.address+"]");
							errorInfo.element = "Address01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address01 "+vOldStr+"->"+mProfileData.svInfo.address);
							errorInfo.relogin = 1;
						}
						break;

					// Second address, stored in address_secondary under the same rule.
					case "Address02":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_secondary;
						mSv.address_secondary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_secondary != null && isAlphaDigitOnly(mProfileData.svInfo.address_secondary) && mProfileData.svInfo.address_secondary.length() <= 256)) {
							logger.e("SvInfo Address02 error ["+mProfileData.svInfo.address_secondary+"]");
							errorInfo.element = "Address02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_secondary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address02 "+vOldStr+"->"+mProfileData.svInfo.address_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Third address, stored in address_tertiary under the same rule.
					case "Address03":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_tertiary;
						mSv.address_tertiary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_tertiary != null && isAlphaDigitOnly(mProfileData.svInfo.address_tertiary) && mProfileData.svInfo.address_tertiary.length() <= 256)) {
							logger.e("SvInfo Address03 error ["+mProfileData.svInfo.address_tertiary+"]");
							errorInfo.element = "Address03";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress03.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_tertiary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address03 "+vOldStr+"->"+mProfileData.svInfo.address_tertiary);
							errorInfo.relogin = 1;
						}
						break;

					// Fourth address, stored in address_quaternary.
					case "Address04":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_quaternary;
						mSv.address_quaternary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_quaternary != null && isAlphaDigitOnly(mProfileData.svInfo.address_quaternary) && mProfileData.svInfo.address_quaternary.length() <= 256)) {
							logger.e("SvInfo Address04 error ["+mProfileData.svInfo.address_quaternary+"]");
							errorInfo.element = "Address04";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress04.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_quaternary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address04 "+vOldStr+"->"+mProfileData.svInfo.address_quaternary);
							errorInfo.relogin = 1;
						}
						break;

					// Fifth address, stored in address_quinary.
					case "Address05":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_quinary;
						mSv.address_quinary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_quinary != null && isAlphaDigitOnly(mProfileData.svInfo.address_quinary) && mProfileData.svInfo.address_quinary.length() <= 256)) {
							logger.e("SvInfo Address05 error ["+mProfileData.svInfo.address_quinary+"]");
							errorInfo.element = "Address05";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress05.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_quinary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address05 "+vOldStr+"->"+mProfileData.svInfo.address_quinary);
							errorInfo.relogin = 1;
						}
						break;

					// Sixth address, stored in address_senary.
					case "Address06":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_senary;
						mSv.address_senary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_senary != null && isAlphaDigitOnly(mProfileData.svInfo.address_senary) && mProfileData.svInfo.address_senary.length() <= 256)) {
							logger.e("SvInfo Address06 error ["+mProfileData.svInfo.address_senary+"]");
							errorInfo.element = "Address06";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress06.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_senary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address06 "+vOldStr+"->"+mProfileData.svInfo.address_senary);
							errorInfo.relogin = 1;
						}
						break;

					// Seventh address, stored in address_septenary.
					case "Address07":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_septenary;
						mSv.address_septenary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_septenary != null && isAlphaDigitOnly(mProfileData.svInfo.address_septenary) && mProfileData.svInfo.address_septenary.length() <= 256)) {
							logger.e("SvInfo Address07 error ["+mProfileData.svInfo.address_septenary+"]");
							errorInfo.element = "Address07";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress07.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_septenary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address07 "+vOldStr+"->"+mProfileData.svInfo.address_septenary);
							errorInfo.relogin = 1;
						}
						break;

					// Last of the address series, stored in address_octonary. A tag such as
					// Address09 falls to the default case and is ignored.
					case "Address08":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.address_octonary;
						mSv.address_octonary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.address_octonary != null && isAlphaDigitOnly(mProfileData.svInfo.address_octonary) && mProfileData.svInfo.address_octonary.length() <= 256)) {
							logger.e("SvInfo Address08 error ["+mProfileData.svInfo.address_octonary+"]");
							errorInfo.element = "Address08";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._PBXAddress08.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.address_octonary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Address08 "+vOldStr+"->"+mProfileData.svInfo.address_octonary);
							errorInfo.relogin = 1;
						}
						break;

					// Protocol type accepts 0, 1 or 2; 3 and negative numbers are rejected.
					case "ProtocolType01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.protocol;
						mSv.protocol = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.protocol && mProfileData.svInfo.protocol <= 2)) {
							logger.e("SvInfo ProtocolType01 error ["+mProfileData.svInfo.protocol+"]");
							errorInfo.element = "ProtocolType01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._ProtocolType01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.protocol) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo ProtocolType01 "+vIntVal+"->"+mProfileData.svInfo.protocol);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary protocol type has the same 0 to 2 range and relogin rule.
					case "ProtocolType02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.protocol_secondary;
						mSv.protocol_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.protocol_secondary && mProfileData.svInfo.protocol_secondary <= 2)) {
							logger.e("SvInfo ProtocolType02 error ["+mProfileData.svInfo.protocol_secondary+"]");
							errorInfo.element = "ProtocolType02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._ProtocolType02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.protocol_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo ProtocolType02 "+vIntVal+"->"+mProfileData.svInfo.protocol_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// UC port is checked inline against 0 through 65535 rather than through
					// checkPortRange, so 0 is accepted here.
					case "UCPort01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.ucPort;
						mSv.ucPort = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.ucPort && mProfileData.svInfo.ucPort <= 65535)) {
							logger.e("SvInfo UCPort01 error ["+mProfileData.svInfo.ucPort+"]");
							errorInfo.element = "UCPort01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UCPort01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.ucPort) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UCPort01 "+vIntVal+"->"+mProfileData.svInfo.ucPort);
							errorInfo.relogin = 1;
						}
						break;

					// On/off settings such as this one accept only 0 or 1, so a val of 2 fails. A
					// change during cloning requires relogin.
					case "UseIncomingEarlyMedia01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useIncomingEarlyMedia;
						mSv.useIncomingEarlyMedia = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useIncomingEarlyMedia && mProfileData.svInfo.useIncomingEarlyMedia <= 1)) {
							logger.e("SvInfo UseIncomingEarlyMedia01 error ["+mProfileData.svInfo.useIncomingEarlyMedia+"]");
							errorInfo.element = "UseIncomingEarlyMedia01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseIncomingEarlyMedia01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useIncomingEarlyMedia) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseIncomingEarlyMedia01 "+vIntVal+"->"+mProfileData.svInfo.useIncomingEarlyMedia);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary early media flag, same 0 or 1 rule.
					case "UseIncomingEarlyMedia02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useIncomingEarlyMedia_secondary;
						mSv.useIncomingEarlyMedia_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useIncomingEarlyMedia_secondary && mProfileData.svInfo.useIncomingEarlyMedia_secondary <= 1)) {
							logger.e("SvInfo UseIncomingEarlyMedia02 error ["+mProfileData.svInfo.useIncomingEarlyMedia_secondary+"]");
							errorInfo.element = "UseIncomingEarlyMedia02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseIncomingEarlyMedia02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useIncomingEarlyMedia_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseIncomingEarlyMedia02 "+vIntVal+"->"+mProfileData.svInfo.useIncomingEarlyMedia_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Address family is another 0 or 1 choice, with relogin on change.
					case "AddressFamily01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.addressFamily;
						mSv.addressFamily = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.addressFamily && mProfileData.svInfo.addressFamily <= 1)) {
							logger.e("SvInfo AddressFamily01 error ["+mProfileData.svInfo.addressFamily+"]");
							errorInfo.element = "AddressFamily01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._AddressFamily01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.addressFamily) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo AddressFamily01 "+vIntVal+"->"+mProfileData.svInfo.addressFamily);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary address family, same 0 or 1 rule.
					case "AddressFamily02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.addressFamily_secondary;
						mSv.addressFamily_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.addressFamily_secondary && mProfileData.svInfo.addressFamily_secondary <= 1)) {
							logger.e("SvInfo AddressFamily02 error ["+mProfileData.svInfo.addressFamily_secondary+"]");
							errorInfo.element = "AddressFamily02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._AddressFamily02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.addressFamily_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo AddressFamily02 "+vIntVal+"->"+mProfileData.svInfo.addressFamily_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// UC user name is limited to 16 characters rather than 256, in addition to the
					// non-null and isAlphaDigitOnly rules.
					case "UCUser01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.ucUser;
						mSv.ucUser = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.ucUser != null && isAlphaDigitOnly(mProfileData.svInfo.ucUser) && mProfileData.svInfo.ucUser.length() <= 16)) {
							logger.e("SvInfo UCUser01 error ["+mProfileData.svInfo.ucUser+"]");
							errorInfo.element = "UCUser01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UCUser01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.ucUser)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UCUser01 "+vOldStr+"->"+mProfileData.svInfo.ucUser);
							errorInfo.relogin = 1;
						}
						break;

					// VPN use flag, 0 or 1, with relogin on change.
					case "UseVpn01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useVpn;
						mSv.useVpn = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useVpn && mProfileData.svInfo.useVpn <= 1)) {
							logger.e("SvInfo UseVpn01 error ["+mProfileData.svInfo.useVpn+"]");
							errorInfo.element = "UseVpn01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseVpn01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useVpn) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseVpn01 "+vIntVal+"->"+mProfileData.svInfo.useVpn);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary VPN flag, same rule, stored in useVpn_secondary.
					case "UseVpn02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useVpn_secondary;
						mSv.useVpn_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useVpn_secondary && mProfileData.svInfo.useVpn_secondary <= 1)) {
							logger.e("SvInfo UseVpn02 error ["+mProfileData.svInfo.useVpn_secondary+"]");
							errorInfo.element = "UseVpn02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseVpn02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useVpn_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseVpn02 "+vIntVal+"->"+mProfileData.svInfo.useVpn_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Network type accepts 1 through 3 inclusive.
					case "NetworkType01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.network;
						mSv.network = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(1 <= mProfileData.svInfo.network && mProfileData.svInfo.network <= 3)) {
							logger.e("SvInfo NetworkType01 error ["+mProfileData.svInfo.network+"]");
							errorInfo.element = "NetworkType01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseNetwork01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.network) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo NetworkType01 "+vIntVal+"->"+mProfileData.svInfo.network);
							errorInfo.relogin = 1;
						}
						// After the primary network type is stored and validated,
						// checkUliveActivation runs with the profile ID and both data objects on
						// every import, clone or not. The secondary network type never triggers
						// it.
						checkUliveActivation(strProfileId, mConfigData, mProfileData);
						break;

					// Secondary network type, 1 through 3, with relogin on change and no
					// activation call.
					case "NetworkType02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.network_secondary;
						mSv.network_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(1 <= mProfileData.svInfo.network_secondary && mProfileData.svInfo.network_secondary <= 3)) {
							logger.e("SvInfo NetworkType02 error ["+mProfileData.svInfo.network_secondary+"]");
							errorInfo.element = "NetworkType02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseNetwork02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.network_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo NetworkType02 "+vIntVal+"->"+mProfileData.svInfo.network_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Tone locale validity is left entirely to checkToneLocale, with no null or
					// length test here.
					case "ToneLocale01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.toneLocale;
						mSv.toneLocale = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(checkToneLocale(mProfileData.svInfo.toneLocale))) {
							logger.e("SvInfo ToneLocale01 error ["+mProfileData.svInfo.toneLocale+"]");
							errorInfo.element = "ToneLocale01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._ToneLocale01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.toneLocale)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo ToneLocale01 "+vOldStr+"->"+mProfileData.svInfo.toneLocale);
							// A changed tone locale raises reinitialize instead of relogin; the
							// two tone locale entries are the only settings here that do.
							errorInfo.reinitialize = 1;
						}
						break;

					// Secondary tone locale, same checkToneLocale rule and reinitialize flag.
					case "ToneLocale02":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.toneLocale_secondary;
						mSv.toneLocale_secondary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(checkToneLocale(mProfileData.svInfo.toneLocale_secondary))) {
							logger.e("SvInfo ToneLocale02 error ["+mProfileData.svInfo.toneLocale_secondary+"]");
							errorInfo.element = "ToneLocale02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._ToneLocale02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.toneLocale_secondary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo ToneLocale02 "+vOldStr+"->"+mProfileData.svInfo.toneLocale_secondary);
							errorInfo.reinitialize = 1;
						}
						break;

					// UC address follows the address rule: non-null, isAlphaDigitOnly, and at most
					// 256 characters.
					case "UCAddress01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.ucAddress;
						mSv.ucAddress = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.ucAddress != null && isAlphaDigitOnly(mProfileData.svInfo.ucAddress) && mProfileData.svInfo.ucAddress.length() <= 256)) {
							logger.e("SvInfo UCAddress01 error ["+mProfileData.svInfo.ucAddress+"]");
							errorInfo.element = "UCAddress01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UCAddress01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.ucAddress)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UCAddress01 "+vOldStr+"->"+mProfileData.svInfo.ucAddress);
							errorInfo.relogin = 1;
						}
						break;

					// DTMF info flag, 0 or 1. A change during cloning is only logged and raises no
					// flag.
					case "InfoDTMF01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.dtmf_info;
						mSv.dtmf_info = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.dtmf_info && mProfileData.svInfo.dtmf_info <= 1)) {
							logger.e("SvInfo InfoDTMF01 error ["+mProfileData.svInfo.dtmf_info+"]");
							errorInfo.element = "InfoDTMF01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseInfoOfDTMF01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.dtmf_info) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo InfoDTMF01 "+vIntVal+"->"+mProfileData.svInfo.dtmf_info);
						}
						break;

					// Secondary DTMF info flag, same rule, also with no flag on change.
					case "InfoDTMF02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.dtmf_info_secondary;
						mSv.dtmf_info_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.dtmf_info_secondary && mProfileData.svInfo.dtmf_info_secondary <= 1)) {
							logger.e("SvInfo InfoDTMF02 error ["+mProfileData.svInfo.dtmf_info_secondary+"]");
							errorInfo.element = "InfoDTMF02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseInfoOfDTMF02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.dtmf_info_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo InfoDTMF02 "+vIntVal+"->"+mProfileData.svInfo.dtmf_info_secondary);
						}
						break;

					// Incoming timeout accepts 0 through 300, so 0 is valid and 301 fails. A
					// change requires relogin.
					case "IncomingTimeoutTimer01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.incomingTimeoutTimer;
						mSv.incomingTimeoutTimer = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.incomingTimeoutTimer && mProfileData.svInfo.incomingTimeoutTimer <= 300)) {
							logger.e("SvInfo IncomingTimeoutTimer01 error ["+mProfileData.svInfo.incomingTimeoutTimer+"]");
							errorInfo.element = "IncomingTimeoutTimer01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._IncomingTimeoutTimer01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.incomingTimeoutTimer) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo IncomingTimeoutTimer01 "+vIntVal+"->"+mProfileData.svInfo.incomingTimeoutTimer);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary incoming timeout, same 0 to 300 range.
					case "IncomingTimeoutTimer02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.incomingTimeoutTimer_secondary;
						mSv.incomingTimeoutTimer_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.incomingTimeoutTimer_secondary && mProfileData.svInfo.incomingTimeoutTimer_secondary <= 300)) {
							logger.e("SvInfo IncomingTimeoutTimer02 error ["+mProfileData.svInfo.incomingTimeoutTimer_secondary+"]");
							errorInfo.element = "IncomingTimeoutTimer02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._IncomingTimeoutTimer02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.incomingTimeoutTimer_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo IncomingTimeoutTimer02 "+vIntVal+"->"+mProfileData.svInfo.incomingTimeoutTimer_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Video use flag, 0 or 1, with relogin on change.
					case "UseVideo01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useVideo;
						mSv.useVideo = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useVideo && mProfileData.svInfo.useVideo <= 1)) {
							logger.e("SvInfo UseVideo01 error ["+mProfileData.svInfo.useVideo+"]");
							errorInfo.element = "UseVideo01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseVideo01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useVideo) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseVideo01 "+vIntVal+"->"+mProfileData.svInfo.useVideo);
							errorInfo.relogin = 1;
						}
						break;

					case "UseVideo02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useVideo_secondary;
						mSv.useVideo_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useVideo_secondary && mProfileData.svInfo.useVideo_secondary <= 1)) {
							logger.e("SvInfo UseVideo02 error ["+mProfileData.svInfo.useVideo_secondary+"]");
							errorInfo.element = "UseVideo02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseVideo02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useVideo_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseVideo02 "+vIntVal+"->"+mProfileData.svInfo.useVideo_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Auto relogin on receive, 0 or 1. Although the name concerns relogin, a
					// change here raises no flag.
					case "ReceiveAutoRelogin01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.isReceiveAutoRelogin;
						mSv.isReceiveAutoRelogin = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.isReceiveAutoRelogin && mProfileData.svInfo.isReceiveAutoRelogin <= 1)) {
							logger.e("SvInfo ReceiveAutoRelogin01 error ["+mProfileData.svInfo.isReceiveAutoRelogin+"]");
							errorInfo.element = "ReceiveAutoRelogin01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._ReceiveAutoRelogin01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.isReceiveAutoRelogin) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo ReceiveAutoRelogin01 "+vIntVal+"->"+mProfileData.svInfo.isReceiveAutoRelogin);
						}
						break;

					// Domain uses the 256 character address rule.
					case "Domain01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.domain;
						mSv.domain = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.domain != null && isAlphaDigitOnly(mProfileData.svInfo.domain) && mProfileData.svInfo.domain.length() <= 256)) {
							logger.e("SvInfo Domain01 error ["+mProfileData.svInfo.domain+"]");
							errorInfo.element = "Domain01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._Domain01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.domain)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Domain01 "+vOldStr+"->"+mProfileData.svInfo.domain);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary domain, same rule, stored in domain_secondary.
					case "Domain02":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.domain_secondary;
						mSv.domain_secondary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.domain_secondary != null && isAlphaDigitOnly(mProfileData.svInfo.domain_secondary) && mProfileData.svInfo.domain_secondary.length() <= 256)) {
							logger.e("SvInfo Domain02 error ["+mProfileData.svInfo.domain_secondary+"]");
							errorInfo.element = "Domain02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._Domain02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.domain_secondary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo Domain02 "+vOldStr+"->"+mProfileData.svInfo.domain_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Password must be non-null, accepted by isAlphaDigitOnly, and at most 16
					// characters.
					case "UCPassword01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.ucPasswd;
						mSv.ucPasswd = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.ucPasswd != null && isAlphaDigitOnly(mProfileData.svInfo.ucPasswd) && mProfileData.svInfo.ucPasswd.length() <= 16)) {
							// パスワードはログに出力しない
							logger.e("SvInfo UCPassword01 error [***]");
							errorInfo.element = "UCPassword01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UCPassword01.toString(), xpp.getAttributeValue(null, "editable"));
						// The change entry masks both old and new values as well, while still
						// raising relogin.
						if(isClone && !vOldStr.equals(mProfileData.svInfo.ucPasswd)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UCPassword01 ***->***");
							errorInfo.relogin = 1;
						}
						break;

					// Automatic video answer on reconnect, 0 or 1, with relogin on change.
					case "UseReconnectAutoVideoAnswer01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useReconnectAutoVideoAnswer;
						mSv.useReconnectAutoVideoAnswer = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useReconnectAutoVideoAnswer && mProfileData.svInfo.useReconnectAutoVideoAnswer <= 1)) {
							logger.e("SvInfo UseReconnectAutoVideoAnswer01 error ["+mProfileData.svInfo.useReconnectAutoVideoAnswer+"]");
							errorInfo.element = "UseReconnectAutoVideoAnswer01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseReconnectAutoVideoAnswer01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useReconnectAutoVideoAnswer) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseReconnectAutoVideoAnswer01 "+vIntVal+"->"+mProfileData.svInfo.useReconnectAutoVideoAnswer);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary automatic video answer flag, same rule.
					case "UseReconnectAutoVideoAnswer02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useReconnectAutoVideoAnswer_secondary;
						mSv.useReconnectAutoVideoAnswer_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useReconnectAutoVideoAnswer_secondary && mProfileData.svInfo.useReconnectAutoVideoAnswer_secondary <= 1)) {
							logger.e("SvInfo UseReconnectAutoVideoAnswer02 error ["+mProfileData.svInfo.useReconnectAutoVideoAnswer_secondary+"]");
							errorInfo.element = "UseReconnectAutoVideoAnswer02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseReconnectAutoVideoAnswer02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useReconnectAutoVideoAnswer_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseReconnectAutoVideoAnswer02 "+vIntVal+"->"+mProfileData.svInfo.useReconnectAutoVideoAnswer_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// svInfo holds push as a boolean, so it is mapped to 1 or 0 for parsing and
					// comparison. Unlike the other cases, the parsed value is checked before it is
					// stored. Example: true gives vIntVal 1; a val of "0" gives vPushVal 0, the
					// field becomes false, and a clone import logs 1->0 without raising a flag.
					case "UsePush01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.usePushNotification ? 1 : 0;
						int vPushVal = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= vPushVal && vPushVal <= 1)) {
							logger.e("SvInfo UsePush01 error ["+vPushVal+"]");
							errorInfo.element = "UsePush01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UsePush01.toString(), xpp.getAttributeValue(null, "editable"));
						// Only values 0 and 1 reach this line, so the boolean is true exactly when
						// the parsed value is 1.
						mProfileData.svInfo.usePushNotification = vPushVal == 1;
						if(isClone && vIntVal != vPushVal) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UsePush01 "+vIntVal+"->"+vPushVal);
						}
						break;

					// RTCP use, 0 or 1, with relogin on change.
					case "UseRtcp01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useRtcp;
						mSv.useRtcp = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useRtcp && mProfileData.svInfo.useRtcp <= 1)) {
							logger.e("SvInfo UseRtcp01 error ["+mProfileData.svInfo.useRtcp+"]");
							errorInfo.element = "UseRtcp01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseRtcp01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useRtcp) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseRtcp01 "+vIntVal+"->"+mProfileData.svInfo.useRtcp);
							errorInfo.relogin = 1;
						}
						break;

					// SRTP use accepts three values, 0, 1 or 2, unlike the two-valued flags around
					// it.
					case "UseSrtp01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useSrtp;
						mSv.useSrtp = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useSrtp && mProfileData.svInfo.useSrtp <= 2)) {
							logger.e("SvInfo UseSrtp01 error ["+mProfileData.svInfo.useSrtp+"]");
							errorInfo.element = "UseSrtp01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseSrtp01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useSrtp) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseSrtp01 "+vIntVal+"->"+mProfileData.svInfo.useSrtp);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary SRTP setting, same 0 to 2 range.
					case "UseSrtp02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.useSrtp_secondary;
						mSv.useSrtp_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.useSrtp_secondary && mProfileData.svInfo.useSrtp_secondary <= 2)) {
							logger.e("SvInfo UseSrtp02 error ["+mProfileData.svInfo.useSrtp_secondary+"]");
							errorInfo.element = "UseSrtp02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._UseSrtp02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.useSrtp_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo UseSrtp02 "+vIntVal+"->"+mProfileData.svInfo.useSrtp_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Register interval accepts 0 through 99999 inclusive; 100000 fails.
					case "RegistInterval01":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.register;
						mSv.register = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.register && mProfileData.svInfo.register <= 99999)) {
							logger.e("SvInfo RegistInterval01 error ["+mProfileData.svInfo.register+"]");
							errorInfo.element = "RegistInterval01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._RegisterInterval01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.register) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo RegistInterval01 "+vIntVal+"->"+mProfileData.svInfo.register);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary register interval, same range and relogin rule.
					case "RegistInterval02":
						mSv = mProfileData.svInfo;
						vIntVal = mSv.register_secondary;
						mSv.register_secondary = getStringToInteger(vIntVal, xpp.getAttributeValue(null,"val"));
						if(!(0 <= mProfileData.svInfo.register_secondary && mProfileData.svInfo.register_secondary <= 99999)) {
							logger.e("SvInfo RegistInterval02 error ["+mProfileData.svInfo.register_secondary+"]");
							errorInfo.element = "RegistInterval02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._RegisterInterval02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && vIntVal != mProfileData.svInfo.register_secondary) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo RegistInterval02 "+vIntVal+"->"+mProfileData.svInfo.register_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Registrar server uses the 256 character address rule.
					case "RegistrarServer01":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.registrarServer;
						mSv.registrarServer = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.registrarServer != null && isAlphaDigitOnly(mProfileData.svInfo.registrarServer) && mProfileData.svInfo.registrarServer.length() <= 256)) {
							logger.e("SvInfo RegistrarServer01 error ["+mProfileData.svInfo.registrarServer+"]");
							errorInfo.element = "RegistrarServer01";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._RegistrarServer01.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.registrarServer)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo RegistrarServer01 "+vOldStr+"->"+mProfileData.svInfo.registrarServer);
							errorInfo.relogin = 1;
						}
						break;

					// Secondary registrar server, same rule, stored in registrarServer_secondary.
					case "RegistrarServer02":
						mSv = mProfileData.svInfo;
						vOldStr = mSv.registrarServer_secondary;
						mSv.registrarServer_secondary = getStringToString(vOldStr, xpp.getAttributeValue(null,"val"));
						if(!(mProfileData.svInfo.registrarServer_secondary != null && isAlphaDigitOnly(mProfileData.svInfo.registrarServer_secondary) && mProfileData.svInfo.registrarServer_secondary.length() <= 256)) {
							logger.e("SvInfo RegistrarServer02 error ["+mProfileData.svInfo.registrarServer_secondary+"]");
							errorInfo.element = "RegistrarServer02";
							return false;
						}
						setProfileEditableMap(mProfileData, DBItemMap.ID._RegistrarServer02.toString(), xpp.getAttributeValue(null, "editable"));
						if(isClone && !vOldStr.equals(mProfileData.svInfo.registrarServer_secondary)) {
							logger.i("Profile "+mProfileData.profileIndex+" SvInfo RegistrarServer02 "+vOldStr+"->"+mProfileData.svInfo.registrarServer_secondary);
							errorInfo.relogin = 1;
						}
						break;

					// Unknown tags are skipped without error and get no editable entry; the loop
					// moves on to the next event.
					default:
						break;
				}
			}
			// Advance at the end of every pass, whatever the event was, so the depth test sees the
			// next event. An exception from next() is logged and returns false, and the settings
			// read so far stay stored in svInfo.
			try {
				xmlEventType = xpp.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		// Reached when an event leaves the child depth. The parser is left on that event, such as
		// SvInfo's END_TAG, for the caller to continue from.
		return true;
	}

	/*
 * Applies one imported configuration XML element at a time to a ProfileData. Each reader takes a
 * parser positioned on a start tag and reads its "val" attribute (or "id" and "type"). It checks
 * the value's range, stores it in the profile, and records the element's "editable" attribute
 * through setProfileEditableMap. On a bad value it puts the element name in error.element and
 * returns false, so the caller can report which element stopped the import. readProfileUserInfo
 * walks the child elements of its tag itself, and keeps the last parser event in the shared
 * xmlEventType field.
 */

	/**
	 * Reads a 0/1 flag into profile.enabled. The change argument only controls logging, and the
	 * return value tells the caller whether to abort.
	 */
	private boolean readProfileTouchSoundEffect(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		boolean oldEnabled = profile.enabled;

		val = parser.getAttributeValue(null, "val");
		// The current flag, as 1 or 0, is passed as the fallback so getStringToInteger has a value
		// to fall back on.
		int num = getStringToInteger(oldEnabled ? 1 : 0, val);
		// only 0 or 1 is accepted
		boolean hasUpdated = Integer.MIN_VALUE != num && (0 == num || 1 == num );
		
		// Example: val "1" gives num 1, so enabled becomes true. Val "2" gives num 2, which fails
		// the 0-or-1 test, and profile.enabled is left as it was.
		if( hasUpdated ){
			profile.enabled = num>0?true:false;
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._TouchSoundEffect.toString(), parser.getAttributeValue(null, "editable"));
			if (  change ) {
				if ( oldEnabled != profile.enabled) {
					logger.i("Profile " + profile.profileIndex  + " TouchSoundEffect " + (oldEnabled != false) + "->" + profile.enabled);
				}
			}
		}else{
			error.element = "TouchSoundEffect";
			// Returns before touching the profile, so a rejected flag leaves the old state in
			// place.
			return false;
		}


		return true;
	}
	// UseDefaultSoundDevice
	/**
	 * @return true:read succeeded, false: read failed.
	 */
	private boolean readProfileUseDefaultSoundDevice(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		// Reads an audio device number (0 to 2) into profile.defaultDevice.audioDevice. The
		// current value is the fallback for getStringToInteger.
		String val;
		int oldAudioDevice = profile.defaultDevice.audioDevice;

		// valid range: 0 to 2
		val = parser.getAttributeValue(null, "val");
		profile.defaultDevice.audioDevice = getStringToInteger(profile.defaultDevice.audioDevice, val);
		int audioDevice = profile.defaultDevice.audioDevice;
		// Example: val "3" parses to 3, which exceeds 2, so error.element names this element and
		// the editable attribute is not recorded.
		if (audioDevice < 0 || audioDevice > 2 ) {
			error.element = "UseDefaultSoundDevice";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDefaultSoundDevice.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ){
				if ( oldAudioDevice != profile.defaultDevice.audioDevice) {
					logger.i("Profile " + profile.profileIndex  + " UseDefaultSoundDevice " + oldAudioDevice + "->" + profile.defaultDevice.audioDevice);
				}
			}
		}
		return true;
	}
	// UseDefaultVideoDevice
	/**
	 * @return true:read succeeded, false: read failed.
	 */
	private boolean readProfileUseDefaultVideoDevice(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		int oldVideoDevice = profile.defaultDevice.videoDevice;

		val = parser.getAttributeValue(null, "val");
		// Same pattern as the sound device reader, but only 0 or 1 is accepted.
		profile.defaultDevice.videoDevice = getStringToInteger(profile.defaultDevice.videoDevice, val);
		int videoDevice = profile.defaultDevice.videoDevice;
		if (videoDevice < 0 || videoDevice > 1 ) {
			error.element = "UseDefaultVideoDevice";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDefaultVideoDevice.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ) {
				if ( oldVideoDevice != profile.defaultDevice.videoDevice) {
					logger.i("Profile " + profile.profileIndex  + " UseDefaultVideoDevice " + oldVideoDevice + "->" + profile.defaultDevice.videoDevice);
				}
			}
		}
		return true;
	}
	// UseDialPlan
	/**
	 * Reads the dial plan id (0 to 100) and type (0 or 1).
	 * @return true:Success, false:failed
	 */
	private boolean readProfileUseDialPlan(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		int oldRetryCount = profile.retryCount;
		// The "id" attribute is kept in profile.retryCount, using the current retryCount as the
		// fallback.
		val = parser.getAttributeValue(null, "id");
		profile.retryCount  = getStringToInteger(profile.retryCount, val);
		// A bad id returns here, so the "type" attribute of the same tag is never read.
		if (profile.retryCount  < 0 || profile.retryCount  > 100 ) {
			logger.e("DialPlanInfo UseDialPlan error [" + profile.retryCount + "]");
			error.element = "UseDialPlan";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDialPlanId.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ) {
				if ( oldRetryCount != profile.retryCount) {
					logger.i("Profile " + profile.profileIndex  + " DialPlanInfo UseDialPlan " + oldRetryCount + "->" + profile.retryCount);
				}
			}
		}
		// Second phase: the "type" attribute goes into profile.timeout. By this point the id has
		// already been stored and its editable flag recorded.
		int oldTimeout = profile.timeout;
		val = parser.getAttributeValue(null, "type");
		profile.timeout  = getStringToInteger(profile.timeout, val);
		// If only the type is out of range, the accepted id stays applied even though the method
		// returns false.
		if ( profile.timeout  < 0 ||  profile.timeout  > 1 ) {
			logger.e("DialPlanInfo UseDialPlan type error [" + profile.timeout + "]");
			error.element = "UseDialPlan type";
			return false;
		}else{
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseDialPlanType.toString(), parser.getAttributeValue(null, "editable"));
			if ( change ) {
				if ( oldTimeout!=  profile.timeout) {
					logger.i("Profile " + profile.profileIndex  + " DialPlanInfo UseDialPlan type " + oldTimeout + "->" + profile.timeout);
				}
			}
		}

		return true;
	}
	// UseOtherPhoneApp
	/**
	 * @return true:Success, false:failed
	 */
	private boolean readProfileUseOtherPhoneApp(XmlPullParser parser, ProfileData profile, boolean change, ImportConfigureFileErrorInfo error) {
		String val;
		boolean oldSilentMode = profile.silentMode;

		val = parser.getAttributeValue(null, "val");
		// Reads a 0/1 flag into profile.silentMode, with the current flag as the fallback. It
		// accepts and rejects values in the same way as readProfileTouchSoundEffect.
		int num = getStringToInteger(oldSilentMode?1:0, val);
		// only 0 or 1 is accepted
		boolean hasUpdated = Integer.MIN_VALUE != num && ( 0 == num || 1 == num );

		if( hasUpdated ){
			profile.silentMode = num>0?true:false;
			// update editable map
			setProfileEditableMap(profile, DBItemMap.ID._UseOtherPhoneApp.toString(), parser.getAttributeValue(null, "editable"));
			if (  change ) {
				if (oldSilentMode != profile.silentMode ) {
					logger.i("Profile " + profile.profileIndex  + " UseOtherPhoneApp " + (oldSilentMode != false) + "->" + profile.silentMode);
				}
			}
		}else{
			error.element = "UseOtherPhoneApp";
			return false;
		}

		return true;
	}
	// UserInfo
	/**
	 * ID, UsePhoneMode, CredentialID, Password, MACAddress, CustomUserAgent
	 * @return true:success  false:error
	 */
	private boolean readProfileUserInfo(XmlPullParser parser, ConfigData config, ProfileData  profile, boolean change, ImportConfigureFileErrorInfo error, Context context) {
		// Reads the child elements of the current UserInfo tag into profile.userInfo. config is
		// needed only to check UsePhoneMode against the activation info. The first failing child
		// stops the walk and returns false, and any children applied before it stay applied.
		String val;
		String id;

		// Child elements sit one level below the UserInfo start tag, so this is the depth the loop
		// stays on.
		final int depth = parser.getDepth()+1;
		try {
			// Moves off the UserInfo start tag. A parser exception is logged and treated as a read
			// failure.
			xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}

		// The loop ends when the depth leaves the child level, which happens at UserInfo's end
		// tag. At that point the parser rests on that tag.
		while( parser.getDepth() == depth ){
			// Only start tags carry values. End tags and text at the same depth are passed over by
			// the advance at the bottom of the loop.
			if( XmlPullParser.START_TAG == xmlEventType ){
				id = parser.getName();
				switch (id) {
					case "ID":
						String oldId = profile.userInfo.id;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.id  = getStringToString(oldId, val);
						// A value that is not alphanumeric or is longer than 32 characters is
						// rejected, unless it is null or empty. An empty ID therefore passes and
						// clears the field.
						if (!isAlphaDigitOnly(profile.userInfo.id ) || profile.userInfo.id .length() > 32) {
							if ( profile.userInfo.id  != null && !profile.userInfo.id.isEmpty() ) {
								logger.e("UserInfo ID error [" + profile.userInfo.id + "]");
								error.element = "ID";
								return false;
							}
						}
						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._UserID.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( oldId.equals(profile.userInfo.id) == false) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo ID " + oldId + "->" + profile.userInfo.id);
								// A changed ID sets error.relogin to 1, which tells the caller
								// that a new login is needed. The other credential fields below do
								// the same.
								error.relogin = 1;
							}
						}
						break;
					case "CredentialID":
						String oldCredentialUserID = profile.userInfo.credentialUserID;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.credentialUserID = getStringToString(oldCredentialUserID, val);
						if (!isAlphaDigitOnly(profile.userInfo.credentialUserID) || profile.userInfo.credentialUserID.length() > 32) {
							if( profile.userInfo.credentialUserID != null && !profile.userInfo.credentialUserID.isEmpty() ){
								logger.e("UserInfo CredentialID error [" + profile.userInfo.credentialUserID + "]");
								error.element = "CredentialID";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._CredentialUserID.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldCredentialUserID.equals(profile.userInfo.credentialUserID)) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo CredentialID " + oldCredentialUserID + "->" + profile.userInfo.credentialUserID);
								error.relogin = 1;
							}
						}
						break;
					case "Password":
						String oldPassword = profile.userInfo.passwd;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.passwd = getStringToString(oldPassword, val);
						//Pass word might be empty string
						if (!isAlphaDigitOnly(profile.userInfo.passwd) || profile.userInfo.passwd.length() > 32) {
							if( profile.userInfo.passwd != null && !profile.userInfo.passwd.isEmpty() ) {
								logger.e("UserInfo Password error");
								error.element = "Password";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._UserPassword.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldPassword.equals(profile.userInfo.passwd) ) {
								// Only the fact of the change is logged, never the password value.
								logger.i("Profile " + profile.profileIndex  + " UserInfo Password changed");
								error.relogin = 1;
							}
						}
						break;
					case "MACAddress":
						String oldMAC = profile.userInfo.macAddress;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.macAddress = getStringToString(oldMAC, val);
						// MACAddress and CustomUserAgent allow up to 128 characters instead of 32.
						// The empty-value exemption still applies.
						if (!isAlphaDigitOnly(profile.userInfo.macAddress) || profile.userInfo.macAddress.length() > 128) {
							if( profile.userInfo.macAddress != null && !profile.userInfo.macAddress.isEmpty() ){
								logger.e("UserInfo MACAddress error [" + profile.userInfo.macAddress + "]");
								error.element = "MACAddress";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._MACAddress.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldMAC.equals(profile.userInfo.macAddress) ) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo MACAddress " + oldMAC + "->" + profile.userInfo.macAddress);
								error.relogin = 1;
							}
						}

						break;
					case "CustomUserAgent":
						String oldUserAgent = profile.userInfo.customUserAgent;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.customUserAgent = getStringToString(oldUserAgent, val);
						if (!isAlphaDigitOnly(profile.userInfo.customUserAgent) || profile.userInfo.customUserAgent.length() > 128) {
							if( profile.userInfo.customUserAgent != null && !profile.userInfo.customUserAgent.isEmpty() ){
								logger.e("UserInfo CustomUserAgent error [" + profile.userInfo.customUserAgent + "]");
								error.element = "CustomUserAgent";
								return false;
							}
						}

						// update editable map
						setProfileEditableMap(profile, DBItemMap.ID._CustomUserAgent.toString(), parser.getAttributeValue(null, "editable"));

						if ( change ) {
							if ( !oldUserAgent.equals(profile.userInfo.customUserAgent) ) {
								logger.i("Profile " + profile.profileIndex  + " UserInfo CustomUserAgent " + oldUserAgent + "->" + profile.userInfo.customUserAgent);
								error.relogin = 1;
							}
						}
						break;
					case "UsePhoneMode":
						int oldUsePhoneMode = profile.userInfo.usePhoneMode;
						val = parser.getAttributeValue(null, "val");
						profile.userInfo.usePhoneMode  = getStringToInteger(profile.userInfo.usePhoneMode, val);
						// Phone mode must be 0 to 3 before the activation checks below are run.
						if (profile.userInfo.usePhoneMode  < 0 || profile.userInfo.usePhoneMode  > 3 ) {
							logger.e("UserInfo UsePhoneMode error [" + profile.userInfo.usePhoneMode + "]");
							error.element = "UsePhoneMode";
							return false;
						}else{
							// update editable map
							setProfileEditableMap(profile, DBItemMap.ID._UsePhoneMode.toString(), parser.getAttributeValue(null, "editable"));

							boolean activationKeyValid = false;	//default
							// The activation constraints apply only when a non-empty activation
							// key is present.
							String activationKey = config.activationInfo.key;
							if(activationKey != null && activationKey.length() > 0){
								activationKeyValid = true;
							}
							ActivationInfo activationInfo = config.activationInfo;
							// Example: useSIP 0, usePHS 1 and key "K" require mode 2, so a mode of
							// 3 is rejected. The editable flag has already been recorded by then.
							if((activationInfo.useSIP == 0) && ( activationInfo.usePHS == 1 || activationInfo.useDECT == 1) && activationKeyValid){ //When activation is phs only and phone mode has been set.
								if(profile.userInfo.usePhoneMode != 2){
									logger.e("UserInfo UsePhoneMode error. ActivationKey is PHS only. [" + profile.userInfo.usePhoneMode + "]");
									error.element = "UsePhoneMode";
									return false;
								}
							}else if((activationInfo.usePHS == 0) && (activationInfo.useDECT == 0) && activationKeyValid){//When Activation is SIP only and phone mode has been set.
								if(profile.userInfo.usePhoneMode != 3){
									logger.e("UserInfo UsePhoneMode error. ActivationKey is SIP only. [" + profile.userInfo.usePhoneMode + "]");
									error.element = "UsePhoneMode";
									return false;
								}
							}

							if ( change ) {
								if ( oldUsePhoneMode != profile.userInfo.usePhoneMode) {
									logger.i("Profile " + profile.profileIndex  + " UserInfo UsePhoneMode " + oldUsePhoneMode + "->" + profile.userInfo.usePhoneMode);
									// set pref.
									GuiPreferenceHelper.setMainActivityTabRefresh(context, true);
								}
							}
						}

						break;
					// Unknown child elements are skipped without error.
					default:
						break;
				}
			}

			try {
				// Advances to the next event. Its depth decides whether the loop runs again, and a
				// parser exception aborts the read.
				xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		// Reached only after every child has been accepted and the parser has left the child
		// depth.
		return true;
	}

	/*
 * Reads sections of an imported XML configuration with a pull parser and copies validated
 * attribute values into ProfileData or ConfigData. Each section reader notes the depth of its
 * child elements, steps off the section's start tag, then loops while events stay at that depth,
 * acting only on start tags. A bad value sets errorInfo.element and returns false, and every
 * caller passes that false straight up. The shared xmlEventType field carries the last event
 * between nested readers. readTerminal hands each child element to its own reader and sometimes
 * skips its own advance.
 */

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

	/**
 * Carries Parcelable and Cloneable, and through readTerminalAdvance turns the advanced terminal
 * settings element of an imported XML configuration into sipConfig.advancedInfo fields, checking
 * each value against a fixed range.
 */

    /*
     * システム詳細設定
     */
    private static final String XML_HANDOVER = "HandoverTone";
    private static final String XML_PHSPRIORITY = "PhsThreadPriority";
    private static final String XML_LOGCATPASS = "LogcatPass";
    private static final String XML_HISTORYMAX = "HistoryMax";
    private static final String XML_FAVORITEMAX = "FavoriteMax";
    private static final String XML_CONFORTNOISELOGCAT = "ConfortNoiseLogcat";
    private static final String XML_LOG = "Log";
    private static final String XML_MAINPRIORITY = "MainThreadPriority";
    private static final String XML_ZIPSIZE = "ZipSize";
    private static final String XML_SIPPRIORITY = "SipThreadPriority";
    private static final String XML_AUDIOLOG = "AudioTrackPositionLog";
    private static final String XML_LOGSIZE= "LogSize";
    private static final String XML_LOGTYPE= "LogType";
    private static final String XML_TP_RESCUE_A = "TouchPanelRescueProcessA";
    private static final String XML_LOG_GENERATION = "LogGeneration";

    /**
     * Reads the direct children of the element the parser is positioned on. For each known child
     * tag it overwrites one or more advancedInfo fields from the tag's attributes, range-checks
     * them, records the tag's "editable" attribute through setConfigEditableMap, and logs any
     * change. It returns true once the parser leaves child depth. It returns false on a parser
     * exception or on the first out-of-range value. In the second case result.element names the
     * offending tag, and sipConfig already holds the rejected value. Children read before the
     * failure stay applied.
     */
    private boolean readTerminalAdvance(XmlPullParser xmlPullParser,
                                        ConfigData sipConfig,
                                        TerminalInportChk inportChk,
                                        ImportConfigureFileErrorInfo result) {
        // Children of the current element report a depth one greater, so readDepth is the only
        // depth the loop accepts; for example, a parent at depth 2 gives readDepth 3.
        int readDepth = xmlPullParser.getDepth();
        ++readDepth;
        String value;
        int currentValue;
        try {
            // Steps off the parent's start tag onto its first content event before the loop tests
            // the depth.
            xmlEventType = xmlPullParser.next();
        }
        catch (Exception e) {
            // A parse or I/O failure is logged and reported only through the false return;
            // result.element is not set on this path.
            logger.e("error", e);
            return false;
        }

        // The loop continues only while each event sits exactly at child depth. A child's
        // START_TAG and its END_TAG both report readDepth. Text directly inside the parent, or the
        // parent's own END_TAG (depth readDepth-1), ends the loop with a true result, and so does
        // a grandchild tag (readDepth+1). With the parent at depth 2, the child tags at 3 are
        // processed, and the parent's end tag at 2 stops the loop.
        while (xmlPullParser.getDepth() == readDepth) {
            // Only start tags carry settings; END_TAG and any other event at child depth fall to
            // the default branch and the parser just advances.
            switch (xmlEventType) {
                case XmlPullParser.START_TAG :
                    // Dispatch is on the exact, case-sensitive tag name, compared with the
                    // constants above.
                    switch (xmlPullParser.getName()) {
                        case XML_LOGCATPASS :
                            // The old password is captured before the overwrite so the change log
                            // can print both the old and the new value.
                            value = sipConfig.advancedInfo.logcatPass;
                            // getStringToString receives the current password together with the
                            // "val" attribute text, and its result replaces the field before any
                            // check runs.
                            sipConfig.advancedInfo.logcatPass = getStringToString(sipConfig.advancedInfo.logcatPass,
                                                                                  xmlPullParser.getAttributeValue(null, "val"));
                            // The password is accepted when empty, or when it is 1 to 20 ASCII
                            // letters or digits. "" passes through the length-zero exception and
                            // "abc123" passes. "abc_1" fails the pattern, and a 21-character
                            // alphanumeric string fails the length test. A failure puts LogcatPass
                            // in result.element and stops the whole read.
                            if ((!sipConfig.advancedInfo.logcatPass.matches("^[0-9A-Za-z]+$") || sipConfig.advancedInfo.logcatPass.length() > 20)
                                 && sipConfig.advancedInfo.logcatPass.length() != 0) {
                                result.element = XML_LOGCATPASS;
                                return false;
                            }
                            else {
                                // Editability is recorded only after the value passes, keyed by
                                // the DBItemMap id string for this setting.
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogcatPass.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (value == null || !value.equals(sipConfig.advancedInfo.logcatPass)) {
                                    // A null old value always counts as a change, so it is logged
                                    // as null->new.
                                    logger.i("Terminal Advance LogcatPass " + value + "->" + sipConfig.advancedInfo.logcatPass);
                                }
                            }
                            break;

                        case XML_LOG_GENERATION :
                            // The old value is kept for the change log. Valid generations are 5 to
                            // 50 inclusive: a resulting 4 or 51 fails with LogGeneration, while 5
                            // and 50 pass.
                            currentValue = sipConfig.advancedInfo.generation;
                            sipConfig.advancedInfo.generation = getStringToInteger(sipConfig.advancedInfo.generation,
                                                                                   xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.generation < 5 || sipConfig.advancedInfo.generation > 50) {
                                result.element = XML_LOG_GENERATION;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogGeneration.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.generation) {
                                    logger.i("Terminal Advance LogGeneration " + currentValue + "->" + sipConfig.advancedInfo.generation);
                                }
                            }
                            break;

                        case XML_HANDOVER :
                            // HandoverTone accepts only 0 or 1; a resulting 2 or -1 fails with
                            // HandoverTone.
                            currentValue = sipConfig.advancedInfo.handoverTone;
                            sipConfig.advancedInfo.handoverTone = getStringToInteger(sipConfig.advancedInfo.handoverTone,
                                                                                     xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.handoverTone < 0 || sipConfig.advancedInfo.handoverTone > 1) {
                                result.element = XML_HANDOVER;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._HandoverTone.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.handoverTone) {
                                    logger.i("Terminal Advance HandoverTone " + currentValue + "->" + sipConfig.advancedInfo.handoverTone);
                                }
                            }
                            break;

                        case XML_PHSPRIORITY :
                            // PhsThreadPriority accepts -19 to 19 inclusive; a change also sets
                            // result.reinitialize.
                            currentValue = sipConfig.advancedInfo.phsThreadPriority;
                            sipConfig.advancedInfo.phsThreadPriority = getStringToInteger(sipConfig.advancedInfo.phsThreadPriority,
                                                                                          xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.phsThreadPriority < -19 || sipConfig.advancedInfo.phsThreadPriority > 19) {
                                result.element = XML_PHSPRIORITY;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._PhsThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.phsThreadPriority) {
                                    logger.i("Terminal Advance PhsThreadPriority " + currentValue + "->" + sipConfig.advancedInfo.phsThreadPriority);
                                    // The flags in result are only ever raised to 1 here, never
                                    // cleared, so one changed priority or history limit keeps
                                    // reinitialize set for the rest of the read.
                                    result.reinitialize = 1;
                                }
                            }
                            break;

                        case XML_HISTORYMAX :
                            // All four history limits are backed up first, and all four attributes
                            // (call, im, improtect, immultisend) are read before any check,
                            // because change logging for the group waits until every limit has
                            // passed.
                            int callBack = sipConfig.advancedInfo.callHistoryMax;
                            int imBack = sipConfig.advancedInfo.imHistoryMax;
                            int imProtectBack = sipConfig.advancedInfo.imProtectHistoryMax;
                            int imMultiSendBack = sipConfig.advancedInfo.imMultiSendHistoryMax;

                            sipConfig.advancedInfo.callHistoryMax = getStringToInteger(sipConfig.advancedInfo.callHistoryMax,
                                                                                       xmlPullParser.getAttributeValue(null, "call"));
                            sipConfig.advancedInfo.imHistoryMax = getStringToInteger(sipConfig.advancedInfo.imHistoryMax,
                                                                                     xmlPullParser.getAttributeValue(null, "im"));
                            sipConfig.advancedInfo.imProtectHistoryMax = getStringToInteger(sipConfig.advancedInfo.imProtectHistoryMax,
                                                                                            xmlPullParser.getAttributeValue(null, "improtect"));
                            sipConfig.advancedInfo.imMultiSendHistoryMax = getStringToInteger(sipConfig.advancedInfo.imMultiSendHistoryMax,
                                                                                              xmlPullParser.getAttributeValue(null, "immultisend"));
                            // The limits are checked in order: call 0 to 2000, im 100 to 5000,
                            // improtect 100 to 1000, immultisend 0 to 100. Every failure reports
                            // the single name HistoryMax, so result.element does not say which
                            // limit failed. For example, call 500 with im 50 fails on im after
                            // call's editability has already been recorded.
                            if (sipConfig.advancedInfo.callHistoryMax < 0 || sipConfig.advancedInfo.callHistoryMax > 2000) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                // The same "editable" attribute of the HistoryMax tag is applied
                                // to all four item ids.
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxCallHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            if (sipConfig.advancedInfo.imHistoryMax < 100 || sipConfig.advancedInfo.imHistoryMax > 5000) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxIMHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            if (sipConfig.advancedInfo.imProtectHistoryMax < 100 || sipConfig.advancedInfo.imProtectHistoryMax > 1000) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxIMProtectHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            if (sipConfig.advancedInfo.imMultiSendHistoryMax < 0 || sipConfig.advancedInfo.imMultiSendHistoryMax > 100) {
                                result.element = XML_HISTORYMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxIMMultiSendHistory.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            }
                            // 変更時ログ出力
                            if (callBack != sipConfig.advancedInfo.callHistoryMax) {
                                logger.i("Terminal Advance HistoryMax call " + callBack + "->" + sipConfig.advancedInfo.callHistoryMax);
                                result.reinitialize = 1;
                            }
                            if (imBack != sipConfig.advancedInfo.imHistoryMax) {
                                logger.i("Terminal Advance HistoryMax im " + imBack + "->" + sipConfig.advancedInfo.imHistoryMax);
                                result.reinitialize = 1;
                            }
                            if (imProtectBack != sipConfig.advancedInfo.imProtectHistoryMax) {
                                logger.i("Terminal Advance HistoryMax improtect " + imProtectBack + "->" + sipConfig.advancedInfo.imProtectHistoryMax);
                                result.reinitialize = 1;
                            }
                            if (imMultiSendBack != sipConfig.advancedInfo.imMultiSendHistoryMax) {
                                logger.i("Terminal Advance HistoryMax immultisend " + imMultiSendBack + "->" + sipConfig.advancedInfo.imMultiSendHistoryMax);
                                result.reinitialize = 1;
                            }
                            break;

                        case XML_FAVORITEMAX :
                            // FavoriteMax accepts 0 to 2000 inclusive; a change is only logged and
                            // raises no flag.
                            currentValue = sipConfig.advancedInfo.favoriteMax;
                            sipConfig.advancedInfo.favoriteMax = getStringToInteger(sipConfig.advancedInfo.favoriteMax,
                                                                                    xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.favoriteMax < 0 || sipConfig.advancedInfo.favoriteMax > 2000) {
                                result.element = XML_FAVORITEMAX;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._MaxFavorite.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.favoriteMax) {
                                    logger.i("Terminal Advance FavoriteMax " + currentValue + "->" + sipConfig.advancedInfo.favoriteMax);
                                }
                            }
                            break;

                        case XML_CONFORTNOISELOGCAT :
                            // ConfortNoiseLogcat accepts only 0 or 1.
                            currentValue = sipConfig.advancedInfo.confortNoiseLogcat;
                            sipConfig.advancedInfo.confortNoiseLogcat = getStringToInteger(sipConfig.advancedInfo.confortNoiseLogcat,
                                                                                           xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.confortNoiseLogcat < 0 || sipConfig.advancedInfo.confortNoiseLogcat > 1) {
                                result.element = XML_CONFORTNOISELOGCAT;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._ConfortNoiseLogcat.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.confortNoiseLogcat) {
                                    logger.i("Terminal Advance ConfortNoiseLogcat " + currentValue + "->" + sipConfig.advancedInfo.confortNoiseLogcat);
                                    // A change here sets relogin rather than reinitialize; like
                                    // reinitialize, relogin is only ever set to 1.
                                    result.relogin = 1;
                                }
                            }
                            break;

                        case XML_LOG:
                            // Level and path are both saved, then both overwritten from the
                            // "level" and "path" attributes before either is checked.
                            currentValue = sipConfig.advancedInfo.logLevel;
                            value = sipConfig.advancedInfo.logPath;
                            sipConfig.advancedInfo.logLevel = getStringToInteger(sipConfig.advancedInfo.logLevel,
                                                                                     xmlPullParser.getAttributeValue(null, "level"));
                            sipConfig.advancedInfo.logPath = getStringToString(sipConfig.advancedInfo.logPath,
                                                                               xmlPullParser.getAttributeValue(null, "path"));
                            // The level must be 0 to 3. The path is examined only after the level
                            // passes, so LogLevel editability is already recorded if the path then
                            // fails.
                            if (sipConfig.advancedInfo.logLevel < 0 || sipConfig.advancedInfo.logLevel > 3) {
                                result.element = XML_LOG;
                                return false;
                            }
                            else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogLevel.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // The path must be empty, or 1 to 64 characters of ASCII letters,
                                // digits and '/'. "log/app" passes, and "" passes through the
                                // length-zero branch. "log-app" or "log app" fails with element
                                // Log.
                                if (!sipConfig.advancedInfo.logPath.matches("^[0-9A-Za-z/]+$") || sipConfig.advancedInfo.logPath.length() > 64) {
                                    if(sipConfig.advancedInfo.logPath.length() != 0){
                                        result.element = XML_LOG;
                                        return false;
                                    }else {
                                        // An empty path still has its LogFilePath editability
                                        // recorded, the same as a valid one.
                                        setConfigEditableMap(sipConfig, DBItemMap.ID._LogFilePath.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                    }
                                }
                                else {
                                    setConfigEditableMap(sipConfig, DBItemMap.ID._LogFilePath.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                }
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.logLevel) {
                                    logger.i("Terminal Advance Log level " + currentValue + "->" + sipConfig.advancedInfo.logLevel);
                                }
                                // A null old path always logs, as null->new.
                                if (value == null || !value.equals(sipConfig.advancedInfo.logPath)) {
                                    logger.i("Terminal Advance Log path " + value + "->" + sipConfig.advancedInfo.logPath);
                                }
                            }
                            break;

                        case XML_MAINPRIORITY:
                        // MainThreadPriority uses the same -19 to 19 range as PhsThreadPriority,
                        // and a change likewise sets reinitialize.
                        currentValue = sipConfig.advancedInfo.mainThreadPriority;
                        sipConfig.advancedInfo.mainThreadPriority = getStringToInteger(sipConfig.advancedInfo.mainThreadPriority,
                                                                                       xmlPullParser.getAttributeValue(null, "val"));
                        if(sipConfig.advancedInfo.mainThreadPriority < -19 || sipConfig.advancedInfo.mainThreadPriority > 19 ){
                            result.element = XML_MAINPRIORITY;
                            return false;
                        }else{
                            setConfigEditableMap(sipConfig, DBItemMap.ID._MainThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // 変更時ログ出力
                            if (currentValue != sipConfig.advancedInfo.mainThreadPriority) {
                                logger.i("Terminal Advance MainThreadPriority " + currentValue + "->" + sipConfig.advancedInfo.mainThreadPriority);
                                result.reinitialize = 1;
                            }
                        }
                        break;
                        case XML_ZIPSIZE:
                            // ZipSize accepts 10 to 100 inclusive; 9 or 101 fails with ZipSize,
                            // and a change is only logged.
                            currentValue = sipConfig.advancedInfo.zipSize;
                            sipConfig.advancedInfo.zipSize = getStringToInteger(sipConfig.advancedInfo.zipSize,
                                                                                xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.zipSize < 10 || sipConfig.advancedInfo.zipSize > 100 ){
                                result.element = XML_ZIPSIZE;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._ZipSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.zipSize) {
                                    logger.i("Terminal Advance ZipSize " + currentValue + "->" + sipConfig.advancedInfo.zipSize);
                                }
                            }
                            break;

                        case XML_SIPPRIORITY:
                            // SipThreadPriority has a narrower range of 1 to 10, so 0 fails here
                            // even though it is valid for the other two priorities; a change sets
                            // reinitialize.
                            currentValue = sipConfig.advancedInfo.sipThreadPriority;
                            sipConfig.advancedInfo.sipThreadPriority = getStringToInteger(sipConfig.advancedInfo.sipThreadPriority,
                                                                                          xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.sipThreadPriority < 1 || sipConfig.advancedInfo.sipThreadPriority > 10 ){
                                result.element = XML_SIPPRIORITY;
                                return false;
                            }else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._SipThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.sipThreadPriority) {
                                    logger.i("Terminal Advance SipThreadPriority " + currentValue + "->" + sipConfig.advancedInfo.sipThreadPriority);
                                    result.reinitialize = 1;
                                }
                            }
                        break;
                        case XML_AUDIOLOG:
                            // AudioTrackPositionLog accepts only 0 or 1, and a change sets
                            // relogin, as ConfortNoiseLogcat does.
                            currentValue = sipConfig.advancedInfo.audioTrackPositionLog;
                            sipConfig.advancedInfo.audioTrackPositionLog = getStringToInteger(sipConfig.advancedInfo.audioTrackPositionLog,
                                                                                              xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.audioTrackPositionLog < 0 || sipConfig.advancedInfo.audioTrackPositionLog > 1 ){
                                result.element = XML_AUDIOLOG;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._AudioTrackPositionLog.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.audioTrackPositionLog) {
                                    logger.i("Terminal Advance AudioTrackPositionLog " + currentValue + "->" + sipConfig.advancedInfo.audioTrackPositionLog);
                                    result.relogin = 1;
                                }
                            }
                            break;
                        case XML_LOGSIZE:
                            // LogSize accepts 300 to 1000 inclusive; 299 fails with LogSize, and a
                            // change is only logged.
                            currentValue = sipConfig.advancedInfo.logSize;
                            sipConfig.advancedInfo.logSize = getStringToInteger(sipConfig.advancedInfo.logSize,
                                                                                xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.logSize < 300 || sipConfig.advancedInfo.logSize > 1000 ){
                                result.element = XML_LOGSIZE;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.logSize) {
                                    logger.i("Terminal Advance LogSize " + currentValue + "->" + sipConfig.advancedInfo.logSize);
                                }
                            }
                            break;

                        case XML_LOGTYPE:
                            // LogType accepts 0, 1 or 2; 3 fails with LogType.
                            currentValue = sipConfig.advancedInfo.logType;
                            sipConfig.advancedInfo.logType = getStringToInteger(sipConfig.advancedInfo.logType,
                                                                                xmlPullParser.getAttributeValue(null, "val"));
                            if(sipConfig.advancedInfo.logType < 0 || sipConfig.advancedInfo.logType > 2 ){
                                result.element = XML_LOGTYPE;
                                return false;
                            }else{
                                setConfigEditableMap(sipConfig, DBItemMap.ID._LogType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.logType) {
                                    logger.i("Terminal Advance LogType " + currentValue + "->" + sipConfig.advancedInfo.logType);
                                }
                            }
                            break;
                        case XML_TP_RESCUE_A:
                            // TouchPanelRescueProcessA accepts only 0 or 1; a change is logged but
                            // raises neither reinitialize nor relogin.
                            currentValue = sipConfig.advancedInfo.touchPanelRescueProcessA;
                            sipConfig.advancedInfo.touchPanelRescueProcessA = getStringToInteger(sipConfig.advancedInfo.touchPanelRescueProcessA,
                                                                                                 xmlPullParser.getAttributeValue(null, "val"));
                            if (sipConfig.advancedInfo.touchPanelRescueProcessA < 0 || sipConfig.advancedInfo.touchPanelRescueProcessA > 1) {
                                result.element = XML_TP_RESCUE_A;
                                return false;
                            } else {
                                setConfigEditableMap(sipConfig, DBItemMap.ID._TouchPanelRescueProcessA.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                                // 変更時ログ出力
                                if (currentValue != sipConfig.advancedInfo.touchPanelRescueProcessA) {
                                    logger.i("Terminal Advance TouchPanelRescueProcessA " + currentValue + "->" + sipConfig.advancedInfo.touchPanelRescueProcessA);
                                }
                            }
                            break;
                        // Unrecognised child names are skipped, so an unknown setting does not
                        // fail the import.
                        default :
                            break;
                    }
                    break;

                default :
                    break;
            }
            // The parser advances after every event, handled or not, so the depth test on the next
            // iteration sees the new event. A child's END_TAG is consumed here like any other
            // event.
            try {
                xmlEventType = xmlPullParser.next();
            }
            catch (Exception e) {
                logger.e("error", e);
                // Same handling as the first read: the exception is logged and false is returned
                // without naming an element, and values already written to sipConfig stay.
                return false;
            }
        }
        // On a normal exit, xmlEventType holds the first event that was not at child depth, such
        // as the parent's END_TAG.
        return true;
    }

	/*
 * Reads terminal configuration elements from an XML pull parser and copies their integer "val"
 * attributes into a ConfigData object, or into the static MainController.audioTestSettingInfo,
 * logging each value that changes. Leaf readers use the attributes of the start tag the parser is
 * already on and leave the parser there. Group readers advance through the child elements one
 * level below the current tag and stop at the first event at another depth. All readers share the
 * xmlEventType field, which holds the last event returned by next(). They report a bad value by
 * returning false and naming the element in the error info.
 */
/**
 * Each reader takes the parser, its target ConfigData, a shared TerminalInportChk and the error
 * info; xmlEventType and logger are the only instance fields they touch directly, so two imports
 * running on one instance would overwrite each other's event state.
 */

    /*
     * for Terminal AudioTestSetting tag read
     */
    private boolean readTerminalAudioTestSettingInfo(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // Children sit one level deeper than the tag the parser is on now; e.g. called on
        // AudioTestSetting at depth 3, children are read at depth 4 and the loop ends at the
        // parent's end tag, which reports depth 3.
        int element = pullPerser.getDepth() + 1;
        try {
            // Step off the parent start tag first; if next() throws, the group ends with false,
            // and any fields already written stay written.
            xmlEventType = pullPerser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // A child's start and end tags both report the child depth, so each child takes at least
        // two passes, and only the start-tag pass does any work.
        while (pullPerser.getDepth() == element) {
            // If an XML element is Start_tag
            if (xmlEventType == XmlPullParser.START_TAG) {
                // Tag names map to slots 0-15; a name not listed keeps -1, matches no case below,
                // and so is skipped without error.
                int itemindex = -1; // It is error value
                switch (pullPerser.getName()) {
                    case "MinPtime":
                        itemindex = 0;
                        break;
                    case "MaxPlaybackRate":
                        itemindex = 1;
                        break;
                    case "Ptime":
                        itemindex = 2;
                        break;
                    case "SendLostEnable":
                        itemindex = 3;
                        break;
                    case "SendLostInterval":
                        itemindex = 4;
                        break;
                    case "SendLostSize":
                        itemindex = 5;
                        break;
                    case "SendDelayEnable":
                        itemindex = 6;
                        break;
                    case "SendDelayInterval":
                        itemindex = 7;
                        break;
                    case "SendDelaySize":
                        itemindex = 8;
                        break;
                    case "SendDelayLostSize":
                        itemindex = 9;
                        break;
                    case "SendOverlapEnable":
                        itemindex = 10;
                        break;
                    case "SendOverlapInterval":
                        itemindex = 11;
                        break;
                    case "SendReplaceEnable":
                        itemindex = 12;
                        break;
                    case "SendReplaceInterval":
                        itemindex = 13;
                        break;
                    case "SendReplaceSize":
                        itemindex = 14;
                        break;
                    case "SendMenuett":
                        itemindex = 15;
                        break;
                }
                // value before the import, used for the change log
                int radix;
                // Unlike the other readers, this group writes into the static
                // MainController.audioTestSettingInfo rather than configData, with no range check
                // and no editable flag; the previous value is passed to getStringToInteger and
                // printed as the "before" half of each change line.
                switch (itemindex) {
                    case 0: // MinPtime
                        radix = MainController.audioTestSettingInfo.minptime;
                        MainController.audioTestSettingInfo.minptime = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting MinPtime " + radix + "->" + MainController.audioTestSettingInfo.minptime);
                        break;
                    case 1: // MaxPlaybackRate
                        radix = MainController.audioTestSettingInfo.maxplaybackrate;
                        MainController.audioTestSettingInfo.maxplaybackrate = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting MaxPlaybackRate " + radix + "->" + MainController.audioTestSettingInfo.maxplaybackrate);
                        break;
                    case 2: // Ptime
                        radix = MainController.audioTestSettingInfo.ptime;
                        MainController.audioTestSettingInfo.ptime = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting Ptime " + radix + "->" + MainController.audioTestSettingInfo.ptime);
                        break;
                    case 3: // SendLostEnable
                        radix = MainController.audioTestSettingInfo.sendLostEnable;
                        MainController.audioTestSettingInfo.sendLostEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendLostEnable " + radix + "->" + MainController.audioTestSettingInfo.sendLostEnable);
                        break;
                    case 4: // SendLostInterval
                        radix = MainController.audioTestSettingInfo.sendLostInterval;
                        MainController.audioTestSettingInfo.sendLostInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendLostInterval " + radix + "->" + MainController.audioTestSettingInfo.sendLostInterval);
                        break;
                    case 5: // SendLostSize
                        radix = MainController.audioTestSettingInfo.sendLostSize;
                        MainController.audioTestSettingInfo.sendLostSize = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendLostSize " + radix + "->" + MainController.audioTestSettingInfo.sendLostSize);
                        break;
                    case 6: // SendDelayEnable
                        radix = MainController.audioTestSettingInfo.sendDelayEnable;
                        MainController.audioTestSettingInfo.sendDelayEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelayEnable " + radix + "->" + MainController.audioTestSettingInfo.sendDelayEnable);
                        break;
                    case 7: // SendDelayInterval
                        radix = MainController.audioTestSettingInfo.sendDelayInterval;
                        MainController.audioTestSettingInfo.sendDelayInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelayInterval " + radix + "->" + MainController.audioTestSettingInfo.sendDelayInterval);
                        break;
                    case 8: // SendDelaySize
                        radix = MainController.audioTestSettingInfo.sendDelaySize;
                        MainController.audioTestSettingInfo.sendDelaySize= getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelaySize " + radix + "->" + MainController.audioTestSettingInfo.sendDelaySize);
                        break;
                    case 9: // SendDelayLostSize
                        radix = MainController.audioTestSettingInfo.sendDelayLostSize;
                        MainController.audioTestSettingInfo.sendDelayLostSize = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendDelayLostSize " + radix + "->" + MainController.audioTestSettingInfo.sendDelayLostSize);
                        break;
                    case 10: // SendOverlapEnable
                        radix = MainController.audioTestSettingInfo.sendOverlapEnable;
                        MainController.audioTestSettingInfo.sendOverlapEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendOverlapEnable " + radix + "->" + MainController.audioTestSettingInfo.sendOverlapEnable);
                        break;
                    case 11: // SendOverlapInterval
                        radix = MainController.audioTestSettingInfo.sendOverlapInterval;
                        MainController.audioTestSettingInfo.sendOverlapInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendOverlapInterval " + radix + "->" + MainController.audioTestSettingInfo.sendOverlapInterval);
                        break;
                    case 12: // SendReplaceEnable
                        radix = MainController.audioTestSettingInfo.sendReplaceEnable;
                        MainController.audioTestSettingInfo.sendReplaceEnable = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendReplaceEnable " + radix + "->" + MainController.audioTestSettingInfo.sendReplaceEnable);
                        break;
                    case 13: // SendReplaceInterval
                        radix = MainController.audioTestSettingInfo.sendReplaceInterval;
                        MainController.audioTestSettingInfo.sendReplaceInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendReplaceInterval " + radix + "->" + MainController.audioTestSettingInfo.sendReplaceInterval);
                        break;
                    case 14: // SendReplaceSize
                        radix = MainController.audioTestSettingInfo.sendReplaceSize;
                        MainController.audioTestSettingInfo.sendReplaceSize = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendReplaceSize " + radix + "->" + MainController.audioTestSettingInfo.sendReplaceSize);
                        break;
                    case 15: // SendMenuett
                        radix = MainController.audioTestSettingInfo.sendMenuett;
                        MainController.audioTestSettingInfo.sendMenuett = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                        logger.i("Terminal AudioTestSetting SendMenuett " + radix + "->" + MainController.audioTestSettingInfo.sendMenuett);
                        break;
                }
            }
            try {
                // Advance after every event, start tag or not, so the loop always moves on; the
                // group returns true unless next() throws.
                xmlEventType = pullPerser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Reached with the parser on the first event outside the child depth, normally the
        // parent's end tag.
        return true;
    }

    /*
     * for Terminal AutoStart tag read
     */
    private boolean readTerminalAutoStart(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // Leaf reader: it works on the attributes of the start tag the caller is positioned on and
        // never calls next(), so moving past AutoStart is the caller's job.
        boolean success = true;
        // The boolean is bridged to 0/1 so it can serve as the prior value for the integer
        // conversion; e.g. enabledFlag false and val="1" give radix 1, enabledFlag becomes true
        // and the log shows false->true.
        boolean led = configData.enabledFlag;
        int radix = getStringToInteger(led ? 1 : 0, pullPerser.getAttributeValue(null, "val"));
        // A result of 0x80000000, which is Integer.MIN_VALUE as an int, is rejected the same way
        // as any value other than 0 or 1, and enabledFlag keeps its old value.
        if (0x80000000 != radix) {
            if (radix == 0 || 1 == radix) {
                configData.enabledFlag = (radix > 0) ? true : false;
                // setConfigEditableMap is called with the item ID and the editable attribute only
                // when the value has been accepted.
                setConfigEditableMap(configData, DBItemMap.ID._AutoStart.toString(), pullPerser.getAttributeValue(null, "editable"));
                if (led != configData.enabledFlag) {
                    logger.i("Terminal AutoStart " + led + "->" + configData.enabledFlag);
                }
            } else {
                success = false;
                // errorinfo.element names the rejected tag for the caller's error report.
                errorinfo.element = "AutoStart";
            }
        } else {
            success = false;
            errorinfo.element = "AutoStart";
        }
        return success;
    }

    /*
     * for Terminal BlockingIncomingCall tag read
     */
    private boolean readTerminalBlockingIncomingCall(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        boolean success = true;
        // The converted value is stored before it is checked, so on rejection the out-of-range
        // number is already in pollInterval; e.g. val="5" sets pollInterval to 5, returns false
        // and names BlockingIncomingCall.
        int radix = configData.pollInterval;
        configData.pollInterval = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
        // Accepted range is 0 through 4 inclusive; only then is the editable attribute passed on
        // and a change logged.
        if (0 <= configData.pollInterval && 4 >= configData.pollInterval) {
            setConfigEditableMap(configData, DBItemMap.ID._BlockingIncomingCall.toString(), pullPerser.getAttributeValue(null, "editable"));
            if (radix != configData.pollInterval) {
                logger.i("Terminal BlockingIncomingCall " + radix + "->" + configData.pollInterval);
            }
        } else {
            success = false;
            errorinfo.element = "BlockingIncomingCall";
        }
        return success;
    }

    /*
     * for Terminal CallKitSetting tag read
     */
    private boolean readTerminalCallKitSetting(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        boolean success = true;
        // Same depth scheme as the AudioTestSetting reader: children one level below the
        // CallKitSetting tag.
        int element = pullPerser.getDepth() + 1;
        int radix;
        try {
            xmlEventType = pullPerser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        while (pullPerser.getDepth() == element) {
            // If an XML element is Start_tag
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            } else {
                // The two names are tested one after the other; a child matching neither falls
                // through to the advance step and is skipped.
                if (pullPerser.getName().equals("RecordCallHistoryOnPhoneApp")) {
                    radix = configData.recordCallHistoryOnPhoneApp;
                    configData.recordCallHistoryOnPhoneApp = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    // Both CallKit items accept only 0 or 1, and like the leaf readers they store
                    // the new value before the check.
                    if (0 <= configData.recordCallHistoryOnPhoneApp && 1 >= configData.recordCallHistoryOnPhoneApp) {
                        setConfigEditableMap(configData, DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.recordCallHistoryOnPhoneApp) {
                            logger.i("Terminal SysTimer RecordCallHistoryOnPhoneApp " + radix + "->" + configData.recordCallHistoryOnPhoneApp);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "RecordCallHistoryOnPhoneApp";
                        // break leaves the loop with the parser still on the rejected start tag,
                        // so later siblings are not read and the method returns false.
                        break;
                    }
                }
                if (pullPerser.getName().equals("UseCallKit")) {
                    radix = configData.useCallKit;
                    configData.useCallKit = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    if (0 <= configData.useCallKit && 1 >= configData.useCallKit) {
                        setConfigEditableMap(configData, DBItemMap.ID._CallKitSettingUseCallKit.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.useCallKit) {
                            logger.i("Terminal SysTimer UseCallKit " + radix + "->" + configData.useCallKit);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "UseCallKit";
                        break;
                    }
                }
                // Reached only when no check broke out, so an accepted child moves the parser on
                // like any other event.
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
        }
        return success;
    }

    /*
     * for Terminal DisplaySetting tag read
     */
    private boolean readTerminalDisplaySetting(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // success changes to false only through one of the range checks below; a parser exception
        // returns false directly instead.
        boolean success = true;
        int element = pullPerser.getDepth() + 1;
        int radix;
        try {
            xmlEventType = pullPerser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop runs while the parser stays at the DisplaySetting child depth and ends at the
        // first event at any other depth.
        while (pullPerser.getDepth() == element) {
            // If an XML element is Start_tag
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            } else {
                if (pullPerser.getName().equals("Notification")) {
                    radix = configData.displaySetting.notification;
                    configData.displaySetting.notification = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    if (0 <= configData.displaySetting.notification && 1 >= configData.displaySetting.notification) {
                        setConfigEditableMap(configData, DBItemMap.ID._DisplaySettingNotification.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.displaySetting.notification) {
                            logger.i("Terminal DisplaySetting Notification " + radix + "->" + configData.displaySetting.notification);
                            // A changed Notification value also sets errorinfo.reinitialize to 1;
                            // an unchanged or rejected value leaves that field as it was.
                            errorinfo.reinitialize = 1;
                        }
                    } else {
                        success = false;
                        errorinfo.element = "Notification";
                        break;
                    }
                }
                if (pullPerser.getName().equals("ToastLevel")) {
                    radix = configData.displaySetting.toastLevel;
                    configData.displaySetting.toastLevel = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    // ToastLevel is the one item here whose range is 1-2 rather than 0-1; e.g.
                    // val="0" or val="3" fails with element ToastLevel.
                    if (1 <= configData.displaySetting.toastLevel && 2 >= configData.displaySetting.toastLevel) {
                        setConfigEditableMap(configData, DBItemMap.ID._DisplaySettingToastLevel.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.displaySetting.toastLevel) {
                            logger.i("Terminal DisplaySetting ToastLevel " + radix + "->" + configData.displaySetting.toastLevel);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "ToastLevel";
                        // As in the CallKit reader, break leaves the parser on the rejected tag
                        // and skips the remaining siblings.
                        break;
                    }
                }
                if (pullPerser.getName().equals("EnableCommunicationStateDisplay")) {
                    radix = configData.displaySetting.enableCommunicationStateDisplay;
                    configData.displaySetting.enableCommunicationStateDisplay = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
                    if (0 <= configData.displaySetting.enableCommunicationStateDisplay && 1 >= configData.displaySetting.enableCommunicationStateDisplay) {
                        setConfigEditableMap(configData, DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.toString(), pullPerser.getAttributeValue(null, "editable"));
                        if (radix != configData.displaySetting.enableCommunicationStateDisplay) {
                            logger.i("Terminal DisplaySetting EnableCommunicationStateDisplay " + radix + "->" + configData.displaySetting.enableCommunicationStateDisplay);
                        }
                    } else {
                        success = false;
                        errorinfo.element = "EnableCommunicationStateDisplay";
                        break;
                    }
                }
                // Runs after all three name checks, so a child whose name matches none of them is
                // skipped here.
                try {
                    xmlEventType = pullPerser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
            }
        }
        return success;
    }

    /*
     * for Terminal DoNotDisturb tag read
     */
    private boolean readTerminalDoNotDisturb(XmlPullParser pullPerser, ConfigData configData, TerminalInportChk terCheckFlag, ImportConfigureFileErrorInfo errorinfo) {
        // Leaf reader like AutoStart: the parser does not move, only 0 or 1 is accepted, and an
        // out-of-range number stays in doNotDisturb when false is returned.
        boolean success = true;
        int radix = configData.doNotDisturb;
        configData.doNotDisturb = getStringToInteger(radix, pullPerser.getAttributeValue(null, "val"));
        // Only an accepted value leads to the setConfigEditableMap call and, if the value changed,
        // to the log line.
        if (0 <= configData.doNotDisturb && 1 >= configData.doNotDisturb) {
            setConfigEditableMap(configData, DBItemMap.ID._DoNotDisturb.toString(), pullPerser.getAttributeValue(null, "editable"));
            if (radix != configData.doNotDisturb) {
                logger.i("Terminal DoNotDisturb " + radix + "->" + configData.doNotDisturb);
            }
        } else {
            success = false;
            errorinfo.element = "DoNotDisturb";
        }
        return success;
    }

	/*
 * Reads terminal settings from an XML configuration file into a ConfigData object, one element at
 * a time, using an XmlPullParser. Each reader takes the element's "val" attribute, converts it
 * with getStringToInteger or getStringToString, checks its range where one applies, and records
 * the "editable" attribute through setConfigEditableMap. It logs a line only when the value
 * actually changed. A reader returns false and names the offending element in errorResult.element
 * when a value is out of range, and returns false after logging when the parser throws. The
 * readers share the xmlEventType field, which holds the last event returned by xpp.next(). The
 * LoginSetting reader walks the element's children and sets errorResult.relogin when most of them
 * change.
 */
/**
 * The class is declared Parcelable and Cloneable. Its readers log through the logger named
 * "MainController" and advance the parser through the shared xmlEventType field, so calls that use
 * the same instance and the same parser see one another's parser position.
 */

    /*--------------------------------------------------------------------------*/
    /* Terminal DoNotDisturbNotification読み取り                                      */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalDoNotDisturbNotification(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        // The old value is kept before it is overwritten, so the change can be logged afterwards.
        // getStringToInteger receives this current value together with the raw attribute text,
        // which XmlPullParser gives as null when "val" is absent.
        int cmpFlagQ0 = conf.doNotDisturbNotification;
        conf.doNotDisturbNotification = getStringToInteger(cmpFlagQ0, xpp.getAttributeValue(null, "val"));
        // Only 0 and 1 are accepted. The check runs after the assignment, so on failure conf
        // already holds the rejected value and the editable map is left untouched. For example,
        // val="2" stores 2, sets element to "DoNotDisturbNotification" and returns false.
        if (0 > conf.doNotDisturbNotification || 1 < conf.doNotDisturbNotification) {
            errorResult.element = "DoNotDisturbNotification";
            return false;
        }
        // The editable attribute is stored under the string form of the DBItemMap ID, and this
        // happens only after the value has passed the range check.
        setConfigEditableMap(
                conf,
                DBItemMap.ID._DoNotDisturbNotification.toString(),
                xpp.getAttributeValue(null, "editable"));
        // A log line is written only on a real change. For example, a value going from 0 to 1 logs
        // "Terminal DoNotDisturbNotification 0->1", while re-importing the same value logs
        // nothing.
        if (cmpFlagQ0 != conf.doNotDisturbNotification) {
            logger.i(
                    "Terminal DoNotDisturbNotification " + cmpFlagQ0 + "->" + conf.doNotDisturbNotification);
        }
        return true;
    }

    /*--------------------------------------------------------------------------*/
    /* Terminal GroupCallRingTone読み取り                                           */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalGroupCallRingTone(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        String coarseT0 = conf.groupCallRingTone;
        // A string setting has no range to check, so this reader always returns true once the
        // value is stored.
        conf.groupCallRingTone = getStringToString(conf.groupCallRingTone, xpp.getAttributeValue(null, "val"));
        setConfigEditableMap(
                conf,
                DBItemMap.ID._GroupCallRingTone.toString(),
                xpp.getAttributeValue(null, "editable"));
        // The null test keeps equals from being called on a missing old value. As a result, a null
        // previous value is always logged, even when the new value is also null.
        if (coarseT0 == null || !coarseT0.equals(conf.groupCallRingTone)) {
            logger.i("Terminal GroupCallRingTone " + coarseT0 + "->" + conf.groupCallRingTone);
        }
        return true;
    }

    /*--------------------------------------------------------------------------*/
    /* Terminal GroupCallSortMode読み取り                                             */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalGroupCallSortMode(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        int cmpModeU0 = conf.groupCallSortMode;
        conf.groupCallSortMode = getStringToInteger(cmpModeU0, xpp.getAttributeValue(null, "val"));
        // Sort mode accepts only 0 or 1. As with the other integer readers, a rejected value stays
        // stored in conf when the method returns false.
        if (0 > conf.groupCallSortMode || 1 < conf.groupCallSortMode) {
            errorResult.element = "GroupCallSortMode";
            return false;
        }
        setConfigEditableMap(
                conf,
                DBItemMap.ID._GroupCallSortMode.toString(),
                xpp.getAttributeValue(null, "editable"));
        if (cmpModeU0 != conf.groupCallSortMode) {
            logger.i("Terminal GroupCallSortMode " + cmpModeU0 + "->" + conf.groupCallSortMode);
        }
        return true;
    }

    /*--------------------------------------------------------------------------*/
    /* Terminal LoginSetting読み取り                                                */
    /*--------------------------------------------------------------------------*/
    private boolean readTerminalLoginSetting(
            XmlPullParser xpp,
            ConfigData conf,
            TerminalInportChk inportChk,
            ImportConfigureFileErrorInfo errorResult) {
        // The parser is expected to sit on the LoginSetting start tag. Its children lie one level
        // deeper, and that depth is the only one the loop below processes.
        int orgLoginDepth = xpp.getDepth() + 1;
        try {
            // This first advance moves off the LoginSetting tag itself. If it throws, the error is
            // logged and false is returned without setting errorResult.element.
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop stops at the first event whose depth differs from the child depth, such as the
        // closing LoginSetting tag, and leaves the parser on that event for the caller.
        while (xpp.getDepth() == orgLoginDepth) {
            // Only start tags are read. Every other event is passed over by the advance at the
            // bottom of the loop.
            if (XmlPullParser.START_TAG == xmlEventType) {
                // Children are matched by exact, case-sensitive name. Any other name falls through
                // to default and is ignored without an error.
                switch (xpp.getName()) {
                    case "DisplayNameEOLCheck":
                        int cmpDisplayNameEolCheck = conf.loginSetting.displayNameEolCheck;
                        conf.loginSetting.displayNameEolCheck =
                                getStringToInteger(
                                        conf.loginSetting.displayNameEolCheck,
                                        xpp.getAttributeValue(null, "val"));
                        // The check accepts 0 or 1. On failure the method returns at once, so any
                        // later siblings are not read, while the values already written by earlier
                        // children stay in conf.
                        if (0 > conf.loginSetting.displayNameEolCheck
                                || 1 < conf.loginSetting.displayNameEolCheck) {
                            errorResult.element = "DisplayNameEOLCheck";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingDisplayNameEOLCheck.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpDisplayNameEolCheck != conf.loginSetting.displayNameEolCheck) {
                            logger.i(
                                    "Terminal LoginSetting DisplayNameEOLCheck "
                                            + cmpDisplayNameEolCheck
                                            + "->"
                                            + conf.loginSetting.displayNameEolCheck);
                            // A change here requires a new login. The flag is only ever set to 1
                            // and never cleared in this method, so one changed child among several
                            // is enough to leave it at 1.
                            errorResult.relogin = 1;
                        }
                        break;
                    case "ToHeaderCheck":
                        int cmpToHeaderCheck = conf.loginSetting.toHeaderCheck;
                        conf.loginSetting.toHeaderCheck =
                                getStringToInteger(
                                        conf.loginSetting.toHeaderCheck,
                                        xpp.getAttributeValue(null, "val"));
                        // ToHeaderCheck is the one LoginSetting child that allows three values.
                        // For example, 2 is accepted and 3 is rejected with the element name
                        // "ToHeaderCheck".
                        if (0 > conf.loginSetting.toHeaderCheck
                                || 2 < conf.loginSetting.toHeaderCheck) {
                            errorResult.element = "ToHeaderCheck";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingToHeaderCheck.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpToHeaderCheck != conf.loginSetting.toHeaderCheck) {
                            logger.i(
                                    "Terminal LoginSetting ToHeaderCheck "
                                            + cmpToHeaderCheck
                                            + "->"
                                            + conf.loginSetting.toHeaderCheck);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "TagParamAlphanum":
                        // The same pattern applies here: keep the old value, parse it, check 0..1,
                        // record editable, then log and request re-login on a change.
                        int cmpTagParamAlphanum = conf.loginSetting.tagParamAlphanum;
                        conf.loginSetting.tagParamAlphanum =
                                getStringToInteger(
                                        conf.loginSetting.tagParamAlphanum,
                                        xpp.getAttributeValue(null, "val"));
                        if (0 > conf.loginSetting.tagParamAlphanum
                                || 1 < conf.loginSetting.tagParamAlphanum) {
                            errorResult.element = "TagParamAlphanum";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingTagParamAlphanum.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpTagParamAlphanum != conf.loginSetting.tagParamAlphanum) {
                            logger.i(
                                    "Terminal LoginSetting TagParamAlphanum "
                                            + cmpTagParamAlphanum
                                            + "->"
                                            + conf.loginSetting.tagParamAlphanum);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "SV8100":
                        // The old value is kept so the change can be logged and compared
                        // afterwards.
                        int cmpSV8100 = conf.loginSetting.sv8100;
                        conf.loginSetting.sv8100 =
                                getStringToInteger(
                                        conf.loginSetting.sv8100, xpp.getAttributeValue(null, "val"));
                        // SV8100 accepts only 0 or 1. Any other value stops the whole LoginSetting
                        // read.
                        if (0 > conf.loginSetting.sv8100 || 1 < conf.loginSetting.sv8100) {
                            errorResult.element = "SV8100";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8100.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpSV8100 != conf.loginSetting.sv8100) {
                            logger.i(
                                    "Terminal LoginSetting SV8100 "
                                            + cmpSV8100
                                            + "->"
                                            + conf.loginSetting.sv8100);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "SV8100IM":
                        // The old value is kept so the change can be logged afterwards.
                        int cmpSV8100IM = conf.loginSetting.sv8100Im;
                        conf.loginSetting.sv8100Im =
                                getStringToInteger(
                                        conf.loginSetting.sv8100Im, xpp.getAttributeValue(null, "val"));
                        // SV8100IM accepts only 0 or 1. Any other value stops the whole
                        // LoginSetting read.
                        if (0 > conf.loginSetting.sv8100Im || 1 < conf.loginSetting.sv8100Im) {
                            errorResult.element = "SV8100IM";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8100IM.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        // Changes to SV8100IM are logged here, but this branch contains no
                        // errorResult.relogin assignment.
                        if (cmpSV8100IM != conf.loginSetting.sv8100Im) {
                            logger.i(
                                    "Terminal LoginSetting SV8100IM "
                                            + cmpSV8100IM
                                            + "->"
                                            + conf.loginSetting.sv8100Im);
                        }
                        break;
                    case "SV8300IM":
                        int cmpSV8300IM = conf.loginSetting.sv8300Im;
                        conf.loginSetting.sv8300Im =
                                getStringToInteger(
                                        conf.loginSetting.sv8300Im, xpp.getAttributeValue(null, "val"));
                        // SV8300IM accepts only 0 or 1.
                        if (0 > conf.loginSetting.sv8300Im || 1 < conf.loginSetting.sv8300Im) {
                            errorResult.element = "SV8300IM";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8300IM.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpSV8300IM != conf.loginSetting.sv8300Im) {
                            logger.i(
                                    "Terminal LoginSetting SV8300IM "
                                            + cmpSV8300IM
                                            + "->"
                                            + conf.loginSetting.sv8300Im);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "SV8500IM":
                        int cmpSV8500IM = conf.loginSetting.sv8500Im;
                        conf.loginSetting.sv8500Im =
                                getStringToInteger(
                                        conf.loginSetting.sv8500Im, xpp.getAttributeValue(null, "val"));
                        // SV8500IM accepts only 0 or 1.
                        if (0 > conf.loginSetting.sv8500Im || 1 < conf.loginSetting.sv8500Im) {
                            errorResult.element = "SV8500IM";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LoginSettingSV8500IM.toString(),
                                xpp.getAttributeValue(null, "editable"));
                        if (cmpSV8500IM != conf.loginSetting.sv8500Im) {
                            logger.i(
                                    "Terminal LoginSetting SV8500IM "
                                            + cmpSV8500IM
                                            + "->"
                                            + conf.loginSetting.sv8500Im);
                            errorResult.relogin = 1;
                        }
                        break;
                    case "LogoutDetectTimer":
                        // The old timer value is kept so the change can be logged after parsing.
                        int coarseLoginDetectTimer = conf.loginSetting.logoutDetectTimer;
                        conf.loginSetting.logoutDetectTimer =
                                getStringToInteger(
                                        conf.loginSetting.logoutDetectTimer,
                                        xpp.getAttributeValue(null, "val"));
                        // The accepted range is inclusive from 5000 to 60000. For example, 4999 is
                        // rejected, while 5000 and 60000 both pass.
                        if (5000 > conf.loginSetting.logoutDetectTimer
                                || 60000 < conf.loginSetting.logoutDetectTimer) {
                            errorResult.element = "LogoutDetectTimer";
                            return false;
                        }
                        setConfigEditableMap(
                                conf,
                                DBItemMap.ID._LogoutDetectTimer.toString(),
                                xpp.getAttributeValue(null, "editable"));

                        // A changed timer is logged and, like most LoginSetting children, requests
                        // a re-login.
                        if (coarseLoginDetectTimer != conf.loginSetting.logoutDetectTimer) {
                            logger.i(
                                    "Terminal LoginSetting LogoutDetectTimer "
                                            + coarseLoginDetectTimer
                                            + "->"
                                            + conf.loginSetting.logoutDetectTimer);
                            errorResult.relogin = 1;
                        }
                        break;
                    default:
                        break;
                }
            }
            try {
                // The parser advances once at the end of every pass, whether or not the event was
                // used. A parser exception ends the read with false, and values changed before
                // that point stay in conf.
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Reached only when the loop has left the child depth without a range error or a parser
        // exception.
        return true;
    }

	/*
 * Reads the PHS setting items of a terminal configuration XML document into a ConfigData and
 * checks each value against its allowed range. readTerminalPhsSetting walks the direct children of
 * the element the pull parser is on. For each known child it copies the "val" attribute into
 * configData.phsSetting, records the "editable" attribute and logs any change. A value out of
 * range stops the read, and impErrInfo.element then names the item. Some changes set
 * impErrInfo.relogin. The last parser event is kept in the instance field xmlEventType, not in a
 * local variable.
 */
/**
 * The XML Control class, dealing with terminal settings
 */

    /**
     * Returns true once the children have been read, and false if the parser throws or a value is
     * out of range. On a false return for a range error, the rejected value has already been
     * stored in configData.phsSetting, because each case assigns before it checks. The editable
     * entry and the change log for that item are then skipped.
     */
    private boolean readTerminalPhsSetting(XmlPullParser parser ,
                             ConfigData configData ,
                             TerminalInportChk terminalInportChk ,
                             ImportConfigureFileErrorInfo impErrInfo) {
        String beforeStr;
        int iVal1;
        // The parser is expected to sit on the parent start tag at depth d, so its children report
        // depth d + 1.
        int ideepLevel = parser.getDepth() + 1;//next item search depth.
        try {
            // Moves past the parent tag to its first inner event. A parser exception is logged and
            // ends the read with false.
            xmlEventType = parser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }

        // The loop runs only while events are at child depth. Start and end tags of the children
        // both report d + 1. An event at any other depth ends the loop, for example the parent end
        // tag at depth d.
        while( parser.getDepth() == ideepLevel){
            // Only START_TAG events carry the "val" and "editable" attributes. Every other event
            // type just falls through to the parser advance at the end of the loop.
            switch( xmlEventType ){
                case XmlPullParser.START_TAG:
                    String checkProductTag = parser.getName();
                    switch (checkProductTag) {
                        // Unknown tag names are ignored without error, so extra elements in the
                        // file do not fail the import.
                        default:
                            break;
                        case "Os3ExtensionNumber":
                            beforeStr = configData.phsSetting.os3ExtensionNumber;
                            configData.phsSetting.os3ExtensionNumber = getStringToString(beforeStr , parser.getAttributeValue(null, "val"));
                            // Extension numbers may be at most 32 characters long. A 33-character
                            // value returns false with impErrInfo.element set.
                            if(configData.phsSetting.os3ExtensionNumber.length() > 32){
                                impErrInfo.element = "PhsSetting Os3ExtensionNumber";
                                return false;
                            }
                            // The editable flag is recorded only after the value has passed its
                            // range check.
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs3ExtensionNumber.toString() , parser.getAttributeValue(null, "editable"));
                            // A null previous value always counts as a change. A non-null one is
                            // logged only when it differs from the new value.
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.os3ExtensionNumber))) {
                                this.logger.i("Terminal PhsSetting Os3ExtensionNumber " + beforeStr + "->" + configData.phsSetting.os3ExtensionNumber);
                            }
                            break;
                        case "Os3NumberDisplayType":
                            iVal1 = configData.phsSetting.os3NumberDisplayType;
                            configData.phsSetting.os3NumberDisplayType = getStringToInteger(iVal1 , parser.getAttributeValue(null, "val"));
                            // Display types must be 0, 1 or 2. A value of 3 or -1 returns false.
                            if( (0 > configData.phsSetting.os3NumberDisplayType) || (configData.phsSetting.os3NumberDisplayType > 2)) {
                                impErrInfo.element = "PhsSetting Os3NumberDisplayType";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs3NumberDisplayType.toString() , parser.getAttributeValue(null, "editable"));
                            if ((iVal1 != configData.phsSetting.os3NumberDisplayType)) {
                                this.logger.i("Terminal PhsSetting Os3NumberDisplayType " + iVal1 + "->" + configData.phsSetting.os3NumberDisplayType);
                            }
                            break;
                        case "Os1ExtensionNumber":
                            beforeStr = configData.phsSetting.os1ExtensionNumber;
                            configData.phsSetting.os1ExtensionNumber = getStringToString(beforeStr ,parser.getAttributeValue(null, "val"));
                            if(configData.phsSetting.os1ExtensionNumber.length() > 32){
                                impErrInfo.element = "PhsSetting Os1ExtensionNumber";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs1ExtensionNumber.toString() , parser.getAttributeValue(null, "editable"));
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.os1ExtensionNumber))) {
                                this.logger.i("Terminal PhsSetting Os1ExtensionNumber " + beforeStr + "->" + configData.phsSetting.os1ExtensionNumber);
                            }
                            break;
                        case "KeepAliveInterval":
                            iVal1 = configData.phsSetting.keepAliveInterval;
                            configData.phsSetting.keepAliveInterval = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            // The interval must be between 0 and 600 inclusive. For example, 600
                            // is accepted and 601 is rejected.
                            if((0 > configData.phsSetting.keepAliveInterval) || (configData.phsSetting.keepAliveInterval > 600)) {
                                impErrInfo.element = "PhsSetting KeepAliveInterval";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingKeepAliveInterval.toString() , parser.getAttributeValue(null, "editable"));
                            if (iVal1!= configData.phsSetting.keepAliveInterval) {
                                this.logger.i("Terminal PhsSetting KeepAliveInterval " + iVal1 + "->" + configData.phsSetting.keepAliveInterval);
                                // A changed keep-alive interval marks that a relogin is needed by
                                // setting impErrInfo.relogin to 1. Equal values leave relogin
                                // untouched.
                                impErrInfo.relogin = 1;
                            }
                            break;
                        case "Os1NumberDisplayType":
                            iVal1 = configData.phsSetting.os1NumberDisplayType;
                            configData.phsSetting.os1NumberDisplayType = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            if( (0 > configData.phsSetting.os1NumberDisplayType) || (configData.phsSetting.os1NumberDisplayType > 2)) {
                                impErrInfo.element = "PhsSetting Os1NumberDisplayType";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs1NumberDisplayType.toString() , parser.getAttributeValue(null, "editable"));
                            if ((iVal1 != configData.phsSetting.os1NumberDisplayType)) {
                                this.logger.i("Terminal PhsSetting Os1NumberDisplayType " + iVal1 + "->" + configData.phsSetting.os1NumberDisplayType);
                            }
                            break;
                        case "Os2NumberDisplayType":
                            iVal1 = configData.phsSetting.os2NumberDisplayType;
                            configData.phsSetting.os2NumberDisplayType = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            if( (0 > configData.phsSetting.os2NumberDisplayType) || (configData.phsSetting.os2NumberDisplayType > 2)) {
                                impErrInfo.element = "PhsSetting Os2NumberDisplayType";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs2NumberDisplayType.toString() , parser.getAttributeValue(null, "editable"));
                            if ((iVal1 != configData.phsSetting.os2NumberDisplayType)) {
                                this.logger.i("Terminal PhsSetting Os2NumberDisplayType " + iVal1 + "->" + configData.phsSetting.os2NumberDisplayType);
                            }
                            break;
                        case "Os2ExtensionNumber":
                            beforeStr = configData.phsSetting.os2ExtensionNumber;
                            configData.phsSetting.os2ExtensionNumber = getStringToString(beforeStr ,parser.getAttributeValue(null, "val"));
                            if(configData.phsSetting.os2ExtensionNumber.length() > 32){
                                impErrInfo.element = "PhsSetting Os2ExtensionNumber";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingOs2ExtensionNumber.toString() , parser.getAttributeValue(null, "editable"));
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.os2ExtensionNumber))) {
                                this.logger.i("Terminal PhsSetting Os2ExtensionNumber " + beforeStr + "->" + configData.phsSetting.os2ExtensionNumber);
                            }
                            break;
                        case "IncomingCallKeepAliveInterval":
                            iVal1 = configData.phsSetting.incomingCallKeepAliveInterval;
                            configData.phsSetting.incomingCallKeepAliveInterval = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            // A value of 0 is accepted without the range check. Any other value
                            // must be between 500 and 5000 inclusive. For example, 0 and 500 pass,
                            // while 300 and 5001 return false.
                            if(0 != configData.phsSetting.incomingCallKeepAliveInterval) {
                                if((500 > configData.phsSetting.incomingCallKeepAliveInterval) || (configData.phsSetting.incomingCallKeepAliveInterval > 5000)) {
                                    impErrInfo.element = "PhsSetting IncomingCallKeepAliveInterval";
                                    return false;
                                }
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.toString() , parser.getAttributeValue(null, "editable"));
                            if (iVal1 != configData.phsSetting.incomingCallKeepAliveInterval) {
                                this.logger.i("Terminal PhsSetting IncomingCallKeepAliveInterval " + iVal1 + "->" + configData.phsSetting.incomingCallKeepAliveInterval);
                                // As with KeepAliveInterval, only a real change requests a
                                // relogin.
                                impErrInfo.relogin = 1;
                            }
                            break;
                        // DeviceName has no length or range limit. Any value is stored, and a
                        // change sets relogin.
                        case "DeviceName":
                            beforeStr = configData.phsSetting.deviceName;
                            configData.phsSetting.deviceName = getStringToString(beforeStr , parser.getAttributeValue(null, "val"));
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingDeviceName.toString() , parser.getAttributeValue(null, "editable"));
                            if (((beforeStr == null) || !beforeStr.equals(configData.phsSetting.deviceName))) {
                                this.logger.i("Terminal PhsSetting DeviceName " + beforeStr + "->" + configData.phsSetting.deviceName);
                                impErrInfo.relogin = 1;
                            }
                            break;
                        case "AutoReconnect":
                            iVal1 = configData.phsSetting.autoReconnect;
                            configData.phsSetting.autoReconnect = getStringToInteger(iVal1 ,parser.getAttributeValue(null, "val"));
                            // AutoReconnect accepts only 0 or 1. Any other number returns false.
                            if( (0 > configData.phsSetting.autoReconnect) || (configData.phsSetting.autoReconnect > 1)) {
                                impErrInfo.element = "PhsSetting AutoReconnect";
                                return false;
                            }
                            setConfigEditableMap(configData , DBItemMap.ID._PhsSettingAutoReconnect.toString() , parser.getAttributeValue(null, "editable"));
                            if (iVal1 != configData.phsSetting.autoReconnect)  {
                                this.logger.i("Terminal PhsSetting AutoReconnect " + iVal1 + "->" + configData.phsSetting.autoReconnect);
                                // A changed auto-reconnect setting also sets relogin to 1.
                                impErrInfo.relogin = 1;
                            }
                            break;
                    }
            }

            try {
                // Advancing here updates both xmlEventType and the depth tested by the loop
                // condition. If this step were skipped, the loop would keep handling the same
                // event forever.
                xmlEventType = parser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // The child depth has been left without any range error, so all items read so far stay in
        // configData.
        return true;
    }

	/*
 * Reads sections of a terminal configuration XML document from an XmlPullParser into a ConfigData,
 * checking each value's range as it goes. Each reader is called with the parser on the section's
 * start tag, walks the child events by depth, and stops on the first event outside that depth. It
 * leaves the parser, and the shared xmlEventType field, on that event for the caller. A value
 * outside its range stops the reader at once: it names the offending element in the
 * ImportConfigureFileErrorInfo and returns false, as does any exception from the parser. Per-item
 * editable flags go to the config's editable map, and changes to some power values also set the
 * error object's relogin flag.
 */
	
	/**
	 * Reads the power supply management section. The parser must be on the section's start tag:
	 * that depth plus one is the depth of the child elements, and the loop runs only while events
	 * stay at exactly that depth. Each recognised child's "val" attribute goes through
	 * getStringToInteger with the field's current value as the first argument, is stored, and only
	 * then is range-checked. A rejected value is therefore already in configData when false comes
	 * back. Tags with other names are passed over.
	 */
	private boolean readTerminalPowerSupplyManagement(XmlPullParser parser, ConfigData configData, TerminalInportChk inportChk, ImportConfigureFileErrorInfo error)
	{
		int rootDeth = parser.getDepth();
		rootDeth++;
		try {
			// Step off the section's start tag so the first child is examined; a parser failure
			// here ends the read with false.
			xmlEventType = parser.next();
		}
		catch(Exception e) {
			logger.e("error", e);
			return false;
		}
		// Any event at another depth ends the loop, whether a deeper nested element or an event at
		// the section's own level; the method then returns true with the parser left on that
		// event.
		while(parser.getDepth() == rootDeth) {
			if(xmlEventType == XmlPullParser.START_TAG) {
				// Names are matched exactly and case-sensitively, and every if is tested
				// separately; a tag that repeats is applied again, so the later value wins and its
				// change is measured against the earlier one.
				if (parser.getName().equals("NetworkMaintenanceType") == true) {
					// Keep the old value so a change can be detected after parsing; for example,
					// an old value of 3 and val "5" log "3->5" and set relogin to 1.
					int status  = configData.powerSupplyManagement.networkMaintenanceType;
					configData.powerSupplyManagement.networkMaintenanceType = getStringToInteger(configData.powerSupplyManagement.networkMaintenanceType, parser.getAttributeValue(null, "val"));
					
					// NetworkMaintenanceType must be 0..34; with val "35" the field is left at 35,
					// error.element names the tag and the remaining children are not read.
					if(configData.powerSupplyManagement.networkMaintenanceType < 0 || 34 < configData.powerSupplyManagement.networkMaintenanceType ) {
						error.element = "NetworkMaintenanceType";
						return false;
					}else{
						// Only a value that passed its check gets its "editable" attribute
						// recorded, under the DBItemMap key of that item.
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageNetworkMaintenanceType.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.networkMaintenanceType ){
							logger.i("Terminal PowerSupplyManagement NetworkMaintenanceType " + status + "->" + configData.powerSupplyManagement.networkMaintenanceType);
							// Relogin is only ever set to 1 here and never cleared, so one changed
							// item among many is enough.
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("ProximityType") == true) {
					int status  = configData.powerSupplyManagement.proximityType;
					configData.powerSupplyManagement.proximityType = getStringToInteger(configData.powerSupplyManagement.proximityType, parser.getAttributeValue(null, "val"));
					
					// ProximityType accepts 0..7.
					if(configData.powerSupplyManagement.proximityType < 0 || 7 < configData.powerSupplyManagement.proximityType ) {
						error.element = "ProximityType";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageProximityType.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.proximityType ){
							logger.i("Terminal PowerSupplyManagement ProximityType " + status + "->" + configData.powerSupplyManagement.proximityType);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("RegisterTimerType") == true) {
					int status  = configData.powerSupplyManagement.registerTimerType;
					configData.powerSupplyManagement.registerTimerType = getStringToInteger(configData.powerSupplyManagement.registerTimerType, parser.getAttributeValue(null, "val"));
					
					// RegisterTimerType accepts 0..2.
					if(configData.powerSupplyManagement.registerTimerType < 0 || 2 < configData.powerSupplyManagement.registerTimerType ) {
						error.element = "RegisterTimerType";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageRegisterTimerType.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.registerTimerType ){
							logger.i("Terminal PowerSupplyManagement RegisterTimerType " + status + "->" + configData.powerSupplyManagement.registerTimerType);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("AutoWiFiRestore") == true) {
					int status  = configData.powerSupplyManagement.autoWiFiRestore;
					configData.powerSupplyManagement.autoWiFiRestore = getStringToInteger(configData.powerSupplyManagement.autoWiFiRestore, parser.getAttributeValue(null, "val"));
					
					// AutoWiFiRestore is a 0 or 1 switch.
					if(configData.powerSupplyManagement.autoWiFiRestore < 0 || 1 < configData.powerSupplyManagement.autoWiFiRestore ) {
						error.element = "AutoWiFiRestore";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageAutoWiFiRestore.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.autoWiFiRestore ){
							logger.i("Terminal PowerSupplyManagement AutoWiFiRestore " + status + "->" + configData.powerSupplyManagement.autoWiFiRestore);
							error.relogin = 1;
						}
					}
				}
				// AutoBluetoothRestore is checked to 0..1 like the other switches, but a change is
				// only logged and does not set relogin.
				if (parser.getName().equals("AutoBluetoothRestore") == true) {
					int status  = configData.powerSupplyManagement.autoBluetoothRestore;
					configData.powerSupplyManagement.autoBluetoothRestore = getStringToInteger(configData.powerSupplyManagement.autoBluetoothRestore, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.autoBluetoothRestore < 0 || 1 < configData.powerSupplyManagement.autoBluetoothRestore ) {
						error.element = "AutoBluetoothRestore";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageAutoBluetoothRestore.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.autoBluetoothRestore ){
							logger.i("Terminal PowerSupplyManagement AutoBluetoothRestore " + status + "->" + configData.powerSupplyManagement.autoBluetoothRestore);
						}
					}
				}
				if (parser.getName().equals("UDPKeepAliveInterval") == true) {
					int status  = configData.powerSupplyManagement.udpKeepAliveInterval;
					configData.powerSupplyManagement.udpKeepAliveInterval = getStringToInteger(configData.powerSupplyManagement.udpKeepAliveInterval, parser.getAttributeValue(null, "val"));
					
					// Both keep-alive intervals share the range 10..99999, so a val of "9" or
					// "100000" is rejected.
					if(10 > configData.powerSupplyManagement.udpKeepAliveInterval || 99999 < configData.powerSupplyManagement.udpKeepAliveInterval ) {
						error.element = "UDPKeepAliveInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageUDPKeepAliveInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.udpKeepAliveInterval ){
							logger.i("Terminal PowerSupplyManagement UDPKeepAliveInterval " + status + "->" + configData.powerSupplyManagement.udpKeepAliveInterval);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("TLSKeepAliveInterval") == true) {
					int status  = configData.powerSupplyManagement.tlsKeepAliveInterval;
					configData.powerSupplyManagement.tlsKeepAliveInterval = getStringToInteger(configData.powerSupplyManagement.tlsKeepAliveInterval, parser.getAttributeValue(null, "val"));
					
					// Same 10..99999 range as UDPKeepAliveInterval; a change here also sets
					// relogin.
					if(10 > configData.powerSupplyManagement.tlsKeepAliveInterval || 99999 < configData.powerSupplyManagement.tlsKeepAliveInterval ) {
						error.element = "TLSKeepAliveInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageTLSKeepAliveInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.tlsKeepAliveInterval ){
							logger.i("Terminal PowerSupplyManagement TLSKeepAliveInterval " + status + "->" + configData.powerSupplyManagement.tlsKeepAliveInterval);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("ReloginInterval") == true) {
					int status  = configData.powerSupplyManagement.reloginInterval;
					configData.powerSupplyManagement.reloginInterval = getStringToInteger(configData.powerSupplyManagement.reloginInterval, parser.getAttributeValue(null, "val"));
					
					// ReloginInterval accepts 5..300, so "4" fails while "5" and "300" pass.
					if(5 > configData.powerSupplyManagement.reloginInterval || 300 < configData.powerSupplyManagement.reloginInterval ) {
						error.element = "ReloginInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageReloginInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.reloginInterval ){
							logger.i("Terminal PowerSupplyManagement ReloginInterval " + status + "->" + configData.powerSupplyManagement.reloginInterval);
							error.relogin = 1;
						}
					}
				}
				// ReloginWifiScan, RetryWifiInterval, RetryWifiEnableNW, ULiveConnectAutoWiFiOff
				// and PushPowerSavingMode only log a change; none of them touches relogin.
				if (parser.getName().equals("ReloginWifiScan") == true) {
					int status  = configData.powerSupplyManagement.reloginWifiScan;
					configData.powerSupplyManagement.reloginWifiScan = getStringToInteger(configData.powerSupplyManagement.reloginWifiScan, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.reloginWifiScan < 0 || 1 < configData.powerSupplyManagement.reloginWifiScan ) {
						error.element = "ReloginWifiScan";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageReloginWifiScan.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.reloginWifiScan ){
							logger.i("Terminal PowerSupplyManagement ReloginWifiScan " + status + "->" + configData.powerSupplyManagement.reloginWifiScan);
						}
					}
				}
				if (parser.getName().equals("WifiScanActive") == true) {
					int status  = configData.powerSupplyManagement.wifiScanActive;
					configData.powerSupplyManagement.wifiScanActive = getStringToInteger(configData.powerSupplyManagement.wifiScanActive, parser.getAttributeValue(null, "val"));
					
					// WifiScanActive takes three values, 0..2, and a change does set relogin.
					if(configData.powerSupplyManagement.wifiScanActive < 0 || 2 < configData.powerSupplyManagement.wifiScanActive ) {
						error.element = "WifiScanActive";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageWifiScanActive.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.wifiScanActive ){
							logger.i("Terminal PowerSupplyManagement WifiScanActive " + status + "->" + configData.powerSupplyManagement.wifiScanActive);
							error.relogin = 1;
						}
					}
				}
				if (parser.getName().equals("RetryWifiInterval") == true) {
					int status  = configData.powerSupplyManagement.retryWifiInterval;
					configData.powerSupplyManagement.retryWifiInterval = getStringToInteger(configData.powerSupplyManagement.retryWifiInterval, parser.getAttributeValue(null, "val"));
					
					// RetryWifiInterval uses the same 5..300 range as ReloginInterval.
					if(5 > configData.powerSupplyManagement.retryWifiInterval || 300 < configData.powerSupplyManagement.retryWifiInterval ) {
						error.element = "RetryWifiInterval";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageRetryWifiInterval.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.retryWifiInterval ){
							logger.i("Terminal PowerSupplyManagement RetryWifiInterval " + status + "->" + configData.powerSupplyManagement.retryWifiInterval);
						}
					}
				}
				if (parser.getName().equals("RetryWifiEnableNW") == true) {
					int status  = configData.powerSupplyManagement.retryWifiEnableNW;
					configData.powerSupplyManagement.retryWifiEnableNW = getStringToInteger(configData.powerSupplyManagement.retryWifiEnableNW, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.retryWifiEnableNW < 0 || 1 < configData.powerSupplyManagement.retryWifiEnableNW ) {
						error.element = "RetryWifiEnableNW";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageRetryWifiEnableNW.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.retryWifiEnableNW ){
							logger.i("Terminal PowerSupplyManagement RetryWifiEnableNW " + status + "->" + configData.powerSupplyManagement.retryWifiEnableNW);
						}
					}
				}
				// ULiveConnectAutoWiFiOff is a 0 or 1 switch.
				if (parser.getName().equals("ULiveConnectAutoWiFiOff") == true) {
					int status  = configData.powerSupplyManagement.uLiveConnectAutoWiFiOff;
					configData.powerSupplyManagement.uLiveConnectAutoWiFiOff = getStringToInteger(configData.powerSupplyManagement.uLiveConnectAutoWiFiOff, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.uLiveConnectAutoWiFiOff < 0 || 1 < configData.powerSupplyManagement.uLiveConnectAutoWiFiOff ) {
						error.element = "ULiveConnectAutoWiFiOff";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.uLiveConnectAutoWiFiOff ){
							logger.i("Terminal PowerSupplyManagement ULiveConnectAutoWiFiOff " + status + "->" + configData.powerSupplyManagement.uLiveConnectAutoWiFiOff);
						}
					}
				}
				// PushPowerSavingMode is a 0 or 1 switch.
				if (parser.getName().equals("PushPowerSavingMode") == true) {
					int status  = configData.powerSupplyManagement.pushPowerSavingMode;
					configData.powerSupplyManagement.pushPowerSavingMode = getStringToInteger(configData.powerSupplyManagement.pushPowerSavingMode, parser.getAttributeValue(null, "val"));
					
					if(configData.powerSupplyManagement.pushPowerSavingMode < 0 || 1 < configData.powerSupplyManagement.pushPowerSavingMode ) {
						error.element = "PushPowerSavingMode";
						return false;
					}else{
						setConfigEditableMap(configData,  DBItemMap.ID._PowerManagePushPowerSavingMode.toString(), parser.getAttributeValue(null, "editable"));
						if(status != configData.powerSupplyManagement.pushPowerSavingMode ){
							logger.i("Terminal PowerSupplyManagement PushPowerSavingMode " + status + "->" + configData.powerSupplyManagement.pushPowerSavingMode);
						}
					}
				}
			}
			try {
				// Advance once per pass, whether or not the event was a recognised start tag; end
				// tags and text of the children are simply stepped over.
				xmlEventType = parser.next();
			}
			catch(Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		// Reached only when the depth changes, which means every child read so far passed its
		// check.
		return true;
		
	}
	
	/**
	 * Replaces the config's dial plans with the DialPlan elements of this section and the
	 * DialPlanRule elements under each. The parser must be on the section's start tag. Unlike the
	 * power reader, both loops here continue while the depth is at least the child depth, so
	 * elements nested further down are still walked.
	 */
	private boolean readTerminalPresetDialPlanInfo(XmlPullParser parser, ConfigData configData, TerminalInportChk inportChk, ImportConfigureFileErrorInfo error)
	{
		int rootDeth = parser.getDepth();
		rootDeth++;
		try {
			xmlEventType = parser.next();
		}
		catch(Exception e) {
			logger.e("error", e);
			return false;
		}
		
		// drop the rules of every existing dial plan, then the plans themselves
		for(int i = 0; i < configData.dialPlans.size(); i++) {
			configData.dialPlans.get(i).dialPlanRules.clear();
		}
		// The old list is emptied before any new element is checked, so a false return leaves
		// dialPlans holding only the plans completed before the failure.
		configData.dialPlans.clear();
		
		// Stops at the first event shallower than the children, such as the section's own end tag
		// or an event at its level.
		while(parser.getDepth() >= rootDeth) {
			if(xmlEventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("DialPlan") == true) {
					// A plan is added to dialPlans only after all of its rules have been read;
					// returning false partway drops the plan being built.
					DialPlanInfo dialPlan = new DialPlanInfo();
					
					dialPlan.planId = getStringToInteger(dialPlan.planId, parser.getAttributeValue(null, "id"));
					dialPlan.planName = parser.getAttributeValue(null, "name");
					// Plans read from the file always get editable and type set to 0, whatever
					// attributes they carry.
					dialPlan.editable = 0;
					dialPlan.type = 0;
					
					// Plan ids must lie in 1..100; they are not compared with earlier plans, so
					// two plans with id 7 are both kept.
					if (dialPlan.planId < 1 || 100 < dialPlan.planId) {//1..100
						logger.e("DialPlan id error [" + dialPlan.planId + "]");
						error.element = "DialPlan id";
						return false;
					}
					// A missing name becomes an empty string; a name of 65 characters or more is
					// rejected.
					if(dialPlan.planName == null){
						dialPlan.planName = "";
					}
					else if (dialPlan.planName.length() > 64) {
						logger.e("DialPlan name error [" + dialPlan.planId + "][" + dialPlan.planName + "]");
						error.element = "DialPlan name";
						return false;
					}
					
					// Rules sit one level below the DialPlan tag; the inner loop consumes events
					// until one leaves that depth, such as the plan's end tag, which the outer
					// loop then steps past.
					int dialPlanRuleNodeDepth = parser.getDepth();
					dialPlanRuleNodeDepth++;
					try {
						xmlEventType = parser.next();
					}
					catch(Exception e) {
						logger.e("error", e);
						return false;
					}
					while(parser.getDepth() >= dialPlanRuleNodeDepth) {
						if(xmlEventType == XmlPullParser.START_TAG) {
							if (parser.getName().equals("DialPlanRule") == true) {
								DialPlanRuleInfo dialPlanRule = new DialPlanRuleInfo();
								// Each rule carries its plan's id, so the plan id check above also
								// bounds it.
								dialPlanRule.planId = dialPlan.planId;
								dialPlanRule.ruleId = getStringToInteger(dialPlanRule.ruleId, parser.getAttributeValue(null, "id"));
								dialPlanRule.ruleName = parser.getAttributeValue(null, "name");
								dialPlanRule.enable = getStringToInteger(dialPlanRule.enable, parser.getAttributeValue(null, "enable"));
								// The rule type is read with 0 as the first argument and kept only
								// in this local: it decides which prefix attributes are read and
								// is not assigned to the rule here.
								int type = getStringToInteger(0, parser.getAttributeValue(null, "type"));
								dialPlanRule.pattern = parser.getAttributeValue(null, "pattern");
								dialPlanRule.editable = 0;
								
								// Rule ids are limited to 1..100 within each plan, with no check
								// for repeats.
								if (dialPlanRule.ruleId < 1 || 100 < dialPlanRule.ruleId) {//1..100
									logger.e("DialPlanRule id error [" + dialPlanRule.ruleId + "]");
									error.element = "DialPlanRule id";
									return false;
								}
								if(dialPlanRule.ruleName == null){
									dialPlanRule.ruleName = "";
								} 
								else if (dialPlanRule.ruleName.length() > 64) {
									logger.e("DialPlanRule name error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.ruleName + "]");
									error.element = "DialPlanRule name";
									return false;
								}
								// Enable must be 0 or 1, and type 0, 1 or 2; the error element
								// names the failing attribute.
								if (dialPlanRule.enable < 0 || 1 < dialPlanRule.enable) {//0..1
									logger.e("DialPlanRule enable error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.enable + "]");
									error.element = "DialPlanRule enable";
									return false;
								}
								if (type < 0 || 2 < type) {//0..2
									logger.e("DialPlanRule type error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + type + "]");
									error.element = "DialPlanRule type";
									return false;
								}
								// The pattern follows the same rule as the names: null becomes
								// empty and over 64 characters fails; its content is not checked.
								if(dialPlanRule.pattern == null){
									dialPlanRule.pattern = "";
								}
								else if (dialPlanRule.pattern.length() > 64) {
									logger.e("DialPlanRule pattern error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.pattern + "]");
									error.element = "DialPlanRule pattern";
									return false;
								}
								// Type 1 reads a single "prefix" attribute into prefixAdd, type 2
								// reads it into prefixDel, and type 0 reads prefix_add and
								// prefix_del separately; the prefix a type does not read keeps the
								// value the new rule started with.
								if(type == 1){
									dialPlanRule.prefixAdd = parser.getAttributeValue(null, "prefix");
									
								}else if (type == 2){
									dialPlanRule.prefixDel = parser.getAttributeValue(null, "prefix");
								}else{
									dialPlanRule.prefixAdd = parser.getAttributeValue(null, "prefix_add");
									dialPlanRule.prefixDel = parser.getAttributeValue(null, "prefix_del");
								}
								
								// Each prefix must be at most 64 characters and pass
								// isDialNumberOnly; a missing one becomes empty and skips that
								// check.
								if(dialPlanRule.prefixAdd == null){
									dialPlanRule.prefixAdd = "";
								}
								else if (dialPlanRule.prefixAdd.length() > 64 || isDialNumberOnly(dialPlanRule.prefixAdd) == false) {
									logger.e("DialPlanRule prefix_add error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.prefixAdd + "]");
									error.element = "DialPlanRule prefix_add";
									return false;
								}
								if(dialPlanRule.prefixDel == null){
									dialPlanRule.prefixDel = "";
								}
								else if (dialPlanRule.prefixDel.length() > 64 || isDialNumberOnly(dialPlanRule.prefixDel) == false) {
									logger.e("DialPlanRule prefix_del error [" + dialPlanRule.planId + "][" + dialPlanRule.ruleId + "][" + dialPlanRule.prefixDel + "]");
									error.element = "DialPlanRule prefix_del";
									return false;
								}
								// Only a rule that passed every check is appended, in file order.
								dialPlan.dialPlanRules.add(dialPlanRule);
							} 
						}
						try {
							// The inner advance also steps through any elements inside a
							// DialPlanRule, since the loop only requires a depth at least at the
							// rule level.
							xmlEventType = parser.next();
						}
						catch(Exception e) {
							logger.e("error", e);
							return false;
						}
					}	
					// Reached when the inner loop ends normally; the plan is stored with its rules
					// even if it had none.
					configData.dialPlans.add(dialPlan);
				} 
			}
			try {
				// This advance moves past the event that ended the inner loop, or past any event
				// that was not a DialPlan start tag.
				xmlEventType = parser.next();
			}
			catch(Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		// True means every DialPlan and DialPlanRule met was accepted and dialPlans now holds them
		// all.
		return true;
		
	}

	/*
 * Reads sections of a terminal configuration XML document with a pull parser and copies each
 * recognised value into a ConfigData object, first checking it against a fixed range or format.
 * Each section reader is entered with the parser on the section's start tag, remembers that depth,
 * and walks the child elements one level below it, reading their val attribute and passing their
 * editable attribute to setConfigEditableMap. The shared xmlEventType field carries the current
 * parser event from one step to the next. A reader returns false on a parser exception or on the
 * first bad value, naming the failing element in errInfo.element. Changed values are logged, and
 * sensor changes also set errInfo.reinitialize.
 */
	
	/**
	 * Reads the PriorityList child of a profile priority section, accepting only comma lists of
	 * distinct integers from 1 to 21; any bad entry returns false at once without touching
	 * config.profilePriority.priorityList.
	 */
	private boolean readTerminalProfilePrioritySetting(final XmlPullParser parser
	, final ConfigData config, final TerminalInportChk item , ImportConfigureFileErrorInfo errInfo) {
		boolean retflg = false;
		// Depth of the section's start tag; child tags sit one level deeper, which the loop below
		// relies on.
		int parentDepth =parser.getDepth();

		try {
			this.xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return retflg;
		}
		// From here the result stays true unless a check or a later parser step fails.
		retflg = true;

		// The loop runs only while the current event is at parentDepth+1, meaning a child's start
		// or end tag or text inside a child; any event back at the section's own depth, such as
		// its end tag, ends the loop.
		while (parser.getDepth() == (parentDepth+1)) {
			if (this.xmlEventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("PriorityList")) {
					int[] intTmp = null;
					// The current list as comma text, kept both to build the new value and to log
					// the change afterwards.
					String strTmp = DBControll.getStringFromIntListComma(config.profilePriority.priorityList);
					String strW = getStringToString(strTmp, parser.getAttributeValue(null, "val"));
					// When the resulting string is null or empty, no checks run and intTmp stays
					// null, so null is what gets stored in priorityList.
					if((strW!= null)&&(strW.length()>0)){
						intTmp = DBControll.getIntListFromStringComma(strW);
						// Each entry is checked for range and then for duplicates; for "3,1,3" the
						// range check passes, but entry 0 matches entry 2, so the method fails.
						for(int i=0;i<intTmp.length;i++){
							// each priority must be 1..21
							if((intTmp[i]<1)||(21<intTmp[i])){
								errInfo.element = "ProfilePrioritySetting" + " " + "PriorityList";
								return false;
							}
							// no priority may appear twice
							boolean chkf = false;
							// Compares entry i with every other entry, giving n*n comparisons for
							// n entries; the i!=a test keeps an entry from matching itself.
							for(int a=0;a<intTmp.length;a++){
								if(i!=a){
									if(intTmp[i]==intTmp[a]){
										chkf = true;
										break;
									}
								}
							}
							if(chkf){
								errInfo.element = "ProfilePrioritySetting" + " " + "PriorityList";
								return false;
							}
						}
					}
					// Reached only when every entry passed, so a rejected list never replaces the
					// stored one.
					config.profilePriority.priorityList = intTmp;
					setConfigEditableMap(config,DBItemMap.ID._ProfilePrioritySettingPriorityList
					.toString(),parser.getAttributeValue(null, "editable"));

					// Logs only when the comma form of the new list differs from the old text; the
					// message prints the raw string that was parsed.
					if (!strTmp.equals(DBControll.getStringFromIntListComma(intTmp))) {
						logger.i("Terminal ProfilePrioritySetting PriorityList "
									+ strTmp
									+ "->"
									+ strW);
					}
				}
			}
			
			// The parser advances once per loop pass whatever the event was; an exception here
			// returns false even though earlier children may already have been stored.
			try {
				this.xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		return retflg;
	}

	/**
	 * Reads the provisioning children: a 0/1 flag and three strings that must pass
	 * isAlphaDigitOnly and a length limit of 256 for the address and 32 for the location tag and
	 * ID.
	 */
	private boolean readTerminalProvisioningInfo(
		final XmlPullParser parser,final ConfigData config, final TerminalInportChk item
		,ImportConfigureFileErrorInfo errInfo) {

		boolean retflg = false;
		int parentDepth =parser.getDepth();

		try {
			this.xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return retflg;
		}
		retflg = true;

		while (parser.getDepth() == (parentDepth+1)) {
			if (this.xmlEventType == XmlPullParser.START_TAG) {

				// UseIEM4000
				if (parser.getName().equals("UseIEM4000")) {
					int intTmp = config.provisioningInfo.useIem4000;
					// The new value is written into config before the range check, so when the
					// check fails config keeps the rejected value.
					config.provisioningInfo.useIem4000 = getStringToInteger(intTmp,parser.getAttributeValue(null, "val"));
					if((0 >config.provisioningInfo.useIem4000)
					||(config.provisioningInfo.useIem4000 >1)){
						errInfo.element = "ProvisioningInfo UseIEM4000";
						retflg = false;
						// Leaves the loop without advancing, so the method returns false with the
						// parser still on the rejected child's start tag.
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._ProvisioningInfoUseIEM4000.toString()
					,parser.getAttributeValue(null, "editable"));
					// Logs old and new value on every read, joined by "--"; the "->" line below
					// appears only when they differ.
					logger.i("Terminal ProvisioningInfo UseIEM4000 " + intTmp + "--" + config.provisioningInfo.useIem4000);
					
					if (intTmp != config.provisioningInfo.useIem4000)
						logger.i("Terminal ProvisioningInfo UseIEM4000 " + intTmp + "->" + config.provisioningInfo.useIem4000);
				}
				
				// IEM4000Address
				if (parser.getName().equals("IEM4000Address")) {
					String strTmp = config.provisioningInfo.iem4000Address;
					// Looks up val with an empty namespace string, whereas the other lookups pass
					// null.
					config.provisioningInfo.iem4000Address = getStringToString(strTmp,parser.getAttributeValue("", "val"));
					if( (!isAlphaDigitOnly(config.provisioningInfo.iem4000Address))
					||(config.provisioningInfo.iem4000Address.length()>256) ){
						errInfo.element = "ProvisioningInfo IEM4000Address";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._ProvisioningInfoIEM4000Address.toString()
					,parser.getAttributeValue(null, "editable"));
					logger.i("Terminal ProvisioningInfo IEM4000Address " + strTmp + "--" + config.provisioningInfo.iem4000Address);
					
					// The null test comes first because strTmp may be null, and calling equals on
					// it would throw.
					if (strTmp == null || !strTmp.equals(config.provisioningInfo.iem4000Address))
						logger.i("Terminal ProvisioningInfo IEM4000Address " + strTmp + "->" + config.provisioningInfo.iem4000Address);
				}
				
				// IEM4000LocationTag
				if (parser.getName().equals("IEM4000LocationTag")) {
					String strTmp = config.provisioningInfo.iem4000LocationTag;
					config.provisioningInfo.iem4000LocationTag = getStringToString(strTmp,parser.getAttributeValue(null, "val"));
					if( (!isAlphaDigitOnly(config.provisioningInfo.iem4000LocationTag))
					||(config.provisioningInfo.iem4000LocationTag.length()>32) ){
						errInfo.element = "ProvisioningInfo IEM4000LocationTag";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.toString()
					,parser.getAttributeValue(null, "editable"));
					
					logger.i("Terminal ProvisioningInfo IEM4000LocationTag " + strTmp + "--" + config.provisioningInfo.iem4000LocationTag);
					
					if (strTmp == null || !strTmp.equals(config.provisioningInfo.iem4000LocationTag))
						logger.i("Terminal ProvisioningInfo IEM4000LocationTag " + strTmp + "->" + config.provisioningInfo.iem4000LocationTag);
				}
				
				// IEM4000ID
				if (parser.getName().equals("IEM4000ID")) {
					String strTmp = config.provisioningInfo.iem4000Id;
					config.provisioningInfo.iem4000Id = getStringToString(strTmp,parser.getAttributeValue(null, "val"));
					if( (!isAlphaDigitOnly(config.provisioningInfo.iem4000Id))
					||(config.provisioningInfo.iem4000Id.length()>32) ){
						errInfo.element = "ProvisioningInfo IEM4000ID";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._ProvisioningInfoIEM4000ID.toString()
					,parser.getAttributeValue(null, "editable"));
					
					logger.i("Terminal ProvisioningInfo IEM4000ID " + strTmp + "--" + config.provisioningInfo.iem4000Id);
					if (strTmp == null || !strTmp.equals(config.provisioningInfo.iem4000Id))
						logger.i("Terminal ProvisioningInfo IEM4000ID " + strTmp + "->" + config.provisioningInfo.iem4000Id);
				}
			}
			
			try {
				this.xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		return retflg;
	}

	/**
	 * Reads the AllowUserContactRewrite child, which must be 0 or 1, following the same
	 * depth-driven loop as the other section readers.
	 */
	private boolean readTerminalPushSetting(final XmlPullParser parser
		, final ConfigData config, final TerminalInportChk item
		, ImportConfigureFileErrorInfo errInfo) {

		boolean retflg = false;
		int parentDepth =parser.getDepth();

		try {
			this.xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return retflg;
		}
		retflg = true;

		while (parser.getDepth() == (parentDepth+1)) {
			if (this.xmlEventType == XmlPullParser.START_TAG) {

				if (parser.getName().equals("AllowUserContactRewrite")) {
					int intTmp = config.terminalPushSetting.allowUserContactRewrite;
					config.terminalPushSetting.allowUserContactRewrite = getStringToInteger(intTmp,parser.getAttributeValue(null, "val"));
					if((0 >config.terminalPushSetting.allowUserContactRewrite)
					||(config.terminalPushSetting.allowUserContactRewrite >1)){
						errInfo.element = "TerminalPushSetting AllowUserContactRewrite";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._AllowUserContactRewrite.toString()
					,parser.getAttributeValue(null, "editable"));
					// Logs only a real change; re-reading the same value still updates the
					// editable map.
					if (intTmp != config.terminalPushSetting.allowUserContactRewrite)
						logger.i("Terminal TerminalPushSetting AllowUserContactRewrite " + intTmp + "->"
									+ config.terminalPushSetting.allowUserContactRewrite);
				}
			}
	
			try {
				this.xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		return retflg;

	}
	
	
	/**
	 * Reads the val attribute of the tag the parser is already on and never advances the parser,
	 * unlike the section readers.
	 */
	private boolean readTerminalSecurityLevel(final XmlPullParser parser, final ConfigData config, final TerminalInportChk item ,ImportConfigureFileErrorInfo errInfo) {
		boolean ret = false;

		int intTmp = config.securityLevel;
		// The value is assigned before validation, so a rejected level stays in
		// config.securityLevel.
		config.securityLevel = getStringToInteger(intTmp, parser.getAttributeValue(null, "val"));

		// Accepts 0, 1 or 2; for example 3 sets errInfo.element and returns false without updating
		// the editable map.
		if((0 > config.securityLevel)||(2 < config.securityLevel) ){
			errInfo.element = "SecurityLevel";
		} else {
			ret = true;
			setConfigEditableMap(config,DBItemMap.ID._SecurityLevel.toString()
			,parser.getAttributeValue(null, "editable"));
			if (intTmp != config.securityLevel)
			logger.i("Terminal SecurityLevel "+intTmp+"->"+config.securityLevel);
		}
		return ret;
	}
	
	
	/**
	 * Reads the sensor threshold children, each with its own range; every value that actually
	 * changes also sets errInfo.reinitialize to 1.
	 */
	private boolean readTerminalSenserSetting(final XmlPullParser parser
		, final ConfigData config, final TerminalInportChk item
		, ImportConfigureFileErrorInfo errInfo) {

		boolean retflg = false;
		int parentDepth =parser.getDepth();

		try {
			this.xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return retflg;
		}
		retflg = true;
		while (parser.getDepth() == (parentDepth+1)) {
			if (this.xmlEventType == XmlPullParser.START_TAG) {

				// FaceDownThresholdGravity
				if (parser.getName().equals("FaceDownThresholdGravity")) {
					Float floatTmp = config.senserSetting.faceDownThresholdGravity;
					config.senserSetting.faceDownThresholdGravity = getStringToFloat(config.senserSetting.faceDownThresholdGravity,parser.getAttributeValue(null, "val"),3);
					// The checks are written as negated comparisons so that NaN, for which every
					// comparison is false, also counts as out of range; the accepted range is 6.0
					// to 9.0 inclusive.
					if(!(6.0F<=config.senserSetting.faceDownThresholdGravity)||!(config.senserSetting.faceDownThresholdGravity<=9.0F)){
						errInfo.element = "FaceDownThresholdGravity";
							retflg = false;
							break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingFaceDownThresholdGravity.toString()
					,parser.getAttributeValue(null, "editable"));

					// floatTmp holds the value before the read; the comparison uses its unboxed
					// float value.
					if (floatTmp.floatValue() != config.senserSetting.faceDownThresholdGravity) {
						logger.i("Terminal SenserSetting FaceDownThresholdGravity "
									+ floatTmp + "->" + config.senserSetting.faceDownThresholdGravity);
						// Set only when the value changed; re-importing an identical value leaves
						// the flag as it was.
						errInfo.reinitialize = 1;
					}
				}

				// FaceDownThresholdTime
				if (parser.getName().equals("FaceDownThresholdTime")) {
					int intTmp = config.senserSetting.faceDownThresholdTime;
					config.senserSetting.faceDownThresholdTime = getStringToInteger(intTmp,parser.getAttributeValue(null, "val"));
					// Accepts 500 to 5000 inclusive; 499 or 5001 fails. The two cancel-time
					// children and FaceUpThresholdTime below use the same bounds.
					if((500>config.senserSetting.faceDownThresholdTime)||(5000<config.senserSetting.faceDownThresholdTime)){
						errInfo.element = "FaceDownThresholdTime";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingFaceDownThresholdTime.toString()
					,parser.getAttributeValue(null, "editable"));

					if (intTmp != config.senserSetting.faceDownThresholdTime) {
						logger.i("Terminal SenserSetting FaceDownThresholdTime "
									+ intTmp + "->" + config.senserSetting.faceDownThresholdTime);
						errInfo.reinitialize = 1;
					}
				}

				// FaceDownThresholdCancelTime
				if (parser.getName().equals("FaceDownThresholdCancelTime")) {
					int intTmp = config.senserSetting.faceDownThresholdCancelTime;
					config.senserSetting.faceDownThresholdCancelTime = getStringToInteger(intTmp,parser.getAttributeValue(null, "val"));
					if((500>config.senserSetting.faceDownThresholdCancelTime)||(5000<config.senserSetting.faceDownThresholdCancelTime)){
						errInfo.element = "FaceDownThresholdCancelTime";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.toString()
					,parser.getAttributeValue(null, "editable"));

					if (intTmp != config.senserSetting.faceDownThresholdCancelTime) {
						logger.i("Terminal SenserSetting FaceDownThresholdCancelTime "
									+ intTmp
									+ "->"
									+ config.senserSetting.faceDownThresholdCancelTime);
						errInfo.reinitialize = 1;
					}
				}

				// FaceUpThresholdGravity
				if (parser.getName().equals("FaceUpThresholdGravity")) {
					Float floatTmp = config.senserSetting.faceUpThresholdGravity;
					config.senserSetting.faceUpThresholdGravity = getStringToFloat(config.senserSetting.faceUpThresholdGravity,parser.getAttributeValue(null, "val"),3);
					// The face-up upper bound is 9.5, higher than the 9.0 used for face-down.
					if(!(6.0F<=config.senserSetting.faceUpThresholdGravity)||!(config.senserSetting.faceUpThresholdGravity<=9.5F)){
						errInfo.element = "FaceUpThresholdGravity";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingFaceUpThresholdGravity.toString()
					,parser.getAttributeValue(null, "editable"));

					if (floatTmp.floatValue() != config.senserSetting.faceUpThresholdGravity) {
						logger.i("Terminal SenserSetting FaceUpThresholdGravity "
								+ floatTmp
								+ "->"
								+ config.senserSetting.faceUpThresholdGravity);
						errInfo.reinitialize = 1;
					}
				}

				// FaceUpThresholdTime
				if (parser.getName().equals("FaceUpThresholdTime")) {
					int intTmp = config.senserSetting.faceUpThresholdTime;
					config.senserSetting.faceUpThresholdTime = getStringToInteger(intTmp,parser.getAttributeValue(null, "val"));
					if((500>config.senserSetting.faceUpThresholdTime)||(5000<config.senserSetting.faceUpThresholdTime)){
						errInfo.element = "FaceUpThresholdTime";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingFaceUpThresholdTime.toString()
					,parser.getAttributeValue(null, "editable"));

					if (intTmp != config.senserSetting.faceUpThresholdTime) {
						logger.i("Terminal SenserSetting FaceUpThresholdTime "
									+ intTmp + "->" + config.senserSetting.faceUpThresholdTime);
						errInfo.reinitialize = 1;
					}
				}

				// FaceUpThresholdCancelTime
				if (parser.getName().equals("FaceUpThresholdCancelTime")) {
					int intTmp = config.senserSetting.faceUpThresholdCancelTime;
					config.senserSetting.faceUpThresholdCancelTime = getStringToInteger(intTmp,parser.getAttributeValue(null, "val"));
					if((500>config.senserSetting.faceUpThresholdCancelTime)||(5000<config.senserSetting.faceUpThresholdCancelTime)){
						errInfo.element = "FaceUpThresholdCancelTime";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.toString()
					,parser.getAttributeValue(null, "editable"));

					if (intTmp != config.senserSetting.faceUpThresholdCancelTime) {
						logger.i("Terminal SenserSetting FaceUpThresholdCancelTime "
									+ intTmp + "->"
									+ config.senserSetting.faceUpThresholdCancelTime);
						errInfo.reinitialize = 1;
					}
				}

				// SwingThresholdAcceleration
				if (parser.getName().equals("SwingThresholdAcceleration")) {
					Float floatTmp = config.senserSetting.swingThresholdAcceleration;
					config.senserSetting.swingThresholdAcceleration = getStringToFloat(config.senserSetting.swingThresholdAcceleration,parser.getAttributeValue(null, "val"),3);
					// Accepts 0.05 to 1.0 inclusive, a much smaller scale than the gravity
					// thresholds.
					if(!(0.05F<=config.senserSetting.swingThresholdAcceleration)||!(config.senserSetting.swingThresholdAcceleration<=1.0F)){
						errInfo.element = "SwingThresholdAcceleration";
						retflg = false;
						break;
					}
					setConfigEditableMap(config,DBItemMap.ID._SenserSettingSwingThresholdAcceleration.toString()
					,parser.getAttributeValue(null, "editable"));

					if (floatTmp.floatValue() != config.senserSetting.swingThresholdAcceleration) {
						logger.i("Terminal SenserSetting SwingThresholdAcceleration "
									+ floatTmp + "->"
									+ config.senserSetting.swingThresholdAcceleration);
						errInfo.reinitialize = 1;
					}
				}
			}

			// Steps to the next event; the loop condition then decides whether it still belongs to
			// this section.
			try {
				this.xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		// True only when the first advance succeeded and the loop ended without a failed check.
		return retflg;
	}

	/*
 * Reads two sections of an imported terminal configuration file from an XmlPullParser and copies
 * their values into a ConfigData. Each reader starts on a section's start tag, walks the events
 * one level below it and handles the child tags it knows. For each child tag it parses the
 * attribute values, checks their ranges and records the tag's editable attribute. A rejected value
 * stops the read with the offending element's name in importConfigErrorInfo, and any value that
 * differs from its earlier one sets the relogin flag there. The readers share the parser position
 * and the xmlEventType field with whoever calls them.
 */
/**
 * Keeps parser state in an instance field, so one instance should drive only one parse at a time.
 */

	/**
	 * ServicePorts直下の情報取得
	 * 
	 * @param parser
	 * @param outValue
	 *            取得結果保存用
	 * @param terminalInportChk
	 * @param importConfigErrorInfo
	 *            エラー要素・再ログイン要否の保存用
	 * @return 成功時true
	 */
	private boolean readTerminalServicePorts(XmlPullParser parser,
			ConfigData outValue,
			TerminalInportChk terminalInportChk,
			ImportConfigureFileErrorInfo importConfigErrorInfo) {
		// The parser sits on the ServicePorts start tag at depth d, and both the start and end
		// tags of its children report depth d + 1; for example, a start tag at depth 3 gives
		// entryLevel 4.
		int entryLevel = parser.getDepth() + 1;
		try {
			// Steps off the section's own start tag; if this read throws, the method returns false
			// without setting importConfigErrorInfo.element.
			xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}

		// The loop runs only while events stay at child depth; the first event at any other depth,
		// such as the section's end tag at depth d, ends it, and that event is left in
		// xmlEventType.
		while (parser.getDepth() == entryLevel) {
			// End tags of the children also have child depth; they fail this test and are just
			// stepped over.
			if (xmlEventType == XmlPullParser.START_TAG) {
				// Tag names other than SIP, Audio and Video match no case and are skipped.
				switch (parser.getName()) {
				case "SIP":
					// The old bounds are saved as text before parsing, so the change check below
					// can compare them with the new values.
					String beforeSIPPortMin = String.valueOf(outValue.servicePorts.sipPort.min);
					String beforeSIPPortMax = String.valueOf(outValue.servicePorts.sipPort.max);
					// getStringToInteger gets the current value as well as the attribute text.
					outValue.servicePorts.sipPort.min = getStringToInteger(
							outValue.servicePorts.sipPort.min,
							parser.getAttributeValue(null, "min"));
					outValue.servicePorts.sipPort.max = getStringToInteger(
							outValue.servicePorts.sipPort.max,
							parser.getAttributeValue(null, "max"));
					// SIP allows min equal to max; for example, 5060/5060 passes, while 5061/5060
					// fails and sets element to "ServicePorts SIP".
					if ((!checkPortRange(outValue.servicePorts.sipPort.min, 0)) || (!checkPortRange(outValue.servicePorts.sipPort.max, 0))
							|| (outValue.servicePorts.sipPort.min > outValue.servicePorts.sipPort.max)) {
						importConfigErrorInfo.element = "ServicePorts SIP";
						return false;
					}
					
					// The tag has one editable attribute, and its value is recorded for both the
					// min and the max item.
					setConfigEditableMap(outValue, DBItemMap.ID._SIPPortMin.toString(), parser.getAttributeValue(null, "editable"));
					setConfigEditableMap(outValue, DBItemMap.ID._SIPPortMax.toString(), parser.getAttributeValue(null, "editable"));

					// A change in either bound sets relogin to 1; nothing in these readers sets it
					// back, so it stays set across tags and sections.
					if (!beforeSIPPortMin.equals(String.valueOf(outValue.servicePorts.sipPort.min))) {
						logger.i("Terminal ServicePorts SIP min " + beforeSIPPortMin + "->" + String.valueOf(outValue.servicePorts.sipPort.min));
						importConfigErrorInfo.relogin = 1;
					}
					if (!beforeSIPPortMax.equals(String.valueOf(outValue.servicePorts.sipPort.max))) {
						logger.i("Terminal ServicePorts SIP max " + beforeSIPPortMax + "->" + String.valueOf(outValue.servicePorts.sipPort.max));
						importConfigErrorInfo.relogin = 1;
					}

					break;

				case "Audio":
					String beforeAudioPortMin = String.valueOf(outValue.servicePorts.audioPort.min);
					String beforeAudioPortMax = String.valueOf(outValue.servicePorts.audioPort.max);
					outValue.servicePorts.audioPort.min = getStringToInteger(
							outValue.servicePorts.audioPort.min,
							parser.getAttributeValue(null, "min"));
					outValue.servicePorts.audioPort.max = getStringToInteger(
							outValue.servicePorts.audioPort.max,
							parser.getAttributeValue(null, "max"));
					// Audio needs max to be at least min + 2; for example, 10000/10001 fails with
					// "ServicePorts Audio", while 10000/10002 passes.
					if ((!checkPortRange(outValue.servicePorts.audioPort.min, 2)) || (!checkPortRange(outValue.servicePorts.audioPort.max, 2))
							|| (!(outValue.servicePorts.audioPort.min + 1 < outValue.servicePorts.audioPort.max))) {
						importConfigErrorInfo.element = "ServicePorts Audio";
						return false;
					}

					setConfigEditableMap(outValue, DBItemMap.ID._AudioPortMin.toString(), parser.getAttributeValue(null, "editable"));
					setConfigEditableMap(outValue, DBItemMap.ID._AudioPortMax.toString(), parser.getAttributeValue(null, "editable"));

					if (!beforeAudioPortMin.equals(String.valueOf(outValue.servicePorts.audioPort.min))) {
						logger.i("Terminal ServicePorts Audio min " + beforeAudioPortMin + "->" + String.valueOf(outValue.servicePorts.audioPort.min));
						importConfigErrorInfo.relogin = 1;
					}
					if (!beforeAudioPortMax.equals(String.valueOf(outValue.servicePorts.audioPort.max))) {
						logger.i("Terminal ServicePorts Audio max " + beforeAudioPortMax + "->" + String.valueOf(outValue.servicePorts.audioPort.max));
						importConfigErrorInfo.relogin = 1;
					}

					break;

				case "Video":
					String beforeVideoPortMin = String.valueOf(outValue.servicePorts.videoPort.min);
					String beforeVideoPortMax = String.valueOf(outValue.servicePorts.videoPort.max);
					outValue.servicePorts.videoPort.min = getStringToInteger(
							outValue.servicePorts.videoPort.min,
							parser.getAttributeValue(null, "min"));
					outValue.servicePorts.videoPort.max = getStringToInteger(
							outValue.servicePorts.videoPort.max,
							parser.getAttributeValue(null, "max"));
					// Video follows the same range and gap rule as Audio and sets element to
					// "ServicePorts Video" when the check fails.
					if ((!checkPortRange(outValue.servicePorts.videoPort.min, 2)) || (!checkPortRange(outValue.servicePorts.videoPort.max, 2))
							|| (!(outValue.servicePorts.videoPort.min + 1 < outValue.servicePorts.videoPort.max))) {
						importConfigErrorInfo.element = "ServicePorts Video";
						return false;
					}

					setConfigEditableMap(outValue, DBItemMap.ID._VideoPortMin.toString(), parser.getAttributeValue(null, "editable"));
					setConfigEditableMap(outValue, DBItemMap.ID._VideoPortMax.toString(), parser.getAttributeValue(null, "editable"));

					if (!beforeVideoPortMin.equals(String.valueOf(outValue.servicePorts.videoPort.min))) {
						logger.i("Terminal ServicePorts Video min " + beforeVideoPortMin + "->" + String.valueOf(outValue.servicePorts.videoPort.min));
						importConfigErrorInfo.relogin = 1;
					}
					if (!beforeVideoPortMax.equals(String.valueOf(outValue.servicePorts.videoPort.max))) {
						logger.i("Terminal ServicePorts Video max " + beforeVideoPortMax + "->" + String.valueOf(outValue.servicePorts.videoPort.max));
						importConfigErrorInfo.relogin = 1;
					}

					break;
				}
			}
			// Moves to the next event at the end of every pass; if the read throws, the method
			// returns false without naming an element.
			try {
				xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		// A true result means the section ended normally, with every accepted value and change
		// flag written into outValue and importConfigErrorInfo.
		return true;
	}
		
	/**
	 * SoftwareAecSetting直下の情報取得
	 * 
	 * @param parser
	 * @param outValue
	 *            取得結果保存用
	 * @param terminalInportChk
	 * @param importConfigErrorInfo
	 *            エラー要素・再ログイン要否の保存用
	 * @return 成功時true
	 */
	private boolean readTerminalSoftwareAecSetting(XmlPullParser parser,
			ConfigData outValue, TerminalInportChk terminalInportChk, ImportConfigureFileErrorInfo importConfigErrorInfo) {
		// Uses the same depth scheme as the ServicePorts reader, one level below the
		// SoftwareAecSetting start tag.
		int entryLevel = parser.getDepth() + 1;
		try {
			xmlEventType = parser.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}
		// Stops at the first event outside child depth and leaves that event in xmlEventType.
		while (parser.getDepth() == entryLevel) {
			if (xmlEventType == XmlPullParser.START_TAG) {
				// The name checks are separate ifs, but one tag can match at most one of them;
				// names that match none are ignored.
				if (parser.getName().equals("Type")) {
					String beforeSoftwareAecSettingType = String.valueOf(outValue.softwareAecSetting.type);
					// The value is parsed into a local first, so outValue changes only after the
					// range check passes; for example, val="4" leaves the old type in place, sets
					// element to "SoftwareAecSetting Type" and returns false.
					int type = getStringToInteger(outValue.softwareAecSetting.type, parser.getAttributeValue(null, "val"));
					if ((type < 0) || (type > 3)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "Type";
						return false;
					} else {
						outValue.softwareAecSetting.type = type;
						// The editable attribute is recorded only for values that pass the range
						// check.
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingType.toString(), parser.getAttributeValue(null, "editable"));
					}
					// The change check compares text forms, so an accepted value equal to the old
					// one leaves relogin as it was.
					if (!beforeSoftwareAecSettingType.equals(String.valueOf(outValue.softwareAecSetting.type))) {
						logger.i("Terminal SoftwareAecSetting Type " + beforeSoftwareAecSettingType + "->" + String.valueOf(outValue.softwareAecSetting.type));
						importConfigErrorInfo.relogin = 1;
					}
				}
				if (parser.getName().equals("UseFifo")) {
					String beforeSoftwareAecSettingUseFifo = String.valueOf(outValue.softwareAecSetting.useFifo);
					int useFifo = getStringToInteger(outValue.softwareAecSetting.useFifo, parser.getAttributeValue(null, "val"));
					// UseFifo accepts only 0 or 1.
					if ((useFifo < 0) || (useFifo > 1)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "UseFifo";
						return false;
					} else {
						outValue.softwareAecSetting.useFifo = useFifo;
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingUseFifo.toString(), parser.getAttributeValue(null, "editable"));
					}
					if (!beforeSoftwareAecSettingUseFifo.equals(String.valueOf(outValue.softwareAecSetting.useFifo))) {
						logger.i("Terminal SoftwareAecSetting UseFifo " + beforeSoftwareAecSettingUseFifo + "->" + String.valueOf(outValue.softwareAecSetting.useFifo));
						importConfigErrorInfo.relogin = 1;
					}
				}
				if (parser.getName().equals("UseNs")) {
					String beforeSoftwareAecSettingUseNs = String.valueOf(outValue.softwareAecSetting.useNs);
					int useNs = getStringToInteger(outValue.softwareAecSetting.useNs, parser.getAttributeValue(null, "val"));
					// UseNs accepts only 0 or 1, like UseFifo.
					if ((useNs < 0) || (useNs > 1)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "UseNs";
						return false;
					} else {
						outValue.softwareAecSetting.useNs = useNs;
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingUseNs.toString(), parser.getAttributeValue(null, "editable"));
					}
					if (!beforeSoftwareAecSettingUseNs.equals(String.valueOf(outValue.softwareAecSetting.useNs))) {
						logger.i("Terminal SoftwareAecSetting UseNs " + beforeSoftwareAecSettingUseNs + "->" + String.valueOf(outValue.softwareAecSetting.useNs));
						importConfigErrorInfo.relogin = 1;
					}					
				}
				if (parser.getName().equals("Aggressiveness")) {
					String beforeSoftwareAecSettingAggressiveness = String.valueOf(outValue.softwareAecSetting.aggressiveness);
					int aggressiveness = getStringToInteger(outValue.softwareAecSetting.aggressiveness, parser.getAttributeValue(null, "val"));
					// Aggressiveness runs from 1 to 3, so unlike the other fields a value of 0 is
					// rejected.
					if ((1 > aggressiveness) || (aggressiveness > 3)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "Aggressiveness";
						return false;
					} else {
						outValue.softwareAecSetting.aggressiveness = aggressiveness;
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingAggressiveness.toString(), parser.getAttributeValue(null, "editable"));
					}
					if (!beforeSoftwareAecSettingAggressiveness.equals(String.valueOf(outValue.softwareAecSetting.aggressiveness))) {
						logger.i("Terminal SoftwareAecSetting Aggressiveness " + beforeSoftwareAecSettingAggressiveness + "->" + String.valueOf(outValue.softwareAecSetting.aggressiveness));
						importConfigErrorInfo.relogin = 1;
					}					
				}
				if (parser.getName().equals("TailLength")) {
					String beforeSoftwareAecSettingTailLength = String.valueOf(outValue.softwareAecSetting.tailLength);
					int tailLength = getStringToInteger(outValue.softwareAecSetting.tailLength, parser.getAttributeValue(null, "val"));
					// TailLength accepts 0 through 256, both ends included.
					if ((tailLength < 0) || (tailLength > 256)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "TailLength";
						return false;
					} else {
						outValue.softwareAecSetting.tailLength = tailLength;
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingTailLength.toString(), parser.getAttributeValue(null, "editable"));
					}
					if (!beforeSoftwareAecSettingTailLength.equals(String.valueOf(outValue.softwareAecSetting.tailLength))) {
						logger.i("Terminal SoftwareAecSetting TailLength " + beforeSoftwareAecSettingTailLength + "->" + String.valueOf(outValue.softwareAecSetting.tailLength));
						importConfigErrorInfo.relogin = 1;
					}
				}
				if (parser.getName().equals("PlayLatency")) {
					String beforeSoftwareAecSettingPlayLatency = String.valueOf(outValue.softwareAecSetting.playLatency);
					int playLatency = getStringToInteger(outValue.softwareAecSetting.playLatency, parser.getAttributeValue(null, "val"));
					// PlayLatency accepts 0 through 1000, both ends included.
					if ((playLatency < 0) || (playLatency > 1000)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "PlayLatency";
						return false;
					} else {
						outValue.softwareAecSetting.playLatency = playLatency;
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingPlayLatency.toString(), parser.getAttributeValue(null, "editable"));
					}
					if (!beforeSoftwareAecSettingPlayLatency.equals(String.valueOf(outValue.softwareAecSetting.playLatency))) {
						logger.i("Terminal SoftwareAecSetting PlayLatency " + beforeSoftwareAecSettingPlayLatency + "->" + String.valueOf(outValue.softwareAecSetting.playLatency));
						importConfigErrorInfo.relogin = 1;
					}
				}
				if (parser.getName().equals("DelayLogMetrics")) {
					String beforeSoftwareAecSettingDelayLogMetrics = String.valueOf(outValue.softwareAecSetting.delayLogMetrics);
					int delayLogMetrics = getStringToInteger(outValue.softwareAecSetting.delayLogMetrics, parser.getAttributeValue(null, "val"));
					// DelayLogMetrics has the same 0 to 1000 bounds as PlayLatency.
					if ((delayLogMetrics < 0) || (delayLogMetrics > 1000)) {
						importConfigErrorInfo.element = "SoftwareAecSetting" + " " + "DelayLogMetrics";
						return false;
					} else {
						outValue.softwareAecSetting.delayLogMetrics = delayLogMetrics;
						setConfigEditableMap(outValue, DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.toString(), parser.getAttributeValue(null, "editable"));
					}
					if (!beforeSoftwareAecSettingDelayLogMetrics.equals(String.valueOf(outValue.softwareAecSetting.delayLogMetrics))) {
						logger.i("Terminal SoftwareAecSetting DelayLogMetrics " + beforeSoftwareAecSettingDelayLogMetrics + "->" + String.valueOf(outValue.softwareAecSetting.delayLogMetrics));
						importConfigErrorInfo.relogin = 1;
					}
				}
			}
			try {
				// A read failure here also returns false, and any values accepted before it stay
				// in outValue.
				xmlEventType = parser.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}

		// Returns true once the parser has left child depth.
		return true;
	}

	/*
 * Reads two sections of a terminal settings import from an XmlPullParser into a ConfigData: the
 * audio settings section and the timer section. Each reader is entered with the parser on the
 * section's opening tag and walks the events one level deeper. For each known child element it
 * parses the val attribute into a ConfigData field, range-checks it, records the editable
 * attribute through setConfigEditableMap, and logs the value if it changed. A change also raises
 * the relogin or reinitialize flag in ImportConfigureFileErrorInfo, and a few elements mark a
 * TerminalInportChk flag as seen. The first out-of-range value stops the walk with false and names
 * the element in outErrInfo.element.
 */
/**
 * Both readers write the xmlEventType field on every step, so two parses running on one instance
 * at the same time would overwrite each other's event type.
 */

    /**
     * Walks the children of the audio settings element and applies each recognised one to
     * outConfig. It returns true when the walk leaves the child level. It returns false on a
     * parser exception, or on the first value out of range; in the range case outErrInfo.element
     * names the offending tag. Elements that came before a failure stay applied to outConfig,
     * along with their editable entries and change flags, so a false result does not roll anything
     * back.
     */
    private boolean readTerminalSysAudioSetting(XmlPullParser xmlPullParser, ConfigData outConfig, TerminalInportChk outChk, ImportConfigureFileErrorInfo outErrInfo) {
        // Children are expected one level below the depth at entry. Worked example: entered on the
        // section's opening tag at depth 2, thisDepth is 3, so child start and end tags (both
        // depth 3) keep the loop going. The section's closing tag reports depth 2 and ends the
        // loop.
        int thisDepth = (xmlPullParser.getDepth() + 1);
        try {
            // This step moves the parser off the section's own opening tag; without it the loop
            // test would see the entry depth and stop at once. If it throws, the method returns
            // false without setting outErrInfo.element.
            xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop stops at the first event whose depth differs from thisDepth. This covers the
        // section's closing tag, but also any grandchild element, which sits one level deeper.
        while (xmlPullParser.getDepth() == thisDepth) {
            // Only start tags are acted on. End tags and other events fall through to the next()
            // call at the bottom of the loop.
            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                // The switch has no default branch, so an element name not listed here is skipped
                // without error. If the same element appears twice, the later value overwrites the
                // earlier one, and the change check compares it against the earlier value.
                switch (name) {
                    case "AudioMode":
                        // The previous value is kept before the field is overwritten, so that a
                        // change can be detected and logged after validation. Every integer branch
                        // below follows this same save, parse, check, record, compare pattern.
                        int modeU_old = outConfig.audioMode;
                        // getStringToInteger receives both the current field value and the val
                        // attribute text. Its result is stored straight into outConfig before any
                        // range check.
                        outConfig.audioMode = getStringToInteger(outConfig.audioMode, xmlPullParser.getAttributeValue(null, "val"));
                        // Because the field is assigned before this test, a false return leaves
                        // the out-of-range value in outConfig.audioMode. Worked example: val "4"
                        // stores 4, fails 3 < 4, sets element to "AudioMode" and returns false.
                        if ((1 > outConfig.audioMode) || (3 < outConfig.audioMode)) {
                            outErrInfo.element = "AudioMode";
                            return false;
                        } else {
                            // The editable attribute is recorded only for values that passed the
                            // range check, and it is keyed by the DBItemMap ID name of the
                            // setting.
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioMode.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // Worked example: a previous modeU of 1 and val "2" gives 2, which is
                            // within 1 to 3. The log line reads "1->2" and relogin becomes 1. An
                            // unchanged value logs nothing and leaves the flags alone.
                            if (modeU_old != outConfig.audioMode) {
                                logger.i("Terminal SysAudioSetting AudioMode " + modeU_old + "->" + outConfig.audioMode);
                                // The readers only ever set relogin to 1 and never clear it, so
                                // one changed setting anywhere in the import is enough to leave it
                                // raised.
                                outErrInfo.relogin = 1;
                            }
                        }
                        outChk.inportCheckG = true;
                        break;
                    case "AcousticEchoCanceler":
                        int flagA0_old = outConfig.acousticEchoCanceler;
                        outConfig.acousticEchoCanceler = getStringToInteger(outConfig.acousticEchoCanceler, xmlPullParser.getAttributeValue(null, "val"));
                        // Two-state setting: only 0 and 1 pass, so val "2" or "-1" is reported as
                        // AcousticEchoCanceler.
                        if ((0 > outConfig.acousticEchoCanceler) || (1 < outConfig.acousticEchoCanceler)) {
                            outErrInfo.element = "AcousticEchoCanceler";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAcousticEchoCanceler.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagA0_old != outConfig.acousticEchoCanceler) {
                                logger.i("Terminal SysAudioSetting AcousticEchoCanceler " + flagA0_old + "->" + outConfig.acousticEchoCanceler);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferLowerSafe":
                        int countM_old = outConfig.jitterBufferLowerSafe;
                        outConfig.jitterBufferLowerSafe = getStringToInteger(outConfig.jitterBufferLowerSafe, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 200 inclusive. For example, 200 passes and 201 fails.
                        if ((0 > outConfig.jitterBufferLowerSafe) || (200 < outConfig.jitterBufferLowerSafe)) {
                            outErrInfo.element = "JitterBufferLowerSafe";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferLowerSafe.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (countM_old != outConfig.jitterBufferLowerSafe) {
                                logger.i("Terminal SysAudioSetting JitterBufferLowerSafe " + countM_old + "->" + outConfig.jitterBufferLowerSafe);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "ComfortNoisePlayGain":
                        // The previous gain is held as a boxed Float and unboxed for the
                        // comparison below. The float branches differ from the integer ones only
                        // in parsing and in how the range is tested.
                        Float comfortNoisePlayGain_old = outConfig.comfortNoisePlayGain;
                        // getStringToFloat receives the current value, the attribute text and the
                        // constant 3. The result replaces comfortNoisePlayGain before the range
                        // test.
                        outConfig.comfortNoisePlayGain = getStringToFloat(outConfig.comfortNoisePlayGain, xmlPullParser.getAttributeValue(null, "val"), 3);
                        // The test is written as the negation of "inside 0 to 1", so the bounds
                        // are inclusive. Worked example: 0.5 passes and 1.2 fails. A NaN result
                        // would also fail, because both comparisons with NaN are false.
                        if (!((0 <= outConfig.comfortNoisePlayGain) && (outConfig.comfortNoisePlayGain <= 1))) {
                            outErrInfo.element = "ComfortNoisePlayGain";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysComfortNoisePlayGain.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // floatValue() turns the comparison into a numeric one, so an equal
                            // value held in a different Float object does not count as a change.
                            if (comfortNoisePlayGain_old.floatValue() != outConfig.comfortNoisePlayGain) {
                                logger.i("Terminal SysAudioSetting ComfortNoisePlayGain " + comfortNoisePlayGain_old + "->" + outConfig.comfortNoisePlayGain);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "CopyLastDataSize":
                        int countS_old = outConfig.copyLastDataSize;
                        outConfig.copyLastDataSize = getStringToInteger(outConfig.copyLastDataSize, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 100. Any change raises relogin like most audio settings.
                        if ((0 > outConfig.copyLastDataSize) || (100 < outConfig.copyLastDataSize)) {
                            outErrInfo.element = "CopyLastDataSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysCopyLastDataSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (countS_old != outConfig.copyLastDataSize) {
                                logger.i("Terminal SysAudioSetting CopyLastDataSize " + countS_old + "->" + outConfig.copyLastDataSize);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioTrackLowLatencyModeStereo":
                        int optionZ_old = outConfig.audioTrackLowLatencyModeStereo;
                        outConfig.audioTrackLowLatencyModeStereo = getStringToInteger(outConfig.audioTrackLowLatencyModeStereo, xmlPullParser.getAttributeValue(null, "val"));
                        // Two-state flag, 0 or 1. It is checked separately from the non-stereo
                        // AudioTrackLowLatencyMode element further down.
                        if ((0 > outConfig.audioTrackLowLatencyModeStereo) || (1 < outConfig.audioTrackLowLatencyModeStereo)) {
                            outErrInfo.element = "AudioTrackLowLatencyModeStereo";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionZ_old != outConfig.audioTrackLowLatencyModeStereo) {
                                logger.i("Terminal SysAudioSetting AudioTrackLowLatencyModeStereo " + optionZ_old + "->" + outConfig.audioTrackLowLatencyModeStereo);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "RtpReceiveQueueSize":
                        int sizeV_old = outConfig.rtpReceiveQueueSize;
                        outConfig.rtpReceiveQueueSize = getStringToInteger(outConfig.rtpReceiveQueueSize, xmlPullParser.getAttributeValue(null, "val"));
                        // The lower bound here is 20, not 0. For example, val "10" is rejected and
                        // val "20" is accepted.
                        if ((20 > outConfig.rtpReceiveQueueSize) || (100 < outConfig.rtpReceiveQueueSize)) {
                            outErrInfo.element = "RtpReceiveQueueSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysRtpReceiveQueueSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (sizeV_old != outConfig.rtpReceiveQueueSize) {
                                logger.i("Terminal SysAudioSetting RtpReceiveQueueSize " + sizeV_old + "->" + outConfig.rtpReceiveQueueSize);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferControllerType":
                        int indexN_old = outConfig.jitterBufferControllerType;
                        outConfig.jitterBufferControllerType = getStringToInteger(outConfig.jitterBufferControllerType, xmlPullParser.getAttributeValue(null, "val"));
                        // Only 1 or 2 pass. A value of 0 fails even though many neighbouring flags
                        // accept it.
                        if ((1 > outConfig.jitterBufferControllerType) || (2 < outConfig.jitterBufferControllerType)) {
                            outErrInfo.element = "JitterBufferControllerType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferControllerType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (indexN_old != outConfig.jitterBufferControllerType) {
                                logger.i("Terminal SysAudioSetting JitterBufferControllerType " + indexN_old + "->" + outConfig.jitterBufferControllerType);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "NoiseSuppressor":
                        int flagB0_old = outConfig.noiseSuppressor;
                        outConfig.noiseSuppressor = getStringToInteger(outConfig.noiseSuppressor, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.noiseSuppressor) || (1 < outConfig.noiseSuppressor)) {
                            outErrInfo.element = "NoiseSuppressor";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysNoiseSuppressor.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagB0_old != outConfig.noiseSuppressor) {
                                logger.i("Terminal SysAudioSetting NoiseSuppressor " + flagB0_old + "->" + outConfig.noiseSuppressor);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferUpperSafe":
                        int lengthL_old = outConfig.jitterBufferUpperSafe;
                        outConfig.jitterBufferUpperSafe = getStringToInteger(outConfig.jitterBufferUpperSafe, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 40 to 2000. Its lower bound differs from JitterBufferLowerSafe's
                        // range of 0 to 200.
                        if ((40 > outConfig.jitterBufferUpperSafe) || (2000 < outConfig.jitterBufferUpperSafe)) {
                            outErrInfo.element = "JitterBufferUpperSafe";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferUpperSafe.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (lengthL_old != outConfig.jitterBufferUpperSafe) {
                                logger.i("Terminal SysAudioSetting JitterBufferUpperSafe " + lengthL_old + "->" + outConfig.jitterBufferUpperSafe);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioTrackWatchInterval":
                        int countC_old = outConfig.audioTrackWatchInterval;
                        outConfig.audioTrackWatchInterval = getStringToInteger(outConfig.audioTrackWatchInterval, xmlPullParser.getAttributeValue(null, "val"));
                        // Only 1 or 2 pass.
                        if ((1 > outConfig.audioTrackWatchInterval) || (2 < outConfig.audioTrackWatchInterval)) {
                            outErrInfo.element = "AudioTrackWatchInterval";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackWatchInterval.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (countC_old != outConfig.audioTrackWatchInterval) {
                                logger.i("Terminal SysAudioSetting AudioTrackWatchInterval " + countC_old + "->" + outConfig.audioTrackWatchInterval);
                                // A change here raises reinitialize instead of relogin. The same
                                // holds for AudioTrackBufferSize, AudioThreadPriority,
                                // AudioRescueProcessD and AudioSocketThreadPriority.
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "EHSType":
                        int flagD_old = outConfig.audioEhsType;
                        outConfig.audioEhsType = getStringToInteger(outConfig.audioEhsType, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.audioEhsType) || (1 < outConfig.audioEhsType)) {
                            outErrInfo.element = "EHSType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioEHSType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            // A change is logged but raises neither relogin nor reinitialize. The
                            // same holds for RtpPacketLossDetectionThreshold, Bluetooth, UseHook,
                            // ToneAudioStream and AudioRescueProcessF.
                            if (flagD_old != outConfig.audioEhsType) {
                                logger.i("Terminal SysAudioSetting EHSType " + flagD_old + "->" + outConfig.audioEhsType);
                            }
                        }
                        break;
                    case "CopyLastDataPlayMax":
                        int lengthT_old = outConfig.copyLastDataPlayMax;
                        outConfig.copyLastDataPlayMax = getStringToInteger(outConfig.copyLastDataPlayMax, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.copyLastDataPlayMax) || (100 < outConfig.copyLastDataPlayMax)) {
                            outErrInfo.element = "CopyLastDataPlayMax";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysCopyLastDataPlayMax.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (lengthT_old != outConfig.copyLastDataPlayMax) {
                                logger.i("Terminal SysAudioSetting CopyLastDataPlayMax " + lengthT_old + "->" + outConfig.copyLastDataPlayMax);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "DecLPFType":
                        int indexX_old = outConfig.audioDecLpfType;
                        outConfig.audioDecLpfType = getStringToInteger(outConfig.audioDecLpfType, xmlPullParser.getAttributeValue(null, "val"));
                        if ((1 > outConfig.audioDecLpfType) || (2 < outConfig.audioDecLpfType)) {
                            outErrInfo.element = "DecLPFType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioDecLPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (indexX_old != outConfig.audioDecLpfType) {
                                logger.i("Terminal SysAudioSetting DecLPFType " + indexX_old + "->" + outConfig.audioDecLpfType);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "RtpPacketLossDetectionThreshold":
                        int thresholdF_old = outConfig.audioRtpPacketLossDetectionThreshold;
                        outConfig.audioRtpPacketLossDetectionThreshold = getStringToInteger(outConfig.audioRtpPacketLossDetectionThreshold, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 1 to 100, so val "0" is rejected.
                        if ((1 > outConfig.audioRtpPacketLossDetectionThreshold) || (100 < outConfig.audioRtpPacketLossDetectionThreshold)) {
                            outErrInfo.element = "RtpPacketLossDetectionThreshold";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (thresholdF_old != outConfig.audioRtpPacketLossDetectionThreshold) {
                                logger.i("Terminal SysAudioSetting RtpPacketLossDetectionThreshold " + thresholdF_old + "->" + outConfig.audioRtpPacketLossDetectionThreshold);
                            }
                        }
                        break;
                    case "AudioTrackLowLatencyMode":
                        int optionY_old = outConfig.audioTrackLowLatencyMode;
                        outConfig.audioTrackLowLatencyMode = getStringToInteger(outConfig.audioTrackLowLatencyMode, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.audioTrackLowLatencyMode) || (1 < outConfig.audioTrackLowLatencyMode)) {
                            outErrInfo.element = "AudioTrackLowLatencyMode";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackLowLatencyMode.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionY_old != outConfig.audioTrackLowLatencyMode) {
                                logger.i("Terminal SysAudioSetting AudioTrackLowLatencyMode " + optionY_old + "->" + outConfig.audioTrackLowLatencyMode);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferCopyGain":
                        Float gainO_old = outConfig.jitterBufferCopyGain;
                        outConfig.jitterBufferCopyGain = getStringToFloat(outConfig.jitterBufferCopyGain, xmlPullParser.getAttributeValue(null, "val"), 3);
                        // Same inclusive 0 to 1 test as the other gains. For example, -0.1 is
                        // rejected.
                        if (!((0 <= outConfig.jitterBufferCopyGain) && (outConfig.jitterBufferCopyGain <= 1))) {
                            outErrInfo.element = "JitterBufferCopyGain";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferCopyGain.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (gainO_old.floatValue() != outConfig.jitterBufferCopyGain) {
                                logger.i("Terminal SysAudioSetting JitterBufferCopyGain " + gainO_old + "->" + outConfig.jitterBufferCopyGain);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "Bluetooth":
                        int optionX_old = outConfig.bluetooth;
                        outConfig.bluetooth = getStringToInteger(outConfig.bluetooth, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts only 0 or 1. A change is logged without raising any flag.
                        if ((0 > outConfig.bluetooth) || (1 < outConfig.bluetooth)) {
                            outErrInfo.element = "Bluetooth";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysBluetooth.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionX_old != outConfig.bluetooth) {
                                logger.i("Terminal SysAudioSetting Bluetooth " + optionX_old + "->" + outConfig.bluetooth);
                            }
                        }
                        break;
                    case "EncLPFType":
                        int indexW_old = outConfig.audioEndLpfType;
                        outConfig.audioEndLpfType = getStringToInteger(outConfig.audioEndLpfType, xmlPullParser.getAttributeValue(null, "val"));
                        if ((1 > outConfig.audioEndLpfType) || (2 < outConfig.audioEndLpfType)) {
                            outErrInfo.element = "EncLPFType";
                            return false;
                        } else {
                            // The editable attribute for EncLPFType is recorded under the key
                            // _SysAudioEndLPFType, as written.
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioEndLPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (indexW_old != outConfig.audioEndLpfType) {
                                logger.i("Terminal SysAudioSetting EncLPFType " + indexW_old + "->" + outConfig.audioEndLpfType);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "DecHPFType":
                        int flagZ_old = outConfig.audioDecHpfType;
                        outConfig.audioDecHpfType = getStringToInteger(outConfig.audioDecHpfType, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.audioDecHpfType) || (1 < outConfig.audioDecHpfType)) {
                            outErrInfo.element = "DecHPFType";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioDecHPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagZ_old != outConfig.audioDecHpfType) {
                                logger.i("Terminal SysAudioSetting DecHPFType " + flagZ_old + "->" + outConfig.audioDecHpfType);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AutomaticGainControl":
                        int flagC0_old = outConfig.automaticGainControl;
                        outConfig.automaticGainControl = getStringToInteger(outConfig.automaticGainControl, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.automaticGainControl) || (1 < outConfig.automaticGainControl)) {
                            outErrInfo.element = "AutomaticGainControl";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAutomaticGainControl.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagC0_old != outConfig.automaticGainControl) {
                                logger.i("Terminal SysAudioSetting AutomaticGainControl " + flagC0_old + "->" + outConfig.automaticGainControl);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferLowerLimit":
                        int limitK_old = outConfig.jitterBufferLowerLimit;
                        outConfig.jitterBufferLowerLimit = getStringToInteger(outConfig.jitterBufferLowerLimit, xmlPullParser.getAttributeValue(null, "val"));
                        // Shares the 0 to 200 range of JitterBufferLowerSafe, but each bound is
                        // validated on its own. No check relates this limit to the upper limit.
                        if ((0 > outConfig.jitterBufferLowerLimit) || (200 < outConfig.jitterBufferLowerLimit)) {
                            outErrInfo.element = "JitterBufferLowerLimit";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferLowerLimit.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (limitK_old != outConfig.jitterBufferLowerLimit) {
                                logger.i("Terminal SysAudioSetting JitterBufferLowerLimit " + limitK_old + "->" + outConfig.jitterBufferLowerLimit);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioTrackBufferSize":
                        int sizeB_old = outConfig.audioTrackBufferSize;
                        outConfig.audioTrackBufferSize = getStringToInteger(outConfig.audioTrackBufferSize, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 200 to 400. A change raises reinitialize.
                        if ((200 > outConfig.audioTrackBufferSize) || (400 < outConfig.audioTrackBufferSize)) {
                            outErrInfo.element = "AudioTrackBufferSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackBufferSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (sizeB_old != outConfig.audioTrackBufferSize) {
                                logger.i("Terminal SysAudioSetting AudioTrackBufferSize " + sizeB_old + "->" + outConfig.audioTrackBufferSize);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "EncHPFType":
                        int flagY_old = outConfig.audioEndHpfType;
                        outConfig.audioEndHpfType = getStringToInteger(outConfig.audioEndHpfType, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.audioEndHpfType) || (1 < outConfig.audioEndHpfType)) {
                            outErrInfo.element = "EncHPFType";
                            return false;
                        } else {
                            // The editable attribute for EncHPFType is recorded under the key
                            // _SysAudioEndHPFType, as written.
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioEndHPFType.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagY_old != outConfig.audioEndHpfType) {
                                logger.i("Terminal SysAudioSetting EncHPFType " + flagY_old + "->" + outConfig.audioEndHpfType);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferSizeMax":
                        int delayI_old = outConfig.jitterBufferSizeMax;
                        outConfig.jitterBufferSizeMax = getStringToInteger(outConfig.jitterBufferSizeMax, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 300 to 2000, which is the same range as JitterBufferUpperLimit
                        // below.
                        if ((300 > outConfig.jitterBufferSizeMax) || (2000 < outConfig.jitterBufferSizeMax)) {
                            outErrInfo.element = "JitterBufferSizeMax";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferSizeMax.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (delayI_old != outConfig.jitterBufferSizeMax) {
                                logger.i("Terminal SysAudioSetting JitterBufferSizeMax " + delayI_old + "->" + outConfig.jitterBufferSizeMax);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "SortBufferThreshold":
                        int modeP_old = outConfig.sortBufferThreshold;
                        outConfig.sortBufferThreshold = getStringToInteger(outConfig.sortBufferThreshold, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 2 to 10, so both 0 and 1 are rejected.
                        if ((2 > outConfig.sortBufferThreshold) || (10 < outConfig.sortBufferThreshold)) {
                            outErrInfo.element = "SortBufferThreshold";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysSortBufferThreshold.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (modeP_old != outConfig.sortBufferThreshold) {
                                logger.i("Terminal SysAudioSetting SortBufferThreshold " + modeP_old + "->" + outConfig.sortBufferThreshold);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "ComfortNoiseSize":
                        int stateQ_old = outConfig.comfortNoiseSize;
                        outConfig.comfortNoiseSize = getStringToInteger(outConfig.comfortNoiseSize, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 100 inclusive.
                        if ((0 > outConfig.comfortNoiseSize) || (100 < outConfig.comfortNoiseSize)) {
                            outErrInfo.element = "ComfortNoiseSize";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysComfortNoiseSize.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (stateQ_old != outConfig.comfortNoiseSize) {
                                logger.i("Terminal SysAudioSetting ComfortNoiseSize " + stateQ_old + "->" + outConfig.comfortNoiseSize);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "CopyLastDataPlayGain":
                        Float gainU_old = outConfig.copyLastDataPlayGain;
                        outConfig.copyLastDataPlayGain = getStringToFloat(outConfig.copyLastDataPlayGain, xmlPullParser.getAttributeValue(null, "val"), 3);
                        // Inclusive 0 to 1 test. For example, exactly 1.0 passes.
                        if (!((0 <= outConfig.copyLastDataPlayGain) && (outConfig.copyLastDataPlayGain <= 1))) {
                            outErrInfo.element = "CopyLastDataPlayGain";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysCopyLastDataPlayGain.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (gainU_old.floatValue() != outConfig.copyLastDataPlayGain) {
                                logger.i("Terminal SysAudioSetting CopyLastDataPlayGain " + gainU_old + "->" + outConfig.copyLastDataPlayGain);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "JitterBufferUpperLimit":
                        int limitJ_old = outConfig.jitterBufferUpperLimit;
                        outConfig.jitterBufferUpperLimit = getStringToInteger(outConfig.jitterBufferUpperLimit, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 300 to 2000. No check compares it with JitterBufferSizeMax.
                        if ((300 > outConfig.jitterBufferUpperLimit) || (2000 < outConfig.jitterBufferUpperLimit)) {
                            outErrInfo.element = "JitterBufferUpperLimit";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysJitterBufferUpperLimit.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (limitJ_old != outConfig.jitterBufferUpperLimit) {
                                logger.i("Terminal SysAudioSetting JitterBufferUpperLimit " + limitJ_old + "->" + outConfig.jitterBufferUpperLimit);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "UseHook":
                        int stateE_old = outConfig.audioUseHook;
                        outConfig.audioUseHook = getStringToInteger(outConfig.audioUseHook, xmlPullParser.getAttributeValue(null, "val"));
                        // Two-state flag. A change is logged but raises no flag.
                        if ((0 > outConfig.audioUseHook) || (1 < outConfig.audioUseHook)) {
                            outErrInfo.element = "UseHook";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioUseHook.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (stateE_old != outConfig.audioUseHook) {
                                logger.i("Terminal SysAudioSetting UseHook " + stateE_old + "->" + outConfig.audioUseHook);
                            }
                        }
                        break;
                    case "ToneAudioStream":
                        int optionW_old = outConfig.toneAudioStream;
                        outConfig.toneAudioStream = getStringToInteger(outConfig.toneAudioStream, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 1 or 2. Passing also marks inportCheckI, even when the value is
                        // unchanged.
                        if ((1 > outConfig.toneAudioStream) || (2 < outConfig.toneAudioStream)) {
                            outErrInfo.element = "ToneAudioStream";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysToneAudioStream.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (optionW_old != outConfig.toneAudioStream) {
                                logger.i("Terminal SysAudioSetting ToneAudioStream " + optionW_old + "->" + outConfig.toneAudioStream);
                            }
                        }
                        outChk.inportCheckI = true;
                        break;
                    case "AudioTrackBufferOptimization":
                        int levelA_old = outConfig.audioTrackBufferOptimization;
                        outConfig.audioTrackBufferOptimization = getStringToInteger(outConfig.audioTrackBufferOptimization, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 or 1. A change raises relogin.
                        if ((0 > outConfig.audioTrackBufferOptimization) || (1 < outConfig.audioTrackBufferOptimization)) {
                            outErrInfo.element = "AudioTrackBufferOptimization";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioTrackBufferOptimization.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (levelA_old != outConfig.audioTrackBufferOptimization) {
                                logger.i("Terminal SysAudioSetting AudioTrackBufferOptimization " + levelA_old + "->" + outConfig.audioTrackBufferOptimization);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioThreadPriority":
                        int offsetG_old = outConfig.audioThreadPriority;
                        outConfig.audioThreadPriority = getStringToInteger(outConfig.audioThreadPriority, xmlPullParser.getAttributeValue(null, "val"));
                        // Signed range of -19 to 19. For example, -20 and 20 are rejected and 0
                        // passes. A change raises reinitialize.
                        if ((-19 > outConfig.audioThreadPriority) || (19 < outConfig.audioThreadPriority)) {
                            outErrInfo.element = "AudioThreadPriority";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (offsetG_old != outConfig.audioThreadPriority) {
                                logger.i("Terminal SysAudioSetting AudioThreadPriority " + offsetG_old + "->" + outConfig.audioThreadPriority);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessA":
                        int flagD0_old = outConfig.audioRescueProcessA;
                        outConfig.audioRescueProcessA = getStringToInteger(outConfig.audioRescueProcessA, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 3.
                        if ((0 > outConfig.audioRescueProcessA) || (3 < outConfig.audioRescueProcessA)) {
                            outErrInfo.element = "AudioRescueProcessA";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessA.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagD0_old != outConfig.audioRescueProcessA) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessA " + flagD0_old + "->" + outConfig.audioRescueProcessA);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessB":
                        int enabledE0_old = outConfig.audioRescueProcessB;
                        outConfig.audioRescueProcessB = getStringToInteger(outConfig.audioRescueProcessB, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 or 1.
                        if ((0 > outConfig.audioRescueProcessB) || (1 < outConfig.audioRescueProcessB)) {
                            outErrInfo.element = "AudioRescueProcessB";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessB.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (enabledE0_old != outConfig.audioRescueProcessB) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessB " + enabledE0_old + "->" + outConfig.audioRescueProcessB);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessC":
                        int flagF0_old = outConfig.audioRescueProcessC;
                        outConfig.audioRescueProcessC = getStringToInteger(outConfig.audioRescueProcessC, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 800.
                        if ((0 > outConfig.audioRescueProcessC) || (800 < outConfig.audioRescueProcessC)) {
                            outErrInfo.element = "AudioRescueProcessC";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessC.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagF0_old != outConfig.audioRescueProcessC) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessC " + flagF0_old + "->" + outConfig.audioRescueProcessC);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessD":
                        int valueG0_old = outConfig.audioRescueProcessD;
                        outConfig.audioRescueProcessD = getStringToInteger(outConfig.audioRescueProcessD, xmlPullParser.getAttributeValue(null, "val"));
                        // Same 0 to 800 range as process C. A change raises reinitialize rather
                        // than relogin.
                        if ((0 > outConfig.audioRescueProcessD) || (800 < outConfig.audioRescueProcessD)) {
                            outErrInfo.element = "AudioRescueProcessD";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessD.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (valueG0_old != outConfig.audioRescueProcessD) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessD " + valueG0_old + "->" + outConfig.audioRescueProcessD);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessE":
                        int valueH0_old = outConfig.audioRescueProcessE;
                        outConfig.audioRescueProcessE = getStringToInteger(outConfig.audioRescueProcessE, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 20.
                        if ((0 > outConfig.audioRescueProcessE) || (20 < outConfig.audioRescueProcessE)) {
                            outErrInfo.element = "AudioRescueProcessE";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessE.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (valueH0_old != outConfig.audioRescueProcessE) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessE " + valueH0_old + "->" + outConfig.audioRescueProcessE);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessF":
                        int flagI0_old = outConfig.audioRescueProcessF;
                        outConfig.audioRescueProcessF = getStringToInteger(outConfig.audioRescueProcessF, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 or 1. A change is logged without raising any flag.
                        if ((0 > outConfig.audioRescueProcessF) || (1 < outConfig.audioRescueProcessF)) {
                            outErrInfo.element = "AudioRescueProcessF";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessF.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagI0_old != outConfig.audioRescueProcessF) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessF " + flagI0_old + "->" + outConfig.audioRescueProcessF);
                            }
                        }
                        break;
                    case "AudioRescueProcessG":
                        int flagJ0_old = outConfig.audioRescueProcessG;
                        outConfig.audioRescueProcessG = getStringToInteger(outConfig.audioRescueProcessG, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 50.
                        if ((0 > outConfig.audioRescueProcessG) || (50 < outConfig.audioRescueProcessG)) {
                            outErrInfo.element = "AudioRescueProcessG";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessG.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagJ0_old != outConfig.audioRescueProcessG) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessG " + flagJ0_old + "->" + outConfig.audioRescueProcessG);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessH":
                        int flagK0_old = outConfig.audioRescueProcessH;
                        outConfig.audioRescueProcessH = getStringToInteger(outConfig.audioRescueProcessH, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.audioRescueProcessH) || (1 < outConfig.audioRescueProcessH)) {
                            outErrInfo.element = "AudioRescueProcessH";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessH.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagK0_old != outConfig.audioRescueProcessH) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessH " + flagK0_old + "->" + outConfig.audioRescueProcessH);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessI":
                        int flagL0_old = outConfig.audioRescueProcessI;
                        outConfig.audioRescueProcessI = getStringToInteger(outConfig.audioRescueProcessI, xmlPullParser.getAttributeValue(null, "val"));
                        // Accepts 0 to 20.
                        if ((0 > outConfig.audioRescueProcessI) || (20 < outConfig.audioRescueProcessI)) {
                            outErrInfo.element = "AudioRescueProcessI";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessI.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagL0_old != outConfig.audioRescueProcessI) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessI " + flagL0_old + "->" + outConfig.audioRescueProcessI);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioRescueProcessJ":
                        int flagM0_old = outConfig.audioRescueProcessJ;
                        outConfig.audioRescueProcessJ = getStringToInteger(outConfig.audioRescueProcessJ, xmlPullParser.getAttributeValue(null, "val"));
                        if ((0 > outConfig.audioRescueProcessJ) || (1 < outConfig.audioRescueProcessJ)) {
                            outErrInfo.element = "AudioRescueProcessJ";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioRescueProcessJ.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (flagM0_old != outConfig.audioRescueProcessJ) {
                                logger.i("Terminal SysAudioSetting AudioRescueProcessJ " + flagM0_old + "->" + outConfig.audioRescueProcessJ);
                                outErrInfo.relogin = 1;
                            }
                        }
                        break;
                    case "AudioSocketThreadPriority":
                        int codeH_old = outConfig.audioSocketThreadPriority;
                        outConfig.audioSocketThreadPriority = getStringToInteger(outConfig.audioSocketThreadPriority, xmlPullParser.getAttributeValue(null, "val"));
                        // Same signed -19 to 19 range as AudioThreadPriority. A change raises
                        // reinitialize.
                        if ((-19 > outConfig.audioSocketThreadPriority) || (19 < outConfig.audioSocketThreadPriority)) {
                            outErrInfo.element = "AudioSocketThreadPriority";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioSocketThreadPriority.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (codeH_old != outConfig.audioSocketThreadPriority) {
                                logger.i("Terminal SysAudioSetting AudioSocketThreadPriority " + codeH_old + "->" + outConfig.audioSocketThreadPriority);
                                outErrInfo.reinitialize = 1;
                            }
                        }
                        break;
                    case "AudioSource":
                        int maxRetry_old = outConfig.maxRetry;
                        outConfig.maxRetry = getStringToInteger(outConfig.maxRetry, xmlPullParser.getAttributeValue(null, "val"));
                        // The AudioSource element is stored in the maxRetry field and must lie
                        // within 1 to 8. Passing also marks inportCheckH.
                        if ((1 > outConfig.maxRetry) || (8 < outConfig.maxRetry)) {
                            outErrInfo.element = "AudioSource";
                            return false;
                        } else {
                            setConfigEditableMap(outConfig, DBItemMap.ID._SysAudioSource.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                            if (maxRetry_old != outConfig.maxRetry) {
                                logger.i("Terminal SysAudioSetting AudioSource " + maxRetry_old + "->" + outConfig.maxRetry);
                                outErrInfo.relogin = 1;
                            }
                        }
                        outChk.inportCheckH = true;
                        break;
                }
            }
            // Each pass of the loop advances exactly one event here, after any handling. A parser
            // exception ends the walk with false and leaves outErrInfo.element unset by this
            // method.
            try {
                xmlEventType = xmlPullParser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Returns with the parser on the event that ended the loop, normally the section's closing
        // tag, and with xmlEventType holding that event's type.
        return true;
    }

    /**
     * Walks the children of the timer element in the same way as the audio reader. It recognises
     * two elements, returns false on a parser exception or on the first out-of-range value, and
     * never touches outChk.
     */
    private boolean readTerminalSysTimer(XmlPullParser xmlPullParser, ConfigData outConfig, TerminalInportChk outChk, ImportConfigureFileErrorInfo outErrInfo) {
        // Worked example: entered on the timer section's opening tag at depth 2, the children are
        // read at depth 3 until the closing tag brings the depth back to 2.
        int thisDepth = (xmlPullParser.getDepth() + 1);
        try {
            // Moves off the section's opening tag so that the loop starts on its first child
            // event.
            xmlEventType = xmlPullParser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop ends on any event not at the child level. A nested element inside a timer child
        // would therefore also end it.
        while (xmlPullParser.getDepth() == thisDepth) {
            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                // Plain if-tests are used instead of a switch. Because the two names differ, at
                // most one branch runs for each tag, and any other name is ignored.
                if (name.equals("WaitMakeCallResponseTimer")) {
                    int registerTimeout_old = outConfig.registerTimeout;
                    outConfig.registerTimeout = getStringToInteger(outConfig.registerTimeout, xmlPullParser.getAttributeValue(null, "val"));
                    // The WaitMakeCallResponseTimer element is stored in registerTimeout and must
                    // lie within 180 to 3600. For example, 120 is rejected, leaving 120 in the
                    // field and the element name in outErrInfo.
                    if ((180 > outConfig.registerTimeout) || (3600 < outConfig.registerTimeout)) {
                        outErrInfo.element = "WaitMakeCallResponseTimer";
                        return false;
                    } else {
                        setConfigEditableMap(outConfig, DBItemMap.ID._WaitMakeCallResponseTimer.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                        if (registerTimeout_old != outConfig.registerTimeout) {
                            logger.i("Terminal SysTimer WaitMakeCallResponseTimer " + registerTimeout_old + "->" + outConfig.registerTimeout);
                            outErrInfo.relogin = 1;
                        }
                    }
                }
                // This test also runs after the first branch has handled a tag, but it cannot
                // match the same name.
                if (name.equals("WakelockWhenReceiving")) {
                    int requestTimeout_old = outConfig.requestTimeout;
                    outConfig.requestTimeout = getStringToInteger(outConfig.requestTimeout, xmlPullParser.getAttributeValue(null, "val"));
                    // The WakelockWhenReceiving element is stored in requestTimeout and must lie
                    // within 1000 to 10000. For example, 999 is rejected and 1000 passes.
                    if ((1000 > outConfig.requestTimeout) || (10000 < outConfig.requestTimeout)) {
                        outErrInfo.element = "WakelockWhenReceiving";
                        return false;
                    } else {
                        setConfigEditableMap(outConfig, DBItemMap.ID._WakelockWhenReceiving.toString(), xmlPullParser.getAttributeValue(null, "editable"));
                        if (requestTimeout_old != outConfig.requestTimeout) {
                            logger.i("Terminal SysTimer WakelockWhenReceiving " + requestTimeout_old + "->" + outConfig.requestTimeout);
                            // A changed timer value raises relogin in the same way as most audio
                            // settings.
                            outErrInfo.relogin = 1;
                        }
                    }
                }
            }
            // Advances one event per loop pass. A parser exception ends the walk with false.
            try {
                xmlEventType = xmlPullParser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Leaves the parser on the event that ended the loop, for the caller to continue from.
        return true;
    }

	/*
 * Reads the volume and gain settings under a SysVolumeCollection element of an imported XML
 * configuration into a ConfigData object. A pull parser that sits on the collection's start tag is
 * stepped through the collection's direct children. For each recognised child tag, the spk/mic or
 * val attributes are turned into floats, range-checked and written into configData.systemVolumes,
 * and the editable attribute is recorded against the matching DBItemMap IDs. A failed check stops
 * the walk with false and names the element in ImportConfigureFileErrorInfo. Any accepted value
 * that differs from the one it replaced sets the error info's relogin to 1, and a
 * TerminalInportChk records which speaker and microphone pairs were accepted.
 */
/**
 * The xmlEventType field is shared state for this class's parsing. The reading loop advances it
 * with every parser.next() call and switches on it, so the field always holds the event the parser
 * currently sits on.
 */

        // Reads the child elements of SysVolumeCollection; any changed value requests a relogin
        private boolean readTerminalSysVolumeCollection(XmlPullParser parser, ConfigData configData, TerminalInportChk inportChk, ImportConfigureFileErrorInfo errorInfo)
        {
            // The reader expects the parser to sit on the collection's own start tag. Its direct
            // children are one level deeper, so if the collection tag is at depth 3 the loop
            // accepts events at depth 4. It stops at the first event reported at another depth,
            // such as the collection's end tag at depth 3 or a grandchild tag at depth 5.
            int layerLevel = parser.getDepth() + 1;
            // Only DialPushTone and ComfortNoise use this; it briefly holds their value while it
            // is compared with the 0 to 100 bounds.
            float changeVol = 0.0f;

            try
            {
                // Steps past the collection's start tag so the first depth test already sees a
                // child-level event. A parse or I/O failure here is logged and returns false
                // before configData or errorInfo is touched.
                this.xmlEventType = parser.next();
            } catch (Exception e)
            {
                logger.e("error",e);
                return false;
            }

            // The loop has no other exit besides the depth test and the early returns, so an empty
            // collection returns true at once and changes nothing.
            while (parser.getDepth() == layerLevel)
            {
                // Only start tags carry data. End tags, text and any other event type match no
                // case and are simply stepped over by the next() call at the bottom of the loop.
                switch (this.xmlEventType)
                {
                    case XmlPullParser.START_TAG:
                        // These hold the values stored before this element, so the new ones can be
                        // compared after assignment. The test is an exact float comparison, so 5.0
                        // replaced by 5.01 counts as a change, while a file that repeats the
                        // stored value leaves relogin alone.
                        Float oldVal;
                        Float oldValMic;
                        // Tag names must match exactly, including case. A child with any other
                        // name is skipped without error, and its settings keep their previous
                        // values.
                        switch (parser.getName())
                        {
                            case "Normal":
                                oldVal = configData.systemVolumes.NormalSpk;
                                oldValMic = configData.systemVolumes.NormalMic;
                                // Both spk and mic are stored before either is checked. When the
                                // check below fails, the out-of-range value and the other value of
                                // the pair stay in configData after false is returned.
                                configData.systemVolumes.NormalSpk = this.getStringToFloat(configData.systemVolumes.NormalSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.NormalMic = this.getStringToFloat(configData.systemVolumes.NormalMic, parser.getAttributeValue(null, "mic"), 5);
                                // checkVolumeGainRange decides the allowed range. If either value
                                // of the pair fails, the walk stops at this element and the parser
                                // is left on its start tag.
                                if (!checkVolumeGainRange(configData.systemVolumes.NormalSpk) || !checkVolumeGainRange(configData.systemVolumes.NormalMic))
                                {
                                    // Both values of the pair are logged even when only one is out
                                    // of range, so the message shows which one was rejected.
                                    logger.e("SysVolumeCollection Normal error [" + configData.systemVolumes.NormalSpk + "][" + configData.systemVolumes.NormalMic + "]");
                                    // The failing element's name goes back to the caller. relogin
                                    // is not changed on this path, but an earlier child may
                                    // already have set it to 1.
                                    errorInfo.element = "Normal";
                                    return false;
                                }
                                // A single editable attribute governs both items of the pair, so
                                // the same string is recorded against the speaker ID and the
                                // microphone ID.
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerNormal.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicNormal.toString(), parser.getAttributeValue(null, "editable"));
                                // Set only after the range check has passed, so a rejected Normal
                                // element leaves both flags false.
                                inportChk.normalSpkImported = true;
                                inportChk.normalMicImported = true;
                                // Speaker and microphone are compared separately, so a file that
                                // changes only the mic logs only the mic line but still raises
                                // relogin.
                                if (oldVal.floatValue() != configData.systemVolumes.NormalSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection NormalSpk " + oldVal + "->" + configData.systemVolumes.NormalSpk);
                                    // relogin is only ever set to 1 in this method and never
                                    // cleared, so one changed value anywhere in the collection
                                    // keeps it at 1 for the rest of the walk and on return.
                                    errorInfo.relogin = 1;
                                }

                                if (oldValMic.floatValue() != configData.systemVolumes.NormalMic)
                                {
                                    logger.i("Terminal SysVolumeCollection NormalMic " + oldValMic + "->" + configData.systemVolumes.NormalMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "Earphone":
                                oldVal = configData.systemVolumes.EarphoneSpk;
                                oldValMic = configData.systemVolumes.EarphoneMic;
                                // Earphone is stored, checked and given editable entries the same
                                // way as Normal, but no TerminalInportChk flag is raised for it.
                                configData.systemVolumes.EarphoneSpk = this.getStringToFloat(configData.systemVolumes.EarphoneSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.EarphoneMic = this.getStringToFloat(configData.systemVolumes.EarphoneMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.EarphoneSpk) || !checkVolumeGainRange(configData.systemVolumes.EarphoneMic))
                                {
                                    logger.e("SysVolumeCollection Earphone error [" + configData.systemVolumes.EarphoneSpk + "][" + configData.systemVolumes.EarphoneMic + "]");
                                    errorInfo.element = "Earphone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerEarphone.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicEarphone.toString(), parser.getAttributeValue(null, "editable"));
                                // The log line shows the old and new values side by side, for
                                // example "Terminal SysVolumeCollection EarphoneSpk 3.0->5.0".
                                if (oldVal.floatValue() != configData.systemVolumes.EarphoneSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection EarphoneSpk " + oldVal + "->" + configData.systemVolumes.EarphoneSpk);
                                    errorInfo.relogin = 1;
                                }

                                if (oldValMic.floatValue() != configData.systemVolumes.EarphoneMic)
                                {
                                    logger.i("Terminal SysVolumeCollection EarphoneMic " + oldValMic + "->" + configData.systemVolumes.EarphoneMic);
                                    errorInfo.relogin = 1;

                                }
                                break;
                            case "HandsFree":
                                oldVal = configData.systemVolumes.HandsFreeSpk;
                                oldValMic = configData.systemVolumes.HandsFreeMic;
                                // HandsFree follows the same order as Normal: store both values,
                                // check both, record editable, raise the handsFree flags, then
                                // compare with the old values.
                                configData.systemVolumes.HandsFreeSpk = this.getStringToFloat(configData.systemVolumes.HandsFreeSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.HandsFreeMic = this.getStringToFloat(configData.systemVolumes.HandsFreeMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HandsFreeSpk) || !checkVolumeGainRange(configData.systemVolumes.HandsFreeMic))
                                {
                                    logger.e("SysVolumeCollection HandsFree error [" + configData.systemVolumes.HandsFreeSpk + "][" + configData.systemVolumes.HandsFreeMic + "]");
                                    errorInfo.element = "HandsFree";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerHandsFree.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicHandsFree.toString(), parser.getAttributeValue(null, "editable"));
                                // These flags are raised before the change comparison, so they are
                                // true whether or not the values actually changed.
                                inportChk.handsFreeSpkImported = true;
                                inportChk.handsFreeMicImported = true;
                                if (oldVal.floatValue() != configData.systemVolumes.HandsFreeSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection HandsFreeSpk " + oldVal + "->" + configData.systemVolumes.HandsFreeSpk);
                                    errorInfo.relogin = 1;
                                }

                                if (oldValMic.floatValue() != configData.systemVolumes.HandsFreeMic)
                                {
                                    logger.i("Terminal SysVolumeCollection HandsFreeMic " + oldValMic + "->" + configData.systemVolumes.HandsFreeMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "BlueTooth":
                                oldVal = configData.systemVolumes.BlueToothSpk;
                                oldValMic = configData.systemVolumes.BlueToothMic;
                                // BlueTooth is the last of the three pairs that raise import
                                // flags. Its spelling in the tag, the ID names and the flags
                                // differs only in letter case.
                                configData.systemVolumes.BlueToothSpk = this.getStringToFloat(configData.systemVolumes.BlueToothSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.BlueToothMic = this.getStringToFloat(configData.systemVolumes.BlueToothMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.BlueToothSpk) || !checkVolumeGainRange(configData.systemVolumes.BlueToothMic))
                                {
                                    logger.e("SysVolumeCollection BlueTooth error [" + configData.systemVolumes.BlueToothSpk + "][" + configData.systemVolumes.BlueToothMic + "]");
                                    errorInfo.element = "BlueTooth";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerBluetooth.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicBluetooth.toString(), parser.getAttributeValue(null, "editable"));
                                // Set only when both BlueTooth values pass the range check, just
                                // as for Normal and HandsFree.
                                inportChk.blueToothSpkImported = true;
                                inportChk.blueToothMicImported = true;
                                if (oldVal.floatValue() != configData.systemVolumes.BlueToothSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection BlueToothSpk " + oldVal + "->" + configData.systemVolumes.BlueToothSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.BlueToothMic)
                                {
                                    logger.i("Terminal SysVolumeCollection BlueToothMic " + oldValMic + "->" + configData.systemVolumes.BlueToothMic);
                                    errorInfo.relogin = 1;

                                }
                                break;
                            case "EHS":
                                oldVal = configData.systemVolumes.EhsSpk;
                                oldValMic = configData.systemVolumes.EhsMic;
                                // EHS, like Earphone, updates values and editable entries but
                                // raises no import flag. HDMI and USB below behave the same way.
                                configData.systemVolumes.EhsSpk = this.getStringToFloat(configData.systemVolumes.EhsSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.EhsMic = this.getStringToFloat(configData.systemVolumes.EhsMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.EhsSpk) || !checkVolumeGainRange(configData.systemVolumes.EhsMic))
                                {
                                    logger.e("SysVolumeCollection EHS error [" + configData.systemVolumes.EhsSpk + "][" + configData.systemVolumes.EhsMic + "]");
                                    errorInfo.element = "EHS";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerEhs.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicEhs.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.EhsSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection EhsSpk " + oldVal + "->" + configData.systemVolumes.EhsSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.EhsMic)
                                {
                                    logger.i("Terminal SysVolumeCollection EhsMic " + oldValMic + "->" + configData.systemVolumes.EhsMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "HDMI":
                                oldVal = configData.systemVolumes.HdmiSpk;
                                oldValMic = configData.systemVolumes.HdmiMic;
                                // HDMI uses the same spk and mic attribute names and the same
                                // range check as the audio-path pairs above.
                                configData.systemVolumes.HdmiSpk = this.getStringToFloat(configData.systemVolumes.HdmiSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.HdmiMic = this.getStringToFloat(configData.systemVolumes.HdmiMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HdmiSpk) || !checkVolumeGainRange(configData.systemVolumes.HdmiMic))
                                {
                                    logger.e("SysVolumeCollection HDMI error [" + configData.systemVolumes.HdmiSpk + "][" + configData.systemVolumes.HdmiMic + "]");
                                    errorInfo.element = "HDMI";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerHdmi.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicHdmi.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.HdmiSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection HdmiSpk " + oldVal + "->" + configData.systemVolumes.HdmiSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.HdmiMic)
                                {
                                    logger.i("Terminal SysVolumeCollection HdmiMic " + oldValMic + "->" + configData.systemVolumes.HdmiMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "USB":
                                oldVal = configData.systemVolumes.UsbSpk;
                                oldValMic = configData.systemVolumes.UsbMic;
                                // USB values go through the same store-then-check order, so a
                                // rejected pair is still left in configData.
                                configData.systemVolumes.UsbSpk = this.getStringToFloat(configData.systemVolumes.UsbSpk, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.UsbMic = this.getStringToFloat(configData.systemVolumes.UsbMic, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.UsbSpk) || !checkVolumeGainRange(configData.systemVolumes.UsbMic))
                                {
                                    logger.e("SysVolumeCollection USB error [" + configData.systemVolumes.UsbSpk + "][" + configData.systemVolumes.UsbMic + "]");
                                    errorInfo.element = "USB";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerUsb.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicUsb.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.UsbSpk)
                                {
                                    logger.i("Terminal SysVolumeCollection UsbSpk " + oldVal + "->" + configData.systemVolumes.UsbSpk);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.UsbMic)
                                {
                                    logger.i("Terminal SysVolumeCollection UsbMic " + oldValMic + "->" + configData.systemVolumes.UsbMic);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            // The tag is matched with its leading underscore, but the name
                            // reported in errorInfo.element and in the logs is 3GOffset without
                            // it.
                            case "_3GOffset":
                                oldVal = configData.systemVolumes.Speaker3GOffset;
                                oldValMic = configData.systemVolumes.Mic3GOffset;
                                // The offset values are validated with the same
                                // checkVolumeGainRange test as the absolute volumes, not with a
                                // separate offset range.
                                configData.systemVolumes.Speaker3GOffset = this.getStringToFloat(configData.systemVolumes.Speaker3GOffset, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.Mic3GOffset = this.getStringToFloat(configData.systemVolumes.Mic3GOffset, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.Speaker3GOffset) || !checkVolumeGainRange(configData.systemVolumes.Mic3GOffset))
                                {
                                    logger.e("SysVolumeCollection 3GOffset error [" + configData.systemVolumes.Speaker3GOffset + "][" + configData.systemVolumes.Mic3GOffset + "]");
                                    errorInfo.element = "3GOffset";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeaker3GOffset.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMic3GOffset.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.Speaker3GOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection 3GOffset spk " + oldVal + "->" + configData.systemVolumes.Speaker3GOffset);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.Mic3GOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection 3GOffset mic " + oldValMic + "->" + configData.systemVolumes.Mic3GOffset);
                                    errorInfo.relogin = 1;

                                }
                                break;
                            case "PHSOffset":
                                oldVal = configData.systemVolumes.SpeakerPHSOffset;
                                oldValMic = configData.systemVolumes.MicPHSOffset;
                                // PHSOffset mirrors _3GOffset, except that its reported element
                                // name is the same as its tag.
                                configData.systemVolumes.SpeakerPHSOffset = this.getStringToFloat(configData.systemVolumes.SpeakerPHSOffset, parser.getAttributeValue(null, "spk"), 5);
                                configData.systemVolumes.MicPHSOffset = this.getStringToFloat(configData.systemVolumes.MicPHSOffset, parser.getAttributeValue(null, "mic"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.SpeakerPHSOffset) || !checkVolumeGainRange(configData.systemVolumes.MicPHSOffset))
                                {
                                    logger.e("SysVolumeCollection PHSOffset error [" + configData.systemVolumes.SpeakerPHSOffset + "][" + configData.systemVolumes.MicPHSOffset + "]");
                                    errorInfo.element = "PHSOffset";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysSpeakerPHSOffset.toString(), parser.getAttributeValue(null, "editable"));
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysMicPHSOffset.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.SpeakerPHSOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection PHSOffset spk " + oldVal + "->" + configData.systemVolumes.SpeakerPHSOffset);
                                    errorInfo.relogin = 1;
                                }
                                if (oldValMic.floatValue() != configData.systemVolumes.MicPHSOffset)
                                {
                                    logger.i("Terminal SysVolumeCollection PHSOffset mic " + oldValMic + "->" + configData.systemVolumes.MicPHSOffset);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DialPushTone":
                                // Single-value tone elements read a val attribute in place of spk
                                // and mic, and record editable against a single ID.
                                oldVal = configData.systemVolumes.DialPushTone;
                                configData.systemVolumes.DialPushTone = this.getStringToFloat(configData.systemVolumes.DialPushTone, parser.getAttributeValue(null, "val"), 5);
                                // DialPushTone is checked against a fixed inclusive range of 0 to
                                // 100 instead of checkVolumeGainRange. For example, 0.0 and 100.0
                                // pass, while -0.5 and 100.5 fail. The assignment inside the
                                // condition puts the stored value in changeVol before both bounds
                                // are tested.
                                if (!(0.0 <= (changeVol = configData.systemVolumes.DialPushTone) && changeVol <= 100.0))
                                {
                                    logger.e("SysVolumeCollection DialPushTone error [" + configData.systemVolumes.DialPushTone + "]");
                                    errorInfo.element = "DialPushTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDialPushTone.toString(), parser.getAttributeValue(null, "editable"));
                                // A rejected value has already returned above, so relogin is
                                // raised only for changes that passed their check.
                                if (oldVal.floatValue() != configData.systemVolumes.DialPushTone)
                                {
                                    logger.i("Terminal SysVolumeCollection DialPushTone " + oldVal + "->" + configData.systemVolumes.DialPushTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "RingBackTone":
                                oldVal = configData.systemVolumes.RingBackTone;
                                configData.systemVolumes.RingBackTone = this.getStringToFloat(configData.systemVolumes.RingBackTone, parser.getAttributeValue(null, "val"), 5);
                                // RingBackTone and the tones after it, except ComfortNoise, use
                                // the same gain range test as the speaker and microphone values.
                                if (!checkVolumeGainRange(configData.systemVolumes.RingBackTone))
                                {
                                    logger.e("SysVolumeCollection RingBackTone error [" + configData.systemVolumes.RingBackTone + "]");
                                    errorInfo.element = "RingBackTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysRingBackTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.RingBackTone)
                                {
                                    logger.i("Terminal SysVolumeCollection RingBackTone " + oldVal + "->" + configData.systemVolumes.RingBackTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "BusyTone":
                                oldVal = configData.systemVolumes.BusyTone;
                                configData.systemVolumes.BusyTone = this.getStringToFloat(configData.systemVolumes.BusyTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.BusyTone))
                                {
                                    logger.e("SysVolumeCollection BusyTone error [" + configData.systemVolumes.BusyTone + "]");
                                    errorInfo.element = "BusyTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysBusyTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.BusyTone)
                                {
                                    logger.i("Terminal SysVolumeCollection BusyTone " + oldVal + "->" + configData.systemVolumes.BusyTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "ServiceSetTone":
                                oldVal = configData.systemVolumes.ServiceSetTone;
                                configData.systemVolumes.ServiceSetTone = this.getStringToFloat(configData.systemVolumes.ServiceSetTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.ServiceSetTone))
                                {
                                    logger.e("SysVolumeCollection ServiceSetTone error [" + configData.systemVolumes.ServiceSetTone + "]");
                                    errorInfo.element = "ServiceSetTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysServiceSetTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.ServiceSetTone)
                                {
                                    logger.i("Terminal SysVolumeCollection ServiceSetTone " + oldVal + "->" + configData.systemVolumes.ServiceSetTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "HoldTone":
                                oldVal = configData.systemVolumes.HoldTone;
                                configData.systemVolumes.HoldTone = this.getStringToFloat(configData.systemVolumes.HoldTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HoldTone))
                                {
                                    logger.e("SysVolumeCollection HoldTone error [" + configData.systemVolumes.HoldTone + "]");
                                    errorInfo.element = "HoldTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysHoldTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.HoldTone)
                                {
                                    logger.i("Terminal SysVolumeCollection HoldTone " + oldVal + "->" + configData.systemVolumes.HoldTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DialTone":
                                oldVal = configData.systemVolumes.DialTone;
                                configData.systemVolumes.DialTone = this.getStringToFloat(configData.systemVolumes.DialTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.DialTone))
                                {
                                    logger.e("SysVolumeCollection DialTone error [" + configData.systemVolumes.DialTone + "]");
                                    errorInfo.element = "DialTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDialTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.DialTone)
                                {
                                    logger.i("Terminal SysVolumeCollection DialTone " + oldVal + "->" + configData.systemVolumes.DialTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DtmfTone":
                                oldVal = configData.systemVolumes.DtmfTone;
                                configData.systemVolumes.DtmfTone = this.getStringToFloat(configData.systemVolumes.DtmfTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.DtmfTone))
                                {
                                    logger.e("SysVolumeCollection DtmfTone error [" + configData.systemVolumes.DtmfTone + "]");
                                    errorInfo.element = "DtmfTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDtmfTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.DtmfTone)
                                {
                                    logger.i("Terminal SysVolumeCollection DtmfTone " + oldVal + "->" + configData.systemVolumes.DtmfTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "IncomingIdentificationTone":
                                oldVal = configData.systemVolumes.IncomingIdentificationTone;
                                // The call is wrapped across two lines only for length; the
                                // current value, the val attribute and 5 are passed just as for
                                // the other tones.
                                configData.systemVolumes.IncomingIdentificationTone = this.getStringToFloat(configData.systemVolumes.IncomingIdentificationTone,
                                        parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.IncomingIdentificationTone))
                                {
                                    logger.e("SysVolumeCollection IncomingIdentificationTone error [" + configData.systemVolumes.IncomingIdentificationTone + "]");
                                    errorInfo.element = "IncomingIdentificationTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysIncomingIdentificationTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.IncomingIdentificationTone)
                                {
                                    logger.i("Terminal SysVolumeCollection IncomingIdentificationTone " + oldVal + "->" + configData.systemVolumes.IncomingIdentificationTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "DialPushToneOfConnect":
                                oldVal = configData.systemVolumes.DialPushToneOfConnect;
                                configData.systemVolumes.DialPushToneOfConnect = this.getStringToFloat(configData.systemVolumes.DialPushToneOfConnect,
                                        parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.DialPushToneOfConnect))
                                {
                                    logger.e("SysVolumeCollection DialPushToneOfConnect error [" + configData.systemVolumes.DialPushToneOfConnect + "]");
                                    errorInfo.element = "DialPushToneOfConnect";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysDialPushToneOfConnect.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.DialPushToneOfConnect)
                                {
                                    logger.i("Terminal SysVolumeCollection DialPushToneOfConnect " + oldVal + "->" + configData.systemVolumes.DialPushToneOfConnect);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "CallWaitingTone":
                                oldVal = configData.systemVolumes.CallWaitingTone;
                                configData.systemVolumes.CallWaitingTone = this.getStringToFloat(configData.systemVolumes.CallWaitingTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.CallWaitingTone))
                                {
                                    logger.e("SysVolumeCollection CallWaitingTone error [" + configData.systemVolumes.CallWaitingTone + "]");
                                    errorInfo.element = "CallWaitingTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysCallWaitingTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.CallWaitingTone)
                                {
                                    logger.i("Terminal SysVolumeCollection CallWaitingTone " + oldVal + "->" + configData.systemVolumes.CallWaitingTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "ComfortNoise":
                                oldVal = configData.systemVolumes.ComfortNoise;
                                configData.systemVolumes.ComfortNoise = this.getStringToFloat(configData.systemVolumes.ComfortNoise, parser.getAttributeValue(null, "val"), 5);
                                // ComfortNoise uses the same fixed 0 to 100 inclusive bounds as
                                // DialPushTone, again storing the value in changeVol inside the
                                // condition.
                                if (!(0.0 <= (changeVol = configData.systemVolumes.ComfortNoise) && changeVol <= 100.0))
                                {
                                    logger.e("SysVolumeCollection ComfortNoise error [" + configData.systemVolumes.ComfortNoise + "]");
                                    errorInfo.element = "ComfortNoise";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysComfortNoise.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.ComfortNoise)
                                {
                                    logger.i("Terminal SysVolumeCollection ComfortNoise " + oldVal + "->" + configData.systemVolumes.ComfortNoise);
                                    errorInfo.relogin = 1;
                                }
                                break;
                            case "HoldConfirmTone":
                                oldVal = configData.systemVolumes.HoldConfirmTone;
                                // HoldConfirmTone is the last recognised child. Any tag after it
                                // in the file that is not listed here is ignored.
                                configData.systemVolumes.HoldConfirmTone = this.getStringToFloat(configData.systemVolumes.HoldConfirmTone, parser.getAttributeValue(null, "val"), 5);
                                if (!checkVolumeGainRange(configData.systemVolumes.HoldConfirmTone))
                                {
                                    logger.e("SysVolumeCollection HoldConfirmTone error [" + configData.systemVolumes.HoldConfirmTone + "]");
                                    errorInfo.element = "HoldConfirmTone";
                                    return false;
                                }
                                this.setConfigEditableMap(configData, DBItemMap.ID._SysHoldConfirmTone.toString(), parser.getAttributeValue(null, "editable"));
                                if (oldVal.floatValue() != configData.systemVolumes.HoldConfirmTone)
                                {
                                    logger.i("Terminal SysVolumeCollection HoldConfirmTone " + oldVal + "->" + configData.systemVolumes.HoldConfirmTone);
                                    errorInfo.relogin = 1;
                                }
                                break;
                        }
                        // Leaves the START_TAG case. The breaks inside the name switch only leave
                        // that inner switch.
                        break;
                }

                try
                {

                    // Advances after every event, handled or not; without this the loop would test
                    // the same event forever. The depth of the event read here is what the while
                    // condition checks next.
                    this.xmlEventType = parser.next();
                } catch (Exception e)
                {
                    // A failure in mid-walk returns false after earlier children have already been
                    // written into configData and may have set relogin. errorInfo.element is not
                    // set on this path.
                    logger.e("error",e);
                    return false;
                }
            }

            // Reached when the parser leaves the child level. True means every recognised child
            // passed its check, and the event that ended the loop is the one kept in xmlEventType.
            return true;
        }

	/*
 * Reads terminal configuration from an XML pull parser into a ConfigData object and into the
 * shared MainController video-test settings. It also writes editable flags and
 * special-incoming-call attributes onto DOM elements for export. Each reader starts with the
 * parser on its element's start tag. The nested readers walk the child elements one level deeper
 * and return false when a value is out of range, putting the failing element name in the error
 * info object. The last parser event is kept in xmlEventType, which all readers share. An editable
 * flag is 0 only when the XML text is exactly "0", and 1 otherwise.
 */

	/**
	 * 端末の利用プロファイル読取処理です。<br>
	 * 
	 * @param xpp
	 *            パーサ
	 * @param configData
	 *            端末設定情報オブジェクト
	 * @param inportCheck
	 *            インポートチェックオブジェクト
	 * @param outport
	 *            インポートエラー情報
	 * @return true:正常終了
	 */
	private boolean readTerminalUseProfile(XmlPullParser xpp,
			ConfigData configData, TerminalInportChk inportCheck,
			ImportConfigureFileErrorInfo outport) {
		// 利用プロファイル値
		int org = configData.useProfile;
		// The field is overwritten before the range check. If the value is rejected, for example
		// val="21", flagR0 keeps 21, the method returns false, and outport.element names
		// "UseProfile".
		configData.useProfile = getStringToInteger(configData.useProfile,
				xpp.getAttributeValue(null, "val"));
		// Accepts 1 to 20 inclusive. The editable flag is recorded only for an accepted value.
		if (1 <= configData.useProfile && configData.useProfile <= 20) {
			String xmlEditableFlag = xpp.getAttributeValue(null, "editable");
			setConfigEditableMap(configData,
					DBItemMap.ID._UseProfile.toString(), xmlEditableFlag);
			// Logs only a real change, using the value saved in org before the overwrite.
			if (org != configData.useProfile) {
				logger.i("Terminal UseProfile"
						+ " " + org + "->" + configData.useProfile);
			}

		} else {
			// 利用プロファイル 入力値エラー
			// エラー情報保持
			outport.element = "UseProfile";
			return false;
		}
		return true;
	}

	/**
	 * 端末のビデオクオリティ読み込み処理です。<br>
	 * 
	 * @param xpp
	 *            パーサ
	 * @param configData
	 *            端末設定情報オブジェクト
	 * @param inportCheck
	 *            インポートチェックオブジェクト
	 * @param outport
	 *            インポートエラー情報
	 * @return true:正常終了
	 */
	private boolean readTerminalVideoQuality(XmlPullParser xpp,
			ConfigData configData, TerminalInportChk inportCheck,
			ImportConfigureFileErrorInfo outport) {
		// ビデオクオリティ値
		int org = configData.echoMode;
		// The video quality value is stored in echoMode and assigned before validation, so a
		// rejected value stays in the field.
		configData.echoMode = getStringToInteger(configData.echoMode,
				xpp.getAttributeValue(null, "val"));
		// Accepts 1 to 3 inclusive. For example, 0 or 4 takes the error branch.
		if (1 <= configData.echoMode && configData.echoMode <= 3) {
			String xmlEditableFlag = xpp.getAttributeValue(null, "editable");
			setConfigEditableMap(configData,
					DBItemMap.ID._VideoQuality.toString(), xmlEditableFlag);

			if (org != configData.echoMode) {
				logger.i("Terminal VideoQuality"
						+ " " + org + "->" + configData.echoMode);
				// Only a changed value asks for a relogin. Going from 2 to 3 sets relogin to 1,
				// while reading the same value leaves outport.relogin as it was.
				outport.relogin = 1;
			}
		} else {
			// ビデオクオリティ 入力値エラー
			// エラー情報保持
			outport.element = "VideoQuality";
			return false;
		}
		return true;
	}

	/**
	 * ビデオ設定情報読み込み処理です。<br>
	 * 
	 * @param xpp
	 *            パーサ
	 * @param configData
	 *            端末設定情報オブジェクト
	 * @param inportCheck
	 *            インポートチェックオブジェクト
	 * @param outport
	 *            インポートエラー情報
	 * @return true:正常終了
	 */
	private boolean readTerminalVideoSetting(XmlPullParser xpp,
			ConfigData configData, TerminalInportChk inportCheck,
			ImportConfigureFileErrorInfo outport) {

		// The parser is on the parent's start tag at depth d, and the parent's direct children
		// report depth d+1. The loop below runs only while the depth stays at d+1, and it stops,
		// for example, at the parent's end tag, which reports depth d.
		int startingDepth = xpp.getDepth() + 1;

		// -- 次の要素を読み込み
		try {
			// Moves off the parent's start tag. A parser exception is logged and ends the read
			// with false.
			xmlEventType = xpp.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}

		// -- 子要素の階層にいる間読み込み
		while (xpp.getDepth() == startingDepth) {

			// Child end tags and other events at child depth are passed over by advancing and
			// re-testing the depth, so only start tags reach the name checks.
			if (xmlEventType != XmlPullParser.START_TAG) {
				try {
					xmlEventType = xpp.next();
				} catch (Exception e) {
					logger.e("error", e);
					return false;
				}
				continue;
			}

			// The three name checks are independent ifs, but a start tag has one name, so at most
			// one of them applies. A child with any other name is skipped without error.
			if (xpp.getName().equals("RevarseAtTopAndBottomOfPreview")) {
				int org = configData.videoSetting.revarseAtTopAndBottomOfPreview;
				configData.videoSetting.revarseAtTopAndBottomOfPreview = getStringToInteger(
						configData.videoSetting.revarseAtTopAndBottomOfPreview,
						xpp.getAttributeValue(null, "val"));
				// Accepts 0 or 1. On rejection the out-of-range value has already been written
				// into videoSetting.
				if (configData.videoSetting.revarseAtTopAndBottomOfPreview < 0
						|| configData.videoSetting.revarseAtTopAndBottomOfPreview > 1) {
					outport.element = "VideoSetting RevarseAtTopAndBottomOfPreview";
					return false;
				}
				// The editable flag is written only after the range check passes, so a rejected
				// element leaves settingsMap unchanged for this item.
				setConfigEditableMap(
						configData,
						DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview
								.toString(), xpp.getAttributeValue(null,
								"editable"));
				if (org != configData.videoSetting.revarseAtTopAndBottomOfPreview) {
					logger.i("Terminal VideoSetting RevarseAtTopAndBottomOfPreview"
							+ " "
							+ org
							+ "->"
							+ configData.videoSetting.revarseAtTopAndBottomOfPreview);
				}
			}

			if (xpp.getName().equals("CameraApiVer")) {
				int org = configData.videoSetting.cameraApiVer;
				configData.videoSetting.cameraApiVer = getStringToInteger(
						configData.videoSetting.cameraApiVer,
						xpp.getAttributeValue(null, "val"));
				// Accepts 1 or 2. For example, val="3" fails, and the method returns false with
				// "VideoSetting CameraApiVer".
				if (1 > configData.videoSetting.cameraApiVer
						|| configData.videoSetting.cameraApiVer > 2) {
					outport.element = "VideoSetting CameraApiVer";
					return false;
				}
				setConfigEditableMap(configData,
						DBItemMap.ID._VideoSettingCameraApiVer.toString(),
						xpp.getAttributeValue(null, "editable"));
				if (org != configData.videoSetting.cameraApiVer) {
					logger.i("Terminal VideoSetting CameraApiVer"
							+ " " + org + "->"
							+ configData.videoSetting.cameraApiVer);
				}
			}
			if (xpp.getName().equals("EncodeOpenGLES")) {
				int org = configData.videoSetting.encodeOpenGLES;
				configData.videoSetting.encodeOpenGLES = getStringToInteger(
						configData.videoSetting.encodeOpenGLES,
						xpp.getAttributeValue(null, "val"));
				// Accepts 0 or 1, like the preview flag above.
				if (configData.videoSetting.encodeOpenGLES < 0
						|| configData.videoSetting.encodeOpenGLES > 1) {
					outport.element = "VideoSetting EncodeOpenGLES";
					return false;
				}
				setConfigEditableMap(configData,
						DBItemMap.ID._VideoSettingEncodeOpenGLES.toString(),
						xpp.getAttributeValue(null, "editable"));
				if (org != configData.videoSetting.encodeOpenGLES) {
					logger.i("Terminal VideoSetting EncodeOpenGLES"
							+ " " + org + "->"
							+ configData.videoSetting.encodeOpenGLES);
				}
			}

			// -- 次の要素を読み込み
			try {
				// Advances past the start tag just handled. For an empty element such as <X
				// val="1"/>, the next event is that element's end tag, which the skip branch then
				// passes over.
				xmlEventType = xpp.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		return true;
	}

	/**
	 * ビデオテスト設定情報読み込み処理です。<br>
	 * 
	 * @param xpp
	 *            パーサ
	 * @param configData
	 *            端末設定情報オブジェクト
	 * @param inportCheck
	 *            インポートチェックオブジェクト
	 * @param outport
	 *            インポートエラー情報
	 * @return true:正常終了
	 */
	private boolean readTerminalVideoTestSettingInfo(XmlPullParser xpp,
			ConfigData configData, TerminalInportChk inportCheck,
			ImportConfigureFileErrorInfo outport) {

		// Walks the children with the same depth rule as readTerminalVideoSetting.
		int startingDepth = xpp.getDepth() + 1;

		// -- 次の要素を読み込み
		try {
			xmlEventType = xpp.next();
		} catch (Exception e) {
			logger.e("error", e);
			return false;
		}

		// -- 子要素の階層にいる間読み込み
		while (xpp.getDepth() == startingDepth) {

			if (xmlEventType != XmlPullParser.START_TAG) {
				try {
					xmlEventType = xpp.next();
				} catch (Exception e) {
					logger.e("error", e);
					return false;
				}
				continue;
			}

			// Writes into the static MainController.videoTestSettingInfo rather than into
			// configData, so the values are shared beyond this import. None of these values is
			// range-checked, no editable flag is stored, and unknown names fall through the
			// switch.
			switch (xpp.getName()) {
				case "SendLostEnable":
					// The old value is passed as the first argument to getStringToInteger and is
					// also printed in the log.
					int sendLostEnable = MainController.videoTestSettingInfo.sendLostEnable;
					MainController.videoTestSettingInfo.sendLostEnable = getStringToInteger(sendLostEnable,
							xpp.getAttributeValue(null, "val"));
					// Unlike the video settings, this logs on every read, even when the value did
					// not change.
					logger.i("Terminal VideoTestSetting SendLostEnable " + sendLostEnable + "->" +
							MainController.videoTestSettingInfo.sendLostEnable);
					break;

				case "SendLostInterval":
					int sendLostInterval = MainController.videoTestSettingInfo.sendLostInterval;
					MainController.videoTestSettingInfo.sendLostInterval = getStringToInteger(sendLostInterval,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendLostInterval " + sendLostInterval + "->" +
							MainController.videoTestSettingInfo.sendLostInterval);
					break;

				case "SendLostSize":
					int sendLostSize = MainController.videoTestSettingInfo.sendLostSize;
					MainController.videoTestSettingInfo.sendLostSize = getStringToInteger(sendLostSize,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendLostSize " + sendLostSize + "->" +
							MainController.videoTestSettingInfo.sendLostSize);
					break;

				case "SendDelayEnable":
					int sendDelayEnable = MainController.videoTestSettingInfo.sendDelayEnable;
					MainController.videoTestSettingInfo.sendDelayEnable = getStringToInteger(sendDelayEnable,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendDelayEnable " + sendDelayEnable + "->" +
							MainController.videoTestSettingInfo.sendDelayEnable);
					break;

				case "SendDelayInterval":
					int sendDelayInterval = MainController.videoTestSettingInfo.sendDelayInterval;
					MainController.videoTestSettingInfo.sendDelayInterval = getStringToInteger(sendDelayInterval,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendDelayInterval " + sendDelayInterval + "->" +
							MainController.videoTestSettingInfo.sendDelayInterval);
					break;

				case "SendDelaySize":
					int sendDelaySize = MainController.videoTestSettingInfo.sendDelaySize;
					MainController.videoTestSettingInfo.sendDelaySize = getStringToInteger(sendDelaySize,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendDelaySize " + sendDelaySize + "->" +
							MainController.videoTestSettingInfo.sendDelaySize);
					break;

				case "SendOverlapEnable":
					int sendOverlapEnable = MainController.videoTestSettingInfo.sendOverlapEnable;
					MainController.videoTestSettingInfo.sendOverlapEnable = getStringToInteger(sendOverlapEnable,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendOverlapEnable " + sendOverlapEnable + "->" +
							MainController.videoTestSettingInfo.sendOverlapEnable);
					break;

				case "SendOverlapInterval":
					int sendOverlapInterval = MainController.videoTestSettingInfo.sendOverlapInterval;
					MainController.videoTestSettingInfo.sendOverlapInterval = getStringToInteger(sendOverlapInterval,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendOverlapInterval " + sendOverlapInterval + "->" +
							MainController.videoTestSettingInfo.sendOverlapInterval);
					break;

				case "SendDelayLostSize":
					int sendDelayLostSize = MainController.videoTestSettingInfo.sendDelayLostSize;
					MainController.videoTestSettingInfo.sendDelayLostSize = getStringToInteger(sendDelayLostSize,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendDelayLostSize " + sendDelayLostSize + "->" +
							MainController.videoTestSettingInfo.sendDelayLostSize);
					break;

				case "SendReplaceEnable":
					int sendReplaceEnable = MainController.videoTestSettingInfo.sendReplaceEnable;
					MainController.videoTestSettingInfo.sendReplaceEnable = getStringToInteger(sendReplaceEnable,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendReplaceEnable " + sendReplaceEnable + "->" +
							MainController.videoTestSettingInfo.sendReplaceEnable);
					break;

				case "SendReplaceInterval":
					int sendReplaceInterval = MainController.videoTestSettingInfo.sendReplaceInterval;
					MainController.videoTestSettingInfo.sendReplaceInterval = getStringToInteger(sendReplaceInterval,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendReplaceInterval " + sendReplaceInterval + "->" +
							MainController.videoTestSettingInfo.sendReplaceInterval);
					break;

				case "SendReplaceSize":
					int sendReplaceSize = MainController.videoTestSettingInfo.sendReplaceSize;
					MainController.videoTestSettingInfo.sendReplaceSize = getStringToInteger(sendReplaceSize,
							xpp.getAttributeValue(null, "val"));
					logger.i("Terminal VideoTestSetting SendReplaceSize " + sendReplaceSize + "->" +
							MainController.videoTestSettingInfo.sendReplaceSize);
					break;
			}

			// -- 次の要素を読み込み
			try {
				xmlEventType = xpp.next();
			} catch (Exception e) {
				logger.e("error", e);
				return false;
			}
		}
		return true;
	}

	/**
	 * 設定編集許可フラグ設定処理です。<br>
	 * 
	 * @param configData
	 *            端末設定情報オブジェクト
	 * @param itemName
	 *            アイテム名
	 * @param xmlValue
	 *            対応するXMLタグ値
	 */
	private void setConfigEditableMap(final ConfigData configData,
			final String itemName, final String xmlValue) {
		// Only the exact string "0" yields 0. A missing attribute (null), "1", or any other text
		// such as "false" yields 1. For example, editable="no" is stored as 1.
		if ((xmlValue != null) && (xmlValue.equals("0"))) {
			configData.settingsMap.put(itemName, Integer.valueOf(0));
		} else {
			configData.settingsMap.put(itemName, Integer.valueOf(1));
		}
	}

	/**
	 * 設定編集許可フラグを外部ファイルへ保存する時の作成処理です。<br>
	 * 
	 * @param configEditable
	 *            設定編集許可フラグのマップ
	 * @param currentMode
	 *            モード
	 * @param currentDomElementTag
	 *            XML要素オブジェクト
	 * @param configDataId
	 *            対応する端末設定ID
	 */
	private void setEditableAttribute(
			HashMap<String, Integer> configEditable, int currentMode,
			Element currentDomElementTag, String configDataId) {
		// Defaults to "1" when the map has no entry for configDataId. Otherwise the stored Integer
		// is written as text, so a stored 0 becomes editable="0", mirroring setConfigEditableMap.
		String returnConfigEditableMapEditable = "1";
		Integer returnConfigEditableMapValue = configEditable
				.get(configDataId);
		if (returnConfigEditableMapValue != null) {
			returnConfigEditableMapEditable = returnConfigEditableMapValue
					.toString();
		}
		currentDomElementTag.setAttribute("editable",
				returnConfigEditableMapEditable);
	}

	/**
	 * プロファイルの設定編集許可フラグ設定処理です。<br>
	 * 
	 * @param profileData
	 *            プロファイルデータ
	 * @param itemName
	 *            アイテム名
	 * @param xmlValue
	 *            対応するXMLタグ値
	 */
	private void setProfileEditableMap(final ProfileData profileData,
			final String itemName, final String xmlValue) {
		// Uses the same "0"-only rule as setConfigEditableMap, but stores into the profile's
		// extraParams map.
		if ((xmlValue != null) && (xmlValue.equals("0"))) {
			profileData.extraParams.put(itemName, Integer.valueOf(0));
		} else {
			profileData.extraParams.put(itemName, Integer.valueOf(1));
		}
	}

	/**
	 * プロファイルの重要な着信情報を外部ファイルへ保存します。<br>
	 * 
	 * @param profileItemTag
	 *            プロファイルタグ
	 * @param result
	 *            プロファイル情報
	 * @param specialIncomingCountInt
	 *            プロファイルID
	 */
	private void setSpecialIncomingAttribute(Element profileItemTag,
			ProfileData result, int specialIncomingCountInt) {
		// specialIncomingCountInt indexes specialIncomingCalls directly, so it must be a valid
		// index into that array. Each of the eleven fields is written through setValueAttribute
		// under its own attribute name.
		setValueAttribute(profileItemTag, "sound",
				result.specialIncomingCalls[specialIncomingCountInt].ringtoneName);
		setValueAttribute(profileItemTag, "vibe",
				result.specialIncomingCalls[specialIncomingCountInt].vibrationId);
		setValueAttribute(profileItemTag, "vibeeffect",
				result.specialIncomingCalls[specialIncomingCountInt].normalModeVibration);
		setValueAttribute(profileItemTag, "lamp",
				result.specialIncomingCalls[specialIncomingCountInt].lampId);
		setValueAttribute(profileItemTag, "icon",
				result.specialIncomingCalls[specialIncomingCountInt].icon);
		setValueAttribute(profileItemTag, "message",
				result.specialIncomingCalls[specialIncomingCountInt].message);
		setValueAttribute(profileItemTag, "flash",
				result.specialIncomingCalls[specialIncomingCountInt].flash);
		setValueAttribute(profileItemTag, "menu",
				result.specialIncomingCalls[specialIncomingCountInt].useMenu);
		setValueAttribute(profileItemTag, "dialpad",
				result.specialIncomingCalls[specialIncomingCountInt].useDialpad);
		setValueAttribute(profileItemTag, "changedevice",
				result.specialIncomingCalls[specialIncomingCountInt].useChangeDevice);
		setValueAttribute(profileItemTag, "micmute",
				result.specialIncomingCalls[specialIncomingCountInt].useMicMute);
	}

	/**
	 * 要素のテキストに値を設定します。<br>
	 * 
	 * @param profileItemTag
	 *            ターゲットの要素タグ
	 * @param value
	 *            設定値
	 */
	private void setValueText(final Element profileItemTag, String value) {
		// A null value is written as empty text. A DOMException or NullPointerException is only
		// logged, and the caller is not told that the write failed.
		try {
			// 設定値がnullの場合には空文字にする
			if (value == null) {
				value = "";
			}

			profileItemTag.setTextContent(value);
		} catch (DOMException e) {
			logger.e("setTextContent error [" + e.getMessage() + "]");
		} catch (NullPointerException e) {
			logger.e("null error [" + e.getMessage() + "]");
		}
	}

	/**
	 * Delete Insert Orca Item.<br>
	 * 
	 * @param number
	 *            特定番号表ID
	 * @param id
	 *            着信時処理ID
	 * @param xpp
	 *            現在のXML Pull Parser
	 * @param tb カラム名
	 */
	private void updateOrcaDBProfileItem(final int number, final int id,
			final XmlPullParser xpp, final String tb) {
		// The editable attribute is passed on as raw text, which is null when the attribute is
		// absent. It is handed to DBController together with number, id and tb, and this method
		// does not read the value itself.
		DBController.OrcaDBDeleteInsertProfileItem(number, id, xpp.getAttributeValue(
				null, "editable"), tb);
	}

	/*
 * Turns a ConfigData object and a profile's stored XML text into DOM elements inside a
 * configuration document. writeConfigData appends a fixed sequence of setting elements under a
 * config element that the caller supplies. Each setting element is created from the shared
 * Document, filled through setValueAttribute, and passed with the allowed-category map and a
 * DBItemMap key to setEditableAttribute. A write type of 0 adds many more elements than any other
 * value. writeProfileDataCustomField parses the profile's description string with an Android pull
 * parser and rebuilds its nested elements, below the root, under another caller-supplied element.
 * Both methods only add nodes to elements they are given, and the parser loop keeps its current
 * event in the instance field xmlEventType.
 */
/**
 * Declares Parcelable and Cloneable. The shown members are two loggers, one int field of parser
 * state, and two private builder methods that write into a DOM tree the caller passes in.
 */

	/**
	 * Appends every configuration setting under ELM_config, in a fixed order that becomes the
	 * element order of the output. The Document must be the one that owns ELM_config, because DOM
	 * rejects appending a node created by another document. prm_writeType 0 produces the full set.
	 * Any other value keeps only AutoStart, the always-written sections and the unconditional
	 * children of the mixed sections. No exception is caught here, so a null sub-object in
	 * prm_configData or a DOM error propagates to the caller.
	 */
	private boolean writeConfigData(Context context, Document document, Element ELM_config, ConfigData prm_configData,
			HashMap<String, Integer> prm_allowedCategories, int prm_writeType) {

		// Scratch references reused throughout. insertElement is the leaf being filled and
		// subElement is the section that holds leaves, so each section must be appended to
		// ELM_config before subElement is reassigned, or that section is dropped from the tree.
		Element insertElement = null;
		Element subElement = null;
		Element dialPlanElement = null;
		Element dialPlanRuleElement = null;
		// Holders for the current dial plan and rule while the PresetDialPlanInfo loops run. They
		// are only read when prm_writeType is 0.
		DialPlanInfo dialPlanInfo = null;
		DialPlanRuleInfo dialPlanRuleInfo = null;

		// Writing the activation key requires prm_writeType to be exactly 0. Any other value, for
		// example 1, leaves ActivationKey out, and the first child of ELM_config becomes
		// AutoStart.
		if (prm_writeType == 0) {
			insertElement = document.createElement("ActivationKey");
			// Every leaf follows the same three steps: create the element, set its value
			// attributes, then hand the allowed-category map, the constant 0 and the string form
			// of the matching DBItemMap.ID constant to setEditableAttribute before appending.
			setValueAttribute(insertElement, "val", prm_configData.activationInfo.key);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ActivationKey.toString());
			ELM_config.appendChild(insertElement);
		}


		// AutoStart is written for every write type, so it is the first child whenever
		// prm_writeType is not 0.
		insertElement = document.createElement("AutoStart");
		setValueAttribute(insertElement, "val", prm_configData.enabledFlag);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._AutoStart.toString());
		ELM_config.appendChild(insertElement);

		// The whole SysVolumeCollection section exists only for write type 0. For other write
		// types no volume element is produced at all, not even an empty container.
		if (prm_writeType == 0) {
			subElement = document.createElement("SysVolumeCollection");

			insertElement = document.createElement("Normal");
			// Device-route entries carry two attributes, spk and mic, taken from paired
			// systemVolumes fields. Both attributes share a single DBItemMap key, so the category
			// lookup covers the element as a whole.
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.NormalSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.NormalMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerNormal.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HandsFree");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.HandsFreeSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.HandsFreeMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerHandsFree.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("BlueTooth");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.BlueToothSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.BlueToothMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerBluetooth.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("Earphone");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.EarphoneSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.EarphoneMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerEarphone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("USB");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.UsbSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.UsbMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerUsb.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HDMI");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.HdmiSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.HdmiMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerHdmi.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EHS");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.EhsSpk);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.EhsMic);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerEhs.toString());
			subElement.appendChild(insertElement);

			// Tone entries carry a single val attribute rather than the spk/mic pair used by the
			// route entries above.
			insertElement = document.createElement("DialTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DialTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDialTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("BusyTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.BusyTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysBusyTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RingBackTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.RingBackTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysRingBackTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CallWaitingTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.CallWaitingTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCallWaitingTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HoldTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.HoldTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysHoldTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IncomingIdentificationTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.IncomingIdentificationTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysIncomingIdentificationTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DialPushTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DialPushTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDialPushTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DialPushToneOfConnect");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DialPushToneOfConnect);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDialPushToneOfConnect.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DtmfTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.DtmfTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysDtmfTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ServiceSetTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.ServiceSetTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysServiceSetTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HoldConfirmTone");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.HoldConfirmTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysHoldConfirmTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ComfortNoise");
			setValueAttribute(insertElement, "val", prm_configData.systemVolumes.ComfortNoise);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysComfortNoise.toString());
			subElement.appendChild(insertElement);

			// The two offset entries go back to the spk/mic pair. The element name "_3GOffset"
			// starts with an underscore, and the element is filled the same way as the rest.
			insertElement = document.createElement("_3GOffset");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.Speaker3GOffset);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.Mic3GOffset);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeaker3GOffset.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("PHSOffset");
			setValueAttribute(insertElement, "spk", prm_configData.systemVolumes.SpeakerPHSOffset);
			setValueAttribute(insertElement, "mic", prm_configData.systemVolumes.MicPHSOffset);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSpeakerPHSOffset.toString());
			subElement.appendChild(insertElement);

			// Appended only after all of its children are added, so the section lands in
			// ELM_config with its full contents in the order built above.
			ELM_config.appendChild(subElement);
		}


		// SysAudioSetting is always created and appended, but most of its children are gated. With
		// a write type other than 0 it holds exactly one child, Bluetooth.
		subElement = document.createElement("SysAudioSetting");

		if (prm_writeType == 0) {

			insertElement = document.createElement("AudioMode");
			// The element names in this section do not match the ConfigData field names that feed
			// them (AudioMode reads modeU, AudioSource reads maxRetry). Each pairing is kept as
			// written, so changing one field mapping changes only that element.
			setValueAttribute(insertElement, "val", prm_configData.audioMode);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioMode.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioSource");
			setValueAttribute(insertElement, "val", prm_configData.maxRetry);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioSource.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ToneAudioStream");
			setValueAttribute(insertElement, "val", prm_configData.toneAudioStream);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysToneAudioStream.toString());
			subElement.appendChild(insertElement);
		}

		// The only SysAudioSetting child written for every write type. It reads optionX.
		insertElement = document.createElement("Bluetooth");
		setValueAttribute(insertElement, "val", prm_configData.bluetooth);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SysBluetooth.toString());
		subElement.appendChild(insertElement);

		// The long tail of audio tuning elements, from AudioTrackLowLatencyMode through
		// AudioRescueProcessJ, is written only for write type 0, in the order shown.
		if (prm_writeType == 0) {

			insertElement = document.createElement("AudioTrackLowLatencyMode");
			setValueAttribute(insertElement, "val", prm_configData.audioTrackLowLatencyMode);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackLowLatencyMode.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackLowLatencyModeStereo");
			setValueAttribute(insertElement, "val", prm_configData.audioTrackLowLatencyModeStereo);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackLowLatencyModeStereo.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackBufferOptimization");
			setValueAttribute(insertElement, "val", prm_configData.audioTrackBufferOptimization);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackBufferOptimization.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackBufferSize");
			setValueAttribute(insertElement, "val", prm_configData.audioTrackBufferSize);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackBufferSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackWatchInterval");
			setValueAttribute(insertElement, "val", prm_configData.audioTrackWatchInterval);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioTrackWatchInterval.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EHSType");
			setValueAttribute(insertElement, "val", prm_configData.audioEhsType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioEHSType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("UseHook");
			setValueAttribute(insertElement, "val", prm_configData.audioUseHook);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioUseHook.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RtpPacketLossDetectionThreshold");
			setValueAttribute(insertElement, "val", prm_configData.audioRtpPacketLossDetectionThreshold);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRtpPacketLossDetectionThreshold.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.audioThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioSocketThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.audioSocketThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioSocketThreadPriority.toString());
			subElement.appendChild(insertElement);

			// The five JitterBuffer entries, then ControllerType and CopyGain, are written as
			// separate siblings, each with its own DBItemMap key and a single val attribute.
			insertElement = document.createElement("JitterBufferSizeMax");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferSizeMax);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferSizeMax.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferUpperLimit");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferUpperLimit);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferUpperLimit.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferLowerLimit");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferLowerLimit);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferLowerLimit.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferUpperSafe");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferUpperSafe);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferUpperSafe.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferLowerSafe");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferLowerSafe);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferLowerSafe.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferControllerType");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferControllerType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferControllerType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("JitterBufferCopyGain");
			setValueAttribute(insertElement, "val", prm_configData.jitterBufferCopyGain);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysJitterBufferCopyGain.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("SortBufferThreshold");
			setValueAttribute(insertElement, "val", prm_configData.sortBufferThreshold);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysSortBufferThreshold.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ComfortNoiseSize");
			setValueAttribute(insertElement, "val", prm_configData.comfortNoiseSize);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysComfortNoiseSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ComfortNoisePlayGain");
			setValueAttribute(insertElement, "val", prm_configData.comfortNoisePlayGain);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysComfortNoisePlayGain.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CopyLastDataSize");
			setValueAttribute(insertElement, "val", prm_configData.copyLastDataSize);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCopyLastDataSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CopyLastDataPlayMax");
			setValueAttribute(insertElement, "val", prm_configData.copyLastDataPlayMax);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCopyLastDataPlayMax.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("CopyLastDataPlayGain");
			setValueAttribute(insertElement, "val", prm_configData.copyLastDataPlayGain);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysCopyLastDataPlayGain.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RtpReceiveQueueSize");
			setValueAttribute(insertElement, "val", prm_configData.rtpReceiveQueueSize);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysRtpReceiveQueueSize.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EncLPFType");
			setValueAttribute(insertElement, "val", prm_configData.audioEndLpfType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioEndLPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DecLPFType");
			setValueAttribute(insertElement, "val", prm_configData.audioDecLpfType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioDecLPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EncHPFType");
			setValueAttribute(insertElement, "val", prm_configData.audioEndHpfType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioEndHPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DecHPFType");
			setValueAttribute(insertElement, "val", prm_configData.audioDecHpfType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioDecHPFType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AcousticEchoCanceler");
			setValueAttribute(insertElement, "val", prm_configData.acousticEchoCanceler);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAcousticEchoCanceler.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("NoiseSuppressor");
			setValueAttribute(insertElement, "val", prm_configData.noiseSuppressor);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysNoiseSuppressor.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AutomaticGainControl");
			setValueAttribute(insertElement, "val", prm_configData.automaticGainControl);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAutomaticGainControl.toString());
			subElement.appendChild(insertElement);

			// The AudioRescueProcess entries A through J each read one ConfigData field and use
			// the DBItemMap key that carries the same letter.
			insertElement = document.createElement("AudioRescueProcessA");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessA);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessA.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessB");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessB);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessB.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessC");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessC);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessC.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessD");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessD);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessD.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessE");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessE);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessE.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessF");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessF);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessF.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessG");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessG);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessG.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessH");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessH);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessH.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessI");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessI);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessI.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioRescueProcessJ");
			setValueAttribute(insertElement, "val", prm_configData.audioRescueProcessJ);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SysAudioRescueProcessJ.toString());
			subElement.appendChild(insertElement);
		}

		// Appended after the gated block whatever the write type, so ELM_config always contains a
		// SysAudioSetting element.
		ELM_config.appendChild(subElement);

		// SoftwareAecSetting and its seven children are written for every write type. The values
		// come from prm_configData.softwareAecSetting, which must be non-null or the method
		// throws.
		subElement = document.createElement("SoftwareAecSetting");

		insertElement = document.createElement("Type");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.type);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("UseFifo");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.useFifo);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingUseFifo.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("UseNs");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.useNs);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingUseNs.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Aggressiveness");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.aggressiveness);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingAggressiveness.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("TailLength");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.tailLength);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingTailLength.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("PlayLatency");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.playLatency);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingPlayLatency.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("DelayLogMetrics");
		setValueAttribute(insertElement, "val", prm_configData.softwareAecSetting.delayLogMetrics);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SoftwareAecSettingDelayLogMetrics.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// Each port entry writes a min and a max attribute from one port range. The entry is
		// passed only the DBItemMap key named for the minimum (for example _SIPPortMin), and that
		// key stands for the whole element.
		subElement = document.createElement("ServicePorts");

		insertElement = document.createElement("SIP");
		setValueAttribute(insertElement, "min", prm_configData.servicePorts.sipPort.min);
		setValueAttribute(insertElement, "max", prm_configData.servicePorts.sipPort.max);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._SIPPortMin.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Audio");
		setValueAttribute(insertElement, "min", prm_configData.servicePorts.audioPort.min);
		setValueAttribute(insertElement, "max", prm_configData.servicePorts.audioPort.max);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._AudioPortMin.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Video");
		setValueAttribute(insertElement, "min", prm_configData.servicePorts.videoPort.min);
		setValueAttribute(insertElement, "max", prm_configData.servicePorts.videoPort.max);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoPortMin.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// VideoQuality is a direct child of ELM_config rather than part of VideoSetting. Its value
		// comes from echoMode.
		insertElement = document.createElement("VideoQuality");
		setValueAttribute(insertElement, "val", prm_configData.echoMode);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoQuality.toString());
		ELM_config.appendChild(insertElement);

		// VideoSetting and its three children are always written, using the videoSetting
		// sub-object.
		subElement = document.createElement("VideoSetting");

		insertElement = document.createElement("RevarseAtTopAndBottomOfPreview");
		setValueAttribute(insertElement, "val", prm_configData.videoSetting.revarseAtTopAndBottomOfPreview);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoSettingRevarseAtTopAndBottomOfPreview.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("CameraApiVer");
		setValueAttribute(insertElement, "val", prm_configData.videoSetting.cameraApiVer);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoSettingCameraApiVer.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("EncodeOpenGLES");
		setValueAttribute(insertElement, "val", prm_configData.videoSetting.encodeOpenGLES);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._VideoSettingEncodeOpenGLES.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// PhsSetting always holds nine children: device name, reconnect, two keep-alive intervals,
		// then three pairs of number display type and extension number.
		subElement = document.createElement("PhsSetting");

		insertElement = document.createElement("DeviceName");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.deviceName);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingDeviceName.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("AutoReconnect");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.autoReconnect);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingAutoReconnect.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("KeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.keepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("IncomingCallKeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.incomingCallKeepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingIncomingCallKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os1NumberDisplayType");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os1NumberDisplayType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs1NumberDisplayType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os1ExtensionNumber");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os1ExtensionNumber);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs1ExtensionNumber.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os2NumberDisplayType");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os2NumberDisplayType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs2NumberDisplayType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os2ExtensionNumber");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os2ExtensionNumber);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs2ExtensionNumber.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os3NumberDisplayType");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os3NumberDisplayType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs3NumberDisplayType.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("Os3ExtensionNumber");
		setValueAttribute(insertElement, "val", prm_configData.phsSetting.os3ExtensionNumber);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PhsSettingOs3ExtensionNumber.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// LoginSetting always holds eight children, starting with LogoutDetectTimer and then the
		// SV model flags and the header checks.
		subElement = document.createElement("LoginSetting");

		insertElement = document.createElement("LogoutDetectTimer");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.logoutDetectTimer);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogoutDetectTimer.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8100");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8100);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8100.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8500IM");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8500Im);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8500IM.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8300IM");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8300Im);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8300IM.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("SV8100IM");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.sv8100Im);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingSV8100IM.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ToHeaderCheck");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.toHeaderCheck);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingToHeaderCheck.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("DisplayNameEOLCheck");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.displayNameEolCheck);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingDisplayNameEOLCheck.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("TagParamAlphanum");
		setValueAttribute(insertElement, "val", prm_configData.loginSetting.tagParamAlphanum);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LoginSettingTagParamAlphanum.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// SysTimer is always appended. With a write type other than 0 it contains only
		// WaitMakeCallResponseTimer, which reads registerTimeout.
		subElement = document.createElement("SysTimer");

		insertElement = document.createElement("WaitMakeCallResponseTimer");
		setValueAttribute(insertElement, "val", prm_configData.registerTimeout);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._WaitMakeCallResponseTimer.toString());
		subElement.appendChild(insertElement);

		// WakelockWhenReceiving is added to SysTimer only for write type 0 and reads
		// requestTimeout.
		if (prm_writeType == 0) {

			insertElement = document.createElement("WakelockWhenReceiving");
			setValueAttribute(insertElement, "val", prm_configData.requestTimeout);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._WakelockWhenReceiving.toString());
			subElement.appendChild(insertElement);

		}

		ELM_config.appendChild(subElement);

		// SenserSetting is created and appended only inside this block, so it is absent from
		// ELM_config for any write type other than 0.
		if (prm_writeType == 0) {

			subElement = document.createElement("SenserSetting");

			insertElement = document.createElement("FaceDownThresholdGravity");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceDownThresholdGravity);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceDownThresholdGravity.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceDownThresholdTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceDownThresholdTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceDownThresholdTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceDownThresholdCancelTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceDownThresholdCancelTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceDownThresholdCancelTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceUpThresholdGravity");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceUpThresholdGravity);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceUpThresholdGravity.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceUpThresholdTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceUpThresholdTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceUpThresholdTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FaceUpThresholdCancelTime");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.faceUpThresholdCancelTime);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingFaceUpThresholdCancelTime.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("SwingThresholdAcceleration");
			setValueAttribute(insertElement, "val", prm_configData.senserSetting.swingThresholdAcceleration);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SenserSettingSwingThresholdAcceleration.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);

		}

		// PowerSupplyManagement is always appended, with three gated children:
		// NetworkMaintenanceType, RegisterTimerType and WifiScanActive. That gives 14 children for
		// write type 0 and 11 for any other value.
		subElement = document.createElement("PowerSupplyManagement");

		if (prm_writeType == 0) {
			insertElement = document.createElement("NetworkMaintenanceType");
			setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.networkMaintenanceType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PowerManageNetworkMaintenanceType.toString());
			subElement.appendChild(insertElement);
		}

		// Written for every write type. It is the first child of PowerSupplyManagement when
		// prm_writeType is not 0.
		insertElement = document.createElement("ProximityType");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.proximityType);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageProximityType.toString());
		subElement.appendChild(insertElement);

		if (prm_writeType == 0) {
			insertElement = document.createElement("RegisterTimerType");
			setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.registerTimerType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PowerManageRegisterTimerType.toString());
			subElement.appendChild(insertElement);
		}

		insertElement = document.createElement("AutoWiFiRestore");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.autoWiFiRestore);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageAutoWiFiRestore.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("AutoBluetoothRestore");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.autoBluetoothRestore);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageAutoBluetoothRestore.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("UDPKeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.udpKeepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageUDPKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("TLSKeepAliveInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.tlsKeepAliveInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageTLSKeepAliveInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ReloginInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.reloginInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageReloginInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ReloginWifiScan");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.reloginWifiScan);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageReloginWifiScan.toString());
		subElement.appendChild(insertElement);

		if (prm_writeType == 0) {
			insertElement = document.createElement("WifiScanActive");
			setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.wifiScanActive);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PowerManageWifiScanActive.toString());
			subElement.appendChild(insertElement);
		}

		insertElement = document.createElement("RetryWifiInterval");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.retryWifiInterval);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageRetryWifiInterval.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("RetryWifiEnableNW");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.retryWifiEnableNW);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageRetryWifiEnableNW.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ULiveConnectAutoWiFiOff");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.uLiveConnectAutoWiFiOff);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManageULiveConnectAutoWiFiOff.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("PushPowerSavingMode");
		setValueAttribute(insertElement, "val", prm_configData.powerSupplyManagement.pushPowerSavingMode);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._PowerManagePushPowerSavingMode.toString());
		subElement.appendChild(insertElement);

		ELM_config.appendChild(subElement);

		// CallKitSetting, holding UseCallKit and RecordCallHistoryOnPhoneApp, exists only for
		// write type 0.
		if (prm_writeType == 0) {
			subElement = document.createElement("CallKitSetting");

			insertElement = document.createElement("UseCallKit");
			setValueAttribute(insertElement, "val", prm_configData.useCallKit);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._CallKitSettingUseCallKit.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("RecordCallHistoryOnPhoneApp");
			setValueAttribute(insertElement, "val", prm_configData.recordCallHistoryOnPhoneApp);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._CallKitSettingRecordCallHistoryOnPhoneApp.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);
		}

		if (prm_writeType == 0) {
			// BlockingIncomingCall is appended straight to ELM_config, not inside a section, and
			// takes its value from pollInterval.
			insertElement = document.createElement("BlockingIncomingCall");
			setValueAttribute(insertElement, "val", prm_configData.pollInterval);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._BlockingIncomingCall.toString());
			ELM_config.appendChild(insertElement);
		}

		// DisplaySetting and its three children are written only for write type 0.
		if (prm_writeType == 0) {

			subElement = document.createElement("DisplaySetting");

			insertElement = document.createElement("Notification");
			setValueAttribute(insertElement, "val", prm_configData.displaySetting.notification);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DisplaySettingNotification.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ToastLevel");
			setValueAttribute(insertElement, "val", prm_configData.displaySetting.toastLevel);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DisplaySettingToastLevel.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("EnableCommunicationStateDisplay");
			setValueAttribute(insertElement, "val",
					prm_configData.displaySetting.enableCommunicationStateDisplay);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DisplaySettingEnableCommunicationStateDisplay.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);

		}

		if (prm_writeType == 0) {

			// The preset dial plans are written only for write type 0. An empty dialPlans list
			// still produces an empty PresetDialPlanInfo element.
			subElement = document.createElement("PresetDialPlanInfo");

			// Dial plans are written in list order, and the rules of each plan in their list
			// order, so the output mirrors the order stored in ConfigData. For example, two plans
			// with three and zero rules give one DialPlan holding three DialPlanRule children and
			// one empty DialPlan.
			for (int i = 0; i < prm_configData.dialPlans.size(); i++) {

				// Each entry is cast to DialPlanInfo, so the list must hold only that type or a
				// ClassCastException propagates out of the method.
				dialPlanInfo = prm_configData.dialPlans.get(i);

				dialPlanElement = document.createElement("DialPlan");

				// Dial plans are not passed to setEditableAttribute. Their editable attribute is
				// copied straight from the plan's own editable field.
				setValueAttribute(dialPlanElement, "id", dialPlanInfo.planId);
				setValueAttribute(dialPlanElement, "name", dialPlanInfo.planName);

				setValueAttribute(dialPlanElement, "editable", dialPlanInfo.editable);

				for (int j = 0; j < dialPlanInfo.dialPlanRules.size(); j++) {

					// Each rule is cast to DialPlanRuleInfo in the same way, so a wrong entry type
					// stops the whole write.
					dialPlanRuleInfo = dialPlanInfo.dialPlanRules.get(j);

					dialPlanRuleElement = document.createElement("DialPlanRule");

					// A rule writes seven attributes on one element: id, name, enable, pattern,
					// prefix_add, prefix_del and editable. Here too editable comes from the data
					// rather than from the category map.
					setValueAttribute(dialPlanRuleElement, "id", dialPlanRuleInfo.ruleId);

					setValueAttribute(dialPlanRuleElement, "name", dialPlanRuleInfo.ruleName);

					setValueAttribute(dialPlanRuleElement, "enable", dialPlanRuleInfo.enable);

					setValueAttribute(dialPlanRuleElement, "pattern", dialPlanRuleInfo.pattern);

					setValueAttribute(dialPlanRuleElement, "prefix_add", dialPlanRuleInfo.prefixAdd);

					setValueAttribute(dialPlanRuleElement, "prefix_del", dialPlanRuleInfo.prefixDel);

					setValueAttribute(dialPlanRuleElement, "editable", dialPlanRuleInfo.editable);

					// The rule is attached to its plan immediately, and the plan is attached to
					// the section only after its last rule, so every plan is complete when it
					// enters the tree.
					dialPlanElement.appendChild(dialPlanRuleElement);

				}

				subElement.appendChild(dialPlanElement);

			}

			// Appended once, after all plans are built.
			ELM_config.appendChild(subElement);

		}

		// Advance is always appended. With a write type other than 0 it holds five children (Log,
		// LogSize, LogGeneration, ZipSize, HistoryMax). With write type 0 it holds fifteen,
		// because the ten gated entries are inserted between ZipSize and HistoryMax.
		subElement = document.createElement("Advance");

		insertElement = document.createElement("Log");
		// Log carries two attributes, level and path, and is passed only the _LogLevel key.
		setValueAttribute(insertElement, "level", prm_configData.advancedInfo.logLevel);
		setValueAttribute(insertElement, "path", prm_configData.advancedInfo.logPath);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogLevel.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("LogSize");
		setValueAttribute(insertElement, "val", prm_configData.advancedInfo.logSize);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogSize.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("LogGeneration");
		setValueAttribute(insertElement, "val", prm_configData.advancedInfo.generation);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._LogGeneration.toString());
		subElement.appendChild(insertElement);

		insertElement = document.createElement("ZipSize");
		setValueAttribute(insertElement, "val", prm_configData.advancedInfo.zipSize);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._ZipSize.toString());
		subElement.appendChild(insertElement);

		if (prm_writeType == 0) {
			// The logcat, thread-priority, rescue and FavoriteMax entries are written only for
			// write type 0 and sit before HistoryMax in the output.
			insertElement = document.createElement("LogcatPass");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.logcatPass);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._LogcatPass.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("LogType");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.logType);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._LogType.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ConfortNoiseLogcat");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.confortNoiseLogcat);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ConfortNoiseLogcat.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AudioTrackPositionLog");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.audioTrackPositionLog);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._AudioTrackPositionLog.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("HandoverTone");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.handoverTone);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._HandoverTone.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("MainThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.mainThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._MainThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("SipThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.sipThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SipThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("PhsThreadPriority");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.phsThreadPriority);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._PhsThreadPriority.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("TouchPanelRescueProcessA");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.touchPanelRescueProcessA);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TouchPanelRescueProcessA.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("FavoriteMax");
			setValueAttribute(insertElement, "val", prm_configData.advancedInfo.favoriteMax);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._MaxFavorite.toString());
			subElement.appendChild(insertElement);
		}

		insertElement = document.createElement("HistoryMax");
		// HistoryMax packs four limits into one element (call, im, improtect, immultisend). It is
		// passed only the _MaxCallHistory key.
		setValueAttribute(insertElement, "call", prm_configData.advancedInfo.callHistoryMax);
		setValueAttribute(insertElement, "im", prm_configData.advancedInfo.imHistoryMax);
		setValueAttribute(insertElement, "improtect", prm_configData.advancedInfo.imProtectHistoryMax);
		setValueAttribute(insertElement, "immultisend", prm_configData.advancedInfo.imMultiSendHistoryMax);
		setEditableAttribute(prm_allowedCategories, 0, insertElement,
				DBItemMap.ID._MaxCallHistory.toString());
		subElement.appendChild(insertElement);

		// Appended whatever the write type, after its last child.
		ELM_config.appendChild(subElement);

		if (prm_writeType == 0) {

			// TerminalInfo and its six children, including the two reimport flags, are written
			// only for write type 0.
			subElement = document.createElement("TerminalInfo");

			insertElement = document.createElement("TerminalId");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.terminalId);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoTerminalId.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ModelNo");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.modelNo);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoModelNo.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("AndroidVersion");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.androidVersion);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoAndroidVersion.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("BildNo");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.bildNo);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoBildNo.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("ImrReimportFlag");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.imrReimportFlag);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoImrReimportFlag.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("DialPlanReimportFlag");
			setValueAttribute(insertElement, "val", prm_configData.terminalInfo.dialPlanReimportFlag);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInfoDialPlanReimportFlag.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);
		}

		if (prm_writeType == 0) {

			// Everything from here to the end of the method exists only for write type 0. It is a
			// mix of sections and elements that sit directly under ELM_config.
			subElement = document.createElement("ProvisioningInfo");

			insertElement = document.createElement("UseIEM4000");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.useIem4000);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoUseIEM4000.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IEM4000Address");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.iem4000Address);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoIEM4000Address.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IEM4000LocationTag");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.iem4000LocationTag);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoIEM4000LocationTag.toString());
			subElement.appendChild(insertElement);

			insertElement = document.createElement("IEM4000ID");
			setValueAttribute(insertElement, "val", prm_configData.provisioningInfo.iem4000Id);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProvisioningInfoIEM4000ID.toString());
			subElement.appendChild(insertElement);

			ELM_config.appendChild(subElement);

			// DoNotDisturb and DoNotDisturbNotification are direct children of ELM_config, taken
			// from flagP0 and flagQ0.
			insertElement = document.createElement("DoNotDisturb");
			setValueAttribute(insertElement, "val", prm_configData.doNotDisturb);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DoNotDisturb.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("DoNotDisturbNotification");
			setValueAttribute(insertElement, "val", prm_configData.doNotDisturbNotification);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._DoNotDisturbNotification.toString());
			ELM_config.appendChild(insertElement);

			// ProfilePrioritySetting holds a single PriorityList element, and the section is
			// appended right after it.
			subElement = document.createElement("ProfilePrioritySetting");

			insertElement = document.createElement("PriorityList");
			setValueAttribute(insertElement, "val",
					DBControll.getStringFromIntListComma(prm_configData.profilePriority.priorityList));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._ProfilePrioritySettingPriorityList.toString());

			subElement.appendChild(insertElement);
			ELM_config.appendChild(subElement);

			insertElement = document.createElement("GroupCallRingTone");
			// Unlike the other settings, the three group-call values below are read through
			// GroupCallManager using the passed Context rather than from prm_configData. This is
			// the only use of the context parameter.
			setValueAttribute(insertElement, "val",
					GroupCallManager.getGroupCallNotificationTone(context));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._GroupCallRingTone.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("GroupCallSortMode");
			setValueAttribute(insertElement, "val",
					GroupCallManager.getSortMode(context));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._GroupCallSortMode.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("SecurityLevel");
			setValueAttribute(insertElement, "val",
					GroupCallManager.getSecurityLevel(context));
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._SecurityLevel.toString());
			ELM_config.appendChild(insertElement);

			// TerminalPushSetting holds only AllowUserContactRewrite.
			subElement = document.createElement("TerminalPushSetting");

			insertElement = document.createElement("AllowUserContactRewrite");
			setValueAttribute(insertElement, "val", prm_configData.terminalPushSetting.allowUserContactRewrite);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._AllowUserContactRewrite.toString());

			subElement.appendChild(insertElement);
			ELM_config.appendChild(subElement);

			insertElement = document.createElement("TerminalInport");
			// TerminalInport and UseProfile are the last elements written, both directly under
			// ELM_config, taken from modeT and flagR0.
			setValueAttribute(insertElement, "val", prm_configData.terminalImport);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._TerminalInport.toString());
			ELM_config.appendChild(insertElement);

			insertElement = document.createElement("UseProfile");
			setValueAttribute(insertElement, "val", prm_configData.useProfile);
			setEditableAttribute(prm_allowedCategories, 0, insertElement,
					DBItemMap.ID._UseProfile.toString());
			ELM_config.appendChild(insertElement);

		}

		// Always returns true when it finishes. Any failure shows up as an exception thrown out of
		// the method rather than as a false result.
		return true;

	}

	// Copies the elements below the root of the profile's custom XML into ELM_root, up to 10 levels deep.
	private boolean writeProfileDataCustomField(Document document, Element ELM_root,
			ProfileData prm_profileData, HashMap<String, Integer> prm_allowedCategories, int prm_writeType) {

		// One slot per nesting level below the root. A slot holds the element currently open at
		// that level until its end tag attaches it to the slot above, or to ELM_root for level 0.
		Element[] insertElement = new Element[10];

		try {
			// A fresh pull parser is made for each call, so no parser state carries over between
			// calls apart from the xmlEventType field.
			XmlPullParser xmlPullParser = Xml.newPullParser();

			// The profile description is parsed as an in-memory string. A null description makes
			// the StringReader constructor throw NullPointerException, which the catch below turns
			// into a logged false result.
			xmlPullParser.setInput(new StringReader(prm_profileData.profileDescription));

			// The first event is START_DOCUMENT, at depth 0.
			xmlEventType = xmlPullParser.getEventType();

			// Every event is visited once. The loop advances at the bottom whether or not the
			// event was used, until the parser reports END_DOCUMENT.
			while (xmlEventType != XmlPullParser.END_DOCUMENT) {

				// Depth 1 is the root element, so its children map to level 0. For <r><a
				// x="1"><b>t</b></a></r>, the events for a have depth 2 and level 0, and the
				// events for b and for its text t have depth 3 and level 1. The root's own tags
				// have level -1.
				int level = xmlPullParser.getDepth() - 2;

				// Events for the root tags, for text directly inside the root, and for anything
				// nested deeper than level 9 (depth 12 or more) are skipped. Their elements and
				// text never reach the output.
				if (0 <= level && level < 10) {

					if (xmlEventType == XmlPullParser.START_TAG) {

						// Opening a tag replaces whatever was in this level's slot. The previous
						// element at this level has already been attached by its own end tag.
						insertElement[level] = document.createElement(xmlPullParser.getName());

						int attrCount = xmlPullParser.getAttributeCount();
						// Every attribute of the source tag is copied by name and value onto the
						// new element, in parser order.
						for (int i = 0; i < attrCount; i++) {
							insertElement[level].setAttribute(xmlPullParser.getAttributeName(i),
									xmlPullParser.getAttributeValue(i));
						}

					} else if (xmlEventType == XmlPullParser.TEXT) {

						// Text is placed on the element opened most recently at the same level. In
						// the example, text t (level 1) goes onto b, which was put in slot 1 when
						// its start tag was read.
						insertElement[level].setTextContent(xmlPullParser.getText());

					} else if (xmlEventType == XmlPullParser.END_TAG) {

						// The pull parser reports an end tag at the same depth as its start tag,
						// so level here names the element being closed. In the example, b's end
						// tag appends b to a, and a's end tag appends a to ELM_root. A child is
						// therefore attached only after it is complete.
						if (level > 0) {
							insertElement[level - 1].appendChild(insertElement[level]);
						} else {
							ELM_root.appendChild(insertElement[level]);
						}

					}

				}

				// Advances to the next event and stores its type for the loop test. A parse error
				// at this point is thrown and handled by the catch.
				xmlPullParser.next();
				xmlEventType = xmlPullParser.getEventType();

			}

		} catch (Exception e) {
			// Any exception during setup, parsing or DOM building is logged and reported as false.
			// Elements appended to ELM_root before the failure stay in the tree.
			logger.e("error", e);
			return false;
		}

		// Returned only when the parser reaches END_DOCUMENT without an exception.
		return true;

	}

	/*
 * Writes one ProfileData into child elements of a given DOM element, one section at a time:
 * profile, user, server, quality, prefix, judge, dial plan, additional services, call pickup,
 * voice mail, shortcuts, SIP library and special incoming. The flavor argument sets how much is
 * written. Flavor 0 writes everything, including the KP items and AutoLogin. Flavor 2 writes only
 * a reduced user and server subset plus the sections every flavor shares. Any other value writes
 * the full set without the flavor-0 extras. Each leaf is built the same way: create it, give it a
 * value through setValueAttribute, pass it to setEditableAttribute with dbmap and its DBItemMap.ID
 * name, then append it; sections go onto base_node in code order, and that order is the element
 * order of the output.
 */
/**
 * The class implements Parcelable and Cloneable; the writer below reads its arguments and the
 * ShortcutManager instance and reads no field of this class directly.
 */


	/**
	 * システム設定XML書き込み
	 *
	 * @param doc           ドキュメント
	 * @param base_node     ベース要素
	 * @param data          プロファイルデータ
	 * @param dbmap         DBマップ
	 * @param flavor        システム保存モード
	 * @param callLogShared ショートカット取得時の指定値
	 */
	private boolean writeProfileDataSystem(Document doc, Element base_node,
										   ProfileData data, HashMap<String, Integer> dbmap, int flavor,
										   int callLogShared) {

		// node holds the section being filled and obj the leaf being built; both are reused for
		// every section, so each element must be appended before its variable is reassigned or it
		// is lost from the tree. The method returns true on every path that reaches the end; a
		// null sub-object of data or a too-short array ends it with a runtime exception instead of
		// a false result.
		Element node = null;
		Element obj = null;

		// ProfileInfo is skipped entirely when flavor is 2; for any flavor other than 0 and 2 it
		// holds only Name and Transceiver.
		if (flavor != 2) {
			// ProfileInfo is created fresh and filled before it is appended, so its children keep
			// the order written here.
			node = doc.createElement("ProfileInfo");

			// Name takes its value from data.ringtoneFileName and Transceiver from
			// data.specialFlag; element names and ProfileData field names differ, so a change on
			// either side must follow this mapping and not the names.
			obj = doc.createElement("Name");
			setValueAttribute(obj, "val", data.ringtoneFileName);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ProfileName.toString());
			node.appendChild(obj);

			obj = doc.createElement("Transceiver");
			setValueAttribute(obj, "val", data.specialFlag);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseTransceiverMode.toString());
			node.appendChild(obj);

			if (flavor == 0) {

				// The KP elements are written only for flavor 0; KP_profileId takes
				// data.profileName, and KP_customField is filled by writeProfileDataCustomField,
				// which gets the same flavor.
				obj = doc.createElement("KP_profileId");
				setValueAttribute(obj, "val", data.profileName);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._KP_profileId.toString());
				node.appendChild(obj);

				obj = doc.createElement("KP_customField");
				// writeProfileDataCustomField fills obj in place, and obj is appended to
				// ProfileInfo only after that call returns, so any children it adds go along with
				// it.
				writeProfileDataCustomField(doc, obj, data, dbmap, flavor);
				node.appendChild(obj);
			}

			// Appending here makes ProfileInfo the first section of base_node whenever it is
			// written.
			base_node.appendChild(node);
		}

		// [UserInfo]
		if (flavor != 2) {
			// For flavors other than 2, UserInfo carries ID, Password, CredentialID, MACAddress
			// and CustomUserAgent. AutoLogin is added only for flavor 0, so flavor 1 never writes
			// AutoLogin while flavors 0 and 2 do.
			node = doc.createElement("UserInfo");

			obj = doc.createElement("ID");
			setValueAttribute(obj, "val", data.userInfo.id);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UserID.toString());
			node.appendChild(obj);

			obj = doc.createElement("Password");
			setValueAttribute(obj, "val", data.userInfo.passwd);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UserPassword.toString());
			node.appendChild(obj);

			obj = doc.createElement("CredentialID");
			setValueAttribute(obj, "val", data.userInfo.credentialUserID);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CredentialUserID.toString());
			node.appendChild(obj);

			obj = doc.createElement("MACAddress");
			setValueAttribute(obj, "val", data.userInfo.macAddress);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._MACAddress.toString());
			node.appendChild(obj);

			obj = doc.createElement("CustomUserAgent");
			setValueAttribute(obj, "val", data.userInfo.customUserAgent);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CustomUserAgent.toString());
			node.appendChild(obj);

			// AutoLogin comes after CustomUserAgent, so for flavor 0 it sits between
			// CustomUserAgent and UsePhoneMode.
			if (flavor == 0) {

				obj = doc.createElement("AutoLogin");
				setValueAttribute(obj, "val", data.userInfo.auto);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._AutoLogin.toString());
				node.appendChild(obj);
			}
		} else {
			// Flavor 2 builds a UserInfo that holds only AutoLogin, so the reduced output still
			// records the auto-login flag.
			node = doc.createElement("UserInfo");
			obj = doc.createElement("AutoLogin");
			setValueAttribute(obj, "val", data.userInfo.auto);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._AutoLogin.toString());
			node.appendChild(obj);
		}
		// UsePhoneMode goes into whichever UserInfo element the branch above created, so it is the
		// last child of UserInfo for every flavor; this relies on node still pointing at that
		// element here.
		obj = doc.createElement("UsePhoneMode");
		setValueAttribute(obj, "val", data.userInfo.usePhoneMode);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UsePhoneMode.toString());
		node.appendChild(obj);

		base_node.appendChild(node);

		// [SvInfo]
		if (flavor != 2) {
			// The full SvInfo writes the primary server block with suffix 01, the secondary block
			// with suffix 02 from the _secondary fields, then extra addresses 03 to 08. The 02
			// block has no SSID, push, relogin, login-timer, Wi-Fi reconnect or UC elements, so
			// those exist only for the primary server.
			node = doc.createElement("SvInfo");

			obj = doc.createElement("SvType01");
			// Element, field and DB entry names often differ: SvType01 reads svInfo.id with
			// _PBXType01, and RegistInterval01 reads svInfo.register with _RegisterInterval01.
			setValueAttribute(obj, "val", data.svInfo.id);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXType01.toString());
			node.appendChild(obj);

			obj = doc.createElement("NetworkType01");
			setValueAttribute(obj, "val", data.svInfo.network);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseNetwork01.toString());
			node.appendChild(obj);

			obj = doc.createElement("AddressFamily01");
			setValueAttribute(obj, "val", data.svInfo.addressFamily);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._AddressFamily01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseVpn01");
			setValueAttribute(obj, "val", data.svInfo.useVpn);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseVpn01.toString());
			node.appendChild(obj);

			obj = doc.createElement("Domain01");
			setValueAttribute(obj, "val", data.svInfo.domain);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._Domain01.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address01");
			setValueAttribute(obj, "val", data.svInfo.address);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress01.toString());
			node.appendChild(obj);

			obj = doc.createElement("SSID01");
			setValueAttribute(obj, "val", data.svInfo.ssid);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXSSID01.toString());
			node.appendChild(obj);

			obj = doc.createElement("Port01");
			setValueAttribute(obj, "val", data.svInfo.port);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXPort01.toString());
			node.appendChild(obj);

			obj = doc.createElement("RegistrarServer01");
			setValueAttribute(obj, "val", data.svInfo.registrarServer);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RegistrarServer01.toString());
			node.appendChild(obj);

			obj = doc.createElement("ProtocolType01");
			setValueAttribute(obj, "val", data.svInfo.protocol);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ProtocolType01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseSrtp01");
			setValueAttribute(obj, "val", data.svInfo.useSrtp);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseSrtp01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseRtcp01");
			setValueAttribute(obj, "val", data.svInfo.useRtcp);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseRtcp01.toString());
			node.appendChild(obj);

			obj = doc.createElement("RegistInterval01");
			setValueAttribute(obj, "val", data.svInfo.register);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RegisterInterval01.toString());
			node.appendChild(obj);

			obj = doc.createElement("IncomingTimeoutTimer01");
			setValueAttribute(obj, "val", data.svInfo.incomingTimeoutTimer);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTimeoutTimer01.toString());
			node.appendChild(obj);

			obj = doc.createElement("InfoDTMF01");
			setValueAttribute(obj, "val", data.svInfo.dtmf_info);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseInfoOfDTMF01.toString());
			node.appendChild(obj);

			obj = doc.createElement("ToneLocale01");
			setValueAttribute(obj, "val", data.svInfo.toneLocale);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ToneLocale01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseVideo01");
			setValueAttribute(obj, "val", data.svInfo.useVideo);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseVideo01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseIncomingEarlyMedia01");
			setValueAttribute(obj, "val", data.svInfo.useIncomingEarlyMedia);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseIncomingEarlyMedia01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseReconnectAutoVideoAnswer01");
			setValueAttribute(obj, "val", data.svInfo.useReconnectAutoVideoAnswer);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseReconnectAutoVideoAnswer01.toString());
			node.appendChild(obj);

			// usePushNotification is a boolean, so it is turned into 1 or 0 before being passed,
			// rather than passing the boolean itself.
			obj = doc.createElement("UsePush01");
			setValueAttribute(obj, "val", (data.svInfo.usePushNotification ? 1 : 0));
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UsePush01.toString());
			node.appendChild(obj);

			obj = doc.createElement("ReceiveAutoRelogin01");
			setValueAttribute(obj, "val", data.svInfo.isReceiveAutoRelogin);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ReceiveAutoRelogin01.toString());
			node.appendChild(obj);

			obj = doc.createElement("SystemLoginTimeoutTimer01");
			setValueAttribute(obj, "val", data.svInfo.systemLoginTimeoutTimer);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SystemLoginTimeoutTimer01.toString());
			node.appendChild(obj);

			obj = doc.createElement("WiFiReconnectTimer01");
			setValueAttribute(obj, "val", data.svInfo.wifiReconnectTimer);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFiReconnectTimer01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UCUser01");
			setValueAttribute(obj, "val", data.svInfo.ucUser);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UCUser01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UCPassword01");
			setValueAttribute(obj, "val", data.svInfo.ucPasswd);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UCPassword01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UCAddress01");
			setValueAttribute(obj, "val", data.svInfo.ucAddress);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UCAddress01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UCPort01");
			setValueAttribute(obj, "val", data.svInfo.ucPort);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UCPort01.toString());
			node.appendChild(obj);

			// From here each 02 element reads the matching _secondary field and uses the 02 DB
			// entry; adding a setting to one server block does not add it to the other.
			obj = doc.createElement("SvType02");
			setValueAttribute(obj, "val", data.svInfo.id_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXType02.toString());
			node.appendChild(obj);

			obj = doc.createElement("NetworkType02");
			setValueAttribute(obj, "val", data.svInfo.network_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseNetwork02.toString());
			node.appendChild(obj);

			obj = doc.createElement("AddressFamily02");
			setValueAttribute(obj, "val", data.svInfo.addressFamily_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._AddressFamily02.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseVpn02");
			setValueAttribute(obj, "val", data.svInfo.useVpn_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseVpn02.toString());
			node.appendChild(obj);

			obj = doc.createElement("Domain02");
			setValueAttribute(obj, "val", data.svInfo.domain_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._Domain02.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address02");
			setValueAttribute(obj, "val", data.svInfo.address_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress02.toString());
			node.appendChild(obj);

			obj = doc.createElement("Port02");
			setValueAttribute(obj, "val", data.svInfo.port_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXPort02.toString());
			node.appendChild(obj);

			obj = doc.createElement("RegistrarServer02");
			setValueAttribute(obj, "val", data.svInfo.registrarServer_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RegistrarServer02.toString());
			node.appendChild(obj);

			obj = doc.createElement("ProtocolType02");
			setValueAttribute(obj, "val", data.svInfo.protocol_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ProtocolType02.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseSrtp02");
			setValueAttribute(obj, "val", data.svInfo.useSrtp_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseSrtp02.toString());
			node.appendChild(obj);

			obj = doc.createElement("RegistInterval02");
			setValueAttribute(obj, "val", data.svInfo.register_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RegisterInterval02.toString());
			node.appendChild(obj);

			obj = doc.createElement("IncomingTimeoutTimer02");
			setValueAttribute(obj, "val", data.svInfo.incomingTimeoutTimer_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTimeoutTimer02.toString());
			node.appendChild(obj);

			obj = doc.createElement("InfoDTMF02");
			setValueAttribute(obj, "val", data.svInfo.dtmf_info_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseInfoOfDTMF02.toString());
			node.appendChild(obj);

			obj = doc.createElement("ToneLocale02");
			setValueAttribute(obj, "val", data.svInfo.toneLocale_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ToneLocale02.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseVideo02");
			setValueAttribute(obj, "val", data.svInfo.useVideo_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseVideo02.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseIncomingEarlyMedia02");
			setValueAttribute(obj, "val", data.svInfo.useIncomingEarlyMedia_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseIncomingEarlyMedia02.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseReconnectAutoVideoAnswer02");
			setValueAttribute(obj, "val", data.svInfo.useReconnectAutoVideoAnswer_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseReconnectAutoVideoAnswer02.toString());
			node.appendChild(obj);

			// Addresses 03 to 08 come from address_tertiary through address_octonary and have no
			// matching type, port or protocol elements.
			obj = doc.createElement("Address03");
			setValueAttribute(obj, "val", data.svInfo.address_tertiary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress03.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address04");
			setValueAttribute(obj, "val", data.svInfo.address_quaternary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress04.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address05");
			setValueAttribute(obj, "val", data.svInfo.address_quinary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress05.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address06");
			setValueAttribute(obj, "val", data.svInfo.address_senary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress06.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address07");
			setValueAttribute(obj, "val", data.svInfo.address_septenary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress07.toString());
			node.appendChild(obj);

			obj = doc.createElement("Address08");
			setValueAttribute(obj, "val", data.svInfo.address_octonary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PBXAddress08.toString());
			node.appendChild(obj);
		} else {
			// Flavor 2 writes only UseVpn, IncomingTimeoutTimer and ToneLocale for both servers,
			// with the same element names and DB entries as the full branch, so these tags look
			// the same in either form.
			node = doc.createElement("SvInfo");

			obj = doc.createElement("UseVpn01");
			setValueAttribute(obj, "val", data.svInfo.useVpn);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseVpn01.toString());
			node.appendChild(obj);

			obj = doc.createElement("IncomingTimeoutTimer01");
			setValueAttribute(obj, "val", data.svInfo.incomingTimeoutTimer);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTimeoutTimer01.toString());
			node.appendChild(obj);

			obj = doc.createElement("ToneLocale01");
			setValueAttribute(obj, "val", data.svInfo.toneLocale);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ToneLocale01.toString());
			node.appendChild(obj);

			obj = doc.createElement("UseVpn02");
			setValueAttribute(obj, "val", data.svInfo.useVpn_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._UseVpn02.toString());
			node.appendChild(obj);

			obj = doc.createElement("IncomingTimeoutTimer02");
			setValueAttribute(obj, "val", data.svInfo.incomingTimeoutTimer_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTimeoutTimer02.toString());
			node.appendChild(obj);

			obj = doc.createElement("ToneLocale02");
			setValueAttribute(obj, "val", data.svInfo.toneLocale_secondary);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._ToneLocale02.toString());
			node.appendChild(obj);

		}

		// SvInfo is appended for every flavor, directly after UserInfo.
		base_node.appendChild(node);

		// [QualityInfo]
		node = doc.createElement("QualityInfo");

		// Each codec list writes one element per entry up to a fixed count: six for audio, two for
		// video. Extra entries are dropped. A zero-length array writes no element at all, while a
		// null array writes one empty first element, so the two cases give different XML. Example:
		// an audioCodec of length 3 yields WiFi1stAudioCodec through WiFi3rdAudioCodec and nothing
		// for 4th to 6th.
		if (data.qualityInfo.audioCodec != null) {
			if (data.qualityInfo.audioCodec.length >= 1) {
				obj = doc.createElement("WiFi1stAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec[0]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi1stAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec.length >= 2) {
				obj = doc.createElement("WiFi2ndAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec[1]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi2ndAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec.length >= 3) {
				obj = doc.createElement("WiFi3rdAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec[2]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi3rdAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec.length >= 4) {
				obj = doc.createElement("WiFi4thAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec[3]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi4thAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec.length >= 5) {
				obj = doc.createElement("WiFi5thAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec[4]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi5thAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec.length >= 6) {
				obj = doc.createElement("WiFi6thAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec[5]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi6thAudioCodec.toString());
				node.appendChild(obj);
			}
		} else {
			// With no list, the 1st slot is still written with an empty value, so that element and
			// its editable marking always exist.
			obj = doc.createElement("WiFi1stAudioCodec");
			setValueAttribute(obj, "val", "");
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi1stAudioCodec.toString());
			node.appendChild(obj);
		}

		// Video lists follow the same rule with only two slots, so a third or later video codec is
		// never written.
		if (data.qualityInfo.videoCodec != null) {
			if (data.qualityInfo.videoCodec.length >= 1) {
				obj = doc.createElement("WiFi1stVideoCodec");
				setValueAttribute(obj, "val", data.qualityInfo.videoCodec[0]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi1stVideoCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.videoCodec.length >= 2) {
				obj = doc.createElement("WiFi2ndVideoCodec");
				setValueAttribute(obj, "val", data.qualityInfo.videoCodec[1]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi2ndVideoCodec.toString());
				node.appendChild(obj);
			}

		} else {
			obj = doc.createElement("WiFi1stVideoCodec");
			setValueAttribute(obj, "val", "");
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFi1stVideoCodec.toString());
			node.appendChild(obj);
		}

		// The 3G lists follow the same rules as the Wi-Fi ones; an XML element name cannot begin
		// with a digit, so these names carry a leading underscore, as in _3G1stAudioCodec.
		if (data.qualityInfo.audioCodec_3G != null) {

			if (data.qualityInfo.audioCodec_3G.length >= 1) {
				obj = doc.createElement("_3G1stAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec_3G[0]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G1stAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec_3G.length >= 2) {
				obj = doc.createElement("_3G2ndAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec_3G[1]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G2ndAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec_3G.length >= 3) {
				obj = doc.createElement("_3G3rdAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec_3G[2]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G3rdAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec_3G.length >= 4) {
				obj = doc.createElement("_3G4thAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec_3G[3]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G4thAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec_3G.length >= 5) {
				obj = doc.createElement("_3G5thAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec_3G[4]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G5thAudioCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.audioCodec_3G.length >= 6) {
				obj = doc.createElement("_3G6thAudioCodec");
				setValueAttribute(obj, "val", data.qualityInfo.audioCodec_3G[5]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G6thAudioCodec.toString());
				node.appendChild(obj);
			}
		} else {
			obj = doc.createElement("_3G1stAudioCodec");
			setValueAttribute(obj, "val", "");
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G1stAudioCodec.toString());
			node.appendChild(obj);
		}

		if (data.qualityInfo.videoCodec_3G != null) {

			if (data.qualityInfo.videoCodec_3G.length >= 1) {
				obj = doc.createElement("_3G1stVideoCodec");
				setValueAttribute(obj, "val", data.qualityInfo.videoCodec_3G[0]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G1stVideoCodec.toString());
				node.appendChild(obj);
			}
			if (data.qualityInfo.videoCodec_3G.length >= 2) {
				obj = doc.createElement("_3G2ndVideoCodec");
				setValueAttribute(obj, "val", data.qualityInfo.videoCodec_3G[1]);
				setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G2ndVideoCodec.toString());
				node.appendChild(obj);
			}

		} else {
			obj = doc.createElement("_3G1stVideoCodec");
			setValueAttribute(obj, "val", "");
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3G1stVideoCodec.toString());
			node.appendChild(obj);
		}

		// The H.264 profile-level value comes after all codec lists and before the encode groups.
		obj = doc.createElement("VideoH264ProfileLevelId");
		setValueAttribute(obj, "val", data.qualityInfo.videoH264ProfileLevelId);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoH264ProfileLevelId.toString());
		node.appendChild(obj);

		// effects_node is reused for three nested groups, VideoEncodeSetting,
		// VideoEncodeManualSetting and Tos, and each is appended to QualityInfo before the
		// variable is reassigned. Both encode groups have a Bitrate child, told apart only by
		// their parent.
		Element effects_node = doc.createElement("VideoEncodeSetting");

		obj = doc.createElement("Resolution");
		setValueAttribute(obj, "val", data.qualityInfo.videoEncodeSettingResolution);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeSettingResolution.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("Framerate");
		setValueAttribute(obj, "val", data.qualityInfo.videoEncodeSettingFramerate);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeSettingFramerate.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("Bitrate");
		setValueAttribute(obj, "val", data.qualityInfo.videoEncodeSettingBitrate);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeSettingBitrate.toString());
		effects_node.appendChild(obj);

		node.appendChild(effects_node);

		effects_node = doc.createElement("VideoEncodeManualSetting");

		// The manual group is written whole whatever UseManual holds; the flag is just one more
		// value in the group.
		obj = doc.createElement("UseManual");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingUseManual);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingUseManual.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("Width");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingWidth);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingWidth.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("Height");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingHeight);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingHeight.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("FPS");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingFps);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingFPS.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("Bitrate");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingBitrate);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingBitrate.toString());
		effects_node.appendChild(obj);

		// IFrameInterval and IFrameIntervalNumber are separate values, each with its own DB entry.
		obj = doc.createElement("IFrameInterval");
		setValueAttribute(obj, "val", data.qualityInfo.videoEncodeManualSettingIFrameInterval);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("IFrameIntervalNumber");
		setValueAttribute(obj, "val", data.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("CameraWidth");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingCameraWidth);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingCameraWidth.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("CameraHeight");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingCameraHeight);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingCameraHeight.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("AspectRatioWidth");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingAspectRatioWidth);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("AspectRatioHeight");
		setValueAttribute(obj, "val", data.qualityInfo.VideoEncodeManualSettingAspectRatioHeight);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.toString());
		effects_node.appendChild(obj);

		node.appendChild(effects_node);

		// These two values follow the encode groups inside QualityInfo, so their place relative to
		// the groups is fixed here.
		obj = doc.createElement("VideoPictureFastUpdateInterval");
		setValueAttribute(obj, "val", data.qualityInfo.videoPictureFastUpdateInterval);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoPictureFastUpdateInterval.toString());
		node.appendChild(obj);

		obj = doc.createElement("SkipLostFrame");
		setValueAttribute(obj, "val", data.qualityInfo.videoSkipLostFrame);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VideoSkipLostFrame.toString());
		node.appendChild(obj);

		// ToS values bypass setValueAttribute and are formatted here as "0x" plus lower-case
		// hexadecimal with no padding. Example: a sipTos of 184 gives "0xb8" and 0 gives "0x0". A
		// negative int such as -1 gives "0xffffffff", because toHexString treats the value as
		// unsigned.
		effects_node = doc.createElement("Tos");

		obj = doc.createElement("WiFiSIP");
		obj.setAttribute("val", "0x" + Integer.toHexString(data.qualityInfo.sipTos));
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFiToSSIP.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("WiFiAudio");
		obj.setAttribute("val", "0x" + Integer.toHexString(data.qualityInfo.audioTos));
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFiToSAudio.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("WiFiVideo");
		obj.setAttribute("val", "0x" + Integer.toHexString(data.qualityInfo.videoTos));
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._WiFiToSVideo.toString());
		effects_node.appendChild(obj);

		// The 3G ToS children use the same underscore naming as the 3G codec elements.
		obj = doc.createElement("_3GSIP");
		obj.setAttribute("val", "0x" + Integer.toHexString(data.qualityInfo.sipTos_3G));
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3GToSSIP.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("_3GAudio");
		obj.setAttribute("val", "0x" + Integer.toHexString(data.qualityInfo.audioTos_3G));
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3GToSAudio.toString());
		effects_node.appendChild(obj);

		obj = doc.createElement("_3GVideo");
		obj.setAttribute("val", "0x" + Integer.toHexString(data.qualityInfo.videoTos_3G));
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._3GToSVideo.toString());
		effects_node.appendChild(obj);

		node.appendChild(effects_node);

		base_node.appendChild(node);

		// [PrefixInfo]
		node = doc.createElement("PrefixInfo");

		// TargetNumber joins the prefix target list into one string: every space inside an entry
		// is removed, then entries are separated by single spaces. Example: ["03 1", "045"]
		// becomes "031 045". Only the plain space character is removed, so tabs stay; an empty
		// list gives "", and a null entry would throw.
		if (data.dialPrefixSetting.target != null) {

			obj = doc.createElement("TargetNumber");

			// 空白を除いた番号を空白区切りで連結
			int isTarget = 0;
			StringBuilder sb = new StringBuilder();
			for (isTarget = 0; isTarget < data.dialPrefixSetting.target.size(); isTarget++) {
				if (isTarget != 0) sb.append(" ");
				sb.append(data.dialPrefixSetting.target.get(isTarget).replaceAll(" ", ""));
			}
			setValueAttribute(obj, "val", sb.toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._DialPrefixTarget.toString());
			node.appendChild(obj);

		} else {
			// A null list still writes TargetNumber with an empty value, so the element is always
			// present.
			obj = doc.createElement("TargetNumber");
			setValueAttribute(obj, "val", (new StringBuilder()).toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._DialPrefixTarget.toString());
			node.appendChild(obj);

		}

		// addNumber is written as it is, without the space stripping used for the lists.
		if (data.dialPrefixSetting.addNumber != null) {

			obj = doc.createElement("AddNumber");
			setValueAttribute(obj, "val", data.dialPrefixSetting.addNumber);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._DialPrefixAddNumber.toString());
			node.appendChild(obj);

		} else {
			obj = doc.createElement("AddNumber");
			// This empty fallback calls setAttribute directly with an empty string rather than
			// setValueAttribute, as the other empty fallbacks in this method do.
			obj.setAttribute("val", (new StringBuilder()).toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._DialPrefixAddNumber.toString());
			node.appendChild(obj);

		}
		// Exception joins the noterget list by the same rule as TargetNumber and is written empty
		// when the list is null.
		if (data.dialPrefixSetting.noterget != null) {

			obj = doc.createElement("Exception");

			int isTarget = 0;
			StringBuilder sb = new StringBuilder();
			for (isTarget = 0; isTarget < data.dialPrefixSetting.noterget.size(); isTarget++) {
				if (isTarget != 0) sb.append(" ");
				sb.append(data.dialPrefixSetting.noterget.get(isTarget).replaceAll(" ", ""));
			}
			setValueAttribute(obj, "val", sb.toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._DialPrefixException.toString());
			node.appendChild(obj);

		} else {
			obj = doc.createElement("Exception");
			setValueAttribute(obj, "val", (new StringBuilder()).toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._DialPrefixException.toString());
			node.appendChild(obj);

		}

		base_node.appendChild(node);

		// [JudgeInfo]
		node = doc.createElement("JudgeInfo");
		// JudgeInfo holds Trunk, built from incomingJudges[0], and ExLine, built from
		// incomingJudges[1]. incomingJudges must have at least two entries, and neither may be
		// null.
		Element node_incoming;

		// <Trunk>
		node_incoming = doc.createElement("Trunk");

		// Same join as the prefix lists: spaces removed inside each entry, entries separated by
		// one space.
		if (data.incomingJudges[0].target != null) {
			obj = doc.createElement("TargetNumber");

			int isTarget = 0;
			StringBuilder sb = new StringBuilder();
			for (isTarget = 0; isTarget < data.incomingJudges[0].target.size(); isTarget++) {
				if (isTarget != 0) sb.append(" ");
				sb.append(data.incomingJudges[0].target.get(isTarget).replaceAll(" ", ""));
			}

			setValueAttribute(obj, "val", sb.toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTrunkPrefixTarget.toString());
			node_incoming.appendChild(obj);

		} else {
			// A null target still gives Trunk an empty TargetNumber.
			obj = doc.createElement("TargetNumber");
			setValueAttribute(obj, "val", (new StringBuilder()).toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTrunkPrefixTarget.toString());
			node_incoming.appendChild(obj);

		}

		// The Trunk Exception reads noterget of the same judge and uses the same join rule.
		if (data.incomingJudges[0].noterget != null) {
			obj = doc.createElement("Exception");

			int isTarget = 0;
			StringBuilder sb = new StringBuilder();
			for (isTarget = 0; isTarget < data.incomingJudges[0].noterget.size(); isTarget++) {
				if (isTarget != 0) sb.append(" ");
				sb.append(data.incomingJudges[0].noterget.get(isTarget).replaceAll(" ", ""));
			}
			setValueAttribute(obj, "val", sb.toString());

			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTrunkPrefixException.toString());
			node_incoming.appendChild(obj);

		} else {
			obj = doc.createElement("Exception");
			setValueAttribute(obj, "val", (new StringBuilder()).toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingTrunkPrefixException.toString());
			node_incoming.appendChild(obj);

		}

		node.appendChild(node_incoming);

		// <ExLine>
		node_incoming = doc.createElement("ExLine");

		// This loop builds the same string as the other joins: the first entry has no leading
		// space and each later entry follows one space. Example: ["1", "2 3"] gives "1 23".
		if (data.incomingJudges[1].target != null) {

			obj = doc.createElement("TargetNumber");

			StringBuilder sb = new StringBuilder();
			int size = data.incomingJudges[1].target.size();

			for (int i = 0; i < size; i++) {
				if (i == 0) {
					sb.append(data.incomingJudges[1].target.get(i).replaceAll(" ", ""));
					continue;
				}
				sb.append(" ");
				sb.append(data.incomingJudges[1].target.get(i).replaceAll(" ", ""));
			}

			setValueAttribute(obj, "val", sb.toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingExLinePrefixTarget.toString());
			node_incoming.appendChild(obj);

		} else {
			// A null target gives ExLine an empty TargetNumber, matching the Trunk case.
			obj = doc.createElement("TargetNumber");
			setValueAttribute(obj, "val", (new StringBuilder()).toString());
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingExLinePrefixTarget.toString());
			node_incoming.appendChild(obj);

		}

		// Here Exception is built once, with a method-scoped sb that stays empty when noterget is
		// null. That gives the same empty value the explicit else branches above produce. Because
		// sb and size are now declared at method scope, a later block that declares either name
		// will not compile.
		obj = doc.createElement("Exception");
		StringBuilder sb = new StringBuilder();
		int size;

		// A null noterget skips the loop, so Exception is still appended, with an empty value.
		if (data.incomingJudges[1].noterget != null) {
			size = data.incomingJudges[1].noterget.size();

			for (int i = 0; i < size; i++) {
				if (i == 0) {
					sb.append(data.incomingJudges[1].noterget.get(i).replaceAll(" ", ""));
					continue;
				}
				sb.append(" ");
				sb.append(data.incomingJudges[1].noterget.get(i).replaceAll(" ", ""));

			}

		}

		setValueAttribute(obj, "val", sb.toString());

		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._IncomingExLinePrefixException.toString());
		node_incoming.appendChild(obj);
		node.appendChild(node_incoming);
		// JudgeInfo is appended only after Trunk and ExLine are both complete.
		base_node.appendChild(node);

		// [UseDialPlan]
		Element child = doc.createElement("UseDialPlan");
		// UseDialPlan is one element with two attributes and no val: id takes data.retryCount and
		// type takes data.timeout, and it is marked with the _UseDialPlanId entry.
		setValueAttribute(child, "id", data.retryCount);
		setValueAttribute(child, "type", data.timeout);
		setEditableAttribute(dbmap, 0, child, DBItemMap.ID._UseDialPlanId.toString());
		base_node.appendChild(child);

		// [DialPlanInfo]
		node = doc.createElement("DialPlanInfo");

		DialPlanInfo plan = null;
		DialPlanRuleInfo rule = null;

		// Each DialPlanInfo in dialPlanList becomes a DialPlan element holding one DialPlanRule
		// per rule, in list order. An empty list still writes an empty DialPlanInfo, and the casts
		// throw if a list holds another type.
		for (int loop = 0; loop < data.dialPlanList.size(); loop++) {
			// <DialPlan>
			plan = data.dialPlanList.get(loop);
			// Plan elements take id, name and editable straight from DialPlanInfo and are not
			// passed to setEditableAttribute; the editable attribute here comes from the data.
			child = doc.createElement("DialPlan");
			setValueAttribute(child, "id", plan.planId);
			setValueAttribute(child, "name", plan.planName);
			setValueAttribute(child, "editable", plan.editable);

			for (int loop1 = 0; loop1 < plan.dialPlanRules.size(); loop1++) {
				// <DialPlanRule>
				rule = plan.dialPlanRules.get(loop1);
				obj = doc.createElement("DialPlanRule");
				// Each rule gets seven attributes, including pattern, prefix_add and prefix_del,
				// in dialPlanRules order, and rules carry their own editable value instead of a DB
				// entry.
				setValueAttribute(obj, "id", rule.ruleId);
				setValueAttribute(obj, "name", rule.ruleName);
				setValueAttribute(obj, "enable", rule.enable);
				setValueAttribute(obj, "pattern", rule.pattern);
				setValueAttribute(obj, "prefix_add", rule.prefixAdd);
				setValueAttribute(obj, "prefix_del", rule.prefixDel);
				setValueAttribute(obj, "editable", rule.editable);
				child.appendChild(obj);
			}

			node.appendChild(child);
		}

		base_node.appendChild(node);

		// [AdditionalServiceInfo]
		node = doc.createElement("AdditionalServiceInfo");

		// additionalServices is read at fixed indices 0 to 7, so it must have at least eight
		// entries; each element puts the access code in val and isNumber in add. Entries come in
		// set and reset pairs: Absence and ResetAbsence, NoAnswer and ResetNoAnswer, Talking and
		// ResetTalking, Outside and ResetOutside.
		obj = doc.createElement("Absence");
		setValueAttribute(obj, "val", data.additionalServices[0].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[0].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFAllSetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("ResetAbsence");
		setValueAttribute(obj, "val", data.additionalServices[1].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[1].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFAllResetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("NoAnswer");
		setValueAttribute(obj, "val", data.additionalServices[2].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[2].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFNASetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("ResetNoAnswer");
		setValueAttribute(obj, "val", data.additionalServices[3].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[3].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFNAResetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("Talking");
		setValueAttribute(obj, "val", data.additionalServices[4].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[4].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFBusySetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("ResetTalking");
		setValueAttribute(obj, "val", data.additionalServices[5].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[5].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFBusyResetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("Outside");
		setValueAttribute(obj, "val", data.additionalServices[6].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[6].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFOutOfZoneSetNumber.toString());
		node.appendChild(obj);

		obj = doc.createElement("ResetOutside");
		setValueAttribute(obj, "val", data.additionalServices[7].accessCode);
		setValueAttribute(obj, "add", data.additionalServices[7].isNumber);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CFOutOfZoneResetNumber.toString());
		node.appendChild(obj);

		base_node.appendChild(node);

		// [CallPickup]
		node = doc.createElement("CallPickup");

		// CallPickup's access code is read from data.userMemo.
		obj = doc.createElement("AccessCode");
		setValueAttribute(obj, "val", data.userMemo);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._CallPickupAccessCode.toString());
		node.appendChild(obj);

		base_node.appendChild(node);

		// [VoiceMail]
		node = doc.createElement("VoiceMail");

		// VoiceMail has the same single-child shape as CallPickup and reads data.userNote.
		obj = doc.createElement("AccessCode");
		setValueAttribute(obj, "val", data.userNote);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._VoiceMailAccessCode.toString());
		node.appendChild(obj);

		base_node.appendChild(node);

		// Shortcuts come from the ShortcutManager instance, selected by callLogShared.
		// ShortcutInfo is written only when the manager exists and returns at least one shortcut,
		// so the section can be missing.
		ShortcutManager shortcutMgr = ShortcutManager.getInstance();

		if (shortcutMgr != null) {
			// getShortcut may return null; null and a zero-length array are both treated as having
			// no shortcuts, and no ShortcutInfo element is written.
			ShortcutInfo[] shortcuts = shortcutMgr.getShortcut(callLogShared);

			if (shortcuts != null && shortcuts.length > 0) {

				node = doc.createElement("ShortcutInfo");

				for (int index = 0; index < shortcuts.length; index++) {

					// Shortcut elements carry id, name and access_code attributes and are not
					// passed to setEditableAttribute.
					obj = doc.createElement("Shortcut");
					setValueAttribute(obj, "id", shortcuts[index].shortcutId);
					setValueAttribute(obj, "name", shortcuts[index].name);
					setValueAttribute(obj, "access_code", shortcuts[index].accessCode);
					node.appendChild(obj);
				}

				base_node.appendChild(node);
			}
		}

		// SIPLibrarySettingInfo is written for every flavor except 2, after ShortcutInfo when that
		// section exists.
		if (flavor != 2) {

			node = doc.createElement("SIPLibrarySettingInfo");

			obj = doc.createElement("AllowContactRewrite");
			setValueAttribute(obj, "val", data.sipLibrarySetting.allowContactRewrite);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SipLibrarySettingAllowContactRewrite.toString());
			node.appendChild(obj);

			obj = doc.createElement("ContactRewriteMethod");
			setValueAttribute(obj, "val", data.sipLibrarySetting.contactRewriteMethod);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SipLibrarySettingContactRewriteMethod.toString());
			node.appendChild(obj);

			obj = doc.createElement("ContactUseSrcPort");
			setValueAttribute(obj, "val", data.sipLibrarySetting.contactUseSrcPort);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SipLibrarySettingContactUseSrcPort.toString());
			node.appendChild(obj);

			obj = doc.createElement("AllowViaRewrite");
			setValueAttribute(obj, "val", data.sipLibrarySetting.allowViaRewrite);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SipLibrarySettingAllowViaRewrite.toString());
			node.appendChild(obj);

			obj = doc.createElement("AllowSdpNatRewrite");
			setValueAttribute(obj, "val", data.sipLibrarySetting.allowSdpNatRewrite);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SipLibrarySettingAllowSdpNatRewrite.toString());
			node.appendChild(obj);

			// The section is appended only after all six SIP library children exist.
			obj = doc.createElement("StreamKeepAlive");
			setValueAttribute(obj, "val", data.sipLibrarySetting.streamKeepAlive);
			setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._SipLibrarySettingStreamKeepAlive.toString());
			node.appendChild(obj);

			base_node.appendChild(node);
		}


		// The section tag is written exactly as SpeciaIincomingInfo, and anything reading this XML
		// must match that string.
		node = doc.createElement("SpeciaIincomingInfo");

		// PhsRingerTransform packs three values into the ExLine, Trunk and Extention attributes of
		// one element, and only the _PhsRingerTransformExLine entry is passed to
		// setEditableAttribute.
		obj = doc.createElement("PhsRingerTransform");
		setValueAttribute(obj, "ExLine", data.phsRingerTransform.exLine);
		setValueAttribute(obj, "Trunk", data.phsRingerTransform.trunk);
		setValueAttribute(obj, "Extention", data.phsRingerTransform.extention);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._PhsRingerTransformExLine.toString());
		node.appendChild(obj);

		// Special01 to Special15 pass indices 0 to 14 to setSpecialIncomingAttribute, each one
		// less than the number in the tag, and pair with the _RingtoneSoundNurse entry of the same
		// number. Example: Special10 uses index 9 and _RingtoneSoundNurse10.
		obj = doc.createElement("Special01");
		// The attributes of each Special element are left to setSpecialIncomingAttribute with the
		// given index; no val is set directly here.
		setSpecialIncomingAttribute(obj, data, 0);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse01.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special02");
		setSpecialIncomingAttribute(obj, data, 1);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse02.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special03");
		setSpecialIncomingAttribute(obj, data, 2);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse03.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special04");
		setSpecialIncomingAttribute(obj, data, 3);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse04.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special05");
		setSpecialIncomingAttribute(obj, data, 4);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse05.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special06");
		setSpecialIncomingAttribute(obj, data, 5);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse06.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special07");
		setSpecialIncomingAttribute(obj, data, 6);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse07.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special08");
		setSpecialIncomingAttribute(obj, data, 7);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse08.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special09");
		setSpecialIncomingAttribute(obj, data, 8);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse09.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special10");
		setSpecialIncomingAttribute(obj, data, 9);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse10.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special11");
		setSpecialIncomingAttribute(obj, data, 10);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse11.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special12");
		setSpecialIncomingAttribute(obj, data, 11);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse12.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special13");
		setSpecialIncomingAttribute(obj, data, 12);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse13.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special14");
		setSpecialIncomingAttribute(obj, data, 13);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse14.toString());
		node.appendChild(obj);

		obj = doc.createElement("Special15");
		setSpecialIncomingAttribute(obj, data, 14);
		setEditableAttribute(dbmap, 0, obj, DBItemMap.ID._RingtoneSoundNurse15.toString());
		node.appendChild(obj);

		// SpeciaIincomingInfo is the last section appended to base_node.
		base_node.appendChild(node);
		return true;
	}

	/*
 * Serialises a user's profile settings into a DOM tree. writeProfileDataUser reads a ProfileData
 * object and appends one child element per setting, or per group of settings, under a
 * caller-supplied user element, always in a fixed order. Every leaf element gets its value from
 * setValueAttribute and is then passed to setEditableAttribute with the shared HashMap and the
 * element's DBItemMap ID key. The fromType argument decides which optional elements are written.
 * checkVolumeGainRange is a separate inclusive range test for a volume gain value.
 */
/**
 * Implements Parcelable, but the only Parcelable member here is describeContents.
 */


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

	/*
 * Imports a configuration XML document into a cloned configuration and a list of profiles, then
 * writes both to the database through DBController. The XML comes from a file path, an app asset
 * or a string. readConfigFile reads the text into one string and feeds it to two pull parsers. The
 * first pass handles only the ActivationKey inside the depth-2 Terminal element, so activation
 * limits are known early. The second pass handles Terminal and Profile elements in document order.
 * At END_DOCUMENT the profiles are validated, adjusted to the activation limits and stored, and an
 * import history row is written by route.
 */
/**
 *
 * <div lang="ja">
 * XML制御クラス
 * </div>
 *
 * <div lang="en">
 * XML control class
 * </div>
 */

	/**
	 *
	 * <div lang="ja">
	 * コンフィグファイルをインポートする。
	 * </div>
	 *
	 * <div lang="en">
	 * Import the config file.
	 * </div>
	 *
	 * @param filePath <div lang="ja"> ファイルパス </div>
	 *                 <div lang="en">File path</div>
	 * @param xmlData <div lang="ja"> xmlデータ </div>
	 *                 <div lang="en">xml data</div>
	 * @param context <div lang="ja"> コンテキスト </div>
	 *                 <div lang="en">Context</div>
	 * @param injectedUserProfile <div lang="ja"> メモリのプロファイル一覧 </div>
	 *                 <div lang="en">Profile list in memory</div>
	 * @param configData <div lang="ja"> オーカ共通設定クラス </div>
	 *                 <div lang="en">Orca common configuration class</div>
	 * @param changeProfileFlag <div lang="ja"> プロファイル変更フラグ(0：既存プロファイルの上書きをエラーとする) </div>
	 *                 <div lang="en">Profile change flag (0: overwriting an existing profile is an error)</div>
	 * @param importError <div lang="ja"> エラー情報 </div>
	 *                 <div lang="en">error information</div>
	 * @param importFlow <div lang="ja"> 起動経路区分 </div>
	 *                 <div lang="en">Import route</div>
	 *
	 * @return
	 * <div lang="ja">
	 * 実行結果(true:正常終了・false:異常終了)
	 * </div>
	 *
	 * <div lang="en">
	 * Execution result (true: normal termination/false: abnormal termination)
	 * </div>
	 */
	public boolean readConfigFile(String filePath,
									String xmlData,
									Context context,
									ProfileData[] injectedUserProfile,	/* check Change Memory Profile */
									ConfigData configData,
									int changeProfileFlag,
									ImportConfigureFileErrorInfo importError,
									int importFlow) {

		logger.t("readConfigFile() Start.");

		// Holds the profiles read from the document, one entry per id, plus clones of existing
		// profiles that the activation checks must rewrite. This whole list is what gets written
		// to the database.
		ArrayList<ProfileData> profileList = new ArrayList<ProfileData>();

		// Created fresh for every call, so flags never carry over between imports.
		TerminalInportChk importTerminalCheck = new TerminalInportChk();

		final int IMPORT_FLOW_SYSTEM = 7;

		// Highest accepted Profile id: 20 by default and 21 for route 7. It is 16 whenever
		// ModelInfo.isGT890 returns true, which overrides the route 7 value because it is applied
		// last.
		int profileMaxCount = 20;

		if (importFlow == IMPORT_FLOW_SYSTEM) {
			profileMaxCount = 21;
		}

		boolean isGood01 = ModelInfo.isGT890(null);
		if (isGood01) {
			profileMaxCount = 16;
		}

		// start XML parse.
		try {
			// normal xml parser.
			XmlPullParser parser = Xml.newPullParser();

			// parser for reading the ActivationKey before everything else.
			XmlPullParser parser2 = Xml.newPullParser();

			// A non-null filePath wins; xmlData is used only when filePath is null.
			if(filePath != null){

				BufferedReader br;
				// Route 0 reads from the file system; every other route treats filePath as an
				// asset name opened through the context.
				if(importFlow == 0) {
					br = new BufferedReader(new FileReader(filePath));
				} else {
					br = new BufferedReader(new InputStreamReader(
							context.getAssets().open(filePath)));
				}

				StringBuilder buf = new StringBuilder();
				String stLines = br.readLine();

				// An empty file leaves buf empty, so both parsers get an empty document.
				if(stLines != null){
					// remove the UTF-8 BOM from the first line.
					if(stLines.length() > 0)
					{
						// The UTF-8 byte order mark is one char that re-encodes to EF BB BF. Only
						// that char is dropped, and the rest of this first line is appended
						// untrimmed. An ASCII first char encodes to one byte and fails the first
						// comparison, so the later indexes are never read.
						byte[] orignalData = stLines.substring(0, 1).getBytes("UTF-8");
						if((orignalData[0] == (byte)0xef) && (orignalData[1] == (byte)0xbb) && (orignalData[2] == (byte)0xbf))
						{
							logger.i("remove BOM");
							if( stLines.length() > 1 ){
								buf.append(stLines.substring(1));
							}
						}
						else
						{
							buf.append(stLines.trim());
						}
					}
					// Each line is trimmed and joined with no separator, so indentation and line
					// breaks vanish. For example, lines '  <A>' and '  x</A>' become '<A>x</A>'.
					while((stLines = br.readLine()) != null){
						buf.append(stLines.trim());
					}
				}

				profileLogger.t("profile import [" + buf.toString() + "]");

				// Two independent readers over the same text, so the activation pass on parser2
				// leaves parser at the document start.
				parser.setInput(new StringReader(buf.toString()));
				parser2.setInput(new StringReader(buf.toString()));

				br.close();
			}else{
				profileLogger.t("profile import [" + xmlData + "]");

				parser.setInput(new StringReader(xmlData));
				parser2.setInput(new StringReader(xmlData));
			}

			// Set Comman env.
			ConfigData orcaData = configData.clone();

			//search profile editable information
			orcaData.settingsMap =  DBController.OrcaDBCreateUsingProfileEditableMap( 0 , 1);

			ProfileData profileData = null;

			// First pass: only START_TAG events at depth 2 named Terminal are examined.
			xmlEventType = parser2.getEventType();
			while (xmlEventType != XmlPullParser.END_DOCUMENT)
			{
				if(xmlEventType == XmlPullParser.START_TAG)
				{
				if(parser2.getDepth() == 2)
				{
					if(parser2.getName().equals("Terminal"))
					{
						// Walks the Terminal element until its own END_TAG at depth 2, acting only
						// on ActivationKey children at depth 3.
						while( (xmlEventType != XmlPullParser.END_TAG || parser2.getDepth() > 2) )
						{
							if(xmlEventType == XmlPullParser.START_TAG)
							{
								if(parser2.getDepth() == 3 && parser2.getName().equals("ActivationKey"))
								{
									// A failing read aborts the import before any profile is
									// parsed.
									if (!readTerminalActivationKey(parser2, orcaData, importTerminalCheck, importError, context)) {
										return false;
									}
									String activationKeyInfo;
									activationKeyInfo = new ActivationManager().getActivationInfo(orcaData.activationInfo.key);
									// An invalid key is only logged and the import goes on. A
									// valid one switches off advanced setting mode and enables its
									// functions in orcaData.activationInfo. Those functions later
									// decide the profile adjustments.
									boolean activationCheck = ActivationManager.isActivationKeyInvalid(activationKeyInfo);
									if(activationCheck == true){
										logger.e("ActivationKey is invalid error.");
									}else{
										GuiPreferenceHelper.setAdvancedSettingMode(context, false);
										orcaData.activationInfo.setUseFunction(activationKeyInfo);
									}
								}
							}
							xmlEventType = parser2.next();
						}
					}
				}
				}

				// Advances past the Terminal END_TAG or any other event; the loop ends at
				// END_DOCUMENT.
				xmlEventType = parser2.next();
			}

			// Second pass over the same text from its start.
			xmlEventType = parser.getEventType();

			boolean readedProfileData = false;

			// Leaves only by return: true at END_DOCUMENT after a successful write, false on any
			// error.
			while (true) {
				switch(xmlEventType){
					// Terminal and Profile are matched by name at any depth; any other start tag
					// is ignored and parsing moves to the next event.
					case XmlPullParser.START_TAG:
					{
						// start tag.
						if(parser.getName().equals("Terminal")){
							logger.t("readConfigFile() Terminal");
							if (!readTerminal(parser, orcaData, importTerminalCheck, importError)) {
								return false;
							}
						}
						else if(parser.getName().equals("Profile")){
							logger.t("readConfigFile() Profile");
							// A new Profile tag completes the previous one, which is pushed onto
							// the list first.
							if (profileData != null) {
								// Add profile list.
								profileList.add(profileData);
								profileData = null;
							}

							int profileId = 0;

							try {
								// A missing id attribute yields null, and Integer.parseInt(null)
								// throws NumberFormatException. So a missing id is reported like a
								// non-numeric one, as 'Profile_ID'.
								profileId = Integer.parseInt(parser.getAttributeValue(null, "id"));
							} catch (NumberFormatException e) {
								importError.element = "Profile_ID";
								return false;
							}

							// Example with profileMaxCount 20: ids 1 to 20 pass, while 0 or 21
							// fail with element 'Profile ID'.
							if (profileId < 1 || profileMaxCount < profileId) {
								importError.element = "Profile ID";
								return false;
							}

							// Find profile from list.
							for (int i = 0; i < profileList.size(); i++) {
								ProfileData prof = profileList.get(i);
								if (prof.profileIndex == profileId) {
									// Set profile data.
									profileData = profileList.remove(i);
									break;
								}
							}

							if (profileData == null) {
								readedProfileData = false;
								// An existing profile with this id is cloned rather than edited.
								// The original is marked changed, so the activation checks below
								// skip it. Its clone gets the editable map for this id.
								if (injectedUserProfile != null) {
									for (ProfileData profile : injectedUserProfile) {
										if (profile.profileIndex == profileId) {
											profile.changed = true;
											profileData = profile.clone();

											profileData.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap( profileId , 2);

											readedProfileData = true;
											break;
										}
									}
								}

								// Neither imported earlier nor existing: start from defaults with
								// the editable map requested for id 0, marked unchanged.
								if (profileData == null) {
									// Set default profile.
									profileData = createProfileData();

									profileData.profileIndex = profileId;

									// Set all differential parameters.
									profileData.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(0 , 2);

									profileData.changed = false;

									// check uliveVersion.
									checkUliveActivation(filePath, orcaData, profileData);

									// camera API 2 workaround
									if (orcaData.videoSetting.cameraApiVer == 2) {
										profileData.videoCallSetting.portrait = 1;
									}
								}
							}

							// readedProfileData tells readProfile whether profileData came from an
							// existing profile.
							if (!readProfile(filePath, parser, orcaData, profileData, readedProfileData, importError, context)) {
								return false;
							}
						}
						break;
					}
					// End tags and unlisted events need no action; the loop just advances.
					case XmlPullParser.END_TAG:
					{
						break;
					}
					case XmlPullParser.END_DOCUMENT:
					{
						// The last Profile is never followed by another Profile tag, so it is
						// added here.
						if (profileData != null) {
							profileList.add(profileData);
						}

						//check unuse profile
						boolean defaultProfileUsed = false;
						// Every priority-list id must belong to an existing profile or one in this
						// import. Example: list {1,3} with existing {1} and imported {2} fails on
						// 3.
						if (orcaData.profilePriority.priorityList!= null && orcaData.profilePriority.priorityList.length > 0) {
							for (int useIndex = 0; useIndex < orcaData.profilePriority.priorityList.length; useIndex++)
							{
								boolean inFlag = false;
								if (injectedUserProfile != null){
									for (ProfileData profile : injectedUserProfile) {
										if(orcaData.profilePriority.priorityList[useIndex] == profile.profileIndex){
											inFlag = true;
										}
									}
								}


								for (int profileIndex = 0; profileIndex < profileList.size(); profileIndex++) {
									ProfileData profile = profileList.get(profileIndex);
									if(orcaData.profilePriority.priorityList[useIndex] == profile.profileIndex){
										inFlag = true;
									}
								}
								if(!inFlag){
									logger.t("ProfilePrioritySetting profile is not found error");
									importError.element = "ProfilePrioritySetting PriorityList";
									return false;
								}
								// defaultProfileUsed becomes true when orcaData.useProfile appears in
								// the priority list.
								if(orcaData.useProfile == orcaData.profilePriority.priorityList[useIndex]) {
									defaultProfileUsed = true;
								}
							}
						}
						// Applies when ModelInfo.isGT890 is true and the caller's
						// configData.useProfile is non-zero. The priority list must then contain
						// orcaData.useProfile; a null or empty list always fails here.
						if (!defaultProfileUsed && configData.useProfile != 0 && ModelInfo.isGT890(null)) {
							logger.t("ProfilePrioritySetting no use profile error");
							importError.element = "ProfilePrioritySetting PriorityList";
							return false;
						}

						//check change profile
						if(changeProfileFlag == 0 && injectedUserProfile != null){
							logger.t("CHK change profile");
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = profileList.get(i);
								for (ProfileData profile : injectedUserProfile) {
									if(importProfileData.profileIndex == profile.profileIndex ){
										importError.profile = (importError.profile.length() == 0)
												? ""+importProfileData.profileIndex
												:importError.profile+","+importProfileData.profileIndex;
									}
								}
							}
							//change profile
							if(importError.profile.length() > 0){
								logger.e("Change profile error. " + importError.profile);
								return false;
							}
						}

						// importProfileList records the imported ids in list order. It is built
						// before the activation checks append clones of existing profiles, so
						// those clones are not in it.
						if(profileList.size() > 0)
						{
							StringBuilder importProfiles = new StringBuilder();
							importError.importProfileList = new int[profileList.size()];
							for(int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = profileList.get(i);
								importError.importProfileList[i] = importProfileData.profileIndex;
								importProfiles.append(importProfileData.profileIndex);
								importProfiles.append(" ");
							}
							logger.t("import profile list : " + importProfiles);
						}

						//activationKeyCheck
						boolean applyActivationLimit = false;
						// The limits below apply only when an activation key string is present; a
						// null or empty key leaves every profile unchanged.
						if (orcaData.activationInfo.key != null
								&& orcaData.activationInfo.key.length() > 0) {
							applyActivationLimit = true;
						}

						//uselicenseCheck PHS
						if (applyActivationLimit && orcaData.activationInfo.useSIP == 0) {
							if(orcaData.activationInfo.usePHS == 1 || orcaData.activationInfo.useDECT == 1){
								//check usePHS
								for (int i = 0; i < profileList.size(); i++)
								{
									ProfileData importProfileData = profileList.get(i);

									if(importProfileData.userInfo.usePhoneMode != 2){
										logger.t("UsePhoneMode fail. ActivationKey is PHS only. ProfileId:"+importProfileData.profileIndex+" UserInfo UsePhoneMode:"+importProfileData.userInfo.usePhoneMode+"->"+"2");
										importProfileData.userInfo.usePhoneMode = 2;
									}
								}
								// Existing profiles untouched by this import are cloned, fixed,
								// flagged changed and appended, so they are rewritten too. Setting
								// changed on the original stops later checks from cloning it
								// again. The later list loops still see and fix the appended
								// clone.
								if (injectedUserProfile != null){
									for (ProfileData profile : injectedUserProfile) {
										if(!profile.changed){
											if(profile.userInfo.usePhoneMode != 2){
												profile.changed = true;
												ProfileData tempProfile = profile.clone();
												logger.t("UsePhoneMode fail.. ActivationKey is PHS only. ProfileId:"+tempProfile.profileIndex+" UserInfo UsePhoneMode:"+tempProfile.userInfo.usePhoneMode+"->"+"2");
												tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap( tempProfile.profileIndex, 2);
												tempProfile.userInfo.usePhoneMode = 2;
												profileList.add(tempProfile);
											}
										}
									}
								}
							}
						}
						//uselicenseCheck SIP
						if (applyActivationLimit && orcaData.activationInfo.usePHS == 0 && orcaData.activationInfo.useDECT == 0) {
							//check useSIP
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = profileList.get(i);
								if(importProfileData.userInfo.usePhoneMode != 3){
									logger.t("UsePhoneMode fail. ActivationKey is SIP only. ProfileId:"+importProfileData.profileIndex+" UserInfo UsePhoneMode:"+importProfileData.userInfo.usePhoneMode+"->"+"3");
									importProfileData.userInfo.usePhoneMode = 3;
								}
							}
							if (injectedUserProfile != null){
								for (ProfileData profile : injectedUserProfile) {
									if(!profile.changed){
										if(profile.userInfo.usePhoneMode != 3){
											profile.changed = true;
											ProfileData tempProfile = profile.clone();
											logger.t("UsePhoneMode fail.. ActivationKey is SIP only. ProfileId:"+tempProfile.profileIndex+" UserInfo UsePhoneMode:"+tempProfile.userInfo.usePhoneMode+"->"+"3");
											tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(tempProfile.profileIndex , 2);
											tempProfile.userInfo.usePhoneMode = 3;
											profileList.add(tempProfile);
										}
									}
								}
							}
						}
						//svtype 3C Check
						if (applyActivationLimit && orcaData.activationInfo.use3C == 0) {
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = profileList.get(i);
								if(4 == importProfileData.svInfo.id || 4 ==importProfileData.svInfo.id_secondary){
									logger.t("SvType fail. ActivationKey is not 3C. ProfileId:"+importProfileData.profileIndex+" SvInfo SvType01:"+importProfileData.svInfo.id+"->"+"1"+" SvType02:"+importProfileData.svInfo.id_secondary+"->"+"1");
									importProfileData.svInfo.id = 1;
									importProfileData.svInfo.id_secondary = 1;
								}
							}
							if (injectedUserProfile != null){
								for (ProfileData profile : injectedUserProfile) {
									if(!profile.changed){
										if(4 == profile.svInfo.id || 4 ==profile.svInfo.id_secondary){
											profile.changed = true;
											ProfileData tempProfile = profile.clone();
											logger.t("SvType fail.. ActivationKey is not 3C. ProfileId:"+tempProfile.profileIndex+" SvInfo SvType01:"+tempProfile.svInfo.id+"->"+"1"+" SvType02:"+tempProfile.svInfo.id_secondary+"->"+"1");
											tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(tempProfile.profileIndex , 2);
											tempProfile.changed = true;
											tempProfile.svInfo.id = 1;
											tempProfile.svInfo.id_secondary = 1;
											profileList.add(tempProfile);
										}
									}
								}
							}
						}
						//svtype SipaNet Check
						if (applyActivationLimit && orcaData.activationInfo.useSIPaNET == 0) {
							for (int i = 0; i < profileList.size(); i++)
							{
								ProfileData importProfileData = profileList.get(i);
								if(5 == importProfileData.svInfo.id || 5 ==importProfileData.svInfo.id_secondary){
									logger.t("SvType fail. ActivationKey is not SIP@Net. ProfileId:"+importProfileData.profileIndex+" SvInfo SvType01:"+importProfileData.svInfo.id+"->"+"1"+" SvType02:"+importProfileData.svInfo.id_secondary+"->"+"1");
									importProfileData.svInfo.id = 1;
									importProfileData.svInfo.id_secondary = 1;
								}
							}
							if (injectedUserProfile != null){
								for (ProfileData profile : injectedUserProfile) {
									if(!profile.changed){
										if(5 == profile.svInfo.id || 5 ==profile.svInfo.id_secondary){
											profile.changed = true;
											ProfileData tempProfile = profile.clone();
											logger.t("SvType fail.. ActivationKey is not SIP@Net. ProfileId:"+tempProfile.profileIndex+" SvInfo SvType01:"+tempProfile.svInfo.id+"->"+"1"+" SvType02:"+tempProfile.svInfo.id_secondary+"->"+"1");
											tempProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap( tempProfile.profileIndex , 2);
											tempProfile.changed = true;
											tempProfile.svInfo.id = 1;
											tempProfile.svInfo.id_secondary = 1;
											profileList.add(tempProfile);
										}
									}
								}
							}
						}

						// all terminal settings were imported.
						int terminalImported = 0;
						// Only flags A through H count. All true sets modeT and the history flag
						// to 1.
						if(importTerminalCheck.inportCheckA
								&& importTerminalCheck.inportCheckB
								&& importTerminalCheck.inportCheckC
								&& importTerminalCheck.inportCheckD
								&& importTerminalCheck.inportCheckE
								&& importTerminalCheck.inportCheckF
								&& importTerminalCheck.inportCheckG
								&& importTerminalCheck.inportCheckH){
							logger.t("update terminal inport");
							orcaData.terminalImport = 1;
							terminalImported = 1;
						}

						// One database call replaces the common settings and writes every listed
						// profile; a false result aborts before any history is recorded.
						if (!DBController.OrcaDBDeleteInsertCommonProfile(orcaData, profileList)) {
							return false;
						}

						// record the import history by import route.
						if(importFlow == 0) {
							DBController.OrcaDBInsertImportConfigureFileHistory(filePath , terminalImported, 0);
						} else if (importFlow == 1){
							DBController.OrcaDBInsertImportConfigureFileHistory("" , terminalImported, 1);
						} else if (importFlow == 2){
							DBController.OrcaDBInsertImportConfigureFileHistory("7.0.10.2.010007" , terminalImported, 2);
						} else if (importFlow == 3){
							DBController.OrcaDBInsertImportConfigureFileHistory("" , terminalImported, 3);
						} else if (importFlow == 4 || importFlow == 5){
							// no import history for these routes.
						} else if (importFlow == 6){
							DBController.OrcaDBInsertImportConfigureFileHistory("7.0.10.2.010007" , terminalImported, 6);
						} else if(importFlow == IMPORT_FLOW_SYSTEM){
							logger.t("Import IEM4000 profile.");
						} else if(importFlow == 8){
							logger.t("Import GT890 Initial Activation key.");
						} else {
							DBController.OrcaDBInsertImportConfigureFileHistory(filePath , terminalImported, 0);
						}
						// result is set to 1 only on this success path.
						importError.result = 1;
						logger.t("readConfigFile() End.");
						return true;
					}
				}
				// next element.
				try {
					// A parse error in the second pass is logged and ends the import with false.
					xmlEventType = parser.next();
				} catch (Exception e) {
					logger.e("error", e);
					return false;
				}
			}
		} catch (Exception e) {
			// exception.
			logger.e(e);
		}

		// Reached only after an exception, such as an I/O or parse error, has been logged by the
		// outer catch.
		return false;
	}

	/*
 * Imports phone profiles and common settings from an XML configuration, read either from a file or
 * from a string, and saves them through DBController, which setDBControll must supply first.
 * readKpConfigFile reads the whole text once and runs two pull parsers over it. The first pass
 * collects only the st465 activation key into a cloned ConfigData. The second pass builds one
 * ProfileData per top-level profile element by handing each child tag to a readKp* reader. Rules
 * derived from the activation functions then force phone mode and server types on imported and
 * stored profiles, and everything is written in one database call.
 */

    /**
     * Returns true only after the database write succeeds, and errorInfo.result is then 1; a
     * reader failure, parse error or exception returns false before anything is saved. A non-null
     * filePath wins over kpconf. The changed flags of dbProfiles elements may be set as a side
     * effect.
     */
    public boolean readKpConfigFile(String filePath, String kpconf, Context context, ProfileData[] dbProfiles,
            ConfigData configData, ImportConfigureFileErrorInfo errorInfo) {
        // Profiles are kept in document order. Each one is added when the next profile starts or
        // after the document ends, and the activation rules may append copies of stored profiles
        // afterwards.
        ArrayList<ProfileData> profiles = new ArrayList<ProfileData>();
        TerminalInportChk terminalInChk = new TerminalInportChk();

        XmlPullParser parser = null;

        try {
            parser       = Xml.newPullParser();
            // A second, independent parser over the same text, so the activation key is fully read
            // before any profile is built.
            XmlPullParser parser2 = Xml.newPullParser();
            if (filePath != null) {
                // The file is read into memory and flattened, so element text that spanned several
                // lines loses its line breaks and indentation.
                BufferedReader reader = new BufferedReader(new FileReader(filePath));
                StringBuilder builder = new StringBuilder();
                String line_in = reader.readLine();
                if (line_in != null) {
                    if (line_in.length() > 0) {
                        // Only the first character is encoded. The && short-circuits, so b[1] and
                        // b[2] are read only when the first byte already begins a three-byte UTF-8
                        // sequence.
                        byte[] b = line_in.substring(0,1).getBytes("UTF-8");
                        // Remove BOM(Byte Order Mark)
                        if (b[0] == (byte)0xEF && b[1] == (byte)0xBB && b[2] == (byte)0xBF) {
                            logger.logInfo("remove BOM");
                            if (line_in.length() > 1) {
                                // The rest of the first line after the BOM is kept untrimmed,
                                // unlike every other line; a line holding only the BOM adds
                                // nothing.
                                builder.append(line_in.substring(1));
                            }
                        } else {
                            builder.append(line_in.trim());
                        }
                    }
                    // Each later line is trimmed and appended with no separator, e.g. "<a>"
                    // followed by "  <b>x</b>" becomes "<a><b>x</b>".
                    while ((line_in = reader.readLine()) != null) {
                        builder.append(line_in.trim());
                    };
                }
                // password values are masked in the log
                profileLogger.logTrace("profile import [" + builder.toString()
                        .replaceAll("(?s)(<password[^>]*>).*?(</password>)", "$1****$2") + "]");
                parser.setInput(new StringReader(builder.toString()));
                parser2.setInput(new StringReader(builder.toString()));
                // Both parsers read from the in-memory string, so the file can be closed once
                // their input is set.
                reader.close();
            } else {
                // password values are masked in the log
                profileLogger.logTrace("profile import [" + String.valueOf(kpconf)
                        .replaceAll("(?s)(<password[^>]*>).*?(</password>)", "$1****$2") + "]");
                // kpconf is parsed exactly as given, with no BOM removal or trimming. Its trace
                // masks the password text just as the file branch does: "<password
                // id='1'>abc</password>" is logged as "<password id='1'>****</password>", and (?s)
                // lets the lazy match cross the line breaks kpconf may contain.
                parser.setInput(new StringReader(kpconf));
                parser2.setInput(new StringReader(kpconf));
            }

            //for st465 activation key info
            ConfigData newConfig = configData.clone();
            // newConfig, from configData.clone(), gathers every config change made here
            // (activation info, settingsMap, modeT) and is what gets saved at the end.
            newConfig.settingsMap = DBController.OrcaDBCreateUsingProfileEditableMap(0, 1);
            // <st465_activation_key></st465_activation_key> excute only
            xmlEventType = parser2.getEventType();
            while(xmlEventType != XmlPullParser.END_DOCUMENT) {
                if (xmlEventType == XmlPullParser.START_TAG && parser2.getDepth() == 1) {
                    if (parser2.getName().equals("profile")) {
                        // Walks the profile subtree until its closing tag at depth 1; a start tag
                        // at depth 2 is a direct child of the profile.
                        while (!(xmlEventType == XmlPullParser.END_TAG && parser2.getDepth() <= 1)) {
                            if(xmlEventType == XmlPullParser.START_TAG && parser2.getDepth() == 2) {
                                if (parser2.getName().equals("st465_activation_key")) {
                                    // A failed key read aborts the whole import before any profile
                                    // is built.
                                    if (!readKpProfileActivationKeyST465(parser2, newConfig, terminalInChk, errorInfo)) {
                                        return false;
                                    }
                                    ActivationManager activation = new ActivationManager();
                                    String result = activation.getActivationInfo(newConfig.activationInfo.key);
                                    // An invalid key is only logged, and it stays in newConfig.
                                    // Because isValidKey below only tests for a non-empty key, the
                                    // restriction rules still run, using whatever activation flags
                                    // newConfig already holds.
                                    if (ActivationManager.isActivationKeyInvalid(result)) {
                                    	// インポートプロファイルのActivationKeyが正しくない。
                                    	logger.logError("ActivationKey is invalid error. key:"+newConfig.activationInfo.key);
                                    	// ActivationKeyがInvalidでも処理は継続.
                                    } else {
                                    	newConfig.activationInfo.setUseFunction(result);
                                    }
                                }
                            }
                            xmlEventType = parser2.next();
                        }
                    }
                }
                xmlEventType = parser2.next();
            }

            // Second pass: builds the profiles, starting again from the beginning of the text.
            xmlEventType = parser.getEventType();

            ProfileData newProfile = null;
            while (xmlEventType != XmlPullParser.END_DOCUMENT) {
                int depth = parser.getDepth();
                // true means the loop must advance the parser itself. It is false after the
                // service_url, service_url_org and custom_field readers, and their current event
                // is examined next without a call to next().
                boolean skipNext = true;
                // Only a top-level profile start tag begins a profile; any other event at this
                // level is just stepped over.
                if (xmlEventType == XmlPullParser.START_TAG && depth == 1 && parser.getName().equals("profile")) {
                    if (newProfile != null) {
                        // The previous profile is complete once the next one begins. Adding it
                        // here also lets the index search below see its profileIndex.
                        profiles.add(newProfile);
                    }

                    // read profile id
                    String kpconfig_id = parser.getAttributeValue(null, "id");
                    if (kpconfig_id == null || kpconfig_id.length() == 0) {
                        continue;
                    }

                    // search by id
                    boolean match = false;
                    int count = 21;
                    newProfile = null;
                    if (dbProfiles != null) {
                        for (ProfileData orgProfileData : dbProfiles) {
                            // On a name match the stored profile is cloned and flagged changed,
                            // and match = true is passed to every reader. The array element itself
                            // is not modified here.
                            if (orgProfileData.profileName != null && orgProfileData.profileName.equals(kpconfig_id)) {
                                newProfile = orgProfileData.clone();
                                newProfile.profileName = kpconfig_id;
                                newProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(count, 2);
                                newProfile.changed = true;
                                match = true;
                                break;
                            }
                        }
                    }

                    // No stored profile has this name, so a fresh profile gets the lowest free
                    // index starting from 21.
                    if (newProfile == null) {
                        // look for the first profile index from 21 that is not in use
                        int profileCount = 0;
                        // profileCount is a found flag. It becomes 1 when count is already used by
                        // a stored profile or by a profile collected in this import, and count
                        // then moves up by one. Example: stored indexes 21 and 22 plus an earlier
                        // import at 23 give the new profile 24.
                        do{
                            profileCount = 0;
                            if (dbProfiles != null) {
                                int length = dbProfiles.length;
                                for (int i = 0; i < length; i++) {
                                    if (dbProfiles[i].profileIndex == count) {
                                        profileCount = 1;
                                        break;
                                    }
                                }
                            }
                            if (profileCount == 0) {
                                int length = profiles.size();
                                for (int i = 0; i < length; i++) {                                
                                    ProfileData data = profiles.get(i);
                                    if (data.profileIndex == count) {
                                        profileCount = 1;
                                        break;
                                    }
                                }
                            }
                            if (profileCount == 1) {
                                count++;
                            }
                        }while(profileCount == 1);
                        newProfile = createProfileData();
                        newProfile.profileIndex = count;
                        newProfile.profileName = kpconfig_id;
                        // A new profile differs from a matched one: changed is false and the
                        // editable map is built with 0 rather than count.
                        newProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(0, 2);
                        newProfile.changed = false;
                        // Receives the config as updated by the first pass, so the imported
                        // activation key is already present.
                        checkUliveActivation(filePath, newConfig, newProfile);

                        // Only new profiles get portrait 1 when cameraApiVer is 2; a matched
                        // profile keeps the value cloned from storage.
                        if (newConfig.videoSetting.cameraApiVer == 2) {
                            newProfile.videoCallSetting.portrait = 1;
                        }
                    }

                    try {
                        // Steps past the profile start tag; a parse error here aborts the import.
                        xmlEventType = parser.next();
                    } catch (Exception e) {
                        logger.logErrorWithCause("error", e);
                        return false;
                    }
                    // Runs over the descendants (depth ≥ 2) until the parser is back at the
                    // profile end tag at depth 1; text and end-tag events are skipped one by one.
                    while (parser.getDepth() >= 2) {
                        if (xmlEventType != XmlPullParser.START_TAG) {
                            try {
                                xmlEventType = parser.next();
                            } catch (Exception e) {
                                logger.logErrorWithCause("error", e);
                                return false;
                            }
                            continue;
                        }
                        String tag = parser.getName();
                        // Dispatches on any start tag at depth ≥ 2, not only direct children. An
                        // unknown tag is stepped over by a single event, so any elements nested
                        // inside it still reach this switch.
                        switch (tag) {
                            case "profile_name":
                                if (!readKpProfileName(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "st450_activation_key":
                                if (!readKpProfileActivationKeyST450(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            // The first pass already stored this key in newConfig. Only the start
                            // tag is stepped over here; its text and end tag are then skipped as
                            // non-start events.
                            case "st465_activation_key": // already read in the first pass
                                skipNext = true;
                                break;
                            case "network":
                                if (!readKpProfileNetwork(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "pbx_kind":
                                if (!readKpProfilePbxKind(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "pbx_domain":
                                if (!readKpProfilePbxDomain(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "pbx_host":
                                if (!readKpProfilePbxHost(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "pbx_port":
                                if (!readKpProfilePbxPort(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "protocol":
                                // Apart from custom_field, this is the only reader that also
                                // receives newConfig, so protocol handling can read or change
                                // config settings.
                                if (!readKpProfilePbxProtocol(parser, newConfig, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "register_interval":
                                if (!readKpProfilePbxRegisterInterval(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "user_id":
                                if (!readKpProfileUserId(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "password":
                                if (!readKpProfilePassword(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "use_local_addressbook":
                                if (!readKpProfileUseLocalAddressbook(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "use_local_callhistory":
                                if (!readKpProfileUseLocalCallhistory(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "use_server_addressbook":
                                if (!readKpProfileUseServerAddressbook(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "use_server_callhistory":
                                if (!readKpProfileUseServerCallhistory(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = true;
                                break;
                            case "service_url":
                                if (!readKpProfileServiceUrl(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                // No advance after this reader: the inner loop re-examines
                                // whatever event the reader left current.
                                skipNext = false;
                                break;
                            case "service_url_org":
                                if (!readKpProfileServiceUrlOrg(parser, newProfile, match, errorInfo)) {
                                    return false;
                                }
                                skipNext = false;
                                break;
                            case "custom_field":
                                // Besides the ST465 key reader, this is the only reader given
                                // terminalInChk, along with the file path, the config and the
                                // context.
                                if (!readKpProfileCustomField(filePath, parser, newConfig, newProfile, match, terminalInChk,
                                        errorInfo, context)) {
                                    return false;
                                }
                                skipNext = false;
                                break;
                            default:
                                skipNext = true;
                                break;
                        }
                        if (skipNext) {
                            try {
                                xmlEventType = parser.next();
                            } catch (Exception e) {
                                logger.logErrorWithCause("error", e);
                                return false;
                            }
                        }
                    }
                }
                // Advances past non-profile events and past the profile end tag. When the last
                // child handled was a no-advance tag, the current event is examined again instead
                // of being skipped.
                if (skipNext) {
                    xmlEventType = parser.next();
                }
            }
            // The last profile is still pending when the document ends.
            if (newProfile != null) {
                profiles.add(newProfile);
            }
            // importProfileList holds the index of each profile from the file, in document order,
            // taken before the rules below append stored copies. For example, imports at 21 and 24
            // give [21, 24] and the trace "21 24 ".
            if (profiles.size() > 0) {
                StringBuilder sb = new StringBuilder();
                errorInfo.importProfileList = new int[profiles.size()];
                for (int i = 0; i < profiles.size(); i++) {
                    ProfileData newProfileData = profiles.get(i);
                    errorInfo.importProfileList[i] = newProfileData.profileIndex;
                    sb.append(newProfileData.profileIndex + " ");
                }
                logger.logTrace("inport profile list : " + sb);
            }
            
            // the checks below run only when an activation key is set
            boolean isValidKey = false;
            // Only tests that a key is present; the ActivationManager verdict from the first pass
            // is not consulted.
            if (newConfig.activationInfo.key != null && 
            	newConfig.activationInfo.key.length() > 0) {
            	isValidKey = true;
            }
            if (isValidKey) {
                // If PHS only, phone mode is set to 2.
                if (newConfig.activationInfo.useSIP == 0 &&
                        (newConfig.activationInfo.usePHS == 1 ||
                         newConfig.activationInfo.useDECT == 1)) {
                    // Uses size() on each pass, so it covers imported profiles and any copies
                    // appended by the rules above it.
                    for (int i = 0; i < profiles.size(); i++) {
                        ProfileData profile = profiles.get(i);
                        if (profile.userInfo.usePhoneMode != 2) {
                            logger.logTrace("UsePhoneMode fail. ActivationKey is PHS only. "
                                    + "ProfileId:" + profile.profileIndex
                                    + " UserInfo UsePhoneMode:" + profile.userInfo.usePhoneMode + "->2");
                            profile.userInfo.usePhoneMode = 2;
                        }
                    }
                    // A stored profile whose changed flag is false and whose mode differs is
                    // cloned, corrected and appended. The caller's element is flagged changed so
                    // later rules never add a second copy of it, yet later rules still correct the
                    // copy because it is in profiles.
                    if (dbProfiles != null) {
                        for (ProfileData orgProfileData: dbProfiles) {
                            if (orgProfileData.changed == false &&
                                orgProfileData.userInfo.usePhoneMode != 2) {
                                orgProfileData.changed = true;
                                ProfileData copyProfile = orgProfileData.clone();
                                logger.logTrace("UsePhoneMode fail.. ActivationKey is PHS only. "
                                        + "ProfileId:" + copyProfile.profileIndex
                                        + " UserInfo UsePhoneMode:" + copyProfile.userInfo.usePhoneMode + "->2");
                                copyProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(
                                        copyProfile.profileIndex, 2);
                                copyProfile.userInfo.usePhoneMode = 2;
                                profiles.add(copyProfile);
                            }
                        }
                    }
                }

                // If SIP only, phone mode is set to 3.
                if (newConfig.activationInfo.usePHS == 0 &&
                        newConfig.activationInfo.useDECT == 0) {
                    // Reached when both PHS and DECT are off; every collected profile is forced to
                    // mode 3.
                    for (int i = 0; i < profiles.size(); i++) {
                        ProfileData profile = profiles.get(i);
                        if (profile.userInfo.usePhoneMode != 3) {
                            logger.logTrace("UsePhoneMode fail. ActivationKey is SIP only. "
                                    + "ProfileId:" + profile.profileIndex
                                    + " UserInfo UsePhoneMode:" + profile.userInfo.usePhoneMode + "->3");
                            profile.userInfo.usePhoneMode = 3;
                        }
                    }
                    if (dbProfiles != null) {
                        for (ProfileData orgProfileData: dbProfiles) {
                            if (orgProfileData.changed == false &&
                                orgProfileData.userInfo.usePhoneMode != 3) {
                                orgProfileData.changed = true;
                                ProfileData copyProfile = orgProfileData.clone();
                                logger.logTrace("UsePhoneMode fail.. ActivationKey is SIP only. "
                                        + "ProfileId:" + copyProfile.profileIndex
                                        + " UserInfo UsePhoneMode:" + copyProfile.userInfo.usePhoneMode + "->3");
                                copyProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(
                                        copyProfile.profileIndex, 2);
                                copyProfile.userInfo.usePhoneMode = 3;
                                profiles.add(copyProfile);
                            }
                        }
                    }
                }

                // If activation key does not have 3C function,
                // SV type 4 is changed to 1.
                if (newConfig.activationInfo.use3C == 0) {
                    // Either slot holding 4 resets both slots. Example: id 4 and id_secondary 2
                    // both become 1.
                    for (int i = 0; i < profiles.size(); i++) {
                        ProfileData profile = profiles.get(i);
                        if (4 == profile.svInfo.id ||
                            4 == profile.svInfo.id_secondary) {
                            logger.logTrace("SvType fail. ActivationKey is not 3C. "
                                    + "ProfileId:" + profile.profileIndex
                                    + " SvInfo SvType01:" + profile.svInfo.id + "->1"
                                    + " SvType02:" + profile.svInfo.id_secondary + "->1");
                            profile.svInfo.id = 1;
                            profile.svInfo.id_secondary = 1;
                        }
                    }
                    if (dbProfiles != null) {
                        for (ProfileData orgProfileData: dbProfiles) {
                            if (orgProfileData.changed == false &&
                               (4 == orgProfileData.svInfo.id ||
                                4 == orgProfileData.svInfo.id_secondary)) {
                                orgProfileData.changed = true;
                                ProfileData copyProfile = orgProfileData.clone();
                                logger.logTrace("SvType fail.. ActivationKey is not 3C. "
                                        + "ProfileId:" + copyProfile.profileIndex
                                        + " SvInfo SvType01:" + copyProfile.svInfo.id + "->1"
                                        + " SvType02:" + copyProfile.svInfo.id_secondary + "->1");
                                copyProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(
                                        copyProfile.profileIndex, 2);
                                copyProfile.changed = true;
                                copyProfile.svInfo.id = 1;
                                copyProfile.svInfo.id_secondary = 1;
                                profiles.add(copyProfile);
                            }
                        }
                    }
                }

                // If activation key does not have SIP@Net function,
                // SV type 5 is changed to 1.
                if (newConfig.activationInfo.useSIPaNET == 0) {
                    // Same pattern as the 3C rule, applied to SV type 5 when SIP@Net is not
                    // enabled.
                    for (int i = 0; i < profiles.size(); i++) {
                        ProfileData profile = profiles.get(i);
                        if (5 == profile.svInfo.id ||
                            5 == profile.svInfo.id_secondary) {
                            logger.logTrace("SvType fail. ActivationKey is not SIP@Net. "
                                    + "ProfileId:" + profile.profileIndex
                                    + " SvInfo SvType01:" + profile.svInfo.id + "->1"
                                    + " SvType02:" + profile.svInfo.id_secondary + "->1");
                            profile.svInfo.id = 1;
                            profile.svInfo.id_secondary = 1;
                        }
                    }
                    if (dbProfiles != null) {
                        for (ProfileData orgProfileData: dbProfiles) {
                            if (orgProfileData.changed == false &&
                               (5 == orgProfileData.svInfo.id ||
                                5 == orgProfileData.svInfo.id_secondary)) {
                                orgProfileData.changed = true;
                                ProfileData copyProfile = orgProfileData.clone();
                                logger.logTrace("SvType fail.. ActivationKey is not SIP@Net. "
                                        + "ProfileId:" + copyProfile.profileIndex
                                        + " SvInfo SvType01:" + copyProfile.svInfo.id + "->1"
                                        + " SvType02:" + copyProfile.svInfo.id_secondary + "->1");
                                copyProfile.extraParams = DBController.OrcaDBCreateUsingProfileEditableMap(
                                        copyProfile.profileIndex, 2);
                                copyProfile.changed = true;
                                copyProfile.svInfo.id = 1;
                                copyProfile.svInfo.id_secondary = 1;
                                profiles.add(copyProfile);
                            }
                        }
                    }
                }
            } // End of if (isValidKey) {

            // terminal import flag
            if (terminalInChk.inportCheckA &&
                terminalInChk.inportCheckB &&
                terminalInChk.inportCheckC &&
                terminalInChk.inportCheckD &&
                terminalInChk.inportCheckE &&
                terminalInChk.inportCheckF &&
                terminalInChk.inportCheckG &&
                terminalInChk.inportCheckH
                    ) {
                logger.logTrace("update terminal inport");
                // All eight flags A through H were set by the readers during this import.
                newConfig.terminalImport = 1;
            }
            // Saves newConfig together with every collected profile, including corrected copies of
            // stored ones. On failure this method returns false and leaves errorInfo.result unset.
            if (!DBController.OrcaDBDeleteInsertCommonProfile(newConfig, profiles)) {
                return false;
            }
            // Set only here, after a fully successful save.
            errorInfo.result = 1;
            return true;

        } catch (Exception e) {
            // Any exception ends the import with false, including a malformed document in either
            // pass or a missing DBController.
            logger.logException(e);
            return false;
        }
    }

    /**
     * Must run before readKpConfigFile, which uses DBController in the first pass.
     */
    public void setDBControll(DBControll db) {
        this.DBController = db;
    }

	/*
 * Builds XML configuration exports from profile and terminal settings with the standard DOM and
 * transformer APIs. writeConfigFile builds one document whose root holds an optional Terminal
 * block and one Profile block per profile, serializes it with indentation, logs it, and can also
 * write it as UTF-8 to a file. writeKpConfigString instead builds a standalone document for each
 * named profile and joins their serialized forms without XML declarations. Both methods read
 * per-item editable maps through the DBController field, which must be set before either call.
 * Both catch every failure, log it and return false or null rather than throwing.
 */
/**
 * Holds the database helper and loggers that the two export methods use; writeToParcel writes
 * nothing, and DBController is transient, so neither field is carried through a parcel or plain
 * serialization.
 */

    //==============================================================
    /**
     * 設定ファイルの書き込み処理
     *
     * @param applicationContext           アプリケーションコンテキスト
     * @param listProfile        プロファイル情報
     * @param configdata         コンフィグデータ
     * @param outputFile         書き込み先ファイルパス
     * @param addmode            出力モード
     * @return boolean true:成功, false:失敗
     */
    // プロファイルリストからXMLファイルに書き込み
    public boolean writeConfigFile(Context applicationContext, ProfileData[] listProfile, ConfigData configdata, String outputFile, int addmode) {
        // Never changed from true, so success only means the method reached its end without any
        // exception being caught.
        boolean ret = true;
        DocumentBuilderFactory docFactory = null;
        DocumentBuilder docBuilder = null;
        Document document = null;
        Element root = null;
        int i, len;

        // The terminal map (arguments 0, 1) is fetched first and used by the Terminal block before
        // the loop overwrites this variable with per-profile maps (profileId, 2); if the Terminal
        // block ran after the loop it would get the last profile's map instead.
        HashMap<String, Integer> listEditable;

        try {
            // 端末設定の編集可否マップ
            listEditable = DBController.OrcaDBCreateUsingProfileEditableMap(0, 1);

            // Terminal端末設定用XMLデータ生成
            // 親エレメント root 作成
            // ---|
            // root
            docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();
            document = docBuilder.newDocument();
            root = document.createElement("root");


            // addmode works as a level: 3 or more adds Terminal and full profiles; 2 skips
            // Terminal but writes user data and system data in mode 0; 1 or less gives each
            // Profile only its id attribute and an ExportTarget written in mode 1.
            if (addmode >= 3) {
                //---------------------------------------------------
                // 端末設定部分追加
                //
                // ---| 端末設定
                //    |  Terminal
                Element elementTerminal = document.createElement("Terminal");

                // The last argument 0 is the mode handed to writeConfigData, the same mode value
                // that full profile exports pass to the profile writers.
                writeConfigData(applicationContext, document, elementTerminal, configdata, listEditable, 0 );
                root.appendChild(elementTerminal);
                //
                //---------------------------------------------------
            }
            // ProfileListをループしてxml内容を作成する
            // <Profile id="(プロファイルID)">
            for (i = 0, len = listProfile.length; i < len; ++i) {
                // A null listProfile throws a NullPointerException here and the method returns
                // false; an empty array gives a root that holds at most the Terminal element.
                ProfileData profileData = listProfile[i];
                int profileId = profileData.profileIndex;

                //------------------------
                // プロファイル設定部分追加
                //
                // ---| プロファイル設定
                //    |  Profile
                listEditable = DBController.OrcaDBCreateUsingProfileEditableMap(profileId, 2);

                Element elementProfile = document.createElement("Profile");
                // The id comes from the numeric profileIndex, whereas the KP export keys each
                // profile by profileName.
                setValueAttribute( elementProfile, "id", profileId);

                if (addmode >= 2) {
                    // プロファイル部分書き込み
                    writeProfileDataUser(document, elementProfile, profileData, listEditable, 0);
                }

                //----------------------
                // 外線設定 （この部分は可変長）
                //
                // ---| プロファイル設定  外線設定
                //    |  <ExportTarget>
                //    |     ...
                //    |  </ExportTarget>
                //
                Element elementExportTarget = document.createElement("ExportTarget");
                // 出力モードにより出力タイプを切り替える
                if (addmode >= 2) {
                    // Mode 0 is paired with the user data written above, so ExportTarget carries
                    // the full system settings; it is the same switch on addmode as for the user
                    // data.
                    writeProfileDataSystem(document, elementExportTarget, profileData, listEditable, 0, profileId);
                } else {
                    // For addmode of 1 or less, no user data is written and ExportTarget is filled
                    // in mode 1.
                    writeProfileDataSystem(document, elementExportTarget, profileData, listEditable, 1, profileId);
                }

                // Appended after any user data, so ExportTarget is always the last child of each
                // Profile.
                elementProfile.appendChild(elementExportTarget);
                // end 外線設定
                //----------------------

                root.appendChild(elementProfile);

            }

            // 最後にrootを追加
            document.appendChild(root);



            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // If the factory does not support secure processing, setFeature throws a
            // TransformerConfigurationException, and the method returns false before any output is
            // produced.
            transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);		// セキュアチェック機能の利用を宣言した
            Transformer transformer = transformerFactory.newTransformer();
            try {
                // Indentation is optional: the inner catch logs the failure and serialization goes
                // on unindented. The indent-amount key is specific to the Xalan transformer, and
                // other transformers may reject it.
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
            }catch (Exception e){
                logger.e("indent error", e);
            }

            StringWriter sWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(sWriter);
            // The document is serialized to a string first, so the same text feeds both the log
            // and the file, and the file is touched only after serialization has succeeded.
            transformer.transform(new DOMSource(document), streamResult);
            String xmlStr = sWriter.toString();
            // Only addmode exactly 3 goes to the settings logger; levels 1, 2 and anything above 3
            // go to the main logger at info level.
            if(addmode == 3) {
                settingLogger.t("profile export [" + xmlStr + "]");
            } else {
                logger.i("profile export [" + xmlStr + "]");
            }

            // 出力　-------------------------------------------------------------
            if(outputFile != null) {
                //----------------------------
                // XMLファイルの出力

                // iMeRuファイルは削除してから作成
                File file = null;
                // When outputFile is null, the method stops after logging and returns true, so
                // callers can use it only to produce the log trace.
                File file_dir = new File(outputFile);
                if (!file_dir.exists()) {
                    file_dir.mkdir();
                }
                // Any existing entry at the path is deleted and then created again empty, so the
                // new XML replaces the old content instead of being appended to it.
                file = new File(outputFile);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                // 出力ファイルをUTF-8 encodingで
                OutputStream outputStream = new FileOutputStream(file);
                // The encoding is named explicitly so the file does not depend on the platform
                // default charset; close flushes the buffered text, and a failed write surfaces as
                // an IOException and a return of false.
                Writer writerOutput = new OutputStreamWriter(outputStream, "UTF-8");
                writerOutput.write(xmlStr);
                writerOutput.close();
            }

        } catch (javax.xml.parsers.ParserConfigurationException ex) {
            logger.e("(export)file ParserConfigurationException error", ex);
            return false;
        } catch (TransformerConfigurationException ex) {
            logger.e("(export)file TransformerConfigurationException error", ex);
            return false;
        } catch (IOException ex) {
            logger.e("(export)file IOException error", ex);
            return false;
        } catch (TransformerException ex) {
            logger.e("(export)file TransformerException error", ex);
            return false;
        } catch(NullPointerException ex){
            // Covers an unset DBController, a null listProfile, or a null nested object inside a
            // ProfileData or the ConfigData.
            logger.e("error", ex);
            return false;
        } catch (Exception ex) {
            logger.e("(export)file Exception error", ex);
            return false;
        }

        return ret;
    }

    //==============================================================
    /**
     * KP用コンフィグXMLの作成
     *
     * @param listProfile        プロファイル情報
     * @param configdata         コンフィグデータ
     * @return String	KP用コンフィグXML（失敗時はnull）
     */
    public String writeKpConfigString(ProfileData[] listProfile, ConfigData configdata){
        // Stays null on every failure path; an empty string, not null, is returned when no profile
        // is exported.
        String ret = null;
        DocumentBuilderFactory docFactory = null;
        DocumentBuilder docBuilder = null;
        Document document = null;
        int i, len;
        HashMap<String, Integer> listEditable;
        HashMap<String, Integer> listTerminalEditable;

        // Gathers each profile's serialized XML in order; any exception returns null, so a partial
        // result built from earlier profiles is never returned.
        StringBuilder allOutputString = new StringBuilder();

        try {
            // 端末設定の編集可否マップ（ST465のアクティベーションキーで使用）
            listTerminalEditable = DBController.OrcaDBCreateUsingProfileEditableMap(0, 1);

            // インポートファイルのプロファイル数分のループ
            for ( i = 0, len = listProfile.length; i < len; ++i) {
                // Profiles whose profileName is null or empty are skipped entirely, including
                // their editable-map lookup.
                ProfileData profileData = listProfile[i];
                // IDが設定されていない場合はエクスポート出力しない
                if(profileData.profileName == null
                   || profileData.profileName.length() == 0
                        ){
                    // Skipping produces no placeholder, so the output holds only as many profile
                    // elements as there are named profiles.
                    continue;
                }
                int profileId = profileData.profileIndex;
                // Reloaded for each profile, while listTerminalEditable is fetched once before the
                // loop and shared by all profiles.
                listEditable = DBController.OrcaDBCreateUsingProfileEditableMap(profileId, 2);

                // プロファイルごとに個別のドキュメントを作成する
                //   <profile id="(ID)">
                //       <profile_name val="" editable="">
                //       ・
                //       <custom_field>
                //       <service_url>
                //       <service_url_org>
                //   </profile>
                docFactory = DocumentBuilderFactory.newInstance();
                // A fresh document is made for each profile because each profile element becomes
                // that document's root, and a DOM Document accepts only one root element.
                docBuilder = docFactory.newDocumentBuilder();
                document = docBuilder.newDocument();

                // The root tag is lowercase profile, and its id attribute holds profileName rather
                // than the numeric index used by writeConfigFile.
                Element elementProfile = document.createElement("profile");
                // プロファイル部分書き込み
                setValueAttribute(elementProfile, "id", profileData.profileName);

                // プロファイル名
                Element elementUserName = document.createElement("profile_name");
                setValueAttribute(elementUserName, "val", profileData.ringtoneFileName);
                setEditableAttribute(listEditable, 0, elementUserName, DBItemMap.ID._ProfileName.toString());
                elementProfile.appendChild(elementUserName);

                // ACTIVATION_KEY(ST450)
                Element elementActiveKey_ST450 = document.createElement("st450_activation_key");
                setValueAttribute(elementActiveKey_ST450, "val", profileData.ringtoneTitle);
                setEditableAttribute(listEditable, 0, elementActiveKey_ST450, DBItemMap.ID._ActivationKey_ST450.toString());
                elementProfile.appendChild(elementActiveKey_ST450);

                // ACTIVATION_KEY(ST465)
                Element elementActiveKey = document.createElement("st465_activation_key");
                // The ST465 key comes from the shared configdata and its editable flag from the
                // terminal map, so every exported profile repeats the same value.
                setValueAttribute(elementActiveKey, "val", configdata.activationInfo.key);
                setEditableAttribute(listTerminalEditable, 0, elementActiveKey, DBItemMap.ID._ActivationKey.toString());
                elementProfile.appendChild(elementActiveKey);

                // NETWORK
                Element elementNETWORK = document.createElement("network");
                setValueAttribute(elementNETWORK, "val", profileData.svInfo.network);
                setEditableAttribute(listEditable, 0, elementNETWORK, DBItemMap.ID._UseNetwork01.toString());
                elementProfile.appendChild(elementNETWORK);

                // PBXTYPE
                Element elementPBXTYPE = document.createElement("pbx_kind");
                setValueAttribute(elementPBXTYPE, "val", profileData.svInfo.id);
                setEditableAttribute(listEditable, 0, elementPBXTYPE, DBItemMap.ID._PBXType01.toString());
                elementProfile.appendChild(elementPBXTYPE);

                // DOMAIN
                Element elementDOMAIN = document.createElement("pbx_domain");
                setValueAttribute(elementDOMAIN, "val", profileData.svInfo.domain);
                setEditableAttribute(listEditable, 0, elementDOMAIN, DBItemMap.ID._Domain01.toString());
                elementProfile.appendChild(elementDOMAIN);

                // PBXADDRESS
                Element elementPBXADDRESS = document.createElement("pbx_host");
                setValueAttribute(elementPBXADDRESS, "val", profileData.svInfo.address);
                setEditableAttribute(listEditable, 0, elementPBXADDRESS, DBItemMap.ID._PBXAddress01.toString());
                elementProfile.appendChild(elementPBXADDRESS);

                // PBXPORT
                Element elementPBXPORT = document.createElement("pbx_port");
                setValueAttribute(elementPBXPORT, "val", profileData.svInfo.port);
                setEditableAttribute(listEditable, 0, elementPBXPORT, DBItemMap.ID._PBXPort01.toString());
                elementProfile.appendChild(elementPBXPORT);

                // PROTOCOL
                Element elementPROTOCOL = document.createElement("protocol");
                setValueAttribute(elementPROTOCOL, "val", profileData.svInfo.protocol);
                setEditableAttribute(listEditable, 0, elementPROTOCOL, DBItemMap.ID._ProtocolType01.toString());
                elementProfile.appendChild(elementPROTOCOL);

                // RegisterInterval
                Element elementRegisterInterval = document.createElement("register_interval");
                setValueAttribute(elementRegisterInterval, "val", profileData.svInfo.register);
                setEditableAttribute(listEditable, 0, elementRegisterInterval, DBItemMap.ID._RegisterInterval01.toString());
                elementProfile.appendChild(elementRegisterInterval);

                // USERID
                Element elementUserId = document.createElement("user_id");
                setValueAttribute(elementUserId, "val", profileData.userInfo.id);
                setEditableAttribute(listEditable, 0, elementUserId, DBItemMap.ID._UserID.toString());
                elementProfile.appendChild(elementUserId);

                // USERPASSWD
                Element elementUserPasswd = document.createElement("password");
                setValueAttribute(elementUserPasswd, "val", profileData.userInfo.passwd);
                setEditableAttribute(listEditable, 0, elementUserPasswd, DBItemMap.ID._UserPassword.toString());
                elementProfile.appendChild(elementUserPasswd);

                // UseLocalAddressbook
                Element elementUseLocalAddressbook = document.createElement("use_local_addressbook");
                // Integer flags pass through getIntegerBooleanToString before they are stored in
                // the val attribute, as do the other three use_local and use_server flags below.
                setValueAttribute(elementUseLocalAddressbook, "val", getIntegerBooleanToString(profileData.addressbookSetting.useLocalAddressbook));
                setEditableAttribute(listEditable, 0, elementUseLocalAddressbook, DBItemMap.ID._UseLocalAddressbook.toString());
                elementProfile.appendChild(elementUseLocalAddressbook);

                // UseLocalCallHistory
                Element elementUseLocalCallhistory = document.createElement("use_local_callhistory");
                setValueAttribute(elementUseLocalCallhistory, "val", getIntegerBooleanToString(profileData.callHistoryDisplay.useLocalCallhistory));
                setEditableAttribute(listEditable, 0, elementUseLocalCallhistory, DBItemMap.ID._UseLocalCallhistory.toString());
                elementProfile.appendChild(elementUseLocalCallhistory);

                // UseServerAddressbook
                Element elementUseServerAddressbook = document.createElement("use_server_addressbook");
                setValueAttribute(elementUseServerAddressbook, "val", getIntegerBooleanToString(profileData.addressbookSetting.useServerAddressbook));
                setEditableAttribute(listEditable, 0, elementUseServerAddressbook, DBItemMap.ID._UseServerAddressbook.toString());
                elementProfile.appendChild(elementUseServerAddressbook);

                // UseServerCallHistory
                Element elementUseServerCallhistory = document.createElement("use_server_callhistory");
                setValueAttribute(elementUseServerCallhistory, "val", getIntegerBooleanToString(profileData.callHistoryDisplay.useServerCallhistory));
                setEditableAttribute(listEditable, 0, elementUseServerCallhistory, DBItemMap.ID._UseServerCallhistory.toString());
                elementProfile.appendChild(elementUseServerCallhistory);

                //----------------------
                // 外線設定（および機種依存設定） （この部分は可変長）
                //
                // ---| プロファイル設定  custom_field
                //    |  <custom_field>
                //    |     ...
                //    |  </custom_field>
                // ---|

                Element elementCustomField = document.createElement("custom_field");

                // プロファイル部分の情報
                writeProfileDataUser(document, elementCustomField, profileData, listEditable, 2);

                // 外線設定部分の情報
                writeProfileDataSystem(document, elementCustomField, profileData, listEditable, 2, profileId);

                // カスタムフィールド部分の情報
                writeProfileDataCustomField(document, elementCustomField, profileData, listEditable, 2);

                // プロファイルに付与
                elementProfile.appendChild(elementCustomField);
                // end Custom Field

                {
                    // service_url
                    Element elementServiceUrl = document.createElement("service_url");
                    // ADDRESSBOOKURL
                    Element elementAddressBookUrl = document.createElement("addressbook");
                    // The service URLs go through setValueText, not the setValueAttribute call
                    // used for the fields above, and carry no editable attribute.
                    setValueText(elementAddressBookUrl, profileData.addressbookSetting.kp_addressbook);
                    elementServiceUrl.appendChild(elementAddressBookUrl);

                    // TRANSFERADDRESSBOOKURL
                    Element elementTransferAddressBookUrl = document.createElement("addressbook_transfer");
                    setValueText(elementTransferAddressBookUrl, profileData.addressbookSetting.kp_addressbook_transfer);
                    elementServiceUrl.appendChild(elementTransferAddressBookUrl);

                    // CALLHISTORYURL
                    Element elementCallHistoryUrl = document.createElement("call_history");
                    setValueText(elementCallHistoryUrl, profileData.callHistoryDisplay.kp_callhistory);
                    elementServiceUrl.appendChild(elementCallHistoryUrl);

                    // プロファイルに付与
                    elementProfile.appendChild(elementServiceUrl);
                }

                {
                    // service_url_org
                    Element elementServiceUrl = document.createElement("service_url_org");
                    // ADDRESSBOOKURL
                    Element elementAddressBookUrl = document.createElement("addressbook");
                    // This group mirrors service_url but reads the fields ending in _org, so both
                    // sets of URLs travel side by side in each profile.
                    setValueText(elementAddressBookUrl, profileData.addressbookSetting.kp_addressbook_org);
                    elementServiceUrl.appendChild(elementAddressBookUrl);

                    // TRANSFERADDRESSBOOKURL
                    Element elementTransferAddressBookUrl = document.createElement("addressbook_transfer");
                    setValueText(elementTransferAddressBookUrl, profileData.addressbookSetting.kp_addressbook_transfer_org);
                    elementServiceUrl.appendChild(elementTransferAddressBookUrl);

                    // CALLHISTORYURL
                    Element elementCallHistoryUrl = document.createElement("call_history");
                    setValueText(elementCallHistoryUrl, profileData.callHistoryDisplay.kp_callhistory_org);
                    elementServiceUrl.appendChild(elementCallHistoryUrl);

                    // プロファイルに付与
                    elementProfile.appendChild(elementServiceUrl);
                }
                // 最後にprofileをルートとして追加
                document.appendChild(elementProfile);

                // A new transformer is created for each profile, so secure processing and
                // indentation are set again on every pass.
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);		// セキュアチェック機能の利用を宣言した
                Transformer transformer = transformerFactory.newTransformer();
                try {
                    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                    transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
                } catch (Exception e) {
                    logger.e("indent error", e);
                }

                StringWriter sWriter = new StringWriter();
                StreamResult streamResult = new StreamResult(sWriter);
                transformer.transform(new DOMSource(document), streamResult);
                // Each string starts with an XML declaration because every profile is serialized
                // as its own document.
                String xmlStr = sWriter.toString();

                //----------------------------
                // XMLの追加出力
                // XML宣言を除き、<profile>以降を連結する
                String xmlSplit = xmlStr.substring(xmlStr.indexOf("<profile"));

                // Before this append, the string is cut at the first "<profile", which is always
                // the root tag, so the declaration is dropped. The joined result is a sequence of
                // sibling profile elements with no shared root element.
                allOutputString.append(xmlSplit);

            }
        } catch (javax.xml.parsers.ParserConfigurationException ex) {
            logger.e("(export)file ParserConfigurationException error", ex);
            return null;
        } catch (TransformerConfigurationException ex) {
            logger.e("(export)file TransformerConfigurationException error", ex);
            return null;
        } catch (TransformerException ex) {
            logger.e("(export)file TransformerException error", ex);
            return null;
        } catch(NullPointerException ex){
            // No IOException catch is needed here because nothing is written to a file; a
            // NullPointerException again points to an unset DBController, a null listProfile or a
            // missing nested object.
            logger.e("error", ex);
            return null;
        } catch (Exception ex) {
            logger.e("(export)file Exception error", ex);
            return null;
        }

        // パスワードを含むためXMLの内容はログに出さない
        logger.i("KP profile export [" + allOutputString.length() + " chars]");
        // Yields an empty string when listProfile is empty or every profile lacks a name.
        ret = allOutputString.toString();
        return ret;
    }


    /**
     * Writes nothing into dest, so parcelling this object carries none of its fields, DBController
     * included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
