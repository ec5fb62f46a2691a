/*
 * Reads sections of a profile configuration XML document with a pull parser, copies the checked
 * values into a ProfileData, and records the first failing item in ImportConfigureFileErrorInfo.
 * Each reader starts with the parser on a section's start tag. It steps through the section's
 * child elements by depth and stops on the section's end tag, so the caller can carry on from
 * there. Every reader writes the latest parser event to the shared xmlEventType field. A false
 * return means reading stopped early, but values stored before the failure stay in profileData.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
    /**
     * Every instance logs under the "MainController" tag, whichever reader produced the message.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * Holds the event from the most recent xpp.next() call made by any reader; its starting value
     * 0 equals XmlPullParser.START_DOCUMENT.
     */
    private int xmlEventType = 0;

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

}
