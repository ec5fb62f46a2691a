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
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {

	// XML解析用
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/**
	 * Latest event returned by parser.next(); every reader overwrites it, so after a call it holds
	 * the event on which that reader stopped (the ending event, or the start tag of a rejected
	 * child).
	 */
	private int xmlEventType = 0;

	/**
	 * Holds nine boolean flags, all starting false; an instance is passed to each section reader.
	 */
	private class TerminalInportChk{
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

}
