// Stand-in for the Baidu Map SDK (com.baidu.mapapi, 3.x-5.x API), which no registry serves: the map view. There are
// no tiles (no map service here): it draws a plain background, the markers and the user's own position at their
// places around the centre (Web Mercator at the current zoom), and shows an InfoWindow's view above its point.
// A tap on a marker goes to the marker listener, else to the map click listener; a drag moves the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private View infoView;
    private float downX;
    private float downY;
    private boolean dragging;
    private MapStatus dragStart;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final BaiduMap getMap() {
        return map;
    }

    /** There are no zoom buttons on this plain view. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Only the overlays and the info window are cleared; nothing else is released, and the map
     * stays usable afterwards.
     */
    public final void onDestroy() {
        map.clear();
    }

    // No tiles are rendered, so there is nothing to pause or resume.
    public final void onResume() {
    }

    public final void onPause() {
    }

    private double worldSize(float zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double world = worldSize(map.status.zoom);
        double dx = (point.longitude - map.status.target.longitude) / 360.0 * world;
        double dy = (mercatorY(point.latitude) - mercatorY(map.status.target.latitude)) * world;
        return new PointF((float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy));
    }

    LatLng fromScreen(float x, float y, MapStatus status) {
        double world = worldSize(status.zoom);
        double lng = status.target.longitude + (x - getWidth() / 2.0) / world * 360.0;
        double my = mercatorY(status.target.latitude) + (y - getHeight() / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    void showInfoWindowView(InfoWindow window) {
        infoView = window.view;
        if (infoView.getParent() == null) {
            addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        layoutInfoWindow();
    }

    void hideInfoWindowView(InfoWindow window) {
        if (window.view.getParent() == this) {
            removeView(window.view);
        }
        infoView = null;
    }

    void layoutInfoWindow() {
        if (infoView != null && map.infoWindow != null) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoView != null && map.infoWindow != null) {
            PointF p = toScreen(map.infoWindow.position);
            int w = infoView.getMeasuredWidth();
            int h = infoView.getMeasuredHeight();
            int x = Math.round(p.x - w / 2f);
            int y = Math.round(p.y - h - map.infoWindow.yOffset);
            infoView.layout(x, y, x + w, y + h);
        }
    }

    private List<Marker> markersByZ() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.zIndex - b.zIndex;
            }
        });
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE4));
        for (Marker marker : markersByZ()) {
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(getContext());
            PointF p = toScreen(marker.position);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), paint);
            }
        }
        // The SDK's accuracy circle and direction arrow are not drawn here: accuracy and
        // enableDirection are ignored, and only the custom icon (centred on the point) or a plain
        // blue dot appears.
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            PointF p = toScreen(new LatLng(me.latitude, me.longitude));
            Bitmap icon = map.myLocationConfiguration == null || map.myLocationConfiguration.customMarker == null
                    ? null : map.myLocationConfiguration.customMarker.getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
    }

    private Marker markerAt(float x, float y) {
        List<Marker> markers = markersByZ();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap(getContext());
            PointF p = toScreen(marker.position);
            float w = bitmap == null ? 24 * density : bitmap.getWidth();
            float h = bitmap == null ? 24 * density : bitmap.getHeight();
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Only a one-finger drag and a tap are handled; pinch, double-tap and fling, which zoom or
     * move the SDK's map, do nothing here, so the zoom changes only through a MapStatusUpdate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                dragStart = map.status;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (map.onMapStatusChangeListener != null) {
                        map.onMapStatusChangeListener.onMapStatusChangeStart(map.status);
                    }
                }
                if (dragging) {
                    LatLng centre = fromScreen(getWidth() / 2f - (event.getX() - downX),
                            getHeight() / 2f - (event.getY() - downY), dragStart);
                    map.status = new MapStatus(centre, dragStart.zoom);
                    layoutInfoWindow();
                    invalidate();
                    if (map.onMapStatusChangeListener != null) {
                        map.onMapStatusChangeListener.onMapStatusChange(map.status);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (map.onMapStatusChangeListener != null) {
                        map.onMapStatusChangeListener.onMapStatusChangeFinish(map.status);
                    }
                    return true;
                }
                Marker marker = markerAt(event.getX(), event.getY());
                if (marker != null && map.onMarkerClickListener != null
                        && map.onMarkerClickListener.onMarkerClick(marker)) {
                    return true;
                }
                if (map.onMapClickListener != null) {
                    map.onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY(), map.status));
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
