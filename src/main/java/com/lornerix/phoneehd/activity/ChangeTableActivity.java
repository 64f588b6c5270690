/*
 * Picks a target table to change to or merge with. The "NAME" intent extra sets the mode: "换台"
 * changes, "并台" merges, and any other value opens CopyTableActivity. A row of top-level area
 * buttons and an expandable list of sub-areas choose the area. Each area choice resets the target
 * and sends a type 105 request. Its reply arrives in refresh and is filtered by padid and type_id,
 * and handler case 0 shows the tables whose status fits the mode. Tapping a row sets newTableId
 * and newOrderId, and confirm sends a type 108 request. Its reply opens OrderActivity when dishes
 * were passed in, otherwise it shows a success toast and closes.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.interfaces.IExpListRowDisplay;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.ChangeTableAdapter;
import com.lornerix.phoneehd.view.DistrictListRowDisplay;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ExpListAdapter;
import com.lornerix.util.GetListCallBack;
import com.lornerix.util.HotelAreaAdapter;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Hotel_Area;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChangeTableActivity.java
 * @description : 换台或并台
 */
public class ChangeTableActivity extends SuperActivity implements
        View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        AdapterView.OnItemClickListener, GetListCallBack {
    /**
     * Tables from the latest type 105 reply or from solve; handler case 0 filters this list into
     * selectTableList.
     */
    private List<Dining_Table_Info> tableList = new ArrayList<Dining_Table_Info>();

    /**
     * Shows selectTableList, the candidate target tables for the current area.
     */
    private ListView changeListView;
    /** 第几个一级按钮被选中的Id */
    private int viewId;
    /** 表示一级分类 */
    private LinearLayout categoty1Llayout;
    /** 第一层点中的type_Id */
    private int typeId = -1;
    /** 第一层按钮 */
    private Button buttonFirst;
    /** 第一层选中的按钮 */
    private Button buttonFirstSelected;
    /** 目标桌台 */
    private TextView newTableNumber;
    /** 显示区域名称的列表 */
    private ExpandableListView changeTableListView;
    /** 左上角显示位置 */
    private Button close;
    /** 取消 */
    private Button cancel;
    /** 确认 */
    private Button sure;
    /** 换台或者并台判断 */
    private String tableName;
    /** 上个界面传入的菜品数量 */
    private int tableDishCount;

    /**
     * Zero means no target picked; confirm checks this, and freshAdapter resets both ids so a new
     * area drops the old choice.
     */
    private long newTableId = 0;
    private long newOrderId = 0;

    /**
     * Must be the same list the ChangeTableAdapter shows, because onItemClick indexes it by row
     * position.
     */
    private List<Dining_Table_Info> selectTableList;
    /** 显示所有大分类的集合 */
    private List<Hotel_Area> hotelAreaListFirst = new ArrayList<Hotel_Area>();
    private HotelAreaAdapter hotelAreaAdapter;

    private IExpListRowDisplay rowDisplay;
    private long area;// 一级分类下的子分类Id
    private ChangeTableAdapter changeTableAdapter;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // Merge mode offers only tables with status 1 or 2; every other mode offers
                    // status 0. With statuses [0,1,2,6], merge shows the second and third, and
                    // change shows only the first.
                    if (tableName.equals("并台")) {
                        selectTableList = new ArrayList<Dining_Table_Info>();
                        for (int i = 0; i < tableList.size(); i++) {
                            Dining_Table_Info table = tableList.get(i);
                            if (table.getStatus() == 1 || table.getStatus() == 2) {
                                selectTableList.add(table);
                            }
                        }
                        // 刷新adapter
                        changeTableAdapter = new ChangeTableAdapter(selectTableList,
                                ChangeTableActivity.this);
                    } else {
                        selectTableList = new ArrayList<Dining_Table_Info>();
                        for (int i = 0; i < tableList.size(); i++) {
                            Dining_Table_Info table = tableList.get(i);
                            if (table.getStatus() == 0) {
                                selectTableList.add(table);
                            }
                        }
                        // 刷新adapter
                        changeTableAdapter = new ChangeTableAdapter(selectTableList,
                                ChangeTableActivity.this);
                    }
                    changeListView.setAdapter(changeTableAdapter);
                    changeListView
                            .setOnItemClickListener(ChangeTableActivity.this);

                    // A failure while closing the progress dialog is printed and ignored, so the
                    // list is still shown.
                    try {
                        CommonHelper.closeProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    // Any mode except "换台" gets the merge wording here.
                    if (tableName.equals("换台")) {
                        ToastStyle.ToastStyleShow3("换台成功", Toast.LENGTH_SHORT);
                    } else {
                        ToastStyle.ToastStyleShow3("并台成功", Toast.LENGTH_SHORT);
                    }
                    finish();
                    break;
                case 4:
                    ToastStyle.ToastStyleShow3("请先选择目标桌台", Toast.LENGTH_SHORT);
                    break;

                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views must be found before MyView, which fills them, and MyListenter, which attaches
        // click handlers.
        setContentView(R.layout.change_table);

        newTableNumber = (TextView) findViewById(R.id.change_title_tv);
        changeListView = (ListView) findViewById(R.id.change_table_lv);
        changeTableListView = (ExpandableListView) findViewById(R.id.change_area_lv);
        close = (Button) findViewById(R.id.title_back_btn);
        cancel = (Button) findViewById(R.id.change_cancle_btn);
        sure = (Button) findViewById(R.id.change_ok_btn);

        categoty1Llayout = (LinearLayout) findViewById(R.id.change_category_ll);
        MyView();
        MyListenter();
    }

    private void MyView() {
        // tableName is used with equals throughout, so the "NAME" extra has to be present.
        tableName = getIntent().getStringExtra("NAME");
        // Defaults to 0 when absent, which makes a 108 reply end with the toast instead of
        // OrderActivity.
        tableDishCount = getIntent().getIntExtra("tableDishCount_change", 0);
        changeListView.setDivider(null);
        changeTableListView.setDivider(null);

        rowDisplay = new DistrictListRowDisplay();

        if (SystemParam.currentTableName != null
                && !SystemParam.currentTableName.equals("")) {
            close.setText(SystemParam.currentTableName);
        } else {
            close.setText("返回");
        }
        // 初始化一级分类
        initViewFirst();
        // viewId starts at 0, so the first top-level area is selected on entry.
        changeFirstCategory(viewId);

        // The sub-area list is filtered to the selected top area, then tables for typeId and area
        // are requested.
        hotelAreaAdapter = new HotelAreaAdapter();
        hotelAreaAdapter.filterDish(area);
        hotelAreaAdapter.notifyDataSetChanged();
        SetDataAdapter(hotelAreaAdapter);
        freshAdapter(typeId + "", area + "");
    }

    /**
     * Myclicklistener:为每一项绑定监听器. <br/>
     */
    private void MyListenter() {
        changeTableListView.setOnGroupClickListener(this);
        changeTableListView.setOnChildClickListener(this);
        close.setOnClickListener(this);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    /**
     * initViewfirst:初始化一级分类按钮. <br/>
     */
    private void initViewFirst() {
        // Every call rebuilds all buttons from scratch, so changeFirstCategory must run afterwards
        // to restore the highlight.
        categoty1Llayout.removeAllViews();
        // All buttons share this one params object, so each gets the same 15 px left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Map<String, String> mapFirst = new HashMap<String, String>();
        mapFirst.put("less_type_id", "3");
        mapFirst.put("equal_parentid", "0");
        hotelAreaListFirst.clear();
        // Top-level areas come from the local service, queried with less_type_id 3 and parentid 0.
        hotelAreaListFirst = CookBookService.getInstance().getHotelAreaList(mapFirst);

        for (int i = 0; i < hotelAreaListFirst.size(); i++) {
            buttonFirst = new Button(this);
            params.leftMargin = 15;

            buttonFirst.setLayoutParams(params);
            buttonFirst.setPadding(0, 0, 0, 0);
            // The button id is its index in hotelAreaListFirst; onClick treats ids 0 to 99 as area
            // buttons and uses the id as that index. The third area gets id 2 and reads
            // hotelAreaListFirst.get(2).
            buttonFirst.setId(i);
            buttonFirst.setTag(hotelAreaListFirst.get(i).getId());
            String name = hotelAreaListFirst.get(i).getName();
            // Two-character names are spread out, so "AB" becomes "A    B"; longer names are shown
            // unchanged.
            if (name.length() == 2) {
                String str1 = name.substring(0, 1);
                String str2 = name.substring(1);
                name = str1 + "    " + str2;
            }
            buttonFirst.setText(name);

            buttonFirst.setBackgroundResource(R.drawable.nocolor);
            buttonFirst.setTextSize(18);
            Resources rs = getResources();
            buttonFirst.setTextColor(rs
                    .getColor(R.color.balck));
            buttonFirst.setOnClickListener(this);

            categoty1Llayout.addView(buttonFirst);
            // 如果viewId中的Id匹配，获取该button
            if (i == viewId) {
                buttonFirstSelected = buttonFirst;
                typeId = hotelAreaListFirst.get(i).getType_id();
                area = hotelAreaListFirst.get(i).getId();// 选中分类下的区域Id
            }
        }
    }

    /**
     * freshAdapter:刷新adapter.<br/>
     * @param type_id
     * @param area_id
     */
    public void freshAdapter(String type_id, String area_id) {
        // Clearing the target here means confirm reports "no target" until a row from the new list
        // is tapped.
        newTableId = 0;
        newOrderId = 0;
        newTableNumber.setText("目标桌台:");
        // Both modes send the same request; the mode only matters later, in handler case 0.
        if (tableName.equals("并台")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type_id", type_id);
            map.put("nonTableid", SystemParam.currentTableId + "");
            map.put("statuses", "(1,2,6,7,8,9)");
            // The "area" key is left out when the id is blank.
            if (area_id != null && !area_id.trim().equals("")) {
                map.put("area", area_id);
            }
            map.put("mac", SystemParam.MAC);
            map.put("padid", SystemParam.padid + "");
            MessageBean messageBean = new MessageBean(105, map, null);
            try {
                // A failed write is only printed, so the previous list stays on screen.
                writeMessage(messageBean);
            } catch (CookBookException e) {
                e.printStackTrace();
            }
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type_id", type_id);
            map.put("nonTableid", SystemParam.currentTableId + "");
            map.put("statuses", "(1,2,6,7,8,9)");
            if (area_id != null && !area_id.trim().equals("")) {
                map.put("area", area_id);
            }
            map.put("mac", SystemParam.MAC);
            map.put("padid", SystemParam.padid + "");
            MessageBean messageBean = new MessageBean(105, map, null);
            try {
                writeMessage(messageBean);
            } catch (CookBookException e) {
                e.printStackTrace();
            }
        }
    }

    /** 实现回调刷新adapter内容 */
    @Override
    public void solve(List<Dining_Table_Info> tableList) {
        // Takes the same path as a type 105 reply: store the list, then rebuild through handler
        // case 0.
        this.tableList = tableList;
        handler.sendEmptyMessage(0);
    }

    /**
     * SetDataAdapter:绑定ExpandableListView的adapter.<br/>
     * @param adapter ExpandableListView的adapter
     */
    public void SetDataAdapter(ExpListAdapter adapter) {
        // The adapter must be a HotelAreaAdapter, or this cast throws.
        this.hotelAreaAdapter = (HotelAreaAdapter) adapter;
        adapter.BindListView(this,
                R.layout.district_list_grop,
                R.layout.district_list_child, rowDisplay);
        changeTableListView.setAdapter(adapter);
    }

    public void onClick(View v) {
        // Area buttons fall through to the switch below as well, where their small ids reach the
        // default branch.
        if (v.getId() >= 0 && v.getId() < 100) {// 一级分类下面
            buttonFirstSelected = (Button) v;
            typeId = hotelAreaListFirst.get(v.getId()).getType_id();
            viewId = v.getId();
            area = hotelAreaListFirst.get(v.getId()).getId();
            initViewFirst();
            changeFirstCategory(viewId);
            hotelAreaAdapter.filterDish(area);
            hotelAreaAdapter.notifyDataSetChanged();
            SetDataAdapter(hotelAreaAdapter);
            // CHANGE_TABLE_TYPE copies COMPART_PARLOOUR_TYPE when that is 1 or 2 and is 0
            // otherwise; tables are requested again in every case.
            if (SystemParam.COMPART_PARLOOUR_TYPE == 1) {
                SystemParam.CHANGE_TABLE_TYPE = 1;
                freshAdapter(typeId + "", area + "");
            } else if (SystemParam.COMPART_PARLOOUR_TYPE == 2) {
                SystemParam.CHANGE_TABLE_TYPE = 2;
                freshAdapter(typeId + "", area + "");
            } else {
                SystemParam.CHANGE_TABLE_TYPE = 0;
                freshAdapter(typeId + "", area + "");
            }
        }
        switch (v.getId()) {
            case R.id.change_cancle_btn:
                finish();
                break;
            case R.id.change_ok_btn:
                if (newTableId == 0) {
                    handler.sendEmptyMessage(4);
                } else {
                    // When offline, the current order and table are recorded through
                    // setOffLineOperation before the request is sent.
                    if (SystemParam.offlineflag) {
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("orderid", SystemParam.currentOrderId + "");
                        map1.put("tableid", SystemParam.currentTableId + "");
                        CookBookService.getInstance().setOffLineOperation(map1);
                    }
                    // Merge sends type 108 with "type" 1 and the "instatuses" filter. Change sends
                    // type 108 with "type" 0 plus the party size. Any other mode sends nothing and
                    // passes the target to CopyTableActivity.
                    if (tableName.equals("并台")) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("merger_table", SystemParam.currentTableId + "");
                        map.put("merger_order_id", SystemParam.currentOrderId + "");
                        map.put("new_table", newTableId + "");
                        map.put("new_order_id", newOrderId + "");
                        map.put("instatuses", "(1,2)");
                        map.put("orderid", SystemParam.currentOrderId + "");
                        map.put("type", "1");
                        map.put("mac", SystemParam.MAC);
                        map.put("padid", SystemParam.padid + "");
                        MessageBean message = new MessageBean(108, map, null);
                        try {
                            writeMessage(message);
                        } catch (CookBookException e) {
                            e.printStackTrace();
                        }
                    } else if (tableName.equals("换台")) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("merger_table", SystemParam.currentTableId + "");
                        map.put("merger_order_id", SystemParam.currentOrderId + "");
                        map.put("new_table", newTableId + "");
                        map.put("new_order_id", newOrderId + "");
                        map.put("type", "0");
                        map.put("orderid", SystemParam.currentOrderId + "");
                        map.put("people_count",
                                SystemParam.currentTablePersonCount + "");
                        map.put("mac", SystemParam.MAC);
                        map.put("padid", SystemParam.padid + "");
                        MessageBean message = new MessageBean(108, map, null);
                        try {
                            writeMessage(message);
                        } catch (CookBookException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(this, CopyTableActivity.class);
                        intent.putExtra("new_table", newTableId + "");
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.title_back_btn:
                // Leaving through the title button resets CHANGE_TABLE_TYPE, as the back key does
                // in onKeyDown.
                SystemParam.CHANGE_TABLE_TYPE = 0;
                finish();
                break;
            default:
                break;
        }
    }

    /** 展开区域分类 */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // A group tap makes that group the current area and reloads its tables. The last
        // highlighted row is kept in the list's tag so it can be reset. Returning false keeps the
        // default expand and collapse.
        Hotel_Area hotelArea = (Hotel_Area) hotelAreaAdapter.getGroup(
                groupPosition);
        area = hotelArea.getId();
        freshAdapter(typeId + "", area + "");
        if (parent.getTag() != null) {
            ((View) parent.getTag()).setBackgroundResource(R.drawable.district_group_text_up);
        }
        parent.setTag(v);
        v.setBackgroundResource(R.drawable.district_group_text_down);
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Same flow as a group tap, but with the child's area id and the child highlight drawable.
        Hotel_Area hotelArea = (Hotel_Area) hotelAreaAdapter.getChild(
                groupPosition, childPosition);
        area = hotelArea.getId();
        freshAdapter(typeId + "", area + "");
        if (parent.getTag() != null) {
            ((View) parent.getTag()).setBackgroundResource(R.drawable.district_group_text_up);
        }
        parent.setTag(v);
        v.setBackgroundResource(R.drawable.district_child_text_down);
        return false;
    }

    /** 点击时修改目标桌台 */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position indexes selectTableList, giving the ids that confirm sends as new_table
        // and new_order_id.
        newTableId = selectTableList.get(position).getId();
        newOrderId = selectTableList.get(position).getOrderid();
        newTableNumber.setText("目标桌台:" + selectTableList.get(position).getName());
        // The previously tapped row, kept in the list's tag, is set back to the normal background
        // before the new one is marked.
        if (((ListView) parent).getTag() != null) {
            ((View) ((ListView) parent).getTag()).setBackgroundResource(R.drawable.change_table_listview_up);
        }
        ((ListView) parent).setTag(view);
        view.setBackgroundResource(R.drawable.change_table_listview_down);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SystemParam.CHANGE_TABLE_TYPE = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refresh(MessageBean message) {
        super.refresh(message);
        // 有数据返回
        if (message != null && NumberUtil.parseInt(message.getQuery_map().get("padid")) == SystemParam.padid) {
            switch (message.getType()) {
                case 105:
                    List<Dining_Table_Info> tableList = new ArrayList<Dining_Table_Info>();
                    // The field list is emptied and refilled in place.
                    if (this.tableList.size() > 0) {
                        this.tableList.clear();
                    }
                    // Entries with type_id -1 are skipped, so type_ids [3,-1,5] leave two tables.
                    List<Dining_Table_Info> tableList_tem = (List<Dining_Table_Info>) message.getDatas_json();
                    for (int i = 0; i < tableList_tem.size(); i++) {

                        if (tableList_tem.get(i).getType_id() != -1) {
                            this.tableList.add(tableList_tem.get(i));
                        }

                    }
                    if (this.tableList != null) {
                        // The rebuild is posted to the handler rather than done here.
                        handler.sendEmptyMessage(0);
                    }
                    break;
                case 108:
                    // If the previous screen passed a positive dish count, OrderActivity opens;
                    // otherwise the success toast closes the screen.
                    if (tableDishCount > 0) {
                        Intent intent = new Intent(this, OrderActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                    break;
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /** 为选中的一级分类设置背景 */
    private void changeFirstCategory(int type) {
        // The highlight is applied only when the remembered button's id matches viewId.
        if (buttonFirstSelected != null && viewId == buttonFirstSelected.getId()) {// 如果是设置过被选中的
            setWhenChecked(buttonFirstSelected);
        }
    }

    /**
     * A selected area button gets the main_btn_n background with white text; unselected ones keep
     * the clear background and the color set in initViewFirst.
     */
    private void setWhenChecked(Button btn) {
        btn.setBackgroundResource(R.drawable.main_btn_n);
        btn.setTextColor(Color.WHITE);
    }
}
