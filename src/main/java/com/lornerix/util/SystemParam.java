/*
 * Process-wide mutable state shared through public static fields. It holds storage paths, the open
 * database, server and device settings, the logged-in user, the current table and order, offline
 * permissions, and WiFi switching settings. Only getHttpClient is synchronized, so every other
 * field is read and written without locking. initOffLineData loads the offline switches from the
 * database, and setWifiState loads WiFi tuning from SharedPreferences and starts or stops the
 * automatic switching service; application, and for real results TZDBConnection, must be set
 * before they are called.
 */
package com.lornerix.util;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.os.Environment;

import com.gartezo.tz.manage.Constants;
import com.gartezo.tz.manage.domain.Dish_Category;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Installtion_Info;
import com.gartezo.tz.manage.domain.Router_Info;
import com.gartezo.tz.manage.domain.Store_Info;
import com.gartezo.tz.manage.domain.Store_Sys_Data;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.service.AutoWifiByMacService;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局参数
 */
public class SystemParam {
	/** 程序文件根目录 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/phoneehd";
	/** 数据库与菜品图片目录(图片加载器凭路径中的"tianzhu"认本地文件) */
	public static String sysPath = ROOT_PATH + "/tianzhu";
	/** 同步时旧数据改名后的临时目录 */
	public static String sysPath_tem = ROOT_PATH + "/tianzhu_tem";
	public static String sysPathClient = ROOT_PATH + "/tianzhuClient";
	/** 崩溃与诊断日志目录 */
	public static String crashPath = ROOT_PATH + "/crash";

	public static Application application;
	/**
	 * Shared database handle that the DAOs use, such as EmployeeInfoDao; it is null until opened,
	 * and initOffLineData checks for that.
	 */
	public static SQLiteDatabase TZDBConnection;
	public static Installtion_Info installtionInfo;
	public static Store_Info store_Info;

	//服务器
	public static String Address;
	public static int HTTP_PORT;
	public static int SOCKET_PORT;
	public static String StoreCode;
	public static String StoreId;
	public static String PublicKey;
	public static String MAC;
	public static String current_ip;
	public static long padid;
	public static int pad_type;
	public static String sys_type;
	public static String CLIENT_IP = "http://127.0.0.1";
	public static int CLIENT_PORT = 8888;
	public static String httpPostQrcodeDomain;
	public static String httpPostQrcodeUrl = "/qrcode";
	public static String httpPostQrcodeContent;
	public static final String CONNECT_WRONG = "CONNECT_WRONG";
	public static boolean macflag;
	public static boolean isForefgroundPrint;

	//用户
	public static String Account;
	public static boolean isLogin;
	public static int currentUserId;
	public static int role_id;
	public static int maxdiscount;
	public static int maxadjustamount;
	public static boolean canAdjust;
	public static boolean canGive;

	//桌台、订单、菜品
	public static long currentTableId;
	public static long currentOrderId;
	public static String currentTableName;
	public static String currentTablePersonCount;
	public static int currentTableStatus;
	public static int currentArea;
	public static int CHANGE_TABLE_TYPE;
	public static int COMPART_PARLOOUR_TYPE;
	public static int COMPART_PARLOOUR_ID;
	public static String dishId;
	public static int dishIdChecked;
	public static String parentId;
	public static String keyword;
	/**
	 * Starts empty rather than null, so it can be iterated before anything is loaded.
	 */
	public static List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
	public static List<Dish_Category> dishSecondCategoryList;
	/** 菜品显示方式 2:图片 1:名称 */
	public static int i = 2;
	public static boolean isQuickAddDish;
	public static boolean isShowDeleteBtn;
	public static boolean isClickSearchDish;
	public static boolean isCrossDish;
	public static long clickDishTime;
	public static boolean btnEnabled = true;
	public static boolean IS_SYN_DATAS;
	public static boolean isHttpCallBack;
	public static Bitmap non_bitmap;
	/**
	 * SimpleDateFormat keeps state while formatting, so this one shared instance must not be used
	 * by two threads at once.
	 */
	public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	//离线
	public static boolean offlineflag;
	public static boolean offlineispad;
	public static boolean offlineisopen;
	public static boolean offlinecanplace;
	public static boolean offlineisdodish;
	public static boolean hasDispose;
	public static boolean reConnectFlag;
	public static boolean isConnectRecover;
	public static boolean isClickOffAlertSingal;
	public static int reConnectServiceTime_Service = 10000;
	public static int reconnectTime = 4;

