/*
 * Lists dish details with a checkbox that links each Dish_Detail to the one printer given to the
 * constructor. Checking sets the detail's print_id to that printer's id; unchecking sets it to 0.
 * A row starts checked when its print_id is non-zero, even if it points to another printer.
 * Changes go straight into the Dish_Detail objects of the current list, which refresh swaps out.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Printer_Info;

import java.util.ArrayList;
import java.util.List;

public class PrintRelatedSettingDishAdapter extends SuperAdapter{
	
	public List<Dish_Detail> dishBeanList = new ArrayList<Dish_Detail>();
	
	public Activity context;
	public LayoutInflater mInflater;
	private Printer_Info printer_Info = new Printer_Info();
	
	public PrintRelatedSettingDishAdapter(List<Dish_Detail> dishBeanList,
			Activity context,Printer_Info printer_Info) {
		super();
		this.dishBeanList = dishBeanList;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.printer_Info = printer_Info;
	}

	@Override
	public int getCount() {
		return dishBeanList.size();
	}
	public void refresh(List<Dish_Detail> list){
		this.dishBeanList = list;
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
	public View getView(final int positon, View view, ViewGroup parent) {
		DishListDel dishListDel = null;
		if (view == null) {
			dishListDel = new DishListDel();
			view = mInflater.inflate(R.layout.print_related_setting_dish, null, false);

			dishListDel.dishName = (TextView) view.findViewById(R.id.print_related_setting_dish_tv);
			dishListDel.checkBtn = (CheckBox) view.findViewById(R.id.print_related_setting_dish_check_btn);
			
			view.setTag(dishListDel);
		} else {
			dishListDel = (DishListDel) view.getTag();
		}
		final Dish_Detail dish_Detail = dishBeanList.get(positon);
		
		String categoryName;
		// A null category shows as empty parentheses, so the row reads "Name()".
		if(dishBeanList.get(positon).getCategory_name() == null){
			categoryName = "";
		}else{
			categoryName = dishBeanList.get(positon).getCategory_name();
		}
		dishListDel.dishName.setText(dishBeanList.get(positon).getDish_name()+"("+categoryName+")");
		// The new listener is set before setChecked below, so resetting a recycled checkbox cannot
		// fire the listener of the row it showed before. It does fire this one, though, so a
		// checked row has its print_id rewritten to this printer's id.
		dishListDel.checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					dish_Detail.setPrint_id(printer_Info.getId());
				}else{
					dish_Detail.setPrint_id(0L);
				}
			}
		});
		// print_id 0 is the "no printer" value that unchecking writes, so only non-zero ids show
		// as checked.
		if(dishBeanList.get(positon).getPrint_id() != 0 && String.valueOf(dishBeanList.get(positon).getPrint_id()) != null){
			dishListDel.checkBtn.setChecked(true);
		}else{
			dishListDel.checkBtn.setChecked(false);
		}

		return view;
	}
	
	public static class DishListDel {
		TextView dishName;
		CheckBox checkBtn;
	}
}
