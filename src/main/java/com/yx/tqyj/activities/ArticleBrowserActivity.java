/*
 * Shows the page at the "url" extra in a JiSuWebView under a custom title bar whose back button
 * closes the screen. The bar shows the "title" extra when one is passed; otherwise the page's own
 * title fills it in once the view reports it. The two static openBrowserActicity helpers build the
 * launching intent, and onDestroy releases the template ad if one was created.
 */
package com.yx.tqyj.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jskj.advertising.weight.JiSuWebView;
import com.jskj.advertising.weight.interfaces.OnArticleLoadListener;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.yx.tqyj.R;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.TitleBarUtil;

public class ArticleBrowserActivity extends BaseActivity {

    private String title;
    private FrameLayout fl_ad;
    TextView action_title;
    BannerAd bannerAd;
    InterstitialAd mInterstitialAd;
    TemplateAd mTemplateAd;
    private boolean isShowAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browser);
        TitleBarUtil.setTransparencyStatusBar(this, false);
        title = getIntent().getStringExtra("title");
        JiSuWebView jiSuWebView = findViewById(R.id.jiSuWebView);
        ((ImageView) findViewById(R.id.action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);
        // A null title becomes "", so setText shows a blank bar and onGetTitle below sees it as
        // empty.
        if (title == null) title = "";
        else {
            // The initial scale of 60 is set only when a title extra was passed.
            jiSuWebView.setInitialScale(60);
        }
        action_title.setText(title);

        String url = getIntent().getStringExtra("url");
        // Launches through the three-argument helper carry no "isShowAd" extra, so they read the
        // default false.
        isShowAd = getIntent().getBooleanExtra("isShowAd",false);
        jiSuWebView.setLoadType(0);
        jiSuWebView.loadUrl(url);
        jiSuWebView.setOnArticleLoadListener(new OnArticleLoadListener() {
            @Override
            public void onGetTitle(String title) {
                // A non-empty title extra always wins; a null or "" extra lets the page's title
                // replace the blank bar.
                if (!TextUtils.isEmpty(ArticleBrowserActivity.this.title)) return;
                action_title.setText(title);
            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public void onLoadFail() {

            }
        });
        isShowAd = false;
        if (isShowAd) {
            mTemplateAd = new TemplateAd();
            mTemplateAd.load("YOUR_MIMO_TEMPLATE_AD_ID", new TemplateAd.TemplateAdLoadListener() {
                @Override
                public void onAdLoaded() {
                    mTemplateAd.show(fl_ad, new TemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdRenderFailed(int errorCode, String errorMessage) {
                            LogUtil.e("ADManager:" + errorMessage+errorCode);
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdDismissed() {

                        }
                    });
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage) {
                    LogUtil.e("ADManager:" + errorMessage+errorCode);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTemplateAd is only created inside the ad branch, so it can still be null here.
        if (mTemplateAd != null)
            mTemplateAd.destroy();
    }

    /**
     * Starts the browser with a url and title only; the screen then reads isShowAd as false.
     */
    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the helper above, but also puts the isShowAd flag into the intent.
     */
    public static void openBrowserActicity(Context context, String url, String title, boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }

}
