/*
 * Lists queue tickets, one row per Queue_Info, showing the queue code, party size, time the number
 * was taken, waiting time and status. One row can be highlighted: selectedPosition, set by the
 * caller, gives that row a light gray background and every other row white, and -1 highlights
 * none. reFresh replaces the list and redraws.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Queue_Info;

import java.util.ArrayList;
import java.util.List;

public class QueueAdapter extends SuperAdapter {
	
	private LayoutInflater mInflater;
	private List<Queue_Info> queue_Infos = new ArrayList<Queue_Info>();
	private WifiHolder wifiHolder;
	/**
	 * -1 means no row is highlighted, since no position is negative.
	 */
	public int selectedPosition =-1;
	private Activity activity;
	
	public QueueAdapter(List<Queue_Info> queue_Infos, Activity c) {
		this.queue_Infos = queue_Infos;
		this.activity = c;
		this.mInflater = LayoutInflater.from(c);  
	}
	
	@Override
	public int getCount() {
		return queue_Infos.size();
	}

	@Override
	public Object getItem(int position) {
		return queue_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
   /**
    * Only stores the index; the list shows the new highlight once notifyDataSetChanged or reFresh
    * runs.
    */
   public void setSelectedPosition(int position) {
	   selectedPosition = position;
   }
	
   public void reFresh(List<Queue_Info> queue_Infos){  
       this.queue_Infos = queue_Infos;  
       notifyDataSetChanged();  
   } 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			wifiHolder = new WifiHolder();
			convertView = mInflater.inflate(R.layout.queue_item, null, false);
			wifiHolder.codeTv = (TextView)convertView.findViewById(R.id.queue_item_code_tv);
			wifiHolder.peopleTv = (TextView)convertView.findViewById(R.id.queue_item_people_tv);
			wifiHolder.getNumberTimeTv = (TextView)convertView.findViewById(R.id.queue_item_getnumbet_time_tv);
			wifiHolder.waitTimeTv = (TextView)convertView.findViewById(R.id.queue_item_wait_time_tv);
			wifiHolder.statusTv = (TextView)convertView.findViewById(R.id.queue_item_status_tv);
			convertView.setTag(wifiHolder);
		}else {
			wifiHolder = (WifiHolder)convertView.getTag();
		}
		
		// Both branches set a background so a recycled row does not keep another row's highlight.
		if(selectedPosition == position) {
			convertView.setBackgroundResource(R.color.gray_light);
		}else {
			convertView.setBackgroundResource(R.color.white);
		}
	
		Queue_Info queue_Info = queue_Infos.get(position);
		// The code joins the type name and the table sort, so "A" and 3 give "A3".
		wifiHolder.codeTv.setText(queue_Info.getType_name()+queue_Info.getTable_sort());
		wifiHolder.peopleTv.setText(queue_Info.getDish_people()+"");
		// A null begin time shows empty text rather than the "null" that concatenation would
		// produce.
		if(queue_Info.getBegin_time() == null) {
			wifiHolder.getNumberTimeTv.setText("");
		}else {
			wifiHolder.getNumberTimeTv.setText(queue_Info.getBegin_time()+"");
		}
		
		wifiHolder.waitTimeTv.setText(queue_Info.getQueue_time()+"");
		// Status 1 (calling) is red, while 0 (queueing) and 2 (dined or expired) are black; other
		// values change neither the text nor the colour.
		if(queue_Info.getStatus() == 1) {
			wifiHolder.statusTv.setText("呼叫中");
			wifiHolder.statusTv.setTextColor(Color.RED);
		}else if(queue_Info.getStatus() == 0){
			wifiHolder.statusTv.setText("排队中");
			wifiHolder.statusTv.setTextColor(Color.BLACK);
		}else if(queue_Info.getStatus() == 2) {
			wifiHolder.statusTv.setText("已就餐/过时");
			wifiHolder.statusTv.setTextColor(Color.BLACK);
		}

		return convertView;
	}
	
	private class WifiHolder
	{
		TextView codeTv;//排队码
		TextView peopleTv;//人数
		TextView getNumberTimeTv;//取号时间
		TextView waitTimeTv;//等待时间
		TextView statusTv;//状态
	}

}
