package com.brivono;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.sdk.core.util.SdkUtils;

/**
 * Process-wide holder of the last known coordinates; values are cached in shared prefs so they
 * survive restarts before a fresh fix arrives.
 */
public class GpsLocator {
    private static GpsLocator instance = null;
    private LocationManager locationManager;
    private String provider;
    private double latitude;
    private double longitude;
    private Context context;
    private final String prefsName = "gpsxml";
    private final String latKey = "lat";
    private final String lonKey = "lon";

    private GpsLocator(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Fine permission selects GPS, coarse falls back to network; with neither, provider stays
        // null and updateLocation does nothing.
        if (SdkUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (SdkUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            provider = LocationManager.NETWORK_PROVIDER;
        }

        String latTemp = PrefsStore.getString(context, prefsName, latKey);
        // The "_default_" sentinel or an unparsable stored value both yield 0, which toString
        // reports as "unknown".
        if ("_default_".equals(latTemp)) {
            latitude = 0;
        } else {
            try {
                latitude = Double.parseDouble(latTemp);
            } catch (NumberFormatException e) {
                latitude = 0;
            }
        }
        String lonTemp = PrefsStore.getString(context, prefsName, lonKey);
        if ("_default_".equals(lonTemp)) {
            longitude = 0;
        } else {
            try {
                longitude = Double.parseDouble(lonTemp);
            } catch (NumberFormatException e) {
                longitude = 0;
            }
        }
    }

    /**
     * Not synchronized, so concurrent first calls can build two instances; the first context
     * passed is kept for the process lifetime.
     */
    public static GpsLocator getInstance(Context context) {
        if (instance == null) {
            instance = new GpsLocator(context);
        }
        return instance;
    }

    public void updateLocation() {
        if (provider == null) {
            SdkUtils.log(GpsLocator.class.getSimpleName(), "Need gps permission!");
            return;
        }
        // Reads the provider chosen from permissions first, then network;
        // a SecurityException from either is swallowed by the catch below.
        try {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                PrefsStore.putString(context, prefsName, latKey, String.valueOf(latitude));
                PrefsStore.putString(context, prefsName, lonKey, String.valueOf(longitude));
            } else {
                SdkUtils.log(GpsLocator.class.getSimpleName(), "Get deivce gps failed!");
                // With no cached fix, asks for updates at a 100 ms minimum interval and 0 m
                // distance; the listener removes itself after the first non-null fix.
                locationManager.requestLocationUpdates(provider, 100, 0, locationListener);
            }

        } catch (Exception e) {
            SdkUtils.log(GpsLocator.class.getSimpleName(), "Get deivce gps failed!" + e.getMessage());
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                PrefsStore.putString(context, prefsName, latKey, String.valueOf(latitude));
                PrefsStore.putString(context, prefsName, lonKey, String.valueOf(longitude));
                SdkUtils.log(GpsLocator.class.getSimpleName(), "get gps location!" + latitude + "," + longitude);
                if (locationManager != null)
                    locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // Re-enabling a provider triggers another read, which may register the listener again if
        // still no fix exists.
        @Override
        public void onProviderEnabled(String provider) {
            updateLocation();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    @Override
    public String toString() {
        // A real fix at exactly 0,0 is indistinguishable from "never located" and also prints
        // "unknown".
        if (latitude == 0 && longitude == 0) {
            return "unknown";
        } else {
            return latitude + "|" + longitude;
        }
    }
}
