package com.zenlabex.android.endd.univerge.st.orca.service.main;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.zenlabex.android.endd.univerge.st.orca.service.common.customview.OrcaWebView;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.sip.ISipController;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class StatesManager {

	//親のマネージャークラス
	StatesManager parentStatesManager = null;

	//Profileマネージャー
	ProfileManager profileManager = null;
	//通話機能マネージャー
	CallHistoryManager callHistoryManager = null;

	ConcurrentHashMap sessionMap = new ConcurrentHashMap();
	
	//Sip機能コントローラー
	ISipController sipController = null;

	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	iMeRuLogger wifiScanLogger = iMeRuLogger.getLogger("WI-FI_SCAN");

	//現在アクティブな通話
	public TelephoneState activeTelState = null;

	BusyToneStopThread busyToneStopThread = null;
	ImRingtoneStopThread imRingtoneStopThread = null;

	long timestamp = 0L;

	//DTMFスレッドの停止フラグ
	boolean dtmfApiStopped = false;
	//送信待ちのDTMF
	LinkedList dtmfApiEventQueue = null;
	//DTMFキューのロック
	Object dtmfApiLock = null;

	/**
	 * The Handler is bound to the Looper of the thread that constructs StatesManager. Constructing
	 * it on a thread without a Looper throws.
	 */
	private final Handler mainHandler = new Handler();
	
	View chatView = null;
	String incomingImIndex = null;
	boolean incomingImChatting = false;

	
	class SphereCallIdUpdate {
		int callId;
		int newCallId;
		int sphereCallIdNew;
		
		public SphereCallIdUpdate() {
			
		}
		
		public SphereCallIdUpdate(int callId, int newCallId, int sphereCallIdNew) {
			this.callId = callId;
			this.newCallId = newCallId;
			this.sphereCallIdNew = sphereCallIdNew;
		}
	}
	
	
	//DTMFのＡＰＩ
	private class DtmfApiThread extends Thread {
		
		@Override
		public void run() {
			super.run();
	
			logger.t("<DTMF> Start");
			
			String buffer = "";
			
			while (dtmfApiStopped != true) {
				
				while (true) {
					//ないときはデキュー
					buffer = "";
					synchronized (dtmfApiLock) {
						try {
							if (dtmfApiEventQueue.size() > 0) {
								buffer = (String)dtmfApiEventQueue.poll();
							}
						} catch (Exception e) {
							logger.e("<DTMF> poll error", e);
						}
					}
					
					if (isStringNullOrEmpty(buffer) == false) {
		
						if (",".equals(buffer)) {
							//２秒停止させる。
							try {
								// A "," entry is a 2-second pause, after which the next entry is
								// polled. If interrupted, the pause is cut short and the thread
								// falls through to the wait step.
								Thread.sleep(2000);
								continue;
							} catch (InterruptedException e) {
								//割り込み時は待機へ進む
							}
						}
						else {
							//DTMFのＡＰＩを実行する。
							if (null != sipController) {
								
								// When dialType is 2 or dtmf_info is 1, the digit is consumed
								// without being sent.
								if (activeTelState.dialType != 2 && profileManager.loginProfileData.v.dtmf_info != 1) {
									
									try {
										int ret = sipController.sendDTMF(activeTelState.callID, buffer);
										if (ret != 0) {
											logger.e("sip sendDtmf error [" + ret + "]");
										}
									} catch (RemoteException e) {
										logger.e("sip sendDtmf error [" + e.getMessage() + "]");
									}
								}
								
							}
							continue;
						}
					}

					try {

	    				synchronized (dtmfApiLock) {
	    					//ない場合は待つ
		    				if (dtmfApiEventQueue.size() <= 0) {
		    					// Waits only while the queue is empty, checked under dtmfApiLock,
		    					// so anything that enqueues must add to the queue and notify while
		    					// holding dtmfApiLock. Otherwise the wake-up can be missed.
		    					dtmfApiLock.wait();
		    				}
	    				}
						
					} catch (InterruptedException e) {
						logger.e("<DTMF> wait error [" + e.getMessage() + "]");
					}
					// Goes back to the outer loop only after a wake-up, so dtmfApiStopped is
					// re-checked only then. A stop request needs a notify or an interrupt to take
					// effect.
					break;
				}
				
			}//while

			
			//実行リストを、完全停止
			dtmfApiEventQueue = null;
			
			//終了
			logger.t("<DTMF> End");
		}	
	}

	//--------------------------------------------
	// IncomingImイベント
	// inUCからの着信イベント(JavaScriptInterface)から呼ばれる
	//--------------------------------------------
	class JSInterface
	{
		private final iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
		private OrcaWebView webView;

		public JSInterface(OrcaWebView webView)
		{
			this.webView = webView;
		}

		@JavascriptInterface
		public void notifyIncomingImOfInUC(String rawImData)
		{
			logger.t("*** IncomingIm Start. ***");
			logger.t(rawImData);

			try {
				// A single object is wrapped so both forms parse: {"from":...} becomes
				// [{"from":...}]. Only the first element is read.
				final String json = rawImData.indexOf("[") == 0 ? rawImData : "[" + rawImData + "]" ;

				InUCRawImData rawDataObj = new InUCRawImData();

				JSONArray jar=new JSONArray(json);
				rawDataObj.from = jar.getJSONObject(0).getString("from");
				rawDataObj.message = jar.getJSONObject(0).getString("message");
				rawDataObj.index = jar.getJSONObject(0).getString("index");
				rawDataObj.isChatting = jar.getJSONObject(0).getString("isChatting").equals("true");

				// Both fields are assigned only after all four keys parse, so a missing key or bad
				// JSON leaves the previous values untouched.
				incomingImIndex = rawDataObj.index;
				incomingImChatting = rawDataObj.isChatting;

				if (chatView != null && incomingImChatting) {
					chatView.getVisibility();
				}
			}
			catch(Exception e) {
				logger.e(e);
			}

			logger.t("*** IncomingIm End. ***");
		}

		@JavascriptInterface
		public void notifyLogoutOfInUC()
		{
			logger.t("*** Logout Start. ***");
			// The WebView calls are posted to mainHandler instead of run on the JavaScript-bridge
			// thread. "Logout End" is therefore logged before they run.
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {

					try {
						logger.t("*** loadUrl Start. *** [" + webView.getUrl() + "]");

						webView.clearCache(true);
						webView.clearHistory();
					    webView.clearFormData();

						webView.loadUrl("file:///android_asset/inuc_logout.html");
						logger.t("*** loadUrl End. *** [" + webView.getUrl() + "]");
					}
					catch (Exception e) {
						logger.e("*** Logout ***", e);
					}
				}// run()
			});
			logger.t("*** Logout End. ***");
		}

	}

	//Wi-Fi接続のリトライ用スレッド
	private class RetryWifiConnectThread extends Thread {
		
		//停止秒数
		public int time = 60*1000;
		
		@Override
		public void run() {
			super.run();
	
			// A time of -1 skips the wait. An interrupt ends the wait early and the retry still
			// runs.
			if (-1 != time) {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					wifiScanLogger.e("sleep error [" + e.getMessage() + "]");
				}
			}
			
			wifiScanLogger.t("_/_/_/_/_/_/_/_/_/_/_/_/_/ [Retry Wi-Fi Connect Timer Expired.] _/_/_/_/_/_/_/_/_/_/_/_/_/");
                
			WifiConnect();
			
			//スレッドの解除
			releaseRetryConnect();
		}	
	}
	
	//Relogin用スレッド
	//sendonlyの引数で、 true = SIP登録のみ     false=最初からを判定して処理します。
	private class ReloginThread extends Thread {
		
		//停止秒数
		public int time = 60*1000;
		public int profileId = 0;
		public boolean sendonly = false;
		
		@Override
		public void run() {
			super.run();
            logger.t("[RE_LOGIN] ReloginThread run()...");
			if (-1 != time) {
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					logger.e("sleep error [" + e.getMessage() + "]");
				}
			}

		    logger.t("[RE_LOGIN] _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/ [Relogin Timer Expired.] _/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/ [" + sendonly + "]");
            
		    // rst stays 0 on the full-relogin path and when registration throws, so a failure is
		    // reported only for a non-zero registration result.
		    int rst = 0;
		    
		    try {
			    if (sendonly != true) {
					logger.t("[RE_LOGIN] 最初から");
					autoRelogin(0);

			    }
			    else {
					//SIP登録を行います。
					logger.t("[RE_LOGIN] sip registration Start.");
			    	rst = sipController.registration(true);
			    }
		    }
		    catch (Exception e) {
		    	logger.e("[RE_LOGIN] ", e);
		    }
		    
			//SIP登録がエラーの場合は、SystemLogin resultで不具合を返す。
			if (sendonly == true && rst != 0) {
				
				logger.e("[RE_LOGIN] sip registration error [" + rst + "]");
				systemLoginResult(1, profileManager.loginProfileData.v.register, false);
				
			}

		}	
	}
}
