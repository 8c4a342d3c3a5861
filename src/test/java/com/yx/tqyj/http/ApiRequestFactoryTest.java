package com.yx.tqyj.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestFactoryTest {

    @Test
    public void paramsAreSignedOverTheSortedKeysWithTimeAndTheKeySuffix() throws Exception {
        // A null value and a list value test how the factory treats each: the null key is dropped
        // from both the signature and the parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("location", "116.41,39.90");
        map.put("district", null);
        map.put("ids", Arrays.asList("7", "8"));
        HttpConfig config = new HttpConfig.Builder().setMapParameter(map).setBackdata("page2").build();

        HttpParams params = ApiRequestFactory.getRequestMapParams(config);

        // The factory puts "time" into the caller's map in Unix seconds, so it is read back from
        // there; 5 seconds of slack covers the call.
        String time = (String) map.get("time");
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(Long.parseLong(time) - now) < 5);
        // Keys are sorted after appid and appsecret, the list renders as List.toString "[7, 8]",
        // and key goes last; backdata is sent but not signed.
        String signed = "appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET&ids=[7, 8]"
                + "&location=116.41,39.90&time=" + time + "&key=YOUR_SIGN_KEY";
        byte[] digest = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // %032x keeps the leading zeros that BigInteger would drop, giving 32 lowercase hex
        // digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), params.urlParamsMap.get("sign").get(0));
        assertEquals(Arrays.asList("7", "8"), params.urlParamsMap.get("ids"));
        assertEquals(Collections.singletonList(time), params.urlParamsMap.get("time"));
        assertEquals(Collections.singletonList("page2"), params.urlParamsMap.get("backdata"));
        assertFalse(params.urlParamsMap.containsKey("district"));

        // With no map nothing is added, not even time or sign.
        assertTrue(ApiRequestFactory.getRequestMapParams(new HttpConfig.Builder().build()).urlParamsMap.isEmpty());
    }

    @Test
    public void aQuotientKeepsThePatternsDecimals() {
        // 458 / 654 is about 0.7003, and the "0.00" pattern keeps the trailing zero: "0.70".
        assertEquals("0.70", DataUtils.divideFloat(458, 654, "0.00"));
    }
}
