// A small stand-in for the OkGo HTTP library, written for this app: builds GET and POST requests
// that OkHttp runs.
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

public class OkGo {

    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }
}
