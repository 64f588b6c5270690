/*
 * Feeds a list of items to an Android list view and hands row layout work to an IListRowDisplay.
 * BindListView must run before the first getView, which inflates the row layout, keeps the
 * helper's row holder in the view tag, and lets the helper fill the row for each position.
 */
package com.lornerix.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornerix.interfaces.IListRowDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * list适配器
 * 
 * @param <T>
 */
public class ListAdapter<T> extends BaseAdapter {

	/**
	 * 所有数据列表
	 */
	protected List<T> itemList;
	
	protected Activity parentActivity;
	protected int rowViewResource;
	protected IListRowDisplay listRowDisplay;

	
	public ListAdapter() {
		this.itemList = new ArrayList<T>();
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list change what the
	 * adapter reports.
	 */
	public ListAdapter(List<T> itemList) {
		this.itemList = itemList;
	}
	
	public void BindListView(Activity parentActivity, int rowViewResource, IListRowDisplay listRowDisplay) {
		this.parentActivity = parentActivity;
		this.rowViewResource = rowViewResource;
		this.listRowDisplay = listRowDisplay;
	}
	
	public List<T> getItemList() {
		return itemList;
	}

	public void clearAll() {
		itemList.clear();
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object rowStruct;
		
		// Recycled rows already carry their holder in the tag, so only new views are inflated.
		if (convertView == null) {
			LayoutInflater inflater = parentActivity.getLayoutInflater();
			convertView = inflater.inflate(rowViewResource, null);
			rowStruct = listRowDisplay.getRowStruct(convertView);
			convertView.setTag(rowStruct);
		} else{
			rowStruct = convertView.getTag();
		}
		
		convertView = listRowDisplay.displayRow(rowStruct, itemList.get(position));
		return convertView;
	}

}
