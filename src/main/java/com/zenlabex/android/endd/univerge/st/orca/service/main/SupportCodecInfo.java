/*
 * Pairs a codec id with its name and carries the pair across processes as a Parcel. writeToParcel
 * writes the int and then the String, and CREATOR's readFromParcel reads them back in that order
 * onto a new instance. clone returns a copy with the same id and the same String object.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SupportCodecInfo
	implements Parcelable, Cloneable
{
	public transient int id = 0;
	public transient String name = "";

    /**
	 * 複製
	 */
    protected SupportCodecInfo clone()
    		throws CloneNotSupportedException
    {
    	SupportCodecInfo tmp = (SupportCodecInfo)super.clone();
    	tmp.copy(this);
    	return(tmp);
    }

    /**
	 * メンバーのコピーを行う
	 * 
	 * @param s コピー元データ
	 */
    private void copy( SupportCodecInfo s )
    {
    	id = s.id;
    	name = s.name;
    }

    /**
	 * Parcelデータの読み込み
	 * 
	 * @param in	入力パーセルデータ
	 * @return SupportCodecInfo インスタンス
	 */
    private SupportCodecInfo readFromParcel( Parcel in )
    {
    	id = in.readInt();
    	// readString returns null when null was written, so name can be null after unparceling
    	// even though it defaults to an empty string.
    	name = in.readString();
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
    	parcel.writeInt(id);
    	parcel.writeString(name);
    }

    /**
     * SupportCodecInfo生成、SupportCodecInfo配列を生成するclass
     */
    public static final Parcelable.Creator<SupportCodecInfo> CREATOR =
        new Parcelable.Creator<SupportCodecInfo>()
    {
        public SupportCodecInfo createFromParcel( Parcel in )
        {
            return new SupportCodecInfo().readFromParcel(in);
        }
        
        public SupportCodecInfo[] newArray( int size )
        {
            return new SupportCodecInfo[size];
        }
    };
}
