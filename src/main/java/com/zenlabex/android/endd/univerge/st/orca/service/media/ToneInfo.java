/*
 * Describes a tone to play: its tone type, loop count, gain, waveform and an optional WAV file
 * path. It crosses a Parcel by writing and reading these five fields in one fixed order. clone
 * reproduces all five values, and toString prints them in a readable form.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;

public class ToneInfo implements Parcelable, Cloneable {
	
	//	トーン種別
	public transient int tone = 0;
	//	繰り返しループ
	public transient int loop = 0;
	//	ゲイン
	public transient int gain = 0;
	//	波形
	public transient int wave = 0;
	//	再生ファイル
	public transient String wavFilePath = "";

	@Override
	protected ToneInfo clone() throws CloneNotSupportedException {
		ToneInfo info = (ToneInfo) super.clone();
		// copy(this) runs on the clone with the original as its argument, pulling the five values
		// across. Object.clone has already copied them, so the result holds the original's values
		// either way.
		info.copy(this);
		return info;
	}

	private void copy(ToneInfo info) {
		tone = info.tone;
		loop = info.loop;
		gain = info.gain;
		wave = info.wave;
		wavFilePath = info.wavFilePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order tone, loop, gain, wave, wavFilePath must match readFromParcel exactly.
		// Reordering either side shifts every value that is read back.
		dest.writeInt(tone);
		dest.writeInt(loop);
		dest.writeInt(gain);
		dest.writeInt(wave);
		dest.writeString(wavFilePath);
	}

	//	Local method
	private ToneInfo readFromParcel(Parcel in) {
		this.tone		= in.readInt();
		this.loop		= in.readInt();
		this.gain		= in.readInt();
		this.wave		= in.readInt();
		// readString returns null if a null path was written, which replaces the empty-string
		// default.
		this.wavFilePath = in.readString();
		return this;
	}

	public static final Parcelable.Creator<ToneInfo> CREATOR = new Parcelable.Creator<ToneInfo>() {
		public ToneInfo createFromParcel(Parcel in) {
			return new ToneInfo().readFromParcel(in);
		}
		public ToneInfo[] newArray(int size) {
			return new ToneInfo[size];
		}
	};

	@Override
	public String toString() {
		// With tone 1, loop 0, gain 0, wave 0 and the default empty path, this gives "ToneInfo(1,
		// 0, 0, 0, )"; a null path prints as (null).
		return new StringBuilder().
				append("ToneInfo(").
				append(Integer.toString(tone)).append(", ").
				append(Integer.toString(loop)).append(", ").
				append(Integer.toString(gain)).append(", ").
				append(Integer.toString(wave)).append(", ").
				append(wavFilePath != null ? wavFilePath : "(null)").
				append(")").toString();
	}
}
