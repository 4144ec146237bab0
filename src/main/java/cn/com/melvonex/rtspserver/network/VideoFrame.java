package cn.com.melvonex.rtspserver.network;

/**
 * H.264 video frame handed from an encoder to the StreamServer: an Annex-B access unit (NAL units
 * each after a 00 00 00 01 start code), or the codec config (SPS and PPS) that comes before the
 * frames. Like AudioData, the constructors copy the array and getData hands out the stored one.
 */
public class VideoFrame {

    private static final int FORMAT_H264 = -1;
    private static final int FORMAT_VIDEO_CONFIG = -2;

    private final byte[] data;
    private final int format;
    private final boolean keyFrame;
    private final long timestamp;

    /**
     * @param timestamp presentation time in microseconds
     */
    public VideoFrame(byte[] data, boolean keyFrame, long timestamp) {
        this.data = data != null ? data.clone() : null;
        this.format = FORMAT_H264;
        this.keyFrame = keyFrame;
        this.timestamp = timestamp;
    }

    /**
     * Config data always gets timestamp 0.
     */
    public VideoFrame(byte[] config) {
        this.data = config != null ? config.clone() : null;
        this.format = FORMAT_VIDEO_CONFIG;
        this.keyFrame = false;
        this.timestamp = 0;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isConfig() {
        return format == FORMAT_VIDEO_CONFIG;
    }
}
