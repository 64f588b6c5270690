/*
 * Copies promoter records into and out of the Promote_People_Info table through the shared
 * SystemParam connection. insert writes one record as 17 positional parameters, and delete clears
 * the table. getPromote_People_Info reads every row back in ID order, building one
 * Promote_People_Info per row.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IPromotePeopleInfoDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Promote_People_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotePeopleInfoDao implements IPromotePeopleInfoDao {

    @Override
    public void insert(Promote_People_Info promote_People_Info) {
        // Column names and params entries pair up by position; both lists hold 17 items in the
        // same order.
        String sql = "INSERT INTO Promote_People_Info (id,id_card,sex,name,address," +
                "phone_number1,email,emergency_contact,phone_number2,del,pay_name,pay_bank,open_city,bank_name,open_account,qq,update_time) VALUES (?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] params = {promote_People_Info.getId(), promote_People_Info.getId_card(), promote_People_Info.getSex(), promote_People_Info.getName(), promote_People_Info.getAddress(),
        		promote_People_Info.getPhone_number1(), promote_People_Info.getEmail(), promote_People_Info.getEmergency_contact(), promote_People_Info.getPhone_number2(), promote_People_Info.getDel(), promote_People_Info.getPay_name(), promote_People_Info.getPay_bank(), promote_People_Info.getOpen_city(), promote_People_Info.getBank_name(),
                promote_People_Info.getOpen_account(), promote_People_Info.getQq(), promote_People_Info.getUpdate_time()};
        SystemParam.TZDBConnection.execSQL(sql, params);
    }

    @Override
    public void update(Promote_People_Info promote_People_Info) {

    }

    @Override
    public void delete() {
        // The always-true "where 1" adds no condition, so every row is removed.
        String sql = "DELETE FROM Promote_People_Info where 1";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Promote_People_Info> getPromote_People_Info(Map<String, String> map) {
        List<Promote_People_Info> promote_People_List = new ArrayList<Promote_People_Info>();
        // The query has no placeholders, which is why null is passed as the selection arguments,
        // and it returns all rows sorted by ID.
        String sql = "SELECT * FROM Promote_People_Info WHERE 1 ";
        sql += " ORDER BY ID";
        Cursor c = SystemParam.TZDBConnection.rawQuery(sql, null);

        while (c.moveToNext()) {
        	Promote_People_Info promote_People_Info = new Promote_People_Info();
        	// "SELECT *" is read by index 0 to 16. These positions therefore depend on the table
        	// declaring its columns in the same order as insert lists them, from id and id_card
        	// through update_time.
        	promote_People_Info.setId(c.getInt(0));
        	promote_People_Info.setId_card(c.getString(1));
        	promote_People_Info.setSex(c.getInt(2));
        	promote_People_Info.setName(c.getString(3));
        	promote_People_Info.setAddress(c.getString(4));
        	promote_People_Info.setPhone_number1(c.getString(5));
        	promote_People_Info.setEmail(c.getString(6));
        	promote_People_Info.setEmergency_contact(c.getString(7));
        	promote_People_Info.setPhone_number2(c.getString(8));
        	promote_People_Info.setDel(c.getInt(9));
        	promote_People_Info.setPay_name(c.getString(10));
        	promote_People_Info.setPay_bank(c.getString(11));
        	promote_People_Info.setOpen_city(c.getString(12));
        	promote_People_Info.setBank_name(c.getString(13));
        	promote_People_Info.setOpen_account(c.getString(14));
        	// qq is read as an integer to match its setter, while the phone numbers and account
        	// fields stay text.
        	promote_People_Info.setQq(c.getInt(15));
        	promote_People_Info.setUpdate_time(c.getString(16));
        	promote_People_List.add(promote_People_Info);
        }
        c.close();
        return promote_People_List;
    }


}
