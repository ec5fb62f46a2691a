/*
 * Encodes video with an Android MediaCodec encoder that reads frames from an input Surface, and
 * hands each encoded output buffer to overridable hooks. The constructor stores size, frame rate,
 * key-frame interval and bitrate and derives an AVC level from them. start launches a Worker
 * thread that configures and starts the codec, publishes its surface through onSurfaceCreated,
 * then drains output until stop clears its running flag. The worker owns the codec and surface and
 * releases both on its own thread; the outer class shares only the volatile running and flush
 * flags with it. All four protected hooks are called on that worker thread.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainControllerInfo;

import java.nio.ByteBuffer;

public class VideoMediaCodecEncoder {
    iMeRuLogger logger = iMeRuLogger.getLogger("VideoRtpSendSocket");
    String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;

    // Default encoding parameters.
    int width = MainControllerInfo.VIDEO_ENCODE_SETTING_WIDTH_DEFAULT;
    int height = MainControllerInfo.VIDEO_ENCODE_SETTING_HEIGHT_DEFAULT;
    int frameRate = MainControllerInfo.VIDEO_ENCODE_SETTING_FPS_DEFAULT;
    int iFrameInterval = 1;
    int bitrate = 384000;

    /**
     * The only constructor overwrites this and every field above, so these initial values never
     * reach the codec.
     */
    int profileLevel = 0x04;

    /**
     * Null while idle; start creates it and stop drops it.
     */
    Worker worker;

    /**
     * Called once per output buffer that is not the end-of-stream marker; the buffer is released
     * back to the codec as soon as this returns, so an override must finish with it before
     * returning.
     */
    protected void onEncodedData(MediaCodec.BufferInfo info, ByteBuffer data) {
        // noop, see override
    }

    /**
     * Called when the error count reaches exactly three, so once per streak of failures until
     * three successful iterations reset the count.
     */
    protected void onEncodeFailure() {
        // noop, see override
    }

    /**
     * Receives the codec's input surface after codec.start succeeds; frames drawn onto it are what
     * the encoder consumes.
     */
    protected void onSurfaceCreated(Surface surface) {
        // noop, see override
    }

    /**
     * Called first during release, before the codec is stopped.
     */
    protected void onSurfaceDestroyed(Surface surface) {
        // noop, see override
    }

    public VideoMediaCodecEncoder(
            String mimeType,
            int videoWidth,
            int videoHeight,
            int videoFrameRate,
            int videoIFrameInterval,
            int videoBitrate) {
        logger.i(
                "VideoMediaCodecEncoder width:"
                        + videoWidth
                        + " height:"
                        + videoHeight
                        + " fps:"
                        + videoFrameRate
                        + " iFrameInterval:"
                        + videoIFrameInterval
                        + " bitrate:"
                        + videoBitrate);

        this.mimeType = mimeType;
        this.width = videoWidth;
        this.height = videoHeight;
        this.frameRate = videoFrameRate;
        this.iFrameInterval = videoIFrameInterval;
        this.bitrate = videoBitrate;
        // The level is derived from the bitrate in bits per second, as passed in.
        this.profileLevel = getMediaCodecProfileLevel(videoWidth, videoHeight, videoBitrate);
    }

    public void flush() {
        // Only raises a flag; the worker performs codec.flush before its next dequeue. Does
        // nothing when no worker exists.
        if (worker != null) worker.setFlush();
    }

    public int getMediaCodecProfileLevel(int videoWidth, int videoHeight, int videoBitrate) {
        // The bitrate is passed in kilobits, so 384000 becomes 384.
        int videoProfileLevel = VideoController.getVideoProfileLevel(videoWidth, videoHeight, videoBitrate / 1000);
        int mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel11;

        // A returned 31 becomes AVCLevel31; any value not listed keeps AVCLevel11.
        switch (videoProfileLevel) {
            case 12:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel12;
                break;
            case 13:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel13;
                break;
            case 20:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel2;
                break;
            case 21:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel21;
                break;
            case 22:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel22;
                break;
            case 30:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel3;
                break;
            case 31:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
                break;
            case 32:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel32;
                break;
            case 40:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
                break;
            case 41:
                mediaCodecProfileLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
                break;
        }
        return mediaCodecProfileLevel;
    }

    public void start() {
        // Calling start again while a worker exists does nothing.
        if (worker == null) {
            worker = new Worker();
            worker.setRunning(true);
            worker.start();
        }
    }

    public void stop() {
        if (worker != null) {
            // Does not wait for the thread; the worker finishes draining, signals end of stream
            // and releases the codec by itself, so a start right after this can create a new
            // worker while the old one is still releasing.
            worker.setRunning(false);
            worker = null;
        }
    }

    class Worker extends Thread {
        volatile boolean running;
        volatile boolean flushRequested = false;
        MediaCodec codec;
        Surface inputSurface;
        // Consecutive successful iterations; reaching 3 resets the error count.
        volatile int okCount = 0;
        /**
         * Failed drain iterations since the last reset; the first is logged and the third triggers
         * onEncodeFailure.
         */
        volatile int errorCount = 0;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // Timeout for dequeuing output buffers, in microseconds.
        final long timeoutUs = 10000;

        Worker() {}

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void setFlush() {
            this.flushRequested = true;
        }

        @Override
        public void run() {

            // Check BufferInfo is initialized.
            if (bufferInfo == null) {
                logger.e("BufferInfo is null error.");
                return;
            }

            // Setup failures are only logged, so the drain loop below starts even when
            // configureEncoder returned early.
            configureEncoder();

            try {
                // drainEncoder returns only after running turns false or an end-of-stream buffer
                // arrives, so this loop normally runs it once.
                while (running) {
                    drainEncoder();
                }
                // With running now false, this call signals end of input and drains until the
                // end-of-stream buffer or an empty dequeue.
                drainEncoder(); // for last data.
            } catch (Exception e) {
                logger.e("encode run error.", e);
            } finally {
                // Runs on every exit, including an exception thrown by signalEndOfInputStream.
                releaseEncoder();
            }
        }

        void configureEncoder() {
            MediaFormat format = null;

            try {
                format = MediaFormat.createVideoFormat(mimeType, width, height);

                // Surface input means frames come from createInputSurface rather than queued input
                // buffers.
                format.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                // The interval is in seconds, so 1 asks for a key frame about every second.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
                format.setInteger(
                        MediaFormat.KEY_PROFILE,
                        MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
                format.setInteger(
                        MediaFormat.KEY_LEVEL,
                        profileLevel);
                logger.t("MediaCodec Format " + format.toString());
            } catch (Exception e) {
                logger.e("MediaCodec format error.", e);
                return;
            }

            try {
                codec = MediaCodec.createEncoderByType(mimeType);
            } catch (Exception e) {
                logger.e("MediaCodec create error.", e);
                return;
            }

            try {
                // No output surface and no crypto; the encode flag makes this an encoder.
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (Exception e) {
                logger.e("MediaCodec configure error.", e);
                return;
            }

            // isHardwareAccelerated exists only from API 29, and the lookup is done only when the
            // logger's level check passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && logger.isLevelHigh()) {
                try {
                    MediaCodecInfo mediaCodecInfo = codec.getCodecInfo();
                    logger.i(
                            "MediaCodec Name:"
                                    + mediaCodecInfo.getName()
                                    + " HardwareAccelerated:"
                                    + mediaCodecInfo.isHardwareAccelerated());
                } catch (Exception e) {
                    logger.e("MediaCodec info error.", e);
                }
            }

            try {
                // MediaCodec requires the input surface to be created after configure and before
                // start.
                inputSurface = codec.createInputSurface();
            } catch (Exception e) {
                logger.e("MediaCodec createInputSurface error.", e);
                return;
            }

            try {
                codec.start();
            } catch (Exception e) {
                logger.e("MediaCodec start error.", e);
                return;
            }

            // Reached only when every setup step above succeeded.
            onSurfaceCreated(inputSurface);
        }

        void releaseEncoder() {
            try {
                // Each release step has its own try so one failure does not skip the rest.
                onSurfaceDestroyed(inputSurface);
            } catch (Exception e) {
                logger.e("MediaCodec onSurfaceDestroyed error.", e);
            }
            try {
                codec.stop();
            } catch (Exception e) {
                logger.e("MediaCodec stop error.", e);
            }
            try {
                codec.release();
            } catch (Exception e) {
                logger.e("MediaCodec release error.", e);
            }
            try {
                inputSurface.release();
            } catch (Exception e) {
                logger.e("MediaCodec Surface release error.", e);
            }
            logger.t("release ErrorCount:" + errorCount);
        }

        // Reading from output buffer and passing H264 stream to upper layer.
        void drainEncoder() {
            if (!running) {
                // Signal end of stream so the remaining output gets drained.
                codec.signalEndOfInputStream();
            }
            // While running, this loop keeps polling; it ends on an end-of-stream buffer, or on an
            // empty dequeue or exception once running is false. Each dequeue waits up to 10 ms.
            while (true) {
                // Checked before every dequeue; the flag is cleared even when flush throws, so
                // each request is tried once.
                if (flushRequested) {
                    try {
                        codec.flush();
                        logger.t("flush keyframe");
                    } catch (Exception e) {
                        logger.e("flush keyframe error", e);
                    }
                    flushRequested = false;
                }
                try {
                    int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
                    // While running, an empty result just polls again; other negative codes fall
                    // through and count as success.
                    if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (!running) break;
                    } else if (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                        if (outputBuffer != null) {
                            boolean eos = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                            // The end-of-stream buffer is not passed on; it is released and then
                            // ends the loop.
                            if (!eos) onEncodedData(bufferInfo, outputBuffer);
                            codec.releaseOutputBuffer(outputBufferIndex, false);
                            if (eos) break;
                        }
                    }
                    // Empty polls count too. After two errors, three more iterations return
                    // errorCount to 0; okCount keeps climbing past 3, so the reset happens once
                    // per streak.
                    okCount++;
                    if (okCount == 3) errorCount = 0;
                } catch (Exception e) {
                    errorCount++;
                    // Only the first error of a streak is logged with its stack trace, along with
                    // how many successes came before it.
                    if (errorCount == 1) {
                        logger.e("encode buffers error. ok:" + okCount, e);
                    }
                    if (errorCount == 3) {
                        // Report repeated failures.
                        onEncodeFailure();
                    }
                    // The next reset needs three fresh successes.
                    okCount = 0;
                    if (!running) break;
                    // Wait as long as one dequeue would before trying again.
                    try {
                        // 10000 µs / 1000 gives a 10 ms pause, matching the dequeue timeout.
                        Thread.sleep(timeoutUs / 1000);
                    } catch (InterruptedException ie) {
                        // keep polling until running turns false
                    }
                }
            }
        }
    }
}
