/*
 * Drives the caller-ID search. From a signed-in main screen, the CID button starts DlgCidFind,
 * which the test builds from the recorded Intent. The test picks a day, searches, and checks the
 * rows the server returns. Tapping the first row finishes the dialog; after the main screen
 * resumes, it holds the call's phone number and opens DlgCuFind, having sent 4110 and loaded both
 * customers with that number.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallRecordsTest extends AppTestBase
{
	@Test
	public void findsCallsOfADayAndTappingOneAsksCustomersWithThatPhone() throws Exception
	{
		launchSignedIn();

		main.findViewById(R.id.main_CID_btn).performClick();
		Intent intent = started(DlgCidFind.class);
		// Pausing the main screen does the host's part before the dialog takes over.
		controller.pause();
		ActivityController<DlgCidFind> cid = Robolectric.buildActivity(DlgCidFind.class, intent).setup();
		DlgCidFind dlg = cid.get();

		dlg.findViewById(R.id.bt_cidfind_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 11 is the twelfth month, as the row's time string
		// shows.
		picker.updateDate(2026, 11, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dlg.findViewById(R.id.bt_cidfind_find).performClick();
		ListView rows = dlg.findViewById(R.id.lv_items_cidfind_list);
		waitFor("call rows", () -> rows.getAdapter().getCount() == 2);
		QObjMgr.ObjCidInfo call = (QObjMgr.ObjCidInfo) rows.getAdapter().getItem(0);
		assertEquals("2026-12-15 09:12", call.m_InTime);
		assertEquals("대한상사", call.m_CName);
		assertEquals("1001-김철수", call.m_RNum + "-" + call.m_RName);

		rows.performItemClick(null, 0, 0);
		shadowOf(dlg.getMainLooper()).idle();
		// The dialog is torn down before the main screen resumes, in the order the host would do
		// it.
		cid.pause().stop().destroy();
		controller.resume();
		assertEquals("01012341234", ((EditText) main.findViewById(R.id.cu_tel_edt)).getText().toString());
		started(DlgCuFind.class);
		assertTrue(server.received().contains(4110));
		StringBuilder names = new StringBuilder();
		for (QObjMgr.ObjCuInfo cu : QAppMgr.getInstance().m_Data.ListCuInfo)
		{
			names.append(cu.m_CName).append(' ');
		}
		assertEquals("대한상사 서교서점 ", names.toString());
	}
}
