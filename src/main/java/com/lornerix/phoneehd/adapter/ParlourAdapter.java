/*
 * Binds dining tables to cells showing state, total, name, seats, headcount, opener, and whether
 * the table belongs to this pad. The constructor drops tables whose table number repeats and keeps
 * the first one; setTablelist and refresh install lists unfiltered. refresh moves the update onto
 * the UI thread through the activity. inVisiableFlag, used when a cell is inflated and again at
 * each bind, hides seat and headcount views and colours text blue. Global SystemParam state drives
 * the offline label and the own-pad icon.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dining_Table_Info;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ParlourAdapter extends SuperAdapter {

	private List<Dining_Table_Info> tablelist;
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Read when a cell is inflated and at each bind. Changing it through the setter does not
	 * restyle cells already inflated: they keep their blue text and hidden seat views.
	 */
	private boolean inVisiableFlag;
	
	public List<Dining_Table_Info> getTablelist() {
		return tablelist;
	}

	/**
	 * Installs the list as given, without the table-number filter the constructor applies, and
	 * rebinds on the calling thread.
	 */
	public void setTablelist(List<Dining_Table_Info> tablelist) {
		this.tablelist = tablelist;
		notifyDataSetChanged();
	}

	public void setInVisiableFlag(boolean inVisiableFlag) {
		this.inVisiableFlag = inVisiableFlag;
	}

	/**
	 * The context must be an Activity, or the cast throws.
	 */
	public ParlourAdapter(Context context, List<Dining_Table_Info> tablelist, boolean inVisiableFlag, String areaId) {
		this.tablelist = filterDiningTableBean(tablelist);
		this.activity = (Activity) context;
		mInflater = LayoutInflater.from(activity);
		this.inVisiableFlag = inVisiableFlag;
	}

	/**
	 * Keeps the first table for each table number, in input order: tables numbered 5, 7, 5 become
	 * 5, 7, because Set.add returns false on a repeat. A null list throws here.
	 */
	private List<Dining_Table_Info> filterDiningTableBean(List<Dining_Table_Info> tablelist2) {
		List<Dining_Table_Info> newList = new ArrayList<Dining_Table_Info>();
		Set<Integer> set=new HashSet<Integer>();
		Iterator<Dining_Table_Info> iter = tablelist2.iterator();
		while(iter.hasNext()){
			Dining_Table_Info  diningTableBean = iter.next();
			if(set.add(diningTableBean.getTableno())){
				newList.add(diningTableBean);
			}
		}
		return newList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are shown.
		return tablelist==null?0:tablelist.size();
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list gives null; a position past the end of a non-empty list still
		// throws.
		return tablelist==null||tablelist.size()==0?null:tablelist.get(position);
	}
	
	/**
	 * Posts the swap and rebind to the UI thread, so callers on other threads can use it. Without
	 * an activity the update is dropped. The new list is not deduplicated.
	 */
	public void refresh(final List<Dining_Table_Info> list){
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tablelist = list;
					notifyDataSetChanged();
				}
			});
		}
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Table table;
		if (convertView == null) {
			table = new Table();
			convertView = mInflater.inflate(R.layout.dining_parlour_item, null);
			table.imageview = (RelativeLayout) convertView.findViewById(R.id.parlour_item_rlayout);
			table.tableState = (TextView) convertView.findViewById(R.id.parlour_item_state_tv);
			table.tablemoney = (TextView) convertView.findViewById(R.id.parlour_item_total_tv);
			table.tablename = (TextView) convertView.findViewById(R.id.parlour_item_name_tv);
			table.tableSeatNumber =(TextView) convertView.findViewById(R.id.parlour_item_seats_tv);
			table.peopleTv = (TextView) convertView.findViewById(R.id.dining_parlour_count_tv);
			table.tablecopies = (TextView) convertView.findViewById(R.id.parlour_item_people_count_tv);
			table.opener = (TextView) convertView.findViewById(R.id.parlour_item_opener_tv);
			table.offLine = (TextView) convertView.findViewById(R.id.parlour_offline_tv);
			table.countIv = (ImageView) convertView.findViewById(R.id.parlour_item_people_count_iv);
			table.selfIv = (ImageView) convertView.findViewById(R.id.parlour_self_pad_iv);
			if (inVisiableFlag) {
				table.tablecopies.setVisibility(View.INVISIBLE);
				table.tableSeatNumber.setVisibility(View.INVISIBLE);
				table.peopleTv.setVisibility(View.INVISIBLE);
				table.tableState.setTextColor(Color.BLUE);
				table.tablemoney.setTextColor(Color.BLUE);
				table.tablename.setTextColor(Color.BLUE);
			}
			convertView.setTag(table);
		} else {
			table = (Table) convertView.getTag();
		}
		// The offline label is set from the global flag on every bind, so a recycled cell never
		// keeps an old state.
		if(SystemParam.offlineflag){
			table.offLine.setVisibility(View.VISIBLE);
		}else{
			table.offLine.setVisibility(View.INVISIBLE);
		}
		// Guards against a position past the current list and against null entries. Such cells
		// keep whatever their recycled views last showed.
		if (position < tablelist.size()&&tablelist.get(position)!=null) {
			// The own-pad icon needs a non-zero global pad id equal to the table's, so a pad id of
			// 0 marks no table.
			if(SystemParam.padid != 0 && SystemParam.padid == tablelist.get(position).getPadid()){
				table.selfIv.setVisibility(View.VISIBLE);
			}else {
				table.selfIv.setVisibility(View.INVISIBLE);
			}
			String name = tablelist.get(position).getEmployee_name();
			// The string "0" is treated like a missing name and clears the opener text.
			if (name != null&& !name.equals("0")) {
				table.opener.setText(name);
			} else {
				table.opener.setText("");
			}
			try {
				// Each listed status sets a label and a background. 4 and 6 share both, and 7, 10
				// and 11 share one drawable. An unlisted status, such as 5, leaves the label and
				// background from the cell's earlier use.
				int i = tablelist.get(position).getStatus();
				if (i == -1) {
					table.tableState.setText("开台中");
					table.imageview.setBackgroundResource(R.drawable.parlour1);
				}
				if (i == 1) {
					table.tableState.setText("点菜中");
					table.imageview.setBackgroundResource(R.drawable.parlour4);
				}
				if (i == 0) {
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
				if (i == 4||i==6) {
					table.tableState.setText("已结算");
					table.imageview.setBackgroundResource(R.drawable.parlour3);
				}
				if (i == 7) {
					table.tableState.setText("已预定");
					table.imageview.setBackgroundResource(R.drawable.parlour5);
				}
				if (i == 10) {
					table.tableState.setText("支付中");
					table.imageview.setBackgroundResource(R.drawable.parlour5);
				}
				if (i == 11) {
					table.tableState.setText("已支付");
					table.imageview.setBackgroundResource(R.drawable.parlour5);
				}
				// The amount is turned into text by concatenation, so 120 shows as "120.0" inside
				// the total label.
				double money = tablelist.get(position).getAmount();
				table.tablemoney.setText("总计 : " + money + "元");
				table.tablename.setText(tablelist.get(position).getName());
				table.tableSeatNumber.setText("座位数: "+tablelist.get(position).getSeats());
				// A headcount of zero, or the hide flag, hides both the number and its icon.
				if (inVisiableFlag || tablelist.get(position).getPeoplecount() == 0) {
					table.tablecopies.setVisibility(View.INVISIBLE);
					table.countIv.setVisibility(View.INVISIBLE);
				} else {
					table.tablecopies.setVisibility(View.VISIBLE);
					table.countIv.setVisibility(View.VISIBLE);
					table.tablecopies.setText(tablelist.get(position).getPeoplecount() + "");
				}
			} catch (Exception e) {
				// An exception from any getter is only printed, and the fields not yet set keep
				// their values from the cell's earlier use.
				e.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * Holds one cell's views, cached as the tag so recycled cells skip findViewById.
	 */
	public class Table {
		RelativeLayout imageview;
		TextView tableState;
		TextView tablemoney;
		TextView tablename;
		TextView tableSeatNumber;
		TextView peopleTv;
		TextView tablecopies;
		TextView opener;
		TextView offLine;
		ImageView countIv;
		ImageView selfIv;
	}

	
}
