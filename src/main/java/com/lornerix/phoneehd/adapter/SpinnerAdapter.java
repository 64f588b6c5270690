/*
 * Adapts a list of SpinnerItem for a spinner, showing each item's getValue text in the txtItem
 * TextView of the layout passed to the constructor.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.util.SpinnerItem;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {

	
	private int resourceId; // listView子项布局的ID
	private LayoutInflater layoutInflater;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param textViewResourceId
	 * @param objects
	 */
	public SpinnerAdapter(Context context, int textViewResourceId,
			List<SpinnerItem> objects) {
		super(context, textViewResourceId, objects);

		resourceId = textViewResourceId;

		layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public SpinnerItem getItem(int position) {
		return super.getItem(position);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each call builds a new LinearLayout and inflates the layout into
		// it. The layout must therefore contain a TextView with id txtItem, or setText fails.
		LinearLayout linearLayout = new LinearLayout(getContext());
				
		layoutInflater.inflate(resourceId, linearLayout, true);
		
		TextView txtItem = (TextView) linearLayout.findViewById(R.id.txtItem);
		
		txtItem.setText(getItem(position).getValue());

		return linearLayout;
	}
	
	
	
	

}
