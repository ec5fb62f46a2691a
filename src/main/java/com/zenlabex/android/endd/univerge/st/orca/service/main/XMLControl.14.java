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
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * The parse keeps only the two loggers and the latest parser event here; every result goes into
 * the ProfileData and the error info passed in, not into this object.
 */
public class XMLControl implements Parcelable, Cloneable {
	
	// -------------------------------------------------------------
	// ログ用
	// -------------------------------------------------------------
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger profileLogger = iMeRuLogger.getLogger("MainController_Profile");

	// -------------------------------------------------------------
	// プライベート変数
	// -------------------------------------------------------------
	private int xmlEventType = 0;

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
}
