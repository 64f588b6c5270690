/*
 * Shows two lists of dishes for the current table's order and lets the user switch between them
 * with two tab buttons. The first list holds dishes with statuses 1, 2, 6, 8 or 9; the second
 * holds dishes with status 7. The table id, name and order id come from the launching intent and
 * are written into SystemParam statics, which both list queries read. Picking another table
 * through SelectTableActivity rewrites those statics and reloads everything. Socket message type
 * 135 reloads the data without changing the visible tab. dishesTotalNum supplies the count and
 * price figures for the footer and tab badges.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.CrossDishAdapter;
import com.lornerix.phoneehd.adapter.CrossedDishAdapter;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 折台菜品展示
 */
public class CrossDishActivity extends SuperActivity implements OnClickListener
{
	/** 标题栏返回按钮 **/
	private Button close;
	/** 折台、已折台切换按钮 **/
	private Button crossDishBtn, crossedDishBtn;
	/**
	 * Tab badges: each shows the summed dish count of its own list, whichever tab is visible.
	 */
	private TextView crossDishTv, crossedDishTv;
	private ForeverTextView orderIdTv;
	/**
	 * 标题按钮餐桌
	 */
	private Button selectTableBtn;
	/**
	 * Footer fields showing the count and price total of the list currently on screen.
	 */
	private ForeverTextView crossDishTotalTv, crossDishBeanCount;

	/** 查询条件 **/
	private Map<String, String> SearchMap = new HashMap<String, String>();

	/** 折台ListView **/
	private ListView crossListView;
	/** 已折台ListView **/
	private ListView crossedListView;

	/** 折台数据适配器 **/
	private CrossDishAdapter crossDishAdapter;
	/** 已折台数据适配器 **/
	private CrossedDishAdapter crossedDishAdapter;

	/** 折台数据 **/
	private List<Dish> crossDishOrder = new ArrayList<Dish>();
	/** 已折台数据 **/
	private List<Dish> crossedDishOrder = new ArrayList<Dish>();

	/** 从主界面传递过来的餐台对象 **/
	private Dining_Table_Info diningTableBean = new Dining_Table_Info();

