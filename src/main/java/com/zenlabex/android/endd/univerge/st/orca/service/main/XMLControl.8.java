/*
 * Reads the QualityInfo settings of one profile from an XML pull parser and writes them into the
 * profile's qualityInfo fields. Each recognised child element has its "val" attribute converted
 * and range-checked, and its "editable" attribute is recorded through setProfileEditableMap. When
 * isSetEditable is true, any value that differs from the one already held is logged and
 * errorInfo.relogin is set to 1. Codec child elements are first collected into per-network lists
 * and copied into the profile's codec arrays once the element has been fully read. The first bad
 * value or parser error makes the method stop and return false, with errorInfo.element naming the
 * rejected element.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the logger and the last parser event, which the reading methods share. Because
 * xmlEventType is an instance field, the reading methods on one instance must not run at the same
 * time.
 */
public class XMLControl implements Parcelable, Cloneable {
    /**
     * Passed to checkCodecNum so that a codec number is checked as an audio codec. TYPE_VIDEO
     * below selects the video check in the same way.
     */
    public static int TYPE_AUDIO = 0;
    public static int TYPE_VIDEO = 1;

    /**
     * Every rejected value and every logged change of a setting goes through this logger.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    /**
     * Holds the event returned by the most recent parser.next(). The loops test it to decide
     * whether the parser is on a start tag, so it has to be updated on every advance.
     */
    private int xmlEventType=XmlPullParser.START_DOCUMENT;

