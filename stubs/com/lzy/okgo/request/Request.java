// A small stand-in for the OkGo HTTP library, written for this app: a GET or POST request handed
// to OkHttp, whose answer reaches the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request<T> {
    private static final OkHttpClient client = new OkHttpClient();
    /** The last good body of each request (method, URL and parameters). */
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    private final String method;
    private final String url;
    private HttpParams params = new HttpParams();
    private CacheMode cacheMode;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Nothing cancels requests by tag, so it is not kept. */
    public Request<T> tag(Object tag) {
        return this;
    }

    public Request<T> params(HttpParams params) {
        this.params = params;
        return this;
    }

    public Request<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(final StringCallback callback) {
        final String key = method + " " + url + " " + params.urlParamsMap + " " + params.fileParamsMap;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (method.equals("GET")) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
            }
            builder.url(u.build()).get();
        } else if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) form.add(e.getKey(), v);
            }
            builder.url(url).post(form.build());
        } else {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) form.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(e.getValue(), MediaType.get("application/octet-stream")));
            }
            builder.url(url).post(form.build());
        }
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    deliver(response.body().string(), response.isSuccessful());
                } catch (IOException e) { // the body broke off: a failed request
                    deliver(null, false);
                }
            }

            private void deliver(String body, boolean ok) {
                if (ok) {
                    cache.put(key, body);
                } else if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cache.containsKey(key)) {
                    body = cache.get(key);
                    ok = true;
                }
                final Response<String> answer = new Response<>(body);
                final boolean success = ok;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) callback.onSuccess(answer);
                        else callback.onError(answer);
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
