/*
 * Reports the current Wi-Fi network's name, strength and icon, and switches the device to the
 * strongest network of a managed list. The singleton loads that list from CookBookService once,
 * keyed by SSID. connectWifi drives the switch: setWifiList scans and records each listed SSID's
 * absolute RSSI in wifiMap, and compareWifiLevel picks a candidate. getCurrentWifiState then
 * decides whether the present link calls for a switch, removeAll deletes the saved configs of the
 * listed SSIDs, and setConfiguration builds the WPA config that is added and enabled. Levels are
 * absolute RSSI values, so smaller means stronger.
 */
package com.lornerix.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;

import com.lornerix.entity.WifiBean;
import com.lornerix.manage.service.CookBookService;
import com.gartezo.tz.manage.domain.Sys_Data;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class WifiUtil {

	/**
	 * Maps an SSID without quotes to its WifiBean; entries start at level 200 and only scans
	 * update them, so an SSID missing from a later scan keeps its last level.
	 */
	private Map<String,WifiBean> wifiMap ;
	private List<ScanResult> mWifiList;
	private Timer mTimer;
	private Context mContext;
	private WifiManager mWifiManager;
	private WifiInfo currentWifi;
	private WifiConfiguration wc;
	private ConnectivityManager connManager;
	/**
	 * Icon thresholds on absolute RSSI: 0 means no reading, up to 50 is strongest, then 51 to 70,
	 * 71 to 80, and above 80 is weakest.
	 */
	private final int LEVEL_0 = 0;
	private final int LEVEL_2 = 50;
	private final int LEVEL_3 = 70;
	private final int LEVEL_4 = 80;
	private boolean wifi_sign = false; 
	private List<Sys_Data> wifiList = new ArrayList<Sys_Data>();
	
	
	/**
	 * Lazy singleton: the first getInstance call builds it from SystemParam.application and later
	 * calls reuse it, so wifiMap levels persist between calls.
	 */
	public static WifiUtil wifiUtil  = null;
	private WifiUtil(Context mContext) {
		this.mContext = mContext;
		wifiMap = new HashMap<String , WifiBean> ();
		mWifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
		Map<String ,String> map = new HashMap<String ,String>();
		// Only Sys_Data rows of this type_code become managed networks; each row's name is the
		// SSID and its def1 the pre-shared key.
		map.put("type_code", "8");
		wifiList = CookBookService.getInstance().getSysDatas(map);
		//默认wifi最低信号强度
		if(wifiList != null){
			for(int i = 0 ; i < wifiList.size() ; i++){
				WifiBean bean = new WifiBean();
				bean.setWifiName(wifiList.get(i).getName());
				bean.setWifiCode(wifiList.get(i).getDef1());
				// 200 is above the 100 cutoff in compareWifiLevel, so a listed network that no
				// scan has reported can never be chosen.
				bean.setWifiLevel(200);
				wifiMap.put(wifiList.get(i).getName(), bean);
			}
		}
		
		connManager = (ConnectivityManager)this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public static WifiUtil getInstance(){
		if(wifiUtil == null){
			wifiUtil = new WifiUtil(SystemParam.application);
		}
		return wifiUtil;
	}
	
	/**
	 * 连接信号最强的wifi
	 */
	public void connectWifi(){
		// The scan must come first so compareWifiLevel sees fresh levels. compareWifiLevel reads
		// the current connection itself.
		setWifiList();
		WifiBean wifiBean = compareWifiLevel();
		if(wifiBean != null){
			// True when Wi-Fi is disconnected, or when the current listed network is weaker than
			// SystemParam.wifiLevel; on an unlisted network it is false and nothing changes.
			boolean curState = getCurrentWifiState();
			if(curState){
				// removeAll runs before the new config is built because setConfiguration
				// overwrites the shared wc field; it also clears saved copies of every listed
				// SSID, so the added one is the only listed config.
				removeAll();
				wc = setConfiguration(wifiBean.getWifiName(), wifiBean.getWifiCode()); 
				int netId = mWifiManager.addNetwork(wc);
				// Passing true asks the system to connect now and disables the other configured
				// networks.
				mWifiManager.enableNetwork(netId, true);
			}
			
		}
	}
	/**
	 * 移除已配置的wifi
	 */
	private void removeAll(){
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		// wifiList is non-null here, since connectWifi reaches this only with a chosen bean, which
		// needs a non-empty map built from the list; SSIDs are compared in the quoted form
		// setConfiguration builds.
		for(int i = 0 ; i < wifiList.size() ;i++){
		  WifiConfiguration wc = setConfiguration(wifiList.get(i).getName(), wifiList.get(i).getDef1());
		  if(configs != null){
		    for(WifiConfiguration c : configs){
		      if(wc.SSID.equals(c.SSID)){
		        int netId = c.networkId;
		        mWifiManager.removeNetwork(netId);
		      }
		    }
		  }
		}
	}
	/**
	 * 获取wifi列表
	 */
	private void setWifiList() {
		mWifiManager.startScan();
		mWifiList = mWifiManager.getScanResults();
		if (mWifiList != null && mWifiList.size()!= 0) {
			for (int i = 0; i < mWifiList.size(); i++) {
				// Scan SSIDs are stripped of quotes to match the map keys; unlisted SSIDs are
				// ignored.
				String wifiSSID = mWifiList.get(i).SSID.replace("\"", "");
				WifiBean bean = wifiMap.get(wifiSSID);
				if(bean != null){
					bean.setWifiLevel(Math.abs(mWifiList.get(i).level));
				} 
			}
		}
	}
	
	public List<ScanResult> getmWifiList(){
		mWifiManager.startScan();
		mWifiList = mWifiManager.getScanResults();
		return mWifiList;
	}

	public int getIp(){
		WifiInfo wifiInfo =mWifiManager.getConnectionInfo();  
		return wifiInfo.getIpAddress();  
	}
	
	/**
	 * 比较wifi，并返回信号强度绝对值最小（信号最强）的wifi
	 * @return
	 */
	private WifiBean compareWifiLevel(){
		WifiInfo currentWifi = getCurrentWifiInfo();
		wifi_sign  = false;
		int wifiLevel;
		// Only entries under 100 can win, and the smallest wins; for example A at 60, B at 75 and
		// an unseen C at 200 give A.
		int level = 100;
		WifiBean bean = null;
		if(currentWifi == null){
			wifiLevel = 200;
		}else{
			wifiLevel =Math.abs( currentWifi.getRssi());
		}	
		if(currentWifi != null){
			String currentWifiSSID = currentWifi.getSSID();
			wifi_sign = wifiMap.containsKey(currentWifiSSID.replace("\"", ""));
		}
		Set<Map.Entry<String, WifiBean>> entrySet = wifiMap.entrySet();
		Iterator<Map.Entry<String, WifiBean>> iter = entrySet.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, WifiBean> entry = iter.next();
			WifiBean value = entry.getValue();
			if(value.getWifiLevel() < level){
				level = value.getWifiLevel();
				bean = value;
			}
		}
		// On an unlisted network or with none, the best bean is returned as is. On a listed one,
		// nothing is returned if it already is the best, if its level is at most
		// SystemParam.wifiLevel, or if the gain is at most SystemParam.wifiArea. Example: current
		// 72, best 60, wifiArea 10, wifiLevel 65; the gain of 12 exceeds 10 and 72 exceeds 65, so
		// the best bean is returned.
		if(wifi_sign){
			try {
				if(currentWifi != null && currentWifi.getSSID().replace("\"", "").equals(bean.getWifiName()) ){
					return null ;
				}
			} catch (Exception e) {
				return null;
			}
			if(wifiLevel <= SystemParam.wifiLevel || (wifiLevel - level) <= SystemParam.wifiArea ){
				bean = null;
			}
		}
		return bean;
	}
	
	public void cancelTimer(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	/**
	 * wifi连接状态
	 * @return
	 */
	public boolean getCurrentWifiState(){
		boolean signal = false;
		ConnectivityManager connManager  = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// True here means a switch is wanted. Example with wifiLevel 70: a listed network at -78
		// gives 78 > 70, so true; at -60 it gives false.
		if(!networkInfo.isConnected()){
			signal = true;
		}else{
			mWifiManager  = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			currentWifi   = mWifiManager.getConnectionInfo(); 
			int averageLevel =Math.abs(currentWifi.getRssi());
			String currentWifiSSID = currentWifi.getSSID();
			signal = wifiMap.containsKey(currentWifiSSID.replace("\"", ""));
			if(signal){
				signal = averageLevel > SystemParam.wifiLevel;
			}
		}
		return signal;
	} 
	/**
	 *获取当前平板的状态 ，是否连接wifi
	 * @return
	 */
	private boolean getNetworkInfo(){
		NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}
	
	/**
	 * 获得当前wifi的信息
	 * @return
	 */
	public WifiInfo getCurrentWifiInfo(){
		WifiInfo info;
		if(!getNetworkInfo()){
			info = null;
		}else {
			// Refreshes the shared currentWifi field only while connected; when disconnected it
			// returns null and leaves the field as it was.
			currentWifi = mWifiManager.getConnectionInfo(); 
			info = currentWifi;
		}
		return info;
	}
	
	/*
	 * 获取当前连接的wifi的名称
	 */
	public String getWifiName(){
		String currentWifiSSID= "";
		WifiInfo wifiInfo = getCurrentWifiInfo();
		// Returns "" when not connected, else the current SSID without its quotes.
		if(wifiInfo == null){
			currentWifiSSID =  "";
		}else if(currentWifi != null){
			currentWifiSSID = currentWifi.getSSID();
			currentWifiSSID = currentWifiSSID.replace("\"", "");
			if(currentWifiSSID == null){
				currentWifiSSID="";
			}
		}
		return currentWifiSSID;
	}
	
	/**
	 * 获取当前wifi的信号强度值
	 * @return
	 */
	public int getWifiLevel(){
		// Called for its side effect of refreshing currentWifi; its return value is not used.
		getCurrentWifiInfo();
		return currentWifi!=null ? Math.abs(currentWifi.getRssi()) : 0;
	}
	/**
	 * 根据信号强度设置图片
	 * @param wifiIv
	 */
	public void setWifiImage(ImageView wifiIv){
		try {
			// The R class and its fields are read before the view is touched, so a reflection
			// failure leaves the icon unchanged.
			Class<?> drawable_clazz = Class.forName("com.lornerix.R$drawable");
			Field field1 = drawable_clazz.getField("level1");
			Field field2 = drawable_clazz.getField("level2");
			Field field3 = drawable_clazz.getField("level3");
			Field field4 = drawable_clazz.getField("level4");
			
			int level1  = (Integer) field1.get(drawable_clazz);
			int level2  = (Integer) field2.get(drawable_clazz);
			int level3  = (Integer) field3.get(drawable_clazz);
			int level4  = (Integer) field4.get(drawable_clazz);
			
			int level = getWifiLevel();
			wifiIv.setVisibility(View.VISIBLE);
			// Example: an RSSI of -65 gives 65, which lies between 50 and 70, so level3 is shown;
			// a reading of 0 hides the view.
			if(level ==  LEVEL_0){
				wifiIv.setVisibility(View.INVISIBLE);
			}else if(level <= LEVEL_2) {
				setRawImage(wifiIv, level4);
			}else if(LEVEL_2 < level &&  level <=  LEVEL_3 ){
				setRawImage(wifiIv, level3);
			}else if(LEVEL_3 < level && level <= LEVEL_4){
				setRawImage(wifiIv, level2);
			}else if(level > LEVEL_4 ){
				setRawImage(wifiIv, level1);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据信号强度设置图片(手机版)
	 * @param wifiIv
	 */
	public void setWifiImagePhone(ImageView wifiIv){
		try {
			// Uses the same mapping as setWifiImage, with the drawables taken from the phone
			// package's R class.
			Class<?> drawable_clazz = Class.forName("com.lornerix.phoneehd.R$drawable");
			Field field1 = drawable_clazz.getField("level1");
			Field field2 = drawable_clazz.getField("level2");
			Field field3 = drawable_clazz.getField("level3");
			Field field4 = drawable_clazz.getField("level4");
			
			int level1  = (Integer) field1.get(drawable_clazz);
			int level2  = (Integer) field2.get(drawable_clazz);
			int level3  = (Integer) field3.get(drawable_clazz);
			int level4  = (Integer) field4.get(drawable_clazz);
			
			int level = getWifiLevel();
			wifiIv.setVisibility(View.VISIBLE);
			if(level ==  LEVEL_0){
				wifiIv.setVisibility(View.INVISIBLE);
			}else if(level <= LEVEL_2) {
				setRawImage(wifiIv, level4);
			}else if(LEVEL_2 < level &&  level <=  LEVEL_3 ){
				setRawImage(wifiIv, level3);
			}else if(LEVEL_3 < level && level <= LEVEL_4){
				setRawImage(wifiIv, level2);
			}else if(level > LEVEL_4 ){
				setRawImage(wifiIv, level1);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	
	private void setRawImage(ImageView iv, int resId){
		// The stream is closed in finally, so it is released even if decoding throws.
		InputStream is = SystemParam.application.getResources().openRawResource(resId);
		try {
			iv.setImageBitmap(BitmapFactory.decodeStream(is));
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获得wifi的配置信息
	 * @param SSID
	 * @param PSW
	 * @return
	 */

	private WifiConfiguration setConfiguration(String SSID,String PSW){
		wc = new WifiConfiguration();
		// WifiConfiguration expects plain-text SSID and key values wrapped in double quotes; the
		// key is used as a WPA pre-shared key with TKIP or CCMP ciphers over RSN.
		wc.SSID = "\"" + SSID + "\"";
		wc.preSharedKey = "\"" + PSW + "\"";
		// Marks the network as hidden, so scans use a probe for this SSID and can find it even
		// when it does not broadcast its name.
		wc.hiddenSSID = true;
		wc.status = WifiConfiguration.Status.ENABLED;
		wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);  
		wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
		wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		return wc;
	}
}
