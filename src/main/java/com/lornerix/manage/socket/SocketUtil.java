/*
 * Singleton that owns the app's single server connection and the outgoing message path.
 * connectSocket checks for a Wi-Fi address. It then either probes an open socket to the same
 * address and port with urgent data, or calls doConnect. doConnect replaces the ClientThread,
 * restarts the 5-second heartbeat timer, uploads offline records and sends the version and
 * store-code requests. writeMessage adds device, store, order and table ids to each query map.
 * Offline, it hands the message to the local MessageHandler; online, it sends through ClientThread
 * and filters types while the table status is 10. State is shared through SystemParam static
 * fields such as offlineflag, btnEnabled and IS_SYN_DATAS.
 */
package com.lornerix.manage.socket;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.service.ReConnectService;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.DiagnoseLog;
import com.lornerix.util.MessageHandler;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Installtion_Info;
import com.gartezo.tz.manage.domain.Router_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * 用于处理Socket
 *
 */
public class SocketUtil {
	
	/**
	 * Null until the first doConnect, and replaced on every later one.
	 */
	private ClientThread    clientThread;//客服端线程
	private MessageListener messageListener;//用于更新操作
	/**
	 * Stops connectSocket from being re-entered; it is cleared in doConnect's finally or directly
	 * on the early-return paths.
	 */
	private boolean isConnecting = false;
	private DelayTimerTask delayTimerTask; //发送延迟消息的事件
	/**
	 * One Timer serves all connections; only its tasks are cancelled, so it can be scheduled again
	 * after a reconnect.
	 */
	private Timer  delayTimer = new Timer(); //发送延迟消息的计时器
	private Socket socketClient;
	/**
	 * Counts heartbeats sent since the last reset; the timer task goes offline when it reaches 2.
	 */
	private int sendCount = 0;
	private SocketUtil() {}
	
