/*
 * Pairs one employee id with one user id as two primitive longs behind plain getters and setters;
 * both start at 0, so an unset side reads as 0.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Employee_User_Map extends BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public long getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(long employee_id) {
        this.employee_id = employee_id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    private long employee_id;
    private long userid;
}
