/*
 * Shows orders for a chosen date range in a list, lets the user narrow them by settlement status
 * or by text, and sends order commands over the socket connection. requestOrderTable sends a type
 * 166 message carrying the two date buttons' text. refresh receives the replies; for 166 it
 * replaces order_table_maps, rebuilds order_table_maps_select from tableStatus and hands that list
 * to the adapter. Status taps and the filter button only re-filter order_table_maps locally, so
 * new data needs a refresh tap or a date change. Returning from PreparePayActivity (request code
 * 100) and a type 170 reply both reload the list.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.OrderCenterAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.lornerix.util.TimeUtil;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 订单处理界面
 * 
 */
@SuppressLint("InflateParams")
public class OrderCenterActivity extends SuperActivity implements View.OnClickListener{
	
	private Button refreshBtn;
	private Button closeBtn;
	
	private LinearLayout timeLayout;
	private Button beginTimeBtn;	//开始时间
	private Button endTimeBtn;		//结束时间
	
	private TextView settlingRb;	//结账中
	private TextView settleNoRb;	//未结账
	private TextView settledRb;		//已结账
	private TextView settleConRb;	// 结账未完成
	private TextView settleAllRb;	//所有
	
	private ImageView settlingIv;
	private ImageView settleNoIv;
	private ImageView settledIv;
	private ImageView settleConIv;	//结账未完成
	private ImageView settleAllIv;	//所有
	
	private ImageView deleteTimeIv;	//删除时间栏
	
	private Button filterBtn;	//过滤
	private ListView orderTableLv;	//餐台
	private EditText filterEt;	//筛选
	
	/**
	 * Date last picked in the pop-up, shared by both date buttons, so the picker for either button
	 * opens at whichever date was chosen last; the month is 0-based as in Calendar.
	 */
	private int yearParent;			//父类年
	private int monthOfYearParent;	//父类月
	private int dayOfMonthParent;	//父类日
	
	/**
	 * Only handed to the adapter at creation; later updates go through reFresh with
	 * order_table_maps_select.
	 */
	private List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();	//所有订单
	private OrderCenterAdapter orderCenterAdapter;
	
	/**
	 * Values 3, 4 and 8 match an order status exactly, while 123 matches statuses 1, 2 or 3 and
	 * 12348 matches every order.
	 */
	private int tableStatus = 3;		//默认状态值为结账中
	
	/**
	 * Full result of the last type 166 reply; the status and text filters read from it without a
	 * new request.
	 */
	private List<Order_Table_Map> order_table_maps = new ArrayList<>();	//所有订单
	/**
	 * Rows currently shown; every filter rebuilds it in place, so the adapter is always given this
	 * same list object.
	 */
	private List<Order_Table_Map> order_table_maps_select = new ArrayList<>();	//查找所有订单
	
	/**
	 * Order remembered by enterDish and passed to PreparePayActivity when the type 117 reply
	 * arrives.
	 */
	private Order_Table_Map order_Table_Map_look = new Order_Table_Map();	//点击查单状态订单
	
