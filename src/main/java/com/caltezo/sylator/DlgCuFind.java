/*
 * Shows the customer records held in QAppMgr's shared m_Data.ListCuInfo as a seven-column list and
 * reports the tapped row back through the application Handler. onCreate sets the layout, binds the
 * ListView to the nested ListItemAdapter, and then DrawList copies every record into the adapter
 * and shows the count in the title and a toast. The adapter's getView binds one ObjCuInfo to seven
 * text cells whose widths come from m_ArColumnSize. The header helpers (initColumn, updateColumn,
 * saveColumnSize) build and resize a header row. Its widths are shared with QAppMgr's column-size
 * arrays, and the static m_bSearchType flag picks which array. A row tap closes the screen and
 * posts the row position as a CMD_FIND_CUNAME message.
 */
package com.caltezo.sylator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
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
import com.caltezo.manager.QObjMgr.ObjCuInfo;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

public class DlgCuFind extends MainActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ViewSwitcher.ViewFactory
{
    /**
     * Header labels for the customer set; index i matches cell i of each list row and width
     * m_ArColumnSize[i].
     */
    static final String[] m_ArColumn1 = { "상호", "휴대폰", "전화", "담당자", "부서명", "기준동", "주소" };
	/**
	 * Alternate header labels, used instead of the first set when m_bSearchType is false.
	 */
	static final String[] m_ArColumn2 = { "날짜", "현금건수", "현금금액", "외상건수", "외상금액", "탁송료", "총합계" };
    /**
     * Column widths in dp, one per column, converted to pixels with the display density before
     * use.
     */
    static final int[] m_ArColumnSize = { 130, 135, 135,  100, 100, 100, 200 };
    /**
     * Column count; the initColumn loop and the ViewItem array size both rely on it matching the
     * length of the three arrays above.
     */
    public static int REPORT_DATA_COUNT = 7;
    
	static int m_position = 0;
	/**
	 * Static, so it is shared by every instance; saveColumnSize sets it once a column width has
	 * been stored.
	 */
	private static boolean	m_bUpdateColumn = false;
	/**
	 * Static selector between the two label and width sets: true picks m_ArColumn1 and
	 * m_ArReportColumnSize1, false picks the second set.
	 */
	private static boolean	m_bSearchType	= true;
	
	private QAppMgr m_AppMgr;
	
	ListItemAdapter m_ListCuAdapter;
	ListView		m_ListCuView;
	
	LinearLayout	m_Llayout;

	TextView	m_TvColumnTitle;
	TextView	m_TvSelectColumn;
	
	int				m_CType			= 0;
	/**
	 * Pending width in pixels that saveColumnSize writes into the shared size array and applies to
	 * the selected header.
	 */
	int				m_nTempColumnSize	= 0;
	Intent 		    m_Intent;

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
		
