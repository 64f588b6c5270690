/*
 * Links a printer id to a category and an item at one of four association levels, with a 0/1
 * selected flag; each accessor reads or writes its field directly.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 打印机与各事务关联
 */
public class Printer_Relationt_Map extends BaseDomain implements Serializable{

    private static final long serialVersionUID = 1L;

    private long print_id ;//打印机ID
    /**
     * parent_id and item_id are primitive longs, so a link that was never set reads 0.
     */
    private long parent_id;//关联分类
    private long item_id  ;//关联细项
    /**
     * No range check applies, and a new instance starts at 0, the first level, with selected also
     * 0.
     */
    private int relationt_type ; // 关联等级 0 ：一级关联 ，1：二级关联 ， 2：三级关联 ，3：四级关联
    private int selected;//是否选中 1 or 0

    public long getPrint_id() {
        return print_id;
    }

    public void setPrint_id(long print_id) {
        this.print_id = print_id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public int getRelationt_type() {
        return relationt_type;
    }

    public void setRelationt_type(int relationt_type) {
        this.relationt_type = relationt_type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
