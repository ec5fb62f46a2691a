/*
 * Holds PHS handset settings and readings as public fields and passes them through a Parcel.
 * writeToParcel writes 25 values, 9 strings and 16 ints, in declaration order. readFromParcel,
 * reached through CREATOR on a fresh instance, reads them back in the same order. clone copies the
 * same fields through copy, with Strings shared. A new field has to be added at the same position
 * in writeToParcel, readFromParcel and copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PHS本体情報
 */
public class PhsSettingInfo implements Parcelable, Cloneable {
	/**
	 * Protected, so callable only from this package or a subclass. Implementing Cloneable keeps
	 * super.clone from throwing, and copy then reassigns all 25 fields from this.
	 */
	@Override
	protected PhsSettingInfo clone() throws CloneNotSupportedException {
		PhsSettingInfo obj = null;
		obj = (PhsSettingInfo) super.clone();
		obj.copy(this);
		return obj;
	};
	/** PHSの端末名 */
	public transient String deviceName = "";
	/** 自動再接続の設定 */
	public transient int autoReconnect = MainControllerInfo.PHS_AUTO_RECONNECT_ON;
	/** 通常時のキープアライブ間隔 */
	public transient int keepAliveInterval = 340;
	/** 着信時のキープアライブ間隔 */
	public transient int incomingCallKeepAliveInterval = 1000;
	/** PHS本体のモデル名*/
	public transient String modelName = "";
	/** PHS本体のFWバージョン */
	public transient String fwVersion = "";
	/** アンテナレベル */
	public transient int antennaLevel = -1;
	/** バッテリーレベル */
	public transient int batteryLevel = -1;
	/** OSの設定 */
	public transient int os = -1;
	/** OS1NumberDisplayType */
	public transient int os1NumberDisplayType = MainControllerInfo.PHS_NUM_DISP_TYPE_NONE;
	/** OS1の内線番号 */
	public transient String os1ExtensionNumber = "";
	/** OS1のPS番号 */
	public transient String os1psNumber = "";
	/** OS2NumberDisplayType */
	public transient int os2NumberDisplayType = MainControllerInfo.PHS_NUM_DISP_TYPE_NONE;
	/** OS2の内線番号 */
	public transient String os2ExtensionNumber = "";
	/** OS2のPS番号 */
	public transient String os2psNumber = "";
	/** OS3NumberDisplayType */
	public transient int os3NumberDisplayType = MainControllerInfo.PHS_NUM_DISP_TYPE_NONE;
	/** OS3の内線番号 */
	public transient String os3ExtensionNumber = "";
	/** OS3のPS番号 */
	public transient String os3psNumber = "";
	/** ロケーション */
	public transient int location = 0;
	/** アラーム */
	public transient int alerm = 0;
	/** PHSテストモード */
	public transient int testMode = 0;
	/** 無操作時にコンソールをロックするかどうか */
	public transient int consoleLock = MainControllerInfo.PHS_CONSOLE_LOCK_ON;
	/** スリープモードの利用有無 */
	public transient int sleepMode = MainControllerInfo.PHS_SLEEP_MODE_NORMAL;
	/** スリープモードに移行する時間 */
	public transient int sleepTime = MainControllerInfo.PHS_SLEEP_MODE_TIME_DEF;
	/** Bluetoothクラス */
	public transient int bluetoothClass = MainControllerInfo.PHS_BLUETOOTH_CLASS_2;

	/**
	 * Each read must match the write at the same position in writeToParcel. The per-OS groups come
	 * as display type, extension number and PS number, first for OS1, then OS2, then OS3. Returns
	 * this for chaining in createFromParcel.
	 */
	private PhsSettingInfo readFromParcel(Parcel in) {
		// readString returns null when null was written, so after reading, a string field can be
		// null instead of its "" default.
		this.deviceName = in.readString();
		this.autoReconnect = in.readInt();
		this.keepAliveInterval = in.readInt();
		this.incomingCallKeepAliveInterval = in.readInt();
		this.modelName = in.readString();
		this.fwVersion = in.readString();
		// antennaLevel, batteryLevel and os start at -1 on a new instance, but after reading they
		// hold whatever the sender wrote.
		this.antennaLevel = in.readInt();
		this.batteryLevel = in.readInt();
		this.os = in.readInt();
		this.os1NumberDisplayType = in.readInt();
		this.os1ExtensionNumber = in.readString();
		this.os1psNumber = in.readString();
		this.os2NumberDisplayType = in.readInt();
		this.os2ExtensionNumber = in.readString();
		this.os2psNumber = in.readString();
		this.os3NumberDisplayType = in.readInt();
		this.os3ExtensionNumber = in.readString();
		this.os3psNumber = in.readString();
		this.location = in.readInt();
		this.alerm = in.readInt();
		this.testMode = in.readInt();
		this.consoleLock = in.readInt();
		this.sleepMode = in.readInt();
		this.sleepTime = in.readInt();
		this.bluetoothClass = in.readInt();

		return this;
	}

