/*
 * Binds Hotel_Area items into expandable-list rows. getGroupRowStruct and getChildRowStruct wrap a
 * row view in its holder. The display methods cast the holder and item back, write the area name
 * into the holder's TextView and return the row's root view. The holder and item must have these
 * types, or the casts throw.
 */
package com.lornerix.phoneehd.view;

import android.view.View;

import com.lornerix.interfaces.IExpListRowDisplay;
import com.gartezo.tz.manage.domain.Hotel_Area;

public class DistrictListRowDisplay implements IExpListRowDisplay{

	@Override
	public View displayGroupRow(Object rowStruct, Object item) {
		Hotel_Area hotelAreaBean = (Hotel_Area)item;
        DistrictListGroupStruct dgs = (DistrictListGroupStruct)rowStruct;
		dgs.dishGroup.setText(hotelAreaBean.getName());
		return dgs.baseView;
	}

	@Override
	public View displayChildRow(Object rowStruct, Object item) {
		DitrictListChildStruct dcs = (DitrictListChildStruct)rowStruct;
        Hotel_Area hotelAreaBean = (Hotel_Area)item;
        dcs.dishChild.setText(hotelAreaBean.getName());
        return dcs.baseView;
	}

	@Override
	public Object getGroupRowStruct(View view) {
		return new DistrictListGroupStruct(view);
	}

	@Override
	public Object getChildRowStruct(View view) {
		return new DitrictListChildStruct(view);
	}
}
