/*
 * Shows the remark strings held in the shared app manager's data as a list and returns the one the
 * user taps to the activity that started it. DrawList copies every ObjRemark from
 * m_AppMgr.m_Data.ListRemark into the adapter, then puts the count in the title and in a toast.
 * The refresh button sends a find-remark command and redraws. m_hRemarkRecvEvent redraws again
 * whenever it receives CMD_FIND_REMARK. A tap puts the remark into the starting intent as
 * RemarkData, sets RESULT_OK, posts CMD_FIND_REMARK with the row position to the handler from
 * QAppMgr.GetHandle() and closes.
 */
package com.caltezo.sylator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

public class DlgRemarkFind extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory
{
	public static int REPORT_DATA_COUNT = 7;
	ListView m_ListView;
	Button btRefresh;
	LinearLayout m_Llayout;
	ListItemAdapter m_ListAdapter; 
	TextView m_TvSelectColumn;
	TextView m_TvColumnTitle;
	int m_nTempColumnSize = 0;
	private static boolean m_bUpdateColumn = false;
	/**
	 * Static, so shared by every instance; true makes updateItemSize read m_ArReportColumnSize1,
	 * false makes it read m_ArReportColumnSize2.
	 */
	private static boolean m_bSearchType = true;
	private QAppMgr m_AppMgr;
	Intent m_Intent; 

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
	    switch (keycode) {
	        case KeyEvent.KEYCODE_BACK:
	            finish();
	            return true;
	    }
	    return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 

