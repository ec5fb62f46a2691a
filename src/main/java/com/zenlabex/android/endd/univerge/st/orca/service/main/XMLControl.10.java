/*
 * Reads parts of a profile section from an imported XML configuration with a pull parser. For each
 * child element it copies the "val" attribute into a ProfileData field, range-checks the result
 * and records the "editable" attribute through setProfileEditableMap. The nested readers walk the
 * children one level below their start tag and return once the depth changes. A false result stops
 * the import, either on a parser exception or on a bad value, and ErrorInfo.element then names the
 * item. With isCheck set, changed values are logged, and video encode changes also set
 * ErrorInfo.relogin.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    /**
     * Last event returned by parser.next(). It is shared by every reader on this instance, and the
     * loops act on an element only when it holds START_TAG, so each reader leaves it set to the
     * event that ended its walk.
     */
    private int xmlEventType = 0;

    // QualityInfo.VideoEncodeSetting
    private boolean readProfileQualityInfoVideoEncodeSetting(XmlPullParser parser, ProfileData profile, boolean isCheck, ImportConfigureFileErrorInfo ErrorInfo) {
        // The depth of the VideoEncodeSetting start tag. Its direct children and their end tags
        // report one more, for example 3 for the parent and 4 for Framerate.
        int initDepth = parser.getDepth();
        // Keeps the value from before the import so the isCheck comparison can see whether the
        // file changed it.
        int pos = 0;
        try {
            xmlEventType = parser.next();
        } catch (Exception ex) {
            logger.e("error", ex);
            return false;
        }

        // The loop runs only while events sit exactly one level deeper than the parent. When the
        // parent's end tag arrives back at initDepth, the loop ends, and so does the walk.
        while (parser.getDepth() == initDepth + 1) {

            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = parser.getName();

                if (name.equals("Framerate")) {
                    // Saved before the overwrite below, because the field is replaced in place.
                    pos = profile.qualityInfo.videoEncodeSettingFramerate;
                    profile.qualityInfo.videoEncodeSettingFramerate = getStringToInteger(profile.qualityInfo.videoEncodeSettingFramerate, parser.getAttributeValue(null, "val"));
                    // Each encode setting must lie in 1..3. On failure the out-of-range value has
                    // already been written into the profile, and only ErrorInfo.element explains
                    // the stop.
                    if (profile.qualityInfo.videoEncodeSettingFramerate < 1 || profile.qualityInfo.videoEncodeSettingFramerate > 3) {
                        logger.e("QualityInfo VideoEncodeSetting Framerate error [" + profile.qualityInfo.videoEncodeSettingFramerate + "]");
                        ErrorInfo.element = "VideoEncodeSetting Framerate";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._VideoEncodeSettingFramerate.toString(), parser.getAttributeValue(null, "editable"));

                    // A change to any video encode setting sets relogin to 1. QuickSilent and
                    // RefusalReasonIM changes are only logged.
                    if (isCheck && (pos != profile.qualityInfo.videoEncodeSettingFramerate)) {
                        logger.i("Profile " + profile.profileIndex + " QualityInfo VideoEncodeSetting Framerate " + pos + "->" + profile.qualityInfo.videoEncodeSettingFramerate);
                        ErrorInfo.relogin = 1;
                    }
                } else if (name.equals("Resolution")) {
                    // Same pattern as Framerate: save, overwrite, check 1..3, record editable,
                    // compare.
                    pos = profile.qualityInfo.videoEncodeSettingResolution;
                    profile.qualityInfo.videoEncodeSettingResolution = getStringToInteger(profile.qualityInfo.videoEncodeSettingResolution, parser.getAttributeValue(null, "val"));
                    if (profile.qualityInfo.videoEncodeSettingResolution < 1 || profile.qualityInfo.videoEncodeSettingResolution > 3) {
                        logger.e("QualityInfo VideoEncodeSetting Resolution error [" + profile.qualityInfo.videoEncodeSettingResolution + "]");
                        ErrorInfo.element = "VideoEncodeSetting Resolution";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._VideoEncodeSettingResolution.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && (pos != profile.qualityInfo.videoEncodeSettingResolution)) {
                        logger.i("Profile " + profile.profileIndex + " QualityInfo VideoEncodeSetting Resolution " + pos + "->" + profile.qualityInfo.videoEncodeSettingResolution);
                        ErrorInfo.relogin = 1;
                    }
                } else if (name.equals("Bitrate")) {
                    // Same pattern again for Bitrate, with the same 1..3 range.
                    pos = profile.qualityInfo.videoEncodeSettingBitrate;
                    profile.qualityInfo.videoEncodeSettingBitrate = getStringToInteger(profile.qualityInfo.videoEncodeSettingBitrate, parser.getAttributeValue(null, "val"));
                    if (profile.qualityInfo.videoEncodeSettingBitrate < 1 || profile.qualityInfo.videoEncodeSettingBitrate > 3) {
                        logger.e("QualityInfo VideoEncodeSetting Bitrate error [" + profile.qualityInfo.videoEncodeSettingBitrate + "]");
                        ErrorInfo.element = "VideoEncodeSetting Bitrate";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._VideoEncodeSettingBitrate.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && (pos != profile.qualityInfo.videoEncodeSettingBitrate)) {
                        logger.i("Profile " + profile.profileIndex + " QualityInfo VideoEncodeSetting Bitrate " + pos + "->" + profile.qualityInfo.videoEncodeSettingBitrate);
                        ErrorInfo.relogin = 1;
                    }
                }
            }
            // Advances on every pass whatever the event type, so text and end tags are skipped
            // without action. A parser exception aborts the whole section with false.
            try {
                xmlEventType = parser.next();
            } catch (Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        // Reached when the depth leaves initDepth+1. xmlEventType then holds the event that broke
        // the loop, normally the parent's end tag.
        return true;
    }

    // QuickSilent
    private boolean readProfileQuickSilent(XmlPullParser parser, ProfileData profile, boolean isCheck, ImportConfigureFileErrorInfo ErrorInfo) {
        // Reads only the attributes of the current tag and never calls next(), so the parser stays
        // on the QuickSilent start tag for the caller to advance.
        int pos = profile.defaultAction;
        profile.defaultAction = getStringToInteger(profile.defaultAction, parser.getAttributeValue(null, "val"));
        // Valid values are 0..2. Unlike the video checks, a failure here is not logged through
        // logger.e.
        if (profile.defaultAction < 0 || profile.defaultAction > 2) {
            ErrorInfo.element = "QuickSilent";
            return false;
        }
        setProfileEditableMap(profile, DBItemMap.ID._QuickSilent.toString(), parser.getAttributeValue(null, "editable"));

        // A change is logged but leaves ErrorInfo.relogin untouched.
        if (isCheck && (pos != profile.defaultAction)) {
            logger.i("Profile " + profile.profileIndex + " QuickSilent " + pos + "->" + profile.defaultAction);
        }
        return true;
    }

    // RefusalReasonIM
    private boolean readProfileRefusalReasonIM(XmlPullParser parser, ProfileData profile, boolean isCheck, ImportConfigureFileErrorInfo ErrorInfo) {
        // Walks the children with the same depth rule as the video encode reader: only events one
        // level below this start tag are processed.
        int initDepth = parser.getDepth();
        int pos;
        String posStr;
        try {
            xmlEventType = parser.next();
        } catch (Exception ex) {
            logger.e("error", ex);
            return false;
        }

        while (parser.getDepth() == initDepth + 1) {

            if (xmlEventType == XmlPullParser.START_TAG) {
                String name = parser.getName();

                // Type must lie in 0..2. An out-of-range value is stored before the false return.
                if (name.equals("Type")) {
                    pos = profile.refusalIm.type;
                    profile.refusalIm.type = getStringToInteger(profile.refusalIm.type, parser.getAttributeValue(null, "val"));
                    if (profile.refusalIm.type < 0 || profile.refusalIm.type > 2) {
                        ErrorInfo.element = "RefusalReasonIM_Type";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMType.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && (pos != profile.refusalIm.type)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Type " + pos + "->" + profile.refusalIm.type);
                    }
                }
                // These are separate ifs rather than else-ifs. Since each tests a different name,
                // at most one branch runs for a given tag.
                if (name.equals("Message1")) {
                    posStr = profile.refusalIm.message1;
                    profile.refusalIm.message1 = getStringToString(profile.refusalIm.message1, parser.getAttributeValue(null, "val"));
                    // A message may be at most 64 UTF-16 units as String.length counts them. For
                    // example, 65 characters fails and names RefusalReasonIM_Message1.
                    if (profile.refusalIm.message1.length() > 64) {
                        ErrorInfo.element = "RefusalReasonIM_Message1";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMMessage1.toString(), parser.getAttributeValue(null, "editable"));

                    // Compared by content with equals, so rewriting the same text logs nothing.
                    if (isCheck && !posStr.equals(profile.refusalIm.message1)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Message1 " + posStr + "->" + profile.refusalIm.message1);
                    }
                }
                // Same length rule and logging as Message1, applied to the second message slot.
                if (name.equals("Message2")) {
                    posStr = profile.refusalIm.message2;
                    profile.refusalIm.message2 = getStringToString(profile.refusalIm.message2, parser.getAttributeValue(null, "val"));
                    if (profile.refusalIm.message2.length() > 64) {
                        ErrorInfo.element = "RefusalReasonIM_Message2";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMMessage2.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && !posStr.equals(profile.refusalIm.message2)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Message2 " + posStr + "->" + profile.refusalIm.message2);
                    }
                }
                // Same length rule and logging as Message1, applied to the third message slot.
                if (name.equals("Message3")) {
                    posStr = profile.refusalIm.message3;
                    profile.refusalIm.message3 = getStringToString(profile.refusalIm.message3, parser.getAttributeValue(null, "val"));
                    if (profile.refusalIm.message3.length() > 64) {
                        ErrorInfo.element = "RefusalReasonIM_Message3";
                        return false;
                    }
                    setProfileEditableMap(profile, DBItemMap.ID._RefusalReasonIMMessage3.toString(), parser.getAttributeValue(null, "editable"));

                    if (isCheck && !posStr.equals(profile.refusalIm.message3)) {
                        logger.i("Profile " + profile.profileIndex + " RefusalReasonIM Message3 " + posStr + "->" + profile.refusalIm.message3);
                    }
                }
            }

            // Advances past every event, including text and end tags. A parser exception returns
            // false, and any messages already read stay in the profile.
            try {
                xmlEventType = parser.next();
            } catch (Exception ex) {
                logger.e("error", ex);
                return false;
            }
        }
        // True once every child one level down has been read, with the parser left on the event
        // that ended the walk.
        return true;
    }


}
