/*
 * Parsed reply of the hourly AQI request; callers check error with HttpApiManager.isRequestSuccess
 * and check for a result before reading result.hourly.aqi.
 */
package com.yx.tqyj.bean;

import java.util.List;

/**
 * 逐小时空气质量接口的返回：result.hourly.aqi 为从当前小时起的每小时 AQI；error 为 "0" 表示成功
 */
public class JiangYuBean {
    private String error;
    private ResultBean result;

    public String getError() {
        return error;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private HourlyBean hourly;

        public HourlyBean getHourly() {
            return hourly;
        }

        public static class HourlyBean {
            private List<AqiBean> aqi;

            public List<AqiBean> getAqi() {
                return aqi;
            }

            public static class AqiBean {
                // "yyyy-MM-dd HH:mm"
                private String datetime;
                /**
                 * AQI is kept as a string and is not parsed here; callers convert it when they
                 * need a number.
                 */
                private String value;

                public String getDatetime() {
                    return datetime;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