	/**
	 * Field-by-field assignment from obj, in the same order as the parcel methods; the String
	 * fields end up referring to the same objects as obj's.
	 */
	private void copy(PhsSettingInfo obj) {
		this.deviceName = obj.deviceName;
		this.autoReconnect = obj.autoReconnect;
		this.keepAliveInterval = obj.keepAliveInterval;
		this.incomingCallKeepAliveInterval = obj.incomingCallKeepAliveInterval;
		this.modelName = obj.modelName;
		this.fwVersion = obj.fwVersion;
		this.antennaLevel = obj.antennaLevel;
		this.batteryLevel = obj.batteryLevel;
		this.os = obj.os;
		this.os1NumberDisplayType = obj.os1NumberDisplayType;
		this.os1ExtensionNumber = obj.os1ExtensionNumber;
		this.os1psNumber = obj.os1psNumber;
		this.os2NumberDisplayType = obj.os2NumberDisplayType;
		this.os2ExtensionNumber = obj.os2ExtensionNumber;
		this.os2psNumber = obj.os2psNumber;
		this.os3NumberDisplayType = obj.os3NumberDisplayType;
		this.os3ExtensionNumber = obj.os3ExtensionNumber;
		this.os3psNumber = obj.os3psNumber;
		this.location = obj.location;
		this.alerm = obj.alerm;
		this.testMode = obj.testMode;
		this.consoleLock = obj.consoleLock;
		this.sleepMode = obj.sleepMode;
		this.sleepTime = obj.sleepTime;
		this.bluetoothClass = obj.bluetoothClass;
	}

	/*** Parcelable *****/

	public static final Parcelable.Creator<PhsSettingInfo> CREATOR = new Parcelable.Creator<PhsSettingInfo>() {

		@Override
		public PhsSettingInfo createFromParcel(Parcel source) {
			// Defaults are set first and then all 25 fields are replaced from the parcel, so no
			// initializer value survives this path.
			return new PhsSettingInfo().readFromParcel(source);
		}

		@Override
		public PhsSettingInfo[] newArray(int size) {
			// Returns an array of nulls of the requested size.
			return new PhsSettingInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	/**
	 * flags is ignored. The write order here is the layout readFromParcel depends on, and the
	 * transient markers have no effect because each field is written explicitly.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.deviceName);
		out.writeInt(this.autoReconnect);
		out.writeInt(this.keepAliveInterval);
		out.writeInt(this.incomingCallKeepAliveInterval);
		out.writeString(this.modelName);
		out.writeString(this.fwVersion);
		out.writeInt(this.antennaLevel);
		out.writeInt(this.batteryLevel);
		out.writeInt(this.os);
		out.writeInt(this.os1NumberDisplayType);
		out.writeString(this.os1ExtensionNumber);
		out.writeString(this.os1psNumber);
		out.writeInt(this.os2NumberDisplayType);
		out.writeString(this.os2ExtensionNumber);
		out.writeString(this.os2psNumber);
		out.writeInt(this.os3NumberDisplayType);
		out.writeString(this.os3ExtensionNumber);
		out.writeString(this.os3psNumber);
		out.writeInt(this.location);
		out.writeInt(this.alerm);
		out.writeInt(this.testMode);
		out.writeInt(this.consoleLock);
		out.writeInt(this.sleepMode);
		out.writeInt(this.sleepTime);
		out.writeInt(this.bluetoothClass);
	}

}
