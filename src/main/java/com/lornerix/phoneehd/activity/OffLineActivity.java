/*
 * Shows a reconnect prompt after the server connection drops, and lets the user retry, open the
 * Wi-Fi signal screen, or switch the pad to offline mode. onCreate resets the shared reconnect
 * state, starts ReConnectService and posts one delayed message to the handler. When that message
 * arrives, the dialog from alertDialog() is shown only if SystemParam.isConnectRecover is still
 * false; otherwise a "shutdown" broadcast is sent. Every path that ends the screen (a successful
 * retry, confirmed offline mode, recovery) sends that broadcast, and shutdownReceiver calls
 * finish(). A failed retry updates per-BSSID counters and a fault list held in SystemParam for the
 * connected access point.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.lornerix.exception.CookBookException;
import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.service.ReConnectService;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ExitApplication;
import com.lornerix.util.SystemParam;
import com.lornerix.util.WifiAdminUtil;
import com.gartezo.tz.manage.domain.Router_Info;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OffLineActivity extends Activity {
	/**
	 * Latest reconnect dialog; alertDialog() builds a new one on each call and overwrites this
	 * field.
	 */
	private AlertDialog alert;
	private AlertDialog sureAlert;
	/**
	 * Set once the dialog has been shown, so shutdownReceiver finishes even when isConnectRecover
	 * is false.
	 */
	private Boolean alertIsCreate = false;
	/**
	 * Routers fetched after a failed retry; isRelatedWifi() matches the current BSSID against
	 * their MACs.
	 */
	private List<Router_Info> routerList = new ArrayList<Router_Info>();
	@SuppressLint("HandlerLeak")
	private String connectingWifi = "null";
	private int HANDLEMESSAGE1 = 1;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//回归响应
			if (msg.what == HANDLEMESSAGE1) {
				if(!SystemParam.isConnectRecover){
					alertDialog();
				}else{
					Intent intent = new Intent("shutdown");
        			sendBroadcast(intent);
				}
			}
		}
	};
	
	/**
	 * Finishes when the dialog has been shown; before that, finishes only if the connection has
	 * already recovered.
	 */
	private BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (OffLineActivity.this != null) {
				if(alertIsCreate){
					finish();
					alertIsCreate = false;
	        	}else{
	        		if(SystemParam.isConnectRecover){
	        			finish();
	        		}
	        	}
			}
		}
	};
	
	@SuppressLint("InflateParams")
	private void alertDialog(){
		LayoutInflater inflater = LayoutInflater.from(OffLineActivity.this);
		View myView = inflater.inflate(R.layout.alert_dialog_one, null);
		final Button yesBtn = (Button) myView.findViewById(R.id.alert_dialog_one_yes);
		final Button detailBtn = (Button) myView.findViewById(R.id.alert_dialog_one_detail);
		Button signalBtn = (Button) myView.findViewById(R.id.alert_dialog_one_signal);
		final Button noBtn = (Button) myView.findViewById(R.id.alert_dialog_one_no);
		
		final SpannableString spanText = new SpannableString("服务器连接异常，是否需要重新连接?"
				+ "\n提示：系统设计上已经充分考虑了通讯的可靠性和网络连接的优化，如果遇到此弹框信息反复出现，选择“重连”不能解决，请尝试以下的恢复步骤----"
				+ "\n1：在系统设置-Wifi设置里选择信号强的正确的无线网络SSID，或者对Wifi先执行OFF操作在执行ON操作；"
				+ "\n2：请检查网络连接状况，如检查网线接头是否松动、重启Wifi路由器等；"
				+ "\n3：如果前台的通信也断了，请检查USB加密狗是否连接正常；"
				+ "\n4：并重启Apache Tomcat（开始-计算机-右键选择管理-服务和应用程序-服务-找到Apache Tomcat鼠标右键点击-重新启动）；"
				+ "\n5：重启计算机和PAD；" + "\n6：以上方式后问题仍未解决，请联系厂家的技术支持；");
		// The first sentence is 17 characters, so index 17 is the first "\n": the recovery steps
		// are red and 0.8x size while the question keeps its default style.
		spanText.setSpan(new ForegroundColorSpan(Color.RED), 17,
				spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new RelativeSizeSpan(0.8f), 17,spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		final SpannableString spanTextNo = new SpannableString("否,进入离线模式");
		//根据flag决定颜色
		if(SystemParam.offlineispad || SystemParam.offlineisopen || SystemParam.offlinecanplace || SystemParam.offlineisdodish){
			spanTextNo.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					spanTextNo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}else{
			spanTextNo.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
					spanTextNo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		alert = new AlertDialog.Builder(OffLineActivity.this).setTitle("提示")
				.setMessage("服务器连接异常，是否需要重新连接?").setView(myView)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// onCreate sets this to 0; cancelling leaves it at 10000 for the reconnect
						// logic outside this class.
						SystemParam.reConnectServiceTime_Service = 10000;
						finish();
					}
				}).create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);// 点击外面区域不会让dialog消失  
		// alertIsCreate is set here, so the receiver only relies on it after the dialog has really
		// appeared.
		if(!isFinishing() && OffLineActivity.this != null && alert != null){
			alert.show();
			alertIsCreate = true;
			//重连
			yesBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(alert != null){
							alert.dismiss();
						}
			            //socket正常连接
			            SocketUtil.getInstance().connectSocket(null);
			            SystemParam.reConnectFlag = false;
			        	//发广播 跳出当前activity
			        	Intent intent = new Intent("shutdown");
			        	// Because alertIsCreate is true, shutdownReceiver finishes this activity.
			        	sendBroadcast(intent);
						CommonHelper.closeProgress();//将进度条关闭
						
		    			//通知消息监听刷新
						MessageListener messageListener = SocketUtil.getInstance().getMessageListener();
		    			if(messageListener != null){
		    				SocketUtil.getInstance().getMessageListener().refresh(null);
		    			}
		    			
		    			//正常连接,bssid属于故障列表。则移除 同时 各种值归为0重新流转
		        		WifiAdminUtil wifiAdminUtil = new WifiAdminUtil(OffLineActivity.this);
		        		connectingWifi = wifiAdminUtil.getBSSID();
		        		// A successful connection clears this access point from the fault list.
		        		if(SystemParam.faultBssidList.contains(connectingWifi)){
		        			SystemParam.faultBssidList.remove(connectingWifi);
		        		}
		        		//正常连接流转的话 B,b,H,T,A全部归为0开始
		        		SystemParam.wifiBList.put(connectingWifi, 0);
		        		SystemParam.wifibList.put(connectingWifi, 0);
		        		SystemParam.wifiHoldList.put(connectingWifi, 0);
		        		SystemParam.wifiTList.put(connectingWifi, 0);
		        		SystemParam.wifiAList.put(connectingWifi, 0);
		        		//正常连接,丢包次数归为0
	    				SystemParam.wifiLinkLossCount = 0;
			        } catch (CookBookException e) {
			            // Failure path: a new dialog is shown first, then the fault bookkeeping
			            // runs only while some Wi-Fi is connected.
			            e.getMessage();
			            
			            //抛出异常，没正常没连接，提示框继续
			            alertDialog();
			            
			            //1.查是否连接wifi
			            WifiAdminUtil wifiAdminUtil = new WifiAdminUtil(OffLineActivity.this);
			            //已经连接wifi
			            if(wifiAdminUtil.isConnectAnyWifi()){
			            	connectingWifi = wifiAdminUtil.getBSSID();
			    	        if(routerList.size() > 0){
			    	        	routerList.clear();
			    	        }
			    			// Replaces the list with a fresh server query; the earlier clear()
			    			// only empties the old instance.
			    			routerList = CookBookService.getInstance().getRouter_Info(null);
		    				
			            	//2.比对mac是否对应的上路由器列表
			            	//存在路由器列表，证明是自己的wifi
			    			if(isRelatedWifi()){
			    				//3.是否包括A列表
			    				if(SystemParam.wifiAList.containsKey(connectingWifi)){
			    					int An = SystemParam.wifiAList.get(connectingWifi);
			    						// Only the first failure (A = 0) counts; it zeroes B, b,
			    						// Hold and T, sets A to 1 and adds the BSSID to the fault
			    						// list once. If A is already 1, or the BSSID has no A
			    						// entry, nothing changes.
			    						if(An == 0){
			    			        		//B,b,H,T归为0, A置为1
			    			        		SystemParam.wifiBList.put(connectingWifi, 0);
			    			        		SystemParam.wifibList.put(connectingWifi, 0);
			    			        		SystemParam.wifiHoldList.put(connectingWifi, 0);
			    			        		SystemParam.wifiTList.put(connectingWifi, 0);
			    			        		SystemParam.wifiAList.put(connectingWifi, 1);
			    			        		//不存在故障列表,添加进故障列表
			    			        		if(!SystemParam.faultBssidList.contains(connectingWifi)){
			    			        			SystemParam.faultBssidList.add(connectingWifi);
			    			        		}
			    						}
			    				}
		    				}
			            }
			        }
				}
			});
			
			//取消-跳出响应的提醒框
			noBtn.setText(spanTextNo);
			// With any offline flag set, asks for confirmation; otherwise the dialog stays up and
			// the button has no visible effect.
			noBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(SystemParam.offlineispad || SystemParam.offlineisopen || SystemParam.offlinecanplace || SystemParam.offlineisdodish){
						sureAlertDialog();
					}else{
						try {
							// Uses reflection to set the private mShowing field on the dialog's
							// superclass to false without dismissing it; any exception is only
							// printed.
							Field field = alert.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(alert, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
			});
			
			//展开
			detailBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles between the short question and the full styled steps, keyed on the
					// button's current label.
					if(detailBtn.getText().equals("提示详情>>")){
						alert.setMessage(spanText);
						detailBtn.setText("隐藏详情");
					}else{
						alert.setMessage("服务器连接异常，是否需要重新连接?");
						detailBtn.setText("提示详情>>");
					}
				}
			});
			
			//signal
			signalBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flag read elsewhere to know that the Wi-Fi screen was opened from this
					// dialog.
					SystemParam.isClickOffAlertSingal = true;
					Intent intent = new Intent(OffLineActivity.this,WifiStateActivity.class);
					startActivity(intent);
				}
			});
			
		}
	}
	
	/**
	 * Confirmation for offline mode; confirming goes through setOfflieSign(), and cancelling
	 * rebuilds the reconnect dialog.
	 */
	private void sureAlertDialog(){
		SpannableString spanText = new SpannableString("您是否真的要进入离线操作？");
		// Indices 8 to 12 cover the four characters for "offline operation", so only those are
		// red.
		spanText.setSpan(new ForegroundColorSpan(Color.RED), 8,
				12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		sureAlert = new AlertDialog.Builder(OffLineActivity.this).setTitle("提示")
				.setMessage(spanText)
				.setPositiveButton("确认",new DialogInterface.OnClickListener() {  
                	@Override
					public void onClick(DialogInterface dialog, int which) { 
						setOfflieSign();
                    }
				})
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                	@Override
                    public void onClick(DialogInterface dialog, int which) { 
                		// Both dialogs are dismissed before alertDialog() creates a fresh one, so
                		// only one reconnect dialog is left on screen.
                		sureAlert.dismiss();
                		if(alert != null){
                			alert.dismiss();
                		}
                		alertDialog();
                    }  
                }).create(); 
		sureAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				sureAlert.dismiss();
			}
		});
		
		sureAlert.setCancelable(false);
		sureAlert.setCanceledOnTouchOutside(false);// 点击外面区域不会让dialog消失  
		if(sureAlert != null){
			sureAlert.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Zeroed on each entry; the dialog's cancel button sets it back to 10000.
		SystemParam.reConnectServiceTime_Service = 0;//本onCreate 需要设置为0
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		CommonHelper.closeProgress();
		// Announces the disconnect before the receiver is registered, so this activity does not
		// hear its own broadcast.
		sendBroadcast(new Intent("disconnect"));
		//注册监听广播
		registerReceiver(shutdownReceiver, new IntentFilter("shutdown"));
		
		// Cleared before the service starts, so the handler shows the dialog unless recovery
		// happens during the delay.
		SystemParam.isConnectRecover = false;
		//开启重连服务
    	Intent intent2 = new Intent(OffLineActivity.this,ReConnectService.class);
        startService(intent2);
		CommonHelper.showProgress(OffLineActivity.this,"通信连接中...", 400, 250);
		ExitApplication.getInstance().addActivity(OffLineActivity.this); 
		// The handler field was created with the activity on the main thread, so handleMessage
		// runs on the UI thread even though the message is posted from here. The looper is quit
		// before Looper.loop(), so the loop returns at once and this thread ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				SharedPreferences sharedPre1 = getSharedPreferences("wifiState", Context.MODE_PRIVATE);//获取共享参数
				// The default of 1 means a missing key behaves like a changed Wi-Fi state and
				// always schedules the check.
				int wifiChange = sharedPre1.getInt("wifiChangeState", 1);
				if(wifiChange == 0){
					// When the state is 0 and listScan_valid_tem has entries, no message is posted
					// and the dialog never opens from here.
					if(SystemParam.listScan_valid_tem.size() <= 0){
						// reconnectTime is in seconds; for example, 5 gives a 5000 ms delay.
						handler.sendEmptyMessageDelayed(HANDLEMESSAGE1,SystemParam.reconnectTime * 1000);
					}
				}else{
					handler.sendEmptyMessageDelayed(HANDLEMESSAGE1,SystemParam.reconnectTime * 1000);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses both dialogs and unregisters the receiver that onCreate registered.
		if(alert != null){
			alert.dismiss();
		}
		if(sureAlert != null){
			sureAlert.dismiss();
		}
		if(shutdownReceiver != null){
			unregisterReceiver(shutdownReceiver);//注销
		}
		CommonHelper.closeProgress();
	}
	
	//置为离线标识
	private void setOfflieSign(){
		//置为离线标识
		CookBookService.getInstance().offLineSign(SystemParam.padid);
		// Marks the app as offline before the broadcast finishes this screen.
		SystemParam.offlineflag = true;
		SystemParam.hasDispose = true;
		Intent intent = new Intent("shutdown");
		sendBroadcast(intent);
	}
	
	//是否是自己的路由器
	private Boolean isRelatedWifi(){
		Boolean b = false;
		// Linear scan with exact, case-sensitive string equality; an empty list gives false.
		for(Router_Info router_Info : routerList){
			if(router_Info.getMac().equals(connectingWifi)){
				b = true;
				break;
			}
		}
		return b;
	}
}
