// Stand-in for the map SDK (a renderer); it draws nothing. It keeps the markers, zoom level and centre.
package net.daum.mf.map.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MapView extends View {
	public interface MapViewEventListener {
		void onMapViewInitialized(MapView mapView);
		void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint);
		void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);
		void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);
		void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);
		void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);
	}

	public final ArrayList<MapPOIItem> poiItems = new ArrayList<MapPOIItem>();
	public MapPoint mapCenterPoint;
	private int mZoomLevel;
	private MapViewEventListener mListener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Here attaching alone reports initialization; the SDK reports it once its map engine is
		// ready.
		if (mListener != null)
			mListener.onMapViewInitialized(this);
	}

	public void setDaumMapApiKey(String key) {
	}

	public void setMapViewEventListener(MapViewEventListener listener) {
		mListener = listener;
	}

	public void addPOIItem(MapPOIItem item) {
		poiItems.add(item);
	}

	public void removeAllPOIItems() {
		poiItems.clear();
	}

	public int getZoomLevel() {
		return mZoomLevel;
	}

	public void setZoomLevel(int level, boolean animated) {
		mZoomLevel = level;
	}

	public void setMapCenterPointAndZoomLevel(MapPoint point, int level, boolean animated) {
		mapCenterPoint = point;
		mZoomLevel = level;
	}

	// Centres on the middle of the markers' bounds; the zoom level is left as it is.
	public void fitMapViewAreaToShowAllPOIItems() {
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (MapPOIItem item : poiItems) {
			MapPoint.GeoCoordinate geo = item.mapPoint.getMapPointGeoCoord();
			minLat = Math.min(minLat, geo.latitude);
			maxLat = Math.max(maxLat, geo.latitude);
			minLon = Math.min(minLon, geo.longitude);
			maxLon = Math.max(maxLon, geo.longitude);
		}
		if (!poiItems.isEmpty())
			mapCenterPoint = MapPoint.mapPointWithGeoCoord((minLat + maxLat) / 2, (minLon + maxLon) / 2);
	}
}