    // Reads the QualityInfo element of a profile; only errors of the parser itself are caught here
    private boolean readProfileQualityInfo(XmlPullParser parser, final ProfileData profileData, boolean isSetEditable, ImportConfigureFileErrorInfo errorInfo) {
        // Reused for the raw "val" attribute text of whichever element is being handled. It is
        // null when the element has no such attribute.
        String ret;
        // The four lists gather codec numbers in the order their elements appear, so document
        // order becomes array order. They also let each later codec be rejected when it duplicates
        // an earlier one on the same network and media type.
        ArrayList<Integer> listWifiAudioCodec = new ArrayList<Integer>();
        ArrayList<Integer> list3GAudioCodec = new ArrayList<Integer>();
        ArrayList<Integer> listWifiVideoCodec = new ArrayList<Integer>();
        ArrayList<Integer> list3GVideoCodec = new ArrayList<Integer>();
        // The parser is expected to sit on the QualityInfo start tag, so its direct children are
        // one level deeper. For example, if QualityInfo is at depth 3, each child start tag and
        // each child end tag reports depth 4.
        int depthmin = parser.getDepth() + 1;
        // Moves off the QualityInfo start tag onto its first content event. Failing here returns
        // false before any field has been touched.
        try {
            xmlEventType=parser.next();
        } catch (Exception e) {
            logger.e("error", e);
            return false;
        }
        // The loop runs while the parser is on events of the direct children, whose depth equals
        // depthmin. It stops at the QualityInfo end tag, which reports one level less. It also
        // stops at the end of the document, which reports depth 0.
        while (parser.getDepth() == depthmin) {
            // Text, whitespace and the end tags of children are passed over here. Only a start tag
            // carries the attributes the switch reads.
            if (xmlEventType != XmlPullParser.START_TAG) {
                try {
                    xmlEventType = parser.next();
                } catch (Exception e) {
                    logger.e("error", e);
                    return false;
                }
                continue;
            }
            // An element name that matches none of the cases is ignored, and the shared next()
            // after the switch moves past it.
            switch (parser.getName()) {
                case "WiFiJitterAlpha":
                    // QualityInfo
                    {
                        // jitterBufferAlpha
                        Double oldValue, newValue;
                        // The current value is kept before it is overwritten so that a change can
                        // be detected afterwards. It is only compared when isSetEditable is true.
                        oldValue = profileData.qualityInfo.jitterBufferAlpha;
                        ret = parser.getAttributeValue(null, "val");
                        // The attribute text is converted together with the current value. The
                        // result is stored in the profile before the range check runs, so after a
                        // false return the profile can already hold the rejected value.
                        profileData.qualityInfo.jitterBufferAlpha = getStringToDouble(profileData.qualityInfo.jitterBufferAlpha, ret, 5);
                        // The accepted range is 0.0 to 1.0 inclusive, so 1.0 passes and 1.5 fails.
                        // A NaN result fails as well, because every comparison with NaN is false.
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferAlpha) && (profileData.qualityInfo.jitterBufferAlpha <= 1.0))) {
                            logger.e("QualityInfo WiFiJitterAlpha error [" + ret + "]");
                            errorInfo.element = "WiFiJitterAlpha";
                            return false;
                        }
                        // The editable flag is only recorded once the value has passed its range
                        // check, and it is recorded whether or not isSetEditable is set.
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiJitterAlpha.toString(), parser.getAttributeValue(null, "editable"));
                        // A change only counts when isSetEditable is true. Reading the same value
                        // again, for example 0.5 replaced by 0.5, leaves relogin untouched.
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferAlpha;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiJitterAlpha " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // Gamma follows exactly the same convert, range-check, record and compare steps as
                // alpha, using its own field and editable ID.
                case "WiFiJitterGamma":
                    // QualityInfo
                    {
                        // jitterBufferGamma
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferGamma;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferGamma = getStringToDouble(profileData.qualityInfo.jitterBufferGamma, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferGamma) && (profileData.qualityInfo.jitterBufferGamma <= 1.0))) {
                            logger.e("QualityInfo WiFiJitterGamma error [" + ret + "]");
                            errorInfo.element = "WiFiJitterGamma";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiJitterGamma.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferGamma;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiJitterGamma " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // Beta uses the same 0.0 to 1.0 inclusive range and the same change detection as
                // alpha and gamma.
                case "WiFiJitterBeta":
                    // QualityInfo
                    {
                        // jitterBufferBeta
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferBeta;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferBeta = getStringToDouble(profileData.qualityInfo.jitterBufferBeta, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferBeta) && (profileData.qualityInfo.jitterBufferBeta <= 1.0))) {
                            logger.e("QualityInfo WiFiJitterBeta error [" + ret + "]");
                            errorInfo.element = "WiFiJitterBeta";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiJitterBeta.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferBeta;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiJitterBeta " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // The three 3G jitter elements write separate fields from the WiFi ones, so the
                // two networks can hold different values. The same 0.0 to 1.0 range applies to
                // both.
                case "_3GJitterAlpha":
                    // QualityInfo
                    {
                        // jitterBufferAlpha_3G
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferAlpha_3G;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferAlpha_3G = getStringToDouble(profileData.qualityInfo.jitterBufferAlpha_3G, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferAlpha_3G) && (profileData.qualityInfo.jitterBufferAlpha_3G <= 1.0))) {
                            logger.e("QualityInfo _3GJitterAlpha error [" + ret + "]");
                            errorInfo.element = "_3GJitterAlpha";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3GJitterAlpha.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferAlpha_3G;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo _3GJitterAlpha " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                case "_3GJitterGamma":
                    // QualityInfo
                    {
                        // jitterBufferGamma_3G
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferGamma_3G;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferGamma_3G = getStringToDouble(profileData.qualityInfo.jitterBufferGamma_3G, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferGamma_3G) && (profileData.qualityInfo.jitterBufferGamma_3G <= 1.0))) {
                            logger.e("QualityInfo _3GJitterGamma error [" + ret + "]");
                            errorInfo.element = "_3GJitterGamma";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3GJitterGamma.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferGamma_3G;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo _3GJitterGamma " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                case "_3GJitterBeta":
                    // QualityInfo
                    {
                        // jitterBufferBeta_3G
                        Double oldValue, newValue;
                        oldValue = profileData.qualityInfo.jitterBufferBeta_3G;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.jitterBufferBeta_3G = getStringToDouble(profileData.qualityInfo.jitterBufferBeta_3G, ret, 5);
                        if (!((0.0 <= profileData.qualityInfo.jitterBufferBeta_3G) && (profileData.qualityInfo.jitterBufferBeta_3G <= 1.0))) {
                            logger.e("QualityInfo _3GJitterBeta error [" + ret + "]");
                            errorInfo.element = "_3GJitterBeta";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3GJitterBeta.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.jitterBufferBeta_3G;
                            if (oldValue.doubleValue() != newValue.doubleValue()) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo _3GJitterBeta " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                case "Tos":
                    // QualityInfo
                    {
                        // Tos is a container element rather than a leaf, so its children are read
                        // by a nested loop of the same shape as the outer one, one level deeper.
                        int depthmin2 = parser.getDepth() + 1;
                        try {
                            // Moves off the Tos start tag onto its first child event.
                            xmlEventType=parser.next();
                        } catch (Exception e) {
                            logger.e("error", e);
                            return false;
                        }
                        // This inner loop ends on the Tos end tag, whose depth equals the outer
                        // depthmin. Control then falls to the outer next(), which moves past that
                        // end tag so the outer loop continues with the next QualityInfo child.
                        while (parser.getDepth() == depthmin2) {
                            if (xmlEventType != XmlPullParser.START_TAG) {
                                try {
                                    xmlEventType = parser.next();
                                } catch (Exception e) {
                                    logger.e("error", e);
                                    return false;
                                }
                                continue;
                            }
                            switch (parser.getName()) {
                                case "WiFiSIP":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // sipTos
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.sipTos;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The converted value must fit in one byte, 0 to 255
                                        // inclusive. For example 184 is accepted and 256 is
                                        // rejected. The error log shows the converted value rather
                                        // than the raw text.
                                        profileData.qualityInfo.sipTos = getStringToIntegerDecode(profileData.qualityInfo.sipTos, ret);
                                        // errorInfo.element for the ToS children is prefixed with
                                        // "ToS ", so a caller can tell these apart from top-level
                                        // elements.
                                        if ((profileData.qualityInfo.sipTos < 0) || (profileData.qualityInfo.sipTos > 255)) {
                                            logger.e("QualityInfo ToS WiFiSIP error [" + profileData.qualityInfo.sipTos + "]");
                                            errorInfo.element = "ToS WiFiSIP";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiToSSIP.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.sipTos;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos WiFiSIP " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "WiFiAudio":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // audioTos
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.audioTos;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The audio ToS uses the same 0 to 255 range and the same
                                        // change detection as the SIP one.
                                        profileData.qualityInfo.audioTos = getStringToIntegerDecode(profileData.qualityInfo.audioTos, ret);
                                        if ((profileData.qualityInfo.audioTos < 0) || (profileData.qualityInfo.audioTos > 255)) {
                                            logger.e("QualityInfo ToS WiFiAudio error [" + profileData.qualityInfo.audioTos + "]");
                                            errorInfo.element = "ToS WiFiAudio";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiToSAudio.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.audioTos;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos WiFiAudio " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "WiFiVideo":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // videoTos
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.videoTos;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The video ToS is checked against the same one-byte
                                        // range, and a change sets relogin like the other ToS
                                        // values.
                                        profileData.qualityInfo.videoTos = getStringToIntegerDecode(profileData.qualityInfo.videoTos, ret);
                                        if ((profileData.qualityInfo.videoTos < 0) || (profileData.qualityInfo.videoTos > 255)) {
                                            logger.e("QualityInfo ToS WiFiVideo error [" + profileData.qualityInfo.videoTos + "]");
                                            errorInfo.element = "ToS WiFiVideo";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._WiFiToSVideo.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.videoTos;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos WiFiVideo " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "_3GSIP":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // sipTos_3G
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.sipTos_3G;
                                        ret = parser.getAttributeValue(null, "val");
                                        // The 3G ToS children write their own fields, separate
                                        // from the WiFi ones, under the same 0 to 255 rule.
                                        profileData.qualityInfo.sipTos_3G = getStringToIntegerDecode(profileData.qualityInfo.sipTos_3G, ret);
                                        if ((profileData.qualityInfo.sipTos_3G < 0) || (profileData.qualityInfo.sipTos_3G > 255)) {
                                            logger.e("QualityInfo ToS _3GSIP error [" + profileData.qualityInfo.sipTos_3G + "]");
                                            errorInfo.element = "ToS _3GSIP";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._3GToSSIP.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.sipTos_3G;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos _3GSIP " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "_3GAudio":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // audioTos_3G
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.audioTos_3G;
                                        ret = parser.getAttributeValue(null, "val");
                                        profileData.qualityInfo.audioTos_3G = getStringToIntegerDecode(profileData.qualityInfo.audioTos_3G, ret);
                                        if ((profileData.qualityInfo.audioTos_3G < 0) || (profileData.qualityInfo.audioTos_3G > 255)) {
                                            logger.e("QualityInfo ToS _3GAudio error [" + profileData.qualityInfo.audioTos_3G + "]");
                                            errorInfo.element = "ToS _3GAudio";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._3GToSAudio.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.audioTos_3G;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos _3GAudio " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                                case "_3GVideo":
                                    // QualityInfo
                                    // ToS
                                    {
                                        // videoTos_3G
                                        int oldValue, newValue;
                                        oldValue = profileData.qualityInfo.videoTos_3G;
                                        ret = parser.getAttributeValue(null, "val");
                                        // This is the last ToS child. Any other name inside Tos is
                                        // skipped by the inner switch.
                                        profileData.qualityInfo.videoTos_3G = getStringToIntegerDecode(profileData.qualityInfo.videoTos_3G, ret);
                                        if ((profileData.qualityInfo.videoTos_3G < 0) || (profileData.qualityInfo.videoTos_3G > 255)) {
                                            logger.e("QualityInfo ToS _3GVideo error [" + profileData.qualityInfo.videoTos_3G + "]");
                                            errorInfo.element = "ToS _3GVideo";
                                            return false;
                                        }
                                        setProfileEditableMap(profileData, DBItemMap.ID._3GToSVideo.toString(), parser.getAttributeValue(null, "editable"));
                                        if (isSetEditable) {
                                            newValue = profileData.qualityInfo.videoTos_3G;
                                            if (oldValue != newValue) {
                                                logger.i("Profile " + profileData.profileIndex + " QualityInfo Tos _3GVideo " + oldValue + "->" + newValue);
                                                errorInfo.relogin = 1;
                                            }
                                        }
                                    }
                                    break;
                            }
                            // This advance is shared by every inner case and by unknown children
                            // of Tos. Without it the inner loop would stay on the same start tag
                            // forever.
                            try {
                                xmlEventType = parser.next();
                            } catch (Exception e) {
                                logger.e("error", e);
                                return false;
                            }
                        }
                    }
                    break;
                case "WiFi1stAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        // The first codec of a list is only checked with checkCodecNum, since
                        // there is nothing earlier for it to duplicate. A missing "val" attribute
                        // adds nothing to the list but still records the editable flag.
                        if (ret != null && !checkCodecNum(ret, TYPE_AUDIO)) {
                            logger.e("QualityInfo WiFi1stAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi1stAudioCodec";
                            return false;
                        } else if (ret != null) {
                            // Integer.parseInt only runs after checkCodecNum has accepted the
                            // text. A NumberFormatException thrown here is not caught by this
                            // method.
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi1stAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi2ndAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        // The short-circuit || calls parseInt for the duplicate test only after
                        // checkCodecNum has accepted the text. If both 0 and 8 are accepted
                        // codecs, then 1st=0, 2nd=8, 3rd=0 fails at WiFi3rdAudioCodec.
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi2ndAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi2ndAudioCodec";
                            return false;
                        } else if (ret != null) {
                            // Because absent attributes are skipped, the array position follows
                            // the order of the values that are present, not the element's ordinal.
                            // With 1st and 3rd present and 2nd absent, the 3rd value lands at
                            // index 1.
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi2ndAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi3rdAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi3rdAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi3rdAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi3rdAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi4thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi4thAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi4thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi4thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi5thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi5thAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi5thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi5thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi6thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || listWifiAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi6thAudioCodec error [" + ret + "]");
                            errorInfo.element = "WiFi6thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi6thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "WiFi1stVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec
                        ret = parser.getAttributeValue(null, "val");
                        // Video codecs have their own list and are checked with TYPE_VIDEO, so an
                        // audio and a video codec may share the same number.
                        if (ret != null && !checkCodecNum(ret, TYPE_VIDEO)) {
                            logger.e("QualityInfo WiFi1stVideoCodec error [" + ret + "]");
                            errorInfo.element = "WiFi1stVideoCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi1stVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                // The element name keeps the spelling "WiFi2ndstVideoCodec", while its editable
                // entry uses the _WiFi2ndVideoCodec ID. Changing either string changes which input
                // is matched or which key is stored.
                case "WiFi2ndstVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec
                        ret = parser.getAttributeValue(null, "val");
                        // The second video codec is rejected when it repeats the first, in the
                        // same way as the audio duplicates.
                        if (ret != null && (!checkCodecNum(ret, TYPE_VIDEO) || listWifiVideoCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo WiFi2ndstVideoCodec error [" + ret + "]");
                            errorInfo.element = "WiFi2ndstVideoCodec";
                            return false;
                        } else if (ret != null) {
                            listWifiVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._WiFi2ndVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G1stAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        // The 3G lists are separate from the WiFi ones, so the same codec number
                        // may appear once on WiFi and once on 3G.
                        if (ret != null && !checkCodecNum(ret, TYPE_AUDIO)) {
                            logger.e("QualityInfo _3G1stAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G1stAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G1stAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G2ndAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        // The 3G audio duplicate test only looks at list3GAudioCodec, mirroring
                        // the WiFi rule.
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G2ndAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G2ndAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G2ndAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G3rdAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G3rdAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G3rdAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G3rdAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G4thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G4thAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G4thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G4thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G5thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G5thAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G5thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G5thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G6thAudioCodec":
                    // QualityInfo
                    // AudioCodec
                    {
                        // audioCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_AUDIO) || list3GAudioCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G6thAudioCodec error [" + ret + "]");
                            errorInfo.element = "_3G6thAudioCodec";
                            return false;
                        } else if (ret != null) {
                            list3GAudioCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G6thAudioCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "_3G1stVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        // The first 3G video codec has no duplicate test, like the other first
                        // entries.
                        if (ret != null && !checkCodecNum(ret, TYPE_VIDEO)) {
                            logger.e("QualityInfo _3G1stVideoCodec error [" + ret + "]");
                            errorInfo.element = "_3G1stVideoCodec";
                            return false;
                        } else if (ret != null) {
                            list3GVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G1stVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                // The element name keeps the spelling "_3G2ndstVideoCodec", and its editable entry
                // uses the _3G2ndVideoCodec ID.
                case "_3G2ndstVideoCodec":
                    // QualityInfo
                    // VideoCodec
                    {
                        // videoCodec_3G
                        ret = parser.getAttributeValue(null, "val");
                        if (ret != null && (!checkCodecNum(ret, TYPE_VIDEO) || list3GVideoCodec.contains(Integer.parseInt(ret)))) {
                            logger.e("QualityInfo _3G2ndstVideoCodec error [" + ret + "]");
                            errorInfo.element = "_3G2ndstVideoCodec";
                            return false;
                        } else if (ret != null) {
                            list3GVideoCodec.add(Integer.parseInt(ret));
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._3G2ndVideoCodec.toString(), parser.getAttributeValue(null, "editable"));
                    }
                    break;
                case "VideoH264ProfileLevelId":
                    // QualityInfo
                    {
                        // videoH264ProfileLevelId
                        String oldValue, newValue;
                        oldValue = profileData.qualityInfo.videoH264ProfileLevelId;
                        ret = parser.getAttributeValue(null, "val");
                        // The profile-level ID is kept as text, and checkH264ProfileID decides
                        // whether it is acceptable after it has been stored.
                        profileData.qualityInfo.videoH264ProfileLevelId = getStringToString(profileData.qualityInfo.videoH264ProfileLevelId, ret);
                        if (!checkH264ProfileID(profileData.qualityInfo.videoH264ProfileLevelId)) {
                            logger.e("QualityInfo VideoH264ProfileLevelId error [" + profileData.qualityInfo.videoH264ProfileLevelId + "]");
                            errorInfo.element = "VideoH264ProfileLevelId";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoH264ProfileLevelId.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.videoH264ProfileLevelId;
                            // The strings are compared by content with equals, so an identical ID
                            // read again does not trigger relogin.
                            if (!oldValue.equals(newValue)) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoH264ProfileLevelId " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
                // The nested element is handed to its own reader with the same profile, flag and
                // error object. When that reader returns, the shared next() below advances the
                // parser.
                case "VideoEncodeSetting":
                    readProfileQualityInfoVideoEncodeSetting(parser, profileData, isSetEditable, errorInfo);
                    break;
                // Handled in the same way as VideoEncodeSetting, by its own reader with the same
                // arguments.
                case "VideoEncodeManualSetting":
                    readProfileQualityInfoVideoEncodeManualSetting(parser, profileData, isSetEditable, errorInfo);
                    break;
                case "SkipLostFrame":
                    // QualityInfo
                    {
                        // videoSkipLostFrame
                        int oldValue, newValue;
                        oldValue = profileData.qualityInfo.videoSkipLostFrame;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.videoSkipLostFrame = getStringToInteger(profileData.qualityInfo.videoSkipLostFrame, ret);
                        // Only 0 and 1 are accepted, so 2 or -1 returns false with element
                        // "SkipLostFrame".
                        if ((profileData.qualityInfo.videoSkipLostFrame < 0) || (profileData.qualityInfo.videoSkipLostFrame > 1)) {
                            logger.e("QualityInfo SkipLostFrame error [" + profileData.qualityInfo.videoSkipLostFrame + "]");
                            errorInfo.element = "SkipLostFrame";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoSkipLostFrame.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.videoSkipLostFrame;
                            // A change of this value is logged but, unlike the other fields in
                            // this method, does not set errorInfo.relogin.
                            if (oldValue != newValue) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo SkipLostFrame " + oldValue + "->" + newValue);
                            }
                        }
                    }
                    break;
                case "VideoPictureFastUpdateInterval":
                    // QualityInfo
                    {
                        // videoPictureFastUpdateInterval
                        int oldValue, newValue;
                        oldValue = profileData.qualityInfo.videoPictureFastUpdateInterval;
                        ret = parser.getAttributeValue(null, "val");
                        profileData.qualityInfo.videoPictureFastUpdateInterval = getStringToInteger(profileData.qualityInfo.videoPictureFastUpdateInterval, ret);
                        // The interval must be between 0 and 30 inclusive. For example 30 passes
                        // and 31 is rejected.
                        if ((profileData.qualityInfo.videoPictureFastUpdateInterval < 0) || (profileData.qualityInfo.videoPictureFastUpdateInterval > 30)) {
                            logger.e("QualityInfo VideoPictureFastUpdateInterval error [" + profileData.qualityInfo.videoPictureFastUpdateInterval + "]");
                            errorInfo.element = "VideoPictureFastUpdateInterval";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoPictureFastUpdateInterval.toString(), parser.getAttributeValue(null, "editable"));
                        if (isSetEditable) {
                            newValue = profileData.qualityInfo.videoPictureFastUpdateInterval;
                            if (oldValue != newValue) {
                                logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoPictureFastUpdateInterval " + oldValue + "->" + newValue);
                                errorInfo.relogin = 1;
                            }
                        }
                    }
                    break;
            }
            // This advance is shared by every outer case, by the Tos case after its inner loop and
            // by unknown elements. It moves the parser off the element just handled so the loop
            // can reach the next child or the QualityInfo end tag.
            try {
                xmlEventType = parser.next();
            } catch (Exception e) {
                logger.e("error", e);
                return false;
            }
        }
        // The WiFi audio array is replaced only when at least one codec was read. Otherwise the
        // profile keeps its existing audioCodec array unchanged.
        if (listWifiAudioCodec.size() > 0) {
            int[] temp;
            // The list is unboxed into a new int array of the same length and order.
            temp = new int[listWifiAudioCodec.size()];
            for (int i = 0; i < listWifiAudioCodec.size(); i++) {
                temp[i] = listWifiAudioCodec.get(i);
            }
            // The old array is rendered as a space-separated string only when changes are being
            // tracked. For example [0, 8] becomes " 0 8".
            StringBuilder oldCodec = new StringBuilder();
            if (isSetEditable) {
                for (int i = 0; i < profileData.qualityInfo.audioCodec.length; i++) {
                    oldCodec.append(" ");
                    oldCodec.append(profileData.qualityInfo.audioCodec[i]);
                }
            }
            // From here the profile holds the new array, so the string for the new codecs is built
            // from it.
            profileData.qualityInfo.audioCodec = temp;
            if (isSetEditable) {
                StringBuilder newCodec = new StringBuilder();
                for (int i = 0; i < profileData.qualityInfo.audioCodec.length; i++) {
                    newCodec.append(" ");
                    newCodec.append(profileData.qualityInfo.audioCodec[i]);
                }
                // Comparing the rendered strings detects both a changed codec and a changed order.
                // Old " 0 8" against new " 8 0" sets relogin, while " 0 8" against " 0 8" does
                // not.
                if (!oldCodec.toString().equals(newCodec.toString())) {
                    logger.i("Profile " + profileData.profileIndex + " QualityInfo WiFiAudioCodec" + oldCodec + " ->" + newCodec);
                    errorInfo.relogin = 1;
                }
            }
        }
        // The WiFi video array is replaced outright, and it becomes null when no video codec
        // element supplied a value. The old value is not compared, so no change is logged for it.
        if (listWifiVideoCodec.size() > 0) {
            int[] temp;
            temp = new int[listWifiVideoCodec.size()];
            for (int i = 0; i < listWifiVideoCodec.size(); i++) {
                temp[i] = listWifiVideoCodec.get(i);
            }
            profileData.qualityInfo.videoCodec = temp;
        } else {
            profileData.qualityInfo.videoCodec = null;
        }
        // The 3G audio codecs follow the WiFi audio rules: the array is kept when the list is
        // empty, and a change in content or order sets relogin.
        if (list3GAudioCodec.size() > 0) {
            int[] temp;
            temp = new int[list3GAudioCodec.size()];
            for (int i = 0; i < list3GAudioCodec.size(); i++) {
                temp[i] = list3GAudioCodec.get(i);
            }
            StringBuilder oldCodec = new StringBuilder();
            if (isSetEditable) {
                for (int i = 0; i < profileData.qualityInfo.audioCodec_3G.length; i++) {
                    oldCodec.append(" ");
                    oldCodec.append(profileData.qualityInfo.audioCodec_3G[i]);
                }
            }
            // The new 3G array replaces the old one before the string for the new codecs is built.
            profileData.qualityInfo.audioCodec_3G = temp;
            if (isSetEditable) {
                StringBuilder newCodec = new StringBuilder();
                for (int i = 0; i < profileData.qualityInfo.audioCodec_3G.length; i++) {
                    newCodec.append(" ");
                    newCodec.append(profileData.qualityInfo.audioCodec_3G[i]);
                }
                // The same string comparison as for WiFi audio decides whether the 3G audio codecs
                // changed.
                if (!oldCodec.toString().equals(newCodec.toString())) {
                    logger.i("Profile " + profileData.profileIndex + " QualityInfo 3GAudioCodec" + oldCodec + " ->" + newCodec);
                    errorInfo.relogin = 1;
                }
            }
        }
        // The 3G video array is replaced outright, and it is set to null when the list is empty,
        // in the same way as the WiFi video array.
        if (list3GVideoCodec.size() > 0) {
            int[] temp;
            temp = new int[list3GVideoCodec.size()];
            for (int i = 0; i < list3GVideoCodec.size(); i++) {
                temp[i] = list3GVideoCodec.get(i);
            }
            profileData.qualityInfo.videoCodec_3G = temp;
        } else {
            profileData.qualityInfo.videoCodec_3G = null;
        }
        // Reached only when the loop ended at the QualityInfo end tag without a rejected value or
        // a parser error. errorInfo.relogin may have been set along the way.
        return true;
    }
}
