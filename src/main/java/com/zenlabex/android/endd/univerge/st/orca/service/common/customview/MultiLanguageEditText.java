/*
 * Edit text that sets its text direction from what is typed and passes each text-change callback
 * on to an optional listener. One TextWatcher, added at construction, records a cursor target
 * before each change, switches direction during the change and puts the cursor back after it. The
 * direction follows the first strong character when the text is empty or StringHelper.isRtlString
 * reports it as right-to-left, and is forced to left-to-right otherwise.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenlabex.android.endd.univerge.st.orca.service.common.helper.StringHelper;

public class MultiLanguageEditText extends AppCompatEditText {
    private MultiLanguageEditTextListener mListener = null;
    /**
     * Cursor position to restore after an edit: the start of the change plus the length of the
     * inserted text.
     */
    private int mIndex = 0;

    public MultiLanguageEditText(Context context) {
        super(context);
        init();
    }

    public MultiLanguageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiLanguageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing 2 characters at offset 5 gives 7, the end of the new text.
                mIndex = start + after;
                if (mListener != null)
                    mListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0 ||
                        StringHelper.isRtlString(s.toString())) {
                    setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                }else
                    setTextDirection(View.TEXT_DIRECTION_LTR);

                // Moves the cursor to the end for now; afterTextChanged then moves it to mIndex.
                setSelection(s.length());

                if (mListener != null)
                    mListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null)
                    mListener.afterTextChanged(s);

                // Runs after the listener, so any selection the listener sets is replaced by the
                // position saved in beforeTextChanged.
                setSelection(mIndex);
            }
        });
    }

    /**
     * Passing null stops the forwarding, because every callback checks for null.
     */
    public void setListener(MultiLanguageEditTextListener listener) {
        mListener = listener;
    }

    public interface MultiLanguageEditTextListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void onTextChanged(CharSequence s, int start, int before, int count);
        void afterTextChanged(Editable s);
    }
}
