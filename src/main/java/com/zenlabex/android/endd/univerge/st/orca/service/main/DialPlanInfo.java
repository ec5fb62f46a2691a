/*
 * Describes one dial plan (an id, a name, a type, an editable flag and a list of rule objects) and
 * passes the plan across processes as a Parcelable. Only the four scalar fields go into the
 * parcel, written and read in the same order, so a plan rebuilt through CREATOR has a null rule
 * list. clone copies the scalars and builds a new list of cloned rules.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;

/**
 * ダイアルプランデータクラス
 */
public class DialPlanInfo implements Parcelable, Cloneable {
	transient public int planId = 0; 								// プランID
	transient public String planName = ""; 							// プラン名称
	transient public int type = 1; 									// プラン種別
	transient public int editable = 1;								// 編集可否
	
	/**
	 * Package-private and not part of the parcel. It is null after unparcelling and an ArrayList
	 * otherwise.
	 */
	ArrayList<DialPlanRuleInfo> dialPlanRules = new ArrayList<DialPlanRuleInfo>();

	/**
	 * 同一インスタンスのコピーを作成して返す。
	 *
	 * @return copy 同一インスタンス
	 * @throws CloneNotSupportedException クローンが非対応
	 */
	@Override
	protected DialPlanInfo clone() throws CloneNotSupportedException {

		DialPlanInfo copy = (DialPlanInfo) super.clone();

		copy.copy(this);

		return copy;
	}

	// 各パラメータをコピーするプライベートメソッド
	private void copy(DialPlanInfo data) {
		this.planId = data.planId;						// プランID
		this.planName = data.planName;					// プラン名称
		this.type = data.type;							// プラン種別
		this.editable = data.editable;					// 編集可否
		
		// A fresh list, so adding or removing rules on the copy does not touch the source's list.
		this.dialPlanRules = new ArrayList<DialPlanRuleInfo>();
		this.dialPlanRules.clear();
		try {
			// The null check lets a plan that was read from a parcel be cloned: its null list
			// becomes an empty list in the copy.
			for (int i = 0; data.dialPlanRules != null && i < data.dialPlanRules.size(); i++) {
				
				this.dialPlanRules.add(data.dialPlanRules.get(i).clone());
			}
		} catch (CloneNotSupportedException e) {
			// If a rule's clone throws, the rules copied before it stay and the rest are missing
			// from the copy.
			iMeRuLogger.getLogger("MainController").e("DialPlanRuleInfo clone error", e);
		}
	}

	// コンストラクタ
	public DialPlanInfo() {
		super();
	}

	/**
	 * オブジェクトの内容を記述するときに使う
	 *
	 * @return 0
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * プライベートコンストラクタ
	 */
	private DialPlanInfo(Parcel in) {
		// プランID
		this.planId = in.readInt();
		// プラン名称
		this.planName = in.readString();
		// 種別
		this.type = in.readInt();
		// 編集可否
		this.editable = in.readInt();
		// ダイアルプランルールリスト
		this.dialPlanRules = null;
	}

	/**
	 * サービスと通信するときにprecurveはPercelable型オブジェクトとして渡される。
	 * (interfaceでもprecurveタイプをやり取りするにはPercelableにキャストする)
	 *
	 * @param out Percelable型オブジェクト
	 * @param which フラグ
	 */
	public void writeToParcel(Parcel out, int which) {
		// プランID
		out.writeInt(this.planId);
		// プラン名称
		out.writeString(this.planName);
		// 種別
		out.writeInt(this.type);
		// 編集可否
		out.writeInt(this.editable);
	}

	/**
	 * serviceから渡されたpercelableから変換してprecurveオブジェクトとして使用できるようにメソッド
	 */
	public static final Parcelable.Creator<DialPlanInfo> CREATOR = new Parcelable.Creator<DialPlanInfo>() {
		/**
		 * オブジェクトを生成する
		 *
		 * @return オブジェクト
		 */
		public DialPlanInfo createFromParcel(Parcel in) {
			return new DialPlanInfo(in);
		}

		/**
		 * 配列を生成する
		 *
		 * @return 配列
		 */
		public DialPlanInfo[] newArray(int size) {
			return new DialPlanInfo[size];
		}
	};
}
