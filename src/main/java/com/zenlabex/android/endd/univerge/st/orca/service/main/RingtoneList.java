/*
 * Pairs an int list ID with a custom ringtone name, and passes the pair across processes as a
 * Parcelable or copies it with clone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 独自着信音リスト
 */
public class RingtoneList implements Parcelable, Cloneable {
    /** リストID */
    public transient int id = 0;
    /** 独自着信音名 */
    public transient String name = "";

    /* (非 Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    protected RingtoneList clone() throws CloneNotSupportedException {
        // An int and an immutable String need no deeper copying, so copy only repeats what
        // super.clone already did.
        RingtoneList result = (RingtoneList)super.clone();
        result.copy(this);
        return result;
    }

    /**
     * @param src RingtoneListインスタンス
     */
    private void copy(RingtoneList src) {
        id = src.id;
        name = src.name;
    }

    /**
     * フィールドをParcelableから読み込む
     * @param in Parcel
     * @return RingtoneListインスタンス
     */
    private RingtoneList readFromParcel(Parcel in) {
        // The ID is read before the name, matching writeToParcel; a name written as null comes
        // back null instead of the empty-string default.
        id = in.readInt();
        name = in.readString();
        return this;
    }

    /**
     * Zero declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /**
     * RingtoneListインスタンスを生成するためのCreator
     */
    public static final Parcelable.Creator<RingtoneList> CREATOR = new  Parcelable.Creator<RingtoneList>() {
        //インスタンスを生成する処理の定義
        @Override
        public RingtoneList createFromParcel(Parcel in) {
            // Both defaults, id 0 and the empty name, are replaced by the parcel's values.
            return new RingtoneList().readFromParcel(in);
        }
        //配列を生成する処理の定義
        @Override
        public RingtoneList[] newArray(int size) {
            return new RingtoneList[size];
        }
    };
}
