/*
 * Sizes a SurfaceView to the encode aspect ratio kept by the shared VideoController, filling the
 * offered height in landscape or the offered width in portrait. Without a controller instance, the
 * size from the standard measure pass stays.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

public class LocalSurfaceView extends SurfaceView {
	
	public LocalSurfaceView(Context context) {
		super(context);
	}

	public LocalSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
		VideoController controller = VideoController.getInstance();
        if (controller != null) {
            int width = controller.encodeWidth;
        	int height = controller.encodeHeight;

            // Landscape is the default: for example, encode 640x480 with an offered height of 600
            // gives width 600*640/480 = 800. A zero encodeHeight would throw ArithmeticException.
            int sizeWidth = measureHeight * width / height;
            int sizeHeight = measureHeight;
            boolean isPortrait = (controller.isPortrait == 1);
            if(isPortrait) {
				// -- Portrait
                sizeWidth = measureWidth;
                // Portrait applies the same ratio to the offered width: a width of 360 gives
                // height 360*640/480 = 480.
                sizeHeight = measureWidth * width / height;
            }
            setMeasuredDimension(sizeWidth, sizeHeight);
        }

	}

}
