/*
 * Carries a camera device's id and facing value, both ints starting at 0, across processes as a
 * Parcelable, and copies itself with clone. writeToParcel writes id and then facing, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * transient marks affect only Java serialization, not the parcel.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * カメラ情報クラス
 */
public class CameraList implements Parcelable,  Cloneable {

	transient public int id = 0;							// カメラデバイスのid
	transient public int facing = 0;						// カメラデバイスの種別

	/** 自インスタンスのコピーを作成して返す */
	@Override
	protected CameraList clone() throws CloneNotSupportedException {
		// super.clone() already copies both ints field by field, and copy(this) then assigns the
		// same values, so the clone equals the source.
		CameraList copy = (CameraList)super.clone();
		copy.copy(this);
		return copy;
	}

	// 各パラメータをコピーするプライベートメソッド
	private void copy (CameraList data) {
		this.id = data.id;
		this.facing = data.facing;
	}

	// コンストラクタ
	public CameraList() {
	    super();
	}
	
	//オブジェクトの内容を記述するときに使う
	public int describeContents() {
		return 0;
	}
	
	// プライベートコンストラクタ
	private CameraList (Parcel in) {
		// カメラデバイスのid
		this.id = in.readInt ();
		// カメラデバイスの種別
		this.facing = in.readInt ();
	}
	
	//サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	public void writeToParcel(Parcel out, int which) {
		//Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
		// カメラデバイスのid
	    out.writeInt ( this.id );
	    // カメラデバイスの種別
	    out.writeInt ( this.facing );
	}
	
	 public static final Parcelable.Creator<CameraList> CREATOR = new Parcelable.Creator<CameraList> () {
		 	//serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
			public CameraList createFromParcel(Parcel in) {
			    return new CameraList(in);
			}
			//↓の配列を利用した時に呼ばれるメソッド
			public CameraList[] newArray(int size) {
			    return new CameraList[size];
			}
	};
}
