/*
 * Holds a pair of ints, min and max, and carries them through a Parcel as two ints in that order.
 * clone copies both through copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class PortRange implements Parcelable, Cloneable {
	@Override
	protected PortRange clone() throws CloneNotSupportedException {
		PortRange obj = null;
		obj = (PortRange) super.clone();
		obj.copy(this);
		return obj;
	};
	/**
	 * Both start at 0. They are stored and parceled as given, without comparing min against max.
	 */
	public transient int min = 0;
	public transient int max = 0;

	/**
	 * Reads min and then max, matching writeToParcel. Reversing the reads would swap the bounds.
	 */
	private PortRange readFromParcel(Parcel in) {
		this.min = in.readInt();
		this.max = in.readInt();

		return this;
	}

	private void copy(PortRange obj) {
		this.min = obj.min;
		this.max = obj.max;
	}

	/*** Parcelable *****/

	public static final Parcelable.Creator<PortRange> CREATOR = new Parcelable.Creator<PortRange>() {

		@Override
		public PortRange createFromParcel(Parcel source) {
			return new PortRange().readFromParcel(source);
		}

		@Override
		public PortRange[] newArray(int size) {
			return new PortRange[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.min);
		out.writeInt(this.max);
	}
}
