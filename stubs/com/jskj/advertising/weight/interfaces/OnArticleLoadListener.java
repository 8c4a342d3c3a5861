// A small stand-in written for this app: what a JiSuWebView reports of its page.
package com.jskj.advertising.weight.interfaces;

public interface OnArticleLoadListener {
    void onGetTitle(String title);

    void onLoadFinish();

    void onLoadFail();
}
