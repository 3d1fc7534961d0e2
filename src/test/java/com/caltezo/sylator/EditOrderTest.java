/*
 * Signs in with the list loaded, taps order 1, and checks that the form is filled in edit mode,
 * including the date the reserve picker opens on. It then saves a changed cost and later cancels
 * the order, each time waiting until the list shows the order as the server now holds it. The
 * local tap helper waits for the 4112 reply so the form is complete before the test reads or edits
 * it, then clears the received messages.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditOrderTest extends AppTestBase
{
	@Test
	public void tappedOwnOrderIsEditedThenCancelled() throws Exception
	{
		signIn();
		tap(1);
		assertEquals(1, MainActivity.m_nView);
		assertEquals(View.VISIBLE, main.btAcceptEdit.getVisibility());
		assertEquals("대한상사", main.CCName.getText().toString());
		assertEquals("역삼동", main.SDong.getText().toString());
		assertEquals("삼성동", main.DDong.getText().toString());
		assertEquals("파손주의", main.edRemark.getText().toString());
		assertEquals("12000", main.edCost.getText().toString());
		// the picker opens on the order's date, 2026-12-15 (months from 0)
		main.findViewById(R.id.etc_reserve_date_btn).performClick();
		DatePicker date = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertEquals("2026-11-15", date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth());
		main.edCost.setText("15000");
		main.edCostTac.setText("");	// an empty cost saves 0
		main.findViewById(R.id.etc_edit_btn).performClick();
		waitFor("changed order listed", () -> shown(1) != null && shown(1).m_Cost == 15000);
		assertTrue(ShadowToast.showedToast("등록완료"));
		// After saving, the order is listed with state 0 and m_nView goes back from 1 to 0.
		assertEquals(0, shown(1).m_State);
		assertEquals(0, MainActivity.m_nView);

		tap(1);
		main.findViewById(R.id.etc_cancel_btn).performClick();
		// State 7 is the 취소 entry in the order list's state texts; the cancel keeps the 15000 cost
		// saved before.
		waitFor("cancelled order listed", () -> shown(1) != null && shown(1).m_State == 7);
		assertEquals("취소", shown(1).m_Data[1]);
		assertEquals(15000, shown(1).m_Cost);
	}

	/** Taps the order's row; the form asks 4112 for the customer, whose second address only 4112 gives. */
	void tap(int orderID)
	{
		tap(main.m_ListView, row(orderID));
		waitFor("customer", () -> server.received().contains(4112) && "5층".equals(main.CAddr2.getText().toString()));
		server.received().clear();
	}
}
