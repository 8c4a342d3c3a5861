/*
 * Reads a whole asset file into a UTF-8 string.
 */
package com.yx.tqyj.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * 读取 assets 下的文本文件，读不到时返回 ""
     */
    public static String getAssetsString(Context context, String fileName) {
        // The try-with-resources block closes the asset stream both on success and on IOException.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream; each chunk of up to 8192 bytes is copied
            // by the length actually read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
