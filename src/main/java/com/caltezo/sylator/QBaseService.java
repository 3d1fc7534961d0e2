/*
 * Runs as a started background service that, on creation, takes a screen-bright wake lock, sets up
 * a QSoundMgr for playing sounds by index, and creates the QAppMgr instance with this service as
 * its context. Start() takes the wake lock again and Stop() releases it and drops the object, so
 * the next Start() builds a new one. onDestroy releases the sound manager, the Wi‑Fi lock and the
 * wake lock, whichever of these exist. The class is also a LocationListener: its callbacks log
 * events and pass GPS fixes on to setLocation, while network-provider fixes are dropped.
 */
package com.caltezo.sylator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.caltezo.manager.QAppMgr;
import com.caltezo.sound.QSoundMgr;

public class QBaseService extends Service implements LocationListener {

	final private String TAG_SERVICE = "SQBaseService";
	
	//========================================
	// 
	//----------------------------------------
	// wifi 유지
	//  - AndroidManifest.xml 파일에 
	//    <uses-permission android:name="android.permission.WAKE_LOCK" />
	//    추가
	private WifiManager.WifiLock m_wifiLock = null;
		
	//----------------------------------------
	// cpu 깨어 놓기
	//  - AndroidManifest.xml 파일에
	//    <uses-permission android:name="android.permission.WAKE_LOCK"/>
	//    추가
	private PowerManager.WakeLock m_wakeLock = null;

	//----------------------------------------
	// GPS 사용
	private LocationManager m_locationGPS = null;
	
	//----------------------------------------
	// 사운드
	private QSoundMgr m_Sound = null;
	
	//========================================
	//
	//----------------------------------------
	// 바인딩 
	@Override
	public IBinder onBind(Intent intent) {
		// onBind returns null, so clients cannot bind to this service; it can only be started.
		Log( "onBind()" , "Service!!" );
        return null;
	}
	
	//----------------------------------------
	// 서비스 생성
	@Override
	public void onCreate() {
		Log( "onCreate()" ,  "Service!!" );
		
		//////////////////////////////////
		// cpu 깨어 놓기
		setPowerManager();
		setSoundManager();
		// The instance returned here is not kept in a field; the call is made for its effect of
		// creating QAppMgr with this context.
		QAppMgr.getInstance(this);
		
		super.onCreate();		
		
	}
	
	//----------------------------------------
	// 서비스 시작
	@Override
	public void onStart( Intent intent , int startId ){
		Log( "onStart()" , "Service!!" );
		
		super.onStart(intent, startId);
	}
	
	
	
	//----------------------------------------
	// 사운드 사용하기
	private void setSoundManager(){
		// The null check keeps one QSoundMgr per service, so calling this again does not build a
		// second one.
		if( m_Sound == null ){
			m_Sound = new QSoundMgr();
			m_Sound.init( this.getApplication() );
		}
	}
	
	public void SoundPlay( int nIdx ){
		// Calls that arrive before onCreate has built the sound manager are ignored.
		if( m_Sound != null ){
			m_Sound.play( nIdx );
		}
	}
	
	//----------------------------------------
	// Wifi 사용하기
	private void setWifiManager(){
		if( m_wifiLock == null ){
			WifiManager wifiMgr = (WifiManager)getSystemService( Context.WIFI_SERVICE );
			m_wifiLock = wifiMgr.createWifiLock("wifilock");
			
			// The lock counts references, so each acquire needs its own release; the null check
			// means it is acquired once, and onDestroy releases it once and clears the field.
			m_wifiLock.setReferenceCounted(true);
			m_wifiLock.acquire();
		}
	}
	
