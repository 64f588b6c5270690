/*
 * Drives the order cart screen of a dish-ordering tablet. It loads the current order's dishes from
 * CookBookService into two lists, unplaced dishes (status 0) and placed dishes (statuses
 * 1,2,6,7,8,9), totals them and shows one list at a time. Placing an order goes through
 * OrderTypeActivity and onActivityResult into placeOrder, which stamps each dish's status and
 * sends a type 106 MessageBean over SocketUtil; rush, delete and instant-serve actions send their
 * own message types the same way. Server pushes come back through refresh(MessageBean), which
 * reloads the screen with refreshAll, the same getOrderInfo-then-initOrder sequence onResume runs.
 * Order id, table id and table status are static SystemParam fields shared with the other screens.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.interfaces.OrderInterface;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.OrderedAdapter;
import com.lornerix.phoneehd.adapter.OrdersAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;
import com.gartezo.utils.commonly.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OrderInterface so the socket client thread can call back into refresh(MessageBean)
 * and refresh(); initOrder registers this instance as that thread's listener on every resume.
 */
public class OrderActivity extends SuperActivity implements
		View.OnClickListener, OrderInterface {

	/**
	 * Whole-order button whose label is recomputed after each load: "整单催菜" by default, "即时上菜" when
	 * any placed dish has status 8. onClick repeats the same status 8 check to choose between
	 * releasing waiting dishes and rushing the order.
	 */
	private Button forthwith_button;
	// 进入结算的按钮
	private TextView settleButton;
	// 下单的按钮
	private TextView placeOrderButton;
	// 还原的button
	private Button recoverBtn;

	/**
	 * Tab buttons for the unplaced and placed lists; changeFirstCategory restyles them and onClick
	 * swaps the matching list, title and footer.
	 */
	private Button ordersTv;
	private Button orderedTv;

	/**
	 * Badges with the summed dish count of each list, written by getOrderInfo.
	 */
	private TextView tv_unorderdish_count;
	private TextView tv_ordereddish_count;

	private Button commonUseBtn;

	/**
	 * Both lead back to DishListActivity and finish this screen.
	 */
	private Button keepDishBtn;
	private Button keepDishBtn2;

	// 显示订单的listView
	private ListView ordersLv;
	// 显示已点餐品的listView
	private ListView orderedLv;
	// 已点菜品的计数
	private ForeverTextView dishBeanCount;

	// 未下单菜品的集合
	private List<Dish> dishes4Order = new ArrayList<Dish>();
	// 下单后所有菜品的集合
	private List<Dish> oreadedDishList = new ArrayList<Dish>();

	/**
	 * Footer bars swapped together with the lists and titles whenever the visible tab changes.
	 */
	private LinearLayout orderedBottom;
	private LinearLayout orderBottom;

	private Button deleteAll;

	/**
	 * Call-waiter buttons; offline they only show callDialog instead of opening CallingActivity.
	 */
	private Button orderedCallingBtn;
	private Button ordersCallingBtn;

	// 未下单与已下单菜品的切换布局
	private LinearLayout orderedRlayout;
	private LinearLayout ordersRlayout;
	// 已点菜的price
	private ForeverTextView totalTextView;
	// 已下订单总价格
	private ForeverTextView orderedTotalTextView;
	// 已点菜品的适配器
	private OrdersAdapter ordersAdapter;
	// 订单菜品适配器
	private OrderedAdapter orderedAdapter;

	// 关闭activity的返回按钮
	private Button colse;

	// item_id与相对应的taste集合Map
	private Map<String, List<Dish_Type_Taste>> tasteMapOfAll = new HashMap<String, List<Dish_Type_Taste>>();
	// 包含备注信息的Map集合
	private Map<String, String> remarkMap = new HashMap<String, String>();
	// 包含口味信息的Map集合
	private Map<String, String> tasteMap = new HashMap<String, String>();

	String tasteValue = "";

	// 订单备注
	private ForeverTextView orderComment;
	/**
	 * Preference stores copied into remarkMap and tasteMap each time initOrder runs.
	 */
	private SharedPreferences remarkInfo;
	private SharedPreferences tasteInfo;

	// 查询条件
	Map<String, String> SearchMap = new HashMap<String, String>();

	private LinearLayout orderTitle;
	private LinearLayout orderedTitle;

	/**
	 * Both show the current order id; a type 108 push later rewrites orderId in a bracketed form.
	 */
	private ForeverTextView orderId;
	private ForeverTextView orderedId;

	/**
	 * Debounce state for forthwith_button: a click within time milliseconds (3000) of the last
	 * accepted one is ignored. Example: accepted at 10000, a click at 12000 returns early, one at
	 * 13500 is accepted and becomes the new firClickTime. Starting at 0 lets the first click
	 * through.
	 */
	private double firClickTime = 0;
	private double secClickTime = 0;
	private int time = 3000;

	private Map<String, Integer> unorderShowMap = new HashMap<String, Integer>();
	private Map<String, Integer> orderedShowMap = new HashMap<String, Integer>();

	public Map<String, Integer> getUnorderShowMap() {
		return unorderShowMap;
	}

	public Map<String, Integer> getOrderedShowMap() {
		return orderedShowMap;
	}

	/**
	 * Only binds views and listeners and wires the adapters to the two list fields; data loading
	 * waits for onResume. The unplaced list starts visible and the placed list hidden.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);

		ordersRlayout = (LinearLayout) findViewById(R.id.order_orderdish_rlayout);
		ordersTv = (Button) findViewById(R.id.order_orderdish_tv);

		orderedRlayout = (LinearLayout) findViewById(R.id.order_ordereddish_rlayout);
		orderedTv = (Button) findViewById(R.id.order_ordereddish_tv);

		tv_unorderdish_count = (TextView) findViewById(R.id.tv_unorderdish_count);
		tv_ordereddish_count = (TextView) findViewById(R.id.tv_ordereddish_count);

		ordersRlayout.setOnClickListener(this);
		ordersTv.setOnClickListener(this);

		orderedRlayout.setOnClickListener(this);
		orderedTv.setOnClickListener(this);

		orderId = (ForeverTextView) findViewById(R.id.order_no_tv);
		orderedId = (ForeverTextView) findViewById(R.id.ordered_no_tv);

		orderId.setText("订单号:" + SystemParam.currentOrderId);
		orderedId.setText("订单号:" + SystemParam.currentOrderId);

		orderTitle = (LinearLayout) findViewById(R.id.order_category2_llayout);
		orderedTitle = (LinearLayout) findViewById(R.id.ordered_category2_llayout);

		orderBottom = (LinearLayout) findViewById(R.id.order_bottom_llayout);
		orderedBottom = (LinearLayout) findViewById(R.id.ordered_bottom_llayout);

		keepDishBtn = (Button) findViewById(R.id.ordered_keepdish_btn);
		keepDishBtn2 = (Button) findViewById(R.id.order_keepdish_btn);

		keepDishBtn.setOnClickListener(this);
		keepDishBtn2.setOnClickListener(this);

		// Private preference files read back into the remark and taste maps by initOrder.
		remarkInfo = getSharedPreferences("remarkInfo", Context.MODE_PRIVATE);
		tasteInfo = getSharedPreferences("tasteInfo", Context.MODE_PRIVATE);

		colse = (Button) findViewById(R.id.title_back_btn);
		recoverBtn = (Button) findViewById(R.id.order_restore_btn);
		recoverBtn.setOnClickListener(this);
		forthwith_button = (Button) findViewById(R.id.forthwith_button);
		orderComment = (ForeverTextView) findViewById(R.id.order_comment_et);
		orderComment.setOnClickListener(this);
		forthwith_button.setOnClickListener(this);
		dishBeanCount = (ForeverTextView) findViewById(R.id.order_dishcount_tv);
		totalTextView = (ForeverTextView) findViewById(R.id.order_total_tv);

		orderedTotalTextView = (ForeverTextView) findViewById(R.id.ordered_total_tv);

		orderedDishBeanCount = (ForeverTextView) findViewById(R.id.ordered_dishcount_tv);
		commonUseBtn = (Button) findViewById(R.id.order_common_use_btn);
		commonUseBtn.setOnClickListener(this);
		deleteAll = (Button) findViewById(R.id.order_deletall_btn);
		deleteAll.setOnClickListener(this);
		colse.setOnClickListener(this);
		ordersCallingBtn = (Button) findViewById(R.id.order_orders_calling_btn);

		orderedCallingBtn = (Button) findViewById(R.id.order_ordered_calling_btn);

		ordersCallingBtn.setOnClickListener(this);
		orderedCallingBtn.setOnClickListener(this);

		// The back button doubles as the table label when a table name is set.
		if (SystemParam.currentTableName != null
				&& !SystemParam.currentTableName.equals("")) {
			colse.setText(SystemParam.currentTableName);
		} else {
			colse.setText("返回");
		}

		ordersLv = (ListView) findViewById(R.id.order_lv);
		orderedLv = (ListView) findViewById(R.id.ordered_lv);

		placeOrderButton = (TextView) findViewById(R.id.order_palceall_btn);
		settleButton = (TextView) findViewById(R.id.ordered_settle_btn);

		placeOrderButton.setOnClickListener(this);
		settleButton.setOnClickListener(this);

		// 默认显示已点菜品
		orderedLv.setVisibility(View.INVISIBLE);
		orderedTitle.setVisibility(View.INVISIBLE);
		orderedBottom.setVisibility(View.INVISIBLE);

		// The adapters receive the current list objects; any code that later replaces dishes4Order
		// or oreadedDishList has to hand the new list to the adapter (refresh or setDishBeanList)
		// for the view to follow.
		ordersAdapter = new OrdersAdapter(dishes4Order, tasteMapOfAll, remarkMap,
				tasteMap, OrderActivity.this);
		ordersLv.setAdapter(ordersAdapter);

		orderedAdapter = new OrderedAdapter(oreadedDishList, OrderActivity.this);
		orderedLv.setAdapter(orderedAdapter);
	}

	/**
	 * Declared after onCreate but assigned there like the other views, so it is set before
	 * onResume uses it.
	 */
	private ForeverTextView orderedDishBeanCount;

	/**
	 * Reloads both dish lists and the taste table from CookBookService and writes the counts and
	 * totals. Must run before initOrder, which reads the lists left here to choose the visible tab
	 * and to refresh the adapters.
	 */
	private void getOrderInfo() {

		// SearchMap is a shared scratch query map, so it is cleared before each of the three
		// queries here.
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		SearchMap.put("status", "0");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");

		if (dishes4Order.size() > 0) {
			dishes4Order.clear();
		}
		// dishes4Order is replaced by the returned list rather than filled, unlike oreadedDishList
		// below.
		dishes4Order = CookBookService.getInstance()
				.getDishBeans(SearchMap);

		SearchMap.clear();
		// Groups all type_code 5 tastes by item id, so each item id maps to the list of its tastes
		// in query order.
		SearchMap.put("type_code", "5");

		List<Dish_Type_Taste> tasteList = CookBookService.getInstance()
				.getDishTypeTastes(SearchMap);
		tasteMapOfAll.clear();
		for (int i = 0; i < tasteList.size(); i++) {
			Dish_Type_Taste taste = tasteList.get(i);
			if (tasteMapOfAll.containsKey(taste.getItem_id())) {

				tasteMapOfAll.get(taste.getItem_id()).add(taste);
			} else {
				List<Dish_Type_Taste> tmpLit = new ArrayList<Dish_Type_Taste>();
				tmpLit.add(taste);
				tasteMapOfAll.put(taste.getItem_id() + "", tmpLit);
			}

		}

		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		SearchMap.put("statuses", "(1,2,6,7,8,9)");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");
		if (oreadedDishList.size() > 0) {
			oreadedDishList.clear();
		}

		// Filled in place, so the list object handed to orderedAdapter in onCreate is kept.
		oreadedDishList.addAll(CookBookService.getInstance()
				.getDishBeans(SearchMap));

		// Sums unplaced counts and prices with BigDecimal built from Double.toString, which keeps
		// decimal prices exact. Example: a weighed dish (special_sign 1) with discountprice 12.5,
		// weight 0.8 and count 2 adds 12.5*0.8*2 = 20.0; a plain dish at 18 with count 3 adds 54.
		double num = 0;
		BigDecimal amount = new BigDecimal(0);
		for (int i = 0; i < dishes4Order.size(); i += 1) {
			Dish dishBean = dishes4Order.get(i);

			num += dishBean.getCurrentcount();
			BigDecimal tmpamount;
			BigDecimal discountPrice = new BigDecimal(
					Double.toString(dishBean.getDiscountprice()));
			if (dishBean.getSpecial_sign() == 1) {
				// 称重菜：单价 * 重量 * 数量
				BigDecimal weight = new BigDecimal(
						Double.toString(dishBean.getWeight()));
				BigDecimal currentCount = new BigDecimal(
						dishBean.getCurrentcount());
				tmpamount = discountPrice.multiply(weight).multiply(
						currentCount);
			} else {
				BigDecimal currentCount = new BigDecimal(
						dishBean.getCurrentcount());
				tmpamount = discountPrice.multiply(currentCount);
			}
			amount = amount.add(tmpamount);
		}

		// NumberUtil.parseInt turns the double count into the whole number shown.
		dishBeanCount.setText("数 量 : " + NumberUtil.parseInt(num) + "份");
		tv_unorderdish_count.setText(NumberUtil.parseInt(num) + "");
		totalTextView.setText("总计 : " + amount.doubleValue() + " 元");

		// Same pricing for placed dishes; here the shown count sums getCount while the amount uses
		// getCurrentcount, and given-away portions are collected separately into givingFee.
		double num1 = 0;
		BigDecimal amount1 = BigDecimal.ZERO;
		BigDecimal givingFee = new BigDecimal(0);
		for (int i = 0; i < oreadedDishList.size(); i += 1) {
			Dish dishBean = oreadedDishList.get(i);

			num1 += dishBean.getCount();
			BigDecimal tmpamount;
			BigDecimal discountPrice = new BigDecimal(
					Double.toString(dishBean.getDiscountprice()));
			if (dishBean.getSpecial_sign() == 1) {
				// 称重菜：单价 * 重量 * 数量
				BigDecimal weight = new BigDecimal(
						Double.toString(dishBean.getWeight()));
				BigDecimal currentCount = new BigDecimal(
						dishBean.getCurrentcount());
				tmpamount = discountPrice.multiply(weight).multiply(
						currentCount);
			} else {
				BigDecimal currentCount = new BigDecimal(
						dishBean.getCurrentcount());
				tmpamount = discountPrice.multiply(currentCount);
			}
			amount1 = amount1.add(tmpamount);
			// Gifts are priced at discount price times giving count, without weight: 2 given
			// portions of a dish at 15 add 30.
			if (0 < oreadedDishList.get(i).getGivingcount()) {
				BigDecimal tmpgiving = new BigDecimal(oreadedDishList.get(i)
						.getGivingcount());
				tmpgiving = tmpgiving.multiply(discountPrice);
				givingFee = givingFee.add(tmpgiving);
			}

		}

		orderedDishBeanCount.setText("数 量 : " + NumberUtil.parseInt(num1) + "份");
		tv_ordereddish_count.setText(NumberUtil.parseInt(num1) + "");
		BigDecimal tmpAmount = amount1.subtract(givingFee);
		if (tmpAmount.doubleValue() < 0)
			tmpAmount = BigDecimal.ZERO;
		String totalNum;
		// With gifts the label shows amount, then amount plus gifts minus gifts. Example: amount1
		// 50.0 and givingFee 10.0 give "总计 : 50.0 元(60.0-10.0)元"; with no gifts just "总计 : 50.0
		// 元".
		if (givingFee.doubleValue() <= 0) {

			totalNum = "总计 : " + amount1.doubleValue() + " 元";
		} else {
			totalNum = "总计 : " + amount1.doubleValue() + " 元("
					+ (amount1.doubleValue() + givingFee.doubleValue())
					+ "-" + givingFee.doubleValue() + ")元";
		}
		orderedTotalTextView.setText(totalNum);

		// Reset first, so the label only says "即时上菜" while some placed dish has status 8.
		forthwith_button.setText("整单催菜");
		for (int i = 0; i < oreadedDishList.size(); i += 1) {
			if (8 == oreadedDishList.get(i).getStatus()) {
				forthwith_button.setText("即时上菜");
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the
	 * main looper and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 to 4 and 6 show toasts, 5 shows the placing-order progress only when online,
			// and 0 reloads both lists after a successful order.
			switch (msg.what) {
			case 1:
				ToastStyle.ToastStyleShow3("亲,请您先点菜再下单", Toast.LENGTH_SHORT);
				break;
			case 2:
				ToastStyle.ToastStyleShow3("请先联系服务员开台", Toast.LENGTH_SHORT);
				break;
			case 3:
				ToastStyle.ToastStyleShow3("请您先下单", Toast.LENGTH_SHORT);
				break;
			case 4:
				ToastStyle.ToastStyleShow3("亲,购物车是空的,请您先点菜", Toast.LENGTH_SHORT);
				break;
			case 5:
				if(!SystemParam.offlineflag){
				CommonHelper.showProgress(OrderActivity.this, "下单中,请等待!", 50,
						11);
				}
				break;
			case 6:
				ToastStyle.ToastStyleShow3("有菜品未称重,请先联系服务员称重,谢谢",
						Toast.LENGTH_SHORT);
				break;
			case 0:// 下单成功
				ToastStyle.ToastStyleShow3("下单成功", Toast.LENGTH_SHORT);

				// Requeries the unplaced dishes; the status 0 result also decides below whether
				// the comment field stays editable.
				SearchMap.clear();
				SearchMap.put("orderid", SystemParam.currentOrderId + "");
				SearchMap.put("status", "0");
				SearchMap.put("tableid", SystemParam.currentTableId + "");
				SearchMap.put("no_type_id", "no_type_id");
				// 更新未点过菜品列表
				dishes4Order = CookBookService
						.getInstance().getDishBeans(SearchMap);

				// 下单后可以点击进入结算按钮
				settleButton.setVisibility(android.view.View.VISIBLE);
				// 下单立即修改桌台状态值
				SystemParam.currentTableStatus = 2;

				SearchMap.clear();
				SearchMap.put("orderid", SystemParam.currentOrderId + "");
				SearchMap.put("statuses", "(1,2,6,7,8,9)");
				SearchMap.put("tableid", SystemParam.currentTableId + "");
				SearchMap.put("no_type_id", "no_type_id");
				// 更新点过菜品列表
				oreadedDishList = CookBookService
						.getInstance().getDishBeans(SearchMap);
				// Reloads the whole-order comment: a stored comment shows in black, otherwise a
				// gray placeholder, and the comment field and common-use button are enabled only
				// while unplaced dishes remain.
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("orderid", SystemParam.currentOrderId + "");
				map2.put("tableid", SystemParam.currentTableId + "");
				Order_Table_Map order_table_map = CookBookService
						.getInstance().getOrderTableMapByMap(map2);

				if (order_table_map != null) {

					String comment = order_table_map.getComment();

					if (comment != null && !comment.equals("")) {
						orderComment.setText(comment);
						orderComment.setTextColor(Color.BLACK);
					} else {
						if (dishes4Order == null || dishes4Order.isEmpty()) {
							orderComment.setText("无整单备注");
						} else {
							orderComment.setText("请输入整单备注");
						}
						orderComment.setTextColor(Color.GRAY);
					}
					if (dishes4Order == null || dishes4Order.isEmpty()) {
						orderComment.setTextColor(Color.GRAY);
						orderComment.setEnabled(false);
						commonUseBtn.setTextColor(Color.GRAY);
						commonUseBtn.setEnabled(false);
					} else {
						orderComment.setEnabled(true);
						commonUseBtn.setTextColor(Color.BLACK);
						commonUseBtn.setEnabled(true);
					}
				}

				// oreadedDishList was just replaced, so the adapter is given the new list before
				// it is notified.
				orderedAdapter.setDishBeanList(oreadedDishList);
				orderedAdapter.notifyDataSetChanged();
				forthwith_button.setText("整单催菜");
				for (int i = 0; i < oreadedDishList.size(); i += 1) {
					if (8 == oreadedDishList.get(i).getStatus()) {
						forthwith_button.setText("即时上菜");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public Handler getmHandler() {
		return mHandler;
	}

	/**
	 * Reloads data on every return, including from CommentActivity or RecoverOrderActivity. The
	 * place-order button's label then acts as its mode: "进入结算" when nothing is pending but
	 * something was placed, else "全部下单"; onClick branches on that text.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getOrderInfo();
		initOrder();

		if (dishes4Order != null && dishes4Order.size() == 0
				&& oreadedDishList != null && oreadedDishList.size() > 0) {
			if (placeOrderButton != null)
				placeOrderButton.setText("进入结算");
		} else {
			if (placeOrderButton != null)
				placeOrderButton.setText("全部下单");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Copies remarks and tastes from preferences, switches to the placed tab when nothing is left
	 * to place, registers for socket pushes, and refreshes the comment, restore button and
	 * adapters.
	 */
	private void initOrder() {
		remarkMap.clear();
		// The maps are cleared and refilled rather than replaced, so the objects given to
		// OrdersAdapter in onCreate stay the ones this class fills.
		remarkMap.putAll((Map) remarkInfo.getAll());
		tasteMap.clear();
		tasteMap.putAll((Map) tasteInfo.getAll());

		if (remarkMap == null || remarkMap.size() <= 0) {
			remarkMap.clear();
		}

		if (tasteMap == null || tasteMap.size() <= 0) {
			tasteMap.clear();
		}

		// Only forces the placed tab; otherwise the tab the user last chose stays.
		if (dishes4Order.isEmpty() && oreadedDishList.size() > 0) {
			changeFirstCategory(1);
			ordersLv.setVisibility(View.INVISIBLE);
			orderedLv.setVisibility(View.VISIBLE);

			orderTitle.setVisibility(View.INVISIBLE);
			orderedTitle.setVisibility(View.VISIBLE);

			orderBottom.setVisibility(View.INVISIBLE);
			orderedBottom.setVisibility(View.VISIBLE);
		}
		// Registered again on each resume, and only when SocketUtil has a client thread.
		if (SocketUtil.getInstance().getClientThread() != null) {
			SocketUtil.getInstance().getClientThread().setMessageListener(this);
		}

		// The restore button is shown only when the order has dishes with status 3.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("tableid", SystemParam.currentTableId + "");
		map.put("status", "3");
		map.put("no_type_id", "no_type_id");

		List<Dish> dishbeanList1 = CookBookService
				.getInstance().getDishBeans(map);

		if (dishbeanList1 != null && dishbeanList1.size() > 0) {
			recoverBtn.setVisibility(View.VISIBLE);
		} else {
			recoverBtn.setVisibility(View.INVISIBLE);
		}

		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("orderid", SystemParam.currentOrderId + "");
		map2.put("tableid", SystemParam.currentTableId + "");
		Order_Table_Map order_table_map = CookBookService.getInstance()
				.getOrderTableMapByMap(map2);

		if (order_table_map != null) {

			String comment = order_table_map.getComment();

			// "无整单备注" is shown when nothing is left to place, "请输入整单备注" when dishes are still
			// pending; both in gray.
			if (comment != null && !comment.equals("")) {
				orderComment.setText(comment);
				orderComment.setTextColor(Color.BLACK);
			} else {
				if (dishes4Order == null || dishes4Order.isEmpty()) {
					orderComment.setText("无整单备注");
				} else {
					orderComment.setText("请输入整单备注");
				}
				orderComment.setTextColor(Color.GRAY);
			}
			if (dishes4Order == null || dishes4Order.isEmpty()) {
				orderComment.setTextColor(Color.GRAY);
				orderComment.setEnabled(false);

				commonUseBtn.setTextColor(Color.GRAY);
				commonUseBtn.setEnabled(false);
			} else {
				orderComment.setEnabled(true);

				commonUseBtn.setTextColor(Color.BLACK);
				commonUseBtn.setEnabled(true);
			}
		}
		forthwith_button.setText("整单催菜");
		// The adapters are refreshed inside this check, and dishes4Order is passed because
		// getOrderInfo replaced that list object.
		if (oreadedDishList != null) {
			for (int i = 0; i < oreadedDishList.size(); i += 1) {
				if (8 == oreadedDishList.get(i).getStatus()) {
					forthwith_button.setText("即时上菜");
				}
			}

			orderedAdapter.refresh(oreadedDishList);
			ordersAdapter.refresh(dishes4Order);
		}

	}

	/**
	 * Same sequence as onResume without the lifecycle call; refresh() runs it on the UI thread for
	 * socket callbacks.
	 */
	public void refreshAll() {

		getOrderInfo();

		initOrder();

		if (dishes4Order != null && dishes4Order.size() == 0
				&& oreadedDishList != null && oreadedDishList.size() > 0) {
			if (placeOrderButton != null)
				placeOrderButton.setText("进入结算");
		} else {
			if (placeOrderButton != null)
				placeOrderButton.setText("全部下单");
		}

	}

	/**
	 * Confirms before deleteDish; the list deleted is the one queried when the button was clicked.
	 */
	public void dialogShow(final List<Dish> list) {
		final AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("确定要删除吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						deleteDish(list);

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();

	}

	/**
	 * Stamps each dish with a status and store id, then sends the whole list as JSON in a type 106
	 * message along with mac, padid, table, order and customer id. The mode i comes from
	 * OrderTypeActivity's orderType: 2 decides per dish, 1 makes every dish status 8, any other
	 * value makes it 1.
	 */
	public void placeOrder(List<Dish> dishlist, int i) {


		// Queued before the work below, so the progress appears once control returns to the main
		// looper.
		mHandler.sendEmptyMessage(5);
		Dish_Detail dishDetail;
		Gson gson = new Gson();
		Map<String, String> formProperties = new HashMap<String, String>();
		formProperties.put("mac", SystemParam.MAC);
		formProperties.put("padid", SystemParam.padid + "");
		formProperties.put("tableid", SystemParam.currentTableId + "");
		formProperties.put("orderid", SystemParam.currentOrderId + "");

		// Needs at least one table mapping for this order: get(0) supplies the customer id.
		List<Order_Table_Map> listMap = CookBookService.getInstance()
				.getOrderTableMaps(formProperties);

		formProperties.put("customer_id", listMap.get(0).getCustomer_id());

		for (int j = 0; j < dishlist.size(); j++) {

			// Mode 2: a child dish (parentid not 0) takes its status from its parent's detail when
			// the parent is in the same list, otherwise a dish uses its own detail; item_type 0
			// gives 1, anything else gives 8, the waiting state named in the comments below. A
			// child whose parent is absent from the list keeps its status.
			if (i == 2) {
				dishDetail = CookBookService
						.getInstance().getDishDetailsByID(
								dishlist.get(j).getDish_detailid() + "");

				if (dishlist.get(j).getParentid() != 0) {// 检查是否具有parentId

					for (int k = 0; k < dishlist.size(); k++) {
						if (dishlist.get(j).getParentid() == dishlist.get(k)
								.getId()) {// 如果有parentId，看是否parentId存在
							Dish_Detail parentDishDetail = CookBookService
									.getInstance().getDishDetailsByID(
											dishlist.get(k).getDish_detailid()
													+ "");
							if (parentDishDetail.getItem_type() == 0) {// 不沽清则下单

								dishlist.get(j).setStatus(1);

							} else {// 沽清则等起
								dishlist.get(j).setStatus(8);
							}
							break;
						}
					}
				} else {

					if (dishDetail.getItem_type() == 0) {// 未沽清则直接下单
						dishlist.get(j).setStatus(1);
					} else {// 沽清则等起
						dishlist.get(j).setStatus(8);
					}
				}
			} else {
				// Example: i 1 gives 8 and i 0 gives 1; only this branch sets the order time,
				// formatted HH:mm.
				dishlist.get(j).setStatus(
						(1 == i ? 8 : 1));
				dishlist.get(j).setOrder_time(
						DateUtil.getCurrentTime("HH:mm"));
			}
			// Type 2 dishes are sent with price 0.
			if (dishlist.get(j).getType_id() == 2) {
				dishlist.get(j).setPrice(0.00);
			}
			dishlist.get(j).setStore_id(Integer.valueOf(SystemParam.StoreId));

		}

		String send_data = gson.toJson(dishlist);
		// Offline, the order and table pair is recorded with setOffLineOperation before sending.
		if(SystemParam.offlineflag){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId+"");
			map.put("tableid", SystemParam.currentTableId+"");
			CookBookService.getInstance().setOffLineOperation(map);
		}
		try {
			MessageBean messageBean = new MessageBean(
					106, formProperties, send_data);

			// This activity is passed along with the message, so replies can reach its
			// OrderInterface callbacks.
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {

			e.printStackTrace();
			// Posted behind message 5, so it closes the progress that message shows.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					CommonHelper.closeProgress();
					ToastStyle.ToastStyleShow3("下单失败", Toast.LENGTH_SHORT);
				}
			});
		}

	}

	/**
	 * Dispatches on view identity; the place-order button is matched together with its label, so
	 * the same button either places or settles.
	 */
	public void onClick(final View v) {
		if (v != keepDishBtn && v != keepDishBtn2) {
			if (v == colse) {
				closeActivity();
			} else if (v == orderComment) {
				Intent orderComment = new Intent(OrderActivity.this,
						CommentActivity.class);
				startActivity(orderComment);
			} else if (v == commonUseBtn) {
				Intent orderComment = new Intent(OrderActivity.this,
						CommonUseActivity.class);
				startActivity(orderComment);
			} else if (v == placeOrderButton
					&& placeOrderButton.getText().toString().equals("全部下单")) {

				// Offline placing needs offlinecanplace.
				if (SystemParam.offlineflag && !SystemParam.offlinecanplace) {
					ToastStyle
							.ToastStyleShow3("离线不能下单", Toast.LENGTH_SHORT);

				} else if (dishes4Order != null && !dishes4Order.isEmpty()) {

					// padType 1, 2 or 3 may place: after the weighing check the order type is
					// chosen in OrderTypeActivity, whose result returns to onActivityResult with
					// request code 10. Other pad types cannot place; they get the weighing toast
					// or the no-permission dialog, depending on whether sys data ehd73 has def1
					// null or "1".
					SharedPreferences padTypePre = getSharedPreferences(
							"padType", Context.MODE_PRIVATE);

					int pad_type = padTypePre.getInt("padType", 0);

					if (pad_type == 1 || pad_type == 3 || pad_type == 2) {
						if (ordersAdapter.isState(dishes4Order)) {// 检查是否有未称重称菜

							mHandler.sendEmptyMessage(6);

						} else {
							startActivityForResult(new Intent(
									OrderActivity.this, OrderTypeActivity.class),
									10);
						}
					} else {
						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("sys_id", "ehd73");
						List<Sys_Data> sysDatas = CookBookService.getInstance()
								.getSysDatas(map2);
						String def1 = null;
						if (sysDatas != null && !sysDatas.isEmpty()) {
							Sys_Data data = sysDatas.get(0);
							def1 = data.getDef1();
						}
						if (def1 == null || def1.equals("1")) {

							if (ordersAdapter.isState(dishes4Order)) {// 检查是否有未称重称菜

								mHandler.sendEmptyMessage(6);

							} else {
								showDialog("您没有下单权限,请联系服务员!");
							}
						} else {

							showDialog("您没有下单权限,请联系服务员!");
						}
					}
				} else {
					mHandler.sendEmptyMessage(4);
				}

			} else if (v == placeOrderButton
					&& placeOrderButton.getText().toString().equals("进入结算")) {
				enterIntoSettle();
			} else if (v == settleButton) {
				enterIntoSettle();
			} else if (v == deleteAll) {
				// Queries the order's status 0 dishes afresh and only asks for confirmation when
				// some exist.
				if (dishes4Order != null && !dishes4Order.isEmpty()) {
					// 重置查询条件
					SearchMap.clear();
					// 设置状态,并进行查询
					SearchMap.put("orderid", SystemParam.currentOrderId + "");
					SearchMap.put("status", "0");
					List<Dish> list = CookBookService
							.getInstance().getDishBeans(SearchMap);
					if (list.size() == 0) {
						mHandler.sendEmptyMessage(4);
					} else {
						dialogShow(list);
					}
				} else {
					mHandler.sendEmptyMessage(4);
				}
			} else if (v == recoverBtn) {
				Intent i = new Intent(OrderActivity.this,
						RecoverOrderActivity.class);
				startActivity(i);
			} else if (v == forthwith_button) {
				// 防止频繁点击
				secClickTime = System.currentTimeMillis();
				if ((secClickTime - firClickTime) < time) {
					return;
				}
				firClickTime = secClickTime;

				// 是否点过菜
				if (oreadedDishList == null || oreadedDishList.isEmpty()) {
					return;
				}
				// Dishes with status 8 are collected first; if any exist they are all set to 9 and
				// sent as type 138, otherwise a whole-order rush sends type 134.
				List<Dish> delayBeanList = new ArrayList<Dish>();
				// 检查是否有等起的菜品
				for (int i = 0; i < oreadedDishList.size(); i++) {
					Dish dishBean = oreadedDishList.get(i);
					// 等起的菜品
					if (8 == dishBean.getStatus()) {
						dishBean.setTablename(SystemParam.currentTableName);

						delayBeanList.add(dishBean);
					}
				}
				if (delayBeanList.isEmpty()) {
					// 没有等起的菜品则整单催菜
					if (SystemParam.offlineflag&&!SystemParam.offlineisdodish) {
						showDialog("离线不可以催菜");
						return;
					}
					// The rush picks dishes with hasrushed 0 and a status other than 7, marking
					// them hasrushed 1 locally before sending; a second rush on the same list
					// finds none and returns without sending.
					for (int i = 0; i < oreadedDishList.size(); i++) {
						Dish dishBean = oreadedDishList.get(i);
						// 只催未催过且状态不为7的菜品
						if (dishBean.getHasrushed() == 0
								&& 7 != dishBean.getStatus()) {
							dishBean.setHasrushed(1);
							dishBean.setTablename(SystemParam.currentTableName);

							delayBeanList.add(dishBean);
						}
					}

					if (delayBeanList.isEmpty()) {
						return;
					}
					Map<String, String> formProperties = new HashMap<String, String>();
					formProperties.put("mac", SystemParam.MAC);
					formProperties.put("padid", SystemParam.padid + "");
					formProperties.put("orderid", SystemParam.currentOrderId + "");
					formProperties.put("status", "2");

					Gson gson = new Gson();
					String send_data = gson.toJson(delayBeanList);
					try {
						MessageBean messageBean = new MessageBean(
								134, formProperties, send_data);
						writeMessage(messageBean);
					} catch (Exception e) {

						e.printStackTrace();
					}
					return;
				}
				// Offline, releasing waiting dishes needs offlineisdodish, as the rush above does.
				if (SystemParam.offlineflag&&!SystemParam.offlineisdodish) {
					showDialog("离线不可以即起");
					return;
				}
				for (int i = 0; i < delayBeanList.size(); i++) {
					delayBeanList.get(i).setStatus(9);
				}
				Map<String, String> formProperties = new HashMap<String, String>();
				formProperties.put("mac", SystemParam.MAC);
				formProperties.put("padid", SystemParam.padid + "");
				formProperties.put("orderid", SystemParam.currentOrderId
						+ "");
				formProperties.put("status", "2");
				Gson gson = new Gson();
				String send_data = gson.toJson(delayBeanList);

				try {
					MessageBean messageBean = new MessageBean(
							138, formProperties, send_data);
					writeMessage(messageBean);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (v == ordersRlayout || v == ordersTv) {
				changeFirstCategory(0);
				ordersLv.setVisibility(View.VISIBLE);
				orderedLv.setVisibility(View.INVISIBLE);

				orderTitle.setVisibility(View.VISIBLE);
				orderedTitle.setVisibility(View.INVISIBLE);

				orderBottom.setVisibility(View.VISIBLE);
				orderedBottom.setVisibility(View.INVISIBLE);
			} else if (v == orderedRlayout || v == orderedTv) {
				changeFirstCategory(1);
				ordersLv.setVisibility(View.INVISIBLE);
				orderedLv.setVisibility(View.VISIBLE);

				orderTitle.setVisibility(View.INVISIBLE);
				orderedTitle.setVisibility(View.VISIBLE);

				orderBottom.setVisibility(View.INVISIBLE);
				orderedBottom.setVisibility(View.VISIBLE);
			} else if (v == ordersCallingBtn || v == orderedCallingBtn) {
				if (SystemParam.offlineflag) {
					callDialog();
				} else {
					Intent payIntent = new Intent(this, CallingActivity.class);
					startActivity(payIntent);
				}

			}
		} else {
			// Keep-dish buttons: back to the dish list, finishing this screen.
			Intent intent = new Intent(this, DishListActivity.class);
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * Settling needs placed dishes, a table id other than 0 and a table status other than 1;
	 * handler case 0 sets status 2 after a successful order. pad_type 3 goes to
	 * PreparePayActivity, others to SettleActivity, and this screen finishes.
	 */
	private void enterIntoSettle() {
		if (oreadedDishList == null || oreadedDishList.isEmpty()) {
			mHandler.sendEmptyMessage(3);
		} else if (SystemParam.currentTableId == 0) {
			mHandler.sendEmptyMessage(2);
		} else if (SystemParam.currentTableStatus == 1) {
			mHandler.sendEmptyMessage(3);
		} else {
			if (SystemParam.pad_type == 3) {
				startActivity(new Intent(this, PreparePayActivity.class));
			} else {
				Intent intent1 = new Intent(this, SettleActivity.class);
				startActivity(intent1);
			}
			this.finish();
		}
	}

	public void callDialog() {
		final AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("离线不能呼叫服务员")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}

	private void closeActivity() {
		if (SystemParam.i == 1) {
			finish();
		} else {
			finish();
		}
	}

	private void showDialog(String message) {
		final AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alert.show();
	}

	/**
	 * Result codes -1, -100 and -101 end handling at once. For other codes, 100 and 101 are
	 * handled first, then the request code still decides: 10 places all unplaced dishes, 11 places
	 * one returned dish, and only when neither matches does result code 102 run the permission
	 * check.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (-1 != resultCode && -100 != resultCode && -101 != resultCode) {
			// 100: after the weighing check OrderTypeActivity is started again, with request code
			// 11 and the returned Dish when one came back, else with 10.
			if (100 == resultCode) {
				if(ordersAdapter.isState(dishes4Order)){//检查是否有未称重称菜
					mHandler.sendEmptyMessage(6);
				}else{
					if (data != null) {
						// 套菜
						Dish dishBean = (Dish) data.getExtras().get("Dish");
						Intent intent = new Intent(this, OrderTypeActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putSerializable("Dish", dishBean);
						intent.putExtras(bundle1);
						if (dishBean != null) {
							// 存在
							startActivityForResult(intent, 11);
						} else {
							startActivityForResult(new Intent(this,
									OrderTypeActivity.class), 10);
						}
					} else {
						startActivityForResult(new Intent(this,
								OrderTypeActivity.class), 10);
					}
				}
			}
			if (101 == resultCode) {
				if (SystemParam.pad_type == 3) {
					startActivity(new Intent(this, PreparePayActivity.class));
				} else {
					startActivity(new Intent(this, SettleActivity.class));
				}
			}
			// orderType defaults to 1 when absent, and i stays 0 when there is no data; placeOrder
			// maps 0 to status 1 and 1 to status 8.
			int i = 0;
			if (data != null) {
				i = data.getIntExtra("orderType", 1);
			}

			List<Dish> dishlist;
			if (10 == requestCode) {
				// 如果点过菜，则执行该方法
				SearchMap.clear();
				// 设置状态,并进行查询
				SearchMap.put("orderid", SystemParam.currentOrderId + "");
				SearchMap.put("status", "0");
				SearchMap.put("tableid", SystemParam.currentTableId + "");
				// Unlike the other status 0 queries in this class, this one has no no_type_id
				// entry.
				dishlist = CookBookService
						.getInstance().getDishBeans(SearchMap);
				if (dishlist.size() != 0 && dishlist != null) {
					placeOrder(dishlist, i);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			} else if (11 == requestCode && data != null) {
				Dish bean = (Dish) data.getExtras().getSerializable("Dish");
				if (bean != null) {
					List<Dish> dishList = new ArrayList<Dish>();
					dishList.add(bean);
					// 如果是套菜，就要获取套菜的子菜。
					if (bean.getType_id() == 3) {
						// Type 3 sets carry their children (parentid equal to the set's id), so in
						// mode 2 placeOrder can resolve each child's status from the set's detail.
						Map<String, String> map = new HashMap<String, String>();
						map.put("parentid", bean.getId() + "");
						List<Dish> tmpDishList = CookBookService
								.getInstance().getChildDishList(map);
						dishList.addAll(tmpDishList);
					}
					// 套菜是单个传递的，所以在这里调用
					placeOrder(dishList, i);
				}
			} else if (102 == resultCode) {
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("sys_id", "ehd73");
				List<Sys_Data> sysDatas = CookBookService
						.getInstance().getSysDatas(map2);
				String def1 = null;
				if (sysDatas != null && !sysDatas.isEmpty()) {
					Sys_Data data2 = sysDatas.get(0);
					def1 = data2.getDef1();
				}
				if (def1 == null || def1.equals("1")) {
					if(ordersAdapter.isState(dishes4Order)){//检查是否有未称重称菜
						mHandler.sendEmptyMessage(6);
					}else{
						showDialog("您没有下单权限,请联系服务员!");
					}
				} else {

					showDialog("您没有下单权限,请联系服务员!");
				}
			}
		}
	}

	/***
	 * 删除指定菜品
	 */
	private void deleteDish(List<Dish> list) {
		// 如果不为零，则执行删除操作
		if (SystemParam.currentTableId != 0) {

			// Nothing is sent while currentTableId is 0. Offline, the operation is recorded and
			// mac and padid are left out; the Dish list itself goes into the type 130 message
			// rather than a JSON string.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			map.put("status", "0");
			if(SystemParam.offlineflag){
				CookBookService.getInstance().setOffLineOperation(map);
			}else{
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
			}

			MessageBean messageBean = new MessageBean(
					130, map, list);
			try {
				writeMessage(messageBean);
			} catch (CookBookException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called from the socket side, so view work is posted with runOnUiThread while the type switch
	 * runs on the calling thread. Types 125 and 133 show an update progress and refresh.
	 */
	@Override
	public void refresh(final MessageBean message) {
		if (message != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (125 != message.getType()
							&& 133 != message.getType()) {
						if (null != message.getQuery_map()
								&& null != message.getQuery_map().get("orderid")
								&& 0 != SystemParam.currentOrderId) {

							if ((SystemParam.currentTableId + "")
									.equals(message.getQuery_map().get(
											"tableid"))) {
								if (!(SystemParam.currentOrderId + "")
										.equals(message.getQuery_map().get(
												"orderid"))) {
								}
							}
						}
					} else {
						CommonHelper.showProgress(OrderActivity.this,
								"服务器数据通知更新中...", 100,
								40);
						refresh();
						CommonHelper.closeProgress();
					}
				}
			});
			// The query map is replaced by an empty map when null before the switch.
			int type = message.getType();
			message.setQuery_map(message.getQuery_map() == null ? new HashMap<String, String>()
					: message.getQuery_map());
			switch (type) {
			// Types 2, 125 and 192 call enterDish; 108 also does, then shows the order id.
			case 2:
			case 125:
			case 192:
				enterDish();
				break;
			// These types replace the placed list when the payload is an ArrayList, then reload
			// the screen.
			case 106:
			case 116:
			case 119:
			case 120:
			case 121:
			case 123:
			case 130:
			case 133:
			case 134:
			case 135:
			case 136:
			case 138:
				// 服务器推送的已下单菜品列表
				if (message.getDatas_json() != null
						&& message.getDatas_json() instanceof ArrayList) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (oreadedDishList.size() > 0) {
								oreadedDishList.clear();
							}
							// Cleared and refilled in place so orderedAdapter keeps its list;
							// refresh() then runs getOrderInfo, which reloads this list from
							// CookBookService.
							oreadedDishList.addAll((List<Dish>) message.getDatas_json());

							if (oreadedDishList != null) {
								refresh();
							}
						}
					});
				}

				break;
			case 108:
				enterDish();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						orderId.setText("(" + SystemParam.currentOrderId + ")");
					}
				});

				break;
			case 117:
				refresh();
				break;
			// Type 132 only updates the comment when the pushed Order_Table_Map has a non-empty
			// one.
			case 132:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (message.getDatas_json() != null
								&& message.getDatas_json() instanceof Order_Table_Map) {

							Order_Table_Map order_table_map = (Order_Table_Map) message
									.getDatas_json();

							String comment = order_table_map.getComment();

							if (comment != null && !comment.equals("")) {
								orderComment.setText(comment);
								orderComment.setTextColor(Color.BLACK);
							}
						}

					}
				});

				break;
			default:
				break;

			}
		}
	}

	/**
	 * Posts refreshAll to the UI thread and then closes any progress, including the one handler
	 * code 5 opened while placing.
	 */
	@Override
	public void refresh() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				refreshAll();
				CommonHelper.closeProgress();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Reset helpers used by changeFirstCategory before the selected tab is highlighted.
	 */
	private void setImageBitmap(Button... ibs) {
		for (int i = 0; i < ibs.length; i++) {
			ibs[i].setBackgroundResource(R.drawable.gray);
		}
	}

	private void setTextColor(Button... tvs) {
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setTextColor(Color.BLACK);
		}
	}

	private void setWhenChecked(TextView ib, TextView tv) {
		ib.setBackgroundResource(R.drawable.main_btn_n);
		tv.setTextColor(Color.WHITE);
	}

	/**
	 * Type 0 highlights the unplaced tab, 1 the placed tab; both are first reset to gray with
	 * black text, so any other value leaves neither highlighted.
	 */
	private void changeFirstCategory(int type) {
		setImageBitmap(ordersTv, orderedTv);
		setTextColor(ordersTv, orderedTv);
		switch (type) {
		case 0:
			setWhenChecked(ordersTv, ordersTv);
			break;
		case 1:
			setWhenChecked(orderedTv, orderedTv);
			break;
		}
	}

}
