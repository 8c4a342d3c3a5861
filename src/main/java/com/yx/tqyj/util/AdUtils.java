/*
 * destroy has an empty body, so calling it does nothing.
 */
package com.yx.tqyj.util;

public class AdUtils {

    public void destroy () {

    }
}
