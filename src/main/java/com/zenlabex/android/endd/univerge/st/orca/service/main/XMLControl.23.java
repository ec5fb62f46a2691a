/*
 * Reads two sections of an imported terminal configuration file from an XmlPullParser and copies
 * their values into a ConfigData. Each reader starts on a section's start tag, walks the events
 * one level below it and handles the child tags it knows. For each child tag it parses the
 * attribute values, checks their ranges and records the tag's editable attribute. A rejected value
 * stops the read with the offending element's name in importConfigErrorInfo, and any value that
 * differs from its earlier one sets the relogin flag there. The readers share the parser position
 * and the xmlEventType field with whoever calls them.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps parser state in an instance field, so one instance should drive only one parse at a time.
 */
public class XMLControl implements Parcelable, Cloneable {
	/**
	 * Gets info lines for every changed setting and error lines with the exception when the parser
	 * fails.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

	/**
	 * Holds the event that parser.next() returned last; every reader updates it at each step and
	 * returns with it holding the event that ended its loop, so the caller can continue from that
	 * event.
	 */
	private int xmlEventType = XmlPullParser.START_DOCUMENT;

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
	
	// インナークラス
	// Import Configure Fileの項目別処理フラグ用のクラス
	private class TerminalInportChk {
		/**
		 * Nine per-item flags, A through I, all starting false.
		 */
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
}
