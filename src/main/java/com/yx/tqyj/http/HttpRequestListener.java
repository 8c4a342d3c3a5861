package com.yx.tqyj.http;

/**
 * Callback for a single request; onSuccess receives either the parsed aClass object or a BaseBean.
 */
public interface HttpRequestListener {

    /**
     * 请求成功
     *
     * @param o              返回数据
     */
    void onSuccess(Object o);

    /**
     * 返回错误或失败
     *
     * @param e 异常文本
     */
    void onError(String e);
}
