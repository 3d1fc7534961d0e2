/*
 * Lists riders from the shared app manager with number, name, company and balance, and lets the
 * user add an amount to one rider through a popup. onCreate builds the list and asks the manager
 * for rider data through InitData. m_hRiderCoinRecvEvent redraws when it receives
 * CMD_FIND_RIDERCOIN, and DrawList copies ListRider into the adapter. A tap stores the rider in
 * m_ObjRider and shows DLG_RIDER_COIN, which onCreateDialog builds on first use and
 * onPrepareDialog refills from m_ObjRider before each showing. The popup's OK button sends the
 * rider id, the parsed amount and the memo through sendRiderCoin.
 */
package com.caltezo.sylator;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

public class DlgRiderCoin extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory
{	
	public static int REPORT_DATA_COUNT = 4;
	ListView m_ListRiderCoin;
		
	Button btFind, btDate;
	
	private static boolean m_bUpdateColumn = false;
	/**
	 * Static, so shared by every instance; true makes saveColumnSize write m_ArReportColumnSize1,
	 * false makes it write m_ArReportColumnSize2.
	 */
	private static boolean m_bSearchType = true;
	

	DlgRiderCoin.ListItemAdapter m_ListRiderCoinAdapter;
	LinearLayout m_Llayout;
	TextView m_TvSelectColumn;
	TextView m_TvColumnTitle;
	int m_nTempColumnSize = 0;
	private QAppMgr m_AppMgr;
	
	Intent m_Intent;
	
	/**
	 * Header widths in dp, one per column; initColumn converts them to pixels, so 100 dp on a
	 * screen of density 2.0 becomes 200 px.
	 */
	static final int[]    m_ArColumnSize =
		{70,100,130,100};	
	/**
	 * Header labels in the same order as m_ArColumnSize and the adapter's tv_text slots: number,
	 * name, company, balance.
	 */
	static final String[] m_ArColumn1    = { "번호","이름","소속사","충전금" };	
	
	static final int DLG_RIDER_COIN = 1;
	static final int DLG_RIDER_INFO = 2;	
	static int m_position = 0;	
	
	QObjMgr.ObjRider m_ObjRider;   
	
	Button m_BtnOK;

	Button m_BtnCancel;
	
	TextView m_tvRNum;
	TextView m_tvRName;
	TextView m_tvCost;
	
