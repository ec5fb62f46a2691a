/*
 * A SurfaceView that always takes the full size from its parent's measure specs. It carries a
 * public sizeFlag, defaulting to true, that this class sets but never reads.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class LocalZoomSurfaceView extends SurfaceView {

    public boolean sizeFlag = true;
	
	public LocalZoomSurfaceView(Context context) {
		super(context);
	}

	public LocalZoomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalZoomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public LocalZoomSurfaceView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // getSize ignores the spec mode, so an UNSPECIFIED spec can yield a size of 0 here.
        setMeasuredDimension(measureWidth, measureHeight);
	}

    public void setSizeFlag(boolean b){
        this.sizeFlag = b;
    }
}
