/*
 * Lists every rider from the shared rider list as a five-column table and hands the tapped row
 * back to the caller. onCreate builds the adapter in initList and then fills it in DrawList from
 * m_AppMgr.m_Data.ListRider, so that list must already be loaded when this screen opens.
 * ListItemAdapter inflates one row layout per rider, recycles rows through a ViewItem holder and
 * sizes each cell from m_ArColumnSize. A tap returns RESULT_OK with the row position and also
 * posts CMD_FIND_RIDER with that position to the handler from QAppMgr.GetHandle before the screen
 * closes.
 */
package com.caltezo.sylator;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

public class DlgRiderFind extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory {

	public static int REPORT_DATA_COUNT = 7;
	private static boolean m_bUpdateColumn = false;
	private static boolean m_bSearchType = true;

	/**
	 * Cell widths in dp for the number, name, phone, car type and company columns, in that order;
	 * getView passes each value straight to the adapter's updateItemSize, which converts it to
	 * pixels.
	 */
	static final int[] m_ArColumnSize = new int[] {60,
	        100,
			135,
			60,
			130
		};
	int m_nTempColumnSize = 0;

	private QAppMgr m_AppMgr;
	ListView m_ListView;
	LinearLayout m_Llayout;
	ListItemAdapter m_ListAdapter;

	TextView m_TvColumnTitle;
	TextView m_TvSelectColumn;
	Intent m_Intent;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

