/*
 * Feeds H.264 NAL units with 32-bit RTP timestamps into a VideoMediaCodecDecoder. SPS and PPS
 * units are cached, and on an IDR frame the cached SPS is parsed bit by bit for picture size,
 * which sizes and configures the codec on the remote view's surface. The expected call order is
 * initialize, then start (creates the decoder object), then decode per NAL unit, then stop
 * (releases it), then uninitialize. The lifecycle flags, the SPS/PPS caches and the packet-loss
 * flag are changed under lock. The bit-reader fields are shared state between parseSps and the
 * Read methods.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.media;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;
import com.zenlabex.android.endd.univerge.st.orca.service.main.MainController;

import java.util.Arrays;

public class VideoMediaCodecDecodeManager {

    /**
     * RTP video timestamps tick at 90 kHz; decode divides by this to turn them into microseconds
     * for the codec.
     */
    private static final int CLOCK_RATE = 90000;

    private MainController			mainCtrl				= null;
    private VideoController		videoCtrl			= null;
    Context						context				= null;

    /**
     * Set by the constructor, so getInstance returns whichever instance was built last, or null
     * before any.
     */
    private static VideoMediaCodecDecodeManager	videoDecodeManager	= null;
    private VideoMediaCodecDecoder mediaCodecDecoder = null;

    /**
     * initialize moves this from UNINITIALIZE to INITIALIZE and uninitialize moves it back;
     * decode, start and stop act only in INITIALIZE.
     */
    private int						initFlag			= MediaControllerInfo.INITIALIZE_UNINITIALIZE;

    /**
     * isStart follows start/stop; isDecoding becomes true once an IDR has configured the codec and
     * is cleared only by stop.
     */
    private boolean				isStart				= false;
    private boolean				isDecoding			= false;

    iMeRuLogger					logger				= iMeRuLogger.getLogger("VideoRtpRecvSocket");
    final Object					lock				= new Object();

    // デコードサイズ
    public int						spsWidth			= 320;
    /**
     * Stay at these values until parseSps overwrites them; decode refuses to configure when either
     * is zero or negative.
     */
    public int						spsHeight			= 240;

    /**
     * Per-second frame counting state used only by updateFps.
     */
    long						lastFpsSecond		= 0;
    int						fpsCounter			= 0;
    long						startTime			= 0;
    long						totalBytes			= 0;

    /**
     * Extends the 32-bit RTP timestamp to 64 bits by counting wraps; both are reset whenever the
     * codec is (re)configured.
     */
    long						lastTimestamp		= 0;
    long						timestampWraps		= 0;

    /**
     * While true, decode drops every frame; only an IDR handled by one of the configure/update
     * branches clears it.
     */
    boolean					packetLost			= false;

    private int					debugCount			= 0;

    // ビットストリーム解析用パラメータ
    byte[]						bitBuffer;
    /**
     * Fixed 100-byte caches; every copy into them is guarded by a length below 100, so they never
     * overflow.
     */
    byte[]						spsData				= new byte[100];
    byte[]						ppsData				= new byte[100];

    int						spsLength			= 0;
    int						ppsLength			= 0;
    int						bitBufferLength		= 0;
    /**
     * Bit-reader state: parseSps points bitBuffer at the SPS, and bitPosition counts bits from the
     * start, most significant bit first.
     */
    int						bitPosition			= 0;

    // Signed-Exp-Golomb符号読み出し
    int readSignedExponentialGolombCode() {
        // Maps the unsigned code k to a signed value: odd k gives (k+1)/2, even k gives -k/2, so
        // 0,1,2,3,4 become 0,1,-1,2,-2.
        int ret;
        int code = ReadExponentialGolombCode();
        if ((code & 0x01) != 0) {
            ret = (code + 1) / 2;
        } else {
            ret = -(code / 2);
        }
        return ret;
    }

    // コンストラクタ
    public VideoMediaCodecDecodeManager() {
        // Registers this object as the shared instance.
        videoDecodeManager = this;
    }

    // インスタンス取得
    public static VideoMediaCodecDecodeManager getInstance() {
        return videoDecodeManager;
    }

    // 1ビット読み取り
    public int ReadBit() {
        // Reading past the end yields 0 instead of throwing, so a short SPS produces zero-valued
        // fields.
        if (bitPosition >= bitBufferLength * 8) {
            return 0;
        }

        // i is the byte index and j the 1-based bit within it; for bitPosition 10, byte 1 is
        // shifted right by 5 and masked, giving its third-highest bit.
        int i = bitPosition / 8;
        int j = bitPosition % 8 + 1;
        bitPosition++;
        return bitBuffer[i] >> 8 - j & 0x01;
    }

    // ビット単位で読み取り
    public int ReadBits(int n) {
        // Bits are packed most significant first: reading 1,0,1 with n=3 places them at bits 2,1,0
        // and returns 5.
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum |= ReadBit() << n - i - 1;
        }
        return sum;
    }

    // Exp-Golomb符号読み出し
    public int ReadExponentialGolombCode() {
        // Leading zeros are counted, with at most 32 counted; the ReadBit in the condition also
        // consumes the terminating 1. The value is 2^cnt - 1 plus the next cnt bits. For example,
        // 00101 gives cnt=2 and bits=1, so the result is 3+1=4, and a lone 1 gives 0.
        int ret = 0;
        int cnt = 0;
        while (ReadBit() == 0 && cnt < 32) {
            cnt++;
        }

        int bits = ReadBits(cnt);
        ret = (1 << cnt) - 1 + bits;

        return ret;
    }

    /**
     * nal is the NAL unit type supplied by the caller. Frames arriving before initialize or start
     * are dropped but still report SUCCESS. ERROR means the frame was dropped while waiting for a
     * usable SPS/PPS/IDR or after packet loss.
     */
    public int decode(byte[] buff, int buffLen, long timestamp, int nal) {
        synchronized (lock) {
            if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
                logger.e("Initialize state[" + initFlag + "] error");
                return MediaControllerInfo.SUCCESS;
            }

            if (isStart == false) {
                logger.e("isStart state fail");
                return MediaControllerInfo.SUCCESS;
            }

            // エンコーダの出力画像サイズが変わった場合は、デコーダーを作り直す
            boolean isSync = false;
            // A new SPS clears the cached PPS, so a PPS must arrive after it before an IDR can
            // configure. An SPS or PPS of 100 bytes or more is not cached; it falls through and is
            // fed as an ordinary sample if decoding is active.
            if (nal == 7 && buffLen < 100) {
                System.arraycopy(buff, 0, spsData, 0, buffLen);
                spsLength = buffLen;
                Arrays.fill(ppsData, (byte) 0);
                ppsLength = 0;
                return MediaControllerInfo.SUCCESS;
            } else if (nal == 8 && buffLen < 100) {
                System.arraycopy(buff, 0, ppsData, 0, buffLen);
                ppsLength = buffLen;
                return MediaControllerInfo.SUCCESS;
            } else if (nal == 5) {
                // An IDR is the sync point: the first one after start configures the codec, and
                // later ones reconfigure only when a fresh SPS and PPS are both pending.
                isSync = true;
                if (isDecoding == false) {
                    // Without both parameter sets the IDR is rejected, and the codec stays
                    // unconfigured until a later IDR.
                    if (spsLength == 0 || ppsLength == 0) {
                        return MediaControllerInfo.ERROR;
                    }
                    parseSps(spsData, spsLength);
                    if (spsWidth <= 0 || spsHeight <= 0) {
                        logger.e("invalid SPS size WIDTH:" + spsWidth + " HEIGHT:" + spsHeight);
                        return MediaControllerInfo.ERROR;
                    }
                    lastTimestamp = 0;
                    timestampWraps = 0;

                    // The codec is started and then configured with the codec-specific data below;
                    // this is the only place the first configure happens after start.
                    mediaCodecDecoder.start();

                    // The codec-specific data is the SPS followed by the PPS, exactly as received
                    // including their start codes.
                    byte[] dat = new byte[spsLength + ppsLength];
                    System.arraycopy(spsData, 0, dat, 0, spsLength);
                    System.arraycopy(ppsData, 0, dat, spsLength, ppsLength);

                    dump(dat, spsLength + ppsLength, 0);

                    // decodeRatio is only logged; 640x480 gives 640*100/480 = 133.
                    int decodeRatio = spsWidth * 100 / spsHeight;

                    logger.t("ParseSps remoteWidth:" + videoCtrl.remoteViewWidth +
                            " remoteHeight:" + videoCtrl.remoteViewHeight +
                            " WIDTH:" + spsWidth +
                            " HEIGHT:" + spsHeight +
                            " decodeRatio:" + decodeRatio);

                    // 解像度フィールドを更新
                    videoCtrl.decodeWidth = spsWidth;
                    videoCtrl.decodeHeight = spsHeight;
                    // 表示倍率を更新
                    videoCtrl.setRemoteZoom(videoCtrl.getRemoteZoom());

                    // PPS受信時のデコード解像度で初期化
                    if (videoCtrl.isRemoteSurfaceView) {
                        // The output surface is taken from whichever remote view type is active:
                        // the SurfaceView holder or a Surface wrapping the TextureView's texture.
                        mediaCodecDecoder.configure(videoCtrl.remoteSurfaceHolder.getSurface(), videoCtrl.decodeWidth, videoCtrl.decodeHeight, dat, 0, spsLength + ppsLength);
                    } else {
                        mediaCodecDecoder.configure(new Surface(videoCtrl.remoteTextureView.getSurfaceTexture()), videoCtrl.decodeWidth, videoCtrl.decodeHeight, dat, 0, spsLength + ppsLength);
                     }

                    isDecoding = true;
                    // Clearing the lengths means a later IDR reaches the reconfigure branch only
                    // after a fresh SPS and PPS arrive.
                    spsLength = 0;
                    ppsLength = 0;
                    startTime = (SystemClock.elapsedRealtime());
                    logger.t("decoding start");
                    packetLost = false;
                    videoCtrl.onStartDecode();
                } else if (spsLength > 0 && ppsLength > 0) {
                    // Both sets were refreshed since the last configure, so the SPS is parsed
                    // again to see whether the picture size changed.
                    parseSps(spsData, spsLength);
                    if (spsWidth <= 0 || spsHeight <= 0) {
                        logger.e("invalid SPS size WIDTH:" + spsWidth + " HEIGHT:" + spsHeight);
                        return MediaControllerInfo.ERROR;
                    }
                    // Only a size change restarts the codec; the same size keeps it running, and
                    // only the notification below is sent.
                    if (spsWidth != videoCtrl.decodeWidth || spsHeight != videoCtrl.decodeHeight) {
                        // 前から保持している解像度と受信するSPSの値が違うなら
                        // デコーダ再作成
                        mediaCodecDecoder.stop();
                        logger.t("decoding stop (restart)");
                        lastTimestamp = 0;
                        timestampWraps = 0;

                        mediaCodecDecoder.start();

                        byte[] dat = new byte[spsLength + ppsLength];
                        System.arraycopy(spsData, 0, dat, 0, spsLength);
                        System.arraycopy(ppsData, 0, dat, spsLength, ppsLength);

                        dump(dat, spsLength + ppsLength, 0);

                        int decodeRatio = spsWidth * 100 / spsHeight;

                        logger.t("ParseSps remoteWidth:" + videoCtrl.remoteViewWidth +
                                " remoteHeight:" + videoCtrl.remoteViewHeight +
                                " WIDTH:" + spsWidth +
                                " HEIGHT:" + spsHeight +
                                " decodeRatio:" + decodeRatio);

                        // 解像度フィールドを更新
                        videoCtrl.decodeWidth = spsWidth;
                        videoCtrl.decodeHeight = spsHeight;
                        // 表示倍率を更新
                        videoCtrl.setRemoteZoom(videoCtrl.getRemoteZoom());

                        // PPS受信時のデコード解像度で初期化
                        if (videoCtrl.isRemoteSurfaceView) {
                            mediaCodecDecoder.configure(videoCtrl.remoteSurfaceHolder.getSurface(), videoCtrl.decodeWidth, videoCtrl.decodeHeight, dat, 0, spsLength + ppsLength);
                        } else {
                            mediaCodecDecoder.configure(new Surface(videoCtrl.remoteTextureView.getSurfaceTexture()), videoCtrl.decodeWidth, videoCtrl.decodeHeight, dat, 0, spsLength + ppsLength);
                         }

                        isDecoding = true;
                        spsLength = 0;
                        ppsLength = 0;
                        logger.t("decoding start");
                    } else {
                        // 前から保持している解像度と受信した解像度が同じなら
                        // デコーダはそのまま使う
                        logger.i("decoding update");
                    }
                    // Both the restart and the same-size path count as recovery, so frames flow
                    // again after this IDR.
                    packetLost = false;
                    videoCtrl.onUpdateDecode();
                }
            }

            // Before the first successful configure every frame, including the IDR that failed
            // above, is discarded.
            if (isDecoding == false) {
                // 受信画像をデコードせずに破棄
                return MediaControllerInfo.ERROR;
            }

            if (packetLost) {
                return MediaControllerInfo.ERROR;
            }

            // Each accepted frame counts toward the received-fps figure.
            updateFps(true);
            totalBytes += buffLen;

            // A new timestamp more than 2^31 below the previous one is taken as a wrap. For
            // example, 0xFFFFFF00 followed by 0x100 gives a difference of about 0xFFFFFE00 and one
            // wrap. On the first frame lastTimestamp is 0, so the difference is not positive and
            // no wrap is counted.
            if (lastTimestamp - timestamp > 0x80000000L) {
                timestampWraps++;
            }
            lastTimestamp = timestamp;
            // MediaCodec use microsecond, whereas RTP packet use 90kHz clock rate now.
            long dataTimestamp = ((timestampWraps * 0x100000000L) + timestamp) * 1000 / CLOCK_RATE * 1000;
            // Division happens before the final *1000, so the value is truncated to whole
            // milliseconds. For example, timestamp 90000 with no wraps gives 1000 ms, which
            // becomes 1000000 microseconds. isSync is passed as 1 only for IDR frames.
            mediaCodecDecoder.decodeSample(buff, 0, buffLen, dataTimestamp, isSync ? 1 : 0);
            return MediaControllerInfo.SUCCESS;
        }
    }

    /**
     * Logs the length and at most the first 30 bytes in hex without zero padding, so 0x0A prints
     * as "a"; prefix only labels the line.
     */
    public void dump(byte buff[], int buffLen, int prefix) {
        StringBuilder ss = new StringBuilder();
        ss.append("dec [" + prefix + "][" + buffLen + "] ");
        if (buffLen > 30) {
            buffLen = 30;
        }
        for (int i = 0; i < buffLen; i++) {
            ss.append(Integer.toHexString((buff[i] & 0xFF)));
            ss.append(" ");
        }

        logger.i(ss.toString());
    }

    /**
     * Allowed only from UNINITIALIZE. It stores the controllers and clears the counters and
     * SPS/PPS caches. It does not create the decoder; start does that.
     */
    public int initialize(MainController mainCtrl, Context context, VideoController videoCtrl) {

        logger.t("initialize start");
        synchronized (lock) {
            if (initFlag != MediaControllerInfo.INITIALIZE_UNINITIALIZE) {
                logger.e("Initialize state[" + initFlag + "] error");
                return MediaControllerInfo.ERROR;
            }
            // The WAIT state is set and replaced within the same lock hold, so other locked
            // callers only ever observe INITIALIZE.
            initFlag = MediaControllerInfo.INITIALIZE_INITIALIZE_WAIT;
            this.mainCtrl = mainCtrl;
            this.context = context;
            this.videoCtrl = videoCtrl;
            debugCount = 0;
            totalBytes = 0;
            startTime = 0;
            Arrays.fill(spsData, (byte) 0);
            spsLength = 0;
            Arrays.fill(ppsData, (byte) 0);
            ppsLength = 0;
            isStart = false;
            initFlag = MediaControllerInfo.INITIALIZE_INITIALIZE;
        }
        logger.t("initialize end");
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Accepts only lengths 6 to 99 that begin with the 00 00 00 01 start code. An SPS or PPS is
     * cached exactly as decode does and gives true; any other type gives false and changes
     * nothing.
     */
    public boolean isCodecSpecificData(byte[] buff, int buffLen) {
        int nal;
        if ((buffLen <= 5) || (buffLen >= 100) || (buff[0] != 0) || (buff[1] != 0) || (buff[2] != 0) || (buff[3] != 1)) {
            return false;
        }

        // The NAL type is the low 5 bits of the header byte after the start code, so 0x67 gives 7
        // (SPS) and 0x68 gives 8 (PPS).
        nal = buff[4] & 0x1f;
        if (nal == 7) {
            dump(buff, buffLen, 0);
            System.arraycopy(buff, 0, spsData, 0, buffLen);
            spsLength = buffLen;
            Arrays.fill(ppsData, (byte) 0);
            ppsLength = 0;
        } else if (nal == 8) {
            dump(buff, buffLen, 0);
            System.arraycopy(buff, 0, ppsData, 0, buffLen);
            ppsLength = buffLen;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Reads the SPS fields in stream order up to the VUI flag, logs them, and derives spsWidth and
     * spsHeight. Every field before the size fields must be consumed, even if unused, or the size
     * would be read from the wrong bit position.
     */
    public void parseSps(byte[] sps, int spsLength) {
        // ビットストリーム解析用パラメータ
        int seq_parameter_set_id;
        int log2_max_frame_num_minus4;
        int pic_order_cnt_type;
        int log2_max_pic_order_cnt_lsb_minus4;
        int max_num_ref_frames;
        int gaps_in_frame_num_value_allowed_flag;
        int pic_width_in_mbs_minus1;
        int pic_height_in_map_units_minus1;
        int frame_mbs_only_flag;
        int direct_8x8_inference_flag;
        int frame_cropping_flag;
        int frame_crop_left_offset;
        int frame_crop_right_offset;
        int frame_crop_top_offset;
        int frame_crop_bottom_offset;
        int vui_parameters_present_flag;
        String profile;

        // Points the shared bit reader at this buffer from bit 0; it stays pointed here after
        // return.
        bitBuffer = sps;
        bitBufferLength = spsLength;
        bitPosition = 0;

        // Skips the 4-byte start code and the 1-byte NAL header, so the input must include both.
        ReadBits(32);
        ReadBits(8);
        int profile_idc                     = ReadBits(8);
        int constraint_set0_flag            = ReadBit();
        int constraint_set1_flag            = ReadBit();
        int constraint_set2_flag            = ReadBit();
        int constraint_set3_flag            = ReadBit();
        int constraint_set4_flag            = ReadBit();
        int constraint_set5_flag            = ReadBit();
        int reserved_zero_2bits             = ReadBits(2);
        int level_idc                       = ReadBits(8);
        seq_parameter_set_id                = ReadExponentialGolombCode();
        // These profile values carry chroma format, bit depths and optional scaling lists before
        // log2_max_frame_num, so those fields must be read to keep alignment.
        if (profile_idc == 100 || profile_idc == 110 || profile_idc == 122 || profile_idc == 244 || profile_idc == 44 || profile_idc == 83 || profile_idc == 86 || profile_idc == 118) {
            int chroma_format_idc           = ReadExponentialGolombCode();
            if (chroma_format_idc == 3) {
                int separate_colour_plane_flag = ReadBit();
            }
            int bit_depth_luma_minus8       = ReadExponentialGolombCode();
            int bit_depth_chroma_minus8     = ReadExponentialGolombCode();
            int qpprime_y_zero_transform_bypass_flag = ReadBit();
            int seq_scaling_matrix_present_flag = ReadBit();
            if (seq_scaling_matrix_present_flag != 0) {
                // Up to eight lists are read: the first six have 16 entries and the last two have
                // 64. Deltas are decoded only to advance the position. Once nextScale reaches 0,
                // the remaining entries consume no bits.
                for (int i = 0; i < 8; i++) {
                    int seq_scaling_list_present_flag = ReadBit();
                    if (seq_scaling_list_present_flag != 0) {
                        int lastScale = 8;
                        int nextScale = 8;
                        int sizeOfScalingList = i < 6 ? 16 : 64;
                        for (int j = 0; j < sizeOfScalingList; j++) {
                            if (nextScale != 0) {
                                int delta_scale = readSignedExponentialGolombCode();
                                nextScale = (lastScale + delta_scale + 256) % 256;
                            }
                            lastScale = nextScale == 0 ? lastScale : nextScale;
                        }
                    }
                }

            }
        }
        log2_max_frame_num_minus4           = ReadExponentialGolombCode();
        pic_order_cnt_type                  = ReadExponentialGolombCode();
        // The fields that follow depend on the picture order count type. Type 0 has one field, and
        // type 1 has flags, offsets and a variable-length cycle list that is read and discarded.
        // Any other type has no fields here.
        if (pic_order_cnt_type == 0) {
            log2_max_pic_order_cnt_lsb_minus4 = ReadExponentialGolombCode();
        } else if (pic_order_cnt_type == 1) {
            log2_max_pic_order_cnt_lsb_minus4 = 0;
            int delta_pic_order_always_zero_flag = ReadBit();
            int offset_for_non_ref_pic      = readSignedExponentialGolombCode();
            int offset_for_top_to_bottom_field = readSignedExponentialGolombCode();
            int num_ref_frames_in_pic_order_cnt_cycle = ReadExponentialGolombCode();
            for (int i = 0; i < num_ref_frames_in_pic_order_cnt_cycle; i++) {
                readSignedExponentialGolombCode();
            }
        } else {
            log2_max_pic_order_cnt_lsb_minus4 = 0;
        }
        max_num_ref_frames                  = ReadExponentialGolombCode();
        gaps_in_frame_num_value_allowed_flag= ReadBit();
        pic_width_in_mbs_minus1             = ReadExponentialGolombCode();
        pic_height_in_map_units_minus1      = ReadExponentialGolombCode();
        // A flag of 0 means field coding: an extra flag follows and the height formula below
        // doubles the map-unit count.
        frame_mbs_only_flag                 = ReadBit();
        if (frame_mbs_only_flag == 0) {
            int mb_adaptive_frame_field_flag= ReadBit();
        }
        direct_8x8_inference_flag           = ReadBit();
        frame_cropping_flag                 = ReadBit();
        if (frame_cropping_flag != 0) {
            frame_crop_left_offset          = ReadExponentialGolombCode();
            frame_crop_right_offset         = ReadExponentialGolombCode();
            frame_crop_top_offset           = ReadExponentialGolombCode();
            frame_crop_bottom_offset        = ReadExponentialGolombCode();
        } else {
            frame_crop_left_offset          = 0;
            frame_crop_right_offset         = 0;
            frame_crop_top_offset           = 0;
            frame_crop_bottom_offset        = 0;
        }
        vui_parameters_present_flag         = ReadBit();

        // The profile label is used only in the log line below; unlisted profile values give an
        // empty label.
        switch (profile_idc) {
            case 44:
                profile = "C44I";
                break;
            case 66:
                if (constraint_set1_flag == 1) {
                    profile = "CB";
                } else {
                    profile = "B";
                }
                break;
            case 77:
                profile = "M";
                break;
            case 88:
                profile = "E";
                break;
            case 100:
                profile = "H";
                break;
            case 110:
                if (constraint_set3_flag == 0) {
                    profile = "H10";
                } else {
                    profile = "H10I";
                }
                break;
            case 122:
                if (constraint_set3_flag == 0) {
                    profile = "H42";
                } else {
                    profile = "H42I";
                }
                break;
            case 244:
                if (constraint_set3_flag == 0) {
                    profile = "H44";
                } else {
                    profile = "H44I";
                }
                break;
            default:
                profile = "";
                break;
        }

        // SPSデータのログ出力
        logger.t("ParseSps profile:" + profile +
                " profile_idc:" + profile_idc +
                " profile-iop:"
                + constraint_set0_flag +
                constraint_set1_flag + constraint_set2_flag +
                constraint_set3_flag + constraint_set4_flag +
                constraint_set5_flag + reserved_zero_2bits +
                " level_idc:" + level_idc + " pic_order_cnt_type:" + pic_order_cnt_type);
        logger.i("ParseSps seq_parameter_set_id:" + seq_parameter_set_id +
                " log2_max_frame_num_minus4:" + log2_max_frame_num_minus4 +
                " log2_max_pic_order_cnt_lsb_minus4:" + log2_max_pic_order_cnt_lsb_minus4 +
                " max_num_ref_frames:" + max_num_ref_frames +
                " gaps_in_frame_num_value_allowed_flag:" + gaps_in_frame_num_value_allowed_flag +
                " pic_width_in_mbs_minus1:" + pic_width_in_mbs_minus1 +
                " pic_height_in_map_units_minus1:" + pic_height_in_map_units_minus1 +
                " frame_mbs_only_flag:" + frame_mbs_only_flag +
                " direct_8x8_inference_flag:" + direct_8x8_inference_flag +
                " frame_cropping_flag:" + frame_cropping_flag +
                " frame_crop_left_offset:" + frame_crop_left_offset +
                " frame_crop_right_offset:" + frame_crop_right_offset +
                " frame_crop_top_offset:" + frame_crop_top_offset +
                " frame_crop_bottom_offset:" + frame_crop_bottom_offset +
                " vui_parameters_present_flag:" + vui_parameters_present_flag);
        // The size is macroblocks times 16, minus each crop offset times 2. For example,
        // mbs_minus1=119 gives 1920 wide. map_units_minus1=67 with frame_mbs_only 1 and bottom
        // crop 4 gives 68*16-8 = 1080.
        spsWidth = (pic_width_in_mbs_minus1 + 1) * 16 - frame_crop_right_offset * 2 - frame_crop_left_offset * 2;
        spsHeight = ((2 - frame_mbs_only_flag) * (pic_height_in_map_units_minus1 + 1)) * 16 - frame_crop_bottom_offset * 2 - frame_crop_top_offset * 2;

    }

    /**
     * Besides blocking frames, this discards both cached parameter sets. Recovery therefore needs
     * a fresh SPS, then a PPS, then an IDR.
     */
    public void setPacketLostFlag() {
        logger.t("setPacketLostFlag");
        synchronized (lock) {
            packetLost = true;
            Arrays.fill(spsData, (byte) 0);
            spsLength = 0;
            Arrays.fill(ppsData, (byte) 0);
            ppsLength = 0;
        }
    }

    // コントローラー連携メソッド //
    public int start() {
        // Only valid in INITIALIZE; a repeated start returns SUCCESS without change. Only the
        // decoder object is created here; the codec is started and configured on the first usable
        // IDR in decode.
        logger.t("start start");
        synchronized (lock) {
            if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
                logger.e("Initialize state[" + initFlag + "] error");
                return MediaControllerInfo.ERROR;
            }
            if (isStart == true) {
                logger.e("isStart state fail");
                return MediaControllerInfo.SUCCESS;
            }

            if (mediaCodecDecoder == null) {
                mediaCodecDecoder = new VideoMediaCodecDecoder();
            }

            isStart = true;
        }
        logger.t("start end");
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Releases the decoder object and clears isDecoding, so after the next start, decoding resumes
     * only with a full SPS/PPS/IDR configure. The SPS/PPS caches are kept.
     */
    public int stop() {
        logger.t("stop start");
        synchronized (lock) {
            if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
                logger.e("Initialize state[" + initFlag + "] error");
                return MediaControllerInfo.ERROR;
            }
            if (isStart == false) {
                logger.e("isStart state fail");
                return MediaControllerInfo.SUCCESS;
            }

            if (mediaCodecDecoder != null) {
                mediaCodecDecoder.stop();
                mediaCodecDecoder = null;
            }
            isDecoding = false;

            isStart = false;
        }
        logger.t("stop end");
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Clears the start flag and controller references and returns to UNINITIALIZE. Releasing the
     * codec is left to stop, which should be called first.
     */
    public int uninitialize() {
        logger.t("uninitialize start");
        synchronized (lock) {
            if (initFlag != MediaControllerInfo.INITIALIZE_INITIALIZE) {
                logger.e("Initialize state[" + initFlag + "] error");
                return MediaControllerInfo.ERROR;
            }
            isStart = false;
            mainCtrl = null;
            context = null;
            videoCtrl = null;
            initFlag = MediaControllerInfo.INITIALIZE_UNINITIALIZE;
        }
        // The bitrate log divides total bytes by whole seconds since decoding began, with a
        // minimum of 1 second so the division never uses zero.
        long sec = (SystemClock.elapsedRealtime() - startTime) / 1000;
        if (sec == 0) {
            sec = 1;
        }
        logger.t("uninitialize end. data:" + totalBytes + " time(sec):" + sec + " bps:" + (totalBytes / sec));
        return MediaControllerInfo.SUCCESS;
    }

    /**
     * Counts frames per wall-clock second and publishes the previous second's count to
     * videoCtrl.fpsRecv when the second changes. With add, the triggering frame starts the new
     * count at 1; without add, the count only rolls over to 0. For example, 24 frames in second
     * 100 followed by a frame in second 101 set fpsRecv to 24 and the counter to 1.
     */
    public void updateFps(boolean add) {
        long sec = SystemClock.elapsedRealtime() / 1000;
        if (add == true) {
            if (lastFpsSecond != sec) {
                lastFpsSecond = sec;
                videoCtrl.fpsRecv = fpsCounter;
                fpsCounter = 1;
            } else {
                fpsCounter++;
            }
        } else {
            if (lastFpsSecond != sec) {
                lastFpsSecond = sec;
                videoCtrl.fpsRecv = fpsCounter;
                fpsCounter = 0;
            }
        }
    }
}
