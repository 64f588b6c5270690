/*
 * Adds employee-to-dish-detail links to cook_dish_map through the shared
 * SystemParam.TZDBConnection. A cookid of 0 makes the database pick max(cookid)+1, or 1 when the
 * table is empty, and the bound array leaves cookid out to match.
 */
package com.lornerix.manage.dao.impl;

import com.lornerix.manage.dao.ICook_dish_mapDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Cook_Dish_Map;

import java.util.List;
import java.util.Map;

public class Cook_dish_mapDao implements ICook_dish_mapDao {


    @Override
    public void insert(Cook_Dish_Map cook_Dish_Map) {
        // The placeholders bind by position to the array below: cookid (unless it is generated), then employee_id,
        // then dishDetailID. Reordering either side silently writes values into the wrong columns.
        String sql = cook_Dish_Map.getCookid()==0
                ? "INSERT INTO cook_dish_map (cookid,employee_id,dishDetailID) SELECT ifnull(max(cookid), 0)+1,?,? FROM cook_dish_map"
                : "INSERT INTO cook_dish_map (cookid,employee_id,dishDetailID) VALUES (?,?,?)";
        // Two values bind in the generated case and three otherwise, matching the placeholder
        // count of the statement chosen above; for example cookid 0 on an empty table stores
        // cookid 1.
        Object[] cook_dish_map = cook_Dish_Map.getCookid()==0
                ? new Object[]{cook_Dish_Map.getEmployee_id(), cook_Dish_Map.getDishdetailid()}
                : new Object[]{cook_Dish_Map.getCookid(), cook_Dish_Map.getEmployee_id(),
                cook_Dish_Map.getDishdetailid()};
        SystemParam.TZDBConnection.execSQL(sql, cook_dish_map);
    }

    @Override
    public void update(Cook_Dish_Map cook_Dish_Map) {

    }

    @Override
    public void delete() {

    }

    @Override
    public List<Cook_Dish_Map> getCook_Dish_Map(Map<String, String> map) {
        return null;
    }

    @Override
    public List<Cook_Dish_Map> getCook_Dish_Map() {
        return null;
    }
}
