/*
 * Adds onCallBack, which requestPostSuccess calls with the message when a response's code is 510.
 */
package com.yx.tqyj.http;

public interface HttpCallListener extends HttpRequestListener {
    void onCallBack(String text);
}
