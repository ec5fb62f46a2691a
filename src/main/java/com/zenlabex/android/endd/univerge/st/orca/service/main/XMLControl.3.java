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
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * The readers are private and share only the loggers and xmlEventType. Each call's results go into
 * the ProfileData and ImportConfigureFileErrorInfo passed in, so the parser, profile and error
 * object must all belong to the same import pass.
 */
public class XMLControl implements Parcelable, Cloneable {

	/** ログファイル出力クラス */
	iMeRuLogger logger = iMeRuLogger.getLogger( "MainController" );
	/** ログファイル出力クラス */
	iMeRuLogger profileLogger = iMeRuLogger.getLogger( "MainController_Profile" );

	/**
	 * Set only by the service URL readers. It holds the event returned by the latest
	 * xmlParser.next(), and the loop tests it for START_TAG. Because it is instance state, two
	 * parses running at once on one instance would overwrite each other's event.
	 */
	private int xmlEventType = 0;	// XML解析イベント種別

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
		profileData.svInfo.id = (int)getStringToInteger( profileData.svInfo.id, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.svInfo.port  = (int)getStringToInteger( profileData.svInfo.port, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.svInfo.protocol  = (int)getStringToInteger( profileData.svInfo.protocol, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.svInfo.register = (int)getStringToInteger( profileData.svInfo.register, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.addressbookSetting.useLocalAddressbook  = (int)getStringBooleanToInteger( profileData.addressbookSetting.useLocalAddressbook, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.callHistoryDisplay.useLocalCallhistory  = (int)getStringBooleanToInteger( profileData.callHistoryDisplay.useLocalCallhistory, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.addressbookSetting.useServerAddressbook  = (int)getStringBooleanToInteger( profileData.addressbookSetting.useServerAddressbook, xmlParser.getAttributeValue(null, "val") );	// 属性値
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
		profileData.callHistoryDisplay.useServerCallhistory  = (int)getStringBooleanToInteger( profileData.callHistoryDisplay.useServerCallhistory, xmlParser.getAttributeValue(null, "val") );	// 属性値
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

}
