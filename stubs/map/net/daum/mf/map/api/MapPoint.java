// Stand-in for the map SDK (a renderer); it draws nothing.
package net.daum.mf.map.api;

public class MapPoint {
	public static class GeoCoordinate {
		public double latitude, longitude;
	}

	private final GeoCoordinate mGeo = new GeoCoordinate();

	public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
		MapPoint point = new MapPoint();
		point.mGeo.latitude = latitude;
		point.mGeo.longitude = longitude;
		return point;
	}

	public GeoCoordinate getMapPointGeoCoord() {
		return mGeo;
	}
}
