/*
 * Data access contract for Hotel_Area that allows insert, a map-driven delete, a list query and a
 * name lookup.
 */
package com.lornerix.manage.dao;

import com.gartezo.tz.manage.domain.Hotel_Area;

import java.util.List;
import java.util.Map;

public interface IHotelAreaBeanDao {

	public void insert(Hotel_Area entity);

	public List<Hotel_Area> getHotelAreaList(Map<String, String> map);

	public void delete(Map<String, String> maps);

	/**
	 * Takes an int id, whereas the other methods here take string maps.
	 */
	public String getHotelAreaName(int AreaID);

}
