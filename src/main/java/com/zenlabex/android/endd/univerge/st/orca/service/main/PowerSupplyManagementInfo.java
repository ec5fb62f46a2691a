/*
 * Holds fourteen int settings as public fields and carries them through a Parcel as 14 ints in
 * declaration order. CREATOR builds an instance with the field defaults, and readFromParcel
 * replaces each default in the order writeToParcel wrote it. clone copies all fourteen through
 * copy after super.clone. A new setting must be added at the same position in writeToParcel,
 * readFromParcel and copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerSupplyManagementInfo implements Parcelable, Cloneable {
	/**
	 * Protected, so callable only from this package or a subclass; Cloneable keeps super.clone
	 * from throwing.
	 */
	@Override
	protected PowerSupplyManagementInfo clone() throws CloneNotSupportedException {
		PowerSupplyManagementInfo obj = null;
		obj = (PowerSupplyManagementInfo) super.clone();
		obj.copy(this);
		return obj;
	};
	/**
	 * These initializers apply only to an instance built in code. One rebuilt from a parcel takes
	 * all fourteen values from the sender instead.
	 */
	public transient int networkMaintenanceType = 31;
	public transient int proximityType = 0;
	public transient int registerTimerType = MainControllerInfo.REGISTER_TIMER_TYPE_ALARM_MANAGER;
	public transient int autoWiFiRestore = MainControllerInfo.AUTO_WIFI_RESTORE_OFF;
	public transient int autoBluetoothRestore = MainControllerInfo.AUTO_BLUETOOTH_RESTORE_OFF;
	public transient int udpKeepAliveInterval = 30;
	public transient int tlsKeepAliveInterval = 60;
	public transient int reloginInterval = 10;
	public transient int reloginWifiScan = 1;
	public transient int wifiScanActive = MainControllerInfo.WIFI_SCAN_ACTIVE_ON;
	public transient int retryWifiInterval = 5;
	public transient int retryWifiEnableNW = MainControllerInfo.RETRY_WIFI_ENABLENW_OFF;
	public transient int uLiveConnectAutoWiFiOff = MainControllerInfo.ULIVE_CONNECT_AUTO_WIFI_OFF_DISABLE;
	public transient int pushPowerSavingMode = MainControllerInfo.PUSH_POWER_SAVING_MODE_ENABLE;

	/**
	 * Every value is an int, so a read placed at the wrong position raises no error. It just
	 * shifts every later setting by one: dropping the proximityType read would load the
	 * registerTimerType value into proximityType.
	 */
	private PowerSupplyManagementInfo readFromParcel(Parcel in) {
		this.networkMaintenanceType = in.readInt();
		this.proximityType = in.readInt();
		this.registerTimerType = in.readInt();
		this.autoWiFiRestore = in.readInt();
		this.autoBluetoothRestore = in.readInt();
		this.udpKeepAliveInterval = in.readInt();
		this.tlsKeepAliveInterval = in.readInt();
		this.reloginInterval = in.readInt();
		this.reloginWifiScan = in.readInt();
		this.wifiScanActive = in.readInt();
		this.retryWifiInterval = in.readInt();
		this.retryWifiEnableNW = in.readInt();
		this.uLiveConnectAutoWiFiOff = in.readInt();
		this.pushPowerSavingMode = in.readInt();

		return this;
	}

	/**
	 * Assigns all fourteen ints from obj; since they are primitives, the clone shares nothing with
	 * the source.
	 */
	private void copy(PowerSupplyManagementInfo obj) {
		this.networkMaintenanceType = obj.networkMaintenanceType;
		this.proximityType = obj.proximityType;
		this.registerTimerType = obj.registerTimerType;
		this.autoWiFiRestore = obj.autoWiFiRestore;
		this.autoBluetoothRestore = obj.autoBluetoothRestore;
		this.udpKeepAliveInterval = obj.udpKeepAliveInterval;
		this.tlsKeepAliveInterval = obj.tlsKeepAliveInterval;
		this.reloginInterval = obj.reloginInterval;
		this.reloginWifiScan = obj.reloginWifiScan;
		this.wifiScanActive = obj.wifiScanActive;
		this.retryWifiInterval = obj.retryWifiInterval;
		this.retryWifiEnableNW = obj.retryWifiEnableNW;
		this.uLiveConnectAutoWiFiOff = obj.uLiveConnectAutoWiFiOff;
		this.pushPowerSavingMode = obj.pushPowerSavingMode;
	}

	/*** Parcelable *****/

	public static final Parcelable.Creator<PowerSupplyManagementInfo> CREATOR = new Parcelable.Creator<PowerSupplyManagementInfo>() {

		@Override
		public PowerSupplyManagementInfo createFromParcel(Parcel source) {
			// Fills a freshly built instance from the parcel and returns it.
			return new PowerSupplyManagementInfo().readFromParcel(source);
		}

		@Override
		public PowerSupplyManagementInfo[] newArray(int size) {
			return new PowerSupplyManagementInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	/**
	 * flags is ignored. The write order here is the layout readFromParcel must mirror.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.networkMaintenanceType);
		out.writeInt(this.proximityType);
		out.writeInt(this.registerTimerType);
		out.writeInt(this.autoWiFiRestore);
		out.writeInt(this.autoBluetoothRestore);
		out.writeInt(this.udpKeepAliveInterval);
		out.writeInt(this.tlsKeepAliveInterval);
		out.writeInt(this.reloginInterval);
		out.writeInt(this.reloginWifiScan);
		out.writeInt(this.wifiScanActive);
		out.writeInt(this.retryWifiInterval);
		out.writeInt(this.retryWifiEnableNW);
		out.writeInt(this.uLiveConnectAutoWiFiOff);
		out.writeInt(this.pushPowerSavingMode);
	}
}
