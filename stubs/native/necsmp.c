/*
 * Stand-in for the native SIP/media library "necsmp" that NECPJSIPManager loads with
 * System.loadLibrary: audio and video media are devices here, so each native method that the
 * engine declares (PjmediaAudioManager's) does nothing and returns 0 (PJ_SUCCESS). The SIP side of
 * the library is the Java stand-in in stubs/main (service.sip.necpj.generated). Nothing here calls
 * up into PjmediaVideoManager or PjmediaAudioManager, since no media runs.
 * Built by stubs/native/build.sh.
 */
#include <jni.h>

#define AUDIO(name) JNICALL Java_com_zenlabex_android_endd_univerge_st_orca_service_media_PjmediaAudioManager_##name

JNIEXPORT jint AUDIO(onSetPlayVoiceEnable)(JNIEnv *env, jclass cls, jint activeSlotCount) { return 0; }
JNIEXPORT jint AUDIO(onSetRecordVoiceEnable)(JNIEnv *env, jclass cls, jint enableId) { return 0; }
JNIEXPORT jint AUDIO(onSetRecordTone)(JNIEnv *env, jclass cls, jint castType, jint number, jint tone, jint repeat, jint dtmf_type, jstring file_name) { return 0; }
JNIEXPORT jint AUDIO(onSetPlayTone)(JNIEnv *env, jclass cls, jint castType, jint number, jint tone, jint repeat, jint dtmf_type, jstring file_name) { return 0; }
JNIEXPORT jint AUDIO(onGetJbufSize)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint AUDIO(onSetRecordVolume)(JNIEnv *env, jclass cls, jfloat level) { return 0; }
JNIEXPORT jint AUDIO(onSetPlayVolume)(JNIEnv *env, jclass cls, jfloat level) { return 0; }
JNIEXPORT jint AUDIO(onDestroyRecordTone)(JNIEnv *env, jclass cls, jint idx) { return 0; }
JNIEXPORT jint AUDIO(onDestroyPlayTone)(JNIEnv *env, jclass cls, jint idx) { return 0; }
JNIEXPORT jint AUDIO(onIsValidateWaveFile)(JNIEnv *env, jclass cls, jstring filename) { return 0; }
JNIEXPORT jint AUDIO(onRecord)(JNIEnv *env, jclass cls, jshortArray buffer, jint length) { return 0; }
JNIEXPORT jint AUDIO(onPlay)(JNIEnv *env, jclass cls, jshortArray buffer) { return 0; }
JNIEXPORT jint AUDIO(onStartAudioRecordProcess)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint AUDIO(onStopAudioRecordProcess)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint AUDIO(onStartAudioPlayProcess)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint AUDIO(onStopAudioPlayProcess)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint AUDIO(onStartPhs)(JNIEnv *env, jclass cls, jint audio_id, jint ch, jint lc, jint ma) { return 0; }
JNIEXPORT jint AUDIO(onStopPhs)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint AUDIO(onPutFramePhs)(JNIEnv *env, jclass cls, jbyteArray in, jint outlen, jlong timestamp) { return 0; }
JNIEXPORT jint AUDIO(onEncodePhs)(JNIEnv *env, jclass cls, jshortArray in, jbyteArray out) { return 0; }
