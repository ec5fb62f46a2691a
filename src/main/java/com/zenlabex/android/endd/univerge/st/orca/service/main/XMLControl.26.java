/*
 * Reads terminal configuration from an XML pull parser into a ConfigData object and into the
 * shared MainController video-test settings. It also writes editable flags and
 * special-incoming-call attributes onto DOM elements for export. Each reader starts with the
 * parser on its element's start tag. The nested readers walk the child elements one level deeper
 * and return false when a value is out of range, putting the failing element name in the error
 * info object. The last parser event is kept in xmlEventType, which all readers share. An editable
 * flag is 0 only when the XML text is exactly "0", and 1 otherwise.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.HashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable,
		Cloneable {

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	/**
	 * Starts out null, and updateOrcaDBProfileItem dereferences it with no check, so it must be
	 * assigned before that method is called.
	 */
	public transient DBControll DBController = null;
	
	/**
	 * Holds the event returned by the most recent xpp.next() call. The child loops test this field
	 * rather than asking the parser, so every advance must store its result here.
	 */
	private int xmlEventType = XmlPullParser.START_DOCUMENT;

	/**
	 * Groups nine flags that all start false. An instance is handed to each terminal reader
	 * method.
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
		int org = configData.flagR0;
		// The field is overwritten before the range check. If the value is rejected, for example
		// val="21", flagR0 keeps 21, the method returns false, and outport.element names
		// "UseProfile".
		configData.flagR0 = getStringToInteger(configData.flagR0,
				xpp.getAttributeValue(null, "val"));
		// Accepts 1 to 20 inclusive. The editable flag is recorded only for an accepted value.
		if (1 <= configData.flagR0 && configData.flagR0 <= 20) {
			String xmlEditableFlag = xpp.getAttributeValue(null, "editable");
			setConfigEditableMap(configData,
					DBItemMap.ID._UseProfile.toString(), xmlEditableFlag);
			// Logs only a real change, using the value saved in org before the overwrite.
			if (org != configData.flagR0) {
				logger.i("Terminal UseProfile"
						+ " " + org + "->" + configData.flagR0);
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
}
