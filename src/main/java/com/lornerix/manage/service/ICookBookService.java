/*
 * Declares, without bodies, the operations this service offers over the app's records: areas,
 * dining tables, dish categories and dishes, dish details, orders and their table maps, members
 * and cards, printers, routers, pad messages, promotions and system data. Most lookups take a
 * Map<String, String> of options as their filter and return lists of domain beans, while saves
 * take one bean or a list and return nothing. A few calls take raw ids instead, and four of them
 * declare JSONException.
 */
package com.lornerix.manage.service;

import com.lornerix.util.Member_Company;
import com.gartezo.tz.manage.domain.Account_Table_Map;
import com.gartezo.tz.manage.domain.Consmption_Rule;
import com.gartezo.tz.manage.domain.Cook_Dish_Map;
import com.gartezo.tz.manage.domain.Cook_States;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Category;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Dish_Detail_Info;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.domain.Employee_Info;
import com.gartezo.tz.manage.domain.Employee_User_Map;
import com.gartezo.tz.manage.domain.Hotel_Area;
import com.gartezo.tz.manage.domain.Installtion_Info;
import com.gartezo.tz.manage.domain.Integral_Detail;
import com.gartezo.tz.manage.domain.Member_Basic_Info;
import com.gartezo.tz.manage.domain.Membership_Card;
import com.gartezo.tz.manage.domain.Membershipr_Card_Type;
import com.gartezo.tz.manage.domain.Order_Info;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Printer_Relationt_Map;
import com.gartezo.tz.manage.domain.Promote_People_Info;
import com.gartezo.tz.manage.domain.Promotions;
import com.gartezo.tz.manage.domain.Promotions_Dish_map;
import com.gartezo.tz.manage.domain.Queue_Info;
import com.gartezo.tz.manage.domain.Router_Info;
import com.gartezo.tz.manage.domain.Store_Info;
import com.gartezo.tz.manage.domain.Store_Sys_Data;
import com.gartezo.tz.manage.domain.Supplementary_Member;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.domain.User_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Several names are overloaded: saveDishDetail, saveSysData and savePadMessage each accept either
 * one bean or a list, and orderHandler takes either a list of dishes alone or an option map plus
 * that list.
 */
public interface ICookBookService
{
    /**
     * 同步数据
     */
    public void synchronizedDatas(List<Sys_Data> bean);

    /**
     * 同步门店数据
     */
    public void synchronizedStoreDatas(List<Store_Sys_Data> bean);

    /**
     * Takes a whole SQL string rather than an option map, so the caller builds the full statement,
     * and with a void return it gets no count of affected rows back.
     */
    public void updateBySql(String sql);

    /**
     * This returns only a boolean. getUserList and getUserData take the same kind of option
     * map and return the records themselves.
     */
    public boolean hasUserData(Map<String, String> option);

    /**
     * 获取区域信息根据keywords
     */
    public List<Hotel_Area> getHotelAreaList(Map<String, String> option);
    /**
     * 获取餐位信息
     */
    List<Dining_Table_Info> getTableList(Map<String, String> option,long printId);
    /**
     * 获取区域信息根据keywords
     */
    public List<String> getHotelAreaTypeIdList(Map<String, String> option);

    /**
     * 获取区域信息地址
     */
    public List<String> getHotelAreaIdList(Map<String, String> option);

    /**
     * Table ids are long here, while getHotelAreaName on the next line takes the area id as an
     * int.
     */
    public String getTableName(long id);
    public String getHotelAreaName(int id);

    /**
     * 插入区域信息
     */
    public void addhotelArea(Hotel_Area bean);

    /**
     * 全部删除区域信息
     */
    public void deleteAllHotelAreaBean();

    /**
     * 根据keywords 获取桌台信息
     */
    public List<Dining_Table_Info> getDiningTableBeansBykeywords(Map<String, String> option);

    /**
     * 保存桌台信息
     */
    public void saveDiningTableDatas(List<Dining_Table_Info> diningTableInfoList);

    /**
     * Takes no filter at all, unlike getDishCategorys, which narrows the categories by an option
     * map.
     */
    public List<Dish_Category> getDishCategoryAllList();

    /**
     * 根据上一层菜品分类id获取菜品分类
     */
    public List<Dish_Category> getSecondDishCategoryList(String string);

    /**
     * 添加菜品分类信息
     */
    public void addDishCategory(Dish_Category dish_Category);

    /**
     * 删除所有菜品分类信息
     */
    public void deleteAllDishCategoryBean();

    /**
     * Returns Dish_Detail_Info beans, a different type from the Dish_Detail lists of
     * getDishDetails; saveDish_Detail_Infos writes this same type.
     */
    public List<Dish_Detail_Info> getDishDetailInfoList(Map<String, String> option);

