/*
 * Carries a type, a monitor cross-reference id, a call id, a device id and a cause, passes them
 * across processes as a Parcelable, and copies them with clone. The parcel holds the id as an int
 * followed by three strings: call id, device id and cause. The private Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class CstaRecordAndStop implements Parcelable, Cloneable {


	transient public int type = -1;					// 種別
	transient public int monitorCrossRefID = -1;	// モニタークロスリファレンスID
	transient public String callID = "";				// コールID
	transient public String deviceID = "";				// デバイスID
	transient public String cause = "";				// 事由
	

	/** 自インスタンスのコピーを作成して返す */
	@Override
	protected CstaRecordAndStop clone() throws CloneNotSupportedException {

		CstaRecordAndStop copy = (CstaRecordAndStop) super.clone();

		copy.copy(this);

		return copy;
	}

	// 各パラメータをコピーするprivateメソッド
	private void copy(CstaRecordAndStop data) {
		// super.clone() has already copied all five fields, type included, so these assignments
		// set the same values again.
		this.monitorCrossRefID = data.monitorCrossRefID;	// モニタークロスリファレンスID
		this.callID = data.callID;							// コールID
		this.deviceID = data.deviceID;						// デバイスID
		this.cause = data.cause;							// 事由
	}

	// サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	public void writeToParcel(Parcel out, int which) {
		// Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
		// モニタークロスリファレンスID
		out.writeInt(this.monitorCrossRefID);
		// コールID
		out.writeString(this.callID);
		// デバイスID
		out.writeString(this.deviceID);
		// 事由
		out.writeString(this.cause);

	}

	// オブジェクトの内容を記述するときに使う
	public int describeContents() {
		return 0;
	}

	// プライベートコンストラクタ
	private CstaRecordAndStop(Parcel in) {
		// モニタークロスリファレンスID
		this.monitorCrossRefID = in.readInt();
		// コールID
		this.callID = in.readString();
		// デバイスID
		this.deviceID = in.readString();
		// 事由
		this.cause = in.readString();
	}

	// コンストラクタ
	public CstaRecordAndStop() {
		super();
	}

	public static final Parcelable.Creator<CstaRecordAndStop> CREATOR = new Parcelable.Creator<CstaRecordAndStop>() {
		// serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
		public CstaRecordAndStop createFromParcel(Parcel in) {
			// Builds the instance through the private constructor, which reads one int and then
			// three strings in the order they were written.
			return new CstaRecordAndStop(in);
		}

		// ↓の配列を利用した時に呼ばれるメソッド
		public CstaRecordAndStop[] newArray(int size) {
			return new CstaRecordAndStop[size];
		}
	};
}