		// Back is consumed by returning true and closes the screen; any other key returns false
		// without reaching super.onKeyDown.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				bResult	= true;
				finish();
				break;
		}
		
		return bResult;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		m_AppMgr     = QAppMgr.getInstance();
		m_Intent	 = getIntent();
				
		setContentView(R.layout.dlg_cu_find);
		
		// The adapter must exist before DrawList runs, because DrawList clears and refills it.
		initList();
		DrawList();
	}
	
	/**
	 * Builds the header row: each of the REPORT_DATA_COUNT columns gets a labelled TextView whose
	 * id equals its column index, which saveColumnSize relies on, followed by a 1px white
	 * separator, so 7 columns yield 14 children.
	 */
	private void initColumn() {
		m_Llayout		 = (LinearLayout)findViewById(R.id.ll_cufind_list);
		
		for(int i=0; i<REPORT_DATA_COUNT; i++)
		{	
	        TextView textColumn = new TextView(this);
	        textColumn.setId(i);
			textColumn.setTag("Column");
			textColumn.setText(m_ArColumn1[i]);
			textColumn.setPadding(0, 0, 0, 5);
			textColumn.setGravity(Gravity.CENTER);
			textColumn.setTextSize(20);
			textColumn.setTextColor(Color.BLACK);
			textColumn.setBackgroundColor(Color.GRAY);
			textColumn.setEllipsize(TruncateAt.MARQUEE);
			textColumn.setOnClickListener(this);
			textColumn.setSingleLine(true);
	        
			// Converts dp to pixels, e.g. 130dp at density 2.0 becomes 260px.
			int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, m_ArColumnSize[i], getApplication().getResources().getDisplayMetrics());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
			m_Llayout.addView(textColumn, p);
			
			// 1px separator between columns
			TextView space = new TextView(this);
			space.setTag("Space");
			space.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(1, LayoutParams.WRAP_CONTENT);
			m_Llayout.addView(space, p2);
		}
	}
	
	private void initList()
	{
		m_ListCuView		= (ListView)findViewById(R.id.lv_items_cufind_list);
		m_ListCuAdapter		= new ListItemAdapter(this, m_AppMgr);

		m_ListCuView.setAdapter(m_ListCuAdapter);
		m_ListCuView.setTextFilterEnabled(true);
		m_ListCuView.setOnItemClickListener(this);
	}
	
	/**
	 * Walks every header child, skips separators by tag, and reapplies the label and width of the
	 * active set; nColumnIdx counts only columns, so child 0 maps to column 0, child 2 to column 1
	 * and so on, with QAppMgr widths used as pixels.
	 */
	private void updateColumn() {
		int nCount 		     = m_Llayout.getChildCount();
		int nColumnIdx       = 0;
		
		for(int i=0; i<nCount; i++)
		{
			// The cast holds because columns and separators are both TextViews.
			TextView tv = (TextView)m_Llayout.getChildAt(i);

			// separators are skipped, only header columns are resized
			if(tv.getTag().equals("Column"))
			{
				LinearLayout.LayoutParams p;
				
				if(m_bSearchType)
				{
					p = new LinearLayout.LayoutParams(
							m_AppMgr.m_ArReportColumnSize1[nColumnIdx],
							LinearLayout.LayoutParams.WRAP_CONTENT);
					
					tv.setText(m_ArColumn1[nColumnIdx]);
				}
				else
				{
					p = new LinearLayout.LayoutParams(
							m_AppMgr.m_ArReportColumnSize2[nColumnIdx],
							LinearLayout.LayoutParams.WRAP_CONTENT);
					
					tv.setText(m_ArColumn2[nColumnIdx]);
				}
				
				tv.setLayoutParams(p);	
				nColumnIdx++;
			}
		}
	}
	
	/**
	 * Does nothing until a header column is selected; otherwise it stores m_nTempColumnSize at the
	 * selected view's id in the active shared array, applies that width to the header and redraws
	 * the list.
	 */
	private void saveColumnSize() {
		if(m_TvSelectColumn != null)
		{
			int nColumnIndex = m_TvSelectColumn.getId();
			
			if(m_bSearchType)
			{
				m_AppMgr.m_ArReportColumnSize1[nColumnIndex] = m_nTempColumnSize;
			}
			else
			{
				m_AppMgr.m_ArReportColumnSize2[nColumnIndex] = m_nTempColumnSize;
			}
			
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					m_nTempColumnSize,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			m_TvSelectColumn.setLayoutParams(p);	
			m_bUpdateColumn = true;
			
			DrawList();
		}
	}
	
	public void DrawList()
	{
		// Clearing first keeps a repeat call from duplicating rows.
		m_ListCuAdapter.clear();
		
		int nTotalCnt = m_AppMgr.m_Data.ListCuInfo.size();
		
		for(int index = 0; index < nTotalCnt; index++)
		{
			ObjCuInfo obj = m_AppMgr.m_Data.ListCuInfo.get(index);
			m_ListCuAdapter.add(obj);
			// Pauses 10ms per record on the calling thread, so 200 records add about two seconds
			// before the list appears; an empty list skips the loop and reports 0.
			threadSleep(10);
		}
		
		m_ListCuAdapter.notifyDataSetChanged();
		
		// The title shows the record count as the search total, and the toast repeats the same
		// count.
		String strTitle = String.format("%s[검색 : %d 건]", getString(R.string.title_cufind), nTotalCnt);
		String strMsg	= String.format("총 [ %d ] 건 조회되었습니다.", nTotalCnt);
		
		setTitle(strTitle);
		QUserToast.showToast(this, strMsg);
	}
	
	/**
	 * ViewSwitcher.ViewFactory callback that supplies a centered, 36sp, white TextView as a
	 * switcher child.
	 */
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
	 * Puts a record at the top of the list, which shifts the position of every existing row by
	 * one.
	 */
	public void InsertListItem(ObjCuInfo CuInfo)
	{
		m_ListCuAdapter.insert(CuInfo, 0);
	}
	
	/**
	 * Styles a header-style cell, then sizes it from the active shared width array at nIndex.
	 */
	private void setTextView(TextView tv, int nIndex)
	{
		tv.setPadding(5, 7, 0, 7);
		tv.setTextSize(20);
		tv.setEllipsize(TruncateAt.MARQUEE);
		
		updateItemSize(tv, nIndex);
	}
	
	/**
	 * Turns the view into a 1px grey vertical divider that fills the parent's height.
	 */
	private void setSpaceTextView(TextView tv)
	{
		tv.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(p);	
	}
	
	/**
	 * The width is read in pixels from the QAppMgr array chosen by m_bSearchType, so nIndex must
	 * lie within that array.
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
		
		// position is the adapter index, which matches the ListCuInfo index as long as rows are
		// only added by DrawList.
		Message msg= Message.obtain();		
		msg.what = QPTCMgr.CMD_FIND_CUNAME;
		msg.arg2 = position;
		
		// The screen is closed first; sendMessage only queues the message, so the Handler
		// processes it after this method returns.
		finish();
        Handler handle	 = QAppMgr.GetHandle();
		handle.sendMessage(msg);
	}
	
    /**
     * ArrayAdapter over ObjCuInfo, created with resource id 0, so getView must inflate every row
     * itself.
     */
    private static class ListItemAdapter extends ArrayAdapter<ObjCuInfo> {
    	
        private final Context m_context;
        private final QAppMgr mAppMgr;
        private final LayoutInflater mLayoutInflater;
        
        /**
         * Holder kept in each row's tag so that recycled rows skip the seven findViewById lookups.
         */
        private static class ViewItem 
        {
        	
            private TextView[] tv_text = new TextView[REPORT_DATA_COUNT];

        }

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
        	
            final ObjCuInfo item = getItem(position);
            
            final ViewItem vItem;
            
            // New rows are inflated and their cells cached; recycled rows reuse the holder from
            // the tag.
            if (convertView == null)
            {
                convertView	= mLayoutInflater.inflate(R.layout.item_cufind, parent, false);
                vItem		= new ViewItem();
                
                LinearLayout layout      = (LinearLayout) convertView.findViewById(R.id.ll_report_list_item);
                vItem.tv_text[0]         = (TextView) convertView.findViewById(R.id.tv_cufind_cname);
                vItem.tv_text[1]         = (TextView) convertView.findViewById(R.id.tv_cufind_hp);
                vItem.tv_text[2]         = (TextView) convertView.findViewById(R.id.tv_cufind_tel);
                vItem.tv_text[3]         = (TextView) convertView.findViewById(R.id.tv_cufind_cuname);
                vItem.tv_text[4]         = (TextView) convertView.findViewById(R.id.tv_cufind_place);
                vItem.tv_text[5]         = (TextView) convertView.findViewById(R.id.tv_cufind_dong);
                vItem.tv_text[6]         = (TextView) convertView.findViewById(R.id.tv_cufind_addr);
                convertView.setTag(vItem);
            } 
            else
            {
            	vItem = (ViewItem) convertView.getTag();
            }
            // Even positions use the white selector and odd ones blue2, so rows 0, 2 and 4 are
            // white; colours are set on every call because a recycled view may carry the other
            // colour.
            int nColorRes = (position % 2 == 0) ?
            					R.drawable.selector_item_white : R.drawable.selector_item_blue2;

            convertView.setBackgroundResource(R.drawable.selector_item_gray1);
            vItem.tv_text[0].setTextColor(Color.BLACK);
            vItem.tv_text[1].setTextColor(Color.BLACK);
            vItem.tv_text[2].setTextColor(Color.BLACK);
            vItem.tv_text[3].setTextColor(Color.BLACK);
            vItem.tv_text[4].setTextColor(Color.BLACK);
            vItem.tv_text[5].setTextColor(Color.BLACK);
            vItem.tv_text[6].setTextColor(Color.BLACK);
            vItem.tv_text[0].setBackgroundResource(nColorRes);
            vItem.tv_text[1].setBackgroundResource(nColorRes);
            vItem.tv_text[2].setBackgroundResource(nColorRes);
            vItem.tv_text[3].setBackgroundResource(nColorRes);
            vItem.tv_text[4].setBackgroundResource(nColorRes);
            vItem.tv_text[5].setBackgroundResource(nColorRes);
            vItem.tv_text[6].setBackgroundResource(nColorRes);
            
            // Passes the dp width itself, not an index, into the adapter's own updateItemSize,
            // e.g. 130dp for the first cell.
            updateItemSize(vItem.tv_text[0], m_ArColumnSize[0]);
            updateItemSize(vItem.tv_text[1], m_ArColumnSize[1]);
            updateItemSize(vItem.tv_text[2], m_ArColumnSize[2]);
            updateItemSize(vItem.tv_text[3], m_ArColumnSize[3]);
            updateItemSize(vItem.tv_text[4], m_ArColumnSize[4]);
            updateItemSize(vItem.tv_text[5], m_ArColumnSize[5]);
            updateItemSize(vItem.tv_text[6], m_ArColumnSize[6]);
            vItem.tv_text[0].setText(item.m_CName);
            vItem.tv_text[1].setText(item.m_CHp);
            vItem.tv_text[2].setText(item.m_Tel);
            vItem.tv_text[3].setText(item.m_CuName);
            vItem.tv_text[4].setText(item.m_CPlace);
            vItem.tv_text[5].setText(item.m_CDong);
            // The address cell joins both parts as Addr{Addr2}; String.format renders a null part
            // as the text null.
            vItem.tv_text[6].setText(String.format("%s{%s}", item.m_Addr, item.m_Addr2));
            
            return convertView;
        }
        
        
		/**
		 * Styles a cell, then sizes it with nIndex treated as a width in dp by the adapter's
		 * updateItemSize.
		 */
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
		 * Converts nColumnSize dp to pixels and fixes the height at 40dp, e.g. 80px at density
		 * 2.0; the 4px right and 2px bottom margins separate cells, and the text stays single-line
		 * and left-aligned.
		 */
		private void updateItemSize(TextView tv, int nColumnSize)
		{
			
			int width  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nColumnSize, getContext().getResources().getDisplayMetrics());
			int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
			
			p.setMargins(0, 0, 4, 2);
			tv.setLayoutParams(p);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setSingleLine();
		}
    }

}
