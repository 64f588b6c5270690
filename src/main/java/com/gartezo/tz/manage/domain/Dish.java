/*
 * Holds one ordered dish line as a mutable bean: identifiers, quantities, prices, discount values,
 * status codes and text notes. Each getter and setter returns or stores one field as given, with
 * no checks and no computed values. Nested data sits in two lists: dishMapList of Dish_Taste_Map
 * entries, and childrenList of further Dish objects, so one instance can carry a tree of lines. No
 * method relates one field to another, so totals such as amount or currentcount stay consistent
 * only if the code that sets them keeps them so.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;
import java.util.List;

public class Dish extends BaseDomain implements Serializable{

	/**
	 * Fixed at 1; changing this value makes previously serialized Dish data fail to deserialize,
	 * so keep it when adding compatible fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive fields start at 0 until set, so a freshly built Dish reads every int code as 0;
	 * that is why the commented codes below treat 0 as the default case.
	 */
	private long id;		
	private long user_id;			
	private long parentid;			
	/**
	 * parent_name and parentid are independent fields: setting one never updates the other.
	 */
	private String parent_name;			
	private long dish_detailid;		
	private int type_id;						
	private String dish_name;				
	private String unit;				
	private String unitname;			
	private long tableid;	
	private String tablename;			
	private String orderedtime;			
	private long orderid;				
	/**
	 * Quantities are doubles, so fractional amounts such as 0.5 fit. count, discards, givingcount
	 * and currentcount are separate values, and nothing here derives one from another; for
	 * example, currentcount is never computed as count minus discards.
	 */
	private double count;	
	private double discards;	
	private String discards_comment;
	private double givingcount;	
	private double currentcount;	
	private int status;	
	private int cookstatus;			
	private String comment;		
	private String taste_comment;	
	/**
	 * price, adjustprice, member_price and discountprice are stored side by side with no rounding,
	 * and the class never chooses which one applies, so that choice rests with the caller.
	 */
	private double price;		
	private double adjustprice;		
	private double member_price;		
	private String adjustcomment;	
	private double discountprice;		
	/**
	 * discount and newdiscount are whole numbers kept apart from discountprice; no method converts
	 * a discount value into a price.
	 */
	private int discount;				
	private int newdiscount;		
	private double amount;		
	private int hasrushed;		
	/**
	 * sortno is a String here, so if two values are compared as text, "10" sorts before "9";
	 * Dish_Detail keeps its sortno as an int.
	 */
	private String sortno;		
	/**
	 * The list is stored and returned by reference, so a caller that adds to the list from
	 * getDishMapList changes this Dish; the field stays null until setDishMapList is called.
	 */
	private List<Dish_Taste_Map> dishMapList;		
	private String order_time;		//点餐时间
	private int special_sign;		//特产标识：0：非特产；1：特产
	/**
	 * A Dish can hold other Dish objects here, and each of those can hold its own childrenList, so
	 * code walking this field must handle any depth and a null list at each level.
	 */
	private List<Dish> childrenList;	//子品信息
	private double weight;	
	private int create_type;	//创建者：默认0：正常；1：海鲜手机下单
	private int member_sign;	//会员标识:0：非会员；1：会员
	private int integral_sign;	//积分标识:0：非积分品；1：积分品
	private int item_sign;	//子品标识：0：非子品；1：子品；2：加价子品
	private int ispricing;	//计价标识：0：不计价；1：计价
	private int materialFlag;//0普通。1称重，2时价
	private String serving_time;//上菜时间
	/**
	 * Held as an int, unlike the double quantities above, so only whole consumption amounts fit.
	 */
	private int consumption_count;//消耗数量
	/**
	 * current_discards and discards are two separate doubles; setting one leaves the other
	 * unchanged.
	 */
	private double current_discards;
	private int item_type;
	
	public int getIntegral_sign() {
		return integral_sign;
	}
	public void setIntegral_sign(int integralSign) {
		this.integral_sign = integralSign;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUser_id() {
		return user_id;
	}
	public void setUser_id(long userId) {
		user_id = userId;
	}
	public long getParentid() {
		return parentid;
	}
	public void setParentid(long parentid) {
		this.parentid = parentid;
	}
	public String getParent_name() {
		return parent_name;
	}
	public void setParent_name(String parentName) {
		parent_name = parentName;
	}
	public long getDish_detailid() {
		return dish_detailid;
	}
	public void setDish_detailid(long dishDetailid) {
		dish_detailid = dishDetailid;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int typeId) {
		type_id = typeId;
	}
	public String getDish_name() {
		return dish_name;
	}
	public void setDish_name(String dishName) {
		dish_name = dishName;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public long getTableid() {
		return tableid;
	}
	public void setTableid(long tableid) {
		this.tableid = tableid;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getOrderedtime() {
		return orderedtime;
	}
	public void setOrderedtime(String orderedtime) {
		this.orderedtime = orderedtime;
	}
	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}
	public double getCount() {
		return count;
	}
	public void setCount(double count) {
		this.count = count;
	}
	public double getDiscards() {
		return discards;
	}
	public void setDiscards(double discards) {
		this.discards = discards;
	}
	public String getDiscards_comment() {
		return discards_comment;
	}
	public void setDiscards_comment(String discardsComment) {
		discards_comment = discardsComment;
	}
	public double getGivingcount() {
		return givingcount;
	}
	public void setGivingcount(double givingcount) {
		this.givingcount = givingcount;
	}
	public double getCurrentcount() {
		return currentcount;
	}
	public void setCurrentcount(double currentcount) {
		this.currentcount = currentcount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getCookstatus() {
		return cookstatus;
	}
	public void setCookstatus(int cookstatus) {
		this.cookstatus = cookstatus;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTaste_comment() {
		return taste_comment;
	}
	public void setTaste_comment(String tasteComment) {
		taste_comment = tasteComment;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getAdjustprice() {
		return adjustprice;
	}
	public void setAdjustprice(double adjustprice) {
		this.adjustprice = adjustprice;
	}
	
	public double getMember_price() {
		return member_price;
	}
	public void setMember_price(double memberPrice) {
		member_price = memberPrice;
	}
	public String getAdjustcomment() {
		return adjustcomment;
	}
	public void setAdjustcomment(String adjustcomment) {
		this.adjustcomment = adjustcomment;
	}
	public double getDiscountprice() {
		return discountprice;
	}
	public void setDiscountprice(double discountprice) {
		this.discountprice = discountprice;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public int getNewdiscount() {
		return newdiscount;
	}
	public void setNewdiscount(int newdiscount) {
		this.newdiscount = newdiscount;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getHasrushed() {
		return hasrushed;
	}
	public void setHasrushed(int hasrushed) {
		this.hasrushed = hasrushed;
	}
	
	public String getSortno() {
		return sortno;
	}
	public void setSortno(String sortno) {
		this.sortno = sortno;
	}
	public List<Dish_Taste_Map> getDishMapList() {
		return dishMapList;
	}
	public void setDishMapList(List<Dish_Taste_Map> dishMapList) {
		this.dishMapList = dishMapList;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String orderTime) {
		order_time = orderTime;
	}
	public int getSpecial_sign() {
		return special_sign;
	}
	public void setSpecial_sign(int specialSign) {
		special_sign = specialSign;
	}
	public List<Dish> getChildrenList() {
		return childrenList;
	}
	public void setChildrenList(List<Dish> childrenList) {
		this.childrenList = childrenList;
	}

	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public int getCreate_type() {
		return create_type;
	}
	public void setCreate_type(int createType) {
		create_type = createType;
	}
	
	public int getMember_sign() {
		return member_sign;
	}
	public void setMember_sign(int memberSign) {
		member_sign = memberSign;
	}
	public int getItem_sign() {
		return item_sign;
	}
	public void setItem_sign(int itemSign) {
		item_sign = itemSign;
	}
	public int getIspricing() {
		return ispricing;
	}
	public void setIspricing(int ispricing) {
		this.ispricing = ispricing;
	}
	public int getMaterialFlag() {
		return materialFlag;
	}
	public void setMaterialFlag(int materialFlag) {
		this.materialFlag = materialFlag;
	}
	public String getServing_time() {
		return serving_time;
	}
	public void setServing_time(String servingTime) {
		serving_time = servingTime;
	}
	public int getConsumption_count() {
		return consumption_count;
	}
	public void setConsumption_count(int consumptionCount) {
		consumption_count = consumptionCount;
	}
	public double getCurrent_discards() {
		return current_discards;
	}
	public void setCurrent_discards(double currentDiscards) {
		current_discards = currentDiscards;
	}
	public int getItem_type() {
		return item_type;
	}
	public void setItem_type(int itemType) {
		item_type = itemType;
	}


}
