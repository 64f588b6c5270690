/*
 * Re-establishes the socket link after a loss. On creation it broadcasts "disconnect" and starts
 * one worker thread that retries every 500 ms until a pass finishes without an exception. The
 * worker shares its loss counter and the per-BSSID maps and fault list with the rest of the app
 * through SystemParam. On success it zeroes those entries for the current BSSID, clears
 * reConnectFlag, broadcasts "shutdown" and closes the progress dialog.
 */
package com.lornerix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.lornerix.util.WifiAdminUtil;
import com.gartezo.tz.manage.domain.Router_Info;

import java.util.ArrayList;
import java.util.List;

public class ReConnectService extends Service{

	private Thread thread = null;
	int count;
	private String connectingWifi = "null";
	private List<Router_Info> routerList = new ArrayList<Router_Info>();
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Intent intent = new Intent("disconnect");
		sendBroadcast(intent);
		thread = new Thread(runnable);
		thread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private Runnable runnable = new Runnable(){
		@Override
		public void run() {
			SystemParam.reConnectFlag = true;
			while(true){
				try {
					Thread.sleep(500);
					SystemParam.wifiLinkLossCount +=1;
					// wifiLinkLossCount is shared and not reset on entry. Starting from 0, it
					// passes 12 on the 13th pass, about 6.5 s in, and stays above 12 until success
					// resets it.
					if(SystemParam.wifiLinkLossCount > 12){
						WifiAdminUtil wifi = new WifiAdminUtil(ReConnectService.this);
						if(wifi.isConnectAnyWifi()){//链接wifi
							connectingWifi = wifi.getBSSID();
							if(routerList.size()>0){
								routerList.clear();
							}
							// A fresh router list is fetched on every pass that reaches here;
							// isRelatedWifi checks the current BSSID against it.
							routerList = CookBookService.getInstance().getRouter_Info(null);
							//当前链接的wifi是否相关wifi
							if(isRelatedWifi()){
								boolean isConnected = SocketUtil.getInstance().isConnectedSocket();
								// Only a BSSID already tracked in wifiAList with count 0 is
								// marked. Its other counts are reset, its A count is set to 1, and
								// it is added once to faultBssidList.
								if(!isConnected && SystemParam.wifiAList.containsKey(connectingWifi)){
									int lossNum = SystemParam.wifiAList.get(connectingWifi);
									if(lossNum == 0){
										//加A
										SystemParam.wifiBList.put(connectingWifi, 0);
										SystemParam.wifibList.put(connectingWifi, 0);
										SystemParam.wifiHoldList.put(connectingWifi, 0);
										SystemParam.wifiTList.put(connectingWifi, 0);
										SystemParam.wifiAList.put(connectingWifi, 1);
										if(!SystemParam.faultBssidList.contains(connectingWifi)){
											SystemParam.faultBssidList.add(connectingWifi);
										}
									}
								}
							}
						}
					}
					// Runs on every pass whatever the loss count. Anything thrown here or above
					// goes to the catch, and the loop sleeps and retries; a normal return falls
					// through to the success steps.
					SocketUtil.getInstance().connectSocket(null);
					//重连
					WifiAdminUtil wifi = new WifiAdminUtil(ReConnectService.this);
					connectingWifi = wifi.getBSSID();
					//如果在启动的时候发现有该路由器的时候就从rejection list中移除
					if(SystemParam.faultBssidList.contains(connectingWifi)){
						SystemParam.faultBssidList.remove(connectingWifi);
					}
					//初始化变量与各容器
					SystemParam.wifiBList.put(connectingWifi, 0);
					SystemParam.wifibList.put(connectingWifi, 0);
					SystemParam.wifiHoldList.put(connectingWifi, 0);
					SystemParam.wifiTList.put(connectingWifi, 0);
					SystemParam.wifiAList.put(connectingWifi, 0);
					SystemParam.wifiLinkLossCount = 0;
					SystemParam.isConnectRecover = true;
					SystemParam.reConnectFlag = false;
					Intent intent = new Intent("shutdown");
					sendBroadcast(intent);
					CommonHelper.closeProgress();
					break;
				} catch (Exception e) {
					// Logs only the message; while(true) then starts the next pass.
					Log.e("ReConnectService","异常："+e.getMessage());
				}
			}
		}
	};
	
	//判断是否是可以使用路由器
	private Boolean isRelatedWifi(){
		// Returns true at the first router whose MAC equals the current BSSID; an empty router
		// list gives false.
		Boolean flag = false;
		for(Router_Info tmp : routerList){
			if(tmp.getMac().equals(connectingWifi)){
				flag = true;
				break;
			}
		}
		return flag;
	}
}
