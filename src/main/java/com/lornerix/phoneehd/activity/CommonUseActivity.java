/*
 * Builds a table comment from preset phrases and sends it for the current order. listener loads
 * the store's system data entries with type_code "19" for SystemParam.StoreId into a
 * CommonUseAdapter shown in the list. Confirm joins the strings in the adapter's sysListStr with
 * commas, sets the result as the comment on the current Order_Table_Map and sends a type 132
 * message. The screen closes when refresh sees a type 132 message, while back and cancel both just
 * finish.
 */
package com.lornerix.phoneehd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.CommonUseAdapter;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Store_Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUseActivity extends SuperActivity implements View.OnClickListener {
	private ListView recoverLv;
	private Button closeBtn;
	private List<Store_Sys_Data> sysList;
	private CommonUseAdapter commonUseAdapter;
	private Button confirmBtn;
	private Button deleteBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_use);
		init();
		listener();
	}

	private void init() {
		closeBtn = (Button)findViewById(R.id.common_use_back_btn);
		recoverLv = (ListView)findViewById(R.id.common_use_lv);
		// The back button shows the current table name when one is set, otherwise a default label.
		if(SystemParam.currentTableName != null && !SystemParam.currentTableName.equals("")) {
			closeBtn.setText(SystemParam.currentTableName);
		}else {
			closeBtn.setText("返回");
		}
		
		confirmBtn = (Button)findViewById(R.id.common_use_sure_btn);
		deleteBtn = (Button)findViewById(R.id.common_use_cancel_btn);
	}
	
	/**
	 * Besides setting listeners, this also queries the data and attaches the adapter, so it must
	 * run after init has found the list view.
	 */
	private void listener() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type_code", "19");
		map.put("store_id", SystemParam.StoreId);
		sysList = CookBookService.getInstance().getStore_SysDatas(map);
		commonUseAdapter = new CommonUseAdapter(sysList,this);
		recoverLv.setAdapter(commonUseAdapter);
		recoverLv.setDivider(null);
		
		closeBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_use_back_btn:
			this.finish();
			break;
	
		case R.id.common_use_cancel_btn:
			this.finish();
			break;
			
		case R.id.common_use_sure_btn:
			String comment = "";
		    //组装备注
		    for (int i = 0; i < commonUseAdapter.sysListStr.size(); i++) {
		    	//组装备注时,当前序号为0,将备注的内容拼接在备注的空字符后面
			    if (i == 0) {
			    	comment += commonUseAdapter.sysListStr.get(i);
				}else { //当前序号不为0,则在拼接之前先加上逗号",",再拼接备注内容
					comment += ","+commonUseAdapter.sysListStr.get(i);
				}
			}
		    		    
			// Example: entries "a" and "b" give "a,b"; an empty list gives an empty string, and
			// only the toast is shown.
			if(comment!=null&&!comment.equals("")){
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderid", SystemParam.currentOrderId+"");
				map.put("tableid", SystemParam.currentTableId+"");
				Order_Table_Map order_table_map = CookBookService.getInstance().getOrderTableMapByMap(map);
				// If no row exists for the current order and table, nothing is sent and the screen
				// stays open.
				if (order_table_map != null) {
					order_table_map.setComment(comment);
					HashMap<String, String> map1 = new HashMap<String, String>();
					try {
						MessageBean msgbean = new MessageBean(132, map1, order_table_map);
						writeMessage(msgbean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else {
				ToastStyle.ToastStyleShow3("请先选择备注", Toast.LENGTH_SHORT);
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// The base refresh runs first; the screen then closes on a type 132 message, the same type
		// this screen sends.
		if(message != null) {
			if(132 == message.getType()) {
				this.finish();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
