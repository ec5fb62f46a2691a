/*
 * Shows a small overlay window, half the screen wide and a third of it high, that displays test
 * mode text in a monospace font at the bottom of the screen. All state is static. init stores the
 * context once, startPhsTestMode adds the overlay and creates the handler, refleshPhsTestModeInfo
 * posts text updates through that handler, and stopPhsTestMode removes the overlay and clears
 * everything, including the context. The test mode flag in GuiPreferenceHelper is set on start and
 * cleared on stop. After stop, init must run again before the next start.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.GuiPreferenceHelper;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class PhsTestModeView {
    /**
     * Used by all methods; null until init is called and again after stopPhsTestMode.
     */
    static Context context;
    static View view;
    static WindowManager windowManager;
    static WindowManager.LayoutParams layoutParams;
    /**
     * Non-null only between start and stop; while it is null, refleshPhsTestModeInfo does nothing.
     */
    static Handler handler = null;

    static iMeRuLogger logger = iMeRuLogger.getLogger("iMeRuUI");

    /**
     * init
     *
     * PhsTestModeViewを使う前に一度だけ呼び出すこと
     *
     * @param ctx コンテキスト
     * @return 初期化した場合はtrue
     */
    public static boolean init(Context ctx) {
        // Later calls are ignored and return false until stopPhsTestMode clears the context.
        if (context == null) {
            logger.logTrace("init()");
            context = ctx;
            return true;
        }
        return false;
    }

    /**
     * isRtl()
     *
     * 現在のレイアウト方向がRTLの場合はtrueを返す
     */
    private static boolean isRtl() {
        return (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * refleshPhsTestModeInfo()
     *
     * テストモード情報の再表示要求を行う
     *
     * @param info 表示する文字列
     */
    public static void refleshPhsTestModeInfo(String info) {
        try{
            // With no overlay or no handler the text is dropped, not queued.
            if (view != null && handler != null) {
                Runnable topView = new Runnable() {
                    final String text = info;
                    @Override
                    public void run() {
                        try{
                            TextView tx_text = (TextView) view.findViewById(R.id.phstestmodetext);
                            if (tx_text != null) {
                                tx_text.setText(text);
                                tx_text.setTypeface(Typeface.MONOSPACE);
                                // Gravity is worked out again on each update from the current
                                // layout direction.
                                if (isRtl()) {
                                    layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                                }else {
                                    layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                                }
                                windowManager.updateViewLayout(view, layoutParams);
                            }
                        }catch (Exception e) {
                            // Errors inside the posted task are logged here, because the outer
                            // catch only covers building and posting the task.
                            logger.logErrorWithCause("refleshPhsTestModeInfo()", e);
                        }
                    }
                };
                // Runs on the looper of the thread that called startPhsTestMode, because the
                // handler was created there.
                handler.post(topView);
            }
        }catch(Exception e) {
            logger.logErrorWithCause("refleshPhsTestModeInfo()", e);
        }
    }

    /**
     * startPhsTestMode()
     *
     * テストモード表示を有効化する
     */
    @SuppressLint("InflateParams")
    public static void startPhsTestMode() {
        logger.logTrace("startPhsTestMode() Start.");
        // Bound to the calling thread's looper, so start must be called on a thread that has one.
        handler = new Handler();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Android O and later need TYPE_APPLICATION_OVERLAY for app overlays, and earlier versions
        // use TYPE_SYSTEM_OVERLAY. The flags make the window neither focusable nor touchable, so
        // input passes through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Size comes from the display size: a 1080 x 1920 display gives a 540 x 640 window.
            layoutParams = new WindowManager.LayoutParams(point.x / 2, point.y / 3,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(point.x / 2, point.y / 3,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        if (isRtl()) {
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        }else {
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        }
        // Offsets in pixels from the edges chosen by gravity.
        layoutParams.x = 10;
        layoutParams.y = 10;

        // Null parent because the view is added straight to the window manager.
        view = layoutInflater.inflate(R.layout.activity_phs_test_mode, null);
        windowManager.addView(view, layoutParams);

        GuiPreferenceHelper.setPhsTestMode(context, true);
        logger.logTrace("startPhsTestMode() End.");
    }

    /**
     * stopPhsTestMode()
     *
     * テストモード表示を無効化する
     */
    public static void stopPhsTestMode()
    {
        logger.logTrace("stopPhsTestMode() Start.");
        // Cleared first, so refleshPhsTestModeInfo calls made after this point post nothing.
        handler = null;

        try {
            if (windowManager != null)
                windowManager.removeView(view);
        } catch (Exception e) {
            logger.logException(e);
        }finally {
            windowManager = null;
            view = null;
            GuiPreferenceHelper.setPhsTestMode(context, false);
            context = null;
        }
        logger.logTrace("stopPhsTestMode() End.");
    }
}
