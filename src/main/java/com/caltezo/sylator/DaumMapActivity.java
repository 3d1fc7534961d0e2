/*
 * Shows map data fetched through QAppMgr as markers on a Daum MapView. GetData requests data for
 * the spinner's current type. When m_hMapRecvEvent gets a CMD_FIND_MAP_DATA message, DrawMarker
 * rebuilds the markers from m_AppMgr.m_Data.ListMapData, so requesting and drawing are decoupled.
 * The search button and spinner changes each fetch once, and the auto checkbox drives a
 * self-rescheduling timer handler gated by m_bAuto. The last center the map reports is kept so
 * DrawMarker can re-center after fitting the markers.
 */
package com.caltezo.sylator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.manager.QUtilMgr;
import com.sylator.R;

import java.util.Vector;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class DaumMapActivity extends Activity implements MapView.MapViewEventListener, View.OnClickListener {
	
	private QAppMgr m_AppMgr; 
	private MapView mapView;
	/**
	 * Read by the timer handler on each tick; once false, the next tick posts nothing further.
	 */
	public boolean m_bAuto = false;
	private Vector<MapPOIItem> m_arMapData = new Vector<MapPOIItem>();
	CheckBox  m_ckAuto;
	/**
	 * Spinner position, also passed to GetMapData. 0 draws vehicle markers with custom icons and a
	 * code prefix, and any other value draws blue pins.
	 */
	private int m_nType=0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the timer cannot call GetData after the activity is destroyed.
		m_TimerHandler.removeMessages(0);
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daum_map);
		m_AppMgr = QAppMgr.getMapInstance(this);

		mapView = (MapView)findViewById(R.id.daumMapView);
		mapView.setDaumMapApiKey("YOUR_DAUM_MAP_API_KEY");
		mapView.setMapViewEventListener(this);
		Spinner map_combo = (Spinner)findViewById(R.id.cb_map_combo);
		ArrayAdapter<CharSequence> map_adapter = ArrayAdapter.createFromResource(this,
				R.array.arr_map_option_value, R.layout.spinner_layout);
		map_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		map_combo.setAdapter(map_adapter);
		map_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,View view,int position,long id) {
				// A Spinner reports its initial selection after setup; m_nType also starts at 0,
				// so that report adds no fetch beyond the one at the end of onCreate.
				if (m_nType != position){
					m_nType = position ;
					GetData();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}});

		Button btSearch = (Button)findViewById(R.id.bt_map_Search);
		btSearch.setOnClickListener(this);

		m_ckAuto = (CheckBox)findViewById(R.id.ck_map_Auto);
		m_ckAuto.setOnClickListener(this);

		GetData();
	}

	/**
	 * Null until the map first reports a center move; DrawMarker keeps the view on this point once
	 * it is set.
	 */
	MapPoint.GeoCoordinate  m_CenterPoint;
	@Override
	public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint) {
		m_CenterPoint = mapCenterPoint.getMapPointGeoCoord();
	}

	@Override
	public void onMapViewDoubleTapped(MapView mapView, MapPoint mapCenterPoint) {
	}

	@Override
	public void onMapViewInitialized(MapView mapView) {
		// Only starts the loop if auto refresh is already on; with m_bAuto false the handler
		// ignores this message.
		m_TimerHandler.sendEmptyMessage(0);
	}

	@Override
	public void onMapViewLongPressed(MapView mapView, MapPoint mapCenterPoint) {
	}

	@Override
	public void onMapViewSingleTapped(MapView mapView, MapPoint mapCenterPoint) {
	}

	@Override
	public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_map_Search:
			GetData();
			break;
		case R.id.ck_map_Auto:
			if (m_ckAuto.isChecked()){
				m_bAuto = true;
				// The first message starts the loop, after any tick still queued is dropped;
				// unchecking only clears the flag, and the loop stops the next time a message is
				// handled.
				m_TimerHandler.removeMessages(0);
				m_TimerHandler.sendEmptyMessage(0);
			}else{
				m_bAuto = false;
			}
			break;
		}
	}
	// Reloads the map data every 10 seconds while auto refresh is on
	Handler m_TimerHandler = new Handler(){
		// Reschedules before fetching; when m_bAuto is false nothing is posted, which is how the
		// loop ends.
		public void handleMessage(Message msg){
			if (m_bAuto){
				m_TimerHandler.sendEmptyMessageDelayed(0, 10000);
				GetData();
			}
		}
	};
	
	
	/**
	 * Only CMD_FIND_MAP_DATA triggers a redraw; other message codes are ignored.
	 */
	public Handler m_hMapRecvEvent = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case QPTCMgr.CMD_FIND_MAP_DATA:
				DrawMarker();
				break;
			}
		}
	};

	public void DeleteMarker(){
		mapView.removeAllPOIItems();		
	}
	
	public void DrawMarker(){
		int Cnt,i;
		QObjMgr.ObjMapData ObjData;
		QUtilMgr.geodouble GisPos;

		// Markers are rebuilt from scratch, so entries gone from ListMapData disappear from the
		// map.
		DeleteMarker();
		Cnt = m_AppMgr.m_Data.ListMapData.size();
		for (i = 0; i < Cnt; i++){
			ObjData = m_AppMgr.m_Data.ListMapData.elementAt(i);
			// The result's y is passed as latitude and x as longitude below.
			GisPos = QUtilMgr.Katec2LonLat(ObjData.m_XPos, ObjData.m_YPos);
			MapPOIItem poiItem = new MapPOIItem();
			if (m_nType == 0){
				poiItem.setItemName(String.format("%d-%s\n%s", ObjData.m_Code, ObjData.m_sName, ObjData.m_sTelMemo));
				poiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
				// Car types 0 to 5 each pick an icon; any other value leaves the CustomImage
				// marker with no image set.
				if (ObjData.m_CarType == 0 ){
					poiItem.setCustomImageResourceId(R.drawable.auto1);
				}else if (ObjData.m_CarType == 1){
					poiItem.setCustomImageResourceId(R.drawable.damas1);
				}else if (ObjData.m_CarType == 2){
					poiItem.setCustomImageResourceId(R.drawable.labo);
				}else if (ObjData.m_CarType == 3){
					poiItem.setCustomImageResourceId(R.drawable.van);
				}else if (ObjData.m_CarType == 4){
					poiItem.setCustomImageResourceId(R.drawable.train);
				}else if (ObjData.m_CarType == 5){
					poiItem.setCustomImageResourceId(R.drawable.truck);
				}
			}else{
				poiItem.setItemName(String.format("%s\n%s", ObjData.m_sName, ObjData.m_sTelMemo));
				poiItem.setMarkerType(MapPOIItem.MarkerType.BluePin); // 기본으로 제공하는 BluePin 마커 모양.
			}

			poiItem.setUserObject(String.format("item%d", 2));
			poiItem.setMapPoint(MapPoint.mapPointWithGeoCoord(GisPos.y, GisPos.x));
			poiItem.setShowAnimationType(MapPOIItem.ShowAnimationType.SpringFromGround);
			poiItem.setCustomImageAnchorPointOffset(new MapPOIItem.ImageOffset(22, 0));
			poiItem.setShowCalloutBalloonOnTouch(true);
			mapView.addPOIItem(poiItem);

			// Runs once per added marker. The zoom level is read before fitting all markers, and
			// if it is positive it is restored afterwards, re-centering on the last reported
			// center when there is one.
			int level=mapView.getZoomLevel();	
			mapView.fitMapViewAreaToShowAllPOIItems();
			if (level > 0){
				if (m_CenterPoint == null){
					mapView.setZoomLevel(level, true);
				}else{
					mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(m_CenterPoint.latitude, m_CenterPoint.longitude ), 
						level, true);
				}
			}
		}
	}
	
	public void GetData(){
		m_AppMgr.GetMapData(m_nType);
	}
}
