/*
 * Holds a snapshot of communication state (an event type, a packet loss rate, a connect state, the
 * previous line type and an update/notify flag) and passes it across processes as a Parcelable.
 * writeToParcel writes five ints in field order, turning the boolean into 1 or 0. The private
 * Parcel constructor, reached through CREATOR, reads them back in the same order, so a field added
 * on one side must be added at the same position on the other. clone copies all five fields.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunicationState implements Parcelable, Cloneable {
	
		transient public int eventType = 1;	// イベントタイプ
		transient public int packetLostRate = 0;	// パケロス率
		transient public int connectState = 0;		// コネクト状態
		transient public int prevConnectType = -1;	// 前の回線種別
		transient public boolean updateNotifyCommunicationState = true;  // 通信状態更新/通知状態



		/** 自インスタンスのコピーを作成して返す */
		@Override
		protected CommunicationState clone() throws CloneNotSupportedException {
			CommunicationState copy = (CommunicationState)super.clone();
			copy.copy(this);
			return copy;
		}

		// 各パラメータをコピーするプライベートメソッド
		private void copy (CommunicationState data) {
			this.eventType = data.eventType;
			this.packetLostRate = data.packetLostRate;
			this.connectState = data.connectState;
			this.prevConnectType = data.prevConnectType;
			this.updateNotifyCommunicationState = data.updateNotifyCommunicationState;
		}

		// コンストラクタ
		public CommunicationState() {
		    super();		    
		}
		            
		//オブジェクトの内容を記述するときに使う
		public int describeContents() {
			return 0;
		}
		
		// プライベートコンストラクタ
		private CommunicationState (Parcel in) {
			// イベント種別
			this.eventType = in.readInt ();
			// パケットロス率
			this.packetLostRate = in.readInt ();
			// コネクト状態
			this.connectState = in.readInt ();
			// 前の回線種別
			this.prevConnectType = in.readInt ();
			// Only the value 1 reads as true; 0 or any other int in this slot gives false.
			this.updateNotifyCommunicationState = in.readInt() == 1;
		}
		
		//サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。(interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
		public void writeToParcel(Parcel out, int which) {
			//Percelable型オブジェクトでそのクラスのメンバー変数をPercelableに格納
			// イベント種別
			out.writeInt ( this.eventType );
			// パケットロス率
		    out.writeInt ( this.packetLostRate );
		    // コネクト状態
		    out.writeInt ( this.connectState );
		    // 前の回線種別
		    out.writeInt ( this.prevConnectType );
		    // 通信状態更新/通知状態
		    out.writeInt ( this.updateNotifyCommunicationState ? 1 : 0);
		    
		}

		 /**
		  * Android finds this field by the name CREATOR when it unparcels, so it must stay public,
		  * static and named this way.
		  */
		 public static final Parcelable.Creator<CommunicationState> CREATOR = new Parcelable.Creator<CommunicationState> () {
			 	//serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
				public CommunicationState createFromParcel(Parcel in) {
				    return new CommunicationState(in);
				}
				//↓の配列を利用した時に呼ばれるメソッド
				public CommunicationState[] newArray(int size) {
				    return new CommunicationState[size];
				}
		};
}
