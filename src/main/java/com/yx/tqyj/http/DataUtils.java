/*
 * Static helpers for URL encoding and decoding, empty checks on lists and maps, DecimalFormat
 * number formatting, escaping characters as hex, flattening a map to a delimited string and back,
 * a random percentage test and float division. The methods keep no state and do not call each
 * other; ApiRequestFactory uses isMapEmpty to stop before building request parameters.
 */
package com.yx.tqyj.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;

public class DataUtils {

    /**
     * 字符串解码
     *
     * @param content 需要解码的字符串
     * @return String
     */
    public static String decodeString(String content) {
        // Stays empty when the charset is rejected, so callers get "" instead of an exception.
        String decoded = "";
        try {
            decoded = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }

    /**
     * 字符串编码
     *
     * @param content 需要编码的字符串
     * @return String
     */
    public static String encodeString(String content) {
        String encode_val = "";
        try {
            // URLEncoder turns a space into "+", not "%20", e.g. "a b" becomes "a+b"; the charset
            // name is matched without regard to case.
            encode_val = URLEncoder.encode(content, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode_val;
    }

    /**
     * 判断列表是否为null或者元素个数为0
     *
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 判断Map是否为null或者Map.Entry个数为0
     *
     * @param map
     * @return
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static String formatIntegerNumber(String intval) {
        // Empty or null input gives "0". Otherwise the value is rounded to a whole number with
        // DecimalFormat's default half-even rule, e.g. "1234.6" gives "1235" and "2.5" gives "2";
        // text that is not a number makes Float.valueOf throw.
        if (TextUtils.isEmpty(intval))
            return "0";
        DecimalFormat decimalFormat = new DecimalFormat("###");
        return decimalFormat.format(Float.valueOf(intval));
    }

    public static String formatTwoNumber(String intval) {

        // Only null and the exact text "0.0" skip formatting; "0" still goes through, formats as
        // ".00" and comes back as "0.00".
        if (intval != null && !intval.equals("0.0")) {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String temp = decimalFormat.format(Double.valueOf(intval));
            // "#.00" drops the leading zero for values below one, e.g. 0.5 formats as ".50", so a
            // "0" is prepended to give "0.50".
            if (temp.substring(0, 1).equals(".")) {
                temp = "0" + temp;
                return temp;
            } else
                return temp;
        } else {
            return "0.0";
        }
    }

    public static String formatOneNumber(String intval) {

        if (intval != null && !intval.equals("0.0")) {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            String temp = decimalFormat.format(Double.valueOf(intval));
            if (temp.substring(0, 1).equals(".")) {
                temp = "0" + temp;
                return temp;
            } else
                return temp;
        } else {
            return "0.0";
        }


    }

    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int s = 0; s < string.length(); s++) {
            char c = string.charAt(s);
            if (c > '\u00ff') {
                unicode.append("\\u" + Integer.toHexString(c));
            } else {
                unicode.append("\\" + Integer.toHexString(c));
            }
        }
        return unicode.toString();
    }

    /**
     * Output has the form key'value^key'value, and null values are written as empty.
     */
    public static String transMapToString(Map map) {
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        // The update clause does the appending, after the body has read the next entry, and adds
        // "^" only while entries remain; an empty map gives "" and entry order follows the map's
        // iterator.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); sb.append(entry.getKey().toString()).append("'").append(null == entry.getValue() ? "" :
                entry.getValue().toString()).append(iterator.hasNext() ? "^" : "")) {
            entry = (java.util.Map.Entry) iterator.next();
        }

        return sb.toString();
    }

    public static Map transStringToMap(String mapString) {
        Map map = new HashMap();
        java.util.StringTokenizer items;
        // Each "^" token is split on "'": the first piece is the key and the second the value, or
        // null when absent, so "a'1^b'" gives {a=1, b=null} and empty values come back as null.
        for (StringTokenizer entrys = new StringTokenizer(mapString, "^"); entrys.hasMoreTokens(); map.put(items.nextToken(), items.hasMoreTokens() ? items.nextToken() : null)) {
            items = new StringTokenizer(entrys.nextToken(), "'");
        }
        return map;
    }

    /**
     * 可能性调用
     *
     * @param chance_percent 概率  例94代表94%的可能性,3代表3%的可能性
     * @return
     */
    public static boolean isProbabilityClick(int chance_percent) {
        Random rand = new Random();
        // nextInt(100) yields 0 to 99, so 94 returns true for 94 of the 100 values; 0 or less
        // never does and 100 or more always does.
        int corp_chance = rand.nextInt(100);
        if (corp_chance < chance_percent)
            return true;
        else
            return false;
    }

    /**
     * 获取一个float相除的结果
     *
     * @param size               例 458
     * @param divisor            例 654
     * @param formatRegularParam 例 "0.00"代表保留两位小数 "#.00"代表最少保留两位小数 "0.0"代表保留一位小数
     * @return
     */
    public static String divideFloat(int size, int divisor, String formatRegularParam) {

        DecimalFormat dft = new DecimalFormat(formatRegularParam);
        // Caps the output at four fraction digits and below that keeps the pattern's own, e.g.
        // 458/654 with "0.00" gives "0.70".
        dft.setMaximumFractionDigits(Math.min(4, dft.getMaximumFractionDigits()));
        // The cast makes this float division, so 458/654 gives about 0.7003 rather than integer 0.
        return dft.format((float) size / divisor);

    }
}
