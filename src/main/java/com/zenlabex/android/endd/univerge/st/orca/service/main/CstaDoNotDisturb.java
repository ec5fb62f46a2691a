/*
 * Records a do-not-disturb flag for a device under a monitor cross-reference id and carries it
 * across processes as a Parcelable. The parcel holds the id as an int, then the device string,
 * then the flag as an int. The private Parcel constructor, reached through CREATOR, reads them in
 * that order, and clone copies all three fields.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class CstaDoNotDisturb implements Parcelable, Cloneable{

	transient public int monitorCrossRefID = -1;     // モニタークロスリファレンスID
    transient public String device = "";					// デバイス
    transient public boolean doNotDisturbOn = false;            // ドゥノットディスタブ

	/** 自インスタンスのコピーを作成して返す */
	@Override
	protected CstaDoNotDisturb clone() throws CloneNotSupportedException {

		CstaDoNotDisturb copy = (CstaDoNotDisturb)super.clone();
	
		copy.copy(this);
	
		return copy;
	}

	// 各パラメータをコピーするprivateメソッド
	private void copy (CstaDoNotDisturb data){
		this.monitorCrossRefID		= data.monitorCrossRefID;
		this.device					= data.device;
		this.doNotDisturbOn			= data.doNotDisturbOn;
	}

	//サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	public void writeToParcel(Parcel out, int which) {
		//Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
		
	    out.writeInt(this.monitorCrossRefID);
	    out.writeString(this.device);
	    // The boolean travels as 1 for true and 0 for false.
	    out.writeInt(this.doNotDisturbOn ? 1 : 0);
	}
		
   //オブジェクトの内容を記述するときに使う
	public int describeContents() {
		return 0;
	}
	
	// プライベートコンストラクタ
    private CstaDoNotDisturb(Parcel in) {

		this.monitorCrossRefID = in.readInt();
		this.device = in.readString();
		// Any value other than 1, not only 0, becomes false here.
		this.doNotDisturbOn = in.readInt() == 1 ? true : false;
	}
	   
	// コンストラクタ
    public CstaDoNotDisturb() {
    	super();
    }

	/**
	 * Android looks up this field by the name CREATOR to rebuild instances, so its name and
	 * modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<CstaDoNotDisturb> CREATOR = new Parcelable.Creator<CstaDoNotDisturb> () {
			 	//serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
				public CstaDoNotDisturb createFromParcel(Parcel in) {
				    return new CstaDoNotDisturb(in);
				}
				//↓の配列を利用した時に呼ばれるメソッド
				public CstaDoNotDisturb[] newArray(int size) {
				    return new CstaDoNotDisturb[size];
				}
		};	
}
