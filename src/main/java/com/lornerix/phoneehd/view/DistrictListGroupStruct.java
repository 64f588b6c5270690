/*
 * Row holder for an expandable-list group row: keeps the row view and its district_group_name
 * TextView, looked up once.
 */
package com.lornerix.phoneehd.view;

import android.view.View;
import android.widget.TextView;

import com.lornerix.phoneehd.R;

public class DistrictListGroupStruct {

	public  DistrictListGroupStruct(View view){
		baseView = view;
        dishGroup = (TextView)baseView.findViewById(R.id.district_group_name);
	}
	
	public View baseView;
	public TextView dishGroup;
}
