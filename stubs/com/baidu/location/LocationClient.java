// A small stand-in written for this app: a location client over the device's own services. A
// request answers, on the main thread, with the newest last known fix of the enabled providers
// (LocationManager) and its address (Geocoder). A run or a test sets both through Robolectric's
// shadows of the two services.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Registered listeners get, from requestLocation while started, one BDLocation built by locate();
 * here start() only sets that flag, whereas the Baidu SDK's start() itself begins locating and
 * calls back the listeners.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<BDAbstractLocationListener> listeners = new LinkedHashSet<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        mainHandler.post(() -> {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            return location;
        }
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        if (option.isNeedAddress) {
            List<Address> addresses = null;
            try {
                addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            } catch (IOException e) {
                // no address service: answered as an error below
            }
            if (addresses == null || addresses.isEmpty()) {
                return location;
            }
            Address address = addresses.get(0);
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
            location.street = address.getThoroughfare();
            location.cityCode = address.getPostalCode();
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        return location;
    }
}
