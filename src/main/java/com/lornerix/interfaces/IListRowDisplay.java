/*
 * Contract that renders one row object onto a view and reads the object back from that view.
 */
package com.lornerix.interfaces;

import android.view.View;

public interface IListRowDisplay {
	View displayRow(Object resultInstance, Object convertView);

	Object getRowStruct(View v);
}
