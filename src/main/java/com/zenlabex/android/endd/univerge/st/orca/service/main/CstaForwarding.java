/*
 * Records a device's forwarding status and forwarding type under a monitor cross-reference id and
 * passes them across processes as a Parcelable. writeToParcel writes an int, a string, the boolean
 * as an int, and a string. The private Parcel constructor, reached through CREATOR, must read the
 * same four slots in the same order, because a parcel carries no field names. clone copies every
 * field and shares the immutable strings.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class CstaForwarding implements Parcelable, Cloneable{

	transient public int monitorCrossRefID = -1;     // モニタークロスリファレンスID
    transient public String device = "";					// デバイス
    transient public boolean forwardStatus = false;            // 転送状態
    transient public String forwardingType = "";        // 転送種別
    
	/** 自インスタンスのコピーを作成して返す */
	@Override
	protected CstaForwarding clone() throws CloneNotSupportedException {

		CstaForwarding copy = (CstaForwarding)super.clone();
	
		copy.copy(this);
	
		return copy;
	}

	// 各パラメータをコピーするprivateメソッド
	private void copy (CstaForwarding data){
		this.monitorCrossRefID		= data.monitorCrossRefID;
		this.device					= data.device;
		this.forwardStatus			= data.forwardStatus;
		this.forwardingType			= data.forwardingType;
	}

	//サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	public void writeToParcel(Parcel out, int which) {
		//Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
		
	    out.writeInt(this.monitorCrossRefID);
	    out.writeString(this.device);
	    // Stored as 1 for true and 0 for false; the reader treats only 1 as true.
	    out.writeInt(this.forwardStatus ? 1 : 0);
	    out.writeString(this.forwardingType);
	}
		
	//オブジェクトの内容を記述するときに使う
	public int describeContents() {
		return 0;
	}
	
	// プライベートコンストラクタ
    private CstaForwarding(Parcel in) {

		// The reads must follow the write order exactly: swapping the two string reads would
		// silently put the forwarding type into device.
		this.monitorCrossRefID = in.readInt();
		this.device = in.readString();
		this.forwardStatus = in.readInt() == 1 ? true : false;
		this.forwardingType = in.readString();
	}
	   
	// コンストラクタ
    public CstaForwarding() {
    	super();
    }

	public static final Parcelable.Creator<CstaForwarding> CREATOR = new Parcelable.Creator<CstaForwarding> () {
			 	//serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
				public CstaForwarding createFromParcel(Parcel in) {
				    return new CstaForwarding(in);
				}
				//↓の配列を利用した時に呼ばれるメソッド
				public CstaForwarding[] newArray(int size) {
				    return new CstaForwarding[size];
				}
		};	
}
