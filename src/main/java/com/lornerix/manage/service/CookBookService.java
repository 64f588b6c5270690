/*
 * Local persistence layer for an ordering client that keeps dishes, orders, table bookings, taste
 * remarks, staff, members, printers and configuration in DAO-backed tables. Most methods pass a
 * filter map or bean straight to one DAO; the "save list" methods usually clear a table and
 * re-insert the given rows. The order flows (opening, merging, copying, closing and settling
 * tables, and uploading offline data) touch Order_Info, Order_Table_Map, Dish and Dish_Taste_Map
 * rows together. They read and write the static fields of SystemParam (padid, current table and
 * order, offline flag), so callers share that state. Some updates are raw SQL strings run through
 * sys_DataDao.updateBySql, with text values quoted by sqlString.
 */
package com.lornerix.manage.service;

import com.lornerix.manage.dao.IAccount_Table_mapDao;
import com.lornerix.manage.dao.IConsmption_RuleDao;
import com.lornerix.manage.dao.ICook_StatesDao;
import com.lornerix.manage.dao.ICook_dish_mapDao;
import com.lornerix.manage.dao.IDiningTableBeanDao;
import com.lornerix.manage.dao.IDishBeanDao;
import com.lornerix.manage.dao.IDishCategoryBeanDao;
import com.lornerix.manage.dao.IDishDetailInfoDao;
import com.lornerix.manage.dao.IDishTypeTasteDao;
import com.lornerix.manage.dao.IDish_DetailBeanDao;
import com.lornerix.manage.dao.IDish_Taste_MapDao;
import com.lornerix.manage.dao.IEmployeeInfoDao;
import com.lornerix.manage.dao.IEmployeeUserMapDao;
import com.lornerix.manage.dao.IHotelAreaBeanDao;
import com.lornerix.manage.dao.IInstalltion_InfoDao;
import com.lornerix.manage.dao.IIntegral_DetailDao;
import com.lornerix.manage.dao.IMemberShip_CardDao;
import com.lornerix.manage.dao.IMemberShip_Card_TypeDao;
import com.lornerix.manage.dao.IMember_Basic_infoDao;
import com.lornerix.manage.dao.IOrder_InfoBeanDao;
import com.lornerix.manage.dao.IOrder_Table_MapDao;
import com.lornerix.manage.dao.IPad_MessageDao;
import com.lornerix.manage.dao.IPrinter_Relation_MapDao;
import com.lornerix.manage.dao.IPrinter_infoDao;
import com.lornerix.manage.dao.IPromotePeopleInfoDao;
import com.lornerix.manage.dao.IPromotionsDao;
import com.lornerix.manage.dao.IPromotions_Dish_mapDao;
import com.lornerix.manage.dao.IQueueInfoDao;
import com.lornerix.manage.dao.IRouter_InfoDao;
import com.lornerix.manage.dao.IStoreInfoDao;
import com.lornerix.manage.dao.IStore_Sys_DataDao;
import com.lornerix.manage.dao.ISupplementary_MemberDao;
import com.lornerix.manage.dao.ISys_DataDao;
import com.lornerix.manage.dao.IUserInfoDao;
import com.lornerix.manage.dao.impl.Account_Table_mapDao;
import com.lornerix.manage.dao.impl.Consmption_RuleDao;
import com.lornerix.manage.dao.impl.Cook_StatesDao;
import com.lornerix.manage.dao.impl.Cook_dish_mapDao;
import com.lornerix.manage.dao.impl.DiningTableBeanDao;
import com.lornerix.manage.dao.impl.DishBeanDao;
import com.lornerix.manage.dao.impl.DishCategoryBeanDao;
import com.lornerix.manage.dao.impl.DishDetailInfoDao;
import com.lornerix.manage.dao.impl.DishTypeTasteDao;
import com.lornerix.manage.dao.impl.Dish_DetailBeanDao;
import com.lornerix.manage.dao.impl.Dish_Taste_MapDao;
import com.lornerix.manage.dao.impl.EmployeeInfoDao;
import com.lornerix.manage.dao.impl.EmployeeUserMapDao;
import com.lornerix.manage.dao.impl.HotelAreaBeanDao;
import com.lornerix.manage.dao.impl.Installtion_InfoDao;
import com.lornerix.manage.dao.impl.Integral_DetailDao;
import com.lornerix.manage.dao.impl.MemberShip_CardDao;
import com.lornerix.manage.dao.impl.MemberShip_Card_TypeDao;
import com.lornerix.manage.dao.impl.Member_Basic_infoDao;
import com.lornerix.manage.dao.impl.Order_InfoBeanDao;
import com.lornerix.manage.dao.impl.Order_Table_MapDao;
import com.lornerix.manage.dao.impl.Pad_MessageDao;
import com.lornerix.manage.dao.impl.Printer_Relation_MapDao;
import com.lornerix.manage.dao.impl.Printer_infoDao;
import com.lornerix.manage.dao.impl.PromotePeopleInfoDao;
import com.lornerix.manage.dao.impl.PromotionsDao;
import com.lornerix.manage.dao.impl.Promotions_Dish_mapDao;
import com.lornerix.manage.dao.impl.QueueInfoDao;
import com.lornerix.manage.dao.impl.Router_InfoDao;
import com.lornerix.manage.dao.impl.StoreInfoDao;
import com.lornerix.manage.dao.impl.Store_Sys_DataDao;
import com.lornerix.manage.dao.impl.Supplementary_MemberDao;
import com.lornerix.manage.dao.impl.Sys_DataDao;
import com.lornerix.manage.dao.impl.UserInfoDao;
import com.lornerix.util.Member_Company;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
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
import com.gartezo.utils.commonly.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers obtain the shared instance through getInstance rather than constructing it, since the
 * constructor is protected.
 */
public class CookBookService implements ICookBookService {
	/**
	 * Each DAO below is built when the service object is constructed and is then reused by every
	 * method of that object.
	 */
	private IPad_MessageDao padMessageDao = new Pad_MessageDao();
	private ISys_DataDao sys_DataDao = new Sys_DataDao();
	private IStore_Sys_DataDao store_Sys_DataDao = new Store_Sys_DataDao();
	private IDish_DetailBeanDao dish_DetailDao = new Dish_DetailBeanDao();
	private IDishBeanDao dishDao = new DishBeanDao();
	private IDish_Taste_MapDao dishTasteMapDao = new Dish_Taste_MapDao();
	private IOrder_InfoBeanDao order_InfoDao = new Order_InfoBeanDao();
	private IPromotionsDao promotionsdao = new PromotionsDao();
	private IPromotions_Dish_mapDao promotionsDishMapDao = new Promotions_Dish_mapDao();
	private IDiningTableBeanDao diningTableBeanDao = new DiningTableBeanDao();
	private IUserInfoDao userInfoDao = new UserInfoDao();
	private IDishCategoryBeanDao dishCategoryBeanDao = new DishCategoryBeanDao();
	private IHotelAreaBeanDao hotelAreaBeanDao = new HotelAreaBeanDao();
	private IOrder_Table_MapDao order_Table_MapDao = new Order_Table_MapDao();
	private IInstalltion_InfoDao installtion_InfoDao = new Installtion_InfoDao();
	private IDishTypeTasteDao dishTypeTasteDao = new DishTypeTasteDao();
	private IStoreInfoDao storeInfoDao = new StoreInfoDao();
	private ICook_StatesDao cook_StatesDao = new Cook_StatesDao();
	private ICook_dish_mapDao cook_dish_mapDao = new Cook_dish_mapDao();
	private IDishDetailInfoDao dishDetailInfo = new DishDetailInfoDao();
	private IEmployeeInfoDao employeeInfoDao = new EmployeeInfoDao();
	private IEmployeeUserMapDao employeeUserMapDao = new EmployeeUserMapDao();
	private IRouter_InfoDao router_InfoDao = new Router_InfoDao();
	private IMember_Basic_infoDao basic_infoDao = new Member_Basic_infoDao();
	private ISupplementary_MemberDao supplementary_MemberDao = new Supplementary_MemberDao();
	private IPromotePeopleInfoDao promotePeople_InfoDao = new PromotePeopleInfoDao();
	private IMemberShip_Card_TypeDao memberShip_Card_TypeDao = new MemberShip_Card_TypeDao();
	private IIntegral_DetailDao integral_DetailDao = new Integral_DetailDao();
	private IPrinter_infoDao printer_infoDao = new Printer_infoDao();
	private IAccount_Table_mapDao account_Table_mapDao = new Account_Table_mapDao();
	private IMemberShip_CardDao memberShip_CardDao = new MemberShip_CardDao();
	private IConsmption_RuleDao consmption_RuleDao = new Consmption_RuleDao();
	private IPrinter_Relation_MapDao printer_Relation_MapDao = new Printer_Relation_MapDao();
	private IQueueInfoDao queueInfoDao = new QueueInfoDao();

	/**
	 * Has no setup work of its own; all state lives in the DAO fields initialised above.
	 */
	protected CookBookService() {

	}

	/**
	 * Returns the instance held by CookBookServiceHolder. The JVM initialises that nested class
	 * once, on first access, so the proxy is created lazily and only once.
	 */
	public static final ICookBookService getInstance() {
		return CookBookServiceHolder.INSTANCE;
	}

	/**
	 * 保存节能宝消息
	 * @param padMessages
	 * @throws
	 */
	public void savePadMessage(List<Pad_Message> padMessages) {
		// Chooses the write per message: an id of 0 is inserted and any other id is updated. For
		// example, a list with ids 0 and 15 gives one insert and one update.
		for (int i = 0; i < padMessages.size(); i++) {
			Pad_Message padMessage = padMessages.get(i);
			if (padMessage.getId() == 0) {
				padMessageDao.insert(padMessage);
			} else {
				padMessageDao.update(padMessage);
			}
		}
	}

	/**
	 * 保存节能宝消息
	 * @param padMessage
	 * @throws
	 */
	public void savePadMessage(Pad_Message padMessage) {
		// Acts as a replace. It deletes any row with this id and then inserts the bean. An id of 0
		// goes through the same path with the filter "0".
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", new StringBuilder().append(padMessage.getId()).toString());
		padMessageDao.delete(map);
		padMessageDao.insert(padMessage);
	}

	/**
	 * 删除节能宝消息
	 * @param map
	 * @throws
	 */
	public void deletePadMessage(Map<String, String> map) {
		// Passes the caller's filter map to the DAO unchanged.
		padMessageDao.delete(map);
	}

	/**
	 * 获取节能宝消息
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Pad_Message> getPad_Messages(Map<String, String> map) {
		return padMessageDao.getPad_Messages(map);
	}

	/**
	 * 保存口味备注大类
	 * @param list
	 * @throws
	 */
	public void saveDishTypeTaste(List<Dish_Type_Taste> list) {
		// Replaces the whole table. All rows are deleted first, so an empty list leaves the table
		// empty.
		dishTypeTasteDao.delete();
		for (int i = 0; i < list.size(); i++) {
			Dish_Type_Taste dish_Type_Taste = list.get(i);
			dishTypeTasteDao.insert(dish_Type_Taste);
		}
	}

	/**
	 * 获取口味备注大类
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dish_Type_Taste> getDishTypeTastes(Map<String, String> map) {
		return dishTypeTasteDao.getDishTypeTastes(map);
	}

	/**
	 * 获取口味备注大类key-value字典
	 * @param dishId
	 * @param typeCode
	 * @return
	 * @throws
	 */
	public List<Sys_Data> getDishTypeTasteList(String dishId, String typeCode) {
		// Returns Sys_Data key/value entries rather than Dish_Type_Taste beans; both arguments go
		// to the DAO as given.
		return dishTypeTasteDao.getDishTypeTasteList(
				dishId, typeCode);
	}

	/**
	 * 保存店面信息
	 * @param storeInfo
	 * @throws
	 */
	public void saveStoreInfo(Store_Info storeInfo) {
		// Keeps at most the one given store row, because the table is cleared before the insert.
		storeInfoDao.delete();
		storeInfoDao.insert(storeInfo);
	}

	/**
	 * 保存配置表
	 * @param sysData
	 * @throws
	 */
	public void saveSysData(List<Sys_Data> sysData) {
		// Uses sys_id to choose the write. A null sys_id means insert, and any non-null value
		// means update. This is unlike the id-0 rule used for pad messages and dishes.
		for (int i = 0; i < sysData.size(); i++) {
			Sys_Data sys_Data = sysData.get(i);
			if (sys_Data.getSys_id() == null) {
				sys_DataDao.insert(sys_Data);
			} else
				sys_DataDao.update(sys_Data);
		}
	}

	/**
	 * 保存配置表
	 * @param sys_Data
	 * @throws
	 */
	public void saveSysData(Sys_Data sys_Data) {
		// Applies the same null-sys_id rule as the list overload, to a single row.
		if (sys_Data.getSys_id() == null) {
			sys_DataDao.insert(sys_Data);
		} else
			sys_DataDao.update(sys_Data);
	}

	/**
	 * 按SQL语句更新字典数据
	 * @param sql
	 * @throws
	 */
	public void updateBySql(String sql){
		// Runs the caller's statement as given. Other methods in this class send statements
		// against the Dish and Order_Table_Map tables through the same call.
		sys_DataDao.updateBySql(sql);
	}
	
	/**
	 * 同步配置表
	 * @param datas
	 * @throws
	 */
	public void synchronizedDatas(List<Sys_Data> datas) {
		// Passes a null filter to delete before re-inserting every entry.
		// deleteAllDishCategoryBean and the other sync methods use the same null-filter delete.
		sys_DataDao.delete(null);
		for (int i = 0; i < datas.size(); i++) {
			Sys_Data sys_Data = datas.get(i);
			sys_DataDao.insert(sys_Data);
		}
	}


