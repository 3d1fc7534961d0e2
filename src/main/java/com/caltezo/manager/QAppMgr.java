/*
 * Connects the Android screens to a binary socket protocol spoken with a dispatch server. It opens
 * the connection, logs in, keeps the link alive on a timer, decodes each server message into the
 * shared QObjMgr data, and posts Handler messages so the screens can redraw. Every frame starts
 * with a 12-byte header of sender id, command and body length. onReceive gets the first two ints
 * and dispatches on the command to a Recv method, which must read exactly the rest of the body
 * from m_NetMgr in the order the server wrote it. Requests go out through the sendCmd overloads,
 * and a failed send leads to ViewError, which reconnects a limited number of times. One instance
 * lives in g_AppMgr, created by whichever screen or service asks first, and each screen registers
 * itself so its own handler receives the replies meant for it.
 */
package com.caltezo.manager;

import static com.caltezo.manager.QUtilMgr.stringFromByte;
import static com.caltezo.manager.QUtilMgr.intFromByte;
import static com.caltezo.manager.QUtilMgr.setByteWithInt;
import static com.caltezo.manager.QUtilMgr.setByteWithShort;
import static com.caltezo.manager.QUtilMgr.shortFromByte;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.caltezo.manager.QObjMgr.ObjCidInfo;
import com.caltezo.manager.QObjMgr.ObjCompany;
import com.caltezo.manager.QObjMgr.ObjCompanyInfo;
import com.caltezo.manager.QObjMgr.ObjCuInfo;
import com.caltezo.manager.QObjMgr.ObjDong;
import com.caltezo.manager.QObjMgr.ObjMapData;
import com.caltezo.manager.QObjMgr.ObjNotice;
import com.caltezo.manager.QObjMgr.ObjOrder;
import com.caltezo.manager.QObjMgr.ObjRemark;
import com.caltezo.manager.QObjMgr.ObjRider;
import com.caltezo.manager.QObjMgr.ObjRiderInfo;
import com.caltezo.manager.QPTCMgr.ALERT_OPTION;
import com.caltezo.manager.QPTCMgr.SCREEN_MODE;
import com.caltezo.network.QNetworkMgr;
import com.caltezo.network.QNetworkPTC;
import com.caltezo.shared.QSharedMgr;
import com.caltezo.sylator.DaumMapActivity;
import com.caltezo.sylator.DlgCidFind;
import com.caltezo.sylator.DlgRemarkFind;
import com.caltezo.sylator.DlgRiderCoin;
import com.caltezo.sylator.DlgRiderInfo;
import com.caltezo.sylator.MainActivity;
import com.caltezo.sylator.QBaseService;
import com.sylator.R;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class QAppMgr
{

	public static final String DownloadUrl = "http://apk.example/SylaTor.apk";
	/**
	 * Intervals in milliseconds as java.util.Timer expects them: after login the alive request
	 * first goes out after 15000 ms and then every 15000 ms.
	 */
	static final int TM_ALIVECHECK = 15000;
	static final int TM_GPSCHECK = 10000;
	/**
	 * The host can be overridden through this system property, otherwise the built-in default is
	 * used; doConnect pairs it with PORT.
	 */
	static final String ServerIP = System.getProperty("sylator.server", "203.0.113.2");
	/**
	 * Client protocol version. RecvLoginOK compares the server's version with it and shows an
	 * update alert with the EXIT option when the server reports a larger number.
	 */
	public static final int VERSION = 108;
	static final int PORT = 8764;
	/**
	 * Upper bound on automatic reconnect attempts in ViewError. m_nReConnectedCnt counts them and
	 * is reset only when a reconnect ends in a successful login.
	 */
	static final int MAX_RECONNECTED_COUNT = 4;
	/**
	 * Labels indexed by ObjOrder.m_CostPlus through arrayItem for report column 22; entries 5 and
	 * 6 carry the same label, so both codes display alike.
	 */
	static final String[] m_ArCostPlus = new String[]{"일반", "조조", "야간", "심야", "할증", "휴일", "휴일"};
	/**
	 * Labels indexed by ObjOrder.m_CostType for report column 18; some codes share a label, for
	 * example 5 and 7.
	 */
	static final String[] m_ArCostType = new String[]{"선불", "착불", "외상", "이체", "수금", "카드", "기사송금", "카드", "선불카드", "착불카드", "적립금"};
	/**
	 * Labels indexed by ObjOrder.m_CarType. For code 5, RecvOrder shows m_arTruck[m_TruckType]
	 * instead of the entry here.
	 */
	public static final String[] m_ArCarType = new String[]{"오토", "다마", "라보", "밴", "지하철", "트럭", "지(서류)", "지(박스)", "지(꽃)", "지(케익)", "지(기타)", "대리"};
	/**
	 * Truck sizes indexed by ObjOrder.m_TruckType when m_CarType is 5; a position here is the wire
	 * code, so reordering entries changes what every received order displays.
	 */
	public static final String[] m_arTruck = new String[]{"트럭", "1톤", "1.4톤", "2.5톤", "5톤", "8톤", "11톤", "15톤", "18톤", "25톤", "1톤탑", "2.5톤탑", "3.5톤"};
	/**
	 * The same 13 labels as m_arTruck in a different order, so an index into this array cannot be
	 * used directly as an m_TruckType code.
	 */
	public static final String[] m_arTruckView = new String[]{"트럭", "1톤", "1톤탑", "1.4톤", "2.5톤", "2.5톤탑", "3.5톤", "5톤", "8톤", "11톤", "15톤", "18톤", "25톤"};

	/**
	 * Labels indexed by ObjOrder.m_Share for report column 17.
	 */
	static final String[] m_ArShare = new String[]{"자사", "전체", "그룹", "패스", "ⓢ패스", "연합", "내부"};
	/**
	 * Labels indexed by ObjOrder.m_State. RecvOrder also uses the raw state number to decide which
	 * rider and time columns to fill.
	 */
	static final String[] m_ArState = new String[]{"대기", "예약", "접수", "배차", "진행", "픽업", "완료", "취소"};
	/**
	 * Static, so the service reference does not depend on any one activity; set by
	 * getInstance(QBaseService).
	 */
	public static QBaseService m_Service = null;
	/**
	 * Both are written by RecvCallMoneyInfo; m_sAccount keeps its previous value when the server
	 * sends an empty account.
	 */
	public static int m_CallMoney = 0;
	public static String m_sAccount = "";
	/**
	 * Last rider position received with CMD_RIDER_POS, kept statically and also forwarded to the
	 * rider info dialog.
	 */
	public static int m_RXPos = 0;
	public static int m_RYPos = 0;
	/**
	 * Header texts for the 31 report columns; position n here labels ObjOrder.m_Data[n] as filled
	 * by RecvOrder, so the two must change together.
	 */
	public String[] m_ArBasicColumn = new String[]{"접수회사", "상태", "날짜", "접수", "긴급", "차종", "주문고객", "주문부서",
			"주문담당자", "전화번호", "출발고객", "출발부서", "출발담당자", "출발동", "도착동", "도착고객", "도착부서", "공유", "지불",
			"요금합계", "탁송요금", "고객요금", "할증", "기사", "접수자", "배차", "진행", "픽업", "완료", "경유", "운송방법"};
	/**
	 * Column widths in the same 31-position order as m_ArBasicColumn.
	 */
	public int[] m_ArReportColumnSize1 = new int[]{120, 45, 55, 55, 45, 57, 125, 120, 80, 132, 120, 120, 75, 120, 120, 120, 120,
			45, 72, 75, 75, 75, 45, 120, 80, 50, 50, 50, 50, 60, 75};
	/**
	 * Together with m_ArDefualtColumn2 this names every column index from 0 to 30 exactly once:
	 * ten indexes here and twenty-one in the second list, each list in its own display order.
	 */
	public int[] m_ArDefualtColumn1 = new int[]{2, 4, 7, 8, 10, 11, 12, 15, 16, 22};
	public int[] m_ArDefualtColumn2 = new int[]{0, 17, 1, 6, 9, 13, 14, 3, 25, 26, 27, 28, 29, 19, 20, 21, 30, 18, 5, 23, 24};
	public int FIND_CUINFO = 100;
	public int FIND_DONG = 101;
	public int FIND_RIDER = 102;
	public QNetworkMgr m_NetMgr = null;
	public QObjMgr m_Data = null;
	public QSharedMgr m_SharedMgr = null;
	public ObjCuInfo m_ObjCustomer = new ObjCuInfo();
	public SCREEN_MODE m_CurScreenMode = SCREEN_MODE.NONE;
	public SCREEN_MODE m_PrevScreenMode = SCREEN_MODE.NONE;
	public String m_PhoneNumber = "";
	public String m_SeletTabName = "";
	/**
	 * Sized by QObjMgr.REPORT_DATA_COUNT and left zeroed; nothing in this class writes to it.
	 */
	public int[] m_ArReportColumnSize2 = new int[QObjMgr.REPORT_DATA_COUNT];
	public boolean m_bAutoUpdate = false;
	public boolean m_bLoginOK = false;
	public boolean m_bLoginSound = false;
	public boolean m_bRiderInfoChk = false;
	public boolean m_bAttend = false;
	public boolean m_bRecvAlive = false;
	public boolean m_bPriState = false;
	public boolean m_bOrderListFocus = false;
	/**
	 * Counts reconnect attempts made by ViewError, while m_bReConnected tells RecvLoginOK that the
	 * next login reply belongs to a reconnect.
	 */
	public int m_nReConnectedCnt = 0;
	public boolean m_bReConnected = false;
	/**
	 * Company id from the login reply, held as long although the wire field is a 32-bit int.
	 */
	public long m_CoID = 0;
	public boolean m_bAutoShare = false;
	public String m_strRInfo = "";
	public int m_nPickUpID = 0;
	public boolean m_bPickUpSend = false;
	public int m_nSignType = 0;
	public int m_nOrderSound = 0;
	public int m_nOrderTextSize = 0;
	/**
	 * Loaded from preferences (default 100) and sent as the fourth int of every ReqOrderList
	 * request.
	 */
	public int m_nOrderViewCnt = 0;
	public int m_nOrderSort = 0;
	public int m_nRadius = 0;
	/**
	 * The process-wide instance, created by the first get...Instance call and never cleared in
	 * this class, not even by destroyApp.
	 */
	public static QAppMgr g_AppMgr = null;
	/**
	 * Static handler registered through SetHandle; only the first non-null value is kept.
	 */
	public static Handler m_hViewEvent = null;
	/**
	 * Runs TimerSendAlive after login. It is replaced on every reconnect because a cancelled
	 * java.util.Timer cannot schedule again.
	 */
	Timer m_Timer = null;

	/**
	 * Creates and initialises the shared instance on first use, then records the caller as
	 * m_Activity. A later call from another MainActivity replaces that reference, so main-screen
	 * replies go to the most recent caller.
	 */
	public static QAppMgr getInstance(MainActivity _Activity)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setActivity(_Activity);

		return g_AppMgr;
	}

	public MainActivity m_Activity = null;

	/**
	 * One setActivity overload exists per screen type, each storing its caller in its own field.
	 * Replies for that screen then reach its handler without touching the other registrations.
	 */
	public void setActivity(MainActivity _Activity)
	{
		m_Activity = _Activity;
	}

	public DlgCidFind m_DlgCIDFind = null;

	public void setActivity(DlgCidFind _Activity)
	{
		m_DlgCIDFind = _Activity;
	}

	public DaumMapActivity m_MapActivity = null;

	public void setActivity(DaumMapActivity _Activity)
	{
		m_MapActivity = _Activity;
	}

	public DlgRiderCoin m_DlgRiderCoin = null;

	public void setActivity(DlgRiderCoin _Activity)
	{
		m_DlgRiderCoin = _Activity;
	}

	public DlgRemarkFind m_DlgRemarkFind = null;

	public void setActivity(DlgRemarkFind _Activity)
	{
		m_DlgRemarkFind = _Activity;
	}

	public DlgRiderInfo m_DlgRiderInfo = null;

	public void setActivity(DlgRiderInfo _Activity)
	{
		m_DlgRiderInfo = _Activity;
	}

	/**
	 * Same lazy creation as getInstance, but registers the caller-ID search dialog, whose handler
	 * receives SendCIDRecvEvent.
	 */
	public static QAppMgr getCIDInstance(DlgCidFind _Activity)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setActivity(_Activity);

		return g_AppMgr;
	}

	/**
	 * Registers the map screen so map data replies reach its m_hMapRecvEvent.
	 */
	public static QAppMgr getMapInstance(DaumMapActivity _Activity)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setActivity(_Activity);

		return g_AppMgr;
	}


	/**
	 * Registers the rider coin dialog for SendRiderCoinRecvEvent.
	 */
	public static QAppMgr getRiderCoinInstance(DlgRiderCoin _Activity)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setActivity(_Activity);

		return g_AppMgr;
	}

	/**
	 * Registers the remark search dialog for SendRemarkRecvEvent.
	 */
	public static QAppMgr getRemarkInstance(DlgRemarkFind _Activity)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setActivity(_Activity);

		return g_AppMgr;
	}

	/**
	 * Registers the rider info dialog for rider position replies.
	 */
	public static QAppMgr getRiderInfoInstance(DlgRiderInfo _Activity)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setActivity(_Activity);

		return g_AppMgr;
	}

	/**
	 * Service variant: creates the instance if needed and stores the service in the static
	 * m_Service instead of any screen field.
	 */
	public static QAppMgr getInstance(QBaseService _BaseService)
	{
		if (g_AppMgr == null)
		{
			g_AppMgr = new QAppMgr();
			g_AppMgr.initApp();
		}
		g_AppMgr.setService(_BaseService);

		return g_AppMgr;
	}

	/**
	 * Returns the shared instance without creating it, so the result is null until one of the
	 * registering factories has run.
	 */
	public static QAppMgr getInstance()
	{
		return g_AppMgr;
	}

	/**
	 * Private because only getInstance(QBaseService) sets the service.
	 */
	private void setService(QBaseService _Service)
	{
		m_Service = _Service;
	}

	/**
	 * Only the first non-null handler sticks; a later screen calling this keeps the earlier
	 * handler.
	 */
	public static void SetHandle(Handler handle)
	{
		if (m_hViewEvent == null)
		{
			m_hViewEvent = handle;
		}
	}

	public static Handler GetHandle()
	{
		return m_hViewEvent;
	}

	/**
	 * Each member is created only if it is missing, so a second call keeps existing lists,
	 * preferences, timer and connection. QNetworkMgr receives this instance as its owner.
	 */
	public void initApp()
	{
		if (m_Data == null)
		{
			m_Data = new QObjMgr();
		}

		if (m_SharedMgr == null)
		{
			m_SharedMgr = new QSharedMgr();
		}

		if (m_Timer == null)
		{
			m_Timer = new Timer();
		}

		if (m_NetMgr == null)
		{
			m_NetMgr = new QNetworkMgr(this);
		}

	}

	/**
	 * Records the previous mode only on a real change, so setting the same mode twice keeps
	 * m_PrevScreenMode on the screen before it. RecvOrderCancel reads m_CurScreenMode to decide
	 * which list to edit.
	 */
	public void setScreenMode(SCREEN_MODE _ScreenMode)
	{
		if (m_CurScreenMode != _ScreenMode)
		{
			m_PrevScreenMode = m_CurScreenMode;
			m_CurScreenMode = _ScreenMode;
			Log("setScreenMode", "PrevScreen : " + m_PrevScreenMode + ", CurScreen : " + m_CurScreenMode);
		}
	}

	/**
	 * Cancelling stops the alive task. The field is nulled, so RecvLoginOK schedules nothing until
	 * doReConnect creates a new Timer.
	 */
	public void destroyTimer()
	{
		if (m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer = null;
		}
	}

	/**
	 * Stops the timer, closes the socket and drops data and preferences. g_AppMgr stays set, so
	 * getInstance will not call initApp again; initApp has to be called explicitly before these
	 * members are used.
	 */
	public void destroyApp()
	{
		destroyTimer();

		if (m_NetMgr != null)
		{
			m_NetMgr.disConnect();
			m_NetMgr = null;
		}

		if (m_Data != null)
		{
			m_Data = null;
		}

		if (m_SharedMgr != null)
		{
			m_SharedMgr = null;
		}
	}

	
	/**
	 * The preference store needs a context before reading. Text size defaults to 18 and the order
	 * view count to 100 when nothing was saved.
	 */
	public void getSharedData(Context context)
	{
		m_SharedMgr.setContext(context);
		
		String Key = context.getString(R.string.key_order_text_size);
		m_nOrderTextSize = m_SharedMgr.getInt(Key, 18);
		Key = context.getString(R.string.key_order_cnt);
		m_nOrderViewCnt = m_SharedMgr.getInt(Key, 100);
	}

	/**
	 * Writes the two values under the same keys getSharedData reads; nothing is stored until
	 * commit runs.
	 */
	public void setSharedData(Context context)
	{
		m_SharedMgr.setContext(context);
		
		String Key = context.getString(R.string.key_order_text_size);
		m_SharedMgr.setInt(Key, m_nOrderTextSize);
		Key = context.getString(R.string.key_order_cnt);
		m_SharedMgr.setInt(Key, m_nOrderViewCnt);
		
		m_SharedMgr.commit();
	}

	/**
	 * Login is sent only after a fresh connection. A connect failure goes to ViewError, which can
	 * call doReConnect and therefore this method again, chaining up to MAX_RECONNECTED_COUNT
	 * attempts.
	 */
	public void doConnect()
	{
		if (m_NetMgr.isConnected() == true)
		{
			Log("Dev_tag", "ReConnect Success!!!");
		} else
		{
			if (m_NetMgr.connect(ServerIP, PORT) == true)
			{
				Log("Dev_tag", "Connect Success!!!");
				sendLogin();
			} else
			{
				ViewError(m_NetMgr.getLastError());
			}
		}
	}

	/**
	 * Sets the reconnect flag before connecting so the login reply takes the reconnect branch of
	 * RecvLoginOK. The old timer is cancelled and replaced so the alive task is scheduled once on
	 * the new connection.
	 */
	public void doReConnect()
	{
		m_bReConnected = true;

		if (m_Timer != null)
		{
			m_Timer.cancel();
			m_Timer = null;
		}

		m_Timer = new Timer();
		m_NetMgr.disConnect();
		doConnect();
	}

	/**
	 * Closes the socket only; the retry counter and timer are left as they are.
	 */
	public void disConnect()
	{
		m_NetMgr.disConnect();
	}

	/**
	 * Only the 8-byte prefix of the header is read here; each Recv handler then pulls its own body
	 * with m_NetMgr.readData. Frames whose sender id is not QPTCMgr.SERVER are not dispatched.
	 */
	public void onReceive(byte[] _buf)
	{
		// Sender id at offset 0, command code at offset 4.
		int CID = intFromByte(_buf, 0);
		int CMD = intFromByte(_buf, 4);
		Log("onReceive", "CID : " + CID + ", CMD : " + CMD, QPTCMgr.TAG_RECV);

		if (CID == QPTCMgr.SERVER)
		{
			switch (CMD)
			{
				case QPTCMgr.CMD_SUCCESS:
					RecvOrderSuccess(CMD);
					break;
				case QPTCMgr.CMD_O_DETAIL:
					RecvOrderDetail(CMD);
					break;
				case QPTCMgr.CMD_N_DETAIL:
					RecvNoticeDetail(CMD);
					break;
				case QPTCMgr.CMD_CU_DETAIL:
					RecvCustomerDetail(CMD);
					break;
				case QPTCMgr.CMD_ORDERS:
					RecvOrderS(CMD);
					break;
				case QPTCMgr.CMD_NOTICES:
					RecvNoticeS(CMD);
					break;
				case QPTCMgr.CMD_ORDER:
				// Both single-order pushes go through the same decoder with _bMulti false, so each
				// appends one order and notifies the screen at once.
				case QPTCMgr.CMD_ORDERPRI:
					RecvOrder(false, CMD);
					break;
				case QPTCMgr.CMD_NOTICE_MSG:
					RecvNoticeMsg(CMD);
					break;
				case QPTCMgr.CMD_LOGINFAIL:
					RecvLoginFail(CMD);
					break;
				case QPTCMgr.CMD_ORDEROK:
					RecvOrderOK(CMD);
					break;
				case QPTCMgr.CMD_ALIVE:
					RecvAlive(CMD);
					break;
				case QPTCMgr.CMD_REPORT:
					RecvReport(CMD);
					break;
				case QPTCMgr.CMD_ATTEND:
					RecvAttend(CMD);
					break;
				case QPTCMgr.CMD_WORK_OFF:
					RecvWorkOff(CMD);
					break;
				case QPTCMgr.CMD_COMPANY_LIST:
					RecvCompanyList(CMD);
					break;
				case QPTCMgr.CMD_ORDERDEL:
					RecvOrderDel(CMD);
					break;
				case QPTCMgr.CMD_ORDERFAIL:
					RecvOrderFail(CMD);
					break;
				case QPTCMgr.CMD_ORDERCANCEL:
					RecvOrderCancel(CMD);
					break;
				case QPTCMgr.CMD_REORDER:
					RecvReOrder(CMD);
					break;
				case QPTCMgr.CMD_LOGINOK:
					RecvLoginOK(CMD);
					break;
				case QPTCMgr.CMD_CONSIGN_GET:
					RecvConSignGet(CMD);
					break;
				case QPTCMgr.CMD_CONSIGN_ADD:
					RecvConSignAdd(CMD);
					break;
				case QPTCMgr.CMD_FIND_CUNAME:
					RecvCuInfo(CMD);
					break;
				case QPTCMgr.CMD_FIND_DONG:
					RecvDong(CMD);
					break;
				case QPTCMgr.CMD_FIND_RIDER:
					RecvRider(CMD);
					break;
				case QPTCMgr.CMD_ORDER_SAVE:
					RecvOrderSave(CMD);
					break;
				case QPTCMgr.CMD_CUSTOMER_SAVE:
					RecvCustomerSave(CMD);
					break;
				case QPTCMgr.CMD_FIND_CIDLIST:
					RecvCidList(CMD);
					break;
				case QPTCMgr.CMD_FIND_MAP_DATA:
					RecvMapData(CMD);
					break;
				case QPTCMgr.CMD_FIND_CUSTOMER:
					RecvCustomer(CMD);
					break;
				case QPTCMgr.CMD_FIND_RIDERCOIN:
					RecvRiderCoinList(CMD);
					break;
				case QPTCMgr.CMD_SET_RIDERCOIN:
					RecvSetRiderCoin(CMD);
					break;
				case QPTCMgr.CMD_FIND_REMARK:
					RecvRemarkList(CMD);
					break;
				case QPTCMgr.CMD_GET_SIGN:
					RecvSign(CMD);
					break;
				case QPTCMgr.CMD_GET_ALL_RIDER:
					RecvGetAllRider(CMD);
					break;
				case QPTCMgr.CMD_GET_ALL_COMPANY:
					RecvGetAllCompany(CMD);
					break;
				case QPTCMgr.CMD_MONEY_INFO:
					RecvCallMoneyInfo(CMD);
					break;
				case QPTCMgr.CMD_RIDER_POS:
					RecvGetRiderPos(CMD);
					break;
				// Unknown command codes are only logged.
				default:
					RecvError(CMD);
					break;
			}
		}
	}

	public void RecvError(int _CMD)
	{
		Log.e("Dev_tag", "CMD : " + _CMD);
	}

	/**
	 * The alive reply has no body, so nothing is read and the main screen gets just the command
	 * code.
	 */
	public void RecvAlive(int _CMD)
	{
		Log("RecvAlive", "--------------- Alive ---------------");
		SendRecvEvent(_CMD);
	}

	public void RecvAttend(int _CMD)
	{
		Log("RecvAttend", "--------------- Attend ---------------");
	}

	/**
	 * The 8-byte body is two ints, read only to take them off the stream.
	 */
	public void RecvOrderSuccess(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		intFromByte(buf, offset[0], offset);
		intFromByte(buf, offset[0], offset);

		String Msg = m_Activity.getString(R.string.msg_order_success);
		ViewToast(Msg);
		onEventReceiver(SCREEN_MODE.DONE_LIST);
	}

	/**
	 * The fixed part is 24 bytes: two shorts (4), two ints (8) and six 2-byte string lengths (12).
	 * The six strings follow in the same order as their lengths.
	 */
	public void RecvCustomerDetail(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(24);
		int[] offset = {0};
		short nID = shortFromByte(buf, offset[0], offset);
		short nDongCode = shortFromByte(buf, offset[0], offset);
		int nPosX = intFromByte(buf, offset[0], offset);
		int nPosY = intFromByte(buf, offset[0], offset);

		final int nDataLenCount = 6;
		short[] nDataLen = new short[nDataLenCount];
		for (int i = 0; i < nDataLenCount; i++)
		{
			nDataLen[i] = shortFromByte(buf, offset[0], offset);
		}

		String[] strData = new String[nDataLenCount];
		for (int i = 0; i < nDataLenCount; i++)
		{
			byte[] bufData = m_NetMgr.readData(nDataLen[i]);
			strData[i] = stringFromByte(bufData);
		}

		// Strings are assigned below in arrival order, so moving an assignment changes which
		// server string a field receives.
		int DataIndex = 0;
		m_Data.DataCDeatil.m_Customer = strData[DataIndex++];
		m_Data.DataCDeatil.m_Quarter = strData[DataIndex++];
		m_Data.DataCDeatil.m_Charge = strData[DataIndex++];
		m_Data.DataCDeatil.m_Tel1 = strData[DataIndex++];
		m_Data.DataCDeatil.m_Tel2 = strData[DataIndex++];
		m_Data.DataCDeatil.m_Position = strData[DataIndex++];
		m_Data.DataCDeatil.m_nX = nPosX;
		m_Data.DataCDeatil.m_nY = nPosY;

		onEventReceiver(SCREEN_MODE.CUSTOMER_DETAIL);
	}

	/**
	 * The fixed part is 44 bytes: two single-byte fields (2), a short (2), three ints (12) and
	 * fourteen 2-byte string lengths (28). The fourteen strings follow and are assigned in arrival
	 * order.
	 */
	public void RecvOrderDetail(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(44);
		int[] offset = {0};
		char cState = (char) buf[offset[0]++];
		char bCaba = (char) buf[offset[0]++];
		short nDongCode = shortFromByte(buf, offset[0], offset);
		int nOrderID = intFromByte(buf, offset[0], offset);
		int nCostTac = intFromByte(buf, offset[0], offset);
		int nCCash = intFromByte(buf, offset[0], offset);
		final int nDataLenCount = 14;
		short[] nDataLen = new short[nDataLenCount];
		for (int i = 0; i < nDataLenCount; i++)
		{
			nDataLen[i] = shortFromByte(buf, offset[0], offset);
		}

		String[] strData = new String[nDataLenCount];
		for (int i = 0; i < nDataLenCount; i++)
		{
			byte[] bufData = m_NetMgr.readData(nDataLen[i]);
			strData[i] = stringFromByte(bufData);
		}

		int DataIndex = 0;
		m_Data.DataODeatil.m_OrderID = nOrderID;
		m_Data.DataODeatil.m_State = cState;
		m_Data.DataODeatil.m_CostTac = nCostTac;
		m_Data.DataODeatil.m_CCash = nCCash;
		// Any non-zero byte reads as true; a negative byte cast to char becomes a large value and
		// so also counts as true.
		m_Data.DataODeatil.m_bCaba = bCaba > 0 ? true : false;
		m_Data.DataODeatil.m_CuName = strData[DataIndex++];
		m_Data.DataODeatil.m_ChName = strData[DataIndex++];
		m_Data.DataODeatil.m_SMemo = strData[DataIndex++];
		m_Data.DataODeatil.m_SCuName = strData[DataIndex++];
		m_Data.DataODeatil.m_SChName = strData[DataIndex++];
		m_Data.DataODeatil.m_DMemo = strData[DataIndex++];
		m_Data.DataODeatil.m_DCuName = strData[DataIndex++];
		m_Data.DataODeatil.m_DChName = strData[DataIndex++];
		m_Data.DataODeatil.m_Remark = strData[DataIndex++];
		m_Data.DataODeatil.m_MType = strData[DataIndex++];
		m_Data.DataODeatil.m_CarType = strData[DataIndex++];
		m_Data.DataODeatil.m_CForm = strData[DataIndex++];
		m_Data.DataODeatil.m_Company = strData[DataIndex++];
		m_Data.DataODeatil.m_CDong = strData[DataIndex++];

		onEventReceiver(SCREEN_MODE.ORDER_DETAIL);
	}

	/**
	 * The body is an order id and a state code. State 0 picks the first toast text and any other
	 * value the fee variant. The order is removed from the done list, and the screen is told only
	 * if it was found there.
	 */
	public void RecvReOrder(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int nOrderID = intFromByte(buf, offset[0], offset);
		int nState = intFromByte(buf, offset[0], offset);

		String Msg = "";
		boolean bDelOrder = false;

		// Holds the ListDone lock for the scan and the removal, like the other places in this
		// class that edit that list.
		synchronized (m_Data.ListDone)
		{
			int nCount = m_Data.ListDone.size();
			for (int index = 0; index < nCount; index++)
			{
				ObjOrder Order = m_Data.ListDone.elementAt(index);
				if (Order.m_OrderID == nOrderID)
				{
					bDelOrder = true;
					m_Data.ListDone.removeElementAt(index);
					break;
				}
			}
			switch (nState)
			{
				case 0:
					Msg = "재접수 처리";
					break;
				default:
					Msg = "재접수 처리 요금부과";
					break;
			}
		}

		ViewToast(Msg);
		if (bDelOrder == true)
		{
			SendRecvEvent(_CMD, nOrderID);
		}
	}

	/**
	 * The body is an order id, a kind code and a message length, followed by the message. Which
	 * list loses the order depends on m_CurScreenMode, so a cancel arriving while another screen
	 * is shown leaves the lists unchanged; the notice is shown in every case.
	 */
	public void RecvOrderCancel(int _CMD)
	{
		boolean bDelOrder = false;
		byte[] buf = m_NetMgr.readData(12);
		int[] offset = {0};
		int nOrderID = intFromByte(buf, offset[0], offset);
		int nKind = intFromByte(buf, offset[0], offset);

		int nDataLen = intFromByte(buf, offset[0], offset);
		byte[] bufData = m_NetMgr.readData(nDataLen);
		String strMsg = stringFromByte(bufData);

		// In the order list the iterator lets the cancelled order be removed in the same pass that
		// counts the remaining orders in state 3.
		if (m_CurScreenMode == SCREEN_MODE.ORDER_LIST)
		{
			int nPriCount = 0;
			synchronized (m_Data.ListOrder)
			{
				Iterator<ObjOrder> i = m_Data.ListOrder.iterator();
				while (i.hasNext())
				{
					ObjOrder order = i.next();
					if (order.m_OrderID == nOrderID)
					{
						i.remove();
						bDelOrder = true;
					} else
					{
						if (order.m_State == 3)
						{
							nPriCount++;
						}
					}
				}
				
			    // The reload request is sent while the ListOrder lock is still held.
			    if ( 0 == nPriCount )
			    {
			    	// no dispatched orders left: reload the order list
			    	sendCmd(QPTCMgr.CMD_ORDERS);
			    }
			}
		} else if (m_CurScreenMode == SCREEN_MODE.PICKUP_LIST)
		{
			// The pickup and done lists use an index loop that stops at the first match, so one
			// entry per id is removed; the order list above removes every match.
			synchronized (m_Data.ListPickUp)
			{
				int nCount = m_Data.ListPickUp.size();
				for (int index = 0; index < nCount; index++)
				{
					ObjOrder Order = m_Data.ListPickUp.elementAt(index);
					if (Order.m_OrderID == nOrderID)
					{
						m_Data.ListPickUp.removeElementAt(index);
						bDelOrder = true;
						break;
					}
				}
			}
		} else if (m_CurScreenMode == SCREEN_MODE.DONE_LIST)
		{
			synchronized (m_Data.ListDone)
			{
				int nCount = m_Data.ListDone.size();
				for (int index = 0; index < nCount; index++)
				{
					ObjOrder Order = m_Data.ListDone.elementAt(index);
					if (Order.m_OrderID == nOrderID)
					{
						bDelOrder = true;
						m_Data.ListDone.removeElementAt(index);
						break;
					}
				}
			}
		}

		ViewNotice("오더 취소", strMsg, nOrderID);

		// The detail screen is told even when nothing was removed, so an open detail view of that
		// order can react.
		if (bDelOrder == true || m_CurScreenMode == SCREEN_MODE.ORDER_DETAIL)
		{
			SendRecvEvent(_CMD, nOrderID);
		}
	}

	/**
	 * Removal touches only ListOrder, whatever the current screen is; nKind is read only to
	 * consume the second int.
	 */
	public void RecvOrderDel(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int nOrderID = intFromByte(buf, offset[0], offset);
		int nKind = intFromByte(buf, offset[0], offset);

		boolean bDelOrder = false;
		synchronized (m_Data.ListOrder)
		{
			int nCount = m_Data.ListOrder.size();
			for (int index = 0; index < nCount; index++)
			{
				ObjOrder Order = m_Data.ListOrder.elementAt(index);
				
				if (Order.m_OrderID == nOrderID)
				{
					bDelOrder = true;
					m_Data.ListOrder.removeElementAt(index);
					break;
				}
			}
		}

		if (bDelOrder == true)
		{
			SendRecvEvent(_CMD, nOrderID);
		}
	}

	/**
	 * Result codes 2 to 5 pick specific toasts, and any other value, including 0 and 1, shows the
	 * generic failure text. The order id is read only to consume it.
	 */
	public void RecvOrderFail(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int OrderID = intFromByte(buf, offset[0], offset);
		int Result = intFromByte(buf, offset[0], offset);

		String ViewMsg = "";
		switch (Result)
		{
			case 2:
				ViewMsg = "미처리건 배차실패";
				break;
			case 3:
				ViewMsg = "배차건수제한";
				break;
			case 4:
				ViewMsg = "오더반경 거리제한";
				break;
			case 5:
				ViewMsg = "보험가입 거리제한";
				break;
			default:
				ViewMsg = "배차실패";
		}
		ViewToast(ViewMsg);
	}

	/**
	 * The fixed part is 20 bytes: eight single-byte fields (8) and three ints (12).
	 */
	public void RecvOrderOK(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(20);
		int[] offset = {0};
		char cKind = (char) buf[offset[0]++];
		char cRead = (char) buf[offset[0]++];
		char cStateLen = (char) buf[offset[0]++];
		char cSLen = (char) buf[offset[0]++];
		char cDLen = (char) buf[offset[0]++];
		char cMLen = (char) buf[offset[0]++];
		char cDNum = (char) buf[offset[0]++];
		char cAlpha = (char) buf[offset[0]++];
		int nOrderID = intFromByte(buf, offset[0], offset);
		int nCustomerID = intFromByte(buf, offset[0], offset);
		int nInCoID = intFromByte(buf, offset[0], offset);

		// skip the text part of the notification
		int nDataLen = cStateLen + cSLen + cDLen + cMLen;
		// Only the four length bytes count toward the skipped text; for example lengths 3, 10, 12
		// and 5 consume 30 bytes. cDNum and cAlpha are values, not lengths.
		buf = m_NetMgr.readData(nDataLen);

		// Instead of using the pushed text, the full detail is requested; the reply arrives later
		// as CMD_O_DETAIL.
		sendCmd(QPTCMgr.CMD_O_DETAIL, nOrderID, 0);
	}

	/**
	 * The body is eleven 4-byte ints (44 bytes), appended in arrival order after the old values
	 * are cleared.
	 */
	public void RecvReport(int _CMD)
	{
		m_Data.ListRiderReport.removeAllElements();
		byte[] buf = m_NetMgr.readData(44);
		int[] offset = {0};
		for (int i = 0; i < 11; i++)
		{
			int nData = intFromByte(buf, offset[0], offset);
			m_Data.ListRiderReport.add(nData);
		}

		SendRecvEvent(_CMD);
	}

	/**
	 * No body is read; the alert uses the EXIT option like the login failure and update alerts.
	 */
	public void RecvWorkOff(int _CMD)
	{
		ViewAlert("퇴근보고", "오늘 하루 수고하셨습니다.\n퇴근처리 되었습니다.", ALERT_OPTION.EXIT);
	}

	/**
	 * The list always starts with a synthetic entry of id 0 for the all-companies choice, followed
	 * by the server's entries, so with nDataCnt 3 it ends with 4 entries. Each real entry is an id
	 * and a name length (8 bytes) followed by the name.
	 */
	public void RecvCompanyList(int _CMD)
	{
		m_Data.ListCompany.removeAllElements();
		byte[] buf = m_NetMgr.readData(4);
		int[] offset = {0};
		int nDataCnt = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt + 1; i++)
		{
			// A fresh offset per entry because each entry is decoded from its own 8-byte buffer.
			offset = new int[]{0};
			ObjCompany ObjCom = new ObjCompany();
			if (i == 0)
			{
				ObjCom.m_CoID = 0;
				ObjCom.m_CoName = "전체회사";
			} else
			{
				byte[] bufData = m_NetMgr.readData(8);
				ObjCom.m_CoID = intFromByte(bufData, offset[0], offset);
				int nDataLen = intFromByte(bufData, offset[0], offset);
				byte[] bufName = m_NetMgr.readData(nDataLen);
				ObjCom.m_CoName = stringFromByte(bufName);
			}
			m_Data.ListCompany.add(ObjCom);
		}

		if (m_Data.ListCompany.size() > 0)
		{
			SendRecvEvent(_CMD);
		}
	}

	/**
	 * The header holds two length bytes, a 2-byte body length and an int (8 bytes). Only the title
	 * and body are read after it; no bytes are read for nTypeLen.
	 */
	public void RecvLoginFail(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		char nTypeLen = (char) buf[offset[0]++];
		char cTitleLen = (char) buf[offset[0]++];
		short nBodyLen = shortFromByte(buf, offset[0], offset);
		long nUserUID = intFromByte(buf, offset[0], offset);
		byte[] bufTitle = m_NetMgr.readData(cTitleLen);
		byte[] bufBody = m_NetMgr.readData(nBodyLen);
		String Title = stringFromByte(bufTitle);
		String Body = stringFromByte(bufBody);
		ViewAlert(Title, Body, ALERT_OPTION.EXIT);
	}

	/**
	 * The pushed message is stored in DataNotice under a fixed title before it is shown, so the
	 * notice screen can read the same content.
	 */
	public void RecvNoticeMsg(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int nDataID = intFromByte(buf, offset[0], offset);
		int nDataLen = intFromByte(buf, offset[0], offset);
		byte[] bufBody = m_NetMgr.readData(nDataLen);
		String Title = "메세지";
		String Body = stringFromByte(bufBody);

		m_Data.DataNotice.m_ID = nDataID;
		m_Data.DataNotice.m_Title = Title;
		m_Data.DataNotice.m_Body = Body;
		ViewNotice(Title, Body, nDataID);
	}

	/**
	 * Common list header used by most list replies: a 2-byte type, a 2-byte count and a 4-byte
	 * length, of which only the count drives the loop.
	 */
	public void RecvNoticeS(int _CMD)
	{
		m_Data.ListNotice.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvNotice();
		}
		SendRecvEvent(_CMD);
	}

	/**
	 * Each notice is an id, a title length and the title. The body is not part of the list and
	 * comes with CMD_N_DETAIL.
	 */
	public void RecvNotice()
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int NoticeID = intFromByte(buf, offset[0], offset);
		int NoticeLen = intFromByte(buf, offset[0], offset);
		byte[] bufData = m_NetMgr.readData(NoticeLen);
		String Title = stringFromByte(bufData);
		ObjNotice Notice = new ObjNotice();
		Notice.m_ID = NoticeID;
		Notice.m_Title = Title;
		m_Data.ListNotice.add(Notice);
	}

	/**
	 * Same 8-byte layout as RecvLoginFail: type byte, title length byte, 2-byte body length and
	 * the notice id, followed by title and body.
	 */
	public void RecvNoticeDetail(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		char nDataType = (char) buf[offset[0]++];
		char cTitleLen = (char) buf[offset[0]++];
		short nBodyLen = shortFromByte(buf, offset[0], offset);
		int nDataID = intFromByte(buf, offset[0], offset);
		byte[] bufTitle = m_NetMgr.readData(cTitleLen);
		byte[] bufBody = m_NetMgr.readData(nBodyLen);
		String Title = stringFromByte(bufTitle);
		String Body = stringFromByte(bufBody);
		m_Data.DataNotice.m_ID = nDataID;
		m_Data.DataNotice.m_Title = Title;
		m_Data.DataNotice.m_Body = Body;
		SendRecvEvent(_CMD);
	}

	/**
	 * Replaces the whole order list. Old entries are cleared, each order is decoded with _bMulti
	 * true so no per-order event is sent, and one event follows the batch.
	 */
	public void RecvOrderS(int _CMD)
	{
		m_Data.ListOrder.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvOrder(true, _CMD);
		}
		SendRecvEvent(_CMD);
	}

	/**
	 * Decodes one order from a 140-byte fixed part and appends it to ListOrder, filling m_Data
	 * with the display text of each report column. The fixed part holds 26 ints (104 bytes), 12
	 * single-byte codes (12), three 2-byte lengths (6) and 18 single-byte lengths (18).
	 */
	public void RecvOrder(boolean _bMulti, int _CMD)
	{
		ObjOrder Order = new ObjOrder();
		byte[] buf = m_NetMgr.readData(140);
		int[] offset = {0};
		Order.m_OrderID = intFromByte(buf, offset[0], offset);
		Order.m_CoID = intFromByte(buf, offset[0], offset);
		Order.m_InCoID = intFromByte(buf, offset[0], offset);
		Order.m_CustomerID = intFromByte(buf, offset[0], offset);
		Order.m_SCustomerID = intFromByte(buf, offset[0], offset);
		Order.m_DCustomerID = intFromByte(buf, offset[0], offset);
		Order.m_RiderID = intFromByte(buf, offset[0], offset);
		Order.m_Cost = intFromByte(buf, offset[0], offset);
		Order.m_CostTac = intFromByte(buf, offset[0], offset);
		Order.m_CostSum = intFromByte(buf, offset[0], offset);
		Order.m_CostCu = intFromByte(buf, offset[0], offset);
		Order.m_CostAdd = intFromByte(buf, offset[0], offset);
		Order.m_Fee = intFromByte(buf, offset[0], offset);
		Order.m_SX = intFromByte(buf, offset[0], offset);
		Order.m_SY = intFromByte(buf, offset[0], offset);
		Order.m_DX = intFromByte(buf, offset[0], offset);
		Order.m_DY = intFromByte(buf, offset[0], offset);
		Order.m_SDongCode = intFromByte(buf, offset[0], offset);
		Order.m_DDongCode = intFromByte(buf, offset[0], offset);
		Order.m_Date0 = intFromByte(buf, offset[0], offset);
		Order.m_Date1 = intFromByte(buf, offset[0], offset);
		Order.m_Time1 = intFromByte(buf, offset[0], offset);
		Order.m_Time2 = intFromByte(buf, offset[0], offset);
		Order.m_Time3 = intFromByte(buf, offset[0], offset);
		Order.m_Time4 = intFromByte(buf, offset[0], offset);
		Order.m_Time5 = intFromByte(buf, offset[0], offset);
		Order.m_State = buf[offset[0]++];
		Order.m_CostType = buf[offset[0]++];
		Order.m_CarType = buf[offset[0]++];
		Order.m_bTwo = buf[offset[0]++];
		Order.m_bFast = buf[offset[0]++];
		Order.m_Share = buf[offset[0]++];
		Order.m_CostPlus = buf[offset[0]++];
		Order.m_bComeTo = buf[offset[0]++];
		Order.m_bOutSide = buf[offset[0]++];
		Order.m_bFeeNull = buf[offset[0]++];
		Order.m_TruckType = buf[offset[0]++];
		Order.m_bAutoShare = buf[offset[0]++];
		// These three 2-byte lengths belong to the start address, destination address and remark,
		// whose text is read after all the others.
		short SAddrLen = shortFromByte(buf, offset[0], offset);
		short DAddrLen = shortFromByte(buf, offset[0], offset);
		short RemarkLen = shortFromByte(buf, offset[0], offset);
		byte CNameLen = buf[offset[0]++];
		byte CCuNameLen = buf[offset[0]++];
		byte CPlaceLen = buf[offset[0]++];
		byte CTelLen = buf[offset[0]++];
		byte SNameLen = buf[offset[0]++];
		byte SCuNameLen = buf[offset[0]++];
		byte SPlaceLen = buf[offset[0]++];
		byte STelLen = buf[offset[0]++];
		byte STel2Len = buf[offset[0]++];
		byte SDongLen = buf[offset[0]++];
		byte DNameLen = buf[offset[0]++];
		byte DCuNameLen = buf[offset[0]++];
		byte DPlaceLen = buf[offset[0]++];
		byte DTelLen = buf[offset[0]++];
		byte DTel2Len = buf[offset[0]++];
		byte DDongLen = buf[offset[0]++];
		byte UserNameLen = buf[offset[0]++];
		byte ByWayLen = buf[offset[0]++];

		// The 18 strings with byte lengths are read first, in field order, and only then the three
		// strings with 2-byte lengths, although those lengths came earlier in the header.
		byte[] bufCName = m_NetMgr.readData(CNameLen);
		byte[] bufCCuName = m_NetMgr.readData(CCuNameLen);
		byte[] bufCPlace = m_NetMgr.readData(CPlaceLen);
		byte[] bufCTel = m_NetMgr.readData(CTelLen);
		byte[] bufSName = m_NetMgr.readData(SNameLen);
		byte[] bufSCuName = m_NetMgr.readData(SCuNameLen);
		byte[] bufSPlace = m_NetMgr.readData(SPlaceLen);
		byte[] bufSTel = m_NetMgr.readData(STelLen);
		byte[] bufSTel2 = m_NetMgr.readData(STel2Len);
		byte[] bufSDong = m_NetMgr.readData(SDongLen);
		byte[] bufDName = m_NetMgr.readData(DNameLen);
		byte[] bufDCuName = m_NetMgr.readData(DCuNameLen);
		byte[] bufDPlace = m_NetMgr.readData(DPlaceLen);
		byte[] bufDTel = m_NetMgr.readData(DTelLen);
		byte[] bufDTel2 = m_NetMgr.readData(DTel2Len);
		byte[] bufDDong = m_NetMgr.readData(DDongLen);
		byte[] bufUserName = m_NetMgr.readData(UserNameLen);
		byte[] bufByWay = m_NetMgr.readData(ByWayLen);

		byte[] bufSAddr = m_NetMgr.readData(SAddrLen);
		byte[] bufDAddr = m_NetMgr.readData(DAddrLen);
		byte[] bufRemark = m_NetMgr.readData(RemarkLen);

		Order.m_CName = stringFromByte(bufCName);
		Order.m_CCuName = stringFromByte(bufCCuName);
		Order.m_CPlace = stringFromByte(bufCPlace);
		Order.m_CTel = stringFromByte(bufCTel);
		Order.m_SName = stringFromByte(bufSName);
		Order.m_SCuName = stringFromByte(bufSCuName);
		Order.m_SPlace = stringFromByte(bufSPlace);
		Order.m_STel = stringFromByte(bufSTel);
		Order.m_STel2 = stringFromByte(bufSTel2);
		Order.m_SDong = stringFromByte(bufSDong);
		Order.m_SAddr = stringFromByte(bufSAddr);
		Order.m_DName = stringFromByte(bufDName);
		Order.m_DCuName = stringFromByte(bufDCuName);
		Order.m_DPlace = stringFromByte(bufDPlace);
		Order.m_DTel = stringFromByte(bufDTel);
		Order.m_DTel2 = stringFromByte(bufDTel2);
		Order.m_DDong = stringFromByte(bufDDong);
		Order.m_DAddr = stringFromByte(bufDAddr);
		Order.m_Remark = stringFromByte(bufRemark);
		Order.m_UName = stringFromByte(bufUserName);
		Order.m_ByWay = stringFromByte(bufByWay);

		// Company and rider names come from MapCompany and MapRider, so orders decoded before
		// RecvGetAllCompany and RecvGetAllRider have filled those maps leave these columns empty.
		ObjCompanyInfo ObjDataCom = m_Data.MapCompany.get(Order.m_CoID);
		if (ObjDataCom != null)
		{
			Order.m_Data[0] = ObjDataCom.m_Name;
		}
		Order.m_Data[1] = arrayItem(m_ArState, Order.m_State);

		// m_Date1 is split as a decimal yyyymmdd number: dividing by 10000 gives the year, the
		// remainder divided by 100 the month, and what is left the day. Only month and day are
		// shown.
		int year = Order.m_Date1 / 10000;
		int tmpday = Order.m_Date1 - (year * 10000);
		int month = tmpday / 100;
		int day = tmpday - (month * 100);
		String str = String.format("%02d/%02d", month, day);
		Order.m_Data[2] = str;

		// Times are hhmmss decimals. For example 143059 gives hour 14 and minute (143059 - 140000)
		// / 100 = 30, so the column shows 14:30 and the seconds are dropped.
		int hour = Order.m_Time1 / 10000;
		int minute = (Order.m_Time1 - (hour * 10000)) / 100;
		str = String.format("%02d:%02d", hour, minute);
		Order.m_Data[3] = str;

		Order.m_Data[4] = Order.m_bFast == 1 ? "긴급" : "";
		// A negative car type falls back to label 0, and truck orders (type 5) show the truck size
		// instead.
		Order.m_Data[5] = Order.m_CarType == 5 ? arrayItem(m_arTruck, Order.m_TruckType) : arrayItem(m_ArCarType, Order.m_CarType < 0 ? 0 : Order.m_CarType);
		// customer details are only shown for companies in the own group
		if (IsIngroup(Order.m_CoID) == true)
		{
			Order.m_Data[6] = Order.m_CName;
			Order.m_Data[7] = Order.m_CPlace;
			Order.m_Data[8] = Order.m_CCuName;
			Order.m_Data[9] = SToT(Order.m_CTel);
			Order.m_Data[10] = Order.m_SName;
			Order.m_Data[11] = Order.m_SPlace;
			Order.m_Data[12] = Order.m_SCuName;
			Order.m_Data[15] = Order.m_DName;
			Order.m_Data[16] = Order.m_DPlace;
		} else
		{
			Order.m_Data[6] = "";
			Order.m_Data[7] = "";
			Order.m_Data[8] = "";
			Order.m_Data[9] = "";
			Order.m_Data[10] = "";
			Order.m_Data[11] = "";
			Order.m_Data[12] = "";
			Order.m_Data[15] = "";
			Order.m_Data[16] = "";
		}
		// Area names are shown for every company, unlike the customer columns above.
		Order.m_Data[13] = Order.m_SDong;
		Order.m_Data[14] = Order.m_DDong;
		Order.m_Data[17] = arrayItem(m_ArShare, Order.m_Share);
		Order.m_Data[18] = arrayItem(m_ArCostType, Order.m_CostType);
		// Money columns are plain integer text with no digit grouping.
		Order.m_Data[19] = Integer.toString(Order.m_CostSum);
		Order.m_Data[20] = Integer.toString(Order.m_CostTac);
		Order.m_Data[21] = Integer.toString(Order.m_CostCu);
		Order.m_Data[22] = arrayItem(m_ArCostPlus, Order.m_CostPlus);
		// The rider name is shown for state 1 or states 3 to 6, only when the rider id is positive
		// and the rider is in MapRider; otherwise column 23 keeps whatever ObjOrder holds.
		if (0 < Order.m_RiderID && (2 < Order.m_State || 1 == Order.m_State) && Order.m_State < 7)
		{
			ObjRiderInfo ObjDataRider = m_Data.MapRider.get(Order.m_RiderID);
			if (ObjDataRider != null)
			{
				Order.m_RName = String.format("%d-%s", ObjDataRider.m_Num, ObjDataRider.m_Name);
				Order.m_Data[23] = Order.m_RName;
			}
		}
		Order.m_Data[24] = Order.m_UName;
		// Each later stage adds one time column: state 3 and up fills 25 from m_Time2, 4 and up
		// fills 26 from m_Time3, 5 and up fills 27 from m_Time5, and exactly 6 fills 28 from
		// m_Time4.
		if (Order.m_State >= 3)
		{
			hour = Order.m_Time2 / 10000;
			minute = (Order.m_Time2 - (hour * 10000)) / 100;
			str = String.format("%02d:%02d", hour, minute);
			Order.m_Data[25] = str;
		}
		
		if (Order.m_State >= 4)
		{
			hour = Order.m_Time3 / 10000;
			minute = (Order.m_Time3 - (hour * 10000)) / 100;
			str = String.format("%02d:%02d", hour, minute);
			Order.m_Data[26] = str;
		}

		if (Order.m_State >= 5)
		{
			hour = Order.m_Time5 / 10000;
			minute = (Order.m_Time5 - (hour * 10000)) / 100;
			str = String.format("%02d:%02d", hour, minute);
			Order.m_Data[27] = str;
		}

		if (Order.m_State == 6)
		{
			hour = Order.m_Time4 / 10000;
			minute = (Order.m_Time4 - (hour * 10000)) / 100;
			str = String.format("%02d:%02d", hour, minute);
			Order.m_Data[28] = str;
		}

		Order.m_Data[29] = Order.m_ByWay;
		// The transport-method column is built by appending one tag per set flag, in the fixed
		// order below.
		Order.m_Data[30] = "";
		if (Order.m_bComeTo == 1)
		{
			Order.m_Data[30] = "[찾]";
		}
		if (Order.m_bOutSide == 1)
		{
			Order.m_Data[30] += "[타]";
		}
		if (Order.m_bTwo == 1)
		{
			Order.m_Data[30] += "[왕복]";
		}
		if (0 < Order.m_Kyoung.length())
		{
			Order.m_Data[30] += "[경유]";
		}
		if (Order.m_bFast == 1)
		{
			Order.m_Data[30] += "[급송]";
		}

		m_Data.ListOrder.add(Order);
		// Batch calls from RecvOrderS pass true, so the screen is told once after all orders have
		// arrived.
		if (_bMulti == false)
		{
			SendRecvEvent(_CMD);
		}
	}

	/**
	 * Returns an empty label for any index outside the array, so a negative byte code or an
	 * unknown value never throws.
	 */
	private static String arrayItem(String[] arItems, int index)
	{
		return (index >= 0 && index < arItems.length) ? arItems[index] : "";
	}

	/**
	 * Decodes one customer search hit. The 32-byte fixed part holds four ints (16), a 2-byte car
	 * type, a pay type byte, five 1-byte lengths (5) and four 2-byte lengths (8), and the nine
	 * strings follow in the order of their lengths.
	 */
	public void RecvCuInfo()
	{
		byte[] buf = m_NetMgr.readData(32);
		int[] offset = {0};

		int nCustomerID = QUtilMgr.intFromByte(buf, offset[0], offset);
		int nDongCode = QUtilMgr.intFromByte(buf, offset[0], offset);
		int nPosX = QUtilMgr.intFromByte(buf, offset[0], offset);
		int nPosY = QUtilMgr.intFromByte(buf, offset[0], offset);
		short nCarType = QUtilMgr.shortFromByte(buf, offset[0], offset);
		int nPayType = buf[offset[0]++];
		char cNameLen = (char) buf[offset[0]++];
		char cHpLen = (char) buf[offset[0]++];
		char cTelLen = (char) buf[offset[0]++];
		char cCuNameLen = (char) buf[offset[0]++];
		char cPlaceLen = (char) buf[offset[0]++];
		short cDongLen = shortFromByte(buf, offset[0], offset);
		short cAddrLen = shortFromByte(buf, offset[0], offset);
		short cAddr2Len = shortFromByte(buf, offset[0], offset);
		short cMemoLen = shortFromByte(buf, offset[0], offset);

		byte[] bufCName = m_NetMgr.readData(cNameLen);
		byte[] bufHp = m_NetMgr.readData(cHpLen);
		byte[] bufTel = m_NetMgr.readData(cTelLen);
		byte[] bufCuName = m_NetMgr.readData(cCuNameLen);
		byte[] bufPlace = m_NetMgr.readData(cPlaceLen);
		byte[] bufDong = m_NetMgr.readData(cDongLen);
		byte[] bufAddr = m_NetMgr.readData(cAddrLen);
		byte[] bufAddr2 = m_NetMgr.readData(cAddr2Len);
		byte[] bufMemo = m_NetMgr.readData(cMemoLen);

		String CName = stringFromByte(bufCName);
		String CHp = stringFromByte(bufHp);
		String CTel = stringFromByte(bufTel);
		String CuName = stringFromByte(bufCuName);
		String CPlace = stringFromByte(bufPlace);
		String CDong = stringFromByte(bufDong);
		String CAddr = stringFromByte(bufAddr);
		String CAddr2 = stringFromByte(bufAddr2);
		String CMemo = stringFromByte(bufMemo);

		ObjCuInfo DataCuInfo = new ObjCuInfo();
		DataCuInfo.m_nCustomerID = nCustomerID;
		DataCuInfo.m_X = nPosX;
		DataCuInfo.m_Y = nPosY;
		DataCuInfo.m_PayType = nPayType;
		// Negative car types are stored as 0, matching the fallback in RecvOrder.
		DataCuInfo.m_CarType = nCarType < 0 ? 0 : nCarType;
		DataCuInfo.m_DongCode = nDongCode;
		DataCuInfo.m_CName = CName;
		DataCuInfo.m_CHp = CHp;
		DataCuInfo.m_Tel = CTel;
		DataCuInfo.m_CuName = CuName;
		DataCuInfo.m_CPlace = CPlace;
		DataCuInfo.m_CDong = CDong;
		DataCuInfo.m_Addr = CAddr;
		DataCuInfo.m_Addr2 = CAddr2;
		DataCuInfo.m_CMemo = CMemo;

		m_Data.ListCuInfo.add(DataCuInfo);
	}

	/**
	 * One caller-ID record: a 12-byte fixed part of a company id and eight length bytes, then
	 * seven strings read in length order.
	 */
	public void RecvCidInfo()
	{
		byte[] buf = m_NetMgr.readData(12);
		int[] offset = {0};

		int nCoID = intFromByte(buf, offset[0], offset);
		char cDateLen = (char) buf[offset[0]++];
		char cCNameLen = (char) buf[offset[0]++];
		char cTelLen = (char) buf[offset[0]++];
		char cCoNameLen = (char) buf[offset[0]++];
		char cCoUIDLen = (char) buf[offset[0]++];
		char cRNumLen = (char) buf[offset[0]++];
		char cRNameLen = (char) buf[offset[0]++];
		char cLenLen = (char) buf[offset[0]++];

		byte[] bufDate = m_NetMgr.readData(cDateLen);
		byte[] bufCName = m_NetMgr.readData(cCNameLen);
		byte[] bufTel = m_NetMgr.readData(cTelLen);
		byte[] bufCoName = m_NetMgr.readData(cCoNameLen);
		byte[] bufCoUID = m_NetMgr.readData(cCoUIDLen);
		byte[] bufRNum = m_NetMgr.readData(cRNumLen);
		byte[] bufRName = m_NetMgr.readData(cRNameLen);

		String Date = stringFromByte(bufDate);
		String CName = stringFromByte(bufCName);
		String CTel = stringFromByte(bufTel);
		String CoName = stringFromByte(bufCoName);
		String CoUID = stringFromByte(bufCoUID);
		String RNum = stringFromByte(bufRNum);
		String RName = stringFromByte(bufRName);

		ObjCidInfo DataCidInfo = new ObjCidInfo();
		DataCidInfo.m_CoID = nCoID;
		DataCidInfo.m_InTime = Date;
		DataCidInfo.m_CName = CName;
		DataCidInfo.m_Tel = CTel;
		DataCidInfo.m_CoName = CoName;
		DataCidInfo.m_User = CoUID;
		DataCidInfo.m_RNum = RNum;
		DataCidInfo.m_RName = RName;

		m_Data.ListCidInfo.add(DataCidInfo);
	}

	/**
	 * One map marker: a 16-byte fixed part of three ints and four bytes, where the last byte is a
	 * car type value rather than a length, then three strings.
	 */
	public void RecvMapData()
	{
		byte[] buf = m_NetMgr.readData(16);
		int[] offset = {0};

		int RNumCost = intFromByte(buf, offset[0], offset);
		int XPos = intFromByte(buf, offset[0], offset);
		int YPos = intFromByte(buf, offset[0], offset);
		byte cNameLen = buf[offset[0]++];
		byte cTelMemoLen = buf[offset[0]++];
		byte cTypeLen = buf[offset[0]++];
		byte cCarType = buf[offset[0]++];

		byte[] bufName = m_NetMgr.readData(cNameLen);
		byte[] bufTelMemo = m_NetMgr.readData(cTelMemoLen);
		byte[] bufType = m_NetMgr.readData(cTypeLen);

		String Name = stringFromByte(bufName);
		String TelMemo = stringFromByte(bufTelMemo);
		String Type = stringFromByte(bufType);

		ObjMapData MapData = new ObjMapData();
		MapData.m_Code = RNumCost;
		MapData.m_XPos = XPos;
		MapData.m_YPos = YPos;
		MapData.m_CarType = cCarType;
		MapData.m_sName = Name;
		MapData.m_sTelMemo = TelMemo;
		MapData.m_sType = Type;

		m_Data.ListMapData.add(MapData);
	}

	/**
	 * One area record: three ints and two length bytes fill 14 of the 16 bytes read, and the
	 * remaining two bytes are not used.
	 */
	public void RecvDongInfo()
	{
		byte[] buf = m_NetMgr.readData(16);
		int[] offset = {0};
		int nDongCode = intFromByte(buf, offset[0], offset);
		int nPosX = intFromByte(buf, offset[0], offset);
		int nPosY = intFromByte(buf, offset[0], offset);
		char AddrLen = (char) buf[offset[0]++];
		char DongLen = (char) buf[offset[0]++];

		byte[] bufAddr = m_NetMgr.readData(AddrLen);
		byte[] bufDong = m_NetMgr.readData(DongLen);

		String sAddr = stringFromByte(bufAddr);
		String sDong = stringFromByte(bufDong);

		ObjDong DataDong = new ObjDong();
		DataDong.m_X = nPosX;
		DataDong.m_Y = nPosY;
		DataDong.m_Addr = sAddr;
		DataDong.m_Dong = sDong;
		DataDong.m_DongCode = nDongCode;

		m_Data.ListDong.add(DataDong);
	}

	/**
	 * One rider search hit: three ints and four length bytes (16 bytes), then name, phone, car
	 * type text and company name.
	 */
	public void RecvRiderInfo()
	{
		byte[] buf = m_NetMgr.readData(16);
		int[] offset = {0};
		int nRiderID = intFromByte(buf, offset[0], offset);
		int nNum = intFromByte(buf, offset[0], offset);
		int nCost = intFromByte(buf, offset[0], offset);
		char NameLen = (char) buf[offset[0]++];
		char HpLen = (char) buf[offset[0]++];
		char TypeLen = (char) buf[offset[0]++];
		char CoNameLen = (char) buf[offset[0]++];

		byte[] bufName = m_NetMgr.readData(NameLen);
		byte[] bufHp = m_NetMgr.readData(HpLen);
		byte[] bufType = m_NetMgr.readData(TypeLen);
		byte[] bufCoName = m_NetMgr.readData(CoNameLen);

		String sName = stringFromByte(bufName);
		String sHp = stringFromByte(bufHp);
		String sCarType = stringFromByte(bufType);
		String sCoName = stringFromByte(bufCoName);

		ObjRider DataRider = new ObjRider();
		DataRider.m_RiderID = nRiderID;
		DataRider.m_Num = nNum;
		DataRider.m_Cost = nCost;
		DataRider.m_Name = sName;
		DataRider.m_Hp = sHp;
		DataRider.m_CarType = sCarType;
		DataRider.m_CoName = sCoName;

		m_Data.ListRider.add(DataRider);
	}

	/**
	 * One remark: an id and an int length, then the text.
	 */
	public void RecvRemarkInfo()
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int nID = intFromByte(buf, offset[0], offset);
		int RemarkLen = intFromByte(buf, offset[0], offset);
		byte[] Reamrk = m_NetMgr.readData(RemarkLen);
		String sRemaek = stringFromByte(Reamrk);

		ObjRemark DataRemark = new ObjRemark();
		DataRemark.m_NID = nID;
		DataRemark.m_Remark = sRemaek;

		m_Data.ListRemark.add(DataRemark);
	}

	/**
	 * The body is a 2-byte server version, a 2-byte auto-share flag and a company id. A server
	 * version above VERSION sets m_bAutoUpdate, shows an EXIT alert and does not start the alive
	 * timer.
	 */
	public void RecvLoginOK(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nVersion = shortFromByte(buf, offset[0], offset);
		short AutoShare = shortFromByte(buf, offset[0], offset);
		long nCoID = intFromByte(buf, offset[0], offset);

		if ( nVersion > QAppMgr.VERSION)
		{
			m_bAutoUpdate = true;
			ViewAlert("업데이트 안내", "최신버전이 있습니다.\n\n자동 다운로드 후 설치해주세요!", ALERT_OPTION.EXIT);
		} 
		else
		{
		
			// After a reconnect that follows an earlier successful login the retry counter is
			// cleared; a first login sets m_bLoginOK instead. Both paths refresh the company id
			// and auto-share flag.
			if (m_bReConnected == true && m_bLoginOK == true)
			{
				m_nReConnectedCnt = 0;
				m_bReConnected = false;
				m_CoID = nCoID;
				m_bAutoShare = AutoShare == 1 ? true : false;
			} 
			else
			{
				m_bLoginOK = true;
				m_CoID = nCoID;
				m_bAutoShare = AutoShare == 1 ? true : false;
			}
		
			// m_Timer is null after destroyTimer has run, and then no alive task is scheduled.
			if (m_Timer != null)
			{
				m_Timer.schedule(new TimerSendAlive(), TM_ALIVECHECK, TM_ALIVECHECK);
			}
		}
	}

	/**
	 * A 16-byte fixed part of four ints, then eight fixed-width text fields: four of 40 bytes, one
	 * of 20, two of 24 and one of 256, 484 bytes in all. These are the same widths sendConSign
	 * writes.
	 */
	public void RecvConSignGet(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(16);
		int[] offset = {0};
		int nOrderID = intFromByte(buf, offset[0], offset);
		int nMode = intFromByte(buf, offset[0], offset);
		int nAcceptType = intFromByte(buf, offset[0], offset);
		int nAcceptUser = intFromByte(buf, offset[0], offset);

		byte[] bufConSignNum = m_NetMgr.readData(40);
		byte[] bufStartPos = m_NetMgr.readData(40);
		byte[] bufEndPos = m_NetMgr.readData(40);
		byte[] bufConSignCom = m_NetMgr.readData(40);
		byte[] bufCarNum = m_NetMgr.readData(20);
		byte[] bufStartDate = m_NetMgr.readData(24);
		byte[] bufEndDate = m_NetMgr.readData(24);
		byte[] bufETCMemo = m_NetMgr.readData(256);

		m_Data.DataConSign.m_nOrderID = nOrderID;
		m_Data.DataConSign.m_nMode = nMode;
		m_Data.DataConSign.m_nAcceptType = nAcceptType;
		m_Data.DataConSign.m_nAcceptUser = nAcceptUser;

		m_Data.DataConSign.m_ConSignNum = stringFromByte(bufConSignNum);
		m_Data.DataConSign.m_StartPos = stringFromByte(bufStartPos);
		m_Data.DataConSign.m_EndPos = stringFromByte(bufEndPos);
		m_Data.DataConSign.m_ConSignCom = stringFromByte(bufConSignCom);
		m_Data.DataConSign.m_CarNum = stringFromByte(bufCarNum);
		m_Data.DataConSign.m_StartDate = stringFromByte(bufStartDate);
		m_Data.DataConSign.m_EndDate = stringFromByte(bufEndDate);
		m_Data.DataConSign.m_ETCMemo = stringFromByte(bufETCMemo);

		onEventReceiver(SCREEN_MODE.CONSIGN_DETAIL);
	}

	/**
	 * Forwards the server's result int as arg1; the order id is consumed but not used.
	 */
	public void RecvConSignAdd(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int OrderID = intFromByte(buf, offset[0], offset);
		int nRetValue = intFromByte(buf, offset[0], offset);

		SendRecvEvent(_CMD, nRetValue);
	}

	/**
	 * Both sign counts are reset first, so a sign type missing from the reply leaves its count at
	 * 0.
	 */
	public void RecvSign(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		m_Data.DataSign.m_SignCnt1 = 0;
		m_Data.DataSign.m_SignCnt2 = 0;
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvSignInfo();
		}
		SendRecvEvent(_CMD);
	}

	/**
	 * The body is the money amount and the account length; the account text is read only when that
	 * length is positive.
	 */
	public void RecvCallMoneyInfo(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		m_CallMoney = intFromByte(buf, offset[0], offset);
		int AccountLen = intFromByte(buf, offset[0], offset);
		if (AccountLen > 0)
		{
			byte[] bufAccount = m_NetMgr.readData(AccountLen);
			m_sAccount = stringFromByte(bufAccount);
		}
		SendRecvEvent(_CMD);
	}

	/**
	 * Each block is a 2-byte type, a 2-byte count and that many 2-byte values; type 0 fills
	 * m_arSign1 and any other type m_arSign2. All values are read to keep the stream aligned, but
	 * the count and stored values are clipped to the array length: with 200 slots, 300 values
	 * store 200 and still consume 600 bytes.
	 */
	public void RecvSignInfo()
	{
		byte[] buf = m_NetMgr.readData(4);
		int[] offset = {0};
		int nType = shortFromByte(buf, offset[0], offset);
		int nCnt = shortFromByte(buf, offset[0], offset);


		byte[] buf2 = m_NetMgr.readData(nCnt * 2);
		offset = new int[]{0};

		if (nType == 0)
		{
			m_Data.DataSign.m_SignCnt1 = Math.min(nCnt, m_Data.DataSign.m_arSign1.length);
		} else
		{
			m_Data.DataSign.m_SignCnt2 = Math.min(nCnt, m_Data.DataSign.m_arSign2.length);
		}

		for (int i = 0; i < nCnt; i++)
		{
			short nValue = shortFromByte(buf2, offset[0], offset);
			if (nType == 0)
			{
				if (i < m_Data.DataSign.m_arSign1.length)
				{
					m_Data.DataSign.m_arSign1[i] = nValue;
				}
			} else
			{
				if (i < m_Data.DataSign.m_arSign2.length)
				{
					m_Data.DataSign.m_arSign2[i] = nValue;
				}
			}
		}
	}

	/**
	 * Replaces ListCuInfo with the search results, using the common 8-byte list header.
	 */
	public void RecvCuInfo(int _CMD)
	{
		m_Data.ListCuInfo.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvCuInfo();
		}

		SendRecvEvent(_CMD);
	}

	/**
	 * Unlike the list decoders, the fixed part comes with its own 4-byte length and is read whole
	 * into body, while the strings after it are read straight from the stream. Here m_CuName comes
	 * second and m_CHp third, whereas RecvCuInfo reads m_CHp and m_Tel before m_CuName.
	 */
	public void RecvCustomer(int _CMD)
	{
		byte bufBodyLen[] = m_NetMgr.readData(4);
		int lenOffset[] = {0};
		int bodylen = intFromByte(bufBodyLen, lenOffset[0], lenOffset);

		byte body[] = m_NetMgr.readData(bodylen);
		int[] offset = {0};

		int nCustomerID = intFromByte(body, offset[0], offset);
		int nDongCode = intFromByte(body, offset[0], offset);
		int nPosX = intFromByte(body, offset[0], offset);
		int nPosY = intFromByte(body, offset[0], offset);
		short nCarType = shortFromByte(body, offset[0], offset);
		int nPayType = body[offset[0]++];
		char cNameLen = (char) body[offset[0]++];
		char cCuNameLen = (char) body[offset[0]++];
		char cHpLen = (char) body[offset[0]++];
		char cTelLen = (char) body[offset[0]++];
		char cPlaceLen = (char) body[offset[0]++];
		short cDongLen = shortFromByte(body, offset[0], offset);
		short cAddrLen = shortFromByte(body, offset[0], offset);
		short cAddr2Len = shortFromByte(body, offset[0], offset);
		short cMemoLen = shortFromByte(body, offset[0], offset);

		byte[] bufCName = m_NetMgr.readData(cNameLen);
		byte[] bufCuName = m_NetMgr.readData(cCuNameLen);
		byte[] bufHp = m_NetMgr.readData(cHpLen);
		byte[] bufTel = m_NetMgr.readData(cTelLen);
		byte[] bufPlace = m_NetMgr.readData(cPlaceLen);
		byte[] bufDong = m_NetMgr.readData(cDongLen);
		byte[] bufAddr = m_NetMgr.readData(cAddrLen);
		byte[] bufAddr2 = m_NetMgr.readData(cAddr2Len);
		byte[] bufMemo = m_NetMgr.readData(cMemoLen);

		String CName = stringFromByte(bufCName);
		String CHp = stringFromByte(bufHp);
		String CTel = stringFromByte(bufTel);
		String CuName = stringFromByte(bufCuName);
		String CPlace = stringFromByte(bufPlace);
		String CDong = stringFromByte(bufDong);
		String CAddr = stringFromByte(bufAddr);
		String CAddr2 = stringFromByte(bufAddr2);
		String CMemo = stringFromByte(bufMemo);

		// The result overwrites the single shared m_ObjCustomer rather than adding to a list.
		m_ObjCustomer.m_nCustomerID = nCustomerID;
		m_ObjCustomer.m_X = nPosX;
		m_ObjCustomer.m_Y = nPosY;
		m_ObjCustomer.m_PayType = nPayType;
		m_ObjCustomer.m_CarType = nCarType < 0 ? 0 : nCarType;
		m_ObjCustomer.m_DongCode = nDongCode;
		m_ObjCustomer.m_CName = CName;
		m_ObjCustomer.m_CHp = CHp;
		m_ObjCustomer.m_Tel = CTel;
		m_ObjCustomer.m_CuName = CuName;
		m_ObjCustomer.m_CPlace = CPlace;
		m_ObjCustomer.m_CDong = CDong;
		m_ObjCustomer.m_Addr = CAddr;
		m_ObjCustomer.m_Addr2 = CAddr2;
		m_ObjCustomer.m_CMemo = CMemo;

		SendRecvEvent(_CMD);
	}

	/**
	 * Replaces ListDong with the area search results.
	 */
	public void RecvDong(int _CMD)
	{
		m_Data.ListDong.removeAllElements();
		byte buf[] = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvDongInfo();
		}

		SendRecvEvent(_CMD);
	}

	/**
	 * Replaces ListRider with the rider search results.
	 */
	public void RecvRider(int _CMD)
	{
		m_Data.ListRider.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvRiderInfo();
		}

		SendRecvEvent(_CMD);
	}

	/**
	 * Remark results go to the remark dialog's handler, not the main screen.
	 */
	public void RecvRemarkList(int _CMD)
	{
		m_Data.ListRemark.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvRemarkInfo();
		}

		SendRemarkRecvEvent(_CMD);
	}

	/**
	 * The body is a single int; a positive value shows the saved toast, and the screen is notified
	 * either way.
	 */
	public void RecvOrderSave(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(4);
		int[] offset = {0};
		int nDataType = intFromByte(buf, offset[0], offset);

		if (nDataType > 0)
		{
			ViewToast("등록완료");
		}

		SendRecvEvent(_CMD);
	}

	/**
	 * The body is the customer id and a message length, then the message, which is shown as a
	 * toast. The screen is notified with the id only when the id is positive.
	 */
	public void RecvCustomerSave(int _CMD)
	{
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		int nCustomerID = intFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);

		byte bufBody[] = m_NetMgr.readData(nMsgLen);
		ViewToast(stringFromByte(bufBody));

		if (nCustomerID > 0)
		{
			SendRecvEvent(_CMD, nCustomerID);
		}
	}

	/**
	 * Caller-ID results go to the caller-ID dialog through SendCIDRecvEvent.
	 */
	public void RecvCidList(int _CMD)
	{
		m_Data.ListCidInfo.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvCidInfo();
		}

		SendCIDRecvEvent(_CMD);
	}

	/**
	 * Map results go to the map screen through SendMapRecvEvent.
	 */
	public void RecvMapData(int _CMD)
	{
		m_Data.ListMapData.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvMapData();
		}

		SendMapRecvEvent(_CMD);
	}

	/**
	 * Rider coin entries share ListRider with the rider search, so whichever reply arrived last
	 * owns the list.
	 */
	public void RecvRiderCoinList(int _CMD)
	{
		m_Data.ListRider.removeAllElements();
		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvRiderCoinInfo();
		}

		SendRiderCoinRecvEvent(_CMD);
	}

	/**
	 * Clears ListRider and, on a positive result, asks for the coin list again so the next
	 * CMD_FIND_RIDERCOIN reply refills the dialog.
	 */
	public void RecvSetRiderCoin(int _CMD)
	{
		m_Data.ListRider.removeAllElements();
		byte buf[] = m_NetMgr.readData(4);
		int[] offset = {0};
		int nRet = intFromByte(buf, offset[0], offset);
		if (nRet > 0)
		{
			FindRiderCoinList();
			ViewToast("입금 완료");
		} else
		{
			ViewToast("입금 실패");
		}
	}

	/**
	 * One coin entry: three ints and two 2-byte lengths (16 bytes), then name and company name.
	 */
	public void RecvRiderCoinInfo()
	{
		byte[] buf = m_NetMgr.readData(16);
		int[] offset = {0};
		int nRiderID = intFromByte(buf, offset[0], offset);
		int nNum = intFromByte(buf, offset[0], offset);
		int nCost = intFromByte(buf, offset[0], offset);
		short NameLen = shortFromByte(buf, offset[0], offset);
		short CoNameLen = shortFromByte(buf, offset[0], offset);

		byte[] bufName = m_NetMgr.readData(NameLen);
		byte[] bufCoName = m_NetMgr.readData(CoNameLen);

		String sName = stringFromByte(bufName);
		String sCoName = stringFromByte(bufCoName);

		ObjRider DataRider = new ObjRider();
		DataRider.m_RiderID = nRiderID;
		DataRider.m_Num = nNum;
		DataRider.m_Cost = nCost;
		DataRider.m_Name = sName;
		DataRider.m_CoName = sCoName;

		m_Data.ListRider.add(DataRider);
	}

	/**
	 * Rebuilds MapRider from scratch. This reply is the second step after RecvGetAllCompany and is
	 * the one that notifies the main screen.
	 */
	public void RecvGetAllRider(int _CMD)
	{
		Set<Integer> set = m_Data.MapRider.keySet();
		for (Integer i : set)
		{
			m_Data.MapRider.remove(i);
		}

		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvGetRiderInfo();
		}

		SendRecvEvent(QPTCMgr.CMD_GET_ALL_RIDER);

	}

	/**
	 * One rider: three ints, a type byte and three length bytes (16 bytes), then name, phone and
	 * device strings. Entries are keyed by rider id, so a repeated id keeps the last one.
	 */
	public void RecvGetRiderInfo()
	{
		byte[] buf = m_NetMgr.readData(16);
		int[] offset = {0};
		int nRiderID = intFromByte(buf, offset[0], offset);
		int nRCoID = intFromByte(buf, offset[0], offset);
		int nRNum = intFromByte(buf, offset[0], offset);
		byte RType = buf[offset[0]++];
		char NameLen = (char) buf[offset[0]++];
		char HpLen = (char) buf[offset[0]++];
		char PdaLen = (char) buf[offset[0]++];

		byte[] bufName = m_NetMgr.readData(NameLen);
		byte[] bufHp = m_NetMgr.readData(HpLen);
		byte[] bufPda = m_NetMgr.readData(PdaLen);

		String sName = stringFromByte(bufName);
		String sHp = stringFromByte(bufHp);
		String sPda = stringFromByte(bufPda);

		ObjRiderInfo DataRider = new ObjRiderInfo();
		DataRider.m_RiderID = nRiderID;
		DataRider.m_Num = nRNum;
		DataRider.m_RCoID = nRCoID;
		DataRider.m_RType = RType;
		DataRider.m_Name = sName;
		DataRider.m_Hp = sHp;
		DataRider.m_Pda = sPda;

		m_Data.MapRider.put(nRiderID, DataRider);
	}

	/**
	 * Rebuilds MapCompany and then asks for all riders, so the company and rider maps load in that
	 * order before the main screen is told.
	 */
	public void RecvGetAllCompany(int _CMD)
	{
		Set<Integer> set = m_Data.MapCompany.keySet();
		for (Integer i : set)
		{
			m_Data.MapCompany.remove(i);
		}

		byte[] buf = m_NetMgr.readData(8);
		int[] offset = {0};
		short nDataType = shortFromByte(buf, offset[0], offset);
		short nDataCnt = shortFromByte(buf, offset[0], offset);
		int nMsgLen = intFromByte(buf, offset[0], offset);
		for (int i = 0; i < nDataCnt; i++)
		{
			RecvGetCompanyInfo();
		}

		// companies are loaded, now request the riders
		sendCmd(QPTCMgr.CMD_GET_ALL_RIDER);


	}

	/**
	 * The body is x then y; both are kept in the static fields and sent to the rider info dialog
	 * as arg1 and arg2.
	 */
	public void RecvGetRiderPos(int _CMD)
	{

		int[] offset = {0};
		byte[] buf = m_NetMgr.readData(8);
		m_RXPos = intFromByte(buf, offset[0], offset);
		m_RYPos = intFromByte(buf, offset[0], offset);

		SendRiderPosRecvEvent(QPTCMgr.CMD_RIDER_POS, m_RXPos, m_RYPos);
	}

	/**
	 * One company: five ints (20 bytes), the last being the name length, then the name. The
	 * company id is used as the map key and is not stored in the object.
	 */
	public void RecvGetCompanyInfo()
	{
		byte[] buf = m_NetMgr.readData(20);
		int[] offset = {0};
		int nGroupID = intFromByte(buf, offset[0], offset);
		int nCenterID = intFromByte(buf, offset[0], offset);
		int nInGroupID = intFromByte(buf, offset[0], offset);
		int nCoID = intFromByte(buf, offset[0], offset);
		int NameLen = intFromByte(buf, offset[0], offset);

		byte[] bufName = m_NetMgr.readData(NameLen);

		String sName = stringFromByte(bufName);

		ObjCompanyInfo DataCompany = new ObjCompanyInfo();
		DataCompany.m_GroupID = nGroupID;
		DataCompany.m_CenterID = nCenterID;
		DataCompany.m_InGroupID = nInGroupID;
		DataCompany.m_Name = sName;

		m_Data.MapCompany.put(nCoID, DataCompany);
	}

	/**
	 * The phone number is encoded as EUC-KR and cut at 32 bytes. The declared body length is the
	 * encoded length, so the zero padding is not sent.
	 */
	public void sendLogin()
	{
		try
		{
			byte[] buff = new byte[32];
			byte[] bufPdaNum = m_PhoneNumber.getBytes("euc-kr");
			int nPdaNumLen = Math.min(bufPdaNum.length, 32);
			System.arraycopy(bufPdaNum, 0, buff, 0, nPdaNumLen);
			sendCmd(QPTCMgr.CMD_LOGIN, buff, nPdaNumLen);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public void sendAlive()
	{
		sendCmd(QPTCMgr.CMD_ALIVE);
	}

	/**
	 * Runs on the java.util.Timer background thread, so sendAlive and sendCmd run there while
	 * other threads may use the same connection.
	 */
	class TimerSendAlive extends TimerTask
	{
		@Override
		public void run()
		{
			sendAlive();
		}
	}

	/**
	 * Timer task wrapper that calls sendGPSPos on the timer thread.
	 */
	class TimerSendGPSPos extends TimerTask
	{
		@Override
		public void run()
		{
			sendGPSPos();
		}
	}

	/**
	 * The saved coordinates change only when a report is sent, so the distance is measured from
	 * the last sent position, not from the last reading. Coordinates are converted to KATEC before
	 * sending, and the main screen is told after each send.
	 */
	public void sendGPSPos()
	{
		if (m_Data.SaveGPS.m_bGPSState == true)
		{
			// send only after moving more than 50 or when an update was received
			if (50 < QUtilMgr.ComparePositionRange(m_Data.SaveGPS.m_Longitude, m_Data.SaveGPS.m_Latitude, m_Data.SaveGPS.m_TempLongitude, m_Data.SaveGPS.m_TempLatitude) || m_Data.SaveGPS.m_bGPSRecvUpdate == true)
			{
				m_Data.SaveGPS.m_bGPSRecvUpdate = false;
				m_Data.SaveGPS.m_bGPSSend = false;
				m_Data.SaveGPS.m_Longitude = m_Data.SaveGPS.m_TempLongitude;
				m_Data.SaveGPS.m_Latitude = m_Data.SaveGPS.m_TempLatitude;
				
				QUtilMgr.geodata pos = QUtilMgr.LonLat2Katec(m_Data.SaveGPS.m_Longitude, m_Data.SaveGPS.m_Latitude);
				sendCmd(QPTCMgr.CMD_RIDER_POS, pos.x, pos.y);
			    SendRecvEvent(QPTCMgr.CMD_RIDER_POS);
			}
		}
	}

	/**
	 * Asks for one rider's position; the reply comes back as CMD_RIDER_POS and is handled by
	 * RecvGetRiderPos.
	 */
	public void sendGetPos(int RiderID)
	{
		sendCmd(QPTCMgr.CMD_RIDER_POS, RiderID);
	}



	/**
	 * Packs the consign record into a 500-byte body: four ints (16 bytes), then eight fixed-width
	 * text slots totalling 484 bytes, the layout RecvConSignGet reads. Longer texts are cut to
	 * their slot, and shorter ones are zero-padded because the array starts zeroed.
	 */
	public void sendConSign()
	{
		try
		{
			byte[] bufConSignNum = m_Data.DataConSign.m_ConSignNum.getBytes("euc-kr");
			byte[] bufStartPos = m_Data.DataConSign.m_StartPos.getBytes("euc-kr");
			byte[] bufEndPos = m_Data.DataConSign.m_EndPos.getBytes("euc-kr");
			byte[] bufConSignCom = m_Data.DataConSign.m_ConSignCom.getBytes("euc-kr");
			byte[] bufCarNum = m_Data.DataConSign.m_CarNum.getBytes("euc-kr");
			byte[] bufStartDate = m_Data.DataConSign.m_StartDate.getBytes("euc-kr");
			byte[] bufEndDate = m_Data.DataConSign.m_EndDate.getBytes("euc-kr");
			byte[] bufETCMemo = m_Data.DataConSign.m_ETCMemo.getBytes("euc-kr");

			byte[] buff = new byte[500];
			int offset = 0;
			offset = setByteWithInt(buff, offset, m_Data.DataConSign.m_nOrderID);
			offset = setByteWithInt(buff, offset, m_Data.DataConSign.m_nMode);
			offset = setByteWithInt(buff, offset, m_Data.DataConSign.m_nAcceptType);
			offset = setByteWithInt(buff, offset, m_Data.DataConSign.m_nAcceptUser);

			System.arraycopy(bufConSignNum, 0, buff, offset, Math.min(bufConSignNum.length, 40));
			offset += 40;
			System.arraycopy(bufStartPos, 0, buff, offset, Math.min(bufStartPos.length, 40));
			offset += 40;
			System.arraycopy(bufEndPos, 0, buff, offset, Math.min(bufEndPos.length, 40));
			offset += 40;
			System.arraycopy(bufConSignCom, 0, buff, offset, Math.min(bufConSignCom.length, 40));
			offset += 40;
			System.arraycopy(bufCarNum, 0, buff, offset, Math.min(bufCarNum.length, 20));
			offset += 20;
			System.arraycopy(bufStartDate, 0, buff, offset, Math.min(bufStartDate.length, 24));
			offset += 24;
			System.arraycopy(bufEndDate, 0, buff, offset, Math.min(bufEndDate.length, 24));
			offset += 24;
			System.arraycopy(bufETCMemo, 0, buff, offset, Math.min(bufETCMemo.length, 256));
			offset += 256;
			sendCmd(QPTCMgr.CMD_CONSIGN_ADD, buff, buff.length);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Header-only request with a body length of zero.
	 */
	public boolean sendCmd(int cmd)
	{
		return sendCmd(cmd, null, 0);
	}

	/**
	 * Sends one int as a 4-byte body.
	 */
	public boolean sendCmd(int cmd, int data1)
	{
		byte[] buff = new byte[4];
		int offset = 0;
		offset = setByteWithInt(buff, offset, data1);
		return sendCmd(cmd, buff, buff.length);
	}

	/**
	 * Sends two ints as an 8-byte body.
	 */
	public boolean sendCmd(int cmd, int data1, int data2)
	{
		byte[] buff = new byte[8];
		int offset = 0;
		offset = setByteWithInt(buff, offset, data1);
		offset = setByteWithInt(buff, offset, data2);
		return sendCmd(cmd, buff, buff.length);
	}
	/**
	 * The body is rider id, amount and the memo cut to 48 bytes. The sent length stops at the end
	 * of the memo, so a 10-byte memo sends 8 + 10 = 18 bytes with no terminator.
	 */
	public boolean sendRiderCoin(int RiderID, int Cost, String Memo)
	{
		boolean bSent = false;
		try
		{
			
			int offset = 0;
			byte[] buff = new byte[56];
			offset = setByteWithInt(buff, offset, RiderID);
			offset = setByteWithInt(buff, offset, Cost);

			byte[] bufMemo = Memo.getBytes("euc-kr");
			int MemoLen = Math.min(bufMemo.length, 48);

			System.arraycopy(bufMemo, 0, buff, offset, MemoLen);
			offset += MemoLen;
			bSent = sendCmd(QPTCMgr.CMD_SET_RIDERCOIN, buff, offset);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return bSent;
		
	}


	/**
	 * Sends four ints as a 16-byte body; ReqOrderList uses this form.
	 */
	public boolean sendCmd(int cmd, int data1, int data2, int data3, int data4)
	{
		byte[] buff = new byte[16];
		int offset = 0;
		offset = setByteWithInt(buff, offset, data1);
		offset = setByteWithInt(buff, offset, data2);
		offset = setByteWithInt(buff, offset, data3);
		offset = setByteWithInt(buff, offset, data4);
		return sendCmd(cmd, buff, buff.length);
	}

	/**
	 * Central send path: puts the 12-byte header before the body and sends the result. A failed
	 * send closes the socket and goes through ViewError, which may reconnect and log in again
	 * before this returns false.
	 */
	public boolean sendCmd(int cmd, byte[] body, int len)
	{
		Log("SendCmd", "CID : 14736668, CMD : " + cmd + ", Len : " + len, QPTCMgr.TAG_SEND);
		boolean bSent;
		byte[] bufHead = getHead(cmd, len);
		if (body == null)
		{
			bSent = m_NetMgr.sendData(bufHead);
		} else
		{
			// Header and body are copied into one array so they go out in a single sendData call.
			byte[] bufSend = new byte[bufHead.length + len];
			System.arraycopy(bufHead, 0, bufSend, 0, bufHead.length);
			System.arraycopy(body, 0, bufSend, bufHead.length, len);
			bSent = m_NetMgr.sendData(bufSend);
		}
		if (bSent == false)
		{
			m_NetMgr.disConnect();
			ViewError(QNetworkPTC.ERROR.SEND_SOCKETERROR);
		}
		return bSent;
	}

	/**
	 * Variant with an int placed before the body. The header length counts that int, the body and
	 * one extra byte, which stays zero because Java arrays start zeroed. For example FindRider
	 * with a 5-byte body declares 10 bytes and sends 22 in all.
	 */
	public boolean sendCmd(int cmd, int data, byte[] body, int len)
	{
		Log("SendCmd", "CID : 14736668, CMD : " + cmd + ", Len : " + len, QPTCMgr.TAG_SEND);
		boolean bSent;
		byte[] bufHead = getHead(cmd, body == null ? len : len + 4 + 1);
		if (body == null)
		{
			bSent = m_NetMgr.sendData(bufHead);
		} else
		{
			int nSize = bufHead.length + len + 4 + 1;
			byte bufSend[] = new byte[nSize];

			System.arraycopy(bufHead, 0, bufSend, 0, bufHead.length);
			int offset = setByteWithInt(bufSend, bufHead.length, data);
			System.arraycopy(body, 0, bufSend, offset, len);
			bSent = m_NetMgr.sendData(bufSend);
		}
		if (bSent == false)
		{
			m_NetMgr.disConnect();
			ViewError(QNetworkPTC.ERROR.SEND_SOCKETERROR);
		}
		return bSent;
	}

	/**
	 * Serialises an order into a 2048-byte scratch buffer. The layout is the header, 18 ints, 12
	 * code bytes, 18 one-byte and five two-byte string lengths (each counting a trailing zero),
	 * the auto-share int, and then the strings themselves.
	 */
	public boolean sendCmd(int cmd, ObjOrder Obj)
	{
		Log("SendCmd", "CID : 14736668, CMD : " + cmd, QPTCMgr.TAG_SEND);

		boolean bSent = false;
		// The header is built with body length 0 because the size is known only after the strings;
		// it is patched before sending.
		byte[] bufHead = getHead(cmd, 0);
		byte[] bufSend = new byte[2048];
		int i = 0;
		int nCNameLen = 0, nCTelLen = 0, nCPlaceLen = 0, nCDongLen = 0, nCAddrLen = 0, nCMemoLen = 0;
		int nSNameLen = 0, nSCuNameLen = 0, nSPlaceLen = 0, nSDongLen = 0, nSAddrLen = 0, nSTelLen = 0, nSTel2Len = 0;
		int nDNameLen = 0, nDCuNameLen = 0, nDPlaceLen = 0, nDDongLen = 0, nDAddrLen = 0, nDTelLen = 0, nDTel2Len = 0;
		int nRegDateLen = 0;
		int nRemarkLen = 0;
		int nKyoungLen = 0;
		System.arraycopy(bufHead, 0, bufSend, 0, bufHead.length);
		i += bufHead.length;
		// These 18 ints include the C coordinates and area code, which RecvOrder's layout lacks,
		// while company ids, fee, dates and times are not sent.
		i = setByteWithInt(bufSend, i, Obj.m_OrderID);
		i = setByteWithInt(bufSend, i, Obj.m_CustomerID);
		i = setByteWithInt(bufSend, i, Obj.m_SCustomerID);
		i = setByteWithInt(bufSend, i, Obj.m_DCustomerID);
		i = setByteWithInt(bufSend, i, Obj.m_RiderID);
		i = setByteWithInt(bufSend, i, Obj.m_Cost);
		i = setByteWithInt(bufSend, i, Obj.m_CostTac);
		i = setByteWithInt(bufSend, i, Obj.m_CostCu);
		i = setByteWithInt(bufSend, i, Obj.m_CostAdd);
		i = setByteWithInt(bufSend, i, Obj.m_CX);
		i = setByteWithInt(bufSend, i, Obj.m_CY);
		i = setByteWithInt(bufSend, i, Obj.m_SX);
		i = setByteWithInt(bufSend, i, Obj.m_SY);
		i = setByteWithInt(bufSend, i, Obj.m_DX);
		i = setByteWithInt(bufSend, i, Obj.m_DY);
		i = setByteWithInt(bufSend, i, Obj.m_CDongCode);
		i = setByteWithInt(bufSend, i, Obj.m_SDongCode);
		i = setByteWithInt(bufSend, i, Obj.m_DDongCode);
		// Twelve single bytes follow, in a different order from the twelve code bytes RecvOrder
		// reads, with m_bReserve in place of m_bAutoShare, which is sent later as an int.
		bufSend[i++] = Obj.m_State;
		bufSend[i++] = (byte) Obj.m_Share;
		bufSend[i++] = Obj.m_CostType;
		bufSend[i++] = Obj.m_CarType;
		bufSend[i++] = Obj.m_TruckType;
		bufSend[i++] = Obj.m_CostPlus;
		bufSend[i++] = Obj.m_bFast;
		bufSend[i++] = Obj.m_bComeTo;
		bufSend[i++] = Obj.m_bOutSide;
		bufSend[i++] = Obj.m_bFeeNull;
		bufSend[i++] = Obj.m_bReserve;
		bufSend[i++] = Obj.m_bTwo;
		int StrLen = 0;
		try
		{
			byte[] CName = Obj.m_CName.getBytes("euc-kr");
			nCNameLen = Math.min(CName.length, 50);
			// Every length written is the truncated byte count plus one for the zero terminator
			// appended later, so a 7-byte name is announced as 8.
			bufSend[i++] = (byte) (nCNameLen + 1);
			StrLen += (nCNameLen + 1);

			byte[] CTel = Obj.m_CTel.getBytes("euc-kr");
			nCTelLen = Math.min(CTel.length, 50);
			bufSend[i++] = (byte) (nCTelLen + 1);
			StrLen += (nCTelLen + 1);

			byte[] CPlace = Obj.m_CPlace.getBytes("euc-kr");
			nCPlaceLen = Math.min(CPlace.length, 50);
			bufSend[i++] = (byte) (nCPlaceLen + 1);
			StrLen += (nCPlaceLen + 1);

			byte[] CDong = Obj.m_CDong.getBytes("euc-kr");
			nCDongLen = Math.min(CDong.length, 50);
			bufSend[i++] = (byte) (nCDongLen + 1);
			StrLen += (nCDongLen + 1);

			byte[] SName = Obj.m_SName.getBytes("euc-kr");
			nSNameLen = Math.min(SName.length, 50);
			bufSend[i++] = (byte) (nSNameLen + 1);
			StrLen += (nSNameLen + 1);

			byte[] SCuName = Obj.m_SCuName.getBytes("euc-kr");
			nSCuNameLen = Math.min(SCuName.length, 50);
			bufSend[i++] = (byte) (nSCuNameLen + 1);
			StrLen += (nSCuNameLen + 1);

			byte[] SPlace = Obj.m_SPlace.getBytes("euc-kr");
			nSPlaceLen = Math.min(SPlace.length, 50);
			bufSend[i++] = (byte) (nSPlaceLen + 1);
			StrLen += (nSPlaceLen + 1);

			byte[] SDong = Obj.m_SDong.getBytes("euc-kr");
			nSDongLen = Math.min(SDong.length, 50);
			bufSend[i++] = (byte) (nSDongLen + 1);
			StrLen += (nSDongLen + 1);

			byte[] STel = Obj.m_STel.getBytes("euc-kr");
			nSTelLen = Math.min(STel.length, 50);
			bufSend[i++] = (byte) (nSTelLen + 1);
			StrLen += (nSTelLen + 1);

			byte[] STel2 = Obj.m_STel2.getBytes("euc-kr");
			nSTel2Len = Math.min(STel2.length, 50);
			bufSend[i++] = (byte) (nSTel2Len + 1);
			StrLen += (nSTel2Len + 1);

			byte[] DName = Obj.m_DName.getBytes("euc-kr");
			nDNameLen = Math.min(DName.length, 50);
			bufSend[i++] = (byte) (nDNameLen + 1);
			StrLen += (nDNameLen + 1);

			byte[] DCuName = Obj.m_DCuName.getBytes("euc-kr");
			nDCuNameLen = Math.min(DCuName.length, 50);
			bufSend[i++] = (byte) (nDCuNameLen + 1);
			StrLen += (nDCuNameLen + 1);

			byte[] DPlace = Obj.m_DPlace.getBytes("euc-kr");
			nDPlaceLen = Math.min(DPlace.length, 50);
			bufSend[i++] = (byte) (nDPlaceLen + 1);
			StrLen += (nDPlaceLen + 1);

			byte[] DDong = Obj.m_DDong.getBytes("euc-kr");
			nDDongLen = Math.min(DDong.length, 50);
			bufSend[i++] = (byte) (nDDongLen + 1);
			StrLen += (nDDongLen + 1);

			byte[] DTel = Obj.m_DTel.getBytes("euc-kr");
			nDTelLen = Math.min(DTel.length, 50);
			bufSend[i++] = (byte) (nDTelLen + 1);
			StrLen += (nDTelLen + 1);

			byte[] DTel2 = Obj.m_DTel2.getBytes("euc-kr");
			nDTel2Len = Math.min(DTel2.length, 50);
			bufSend[i++] = (byte) (nDTel2Len + 1);
			StrLen += (nDTel2Len + 1);

			byte[] RegDate = Obj.m_RegDate.getBytes("euc-kr");
			nRegDateLen = Math.min(RegDate.length, 50);
			bufSend[i++] = (byte) (nRegDateLen + 1);
			StrLen += (nRegDateLen + 1);

			byte[] Kyoung = Obj.m_Kyoung.getBytes("euc-kr");
			nKyoungLen = Math.min(Kyoung.length, 50);
			bufSend[i++] = (byte) (nKyoungLen + 1);
			StrLen += (nKyoungLen + 1);

			byte[] CMemo = Obj.m_CMemo.getBytes("euc-kr");
			nCMemoLen = Math.min(CMemo.length, 256);
			// The five longer fields use 2-byte lengths and are cut at 256 bytes instead of 50.
			i = setByteWithShort(bufSend, i, (short) (nCMemoLen + 1));
			StrLen += (nCMemoLen + 1);

			byte[] CAddr = Obj.m_CAddr.getBytes("euc-kr");
			nCAddrLen = Math.min(CAddr.length, 256);
			i = setByteWithShort(bufSend, i, (short) (nCAddrLen + 1));
			StrLen += (nCAddrLen + 1);

			byte[] SAddr = Obj.m_SAddr.getBytes("euc-kr");
			nSAddrLen = Math.min(SAddr.length, 256);
			i = setByteWithShort(bufSend, i, (short) (nSAddrLen + 1));
			StrLen += (nSAddrLen + 1);

			byte[] DAddr = Obj.m_DAddr.getBytes("euc-kr");
			nDAddrLen = Math.min(DAddr.length, 256);
			i = setByteWithShort(bufSend, i, (short) (nDAddrLen + 1));
			StrLen += (nDAddrLen + 1);

			byte[] Remark = Obj.m_Remark.getBytes("euc-kr");
			nRemarkLen = Math.min(Remark.length, 256);
			i = setByteWithShort(bufSend, i, (short) (nRemarkLen + 1));
			StrLen += (nRemarkLen + 1);
			i = setByteWithInt(bufSend, i, Obj.m_bAutoShare);

			// The strings are not written in the order of the length table: the C address and memo
			// follow the C area name, and each S and D address follows its area name. Changing
			// either sequence changes how the receiver pairs lengths with text.
			System.arraycopy(CName, 0, bufSend, i, nCNameLen);
			i += nCNameLen;
			bufSend[i++] = 0;

			System.arraycopy(CTel, 0, bufSend, i, nCTelLen);
			i += nCTelLen;
			bufSend[i++] = 0;

			System.arraycopy(CPlace, 0, bufSend, i, nCPlaceLen);
			i += nCPlaceLen;
			bufSend[i++] = 0;

			System.arraycopy(CDong, 0, bufSend, i, nCDongLen);
			i += nCDongLen;
			bufSend[i++] = 0;

			System.arraycopy(CAddr, 0, bufSend, i, nCAddrLen);
			i += nCAddrLen;
			bufSend[i++] = 0;

			System.arraycopy(CMemo, 0, bufSend, i, nCMemoLen);
			i += nCMemoLen;
			bufSend[i++] = 0;

			System.arraycopy(SName, 0, bufSend, i, nSNameLen);
			i += nSNameLen;
			bufSend[i++] = 0;

			System.arraycopy(SCuName, 0, bufSend, i, nSCuNameLen);
			i += nSCuNameLen;
			bufSend[i++] = 0;

			System.arraycopy(SPlace, 0, bufSend, i, nSPlaceLen);
			i += nSPlaceLen;
			bufSend[i++] = 0;

			System.arraycopy(SDong, 0, bufSend, i, nSDongLen);
			i += nSDongLen;
			bufSend[i++] = 0;

			System.arraycopy(SAddr, 0, bufSend, i, nSAddrLen);
			i += nSAddrLen;
			bufSend[i++] = 0;

			System.arraycopy(STel, 0, bufSend, i, nSTelLen);
			i += nSTelLen;
			bufSend[i++] = 0;

			System.arraycopy(STel2, 0, bufSend, i, nSTel2Len);
			i += nSTel2Len;
			bufSend[i++] = 0;

			System.arraycopy(DName, 0, bufSend, i, nDNameLen);
			i += nDNameLen;
			bufSend[i++] = 0;

			System.arraycopy(DCuName, 0, bufSend, i, nDCuNameLen);
			i += nDCuNameLen;
			bufSend[i++] = 0;

			System.arraycopy(DPlace, 0, bufSend, i, nDPlaceLen);
			i += nDPlaceLen;
			bufSend[i++] = 0;

			System.arraycopy(DDong, 0, bufSend, i, nDDongLen);
			i += nDDongLen;
			bufSend[i++] = 0;

			System.arraycopy(DAddr, 0, bufSend, i, nDAddrLen);
			i += nDAddrLen;
			bufSend[i++] = 0;

			System.arraycopy(DTel, 0, bufSend, i, nDTelLen);
			i += nDTelLen;
			bufSend[i++] = 0;

			System.arraycopy(DTel2, 0, bufSend, i, nDTel2Len);
			i += nDTel2Len;
			bufSend[i++] = 0;

			System.arraycopy(Kyoung, 0, bufSend, i, nKyoungLen);
			i += nKyoungLen;
			bufSend[i++] = 0;

			System.arraycopy(RegDate, 0, bufSend, i, nRegDateLen);
			i += nRegDateLen;
			bufSend[i++] = 0;

			System.arraycopy(Remark, 0, bufSend, i, nRemarkLen);
			i += nRemarkLen;
			bufSend[i++] = 0;

			// write the body length into the header (after CID and CMD)
			setByteWithInt(bufSend, 4 + 4, i - (4 + 8));

			// The length field at offset 8 was patched just above to i minus the 12 header bytes,
			// so a packet ending at 300 declares 288. Only those i bytes are copied out and sent.
			byte[] bufPacket = new byte[i];
			System.arraycopy(bufSend, 0, bufPacket, 0, i);

			bSent = m_NetMgr.sendData(bufPacket);

		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return false;
		}

		if (bSent == false)
		{
			m_NetMgr.disConnect();
			ViewError(QNetworkPTC.ERROR.SEND_SOCKETERROR);
		}
		return bSent;
	}

	// header: CID, CMD, body length
	public byte[] getHead(int cmd, int BodyLen)
	{
		// Three ints: QPTCMgr.CLIENT at offset 0, the command at 4 and the body length at 8, 12
		// bytes in all.
		byte[] buf = new byte[12];
		int offset = 0;
		offset = setByteWithInt(buf, offset, QPTCMgr.CLIENT);
		offset = setByteWithInt(buf, offset, cmd);
		setByteWithInt(buf, offset, BodyLen);
		return buf;
	}

	/**
	 * Reconnects while fewer than MAX_RECONNECTED_COUNT attempts have been made, so the first four
	 * errors each call doReConnect and the fifth stops the timer and reports to the main screen.
	 * doReConnect can fail and call back here, so these attempts may nest in one call chain.
	 */
	public void ViewError(QNetworkPTC.ERROR errorCode)
	{
		if (MAX_RECONNECTED_COUNT > m_nReConnectedCnt)
		{
			m_nReConnectedCnt++;
			doReConnect();
		} else
		{
			destroyTimer();
			if (m_Activity != null && m_Activity.m_hViewEvent != null)
			{
				Message Msg = m_Activity.m_hViewEvent.obtainMessage();
				Msg.what = QPTCMgr.VIEW_EVENT_ERROR;
				Msg.obj = errorCode;
				m_Activity.m_hViewEvent.sendMessage(Msg);
				Log.e("ShowLog", "ErrorCode : " + errorCode.ordinal());
			}

		}
	}



	/**
	 * Posts a title and message pair, with the item id in arg1, to the main screen's view handler.
	 * If no main screen or handler is registered, the notice is dropped.
	 */
	public void ViewNotice(String title, String msg, int itemId)
	{
		if (m_Activity != null && m_Activity.m_hViewEvent != null)
		{
			String[] sendObj = new String[]{title, msg};
			Message Msg = m_Activity.m_hViewEvent.obtainMessage();
			Msg.what = QPTCMgr.VIEW_EVENT_NOTICE;
			Msg.obj = sendObj;
			Msg.arg1 = itemId;
			m_Activity.m_hViewEvent.sendMessage(Msg);
		}
	}

	/**
	 * Posted through the handler, so the toast is shown on the handler's thread rather than the
	 * caller's.
	 */
	public void ViewToast(String msg)
	{
		if (m_Activity != null && m_Activity.m_hViewEvent != null)
		{
			Message Msg = m_Activity.m_hViewEvent.obtainMessage();
			Msg.what = QPTCMgr.VIEW_EVENT_TOAST;
			Msg.obj = msg;
			m_Activity.m_hViewEvent.sendMessage(Msg);
		}
	}

	/**
	 * The alert option travels as its ordinal in arg1, so reordering ALERT_OPTION changes what the
	 * receiver sees.
	 */
	public void ViewAlert(String title, String msg, ALERT_OPTION option)
	{
		if (m_Activity != null && m_Activity.m_hViewEvent != null)
		{
			String[] sendObj = new String[]{title, msg};
			Message Msg = m_Activity.m_hViewEvent.obtainMessage();
			Msg.what = QPTCMgr.VIEW_EVENT_ALERT;
			Msg.arg1 = option.ordinal();
			Msg.obj = sendObj;
			m_Activity.m_hViewEvent.sendMessage(Msg);
		}
	}

	public void ViewNotification(String tickerText, String contentTitle, String contentText)
	{
		if (m_Activity != null)
		{
		}
	}

	/**
	 * Asks the main screen to rebuild its order columns; the message carries only the event code.
	 */
	public void ViewOrderColRenew()
	{
		if (m_Activity != null && m_Activity.m_hViewEvent != null)
		{
			Message Msg = m_Activity.m_hViewEvent.obtainMessage();
			Msg.what = QPTCMgr.VIEW_EVENT_LISTRENEW;
			m_Activity.m_hViewEvent.sendMessage(Msg);
		}
	}

	public void onEventReceiver(SCREEN_MODE _NextScreenMode)
	{
		if (m_Activity != null)
		{
		}
	}

	/**
	 * The command code becomes the message's what, so the receiving handler switches on the same
	 * QPTCMgr constants as onReceive. The message is dropped when no main screen or handler is
	 * registered.
	 */
	public void SendRecvEvent(int _CMD)
	{
		if (m_Activity != null && m_Activity.m_hRecvEvent != null)
		{
			m_Activity.m_hRecvEvent.sendEmptyMessage(_CMD);
		}
	}

	/**
	 * Same as SendRecvEvent, but for the caller-ID dialog's handler.
	 */
	public void SendCIDRecvEvent(int _CMD)
	{
		if (m_DlgCIDFind != null && m_DlgCIDFind.m_hCIDRecvEvent != null)
		{
			m_DlgCIDFind.m_hCIDRecvEvent.sendEmptyMessage(_CMD);
		}
	}

	/**
	 * Same pattern for the map screen's handler.
	 */
	public void SendMapRecvEvent(int _CMD)
	{
		if (m_MapActivity != null && m_MapActivity.m_hMapRecvEvent != null)
		{
			m_MapActivity.m_hMapRecvEvent.sendEmptyMessage(_CMD);
		}
	}

	/**
	 * Same pattern for the rider coin dialog's handler.
	 */
	public void SendRiderCoinRecvEvent(int _CMD)
	{
		if (m_DlgRiderCoin != null && m_DlgRiderCoin.m_hRiderCoinRecvEvent != null)
		{
			m_DlgRiderCoin.m_hRiderCoinRecvEvent.sendEmptyMessage(_CMD);
		}
	}

	/**
	 * Same pattern for the remark dialog's handler.
	 */
	public void SendRemarkRecvEvent(int _CMD)
	{
		if (m_DlgRemarkFind != null && m_DlgRemarkFind.m_hRemarkRecvEvent != null)
		{
			m_DlgRemarkFind.m_hRemarkRecvEvent.sendEmptyMessage(_CMD);
		}
	}

	/**
	 * The coordinates go in arg1 and arg2 of a message to the rider info dialog's handler, the
	 * only receiver of this event.
	 */
	public void SendRiderPosRecvEvent(int _CMD, int XPos, int YPos)
	{
		if (m_DlgRiderInfo != null && m_DlgRiderInfo.m_hRiderInfoRecvEvent != null)
		{
			Message Msg = m_DlgRiderInfo.m_hRiderInfoRecvEvent.obtainMessage();
			Msg.what = _CMD;
			Msg.arg1 = XPos;
			Msg.arg2 = YPos;
			Log.e("Dev_tag", "XPOS : " + XPos + ",  YPOS : " + YPos);
			m_DlgRiderInfo.m_hRiderInfoRecvEvent.sendMessage(Msg);
		}

	}

	/**
	 * Adds one int in arg1, used for order ids, customer ids and result codes.
	 */
	public void SendRecvEvent(int _CMD, int arg1)
	{
		if (m_Activity != null && m_Activity.m_hRecvEvent != null)
		{
			Message Msg = m_Activity.m_hRecvEvent.obtainMessage();
			Msg.what = _CMD;
			Msg.arg1 = arg1;
			m_Activity.m_hRecvEvent.sendMessage(Msg);
		}
	}

	public void SendRecvEvent(int _CMD, int arg1, int arg2)
	{
		if (m_Activity != null && m_Activity.m_hRecvEvent != null)
		{
			Message Msg = m_Activity.m_hRecvEvent.obtainMessage();
			Msg.what = _CMD;
			Msg.arg1 = arg1;
			Msg.arg2 = arg2;
			m_Activity.m_hRecvEvent.sendMessage(Msg);
		}
	}

	public void SendRecvEvent(int _CMD, int arg1, Object obj)
	{
		if (m_Activity != null && m_Activity.m_hRecvEvent != null)
		{
			Message Msg = m_Activity.m_hRecvEvent.obtainMessage();
			Msg.arg1 = arg1;
			Msg.what = _CMD;
			Msg.obj = obj;
			m_Activity.m_hRecvEvent.sendMessage(Msg);
		}
	}



	/**
	 * Info-level log under the default tag; the three-argument form logs at debug level under a
	 * tag the caller chooses.
	 */
	public void Log(String _Fun, String _LogMsg)
	{
		Log.i(QPTCMgr.TAG_DEF, _Fun + " :: " + _LogMsg);
	}

	public void Log(String _Fun, String _LogMsg, String _TAG)
	{
		Log.d(_TAG, _Fun + " :: " + _LogMsg);
	}

	/**
	 * The search text is cut at 49 bytes so one byte of the 50-byte buffer stays zero as a
	 * terminator. The sent length includes it, so a 6-byte name sends 7 bytes.
	 */
	public void FindCuName(String CCuName)
	{
		try
		{
			byte[] buff = new byte[50];
			byte[] bufTemp = CCuName.getBytes("euc-kr");
			int nCuNameLen = Math.min(bufTemp.length, 49);
			System.arraycopy(bufTemp, 0, buff, 0, nCuNameLen);
			sendCmd(QPTCMgr.CMD_FIND_CUNAME, buff, nCuNameLen + 1);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends the customer id as a one-int body; the reply is decoded by RecvCustomer.
	 */
	public void FindCustomer(int CustomerID)
	{
		sendCmd(QPTCMgr.CMD_FIND_CUSTOMER, CustomerID);
	}

	/**
	 * Sends the time value as a one-int body; the reply goes to the caller-ID dialog.
	 */
	public void FindCidList(int tTime)
	{
		sendCmd(QPTCMgr.CMD_FIND_CIDLIST, tTime);
	}

	public void FindRiderCoinList()
	{
		sendCmd(QPTCMgr.CMD_FIND_RIDERCOIN);
	}

	/**
	 * Sends the map data type as a one-int body; the reply goes to the map screen.
	 */
	public void GetMapData(int nType)
	{
		sendCmd(QPTCMgr.CMD_FIND_MAP_DATA, nType);
	}

	/**
	 * The body is the company id, the EUC-KR phone number and a zero byte, so the sent length is 4
	 * plus the number length plus 1.
	 */
	public void FindCidToCuInfo(int CoID, String Tel)
	{
		try
		{
			int offset = 0;
			byte[] bufSend = new byte[50];
			byte[] bufTemp = Tel.getBytes("euc-kr");
			int nTelLen = Math.min(bufTemp.length, 50);
			offset = setByteWithInt(bufSend, offset, CoID);
			System.arraycopy(bufTemp, 0, bufSend, offset, nTelLen);
			offset += nTelLen;
			bufSend[offset++] = 0;

			sendCmd(QPTCMgr.CMD_FIND_CID_CUINFO, bufSend, offset);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Header-only request; the reply fills m_CallMoney and m_sAccount.
	 */
	public void GetCallMoneyInfo()
	{
		sendCmd(QPTCMgr.CMD_MONEY_INFO);
	}
	/**
	 * Packs a customer record: four ints, a 2-byte car type, a pay type byte, five 1-byte and four
	 * 2-byte string lengths each counting a trailing zero, then the nine strings in the order of
	 * their lengths. m_CHp goes in the third slot and m_Tel in the fourth.
	 */
	public void CuInfoSave(ObjCuInfo CuInfo)
	{
		try
		{
			byte[] bufSend = new byte[1024];
			int offset = 0;
			int StrLen = 0;

			offset = setByteWithInt(bufSend, offset, CuInfo.m_nCustomerID);
			offset = setByteWithInt(bufSend, offset, CuInfo.m_DongCode);
			offset = setByteWithInt(bufSend, offset, CuInfo.m_X);
			offset = setByteWithInt(bufSend, offset, CuInfo.m_Y);
			offset = setByteWithShort(bufSend, offset, (short) CuInfo.m_CarType);
			bufSend[offset++] = (byte) CuInfo.m_PayType;

			byte[] CName = CuInfo.m_CName.getBytes("euc-kr");
			int nCNameLen = Math.min(CName.length, 50);
			bufSend[offset++] = (byte) (nCNameLen + 1);
			StrLen += (nCNameLen + 1);

			byte[] CuName = CuInfo.m_CuName.getBytes("euc-kr");
			int nCuNameLen = Math.min(CuName.length, 50);
			bufSend[offset++] = (byte) (nCuNameLen + 1);
			StrLen += (nCuNameLen + 1);

			byte[] CTel = CuInfo.m_CHp.getBytes("euc-kr");
			int nCTelLen = Math.min(CTel.length, 50);
			bufSend[offset++] = (byte) (nCTelLen + 1);
			StrLen += (nCTelLen + 1);

			byte[] CTel2 = CuInfo.m_Tel.getBytes("euc-kr");
			int nCTel2Len = Math.min(CTel2.length, 50);
			bufSend[offset++] = (byte) (nCTel2Len + 1);
			StrLen += (nCTel2Len + 1);

			byte[] CPlace = CuInfo.m_CPlace.getBytes("euc-kr");
			int nCPlaceLen = Math.min(CPlace.length, 50);
			bufSend[offset++] = (byte) (nCPlaceLen + 1);
			StrLen += (nCPlaceLen + 1);

			byte[] CDong = CuInfo.m_CDong.getBytes("euc-kr");
			int nCDongLen = Math.min(CDong.length, 50);
			offset = setByteWithShort(bufSend, offset, (short) (nCDongLen + 1));
			StrLen += (nCDongLen + 1);

			byte[] CAddr = CuInfo.m_Addr.getBytes("euc-kr");
			int nCAddrLen = Math.min(CAddr.length, 50);
			offset = setByteWithShort(bufSend, offset, (short) (nCAddrLen + 1));
			StrLen += (nCAddrLen + 1);

			byte[] CAddr2 = CuInfo.m_Addr2.getBytes("euc-kr");
			int nCAddr2Len = Math.min(CAddr2.length, 50);
			offset = setByteWithShort(bufSend, offset, (short) (nCAddr2Len + 1));
			StrLen += (nCAddr2Len + 1);

			byte[] CMemo = CuInfo.m_CMemo.getBytes("euc-kr");
			int nCMemoLen = Math.min(CMemo.length, 50);
			offset = setByteWithShort(bufSend, offset, (short) (nCMemoLen + 1));
			StrLen += (nCMemoLen + 1);

			System.arraycopy(CName, 0, bufSend, offset, nCNameLen);
			offset += nCNameLen;
			bufSend[offset++] = 0;

			System.arraycopy(CuName, 0, bufSend, offset, nCuNameLen);
			offset += nCuNameLen;
			bufSend[offset++] = 0;

			System.arraycopy(CTel, 0, bufSend, offset, nCTelLen);
			offset += nCTelLen;
			bufSend[offset++] = 0;

			System.arraycopy(CTel2, 0, bufSend, offset, nCTel2Len);
			offset += nCTel2Len;
			bufSend[offset++] = 0;

			System.arraycopy(CPlace, 0, bufSend, offset, nCPlaceLen);
			offset += nCPlaceLen;
			bufSend[offset++] = 0;

			System.arraycopy(CDong, 0, bufSend, offset, nCDongLen);
			offset += nCDongLen;
			bufSend[offset++] = 0;

			System.arraycopy(CAddr, 0, bufSend, offset, nCAddrLen);
			offset += nCAddrLen;
			bufSend[offset++] = 0;

			System.arraycopy(CAddr2, 0, bufSend, offset, nCAddr2Len);
			offset += nCAddr2Len;
			bufSend[offset++] = 0;

			System.arraycopy(CMemo, 0, bufSend, offset, nCMemoLen);
			offset += nCMemoLen;
			bufSend[offset++] = 0;

			sendCmd(QPTCMgr.CMD_CUSTOMER_SAVE, bufSend, offset + 1);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same 49-byte limit and terminator as FindCuName.
	 */
	public void FindDong(String Dong)
	{
		try
		{
			byte[] buff = new byte[50];
			byte[] bufTemp = Dong.getBytes("euc-kr");
			int nDongLen = Math.min(bufTemp.length, 49);
			System.arraycopy(bufTemp, 0, buff, 0, nDongLen);
			sendCmd(QPTCMgr.CMD_FIND_DONG, buff, nDongLen + 1);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends data as an int ahead of the search text through the four-argument sendCmd.
	 */
	public void FindRider(String Find, int data)
	{
		try
		{
			byte[] buff = new byte[50];
			byte[] bufTemp = Find.getBytes("euc-kr");
			int nFindLen = Math.min(bufTemp.length, 49);
			System.arraycopy(bufTemp, 0, buff, 0, nFindLen);
			sendCmd(QPTCMgr.CMD_FIND_RIDER, data, buff, nFindLen + 1);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Header-only request; the reply is decoded by RecvRemarkList.
	 */
	public void FindRemark()
	{
		sendCmd(QPTCMgr.CMD_FIND_REMARK);
	}

	/**
	 * Saves through the order serialiser; the reply arrives as CMD_ORDER_SAVE.
	 */
	public void SaveOrder(ObjOrder Obj)
	{
		sendCmd(QPTCMgr.CMD_ORDER_SAVE, Obj);
	}

	/**
	 * Requests orders for one company between the two bounds, capped by the preference
	 * m_nOrderViewCnt; the reply is decoded by RecvOrderS.
	 */
	public void ReqOrderList(int nSelCoID, int dtF, int dtT)
	{
		sendCmd(QPTCMgr.CMD_ORDERS, nSelCoID, dtF, dtT, m_nOrderViewCnt);
	}

	// formats a phone number with dashes
	public String SToT(String str)
	{
		// Strips brackets, dashes and commas, then inserts dashes by length. For 9 to 11
		// characters a dash goes after a leading 02 or after the first three digits, and another
		// before the last four, so 0212345678 becomes 02-1234-5678 and 01012345678 becomes
		// 010-1234-5678. 5 to 8 characters get one dash before the last three, and other lengths
		// come back only stripped.
		String strTel = str;

		strTel = strTel.trim();
		strTel = strTel.replace("(", "");
		strTel = strTel.replace(")", "");
		strTel = strTel.replace("-", "");
		strTel = strTel.replace(",", "");

		StringBuffer sbTel = new StringBuffer(strTel);
		int nLen = strTel.length();
		if (nLen < 12 && nLen > 8)
		{
			if (strTel.substring(0, 2).equalsIgnoreCase("02"))
			{
				sbTel.insert(2, "-");
			} else
			{
				sbTel.insert(3, "-");
			}
			// The index uses the length from before the first dash was added, so in the longer
			// buffer it lands four places from the end.
			sbTel.insert((strTel.length()) - 3, "-");
		} else if (nLen <= 8 && nLen > 4)
		{
			sbTel.insert(strTel.length() - 3, "-");
		}
		return sbTel.toString();
	}

	/**
	 * Linear search of ListCompany. Because RecvCompanyList always puts an entry with id 0 first,
	 * company id 0 counts as in group once that list has arrived.
	 */
	public boolean IsIngroup(int CoID)
	{
		boolean bFound = false;
		for (int i = 0; i < m_Data.ListCompany.size(); i++)
		{
			ObjCompany ObjCom = m_Data.ListCompany.elementAt(i);
			if (ObjCom.m_CoID == CoID)
			{
				bFound = true;
				break;
			}
		}
		return bFound;
	}

}
