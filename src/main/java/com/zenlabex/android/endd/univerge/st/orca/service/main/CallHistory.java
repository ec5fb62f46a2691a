/*
 * Holds one call-history record and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, turning the two Date fields into text
 * through this instance's formatter. CREATOR builds a fresh object and reads the fields back in
 * that same order, parsing the text back into Dates. The read and write sequences form one
 * contract: any field added, removed or moved in one must be matched in the other, or every later
 * value is read from the wrong slot.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CallHistory implements Parcelable {
	public transient int id;			// 通話ID
	public transient String kp_id;
	public transient String number;		// 電話番号
	public transient String displayName;// 名前
	public transient String xRingerInfo;
	public transient int type;			// 通話種別
	public transient int callKind;		// 種別
	public transient int answer;		// 応答
	public transient int drop;			// 切断
	public transient int statusCode;
	public transient Date date;			// 時刻
	public transient Date connectDate;	// 接続時刻
	public transient long callTimers;	// 通話時間
	public transient int rec;			// 録音するかどうか
	/**
	 * A new object starts with mode 1, but one rebuilt from a parcel takes whatever value was
	 * written.
	 */
	public transient int mode = 1;		// モード設定

	/**
	 * The pattern keeps milliseconds, so a Date comes back from its text form with the same value.
	 * The pattern has no time-zone field, so writer and reader must share the same default zone.
	 */
	private DateFormat df =
		new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss.SSS",
				MainControllerInfo.DATE_FORMAT_LOCALE );

	public CallHistory() { }

	private void copy( CallHistory org ) {
		this.id = org.id;
		this.kp_id = org.kp_id;
		this.number = org.number;
		this.displayName = org.displayName;
		this.xRingerInfo = org.xRingerInfo;
		this.type = org.type;
		this.callKind = org.callKind;
		this.answer = org.answer;
		this.drop = org.drop;
		this.statusCode = org.statusCode;
		this.date = org.date;
		this.connectDate = org.connectDate;
		this.callTimers = org.callTimers;
		this.rec = org.rec;
		this.mode = org.mode;
	}

	/**
	 * A null Date becomes a null string, which writeString records and stringToData turns back
	 * into null.
	 */
	private String dateToString( Date date ) {
		return date == null ? null : this.df.format( date );
	}

	// 解析に失敗した場合は null を返す
	private Date stringToData( String str ) {
		Date date = null;

		try {
			if ( str != null ) {
				date = this.df.parse( str );
			}
		} catch ( ParseException e ) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns this so CREATOR can construct and fill the object in one expression.
	 */
	private CallHistory readFromParcel( Parcel inParcel ) {
		this.id = inParcel.readInt();
		this.kp_id = inParcel.readString();
		this.number = inParcel.readString();
		this.displayName = inParcel.readString();
		this.xRingerInfo = inParcel.readString();
		this.type = inParcel.readInt();
		this.callKind = inParcel.readInt();
		this.answer = inParcel.readInt();
		this.drop = inParcel.readInt();
		this.statusCode = inParcel.readInt();
		// The date text is read before the connect-date text because writeToParcel writes it
		// first.
		this.date = stringToData( inParcel.readString() );
		this.connectDate = stringToData( inParcel.readString() );
		this.callTimers = inParcel.readLong();
		this.rec = inParcel.readInt();

		// Read last because writeToParcel writes mode last.
		this.mode = inParcel.readInt();

		return this;
	}

	public static final Parcelable.Creator<CallHistory> CREATOR = new Parcelable.Creator<CallHistory>() {
		public CallHistory createFromParcel( Parcel inParcel ) {
			return new CallHistory().readFromParcel( inParcel );
		}

		public CallHistory[] newArray( int size ) {
			return new CallHistory[size];
		}
	};

	public int describeContents() {
		// None of the fields is a file descriptor, so no content flags are reported.
		return 0;
	}

	public void writeToParcel( Parcel outParcel, int flags ) {
		outParcel.writeInt( this.id );
		outParcel.writeString( this.kp_id );
		outParcel.writeString( this.number );
		outParcel.writeString( this.displayName );
		outParcel.writeString( this.xRingerInfo );
		outParcel.writeInt( this.type );
		outParcel.writeInt( this.callKind );
		outParcel.writeInt( this.answer );
		outParcel.writeInt( this.drop );
		outParcel.writeInt( this.statusCode );
		outParcel.writeString( this.dateToString( this.date ) );
		outParcel.writeString( this.dateToString( this.connectDate ) );
		outParcel.writeLong( this.callTimers );
		outParcel.writeInt( this.rec );

		outParcel.writeInt( this.mode );
	}
}
