/*
 * Holds three double values and passes them between Android components as a Parcelable, with clone
 * giving an independent copy. The parcel layout is gamma, alpha, beta in that order, and
 * createFromParcel reads them back through readFromParcel in the same order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBufferInfo implements Parcelable, Cloneable{
	
	public transient double gamma = 0;
	public transient double alpha = 0;
	public transient double beta  = 0;

	@Override
	protected AudioBufferInfo clone() throws CloneNotSupportedException {
		AudioBufferInfo copy = (AudioBufferInfo)super.clone();
		copy.copy(this);
		return copy;
	}

	private void copy(AudioBufferInfo src) {
		gamma = src.gamma;
		alpha = src.alpha;
		beta  = src.beta;
	}
	
	public static final Parcelable.Creator<AudioBufferInfo> CREATOR =
			new Parcelable.Creator<AudioBufferInfo>() {
		@Override
		public AudioBufferInfo createFromParcel(Parcel in) {
			return new AudioBufferInfo().readFromParcel(in);
		}

		@Override
		public AudioBufferInfo[] newArray(int size) {
			return new AudioBufferInfo[size];
		}
	};
	
	private AudioBufferInfo readFromParcel(Parcel in) {
		gamma = in.readDouble();
		alpha = in.readDouble();
		beta  = in.readDouble();
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match readFromParcel. The fields are transient, so only this
		// explicit parceling carries them; Java serialization skips them.
		out.writeDouble(gamma);
		out.writeDouble(alpha);
		out.writeDouble(beta);
	}
}
