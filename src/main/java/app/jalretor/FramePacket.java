/*
 * Wraps one received video frame. The constructor decodes a fixed 28-byte little-endian frame
 * header into fields and keeps the frame payload. The getters then turn those raw fields into
 * enums, a version-dependent timestamp and single flag bits. A header shorter than 28 bytes is
 * zero-padded first, so any field it lacks reads as zero.
 */
package app.jalretor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import camera.UpdateMode;
import camera.VideoQuality;

public class FramePacket {
    private short codec_id = 0;

    private byte flags = (byte) 0xFF;
    private byte cam_index = 0;
    private byte onlineNum = 0;
    private byte[] reserve1 = new byte[1];

    private int resolution_flag;
    private int dasa_enabled;

    private int timestamp_ms = 0;
    private int timestamp_s = 0;

    private int temperature;
    private long camera_utc_time;

    private int audio_db;

    private long frmNo = -1;
    private byte frmState = 0;
    private int frmSize = 0;
    public byte[] frmData = null;

    /**
     * Indexed by the 5-bit H.264 NAL unit type, 0 to 31, giving a readable label for each value.
     */
    public static final String[] naluTypesStrings = new String[]{
            "0: Unspecified (non-VCL)",
            "1: Coded slice of a non-IDR picture (VCL)",
            "2: Coded slice data partition A (VCL)",
            "3: Coded slice data partition B (VCL)",
            "4: Coded slice data partition C (VCL)",
            "5: Coded slice of an IDR picture (VCL)",
            "6: Supplemental Enhancement Information (SEI) (non-VCL)",
            "7: Sequence Parameter Set (SPS) (non-VCL)",
            "8: Picture Parameter Set (PPS) (non-VCL)",
            "9: Access Unit Delimiter (non-VCL)",
            "10: End of sequence (non-VCL)",
            "11: End of stream (non-VCL)",
            "12: Filler data (non-VCL)",
            "13: Sequence parameter set extension (non-VCL)",
            "14: Prefix NAL unit (non-VCL)",
            "15: Subset sequence parameter set (non-VCL)",
            "16: Reserved (non-VCL)",
            "17: Reserved (non-VCL)",
            "18: Reserved (non-VCL)",
            "19: Coded slice of an auxiliary coded picture without partitioning (non-VCL)",
            "20: Coded slice extension (non-VCL)",
            "21: Coded slice extension for depth view components (non-VCL)",
            "22: Reserved (non-VCL)",
            "23: Reserved (non-VCL)",
            "24: STAP-A Single-time aggregation packet (non-VCL)",
            "25: STAP-B Single-time aggregation packet (non-VCL)",
            "26: MTAP16 Multi-time aggregation packet (non-VCL)",
            "27: MTAP24 Multi-time aggregation packet (non-VCL)",
            "28: FU-A Fragmentation unit (non-VCL)",
            "29: FU-B Fragmentation unit (non-VCL)",
            "30: Unspecified (non-VCL)",
            "31: Unspecified (non-VCL)",
    };

    List<Object> nalus = new ArrayList<>();

    int version;

    /**
     * version decides how getTimeStamp combines the two timestamp fields. frmData is kept by
     * reference, so later changes to the caller's array show through.
     */
    public FramePacket(long frmNo, byte frmState, byte[] frame_head, byte[] frmData, int frmSize, int version) {
        if (frame_head.length < 28)
            frame_head = Arrays.copyOf(frame_head, 28);
        // Header layout: bytes 0-1 codec id, 2 flag bits, 3 camera index, 4 online count, 5
        // resolution flag, 6 update-mode flag, 8-11 milliseconds, 12-15 seconds, 16-19
        // temperature, 20-23 UTC time and 24-27 audio level. Byte 7 is not read.
        codec_id = ByteUtils.byteArrayToShort_Little(frame_head, 0);
        this.frmState = frmState;
        flags = frame_head[2];
        cam_index = frame_head[3];
        onlineNum = frame_head[4];

        // These single bytes sign-extend into the int fields, so a header byte of 0xFF stores -1.
        // That value falls to the last branch of getResolution and of getDasaEnabled.
        resolution_flag = frame_head[5];
        dasa_enabled = frame_head[6];

        timestamp_ms = ByteUtils.byteArrayToInt_Little(frame_head, 8);
        timestamp_s = ByteUtils.byteArrayToInt_Little(frame_head, 12);
        temperature = ByteUtils.byteArrayToInt_Little(frame_head, 16);
        // The 32-bit value is sign-extended into the long, so a header value with its top bit set
        // becomes negative.
        camera_utc_time = ByteUtils.byteArrayToInt_Little(frame_head, 20);

        audio_db = ByteUtils.byteArrayToInt_Little(frame_head, 24);

        this.frmNo = frmNo;
        this.frmData = frmData;
        this.frmSize = frmSize;
        nalus.clear();
        this.version = version;
    }

    public UpdateMode getDasaEnabled() {
        // Only the value 1 means Auto; 0 and every other value give Manual.
        if(dasa_enabled == 1)
            return UpdateMode.Auto;
        else
            return UpdateMode.Manual;
    }

    public VideoQuality getResolution() {
        // Values 1, 2 and 3 map to Low, Standard and High. Every other value, including 0, means
        // Disabled.
        if (resolution_flag == 1)
            return VideoQuality.Low;
        else if (resolution_flag == 2)
            return VideoQuality.Standard;
        else if (resolution_flag == 3)
            return VideoQuality.High;
        else
            return VideoQuality.Disabled;
    }

    /***
     * Get Timestamp of the video frame
     * @return timestamp, computed from both timestamp fields for versions 0x0105 up to (not including) 0x10004
     */
    public int getTimeStamp() {
        // Example in the middle range: version 0x0105, timestamp_s = 5 and timestamp_ms = 2000
        // give 5*1000 + 2000/1000 = 5002.
        if(version < 0x0105)
            return timestamp_s;
        else if(version < 0x10004)
            return timestamp_s*1000 + (timestamp_ms / 1000);
        else
            return timestamp_s;
    }

    public int getAudioDB() {
        return audio_db;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getUTCTime() {
        return camera_utc_time;
    }

    /***
     * Returns whether the alarm flag of this frame is set
     * @return 0: not set , 1: set
     */
    public int isAlarm() {
        // Flag bits: bit 0 marks an I-frame, bit 1 a motion alert, bit 2 an alarm and bit 3 an
        // audio alert. For example, flags 0x05 is an I-frame with the alarm set.
        return (flags & (1 << 2)) == (1 << 2) ? 1 : 0;
    }

    /***
     * Returns whether the audio alert flag of this frame is set
     * @return 0: not set , 1: set
     */
    public int isAudioAlert() {
        return (flags & (1 << 3)) == (1 << 3) ? 1 : 0;
    }

    /***
     * Check if this current frame is an I Frame or not
     * @return True if the frame is an I Frame , False otherwise
     */
    public boolean isIFrame() {
        return (flags & 1) == 1;
    }

    public int isMotionAlert() {
        // Reads bit 1, so flags 0x03 reports both a motion alert and an I-frame.
        return (flags & (1 << 1)) == (1 << 1) ? 1 : 0;
    }
}
