/*
 * Builds outgoing command frames for the connected device and parses its incoming notifications
 * and responses. Each request method fills a byte array whose first byte is a BtComsConstants
 * command code and hands it to PhsManager.writeCmd. Each on* handler reads the received contents
 * from a MsgComs, updates a status flag or the shared confSyncInfo, attaches any parsed object
 * with setDataobj, and returns a BC_ status code. The static interface version is set by the two
 * version handlers. It gates what requestBcSetting sends and which fields BtComsMissedCalledInfo
 * expects, so the version exchange has to come before either is used.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms;

import com.zenlabex.android.endd.univerge.st.orca.service.phs.PhsManager;
import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp.MsgComs;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * [COM'S Profile]の信頼性向上情報管理
 */
public class BtComsMiscellaneous {

    private PhsManager mPhsManager;
    /**
     * Set to null by reset and onAllOver; nothing in this class assigns it a value.
     */
    BtComsFwDownload    fwDownload;
    
    /*! インターフェースバージョン */
    public static int  sInterfaceVersion;
    
    /**
     * These four flags follow one rule in their handlers: true only when the first received byte
     * equals 1, false for any other value, and unchanged when the contents are empty.
     */
    boolean lowBat = false;         // 電池残量低下アラートステータス
    boolean phsQualityAlarm;        // 通信品質低下警報
    boolean soSelResult = false;    // 発着信先選択結果
    boolean soWriteResult = false;  // 発着信先書き込み結果
    
    /**
     * One instance is shared by onResponseUiConfSync, onResponseUiPhsStatus and
     * onResponseUiSoStart, and each of them passes this same object to setDataobj on success.
     */
    BtComsConfSyncInfo confSyncInfo = new BtComsConfSyncInfo(); // 設定/状態通知用コンテナ
    
