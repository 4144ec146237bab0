/*
 * Immutable holder for one chunk of audio bytes, with a format tag and a timestamp. The
 * two-argument constructor tags data as AAC. The one-argument constructor tags it as audio
 * configuration with timestamp 0. Each constructor stores a clone of the caller's array, or null
 * if none is given.
 */
package cn.com.melvonex.rtspserver.network;

public class AudioData {

    private static final int FORMAT_AAC = -1;
    private static final int FORMAT_AUDIO_CONFIG = -2;

    private final byte[] data;
    private final int format;
    private final long timestamp;

    public AudioData(byte[] data, int format, long timestamp) {
        this.data = data != null ? data.clone() : null;
        this.format = format;
        this.timestamp = timestamp;
    }


    public AudioData(byte[] data, long timestamp) {
        this.data = data != null ? data.clone() : null;
        this.format = FORMAT_AAC;
        this.timestamp = timestamp;
    }

    public AudioData(byte[] data) {
        this.data = data != null ? data.clone() : null;
        this.format = FORMAT_AUDIO_CONFIG;
        this.timestamp = 0;
    }

    /**
     * Returns the stored clone itself, not a further copy.
     */
    public byte[] getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The three-argument constructor accepts any format value; this is true only when that value
     * equals FORMAT_AAC.
     */
    public boolean isAAC() {
        return format == FORMAT_AAC;
    }

    public boolean isConfig() {
        return format == FORMAT_AUDIO_CONFIG;
    }
}
