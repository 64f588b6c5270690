/*
 * Carries one pay-history entry: employee and operator numbers as text plus a before and an after
 * timestamp, each read and written directly through its getter and setter.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付记录
 */
public class Pay_History_Info extends BaseDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    private String employee_no ;
    /**
     * Both dates are mutable java.util.Date objects stored by reference, so a caller that later
     * modifies a Date it passed in or got back changes this record too.
     */
    private Date befor_pay_date ;
    private Date after_pay_date ;
    private String operator_no ;

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public Date getBefor_pay_date() {
        return befor_pay_date;
    }

    public void setBefor_pay_date(Date befor_pay_date) {
        this.befor_pay_date = befor_pay_date;
    }

    public Date getAfter_pay_date() {
        return after_pay_date;
    }

    public void setAfter_pay_date(Date after_pay_date) {
        this.after_pay_date = after_pay_date;
    }

    public String getOperator_no() {
        return operator_no;
    }

    public void setOperator_no(String operator_no) {
        this.operator_no = operator_no;
    }
}
