/*
 * Holds one missed-call record, as filled in by BtComsMissedCalledInfo.parseMissedCall, and passes
 * it between Android components as a Parcelable. The parser sets mDisplay only above interface
 * version 10, and mCs and mSignal only above 12, so at lower versions those fields keep their
 * constructor defaults. writeToParcel and readFromParcel must list all twelve fields in the same
 * order, because the Parcel is read back by position.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 不在着信情報
 * 
 */
public class BtMissedCalledInfo implements Parcelable{
   /*! 発番号 */
   public String  mCalledNo;
   /*! サブアドレス */
   public String  mCalledSub;
   /*! パケットモード識別情報 */
   public int    mPi;
   /*! 日付・時刻・年 */
   public int mYear;
   /*! 日付・時刻・月 */
   public int mMonth;
   /*! 日付・時刻・日 */
   public int mDay;
   /*! 日付・時刻・時 */
   public int mHour;
   /*! 日付・時刻・分 */
   public int mMinute;
   /*! 日付・時刻・秒 */
   public int mSecond;
   /*! 表示文字列 */
   public String mDisplay;
   /*! 無線品質強度 */
   public int mCs;
   /*! 無線品質結果 */
   public int mSignal;
   
   /**
    * Month and day default to 1, a valid calendar month and day, while the other numbers start at
    * 0. A parsed year is a full two-byte value, from 0 up to 65535.
    */
   public BtMissedCalledInfo() {
       /*! 発番号 */
      mCalledNo = "";
      /*! サブアドレス */
      mCalledSub = "";
      /*! パケットモード識別情報 */
      mPi = 0x00;
      /*! 日付・時刻・年 */
      mYear = 0;
      /*! 日付・時刻・月 */
      mMonth = 1;
      /*! 日付・時刻・日 */
      mDay = 1;
      /*! 日付・時刻・時 */
      mHour = 0;
      /*! 日付・時刻・分 */
      mMinute = 0;
      /*! 日付・時刻・秒 */
      mSecond = 0;
      /*! 表示文字列 */
      mDisplay = "";
      /*! 無線品質強度 */
      mCs = 0x00;
      /*! 無線品質結果 */
      mSignal = 0x00;
   }
   
   /**
    * Unparcels into a fresh instance, replacing every constructor default with the parcelled
    * values.
    */
   public static final Parcelable.Creator<BtMissedCalledInfo> CREATOR = new Parcelable.Creator<BtMissedCalledInfo>() {
       public BtMissedCalledInfo createFromParcel(Parcel in) {
           return new BtMissedCalledInfo().readFromParcel(in);
       }

       public BtMissedCalledInfo[] newArray(int size) {
           return new BtMissedCalledInfo[size];
       }
   };
   
   /**
    * Copies field by field; the String fields share the source's objects.
    */
   private void copy(BtMissedCalledInfo src) {
       mCalledNo = src.mCalledNo;
       mCalledSub = src.mCalledSub;
       mPi = src.mPi;
       mYear = src.mYear;
       mMonth = src.mMonth;
       mDay = src.mDay;
       mHour = src.mHour;
       mMinute = src.mMinute;
       mSecond = src.mSecond;
       mDisplay = src.mDisplay;
       mCs = src.mCs;
       mSignal = src.mSignal;
   }
   
   private BtMissedCalledInfo readFromParcel(Parcel in) {
       mCalledNo = in.readString();
       mCalledSub = in.readString();
       mPi = in.readInt();
       mYear = in.readInt();
       mMonth = in.readInt();
       mDay = in.readInt();
       mHour = in.readInt();
       mMinute = in.readInt();
       mSecond = in.readInt();
       mDisplay = in.readString();
       mCs = in.readInt();
       mSignal = in.readInt();
       return this;
   }
   /**
    * Returns 0 because no file descriptors are written.
    */
   @Override
   public int describeContents() {
       return 0;
   }
   
   @Override
   public void writeToParcel(Parcel dest, int flags) {
       dest.writeString(mCalledNo);
       dest.writeString(mCalledSub);
       dest.writeInt(mPi);
       dest.writeInt(mYear);
       dest.writeInt(mMonth);
       dest.writeInt(mDay);
       dest.writeInt(mHour);
       dest.writeInt(mMinute);
       dest.writeInt(mSecond);
       dest.writeString(mDisplay);
       dest.writeInt(mCs);
       dest.writeInt(mSignal);
       
   }
}
