package com.yx.tqyj.http;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.yx.tqyj.util.DateUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRequestFactory {

    /**
     * 获取请求参数Map
     *
     * @param ctx
     * @param config
     * @return
     */
    public static Map<String, Object> getRequestMapParams(Context ctx, HttpConfig config) {
        if (config.getMapParameter() == null) {
            return new HashMap<>();
        }
        Map<String, Object> map = config.getMapParameter();
        // Signing returns a new map that carries an added "sign" entry, and "backdata" when it is
        // set; the unsigned path returns the config's own map unchanged.
        if (config.isSign()) {
            return sortParams(map, config);
        } else {
            return map;
        }
    }

    /**
     * 获取请求的数据格式
     *
     * @param config 请求数据
     * @return HttpParams
     */
    public static HttpParams getRequestMapParams(HttpConfig config) {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty("")) {
            params.put("token", "");
        }
        Map<String, Object> map;
        if (config.getMapParameter() == null) {
            return params;
        } else {
            map = config.getMapParameter();
        }

        map.put("time", DateUtil.getSecondTimestamp(new Date()));
        map = sortParams(map, config);
        if (DataUtils.isMapEmpty(map)) {
            return params;
        }
        if (map.keySet() instanceof File) {
            for (String key : map.keySet()) {
                params.put(key, (File) map.get(key));
            }
        } else {
            for (String key : map.keySet()) {
                if (map.get(key) instanceof List) {
                    // List values become repeated URL parameters under one key and bypass the
                    // string conversion below.
                    params.putUrlParams(key, (List<String>) map.get(key));
                } else {
                    // Null values are dropped from the request, as they were from the signature.
                    if (map.get(key) != null)
                        params.put(key, map.get(key).toString());
                }
            }
        }
        return params;
    }

    /**
     * 参数排序并生成签名
     *
     * @param params 参数
     * @return Map
     */
    private static Map<String, Object> sortParams(Map<String, Object> params, HttpConfig config) {
        // Keys are sorted so the signed string does not depend on map order, e.g. {b=2, a=1} signs
        // "a=1&b=2".
        Object[] arrKeyS = params.keySet().toArray();
        Arrays.sort(arrKeyS);
        Map<String, Object> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrKeyS.length; i++) {
            String key = (String) arrKeyS[i];
            // A null value is sent as no parameter at all, so it is left out of the signature too.
            if (params.get(key) == null) continue;
            map.put(key, params.get(key));
            if (sb.length() == 0) {
                sb.append(key + "=" + params.get(key));
            } else {
                sb.append("&" + key + "=" + params.get(key));
            }
        }
        // The digest covers only the sorted pairs plus the key suffix; "sign" and "backdata" are
        // added afterwards and are not part of it.
        String sign = MD5Tool.md5Decode32(sb.toString() + "&key=YOUR_SIGN_KEY");
        map.put("sign", sign);
        if (!TextUtils.isEmpty(config.getBackdata())) {
            map.put("backdata", config.getBackdata());
        }
        return map;
    }
}
