/*
 * Stand-in for the Baidu location SDK (a device service). start() hands on to Android's own
 * LocationManager (the newest last known location) and Geocoder (its address line), and calls each
 * listener once; with no location or no address the address is null.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	/** The device's geocoder; when unset, a new one for the client's context. */
	public static Geocoder geocoder;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		BDLocation result = locate();
		for (BDLocationListener listener : new ArrayList<>(listeners)) {
			if (started)
				listener.onReceiveLocation(result);
		}
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getAllProviders()) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			}
		} catch (SecurityException e) {
			best = null;
		}
		if (best == null)
			return new BDLocation(0, 0, null);
		String address = null;
		try {
			List<Address> found = (geocoder != null ? geocoder : new Geocoder(context)).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0)
				address = found.get(0).getAddressLine(0);
		} catch (IOException e) {
			address = null;
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), address);
	}
}
