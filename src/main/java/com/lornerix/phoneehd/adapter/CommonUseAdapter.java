/*
 * Shows the store's common settings as numbered rows with a checkbox each, for the ordering
 * screen. Check state is kept per position in isSelected so recycled rows redraw correctly, while
 * sysListStr collects the names of checked rows for callers to read. Both are changed only by the
 * checkbox listener that getView sets on each row.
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
import com.gartezo.tz.manage.domain.Store_Sys_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:　点单页面，菜谱搜索下方的常用设置的具体内容指定
 */
public class CommonUseAdapter extends SuperAdapter {
    private List<Store_Sys_Data> sysList;
    /**
     * Reassigned on every getView call to the holder of the row being bound; only getView reads
     * it.
     */
    private DishListDel dishListDel;
    private LayoutInflater mInflater;
    private HashMap<Integer, Boolean> isSelected;//复选框是否选中
    /**
     * Names are added in the order rows are checked, and unchecking removes one equal name, so two
     * checked rows with the same name give two entries.
     */
    public List<String> sysListStr = new ArrayList<String>();//存储选中框的内容

    @SuppressLint("UseSparseArrays")
    public CommonUseAdapter(List<Store_Sys_Data> sysList, Activity activty) {
        this.sysList = sysList;
        mInflater = LayoutInflater.from(activty);
        isSelected = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return sysList.size();
    }

    @Override
    public Object getItem(int position) {
        return sysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            dishListDel = new DishListDel();
            convertView = mInflater.inflate(R.layout.common_use_item, null);
            dishListDel.dishName = (TextView) convertView.findViewById(R.id.restore_item_dishname_tv);
            dishListDel.commonButton = (CheckBox) convertView.findViewById(R.id.restore_item_cb);
            convertView.setTag(dishListDel);
        } else {
            dishListDel = (DishListDel) convertView.getTag();
        }
        // A position with no map entry shows as unchecked; the recycled view's listener is cleared
        // first so restoring the state does not touch its previous position.
        dishListDel.commonButton.setOnCheckedChangeListener(null);
        try {
            dishListDel.commonButton.setChecked(Boolean.TRUE.equals(isSelected.get(position)));// 初始化选中框
        } catch (Exception e) {
            e.printStackTrace();
        }
        // position + 1 is summed before the string join, so position 0 named Tea shows "1.Tea".
        dishListDel.dishName.setText(position + 1 + "." + sysList.get(position).getName());// 设置名称
        dishListDel.commonButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The captured position ties this listener to the row it was bound for; binding
                // the view to another row replaces the listener.
                if (isChecked) {
                    isSelected.put(position, true);
                    sysListStr.add(sysList.get(position).getName());
                } else {
                    isSelected.put(position, false);
                    sysListStr.remove(sysList.get(position).getName());
                }
            }
        });
        return convertView;
    }

    private class DishListDel {
        TextView dishName;
        CheckBox commonButton;
    }
}
