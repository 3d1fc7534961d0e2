/*
 * Drives the main order list through to the rider-info dialog and checks that it shows the rider's
 * stored fields and one map marker at the rider's position. The test taps an order row, takes the
 * intent that the rider-info button starts, and builds DlgRiderInfo from it with Robolectric. It
 * then waits for the marker, which appears only after the position reply, and compares its place
 * with what Katec2LonLat gives for the same KATEC integers.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caltezo.manager.QUtilMgr;
import com.sylator.R;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiderInfoTest extends AppTestBase
{
	/**
	 * Reads an EditText's current text by view id; an id that names another widget type fails with
	 * ClassCastException.
	 */
	static String text(DlgRiderInfo dlg, int id)
	{
		return ((EditText) dlg.findViewById(id)).getText().toString();
	}

	@Test
	public void riderInfoOfAnOrderShowsTheRiderAndMarksHisPosition() throws Exception
	{
		signIn();
		ListView list = main.findViewById(R.id.lv_items_order_list);

		// order 4 (배차) has rider 11: 1001 김철수 of 칼테조퀵, 오토
		int row = row(4);
		// row(4) turns the order ID into a list position; performItemClick hands the null view
		// straight to the item-click listener.
		list.performItemClick(null, row, row);
		assertEquals(View.VISIBLE, main.findViewById(R.id.etc_rider_info_btn).getVisibility());
		main.findViewById(R.id.etc_rider_info_btn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The extra carries the rider's ID (11), not the rider number 1001 shown in the dialog; 0
		// would mean the extra was missing.
		assertEquals(11, intent.getIntExtra("RiderInfo", 0));
		DlgRiderInfo dlg = Robolectric.buildActivity(DlgRiderInfo.class, intent).setup().get();
		assertEquals("1001", text(dlg, R.id.rinfo_num_edt));
		assertEquals("김철수", text(dlg, R.id.rinfo_name_edt));
		assertEquals("칼테조퀵", text(dlg, R.id.rinfo_coname_edt));
		assertEquals("01033334444", text(dlg, R.id.rinfo_pda_edt));
		assertEquals("01011112222", text(dlg, R.id.rinfo_hp_edt));
		assertEquals("오토", text(dlg, R.id.rinfo_rtype_edt));

		// 4121 gives the rider's KATEC position; the marker is "number-name\nPDA" where Katec2LonLat puts it
		MapView map = dlg.findViewById(R.id.daumRMapView);
		// The marker depends on a server reply, so the test waits instead of asserting at once;
		// requiring exactly 1 also catches a marker added twice.
		waitFor("rider marker", () -> map.poiItems.size() == 1);
		MapPOIItem item = map.poiItems.get(0);
		QUtilMgr.geodouble g = QUtilMgr.Katec2LonLat(310500, 548200);
		MapPoint.GeoCoordinate p = item.mapPoint.getMapPointGeoCoord();
		assertEquals("1001-김철수\n01033334444", item.itemName);
		assertEquals(R.drawable.auto1, item.customImageResourceId);
		// Both sides run Katec2LonLat on 310500, 548200, so a 1e-9 degree tolerance leaves room
		// only for rounding; y is compared with latitude and x with longitude.
		assertEquals(g.y, p.latitude, 1e-9);
		assertEquals(g.x, p.longitude, 1e-9);
	}
}
