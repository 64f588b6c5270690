/*
 * Shows the dishes of one set meal in a swipeable gallery and the running total of the current
 * order. The meal comes from the "position" extra, and its dish details come from CookBookService.
 * Selecting a gallery item fills the name, price and count labels. The bottom bar opens the order,
 * payment or call-waiter screens, each gated by the table, order and offline state in SystemParam.
 * The left and right buttons step the gallery by sending it D-pad key presses.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.CookBookDetailInterface;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.CookBookPackageGalleryAdapter;
import com.lornerix.phoneehd.view.CookBookPackageGallery;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐详情界面
 */
public class PackageDetailActivity extends SuperActivity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener, CookBookDetailInterface {

	/**
	 * Adapter built over dishDetailList, so gallery positions and list indexes match.
	 */
	private CookBookPackageGalleryAdapter CookBookPackageGalleryAdapter;
	/** 美食图片 */
	private CookBookPackageGallery cookBookGallery;
	/** 套餐总价 */
	private TextView totalMoneyTextView;
	/** 美食名称 */
	private TextView dishNameTextView;
	/** 美食价格 */
	private TextView priceTextView;
	/** 美食数量 */
	private TextView countTextView;

	/** 底部导航栏 */
	private LinearLayout callWaiterLlayout, orderLlayout, payLlayout;

	/**
	 * Dish details of the chosen meal; onItemSelected indexes it with the gallery position.
	 */
	private List<Dish_Detail> dishDetailList;
	/**
	 * Meal index read from the launching intent; it selects which meal's dishes load.
	 */
	private int position;

	private Button back;

	private Button left;

	private Button right;
	/**
	 * Query map reused by the pay check; it is cleared before each use so keys from an earlier
	 * click do not remain.
	 */
	Map<String, String> SearchMap = new HashMap<String, String>();

