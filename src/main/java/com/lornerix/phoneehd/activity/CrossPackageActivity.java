/*
 * Shows one set-meal dish, taken from the launching intent, together with its child dishes, which
 * are looked up by parentid. The child list is refetched in onResume, on an "UPDATE_PACKAGE"
 * broadcast routed through handler message 0, and on any socket refresh other than type 106. Type
 * 106 closes the screen instead. Adding dishes (request 11) sends message 106 through placeOrder,
 * and a confirmed delete sends message 130. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PackageAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.socket.MessageBean;
import com.gartezo.utils.commonly.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 显示套餐及其子菜品 **/
public class CrossPackageActivity extends SuperActivity implements OnClickListener,OnItemClickListener
{
	/** 套餐子菜品数据适配器 **/
	private PackageAdapter packageAdapter;

	/** 套餐子菜品ListView **/
	private ListView packageLv;

	/** 套餐名称 **/
	private TextView packageName;

	/** 套餐单价 **/
	private TextView packageMoney;

	/** 返回按钮 **/
	private Button closeBtn;

	/** 接收Bundle传递的参数 **/
	private Bundle bundle;

	/** 接收Bundle传递的对象参数 **/
	private Dish dishBean;

	/** 标签按钮 **/
	private Button tasteBtn;

	/** 标签数据集合 **/
	private Map<String, List<Dish_Type_Taste>> tasteMapOfAll;

	/**
	 * Child dishes of dishBean; replaced by a fresh list on every fetch.
	 */
	private List<Dish> dishlist;

