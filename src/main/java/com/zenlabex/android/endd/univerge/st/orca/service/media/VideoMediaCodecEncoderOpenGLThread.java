/*
 * Runs a dedicated thread that owns an EGL context bound to a Surface, uploads each handed-over
 * bitmap as a texture and draws it as a full-screen quad through a one-texture shader. The caller
 * gives the surface and size with setOutputSurfafce and the transform with setMatrix, then starts
 * the thread. run sets up EGL and GL once, then waits on lock for frames posted by drawFrame until
 * exitAndWait raises exit. The pending frame and the exit flag are shared under lock, ready is
 * read without it, and setup, draw and release, which touch every EGL and GL object, are called
 * only from run on this thread.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera frames, handed over as bitmaps, onto the encoder's input surface with OpenGL
 * ES 2, mirrored, rotated and scaled as setMatrix gives. drawFrame keeps only the newest frame;
 * the thread draws it with the time it is drawn as the frame's presentation time.
 */
public class VideoMediaCodecEncoderOpenGLThread extends Thread {

    /**
     * Passes texture coordinates through unchanged and moves each corner by uMatrix, so rotation,
     * mirroring and scaling all happen in the vertex stage.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMatrix * aPosition;\n" +
            "  vTexCoord = aTexCoord;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";
    /** x, y, s, t: the bitmap's top row (t = 0) at the top of the picture. */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
             1f, -1f, 1f, 1f,
            -1f,  1f, 0f, 0f,
             1f,  1f, 1f, 0f,
    };

    private final iMeRuLogger logger = iMeRuLogger.getLogger("VideoMediaCodecEncoderOpenGLThread");
    /**
     * Guards pendingFrame and exit and is the monitor run waits on; drawFrame and exitAndWait
     * notify through it.
     */
    private final Object lock = new Object();

    private Context context = null;
    /**
     * Read by setup on this thread, so setOutputSurfafce must be called before start; width and
     * height set the viewport of every draw.
     */
    private Surface outputSurface = null;
    private int width = 0;
    private int height = 0;
    /**
     * Column-major 4x4 transform passed to uMatrix; identity until setMatrix, which rebuilds it
     * from scratch on each call.
     */
    private final float[] matrix = new float[16];

    /**
     * Newest frame not yet drawn; a second drawFrame before the thread takes it replaces it, so
     * the older frame is dropped, never queued.
     */
    private Bitmap pendingFrame = null;
    private boolean exit = false;
    /**
     * Volatile because isUseEncodeBitmap reads it from other threads without taking lock.
     */
    private volatile boolean ready = false;

    /**
     * The EGL handles start at the NO_ values so release can tell which of them setup got to
     * create before a failure.
     */
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int program = 0;
    private int texture = 0;

    public VideoMediaCodecEncoderOpenGLThread() {
        super("VideoMediaCodecEncoderOpenGLThread");
        Matrix.setIdentityM(matrix, 0);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOutputSurfafce(Surface surface, int width, int height) {
        this.outputSurface = surface;
        this.width = width;
        this.height = height;
    }

    /**
     * scaleX and scaleY are the encode size over the preview size on each axis. The picture is
     * scaled by the larger of them so that it fills the output, and the overflow is cut off
     * evenly on both sides.
     */
    public void setMatrix(boolean mirrorLandscape, boolean mirrorPortrait, boolean rotation, float scaleX, float scaleY) {
        // Example: a preview of 1280x720 into an encode of 640x480 gives scaleX 0.5 and scaleY
        // 0.667, so scale is 0.667; x gets 0.667 / 0.5 = 1.333 and y gets 1, the quad spans -1.333
        // to 1.333 across, and an eighth of the picture is cut from each side.
        float scale = Math.max(scaleX, scaleY);
        Matrix.setIdentityM(matrix, 0);
        // rotateM then scaleM multiplies as R times S, so a vertex is scaled and mirrored in the
        // bitmap's own axes first and turned 90 degrees about the view axis after.
        if (rotation) {
            Matrix.rotateM(matrix, 0, 90f, 0f, 0f, 1f);
        }
        // A zero or negative ratio leaves that axis at 1 instead of dividing by it; a mirror flag
        // negates the axis, reflecting the picture about its centre.
        Matrix.scaleM(matrix, 0,
                (scaleX > 0 ? scale / scaleX : 1f) * (mirrorLandscape ? -1f : 1f),
                (scaleY > 0 ? scale / scaleY : 1f) * (mirrorPortrait ? -1f : 1f),
                1f);
    }

    /**
     * True once the thread draws on the output surface, so frames are to be handed to drawFrame.
     */
    public boolean isUseEncodeBitmap() {
        return ready;
    }

    /**
     * Never blocks on drawing: it only swaps the reference and wakes the thread, and a bitmap
     * recycled before the thread takes it is skipped rather than drawn.
     */
    public void drawFrame(Bitmap bitmap) {
        synchronized (lock) {
            pendingFrame = bitmap;
            lock.notifyAll();
        }
    }

    /**
     * Raises exit under lock so the waiting loop sees it, then blocks in join until run has
     * released EGL; an interrupt during join ends the wait early and is set again on the calling
     * thread.
     */
    public void exitAndWait() {
        synchronized (lock) {
            exit = true;
            lock.notifyAll();
        }
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            if (!setup()) {
                return;
            }
            // Set only after EGL and the program are in place, so isUseEncodeBitmap stays false
            // when setup fails.
            ready = true;
            while (true) {
                Bitmap frame;
                synchronized (lock) {
                    // The loop guards against spurious wakeups; exit is checked before the frame,
                    // so a frame still pending at exit is dropped.
                    while (!exit && pendingFrame == null) {
                        lock.wait();
                    }
                    if (exit) {
                        break;
                    }
                    frame = pendingFrame;
                    pendingFrame = null;
                }
                // Drawing happens outside lock so drawFrame can post the next frame meanwhile.
                if (!frame.isRecycled()) {
                    draw(frame);
                }
            }
        } catch (Exception e) {
            logger.logErrorWithCause("OpenGL thread error", e);
        } finally {
            // Cleared before release on every way out of run, including a setup failure or a GL
            // exception, so callers stop handing frames over.
            ready = false;
            release();
        }
    }

    private boolean setup() {
        if (outputSurface == null) {
            logger.logError("output surface is null error");
            return false;
        }
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            logger.logError("eglInitialize error");
            return false;
        }
        // EGL_RECORDABLE_ANDROID asks for a config whose surfaces can feed a video encoder; 8-bit
        // red, green and blue with ES 2 rendering.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one matching config is asked for; zero matches count as failure.
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            logger.logError("eglChooseConfig error");
            return false;
        }
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // The window surface wraps outputSurface, so each eglSwapBuffers hands one frame to
        // whatever consumes that Surface.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], outputSurface,
                new int[] {EGL14.EGL_NONE}, 0);
        if (eglContext == EGL14.EGL_NO_CONTEXT || eglSurface == EGL14.EGL_NO_SURFACE
                || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            logger.logError("EGL context or surface error");
            return false;
        }
        // The texture's filters and wrap modes are set once here; draw rebinds the same texture
        // and only replaces its image.
        program = createProgram();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Only the link status decides success; a shader that does not compile makes the link fail
        // and setup return false.
        return program != 0;
    }

    private int createProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int prog = GLES20.glCreateProgram();
        GLES20.glAttachShader(prog, vertex);
        GLES20.glAttachShader(prog, fragment);
        GLES20.glLinkProgram(prog);
        int[] status = new int[1];
        GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            logger.logError("glLinkProgram error " + GLES20.glGetProgramInfoLog(prog));
            GLES20.glDeleteProgram(prog);
            return 0;
        }
        return prog;
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private void draw(Bitmap frame) {
        // The viewport is set on each draw from the width and height given with the surface.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // texImage2D redefines the texture storage from the bitmap on each frame, so frames of
        // differing sizes still upload.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);

        // Each vertex is 4 floats, 16 bytes: position is read from float 0 and texture coordinates
        // from float 2 with the same stride.
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // The presentation time is the drawing moment in nanoseconds from System.nanoTime, not the
        // bitmap's capture time, and is set before the swap it applies to.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, System.nanoTime());
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private void release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // The context is unbound before surface and context are destroyed so they are freed at
            // once rather than deferred while current.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglTerminate(eglDisplay);
        }
        // Handles reset to the NO_ values so a second release does nothing.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
