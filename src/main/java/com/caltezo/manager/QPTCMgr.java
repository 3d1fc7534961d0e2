package com.caltezo.manager;

/**
 * Every CMD_ value here is distinct, and reusing one would make a switch over them fail to compile
 * with a duplicate case label. These are compile-time constants copied into the classes that use
 * them, so after changing a value every user must be recompiled.
 */
public class QPTCMgr {
	public static final int SERVER = 68724456;
	public static final int CLIENT = 14736668;
	
	public static final int CMD_ALIVE = 3000;              // 체크 alive 패킷 전송
	public static final int CMD_NOTICE_MSG = 2003;         // 서버 메시지
	
	public static final int CMD_LOGIN = 1;              // 로그인
	public static final int CMD_REQUEST = 2;
	public static final int CMD_SUCCESS = 4;

    public static final int CMD_LOGINOK = 4011;         // 로그인 성공
    public static final int CMD_LOGINFAIL = 2005;       // 로그인 실패

    public static final int CMD_ORDERS = 1001;          // 배송 리스트
    public static final int CMD_PICKUPS = 1002;          // 배송 리스트
    public static final int CMD_DONES = 1003;           // 배송완료
    public static final int CMD_NOTICES = 1004;         // 공지사항

    public static final int CMD_O_DETAIL = 5;           // 라이더 상세
    public static final int CMD_N_DETAIL = 6;           // 공지사항 상세

    public static final int CMD_ORDER = 2001;           // 접수
    public static final int CMD_ORDERPRI = 2002;        // 서버 관리 접수

    public static final int CMD_ORDERDEL = 4002; 		// 접수취소
    public static final int CMD_ORDERFAIL = 4003;       // 거절
    public static final int CMD_ORDERCANCEL = 4004;     // 취소
   	
    public static final int CMD_ORDEROK = 2007;         // 접수완료

    public static final int CMD_REORDER = 4005; 		// 재접수
    public static final int CMD_FIND_DONG = 4105;       //주소 찾기
    public static final int CMD_FIND_RIDER = 4106;      //라이더 찾기
    public static final int CMD_FIND_RIDERCOIN = 4113;  //라이더 금액 찾기
    public static final int CMD_FIND_CIDLIST = 4109;  //CID 목록 찾기
    public static final int CMD_FIND_CID_CUINFO = 4110;  //CID 고객정보 찾기
    public static final int CMD_FIND_CUNAME = 4103; //고객
    public static final int CMD_FIND_MAP_DATA = 4111; //MAP DATA
    public static final int CMD_FIND_REMARK = 4115;  //REMARK

    public static final int CMD_FIND_CUSTOMER = 4112; 		//고객 찾기
    public static final int CMD_SET_RIDERCOIN = 4114;   //라이더 금액 설정
    public static final int CMD_CUSTOMER_SAVE = 4108; 		//고객정보저장
    public static final int CMD_ORDER_SAVE = 4107;    //접수 정보 저장
    public static final int CMD_GET_SIGN = 4116;      //서명 가져오기

    public static final int CMD_CONSIGN_GET = 4101;      //콘사인 데이터 가져오기
    public static final int CMD_CONSIGN_ADD = 4102;      //콘사인 데이터 서버에 추가
    public static final int CMD_CU_DETAIL = 13;      //고객 상세
	
	//라이더 리포트 TabType
	public static final int CMD_REPORT = 3006;
	public static final int CMD_ATTEND = 3104;
	public static final int CMD_WORK_OFF = 3105;
	public static final int CMD_MONEY_INFO = 4120;
	public static final int CMD_RIDER_COIN = 4119;
    public static final int CMD_GET_ALL_RIDER = 4117;
    public static final int CMD_GET_ALL_COMPANY = 4118;
    public static final int CMD_RIDER_POS = 4121;
	
	public static final int CMD_COMPANY_LIST = 3200;
	
	
	/**************앱 옵션 *********************************/
	public static final String TAG_DEF = "QAppMgr";
	public static final String TAG_RECV = "QRecv";
	public static final String TAG_SEND = "QSend";
    public static final String TAG_RECEIVER_CUR = "QReceiverCur";
    public static final String TAG_RECEIVER_NEXT = "QReceiverNext";


	/**
	 * Adding or reordering constants shifts ordinal() and the order of values(). Any stored
	 * ordinal would then map to a different screen.
	 */
	public static enum SCREEN_MODE{
		NONE,
		LOADING,
		ORDER_LIST,
		PICKUP_LIST,
		DONE_LIST,
        NOTICE_LIST,
        MAIN_MENU,
        RIDER_REPORT,
		ORDER_DETAIL,
        CUSTOMER_DETAIL,
		OPTION,
		CONSIGN_DETAIL,
        SIGN,
        CONFIG,
		APP_EXIT
	}
	
	/**
	 * Plain int codes 0 to 4 rather than an enum, so nothing stops an unrelated int from being
	 * passed where one of these is expected.
	 */
	public static final int VIEW_EVENT_TOAST = 0;
	public static final int VIEW_EVENT_ALERT = 1;
	public static final int VIEW_EVENT_ERROR = 2;
	public static final int VIEW_EVENT_NOTICE = 3;
	public static final int VIEW_EVENT_LISTRENEW = 4;


    /**
     * The same ordinal rule as SCREEN_MODE applies here.
     */
    public static enum ALERT_OPTION {
        NONE,
        RIDER_INFO,
        EXIT
    }
	
}
