/*
 * Opens a popup that shows the number, name and outstanding amount of the rider passed as an
 * ObjRider in the RiderCoin extra, and keeps that rider's ID in m_RiderID.
 */
package com.caltezo.sylator;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.sylator.R;

public class PopupRiderCoin
extends
MainActivity implements View.OnClickListener {
	Button btCancel, btOk;
	
	TextView tvRNum, tvRName, tvCost, tvCoName;
	
	EditText edtCost;
	
	private static boolean m_bUpdateColumn = false;
	private static boolean m_bSearchType = true;
	private QAppMgr m_AppMgr;
	Intent m_Intent;
	private int m_RiderID = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

	    // Back closes the popup and is reported as handled; every other key returns false.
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

		// The extra is cast to ObjRider, so it must have been put under RiderCoin as that type,
		// otherwise the cast throws.
		QObjMgr.ObjRider RInfo = (QObjMgr.ObjRider)m_Intent.getExtras().get("RiderCoin");
		
		setContentView(R.layout.popup_rider_coin);

		tvRNum = (TextView)	findViewById(R.id.popup_coin_rnum);
		tvRName = (TextView)findViewById(R.id.popup_coin_rname);
		tvCost = (TextView) findViewById(R.id.popup_coin_misu);
		
		edtCost = (EditText)findViewById(R.id.popup_coin_edt);
		
		tvRNum.setText(String.format("%d", RInfo.m_Num));
		tvRName.setText(RInfo.m_Name);
		// The amount is shown as an integer followed by the won unit, so 3000 becomes "3000 원".
		tvCost.setText(String.format("%d 원", RInfo.m_Cost));
		m_RiderID = RInfo.m_RiderID;
	}

	public void onClick(View v) {
		
	}

	/**
	 * Zero-pads to two digits: 5 becomes "05" and 23 stays "23".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
}
