/*
 * Holds which device to use for audio and which for video, each an int that defaults to 0, and
 * carries the pair across processes as a Parcelable. writeToParcel writes audio and then video,
 * and the private Parcel constructor, reached through CREATOR, reads them in that order. clone
 * yields a copy with the same two values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultDeviceInfo implements Parcelable,  Cloneable {

	transient public int audioDevice = 0;	// 音声通信使用デバイス
	transient public int videoDevice = 0;	// 映像通信使用デバイス



	/** 自インスタンスのコピーを作成して返す */
	@Override
	protected DefaultDeviceInfo clone() throws CloneNotSupportedException {
		DefaultDeviceInfo copy = (DefaultDeviceInfo)super.clone();
		// Both fields are primitives that super.clone() has already copied, so copy(this) leaves
		// the values unchanged.
		copy.copy(this);
		return copy;
	}

	// 各パラメータをコピーするプライベートメソッド
	private void copy (DefaultDeviceInfo data) {
		this.audioDevice = data.audioDevice;
		this.videoDevice = data.videoDevice;
	}

	// コンストラクタ
	public DefaultDeviceInfo() {
	    super();
	}
	
	//オブジェクトの内容を記述するときに使う
	public int describeContents() {
		return 0;
	}
	
	// プライベートコンストラクタ
	private DefaultDeviceInfo (Parcel in) {
		// 音声通信使用デバイス
		this.audioDevice = in.readInt ();
		// 映像通信使用デバイス
		this.videoDevice = in.readInt ();
	}
	
	//サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	public void writeToParcel(Parcel out, int which) {
		//Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
		// 音声通信使用デバイス
	    out.writeInt ( this.audioDevice );
		// 映像通信使用デバイス
	    out.writeInt ( this.videoDevice );
	}
	
	 /**
	  * newArray only allocates an array of the given size, filled with nulls, for Parcel to fill.
	  */
	 public static final Parcelable.Creator<DefaultDeviceInfo> CREATOR = new Parcelable.Creator<DefaultDeviceInfo> () {
		 	//serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
			public DefaultDeviceInfo createFromParcel(Parcel in) {
			    return new DefaultDeviceInfo(in);
			}
			//↓の配列を利用した時に呼ばれるメソッド
			public DefaultDeviceInfo[] newArray(int size) {
			    return new DefaultDeviceInfo[size];
			}
	};
}
