/*
 * Row holder for an expandable-list child row: keeps the row view and its district_child_name
 * TextView, looked up once.
 */
package com.lornerix.phoneehd.view;

import android.view.View;
import android.widget.TextView;

import com.lornerix.phoneehd.R;

public class DitrictListChildStruct {

	public  DitrictListChildStruct(View view){
		baseView = view;
        dishChild = (TextView)baseView.findViewById(R.id.district_child_name);
	}
	
	public View baseView;
	/*子项目*/
	public TextView dishChild;
	
}
