/*
 * Covers the order form. The first test fills each field through its picker activity (customer,
 * destination dong, rider, remark) and sets car type, cost type, shuttle and fast flags; it then
 * registers and checks order 11 in the list and the cleared form. The second test clicks buttons
 * with fields missing or clashing and checks each validation toast, and that no 4107 was sent.
 * open and pick do the host's part: the main screen is paused and stopped while a picker is built
 * from its Intent, and restarted after the picker finishes.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltezo.manager.QObjMgr;
import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewOrderTest extends AppTestBase
{
	@Test
	public void registersOrderThroughPickersAndListShowsIt() throws Exception
	{
		launchSignedIn();	// the list's dates stay today's, the new order's date
		click(R.id.goRegView_btn);
		main.CCName.setText("대한");
		click(R.id.cu_find_name_btn);
		pick(open(DlgCuFind.class), R.id.lv_items_cufind_list, 0);
		main.DDong.setText("삼성");
		click(R.id.dest_find_dong_btn);
		pick(open(DlgDongFind.class), R.id.lv_items_dong_list, 0);
		click(R.id.etc_rider_find_btn);
		// Row 1, the second rider; the saved order's rider name is checked against it below.
		pick(open(DlgRiderFind.class), R.id.lv_items_riderfind_list, 1);
		click(R.id.etc_remark_find_btn);
		ActivityController<DlgRemarkFind> remark = open(DlgRemarkFind.class);
		remark.get().btRefresh.performClick();
		// The refresh fetches the remarks from the server; picking before the three rows arrive
		// would tap an empty list.
		waitFor("remarks", () -> remark.get().m_ListView.getCount() == 3);
		pick(remark, R.id.lv_items_remark_list, 1);
		click(R.id.etc_cartype_train_btn);
		// Item 6 of the car-type list; the saved car type is asserted below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		main.edCost.setText("12000");
		click(R.id.etc_costtype1_btn);
		click(R.id.etc_shuttle_combo);
		click(R.id.etc_fast_btn);

		click(R.id.etc_reg_btn);
		waitFor("new order in the list", () -> shown(11) != null);
		assertTrue(ShadowToast.showedToast("등록완료"));
		QObjMgr.ObjOrder o = shown(11);
		assertEquals("대한상사/역삼동/삼성동/1002-이영희/도착 전 전화", String.join("/", o.m_CName, o.m_SDong, o.m_DDong, o.m_RName, o.m_Remark));
		assertEquals("state 3, car 11, cost type 1, cost 12000, two 1, fast 1", String.format("state %d, car %d, cost type %d, cost %d, two %d, fast %d",
				o.m_State, o.m_CarType, o.m_CostType, o.m_Cost, o.m_bTwo, o.m_bFast));
		assertEquals(View.VISIBLE, main.ListView.getVisibility());
		// Joining the four fields checks that all of them are empty at once.
		assertEquals("", main.CCName.getText().toString() + main.DDong.getText() + main.edRemark.getText() + main.edRiderFind.getText());
		// the cleared form's 긴급 is off, and so is what the next order saves
		assertFalse(main.btEtcFast.isChecked() || MainActivity.m_bFast);
	}

	@Test
	public void missingOrSameFieldsShowToastsAndSendNothing() throws Exception
	{
		launchSignedIn();
		click(R.id.goRegView_btn);
		clickAndSee(R.id.etc_reg_btn, "의뢰지 고객을 선택하세요");
		clickAndSee(R.id.cu_customer_reg_btn, "회사명을 입력하세요!");
		main.CCName.setText("새고객");
		clickAndSee(R.id.cu_customer_reg_btn, "전화번호를 입력하세요!");
		main.CTel.setText("01099998888");
		clickAndSee(R.id.cu_customer_reg_btn, "기준동을 입력하세요!");
		main.CDong.setText("서교동");
		click(R.id.cu_customer_reg_btn);
		// Saving the new customer fills the start dong from its base dong, which the later checks
		// rely on.
		waitFor("customer saved", () -> "서교동".equals(main.SDong.getText().toString()));
		assertTrue(ShadowToast.showedToast("신규 고객이 등록되었습니다."));
		clickAndSee(R.id.etc_reg_btn, "도착지를 선택하세요");
		main.DDong.setText("서교동");
		// The same start and destination dong is refused with a toast.
		clickAndSee(R.id.etc_reg_btn, "출발지와 도착지가 동일합니다.");
		click(R.id.start_init_btn);
		// After the start is cleared, the wait button runs the same start check.
		clickAndSee(R.id.etc_wait_btn, "출발지를 선택하세요");
		main.ckFindRider.setChecked(true);
		clickAndSee(R.id.etc_rider_find_btn, "검색어(사번/이름)를 입력하세요");
		main.edRiderFind.setText("1001");
		click(R.id.etc_rider_find_btn);
		started(DlgRiderFind.class);
		// None of these clicks sent 4107 to the server.
		assertFalse(server.received().contains(4107));
	}

	void click(int id)
	{
		main.findViewById(id).performClick();
	}

	void clickAndSee(int id, String toast)
	{
		click(id);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Does the host's part when the app starts a picker: pauses the main screen and builds the picker from the Intent. */
	<T extends Activity> ActivityController<T> open(Class<T> cls)
	{
		Intent intent = started(cls);
		controller.pause();
		ActivityController<T> dlg = Robolectric.buildActivity(cls, intent).setup();
		// the main screen's setup that the picker inherits runs once: one start of the service
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// Stopped so that pick can restart it, as the host does when the picker closes.
		controller.stop();
		return dlg;
	}

	/** Taps a picker row; the picker finishes and the host brings the main screen back. */
	void pick(ActivityController<? extends Activity> dlg, int listId, int row)
	{
		tap(dlg.get().findViewById(listId), row);
		// A tapped row must finish the picker; only then does the host bring the main screen back.
		assertTrue(dlg.get().isFinishing());
		dlg.pause();
		controller.restart().resume();
		dlg.stop().destroy();
		// Runs what the restart queued on the main looper before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
