/*
 * A TextureView type with no added behavior: all four constructors and onMeasure defer to the
 * platform class, so layouts can name it as a view type of its own.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class LocalTextureView extends TextureView{

    public LocalTextureView(Context context) {
        super(context);
    }

    public LocalTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LocalTextureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes solely from TextureView's default measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
