package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

import java.nio.ByteBuffer;

/**
 * H.264 decoder over MediaCodec that renders the received video onto a surface. start creates
 * the codec, configure gives it the SPS and PPS and the surface and starts it, decodeSample feeds
 * one NAL unit, and stop releases the codec.
 */
public class VideoMediaCodecDecoder {

    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /** Longest wait for a free input buffer, in microseconds. */
    private static final long INPUT_TIMEOUT_US = 10000;

    private final iMeRuLogger logger = iMeRuLogger.getLogger("VideoMediaCodecDecoder");
    private final Object lock = new Object();
    private MediaCodec codec = null;
    private boolean configured = false;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public void start() {
        synchronized (lock) {
            releaseCodec();
            try {
                codec = MediaCodec.createDecoderByType(MIME);
            } catch (Exception e) {
                logger.logErrorWithCause("createDecoderByType error", e);
                codec = null;
            }
        }
    }

    /**
     * csd holds the SPS and the PPS, each with its start code.
     */
    public void configure(Surface surface, int width, int height, byte[] csd, int offset, int length) {
        synchronized (lock) {
            if (codec == null) {
                logger.logError("configure codec is null error");
                return;
            }
            try {
                MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(csd, offset, length));
                codec.configure(format, surface, null, 0);
                codec.start();
                configured = true;
            } catch (Exception e) {
                logger.logErrorWithCause("configure error", e);
                configured = false;
            }
        }
    }

    /**
     * Queues one NAL unit and renders every frame the codec has ready. flags is 1 for a key frame.
     */
    public void decodeSample(byte[] data, int offset, int length, long timestampUs, int flags) {
        synchronized (lock) {
            if (codec == null || !configured) {
                return;
            }
            try {
                int inputIndex = codec.dequeueInputBuffer(INPUT_TIMEOUT_US);
                if (inputIndex >= 0) {
                    ByteBuffer input = codec.getInputBuffer(inputIndex);
                    input.clear();
                    input.put(data, offset, length);
                    codec.queueInputBuffer(inputIndex, 0, length, timestampUs,
                            flags == 1 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                } else {
                    logger.logWarning("decodeSample no input buffer, sample dropped");
                }
                int outputIndex;
                while ((outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (outputIndex >= 0) {
                        codec.releaseOutputBuffer(outputIndex, true);
                    }
                }
            } catch (Exception e) {
                logger.logErrorWithCause("decodeSample error", e);
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            releaseCodec();
        }
    }

    private void releaseCodec() {
        if (codec == null) {
            return;
        }
        try {
            if (configured) {
                codec.stop();
            }
        } catch (Exception e) {
            logger.logErrorWithCause("stop error", e);
        }
        codec.release();
        codec = null;
        configured = false;
    }
}