	EditText m_edtCost;
	EditText m_edtMemo;  
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.finish();
	}	
	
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

		m_AppMgr = QAppMgr.getRiderCoinInstance(this);  
		m_Intent = this.getIntent();
		
		setContentView(R.layout.dlg_rider_coin);
		initList();
		
		InitData();
	} 
	
	@Override
	public void onClick(View v) { 
	}	
	
	/**
	 * Left-pads with one zero below 10, so 7 gives 07 and 12 gives 12.
	 */
	private static String pad(int c) {
	    if (c >= 10)
	        return String.valueOf(c);
	    else
	        return "0" + String.valueOf(c);
	}	
	
	/**
	 * Adds one header label per column followed by a 1-px white spacer, so four columns give eight
	 * children in ll_ridercoin_list; REPORT_DATA_COUNT must not exceed the four entries of
	 * m_ArColumn1 and m_ArColumnSize.
	 */
	private void initColumn()
	{
		m_Llayout = (LinearLayout)findViewById(R.id.ll_ridercoin_list);
		
		for(int i=0; i<REPORT_DATA_COUNT; i++)
		{
			TextView textView = new TextView(this);
			
			// The id is the column index, and saveColumnSize reads it back to pick the slot in the
			// width arrays.
			textView.setId(i);
			textView.setTag("Column");
			textView.setText(m_ArColumn1[i]);
			textView.setPadding(0, 0, 0, 5);
			textView.setGravity(Gravity.CENTER);		
			textView.setTextSize(m_AppMgr.m_nOrderTextSize);			
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundColor(Color.GRAY);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// onClick in this class has an empty body, so a tap on a label has no effect.
			textView.setOnClickListener(this);
			textView.setSingleLine(true);
				
			int width = (int) TypedValue .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					m_ArColumnSize[i], this.getApplication().getResources().getDisplayMetrics());
		
			LinearLayout.LayoutParams p =   // 폭, 높이
						new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_Llayout.addView(textView, p);
	
			TextView textSpace = new TextView(this);
			textSpace.setTag("Space");
			textSpace.setBackgroundColor(Color.WHITE);
	
			LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams( 1, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_Llayout.addView(textSpace, p2);
		}
	}
	
	private void initList()
	{
		m_ListRiderCoin = (ListView)this.findViewById(R.id.lv_items_ridercoin_list);
		m_ListRiderCoinAdapter = new DlgRiderCoin.ListItemAdapter(DlgRiderCoin.this,m_AppMgr);	
		m_ListRiderCoin.setAdapter(m_ListRiderCoinAdapter);									
		m_ListRiderCoin.setTextFilterEnabled(true);
		m_ListRiderCoin.setOnItemClickListener(this);								
	}
	/**
	 * Walks every child but advances nColumnIdx only on Column tags, so spacers are passed over.
	 * Widths come from m_ArReportColumnSize1 whatever m_bSearchType is, and they are used as
	 * pixels without initColumn's dp conversion.
	 */
	private void updateColumn()
	{
		int nCount = m_Llayout.getChildCount();
		int nColumnIdx = 0;
		
		for(int i=0; i<nCount; i++)
		{
			TextView tv = (TextView)m_Llayout.getChildAt(i);
			
 
			if(tv.getTag().equals("Column"))
			{
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(m_AppMgr.m_ArReportColumnSize1[nColumnIdx], LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setText(m_ArColumn1[nColumnIdx]);
				tv.setLayoutParams(p);
				nColumnIdx++;
			}
		}
	}

	/**
	 * Does nothing until a header column is selected; otherwise stores m_nTempColumnSize in the
	 * array m_bSearchType picks, at the selected view's id, applies it to that view, flags
	 * m_bUpdateColumn and redraws the list.
	 */
	private void saveColumnSize()
	{
		if(m_TvSelectColumn != null)
		{
			int nColumnIndex = m_TvSelectColumn.getId();
			if(m_bSearchType)
				m_AppMgr.m_ArReportColumnSize1[nColumnIndex] = m_nTempColumnSize;
			else
				m_AppMgr.m_ArReportColumnSize2[nColumnIndex] = m_nTempColumnSize;
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(m_nTempColumnSize, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_TvSelectColumn.setLayoutParams(p);
			m_bUpdateColumn = true;	
			DrawList();
		}
	}	
	
	/**
	 * Rebuilds the adapter from ListRider on each call; an exception part way is printed and skips
	 * the title and toast, leaving the rows added so far.
	 */
	public void DrawList()
	{
		try {
			m_ListRiderCoinAdapter.clear();
			int nTotalCnt = m_AppMgr.m_Data.ListRider.size(); 
			for(int index=0;index<nTotalCnt;index++)
			{
				QObjMgr.ObjRider obj = m_AppMgr.m_Data.ListRider.get(index); 
				m_ListRiderCoinAdapter.add(obj);
				// Adds 10 ms per rider on the calling thread, so 40 riders wait about 400 ms.
				threadSleep(10);
			}
			m_ListRiderCoinAdapter.notifyDataSetChanged();
			String strTitle = String.format("%s[검색 : %d 건]", getString(R.string.title_ridercoin),nTotalCnt);
			String strMsg = String.format("총 [ %d ] 건 조회되었습니다.", nTotalCnt);
			this.setTitle(strTitle);
			QUserToast.showToast(this, strMsg);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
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
	
	/**
	 * Position 0 puts the rider at the top, ahead of the rows DrawList added.
	 */
	public void InsertListItem(QObjMgr.ObjRider RiderInfo)
	{
		m_ListRiderCoinAdapter.insert(RiderInfo, 0);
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
		m_ObjRider = m_ListRiderCoinAdapter.getItem(position);		
		// The popup is opened here, and only for a non-null rider, which the OK button later reads
		// from m_ObjRider.
		if(m_ObjRider != null)
		{
			showDialog(DLG_RIDER_COIN);
		}
	}

	
	/**
	 * DatePicker months count from 0, so 1 is added: month index 0 and day 5 put the year, then
	 * -01-05 and a trailing space, on btDate.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {

	            @Override
	            public void onDateSet(DatePicker view, int year, 
	                                  int monthOfYear, int dayOfMonth) {
	                mYear = year;
	                mMonth = monthOfYear + 1;
	                mDay = dayOfMonth;
	                btDate.setText(new StringBuilder().append(mYear).append("-")
	                	.append(pad(mMonth)).append("-").append(pad(mDay)).append(" "));
	            }
	        };	

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity; only CMD_FIND_RIDERCOIN triggers a redraw.
     */
    public Handler m_hRiderCoinRecvEvent = new Handler()
    {
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{				
				case QPTCMgr.CMD_FIND_RIDERCOIN:
					DrawList();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Managed dialog: normally called once per id, after which the dialog is kept and reused. The
	 * popup's views are held in fields so onPrepareDialog can fill them. Ids other than
	 * DLG_RIDER_COIN return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			case DLG_RIDER_COIN:
				LayoutInflater factory =LayoutInflater.from(this);
				final View textEidtView = factory.inflate(R.layout.popup_rider_coin, null);
				m_tvRNum = (TextView)textEidtView.findViewById(R.id.popup_coin_rnum);
				m_tvRName = (TextView)textEidtView.findViewById(R.id.popup_coin_rname);
				m_tvCost = (TextView)textEidtView.findViewById(R.id.popup_coin_misu);
				
				m_edtCost = (EditText)textEidtView.findViewById(R.id.popup_coin_edt);
				m_edtMemo = (EditText)textEidtView.findViewById(R.id.popup_memo_edt);
				
				m_BtnOK = (Button)textEidtView.findViewById(R.id.popup_coin_ok_btn);
				m_BtnCancel = (Button)textEidtView.findViewById(R.id.popup_coin_cancel_btn);
				
				m_BtnOK.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						
						// An amount that is empty or no whole number sends nothing and keeps the
						// dialog open.
						m_AppMgr.m_bPriState = false;
						String sCost = m_edtCost.getText().toString();
						int cost;
						try {
							// parseInt accepts a leading sign, so -500 goes through as -500, while
							// 1,000 or a blank field lands in the catch.
							cost = Integer.parseInt(sCost);
						} catch (NumberFormatException e) {
							QUserToast.showToast(DlgRiderCoin.this, "입금액을 입력하세요");
							return;
						}
						String Memo = m_edtMemo.getText().toString();
						
						m_AppMgr.sendRiderCoin(m_ObjRider.m_RiderID, cost, Memo);
						
						// dismissDialog keeps the dialog for the next showDialog, so the fields
						// set in onCreateDialog stay bound to it.
						dismissDialog(DLG_RIDER_COIN);
					}
				});
				m_BtnCancel.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						
						dismissDialog(DLG_RIDER_COIN);
					}
				});	
				
				// The builder adds no buttons of its own; the popup's OK and Cancel buttons close
				// the dialog.
				return new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(R.string.title_ridercoinset)
						.setView(textEidtView)
						.create();
				
			default:
				break;
		}
		return dialog;
	}
	
	/**
	 * Runs before every showing, so the reused dialog shows the rider just tapped; the amount and
	 * memo fields are not cleared here.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case DLG_RIDER_COIN:					
					if (m_ObjRider != null)
					{
						m_tvRNum.setText(String.format("%d",m_ObjRider.m_Num));									
						m_tvRName.setText(m_ObjRider.m_Name);
						m_tvCost.setText(String.format("%d",m_ObjRider.m_Cost));
					}
				break;			
			default:
				break;
		}
		super.onPrepareDialog(id, dialog);
	}
	
	/**
	 * Only asks the manager for the rider list; drawing is left to DrawList, which
	 * m_hRiderCoinRecvEvent calls on CMD_FIND_RIDERCOIN.
	 */
	public void InitData()
	{
		m_AppMgr.FindRiderCoinList();
	}		
	
	/**
	 * Starts empty with resource id 0 because getView inflates item_ridercoin itself; each row
	 * shows one ObjRider in four text views.
	 */
	private static class ListItemAdapter extends ArrayAdapter<QObjMgr.ObjRider>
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
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			final QObjMgr.ObjRider item = getItem(position);
			final ViewItem vItem;

			// New rows are inflated once and tagged with a ViewItem holding the four text views;
			// recycled rows take the holder back from the tag.
			if (convertView == null) 
			{
				convertView = mLayoutInflater.inflate(R.layout.item_ridercoin, parent, false);
				
				vItem = new ViewItem();
				LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.ll_ridercoin_list);
	
				vItem.tv_text[0] = (TextView) convertView.findViewById(R.id.tv_ridercoin_num);
				vItem.tv_text[1] = (TextView) convertView.findViewById(R.id.tv_ridercoin_name);
				vItem.tv_text[2] = (TextView) convertView.findViewById(R.id.tv_ridercoin_coname);
				vItem.tv_text[3] = (TextView) convertView.findViewById(R.id.tv_ridercoin_misu);
				convertView.setTag(vItem);
			} 
			else
			{
				vItem = (ViewItem) convertView.getTag();
			}

			int nColorRes = position % 2 == 0 ? R.drawable.selector_item_gray1
									   : R.drawable.selector_item_gray2;
			convertView.setBackgroundResource(nColorRes);
					
			vItem.tv_text[0].setTextColor(Color.BLACK);
			vItem.tv_text[1].setTextColor(Color.BLACK);
			vItem.tv_text[2].setTextColor(Color.BLACK);
			vItem.tv_text[3].setTextColor(Color.BLACK);
			vItem.tv_text[0].setText(String.format("%d",item.m_Num));		
			vItem.tv_text[1].setText(item.m_Name);		
			vItem.tv_text[2].setText(item.m_CoName);		
			vItem.tv_text[3].setText(String.format("%d",item.m_Cost));			

			return convertView;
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
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1,
																		LinearLayout.LayoutParams.FILL_PARENT);
			tv.setLayoutParams(p);
		}

		private void updateItemSize(TextView tv, int nIndex)
		{
		}
		
	    /**
	     * The array is sized from REPORT_DATA_COUNT when a holder is created, and getView fills
	     * slots 0 to 3, so the count must be at least 4.
	     */
	    private static class ViewItem
	    {
	    	private TextView[] tv_text = new TextView[REPORT_DATA_COUNT];
	    	
	    }
	}	
}
