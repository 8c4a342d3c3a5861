// A small stand-in for the OkGo HTTP library, written for this app: a request's parameters, text
// values by key (a key may repeat) and files by key.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** Sets the key's value, replacing any there (the app passes no isReplace flag). */
    public void put(String key, String value, boolean... isReplace) {
        urlParamsMap.put(key, new ArrayList<>(Collections.singletonList(value)));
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
