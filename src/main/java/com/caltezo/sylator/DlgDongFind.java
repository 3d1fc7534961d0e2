/*
 * Lists the ObjDong records from QAppMgr's shared m_Data.ListDong with one address per row, and
 * reports the tapped row back through the application Handler. onCreate sets the layout and binds
 * the ListView to the nested ListItemAdapter. DrawList then refills the adapter from ListDong and
 * shows the count in the title and a toast. Tapping a row posts a CMD_FIND_DONG message carrying
 * the row position and closes the screen. The sizing helpers read QAppMgr's shared width arrays,
 * and the static m_bSearchType flag picks the set.
 */
package com.caltezo.sylator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr.ObjDong;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

public class DlgDongFind extends MainActivity implements
View.OnClickListener,
AdapterView.OnItemClickListener,
ViewSwitcher.ViewFactory
{
	public static int REPORT_DATA_COUNT = 7;
	
	private static boolean	m_bUpdateColumn = false;
	/**
	 * Static flag that both updateItemSize methods read: true picks m_ArReportColumnSize1, false
	 * picks m_ArReportColumnSize2.
	 */
	private static boolean	m_bSearchType	= true;
	
	private QAppMgr m_AppMgr;
	
	ListItemAdapter m_ListDongAdapter;
	ListView		m_ListDongView;
	
	LinearLayout	m_Llayout;

	TextView	m_TvSelectColumn;
	TextView	m_TvColumnTitle;
	
	int			m_DongType = 0;
	int			m_nTempColumnSize	= 0;
	
	Intent  m_Intent;
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bResult = false;
		
		// Back is consumed and closes the screen; other keys return false without calling
		// super.onKeyDown.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				bResult	= true;
				finish();
				break;
		}
		
		return bResult;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.d("Dev_tag", "Dong-onStop()");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		m_AppMgr		= QAppMgr.getInstance();
		m_Intent		= getIntent();
		
		setContentView(R.layout.dlg_dong_find);
		
		// The adapter must be created before DrawList fills it.
		initList();
		DrawList();
	}
	
	private void initList()
	{
		m_ListDongView		= (ListView)findViewById(R.id.lv_items_dong_list);
		m_ListDongAdapter	= new ListItemAdapter(this, m_AppMgr);

		m_ListDongView.setAdapter(m_ListDongAdapter);
		m_ListDongView.setTextFilterEnabled(true);
		m_ListDongView.setOnItemClickListener(this);
	}
	
	public void DrawList()
	{
		// Clearing first keeps a repeat call from duplicating rows.
		m_ListDongAdapter.clear();
		
		int nTotalCnt		= m_AppMgr.m_Data.ListDong.size();
		for (int index = 0; index < nTotalCnt; index++)
		{
			ObjDong obj = m_AppMgr.m_Data.ListDong.get(index);
			m_ListDongAdapter.add(obj);
			// Pauses 10ms per record on the calling thread, so 50 records add about half a second;
			// an empty list shows 0 in the title and toast.
			threadSleep(10);
		}
		
		m_ListDongAdapter.notifyDataSetChanged();
		
		String strTitle = String.format("%s[검색 : %d 건]", getString(R.string.title_cufind), nTotalCnt);
		String strMsg	= String.format("총 [ %d ] 건 조회되었습니다.", nTotalCnt);
		
		setTitle(strTitle);
		QUserToast.showToast(this, strMsg);
	}
	
	@Override
	public View makeView()
	{
		TextView t = new TextView(this);
	
		t.setGravity(Gravity.CENTER);
		t.setTextSize(36);
		t.setTextColor(Color.WHITE);
		
		return t;
	}
	/**
	 * Any exception thrown by the sleep is ignored.
	 */
	private void threadSleep(int _iTime)
	{
		try {
			Thread.sleep(_iTime);
		}
		catch(Exception e) {}
	}
	
	/**
	 * Applies text style, then sizes the view from the active shared width array at nIndex.
	 */
	private void setTextView(TextView tv, int nIndex)
	{
		tv.setPadding(5, 7, 0, 7);
		tv.setTextSize(20);
		tv.setEllipsize(TruncateAt.MARQUEE);
		
		updateItemSize(tv, nIndex);
	}
	
	/**
	 * Turns the view into a 1px grey divider that fills the parent's height.
	 */
	private void setSpaceTextView(TextView tv)
	{
		tv.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(p);	
	}
	
	/**
	 * The width is used in pixels straight from the QAppMgr array, so nIndex must be inside that
	 * array.
	 */
	private void updateItemSize(TextView tv, int nIndex)
	{
		int nColumnSize;
		
		if(m_bSearchType)
		{
			nColumnSize = m_AppMgr.m_ArReportColumnSize1[nIndex];
		}
		else
		{
			nColumnSize = m_AppMgr.m_ArReportColumnSize2[nIndex];
		}
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
								nColumnSize,
								LinearLayout.LayoutParams.WRAP_CONTENT);
		
		tv.setLayoutParams(p);	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ObjDong item = m_ListDongAdapter.getItem(position);
		Message msg= Message.obtain();
		msg.what = QPTCMgr.CMD_FIND_DONG;
		// position matches the ListDong index because DrawList adds records in list order.
		msg.arg2 = position;
        Handler handle	 = QAppMgr.GetHandle();
        // Unlike the customer screen, the message is queued before finish is called.
        handle.sendMessage(msg);
		finish();
	}
	
    /**
     * ArrayAdapter over ObjDong, created with resource id 0, so getView inflates each row itself.
     */
    private static class ListItemAdapter extends ArrayAdapter<ObjDong> {
        private final Context m_context;
        private final QAppMgr mAppMgr;
        private final LayoutInflater mLayoutInflater;

        ListItemAdapter(Context context, QAppMgr appMgr) 
        {

            super(context, 0);
            m_context		= context;
            mAppMgr			= appMgr;
            mLayoutInflater	= LayoutInflater.from(context);
        }
		
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {           	
        	final ObjDong item = getItem(position);
            
        	// The single address TextView is stored as the row's tag, so it serves as its own
        	// holder for recycled rows.
        	TextView tv_text;            
            if (convertView == null)
            {
                convertView		 = mLayoutInflater.inflate(R.layout.item_dongfind, parent, false);
                LinearLayout layout  = (LinearLayout) convertView.findViewById(R.id.ll_dong_report_list_item);
                tv_text 			 = (TextView) convertView.findViewById(R.id.tv_dongfind_addr);
                convertView.setTag(tv_text);
            } 
            else
            {
            	tv_text = (TextView) convertView.getTag();
            }
            // Rows alternate by parity, gray1 for even and gray2 for odd, and the colour is reset
            // on every bind because recycled rows may carry the other one.
            int nColorRes = (position % 2 == 0) ?
					R.drawable.selector_item_gray1 : R.drawable.selector_item_gray2;
                      
            convertView.setBackgroundResource(nColorRes);
            tv_text.setTextColor(Color.BLACK);
            tv_text.setText(item.m_Addr);

            
            return convertView;
        }
        
        
		private void setTextView(TextView tv, int nIndex)
		{
			tv.setPadding(5, 7, 0, 7);
			tv.setTextSize(20);
			tv.setEllipsize(TruncateAt.MARQUEE);
			
			updateItemSize(tv, nIndex);
		}
		
		private void setSpaceTextView(TextView tv)
		{
			tv.setBackgroundColor(Color.GRAY);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
			tv.setLayoutParams(p);	
		}
		
		/**
		 * Reads the outer class's static m_bSearchType and takes the pixel width from the matching
		 * array held by mAppMgr.
		 */
		private void updateItemSize(TextView tv, int nIndex)
		{
			int nColumnSize;
			
			if(m_bSearchType)
			{
				nColumnSize = mAppMgr.m_ArReportColumnSize1[nIndex];
			}
			else
			{
				nColumnSize = mAppMgr.m_ArReportColumnSize2[nIndex];
			}
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
									nColumnSize,
									LinearLayout.LayoutParams.WRAP_CONTENT);
			
			tv.setLayoutParams(p);	
		}
    }

}
