/*
 * Represents one material line of a purchase order: material code, owning order, warehouse,
 * supplier, handling person, actual price, quantity and a stored flag. Each accessor stores or
 * returns its field directly, and no line total or status is derived here.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 采购单明细
 */
public class Purchase_Order_Material_Detail extends BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * material_code is the only primitive field, so it reads 0 when unset, whereas the Integer and
     * Float fields read null.
     */
    private long material_code;       //物料编码
    private String purchase_order_id;      //采购合同号
    private String warehouse_id;             //仓库
    private String supplier_id;              //供应商
    private Integer identifying_people;      //经办人
    /**
     * Price and quantity are nullable Float values; a line total such as 2.5 × 4.0 = 10.0 needs
     * both to be non-null, since unboxing a null Float throws NullPointerException.
     */
    private Float actual_price;              //实际价格
    private Float quantity;                     //订单量
    /**
     * A null is_storaged means never set, which is different from 0.
     */
    private Integer is_storaged;             //是否入库     0 未入库  1入库

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public long getMaterial_code() {
        return material_code;
    }

    public void setMaterial_code(long material_code) {
        this.material_code = material_code;
    }

    public String getPurchase_order_id() {
        return purchase_order_id;
    }

    public void setPurchase_order_id(String purchase_order_id) {
        this.purchase_order_id = purchase_order_id;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public Integer getIdentifying_people() {
        return identifying_people;
    }

    public void setIdentifying_people(Integer identifying_people) {
        this.identifying_people = identifying_people;
    }

    public Float getActual_price() {
        return actual_price;
    }

    public void setActual_price(Float actual_price) {
        this.actual_price = actual_price;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public Integer getIs_storaged() {
        return is_storaged;
    }

    public void setIs_storaged(Integer is_storaged) {
        this.is_storaged = is_storaged;
    }
}
