/*
 * Shows one dining table's order details and runs table operations on it: closing the table,
 * changing the head count, changing, merging or copying the table, ordering dishes, viewing the
 * order, settling, and clearing dishes. onCreate fills the screen from the Dining_Table_Info extra
 * and from SystemParam globals, and the current table status decides which buttons stay enabled.
 * Some actions navigate at once; others send a MessageBean and wait for a reply. Replies arrive
 * through refresh, which ignores other pads and acts by message type. When online, changeType
 * stores the intended screen until a type 117 reply makes changeView open it.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 台位管理界面
 */
public class TableManageActivity extends SuperActivity implements View.OnClickListener {
	/**
	 * Request code for ChangeTablePersonActivity; onActivityResult matches it to redisplay the
	 * person count.
	 */
	private final static int REQUST_TOTAL = 1;

	/**
	 * Table record passed under extra key "Dining_Table_Info". It supplies the opener, order id,
	 * begin time, dish count, amount and seats, plus the table and order ids that deleteDish
	 * sends.
	 */
	private Dining_Table_Info diningTableBean;

	private Bundle bundle;

	private Button backBtn, openCloseTableButton, changeTableButton, mergeTableButton, copyTableButton, 
		startDishButton, lookOrderButton, settleButton, clearOrderButton;

	private TextView tableNumber, tablePersonNumber, tableTime, tableMoney, tableState, tableDate,
		 tableOrderNumber, opener, orderIdTv;
	private RelativeLayout peopleRlayout;
	/**
	 * Set by onClick after enterDish and read later by changeView when a type 117 reply for this
	 * pad arrives.
	 */
	private int changeType;/*1 查看订单，2 继续点菜，3 结算，4 复制*/
	