	/**
	 * 设置更新mListener
	 * @param messageListener
	 */
	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
		if(clientThread != null)
			clientThread.setMessageListener(messageListener);
		// The first non-null listener is cast to Activity to get the Application, so that listener
		// must be an Activity.
		if(SystemParam.application == null && messageListener != null)
			SystemParam.application = ((Activity)messageListener).getApplication();
	}
	public MessageListener getMessageListener(){
		return this.messageListener;
	}
	public ClientThread getClientThread(){
		return this.clientThread;
	}
	/**
	 * 处理心跳事件
	 * @param msg
	 */
	public void heartbeatHandler(MessageBean msg) {
		// Acts only when online and for type 141. It adds mac, padid and padtype and sends
		// straight through clientThread, skipping writeMessage's extra ids, so clientThread must
		// exist.
		if(!SystemParam.offlineflag && msg.getType() == 141){
			Map<String, String> map = msg.getQuery_map();
			if(map == null){
				map = new HashMap<String, String>();
			}
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
			map.put("padtype", SystemParam.pad_type + "");
			msg.setQuery_map(map);
			clientThread.sendMessage(msg);
		}
	}
	
	/**
	 * 附加查询条件后发送至服务器
	 * @param msg
	 */
	public void writeMessage(MessageBean msg, MessageListener messageListener) {
		// Demo-mode check for a single-dish type-116 message on pad type 2. Counts already in the
		// current order, for the listed statuses, are summed; a total over 2 shows a toast and
		// drops the message. For example, dishes with counts 1 and 2 give 3, which rejects any new
		// dish.
		if (SystemParam.pad_type == 2 && msg.getType() == 116
				&& !msg.getDatas_json().toString().startsWith("[")) {
			Dish dishBean = (Dish) msg.getDatas_json();
			if (dishBean.getCount() > 0) {
				Map<String, String> SearchMap = new HashMap<String, String>();
				SearchMap.clear();
				SearchMap.put("orderid", SystemParam.currentOrderId + "");
				SearchMap.put("statuses", "(0,1,2,6,7,8,9)");
				SearchMap.put("tableid", SystemParam.currentTableId + "");
				SearchMap.put("no_type_id", "no_type_id");
				List<Dish> totalDishList = new ArrayList<Dish>();
				if (totalDishList.size() > 0) {
					totalDishList.clear();
				}
				totalDishList.addAll(CookBookService.getInstance().getDishBeans(SearchMap));
				int tem_count = 0;
				for (Dish dish : totalDishList) {
					tem_count = (int) (tem_count + dish.getCount());
				}
				// 演示模式下每个订单的菜品数量受限
				if (tem_count > 2) {
					// sys_type "0" picks ToastStyleShow; any other value picks ToastStyleShow3.
					// The same choice appears in the other toasts below.
					if (SystemParam.sys_type.equals("0")) {
						ToastStyle.ToastStyleShow("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能", 1);
					} else {
						ToastStyle.ToastStyleShow3("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能", 1);
					}
					return;
				}
			}
		}
		
		if(msg != null){
			// The router list is loaded lazily here; the heartbeat task uses it to find the router
			// id.
			if(SystemParam.routerList == null || SystemParam.routerList.size() == 0)
				SystemParam.routerList = CookBookService.getInstance().getRouter_Info(null);
			SystemParam.btnEnabled = false;
			Map<String,String> map = msg.getQuery_map();
			int type = msg.getType();
			if(map == null){
				map = new HashMap<>();
			}
			map.put("store_id", SystemParam.StoreId);
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid+"");
			map.put("padtype", SystemParam.pad_type + "");
			// An id of 0 counts as unset. orderid is left out for types 109 and 166, and tableid
			// for type 166.
			if(SystemParam.currentOrderId != 0 && type != 109 && type != 166){
				map.put("orderid", SystemParam.currentOrderId + "");
			}
			if(SystemParam.currentTableId != 0 && type != 166)
				map.put("tableid", Long.toString(SystemParam.currentTableId));
			if(SystemParam.currentUserId != 0)
				map.put("user_id", Integer.toString(SystemParam.currentUserId));
			MessageBean messageBean = new MessageBean(type,map,msg.getDatas_json());
			SystemParam.btnEnabled = true;
			// When offline, every type except 115 is handled locally, and the original msg is
			// passed rather than the augmented messageBean.
			if(SystemParam.offlineflag && msg.getType() != 115){
				MessageHandler.getInstance().messageHandler(msg, messageListener);
			}else{
				// A send needs a live, started thread; otherwise offLineDialog runs, which sleeps
				// on the caller's thread.
				if(clientThread != null && clientThread.isAlive() && clientThread.isStart()){
					/** 
					 * 订单支付中时，只允许发送部分类型的消息
					 */
					if(SystemParam.currentTableStatus == 10){
						Log.e("", MessageHandler.SYN_ARRAY.toString());
						// While the order is being paid, only these types and those matched by
						// MessageHandler.isEqualSYN_ARRAY go out. These include the 145 and 171
						// requests that checkVersion and requestStoreIdByCode make.
						if(type == 150 ||
						   type == 145 ||
						   type == 141 ||
						   type == 117	||
						   type == 171	||
						   type == 115	||
						   MessageHandler.isEqualSYN_ARRAY(type)
						   ){
							// The thread holds one listener, so replies reach whoever sent most
							// recently.
							clientThread.setMessageListener(messageListener);
							clientThread.sendMessage(messageBean);
						}else{
							if(SystemParam.sys_type.equals("0")){
								ToastStyle.ToastStyleShow("订单支付中，暂时无法修改", Toast.LENGTH_LONG);
							}else{
								ToastStyle.ToastStyleShow3("订单支付中，暂时无法修改", Toast.LENGTH_LONG);
							}
						}
					}else{
						clientThread.setMessageListener(messageListener);
						clientThread.sendMessage(messageBean);
					}
				}else{
					offLineDialog();
				}
			}
		}
	}
	
	/**
	 * 用于 连接服务器
	 * @param messageListener
	 * @throws CookBookException 
	 */
	public void connectSocket(MessageListener messageListener) throws CookBookException{
		if(isConnecting){
			throw new CookBookException(CookBookException.CONNECTING);
		}
		isConnecting = true;
		
		WifiManager mWifiManager = (WifiManager) SystemParam.application.getSystemService(Context.WIFI_SERVICE);
		//获得WifiInfo 连接 信息
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		int ipAdr = wifiInfo.getIpAddress();
		// An address of 0 means Wi-Fi gives no IP, so the attempt fails without touching the
		// socket.
		if(ipAdr == 0)
		{
			SystemParam.btnEnabled = true;
			isConnecting = false;
			throw new CookBookException(CookBookException.LINK_FAIL);
		}else
		{
			String ip = null;
			//重连Socket
			//若新连接的IP地址和原来的连接Ip地址相同，则检测原Socket是否通畅，若通畅，则连接上，若不通畅，则进行正常的重连
			if (socketClient == null || SystemParam.offlineflag) {
				doConnect(messageListener);
			}else{
				InetAddress inetAddress = this.socketClient.getInetAddress();
				int inetPort = this.socketClient.getPort();
				if(inetAddress != null)	
					ip = inetAddress.getHostAddress();
				//Ip是否连接相同，且端口也相同
				if(SystemParam.Address.equals(ip) && SystemParam.SOCKET_PORT==inetPort){
					try {
						checkVersion();
						//通过发送紧急消息，来检测socket是否通畅
						socketClient.sendUrgentData(0xFF);
						SystemParam.btnEnabled = true;
						SystemParam.offlineflag = false;
						isConnecting = false;
						Log.i("socketClient", "ip相同,socket通畅");
						Map<String,String> map = new HashMap<String,String>();
						map.put("mac", SystemParam.MAC);
						// writeMessage overwrites this padid with SystemParam.padid before
						// sending.
						map.put("padid", "0");
						MessageBean messageBean = new MessageBean(115,map,null);
						getInstance().writeMessage(messageBean,messageListener);
					} catch (IOException e) {
						//若发送异常，则进行正常连接
						doConnect(messageListener);
					}
				}else{
					doConnect(messageListener);
				}
			}
		}
	}
	
	/**
	 * 连接服务器，并且启用ClientThread
	 * @param messageListener
	 * @throws CookBookException
	 */
	private void doConnect(MessageListener messageListener)
			throws CookBookException {
		try{
			// Closing the old socket first lets the previous ClientThread's read loop end.
			stopClient();
			socketClient = new Socket();
			socketClient.setKeepAlive(true);
			long time_tem = System.currentTimeMillis();
			// Waits at most 2000 ms for the TCP connect.
			socketClient.connect(new InetSocketAddress(SystemParam.Address, SystemParam.SOCKET_PORT), 2000);
			//调试模式 需发布请设为false
			if(SystemParam.isWriteLog){
				DiagnoseLog.configLog();
				Logger gLogger = Logger.getLogger("Socket time");
				gLogger.debug((System.currentTimeMillis() - time_tem));
			}
			clientThread = new ClientThread(socketClient);
			clientThread.start();
			SystemParam.application.stopService(new Intent(SystemParam.application, ReConnectService.class));
			clientThread.setMessageListener(this.messageListener);
			// 启动延时事件
			stopDelayEvent();
			sendCount = 0;
			StartDelayEvent();
			uploadOffLineDatas();
			// offlineflag is cleared before checkVersion and requestStoreIdByCode so that
			// writeMessage sends them over the socket instead of handling them locally.
			SystemParam.offlineflag = false;
			checkVersion();
			requestStoreIdByCode();
		} catch(CookBookException e){
			CommonHelper.closeProgress();
			CommonHelper.closeProgressAnother();
			SystemParam.IS_SYN_DATAS = false;
			if(SystemParam.sys_type.equals("0")){
				ToastStyle.ToastStyleShow("离线数据上传失败", Toast.LENGTH_SHORT);
			}else{
				ToastStyle.ToastStyleShow3("离线数据上传失败", Toast.LENGTH_SHORT);
			}
			throw e;
		} catch (IOException e) {
			// Failures in connect or stream setup show the offline state and are raised as
			// SOCKET_LINK_FAIL.
			offLineDialog();
			throw new CookBookException(CookBookException.SOCKET_LINK_FAIL);
		} catch (Exception e) {
			CommonHelper.closeProgress();
			CommonHelper.closeProgressAnother();
			SystemParam.IS_SYN_DATAS = false;
			throw new CookBookException(CookBookException.LINK_FAIL);
		}finally{
			CommonHelper.closeProgress();
			CommonHelper.closeProgressAnother();
			SystemParam.IS_SYN_DATAS = false;
			SystemParam.btnEnabled = true;
			isConnecting = false;
		}
	}
	
	public boolean isConnectedSocket(){
		boolean isConnected = false;
		try {
			// A null socket raises an exception, which the empty catch turns into false. A socket
			// that connected once keeps reporting true even after it is closed.
			isConnected = socketClient.isConnected();
		}catch (Exception e) {
		}
		return isConnected;
	}
	
	/**
	 * 检查版本
	 */
	private void checkVersion(){
		// 每次建立连接都会检查版本
		HashMap<String,String> map = new HashMap<>();
		map.put("mac", SystemParam.MAC);
		map.put("padid",SystemParam.padid+"");
		map.put("sys_type", SystemParam.sys_type);
		MessageBean messageBean = new MessageBean(145,map,null);
		writeMessage(messageBean,messageListener);
	}
	
	/**
	 * 根据门店code获取门店信息
	 */
	private void requestStoreIdByCode(){
		Map<String,String> map = new HashMap<>();
		map.put("code", SystemParam.StoreCode);
		MessageBean messageBean = new MessageBean(171,map,null);
		writeMessage(messageBean,messageListener);
	}
	
	/**
	 * 检测当前网络IP是否和服务器在同一网段
	 * @return
	 */
	private boolean checkIsSameNetSegment(){
		WifiManager wifiManager = (WifiManager) SystemParam.application.getSystemService(Context.WIFI_SERVICE);
		int userIpInt = wifiManager.getConnectionInfo().getIpAddress();
		int userNetmaskInt = SystemParam.iP2Int("255.255.255.0");
		// Both addresses are masked to 24 bits and compared as dotted strings.
		int userIpMaskInt = userIpInt&userNetmaskInt;
		String userIpMaskStr = SystemParam.int2IP(userIpMaskInt);
		
		int serviceIpInt = SystemParam.iP2Int(SystemParam.Address);
		int serviceMaskInt = SystemParam.iP2Int("255.255.255.0");
		int serviceIpMaskInt = serviceIpInt&serviceMaskInt;
		String serviceIpMaskStr = SystemParam.int2IP(serviceIpMaskInt);
		return userIpMaskStr.equals(serviceIpMaskStr);
	}
	
	/**
	 * 上传离线数据
	 * @throws CookBookException 
	 */
	private void uploadOffLineDatas() throws CookBookException{
		// 上传离线期间的操作记录至服务器
		String send_data = CookBookService.getInstance().uploadData();
		// 清除离线标记
		CookBookService.getInstance().offLineSign(0L);
		if (send_data != null) {
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid+"");
			try {
				MessageBean msgbean = new MessageBean(125, 
						map,send_data);
				clientThread.sendMessage(msgbean);
			} catch (Exception e) {
				throw new CookBookException(CookBookException.OFFLIINE_FAIL);
			}	
		}
	}
	
	/**
	 * 弹出 离线模式提示框
	 */
	private void offLineDialog(){
		CommonHelper.closeProgressAnother();
		CommonHelper.closeProgress();
		SystemParam.IS_SYN_DATAS = false;
		// The old client is stopped only while its socket is still open.
		if(socketClient != null && !socketClient.isClosed()){
			stopClient();
		}
		
		try {
			// Blocks the calling thread, which may be the timer or reader thread, before the
			// CONNECT_WRONG broadcast is sent.
			Thread.sleep(SystemParam.reConnectServiceTime_Service);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(SystemParam.CONNECT_WRONG);
		SystemParam.application.sendBroadcast(intent);
	}
	
	/**
	 * SOCKET连接失败，操作
	 * @param e
	 */
	public void socketExceptionHandler(Exception e){
		CommonHelper.closeProgress();
		// Acts only when not already offline, so repeated failures do not repeat the dialog.
		if(!SystemParam.offlineflag){
			offLineDialog();
			SystemParam.btnEnabled = true;
			SystemParam.offlineflag = false;
		}
	}
	
	/**
	 * 关闭线程
	 */
	public void stopClient(){
		// setStart(false) closes the socket, which ends the thread's read loop.
		if(clientThread != null && socketClient != null){
			clientThread.setStart(false);
		}
	}
	
	/**
	 * 判断服务是否启动
	 */
    public boolean isServiceRunning(Context context) {
    	boolean isRunning = false;
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) ;
    	List<ActivityManager.RunningServiceInfo> taskList = activityManager.getRunningServices(Integer.MAX_VALUE) ; 
    	for (ActivityManager.RunningServiceInfo running : taskList) {
    		// Matches on the ReConnectService class name among the running services.
    		if ("com.lornerix.service.ReConnectService".equals(running.service.getClassName()) ) {
    			isRunning = true;
    			break;
    		}
    	}
    	return isRunning;
    }
	
	/** 静态内部类获取对象 */
	public static final SocketUtil getInstance(){
		// The holder class creates the instance on first use, and JVM class initialisation makes
		// that creation thread-safe.
		return SocketUtilHolder.INSTANCE;
	}
	
	public static final class SocketUtilHolder{
		private static final SocketUtil INSTANCE = new SocketUtil();
	}
	/**
	 * 延时事件
	 * 启动延时发送消息事件
	 */
	public void StartDelayEvent() {
		// 定义任务和启动任务
		delayTimerTask = new DelayTimerTask();
		// First tick after 5 s, then one every 5 s.
		delayTimer.schedule(delayTimerTask, 5000, 5000);
	}
	/**
	 * 延时事件
	 * 结束发送延时消息事件
	 */
	public void stopDelayEvent() {
		if (delayTimerTask != null) {
			delayTimerTask.cancel();
		}
		// Removes cancelled tasks from the shared timer's queue.
		delayTimer.purge();
	}
	/**
	 * 类说明：定义延时发送消息的事件
	 */
	 private class DelayTimerTask extends TimerTask{
		@Override
		public void run() {
			// sendCount is reset through resetSendCount and on each new connection. Ticks at 5 s and 10 s raise it to 2,
			// and the 15 s tick declares the connection offline. Ticks during data sync neither
			// send nor count.
			if (sendCount == 2) {
				// Cancels this task, so no heartbeats go out until doConnect schedules a new one.
				stopDelayEvent();
				sendCount = 0;
				offLineDialog();
			}else {
				/**
				 * 未在同步数据时，发送一条心跳包
				 */
				if (!SystemParam.IS_SYN_DATAS) {
					++sendCount;
					// The stored installation record is sent with the current IP, MAC and status
					// 1.
					Installtion_Info installtion = CookBookService.getInstance()
							.getInstalltionInfo(null);
					installtion.setIp(SystemParam.current_ip);
					installtion.setCurrent_status(1);
					installtion.setMac(SystemParam.MAC);
					if(SystemParam.routerList != null){
						WifiManager mWifiManager = (WifiManager) SystemParam.application.getSystemService(Context.WIFI_SERVICE);
						String mac = mWifiManager.getConnectionInfo().getBSSID();
						for (Router_Info router : SystemParam.routerList) {
							// router_id is set from the router whose MAC matches the connected
							// BSSID. The BSSID is recorded as the router MAC.
							if(mac != null && mac.equals(router.getMac())){
								installtion.setRouter_id(router.getRouter_id());
								break;
							}
						}
						// router_mac is always set to the BSSID, even when no router matched and
						// router_id was left unset.
						installtion.setRouter_mac(mWifiManager.getConnectionInfo().getBSSID());
					}
					// Sent straight through clientThread, so writeMessage's ids and offline
					// routing do not apply.
					MessageBean messageBean = new MessageBean(141,installtion);
					Map<String,String> map = new HashMap<String,String>();
					map.put("mac", SystemParam.MAC);
					map.put("padid", SystemParam.padid+"");
					map.put("padtype", SystemParam.pad_type + "");
					messageBean.setQuery_map(map);
					clientThread.sendMessage(messageBean);
				}
			}
		}
	 }
	 
	 /**
	 * 重置count的值
	 */
	public void resetSendCount(){
		sendCount=0;
	}
	 
}
