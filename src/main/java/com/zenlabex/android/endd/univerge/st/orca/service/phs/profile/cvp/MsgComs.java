package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.cvp;

import com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.btcoms.BtComsConstants;

import java.util.Arrays;

public class MsgComs {
	
	// ###############################################################
	// ## Static Fields
	// ###############################################################
	/**	MSG OK */
	public static final int STATUS_MSG_OK = 0;
	/** ACK受信 */
	public static final int STATUS_ACK_OK = 1;
	/** ACK送信 */
	public static final int STATUS_ACK_REC_OK = 2;
	/** ERROR */
	public static final int STATUS_ERROR = 5;
	
	// 送信
	//	送信用送信連番
	private int mSendSeqNo;
	//	送信回数カウンタ
	private int mSendCounter = 1;
	private int mRetryCount = 0;
	//	送信用シーケンス番号  static
	private static int sSendSeuenceNo = 0;
	
	
	// 受信
	//	受信用SEQ番号  static
	private static int sPreviousRecSeqNo = -1;
	//	受信用SEQ番号復旧用  static
	private static int sRecoverRecSeqNo = -1;
	// 重複受信
	private boolean mDuplicateReceive = false;

	// static
	//	送受信待機用オブジェクト
	private static Object msgSynchronize = new Object();
	
	// ###############################################################
	// ## Fields
	// ###############################################################
	
	// メッセージID
	private byte mMsgID;
	
	// 送信データ
	private byte[] mSendData;
	
	// 受信SEQ番号
	private int mRecSeqNo;
	
	// 受信データ
	private byte[] mReceiveData = null;
	
	// この電文に対するデータオブジェクト
	private Object mDataObj = null;

	// この電文のstatus
	private int mStatus = STATUS_MSG_OK;

	
	/** コンストラクタ
	 * 
	 * @param sendData 送信データ（受信の場合はnull）
	 * @param receiveData 受信データ
	 * @param receiveLen 受信データ長さ
	 * @param retryCount リトライ回数
	 */
	public MsgComs(byte[] sendData, byte[] receiveData,int receiveLen,byte retryCount) {
		
		synchronized (msgSynchronize) {

			// STATUSは必ず0から
			mStatus = STATUS_MSG_OK;
			
			// 送信の場合
			if(sendData != null) {
				
				mSendData =  new byte[(sendData.length + 6)];
				mSendCounter += retryCount;
				mRetryCount = retryCount;
				
				
				byte[] cmd_header = "CMD".getBytes();
				
				System.arraycopy(cmd_header, 0, mSendData, 0, 3);
				
				// ACKのためすでに取得されたSEQ番号を取得する
				if(sendData[0] == BtComsConstants.COMS_L2_ACK && sendData[1] == sSendSeuenceNoForAcked
						&& sendData[2] == sSendMsgIdForAcked){
					int sendSeqNo = sSendSeuenceNoForAck & 0xff;
					mSendData[3] = (byte)sendSeqNo;
					mSendSeqNo = sSendSeuenceNoForAck;
				}
				
				// 上記以外
				else{
					// SEQ番号はstaticになっているので、ここでセットしておく
					mSendData[3] = (byte)(sSendSeuenceNo & 0xff);
					mSendSeqNo = sSendSeuenceNo;
					
					// SEQ番号を1加算しておく
					sSendSeuenceNo++;
					// ただし255を超えたときは0に戻す
					if(sSendSeuenceNo > 255){
						sSendSeuenceNo = 0;
					}
				}
				int contentLen = sendData.length;
				
				mSendData[4] = (byte)(0xff & ( contentLen >> 8 ));

				mSendData[5] = (byte)(contentLen & 0xff);
				
				System.arraycopy(sendData, 0, mSendData, 6, contentLen);
				
				mMsgID = sendData[0];

				// メッセージIDが0x7f(ACK)である場合
				if(mMsgID == BtComsConstants.COMS_L2_ACK){
					// このときのシーケンス番号を保存部にセットしておく。
					sSendSeuenceNoForAck = mSendSeqNo;
					sSendSeuenceNoForAcked = sendData[1];
					sSendMsgIdForAcked = sendData[2];
				}
			}
			// 受信の場合
			else {
				
				mReceiveData = receiveData;
				
				// SEQ番号を控えておく
				mRecSeqNo = mReceiveData[0] & 0xff;
				
				// メッセージIDがACKでないことを確認
				if(!isAck(receiveData, receiveLen)){
					// SEQ番号を検査
					if(mRecSeqNo != sPreviousRecSeqNo){
						// 違ったらそのSEQ番号を保存しておく
						setPreviousSeqNo(mRecSeqNo);
					}else{
						// まったく同じSEQ番号を受け取ったら
						// 重複フラグをたてる
						mDuplicateReceive = true;
					}
				}
				
				// メッセージID設定
				mMsgID = mReceiveData[3];
			}
		}
		
	}
	
