/*
 * Summarizes one purchase order: its id, originator and reviewer codes, order quantity as text,
 * creation date as text and a status code, each accessed directly with no checks.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class PurchaseData extends BaseDomain implements Serializable {

    private static final long serialVersionUID = 1L;
    private String purchase_Order_id;
    /**
     * The numeric fields are Integer wrappers, so they start as null rather than 0; unboxing a
     * null into an int, as in int s = getStatus(), throws NullPointerException.
     */
    private Integer originator;              //发起人
    private Integer reviewer;                  //审核人
    private String order_numbers;                //订单量
    private String create_date;               //创建时间
    /**
     * Keeping status nullable matters because 0 is itself a listed code, so null is the only way
     * to mark a status that was never set.
     */
    private Integer status;                      //状态    0 已到货  1审核中 2 部分到货 3 缺货，-1订单取消 ，-2未通过

    public String getPurchase_Order_id() {
        return purchase_Order_id;
    }

    public void setPurchase_Order_id(String purchase_Order_id) {
        this.purchase_Order_id = purchase_Order_id;
    }

    public Integer getOriginator() {
        return originator;
    }

    public void setOriginator(Integer originator) {
        this.originator = originator;
    }

    public Integer getReviewer() {
        return reviewer;
    }

    public void setReviewer(Integer reviewer) {
        this.reviewer = reviewer;
    }


    public String getOrder_numbers() {
        return order_numbers;
    }

    public void setOrder_numbers(String order_numbers) {
        this.order_numbers = order_numbers;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
