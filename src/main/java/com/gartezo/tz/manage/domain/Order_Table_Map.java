/*
 * Holds one order-to-table record as a mutable bean: identifiers, money amounts, head count,
 * timing text, status codes with their display names, member and staff references, and an optional
 * array of nested records of the same type. Every getter and setter reads or writes its field
 * directly, so nothing is computed, checked or kept consistent here, and callers may fill and read
 * fields in any order. Primitive fields start at zero and object fields at null, and the children
 * array lets one record carry a tree of sub-records.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 *
 * 订单桌位关联信息
 */
public class Order_Table_Map extends BaseDomain implements Serializable {



    /**
     * Fixed at 1, so serialized forms stay readable after fields are added or removed; a field
     * missing from the stream deserializes to its default (0, 0.0 or null) rather than failing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * As a primitive long this starts at 0 and cannot be null, so a record never given an order id
     * cannot be told apart from one whose id really is 0.
     */
    private long orderid;//订单ID
    private long tableid;//桌位ID
    /**
     * The three money fields amount, receivableamount and paidinamount are independent doubles;
     * none is derived from another or rounded here, so a balance such as receivable minus paid
     * must be worked out by the caller.
     */
    private double amount;//应收金额
    private double receivableamount;//应付金额
    private double paidinamount;//已付金额
    private int peoplecount;//人数
    /**
     * Both times are kept as raw text with no parsing or format check, so sorting or comparing
     * them as times requires the caller to parse them first.
     */
    private String begintime;//开台时间
    private String endtime;//订单结算（完成）时间
    /**
     * Only the numeric code is stored; statusname is a separate field that is never derived from
     * this one, so a caller changing status must also set statusname or the two will disagree, and
     * the same holds for printstatus with printstatusname.
     */
    private int status;//订单状态 0：下单状态 1：当前状态
    private int printstatus;//下单打印状态
    private double servicefee;//服务费
    private int vouchers;//代金券
    private double discountamount;//菜单折扣金额
    private double discountamount1;//订单折扣金额
    /**
     * Stored as a whole number with no range check, and its scale is not fixed by this class.
     */
    private int discount;//整单折扣率
    private String account;//下单账号
    private int offlinesign;//离线标记
    private int offline_operation_sign;//非离线标记 -90地方的离线数据
    private int padid;//下单终端标记
    private String comment;//备注- 结账单是结账方式 未结编号

    /**
     * The display fields from here down to requestmessage sit beside the ids and codes above but
     * are not filled from them; tablename, for example, is not looked up from tableid.
     */
    private String tablename;//桌位名称
    private String statusname;//订单状态名称
    private String invoicestatus;//订单结账状态
    private String printstatusname;//打印状态名称
    /**
     * Null until set; setChildren stores the caller's array reference and getChildren returns that
     * same array, so changing an element through either side changes this record's children. Each
     * element is a full Order_Table_Map that may have children of its own.
     */
    private Order_Table_Map[] children;//下级订单桌位信息
    private String requestmessage;//呼叫信息
    /**
     * Member and rule ids are primitive longs, so they read 0 when never set, with no null to mark
     * absence.
     */
    private long member_id;        //会员Id
    private String member_name;    //会员云名称
    private long c_rule_id;        //充值规则id
    private long supplementary_id;    //补录规则id
    /**
     * confirm_status and pay_type are bare int codes whose values this class does not define; both
     * default to 0.
     */
    private int confirm_status;    //确认状态
    private String cashier_account;    //收银员账号
    private int pay_type;    //支付方式
    private String card_number;    //会员的民生第三方卡号
    private String customer_id;    //第三方客户ID


    /**
     * Staff references here are int codes rather than names, and read 0 when never set.
     */
    private int waiter; //服务员编码
    private int disher;//点菜员编码
    private int promote_people;//促销人员
    private String consumption_type;//消费类型

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public long getTableid() {
        return tableid;
    }

    public void setTableid(long tableid) {
        this.tableid = tableid;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getReceivableamount() {
        return receivableamount;
    }

    public void setReceivableamount(double receivableamount) {
        this.receivableamount = receivableamount;
    }

    public double getPaidinamount() {
        return paidinamount;
    }

    public void setPaidinamount(double paidinamount) {
        this.paidinamount = paidinamount;
    }

    public int getPeoplecount() {
        return peoplecount;
    }

    public void setPeoplecount(int peoplecount) {
        this.peoplecount = peoplecount;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrintstatus() {
        return printstatus;
    }

    public void setPrintstatus(int printstatus) {
        this.printstatus = printstatus;
    }

    public double getServicefee() {
        return servicefee;
    }

    public void setServicefee(double servicefee) {
        this.servicefee = servicefee;
    }

    public int getVouchers() {
        return vouchers;
    }

    public void setVouchers(int vouchers) {
        this.vouchers = vouchers;
    }

    public double getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(double discountamount) {
        this.discountamount = discountamount;
    }

    public double getDiscountamount1() {
        return discountamount1;
    }

    public void setDiscountamount1(double discountamount1) {
        this.discountamount1 = discountamount1;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getOfflinesign() {
        return offlinesign;
    }

    public void setOfflinesign(int offlinesign) {
        this.offlinesign = offlinesign;
    }

    public int getOffline_operation_sign() {
        return offline_operation_sign;
    }

    public void setOffline_operation_sign(int offline_operation_sign) {
        this.offline_operation_sign = offline_operation_sign;
    }

    public int getPadid() {
        return padid;
    }

    public void setPadid(int padid) {
        this.padid = padid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getInvoicestatus() {
        return invoicestatus;
    }

    public void setInvoicestatus(String invoicestatus) {
        this.invoicestatus = invoicestatus;
    }

    public String getPrintstatusname() {
        return printstatusname;
    }

    public void setPrintstatusname(String printstatusname) {
        this.printstatusname = printstatusname;
    }

    public Order_Table_Map[] getChildren() {
        return children;
    }

    public void setChildren(Order_Table_Map[] children) {
        this.children = children;
    }

    public String getRequestmessage() {
        return requestmessage;
    }

    public void setRequestmessage(String requestmessage) {
        this.requestmessage = requestmessage;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public long getC_rule_id() {
        return c_rule_id;
    }

    public void setC_rule_id(long c_rule_id) {
        this.c_rule_id = c_rule_id;
    }

    public long getSupplementary_id() {
        return supplementary_id;
    }

    public void setSupplementary_id(long supplementary_id) {
        this.supplementary_id = supplementary_id;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getCashier_account() {
        return cashier_account;
    }

    public void setCashier_account(String cashier_account) {
        this.cashier_account = cashier_account;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getCard_number() {
        return card_number;
    }

    /**
     * Unlike the other setters, the parameter is named cardNumber, so the field is assigned
     * without this.; renaming the parameter to card_number without adding this. would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setCard_number(String cardNumber) {
        card_number = cardNumber;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public int getWaiter() {
        return waiter;
    }

    public void setWaiter(int waiter) {
        this.waiter = waiter;
    }

    public int getDisher() {
        return disher;
    }

    public void setDisher(int disher) {
        this.disher = disher;
    }

    public int getPromote_people() {
        return promote_people;
    }

    public void setPromote_people(int promote_people) {
        this.promote_people = promote_people;
    }

    public String getConsumption_type() {
        return consumption_type;
    }

    public void setConsumption_type(String consumption_type) {
        this.consumption_type = consumption_type;
    }

}
