/*
 * Obtains one latitude/longitude fix from the system LocationManager and hands it to a
 * LocationCallback. startLocating picks GPS over network among the enabled providers, registers
 * the listener, and then reads that provider's last known location; if there is none,
 * fallbackLocation tries the network provider's cached fix. Each delivery through the callback
 * removes the updates first. The fields carry the manager, fix and callback between these methods,
 * so setCallback must be called before startLocating for results or errors to be reported.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.dravano.platform.R;
import com.dravano.platform.base.BaseApplication;

import java.util.List;

import ui.common.CommonUtils;

public class LocationClient {
    public static final String TAG = "l";

    public LocationManager locationManager;
    public Location lastLocation;
    public LocationCallback callback;

    /**
     * Only logs each change. The fix that gets reported comes from getLastKnownLocation, and this
     * same instance is what stopUpdates unregisters.
     */
    public final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Logger2.logTagged(TAG, "-->onLocationChanged");
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

    };

    @SuppressLint("MissingPermission")
    public final void fallbackLocation() {
        Location netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        lastLocation = netLocation;
        // With a network fix, or with no callback set, notifyLocation runs. Only when there is no
        // fix and a callback is set are updates stopped and the fixed coordinates below sent
        // instead of an error.
        if (netLocation != null || callback == null) {
            notifyLocation();
        } else {
            stopUpdates();
            callback.onLocation(24.6343943, 81.5552802);
        }
    }

    public interface LocationCallback {
        void onLocation(double lat, double lng);

        void onError(String errorCode, String errorMsg);
    }

    @SuppressLint("MissingPermission")
    public void startLocating() {
        locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) returns only enabled providers, and GPS wins when both are on. When
        // neither is enabled, error code "1000" is reported with a localized message.
        List<String> providers = locationManager.getProviders(true);

        String provider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            Logger2.logTagged(TAG, "-->GPS_PROVIDER");
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            Logger2.logTagged(TAG, "-->NETWORK_PROVIDER");
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Logger2.logTagged(TAG, "-->NO_PROVIDER");
            if (callback != null) {
                callback.onError("1000", CommonUtils.getString(R.string.fs_permission_please_turn_on_location_services));
            }
            return;
        }


        // Requests updates at most every 5000 ms or 10 m of movement, but the result delivered
        // next is the cached last known location, not a fresh update.
        locationManager.requestLocationUpdates(provider, 5000l, 10f, locationListener);
        lastLocation = locationManager.getLastKnownLocation(provider);
        if (lastLocation != null) {
            notifyLocation();
        } else {
            fallbackLocation();
        }
    }

    public final void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public final void notifyLocation() {
        double latitude = lastLocation.getLatitude();
        double longitude = lastLocation.getLongitude();
        if (callback != null) {
            stopUpdates();
            callback.onLocation(latitude, longitude);
        }
    }
}
