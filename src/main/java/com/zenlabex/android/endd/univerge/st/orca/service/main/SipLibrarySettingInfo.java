/*
 * Holds integer switches for SIP library contact rewriting, Via rewriting, SDP NAT rewriting and
 * stream keep-alive, each with a fixed default, and moves them between processes as a Parcelable
 * or duplicates them via clone. writeToParcel and readFromParcel go through the six ints in the
 * same order, and any added field must be placed identically in both.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SIPライブラリ設定
 */
public class SipLibrarySettingInfo implements Parcelable, Cloneable {
	public transient int allowContactRewrite = 0;
	public transient int contactRewriteMethod = 2;
	public transient int contactUseSrcPort = 1;
	public transient int allowViaRewrite = 0;
	public transient int allowSdpNatRewrite = 1;
	/**
	 * Defaults to the keep-alive off value from MainControllerInfo.
	 */
	public transient int streamKeepAlive = MainControllerInfo.USE_STREAM_KEEP_ALIVE_OFF;

	@Override
	protected SipLibrarySettingInfo clone() throws CloneNotSupportedException {
		SipLibrarySettingInfo retLogInfo = (SipLibrarySettingInfo) super.clone();
		retLogInfo.copy(this);
		return retLogInfo;
	}

	private void copy(SipLibrarySettingInfo src) {
		this.allowContactRewrite = src.allowContactRewrite;
		this.contactRewriteMethod = src.contactRewriteMethod;
		this.contactUseSrcPort = src.contactUseSrcPort;
		this.allowViaRewrite = src.allowViaRewrite;
		this.allowSdpNatRewrite = src.allowSdpNatRewrite;
		this.streamKeepAlive = src.streamKeepAlive;
	}

	/**
	 * Returns this so that CREATOR can build and fill a new instance in a single expression.
	 */
	private SipLibrarySettingInfo readFromParcel(Parcel in) {
		allowContactRewrite = in.readInt();
		contactRewriteMethod = in.readInt();
		contactUseSrcPort = in.readInt();
		allowViaRewrite = in.readInt();
		allowSdpNatRewrite = in.readInt();
		streamKeepAlive = in.readInt();
		return this;
	}

	public static final Parcelable.Creator<SipLibrarySettingInfo> CREATOR = new Parcelable.Creator<SipLibrarySettingInfo>() {
		@Override
		public SipLibrarySettingInfo createFromParcel(Parcel in) {
			return new SipLibrarySettingInfo().readFromParcel(in);
		}

		@Override
		public SipLibrarySettingInfo[] newArray(int size) {
			return new SipLibrarySettingInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(allowContactRewrite);
		dest.writeInt(contactRewriteMethod);
		dest.writeInt(contactUseSrcPort);
		dest.writeInt(allowViaRewrite);
		dest.writeInt(allowSdpNatRewrite);
		dest.writeInt(streamKeepAlive);
	}
}