	/**
	 * Message 0 refetches the children and refreshes the adapter. The broadcast and socket paths
	 * both go through it, so the adapter is touched on the thread this handler was created on.
	 */
	@SuppressLint("HandlerLeak")
	private Handler packageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			switch (what)
			{
			case 0:
				Map<String, String> map = new HashMap<String, String>();
				map.put("parentid", dishBean.getId() + "");
				dishlist = CookBookService.getInstance().getChildDishList(map);
				packageAdapter.refresh(dishlist);
				break;
			}
		}
	};

	/** 接收刷新包含子菜品的广播 **/
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the "UPDATE_PACKAGE" action triggers a refetch.
			if (intent.getAction().equals("UPDATE_PACKAGE"))
			{
				packageHandler.sendEmptyMessage(0);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bundle = this.getIntent().getExtras();
		// The extras and the "dishbean" entry are required; dishBean's id is the parentid for
		// every child lookup.
		dishBean = (Dish) bundle.getSerializable("dishbean");
		tasteMapOfAll = (Map<String, List<Dish_Type_Taste>>) bundle.getSerializable("tasteMapOfAll");

		// 重新获取套餐的子菜品
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentid", dishBean.getId() + "");
		// Fetched before init, because init builds the adapter from dishlist.
		dishlist = CookBookService.getInstance().getChildDishList(map);
		setContentView(R.layout.cross_package);
		init();

		// 注册广播
		this.registerReceiver(mReceiver, new IntentFilter("UPDATE_PACKAGE"));
	}

	/**
	 * 功能描述：初始化界面信息。
	 */
	private void init()
	{
		packageLv = (ListView) findViewById(R.id.package_lv);
		closeBtn = (Button) findViewById(R.id.title_back_btn);
		closeBtn.setOnClickListener(this);
		packageName = (TextView) findViewById(R.id.package_name);
		packageMoney = (TextView) findViewById(R.id.package_money);

		packageName.setText(dishBean.getDish_name());
		packageMoney.setText("金额  : " + dishBean.getPrice() + " 元");
		// A null divider removes the separator lines between child rows.
		packageLv.setDivider(null);
		packageAdapter = new PackageAdapter(dishlist, this, dishBean);
		packageLv.setAdapter(packageAdapter);

		if (tasteMapOfAll != null)
		{
			if (tasteMapOfAll.containsKey(dishBean.getDish_detailid()))
			{
				tasteBtn.setEnabled(false);
				tasteBtn.setTextColor(Color.GRAY);
			}
		}
	}

	@Override
	protected void onResume()
	{
		// Runs on every resume, including the first one right after onCreate, so changes made on
		// other screens show when returning.
		Map<String, String> map = new HashMap<String, String>();
		map.put("parentid", dishBean.getId() + "");
		dishlist = CookBookService.getInstance().getChildDishList(map);
		packageAdapter.refresh(dishlist);
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.package_delete_btn:
			AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除所选菜品吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Registers this activity as the socket client's message listener,
							// when a client thread exists, before the delete is sent.
							if (SocketUtil.getInstance().getClientThread() != null)
								SocketUtil.getInstance().getClientThread().setMessageListener(CrossPackageActivity.this);
							deleteDish(dishBean);
							// The screen closes right after sending, without waiting for the
							// reply.
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					}).create();
			alert.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// orderType is 0 when there is no result data, and 1 when data lacks the extra.
		int orderType = 0;
		if (data != null)
			orderType = data.getIntExtra("orderType", 1);
		switch (requestCode)
		{
		case 11: // 在其他界面加菜跳转
			if (data != null)
			{
				Dish bean = (Dish) data.getExtras().getSerializable("Dish");
				if (bean != null)
				{
					List<Dish> dishlist = new ArrayList<Dish>();
					dishlist.add(bean);
					// For type_id 3 the child dishes are appended after the parent, so they go out
					// in the same order message.
					if (bean.getType_id() == 3)
					{
						Map<String, String> map = new HashMap<String, String>();
						map.put("parentid", bean.getId() + "");
						List<Dish> tmpDishList = CookBookService.getInstance().getChildDishList(map);
						dishlist.addAll(tmpDishList);
					}

					placeOrder(dishlist, orderType);
				}
			}
			break;
		case 102://加备注
			if (data != null)
			{
				String remark = data.getStringExtra("remark");
				// The remark only updates the local dishBean; nothing is sent here.
				dishBean.setComment(remark);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * function:下单 
	 * */
	public void placeOrder(List<Dish> dishlist, final int orderType)
	{
		if (!SystemParam.offlineflag)
		{
			// The progress dialog appears only when online.
			CommonHelper.showProgress(this, "下单中,请等待!", 50, 11);
		}
		Gson gson = new Gson();

		Map<String, String> formProperties = new HashMap<String, String>();
		formProperties.put("mac", SystemParam.MAC);
		formProperties.put("padid", SystemParam.padid + "");
		formProperties.put("tableid", SystemParam.currentTableId + "");
		formProperties.put("orderid", SystemParam.currentOrderId + "");
		Dish dishBean;
		for (int i = 0; i < dishlist.size(); i++)
		{
			dishBean = dishlist.get(i);
			//（pda标记已提交订单状态为8）
			dishBean.setStatus(1 == orderType ? 8 : 1);
			dishBean.setOrder_time(DateUtil.getCurrentTime("HH:mm"));
			// Dishes with type_id 2 are sent with price 0.
			if (dishBean.getType_id() == 2)
			{
				dishBean.setPrice(0);
			}
		}
		// Serialised after the loop, so the JSON carries the new status, order time and price of
		// each dish.
		String send_data = gson.toJson(dishlist);
		// 判断离线和在线情况，如果离线情况下进行离线数据保存操作，上线时进行同步
		if (SystemParam.offlineflag)
		{
			// Offline, the order and table ids are recorded for later sync, and the message is
			// still written below.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderid", SystemParam.currentOrderId + "");
			map.put("tableid", SystemParam.currentTableId + "");
			CookBookService.getInstance().setOffLineOperation(map);
		}
		try
		{
			// Type 106 is the order message; a 106 reply in refresh finishes this screen.
			MessageBean messageBean = new MessageBean(106, formProperties, send_data);
			this.writeMessage(messageBean);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * function：判断列表中是否包含未称重的时价菜
	 * @param dishList
	 * @return
	 */
	public boolean isState(List<Dish> dishList)
	{
		// Returns true if any dish has special_sign 1 with weight 0. The loop does not stop at the
		// first match, but the result is the same. Example: weights 0.5 and 0 on two such dishes
		// give true.
		boolean flag = false;
		Dish dishBean;
		for (int i = 0; i < dishList.size(); i++)
		{
			dishBean = dishList.get(i);
			//包含时价菜的判定
			if (dishBean.getSpecial_sign() == 1 && dishBean.getWeight() == 0)
			{
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 
	 * function: 删除指定菜品
	 * 
	 * @param dishBean
	 */
	private void deleteDish(Dish dishBean)
	{
		// 判断离线和在线情况，如果离线情况下进行离线数据保存操作，上线时进行同步
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("tableid", SystemParam.currentTableId + "");
		// Status 0 is sent with the dish. The offline branch stores the map for sync, and only the
		// online branch adds mac and padid.
		map.put("status", "0");
		if (SystemParam.offlineflag)
			CookBookService.getInstance().setOffLineOperation(map);
		else
		{
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
		}
		List<Dish> list = new ArrayList<Dish>();
		list.add(dishBean);
		// Message 130 carries a list holding just the one dish.
		MessageBean msgbean = new MessageBean(130, map, list);
		try
		{
			SocketUtil.getInstance().writeMessage(msgbean, this);
		}
		catch (Exception e)
		{
			// On a failed write, the shared btnEnabled flag is set back to true.
			SystemParam.btnEnabled = true;
		}
	}

	/**
	 * @see com.lornerix.phoneehd.activity.SuperActivity#refresh(com.gartezo.tz.manage.socket.MessageBean) 
	 */
	@Override
	public void refresh(MessageBean message)
	{
		// A type 106 reply closes the screen; any other type refetches the children through the
		// handler.
		super.refresh(message);
		if (message.getType() == 106)
			finish();
		else
			packageHandler.sendEmptyMessage(0);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
	}
	
	/**
	 * 销毁时取消广播接收
	 */
	@Override
	public void onDestroy()
	{
		// Pairs with the registration in onCreate.
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
