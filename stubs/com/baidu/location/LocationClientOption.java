// A small stand-in written for this app: the options of the location stand-in (LocationClient).
package com.baidu.location;

public class LocationClientOption {

    boolean isNeedAddress;

    /** Kept for the caller only: the stand-in reports the device's coordinates as the device gives them. */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
