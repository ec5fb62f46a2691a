/*
 * Describes one routing rule as an int type plus three message strings whose meaning depends on
 * that type, as the field comments list. It is passed across processes as a Parcelable and copied
 * with clone. writeToParcel and readFromParcel both use the order type, message1, message2,
 * message3.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拒否設定情報
 */
public class RefusalIMInfo implements Parcelable, Cloneable {
    /** 振り分け種別 1:応答メッセージ 2:転送 3:無応答 4:拒否(NotFound) */
    public transient int type = 0;
    /** 振り分け種別による分岐１ 応答メッセージ：メッセージ1 転送：認証種別（数字） 返事なし：（無し） 拒否：（無し） */
    public transient String message1 = "";
    /** 振り分け種別による分岐2 転送：IPアドレス */
    public transient String message2 = "";
    /** 振り分け種別による分岐3 転送：ポート番号 */
    public transient String message3 = "";

    /* (非 Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    protected RefusalIMInfo clone() throws CloneNotSupportedException {
        // The shallow copy from super.clone is complete, because type is an int and the messages
        // are immutable Strings; copy reassigns the same values.
        RefusalIMInfo result = (RefusalIMInfo)super.clone();
        result.copy(this);
        return result;
    }

    /**
     * @param src RefusalIMInfoインスタンス
     */
    private void copy(RefusalIMInfo src) {
        type = src.type;
        message1 = src.message1;
        message2 = src.message2;
        message3 = src.message3;
    }

    /**
     * フィールドをParcelableから読み込む
     * @param in Parcel
     * @return RefusalIMInfoインスタンス
     */
    private RefusalIMInfo readFromParcel(Parcel in) {
        // The messages start as empty strings, but readString returns null where null was written,
        // so after unparceling a message may be null rather than empty. type starts at 0, which is
        // not among the four listed kinds, and it keeps whatever int the parcel supplies.
        type = in.readInt();
        message1 = in.readString();
        message2 = in.readString();
        message3 = in.readString();
        return this;
    }
    /* (非 Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /* (非 Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(message1);
        dest.writeString(message2);
        dest.writeString(message3);
    }

    /**
     * RefusalIMInfoインスタンスを生成するためのCreator
     */
    public static final Parcelable.Creator<RefusalIMInfo> CREATOR = new  Parcelable.Creator<RefusalIMInfo>() {
        //インスタンスを生成する処理の定義
        @Override
        public RefusalIMInfo createFromParcel(Parcel in) {
            // The fresh instance's empty-string and zero defaults are all overwritten by the four
            // values read from the parcel.
            return new RefusalIMInfo().readFromParcel(in);
        }
        //配列を生成する処理の定義
        @Override
        public RefusalIMInfo[] newArray(int size) {
            return new RefusalIMInfo[size];
        }
    };
}
