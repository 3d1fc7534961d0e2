/*
 * Checks the order list. It picks a date range and a company, searches, and compares rows,
 * per-state counts, column texts and state colours. It then exercises the state filter buttons,
 * the rider search and the 10-second auto refresh, driven by advancing the main looper clock.
 * assertRows builds each row's view from the adapter and matches it to the order's m_Data through
 * the user's column list.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltezo.manager.QObjMgr;
import com.sylator.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Objects;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends AppTestBase
{
	@Test
	public void listsCompanyOrdersInRangeFiltersThemAndRefreshesAutomatically() throws Exception
	{
		// Auto refresh is off and every state filter is on before launch, so the list starts
		// unfiltered.
		MainActivity.m_nAutoType = 0;
		MainActivity.m_nSec = 0;
		Arrays.fill(MainActivity.bViewState, true);
		launchSignedIn();
		pickDate(R.id.list_sdate_tv, 14);
		pickDate(R.id.list_edate_tv, 15);
		((Spinner) main.findViewById(R.id.list_Company_combo)).setSelection(1);	// 칼테조퀵 (101)
		// Lets the spinner's selection callback run before the search.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.list_order_find_btn).performClick();
		waitFor("orders", () -> !main.m_bLoading);

		// company 101, 2026-12-14..15 in the seed: orders 8, 7, 5, 4, 1 (newest first)
		assertRows(new int[]{8, 7, 5, 4, 1}, new int[]{7, 6, 4, 3, 0});
		// The five rows have states 7, 6, 4, 3 and 0: one each for 취소, 완료 and 대기, and states 3 and
		// 4 together make 진행: 2, while 예약 and 접수 stay 0.
		String[] counts = {"전체: 5", "대기: 1", "예약: 0", "접수: 0", "진행: 2", "완료: 1", "취소: 1"};
		int[] ids = {R.id.list_stateallcnt_tv, R.id.list_state0cnt_tv, R.id.list_state1cnt_tv, R.id.list_state2cnt_tv,
				R.id.list_state4cnt_tv, R.id.list_state6cnt_tv, R.id.list_state7cnt_tv};
		for (int i = 0; i < ids.length; i++)
		{
			assertEquals(counts[i], ((TextView) main.findViewById(ids[i])).getText().toString());
		}

		main.findViewById(R.id.list_state7_btn).performClick();	// 취소 off
		assertRows(new int[]{7, 5, 4, 1}, new int[]{6, 4, 3, 0});
		// With 전체 off no row shows; turning it back on restores all five, including the 취소 row
		// hidden above.
		main.findViewById(R.id.list_all_btn).performClick();	// 전체 off: nothing
		assertEquals(0, list().getAdapter().getCount());
		main.findViewById(R.id.list_all_btn).performClick();	// 전체 on: all back
		assertEquals(5, list().getAdapter().getCount());

		((EditText) main.findViewById(R.id.list_rider_edt)).setText("김철수");
		main.findViewById(R.id.list_search_btn).performClick();
		// The rider search keeps only that rider's rows, orders 7 and 4.
		assertRows(new int[]{7, 4}, new int[]{6, 3});

		((Spinner) main.findViewById(R.id.list_auto_combo)).setSelection(1);	// 자동 10초
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing auto refresh requests at once; received() is cleared afterwards so the later
		// check sees only the timed request.
		waitFor("first auto request", () -> server.received().contains(1001) && !main.m_bLoading);
		server.received().clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(9, MainActivity.m_nCurSec);	// no request yet: GetOrderList sets it to 0
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The tenth second triggers the request; server.waitFor blocks up to 5 s for the network
		// thread to send it.
		assertTrue(server.waitFor(1001, 5000));
		waitFor("refreshed", () -> !main.m_bLoading);
		assertRows(new int[]{7, 4}, new int[]{6, 3});
	}

	void pickDate(int id, int day)
	{
		main.findViewById(id).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2026, 11, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The date view's text ends with a trailing space.
		assertEquals("2026-12-" + day + " ", ((TextView) main.findViewById(id)).getText().toString());
	}

	ListView list()
	{
		return main.findViewById(R.id.lv_items_order_list);
	}

	// the rows' orders and states; each row shows its order's texts in the user's columns
	// (the defaults begin 접수회사, 공유, 상태) on its state's colour
	void assertRows(int[] orders, int[] states)
	{
		ListAdapter a = list().getAdapter();
		assertEquals(orders.length, a.getCount());
		Vector<QObjMgr.ObjOrderColumn> cols = main.m_AppMgr.m_Data.m_ArUserColumn2;
		for (int i = 0; i < orders.length; i++)
		{
			QObjMgr.ObjOrder o = (QObjMgr.ObjOrder) a.getItem(i);
			assertEquals(orders[i], o.m_OrderID);
			LinearLayout row = (LinearLayout) a.getView(i, null, list());
			for (int k = 0; k < cols.size(); k++)
			{
				// Column k's text is child 2k of the row, and a null m_Data entry shows as empty
				// text.
				assertEquals(Objects.toString(o.m_Data[cols.get(k).m_No], ""), ((TextView) row.getChildAt(2 * k)).getText().toString());
			}
			assertEquals("칼테조퀵", ((TextView) row.getChildAt(0)).getText().toString());
			// Each state name is two characters long, so state s takes characters 2s and 2s + 1;
			// state 7 gives 14..15, which is 취소.
			assertEquals("대기예약접수배차진행픽업완료취소".substring(2 * states[i], 2 * states[i] + 2), ((TextView) row.getChildAt(4)).getText().toString());
			// The row background is the state's colour from MainActivity.m_RecordColor.
			assertEquals(Color.parseColor(MainActivity.m_RecordColor[states[i]]), ((ColorDrawable) row.getBackground()).getColor());
		}
	}
}
