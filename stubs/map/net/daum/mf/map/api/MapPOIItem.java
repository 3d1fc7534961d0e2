// Stand-in for the map SDK (a renderer); it draws nothing. It keeps what a marker would show.
package net.daum.mf.map.api;

public class MapPOIItem {
	public enum MarkerType { BluePin, CustomImage }

	public enum ShowAnimationType { SpringFromGround }

	public static class ImageOffset {
		public ImageOffset(int x, int y) {
		}
	}

	public String itemName;
	public MarkerType markerType;
	public int customImageResourceId;
	public MapPoint mapPoint;

	public void setItemName(String name) {
		itemName = name;
	}

	public void setMarkerType(MarkerType type) {
		markerType = type;
	}

	public void setCustomImageResourceId(int id) {
		customImageResourceId = id;
	}

	public void setMapPoint(MapPoint point) {
		mapPoint = point;
	}

	/**
	 * The object is dropped in this stub, unlike the SDK, which keeps it for getUserObject.
	 */
	public void setUserObject(Object obj) {
	}

	public void setShowAnimationType(ShowAnimationType type) {
	}

	public void setCustomImageAnchorPointOffset(ImageOffset offset) {
	}

	public void setShowCalloutBalloonOnTouch(boolean show) {
	}
}
