/*
 * Draws each dining table as a grid cell showing its status, total, name, seats, opener, minimum
 * spend, guest count and area label. The table list can be swapped directly with setTablelist or
 * posted to the UI thread through refresh. Area labels get one of twelve backgrounds by the order
 * in which getView first meets each area name, remembered in areaNameLList across redraws and list
 * swaps. Global SystemParam values decide the offline marker and the self marker.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dining_Table_Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部包间图标适配器
 */

public class CompartmentAdapter extends SuperAdapter {
	private Context context;
	private LayoutInflater inflater;
	List<Dining_Table_Info> tableList;
	int[] indexs = new int[100];
	/**
	 * Grows with each distinct non-blank area name met while drawing and is never cleared, so an
	 * area keeps its colour slot for the adapter's lifetime.
	 */
	private List<String> areaNameLList = new ArrayList<String>();
	private int[] areaTitles = {R.drawable.area1, R.drawable.area2,
			R.drawable.area3, R.drawable.area4, R.drawable.area5,
			R.drawable.area6, R.drawable.area7,R.drawable.area8, R.drawable.area9, R.drawable.area10, R.drawable.area11,R.drawable.area12};
	public CompartmentAdapter(Context context, List<Dining_Table_Info> tableList) {
		this.context = context;
		this.tableList = tableList;
		inflater = LayoutInflater.from(context);
		createInedx();
	}

	/**
	 * Sets a 1 in the first tableList.size() slots, at construction only; lists set later do not
	 * change it.
	 */
	private void createInedx() {
		if (tableList != null) {
			for (int i = 0; i < tableList.size(); i++) {
				indexs[i] = 1;
			}
		}
	}

