/*
 * Checks sign-in against the dispatch server. A known phone number loads companies and riders, the
 * screen's seconds counter advances with the looper, keep-alives follow, and a reset connection is
 * noticed within seconds. An unknown number and a server version above the app's each bring their
 * own alert, in separate launches with the app reset in between.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.caltezo.manager.QAppMgr;
import com.sylator.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase
{
	@Test
	public void signsInLoadsCompaniesAndRidersThenKeepsAlive() throws Exception
	{
		startServer();
		launch(PHONE);
		// Waits until the rider list request has reached the server and the main screen has left
		// its loading state.
		waitFor("riders", () -> server.received().contains(4117) && !main.m_bLoading);
		QAppMgr app = QAppMgr.getInstance();
		assertTrue(app.m_bLoginOK);
		assertEquals(101, app.m_CoID);
		assertEquals(4, app.m_Data.MapRider.size());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		Spinner companies = main.findViewById(R.id.list_Company_combo);
		assertEquals(3, companies.getAdapter().getCount());

		int sec = MainActivity.m_nCurSec;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The check uses >= so ticks already due before the idle can't fail it.
		assertTrue(MainActivity.m_nCurSec >= sec + 3);
		server.received().clear();
		// Allows up to 17 s of real time for a 3000 keep-alive, a little beyond the 15 s interval
		// the next comment names.
		assertTrue(server.waitFor(3000, 17000));

		// a connection the server resets is dropped at once, not only at the next alive 15 s on
		long reset = System.currentTimeMillis();
		server.reset();
		waitFor("dropped connection", () -> !app.m_NetMgr.isConnected());
		// Under 5 s shows the drop came from the socket error and not from the next keep-alive.
		assertTrue(System.currentTimeMillis() - reset < 5000);
	}

	@Test
	public void unknownNumberOrNewerVersionGetsItsAlert() throws Exception
	{
		startServer();
		launch("01000000000");
		waitFor("login fail alert", () -> dialog("로그인 실패") != null);
		assertFalse(QAppMgr.getInstance().m_bLoginOK);

		stopAll();
		resetApp();
		startServer();
		// One above the app's VERSION; the server sends m_Version in its 4011 reply to a sign-in.
		server.m_Version = QAppMgr.VERSION + 1;
		launch(PHONE);
		waitFor("update alert", () -> dialog("업데이트 안내") != null);
		assertTrue(QAppMgr.getInstance().m_bAutoUpdate);
	}
}
