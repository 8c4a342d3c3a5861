/*
 * Manages a folder named tqytFile on external storage and its subfolders. initAppFileFolder sets
 * the shared static filePath and has to run before any path getter, otherwise the paths begin with
 * the text "null". The getters create their folder on demand with mkdir, which makes only one
 * level, so the parent folder must already exist. The other helpers delete a single file, clear
 * the files in a folder, or read a file into a String.
 */
package com.yx.tqyj.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    private static String filePath;
    public static String cacheFileName = "tqytCacheFile";
    private static String crashImageName = "tqytCrashImage";

    public static void initAppFileFolder() {
        // getSDCardPath already ends with a separator, so no separator is added here.
        filePath = getSDCardPath() + "tqytFile";
        File file = new File(filePath);
        if (!file.exists()) file.mkdir(); //保持目录存在
    }


    public static String getCacheFilePath() {
        // Each getter rebuilds its path from filePath on every call, so it reflects the last
        // initAppFileFolder call.
        String path = filePath + File.separator + cacheFileName;
        File file = new File(path);
        if (!file.exists()) file.mkdir(); //保持目录存在
        return file.getAbsolutePath();
    }

    public static File getCacheImageFile() {
        String path = filePath + File.separator + crashImageName;
        File file = new File(path);
        if (!file.exists()) file.mkdir(); //保持目录存在
        return file;
    }


    public static String getCrashFilePath() {
        String path = filePath + File.separator + cacheFileName;
        File file = new File(path);
        if (!file.exists()) file.mkdir(); //保持目录存在
        return file.getAbsolutePath();
    }

    public static void delImageWithPath(String path) {
        // A null or empty path does nothing, and the result of delete is not checked.
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * 读取文件内容，文件不存在或读取失败时返回null
     */
    public static String getFileContent(File file) {
        if (file == null || !file.isFile()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() cast to int. The loop stops early at end of
            // stream, and only the bytes actually read are decoded, using the platform default
            // charset.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /*
     *清楚缓存图片
     */
    public void cleanFileWithCache(Context context) {
        // Clears the files inside the folder from getCacheImageFile, which creates the folder
        // first if it is missing.
        File file = FileUtils.getCacheImageFile();
        cleaFile(file);
    }

    /**
     * 方法描述：删除文件夹下的文件
     *
     * @param dir 需要清空的文件夹
     */
    public static void cleaFile(File dir) {
        // A folder that does not exist is left alone without error.
        if (dir.exists()) {
            // listFiles returns null if the directory cannot be read; then nothing is deleted.
            // Subdirectories that are not empty are not deleted.
            File[] files = dir.listFiles();
            if (files == null) return;
            for (File file : files) {
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

}
