package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

/**
 * ポート情報クラス
 */
public class ServicePorts implements Parcelable, Cloneable {
	/** SIP */
	public transient PortRange sipPort = null;
	/** Audio */
	public transient PortRange audioPort = null;
	/** Video */
	public transient PortRange videoPort = null;

	@Override
	protected ServicePorts clone() throws CloneNotSupportedException {
		ServicePorts retLogInfo = (ServicePorts) super.clone();
		retLogInfo.copy(this);
		return retLogInfo;
	}

	/**
	 * Each PortRange is cloned in the order sip, audio, video. A null one stays null. An error is
	 * caught and logged; that field and the ones after it keep the references shared by super.clone.
	 */
	private void copy(ServicePorts src) {
		try {
			this.sipPort = src.sipPort == null ? null : src.sipPort.clone();
			this.audioPort = src.audioPort == null ? null : src.audioPort.clone();
			this.videoPort = src.videoPort == null ? null : src.videoPort.clone();
		} catch (Exception e) {
			iMeRuLogger.getLogger("MainController").e("ServicePorts clone error");
		}
	}

	private ServicePorts readFromParcel(Parcel in) {
		// readValue and writeValue carry a type tag and accept null, so null ports survive the
		// round trip. The order must match writeToParcel, and the PortRange class loader is needed
		// to rebuild it.
		sipPort = (PortRange)in.readValue(PortRange.class.getClassLoader());
		audioPort = (PortRange)in.readValue(PortRange.class.getClassLoader());
		videoPort = (PortRange)in.readValue(PortRange.class.getClassLoader());
		return this;
	}

	public static final Parcelable.Creator<ServicePorts> CREATOR = new Parcelable.Creator<ServicePorts>() {
		@Override
		public ServicePorts createFromParcel(Parcel in) {
			return new ServicePorts().readFromParcel(in);
		}

		@Override
		public ServicePorts[] newArray(int size) {
			return new ServicePorts[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(sipPort);
		dest.writeValue(audioPort);
		dest.writeValue(videoPort);
	}
}
