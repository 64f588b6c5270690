/*
 * Rebuilds the adapter's group, child and flat child lists from the hotel areas fetched for one
 * area id, making every fetched area a group whose children are the fetched areas that name it as
 * parent.
 */
package com.lornerix.util;

import com.lornerix.manage.service.CookBookService;
import com.gartezo.tz.manage.domain.Hotel_Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelAreaAdapter extends ExpListAdapter<Hotel_Area, Hotel_Area>{

	public void filterDish(long area){

		group.clear();
		child.clear();
		childList.clear();
		
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotel_area_id", area+"");
		
		List<Hotel_Area> listDatas=CookBookService.getInstance().getHotelAreaList(map);
		for(int i=0;i<listDatas.size();i++){
			List<Hotel_Area> tmpList=new ArrayList<Hotel_Area>();
			group.add(listDatas.get(i));
			child.add(tmpList);
			// Example: for areas 1 and 2, where area 2's parent is 1, both become groups; group 1
			// gets child 2 and group 2 gets none.
			for(int j=0;j<listDatas.size();j++){
				if(listDatas.get(j).getParentid()==listDatas.get(i).getId()){
					tmpList.add(listDatas.get(j));
					childList.add(listDatas.get(j));
				}
			}
		}
	}

}
