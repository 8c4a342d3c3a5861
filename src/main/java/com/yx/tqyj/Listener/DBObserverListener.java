/*
 * Single-method callback with no arguments and no return value.
 */
package com.yx.tqyj.Listener;

/**
 * 监听数据库的改变
 */
public interface DBObserverListener {
    void onDBDataChanged();
}
