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
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import java.util.HashMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class implements Parcelable and Cloneable; the writer below reads its arguments and the
 * ShortcutManager instance and reads no field of this class directly.
 */
public class XMLControl implements Parcelable, Cloneable {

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
			plan = (DialPlanInfo) data.dialPlanList.get(loop);
			// Plan elements take id, name and editable straight from DialPlanInfo and are not
			// passed to setEditableAttribute; the editable attribute here comes from the data.
			child = doc.createElement("DialPlan");
			setValueAttribute(child, "id", plan.planId);
			setValueAttribute(child, "name", plan.planName);
			setValueAttribute(child, "editable", plan.editable);

			for (int loop1 = 0; loop1 < plan.dialPlanRules.size(); loop1++) {
				// <DialPlanRule>
				rule = (DialPlanRuleInfo) plan.dialPlanRules.get(loop1);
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

}
