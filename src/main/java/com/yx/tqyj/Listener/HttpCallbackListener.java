/*
 * Two-method callback: one takes a response string, the other an exception.
 */
package com.yx.tqyj.Listener;

public interface HttpCallbackListener {
    void onFinish(String response);
    void onError(Exception e);
}
