/*
 * Common reply wrapper holding an error code and a message, both strings.
 */
package com.yx.tqyj.bean.articles;

/**
 * 接口的通用返回：error 为 "0" 表示成功
 */
public class BaseBean {
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
