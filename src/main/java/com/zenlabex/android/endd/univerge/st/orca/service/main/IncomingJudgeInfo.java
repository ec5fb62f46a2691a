/*
 * Carries an int type and two optional string lists through a Parcel, and clones with separate
 * list copies. CREATOR fills a fresh instance with readFromParcel in the same field order that
 * writeToParcel uses. clone starts from Object.clone and then lets copy give the clone its own
 * lists.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IncomingJudgeInfo implements Parcelable, Cloneable {
    public transient int type;
    public transient List<String> target;
    public transient List<String> noterget;

    public IncomingJudgeInfo() {
    }

    @Override
    protected IncomingJudgeInfo clone() throws CloneNotSupportedException {
        IncomingJudgeInfo obj = null;
        obj = (IncomingJudgeInfo) super.clone();
        obj.copy(this);
        return obj;

    }

    private void copy(IncomingJudgeInfo obj) {
        type = obj.type;
        // Only a non-empty source list is copied into a new ArrayList; a null or empty list keeps
        // the reference that super.clone already copied, so an empty list stays shared with the
        // original.
        if( obj.target != null && obj.target.size() > 0 ) {
            target = new ArrayList<String>();
            target.clear();
            target.addAll(obj.target);
        }
        if( obj.noterget != null && obj.noterget.size() > 0 ) {
            noterget = new ArrayList<String>();
            noterget.clear();
            noterget.addAll(obj.noterget);
        }
    }

    public static final Parcelable.Creator<IncomingJudgeInfo> CREATOR = new Parcelable.Creator<IncomingJudgeInfo>() {
        @Override
        public IncomingJudgeInfo createFromParcel(Parcel in) {
            return new IncomingJudgeInfo().readFromParcel(in);
        }

        @Override
        public IncomingJudgeInfo[] newArray(int size) {
            return new IncomingJudgeInfo[size];
        }
    };

    private IncomingJudgeInfo readFromParcel(Parcel in){
        type = in.readInt();
        // Lists are null on a new instance, so they are created from the parcel
        target = in.createStringArrayList();
        noterget = in.createStringArrayList();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(type);
        // writeStringList accepts null, and createStringArrayList then reads it back as null, so a
        // null list survives the round trip.
        dest.writeStringList(target);
        dest.writeStringList(noterget);
    }
}
