/*
 * Hashes a string with MD5 and returns the hex digest.
 */
package com.yx.tqyj.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tool {

    /**
     * 字符串（UTF-8）的32位小写 MD5
     */
    public static String md5Decode32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives each signed byte as 0–255, so it prints as exactly two lowercase
                // hex digits. The 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is treated as impossible and
            // wrapped unchecked.
            throw new IllegalStateException(e);
        }
    }
}
