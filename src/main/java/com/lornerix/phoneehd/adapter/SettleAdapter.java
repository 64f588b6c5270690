/*
 * Lists a bill's dishes with a 1-based line number, name, quantity and line amount. A view holder
 * lets recycled rows keep the views already looked up, and refresh swaps the list and redraws.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Dish;

import java.math.BigDecimal;
import java.util.List;

public class SettleAdapter extends SuperAdapter {

	private  Activity context;
	
	private List<Dish> dishBeanList;
	private LayoutInflater mInflater;
	
	
	public SettleAdapter( List<Dish> dishList,Activity activty){
		context=context;
		dishBeanList = dishList;
		mInflater = LayoutInflater.from(activty);;
	}
	
	@Override
	public int getCount() {
		return dishBeanList.size();
	}
	public void refresh(List<Dish> list){
		this.dishBeanList=list;
		notifyDataSetChanged();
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
		Settle settle;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			settle = new Settle();
			convertView = mInflater.inflate(R.layout.pay_item, null);
			settle.number=(TextView) convertView.findViewById(R.id.pay_item_no_tv);
			settle.dishname = (TextView) convertView
					.findViewById(R.id.pay_item_dishname_tv);
			settle.dishcount = (TextView) convertView
					.findViewById(R.id.pay_item_count_tv);
			settle.dishsettlemoney = (TextView) convertView
					.findViewById(R.id.pay_item_price_tv);
			convertView.setTag(settle);
		} else {
			settle = (Settle) convertView.getTag();
		}
		
		settle.number.setText((position+1)+"");
		settle.dishname.setText(dishBeanList.get(position).getDish_name());
		
		int special_sign=dishBeanList.get(position).getSpecial_sign();
		double special = dishBeanList.get(position).getDiscountprice();
		double count=dishBeanList.get(position).getCurrentcount();
		// Sign 1 marks a weighed dish. Its quantity shows as 1 with the weight in 斤, and its
		// amount is weight times discount price, e.g. 1.5 × 20 = 30.0. The BigDecimals are built
		// from the doubles, so they carry the doubles' exact binary values until doubleValue
		// converts the result back.
		if (special_sign==1) {
			double weight=dishBeanList.get(position).getWeight();
			
			BigDecimal moneySum = new BigDecimal(0);						//菜品总金额
			BigDecimal dishWeight=new BigDecimal(dishBeanList.get(position).getWeight());
			BigDecimal dishPrice=new BigDecimal(special);

			moneySum=dishWeight.multiply(dishPrice);

			settle.dishcount.setText(1+"("+weight+"斤)");
			settle.dishsettlemoney.setText(moneySum.doubleValue()+"");
		}else {
			
			// Other dishes use discount price times current count, e.g. 12.5 × 3 = 37.5, printed
			// as a plain double.
			double amount = special * count;
			settle.dishcount.setText(count+"");
			settle.dishsettlemoney.setText(amount+"");
			
		}

		
		return convertView;
	}
	
	/**
	 * Holds a row's four text views so getView skips repeated findViewById calls.
	 */
	private class Settle {
		TextView number;
		TextView dishname;
		TextView dishcount;
		TextView dishsettlemoney;
	}
	
	

}
