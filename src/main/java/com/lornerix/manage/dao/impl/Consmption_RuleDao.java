/*
 * Saves, clears and lists consumption rules held in the Consmption_Rule table, all through the
 * shared SystemParam.TZDBConnection. insert writes one rule with all ten columns bound by
 * position, and delete empties the table. getConsmption_Rules joins each rule to its member's
 * basic info and copies each row into a Consmption_Rule that also carries the member's name.
 */
package com.lornerix.manage.dao.impl;

import android.database.Cursor;

import com.lornerix.manage.dao.IConsmption_RuleDao;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Consmption_Rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Consmption_RuleDao implements IConsmption_RuleDao {

    @Override
    public void insert(Consmption_Rule consmption_Rule) {
        // The column list and the array below must stay in the same order, since the ten
        // placeholders bind by position.
        String sql = "INSERT INTO Consmption_Rule (c_rule_id,member_id,max_repayment_amount,temp_amount,type_id,agreed_date,temp_date,begin_date,end_date,status) VALUES (?,?,?,?,?,?,?,?,?,?)";
        Object[] consmption_Rule_tem = new Object[]{consmption_Rule.getC_rule_id(), consmption_Rule.getMember_id()
                , consmption_Rule.getMax_repayment_amount(), consmption_Rule.getTemp_amount(),
                consmption_Rule.getType_id(), consmption_Rule.getAgreed_date(), consmption_Rule.getTemp_date(),
                consmption_Rule.getBegin_date(), consmption_Rule.getEnd_date(), consmption_Rule.getStatus()};
        SystemParam.TZDBConnection.execSQL(sql, consmption_Rule_tem);
    }


    @Override
    public void delete() {
        String sql = "DELETE FROM Consmption_Rule ";
        SystemParam.TZDBConnection.execSQL(sql);
    }

    @Override
    public List<Consmption_Rule> getConsmption_Rules(Map<String, String> map) {
        List<Consmption_Rule> consmption_Rules = new ArrayList<>();
        // Only rules with status 0 whose member row has del 0 and status 0 come back; because
        // those member tests sit in WHERE on the left-joined table, a rule with no matching member
        // row is dropped as well.
        String sql = "select t.c_rule_id, t.member_id, t1.member_name, t.max_repayment_amount, t.temp_amount, t" +
                ".type_id, t.agreed_date, t.temp_date, t.begin_date, t.end_date, t" +
                ".status from " +
                "consmption_rule t left join Member_Basic_Info t1 on t.member_id=t1.member_id " +
                "where t.status=0 and t1.del=0 and t1.status=0 ";
        Cursor cursor = SystemParam.TZDBConnection.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Consmption_Rule consmption_Rule = new Consmption_Rule();
            // Cursor indexes follow the select list: 0 is the rule id, 2 the joined member name,
            // and 10 the status.
            consmption_Rule.setC_rule_id(cursor.getLong(0));
            consmption_Rule.setMember_id(cursor.getLong(1));
            consmption_Rule.setMember_name(cursor.getString(2));
            consmption_Rule.setMax_repayment_amount(cursor.getDouble(3));
            consmption_Rule.setTemp_amount(cursor.getDouble(4));
            consmption_Rule.setType_id(cursor.getInt(5));
            consmption_Rule.setAgreed_date(cursor.getString(6));
            consmption_Rule.setTemp_date(cursor.getString(7));
            consmption_Rule.setBegin_date(cursor.getString(8));
            consmption_Rule.setEnd_date(cursor.getString(9));
            consmption_Rule.setStatus(cursor.getInt(10));

            consmption_Rules.add(consmption_Rule);

        }
        // The cursor is closed once all rows are copied; with no matching rows the empty list is
        // returned.
        cursor.close();

        return consmption_Rules;


    }
}
