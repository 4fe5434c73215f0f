package com.fenrono.location;

public interface LocationListener {
    void onLocationResult(LocationProvider.LocationData data);
}
