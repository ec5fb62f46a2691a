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
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

// Readers that parse profile elements from an imported configuration file and store them into the profile data.
public class XMLControl implements Parcelable, Cloneable {
    /**
     * Shared by every reader here; parser failures are logged with their exception, and reset-time
     * value traces go through it too.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Event type of the parser's current position, shared by readProfile and the readers it calls.
     * A nested reader that returns leaves this field matching the event it stopped on, and
     * readProfile tests that value on its next pass instead of reading a new event.
     */
    private int xmlEventType = 0;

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
            if (this.xmlEventType != 2) {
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
            if (this.xmlEventType != 2) {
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
            if (this.xmlEventType != 2) {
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

}
