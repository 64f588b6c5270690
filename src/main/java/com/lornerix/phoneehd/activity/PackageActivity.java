/*
 * Shows one set-meal dish (a Dish whose child dishes are loaded by parent id) in one of two
 * layouts, depending on whether it is still unordered (status 0) or already ordered. Unordered
 * dishes can be deleted, given a taste or remark, or placed as an order; ordered dishes can be
 * rushed or returned. Each action builds a MessageBean with a numeric type and writes it through
 * SocketUtil, and refresh later receives the server reply by that type to update buttons, close
 * the page or reload the list. SystemParam holds the shared session state (pad, order, table,
 * offline flag, a global button gate) that every request reads.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PackageAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.socket.MessageBean;
import com.gartezo.utils.commonly.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 类说明  菜品详细信息页
 */
public class PackageActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Button deleteBtn;
	private Button tasteBtn;
	private Button commentBtn;
	private Button placeBtn;
	
	private Button closeBtn;
	
	//已点
	private Button pushBtn;
	private Button backBtn;
	private ForeverTextView orderedComment;

	/**
	 * The dish being shown; it is edited in place by every action and sent as-is in requests.
	 */
	private Dish dishBean;
	private TextView packageName, packageMoney;
	private ListView packageLv;
	private PackageAdapter packageAdapter;
	private Bundle bundle;
	private List<Dish> dishlist;

	/**
	 * Tastes already chosen, keyed by dish detail id; may be null when the caller passed none.
	 */
	private Map<String, List<Dish_Type_Taste>> tasteMapOfAll;
	/**
	 * Status the dish had before a return began, kept so quitDish can restore it if the write
	 * throws.
	 */
	private int quitStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The extras must contain "dishbean"; without it the getId call below throws.
		bundle = getIntent().getExtras();
		dishBean = (Dish) bundle.getSerializable("dishbean");
		tasteMapOfAll = (Map<String, List<Dish_Type_Taste>>) bundle
				.getSerializable("tasteMapOfAll");
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentid", dishBean.getId() + "");
		// Child dishes are found by the set's own id passed as "parentid".
		dishlist = CookBookService.getInstance().getChildDishList(map);
		
		//未点显示页面1,已点显示页面2
		if (dishBean.getStatus() == 0) {
			setContentView(R.layout.package1);
			
			init();			
		} else {
			setContentView(R.layout.package_ordered);
			
			init2();
		}
		
		/** 注册广播，若是有菜点了，则需广播通知*/
		registerReceiver(mReceiver, new IntentFilter("UPDATE_PACKAGE"));
	}
	
	/** 未点界面*/
	private void init() {
		packageLv = (ListView) findViewById(R.id.package_lv);
		closeBtn = (Button) findViewById(R.id.title_back_btn);
		closeBtn.setOnClickListener(this);
		
		packageName = (TextView) findViewById(R.id.package_name);
		packageMoney = (TextView) findViewById(R.id.package_money);
		packageName.setText(dishBean.getDish_name()); // 套餐名
		packageMoney.setText("金额  : " + dishBean.getPrice() + " 元"); // 套餐金额

		packageLv.setDivider(null);
		packageAdapter = new PackageAdapter(dishlist, this,dishBean);
		packageLv.setAdapter(packageAdapter);
		
		deleteBtn = (Button) findViewById(R.id.package_delete_btn);
		tasteBtn = (Button) findViewById(R.id.package_taste_btn);
		commentBtn = (Button) findViewById(R.id.package_comment_btn);
		placeBtn = (Button) findViewById(R.id.package_place_btn);
		
		deleteBtn.setOnClickListener(this);
		tasteBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		placeBtn.setOnClickListener(this);
		
		//有口味则不可再点
		if (tasteMapOfAll != null && tasteMapOfAll.containsKey(dishBean.getDish_detailid())) {
			tasteBtn.setEnabled(false);
			tasteBtn.setTextColor(Color.GRAY);
		}
	}
	
	/** 已点详情*/
	private void init2(){
		packageLv = (ListView) findViewById(R.id.package_lv);
		closeBtn = (Button) findViewById(R.id.title_back_btn);
		closeBtn.setOnClickListener(this);
		
		packageName = (TextView) findViewById(R.id.package_name);
		packageMoney = (TextView) findViewById(R.id.package_money);
		packageName.setText(dishBean.getDish_name()); // 套餐名
		packageMoney.setText("金额  : " + dishBean.getPrice() + " 元"); // 套餐金额

		packageLv.setDivider(null);
		packageAdapter = new PackageAdapter(dishlist, this,dishBean);
		packageLv.setAdapter(packageAdapter);
		
		pushBtn = (Button) findViewById(R.id.package_ordered_push_btn);
		backBtn = (Button) findViewById(R.id.package_ordered_back_btn);
		pushBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		orderedComment = (ForeverTextView) findViewById(R.id.package_ordered_comment_btn);
		// Needs a non-null comment; an empty string shows the placeholder text instead.
		if (dishBean.getComment().equals("")) {
			orderedComment.setText("无备注");
		} else {
			orderedComment.setText(dishBean.getComment());
		}
		
		// Hasrushed 1 means a rush was already sent, so the rush button starts disabled.
		if (1 == dishBean.getHasrushed()) {
			pushBtn.setTextColor(Color.GRAY);
			pushBtn.setEnabled(false);
		} else {
			pushBtn.setTextColor(Color.BLACK);
			pushBtn.setEnabled(true);
		}
		
		//如果已点状态为6，则显示退菜中
		if (6 == dishBean.getStatus()) {
			backBtn.setText("退菜中");
		}
		
		//有口味则不可再点
		if (tasteBtn != null && tasteMapOfAll != null && tasteMapOfAll.containsKey(dishBean.getDish_detailid())) {
			tasteBtn.setEnabled(false);
			tasteBtn.setTextColor(Color.GRAY);
		}
	}

	@Override
	protected void onResume() {
		// Reloads children every time the page becomes visible, so changes made in the taste or
		// remark screens show up; packageAdapter is always set by onCreate before this runs.
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentid", dishBean.getId() + "");
		dishlist = CookBookService.getInstance().getChildDishList(map);
		packageAdapter.refresh(dishlist);
		
		super.onResume();
	}

	/** 监听器*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.package_delete_btn:
			AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("确定要删除所选菜品吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(SocketUtil.getInstance().getClientThread() != null){
								// Registers this activity so the delete reply is delivered to its
								// refresh method.
								SocketUtil.getInstance().getClientThread().setMessageListener(PackageActivity.this);
							}
							// The activity closes once the request is written and does not wait
							// for the delete reply.
							deleteDish(dishBean);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create();
			alert.show();
			break;
		case R.id.package_taste_btn:
			Intent intent = new Intent(PackageActivity.this, TasteActivity.class);
			intent.putExtra("dish_id", dishBean.getId());
			intent.putExtra("dishdetailid", dishBean.getDish_detailid());
			Bundle bundle = new Bundle();
			bundle.putSerializable("dishbean", dishBean);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("id", dishBean.getId() + "");
			// Current tastes are fetched by dish id and attached both to the extras and to
			// dishBean itself.
			List<Dish_Taste_Map> dishTasteList = CookBookService.getInstance().getDishTasteList(map2);
			bundle.putSerializable("tastes", (Serializable) dishTasteList);
			dishBean.setDishMapList(dishTasteList);
			intent.putExtras(bundle);
			// Request code 1 has no branch in onActivityResult, so nothing is read back from the
			// taste screen.
			startActivityForResult(intent, 1);
			break;
		case R.id.package_comment_btn:
			Intent remarkIntent = new Intent(this, RemarkActivity.class);
			Bundle remarkBundle = new Bundle();
			remarkBundle.putSerializable("dishbean", dishBean);
			remarkIntent.putExtra("remark", dishBean.getComment());
			remarkIntent.putExtras(remarkBundle);
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("id", dishBean.getId() + "");
			List<Dish_Taste_Map> dishTasteList2 = CookBookService.getInstance().getDishTasteList(map3);
			dishBean.setDishMapList(dishTasteList2);
			// The remark comes back under request code 102 and is stored on dishBean in
			// onActivityResult.
			startActivityForResult(remarkIntent, 102);
			break;
		case R.id.package_place_btn:
			if(SocketUtil.getInstance().getClientThread() != null){
				SocketUtil.getInstance().getClientThread().setMessageListener(PackageActivity.this);
			}
			List<Dish> placeList = new ArrayList<Dish>();
			placeList.add(dishBean);
			// A dish with special sign 1 and weight 0 blocks ordering until it has been weighed.
			if (isState(placeList)) {
				ToastStyle.ToastStyleShow3("有菜品未秤重,请先联系服务员秤重,谢谢", Toast.LENGTH_SHORT);
			} else {
				// 判断是否有下单权限
				if (SystemParam.pad_type == 1 || SystemParam.pad_type == 3 || SystemParam.pad_type == 2) {
					// 根据桌号下单或者无桌号下单
					Intent intent2 = new Intent(PackageActivity.this, OrderTypeActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("Dish", dishBean);
					intent2.putExtras(bundle2);
					// OrderTypeActivity returns the dish and an orderType, and placeOrder is then
					// called from onActivityResult under code 11.
					startActivityForResult(intent2, 11);
				} else {
					showDialog("您没有下单权限,请联系服务员!");
				}
			}
			break;
			
		// 已点菜催菜
		case R.id.package_ordered_push_btn:
			// SystemParam.btnEnabled is a process-wide gate: it is cleared just before sending so
			// a second tap cannot send again, and pushDish sets it back to true if the write
			// fails.
			if (SystemParam.btnEnabled) {
				if (SystemParam.offlineflag) {
					showDialog("离线不可以催菜");
				} else {
					List<Dish> dishList = new ArrayList<Dish>();
					
					// Only a dish not yet rushed and with a positive current count is sent;
					// hasrushed is set first and rolled back in pushDish on failure.
					if(dishBean.getHasrushed() == 0 && dishBean.getCurrentcount() > 0){
						dishBean.setHasrushed(1);
						dishBean.setTablename(SystemParam.currentTableName);
						dishList.add(dishBean);
						SystemParam.btnEnabled = false;
						pushDish(dishList);
					}
				}
			}
			break;
		// 已点菜退菜
		case R.id.package_ordered_back_btn:
			if (SystemParam.offlineflag) {
				showDialog("离线不支持退菜");
			} else {
				// Returns are allowed only while count minus discards is positive, e.g. count 3
				// with discards 3 does nothing.
				if (!(dishBean.getCount() - dishBean.getDiscards() <= 0)) {
					dishBean.setTablename(SystemParam.currentTableName);
					dishBean.setDish_name(dishBean.getDish_name());
					dialogShow(dishBean);
				}
			}
			break;
		}
	}
	
	/**
	 * Confirms a return. The status is saved and set to 6 before branching. When currentcount is
	 * not 1 and the dish is not special sign 1, QuitDishActivity takes over. Otherwise the whole
	 * current count is added to discards and sent at once, e.g. currentcount 1 with discards 0
	 * sends discards 1.
	 */
	private void dialogShow(final Dish dishBean) {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定要退菜吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						quitStatus = dishBean.getStatus();
						dishBean.setStatus(6);
						final double count = dishBean.getCurrentcount();
						if (1 != count && dishBean.getSpecial_sign() != 1) {
							Intent intent = new Intent(PackageActivity.this,
									QuitDishActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("Dish", dishBean);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							dishBean.setDiscards(dishBean.getDiscards() + count);
							quitDish(dishBean);
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}
	
	/**
	 * Sends the return as message type 120 with status -1; if the write throws, status and
	 * discards are put back to what dialogShow changed.
	 */
	private void quitDish(Dish dishBean) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("status", "-1");
		map.put("tableid", SystemParam.currentTableId + "");

		Gson gson = new Gson();
		String send_data = gson.toJson(dishBean);
		MessageBean msgbean;
		try {
			msgbean = new MessageBean(120, map, send_data);
			SocketUtil.getInstance().writeMessage(msgbean, this);
		} catch (Exception e) {
			e.printStackTrace();
			dishBean.setStatus(quitStatus);
			dishBean.setDiscards(dishBean.getDiscards() - dishBean.getCurrentcount());
			ToastStyle.ToastStyleShow3("退菜失败,请重试", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Sends a rush as message type 134 with status 2 and the dishes as a JSON array.
	 */
	private void pushDish(List<Dish> dishlist) {
		Map<String, String> formProperties1 = new HashMap<String, String>();
		formProperties1.put("mac", SystemParam.MAC);
		formProperties1.put("padid", SystemParam.padid + "");
		formProperties1.put("orderid",SystemParam.currentOrderId + "");
		formProperties1.put("status", 2 + "");

		Gson gson = new Gson();
		String send_data = gson.toJson(dishlist);

		try {
			MessageBean messageBean = new MessageBean(134, formProperties1,send_data);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
			for (Dish d : dishlist) {
				d.setHasrushed(0);
			}
			SystemParam.btnEnabled = true;
			ToastStyle.ToastStyleShow3("催菜失败,请重试", Toast.LENGTH_SHORT);
		}
	}

	private void showDialog(String msg) {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alert.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据桌号下单或者无桌号点餐
		int orderType = 0;
		if (data != null) {
			orderType = data.getIntExtra("orderType", 1);
		}

		if (11 == requestCode && data != null) {
			Dish bean = (Dish) data.getExtras().getSerializable("Dish");
			if (bean != null) {
				List<Dish> dishList = new ArrayList<Dish>();
				dishList.add(bean);
				
				// 如果是套餐
				if (bean.getType_id() == 3) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parentid", bean.getId()+"");
					List<Dish> tmpDishList = CookBookService.getInstance().getChildDishList(map);
					dishList.addAll(tmpDishList);
				}
				placeOrder(dishList,orderType);
			}
		}
		if (102 == requestCode && data != null) {
			// 备注信息
			String remark = data.getStringExtra("remark");
			dishBean.setComment(remark);
		}
	}
	
	/**
	 * 下单
	 * 
	 * @param dishlist List<Dish>类型变量
	 * @param orderType 下单方式
	 */
	public void placeOrder(List<Dish> dishlist,int orderType) {
		// The progress dialog is shown only online; offline the request is recorded through
		// setOffLineOperation instead.
		if(!SystemParam.offlineflag){
			CommonHelper.showProgress(PackageActivity.this, "下单中,请等待!", 50, 11);
		}
		Gson gson = new Gson();
		Map<String, String> formProperties = new HashMap<String, String>();
		formProperties.put("mac", SystemParam.MAC);
		formProperties.put("padid", SystemParam.padid + "");
		formProperties.put("tableid", SystemParam.currentTableId + "");
		formProperties.put("orderid", SystemParam.currentOrderId + "");
		for (int i = 0; i < dishlist.size(); i++) {
			// Every dish is stamped before serialising: status 8 when orderType is 1, otherwise 1,
			// plus the current time as HH:mm; type 2 dishes are sent with price 0.
			dishlist.get(i).setStatus(1 == orderType ? 8 : 1);
			dishlist.get(i).setOrder_time(DateUtil.getCurrentTime("HH:mm"));
			if (dishlist.get(i).getType_id() == 2) {
				dishlist.get(i).setPrice(0);
			}
		}
		String send_data = gson.toJson(dishlist);
		
		// 离线操作
		if(SystemParam.offlineflag){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			CookBookService.getInstance().setOffLineOperation(map);
		}
		try {
			// Message type 106; its reply makes refresh close this page.
			MessageBean messageBean = new MessageBean(106, formProperties,send_data);
			writeMessage(messageBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 检测秤菜
	public boolean isState(List<Dish> list) {
		// return true (有未秤菜品)
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			Dish dish = list.get(i);
			if (dish.getSpecial_sign() == 1 && dish.getWeight() == 0) {
				flag = true;
			}
		}
		return flag;
	}	
	
	// 删除套餐内未下单菜品
	private void deleteDish(Dish dishBean){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("tableid", SystemParam.currentTableId + "");
		map.put("status", "0");
		if (SystemParam.offlineflag) {
			CookBookService.getInstance().setOffLineOperation(map);
		} else {
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
		}
		
		List<Dish> list = new ArrayList<Dish>();
		list.add(dishBean);
		
		// This constructor takes the list itself, not a JSON string as the other requests do.
		MessageBean msgbean = new MessageBean(130, map,list);
		try {
			SocketUtil.getInstance().writeMessage(msgbean,this);
			finish();
		} catch (Exception e) {
			SystemParam.btnEnabled = true;
			ToastStyle.ToastStyleShow3("删除失败,请重试", Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	/** 刷新*/
	@SuppressLint("HandlerLeak")
	private Handler packageHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Map<String, String> map = new HashMap<String, String>();
				map.put("parentid", dishBean.getId() + "");
				dishlist = CookBookService.getInstance().getChildDishList(map);
				
				// 更新界面
				packageAdapter.refresh(dishlist);
				break;
			default:
				break;
			}	
		};
	};
	
	/**
	 * Turns an "UPDATE_PACKAGE" broadcast into a handler message so the reload runs through
	 * packageHandler.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals("UPDATE_PACKAGE")) {
				packageHandler.sendEmptyMessage(0);
			}
		}
	};
	
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		int msgType = message.getType();
		if (msgType == 134) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 该菜品已被催,不可点击,置灰
					pushBtn.setTextColor(Color.GRAY);
					pushBtn.setEnabled(false);
				}
			});
		} else if (msgType == 120) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backBtn.setText("退菜中");
				}
			});
		} else if (msgType == 106) {
			finish();
		} else {
			packageHandler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