	private static byte sSendSeuenceNoForAcked;
	private static byte sSendMsgIdForAcked;
	private static int sSendSeuenceNoForAck;

	
	/**
	 * 受信データがACKか
	 * @param rxData 受信データ
	 * @param receiveLen 受信データ長さ
	 * @return ACKの場合true
	 */
	private boolean isAck(byte[] rxData, int receiveLen){
		boolean flag = false;
		if(receiveLen >= 6){
			if(rxData[3] == BtComsConstants.COMT_L2_ACK){
				flag = true;
			}
		}
		return flag;
	}
	
	
	// ###############################################################
	// ## Methods
	// ###############################################################
	
	/** 電文のデータオブジェクトを取得する
	 * @return val	この電文のデータオブジェクト
	 */
	public Object getDataObj() {
		return mDataObj;
	}
	
	/** 電文のメッセージIDを取得する
	 * @return val 電文のメッセージID
	 */
	public byte getMsgID() {
		return mMsgID;
	}
	
	/** 電文の文字列にしたメッセージIDを取得する
	 * @return val	文字列にしたメッセージID
	 */
	public String getMsgIdString(){
		
		String retValue;
		
		retValue = String.format("0x%02x", mMsgID);
		
		return retValue;
	}
	
	/** 送信SEQ番号を返す
	 * @return 送信SEQ番号
	 */
	public int getSendSeqNo() {
		return mSendSeqNo;
	}
	
	public int getRecSeqNo() {
		return mRecSeqNo;
	}
	
	/** 受信データを返す
	 * @return ヘッダ部分を除いた受信データ
	 */
	public byte[] getReceiveDataContents() {
		// ヘッダ部分抜けバージョンに変更
		return Arrays.copyOfRange(mReceiveData, 4, mReceiveData.length);
	}
	
	/** 送信データを返す
	 * @return 送信データ
	 */
	public byte[] getSendData() {
		mSendCounter--;
		return mSendData;
	}
	
	/** データオブジェクトを設定する
	 * @param obj val	設定したいデータオブジェクト
	 */
	public void setDataobj(Object obj) {
		mDataObj = obj;
	}
	

	/** このインスタンスがACKを生成する
	 * @return	生成されたACK
	 */
	public byte[] makeAck() {
		// ACKはこの受信電文のシリアル番号とIDに基づいて生成
		// ACK固定
		//	１バイト目固定
		//	２バイト目SEQ No
		//	３バイト目ID
		byte[] ack = {BtComsConstants.COMS_L2_ACK,(byte)mRecSeqNo,mMsgID};
		return ack;
	}
	
	/** この電文のSTATUSをエラーにする
	 */
	public void setStatusError() {
		mStatus = STATUS_ERROR;
		// 受信用SEQ番号を復旧する
		recoverRecSeqNo();
	}
	
	/** この電文のSTATUSを返す
	 * @return この電文のSTATUS
	 */
	public int getStatus() {
		return mStatus;
	}
	
	/**
	 * 受信用SEQ番号を一つ前の値に復旧する
	 */
	private static void recoverRecSeqNo(){
		synchronized (msgSynchronize) {
			sPreviousRecSeqNo = sRecoverRecSeqNo;
		}
	}
	
	/** 受信用のSEQ番号をセットする
	 * 
	 * @param seqNo		シーケンス番号
	 */
	private static void setPreviousSeqNo(int seqNo){
		sRecoverRecSeqNo = sPreviousRecSeqNo;
		sPreviousRecSeqNo = seqNo;
	}
	
	/** 送信用のSEQ番号をセットする
	 * 
	 * @param seqNo シーケンス番号
	 */
	private static void setSendSequenceNo(int seqNo){
		sSendSeuenceNo = seqNo;
		sRecoverRecSeqNo = -1;
		sPreviousRecSeqNo = -1;
	}

	public int getRetryCount() {
		return mRetryCount;
	}

	public int getSendCounter() {
		return mSendCounter;
	}
	
	public boolean isDuplicateReceive(){
		return mDuplicateReceive;
	}

}
