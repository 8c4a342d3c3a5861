package com.yx.tqyj;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test-side Geocoder shadow (use with {@code @Config(shadows = TestGeocoder.class)}): every Geocoder
 * answers with the address of the last {@link #setFix}.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    /**
     * Shared by every Geocoder; each setFix replaces it. Before any setFix it is null and lookups
     * return an empty list.
     */
    private static Address address;

    /** The device's network fix at lat/lon (LocationManager) and the address found there. */
    public static void setFix(Context context, double lat, double lon,
                              String province, String city, String district, String street) {
        // Locale.CHINA only tags the Address; the names are stored exactly as given.
        address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // Stamped with the current time so the fix is not dated 0.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The coordinates and maxResults are ignored: the result is always this one address, or
        // empty before any setFix.
        List<Address> list = new ArrayList<>();
        if (address != null) {
            list.add(address);
        }
        return list;
    }
}
