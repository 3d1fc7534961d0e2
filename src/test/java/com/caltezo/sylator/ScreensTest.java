/*
 * Exercises screens whose checks need rendered pixels or dialogs: the signature tab, the
 * rider-coin popup and the exit confirmation. The class runs in native graphics mode, so drawing a
 * view into a bitmap yields real pixel colours. openSign goes from an order row to the QSign
 * activity the sign tab starts, and pixel renders one of its views to read a point.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltezo.manager.QObjMgr;
import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTestBase
{
	/**
	 * Opaque ARGB colours: BLACK is an inked stroke pixel and PAPER is the signature view's drawn
	 * background.
	 */
	static final int BLACK = 0xFF000000, PAPER = 0xFFFCFFB0;

	@Test
	public void signTabDrawsBothStoredSignaturesElseToast() throws Exception
	{
		signIn();
		QSign sign = openSign(6);
		// first points: signature 1 (20,30) -> (114,21), signature 2 (30,20) -> (121,14)
		assertEquals(BLACK, pixel(sign.mSignView, 114, 21));
		assertEquals(PAPER, pixel(sign.mSignView, 121, 14));
		assertEquals(BLACK, pixel(sign.mSignView2, 121, 14));
		assertEquals(PAPER, pixel(sign.mSignView2, 114, 21));

		// back on the main screen, a completed order without signatures shows none of order 6's
		controller.pause().resume();
		sign = openSign(7);
		// Order 7 has no stored signatures, so the points order 6 inked must now show paper; a
		// view keeping the last drawing would fail here.
		assertEquals(PAPER, pixel(sign.mSignView, 114, 21));
		assertEquals(PAPER, pixel(sign.mSignView2, 121, 14));

		// 초기화 leaves the form without an order: the sign tab has nothing to ask for
		controller.pause().resume();
		main.findViewById(R.id.goEtcView_btn).performClick();
		main.findViewById(R.id.etc_init_btn).performClick();
		main.findViewById(R.id.goSignView_btn).performClick();
		assertEquals("서명이 없습니다.", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the order's row, then the sign tab, and builds the QSign the app starts after 4116. */
	QSign openSign(int orderID)
	{
		ListView list = main.findViewById(R.id.lv_items_order_list);
		list.performItemClick(null, row(orderID), 0);
		View signTab = main.findViewById(R.id.goSignView_btn);
		assertEquals(View.VISIBLE, signTab.getVisibility());
		signTab.performClick();
		// started(QSign.class) supplies the intent the sign tab launched once the 4116 answer
		// arrived; setup() runs the activity through resume so its views exist.
		return Robolectric.buildActivity(QSign.class, started(QSign.class)).setup().get();
	}

	int pixel(View v, int x, int y)
	{
		// The view must already be laid out: a zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	@Test
	public void riderCoinPopupShowsNumberNameAndAmount()
	{
		QObjMgr.ObjRider rider = new QObjMgr.ObjRider();
		rider.m_Num = 1002;
		rider.m_Name = "이영희";
		rider.m_Cost = 12000;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupRiderCoin.class).putExtra("RiderCoin", rider);
		PopupRiderCoin popup = Robolectric.buildActivity(PopupRiderCoin.class, intent).setup().get();
		assertEquals("1002", ((TextView) popup.findViewById(R.id.popup_coin_rnum)).getText().toString());
		assertEquals("이영희", ((TextView) popup.findViewById(R.id.popup_coin_rname)).getText().toString());
		// The amount is the raw number plus a space and the won unit, with no thousands separator:
		// 12000 gives "12000 원".
		assertEquals("12000 원", ((TextView) popup.findViewById(R.id.popup_coin_misu)).getText().toString());
	}

	@Test
	public void backAsksToConfirmLeavingAndNoKeepsTheApp()
	{
		launch(PHONE);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("종료", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog dismissal is posted to the main looper, so the looper is idled before isShowing
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}
}
