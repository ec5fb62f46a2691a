/*
 * Imports phone profiles and common settings from an XML configuration, read either from a file or
 * from a string, and saves them through DBController, which setDBControll must supply first.
 * readKpConfigFile reads the whole text once and runs two pull parsers over it. The first pass
 * collects only the st465 activation key into a cloned ConfigData. The second pass builds one
 * ProfileData per top-level profile element by handing each child tag to a readKp* reader. Rules
 * derived from the activation functions then force phone mode and server types on imported and
 * stored profiles, and everything is written in one database call.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import android.util.Xml;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
	/**
	 * Three logger categories: general flow, settings, and profile import; the raw imported XML,
	 * with passwords masked, goes to profileLogger.
	 */
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger settingLogger = iMeRuLogger.getLogger("MainController_Setting");
	iMeRuLogger profileLogger = iMeRuLogger.getLogger("MainController_Profile");
	/**
	 * Transient, so Java serialization leaves it out. readKpConfigFile uses it without a null
	 * check, so if setDBControll was never called the import ends in the outer catch and returns
	 * false.
	 */
	public transient DBControll DBController;
	
	/**
	 * Current parser event, held in a field and written by both passes; each pass resets it from
	 * getEventType before its loop.
	 */
	private int xmlEventType = 0;
	
	/**
	 * These flags are handed to the ST465 key reader and the custom_field reader. At the end of an
	 * import, terminal import mode (modeT = 1) is set only when flags A through H are all true.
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
                                    ProfileData data = (ProfileData)profiles.get(i);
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
                newConfig.modeT = 1;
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
}
