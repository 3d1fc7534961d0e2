/*
 * Checks the rider map screen: rider markers first, waiting-order markers after the combo switches
 * type, a redraw for each search or automatic refresh, and no refresh once the screen is
 * destroyed. Timed steps idle the main Robolectric looper, so the ten-second refresh needs no real
 * waiting. Server replies are still awaited in real time through waitFor.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.caltezo.manager.QUtilMgr;
import com.sylator.R;

import java.time.Duration;
import java.util.Collections;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RiderMapTest extends AppTestBase
{
	/** Checks a marker's label, icon and its place: the KATEC point as Katec2LonLat gives it. */
	static void assertMarker(MapPOIItem item, String name, int icon, int x, int y)
	{
		// geodouble carries longitude in x and latitude in y, as the last two asserts pair them.
		QUtilMgr.geodouble g = QUtilMgr.Katec2LonLat(x, y);
		MapPoint.GeoCoordinate p = item.mapPoint.getMapPointGeoCoord();
		assertEquals(name, item.itemName);
		assertEquals(icon, item.customImageResourceId);
		assertEquals(g.y, p.latitude, 1e-9);
		assertEquals(g.x, p.longitude, 1e-9);
	}

	/**
	 * Needs at least one marker already shown, or get(0) throws. Equal labels and places can't
	 * prove a redraw, so the method waits until a different object stands first.
	 */
	void redraws(MapView view, Runnable action)
	{
		MapPOIItem shown = view.poiItems.get(0);
		action.run();
		waitFor("redrawn markers", () -> view.poiItems.get(0) != shown);
	}

	@Test
	public void mapShowsRidersThenWaitingOrdersAndRefreshesEveryTenSeconds() throws Exception
	{
		launchSignedIn();
		main.findViewById(R.id.main_RiderDetect_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<DaumMapActivity> screen = Robolectric.buildActivity(DaumMapActivity.class, intent).setup();
		DaumMapActivity map = screen.get();
		MapView view = map.findViewById(R.id.daumMapView);

		// type 0: the group's three riders (not 한강퀵's), "number-name\nphone", icon by car type
		waitFor("rider markers", () -> view.poiItems.size() == 3);
		assertMarker(view.poiItems.get(0), "1001-김철수\n01011112222", R.drawable.auto1, 310500, 548200);
		assertMarker(view.poiItems.get(1), "1002-이영희\n01022223333", R.drawable.damas1, 312800, 551300);
		assertMarker(view.poiItems.get(2), "2001-박민수\n01055556666", R.drawable.truck, 305200, 545100);

		// 오더: asks for type 1; the one waiting order shows at its start as a blue pin
		((Spinner) map.findViewById(R.id.cb_map_combo)).setSelection(1);
		// Checking BluePin as well as the count tells the order marker apart from a single
		// leftover rider marker.
		waitFor("order marker", () -> view.poiItems.size() == 1 && view.poiItems.get(0).markerType == MapPOIItem.MarkerType.BluePin);
		// Order markers are pins with no custom image, so customImageResourceId keeps its default
		// of 0.
		assertMarker(view.poiItems.get(0), "대한상사\n01012341234", 0, 309800, 548900);

		// 검색 and 자동 ask at once (4111 four times in all), then 자동 every 10 s; each answer redraws the markers
		redraws(view, map.findViewById(R.id.bt_map_Search)::performClick);
		redraws(view, map.findViewById(R.id.ck_map_Auto)::performClick);
		// The four asks are the opening type 0 ask, the type 1 ask, the search and the auto ask.
		// The server records a command only after answering it, so the count comes after all four
		// replies.
		waitFor("four asks", () -> Collections.frequency(server.received(), 4111) == 4);
		server.received().clear();
		// Nine seconds of looper time must bring no ask. The 300 ms real wait gives a wrongly
		// scheduled request time to reach the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(server.waitFor(4111, 300));
		// The tenth second completes the period, and the refresh must redraw the markers.
		redraws(view, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));

		// closing the screen ends the refresh
		screen.pause().stop().destroy();
		server.received().clear();
		// After destroy, a full ten-second period with no 4111 shows that the refresh no longer
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(server.waitFor(4111, 300));
	}
}
