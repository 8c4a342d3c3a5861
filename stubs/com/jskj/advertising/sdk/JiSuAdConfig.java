// A small stand-in written for this app: the ad to open (its URL), for JiSuSdk.
package com.jskj.advertising.sdk;

public class JiSuAdConfig {

    final String adUrl;

    private JiSuAdConfig(String adUrl) {
        this.adUrl = adUrl;
    }

    public static class Builder {
        private String adUrl;

        public Builder setAdUrl(String adUrl) {
            this.adUrl = adUrl;
            return this;
        }

        public JiSuAdConfig build() {
            return new JiSuAdConfig(adUrl);
        }
    }
}
