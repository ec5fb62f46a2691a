package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcelable;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import org.xmlpull.v1.XmlPullParser;

public class XMLControl implements Parcelable, Cloneable {
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
    private int xmlEventType = 0;

    private boolean readProfileQualityInfoVideoEncodeManualSetting(XmlPullParser parser, ProfileData profileData, boolean relogin, ImportConfigureFileErrorInfo erroElement) {
        int depth = parser.getDepth() + 1;
        try {
            this.xmlEventType = parser.next();
        } catch (Exception e) {
            this.logger.e("error", e);
            return false;
        }
        while (parser.getDepth() == depth) {
            if (this.xmlEventType != 2) {
                try {
                    this.xmlEventType = parser.next();
                } catch (Exception e2) {
                    this.logger.e("error", e2);
                    return false;
                }
            } else {
                String tagName = parser.getName();
                // Map the tag name to the index of the setting it holds
                char c;
                switch (tagName) {
                    case "Height":
                        c = 0;
                        break;
                    case "CameraHeight":
                        c = 1;
                        break;
                    case "CameraWidth":
                        c = 2;
                        break;
                    case "AspectRatioWidth":
                        c = 3;
                        break;
                    case "FPS":
                        c = 4;
                        break;
                    case "Width":
                        c = 5;
                        break;
                    case "IFrameInterval":
                        c = 6;
                        break;
                    case "UseManual":
                        c = 7;
                        break;
                    case "IFrameIntervalNumber":
                        c = 8;
                        break;
                    case "Bitrate":
                        c = 9;
                        break;
                    case "AspectRatioHeight":
                        c = 10;
                        break;
                    default:
                        c = '\uffff';
                        break;
                }
                switch (c) {
                    case '\u0000':
                        int saveHeight = profileData.qualityInfo.VideoEncodeManualSettingHeight;
                        profileData.qualityInfo.VideoEncodeManualSettingHeight = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (144 > profileData.qualityInfo.VideoEncodeManualSettingHeight || profileData.qualityInfo.VideoEncodeManualSettingHeight > 1080) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting Height error [" + profileData.qualityInfo.VideoEncodeManualSettingHeight + "]");
                            erroElement.element = "VideoEncodeManualSetting Height";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingHeight.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingHeight) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting Height " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingHeight);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0001':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingCameraHeight;
                        profileData.qualityInfo.VideoEncodeManualSettingCameraHeight = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (!(profileData.qualityInfo.VideoEncodeManualSettingCameraHeight == 0 || (144 <= profileData.qualityInfo.VideoEncodeManualSettingCameraHeight && profileData.qualityInfo.VideoEncodeManualSettingCameraHeight <= 720))) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting CameraHeight error [" + profileData.qualityInfo.VideoEncodeManualSettingCameraHeight + "]");
                            erroElement.element = "VideoEncodeManualSetting CameraHeight";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingCameraHeight.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingCameraHeight) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting CameraHeight " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingCameraHeight);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0002':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingCameraWidth;
                        profileData.qualityInfo.VideoEncodeManualSettingCameraWidth = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (!(profileData.qualityInfo.VideoEncodeManualSettingCameraWidth == 0 || (176 <= profileData.qualityInfo.VideoEncodeManualSettingCameraWidth && profileData.qualityInfo.VideoEncodeManualSettingCameraWidth <= 1280))) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting CameraWidth error [" + profileData.qualityInfo.VideoEncodeManualSettingCameraWidth + "]");
                            erroElement.element = "VideoEncodeManualSetting CameraWidth";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingCameraWidth.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingCameraWidth) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting CameraWidth " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingCameraWidth);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0003':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth;
                        profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth < 0 || profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth > 50) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting AspectRatioWidth error [" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth + "]");
                            erroElement.element = "VideoEncodeManualSetting AspectRatioWidth";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingAspectRatioWidth.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting AspectRatioWidth " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioWidth);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0004':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingFps;
                        profileData.qualityInfo.VideoEncodeManualSettingFps = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (1 <= profileData.qualityInfo.VideoEncodeManualSettingFps && profileData.qualityInfo.VideoEncodeManualSettingFps <= 30) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingFPS.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingFps) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting FPS " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingFps);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting FPS error [" + profileData.qualityInfo.VideoEncodeManualSettingFps + "]");
                        erroElement.element = "VideoEncodeManualSetting FPS";
                        return false;
                    case '\u0005':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingWidth;
                        profileData.qualityInfo.VideoEncodeManualSettingWidth = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (176 <= profileData.qualityInfo.VideoEncodeManualSettingWidth && profileData.qualityInfo.VideoEncodeManualSettingWidth <= 2048) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingWidth.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingWidth) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting Width " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingWidth);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting Width error [" + profileData.qualityInfo.VideoEncodeManualSettingWidth + "]");
                        erroElement.element = "VideoEncodeManualSetting Width";
                        return false;
                    case '\u0006':
                        saveHeight = profileData.qualityInfo.videoEncodeManualSettingIFrameInterval;
                        profileData.qualityInfo.videoEncodeManualSettingIFrameInterval = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));

                        if (!(-1 <= profileData.qualityInfo.videoEncodeManualSettingIFrameInterval && profileData.qualityInfo.videoEncodeManualSettingIFrameInterval <= 30)) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting IFrameInterval error [" + profileData.qualityInfo.videoEncodeManualSettingIFrameInterval + "]");
                            erroElement.element = "VideoEncodeManualSetting IFrameInterval";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingIFrameInterval.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.videoEncodeManualSettingIFrameInterval) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting IFrameInterval " + saveHeight + "->" + profileData.qualityInfo.videoEncodeManualSettingIFrameInterval);
                            erroElement.relogin = 1;
                        }
                        break;
                    case '\u0007':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingUseManual;
                        profileData.qualityInfo.VideoEncodeManualSettingUseManual = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (profileData.qualityInfo.VideoEncodeManualSettingUseManual >= 0 && profileData.qualityInfo.VideoEncodeManualSettingUseManual <= 1) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingUseManual.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingUseManual) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting UseManual " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingUseManual);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting UseManual error [" + profileData.qualityInfo.VideoEncodeManualSettingUseManual + "]");
                        erroElement.element = "VideoEncodeManualSetting UseManual";
                        return false;
                    case '\b':
                        saveHeight = profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber;
                        profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (1 <= profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber && profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber <= 30) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingIFrameIntervalNumber.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting IFrameIntervalNumber " + saveHeight + "->" + profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber);
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting IFrameIntervalNumber error [" + profileData.qualityInfo.videoEncodeManualSettingIFrameIntervalNumber + "]");
                        erroElement.element = "VideoEncodeManualSetting IFrameIntervalNumber";
                        return false;
                    case '\t':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingBitrate;
                        profileData.qualityInfo.VideoEncodeManualSettingBitrate = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (64 <= profileData.qualityInfo.VideoEncodeManualSettingBitrate && profileData.qualityInfo.VideoEncodeManualSettingBitrate <= 20000) {
                            setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingBitrate.toString(), parser.getAttributeValue(null, "editable"));
                            if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingBitrate) {
                                this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting Bitrate " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingBitrate);
                                erroElement.relogin = 1;
                            }
                            break;
                        }
                        this.logger.e("QualityInfo VideoEncodeManualSetting Bitrate error [" + profileData.qualityInfo.VideoEncodeManualSettingBitrate + "]");
                        erroElement.element = "VideoEncodeManualSetting Bitrate";
                        return false;
                    case '\n':
                        saveHeight = profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight;
                        profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight = getStringToInteger(saveHeight, parser.getAttributeValue(null, "val"));
                        if (profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight < 0 || profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight > 50) {
                            this.logger.e("QualityInfo VideoEncodeManualSetting AspectRatioHeight error [" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight + "]");
                            erroElement.element = "VideoEncodeManualSetting AspectRatioHeight";
                            return false;
                        }
                        setProfileEditableMap(profileData, DBItemMap.ID._VideoEncodeManualSettingAspectRatioHeight.toString(), parser.getAttributeValue(null, "editable"));
                        if (relogin && saveHeight != profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight) {
                            this.logger.i("Profile " + profileData.profileIndex + " QualityInfo VideoEncodeManualSetting AspectRatioHeight " + saveHeight + "->" + profileData.qualityInfo.VideoEncodeManualSettingAspectRatioHeight);
                            erroElement.relogin = 1;
                        }
                        break;
                    default:
                        break;
                }
                try {
                    this.xmlEventType = parser.next();
                } catch (Exception e22) {
                    this.logger.e("error", e22);
                    return false;
                }
            }
        }
        return true;
    }

}
