/*
 * Builds and parses fixed-layout little-endian message payloads. Request classes offer a static
 * parseContent that writes its arguments into a zero-filled array of fixed size, so bytes the
 * arguments do not fill go out as zero. Response classes decode a received array in their
 * constructor, after padded() has zero-extended it to cover the largest offset they read. Both
 * sides rely on ByteUtils for byte order and for zero-terminated strings.
 */
package app.jalretor;

import java.util.Arrays;

public class IxrilinMessages {
    public static boolean VERBOSE = false;

    /**
     * This field is public and not final, so changing it resizes every later AccountIdRequest
     * payload, which is MAX_ACCOUNT_ID_LEN + 4 bytes long.
     */
    public static int MAX_ACCOUNT_ID_LEN = 128;

    private static byte[] padded(byte[] buf, int length) {
        // Returns the same array when it is already long enough, and otherwise a copy zero-filled
        // up to length. Parsers therefore read zero, instead of throwing, for fields that a short
        // message leaves out.
        return buf.length >= length ? buf : Arrays.copyOf(buf, length);
    }

    public static class ProgressResponse {
        public int progress_value;
        byte[] reserved = new byte[4];

        public ProgressResponse(byte[] buf) {
            buf = padded(buf, 4);
            // An empty buffer pads to four zeros and gives a progress of 0.
            progress_value = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class BooleanSettingRequest {
        public static byte[] parseContent(int channel, Boolean enabled) {
            // Bytes 0-3 hold the channel in little-endian order, and byte 4 is 1 when enabled and
            // 0 otherwise. A null Boolean throws NullPointerException when it is unboxed.
            byte[] result = new byte[5];
            System.arraycopy(ByteUtils.intToByteArray_Little(channel), 0, result, 0, 4);
            result[4] = (byte) (enabled ? 1 : 0);
            return result;
        }
    }

    public static class FlagsRequest {
        public static byte[] parseContent(boolean enabled, boolean f1, boolean f2) {
            // Three one-byte flags go in bytes 0-2, and byte 3 stays zero.
            byte[] result = new byte[4];
            result[0] = (byte) (enabled ? 1 : 0);
            result[1] = (byte) (f1 ? 1 : 0);
            result[2] = (byte) (f2 ? 1 : 0);
            return result;
        }
    }

    public static class WifiInfo2 {
        public String ssid;
        public String password;
        public byte mode;
        public byte enctype;
        public byte signal_level;
        public char status;
        public byte link_quality;
        public byte noise_level;
        public byte rssi_value;
        byte[] ssid_buf;
        byte[] password_buf;
        byte[] reserved = new byte[2];

        public WifiInfo2(byte[] data) {
            // Longer payloads carry 65-byte SSID/password fields, shorter ones 32-byte fields
            int buf_len = (data.length > 72) ? 65 : 32;
            ssid_buf = new byte[buf_len];
            password_buf = new byte[buf_len];
            // Padding to two fields plus six status bytes keeps every payload read below in range.
            byte[] payload = padded(data, buf_len + buf_len + 6);

            System.arraycopy(payload, 0, ssid_buf, 0, ssid_buf.length);
            System.arraycopy(payload, buf_len, password_buf, 0, password_buf.length);
            // getString stops at the first zero, so a field with no zero in it yields all of its
            // bytes.
            ssid = ByteUtils.getString(ssid_buf);
            password = ByteUtils.getString(password_buf);

            int index = buf_len + buf_len;
            mode = payload[index];
            enctype = payload[index + 1];
            signal_level = payload[index + 2];
            // The byte is sign-extended, so values from 0x80 upward become chars from U+FF80
            // upward.
            status = (char) payload[index + 3];
            // A payload of exactly 72 bytes still uses 32-byte fields but counts as carrying link
            // quality and noise. Shorter payloads get 0xFF for both.
            if (data.length >= 72) {
                link_quality = payload[index + 4];
                noise_level = payload[index + 5];
            } else {
                link_quality = (byte) 0xFF;
                noise_level = (byte) 0xFF;
            }

            if(data.length > 136) {
                // Read from the unpadded data, and only when index 136 exists.
                rssi_value = data[136];
            }
            else
                rssi_value = 0;
        }
    }

    public static class RegisterStatusResponse {
        public int register_status;
        byte[] reserved = new byte[4];

        public RegisterStatusResponse(byte[] buf) {
            buf = padded(buf, 4);
            register_status = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class SingleValueRequest {
        public static byte[] parseContent(int value) {
            // Eight bytes: the value in bytes 0-3 and zeros in bytes 4-7.
            byte[] result = new byte[8];
            System.arraycopy(ByteUtils.intToByteArray_Little(value), 0, result, 0, 4);
            return result;
        }
    }

    public static class ChannelSettingRequest {
        public static byte[] parseContent(short channel, byte value1, byte value2, byte value3, int value4) {
            // Sixteen bytes: channel at 0-1, three single bytes at 2-4, zeros at 5-11 and value4
            // at 12-15.
            byte[] result = new byte[16];
            System.arraycopy(ByteUtils.shortToByteArray_Little(channel), 0, result, 0, 2);
            result[2] = value1;
            result[3] = value2;
            result[4] = value3;

            System.arraycopy(ByteUtils.intToByteArray_Little(value4), 0, result, 12, 4);
            return result;
        }
    }

    public static class UserCredentialRequest {
        public static byte[] parseContent(String user, String pass) {
            // Two 32-byte fields, with the user at 0 and the password at 32, both encoded in the
            // platform default charset. A shorter string stays zero-terminated. A user longer than
            // 32 bytes runs into the password field, and a password longer than 32 bytes throws
            // ArrayIndexOutOfBoundsException.
            byte[] result = new byte[64];

            byte[] buf_user = user.getBytes();
            byte[] buf_pass = pass.getBytes();
            System.arraycopy(buf_user, 0, result, 0, buf_user.length);
            System.arraycopy(buf_pass, 0, result, 32, buf_pass.length);
            return result;
        }
    }

    public static class UpdateResultResponse {
        public int result;
        byte[] reserved = new byte[4];

        public UpdateResultResponse(byte[] buf) {
            buf = padded(buf, 4);
            result = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class ResultResponse {
        public int result;

        public ResultResponse(byte[] buf) {
            buf = padded(buf, 4);
            result = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class CommandResultResponse {
        public int result;
        byte[] reserved = new byte[4];

        public CommandResultResponse(byte[] buf) {
            buf = padded(buf, 4);
            result = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class LongCredentialRequest {
        public static byte[] parseContent(String user, String pass) {
            // Follows the same scheme with a 64-byte user field at 0 and a 128-byte password field
            // at 64. A password longer than 128 bytes throws.
            byte[] result = new byte[192];

            byte[] buf_user = user.getBytes();
            byte[] buf_pass = pass.getBytes();
            System.arraycopy(buf_user, 0, result, 0, buf_user.length);
            System.arraycopy(buf_pass, 0, result, 64, buf_pass.length);
            return result;
        }
    }

    public static class ResultResponse2 {
        public int result;
        byte[] reserved = new byte[4];

        public ResultResponse2(byte[] buf) {
            buf = padded(buf, 4);
            result = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class MotionEventConfig {
        public int event_type;
        public boolean event_enabled;
        public int threshold;
        public int time_before_event;
        public int cool_down_time;
        public int time_between_events;
        public int calibrated_value;
        public int clips_enabled;

        public MotionEventConfig(byte[] buf) {
            // Eight consecutive little-endian ints at offsets 0, 4, and so on up to 28.
            buf = padded(buf, 32);
            event_type = ByteUtils.byteArrayToInt_Little(buf, 0);
            // Only a value of exactly 1 counts as enabled.
            event_enabled = ByteUtils.byteArrayToInt_Little(buf, 4) == 1;
            threshold = ByteUtils.byteArrayToInt_Little(buf, 8);
            time_before_event = ByteUtils.byteArrayToInt_Little(buf, 12);
            cool_down_time = ByteUtils.byteArrayToInt_Little(buf, 16);
            time_between_events = ByteUtils.byteArrayToInt_Little(buf, 20);
            calibrated_value = ByteUtils.byteArrayToInt_Little(buf, 24);
            clips_enabled = ByteUtils.byteArrayToInt_Little(buf, 28);
        }

        public static byte[] parseContent(int motion_mask) {
            // Five bytes, with the low 8 bits of the mask in byte 0 and the rest left zero.
            byte[] result = new byte[5];
            result[0] = (byte) motion_mask;
            return result;
        }
    }

    public static class ScheduleRequest {
        public static byte[] parseContent(short start_hour, short end_hours, short days_bitmask,
                                          int event_mask, short select_channel, short status) {
            // Layout: start hour at 0-1, end hour at 2-3, day mask at 4-5, the low byte of
            // event_mask at 6, channel at 7-8, status at 9-10 and zeros at 11-14.
            byte[] result = new byte[15];
            System.arraycopy(ByteUtils.shortToByteArray_Little(start_hour), 0, result, 0, 2);
            System.arraycopy(ByteUtils.shortToByteArray_Little(end_hours), 0, result, 2, 2);
            System.arraycopy(ByteUtils.shortToByteArray_Little(days_bitmask), 0, result, 4, 2);
            result[6] = (byte) event_mask;
            System.arraycopy(ByteUtils.shortToByteArray_Little(select_channel), 0, result, 7, 2);
            System.arraycopy(ByteUtils.shortToByteArray_Little(status), 0, result, 9, 2);
            return result;
        }
    }

    public static class ActionResultResponse {
        public int result;
        byte[] reserved = new byte[4];

        public ActionResultResponse(byte[] buf) {
            buf = padded(buf, 4);
            result = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class OperationResultResponse {
        public int result;
        byte[] reserved = new byte[4];

        public OperationResultResponse(byte[] buf) {
            buf = padded(buf, 4);
            result = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class SuccessResponse {
        public int success;

        public SuccessResponse(byte[] buf) {
            buf = padded(buf, 4);
            success = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class DeviceInfo {
        public String model;
        public String vendor;
        public int version;
        public int channel;
        public String versionString;
        public int total;
        public int free;
        public int capabilities;
        public int register_status = -1;

        public String dsn;
        public String sdinfo;
        public boolean extended = false;
        public boolean extended2 = false;
        byte[] modelBuf = new byte[16];
        byte[] vendorBuf = new byte[16];
        byte[] reserved = new byte[7];
        byte[] dsnBuf = new byte[32];
        byte[] sdinfoBuf = new byte[48];

        public DeviceInfo(byte[] buf, int bufSize) {
            // Padding to 140 makes every fixed offset readable. bufSize, not buf.length, decides
            // which optional parts get decoded.
            buf = padded(buf, 140);
            System.arraycopy(buf, 0, modelBuf, 0, modelBuf.length);
            System.arraycopy(buf, 16, vendorBuf, 0, vendorBuf.length);
            model = ByteUtils.getString(modelBuf);
            vendor = ByteUtils.getString(vendorBuf);
            // Bytes 32-47 hold four little-endian ints. For example, version 0x00010203 gives the
            // versionString "1.2.3".
            version = ByteUtils.byteArrayToInt_Little(buf, 32);
            channel = ByteUtils.byteArrayToInt_Little(buf, 36);
            versionString = ByteUtils.intAoniToString(version);

            total = ByteUtils.byteArrayToInt_Little(buf, 40);
            free = ByteUtils.byteArrayToInt_Little(buf, 44);
            // This single byte is sign-extended, so 0x80 gives -128. Bytes 49-55 are not read.
            capabilities = buf[48];

            // Longer payloads append the DSN and register status, then SD card info
            if (bufSize > 56) {
                System.arraycopy(buf, 56, dsnBuf, 0, dsnBuf.length);
                dsn = ByteUtils.getString(dsnBuf);
                // register_status keeps -1 unless bufSize exceeds 56. For example, a bufSize of 92
                // sets extended and reads the DSN and the status, but sdinfo stays null and
                // extended2 stays false.
                register_status = ByteUtils.byteArrayToInt_Little(buf, 88);
                extended = true;

                if (bufSize >= 140) {
                    System.arraycopy(buf, 92, sdinfoBuf, 0, sdinfoBuf.length);
                    sdinfo = ByteUtils.getString(sdinfoBuf);
                    extended2 = true;
                }
            } else {
                extended = false;
            }
        }
    }

    public static class AlarmSettingsRequest {
        public static byte[] parseContent(boolean mail, boolean snapshot, boolean ftp, int msgInterval, int duration,
                                          int snapshotCount, int snapshotInterval, int recording, int channel) {
            byte[] result = new byte[13];
            // Thirteen bytes, one per argument at 0-8. Each int is cut to its low 8 bits, so 300
            // goes out as 44. Bytes 9-12 stay zero.
            result[0] = (byte) (mail ? 1 : 0);
            result[1] = (byte) (snapshot ? 1 : 0);
            result[2] = (byte) (ftp ? 1 : 0);
            result[3] = (byte) msgInterval;
            result[4] = (byte) duration;
            result[5] = (byte) snapshotCount;
            result[6] = (byte) snapshotInterval;
            result[7] = (byte) recording;
            result[8] = (byte) channel;
            return result;
        }
    }

    public static class SettingsRequest2 {
        public static byte[] parseContent(int channel, boolean enableAlarmListen, int sensitivity, int brightness,
                                          int mode, int ptzStop, int moveSpeed) {
            // Seven little-endian ints at offsets 0, 4, and so on up to 24, with the alarm flag
            // written as the int 1 or 0.
            byte[] result = new byte[28];
            System.arraycopy(ByteUtils.intToByteArray_Little(channel), 0, result, 0, 4);
            System.arraycopy(ByteUtils.intToByteArray_Little(enableAlarmListen ? 1 : 0), 0, result, 4, 4);
            System.arraycopy(ByteUtils.intToByteArray_Little(sensitivity), 0, result, 8, 4);
            System.arraycopy(ByteUtils.intToByteArray_Little(brightness), 0, result, 12, 4);
            System.arraycopy(ByteUtils.intToByteArray_Little(mode), 0, result, 16, 4);
            System.arraycopy(ByteUtils.intToByteArray_Little(ptzStop), 0, result, 20, 4);
            System.arraycopy(ByteUtils.intToByteArray_Little(moveSpeed), 0, result, 24, 4);
            return result;
        }

        public int success;

        public SettingsRequest2(byte[] buf) {
            buf = padded(buf, 4);
            // The same class also decodes a reply whose first four bytes hold a success code.
            success = ByteUtils.byteArrayToInt_Little(buf, 0);
        }
    }

    public static class AccountIdRequest {
        public static byte[] parseContent(String nickname) {
            // With the default of 128 the payload is 132 bytes, and a shorter nickname leaves
            // zeros after its bytes.
            byte[] result = new byte[MAX_ACCOUNT_ID_LEN + 4];
            // Copies every encoded byte of the nickname. A nickname encoding to more than
            // MAX_ACCOUNT_ID_LEN + 4 bytes throws ArrayIndexOutOfBoundsException.
            byte[] buf_nickname = nickname.getBytes();
            System.arraycopy(buf_nickname, 0, result, 0, buf_nickname.length);
            return result;
        }
    }

    public static class EnvironmentSensorInfo {
        public int temperature_degrees_celcius;
        public int humidity_precent_rh;
        public int noise_db;
        public int brightness_lux;
        public byte wifi_rssi;

        public EnvironmentSensorInfo(byte[] buf, int bufSize) {
            // Four little-endian ints fill bytes 0-15, followed by the RSSI as a signed byte at
            // 16.
            buf = padded(buf, 17);
            temperature_degrees_celcius = ByteUtils.byteArrayToInt_Little(buf, 0);
            humidity_precent_rh = ByteUtils.byteArrayToInt_Little(buf, 4);
            noise_db = ByteUtils.byteArrayToInt_Little(buf, 8);
            brightness_lux = ByteUtils.byteArrayToInt_Little(buf, 12);
            wifi_rssi = buf[16];
        }
    }

    public static boolean[] SMsgAVIxrilinGetLedStatusResp(byte[] buf) {
        // Three one-byte flags, each true only when its byte is exactly 1. The fourth array
        // element is never set and stays false.
        buf = padded(buf, 3);
        boolean[] result = new boolean[4];
        result[0] = ByteUtils.byteArrayToInt_Little(buf, 0, 1) == 1;
        result[1] = ByteUtils.byteArrayToInt_Little(buf, 1, 1) == 1;
        result[2] = ByteUtils.byteArrayToInt_Little(buf, 2, 1) == 1;
        return result;
    }
}
