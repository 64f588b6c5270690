/*
 * Describes one menu item as a mutable bean: category placement, names and lookup codes, unit,
 * photo and description, prices, selling and display codes, cooking times and a printer id, plus a
 * list of Dish_Detail_Info entries in dish_context. Each getter and setter reads or writes exactly
 * one field with no validation, so the class carries data only and enforces no rule between
 * fields. Several values that may hold more than one item are single Strings, such as typeids,
 * testeids, typenames, testenames and dishCategorys, so their inner format is set by the code that
 * fills them.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;
import java.util.List;

public class Dish_Detail extends BaseDomain implements Serializable{

	/**
	 * An explicit fixed value; keep it when adding compatible fields so that existing serialized
	 * Dish_Detail data still deserializes, since a mismatch makes deserialization fail.
	 */
	private static final long serialVersionUID = -4073389400773213081L;
	private long id;		
	/**
	 * Int codes such as ispackage, status, del and download_status are 0 when never set, and the
	 * class does not limit them to any range.
	 */
	private int ispackage;	
	private long categoryid;	
	private String category_name;				
	private long category_parentid;	
	private String dish_name;				
	/**
	 * easy_code and easy_code2 are two independent Strings; neither is derived from dish_name or
	 * from the other.
	 */
	private String easy_code;				
	private String easy_code2;			
	private String unit;			
	private String unitname;				
	private String photourl;				
	private String dish_describe;			
	/**
	 * member_price and currentprice are stored as the doubles given; nothing here relates them to
	 * each other or rounds them.
	 */
	private double member_price;			
	private double currentprice;			
	private String dish_material;	
	private int create_type;	//创建者：默认0：正常；1：海鲜手机下单
	private int status; 
	private int sellcount;
	private int del;
	/**
	 * dishCategorys is one String, so any splitting into separate categories must happen outside
	 * this class.
	 */
	private String dishCategorys;
	/**
	 * sortno is an int here, so numeric order holds (9 before 10), while Dish keeps its sortno as
	 * a String.
	 */
	private int sortno;
	private int dishcount;
	private int discount;
	private int ispricing;
	/**
	 * typeids, typenames, testeids and testenames are four separate Strings, and setting one never
	 * updates the others, so callers that treat them as pairs must update both sides themselves.
	 */
	private String typeids;
	private String testeids;
	private String typenames;
	private String testenames;
	private int spicydegree;

	/**
	 * Stored and returned by reference, so changes made through the returned list show up in this
	 * object; the field is null until setDish_context is called.
	 */
	private List<Dish_Detail_Info> dish_context;
	private int download_status;
	private int special_sign;		//特产标识：0：非特产；1：特产
	private int member_sign;	//会员标识:0：非会员；1：会员
	private String commission_detail;	//点菜佣金设置步骤格式：固定分成 金额,时价分成 比例
	/**
	 * making_time and deviation_time are whole-number ints, and nothing here adds them together or
	 * checks that either is positive.
	 */
	private int making_time;	//烹饪时长
	private int deviation_time;	//偏差时长
	private int item_type;
	private int item_sign;	//子品标识：0：非子品；1：子品；2：加价子品
	/**
	 * A plain long that reads 0 when never set; no check ties it to an existing printer.
	 */
	private long print_id;	//打印机Id
	private int integral_sign;	//积分标识:0：非积分品；1：积分品
	/**
	 * parent_id is a String here, while Dish stores its parentid as a long, so values passed
	 * between the two need converting.
	 */
	private String parent_id;
	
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
	public int getIspackage() {
		return ispackage;
	}
	public void setIspackage(int ispackage) {
		this.ispackage = ispackage;
	}
	public long getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(long categoryid) {
		this.categoryid = categoryid;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String categoryName) {
		category_name = categoryName;
	}
	public long getCategory_parentid() {
		return category_parentid;
	}
	public void setCategory_parentid(long categoryParentid) {
		category_parentid = categoryParentid;
	}
	public String getDish_name() {
		return dish_name;
	}
	public void setDish_name(String dishName) {
		dish_name = dishName;
	}
	public String getEasy_code() {
		return easy_code;
	}
	public void setEasy_code(String easyCode) {
		easy_code = easyCode;
	}
	public String getEasy_code2() {
		return easy_code2;
	}
	public void setEasy_code2(String easyCode2) {
		easy_code2 = easyCode2;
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
	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	public String getDish_describe() {
		return dish_describe;
	}
	public void setDish_describe(String dishDescribe) {
		dish_describe = dishDescribe;
	}
	public double getMember_price() {
		return member_price;
	}
	public void setMember_price(double memberPrice) {
		member_price = memberPrice;
	}
	public double getCurrentprice() {
		return currentprice;
	}
	public void setCurrentprice(double currentprice) {
		this.currentprice = currentprice;
	}
	public String getDish_material() {
		return dish_material;
	}
	public void setDish_material(String dishMaterial) {
		dish_material = dishMaterial;
	}
	public int getCreate_type() {
		return create_type;
	}
	public void setCreate_type(int createType) {
		create_type = createType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSellcount() {
		return sellcount;
	}
	public void setSellcount(int sellcount) {
		this.sellcount = sellcount;
	}
	public int getDel() {
		return del;
	}
	public void setDel(int del) {
		this.del = del;
	}
	public String getDishCategorys() {
		return dishCategorys;
	}
	public void setDishCategorys(String dishCategorys) {
		this.dishCategorys = dishCategorys;
	}
	public int getSortno() {
		return sortno;
	}
	public void setSortno(int sortno) {
		this.sortno = sortno;
	}
	public int getDishcount() {
		return dishcount;
	}
	public void setDishcount(int dishcount) {
		this.dishcount = dishcount;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public int getIspricing() {
		return ispricing;
	}
	public void setIspricing(int ispricing) {
		this.ispricing = ispricing;
	}
	public String getTypeids() {
		return typeids;
	}
	public void setTypeids(String typeids) {
		this.typeids = typeids;
	}
	public String getTesteids() {
		return testeids;
	}
	public void setTesteids(String testeids) {
		this.testeids = testeids;
	}
	public String getTypenames() {
		return typenames;
	}
	public void setTypenames(String typenames) {
		this.typenames = typenames;
	}
	public String getTestenames() {
		return testenames;
	}
	public void setTestenames(String testenames) {
		this.testenames = testenames;
	}
	public int getSpicydegree() {
		return spicydegree;
	}
	public void setSpicydegree(int spicydegree) {
		this.spicydegree = spicydegree;
	}
	public List<Dish_Detail_Info> getDish_context() {
		return dish_context;
	}
	public void setDish_context(List<Dish_Detail_Info> dishContext) {
		dish_context = dishContext;
	}
	public int getDownload_status() {
		return download_status;
	}
	public void setDownload_status(int downloadStatus) {
		download_status = downloadStatus;
	}
	public int getSpecial_sign() {
		return special_sign;
	}
	public void setSpecial_sign(int specialSign) {
		special_sign = specialSign;
	}
	public int getMember_sign() {
		return member_sign;
	}
	public void setMember_sign(int memberSign) {
		member_sign = memberSign;
	}
	public String getCommission_detail() {
		return commission_detail;
	}
	public void setCommission_detail(String commissionDetail) {
		commission_detail = commissionDetail;
	}
	public int getMaking_time() {
		return making_time;
	}
	public void setMaking_time(int makingTime) {
		making_time = makingTime;
	}
	public int getDeviation_time() {
		return deviation_time;
	}
	public void setDeviation_time(int deviationTime) {
		deviation_time = deviationTime;
	}
	public int getItem_type() {
		return item_type;
	}
	public void setItem_type(int itemType) {
		item_type = itemType;
	}
	public int getItem_sign() {
		return item_sign;
	}
	public void setItem_sign(int itemSign) {
		item_sign = itemSign;
	}
	public long getPrint_id() {
		return print_id;
	}
	public void setPrint_id(long printId) {
		print_id = printId;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parentId) {
		parent_id = parentId;
	}


}
