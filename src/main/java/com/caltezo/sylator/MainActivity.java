/*
 * Drives the app's main dispatch screen. It has an order list panel, an order entry panel with
 * requester, start, destination, extra and signature tabs, and a settings entry. User actions call
 * the shared QAppMgr instance to send requests. Replies come back as Messages on m_hRecvEvent, and
 * search dialogs report the user's pick through m_hIntantEvent after SetHandle has pointed the
 * manager at that handler. Form state lives mostly in static fields, which OrderSave packs into
 * one ObjOrder. A one-second handler loop refreshes the list on a chosen period, while m_bLoading
 * and m_bStop keep at most one list request in flight.
 */
package com.caltezo.sylator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.network.QNetworkPTC;
import com.caltezo.shared.DbOpenHelper;
import com.caltezo.sound.QSoundMgr;
import com.caltezo.usercontrol.QUserAlert;
import com.caltezo.usercontrol.QUserToast;
import com.sylator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Hosts all three top panels in one layout and switches between them by visibility. It is also the
 * single click listener for nearly every button and the item-click listener for the order list, so
 * onClick and onItemClick are the main entry points for user input.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "MainActivity";
	//view
	View ListView,RegView,SetView,CuView,StartView,DestView,EtcView,SignView;	
	Button btCidList,btRiderDetect;
	Button btFindOrder,btFindOrderList,btAccept, btAcceptWait,btAcceptEdit,btAcceptCancel,btInit,btCInit,btSInit,btDInit,btClose,btFindRider,btFindRemark;
	Button btCFindName,btCfindDong,btCInfoReg,btSFindName,btSFindDong,btDFindName,btDFindDong;
	Button btCuCome;
	
	EditText edtFindSDong,edtFindDDong,edtFindName,edtFindRName;
	EditText CCName,CPlace,CDong,CCuName,CTel,CTel2,CMemo,CAddr,CAddr2;
	EditText SCName,SPlace,SDong,SCuName,STel,STel2,SAddr;
	EditText DCName,DPlace,DDong,DCuName,DTel,DTel2,DAddr;
	TextView tvSDate,tvEDate;
	EditText edRiderFind,edRemark,edCost,edCostTac,edCostAdd,edCostSum,edCostCu;
	ImageButton btCuTelCall1,btCuTelCall2,btStartTelCall1,btStartTelCall2,btDestTelCall1,btDestTelCall2;
	
	ImageButton btCuVoiceFind,btCuVoiceDong,btStartVoiceFind,btStartVoiceDong,btDestVoiceFind,btDestVoiceDong;
	Spinner auto_combo,extra_combo,Company_combo,share_combo;  
	ToggleButton shuttle_combo,btCostType0,btCostType1,btCostType2,btCostType3,btCostType4,btCostType5;
	ToggleButton btCarTypeAuto,btCarTypeDama,btCarTypeLabo,btCarTypeBan,btCarTypeTrain,btCarTypeTruck;
	ToggleButton btEtcFast,btEtcComTo,btEtcOutSide,btEtcFeeNull,btEtcByway;
	CheckBox ckFindRider,ckReserve,ckAutoShare;
	ImageView goListView;
	ImageView goRegView;
	ImageView goSetView;
	ImageView goCuView;
	ImageView goStartView;
	ImageView goDestView;
	ImageView goEtcView;
	ImageView goSignView;
	Button btEtcRInfo;
	Button btEtcDate,btEtcTime;
	ToggleButton btAll;
	/**
	 * Sized from bViewState so that toggle i always mirrors filter flag i. With eight flags this
	 * gives eight toggles, one per order state from 0 to 7.
	 */
	ToggleButton[] btState=new ToggleButton[MainActivity.bViewState.length];
	/**
	 * onCreate fills slots 0 to 6 and DrawOrderList writes the same seven. Slot 0 holds the total
	 * and slots 1 to 6 hold the per-bucket counts from m_stateCnt.
	 */
	TextView[] tvOrderCnt = new TextView[8];
	private TextView stDate;
	
    LinearLayout m_Llayout;
    ListView m_ListView;
    ListItemAdapter m_ListAdapter;
	
    private static boolean m_bUpdateColumn = false;
    private static boolean m_bSearchType = true;
    
	static final int REPORT_COLUMN_COUNT = 29;
	
	static final String[] m_ArColumn = {"접수회사", "상태", "날짜", "접수", "긴급", "차종", "주문고객", "주문부서", "주문담당자",
	    		"전화번호", "출발고객", "출발부서", "출발담당자", "출발동", "도착동", "도착고객", "도착부서", "공유",
	    		"지불", "요금합계", "택송요금", "할증", "기사", "접수자", "배차", "진행", "픽업", "완료", "경유", "운송방법"};

	/**
	 * Row background colours indexed directly by order state in ListItemAdapter.getView. Nine
	 * entries cover states 0 to 8, so a state of 3 paints the row with the fourth colour.
	 */
	public static String[] m_RecordColor = new String[]{"#ffffff", "#d1e5fc", "#fff2ae", "#d9e2c7", "#ffd4d6",
		 "#e0c9ff", "#bbe8db", "#f5dfb4", "#f5d3e8"};	// 상태별

	/**
	 * Per-bucket order counts rebuilt on every OrderRefresh. The final modifier fixes only the
	 * array reference; its elements are zeroed and incremented in place. Bucket 3 gathers states
	 * 3, 4 and 5, bucket 4 is state 6, bucket 5 is state 7, and states 0 to 2 use their own index.
	 */
	public final static int[] m_stateCnt = {0,0,0,0,0,0,0};
	/**
	 * Visibility filter per order state, indexed by state. A row is listed only when its state's
	 * flag is true. The flags are copied from btState in several places, and the whole array is
	 * replaced when saved state is restored.
	 */
	public static boolean[] bViewState = {true,true,true,true,true,true,true,true};
	public static boolean bViewAll = true;
	
	
	/**
	 * The s fields are the list search start date, the e fields the search end date, and the m
	 * fields the reservation date and time. Months are zero-based, as in Calendar, so every
	 * display or packed date adds one.
	 */
	static int eYear,eMonth,eDay,sYear,sMonth,sDay,mYear,mMonth,mDay,mHour,mMin;
	/**
	 * The timer's auto refresh and GetOrderList both act only while this is 0. StartConfig sets 3
	 * and onStart returns it to 0, which pauses list polling while the settings screen is open.
	 */
	static int m_nView = 0;	//0-List,1-Reg,3-Config
	/**
	 * Static, so it outlives a recreated activity instance. While it is false, onCreate runs the
	 * one-time LoadData, and initListView skips its own request.
	 */
	static boolean bInit = false;
	/**
	 * Company chosen in the company spinner and sent with each list request. It is separate from
	 * m_AppMgr.m_CoID, which only has to be positive for GetOrderList to send anything.
	 */
	static int m_CoID = 0;
	static int m_UserID = 0;
	/**
	 * Which side a customer or dong search fills when its result comes back: 0 is the requester, 1
	 * the start and 2 the destination. The handlers of the search results branch on these values.
	 */
	static int m_nCFindType = 0;
	static int m_nDongType = 0;
	/**
	 * State written into the saved order. InitData resets it to 2. The register button picks 1, 3
	 * or 2, the wait button 0 and the cancel button 7, while editing keeps whatever value the
	 * clicked order had.
	 */
	static int m_nState = 2;
	/**
	 * Server ids for the requester, start and destination customers. 0 means none is selected, and
	 * OrderSave refuses to send an order while the requester id is 0.
	 */
	static int m_CustomerID = 0;
	static int m_SCustomerID = 0;
	static int m_DCustomerID = 0;
	static int m_CDongCode = 0;
	static int m_SDongCode = 0;
	static int m_DDongCode = 0;
	static int m_OrderID = 0;
	static int m_RiderID = 0;
	/**
	 * Position in the auto refresh spinner; 0 turns polling off. SetAutoTimer turns it into the
	 * period m_nSec in seconds, and manual searches only send a request while this is 0.
	 */
	static int m_nAutoType = 0;
	/**
	 * Payment code stored in the order. Buttons give 0, 1, 2, 3 and 10, and the card dialog gives
	 * 5, 8 or 9. Customer lookups can also map a stored pay type into this set.
	 */
	static int m_nCostType = 0;
	static int m_nCostPlus = 0;
	static int m_nCarType = 0;
	static int m_nTruckType = 0;
	static int m_nCostTac = 0;
	static int m_nCost = 0;
	/**
	 * 1 while the shuttle toggle is on, 0 otherwise. It is stored in the order's m_bTwo byte.
	 */
	static int m_nTwo = 0;
	/**
	 * Server share code, not the spinner position. Positions 1, 2 and 3 become 2, 5 and 1, and any
	 * other position becomes 0.
	 */
	static int m_nShare = 0;
	/**
	 * Map coordinates for the requester (C), start (S) and destination (D). They are copied from
	 * customer or dong search results and sent unchanged in the order.
	 */
	static int CXPos = 0;
	static int CYPos = 0;
	static int SXPos = 0;
	static int SYPos = 0;
	static int DXPos = 0;
	static int DYPos = 0;
	static boolean m_bFast   = false;
	static boolean m_bComeTo = false;
	static boolean m_bOutSide= false;
	static boolean m_bFeeNull= false;
	static boolean m_bByway= false;
	static boolean m_bReserve = false;
	/**
	 * m_nSec is the refresh period. m_nCurSec counts idle seconds since the last request.
	 * m_nLoadingSec counts seconds spent waiting for a reply, and the timer uses it to give up
	 * after 80 ticks.
	 */
	static int m_nSec = 0;
	static int m_nCurSec = 0;
	static int m_nLoadingSec = 0;
	
    /**
     * Ids passed to showDialog and resolved by onCreateDialog into the matching date or time
     * picker.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    static final int SDATE_DIALOG_ID = 3;
    static final int EDATE_DIALOG_ID = 4;
	
	public QAppMgr m_AppMgr = null;
    private PowerManager.WakeLock m_wakeLock = null;
    
	/**
	 * Blocks GetOrderList while true. GetOrderList sets it after sending a request, and the
	 * CMD_ORDERS reply clears it. onPause and onSaveInstanceState set it, and the resume-side
	 * callbacks clear it again.
	 */
	Boolean m_bStop = true;
	/**
	 * True from the moment a list or startup load is sent until a reply or the 80-second timeout
	 * closes the loading dialog. While it is true, GetOrderList and SetAutoTimer send nothing.
	 */
	Boolean m_bLoading = false;
    /**
     * Loading dialog task. An AsyncTask instance can run only once, so every path that closes it
     * also sets this field to null, and the next request builds a new one.
     */
    DataLoding m_DlgLoding;
    
	ListItemAdapter m_TTSAdapter;
	
	/**
	 * Speech recognition candidates and the id of the microphone button that started recognition.
	 * They are kept in fields because the result dialog's click callback runs later and needs
	 * both.
	 */
	static ArrayList<String> m_Matches;
	static int m_nSelVoice;
	
	//화면 이벤트 처리
	public Handler m_hViewEvent = new Handler() {
		// Shows UI events raised by the network layer. msg.what chooses toast, alert, network
		// error, notice or list rebuild, and msg.obj carries the text. An alert carries a
		// two-element title and message array, and an error carries a QNetworkPTC.ERROR value.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case QPTCMgr.VIEW_EVENT_TOAST:
				QUserToast.showToast(m_AppMgr.m_Activity, msg.obj.toString());
				break;
			case QPTCMgr.VIEW_EVENT_ALERT:
			{
				DialogInterface.OnClickListener listener = null;
				// The EXIT option makes the OK button trigger the app exit path, which starts the
				// update download and stops the service.
				if(msg.arg1 == QPTCMgr.ALERT_OPTION.EXIT.ordinal()) {
					listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onEventReceiver(QPTCMgr.SCREEN_MODE.APP_EXIT);
						}
					};
				}else if(msg.arg1 == QPTCMgr.ALERT_OPTION.RIDER_INFO.ordinal()) {
					listener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The first confirmation sends the screen to the rider report when the
							// user is not attending, or to the order list otherwise. After that
							// the check flag is set, so later clicks do nothing.
							if(!m_AppMgr.m_bAttend && !m_AppMgr.m_bRiderInfoChk)
								onEventReceiver(QPTCMgr.SCREEN_MODE.RIDER_REPORT);
							else if(!m_AppMgr.m_bRiderInfoChk)
								onEventReceiver(QPTCMgr.SCREEN_MODE.ORDER_LIST);
							m_AppMgr.m_bRiderInfoChk = true;
						}
					};
				}
				String[] sendObj = (String[])msg.obj;
				QUserAlert.showAlert(m_AppMgr.m_Activity, sendObj[0], sendObj[1], listener);
				break;
			}
			case QPTCMgr.VIEW_EVENT_ERROR:
			{
				// Every network error dialog ends the app on OK: first the exit path, then
				// finishing this activity.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onEventReceiver(QPTCMgr.SCREEN_MODE.APP_EXIT);
						finish();
					}
				};
				QNetworkPTC.ERROR err = (QNetworkPTC.ERROR)msg.obj;
				int errTitleResId;
				int errMsgResId;
				// Maps each known error kind to a title and message string resource. Any other
				// kind falls back to the default pair, so a new enum value still gets a dialog.
				switch(err) {
				case CONNECT_SOCKET:
					errTitleResId = R.string.neterr_connect_title;
					errMsgResId = R.string.neterr_connect_msg;
					break;
				case NOT_HADE:
					errTitleResId = R.string.neterr_not_hade_title;
					errMsgResId = R.string.neterr_not_hade_msg;
					break;
				case SEND_SOCKETERROR:
					errTitleResId = R.string.neterr_sned_title;
					errMsgResId = R.string.neterr_send_msg;
					break;
				default:
					errTitleResId = R.string.neterr_default_title;
					errMsgResId = R.string.neterr_default_msg;
					break;
				}
				QUserAlert.showAlert(m_AppMgr.m_Activity, errTitleResId, errMsgResId, listener);
				break;
			}
			case QPTCMgr.VIEW_EVENT_NOTICE:
			{
				String[] NoticeMsg = (String[])msg.obj;
				// Only a two-element title and message notice is shown, with a sound. Other
				// lengths are dropped without a dialog.
				if(NoticeMsg.length == 2) {
					onSoundPlay(QSoundMgr.SOUND_MSG);
					AlertDialog.Builder alert = new AlertDialog.Builder(m_AppMgr.m_Activity);
					alert.setTitle(NoticeMsg[0]);
					alert.setMessage(NoticeMsg[1]);
					alert.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					alert.setCancelable(false);
					alert.show();
				}
				break;
			}
			case QPTCMgr.VIEW_EVENT_LISTRENEW:
				// Rebuilds the header row from the current column list and then switches to the
				// list panel, which in manual refresh mode also requests a fresh list.
				initColumn();
				initListView();
				break;
			}
		}
	};
	
	//수신 이벤트 처리
	public Handler m_hRecvEvent = new Handler() {
		// Routes server replies by command code to the onRecv* methods. Order replies redraw the
		// list, and search replies open the matching picker activity. The CMD_ORDERS and
		// CMD_GET_ALL_RIDER cases also close the loading dialog and reset the loading flags.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case QPTCMgr.CMD_SUCCESS:
				onRecvSuccess(msg);
				break;
			case QPTCMgr.CMD_N_DETAIL:
				onRecvNoticeDetail(msg);
				break;
			case QPTCMgr.CMD_ORDERS:
				// Draws the received orders first, then clears m_bStop and closes the loading
				// dialog. Without this, GetOrderList would stay blocked and the timer would treat
				// the request as timed out after 80 seconds.
				onRecvOrderS(msg);
				m_bStop = false;
				if(m_DlgLoding != null) {
					m_DlgLoding.onClose();
					m_DlgLoding = null;
					m_bLoading = false;
				}
				break;
			case QPTCMgr.CMD_PICKUPS:
				onRecvPickUpS(msg);
				break;
			case QPTCMgr.CMD_DONES:
				onRecvDoneS(msg);
				break;
			case QPTCMgr.CMD_NOTICES:
				onRecvNoticeS(msg);
				break;
			case QPTCMgr.CMD_ORDER:
				onRecvOrder(msg);
				break;
			case QPTCMgr.CMD_ORDERPRI:
				onRecvOrderPri(msg);
				break;
			case QPTCMgr.CMD_ALIVE:
				onRecvAlive(msg);
				break;
			case QPTCMgr.CMD_REPORT:
				onRecvReport(msg);
				break;
			case QPTCMgr.CMD_COMPANY_LIST:
				onRecvCompanyList(msg);
				break;
			case QPTCMgr.CMD_ORDERDEL:
				onRecvOrderDel(msg);
				break;
			case QPTCMgr.CMD_ORDERFAIL:
				onRecvOrderFail(msg);
				break;
			case QPTCMgr.CMD_ORDERCANCEL:
				onRecvOrderCancel(msg);
				break;
			case QPTCMgr.CMD_CONSIGN_GET:
				onRecvConSignGet(msg);
				break;
			case QPTCMgr.CMD_CONSIGN_ADD:
				onRecvConSignAdd(msg);
				break;
			case QPTCMgr.CMD_FIND_CUNAME:
				onRecvCuFind(msg);
				break;
			case QPTCMgr.CMD_FIND_DONG:
				onRecvDong(msg);
				break;
			case QPTCMgr.CMD_FIND_RIDER:
				onRecvRiderInfo(msg);
				break;
			case QPTCMgr.CMD_ORDER_SAVE:
				onRecvOrderSave(msg);
				break;
			case QPTCMgr.CMD_CUSTOMER_SAVE:
				onRecvCustomer(msg);
				break;
			case QPTCMgr.CMD_FIND_CUSTOMER:
				onRecvFindCustomer(msg);
				break;
			case QPTCMgr.CMD_FIND_REMARK:
				onRecvRemarkInfo(msg);
				break;
			case QPTCMgr.CMD_GET_SIGN:
				onRecvSign(msg);
				break;
			case QPTCMgr.CMD_GET_ALL_RIDER:
				// This reply closes the startup loading dialog and starts the one-second timer
				// loop, which then reschedules itself forever. m_DlgLoding must not be null at
				// this point.
				m_DlgLoding.onClose();
				m_DlgLoding = null;
				m_bLoading = false;
				m_MainTimerHandler.sendEmptyMessageDelayed(0, 1000);
				break;
			case QPTCMgr.CMD_MONEY_INFO:
				// The money info reply requested by initSetView is what actually opens the
				// settings screen.
				StartConfig();
				break;
			case QPTCMgr.CMD_RIDER_POS:
				onRecvRiderPos(msg);
				break;
			}
		}
	};
	
	//검색 화면 결과 처리
	public Handler m_hIntantEvent = new Handler() {
		// Receives the row a search dialog picked and dispatches on the search kind to fill the
		// form. msg.arg2 is the index into the matching list in m_AppMgr.m_Data.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case QPTCMgr.CMD_FIND_CUNAME:
				onActivityCuName(msg);
				break;
			case QPTCMgr.CMD_FIND_DONG:
				onActivityDong(msg);
				break;
			case QPTCMgr.CMD_FIND_RIDER:
				onActivityRider(msg);
				break;
			case QPTCMgr.CMD_FIND_CIDLIST:
				onActivityCidInfo(msg);
				break;
			case QPTCMgr.CMD_FIND_REMARK:
				onActivityRemark(msg);
				break;
			}
		}
	};
	
	//1초 주기 타이머 - 자동 조회 및 로딩 시간 초과 처리
	Handler m_MainTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("Yegi_tag", "AutoType:" + m_nAutoType + ", Sec:" + m_nCurSec + ", bStop:" + m_bStop.toString()
					+ ", View:" + m_nView + ",LoadingSec:" + m_nLoadingSec);
			if(m_nView == 0) {
				// Idle seconds count only while no request is pending, and every idle tick resets
				// the loading counter.
				if(!m_bLoading) {
					m_nCurSec++;
					m_nLoadingSec = 0;
				}else {
					m_nLoadingSec++;
					// After 80 ticks of waiting with no reply (80 % 80 == 0), the load is
					// abandoned: the dialog closes, both flags clear so a new request can go out,
					// and the connection is rebuilt.
					if(m_nLoadingSec % 80 == 0) {
						m_nLoadingSec = 0;
						if(m_DlgLoding != null) {
							m_DlgLoding.onClose();
							m_DlgLoding = null;
						}
						m_bLoading = false;
						m_bStop = false;
						QUserToast.showToast(m_AppMgr.m_Activity, "데이터 로딩에 실패 했습니다.");
						m_AppMgr.disConnect();
						m_AppMgr.doReConnect();
					}
				}
				// Fires when the idle count reaches a multiple of the period. For example, auto
				// type 3 gives m_nSec 30, so a request goes out at tick 30. GetOrderList then
				// resets the count to 0, so the next one comes 30 idle ticks after the reply.
				if(m_nAutoType > 0 && m_nCurSec % m_nSec == 0 && m_nSec > 0) {
					GetOrderList();
					ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
					List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
					for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
						// If the app's process is reported as background, it disconnects and sets
						// m_bStop so that later ticks send no requests until a lifecycle callback
						// clears the flag.
						if(runningAppProcessInfo.processName.equalsIgnoreCase("com.sylator")
								&& runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
							m_AppMgr.disConnect();
							m_bStop = true;
						}
					}
				}
			}
			m_MainTimerHandler.sendEmptyMessageDelayed(0, 1000);
		}
	};
	
	/**
	 * Restores list settings and the selected company from the bundle that onSaveInstanceState
	 * wrote under the same key, then reconnects and re-enables requests. bInit is cleared here, so
	 * it reads false until the next onCreate completes.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null){
			Bundle bundle = savedInstanceState.getBundle("Yegi_data");
			
			m_AppMgr.m_nOrderViewCnt = bundle.getInt("View_Cnt");
			m_AppMgr.m_nOrderTextSize = bundle.getInt("Text_Size");
			m_CoID = bundle.getInt("Sel_CoID");
			m_nSec = bundle.getInt("Time_Sec");
			m_nCurSec = bundle.getInt("Time_CurSec");
			m_AppMgr.m_CoID = bundle.getLong("CoID");
			bViewState = bundle.getBooleanArray("Check_State");
			// Moves the company spinner to the entry whose id equals the restored m_CoID. If the
			// company list is empty, nothing is selected.
			if(m_AppMgr.m_CoID > 0)
			{
				int CoID = 0;
				for(int i = 0;i < m_AppMgr.m_Data.ListCompany.size();i ++){
					CoID = m_AppMgr.m_Data.ListCompany.elementAt(i).m_CoID;
					if(CoID == m_CoID){
						
						Company_combo.setSelection(i);
					}
					
				}
			}
			bInit = false;
			m_AppMgr.doConnect();
			Log.d("Yegi_tag","onSaveInstanceState()");
			m_bStop = false;
			
		}
		
	}
	/**
	 * Saves the list display settings, the filter flags, the timer counters and both company ids
	 * into one nested bundle. It also sets m_bStop so no request starts while the activity is
	 * going away, and releases the wake lock if held.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = new Bundle();
		bundle.putInt("View_Cnt",m_AppMgr.m_nOrderViewCnt);
		bundle.putInt("Text_Size",m_AppMgr.m_nOrderTextSize);
		bundle.putInt("Sel_CoID",m_CoID);
		bundle.putBooleanArray("Check_State",bViewState);
		bundle.putInt("Time_Sec",m_nSec);
		bundle.putInt("Time_CurSec",m_nCurSec);
		bundle.putLong("CoID", m_AppMgr.m_CoID);
		outState.putBundle("Yegi_data",bundle);
		
		Log.d("Yegi_tag","onSaveInstanceState()");	
		m_bStop = true;
		 
		if (this.m_wakeLock.isHeld()) {
			this.m_wakeLock.release();
		}
		
	}
	
	//백 버튼이 눌렸는지 감지하는 메소드 - 종료창 출력
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event ){
		// Back always opens a confirmation. Yes moves the task to the background and then starts
		// ProcessKill; No only closes the dialog.
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			new AlertDialog.Builder(this)
			.setTitle("종료")
			.setMessage("프로그램이 종료됩니다.\n종료 하시겠습니까?")
			.setPositiveButton("예", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
					{
					MainActivity.this.moveTaskToBack(true);
					
					ProcessKill();
					}
				})
			.setNegativeButton("아니오", null)
			.show();
			break;
		}
		// Returning true for back consumes the key, so the default back handling never finishes
		// the activity. Other keys fall through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Re-registers this activity with the manager so handlers and toasts target the current
	 * instance, allows requests again, and redraws the list adapter.
	 */
	protected void onResume() {
		super.onResume();
		m_bStop = false;
		
		m_AppMgr.setActivity(this);
		if( m_ListAdapter != null) {
			if( this.m_AppMgr.m_Data.m_ArUserColumn2.size() != m_ListAdapter.getCount() ) {
				//오더리스트 컬럼 설정이 변경된경우
				initColumn();
			}
			m_ListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Blocks further list requests while the activity is not in the foreground.
	 */
	protected void onPause(){
		super.onPause();
		Log.d("Yegi_tag","onPause()");
		m_bStop = true;
	}
	
	/**
	 * Coming back from a stopped state reopens the connection and allows requests again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("Yegi_tag","onRestart()");
		m_bStop = false;
		m_AppMgr.doConnect();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("Yegi_tag","onStart()");
		// View 3 is set when the settings screen opened. Returning here resets it to 0 so the
		// timer loop resumes auto refresh.
		if(m_nView == 3)
		{
			m_nView = 0;
			
		}
		m_bStop = false;
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		Log.d("Yegi_tag","Main-onStop()");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (this.m_wakeLock.isHeld()) {
			this.m_wakeLock.release();
		}
		this.finish();
	}
	/**
	 * Startup order matters. The service, manager, loading dialog object, wake lock, saved column
	 * settings and shared data are all prepared and the connection is opened before the layout is
	 * inflated. Every widget lookup happens after setContentView, and bInit becomes true only at
	 * the end, so initListView skips its request during the first run.
	 */
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// Starts the app's background service with an action intent limited to this package. The
		// exit path stops the same intent.
		startService(new Intent("android.intent.action.CALTEZO_SERVICE").setPackage(getPackageName()));
		
		this.m_AppMgr = QAppMgr.getInstance(this);
		// Only builds the dialog task. It is executed later in LoadData or GetOrderList, and
		// m_bLoading is already true here so no list request starts before the first load
		// finishes.
		if (m_DlgLoding == null) {
			m_DlgLoding = new DataLoding();
			m_bLoading = true;
		}
		
		// Created once per instance with a screen-bright level. The lifecycle methods release it
		// only if it is held.
		if (this.m_wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			this.m_wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"wakeup_tag");
		}
		
		// Must run before the adapter and header are built, because both read the column lists
		// this fills.
		LoadDB();
		
		initGetData();
		m_bStop = false;
		m_AppMgr.doConnect();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//메인 메뉴
		goListView = (ImageView)findViewById(R.id.goListView_btn);
        goRegView = (ImageView)findViewById(R.id.goRegView_btn);
        goSetView = (ImageView)findViewById(R.id.goSetView_btn);
        
        // Swaps the pressed and normal images. Returning false lets the touch continue, so the
        // same tap still reaches onClick.
        goSetView.setOnTouchListener(new View.OnTouchListener(){

        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		if (event.getAction() == MotionEvent.ACTION_DOWN) {
        			goSetView.setImageResource(R.drawable.set_btn_over);
        		}                          

        		if (event.getAction() == MotionEvent.ACTION_UP) {
        			goSetView.setImageResource(R.drawable.set_btn_open);  
        		}
        		
        		
        		return false;	
        	}
        });
        
        ListView = findViewById(R.id.poiListXml);
    	RegView = findViewById(R.id.poiRegXml);
        SetView = findViewById(R.id.poiSetXml);
        
        
        btCidList = (Button)findViewById(R.id.main_CID_btn);
        btRiderDetect = (Button)findViewById(R.id.main_RiderDetect_btn);
        
        btFindOrder = (Button)findViewById(R.id.list_order_find_btn);
        btFindOrderList = (Button)findViewById(R.id.list_search_btn);
        edtFindName = (EditText)findViewById(R.id.list_cuname_edt);
        edtFindRName = (EditText)findViewById(R.id.list_rider_edt);
        edtFindSDong = (EditText)findViewById(R.id.list_smemo_edt);
        edtFindDDong = (EditText)findViewById(R.id.list_dmemo_edt);
        // The count labels are indexed 0 for the total and 1 to 6 for the buckets. DrawOrderList
        // fills them in the same order.
        tvOrderCnt[0] = (TextView)findViewById(R.id.list_stateallcnt_tv);
        tvOrderCnt[1] = (TextView)findViewById(R.id.list_state0cnt_tv);
        tvOrderCnt[2] = (TextView)findViewById(R.id.list_state1cnt_tv);
        tvOrderCnt[3] = (TextView)findViewById(R.id.list_state2cnt_tv);
        tvOrderCnt[4] = (TextView)findViewById(R.id.list_state4cnt_tv);
        tvOrderCnt[5] = (TextView)findViewById(R.id.list_state6cnt_tv);
        tvOrderCnt[6] = (TextView)findViewById(R.id.list_state7cnt_tv);
        tvSDate = (TextView)findViewById(R.id.list_sdate_tv);
        tvEDate = (TextView)findViewById(R.id.list_edate_tv);
        
        btFindOrder.setFocusable(true);
        
        btAll = (ToggleButton)findViewById(R.id.list_all_btn);
        btState[0] = (ToggleButton)findViewById(R.id.list_state0_btn);
        btState[1] = (ToggleButton)findViewById(R.id.list_state1_btn);
        btState[2] = (ToggleButton)findViewById(R.id.list_state2_btn);
        btState[3] = (ToggleButton)findViewById(R.id.list_state3_btn);
        btState[4] = (ToggleButton)findViewById(R.id.list_state4_btn);
        btState[5] = (ToggleButton)findViewById(R.id.list_state5_btn);
        btState[6] = (ToggleButton)findViewById(R.id.list_state6_btn);
        btState[7] = (ToggleButton)findViewById(R.id.list_state7_btn);
        
        
        //서브메뉴
        goCuView = (ImageView)findViewById(R.id.goCuView_btn);
        goStartView = (ImageView)findViewById(R.id.goStartView_btn);
        goDestView = (ImageView)findViewById(R.id.goDestView_btn);
        goEtcView = (ImageView)findViewById(R.id.goEtcView_btn);
        goSignView = (ImageView)findViewById(R.id.goSignView_btn);
        
        goSignView.setOnTouchListener(new View.OnTouchListener(){
        	
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		if (event.getAction() == MotionEvent.ACTION_DOWN) {
        			goSignView.setImageResource(R.drawable.sign_btn_over);
        		}                          
        		
        		if (event.getAction() == MotionEvent.ACTION_UP) {
        			goSignView.setImageResource(R.drawable.sign_btn_open);  
        		}
        		
        		
        		return false;	
        	}
        });
       
        // cu view
        CCName=(EditText)findViewById(R.id.cu_name_edt);
        CPlace=(EditText)findViewById(R.id.cu_place_edt);
        CDong = (EditText)findViewById(R.id.cu_dong_edt);
        CCuName = (EditText)findViewById(R.id.cu_user_edt);
        CTel = (EditText)findViewById(R.id.cu_tel_edt);
        CTel2 = (EditText)findViewById(R.id.cu_tel2_edt);
        CMemo = (EditText)findViewById(R.id.cu_memo_edt);
        CAddr=(EditText)findViewById(R.id.cu_addr_edt);
        CAddr2=(EditText)findViewById(R.id.cu_addr2_edt);
   
        btCuTelCall1 = (ImageButton)findViewById(R.id.cu_tel1_btn);
        btCuTelCall2 = (ImageButton)findViewById(R.id.cu_tel2_btn);
        btCFindName = (Button)findViewById(R.id.cu_find_name_btn);
        btCfindDong = (Button)findViewById(R.id.cu_dong_search_btn);
        btCInfoReg = (Button)findViewById(R.id.cu_customer_reg_btn);
        btCuVoiceFind = (ImageButton)findViewById(R.id.cu_voicesearch_btn);
        btCuVoiceDong = (ImageButton)findViewById(R.id.cu_dongvoice_btn);
        auto_combo = (Spinner)findViewById(R.id.list_auto_combo);
        ArrayAdapter<CharSequence> auto_adapter;
        auto_adapter = ArrayAdapter.createFromResource(this, R.array.auto, R.layout.spinner_layout);
		auto_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		auto_combo.setAdapter(auto_adapter);
		
        Company_combo = (Spinner)findViewById(R.id.list_Company_combo);
        
        //출발지
        SCName=(EditText)findViewById(R.id.start_name_edt);
        SPlace=(EditText)findViewById(R.id.start_place_edt);
        SDong= (EditText)findViewById(R.id.start_dong_edt);
        SCuName = (EditText)findViewById(R.id.start_user_edt);
        STel = (EditText)findViewById(R.id.start_tel_edt);
        STel2 = (EditText)findViewById(R.id.start_tel2_edt);
        SAddr=(EditText)findViewById(R.id.start_addr_edt);
        btSFindName = (Button)findViewById(R.id.start_find_name_btn);
        btSFindDong = (Button)findViewById(R.id.start_find_dong_btn);
        
        btStartVoiceFind = (ImageButton)findViewById(R.id.start_voicesearch_btn);
        btStartVoiceDong = (ImageButton)findViewById(R.id.start_dongvoice_btn);
        
        btStartTelCall1 = (ImageButton)findViewById(R.id.start_tel1_btn);
        btStartTelCall2 = (ImageButton)findViewById(R.id.start_tel2_btn);
        
        //도착지
        DCName=(EditText)findViewById(R.id.dest_name_edt);
        DPlace=(EditText)findViewById(R.id.dest_place_edt);
        DDong = (EditText)findViewById(R.id.dest_dong_edt);
        DCuName = (EditText)findViewById(R.id.dest_user_edt);
        DTel = (EditText)findViewById(R.id.dest_tel_edt);
        DTel2 = (EditText)findViewById(R.id.dest_tel2_edt);
        DAddr=(EditText)findViewById(R.id.dest_addr_edt);
        btDFindName = (Button)findViewById(R.id.dest_find_name_btn);
        btDFindDong = (Button)findViewById(R.id.dest_find_dong_btn);
        btDestVoiceFind = (ImageButton)findViewById(R.id.dest_voicesearch_btn);
        btDestVoiceDong = (ImageButton)findViewById(R.id.dest_dongvoice_btn);
        btDestTelCall1 = (ImageButton)findViewById(R.id.dest_tel1_btn);
        btDestTelCall2 = (ImageButton)findViewById(R.id.dest_tel2_btn);
        

		//기타
        btCostType0 = (ToggleButton)findViewById(R.id.etc_costtype0_btn);
        btCostType1 = (ToggleButton)findViewById(R.id.etc_costtype1_btn);
        btCostType2 = (ToggleButton)findViewById(R.id.etc_costtype2_btn);
        btCostType3 = (ToggleButton)findViewById(R.id.etc_costtype3_btn);
        btCostType4 = (ToggleButton)findViewById(R.id.etc_costtype4_btn);
        btCostType5 = (ToggleButton)findViewById(R.id.etc_costtype5_btn);
        btFindRider = (Button)findViewById(R.id.etc_rider_find_btn);
        btFindRemark= (Button)findViewById(R.id.etc_remark_find_btn);
        
        btCarTypeAuto = (ToggleButton)findViewById(R.id.etc_cartype_auto_btn);
        btCarTypeDama = (ToggleButton)findViewById(R.id.etc_cartype_dama_btn);
        btCarTypeLabo = (ToggleButton)findViewById(R.id.etc_cartype_labo_btn);
        btCarTypeBan = (ToggleButton)findViewById(R.id.etc_cartype_ban_btn);
        btCarTypeTrain = (ToggleButton)findViewById(R.id.etc_cartype_train_btn);
        btCarTypeTruck = (ToggleButton)findViewById(R.id.etc_cartype_truck_btn);

        btEtcFast = (ToggleButton)findViewById(R.id.etc_fast_btn);
        btEtcComTo = (ToggleButton)findViewById(R.id.etc_comto_btn);
        btEtcOutSide= (ToggleButton)findViewById(R.id.etc_outside_btn);
        btEtcFeeNull= (ToggleButton)findViewById(R.id.etc_feenull_btn);
        btEtcByway= (ToggleButton)findViewById(R.id.etc_Byway_btn);
        
        ckFindRider= (CheckBox)findViewById(R.id.etc_rider_find_ck);
        ckReserve= (CheckBox)findViewById(R.id.etc_reserve_ck);
        ckAutoShare= (CheckBox)findViewById(R.id.etc_auto_share_ck);
        
        edRiderFind = (EditText)findViewById(R.id.start_rider_find_edt);
        edRemark = (EditText)findViewById(R.id.etc_remark_edt);
        edCost = (EditText)findViewById(R.id.etc_basic_cost_edt);
        edCost.setPrivateImeOptions("defaultInputmode=numberic;");
        edCostTac = (EditText)findViewById(R.id.etc_tac_cost_edt);
        edCostAdd = (EditText)findViewById(R.id.etc_add_cost_edt);
        edCostSum = (EditText)findViewById(R.id.etc_total_cost_edt);
        edCostCu = (EditText)findViewById(R.id.etc_total_cucost_edt);
        // The cost fields start at "0". OrderSave treats an empty field as 0 but parses any other
        // text with Integer.parseInt, which throws on text that is not a whole number.
        edCost.setText("0");
        edCostTac.setText("0");
        edCostAdd.setText("0");
        
        btEtcDate = (Button)findViewById(R.id.etc_reserve_date_btn);
        btEtcTime = (Button)findViewById(R.id.etc_reserve_time_btn);
        
        btEtcRInfo = (Button)findViewById(R.id.etc_rider_info_btn);
        
        stDate = (TextView)findViewById(R.id.etc_reserve_date_text);
        
        btAccept = (Button)findViewById(R.id.etc_reg_btn);
        btAcceptWait = (Button)findViewById(R.id.etc_wait_btn);
        btAcceptEdit = (Button)findViewById(R.id.etc_edit_btn);
        btAcceptCancel = (Button)findViewById(R.id.etc_cancel_btn);
        btInit = (Button)findViewById(R.id.etc_init_btn);
        btCInit = (Button)findViewById(R.id.cu_init_btn);
        btSInit = (Button)findViewById(R.id.start_init_btn);
        btDInit = (Button)findViewById(R.id.dest_init_btn);
        btClose = (Button)findViewById(R.id.etc_close_btn);
        
        CuView = findViewById(R.id.subCuXml);
        StartView = findViewById(R.id.subStartXml);
        DestView = findViewById(R.id.subDestXml);
        EtcView = findViewById(R.id.subEtcXml);
        SignView = findViewById(R.id.subSignXml);
        
        extra_combo = (Spinner)findViewById(R.id.etc_extra_combo);
        ArrayAdapter<CharSequence> extra_adapter;
        extra_adapter = ArrayAdapter.createFromResource(this, R.array.extra, R.layout.spinner_layout);
		extra_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		extra_combo.setAdapter(extra_adapter);
        
		shuttle_combo = (ToggleButton)findViewById(R.id.etc_shuttle_combo);
        
        share_combo = (Spinner)findViewById(R.id.etc_share_combo);
        ArrayAdapter<CharSequence> share_adapter;
        share_adapter = ArrayAdapter.createFromResource(this, R.array.share, R.layout.spinner_layout);
		share_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		share_combo.setAdapter(share_adapter);
		
		m_ListView = (ListView)findViewById(R.id.lv_items_order_list);
        m_ListAdapter = new ListItemAdapter(this, m_AppMgr);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setTextFilterEnabled(true);
        m_ListView.setOnItemClickListener(this);
        
		// 메인 리스트
		goListView.setOnClickListener(this);
		goRegView.setOnClickListener(this);
		goSetView.setOnClickListener(this);
		// cu
		goCuView.setOnClickListener(this);
		goStartView.setOnClickListener(this);
		goDestView.setOnClickListener(this);
		goEtcView.setOnClickListener(this);
		goSignView.setOnClickListener(this);
		// 메인 오더 리스트
		btCidList.setOnClickListener(this);
		btRiderDetect.setOnClickListener(this);
		tvSDate.setOnClickListener(this);
		tvEDate.setOnClickListener(this);
		
		// Leaving a search field clears it, so a name, rider or dong filter applies only while its
		// text is still there. OrderRefresh then falls back to the next non-empty field, or to no
		// filter.
		edtFindName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if( !hasFocus ){
					edtFindName.setText("");
				}
			}
		});
		edtFindRName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if( !hasFocus ){
					edtFindRName.setText("");
				}
			}
		});
		edtFindSDong.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if( !hasFocus ){
					edtFindSDong.setText("");
				}
			}
		});
		edtFindDDong.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if( !hasFocus ){
					edtFindDDong.setText("");
				}
			}
		});
		
		// All state toggles start checked to match the all-true defaults in bViewState, so the
		// first draw shows every state.
		btAll.setOnClickListener(this);
		btAll.setChecked(true);
		for( int i=0; i < btState.length; i++ ){
			btState[i].setOnClickListener(this);
			btState[i].setChecked(true);
		}
		btFindOrder.setOnClickListener(this);
		btFindOrderList.setOnClickListener(this);
		btCFindName.setOnClickListener(this);
		btCfindDong.setOnClickListener(this);
		btCInfoReg.setOnClickListener(this);
		btCuVoiceFind.setOnClickListener(this);
		btCuVoiceDong.setOnClickListener(this);
		btCInit.setOnClickListener(this);
		btCuTelCall1.setOnClickListener(this);
		btCuTelCall2.setOnClickListener(this);
		btSFindName.setOnClickListener(this);
		btSFindDong.setOnClickListener(this);
		btStartVoiceFind.setOnClickListener(this);
		btStartVoiceDong.setOnClickListener(this);
		btSInit.setOnClickListener(this);
		btStartTelCall1.setOnClickListener(this);
		btStartTelCall2.setOnClickListener(this);
		
		btDFindName.setOnClickListener(this);
		btDFindDong.setOnClickListener(this);
		btDestVoiceFind.setOnClickListener(this);
		btDestVoiceDong.setOnClickListener(this);
		btDInit.setOnClickListener(this);
		btDestTelCall1.setOnClickListener(this);
		btDestTelCall2.setOnClickListener(this);
		
		btCostType0.setOnClickListener(this);
		btCostType1.setOnClickListener(this);
		btCostType2.setOnClickListener(this);
		btCostType3.setOnClickListener(this);
		btCostType4.setOnClickListener(this);
		btCostType5.setOnClickListener(this);
		
		btCarTypeAuto.setOnClickListener(this);
		btCarTypeDama.setOnClickListener(this);
		btCarTypeLabo.setOnClickListener(this);
		btCarTypeBan.setOnClickListener(this);
		btCarTypeTrain.setOnClickListener(this);
		btCarTypeTruck.setOnClickListener(this);
		btEtcFast.setOnClickListener(this);
		btEtcComTo.setOnClickListener(this);
		shuttle_combo.setOnClickListener(this);
		
		btEtcOutSide.setOnClickListener(this);
		btEtcByway.setOnClickListener(this);
		
		btEtcDate.setOnClickListener(this);
		btEtcTime.setOnClickListener(this);
		btEtcRInfo.setOnClickListener(this);
		
		btFindRider.setOnClickListener(this);
		btFindRemark.setOnClickListener(this);
		
		btAccept.setOnClickListener(this);
		btAcceptWait.setOnClickListener(this);
		btAcceptEdit.setOnClickListener(this);
		btAcceptCancel.setOnClickListener(this);
		btEtcFeeNull.setOnClickListener(this);
		
		btInit.setOnClickListener(this);
		btClose.setOnClickListener(this);
		
		ckReserve.setOnClickListener(this);
			
		// The platform reports the spinner's initial selection too, so position 0 reaches
		// SetAutoTimer once at startup. That sets the period to 0 and tries a single request,
		// which the loading and stop flags normally block at that point.
		auto_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				m_nAutoType = position;
				SetAutoTimer();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
		extra_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				m_nCostPlus = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		share_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Spinner position to server share code: 1 to 2, 2 to 5, 3 to 1, anything else to
				// 0. onItemClick applies the reverse mapping when it loads an order.
				if(position== 1)
					m_nShare = 2;
				else if(position == 2)
					m_nShare = 5;
				else if(position == 3)
					m_nShare = 1;
				else 
					m_nShare = 0;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		Company_combo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes ListCompany directly, so this relies on the adapter built
				// in onRecvCompanyList listing companies in the same order.
				QObjMgr.ObjCompany ObjCom = m_AppMgr.m_Data.ListCompany.elementAt(position);
				m_CoID = ObjCom.m_CoID;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		btCostType0.setChecked(true);
		btCarTypeAuto.setChecked(true);
		
		
		// The company load and first list display run only once per process, because bInit is
		// static. A recreated activity skips them and relies on the restored state and the
		// reconnect instead.
		if(bInit == false){
			LoadData();	
			initListView();
		}
		
		initSubCuView();
		initColumn();
		InitDate();
		
		bInit = true;
		
	}
	
	/**
	 * Loads the user's order-list column choices from the local tbColSet table. Type 0 rows go to
	 * m_ArUserColumn1 and type 1 rows to m_ArUserColumn2, each in _ID order. It runs only while
	 * the first list is empty, so later calls keep the columns already in memory.
	 */
	private void LoadDB(){
		if( this.m_AppMgr.m_Data.m_ArUserColumn1.size() <= 0 )
		{
				//오더리스트 컬럼 설정 불러오기
				DbOpenHelper DbHelper = new DbOpenHelper(this);
				DbHelper.open();
				Cursor cursor = DbHelper.mDB.rawQuery("SELECT No, Name from tbColSet where Type=0 order by _ID",null);
				if( cursor != null ) {
					m_AppMgr.m_Data.m_ArUserColumn1.removeAllElements();
					while (cursor.moveToNext()) {
						QObjMgr.ObjOrderColumn obj = new QObjMgr.ObjOrderColumn();
						obj.m_No = cursor.getInt(0);
						obj.m_Name = cursor.getString(1);
						m_AppMgr.m_Data.m_ArUserColumn1.add(obj);
					}
				}
				cursor.close();

				//대기오더 컬럼 설정 불러오기
				cursor = DbHelper.mDB.rawQuery("SELECT No, Name from tbColSet where Type=1 order by _ID",null);
				if( cursor != null ) {
					m_AppMgr.m_Data.m_ArUserColumn2.removeAllElements();
					while (cursor.moveToNext()) {
						QObjMgr.ObjOrderColumn obj = new QObjMgr.ObjOrderColumn();
						obj.m_No = cursor.getInt(0);
						obj.m_Name = cursor.getString(1);
						m_AppMgr.m_Data.m_ArUserColumn2.add(obj);
					}
				}
				cursor.close();
				DbHelper.close();

				// If no type 1 columns were saved, both lists are filled from the manager's
				// default column arrays. The names are looked up in m_ArBasicColumn by column
				// number, so each default entry is both the name index and m_No.
				if( this.m_AppMgr.m_Data.m_ArUserColumn2.size() == 0 )
				{
					for (int i=0; i<this.m_AppMgr.m_ArDefualtColumn1.length; i++)
					{
						QObjMgr.ObjOrderColumn obj = new QObjMgr.ObjOrderColumn();
						obj.m_Name = this.m_AppMgr.m_ArBasicColumn[this.m_AppMgr.m_ArDefualtColumn1[i]];
						obj.m_No = this.m_AppMgr.m_ArDefualtColumn1[i];
						this.m_AppMgr.m_Data.m_ArUserColumn1.add(obj);
					}

					for (int i=0; i<this.m_AppMgr.m_ArDefualtColumn2.length; i++)
					{
						QObjMgr.ObjOrderColumn obj = new QObjMgr.ObjOrderColumn();
						obj.m_Name = this.m_AppMgr.m_ArBasicColumn[this.m_AppMgr.m_ArDefualtColumn2[i]];
						obj.m_No = this.m_AppMgr.m_ArDefualtColumn2[i];
						this.m_AppMgr.m_Data.m_ArUserColumn2.add(obj);
					}
				}
			}	
	}
	
	/**
	 * Rebuilds the header row of the order list from m_ArUserColumn2. Each column becomes a
	 * centred cell followed by a 1-pixel white separator, so the header has two children per
	 * column, in the same order the adapter uses for row cells.
	 */
	private void initColumn()
	{
		m_Llayout = (LinearLayout)findViewById(R.id.ll_order_list);
		if( m_Llayout != null ) {
			m_Llayout.removeAllViews();
			for( int i = 0; i < this.m_AppMgr.m_Data.m_ArUserColumn2.size(); i++ ){
				
				TextView textView = new TextView(this);
				textView.setId(i);
				textView.setTag("Column");
				QObjMgr.ObjOrderColumn obj = this.m_AppMgr.m_Data.m_ArUserColumn2.get(i);
				textView.setText(obj.m_Name);
				textView.setPadding(0, 5, 0, 5);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(15);
				textView.setTextColor(Color.BLACK);
				textView.setBackgroundResource(R.drawable.column_bg_blue);
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textView.setWidth(this.m_AppMgr.m_ArReportColumnSize1[obj.m_No]);
				textView.setSingleLine(true);
				textView.setOnClickListener(this);
				// Column sizes are stored in dp and converted to pixels for the layout params,
				// which set the final width. For example, a 100 dp column on a screen with density
				// 2.0 becomes 200 pixels.
				int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.m_AppMgr.m_ArReportColumnSize1[obj.m_No], m_Llayout.getResources().getDisplayMetrics());
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(px, LinearLayout.LayoutParams.WRAP_CONTENT);
				m_Llayout.addView(textView,p);

				//line
				TextView textSpace = new TextView(this);
				textSpace.setTag("Space");
				textSpace.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.WRAP_CONTENT);
				m_Llayout.addView(textSpace,p2);
			}
		}
		
	}
	/**
	 * Left-pads a non-negative number below 10 with a zero, so 7 becomes "07" and 12 stays "12".
	 * Dates and times use it to get two digits.
	 */
	private static String pad(int c) {
        if (c >= 10)
           return String.valueOf(c);
        else
           return "0" + String.valueOf(c);
    }
	
    // updates the date in the TextView
    private void updateDisplay_2(int type) {
    	// Type 0 writes the search start date, type 1 the end date, and type 2 the reservation
    	// date and time. The month is stored zero-based, so index 2 is shown as "03".
    	if(type == 0){
    		tvSDate.setText(new StringBuilder().append(sYear).append("-")
            .append(pad(sMonth + 1)).append("-").append(pad(sDay)).append(" "));
    	}else if(type == 1){
    		tvEDate.setText(new StringBuilder().append(eYear).append("-")
                    .append(pad(eMonth + 1)).append("-").append(pad(eDay)).append(" "));
    	}else if(type == 2){
    		stDate.setText(new StringBuilder().append(mYear).append("-")
                    .append(pad(mMonth + 1)).append("-").append(pad(mDay)).append(" ").append(pad(mHour)).append(":").append(pad(mMin)));
    	}    	
    }

    /**
     * showDialog builds each dialog the first time its id is used. The pickers open at the field
     * values current at that moment, and the listeners write the chosen values back into the same
     * fields.
     */
    @Override
    protected Dialog onCreateDialog(int id){
       switch(id) {
          case DATE_DIALOG_ID:
          	   return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
          case SDATE_DIALOG_ID:
          	   return new DatePickerDialog(this, sDateSetListener, sYear, sMonth, sDay);    
          case EDATE_DIALOG_ID:
          	   return new DatePickerDialog(this, eDateSetListener, eYear, eMonth, eDay);
          case TIME_DIALOG_ID:
              // The last argument false asks for a 12-hour picker, but the listener receives
              // hourOfDay in 24-hour form, which is how mHour is kept.
              return new TimePickerDialog(this, mTimeSetListener, mHour, mMin, false);
          
       }
       return null;
    }
    
 // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                	// The reservation date and time share mYear through mMin, and both listeners
                	// redraw the same label with type 2.
                	mYear = year;
                	mMonth = monthOfYear;
                	mDay = dayOfMonth;
                	updateDisplay_2(2);
                }
            };
     
     // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener sDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                	sYear = year;
                	sMonth = monthOfYear;
                	sDay = dayOfMonth;
                	updateDisplay_2(0);
                }
            }; 
            
     // the callback received when the user "sets" the date in the dialog
     private DatePickerDialog.OnDateSetListener eDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                	eYear = year;
                	eMonth = monthOfYear;
                	eDay = dayOfMonth;
                	updateDisplay_2(1);
                }
            };     
            
     // the callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = 
                new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    	mHour = hourOfDay;
                    	mMin = minute;
                        updateDisplay_2(2);
                    }
                };

	/**
	 * Central click dispatcher keyed by view id. Panel and tab buttons switch views, list toggles
	 * re-filter the cached orders without a server call, and the entry panel's buttons start
	 * searches, set order options, or save through OrderSave with a chosen state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		//메인 메뉴
		case R.id.goListView_btn:
			initListView();
			break;
		case R.id.goRegView_btn:
			// Opening the entry panel clears the whole form first, so a new order never inherits
			// fields from an order opened earlier.
			InitData(R.id.etc_init_btn);
			initRegView();
			break;
		case R.id.goSetView_btn:
			initSetView();
			break;
		case R.id.main_RiderDetect_btn:
			DaumMapOpen();
			break;
		case R.id.main_CID_btn:
			FindCidLIst();
			
			break;
		case R.id.list_cuname_edt:
		case R.id.list_rider_edt:
		case R.id.list_smemo_edt:
		case R.id.list_dmemo_edt:
			OrderFindTextInit(v.getId());
			
			break;
		case R.id.list_search_btn:
			DrawOrderList();
			break;
		case R.id.list_all_btn:
			// The "all" toggle forces every state flag and toggle to its own value, then redraws
			// from the cached orders.
			bViewAll = btAll.isChecked();
			for( int i=0; i < bViewState.length; i++ ){
				bViewState[i] = bViewAll;
				btState[i].setChecked(bViewAll);
			}
			DrawOrderList();
			break;
		case R.id.list_state2_btn:
			// 접수
			bViewState[2] = btState[2].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state0_btn:
			// 대기
			bViewState[0] = btState[0].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state3_btn:
			// 진행
			bViewState[3] = btState[3].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state4_btn:
			bViewState[4] = btState[4].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state5_btn:
			
			bViewState[5] = btState[5].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state6_btn:
			bViewState[6] = btState[6].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state1_btn:	// 예약
			bViewState[1] = btState[1].isChecked();
			OrderRefresh();
			break;
		case R.id.list_state7_btn:	// 취소
			bViewState[7] = btState[7].isChecked();
			OrderRefresh();
			break;
		case R.id.list_sdate_tv:
			showDialog(SDATE_DIALOG_ID);
			break;
		case R.id.list_edate_tv:
			showDialog(EDATE_DIALOG_ID);
			break;
		case R.id.list_order_find_btn:
			// Copies every toggle into the filter flags. A server request is sent only in manual
			// mode, because in auto mode the timer sends requests on its own.
			for( int i=0; i < btState.length; i++ ){
				bViewState[i] = btState[i].isChecked();
			}
			if(m_nAutoType == 0)
				GetOrderList();
				
			break;
			
		case R.id.goCuView_btn:
			initSubCuView();
			break;
		case R.id.goStartView_btn:
			initSubStartView();
			break;
		case R.id.goDestView_btn:
			initSubDestView();
			break;
		case R.id.goEtcView_btn:
			initSubEtcView();
			break;
		case R.id.goSignView_btn:
			initSubSignView();
			break;
		//--------------Sub--------------
		//cu_btn
		case R.id.cu_find_name_btn:
			m_nCFindType = 0;
			FindCuName();
			break;
		case R.id.cu_voicesearch_btn:
		case R.id.cu_dongvoice_btn:
		case R.id.dest_voicesearch_btn:
		case R.id.dest_dongvoice_btn:
		case R.id.start_voicesearch_btn:
		case R.id.start_dongvoice_btn://마이크버튼일경우
			// The button id doubles as the request code, so onActivityResult can tell the result
			// belongs to speech. m_nSelVoice remembers which field the chosen text goes into.
			m_nSelVoice = v.getId();
			Intent i=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ko-KR");
            i.putExtra(RecognizerIntent.EXTRA_PROMPT,"말을 하세요");
            startActivityForResult(i, v.getId());
			break;
			
		case R.id.cu_tel1_btn:
		case R.id.cu_tel2_btn:
		case R.id.dest_tel1_btn:
		case R.id.dest_tel2_btn:
		case R.id.start_tel1_btn:
		case R.id.start_tel2_btn:
			PhoneCall(v.getId());
			break;
		case R.id.cu_dong_search_btn:
			m_nDongType = 0;
			FindDong();
			break;
		case R.id.cu_customer_reg_btn:
			CuInfoSave();
			break;
		
		case R.id.cu_init_btn:
		case R.id.dest_init_btn:		
		case R.id.etc_init_btn:		
		case R.id.start_init_btn:
			InitData(v.getId());
			break;
		
		//dest_btn
		case R.id.dest_find_name_btn:
			m_nCFindType = 2;
			FindCuName();
			break;
		case R.id.dest_find_dong_btn:
			m_nDongType = 2;
			FindDong();
			break;
		//etc_btn
		case R.id.etc_costtype0_btn:
		case R.id.etc_costtype1_btn:
		case R.id.etc_costtype2_btn:
		case R.id.etc_costtype3_btn:
		case R.id.etc_costtype5_btn:
			initCostTypeBtn(v.getId());
			break;
		case R.id.etc_costtype4_btn:
			
			// Card kinds map to cost codes 0 to 5, 1 to 8 and 2 to 9. The fourth cost button is
			// checked and relabelled with the kind, and Cancel leaves the previous cost type
			// unchanged.
			final String[] arCard = new String [] {"카드","선불카드","착불카드"};
			 AlertDialog ad=new AlertDialog.Builder(this)
		     .setTitle("선택하세요")
		     .setSingleChoiceItems(arCard, -1, new DialogInterface.OnClickListener()
		     {
		     public void onClick(DialogInterface dialog,int which)
		     {
		    	 btCostType0.setChecked(false);
		    	 btCostType1.setChecked(false);
		    	 btCostType2.setChecked(false);
		    	 btCostType3.setChecked(false);
		    	 btCostType4.setChecked(true);
		    	 btCostType5.setChecked(false);
		    	
		    	 if(which==0){
		    		 m_nCostType = 5;	
		    		 btCostType4.setText("카드");
		    	 }
		    	 else if(which==1){
		    		 m_nCostType = 8;
		    		 btCostType4.setText("선불카드");
		    	 }
		    	 else if(which==2){
		    		 m_nCostType = 9;
		    		 btCostType4.setText("착불카드");
		    	 }
		    	 dialog.dismiss();
		     }
		     })
		     .setNegativeButton("취소",new DialogInterface.OnClickListener()//마지막엔 취소버튼
		     {
		     public void onClick(DialogInterface dialog,int which)
		     {
		     }
		     }).create();
			 ad.show();
			 // The window attributes are changed only after the first show, when the window
			 // exists. The dialog is then moved near the top left with a 550-pixel width and shown
			 // again.
			 WindowManager.LayoutParams params = ad.getWindow().getAttributes();
		     params.x = 10;
		     params.y = 50;
		     params.width = 550;
		     ad.getWindow().setAttributes(params);
		     ad.show();
			break;
		case R.id.etc_cartype_auto_btn:
		case R.id.etc_cartype_dama_btn:
		case R.id.etc_cartype_labo_btn:
		case R.id.etc_cartype_ban_btn:
			initCarTypeBtn(v.getId());
			break;
		case R.id.etc_cartype_train_btn:
			// First marks the train button and sets code 4. A pick then refines the code: choices
			// 0 to 6 become 4, 6, 7, 8, 9, 10 and 11, skipping 5, which is the truck code. The
			// label comes from m_ArCarType at that code.
			initCarTypeBtn(v.getId());
			final String[] arTrain= new String[] {"지하철","서류","박스","꽃","케익","기타","대리"};
			AlertDialog adTrain = new AlertDialog.Builder(this)
			.setTitle("선택하세요")
			.setSingleChoiceItems(arTrain, -1, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					if(which==0){
			    		 m_nCarType = 4;	
			    	}
			    	 else if(which==1){
			    		 m_nCarType = 6;
			    	}
			    	 else if(which==2){
			    		 m_nCarType = 7;
					}
			    	 else if(which==3){
			    		 m_nCarType = 8;
					}
			    	 else if(which==4){
			    		 m_nCarType = 9;
					}
					else if(which==5){
			    		 m_nCarType = 10;
					}
			    	 else if(which==6){
			    		 m_nCarType = 11;
					}
			    	 btCarTypeTrain.setText(m_AppMgr.m_ArCarType[m_nCarType]);
			    	 dialog.dismiss();
				}
			})
			.setNegativeButton("취소",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					
				}
			}).create();
			adTrain.show();
			 WindowManager.LayoutParams params1 = adTrain.getWindow().getAttributes();
		     params1.x = 10;
		     params1.y = 50;
		     params1.width = 550;
		     adTrain.getWindow().setAttributes(params1);
			 adTrain.show();
			break;
		case R.id.etc_cartype_truck_btn:
			 AlertDialog adTrcuk=new AlertDialog.Builder(this)
		     .setTitle("선택하세요")
		     .setSingleChoiceItems(m_AppMgr.m_arTruckView, -1, new DialogInterface.OnClickListener()
		     {
		     public void onClick(DialogInterface dialog,int which)
		     {
		    	 // Truck list positions map to truck codes 0, 1, 10, 2, 3, 11 and 12 for choices 0
		    	 // to 6. Later positions subtract 3, so choice 7 gives 4 and choice 8 gives 5. The
		    	 // label is read from m_arTruck at that code.
		    	 if(which == 0){
		    		 m_nTruckType = 0;	
		    	 }else if(which == 1){
		    		 m_nTruckType = 1;
		    	 }else if(which == 2){
		    		 m_nTruckType = 10;
		    	 }else if(which == 3){
		    		 m_nTruckType = 2;
		    	 }else if(which == 4){
		    		 m_nTruckType = 3;
		    	 }else if(which == 5){
		    		 m_nTruckType = 11;
		    	 }else if(which == 6){
		    		 m_nTruckType = 12;
		    	 }else {
		    		 m_nTruckType = which - 3;
		    	 }
		    	 btCarTypeTruck.setText(m_AppMgr.m_arTruck[m_nTruckType]);
		    	 dialog.dismiss();
		     }
		     })
		     .setNegativeButton("취소",new DialogInterface.OnClickListener()//마지막엔 취소버튼
		     {
		     public void onClick(DialogInterface dialog,int which)
		     {
		     }
		     }).create();
			 adTrcuk.show();
			 WindowManager.LayoutParams params2 = adTrcuk.getWindow().getAttributes();
		     params2.x = 10;
		     params2.y = 50;
		     params2.width = 550;
		     adTrcuk.getWindow().setAttributes(params2);
			 adTrcuk.show();
			 // The dialog does not block, so this runs right away. It marks the truck button and
			 // sets car code 5, with the label taken from the truck type picked before. A pick in
			 // the dialog then updates the truck type and label again.
			 initCarTypeBtn(v.getId());
			break;
		case R.id.etc_shuttle_combo:
			if(shuttle_combo.isChecked())
				m_nTwo = 1;
			else m_nTwo = 0;
			break;
		case R.id.etc_Byway_btn:
			m_bByway = btEtcByway.isChecked();
			break;
		case R.id.etc_fast_btn:
			m_bFast = btEtcFast.isChecked();
			break;
		case R.id.etc_comto_btn:
			// Turning come-to on or off clears the outside flag and swaps start and destination
			// through CuCome. That call returns early, with nothing swapped, when no requester is
			// selected.
			m_bComeTo = btEtcComTo.isChecked();
			m_bOutSide = false;
			btEtcOutSide.setChecked(m_bOutSide);
			CuCome();
			break;
		case R.id.etc_outside_btn:
			// The flag follows the toggle at once, but only pressing OK while it is on clears the
			// trip fields through setOutSide. Turning it off only updates the flag.
			m_bOutSide = btEtcOutSide.isChecked();
			

			AlertDialog.Builder alert = new AlertDialog.Builder(this.m_AppMgr.m_Activity);
    		alert.setTitle("주의");
    		alert.setMessage("타지역 설정을  변경 하시겠습니까?");
    		alert.setPositiveButton(R.string.alert_ok,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if(m_bOutSide)
    					setOutSide();
    			}
    		});
    		alert.setCancelable(false);
    		alert.show();
    		
			break;
		case R.id.etc_feenull_btn:
			m_bFeeNull = btEtcFeeNull.isChecked();
			break;
		case R.id.etc_reserve_ck:
			// The register button reads "예약" while the reserve box is checked and the order is not
			// already reserved. Otherwise it reads "접수". This matches the state the register click
			// will choose.
			if(ckReserve.isChecked() && m_nState != 1)
			{
				btAccept.setText("예약");
			}else
			{
				btAccept.setText("접수");
			}
			break;
		case R.id.etc_reserve_date_btn:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.etc_reserve_time_btn:
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.etc_rider_find_btn:
			FindRider();
			break;
			
		case R.id.etc_remark_find_btn:
			Intent intent1=new Intent(this,DlgRemarkFind.class);
			// The manager is pointed at m_hIntantEvent before the picker opens, so the chosen
			// remark comes back to onActivityRemark.
			m_AppMgr.SetHandle(m_hIntantEvent);
			startActivity(intent1);
			break;
		
		case R.id.etc_reg_btn:	
			// Chooses the saved state. A checked reserve box on an order not yet reserved gives 1.
			// Otherwise a selected rider on an order not yet in state 3 gives 3. Everything else
			// gives 2. For example, a new order with a rider picked and reserve unchecked is saved
			// as 3.
			if(ckReserve.isChecked() && m_nState != 1)
				m_nState = 1;
			else if(m_RiderID > 0 && m_nState != 3)
				m_nState = 3;
			else m_nState = 2;
			OrderSave();
			break;
		case R.id.etc_wait_btn:	
			m_nState = 0;
			OrderSave();
			break;
		case R.id.etc_edit_btn:	
			// Edit saves with the state loaded from the clicked order. Only the register, wait and
			// cancel buttons change it before saving.
			OrderSave();
			break;
		case R.id.etc_cancel_btn:	
			m_nState = 7;
			OrderSave();
			break;
			
		case R.id.etc_rider_info_btn:
			// Rider details open only when a rider id is set. The id travels as the "RiderInfo"
			// extra.
			if(m_RiderID > 0){
				Intent rintent = new Intent(this,DlgRiderInfo.class);
				rintent.putExtra("RiderInfo", m_RiderID);
				startActivity(rintent);
			}
			break;
			
		case R.id.etc_close_btn:	
			InitData(R.id.etc_init_btn);
			initListView();
			break;
		case R.id.start_find_name_btn:
			m_nCFindType = 1;
			FindCuName();
			break;
		case R.id.start_find_dong_btn:
			m_nDongType = 1;
			FindDong();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Applies results of activities started for a result. Codes 0 to 5 carry a customer, dong or
	 * rider pick for the requester, start or destination. The speech codes reuse the microphone
	 * button ids. A result other than RESULT_OK leaves the form unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		switch(requestCode) {
		case 0://고객정보에서 결과반환
			if(resultCode==RESULT_OK){
				// Code 0 returns an index into ListCuInfo, falling back to m_nCFindType, and fills
				// both the requester and the start from that customer before moving to the
				// destination tab.
				int position = data.getIntExtra("CResult",m_nCFindType);
				QObjMgr.ObjCuInfo Obj = m_AppMgr.m_Data.ListCuInfo.get(position);
				m_CustomerID = Obj.m_nCustomerID;
				CCName.setText(Obj.m_CName);
    			CCuName.setText(Obj.m_CuName);
    			CTel.setText(Obj.m_CHp);
    			CTel2.setText(Obj.m_Tel);
    			CPlace.setText(Obj.m_CPlace);
    			CDong.setText(Obj.m_CDong);
    			CAddr.setText(Obj.m_Addr);
    			CXPos = Obj.m_X;
	        	CYPos = Obj.m_Y;
	        	
	        	m_SCustomerID = Obj.m_nCustomerID;
	        	SCName.setText(Obj.m_CName);
	        	SCuName.setText(Obj.m_CuName);
	        	STel.setText(Obj.m_CHp);
	        	STel2.setText(Obj.m_Tel);
	        	SPlace.setText(Obj.m_CPlace);
	        	SDong.setText(Obj.m_CDong);
	        	SAddr.setText(Obj.m_Addr);
	        	SXPos = Obj.m_X;
	        	SYPos = Obj.m_Y;
				initSubDestView();
			}
			break;
			
		case 1://출발지고객정보에서 결과반환
			if(resultCode==RESULT_OK){
				QObjMgr.ObjCuInfo Obj	= (QObjMgr.ObjCuInfo)data.getSerializableExtra("CResult");
	        	SCName.setText(Obj.m_CName);
	        	SCuName.setText(Obj.m_CuName);
	        	STel.setText(Obj.m_CHp);
	        	STel2.setText(Obj.m_Tel);
	        	SPlace.setText(Obj.m_CPlace);
	        	SDong.setText(Obj.m_CDong);
	        	SAddr.setText(Obj.m_Addr);
	        	SXPos = Obj.m_X;
	        	SYPos = Obj.m_Y;
	        	initSubDestView();
			}
    		
			break;
			
		case 2://도착지고객정보에서 결과반환
			if(resultCode==RESULT_OK){
				QObjMgr.ObjCuInfo Obj	= (QObjMgr.ObjCuInfo)data.getSerializableExtra("CResult");
				DCName.setText(Obj.m_CName);
	        	DCuName.setText(Obj.m_CuName);
	        	DTel.setText(Obj.m_CHp);
	        	DTel2.setText(Obj.m_Tel);
	        	DPlace.setText(Obj.m_CPlace);
	        	DDong.setText(Obj.m_CDong);
	        	DAddr.setText(Obj.m_Addr);
	        	DXPos = Obj.m_X;
	        	DYPos = Obj.m_Y;
	        	// After a destination is set, the form goes to the extra tab only when a start
	        	// dong exists. Otherwise it goes back to the start tab, so the user is led to
	        	// whichever side is still empty.
	        	if(SDong.getText().toString().length() > 0)
	        		initSubEtcView();
	        	else initSubStartView();
			}
    		
			break;
			
		case 3://출발 동코드정보에서 결과반환
			if(resultCode==RESULT_OK){
				QObjMgr.ObjDong Obj	= (QObjMgr.ObjDong)data.getSerializableExtra("DongData");
				SDong.setText(Obj.m_Dong);
				SAddr.setText(Obj.m_Addr);
				SXPos = Obj.m_X;
	        	SYPos = Obj.m_Y;
	        	initSubDestView();
			}
			break;
		
		case 4://도착지 동코드정보에서 결과반환
			if(resultCode==RESULT_OK){
				QObjMgr.ObjDong Obj	= (QObjMgr.ObjDong)data.getSerializableExtra("DongData");
				DDong.setText(Obj.m_Dong);
				DAddr.setText(Obj.m_Addr);
				DXPos = Obj.m_X;
	        	DYPos = Obj.m_Y;
	        	if(SDong.getText().toString().length() > 0)
	        		initSubEtcView();
	        	else initSubStartView();
			}
			break;
		
		case 5://라이더정보에서 결과반환
			if(resultCode==RESULT_OK){
				QObjMgr.ObjRider Obj	= (QObjMgr.ObjRider)data.getSerializableExtra("RiderData");
				String sRider = String.format("%d-%s",Obj.m_Num,Obj.m_Name);
				edRiderFind.setText(sRider);
				m_RiderID = Obj.m_RiderID;
			}
			break;
		
		
		case R.id.cu_voicesearch_btn://마이크버튼일경우
		case R.id.cu_dongvoice_btn:
		case R.id.dest_voicesearch_btn:
		case R.id.dest_dongvoice_btn:
		case R.id.start_voicesearch_btn:
		case R.id.start_dongvoice_btn:
			if(resultCode==RESULT_OK){
				// Lists every recognised phrase for the user to choose. The chosen text goes into
				// the field that matches the microphone button, and the matching customer or dong
				// search starts for that side.
				m_Matches=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				
				String[] result = new String [m_Matches.size()];
				m_Matches.toArray(result);
				AlertDialog ad=new AlertDialog.Builder(this)
			     .setTitle("선택하세요")
			     .setSingleChoiceItems(result, -1, new DialogInterface.OnClickListener()
			     {
			     public void onClick(DialogInterface dialog,int which)
			     {
			    	 String strSel = m_Matches.get(which);
			    	 
			    	 switch(m_nSelVoice){
			    	 case R.id.cu_voicesearch_btn:
			    		 CCName.setText(strSel);
			    		 m_nCFindType = 0;
			    		 FindCuName();
			    		 break;
			    	 case R.id.cu_dongvoice_btn:
			    		 CDong.setText(strSel);
			    		 m_nDongType = 0;
			    		 FindDong();
			    		 break;
			    	 case R.id.dest_voicesearch_btn:
			    		 DCName.setText(strSel);
			    		 m_nCFindType = 2;
			    		 FindCuName();
			    		 break;
			    	 case R.id.dest_dongvoice_btn:
			    		 DDong.setText(strSel);
			    		 m_nDongType = 2;
			    		 FindDong();
			    		 break;
			    	 case R.id.start_voicesearch_btn:
			    		 SCName.setText(strSel);
			    		 m_nCFindType = 1;
			    		 FindCuName();
			    		 break;
			    	 case R.id.start_dongvoice_btn:
			    		 SDong.setText(strSel);
			    		 m_nDongType = 1;
			    		 FindDong();
			    		 break;
			    	 }
			    	 
			    	 dialog.dismiss();
			     }
			     })
			     .setNegativeButton("취소",new DialogInterface.OnClickListener()//마지막엔 취소버튼
			     {
			     public void onClick(DialogInterface dialog,int which)
			     {
			     }
			     })
			     
			     .create();
				 ad.show();
			}
			break;
		}
	}
	
	//알람 효과 물어 주는 함수
	public void onSoundPlayOrder(int nType)
	{
		// Order alert effect chosen by a type code: 0 to 3 play the four order sounds, and 5 to 7
		// vibrate for 1, 2 or 3 seconds. Code 4 and any other value do nothing.
		switch(nType)
		{
		case 0:
			onSoundPlay(QSoundMgr.SOUND_ORDER1);
			break;
		case 1:
			onSoundPlay(QSoundMgr.SOUND_ORDER2);
			break;
		case 2:
			onSoundPlay(QSoundMgr.SOUND_ORDER3);
			break;
		case 3:
			onSoundPlay(QSoundMgr.SOUND_ORDER4);
			break;
		case 5:
			((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
			break;
		case 6:
			((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
			break;
		case 7:
			((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(3000);
			break;
		}
	}
	
	//알람 효과 물어 주는 함수
	public void onSoundPlay(int sound)
	{
		// Sound goes through the background service held by the manager. If the service is not
		// bound yet, only an error is logged and nothing plays.
		if (m_AppMgr.m_Service != null) {
			m_AppMgr.m_Service.SoundPlay(sound);
		}else
		{
			Log.e(TAG, "SERVICE - NULL!!!!! ");
		}
		
	}
	
	// 화면 전환 함수
	
	private void initSetView(){
		// Does not switch panels itself. It requests money info, and the CMD_MONEY_INFO reply
		// opens the settings activity through StartConfig.
		this.m_AppMgr.GetCallMoneyInfo();
	}

	public void StartConfig()
	{
		// View 3 makes the timer and GetOrderList idle while settings are open. onStart sets it
		// back to 0 when this activity comes forward again.
		m_nView = 3;
		m_nCurSec = 0;
		Intent intent = new Intent(this,QConfig.class);
		startActivity(intent);
	}
	
	private void initRegView(){
        // Showing the entry panel stops auto refresh, because the timer acts only in view 0. The
        // signature tab is shown only for a saved order whose state is 5 or 6, the same rule
        // getSign uses.
        m_nView =1;
        m_nCurSec = 0;
        ListView.setVisibility(View.GONE);
        RegView.setVisibility(View.VISIBLE);
        SetView.setVisibility(View.GONE);
		goListView.setImageResource(R.drawable.list_btn_open);
		goRegView.setImageResource(R.drawable.reg_btn_over);
		goSetView.setImageResource(R.drawable.set_btn_open);
		if(m_OrderID > 0 && m_nState > 4 && m_nState < 7)
		{
			goSignView.setVisibility(View.VISIBLE);
		}else
		{
			goSignView.setVisibility(View.GONE);
		}
	}
	private void initListView(){
		// Returning to the list tells the manager the screen mode and copies the toggles into the
		// filters. It sends a request only in manual mode and only after startup has finished.
		m_nView = 0;
		m_AppMgr.setScreenMode(QPTCMgr.SCREEN_MODE.ORDER_LIST);
		m_nCurSec = 0;
        ListView.setVisibility(View.VISIBLE);
        RegView.setVisibility(View.GONE);
        SetView.setVisibility(View.GONE);
		goListView.setImageResource(R.drawable.list_btn_over);
		goRegView.setImageResource(R.drawable.reg_btn_open);
		goSetView.setImageResource(R.drawable.set_btn_open);
		for( int i=0; i < btState.length; i++ ){
			bViewState[i] = btState[i].isChecked();
		}
		if(m_nAutoType == 0 && bInit)
			GetOrderList();

	}
	
	//cu로 서브보기 설정
	private void initSubCuView(){
		// Each tab method shows exactly one sub-panel and gives only its own tab button the
		// highlighted image. Changing one of them without the others would leave two panels
		// visible.
		CuView.setVisibility(View.VISIBLE);
		StartView.setVisibility(View.GONE);
		DestView.setVisibility(View.GONE);
		EtcView.setVisibility(View.GONE);
		SignView.setVisibility(View.GONE);
		goCuView.setImageResource(R.drawable.cu_btn_over);
		goStartView.setImageResource(R.drawable.start_btn_open);
		goDestView.setImageResource(R.drawable.dest_btn_open);
		goEtcView.setImageResource(R.drawable.etc_btn_open);
		goSignView.setImageResource(R.drawable.sign_btn_open);
	}
	//start로 서브보기 설정
	private void initSubStartView(){
		CuView.setVisibility(View.GONE);
		StartView.setVisibility(View.VISIBLE);
		DestView.setVisibility(View.GONE);
		EtcView.setVisibility(View.GONE);
		SignView.setVisibility(View.GONE);
		goCuView.setImageResource(R.drawable.cu_btn_open);
		goStartView.setImageResource(R.drawable.start_btn_over);
		goDestView.setImageResource(R.drawable.dest_btn_open);
		goEtcView.setImageResource(R.drawable.etc_btn_open);
		goSignView.setImageResource(R.drawable.sign_btn_open);
		
	}
	//dest로 서브보기 설정
	private void initSubDestView(){
		CuView.setVisibility(View.GONE);
		StartView.setVisibility(View.GONE);
		DestView.setVisibility(View.VISIBLE);
		EtcView.setVisibility(View.GONE);
		SignView.setVisibility(View.GONE);
		goCuView.setImageResource(R.drawable.cu_btn_open);
		goStartView.setImageResource(R.drawable.start_btn_open);
		goDestView.setImageResource(R.drawable.dest_btn_over);
		goEtcView.setImageResource(R.drawable.etc_btn_open);
		goSignView.setImageResource(R.drawable.sign_btn_open);
	}
	//etc로 서브보기 설정
	private void initSubEtcView(){
		CuView.setVisibility(View.GONE);
		StartView.setVisibility(View.GONE);
		DestView.setVisibility(View.GONE);
		EtcView.setVisibility(View.VISIBLE);
		SignView.setVisibility(View.GONE);
		goCuView.setImageResource(R.drawable.cu_btn_open);
		goStartView.setImageResource(R.drawable.start_btn_open);
		goDestView.setImageResource(R.drawable.dest_btn_open);
		goEtcView.setImageResource(R.drawable.etc_btn_over);
		goSignView.setImageResource(R.drawable.sign_btn_open);
	}
	
	//서명 조회
	private void initSubSignView(){
		// The signature tab never opens directly. It asks the server for the signature, and the
		// reply opens the signature screen.
		getSign();
	}
	
	/**
	 * Makes car type buttons act as one exclusive group: it unchecks all, then checks the one
	 * clicked and sets codes 0 to 5. The truck branch also relabels the button from the current
	 * truck type.
	 */
	private void initCarTypeBtn( int id ){
		btCarTypeAuto.setChecked(false);
		btCarTypeDama.setChecked(false);
		btCarTypeLabo.setChecked(false);
		btCarTypeBan.setChecked(false);
		btCarTypeTrain.setChecked(false);
		btCarTypeTruck.setChecked(false);
		switch(id){
		case R.id.etc_cartype_auto_btn:
			btCarTypeAuto.setChecked(true);
			m_nCarType = 0;
			break;
		case R.id.etc_cartype_dama_btn:
			btCarTypeDama.setChecked(true);
			m_nCarType = 1;
			break;
		case R.id.etc_cartype_labo_btn:
			btCarTypeLabo.setChecked(true);
			m_nCarType = 2;
			break;
		case R.id.etc_cartype_ban_btn:
			btCarTypeBan.setChecked(true);
			m_nCarType = 3;
			break;
		case R.id.etc_cartype_train_btn:
			btCarTypeTrain.setChecked(true);
			m_nCarType = 4;
			break;
		case R.id.etc_cartype_truck_btn:
			btCarTypeTruck.setChecked(true);
			m_nCarType = 5;
			btCarTypeTruck.setText(m_AppMgr.m_arTruck[m_nTruckType]);
			break;
		}
	}
	
	/**
	 * Restores the buttons from a stored car code. Codes 4 and 6 to 11 all check the train button
	 * with that code's label, and 5 checks the truck button with the given truck type. Any other
	 * code is kept with no button checked.
	 */
	private void SetCarTypeBtn( int type ,int truckType){
		btCarTypeAuto.setChecked(false);
		btCarTypeDama.setChecked(false);
		btCarTypeLabo.setChecked(false);
		btCarTypeBan.setChecked(false);
		btCarTypeTrain.setChecked(false);
		btCarTypeTruck.setChecked(false);
		switch(type){
		case 0:
			btCarTypeAuto.setChecked(true);
			m_nCarType = 0;
			break;
		case 1:
			btCarTypeDama.setChecked(true);
			m_nCarType = 1;
			break;
		case 2:
			btCarTypeLabo.setChecked(true);
			m_nCarType = 2;
			break;
		case 3:
			btCarTypeBan.setChecked(true);
			m_nCarType = 3;
			break;
		case 4:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			btCarTypeTrain.setChecked(true);
			m_nCarType = type;
			btCarTypeTrain.setText(m_AppMgr.m_ArCarType[type]);
			break;
		case 5:
			btCarTypeTruck.setChecked(true);
			m_nCarType = 5;
			m_nTruckType = truckType;
			btCarTypeTruck.setText(m_AppMgr.m_arTruck[m_nTruckType]);
			break;
		default:
			m_nCarType = type;
			break;
		}
	}
		
	/**
	 * Exclusive cost buttons: it unchecks all and checks the clicked one. The first four give
	 * codes 0 to 3, the card button gives 5 and the last button gives 10.
	 */
	private void initCostTypeBtn( int id ){
		btCostType0.setChecked(false);
		btCostType1.setChecked(false);
		btCostType2.setChecked(false);
		btCostType3.setChecked(false);
		btCostType4.setChecked(false);
		btCostType5.setChecked(false);
		switch(id){
		case R.id.etc_costtype0_btn:
			btCostType0.setChecked(true);
			m_nCostType = 0;
			break;
		case R.id.etc_costtype1_btn:
			btCostType1.setChecked(true);
			m_nCostType = 1;
			break;
		case R.id.etc_costtype2_btn:
			btCostType2.setChecked(true);
			m_nCostType = 2;
			break;
		case R.id.etc_costtype3_btn:
			btCostType3.setChecked(true);
			m_nCostType = 3;
			break;
		case R.id.etc_costtype4_btn:
			btCostType4.setChecked(true);
			m_nCostType = 5;
			break;
		case R.id.etc_costtype5_btn:
			btCostType5.setChecked(true);
			m_nCostType = 10;
			break;
		}
	}

	/**
	 * Restores the cost buttons from a stored code. Codes 3 and 6 share the fourth button, codes
	 * 5, 8 and 9 share the card button with the matching label, and 10 checks the last. An unknown
	 * code is kept with nothing checked.
	 */
	private void SetCostTypeBtn( int type ){
		btCostType0.setChecked(false);
		btCostType1.setChecked(false);
		btCostType2.setChecked(false);
		btCostType3.setChecked(false);
		btCostType4.setChecked(false);
		btCostType5.setChecked(false);
		switch(type){
		case 0:
			btCostType0.setChecked(true);
			m_nCostType = type;
			break;
		case 1:
			btCostType1.setChecked(true);
			m_nCostType = type;
			break;
		case 2:
			btCostType2.setChecked(true);
			m_nCostType = type;
			break;
		case 3:
		case 6:
			btCostType3.setChecked(true);
			m_nCostType = type;
			break;
		case 5:
		case 8:
		case 9:
			btCostType4.setChecked(true);
			if(type == 5)
	    		 btCostType4.setText("카드");
	    	 else if(type == 8)
	    		 btCostType4.setText("선불카드");
	    	 else if(type == 9)
	    		 btCostType4.setText("착불카드");
			m_nCostType = type;
			break;
		case 10:
			btCostType5.setChecked(true);
			m_nCostType = type;
			break;
		default:
			m_nCostType =type;
			break;
		}
	}
	
	public void onEventReceiver( QPTCMgr.SCREEN_MODE _NextScreenMode ) {
		// Acts only when the requested mode differs from the current one, and only APP_EXIT does
		// anything. It starts the update download and stops the background service, and the
		// download's completion then finishes and ends the app.
		if( _NextScreenMode != this.m_AppMgr.m_CurScreenMode ) 
		{
			switch(_NextScreenMode) {
			case APP_EXIT:
				//업데이트 파일 다운로드 후 서비스 종료
				new DownloadFiles().execute("https://update.example/SylaTor.apk");
				stopService(new Intent("android.intent.action.CALTEZO_SERVICE").setPackage(getPackageName()));
				break;
				
			
			}
		}
	}
	public void onRecvReport( Message msg ) {
	}
	
	public void onRecvNoticeS( Message msg ) {
	}
	
	public void onRecvNoticeDetail( Message msg ) {
	}
	
	public void onRecvOrderS( Message msg ) {
		// Any order list reply redraws the list and counts from the manager's cached ListOrder,
		// which the reply has already filled.
		DrawOrderList();
	}
	
	public void onRecvOrder( Message msg )
	{
		DrawOrderList();
	}
	
	public void onRecvOrderFail( Message msg )
	{
	}
	
	public void onRecvOrderDel( Message msg )
	{
		DrawOrderList();
	}
	public void onRecvAlive( Message msg )
	{
	}
	
	public void onRecvRiderPos( Message msg )
	{
	}
	
	public void onRecvOrderCancel( Message msg ) {
		DrawOrderList();
	}
	
	public void onRecvPickUpS( Message msg ) {
	}
	
	public void onRecvDoneS( Message msg ) {
	}
	
	public void onRecvSuccess( Message msg ) {
	}
	
	public void onRecvOrderPri( Message msg ) {
		DrawOrderList();
	}
	
	public void onRecvConSignGet( Message msg ) {
	}
	
	public void onRecvConSignAdd( Message msg ) {
	}
	
	public void onRecvCuFind( Message msg )
	{
		// A customer search with results opens the picker after pointing the manager at
		// m_hIntantEvent. An empty result only shows a toast.
		if(m_AppMgr.m_Data.ListCuInfo.size() > 0)
		{
			Intent intent = new Intent(this,DlgCuFind.class);
			m_AppMgr.SetHandle(m_hIntantEvent);
			startActivity(intent);
		}else
		{
			QUserToast.showToast(m_AppMgr.m_Activity, "검색된 데이터가 없습니다");
		}
		
	}
	
	public void onRecvDong( Message msg )
	{
		// Unlike the customer search, dong results always open the picker, even when the list is
		// empty.
		Intent intent = new Intent(this,DlgDongFind.class);
		m_AppMgr.SetHandle(m_hIntantEvent);
		startActivity(intent);
	}
	

	public void onDong( Message msg )
	{
		
		Intent intent = new Intent(this,DlgDongFind.class);
		m_AppMgr.SetHandle(m_hIntantEvent);
		startActivity(intent);
	}
	public void onRecvRiderInfo( Message msg )
	{
		Intent intent = new Intent(this,DlgRiderFind.class);
		m_AppMgr.SetHandle(m_hIntantEvent);
		startActivity(intent);
	}
	public void onRecvRemarkInfo( Message msg )
	{
		Intent intent = new Intent(this,DlgRemarkFind.class);
		m_AppMgr.SetHandle(m_hIntantEvent);
		startActivity(intent);
	}
	public void onRecvOrderSave( Message msg )
	{
		
		// After a save is confirmed, the whole form is cleared and the list shown. In manual mode
		// that also requests the updated list.
		InitData(R.id.etc_init_btn);
		initListView();
	}
	
	public void onRecvCustomer( Message msg ) {

		// arg1 carries the id the server gave the saved customer. If no start dong code is set
		// yet, the requester is also copied into the start side, with the address written as
		// "main{detail}", so "A" and "B" become "A{B}".
		m_CustomerID = msg.arg1;
		m_SCustomerID = m_CustomerID;
		if(m_SDongCode == 0){
			m_SDongCode = m_CDongCode;
			SCName.setText(CCName.getText().toString());
			SCuName.setText(CCuName.getText().toString());
			STel.setText(CTel.getText().toString());
			STel2.setText(CTel2.getText().toString());
			SPlace.setText(CPlace.getText().toString());
			SDong.setText(CDong.getText().toString());
			SAddr.setText(String.format("%s{%s}",CAddr.getText().toString(),CAddr2.getText().toString()));
			SXPos = CXPos;
        	SYPos = CYPos;
			
		}
		initSubDestView();
	}

	public void onRecvCompanyList( Message msg ) {

		
		// Builds the company spinner from ListCompany in list order. The spinner listener relies
		// on that order to map a position back to a company id.
		int nComCount = m_AppMgr.m_Data.ListCompany.size();

		String[] ar_Company = new String[nComCount];
		
		for (int i = 0 ; i < m_AppMgr.m_Data.ListCompany.size(); i++) {
			
			QObjMgr.ObjCompany ObjCom = m_AppMgr.m_Data.ListCompany.elementAt(i);
			ar_Company[i] = ObjCom.m_CoName;
		}
		// 스피너 초기화
		ArrayAdapter<String> cb_Comadapter;
		cb_Comadapter = new ArrayAdapter<String>(this,R.layout.spinner_layout,ar_Company);
		cb_Comadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Company_combo.setAdapter(cb_Comadapter);
		
	}
	public void onRecvFindCustomer( Message msg ) {

		// Fills the requester from the customer the manager fetched. For a new order it also maps
		// the stored pay type: 0 stays 0, 1 to 3 become 2, 4 becomes 3, and 5, 8 and 9 are kept.
		// Any other value leaves the current cost type. The start side is filled too, but only
		// when it is still empty.
		QObjMgr.ObjCuInfo Obj = m_AppMgr.m_ObjCustomer;
		m_CustomerID = Obj.m_nCustomerID;
		CCName.setText(Obj.m_CName);
		CCuName.setText(Obj.m_CuName);
		CTel.setText(Obj.m_CHp);
		CTel2.setText(Obj.m_Tel);
		CPlace.setText(Obj.m_CPlace);
		CDong.setText(Obj.m_CDong);
		CAddr.setText(Obj.m_Addr);
		CAddr2.setText(Obj.m_Addr2);
		CMemo.setText(Obj.m_CMemo);
		CXPos = Obj.m_X;
    	CYPos = Obj.m_Y;
    	// An order opened from the list also triggers this lookup. The m_OrderID check keeps that
    	// order's own cost and car settings from being overwritten.
    	if(m_OrderID == 0){
    		
    		if(Obj.m_PayType == 0)
    			m_nCostType = Obj.m_PayType;
    		else if(Obj.m_PayType == 1 || Obj.m_PayType == 2 || Obj.m_PayType == 3)
    			m_nCostType = 2;
    		else if(Obj.m_PayType == 4)
    			m_nCostType = 3;
    		else if(Obj.m_PayType == 5 || Obj.m_PayType == 8 || Obj.m_PayType == 9)
    			m_nCostType = Obj.m_PayType;
    		
    	}
    	if(m_OrderID == 0){
    		SetCostTypeBtn(m_nCostType);
    		SetCarTypeBtn(Obj.m_CarType,0);
    	}
		m_CDongCode = Obj.m_DongCode;
		if(m_SCustomerID == 0 && SDong.getText().toString().length() == 0){
			m_SCustomerID = Obj.m_nCustomerID;
			SCName.setText(Obj.m_CName);
        	SCuName.setText(Obj.m_CuName);
        	STel.setText(Obj.m_CHp);
        	STel2.setText(Obj.m_Tel);
        	SPlace.setText(Obj.m_CPlace);
        	SDong.setText(Obj.m_CDong);
        	SAddr.setText(String.format("%s{%s}",Obj.m_Addr,Obj.m_Addr2));
        	SXPos = Obj.m_X;
        	SYPos = Obj.m_Y;
        	m_SDongCode = Obj.m_DongCode;
		}
	}
	
	public void onRecvSign( Message msg ) {

		
		// A signature reply opens the signature screen, with picks reported back through
		// m_hIntantEvent.
		Intent intent = new Intent(this,QSign.class);
		m_AppMgr.SetHandle(m_hIntantEvent);
		startActivity(intent);
		
	}
	
	public void onActivityCuName(Message msg)
	{
		// Applies a customer picked in the search dialog to the side in m_nCFindType, with
		// msg.arg2 indexing ListCuInfo. A requester pick also switches to the entry panel, sets
		// cost and car type, and copies the customer into the start, because a requester is
		// usually the pickup point.
		QObjMgr.ObjCuInfo Obj;
		switch(m_nCFindType){
		case 0:
			initRegView();
			Obj = m_AppMgr.m_Data.ListCuInfo.get(msg.arg2);
			m_CustomerID = Obj.m_nCustomerID;
			CCName.setText(Obj.m_CName);
			CCuName.setText(Obj.m_CuName);
			CTel.setText(Obj.m_CHp);
			CTel2.setText(Obj.m_Tel);
			CPlace.setText(Obj.m_CPlace);
			CDong.setText(Obj.m_CDong);
			CAddr.setText(Obj.m_Addr);
			CAddr2.setText(Obj.m_Addr2);
			CMemo.setText(Obj.m_CMemo);
			CXPos = Obj.m_X;
        	CYPos = Obj.m_Y;
        	
        	// This mapping covers pay types 0 to 5 only. Codes 8 and 9, and anything else, leave
        	// the cost type as it was before this pick.
        	if(Obj.m_PayType == 0)
    			m_nCostType = Obj.m_PayType;
    		else if(Obj.m_PayType == 1 || Obj.m_PayType == 2 || Obj.m_PayType == 3)
    			m_nCostType = 2;
    		else if(Obj.m_PayType == 4)
    			m_nCostType = 3;
    		else if(Obj.m_PayType == 5 )
    			m_nCostType = 5;
        	
    		
    		SetCostTypeBtn(m_nCostType);
    		SetCarTypeBtn(Obj.m_CarType,0);
        	
        	m_CDongCode = Obj.m_DongCode;
        	
			m_SCustomerID = Obj.m_nCustomerID;
			m_SDongCode = Obj.m_DongCode;
        	SCName.setText(Obj.m_CName);
        	SCuName.setText(Obj.m_CuName);
        	STel.setText(Obj.m_CHp);
        	STel2.setText(Obj.m_Tel);
        	SPlace.setText(Obj.m_CPlace);
        	SDong.setText(Obj.m_CDong);
        	SAddr.setText(String.format("%s{%s}",Obj.m_Addr,Obj.m_Addr2));
        	SXPos = Obj.m_X;
        	SYPos = Obj.m_Y;
        	initSubDestView();
			break;
		case 1:
			Obj = m_AppMgr.m_Data.ListCuInfo.get(msg.arg2);
        	SCName.setText(Obj.m_CName);
        	SCuName.setText(Obj.m_CuName);
        	STel.setText(Obj.m_CHp);
        	STel2.setText(Obj.m_Tel);
        	SPlace.setText(Obj.m_CPlace);
        	SDong.setText(Obj.m_CDong);
        	SAddr.setText(String.format("%s{%s}",Obj.m_Addr,Obj.m_Addr2));
        	SXPos = Obj.m_X;
        	SYPos = Obj.m_Y;
        	m_SDongCode = Obj.m_DongCode;
        	initSubDestView();
			break;
		case 2:
			Obj = m_AppMgr.m_Data.ListCuInfo.get(msg.arg2);
        	DCName.setText(Obj.m_CName);
        	DCuName.setText(Obj.m_CuName);
        	DTel.setText(Obj.m_CHp);
        	DTel2.setText(Obj.m_Tel);
        	DPlace.setText(Obj.m_CPlace);
        	DDong.setText(Obj.m_CDong);
        	DAddr.setText(String.format("%s{%s}",Obj.m_Addr,Obj.m_Addr2));
        	DXPos = Obj.m_X;
        	DYPos = Obj.m_Y;
        	m_DDongCode = Obj.m_DongCode;
        	if(SDong.getText().toString().length() > 0)
        		initSubEtcView();
        	else initSubStartView();
			break;
		}
	}
	
	//동 검색 결과 반영
	public void onActivityDong(Message msg)
	{
		// Applies a picked dong to the side in m_nDongType and records its code and coordinates.
		// It then moves the tab forward just as a customer pick does.
		QObjMgr.ObjDong Obj;
		if(m_nDongType == 0){
			Obj = m_AppMgr.m_Data.ListDong.get(msg.arg2);
			CDong.setText(Obj.m_Dong);
        	CAddr.setText(Obj.m_Addr);
        	CXPos = Obj.m_X;
        	CYPos = Obj.m_Y;
        	m_CDongCode = Obj.m_DongCode;
		}else if(m_nDongType == 1){
			Obj = m_AppMgr.m_Data.ListDong.get(msg.arg2);
			SDong.setText(Obj.m_Dong);
        	SAddr.setText(Obj.m_Addr);
        	SXPos = Obj.m_X;
        	SYPos = Obj.m_Y;
        	m_SDongCode = Obj.m_DongCode;
        	initSubDestView();
		}else if(m_nDongType == 2){
			Obj = m_AppMgr.m_Data.ListDong.get(msg.arg2);
			DDong.setText(Obj.m_Dong);
			DAddr.setText(Obj.m_Addr);
			DXPos = Obj.m_X;
        	DYPos = Obj.m_Y;
        	m_DDongCode = Obj.m_DongCode;
        	if(SDong.getText().toString().length() > 0)
        		initSubEtcView();
        	else initSubStartView();
		}
	}
	
	//라이더 검색 결과 반영
	public void onActivityRider(Message msg)
	{
		// Shows the picked rider as "number-name", so rider 12 appears as "12-" followed by the
		// name. A positive id relabels the register button as dispatch, and the register click
		// then saves state 3.
		QObjMgr.ObjRider Obj;
		
		Obj = m_AppMgr.m_Data.ListRider.get(msg.arg2);
		String sRider = String.format("%d-%s",Obj.m_Num,Obj.m_Name);
		edRiderFind.setText(sRider);
		m_RiderID = Obj.m_RiderID;
		
	
		if(m_RiderID > 0)
			btAccept.setText("배차");
	}
	
	//발신번호 검색 결과 반영
	public void onActivityCidInfo(Message msg)
	{
		// Fills the requester phone from the picked caller entry, opens the entry panel, and asks
		// the manager to look up the customer by company and number.
		QObjMgr.ObjCidInfo Obj;
		
		Obj = m_AppMgr.m_Data.ListCidInfo.get(msg.arg2);
		int CoID = Obj.m_CoID;
		String tel = Obj.m_Tel;
		CTel.setText(tel);
		initRegView();
		
		this.m_AppMgr.FindCidToCuInfo(CoID, tel);
		
	}
	
	//비고란 검색
	public void onActivityRemark(Message msg)
	{
		// Copies the picked remark text into the remark field, replacing whatever was there.
		QObjMgr.ObjRemark Obj;

		Obj = m_AppMgr.m_Data.ListRemark.get(msg.arg2);
		edRemark.setText(Obj.m_Remark);
		
	}
	
	public void InitDate()
	{

		// Sets the search range to a single day, today, and the reservation to the current date
		// and time, then writes all three labels.
		final Calendar c = Calendar.getInstance();
		sYear = c.get(Calendar.YEAR);
		sMonth = c.get(Calendar.MONTH);
		sDay = c.get(Calendar.DAY_OF_MONTH);
		updateDisplay_2(0);
		eYear = sYear;
		eMonth = sMonth;
		eDay = sDay;
		updateDisplay_2(1);
		mYear = sYear;
		mMonth = sMonth;
		mDay = sDay;
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMin = c.get(Calendar.MINUTE);
		updateDisplay_2(2);
		
	}
	
	
	public void LoadData()
	{
		// Requests every company and shows the loading dialog. m_bLoading stays true until a reply
		// closes the dialog, so no list request can start before the company data arrives.
		m_AppMgr.sendCmd(QPTCMgr.CMD_GET_ALL_COMPANY);
		if (m_DlgLoding == null) {
			m_DlgLoding = new DataLoding();
		}		
		m_DlgLoding.execute();
		m_bLoading = true;
		
	}
	
	//초기 설정 셋팅
	public void initGetData()
	{
		// Loads shared preferences into the manager and records this device's phone number.
		this.m_AppMgr.getSharedData(this);
		m_AppMgr.m_PhoneNumber = getPhoneNumber();
		
	}
	
	/**
	 * Returns the line number with any "+82" prefix replaced by "0", so "+8210..." becomes
	 * "010...". If the platform returns null, the result is an empty string.
	 */
	public String getPhoneNumber() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		String PhoneNum = mTelephonyMgr.getLine1Number();
		
		
		//MDN 값이 null 일 경우 오류 방지를 위해서 빈값을 되돌려준다.
		if( PhoneNum == null) {
			PhoneNum = "";
		}
		
		//대한민국 지역번호 +82를 인식하므로 0으로 변경해준다.
		PhoneNum = PhoneNum.replace("+82", "0");
		 
		return PhoneNum;
	}
	
	//고객명 검색
	public void FindCuName()
	{
		// Reads the name field of the side chosen by m_nCFindType and passes it to the manager. An
		// empty name is sent as is.
		String sCuName = "";
		if(m_nCFindType ==0)
			sCuName = CCName.getText().toString();
		else if(m_nCFindType ==1)
			sCuName = SCName.getText().toString();
		else if(m_nCFindType ==2)
			sCuName = DCName.getText().toString();
		m_AppMgr.FindCuName(sCuName);
	}
	//고객정보 가져오기
	public void FindCustomer()
	{
		m_AppMgr.FindCustomer(m_CustomerID);
	}
	
	//발신번호 리스트 찾기
	public void FindCidLIst()
	{
		// The caller list always fills the requester, so the search side is reset to 0 before the
		// picker opens.
		m_nCFindType = 0;
		Intent intent = new Intent(this,DlgCidFind.class);
		m_AppMgr.SetHandle(m_hIntantEvent);
		startActivity(intent);
	}
	
	public void DaumMapOpen()
	{
		// Opens the map activity with no extras.
		Intent intent = new Intent(this,DaumMapActivity.class);
		startActivity(intent);
	}
	
	//고객정보 저장
	public void CuInfoSave()
	{
		// Needs a name, a phone number and a base dong, checked in that order; the first missing
		// one shows a toast and stops. A requester id of 0 saves a new customer, and any other id
		// edits that one.
		if(CCName.length() == 0){
			QUserToast.showToast(m_AppMgr.m_Activity, "회사명을 입력하세요!");
			return;
		}
		
		
		if(CTel.length() == 0){
			QUserToast.showToast(m_AppMgr.m_Activity, "전화번호를 입력하세요!");
			return;
		}
		
		
		if(CDong.length() == 0){
			QUserToast.showToast(m_AppMgr.m_Activity, "기준동을 입력하세요!");
			
			return;
		}
		
		
		// 고객정보 저장
		QObjMgr.ObjCuInfo CuInfo = new QObjMgr.ObjCuInfo();
		CuInfo.m_CName = CCName.getText().toString();
		CuInfo.m_CPlace = CPlace.getText().toString();
		CuInfo.m_CuName = CCuName.getText().toString();
		CuInfo.m_CHp = CTel.getText().toString();
		CuInfo.m_Tel = CTel2.getText().toString();
		CuInfo.m_CDong = CDong.getText().toString();
		CuInfo.m_Addr = CAddr.getText().toString();
		CuInfo.m_Addr2 = CAddr2.getText().toString();
		CuInfo.m_CMemo = CMemo.getText().toString();
		CuInfo.m_nCustomerID = m_CustomerID;	//edit
		CuInfo.m_X = CXPos;
    	CuInfo.m_Y = CYPos;
    	CuInfo.m_DongCode = m_CDongCode;
    	CuInfo.m_CarType = m_nCarType;
    	CuInfo.m_PayType = m_nCostType;
		
		m_AppMgr.CuInfoSave(CuInfo);
	}
	
	//출발지와 도착지 정보 맞바꾸기
	public void CuCome()
	{
		// Swaps every start field, id, dong code and coordinate with the destination's. The start
		// values go through locals first, so neither side is lost. The requester is untouched, and
		// nothing happens until a requester is chosen.
		if(m_CustomerID == 0)
		{
			QUserToast.showToast(m_AppMgr.m_Activity, "의뢰지를 선택하세요!!");
			return;
		}
		
		int SCustomerID = m_SCustomerID;
		String Name = SCName.getText().toString();
    	String Place = SPlace.getText().toString();
    	String CuName = SCuName.getText().toString();
    	String Tel = STel.getText().toString();
    	String Tel2 = STel2.getText().toString();
    	String Dong = SDong.getText().toString();
    	String Addr = SAddr.getText().toString();
    	int XPos = SXPos;
    	int YPos = SYPos;
    	int DongCode = m_SDongCode;
    	m_SCustomerID = m_DCustomerID;
    	SCName.setText(DCName.getText().toString());
    	SPlace.setText(DPlace.getText().toString());
    	SCuName.setText(DCuName.getText().toString());
    	STel.setText(DTel.getText().toString());
    	STel2.setText(DTel2.getText().toString());
    	SDong.setText(DDong.getText().toString());
    	SAddr.setText(DAddr.getText().toString());
    	SXPos = DXPos;
    	SYPos = DYPos;
    	m_SDongCode = m_DDongCode;
    	m_DCustomerID = SCustomerID;
    	DCName.setText(Name);
    	DPlace.setText(Place);
    	DCuName.setText(CuName);
    	DTel.setText(Tel);
    	DTel2.setText(Tel2);
    	DDong.setText(Dong);
    	DAddr.setText(Addr);
    	DXPos = XPos;
    	DYPos = YPos;
    	m_DDongCode = DongCode;
    	// With come-to on, the form shows the start tab, which now holds the former destination.
    	// Otherwise it shows the destination tab.
    	if(m_bComeTo){
    		initSubStartView();
    	}else
    		initSubDestView();
    	
		
	}
	
	
	//동 검색
	public void FindDong()
	{
		// Same side selection as FindCuName, but it reads the dong fields and sends that text as
		// the dong search.
		String sDong = "";
		if(m_nDongType ==0)
			sDong = CDong.getText().toString();
		else if(m_nDongType ==1)
			sDong = SDong.getText().toString();
		else if(m_nDongType ==2)
			sDong = DDong.getText().toString();
		
		m_AppMgr.FindDong(sDong);
	}
	
	
	//라이더 검색
	public void FindRider()
	{
		// With the rider search box checked, the search runs in mode 1 and needs non-empty text.
		// Unchecked, mode 0 is sent with whatever text the field holds, even empty text.
		String sFind = edRiderFind.getText().toString();
		int val = 0;
		if(ckFindRider.isChecked()){
			val = 1;
			if(sFind.length() == 0){
				QUserToast.showToast(m_AppMgr.m_Activity,"검색어(사번/이름)를 입력하세요");
				return;
			}
			
		}
		m_AppMgr.FindRider(sFind,val);
	}
	
	//비고 검색
	public void FindRemark()
	{
		m_AppMgr.FindRemark();
	}
	
	//접수
	public void OrderSave()
	{
		// Checks run in order and the first failure only shows a toast: requester chosen, start
		// dong, destination dong, and start and destination not equal ignoring case. If all pass,
		// the form is packed into one ObjOrder and sent; the list updates when the save reply
		// arrives.
		if( m_CustomerID == 0) {
			QUserToast.showToast(m_AppMgr.m_Activity, "의뢰지 고객을 선택하세요");
		}else if(SDong.length() == 0){
			QUserToast.showToast(m_AppMgr.m_Activity, "출발지를 선택하세요");
		}else if(DDong.length() == 0){
			QUserToast.showToast(m_AppMgr.m_Activity, "도착지를 선택하세요");
		}else if(SDong.getText().toString().equalsIgnoreCase(DDong.getText().toString())){
			QUserToast.showToast(m_AppMgr.m_Activity, "출발지와 도착지가 동일합니다.");
		}else if(m_CustomerID == 0 && (CCName.length() == 0 || CDong.length() == 0 || CTel.length() == 0)){
			QUserToast.showToast(m_AppMgr.m_Activity, "신규고객 등록시 동정보나 전화번호는 반드시 입력하셔야 합니다.");
		}else if(m_CustomerID == 0 && CTel.length() < 7 ||  CTel.length() > 11) {
			QUserToast.showToast(m_AppMgr.m_Activity, "전화번호가 올바르지 않습니다.");
		}else {
				QObjMgr.ObjOrder Obj = new QObjMgr.ObjOrder();
				Obj.m_OrderID = m_OrderID;
				//의뢰지
				Obj.m_CustomerID = m_CustomerID;
				Obj.m_CName = CCName.getText().toString();
				Obj.m_CPlace = CPlace.getText().toString();
				Obj.m_CTel = CTel.getText().toString();
				Obj.m_CTel2 = CTel2.getText().toString();
				Obj.m_CDong = CDong.getText().toString();
				Obj.m_CAddr = CAddr.getText().toString();
				Obj.m_CMemo = CMemo.getText().toString();
				//시작지
				Obj.m_SCustomerID = m_SCustomerID;
				//기타
				Obj.m_State = (byte)m_nState;
				Obj.m_Share = m_nShare;
				Obj.m_CarType = (byte)m_nCarType;
				Obj.m_TruckType = (byte)m_nTruckType;
				Obj.m_CostType = (byte)m_nCostType;
				Obj.m_CostPlus = (byte)m_nCostPlus;
				Obj.m_bTwo = (byte)m_nTwo;
	
				Obj.m_CX = CXPos;
				Obj.m_CY = CYPos;
				Obj.m_SX = SXPos;
				Obj.m_SY = SYPos;
				Obj.m_DX = DXPos;
				Obj.m_DY = DYPos;
				Obj.m_CDongCode = m_CDongCode;
				Obj.m_SDongCode = m_SDongCode;
				Obj.m_DDongCode = m_DDongCode;
				
				Obj.m_SName = SCName.getText().toString();
			    Obj.m_SCuName = SCuName.getText().toString();
			    Obj.m_SDong  = SDong.getText().toString();
			    Obj.m_STel = STel.getText().toString();
			    Obj.m_STel2 = STel2.getText().toString();
			    Obj.m_SPlace = SPlace.getText().toString();
			    Obj.m_SAddr = SAddr.getText().toString();
			    
			    Obj.m_DCustomerID = m_DCustomerID;
			    Obj.m_DName = DCName.getText().toString();
			    Obj.m_DCuName = DCuName.getText().toString();
			    Obj.m_DDong  = DDong.getText().toString();
			    Obj.m_DTel = DTel.getText().toString();
			    Obj.m_DTel2 = DTel2.getText().toString();
			    Obj.m_DPlace = DPlace.getText().toString();
			    Obj.m_DAddr = DAddr.getText().toString();
			    Obj.m_CMemo = CMemo.getText().toString();
			    Obj.m_Remark = edRemark.getText().toString();
			    // An empty cost field counts as 0. Any other text must parse as a whole number,
			    // because Integer.parseInt throws otherwise.
			    Obj.m_Cost = edCost.length() == 0 ? 0 : Integer.parseInt(edCost.getText().toString());
			    Obj.m_CostTac = edCostTac.length() == 0 ? 0 : Integer.parseInt(edCostTac.getText().toString());
			    Obj.m_CostAdd = edCostAdd.length() == 0 ? 0 : Integer.parseInt(edCostAdd.getText().toString());
			    if(edCostCu.getText().toString().length() == 0)
			    	Obj.m_CostCu = 0;
			    else
			    	Obj.m_CostCu = Integer.parseInt(edCostCu.getText().toString());
			    Obj.m_RiderID = m_RiderID;
			    // Each option flag is written as 1 only when it is on; nothing is written when it
			    // is off. The byway option is sent as the text "경유" in m_Kyoung rather than as a
			    // number.
			    if(m_bFast)
			    	Obj.m_bFast = 1;
			    if(m_bComeTo)
			    	Obj.m_bComeTo = 1;
			    if(m_bOutSide)
			    	Obj.m_bOutSide = 1;
			    if(m_bFeeNull)
			    	Obj.m_bFeeNull = 1;
			    if(m_bByway)
			    	Obj.m_Kyoung = "경유";
			    if(m_bReserve)
			    	Obj.m_bReserve = 1;
			    
			    if(ckAutoShare.isChecked())
				    Obj.m_bAutoShare = 1;
			    // The reservation time is sent as the label text, in the "yyyy-MM-dd HH:mm" shape
			    // produced by updateDisplay_2 or by onItemClick.
			    Obj.m_RegDate = stDate.getText().toString();
	
			    m_AppMgr.SaveOrder(Obj);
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
	
	
	
	private void updateItemSize(TextView tv, int nIndex)
	{
		int nColumnSize = 0;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nColumnSize, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(p);
	}
	
	/**
	 * Opens a listed order for editing, but only if it belongs to a company in the user's group.
	 * Otherwise the click is ignored. It copies ids, state, costs, all three sides and every
	 * option into the fields and controls, and also refetches the requester customer from the
	 * server.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QObjMgr.ObjOrder obj = m_ListAdapter.getItem(position);
		
		if( m_AppMgr.IsIngroup(obj.m_CoID) ) {
			if( obj.m_State != 7)
				btAcceptCancel.setVisibility(View.VISIBLE);
			btAccept.setText("접수");
			btAcceptEdit.setVisibility(View.VISIBLE);
			
			m_OrderID = obj.m_OrderID;
			m_RiderID = obj.m_RiderID;
			m_CustomerID = obj.m_CustomerID;
			m_SCustomerID = obj.m_SCustomerID;
			m_DCustomerID = obj.m_DCustomerID;
			m_nState = obj.m_State;
			m_nCost = obj.m_Cost;
			m_nCostTac = obj.m_CostTac;
			m_CDongCode = obj.m_CDongCode;
	    	m_SDongCode = obj.m_SDongCode;
	    	m_DDongCode = obj.m_DDongCode;
			
	    	m_AppMgr.FindCustomer(m_CustomerID);
			
	    	SXPos = obj.m_SX;
			SYPos = obj.m_SY;
			DXPos = obj.m_DX;
			DYPos = obj.m_DY;
			CCName.setText(obj.m_CName);	//의뢰지
			CPlace.setText(obj.m_CPlace);
			CCuName.setText(obj.m_CCuName);
			CDong.setText(obj.m_CDong);
			CTel.setText(obj.m_CTel);
			CTel2.setText(obj.m_CTel2);
			CAddr.setText(obj.m_CAddr);
			CMemo.setText(obj.m_CMemo);
			
			SCName.setText(obj.m_SName);		//시작지
			SPlace.setText(obj.m_SPlace);
			SDong.setText(obj.m_SDong);
			SCuName.setText(obj.m_SCuName);
			STel.setText(obj.m_STel);
			STel2.setText(obj.m_STel2);
			SAddr.setText(obj.m_SAddr);
			
			DCName.setText(obj.m_DName);			//도착지
			DPlace.setText(obj.m_DPlace);
			DDong.setText(obj.m_DDong);
			DCuName.setText(obj.m_DCuName);
			DTel.setText(obj.m_DTel);
			DTel2.setText(obj.m_DTel2);
			DAddr.setText(obj.m_DAddr);
	    	
			edRiderFind.setText(obj.m_RName);			//라이더
			edRemark.setText(obj.m_Remark);				//비고란
			edCost.setText(Integer.toString(obj.m_Cost));					//기본요금
			edCostTac.setText(Integer.toString(obj.m_CostTac));
			edCostSum.setText(Integer.toString(obj.m_CostSum));
			edCostCu.setText(Integer.toString(obj.m_CostCu));
			edCostAdd.setText(Integer.toString(obj.m_CostAdd));
			ckFindRider.setChecked(false);
			ckReserve.setChecked((obj.m_State==1) ? true : false );
			ckAutoShare.setChecked(obj.m_bAutoShare == 1? true:false);
			
			// m_Date1 packs year*10000 + month*100 + day, and m_Time1 packs hour*10000 +
			// minute*100 + second. For example, a time of 143000 gives hour 14 and minute 30, and
			// a date ending in 0309 gives month index 2 and day 9.
			mYear = obj.m_Date1 / 10000;
			int tmpday = obj.m_Date1 - (mYear* 10000);
			mMonth = tmpday / 100 - 1;
			mDay = tmpday - ((mMonth + 1) * 100);
			mHour = obj.m_Time1 / 10000;
			mMin = (obj.m_Time1 - (mHour * 10000)) / 100;
			stDate.setText(String.format("%02d-%02d-%02d %02d:%02d",mYear,mMonth + 1,mDay,mHour,mMin));
			
			SetCostTypeBtn(obj.m_CostType);
			SetCarTypeBtn(obj.m_CarType,obj.m_TruckType);
	    	
	    	// Reverse of the share spinner mapping: code 1 selects position 3, code 2 position 1,
	    	// code 5 position 2, and any other code position 0.
	    	int nSel= 0;
	    	if(obj.m_Share == 1)
	    		nSel = 3;
	    	else if(obj.m_Share == 2)
	    		nSel = 1;
	    	else if(obj.m_Share == 5)
	    		nSel = 2;
	    	
	    	share_combo.setSelection(nSel);
			shuttle_combo.setChecked((obj.m_bTwo == 1)? true:false);
			m_nCostPlus = obj.m_CostPlus;
	    	extra_combo.setSelection(m_nCostPlus);
	    	btEtcFast.setChecked((obj.m_bFast > 0)? true:false);
	    	btEtcComTo.setChecked((obj.m_bComeTo > 0)? true:false);
	    	btEtcOutSide.setChecked((obj.m_bOutSide > 0)? true:false);
	    	btEtcFeeNull.setChecked((obj.m_bFeeNull > 0)? true:false);
	    	btEtcByway.setChecked((obj.m_ByWay.length() > 0)? true:false);
	    	
	    	// Rider details are offered when a rider is set and the state is 1 or 3 to 6. Waiting,
	    	// accepted and cancelled orders hide the button.
	    	if( m_RiderID > 0 && (m_nState > 2 || m_nState == 1) && m_nState < 7 ) { 
	    		btEtcRInfo.setVisibility(View.VISIBLE);
	    	}else
	    	{
	    		btEtcRInfo.setVisibility(View.GONE);
	    	}
			
			initRegView();
			
			
			// Orders in states 0 to 2 open on the extra tab. Others keep whichever tab was last
			// shown.
			if( obj.m_State >= 0 && obj.m_State < 3 ) {
				initSubEtcView();
				
			}
		
		}
	}

	public void DrawOrderList()
	{
		// Re-filters first so the bucket counts are current, then writes the labels. The total is
		// the size of the whole cached list, not the number of rows shown after filtering.
		OrderRefresh();
		int nTotalCnt = m_AppMgr.m_Data.ListOrder.size();
		tvOrderCnt[0].setText(String.format("%s: %d","전체",nTotalCnt));
		tvOrderCnt[1].setText(String.format("%s: %d","대기",m_stateCnt[0]));
		tvOrderCnt[2].setText(String.format("%s: %d","예약",m_stateCnt[1]));
		tvOrderCnt[3].setText(String.format("%s: %d","접수",m_stateCnt[2]));
		tvOrderCnt[4].setText(String.format("%s: %d","진행",m_stateCnt[3]));
		tvOrderCnt[5].setText(String.format("%s: %d","완료",m_stateCnt[4]));
		tvOrderCnt[6].setText(String.format("%s: %d","취소",m_stateCnt[5]));
		
	}

	/**
	 * Clears every order search field except the one whose id is given, so only one filter text
	 * remains.
	 */
	private void OrderFindTextInit(int id)
	{
		
		if(R.id.list_cuname_edt != id){
			edtFindName.setText("");
		}
		if(R.id.list_rider_edt != id){
			edtFindRName.setText("");
		}
		if(R.id.list_smemo_edt != id){
			edtFindSDong.setText("");
		}
		if(R.id.list_dmemo_edt != id){
			edtFindDDong.setText("");
		}
	}

	private void OrderRefresh() {
		// Clears the adapter and counts, then walks the whole cached list. Only the first
		// non-empty search field is used, in the order name, rider, start dong, destination dong,
		// and it matches by case-sensitive substring. Counts include every order whatever the
		// filter, and a row is added only when its state flag is on and the text matches.
		m_ListAdapter.clear();
		for(int i = 0;i < 7;i++){
			m_stateCnt[i] = 0;
		}
		
		int FindType = 0;
		String sFind ="";
		if(edtFindName.getText().toString().length() > 0){		//고객명
			sFind = edtFindName.getText().toString();
			FindType = 1;
		}else if(edtFindRName.getText().toString().length() > 0){	//라이더
			sFind = edtFindRName.getText().toString();
			FindType = 2;
		}
		
		else if(edtFindSDong.getText().toString().length() > 0){	//출발지
			sFind = edtFindSDong.getText().toString();
			FindType = 3;
		}
		else if(edtFindDDong.getText().toString().length() > 0){		//도착지
			sFind = edtFindDDong.getText().toString();
			FindType = 4;
		}
		
		
		int nTotalCnt = m_AppMgr.m_Data.ListOrder.size();
		for( int index = 0; index < nTotalCnt; index++ ) {
			boolean bView = false;
			QObjMgr.ObjOrder obj = m_AppMgr.m_Data.ListOrder.get(index);
			if(FindType == 0)
				bView = true;
			else if(FindType == 1){
				if(obj.m_CName.contains(sFind))
					bView = true;
			}else if(FindType == 2){
				if(obj.m_RName.contains(sFind))
					bView = true;
			}else if(FindType == 3){
				if(obj.m_SDong.contains(sFind))
					bView = true;
			}else if(FindType == 4)
				if(obj.m_DDong.contains(sFind))
					bView = true;
				
			
			// Folds states into buckets: 3 to 5 count as in progress, 6 as done and 7 as
			// cancelled, while states 0 to 2 use their own index.
			if(obj.m_State == 3 || obj.m_State == 4 || obj.m_State == 5)
				m_stateCnt[3]++;
			else if(obj.m_State == 6)
				m_stateCnt[4]++;
			else if(obj.m_State == 7)
				m_stateCnt[5]++;
			else m_stateCnt[obj.m_State]++;
			if(bViewState[obj.m_State] && bView)
				m_ListAdapter.add(obj);
			
		}
		m_ListAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Clears form groups by button id: the requester, start or destination button clears only its
	 * side. The extra tab's reset button clears all three sides plus the order id, rider, costs,
	 * state (back to 2), car and cost types, and every option toggle.
	 */
	public void InitData(int id)
	{
		if(id == R.id.cu_init_btn || id == R.id.etc_init_btn)
		{
			m_CustomerID = 0;
			m_CDongCode = 0;
			CXPos = 0;
			CYPos = 0;
			initSubCuView();
			btAccept.setText("접수");
			CCName.setText("");
			CPlace.setText("");
			CDong.setText("");
			CCuName.setText("");
			CTel.setText("");
			CTel2.setText("");
			CMemo.setText("");
			CAddr.setText("");
			CAddr2.setText("");
		}
		
		if(id == R.id.start_init_btn || id == R.id.etc_init_btn)
		{
			
			m_SCustomerID = 0;
			m_SDongCode = 0;
			SXPos = 0;
			SYPos = 0;
			SCName.setText("");
			SPlace.setText("");
			SDong.setText("");
			SCuName.setText("");
			STel.setText("");
			STel2.setText("");
			SAddr.setText("");
		}
		
		if(id == R.id.dest_init_btn || id == R.id.etc_init_btn)
		{
			m_DCustomerID = 0;
			m_DDongCode = 0;
			DXPos = 0;
			DYPos = 0;
			DCName.setText("");
			DPlace.setText("");
			DDong.setText("");
			DCuName.setText("");
			DTel.setText("");
			DTel2.setText("");
			DAddr.setText("");
		}
		
		if(id == R.id.etc_init_btn)
		{
			m_OrderID = 0;
			m_RiderID = 0;
			m_nCost = 0;
			m_nCostTac = 0;
			m_nCostPlus = 0;
			m_nState = 2;
			m_nCarType = 0;
			m_nTruckType = 0;
			// Resets both type button labels to their default choice: truck type 0 and the first
			// train option.
			btCarTypeTruck.setText(m_AppMgr.m_arTruck[m_nTruckType]);
			btCarTypeTrain.setText("지하철");
			extra_combo.setSelection(0);
	    	m_nTwo = 0;
	    	shuttle_combo.setChecked(false);
	    	edRiderFind.setText("");
			edRemark.setText("");
			edCost.setText("0");
			edCostTac.setText("0");
			edCostSum.setText("0");
			edCostAdd.setText("0");
			edCostCu.setText("");
			ckFindRider.setChecked(false);
			ckReserve.setChecked(false);
			// The auto share box returns to the manager's saved default rather than to unchecked.
			ckAutoShare.setChecked(m_AppMgr.m_bAutoShare);
			initCostTypeBtn(R.id.etc_costtype0_btn);
			btCostType4.setText("카드");
			initCarTypeBtn(R.id.etc_cartype_auto_btn);
			btEtcFast.setChecked(false);
			btEtcComTo.setChecked(false);
			btEtcOutSide.setChecked(false);
			btEtcFeeNull.setChecked(false);
			btEtcByway.setChecked(false);
			m_bFast = m_bComeTo = m_bOutSide = m_bFeeNull = m_bByway = false;
			btEtcRInfo.setVisibility(View.GONE);
			btAcceptCancel.setVisibility(View.GONE);
			btAcceptEdit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Before FROYO, it restarts the package at once. Otherwise a background thread keeps polling
	 * the running processes, and once this app's process is reported at background importance or
	 * lower it calls restartPackage. Until then it yields and polls again.
	 */
	private void ProcessKill(){
		
		if(Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
				    ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
				    am.restartPackage(getPackageName());

				} else {
				    new Thread(new Runnable() {
				        public void run() {
				
				            ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
				            String name = getApplicationInfo().processName;
				
				            while (true) {
				            	List<ActivityManager.RunningAppProcessInfo> list;
				            	list = am.getRunningAppProcesses();
				
				                for (ActivityManager.RunningAppProcessInfo i:list) {
				                    if (i.processName.equals(name)) {
				                        if (i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
				                            am.restartPackage(getPackageName());
				                        else
				                            Thread.yield();
				                        break;
				                    }
				                }
				            }
				        }
				    }, "Process Killer").start();
				}

			
	}
	
	//타지역 설정 시 출발지/도착지 및 기타 정보 초기화
	public void setOutSide()
	{
		// Clears the start and destination sides and the trip options for an out-of-area order.
		// The requester and the outside flag stay, and the start tab opens so the new trip can be
		// entered.
		SCName.setText("");
		SPlace.setText("");
		SDong.setText("");
		SCuName.setText("");
		STel.setText("");
		STel2.setText("");
		SAddr.setText("");
		DCName.setText("");
		DPlace.setText("");
		DDong.setText("");
		DCuName.setText("");
		DTel.setText("");
		DTel2.setText("");
		DAddr.setText("");
		edRiderFind.setText("");
		edRemark.setText("");
		edCost.setText("0");
		edCostTac.setText("0");
		edCostSum.setText("0");
		edCostCu.setText("");
		ckFindRider.setChecked(false);
		ckReserve.setChecked(false);
		ckAutoShare.setChecked(m_AppMgr.m_bAutoShare);
		initCostTypeBtn(R.id.etc_costtype0_btn);
		initCarTypeBtn(R.id.etc_cartype_auto_btn);
		btEtcFast.setChecked(false);
		m_bComeTo = false;
		btEtcComTo.setChecked(m_bComeTo);
		btEtcOutSide.setChecked(m_bOutSide);
		btEtcFeeNull.setChecked(false);
		btEtcByway.setChecked(false);
		m_RiderID = 0;
		m_nCost = 0;
		m_nCostTac = 0;
		m_SCustomerID = 0;
		m_DCustomerID = 0;
		SXPos = 0;
		SYPos = 0;
		DXPos = 0;
		DYPos = 0;
		m_nCostPlus = 0;
		extra_combo.setSelection(0);
		m_nTwo = 0;
		shuttle_combo.setChecked(false);
		initSubStartView();
	}
	
	//전화 걸기
	void PhoneCall(int id)
	{
		// Dials the number from the field that belongs to the pressed button. Fewer than 8
		// characters is rejected with a toast. ACTION_CALL places the call directly, without the
		// dialer step.
		String call = "";
		if(id == R.id.cu_tel1_btn)
			call = CTel.getText().toString();
		else if(id == R.id.cu_tel2_btn)
			call = CTel2.getText().toString();
		else if(id == R.id.start_tel1_btn)
			call = STel.getText().toString();
		else if(id == R.id.start_tel2_btn)
			call = STel2.getText().toString();
		else if(id == R.id.dest_tel1_btn)
			call = DTel.getText().toString();
		else if(id == R.id.dest_tel2_btn)
			call = DTel2.getText().toString();
		
		if(call.length() < 8)
			QUserToast.showToast(m_AppMgr.m_Activity, "전화번호 형식이 아닙니다.");
		else
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(String.format("tel:%s", call))));
	}
	
	//서명 요청
	void getSign()
	{
		// Only saved orders in state 5 or 6 can have a signature, the same rule that shows the
		// signature tab. The request carries the order and rider ids, and the reply opens the
		// signature screen.
		if(m_OrderID > 0 && m_nState > 4 && m_nState < 7)
			m_AppMgr.sendCmd(QPTCMgr.CMD_GET_SIGN, m_OrderID, m_RiderID);
		else
			QUserToast.showToast(m_AppMgr.m_Activity, "서명이 없습니다.");
	}
	
	//자동 조회 주기 설정
	void SetAutoTimer()
	{
		// Requests once right away unless a load is pending, then sets the period. Auto types 1 to
		// 6 give 10 to 60 seconds in steps of 10, and anything else gives 0, which the timer's
		// m_nAutoType check treats as off.
		if(!m_bLoading)
			GetOrderList();
		switch(m_nAutoType)
		{
		case 1:
			m_nSec = 10;
			break;
		case 2:
			m_nSec = 20;
			break;
		case 3:
			m_nSec = 30;
			break;
		case 4:
			m_nSec = 40;
			break;
		case 5:
			m_nSec = 50;
			break;
		case 6:
			m_nSec = 60;
			break;
		default:
			m_nSec = 0;
			break;
		}
	}
	
	//오더 리스트 요청
	void GetOrderList()
	{
		Log.d("Yegi_tag","GetOrderList()-,CoID:" + m_AppMgr.m_CoID + ",Loading:" + m_bLoading);
		// Sends only when the manager has a company, no load is pending, requests are not stopped
		// and the list panel is shown. Dates are packed as year*10000 + month*100 + day, with the
		// zero-based month plus one, so month index 4 and day 7 pack as ...0507.
		if(m_AppMgr.m_CoID > 0 && !m_bLoading && !m_bStop && m_nView == 0)
		{
			int nSDate = sYear * 10000 + (sMonth + 1) * 100 + sDay;
			int nEDate = eYear * 10000 + (eMonth + 1) * 100 + eDay;
			m_AppMgr.ReqOrderList(m_CoID, nSDate, nEDate);
			// A task instance runs only once. The reply handlers null this field after closing the
			// dialog, and a new one is built here the next time.
			if (m_DlgLoding == null) {
				m_DlgLoding = new DataLoding();
			}
			m_DlgLoding.execute();
			m_bLoading = true;
			Log.d("Yegi_tag","GetOrderList()");
			// Blocks further requests until the CMD_ORDERS reply clears the flag, and restarts the
			// idle count so the next auto refresh comes a full period later.
			m_bStop = true;
			m_nCurSec = 0;
		}
	}
	
	/**
	 * Downloads the update package and hands it to the system installer. Before starting it
	 * deletes earlier copies in the download folder and shows a progress dialog. After the
	 * download it launches the installer only when the transfer succeeded, then finishes and ends
	 * the app either way.
	 */
	public class DownloadFiles extends AsyncTask<String, Integer, Integer> {   
		ProgressDialog Downdialog;
		
        protected void onPreExecute() {
        	File file = new File(Environment.getExternalStorageDirectory()+"/download");
			    String[] children = file.list();
		   
			    
			    // file.list() returns null when the folder is missing or cannot be read, so
			    // cleanup is skipped in that case. Any file whose name contains "SylaTor" is
			    // removed.
			    if(children != null){
			    // 폴더 내의 기존 설치 파일 삭제
			    	
			    	for (int i = 0; i < children.length; i++) {
			    		String filename = children[i];
			    		 if(filename.contains("SylaTor")){
			    			 File f = new File(file + "/" +filename);
			    			 if (f.exists()){
								 f.delete();
			    			 }
			    		 }
			    	}
			    }
			    
			Downdialog = ProgressDialog.show(MainActivity.this,"","다운로드 중 ...",true);
			Downdialog.show();
   	 	}
        @Override
        protected Integer doInBackground(String... params) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            String path = Environment.getExternalStorageDirectory() + "/download/SylaTor.apk";
			try {
				URL down = new URL("https://update.example/SylaTor.apk");
				conn = (HttpURLConnection) down.openConnection();
	            
	            File f = new File(path);
	            if ( f.exists() ) {
	                
	                f.delete();
	            }
	            // The response is copied in chunks of up to 1024 * 300 = 307,200 bytes until read
	            // returns -1. Any stored copy is deleted first, so the file holds only this
	            // download.
	            byte[] buffer = new byte[1024 * 300];    
	            is = conn.getInputStream();
	            fos = new FileOutputStream(f);
	            while (true) {
	                int read = is.read(buffer);
	                if (read == -1) {
	                    break;
	                }
	                
	                fos.write(buffer, 0, read);
	            }
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// An I/O failure returns -1, so onPostExecute skips the installer. A malformed URL
				// is only printed and falls through to return 0.
				return -1;
			}finally{
				
				try {
					if (is != null)
						is.close();
					if (fos != null)
						fos.close();
					if (conn != null)
						conn.disconnect();
				} catch (IOException e) {
					
				}
				
			}
            return 0;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        @SuppressWarnings("deprecation")
		
		protected void onPostExecute(Integer result) {
        	// Result 0 means the file was written, so the package file is passed to the installer.
        	// The activity finishes and ProcessKill runs whatever the result.
        	Downdialog.dismiss();
        	File apkFile=new File(Environment.getExternalStorageDirectory()+"/download/SylaTor.apk");
        	Intent intent=new Intent(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
    		
    		if (result == 0) MainActivity.this.startActivity(intent);
        	finish();
        	ProcessKill();
        }
    }
	
	/**
	 * Only shows and hides a modal loading dialog. doInBackground does nothing, so the dialog
	 * stays up until a reply handler or the timer's timeout calls onClose.
	 */
	public class DataLoding extends AsyncTask<String, Integer, Integer> {   
		ProgressDialog DlgLoding;
        protected void onPreExecute() {
			DlgLoding = ProgressDialog.show(MainActivity.this,"","데이터 로딩 ...",true);
			DlgLoding.show();
    	}
        @Override
        protected Integer doInBackground(String... params) {
        return 0;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        protected void onPostExecute(Integer result) {
        }
        public void onClose() {
        	DlgLoding.dismiss();
        }
    }
	
	/**
	 * Cell holder stored in a row's tag so a recycled row can reuse its cells. It has one slot for
	 * each of the REPORT_DATA_COUNT possible columns.
	 */
	private static class ViewItem {
		private TextView[] tv_text = new TextView[QObjMgr.REPORT_DATA_COUNT];
	}
	
	//오더 리스트 어댑터
	private static class ListItemAdapter extends ArrayAdapter<QObjMgr.ObjOrder> {
		/**
		 * Renders each order as a horizontal row of fixed-width cells, in the same column order as
		 * the header built by initColumn, with the background colour chosen by order state.
		 */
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
			// A new row gets REPORT_DATA_COUNT cells, each followed by a separator. The first
			// m_ArUserColumn2.size() cells show the order's data for the chosen columns. The rest
			// are built empty, sized from m_ArUserColumn1 in order, so the row keeps a fixed
			// number of cells.
			QObjMgr.ObjOrder item = getItem(position);
			if( convertView == null ) {
				convertView = mLayoutInflater.inflate(R.layout.item_orderlist, parent, false);
				ViewItem vItem = new ViewItem();
				LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.ll_order_list_item);
				int TextCnt = mAppMgr.m_Data.m_ArUserColumn2.size();
				int nColumn1Index = 0;
				// Any exception while building cells is printed, and the row is returned with the
				// cells added so far.
				try {
					for( int i = 0; i < QObjMgr.REPORT_DATA_COUNT; i++ ) {
						TextView tv = new TextView(m_context);
						if( TextCnt > 0 ) {
							QObjMgr.ObjOrderColumn obj = mAppMgr.m_Data.m_ArUserColumn2.get(i);
							vItem.tv_text[i] = tv;
							// setTextView sizes the cell by the loop index, and updateItemSize
							// below then resizes it by the column number. The later layout params
							// are the ones that stay.
							setTextView(tv, i);
							tv.setText(item.m_Data[obj.m_No]);
							tv.setTextColor(Color.BLACK);
							tv.setWidth(mAppMgr.m_ArReportColumnSize1[obj.m_No]);
							tv.setTextSize(mAppMgr.m_nOrderTextSize);
							TextView tvSpace = new TextView(m_context);
							setSpaceTextView(tvSpace);
							updateItemSize(tv, obj.m_No);
							layout.addView(tv);
							layout.addView(tvSpace);
							tvSpace.setSingleLine(true);
							tv.setSingleLine(true);
						}else {
							QObjMgr.ObjOrderColumn obj = mAppMgr.m_Data.m_ArUserColumn1.get(nColumn1Index);
							vItem.tv_text[i] = tv;
							setTextView(tv, i);
							tv.setText("");
							tv.setTextColor(Color.BLACK);
							tv.setWidth(mAppMgr.m_ArReportColumnSize1[obj.m_No]);
							tv.setTextSize(mAppMgr.m_nOrderTextSize);
							TextView tvSpace = new TextView(m_context);
							setSpaceTextView(tvSpace);
							updateItemSize(tv, obj.m_No);
							layout.addView(tv);
							layout.addView(tvSpace);
							tvSpace.setSingleLine(true);
							tv.setSingleLine(true);
							nColumn1Index++;
						}
						TextCnt--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView.setTag(vItem);
			}else {
				// A recycled row rebinds the cells of the chosen columns and hides the remaining
				// ones with GONE, so a shorter column list takes no space.
				ViewItem vItem = (ViewItem)convertView.getTag();
				LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.ll_order_list_item);
				try {
					int TextCnt = mAppMgr.m_Data.m_ArUserColumn2.size();
					for( int i = 0; i < QObjMgr.REPORT_DATA_COUNT; i++ ) {
						if( TextCnt > 0 ) {
							QObjMgr.ObjOrderColumn obj = mAppMgr.m_Data.m_ArUserColumn2.get(i);
							if( vItem.tv_text[i] == null ) {
								TextView tv = new TextView(m_context);
								vItem.tv_text[i] = tv;
							}
							updateItemSize(vItem.tv_text[i], obj.m_No);
							vItem.tv_text[i].setText(item.m_Data[obj.m_No]);
							vItem.tv_text[i].setSingleLine(true);
							String sLog = String.format("i : %d, No : %d, Size : %d, FSize : %d", i, obj.m_No,
									mAppMgr.m_ArReportColumnSize1[obj.m_No], mAppMgr.m_nOrderTextSize);
							Log.i(QPTCMgr.TAG_DEF, sLog);
							vItem.tv_text[i].setWidth(mAppMgr.m_ArReportColumnSize1[obj.m_No]);
							vItem.tv_text[i].setTextSize(mAppMgr.m_nOrderTextSize);
							vItem.tv_text[i].setVisibility(View.VISIBLE);
						}else {
							vItem.tv_text[i].setVisibility(View.GONE);
						}
						TextCnt--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Row colour comes from the state index. m_RecordColor has nine entries, so states 0
			// to 8 each have a colour.
			int nColor = Color.parseColor(MainActivity.m_RecordColor[item.m_State]);
			convertView.setBackgroundColor(nColor);
			return convertView;
		}
		
		/**
		 * Base cell style: padding, 15 sp text and marquee ellipsizing. Sizing is left to
		 * updateItemSize.
		 */
		private void setTextView(TextView tv, int nIndex)
		{
			tv.setPadding(5, 7, 0, 7);
			tv.setTextSize(15);
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			updateItemSize(tv, nIndex);
		}
		
		private void setSpaceTextView(TextView tv)
		{
			// Builds a 1-pixel grey divider as tall as the row.
			tv.setBackgroundColor(Color.GRAY);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
			tv.setLayoutParams(p);
		}
		
		private void updateItemSize(TextView tv, int nIndex)
		{
			// Converts the column's dp width and a 40 dp height to pixels, adds a 2-pixel bottom
			// margin and left-aligns the text vertically centred. For example, a 100 dp column at
			// density 1.5 becomes 150 by 60 pixels.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAppMgr.m_ArReportColumnSize1[nIndex], m_context.getResources().getDisplayMetrics());
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, m_context.getResources().getDisplayMetrics());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
			p.setMargins(0, 0, 0, 2);
			tv.setLayoutParams(p);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}
}
