/*
 * Snapshot of a call's progress, timing and recording status, passed between components as a
 * Parcel and copied with clone. writeToParcel and readFromParcel move the ten fields in one fixed
 * order of longs, ints and one String. CREATOR builds a default instance for readFromParcel to
 * overwrite.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通話状態内部データクラス
 */
public class TalkState implements Parcelable, Cloneable {
	/**
	 * The dtmf String is shared by reference between source and clone, which is harmless because
	 * Java strings cannot be changed; every other field is a primitive.
	 */
	@Override
	protected TalkState clone() throws CloneNotSupportedException {
		TalkState instance = (TalkState) super.clone();
		instance.copy(this);
		return instance;
	}

	private void copy(TalkState src){
		this.talkTime = src.talkTime;
		this.holdTime = src.holdTime;
		this.callSessionStartTime = src.callSessionStartTime;
		this.holdSessionStartTime = src.holdSessionStartTime;
		this.callState = src.callState;
		this.dtmf = src.dtmf;
		this.encryption = src.encryption;
		this.rec = src.rec;
		this.recTime = src.recTime;
		this.remainRecTime = src.remainRecTime;
	}

    /**
     * Order and types mirror writeToParcel: four longs, an int, a string, two ints, then two
     * longs. readString returns null if null was written, so dtmf may be null after a round trip
     * even though it defaults to the empty string.
     */
    private TalkState readFromParcel(Parcel source)
    {
		talkTime			= source.readLong();
		holdTime			= source.readLong();
		callSessionStartTime = source.readLong();
		holdSessionStartTime = source.readLong();
		callState			= source.readInt();
		dtmf				= source.readString();
		encryption			= source.readInt();
		rec					= source.readInt();
		recTime				= source.readLong();
		remainRecTime		= source.readLong();

    	return this;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.talkTime);
		dest.writeLong(this.holdTime);
		dest.writeLong(this.callSessionStartTime);
		dest.writeLong(this.holdSessionStartTime);
		dest.writeInt(this.callState);
		dest.writeString(this.dtmf);
		dest.writeInt(this.encryption);
		dest.writeInt(this.rec);
		dest.writeLong(this.recTime);
		dest.writeLong(this.remainRecTime);
	}

    public static final Parcelable.Creator<TalkState> CREATOR = new Parcelable.Creator<TalkState>() {
        
        @Override
        public TalkState createFromParcel(Parcel source) {
            TalkState mInstance = new TalkState().readFromParcel(source);
            return mInstance;
        }
        
        @Override
        public TalkState[] newArray(int size) {
            return new TalkState[size];
        }
    };

	public transient long talkTime		= 0;	//通話時間
	public transient long holdTime		= 0;	//保留時間
	public transient long callSessionStartTime	= 0;	//通話開始時間
	public transient long holdSessionStartTime	= 0;	//保留開始時間
	public transient int callState		= CallStates.IDLE;	//通話状態
	public transient String dtmf		= "";	//DTMF
    public transient int encryption		= MainControllerInfo.ENCRYPTION_OFF;	//暗号化
    public transient int rec			= MainControllerInfo.REC_OFF;	//録音
    public transient long recTime		= 0;	//録音時間
    /**
     * Unlike the other counters, this one starts at 300 rather than 0; a parcel read replaces it
     * like every other field.
     */
    public transient long remainRecTime = 300L;	//残り録音時間
}