	//----------------------------------------
	// 파워 유지를 위해서
	private void setPowerManager(){
		// The lock object is created only once, but acquire runs on every call, including each
		// Start(). The lock is not reference counted, so the one release in Stop() or onDestroy
		// frees it however often it was acquired.
		if( m_wakeLock == null ){
			PowerManager powerMgr = (PowerManager)getSystemService( Context.POWER_SERVICE );
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness as well as the CPU.
			m_wakeLock = powerMgr.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK , "wakeup_tag");
			m_wakeLock.setReferenceCounted(false);
		}
		m_wakeLock.acquire();
	}
	
	//----------------------------------------
	// 현재 자신의 위치를 알기 위해서
	//	* LocationListener
	private void setLocationManager(){
		//----------------------------------------
		// GPS 사용
		m_locationGPS = (LocationManager)getSystemService( Context.LOCATION_SERVICE );
		// Updates come no more often than every 10000 ms and only after 10 m of movement, and they
		// are delivered to this object's LocationListener methods.
		m_locationGPS.requestLocationUpdates( LocationManager.GPS_PROVIDER  , 10000 , 10.0f , this );
		
		//----------------------------------------
		// GPS 조건 검색
		Criteria criteria = new Criteria();
		// The criteria ask for fine accuracy at low power, with no altitude, bearing or speed
		// needed, and cost allowed; they are tested only against the GPS provider.
		criteria.setAccuracy( Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement( Criteria.POWER_LOW);
		criteria.setAltitudeRequired( false );
		criteria.setBearingRequired( false );
		criteria.setSpeedRequired( false );
		criteria.setCostAllowed( true );
		
		if( m_locationGPS.getProvider( LocationManager.GPS_PROVIDER  ).meetsCriteria( criteria ) == true ){
		}	
	}
	
	//----------------------------------------
	// 현재 자신의 위치를 설정하는 자리 (현재 동작 없음)
	private void setLocation( Location _loc ){
	}
	
	//----------------------------------------
	// ** LocationListener
	@Override
	public void onLocationChanged(Location location) {
		Log( "onLocationChanged()" , "Location!!!" );
		
		// Fixes from the network provider return here, so only fixes from other providers, such as
		// the GPS updates requested above, reach setLocation.
		if( location.getProvider().equals( LocationManager.NETWORK_PROVIDER )){
			return;
		}

		
		setLocation( location );
	}
	
	//----------------------------------------
	// ** LocationListener
	@Override
	public void onProviderDisabled(String provider) {
		Log( "onProviderDisabled()", "provider : "+provider );
		if( provider.equals(LocationManager.GPS_PROVIDER)){
			
		}
		if( provider.equals( LocationManager.NETWORK_PROVIDER )){
			
		}
		
	}
	
	//----------------------------------------
	// ** LocationListener
	@Override
	public void onProviderEnabled(String provider) {
		Log( "onProviderEnabled()" , "provider : "+provider );
		
		if( provider.equals( LocationManager.GPS_PROVIDER )){
			
		}
		if( provider.equals( LocationManager.NETWORK_PROVIDER )){
			
		}
		
	}
	
	//----------------------------------------
	// ** LocationListener
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log( "onStatusChanged()" , "provider : "+provider+", status : "+String.valueOf(status) );
		
	}

	//========================================
	//
	//----------------------------------------
	// 서비스 종료
	@Override
	public void onDestroy() {
		Log( "onDestroy()" , "Service!!" );
		
		//############################################
		// 소리 객체 해제
		if( m_Sound != null )
			m_Sound.release();
		
		//############################################
		// 객체 해제
		if( m_wifiLock != null ){
			// The field is nulled after release so that a second pass cannot release the same lock
			// again.
			m_wifiLock.release();
			m_wifiLock = null;
		}
		
		if( m_wakeLock != null ){
			// Stop() may already have released and cleared the lock, in which case this block is
			// skipped.
			m_wakeLock.release();
			m_wakeLock = null;
		}
		
		super.onDestroy();	
	}
	
	//----------------------------------------
	// 로그 찍기
	public void Log( String _Fun ,String _LogMsg ){
		// Writes at info level under the service tag as "function :: message", for example
		// "onCreate() :: Service!!".
		Log.i(  TAG_SERVICE ,_Fun + " :: " + _LogMsg );
	}
	
	//----------------------------------------
	// 시작하기
	public void Start(){
		// If Stop() has cleared the lock, setPowerManager creates a new one before acquiring it.
		setPowerManager();
		
	}
	
	//----------------------------------------
	// 종료하기
	public void Stop(){
		// Clearing the field makes the next Start() or onCreate build a fresh lock object.
		if( m_wakeLock != null ){
			m_wakeLock.release();
			m_wakeLock = null;
		}
	}
	
}
