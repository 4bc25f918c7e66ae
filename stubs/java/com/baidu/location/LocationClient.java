/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * Answers each request from the platform's own LocationManager: the last known fix of the
 * enabled providers, with its address from android.location.Geocoder when the option asks for
 * one. Without a fix (or without permission) the result has type TypeServerError.
 * Results are delivered on the main thread, as the SDK does.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * start only sets a flag, so in this stub no result arrives until requestLocation is called,
     * and option.scanSpan is never read. The SDK instead locates once on start, and repeats at the
     * scan span when one of 1000 ms or more is set.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (!started) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation location = locate();
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDLocationListener l : copy) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                for (String provider : lm.getProviders(true)) {
                    if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) continue;
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            result.setLocType(BDLocation.TypeServerError);
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // The coordinates are passed on exactly as LocationManager reports them, and coorType,
        // locationMode and priority are never read. The SDK instead gives its results in the
        // requested coordinate type.
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    result.setAddr(new Address.Builder().province(a.getAdminArea())
                            .city(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea())
                            .district(a.getSubLocality()).build());
                }
            } catch (Exception e) {
                // no address: the coordinates alone are delivered
            }
        }
        return result;
    }
}
