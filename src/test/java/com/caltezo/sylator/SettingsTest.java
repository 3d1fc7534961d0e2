/*
 * Tests the settings screen built from preferences. It covers the account preference's title and
 * summary, two list preferences saved both to QAppMgr fields and to YegiPrefs, the rider-coin
 * deposit dialog, and the order-column dialog. The column choice is stored in tbColSet and shown
 * in the main list header. Helpers open a preference's screen by tapping its row and building the
 * activity it starts, then read back the database rows the column dialog writes.
 */
package com.caltezo.sylator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltezo.manager.QAppMgr;
import com.caltezo.shared.DbOpenHelper;
import com.sylator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase
{
	@Test
	public void setTabShowsAccountAndStoresListPreferences() throws Exception
	{
		QConfig config = openSettings();
		assertEquals("국민은행 123-45-678901 칼테조퀵", config.findPreference("key_CallMoney").getTitle().toString());
		assertEquals("회사 충전금 : 150000원", config.findPreference("key_CallMoney").getSummary().toString());

		// Choices are item indices, not values: item 4 of the text size list stores 22, and item 2
		// of the count list stores 200.
		choose(config, "key_order_text_size", 4);
		choose(config, "key_order_cnt", 2);
		QAppMgr app = QAppMgr.getInstance();
		assertEquals(22, app.m_nOrderTextSize);
		assertEquals(200, app.m_nOrderViewCnt);
		// The same values must reach both QAppMgr and the YegiPrefs file, so both are checked.
		SharedPreferences yegi = config.getSharedPreferences("YegiPrefs", 0);
		assertEquals(22, yegi.getInt("key_order_text_size", 0));
		assertEquals(200, yegi.getInt("key_order_cnt", 0));
	}

	@Test
	public void riderCoinDepositRaisesTheListedBalance() throws Exception
	{
		DlgRiderCoin coin = open(DlgRiderCoin.class, openSettings(), "key_rider_coin");
		ListView list = coin.m_ListRiderCoin;
		// Three rows: only the riders of the signed-in company's group, as the server's 4113
		// answer filters them.
		waitFor("4113 list", () -> list.getAdapter().getCount() == 3);
		// balance reads row 0, which is the rider tapped below, so the same rider is both paid and
		// checked.
		assertEquals("50000", balance(list));
		tap(list, 0);
		assertEquals("김철수", coin.m_tvRName.getText().toString());
		coin.m_BtnOK.performClick();	// no amount: a toast, nothing sent
		assertEquals("입금액을 입력하세요", ShadowToast.getTextOfLatestToast());
		coin.m_edtCost.setText("30000");
		coin.m_edtMemo.setText("현금 입금: 12월 15일 오후 배차분, 김철수 기사 직접 전달");	// over the request's 48 memo bytes: cut
		coin.m_BtnOK.performClick();
		// The 4114 answer adds the amount to the rider's stored balance, and the list is asked for
		// again: 50000 + 30000 = 80000.
		waitFor("입금 완료 and the new list", () -> "80000".equals(balance(list)));
		assertTrue(ShadowToast.showedToast("입금 완료"));
	}

	@Test
	public void orderColumnsAreSavedAndShownInTheList() throws Exception
	{
		QConfig config = openSettings();
		DlgOrderSet set = open(DlgOrderSet.class, config, "key_order_col");
		ListView shown = set.m_ListColView2, hidden = set.m_ListColView1;
		// A row is selected first; the loop then presses the out button until the shown list is
		// empty.
		tap(shown, 0);
		// all shown columns out: not saved
		while (shown.getAdapter().getCount() > 0) set.m_btOut.performClick();
		set.m_btApply.performClick();
		waitFor("toast", () -> "표시항목이 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(set.isFinishing());

		set.m_btInit.performClick();
		// 초기화 restores the 21 default shown columns.
		assertEquals(21, shown.getAdapter().getCount());
		tap(shown, 0);
		set.m_btOut.performClick();	// 접수회사 out
		tap(hidden, 0);
		set.m_btIn.performClick();	// 날짜 in
		set.m_btApply.performClick();
		assertTrue(set.isFinishing());
		// Type 0 holds the hidden column numbers and type 1 the shown ones, each in _id order. The
		// moved-out column 0 ends the hidden list, and 날짜 (No 2) ends the shown list as its 21st
		// entry.
		assertEquals("4,7,8,10,11,12,15,16,22,0", rows(0));
		assertEquals("17,1,6,9,13,14,3,25,26,27,28,29,19,20,21,30,18,5,23,24,2", rows(1));

		controller.pause().resume();	// back on the main screen
		LinearLayout header = main.findViewById(R.id.ll_order_list);
		// 42 children for 21 shown columns, two per column, so column k's text is child 2k: the
		// first column (No 17) is child 0 and the 21st column, 날짜, is child 40.
		assertEquals(42, header.getChildCount());
		assertEquals("공유", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals("날짜", ((TextView) header.getChildAt(40)).getText().toString());

		// 초기화 then 취소: the list shows the 21 default columns, each once
		set = open(DlgOrderSet.class, config, "key_order_col");
		set.m_btInit.performClick();
		set.findViewById(R.id.bt_config_cancel).performClick();
		controller.pause().resume();
		assertEquals(42, header.getChildCount());
		// 접수회사 first shows that the defaults are in use, not the saved order that began with 공유.
		assertEquals("접수회사", ((TextView) header.getChildAt(0)).getText().toString());
	}

	QConfig openSettings() throws Exception
	{
		launchSignedIn();
		main.findViewById(R.id.goSetView_btn).performClick();
		return Robolectric.buildActivity(QConfig.class, started(QConfig.class)).setup().get();
	}

	/** Taps the preference's row (rows in the order preferences.xml gives them) and builds the screen it starts. */
	static <T extends Activity> T open(Class<T> cls, QConfig config, String key)
	{
		// The preference's getOrder value is used as its ListView row; any extra row above it,
		// such as a category, would shift the tap onto another preference.
		tap(config.getListView(), config.findPreference(key).getOrder());
		return Robolectric.buildActivity(cls, shadowOf(config).getNextStartedActivity()).setup().get();
	}

	static void choose(QConfig config, String key, int item)
	{
		tap(config.getListView(), config.findPreference(key).getOrder());
		shadowOf(Looper.getMainLooper()).idle();	// the dialog is laid out
		shadowOf((AlertDialog) ((ListPreference) config.findPreference(key)).getDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();	// its posted dismiss stores the choice
	}

	/** The first rider row's shown balance. */
	static String balance(ListView list)
	{
		// getView with a null convertView builds a fresh row, so the text can be read before the
		// list lays out row 0. An empty list gives "", so a waitFor condition can call this before
		// rows exist.
		return list.getCount() == 0 ? "" : ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_ridercoin_misu)).getText().toString();
	}

	String rows(int type)
	{
		DbOpenHelper db = new DbOpenHelper(main);
		db.open();
		StringBuilder s = new StringBuilder();
		// The type is bound as text. Ordering by _id returns the rows in the order the dialog
		// inserted them.
		Cursor c = db.mDB.rawQuery("select No from tbColSet where Type=? order by _id", new String[]{"" + type});
		while (c.moveToNext()) s.append(c.isFirst() ? "" : ",").append(c.getInt(0));
		db.close();
		return s.toString();
	}
}
