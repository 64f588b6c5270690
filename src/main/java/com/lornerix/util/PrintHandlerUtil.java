/*
 * Sends order, return, rush, serving, queue and test printouts to network printers over raw TCP
 * sockets. Each public entry point first asks CookBookService for the enabled printers matching a
 * print-type filter such as "(0)". It then builds a message object and, for printers whose type_id
 * is 2, opens a socket keyed by printer name or reuses one already in the map, and passes message
 * and socket to a print helper. The socket map lives for one call only, so printers that share an
 * address share one connection, and a finally block closes every socket in it. printHandler also
 * fetches dish rows again per printer, moves child dishes after their parents and attaches taste
 * names before building line items.
 */
package com.lornerix.util;

import android.annotation.SuppressLint;

import com.lornerix.entity.SerialBean;
import com.lornerix.manage.service.CookBookService;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Queue_Info;
import com.gartezo.tz.manage.domain.Store_Info;
import com.gartezo.tz.manage.domain.Supplementary_Member;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.utils.commonly.DateUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrintHandlerUtil {
	
	/**
	 * 下单和结账时打印
	 * 
	 * @param orderTableMap
	 * @param dishList
	 * @param printTypes
	 * @param installtionKey
	 */
	@SuppressLint("UseSparseArrays")
	public static void printHandler(Order_Table_Map orderTableMap,
			List<Dish> dishList, int[] printTypes, String installtionKey) {

		// Returns before any query when there are no dishes, which also lets every later
		// dishList.get(0) find an element.
		if (dishList == null || dishList.size() == 0) {
			return;
		}
		User_Info userinfo = null;
		Store_Info store=null;
		PrinterMessage1 printMsg;

		// One map is reused as the parameter set for many service queries, so it is cleared before
		// each new query to keep keys from an earlier one from leaking in.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderTableMap.getOrderid() + "");
		map.put("store_id", dishList.get(0).getStore_id() + "");

		List<Dish_Taste_Map> dishTasteList;

		List<User_Info> userList = new ArrayList<User_Info>();
		if (userList != null && userList.size() != 0) {
			userinfo = userList.get(0);
		}

		try {
			map.clear();
			Integer store_id=dishList.get(0).getStore_id();
			map.put("store_id",store_id == null ? null : store_id.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Builds an IN-style list from printTypes: {0,1} gives "(0,1," in the loop, and the last
		// comma is replaced by ")" to give "(0,1)". A null or empty array leaves print_types null.
		String print_types = "(";
		if (printTypes != null && printTypes.length != 0) {
			for (int printType : printTypes) {
				print_types += printType + ",";
			}

			print_types = print_types.substring(0, print_types.length() - 1)
					+ ")";

		} else {
			print_types = null;
		}
		// Clearing here drops store_id, so the printer query filters only on status and
		// print_types.
		map.clear();
		map.put("status", "1");
		map.put("print_types", print_types);

		List<Printer_Info> printers = CookBookService.getInstance()
				.getPrinters(map);

		if (printers == null || printers.size() == 0) {
			return;
		}

		Map<String, Socket> socketmap = new HashMap<String, Socket>();

		// Each quoted id list starts as "('" and each id appends "id','", so ids 5 and 7 give
		// "('5','7','". Cutting the last two characters and adding ")" gives "('5','7')". With no
		// ids, "('" loses both characters and becomes ")".
		String status1Ids = "('";
		String otherIds = "('";
		String allIds = "('";

		for (Dish tmpDish : dishList) {
			// Status 1 dishes go into status1Ids and every other status into otherIds. allIds
			// always holds every dish.
			if (tmpDish.getStatus() == 1) {
				status1Ids += tmpDish.getId() + "','";
			} else {
				otherIds += tmpDish.getId() + "','";
			}
			allIds += tmpDish.getId() + "','";
		}

		status1Ids = status1Ids.substring(0, status1Ids.length() - 2) + ")";
		otherIds = otherIds.substring(0, otherIds.length() - 2) + ")";
		allIds = allIds.substring(0, allIds.length() - 2) + ")";

		map.clear();
		map.put("printstatus", "1");
		map.put("tableid", orderTableMap.getTableid() + "");

		// The outer try/finally closes every socket opened in the loop, even when an exception
		// escapes the per-printer catch.
		try {
		for (int j = 0; j < printers.size(); j++) {
			Printer_Info printer = printers.get(j);
			
			map.clear();
			// These keys are shared by every branch below; each branch then adds ids and status
			// before fetching dish rows from CookBookService.
			map.put("print_id", printers.get(j).getId() + "");
			map.put("orderid", orderTableMap.getOrderid() + "");
			map.put("tableid", orderTableMap.getTableid() + "");
			List<Dish> dishes = null;
			if (printer.getPrint_type() == 1) {
				
				//1: 出品单
				if (allIds.length() > 1) {
					// allIds holds every dish id, and dishList is non-empty by the first guard, so
					// this is never ")". The status filter uses the first dish's status for the
					// whole list.
					map.put("ids", allIds);
					map.put("status", dishList.get(0).getStatus() + "");
					dishes = CookBookService.getInstance().getDishBeans(map);

				}
			} else if (printer.getPrint_type() == 0) {
				
				//0: 点单
				dishes = new ArrayList<Dish>();
				
				// A list with no ids has collapsed to ")" of length 1, so length() > 1 means at
				// least one id was added.
				if (status1Ids.length() > 1) {
					map.put("ids", status1Ids);
					map.put("status", "1");
					dishes = CookBookService.getInstance().getDishBeans(map);
				}

				List<Dish> DishList = null;
				if (otherIds.length() > 1) {
					map.put("ids", otherIds);
					map.put("status", "8");
					DishList = CookBookService.getInstance().getDishBeans(map);
				}
				// The null check on dishes also covers the service returning null for the status-1
				// query.
				if (DishList != null && !DishList.isEmpty()) {
					if (dishes == null) {
						dishes = new ArrayList<Dish>();
					}
					dishes.addAll(DishList);
				}

			} else {
				// Any print_type other than 0 or 1 fetches all ids with the first dish's status,
				// without the length guard.
				map.put("ids", allIds);
				map.put("status", dishList.get(0).getStatus() + "");
				dishes = CookBookService.getInstance().getDishBeans(map);
			}

			// First pass: indexes the top-level dishes (parentid 0) by id, so that children can be
			// placed after their parent.
			Map<Long, Dish> parentDishes = new HashMap<Long, Dish>();
			for (int i = 0; i < dishes.size(); i++) {
				if (dishes.get(i).getParentid() == 0
						|| "".equals(dishes.get(i).getParentid())) {
					Dish tmpDish = dishes.get(i);
					parentDishes.put(tmpDish.getId(), tmpDish);

				}
			}

			// Second pass: each child is removed at i and inserted right after its parent. For
			// [C(parent 1), A(id 1)], C is removed to give [A] and added at indexOf(A)+1 to give
			// [A, C]. When the parent is not in the list, indexOf returns -1 and the child goes to
			// index 0.
			for (int i = 0; i < dishes.size(); i++) {
				if (dishes.get(i).getParentid() != 0
						&& !"".equals(dishes.get(i).getParentid())) {
					Dish tmpDish = dishes.get(i);
					Dish parentDish = parentDishes.get(tmpDish.getParentid());
					dishes.remove(i);
					dishes.add(dishes.indexOf(parentDish) + 1, tmpDish);
				}
			}
			StringBuffer printSource = null;
			List<PrinterContext> printerContexts = null;
			double totalAmount = 0.00;

			// The message is built for each printer because the printer's flags decide which
			// order, store and staff fields it carries.
			printMsg = setPrintMassage(orderTableMap, printer, userinfo, store);

			try {
				// type_id picks the output path. Only 2 collects line items and prints over a
				// socket; 0 and 1 collect nothing.
				int type = printer.getType_id();
				map.clear();
				map.put("orderid", orderTableMap.getOrderid() + "");

				List<Dish> minTimeDish = new ArrayList<Dish>();
				String orderTime = null;
				if (minTimeDish.size() > 0) {
					orderTime = minTimeDish.get(0).getOrder_time();
				}

				// 期次（加）
				for (int i = 0; i < dishes.size(); i++) {
					Dish dish = dishes.get(i);
					// Taste names come from the "5" sys-data list for the dish detail, matched by
					// sys_id against the tastes stored for this dish row. Each match appends
					// "name,", so tastes A and B give "A,B,".
					List<Sys_Data> sysDataList = CookBookService.getInstance()
							.getDishTypeTasteList(dish.getDish_detailid() + "",
									"5");
					Map<String, String> mapTaste = new HashMap<String, String>();
					mapTaste.put("id", dish.getId() + "");
					dishTasteList = CookBookService.getInstance()
							.getDishTasteList(mapTaste);
					String taste = new String();
					for (int k = 0; k < sysDataList.size(); k++) {
						for (int k2 = 0; k2 < dishTasteList.size(); k2++) {
							if (sysDataList.get(k).getSys_id()
									.equals(dishTasteList.get(k2).getSys_id())) {
								taste += sysDataList.get(k).getName() + ",";
							}
						}
					}
					dish.setTaste_comment(taste);
					// Only rows with a non-zero current count become printed lines. The "[加]" name
					// suffix needs both order times present and different.
					if (dish.getCurrentcount() != 0) {
						if(orderTime != null && dish.getOrder_time() != null){
							if(!orderTime.equals(dish.getOrder_time())){
								dish.setDish_name(dish.getDish_name()+"[加]");
							}
						}
						PrinterContext printerContext = setPrintContext(dish);
						switch (type) {
						
						case 0:
							break;
						case 1:
							break;
						case 2:
							if (printerContexts == null) {
								printerContexts = new ArrayList<PrinterContext>();
							}
							printerContexts.add(printerContext);
							break;
						}
					}
				}

				comm_printerHandler(printSource, printer, totalAmount);
				// A printer for which no line items were collected prints nothing.
				if (printerContexts != null) {
					printMsg.setContexts(printerContexts);
					if (type == 2) {
						if (printer.getPrintname() != null) {
							Socket client;
							// Reuses a socket opened earlier in this call for the same printname.
							// If a new connection fails, continue skips only this printer and the
							// rest still print.
							if (socketmap.containsKey(printer.getPrintname())) {
								client = socketmap.get(printer.getPrintname());
							} else {

								client = new Socket();
								if (!socketCreater(client,
										printer.getPrintname(), socketmap, 9100)) {
									continue;
								}
							}
							// "ehd22" is passed as the size id when the printer has no size type;
							// otherwise that size type's sys_id is used.
							String sysId = "ehd22";
							if (printMsg.getSize_type() != null) {
								sysId = printMsg.getSize_type().getSys_id();
							}
							EpsonUtil.netExportPrint(printMsg, printer, sysId,
									client);
						}
					}
				}

			} catch (Exception e) {
				// A failure on one printer is logged and the loop goes on to the next printer. The
				// printstatus "2" keys put into map are cleared at the start of the next
				// iteration.
				e.printStackTrace();
				map.clear();
				map.put("printstatus", "2");
				map.put("orderid", orderTableMap.getOrderid() + "");
				map.put("tableid", orderTableMap.getTableid() + "");

			}
		}
		} finally {
			closeSockets(socketmap);
		}
		
	}

	private static void comm_printerHandler(StringBuffer printSource, Printer_Info printer,
			double totalAmount) throws Exception {
		// Acts only when a text buffer is given. It appends a separator, the total and printrows
		// pairs of newlines, then sends the whole text through a SerialBean on printname, calling
		// Initialize, WritePort and ClosePort in that order.
		if (printSource != null) {
			printSource.append("\n================================");
			printSource.append("\n消费总计：" + totalAmount);
			for (int row = 0; row < printer.getPrintrows(); row++) {
				printSource.append("\n\n");
			}
			SerialBean SB = new SerialBean(printer.getPrintname());
			String Msg = printSource.toString();
			SB.Initialize();
			SB.WritePort(Msg);
			SB.ClosePort();
		}
	}

	/**
	 * 添加附加消息。
	 * 
	 * @param orderTableMap
	 * @param printer
	 * @param userinfo
	 * @param store
	 * @return
	 */
	private static PrinterMessage1 setPrintMassage(Order_Table_Map orderTableMap,
			Printer_Info printer, User_Info userinfo, Store_Info store) {

		PrinterMessage1 printMsg = new PrinterMessage1();
		List<Supplementary_Member> list = new ArrayList<Supplementary_Member>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderTableMap.getOrderid() + "");

		if (!list.isEmpty()) {
			printMsg.setName(list.get(0).getName()); // 姓名
		}

		// is_print_orderid 0 shows the order number and any other value hides it. This is the
		// reverse of the store flags below, where 0 hides the field.
		if (printer.getIs_print_orderid() == 0) { // 订单号
			printMsg.setOrderNo(orderTableMap.getOrderid() + "");
		} else {
			printMsg.setOrderNo(null);
		}

		// Shop, address and phone are set only when a store is passed in; otherwise they stay
		// unset.
		if (store != null) {
			printMsg.setShop(printer.getIsprintstore() == 0 ? null : store
					.getName()); // 店名
			printMsg.setAddress(printer.getIsprintchainstore() == 0 ? null
					: store.getAddress()); // 店家地址
			printMsg.setPhone(printer.getIsprintphone() == 0 ? null : store
					.getPhone()); // 电话
		}

		printMsg.setIs_save_mode(printer.getIs_save_mode());
		printMsg.setTableName(orderTableMap.getTablename()); // 台号
		printMsg.setPrint_type(printer.getPrint_type()); // 打印类型
		printMsg.setPrintrows(printer.getPrintrows());
		printMsg.setSize_type(printer.getSize_type());
		// Waiter and cashier both follow the isprintwaiter flag and use the username, falling back
		// to the account when the username is null.
		printMsg.setWaiter(printer.getIsprintwaiter() == 0 ? null
				: userinfo == null ? null : userinfo.getUsername() == null ? userinfo.getAccount() : userinfo.getUsername()); // 服务员
		printMsg.setCashier_account(printer.getIsprintwaiter() == 0 ? null
				: userinfo == null ? null : userinfo.getUsername() == null ? userinfo.getAccount() : userinfo.getUsername()); // 收银员
		printMsg.setDate(DateUtil.getCurrentDate("yyyy/MM/dd"));
		printMsg.setTime(DateUtil.getCurrentDate("HH:mm:ss"));
		printMsg.setConsmption_company(orderTableMap.getMember_name()); // 客户姓名

		printMsg.setServicefee(orderTableMap.getServicefee());
		printMsg.setVouchers(orderTableMap.getVouchers());
		printMsg.setTotalPrice(orderTableMap.getAmount()); // 应收总计

		printMsg.setDiscount(orderTableMap.getDiscount() / 10);
		printMsg.setDiscountamount(orderTableMap.getDiscountamount());
		printMsg.setIs_print_qrcode(printer.getIs_print_qrcode()); // 二维码
		// Pay type 5 records paid cash as 0.00; every other pay type uses the order's paid-in
		// amount.
		if (orderTableMap.getPay_type() == 5) {
			printMsg.setPaidIn_cash(0.00);
		} else {
			printMsg.setPaidIn_cash(orderTableMap.getPaidinamount());
		}
		// 收款金额
		printMsg.setReceivableAmount(printMsg.getPaidIn_cash()
				- orderTableMap.getServicefee() + orderTableMap.getVouchers()
				+ orderTableMap.getDiscountamount());
		printMsg.setDiscountamount1(orderTableMap.getAmount()
				- printMsg.getReceivableAmount());

		printMsg.setOrder_status(orderTableMap.getStatus());
		return printMsg;
	}

	/**
	 * 添加打印菜单类
	 * 
	 * @param dish
	 * @return
	 */
	private static PrinterContext setPrintContext(Dish dish) {
		PrinterContext context = new PrinterContext();
		// The current count is cast to int for the quantity shown.
		context.setQty((int) dish.getCurrentcount());
		context.setPrice(dish.getDiscountprice());
		context.setItemName(dish.getDish_name());
		context.setStatus(dish.getStatus());
		context.setUnitname(dish.getUnitname());
		context.setWeight(dish.getWeight());
		context.setParent_name(dish.getParent_name());
		String remark = "";
		// The comment counts only when its trimmed text is longer than one character, so a
		// one-character comment is dropped. A leading comma is stripped on the dish itself, so
		// ",no ice" becomes "no ice".
		if (dish.getComment() != null && dish.getComment().trim().length() > 1) {
			if(dish.getComment().trim().startsWith(",")){
				dish.setComment(dish.getComment().substring(1));
			}
			remark = remark + dish.getComment();
		}
		// Taste names are joined after the comment with a comma. For example, comment "no ice" and
		// tastes "sweet," give the remark "no ice,sweet,".
		if (dish.getTaste_comment() != null
				&& !dish.getTaste_comment().trim().equals("")) {
			if (!remark.trim().equals("")) {
				remark = remark + ",";
			}
			remark = remark + dish.getTaste_comment();
		}
		context.setRemark(remark);
		return context;
	}

	private static boolean socketCreater(final Socket client, final String ip,
			final Map<String, Socket> socketmap, final int post) {
		try {
			// Connects with a 1500 ms timeout. Only a socket that connected is put into the map
			// under its ip, so callers that find the key there reuse a connected socket. Any
			// exception returns false.
			client.connect(new InetSocketAddress(ip, post), 1500);
			socketmap.put(ip, client);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private static void closeSockets(Map<String, Socket> map) {
		Iterator<Map.Entry<String, Socket>> iter = map.entrySet().iterator();
		// Each socket is closed in its own try, so a failure is logged by printer name and the
		// remaining sockets are still closed.
		while (iter.hasNext()) {
			Map.Entry<String, Socket> entry = iter.next();
			String name = entry.getKey();
			Socket socket = entry.getValue();
			try {
				socket.close();
			} catch (IOException e) {
				System.out.println(name + "  打印机关闭失败：" + e.getMessage());
			}
		}
	}

	public static Map<String, Object> again2print(List<Order_Table_Map> orderTableMaps,
			List<Dish> dishList, int[] printTypes) {

		List<Dish> childList = new ArrayList<Dish>();
		Map<String, String> childMap = new HashMap<String, String>();
		Map<String, Object> mapArray = null;
		// A null or empty order list returns null without printing.
		if (orderTableMaps == null || orderTableMaps.size() <= 0) {
			return mapArray;
		}
		Order_Table_Map order_table_map = orderTableMaps.get(0);
		if (dishList != null && dishList.size() > 0) {
			for (int i = 0; i < dishList.size(); i++) {
				Dish dish = dishList.get(i);
				// 找到套餐对象
				if (dish.getType_id() == 3) {
					childMap.put("parentid", dish.getId() + "");
					List<Dish> tmpList = CookBookService.getInstance()
							.getDishBeans(childMap);
					for (Dish tmpDish : tmpList) {
						tmpDish.setStatus(dish.getStatus());
					}
					childList.addAll(tmpList);
				}
			}
			dishList.addAll(childList);
			if (dishList != null) {
				// The first order takes its table id and name from the first dish, then the whole
				// list goes through printHandler with no installation key.
				order_table_map.setTableid(dishList.get(0).getTableid());
				order_table_map.setTablename(dishList.get(0).getTablename());
				printHandler(order_table_map, dishList, printTypes, null);
			}
		}

		return mapArray;

	}

	/**
	 * 退菜打印
	 * 
	 * @param dish
	 * @throws Exception
	 */
	public static void retreatDish(Dish dish, String padid,
			String installtionKey) throws Exception {

		Socket client;

		Map<String, Socket> socketmap = new HashMap<String, Socket>();
		// One dish-return message, with the dish's discard count, is built once and sent to every
		// matching printer.
		PrinterMessage2 printerMsg = new PrinterMessage2();
		printerMsg.setTitle("退菜请求");
		printerMsg.setDishName(dish.getDish_name());
		printerMsg.setCount((int) dish.getDiscards());
		printerMsg.setOrderid(dish.getOrderid() + "");
		printerMsg.setTableName(dish.getTablename());
		printerMsg.setDateTime(DateUtil.getCurrentTime());

		Map<String, String> map = new HashMap<String, String>();
		map.put("store_id", dish.getStore_id() + "");
		map.put("status", "1");
		map.put("print_types", "(0)");

		List<Printer_Info> printers = CookBookService.getInstance()
				.getPrinters(map);

		if (printers == null || printers.size() == 0 || "cloud".equals("")) {
			return;
		}
		map.clear();
		try {
		for (int j = 0; j < printers.size(); j++) {
			Printer_Info printer = printers.get(j);

			// Skips disabled printers and any with print_type above 0, so only order-type printers
			// receive the return slip.
			if ((printer.getStatus() == 0) || (printer.getPrint_type() > 0)) { // 1启用
																				// 0禁用
				continue;
			}

			List<Dish> dishes = new ArrayList<Dish>();
			dishes.add(dish);

			if (dishes == null || dishes.size() <= 0) {
				continue;
			}

			// Only printers with type_id 2 and a printname are printed to, through the shared
			// socket map.
			if (printer.getType_id() == 2) {
				if (printer.getPrintname() != null) {

					if (socketmap.containsKey(printer.getPrintname())) {
						client = socketmap.get(printer.getPrintname());
					} else {

						client = new Socket();
						if (!socketCreater(client, printer.getPrintname(),
								socketmap, 9100)) {
							continue;
						}
					}
					EpsonUtil.netExportPrint1(printerMsg, printer,
							installtionKey, client);
				}

			}
		}
		} finally {
			closeSockets(socketmap);
		}
	}

	public static void queueGetNumber(Queue_Info queue_Info, String storeId)
			throws Exception {

		Map<String, String> map = new HashMap<String, String>();
		map.put("store_id", storeId);
		map.put("status", "1");
		map.put("print_types", "(3)");

		List<Printer_Info> printers = CookBookService.getInstance()
				.getPrinters(map);

		if (printers == null || printers.size() == 0) {
			return;
		}

		Socket client = null;

		// Each queue printer gets a fresh socket that is not shared. A failed connect closes it
		// and moves on, and a successful print closes it in the finally block.
		for (int j = 0; j < printers.size(); j++) {
			Printer_Info printer = printers.get(j);

			client = new Socket();
			try {
				client.connect(
						new InetSocketAddress(printer.getPrintname(), 9100),
						1500);
			} catch (Exception e) {
				e.printStackTrace();
				client.close();
				continue;
			}

			try {
				EpsonUtil.QueuePrint(queue_Info, printer, client);
			} finally {
				client.close();
			}

		}
		client.close();
	}

	public static void pushFood(List<Dish> dishList, String padid,
			String installtionKey) throws IOException {

		Socket client;

		Map<String, Socket> socketmap = new HashMap<String, Socket>();

		int count = 0;
		String ids = "('";
		// Marks each dish rushed, sums the current counts for the slip and builds the same quoted
		// id list as printHandler.
		for (Dish tmpDish : dishList) {
			tmpDish.setHasrushed(1);
			count += tmpDish.getCurrentcount();
			ids += tmpDish.getId() + "','";
		}
		ids = ids.substring(0, ids.length() - 2) + ")";
		PrinterMessage2 printerMsg = new PrinterMessage2();
		printerMsg.setTitle("催菜请求");
		// One dish shows its own name; several show the generic label.
		printerMsg.setDishName(dishList.size() == 1 ? dishList.get(0)
				.getDish_name() : "(全部未上菜品)");
		printerMsg.setCount(count);
		printerMsg.setOrderid(dishList.get(0).getOrderid() + "");
		printerMsg.setTableName(dishList.get(0).getTablename());
		printerMsg.setDateTime(DateUtil.getCurrentTime());

		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "1");
		map.put("print_types", "(0)");

		List<Printer_Info> printers = CookBookService.getInstance()
				.getPrinters(map);

		Map<String, Object> printDishMap = new HashMap<String, Object>();

		map.clear();
		try {
		for (int j = 0; j < printers.size(); j++) {
			Printer_Info printer = printers.get(j);

			// Disabled printers and print_type 1 are skipped here, and the check below further
			// requires print_type 0 before printing.
			if ((printer.getStatus() == 0) || (printer.getPrint_type() == 1)) { // 1启用
																				// 0禁用
				continue;
			}

			// The map is not cleared between printers; each iteration overwrites the same four
			// keys.
			map.put("print_id", printers.get(j).getId() + "");
			map.put("orderid", dishList.get(0).getOrderid() + "");
			map.put("tableid", dishList.get(0).getTableid() + "");
			map.put("ids", ids);

			List<Dish> dishes = CookBookService.getInstance().getDishBeans(map);

			printDishMap.put(printer.getId() + "", dishes);

			if ("cloud".equals("")) {

				continue;
			}

			if (dishes == null || dishes.size() <= 0) {
				continue;
			}

			if (printer.getType_id() == 2 && printer.getPrint_type() == 0) {
				if (printer.getPrintname() != null) {
					if (socketmap.containsKey(printer.getPrintname())) {
						client = socketmap.get(printer.getPrintname());
					} else {

						client = new Socket();
						if (!socketCreater(client, printer.getPrintname(),
								socketmap, 9100)) {
							continue;
						}
					}
					EpsonUtil.netExportPrint1(printerMsg, printer,
							installtionKey, client);
				}

			}
		}
		} finally {
			closeSockets(socketmap);
		}
	}

	public static void servingHandler(List<Dish> dishList, String padid,
			String installtionKey) throws IOException {
		Socket client;

		int count = 0;
		// This slip sums getCount, where the rush slip sums getCurrentcount.
		for (Dish tmpDish : dishList) {
			count += tmpDish.getCount();
		}
		PrinterMessage2 printerMsg = new PrinterMessage2();
		printerMsg.setTitle("即起请求");
		printerMsg.setDishName(dishList.size() == 1 ? dishList.get(0)
				.getDish_name() : "(全部叫起菜品)");
		printerMsg.setCount(count);
		printerMsg.setOrderid(dishList.get(0).getOrderid() + "");
		printerMsg.setTableName(dishList.get(0).getTablename());
		printerMsg.setDateTime(DateUtil.getCurrentTime());

		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "1");
		map.put("print_types", "(0)");

		List<Printer_Info> printers = CookBookService.getInstance()
				.getPrinters(map);

		if ("cloud".equals("")) {
			return;
		}

		Map<String, Socket> socketmap = new HashMap<String, Socket>();
		try {
		for (int j = 0; j < printers.size(); j++) {
			Printer_Info printer = printers.get(j);

			// Same filter as the return slip: only enabled printers with print_type 0 or below are
			// printed to.
			if ((printer.getStatus() == 0) || (printer.getPrint_type() > 0)) { // 1启用
																				// 0禁用
				continue;
			}

			if (printer.getType_id() == 2) {
				if (printer.getPrintname() != null) {
					if (socketmap.containsKey(printer.getPrintname())) {
						client = socketmap.get(printer.getPrintname());
					} else {

						client = new Socket();
						if (!socketCreater(client, printer.getPrintname(),
								socketmap, 9100)) {
							continue;
						}
					}
					EpsonUtil.netExportPrint1(printerMsg, printer,
							installtionKey, client);
				}

			}
		}
		} finally {
			closeSockets(socketmap);
		}
	}

	public static void printTest(Printer_Info printInfo) {
		// A null printer does nothing.
		if (printInfo != null) {
			Socket client = null;
			OutputStream os = null;
			PrinterMessage1 printMsg = new PrinterMessage1();
			printMsg.setOrderNo("110");
			printMsg.setShop("测试酒店");
			printMsg.setTableName("A2");

			printMsg.setCash("0.00");
			printMsg.setCup("支付宝");
			printMsg.setPaidIn_cash(50.00);
			printMsg.setPerNum(8);
			printMsg.setSize_type(printInfo.getSize_type());

			PrinterContext printerContext = new PrinterContext();
			printerContext.setAmount(16.00);
			printerContext.setItemName("测试菜品");
			printerContext.setQty(2);
			List<PrinterContext> contextList = new ArrayList<PrinterContext>();
			contextList.add(printerContext);

			try {
				// Only type_id 2 writes anything; types 0 and 1 fall through with no output.
				switch (printInfo.getType_id()) {
				case 2:
					client = new Socket();
					client.connect(new InetSocketAddress(
							printInfo.getPrintname(), 9100), 3000);
					// The test connection waits up to 3000 ms, where the other methods use 1500
					// ms.
					os = client.getOutputStream();
					final byte[] FONT_A = { 0x1B, 0x21, 0x0C };
					final byte[] FONT_B = { 0x1B, 0x21, 0x08 };
					final byte[] CLEAR_FONT = { 0x1B, 0x21, 0x01 };
					final byte[] ALIGN_CENTER = { 0x1B, 0x61, 0x01 };
					final byte[] ALIGN_LEFT = { 0x1B, 0x61, 0x00 };

					os.write(FONT_B);
					os.write(FONT_A);
					os.write(ALIGN_CENTER);
					// All text is encoded as GBK bytes before it is written to the stream.
					os.write(new String("示范饭庄\r\n").getBytes("gbk"));

					os.write(0x0D);
					os.write(CLEAR_FONT);
					os.write(ALIGN_LEFT);

					os.write(new String("台号：    1-1号桌 \t    " + "(8)"
							+ "\r\n").getBytes("gbk"));
					os.write(0x0D);

					os.write(new String("服务员：张三" + "\r\n").getBytes("gbk"));
					os.write(0x0D);
					os.write(new String("单号：141013091000072" + "\r\n").getBytes(
							"gbk"));
					os.write(0x0D);

					os.write(new String("蒜泥白肉" + "\r\n").getBytes("gbk"));
					os.write(0x0D);

					os.write(new String("时间：" + "2014/10/13 20:47:04"
							+ "\r\n").getBytes("gbk"));
					os.write(0x0D);

					os.write(new String("姓名：" + "XXX" + "\r\n").getBytes("gbk"));
					os.write(0x0D);
					os.write(EpsonUtil.GO_PAPER);
					os.write(EpsonUtil.PAPER_CUT);
					os.flush();
					
					break;
				case 0:
				case 1:
					break;
				}

			} catch (Exception e) {
			} finally {
				// The stream is closed before its socket; exceptions from printing and from
				// closing are both swallowed.
				try {
					if (os != null) {
						os.close();
					}
					if (client != null) {
						client.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
}