	    // Back closes the screen and reports the key as handled; every other key returns false
	    // without calling super.onKeyDown.
	    boolean isConsume = false;
	    
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                isConsume = true;
                break;
            default:
                isConsume = false;
                break;
        }
		return isConsume;

	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_AppMgr = QAppMgr.getInstance();
		m_Intent = getIntent();
		
		setContentView(R.layout.dlg_rider_find);

		// initList must run first, because DrawList clears and refills the adapter that initList
		// creates.
		initList();
		DrawList();
	}

	private void initList() {
		m_ListView = (ListView) findViewById(R.id.lv_items_riderfind_list);
		m_ListAdapter = new ListItemAdapter(this, m_AppMgr);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setTextFilterEnabled(true);

		m_ListView.setOnItemClickListener(this);
	}

	public void DrawList() {

		// Clearing first stops a repeated call from appending the same riders twice; the total is
		// read once, so the title count matches the rows added.
		m_ListAdapter.clear();
		int nTotalCnt = m_AppMgr.m_Data.ListRider.size();

		int index;
		for (index = 0; index < nTotalCnt; index++) {
			QObjMgr.ObjRider obj = m_AppMgr.m_Data.ListRider.get(index);
			m_ListAdapter.add(obj);
			// Each added rider pauses the calling thread for 10 ms, so 100 riders hold it for
			// about one second before the list is refreshed.
			threadSleep(10);
		}
		m_ListAdapter.notifyDataSetChanged();
		// The rider count is appended to the screen title and repeated in a toast; an empty list
		// shows a count of 0.
		String strTitle = String.format("%s[검색 : %d 건]", getString(R.string.title_riderfind), nTotalCnt);

		String strMsg = String.format("총 [ %d ] 건 조회되었습니다.", nTotalCnt);

		setTitle(strTitle);
		QUserToast.showToast(this, strMsg);
	}

	/**
	 * ViewSwitcher.ViewFactory callback that builds a centered, 36sp white TextView.
	 */
	@Override
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(36);
		t.setTextColor(Color.WHITE);
		return t;
	}

	/**
	 * Interruptions and any other exception are ignored, so a pause can end early without notice.
	 */
	private void threadSleep(int _iTime) {
		try {
			Thread.sleep(_iTime);
		} catch (Exception e) {
		}
  	}

	/**
	 * Sets padding, 20sp text and marquee ellipsis, then sizes the view through the outer
	 * updateItemSize, where nIndex is a column index rather than a width.
	 */
	private void setTextView(TextView tv, int nIndex) {
		tv.setPadding(5, 7, 0, 7);
		tv.setTextSize(20);
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		updateItemSize(tv, nIndex);
	}

	private void setSpaceTextView(TextView tv) {
		tv.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(p);
	}

	// Column width comes from the report column table selected by the search type
	private void updateItemSize(TextView tv, int nIndex) {
		int nColumnSize;
		// m_bSearchType is private, starts true and is never reassigned in this class, so the
		// first table is the one read; nIndex must lie within that table's bounds.
		if (m_bSearchType) {
			nColumnSize = m_AppMgr.m_ArReportColumnSize1[nIndex];
		} else {
			nColumnSize = m_AppMgr.m_ArReportColumnSize2[nIndex];
		}
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nColumnSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(p);
	}

    /**
     * The superclass gets resource id 0, which works only because getView is overridden and never
     * falls back to ArrayAdapter's own inflation.
     */
    private static class ListItemAdapter extends ArrayAdapter<QObjMgr.ObjRider> {

        private final Context m_context;
        private final QAppMgr mAppMgr;
        private final LayoutInflater mLayoutInflater;

        ListItemAdapter(Context context, QAppMgr appMgr) {
            super(context, 0);

            m_context = context;
            mAppMgr = appMgr;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            QObjMgr.ObjRider item = getItem(position);

            ViewItem vItem;
            // A new row inflates the layout and caches its five cells in a ViewItem tag, and a
            // recycled row reads that tag back, so every field below must be set again on each
            // call.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_riderfind, parent, false);
                vItem = new ViewItem();
                vItem.tv_text1 = (TextView) convertView.findViewById(R.id.tv_riderfind_num);
                vItem.tv_text2 = (TextView) convertView.findViewById(R.id.tv_riderfind_name);
                vItem.tv_text3 = (TextView) convertView.findViewById(R.id.tv_riderfind_hp);
                vItem.tv_text4 = (TextView) convertView.findViewById(R.id.tv_riderfind_cartype);
                vItem.tv_text5 = (TextView) convertView.findViewById(R.id.tv_riderfind_coname);
                convertView.setTag(vItem);

            } else {
                vItem = (ViewItem) convertView.getTag();
            }

            int nColorRes;
            // Even positions get the white selector and odd ones the blue one, so positions 0, 2
            // and 4 are white and 1, 3 and 5 are blue, which stripes the rows.
            if (position % 2 == 0) {
                nColorRes = R.drawable.selector_item_white;
            } else {
                nColorRes = R.drawable.selector_item_blue2;
            }

            vItem.tv_text1.setTextColor(Color.BLACK);
            vItem.tv_text2.setTextColor(Color.BLACK);
            vItem.tv_text3.setTextColor(Color.BLACK);
            vItem.tv_text4.setTextColor(Color.BLACK);
            vItem.tv_text5.setTextColor(Color.BLACK);
            vItem.tv_text1.setBackgroundResource(nColorRes);
            vItem.tv_text2.setBackgroundResource(nColorRes);
            vItem.tv_text3.setBackgroundResource(nColorRes);
            vItem.tv_text4.setBackgroundResource(nColorRes);
            vItem.tv_text5.setBackgroundResource(nColorRes);
            // The row container gets a gray selector behind the cells.
            convertView.setBackgroundResource(R.drawable.selector_item_gray1);

            // These are dp widths, not indexes: the name cell gets 100 dp and the phone cell 135
            // dp.
            updateItemSize(vItem.tv_text1, m_ArColumnSize[0]);
            updateItemSize(vItem.tv_text2, m_ArColumnSize[1]);
            updateItemSize(vItem.tv_text3, m_ArColumnSize[2]);
            updateItemSize(vItem.tv_text4, m_ArColumnSize[3]);
            updateItemSize(vItem.tv_text5, m_ArColumnSize[4]);

            // The number is formatted with %d; the other fields are shown as stored.
            vItem.tv_text1.setText(String.format("%d", item.m_Num));
            vItem.tv_text2.setText(item.m_Name);
            vItem.tv_text3.setText(item.m_Hp);
            vItem.tv_text4.setText(item.m_CarType);
            vItem.tv_text5.setText(item.m_CoName);

            return convertView;
        }



        private void setSpaceTextView(TextView tv) {
            tv.setBackgroundColor(Color.GRAY);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            tv.setLayoutParams(p);
        }

        /**
         * Converts the dp width and a fixed 40 dp height to pixels with the screen density: at
         * density 2.0 the 135 dp phone column becomes 270 px wide and 80 px tall. The 4 px right
         * and 2 px bottom margins are raw pixels and do not scale.
         */
        private void updateItemSize(TextView tv, int nColumnSize) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nColumnSize,
                    getContext().
                            getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getContext().
                            getResources().getDisplayMetrics());

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
            p.setMargins(0, 0, 4, 2);

            tv.setLayoutParams(p);
            // Each cell is single-line, left-aligned and vertically centered.
            tv.setGravity(Gravity.LEFT | Gravity.CENTER);
            tv.setSingleLine();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Any exception in this block, such as an out-of-range position or a failing send, is
		// swallowed, and finish() is then skipped, so the screen stays open.
		try {
			QObjMgr.ObjRider item = m_ListAdapter.getItem(position);
			// Only the position is passed on: under RiderData in the result intent and as arg2 of
			// the CMD_FIND_RIDER message.
			m_Intent.putExtra("RiderData", position);
			setResult(RESULT_OK, m_Intent);

			Message msg = Message.obtain();
			msg.what = QPTCMgr.CMD_FIND_RIDER;
			msg.arg2 = position;
			Handler handle = QAppMgr.GetHandle();
			handle.sendMessage(msg);
			finish();

		} catch (Exception e) {
		}
	}

	/**
	 * Holds a row's five cells and is stored as the row's tag, so recycled rows skip findViewById.
	 */
	private static class ViewItem {
		private TextView tv_text1;
		private TextView tv_text2;
		private TextView tv_text3;
		private TextView tv_text4;
		private TextView tv_text5;

	}
}
