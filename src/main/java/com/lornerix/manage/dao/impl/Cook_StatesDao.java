/*
 * Records cooking stints in Cook_States through the shared SystemParam.TZDBConnection. insert
 * opens a row with an employee, a dish detail and begin and end times, update later sets only the
 * end time by id, and delete clears the table.
 */
package com.lornerix.manage.dao.impl;

import com.lornerix.manage.dao.ICook_StatesDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Cook_States;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Cook_StatesDao implements ICook_StatesDao {

    @Override
    public void insert(Cook_States cook_States) {
        // The placeholders bind in the same order as the array below; a cook id of 0 takes the next id from the table.
        String sql = cook_States.getCookid()==0
                ? "INSERT INTO Cook_States (id,employee_id,dishDetailID,beginTime,endTime) SELECT ifnull(max(id), 0)+1,?,?,?,? FROM Cook_States"
                : "INSERT INTO Cook_States (id,employee_id,dishDetailID,beginTime,endTime) VALUES (?,?,?,?,?)";
        Object[] cook_states = new Object[]{cook_States.getCookid(),
                cook_States.getEmployee_id(),cook_States.getDishdetailid(), cook_States.getBegintime(),
                cook_States.getEndtime()};
        // The generated-id statement has four placeholders, so the leading id is dropped; for id 0
        // the five values become employee, dish detail, begin time, end time.
        if (cook_States.getCookid()==0) cook_states = Arrays.copyOfRange(cook_states, 1, cook_states.length);
        SystemParam.TZDBConnection.execSQL(sql, cook_states);
    }

    @Override
    public void update(Cook_States cook_States) {

        String sql = "UPDATE Cook_States SET endTime = ? WHERE id = ?";
        // The end time binds first and the id second, matching the SET then WHERE order of the
        // placeholders.
        SystemParam.TZDBConnection.execSQL(sql, new Object[]{cook_States.getEndtime(), cook_States.getCookid()});
    }

    @Override
    public void delete() {
        String sql = "delete from Cook_States";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Cook_States> getCook_States(Map<String, String> map) {
        return null;
    }

    @Override
    public List<Cook_States> getCook_States() {
        return null;
    }
}
