package com.fenrono.location;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.util.Logger;

/**
 * Takes one location from the Baidu location client, then stops it.
 */
public class LocationProvider {

    public static class LocationData {
        public final double latitude;
        public final double longitude;
        public final String address;

        public LocationData(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }
    }

    public void request(Activity activity, String publisherId, final LocationListener listener) {
        Logger.log(LocationProvider.class, "定位请求，PublisherId：" + publisherId);
        final LocationClient client = new LocationClient(activity.getApplicationContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                listener.onLocationResult(new LocationData(location.getLatitude(),
                        location.getLongitude(), location.getAddrStr()));
            }

            @Override
            public void onReceivePoi(BDLocation location) {
            }
        });
        client.start();
    }
}
