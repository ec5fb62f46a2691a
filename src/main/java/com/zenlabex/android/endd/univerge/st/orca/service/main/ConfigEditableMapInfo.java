/*
 * Pairs a setting's name with an int editable flag and carries the pair across processes as a
 * Parcelable. It writes the name string and then the flag, and reads them back in that order
 * through CREATOR and the private Parcel constructor. clone copies both fields, so the copy shares
 * the same immutable name string.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigEditableMapInfo implements Parcelable, Cloneable {
	/**
	 * Starts as null. Parcel.writeString accepts null and readString returns null for it, so an
	 * unset name comes back from a round trip as null.
	 */
	transient public String element = null;			// 設定値名
	transient public int isEditable = 0;				// 設定可能フラグ

	//サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	public void writeToParcel(Parcel out, int which) {
		//Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
	    // 設定値名
		out.writeString(this.element);
	    // 設定可能フラグ
		out.writeInt(this.isEditable);
	}
	//オブジェクトの内容を記述するときに使う
	public int describeContents() {
		return 0;
	}
	// プライベートコンストラクタ
	private ConfigEditableMapInfo(Parcel in) {
		// 設定値名
	    this.element = in.readString();
		// 設定可能フラグ
		this.isEditable = in.readInt();
	}

	// コンストラクタ
	public ConfigEditableMapInfo() {
	    super();
	}

	 public static final Parcelable.Creator<ConfigEditableMapInfo> CREATOR = new Parcelable.Creator<ConfigEditableMapInfo> () {
		 	//serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
			public ConfigEditableMapInfo createFromParcel(Parcel in) {
			    return new ConfigEditableMapInfo(in);
			}
			//↓の配列を利用した時に呼ばれるメソッド
			public ConfigEditableMapInfo[] newArray(int size) {
			    return new ConfigEditableMapInfo[size];
			}
	};
	
	/** 自インスタンスのコピーを作成して返す */
	@Override
	protected ConfigEditableMapInfo clone() throws CloneNotSupportedException {
	
		ConfigEditableMapInfo copy = (ConfigEditableMapInfo)super.clone();
	
		copy.copy(this);
	
		return copy;
	}
	
	// 各パラメータをコピーするprivateメソッド
	private void copy (ConfigEditableMapInfo data){
		this.element		= data.element;
		this.isEditable		= data.isEditable;
	}
}
