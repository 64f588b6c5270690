/*
 * Shows printers as numbered checkbox rows labelled by alias and records which ones are ticked.
 * isSelected keeps the checked state per position so recycled rows redraw correctly. sysListStr
 * and printerIdStr collect the aliases and the ids, as strings, of the ticked printers in the
 * order they were ticked, for the calling screen to read.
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
import com.gartezo.tz.manage.domain.Printer_Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrinterInfosAdapter extends SuperAdapter {
	
	
	private DishListDel dishListDel;
    /**
     * Maps a position to its checked flag. Keys are list indexes, so the state belongs to the row
     * index rather than to a printer.
     */
    private HashMap<Integer, Boolean> isSelected;  //控制 CheckBox的状态
    private LayoutInflater mInflater;  
	private List<Printer_Info> printer_Infos = new ArrayList<Printer_Info>();
	/**
     * 用于记录勾选的条目信息
     */
    public List<String> sysListStr=new ArrayList<String>();
    /**
     * Ids of ticked printers as strings, so id 7 becomes "7"; each id is added and removed
     * together with its alias in sysListStr.
     */
    public List<String> printerIdStr=new ArrayList<String>();
	
	@SuppressLint("UseSparseArrays") 
	public PrinterInfosAdapter(List<Printer_Info> printer_Infos,Activity c){
		this.printer_Infos = printer_Infos;	
		this.mInflater = LayoutInflater.from(c);
		this.isSelected = new HashMap<Integer, Boolean>();
	}
	
	@Override
	public int getCount() {
		return printer_Infos.size();
	}

	@Override
	public Object getItem(int position) {
		return printer_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if( convertView == null ){  
            // 获得容器。  
            dishListDel = new DishListDel();
            convertView = mInflater.inflate(R.layout.common_use_item, null);
            // 初始化组件  
            dishListDel.dishName = (TextView) convertView.findViewById(R.id.restore_item_dishname_tv);  
            dishListDel.commonButton = (CheckBox) convertView.findViewById(R.id.restore_item_cb); 
            convertView.setTag(dishListDel);  
        }else{  
           dishListDel = (DishListDel) convertView.getTag();  
        }
		// isSelected starts empty, so a position never toggled returns null
		// and its checkbox is shown unchecked.
		try {
			// 根据isSelected来设置checkBox的选中状况  
            dishListDel.commonButton.setOnCheckedChangeListener(null);
            dishListDel.commonButton.setChecked(Boolean.TRUE.equals(isSelected.get(position)));  
        } catch (Exception e) {  
    	   e.printStackTrace();
        } 
         
		 // The label is the 1-based row number followed by the alias, so an alias of Kitchen at
		 // position 0 shows "1.Kitchen".
		 dishListDel.dishName.setText((position+1)+"."+printer_Infos.get(position).getPrintaliases());
		 dishListDel.commonButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// Unticking removes only the first equal alias and the first equal id string,
					// so two printers that share an alias lose one matching entry.
					if(isChecked){
						isSelected.put(position, true);
			            sysListStr.add(printer_Infos.get(position).getPrintaliases());
			            printerIdStr.add(printer_Infos.get(position).getId()+"");
					}else{
						isSelected.put(position, false);
						sysListStr.remove(printer_Infos.get(position).getPrintaliases());
						printerIdStr.remove(printer_Infos.get(position).getId()+"");
					}
				}
		 });

		return convertView;
	}

	private class DishListDel{
		TextView dishName;
    	CheckBox commonButton;
	}
}