	//无线
	public static List<Router_Info> routerList;
	/**
	 * These defaults match the ones setWifiState uses when nothing is saved: level 70, area 6,
	 * time 1.
	 */
	public static int wifiLevel = 70;
	public static int wifiArea = 6;
	public static int wifiTime = 1;
	public static int wifiCount = 3;
	public static int wifiLinkLossCount;
	public static int changedReconnectCount = 4;
	public static int wifiM3 = 3;
	public static int wifiM6 = 6;
	public static boolean changeWifiFlagAuto;
	public static String currentBestWifiMark;
	public static List<String> faultBssidList = new ArrayList<String>();
	public static List<ScanResult> listScan_tem = new ArrayList<ScanResult>();
	public static List<ScanResult> listScan_valid_tem = new ArrayList<ScanResult>();
	/**
	 * Plain HashMaps with no synchronization; threads that share them need their own locking.
	 */
	public static Map<String, Integer> wifiAList = new HashMap<String, Integer>();
	public static Map<String, Integer> wifiBList = new HashMap<String, Integer>();
	public static Map<String, Integer> wifibList = new HashMap<String, Integer>();
	public static Map<String, Integer> wifiTList = new HashMap<String, Integer>();
	public static Map<String, Integer> wifiHoldList = new HashMap<String, Integer>();

	/** 调试模式 需发布请设为false */
	public static boolean isWriteLog;

	private static HttpClient httpClient;

	/**
	 * Built on first call and reused afterwards; synchronized stops two threads from creating two
	 * clients. The pooling connection manager lets this single client serve concurrent requests.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		}
		return httpClient;
	}

	/**
	 * IP字符串转int，字节序同WifiInfo.getIpAddress()(第一段在低位)
	 */
	public static int iP2Int(String ip) {
		// A part that is not a number throws NumberFormatException, and fewer than four parts
		// leave the high bytes zero.
		String[] parts = ip.split("\\.");
		int result = 0;
		for (int k = parts.length - 1; k >= 0; k--) {
			result = (result << 8) | (Integer.parseInt(parts[k]) & 0xFF);
		}
		return result;
	}

	public static String int2IP(int ip) {
		// The inverse of iP2Int, low byte first: 0x0A01A8C0 gives 192.168.1.10. >> copies the sign
		// bit, and & 0xFF removes it, so a top byte of 0xC0 still prints as 192.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * 读取门店设置中的离线权限(Store_Sys_Data type_code=offline，id为权限名，def1为"1"时允许)
	 */
	public static void initOffLineData() {
		// All four flags are reset first, so a permission missing from the table, or an unopened
		// database, means it is not allowed.
		offlineispad = false;
		offlineisopen = false;
		offlinecanplace = false;
		offlineisdodish = false;
		if (TZDBConnection == null) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("type_code", Constants.OFFLINE);
		// Only rows whose type_code is the offline code are returned, and rows with any other id
		// are ignored below.
		List<Store_Sys_Data> datas = CookBookService.getInstance().getStore_SysDatas(map);
		for (Store_Sys_Data data : datas) {
			// Only the exact string "1" allows; null, "0" or any other value denies.
			boolean allowed = "1".equals(data.getDef1());
			if ("offlineispad".equals(data.getId())) {
				offlineispad = allowed;
			} else if ("offlineisopen".equals(data.getId())) {
				offlineisopen = allowed;
			} else if ("offlinecanplace".equals(data.getId())) {
				offlinecanplace = allowed;
			} else if ("offlineisdodish".equals(data.getId())) {
				offlineisdodish = allowed;
			}
		}
	}

	//无线设置相关
	public static void setWifiState() {
		// application must be set before this call, otherwise it throws NullPointerException.
		SharedPreferences wifiSettingsFile = application.getSharedPreferences("wifiState", Application.MODE_PRIVATE);
		wifiLevel = wifiSettingsFile.getInt("wifiLevel", 70);
		wifiArea = wifiSettingsFile.getInt("wifiArea", 6);
		wifiTime = wifiSettingsFile.getInt("wifiTime", 1);
		//自动选择无线网 0:开启
		if (wifiSettingsFile.getInt("wifiChangeState", 1) == 0) {
			changeWifiFlagAuto = true;
			// Starting a service that is already running does not create a second instance, and
			// stopping one that is not running does nothing, so this method can be called
			// repeatedly.
			application.startService(new Intent(application, AutoWifiByMacService.class));
		} else {
			changeWifiFlagAuto = false;
			//停止service
			application.stopService(new Intent(application, AutoWifiByMacService.class));
		}
	}
}