	/**
	 * 同步店总表
	 * @param datas
	 * @throws
	 */
	public void synchronizedStoreDatas(List<Store_Sys_Data> datas) {
		// Mirrors synchronizedDatas for the store-level configuration table: it does a null-filter
		// delete and then inserts each row.
		store_Sys_DataDao.delete(null);
		for (int i = 0; i < datas.size(); i++) {
			Store_Sys_Data sys_Data = datas.get(i);
			store_Sys_DataDao.insert(sys_Data);
		}
	}


	/**
	 * 删除配置表
	 * @param map
	 * @throws
	 */
	public void deleteSysData(Map<String, String> map) {
		sys_DataDao.delete(map);
	}

	/**
	 * 获取配置表
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Sys_Data> getSysDatas(Map<String, String> map) {
		// Hands the filter map straight to the DAO query.
		return sys_DataDao.getSys_Datas(map);
	}

	/**
	 * 获取配置表<store_id=storeid>
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Store_Sys_Data> getStore_SysDatas(Map<String, String> map) {
		return store_Sys_DataDao.getStore_Sys_Datas(map);
	}
	/**
	 * 保存菜品详细
	 * @param dish_Details
	 * @throws
	 */
	public void saveDishDetail(List<Dish_Detail> dish_Details) {
		// Replaces all dish detail rows. The table is cleared before the loop, so the resulting
		// contents are exactly the list.
		dish_DetailDao.delete();
		for (int i = 0; i < dish_Details.size(); i++) {
			Dish_Detail dish_Detail = dish_Details.get(i);
			dish_DetailDao.insert(dish_Detail);
		}
	}

	/**
	 * 保存菜品详细
	 * @param dish_Detail
	 * @throws
	 */
	public void saveDishDetail(Dish_Detail dish_Detail) {
		// A non-zero id is sent to update; an id of 0 is inserted.
		if (dish_Detail.getId()!=0 && !"0".equals(dish_Detail.getId())) {
			dish_DetailDao.update(dish_Detail);
		}else {
			dish_DetailDao.insert(dish_Detail);
		}
		
	}
	
	/**
	 * 保存新增菜品详细
	 * @param dish_Detail
	 * @throws 
	 */
	public void saveNewDishDetail(Dish_Detail dish_Detail) {
		if (dish_Detail.getId()!=0) {
			dish_DetailDao.insert(dish_Detail);
		}		
	}

	/**
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dish_Detail> getDishDetails(Map<String, String> map, long print_id) {
		// print_id is passed through as a separate argument alongside the filter map.
		return dish_DetailDao
				.getDish_DetailBeans(map, print_id);
	}

	/**
	 * 获取套餐菜
	 * @param id
	 * @return
	 * @throws
	 */
	public List<Dish_Detail> getPackageDishDetails(int id) {
		// The int id is handed straight to getPagkageDetails. offLinedishHandler also uses that
		// query, to expand a package into its child dishes.
		return dish_DetailDao.getPagkageDetails(id);
	}

	/**
	 * 
	 * @param categoryID
	 * @return
	 * @throws
	 */
	public List<Dish_Detail> getDishDetailsByCategoryID(String categoryID) {
		// The cast to the concrete Dish_DetailBeanDao is needed because this query is called on
		// the implementation class. It succeeds only while the field holds that class.
		return ((Dish_DetailBeanDao) dish_DetailDao)
				.getDishDetailsByCategoryID(categoryID);
	}

	/**
	 * 
	 * @param dishDetailId
	 * @return
	 * @throws
	 */
	public Dish_Detail getDishDetailsByID(String dishDetailId) {
		return dish_DetailDao
				.getDishDetailsByID(dishDetailId);
	}

	/**
	 * Uses the same concrete-class cast as getDishDetailsByCategoryID, here filtering by order id
	 * and table id.
	 */
	public List<Dish_Detail> getDishDetailsByorderId(String orderid, int tableId) {
		return ((Dish_DetailBeanDao) dish_DetailDao)
				.getDishDetailsByorderId(orderid, tableId);
	}
	/**
	 * Passes the order id, easy code and table id strings to the concrete DAO query.
	 */
	public List<Dish_Detail> getDishDetailsByordersEasycode(String orderid, String easycode, String tableId) {
		return ((Dish_DetailBeanDao) dish_DetailDao)
				.getDishDetailsByordersEasycode(orderid, easycode, tableId);
	}
	/**
	 * Same arguments as getDishDetailsByordersEasycode, sent to the query for child rows.
	 */
	public List<Dish_Detail> getDishDetailsByEasycodeChild(String orderid, String easycode, String tableId) {
		return ((Dish_DetailBeanDao) dish_DetailDao)
				.getDishDetailsByEasycodeChild(orderid, easycode, tableId);
	}

	/**
	 * 
	 * @param orderid,categoryID
	 * @return
	 * @throws
	 */
	public List<Dish_Detail> getDishDetailsByorderCategoryId(String orderid, String categoryID, long tableId) {
		// Uses the concrete-class cast, with the table id passed as a long.
		return ((Dish_DetailBeanDao) dish_DetailDao)
				.getDishDetailsByorderCategoryId(orderid, categoryID, tableId);
	}


	/**
	 * Applies the id-0 rule per dish: 0 is inserted and any other id is updated in place.
	 */
	public void saveDish(List<Dish> dishBeans) {
		for (int i = 0; i < dishBeans.size(); i++) {
			Dish dishBean = dishBeans.get(i);
			if (dishBean.getId() == 0) {
				dishDao.insert(dishBean);
			} else {
				dishDao.update(dishBean);
			}
		}
	}