	/**
	 * Every view is looked up before MyView runs, because MyView writes text into them straight
	 * away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cross_dish);
		crossDishBtn = (Button) findViewById(R.id.cross_dish_crossdish_btn);
		crossedDishBtn = (Button) findViewById(R.id.cross_dish_crosseddish_btn);
		crossDishTv = (TextView) findViewById(R.id.cross_dish_crossdish_tv);
		crossedDishTv = (TextView) findViewById(R.id.cross_dish_crosseddish_tv);
		orderIdTv = (ForeverTextView) findViewById(R.id.cross_dish_order_id_tv);
		close = (Button) findViewById(R.id.title_back_btn);
		selectTableBtn = (Button) findViewById(R.id.cross_dish_select_table_btn);
		crossDishTotalTv = (ForeverTextView) findViewById(R.id.cross_dish_total_tv);
		crossDishBeanCount = (ForeverTextView) findViewById(R.id.cross_dish_dishcount_tv);
		crossListView = (ListView) findViewById(R.id.cross_dish_cross_lv);
		crossedListView = (ListView) findViewById(R.id.cross_dish_crossed_lv);
		this.MyListener();
		this.MyView();
	}

	/**
	 * 监听
	 */
	private void MyListener()
	{
		crossDishBtn.setOnClickListener(this);
		crossedDishBtn.setOnClickListener(this);
		selectTableBtn.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	/**
	 * 自定义的视图
	 */
	private void MyView()
	{
		// With no extras, diningTableBean keeps the empty bean from the field initializer, so the
		// ids and name below come from its defaults.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			diningTableBean = (Dining_Table_Info) bundle.getSerializable("Dining_Table_Info");
		}
		// These statics must be set before the two list queries below, which build their search
		// keys from them.
		SystemParam.currentTableId = diningTableBean.getId();
		SystemParam.currentTableName = diningTableBean.getName();
		SystemParam.currentOrderId = diningTableBean.getOrderid();
		// A null or empty table name falls back to the "返回" label on the back button.
		if (SystemParam.currentTableName != null && !SystemParam.currentTableName.equals(""))
		{
			close.setText(SystemParam.currentTableName);
		}
		else
		{
			close.setText("返回");
		}
		// Order id 0 is treated as "no order", and orderIdTv keeps its layout text.
		if (SystemParam.currentOrderId != 0)
		{
			orderIdTv.setText(SystemParam.currentOrderId + "");
		}
		// getCrossDishList replaces the crossDishOrder reference, so the adapter is built only
		// after the fetch and receives the fetched list.
		getCrossDishList();
		crossDishAdapter = new CrossDishAdapter(crossDishOrder, this);
		crossListView.setAdapter(crossDishAdapter);

		getCrossedDishList();
		crossedDishAdapter = new CrossedDishAdapter(crossedDishOrder, this);
		crossedListView.setAdapter(crossedDishAdapter);

		// The first list is shown initially. changeFirstCategory is not called here, so both tab
		// buttons keep their layout styling.
		crossListView.setVisibility(View.VISIBLE);
		crossedListView.setVisibility(View.INVISIBLE);
		BigDecimal bigTmp = new BigDecimal(0);
		// dishesTotalNum returns a boxed Double for type 1 and a BigDecimal for type 2, so each
		// cast must match the type passed.
		double dishCount = (Double) dishesTotalNum(crossDishOrder, 1);
		BigDecimal totalPrice = (BigDecimal) dishesTotalNum(crossDishOrder, 2);
		crossDishBeanCount.setText("数 量 : " + NumberUtil.parseInt(dishCount) + "份");
		crossDishTotalTv.setText("总计 : " + totalPrice.doubleValue() + " 元");

		crossDishTv.setText(NumberUtil.parseInt(dishCount) + "");
		// The second list only feeds its badge here; the footer reflects the first list.
		dishCount = (Double) dishesTotalNum(crossedDishOrder, 1);
		crossedDishTv.setText(NumberUtil.parseInt(dishCount) + "");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Request code 100 is the one onActivityResult matches to take the chosen table.
		case R.id.cross_dish_select_table_btn:
			Intent intent = new Intent(CrossDishActivity.this, SelectTableActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.cross_dish_crossdish_btn:
			crossListView.setVisibility(View.VISIBLE);
			crossedListView.setVisibility(View.INVISIBLE);
			// Each tab switch highlights its button and refetches that list, so the shown rows and
			// footer are current rather than cached.
			changeFirstCategory(0);
			getCrossDishList();
			crossDishAdapter.reFresh(crossDishOrder);
			BigDecimal bigTmp = new BigDecimal(0);
			double dishCount = (Double) dishesTotalNum(crossDishOrder, 1);
			BigDecimal totalPrice = (BigDecimal) dishesTotalNum(crossDishOrder, 2);
			crossDishBeanCount.setText("数 量 : " + NumberUtil.parseInt(dishCount) + "份");
			crossDishTotalTv.setText("总计 : " + totalPrice.doubleValue() + " 元");
			crossDishTv.setText(NumberUtil.parseInt(dishCount) + "");
			break;
		// Only the footer is updated for the second list; neither tab badge is touched in this
		// branch.
		case R.id.cross_dish_crosseddish_btn:
			crossListView.setVisibility(View.INVISIBLE);
			crossedListView.setVisibility(View.VISIBLE);
			changeFirstCategory(1);
			getCrossedDishList();
			crossedDishAdapter.reFresh(crossedDishOrder);
			bigTmp = new BigDecimal(0);
			dishCount = (Double) dishesTotalNum(crossedDishOrder, 1);
			totalPrice = (BigDecimal) dishesTotalNum(crossedDishOrder, 2);
			crossDishBeanCount.setText("数 量 : " + NumberUtil.parseInt(dishCount) + "份");
			crossDishTotalTv.setText("总计 : " + totalPrice.doubleValue() + " 元");
			break;
		case R.id.title_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 100:
			if (data != null)
			{
				// The name may be null and the id defaults to 0 when extras are absent;
				// refreshTotalView turns a null name into the "返回" label.
				SystemParam.currentTableName = data.getStringExtra("newTableName");// 返回新桌号名称，传递给下级界面，显示当前订单号
				SystemParam.currentTableId = data.getLongExtra("newTableId", 0);
				// The order id arrives as a string and is parsed only when non-empty; otherwise
				// the previous currentOrderId is kept.
				if (data.getStringExtra("newOrderId") != null && !data.getStringExtra("newOrderId").equals(""))
				{
					SystemParam.currentOrderId = Long.valueOf(data.getStringExtra("newOrderId"));
				}
				// Type 0 jumps back to the first tab after a table change.
				this.refreshTotalView(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新折台菜列表 type 0:刷新数据并切换到折台列表 1:只刷新数据，保持当前列表
	 */
	private void refreshTotalView(int type)
	{
		// Both lists are refetched with the statics as they are now, before any figure is
		// computed.
		this.getCrossDishList();
		this.getCrossedDishList();
		if (SystemParam.currentTableName != null && !SystemParam.currentTableName.equals(""))
		{
			close.setText(SystemParam.currentTableName);
		}
		else
		{
			close.setText("返回");
		}
		if (SystemParam.currentOrderId != 0)
		{
			orderIdTv.setText(SystemParam.currentOrderId + "");
		}
		// Type 0 forces the first tab; type 1, used for socket updates, leaves whichever list is
		// visible.
		if (type == 0)
		{
			this.changeFirstCategory(0);
			crossListView.setVisibility(View.VISIBLE);
			crossedListView.setVisibility(View.INVISIBLE);
		}

		BigDecimal bigTmp = new BigDecimal(0);
		// The footer follows the visible list: if the second list is visible its totals are used,
		// otherwise the first list's.
		List<Dish> shownOrder = crossedListView.getVisibility() == View.VISIBLE ? crossedDishOrder : crossDishOrder;
		double dishCount = (Double) dishesTotalNum(shownOrder, 1);
		BigDecimal totalPrice = (BigDecimal) dishesTotalNum(shownOrder, 2);
		crossDishBeanCount.setText("数 量 : " + NumberUtil.parseInt(dishCount) + "份");
		crossDishTotalTv.setText("总计 : " + totalPrice.doubleValue() + " 元");
		// Both badges are updated regardless of the visible tab.
		dishCount = (Double) dishesTotalNum(crossDishOrder, 1);
		crossDishTv.setText(NumberUtil.parseInt(dishCount) + "");
		dishCount = (Double) dishesTotalNum(crossedDishOrder, 1);
		crossedDishTv.setText(NumberUtil.parseInt(dishCount) + "");
		// The getters replaced both list references, so the adapters must be handed the new lists.
		crossDishAdapter.reFresh(crossDishOrder);
		crossedDishAdapter.reFresh(crossedDishOrder);
	}

	/**
	 * 
	 * function: 菜品数量。
	 * 
	 * @param type
	 *            1 计算菜品数量, 2 价格总计
	 * @return Object
	 */
	private Object dishesTotalNum(List<Dish> dishOrder, int type)
	{
		// Sums currentcount for type 1, and for any other type sums the price. A dish with
		// special_sign 1 contributes discountprice × weight × count; any other dish contributes
		// discountprice × count. Example: a dish at 12.5 with weight 1.2 and count 2 gives 30.0,
		// and a normal dish at 8.0 with count 3 gives 24.0, so the result is count 5.0 or total
		// 54.0. An empty list gives 0.0 or 0.
		double dishCount = 0;
		BigDecimal bigTmp = new BigDecimal(0);
		BigDecimal totalPrice = bigTmp;
		Dish dishBean;
		for (int i = 0; i < dishOrder.size(); i++)
		{
			dishBean = dishOrder.get(i);
			dishCount += dishBean.getCurrentcount();
			bigTmp = new BigDecimal(0);
			// Double.toString makes BigDecimal take the decimal form of the price, not the exact
			// binary expansion of the double.
			BigDecimal sum = new BigDecimal(Double.toString(dishBean.getDiscountprice()));
			if (dishBean.getSpecial_sign() == 1)
			{
				bigTmp = new BigDecimal(Double.toString(dishBean.getWeight()));
				BigDecimal currentCount = new BigDecimal(dishBean.getCurrentcount());
				bigTmp = sum.multiply(bigTmp).multiply(currentCount);
			}
			else
			{
				bigTmp = new BigDecimal(dishBean.getCurrentcount());
				bigTmp = sum.multiply(bigTmp);
			}
			totalPrice = totalPrice.add(bigTmp);
		}
		// Any type other than 1 returns the BigDecimal total.
		if (type == 1)
		{
			return dishCount;
		}
		else
		{
			return totalPrice;
		}
	}

	/**
	 * 
	 * function: 根据点击的分类改变其背景色
	 * 
	 * @param type
	 *            0 折台, 1 已折台
	 */
	private void changeFirstCategory(int type)
	{
		// Both buttons are reset to gray with black text first, then only the chosen one is
		// highlighted; an unknown type leaves both reset.
		setImageBitmap(crossDishBtn, crossedDishBtn);
		setTextColor(crossDishBtn, crossedDishBtn);
		switch (type)
		{
		case 0:
			setWhenChecked(crossDishBtn);
			break;
		case 1:
			setWhenChecked(crossedDishBtn);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * function: 恢复分类图片为初始状态
	 * 
	 * @param ibs
	 */
	private void setImageBitmap(Button... ibs)
	{
		for (int i = 0; i < ibs.length; i++)
		{
			// Gray background marks an unselected tab button.
			ibs[i].setBackgroundResource(R.drawable.gray);
		}
	}

	/**
	 * 恢复按钮字体为默认的黑色
	 */
	private void setTextColor(Button... tvs)
	{
		for (int i = 0; i < tvs.length; i++)
		{
			tvs[i].setTextColor(Color.BLACK);
		}
	}

	/**
	 * 改变此按钮选择状态
	 * 
	 * @param btn
	 *            :传递改变背景和字体的按钮
	 */
	private void setWhenChecked(Button btn)
	{
		// Highlighted style of the selected tab; applied after the reset so it overrides it.
		btn.setBackgroundResource(R.drawable.main_btn_n);
		btn.setTextColor(Color.WHITE);
	}

	/***
	 * 获取折台菜列表
	 **/
	private void getCrossDishList()
	{
		// SearchMap is shared with getCrossedDishList, so it is cleared first to stop the other
		// query's "status" or "statuses" key leaking into this one.
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		// This list matches any of five statuses under the key "statuses"; the second list uses
		// the single status 7 under "status".
		SearchMap.put("statuses", "(1,2,6,8,9)");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");
		// 为例避免数据错乱或堆积重复，这里还是先清空List
		if (crossDishOrder.size() > 0)
		{
			// clear empties the old list object, which the adapter still holds until reFresh gives
			// it the new reference assigned below.
			crossDishOrder.clear();
		}
		crossDishOrder = CookBookService.getInstance().getDishBeans(SearchMap);

	}

	/***
	 * 获取已折台菜列表
	 **/
	private void getCrossedDishList()
	{
		SearchMap.clear();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		SearchMap.put("status", "7");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("no_type_id", "no_type_id");
		// 为例避免数据错乱或堆积重复，这里还是先清空List
		if (crossedDishOrder.size() > 0)
		{
			crossedDishOrder.clear();
		}
		// Replaces the field reference; the adapter keeps the old object until reFresh is called
		// with this one.
		crossedDishOrder = CookBookService.getInstance().getDishBeans(SearchMap);
	}

	/**
	 * @see com.lornerix.phoneehd.activity.SuperActivity#refresh(com.gartezo.tz.manage.socket.MessageBean) 
	 */
	@Override
	public void refresh(MessageBean message)
	{
		// The base refresh runs first, and then only type 135 is handled here. The reload is
		// posted with runOnUiThread because it touches views, and type 1 keeps the current tab.
		super.refresh(message);
		if (message != null && message.getType() != 0)
		{
			switch (message.getType())
			{
			case 135:// 折台消息
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						refreshTotalView(1);
					}
				});
				break;
			default:
				break;
			}
		}
	}
}
