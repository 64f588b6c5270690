/*
 * Shows the dishes of the current order and table in a swipeable gallery with a price and count
 * panel, and lets the user order, add or remove a portion and open the order, waiter, payment and
 * settings screens. getDishDetailList fills the gallery's Dish_Detail list from CookBookService,
 * using the filters held in SystemParam. Selecting a gallery item refreshes the panel for that
 * dish. Order, add and cut clicks pass a 300 ms double-tap guard and the SystemParam.btnEnabled
 * lock, then reach dealWithDish, which builds a Dish and sends it as message 116. The
 * refresh(MessageBean) callback reloads the list, releases the lock and recomputes the total and
 * counts, while a "REFRESH" broadcast or refresh() recomputes only the total.
 */
package com.lornerix.phoneehd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.CookBookDetailInterface;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.CookBookGalleryAdapter;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.phoneehd.view.CookBookGallery;
import com.lornerix.util.FlowRadioGroup;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Category;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 菜谱画廊
 */
public class DetailActivity extends SuperActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, CookBookDetailInterface{
	/**
	 * Backs the gallery adapter and every price and count lookup by position. getDishDetailList
	 * replaces it with a new list on each call.
	 */
	private List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
	private CookBookGalleryAdapter cookBookGalleryAdapter;
	private CookBookGallery cookBookGallery;
	private TextView cookBookName, cookBookOriPirce, cookBookPirce, cookBookCount;
	private Button left,right;
	private Button back, cookBookDishButton, cookBookAdd, cookBookCut;
	private LinearLayout orderLlayout,dishSettingLL;
	private LinearLayout callWaiterLlayout, payLlayout;
	/**
	 * position is the dish that the buttons act on. currentposition is set only by onItemSelected
	 * and is the entry that refresh(MessageBean) reads back. count mirrors the selected dish's
	 * local dish count.
	 */
	private int count, position,currentposition;
	private long categoryId;
	private LinearLayout dishOrderLL;
	private ForeverTextView dishOrderNum, dishOrderedNum;
	/**
	 * Reused by both queries in getAllDishNum, which clears it before each one so that keys from
	 * the first query do not leak into the second.
	 */
	private Map<String, String> SearchMap = new HashMap<String, String>();
	private List<Dish> dishes4Order = new ArrayList<Dish>();
	private List<Dish> oreadedDishList = new ArrayList<Dish>();
	/**
	 * Login mode chosen in the settings popup: 1 customer, 2 waiter, 3 cashier. It is a field, so
	 * the choice outlives the popup and the next popup opens with the same mode.
	 */
	private int MODEL_FLAG = 1;
	private TextView totalmoney;
	/**
	 * Holds the layout's original price colours, so onItemSelected can undo the red "停售" colour
	 * after moving to a dish that is on sale.
	 */
	private ColorStateList priceColors;
	
	/**
	 * The order, add and cut buttons share these timestamps, so a tap on any of them less than
	 * time (300 ms) after the last accepted tap on any of them is ignored.
	 */
	private double firClickTime = 0;
	private double secClickTime = 0;
	private int time = 300;
	
	/**
	 * Holds the "padType" preferences. It is loaded only when the settings popup opens, and the
	 * popup's listener uses it afterwards.
	 */
	private SharedPreferences userPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The gallery list must be loaded before position is read and the views are filled,
		// because every get(position) below indexes into it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_pre);
		
		// The list must hold an entry at the intent's "position" (default 0); an empty or shorter
		// list makes the get(position) calls below throw.
		getDishDetailList();
		position = getIntent().getIntExtra("position", 0);

		// 控件
		totalmoney = (TextView) findViewById(R.id.detail_total_tv);
		cookBookName = (TextView) findViewById(R.id.detail_dishname_tv);
		cookBookPirce = (TextView) findViewById(R.id.detail_dishprice_tv);
		// Captured before any branch below can paint the price red.
		priceColors = cookBookPirce.getTextColors();
		cookBookOriPirce = (TextView) findViewById(R.id.detail_dish_preprice_tv);
		
		
		left = (Button) findViewById(R.id.left_button);
		left.setOnClickListener(this);
		right = (Button) findViewById(R.id.right_button);
		right.setOnClickListener(this);
		back = (Button) findViewById(R.id.title_back_btn);
		// The back button shows the current table's name when one is set; otherwise it keeps its
		// layout text.
		if(SystemParam.currentTableName != null){
			back.setText(SystemParam.currentTableName);
		}
		back.setOnClickListener(this);
		
		
		cookBookDishButton = (Button) findViewById(R.id.detail_dish_btn);
		cookBookAdd = (Button) findViewById(R.id.detail_add_btn);
		cookBookCut = (Button) findViewById(R.id.detail_cut_btn);
		
		cookBookDishButton.setOnClickListener(this);
		cookBookAdd.setOnClickListener(this);
		cookBookCut.setOnClickListener(this);
		
