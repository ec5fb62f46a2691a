/*
 * Imports profile settings from a configuration XML stream, read through an XmlPullParser, into a
 * ProfileData object. Each value is checked, and a rejected value's element name is recorded in
 * ImportConfigureFileErrorInfo. readProfileExportTarget walks the children of a profile section
 * and hands each known section to its own reader, which consumes that section's children.
 * Single-element readers only read attributes of the current tag and leave advancing to the
 * caller. All readers share xmlEventType as the last event from parser.next(), and any false
 * return stops the whole walk, keeping values already written to the profile.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Readers depend on each other through the xmlEventType instance field, so calls on one instance
 * must run one import at a time.
 */
public class XMLControl implements Parcelable, Cloneable {
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Last event type returned by parser.next(). Every reader overwrites it, so a caller's loop
     * resumes from the event where the nested reader stopped. It starts at 0, which XmlPullParser
     * defines as START_DOCUMENT.
     */
    private int xmlEventType = 0;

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
}