    /**
     * 查询正在使用的桌台
     */
    public List<Dining_Table_Info> getDiningTableList(Map<String, String> option);

    /**
     * 查询这个分类中的所有菜品
     */

    public List<Dish> getDishBeans(Map<String, String> option);

    /**
     * Returns a single Dish for the options, whereas getDishBeans returns every match as a list.
     */
    public Dish getDishbean(Map<String, String> option);

    /**
     * 获取所有子的菜品
     */
    public List<Dish> getChildDishList(Map<String, String> option);

    /**
     * 查询或者获取订单
     */
    public List<Order_Info> getOrderInfos(Map<String, String> option);

    /**
     * 查询具体状态的菜品
     */
    public List<Dish> getDishBeansByPrinter(Map<String, String> option);

    /**
     * 获取排队信息
     */
    public List<Queue_Info> getQueueInfos(Map<String, String> option);

    /**
     * Takes no arguments; deleteInValidData, whose name differs only in the case of one letter,
     * takes a list of Order_Table_Map instead.
     */
    public void deleteInvalidData();

    /**
     * 根据条件获取订单菜品详细信息
     */
    public List<Dish_Detail> getDishDetails(Map<String, String> option, long printId);

    /**
     * Returns plain strings rather than Dish_Detail beans, and takes no filter.
     */
    public List<String> getAllDishDetails();

    /**
     * 根据条件获取订单消费规则
     */
    public List<Consmption_Rule> getConsmption_Rule(Map<String, String> option);

    /**
     * 按照使用状态分组统计菜品个数
     */
    public double getDishCountByStatus(Map<String, String> option);

    /**
     * 根据条件获取汇菜满减信息
     */
    public List<Promotions> getPromotionss(Map<String, String> option);

    /**
     * Reads Printer_Info by options; savePrinters writes a list, saveSinglePrinters a single bean,
     * and deletePrinters removes by options.
     */
    public List<Printer_Info> getPrinters(Map<String, String> option);

    /**
     * Returns one card type, not a list; saveMembership_Card_Type likewise writes a single bean.
     */
    public Membershipr_Card_Type getMembershipr_Card_Type(Map<String, String> option);

    /**
     * 获取会员基本信息
     */
    public List<Member_Company> getMember_Basic_info(Map<String, String> option);
    /**
     * Has exactly the same parameter and return types as getMember_Basic_info, so only the name
     * tells the two apart; both return Member_Company, while saveMember_Basic_info takes
     * Member_Basic_Info beans.
     */
    public List<Member_Company> getMember_Basic_info2(Map<String, String> option);

    public List<User_Info> getUserList(Map<String, String> option);

    public void deleteInValidData(List<Order_Table_Map> object);

    /**
     * 删除在桌台关系表中无效的多余的数据包括废单和结单
     */
    public void deleteByOrderId(String orderId);

    /**
     * 插入新加入的菜品信息
     */
    public void insertDish(Dish dish);

    /**
     * Declares the checked JSONException, as do mergeTable, clearUploadData and copyTable, so
     * every caller must catch or rethrow it.
     */
    public void intoDish(Map<String, String> option) throws JSONException;

    /**
     * 更新所有菜品
     */
    public void saveDish(List<Dish> bean);

    /**
     * 更新所有菜品口味信息
     */
    public void saveDishTasteMaps(List<Dish_Taste_Map> beans);

    /**
     * 更新所有菜品基础数据信息
     */
    public void saveDishDetail(List<Dish_Detail> beans);

    /**
     * 更新积分变动信息
     */
    public void saveIntegral_Detail(Integral_Detail bean);

    /**
     * 更新会员基本信息
     */
    public void saveMember_Basic_info(List<Member_Basic_Info> bean);

    /**
     * 将订单存储到本地表中
     */
    public void saveDishDetail(Dish_Detail bean);

    /**
     * Takes the same Dish_Detail type as the single-bean saveDishDetail, so a caller picks between
     * them by name alone.
     */
    public void saveNewDishDetail(Dish_Detail bean);

    public void saveHotelAreas(List<Hotel_Area> hotelAreas);

    /**
     * 获取订单信息
     */
    public Order_Info getOrderInfo(String orderId);

    /**
     * 打开桌台
     */
    public void openTableNative(Map<String, String> option, Order_Table_Map openTable);

    /**
     * 获取订单详细信息根据id
     */
    public List<Dish_Detail> getDishDetailsByorderId(String orderId, long tableId);

    /**
     * 获取订单详细信息根据id和分类id
     */
    public List<Dish_Detail> getDishDetailsByorderCategoryId(String orderId, String categoryId, long tableId);

    /**
     * 获取套餐详细信息
     */
    public List<Dish_Detail> getPackageDishDetails(int packageId);

    /**
     * 桌台信息批量插入
     */
    public void synchronizedDiningTable(List<Dining_Table_Info> bean);

