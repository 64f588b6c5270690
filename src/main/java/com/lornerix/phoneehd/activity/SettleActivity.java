/*
 * Shows the bill for the current order and hands off to invoicing. onCreate loads the order's
 * dishes into the list, adds up their counts, and looks up the order's record for this table to
 * fill in the amounts. Whether that record exists sets settleFlag. onClick checks the flag: the
 * confirm button opens InvoiceActivity only when it is set, and otherwise posts a "please order
 * first" toast through mHandler. Every button closes this screen. The code reads the current order
 * and table ids from SystemParam, so these must be set before the screen opens.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.SettleAdapter;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SettleActivity
 * @Description: 菜谱结账Activity
 */
public class SettleActivity extends SuperActivity implements View.OnClickListener {

    private TextView totalMoney, totalCount, realityMoney;
    private Button close, settleSure, cancel, dishBtn;
    private SettleAdapter settleAdapter;
    private ListView settleListView;
    private List<Dish> dishList;
    //是否满足结算条件 默认为false
    private boolean settleFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);

        close = (Button) findViewById(R.id.title_back_btn);
        // If there is no current table name, the back button shows a generic return label;
        // otherwise it shows the table name.
        if (SystemParam.currentTableName == null || SystemParam.currentTableName.equals("")) {
            close.setText("返回");
        } else {
            close.setText(SystemParam.currentTableName);
        }
        //返回按钮
        close.setOnClickListener(this);

        // The query keys are passed as-is to CookBookService. statuses is a literal bracketed list
        // of status codes, and no_type_id uses its own key as its value.
        Map<String, String> SearchMap = new HashMap<String, String>();
        SearchMap.put("orderid", SystemParam.currentOrderId + "");
        SearchMap.put("statuses", "(1,2,6,7,8,9)");
        SearchMap.put("tableid", SystemParam.currentTableId + "");
        SearchMap.put("no_type_id", "no_type_id");
        //查询当前订单的菜品
        dishList = CookBookService.getInstance().getDishBeans(SearchMap);
        //结算listView
        settleListView = (ListView) findViewById(R.id.pay_lv);
        //结算listAdapter
        settleAdapter = new SettleAdapter(dishList, this);
        settleListView.setAdapter(settleAdapter);
        //文字tv
        totalMoney = (TextView) findViewById(R.id.total_money) ;
        realityMoney = (TextView) findViewById(R.id.reality_money) ;
        totalCount = (TextView) findViewById(R.id.total_count) ;
        //返回菜单btn
        dishBtn = (Button)findViewById(R.id.pay_continue_dish_btn);
        // num is a double, so a total of 3 dishes displays as "3.0". A null or empty dish list
        // leaves it at 0.0.
        double num = 0.00;
        if (dishList != null && dishList.size() > 0) {
            for (int i = 0; i < dishList.size(); i++) {
                num += dishList.get(i).getCurrentcount();
            }
        }
        // The same map is reused. Clearing it drops statuses and no_type_id, so the order-table
        // lookup filters only by order id and table id.
        SearchMap.clear();
        SearchMap.put("orderid", SystemParam.currentOrderId + "");
        SearchMap.put("tableid", SystemParam.currentTableId + "");
        Order_Table_Map order_Table_Map = CookBookService.getInstance().getOrderTableMapByMap(SearchMap);
        // The screen only counts as ready to settle when an order-table record exists for this
        // order and table.
        if (order_Table_Map != null) {
            settleFlag = true;
            //总数量
            totalCount.setText("总    数   量 : " + num);
            //消费金额
            totalMoney.setText("消 费 金 额 : " + order_Table_Map.getAmount());
            //应收金额
            realityMoney.setText("应 收 金 额 : " + order_Table_Map.getReceivableamount());
        } else {
            // The total-count label is not set on this branch, so it keeps whatever text the
            // layout gave it.
            settleFlag = false;
            totalMoney.setText("消费金额 : ");
            realityMoney.setText("应收金额 : ");
        }
        //取消按钮
        cancel = (Button) findViewById(R.id.login_cancle_btn);
        cancel.setOnClickListener(this);
        //结算确认
        settleSure = (Button) findViewById(R.id.login_ok_btn);
        settleSure.setText("结算确认");
        settleSure.setOnClickListener(this);

        dishBtn.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client thread can be null when there is no socket connection, so the listener is
        // only attached when a thread exists.
        if (SocketUtil.getInstance().getClientThread() != null) {
            SocketUtil.getInstance().getClientThread().setMessageListener(this);
        }
    }

    //点击事件
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            //返回按钮
            case R.id.title_back_btn:
                super.finish();
                break;
            //取消按钮
            case R.id.login_cancle_btn:
                finish();
                break;
            //结算确认
            case R.id.login_ok_btn:
                if (settleFlag) {
                    intent = new Intent(SettleActivity.this, InvoiceActivity.class);
                    // This passes the whole label text, prefix included (for example "消 费 金 额 :
                    // 120.0"), not the bare amount.
                    intent.putExtra("totalMoney", totalMoney.getText());
                    startActivity(intent);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
                // finish runs on both branches, so the screen also closes when settling is refused
                // and only the toast is shown.
                finish();
                break;
            //跳转到菜单
            case R.id.pay_continue_dish_btn:
                intent = new Intent(SettleActivity.this, DishListActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }



    @Override
    public void refresh(MessageBean message) {
        // The base refresh closes the progress dialog. The posted runnable does nothing further.
        super.refresh(message);
        if (message != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Only what == 0 is handled here; it is posted from onClick when settleFlag is false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 没有订单信息不能结算
                    ToastStyle.ToastStyleShow3("请您先下单", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
