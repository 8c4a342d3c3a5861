package com.yx.tqyj.util;

public class AdUtils {

    /**
     * This has no body, so calling it releases nothing.
     */
    public void destroy () {

    }
}