    /**
     * dishHandlerTasteRemark, updateDishHandler and offLinedishHandler take the same Dish and
     * boolean pair, while dishHandlerTasteRemarkNoTable takes the Dish alone.
     */
    public void dishHandler(Dish dish,boolean flag);

    /**
     * 离线版口味备注信息
     */
    public void dishHandlerTasteRemark(Dish dish,boolean flag);
    public void updateDishHandler(Dish dish,boolean flag);
    public void dishHandlerTasteRemarkNoTable(Dish dish);
    /**
     * Both ids are long here, but getMaxDishNoTableId takes its two ids as int; both return the
     * result as a String.
     */
    public String getMaxDishId(long padId,long tableId);
    public String getMaxDishNoTableId(int padId,int tableId);
    public String getEmployee_name(String userId);

    /**
     * The status comes first and the order id second, the reverse of updateBypadid, which takes
     * the id before the int status.
     */
    public void changeOrderInfoStatus(int status, String orderId);

    /**
     * recoverOrder and delete2ShoppingCart take the same List<Dish> argument.
     */
    public void recoverOrder(List<Dish> params);

    public void delete2ShoppingCart(List<Dish> params);

    /**
     * Installation info is saved one bean at a time, deleted with no filter, listed in full by
     * getInstalltionInfoList, or fetched as one bean by options.
     */
    public void saveInstalltionInfo(Installtion_Info bean);

    public void deleteInstalltionInfo();
    public void savePrinters(List<Printer_Info> bean);
    public void deleteDishTaste(Map<String, String> option);
    public List<Installtion_Info> getInstalltionInfoList();

    public Installtion_Info getInstalltionInfo(Map<String, String> option);

    /**
     * Router_Info is removed by options, saved as a list and read back as a list by options.
     */
    public void deleteRouter_Info(Map<String, String> option);

    public void saveRouter_Info(List<Router_Info> bean);

    public List<Router_Info> getRouter_Info(Map<String, String> option);


    public void savePadMessage(List<Pad_Message> pad_MessageList);

    /**
     * 查询pad消息
     */
    public List<Pad_Message> getPad_Messages(Map<String, String> option);

    /**
     * 删除制定消息
     */
    public void deletePadMessage(Map<String, String> option);

    public void updateBypadid(String pad_id, int status);

    public void changePackageDish(Dish dish);

    /**
     * Removes dishes chosen by the option map rather than by a Dish bean.
     */
    public void deleteDish(Map<String, String> option);

    public void deletePrinters(Map<String, String> option);
    /**
     *
     * @param option 订单参数
     */
    public void settle(Map<String, String> option);
    
    /**
     * 查询离线菜品
     */
    public void dishTimely(List<Dish> params);
    /**
     * 订单备注
     */
    public void orderHandler(Map<String, String> result,List<Dish> paramsList);
    /**
     * 换台接口
     */
    public void mergeTable(Map<String, String> option,Map<String, String> option1) throws JSONException;
    /**
     * 账目
     */
    public void saveAccountTableMap(List<Account_Table_Map> object);
    /**
     * 统一保存口味和菜品默认口味
     */
    public void saveDishTypeTaste(List<Dish_Type_Taste> object);
    /**
     * 查询口味
     */
    public List<Dish_Taste_Map> getDishTasteList(Map<String, String> option);
    public List<Dish_Type_Taste> getDishTypeTastes(Map<String, String> option);
    /**
     * Takes a dish id and a type code as strings and returns Sys_Data beans, unlike
     * getDishTypeTastes, which returns Dish_Type_Taste by options.
     */
    public List<Sys_Data> getDishTypeTasteList(String dishId,String typeCode);
    public List<Sys_Data> getSysDatas(Map<String, String> option);
    /**
     * 清理失效数据
     */
    public void clearUploadData(Map<String, String> params) throws JSONException;

    /**
     * Both delete calls take no filter; insertCook_States and insertCook_Dish_Map add rows back
     * one bean at a time.
     */
    public void deleteCook_Dish_Map();
    public void deleteCook_States();
    public void orderHandler(List<Dish> bean);

    public void offLinedishHandler(Dish dish,boolean flag);

    public void closeTable(Map<String, String> params);

    /**
     * Settles from a list of Order_Table_Map beans, whereas offlineSettleOrder works from an order
     * id and a table id.
     */
    public void settleOrder(List<Order_Table_Map> final_order_table_map_beans);

    public void deleteSysData(Map<String, String> option);
    public void clearUnOrderedItems(Map<String, String> option);
    public List<Supplementary_Member> getSupplementary_Member(
            Map<String, String> option);
    /**
     * The two advertising getters take no arguments and return plain strings.
     */
    public String getAdvertisingwords1();
    public String getAdvertisingwords2();
    public Store_Info getStore_Info();
    public void setOffLineOperation(Map<String, String> params);
    public Order_Table_Map offline_operateTable(Map<String, String> option);
    public void updateOrder_Info(Order_Info bean);
    public void updateOrderTableMap(Order_Table_Map bean);

