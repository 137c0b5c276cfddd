/*
 * Converts between integers and little-endian byte arrays, turns zero-terminated byte buffers into
 * strings, and packs dotted version strings into an int with one byte per part and back again.
 * Every reader masks each byte with 0xFF before shifting, so a signed byte cannot set the higher
 * bits.
 */
package app.jalretor;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ByteUtils {
    /**
     * int到byte[] 由低位到高位
     * @param i 需要转换为byte数组的整行值。
     */
    public static final byte[] intToByteArray_Little(int i) {
        // Byte 0 takes the lowest 8 bits, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        byte[] result = new byte[4];
        result[0] = (byte)(i );
        result[1] = (byte)(i >> 8);
        result[2] = (byte)(i >> 16);
        result[3] = (byte)(i >> 24);
        return result;
    }

    public static final byte[] shortToByteArray_Little(short s) {
        byte[] result = new byte[2];
        result[0] = (byte)(s );
        result[1] = (byte)(s >>> 8);
        return result;
    }

    public static final int byteArrayToInt_Little(byte[] b, int offset) {
        // The array needs offset + 4 bytes. The byte at offset + 3 carries the sign, so {0, 0, 0,
        // 0x80} gives Integer.MIN_VALUE.
        return   b[offset] & 0xFF |
                (b[offset+1] & 0xFF) << 8 |
                (b[offset+2] & 0xFF) << 16 |
                (b[offset+3] & 0xFF) << 24;
    }

    public static final short byteArrayToShort_Little(byte[] b, int offset) {
        return (short)( b[offset] & 0xFF |
                (b[offset + 1] & 0xff) << 8);
    }

    /** 将byte array转换车整形
     * @param data 需要转换成整形的byte array
     * */
    public final static int byteArrayToInt_Little(byte[] data, int offset, int byte_size)
    {
        int re = 0 ;
        // Sizes 1 and 2 give unsigned values, and any size other than 1, 2 or 4 returns 0 without
        // reading.
        if(byte_size == 1)
            re = (data[offset + 0] & 0xFF);
        else if(byte_size == 2)
            re = (data[offset + 0] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
        else if(byte_size == 4)
            re = (data[offset + 0] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16)  | ((data[offset + 3] & 0xFF) << 24) ;

        return re ;
    }

    // convert a byte array to string
    public static String getString (byte[] data) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Stops at the first zero byte and turns each byte into one char with no charset
            // decoding.
            if (data[i] == 0) break; else text.append((char) data[i]);
        }
        return text.toString();
    }

    public static String byteToString(byte[] b) {
        if (b != null && b.length > 0) {
            try {
                // Drop trailing zero bytes
                int i = b.length - 1;
                // Walks back over trailing zeros but stops at index 0. For {0x41, 0, 0} it stops
                // at i = 0, the non-zero check raises i to 1 and the result is "A"; an all-zero
                // array keeps i = 0 and yields an empty string.
                while (i > 0) {
                    if (b[i] != 0) {
                        break;
                    }
                    i--;
                }
                if (b[i] != 0) {
                    i++;
                }
                String result = new String(b, 0, i, "UTF-8");
                return result;
            } catch (UnsupportedEncodingException e) {
                Log.e("P2PUtils", "ByteToString : error " + e.getMessage());
            }
        }
        return "";
    }

    public static String intAoniToString(long int_version) {
        int version1 = (int) (int_version >> 24 & 0xFF);
        int version2 = (int) (int_version >> 16 & 0xFF);
        int version3 = (int) (int_version >> 8 & 0xFF);
        int version4 = (int) (int_version & 0xFF);
        if(version1 > 0)
            return String.format("%d.%d.%d.%d", version1, version2, version3, version4);
        else
            return String.format("%d.%d.%d", version2, version3, version4);
    }

    public static int stringVersionToInt(String str) {
        int result = 0;
        if(!str.isEmpty()) {
            String[] vers = str.split("\\.");
            int a = 0;
            int b = 0;
            int c = 0;
            int d = 0;
            if (vers.length > 3) {
                a = Integer.parseInt(vers[0]);
                b = Integer.parseInt(vers[1]);
                c = Integer.parseInt(vers[2]);
                d = Integer.parseInt(vers[3]);
            } else if (vers.length > 2) {
                b = Integer.parseInt(vers[0]);
                c = Integer.parseInt(vers[1]);
                d = Integer.parseInt(vers[2]);
            }
            result = (a << 24) | (b << 16) | (c << 8) | d;
        }
        return result;
    }
}
