// A small stand-in for the OkGo HTTP library, written for this app: a request's parameters, text
// values by key (a key may repeat) and files by key.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** Sets the key's value; isReplace false adds it beside the values already there. */
    public void put(String key, String value, boolean... isReplace) {
        if (isReplace.length == 0 || isReplace[0] || !urlParamsMap.containsKey(key)) {
            urlParamsMap.put(key, new ArrayList<>());
        }
        urlParamsMap.get(key).add(value);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    public void putUrlParams(String key, List<String> values) {
        if (!urlParamsMap.containsKey(key)) {
            urlParamsMap.put(key, new ArrayList<>());
        }
        urlParamsMap.get(key).addAll(values);
    }
}