	/**
	 * Dishes found by the pay check; an empty or null result blocks payment.
	 */
	private List<Dish> oreadedDishList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cookbook_package_detail);
		initView();
	}

	private void initView() {
		// Falls back to meal 0 when the intent has no "position" extra.
		position = getIntent().getIntExtra("position", 0);
		cookBookGallery = (CookBookPackageGallery) findViewById(R.id.package_detail_picture);
		totalMoneyTextView = (TextView) findViewById(R.id.package_detail_total_tv);
		dishNameTextView = (ForeverTextView) findViewById(R.id.package_detail_dishname_tv);
		priceTextView = (TextView) findViewById(R.id.package_detail_dishprice_tv);
		countTextView = (TextView) findViewById(R.id.package_detail_dish_count_tv);
		left = (Button) findViewById(R.id.left_button);
		left.setOnClickListener(this);
		right = (Button) findViewById(R.id.right_button);
		right.setOnClickListener(this);
		back = (Button) findViewById(R.id.title_back_btn);
		back.setOnClickListener(this);
		// The same list feeds the adapter and onItemSelected, so both must keep using this one
		// instance.
		dishDetailList = CookBookService.getInstance().getPackageDishDetails(
				position);
		CookBookPackageGalleryAdapter = new CookBookPackageGalleryAdapter(this,
				dishDetailList);
		cookBookGallery.setAdapter(CookBookPackageGalleryAdapter);
		cookBookGallery.setOnItemSelectedListener(this);

		// 底部三个LinearLayout
		callWaiterLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_waiter_rlayout);
		orderLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_order_rlayout);
		payLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_pay_rlayout);
		// 底部按钮对应的点击事件
		callWaiterLlayout.setOnClickListener(this);
		orderLlayout.setOnClickListener(this);
		payLlayout.setOnClickListener(this);

		// Runs last because it writes to totalMoneyTextView, which must already be bound.
		total();// 算帐
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Gallery position maps straight to a list index.
		Dish_Detail dishDetail = dishDetailList.get(position);
		dishNameTextView.setText(dishDetail.getDish_name()); // 美食名称
		priceTextView.setText(dishDetail.getCurrentprice() + "/"
				+ dishDetail.getUnitname()); // 美食价格
		// Shows the count stored in the meal detail, not the count ordered.
		countTextView.setText("数量 :" + dishDetail.getDishcount()); // 美食数量

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * 计算当前美食总价
	 */
	public void total() {
		BigDecimal amount = new BigDecimal(0);
		// An order id of 0 means no order is open; the query is skipped and the label shows "0.0
		// 元".
		if (SystemParam.currentOrderId != 0) {
			// Local map that shadows the SearchMap field, so the pay check's query is left
			// untouched.
			Map<String, String> SearchMap = new HashMap<String, String>();
			SearchMap.put("orderid", SystemParam.currentOrderId + "");
			SearchMap.put("outstatus", "3");
			SearchMap.put("tableid", SystemParam.currentTableId + "");
			List<Dish> dishList = CookBookService.getInstance().getDishBeans(
					SearchMap);
			for (int i = 0; i < dishList.size(); i++) {
				Dish dishBean = dishList.get(i);
				BigDecimal tmpamount = new BigDecimal(0);
				// Converting through Double.toString keeps the decimal as printed: 0.1 becomes
				// exactly 0.1 rather than its long binary expansion.
				BigDecimal d1 = new BigDecimal(Double.toString(dishBean
						.getDiscountprice()));
				// Weighed dishes multiply price by weight and count. For example, 12.5 × 0.8 × 2 =
				// 20.0. Other dishes use price × count, such as 30 × 3 = 90, which gives a total
				// of 110.0.
				if (dishBean.getSpecial_sign() == 1) { // 称重 weight
														// getDiscountprice():取得折后单价
					BigDecimal d2 = new BigDecimal(Double.toString(dishBean
							.getWeight()));
					BigDecimal d3 = new BigDecimal((dishBean.getCurrentcount()));
					tmpamount = d1.multiply(d2).multiply(d3);
				} else {
					BigDecimal d2 = new BigDecimal((dishBean.getCurrentcount())); // getCurrentcount():菜的数量
					tmpamount = d1.multiply(d2);
				}
				amount = amount.add(tmpamount);

			}
		}
		// doubleValue drops the BigDecimal scale, so the label reads "110.0 元" rather than "110.00
		// 元".
		totalMoneyTextView.setText(amount.doubleValue() + " 元");
	}

	/**
	 * The what codes that packageHandler switches on.
	 */
	private final int OPEN_FIRST = 0;
	private final int PLACE_FIRST = 3;
	/** 消息处理 */
	private Handler packageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_FIRST:
				ToastStyle.ToastStyleShow3("请先联系服务员开台,再点菜", Toast.LENGTH_SHORT);
				break;
			case PLACE_FIRST:
				ToastStyle.ToastStyleShow3("请您先下单", Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// 转向购物车
		if (v == orderLlayout) {
			// A table id of 0 means no table has been opened, so ordering is refused.
			if (SystemParam.currentTableId == 0) {
				packageHandler.sendEmptyMessage(OPEN_FIRST);

			} else {
				Intent orderIntent = new Intent(this, OrderActivity.class);
				startActivity(orderIntent);
			}
		} else if (v == payLlayout) {
			// Payment is refused in offline mode before any query runs.
			if (SystemParam.offlineflag) {
				ToastStyle.ToastStyleShow3("离线不能结算", Toast.LENGTH_SHORT);
			} else {
				if (SystemParam.currentTableId == 0) {
					packageHandler.sendEmptyMessage(OPEN_FIRST);
					return;
				}
				SearchMap.clear();
				SearchMap.put("orderid", SystemParam.currentOrderId + "");
				// Payment needs at least one dish in these statuses on the current order and
				// table.
				SearchMap.put("statuses", "(1,2,6,7,8,9)");
				SearchMap.put("tableid", SystemParam.currentTableId + "");
				SearchMap.put("no_type_id","no_type_id");
				oreadedDishList = CookBookService.getInstance().getDishBeans(
						SearchMap);
				if (oreadedDishList == null || oreadedDishList.isEmpty()) {
					packageHandler.sendEmptyMessage(PLACE_FIRST);

					return;
				}
				// pad_type 3 opens PreparePayActivity; every other value opens SettleActivity.
				if (SystemParam.pad_type == 3) {
					Intent intent = new Intent(this, PreparePayActivity.class);
					startActivity(intent);
				} else {
					Intent eble_payIntent = new Intent(this,
							SettleActivity.class);
					startActivity(eble_payIntent);
				}
			}
		} else if (v == callWaiterLlayout) {
			// 呼叫服务员
			Intent payIntent = new Intent(this, CallingActivity.class);
			startActivity(payIntent);
		}

		// This switch runs for every click after the chain above, matching only the title and
		// arrow buttons.
		switch (v.getId()) {
		case R.id.left_button:
			// A null KeyEvent is passed; only the key code is meant to step the gallery.
			cookBookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			break;
		case R.id.right_button:
			cookBookGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		case R.id.title_back_btn:
			// No break follows, so control falls into the empty default case.
			finish();
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false even after finishing on the back key.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
	}

	@Override
	public void refresh() {

	}
}
