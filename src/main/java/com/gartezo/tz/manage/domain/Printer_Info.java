/*
 * Describes one configured printer: its id and names, the terminal and logical area it serves,
 * whether it is a kitchen or front-desk and a network or Bluetooth device, a paper size setting,
 * and a set of int switches for what a receipt shows and how it is printed. Every accessor stores
 * or returns its field directly, and none of these settings is checked or acted on here.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Printer_Info extends BaseDomain implements Serializable{


    private static final long serialVersionUID = 1L;

    private long id;
    private int padid;//iPad程序编号
    private String printname;//打印机名称
    private String printaliases;//打印机别名
    private String printarea;//打印逻辑区域
    /**
     * Because this is a primitive int, a newly built instance has status 0, which this field's
     * comment lists as deleted, so code creating a printer must set 1 explicitly for it to count
     * as normal.
     */
    private int status; //0 :删除   1：正常
    private int type_id;//打印机描述
    /**
     * Likewise sign starts at 0, the kitchen value, and print_type at 0, the network value; any
     * int is accepted, including values outside the listed codes.
     */
    private int sign;//0 :厨房打印 106：前台打印
    private int print_type;//打印类型 0：网络打印机   1：蓝牙打印机
    /**
     * The only object-typed setting; it stays null until set, so code reading size_type must
     * handle a printer that has no paper type.
     */
    private Sys_Data size_type;//打印纸类型
    /**
     * The switches from here down are ints used as 0/1 flags with no check, all starting at 0, so
     * a new printer has every option off; is_open_box, for example, starts at its no-cash-box
     * value.
     */
    private int isFontMax;//是否大字体打印
    private int isCutPaper;//是否切单打印
    private int is_open_box;//是否开钱箱显示 0：不开钱箱  1：开钱箱

    private int isprintstore;//hy_store_name
    private int is_print_qrcode;//是否打印dining_home二维码0：不打印  1：打印
    private int isprintchainstore;//hy_chainstore_name
    private int isprintcustomorderid;//custom_orderid 是否打印自定义订单号

    /**
     * Holds the chosen custom order-id option as text, kept independently of isprintcustomorderid,
     * so a value may be present while that flag is 0.
     */
    private String customorderid;//下拉列表中选择

    private int isprintwaiter;//hy_waiter
    private int isprintdate;//hy_date
    private int isprinttime;//hy_time

    /**
     * A count stored as an int with no lower bound; an unset printer reports 0.
     */
    private int printrows;//打印机列数

    private int isprintbranchname;//hy_branchname
    private int isprintphone;//hy_contact_number

    private int is_print_orderid;//是否显示菜单编号
    private int is_save_mode;//是否省纸打印模式 0：不启用省纸模式 1：启用省纸模式


    public Sys_Data getSize_type() {
        return size_type;
    }

    public void setSize_type(Sys_Data size_type) {
        this.size_type = size_type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * These two accessors keep the camel-case field names (getIsFontMax, getIsCutPaper) while
     * other flags use underscore names such as getIs_open_box, so the derived bean property names
     * mix both styles.
     */
    public int getIsFontMax() {
        return isFontMax;
    }

    public void setIsFontMax(int isFontMax) {
        this.isFontMax = isFontMax;
    }

    public int getIsCutPaper() {
        return isCutPaper;
    }

    public void setIsCutPaper(int isCutPaper) {
        this.isCutPaper = isCutPaper;
    }

    public int getIs_open_box() {
        return is_open_box;
    }

    public void setIs_open_box(int is_open_box) {
        this.is_open_box = is_open_box;
    }

    public int getPadid() {
        return padid;
    }

    public void setPadid(int padid) {
        this.padid = padid;
    }

    public String getPrintname() {
        return printname;
    }

    public void setPrintname(String printname) {
        this.printname = printname;
    }

    public String getPrintaliases() {
        return printaliases;
    }

    public void setPrintaliases(String printaliases) {
        this.printaliases = printaliases;
    }

    public String getPrintarea() {
        return printarea;
    }

    public void setPrintarea(String printarea) {
        this.printarea = printarea;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getPrint_type() {
        return print_type;
    }

    public void setPrint_type(int print_type) {
        this.print_type = print_type;
    }

    public int getIsprintstore() {
        return isprintstore;
    }

    public void setIsprintstore(int isprintstore) {
        this.isprintstore = isprintstore;
    }

    public int getIsprintchainstore() {
        return isprintchainstore;
    }

    public void setIsprintchainstore(int isprintchainstore) {
        this.isprintchainstore = isprintchainstore;
    }

    public int getIsprintcustomorderid() {
        return isprintcustomorderid;
    }

    public void setIsprintcustomorderid(int isprintcustomorderid) {
        this.isprintcustomorderid = isprintcustomorderid;
    }

    public String getCustomorderid() {
        return customorderid;
    }

    public void setCustomorderid(String customorderid) {
        this.customorderid = customorderid;
    }

    public int getIsprintwaiter() {
        return isprintwaiter;
    }

    public void setIsprintwaiter(int isprintwaiter) {
        this.isprintwaiter = isprintwaiter;
    }

    public int getIsprintdate() {
        return isprintdate;
    }

    public void setIsprintdate(int isprintdate) {
        this.isprintdate = isprintdate;
    }

    public int getIsprinttime() {
        return isprinttime;
    }

    public void setIsprinttime(int isprinttime) {
        this.isprinttime = isprinttime;
    }

    public int getPrintrows() {
        return printrows;
    }

    public void setPrintrows(int printrows) {
        this.printrows = printrows;
    }

    public int getIsprintbranchname() {
        return isprintbranchname;
    }

    public void setIsprintbranchname(int isprintbranchname) {
        this.isprintbranchname = isprintbranchname;
    }

    public int getIsprintphone() {
        return isprintphone;
    }

    public void setIsprintphone(int isprintphone) {
        this.isprintphone = isprintphone;
    }

    public int getIs_print_orderid() {
        return is_print_orderid;
    }

    public void setIs_print_orderid(int is_print_orderid) {
        this.is_print_orderid = is_print_orderid;
    }

    public int getIs_save_mode() {
        return is_save_mode;
    }

    public void setIs_save_mode(int is_save_mode) {
        this.is_save_mode = is_save_mode;
    }

    public int getIs_print_qrcode() {
        return is_print_qrcode;
    }

    public void setIs_print_qrcode(int is_print_qrcode) {
        this.is_print_qrcode = is_print_qrcode;
    }
}