	public int REQUESTCODE100 = 100;
	/**
	 * Set by enterDish; when true a type 117 reply opens PreparePayActivity, otherwise that reply
	 * does nothing.
	 */
	private boolean type117 = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_center);
		
		refreshBtn = (Button) findViewById(R.id.order_center_refresh_iv);
		closeBtn = (Button) findViewById(R.id.order_center_close_btn);
		
		timeLayout = (LinearLayout) findViewById(R.id.order_center_time_ll);
		beginTimeBtn = (Button) findViewById(R.id.order_center_begin_time_btn);
		endTimeBtn = (Button) findViewById(R.id.order_center_end_time_btn);
		
		settlingRb = (TextView) findViewById(R.id.order_center_settle_ing_tv);
		settleNoRb = (TextView) findViewById(R.id.order_center_settle_no_tv);
		settledRb = (TextView) findViewById(R.id.order_center_settle_ed_tv);
		settleConRb = (TextView) findViewById(R.id.order_center_settle_con_tv);
		settleAllRb = (TextView) findViewById(R.id.order_center_all_tv);
		
		settlingIv = (ImageView) findViewById(R.id.order_center_settle_ing_iv);
		settleNoIv = (ImageView) findViewById(R.id.order_center_settle_no_iv);
		settledIv = (ImageView) findViewById(R.id.order_center_settle_ed_iv);
		settleConIv = (ImageView) findViewById(R.id.order_center_settle_con_iv);
		settleAllIv = (ImageView) findViewById(R.id.order_center_all_iv);
		
		deleteTimeIv = (ImageView) findViewById(R.id.order_center_delete_time_iv);
		
		filterBtn = (Button) findViewById(R.id.order_center_filter_btn);
		orderTableLv = (ListView) findViewById(R.id.order_center_order_table_lv);
		filterEt = (EditText) findViewById(R.id.order_center_filter_et);
		
		MyListener();
		// MyView relies on the views found above: it writes today's date into the date buttons and
		// then requests orders for that range.
		MyView();
		
	}
	
	
	private void MyListener() {
		refreshBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		
		beginTimeBtn.setOnClickListener(this);
		endTimeBtn.setOnClickListener(this);
		
		filterBtn.setOnClickListener(this);
		
		settlingRb.setOnClickListener(this);
		settleNoRb.setOnClickListener(this);
		settledRb.setOnClickListener(this);
		settleConRb.setOnClickListener(this);
		settleAllRb.setOnClickListener(this);
		
		deleteTimeIv.setOnClickListener(this);
	}
	
	private void MyView(){
		settlingIv.setVisibility(View.VISIBLE);	//默认结账中选中
		settleNoIv.setVisibility(View.INVISIBLE);
		settledIv.setVisibility(View.INVISIBLE);
		settleConIv.setVisibility(View.INVISIBLE);
		settleAllIv.setVisibility(View.INVISIBLE);
		
		// Calendar.MONTH is 0-based, hence the +1 when shown: in March the field is 2 and the
		// buttons show month 3.
		Calendar calendar = Calendar.getInstance();
		yearParent = calendar.get(Calendar.YEAR);
		monthOfYearParent = calendar.get(Calendar.MONTH);
		dayOfMonthParent = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Both ends start at today, so the first request covers a single day.
		beginTimeBtn.setText(yearParent+"/"+TimeUtil.unitToDouble(monthOfYearParent+1)+"/"+TimeUtil.unitToDouble(dayOfMonthParent));
		endTimeBtn.setText(yearParent+"/"+TimeUtil.unitToDouble(monthOfYearParent+1)+"/"+TimeUtil.unitToDouble(dayOfMonthParent));
		
		orderCenterAdapter = new OrderCenterAdapter(this,order_Table_Maps);
		orderTableLv.setAdapter(orderCenterAdapter);
		
		// First load, using the two date buttons' text set just above.
		requestOrderTable();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_center_close_btn:	//关闭
			finish();
			break;
		case R.id.order_center_filter_btn:	//过滤
			// Clearing in place keeps the adapter's list object the same. The text filter scans
			// every loaded order, not the status-filtered rows, and keeps a row when the text is a
			// substring of its table name or of its order id, e.g. "12" matches order 3120.
			if (order_table_maps_select.size() > 0) {
				order_table_maps_select.clear();
			}
			for (Order_Table_Map order_Table_Map : order_table_maps) {
				// With empty filter text, every loaded row is shown.
				if (filterEt.getText() != null && !filterEt.getText().toString().equals("")) {
					String filterStr = filterEt.getText().toString();
					if (order_Table_Map.getTablename().contains(filterStr) 
							|| String.valueOf(order_Table_Map.getOrderid()).contains(filterStr)) {
						order_table_maps_select.add(order_Table_Map);
					}
				}else {
					order_table_maps_select.add(order_Table_Map);
				}
			}
			orderCenterAdapter.reFresh(order_table_maps_select);
			break;

		case R.id.order_center_settle_ing_tv:	//结账中
			settlingIv.setVisibility(View.VISIBLE);
			settleNoIv.setVisibility(View.INVISIBLE);
			settledIv.setVisibility(View.INVISIBLE);
			settleConIv.setVisibility(View.INVISIBLE);
			settleAllIv.setVisibility(View.INVISIBLE);
			
			// Each status tab shows only its own check mark, then re-filters the loaded orders
			// without contacting the server.
			tableStatus = 3;
			statusReFresh();
			break;
		case R.id.order_center_settle_no_tv:	//未结账
			settlingIv.setVisibility(View.INVISIBLE);
			settleNoIv.setVisibility(View.VISIBLE);
			settledIv.setVisibility(View.INVISIBLE);
			settleConIv.setVisibility(View.INVISIBLE);
			settleAllIv.setVisibility(View.INVISIBLE);
			
			tableStatus = 123;
			statusReFresh();
			break;
		case R.id.order_center_settle_ed_tv:	//已结账
			settlingIv.setVisibility(View.INVISIBLE);
			settleNoIv.setVisibility(View.INVISIBLE);
			settledIv.setVisibility(View.VISIBLE);
			settleConIv.setVisibility(View.INVISIBLE);
			settleAllIv.setVisibility(View.INVISIBLE);
			
			tableStatus = 4;
			statusReFresh();
			break;
		case R.id.order_center_settle_con_tv:	//结账未完成
			settlingIv.setVisibility(View.INVISIBLE);
			settleNoIv.setVisibility(View.INVISIBLE);
			settledIv.setVisibility(View.INVISIBLE);
			settleConIv.setVisibility(View.VISIBLE);
			settleAllIv.setVisibility(View.INVISIBLE);
			
			tableStatus = 8;
			statusReFresh();
			break;
		case R.id.order_center_all_tv:	//所有
			settlingIv.setVisibility(View.INVISIBLE);
			settleNoIv.setVisibility(View.INVISIBLE);
			settledIv.setVisibility(View.INVISIBLE);
			settleConIv.setVisibility(View.INVISIBLE);
			settleAllIv.setVisibility(View.VISIBLE);
			
			tableStatus = 12348;
			statusReFresh();
			break;

		case R.id.order_center_begin_time_btn:	//开始时间
			// 0 sets the begin date and 1 the end date; confirming either one reloads the orders.
			TimePopWindow(0);
			break;
		case R.id.order_center_end_time_btn:	//结束时间
			TimePopWindow(1);
			break;
		case R.id.order_center_delete_time_iv:	//删除时间栏
			// Hides the date row only; the dates stay on the buttons and are still sent by later
			// requests.
			timeLayout.setVisibility(View.GONE);
			break;

		case R.id.order_center_refresh_iv:	//刷新
			// Shows the date row again and reloads with the dates currently on the buttons.
			timeLayout.setVisibility(View.VISIBLE);
			requestOrderTable();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies the same rule as the 166 reply handler. For example, with tableStatus 123, orders of
	 * status 1, 2 and 3 are kept and those of status 4 and 8 are dropped.
	 */
	private void statusReFresh(){
		if (order_table_maps_select.size() > 0) {
			order_table_maps_select.clear();
		}
		for (Order_Table_Map order_Table_Map : order_table_maps) {
			if (tableStatus == 123) {	//未结账
				if (order_Table_Map.getStatus() == 1
						|| order_Table_Map.getStatus() == 2
						|| order_Table_Map.getStatus() == 3) {
					order_table_maps_select.add(order_Table_Map);
				}
			}else if (tableStatus == 12348) {	//所有
				order_table_maps_select.add(order_Table_Map);
			}else if (order_Table_Map.getStatus() == tableStatus) {
				order_table_maps_select.add(order_Table_Map);
			}
		}
		orderCenterAdapter.reFresh(order_table_maps_select);
	}
	
	/**
	 * 请求所有订单
	 */
	public void requestOrderTable() {
		// The progress dialog is closed when the 166 reply is handled in refresh.
		CommonHelper.showProgress(OrderCenterActivity.this, "通信连接中...", 400, 250);
		HashMap<String,String> map = new HashMap<String,String>();
		// The dates go as the buttons' text, in year/month/day order.
		map.put("begin_date", beginTimeBtn.getText().toString());	//时间段
		map.put("end_date", endTimeBtn.getText().toString());
		map.put("del", "0");
		map.put("offlinesign", "0");
		// The server is asked only for these statuses, so the status tabs can only narrow within
		// this set.
		map.put("statuses", "(1,2,3,4,8)");	//订单状态
		
		// Type 166 with string query parameters and no data map; the reply comes back through
		// refresh.
		MessageBean messageBean = new MessageBean(166,map,null);
		SocketUtil.getInstance().writeMessage(messageBean,this);	
	}
	/**
	 * 退单
	 */
	public void requeststrickOrder(Order_Table_Map order_table_map) {
		// The whole order object goes in the data map under type 170; when the 170 reply arrives,
		// the full list is reloaded rather than edited locally.
		CommonHelper.showProgress(OrderCenterActivity.this, "通信连接中...", 400, 250);
		Map<String,Object> dataMap = new HashMap<String,Object>();
		dataMap.put("order_table_map", order_table_map);
		
		MessageBean messageBean = new MessageBean(170,null,dataMap);
		SocketUtil.getInstance().writeMessage(messageBean,this);
	}
	/**
	 * 清台
	 */
	public void requestClearOrder(Order_Table_Map order_table_map) {
		CommonHelper.showProgress(OrderCenterActivity.this, "通信连接中...", 400, 250);
		HashMap<String,String> map = new HashMap<String,String>();
		
		// The order's ids are also stored in SystemParam, where enterDish later reads them.
		SystemParam.currentOrderId = order_table_map.getOrderid();
		SystemParam.currentTableId = order_table_map.getTableid();
		map.put("orderid", SystemParam.currentOrderId+"");
		map.put("tableid", Long.toString(SystemParam.currentTableId));
		map.put("status", "0");
		
		// On the type 168 reply, refresh removes the shown row whose table id matches the tableid
		// sent here.
		MessageBean messageBean = new MessageBean(168,map,null);
		SocketUtil.getInstance().writeMessage(messageBean,this);
	}
	
	
	//pop时间控件
	@SuppressLint("InflateParams")
	private void TimePopWindow(final int type){
		LayoutInflater timeFlater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	 	View view = timeFlater.inflate(R.layout.order_center_time_pop, null);
		
	 	DatePicker datePicker = (DatePicker) view.findViewById(R.id.order_center_time_pop_time_dp);
	 	Button cancelBtn = (Button) view.findViewById(R.id.order_center_time_pop_cancel_btn);
	 	Button okBtn = (Button) view.findViewById(R.id.order_center_time_pop_ok_btn);
	 		
	 	final PopupWindow popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
	 	// Placed at a fixed offset of 50, 10 from the top-left of the activity's decor view.
	 	popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 50, 10);
	 	
	 	// Each scroll of the picker writes straight into the shared date fields, so even after
	 	// Cancel the next pop-up opens at the last scrolled date, though the button text stays
	 	// unchanged.
	 	datePicker.init(yearParent, monthOfYearParent, dayOfMonthParent, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
				yearParent = year;
				monthOfYearParent = monthOfYear;
				dayOfMonthParent = dayOfMonth;
			}
	 	});
	 	
	 	cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	 	okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) {
					beginTimeBtn.setText(yearParent+"/"+TimeUtil.unitToDouble(monthOfYearParent+1)+"/"+TimeUtil.unitToDouble(dayOfMonthParent));
				}else {
					endTimeBtn.setText(yearParent+"/"+TimeUtil.unitToDouble(monthOfYearParent+1)+"/"+TimeUtil.unitToDouble(dayOfMonthParent));
				}
				// The reload sends both buttons' current text, even when only one of them changed.
				requestOrderTable();
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * 进入点餐界面
	 */
	public void enterDish(Order_Table_Map order_Table_Map,boolean type) {

		// Stored first so the 117 reply, handled later in refresh, knows whether to open the
		// payment screen and with which order.
		type117 = type;
		order_Table_Map_look = order_Table_Map;

		HashMap<String, String> map = new HashMap<String, String>();
		// The ids come from SystemParam rather than from the order argument; requestClearOrder is
		// the method in this class that writes them.
		map.put("tableid", SystemParam.currentTableId + "");
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("orderid", SystemParam.currentOrderId + "");
		MessageBean messageBean = new MessageBean(117,
				map, null);
		SocketUtil.getInstance().writeMessage(messageBean, OrderCenterActivity.this);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code for request 100 reloads the list.
		if(requestCode==REQUESTCODE100){
			requestOrderTable();
		}
	}
	
	@Override
	public void refresh(final MessageBean message) {
		super.refresh(message);
		// A null message is ignored.
		if (message != null){
			if(166 == message.getType()){	//所有点餐订单

				// List and adapter changes are posted with runOnUiThread so they run on the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The old list is cleared before it is replaced; if the reply carries no
						// data, the emptied list stays and the view ends up empty.
						if (order_table_maps.size() > 0) {
							order_table_maps.clear();
						}
						if (order_table_maps_select.size() > 0) {
							order_table_maps_select.clear();
						}
						if (message.getDatas_json() != null) {
							order_table_maps = (List<Order_Table_Map>) message.getDatas_json();
						}
						
						for (Order_Table_Map order_Table_Map : order_table_maps) {
							if (tableStatus == 123) {
								if (order_Table_Map.getStatus() == 1
										|| order_Table_Map.getStatus() == 2
										|| order_Table_Map.getStatus() == 3) {
									order_table_maps_select.add(order_Table_Map);
								}
							}else if (tableStatus == 12348) {
								order_table_maps_select.add(order_Table_Map);
							}else if (order_Table_Map.getStatus() == tableStatus) {
								order_table_maps_select.add(order_Table_Map);
							}
						}
						CommonHelper.closeProgress();
						orderCenterAdapter.reFresh(order_table_maps_select);
					}
				});
			}else if(117 == message.getType()){	//点餐返回查单
				if (type117) {	//查单
					Intent intent = new Intent(OrderCenterActivity.this,PreparePayActivity.class);
					intent.putExtra("order_Table_Map_look", order_Table_Map_look);
					startActivityForResult(intent, REQUESTCODE100);
				}
			}else if(168 == message.getType()){	//清台
				// The progress dialog is closed before the list work is posted to the UI thread.
				CommonHelper.closeProgress();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Map<String, String> queryMap = message.getQuery_map();
						// Without a tableid key the id stays 0, so only a row with table id 0 can
						// match; a non-numeric value makes Integer.valueOf throw
						// NumberFormatException.
						int tableId = 0;
						if (queryMap.containsKey("tableid")) {
							tableId = Integer.valueOf(queryMap.get("tableid"));
						}
						
						// Only the first matching row is removed, from the visible list and from
						// order_table_maps. The break is needed
						// because removing inside a for-each and then continuing would throw
						// ConcurrentModificationException.
						for (Order_Table_Map order_Table_Map : order_table_maps_select) {
							if (order_Table_Map.getTableid() == tableId) {
								order_table_maps_select.remove(order_Table_Map);
								order_table_maps.remove(order_Table_Map);
								break;
							}
						}
						orderCenterAdapter.reFresh(order_table_maps_select);
					}
				});
			}else if(170 == message.getType()){	//退单
				// A type 170 reply triggers a full reload instead of a local list edit.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestOrderTable();
					}
				});
			}
		}
	}

}
