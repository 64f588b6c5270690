/*
 * Lets the user replace a dish in a set with another one: dish details matching the "KEYWORDS"
 * extra are listed, and a tap confirms the swap. On confirm the chosen detail id is sent as
 * message type 136, and any reply that reaches refresh closes the activity.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PackageChangeDishAdapter;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.List;

/** 
 * 	 换菜活动
 */
public class PackageChangeDishActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private String keywords;
	private Button close;
	private ListView listView;
	private PackageChangeDishAdapter adapter;

	private List<Dish_Detail> dishDetailList;
	private Bundle bundle;
	
	/** 当前需要换的菜品*/
	private Dish dishBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.package_change_dish);
		
		bundle = getIntent().getExtras();
		// Keywords and "dishbean" must both be in the extras; the bean is the dish being replaced.
		keywords = bundle.getString("KEYWORDS");
		dishBean = (Dish) bundle.getSerializable("dishbean");
		
		// 关闭
		close = (Button) findViewById(R.id.package_change_close);
		close.setOnClickListener(this);
		// 列表创建
		listView = (ListView) findViewById(R.id.dish_listView);
		// Only the keyword argument is given; the other two lookup arguments are null.
		dishDetailList = CookBookService.getInstance().getDishDetailsByEasycodeChild(null, keywords, null);
		adapter = new PackageChangeDishAdapter(dishDetailList, this);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
	}
	
	/** 接收换菜回复*/
	@Override
	public void refresh(MessageBean message) {
		// Closes on any reply, whatever its message type.
		super.refresh(message);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关闭按钮
		case R.id.package_change_close:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 将所选的此菜品id传入页面进行更换
		dishBean.setDish_detailid(dishDetailList.get(arg2).getId());
		
		dialogShow(dishBean);
	}
	
	/**
	 * Sends the whole dish as JSON with mac, padid and table id; a write failure is only printed
	 * to the log.
	 */
	private void sendChangeDish(Dish dishBean) {
		Gson gson = new Gson();
		String send_data = gson.toJson(dishBean);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("tableid", SystemParam.currentTableId + "");

		MessageBean msgbean;
		try {
			msgbean = new MessageBean(136, map, send_data);
			writeMessage(msgbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 换菜确认对话框
	 */
	public void dialogShow(final Dish dishBean) {
		AlertDialog alert = new AlertDialog.Builder(PackageChangeDishActivity.this)
				.setTitle("提示")
				.setMessage("确定要换菜吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The comment is cleared so the replacement dish is sent with no remark.
						dishBean.setComment("");
						sendChangeDish(dishBean);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
