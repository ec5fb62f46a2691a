/*
 * Text view that replaces its typeface with the face FontHelper.getTypeface returns for the Roboto
 * regular file named in ROBOTO_REGULAR_TTF. All three constructors do the same thing, so the font
 * is applied whether the view is built in code or inflated from a layout with or without a style
 * attribute. The font is set after the superclass constructor, so it replaces any typeface from
 * layout attributes.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.FontHelper;

public class RobotoRegularTextView extends AppCompatTextView {

    private static final String ROBOTO_REGULAR_TTF = "Roboto-Regular.ttf";

    /**
     * The face set on this view; whether instances share one object depends on FontHelper.
     */
    Typeface typeface;

    public RobotoRegularTextView(Context context) {
        super(context);

        typeface = FontHelper.getTypeface(context, ROBOTO_REGULAR_TTF);
        this.setTypeface(typeface);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        typeface = FontHelper.getTypeface(context, ROBOTO_REGULAR_TTF);
        this.setTypeface(typeface);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        typeface = FontHelper.getTypeface(context, ROBOTO_REGULAR_TTF);
        this.setTypeface(typeface);
    }
}
