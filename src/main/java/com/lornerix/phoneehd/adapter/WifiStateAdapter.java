/*
 * Shows scanned Wi-Fi networks with SSID, BSSID, signal, Wi-Fi state, backend state and validity,
 * plus a connect button per row. Each row's look comes from fields: whether Wi-Fi is connected,
 * the current network's BSSID, and a second list whose BSSIDs mark rows invalid. reFresh replaces
 * all of them and redraws. The connected row reads the backend state live from SocketUtil, and the
 * connect button hands the row's scan result to the hosting WifiStateActivity.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.WifiStateActivity;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.MyScanResult;
import com.lornerix.util.ToastStyle;

import java.util.ArrayList;
import java.util.List;

public class WifiStateAdapter  extends SuperAdapter{

	private List<MyScanResult> listSca_valid =new ArrayList<MyScanResult>();
	/**
	 * Never shown as rows; only its BSSIDs are compared to flag rows as invalid.
	 */
	private  List<MyScanResult> listScan_invalid_tem=new ArrayList<MyScanResult>();
	/**
	 * Must be a WifiStateActivity, because the connect button casts it to call doChangeWifi.
	 */
	private Activity activity;
	private LayoutInflater mInflater;
	private boolean isConnectWifi;
	/**
	 * Compared with each row's BSSID whenever isConnectWifi is true, so it must be non-null then.
	 */
	private String currentWifiMac;
	/**
	 * Reassigned on every getView; it refers to the row being bound only during that call.
	 */
	private WifiHolder wifiHolder;
	
	public WifiStateAdapter( List<MyScanResult> listSca_valid,List<MyScanResult> listScan_invalid,Activity activty,boolean isConnectWifi,String currentWifiMac){
		this.listSca_valid=listSca_valid;
		this.listScan_invalid_tem=listScan_invalid;
		activity=activty;
		mInflater = LayoutInflater.from(activty);;
		this.isConnectWifi=isConnectWifi;
		this.currentWifiMac=currentWifiMac;
	}

	@Override
	public int getCount() {
		return listSca_valid.size();
	}

	@Override
	public Object getItem(int position) {
		return listSca_valid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void reFresh(List<MyScanResult> listSca_valid,List<MyScanResult> listScan_invalid_tem,boolean isConnectWifi,String currentWifiMac){
		this.listSca_valid=listSca_valid;
		this.listScan_invalid_tem=listScan_invalid_tem;
		this.isConnectWifi=isConnectWifi;
		this.currentWifiMac=currentWifiMac;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		// Views are looked up once per inflated row and reused through the tag. Every branch below
		// must therefore set each color and enabled state again, or a recycled row keeps the
		// previous row's look.
		if (convertView == null) {
			wifiHolder=new WifiHolder();
			convertView = mInflater.inflate(R.layout.wifi_state_item, null,false);
			wifiHolder.ssidTv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_ssid);
			wifiHolder.macTv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_mac);
			wifiHolder.signalTv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_signal_tv);
			wifiHolder.ssidStatetv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_ssid_state);
			wifiHolder.serviceStateTv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_service_state);
			wifiHolder.connectBtn = (Button) convertView
					.findViewById(R.id.wifi_state_item_connnect_btn);
			wifiHolder.validTv=(TextView) convertView
					.findViewById(R.id.wifi_state_item_valid_tv);
			convertView.setTag(wifiHolder);
		} else {
			wifiHolder = (WifiHolder) convertView.getTag();
		}
		wifiHolder.ssidTv.setText(listSca_valid.get(position).SSID);
		wifiHolder.macTv.setText("(" + listSca_valid.get(position).BSSID+ ")");
		// There are three cases: not connected, connected on this row's network, and connected on
		// another network. The first and last style the row the same way, in black.
		if(!isConnectWifi){//WiFi没有连接
			wifiHolder.ssidStatetv.setText("WiFi未连接");
			wifiHolder.serviceStateTv.setText("后台不通");
			wifiHolder.ssidTv.setTextColor(Color.BLACK);
			wifiHolder.ssidStatetv.setTextColor(Color.BLACK);
			wifiHolder.serviceStateTv.setTextColor(Color.BLACK);
			// The text 无信号 in capabilities acts as a no-signal marker: the signal shows 无信号 in red
			// and connecting is disabled. Otherwise the level is shown, e.g. -55 becomes -55dbm.
			// capabilities must be non-null.
			if(listSca_valid.get(position).capabilities.equals("无信号")){
				wifiHolder.signalTv.setTextColor(Color.RED);
				wifiHolder.signalTv.setText("无信号");
				wifiHolder.connectBtn.setEnabled(false);
				wifiHolder.connectBtn.setTextColor(Color.GRAY);
			}else{
				wifiHolder.signalTv.setTextColor(Color.BLACK);
				wifiHolder.signalTv.setText(listSca_valid.get(position).level + "dbm");
				wifiHolder.connectBtn.setEnabled(true);
				wifiHolder.connectBtn.setTextColor(Color.BLACK);
			}
			wifiHolder.validTv.setTextColor(Color.BLACK);
		}else{
			if(currentWifiMac.equals(listSca_valid.get(position).BSSID)){
				wifiHolder.ssidStatetv.setText("WiFi连接");
				wifiHolder.ssidTv.setTextColor(Color.GREEN);
				wifiHolder.ssidStatetv.setTextColor(Color.GREEN);
				wifiHolder.serviceStateTv.setTextColor(Color.GREEN);
				wifiHolder.signalTv.setTextColor(Color.GREEN);
				wifiHolder.signalTv.setText(listSca_valid.get(position).capabilities.equals("无信号") ? "无信号" : listSca_valid.get(position).level + "dbm");
				wifiHolder.validTv.setTextColor(Color.GREEN);
				// Only the current network's row queries the socket. With a live socket the
				// connect button is disabled; otherwise it is enabled and the backend state shows
				// in red.
				boolean isConnected= SocketUtil.getInstance().isConnectedSocket();
				if(isConnected){
					wifiHolder.serviceStateTv.setText("后台正常");
					wifiHolder.serviceStateTv.setTextColor(Color.GREEN);
					wifiHolder.connectBtn.setEnabled(false);
					wifiHolder.connectBtn.setTextColor(Color.GRAY);
				}else{
					 wifiHolder.serviceStateTv.setText("后台不通");
					 wifiHolder.serviceStateTv.setTextColor(Color.RED);
					 wifiHolder.connectBtn.setEnabled(true);
					 wifiHolder.connectBtn.setTextColor(Color.BLACK);
				}
			}else{
				wifiHolder.ssidStatetv.setText("WiFi未连接");
				wifiHolder.serviceStateTv.setText("后台不通");
				wifiHolder.ssidTv.setTextColor(Color.BLACK);
				wifiHolder.ssidStatetv.setTextColor(Color.BLACK);
				wifiHolder.serviceStateTv.setTextColor(Color.BLACK);
				if(listSca_valid.get(position).capabilities.equals("无信号")){
					wifiHolder.signalTv.setTextColor(Color.RED);
					wifiHolder.signalTv.setText("无信号");
					wifiHolder.connectBtn.setEnabled(false);
					wifiHolder.connectBtn.setTextColor(Color.GRAY);
				}else{
					wifiHolder.signalTv.setTextColor(Color.BLACK);
					wifiHolder.signalTv.setText(listSca_valid.get(position).level + "dbm");
					wifiHolder.connectBtn.setEnabled(true);
					wifiHolder.connectBtn.setTextColor(Color.BLACK);
				}
				wifiHolder.validTv.setTextColor(Color.BLACK);
			}
		}
		
		// Validity is first set from the no-signal marker. It is then overridden to 无效 in red if
		// the row's BSSID appears in the invalid list, and the scan stops at the first match.
		if(listSca_valid.get(position).capabilities.equals("无信号")){
			wifiHolder.validTv.setText("WiFi无效");
		}else{
			wifiHolder.validTv.setText("WiFi有效");
		}
		for (MyScanResult cResult : listScan_invalid_tem) {
			if (listSca_valid.get(position).BSSID.equals(cResult.BSSID)) {
				wifiHolder.validTv.setText("WiFi无效");
				wifiHolder.validTv.setTextColor(Color.RED);
				break;
			}
		}
		
		// A new listener is set on every bind, so a recycled button acts on its current position.
		// The list is read at click time, so after reFresh the click uses the new list's entry.
		wifiHolder.connectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换wifi
				boolean isSuccess=false;
				isSuccess=((WifiStateActivity)activity).doChangeWifi(listSca_valid.get(position));
				// The boolean from doChangeWifi picks the toast; on success the progress indicator
				// is also closed.
				if(isSuccess){
					CommonHelper.closeProgress();
					ToastStyle.ToastStyleShow3("连接成功", Toast.LENGTH_SHORT);
				}else{
					ToastStyle.ToastStyleShow3("连接失败", Toast.LENGTH_SHORT);
				}
			}
		});
		return convertView;
	}
	private class WifiHolder {
		TextView ssidTv;
		TextView macTv;
		TextView ssidStatetv;
		TextView signalTv;
		TextView validTv;
		TextView serviceStateTv;
		TextView connectBtn;
	}
}
