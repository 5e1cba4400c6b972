package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for the location client of the Baidu location SDK, written from this project's
 * callers (not the SDK's code). start() reports the platform's newest last known location once,
 * from the main thread after start() returns, to every registered listener; with no known location
 * (or no location permission) nothing is reported. Coordinates are passed on as the platform gives
 * them; the requested coordinate type and scan interval are kept but not applied.
 */
public final class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            Location last = findLastKnownLocation();
            if (last == null)
                return;
            BDLocation location = new BDLocation();
            location.setLatitude(last.getLatitude());
            location.setLongitude(last.getLongitude());
            location.setRadius(last.getAccuracy());
            location.setDirection(last.getBearing());
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * Must be called with true before a client is created.
     */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * @throws Exception when setAgreePrivacy(true) has not been called
     */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy)
            throw new Exception("setAgreePrivacy(true) must be called before creating a LocationClient");
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(reportTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(reportTask);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The newest fix over all providers, leaving out GPS unless the option opens it. A provider
     * that refuses (no permission) is skipped.
     */
    private Location findLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
            return null;
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider))
                continue;
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime()))
                    newest = location;
            } catch (SecurityException e) {
                // No location permission for this provider.
            }
        }
        return newest;
    }
}
