/*
 * Static helpers that style an AlertDialog. They set 18 dip text on the positive and negative
 * buttons and set the window width as a fraction of the screen width. setOnShowListener combines
 * both steps in one listener, so they run when the dialog is shown, after its window and buttons
 * exist.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.ModelInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class DialogHelper {
    private static final iMeRuLogger logger = iMeRuLogger.getLogger( "iMeRuUI");
    public static final int BUTTON_TEXT_SIZE = 18;

    /**
     * Casts without checking, so a Dialog that is not an AlertDialog throws ClassCastException. A
     * missing button comes back as null and is skipped.
     */
    public static void setDialogButtonTextSize(Dialog dialog) {
        // AlertDialogの場合にボタンのフォントサイズを変更
        AlertDialog alertDialog = (AlertDialog) dialog;
        TextView btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btn != null) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BUTTON_TEXT_SIZE);
        }

        btn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (btn != null) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BUTTON_TEXT_SIZE);
        }
    }

    /**
     * The tablet test runs first, so a tablet that is also a GT890 gets 0.6. Example: a phone 1080
     * pixels wide gets (int)(1080 * 0.9) = 972 pixels. Any exception, such as a null window, is
     * logged and leaves the width unchanged.
     */
    public static void setDialogWidth( Dialog dialog ) {
        try {
            final Context context = dialog.getContext();
            DisplayMetrics realSize = context.getResources().getDisplayMetrics();
            Boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
            Boolean isGT890 = ModelInfo.isGT890(context);

            final double widthWeight;
            if (isTablet) {
                widthWeight = 0.6;
            } else if(isGT890) {
                widthWeight = 0.5;
            } else {
                widthWeight = 0.9;
            }
            final int width = (int) (realSize.widthPixels * widthWeight);

            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            dialog.getWindow().setAttributes(lp);

        } catch(Exception e) {
            logger.e( e );
        }
    }

    /**
     * Builds a new listener on each call. The listener repeats the button sizing of
     * setDialogButtonTextSize inline and then applies setDialogWidth.
     */
    public static DialogInterface.OnShowListener setOnShowListener(){
        return new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                TextView btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (btn != null) {
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DialogHelper.BUTTON_TEXT_SIZE);
                }
                btn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (btn != null) {
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DialogHelper.BUTTON_TEXT_SIZE);
                }

                if (dialogInterface instanceof AlertDialog) {
                    setDialogWidth(alertDialog);
                }
            }
        };
    }
}
