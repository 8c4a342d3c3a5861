// A small stand-in written for this app: an X5 WebView that loads its URL and reports the page's
// title, its end and its load errors to an OnArticleLoadListener.
package com.jskj.advertising.weight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import com.jskj.advertising.weight.interfaces.OnArticleLoadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class JiSuWebView extends WebView {

    private OnArticleLoadListener onArticleLoadListener;

    public JiSuWebView(Context context) {
        super(context);
        init();
    }

    public JiSuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onArticleLoadListener != null) onArticleLoadListener.onGetTitle(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onArticleLoadListener != null) onArticleLoadListener.onLoadFinish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (onArticleLoadListener != null) onArticleLoadListener.onLoadFail();
            }
        });
    }

    /** This stand-in loads every page one way, so the type is not kept. */
    public void setLoadType(int loadType) {
    }

    public void setOnArticleLoadListener(OnArticleLoadListener onArticleLoadListener) {
        this.onArticleLoadListener = onArticleLoadListener;
    }

    /** A web page this view can show itself: an http or https URL. */
    protected boolean isAvailableUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /** Hands a URL this view can't show to the app that handles it, if any. */
    protected void startThirdPartyAPP(String url) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app handles it: the link does nothing
        }
    }
}
