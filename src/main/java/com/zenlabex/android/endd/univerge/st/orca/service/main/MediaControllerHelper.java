/*
 * Static wrappers around MediaController that log each request, turn non-SUCCESS codes and
 * exceptions into error log lines, and never let a failure reach the caller. Tone requests are
 * built as ToneInfo objects whose volume comes from the profile's systemVolumes. After a
 * successful looping tone the class records what is playing in three static fields: one flag for
 * the call-waiting tone, one for the handover tone, and playToneType for other looping tones. The
 * stopPlayTone overloads read and clear that record, and the fields are shared by every caller of
 * the class.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaController;
import com.zenlabex.android.endd.univerge.st.orca.service.media.MediaControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.ToneInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.ToneType;

public class MediaControllerHelper {
    /**
     * Set only after a successful looping start of HANDOVER_TONE and cleared by either
     * stopPlayTone overload; kept apart from playToneType so stopPlayTone() can stop it together
     * with whatever playToneType holds.
     */
    public static boolean isHandoverTone = false;
    /**
     * Same role for CALL_WAITING_TONE, which therefore does not overwrite playToneType when it
     * starts on top of another looping tone.
     */
    public static boolean isPlayCatchPhoneTone = false;

    // 再生要求のあったトーンタイプ
    public static int playToneType = ToneType.NONE;

    /**
     * 音声開始
     *
     * @param mode 対象
     * @param gain 音量
     * @param mediaController mediaController
     * @param logger          iMeRuLogger
     */
    public static void startAudio(int mode, int gain, MediaController mediaController,
                                  iMeRuLogger logger) {
        // Like the other audio wrappers here, a failure is only logged: the caller gets no result,
        // so it cannot tell whether audio actually started.
        try {
            logger.i("media startAudio mode=" + mode);
            int result = mediaController.startAudio(mode, gain);
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media startAudio error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media startAudio error [" + e.getMessage() + "]");
        }
    }

    /**
     * ミュート設定
     *
     * @param mute mute on/off
     * @param mediaController mediaController
     * @param logger          iMeRuLogger
     */
    public static void setAudioMute(int mute, MediaController mediaController,
                                    iMeRuLogger logger) {
        try {
            logger.i("media setAudioMute mute:" + mute);
            int result = mediaController.setAudioMute(mute);
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media setAudioMute error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media setAudioMute error [" + e.getMessage() + "]");
        }
    }

    /**
     * 音声停止
     */
    public static void stopAudio(MediaController mediaController, iMeRuLogger logger) {
        try {
            logger.i("media stopAudio");
            int result = mediaController.stopAudio();
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media stopAudio error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media stopAudio error [" + e.getMessage() + "]");
        }
    }

    /**
     * トーン再生開始
     * @param type トーン種別
     * @param mediaController mediaController
     * @param mainController mainController
     * @param logger iMeRuLogger
     */
    public static void startPlayTone(int type,
                                     MediaController mediaController,
                                     ProfileManager mainController,
                                     iMeRuLogger logger) {

        // Each case sets the engine tone number, whether it loops (1) or plays once (0), and the
        // volume taken from the login-time configuration, cast from its stored type to int.
        ToneInfo toneInfo = new ToneInfo();
        switch (type) {
            case ToneType.DIAL_TONE:
                // ダイヤルトーン
                toneInfo.tone = 0;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.DialTone;
                break;
            case ToneType.BUSY_TONE:
                // 話中音
                toneInfo.tone = 4;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.BusyTone;
                break;
            case ToneType.SERVICESET_TONE:
                // サービス設定音
                toneInfo.tone = 6;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.ServiceSetTone;
                break;
            case ToneType.RINGBACK_TONE:
                // リングバックトーン
                toneInfo.tone = 2;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.RingBackTone;
                break;
            // Plays the same tone at the same volume as DIAL_TONE, but its own type is passed to
            // the engine and recorded under that type.
            case ToneType.SECOND_DIAL_TONE:
                // ダイヤルトーン
                toneInfo.tone = 0;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.DialTone;
                break;
            // The only one-shot case in this switch, so a successful start leaves the tracking
            // fields untouched.
            case ToneType.HANDOVER_TONE:
                // ダイヤルプッシュ音
                toneInfo.tone = 7;
                toneInfo.loop = 0;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.DialPushToneOfConnect;
                break;
            case ToneType.CALL_WAITING_TONE:
                // キャッチホン着信音
                toneInfo.tone = 16;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.CallWaitingTone;
                break;
            case ToneType.FAST_BUSY_TONE:
                // 話中音
                toneInfo.tone = 5;
                toneInfo.loop = 1;
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.BusyTone;
                break;
            // Unknown types are rejected before the engine is called, and no tracking field
            // changes.
            default:
                logger.e("startPlayTone ToneType error [" + type + "]");
                return;
        }

        // トーン再生
        try {
            logger.i("media startPlayTone type=" + type + " tone=" + toneInfo.tone
                    + " gain=" + toneInfo.gain);
            // The engine receives the tone type along with the ToneInfo; the stop calls later
            // identify the tone by this same type.
            int result = mediaController.startPlayTone(type, toneInfo);
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media startPlayTone error [" + result + "]");
                // Returning on failure keeps the tracking fields from naming a tone that did not
                // start.
                return;
            }
        } catch (Exception e) {
            logger.e("media startPlayTone error [" + e.getMessage() + "]");
            return;
        }

        // 現在の再生状況を更新
        if (toneInfo.loop == 1) {
            if (type == ToneType.CALL_WAITING_TONE) { // キャッチホン着信音
                isPlayCatchPhoneTone = true;
            } else if (type == ToneType.HANDOVER_TONE) { // 呼中音
                isHandoverTone = true;
            } else {
                playToneType = type;
            }
        }
    }

    /**
     * トーン再生開始
     * @param nH					WAVファイルのパス(nullの場合は固定トーン)
     * @param isWaiting				true:保留音の音量、false:保留確認音の音量
     * @param isSet					true:設定データの音量を使用し、失敗時に再試行しない
     * @param mediaController mediaController
     * @param mainController mainController
     * @param logger iMeRuLogger
     * @return 未使用
     */
    public static int startPlayHoldTone(String nH, boolean isWaiting,
                                        boolean isSet,
                                        MediaController mediaController,
                                        ProfileManager mainController,
                                        iMeRuLogger logger) {
        // 音声を割り当て
        ToneInfo toneInfo = new ToneInfo();
        // With no file path the fixed engine tone is used; otherwise the engine is told to play
        // the WAV file at that path and tone is not set here.
        if (nH == null) {
            toneInfo.tone = 14;
            toneInfo.loop = 1;
        } else {
            // ファイルのパスを割り当てる
            toneInfo.loop = 1;
            toneInfo.wave = 1;
            toneInfo.wavFilePath = nH;
        }
        // Four volume sources: isWaiting picks hold tone versus hold-confirm tone, and isSet picks
        // the current configData over loginConfigData. Example: isWaiting=false, isSet=true uses
        // configData.systemVolumes.HoldConfirmTone.
        if (isWaiting) {
            if (isSet) {
                toneInfo.gain = (int) mainController.configData.systemVolumes.HoldTone;
            } else {
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.HoldTone;
            }
        } else {
            if (isSet) {
                toneInfo.gain = (int) mainController.configData.systemVolumes.HoldConfirmTone;
            } else {
                toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.HoldConfirmTone;
            }
        }

        try {
            logger.i("media startPlayTone[6]");
            int result =
                    mediaController
                            .startPlayTone(ToneType.HOLD_TONE, toneInfo);
            // Only success records HOLD_TONE in playToneType, which lets stopPlayTone() stop it
            // later.
            if (result == MediaControllerInfo.SUCCESS) {
                playToneType = ToneType.HOLD_TONE;
                return MediaControllerInfo.SUCCESS;
            } else {
                logger.e("media startPlayTone error [" + result + "]");
            }

            // With isSet the engine's failure code is returned unchanged and no fallback is tried.
            if (isSet) {
                return result;
            } else {
                // Fallback rebuilds the request as the fixed tone with the wave fields cleared,
                // keeping the volume already chosen; when nH was null this repeats the same fixed
                // tone.
                try {
                    // 固定トーンで再試行
                    toneInfo.tone = 14;
                    toneInfo.loop = 1;
                    toneInfo.wave = 0;
                    toneInfo.wavFilePath = null;

                    logger.i("media startPlayTone[6]");
                    int retryResult = mediaController.startPlayTone(ToneType.HOLD_TONE, toneInfo);
                    if (retryResult != MediaControllerInfo.SUCCESS) {
                        logger.e("media startPlayTone error [" + retryResult + "]");
                    } else {
                        playToneType = ToneType.HOLD_TONE;
                    }
                } catch (Exception e) {
                    // 異常処理
                    logger.e("media startPlayTone error [" + e.getMessage() + "]");
                    return result;
                }

                // The first failure code is returned even when the fallback succeeded, while
                // playToneType then already holds HOLD_TONE, so a non-SUCCESS return does not by
                // itself mean that no hold tone is playing.
                return result;
            }
        } catch (Exception e) {
            logger.e("media startPlayTone error [" + e.getMessage() + "]");
            // Reached only when the first attempt throws; an exception in the fallback is caught
            // inside and returns the first failure code instead.
            return MediaControllerInfo.ERROR;
        }
    }

    /**
     * トーン再生開始
     * 発信時押下音再生用
     * @param tone 再生トーン
     * @param mediaController mediaController
     * @param mainController mainController
     * @param logger iMeRuLogger
     */
    public static void startPlayDialPushTone(int tone,
                                             MediaController mediaController,
                                             ProfileManager mainController,
                                             iMeRuLogger logger) {
        // One-shot key-press tone: the caller passes the engine tone number directly and nothing
        // is recorded, so the no-argument stopPlayTone does not address it.
        ToneInfo toneInfo = new ToneInfo();
        toneInfo.tone = tone;
        toneInfo.loop = 0;
        toneInfo.gain = (int) mainController.loginConfigData.systemVolumes.DialPushToneOfConnect;

        // トーン再生
        try {
            logger.i("media startPlayTone type="
                    + ToneType.DIAL_PUSH_TONE
                    + " tone=" + toneInfo.tone
                    + " gain=" + toneInfo.gain);
            int result = mediaController.startPlayTone(ToneType.DIAL_PUSH_TONE, toneInfo);
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media startPlayTone error [" + result + "]");
                return;
            }
        } catch (Exception e) {
            logger.e("media startPlayTone error [" + e.getMessage() + "]");
            return;
        }
    }

    /**
     * The record and play voice wrappers below follow the startAudio pattern: log, call, log any
     * non-SUCCESS code or exception, return nothing.
     */
    public static void startAudioRecordVoice(MediaController mediaController,
                                             iMeRuLogger logger) {
        try {
            logger.i("media startAudioRecordVoice");
            int result = mediaController.startAudioRecordVoice();
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media startAudioRecordVoice error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media startAudioRecordVoice error [" + e.getMessage() + "]");
        }
    }

    public static void stopAudioRecordVoice(MediaController mediaController,
                                            iMeRuLogger logger) {
        try {
            logger.i("media stopAudioRecordVoice");
            int result = mediaController.stopAudioRecordVoice();
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media stopAudioRecordVoice error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media stopAudioRecordVoice error [" + e.getMessage() + "]");
        }
    }

    public static void startAudioPlayVoice(MediaController mediaController,
                                           iMeRuLogger logger) {
        try {
            logger.i("media startAudioPlayVoice");
            int result = mediaController.startAudioPlayVoice();
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media startAudioPlayVoice error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media startAudioPlayVoice error [" + e.getMessage() + "]");
        }
    }

    public static void stopAudioPlayVoice(MediaController mediaController, iMeRuLogger
            logger) {
        try {
            logger.i("media stopAudioPlayVoice");
            int result = mediaController.stopAudioPlayVoice();
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media stopAudioPlayVoice error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media stopAudioPlayVoice error [" + e.getMessage() + "]");
        }
    }

    /**
     * Stops every tone the tracking fields record, in the order call-waiting, handover, other,
     * with one engine call per recorded tone; with nothing recorded it makes no engine call.
     */
    public static void stopPlayTone(MediaController mediaController, iMeRuLogger logger) {

        int type = ToneType.NONE;
        if (isPlayCatchPhoneTone) {
            // キャッチホン着信音再生中:着信音停止
            type = ToneType.CALL_WAITING_TONE;
            try {
                logger.i("media stopPlayTone type=" + type);
                int result = mediaController.stopPlayTone(type);
                if (result != MediaControllerInfo.SUCCESS) {
                    logger.e("media stopPlayTone error [" + result + "]");
                }
            } catch (Exception e) {
                logger.e("media stopPlayTone error [" + e.getMessage() + "]");
            }
            // Cleared whether or not the stop succeeded, so a later call does not try to stop the
            // same tone again.
            isPlayCatchPhoneTone = false;
        }
        if (isHandoverTone) {
            // 呼中音再生中:
            type = ToneType.HANDOVER_TONE;
            try {
                logger.i("media stopPlayTone type=" + type);
                int result = mediaController.stopPlayTone(type);
                if (result != MediaControllerInfo.SUCCESS) {
                    logger.e("media stopPlayTone error [" + result + "]");
                }
            } catch (Exception e) {
                logger.e("media stopPlayTone error [" + e.getMessage() + "]");
            }
            isHandoverTone = false;
        }
        if (playToneType != ToneType.NONE) {
            // その他:
            type = playToneType;
            try {
                logger.i("media stopPlayTone type=" + type);
                int result = mediaController.stopPlayTone(type);
                if (result != MediaControllerInfo.SUCCESS) {
                    logger.e("media stopPlayTone error [" + result + "]");
                }
            } catch (Exception e) {
                logger.e("media stopPlayTone error [" + e.getMessage() + "]");
            }
            playToneType = ToneType.NONE;
        }
    }

    /**
     * The parameter shadows the static field of the same name, which is why the field is reached
     * through the class name below.
     */
    public static void stopPlayTone(int playToneType, MediaController mediaController, iMeRuLogger logger) {
        int type;
        // ToneType.NONE means "whatever playToneType records"; if that is also NONE, the engine is
        // still asked to stop NONE.
        if (playToneType == ToneType.NONE) {
            type = MediaControllerHelper.playToneType;
        }else {
            type = playToneType;
        }
        try {
            logger.i("media stopPlayTone type=" + type);
            int result = mediaController.stopPlayTone(type);
            if (result != MediaControllerInfo.SUCCESS) {
                logger.e("media stopPlayTone error [" + result + "]");
            }
        } catch (Exception e) {
            logger.e("media stopPlayTone error [" + e.getMessage() + "]");
        }
        // After the stop attempt the matching record is cleared. Any other type resets
        // playToneType, even one never recorded there: stopping DIAL_PUSH_TONE while HOLD_TONE is
        // recorded also drops the HOLD_TONE record.
        if (type == ToneType.CALL_WAITING_TONE) { // キャッチホン着信音
            isPlayCatchPhoneTone = false;
        } else if (type == ToneType.HANDOVER_TONE) { // 呼中音
            isHandoverTone = false;
        } else {
            MediaControllerHelper.playToneType = ToneType.NONE;
        }
    }
}
