/*
 * Shows the dishes of a set meal as numbered rows with name and count, reusing rows through a
 * holder kept in the view tag. refresh swaps in a new list and rebinds.
 */
package com.lornerix.phoneehd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.util.ForeverTextView;
import com.gartezo.tz.manage.domain.Dish_Detail;

import java.util.List;

public class PackageDetailAdapter extends SuperAdapter {
	private List<Dish_Detail> dishDetailList;
	private LayoutInflater mInflater;

	/**
	 * The inflater is resolved once here from the context, and the list is kept by reference.
	 */
	public PackageDetailAdapter(List<Dish_Detail> dishDetailList,Context context) {
		this.dishDetailList = dishDetailList;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return dishDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return dishDetailList.get(position);
	}
	
	/**
	 * Replaces the list reference without copying it; getCount and getView use the new list from
	 * the next layout pass.
	 */
	public void refresh(List<Dish_Detail> list){
		dishDetailList = list;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Head head;
		if (convertView == null) {
			head = new Head();
			convertView = mInflater.inflate(R.layout.package_list_list, null);
			head.packageNumber = (TextView) convertView.findViewById(R.id.package_number);
			// 套餐名称
			head.packageName = (ForeverTextView) convertView.findViewById(R.id.package_name);
			// 数量
			head.PackageCount = (TextView) convertView.findViewById(R.id.package_count);
			convertView.setTag(head);
		} else {
			head = (Head) convertView.getTag();
		}
		Dish_Detail dishDetail = dishDetailList.get(position);
		String name = dishDetail.getDish_name();
		int count =dishDetail.getDishcount();
		// Numbering starts at 1, so position 0 shows "1". The count is shown as its plain int
		// value.
		head.packageNumber.setText(String.valueOf(position+1));
		head.packageName.setText(name);
		head.PackageCount.setText(String.valueOf(count));
		return convertView;
	}

	private class Head {
		TextView packageNumber;
		ForeverTextView packageName;
		TextView PackageCount;
	}
}