	public void setTablelist(List<Dining_Table_Info> tablelist) {
		this.tableList = tablelist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tableList != null ? tableList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tableList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh(final List<Dining_Table_Info> list) {
		// The cast requires the context to be an Activity; the swap and notify run on the UI
		// thread, where the list view reads the data.
		Activity activity = (Activity) context;
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tableList = list;
					notifyDataSetChanged();
				}
			});
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Table table = null;
		if (convertView == null) {
			table = new Table();
			convertView = inflater.inflate(R.layout.dining_compart_item, null);
			table.imageview = (ImageView) convertView
					.findViewById(R.id.compart_image);
			table.tableState = (TextView) convertView
					.findViewById(R.id.compart_dish_state);
			table.tablemoney = (TextView) convertView
					.findViewById(R.id.compart_dish_money);
			table.tablename = (TextView) convertView
					.findViewById(R.id.compart_table_name);
			table.tableSeatNumber = (TextView) convertView.findViewById(R.id.compart_table_seat_number);
			table.tablecopies = (TextView) convertView
					.findViewById(R.id.compart_dish_copies);
			table.peopleTv = ((TextView) convertView.findViewById(R.id.compart_people_count));
			table.areaName = (TextView) convertView
					.findViewById(R.id.district_compart_title);
			table.opener = (TextView) convertView
					.findViewById(R.id.compart_opener);
			table.offLine = (TextView) convertView
					.findViewById(R.id.compart_offline_tv);
			table.minComsumption = (TextView) convertView
					.findViewById(R.id.compart_lowest_tv);
			table.selfIv =  (ImageView) convertView.findViewById(R.id.compart_self_pad_iv);
			convertView.setTag(table);
		} else {
			table = (Table) convertView.getTag();
		}
		// A position past the end or a null entry returns the view unchanged, keeping whatever a
		// recycled view showed before.
		if (position >= tableList.size() || tableList.get(position) == null) {
			return convertView;
		}
		Dining_Table_Info diningTableBean = tableList.get(position);
		// The self marker shows only when SystemParam.padid is non-zero and equals the table's
		// padid; otherwise it is hidden but still takes space.
		if(SystemParam.padid!=0){
			long topadid = diningTableBean.getPadid();
			if(SystemParam.padid==topadid){
				table.selfIv.setVisibility(View.VISIBLE);
			}else{
				table.selfIv.setVisibility(View.INVISIBLE);
			}
		}else{
			table.selfIv.setVisibility(View.INVISIBLE);
		}
		String minComsumption = diningTableBean.getMinconsumption();
		String name = diningTableBean.getEmployee_name();
		// An employee name of null or "0" means no opener and clears the text.
		if (name != null && !name.equals("0")) {
			table.opener.setText(name);
		} else{
			table.opener.setText("");
		}
		
		if (minComsumption != null) {
			try {
				// Keeps the part before the first dot: "150.00" becomes "150" and shows, "0.00"
				// becomes "0" and hides. A value with no dot makes substring throw, which falls
				// back to "0" and hides the label.
				minComsumption = minComsumption.substring(0,minComsumption.indexOf("."));
			} catch (Exception e) {
				minComsumption = "0";
				e.printStackTrace();
			}
			if (NumberUtil.parseInt(minComsumption) > 0) {
				table.minComsumption.setText(minComsumption);
				table.minComsumption.setVisibility(View.VISIBLE);
			}else{
				table.minComsumption.setVisibility(View.INVISIBLE);
			}
		}else{
			table.minComsumption.setVisibility(View.INVISIBLE);
		}
		
		if (SystemParam.offlineflag) {
			table.offLine.setVisibility(View.VISIBLE);
		}else{
			table.offLine.setVisibility(View.INVISIBLE);
		}
		try {
			int i = diningTableBean.getStatus();
			// Each listed status code sets both the label and the cell image; a code not listed
			// leaves a recycled view's previous label and image.
			if(i == -1){
				table.tableState.setText("开台中");
				table.imageview.setBackgroundResource(R.drawable.parlour1);
			}
			if (i == 1) {
				table.tableState.setText("点菜中");
				table.imageview.setBackgroundResource(R.drawable.parlour4);
			}
			if (i == 0) {//0表示未开台
				table.tableState.setText("未开台");
				table.imageview.setBackgroundResource(R.drawable.parlour0);
			}
			if (i == 2) {
				table.tableState.setText("用餐中");
				table.imageview.setBackgroundResource(R.drawable.parlour2);
			}
			if (i == 3) {
				table.tableState.setText("结算中");
				table.imageview.setBackgroundResource(R.drawable.parlour3);
			}
			if (i == 4 || i == 6) {
				table.tableState.setText("已结算");
				table.imageview.setBackgroundResource(R.drawable.parlour3);
			}
			if (i == 7) {
				table.tableState.setText("已预定");
				table.imageview.setBackgroundResource(R.drawable.parlour5);
			}
			if (i == 10) {
				table.tableState.setText("支付中");
				table.imageview.setBackgroundResource(R.drawable.parlour3);
			}
			if (i == 11) {
				table.tableState.setText("已支付");
				table.imageview.setBackgroundResource(R.drawable.parlour3);
			}
			double money = diningTableBean.getAmount();
			String areaName = diningTableBean.getAreaname();
			// New areas take slot (size - 1) % 12 and known ones index % 12, which is the same
			// number, so an area's colour stays stable. Example: the 13th distinct area gets (13 -
			// 1) % 12 = 0, reusing area1, and a later draw finds it at index 12, also 0. A blank
			// name takes size % 12, the slot the next new area would get.
			if ((areaName != null && !areaName.trim().equals("")) && (!areaNameLList.contains(areaName))) {
				areaNameLList.add(areaName);
				int size = areaNameLList.size();
				if (size > 12) {
					int k = ((size - 1) % 12);
					table.areaName.setBackgroundResource(areaTitles[k]);
				} else {
					table.areaName.setBackgroundResource(areaTitles[size - 1]);
				}
			} else if ((areaName != null && !areaName.trim().equals(""))&& areaNameLList.contains(areaName)) {
				int size = areaNameLList.indexOf(areaName);
				if (size >= 12) {
					int k = (size % 12);
					table.areaName.setBackgroundResource(areaTitles[k]);
				} else{
					table.areaName.setBackgroundResource(areaTitles[size]);
				}
			} else if (areaName == null || areaName.trim().equals("") ) {
				int size = areaNameLList.size();
				if (size >= 12) {
					int k = (size % 12);
					table.areaName.setBackgroundResource(areaTitles[k]);
				} else{
					table.areaName.setBackgroundResource(areaTitles[size]);
				}
			} 
			table.areaName.setText(areaName);
			// money is a double, so 88.5 shows as "总计 : 88.5元" and 100 as "总计 : 100.0元".
			table.tablemoney.setText("总计 : " + money + "元");
			table.tablename.setText(diningTableBean.getName());
			table.tableSeatNumber.setText("座位数: "+diningTableBean.getSeats());
			// A guest count of 0 hides the count with GONE, so it takes no space, unlike the
			// INVISIBLE fields above.
			if (diningTableBean.getPeoplecount() == 0) {
				table.tablecopies.setVisibility(View.GONE);
			} else {
				table.tablecopies.setText(""+ diningTableBean.getPeoplecount());
				table.tablecopies.setVisibility(View.VISIBLE);
			}
			
		} catch (Exception e) {
			// Any failure in the status, area or text steps is only printed, leaving the row
			// partly updated.
			e.printStackTrace();
		}
		return convertView;
	}

	class Table {
		ImageView imageview;
		TextView tableState;
		TextView tablemoney;
		TextView tablename;
		TextView tablecopies;
		TextView areaName;
		TextView opener;
		TextView offLine;
		TextView minComsumption;
		TextView peopleTv;
		TextView tableSeatNumber;
		ImageView selfIv;
	}

}
