/*
 * Holds a software echo-cancellation setting as seven int values and passes it between Android
 * components through Parcel. writeToParcel writes the seven ints in declaration order. CREATOR
 * builds a default instance and lets readFromParcel overwrite every field in that same order, so
 * the two methods must change together. clone gives a separate object with the same values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SoftwareAecSettingInfo
	implements Parcelable, Cloneable
{
    /**
     * Fields are transient, which only keeps them out of Java serialization; the Parcel methods
     * write them explicitly. The defaults come from MainControllerInfo constants or literals and
     * hold until a parcel or copy overwrites them.
     */
    public transient int type = MainControllerInfo.SOFTWARE_AEC_SETTING_TYPE_OFF;
    public transient int useFifo = MainControllerInfo.SOFTWARE_AEC_SETTING_USE_FIFO_DISABLE;
    public transient int useNs = MainControllerInfo.SOFTWARE_AEC_SETTING_USE_NS_DISABLE;
    public transient int aggressiveness = MainControllerInfo.SOFTWARE_AEC_SETTING_AGGRESSIVENESS_MODERATE;
    public transient int tailLength = 128;
    public transient int playLatency = 160;
    public transient int delayLogMetrics = 0;

    /**
	 * 複製
	 */
    protected SoftwareAecSettingInfo clone()
    		throws CloneNotSupportedException
    {
    	// super.clone already copies each int field; copy then assigns the same seven values again
    	// from the source.
    	SoftwareAecSettingInfo tmp = (SoftwareAecSettingInfo)super.clone();
    	tmp.copy(this);
    	return(tmp);
    }

    /**
	 * メンバーのコピーを行う
	 * 
	 * @param s コピー元データ
	 */
    private void copy( SoftwareAecSettingInfo s )
    {
    	type = s.type;
    	useFifo = s.useFifo;
    	useNs = s.useNs;
    	aggressiveness = s.aggressiveness;
    	tailLength = s.tailLength;
    	playLatency = s.playLatency;
    	delayLogMetrics = s.delayLogMetrics;
    }

    /**
	 * Parcelデータの読み込み
	 * 
	 * @param in	入力パーセルデータ
	 * @return SoftwareAecSettingInfo インスタンス
	 */
    private SoftwareAecSettingInfo readFromParcel( Parcel in )
    {
    	// Reads must match the write order in writeToParcel exactly; swapping two lines would put,
    	// for example, the tailLength value into aggressiveness.
    	type = in.readInt();
    	useFifo = in.readInt();
    	useNs = in.readInt();
    	aggressiveness = in.readInt();
    	tailLength = in.readInt();
    	playLatency = in.readInt();
    	delayLogMetrics = in.readInt();
    	return( this );
    }

    /***** Parcelable interface *****/
    
    public int describeContents() 
    { 
    	return 0; 
    }

    /**
	 * Parcelデータの書き込み
	 * 
	 * @param parcel	Parcelable
	 * @param flags	Flags
	 */
    public void writeToParcel( Parcel parcel, int flags )
    {
    	parcel.writeInt(type);
    	parcel.writeInt(useFifo);
    	parcel.writeInt(useNs);
    	parcel.writeInt(aggressiveness);
    	parcel.writeInt(tailLength);
    	parcel.writeInt(playLatency);
    	parcel.writeInt(delayLogMetrics);
    }

    /**
     * SoftwareAecSettingInfo生成、SoftwareAecSettingInfo配列を生成するclass
     */
    public static final Parcelable.Creator<SoftwareAecSettingInfo> CREATOR =
        new Parcelable.Creator<SoftwareAecSettingInfo>()
    {
        public SoftwareAecSettingInfo createFromParcel( Parcel in )
        {
            return new SoftwareAecSettingInfo().readFromParcel(in);
        }
        
        public SoftwareAecSettingInfo[] newArray( int size )
        {
            return new SoftwareAecSettingInfo[size];
        }
    };
}