    public void saveStoreInfo(Store_Info bean);
    public void savePromotionsDatas(List<Promotions> bean);
    public void savePromotionDishMapDatas(List<Promotions_Dish_map> bean);
    /**
     * Declares JSONException, while offLineCopyTable, with the same single option map, does not.
     */
    public void copyTable(Map<String, String> option) throws JSONException;

    /**
     * tableId is long here. offLineSign takes a long padId, but getPackageDishDetails takes an
     * int packageId.
     */
    public void offlineSettleOrder(String orderId,long tableId);

    public void addOrderTableMap(Order_Table_Map bean);

    /**
     * getOrdersMap and getOrderTableMaps share the same signature, and getOrderTableMapByMap
     * returns a single map bean for the options.
     */
    public List<Order_Table_Map> getOrdersMap(Map<String, String> option);

    public List<Order_Table_Map> getOrderTableMaps(Map<String, String> option);

    public Order_Table_Map getOrderTableMapByMap(Map<String, String> option);

    public String getStoreName();
    public List<Store_Sys_Data> getStore_SysDatas(Map<String, String> option);

    public void offLineCopyTable(Map<String, String> option);

    public void saveQueueInfos(List<Queue_Info> queue_info);

    public void offLineSign(long padId);

    public void saveMembership_Card(List<Membership_Card> cards);

    public void savePromote_People_Infos(List<Promote_People_Info> bean);

    public List<Promote_People_Info> getPromote_People_Info(Map<String, String> option);

    public void saveSupplementary_Member(List<Supplementary_Member> bean);

    public void saveConsmption_Rule(List<Consmption_Rule> bean);

    public void saveMembership_Card_Type(Membershipr_Card_Type bean);

    public void quitSendDish(Dish dish);

    /**
     * 查询员工信息
     */
    public ArrayList<Employee_Info> getDisher_Name(Map<String, String> option);

    /**
     * 保存上传的信息，已经存在的不进行更新
     */
    public void savePrinter_Relation_Map(List<Printer_Relationt_Map> bean,Map<String, String> option);

    /**
     * 保存员工信息和后台表
     */
    public void saveEmployee_Infos(List<Employee_Info> bean);

    public void saveUser_Infos(List<User_Info> beans);

    public void saveEmployeeUserInfo(List<Employee_User_Map> beans);
    public List<Dish_Category> getFirstDishCategoryList();
    /**
     * Returns a single User_Info for the options, where getUserList returns every match.
     */
    public User_Info getUserData(Map<String, String> option);

    public Integral_Detail getIntegral_Detail(Map<String, String> option);

    /**
     * Takes no arguments and reports its outcome only through the returned String.
     */
    public String uploadData();
    public void saveSysData(Sys_Data bean);
    public void saveSysData(List<Sys_Data> bean);

    public void savePromote_People_Info(Promote_People_Info bean);

    public void savePadMessage(Pad_Message bean);

    public List<Dining_Table_Info> getDiningTableListByUser(Map<String, String> option);

    public List<Dining_Table_Info> getDiningTableListByPrinter(Map<String, String> option);

    /**
     * Takes one option map and declares no exception, unlike mergeTable, which takes two maps and
     * declares JSONException.
     */
    public void OfflineMergeTable(Map<String, String> option);

    public void updateMember_Basic_info(Member_Basic_Info bean);

    public void insertCook_States(Cook_States bean);

    public void insertCook_Dish_Map(Cook_Dish_Map bean);

    public List<Dish_Category> getDishCategorys(Map<String, String> option);

    public void saveDishCategorys(List<Dish_Category> bean);

    public void saveDish_Detail_Infos(List<Dish_Detail_Info> bean);

    public void saveSinglePrinters(Printer_Info bean);

    /**
     * The three String parameters come in the order order id, easycode, then table id, and
     * swapping them still compiles.
     */
    public List<Dish_Detail> getDishDetailsByordersEasycode(String orderId,String easycode, String tableId);

    /**
     * Uses the same order id, easycode, table id order of String parameters as
     * getDishDetailsByordersEasycode.
     */
    public List<Dish_Detail> getDishDetailsByEasycodeChild(String orderId,String easycode, String tableId);

    /**
     * This takes an int promotion id, while getDishDetailsByCategoryID takes the category id as
     * a String.
     */
    public String getPromotionsDishInfo(int promotionsId);

    public List<Dish_Detail> getDishDetailsByCategoryID(String categoryId);
    /**
     * This returns a single detail by detail id, while getDishDetailsByCategoryID returns a list
     * by category id.
     */
    Dish_Detail getDishDetailsByID(String detailID);


}