		// Precondition: dishDetailList has an entry at position.
		double curprice = dishDetailList.get(position).getCurrentprice();
		String unitname = dishDetailList.get(position).getUnitname();
		dishOrderLL = (LinearLayout) findViewById(R.id.dish_bottom_item_order_rlayout_total);
		dishOrderNum = (ForeverTextView) findViewById(R.id.dish_order_img);
		dishOrderedNum = (ForeverTextView)findViewById(R.id.dish_ordered_img);
		int status = dishDetailList.get(position).getStatus();
		// A dish detail with status 0 is shown as "停售" in red, and the order, add and cut buttons
		// are all disabled.
		if (status == 0) {
			setEnable(false);
			cookBookPirce.setText("停售");
			cookBookPirce.setTextColor(Color.RED);
		} else {
			setEnable(true);
			if(unitname != null){
				// The price is formatted with two decimals. For example, 12.5 with unit "份" shows
				// "12.50/份" and 12.0 shows "12.00".
				cookBookPirce.setText(String.format("%.2f", curprice) + "/"+unitname);
			}else{
				cookBookPirce.setText(String.format("%.2f", curprice));
			}
		}

		cookBookOriPirce.setText(dishDetailList.get(position).getMember_price() + "￥");
		cookBookName.setText(dishDetailList.get(position).getDish_name());
		cookBookCount = (TextView) findViewById(R.id.detail_dish_count_tv);
		// A dish with no local count shows the single order button. Any other count shows "+" and
		// "−", enabled only if the dish is on sale.
		count = dishDetailList.get(position).getDishcount();
		cookBookCount.setText(count + "");
		if (count == 0) {
			setDishButtonVisible();
		} else {
			setDishButtonInVisible();
			cookBookAdd.setEnabled(status == 0 ? false : true);
			cookBookCut.setEnabled(status == 0 ? false : true);
		}

		callWaiterLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_waiter_rlayout);
		orderLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_order_rlayout);
		payLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_pay_rlayout);
		orderLlayout.setOnClickListener(this);
		callWaiterLlayout.setOnClickListener(this);
		dishOrderLL.setOnClickListener(this);
		
		

		// 画廊
		cookBookGallery = (CookBookGallery) findViewById(R.id.cookbook_picture);
		// The adapter gets the same list instance; setSelection moves the gallery to the dish
		// passed in the intent.
		cookBookGalleryAdapter = new CookBookGalleryAdapter(DetailActivity.this, dishDetailList);
		cookBookGallery.setAdapter(cookBookGalleryAdapter);
		cookBookGallery.setSelection(position);
		cookBookGallery.setOnItemSelectedListener(this);
		payLlayout.setOnClickListener(this);

		dishSettingLL = (LinearLayout) findViewById(R.id.dish_bottom_item_setting_rlayout);
		dishSettingLL.setOnClickListener(this);

		// Fills the spend total once. The receiver registered next recomputes it on each "REFRESH"
		// broadcast, and onDestroy unregisters it.
		total();
		registerReceiver(mReceiver,new IntentFilter("REFRESH"));
	}
	
	/**
	 * Does not touch views itself. It posts message 4 to handler, which calls total().
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("REFRESH")) {
				handler.sendEmptyMessage(4);
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Recounts on each resume, so counts changed on other screens (the order screen, for
		// example) show up on return.
		getAllDishNum();
	}
	/**
	 * 统计未下单和已下单菜品的数量
	 */
	private void getAllDishNum() {
		// First query: rows of this order and table with status "0". Their current counts are
		// summed into the not-yet-ordered badge.
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		SearchMap.put("status", "0");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");
		
		if (dishes4Order.size() > 0) {
			dishes4Order.clear();
		}
		// Replaces the list with the service's result, so the clear above only empties the old
		// list instance.
		dishes4Order = CookBookService.getInstance().getDishBeans(SearchMap);
		double orderNum = 0;
		for (int i = 0; i < dishes4Order.size(); i++) {
			Dish dishBean = dishes4Order.get(i);
			orderNum += dishBean.getCurrentcount();
		}
		
		// The sum is a double and the cast truncates: counts 1.5 and 1.0 sum to 2.5 and show "2".
		dishOrderNum.setText((int)orderNum + "");
		
		// 统计已下单的菜品数量
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		// Second query: the rows whose status is in this set are summed into the ordered badge.
		SearchMap.put("statuses", "(1,2,6,7,8,9)");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");
		
		if (oreadedDishList.size() > 0) {
			oreadedDishList.clear();
		}
		oreadedDishList = CookBookService.getInstance().getDishBeans(SearchMap);
		double orderedNum = 0;
		for (int i = 0; i < oreadedDishList.size(); i++) {
			Dish dishBean = oreadedDishList.get(i);
			orderedNum += dishBean.getCurrentcount();
		}
		dishOrderedNum.setText((int)orderedNum+"");
	}

	/**
	 * 设置按钮是否可用
	 * 
	 * @param b
	 */
	private void setEnable(boolean b) {
		cookBookAdd.setEnabled(b);
		cookBookCut.setEnabled(b);
		cookBookDishButton.setEnabled(b);
	}

	/**
	 * 显示点菜按钮，隐藏“+”、“-”按钮
	 */
	private void setDishButtonVisible() {
		cookBookAdd.setVisibility(View.INVISIBLE);
		cookBookCut.setVisibility(View.INVISIBLE);
		cookBookDishButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏点菜按钮，显示“+”、“-”按钮
	 */
	private void setDishButtonInVisible() {
		cookBookAdd.setVisibility(View.VISIBLE);
		cookBookCut.setVisibility(View.VISIBLE);
		cookBookDishButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int index, long id) {
		// Both position and currentposition follow the gallery, so later button clicks and refresh
		// callbacks act on this dish.
		position = index;
		currentposition = index;
		double curPrice = dishDetailList.get(position).getCurrentprice();
		double oriPrice = dishDetailList.get(position).getMember_price();
		categoryId = dishDetailList.get(position).getCategoryid();
		int status = dishDetailList.get(position).getStatus();
		String unitname = dishDetailList.get(position).getUnitname();
		int special_sign = dishDetailList.get(position).getSpecial_sign();
		if (status == 0) {
			setEnable(false);
			cookBookPirce.setText("停售");
			cookBookPirce.setTextColor(Color.RED);
		} else {
			setEnable(true);
			// Resets the colour that an earlier "停售" dish may have set to red.
			cookBookPirce.setTextColor(priceColors);
			if(unitname != null){
				cookBookPirce.setText(String.format("%.2f", curPrice) + "/"+unitname);
			}else{
				cookBookPirce.setText(String.format("%.2f", curPrice));
			}
			// A special_sign of 1 appends "(称重)" to the price: 8.5 with unit "斤" shows
			// "8.50/斤(称重)".
			if(special_sign==1){
				cookBookPirce.setText(cookBookPirce.getText().toString()+"(称重)");
			}
		}
		cookBookOriPirce.setText(oriPrice + "￥");
		count = dishDetailList.get(position).getDishcount();
		cookBookCount.setText(count + "");
		// Same button rule as onCreate: count 0 shows the order button, otherwise "+" and "−",
		// disabled for a dish that is off sale.
		if (count == 0) {
			setDishButtonVisible();
		} else {
			setDishButtonInVisible();
			cookBookAdd.setEnabled(status == 0 ? false : true);
			cookBookCut.setEnabled(status == 0 ? false : true);
		}

		cookBookName.setText(dishDetailList.get(index).getDish_name());
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	
	/**
	 * 统计消费金额
	 */
	public void total(){
		// Sums the order's dish rows into a BigDecimal, starting from 0, so a table with no open
		// order shows 0.
		BigDecimal amount = new BigDecimal(0);
		// currentOrderId 0 means no open order. The query is skipped and the label shows "消费金额:0
		// 元".
		if(SystemParam.currentOrderId!=0){
			Map<String, String> SearchMap = new HashMap<String, String>();
			SearchMap.put("orderid", SystemParam.currentOrderId + "");
			// Rows are filtered with outstatus 3 as well as by order and table.
			SearchMap.put("outstatus", "3");
			SearchMap.put("tableid", SystemParam.currentTableId + "");

			List<Dish> dishList = CookBookService.getInstance().getDishBeans(SearchMap);
			for (int i = 0; i < dishList.size(); i++) {
				Dish dishBean = dishList.get(i);
				BigDecimal tmpamount = new BigDecimal(0);
				// Going through Double.toString keeps the decimal digits exact: price 12.5, weight
				// 0.8, count 2 gives 12.5×0.8×2 = 20.00; an unweighed dish at 18.0 with count 3
				// gives 54.0.
				BigDecimal d1 = new BigDecimal(Double.toString(dishBean.getDiscountprice()));
				if (dishBean.getSpecial_sign() == 1) {// 称重菜品的单价
					BigDecimal d2 = new BigDecimal(Double.toString(dishBean.getWeight()));
					BigDecimal d3 = new BigDecimal(dishBean.getCurrentcount());
					tmpamount = d1.multiply(d2).multiply(d3);
				} else {//非称重菜品
					BigDecimal d2 = new BigDecimal(dishBean.getCurrentcount());
					tmpamount = d1.multiply(d2);
				}
				amount = amount.add(tmpamount);
			}
		}
		// doubleValue is appended as-is, so 20.00 shows as "消费金额:20.0 元".
		totalmoney.setText("消费金额:"+amount.doubleValue()+" 元");
	}
	public void addOrders() {
		// Sends a +1 change for the selected dish. Its callers take the btnEnabled lock first, and
		// refresh(MessageBean) releases it.
		dealWithDish(dishDetailList.get(position), 1);
	}

	public void cutOrders() {
		// 获取上一次下单的菜品的数量
		if (dishDetailList.get(position).getDishcount() >= 1) {
			// Only quantity not yet ordered can be removed here. countStatus is the quantity of
			// this dish already in the listed statuses.
			double countStatus ; 
			String dishDetail = dishDetailList.get(position).getId()+"";
			Map<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			map.put("dish_detailid", dishDetail+"");
			map.put("statuses", "(1,2,6,8,9)");
			countStatus = CookBookService.getInstance().getDishCountByStatus(map);
			
			Map<String, String> map1 = new Hashtable<String, String>();
			map1.put("orderid", SystemParam.currentOrderId+"");
			map1.put("tableid", SystemParam.currentTableId+"");
			map1.put("dish_detailid", dishDetailList.get(position).getId()+"");
			map1.put("status", "0");
			Dish dish = CookBookService.getInstance().getDishbean(map1);
				// A pending row with a nonzero parent id belongs to a set meal: "此菜属于套菜！" is shown
				// and the lock is released without sending.
				if (dish != null && dish.getParentid() != 0) {
					handler.sendEmptyMessage(5);
					setBtnEnabled(true);
				} else {
					// With local count 3 and countStatus 2, one pending portion exists and −1 is
					// sent. If countStatus is also 3, message 0 tells the user to return the dish
					// from the order list.
					if (countStatus < dishDetailList.get(position).getDishcount()) {
						dealWithDish(dishDetailList.get(position), -1);
					}else{
						SystemParam.btnEnabled = true;
						handler.sendEmptyMessage(0);
					}
				}
		}
	}
	private void setBtnEnabled(boolean value){
				// SystemParam.btnEnabled is a static flag, so the lock is shared with any other
				// screen that checks it.
				SystemParam.btnEnabled = value;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Only the order, add and cut cases use the
		// double-tap guard.
		switch (v.getId()) {
		case R.id.left_button:
			// The arrow buttons feed D-pad key codes to the gallery, which moves one item and
			// fires onItemSelected.
			cookBookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			break;
		case R.id.right_button:
			cookBookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		case R.id.detail_dish_btn:// 点菜
			// With accepted taps at 1000 ms, a tap at 1200 ms is ignored and firClickTime stays at
			// 1000; a tap at 1350 ms is accepted.
			secClickTime = System.currentTimeMillis();
			if((secClickTime - firClickTime < time)){break;}
			firClickTime = secClickTime;
			// Ordering needs an open order. Without one, message 1 asks the user to have a waiter
			// open the table.
			if(SystemParam.currentOrderId==0){
				handler.sendEmptyMessage(1);
			}else{
				if (SystemParam.btnEnabled) {
					// The lock is taken before any query, so a second click that arrives before
					// the reply does nothing.
					setBtnEnabled(false);
					
					//演示模式下，已下单和未下单的菜品数超过两个时不能再点菜
					if(SystemParam.pad_type==2){
						 // With pad_type 2 the count covers every row of the order, pending status
						 // 0 included.
						 Map<String, String> SearchMap = new HashMap<String, String>();
							SearchMap.clear();
							SearchMap.put("orderid", SystemParam.currentOrderId + "");
							SearchMap.put("statuses", "(0,1,2,6,7,8,9)");
							SearchMap.put("tableid", SystemParam.currentTableId + "");
							SearchMap.put("no_type_id", "no_type_id");
						 List<Dish> totalDishList = new ArrayList<Dish>();
						 if (totalDishList.size() > 0) {
							 totalDishList.clear();
						 }
						 totalDishList.addAll(CookBookService.getInstance().getDishBeans(SearchMap));
						
						 int tem_count =0;
						 
						 for(Dish dish:totalDishList){
							 tem_count+=dish.getCount();
						 }
						 // Counts summing to 3, such as 1+2, exceed the limit and show the
						 // demo-mode toast. A sum of 2 or less adds the dish.
						 if(tem_count>2){
							 ToastStyle.ToastStyleShow3("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能",1);
						 }else{
							 setDishButtonInVisible();
							 addOrders();
						 }
					}else{
						setDishButtonInVisible();
						addOrders();
					}
				}
			}
			
			break;
		case R.id.detail_add_btn:// 增菜
			secClickTime = System.currentTimeMillis();
			if((secClickTime - firClickTime < time)){break;}
			firClickTime = secClickTime;
			// "+" skips the order and demo checks; it needs only the lock.
			if (SystemParam.btnEnabled) {
				setBtnEnabled(false);
				addOrders();
			}
			break;
		case R.id.detail_cut_btn:// 减菜
			secClickTime = System.currentTimeMillis();
			if((secClickTime - firClickTime < time)){break;}
			firClickTime = secClickTime;
			// The set-meal check runs before the lock is taken, so a set-meal dish never locks the
			// buttons.
			Map<String, String> map1 = new Hashtable<String, String>();
			map1.put("orderid", SystemParam.currentOrderId+"");
			map1.put("tableid", SystemParam.currentTableId+"");
			map1.put("dish_detailid", dishDetailList.get(position).getId()+"");
			map1.put("status", "0");
			Dish dish = CookBookService.getInstance().getDishbean(map1);
				if (dish != null && dish.getParentid() != 0) {
					handler.sendEmptyMessage(5);
					break;
				}
			String dishDetail = dishDetailList.get(position).getId()+"";
			Map<String, String> map = new Hashtable<String, String>();
			map.put("orderid", SystemParam.currentOrderId+"");
			map.put("tableid", SystemParam.currentTableId+"");
			map.put("dish_detailid", dishDetail+"");
			map.put("statuses", "(1,2,6,8,9)");
			double dishcount = CookBookService.getInstance().getDishCountByStatus(map);
			if (dish != null && dish.getParentid() != 0) {
				handler.sendEmptyMessage(5);
			} else {
				// The lock is taken only when pending quantity exists; otherwise message 0
				// explains why nothing was removed.
				if (dishcount < dishDetailList.get(position).getDishcount()) {
					if (SystemParam.btnEnabled) {
						setBtnEnabled(false);
						cutOrders();
					}
				}else{
					handler.sendEmptyMessage(0);
				}
			}
			break;
		case R.id.title_back_btn:// 桌台图
			// Before closing, records the index of the top-level category whose id matches the
			// last selected dish's category. If several match, the last one wins.
			List<Dish_Category> dishCategList = CookBookService.getInstance().getFirstDishCategoryList();
			if(dishCategList != null){
				for (int i = 0; i < dishCategList.size(); i++) {
					if (categoryId == dishCategList.get(i).getCategoryid()) {
						SystemParam.dishIdChecked = i;
					}
				}
			}
			finish();
			break;
		case R.id.dish_bottom_item_setting_rlayout:// 点菜界面的设置
			// Opens the settings popup anchored under the settings bar.
			SettingPopWindow(v);
			break;
		case R.id.dish_bottom_item_waiter_rlayout:// 叫服务员
			// Calling a waiter needs a connection and a table. Failures show a dialog through
			// callDialog rather than a toast.
			if(!SystemParam.offlineflag){
				if(SystemParam.currentTableId==0){
					callDialog("不能呼叫服务员");
				}else{
					Intent payIntent = new Intent(this, CallingActivity.class);
					startActivity(payIntent);
				}
			}else{
				callDialog("离线不能呼叫服务员");
			}
			
			break;
		case R.id.dish_bottom_item_order_rlayout_total:// 去订单
			// Unlike the order bar below, this badge opens the order screen even when offline.
			if(SystemParam.currentOrderId==0){
				handler.sendEmptyMessage(1);
			}else{
				startActivity(new Intent(DetailActivity.this, OrderActivity.class));
				finish();
			}
			break;
		case R.id.dish_bottom_item_order_rlayout:// 去订单
			// Opens the order screen and closes this one. Offline mode and a missing order each
			// block it with their own message.
			if(!SystemParam.offlineflag){
				if(SystemParam.currentOrderId==0){
					handler.sendEmptyMessage(1);
				}else{
					startActivity(new Intent(DetailActivity.this, OrderActivity.class));
					finish();
				}
			}else{
				ToastStyle.ToastStyleShow3("离线不能查单", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.dish_bottom_item_pay_rlayout:// 去买单
			// Payment needs a connection and a table. Table status 1 gives "请您先下单". pad_type 3
			// goes to PreparePayActivity, any other type to SettleActivity.
			if(!SystemParam.offlineflag){
				if(SystemParam.currentTableId == 0){
					handler.sendEmptyMessage(1);
				}else if(SystemParam.currentTableStatus == 1){
					handler.sendEmptyMessage(2);
				}else{
					if(SystemParam.pad_type==3){
						startActivity(new Intent(DetailActivity.this,PreparePayActivity.class));
					}else{
						startActivity(new Intent(DetailActivity.this, SettleActivity.class));
					}
					finish();
				}
			}else{
				ToastStyle.ToastStyleShow3("离线不能结算", Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
	private void SettingPopWindow(View v) {

		// Builds the settings popup, preselects it from SystemParam and the stored padType, and
		// applies the choices only when the confirm button is pressed.
		LayoutInflater settingFlater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = settingFlater.inflate(R.layout.dish_setting, null);
		Button dishSettingClose = (Button) view.findViewById(R.id.dish_setting_close_bt);
		Button dishSettingCancel = (Button) view.findViewById(R.id.dish_setting_cancel_bt);
		Button dishSettingSure = (Button) view.findViewById(R.id.dish_setting_sure_bt);
		RadioButton addRadio = (RadioButton) view.findViewById(R.id.dish_setting_add_radio);
		RadioButton noAddRadio = (RadioButton) view.findViewById(R.id.dish_setting_noadd_radio);
		RadioGroup radioGroupAdd = (RadioGroup) view.findViewById(R.id.dish_setting_radiogroup_add);

		RadioButton pictureRadio = (RadioButton) view.findViewById(R.id.dish_setting_picture_radio);
		RadioButton noPictureRadio = (RadioButton) view.findViewById(R.id.dish_setting_nopicture_radio);
		RadioGroup radioGroupAppear = (RadioGroup) view.findViewById(R.id.dish_setting_radiogroup_appear);

		RadioButton clientRadio = (RadioButton) view.findViewById(R.id.dish_setting_radio_client);
		RadioButton serverRadio = (RadioButton) view.findViewById(R.id.dish_setting_radio_server);
		RadioButton cashierRadio = (RadioButton) view.findViewById(R.id.dish_setting_radio_cashier);
		FlowRadioGroup radioGroupModel = (FlowRadioGroup) view.findViewById(R.id.dish_setting_radiogroup_model);
		LinearLayout llUser = (LinearLayout) view.findViewById(R.id.dish_setting_ll_user);
		LinearLayout llPassword = (LinearLayout) view.findViewById(R.id.dish_setting_ll_password);
		final EditText etUser = (EditText) view.findViewById(R.id.dish_setting_et_user);
		final EditText etpassword = (EditText) view.findViewById(R.id.dish_setting_et_password);

		int width = 20;
		int height = 20;

		// The popup is focusable, so its EditTexts can take keyboard input; it drops 20 px right
		// and below the settings bar.
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(dishSettingLL, width, height);

		// Stored padType values: 1 waiter, 2 demo (no role radio checked), 3 cashier, anything
		// else customer.
		userPreferences = getSharedPreferences("padType", Activity.MODE_PRIVATE);
		int padType = userPreferences.getInt("padType", 0);
		
		if (1 == padType) {// 服务员登录
			serverRadio.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		}else if (2 == padType) {// 演示模式
			serverRadio.setChecked(false);
			clientRadio.setChecked(false);
			cashierRadio.setChecked(false);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		}else if (3 == padType) {// 收银员登录
			cashierRadio.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else {// 顾客登录
			clientRadio.setChecked(true);
		}

		// Close and cancel only dismiss, so radio changes made in the popup take effect only on
		// confirm.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dish_setting_close_bt:
					popupWindow.dismiss();
					break;
				case R.id.dish_setting_cancel_bt:
					popupWindow.dismiss();
					break;
				case R.id.dish_setting_sure_bt:
					// Confirm first applies quick add and picture mode from the radios, whatever
					// the login result below.
					if (addRadio.isChecked()) {
						SystemParam.isQuickAddDish = true;
					} else {
						SystemParam.isQuickAddDish = false;
					}

					// 1:不显示图片 2:显示图片
					if (pictureRadio.isChecked()) {
						SystemParam.i = 2;
					} else {
						SystemParam.i = 1;
					}
					// Choosing customer saves padType 0 before the stored value is read again
					// below.
					if(clientRadio.isChecked()){
						getTrueMacAdress();
						// 保存到配置文件(顾客)
						SystemParam.pad_type = 0;
						SharedPreferences.Editor editor = userPreferences.edit();
						editor.putInt("padType", 0);
						editor.commit();
						MainApp.isRememberPassword = false;
					}
					String uName = etUser.getText().toString();
					String uPwd = etpassword.getText().toString();
					// Read after the customer save above, so that change is already visible here.
					int padType = userPreferences.getInt("padType", 0);
					// 假如不是顾客（服务员/收银员）进来，需要校验
					if(MODEL_FLAG==2){
						// A waiter login is tried only when the stored type is customer or demo.
						// The account must match role ids 1, 2 or 3; success copies the user's
						// rights into SystemParam and stores padType 1 and the account name.
						if (padType == 0 || padType == 2) {
							if(!TextUtils.isEmpty(uName) && !TextUtils.isEmpty(uPwd)){
								Map<String, String> map = new HashMap<String, String>();
								map.put("account", uName);
								map.put("password", uPwd);
								map.put("role_id", "(1,2,3)");
								User_Info userBean = CookBookService.getInstance().getUserData(map);
								if (userBean != null) {
									SystemParam.role_id = userBean.getRole_id();
									SystemParam.currentUserId = userBean.getId();
									SystemParam.maxdiscount = userBean.getMaxdiscount();
									SystemParam.canAdjust = userBean.getCanadjust() == 0 ? false : true;
									SystemParam.canGive = userBean.getCangiving() == 0 ? false : true;
									getTrueMacAdress();
									// 保存到配置文件(服务员)
									SystemParam.pad_type = 1;
									SharedPreferences.Editor editor = userPreferences.edit();
									editor.putInt("padType", 1);
									editor.commit();
									SharedPreferences preferences = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor2 = preferences.edit();
									editor2.putString("useraccount", uName);
									editor2.commit();
									SystemParam.Account = uName;
								} else {
									ToastStyle.ToastStyleShow3("登陆失败",Toast.LENGTH_SHORT);
									SystemParam.pad_type =0;
								}
							}else{
								// An empty name or password leaves the popup open, skipping the
								// gallery reset and dismiss below.
								break;
							}
						}
					}else if(MODEL_FLAG == 3){
						// A cashier login is tried only from customer or waiter. It accepts only
						// role ids 1 and 3 and stores padType 3 on success.
						if(padType == 0 || padType == 1){
							if(!TextUtils.isEmpty(uName) && !TextUtils.isEmpty(uPwd)){
								Map<String, String> map = new HashMap<String, String>();
								map.put("account", uName);
								map.put("password", uPwd);
								map.put("role_id", "(1,3)");
								User_Info userBean = CookBookService.getInstance().getUserData(map);
								if (userBean != null) {
									SystemParam.role_id = userBean.getRole_id();
									SystemParam.currentUserId = userBean.getId();
									SystemParam.maxdiscount = userBean.getMaxdiscount();
									SystemParam.canAdjust = userBean.getCanadjust() == 0 ? false : true;
									SystemParam.canGive = userBean.getCangiving() == 0 ? false : true;
									SystemParam.pad_type = 3;
									// 保存到配置文件(收银员)
									SharedPreferences.Editor editor = userPreferences.edit();
									editor.putInt("padType", 3);
									editor.commit();
									SharedPreferences preferences = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
									SharedPreferences.Editor editor2 = preferences.edit();
									editor2.putString("useraccount", uName);
									editor2.commit();
									SystemParam.Account = uName;
								} else {
									ToastStyle.ToastStyleShow3("登陆失败",Toast.LENGTH_SHORT);
								}

							}else{
								break;
							}
						}
					}
					// Setting the adapter again redraws the gallery so that a picture-mode change
					// shows at once.
					cookBookGallery.setAdapter(cookBookGalleryAdapter);
					popupWindow.dismiss();
					break;
				}
			}
		};

		dishSettingClose.setOnClickListener(listener);
		dishSettingCancel.setOnClickListener(listener);
		dishSettingSure.setOnClickListener(listener);

		// Preselects from SystemParam.i (2 means pictures) and isQuickAddDish, so the popup always
		// opens showing the current values.
		if (SystemParam.i == 2) {
			pictureRadio.setChecked(true);
		} else {
			noPictureRadio.setChecked(true);
		}

		if (SystemParam.isQuickAddDish) {
			addRadio.setChecked(true);
		} else {
			noAddRadio.setChecked(true);
		}

		/**
		 * 是否快速下单
		 */
		radioGroupAdd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				addRadio.getId();
				noAddRadio.getId();
			}
		});

		/**
		 * 菜品显示方式
		 */
		radioGroupAppear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				pictureRadio.getId();
				noPictureRadio.getId();
			}
		});

		/**
		 * 登录模式
		 */
		radioGroupModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Attached after the preselection above, so those setChecked calls do not change
			// MODEL_FLAG. Waiter and cashier show the user and password rows; customer hides them.
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == clientRadio.getId()) {//顾客模式
					MODEL_FLAG = 1;
					llUser.setVisibility(View.GONE);
					llPassword.setVisibility(View.GONE);
					clientRadio.setChecked(true);
				}
				if (checkedId == serverRadio.getId()) {//服务员
					MODEL_FLAG = 2;
					llUser.setVisibility(View.VISIBLE);
					llPassword.setVisibility(View.VISIBLE);
				} else if (checkedId == cashierRadio.getId()) {//收银员
					MODEL_FLAG = 3;
					llUser.setVisibility(View.VISIBLE);
					llPassword.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void getTrueMacAdress(){
		// Turns Wi-Fi on if it is off, then stores the connection's MAC address in
		// SystemParam.MAC, which dealWithDish sends under "mac".
		WifiManager mWifiManager = ((WifiManager) getSystemService(Context.WIFI_SERVICE));
		if (!mWifiManager.isWifiEnabled()) {  
			mWifiManager.setWifiEnabled(true);
		}
		WifiInfo info = mWifiManager.getConnectionInfo();
		if(info!=null){
			SystemParam.MAC = info.getMacAddress();
		}
	}

	public void callDialog(String message) {
		// A single "确定" button cancels the dialog; nothing else happens on close.
		AlertDialog alert = new AlertDialog.Builder(DetailActivity.this)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).create();
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes the screen. Returning false for every key lets the call continue to
		// other key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // back pressed
			finish();
		}
		return false;
	}

	public void dealWithDish(Dish_Detail currentDishDetail, int count) {
		// count is a change, +1 from addOrders or −1 from cutOrders, and hides the field of the
		// same name. The Dish built here carries that change, not the new total.
		Dish dish;
		// 判断是否该菜已点或者未提交的菜品，如果是，进行菜品数量设置
		if (count < 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			map.put("dish_detailid", currentDishDetail.getId()+"");
			map.put("status", "0");
			// A removal applies to the pending status-0 row of this dish in the current order and
			// table.
			dish = CookBookService.getInstance().getDishbean(map);
			if (dish != null) {
				dish.setCount(count);
				dish.setCurrentcount(count);
			}
		} else {
			// create_type 0 always makes a new row. Offline, its id comes from getMaxDishId for
			// this pad and table.
			if (currentDishDetail.getCreate_type() == 0) {// 加菜
				 dish = new Dish();
				 if(SystemParam.offlineflag){
					 dish.setId(Long.valueOf(CookBookService.getInstance().getMaxDishId(SystemParam.padid, SystemParam.currentTableId)));
				 }
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderid", SystemParam.currentOrderId + "");
				map.put("dish_detailid", currentDishDetail.getId()+"");
				map.put("status", "0");
				map.put("tableid", SystemParam.currentTableId + "");
				dish = CookBookService.getInstance().getDishbean(map);
				if (dish == null) {
					dish = new Dish();
					 if(SystemParam.offlineflag){
						 dish.setId(Long.valueOf(CookBookService.getInstance().getMaxDishId(SystemParam.padid, SystemParam.currentTableId)));
					 }
				}
				// A found row with type_id 2 is not reused; a fresh Dish takes its place.
				if (dish.getType_id() == 2) {
					dish = new Dish();
				}
			}
			// Shared by every add path: the row is tied to the current order and table and marked
			// pending (status 0).
			dish.setCount(count);
			dish.setCurrentcount(count);
			dish.setDish_detailid(currentDishDetail.getId());
			dish.setOrderid(SystemParam.currentOrderId);
			dish.setTableid(SystemParam.currentTableId);
			dish.setStatus(0);
			
		}
		// Offline, the order and table are passed to setOffLineOperation before the message is
		// sent.
		if (SystemParam.offlineflag) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			CookBookService.getInstance().setOffLineOperation(map);
		}
		if (currentDishDetail != null) {
			// Price, adjusted price and discount price all start at the dish detail's current
			// price. total() later multiplies the discount price.
			dish.setPrice(currentDishDetail.getCurrentprice());
			dish.setAdjustprice(currentDishDetail.getCurrentprice());
			dish.setDiscountprice(currentDishDetail.getCurrentprice());
			// The local count changes here, before the message is written. writeMessage catches
			// its own failures (toast 连接失败, lock released), so this count stays changed then.
			currentDishDetail.setDishcount(currentDishDetail.getDishcount() + count);

		}
		// The message header carries this pad's MAC, pad id and table id; message type 116 wraps
		// the Dish.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("tableid", SystemParam.currentTableId + "");

		try {

			MessageBean msgbean = new MessageBean(116, map, dish);
			writeMessage(msgbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(final MessageBean message) {
		// Runs on the UI thread because writeMessage replies may arrive elsewhere. It reloads the
		// list, releases the lock and redraws for currentposition.
		super.refresh(message);
		if (message != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Reloading pulls the count the service now stores, which replaces the local
					// change made in dealWithDish.
					getDishDetailList();
				    SystemParam.btnEnabled = true;
				    // A count below 1 returns to the single order button, for example after the
				    // last pending portion is cut.
				    if (dishDetailList.get(currentposition).getDishcount() < 1) {
						setDishButtonVisible();
					} else {
						setDishButtonInVisible();
					}
					if (cookBookCount != null) {
						cookBookCount.setText(dishDetailList.get(currentposition).getDishcount() + "");
						total();
						getAllDishNum();
					}
				}
			});
		}

	}
	
	private void getDishDetailList() {
		// Filter priority: search keyword, then set-meal parent id, then category id, then the
		// whole order. Only the first non-null filter is used.
		if (SystemParam.keyword != null) {
			dishDetailList = CookBookService.getInstance().getDishDetailsByordersEasycode(SystemParam.currentOrderId + "", SystemParam.keyword, SystemParam.currentTableId + "");
		} else if (SystemParam.parentId != null) {// 如果是套菜
			dishDetailList = CookBookService.getInstance().getDishDetailsByorderCategoryId(SystemParam.currentOrderId + "", SystemParam.parentId, SystemParam.currentTableId);
		} else if (SystemParam.dishId != null) {
			dishDetailList = CookBookService.getInstance().getDishDetailsByorderCategoryId(SystemParam.currentOrderId + "", SystemParam.dishId, SystemParam.currentTableId);
		} else {
			dishDetailList = CookBookService.getInstance().getDishDetailsByorderId(SystemParam.currentOrderId + "", SystemParam.currentTableId);
		}
	}
	

	@Override
	public void refresh() {
		// Recomputes only the money total, on the UI thread; counts and buttons are left as they
		// are.
		runOnUiThread(new Runnable() {
			public void run() {
				total();
			}
		});
	}


	/**
	 * Message codes: 0 already ordered, 1 no open table, 2 order first, 4 recompute the total, 5
	 * set-meal dish. Any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				ToastStyle.ToastStyleShow3("此菜已下单，如需退菜，请在“查看清单”里选择“退菜”功能",Toast.LENGTH_SHORT);
			}else if(1 == msg.what){
				ToastStyle.ToastStyleShow3("请先联系服务员开台,再点菜",Toast.LENGTH_SHORT);
			}else if(2 == msg.what){
				ToastStyle.ToastStyleShow3("请您先下单",Toast.LENGTH_SHORT);
			}else if(4==msg.what){
				total();
			}else if(5==msg.what){
				ToastStyle.ToastStyleShow3("此菜属于套菜！",Toast.LENGTH_SHORT);
			}
		}
	};


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call at the end of onCreate.
		unregisterReceiver(mReceiver);
	}

}
