/*
 * Holds incoming-call alert settings: ringtone kind and name, whether and how long to play it, a
 * vibration pattern ID and name, a vibration flag named normalModeVibration, and a lamp pattern ID
 * and name. It crosses processes as a Parcelable and is duplicated with clone. writeToParcel and
 * readFromParcel use the same nine-field order, which is the parcel format.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 着信音設定
 */
public class RingtoneInfo implements Parcelable, Cloneable {
    /** 種別 着信音種別 内蔵:1, 独自:2, 通知音:3 */
    public transient int kind = 1;
    /** 独自着信音設定時 着信音名 */
    public transient String ringtoneName = "";
    /** 着信音再生有無 0:再生しない 1:再生する (defalt:1) */
    public transient int useRingtone = 1;
    /** 着信音再生時間（秒） 0:制限なし (defalt:0) */
    public transient int ringtoneTime = 0;
    /** 振動パターンID */
    public transient int vibrationId = 1;
    /** 独自振動パターン設定時 パターン名 */
    public transient String vibrationName = "";
    /** マナーモード時有効状態 1:有効 0:無効(defalt:1) */
    public transient int normalModeVibration = 1;
    /** ランプ点灯パターンID */
    public transient int lampId = 1;
    /** 独自ランプ点灯パターン設定時 パターン名 */
    public transient String lampName = "";

    /* (非 Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    protected RingtoneInfo clone() throws CloneNotSupportedException {
        // Every field is an int or an immutable String, so super.clone already produces a full
        // copy; copy assigns the same nine values again.
        RingtoneInfo result = (RingtoneInfo)super.clone();
        result.copy(this);
        return result;
    }

    /**
     * @param src RingtoneInfoインスタンス
     */
    private void copy(RingtoneInfo src) {
        kind = src.kind;
        ringtoneName = src.ringtoneName;
        useRingtone	= src.useRingtone;
        ringtoneTime = src.ringtoneTime;
        vibrationId = src.vibrationId;
        vibrationName = src.vibrationName;
        normalModeVibration = src.normalModeVibration;
        lampId = src.lampId;
        lampName = src.lampName;
    }

    /**
     * フィールドをParcelableから読み込む
     * @param in Parcel
     * @return RingtoneInfoインスタンス
     */
    private RingtoneInfo readFromParcel(Parcel in) {
        // Must mirror writeToParcel exactly: kind, ringtoneName, useRingtone, ringtoneTime,
        // vibrationId, vibrationName, normalModeVibration, lampId, lampName. The three name fields
        // start empty but can come back null when null was written. A ringtoneTime of 0 is kept as
        // 0, which the field comment treats as no time limit.
        kind = in.readInt();
        ringtoneName = in.readString();
        useRingtone	= in.readInt();
        ringtoneTime = in.readInt();
        vibrationId = in.readInt();
        vibrationName = in.readString();
        normalModeVibration = in.readInt();
        lampId = in.readInt();
        lampName = in.readString();
        return this;
    }

    /**
     * Zero declares that the flattened data holds no file descriptors; only ints and strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the order readFromParcel reads them; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeString(ringtoneName);
        dest.writeInt(useRingtone);
        dest.writeInt(ringtoneTime);
        dest.writeInt(vibrationId);
        dest.writeString(vibrationName);
        dest.writeInt(normalModeVibration);
        dest.writeInt(lampId);
        dest.writeString(lampName);
    }

    /**
     * RingtoneInfoインスタンスを生成するためのCreator
     */
    public static final Parcelable.Creator<RingtoneInfo> CREATOR = new  Parcelable.Creator<RingtoneInfo>() {
        //インスタンスを生成する処理の定義
        @Override
        public RingtoneInfo createFromParcel(Parcel in) {
            // The initializer defaults (kind 1, playback on, no time limit) apply only until
            // readFromParcel replaces them with the parcel's values.
            return new RingtoneInfo().readFromParcel(in);
        }
        //配列を生成する処理の定義
        @Override
        public RingtoneInfo[] newArray(int size) {
            return new RingtoneInfo[size];
        }
    };
}
