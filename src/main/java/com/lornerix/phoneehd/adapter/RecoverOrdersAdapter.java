/*
 * Lists the dishes of an order as checkbox rows showing name, count with unit and line total, and
 * tracks which dishes are chosen for recovery. isSelected maps each row index to its checked flag
 * and is filled with false for every dish at construction. dishlist collects the ticked Dish
 * objects in the order they were ticked. The calling screen can read dishlist, or replace the map
 * through setIsSelected and redraw with refresh.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Dish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoverOrdersAdapter extends SuperAdapter {

	public LayoutInflater mInflater;  
	public Activity context;
	public List<Dish> dishBeanList;   
	public HashMap<Integer, Boolean> isSelected;
	/**
	 * Dishes currently ticked; unticking removes the first element equal to the row's dish.
	 */
	public List<Dish> dishlist;
	
	@SuppressLint("UseSparseArrays")
	public RecoverOrdersAdapter(List<Dish> dishBeanList,Activity c) 
	{
        this.dishBeanList = dishBeanList;  
        this.mInflater = LayoutInflater.from(c);
        this.context = c; 
        this.isSelected = new HashMap<Integer, Boolean>();
        dishlist = new ArrayList<Dish>();
        initDate();
	}
	// 初始化isSelected的数据  
    private void initDate(){  
        for(int i=0; i<dishBeanList.size();i++) {  
            getIsSelected().put(i,false);  
        }  
    }
	@Override
	public int getCount() {
		return dishBeanList.size();
	}
	/**
	 * isSelected and dishlist are kept: RecoverOrderActivity's select-all sets them and then
	 * calls refresh with the same list only to redraw the rows.
	 */
	public void refresh(List<Dish> dishBeanList){  
        this.dishBeanList = dishBeanList;  
        notifyDataSetChanged();  
    }
	@Override
	public Object getItem(int position) {
		return dishBeanList.get(position);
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
            convertView = mInflater.inflate(R.layout.restore_item, null, false);
            // 初始化组件  
            dishListDel.dishName = (TextView) convertView.findViewById(R.id.restore_item_dishname_tv);  
            dishListDel.dishMount = (TextView) convertView.findViewById(R.id.restore_item_count_tv);
            dishListDel.dishMoney = (TextView) convertView.findViewById(R.id.restore_item_price_tv);
            dishListDel.recoverButton = (CheckBox) convertView.findViewById(R.id.restore_item_cb); 
            convertView.setTag(dishListDel);  
        }else{  
        	dishListDel = (DishListDel) convertView.getTag();  
        }  
	    String unitname = dishBeanList.get(position).getUnitname();
        dishListDel.dishName.setText(dishBeanList.get(position).getDish_name());
        double count = dishBeanList.get(position).getCount();
        // With a null unit name only the count is shown.
        if(unitname != null)
        {
	        // The count is a double, so 2 portions with unit "bowl" show as "2.0/bowl".
	        dishListDel.dishMount.setText(count+"/"+unitname);
        }
        else
        {
	        dishListDel.dishMount.setText(count+"");
        }
        double special = dishBeanList.get(position).getDiscountprice();
        // The line total is count times discount price, so 2.0 x 15.5 shows "31.0".
        double totalmoney = count*special;
        dishListDel.dishMoney.setText(totalmoney+"");
        // Detached before setChecked, so restoring the saved state does not run a previous row's
        // listener and change isSelected or dishlist.
        dishListDel.recoverButton.setOnCheckedChangeListener(null);
        // setChecked unboxes the stored Boolean. A position with no entry throws, and the catch
        // prints the trace and still returns the row.
        try {
			// 根据isSelected来设置checkBox的选中状况  
            dishListDel.recoverButton.setChecked(isSelected.get(position));
        } catch (Exception e) {  
        	e.printStackTrace();
        }
        dishListDel.recoverButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			  if(isChecked) {
				  isSelected.put(position, true);
				  dishlist.add(dishBeanList.get(position));
			  }else {
				  isSelected.put(position, false);
				  dishlist.remove(dishBeanList.get(position));
			  }
			}
		});
	    
		return convertView;
	}
	/**
	 * Returns the live map, so changes made through it show on the checkboxes at the next redraw.
	 */
	public Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	/**
	 * Replaces the whole map; dishlist is not touched here.
	 */
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}
	
	public static class  DishListDel{
		TextView dishName;   //菜品名称
		TextView dishMount;  //份数
		TextView dishMoney;  //金额
		CheckBox recoverButton;
	}
}
