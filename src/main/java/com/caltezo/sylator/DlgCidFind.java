/*
 * Lists received-call records for one chosen day in six columns. The date button opens a
 * DatePickerDialog that updates the static year, month and day, and the find button packs them
 * into one integer for QAppMgr.FindCidList. When m_hCIDRecvEvent gets CMD_FIND_CIDLIST, DrawList
 * copies m_AppMgr.m_Data.ListCidInfo into ListItemAdapter, which draws each record with fixed dp
 * column widths. Tapping a row closes the screen and sends that row's position to the handler from
 * QAppMgr.GetHandle. Header-row helpers build the column titles and store resized widths in
 * QAppMgr's size arrays.
 */
package com.caltezo.sylator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

import java.util.Calendar;

public class DlgCidFind extends MainActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory {
	/**
	 * Header titles indexed by column, read by initColumn and updateColumn.
	 */
	static final String  m_ArColumn1[] = {"수신시간", "고객명", "전화", "업체명",  "수신자", "기사정보" };
	/**
	 * Widths in dp; loops bounded by REPORT_DATA_COUNT read only the first six entries.
	 */
	static final int m_ArColumnSize[] = {130, 135, 135, 100, 100, 100, 200};
	/**
	 * Column count: sizes the ViewItem array and bounds the header loop.
	 */
	public static int REPORT_DATA_COUNT = 6;

	Button btDate;
	Button btFind;

	/**
	 * Static, so the selected date outlives this instance; mMonth is kept 1-based, 1 to 12.
	 */
	static int mYear;
	static int mMonth;
	static int mDay;
	static int m_position = 0;
	private static boolean m_bUpdateColumn = false;
	/**
	 * Chooses whether saveColumnSize writes m_ArReportColumnSize1 or m_ArReportColumnSize2.
	 */
	private static boolean m_bSearchType = true;

	private QAppMgr m_AppMgr; 
	
	Intent m_Intent;
	
	ListView m_ListCidView;
	DlgCidFind.ListItemAdapter m_ListCidAdapter;	
	LinearLayout m_Llayout;
	TextView  m_TvColumnTitle;
	TextView  m_TvSelectColumn;	
	int m_CType = 0;

