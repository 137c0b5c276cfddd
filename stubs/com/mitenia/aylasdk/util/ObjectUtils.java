// Stand-in for the Ayla SDK's ObjectUtils: unquoting Wi-Fi names and making random setup tokens.
package com.mitenia.aylasdk.util;

import java.security.SecureRandom;

public class ObjectUtils {
    private static final String TOKEN_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The text without one pair of surrounding double quotes, as Android reports SSIDs. */
    public static String unquote(String text) {
        if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public static String generateRandomToken(int length) {
        StringBuilder token = new StringBuilder(length);
        for (int i = 0; i < length; i++) token.append(TOKEN_CHARS.charAt(RANDOM.nextInt(TOKEN_CHARS.length())));
        return token.toString();
    }
}
