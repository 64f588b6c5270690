/*
 * Lists Dish_Detail entries as rows showing each name and its current price per unit, and reuses
 * row views through a holder cached in the view tag.
 */
package com.lornerix.phoneehd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Dish_Detail;

import java.util.List;

/**
 * 换套餐菜
 * 
 */
public class PackageChangeDishAdapter extends SuperAdapter {
	private List<Dish_Detail> dishBeanList;
	private Context context;
	/**
	 * The caller's list is kept by reference; a null list fails at the first getCount.
	 */
	public PackageChangeDishAdapter(List<Dish_Detail> dishList, Context context) {
		dishBeanList = dishList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dishBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return dishBeanList.get(position);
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
			// Each new row gets its inflater from the stored context at inflate time.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.package_chang_dish_item, null);
			head.dishName = (TextView) convertView.findViewById(R.id.dish_name);
			head.price = (TextView) convertView.findViewById(R.id.dish_price);
			convertView.setTag(head);
		} else {
			head = (Head) convertView.getTag();
		}
		String dishName = dishBeanList.get(position).getDish_name();
		double price = dishBeanList.get(position).getCurrentprice();
		head.dishName.setText(dishName);
		String unit = dishBeanList.get(position).getUnitname();
		// Price and unit are joined as text: 18.0 with unit "plate" gives "18.0/plate", and a null
		// unit prints as "null".
		head.price.setText(price + "" + "/" + unit +"");
		return convertView;
	}

	private class Head {
		TextView dishName;
		TextView price;
	}

}
