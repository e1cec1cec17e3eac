/*
 * Hashes text with MessageDigest and formats the 16-byte digest as hex text.
 */
package com.alvevex.qs.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0..255, e.g. -1 becomes 255, printed as
                // "ff". Values under 16 get a leading zero, e.g. 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers receive an empty string instead of an exception when the algorithm is
            // unavailable.
            return "";
        }
    }
}
