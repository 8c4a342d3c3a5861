/*
 * A small replacement server written for this app's tests and start command (the real weather,
 * air and almanac servers can't be reached here). It answers the app's requests: the weather API at
 * v0.yiketianqi.com/api (version v6 real-time, else seven days, for `city` or `cityid`), the almanac
 * at v0.yiketianqi.com/life/rili (`date`), and the 24-hour AQI at
 * weather-api.example/api/v2/weatherapi/getrainfallforecast (`location` "lon,lat"), plus a tiny
 * page for the web hosts. Each answer is built per request from the cities' conditions in its data
 * file (stubs/server/weather.json), dated from the day and hour it runs. HTTP on 127.0.0.1:80 and
 * HTTPS on 127.0.0.1:443 with the certificate the build makes; the JVM's hosts file and trust store
 * (pom.xml's argLine) send the app's host names here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherServer implements HttpHandler {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final int[] AQI_BOUNDS = {50, 100, 150, 200, 300};
    private static final String[] AQI_LEVELS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final String[] AQI_TIPS = {
            "空气质量令人满意，基本无空气污染，各类人群可正常活动。",
            "空气质量可接受，极少数异常敏感人群应减少户外活动。",
            "儿童、老年人及心脏、呼吸系统疾病患者应减少长时间、高强度的户外锻炼。",
            "儿童、老年人及心脏、呼吸系统疾病患者避免长时间、高强度的户外锻炼，一般人群适量减少户外运动。",
            "儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动，一般人群减少户外运动。",
            "儿童、老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动。"};
    /** Weather codes with rain, snow, hail or dust. */
    private static final List<String> WET = Arrays.asList("yu", "lei", "xue", "bingbao", "shachen");
    private static final List<String> PAGE_HOSTS = Arrays.asList("agreements.example", "articles.example", "weather-app.example");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter Y_M_D = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Starts the server once per JVM. Robolectric loads this class again in each sandbox, so the
     * flag is a system property; ports already in use are taken as held by an earlier start.
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("weather.server.started") != null) {
                return;
            }
            try {
                WeatherServer handler = new WeatherServer();
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                http.createContext("/", handler);
                https.createContext("/", handler);
                http.start();
                https.start();
            } catch (BindException e) {
                // already listening: an earlier start of this server
            } catch (Exception e) {
                throw new IllegalStateException("weather server did not start", e);
            }
            System.setProperty("weather.server.started", "true");
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("weather.server.keyStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("weather.server.keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        // The JDK's TLS classes fail to initialise while Robolectric's Conscrypt is the first
        // security provider, so they are initialised here with it set aside for a moment.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        return ssl;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        Object body;
        if (host.equals("v0.yiketianqi.com") && path.equals("/api")) {
            body = weather(data(), query);
        } else if (host.equals("v0.yiketianqi.com") && path.equals("/life/rili")) {
            body = almanac(data(), query.get("date"));
        } else if (host.equals("weather-api.example") && path.equals("/api/v2/weatherapi/getrainfallforecast")) {
            body = hourlyAqi(data(), query.get("location"));
        } else if (PAGE_HOSTS.contains(host)) {
            type = "text/html; charset=utf-8";
            body = "<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>";
        } else {
            body = null;
        }
        byte[] bytes = (body == null ? "Not Found" : body instanceof String ? (String) body : new Gson().toJson(body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static JsonObject data() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(
                System.getProperty("weather.server.data", "stubs/server/weather.json")), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("errcode", 100);
        error.put("errmsg", message);
        return error;
    }

    /** One city's conditions on one date, varied from its base values by the date. */
    private static class Day {
        JsonObject city;
        LocalDate date;
        long seed;
        int high, low, humidity, aqi, wind;
        String dayImg, nightImg, dayWin, nightWin;

        Day(JsonObject city, int index, LocalDate date) {
            this.city = city;
            this.date = date;
            // Unlike a real forecast, every value here is computed from the date rather than
            // observed. The seed is the epoch day plus three times the city's position in the data
            // file, so the same city and date give the same numbers on every request. For example,
            // epoch day 20000 with index 1 gives seed 20003, and high becomes tem[1] + (140021 %
            // 5) - 2 = tem[1] - 1.
            seed = Math.floorMod(date.toEpochDay() + index * 3L, 1_000_000L);
            JsonArray tem = city.getAsJsonArray("tem"), wea = city.getAsJsonArray("wea"), win = city.getAsJsonArray("win");
            high = tem.get(1).getAsInt() + (int) (seed * 7 % 5) - 2;
            low = tem.get(0).getAsInt() + (int) (seed * 3 % 5) - 2;
            humidity = city.get("humidity").getAsInt() + (int) (seed * 5 % 21) - 10;
            aqi = Math.max(10, city.get("aqi").getAsInt() + (int) (seed * 13 % 41) - 20);
            wind = city.get("wind").getAsInt() + (int) (seed % 2);
            dayImg = wea.get((int) (seed % wea.size())).getAsString();
            nightImg = wea.get((int) ((seed + 1) % wea.size())).getAsString();
            dayWin = win.get((int) (seed % win.size())).getAsString();
            nightWin = win.get((int) ((seed + 1) % win.size())).getAsString();
        }

        boolean isDay(int hour) {
            return hour >= 6 && hour < 18;
        }

        /** Lowest near 2 am, highest at 2 pm. */
        int tem(int hour) {
            // The hourly temperature is a cosine curve between low and high, not a forecast. Hour
            // 14 gives high and hour 2 gives low. With low 10 and high 20, hour 8 gives cos(-π/2)
            // = 0, so the result is 10 + 10 * 1 / 2 = 15.
            return (int) Math.round(low + (high - low) * (1 + Math.cos(2 * Math.PI * (hour - 14) / 24)) / 2);
        }

        int aqi(int hour) {
            return Math.max(5, aqi + (int) ((hour * 7 + seed) % 11) - 5);
        }

        String week() {
            return WEEK[date.getDayOfWeek().getValue() - 1];
        }

        /** Equinox sunrise/sunset from the longitude (UTC+8), moved by the season and latitude. */
        String sun(boolean rise) {
            double noon = 12 * 60 + (120 - city.get("lon").getAsDouble()) * 4;
            double shift = city.get("lat").getAsDouble() * 2.2 * Math.sin(2 * Math.PI * (date.getDayOfYear() - 80) / 365.25);
            // Sun times are computed here, not looked up. For longitude 116.4, noon is 720 + 3.6 *
            // 4 = 734.4 minutes. On day 80 of the year the shift is 0, so sunrise rounds 734.4 -
            // 363 = 371.4 to 371, printed as 06:11.
            long minutes = Math.round(rise ? noon - 363 - shift : noon + 363 + shift);
            return String.format("%02d:%02d", minutes / 60, minutes % 60);
        }
    }

    private static Object weather(JsonObject data, Map<String, String> query) {
        JsonArray cities = data.getAsJsonArray("cities");
        for (int i = 0; i < cities.size(); i++) {
            JsonObject city = cities.get(i).getAsJsonObject();
            if (query.containsKey("cityid") ? city.get("id").getAsString().equals(query.get("cityid"))
                    : city.get("city").getAsString().equals(query.get("city"))) {
                return "v6".equals(query.get("version")) ? realTime(data, city, i) : sevenDays(data, city, i);
            }
        }
        return error("城市不存在");
    }

    private static Map<String, Object> realTime(JsonObject data, JsonObject city, int index) {
        LocalDateTime now = LocalDateTime.now();
        Day day = new Day(city, index, now.toLocalDate());
        int hour = now.getHour();
        String img = day.isDay(hour) ? day.dayImg : day.nightImg;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cityid", city.get("id").getAsString());
        answer.put("city", city.get("city").getAsString());
        answer.put("date", day.date.format(YMD));
        answer.put("week", day.week());
        answer.put("update_time", now.format(STAMP));
        answer.put("wea", text(data, img));
        answer.put("wea_img", img);
        answer.put("tem", String.valueOf(day.tem(hour)));
        answer.put("tem1", String.valueOf(day.high));
        answer.put("tem2", String.valueOf(day.low));
        answer.put("win", day.isDay(hour) ? day.dayWin : day.nightWin);
        answer.put("win_speed", day.wind + "级");
        answer.put("humidity", day.humidity + "%");
        answer.put("visibility", Math.max(1, (img.equals("wu") || img.equals("shachen") ? 3 : 25) - day.aqi(hour) / 20) + "km");
        answer.put("pressure", String.valueOf(city.get("pressure").getAsInt() + day.seed % 7 - 3));
        answer.put("air", String.valueOf(day.aqi(hour)));
        answer.put("air_pm25", String.valueOf(day.aqi(hour) * 7 / 10));
        answer.put("air_level", AQI_LEVELS[band(day.aqi(hour))]);
        answer.put("air_tips", AQI_TIPS[band(day.aqi(hour))]);
        answer.put("alarm", alarm(city));
        return answer;
    }

    private static Map<String, Object> sevenDays(JsonObject data, JsonObject city, int index) {
        LocalDateTime now = LocalDateTime.now();
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            Day day = new Day(city, index, now.toLocalDate().plusDays(d));
            Day next = new Day(city, index, day.date.plusDays(1));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("day", day.date.getDayOfMonth() + "日（" + day.week() + "）");
            item.put("date", day.date.format(YMD));
            item.put("week", day.week());
            item.put("wea", day.dayImg.equals(day.nightImg) ? text(data, day.dayImg) : text(data, day.dayImg) + "转" + text(data, day.nightImg));
            item.put("wea_img", day.dayImg);
            item.put("wea_day", text(data, day.dayImg));
            item.put("wea_day_img", day.dayImg);
            item.put("wea_night", text(data, day.nightImg));
            item.put("wea_night_img", day.nightImg);
            item.put("tem", String.valueOf(d == 0 ? day.tem(now.getHour()) : day.high));
            item.put("tem1", String.valueOf(day.high));
            item.put("tem2", String.valueOf(day.low));
            item.put("humidity", day.humidity + "%");
            item.put("win", Arrays.asList(day.dayWin, day.nightWin));
            item.put("win_speed", day.wind + "-" + (day.wind + 1) + "级");
            item.put("sunrise", day.sun(true));
            item.put("sunset", day.sun(false));
            item.put("air", String.valueOf(day.aqi));
            item.put("air_level", AQI_LEVELS[band(day.aqi)]);
            item.put("air_tips", AQI_TIPS[band(day.aqi)]);
            item.put("alarm", d == 0 ? alarm(city) : alarm(new JsonObject()));
            // today's hours run from now into tomorrow; the other days' from midnight
            List<Object> hours = new ArrayList<>();
            LocalDateTime start = day.date.atTime(d == 0 ? now.getHour() : 0, 0);
            for (int h = 0; h < 24; h++) {
                LocalDateTime time = start.plusHours(h);
                Day at = new Day(city, index, time.toLocalDate());
                String img = at.isDay(time.getHour()) ? at.dayImg : at.nightImg;
                Map<String, Object> hour = new LinkedHashMap<>();
                hour.put("hours", String.format("%02d时", time.getHour()));
                hour.put("wea", text(data, img));
                hour.put("wea_img", img);
                hour.put("tem", String.valueOf(at.tem(time.getHour())));
                hour.put("win", at.isDay(time.getHour()) ? at.dayWin : at.nightWin);
                hour.put("win_speed", at.wind + "级");
                hours.add(hour);
            }
            item.put("hours", hours);
            item.put("index", index(day, next));
            days.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cityid", city.get("id").getAsString());
        answer.put("city", city.get("city").getAsString());
        answer.put("update_time", now.format(STAMP));
        answer.put("data", days);
        return answer;
    }

    /** The six life indexes, in the app's order, from the day's (and the next day's) conditions. */
    private static List<Object> index(Day day, Day next) {
        boolean wet = WET.contains(day.dayImg) || WET.contains(day.nightImg);
        int mean = (day.high + day.low) / 2;
        int dress = mean < 5 ? 0 : mean < 12 ? 1 : mean < 18 ? 2 : mean < 24 ? 3 : mean < 28 ? 4 : 5;
        String[][] rows = {
                day.dayImg.equals("qing") ? new String[]{"紫外线指数", "强", "紫外线辐射强，外出请涂擦防晒霜，戴遮阳帽。"}
                        : day.dayImg.equals("yun") ? new String[]{"紫外线指数", "中等", "紫外线强度中等，外出可适当防护。"}
                        : new String[]{"紫外线指数", "弱", "紫外线强度较弱，无需特别防护。"},
                wet ? new String[]{"运动指数", "较不宜", "有降水或沙尘，建议在室内运动。"}
                        : new String[]{"运动指数", "适宜", "天气较好，适宜户外运动。"},
                day.low < 5 || day.high - day.low > 12 ? new String[]{"血糖指数", "易波动", "气温低或温差大，血糖易波动，请注意监测。"}
                        : new String[]{"血糖指数", "不易波动", "天气条件不易引起血糖波动，请保持规律作息。"},
                new String[]{"穿衣指数", new String[]{"寒冷", "冷", "较冷", "舒适", "热", "炎热"}[dress],
                        "建议穿" + new String[]{"羽绒服、厚棉衣", "棉衣、冬大衣", "夹克、毛衣", "长袖衬衫、薄外套", "短袖、薄长裤", "轻薄短衫、短裤"}[dress] + "。"},
                wet || WET.contains(next.dayImg) ? new String[]{"洗车指数", "不宜", "今明两天有降水或沙尘，洗车后易再弄脏。"}
                        : new String[]{"洗车指数", "适宜", "近两天无降水，适宜洗车。"},
                day.wind >= 4 ? new String[]{"空气污染扩散指数", "良", "风力较大，有利于空气污染物扩散。"}
                        : day.wind >= 2 ? new String[]{"空气污染扩散指数", "中", "气象条件对空气污染物扩散影响不大。"}
                        : new String[]{"空气污染扩散指数", "较差", "风力较小，不利于空气污染物扩散。"}};
        List<Object> index = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", row[0]);
            item.put("level", row[1]);
            item.put("desc", row[2]);
            index.add(item);
        }
        return index;
    }

    private static Map<String, Object> alarm(JsonObject city) {
        JsonArray alarm = city.getAsJsonArray("alarm");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("alarm_type", alarm == null ? "" : alarm.get(0).getAsString());
        answer.put("alarm_level", alarm == null ? "" : alarm.get(1).getAsString());
        answer.put("alarm_content", alarm == null ? "" : alarm.get(2).getAsString());
        return answer;
    }

    private static String text(JsonObject data, String img) {
        return data.getAsJsonObject("wea").get(img).getAsString();
    }

    private static int band(int aqi) {
        int band = 0;
        while (band < AQI_BOUNDS.length && aqi > AQI_BOUNDS[band]) {
            band++;
        }
        return band;
    }

    /** 48 hours of AQI from this hour, for the held city nearest to "lon,lat". */
    private static Map<String, Object> hourlyAqi(JsonObject data, String location) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String[] lonLat = String.valueOf(location).split(",");
        double lon, lat;
        try {
            lon = Double.parseDouble(lonLat[0].trim());
            lat = Double.parseDouble(lonLat[1].trim());
        } catch (RuntimeException e) {
            lon = lat = Double.NaN;
        }
        if (!(Math.abs(lon) <= 180 && Math.abs(lat) <= 90)) {
            answer.put("error", "1");
            answer.put("message", "location参数错误");
            return answer;
        }
        JsonArray cities = data.getAsJsonArray("cities");
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < cities.size(); i++) {
            JsonObject city = cities.get(i).getAsJsonObject();
            double dx = city.get("lon").getAsDouble() - lon, dy = city.get("lat").getAsDouble() - lat;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        List<Object> aqi = new ArrayList<>();
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        for (int h = 0; h < 48; h++, hour = hour.plusHours(1)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("datetime", hour.format(HOUR));
            item.put("value", String.valueOf(new Day(cities.get(nearest).getAsJsonObject(), nearest, hour.toLocalDate()).aqi(hour.getHour())));
            aqi.add(item);
        }
        Map<String, Object> hourly = new LinkedHashMap<>();
        hourly.put("aqi", aqi);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hourly", hourly);
        answer.put("error", "0");
        answer.put("message", "");
        answer.put("result", result);
        return answer;
    }

    /** The day's 宜 and 忌: two disjoint runs of the data file's activities, chosen by the date. */
    private static Map<String, Object> almanac(JsonObject data, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(date), Y_M_D);
        } catch (DateTimeParseException e) {
            return error("date参数错误");
        }
        JsonArray acts = data.getAsJsonArray("almanac");
        long seed = day.toEpochDay();
        // The almanac entries are picked arithmetically from the data file's list by the date, not
        // worked out from a calendar. Epoch day 20000 gives yi = 3 + 0 = 3 and ji = 2 + (5000 % 3)
        // = 4, so seven entries are read at indexes (140000 + 3i) modulo the list size.
        int yi = 3 + (int) Math.floorMod(seed, 4L), ji = 2 + (int) Math.floorMod(seed / 4, 3L);
        StringJoiner yiText = new StringJoiner(" "), jiText = new StringJoiner(" ");
        for (int i = 0; i < yi + ji; i++) {
            String act = acts.get((int) Math.floorMod(seed * 7 + i * 3L, (long) acts.size())).getAsString();
            (i < yi ? yiText : jiText).add(act);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("date", day.format(YMD));
        answer.put("yi", yiText.toString());
        answer.put("ji", jiText.toString());
        return answer;
    }
}
