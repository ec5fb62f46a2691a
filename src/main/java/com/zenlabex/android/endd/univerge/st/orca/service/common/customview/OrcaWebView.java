/*
 * Web view that loads a home page built from server account details and reports back, home and
 * swipe events to an OrcaWebViewListener. setAccount turns an SvInfo into accessUrl, or into the
 * bundled error page when the details are incomplete, and loadHomeUrl then loads accessUrl.
 * Construction enables JavaScript, turns off zoom, form saving and caching, registers a receiver
 * for the close-system-dialogs broadcast and sets up a fling detector. uninitFunc must be called
 * to unregister that receiver. A released Back key, a horizontal fling in the back direction for
 * the current layout, and the broadcast all reach the listener.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.SvInfo;

public class OrcaWebView extends WebView {

    /**
     * Bundled asset pages; ERR_URL is also the page that setAccount and loadHomeUrl fall back to.
     */
    public static final String ERR_URL = "file:///android_asset/inuc_error.html";
    public static final String UN_SUPPORT_URL = "file:///android_asset/inuc_unsupport.html";
    public static final String LOGOUT_URL = "file:///android_asset/inuc_logout.html";
    public static final String CERT_ERR_URL = "file:///android_asset/inuc_certificationerr.html";

    public static final int ERR_FILE_NOT_FOUND = 3104;

    /**
     * Added to the end of the home URL query when isGT890 is set.
     */
    public static final String GT890_URL_PARAM = "&t=gt890";

    /**
     * Set by setAccount and read by loadHomeUrl; it is empty until setAccount runs.
     */
    public String accessUrl = "";
    public String mUcAddress;
    public int mUcPort;
    public String mUcUser;
    public String mUcPasswd;
    /**
     * Address followed by "/uc/conf", with no port; it is set only when the account check passes.
     */
    public String ucConfUrl = "";
    /**
     * Set from ModelInfo.isGT890 during construction; it changes which swipe direction counts as
     * back and adds GT890_URL_PARAM to the home URL.
     */
    public boolean isGT890 = false;

    HomeButtonReceive homeButtonReceiver = null;

    private final iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");
    private Context mContext;

    OrcaWebViewListener listener = null;

    /**
     * Fling limits in pixels and pixels per second: a fling counts only if it moves more than 120
     * sideways, drifts no more than 250 up or down, and moves faster than 200 sideways.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private GestureDetector mGestureDetector;
    private final GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Too much vertical drift means the gesture is not a horizontal swipe, so nothing
                // is triggered.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return super.onFling(e1, e2, velocityX, velocityY);

                // A fling from x 400 to x 250 at 300 px/s covers 150, which is more than 120 to
                // the left, so it calls MoveRightToLeft.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    MoveRightToLeft();
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    MoveLeftToRight();
                }
            } catch (Exception e) {}
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };
    public OrcaWebView(Context context) {
        super(context);
        mContext = context;
        initFunc();
    }

    public OrcaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initFunc();
    }

    public OrcaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initFunc();
    }

    private void MoveLeftToRight() {
        // Acts in a left-to-right layout, or in any layout when isGT890 is set; a right-to-left
        // layout without isGT890 returns early.
        if (mContext.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_LTR && !isGT890)
            return;

        if (listener != null)
        {
            logger.logTrace("MoveLeftToRight - onBackKeyDown()");
            listener.onBackKeyDown();
        }
    }

    private void MoveRightToLeft() {
        // Acts only in a right-to-left layout without isGT890. When isGT890 is set, only the
        // rightward swipe handled by MoveLeftToRight counts as back.
        if (mContext.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL || isGT890)
            return;

        if (listener != null)
        {
            logger.logTrace("MoveLeftToRight - onBackKeyDown()");
            listener.onBackKeyDown();
        }
    }

    private void initFunc() {
        initialArg();

        isGT890 = ModelInfo.isGT890(getContext());

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowContentAccess(true);
        // Bypasses the cache, so each load is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // ホーム画面ボタンを受け取る為にブロードキャストレシーバーを登録
        homeButtonReceiver = new HomeButtonReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on mContext; uninitFunc is the matching unregister call.
        mContext.registerReceiver(homeButtonReceiver, filter);

        // スワイプ対応
        mGestureDetector = new GestureDetector(mContext, mSimpleOnGestureListener);
    }

    /**
     * Also called by setAccount when the details are rejected, so values from an earlier account
     * are not kept.
     */
    private void initialArg() {
        // アカウント情報
        mUcAddress = null;
        mUcPort = 0;
        mUcUser = null;
        mUcPasswd = null;
    }

    public boolean checkUCInfo(SvInfo svInfo) {
        // True only for a non-null SvInfo with a non-empty user, a non-empty address and a
        // positive port; the password is not checked.
        if (svInfo != null && svInfo.ucUser != null && !svInfo.ucUser.isEmpty() && svInfo.ucAddress != null && !svInfo.ucAddress.isEmpty() && svInfo.ucPort > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Back notifies, so each press notifies once. The post runs the
        // listener after this dispatch finishes, and the event still goes on to the WebView.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() &&
                KeyEvent.ACTION_UP == event.getAction()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 戻るボタンのイベントを通知
                    if (listener != null)
                    {
                        logger.logTrace("dispatchKeyEvent - onBackKeyDown()");
                        listener.onBackKeyDown();
                    }
                }
            });
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shares only its name with Object.equals. It compares the given account with the stored
     * fields, calling equals on the arguments, so they must be non-null.
     */
    public boolean equals(String ucAddress, int ucPort, String ucUser, String ucPasswd)
    {
        boolean ret = false;

        if (ucAddress.equals(mUcAddress) &&
            ucPort == mUcPort &&
            ucUser.equals(mUcUser) &&
            ucPasswd.equals(mUcPasswd)){
            ret = true;
        }

        return ret;
    }

    public void loadErrorUrl(String url) {
        super.loadUrl(url);
    }

    public void loadHomeUrl() {
        String tmp = "";
        if (accessUrl != null && !accessUrl.isEmpty())
        {
            tmp = accessUrl;
            // Only the part before '?' is logged, which keeps the user and password query out of
            // the log; "h:80/uc/st500?u=a&p=b" logs as "h:80/uc/st500".
            int query = accessUrl.indexOf('?');
            logger.logTrace("+++++++++++++ HP読み込み ++++++++++++ [" + (query >= 0 ? accessUrl.substring(0, query) : accessUrl) + "]");
        }
        else
        {
            // With no account URL, the error page is loaded instead.
            tmp = ERR_URL;
            logger.logTrace("+++++++++++++ HPなし、エラー読み込み ++++++++++++");
        }

        loadUrl(tmp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Each move event first reports false through onScrollSwipeEnable; overScrollBy may report
        // true again.
        if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
            listener.onScrollSwipeEnable(false);
        }
        // The non-short-circuit | lets both the gesture detector and the WebView see every event;
        // the event counts as handled if either one handles it.
        return mGestureDetector.onTouchEvent(motionEvent) | super.onTouchEvent(motionEvent);
    }
    /**
     * Each call reports deltaY < 0 through onScrollSwipeEnable, so only a negative vertical delta
     * reports true.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 下方向にスクロールできるかどうかチェックしています
        listener.onScrollSwipeEnable(deltaY < 0);
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setAccount(SvInfo svInfo) {
        // Rejected details point accessUrl at the error page and clear the stored fields, but
        // leave ucConfUrl as it was.
        if (!checkUCInfo(svInfo)) {
            accessUrl = ERR_URL;
            initialArg();
            return;
        }

        mUcAddress = svInfo.ucAddress;
        mUcPort = svInfo.ucPort;
        mUcUser = svInfo.ucUser;
        mUcPasswd = svInfo.ucPasswd;

        StringBuilder tmpUrl;
        tmpUrl = new StringBuilder();
        tmpUrl.append(mUcAddress);
        ucConfUrl = tmpUrl.toString() + "/uc/conf";
        tmpUrl.append(":" + mUcPort + "/uc/st500?u=");
        tmpUrl.append(Uri.encode(mUcUser));
        tmpUrl.append("&p=");
        tmpUrl.append(Uri.encode(mUcPasswd));

        if (isGT890)
            tmpUrl.append(GT890_URL_PARAM);

        accessUrl = tmpUrl.toString();
    }

    public void setOrcaWebViewListener(OrcaWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Any failure to unregister, such as calling this a second time, is logged and not thrown.
     */
    public void uninitFunc()
    {
        if (homeButtonReceiver != null)
        {
            try
            {
                // ブロードキャストレシーバー登録解除
                mContext.unregisterReceiver(homeButtonReceiver);
            }
            catch (Exception e)
            {
                logger.logException(e);
            }
        }
    }

    /**
     * Called from the fling detector, the Back key handling, the broadcast receiver and the scroll
     * handling.
     */
    public interface OrcaWebViewListener
    {
        public void onHomeKeyDown();
        public void onBackKeyDown();
        public void onScrollSwipeEnable(boolean enable);
    }

    /**
     * An inner, non-static class, so each broadcast uses this view's listener as it is at that
     * moment.
     */
    public class HomeButtonReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ホーム画面ボタンが押されたことをログに出力します
            logger.logTrace("dispatchKeyEvent onReceive()");

            // ホーム画面ボタンのイベントを通知
            if (listener != null)
            {
                listener.onHomeKeyDown();
            }
        }
    }
}
