/*
 * Single-method callback with no arguments and no return value.
 */
package com.yx.tqyj.Listener;

public interface NotifyListener {
    void onChanged();
}
