/*
 * Ties a dish detail item to a promotion, recording the category entry key and the item's regular
 * price during the promotion; fields are read and written directly with no checks.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Promotions_Dish_map extends BaseDomain implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * The ids here are int while categoryid is a string key; unset ids read 0 and an unset key
     * reads null.
     */
    private int id;
    private int promotionsid;//活动id
    private int dishdetailid;//细项id
    private String categoryid;//分类入口key
    private double currentprice; //活动时正常菜品价格


    public double getCurrentprice() {
        return currentprice;
    }

    public void setCurrentprice(double currentprice) {
        this.currentprice = currentprice;
    }



    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getPromotionsid() {
        return promotionsid;
    }

    public void setPromotionsid(int promotionsid) {
        this.promotionsid = promotionsid;
    }

    public int getDishdetailid() {
        return dishdetailid;
    }

    public void setDishdetailid(int dishdetailid) {
        this.dishdetailid = dishdetailid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

}
