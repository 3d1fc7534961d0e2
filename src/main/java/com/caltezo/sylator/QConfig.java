/*
 * Shows the settings screen built from R.xml.preferences and ties it to the shared QAppMgr state.
 * Two entries open dialog activities, one for the rider coin and one for the order-list columns. A
 * third entry shows the account name and the company's charged balance, read once in onCreate.
 * While the screen is resumed, changes to the order text size or the order count are parsed into
 * QAppMgr fields and written back through setSharedData. The Back key closes the screen.
 */
package com.caltezo.sylator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;

import com.caltezo.manager.QAppMgr;
import com.sylator.R;

public class QConfig 
							extends  PreferenceActivity 
							 implements SharedPreferences.OnSharedPreferenceChangeListener,
							 View.OnClickListener
{
	/**
	 * Taken from the no-argument QAppMgr.getInstance(); it is read for the balance entry and
	 * written whenever a watched preference changes.
	 */
	private QAppMgr m_AppMgr;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bConsumed = false;
		switch (keyCode) {
		// Back finishes the activity and reports the key as handled; any other key returns false
		// and super.onKeyDown is not called.
		case KeyEvent.KEYCODE_BACK:
			finish();
			bConsumed = true;
			break;
		default : 
			break;
		}
		
		return bConsumed;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		////////////////////////////////////////////////////////////
		//
		m_AppMgr = QAppMgr.getInstance();
		
		////////////////////////////////////////////////////////////
		//
		addPreferencesFromResource(R.xml.preferences);
		
        //===============================================================
        // 라이더 코인 관련
		Preference riderCoin = findPreference("key_rider_coin");
		// Returning false tells the framework the click was not handled here, so the preference's
		// own click handling still runs after the dialog activity starts.
		riderCoin.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(QConfig.this, DlgRiderCoin.class);
				startActivity(intent);
				return false;
			}
		
		});
		
		//===============================================================
		// 오더리스트 컬럼 설정 관련..
		Preference orderCol = findPreference("key_order_col");
		orderCol.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(QConfig.this, DlgOrderSet.class);
				startActivity(intent);
				return false;
			}
		
		});
		
		//===============================================================
		// 콜비 차감내용 확인
		Preference callMoney = findPreference("key_CallMoney");
		callMoney.setTitle( m_AppMgr.m_sAccount );
		// For example, an m_CallMoney of 15000 gives the summary "회사 충전금 : 15000원".
		callMoney.setSummary( "회사 충전금 : " + Integer.toString( m_AppMgr.m_CallMoney ) + "원" );
	}

	private void initData(){
		if( m_AppMgr != null ){
		}
	}
	
	@Override
	protected void onResume() {
		// Registering in onResume and unregistering in onPause means changes are applied only
		// while this screen is in the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}
	
	//--------------------------------------------------------------------------------
	// 사용자가 변경한 설정값을 반영하고 저장한다.
	//--------------------------------------------------------------------------------
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// The value is stored as a string, so it is parsed with Integer.valueOf; "18" is used when
		// none is stored, and text that is not a number throws NumberFormatException.
		if( key.equals( getString( R.string.key_order_text_size) ) ){
			String defaultValue = "18";
			String value = sharedPreferences.getString(key, defaultValue);
			
			//------------------------------------------
			// 값 설정하기
			int nTextSize = Integer.valueOf( value );
			m_AppMgr.m_nOrderTextSize = nTextSize;
			// Each change writes the updated QAppMgr fields back straight away through
			// setSharedData.
			m_AppMgr.setSharedData( this );
			
		}else if( key.equals( getString( R.string.key_order_cnt) ) ){	
			// When no count is stored, "100" is used, and it is parsed the same way as the text
			// size.
			String defaultValue = "100";
			String value = sharedPreferences.getString(key, defaultValue);
			
			int nCnt = Integer.valueOf(value);
			m_AppMgr.m_nOrderViewCnt = nCnt;
			m_AppMgr.setSharedData(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		// Each view id opens the same dialog activity as the matching preference click in
		// onCreate.
		if( _id == R.id.config_order_col ){
			Intent intent = new Intent(this, DlgOrderSet.class);
			startActivity(intent);
		}else if( _id == R.id.config_rider_coin ){
			Intent intent = new Intent(this, DlgRiderCoin.class);
			startActivity(intent);
		}
	}

}
