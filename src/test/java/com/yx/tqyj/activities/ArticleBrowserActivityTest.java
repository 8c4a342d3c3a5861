/*
 * Checks the article browser screen, which is opened with the user agreement URL and an optional
 * title. Robolectric's WebView does not load pages, so pageArrives stands in for the web engine.
 * It reads the URL the view was asked to load, fetches that page from the local weather server,
 * and passes the page's <title> to the view's chrome client. The tests compare the header text
 * before and after that call, and check that back finishes the activity.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jskj.advertising.weight.JiSuWebView;
import com.yx.tqyj.R;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ArticleBrowserActivityTest {

    private ArticleBrowserActivity open(String title) {
        // A null title still puts the "title" key, with a null value, so this covers the case
        // where the caller passes no title.
        Intent intent = new Intent().putExtra("url", PrivacyDialog.USER_AGREEMENT).putExtra("title", title);
        return Robolectric.buildActivity(ArticleBrowserActivity.class, intent).setup().get();
    }

    /** Plays the web engine: fetches the page the view loaded and reports its title to the view's chrome client. */
    private static void pageArrives(ArticleBrowserActivity activity) throws Exception {
        // The custom web widget wraps a plain WebView, and the shadow needs that WebView.
        WebView engine = (WebView) ((JiSuWebView) activity.findViewById(R.id.jiSuWebView)).getView();
        // The shadow records only the last URL passed to loadUrl; nothing is fetched.
        String url = shadowOf(engine).getLastLoadedUrl();
        assertEquals(PrivacyDialog.USER_AGREEMENT, url);
        TestNet.startServer();
        // A blocking call on the test thread, which works only because the server was started on
        // the line above.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Greedy match within one line; group 1 holds the title text.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, title.group(1));
    }

    private static String shownTitle(ArticleBrowserActivity activity) {
        return ((TextView) activity.findViewById(R.id.action_title)).getText().toString();
    }

    @Test
    public void withoutATitleShowsThePagesOwnAndBackCloses() throws Exception {
        ArticleBrowserActivity activity = open(null);
        // Before any page arrives the header is empty.
        assertEquals("", shownTitle(activity));
        pageArrives(activity);
        // The server's page carries this path as its <title>, so with no caller title the header
        // takes the page's.
        assertEquals("/weather/privacy.html", shownTitle(activity));

        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCallersTitleWinsOverThePages() throws Exception {
        ArticleBrowserActivity activity = open("服务协议与隐私政策");
        pageArrives(activity);
        // The caller's title stays after onReceivedTitle, so the page title is ignored whenever
        // one was passed.
        assertEquals("服务协议与隐私政策", shownTitle(activity));
    }
}
