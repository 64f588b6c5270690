/*
 * Shows an order's dishes and running total before payment, lets staff change the order-wide
 * discount, service fee, voucher and adjustment, and passes the resulting amounts on to a payment
 * screen. Dish rows are loaded from CookBookService into dishList and shown through
 * PreparePayAdapter. Each edit rewrites fields on the Dish objects or the three amount text views,
 * then calls calculateMoney, which rebuilds moneyCount and payMoneyCount from them. Print,
 * settlement-status and dish-return requests go to the server as MessageBean objects through
 * SocketUtil. Server pushes arrive in refresh, which reloads the list or sends the user back to
 * DistrictActivity when another pad changes the same table or order.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PreparePayAdapter;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.StringUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Membership_Card;
import com.gartezo.tz.manage.domain.Membershipr_Card_Type;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.domain.Store_Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view registers this activity as its click listener, so SuperActivity must
 * implement View.OnClickListener; onClick below dispatches all of them by view id, and refresh is
 * the hook through which socket replies reach this screen.
 */
public class PreparePayActivity extends SuperActivity {
    private TextView orderNumberTv;
    private Button backBtn;
    private LinearLayout orderDishLl;
    private ListView dishListView;
    private TextView totalTv;
    private LinearLayout refreshLl;
    private TextView discountEt;
    private TextView serviceChargeEt;
    private TextView couponEt;
    private TextView adjustEt;
    private PreparePayAdapter prepareAdapter;
    /**
     * Rows of the current order. Each reload replaces the reference with a fresh list from the
     * service, and the new list is handed to prepareAdapter.reFresh.
     */
    private List<Dish> dishList = new ArrayList<Dish>();
    /**
     * True while the total is rounded down to a multiple of ten; the rounding button flips it and
     * its label.
     */
    private Boolean isMoling = false;
    private Button moLingBtn;
    private Button paySureBtn;
    private LinearLayout clientPrint;
    private LinearLayout settlePrint;
    private LinearLayout kitchenPrint;
    private TextView wholeCommentTv;
    private ForeverTextView handleServiceTv;
    private Button handleServiceBtn;
    private RadioGroup memberRg;
    public RadioButton memberYesRb;
    public RadioButton memberNoRb;
    private RadioGroup discountRg;
    public RadioButton discountYesRb;
    public RadioButton discountNoRb;
    /**
     * Preferential type of the member card returned in onActivityResult; it stays -1 until a card
     * type arrives. Value 2 selects the branch in the discount code that combines member and dish
     * discounts.
     */
    private int memberShipCardType = -1;
    private List<Pad_Message> msgList = new ArrayList<Pad_Message>();
    private AlertDialog quitDialog;
    /**
     * Replaced by the card object returned in onActivityResult and forwarded to the member payment
     * screen.
     */
    private Membership_Card membership_Card = new Membership_Card();
    /**
     * Replaced by the card type from onActivityResult; totalDiscountRefresh reads its discount and
     * getAllow_forced_sale when memberShipCardType is 2.
     */
    private Membershipr_Card_Type card_Type = new Membershipr_Card_Type();
    /**
     * Sum of dish line amounts only, before service fee, voucher and adjustment; rebuilt from zero
     * by each calculateMoney call.
     */
    private double moneyCount = 0;
    private TextView peopleTv;
    /**
     * Amount due: moneyCount plus service fee, minus voucher and adjustment. Set by calculateMoney
     * and, while rounding is on, by the rounding branch of onClick.
     */
    private double payMoneyCount;

