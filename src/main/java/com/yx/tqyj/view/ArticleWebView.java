/*
 * Tracks whether the current page has finished loading and, once it has, takes over link
 * navigation. URLs that pass isAvailableUrl open the article detail screen if they contain the
 * article prefix, or the ad SDK's detail page otherwise. All other URLs go to startThirdPartyAPP.
 * The clients installed in initView share the isLoadingFinish flag: the progress and page
 * callbacks write it, and shouldOverrideUrlLoading reads it.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jskj.advertising.sdk.JiSuAdConfig;
import com.jskj.advertising.sdk.JiSuSdk;
import com.jskj.advertising.weight.JiSuWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yx.tqyj.adapter.ArticleListAdapter;

public class ArticleWebView extends JiSuWebView {

    /**
     * Set true at full progress or page finish, and cleared on page start or a load error; while
     * false, navigation is left to the default handling.
     */
    private boolean isLoadingFinish;

    public ArticleWebView(Context context) {
        super(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the value 100 marks completion; intermediate progress leaves the flag
                // unchanged.
                if (newProgress == 100) {
                    isLoadingFinish = true;
                }
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // Cleared for each new page so that URL changes made while it loads are not
                // intercepted.
                isLoadingFinish = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isLoadingFinish = false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                isLoadingFinish = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Example: after loading, a click on an article-prefixed URL opens the article
                // detail instead of loading it here.
                if (isLoadingFinish) {
                    if (isAvailableUrl(url)) {
                        if (!url.contains("https://articles.example/")) {
                            JiSuAdConfig jiSuAdConfig = new JiSuAdConfig.Builder().setAdUrl(url).build();
                            JiSuSdk.getAdManager().createAdPerform(getContext()).openAdDetail(getContext(), jiSuAdConfig);
                        } else {
                            //文章链接
                            ArticleListAdapter.openArticleDetail(getContext(), url);
                        }
                    } else {
                        startThirdPartyAPP(url);
                    }
                    // Returning true stops this view from loading the URL itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(webview, url);
            }
        });
    }
}
