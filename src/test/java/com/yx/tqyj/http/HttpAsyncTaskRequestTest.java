package com.yx.tqyj.http;

import static com.yx.tqyj.http.HttpAsyncTaskRequest.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.bean.JiangYuBean;
import com.yx.tqyj.bean.articles.BaseBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskRequestTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> heard = new ArrayList<>();
    private final HttpCallListener listener = new HttpCallListener() {
        public void onSuccess(Object o) {
            // Envelope results are recorded as "envelope <error>", so the list shows which bean
            // class was returned.
            heard.add(o instanceof BaseBean ? "envelope " + ((BaseBean) o).getError() : o);
        }

        public void onError(String e) {
            heard.add("error " + e);
        }

        public void onCallBack(String text) {
            heard.add("callback " + text);
        }
    };
    // the host a caller would talk to: gives `answer`, keeps the parameters sent to it
    private HttpServer host;
    /**
     * volatile because the server thread reads answer and writes sent while the test thread does
     * the opposite.
     */
    private volatile String answer = "{\"error\":\"0\"}";
    private volatile Map<String, String> sent;

    private String startHost() throws Exception {
        // Port 0 lets the system pick a free port.
        host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            String raw = exchange.getRequestURI().getRawQuery();
            // A GET carries its parameters in the query and a POST in the body. Every pair must
            // hold "=" and a non-empty value for the split below.
            raw = raw != null ? raw : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // TreeMap sorts the keys, so the keySet string is stable.
            Map<String, String> params = new TreeMap<>();
            for (String pair : raw.split("&")) {
                params.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], StandardCharsets.UTF_8));
            }
            sent = params;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        host.start();
        return "http://127.0.0.1:" + host.getAddress().getPort() + "/api";
    }

    @After
    public void stopHost() {
        // host stays null in tests that use the shared server.
        if (host != null) host.stop(0);
    }

    private static HttpConfig config(String url, String district, Class<?> aClass) {
        return new HttpConfig.Builder().setUrl(url).setLocation("116.30,39.96").setDistrict(district).setaClass(aClass).build();
    }

    private void hear(int count) {
        assertTrue(TestNet.waitFor(() -> heard.size() >= count));
    }

    @Test
    public void getSendsTheLocationAndParsesTheAnswerIntoTheBean() {
        TestNet.startServer();
        onGet(activity, config(HttpApiManager.get2HourlyRainsDataUrl(), null, JiangYuBean.class), listener);
        hear(1);
        JiangYuBean bean = (JiangYuBean) heard.get(0);
        assertEquals("0", bean.getError());
        assertEquals(48, bean.getResult().getHourly().getAqi().size());
    }

    @Test
    public void defaultParametersAreSignedAndAnEmptyDistrictIsLeftOut() throws Exception {
        String url = startHost();
        onGet(activity, config(url, "海淀", BaseBean.class), listener);
        hear(1);
        // Only district, location, sign and time are sent, signed over the sorted keys plus time
        // with the key suffix.
        assertEquals("[district, location, sign, time]", sent.keySet().toString());
        assertEquals(MD5Tool.md5Decode32("district=海淀&location=116.30,39.96&time=" + sent.get("time") + "&key=YOUR_SIGN_KEY"), sent.get("sign"));
        onPost(activity, config(url, null, BaseBean.class), listener);
        hear(2);
        // A null district leaves the key out of both the request and the signature.
        assertEquals("[location, sign, time]", sent.keySet().toString());
        assertEquals(MD5Tool.md5Decode32("location=116.30,39.96&time=" + sent.get("time") + "&key=YOUR_SIGN_KEY"), sent.get("sign"));
    }

    @Test
    public void anAnswerThatIsNotTheBeanIsReadAsTheEnvelope() throws Exception {
        String url = startHost();
        for (String code : new String[]{"0", "510", "1"}) {
            // result "" does not fit JiangYuBean, so the answer is read as the envelope: error 0
            // and 510 reach onSuccess, any other code reaches onError with its message.
            answer = "{\"error\":\"" + code + "\",\"message\":\"消息" + code + "\",\"result\":\"\"}";
            onGet(activity, config(url, null, JiangYuBean.class), listener);
            // Waiting for each result before the next request keeps the order fixed.
            hear(heard.size() + 1);
        }
        answer = "{\"error\":\"510\",\"message\":\"稍后回调\"}";
        onPost(activity, config(url, null, BaseBean.class), listener);
        // On a POST, error 510 fires onCallBack with the message and then onSuccess, so four
        // requests give five results.
        hear(5);
        assertEquals(Arrays.asList("envelope 0", "envelope 510", "error 消息1", "callback 稍后回调", "envelope 510"), heard);
    }

    @Test
    public void anEmptyOrNonJsonAnswerIsAFailure() throws Exception {
        String url = startHost();
        for (String body : new String[]{"", "不是JSON"}) {
            answer = body;
            onGet(activity, config(url, null, JiangYuBean.class), listener);
            hear(heard.size() + 1);
            onPost(activity, config(url, null, BaseBean.class), listener);
            hear(heard.size() + 1);
        }
        // Empty and non-JSON bodies fail the same way for GET and POST.
        assertEquals(Collections.nCopies(4, "error 获取数据失败"), heard);
    }

    @Test
    public void aProxySettingDropsTheGetAndAnUnreachableHostIsANetworkError() throws Exception {
        String url = startHost();
        // A clone, so finally restores exactly the properties in place before.
        Properties saved = (Properties) System.getProperties().clone();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            onGet(activity, config(url, null, BaseBean.class), listener);
            // With the proxy set, the GET neither reaches the host nor calls back; the wait is
            // expected to time out after 500 ms.
            assertFalse(TestNet.waitFor(() -> !heard.isEmpty() || sent != null, 500));
        } finally {
            System.setProperties(saved);
        }
        // Stopping the host makes the URL unreachable, and both verbs must report the network
        // message.
        host.stop(0);
        onGet(activity, config(url, null, BaseBean.class), listener);
        onPost(activity, config(url, null, BaseBean.class), listener);
        hear(2);
        assertEquals(Collections.nCopies(2, "error 网络异常，请检查网络设置"), heard);
    }
}
