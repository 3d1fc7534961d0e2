/*
 * Shows one rider's details in text fields and pins the rider's reported position on a map.
 * onCreate looks the rider up in m_AppMgr.m_Data.MapRider using the RiderInfo extra, and InitData
 * fills the fields and then calls sendGetPos. The reply arrives later on m_hRiderInfoRecvEvent as
 * CMD_RIDER_POS, and DrawMarker turns its arg1 and arg2 into the marker position, so the label and
 * icon values that InitData stores must be set before that message. The two phone buttons dial the
 * PDA or mobile number shown.
 */
package com.caltezo.sylator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.manager.QUtilMgr;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class DlgRiderInfo extends  MainActivity implements MapView.MapViewEventListener, View.OnClickListener {
	
	/**
	 * Static, so every instance shares the rider ID and car type, which hold the values of the
	 * most recently initialized rider.
	 */
	static int  m_RiderID = 0;
	static int  m_RType = 0;
	
	private QAppMgr 	 m_AppMgr; 
	private MapView 	 mapView;
	MapPoint.GeoCoordinate m_CenterPoint;
	
	Button btDate, btFind;
	Intent m_Intent;
	
	EditText m_edtRiderNum, m_edtRiderName, m_edtRiderCom, m_edtRiderPda, m_edtRiderHp, m_edtRiderType;

	Button m_BtnCancel;
	ImageButton m_BtnPda, m_BtnHp; 
	
	/**
	 * Kept by InitData for the marker label; m_RTel holds the PDA number, not the mobile one.
	 */
	int m_RNum = 0;
	String m_RName, m_RTel;

	// Receives the rider position and draws it on the map
	public Handler m_hRiderInfoRecvEvent = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only CMD_RIDER_POS is handled, with arg1 as the X and arg2 as the Y coordinate
			// passed to DrawMarker; other codes are ignored.
			switch (msg.what) {
			case QPTCMgr.CMD_RIDER_POS:
				DrawMarker(msg.arg1, msg.arg2);
				break;
			default:
				break;
			}
		}
	};
	
    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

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
		setContentView(R.layout.dlg_rider_info);

		m_AppMgr.setActivity(this);

		mapView = (MapView) findViewById(R.id.daumRMapView);
		mapView.setDaumMapApiKey("YOUR_DAUM_MAP_API_KEY"); 
		mapView.setMapViewEventListener(this);
		

		// getExtras() must not be null, and getInt returns 0 when RiderInfo is absent, so a
		// missing extra looks up rider ID 0.
		int RiderID = m_Intent.getExtras().getInt("RiderInfo");

		QObjMgr.ObjRiderInfo Info = m_AppMgr.m_Data.MapRider.get(RiderID);
		
		m_edtRiderNum = (EditText) findViewById(R.id.rinfo_num_edt);
		m_edtRiderName = (EditText) findViewById(R.id.rinfo_name_edt);
		m_edtRiderCom = (EditText) findViewById(R.id.rinfo_coname_edt);
		m_edtRiderPda = (EditText) findViewById(R.id.rinfo_pda_edt);
		m_edtRiderHp = (EditText) findViewById(R.id.rinfo_hp_edt);
		m_edtRiderType = (EditText) findViewById(R.id.rinfo_rtype_edt);
		
		m_BtnCancel = (Button) findViewById(R.id.rinfo_close_btn);
		m_BtnPda = (ImageButton) findViewById(R.id.rinfo_pda_btn);
		m_BtnHp = (ImageButton) findViewById(R.id.rinfo_hp_btn);
		m_BtnCancel.setOnClickListener(this);
		m_BtnPda.setOnClickListener(this);
		m_BtnHp.setOnClickListener(this);

		// When no rider matches, the fields stay empty and no position request is sent, so no
		// marker appears.
		if (Info != null)
			InitData(Info);
		
	}

	/**
	 * Both phone buttons go to PhoneCall with their own id, which picks the number to dial.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rinfo_pda_btn:
		case R.id.rinfo_hp_btn:
			PhoneCall(v.getId());
			break;
		case R.id.rinfo_close_btn:
			finish();
			break;
		}
	}

	/**
	 * Zero-pads to two digits: 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public void InitData(QObjMgr.ObjRiderInfo Info) {
		m_RiderID = Info.m_RiderID; 
		
		m_edtRiderNum.setText(Integer.toString(Info.m_Num));
		m_RNum = Info.m_Num;
		
		m_edtRiderName.setText(Info.m_Name);
		m_RName = Info.m_Name;
		
		// The company name comes from MapCompany by the rider's company ID; when none matches, the
		// field is left as it is.
		QObjMgr.ObjCompanyInfo 	com = m_AppMgr.m_Data.MapCompany.get(Info.m_RCoID);
		if (com != null) m_edtRiderCom.setText(com.m_Name);
		
		m_edtRiderPda.setText(Info.m_Pda);
		m_edtRiderHp.setText(Info.m_Hp);
		m_RTel = Info.m_Pda;
		
		// Info.m_RType indexes QAppMgr.m_ArCarType, so it must lie within that array's length.
		m_edtRiderType.setText(QAppMgr.m_ArCarType[Info.m_RType]);
		// DrawMarker picks the icon from the car type.
		m_RType = Info.m_RType;
		
		// Sent last, after the label fields are stored, so that a CMD_RIDER_POS reply draws a
		// marker with this rider's number, name and phone.
		m_AppMgr.sendGetPos(m_RiderID);
	}

	@Override
	void PhoneCall(int id) {
		String call = "";
		if ( id == R.id.rinfo_pda_btn ) {
			call = m_edtRiderPda.getText().toString();
		} else if ( id == R.id.rinfo_hp_btn) {
			call = m_edtRiderHp.getText().toString();
		}

		// Any entry shorter than 8 characters, such as a 7-digit number, gets a toast instead of a
		// call. ACTION_CALL dials at once instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		if (call.length() < 8 ) {
			QUserToast.showToast(m_AppMgr.m_Activity, "전화번호 형식이 아닙니다.");
		} else {
			startActivity(new Intent(android.content.Intent.ACTION_CALL, Uri.parse(String.format("tel:%s", call))));
		}
	}


	/**
	 * Removes every marker from the map.
	 */
	public void DeleteMarker() {
		mapView.removeAllPOIItems();
	}

	public void DrawMarker(int XPos, int YPos) {
		// The result's y is used as latitude and its x as longitude.
		QUtilMgr.geodouble GisPos  = QUtilMgr.Katec2LonLat(XPos, YPos);
		MapPOIItem poiItem = new MapPOIItem();

		// The callout shows the number and name joined by a dash, with the PDA number on a second
		// line, for example rider 15 as "15-" followed by the name.
		poiItem.setItemName(String.format("%d-%s\n%s", m_RNum, m_RName,  m_RTel));
		poiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
		// Car types 0 to 5 each pick an icon; any other value sets no custom image.
		if (m_RType == 0) {
			poiItem.setCustomImageResourceId(R.drawable.auto1);
		} else if (m_RType == 1) {
			poiItem.setCustomImageResourceId(R.drawable.damas1);
		} else if (m_RType == 2) {
			poiItem.setCustomImageResourceId(R.drawable.labo);
		} else if (m_RType == 3) {
			poiItem.setCustomImageResourceId(R.drawable.van);
		} else if (m_RType == 4) {
			poiItem.setCustomImageResourceId(R.drawable.train);
		} else if (m_RType == 5) {
			poiItem.setCustomImageResourceId(R.drawable.truck);
		}
		
		poiItem.setUserObject(String.format("item%d", 2));
		poiItem.setMapPoint(MapPoint.mapPointWithGeoCoord(GisPos.y, GisPos.x));
		poiItem.setShowAnimationType(MapPOIItem.ShowAnimationType.SpringFromGround);

		// The image anchor is shifted 22 px horizontally from its default point.
		MapPOIItem.ImageOffset Offset = new MapPOIItem.ImageOffset(22,0);
		poiItem.setCustomImageAnchorPointOffset(Offset);

		poiItem.setShowCalloutBalloonOnTouch(true);
		// Each position message adds another marker; earlier ones stay until DeleteMarker is
		// called.
		mapView.addPOIItem(poiItem);

		// The zoom level is read before the view is fitted to all markers and then restored; if
		// onMapViewCenterPointMoved has recorded a center, the map is moved back to that center at
		// the same level.
		int level = mapView.getZoomLevel();

		mapView.fitMapViewAreaToShowAllPOIItems();

		// A level of 0 or below leaves the fitted view unchanged.
		if (level > 0) {
			if (m_CenterPoint == null) {
				mapView.setZoomLevel(level, true);
			} else  {
				mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(m_CenterPoint.latitude, m_CenterPoint.longitude), level, true);
			}
		}
	}

	public void onMapViewInitialized(MapView arg0) {
		
		
	}

	/**
	 * Records each new center so DrawMarker can restore it.
	 */
	public void onMapViewCenterPointMoved(MapView arg0, MapPoint mapCenterPoint) {
		m_CenterPoint = mapCenterPoint.getMapPointGeoCoord();
	}

	public void onMapViewZoomLevelChanged(MapView arg0, int arg1) {
	}

	public void onMapViewSingleTapped(MapView arg0, MapPoint arg1) {
	}
	public void onMapViewDoubleTapped(MapView arg0, MapPoint arg1) {
	}
	public void onMapViewLongPressed(MapView arg0, MapPoint arg1) {
	}
}