    /**
     * Captured once in myView, right after defaultView has computed the first total; later edits
     * do not change it.
     */
    private double payMoneyCount_No_disCount_All;
    /**
     * Filled on the confirm click from payMoneyCount, the amount due at that moment.
     */
    private double payMoneyCount_Yes_disCount_Received;
    /**
     * Filled on the confirm click from moneyCount, the dish subtotal at that moment.
     */
    private double payMoneyCount_Yes_disCount_Can;
    /**
     * Passed to setResult when the server answers a type 167 request, just before this activity
     * closes.
     */
    private int RESULTCODE100 = 100;
    /**
     * Set by the reason spinner in quitDialog and written into the dish when the return is
     * confirmed; it keeps the last selection between dialogs.
     */
    private String selectedQuitReason;
    /**
     * Backing list of the reason spinner; it is cleared and refilled each time quitDialog opens,
     * so entries do not pile up.
     */
    private ArrayList<String> quitReasonList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must all be bound before myListener and myView run, because both use these fields
        // straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preparepay);
        orderNumberTv = (TextView) findViewById(R.id.preparepay_order_number_tv);
        backBtn = (Button) findViewById(R.id.preparepay_title_back_btn);
        orderDishLl = (LinearLayout) findViewById(R.id.preparepay_order_dish_ll);
        dishListView = (ListView) findViewById(R.id.preparepay_dish_lv);
        totalTv = (TextView) findViewById(R.id.preparepay_total_tv);
        refreshLl = (LinearLayout) findViewById(R.id.preparepay_refresh_ll);
        discountEt = (TextView) findViewById(R.id.preparepay_discount_et);
        serviceChargeEt = (TextView) findViewById(R.id.preparepay_service_charge_et);
        couponEt = (TextView) findViewById(R.id.preparepay_coupon_et);
        adjustEt = (TextView) findViewById(R.id.preparepay_adjust_et);
        memberRg = (RadioGroup) findViewById(R.id.preparepay_member_rg);
        memberYesRb = (RadioButton) findViewById(R.id.preparepay_member_yes_rb);
        memberNoRb = (RadioButton) findViewById(R.id.preparepay_member_no_rb);
        discountRg = (RadioGroup) findViewById(R.id.preparepay_discount_rg);
        discountYesRb = (RadioButton) findViewById(R.id.preparepay_discount_yes_rb);
        discountNoRb = (RadioButton) findViewById(R.id.preparepay_discount_no_rb);
        moLingBtn = (Button) findViewById(R.id.preparepay_moling_et);
        paySureBtn = (Button) findViewById(R.id.preparepay_pay_sure_btn);
        clientPrint = (LinearLayout) findViewById(R.id.preparepay_client_printer_ll);
        settlePrint = (LinearLayout) findViewById(R.id.preparepay_settle_printer_ll);
        kitchenPrint = (LinearLayout) findViewById(R.id.preparepay_kitchen_printer_ll);
        wholeCommentTv = (TextView) findViewById(R.id.preparepay_whole_comment_tv);
        handleServiceTv = (ForeverTextView) findViewById(R.id.preparepay_handleservice_tv);
        handleServiceBtn = (Button) findViewById(R.id.preparepay_handleservice_btn);
        peopleTv = (TextView) findViewById(R.id.preparepay_people_tv);
        // Listeners go on first; myView then loads the dishes and computes the first total.
        myListener();
        myView();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the order comment and the open service requests
        // are re-read each time, not only at creation.
        super.onResume();
        Map<String,String> map = new HashMap<String,String>();
        map.put("orderid", SystemParam.currentOrderId+"");
        map.put("tableid", SystemParam.currentTableId+"");
        Order_Table_Map order_table_map = CookBookService.getInstance().getOrderTableMapByMap(map);
        // The comment view is left unchanged when no mapping row or no comment exists for this
        // order and table.
        if (order_table_map!=null&&order_table_map.getComment()!=null) {
            String comment = order_table_map.getComment();
            wholeCommentTv.setText(comment);
        }
        Map<String,String> searchMap = new HashMap<String,String>();
        searchMap.put("status", "0");
        searchMap.put("tableid", SystemParam.currentTableId+"");
        if (msgList.size()>0) {
            msgList.clear();
        }
        // Open pad messages for this table, selected by status "0", replace the previous list.
        msgList = CookBookService.getInstance().getPad_Messages(searchMap);
        String msgListStr = "";
        // Each comment is followed by a comma, so two messages "A" and "B" show as "A,B,"; an
        // empty list shows an empty string.
        for (Pad_Message message : msgList) {
            msgListStr += (message.getComment()+",");
        }
        handleServiceTv.setText(msgListStr);
    }
    /**
     * Registers this activity for every tappable control; onClick tells them apart by id.
     */
    private void myListener(){
        orderDishLl.setOnClickListener(this);
        refreshLl.setOnClickListener(this);
        moLingBtn.setOnClickListener(this);
        paySureBtn.setOnClickListener(this);
        discountEt.setOnClickListener(this);
        serviceChargeEt.setOnClickListener(this);
        couponEt.setOnClickListener(this);
        adjustEt.setOnClickListener(this);
        clientPrint.setOnClickListener(this);
        settlePrint.setOnClickListener(this);
        kitchenPrint.setOnClickListener(this);
        handleServiceBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }
    private void myView(){
        // The confirm button's label is chosen from the table status. onClick compares that same
        // label text to decide between the two settlement-status requests and opening a payment
        // screen.
        if (SystemParam.currentTableStatus==4) {
            paySureBtn.setText("反结算");
        }else if (SystemParam.currentTableStatus==8) {
            paySureBtn.setText("撤销");
        }else {
            paySureBtn.setText("确认结算");
        }
        // The person count comes from SystemParam, so the header reflects whatever table was
        // selected before this screen opened.
        peopleTv.setText(SystemParam.currentTablePersonCount+"人");
        orderNumberTv.setText("订单号:"+SystemParam.currentOrderId);
        backBtn.setText(SystemParam.currentTableName);
        // defaultView runs before the radio listeners below are attached, so its setChecked calls
        // here do not fire them; on a later refresh click the listeners exist and a state change
        // does fire them.
        defaultView();
        // This snapshot is the first computed total and is what the member payment screen receives
        // as payMoneyCount.
        payMoneyCount_No_disCount_All = payMoneyCount;
        memberRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Choosing "member" only shows a toast telling staff to settle members at the front
               // desk and forces the group back to "non-member", which fires this listener again
               // with the other id.
               if (checkedId == memberYesRb.getId()) {
                ToastStyle.ToastStyleShow3("请到前台进行会员结算", Toast.LENGTH_SHORT);
                memberNoRb.setChecked(true);
            }else if (checkedId == memberNoRb.getId()){
                memberNoRb.setChecked(true);
                Map<String,String> SearchMap = new HashMap<String,String>();
                SearchMap.put("orderid", SystemParam.currentOrderId+"");
                // Only dishes in these statuses are listed; the same filter is used by defaultView
                // and by refresh.
                SearchMap.put("statuses", "(1,2,4,6,7,8,9)");
                SearchMap.put("tableid", SystemParam.currentTableId+"");
                SearchMap.put("no_type_id", "no_type_id");
                if (dishList.size()>0) {
                    dishList.clear();
                }
                dishList = CookBookService.getInstance().getDishBeans(SearchMap);
                calculateMoney();
                prepareAdapter.reFresh(dishList);

            }
        }
    });
        discountRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Choosing "discount" recomputes only when no member is in use or the card type is
               // 2; in every case it enables the rate field so it can be tapped.
               if (checkedId == discountYesRb.getId()) {
                if (memberNoRb.isChecked() || memberShipCardType == 2) {
                    discountYesRb.setChecked(true);
                    calculateMoney();
                    prepareAdapter.reFresh(dishList);
                }
                discountEt.setEnabled(true);
                discountEt.setTextColor(Color.BLACK);
            }else if (checkedId == discountNoRb.getId()){
                if (memberNoRb.isChecked() || memberShipCardType == 2) {
                    discountNoRb.setChecked(true);
                    for (Dish dishBean : dishList) {
                        dishBean.setDiscountprice(dishBean.getPrice());
                        dishBean.setNewdiscount(100);
                        dishBean.setAdjustprice(0);
                    }
                    calculateMoney();
                    prepareAdapter.reFresh(dishList);
                }
                discountEt.setEnabled(false);
                discountEt.setTextColor(Color.GRAY);
                discountEt.setText("100");
            }
        }
    });
    }
    /**
     * Builds a dialog for returning a quantity of one dish. Neither action button closes it; the
     * dialog is dismissed in refresh when the server's type 151 message arrives.
     */
    public void quitDialog(final Dish dish) {
        quitDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a layout set earlier.
        quitDialog.show();
        Window window = quitDialog.getWindow(); 
        window.setContentView(R.layout.quit_dish_sure);

        TextView dishName = (TextView) window.findViewById(R.id.quit_dish_sure_dishname);
        TextView dishCount = (TextView) window.findViewById(R.id.quit_dish_sure_dishcount);
        final TextView quitCount = (TextView) window.findViewById(R.id.quit_dish_sure_quitcount);
        Button closeBtn = (Button) window.findViewById(R.id.quit_dish_close_btn);
        Button cancelBtn = (Button) window.findViewById(R.id.quit_dish_cancel_btn);
        Button sureBtn = (Button) window.findViewById(R.id.quit_dish_sure_btn);
        Spinner quitReasonSpin = (Spinner) window.findViewById(R.id.quit_dish_sure_quit_reason_spin);
        
        dishName.setText(dish.getDish_name());
        dishCount.setText(dish.getCurrentcount()+"");
        // The quantity field starts at the dish's current discard count, which the confirm button
        // parses back as the new count.
        quitCount.setText(dish.getDiscards()+"");
        //退菜原因
        List<Store_Sys_Data> storeSyslist = new ArrayList<Store_Sys_Data>();
        Map<String,String> SearchMap = new HashMap<String,String>();
        SearchMap.put("type_code", "16");//退菜原因为16
        storeSyslist = CookBookService.getInstance().getStore_SysDatas(SearchMap);

        // The shared reason list is emptied first so reopening the dialog does not append
        // duplicates.
        if (quitReasonList.size()>0) {
            quitReasonList.clear();
        }
        for (int i = 0; i < storeSyslist.size(); i++) {
            Store_Sys_Data store_Sys_Data = storeSyslist.get(i);
            quitReasonList.add(store_Sys_Data.getName());
        }
        ArrayAdapter<String> quitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, quitReasonList);
        //为适配器设置下拉列表下拉时的菜单样式
        quitAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        //将适配器添加到下拉列表上
        quitReasonSpin.setAdapter(quitAdapter);
        //响应下拉列表菜单被选中
        quitReasonSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 
                // The chosen reason is taken from the row view's text, not from quitReasonList by
                // position.
                selectedQuitReason = ((TextView)arg1).getText().toString();//获取选中的数据
            } 
            public void onNothingSelected(AdapterView<?> arg0) {

            } 
        }); 
        
        closeBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Cancelling undoes the return: discards go to 0, status to 1 and the current
                // count is rebuilt, then the dish is sent with message type 151. For example,
                // count 5 and giving 1 give a current count of 4.
                dish.setDiscards(0);
                dish.setStatus(1);
                dish.setCurrentcount(dish.getCount()-dish.getGivingcount()-dish.getDiscards());
                
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("mac", SystemParam.MAC);
                map.put("padid", SystemParam.padid+"");
                MessageBean msgbean = new MessageBean(151,map,dish);
                SocketUtil.getInstance().writeMessage(msgbean,PreparePayActivity.this);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A reason is stored only if the spinner reported a selection; otherwise the field
                // keeps its last value, or null.
                dish.setDiscards_comment(selectedQuitReason);
                // Double.valueOf throws NumberFormatException on an empty or non-numeric quantity,
                // which would end this click before anything is sent.
                double discounts = Double.valueOf(quitCount.getText().toString());
                dish.setDiscards(discounts);
                // For example, count 5, giving 1 and 2 returned give a current count of 2, and an
                // amount of 2 times the discounted unit price.
                dish.setCurrentcount(dish.getCount()-dish.getGivingcount()-dish.getDiscards());
                dish.setAmount(dish.getCurrentcount()*dish.getDiscountprice());
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("mac", SystemParam.MAC);
                map.put("padid", SystemParam.padid+"");
                MessageBean msgbean = new MessageBean(151,map,dish);
                SocketUtil.getInstance().writeMessage(msgbean,PreparePayActivity.this);
            }
        });
    }
    
    /**
     * Resets the screen to the order as stored: reloads the dishes, rebinds a new adapter and
     * recomputes. It sets the discount group to "no" and fixes the rate field at 100.
     */
    private void defaultView(){
        Map<String,String> SearchMap = new HashMap<String,String>();
        SearchMap.put("orderid", SystemParam.currentOrderId+"");
        SearchMap.put("statuses", "(1,2,4,6,7,8,9)");
        SearchMap.put("tableid", SystemParam.currentTableId+"");
        SearchMap.put("no_type_id", "no_type_id");
        if (dishList.size()>0) {
            dishList.clear();
        }
        dishList = CookBookService.getInstance().getDishBeans(SearchMap);
        // A new adapter is created on each call, so the list view always shows the freshly loaded
        // list.
        prepareAdapter = new PreparePayAdapter(this,dishList);
        dishListView.setAdapter(prepareAdapter);
        // Every rate is set to 100 and every adjusted price to 0. discountprice is left as loaded,
        // so calculateMoney totals the stored discounted prices.
        for (Dish dishBean : dishList) {
            dishBean.setNewdiscount(100);
            dishBean.setAdjustprice(0);
        }
        
        calculateMoney();
        // These setChecked calls fire the group listeners only when the checked button actually
        // changes, and only once myView has attached them.
        memberNoRb.setChecked(true);
        discountNoRb.setChecked(true);
        discountEt.setEnabled(false);
        discountEt.setTextColor(Color.GRAY);
        discountEt.setText("100");
    }

    @Override
    @SuppressLint("InflateParams")
    public void onClick(View v) {
        // Single click dispatcher for all views registered in myListener.
        switch (v.getId()) {
            case R.id.preparepay_title_back_btn:
            this.finish();
            break;
            case R.id.preparepay_refresh_ll:
            // The three amount fields are emptied before defaultView so that its calculateMoney
            // sees no service fee, voucher or adjustment.
            serviceChargeEt.setText("");
            couponEt.setText("");
            adjustEt.setText("");
            defaultView();
            break;
            case R.id.preparepay_client_printer_ll:
            // Numbers passed as print_type: 2 for the customer copy, 1 for the settlement copy, 0
            // for the kitchen copy.
            printOrderTable(2);//客户联
            break;
            case R.id.preparepay_settle_printer_ll:
            printOrderTable(1);//结算联
            break;
            case R.id.preparepay_kitchen_printer_ll:
            printOrderTable(0);//厨房联
            break;
            case R.id.preparepay_order_dish_ll:
            // This screen closes when the menu opens, so coming back means a new instance that
            // reloads the order.
            startActivity(new Intent(PreparePayActivity.this,DishListActivity.class));
            finish();
            break;
            case R.id.preparepay_handleservice_btn:
            startActivity(new Intent(PreparePayActivity.this,CashierServiceActivity.class));
            break;
            case R.id.preparepay_discount_et:
            // The discount, service fee, voucher and adjustment cases each inflate the same
            // price-entry layout and only change its title and confirm handling.
            final View view = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
            final PopupWindow adjustPopupWindow = new PopupWindow(view,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            adjustPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            adjustPopupWindow.setOutsideTouchable(true);
            adjustPopupWindow.setFocusable(true);
            // toggleSoftInput flips the keyboard state, so the keyboard appears for the popup's
            // input field if it was hidden.
            getWindowSoftInput();
            adjustPopupWindow.showAtLocation(discountEt,Gravity.CENTER, 0, 0); 
            final EditText adjustPriceEt = (EditText) view.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
            TextView confirmBtn = (TextView) view.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
            TextView cancelBtn = (TextView) view.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
            TextView titleBtn = (TextView) view.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
            titleBtn.setText("整单折扣率");
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String strDiscount = adjustPriceEt.getText().toString();
                    // The entry is taken as a whole percentage of the price that is paid, so 85
                    // means the customer pays 85 percent.
                    final int discountAll = NumberUtil.parseInt(strDiscount);
                    // While "no discount" is checked, confirming does nothing except close the
                    // popup.
                    if (discountYesRb.isChecked()) {
                        // Only rates from 1 to 100 pass; 0, negative values or values above 100
                        // reset the field to 100 and show a toast.
                        if ((discountAll) <= 100 && (discountAll) > 0) {
                            // Role 1 may set any rate in range; all other roles are held to
                            // SystemParam.maxdiscount below.
                            if(SystemParam.role_id == 1){
                                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        discountEt.setText(discountAll+"");
                                        for (Dish dishBean : dishList) {
                                            dishBean.setNewdiscount(discountAll);
                                        }
                                        totalDiscountRefresh(discountAll);
                                    }
                                };
                                DialogInterface.OnClickListener negativelistener = new DialogInterface.OnClickListener() {                                  
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        discountEt.setText("100");
                                    }
                                };
                                // The confirmation shows the rate divided by ten, so 85 appears as
                                // 8.5. The dialog cannot be cancelled by a back press, so one of
                                // the two buttons must be used.
                                new AlertDialog.Builder(PreparePayActivity.this).setTitle("友情提示")
                                .setMessage("折扣比例为"+discountAll/10.0+"折，请确认！").setNegativeButton("取消",negativelistener).setPositiveButton("确认",positiveListener)
                                .setCancelable(false)
                                .create()
                                .show();
                            }else{//收银员权限
                                // A larger number means a smaller reduction, so the check is that
                                // the rate is at least the limit: with a limit of 80, 85 is
                                // accepted and 70 is refused.
                                if (discountAll>=SystemParam.maxdiscount) {//判断最大折扣率
                                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            discountEt.setText(discountAll+"");
                                            for (Dish dishBean : dishList) {
                                                // Each dish keeps the larger of the new rate and its
                                                // own rate, i.e. the smaller reduction of the two.
                                                if(discountAll>dishBean.getDiscount()){
                                                    dishBean.setNewdiscount(discountAll);
                                                }else{
                                                    dishBean.setNewdiscount(dishBean.getDiscount());
                                                }
                                                // totalDiscountRefresh, called next, recomputes
                                                // newdiscount and discountprice for every dish, so
                                                // its values are what calculateMoney totals.
                                                dishBean.setDiscountprice(dishBean.getNewdiscount() * dishBean.getAdjustprice()/100.0);
                                            }
                                            totalDiscountRefresh(discountAll);
                                        }
                                    };
                                    DialogInterface.OnClickListener negativelistener = new DialogInterface.OnClickListener() {                                  
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            discountEt.setText("100");
                                        }
                                    };
                                    new AlertDialog.Builder(PreparePayActivity.this).setTitle("友情提示")
                                    .setMessage("折扣比例为"+discountAll/10.0+"折，请确认！").setNegativeButton("取消",negativelistener).setPositiveButton("确认",positiveListener)
                                    .setCancelable(false)
                                    .create()
                                    .show();
                                } else {
                                    // A refused rate resets the field to 100 and leaves the popup
                                    // open until the dismiss below runs.
                                    ToastStyle.ToastStyleShow3("折扣率大于收银员权限！", Toast.LENGTH_SHORT);
                                    discountEt.setText("100");
                                }
                            }
                        }else {
                            discountEt.setText("100");
                            ToastStyle.ToastStyleShow3("折扣率应大于0且小于等于100！", Toast.LENGTH_SHORT);
                        }
                    }
                    // The popup closes on every confirm, whatever branch ran, including while a
                    // confirmation dialog is still waiting for an answer.
                    adjustPopupWindow.dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustPopupWindow.dismiss();
                }
            });
            break;
            case R.id.preparepay_service_charge_et:
            final View view2 = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
            final PopupWindow adjustPopupWindow2 = new PopupWindow(view2,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            adjustPopupWindow2.setBackgroundDrawable(new BitmapDrawable());
            adjustPopupWindow2.setOutsideTouchable(true);
            adjustPopupWindow2.setFocusable(true);
            getWindowSoftInput();
            adjustPopupWindow2.showAtLocation(serviceChargeEt,Gravity.CENTER, 0, 0); 
            final EditText adjustPriceEt2 = (EditText) view2.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
            TextView confirmBtn2 = (TextView) view2.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
            TextView cancelBtn2 = (TextView) view2.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
            TextView titleBtn2 = (TextView) view2.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
            titleBtn2.setText("服务费");
            confirmBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty entry leaves the popup open. A non-numeric entry makes
                    // Double.valueOf throw before the field is written.
                    if(adjustPriceEt2.getText().toString()!=null&&!adjustPriceEt2.getText().toString().equals("")){
                        // The fee is stored back into the text view as formatted text;
                        // calculateMoney parses that text again instead of reading a separate
                        // field.
                        String adjustPriceStr = StringUtil.format2Double(Double.valueOf(adjustPriceEt2.getText().toString()));
                        serviceChargeEt.setText(adjustPriceStr);
                        calculateMoney();
                        adjustPopupWindow2.dismiss();
                    }
                }
            });
            cancelBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustPopupWindow2.dismiss();
                }
            });
            break;
            case R.id.preparepay_coupon_et:
            final View view3 = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
            final PopupWindow adjustPopupWindow3 = new PopupWindow(view3,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            adjustPopupWindow3.setBackgroundDrawable(new BitmapDrawable());
            adjustPopupWindow3.setOutsideTouchable(true);
            adjustPopupWindow3.setFocusable(true);
            getWindowSoftInput();
            adjustPopupWindow3.showAtLocation(couponEt, Gravity.CENTER, 0, 0);
            final EditText adjustPriceEt3 = (EditText) view3.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
            // The voucher entry is limited to a whole-number keypad.
            adjustPriceEt3.setInputType(InputType.TYPE_CLASS_NUMBER);
            TextView confirmBtn3 = (TextView) view3.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
            TextView cancelBtn3 = (TextView) view3.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
            TextView titleBtn3 = (TextView) view3.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
            titleBtn3.setText("抵用券");
            confirmBtn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The voucher text is copied as typed, even when empty; calculateMoney parses
                    // it with NumberUtil.parseDouble.
                    couponEt.setText(adjustPriceEt3.getText().toString());
                    calculateMoney();
                    adjustPopupWindow3.dismiss();
                }
            });
            cancelBtn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustPopupWindow3.dismiss();
                }
            });
            break;
            case R.id.preparepay_adjust_et:
            final View view4 = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
            final PopupWindow adjustPopupWindow4 = new PopupWindow(view4,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            adjustPopupWindow4.setBackgroundDrawable(new BitmapDrawable());
            adjustPopupWindow4.setOutsideTouchable(true);
            adjustPopupWindow4.setFocusable(true);
            getWindowSoftInput();
            adjustPopupWindow4.showAtLocation(adjustEt,Gravity.CENTER, 0, 0); 
            final EditText adjustPriceEt4 = (EditText) view4.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
            TextView confirmBtn4 = (TextView) view4.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
            TextView cancelBtn4 = (TextView) view4.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
            TextView titleBtn4 = (TextView) view4.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
            titleBtn4.setText("调整");
            confirmBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adjustPriceEt4.getText().toString()!=null&&!adjustPriceEt4.getText().toString().equals("")){
                        // Roles other than 1 are capped at SystemParam.maxadjustamount. With a cap
                        // of 20, 25 shows a toast and keeps the popup open, while 20 is accepted.
                        if (SystemParam.role_id != 1) {
                            if(Double.valueOf(adjustPriceEt4.getText().toString()).doubleValue()>SystemParam.maxadjustamount){
                                ToastStyle.ToastStyleShow3("调整金额最大不能超过 "+SystemParam.maxadjustamount, Toast.LENGTH_SHORT);
                            }else{
                                String adjustPriceStr = StringUtil.format2Double(Double.valueOf(adjustPriceEt4.getText().toString()));
                                adjustEt.setText(adjustPriceStr);
                                calculateMoney();
                                adjustPopupWindow4.dismiss();
                            }
                        }else{
                            String adjustPriceStr = StringUtil.format2Double(Double.valueOf(adjustPriceEt4.getText().toString()));
                            adjustEt.setText(adjustPriceStr);
                            calculateMoney();
                            adjustPopupWindow4.dismiss();
                        }
                    }
                }
            });
            cancelBtn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustPopupWindow4.dismiss();
                }
            });
            break;
            case R.id.preparepay_moling_et:
            // Rounding keeps only whole tens of the amount due and stores the dropped part as the
            // adjustment, so a later calculateMoney gives the same rounded total.
            if(!isMoling){
                isMoling = true;
                moLingBtn.setText("不抹零");
                // For example, 137.5 % 10 is 7.5, so the amount due becomes 130.
                payMoneyCount = payMoneyCount - payMoneyCount%10;
                double servicefee = NumberUtil.parseDouble(serviceChargeEt.getText().toString());
                double diyongjuan = NumberUtil.parseDouble(couponEt.getText().toString());
                // The rounding base leaves out any previous adjustment. With dishes 140, no fee
                // and a 2.5 voucher, the base is 137.5 and the adjustment shown is 7.50; this
                // replaces any earlier adjustment.
                double payMoney_tem = moneyCount + servicefee - diyongjuan;
                String PriceStr = StringUtil.format2Double(payMoney_tem-payMoneyCount);
                adjustEt.setText(PriceStr);
                String payMoneyStr = StringUtil.format2Double(payMoneyCount);
                totalTv.setText(payMoneyStr+"元");
            }else{
                // Turning rounding off clears the adjustment entirely, including one typed in
                // before rounding, and recomputes.
                moLingBtn.setText("抹零");
                adjustEt.setText("");
                isMoling = false;
                calculateMoney();
            }
            break;
            case R.id.preparepay_pay_sure_btn:
            // The action is chosen by comparing the button label set in myView; the
            // reverse-settlement label sends status 8 and the revoke label sends status 4.
            if (paySureBtn.getText().equals("反结算")) {
                requestSettle(8);
            }else if (paySureBtn.getText().equals("撤销")) {
                requestSettle(4);
            }else {
                // The current totals and the four entered values are read just before leaving, so
                // the payment screen receives what is displayed now.
                payMoneyCount_Yes_disCount_Received = payMoneyCount;
                payMoneyCount_Yes_disCount_Can = moneyCount;
                double servicefee = NumberUtil.parseDouble(serviceChargeEt.getText().toString());
                double diyongjuan = NumberUtil.parseDouble(couponEt.getText().toString());
                double substract = NumberUtil.parseDouble(adjustEt.getText().toString());
                double discountWhole = NumberUtil.parseDouble(discountEt.getText().toString());
                // The member screen receives the total captured in myView as payMoneyCount,
                // together with the card chosen in onActivityResult.
                if (memberYesRb.isChecked()) {
                    Intent intent = null;
                    intent = new Intent(PreparePayActivity.this,PayTypeByMemberActivity.class);
                    intent.putExtra("payMoneyCount", payMoneyCount_No_disCount_All);
                    intent.putExtra("payMoneyCount_Yes_disCount_Received", payMoneyCount_Yes_disCount_Received);
                    intent.putExtra("payMoneyCount_Yes_disCount_Can", payMoneyCount_Yes_disCount_Can);
                    intent.putExtra("servicefee", servicefee);
                    intent.putExtra("diyongjuan", diyongjuan);
                    intent.putExtra("substract", substract);
                    intent.putExtra("discountWhole", discountWhole);
                    intent.putExtra("membership_Card", membership_Card);

                    startActivity(intent);
                }else {
                    Intent intent = null;
                    intent = new Intent(PreparePayActivity.this,PayTypeByNoMemberActivity.class);
                    // The non-member screen receives the current amount due both as payMoneyCount
                    // and under its own key.
                    intent.putExtra("payMoneyCount", payMoneyCount_Yes_disCount_Received);
                    intent.putExtra("payMoneyCount_Yes_disCount_Received", payMoneyCount_Yes_disCount_Received);
                    intent.putExtra("payMoneyCount_Yes_disCount_Can", payMoneyCount_Yes_disCount_Can);
                    intent.putExtra("servicefee", servicefee);
                    intent.putExtra("diyongjuan", diyongjuan);
                    intent.putExtra("substract", substract);
                    intent.putExtra("discountWhole", discountWhole);
                    startActivity(intent);
                }
            }
            break;
        }
    }
    /**
     * Sets each dish's rate and discounted price from its stored dish detail, the member state and
     * the order-wide rate, then recomputes and redraws. The Dish_Detail row is looked up once per
     * dish on every call.
     */
    private void totalDiscountRefresh(int discountAll){
        for (Dish dishBean : dishList) {
            Dish_Detail dishDetail = CookBookService.getInstance().getDishDetailsByID(dishBean.getDish_detailid()+"");
            if (memberNoRb.isChecked()) {
                // Without a member: item_sign 0 keeps full price. A dish discount below 100 is
                // combined with the order rate by taking the larger, so an order rate of 85 with a
                // dish rate of 90 gives 90, and with 80 gives 85. All other dishes stay at 100.
                if (dishDetail.getItem_sign()==0) {//菜品原折类型为0时（不参加）折扣
                    dishBean.setNewdiscount(100);
                }else if (dishDetail.getDiscount()<100) {
                    if((discountAll)>dishDetail.getDiscount()){
                        dishBean.setNewdiscount(discountAll);
                    }else{
                        dishBean.setNewdiscount(dishDetail.getDiscount());
                    }
                }else {
                    dishBean.setNewdiscount(100);
                }
            }else if (memberShipCardType == 2) {
                if (dishDetail.getItem_sign()==0) {//菜品原折类型为0时（不参加）折扣
                    if (dishDetail.getMember_sign()==0) {//菜品原会员类型为0时（不参加）折扣
                        dishBean.setNewdiscount(100);
                    }else if (card_Type.getAllow_forced_sale()<100) {
                        dishBean.setNewdiscount(card_Type.getAllow_forced_sale());
                    }else {
                        dishBean.setNewdiscount(100);
                    }
                }else if (card_Type.getDiscount()<100) {
                    if (dishDetail.getMember_sign()==0) {//菜品原会员类型为0时（不参加）折扣
                        dishBean.setNewdiscount(100);
                    }else {
                        dishBean.setNewdiscount(card_Type.getDiscount());
                    }
                }else if (dishDetail.getDiscount()<100) {
                    if((discountAll)>dishDetail.getDiscount()){
                        dishBean.setNewdiscount(discountAll);
                    }else{
                        dishBean.setNewdiscount(dishDetail.getDiscount());
                    }
                }else {
                    dishBean.setNewdiscount(100);
                }
            } else {
                // Any other member state leaves every dish at full price.
                dishBean.setNewdiscount(100);
            }
            // For example, a price of 50 at a rate of 85 gives a discounted unit price of 42.5.
            dishBean.setDiscountprice(dishBean.getPrice()*(dishBean.getNewdiscount()*0.01));
        }
        calculateMoney();
        prepareAdapter.reFresh(dishList);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with result code 101 is handled. The card type, its preferential
        // type and the card are taken from the result extras before the name is checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100&&resultCode==101) {
            String dataString = data.getStringExtra("Card_type_name");
                card_Type = (Membershipr_Card_Type) data.getSerializableExtra("memberShipCardType");
                if (card_Type!=null) {
                    memberShipCardType = card_Type.getPreferential_type();
                }
                membership_Card = (Membership_Card) data.getSerializableExtra("memberShipCard");

            // A returned name equal to the "no such member" text, or empty, switches back to
            // non-member. Otherwise "member" is checked, which fires the member listener in
            // myView.
            if (dataString.equals("无此会员") || dataString.equals("")) {
                memberNoRb.setChecked(true);
            }else {
                memberYesRb.setChecked(true);
                // Card type 2 moves each dish to its member price only while "no discount" is
                // checked. Other card types always do, with the rate reset to 100 and the adjusted
                // price to 0.
                if (memberShipCardType == 2) {
                    if (discountNoRb.isChecked()) {
                        for (Dish dishBean : dishList) {
                            Dish_Detail dishDetail = CookBookService.getInstance().getDishDetailsByID(dishBean.getDish_detailid()+"");
                            dishBean.setDiscountprice(dishDetail.getMember_price());
                            dishBean.setNewdiscount(100);
                            dishBean.setAdjustprice(0);
                        }
                    }
                }else {
                    for (Dish dishBean : dishList) {
                        Dish_Detail dishDetail = CookBookService.getInstance().getDishDetailsByID(dishBean.getDish_detailid()+"");
                        dishBean.setDiscountprice(dishDetail.getMember_price());
                        dishBean.setNewdiscount(100);
                        dishBean.setAdjustprice(0);
                    }
                }
                calculateMoney();
                prepareAdapter.reFresh(dishList);
            }
        }
    }
    /**
     * Rebuilds both totals from the dish fields and the three amount texts, writes the amount due
     * to totalTv, and enables rounding only when that amount is at least 10.
     */
    public  void calculateMoney(){
        moneyCount = 0;
        for (Dish dishBean : dishList) {
            int special_sign = dishBean.getSpecial_sign();
            double special = dishBean.getDiscountprice();
            double count = dishBean.getCurrentcount();
            // Dishes with special_sign 1 are priced by weight times unit price times count through
            // BigDecimal. For example, weight 1.5, price 40 and count 1 give 60; other dishes use
            // price times count.
            if (special_sign == 1) {
                BigDecimal d1 = new BigDecimal(dishBean.getWeight());
                BigDecimal d2 = new BigDecimal(special);
                BigDecimal d3 = new BigDecimal(dishBean.getCurrentcount());
                moneyCount += d1.multiply(d2).multiply(d3).doubleValue();
            }else {
                moneyCount += special*count;
            }
        }
        double servicefee = NumberUtil.parseDouble(serviceChargeEt.getText().toString());
        double diyongjuan = NumberUtil.parseDouble(couponEt.getText().toString());
        double substract = NumberUtil.parseDouble(adjustEt.getText().toString());
        // For example, dishes 200, fee 10, voucher 20 and adjustment 5 give 185.
        payMoneyCount = moneyCount + servicefee - diyongjuan - substract;
        String payMoneyStr = StringUtil.format2Double(payMoneyCount);
        totalTv.setText(payMoneyStr+"元");
        // Below 10 there is no whole ten to round down to, so the rounding button is greyed and
        // disabled.
        if (payMoneyCount<10) {
            moLingBtn.setTextColor(Color.GRAY);
            moLingBtn.setEnabled(false);
        }else {
            moLingBtn.setTextColor(Color.BLACK);
            moLingBtn.setEnabled(true);
        }
    }
    /**反结算、撤销*/
    private void requestSettle(int status){
        // Sends message type 167 carrying the mapping row this activity was started with, its
        // status replaced by the given value. The reply in refresh sets the result and closes the
        // screen.
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("mac", SystemParam.MAC);
        map.put("padid", SystemParam.padid+"");
        map.put("orderid",SystemParam.currentOrderId+"");
        map.put("tableid", ""+SystemParam.currentTableId);
        HashMap<String,Object> dataMap = new HashMap<String, Object>();
        Order_Table_Map order_Table_Map = new Order_Table_Map();
        // The row comes from the "order_Table_Map_look" extra of the starting intent; without that
        // extra, setStatus throws a NullPointerException.
        Order_Table_Map order_Table_Map_tem = (Order_Table_Map) getIntent().getSerializableExtra("order_Table_Map_look");
        order_Table_Map_tem.setStatus(status);
        dataMap.put("order_table_map", order_Table_Map_tem);
        MessageBean messageBean = new MessageBean(167, map, dataMap);
        SocketUtil.getInstance().writeMessage(messageBean, this);
    }
    private void getWindowSoftInput() {
        // Called just before each price popup is shown so its input field gets the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
        // 得到InputMethodManager的实例
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
    * @描述 	打印帖明细
     */
    private void printOrderTable(int type) {
        // Sends message type 153 with the order-table mapping, every listed dish and the copy type
        // as a string. Any exception is only printed, so a failed request shows the "printing"
        // toast and nothing else.
        try {
            ToastStyle.ToastStyleShow3("开始打印...", Toast.LENGTH_SHORT);
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("mac", SystemParam.MAC);
            map.put("padid", SystemParam.padid+"");
            map.put("tableid", SystemParam.currentTableId+"");

            Map<String,String> searchMap = new HashMap<String, String>();
            searchMap.put("orderid", SystemParam.currentOrderId+"");
            searchMap.put("tableid", SystemParam.currentTableId+"");
            List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
			// The mapping row is read for the current order and table and sent as a one-element
			// list.
			Order_Table_Map order_Table_Map =CookBookService.getInstance().getOrderTableMapByMap(searchMap);
			order_Table_Maps.add(order_Table_Map);
			HashMap<String,Object> dataMap = new HashMap<String, Object>();
			dataMap.put("order_table_maps", order_Table_Maps);

			// The table name is written onto the first dish only. With an empty list, get(0)
			// throws and the catch below swallows it, so nothing is sent.
			dishList.get(0).setTablename(SystemParam.currentTableName);
			dataMap.put("dishes", dishList);
			dataMap.put("print_type", StringUtil.getString(Integer.valueOf(type)));

            MessageBean msgbean = new MessageBean(153,map,dataMap);
            SocketUtil.getInstance().writeMessage(msgbean,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * @描述 	打印单条菜
	 */
	public void printSingleDish(Dish dishBean) {
		// Same request as printOrderTable but with a one-dish list and print type 0, the kitchen
		// copy per the mapping used in onClick.
		try {
			ToastStyle.ToastStyleShow3("开始打印...", Toast.LENGTH_SHORT);
			List<Dish> tempDishList = new ArrayList<Dish>();
			tempDishList.add(dishBean);
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid+"");
			map.put("tableid", SystemParam.currentTableId+"");

			Map<String,String> searchMap = new HashMap<String, String>();
			searchMap.put("orderid", SystemParam.currentOrderId+"");
			searchMap.put("tableid", SystemParam.currentTableId+"");
			List<Order_Table_Map> order_Table_Maps = new ArrayList<>();
			Order_Table_Map order_Table_Map =CookBookService.getInstance().getOrderTableMapByMap(searchMap);
			order_Table_Maps.add(order_Table_Map);
			HashMap<String,Object> dataMap = new HashMap<String, Object>();
			dataMap.put("order_table_maps", order_Table_Maps);

			tempDishList.get(0).setTablename(SystemParam.currentTableName);
			dataMap.put("dishes", tempDishList);
			dataMap.put("print_type", StringUtil.getString(Integer.valueOf(0)));

			MessageBean msgbean = new MessageBean(153,map,dataMap);
			SocketUtil.getInstance().writeMessage(msgbean,this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    @Override
    public void refresh(MessageBean message) {
        // Handled only when the message carries data; replies without data end after the
        // superclass call.
        super.refresh(message);
        if (message != null && message.getDatas_json() != null) {
            // Type 153 posts an empty task, so a print reply changes nothing on this screen.
            if (message.getType()==153) {//打印 订单桌台贴
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }else if (message.getType()==152) {//送菜
                // The sending pad and table default to 0 when the query map lacks them; a
                // non-numeric value makes Integer.valueOf throw.
                int padId = 0;
                if (message.getQuery_map().containsKey("padid")) {
                    padId = Integer.valueOf(message.getQuery_map().get("padid"));
                }
                int tableId = 0;
                if (message.getQuery_map().containsKey("tableid")) {
                    tableId = Integer.valueOf(message.getQuery_map().get("tableid"));
                }
                // Only changes made by another pad to the same table send the user back to the
                // table overview; this pad's own messages just reload the list below.
                if (SystemParam.currentTableId==tableId&&SystemParam.padid!=padId) {
                    runOnUiThread(new Runnable() {        
                        @Override
                        public void run() {
                            ToastStyle.ToastStyleShow3("当前桌台有送菜", Toast.LENGTH_LONG);
                            startActivity(new Intent(PreparePayActivity.this,DistrictActivity.class));
                        }
                    });
                }
                // The list is cleared and reloaded on the UI thread, with the recalculation and
                // the redraw, so the adapter never sees it change under it.
                final Map<String,String> SearchMap = new HashMap<String,String>();
                SearchMap.put("orderid", SystemParam.currentOrderId+"");
                SearchMap.put("statuses", "(1,2,4,6,7,8,9)");
                SearchMap.put("tableid", SystemParam.currentTableId+"");
                SearchMap.put("no_type_id", "no_type_id");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dishList.size()>0) {
                            dishList.clear();
                        }
                        dishList = CookBookService.getInstance().getDishBeans(SearchMap);
                        calculateMoney();
                        prepareAdapter.reFresh(dishList);
                    }
                });
            }else if (message.getType()==151) {//退菜
                List<Dish> dishBeanList = (ArrayList<Dish>) message.getDatas_json();
                // The warning is shown only when the first returned dish has discards above 0, so
                // a cancelled return from another pad does not redirect.
                if (dishBeanList.size()>0&&dishBeanList.get(0).getDiscards()>0) {
                    int padId = 0;
                    if (message.getQuery_map().containsKey("padid")) {
                        padId = Integer.valueOf(message.getQuery_map().get("padid"));
                    }
                    int tableId = 0;
                    if (message.getQuery_map().containsKey("tableid")) {
                        tableId = Integer.valueOf(message.getQuery_map().get("tableid"));
                    }
                    if (SystemParam.currentTableId==tableId&&SystemParam.padid!=padId) {
                        runOnUiThread(new Runnable() {        
                            @Override
                            public void run() {
                                ToastStyle.ToastStyleShow3("当前桌台有退菜", Toast.LENGTH_LONG);
                                startActivity(new Intent(PreparePayActivity.this,DistrictActivity.class));
                            }
                        });
                    }
                }
                // A type 151 reply is what closes the return dialog, since its buttons only send
                // the request.
                if (quitDialog != null) {
                    quitDialog.dismiss();
                }
                final Map<String,String> SearchMap = new HashMap<String,String>();
                SearchMap.put("orderid", SystemParam.currentOrderId+"");
                SearchMap.put("statuses", "(1,2,4,6,7,8,9)");
                SearchMap.put("tableid", SystemParam.currentTableId+"");
                SearchMap.put("no_type_id", "no_type_id");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dishList.size()>0) {
                            dishList.clear();
                        }
                        dishList = CookBookService.getInstance().getDishBeans(SearchMap);
                        calculateMoney();
                        prepareAdapter.reFresh(dishList);
                    }
                });
            }else if (message.getType()==167) {//结算
                // A type 167 reply ends the screen and reports RESULTCODE100 to the caller,
                // whatever status was requested.
                setResult(RESULTCODE100);
                finish();
            }else if (message.getType()==106) {//下单
                // A new order from another pad on this table only redirects; the dish list here is
                // not reloaded.
                int padId = 0;
                if (message.getQuery_map().containsKey("padid")) {
                    padId = Integer.valueOf(message.getQuery_map().get("padid"));
                }
                int tableId = 0;
                if (message.getQuery_map().containsKey("tableid")) {
                    tableId = Integer.valueOf(message.getQuery_map().get("tableid"));
                }
                if (SystemParam.currentTableId==tableId&&SystemParam.padid!=padId) {
                    runOnUiThread(new Runnable() {        
                        @Override
                        public void run() {
                            ToastStyle.ToastStyleShow3("当前桌台有新的下单", Toast.LENGTH_LONG);
                            startActivity(new Intent(PreparePayActivity.this,DistrictActivity.class));
                        }
                    });
                }
            }else if (message.getType()==186) {//订单状态回退
                int padId = 0;
                if (message.getQuery_map().containsKey("padid")) {
                    padId = Integer.valueOf(message.getQuery_map().get("padid"));
                }
                // Type 186 is matched by order id, read from the first row of the payload, rather
                // than by table id; an empty payload makes get(0) throw.
                List<Order_Table_Map> order_Table_Maps = (ArrayList<Order_Table_Map>) message.getDatas_json();

                boolean iscurrentOrderId = SystemParam.currentOrderId==order_Table_Maps.get(0).getOrderid()?true:false;
                if (iscurrentOrderId && SystemParam.padid!=padId) {
                    runOnUiThread(new Runnable() {        
                        @Override
                        public void run() {
                            ToastStyle.ToastStyleShow3("当前订单状态回退，请重新进入", Toast.LENGTH_LONG);
                            startActivity(new Intent(PreparePayActivity.this,DistrictActivity.class));
                        }
                    });
                }
            }

        }
    }
}
