/*
 * Holds the client's data records as nested static classes and keeps one shared store of them in a
 * QObjMgr instance. Each record is a bag of public mutable fields with defaults and no methods:
 * numbers start at 0, most strings at "", and flags at false or 0. The instance owns three kinds
 * of state: single "current" records (the Data* and SaveGPS fields), Vector lists of records, and
 * two HashMaps keyed by Integer. No call order is enforced, since every member is directly
 * readable and writable.
 */
package com.caltezo.manager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class QObjMgr {

    /**
     * Order record with caller, start (S) and destination (D) parties, each with its own name,
     * phone, dong, place, address, dong code and X/Y coordinates; the C fields describe the
     * ordering customer.
     */
    public static class ObjOrder {

        public int m_OrderID = 0;
        public int m_CustomerID = 0;
        public int m_SCustomerID = 0;
        public int m_DCustomerID = 0;
        public int m_CoID = 0;
        public int m_InCoID = 0;
        public int m_RiderID = 0; //접수된 라이더 ID
        public int m_RNum = 0;
        /**
         * Dates and times are kept as plain ints rather than date types, so no range or format
         * check happens here.
         */
        public int m_Date0 = 0;
        public int m_Date1 = 0;
        public int m_Time1 = 0;
        public int m_Time2 = 0;
        public int m_Time3 = 0;
        public int m_Time4 = 0;
        public int m_Time5 = 0;
        /**
         * The cost fields are independent ints; nothing in this class adds m_Cost, m_Fee,
         * m_CostTac and m_CostAdd into m_CostSum, so a writer must keep them consistent.
         */
        public int m_Cost = 0;
        public int m_Fee = 0;
        public int m_CostTac = 0;
        public int m_CostSum = 0;
        public int m_CostCu = 0;
        public int m_CostAdd = 0;  //할증
        public int m_CDongCode = 0;
        public int m_SDongCode = 0;
        public int m_DDongCode = 0;

        public String m_CoName = "";
        public String m_CName = "";
        public String m_CCuName = "";
        public String m_CTel = "";
        public String m_CTel2 = "";
        public String m_CDong = "";
        public String m_CPlace = "";
        public String m_CAddr = "";
        public String m_CMemo = "";
        public String m_SName = "";
        public String m_SCuName = "";
        public String m_SDong = "";
        public String m_SPlace = "";
        public String m_STel = "";
        public String m_STel2 = "";
        public String m_SAddr = "";
        public String m_DName = "";
        public String m_DCuName = "";
        public String m_DDong = "";
        public String m_DPlace = "";
        public String m_DTel = "";
        public String m_DTel2 = "";
        public String m_DAddr = "";
        public String m_Remark = ""; //고객 사항
        public String m_Kyoung = ""; //경유
        public String m_RegDate = "";
        public String m_RName = "";
        public String m_UName = "";

        public String m_ByWay = ""; //경유

        public int m_CX = 0;
        public int m_CY = 0;
        public int m_SX = 0;
        public int m_SY = 0;
        public int m_DX = 0;
        public int m_DY = 0;
        /**
         * State and type codes are Java bytes, which are signed, so stored values must fit in
         * -128..127.
         */
        public byte m_State = 0;
        public byte m_CostType = 0;
        public byte m_CarType = 0; //차량타입
        public byte m_TruckType = 0;
        public byte m_CostPlus = 0; ///금액 적용 1 또는 0
        public int m_Share = 0;  //나눔
        /**
         * The m_b* flags are bytes used as 0/1 switches rather than booleans.
         */
        public byte m_bFast = 0;   //급송
        public byte m_bComeTo = 0; //왕복
        public byte m_bTwo = 0;    //2구
        public byte m_bReserve = 0; //예약
        public byte m_bFeeNull = 0;  //요금없음
        public byte m_bOutSide = 0;  //외부 콜

        public byte m_bAutoShare = 0;

		/**
		 * Sized from REPORT_DATA_COUNT (31) each time an ObjOrder is built; the slots start as
		 * null, not "", so readers must check for null.
		 */
		public String m_Data[] = new String[REPORT_DATA_COUNT];
    }

    /**
     * Detail view of an order whose m_State is an int and m_CarType a String, while ObjOrder uses
     * bytes for both; nothing here converts between the two.
     */
    public static class ObjOrderDetail {
        public int m_OrderID = 0;
        public int m_State = 0;
        public int m_CostTac = 0;  //수기요금
        public int m_CCash = 0;
        public boolean m_bCaba = false;
        public String m_CuName = "";
        public String m_ChName = "";
        public String m_SMemo = "";
        public String m_SCuName = "";
        public String m_SChName = "";
        public String m_DMemo = "";
        public String m_DCuName = "";
        public String m_DChName = "";
        public String m_Remark = ""; //고객 사항
        public String m_MType = "";
        public String m_CarType = ""; //차량타입
        public String m_CForm = ""; //서류
        public String m_Company = ""; //거래처
        public String m_CDong = "";  //dong
    }

    /**
     * Consignment record tied to an order through m_nOrderID, with the mode, accept type and
     * accept user codes described in the comments below.
     */
    public static class ObjConSign {
        //실제 화주
        public int m_nOrderID = 0;

        public int m_nMode = 0;
        //0 - 등록, 1 - 업데이트, 2- 삭제

        // 0 - 터미널, 1 - 전국, 2 - 마산
        public int m_nAcceptType = 0;

        // 1 - 용차, 2 - 용팔
        public int m_nAcceptUser = 0;

        public String m_ConSignNum = "";
        public String m_StartPos = "";
        public String m_EndPos = "";
        public String m_ConSignCom = "";
        public String m_CarNum = "";
        public String m_StartDate = "";
        public String m_EndDate = "";
        public String m_ETCMemo = "";
    }

    public static class ObjNotice {
        public int m_ID = 0;
        public String m_Title = "";
        public String m_Body = "";
    }

    /**
     * Customer contact record; m_nX and m_nY are integer coordinates, like the X/Y fields on
     * orders.
     */
    public static class ObjCustomerDetail {
        public String m_Customer = "";  //거래처명
        public String m_Quarter = "";   //부서명
        public String m_Charge = "";   //담당자명
        public String m_Tel1 = "";   //전화1
        public String m_Tel2 = "";   //전화2
        public String m_Position = "";   //직급
        public int m_nX = 0;
        public int m_nY = 0;

    }

    /**
     * GPS state: the Temp* values are separate from the main longitude, latitude and altitude and
     * are not copied into them here.
     */
    public static class ObjSaveGPS {
        public double m_Longitude = 0;
        public double m_Latitude = 0;
        public double m_Altitude = 0;
        public double m_TempLongitude = 0;
        public double m_TempLatitude = 0;
        public double m_TempAltitude = 0;

        public boolean m_bGPSSend = false;      //GPS PACKET SEND ACK
        public boolean m_bGPSState = false;     //GPS USE STATE CHECK
        /**
         * Starts as true, unlike every other flag in this record, so the view is on until cleared.
         */
        public boolean m_bGPSView = true;       //GPS VISIABLE
        public boolean m_bGPSRecvUpdate = false;    //GPS RECV UPDATE

        /**
         * Each provider has a "use" flag and a "sent" flag, kept separately for the network and
         * GPS providers.
         */
        public String m_ProviderName = "";
        public boolean m_bNetworkProvider = false;           //네트워크 사용 게이트 여부
        public boolean m_bNetworkProviderSned = false;       //네트워크 사용 게이트 센드 여부

        public boolean m_bGPSProvider = false;   //GPS 사용 게이트 여부
        public boolean m_bGPSProviderSend = false; //GPS 사용 게이트 전송 여부
    }

    /**
     * Serializable and static nested, so writing one to a stream does not pull in the enclosing
     * QObjMgr.
     */
    public static class ObjOrderColumn implements Serializable {
        public String m_Name = "";
        public int m_No = 0;
    }

	public static class ObjSignData {
		public int m_SignCnt1 = 0;
		public int m_SignCnt2 = 0;
		/**
		 * Each sign buffer holds at most 2000 shorts and is never grown; m_SignCnt1 and m_SignCnt2
		 * must stay between 0 and 2000 to index them.
		 */
		public short m_arSign1[] = new short[2000];
		public short m_arSign2[] = new short[2000];
	}

	public static  class ObjReportList {
		/**
		 * Same layout as ObjOrder.m_Data: REPORT_DATA_COUNT null slots filled by the writer.
		 */
		public String m_Data[] = new String[REPORT_DATA_COUNT];
	}

    public static class ObjComInfo implements Serializable {
        public String m_CoName = "";
        public int m_CoID = 0;
    }

    public static class ObjCuInfo implements Serializable {
        public String m_CName = ""; //거래처
        public String m_CHp = ""; //휴대폰
        public String m_Tel = ""; //전화
        public String m_CuName = ""; //담당자
        public String m_CPlace = ""; //부서
        public String m_CDong = "";
        public String m_Addr = "";
        public String m_Addr2 = "";
        public String m_CMemo = "";
        public int m_nCustomerID = 0;
        public int m_X = 0;
        public int m_Y = 0;
        public int m_DongCode = 0;
        public int m_PayType = 0;
        public int m_CarType = 0;
    }
    public static class ObjCidInfo implements Serializable {
        public String m_CName = ""; //거래처 정보
        public String m_Tel = "";
        public String m_CoName = "";
        public String m_User = "";
        public String m_RName = "";
        public String m_InTime = "";
        public String m_RNum = "";
        public int m_CoID = 0;
    }

    public static class ObjCompany {
        public int m_CoID = 0;
        public String m_CoName = "";
    }

    /**
     * Map marker record; the field comments name the values stored in the code, name, memo and
     * type slots.
     */
    public static class ObjMapData {
        public int m_Code = 0;//RiderID
        public int m_XPos = 0;
        public int m_YPos = 0;
        public int m_CarType = 0;
        public String m_sName = ""; //CoName
        public String m_sTelMemo = ""; //Tel
        public String m_sType = ""; //User
    }
    public static class ObjDong implements Serializable{
        public String m_Addr = "";
        public String m_Dong = "";
        public int m_X = 0;
        public int m_Y = 0;
        public int m_DongCode = 0;
    }
    public static class ObjRider implements Serializable{
        public String m_Name = "";
        public String m_Hp = "";
        public String m_CarType = "";
        public String m_CoName = "";
        public int m_Num = 0;
        public int m_RiderID = 0;
        public int m_Cost = 0;
    }

    /**
     * Rider details with integer position in m_XPos and m_Ypos and a signed byte type code.
     */
    public static class ObjRiderInfo implements Serializable {
        public int m_RiderID = 0;
        public int m_Num = 0;
        public int m_RCoID = 0;
        public int m_XPos = 0;
        public int m_Ypos = 0;
        public byte m_RType = 0;
        public String m_Name = "";
        public String m_Hp = "";
        public String m_Pda = "";
    }

    /**
     * Company record carrying group, center, in-group and company IDs together with a name.
     */
    public static class ObjCompanyInfo implements Serializable {
        public int m_GroupID = 0;
        public int m_CenterID = 0;
        public int m_InGroupID = 0;
        public int m_CoID = 0;
        public String m_Name = "";
    }

    public static class ObjRemark implements Serializable {
        public String m_Remark = "";
        public int m_NID = 0;
    }
    /**
     * Static but not final, so a new value only affects m_Data arrays created after the change;
     * arrays built earlier keep their old length.
     */
    public static int REPORT_DATA_COUNT = 31;

    /**
     * The current-record slots are created with the manager, so they are never null unless
     * reassigned; DataOrder and DataDone are separate ObjOrder objects.
     */
    public ObjNotice DataNotice = new ObjNotice();
    public ObjOrder DataOrder = new ObjOrder();
    public ObjOrder DataDone = new ObjOrder();
    public ObjOrderDetail DataODeatil = new ObjOrderDetail();
    public ObjCustomerDetail DataCDeatil = new ObjCustomerDetail();
    public ObjConSign DataConSign = new ObjConSign();
    public ObjSaveGPS SaveGPS = new ObjSaveGPS();
    public ObjCuInfo DataCuInfo = new ObjCuInfo();
    public ObjCidInfo DataCidInfo = new ObjCidInfo();
    public ObjSignData DataSign = new ObjSignData();


    /**
     * Vector synchronizes each single call, but iterating while another thread adds or removes
     * needs an outside lock on the list.
     */
    public Vector<ObjOrder> ListOrder = new Vector<ObjOrder>();
    public Vector<ObjOrder> ListDone = new Vector<ObjOrder>();
    public Vector<ObjOrder> ListPickUp = new Vector<ObjOrder>();
    public Vector<ObjNotice> ListNotice = new Vector<ObjNotice>();
    /**
     * Holds boxed Integers, so get() unboxes and a stored null would throw on unboxing.
     */
    public Vector<Integer> ListRiderReport = new Vector<Integer>();
    public Vector<ObjCuInfo> ListCuInfo = new Vector<ObjCuInfo>();
    public Vector<ObjCidInfo> ListCidInfo = new Vector<ObjCidInfo>();
    public Vector<ObjDong> ListDong = new Vector<ObjDong>();
    public Vector<ObjRider> ListRider = new Vector<ObjRider>();
    public Vector<ObjRemark> ListRemark = new Vector<ObjRemark>();
    public Vector<ObjCompany> ListCompany = new Vector<ObjCompany>();
    public Vector<ObjMapData> ListMapData = new Vector<ObjMapData>();

    /**
     * HashMap is not synchronized, unlike the Vectors above; a put with an existing key replaces
     * the old entry.
     */
    public HashMap<Integer,ObjRiderInfo> MapRider = new HashMap<Integer,ObjRiderInfo>();
    public HashMap<Integer,ObjCompanyInfo> MapCompany = new HashMap<Integer,ObjCompanyInfo>();

    /**
     * Two separate column sets, each entry pairing a name with a number, and both start empty.
     */
    public Vector<ObjOrderColumn> m_ArUserColumn1 = new Vector<ObjOrderColumn>();
    public Vector<ObjOrderColumn> m_ArUserColumn2 = new Vector<ObjOrderColumn>();
}
