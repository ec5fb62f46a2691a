/*
 * Holds on/off and value settings for call, missed-call, IM, UC IM and VM notification, the
 * activity class names to open, and out-of-range and PHS connection settings, and passes them
 * between processes as a Parcelable. Every field starts from a MainControllerInfo constant, a
 * fully qualified class name or 0, so a new instance already holds a complete set of values. copy,
 * readFromParcel and writeToParcel each handle the same eighteen fields in the same order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomingActionInfo implements Parcelable, Cloneable {

	public transient int notifyCall = MainControllerInfo.INCOMING_CALL_ACTION_NOTIFICATION_ON;
	public transient int openActivity = MainControllerInfo.INCOMING_CALL_ACTION_OPEN_ON;
	/**
	 * Kept as a class name string rather than a Class object, so it can be written with
	 * writeString.
	 */
	public transient String openActivityClass = "com.zenlabex.android.endd.univerge.st.st500.CallActivity";
	/** Missed-Call Notification */
	public transient int notifyMissedCall = MainControllerInfo.INCOMING_MISSED_CALL_ACTION_NOTIFICATION_ON;
	/** Missed-Call Notification lamp */
	public transient int notifyMissedCallLamp = MainControllerInfo.INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_ON;
	/** IM Notification */
	public transient int notifyIm = MainControllerInfo.INCOMING_IM_ACTION_NOTIFICATION_ON;
	/** VM Notification */
	public transient int notifyVm = MainControllerInfo.INCOMING_VM_ACTION_NOTIFICATION_ON;
	/** IM Content */
	public transient int notifyImContext = MainControllerInfo.INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_ON;
	/** UC IM Notification */
	public transient int notifyUcIm = MainControllerInfo.INCOMING_UCIM_ACTION_NOTIFICATION_ON;
	/** UC IM Content */
	public transient int notifyUcImContext = MainControllerInfo.INCOMING_UCIM_ACTION_NOTIFICATION_CONTEXT_ON;
	public transient int openImActivity = MainControllerInfo.INCOMING_IM_ACTION_OPEN_ON;
	public transient int openVmActivity = MainControllerInfo.INCOMING_VM_ACTION_OPEN_ON;
	public transient String openImActivityClass = "com.zenlabex.android.endd.univerge.st.st500.ImDialogActivity";
	public transient String openVmActivityClass = "com.zenlabex.android.endd.univerge.st.st500.VmDialogActivity";
	/**
	 * Defaults to 0, not to a MainControllerInfo constant like the fields around it.
	 */
	public transient int openImActivityPram = 0;
	/** Out of Range */
	public transient int outOfRange = MainControllerInfo.NOTIFICATION_OUT_OF_RANGE_OFF;
	/** Threshold */
	public transient int outOfRangeThreshold = MainControllerInfo.NOTIFICATION_OUT_OF_RANGE_THRESHOLD_DEFAULT;
	/** PHS Connection */
	public transient int phsConnection = MainControllerInfo.NOTIFICATION_PHS_CONNECTION_ON;

	/**
	 * constructor
	 */
	public IncomingActionInfo() {
	}

	public static final Parcelable.Creator<IncomingActionInfo> CREATOR = new Parcelable.Creator<IncomingActionInfo>() {

		public IncomingActionInfo createFromParcel(Parcel in) {
			return new IncomingActionInfo().readFromParcel(in);
		}

		public IncomingActionInfo[] newArray(int size) {
			return new IncomingActionInfo[size];
		}
	};

	/**
	 * All eighteen fields are copied. A field left out of readFromParcel or writeToParcel would
	 * lose its value across processes, while clones would still get it from super.clone.
	 */
	private void copy(IncomingActionInfo sorc) {
		this.notifyCall = sorc.notifyCall;
		this.openActivity = sorc.openActivity;
		this.openActivityClass = sorc.openActivityClass;
		this.notifyMissedCall = sorc.notifyMissedCall;
		this.notifyMissedCallLamp = sorc.notifyMissedCallLamp;
		this.notifyIm = sorc.notifyIm;
		this.notifyVm = sorc.notifyVm;
		this.notifyImContext =  sorc.notifyImContext ;
		this.notifyUcIm = sorc.notifyUcIm;
		this.notifyUcImContext = sorc.notifyUcImContext;
		this.openImActivity = sorc.openImActivity;
		this.openVmActivity = sorc.openVmActivity;
		this.openImActivityClass = sorc.openImActivityClass;
		this.openVmActivityClass = sorc.openVmActivityClass;
		this.openImActivityPram = sorc.openImActivityPram;
		this.outOfRange = sorc.outOfRange;
		this.outOfRangeThreshold = sorc.outOfRangeThreshold;
		this.phsConnection = sorc.phsConnection;
	}

	@Override
	protected IncomingActionInfo clone() throws CloneNotSupportedException {
		IncomingActionInfo instance = null;
		// Every field is an int or a String, so the clone shares no mutable state with the
		// original.
		instance = (IncomingActionInfo) super.clone();
		instance.copy(this);
		return instance;
	}

	private IncomingActionInfo readFromParcel(Parcel in) {
		// Reads fifteen ints and three strings in the exact order writeToParcel writes them;
		// reading one out of order would shift every later value.
		notifyCall = in.readInt();
		openActivity = in.readInt();
		openActivityClass = in.readString();
		notifyMissedCall = in.readInt();
		notifyMissedCallLamp = in.readInt();
		notifyIm = in.readInt();
		notifyVm = in.readInt();
		notifyImContext =  in.readInt();
		notifyUcIm = in.readInt();
		notifyUcImContext = in.readInt();
		openImActivity = in.readInt();
		openVmActivity = in.readInt();
		openImActivityClass = in.readString();
		openVmActivityClass = in.readString();
		openImActivityPram = in.readInt();
		outOfRange = in.readInt();
		outOfRangeThreshold = in.readInt();
		phsConnection = in.readInt();
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The three class names sit at fixed positions among the ints: the first after
		// openActivity, the other two after openVmActivity.
		out.writeInt(notifyCall);
		out.writeInt(openActivity);
		out.writeString(openActivityClass);
		out.writeInt(notifyMissedCall);
		out.writeInt(notifyMissedCallLamp);
		out.writeInt(notifyIm);
		out.writeInt(notifyVm);
		out.writeInt(notifyImContext);
		out.writeInt(notifyUcIm);
		out.writeInt(notifyUcImContext);
		out.writeInt(openImActivity);
		out.writeInt(openVmActivity);
		out.writeString(openImActivityClass);
		out.writeString(openVmActivityClass);
		out.writeInt(openImActivityPram);
		out.writeInt(outOfRange);
		out.writeInt(outOfRangeThreshold);
		out.writeInt(phsConnection);
	}
}
