package com.zenlabex.android.endd.univerge.st.orca.service.common;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.TelephoneState;

/**
 *  デバイス種別取得機能を実現するHelperクラス
 *
 */
public class DeviceSelectHelper {
    /** ロガー */
    private static final iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    /**
     * デバイス種別取得メソッド
     * <p>
     * デバイスの種別を取得する。
     *
     * @param state TelephoneState
     * @param usePhoneMode 使用フォン
     * @param isTablet true:タブレット, false:フォン
     * @param ehsType EHS種別
     * @return デバイス種別 (-1:異常)
     */
    public static int getDeviceSelectType(TelephoneState state, int usePhoneMode, boolean isTablet, int ehsType) {
        logger.t("getDeviceSelectType() Start. usePhoneMode[" + usePhoneMode + "] isTablet[" + isTablet + "] ehsType[" + ehsType + "]");
        // Stays -1 when state is null, so a null state and an exception both return -1.
        int deviceSelectType = -1;
        try {
            if (state != null) {
                int bluetooth = state.bluetooth;
                int earphoneConnect = state.earphoneConnect;
                int hdmiConnect = state.hdmiConnect;
                int ehsOffHook = state.ehsOffHook;

                // USB接続時はイヤホン接続とみなす
                int usbConnect = state.usbConnect;
                // USB is folded in here so that every later earphone check also covers USB.
                if (usbConnect == 1) earphoneConnect = 1;

                // EHSオフフック中、またはEHS接続中(ehsType 0)の場合
                if (ehsOffHook == 1 || (state.ehsConnect == 1 && ehsType == 0)) {
                    if (hdmiConnect == 1) {
                        // HDMI接続ありの場合
                        if ((bluetooth == 1) && (3 == usePhoneMode)) {
                            deviceSelectType = 29;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                // On a tablet, a handset off-hook alone does not raise the code;
                                // only an earphone (or USB) does. On a phone, either one is
                                // enough.
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 31;
                                }
                            }
                        } else {
                            deviceSelectType = 25;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 27;
                                }
                            }
                        }
                    } else {
                        // HDMI接続なしの場合
                        if ((bluetooth == 1) && (3 == usePhoneMode)) {
                            deviceSelectType = 21;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 23;
                                }
                            }
                        } else {
                            deviceSelectType = 17;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 19;
                                }
                            }
                        }
                    }
                } else {
                    // Same tree as the EHS branch, with 16 less in each code.
                    if (hdmiConnect == 1) {
                        if ((bluetooth == 1) && (3 == usePhoneMode)) {
                            deviceSelectType = 13;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 15;
                                }
                            }
                        } else {
                            deviceSelectType = 9;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 11;
                                }
                            }
                        }
                    } else {
                        if ((bluetooth == 1) && (3 == usePhoneMode)) {
                            deviceSelectType = 5;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 7;
                                }
                            }
                        } else {
                            deviceSelectType = 1;
                            if ((earphoneConnect == 1) || (state.handsetOffHook == 1)) {
                                if (!isTablet || (earphoneConnect != 0)) {
                                    deviceSelectType = 3;
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any runtime failure is logged and reported as -1 instead of being thrown to the
            // caller.
            logger.e(e);
            deviceSelectType = -1;
        }
        logger.t("getDeviceSelectType() End. deviceSelectType[" + deviceSelectType + "]");
        return deviceSelectType;
    }
}
