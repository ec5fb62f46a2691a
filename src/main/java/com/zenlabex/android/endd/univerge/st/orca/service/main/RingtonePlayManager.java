/*
 * Plays ringtones through one shared MediaPlayer on the ring stream. It resolves a ringtone title
 * against the RingtoneManager cursor and, when ModelInfo.isSharpTone() is true, also against
 * system ringtone files listed by MediaStore. initialize must run before any start, stop or
 * isRingtoneStarted call, because it creates the lock object those methods synchronize on;
 * uninitialize stops playback and drops the lock. Each start method first stops and releases any
 * player it still holds, so one sound plays at a time. getRingtoneList builds the indexed title
 * list whose names the start methods match.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RingtonePlayManager {
	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	private MainController mainCtrl = null;
	iMeRuLogger logger = iMeRuLogger.getLogger("MainController");
	RingtoneManager ringtoneManager = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * 0 after startRingtone or startGroupCallRingtone and 1 after startRingtoneIm starts playback;
	 * startRingtoneIm will not interrupt a player while this is 0.
	 */
	int playState = 0;
	Object lock = null;
	Thread thread = null;
	/**
	 * Milliseconds that stopRingtone sleeps between stop and release; setAudioRescueProcessD
	 * changes it, and 0 or less skips the wait.
	 */
	int releaseDelay = 100;
	/**
	 * Cleared by stopRingtone after a successful stop and by uninitialize.
	 */
	String ringtoneCallId = null;


	/**
	 * RingtonePlayManager constructor.
	 * @param mainCtrl MainController
	 */
	public RingtonePlayManager(MainController mainCtrl) {
		this.mainCtrl = mainCtrl;
	}

	/*
	 * 初期化処理
	 * @return int SUCCESS
	 */
	public int initialize() {
		if (ringtoneManager == null) {
			ringtoneManager = new RingtoneManager(mainCtrl.getApplicationContext());
		}
		// A new lock is made on each call; synchronizing on the null lock before initialize or
		// after uninitialize throws NullPointerException.
		lock = new Object();
		return SUCCESS;
	}

	/*
	 * 終了処理
	 * @return int SUCCESS
	 */
	public int uninitialize() {
		if (mediaPlayer != null) {
			stopRingtone();
		}
		lock = null;
		ringtoneManager = null;
		ringtoneCallId = null;
		return SUCCESS;
	}

	/**
	 * 着信通知着信音設定
	 * @param ringtoneUri 着信音名
	 * @param failIfNotFound 着信音が見つからない場合はエラーを返す
	 * @return ret SUCCESS, -1, -2147481855
	 */
	public int startRingtone(String ringtoneUri, boolean failIfNotFound) {
		return startRingtone(ringtoneUri, failIfNotFound, false);
	}

	/**
	 * 着信通知着信音設定
	 * @param ringtoneUri 着信音名または URI
	 * @param failIfNotFound 着信音が見つからない場合はエラーを返す
	 * @param playUri ringtoneUri を URI として再生する
	 * @return ret SUCCESS, -1, -2147481855
	 */
	public int startRingtone(String ringtoneUri, boolean failIfNotFound, boolean playUri) {
		if (mediaPlayer != null) {
			stopRingtone();
		}

		int ret;
		int cnt = 0;
		int idx = -1;
		boolean sharpTone = ModelInfo.isSharpTone();
		String mediastore = null;
		// The title lookup runs only for a non-empty name that is not a URI and not the default
		// label; otherwise idx stays -1, the result is SUCCESS, and the default ringtone URI or
		// the parsed URI is played.
		if (ringtoneUri.length() > 0 && (!playUri) && (!ringtoneUri.equals("既定の着信音"))) {
			ret = SUCCESS;
			Cursor cursor = ringtoneManager.getCursor();
			// idx becomes the zero-based cursor row whose column 1 equals the name, e.g. a match
			// on the third row gives 2, which getRingtoneUri(idx) later turns into a URI.
			while (cursor.moveToNext()) {
				if (ringtoneUri.equals(cursor.getString(1))) {
					idx = cnt;
					break;
				}
				cnt++;
			}
			if (sharpTone) {
				ArrayList<MediaStoreList> list = getMediaStoreList();
				if (list != null) {
					for (MediaStoreList media : list) {
						if (ringtoneUri.equals(media.title)) {
							mediastore = media.path;
							break;
						}
					}
				}
			}
			// With no match in either source the default ringtone still plays but the no-ringtone
			// error is returned, unless failIfNotFound returns it before the player is touched.
			if ((idx < 0) && (mediastore == null)) {
				// 着信音が見つからない場合は既定の着信音を鳴らす
				ret = MainControllerInfo.ERROR_INCOMING_NO_RINGTONE;
				if (failIfNotFound) {
					return MainControllerInfo.ERROR_INCOMING_NO_RINGTONE;
				}
			}
		} else {
			ret = SUCCESS;
		}
		synchronized (lock) {
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
			}
			Uri ringtoneUriData;
			if (playUri) {
				ringtoneUriData = Uri.parse(ringtoneUri);
			} else {
				if (idx < 0) {
					ringtoneUriData = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				} else {
					ringtoneUriData = ringtoneManager.getRingtoneUri(idx);
				}
			}
			try {
				// A MediaStore match takes precedence over a cursor match, and its file path is
				// handed to the player directly.
				if(mediastore == null){
					mediaPlayer.setDataSource(mainCtrl.getApplicationContext(),
							ringtoneUriData);
				}else{
					mediaPlayer.setDataSource(mediastore);
				}
			} catch (Exception e) {
				logger.e("ringtone data set error ["
						+ e.getMessage() + "]", e);
				return -1;
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			try {
				mediaPlayer.prepare();
			} catch (Exception e) {
				logger.e("ringtone prepare error ["
						+ e.getMessage() + "]", e);
				return -1;
			}
			// Loops until stopRingtone is called.
			mediaPlayer.setLooping(true);
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			logger.t("ringtone start. [" + ringtoneUri + "]");
		}
		playState = 0;
		return ret;
	}

	/**
	 * Plays once without looping: if StringHelper.isNotNullAndNone rejects the name, the default
	 * notification sound is used; otherwise the asset groupCallRingTone/<name>.wav is opened, e.g.
	 * name A reads groupCallRingTone/A.wav.
	 */
	public int startGroupCallRingtone(String groupCallRingtone) {
		logger.t("startGroupCallRingtone name[" + groupCallRingtone + "]");
		if (mediaPlayer != null) {
			stopRingtone();
		}

		synchronized (lock) {
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
			}
			try {
				if (!StringHelper.isNotNullAndNone(groupCallRingtone)) {
					Uri ringtoneUriData = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					mediaPlayer.setDataSource(mainCtrl.getApplicationContext(),
							ringtoneUriData);
				} else {
					AssetFileDescriptor afd = mainCtrl.getApplicationContext().getAssets().openFd("groupCallRingTone/" + groupCallRingtone + ".wav");
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				}
			} catch (Exception e) {
				logger.e("ringtone data set error ["
						+ e.getMessage() + "]", e);
				return -1;
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			try {
				mediaPlayer.prepare();
			} catch (Exception e) {
				logger.e("ringtone prepare error ["
						+ e.getMessage() + "]", e);
				return -1;
			}
			mediaPlayer.setLooping(false);
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
			logger.t("ringtone start. [" + groupCallRingtone + "]");
		}
		playState = 0;
		return SUCCESS;
	}

	/**
	 * 着信音設定
	 * @param ringtoneName 着信音名
	 * @return 再生時間、FAIL（再生中）、-1（エラー）
	 */
	public int startRingtoneIm(String ringtoneName, boolean play, boolean start) {
		if (mediaPlayer != null) {

			if (playState == 0) {
				return FAIL;
			}else{
				stopRingtone();
			}
		}

		int cnt = 0;
		int idx = -1;
		boolean sharpTone = ModelInfo.isSharpTone();
		String mediastore = null;
		if (ringtoneName.length() > 0 && !ringtoneName.equals("既定の着信音")) {

			Cursor cursor = ringtoneManager.getCursor();
			while (cursor.moveToNext()) {

				if (ringtoneName.equals(cursor.getString(1))) {
					idx = cnt;
					break;
				}
				cnt++;
			}

			if (sharpTone) {
				ArrayList<MediaStoreList> list = getMediaStoreList();
				if (list != null) {
					for (MediaStoreList media : list) {
						if (ringtoneName.equals(media.title)) {
							mediastore = media.path;
							break;
						}
					}
				}
			}
		}

		synchronized (lock) {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}

			Uri ringtoneUriData;

			if (idx < 0) {
				ringtoneUriData = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			} else {
				ringtoneUriData = ringtoneManager.getRingtoneUri(idx);
			}

			try {
				if (mediastore == null) {
					mediaPlayer.setDataSource(mainCtrl.getApplicationContext(),
							ringtoneUriData);
				} else {
					mediaPlayer.setDataSource(mediastore);
				}
			} catch (Exception e) {
				logger.e("ringtone data set error ["
						+ e.getMessage() + "]", e);
				// Here a failure releases the player and clears the field, so isRingtoneStarted
				// then reports false.
				mediaPlayer.release();
				mediaPlayer = null;
				return -1;
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			try {
				mediaPlayer.prepare();
			} catch (Exception e) {
				logger.e("ringtone prepare error ["
						+ e.getMessage() + "]", e);
				mediaPlayer.release();
				mediaPlayer = null;
				return -1;
			}

			if (!play) {
				mediaPlayer.setLooping(false);
			} else {
				mediaPlayer.setLooping(true);
			}

			int duration = mediaPlayer.getDuration();
			if (start) {
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				playState = 1;
				logger.t("ringtone start. [" + ringtoneName + "]");
			} else {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			return duration;
		}
	}

	/**
	 * 着信音停止
	 * @return int SUCCESS
	 */
	public int stopRingtone() {
		// Stop errors are logged and release is still attempted; the field is nulled only if
		// release does not throw.
		synchronized (lock) {
			if (mediaPlayer != null) {
				try {
					mediaPlayer.stop();
					logger.t("ringtone stop");
					ringtoneCallId = null;
				} catch (Exception e) {
					logger.e("ringtone stop error", e);
				}
				if (releaseDelay > 0) {
					try {
						Thread.sleep(releaseDelay);
					} catch (Exception e) {
						logger.e(
								"ringtone release wait error", e);
					}
					logger.i("ringtone release wait end");
				}
				try {
					mediaPlayer.release();
					logger.i("ringtone release");
					mediaPlayer = null;
				} catch (Exception e) {
					logger.e("ringtone release error", e);
				}
			}
			return SUCCESS;
		}
	}

	/**
	 * 音声解放ディレイ設定
	 * @param delay delay
	 * @return init SUCCESS
	 */
	public int setAudioRescueProcessD(int delay) {
		releaseDelay = delay;
		return SUCCESS;
	}

	/**
	 * Reports whether a player object is held, not whether audio is audible.
	 */
	public boolean isRingtoneStarted() {
		synchronized (lock) {
			if (mediaPlayer != null) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * APLLICATION層Call-IDセット
	 * @param cid call id
	 */
	public void setRingtoneCallID(String cid) {
		ringtoneCallId = cid;
	}

	/**
	 * APLLICATION層Call-IDゲット
	 * @return call id
	 */
	public String getRingtoneCallID() {
		return ringtoneCallId;
	}

	/**
	 * Index 0 is a blank entry, then the cursor titles, then (sharp tone only) the MediaStore
	 * titles, each id equal to its array index; e.g. 3 cursor rows and 2 media files give size 6
	 * with ids 0 to 5.
	 */
	public RingtoneList[] getRingtoneList() {
		boolean sharpTone = ModelInfo.isSharpTone();
		ArrayList<MediaStoreList> mediaList = null;
		if (sharpTone) {
			mediaList = getMediaStoreList();
		}

		Cursor cursor = ringtoneManager.getCursor();
		int size = 1 + cursor.getCount();
		if (sharpTone) {
			if(mediaList != null){
				size += mediaList.size();
			}
		}
		RingtoneList[] ringtone = new RingtoneList[size];
		int cnt = 0;

		ringtone[cnt] = new RingtoneList();
		ringtone[cnt].id = cnt;
		ringtone[cnt].name = "";

		while (cursor.moveToNext()) {

			cnt++;
			ringtone[cnt] = new RingtoneList();
			ringtone[cnt].id = cnt;
			ringtone[cnt].name = cursor.getString(1);
		}

		if (sharpTone) {
			if(mediaList != null){
				for(MediaStoreList list : mediaList){
					cnt++;
					ringtone[cnt] = new RingtoneList();
					ringtone[cnt].id = cnt;
					ringtone[cnt].name = list.title;
				}
			}
		}
		return ringtone;
	}

	static class MediaStoreList {
		String title = null;
		String path = null;

		public MediaStoreList() {}
	}

	/**
	 * Orders entries by title with String.compareTo, so titles sort case-sensitively.
	 */
	class MediaStoreComparator implements Comparator<MediaStoreList> {
		@Override
		public int compare(MediaStoreList list1, MediaStoreList list2) {
			return list1.title.compareTo(list2.title);
		}
	}

    /**
     * Queries internal audio for title and file path and keeps only rows whose path lies under
     * /system/media/audio/ringtones/. Returns them sorted by title, an empty list when no row
     * matches, or null when the query yields no cursor.
     */
    private ArrayList<MediaStoreList> getMediaStoreList(){
    	ArrayList<MediaStoreList> result = new ArrayList<MediaStoreList>();
    	ContentResolver resolver = mainCtrl.getContentResolver();
    	String[] module = {
    		MediaStore.Audio.AudioColumns.TITLE,
    		MediaStore.Audio.AudioColumns.DATA
    	};
    	Cursor cursor = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, module, null, null, null);
    	if(cursor == null){
    		return null;
    	}
    	// moveToFirst followed by the isAfterLast check lets an empty cursor skip the loop.
    	cursor.moveToFirst();
    	int titleIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
    	int dataIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
    	while(!cursor.isAfterLast()){
    		String path = cursor.getString(dataIndex);
    		if(path.startsWith("/system/media/audio/ringtones/")){
    			MediaStoreList media = new MediaStoreList();
    			media.title = cursor.getString(titleIndex);
    			media.path = cursor.getString(dataIndex);
    			result.add(media);
    		}
    		cursor.moveToNext();
    	}
    	cursor.close();

        Collections.sort(result, new MediaStoreComparator());

    	return result;
    }
}
