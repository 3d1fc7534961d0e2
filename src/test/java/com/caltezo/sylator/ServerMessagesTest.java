/*
 * Pushes unsolicited server messages to a signed-in app and checks each visible effect in turn.
 * These are a notice dialog with its sound, a cancel that reloads the list, a deletion, a lone
 * order joining the list, failure and reorder toasts, and a work-off dialog. A second test drives
 * the service's sound player from the screen and checks that its wake lock is released. Each push
 * is followed by a wait, because the messages arrive on a socket and are handled asynchronously.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.widget.ListView;

import com.caltezo.manager.QAppMgr;
import com.caltezo.sound.QSoundMgr;
import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerMessagesTest extends AppTestBase
{
	@Test
	public void serverMessagesShowAndChangeTheList() throws Exception
	{
		signIn();
		ListView list = main.findViewById(R.id.lv_items_order_list);
		// Row count before any message; the later steps compare against it.
		int rows = list.getAdapter().getCount();

		server.push("2003 오늘 배차 공지");
		waitFor("notice", () -> dialog("메세지") != null);
		assertEquals("오늘 배차 공지", String.valueOf(((ShadowAlertDialog) Shadow.extract(dialog("메세지"))).getMessage()));
		assertTrue(soundPlayed(R.raw.sound_msg));

		// order 4 is the only 배차 one: its cancel reloads the list, which shows it as 취소
		server.push("4004 4 고객 요청 취소");
		// The server's push sets state 7 for a 4004, so the reloaded row must carry 7. An
		// unchanged count shows the reload replaced rows rather than appending them.
		waitFor("cancel", () -> dialog("오더 취소") != null && shown(4) != null && shown(4).m_State == 7);
		assertEquals(rows, list.getAdapter().getCount());
		server.push("4002 1");
		// 4002 also removes order 1 from the server's store, so a later reload can't bring it
		// back.
		waitFor("delete", () -> list.getAdapter().getCount() == rows - 1);
		// an order sent alone (10, a 예약 for a day the list doesn't ask for) joins the list
		server.push("2001 10");
		// The count is back to rows: one order deleted, one added.
		waitFor("order sent alone", () -> shown(10) != null && list.getAdapter().getCount() == rows);

		server.push("4003 7 3");
		waitFor("dispatch failure", () -> "배차건수제한".equals(ShadowToast.getTextOfLatestToast()));
		server.push("4005 7 0");
		waitFor("reorder", () -> "재접수 처리".equals(ShadowToast.getTextOfLatestToast()));
		server.push("3105");
		waitFor("work off", () -> dialog("퇴근보고") != null);
	}

	@Test
	public void serviceSoundManagerPlaysWhatTheScreenAsks() throws Exception
	{
		launch(PHONE);
		main.onSoundPlay(QSoundMgr.SOUND_DONE);
		main.onSoundPlay(QSoundMgr.SOUND_AUTOORDER_FAIL);
		assertTrue(QAppMgr.m_Service != null && soundPlayed(R.raw.sound_done) && soundPlayed(R.raw.sound_autoorder_fail));
		// A sound the screen never asked for must stay unplayed, so the earlier checks can't pass
		// just because every sound plays.
		assertTrue(!soundPlayed(R.raw.sound_order1));

		// Start() takes the service's wake lock again; one Stop() frees it
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		QAppMgr.m_Service.Start();
		QAppMgr.m_Service.Stop();
		assertTrue(!lock.isHeld());
	}
}
