/*
 * Holds one employee's pay setup: identity, bank account, hourly wage, five pay-time slots, a pay
 * date, weekday and weekend working time, and three meal-time windows. Every field is text except
 * the wage, and each accessor simply stores or returns its field with no parsing, ordering or
 * consistency check.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 工资发放管理
 */
public class Pay_Info extends BaseDomain implements Serializable {

    private static final long serialVersionUID = 1L;
    private String employee_no      ;   //员工编号
    private String employee_name    ;   //员工姓名
    /**
     * The five pay-time slots are fixed, separately named fields rather than a list, so a sixth
     * slot means adding a field with its own getter and setter; slots never set stay null.
     */
    private String pay_time1        ;   //发薪时间1
    private String pay_time2        ;   //发薪时间2
    private String pay_time3        ;   //发薪时间3
    private String pay_time4        ;   //发薪时间4
    private String pay_time5        ;   //发薪时间5
    /**
     * Kept as a String, so leading zeros or separators in an account number are preserved exactly
     * as set.
     */
    private String open_account     ;   //开户账号
    /**
     * The only numeric field here, a float that defaults to 0 and is never rounded by this class.
     */
    private float hourly_wage      ;   //时薪（元）
    private String remark           ;   //备注
    private String pay_date         ;   //发薪日期
    /**
     * normal and workovertime are free text rather than numbers, so hours, totals or overtime pay
     * cannot be computed from them without parsing.
     */
    private String normal           ;   //工作日工作时间
    private String workovertime     ;   //周末工作时间
    /**
     * Each meal window is a begin/end pair of strings with no check that begin comes before end or
     * that both ends are set, so a window with only one end filled is accepted as is.
     */
    private String available_time1_begin;//可就餐时间1开始
    private String available_time1_end  ;//可就餐时间1结束
    private String available_time2_begin;//可就餐时间2开始
    private String available_time2_end  ;//可就餐时间2结束
    private String available_time3_begin;//可就餐时间3开始
    private String available_time3_end  ;//可就餐时间3结束

    public String getAvailable_time3_begin() {
        return available_time3_begin;
    }

    public void setAvailable_time3_begin(String available_time3_begin) {
        this.available_time3_begin = available_time3_begin;
    }

    public String getAvailable_time3_end() {
        return available_time3_end;
    }

    public void setAvailable_time3_end(String available_time3_end) {
        this.available_time3_end = available_time3_end;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getWorkovertime() {
        return workovertime;
    }

    public void setWorkovertime(String workovertime) {
        this.workovertime = workovertime;
    }

    public String getAvailable_time1_begin() {
        return available_time1_begin;
    }

    public void setAvailable_time1_begin(String available_time1_begin) {
        this.available_time1_begin = available_time1_begin;
    }

    public String getAvailable_time1_end() {
        return available_time1_end;
    }

    public void setAvailable_time1_end(String available_time1_end) {
        this.available_time1_end = available_time1_end;
    }

    public String getAvailable_time2_begin() {
        return available_time2_begin;
    }

    public void setAvailable_time2_begin(String available_time2_begin) {
        this.available_time2_begin = available_time2_begin;
    }

    public String getAvailable_time2_end() {
        return available_time2_end;
    }

    public void setAvailable_time2_end(String available_time2_end) {
        this.available_time2_end = available_time2_end;
    }

    public String getOpen_account() {
        return open_account;
    }

    public void setOpen_account(String open_account) {
        this.open_account = open_account;
    }

    public float getHourly_wage() {
        return hourly_wage;
    }

    public void setHourly_wage(float hourly_wage) {
        this.hourly_wage = hourly_wage;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getPay_time1() {
        return pay_time1;
    }

    public void setPay_time1(String pay_time1) {
        this.pay_time1 = pay_time1;
    }

    public String getPay_time2() {
        return pay_time2;
    }

    public void setPay_time2(String pay_time2) {
        this.pay_time2 = pay_time2;
    }

    public String getPay_time3() {
        return pay_time3;
    }

    public void setPay_time3(String pay_time3) {
        this.pay_time3 = pay_time3;
    }

    public String getPay_time4() {
        return pay_time4;
    }

    public void setPay_time4(String pay_time4) {
        this.pay_time4 = pay_time4;
    }

    public String getPay_time5() {
        return pay_time5;
    }

    public void setPay_time5(String pay_time5) {
        this.pay_time5 = pay_time5;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }
}
