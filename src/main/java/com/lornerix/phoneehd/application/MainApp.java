/*
 * Boots the app process: it registers the crash handler, then reads wifi, pad-size and server
 * settings from SharedPreferences into the static fields of SystemParam, where other code reads
 * them. The order in onCreate matters: the server defaults load before the SQLite connection is
 * opened and stored, and that connection is already set before CookBookService is asked for
 * installation, store and router data. When the current wifi connection gives no info or no MAC,
 * macflag is set false and none of the server, database or store setup runs.
 */
package com.lornerix.phoneehd.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lornerix.crash.PhoneCrashHandler;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.service.AutoWifiByMacService;
import com.lornerix.util.DatabaseHelper;
import com.lornerix.util.SystemParam;

public class MainApp extends Application{
	private WifiManager mWifiManager;
	private final static String PHONE_TYPE = "1";
	public static Boolean isRememberPassword = false;
	public static Boolean isDemoOutSale = false;
	public static Boolean isServiceSettle = false;
	
	public boolean isLogin = false;
	
	@Override
	public void onCreate() {
		SystemParam.application = this;
		SystemParam.sys_type = PHONE_TYPE;
		//保存程序崩溃信息
		PhoneCrashHandler.getInstance().init(getApplicationContext(), this);
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Commits padType 1 to the "padType" file, so getPadType later reads 1 back rather than
		// its default 0.
		setDefaultPadType();//设置平板尺寸
		// Runs before the MAC check, so the auto-wifi service is started or stopped even when no
		// connection info is available.
		setWifiState();
		WifiInfo info = mWifiManager.getConnectionInfo();
		String mac;
		int ip;
		if(info == null){
			SystemParam.macflag = false;
		}else{
			mac = info.getMacAddress();
			ip = info.getIpAddress();
			if(mac == null){
				SystemParam.macflag = false;
			}else{
				// The int IP address from WifiInfo is converted by SystemParam.int2IP and stored
				// before any server setup.
				SystemParam.current_ip = SystemParam.int2IP(ip);
				defaultInitSysData();
				SystemParam.MAC = mac;
				SystemParam.macflag = true;
				// Opened here so SystemParam.TZDBConnection is already set when initSysData runs.
				initSystemParam();
				initSysData();
				getPadType();
			}
		}
		
	}
	
	/**
	 * Opens a writable database and keeps it in SystemParam for shared use. On first use,
	 * DatabaseHelper.onCreate builds the schema. The database is not closed here.
	 */
	private void initSystemParam(){
		DatabaseHelper dbHelper = new DatabaseHelper(MainApp.this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SystemParam.TZDBConnection = db;
	}
	
	private void setDefaultPadType(){
		SystemParam.pad_type = 1;
		SharedPreferences settings = getSharedPreferences("padType", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("padType",1);
		editor.commit();
	}
	
	/**
	 * Any of these CookBookService reads may yield null. PublicKey and StoreId are only
	 * overwritten when the matching object exists; otherwise they keep their earlier values. A
	 * store id of 12 becomes the string "12".
	 */
	private void initSysData(){
		CookBookService.getInstance().offLineSign(0L);
		SystemParam.installtionInfo = CookBookService.getInstance().getInstalltionInfo(null);
		SystemParam.store_Info = CookBookService.getInstance().getStore_Info();
		CookBookService.getInstance().getRouter_Info(null);
		//设置secrect key
		if(SystemParam.installtionInfo != null){
			SystemParam.PublicKey = SystemParam.installtionInfo.getDeskey();
		}
		//设置storeId
		if(SystemParam.store_Info != null){
			SystemParam.StoreId = SystemParam.store_Info.getStore_id()+"";
		}
		//初始化离线数据
		SystemParam.initOffLineData();
	}
	
	//默认连接服务器的参数
	private void defaultInitSysData(){
		SharedPreferences installtionSettings = getSharedPreferences("Installtion_Info", MODE_PRIVATE);
		// Missing keys fall back to an empty address and store code, HTTP port 8888, socket port
		// 9000 and pad id 0.
		SystemParam.Address = installtionSettings.getString("ip", "");
		SystemParam.HTTP_PORT = installtionSettings.getInt("serverPort", 8888);
		SystemParam.SOCKET_PORT = installtionSettings.getInt("socketPort", 9000);
		SystemParam.StoreCode = installtionSettings.getString("StoreCode", "");
		SystemParam.padid = installtionSettings.getLong("padid", 0);
		
		SharedPreferences httpPostQrcode = getSharedPreferences("httpPostQrcodeDomain", MODE_PRIVATE);
		SystemParam.httpPostQrcodeDomain = httpPostQrcode.getString("httpPostQrcodeDomain","http://qrdomain.example");
	}
	
	//无线设置相关
	private void setWifiState(){
		SharedPreferences wifiSettingsFile = getSharedPreferences("wifiState", MODE_PRIVATE);
		// Defaults when nothing is saved: level 70, area 6, time 1, and wifiChangeState 1.
		int levelWifiState = wifiSettingsFile.getInt("wifiLevel", 70);
		int areaWifiState = wifiSettingsFile.getInt("wifiArea", 6);
		int wifiTimeState = wifiSettingsFile.getInt("wifiTime", 1);
		//自动选择无线网
		int isAutoState = wifiSettingsFile.getInt("wifiChangeState", 1);
		SystemParam.wifiLevel = levelWifiState;
		SystemParam.wifiArea = areaWifiState;
		SystemParam.wifiTime = wifiTimeState;
		// A stored 0 means automatic switching: the flag is set and AutoWifiByMacService is
		// started. Any other value, including the default 1, clears the flag and stops that
		// service.
		if(isAutoState == 0){
			SystemParam.changeWifiFlagAuto = true;
			startService(new Intent(this,AutoWifiByMacService.class));
		}else{
			SystemParam.changeWifiFlagAuto = false;
			//停止service
			stopService(new Intent(this,AutoWifiByMacService.class));
		}
	}
	
	/**
	 * 获取平板尺寸
	 */
	private void getPadType(){
		// Reads 0 only if the key is absent; after setDefaultPadType it holds 1.
		SharedPreferences padTypeFile = getSharedPreferences("padType", MODE_PRIVATE);
		int padType = padTypeFile.getInt("padType", 0);
		SystemParam.pad_type = padType;
	}
}
