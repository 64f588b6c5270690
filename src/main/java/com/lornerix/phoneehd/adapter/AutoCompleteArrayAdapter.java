/*
 * Adapter for autocomplete suggestions that match when the typed text appears anywhere in an
 * item's toString(), ignoring case. The full list is kept in allItems. The filter builds a new
 * list of matches, and publishResults replaces the adapter's shown items with that list.
 */
package com.lornerix.phoneehd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框的联想列表：输入的文字出现在条目中任意位置即匹配（与按关键字 like '%…%' 查菜一致），
 * 不像 ArrayAdapter 那样只匹配开头。
 */
public class AutoCompleteArrayAdapter<T> extends ArrayAdapter<T> {

	private List<T> allItems;
	private Filter filter;

	public AutoCompleteArrayAdapter(Context context, int resource, List<T> objects) {
		// The superclass gets its own copy, so clear() in publishResults never empties allItems.
		super(context, resource, new ArrayList<T>(objects));
		allItems = new ArrayList<T>(objects);
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<T> values = new ArrayList<T>();
					// A null or empty constraint becomes an empty key, which every item contains,
					// so all items are shown.
					String key = constraint == null ? "" : constraint.toString().toLowerCase();
					for (T item : allItems) {
						if (item.toString().toLowerCase().contains(key)) {
							values.add(item);
						}
					}
					FilterResults results = new FilterResults();
					results.values = values;
					results.count = values.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Automatic notification is turned off so that clear and addAll lead to just
					// the one notifyDataSetChanged call.
					setNotifyOnChange(false);
					clear();
					addAll((List<T>) results.values);
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
