/*
 * Sends GET and POST requests through OkGo and turns the responses into calls on a listener.
 * Parameters come from ApiRequestFactory, which time-stamps, sorts and signs the config's map;
 * onGet and onPost first fill that map from location and district when it is null. A successful
 * GET or POST body goes to requestGetSuccess or requestPostSuccess, which parse it with Gson into
 * the config's class and, if that throws, parse it again as a BaseBean and route on its error
 * code. onWeatherGet skips parsing and hands over the raw string.
 */
package com.yx.tqyj.http;

import android.app.Activity;
import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yx.tqyj.bean.articles.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class HttpAsyncTaskRequest {

    /**
     * Get请求，返回String
     *
     * @param context    上下文
     * @param config     请求配置  URl,Parameter,设置返回类型和是否显示载入的旋转动画
     */
    public static void onGet(final Context context, final HttpConfig config, final HttpRequestListener httpRequestListener) {
        // When both a proxy host and a port are set, onGet returns at once: no request is sent and
        // no listener method is called.
        if (isWifiProxy(context)) {
            return;
        }
        // A map is built from location and district only when the config has none; an existing map
        // is used as it is, so these two fields go out only if already in it. The new map is
        // stored on the config, and later calls with the same config reuse it.
        if(config.getMapParameter() == null) {
            Map<String, Object> parameter = new HashMap<>();
            if(!TextUtils.isEmpty(config.getLocation())) {
                parameter.put("location", config.getLocation());
            }
            if(!TextUtils.isEmpty(config.getDistrict())) {
                parameter.put("district", config.getDistrict());
            }
            config.setMapParameter(parameter);
        }
        // Tagging with the context lets OkGo cancel the request by that tag, and
        // REQUEST_FAILED_READ_CACHE falls back to a cached response when the network call fails.
        OkGo.<String>get(config.getUrl())//
                .tag(context)//
                .params(getHttpParams(context, config))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        requestGetSuccess(context, response.body(), config.getaClass(), httpRequestListener);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Any network failure gives the listener this fixed message rather than
                        // the library's error.
                        if (httpRequestListener != null) {
                            httpRequestListener.onError("网络异常，请检查网络设置");
                        }
                    }
                });
    }

    /**
     * Post请求，返回String
     *
     * @param context    上下文
     * @param config     请求配置  URl,Parameter,设置返回类型和是否显示载入的旋转动画
     */
    public static void onPost(final Context context, final HttpConfig config, final HttpCallListener httpRequestListener) {
        // There is no proxy check here, and district is put even when empty or null, so a built
        // map always holds the key; the signing step in ApiRequestFactory leaves a null value out.
        if(config.getMapParameter() == null) {
            Map<String, Object> parameter = new HashMap<String, Object>();
            if(!TextUtils.isEmpty(config.getLocation())) {
                parameter.put("location", config.getLocation());
            }
                parameter.put("district", config.getDistrict());
            config.setMapParameter(parameter);
        }

        OkGo.<String>post(config.getUrl())//
                .tag(context)//
                .params(getHttpParams(context, config))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        requestPostSuccess(context, response.body(), config.getaClass(), httpRequestListener);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (httpRequestListener != null) {
                            httpRequestListener.onError("网络异常，请检查网络设置");
                        }
                    }
                });
    }

    /**
     * 获取请求参数
     *
     * @param ctx
     * @param config
     * @return
     */
    private static HttpParams getHttpParams(Context ctx, HttpConfig config) {
        // The context is not passed on; ApiRequestFactory writes a time key into the config's own
        // map before sorting and signing, so every call changes that map.
        return ApiRequestFactory.getRequestMapParams(config);
    }


    /**
     * Get请求，返回String
     *
     * @param context             上下文
     * @param config              请求配置  URl,Parameter,设置返回类型和是否显示载入的旋转动画
     * @param httpRequestListener 请求之后的回调
     */
    public static void onWeatherGet(final Context context, HttpConfig config, final HttpRequestListener httpRequestListener) {
        // No proxy check and no default location fields here, and a null map gives an empty,
        // unsigned parameter set. The raw body string goes to onSuccess, not a parsed object.
        OkGo.<String>get(config.getUrl())//
                .tag(context)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .params(getHttpParams(context, config))//
                .execute(new StringCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (httpRequestListener != null && response != null) {
                            httpRequestListener.onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (httpRequestListener != null) {
                            httpRequestListener.onError("网络异常，请检查网络设置");
                        }
                    }
                });
    }

    /**
     * GET请求返回成功
     *
     * @param context             上下文
     * @param json                返回的Json
     * @param aClass              返回数据的类名
     * @param httpRequestListener 请求之后的回调
     */
    private static void requestGetSuccess(Context context, String json, Class<?> aClass, HttpRequestListener httpRequestListener) {
        Log.e("json", json + "");
        //如果为空 返回
        if (httpRequestListener == null) return;
        // Nothing is called back when the context is an Activity that is finishing, so no listener
        // touches a screen that is closing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (json != null) {
            // Gson returns null for an empty body, which becomes onError; malformed JSON or a type
            // mismatch throws and is handled by the catch below.
            try {
                //转化为对应的数据实体对象
                Object result = new Gson().fromJson(json, aClass);
                if (result != null) {
                    httpRequestListener.onSuccess(result);
                } else {
                    httpRequestListener.onError("获取数据失败");
                }
            } catch (Exception t) {
                t.printStackTrace();
                //转化为对应的数据实体对象
                BaseBean baseBean;
                try {
                    baseBean = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception e) {
                    baseBean = null;
                }
                // Codes "0" and "510" pass the BaseBean itself to onSuccess; every other code, 403
                // included, passes the server's message to onError, and a body that also fails as
                // a BaseBean gives the fixed failure text.
                if (baseBean == null) {
                    httpRequestListener.onError("获取数据失败");
                } else if (HttpApiManager.isRequestSuccess(baseBean.getError())) {
                    httpRequestListener.onSuccess(baseBean);
                } else if (HttpApiManager.isNoLogin(baseBean.getError())) {
                    httpRequestListener.onError(baseBean.getMessage());
                } else {
                    httpRequestListener.onError(baseBean.getMessage());
                }
            }
        } else {
            httpRequestListener.onError("获取数据失败");
        }
    }

    /**
     * POST请求返回成功
     *
     * @param context     上下文
     * @param json        返回的Json
     * @param aClass      返回数据的类名
     * @param httpRequestListener 请求之后的回调
     */
    private static void requestPostSuccess(Context context, String json, Class<?> aClass, HttpCallListener httpRequestListener) {
        //如果为空 返回
        if (httpRequestListener == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (json != null) {
            try {
                //转化为对应的数据实体对象
                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                // Code "510" first calls onCallBack with the message, then parsing goes on, so one
                // response can reach both onCallBack and onSuccess. An empty body makes the bean
                // null, so getError throws and the catch handles it.
                if (HttpApiManager.isCallBack(baseBean.getError())) {
                    httpRequestListener.onCallBack(baseBean.getMessage());
                }
                Object result = new Gson().fromJson(json, aClass);
                if (result != null) {
                    httpRequestListener.onSuccess(result);
                } else {
                    httpRequestListener.onError("获取数据失败");
                }
            } catch (Exception t) {
                t.printStackTrace();
                if (json != null) {
                    try {
                        // A body that is empty or not JSON is reported as a failure.
                        BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                        if (baseBean == null) {
                            httpRequestListener.onError("获取数据失败");
                            return;
                        }
                        if (HttpApiManager.isRequestSuccess(baseBean.getError())) {
                            httpRequestListener.onSuccess(baseBean);
                        } else if (HttpApiManager.isNoLogin(baseBean.getError())) {
                            httpRequestListener.onError(baseBean.getMessage());
                        } else {
                            httpRequestListener.onError(baseBean.getMessage());
                        }
                    } catch (Exception e) {
                        httpRequestListener.onError("获取数据失败");
                    }
                }
            }
        } else {
            httpRequestListener.onError("获取数据失败");
        }
    }

    /**
     * 判断是否设置了代理
     *
     * @param context 上下文
     * @return 是否使用代理
     */
    private static boolean isWifiProxy(Context context) {
        // From ICS on, the proxy comes from system properties, and an unset port counts as -1.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        // Before ICS the host and port come from android.net.Proxy for the given context.
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // Both a non-empty host and a port other than -1 are needed, e.g. a host with no port
        // property gives false and the request proceeds.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

}
