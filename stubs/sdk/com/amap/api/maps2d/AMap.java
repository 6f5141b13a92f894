// Stand-in for the AMap 2D SDK (not served): keeps its markers in memory; draws no map.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Text;
import com.amap.api.maps2d.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, this stub drops the drag, marker-click and info-window-click listeners,
 * ignores camera moves and text options, and draws nothing.
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMapLoadedListener mapLoadedListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Text addText(TextOptions options) {
        return new Text();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Marker.InfoWindowHost() {
            @Override
            public void showInfoWindow(Marker m) {
                View window = null;
                if (infoWindowAdapter != null) {
                    window = infoWindowAdapter.getInfoWindow(m);
                    if (window == null) {
                        window = infoWindowAdapter.getInfoContents(m);
                    }
                }
                mapView.showInfoWindow(window);
            }
        });
        markers.add(marker);
        return marker;
    }

    /**
     * Gives the live list of every marker added, not just those on screen as in the SDK.
     */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
    }

    void mapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }
}
