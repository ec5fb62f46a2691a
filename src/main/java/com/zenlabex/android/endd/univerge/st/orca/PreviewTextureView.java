/*
 * Measures a TextureView to exactly the preview size held by the shared VideoController, ignoring
 * the parent's specs. On the Camera2 API setting, a sensor orientation of 90 or 270 swaps width
 * and height. Without a controller instance, the size from the standard measure pass stays.
 */
package com.zenlabex.android.endd.univerge.st.orca;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoCamera2Manager;
import com.zenlabex.android.endd.univerge.st.orca.service.media.VideoController;

public class PreviewTextureView extends TextureView{

    public PreviewTextureView(Context context) {
        super(context);
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        VideoController controller = VideoController.getInstance();
        int w = 0;
        int h = 0;
        if (controller != null) {
            w = controller.previewWidth;
            h = controller.previewHeight;
            // Other camera API settings use the preview size unchanged.
            if (controller.cameraApiVer == MainControllerInfo.VIDEO_SETTING_CAMERA_API_VER_CAEMRA2) {
                // Check orientation
                int orientation = VideoCamera2Manager.orientation;
                // For example, a 1280x720 preview at orientation 90 measures as 720x1280.
                if ((orientation == 90) || (orientation == 270)) {
                    int tmp = h;
                    h = w;
                    w = tmp;
                }
            }
            // The values go in without checking the specs, so the view can measure larger than the
            // space its parent offers.
            setMeasuredDimension(w, h);
        }
    }

}
