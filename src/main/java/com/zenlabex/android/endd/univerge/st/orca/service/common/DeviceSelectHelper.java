/*
 * Maps a snapshot of the telephone's audio peripherals to one device-select code from
 * MainControllerInfo. getDeviceSelectType reads the state's Bluetooth, earphone, USB, HDMI, EHS
 * and handset fields. It narrows the choice in three independent steps (EHS or not, HDMI or not,
 * Bluetooth in SIP-only mode or not), which gives eight base codes. Each base code is promoted to
 * its DEF variant when a wired earphone or a lifted handset is present. A null state or any
 * exception yields DEVICE_NOT_SELECT.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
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
        // Stays DEVICE_NOT_SELECT when state is null, because every assignment below sits inside
        // the null check.
        int deviceSelectType = MainControllerInfo.DEVICE_NOT_SELECT;
        try {
            if (state != null) {
                // The fields are copied into locals so that the USB override below changes only
                // this calculation and never the caller's TelephoneState.
                int bluetooth = state.bluetooth;
                int earphoneConnect = state.earphoneConnect;
                int hdmiConnect = state.hdmiConnect;
                int ehsOffHook = state.ehsOffHook;

                // USB接続時はイヤホン接続とみなす
                int usbConnect = state.usbConnect;
                // A USB connection is folded into earphoneConnect, so every DEF check below treats
                // a USB device like a plugged earphone even when state.earphoneConnect reports
                // off.
                if (usbConnect == MainControllerInfo.USB_CONNECT_ON) earphoneConnect = MainControllerInfo.EARPHONE_CONNECT_ON;

                // EHSオフフック中、またはEHS接続中(ehsType 0)の場合
                if (ehsOffHook == 1 || (state.ehsConnect == MainControllerInfo.EHS_CONNECT_ON && ehsType == MainControllerInfo.AUDIO_SETTING_EHS_TYPE_NORMAL)) {
                    // This branch is reached when the EHS is off-hook, or when it is connected and
                    // ehsType equals the normal type. A connected EHS of any other type falls to
                    // the else branch and gets a code without the EHS suffix.
                    if (hdmiConnect == MainControllerInfo.HDMI_CONNECT_ON) {
                        // HDMI接続ありの場合
                        if ((bluetooth == 1) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == usePhoneMode)) {
                            // The Bluetooth variants need both bluetooth equal to 1 and SIP-only
                            // phone mode. Bluetooth in any other phone mode yields the non-BT
                            // code.
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_BT_HDMI_EHS;
                            // Promotion to DEF needs an earphone (or USB) or an off-hook handset.
                            // On a phone either one is enough; on a tablet the inner check also
                            // requires earphoneConnect not to equal OFF.
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_BT_HDMI_EHS;
                                }
                            }
                        } else {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_HDMI_EHS;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_HDMI_EHS;
                                }
                            }
                        }
                    } else {
                        // HDMI接続なしの場合
                        if ((bluetooth == 1) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == usePhoneMode)) {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_BT_EHS;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_BT_EHS;
                                }
                            }
                        } else {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_EHS;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_EHS;
                                }
                            }
                        }
                    }
                } else {
                    // Applies the same HDMI, Bluetooth and DEF rules as the EHS branch, producing
                    // the codes without the EHS suffix.
                    if (hdmiConnect == MainControllerInfo.HDMI_CONNECT_ON) {
                        if ((bluetooth == 1) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == usePhoneMode)) {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_BT_HDMI;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_BT_HDMI;
                                }
                            }
                        } else {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_HDMI;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_HDMI;
                                }
                            }
                        }
                    } else {
                        if ((bluetooth == 1) && (MainControllerInfo.USE_PHONE_MODE_SIP_ONLY == usePhoneMode)) {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_BT;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    // Example: isTablet false, EHS neither off-hook nor connected,
                                    // HDMI off, bluetooth 1, SIP-only mode, usbConnect on. The
                                    // earphone counts as on, so the code moves from SPK_BT to
                                    // SPK_DEF_BT.
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF_BT;
                                }
                            }
                        } else {
                            deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK;
                            if ((earphoneConnect == MainControllerInfo.EARPHONE_CONNECT_ON) || (state.handsetOffHook == MainControllerInfo.HANDSET_OFF_HOOK)) {
                                if (!isTablet || (earphoneConnect != MainControllerInfo.EARPHONE_CONNECT_OFF)) {
                                    // Example: a tablet with the handset off-hook, earphone OFF
                                    // and no USB. The outer check passes but the inner one fails,
                                    // so DEVICE_SELECT_SPK remains.
                                    deviceSelectType = MainControllerInfo.DEVICE_SELECT_SPK_DEF;
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            logger.e(e);
            // Any runtime failure discards a partly chosen code and reports DEVICE_NOT_SELECT.
            deviceSelectType = MainControllerInfo.DEVICE_NOT_SELECT;
        }
        logger.t("getDeviceSelectType() End. deviceSelectType[" + deviceSelectType + "]");
        return deviceSelectType;
    }
}
