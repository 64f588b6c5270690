/*
 * Carries one amount entry for an employee, keyed by fill_decuction_id, with the employee's name
 * and number, a type code, a date string and a remark. All values are stored and returned
 * unchanged by plain getters and setters.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Fill_Decuction extends BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public long getFill_decuction_id() {
        return fill_decuction_id;
    }

    public void setFill_decuction_id(long fill_decuction_id) {
        this.fill_decuction_id = fill_decuction_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    /**
     * The amount is a double with no sign or range check, and sums of doubles are inexact: adding
     * 0.1 and 0.2 from two entries gives 0.30000000000000004.
     */
    public double getFill_decuction_amount() {
        return fill_decuction_amount;
    }

    public void setFill_decuction_amount(double fill_decuction_amount) {
        this.fill_decuction_amount = fill_decuction_amount;
    }

    /**
     * Int type code defaulting to 0, so an unset type reads the same as type 0.
     */
    public int getFill_decuction_type() {
        return fill_decuction_type;
    }

    public void setFill_decuction_type(int fill_decuction_type) {
        this.fill_decuction_type = fill_decuction_type;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getFill_decuction_date() {
        return fill_decuction_date;
    }

    public void setFill_decuction_date(String fill_decuction_date) {
        this.fill_decuction_date = fill_decuction_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private long fill_decuction_id;
    private String employee_name;
    private String employee_no;
    private double fill_decuction_amount;
    private int fill_decuction_type;
    private String fill_decuction_date;
    private String remark;
}