		// The manager is fetched before the list is built, because the adapter and DrawList both
		// read its data.
		m_AppMgr = QAppMgr.getRemarkInstance(DlgRemarkFind.this);
		m_Intent = this.getIntent();		
		setContentView(R.layout.dlg_remark_find);
		btRefresh = (Button) findViewById(R.id.remark_refresh_btn);
		btRefresh.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
				m_AppMgr.sendCmd(QPTCMgr.CMD_FIND_REMARK);
				// DrawList runs right after the command is sent, so it shows whatever ListRemark
				// holds at that moment; a reply that lands later is drawn through
				// m_hRemarkRecvEvent.
				DrawList();	
		    }
		});
		initList();
		DrawList();
	}
	
	
	private void initList()
	{
		m_ListView = (ListView)this.findViewById(R.id.lv_items_remark_list);
		m_ListAdapter = new ListItemAdapter(DlgRemarkFind.this,m_AppMgr);
		m_ListView.setAdapter(m_ListAdapter);									
		m_ListView.setTextFilterEnabled(true);
		m_ListView.setOnItemClickListener(this);								
	}
	
	public void DrawList()
	{
		// Clearing first keeps repeated calls from stacking duplicates, so the list is rebuilt in
		// full on every call.
		m_ListAdapter.clear();
		int nTotalCnt = m_AppMgr.m_Data.ListRemark.size(); 
		for(int index=0;index<nTotalCnt;index++)
		{
			QObjMgr.ObjRemark obj = m_AppMgr.m_Data.ListRemark.get(index); 
			m_ListAdapter.add(obj);
			// Sleeps 10 ms per item on the calling thread, so 50 remarks hold the screen about 500
			// ms before it is drawn.
			threadSleep(10);
		}
		m_ListAdapter.notifyDataSetChanged();
		// The count goes in brackets after the localized title; an empty list still sets the title
		// and shows a toast with 0.
		String strTitle = String.format("%s[검색 : %d 건]", getString(R.string.title_remarkfind),nTotalCnt);
		String strMsg = String.format("총 [ %d ] 건 조회되었습니다.", nTotalCnt);
		this.setTitle(strTitle);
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
    private void threadSleep(int _iTime)
    {
        try
        { 
        	Thread.sleep(_iTime);
        }
        catch (Exception e)
        {
        }
    }
    private void setTextView(TextView tv, int nIndex)
    {
    	tv.setPadding(5, 7, 0, 7);
    	tv.setTextSize(20);
    	tv.setEllipsize(TextUtils.TruncateAt.MARQUEE); 		
    	updateItemSize(tv, nIndex);
    }
    private void setSpaceTextView(TextView tv)
    {
		tv.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
		tv.setLayoutParams(p);
    }
    /**
     * nIndex must lie inside whichever size array m_bSearchType selects, and the width is used as
     * given for the layout parameters.
     */
    private void updateItemSize(TextView tv, int nIndex)
    {
    	int nColumnSize;
    	if(m_bSearchType)
    		nColumnSize = m_AppMgr.m_ArReportColumnSize1[nIndex];
    	else
    		nColumnSize = m_AppMgr.m_ArReportColumnSize2[nIndex];
    	
    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
    			nColumnSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(p);
    }	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{		
		// Any exception on this path is swallowed; if it comes before finish(), the screen stays
		// open with whatever result was already set.
		try
		{
			QObjMgr.ObjRemark obj = m_ListAdapter.getItem(position);
			m_Intent.putExtra("RemarkData", obj.m_Remark);
			setResult(RESULT_OK,m_Intent);
			Message msg = Message.obtain();
			msg.what = QPTCMgr.CMD_FIND_REMARK;
			msg.arg2 = position;
    		Handler handle = QAppMgr.GetHandle();
    		handle.sendMessage(msg);
			finish();
		}
		catch (Exception e)
		{			
			
		}		
	}	
    private static class ViewItem
    {
    	private TextView tv_text1;
    }	
	/**
	 * Starts empty with resource id 0 because getView inflates item_remark itself; DrawList fills
	 * it.
	 */
	private static class ListItemAdapter extends ArrayAdapter<QObjMgr.ObjRemark>
	{
		private final QAppMgr mAppMgr;
		private final LayoutInflater mLayoutInflater;
		private final Context m_context;

		ListItemAdapter(Context context, QAppMgr appMgr)
		{
			super(context, 0);
			m_context = context;
			mAppMgr = appMgr;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final QObjMgr.ObjRemark item = getItem(position);
			final ViewItem vItem;
			int nColorRes;
			// New rows are inflated once and tagged with a ViewItem holder; recycled rows reuse
			// the holder, so findViewById runs only for new views.
			if (convertView == null)
			{
				convertView = mLayoutInflater.inflate(R.layout.item_remark, parent, false);
				vItem = new ViewItem();				
				vItem.tv_text1 = (TextView) convertView
						.findViewById(R.id.tv_remark);
				convertView.setTag(vItem);
			} else
			{
				vItem = (ViewItem) convertView.getTag();
			}

			// Even positions get gray1 and odd ones gray2, so rows 0 and 2 share a background and
			// row 1 differs.
			nColorRes = position % 2 == 0 ? R.drawable.selector_item_gray1 : R.drawable.selector_item_gray2;
			vItem.tv_text1.setTextColor(Color.BLACK);
			convertView.setBackgroundResource(nColorRes);
			vItem.tv_text1.setText(item.m_Remark);
			vItem.tv_text1.setBackgroundResource(nColorRes);									
			return convertView;
		}

		private void setTextView(TextView tv, int nIndex)
		{
			tv.setPadding(5, 7, 0, 7);
			tv.setTextSize(20);
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			updateItemSize(tv);
		}

		private void setSpaceTextView(TextView tv)
		{
			tv.setBackgroundColor(Color.GRAY);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1,
																		LinearLayout.LayoutParams.FILL_PARENT);
			tv.setLayoutParams(p);
		}

		private void updateItemSize(TextView tv)
		{
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(p);
		}
	}
	
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity.
     */
    public Handler m_hRemarkRecvEvent = new Handler()
    {
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{				
				case QPTCMgr.CMD_FIND_REMARK:
					DrawList();
					break;
				default:
					break;
			}
		}
	};    

}
