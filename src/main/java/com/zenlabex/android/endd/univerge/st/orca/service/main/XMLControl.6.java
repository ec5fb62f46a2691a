/*
 * Reads profile settings from an XML configuration document using a pull parser. Parsed values are
 * written straight into a ProfileData, and the first invalid element is reported through an
 * ImportConfigureFileErrorInfo. Each reader is called with the parser on a section's start tag and
 * walks that section's direct children by comparing parser depth. It returns false as soon as a
 * parse step throws or a value fails its check, leaving the profile partly updated. For each
 * accepted value, the element's editable attribute goes to setProfileEditableMap under a DBItemMap
 * item id. The current event type lives in a shared field, so one instance must not parse two
 * documents at once.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
    /**
     * Every parse error and every change logged during automatic control goes to the logger named
     * MainController.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Holds the last event returned by xpp.next(). Each reader overwrites it, and the loops test
     * it to tell whether the parser sits on a child start tag.
     */
    private int xmlEventType = 0;

    // Reads the incoming judge settings (trunk and external line) of a profile.
    private boolean readProfileJudgeInfo(XmlPullParser xpp, ProfileData profile, boolean isAutoControl, ImportConfigureFileErrorInfo errorInfo){
        // Children of the section start tag sit one level deeper than the current depth. For
        // example, if the caller is on a start tag at depth 3, children are handled at depth 4.
        // The loop ends at the first event at any other depth, normally the section's end tag at
        // depth 3.
        int layerDepth = xpp.getDepth();
        layerDepth++;

        try {
            // Steps off the section start tag. A throwing step is logged and ends the read with
            // false, as every later step in both readers does.
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }

        // XmlPullParser reports text between sibling elements at the parent's depth, so this walk
        // expects the children to follow one another directly.
        while (xpp.getDepth() == layerDepth) {
            // Non-start events at child depth are stepped over, such as the end tag of a child
            // just handled.
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();

                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
                continue;
            }

            // Trunk settings go into incomingJudges[0]. Its own children are walked with the same
            // depth test, one level further down.
            if (xpp.getName().equals("Trunk")) {
                int layerDepth2 = xpp.getDepth();
                layerDepth2++;

                try {
                    xmlEventType = xpp.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }

                // This loop stops on Trunk's end tag, which has Trunk's depth rather than its
                // children's. The ExLine test below then sees the name Trunk and is passed over.
                while (xpp.getDepth() == layerDepth2) {
                    if (xmlEventType != XmlPullParser.START_TAG) {
                        try {
                            xmlEventType = xpp.next();
                        } catch (Exception e) {
                            logger.e("error", e);
                            return false;
                        }
                        continue;
                    }

                    if (xpp.getName().equals("TargetNumber")) {
                        // The val attribute is looked up without a namespace; when it is absent,
                        // the earlier target list is left as it was.
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            // A present val replaces the whole list, so a repeated TargetNumber
                            // keeps only the tokens of its last occurrence.
                            profile.incomingJudges[0].target = new ArrayList<>();
                            profile.incomingJudges[0].target.clear();
                            // Splitting on single spaces means val "03 0120  5" yields 03, 0120,
                            // an empty token that is skipped, and 5.
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                // Each token must pass isDialNumberOnly, and the whole attribute
                                // string (not the token) must be at most 256 characters. Otherwise
                                // false is returned with the element name recorded, and tokens
                                // already added stay in the list.
                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[0].target.add(tempElement);
                                } else {
                                    logger.e("UserInfo TargetNumber error [" + tempData + "]");
                                    errorInfo.element = "TargetNumber";
                                    return false;
                                }
                            }
                        }
                        // The editable flag is recorded even when val is absent.
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingTrunkPrefixTarget.toString(), xpp.getAttributeValue(null, "editable"));
                    }else if (xpp.getName().equals("Exception")) {
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            profile.incomingJudges[0].noterget = new ArrayList<>();
                            profile.incomingJudges[0].noterget.clear();
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[0].noterget.add(tempElement);
                                } else {
                                    logger.e("UserInfo Exception error [" + tempData + "]");
                                    errorInfo.element = "Exception";
                                    return false;
                                }
                            }
                        }
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingTrunkPrefixException.toString(), xpp.getAttributeValue(null, "editable"));
                    }
                    // Moves past the handled child so the next sibling, or Trunk's end tag, is
                    // seen.
                    try {
                        xmlEventType = xpp.next();
                    } catch (Exception e) {
                        logger.e("error", e);
                        return false;
                    }
                }
            }

            // ExLine mirrors Trunk but writes incomingJudges[1] and uses the ExLine item ids for
            // the editable flags.
            if (xpp.getName().equals("ExLine")) {
                int layerDepth3 = xpp.getDepth();
                layerDepth3++;

                try {
                    xmlEventType = xpp.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }

                while (xpp.getDepth() == layerDepth3) {
                    if (xmlEventType != XmlPullParser.START_TAG) {
                        try {
                            xmlEventType = xpp.next();
                        } catch (Exception e) {
                            logger.e("error", e);
                            return false;
                        }
                        continue;
                    }

                    // Same rules as the Trunk TargetNumber: a present val replaces
                    // incomingJudges[1].target, and a bad token or an overlong string ends the
                    // read.
                    if (xpp.getName().equals("TargetNumber")) {
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            profile.incomingJudges[1].target = new ArrayList<>();
                            profile.incomingJudges[1].target.clear();
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[1].target.add(tempElement);
                                } else {
                                    logger.e("UserInfo TargetNumber error [" + tempData + "]");
                                    errorInfo.element = "TargetNumber";
                                    return false;
                                }
                            }
                        }
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingExLinePrefixTarget.toString(), xpp.getAttributeValue(null, "editable"));
                    }else if (xpp.getName().equals("Exception")) {
                        String tempData = xpp.getAttributeValue(null, "val");
                        if (tempData != null) {
                            profile.incomingJudges[1].noterget = new ArrayList<>();
                            profile.incomingJudges[1].noterget.clear();
                            String[] tempArray = tempData.split(" ");
                            for (String tempElement : tempArray) {
                                tempElement = tempElement.replaceAll(" ", "");
                                if (tempElement.length() <= 0) {
                                    continue;
                                }

                                if (isDialNumberOnly(tempElement) && tempData.length() <= 256) {
                                    profile.incomingJudges[1].noterget.add(tempElement);
                                } else {
                                    logger.e("UserInfo Exception error [" + tempData + "]");
                                    errorInfo.element = "Exception";
                                    return false;
                                }
                            }
                        }
                        setProfileEditableMap(profile, DBItemMap.ID._IncomingExLinePrefixException.toString(), xpp.getAttributeValue(null, "editable"));
                    }
                    try {
                        xmlEventType = xpp.next();
                    } catch (Exception e) {
                        logger.e("error", e);
                        return false;
                    }
                }
            }
            // Moves past the current child, or past the Trunk or ExLine end tag where a nested
            // loop stopped.
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // Reached when the parser leaves child depth; the parser is left on that event for the
        // caller to continue from.
        return true;
    }

    // Reads the notification settings of a profile.
    private boolean readProfileNotification(XmlPullParser xpp, ProfileData profile, boolean isAutoControl, ImportConfigureFileErrorInfo errorInfo){
        // Uses the same depth walk as the judge reader: children are one level below the caller's
        // start tag.
        int layerDepth = xpp.getDepth();
        layerDepth++;

        try {
            xmlEventType = xpp.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        while (xpp.getDepth() == layerDepth) {
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = xpp.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
                continue;
            }

            // Each known child follows one pattern. The old value is kept, and the field is
            // replaced by getStringToInteger of the old value and the val attribute. The new value
            // is range checked, then the editable flag is recorded and, during automatic control,
            // a change is logged. A value that fails the check stays in the field while false is
            // returned.
            switch (xpp.getName()) {
                case "Incoming":
                        // parm is declared in this case but shares the switch's scope, so later
                        // cases reuse it without redeclaring it.
                        int parm = profile.incomingAction.notifyCall;
                        profile.incomingAction.notifyCall = getStringToInteger(profile.incomingAction.notifyCall, xpp.getAttributeValue(null, "val"));
                        if (0 <= profile.incomingAction.notifyCall && profile.incomingAction.notifyCall <= 1) {
                            setProfileEditableMap(profile, DBItemMap.ID._NoticeIncomingCall.toString(), xpp.getAttributeValue(null, "editable"));
                            // Logs only when isAutoControl is set and the value really changed,
                            // for example 0->1. Otherwise the update is silent.
                            if (isAutoControl && parm != profile.incomingAction.notifyCall)
                                logger.i("Profile " + profile.profileIndex + " Notification Incoming " + parm + "->" + profile.incomingAction.notifyCall);
                        } else {
                            errorInfo.element = "Incoming";
                            return false;
                        }
                    break;
                case "Absence":
                    // Absence reuses parm for notifyMissedCall and allows only 0 or 1.
                    parm = profile.incomingAction.notifyMissedCall;
                    profile.incomingAction.notifyMissedCall = getStringToInteger(profile.incomingAction.notifyMissedCall, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyMissedCall && profile.incomingAction.notifyMissedCall <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeAbsenceCall.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyMissedCall)
                            logger.i("Profile " + profile.profileIndex + " Notification Absence " + parm + "->" + profile.incomingAction.notifyMissedCall);
                    } else {
                        errorInfo.element = "Absence";
                        return false;
                    }
                    break;
                case "AbsenceLamp":
                    // AbsenceLamp updates notifyMissedCallLamp under the same 0 to 1 range.
                    parm = profile.incomingAction.notifyMissedCallLamp;
                    profile.incomingAction.notifyMissedCallLamp = getStringToInteger(profile.incomingAction.notifyMissedCallLamp, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyMissedCallLamp && profile.incomingAction.notifyMissedCallLamp <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeAbsenceCallLamp.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyMissedCallLamp)
                            logger.i("Profile " + profile.profileIndex + " Notification AbsenceLamp " + parm + "->" + profile.incomingAction.notifyMissedCallLamp);
                    } else {
                        errorInfo.element = "AbsenceLamp";
                        return false;
                    }
                    break;
                case "IM":
                    parm = profile.incomingAction.notifyIm;
                    profile.incomingAction.notifyIm = getStringToInteger(profile.incomingAction.notifyIm, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyIm && profile.incomingAction.notifyIm <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeIMRecv.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyIm)
                            logger.i("Profile " + profile.profileIndex + " Notification IM " + parm + "->" + profile.incomingAction.notifyIm);
                    } else {
                        errorInfo.element = "IM";
                        return false;
                    }
                    break;
                case "IMContext":
                    parm = profile.incomingAction.notifyImContext;
                    profile.incomingAction.notifyImContext = getStringToInteger(profile.incomingAction.notifyImContext, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyImContext && profile.incomingAction.notifyImContext <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeIMRecvContext.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyImContext)
                            logger.i("Profile " + profile.profileIndex + " Notification IMContext " + parm + "->" + profile.incomingAction.notifyImContext);
                    } else {
                        errorInfo.element = "IMContext";
                        return false;
                    }
                    break;
                case "IMBackGround":
                    // IMBackGround writes openImActivity rather than a notify field, still limited
                    // to 0 or 1.
                    parm = profile.incomingAction.openImActivity;
                    profile.incomingAction.openImActivity = getStringToInteger(profile.incomingAction.openImActivity, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.openImActivity && profile.incomingAction.openImActivity <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeIMBackGround.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.openImActivity)
                            logger.i("Profile " + profile.profileIndex + " Notification IMBackGround " + parm + "->" + profile.incomingAction.openImActivity);
                    } else {
                        errorInfo.element = "IMBackGround";
                        return false;
                    }
                    break;
                case "VM":
                    parm = profile.incomingAction.notifyVm;
                    profile.incomingAction.notifyVm = getStringToInteger(profile.incomingAction.notifyVm, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyVm && profile.incomingAction.notifyVm <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeVM.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyVm)
                            logger.i("Profile " + profile.profileIndex + " Notification VM " + parm + "->" + profile.incomingAction.notifyVm);
                    } else {
                        // For VM, VMBackGround, UCIM and UCIMContext the recorded element name
                        // carries a Notification prefix; the other children record the bare tag
                        // name.
                        errorInfo.element = "Notification VM";
                        return false;
                    }
                    break;
                case "VMBackGround":
                    // VMBackGround writes openVmActivity, limited to 0 or 1.
                    parm = profile.incomingAction.openVmActivity;
                    profile.incomingAction.openVmActivity = getStringToInteger(profile.incomingAction.openVmActivity, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.openVmActivity && profile.incomingAction.openVmActivity <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeVMBackGround.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.openVmActivity)
                            logger.i("Profile " + profile.profileIndex + " Notification VMBackGround " + parm + "->" + profile.incomingAction.openVmActivity);
                    } else {
                        errorInfo.element = "Notification VMBackGround";
                        return false;
                    }
                    break;
                case "UCIM":
                    parm = profile.incomingAction.notifyUcIm;
                    profile.incomingAction.notifyUcIm = getStringToInteger(profile.incomingAction.notifyUcIm, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyUcIm && profile.incomingAction.notifyUcIm <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeUCIMRecv.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyUcIm)
                            logger.i("Profile " + profile.profileIndex + " Notification UCIM " + parm + "->" + profile.incomingAction.notifyUcIm);
                    } else {
                        errorInfo.element = "Notification UCIM";
                        return false;
                    }
                    break;
                case "UCIMContext":
                    parm = profile.incomingAction.notifyUcImContext;
                    profile.incomingAction.notifyUcImContext = getStringToInteger(profile.incomingAction.notifyUcImContext, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.notifyUcImContext && profile.incomingAction.notifyUcImContext <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeUCIMRecvContext.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.notifyUcImContext)
                            logger.i("Profile " + profile.profileIndex + " Notification UCIMContext " + parm + "->" + profile.incomingAction.notifyUcImContext);
                    } else {
                        errorInfo.element = "Notification UCIMContext";
                        return false;
                    }
                    break;
                case "BackGround":
                    // BackGround writes openActivity.
                    parm = profile.incomingAction.openActivity;
                    profile.incomingAction.openActivity = getStringToInteger(profile.incomingAction.openActivity, xpp.getAttributeValue(null, "val"));
                    // BackGround accepts three values, 0 to 2, unlike the 0 or 1 switches around
                    // it.
                    if (0 <= profile.incomingAction.openActivity && profile.incomingAction.openActivity <= 2) {
                        setProfileEditableMap(profile, DBItemMap.ID._NoticeBackGround.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.openActivity)
                            logger.i("Profile " + profile.profileIndex + " Notification BackGround " + parm + "->" + profile.incomingAction.openActivity);
                    } else {
                        errorInfo.element = "BackGround";
                        return false;
                    }
                    break;
                case "PhsConnection":
                    // PhsConnection and OutOfRange are both 0 or 1 switches with their own item
                    // ids.
                    parm = profile.incomingAction.phsConnection;
                    profile.incomingAction.phsConnection = getStringToInteger(profile.incomingAction.phsConnection, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.phsConnection && profile.incomingAction.phsConnection <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NotificationPhsConnection.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.phsConnection)
                            logger.i("Profile " + profile.profileIndex + " Notification PhsConnection " + parm + "->" + profile.incomingAction.phsConnection);
                    } else {
                        errorInfo.element = "PhsConnection";
                        return false;
                    }
                    break;
                case "OutOfRange":
                    parm = profile.incomingAction.outOfRange;
                    profile.incomingAction.outOfRange = getStringToInteger(profile.incomingAction.outOfRange, xpp.getAttributeValue(null, "val"));
                    if (0 <= profile.incomingAction.outOfRange && profile.incomingAction.outOfRange <= 1) {
                        setProfileEditableMap(profile, DBItemMap.ID._NotificationOutOfRange.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.outOfRange)
                            logger.i("Profile " + profile.profileIndex + " Notification OutOfRange " + parm + "->" + profile.incomingAction.outOfRange);
                    } else {
                        errorInfo.element = "OutOfRange";
                        return false;
                    }
                    break;
                case "OutOfRangeThreshold":
                    // The threshold range is inclusive: 500 and 10000 are accepted, while 499 or
                    // 10001 end the read with element OutOfRangeThreshold.
                    int MinOutOfRange = 500;
                    int MaxOutOfRange = 10000;
                    parm = profile.incomingAction.outOfRangeThreshold;
                    profile.incomingAction.outOfRangeThreshold = getStringToInteger(profile.incomingAction.outOfRangeThreshold, xpp.getAttributeValue(null, "val"));
                    if (MinOutOfRange <= profile.incomingAction.outOfRangeThreshold && profile.incomingAction.outOfRangeThreshold <= MaxOutOfRange) {
                        setProfileEditableMap(profile, DBItemMap.ID._NotificationOutOfRangeThreshold.toString(), xpp.getAttributeValue(null, "editable"));
                        if (isAutoControl && parm != profile.incomingAction.outOfRangeThreshold)
                            logger.i("Profile " + profile.profileIndex + " Notification OutOfRangeThreshold " + parm + "->" + profile.incomingAction.outOfRangeThreshold);
                    } else {
                        errorInfo.element = "OutOfRangeThreshold";
                        return false;
                    }
                    break;
                // Unrecognized child names are ignored and leave the profile unchanged.
                default:
            }

            // Steps over every child start tag, handled or not. A child with nested elements moves
            // the parser deeper, which ends the loop.
            try {
                xmlEventType = xpp.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // True means every recognized child passed its check; the parser rests on the first event
        // outside child depth.
        return true;
    }

}
