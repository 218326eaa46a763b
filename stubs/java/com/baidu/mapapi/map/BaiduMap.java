// Stand-in for the Baidu Map SDK (com.baidu.mapapi, 3.x-5.x API), which no registry serves: the map controller of
// a MapView. It holds the overlays, the info window, the user's own position and the map status (centre, zoom);
// there are no map tiles here. Taps on the view reach the click listeners, drags move the centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final LatLng DEFAULT_CENTER = new LatLng(39.915119, 116.403963);

    private final MapView mapView;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    MapStatus status = new MapStatus(DEFAULT_CENTER, 12f);
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    OnMapClickListener onMapClickListener;
    OnMarkerClickListener onMarkerClickListener;
    OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        invalidate();
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status));
    }

    /**
     * The change takes effect at once, exactly as in setMapStatus; the SDK's animateMapStatus
     * moves the map gradually instead.
     */
    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status));
    }

    void changeStatus(MapStatus newStatus) {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(status);
        }
        status = newStatus;
        mapView.layoutInfoWindow();
        invalidate();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(status);
            onMapStatusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** No window (the program may hand it one it has not made yet) just hides the one shown. */
    public final void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window == null) return;
        infoWindow = window;
        mapView.showInfoWindowView(window);
    }

    public final void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.hideInfoWindowView(infoWindow);
            infoWindow = null;
        }
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    /**
     * FOLLOWING and COMPASS both only re-centre the map here, keeping the zoom; nothing rotates,
     * so COMPASS does not turn the map to the heading as the SDK does.
     */
    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            changeStatus(new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom));
        }
        invalidate();
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        invalidate();
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    void invalidate() {
        mapView.invalidate();
    }
}
