/*
 * Lets the user split a set of column entries between two lists and save the split. The left list
 * is filled from m_ArUserColumn1 and the right list from m_ArUserColumn2, both held in the shared
 * QAppMgr data. onCreate wires the buttons, builds both adapters in initList and fills them in
 * DrawList, which falls back to InitData's defaults when both stored lists are empty. The in and
 * out buttons move the highlighted entry between the adapters only; the shared vectors and the
 * tbColSet table change when Apply runs SaveStatus, while Init's InitData resets the vectors
 * without touching the database. The highlighted rows are tracked in the static m_SelList1 and
 * m_SelList2, which onItemClick sets and the nested adapters read while painting rows.
 */
package com.caltezo.sylator;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caltezo.manager.QAppMgr;
import com.caltezo.manager.QObjMgr;
import com.caltezo.manager.QPTCMgr;
import com.caltezo.manager.QObjMgr.ObjOrderColumn;
import com.caltezo.shared.DbOpenHelper;
import com.sylator.R;

/**
 * Acts as the click listener for the buttons and headers, the item listener for both lists, and a
 * ViewSwitcher factory through makeView.
 */
public class DlgOrderSet extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory {


    /**
     * Header rows that initColumn fills and updateColumn resizes.
     */
    LinearLayout m_Llayout1;
    LinearLayout m_Llayout2;
    ListView m_ListColView1;
    ListView m_ListColView2;
    /**
     * These adapters hold the working copy of both lists; moves made with the in and out buttons
     * live only here until SaveStatus copies them back.
     */
    ListItemAdapter1 m_ListColAdapter1;
    ListItemAdapter2 m_ListColAdapter2;

    Button m_btIn;
    Button m_btOut;
    Button m_btInit;
    Button m_btCancel;
    Button m_btApply;

