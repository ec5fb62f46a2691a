/*
 * Text view whose alignment and direction depend on its tag and on the text it is given. A tag of
 * "start" or "end" fixes the alignment to the view's start or end edge and leaves the direction
 * alone. Without such a tag, alignment follows gravity and direction follows the locale, and
 * setText switches to left-to-right for any non-empty text that StringHelper.isRtlString does not
 * report as right-to-left.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;

public class MultiLanguageTextView extends AppCompatTextView {
    public MultiLanguageTextView(Context context) {
        super(context);

        init();
    }

    public MultiLanguageTextView(Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MultiLanguageTextView(Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Read during construction, so only a tag that is already set at that point has an effect;
        // the cast requires the tag to be a String or null.
        String tag = (String) getTag();
        if(StringHelper.isNotNullAndNone(tag)) {
            if (tag.equals("start")) {
                setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
                return;
            } else if (tag.equals("end")) {
                setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                return;
            }
        }

        setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        String tag = (String) getTag();
        // Views tagged "start" or "end" keep the alignment set in init and their direction is
        // never changed here.
        if (StringHelper.isNotNullAndNone(tag) &&
                (tag.equals("start") || tag.equals("end")))
            return;

        // Empty or right-to-left text keeps whatever direction is already set, which can be a
        // left-to-right setting left by an earlier call.
        if (text == null || text.length() <= 0 ||
                StringHelper.isRtlString(text.toString()))
            return;

        setTextDirection(View.TEXT_DIRECTION_LTR);
    }
}