	/**
	 * 即时消费菜品保存
	 * @param dishBeans
	 * @throws
	 */
	public void dishTimely(List<Dish> dishBeans) {
		// Reuses one map across iterations. Each pass overwrites "id" and "status", so every dish
		// is updated with only its own id and status.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < dishBeans.size(); i++) {
			map.put("id", new StringBuilder().append(dishBeans.get(i).getId())
					.toString());
			map.put("status", new StringBuilder().append(
					dishBeans.get(i).getStatus()).toString());
			dishDao.updateByMap(map);
		}
	}

	/**
	 * 获取最大的菜品ID
	 * @param padId
	 * @param tableId
	 * @return
	 * @throws
	 */
	public String getMaxDishId(long padId, long tableId) {
		// Left-pads both ids with zeros to at least three digits before the lookup. For example,
		// padId 7 and tableId 12 become "007" and "012". Ids with three or more digits pass
		// unchanged, because the loop bound 3 - size is then zero or negative.
		Map<String, String> map = new HashMap<String, String>();
		String tableid = new StringBuilder().append(tableId).toString();
		String _tableid = "";
		int size = tableid.length();
		// Prepends one "0" per missing digit. A two-digit table id runs this loop once.
		for (int i = 0; i < 3 - size; i++) {
			_tableid = new StringBuilder().append(_tableid).append("0")
					.toString();
		}
		_tableid = new StringBuilder().append(_tableid).append(tableid)
				.toString();
		String padid = new StringBuilder().append(padId).toString();
		String _padid = "";
		size = padid.length();
		for (int i = 0; i < 3 - size; i++) {
			_padid = new StringBuilder().append(_padid).append("0").toString();
		}
		_padid = new StringBuilder().append(_padid).append(padid).toString();
		map.put("padid", _padid);
		map.put("tableid", _tableid);
		// The DAO works out the id from the padded strings. recoverOrder, offLinedishHandler,
		// offline_operateTable and offLineCopyTable call this method to assign ids to new dishes.
		return dishDao.getMaxDishId(map);
	}

	/**
	 * 获取无桌号最大的菜品ID
	 * @param padId
	 * @param tableId
	 * @return
	 * @throws
	 */
	public String getMaxDishNoTableId(int padId, int tableId) {
		// Uses the same three-digit zero padding as getMaxDishId, with int arguments, and asks the
		// DAO's no-table variant.
		Map<String, String> map = new HashMap<String, String>();
		String tableid = new StringBuilder().append(tableId).toString();
		String _tableid = "";
		int size = tableid.length();
		for (int i = 0; i < 3 - size; i++) {
			_tableid = new StringBuilder().append(_tableid).append("0")
					.toString();
		}
		_tableid = new StringBuilder().append(_tableid).append(tableid)
				.toString();
		String padid = new StringBuilder().append(padId).toString();
		String _padid = "";
		size = padid.length();
		for (int i = 0; i < 3 - size; i++) {
			_padid = new StringBuilder().append(_padid).append("0").toString();
		}
		_padid = new StringBuilder().append(_padid).append(padid).toString();
		map.put("padid", _padid);
		map.put("tableid", _tableid);
		return dishDao.getMaxDishNoTableId(map);
	}

	/**
	 * 退菜(更新)
	 * @param dishBean
	 * @throws
	 */
	public void quitSendDish(Dish dishBean) {
		// Saves the changed dish first, then looks up its order by order id.
		dishDao.update(dishBean);

		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid",
				new StringBuilder().append(dishBean.getOrderid()).toString());
		Order_Info order_InfoBean = order_InfoDao.getOrderInfo(map);

		// Adds tableid to the same map, so the booking lookup filters on both the order id and the
		// table id.
		map.put("tableid",
				new StringBuilder().append(dishBean.getTableid()).toString());
		Order_Table_Map order_Table_Map = order_Table_MapDao
				.getOrderTableMap(map);
		// The order and booking are written back only when a booking row exists for this order and
		// table; otherwise only the dish update remains.
		if (order_Table_Map != null) {
			order_InfoDao.update(order_InfoBean);
			order_Table_MapDao.update(order_Table_Map);
		}
	}

	/**
	 * 追菜(新增)
	 * @param dishBean
	 * @throws
	 */
	public void insertDish(Dish dishBean) {
		// Same flow as quitSendDish, but it inserts the dish instead of updating it before
		// touching the order and booking rows.
		dishDao.insert(dishBean);

		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid",
				new StringBuilder().append(dishBean.getOrderid()).toString());
		Order_Info order_InfoBean = order_InfoDao.getOrderInfo(map);

		map.put("tableid",
				new StringBuilder().append(dishBean.getTableid()).toString());
		Order_Table_Map order_Table_Map = order_Table_MapDao
				.getOrderTableMap(map);
		if (order_Table_Map != null) {
			order_InfoDao.update(order_InfoBean);
			order_Table_MapDao.update(order_Table_Map);
		}
	}

	/**
	 * 还原菜品
	 * @param dishBeans
	 * @throws
	 */
	public void recoverOrder(List<Dish> dishBeans) {
		// Restores each dish in turn. A new dish (id 0) gets a fresh id from getMaxDishId using
		// SystemParam.padid and SystemParam.currentTableId. An existing dish has its row deleted
		// by id, and both kinds are then inserted.
		for (int i = 0; i < dishBeans.size(); i++) {
			Dish dishBean = dishBeans.get(i);

			Map<String, String> map = new HashMap<String, String>();

			if (dishBean.getId() == 0) {	//新添加
				dishBean.setId(Long.valueOf(getMaxDishId(SystemParam.padid,
						SystemParam.currentTableId)));
			} else {	//系统默认已开台的还原还原
				map.put("id",
						new StringBuilder().append(dishBean.getId()).toString());
				dishDao.delete(map);
				map.clear();
			}
			// The insert happens after the id is settled, so the child update below uses the final
			// id.
			dishDao.insert(dishBean);
			
			//查询子菜品，修改其状态
			String sql = "update Dish SET Status=0 where parentid = "+"'"+dishBean.getId()+"'";
			sys_DataDao.updateBySql(sql);
		}
	}

	/**
	 * 删除未下单的菜(根据条件更新)
	 * @param map
	 * @throws
	 */
	public void clearUnOrderedItems(Map<String, String> map) {
		// Adds status "3" and updatestatus "0" to the caller's own map before the update, so the
		// caller sees these keys afterwards.
		map.put("status", "3");
		map.put("updatestatus", "0");
		dishDao.updateStatus(map);
	}

	/**
	 * 点整套只保留当前的菜
	 * <p>
	 * Description:
	 * </p>
	 * 
	 * @param dishBean
	 * @param ifEdit
	 * @throws
	 */
	public void dishHandler(Dish dishBean, boolean ifEdit) {

		// Deletes the dish row by id, then deletes its children by parentid. The map is cleared in
		// between so the second delete is not also filtered on id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id",
				new StringBuilder().append(dishBean.getId()).toString());
		dishDao.delete(map);
		map.clear();

		map.put("parentid",
				new StringBuilder().append(dishBean.getId()).toString());
		dishDao.delete(map);

		// Re-inserts only when the count is positive. A count of zero or less leaves the dish and
		// its children removed.
		if (dishBean.getCount() > 0) {
			dishDao.insert(dishBean);
			// For type 3 the children come from the bean's own children list. Each child's current
			// count is set to the parent's count minus discards and giving count. For example,
			// count 3, discards 1 and giving 0 give 2.
			if (dishBean.getType_id() == 3) {
				List<Dish> dishBeans = dishBean.getChildrenList();
				for (int i = 0; i < dishBeans.size(); i++) {
					Dish _dishBean = dishBeans.get(i);
					_dishBean.setCurrentcount(dishBean.getCount()
							- dishBean.getDiscards()
							- dishBean.getGivingcount());
					dishDao.insert(_dishBean);
				}
			}
		}
	}
	
	/**
	 * 加入购物车时，下单前变为0删除(delete2ShoppingCart)
	 * @param dishBeans
	 * @throws
	 */
	public void delete2ShoppingCart(List<Dish> dishBeans) {

			// Marks each dish with status 3, makes its count positive and resets current count and
			// discards. For example, count -2 becomes count 2 and current count 2.
			for (Dish dish : dishBeans) {
				dish.setStatus(3);
				dish.setCount(Math.abs(dish.getCount()));
				dish.setCurrentcount(dish.getCount());
				dish.setDiscards(0.0);
				dishDao.update(dish);
				Map<String, String> map = new HashMap<String, String>();
				// Cascades status 3 to the children by parentid. A dish with id 0 uses an empty
				// parentid string, so no real id is used as the filter.
				map.put("parentid", dish.getId() == 0 ? "" : new StringBuilder()
						.append(dish.getId()).toString());
				map.put("status", "3");
				dishDao.updateStatus(map);
			}
	}

	/**
	 * 
	 * <p>
	 * Description:离线版点整套只保留当前的菜
	 * </p>
	 * 
	 * @param dishBean
	 * @param ifEdit
	 * @throws
	 */
	public void offLinedishHandler(Dish dishBean, boolean ifEdit) {
		// The map captures the id as it is on entry. If the id is reassigned below, the delete
		// still targets the entry id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id",
				new StringBuilder().append(dishBean.getId())
						.toString());
		// A count of exactly 0 skips all work. A positive or negative count is treated as a change
		// added to the stored row.
		if ((dishBean.getCount() > 0) || (dishBean.getCount() < 0)) {

			Dish _dishBean = dishDao.getDishBean(map);
			// When a stored row exists, its comment is kept and its count is added to the incoming
			// change. For example, stored 2 plus incoming -1 gives 1.
			if (_dishBean != null) {
				dishBean.setComment(_dishBean.getComment());
				dishBean.setCount(dishBean.getCount() + _dishBean.getCount());
			}
			// Current count is count minus discards minus giving count. For example, 5 - 1 - 1 =
			// 3.
			dishBean.setCurrentcount(dishBean.getCount()
					- dishBean.getDiscards() - dishBean.getGivingcount());
			dishBean.setStatus(0);
			// Only an entry id of 0 gets a fresh id from getMaxDishId, based on SystemParam.padid
			// and SystemParam.currentTableId.
			if (dishBean.getId()==0) {
				dishBean.setId(Long.valueOf(getMaxDishId(SystemParam.padid,
						SystemParam.currentTableId)));
			}
			
			dishDao.delete(map);
			if (dishBean.getCount() > 0) {
				dishDao.insert(dishBean);
				// A type 3 package is expanded from the package detail rows. Each child gets its
				// own id from getMaxDishId, this dish as parent, type 2, the parent's current
				// count, and the detail's current price as its base, adjusted and discount price.
				if (dishBean.getType_id() == 3) {
					List<Dish_Detail> dish_DetailBeans = dish_DetailDao
							.getPagkageDetails(dishBean.getDish_detailid());
					for (int i = 0; i < dish_DetailBeans.size(); i++) {
						Dish_Detail dish_DetailBean = dish_DetailBeans.get(i);
						Dish dishbean = new Dish();
						// getMaxDishId is called again for each child after the parent and any
						// earlier children have been inserted.
						dishbean.setId(Long.valueOf(getMaxDishId(SystemParam.padid,
								SystemParam.currentTableId)));
						dishbean.setParentid(dishBean.getId());
						dishbean.setDish_detailid(dish_DetailBean.getId());
						dishbean.setType_id(2);
						dishbean.setOrderid(dishBean.getOrderid());
						dishbean.setTableid(dishBean.getTableid());
						dishbean.setCount(dishBean.getCurrentcount());
						dishbean.setCurrentcount(dishBean.getCurrentcount());
						dishbean.setDiscards(0.0);
						dishbean.setGivingcount(0.0);
						dishbean.setType_id(2);
						dishbean.setPrice(dish_DetailBean.getCurrentprice());
						dishbean.setAdjustprice(dish_DetailBean
								.getCurrentprice());
						dishbean.setDiscountprice(dish_DetailBean
								.getCurrentprice());
						dishbean.setStatus(0);
						dishDao.insert(dishbean);
					}
				}
			} else {
				// When the combined count falls to zero or below and ifEdit is set, a single row
				// with count 1 and status 3 is inserted instead. Without ifEdit the row stays
				// deleted.
				if (ifEdit) {
					dishBean.setCount(1.0);
					dishBean.setCurrentcount(1.0);
					dishBean.setStatus(3);
					dishDao.insert(dishBean);
				}
			}
		}

	}

	/**
	 * 保存已下单菜品口味备注(update)
	 * @param dishBean
	 * @param ifEdit
	 * @throws
	 */
	public void dishHandlerTasteRemark(Dish dishBean, boolean ifEdit) {
		// Saves the dish first, then replaces its taste remarks. Rows keyed by this dish id are
		// deleted, and the bean's list is inserted with each entry's dish_id set to the dish.
		dishDao.update(dishBean);

		Map<String, String> map = new HashMap<String, String>();

		map.put("id",
				new StringBuilder().append(dishBean.getId()).toString());
		dishTasteMapDao.delete(map);//先清除之前的口味备注表数据
		//重新添加最新口味备注表数据
		List<Dish_Taste_Map> dishTasteMaps = dishBean.getDishMapList();
		// A null or empty remark list leaves the dish with no remark rows, because the delete
		// above has already run.
		if (dishTasteMaps != null && dishTasteMaps.size() > 0) {
			for (int j = 0; j < dishTasteMaps.size(); j++) {
				dishTasteMaps.get(j).setDish_id(dishBean.getId());
				dishTasteMapDao.insert(dishTasteMaps.get(j));
			}
		}
	}

	/**
	 * 保存未下单菜品口味备注(update)
	 * @param dishBean
	 * @throws
	 */
	public void dishHandlerTasteRemarkNoTable(Dish dishBean) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("id",
				new StringBuilder().append(dishBean.getId()).toString());
		// Uses deleteNoTable instead of delete and does not update the dish itself. Otherwise the
		// re-insert matches dishHandlerTasteRemark.
		dishTasteMapDao.deleteNoTable(map);//清除口味备注表数据
		
		List<Dish_Taste_Map> dishTasteMaps = dishBean.getDishMapList();
		if (dishTasteMaps != null && dishTasteMaps.size() > 0) {
			for (int j = 0; j < dishTasteMaps.size(); j++) {
				dishTasteMaps.get(j).setDish_id(dishBean.getId());
				dishTasteMapDao.insert(dishTasteMaps.get(j));
			}
		}
	}
	
	/**
	 * 套餐换菜
	 * @param dishBean
	 * @throws
	 */
	public void changePackageDish(Dish dishBean) {
		// Removes the dish's taste remark rows before saving the changed dish; no remarks are
		// added back here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", new StringBuilder().append(dishBean.getId()).toString());
		dishTasteMapDao.delete(map);
		dishDao.update(dishBean);
	}

	/**
	 * 删除菜品
	 * @param map
	 * @throws
	 */
	public void deleteDish(Map<String, String> map) {
		dishDao.delete(map);
	}

	/**
	 * 获取桌面上暂未下单的菜品
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dish> getDishBeans(Map<String, String> map) {
		return dishDao.getDishBeans(map);
	}

	/**
	 * 保存多菜口味备注
	 * @param dishTasteMaps
	 * @throws
	 */
	public void saveDishTasteMaps(List<Dish_Taste_Map> dishTasteMaps) {
		// A null or empty list returns before anything is deleted, so existing remarks stay.
		if (dishTasteMaps == null || dishTasteMaps.size() == 0) {
			return;
		}
		// The delete gets an empty filter map before the given remarks are inserted.
		Map<String, String> map = new HashMap<String, String>();
		dishTasteMapDao.delete(map);
		for (Dish_Taste_Map dishTaste : dishTasteMaps) {
			dishTasteMapDao.insert(dishTaste);
		}
	}

	/**
	 * 获取多菜口味备注
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dish_Taste_Map> getDishTasteList(Map<String, String> map) {
		return dishTasteMapDao.getDishTasteList(map);
	}

	/**
	 * 删除多菜口味
	 * @param map
	 * @throws
	 */
	public void deleteDishTaste(Map<String, String> map) {
		dishTasteMapDao.delete(map);
	}

	/**
	 * 更新订单状态
	 * @param order_InfoBean
	 * @throws
	 */
	public void updateOrder_Info(Order_Info order_InfoBean) {
		order_InfoDao.update(order_InfoBean);
	}

	/**
	 * 获取订单
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Order_Info> getOrderInfos(Map<String, String> map) {
		return order_InfoDao.getOrderInfos(map);
	}

	/**
	 * 
	 * <p>
	 * Description:获取订单信息
	 * </p>
	 * 
	 * @param order_id
	 * @return
	 * @throws
	 */
	public Order_Info getOrderInfo(String order_id) {
		// Wraps the single order id in a filter map under the "orderid" key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", order_id);
		return order_InfoDao.getOrderInfo(map);
	}

	/**
	 * 
	 * <p>
	 * Description:重新保存订单信息
	 * </p>
	 * 
	 * @param status
	 * @param orderid
	 * @throws
	 */
	public void changeOrderInfoStatus(int status, String orderid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		Order_Info order_InfoBean = order_InfoDao.getOrderInfo(map);
		order_InfoDao.update(order_InfoBean);
	}

	/**
	 * 订单处理
	 * @param dishBeans
	 * @throws
	 */
	public void orderHandler(List<Dish> dishBeans) {

		// Returns with no writes when the list is null or empty.
		if (dishBeans == null || dishBeans.size() == 0) {
			return;
		}
		// The order id, table id and status of the first dish define the group that is deleted.
		// Dishes of the same order and table with another status are left in place.
		String orderid = new StringBuilder().append(
				dishBeans.get(0).getOrderid()).toString();
		String tableid = new StringBuilder().append(
				dishBeans.get(0).getTableid()).toString();
		String status = new StringBuilder().append(
				dishBeans.get(0).getStatus()).toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		map.put("tableid", tableid);
		map.put("status", status);			 
		dishDao.delete(map);

		// Every dish in the list is then inserted, whatever its own status.
		for (int i = 0; i < dishBeans.size(); i++) {
			Dish tmpDish = dishBeans.get(i);
			dishDao.insert(tmpDish);
		}

		map.clear();
		map.put("orderid", orderid);
		Order_Info order_InfoBean = order_InfoDao.getOrderInfo(map);

		// The order lookup ran with orderid alone; tableid is added so the booking lookup matches
		// both.
		map.put("tableid", tableid);
		Order_Table_Map order_Table_Map = order_Table_MapDao
				.getOrderTableMap(map);
		// Only when a booking exists is it given status 2, SystemParam.currentTableStatus set to
		// 2, and the order's receivable amount recomputed by calculatePromotions and saved.
		if (order_Table_Map != null) {
			order_Table_Map.setStatus(2);
			SystemParam.currentTableStatus = 2;
			// calculatePromotions runs after the dishes were inserted. Any order id or status it
			// sets on matching dishes changes only these in-memory beans.
			double receivableAmount = calculatePromotions(order_InfoBean,
					dishBeans);
			//更新Receivable_amount应收金额
			order_InfoBean.setReceivable_amount(receivableAmount);
			order_InfoDao.update(order_InfoBean);
			order_Table_MapDao.update(order_Table_Map);
		}
	}

	/**
	 * Replaces the dishes one by one (delete by id, then insert) instead of deleting a status
	 * group. The order and booking handling that follows matches the list-only overload.
	 */
	public void orderHandler(Map<String, String> map, List<Dish> dishBeans) {

		if (dishBeans == null || dishBeans.size() == 0) {
			return;
		}
		String orderid = new StringBuilder().append(
				dishBeans.get(0).getOrderid()).toString();
		String tableid = new StringBuilder().append(
				dishBeans.get(0).getTableid()).toString();

		Map<String, String> _map = new HashMap<String, String>();

		for (int i = 0; i < dishBeans.size(); i++) {
			Dish tmpDish = dishBeans.get(i);
			_map.put("id",
					new StringBuilder().append(tmpDish.getId())
							.toString());
			dishDao.delete(_map);
			dishDao.insert(tmpDish);
		}

		_map.clear();
		_map.put("orderid", orderid);
		Order_Info order_InfoBean = order_InfoDao.getOrderInfo(_map);

		_map.put("tableid", tableid);
		Order_Table_Map order_Table_Map = order_Table_MapDao
				.getOrderTableMap(_map);
		if (order_Table_Map != null) {
			order_Table_Map.setStatus(2);
			SystemParam.currentTableStatus = 2;
			double receivableAmount = calculatePromotions(order_InfoBean,
					dishBeans);
			order_InfoBean.setReceivable_amount(receivableAmount);
			order_InfoDao.update(order_InfoBean);
			order_Table_MapDao.update(order_Table_Map);
		}
	}

	/**
	 * 更新桌台桌次
	 * @param order_Table_Map
	 * @throws
	 */
	public void updateOrderTableMap(Order_Table_Map order_Table_Map) {
		order_Table_MapDao.update(order_Table_Map);
	}

	/**
	 * 保存优惠信息
	 * @param promotions
	 * @throws
	 */
	public void savePromotionsDatas(List<Promotions> promotions) {
		// Clears all promotion rows and inserts the given list in order.
		promotionsdao.delete();
		for (int i = 0; i < promotions.size(); i++) {
			Promotions promotion = promotions.get(i);
			promotionsdao.insert(promotion);
		}
	}

	/**
	 * 获取优惠信息
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Promotions> getPromotionss(Map<String, String> map) {
		return promotionsdao.getPromotions(map);
	}

	/**
	 * 计算优惠
	 * @param order_InfoBean
	 * @param dishBeans
	 * @return
	 * @throws
	 */
	private double calculatePromotions(Order_Info order_InfoBean,
			List<Dish> dishBeans) {
		// Works out the receivable amount. Promotions with prttem 0 add a percentage of the
		// matching dishes' count × price; the other kind gives a fixed reduction per multiple of a
		// price threshold. Both are then subtracted from the order amount. Promotions are loaded
		// using today's date in yyyy/MM/dd under the "currentdate" key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentdate", DateUtil.getCurrentTime("yyyy/MM/dd"));
		List<Promotions> promotionslist = promotionsdao.getPromotions(map);
		// With no promotion rows, the stored receivable amount is returned unchanged.
		double resultAmount = order_InfoBean.getReceivable_amount();
		if (promotionslist != null && promotionslist.size() > 0) {
			BigDecimal receivableamount = new BigDecimal(0);
			Promotions promotions1 = null;
			Promotions promotions;
			Promotions_Dish_map pdMap;
			for (int i = 0; i < promotionslist.size(); i++) {
				promotions = promotionslist.get(i);
				// prttem 0 promotions are matched dish by dish through the promotion's dish
				// mapping rows.
				if (promotions.getPrttem() == 0) {
					map.clear();
					map.put("promotionsid", new StringBuilder().append(
							promotions.getId()).toString());
					List<Promotions_Dish_map> pdlist = promotionsDishMapDao
							.getPromotionsDishs(map);
					if (pdlist != null && pdlist.size() != 0) {
						for (int j = 0; j < pdlist.size(); j++) {
							pdMap = pdlist.get(j);
							for (int x = 0; x < dishBeans.size(); x++) {
								if (dishBeans.get(x).getDish_detailid() == pdMap
										.getDishdetailid()) {
									dishBeans.get(x).setOrderid(
											order_InfoBean.getOrder_id());
									// Matching dishes get the order id and status 1 set on the
									// bean passed in by the caller.
									dishBeans.get(x).setStatus(1);
									BigDecimal d1 = new BigDecimal(
											dishBeans.get(x).getCount());
									BigDecimal d2 = new BigDecimal(
											dishBeans.get(x).getPrice());
									BigDecimal d3 = new BigDecimal(
											Double.parseDouble(promotions
													.getParameter()) / 100.0);
									// Adds count × price × parameter/100. For example, count 2,
									// price 30 and parameter "80" add 2 × 30 × 0.8 = 48.
									receivableamount = (receivableamount
											.add(d1.multiply(d2).multiply(d3)));
								}
							}
						}
					}
				} else {
					// When several promotions have a non-zero prttem, the last one in list order
					// wins.
					promotions1 = promotions;
				}
			}
			// The threshold is the promotion's price string parsed as a double; it is 0 when no
			// such promotion exists.
			double priceLimit = promotions1 == null ? 0 : Double
					.parseDouble(promotions1.getPrice());
			BigDecimal amount = new BigDecimal(order_InfoBean.getAmount());
			if ((promotions1 != null)
					&& (order_InfoBean.getAmount() > priceLimit)) {
				// Subtracting 0.5 before Math.round rounds the multiple down for ordinary amounts.
				// For example, amount 250 with limit 100 gives round(2.0) = 2, and amount 299
				// gives round(2.49) = 2.
				int mutiple = (int) Math.round(order_InfoBean.getAmount()
						/ priceLimit - 0.5);
				BigDecimal bg = (new BigDecimal(promotions1.getParameter()))
						.multiply(new BigDecimal(mutiple));
				// Result is amount minus the dish percentages minus parameter × multiple. For
				// example, 250 - 48 - 20 × 2 = 162.
				resultAmount = amount.subtract(receivableamount).subtract(bg)
						.doubleValue();
			} else {
				// When the threshold is not exceeded, or there is no threshold promotion, only the
				// dish percentages are subtracted.
				resultAmount = amount.subtract(receivableamount).doubleValue();
			}
		}
		return resultAmount;
	}

	/**
	 * 保存优惠菜列表
	 * @param promotions_Dish_maps
	 * @throws
	 */
	public void savePromotionDishMapDatas(
			List<Promotions_Dish_map> promotions_Dish_maps) {
		// Replaces all promotion-dish mapping rows, which calculatePromotions later reads by
		// promotion id.
		promotionsDishMapDao.delete();
		for (int i = 0; i < promotions_Dish_maps.size(); i++) {
			Promotions_Dish_map promotions_Dish_map = promotions_Dish_maps
					.get(i);
			promotionsDishMapDao.insert(promotions_Dish_map);
		}
	}

	/**
	 * 获取优惠信息
	 * @param promotionsId
	 * @return
	 * @throws
	 */
	public String getPromotionsDishInfo(int promotionsId) {
		return promotionsDishMapDao.getPromotionsDishInfo(promotionsId);
	}

	/**
	 * 保存桌台信息
	 * @param diningTableInfos
	 * @throws
	 */
	public void saveDiningTableDatas(List<Dining_Table_Info> diningTableInfos) {
		// A table with a positive id has its old row deleted first, so the insert replaces it. An
		// id of 0 or less is only inserted.
		for (int i = 0; i < diningTableInfos.size(); i++) {
			Dining_Table_Info Dining_Table_Info = diningTableInfos.get(i);
			if (Dining_Table_Info.getId() > 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", new StringBuilder().append(
						Dining_Table_Info.getId()).toString());
				diningTableBeanDao.delete(map);
			}
			diningTableBeanDao.insert(Dining_Table_Info);
		}

	}

	/**
	 * 同步桌台信息
	 * @param diningTableInfos
	 * @throws
	 */
	public void synchronizedDiningTable(List<Dining_Table_Info> diningTableInfos) {
		// Clears the table rows with a null filter and re-inserts the full list.
		diningTableBeanDao.delete(null);
		for (int i = 0; i < diningTableInfos.size(); i++) {
			Dining_Table_Info Dining_Table_Info = diningTableInfos.get(i);
			diningTableBeanDao.insert(Dining_Table_Info);
		}

	}

	/**
	 * 
	 * <p>
	 * Description:根据条件查询所有的桌台
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dining_Table_Info> getDiningTableBeansBykeywords(
			Map<String, String> map) {
		return diningTableBeanDao
				.getDiningTableBeansBykeywords(map);
	}

	public List<Dining_Table_Info> getDiningTableListByUser(Map<String, String> map) {
		return diningTableBeanDao
				.getDiningTableListByUser(map);
	}
	public List<Dining_Table_Info> getDiningTableListByPrinter(Map<String, String> map) {
		return diningTableBeanDao
				.getDiningTableListByPrinter(map);
	}

	/**
	 * 
	 * <p>
	 * Description:获取桌台的名字
	 * </p>
	 * 
	 * @param tableId
	 * @return
	 * @throws
	 */
	public String getTableName(long tableId) {
		// Any exception from the lookup, including a missing table giving a NullPointerException
		// on getName, is swallowed and the empty string is returned.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", new StringBuilder().append(tableId).toString());
		String name = "";
		try {
			Dining_Table_Info Dining_Table_Info = diningTableBeanDao
					.getDiningTableBean(map);
			name = Dining_Table_Info.getName();
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * print_id is passed through to the base table list query unchanged.
	 */
	public List<Dining_Table_Info> getTableList(Map<String, String> map, long print_id) {
		return diningTableBeanDao
				.getBaseDiningTableList(map, print_id);
	}

	public List<Dining_Table_Info> getDiningTableList(Map<String, String> map) {
		// Starts from an empty list, so a failing query returns an empty list instead of throwing.
		List<Dining_Table_Info> DiningTableBeanList = new ArrayList<Dining_Table_Info>();
		try {
			DiningTableBeanList = diningTableBeanDao.getDiningTableList(map);
		} catch (Exception e) {
		}
		return DiningTableBeanList;
	}

	/**
	 * 保存收银员
	 * @param userBeans
	 * @throws
	 */
	public void saveUser_Infos(List<User_Info> userBeans) {
		// Replaces all cashier user rows with the given list.
		userInfoDao.delete();
		for (int i = 0; i < userBeans.size(); i++) {
			User_Info userBean = userBeans.get(i);
			userInfoDao.insert(userBean);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:获取收银员
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<User_Info> getUserList(Map<String, String> map) {
		return userInfoDao.getUserDatas(map);
	}
	
	/**
	 * 
	 * <p>
	 * Description:
	 * 查询不用保存
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public boolean hasUserData(Map<String, String> map) {
		// True only when the query returns at least one row; a null result counts as no data.
		List<User_Info> userbeanList = userInfoDao.getUserDatas(map);
		if (userbeanList != null && userbeanList.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * <p>
	 * Description:获取用户的信息为对象
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public User_Info getUserData(Map<String, String> map) {
		// Returns the first matching user, or null when nothing matches.
		List<User_Info> userbeanList = userInfoDao.getUserDatas(map);
		if (userbeanList != null && userbeanList.size() > 0) {
			return userbeanList.get(0);
		}
		return null;
	}

	/**
	 * 
	 * <p>
	 * Description:新增菜品种类
	 * </p>
	 * 
	 * @param dishCategoryBean
	 * @throws
	 */
	public void addDishCategory(Dish_Category dishCategoryBean) {
		dishCategoryBeanDao.insert(dishCategoryBean);
	}

	/**
	 * 
	 * <p>
	 * Description:新增菜品种类
	 * </p>
	 * 
	 * @param dishCategoryBeans
	 * @throws
	 */
	public void saveDishCategorys(List<Dish_Category> dishCategoryBeans) {
		// A category with a non-zero categoryid has its existing row deleted first; a categoryid
		// of 0 is only inserted.
		for (int i = 0; i < dishCategoryBeans.size(); i++) {
			Dish_Category dishCategory = dishCategoryBeans.get(i);
			if (dishCategory.getCategoryid() != 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("categoryid", new StringBuilder().append(
						dishCategory.getCategoryid()).toString());
				dishCategoryBeanDao.delete(map);
			}
			dishCategoryBeanDao.insert(dishCategory);
		}

	}

	/**
	 * 
	 * <p>
	 * Description:删除所有的菜种种类
	 * </p>
	 * 
	 * @throws
	 */
	public void deleteAllDishCategoryBean() {
		// Uses the same null-filter delete as the other table-wide clears in this class.
		dishCategoryBeanDao.delete(null);
	}

	/**
	 * 
	 * <p>
	 * Description:获取所有的菜品分类
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Dish_Category> getFirstDishCategoryList() {
		return dishCategoryBeanDao.getFirstDishCategoryList();
	}

	/**
	 * 
	 * <p>
	 * Description:获取所有的菜品(分页查询)
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dish_Category> getDishCategorys(Map<String, String> map) {
		return dishCategoryBeanDao.getDishCategorys(map);
	}

	/**
	 * 
	 * <p>
	 * Description:查询子菜品分类
	 * </p>
	 * 
	 * @param categoryID
	 * @return
	 * @throws
	 */
	public List<Dish_Category> getSecondDishCategoryList(String categoryID) {
		return dishCategoryBeanDao.getSecondDishCategoryList(categoryID);
	}

	/**
	 * 
	 * <p>
	 * Description:查询所有的菜品种类
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Dish_Category> getDishCategoryAllList() {
		return dishCategoryBeanDao.getDishCategoryAllList();
	}

	/**
	 * 
	 * <p>
	 * Description:添加餐厅分区
	 * </p>
	 * 
	 * @param hotelAreaBean
	 * @throws
	 */
	public void addhotelArea(Hotel_Area hotelAreaBean) {
		hotelAreaBeanDao.insert(hotelAreaBean);
	}

	/**
	 * 
	 * <p>
	 * Description:添加餐厅分区
	 * </p>
	 * 
	 * @param hotelAreaBeans
	 * @throws
	 */
	public void saveHotelAreas(List<Hotel_Area> hotelAreaBeans) {
		// An area with a positive id replaces its old row; an id of 0 or less is inserted
		// directly.
		for (int i = 0; i < hotelAreaBeans.size(); i++) {
			Hotel_Area hotelArea = hotelAreaBeans.get(i);
			if (hotelArea.getId() > 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",
						new StringBuilder().append(hotelArea.getId())
								.toString());
				hotelAreaBeanDao.delete(map);
			}
			hotelAreaBeanDao.insert(hotelArea);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:删除所有的餐厅分区
	 * </p>
	 * 
	 * @throws
	 */
	public void deleteAllHotelAreaBean() {
		hotelAreaBeanDao.delete(null);
	}

	/**
	 * 
	 * <p>
	 * Description:查询所有的分区
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Hotel_Area> getHotelAreaList(Map<String, String> map) {
		return hotelAreaBeanDao.getHotelAreaList(map);
	}

	/**
	 * 
	 * <p>
	 * Description:获取所有的分区的id
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<String> getHotelAreaIdList(Map<String, String> map) {
		// Converts each area's id to a string, keeping the order returned by the query.
		List<String> areaIds = new ArrayList<String>();
		List<Hotel_Area> hotelAreaBeanList = hotelAreaBeanDao
				.getHotelAreaList(map);
		for (int i = 0; i < hotelAreaBeanList.size(); i++) {
			areaIds.add(new StringBuilder().append(
					hotelAreaBeanList.get(i).getId()).toString());
		}
		return areaIds;
	}

	/**
	 * Same as getHotelAreaIdList but collects type_id, so repeated types appear more than once.
	 */
	public List<String> getHotelAreaTypeIdList(Map<String, String> map) {
		List<String> areaIds = new ArrayList<String>();
		List<Hotel_Area> hotelAreaBeanList = hotelAreaBeanDao
				.getHotelAreaList(map);
		for (int i = 0; i < hotelAreaBeanList.size(); i++) {
			areaIds.add(new StringBuilder().append(
					hotelAreaBeanList.get(i).getType_id()).toString());
		}
		return areaIds;
	}

	/**
	 * 
	 * <p>
	 * Description:查询分区名称
	 * </p>
	 * 
	 * @param areaId
	 * @return
	 * @throws
	 */
	public String getHotelAreaName(int areaId) {
		return hotelAreaBeanDao.getHotelAreaName(areaId);
	}

	/**
	 * 
	 * <p>
	 * Description:
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void addOrderTableMap(Order_Table_Map map) {
		order_Table_MapDao.insert(map);
	}

	/**
	 * 
	 * <p>
	 * Description:
	 * </p>
	 * 
	 * @param orderid
	 * @throws
	 */
	public void deleteByOrderId(String orderid) {
		// Removes booking rows by order id only, across every table linked to that order.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		order_Table_MapDao.delete(map);
	}

	/**
	 * 
	 * <p>
	 * Description:联台接口
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void intoDish(Map<String, String> map) throws JSONException {

		// Gson turns the "order" and "order_table_map" JSON strings into beans. Gson returns null
		// for a missing key's null string, which the check below catches.
		Gson gson = new Gson();
		JSONArray dishBeans = new JSONArray();
		Order_Info order_InfoBean = gson
				.fromJson(map.get("order"), Order_Info.class);
		Order_Table_Map order_Table_Map = gson.fromJson(
				map.get("order_table_map"), Order_Table_Map.class);
		// All writes happen only when both beans parsed. The order, dish, booking and taste rows
		// for the target table id are then deleted before the new rows go in.
		if (order_InfoBean != null && order_Table_Map != null) {
			Map<String, String> _map = new HashMap<String, String>();
			_map.put("tableid",
					new StringBuilder().append(order_Table_Map.getTableid())
							.toString());
			order_InfoDao.delete(_map);
			dishDao.delete(_map);
			order_Table_MapDao.delete(_map);
			dishTasteMapDao.delete(_map);
			// The map is cleared and reused with only "id" for the per-dish replace below.
			_map.clear();
			order_InfoDao.insert(order_InfoBean);
			order_Table_MapDao.insert(order_Table_Map);

			// Each dish from the "dishes" array replaces any row with the same id. Malformed JSON
			// throws JSONException to the caller after the earlier deletes and inserts.
			JSONArray jsons = new JSONArray(map.get("dishes"));

			for (int i = 0; i < jsons.length(); i++) {
				JSONObject object = jsons.getJSONObject(i);
				Dish dishBean = gson.fromJson(object.toString(), Dish.class);
				if (dishBean != null) {
					_map.put("id", new StringBuilder().append(dishBean.getId())
							.toString());
					dishDao.delete(_map);
					dishDao.insert(dishBean);
				}
			}
			// Taste remarks from "dish_taste_map_list" are inserted as given; a null parse result
			// is skipped.
			jsons = new JSONArray(map.get("dish_taste_map_list"));
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject object = jsons.getJSONObject(i);
				Dish_Taste_Map dish_Taste_Map = gson.fromJson(object.toString(),
						Dish_Taste_Map.class);
				if (dish_Taste_Map != null) {
					dishTasteMapDao.insert(dish_Taste_Map);
				}
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description:保存节能宝信息
	 * </p>
	 * 
	 * @param installtion_Info
	 * @throws
	 */
	public void saveInstalltionInfo(Installtion_Info installtion_Info) {
		// Keeps a single installation row by clearing with a null filter first.
		installtion_InfoDao.delete(null);
		installtion_InfoDao.insert(installtion_Info);
	}

	/**
	 * 
	 * <p>
	 * Description:删除节能宝信息
	 * </p>
	 * 
	 * @throws
	 */
	public void deleteInstalltionInfo() {
		installtion_InfoDao.delete(null);
	}

	/**
	 * 
	 * <p>
	 * Description:更新节能宝
	 * </p>
	 * 
	 * @param privatekey
	 * @param padid
	 * @throws
	 */
	public void updateBypadid(String privatekey, int padid) {
		// Passes the key and pad id straight to the DAO update.
		installtion_InfoDao.updateBypadid(privatekey, padid);
	}

	/**
	 * 
	 * <p>
	 * Description:查询节能宝全部信息
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Installtion_Info> getInstalltionInfoList() {
		return installtion_InfoDao.getInstalltionInfoList();
	}

	/**
	 * 
	 * <p>
	 * Description:获取节能宝信息
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public Installtion_Info getInstalltionInfo(Map<String, String> map) {
		return installtion_InfoDao.getInstalltionInfo(map);
	}

	/**
	 * 
	 * <p>
	 * Description:离线数据修改标志
	 * </p>
	 * 
	 * @param padid
	 * @throws
	 */
	public void offLineSign(long padid) {
		// The statement has no where clause, so it sets offline_Operation_Sign to 0 and
		// offlinesign to this pad id on all booking rows.
		String sql = "update Order_Table_Map set offline_Operation_Sign = 0,offlinesign = "
				+ padid;
		sys_DataDao.updateBySql(sql);
	}

	/**
	 * 
	 * <p>
	 * Description:上传离线数据
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public String uploadData() {
		// Collects the bookings whose offlinesign equals SystemParam.padid. When there are none it
		// returns null instead of a JSON string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("offlinesign", "" + SystemParam.padid);
		List<Order_Table_Map> order_Table_Maps = order_Table_MapDao
				.getOrderTableMaps(map);
		map.clear();
		if (order_Table_Maps == null || order_Table_Maps.size() == 0) {
			return null;
		} else {
			// Both strings start as "('" and collect quoted, comma-separated values for an
			// IN-style filter.
			String orderid_tableides = "('";
			String orderides = "('";
			for (int i = 0; i < order_Table_Maps.size(); i++) {
				if (map.get(order_Table_Maps.get(i).getOrderid()) == null) {
					map.put(new StringBuilder().append(
							order_Table_Maps.get(i).getTableid()).toString(),
							"1");
					Order_Table_Map order_Table_Map = order_Table_Maps.get(i);
					long orderid = order_Table_Map.getOrderid();
					long tableid = order_Table_Map.getTableid();
					// Each booking contributes "orderid-tableid" to the first list and the order
					// id to the second.
					orderid_tableides = new StringBuilder()
							.append(orderid_tableides).append(orderid)
							.append("-").append(tableid).append("','")
							.toString();

					orderides = new StringBuilder().append(orderides)
							.append(orderid).append("','").toString();
				}
			}
			// Dropping the last two characters removes the trailing ",'" and ")" closes the list.
			// For example, bookings (101,5) and (102,6) give "('101-5','102-6')" and
			// "('101','102')".
			orderid_tableides = new StringBuilder().append(
					orderid_tableides.substring(0,
							orderid_tableides.length() - 2)).append(")")
					.toString();
			orderides = new StringBuilder().append(
					orderides.substring(0, orderides.length() - 2)).append(")")
					.toString();
			map.clear();
			map.put("orderid_tableides", orderid_tableides);
			map.put("orderides", orderides);

			// The same two-key map filters the order, dish and taste queries.
			List<Order_Info> order_InfoBeans = order_InfoDao
					.getOrderInfos(map);

			List<Dish> dishBeans = dishDao.getDishBeans(map);

			List<Dish_Taste_Map> dish_Taste_Maps = dishTasteMapDao
					.getDishTasteList(map);
			// The four key names match the ones clearUploadData reads back from its map.
			Map<String, Object> returnData = new HashMap<String, Object>();
			returnData.put("dish_list", dishBeans);
			returnData.put("order_table_map_list", order_Table_Maps);
			returnData.put("dish_taste_map_list", dish_Taste_Maps);
			returnData.put("order_list", order_InfoBeans);
			Gson gson = new Gson();
			return gson.toJson(returnData);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:上传后删除离线数据
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void clearUploadData(Map<String, String> map) throws JSONException {

		// Clears all four order-related tables with a null filter before restoring from the
		// payload. A JSONException part way through leaves only the rows inserted so far.
		order_Table_MapDao.delete(null);
		order_InfoDao.delete(null);
		dishDao.delete(null);
		dishTasteMapDao.delete(null);
		Gson gson = new Gson();
		String orderids = "('";
		JSONArray jsons = new JSONArray(map.get("order_list"));

		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Order_Info order_InfoBean = gson.fromJson(object.toString(),
					Order_Info.class);
			// Orders are inserted without a null check, unlike the bookings below.
			order_InfoDao.insert(order_InfoBean);
		}
		jsons = new JSONArray(map.get("order_table_map_list"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Order_Table_Map order_Table_Map = gson.fromJson(object.toString(),
					Order_Table_Map.class);
			if (order_Table_Map != null) {
				orderids = new StringBuilder().append(orderids)
						.append(order_Table_Map.getOrderid()).append("-")
						.append(order_Table_Map.getTableid()).append("','")
						.toString();
				order_Table_MapDao.insert(order_Table_Map);
			}
		}

		// A length of 2 means nothing was appended, so the string is still "('" and is left
		// untrimmed.
		if (orderids.length() != 2) {
			orderids = new StringBuilder().append(
					orderids.substring(0, orderids.length() - 2)).append(")")
					.toString();
		}

		jsons = new JSONArray(map.get("dish_list"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Dish dishBean = gson.fromJson(object.toString(), Dish.class);
			dishDao.insert(dishBean);
		}
		jsons = new JSONArray(map.get("dish_taste_map_list"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Dish_Taste_Map dish_Taste_Map = gson.fromJson(object.toString(),
					Dish_Taste_Map.class);
			// Every taste row from the payload is stored with the dish id it carried.
			dishTasteMapDao.insert(dish_Taste_Map);
		}

	}

	/**
	 * 
	 * <p>
	 * Description:开台
	 * </p>
	 *
	 * @param map
	 * @param order_Table_Map
	 * @throws
	 */
	public void openTableNative(Map<String, String> map,
			Order_Table_Map order_Table_Map) {
		// A null booking is ignored. Status 0 deletes the booking row for its table and order; any
		// other status opens the table.
		if (order_Table_Map == null)
			return;
		if (order_Table_Map.getStatus() == 0) {
			Map<String, String> tmpmap = new HashMap<String, String>();
			tmpmap.put(
					"tableid",
					new StringBuilder().append(order_Table_Map.getTableid())
							.toString());
			tmpmap.put(
					"orderid",
					new StringBuilder().append(order_Table_Map.getOrderid())
							.toString());
			order_Table_MapDao.delete(tmpmap);
		} else {
			// tableid is parsed before any write, so a missing or non-numeric value throws before
			// the booking is inserted. peoplecount is parsed only after the booking insert.
			int tableid = Integer.parseInt(map.get("tableid"));
			String tableName = map.get("tablename");
			order_Table_MapDao.insert(order_Table_Map);
			SystemParam.currentOrderId = order_Table_Map.getOrderid();
			// Offline mode stamps the current time; otherwise the booking's own begin time is
			// used. The first ten characters are the yyyy/MM/dd part of that format.
			String currentDate = SystemParam.offlineflag ? DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss") : order_Table_Map.getBegintime();
			String dateString = currentDate.substring(0, 10);
			Order_Info order_InfoBean = new Order_Info();
			order_InfoBean.setOrdered_time(currentDate);
			order_InfoBean.setOrdered_date(dateString);
			order_InfoBean.setPeople_count(Integer.parseInt(map
					.get("peoplecount")));
			// The new order takes its id from SystemParam.currentOrderId, which was set from the
			// booking just above.
			order_InfoBean.setOrder_id(Long.valueOf(SystemParam.currentOrderId
					));
			order_InfoDao.insert(order_InfoBean);
			// Records the opened table in SystemParam as current, with status 1 and the request's
			// people count string.
			SystemParam.currentTableId = tableid;
			SystemParam.currentTableName = tableName;
			SystemParam.currentTableStatus = 1;
			SystemParam.currentTablePersonCount = map.get("peoplecount");

		}
	}

	/**
	 * 
	 * <p>
	 * Description:离线拼台 
	 * </P>
	 * 
	 * @param map
	 * @throws
	 */
	public void OfflineMergeTable(Map<String, String> map) {
		// "type" is parsed before the new_table check, so a missing type throws even when
		// new_table is blank. A blank or null new_table otherwise returns without writes.
		String mergerTables = map.get("merger_tables");
		int type = Integer.parseInt(map.get("type"));
		String newTableId = map.get("new_table");
		if (newTableId == null || newTableId.trim().equals("")) {
			return;
		}
		Map<String, String> tmpMap = new HashMap<String, String>();

		//查询订台单
		tmpMap.put("tableid", mergerTables);
		// Finds the source order by the merger_tables value, then adds its order id to the filter
		// to find the source booking.
		Order_Info orderInfo = order_InfoDao.getOrderInfo(tmpMap);
		//查询台台关系表数据
		tmpMap.put("orderid",
				new StringBuilder().append(orderInfo.getOrder_id()).toString());
		Order_Table_Map orderTableMap = order_Table_MapDao
				.getOrderTableMap(tmpMap);

		String sql = "";

		// Type 0 moves the source order onto the new table. Any other type folds the source dishes
		// into the new table's existing order.
		if (type == 0) {
			// 覆盖原有TableId的记录
			int originalStatus = orderTableMap.getStatus();
			tmpMap.put("tableid", newTableId);
			tmpMap.put("orderid", new StringBuilder().append(
					orderInfo.getOrder_id()).toString());
			// The target table's booking and dishes for this order are deleted first, so the moved
			// rows do not sit beside older ones.
			order_Table_MapDao.delete(tmpMap);
			dishDao.delete(tmpMap);

			// Moves the source booking to the new table id. sqlString quotes both table ids.
			sql = "update Order_Table_Map set TableID=" + sqlString(newTableId)
					+ " where orderid='" + orderInfo.getOrder_id()
					+ "' and TableID=" + sqlString(mergerTables);
			sys_DataDao.updateBySql(sql);

			orderTableMap.setStatus(9);
			orderTableMap.setEndtime(DateUtil.getCurrentDate());
			// A copy of the source booking, still carrying the old table id, is inserted with
			// status 9 and an end time. Because this insert comes after the update, the moved row
			// and the copy stay separate.
			order_Table_MapDao.insert(orderTableMap);

			// Moves the source order's dishes from the old table to the new one.
			sql = "update Dish set TableID=" + sqlString(newTableId) + " where orderid='"
					+ orderInfo.getOrder_id() + "' and TableID="
					+ sqlString(mergerTables);
			sys_DataDao.updateBySql(sql);

			orderTableMap.setTableid(Integer.parseInt(newTableId));
			orderTableMap.setStatus(originalStatus);
		} else {
			// 把原有的菜单并入新桌的订单，原记录置为状态5
			
			tmpMap.clear();tmpMap.put("tableid", newTableId);
			Order_Info newOrderInfo = order_InfoDao.getOrderInfo(tmpMap);
			// Reassigns the source dishes to both the new table and the new table's order id.
			sql = "update Dish set TableID=" + sqlString(newTableId) + ", orderid='"
					+ newOrderInfo.getOrder_id() + "' where orderid='"
					+ orderInfo.getOrder_id() + "' and TableID="
					+ sqlString(mergerTables);
			sys_DataDao.updateBySql(sql);

			tmpMap.put("orderid", new StringBuilder().append(
					newOrderInfo.getOrder_id()).toString());

			// Reloads the target order and booking with both the table and order id in the filter.
			newOrderInfo = order_InfoDao.getOrderInfo(tmpMap);

			Order_Table_Map newOrderTableMap = order_Table_MapDao
					.getOrderTableMap(tmpMap);
			// The source booking's status is carried over only when it is above 1.
			if (orderTableMap.getStatus() > 1) {
				newOrderTableMap.setStatus(orderTableMap.getStatus());
			}
			// People counts are summed on both the order and the booking. For example, 2 on the
			// source and 3 on the target give 5.
			newOrderInfo.setPeople_count(newOrderInfo.getPeople_count()
					+ orderInfo.getPeople_count());
			newOrderTableMap.setPeoplecount(newOrderTableMap.getPeoplecount()
					+ orderTableMap.getPeoplecount());

			order_InfoDao.update(newOrderInfo);
			order_Table_MapDao.update(newOrderTableMap);

			// The source booking is closed with status 5 and the current time as its end time.
			sql = "update Order_Table_Map set status=5, endTime='"
					+ DateUtil.getCurrentTime("yyyy/MM/dd HH:mm:ss")
					+ "' where orderid='" + orderInfo.getOrder_id()
					+ "' and TableID=" + sqlString(mergerTables);
			sys_DataDao.updateBySql(sql);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:联台(非离线版本)
	 * </p>
	 * 
	 * @param map
	 * @param map1
	 * @throws
	 */
	public void mergeTable(Map<String, String> map, Map<String, String> map1)
			throws JSONException {

		Gson gson = new Gson();
		JSONArray dishBeans = new JSONArray();
		// A null merger_table returns without writes.
		String mergerTableId = map.get("merger_table");
		String mergerOrderId = map.get("merger_order_id");
		if (mergerTableId == null) {
			return;
		}
		Map<String, String> tmpMap = new HashMap<String, String>();
		tmpMap.clear();
		tmpMap.put("tableid", mergerTableId);
		// Taste and order rows are removed by table id alone. Once orderid is added, booking and
		// dish rows are removed only for that table and order.
		dishTasteMapDao.delete(tmpMap);
		order_InfoDao.delete(tmpMap);
		tmpMap.put("orderid", mergerOrderId);
		order_Table_MapDao.delete(tmpMap);
		dishDao.delete(tmpMap);

		// Dishes from map1 replace rows with the same id; the map is cleared each time so only
		// "id" filters the delete.
		JSONArray jsons = new JSONArray(map1.get("dishes"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Dish dishBean = gson.fromJson(object.toString(), Dish.class);
			if (dishBean != null) {
				tmpMap.clear();
				tmpMap.put("id", new StringBuilder().append(dishBean.getId())
						.toString());
				dishDao.delete(tmpMap);
				dishDao.insert(dishBean);
			}
		}
		// Taste remarks from map1 are inserted as parsed, and null entries are skipped.
		jsons = new JSONArray(map1.get("dish_taste_map_list"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Dish_Taste_Map dish_Taste_Map = gson.fromJson(object.toString(),
					Dish_Taste_Map.class);
			if (dish_Taste_Map != null) {
				dishTasteMapDao.insert(dish_Taste_Map);
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description:删除桌上单据[关台]
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void closeTable(Map<String, String> map) {

		// Deletes with the caller's filter in order: taste remarks, dishes, booking, then order.
		dishTasteMapDao.delete(map);
		dishDao.delete(map);
		order_Table_MapDao.delete(map);
		order_InfoDao.delete(map);

	}

	/**
	 * 
	 * <p>
	 * Description:桌台处理（离线版）
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	@Override
	public Order_Table_Map offline_operateTable(Map<String, String> map) {

		Map<String, String> tmpMap = new HashMap<String, String>();
		// Works on a copy so the keys added below (id, nonEndTime, offlinesign) do not leak into
		// the caller's map.
		tmpMap.putAll(map);
		tmpMap.put("id", tmpMap.get("tableid"));
		int padid = Integer.parseInt(tmpMap.get("padid"));
		Dining_Table_Info table = diningTableBeanDao.getDiningTableBean(tmpMap);
		Order_Table_Map order_Table_Map = null;
		// Status "1" opens the table; any other value closes it.
		if (tmpMap.get("status").equals("1")) {
			//开台
			tmpMap.put("nonEndTime", "");
			tmpMap.put("offlinesign", tmpMap.get("padid"));
			List<Order_Table_Map> orders = order_Table_MapDao.getOrderTableMaps(tmpMap);
			// A new booking is created only when no open booking exists for this table and pad.
			// Otherwise nothing is written and null is returned.
			if (orders == null || !(orders.size() > 0)) {
				//当台上没开台时，才执行SQL。
				order_Table_Map = new Order_Table_Map();
				order_Table_Map.setBegintime(DateUtil
						.getCurrentDate("yyyy/MM/dd HH:mm:ss"));
				// peoplecount defaults to "1" when absent. Discount starts at 100 and both offline
				// marks are set.
				order_Table_Map
				.setPeoplecount(Integer
						.parseInt(tmpMap.get("peoplecount") == null ? "1"
								: tmpMap.get("peoplecount")));
				order_Table_Map.setTableid(Integer.parseInt(tmpMap
						.get("tableid")));
				order_Table_Map.setTablename(table.getName());
				order_Table_Map.setAccount(tmpMap.get(("account")));
				order_Table_Map.setPadid(padid);
				order_Table_Map.setDiscount(100);
				order_Table_Map.setOfflinesign(padid);
				order_Table_Map.setOffline_operation_sign(1);
				order_Table_Map.setComment(tmpMap.get("comment"));
				order_Table_Map.setStatus(1);
				Order_Info order_InfoBean = new Order_Info();
				// The order id is the current time as yyMMddHHmmssSSS, fifteen digits, which fits
				// in a long.
				String orderid = DateUtil.getCurrentDate("yyMMddHHmmssSSS");
				order_InfoBean.setOrdered_date(DateUtil
						.getCurrentTime("yyyy/MM/dd"));
				order_InfoBean.setOrdered_time(DateUtil
						.getCurrentTime("yyyy/MM/dd HH:mm:ss"));
				order_InfoBean.setPeople_count(order_Table_Map.getPeoplecount());
				order_Table_Map.setOrderid(Long.valueOf(orderid));
				order_InfoBean.setOrder_id(Long.valueOf(orderid));
				order_InfoDao.insert(order_InfoBean);
				order_Table_MapDao.insert(order_Table_Map);

				// Adds one automatic dish per configuration row. The detail id comes from def2 and
				// the price from def3, and the type is 1.
				List<Sys_Data> sysList = sys_DataDao.getSys_Datas();

				if (sysList != null && sysList.size() > 0) {
					for (int i = 0; i < sysList.size(); i++) {
						Sys_Data sysData = sysList.get(i);
						Dish tmpdish = new Dish();
						tmpdish.setDish_detailid(Long.valueOf(sysData.getDef2()));
						tmpdish.setPrice(Double.parseDouble(sysData.getDef3()));
						tmpdish.setDiscountprice(tmpdish.getPrice());
						tmpdish.setAdjustprice(tmpdish.getPrice());
						tmpdish.setType_id(1);
						tmpdish.setOrderid(Long.valueOf(orderid));
						tmpdish.setTableid(order_Table_Map.getTableid());
						tmpdish.setSortno(new StringBuilder()
						.append(i + 1).toString());
						tmpMap.clear();
						tmpMap.put("padid", new StringBuilder()
						.append(padid).toString());
						tmpMap.put("tableid",
								new StringBuilder().append(
										order_Table_Map.getTableid()).toString());
						tmpMap.put("orderid",
								new StringBuilder().append(
										order_Table_Map.getOrderid()).toString());
						tmpdish.setId(Long.valueOf(getMaxDishId(padid, order_Table_Map.getTableid())));
						// On a type 0 table, rows whose def1 is not "2" are added, with a count
						// equal to the people count when def1 is "0" and 1 otherwise. For example,
						// 4 guests give a count of 4.
						if (table.getType_id() == 0 && !("2".equals(sysData.getDef1()))) {
							if ("0".equals(sysData.getDef1())) {
								tmpdish.setCount(order_Table_Map.getPeoplecount());
							} else {
								tmpdish.setCount(1.0);
							}
							tmpdish.setCurrentcount(tmpdish.getCount());
							dishDao.insert(tmpdish);
						} else if (table.getType_id() == 1
								&& "2".equals(sysData.getDef1())) {
							tmpdish.setCount(1.0);
							tmpdish.setCurrentcount(tmpdish.getCount());
							dishDao.insert(tmpdish);
						}
					}
				}
			}
		} else {
			//关台
			order_Table_Map = order_Table_MapDao.getOrderTableMap(map);
			if (order_Table_Map == null) {
				return null;
			}
			order_Table_MapDao.delete(map);
			dishDao.delete(map);
			// The returned booking is marked status 0 in memory only; its row has already been
			// deleted.
			order_Table_Map.setStatus(0);
		}
		return order_Table_Map;
	}

	/**
	 * 
	 * <p>
	 * Description:复制菜单(非离线版本)
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void copyTable(Map<String, String> map) throws JSONException {

		Gson gson = new Gson();
		JSONArray dishBeans = new JSONArray();

		Map<String, String> tmpMap = new HashMap<String, String>();
		// Gson builds the order and booking from their JSON strings. Both bookings' table and
		// order ids form the delete filter.
		Order_Info order_Info = gson.fromJson(map.get("order"),
				Order_Info.class);
		Order_Table_Map order_Table_Map = gson.fromJson(map.get("order_table_map"), Order_Table_Map.class);

		tmpMap.clear();

		tmpMap.put("tableid",
				new StringBuilder().append(
						order_Table_Map.getTableid()).toString());
		tmpMap.put("orderid",
				new StringBuilder().append(
						order_Table_Map.getOrderid()).toString());
		// Clears the order, booking, dishes and taste remarks for that table and order before
		// inserting the copy.
		order_InfoDao.delete(tmpMap);
		order_Table_MapDao.delete(tmpMap);
		dishDao.delete(tmpMap);
		dishTasteMapDao.delete(tmpMap);

		order_Table_MapDao.insert(order_Table_Map);
		order_InfoDao.insert(order_Info);

		// Dishes are inserted directly without a per-id delete, unlike intoDish and mergeTable, so
		// the delete above must already have removed any clashing rows.
		JSONArray jsons = new JSONArray(map.get("dishes"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Dish dishBean = gson.fromJson(object.toString(), Dish.class);
			if (dishBean != null) {
				dishDao.insert(dishBean);
			}
		}
		jsons = new JSONArray(map.get("dish_taste_map_list"));
		for (int i = 0; i < jsons.length(); i++) {
			JSONObject object = jsons.getJSONObject(i);
			Dish_Taste_Map dish_Taste_Map = gson.fromJson(object.toString(),
					Dish_Taste_Map.class);
			if (dish_Taste_Map != null) {
				dishTasteMapDao.insert(dish_Taste_Map);
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description:复制菜单(离线版)
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void offLineCopyTable(Map<String, String> map) {

		String copy_table = map.get("copy_table");
		String newTable = map.get("new_table");
		String peoplecount = map.get("peoplecount");
		Map<String, String> tmpmap = new HashMap<String, String>();
		String orderid = map.get("orderid");
		tmpmap.put("orderid", orderid);
		tmpmap.put("tableid", copy_table);
		// Loads the source booking for the given order and source table. It is then reused as the
		// new table's booking.
		Order_Table_Map new_order_Table_Map = order_Table_MapDao
				.getOrderTableMap(tmpmap);//被拼台的订台记录
		// With "id" added, the same map fetches the destination table's info.
		tmpmap.put("id", newTable);
		Dining_Table_Info newDining_Table_Info = diningTableBeanDao
				.getDiningTableBean(tmpmap);//被拼台对应的台的信息
		tmpmap.clear();

		tmpmap.put("tableid", copy_table);//原台台号
		tmpmap.put("statuses", map.get("dishstatuses"));
		tmpmap.put("orderid", orderid);

		// Only dishes with type_id 0, 2 or 3 on the source table are copied, filtered further by
		// the caller's dishstatuses.
		String _filter = "(0,2,3)";	//菜品的type_id

		tmpmap.put("type_id", _filter);
		List<Dish> dishBeans = dishDao.getDishBeans(tmpmap);
		
		// The booking is retargeted to the new table with the request's people count and status.
		new_order_Table_Map.setTableid(Integer.parseInt(newTable));
		new_order_Table_Map.setPeoplecount(Integer.parseInt(peoplecount));
		int type = Integer.parseInt(map.get("type"));
		new_order_Table_Map.setStatus(Integer.parseInt(map.get("status")));
		// Type 1 starts a new order with a timestamp id; any other type keeps the source order id.
		if (type == 1) {	//新建订单
			orderid = DateUtil.getCurrentDate("yyMMddHHmmssSSS");
			new_order_Table_Map.setOrderid(Long.valueOf(orderid));
		}
		
		List<Sys_Data> sysList = sys_DataDao.getSys_Datas();
		// Automatic dishes from configuration are appended with the placeholder type -1. Each gets
		// the list size at that moment as its sort number and uses the def1 and table type rules
		// of offline_operateTable.
		for (Sys_Data sysData : sysList) {
			Dish tmpdish = new Dish();
			tmpdish.setDish_detailid(Long.valueOf(sysData.getDef2()));
			tmpdish.setDiscards(0.0);
			tmpdish.setStatus(0);
			tmpdish.setPrice(Double.parseDouble(sysData.getDef3()));
			tmpdish.setDiscountprice(tmpdish.getPrice());
			tmpdish.setAdjustprice(tmpdish.getPrice());
			tmpdish.setTableid(new_order_Table_Map.getTableid());
			tmpdish.setType_id(-1);
			tmpdish.setSortno(new StringBuilder().append(dishBeans.size())
					.toString());
			if (newDining_Table_Info.getType_id() == 0
					&& !("2".equals(sysData.getDef1()))) {
				if ("0".equals(sysData.getDef1())) {
					tmpdish.setCount(new_order_Table_Map.getPeoplecount());
				} else {
					tmpdish.setCount(1.0);
				}
				tmpdish.setCurrentcount(tmpdish.getCount());
				dishBeans.add(tmpdish);
			} else if (newDining_Table_Info.getType_id() == 1
					&& "2".equals(sysData.getDef1())) {
				tmpdish.setCount(1.0);
				tmpdish.setCurrentcount(tmpdish.getCount());
				dishBeans.add(tmpdish);
			}
		}
		
		Map<String, String> parentMap = null;
		//判断Dish.type_id，为0或3插入新菜ID、订单号(新台订单或原台订单)、新台台号、菜品状态（原台而定；新台新单：0下单，如原台下过单，新台也下过单）、上菜时间（如果下单）
		for (int i = 0; i < dishBeans.size(); i++) {
			Dish _dishBean = dishBeans.get(i);
			// Rows with no remaining current count, and any type 1 rows, are skipped. An automatic
			// dish whose people count is 0 is therefore not copied.
			if (_dishBean.getCurrentcount() <= 0 || _dishBean.getType_id() == 1) {
				continue;
			}
			long tmpDishID = _dishBean.getId();
			switch (_dishBean.getType_id()) {
				// The placeholder -1 becomes type 1 for the saved row.
				case -1:	//特殊指定
					_dishBean.setType_id(1);
					break;
				case 0:		//点菜、加菜
					// Ordered dishes are copied with their current count as the count, and
					// discards reset.
					_dishBean.setCount(_dishBean.getCurrentcount());
					_dishBean.setDiscards(0.0);
					break;
				case 2:		//套餐中的子菜
					// A child's parent id is mapped from the old parent id to the new one. A type
					// 2 child must therefore come after its type 3 parent in the list.
					_dishBean.setParentid(Long.valueOf(parentMap.get(new StringBuilder().append(_dishBean.getParentid()).toString())));
					break;
				case 3:
					if (parentMap == null) {
						parentMap = new HashMap<String, String>();
					}
					break;
			}
			
			_dishBean.setOrderid(Long.valueOf(orderid));
			_dishBean.setTableid(Integer.parseInt(newTable));
			// A new booking with status 1 resets copied dishes to status 0; otherwise each dish
			// keeps its status.
			_dishBean.setStatus(new_order_Table_Map.getStatus() == 1 ? 0	//新台新单，状态默认为0下单状态
							: _dishBean.getStatus());
			_dishBean.setId(0L);//填0，getMaxDishId中会自动计算dishid
			// Dishes with a positive status get the current HH:mm as order time. This check runs
			// before statuses 6 and 7 are turned into 1, so those still get a time.
			if (_dishBean.getStatus() > 0) {
				_dishBean.setOrder_time(DateUtil.getCurrentTime("HH:mm"));
			}else {
				_dishBean.setOrder_time(null);
			}
			if (_dishBean.getStatus() == 6 || _dishBean.getStatus() == 7) {
				_dishBean.setStatus(1);
			}
			// The new id uses SystemParam.padid and SystemParam.currentTableId, not the
			// destination table.
			_dishBean.setId(Long.valueOf(getMaxDishId(SystemParam.padid,
					SystemParam.currentTableId)));
			dishDao.insert(_dishBean);
			// After the insert, the parent's old id is mapped to its new id for the children that
			// follow.
			if (_dishBean.getType_id() == 3) {
				parentMap.put(new StringBuilder().append(tmpDishID).toString(), new StringBuilder().append(_dishBean.getId()).toString());
			}
		}

		tmpmap.clear();
		tmpmap.put("orderid", new StringBuilder().append(new_order_Table_Map.getOrderid()).toString());
		tmpmap.put("tableid", new StringBuilder().append(new_order_Table_Map.getTableid()).toString());
		// Replaces any booking already stored for the new order and table with the retargeted one.
		order_Table_MapDao.delete(tmpmap);
		order_Table_MapDao.insert(new_order_Table_Map);
		tmpmap.clear();
		tmpmap.put("orderid", orderid);
		Order_Info order_InfoBean;
		// Type 1 inserts a fresh order with zero amounts and the current date and time. Otherwise
		// the existing order is read and written back.
		if (type == 1) {	//新建订单
			order_InfoBean = new Order_Info();
			order_InfoBean.setOrder_id(Long.valueOf(orderid));
			order_InfoBean.setAmount(0.0);
			order_InfoBean.setReceivable_amount(0.0);
			order_InfoBean.setOrdered_date(DateUtil
					.getCurrentTime("yyyy/MM/dd"));
			order_InfoBean.setOrdered_time(DateUtil
					.getCurrentTime("yyyy/MM/dd HH:mm:ss"));
			order_InfoDao.insert(order_InfoBean);
		} else {	//覆盖订单然后更新
			order_InfoBean = order_InfoDao.getOrderInfo(tmpmap);
			order_InfoDao.update(order_InfoBean);
		}

		// Reloads the booking just inserted, by order and new table, and saves it again.
		tmpmap.put("tableid", newTable);
		new_order_Table_Map = order_Table_MapDao.getOrderTableMap(tmpmap);
		order_Table_MapDao.update(new_order_Table_Map);

	}

	/**
	 * 
	 * <p>
	 * Description:更新做法状态
	 * </p>
	 * 
	 * @param cook_States
	 * @throws
	 */
	public void insertCook_States(Cook_States cook_States) {
		// Inserts one cooking-state row without clearing old rows; deleteCook_States clears them
		// separately.
		cook_StatesDao.insert(cook_States);
	}

	/**
	 * 
	 * <p>
	 * Description:删除做法状态
	 * </p>
	 * 
	 * @throws
	 */
	public void deleteCook_States() {
		cook_StatesDao.delete();
	}

	/**
	 * 
	 * <p>
	 * Description:更新做法和菜品的对应关系
	 * </p>
	 * 
	 * @param cook_Dish_Map
	 * @throws
	 */
	public void insertCook_Dish_Map(Cook_Dish_Map cook_Dish_Map) {
		// Inserts one mapping row; deleteCook_Dish_Map clears the table separately.
		cook_dish_mapDao.insert(cook_Dish_Map);
	}

	/**
	 * 
	 * <p>
	 * Description:删除做法对应菜品
	 * </p>
	 * 
	 * @throws
	 */
	public void deleteCook_Dish_Map() {
		cook_dish_mapDao.delete();
	}

	/**
	 * 
	 * <p>
	 * Description:获取店面的名称
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public String getStoreName() {
		return storeInfoDao.getStoreName();
	}

	/**
	 * 
	 * <p>
	 * Description:获取店面的广告语
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public String getAdvertisingwords1() {
		return storeInfoDao.getAdvertisingwords1();
	}

	/**
	 * 
	 * <p>
	 * Description:获取第二条广告语
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public String getAdvertisingwords2() {
		return storeInfoDao.getAdvertisingwords2();
	}

	/**
	 * 
	 * <p>
	 * Description:保存菜品信息扩展表
	 * </p>
	 * 
	 * @param dish_Detail_Infos
	 * @throws
	 */
	public void saveDish_Detail_Infos(List<Dish_Detail_Info> dish_Detail_Infos) {
		// Replaces all dish detail extension rows with the given list.
		dishDetailInfo.delete();
		for (int i = 0; i < dish_Detail_Infos.size(); i++) {
			Dish_Detail_Info dish_Detail_Info = dish_Detail_Infos.get(i);
			dishDetailInfo.insert(dish_Detail_Info);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:保存员工基本信息
	 * </p>
	 * 
	 * @param employee_Infos
	 * @throws
	 */
	public void saveEmployee_Infos(List<Employee_Info> employee_Infos) {
		// Replaces all employee rows with the given list.
		employeeInfoDao.delete();
		for (int i = 0; i < employee_Infos.size(); i++) {
			Employee_Info employee_Info = employee_Infos.get(i);
			employeeInfoDao.insert(employee_Info);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:根据用户名获取员工信息
	 * </p>
	 * 
	 * @param user_id
	 * @return
	 * @throws
	 */
	public String getEmployee_name(String user_id) {
		return employeeInfoDao.getEmployee_name(user_id);
	}

	/**
	 * 
	 * <p>
	 * Description:获取DishBean
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public Dish getDishbean(Map<String, String> map) {
		return dishDao.getDishBean(map);
	}

	/**
	 * 
	 * <p>
	 * Description:保存员工对应账号信息
	 * </p>
	 * 
	 * @param employee_User_Maps
	 * @throws
	 */
	public void saveEmployeeUserInfo(List<Employee_User_Map> employee_User_Maps) {
		// Replaces all employee-to-user mapping rows.
		employeeUserMapDao.delete();
		for (int i = 0; i < employee_User_Maps.size(); i++) {
			Employee_User_Map employee_User_Map = employee_User_Maps.get(i);
			employeeUserMapDao.insert(employee_User_Map);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:获取菜品数量
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public double getDishCountByStatus(Map<String, String> map) {
		// Returns the DAO's count as a double, so fractional quantities are kept.
		return dishDao.getDishCountByStatus(map);
	}

	/**
	 * 
	 * <p>
	 * Description:结账
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void settle(Map<String, String> map) {
		int i;
		// Offline mode settles with status 4 and online mode with status 3.
		if (SystemParam.offlineflag) {
			i = 4;
		} else {
			i = 3;
		}
		// Sets the booking status for the order and table. sqlString quotes both ids.
		String sql = "update Order_Table_Map set status ='" + i
				+ "' where OrderID = " + sqlString(map.get("orderid"))
				+ "and TableID = " + sqlString(map.get("tableid"));
		sys_DataDao.updateBySql(sql);

		// Adds outstatus "1" to the caller's map, so the dish delete uses that extra filter and
		// the caller keeps the key.
		map.put("outstatus", "1");
		dishDao.delete(map);
		// 是否使用离线
		String endTime = DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss");
		// In offline mode the booking also gets an end time and paidinAmount copied from
		// receivableAmount.
		if (SystemParam.offlineflag) {
			sql = "update Order_Table_Map set endTime ='" + endTime
					+ "' , paidinAmount = receivableAmount, status ='" + i
					+ "' where OrderID = " + sqlString(map.get("orderid"))
					+ "and TableID = " + sqlString(map.get("tableid"));
			sys_DataDao.updateBySql(sql);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:批量结账
	 * </p>
	 * 
	 * @param order_Table_Maps
	 * @throws
	 */
	public void settleOrder(List<Order_Table_Map> order_Table_Maps) {
		if (order_Table_Maps == null || order_Table_Maps.size() == 0) {
			return;
		}
		// Each booking is handled in turn: its dishes are deleted with the outstatus "1" filter,
		// then its end time and its own status are written.
		for (int i = 0; i < order_Table_Maps.size(); i++) {
			Order_Table_Map order_Table_Map = order_Table_Maps.get(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put("orderid", new StringBuilder().append(
					order_Table_Map.getOrderid()).toString());
			map.put("tableid", new StringBuilder().append(
					order_Table_Map.getTableid()).toString());
			map.put("outstatus", "1");
			dishDao.delete(map);
			String endTime = DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss");
			String sql = "update Order_Table_Map set endTime ='" + endTime
					+ "',status = " + order_Table_Map.getStatus()
					+ " where OrderID = '" + order_Table_Map.getOrderid() + "'"
					+ "and TableID = '" + order_Table_Map.getTableid() + "'";
			sys_DataDao.updateBySql(sql);
		}
	}

	/**
	 * 
	 * <p>
	 * Description:离线结账
	 * </p>
	 * 
	 * @param orderid
	 * @param tableid
	 * @throws
	 */
	public void offlineSettleOrder(String orderid, long tableid) {

		String endTime = DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss");
		// Sets status 4 and copies receivableAmount into paidinAmount. The table id is a long, so
		// it is quoted directly.
		String sql = "update Order_Table_Map set endTime ='" + endTime
				+ "' , paidinAmount = receivableAmount, status ='" + 4
				+ "' where OrderID = " + sqlString(orderid) + "and TableID = '"
				+ tableid + "'";
		sys_DataDao.updateBySql(sql);
	}

	/**
	 * 将字符串值转为SQL字符串字面量
	 * @param value
	 * @return
	 */
	private static String sqlString(String value) {
		// Wraps the value in single quotes and doubles any quote inside it. For example, O'Neil
		// becomes 'O''Neil'. A null value becomes the text 'null', through String.valueOf.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * 
	 * <p>
	 * Description:获取菜台关系表数据
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public Order_Table_Map getOrderTableMapByMap(Map<String, String> map) {
		// Returns the single booking that matches the filter.
		return order_Table_MapDao
				.getOrderTableMap(map);
	}

	/**
	 * 
	 * <p>
	 * Description:获取复制台的信息
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Order_Table_Map> getOrdersMap(Map<String, String> map) {
		return order_Table_MapDao
				.getOrderMaps(map);
	}

	/**
	 * 
	 * <p>
	 * Description:获取菜台关系表数据
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Order_Table_Map> getOrderTableMaps(Map<String, String> map) {
		return order_Table_MapDao
				.getOrderTableMaps(map);
	}

	/**
	 * 
	 * <p>
	 * Description:设置离线操作标志
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void setOffLineOperation(Map<String, String> map) {
		// Marks the matching booking for offline handling with operation sign 1 and this pad's id.
		// The long SystemParam.padid is cast to int for the bean.
		Order_Table_Map order_Table_Map = order_Table_MapDao
				.getOrderTableMap(map);
		order_Table_Map.setOffline_operation_sign(1);
		order_Table_Map.setOfflinesign((int) SystemParam.padid);
		order_Table_MapDao.update(order_Table_Map);
	}

	/**
	 * 
	 * <p>
	 * Description:实例话餐厅信息
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public Store_Info getStore_Info() {
		return storeInfoDao.getStrore_Info();
	}

	public void deleteInvalidData() {

		// Deletes with a null filter: taste remarks and dishes first, then bookings, orders and
		// pad messages.
		dishTasteMapDao.delete(null);
		dishDao.delete(null);
		order_Table_MapDao.delete(null);
		order_InfoDao.delete(null);
		padMessageDao.delete(null);
	}

	/**
	 * 根据父ID获取子菜
	 * @param mapParams
	 * @return
	 * @throws
	 */
	public List<Dish> getChildDishList(Map<String, String> mapParams) {
		// Looks up dishes by the parent id given in the map.
		return dishDao.getChildDishList(mapParams);
	}

	/**
	 * 获取做法列表
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Dish_Detail_Info> getDishDetailInfoList(Map<String, String> map) {
		return dishDetailInfo.getDishDetailInfoList(map);
	}

	public void deleteInValidData(List<Order_Table_Map> order_Table_Maps) {
		Map<String, String> map = new HashMap<String, String>();
		// One map is reused: each booking overwrites orderid and tableid before its booking, dish
		// and taste rows are deleted.
		for (int i = 0; i < order_Table_Maps.size(); i++) {
			map.put("orderid", new StringBuilder().append(
					order_Table_Maps.get(i).getOrderid()).toString());
			map.put("tableid", new StringBuilder().append(
					order_Table_Maps.get(i).getTableid()).toString());
			order_Table_MapDao.delete(map);
			dishDao.delete(map);
			dishTasteMapDao.delete(map);
		}
	}

	/**
	 * 获取路由器信息
	 * @param map
	 * @return
	 * @throws
	 */
	public List<Router_Info> getRouter_Info(Map<String, String> map) {
		// Builds its own filter holding only SystemParam.StoreId.
		Map<String, String> map_tem = new HashMap<String, String>();
		map_tem.put("store_id", SystemParam.StoreId);		
		return router_InfoDao.getRouter_Info(map_tem);
	}

	/**
	 * 保存路由信息
	 * @param router_Infos
	 * @throws
	 */
	public void saveRouter_Info(List<Router_Info> router_Infos) {
		// Replaces all router rows with the given list.
		router_InfoDao.delete();
		for (int i = 0; i < router_Infos.size(); i++) {
			Router_Info router_Info = router_Infos.get(i);
			router_InfoDao.insert(router_Info);
		}
	}

	/**
	 * 删除路由
	 * @param map
	 * @throws
	 */
	public void deleteRouter_Info(Map<String, String> map) {

	}
	public static final class CookBookServiceHolder {
		/**
		 * Built once, when the holder class is first used, from AOPFactory with this class's name,
		 * and cast to ICookBookService.
		 */
		private static final ICookBookService INSTANCE = (ICookBookService) AOPFactory
				.getDaoAOPProxyedClass(CookBookService.class.getName());
	}

	public List<String> getAllDishDetails() {
		// Returns the DAO's full detail list as strings.
		return dish_DetailDao.getDishDetailAllList();
	}
	
	/**
	 * <p>
	 * Description:获取会员信息--旧
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Member_Company> getMember_Basic_info(Map<String, String> map) {
		return basic_infoDao.getMember_Basic_Infos(map);
	}
	/**
	 * <p>
	 * Description:获取会员信息--新
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Member_Company> getMember_Basic_info2(Map<String, String> map) {
		return basic_infoDao.getMember_Basic_Infos2(map);
	}

	/**
	 * <p>
	 * Description:获取副会员信息
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Supplementary_Member> getSupplementary_Member(
			Map<String, String> map) {
		return supplementary_MemberDao.getSupplementary_Members(map);
	}
	/**
	 * 
	 * <p>
	 * Description:
	 * </p>
	 * 
	 * @param dishBean
	 * @param ifEdit
	 * @throws
	 */
	public void updateDishHandler(Dish dishBean, boolean ifEdit){
		dishDao.update(dishBean);
	}

	/**
	 * 保存会员信息
	 * <p>
	 * Description:
	 * </p>
	 * 
	 * @param basic_Infos
	 * @throws
	 */
	public void saveMember_Basic_info(List<Member_Basic_Info> basic_Infos){
		// Clears the member table, then inserts the whole list in one DAO call.
		basic_infoDao.delete();
		basic_infoDao.insert(basic_Infos);
	}
	/**
	 * <p>
	 * Description:保存副会员信息
	 * </p>
	 * 
	 * @param members
	 * @throws
	 */
	public void saveSupplementary_Member(List<Supplementary_Member> members) {
		// Inserts the list without clearing first, so it adds to existing rows.
		supplementary_MemberDao.insert(members);
	}
	/**
	 * <p>
	 * Description:保存推荐人员信息
	 * </p>
	 * @param promote_People_Infos
	 * @throws
	 */
	public void savePromote_People_Infos(List<Promote_People_Info> promote_People_Infos) {
		// Replaces all referrer rows; the single-bean overload below only inserts.
		promotePeople_InfoDao.delete();
		for (int i = 0; i < promote_People_Infos.size(); i++) {
			Promote_People_Info promote_People_Info = promote_People_Infos.get(i);
			promotePeople_InfoDao.insert(promote_People_Info);
		}
	}
	/**
	 * <p>
	 * Description:保存推荐人员信息
	 * </p>
	 * @param promote_People_Info
	 * @throws
	 */
	public void savePromote_People_Info(Promote_People_Info promote_People_Info) {
		promotePeople_InfoDao.insert(promote_People_Info);
	}
	/**
	 * <p>
	 * Description:保存会员级别信息
	 * </p>
	 * 
	 * @param membershipr_Card_Type
	 * @throws
	 */
	public void saveMembership_Card_Type(Membershipr_Card_Type membershipr_Card_Type) {
		// Keeps one card-type row by clearing the table before the insert.
		memberShip_Card_TypeDao.delete();
		memberShip_Card_TypeDao.insert(membershipr_Card_Type);
	}
	/**
	 * <p>
	 * Description:保存会员积分信息
	 * </p>
	 * 
	 * @param integral_Detail
	 * @throws
	 */
	public void saveIntegral_Detail(Integral_Detail integral_Detail) {
		// Keeps one points row by clearing the table before the insert.
		integral_DetailDao.delete();
		integral_DetailDao.insert(integral_Detail);
	}

	/**
	 * <p>
	 * Description:会员更新
	 * </p>
	 * 
	 * @param member_Basic_Info
	 * @throws
	 */
	public void updateMember_Basic_info(Member_Basic_Info member_Basic_Info) {
		basic_infoDao.update(member_Basic_Info);
	}

	/**
	 * <p>
	 * Description:获取会员级别信息
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public Membershipr_Card_Type getMembershipr_Card_Type(
			Map<String, String> map) {
		return memberShip_Card_TypeDao.getMembershipr_Card_Type(map);
	}

	/**
	 * <p>
	 * Description:获取会员积分信息
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public Integral_Detail getIntegral_Detail(Map<String, String> map) {
		return integral_DetailDao.getIntegral_Detail(map);
	}
	/**
	 * <p>
	 * Description:获取推荐人员信息
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public List<Promote_People_Info> getPromote_People_Info(Map<String ,String> map) {
		return promotePeople_InfoDao.getPromote_People_Info(map);
	}
	/**
	 * <p>
	 * Description:获取厨师列表
	 * </p>
	 * 
	 * @return
	 * @throws
	 */
	public ArrayList<Employee_Info> getDisher_Name(Map<String, String> map) {
		return employeeInfoDao.getDisher_Name(map);
	}

	/**
	 * <p>
	 * Description:保存打印机
	 * </p>
	 * 
	 * @param printer_infoBeans
	 * @throws
	 */
	public void savePrinters(List<Printer_Info> printer_infoBeans) {
		// Clears printers with a null filter and inserts the given list.
		printer_infoDao.delete(null);
		for (int i = 0; i < printer_infoBeans.size(); i++) {
			Printer_Info printer_infoBean = printer_infoBeans.get(i);
			printer_infoDao.insert(printer_infoBean);
		}
	}

	/**
	 * <p>
	 * Description:保存打印机
	 * </p>
	 * 
	 * @param printer_Info
	 * @throws
	 */
	public void saveSinglePrinters(Printer_Info printer_Info) {
		Map<String, String> map = new HashMap<String, String>();
		// Builds an IN-style "ids" filter for one printer, for example "(12)" for id 12. The
		// delete then insert replaces that printer.
		map.put("ids", "(" + printer_Info.getId() + ")");

		printer_infoDao.delete(map);

		printer_infoDao.insert(printer_Info);

	}

	/**
	 * <p>
	 * Description:删除打印机
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public void deletePrinters(Map<String ,String> map) {
		printer_infoDao.delete(map);
	}

	/**
	 * <p>
	 * Description:获取打印机
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public List<Printer_Info> getPrinters(Map<String, String> map) {
		return printer_infoDao.getPrinterInfos(map);

	}
	/**
	 * 
	 * <p>
	 * Description:更新/新增收银员与用户绑定关系
	 * </p>
	 * 
	 * @param account_Table_Maps
	 * @throws
	 */
	public void saveAccountTableMap(List<Account_Table_Map> account_Table_Maps) {
		// Replaces all cashier-to-table binding rows.
		account_Table_mapDao.delete();
		for (int i = 0; i < account_Table_Maps.size(); i++) {
			Account_Table_Map account_Table_Map = account_Table_Maps
					.get(i);
			account_Table_mapDao.insert(account_Table_Map);
		}
	}

	/**
	 * <p>
	 * Description:更新会员卡信息
	 * </p>
	 * 
	 * @param membership_Cards
	 * @throws
	 */
	public void saveMembership_Card(List<Membership_Card> membership_Cards) {
		// Replaces all membership card rows.
		memberShip_CardDao.delete();
		for (int i = 0; i < membership_Cards.size(); i++) {
			Membership_Card membership_Card = membership_Cards.get(i);
			memberShip_CardDao.insert(membership_Card);
		}
	}

	/**
	 * <p>
	 * Description:更新消费规则
	 * </p>
	 * 
	 * @param consmption_Rules
	 * @throws
	 */
	public void saveConsmption_Rule(List<Consmption_Rule> consmption_Rules) {
		// Replaces all consumption rule rows.
		consmption_RuleDao.delete();
		for (int i = 0; i < consmption_Rules.size(); i++) {
			Consmption_Rule consmption_Rule = consmption_Rules.get(i);
			consmption_RuleDao.insert(consmption_Rule);
		}
	}


	/**
	 * <p>
	 * Description:获取消费规则
	 * </p>
	 * 
	 * @param map
	 * @throws 
	 */
	public List<Consmption_Rule> getConsmption_Rule(Map<String, String> map) {
		return consmption_RuleDao
				.getConsmption_Rules(map);
	}

	/**
	 * <p>
	 * Description: 
	 * </p>
	 * 
	 * @param orderid
	 * @param tableId
	 * @throws
	 */
	public List<Dish_Detail> getDishDetailsByorderId(String orderid,
			long tableId) {
		return null;
	}


	/**
	 * <p>
	 * Description:更新菜品打印机关系
	 * </p>
	 * 
	 * @param printer_Relationt_Maps
	 * @throws
	 */
	public void savePrinter_Relation_Map(
			List<Printer_Relationt_Map> printer_Relationt_Maps,
			Map<String, String> map) {
		// Only rows matching the caller's filter are deleted, so rows outside the filter stay
		// alongside the new ones.
		printer_Relation_MapDao.delete(map);
		for (int i = 0; i < printer_Relationt_Maps.size(); i++) {
			Printer_Relationt_Map printer_Relationt_Map = printer_Relationt_Maps
					.get(i);
			printer_Relation_MapDao.insert(printer_Relationt_Map);
		}
	}

	/**
	 * <p>
	 * Description:根据打印机获取菜品信息
	 * </p>
	 * 
	 * @param map
	 * @return
	 * @throws 
	 */
	public List<Dish> getDishBeansByPrinter(Map<String, String> map) {
		return dishDao.getDishBeansByPrinter(map);
	}

	/**
	 * <p>
	 * Description:保存叫号信息
	 * </p>
	 * 
	 * @param queue_Infos
	 * @throws
	 */
	public void saveQueueInfos(List<Queue_Info> queue_Infos) {
		// Replaces all queue rows with the given list.
		queueInfoDao.delete();
		for (int i = 0; i < queue_Infos.size(); i++) {
			Queue_Info queue_Info = queue_Infos.get(i);
			queueInfoDao.insert(queue_Info);
		}
	}


	/**
	 * <p>
	 * Description:获取叫号信息
	 * </p>
	 * 
	 * @param map
	 * @throws
	 */
	public List<Queue_Info> getQueueInfos(Map<String, String> map) {
		return queueInfoDao.getQueueInfos(map);
	}
}