	int m_nTempColumnSize = 0;
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event){
		// Back finishes the screen and consumes the key; every other key reports not handled.
		boolean bRet = true;

		switch(nKeyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default :
			bRet = false;
			break;
		}

		return bRet;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_AppMgr = QAppMgr.getCIDInstance(this);
		m_Intent = getIntent();
		setContentView(R.layout.dlg_cid_find);

		btDate = (Button) findViewById(R.id.bt_cidfind_time);
		btFind =  (Button) findViewById(R.id.bt_cidfind_find);

		btDate.setOnClickListener(this);
		btFind.setOnClickListener(this);
		initList();

		// Starts on today's date; Calendar.MONTH is zero-based, hence the + 1.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		btDate.setText(new StringBuilder().append(mYear).append("-").append(pad(mMonth)).append("-").append(pad(mDay))
				.append(" "));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cidfind_time:
			// showDialog caches the dialog by id, so onCreateDialog runs once per instance and
			// later taps reuse that picker.
			showDialog(0);
			break;
		case R.id.bt_cidfind_find:
			// Packs the date as year*10000 + month*100 + day; month 3, day 7 adds 300 + 7, so the
			// last four digits read 0307.
			m_AppMgr.FindCidList(mYear*10000+(mMonth*100)+mDay );
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			// The picker reports a zero-based month.
			mMonth = monthOfYear+1;
			mDay = dayOfMonth;
			btDate.setText(new StringBuilder().append(mYear).append("-").append(pad(mMonth)).append("-").append(pad(mDay))
					.append(" "));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker expects a zero-based month
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth - 1, mDay);
	}

	/**
	 * Zero-pads to two digits for the date text: 7 gives "07", 12 stays "12".
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	/**
	 * Builds the header row. Each column gets a TextView tagged "Column" whose id is its index,
	 * followed by a 1 px white spacer tagged "Space"; widths are converted from dp to px.
	 */
	private void initColumn()
	{
		int nWidthPx;
		LinearLayout.LayoutParams p;

		m_Llayout = (LinearLayout)findViewById(R.id.ll_cufind_list);
		for (int i = 0; i < REPORT_DATA_COUNT; i++)
		{
			TextView textView = new TextView(this);
			textView.setId(i);
			textView.setTag("Column");
			textView.setText(m_ArColumn1[i]);
			textView.setPadding(0, 0, 0, 5);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(20.0f);
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundColor(Color.GRAY);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView.setOnClickListener(this);
			textView.setSingleLine(true);

			nWidthPx = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP , m_ArColumnSize[i], 
					getApplication().getResources().getDisplayMetrics());

			p = new LinearLayout.LayoutParams(nWidthPx, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_Llayout.addView(textView, p);

			TextView textSpace = new TextView(this);
			textSpace.setTag("Space");
			textSpace.setBackgroundColor(Color.WHITE);
			p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_Llayout.addView(textSpace, p);
		}
	}

	private void initList(){
		m_ListCidView = (ListView)findViewById(R.id.lv_items_cidfind_list);
		m_ListCidAdapter = new DlgCidFind.ListItemAdapter(this, m_AppMgr);
		m_ListCidView.setAdapter(m_ListCidAdapter);
		m_ListCidView.setTextFilterEnabled(true);
		m_ListCidView.setOnItemClickListener(this);
	}

	/**
	 * Walks the header children, skipping spacers, and applies m_ArReportColumnSize1 in column
	 * order. Unlike initColumn, these values go straight into LayoutParams as pixels.
	 */
	private void updateColumn()
	{
		int nColumnIdx = 0;
		LinearLayout.LayoutParams p;
		TextView tv;

		int nCount = m_Llayout.getChildCount();
		for (int i = 0; i < nCount; i++)
		{
			tv = (TextView)m_Llayout.getChildAt(i);
			if (tv.getTag().equals("Column"))
			{
				p = new LinearLayout.LayoutParams(m_AppMgr.m_ArReportColumnSize1[nColumnIdx] , LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setText(m_ArColumn1[nColumnIdx]);
				tv.setLayoutParams(p);
				nColumnIdx++;
			}
		}
	}

	/**
	 * Does nothing until a header column is selected. Otherwise it stores m_nTempColumnSize at the
	 * index taken from the column view's id, applies that width, marks columns as updated and
	 * redraws the list.
	 */
	private void saveColumnSize()
	{
		if (m_TvSelectColumn != null)
		{
			int nColumnIndex = m_TvSelectColumn.getId();

			if (m_bSearchType)
				m_AppMgr.m_ArReportColumnSize1[nColumnIndex] = m_nTempColumnSize;
			else
				m_AppMgr.m_ArReportColumnSize2[nColumnIndex] = m_nTempColumnSize;

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(m_nTempColumnSize , LinearLayout.LayoutParams.WRAP_CONTENT);
			m_TvSelectColumn.setLayoutParams(p);

			m_bUpdateColumn = true;
			DrawList();
		}
	}	

	/**
	 * Rebuilds the adapter from ListCidInfo, sleeping 10 ms per record on the calling thread, so
	 * 50 records take about 500 ms. It then shows the count in the title and a toast. Any
	 * exception is printed and the list is left as far as it got.
	 */
	public void DrawList(){
		int nTotalCnt, index = 0;
		QObjMgr.ObjCidInfo obj;
		try {
			m_ListCidAdapter.clear();
			nTotalCnt = m_AppMgr.m_Data.ListCidInfo.size();
			while (index < nTotalCnt) {
				obj = m_AppMgr.m_Data.ListCidInfo.get(index);
				m_ListCidAdapter.add(obj);
				threadSleep(10);
				index++;
			}
			m_ListCidAdapter.notifyDataSetChanged();
			
			String strTitle = String.format("%s[검색 : %d 건]", getString(R.string.title_cidlist),nTotalCnt );
			String strMsg = String.format("총 [ %d ] 건 조회되었습니다.",nTotalCnt);
			setTitle(strTitle);
			QUserToast.showToast(this, strMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ViewSwitcher.ViewFactory callback: each switched view is a centered white 36 sp TextView.
	 */
	public  View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(36.0f);
		t.setTextColor(Color.WHITE);
		return t;
	}
	
	/**
	 * Interruption is swallowed, so the sleep simply ends early.
	 */
	private void threadSleep(int _iTime) {
		try {
			Thread.sleep(_iTime);
		} catch (Exception e) {}
	}
	/**
	 * New records go to the top, which shifts the positions onItemClick reports.
	 */
	public void InsertListItem(QObjMgr.ObjCidInfo CidInfo){
		m_ListCidAdapter.insert(CidInfo, 0);				
	}
	private static class ListItemAdapter extends ArrayAdapter<QObjMgr.ObjCidInfo> {

		private final Context m_context;
		private final QAppMgr mAppMgr;
		private final LayoutInflater mLayoutInflater;

		ListItemAdapter(Context context, QAppMgr AppMgr) {
			// Resource 0 is never used, because getView inflates item_cidfind itself.
			super(context, 0);
			m_context = context;
			mAppMgr = AppMgr;
			mLayoutInflater = LayoutInflater.from(context);
		}

		/**
		 * Holder for the six cell views, cached in each row view's tag so findViewById runs once
		 * per inflated row.
		 */
		private static class ViewItem {
			private TextView[] tv_text;
			
			public ViewItem() {
				tv_text = new TextView[DlgCidFind.REPORT_DATA_COUNT];
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int nColorRes = 0;
			ViewItem vItem;
			QObjMgr.ObjCidInfo item = getItem(position);

			// Only inflate when there is no recycled row; recycled rows reuse their cached holder.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_cidfind, parent,false);
				vItem = new ViewItem();
				
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_cidfind_list);
				vItem.tv_text[0] = (TextView) convertView.findViewById(R.id.tv_cidfind_date);
				vItem.tv_text[1] = (TextView) convertView.findViewById(R.id.tv_cidfind_cname);
				vItem.tv_text[2] = (TextView) convertView.findViewById(R.id.tv_cidfind_tel);
				vItem.tv_text[3] = (TextView) convertView.findViewById(R.id.tv_cidfind_coname);
				vItem.tv_text[4] = (TextView) convertView.findViewById(R.id.tv_cidfind_user);
				vItem.tv_text[5] = (TextView) convertView.findViewById(R.id.tv_cidfind_rider);
				convertView.setTag(vItem);
			} else {
				vItem = (ViewItem) convertView.getTag();
			}

			// Alternates cell backgrounds: even rows white, odd rows blue.
			if (position % 2 == 0) 
				nColorRes = R.drawable.selector_item_white;
			else 
				nColorRes = R.drawable.selector_item_blue2;

			// Every property is reset on each call, because a recycled row still carries its
			// previous record's settings.
			convertView.setBackgroundResource(R.drawable.selector_item_gray1);
			vItem.tv_text[0].setTextColor(Color.BLACK);
			vItem.tv_text[1].setTextColor(Color.BLACK);
			vItem.tv_text[2].setTextColor(Color.BLACK);
			vItem.tv_text[3].setTextColor(Color.BLACK);
			vItem.tv_text[4].setTextColor(Color.BLACK);
			vItem.tv_text[5].setTextColor(Color.BLACK);

			vItem.tv_text[0].setBackgroundResource(nColorRes);
			vItem.tv_text[1].setBackgroundResource(nColorRes);
			vItem.tv_text[2].setBackgroundResource(nColorRes);
			vItem.tv_text[3].setBackgroundResource(nColorRes);
			vItem.tv_text[4].setBackgroundResource(nColorRes);
			vItem.tv_text[5].setBackgroundResource(nColorRes);

			// Uses the static dp widths, not the sizes stored in QAppMgr.
			updateItemSize(vItem.tv_text[0], m_ArColumnSize[0]);
			updateItemSize(vItem.tv_text[1], m_ArColumnSize[1]);
			updateItemSize(vItem.tv_text[2], m_ArColumnSize[2]);
			updateItemSize(vItem.tv_text[3], m_ArColumnSize[3]);
			updateItemSize(vItem.tv_text[4], m_ArColumnSize[4]);
			updateItemSize(vItem.tv_text[5], m_ArColumnSize[5]);

			vItem.tv_text[0].setText(item.m_InTime);
			vItem.tv_text[1].setText(item.m_CName);
			vItem.tv_text[2].setText(item.m_Tel);
			vItem.tv_text[3].setText(item.m_CoName);
			vItem.tv_text[4].setText(item.m_User);
			// Driver number and name joined by a hyphen.
			vItem.tv_text[5].setText(String.format("%s-%s", item.m_RNum, item.m_RName));
			
			return convertView;
		}

		private void setSpaceTextView(TextView tv)
		{
			tv.setBackgroundColor(Color.GRAY);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
			tv.setLayoutParams(p);
		}

		/**
		 * Converts dp to px with screen density, so at density 2.0 a 130 dp column is 260 px wide
		 * and the fixed 40 dp height is 80 px; the margins are raw pixels.
		 */
		private void updateItemSize(TextView tv, int nColumnSize)
		{
			int nWidthPx = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP , nColumnSize, 
					getContext().getResources().getDisplayMetrics());
			int nHeightPx = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP , 40, 
					getContext().getResources().getDisplayMetrics());

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nWidthPx , nHeightPx);
			p.setMargins(0, 0, 4, 2);
			tv.setLayoutParams(p);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setSingleLine();
		}
	}

	/**
	 * Redraws the list only for CMD_FIND_CIDLIST; other codes are ignored.
	 */
	public Handler m_hCIDRecvEvent = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case QPTCMgr.CMD_FIND_CIDLIST:
				DrawList();
				break;
			}
		}
	};
	 
	/**
	 * Makes a 1 px wide, full-height gray divider.
	 */
	private void setSpaceTextView(TextView tv){
		tv.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(p);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reuses the CMD_FIND_CIDLIST code with the adapter position in arg2, so the receiver can
		// tell which listed record was chosen.
		Message msg= Message.obtain();
		msg.what = QPTCMgr.CMD_FIND_CIDLIST;
		msg.arg2= position;
		finish();
		Handler handle = QAppMgr.GetHandle();
		handle.sendMessage(msg );
	}
}