    //테이블 필드
    static final String[] m_ArColumn1 = {"접수회사", "상태", "날짜", "접수", "긴급", "차종", "주문고객", "주문부서", "주문담당자", "전화번호",
            "출발고객", "출발부서", "출발담당자", "출발동", "도착동", "도착고객", "도착부서", "공유", "지불", "요금합계",
            "탁송요금", "할증", "기사", "접수자", "배차", "진행", "픽업", "완료", "경유"};
    final static int[] m_ArColumnSize = {130, 130, 130, 100, 100, 100, 200};
    /**
     * REPORT_DATA_COUNT is static, so it is set when the class initializes, before any instance
     * field; this array therefore gets 29 empty slots even though the count is declared below it.
     */
    public QObjMgr.ObjOrderColumn[] m_ArColumn2 = new QObjMgr.ObjOrderColumn[REPORT_DATA_COUNT];
    public static int REPORT_DATA_COUNT = 29;
    /**
     * Width that saveColumnSize writes into the chosen size array and onto the selected header.
     */
    int m_nTempColumnSize = 0;
    /**
     * Seeds the date picker built in onCreateDialog; as static ints they start at 0 and are shared
     * by every instance.
     */
    static int mYear, mMonth, mDay;
    private QAppMgr m_AppMgr;
    Intent m_Intent;
    /**
     * Index of the highlighted row in each list; static so the static nested adapters can read it,
     * and it keeps its value across openings of this screen. It becomes -1 when a list is emptied.
     */
    static int m_SelList1 = 0;
    static int m_SelList2 = 0;
    private static boolean m_bUpdateColumn = false;
    TextView m_TvColumnTitle;
    /**
     * Header whose width saveColumnSize changes; its view id is used as the index into the size
     * array.
     */
    TextView m_TvSelectColumn;
    /**
     * Chooses m_ArReportColumnSize1 when true and m_ArReportColumnSize2 when false, in
     * saveColumnSize and updateItemSize.
     */
    private static boolean m_bSearchType = true;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without saving, like Cancel. Other keys return false without
        // calling super, so they are reported as not handled here.
        boolean bFlag = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                bFlag = true;
                break;
        }

        return bFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        m_AppMgr = QAppMgr.getInstance();
        m_Intent = getIntent();

        setContentView(R.layout.dlg_order_set);


        m_btIn = (Button) findViewById(R.id.bt_config_orderin);      //입력
        m_btOut = (Button) findViewById(R.id.bt_config_orderout);    //출력
        m_btInit = (Button) findViewById(R.id.bt_config_init);       //초기화
        m_btCancel = (Button) findViewById(R.id.bt_config_cancel);   //취소
        m_btApply = (Button) findViewById(R.id.bt_config_apply);     //적용

        //버튼 리스너 등록
        m_btIn.setOnClickListener(this);
        m_btOut.setOnClickListener(this);
        m_btInit.setOnClickListener(this);
        m_btCancel.setOnClickListener(this);
        m_btApply.setOnClickListener(this);

        // initList must run first, because DrawList fills the adapters it creates.
        initList();
        DrawList();


    }

    /**
     * 버튼 클릭 시 호출되는 콜백메서드
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_config_orderin:    //입력
                // An empty source list leaves both lists unchanged.
                if (m_ListColAdapter1.getCount() > 0) {
                    // A stale index, such as -1 left after the list was emptied or a value from an
                    // earlier visit, is reset to the first row.
                    if (m_SelList1 < 0 || m_SelList1 >= m_ListColAdapter1.getCount())
                        m_SelList1 = 0;
                    QObjMgr.ObjOrderColumn Obj;
                    Obj = m_ListColAdapter1.getItem(m_SelList1);
                    // The entry is appended to the end of the right list; ArrayAdapter add and
                    // remove also notify their views by default.
                    m_ListColAdapter2.add(Obj);    //(추가)
                    m_ListColAdapter1.remove(Obj);    //(삭제)
                    // Keeps the highlight on a real row: with 3 rows and row 2 selected, removal
                    // leaves 2 rows, 2 <= 2 holds, and the highlight moves to row 1; emptying the
                    // list gives -1.
                    if (m_ListColAdapter1.getCount() <= m_SelList1)
                        m_SelList1 = m_ListColAdapter1.getCount() - 1;
                    DrawList1();
                    DrawList2();
                }

                break;

            case R.id.bt_config_orderout:    //출력
                if (m_ListColAdapter2.getCount() > 0) {
                    if (m_SelList2 < 0 || m_SelList2 >= m_ListColAdapter2.getCount())
                        m_SelList2 = 0;
                    QObjMgr.ObjOrderColumn Obj;
                    Obj = m_ListColAdapter2.getItem(m_SelList2);
                    // The entry returns to the end of the left list, not to its earlier position.
                    m_ListColAdapter1.add(Obj);    //(추가)
                    m_ListColAdapter2.remove(Obj);    //(삭제)
                    if (m_ListColAdapter2.getCount() <= m_SelList2)
                        m_SelList2 = m_ListColAdapter2.getCount() - 1;
                    DrawList1();
                    DrawList2();
                }

                break;

            case R.id.bt_config_init:      //초기화
                // Replaces both lists at once with the defaults and writes the shared vectors, but
                // not the database.
                InitData();
                break;

            case R.id.bt_config_cancel:     //취소
                // Adapter moves since the last Apply are dropped; a reset done with Init stays in
                // the shared vectors.
                this.finish();
                break;

            case R.id.bt_config_apply:      //적용
                // Closes the screen only when the right list is not empty.
                SaveStatus();

                break;
        }
    }

    //DatePicker 다이얼로그 생성
    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is not checked, so every dialog request yields a date picker seeded from the
        // static mYear, mMonth and mDay.
        return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    }


    //숫자형인 년,월,분등을 문자열로 변환한다. 한자리일때는 앞에 0을 넣어주어 3 이 아닌 03이 되도록 설계
    private static String pad(int c) {
        // Pads to two digits: 3 gives "03" and 12 gives "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    //달력 날짜 선택 리스너
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        //사용자가 DatePicker  다이얼로그로 부터 날짜를 선택하는 순간 이 콜백메서드가 호출
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        }
    };

    //4109 메시지 수신 시 리스트 다시 그리기
    public Handler m_hCIDRecvEvent = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // DrawList runs on the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QPTCMgr.CMD_FIND_CIDLIST:
                    // DrawList reloads both adapters from the shared vectors, so moves not yet
                    // applied are lost when this message arrives.
                    DrawList();
                    break;
            }
        }
    };

    //Column만 생성
    private void initColumn() {
        // Builds one header per list: a gray 130dp title cell tagged "Column", then a 1px white
        // separator tagged "Space".
        m_Llayout1 = (LinearLayout) findViewById(R.id.ll_orderset_list1);
        final TextView textView = new TextView(DlgOrderSet.this);

        // saveColumnSize reads this id as the size array index, so each header maps to slot 0.
        textView.setId(0);
        textView.setTag("Column");
        textView.setText("전체 표시");
        textView.setPadding(0, 0, 0, 5);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20f);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.GRAY);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setOnClickListener(this);
        textView.setSingleLine(true);
        int nColumnSize = 130;
        // The dp value is converted to pixels for the screen density; at density 2.0, 130dp
        // becomes 260px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nColumnSize, getApplication().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        m_Llayout1.addView(textView, p);

        final TextView textSpace = new TextView(this);
        textSpace.setTag("Space");
        textSpace.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        m_Llayout1.addView(textSpace, p2);


        m_Llayout2 = (LinearLayout) findViewById(R.id.ll_orderset_list2);
        final TextView textView1 = new TextView(DlgOrderSet.this);

        textView1.setId(0);
        textView1.setTag("Column");
        textView1.setText("표시 항목");
        textView1.setPadding(0, 0, 0, 5);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextSize(20f);
        textView1.setTextColor(Color.BLACK);
        textView1.setBackgroundColor(Color.GRAY);
        textView1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView1.setOnClickListener(this);
        textView1.setSingleLine(true);
        nColumnSize = 130;
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nColumnSize, getApplication().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        m_Llayout2.addView(textView1, p1);

        final TextView textSpace1 = new TextView(this);
        textSpace1.setTag("Space");
        textSpace1.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams p21 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        m_Llayout2.addView(textSpace1, p21);


    }

    private void initList() {
        //리스트 생성
        m_ListColView1 = (ListView) findViewById(R.id.lv_items_orderset_list1);
        m_ListColView2 = (ListView) findViewById(R.id.lv_items_orderset_list2);

        m_ListColAdapter1 = new ListItemAdapter1(DlgOrderSet.this, m_AppMgr);
        m_ListColAdapter2 = new ListItemAdapter2(DlgOrderSet.this, m_AppMgr);

        //ListView와 ArrayAdapter연결
        m_ListColView1.setAdapter(m_ListColAdapter1);
        m_ListColView2.setAdapter(m_ListColAdapter2);
        m_ListColView1.setTextFilterEnabled(true);
        m_ListColView2.setTextFilterEnabled(true);

        m_ListColView1.setOnItemClickListener(this);
        m_ListColView2.setOnItemClickListener(this);
    }

    private void updateColumn() {
        // Gives each header its width from the stored sizes and resets its title.
        int nCount = m_Llayout1.getChildCount();

        // nColumnIdx advances only on "Column" children, so separators do not shift which size
        // entry a header receives.
        for (int nColumnIdx = 0, i = 0; i < nCount; i++) {
            TextView tv = ((TextView) m_Llayout.getChildAt(i));

            if (tv.getTag().equals("Column")) {

                // LayoutParams widths are raw pixels, so the stored sizes are applied without the
                // dp conversion used in initColumn.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(m_AppMgr.m_ArReportColumnSize1[nColumnIdx], LinearLayout.LayoutParams.MATCH_PARENT);
                tv.setText("전체 항목");
                tv.setLayoutParams(p);

                nColumnIdx++;
            }
        }

        nCount = m_Llayout2.getChildCount();

        for (int nColumnIdx = 0, i = 0; i < nCount; i++) {
            TextView tv = ((TextView) m_Llayout.getChildAt(i));

            if (tv.getTag().equals("Column")) {

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(m_AppMgr.m_ArReportColumnSize1[nColumnIdx], LinearLayout.LayoutParams.MATCH_PARENT);
                tv.setText("표시 항목");
                tv.setLayoutParams(p);
                nColumnIdx++;
            }
        }
    }

    private void saveColumnSize() {
        // Does nothing until a header has been chosen.
        if (m_TvSelectColumn != null) {
            int nColumnIndex = m_TvSelectColumn.getId();

            if (m_bSearchType) {
                // Stores the new width so later layouts reuse it.
                m_AppMgr.m_ArReportColumnSize1[nColumnIndex] = m_nTempColumnSize;
            } else {
                m_AppMgr.m_ArReportColumnSize2[nColumnIndex] = m_nTempColumnSize;
            }

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(m_nTempColumnSize, LinearLayout.LayoutParams.MATCH_PARENT);
            m_TvSelectColumn.setLayoutParams(p);
            // Records that a column width changed.
            m_bUpdateColumn = true;

            DrawList();
        }
    }

    //리스트 보기
    public void DrawList() {
        // Rebuilds both adapters from the shared vectors, replacing any moves not yet applied.
        QObjMgr.ObjOrderColumn obj;
        int index;
        int cnt1 = 0;
        int cnt2 = 0;
        try {
            m_ListColAdapter1.clear();
            for (index = 0; index < m_AppMgr.m_Data.m_ArUserColumn1.size(); index++) {
                obj = m_AppMgr.m_Data.m_ArUserColumn1.elementAt(index);    //index 번째의 데이터를 읽어 온다.
                m_ListColAdapter1.add(obj);    //리스트에 한건의 데이터 추가
                cnt1++;

            }
            m_ListColAdapter1.notifyDataSetChanged();

            // When the stored right list is empty, the right adapter is not cleared and keeps its
            // current rows.
            if (m_AppMgr.m_Data.m_ArUserColumn2.size() > 0) {
                m_ListColAdapter2.clear();
                for (index = 0; index < m_AppMgr.m_Data.m_ArUserColumn2.size(); index++) {
                    obj = m_AppMgr.m_Data.m_ArUserColumn2.get(index);    //index 번째의 데이터를 읽어 온다.
                    m_ListColAdapter2.add(obj);    //리스트에 한건의 데이터 추가
                    cnt2++;
                }
                m_ListColAdapter2.notifyDataSetChanged();
            }
            // Both counts stay 0 only when the stored lists are empty, for example on first use,
            // and then the defaults are loaded.
            if (cnt1 == 0 && cnt2 == 0) {
                InitData();
            }
        } catch (Exception e) {
            // Failures are only printed, so the lists may be partly filled.
            e.printStackTrace();
        }

    }

    public void DrawList1() {
        // Only notifies the view, so getView repaints the rows and moves the highlight to the new
        // selection.
        m_ListColAdapter1.notifyDataSetChanged();
    }

    public void DrawList2() {
        m_ListColAdapter2.notifyDataSetChanged();
    }

    //TextView 생성
    public View makeView() {
        // Each view made for the ViewSwitcher is a centered 36sp white TextView.
        TextView t = new TextView(this);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(36);
        t.setTextColor(Color.WHITE);
        return t;
    }

    private void threadSleep(int _iTime) {
        try {
            // Any exception, including an interrupt, is swallowed; Thread.sleep clears the
            // thread's interrupt flag when it throws.
            Thread.sleep(_iTime);
        } catch (Exception e) {
        }
    }

    public void InsertListItem(QObjMgr.ObjCidInfo CidInfo) {

    }

    // ListView 셋팅시 TextView 셋팅
    private void setTextView(TextView tv, int nIndex) {

        // Applies the list text style, then sets the width from the column size for nIndex.
        tv.setPadding(5, 7, 0, 7);
        tv.setTextSize(20);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        updateItemSize(tv, nIndex);
    }

    /**
     * 리스트 항목 구분선 설정
     */
    private void setSpaceTextView(TextView tv) {
        // Draws a 1px gray divider that fills its parent's height.
        tv.setBackgroundColor(Color.GRAY);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(p);
    }

    private void updateItemSize(TextView tv, int nIndex) {
        int nColumnSize;

        if (m_bSearchType) {
            // nIndex must be within the chosen size array.
            nColumnSize = m_AppMgr.m_ArReportColumnSize1[nIndex];
        } else {
            nColumnSize = m_AppMgr.m_ArReportColumnSize2[nIndex];
        }

        // Width comes from the stored size in pixels; height follows the content.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nColumnSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(p);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Left-list rows carry id 1 from ListItemAdapter1; any other view, such as a right-list
        // row with id 2, is treated as the right list.
        if (view.getId() == 1) {
            // The static selection is read back by the adapter in getView, so redrawing moves the
            // highlight.
            m_SelList1 = position;
            DrawList1();
        } else {
            m_SelList2 = position;
            DrawList2();
        }

    }

    //초기화 버튼 구현
    public void InitData() {
        // Each default entry takes its name from m_ArBasicColumn, using the number stored in m_No
        // as the index. The stored vectors and the adapters are emptied, then each entry is added
        // to both.
        m_AppMgr.m_Data.m_ArUserColumn1.removeAllElements();
        m_ListColAdapter1.clear();
        // Each value in the default arrays must be a valid index into m_ArBasicColumn: a default
        // of 3 gives the name m_ArBasicColumn[3] and m_No 3. m_SelList1 and m_SelList2 are not
        // reset; an index past the new row count is clamped to 0 on the next move.
        for (int i = 0; i < m_AppMgr.m_ArDefualtColumn1.length; i++) {
            QObjMgr.ObjOrderColumn obj = new QObjMgr.ObjOrderColumn();
            obj.m_Name = m_AppMgr.m_ArBasicColumn[m_AppMgr.m_ArDefualtColumn1[i]];
            obj.m_No = m_AppMgr.m_ArDefualtColumn1[i];
            m_AppMgr.m_Data.m_ArUserColumn1.add(obj);    //전체 컬럼 목록에 저장
            m_ListColAdapter1.add(obj);    //리스트에 한건 추가
        }
        m_AppMgr.m_Data.m_ArUserColumn2.removeAllElements();
        m_ListColAdapter2.clear();
        for (int i = 0; i < m_AppMgr.m_ArDefualtColumn2.length; i++) {
            QObjMgr.ObjOrderColumn obj = new QObjMgr.ObjOrderColumn();
            obj.m_Name = m_AppMgr.m_ArBasicColumn[m_AppMgr.m_ArDefualtColumn2[i]];
            obj.m_No = m_AppMgr.m_ArDefualtColumn2[i];
            m_AppMgr.m_Data.m_ArUserColumn2.add(obj);    //표시 컬럼 목록에 저장
            m_ListColAdapter2.add(obj);    //리스트에 한건 추가
        }
        m_ListColAdapter1.notifyDataSetChanged();
        m_ListColAdapter2.notifyDataSetChanged();

    }

    //적용 버튼 구현
    public void SaveStatus() {
        ObjOrderColumn obj;
        // An empty right list is refused with a toast; nothing is saved and the screen stays open.
        if (m_ListColAdapter2.getCount() == 0) {
            m_AppMgr.ViewToast("표시항목이 없습니다.");
        } else {
            DbOpenHelper DbHelper = new DbOpenHelper(DlgOrderSet.this);
            DbHelper.open();        //DB 열기

            // Every existing row is deleted first, so the table afterwards holds exactly the
            // current contents of both adapters.
            DbHelper.mDB.execSQL("delete from tbColSet");    //tbColSet 테이블의 데이터 삭제
            m_AppMgr.m_Data.m_ArUserColumn1.removeAllElements();
            for (int i = 0; i < m_ListColAdapter1.getCount(); i++) {
                obj = m_ListColAdapter1.getItem(i);
                m_AppMgr.m_Data.m_ArUserColumn1.add(obj);
                // Each row stores null, m_No and m_Name, plus 0 to mark the left list; rows are
                // inserted in adapter order.
                DbHelper.mDB.execSQL("insert into tbColSet values(null, ?, ?, ?)", new Object[]{obj.m_No, obj.m_Name, 0});


            }

            m_AppMgr.m_Data.m_ArUserColumn2.removeAllElements();
            for (int i = 0; i < m_ListColAdapter2.getCount(); i++) {
                obj = m_ListColAdapter2.getItem(i);
                m_AppMgr.m_Data.m_ArUserColumn2.add(obj);
                // The flag 1 marks rows of the right list, in its display order.
                DbHelper.mDB.execSQL("insert into tbColSet values(null, ?, ?, ?)", new Object[]{obj.m_No, obj.m_Name, 1});
            }

            DbHelper.close();    //DB를 닫는다.
            // The screen closes only on this path, after the database is closed.
            this.finish();
        }
    }


    /**
     * Adapter for the right list; rows use item_orderset2 and are highlighted from m_SelList2.
     */
    private static class ListItemAdapter2 extends ArrayAdapter<ObjOrderColumn> {
        private final LayoutInflater mLayoutInflater;
        private final Context m_context;
        private final QAppMgr mAppMgr;

        ListItemAdapter2(Context context, QAppMgr appMgr) {
            // Resource 0 is passed because getView inflates its own row layout rather than using
            // ArrayAdapter's default view.
            super(context, 0);
            m_context = context;
            mAppMgr = appMgr;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewItem vItem;
            ObjOrderColumn item = getItem(position);

            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_orderset2, parent, false);
                // Id 2 lets onItemClick tell right-list rows from left-list rows.
                convertView.setId(2);

                vItem = new ViewItem();
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_orderset_list2);

                // Only slot 0 of the holder array is filled and used.
                vItem.tv_text[0] = (TextView) convertView.findViewById(R.id.tv_col_set);

                convertView.setTag(vItem);

            } else {
                // Recycled rows reuse the cached TextView instead of looking it up again.
                vItem = (ViewItem) convertView.getTag();

            }

            //선택 항목 배경색 설정
            int nColorRes;

            // Compares with the static selection, so notifyDataSetChanged is enough to move the
            // highlight.
            if (position == m_SelList2) {
                nColorRes = R.drawable.selector_item_blue1;
            } else {
                nColorRes = R.drawable.selector_item_white;
            }

            // Both backgrounds are set on every bind, so a recycled row never keeps an old
            // highlight.
            convertView.setBackgroundResource(nColorRes);
            vItem.tv_text[0].setBackgroundResource(nColorRes);

            vItem.tv_text[0].setTextColor(Color.BLACK);
            vItem.tv_text[0].setText(item.m_Name);

            return convertView;
        }

        /**
         * Holds the row's TextView; the array has REPORT_DATA_COUNT slots.
         */
        private static class ViewItem {
            private TextView tv_text[] = new TextView[REPORT_DATA_COUNT];
        }

        /**
         * updateItemSize here has an empty body, so this only styles the text.
         */
        private void setTextView(TextView tv, int nIndex) {

            tv.setPadding(5, 7, 0, 7);
            tv.setTextSize(20);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            updateItemSize(tv, nIndex);
        }

        private void setSpaceTextView(TextView tv) {
            tv.setBackgroundColor(Color.GRAY);

            // Unlike the activity's divider, this one wraps its content height.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(p);
        }

        private void updateItemSize(TextView tv, int nIndex) {
        }

    }

    /**
     * Adapter for the left list; rows use item_orderset and are highlighted from m_SelList1.
     */
    private static class ListItemAdapter1 extends ArrayAdapter<ObjOrderColumn> {
        private final LayoutInflater mLayoutInflater;
        private final Context m_context;
        private final QAppMgr mAppMgr;

        ListItemAdapter1(Context context, QAppMgr appMgr) {
            super(context, 0);
            m_context = context;
            mAppMgr = appMgr;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewItem vItem;
            ObjOrderColumn item = getItem(position);

            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_orderset, parent, false);

                vItem = new ViewItem();
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_orderset_list1);

                vItem.tv_text[0] = (TextView) convertView.findViewById(R.id.tv_allcol_set);

                convertView.setTag(vItem);

                // Id 1 is what onItemClick checks to route a tap to the left list.
                convertView.setId(1);

            } else {
                vItem = (ViewItem) convertView.getTag();
            }

            //선택 항목 배경색 설정
            int nColorRes;

            // Compares with the static selection, so notifyDataSetChanged is enough to move the
            // highlight.
            if (position == m_SelList1) {
                nColorRes = R.drawable.selector_item_blue1;
            } else {
                nColorRes = R.drawable.selector_item_white;
            }

            // Both backgrounds are set on every bind, so a recycled row never keeps an old
            // highlight.
            convertView.setBackgroundResource(nColorRes);
            vItem.tv_text[0].setBackgroundResource(nColorRes);

            vItem.tv_text[0].setTextColor(Color.BLACK);
            vItem.tv_text[0].setText(item.m_Name);

            return convertView;
        }

        private static class ViewItem {
            private TextView tv_text[] = new TextView[REPORT_DATA_COUNT];
        }

        /**
         * updateItemSize here has an empty body, so this only styles the text.
         */
        private void setTextView(TextView tv, int nIndex) {

            tv.setPadding(5, 7, 0, 7);
            tv.setTextSize(20);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            updateItemSize(tv, nIndex);
        }

        private void setSpaceTextView(TextView tv) {
            tv.setBackgroundColor(Color.GRAY);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(p);
        }

        private void updateItemSize(TextView tv, int nIndex) {
        }

    }
}
