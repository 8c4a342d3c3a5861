// A small stand-in for the OkGo HTTP library, written for this app: the cache mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Ask the network; when it fails, answer with the last good body of the same request, if any. */
    REQUEST_FAILED_READ_CACHE
}
