/*
 * Holds a server connection configuration and passes it between components through Parcel. It has
 * a primary set of address, port, registrar, domain, network, protocol, timer and media options, a
 * secondary set with the same kind of values, and six further address strings. writeToParcel
 * writes every field in declaration order, converting the single boolean to 1 or 0. CREATOR fills
 * a default instance through readFromParcel in that same order, and clone produces an instance
 * with equal values. Any added field has to be handled in copy, readFromParcel and writeToParcel
 * at matching positions.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SvInfo
	implements Parcelable, Cloneable
{
    /**
     * Primary-server block. The defaults below apply only to instances made with new, since
     * readFromParcel replaces all of them. Fields are transient only with respect to Java
     * serialization; Parcel handling is explicit.
     */
    public transient int id = 1;
    public transient String address = "";
    public transient String ssid = "";
    public transient int port = 5060;
    public transient String registrarServer = "";
    public transient String domain = "";
    public transient int network = 1;
    public transient int addressFamily = MainControllerInfo.ADDRESS_FAMILY_IPV4;
    public transient int useVpn = MainControllerInfo.USE_VPN_OFF;
    public transient int register = 3600;
    public transient int incomingTimeoutTimer = 0;
    public transient int dtmf_info = 0;
    public transient int protocol = MainControllerInfo.PROTOCOL_TYPE_UDP;
    public transient int useSrtp = 0;
    public transient int useRtcp = MainControllerInfo.USE_RTCP_ON;
    public transient String toneLocale = "JP";
    public transient int useVideo = MainControllerInfo.VIDEO_ENABLE;
    public transient int useIncomingEarlyMedia = MainControllerInfo.USE_INCOMING_EARLYMEDIA_OFF;
    public transient int useReconnectAutoVideoAnswer = MainControllerInfo.USE_RECONNECT_AUTO_VIDEO_ANSWER_ON;
    /**
     * Like ssid and useRtcp, this field and those down to ucPort have no _secondary counterpart,
     * so they exist once per object. This is the only boolean and travels as an int, 1 for true
     * and 0 for false.
     */
    public transient boolean usePushNotification = false;
    public transient int isReceiveAutoRelogin = 0;
    public transient int systemLoginTimeoutTimer = 3;
    public transient int wifiReconnectTimer = 9;
    public transient String ucUser = "";
    public transient String ucPasswd = "";
    public transient String ucAddress = "";
    public transient int ucPort = 0;
    /**
     * The secondary block mirrors the primary fields except ssid, useRtcp, usePushNotification and
     * the fields from isReceiveAutoRelogin to ucPort. Its defaults match the primary ones except
     * network_secondary, which starts at 2 instead of 1.
     */
    public transient int id_secondary = 1;
    public transient String address_secondary = "";
    public transient int port_secondary = 5060;
    public transient String registrarServer_secondary = "";
    public transient String domain_secondary = "";
    public transient int network_secondary = 2;
    public transient int addressFamily_secondary = MainControllerInfo.ADDRESS_FAMILY_IPV4;
    public transient int useVpn_secondary = MainControllerInfo.USE_VPN_OFF;
    public transient int register_secondary = 3600;
    public transient int incomingTimeoutTimer_secondary = 0;
    public transient int dtmf_info_secondary = 0;
    public transient int protocol_secondary = MainControllerInfo.PROTOCOL_TYPE_UDP;
    public transient int useSrtp_secondary = 0;
    public transient String toneLocale_secondary = "JP";
    public transient int useVideo_secondary = MainControllerInfo.VIDEO_ENABLE;
    public transient int useIncomingEarlyMedia_secondary = MainControllerInfo.USE_INCOMING_EARLYMEDIA_OFF;
    public transient int useReconnectAutoVideoAnswer_secondary = MainControllerInfo.USE_RECONNECT_AUTO_VIDEO_ANSWER_ON;
    
    /**
     * Six extra address strings, each empty by default; they are parceled after the secondary
     * block and come last in the stream.
     */
    public transient String address_tertiary = "";
    public transient String address_quaternary = "";
    public transient String address_quinary = "";
    public transient String address_senary = "";
    public transient String address_septenary = "";
    public transient String address_octonary = "";

    /**
	 * 複製
	 */
    protected SvInfo clone()
    		throws CloneNotSupportedException
    {
    	// super.clone copies every field shallowly; copy then reassigns them from this, leaving
    	// the clone with equal ints and the same immutable String objects.
    	SvInfo tmp = (SvInfo)super.clone();
    	tmp.copy(this);
    	return(tmp);
    }

    /**
	 * メンバーのコピーを行う
	 * 
	 * @param s コピー元データ
	 */
    private void copy( SvInfo s )
    {
    	// Assignments follow declaration order, which makes it easy to check that no field is
    	// skipped. A field left out here would still be carried over by super.clone in clone.
    	id = s.id;
    	address = s.address;
    	ssid = s.ssid;
    	port = s.port;
    	registrarServer = s.registrarServer;
    	domain = s.domain;
    	network = s.network;
    	addressFamily = s.addressFamily;
    	useVpn = s.useVpn;
    	register = s.register;
    	incomingTimeoutTimer = s.incomingTimeoutTimer;
    	dtmf_info = s.dtmf_info;
    	protocol = s.protocol;
    	useSrtp = s.useSrtp;
    	useRtcp = s.useRtcp;
    	toneLocale = s.toneLocale;
    	useVideo = s.useVideo;
    	useIncomingEarlyMedia = s.useIncomingEarlyMedia;
    	useReconnectAutoVideoAnswer = s.useReconnectAutoVideoAnswer;
    	usePushNotification = s.usePushNotification;
    	isReceiveAutoRelogin = s.isReceiveAutoRelogin;
    	systemLoginTimeoutTimer = s.systemLoginTimeoutTimer;
    	wifiReconnectTimer = s.wifiReconnectTimer;
    	ucUser = s.ucUser;
    	ucPasswd = s.ucPasswd;
    	ucAddress = s.ucAddress;
    	ucPort = s.ucPort;
    	id_secondary = s.id_secondary;
    	address_secondary = s.address_secondary;
    	port_secondary = s.port_secondary;
    	registrarServer_secondary = s.registrarServer_secondary;
    	domain_secondary = s.domain_secondary;
    	network_secondary = s.network_secondary;
    	addressFamily_secondary = s.addressFamily_secondary;
    	useVpn_secondary = s.useVpn_secondary;
    	register_secondary = s.register_secondary;
    	incomingTimeoutTimer_secondary = s.incomingTimeoutTimer_secondary;
    	dtmf_info_secondary = s.dtmf_info_secondary;
    	protocol_secondary = s.protocol_secondary;
    	useSrtp_secondary = s.useSrtp_secondary;
    	toneLocale_secondary = s.toneLocale_secondary;
    	useVideo_secondary = s.useVideo_secondary;
    	useIncomingEarlyMedia_secondary = s.useIncomingEarlyMedia_secondary;
    	useReconnectAutoVideoAnswer_secondary = s.useReconnectAutoVideoAnswer_secondary;
    	
    	address_tertiary = s.address_tertiary;
        address_quaternary = s.address_quaternary;
        address_quinary = s.address_quinary;
        address_senary = s.address_senary;
        address_septenary = s.address_septenary;
        address_octonary = s.address_octonary;
    }

    /**
	 * Parcelデータの読み込み
	 * 
	 * @param in	入力パーセルデータ
	 * @return SvInfo インスタンス
	 */
    private SvInfo readFromParcel( Parcel in )
    {
    	// Each read must consume the same type at the same position as writeToParcel. For example,
    	// swapping address and ssid would exchange their values without error, and reading an int
    	// where a String was written corrupts every later field.
    	id = in.readInt();
    	// readString returns null where null was written, so String fields can be null after
    	// unparceling despite their empty-string defaults.
    	address = in.readString();
    	ssid = in.readString();
    	port = in.readInt();
    	registrarServer = in.readString();
    	domain = in.readString();
    	network = in.readInt();
    	addressFamily = in.readInt();
    	useVpn = in.readInt();
    	register = in.readInt();
    	incomingTimeoutTimer = in.readInt();
    	dtmf_info = in.readInt();
    	protocol = in.readInt();
    	useSrtp = in.readInt();
    	useRtcp = in.readInt();
    	toneLocale = in.readString();
    	useVideo = in.readInt();
    	useIncomingEarlyMedia = in.readInt();
    	useReconnectAutoVideoAnswer = in.readInt();
    	// Any value other than 1 becomes false, so the 0 written for false reads back as false.
    	usePushNotification = in.readInt() == 1 ? true : false;
    	isReceiveAutoRelogin = in.readInt();
    	systemLoginTimeoutTimer = in.readInt();
    	wifiReconnectTimer = in.readInt();
    	ucUser = in.readString();
    	ucPasswd = in.readString();
    	ucAddress = in.readString();
    	ucPort = in.readInt();
    	// The secondary block is read right after ucPort, matching its position in writeToParcel.
    	id_secondary = in.readInt();
    	address_secondary = in.readString();
    	port_secondary = in.readInt();
    	registrarServer_secondary = in.readString();
    	domain_secondary = in.readString();
    	network_secondary = in.readInt();
    	addressFamily_secondary = in.readInt();
    	useVpn_secondary = in.readInt();
    	register_secondary = in.readInt();
    	incomingTimeoutTimer_secondary = in.readInt();
    	dtmf_info_secondary = in.readInt();
    	protocol_secondary = in.readInt();
    	useSrtp_secondary = in.readInt();
    	toneLocale_secondary = in.readString();
    	useVideo_secondary = in.readInt();
    	useIncomingEarlyMedia_secondary = in.readInt();
    	useReconnectAutoVideoAnswer_secondary = in.readInt();
    	
    	// The six additional addresses come last, tertiary through octonary, the order
    	// writeToParcel uses.
    	address_tertiary = in.readString();
        address_quaternary = in.readString();
        address_quinary = in.readString();
        address_senary = in.readString();
        address_septenary = in.readString();
        address_octonary = in.readString();
    	return( this );
    }

    /***** Parcelable interface *****/
    
    public int describeContents() 
    { 
    	// Zero: only ints and Strings are written, no file descriptors.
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
    	// Writes the primary block, then the secondary block, then the six extra addresses;
    	// readFromParcel depends on exactly this sequence.
    	parcel.writeInt(id);
    	parcel.writeString(address);
    	parcel.writeString(ssid);
    	parcel.writeInt(port);
    	parcel.writeString(registrarServer);
    	parcel.writeString(domain);
    	parcel.writeInt(network);
    	parcel.writeInt(addressFamily);
    	parcel.writeInt(useVpn);
    	parcel.writeInt(register);
    	parcel.writeInt(incomingTimeoutTimer);
    	parcel.writeInt(dtmf_info);
    	parcel.writeInt(protocol);
    	parcel.writeInt(useSrtp);
    	parcel.writeInt(useRtcp);
    	parcel.writeString(toneLocale);
    	parcel.writeInt(useVideo);
    	parcel.writeInt(useIncomingEarlyMedia);
    	parcel.writeInt(useReconnectAutoVideoAnswer);
    	// The boolean is written as an int: true as 1, false as 0.
    	parcel.writeInt(usePushNotification ? 1 : 0);
    	parcel.writeInt(isReceiveAutoRelogin);
    	parcel.writeInt(systemLoginTimeoutTimer);
    	parcel.writeInt(wifiReconnectTimer);
    	parcel.writeString(ucUser);
    	parcel.writeString(ucPasswd);
    	parcel.writeString(ucAddress);
    	parcel.writeInt(ucPort);
    	parcel.writeInt(id_secondary);
    	parcel.writeString(address_secondary);
    	parcel.writeInt(port_secondary);
    	parcel.writeString(registrarServer_secondary);
    	parcel.writeString(domain_secondary);
    	parcel.writeInt(network_secondary);
    	parcel.writeInt(addressFamily_secondary);
    	parcel.writeInt(useVpn_secondary);
    	parcel.writeInt(register_secondary);
    	parcel.writeInt(incomingTimeoutTimer_secondary);
    	parcel.writeInt(dtmf_info_secondary);
    	parcel.writeInt(protocol_secondary);
    	parcel.writeInt(useSrtp_secondary);
    	parcel.writeString(toneLocale_secondary);
    	parcel.writeInt(useVideo_secondary);
    	parcel.writeInt(useIncomingEarlyMedia_secondary);
    	parcel.writeInt(useReconnectAutoVideoAnswer_secondary);
    	
    	parcel.writeString(address_tertiary);
    	parcel.writeString(address_quaternary);
    	parcel.writeString(address_quinary);
    	parcel.writeString(address_senary);
    	parcel.writeString(address_septenary);
    	parcel.writeString(address_octonary);
    }

    /**
     * SvInfo生成、SvInfo配列を生成するclass
     */
    public static final Parcelable.Creator<SvInfo> CREATOR =
        new Parcelable.Creator<SvInfo>()
    {
        public SvInfo createFromParcel( Parcel in )
        {
            // readFromParcel overwrites all of the new instance's defaults, so the result reflects
            // only the parcel.
            return new SvInfo().readFromParcel(in);
        }
        
        public SvInfo[] newArray( int size )
        {
            // The array starts with null elements.
            return new SvInfo[size];
        }
    };
}
