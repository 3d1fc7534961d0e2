/*
 * Base for the Robolectric app tests. resetApp clears the static state that MainActivity and
 * QAppMgr keep between tests. launch starts MainActivity with granted permissions and a line
 * number, and the sign-in helpers wait on the DispatchServer's record of received message numbers.
 * The app's network replies arrive on another thread, so tests poll with waitFor, which drains the
 * main looper between checks. stopAll tears down the app and the server so the next test starts
 * fresh, and row, shown and tap find and click orders in the list.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.sound.QSoundMgr;
import com.sylator.R;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.DispatchServer;

/** Starts the app as the phone would, against the stand-in server when a test asks for it. */
abstract class AppTestBase
{
	static final String PHONE = "01012345678";
	DispatchServer server;
	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void resetApp()
	{
		// Static fields outlive a test in the same JVM; without this reset, a later test would
		// start with the previous test's view, auto-refresh and view flags.
		QAppMgr.g_AppMgr = null;
		QAppMgr.m_hViewEvent = null;
		QAppMgr.m_Service = null;
		MainActivity.m_nView = 0;
		MainActivity.bInit = false;
		MainActivity.m_nAutoType = 0;
		MainActivity.m_nSec = 0;
		MainActivity.m_CoID = 0;
		java.util.Arrays.fill(MainActivity.bViewState, true);
	}

	@After
	public void stopAll()
	{
		// Guarded because a test may end before any app instance was created.
		if (QAppMgr.g_AppMgr != null)
		{
			QAppMgr.g_AppMgr.destroyApp();
		}
		if (server != null)
		{
			server.stop();
		}
	}

	void startServer() throws Exception
	{
		// The seed file holds the records that the tests assert on.
		server = DispatchServer.start(8764, "stubs/server/seed.txt");
	}

	/** Launches MainActivity with the given line number and does the host's part: permissions and the service. */
	MainActivity launch(String phone)
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
				Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
		// Sets the line number that the app can read from TelephonyManager.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// setup() only records a service start, so the service the app asked for is built and
		// started here for it to actually run.
		Intent service = shadowOf(app).getNextStartedService();
		if (service != null)
		{
			Robolectric.buildService(QBaseService.class, service).create().startCommand(0, 1);
		}
		return main;
	}

	/** Starts the stand-in and the app, and waits until the app has signed in and loaded the riders. */
	void launchSignedIn() throws Exception
	{
		startServer();
		launch(PHONE);
		// Receiving 4117 is not enough on its own: m_bLoading must also be false, so that the
		// reply has been handled on the main thread.
		waitFor("sign-in", () -> server.received().contains(4117) && !main.m_bLoading);
	}

	/** Signs in against the stand-in and lists the seed's orders of 2026-12-14..16 with 조회. */
	MainActivity signIn() throws Exception
	{
		launchSignedIn();
		// Sets the list's range fields directly instead of going through the pickers.
		MainActivity.sYear = MainActivity.eYear = 2026;
		MainActivity.sMonth = MainActivity.eMonth = 11;
		MainActivity.sDay = 14;
		MainActivity.eDay = 16;
		// Cleared so that the wait below sees only the 1001 the list request sends.
		server.received().clear();
		main.findViewById(R.id.list_order_find_btn).performClick();
		waitFor("orders", () -> server.received().contains(1001) && !main.m_bLoading);
		return main;
	}

	/** Waits until the main screen starts an activity, checks that it is cls, and returns its Intent. */
	Intent started(Class<?> cls)
	{
		// Polls because the app may start the activity only after a reply is handled on the main
		// looper.
		waitFor(cls.getSimpleName(), () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The first dialog shown with this title, or null. */
	static Dialog dialog(String title)
	{
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			// Only AlertDialogs carry a title here; String.valueOf turns a null title into the
			// text "null" instead of throwing.
			if (d instanceof AlertDialog && title.equals(String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getTitle())))
			{
				return d;
			}
		}
		return null;
	}

	/** Whether the service's sound manager played this raw resource. */
	static boolean soundPlayed(int res) throws Exception
	{
		// Reads private fields by reflection, m_Sound of the running QAppMgr.m_Service and then
		// its m_SoundPool; this fails if launch started no service.
		Field sound = QBaseService.class.getDeclaredField("m_Sound");
		sound.setAccessible(true);
		Field pool = QSoundMgr.class.getDeclaredField("m_SoundPool");
		pool.setAccessible(true);
		SoundPool soundPool = (SoundPool) pool.get(sound.get(QAppMgr.m_Service));
		return shadowOf(soundPool).wasResourcePlayed(res);
	}

	/** Lets the network thread's messages reach the main thread until the condition holds. */
	void waitFor(String what, BooleanSupplier condition)
	{
		// Gives up after 20 seconds of wall-clock time and names the awaited thing in the failure.
		long end = System.currentTimeMillis() + 20000;
		while (true)
		{
			// idle() runs only what is already queued; the 20 ms sleep gives the network thread
			// time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
			{
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** The order's row in the order list, or -1. */
	int row(int orderID)
	{
		for (int i = 0; i < main.m_ListView.getCount(); i++)
		{
			// Matches by order ID, so the result is a position in the current, possibly filtered,
			// list.
			if (((QObjMgr.ObjOrder) main.m_ListView.getItemAtPosition(i)).m_OrderID == orderID)
			{
				return i;
			}
		}
		return -1;
	}

	QObjMgr.ObjOrder shown(int orderID)
	{
		int row = row(orderID);
		return row < 0 ? null : (QObjMgr.ObjOrder) main.m_ListView.getItemAtPosition(row);
	}

	static void tap(ListView list, int position)
	{
		// Builds the row's view so the click goes through a real view, and passes the position as
		// the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
