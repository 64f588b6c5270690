/*
 * Shows the pad's service messages in a list. The first load from CookBookService is shown in the
 * order returned. Each refresh call, for any message, posts REFRESH_SERVICE to a handler. The
 * handler reloads the messages, orders them by status 0, then 1, then 2, and pushes them into the
 * adapter.
 */
package com.lornerix.phoneehd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.ServiceAdapter;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends SuperActivity {
	//刷新服务消息列表
	private final int REFRESH_SERVICE=1;
	
	private Button backbtn;
	private ListView serviceLv;
	private ServiceAdapter adapter;
	private List<Pad_Message> msgList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service);
		this.init();
		this.listener();		
	}

	private void init(){
		this.backbtn=(Button)this.findViewById(R.id.title_back_btn);
		this.serviceLv=(ListView)this.findViewById(R.id.service_lv);
		//获取服务消息
		msgList=CookBookService.getInstance().getPad_Messages(null);
		//服务消息数据适配器
		adapter=new ServiceAdapter(this, msgList);
		this.fillList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void listener(){
		this.backbtn.setOnClickListener(this);
	}
	
	
	//填充数据
	private void fillList(){
		this.serviceLv.setAdapter(this.adapter);
	}
	
	@Override
	public void onClick(View v) {
		if (v == this.backbtn) {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Builds a new list in three passes over msgList, so messages with any other status are
	 * dropped; statuses [2,0,3,1,0] give [0,0,1,2].
	 */
	private List<Pad_Message> sortData() {
		// 按状态0、1、2的顺序排列消息
		List<Pad_Message> sortList = new ArrayList<Pad_Message>();
		if(msgList==null||msgList.isEmpty())
			return sortList;
		for (int i = 0; i < msgList.size(); i++) {
			if (msgList.get(i).getStatus()==0) {
				sortList.add(msgList.get(i));
			}
		}
		for (int i = 0; i < msgList.size(); i++) {
			if (msgList.get(i).getStatus()==1) {
				sortList.add(msgList.get(i));
			}
		}
		for (int i = 0; i < msgList.size(); i++) {
			if (msgList.get(i).getStatus()==2) {
				sortList.add(msgList.get(i));
			}
		}

		return sortList;
	}
	
	//刷新服务消息列表
	private Handler serviceHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case REFRESH_SERVICE:
				// sortData reads the msgList field, so the reload has to be assigned before it
				// runs.
				msgList=CookBookService.getInstance().getPad_Messages(null);
				msgList=sortData();
				adapter.refreshData(msgList);
				break;
			}
		}
		
	};
	
	//自动刷新
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// Every incoming message triggers a full reload, whatever its type; the handler moves the
		// work onto the main thread.
		serviceHandler.sendEmptyMessage(REFRESH_SERVICE);
	}
}
