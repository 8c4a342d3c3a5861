/*
 * Keeps app settings as a JSON object in a per-name file ending in .settings, and offers static
 * helpers that read and write whole files. A JSONPreference holds an in-memory JSONObject, and
 * each getter first checks the file's modification time and merges the file back in when it is
 * newer. Writes go through an Editor, which queues values in a map shared by every editor of the
 * same JSONPreference. apply re-reads the file, applies the queue, writes the whole object and
 * records the new timestamp so the next getter does not re-read its own write.
 */
package com.yx.tqyj.common;

import android.content.Context;
import android.os.Environment;

import com.yx.tqyj.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPreferencesManager {
    /**
     * Shared instance for the package-named settings file, created on the first
     * getMyJSONPreferences call and kept in this static field afterwards.
     */
    private static JSONPreference sharedJSONPreferences;

    public static JSONPreference getMyJSONPreferences(Context context) {
        if (sharedJSONPreferences == null) {
            sharedJSONPreferences = new JSONPreference(context, null, false);
        }
        // Reloading on every call merges any changes in the file even when its timestamp did not
        // advance.
        return sharedJSONPreferences.reload();
    }

    public static JSONPreference getJSONPreferences(Context context, String name) {
        // Each call builds a separate instance with its own in-memory copy and its own
        // pending-edit map, so edits queued on one are not seen by another until written and
        // reloaded.
        return new JSONPreference(context, name, false);
    }

    public static String getFileContent(File jsonFile) {
        return FileUtils.getFileContent(jsonFile);
    }

    public static String getFileContent(String jsonFileName) {
        return getFileContent(new File(jsonFileName));
    }

    public static boolean saveContentToFile(byte[] data, File target) {
        // Returns true only when both the write and the implicit close succeed; an IOException
        // thrown while closing is caught after the return value is computed, so the method then
        // returns false. An existing target is overwritten.
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(target))) {
            outputStream.write(data);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveContentToFile(String data, File target) {
        // Encodes with the platform default charset; a null string throws NullPointerException.
        return saveContentToFile(data.getBytes(), target);
    }

    public static boolean saveContentToFile(byte[] data, String targetFileName) {
        return saveContentToFile(data, new File(targetFileName));
    }

    public static boolean saveContentToFile(String data, String targetFileName) {
        return saveContentToFile(data.getBytes(), new File(targetFileName));
    }

    public static class JSONPreference {
        private Context mContext = null;
        /**
         * In-memory copy of the settings; getters read only from here, after tryReload.
         */
        private JSONObject internalData = null;
        /**
         * File time as last seen by reload or apply; it is 0 until then, and File.lastModified
         * also returns 0 for a missing file, so a missing file never triggers a reload.
         */
        private long lastModified = 0;
        private final String settingsFile;
        /**
         * Pending edits, created by the first Editor and shared by every Editor of this instance;
         * a null value marks a key for removal.
         */
        private HashMap<String, Object> editorData = null;

        /**
         * 通过JSON文件获取设置项的内容
         *
         * @param context      应用的上下文
         * @param settingsName 保存内容的key(文件名)
         * @param externalFlag 是否使用外部存储空间
         */
        private JSONPreference(Context context, String settingsName, boolean externalFlag) {
            mContext = context.getApplicationContext();
            // Slashes become dots and runs of dots collapse into one, so the name stays inside the
            // chosen folder; for example "a//b" becomes "a..b" and then "a.b".
            if (settingsName != null) settingsName = settingsName.replaceAll("/",
                    ".").replaceAll("[\\.]+", ".").trim();
            // A null name, or one that is empty after trimming, falls back to the package name,
            // which getMyJSONPreferences relies on by passing null.
            if (settingsName == null || settingsName.length() < 1)
                settingsName = mContext.getPackageName();
            File folder;
            if (externalFlag) {
                folder = new File(Environment.getExternalStorageDirectory(),
                        "jsonSettings");
                // A failure to create the folder is ignored here; the isDirectory check below
                // falls back to internal storage instead.
                try {
                    folder.mkdirs();
                } catch (Throwable e) {
                }
                if (!folder.isDirectory()) folder = mContext.getFilesDir();
            } else {
                folder = mContext.getFilesDir();
            }
            // For example, the name "a.b" in internal storage gives the path
            // filesDir/a.b.settings.
            settingsFile = folder.getAbsolutePath() + File.separator + settingsName + ".settings";
            // Nothing is read from disk here; the first getter or reload loads the file.
            if (internalData == null) internalData = new JSONObject();
        }

        /**
         * 通过key获取bool的值
         *
         * @param key          设置项
         * @param defaultValue 默认返回值
         */
        public boolean getBoolean(String key, boolean defaultValue) {
            // Each getter first pulls in newer file contents, then returns defaultValue when the
            // key is missing or cannot be converted.
            tryReload();
            if (internalData == null) return defaultValue;
            return internalData.optBoolean(key, defaultValue);
        }

        /**
         * 通过key获取long的值
         *
         * @param key          设置项
         * @param defaultValue 默认返回值
         */
        public long getLong(String key, long defaultValue) {
            tryReload();
            if (internalData == null) return defaultValue;
            return internalData.optLong(key, defaultValue);
        }

        /**
         * 通过key获取int的值
         *
         * @param key          设置项
         * @param defaultValue 默认返回值
         */
        public int getInt(String key, int defaultValue) {
            tryReload();
            if (internalData == null) return defaultValue;
            // optInt also converts other numbers and numeric strings, so a stored 2.9 reads as 2.
            return internalData.optInt(key, defaultValue);
        }

        /**
         * 通过key获取string的值
         *
         * @param key          设置项
         * @param defaultValue 默认返回值
         */
        public String getString(String key, String defaultValue) {
            tryReload();
            if (internalData == null) return defaultValue;
            // optString turns a stored non-string value into its string form, so a stored 5 reads
            // as "5".
            return internalData.optString(key, defaultValue);
        }

        /**
         * 通过key获取double的值
         *
         * @param key          设置项
         * @param defaultValue 默认返回值
         */
        public double getDouble(String key, double defaultValue) {
            tryReload();
            if (internalData == null) return defaultValue;
            return internalData.optDouble(key, defaultValue);
        }

        /**
         * 返回Editor（设置项编辑器内容）
         */
        public Editor edit() {
            // Each call returns a new Editor, but all of them queue into the same editorData map,
            // so values left by an earlier unapplied editor are written by the next apply.
            return new Editor();
        }

        /**
         * 判断是否更新设置的标志
         */
        private void tryReload() {
            File file = new File(settingsFile);
            long newModifiedTime = file.lastModified();
            // Only a strictly newer file time triggers a merge.
            if (lastModified < newModifiedTime) reload();
        }

        /**
         * 更新设置项
         */
        private JSONPreference reload() {
            // Merges the file's keys into the existing data.
            if (internalData == null) internalData = new JSONObject();
            String fileContent = MyPreferencesManager.getFileContent(settingsFile);
            if (fileContent != null) {
                try {
                    // Only content that is one brace-delimited object with at least one character
                    // inside is parsed, so "{}" and blank files are skipped; because . does not
                    // match line breaks, a multi-line file is skipped as well, while the compact
                    // one-line form written by apply matches.
                    if (fileContent.matches("\\s*\\{.+\\}\\s*")) {
                        JSONObject tmp = new JSONObject(fileContent);
                        if (tmp.length() > 0) {
                            Iterator<String> keys = tmp.keys();
                            String key;
                            while (keys.hasNext()) {
                                key = keys.next();
                                // On a shared key the file's value replaces the in-memory one.
                                internalData.put(key, tmp.opt(key));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is printed and leaves the in-memory data as it was.
                    e.printStackTrace();
                }
            }
            File file = new File(settingsFile);
            // The timestamp is recorded even when the file was missing or unparsable, so tryReload
            // does not retry until the file changes again.
            lastModified = file.lastModified();
            return this;
        }

        @Override
        public String toString() {
            return this.getClass().getSimpleName() + "@" + internalData;
        }

        public class Editor {

            public Editor() {
                // The pending map is created only once per JSONPreference, so later editors reuse
                // it.
                if (editorData == null) {
                    editorData = new HashMap<String, Object>();
                }
            }

            public Editor putBoolean(String key, boolean value) {
                // Each put locks the shared map so it cannot interleave with an apply that is
                // iterating over and clearing it.
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putInt(String key, int value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putString(String key, String value) {
                synchronized (editorData) {
                    try {
                        // A null string is stored as a null value, which apply turns into removal
                        // of the key.
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putDouble(String key, double value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            public Editor putLong(String key, long value) {
                synchronized (editorData) {
                    try {
                        editorData.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return this;
            }

            /**
             * With nothing pending it returns true without touching the file. Otherwise it first
             * reloads so values written by other instances are kept, then removes each pending key
             * and re-adds it when its value is non-null, writes the whole object, and returns
             * whether that write succeeded.
             */
            public boolean apply() {
                synchronized (editorData) {
                    boolean result = false;
                    if (editorData.size() > 0) {
                        reload();
                        Iterator<Map.Entry<String, Object>> iter = editorData.entrySet()
                                .iterator();
                        Map.Entry<String, Object> entry;
                        Object value;
                        while (iter.hasNext()) {
                            entry = iter.next();
                            value = entry.getValue();
                            try {
                                internalData.remove(entry.getKey());
                                if (value != null) {
                                    internalData.putOpt(entry.getKey(), value);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The queue is cleared before saving, so values from a failed write remain
                        // only in memory and are not retried.
                        editorData.clear();
                        result = saveContentToFile(internalData.toString(), settingsFile);
                        // The file time is set to now and then read back, because the file system
                        // may store it at coarser precision; keeping the stored value stops
                        // tryReload from re-reading this write. This runs even when the save
                        // failed.
                        lastModified = System.currentTimeMillis();
                        File file = new File(settingsFile);
                        file.setLastModified(lastModified);
                        file = new File(settingsFile);
                        lastModified = file.lastModified();
                    } else {
                        result = true;
                    }
                    return result;
                }
            }

            public boolean commit() {
                // Runs the same synchronous write as apply.
                return apply();
            }
        }

        /**
         * Each setter writes one key and commits at once; while a key is unset, getIndexLifeUrl
         * returns null, getShortcutString an empty string and getFirstOpen true.
         */
        public void setIndexLifeUrl(String url) {
            edit().putString(INDEX_LIFE_URL, url).commit();
        }

        public String getIndexLifeUrl() {
            return getString(INDEX_LIFE_URL, null);
        }

        public void setShortcutString(String in) {
            edit().putString(IS_SHORTCUT_STRING, in).commit();
        }

        public String getShortcutString() {
            return getString(IS_SHORTCUT_STRING, "");
        }

        public void setFirstOpen(boolean b) {
            edit().putBoolean(FIRST_OPEN, b).commit();
        }

        public boolean getFirstOpen() {
            return getBoolean(FIRST_OPEN, true);
        }


    }

    /**
     * Key strings under which values are stored in the settings JSON.
     */
    public static final String INDEX_LIFE_URL = "index_life_url";
    public static final String IS_SHORTCUT = "shortcut";
    public static final String IS_SHORTCUT_STRING = "shortcut_string";
    public static final String FIRST_OPEN = "first_open";

}
