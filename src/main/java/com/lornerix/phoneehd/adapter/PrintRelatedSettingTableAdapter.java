/*
 * Lists dining tables as checkbox rows for linking tables to one printer, which is given at
 * construction. Each row shows the table name with its area name in brackets. Toggling a box
 * writes the printer's id into that table's print_id, or 0 when it is cleared, directly on the
 * objects in the list. Calling code can then read tableList to see which tables point at the
 * printer, and refresh swaps in a new list and redraws.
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
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Printer_Info;

import java.util.ArrayList;
import java.util.List;

public class PrintRelatedSettingTableAdapter extends SuperAdapter{

	public LayoutInflater mInflater;  
	public Activity context;
	public List<Dish_Detail> dishlist;
	public  List<Dining_Table_Info> tableList = new ArrayList<Dining_Table_Info>();
	/**
	 * The printer whose id is written into checked tables; the constructor replaces it with its
	 * argument.
	 */
	private Printer_Info printer_Info = new Printer_Info();
	
	public PrintRelatedSettingTableAdapter(List<Dining_Table_Info> tables,Activity c,Printer_Info printer_Info) 
	{
        this.tableList = tables;  
        this.mInflater = LayoutInflater.from(c);
        this.context = c; 
        this.printer_Info = printer_Info;
	}
	
	@Override
	public int getCount() {
		return tableList.size();
	}
	public void refresh(List<Dining_Table_Info> dishBeanList){  
        this.tableList = dishBeanList;  
        notifyDataSetChanged();  
    }
	@Override
	public Object getItem(int position) {
		return tableList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DishListDel dishListDel = null; 
        if( convertView == null ){  
        	dishListDel = new DishListDel();
            // 获得容器。  
            convertView = mInflater.inflate(R.layout.print_related_setting_dish, null, false);
            // 初始化组件  
            dishListDel.dishName = (TextView) convertView.findViewById(R.id.print_related_setting_dish_tv);  
            dishListDel.checkBtn = (CheckBox) convertView.findViewById(R.id.print_related_setting_dish_check_btn);
            convertView.setTag(dishListDel);  
        }else{  
        	dishListDel = (DishListDel) convertView.getTag();  
        }  
		final Dining_Table_Info dining_Table_Info = tableList.get(position);
		// A null area name becomes empty, so a table named T1 reads "T1()" rather than "T1(null)".
		String areaName = null;
		if(tableList.get(position).getAreaname() == null) {
			areaName = "";
		}else {
			areaName = tableList.get(position).getAreaname();
		}
		
		dishListDel.dishName.setText(tableList.get(position).getName()+"("+areaName+")");
		// This is set before the checked state below, so the setChecked call for this row also
		// triggers it.
		dishListDel.checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					dining_Table_Info.setPrint_id(printer_Info.getId());
				}else {
					dining_Table_Info.setPrint_id(0);
				}
			}
		});
	    //判断是否关联
		if(tableList.get(position).getPrint_id()!= 0  && String.valueOf(tableList.get(position).getPrint_id())!=null) {
			dishListDel.checkBtn.setChecked(true);
		}else {
			dishListDel.checkBtn.setChecked(false);
		}
	    
		return convertView;
	}
	/**
	 * Holder kept in the row view's tag so that recycled rows skip findViewById.
	 */
	public static class  DishListDel{
		TextView dishName;
		CheckBox checkBtn;
	}
}
