/*
 * Produces lowercase hex SHA-1 digests of strings, with hashPrefixed as the only public entry: it
 * builds the input, sha1Hex encodes it as UTF-8 and digests it, and toHex renders the bytes. Null
 * is passed back up from any step that fails.
 */
package com.here.sdk.analytics.identity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexSha1 {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    // SHA-1 hex of the string prefixed with its own first two characters.
    public static String hashPrefixed(String str) {
        if (str == null || str.length() < 2) {
            return null;
        }
        // For "abc" the hashed input is "ababc"; the 20-byte digest becomes 40 hex characters.
        return sha1Hex(String.valueOf(str.charAt(0)) + str.charAt(1) + str);
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // (b & 240) >> 4 takes the high nibble, so byte -1 gives index 15, 'f', for both
            // digits.
            sb.append(HEX_DIGITS[(b & 240) >> 4]);
            sb.append(HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    private static String sha1Hex(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] stringBytes = toUtf8Bytes(string);
            if (stringBytes == null) {
                return null;
            }
            md.update(stringBytes);
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static byte[] toUtf8Bytes(String string) {
        byte[] stringBytes = null;
        try {
            if (string != null) {
                stringBytes = string.getBytes("UTF8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBytes;
    }
}
