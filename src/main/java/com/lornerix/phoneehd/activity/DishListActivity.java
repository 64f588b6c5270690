/*
 * Shows the dish menu for the current table: first- and second-level category buttons built from
 * CookBookService, a dish list in a DishAdapter for the chosen category or search keyword, badges
 * counting pending and placed dishes, and a running order total in the title. The current
 * selection lives in the static SystemParam fields keyword, parentId and dishId. onResume, the
 * settings popup's confirm and socket refreshes all re-query from those fields, and results go
 * through dishHandler, which recomputes counts and total before refreshing the adapter. A Timer
 * started in onResume and cancelled in onStop posts a message every second so the handler can
 * update the Wi-Fi icon.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.AutoCompleteArrayAdapter;
import com.lornerix.phoneehd.adapter.DishAdapter;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.DiagnoseLog;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.HttpUtil;
import com.lornerix.util.QRCodeUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.lornerix.util.TypedValueUtil;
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
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class DishListActivity extends SuperActivity {
	/**
	 * Each field holds only the most recently created button; onClick tells category buttons apart
	 * by their id ranges, not by these fields.
	 */
	private Button button, button1, backBtn,searchBtn;// 一级类别，二级列别
	private ForeverTextView titleTv, dishOrderNum, dishOrderedNum;
	private LinearLayout settingLlayout, callWaiterLlayout, orderLlayout,
			payLlayout, // 底部
			categoryLlayout, categoryLlayout2,dishQrcodeLl;
	private AutoCompleteTextView searchEt;
	private ListView dishLv;
	/**
	 * Id of the selected first-level category, as a string. initView sets it to the first category
	 * and onClick to the clicked one, and initView1 loads the second-level row for it.
	 */
	private String CategoryId;
	/**
	 * Placed dishes (statuses 1, 2, 6, 7, 8, 9), reloaded by getAllDishNum and by the pay button
	 * before it allows settlement.
	 */
	private List<Dish> oreadedDishList = new ArrayList<Dish>();
	
	/**
	 * Reused query map. Callers clear it before each query, because the pending query uses the key
	 * "status" and the placed query uses "statuses", and a leftover key would narrow the next
	 * query.
	 */
	Map<String, String> SearchMap = new HashMap<String, String>();
	private DishAdapter dishAdapter;
	private ImageView QRCodeImage,wifiIv;
	/**
	 * These constants, together with the literal 1 used for an empty result, are the distinct what
	 * codes dishHandler switches on, so they must stay different from one another.
	 */
	private final int REFRESH_DATA = 2;
	private final int UPDATE_WIFI = 20;
	/**
	 * List currently shown by the adapter. Queries replace it with new list objects, and
	 * SystemParam.dishDetailList is pointed at the same object after each load.
	 */
	private List<Dish_Detail> dishDetailList = new ArrayList<>();
	private List<Dish_Category> dishCategList = new ArrayList<>();
	/**
	 * Raw first-level list from the service; dishCategList keeps only entries whose status is not
	 * -1. Button i in the first row corresponds to dishCategList entry i.
	 */
	private List<Dish_Category> dishCategList_tem = new ArrayList<>();
	private SharedPreferences userPreferences;
	private final int OPEN_FIRST = 0;// 请先联系服务员开台，再点菜
	private final int PLACE_FIRST = 3;// 请先先下单

	/**
	 * Set only by the mode radio group in the settings popup (1 client, 2 server, 3 cashier), and
	 * read on confirm to choose which login branch runs.
	 */
	private int MODEL_FLAG = 1;// 模式设置标签 1为客户端，2为服务端
	/**
	 * Pending dishes (status 0) whose counts are summed into the to-order badge.
	 */
	private List<Dish> dishes4Order = new ArrayList<Dish>();

	/**
	 * Read from the launching intent; when true, back finishes this screen at once without a
	 * confirmation dialog.
	 */
	private boolean isDishBtnInto = false;
	private Timer timerWifi;// 定时刷新{wifi信号图标}
	private TimerTask taskWifi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dish);
		// init must run first, because it finds the views and creates the adapter that initView,
		// listener and the handler use.
		init();
		initView();
		listener();

	}

	private void init() {
		
		titleTv = (ForeverTextView) findViewById(R.id.dish_tv_name_tv);
		backBtn = (Button) findViewById(R.id.dish_back_btn);
		Intent intent = getIntent();
		// SeeOnly only changes the back button's label; otherwise the label shows the current
		// table name.
		boolean seeOnly = intent.getBooleanExtra("SeeOnly", false);
		isDishBtnInto = intent.getBooleanExtra("isDishBtnInto", false);
		if (seeOnly) {
			backBtn.setText("返回");
		} else {
			backBtn.setText(SystemParam.currentTableName);
		}
		backBtn.setOnClickListener(this);
		
		wifiIv = (ImageView) findViewById(R.id.title_wifi_level_iv_dish);
		QRCodeImage = (ImageView) findViewById(R.id.dish_qrcode_iv);
		
		settingLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_setting_rlayout);
		callWaiterLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_waiter_rlayout);
		orderLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_order_rlayout_total);
		payLlayout = (LinearLayout) findViewById(R.id.dish_bottom_item_pay_rlayout);
		categoryLlayout = (LinearLayout) findViewById(R.id.dish_category1_llayout);
		categoryLlayout2 = (LinearLayout) findViewById(R.id.dish_category2_llayout);
		searchEt = (AutoCompleteTextView) findViewById(R.id.dish_search_et);
		searchBtn = (Button) findViewById(R.id.dish_search_btn);
		dishLv = (ListView) findViewById(R.id.dish_lv);
		dishOrderNum = (ForeverTextView) findViewById(R.id.dish_order_img);
		dishOrderedNum = (ForeverTextView) findViewById(R.id.dish_ordered_img);

		dishQrcodeLl = (LinearLayout) findViewById(R.id.dish_qrcode_ll);
		// Needs titleTv and dishLv, so it runs after those views are looked up.
		toValue();
		// Suggestions are loaded once when the screen is created, so they do not change while it
		// stays open.
		List<String> AllDishDetails = CookBookService.getInstance().getAllDishDetails();
		AutoCompleteArrayAdapter<String> adapter = new AutoCompleteArrayAdapter<String>(DishListActivity.this,android.R.layout.simple_dropdown_item_1line, AllDishDetails);
		searchEt.setAdapter(adapter);
		searchEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 按所选菜品名称查询
				TextView tv = (TextView) view;
				String tvStr = tv.getText().toString();
				// Picking a suggestion makes the keyword the active filter and clears both
				// category ids, so later reloads in onResume and the settings confirm query by
				// this keyword.
				SystemParam.keyword = tvStr;
				SystemParam.dishId = null;
				SystemParam.parentId = null;
				// 更新列表
				getListValuesBykeywords(tvStr);
				searchEt.setText("");
			}
		});
		// 二维码
		int size = TypedValueUtil.DpToPx(this, 40);
		QRCodeUtil.createQRImage(QRCodeImage,
				"http://www.baidu.com", size, size);

		QRCodeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A table id of 0 is treated as no open table, the same test that elsewhere
				// produces the open-table-first prompt.
				if (SystemParam.currentTableId == 0) {
					ToastStyle.ToastStyleShow3("暂时无法扫描", Toast.LENGTH_SHORT);
				} else {
					QRCodeDialog();
				}
			}
		});

		// The surrounding layout behaves exactly like the image, so tapping either one opens the
		// same dialog.
		dishQrcodeLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemParam.currentTableId == 0) {
					ToastStyle.ToastStyleShow3("暂时无法扫描", Toast.LENGTH_SHORT);
				} else {
					QRCodeDialog();
				}
			}
		});
	}

	private void initView() {
		// Clears the first-level row before the buttons are added.
		categoryLlayout.removeAllViews();
		int width = diptopx(this, 70);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.rightMargin = 5;
		// dishCategList is only appended to, so it starts empty only because initView runs once,
		// from onCreate.
		dishCategList_tem = CookBookService.getInstance()
				.getFirstDishCategoryList();
		for (int i = 0; i < dishCategList_tem.size(); i++) {
			// Categories with status -1 get no button.
			if (dishCategList_tem.get(i).getStatus() != -1) {
				dishCategList.add(dishCategList_tem.get(i));
			}
		}
		for (int i = 0; i < dishCategList.size(); i++) {
			button = new Button(this);
			button.setLayoutParams(layoutParams);
			button.setPadding(0, 0, 0, 0);
			// Ids 0 to 99 mark first-level buttons for onClick's range check; with 100 or more
			// categories, ids would run into the second-level range.
			button.setId(0 + i);
			// Tag carries the category id; onClick reads it with String.valueOf.
			button.setTag(Long.valueOf(dishCategList.get(i).getCategoryid()));
			String textStr = dishCategList.get(i).getCategoryname();
			// Two-character names get four spaces between the characters, so "AB" becomes "A    B"
			// and spreads across the 70 dp button.
			if (textStr.length() == 2) {
				String str1 = textStr.substring(0, 1);
				String str2 = textStr.substring(1);
				textStr = str1 + "    " + str2;

			}
			button.setText(textStr);
			// The first button starts selected. Its id becomes both CategoryId and
			// SystemParam.dishId, so initView1 and the first onResume load that category.
			if (i == 0) {
				SystemParam.dishId = CategoryId = dishCategList.get(i)
						.getCategoryid() + "";
				button.setBackgroundResource(R.drawable.main_btn_n_1);
				button.setTextColor(Color.WHITE);
			} else {
				button.setBackgroundResource(R.drawable.main_btn_1);
				button.setTextColor(Color.BLACK);
			}
			button.setTextSize(16);
			button.setOnClickListener(this);
			categoryLlayout.addView(button);
		}
		// Called after CategoryId has been set by the first button, which the second-level query
		// depends on.
		initView1();
	}

	//设置wifi信号图标
	private void setWifiImage(int level, Object flag) {
		if (flag == null) {
			wifiIv.setVisibility(View.INVISIBLE);
		} else {
			wifiIv.setVisibility(View.VISIBLE);
		}
		if (30 < level && level <= 50) {
			wifiIv.setImageResource(R.drawable.level4);
		} else if (50 < level && level <= 70) {
			wifiIv.setImageResource(R.drawable.level3);
		} else if (70 < level && level <= 80) {
			wifiIv.setImageResource(R.drawable.level2);
		} else if (level > 80) {
			wifiIv.setImageResource(R.drawable.level1);
		} else {
			// Covers 30 and below, including 0, with the same icon as 31–50.
			if (level <= 30) {
				wifiIv.setImageResource(R.drawable.level4);
			}
		}
	}
	
	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values to
	 * the nearest pixel. For example, density 2.625 × 70 dp = 183.75, plus 0.5 is 184.25, giving
	 * 184.
	 */
	private int diptopx(Context context, float dipValue) {
		return (int) (0.5F + context.getResources().getDisplayMetrics().density
						* dipValue);
	}

	/**
	 * Second-level categories of CategoryId, also published to SystemParam.dishSecondCategoryList.
	 */
	private List<Dish_Category> dishSecondCategoryList;

	private void initView1() {
		// Removes the previous category's buttons, so the row always matches the current
		// CategoryId.
		categoryLlayout2.removeAllViews();
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		dishSecondCategoryList = CookBookService.getInstance()
				.getSecondDishCategoryList(CategoryId);
		SystemParam.dishSecondCategoryList = dishSecondCategoryList;
		// With no second-level categories the row is hidden entirely.
		if (dishSecondCategoryList.size() < 1) {
			categoryLlayout2.setVisibility(View.GONE);
		} else {
			categoryLlayout2.setVisibility(View.VISIBLE);
			for (int i = 0; i < dishSecondCategoryList.size(); i++) {
				button1 = new Button(this);
				button1.setLayoutParams(layoutParams);
				button1.setPadding(0, 0, 0, 0);
				// Ids 100 to 199 mark second-level buttons for onClick's second range check.
				button1.setId(100 + i);
				button1.setTag(Long.valueOf(dishSecondCategoryList.get(i)
						.getCategoryid()));
				button1.setText(dishSecondCategoryList.get(i).getCategoryname());
				button1.setBackgroundResource(R.drawable.dish_category3_selector);
				button1.setTextSize(16);
				Resources rs = getResources();
				button1.setTextColor(rs.getColor(R.color.brown));

				button1.setOnClickListener(this);
				categoryLlayout2.addView(button1);
			}
		}

	}

	private void toValue() {

		// The placeholder text is replaced at once by total().
		titleTv.setText(getString(R.string.test_money));
		total();
		// The adapter starts with the initial empty list. Because dishDetailList is later
		// reassigned, new data reaches the adapter only through refreshList.
		dishAdapter = new DishAdapter(dishDetailList, this, dishLv);
		dishLv.setAdapter(dishAdapter);
	}

	/**
	 * Tags of the last clicked first- and second-level buttons.
	 */
	private String dishID_First, dishID_Second;

	private void QRCodeDialog() {
		
		CommonHelper.showProgress(DishListActivity.this, "获取数据", 0, 0);
		// requestHttpPost returns the content directly, so the click handler waits for it while
		// the progress dialog is up.
		SystemParam.httpPostQrcodeContent = HttpUtil.requestHttpPost(
				SystemParam.StoreId, SystemParam.currentTableId + "",
				SystemParam.currentOrderId + "", "0");
		// A null or empty reply closes the progress dialog and shows a toast instead of a QR code.
		if (SystemParam.httpPostQrcodeContent == null
				|| SystemParam.httpPostQrcodeContent.equals("")) {
			CommonHelper.closeProgress();
			ToastStyle.ToastStyleShow3("暂时无法扫描", Toast.LENGTH_SHORT);
			return;
		} else {
			CommonHelper.closeProgress();
			AlertDialog alert = new AlertDialog.Builder(DishListActivity.this)
					.create();
			// The dialog is shown first so that its window exists before its content is replaced
			// with the QR layout.
			alert.show();
			Window window = alert.getWindow();
			window.setContentView(R.layout.qr_code_dialog);
			ImageView imageView = (ImageView) window
					.findViewById(R.id.qr_code_dialog_image);
			// 300 dp converted to pixels sets the size of the large code.
			int size = TypedValueUtil.DpToPx(this, 300);
			QRCodeUtil.createQRImage(imageView,
					SystemParam.httpPostQrcodeContent, size, size);

		}

	}

	private void listener() {
		// These five views share this activity's onClick; the category buttons are registered
		// where they are created.
		settingLlayout.setOnClickListener(this);
		callWaiterLlayout.setOnClickListener(this);
		orderLlayout.setOnClickListener(this);
		payLlayout.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	/**
	 * 合计获取
	 */
	public void total() {
		// Sums price × quantity for the open order using BigDecimal built from Double.toString,
		// which keeps decimal prices exact. For example, a discount price of 12.5, weight 0.8 and
		// count 2 adds 20.0. With no order (id 0) the title shows 0.0.
		BigDecimal amount = new BigDecimal(0);
		if (0 != SystemParam.currentOrderId) {
			Map<String, String> SearchMap = new HashMap<String, String>();
			SearchMap.put("orderid", SystemParam.currentOrderId + "");
			// The query filters on order id, table id and the outstatus value 3.
			SearchMap.put("outstatus", 3 + "");
			SearchMap.put("tableid", SystemParam.currentTableId + "");
			List<Dish> dishList = CookBookService.getInstance().getDishBeans(
					SearchMap);
			for (int i = 0; i < dishList.size(); i++) {
				Dish dishBean = dishList.get(i);
				BigDecimal tmpamount = new BigDecimal(0);
				BigDecimal d1 = new BigDecimal(
						Double.toString(dishBean.getDiscountprice()));
				// Dishes with special_sign 1 are priced by weight, so their weight is multiplied
				// in as well.
				if (dishBean.getSpecial_sign() == 1) {
					// 称重菜
					BigDecimal d2 = new BigDecimal(
							Double.toString(dishBean.getWeight()));
					BigDecimal d3 = new BigDecimal(
							dishBean.getCurrentcount());
					tmpamount = d1.multiply(d2).multiply(d3);
				} else {
					BigDecimal d2 = new BigDecimal(dishBean.getCurrentcount());
					tmpamount = d1.multiply(d2);
				}
				amount = amount.add(tmpamount);
			}
		}
		// The double value is shown followed by the currency label, e.g. "20.0 元".
		titleTv.setText(amount.doubleValue() + " " + "元");
	}

	@Override
	public void onResume() {
		super.onResume();

		// 进入下单界面
		new Thread() {
			public void run() {

				try {
					Thread.sleep(500);
					{
						if (!SystemParam.offlineflag
								&& SystemParam.COMPART_PARLOOUR_TYPE == 2) {
							enterDish();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
		// 获取wifi信号,每秒刷新
		if (timerWifi != null) {
			timerWifi.cancel();
		}
		timerWifi = new Timer();
		taskWifi = new TimerTask() {
			@Override
			public void run() {
				// The timer thread only posts a message; dishHandler then touches the views on the
				// thread it was created on.
				dishHandler.sendEmptyMessage(UPDATE_WIFI);
			}
		};
		timerWifi.schedule(taskWifi, 0, 1000);
		if (dishDetailList.size() > 0) {
			dishDetailList.clear();
		}
		// Reload precedence here is parentId, then keyword, then dishId. If all three are null,
		// the list stays empty after the clear above.
		if (SystemParam.parentId != null) {
			dishDetailList = CookBookService.getInstance()
					.getDishDetailsByorderCategoryId(
							SystemParam.currentOrderId + "", SystemParam.parentId,
							SystemParam.currentTableId);

		} else {
			if (SystemParam.keyword != null) {
				dishDetailList = CookBookService.getInstance()
						.getDishDetailsByordersEasycode(
								SystemParam.currentOrderId + "",
								SystemParam.keyword,
								SystemParam.currentTableId + "");
			} else {
				if (SystemParam.dishId != null) {
					dishDetailList = CookBookService.getInstance()
							.getDishDetailsByorderCategoryId(
									SystemParam.currentOrderId + "",
									SystemParam.dishId, SystemParam.currentTableId);
				}
			}
		}
		// Empties the previous shared list before SystemParam is pointed at this activity's list,
		// so both then refer to the same object.
		if (SystemParam.dishDetailList.size() > 0) {
			SystemParam.dishDetailList.clear();
		}
		SystemParam.dishDetailList = dishDetailList;
		// An empty result takes the what code 1 path (a no-dish toast or the add-dish offer);
		// otherwise REFRESH_DATA recomputes totals.
		if (dishDetailList == null || dishDetailList.size() == 0) {
			dishHandler.sendEmptyMessage(1);
		} else {
			dishHandler.sendEmptyMessage(REFRESH_DATA);
		}
		// The badges are updated here and again when REFRESH_DATA is handled.
		getAllDishNum();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the Wi-Fi polling while the screen is not visible; onResume starts a new timer.
		if (timerWifi != null) {
			timerWifi.cancel();
			taskWifi.cancel();
		}
	}

	/**
	 * Fills both badges from two queries on the current order and table. Each sum is kept in a
	 * double and cast to int for display, which drops any fractional part.
	 */
	private void getAllDishNum() {
		// 获取待下单菜品数量和已下单菜品数量
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		SearchMap.put("status", 0 + "");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		// The same no_type_id entry is sent with both queries, exactly as given.
		SearchMap.put("no_type_id", "no_type_id");
		if (dishes4Order.size() > 0) {
			dishes4Order.clear();
		}
		dishes4Order = CookBookService.getInstance().getDishBeans(SearchMap);
		double orderNum = 0.0;
		for (int i = 0; i < dishes4Order.size(); i++) {
			Dish dishBean = dishes4Order.get(i);

			orderNum += dishBean.getCurrentcount();

		}
		dishOrderNum.setText((int) orderNum + "");

		// 已下菜品==1,2,6,7,8,9
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		// Placed dishes are selected with a parenthesised list of status codes instead of a single
		// status.
		SearchMap.put("statuses", "(1,2,6,7,8,9)");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");
		if (oreadedDishList.size() > 0) {
			oreadedDishList.clear();
		}
		oreadedDishList = CookBookService.getInstance().getDishBeans(SearchMap);
		double orderedNum = 0.0;
		for (int i = 0; i < oreadedDishList.size(); i++) {
			Dish dishBean = oreadedDishList.get(i);

			orderedNum += dishBean.getCurrentcount();
		}
		dishOrderedNum.setText((int) orderedNum + "");

	}

	@Override
	public void onClick(View v) {
		// Fixed views are matched by identity first; the dynamically created category buttons fall
		// through to the id-range checks at the end.
		if (v == settingLlayout) {
			SettingPopWindow(v);
		} else if (v == orderLlayout) {
			// 跳转到已点界面进行下单
			if (SystemParam.currentTableId == 0) {
				// 提示先进行开台操作
				dishHandler.sendEmptyMessage(OPEN_FIRST);
			} else {
				Intent orderIntent = new Intent(this, OrderActivity.class);
				startActivity(orderIntent);
			}
		} else if (v == payLlayout) {
			// 跳转到去结算界面进行结算
			
			if (SystemParam.offlineflag) {
				ToastStyle.ToastStyleShow3("离线不能结算", Toast.LENGTH_SHORT);
			} else {
				if (SystemParam.currentTableId == 0) {
					// 提示先进行开台操作
					dishHandler.sendEmptyMessage(OPEN_FIRST);
				} else {
					// 是否下单，判断
					SearchMap.clear();
					SearchMap.put("orderid", SystemParam.currentOrderId + "");
					SearchMap.put("statuses", "(1,2,6,7,8,9)");
					SearchMap.put("tableid", SystemParam.currentTableId + "");
					SearchMap.put("no_type_id", "no_type_id");
					oreadedDishList = CookBookService.getInstance()
							.getDishBeans(SearchMap);
					if (oreadedDishList == null || oreadedDishList.isEmpty()) {
						// 请先下单
						dishHandler.sendEmptyMessage(PLACE_FIRST);
					} else {
						// pad_type 3 is what a cashier login in the settings popup sets; that mode
						// goes to PreparePayActivity, and every other mode to SettleActivity.
						if (SystemParam.pad_type == 3) {
							Intent payIntent = new Intent(this, PreparePayActivity.class);
							startActivity(payIntent);
						} else {
							Intent payIntent = new Intent(this, SettleActivity.class);
							startActivity(payIntent);
						}

					}
				}
			}

		} else if (v==searchBtn) {
			String content=searchEt.getText().toString();
			if (TextUtils.isEmpty(content)){
				ToastStyle.ToastStyleShow3("输入不能为空！", Toast.LENGTH_SHORT);
			}else {
				// Read by handler case 1 to offer adding a new dish when the search finds nothing
				// at an open table; it is reset only when that offer is shown.
				SystemParam.isClickSearchDish=true;
				// 根据输入内容模糊查询
				SystemParam.keyword=content;
				SystemParam.dishId = null;
			    SystemParam.parentId = null;
						// Unlike a suggestion pick, the search button never quick-adds a dish.
						getSearchValuesBykeywords(content);
						searchEt.setText("");
			}
		} else if (v == callWaiterLlayout) {
			// 打开 呼叫服务员界面
			if (SystemParam.offlineflag) {
				callDialog("离线不能呼叫服务员");
			} else if (SystemParam.currentTableId == 0) {
				callDialog("不能呼叫服务员");
			} else {
				Intent payIntent = new Intent(this, CallingActivity.class);
				startActivity(payIntent);
			}
		} else if (v == backBtn) {
			// Clears keyword and parentId but keeps dishId, so reopening the screen falls back to
			// the last second-level or initial category.
			CommonHelper.closeProgress();
			SystemParam.keyword = null;
			SystemParam.parentId = null;
			// 退出
			if (isDishBtnInto) {
				this.finish();
			} else {
				// With an open table, the stored padType chooses the exit path: 1, 2 or 3 confirm
				// going to DistrictActivity, while anything else, including the default 0,
				// confirms going to IndexActivity. With no open table, the IndexActivity dialog is
				// always used.
				if (SystemParam.currentTableId != 0) {
					SharedPreferences userPreferences2 = getSharedPreferences(
							"padType", Context.MODE_PRIVATE);
					int padType = userPreferences2.getInt("padType", 0);
					if (padType != 1 && padType != 3 && padType != 2) {// 客户端退出
						dialogShow();
					} else {// 服务端退出
						dialogShow1();
					}
				} else
					dialogShow();
				
			}
		} else if (v.getId() >= 0 && v.getId() < 100) {
			// 一级类别的按钮切换监听
				dishID_First = String.valueOf(v.getTag());
				// The clicked category becomes parentId and CategoryId, and keyword and dishId are
				// cleared, so reloads follow the first-level filter.
				SystemParam.keyword = null;
				SystemParam.dishId = null;
				SystemParam.parentId = CategoryId = dishID_First;
				SystemParam.dishIdChecked = v.getId();
				// Rebuilds the second-level row for the new CategoryId before loading its dishes.
				initView1();
				getListValues(SystemParam.parentId);
				// Every first-level button is reset to unselected, then the clicked one is
				// highlighted. The loop bound works because there is exactly one button per
				// dishCategList entry.
				if (categoryLlayout.getChildCount() > 0) {
					for (int i = 0; i < dishCategList.size(); i++) {
						Button view = (Button) categoryLlayout.getChildAt(i);
						view.setBackgroundResource(R.drawable.main_btn_1);
						view.setTextColor(Color.BLACK);
					}
				}
				v.setBackgroundResource(R.drawable.main_btn_n_1);
				((Button) v).setTextColor(Color.WHITE);
		} else if ((v.getId() >= 100) && v.getId() < 200) {
			// 二级类别按钮，按钮切换监听，点击后更新里面的数据
			dishID_Second = String.valueOf(v.getTag());
			// A second-level pick sets dishId and clears parentId; the first-level highlight stays
			// as it was.
			SystemParam.keyword = null;
			SystemParam.parentId = null;
			SystemParam.dishId = dishID_Second;
			getListValues(SystemParam.dishId);
		}
	}

	/**
	 * 返回提示框
	 */
	private void dialogShow() {
		// 返回
		AlertDialog alert = new AlertDialog.Builder(DishListActivity.this)
				// 标题
				.setTitle("提示")
				// 内容
				.setMessage("退出后,您将不能直接进入点菜!")
				// 设置确定按钮
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击"确认"后的操作
						startActivity(new Intent(DishListActivity.this, IndexActivity.class));
						DishListActivity.this.finish();
					}
				})
				// 设置取消按钮
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击"取消"后的操作
						dialog.cancel();
					}
				}).create();// 创建
		alert.show();// 显示
	}

	private void dialogShow1() {
		// 返回
		AlertDialog alert = new AlertDialog.Builder(DishListActivity.this)
				// 标题
				.setTitle("提示")
				// 内容
				.setMessage("退出点菜。是否进入桌台管理界面？")
				// 设置确定按钮
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击"确认"后的操作
						startActivity(new Intent(DishListActivity.this, DistrictActivity.class));
						DishListActivity.this.finish();
					}
				})
				// 设置取消按钮
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击"取消"后的操作
						dialog.cancel();
					}
				}).create();// 创建
		alert.show();// 显示
	}

	/**
	 * 设置弹出框
	 * 
	 */
	@SuppressLint("InflateParams")
	private void SettingPopWindow(View v) {
		final LayoutInflater settingFlater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, because a PopupWindow supplies its own container; this is why
		// the lint warning is suppressed.
		View view = settingFlater.inflate(R.layout.dish_setting, null);
		Button dishSettingClose = (Button) view
				.findViewById(R.id.dish_setting_close_bt);
		Button dishSettingCancel = (Button) view
				.findViewById(R.id.dish_setting_cancel_bt);
		Button dishSettingSure = (Button) view
				.findViewById(R.id.dish_setting_sure_bt);

		final RadioButton addRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_add_radio);
		final RadioButton noAddRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_noadd_radio);
		final RadioGroup radioGroupAdd = (RadioGroup) view
				.findViewById(R.id.dish_setting_radiogroup_add);

		final RadioButton pictureRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_picture_radio);
		final RadioButton noPictureRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_nopicture_radio);
		final RadioGroup radioGroupAppear = (RadioGroup) view
				.findViewById(R.id.dish_setting_radiogroup_appear);

		final RadioButton clientRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_radio_client);
		final RadioButton serverRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_radio_server);
		final RadioButton cashierRadio = (RadioButton) view
				.findViewById(R.id.dish_setting_radio_cashier);
		final RadioGroup radioGroupModel = (RadioGroup) view
				.findViewById(R.id.dish_setting_radiogroup_model);

		// 用户名和密码控件
		final LinearLayout llUser = (LinearLayout) view
				.findViewById(R.id.dish_setting_ll_user);
		final LinearLayout llPassword = (LinearLayout) view
				.findViewById(R.id.dish_setting_ll_password);
		final EditText etUser = (EditText) view
				.findViewById(R.id.dish_setting_et_user);
		final EditText etpassword = (EditText) view
				.findViewById(R.id.dish_setting_et_password);

		final PopupWindow popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input, which the user and password EditTexts need.
		popupWindow.setFocusable(true);

		// Placed 20 px from the top-left of the window that holds the anchor view.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 20, 20);
		// 设置复选框的默认模式
		userPreferences = getSharedPreferences("padType",
				Context.MODE_PRIVATE);
		// Preselects the mode from the stored padType: 1 server, 3 cashier, 2 none, otherwise
		// client. The mode listener is attached later, so these setChecked calls do not change
		// MODEL_FLAG, which keeps its previous value until the user picks a mode.
		int padType = userPreferences.getInt("padType", 0);
		if (1 == padType) {
			serverRadio.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else if (3 == padType) {
			cashierRadio.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else if (2 == padType) {
			serverRadio.setChecked(false);
			clientRadio.setChecked(false);
			cashierRadio.setChecked(false);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else {
			clientRadio.setChecked(true);
		}

		android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dish_setting_close_bt: {
					// 退出
					popupWindow.dismiss();
					break;
				}
				case R.id.dish_setting_cancel_bt: {
					// 退出
					popupWindow.dismiss();
					break;
				}
				// Confirm applies the popup's choices, may change mode or log in, then reloads the
				// list and dismisses the popup.
				case R.id.dish_setting_sure_bt: {
					// 是否快捷加菜
					if (addRadio.isChecked()) {
						SystemParam.isQuickAddDish = true;
					} else {
						SystemParam.isQuickAddDish = false;
					}
					// 菜品的图片或名称选择
					if (pictureRadio.isChecked()) {
						// SystemParam.i is 2 when the picture radio is checked, otherwise 1, and
						// is passed to refreshList below.
						SystemParam.i = 2;
					} else {
						SystemParam.i = 1;
					}
					// 模式选择
					if (clientRadio.isChecked()) {
						getTrueMacAdress();
						SystemParam.pad_type = 0;
						SharedPreferences.Editor editor = userPreferences
								.edit();
						editor.putInt("padType", SystemParam.pad_type);
						editor.commit();
						// 当客户端与服务端模式切换时，取消记住密码。
						MainApp.isRememberPassword = false;
					}
					String uName = etUser.getText().toString();
					String uPwd = etpassword.getText().toString();

					// Read after the client write above, so choosing client makes padType 0 here.
					int padType = userPreferences.getInt("padType", 0);

					if (MODEL_FLAG == 1) {
					} else if (MODEL_FLAG == 2) {// 服务端登陆
						// Server login is skipped when the device is already in mode 1. An empty
						// name or password breaks out of the switch, which skips the list reload
						// and leaves the popup open.
						if (padType == 0 || padType == 3 || padType == 2) {
							if (TextUtils.isEmpty(uName)
									|| TextUtils.isEmpty(uPwd)) {
								break;
							}
							Map<String, String> map = new HashMap<String, String>();
							map.put("account", uName);
							map.put("password", uPwd);
							// Only users whose role_id is in (1,2,3) match the lookup; the cashier
							// branch below uses (1,3).
							map.put("role_id", "(1,2,3)");
							User_Info userBean = CookBookService.getInstance()
									.getUserData(map);
							// On success the user's id, role, maximum discount and adjust/give
							// rights are copied into SystemParam, and the mode and account name
							// are persisted. On failure a toast is shown, but the reload and
							// dismiss below still run.
							if (userBean != null) {// 用户存在，获取用户信息
								SystemParam.role_id = userBean.getRole_id();
								SystemParam.currentUserId = userBean
										.getId();
								SystemParam.maxdiscount = userBean
										.getMaxdiscount();
								SystemParam.canAdjust = userBean
										.getCanadjust() == 0 ? false : true;
								SystemParam.canGive = userBean
										.getCangiving() == 0 ? false : true;
								getTrueMacAdress();
								SystemParam.pad_type = 1;
								SharedPreferences.Editor editor = userPreferences
										.edit();
								editor.putInt("padType", SystemParam.pad_type);
								editor.commit();
							    SharedPreferences preferences = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
	                            SharedPreferences.Editor editor2=preferences.edit();
	                            editor2.putString("useraccount", uName);
	                            editor2.commit();
	                            SystemParam.Account=uName;
							} else {// 不存在，提示登录失败
								ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);
							}
						}
					} else if (MODEL_FLAG == 3) {// 收银端登陆

						// Cashier login is skipped when the device is already in mode 3; an empty
						// name or password exits the same way as the server branch.
						if (padType == 0 || padType == 1 || padType == 2) {

							if (TextUtils.isEmpty(uName)
									|| TextUtils.isEmpty(uPwd)) {
								break;
							}
							Map<String, String> map = new HashMap<String, String>();
							map.put("account", uName);
							map.put("password", uPwd);
							map.put("role_id", "(1,3)");
							User_Info userBean = CookBookService.getInstance()
									.getUserData(map);
							if (userBean != null) {// 用户存在,获取用户信息
								SystemParam.role_id = userBean.getRole_id();
								SystemParam.currentUserId = userBean
										.getId();
								SystemParam.maxdiscount = userBean
										.getMaxdiscount();
								SystemParam.canAdjust = userBean
										.getCanadjust() == 0 ? false : true;
								SystemParam.canGive = userBean.getCangiving() == 0 ? false
										: true;
								SystemParam.maxdiscount = userBean
										.getMaxdiscount();
								SystemParam.pad_type = 3;
								SharedPreferences.Editor editor = userPreferences
										.edit();
								editor.putInt("padType", SystemParam.pad_type);
								editor.commit();
								SharedPreferences preferences = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
	                            SharedPreferences.Editor editor2=preferences.edit();
	                            editor2.putString("useraccount", uName);
	                            editor2.commit();
	                            SystemParam.Account=uName;

							} else {// 不存在，提示登录失败
								ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);
							}
						}
					}
					// Reload precedence is parentId, then keyword, then dishId. The parentId
					// branch replaces the list object, while the others add into the just-cleared
					// list, so with all three null the list stays empty.
					SystemParam.dishDetailList.clear();
					if (SystemParam.parentId != null) {
						SystemParam.dishDetailList = CookBookService.getInstance()
								.getDishDetailsByorderCategoryId(
										SystemParam.currentOrderId + "",
										SystemParam.parentId,
										SystemParam.currentTableId);
					} else {
						if (SystemParam.keyword != null) {
							SystemParam.dishDetailList.addAll(CookBookService
									.getInstance().getDishDetailsByordersEasycode(
											SystemParam.currentOrderId + "",
											SystemParam.keyword,
											SystemParam.currentTableId + ""));
						} else {
							if (SystemParam.dishId != null) {
								SystemParam.dishDetailList
										.addAll(CookBookService.getInstance()
												.getDishDetailsByorderCategoryId(
														SystemParam.currentOrderId
																+ "",
														SystemParam.dishId,
														SystemParam.currentTableId));
							}
						}
					}
					// The two-argument refreshList also passes the display choice made above.
					dishAdapter.refreshList(SystemParam.dishDetailList,SystemParam.i);
					
					popupWindow.dismiss();
					break;
				}
				}
			}
		};

		dishSettingClose.setOnClickListener(listener);
		dishSettingCancel.setOnClickListener(listener);
		dishSettingSure.setOnClickListener(listener);
		// 默认选项设置
		if (SystemParam.isQuickAddDish) {
			addRadio.setChecked(true);
		} else {
			noAddRadio.setChecked(true);
		}
		radioGroupAdd
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						addRadio.getId();
						noAddRadio.getId();
					}
				});

		// 菜品的图片或名称选择
		if (SystemParam.i == 2) {
			pictureRadio.setChecked(true);
		} else {
			noPictureRadio.setChecked(true);
		}
		radioGroupAppear
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						pictureRadio.getId();
						noPictureRadio.getId();
					}
				});

		// Registered after the preselection above. It records the chosen mode in MODEL_FLAG and
		// shows the login fields only for server and cashier.
		radioGroupModel
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == clientRadio.getId()) {// 当客户端时，
							MODEL_FLAG = 1;
							llUser.setVisibility(View.GONE);
							llPassword.setVisibility(View.GONE);
							clientRadio.setChecked(true);
						} else if (checkedId == serverRadio.getId()) {
							MODEL_FLAG = 2;
							llUser.setVisibility(View.VISIBLE);
							llPassword.setVisibility(View.VISIBLE);
						} else if (checkedId == cashierRadio.getId()) {
							MODEL_FLAG = 3;
							llUser.setVisibility(View.VISIBLE);
							llPassword.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	private void getTrueMacAdress() {
		// Turns Wi-Fi on if it is off, then stores the connection's MAC address only when
		// connection info is available.
		WifiManager mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null) {
			SystemParam.MAC = info.getMacAddress();
		}
	}

	public void callDialog(String message) {
		// A one-button notice; OK only cancels the dialog.
		AlertDialog alert = new AlertDialog.Builder(this)
				// 标题
				.setTitle("提示")
				// 内容
				.setMessage(message)
				// 设置确定按钮
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击"确认"后的操作
						dialog.cancel();
					}
				}).create();// 创建
		alert.show();// 显示
	}

	/**
	 * Loads matches for a picked suggestion. When quick add is on, a table is open, and either
	 * nothing matched or the first match's status is not 0, the first match is sent straight to
	 * the order as one portion. For example, with quick add on at table 5 and a first match of
	 * status 1, one unit of it is added before the refresh.
	 */
	private void getListValuesBykeywords(String keywords) {
		dishDetailList.clear();

		dishDetailList = CookBookService.getInstance()
				.getDishDetailsByordersEasycode(
						SystemParam.currentOrderId + "", keywords,
						SystemParam.currentTableId + "");
		SystemParam.dishDetailList = dishDetailList;
		if (SystemParam.isQuickAddDish
				&& SystemParam.currentTableId != 0
				&& (dishDetailList.size() == 0 || dishDetailList.get(0)
						.getStatus() != 0)) {
			if (dishDetailList.size() == 0) {
				dishHandler.sendEmptyMessage(1);
			} else {
				dealWithDish(dishDetailList.get(0), 1);
				dishHandler.sendEmptyMessage(REFRESH_DATA);
			}
		} else {
			if (dishDetailList.size() == 0) {
				dishHandler.sendEmptyMessage(1);
			} else {
				dishHandler.sendEmptyMessage(REFRESH_DATA);
			}

			// The search box is cleared here only on the non-quick path; the suggestion listener
			// clears it afterwards anyway.
			searchEt.setText("");
		}
	}
	
	// searchBtn点击时按关键字查询菜品
	private void getSearchValuesBykeywords(String keywords) {
		dishDetailList.clear();

		dishDetailList = CookBookService.getInstance()
				.getDishDetailsByordersEasycode(
						SystemParam.currentOrderId + "", keywords,
						SystemParam.currentTableId + "");
		SystemParam.dishDetailList = dishDetailList;
		if (dishDetailList.size() == 0) {
			dishHandler.sendEmptyMessage(1);
		} else {
			dishHandler.sendEmptyMessage(REFRESH_DATA);
		}

		searchEt.setText("");
	}

	/**
	 * Builds a Dish for the given detail and count and sends it over the socket as message type
	 * 116. Within this class it is called only with count 1. A negative count adjusts the existing
	 * pending dish and returns early if there is none. A positive count creates a new dish for
	 * create_type 0, or reuses a pending one for other create types.
	 */
	private void dealWithDish(Dish_Detail currentDishDetail, int count) {
		Dish dish = null;
		
		// 返回菜品方法
		if (count < 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			map.put("dish_detailid", currentDishDetail.getId() + "");
			map.put("status", 0 + "");
			dish = CookBookService.getInstance().getDishbean(map);
			if (dish == null) {
				return;
			}
			// 原本的数量减去，点击的一份
			dish.setCount(count);
			dish.setCurrentcount(count);
		} else {
			if (currentDishDetail.getCreate_type() == 0) {// 零点
				dish = new Dish();
				// Offline, the new dish takes its id from getMaxDishId for this pad and table.
				if (SystemParam.offlineflag) {
					dish.setId(Long.valueOf(CookBookService.getInstance().getMaxDishId(
							SystemParam.padid, SystemParam.currentTableId)));
				}
			} else {// 套菜与组合菜

				Map<String, String> map = new HashMap<String, String>();
				map.put("orderid", SystemParam.currentOrderId + "");
				map.put("dish_detailid", currentDishDetail.getId() + "");
				map.put("status", 0 + "");
				map.put("tableid", SystemParam.currentTableId + "");
				dish = CookBookService.getInstance().getDishbean(map);
				if (dish == null) {
					dish = new Dish();
					if (SystemParam.offlineflag) {
						dish.setId(Long.valueOf(CookBookService.getInstance()
								.getMaxDishId(SystemParam.padid,
										SystemParam.currentTableId)));
					}
				}
				// A found pending dish with type_id 2 is discarded for a fresh Dish with no id
				// set.
				if (dish.getType_id() == 2) {
					dish = new Dish();
				}
			}
			dish.setCount(count);
			dish.setCurrentcount(count);
			dish.setDish_detailid(currentDishDetail.getId());
			// 设置订单
			dish.setOrderid(SystemParam.currentOrderId);
			dish.setTableid(SystemParam.currentTableId);
			dish.setStatus(0);
		}

		// 判断菜品是否是套菜
		if (currentDishDetail.getIspackage() == 1) {
			dish.setType_id(3);
		}

		// 如果断网的情况下记录离线保存的内容
		if (SystemParam.offlineflag) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			CookBookService.getInstance().setOffLineOperation(map);
		}

		// 初始化打折属性
		dish.setDiscards(0);
		dish.setGivingcount(0);
		// 设置原价等于折前价
		dish.setPrice(currentDishDetail.getCurrentprice());
		// 设置原本折前价
		dish.setAdjustprice(currentDishDetail.getCurrentprice());
		// 折后价格保持折前价
		dish.setDiscountprice(currentDishDetail.getCurrentprice());
		
		
		// SystemParam.MAC must be non-null here, because Hashtable rejects null values and these
		// puts sit outside the try.
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("tableid", SystemParam.currentTableId + "");

		try {
			
			MessageBean msgbean = new MessageBean(116, map, dish);
			// A failed write is only printed, with no local change, so the list updates only when
			// a reply reaches refresh().
			SocketUtil.getInstance().writeMessage(msgbean, this);
		} catch (Exception e1) {

			e1.printStackTrace();
		}

	}

	/**
	 * Loads dishes for one category id, shares the list through SystemParam, and signals either
	 * empty or REFRESH_DATA.
	 */
	private void getListValues(String dishId) {
		dishDetailList.clear();
		dishDetailList = CookBookService.getInstance()
				.getDishDetailsByorderCategoryId(
						SystemParam.currentOrderId + "", dishId,
						SystemParam.currentTableId);
		SystemParam.dishDetailList = dishDetailList;
		if (dishDetailList.size() == 0) {
			dishHandler.sendEmptyMessage(1);
		} else {
			dishHandler.sendEmptyMessage(REFRESH_DATA);
		}
	}

	@Override
	public void refresh(MessageBean message) {
		if (message != null) {
			final int msgType = message.getType();
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (msgType == 108
							|| msgType == 192) {
						enterDish();
					} else if (msgType == 116
							|| msgType == 130
							|| msgType == 119
							|| msgType == 130
							|| msgType == 117) {
						if (SystemParam.isWriteLog) {
							// With logging on, a 116 logs the milliseconds since clickDishTime and
							// then resets it, so each entry measures the time since the previous
							// one.
							if (msgType == 116) {
								DiagnoseLog.configLog();
								Logger gLogger = Logger.getLogger("The refresh time before");

								gLogger.debug(System.currentTimeMillis()
										- SystemParam.clickDishTime);
								SystemParam.clickDishTime = System
										.currentTimeMillis();
							}
						}
						getDishDetailList();
						SystemParam.btnEnabled = true;
						dishHandler.sendEmptyMessage(REFRESH_DATA);
					}
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler dishHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			int what = msg.what;
			switch (what) {
			case OPEN_FIRST:
				ToastStyle.ToastStyleShow3("请先联系服务员开台,再点菜", Toast.LENGTH_SHORT);
				break;

			case PLACE_FIRST:
				ToastStyle.ToastStyleShow3("请您先下单", Toast.LENGTH_SHORT);
				break;

			case REFRESH_DATA:

				// 赋值+映射
				getAllDishNum();
				total();
				// 刷新数据
				dishAdapter.refreshList(dishDetailList);
				break;

			// Shows the empty list. After a search-button query at an open table it offers to add
			// a new dish and consumes the flag; otherwise it shows a toast.
			case 1:

				// 刷新数据
				dishAdapter.refreshList(dishDetailList);
				if (SystemParam.isClickSearchDish
						&& SystemParam.currentTableId != 0) {
					showAddNewDishDialog("亲,非常抱歉,没有查询到菜品!!!是否增加新菜品？");
					SystemParam.isClickSearchDish=false;
				}else {
					ToastStyle.ToastStyleShow3("亲,非常抱歉,没有查询到菜品!!!", Toast.LENGTH_SHORT);
				}
				break;
			case UPDATE_WIFI:
				WifiManager wifiManager = (WifiManager) getSystemService(DishListActivity.this.WIFI_SERVICE);
				// RSSI is negative, so its absolute value is passed on; a weaker signal gives a
				// larger level. The SSID serves as the visibility flag.
				int level = Math.abs(wifiManager.getConnectionInfo().getRssi());
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String wifiName = wifiInfo.getSSID();
				setWifiImage(level, wifiName);
				break;
			}
		}
	};
	
	/**
	 * 显示 是否加入新菜的提示框
	 * @param msg
	 */
	private void showAddNewDishDialog(String msg) {
		AlertDialog alert = new AlertDialog.Builder(this)
		// 标题
		.setTitle("提示")
		// 内容
		.setMessage(msg)
		// 设置确定按钮
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 点击"确认"后的操作
				startActivity(new Intent(DishListActivity.this,
						AddNewDishActivity.class));
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 点击"取消"后的操作
				dialog.dismiss();
			}
		}).create();// 创建
		alert.show();// 显示
	}
	
	/**
	 * Precedence here is keyword, then parentId, then dishId, and finally the whole order when all
	 * three are null. The result is written to SystemParam and mirrored into the adapter's field.
	 */
	private void getDishDetailList() {
		if (SystemParam.keyword != null) {
			SystemParam.dishDetailList = CookBookService.getInstance()
					.getDishDetailsByordersEasycode(
							SystemParam.currentOrderId + "", SystemParam.keyword,
							SystemParam.currentTableId + "");

		} else {
			if (SystemParam.parentId != null) {
				SystemParam.dishDetailList = CookBookService.getInstance()
						.getDishDetailsByorderCategoryId(
								SystemParam.currentOrderId + "", SystemParam.parentId,
								SystemParam.currentTableId);
			} else {
				if (SystemParam.dishId != null) {
					SystemParam.dishDetailList = CookBookService.getInstance()
							.getDishDetailsByorderCategoryId(
									SystemParam.currentOrderId + "",
									SystemParam.dishId, SystemParam.currentTableId);
				} else {
					SystemParam.dishDetailList = CookBookService.getInstance()
							.getDishDetailsByorderId(SystemParam.currentOrderId + "",
									SystemParam.currentTableId);
				}
			}

		}
		dishDetailList = SystemParam.dishDetailList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the back button's exit logic from onClick; the key event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonHelper.closeProgress();
			SystemParam.keyword = null;
			SystemParam.parentId = null;
			// 退出
			if (isDishBtnInto) {
				this.finish();
			} else {
				if (SystemParam.currentTableId != 0) {
					SharedPreferences userPreferences = getSharedPreferences(
							"padType", Context.MODE_PRIVATE);
					int padType = userPreferences.getInt("padType", 0);
					if (padType != 1 && padType != 3 && padType != 2) {// 客户端退出
						dialogShow();
					} else {// 服务端退出
						dialogShow1();
					}
				} else 
					dialogShow();
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