	/**
	 * True only for statuses 4, 6 and 11. It makes the settle button send message type 185 instead
	 * of opening a payment screen.
	 */
	private boolean isSettled = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablemanager);
		bundle = this.getIntent().getExtras();
		backBtn = (Button) findViewById(R.id.title_back_btn);
		backBtn.setText(SystemParam.currentTableName);
		backBtn.setOnClickListener(this);

		// The caller must supply this extra, because the table record is dereferenced from here
		// on.
		diningTableBean = (Dining_Table_Info) bundle.getSerializable("Dining_Table_Info");

	    openCloseTableButton = (Button) findViewById(R.id.table_close_btn);
		openCloseTableButton.setOnClickListener(this);
		changeTableButton = (Button) findViewById(R.id.table_change_btn);
		changeTableButton.setOnClickListener(this);
		mergeTableButton = (Button) findViewById(R.id.table_merge_btn);
		mergeTableButton.setOnClickListener(this);
		copyTableButton = (Button) findViewById(R.id.table_copy_btn);
		copyTableButton.setOnClickListener(this);
		startDishButton = (Button) findViewById(R.id.table_intodish_btn);
		startDishButton.setOnClickListener(this);
		lookOrderButton = (Button) findViewById(R.id.table_order_btn);
		lookOrderButton.setOnClickListener(this);
		settleButton = (Button) findViewById(R.id.table_pay_btn);
		settleButton.setOnClickListener(this);
		clearOrderButton = (Button) findViewById(R.id.table_clear_btn);
		clearOrderButton.setOnClickListener(this);
	
		tableNumber = (TextView) findViewById(R.id.table_no_tv);
		tableNumber.setText(SystemParam.currentTableName);

		peopleRlayout = (RelativeLayout) findViewById(R.id.table_person_rlayout);
		peopleRlayout.setOnClickListener(this);
		tableState = (TextView) findViewById(R.id.table_state_value_tv);

		opener = (TextView) findViewById(R.id.table_opener_tv);
		opener.setText(diningTableBean.getEmployee_name());

		String orderId = diningTableBean.getOrderid() + "";
		orderIdTv = (TextView) findViewById(R.id.table_orderid_tv);
		orderIdTv.setText("订单号: " + orderId);
		// Publishes the order id globally; total and closeTable read SystemParam.currentOrderId
		// rather than the table record.
		SystemParam.currentOrderId = Long.valueOf(orderId).longValue();
		isSettled = false;
		// Status 1 (ordering) disables only copying. Status 3 (settling) greys every action except
		// settle and back, and also blocks head-count changes.
		if (SystemParam.currentTableStatus == 1) {
			tableState.setText("点菜中");
			copyTableButton.setEnabled(false);
		}else if(SystemParam.currentTableStatus == 3){/* 结算中*/
			tableState.setText("结算中");
			openCloseTableButton.setEnabled(false);
			openCloseTableButton.setTextColor(Color.LTGRAY);
			startDishButton.setText("继续点菜");
			startDishButton.setBackgroundResource(R.drawable.dismiss_table);
			peopleRlayout.setEnabled(false);
			changeTableButton.setEnabled(false);
			changeTableButton.setTextColor(Color.LTGRAY);
			mergeTableButton.setEnabled(false);
			mergeTableButton.setTextColor(Color.LTGRAY);
			copyTableButton.setEnabled(false);
			copyTableButton.setTextColor(Color.LTGRAY);
			startDishButton.setEnabled(false);
			startDishButton.setTextColor(Color.LTGRAY);
			lookOrderButton.setEnabled(false);
			lookOrderButton.setTextColor(Color.LTGRAY);
			clearOrderButton.setEnabled(false);
			clearOrderButton.setTextColor(Color.LTGRAY);
		}else if(SystemParam.currentTableStatus == 4 || SystemParam.currentTableStatus == 6
				|| SystemParam.currentTableStatus == 11){
			// Statuses 4, 6 and 11 are treated as settled. The settle button is relabelled 清台, and
			// every other action is greyed out as in the settling state.
			isSettled = true;
			tableState.setText("已结算");
			settleButton.setText("清台");
			openCloseTableButton.setEnabled(false);
			openCloseTableButton.setTextColor(Color.LTGRAY);
			startDishButton.setText("继续点菜");
			startDishButton.setBackgroundResource(R.drawable.dismiss_table);
			peopleRlayout.setEnabled(false);
			changeTableButton.setEnabled(false);
			changeTableButton.setTextColor(Color.LTGRAY);
			mergeTableButton.setEnabled(false);
			mergeTableButton.setTextColor(Color.LTGRAY);
			copyTableButton.setEnabled(false);
			copyTableButton.setTextColor(Color.LTGRAY);
			startDishButton.setEnabled(false);
			startDishButton.setTextColor(Color.LTGRAY);
			lookOrderButton.setEnabled(false);
			lookOrderButton.setTextColor(Color.LTGRAY);
			clearOrderButton.setEnabled(false);
			clearOrderButton.setTextColor(Color.LTGRAY);
		}else{/* 其他状态用餐中 */
			// Any other status, including 0, keeps change, merge, copy, order and clear enabled,
			// and only locks the open/close button.
			tableState.setText("用餐中");
			openCloseTableButton.setEnabled(false);
			openCloseTableButton.setTextColor(Color.LTGRAY);
			startDishButton.setText("继续点菜");
		}
		tablePersonNumber = (TextView) findViewById(R.id.table_person_value_tv);
		tablePersonNumber.setText(SystemParam.currentTablePersonCount);
		tablePersonNumber.setOnClickListener(this);
		tableTime = (TextView) findViewById(R.id.table_opentime_value_tv);

		// The begin time is expected as "date time" separated by one space. A value with no space
		// gives a one-element array, so sArray[1] throws and both fields are blanked.
		String[] sArray = diningTableBean.getBegintime().split(" ");
		tableDate = (TextView) findViewById(R.id.table_opendate_value_tv);
		try {
			tableTime.setText(sArray[1]);
			tableDate.setText(sArray[0]);
		} catch (Exception e) {
			tableTime.setText("");
			tableDate.setText("");
			e.printStackTrace();
		}

		tableOrderNumber = (TextView) findViewById(R.id.table_ordercount_value_tv);
		String dishCount = diningTableBean.getDishcount() + "";
		if (dishCount != null)
			tableOrderNumber.setText(dishCount);
		tableMoney = (TextView) findViewById(R.id.table_ordertotal_value_tv);
		String tableMoneyStr = diningTableBean.getAmount() + "";
		if (tableMoneyStr != null)
			tableMoney.setText(tableMoneyStr);
	}

	//求总价
	public double total() {
		// Sums count × price with BigDecimal over the current order's dishes whose outstatus is 0,
		// 3 or 6. For example, dishes (2 × 12.5) and (1 × 8) give 33.0. It returns 0 without
		// querying when no order id is set.
		BigDecimal amount = new BigDecimal(0);
		if (SystemParam.currentOrderId != 0) {
			Map<String, String> SearchMap = new HashMap<String, String>();
			SearchMap.put("orderid", SystemParam.currentOrderId + "");
			SearchMap.put("outstatus","0,3,6");
			List<Dish> dishList = CookBookService.getInstance().getDishBeans(SearchMap);
			for (int i = 0; i < dishList.size(); i++) {
				BigDecimal d1 = new BigDecimal(dishList.get(i).getCount());
				BigDecimal d2 = new BigDecimal(dishList.get(i).getPrice());
				amount = amount.add(d1.multiply(d2));// 数量*单价
			}
			return amount.doubleValue();
		}
		return 0;
	}

	/**
	 * Dispatches clicks by view id. Online actions call enterDish and record changeType, while
	 * offline actions navigate immediately.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back_btn: {
			finish();
			break;
		}
		case R.id.table_person_rlayout: {
			intent = new Intent(this, ChangeTablePersonActivity.class);
			intent.putExtra("tableSeatNum", diningTableBean.getSeats());
			startActivityForResult(intent, REQUST_TOTAL);
			break;
		}
		case R.id.table_close_btn: {
			closeTableDialog();
			break;
		}
		case R.id.table_intodish_btn: {// 继续点菜
			// Online, navigation to the dish list is deferred to changeView case 2. Offline, the
			// "remarkInfo" preferences are cleared here, as in case 2, before the dish list opens.
			if (!SystemParam.offlineflag) {
				enterDish();
				changeType = 2;
			} else {
				getSharedPreferences("remarkInfo", Context.MODE_PRIVATE).edit().clear().commit();
				startActivity(new Intent(TableManageActivity.this, DishListActivity.class));
				finish();
			}
			break;
		}
		case R.id.table_change_btn: {
			// This screen is finished before launching ChangeTableActivity. Change, merge and copy
			// all open that screen and differ only in the "NAME" extra.
			finish();
			Intent changeTableIntent;
			changeTableIntent = new Intent(this, ChangeTableActivity.class);
			changeTableIntent.putExtra("NAME", "换台");
			startActivity(changeTableIntent);
			break;
		}
		case R.id.table_order_btn: {
			if (!SystemParam.offlineflag) {// 网络使用状态
				// isLogin is cleared in both branches before the order screen is reached.
				SystemParam.isLogin = false;
				enterDish();
				changeType = 1;
			} else {// 离线使用状态
				SystemParam.isLogin = false;
				startActivity(new Intent(TableManageActivity.this, OrderActivity.class));
				finish();
			}
			break;
		}
		case R.id.table_merge_btn: {
			finish();
			Intent mergedTableIntent;
			mergedTableIntent = new Intent(this, ChangeTableActivity.class);
			mergedTableIntent.putExtra("NAME", "并台");
			startActivity(mergedTableIntent);
			break;
		}
		case R.id.table_pay_btn: {
			// An unsettled table goes to payment, either via changeView case 3 or directly when
			// offline. A settled table sends type 185 with an empty map; the progress dialog stays
			// until refresh receives the 185 reply and closes it.
			if(!isSettled){
				if (!SystemParam.offlineflag) {// 网络使用状态
					enterDish();
					changeType = 3;
				} else {
					// These offline checks repeat changeView case 3. A missing table id posts
					// handler message 0, and status 1 posts message 1. Otherwise pad_type 3 opens
					// PreparePayActivity and other types open SettleActivity.
					if (0 == SystemParam.currentTableId) {
						mHandler.sendEmptyMessage(0);
					} else {
						if (1 == SystemParam.currentTableStatus) {
							mHandler.sendEmptyMessage(1);
						} else {
							if(SystemParam.pad_type == 3){
								startActivity(new Intent(this, PreparePayActivity.class));
							}else {
								startActivity(new Intent(this, SettleActivity.class));
							}
							finish();
						}
					}
				}
			}else{
				CommonHelper.showProgress(this, "获取数据中...", 100, 40);
				HashMap<String, String> map = new HashMap<String, String>();
				MessageBean messageBean = new MessageBean(185, map, null);
				SocketUtil.getInstance().writeMessage(messageBean, this);
			}
			
			break;
		}
		case R.id.table_copy_btn: {
			// For pad_type 2, a type 105 request goes out first, and refresh decides from the
			// returned table list whether copying may proceed. Other pad types open the copy
			// screen directly.
			if (SystemParam.pad_type==2) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mac", SystemParam.MAC);
				map.put("padid", SystemParam.padid + "");
				MessageBean messageBean = new MessageBean(105,map,null);
				try {
					SocketUtil.getInstance().writeMessage(messageBean,this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				finish();
				Intent copyTableIntent;
				copyTableIntent = new Intent(this, ChangeTableActivity.class);
				copyTableIntent.putExtra("NAME", "复制桌台");
				startActivity(copyTableIntent);
			}
			break;
		}
		case R.id.table_clear_btn: {
			clearOrder();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Completes the action recorded in changeType once the reply arrives. Each navigating branch
	 * finishes this screen, and an unknown value does nothing.
	 */
	private void changeView(){
		switch (changeType) {
		case 1:
			startActivity(new Intent(this,OrderActivity.class));
			finish();
			break;
		case 2:
			getSharedPreferences("remarkInfo", Context.MODE_PRIVATE).edit().clear().commit();
			startActivity(new Intent(this,DishListActivity.class));
			finish();
			break;
		case 3:
			if (0 == SystemParam.currentTableId) {
				mHandler.sendEmptyMessage(0);
			} else {
				if (1 == SystemParam.currentTableStatus) {
					mHandler.sendEmptyMessage(1);
				} else {
					if(SystemParam.pad_type == 3){
						startActivity(new Intent(this, PreparePayActivity.class));
					}else {
						startActivity(new Intent(this, SettleActivity.class));
					}
					finish();
				}
			}
			break;
		case 4:
			finish();
			Intent copyTableIntent;
			copyTableIntent = new Intent(this, ChangeTableActivity.class);
			copyTableIntent.putExtra("NAME", "复制桌台");
			startActivity(copyTableIntent);
			break;
		default:
			break;
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				ToastStyle.ToastStyleShow3("请先联系服务员开台", Toast.LENGTH_SHORT);
			} else if (1 == msg.what) {
				ToastStyle.ToastStyleShow3("请您先下单", Toast.LENGTH_SHORT);
			}
		}
	};	

	/*撤台*/
	private void closeTable() {
		// Builds a type 109 request with status "0" for the current table and order, tagged with
		// this pad's mac and padid. Offline, the order and table pair is also passed to
		// setOffLineOperation before sending. The screen closes only when the 109 reply for this
		// pad arrives.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tableid", SystemParam.currentTableId + "");
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("status", "0");
		map.put("account", SystemParam.currentUserId + "");			
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		if (SystemParam.offlineflag) {
			HashMap<String, String> tableIsOpend_map = new HashMap<String, String>();
			tableIsOpend_map.put("orderid", SystemParam.currentOrderId + "");
			tableIsOpend_map.put("tableid", SystemParam.currentTableId + "");
			CookBookService.getInstance().setOffLineOperation(tableIsOpend_map);
		}				
		try {
			MessageBean messageBean = new MessageBean(109, map, null);
			writeMessage(messageBean);		
		} catch (Exception e) {	
			e.printStackTrace();
		}
	}

	/**
	 * 清空当前订单的菜品
	 */
	private void deleteDish() {
		// Sends type 119 only when both the table id and the order id are non-zero. Otherwise the
		// confirmed clear does nothing and gives no message.
		if (diningTableBean.getId() != 0 && diningTableBean.getOrderid() != 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
			map.put("orderid", diningTableBean.getOrderid() + "");
			map.put("status", "3");
			map.put("updatestatus", "0");
			map.put("tableid", diningTableBean.getId() + "");
			MessageBean messageBean = new MessageBean(119, map, null);
			try {
				writeMessage(messageBean);
			} catch (CookBookException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUST_TOTAL:
			// The new count is re-read from SystemParam.currentTablePersonCount, not from the
			// result Intent.
			if (resultCode == RESULT_OK) {
				tablePersonNumber.setText(SystemParam.currentTablePersonCount);
			}
			break;
		}
	}
	
	/**
	 *  关台 dialog
	 */
	public void closeTableDialog() {
		// closeTable runs only after the user confirms; cancelling just dismisses the dialog.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要撤台吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								closeTable();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}

	/**
	 * 清空订单 dialog
	 */
	public void clearOrder() {
		// deleteDish runs only on confirmation, so clearing always needs a second tap.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要清空吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteDish();
					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}
	
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// Replies whose query map padid differs from SystemParam.padid are ignored, so replies for
		// other pads never affect this screen.
		if (message!= null && message.getQuery_map()!= null && NumberUtil.parseInt(message.getQuery_map().get("padid")) == SystemParam.padid) {
			if (109 == message.getType()) {
				finish();
			}
			if (117 == message
					.getType()) {
				changeView();
			}
			if (message.getType() == 185){
				CommonHelper.closeProgress();
				finish();
			}
			// The type 105 reply is handled only for pad_type 2, the same condition under which
			// onClick sends that request.
			if(SystemParam.pad_type==2){
				if (message.getType() == 105) {
					int count = 0;
					List<Dining_Table_Info> tableList_tem = new ArrayList<Dining_Table_Info>();
					if(tableList_tem.size()>0){
						tableList_tem.clear();
					}
					// The reply's data replaces the empty list created above.
					tableList_tem = (List<Dining_Table_Info>) message.getDatas_json();
					for (int i = 0; i < tableList_tem.size(); i++) {
						if (tableList_tem.get(i).getPadid() == SystemParam.padid) {
							count++;
						}
					}
					// Counts the tables held by this pad. With three or more, for example count 3,
					// the demo-limit toast is shown through runOnUiThread and the copy screen is
					// not opened. With two or fewer, this screen finishes and the copy screen
					// opens.
					if (count > 2) {
						this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastStyle.ToastStyleShow3("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能",1);
							}
						});
						return;
					}
					finish();
					Intent changeTableIntent;
					changeTableIntent = new Intent(this, ChangeTableActivity.class);
					changeTableIntent.putExtra("NAME", "复制桌台");
					startActivity(changeTableIntent);
				}
			}
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
