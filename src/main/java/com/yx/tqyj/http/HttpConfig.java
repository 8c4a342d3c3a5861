/*
 * Carries the settings for one request, built through the nested Builder: URL, parameter map, the
 * class Gson parses into, a signing flag and location fields. HttpAsyncTaskRequest reads the URL,
 * class, location and district and may store a new parameter map back into the config;
 * ApiRequestFactory reads the map, the signing flag and backdata, and adds a time key to the map.
 * The map object is shared with whoever passed it in, so those additions are visible to that
 * caller.
 */
package com.yx.tqyj.http;

import java.util.Map;

/**
 * 描述:网络请求配置
 */
public class HttpConfig {
    /**
     * URL
     */
    private String url;
    private String downloadUrl;
    private String filePath;
    /**
     * Added to the signed map only when non-empty, and after the sign is computed, so it is sent
     * but not covered by the signature.
     */
    private String backdata;


    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }

    private String fileName;
    /**
     * Target class handed to Gson's fromJson by the GET and POST response handlers.
     */
    private Class<?> aClass;
    private String showMessage;

    /**
     * When null, onGet and onPost build one from location and district; when set, it is used and
     * changed in place.
     */
    private Map<String, Object> mapParameter;
    /**
     * Read only by the Context overload of getRequestMapParams; the HttpParams overload that the
     * request methods use signs regardless of it.
     */
    private boolean isSign;


    private String district;
    private String location;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getMapParameter() {
        return mapParameter;
    }

    public void setMapParameter(Map<String, Object> mapParameter) {
        this.mapParameter = mapParameter;
    }

    /**
     * 是否显示载入的旋转动画
     */
    private boolean isShowDialog;

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }


    public static class Builder {
        /**
         * URL
         */
        private String url;
        private String downloadUrl;
        private String filePath;
        private Class<?> aClass;
        private String fileName;
        private String showMessage;
        private String backdata;

        private Map<String, Object> mapParameter;
        private boolean isSign;

        private String location;/* 城市名*/
        private String district;/* 地区*/

        public Builder setBackdata(String backdata) {
            this.backdata = backdata;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSign(boolean sign) {
            isSign = sign;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setaClass(Class<?> aClass) {
            this.aClass = aClass;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Writes appid and appsecret into the caller's own map, so a null argument throws here and
         * the caller sees both keys afterwards.
         */
        public Builder setMapParameter(Map<String, Object> mapParameter) {
            mapParameter.put("appid", "YOUR_APP_ID");
            mapParameter.put("appsecret", "YOUR_APP_SECRET");
            this.mapParameter = mapParameter;
            return this;
        }

        /**
         * 是否显示载入的旋转动画
         */
        private boolean isShowDialog;

        public Builder setShowDialog(boolean showDialog) {
            isShowDialog = showDialog;
            return this;
        }

        public Builder setShowMessage(String showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        /**
         * Copies each builder field into a new config; the map reference is passed on as it is, so
         * configs built from one builder share that map.
         */
        public HttpConfig build() {
            HttpConfig config = new HttpConfig();
            config.setMapParameter(mapParameter);
            config.setUrl(url);
            config.setShowDialog(isShowDialog);
            config.setShowMessage(showMessage);
            config.setaClass(aClass);
            config.setFilePath(filePath);
            config.setDownloadUrl(downloadUrl);
            config.setSign(isSign);
            config.setFileName(fileName);
            config.setLocation(location);
            config.setDistrict(district);
            config.setBackdata(backdata);
            return config;
        }

    }
}
