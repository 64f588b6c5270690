/*
 * Lists Android ScanResult entries, one row per network showing its SSID and BSSID. A view holder
 * spares recycled rows the view lookups.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.R;

import java.util.ArrayList;
import java.util.List;

public class WifiStateValidAdapter extends SuperAdapter {

	/**
	 * The constructor's list replaces this initial empty list, so a null argument makes getCount
	 * throw.
	 */
	private List<ScanResult> listSca_valid =new ArrayList<ScanResult>();
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView; it refers to the row being bound only during that call.
	 */
	private WifiHolder wifiHolder;
	
	public WifiStateValidAdapter( List<ScanResult> listSca_valid,Activity activty){
		this.listSca_valid=listSca_valid;
		mInflater = LayoutInflater.from(activty);;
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
	
	public void reFresh(){
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		
		// Views are looked up only when a row is first inflated, and recycled rows reuse the
		// holder stored in the tag. Both texts are overwritten on every bind, so no stale text
		// remains.
		if (convertView == null) {
			wifiHolder=new WifiHolder();
			convertView = mInflater.inflate(R.layout.wifi_state_valid_item, null,false);
			wifiHolder.ssidTv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_valid_ssid_tv);
			wifiHolder.macTv = (TextView) convertView
					.findViewById(R.id.wifi_state_item_valid_mac_tv);
			convertView.setTag(wifiHolder);
		} else {
			wifiHolder = (WifiHolder) convertView.getTag();
		}
		wifiHolder.ssidTv.setText(listSca_valid.get(position).SSID);
		wifiHolder.macTv.setText(listSca_valid.get(position).BSSID);
		return convertView;
	}
	private class WifiHolder {
		TextView ssidTv;
		TextView macTv;
	}
}
