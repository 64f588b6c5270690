/*
 * Lists the tables a party can be moved to, dropping those with status 3 or 7 once at construction
 * and then serving the remaining tables' names to a list view. Each row is a recycled view whose
 * TextView is cached in a Head holder kept as the view's tag.
 */
package com.lornerix.phoneehd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Dining_Table_Info;

import java.util.List;

/**
 * 换台 台位适配器
 */
public class ChangeTableAdapter extends SuperAdapter {

    private List<Dining_Table_Info> tableList;
    private LayoutInflater mInflater;

    public ChangeTableAdapter(List<Dining_Table_Info> tablelist, Context context) {
        this.tableList = filterData(tablelist);
        mInflater = LayoutInflater.from(context);
    }

    // 去掉结算中(3)和已预定(7)的台位
    private List<Dining_Table_Info> filterData(List<Dining_Table_Info> tablelist) {
        if (tablelist == null) {
            tablelist = null;
        } else {
            // Removes entries in place from the caller's own list, and the i-- re-checks the slot
            // the next element shifted into. Example: statuses [3, 7, 2] remove index 0, then 7
            // moves to index 0 and is removed too, leaving [2]. A null list comes back as null.
            for (int i = 0; i < tablelist.size(); i++) {
                if(tablelist.get(i).getStatus() == 3 || tablelist.get(i).getStatus() == 7){
                    tablelist.remove(i);
                    i--;
                }
            }
        }
        return tablelist;
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public Object getItem(int position) {
        return tableList.get(position);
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
            convertView = mInflater.inflate(R.layout.change_right_item, null);
            head.name = (TextView) convertView.findViewById(R.id.change_right_item_tv);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(head);
        } else {
            head = (Head) convertView.getTag();
        }
        String getName = tableList.get(position).getName();
        head.name.setText(getName);//设置名称值
        return convertView;
    }

    private class Head {
        TextView name;
    }
}