    /**
     * UTC時刻を年(2バイト)・月・日・時・分・秒の7バイトに変換する
     * @param bcTime 時刻(0:現在時刻)
     */
    static byte[] encodeTime(long bcTime) {
        // Calendar.getInstance starts at the current time, so a bcTime of 0 encodes now; the zone
        // is set to UTC before any field is read, so the bytes are UTC whatever the device zone
        // is.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (bcTime != 0) {
                cal.setTimeInMillis(bcTime);
        }
        // The year goes out big-endian in two bytes, the form BtComsMissedCalledInfo reads back as
        // high * 256 + low. Calendar months count from 0, so 1 is added before the mask (addition
        // binds tighter than &), and January is sent as 1.
        int year = cal.get(Calendar.YEAR);
        byte[] times = new byte[] {
                (byte)(year>>8 & 0xFF), (byte)(year & 0xFF),
                (byte)(cal.get(Calendar.MONTH) + 1 & 0xFF),
                (byte)(cal.get(Calendar.DATE) & 0xFF),
                (byte)(cal.get(Calendar.HOUR_OF_DAY) & 0xFF),
                (byte)(cal.get(Calendar.MINUTE) & 0xFF),
                (byte)(cal.get(Calendar.SECOND) & 0xFF)
        };
        return times;
    }
    
    void reset() {
        clearFwDownload();
    }
    
    void clearFwDownload() {
        fwDownload = null;
    }

    /**
     * Called by the firmware download when it has finished; the download state is dropped.
     */
    void onAllOver() {
        clearFwDownload();
    }
    
    public BtComsMiscellaneous(PhsManager phsManager) {
        mPhsManager = phsManager;
    }

    /**
     * @return インターフェースバージョン
     */
    public static int getInterfaceVersion() {
        return sInterfaceVersion;
    }
    
    /**
     * プッシュボタン通知(最大1バイト)
     * @param results
     */
    public void indicateBcPushButton(byte[] results) {
        // Only the first byte of results is ever sent; an empty array gives a two-byte frame of
        // command and a zero length.
        int len = results.length;
        if (len > 1)
            len = 1;
        
        // Frame layout is command code, payload length, payload.
        byte[] data = new byte[len + 2];
        data[0] = BtComsConstants.INDICATE_BC_KEY_PAD_FACIRITY;
        data[1] = (byte)(len & 0xFF);
        System.arraycopy(results, 0, data, 2, len);
        mPhsManager.writeCmd(data, true);
    }

    /**
     * @return lowBat 電池残量低下アラートステータス
     */
    public boolean isLowBat() {
        return lowBat;
    }

    /**
     * @return phsQualityAlarm 通信品質低下警報
     */
    public boolean isPhsQualityAlarm() {
        return phsQualityAlarm;
    }

    /**
     * @return soSelResult 発着信先選択結果
     */
    public boolean isSoSelResult() {
        return soSelResult;
    }

    /**
     * @return soWriteResult 発着信先書き込み結果
     */
    public boolean isSoWriteResult() {
        return soWriteResult;
    }

    /**
     * Empty contents return BC_FORMAT_ERROR and leave lowBat as it was.
     */
    public int onIndicateUiLowBat(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        if (contents.length > 0) {
            ec = BtComsConstants.BC_OK;
            lowBat = (contents[0] == 1);
        }
        return ec;
    }
    
    /**
     * A new holder is built for each message, so records from earlier notifications never pile up.
     * The parser's result replaces the initial error code, and the holder is attached only on
     * BC_OK.
     */
    public int onIndicateUiMissedCall(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        BtComsMissedCalledInfo mcInfo = new BtComsMissedCalledInfo();
        ec = mcInfo.parseMissedCalls(contents);
        if (ec == BtComsConstants.BC_OK) {
                msgComs.setDataobj(mcInfo);
        }
        return ec;
    }
    
    /**
     * BCからの通知に対して応答しない
     */
    public int onIndicateUiReset(MsgComs msgComs) {
        // Always reports success without reading the contents.
        return BtComsConstants.BC_OK;
    }
    
    public int onReportUiPhsQuality(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        if (contents.length > 0) {
            ec = BtComsConstants.BC_OK;
            phsQualityAlarm = (contents[0] == 1);
        }
        return ec;
    }
    
    /**
     * A pushed status report is parsed exactly like a status response, into the same confSyncInfo.
     */
    public int onReportUiPhsStatus(MsgComs msgComs) {
        return onResponseUiPhsStatus(msgComs);
    }
    
    /**
     * テスト情報(70バイト固定)
     */
    public int onReportUiTestInfo(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        // On success the raw array itself is attached, unparsed.
        if (contents.length == 70) {
                ec = BtComsConstants.BC_OK;
                msgComs.setDataobj(contents);
        }
        return ec;
    }

    public int onResponseUiConfSync(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        // parseSyncInfo alone decides the result; the initial BC_FORMAT_ERROR is always
        // overwritten.
        ec = confSyncInfo.parseSyncInfo(contents);
        if(ec == BtComsConstants.BC_OK) {
            msgComs.setDataobj(confSyncInfo);
        }
        return ec;
    }

    public int onResponseUiPhsStatus(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        ec = confSyncInfo.parseStatus(contents);
        if(ec == BtComsConstants.BC_OK) {
            msgComs.setDataobj(confSyncInfo);
        }
        
        return ec;
    }

    /**
     * Never fails: the raw contents are attached as they arrive, even when empty.
     */
    public int onResponseUiSetting(MsgComs msgComs) {
        int ec = BtComsConstants.BC_OK;
        byte[] contents = msgComs.getReceiveDataContents();
        msgComs.setDataobj(contents);
        return ec;
    }

    public int onResponseUiSoSelect(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        if (contents.length > 0){
            ec = BtComsConstants.BC_OK;
            soSelResult = (contents[0] == 1);
        }
        return ec;
    }

    public int onResponseUiSoStart(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        // Only a negative result from parseSoBoxNames counts as failure; zero or positive is
        // success.
        if (confSyncInfo.parseSoBoxNames(contents) < 0) {
            ec = BtComsConstants.BC_FORMAT_ERROR;
        }else{
            ec = BtComsConstants.BC_OK;
            msgComs.setDataobj(confSyncInfo);
        }
        
        return ec;
    }
    
    public int onResponseUiSoWrite(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        if (contents.length > 0){
            ec = BtComsConstants.BC_OK;
            soWriteResult = (contents[0] == 1);
        }
        return ec;
    }
    
    /**
     * Empty contents return BC_VERSION_ERROR, not BC_FORMAT_ERROR. Otherwise the first byte, read
     * unsigned as 0 to 255, becomes the static version shared by every instance.
     */
    public int onVersionRequest(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        if (contents.length > 0){
            ec = BtComsConstants.BC_OK;
            sInterfaceVersion = contents[0] & 0xFF;;
        } else{
            ec = BtComsConstants.BC_VERSION_ERROR;
        }
        return ec;
    }
    
    /**
     * Handled the same way as onVersionRequest; either direction of the exchange sets the same
     * static version.
     */
    public int onVersionResponse(MsgComs msgComs) {
        int ec = BtComsConstants.BC_FORMAT_ERROR;
        byte[] contents = msgComs.getReceiveDataContents();
        if (contents.length > 0){
            ec = BtComsConstants.BC_OK;
            sInterfaceVersion = contents[0] & 0xFF;
        } else{
            ec = BtComsConstants.BC_VERSION_ERROR;
        }
        return ec;
    }
    
    public void requestBcAntenna(){
        byte[] data = new byte[1];
        data[0] = BtComsConstants.REQUEST_BC_ANTENNA_SEARCH;
        mPhsManager.writeCmd(data, true);
    }
    
    /**
     * @param time 同期・差分抽出時刻(0:現在時刻)
     */
    public void requestBcConfSync(long time){
        // The frame is 9 bytes: command, a zero byte, then the seven UTC time bytes from
        // encodeTime. Passing 0 sends the current time.
        byte[] times = encodeTime(time);
        byte[] data = new byte[2 + times.length];
        data[0] = BtComsConstants.REQUEST_BC_CONF_SYNC;
        data[1] = 0;
        System.arraycopy(times, 0 ,data, 2, times.length);
        mPhsManager.writeCmd(data, true);
    }
    
    public void requestBcPhsStatus(){
        byte[] data = new byte[1];
        data[0] = BtComsConstants.REQUEST_BC_PHS_STATUS;
        // The only request here that passes false as the second writeCmd argument.
        mPhsManager.writeCmd(data, false);
    }
    
    public void requestBcResetRequest(){
        byte[] data = new byte[1];
        data[0] = BtComsConstants.REQUEST_BC_RESET;
        mPhsManager.writeCmd(data, true);
    }
    
    /**
     * BC設定要求(インターフェースバージョン12超のみ送信)
     * @param enable
     * @param deviceInfo 設定データ
     * @param deviceInfoLen 設定データの長さ(最大10)
     */
    public void requestBcSetting(boolean enable, byte[] deviceInfo, int deviceInfoLen){
        // The frame is always 12 bytes: command, enable flag, and a 10-byte area. Bytes beyond
        // deviceInfoLen stay zero, and all ten stay zero when deviceInfo is null.
        byte[] data = new byte[12];
        data[0] = BtComsConstants.REQUEST_BC_SETTING;
        data[1] = (enable ? (byte)0x01 : 0x00);
        if(deviceInfoLen > 10) {
            deviceInfoLen = 10;
        }
        if(deviceInfo != null) {
            System.arraycopy(deviceInfo, 0, data, 2, deviceInfoLen);
        }
        // The frame is built either way but is written only when the interface version exceeds 12.
        // At 12 or below, including 0 before any version exchange, nothing is sent and the void
        // method gives no sign of it.
        if (getInterfaceVersion() > 12) {
            mPhsManager.writeCmd(data, true);
        }
    }
    
    /**
     * 発着信先の選択
     * @param which 発着信先 SO BOX No
     */
    public void requestBcSoSelect(int which){
        byte[] data = new byte[2];
        data[0] = BtComsConstants.REQUEST_BC_SO_SELECT;
        // Only the low 8 bits of which are sent, so 256 goes out as 0.
        data[1] = (byte)(which & 0xFF);
        mPhsManager.writeCmd(data, true);
    }
    
    /**
    * 発着信先一覧の取得
    */
    public void requestBcSoStart(){
        byte[] data = new byte[1];
        data[0] = BtComsConstants.REQUEST_BC_SO_START;
        mPhsManager.writeCmd(data, true);
    }
    
    /**
    * 発着信先の設定
    * @param which 発着信先 SO BOX No
    * @param name 記録名
    * @param number 記録番号(4バイト)
    */
    public void requestBcSoWrite(int which, String name, String number){
        // String.getBytes uses the platform default charset, so nameLen can be larger than
        // name.length().
        byte[] nameBytes = (name == null) ? new byte[0] : name.getBytes();
        int nameLen = nameBytes.length;
        // For example, a name that encodes to 5 bytes gives a 12-byte frame, with the number in
        // bytes 8 to 11.
        byte[] data = new byte[1 + 1 + 1 + nameLen + 4];    // command + which + name length + name + number
        Arrays.fill(data, (byte)0x00);
        data[0] = BtComsConstants.REQUEST_BC_SO_WRITE;
        data[1] = (byte)(which & 0xFF);
        data[2] = (byte)nameLen;
        if (nameLen > 0) {
                // The length byte and the copy use the encoded byte count of the name.
                System.arraycopy(nameBytes, 0, data, 3, nameLen);
        }
        
        // A null or empty number leaves the last four bytes zero; otherwise only the first four
        // encoded bytes are copied.
        if (!( number == null || number.length() == 0 )) {   // optional
                System.arraycopy(number.getBytes(), 0, data, 3 + nameLen , 4);
        }
        mPhsManager.writeCmd(data, true);
    }
    
    /**
     * テストコマンド要求
     * @param type テストコマンドタイプ
     * @param deviceInfo 各種設定コマンド(最大255バイト)
     */
    public void requestBcTestCommand(int type, byte[] deviceInfo){
        // The payload is capped at 255 so its length fits the single length byte. A 300-byte
        // deviceInfo sends its first 255 bytes in a 258-byte frame, and null sends a 3-byte frame
        // with length 0.
        int deviceInfoLen = 0;
        if(deviceInfo != null) {
            deviceInfoLen = deviceInfo.length;
            if(deviceInfoLen > 255) {
                deviceInfoLen = 255;
            }
        }
        byte[] data = new byte[1 + 2 + deviceInfoLen];
        data[0] = BtComsConstants.REQUEST_BC_TEST_COMMAND;
        data[1] = (byte)(type & 0xFF);
        data[2] = (byte)(deviceInfoLen & 0xFF);
        if(deviceInfo != null) {
            System.arraycopy(deviceInfo, 0, data, 3, deviceInfoLen);
        }
        mPhsManager.writeCmd(data, true);
    }
    
    /**
     * BC状態確認モードの変更
     * @param enable テストモード
     */
    public void requestBcTestMode(boolean enable){
        byte[] data = new byte[2];
        data[0] = BtComsConstants.REQUEST_BC_TEST_MODE;
        data[1] = (enable ? (byte)0x01 : 0x00);
        mPhsManager.writeCmd(data, true);
    }
    
    /**
     * バージョンの要求
     */
    public void versionRequest(){
        // versionRequest and versionResponse send the same COM_S_VERSION payload and differ only
        // in the command code.
        byte[] com_version = BtComsConstants.COM_S_VERSION;
        byte[] data = new byte[1 + com_version.length];
        data[0] = BtComsConstants.VERSION_REQUEST;
        System.arraycopy(com_version, 0, data, 1, com_version.length);
        mPhsManager.writeCmd(data, true);
    }
    
    /**
     * バージョンの返信
     */
    public void versionResponse(){
        byte[] com_version = BtComsConstants.COM_S_VERSION;
        byte[] data = new byte[1 + com_version.length];
        data[0] = BtComsConstants.VERSION_RESPONSE;
        System.arraycopy(com_version, 0, data, 1, com_version.length);
        mPhsManager.writeCmd(data, true);
    }
}
