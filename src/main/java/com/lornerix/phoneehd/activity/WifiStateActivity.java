/*
 * Shows the signal of the routers stored in the local database and refreshes it every second.
 * reFreshWifiView scans and builds one entry per stored router, using a zero-level placeholder
 * when the router is not seen. It also collects the entries whose BSSID is in
 * SystemParam.faultBssidList and reads the current connection state. onResume starts a Timer whose
 * task posts HANDLEMESSAGE1 to the handler, which reruns the refresh on the main thread and pushes
 * the lists to the adapter. doChangeWifi connects to a given entry with its stored password, and a
 * message of type 132 closes the screen.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.WifiStateAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.MyScanResult;
import com.lornerix.util.SystemParam;
import com.lornerix.util.WifiAdminUtil;
import com.gartezo.tz.manage.domain.Router_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiStateActivity extends SuperActivity implements
		android.view.View.OnClickListener {
	private ListView wifiStateLv;
	private WifiStateAdapter wifiStateAdapter;
	private Button closeBtn;
	/**
	 * One entry per stored router, in router order; it is cleared and refilled in place, so the
	 * adapter keeps holding the same list object.
	 */
	private List<MyScanResult> listSca_valid = new ArrayList<MyScanResult>();
	/**
	 * Entries of listSca_valid whose BSSIDs appear in SystemParam.faultBssidList.
	 */
	private List<MyScanResult> listScan_invalid_tem = new ArrayList<MyScanResult>();
	private WifiManager wifiManager;
	private boolean isConnectWifi;
	private Timer timer;
	private TimerTask task;
	private final int HANDLEMESSAGE1 = 1;
	private List<Router_Info> routerList = new ArrayList<Router_Info>();
	private String currentWifiMac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_state);
		wifiStateLv = (ListView) findViewById(R.id.wifi_state_lv);
		closeBtn =(Button)findViewById(R.id.wifi_state_back_btn);
		MyListener();
		MyView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancelling any previous timer keeps repeated resumes from leaving several timers posting
		// refreshes.
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = new Timer();
		this.task = new TimerTask() {
			@Override
			public void run() {
				WifiStateActivity.this.handler
						.sendEmptyMessage(HANDLEMESSAGE1);
			}
		};
		// First tick at once, then every 1000 ms; the timer thread only posts a message, so the
		// scan and the adapter update run on the handler's thread.
		timer.schedule(task, 0, 1000);
	}

	private void MyView() {
		// 刷新wifi的连接状态
		reFreshWifiView();
		// reFreshWifiView runs first so the adapter starts with filled lists and the current
		// connection state.
		wifiStateAdapter = new WifiStateAdapter(listSca_valid,listScan_invalid_tem,this,isConnectWifi,currentWifiMac);
		wifiStateLv.setAdapter(wifiStateAdapter);
	}

	@SuppressLint("NewApi")
	private void reFreshWifiView() {
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// 开始扫描热点
		wifiManager.startScan();
		// 得到扫描结果
		List<ScanResult> listScan =  wifiManager.getScanResults();
		
		if(listSca_valid.size()>0){
			listSca_valid.clear();
		}
		
		if(routerList.size()>0){
			routerList.clear();
		}
		//获取本地数据库里面的路由配置信息
		routerList = CookBookService.getInstance().getRouter_Info(null);
		
		//获取系统扫描到的合法的路由，用的是本地数据库里面的路由mac
		for(int i=0;i<routerList.size();i++){
			boolean isIntoJ = false;
			for(int j=0;j<listScan.size();j++){
				// Routers are matched by stored MAC against scan BSSID, and only the first
				// matching scan result is used.
				if(routerList.get(i).getMac().equals(listScan.get(j).BSSID)){
					//获取系统扫描到的信号源
					ScanResult scanResult_tem = listScan.get(j);
					//重新构造一个自定义的scanresult对象
					MyScanResult myScanResult_tem = new MyScanResult(scanResult_tem.SSID, 
							scanResult_tem.BSSID, 
							scanResult_tem.capabilities, 
							scanResult_tem.level, 
							scanResult_tem.frequency, 
							scanResult_tem.timestamp);
					//将这个自定义的wifi源放到list（已扫描）中
					listSca_valid.add(myScanResult_tem);
					isIntoJ = true;
					break;
				}
			}
			// A stored router missing from the scan still gets an entry with an empty BSSID,
			// capabilities "无信号" and level 0, so the list length equals routerList's size.
			if(!isIntoJ){
				//组建一个自定义的扫描值为0的路由源
				MyScanResult myScanResult_tem = new MyScanResult(routerList.get(i).getSsid(), "", "无信号", 0, 0, 0l);
				//将无信号的路由源也放到同一个list中
				listSca_valid.add(myScanResult_tem);
			}
		}
		
		if(listScan_invalid_tem.size()>0){
			listScan_invalid_tem.clear();
		}
		
		// A placeholder's empty BSSID only lands here if faultBssidList holds an empty string.
		for(MyScanResult scanResult:listSca_valid){
			String mac = scanResult.BSSID;
			for(int j=0;j<SystemParam.faultBssidList.size();j++){
				String mac_tem = SystemParam.faultBssidList.get(j);
				if(mac_tem.equals(mac)){
					listScan_invalid_tem.add(scanResult);
					break;
				}
			}
		}
		//获取wifi连接状态
		WifiAdminUtil wifiAdminUtil = new WifiAdminUtil(this);
		isConnectWifi = wifiAdminUtil.isConnectAnyWifi2();
		currentWifiMac = wifiAdminUtil.getBSSID();
	}

	private void MyListener() {
		closeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifi_state_back_btn:
			finish();

			break;

		default:
			break;
		}

	}

	public Boolean doChangeWifi(MyScanResult scanResult) {
		CommonHelper.showProgress(this, "连接WiFi中。。。", 0, 0);
		WifiAdminUtil wifiAdmin = new WifiAdminUtil(WifiStateActivity.this);
		wifiAdmin.openWifi();
		// 根据加密方式确定类型
		int type;
		// The type comes from the capabilities text: any WPA mention gives 3, otherwise WEP gives
		// 2, otherwise 1; "[WPA2-PSK-CCMP][ESS]" gives 3.
		if (scanResult.capabilities.contains("WPA")
				|| scanResult.capabilities.contains("wpa")) {
			type = 3;
		} else if (scanResult.capabilities.contains("WEP")
				|| scanResult.capabilities.contains("wep")) {
			type = 2;
		} else {
			type = 1;
		}
		
		// 这是密码
		String bestWifiPwd = getWifiPwd(scanResult);
		// 创建WiFi配置并添加网络
		WifiConfiguration wifiCg = wifiAdmin.CreateWifiInfo(scanResult.BSSID,
				scanResult.SSID, bestWifiPwd, type, 1);
		return wifiAdmin.addNetwork(wifiCg);
	}
	
	private String getWifiPwd(MyScanResult scanResult){
		// Returns the password of the first stored router with this BSSID, or an empty string when
		// none matches, as for placeholder entries.
		String WifiPwd = "";
		for(Router_Info router_Info:routerList){
			if(router_Info.getMac().equals(scanResult.BSSID)){
				WifiPwd = router_Info.getPassword();
				break;
			}
		}
		return WifiPwd;
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// Type 132 closes the screen; every other message is left to the base class.
		if(message!=null&& 
				132==message.getType()
				){
			finish();
		}
	}
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// 重置变量值
		SystemParam.isClickOffAlertSingal = false;

		// 停止定时器
		if (this.timer != null) {
			// The timer and its task are both cancelled, so no refresh messages are posted after
			// destroy.
			this.timer.cancel();
		}
		if (this.task != null) {
			this.task.cancel();
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLEMESSAGE1:
				// 刷新wifi的连接状态
				reFreshWifiView();
				wifiStateAdapter.reFresh(listSca_valid, listScan_invalid_tem, 
						isConnectWifi, currentWifiMac);
				break;

			default:
				break;
			}

		}

	};
}
