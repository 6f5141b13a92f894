// Stand-in for the AMap 2D SDK (not served): a marker kept in memory; its info window is shown in the MapView.
package com.amap.api.maps2d.model;

public class Marker {

    /** Shows a marker's info window; the map that made the marker does it. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void setRotateAngle(float angle) {
    }
}
