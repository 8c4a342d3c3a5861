// A small stand-in written for this app: one answer of the location stand-in (LocationClient),
// plain fields only.
package com.baidu.location;

public class BDLocation {

    /** A fix with its address; any other type (0, the default) means no fix or no address. */
    public static final int TypeNetWorkLocation = 1;

    int locType;
    String province;
    String city;
    String district;
    String street;
    String cityCode;
    double latitude;
    double longitude;

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
