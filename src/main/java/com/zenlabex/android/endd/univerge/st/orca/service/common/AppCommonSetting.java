/*
 * Process-wide static settings that other code reads and writes directly. The thread priorities
 * for main, audio, audio socket, PHS and SIP work start from the MainControllerInfo defaults.
 * packageName starts as an empty string, and the reception-app flag starts as false.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

public final class AppCommonSetting {
    /*main applicationおよびAudioStream,Audio,XDM,SIP等のサービス
    //　内部的に該当値を設定・参照するものです。
    // 未設定値に関しては -2 になるようしてください。*/
    public static int mainThreadPriority = MainControllerInfo.MAIN_THREAD_PRIORITY_DEFAULT;
    public static int sysAudioThreadPriority = MainControllerInfo.AUDIO_SETTING_THREAD_PRIORITY_DEFAULT;
    public static int sysAudioSocketThreadPriority = MainControllerInfo.AUDIO_SETTING_SOCKET_THREAD_PRIORITY_DEFAULT;
    public static int phsThreadPriority = MainControllerInfo.PHS_THREAD_PRIORITY_DEFAULT;
    public static int sipThreadPriority = MainControllerInfo.SIP_THREAD_PRIORITY_DEFAULT;

    /*PackageNameを格納
    //値を設定する必要はありません。*/
    public static String packageName = "";

    public static boolean isGT890ReceptionApp = false;
}
