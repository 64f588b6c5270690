/*
 * Stand-in for the restaurant's back-office server, not the real one: the store's state (loaded from
 * seed.json) and the answer to each socket message type the pad sends (shared/analysis/protocol.md §2).
 * Every answer is computed from the request and this state; an invalid request gets an is_fault reply.
 */
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Store {

	/** One frame to send: to the requesting pad and/or to the other connected pads. */
	public static final class Out {
		public final JsonObject frame;
		public final boolean self, others;

		Out(JsonObject frame, boolean self, boolean others) {
			this.frame = frame;
			this.self = self;
			this.others = others;
		}
	}

	/** A request the back office refuses; the text goes back as an is_fault reply. */
	static final class Fault extends RuntimeException {
		Fault(String text) {
			super(text);
		}
	}

	static final Gson GSON = new Gson();
	/** Replies the app treats as news for every pad (own pad vs. others, protocol.md §2.3). */
	static final Set<Integer> BROADCAST = new HashSet<>(Arrays.asList(106, 107, 108, 109, 120, 122, 131, 144, 150, 151, 152, 175));
	/** Sync types answered straight from the store's lists. */
	static final Map<Integer, String> LISTS = new HashMap<>();
	static {
		String[] l = { "101:dish_category", "102:dish_detail", "103:printer_info", "110:user_info", "111:sys_data",
				"113:dish_type_taste", "127:dish_detail_info", "128:employee_info", "129:employee_user_map",
				"140:router_info", "149:promote_people_info", "154:member_basic_info", "155:supplementary_member",
				"161:account_table_map", "163:membership_card", "164:consmption_rule", "169:store_sys_data",
				"187:printer_relationt_map" };
		for (String s : l) {
			LISTS.put(Integer.valueOf(s.substring(0, 3)), s.substring(4));
		}
	}
	static final Set<Long> ORDERED = set("(1,2,6,7,8,9)");

	final JsonObject storeInfo, settings;
	final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
	final List<JsonObject> rows = new ArrayList<>(); // Order_Table_Map rows
	final Map<Long, JsonObject> orderInfos = new LinkedHashMap<>(); // Order_Info by order id
	final Map<Long, Long> tableOrder = new LinkedHashMap<>(); // table id -> order occupying it
	final Map<Long, JsonObject> dishes = new LinkedHashMap<>();
	final List<JsonObject> queue = new ArrayList<>();
	final Map<String, JsonObject> pads = new LinkedHashMap<>(); // mac -> Installtion_Info
	final List<JsonObject> padMessages = new ArrayList<>(), payments = new ArrayList<>(), evaluations = new ArrayList<>(),
			reprints = new ArrayList<>(), messages = new ArrayList<>();
	final Map<String, String> qrCodes = new LinkedHashMap<>();
	final Map<Long, Integer> queueCounters = new HashMap<>();
	long nextOrderId = 300000001L, nextDishId = 200000001L, nextPadId = 1, nextQueueId = 1, nextMessageId = 1, queueNumber;
	int httpPort;

	private List<Out> outs;

	public Store(JsonObject seed) {
		storeInfo = seed.getAsJsonObject("store_info");
		settings = seed.getAsJsonObject("settings");
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> list = new ArrayList<>();
				for (JsonElement x : e.getValue().getAsJsonArray()) {
					list.add(x.getAsJsonObject().deepCopy());
				}
				lists.put(e.getKey(), list);
			}
		}
	}

	// ------------------------------------------------------------------ dispatch

	/** Answers one message; returns the frames to send. */
	public synchronized List<Out> handle(int type, Map<String, String> q, JsonElement raw, String remoteIp) {
		outs = new ArrayList<>();
		JsonElement data = parse(raw);
		JsonObject log = new JsonObject();
		log.addProperty("type", type);
		log.add("query_map", GSON.toJsonTree(q));
		log.add("datas_json", data);
		log.addProperty("time", now("yyyy/MM/dd HH:mm:ss"));
		messages.add(log);
		if (messages.size() > 20000) messages.remove(0);
		try {
			JsonElement answer = answer(type, q, data, remoteIp);
			if (answer != null) {
				outs.add(0, new Out(frame(type, q, answer, false), true, BROADCAST.contains(type)));
			}
		} catch (Fault f) {
			outs.clear();
			outs.add(new Out(frame(type, q, new JsonPrimitive(f.getMessage()), true), true, false));
		} catch (RuntimeException e) {
			outs.clear();
			outs.add(new Out(frame(type, q, new JsonPrimitive("请求数据有误:" + e), true), true, false));
		}
		return outs;
	}

	static JsonObject frame(int type, Map<String, String> q, JsonElement data, boolean fault) {
		JsonObject f = new JsonObject();
		f.addProperty("type", type);
		f.add("query_map", GSON.toJsonTree(q));
		f.add("datas_json", data == null || data.isJsonNull() ? new JsonPrimitive("") : data);
		f.addProperty("is_fault", fault);
		return f;
	}

	/** A push to the other pads (a type the pad only receives). */
	private void push(int type, Map<String, String> q, JsonElement data) {
		outs.add(new Out(frame(type, q, data, false), false, true));
	}

	private JsonElement answer(int type, Map<String, String> q, JsonElement data, String ip) {
		if (LISTS.containsKey(type)) {
			return arr(lists.get(LISTS.get(type)));
		}
		switch (type) {
		case 104: return areas(q);
		case 105: return tables(q);
		case 106: return placeOrder(q, data);
		case 107: return settle(q, data);
		case 108: return mergeOrMove(q);
		case 109: return "0".equals(q.get("status")) ? closeTable(q) : openTable(q);
		case 114: return storeInfo.deepCopy();
		case 115: return register(q, ip);
		case 116: return data.isJsonArray() ? restoreCart(q, data.getAsJsonArray()) : cartDish(q, data.getAsJsonObject());
		case 117: return enterTable(q);
		case 119: return clearCart(q, 0, "清空购物车失败");
		case 120: return updateDish(120, data, "退菜失败");
		case 122: return padMessage(q, data.getAsJsonObject());
		case 125: return offlineUpload(q, data.getAsJsonObject());
		case 126: clearCart(q, 3, "清空购物车页面数据失败"); return new JsonPrimitive("success");
		case 130: return removeFromCart(q, data);
		case 131: return copyTable(q);
		case 132: return updateOrderRow(q, data.getAsJsonObject());
		case 134: return rush(q, data);
		case 135: case 136: case 151: case 152: return updateDish(type, data, type == 136 ? "换菜失败" : type == 151 ? "退菜失败" : type == 152 ? "赠送失败" : "修改口味、备注、数量失败");
		case 138: return release(q, data);
		case 141: return heartbeat(q, data, ip);
		case 144: return confirmPending(q);
		case 145: return version(q);
		case 148: return memberLookup(data.getAsJsonObject());
		case 150: return checkout(q, data.getAsJsonObject());
		case 153: return reprint(q, data.getAsJsonObject());
		case 156: return addPromoter(data.getAsJsonObject());
		case 157: return evaluate(q, data.getAsJsonObject());
		case 158: return byOrder("reservation_info", q);
		case 159: return byOrder("order_group_purchase", q);
		case 160: return addDishDetail(q, data.getAsJsonObject());
		case 166: return orderList(q);
		case 167: return reverseSettle(q, data.getAsJsonObject());
		case 168: return deleteOrder(q);
		case 170: return voidOrderRow(q, data.getAsJsonObject());
		case 171: return storeByCode(q);
		case 175: return takeNumber(q, data.getAsJsonObject());
		case 176: return queueList();
		case 180: case 181: return queueStatus(q);
		case 182: return tableTypes();
		case 183: return requeue(q, data.getAsJsonObject());
		case 184: return resetQueue();
		case 185: return clearSettledTable(q);
		case 188: return savePrinter(data.getAsJsonObject());
		case 189: return deletePrinters(data.getAsJsonArray());
		case 190: return saveRelations(data.getAsJsonArray());
		default: throw new Fault("后台不支持的请求类型:" + type);
		}
	}

	// ------------------------------------------------------------------ store data

	private JsonElement areas(Map<String, String> q) {
		Set<Long> types = q.containsKey("type_ids") ? set(q.get("type_ids")) : null;
		// type_ids are area levels, as the pad's sync says: 0 top-level area (大区域), 1 sub-area (小区域)
		return arr(filter(list("hotel_area"), a -> (types == null || types.contains(l(a, "parentid") == 0 ? 0L : 1L))
				&& (q.get("del") == null || l(a, "del") == num(q.get("del")))));
	}

	/** Tables with their live order state, filtered like the pad's own offline query (DiningTableBeanDao). */
	private JsonElement tables(Map<String, String> q) {
		Set<Long> statuses = q.containsKey("statuses") ? set(q.get("statuses")) : null;
		Set<Long> in = q.containsKey("instatuses") ? set(q.get("instatuses")) : null;
		Set<Long> non = q.containsKey("nonTableid") ? set(q.get("nonTableid")) : new HashSet<>();
		JsonArray out = new JsonArray();
		for (JsonObject t : list("dining_table_info")) {
			JsonObject v = tableView(t);
			JsonObject area = find("hotel_area", "id", l(t, "area"));
			long status = l(v, "status");
			if (non.contains(l(t, "id")) || l(t, "del") != 0) continue;
			if (q.get("area") != null && num(q.get("area")) != 0 && (area == null
					|| (l(area, "id") != num(q.get("area")) && l(area, "parentid") != num(q.get("area"))))) continue;
			if (q.get("type_id") != null && (area == null || l(area, "type_id") != num(q.get("type_id")))) continue;
			// free tables always count as candidates; an occupied one must have one of the statuses asked for
			if (statuses != null && status != 0 && !statuses.contains(status)) continue;
			if (in != null && !in.contains(status)) continue;
			out.add(v);
		}
		return out;
	}

	JsonObject tableView(JsonObject t) {
		JsonObject v = t.deepCopy();
		long tid = l(t, "id");
		JsonObject area = find("hotel_area", "id", l(t, "area"));
		v.addProperty("areaname", area == null ? "" : s(area, "name"));
		Long oid = tableOrder.get(tid);
		JsonObject row = oid == null ? null : row(oid, tid);
		double ordered = 0, all = 0;
		if (row != null) {
			for (JsonObject d : dishesOf(oid, tid)) {
				if (l(d, "parentid") != 0 || l(d, "status") == 3) continue;
				all += d(d, "count");
				if (ORDERED.contains(l(d, "status"))) ordered += d(d, "count");
			}
		}
		v.addProperty("status", row == null ? 0 : l(row, "status"));
		v.addProperty("orderid", row == null ? 0 : oid);
		v.addProperty("peoplecount", row == null ? 0 : l(row, "peoplecount"));
		v.addProperty("padid", row == null ? 0 : l(row, "padid"));
		v.addProperty("amount", row == null ? 0 : d(row, "amount"));
		v.addProperty("receivableamount", row == null ? 0 : d(row, "receivableamount"));
		v.addProperty("begintime", row == null ? "" : s(row, "begintime"));
		v.addProperty("employee_name", row == null ? "" : employeeName(row));
		v.addProperty("dishcount", (int) ordered);
		v.addProperty("total_dish_count", (int) all);
		return v;
	}

	private String employeeName(JsonObject row) {
		String account = s(row, "account");
		for (JsonObject u : list("user_info")) {
			if (account.equals(s(u, "account")) || account.equals(s(u, "id"))) {
				JsonObject map = find("employee_user_map", "userid", l(u, "id"));
				JsonObject e = map == null ? null : find("employee_info", "employee_id", l(map, "employee_id"));
				return e == null ? s(u, "username") : s(e, "employee_name");
			}
		}
		JsonObject e = find("employee_info", "employee_id", l(row, "waiter"));
		return e == null ? "" : s(e, "employee_name");
	}

	// ------------------------------------------------------------------ pads

	private JsonElement register(Map<String, String> q, String ip) {
		String mac = q.get("mac");
		if (mac == null || mac.isEmpty()) throw new Fault("没有被授权的终端设备");
		JsonObject pad = pads.get(mac);
		if (pad == null) {
			pad = new JsonObject();
			pad.addProperty("padid", nextPadId++);
			pad.addProperty("mac", mac);
			pad.addProperty("deskey", Long.toHexString(mac.hashCode() & 0xffffffffL));
			pad.addProperty("can_del", 0);
			pad.addProperty("router_id", 0);
			pad.addProperty("comment", "");
			pads.put(mac, pad);
		}
		pad.addProperty("ip", ip);
		pad.addProperty("port", 0);
		pad.addProperty("padtype", num(q.get("padtype")));
		pad.addProperty("sys_type", 1);
		pad.addProperty("current_status", 1);
		pad.addProperty("store_id", l(storeInfo, "store_id"));
		q.put("padid", s(pad, "padid"));
		return pad.deepCopy();
	}

	private JsonElement heartbeat(Map<String, String> q, JsonElement data, String ip) {
		JsonObject pad = pads.get(q.get("mac"));
		if (pad != null) {
			JsonObject in = data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
			pad.addProperty("ip", in.has("ip") ? s(in, "ip") : ip);
			pad.addProperty("current_status", in.has("current_status") ? l(in, "current_status") : 1);
			pad.addProperty("router_id", l(in, "router_id"));
			pad.addProperty("router_mac", s(in, "router_mac"));
			pad.addProperty("last_heartbeat", now("yyyy/MM/dd HH:mm:ss"));
			return pad.deepCopy();
		}
		JsonObject o = new JsonObject();
		o.addProperty("padid", num(q.get("padid")));
		o.addProperty("current_status", 1);
		return o;
	}

	private JsonElement version(Map<String, String> q) {
		JsonObject o = new JsonObject();
		o.addProperty("code", l(settings, "version_code"));
		o.addProperty("versionName", s(settings, "version_name"));
		o.addProperty("sys_type", q.get("sys_type"));
		return o;
	}

	private JsonElement storeByCode(Map<String, String> q) {
		if (!s(storeInfo, "code").equals(q.get("code"))) throw new Fault("商户编码不存在");
		q.put("version_type", s(settings, "version_type"));
		JsonArray a = new JsonArray();
		a.add(storeInfo.deepCopy());
		return a;
	}

	// ------------------------------------------------------------------ tables and orders

	private JsonElement openTable(Map<String, String> q) {
		long tid = num(q.get("tableid"));
		JsonObject t = table(tid);
		if (t == null || tableOrder.containsKey(tid)) throw new Fault("桌台" + (t == null ? tid : s(t, "name")) + "不可开台");
		int people = (int) num(q.get("peoplecount"));
		if (people <= 0) throw new Fault("用餐人数有误");
		long oid = nextOrderId++;
		String begin = now("yyyy/MM/dd HH:mm:ss");
		// a customer self-order pad only asks to open; a waiter confirms it (144)
		boolean pending = "0".equals(q.get("padtype"));
		JsonObject row = newRow(oid, t, pending ? -1 : 1, people, begin, q);
		rows.add(row);
		JsonObject info = new JsonObject();
		info.addProperty("order_id", oid);
		info.addProperty("ordered_date", begin.substring(0, 10));
		info.addProperty("ordered_time", begin);
		info.addProperty("people_count", people);
		info.addProperty("amount", 0);
		info.addProperty("receivable_amount", 0);
		info.addProperty("paidin_amount", 0);
		info.addProperty("store_id", l(storeInfo, "store_id"));
		orderInfos.put(oid, info);
		tableOrder.put(tid, oid);
		q.put("tablename", s(t, "name"));
		q.put("peoplecount", String.valueOf(people));
		if (pending) {
			Map<String, String> pq = new LinkedHashMap<>(q);
			pq.put("table_ids", tid + ",");
			push(165, pq, new JsonPrimitive(s(t, "name") + "开台请求"));
		}
		return row.deepCopy();
	}

	private JsonObject newRow(long oid, JsonObject t, int status, int people, String begin, Map<String, String> q) {
		JsonObject row = new JsonObject();
		row.addProperty("orderid", oid);
		row.addProperty("tableid", l(t, "id"));
		row.addProperty("tablename", s(t, "name"));
		row.addProperty("status", status);
		row.addProperty("peoplecount", people);
		row.addProperty("begintime", begin);
		row.addProperty("amount", 0);
		row.addProperty("receivableamount", 0);
		row.addProperty("paidinamount", 0);
		row.addProperty("padid", num(q.get("padid")));
		row.addProperty("account", q.getOrDefault("account", ""));
		row.addProperty("comment", q.getOrDefault("comment", ""));
		row.addProperty("waiter", num(q.get("waiter")));
		row.addProperty("disher", num(q.get("disher")));
		row.addProperty("promote_people", num(q.get("promote_people")));
		row.addProperty("customer_id", "");
		row.addProperty("offlinesign", 0);
		row.addProperty("del", 0);
		row.addProperty("store_id", l(storeInfo, "store_id"));
		return row;
	}

	/** 撤台 (status 1/2 without ordered dishes) or freeing a settled table. */
	private JsonElement closeTable(Map<String, String> q) {
		long tid = num(q.get("tableid")), oid = num(q.get("orderid"));
		Long cur = tableOrder.get(tid);
		if (cur == null || cur != oid) throw new Fault("桌台未开台或订单不符");
		JsonObject row = row(oid, tid);
		long status = l(row, "status");
		if (status != 4 && status != 6 && status != 11) {
			for (JsonObject d : dishesOf(oid, tid)) {
				if (ORDERED.contains(l(d, "status"))) throw new Fault("桌台已下单，不能撤台");
			}
			dishes.values().removeIf(d -> l(d, "orderid") == oid && l(d, "tableid") == tid);
			rows.remove(row);
			if (rowsOf(oid).isEmpty()) orderInfos.remove(oid);
		}
		tableOrder.remove(tid);
		JsonObject r = row.deepCopy();
		r.addProperty("status", 0);
		return r;
	}

	private JsonElement confirmPending(Map<String, String> q) {
		long tid = num(q.get("tableid"));
		Long oid = tableOrder.get(tid);
		JsonObject row = oid == null ? null : row(oid, tid);
		if (row == null || l(row, "status") != -1) throw new Fault("该桌台不在开台中");
		if ("1".equals(q.get("status"))) {
			int people = (int) num(q.get("peoplecount"));
			row.addProperty("status", 1);
			if (people > 0) {
				row.addProperty("peoplecount", people);
				orderInfos.get(oid).addProperty("people_count", people);
			}
			row.addProperty("waiter", num(q.get("waiter")));
			row.addProperty("disher", num(q.get("disher")));
			row.addProperty("promote_people", num(q.get("promote_people")));
		} else {
			dishes.values().removeIf(d -> l(d, "orderid") == oid && l(d, "tableid") == tid);
			rows.remove(row);
			orderInfos.remove(oid);
			tableOrder.remove(tid);
			row = row.deepCopy();
			row.addProperty("status", 0);
		}
		return row.deepCopy();
	}

	/** Order, row, dishes and tastes of the table, as JSON-string values (h17 intoDish); {} for a free table. */
	private JsonElement enterTable(Map<String, String> q) {
		long tid = num(q.get("tableid"));
		if (table(tid) == null) throw new Fault("桌台不存在");
		Long oid = tableOrder.get(tid);
		JsonObject r = new JsonObject();
		if (oid != null) {
			List<JsonObject> ds = dishesOf(oid, tid);
			r.addProperty("order", GSON.toJson(orderInfos.get(oid)));
			r.addProperty("order_table_map", GSON.toJson(row(oid, tid)));
			r.addProperty("dishes", GSON.toJson(plain(ds)));
			r.addProperty("dish_taste_map_list", GSON.toJson(tastes(ds)));
		}
		return r;
	}

	private JsonElement mergeOrMove(Map<String, String> q) {
		long oldT = num(q.get("merger_table")), oldO = num(q.get("merger_order_id"));
		long newT = num(q.get("new_table")), newO = num(q.get("new_order_id"));
		JsonObject oldRow = row(oldO, oldT), target = table(newT);
		Long occupant = tableOrder.get(newT);
		if (oldRow == null || target == null || oldT == newT || !Long.valueOf(oldO).equals(tableOrder.get(oldT))) {
			throw new Fault("原桌台或目标桌台有误");
		}
		List<JsonObject> moved = dishesOf(oldO, oldT);
		long resultO;
		if ("1".equals(q.get("type"))) {
			JsonObject newRow = occupant == null ? null : row(occupant, newT);
			if (newRow == null || occupant != newO || newO == oldO || !set(q.getOrDefault("instatuses", "(1,2)")).contains(l(newRow, "status"))) {
				throw new Fault("目标桌台不能并台");
			}
			oldRow.addProperty("orderid", newO);
			for (JsonObject d : moved) d.addProperty("orderid", newO);
			JsonObject merged = orderInfos.remove(oldO);
			JsonObject info = orderInfos.get(newO);
			info.addProperty("people_count", l(info, "people_count") + (merged == null ? 0 : l(merged, "people_count")));
			tableOrder.put(oldT, newO);
			resultO = newO;
		} else {
			if (occupant != null) throw new Fault("目标桌台已被占用");
			oldRow.addProperty("tableid", newT);
			oldRow.addProperty("tablename", s(target, "name"));
			if (num(q.get("people_count")) > 0) oldRow.addProperty("peoplecount", num(q.get("people_count")));
			for (JsonObject d : moved) {
				d.addProperty("tableid", newT);
				d.addProperty("tablename", s(target, "name"));
			}
			tableOrder.remove(oldT);
			tableOrder.put(newT, oldO);
			resultO = oldO;
		}
		recompute(resultO);
		JsonObject r = new JsonObject();
		r.addProperty("dishes", GSON.toJson(plain(moved)));
		r.addProperty("dish_taste_map_list", GSON.toJson(tastes(moved)));
		return r;
	}

	private JsonElement copyTable(Map<String, String> q) {
		long src = num(q.get("copy_table")), dst = num(q.get("new_table"));
		Long srcO = tableOrder.get(src);
		JsonObject target = table(dst);
		if (srcO == null || target == null || src == dst || tableOrder.containsKey(dst)) throw new Fault("复制桌台失败");
		JsonObject srcRow = row(srcO, src);
		boolean newOrder = "1".equals(q.get("type")), direct = "2".equals(q.get("status"));
		int people = (int) num(q.get("peoplecount"));
		long oid = newOrder ? nextOrderId++ : srcO;
		JsonObject row = newRow(oid, target, 1, people > 0 ? people : (int) l(srcRow, "peoplecount"), now("yyyy/MM/dd HH:mm:ss"), q);
		rows.add(row);
		if (newOrder) {
			JsonObject info = orderInfos.get(srcO).deepCopy();
			info.addProperty("order_id", oid);
			info.addProperty("ordered_time", s(row, "begintime"));
			info.addProperty("ordered_date", s(row, "begintime").substring(0, 10));
			info.addProperty("people_count", l(row, "peoplecount"));
			orderInfos.put(oid, info);
		}
		tableOrder.put(dst, oid);
		Set<Long> statuses = set(q.getOrDefault("dishstatuses", "(1,2,6,7,8,9)"));
		Map<Long, Long> ids = new HashMap<>();
		List<JsonObject> copies = new ArrayList<>();
		for (JsonObject d : dishesOf(srcO, src)) {
			JsonObject parent = d;
			if (l(d, "parentid") != 0) parent = dishes.get(l(d, "parentid"));
			if (parent == null || !statuses.contains(l(parent, "status"))) continue;
			JsonObject c = d.deepCopy();
			long id = nextDishId++;
			ids.put(l(d, "id"), id);
			c.addProperty("id", id);
			c.addProperty("orderid", oid);
			c.addProperty("tableid", dst);
			c.addProperty("tablename", s(target, "name"));
			c.addProperty("status", direct ? 1 : 0);
			c.addProperty("hasrushed", 0);
			c.addProperty("discards", 0);
			c.addProperty("givingcount", 0);
			c.addProperty("currentcount", d(c, "count"));
			copies.add(c);
		}
		for (JsonObject c : copies) {
			if (l(c, "parentid") != 0) c.addProperty("parentid", ids.getOrDefault(l(c, "parentid"), 0L));
			amount(c);
			dishes.put(l(c, "id"), c);
		}
		if (direct && !copies.isEmpty()) row.addProperty("status", 2);
		recompute(oid);
		JsonObject r = new JsonObject();
		r.addProperty("order", GSON.toJson(orderInfos.get(oid)));
		r.addProperty("order_table_map", GSON.toJson(row));
		r.addProperty("dishes", GSON.toJson(plain(copies)));
		r.addProperty("dish_taste_map_list", GSON.toJson(tastes(copies)));
		return r;
	}

	private JsonElement updateOrderRow(Map<String, String> q, JsonObject in) {
		long oid = in.has("orderid") && l(in, "orderid") != 0 ? l(in, "orderid") : num(q.get("orderid"));
		long tid = in.has("tableid") && l(in, "tableid") != 0 ? l(in, "tableid") : num(q.get("tableid"));
		JsonObject row = row(oid, tid);
		if (row == null) throw new Fault("订单不存在");
		if (l(in, "peoplecount") > 0) {
			row.addProperty("peoplecount", l(in, "peoplecount"));
			orderInfos.get(oid).addProperty("people_count", l(in, "peoplecount"));
		}
		if (in.has("comment") && !in.get("comment").isJsonNull()) row.addProperty("comment", s(in, "comment"));
		return row.deepCopy();
	}

	private JsonElement settle(Map<String, String> q, JsonElement data) {
		long tid = num(q.get("tableid")), oid = num(q.get("orderid"));
		JsonObject row = row(oid, tid);
		if (row == null || !Long.valueOf(oid).equals(tableOrder.get(tid)) || (l(row, "status") != 1 && l(row, "status") != 2)) {
			throw new Fault("该桌台不能结算");
		}
		dishes.values().removeIf(d -> l(d, "orderid") == oid && l(d, "tableid") == tid && !ORDERED.contains(l(d, "status")));
		recompute(oid);
		row.addProperty("status", 3);
		if (data.isJsonArray()) {
			for (JsonElement inv : data.getAsJsonArray()) {
				JsonObject p = inv.getAsJsonObject().deepCopy();
				p.addProperty("kind", "invoice");
				payments.add(p);
			}
		}
		return row.deepCopy();
	}

	private JsonElement checkout(Map<String, String> q, JsonObject in) {
		JsonObject otm = in.getAsJsonObject("order_table_map");
		long oid = otm == null ? 0 : l(otm, "orderid");
		long tid = otm != null && l(otm, "tableid") != 0 ? l(otm, "tableid") : num(q.get("tableid"));
		JsonObject row = row(oid, tid);
		long status = otm == null ? 0 : l(otm, "status");
		if (row == null || !set("(1,2,3,8,10)").contains(l(row, "status"))) throw new Fault("订单不存在或已结账");
		if (status != 3 && status != 4 && status != 6) throw new Fault("结账状态有误");
		double tendered = 0;
		for (JsonElement p : in.has("order_pay_types") ? in.getAsJsonArray("order_pay_types") : new JsonArray()) tendered += d(p.getAsJsonObject(), "amount");
		if (status != 6 && tendered + 0.001 < d(otm, "paidinamount")) throw new Fault("实收金额不足");
		if (status == 6 && l(otm, "supplementary_id") == 0) throw new Fault("请选择挂账公司以及签字人");
		recompute(oid);
		String end = now("yyyy/MM/dd HH:mm:ss");
		// the member till says "settled, table kept" with status 3, the other till with isclear 1
		boolean clear = status != 3 && (!in.has("isclear") || l(in, "isclear") == 0);
		for (JsonObject r : rowsOf(oid)) {
			r.addProperty("status", status);
			r.addProperty("endtime", end);
			r.addProperty("cashier_account", s(otm, "cashier_account"));
			if (clear) tableOrder.remove(l(r, "tableid"));
		}
		for (String k : new String[] { "amount", "receivableamount", "paidinamount", "discount", "discountamount", "servicefee",
				"vouchers", "member_id", "member_name", "supplementary_id" }) {
			if (otm.has(k)) row.add(k, otm.get(k));
		}
		JsonObject info = orderInfos.get(oid);
		info.addProperty("receivable_amount", d(otm, "receivableamount"));
		info.addProperty("paidin_amount", d(otm, "paidinamount"));
		if (in.has("order_pay_types")) {
			for (JsonElement p : in.getAsJsonArray("order_pay_types")) {
				if (d(p.getAsJsonObject(), "amount") != 0) payments.add(p.getAsJsonObject().deepCopy());
			}
		}
		q.put("orderid", String.valueOf(oid));
		push(124, q, arr(copies(rowsOf(oid)))); // 结单: the other pads close the order
		JsonObject r = in.deepCopy();
		r.add("order_table_map", row.deepCopy());
		if (!r.has("isprint")) r.addProperty("isprint", false);
		return r;
	}

	private JsonElement reverseSettle(Map<String, String> q, JsonObject in) {
		JsonObject otm = in.getAsJsonObject("order_table_map");
		long oid = otm == null ? 0 : l(otm, "orderid"), to = otm == null ? 0 : l(otm, "status");
		List<JsonObject> order = rowsOf(oid);
		if (order.isEmpty() || !((to == 8 && l(order.get(0), "status") == 4) || (to == 4 && l(order.get(0), "status") == 8))) {
			throw new Fault("订单状态不能" + (to == 8 ? "反结算" : "撤销"));
		}
		for (JsonObject r : order) {
			r.addProperty("status", to);
			long tid = l(r, "tableid");
			if (to == 8 && !tableOrder.containsKey(tid)) tableOrder.put(tid, oid);
		}
		push(191, q, new JsonPrimitive("订单状态已改变"));
		return arr(copies(order));
	}

	/** 清台 from the order centre: the order is removed for good and its tables freed. */
	private JsonElement deleteOrder(Map<String, String> q) {
		long oid = num(q.get("orderid"));
		List<JsonObject> order = rowsOf(oid);
		if (order.isEmpty()) throw new Fault("订单不存在");
		for (JsonObject r : order) {
			r.addProperty("del", 1);
			tableOrder.remove(l(r, "tableid"), oid);
		}
		dishes.values().removeIf(d -> l(d, "orderid") == oid);
		push(191, q, new JsonPrimitive("订单已清除"));
		return new JsonPrimitive("success");
	}

	/** 退单: one table's row of an order is voided and the table freed. */
	private JsonElement voidOrderRow(Map<String, String> q, JsonObject in) {
		JsonObject otm = in.getAsJsonObject("order_table_map");
		long oid = otm == null ? 0 : l(otm, "orderid"), tid = otm == null ? 0 : l(otm, "tableid");
		JsonObject row = row(oid, tid);
		if (row == null) throw new Fault("订单不存在");
		row.addProperty("del", 1);
		tableOrder.remove(tid, oid);
		dishes.values().removeIf(d -> l(d, "orderid") == oid && l(d, "tableid") == tid);
		recompute(oid);
		push(191, q, new JsonPrimitive("订单已退单"));
		return new JsonPrimitive("success");
	}

	/** 清台 from the table screen (type 185): a settled table is freed. */
	private JsonElement clearSettledTable(Map<String, String> q) {
		long tid = num(q.get("tableid"));
		Long oid = tableOrder.get(tid);
		JsonObject row = oid == null ? null : row(oid, tid);
		if (row == null || !set("(4,6,11)").contains(l(row, "status"))) throw new Fault("当前桌台未结算，不能清台");
		tableOrder.remove(tid);
		push(191, q, new JsonPrimitive("桌台已清台"));
		return row.deepCopy();
	}

	private JsonElement orderList(Map<String, String> q) {
		String from = q.getOrDefault("begin_date", ""), to = q.getOrDefault("end_date", "");
		Set<Long> statuses = q.containsKey("statuses") ? set(q.get("statuses")) : null;
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : rows) {
			String day = s(r, "begintime").length() >= 10 ? s(r, "begintime").substring(0, 10) : "";
			if (l(r, "del") != 0 || (statuses != null && !statuses.contains(l(r, "status")))
					|| (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
			JsonObject c = r.deepCopy();
			c.add("children", new JsonArray());
			list.add(c);
		}
		list.sort((a, b) -> Long.compare(l(a, "orderid"), l(b, "orderid")));
		JsonObject user = find("user_info", "id", num(q.get("user_id")));
		JsonObject r = new JsonObject();
		r.addProperty("hasDelLab", user != null && l(user, "role_id") == 1);
		r.add("list", arr(list));
		return r;
	}

	// ------------------------------------------------------------------ dishes

	/** One cart line: count/currentcount are a delta; the answer carries the absolute count. */
	private JsonElement cartDish(Map<String, String> q, JsonObject in) {
		long oid = l(in, "orderid"), tid = l(in, "tableid") != 0 ? l(in, "tableid") : num(q.get("tableid"));
		requireOpen(oid, tid, "点菜失败");
		long id = l(in, "id");
		JsonObject cur = id == 0 ? null : dishes.get(id);
		double delta = d(in, "count");
		JsonObject detail = find("dish_detail", "id", cur != null ? l(cur, "dish_detailid") : l(in, "dish_detailid"));
		if (detail == null) throw new Fault("菜品不存在");
		if (cur != null && (l(cur, "status") != 0 || l(cur, "orderid") != oid)) throw new Fault("菜品已下单");
		if (delta > 0 && l(detail, "status") == 0) throw new Fault(s(detail, "dish_name") + "已停售");
		if (cur == null) {
			cur = newDish(detail, id == 0 ? nextDishId++ : id, oid, tid);
		}
		double count = d(cur, "count") + delta;
		long did = l(cur, "id");
		removeChildren(did);
		if (count <= 0 && "1".equals(q.get("isneedrecover"))) {
			// kept as a removed line the recover screen can bring back
			cur.addProperty("count", 1);
			cur.addProperty("status", 3);
			amount(cur);
			dishes.put(did, cur);
			return view(cur);
		}
		if (count <= 0) {
			dishes.remove(did);
			JsonObject gone = cur.deepCopy();
			gone.addProperty("count", 0);
			gone.addProperty("currentcount", 0);
			return gone;
		}
		cur.addProperty("count", count);
		copyIfPresent(in, cur, "comment", "taste_comment", "dishMapList");
		if (l(cur, "special_sign") == 1 && d(in, "weight") > 0) cur.addProperty("weight", d(in, "weight"));
		amount(cur);
		dishes.put(did, cur);
		addChildren(cur, detail);
		return view(cur);
	}

	/** Restores removed lines into the cart (RecoverOrderActivity). */
	private JsonElement restoreCart(Map<String, String> q, JsonArray in) {
		JsonArray out = new JsonArray();
		for (JsonElement e : in) {
			JsonObject d = e.getAsJsonObject();
			requireOpen(l(d, "orderid"), l(d, "tableid"), "点菜失败");
		}
		for (JsonElement e : in) {
			JsonObject d = e.getAsJsonObject();
			JsonObject cur = dishes.get(l(d, "id"));
			if (cur == null) {
				JsonObject detail = find("dish_detail", "id", l(d, "dish_detailid"));
				if (detail == null) continue;
				cur = newDish(detail, nextDishId++, l(d, "orderid"), l(d, "tableid"));
				cur.addProperty("count", Math.max(1, d(d, "count")));
				dishes.put(l(cur, "id"), cur);
			}
			cur.addProperty("status", 0);
			for (JsonObject c : childrenOf(l(cur, "id"))) c.addProperty("status", 0);
			amount(cur);
			out.add(view(cur));
		}
		return out;
	}

	private JsonElement placeOrder(Map<String, String> q, JsonElement data) {
		long tid = num(q.get("tableid")), oid = num(q.get("orderid"));
		JsonObject row = requireOpen(oid, tid, "下单失败");
		JsonArray in = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
		if (in.size() == 0) throw new Fault("没有要下单的菜品");
		for (JsonElement e : in) {
			JsonObject d = e.getAsJsonObject();
			JsonObject cur = dishes.get(l(d, "id"));
			JsonObject detail = find("dish_detail", "id", cur != null ? l(cur, "dish_detailid") : l(d, "dish_detailid"));
			if (detail == null) throw new Fault("菜品不存在");
			if (l(detail, "status") == 0) throw new Fault(s(detail, "dish_name") + "库存不足");
			if (cur != null && (l(cur, "orderid") != oid || l(cur, "tableid") != tid)) throw new Fault("菜品不属于当前订单");
		}
		List<JsonObject> placed = new ArrayList<>();
		String time = now("HH:mm");
		for (JsonElement e : in) {
			JsonObject d = e.getAsJsonObject();
			JsonObject cur = dishes.get(l(d, "id"));
			if (cur == null) {
				JsonObject detail = find("dish_detail", "id", l(d, "dish_detailid"));
				cur = newDish(detail, l(d, "id") == 0 ? nextDishId++ : l(d, "id"), oid, tid);
				cur.addProperty("count", Math.max(1, d(d, "count")));
				dishes.put(l(cur, "id"), cur);
				if (l(cur, "type_id") == 3 && l(d, "parentid") == 0) addChildren(cur, detail);
			}
			long status = l(d, "status") == 8 || l(d, "status") == 9 ? l(d, "status") : 1;
			cur.addProperty("status", status);
			cur.addProperty("order_time", d.has("order_time") && !s(d, "order_time").isEmpty() ? s(d, "order_time") : time);
			cur.addProperty("orderedtime", now("yyyy/MM/dd HH:mm:ss"));
			copyIfPresent(d, cur, "comment", "taste_comment", "dishMapList");
			if (l(cur, "special_sign") == 1 && d(d, "weight") > 0) cur.addProperty("weight", d(d, "weight"));
			amount(cur);
			placed.add(cur);
			for (JsonObject c : childrenOf(l(cur, "id"))) {
				c.addProperty("status", status);
				c.addProperty("order_time", s(cur, "order_time"));
				if (!placed.contains(c)) placed.add(c);
			}
		}
		row.addProperty("status", 2);
		if (q.containsKey("customer_id")) row.addProperty("customer_id", q.get("customer_id"));
		recompute(oid);
		return arr(copies(placed));
	}

	private JsonElement clearCart(Map<String, String> q, long from, String fault) {
		long tid = num(q.get("tableid")), oid = num(q.get("orderid"));
		if (row(oid, tid) == null) throw new Fault(fault);
		for (JsonObject d : dishesOf(oid, tid)) {
			if (l(d, "status") == from) {
				if (from == 0) d.addProperty("status", 3);
				else dishes.remove(l(d, "id"));
			}
		}
		return new JsonPrimitive(oid);
	}

	private JsonElement removeFromCart(Map<String, String> q, JsonElement data) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(data)) {
			JsonObject cur = dishes.get(l(e.getAsJsonObject(), "id"));
			if (cur == null || l(cur, "status") != 0) throw new Fault("菜品不在购物车中");
		}
		for (JsonElement e : list(data)) {
			JsonObject cur = dishes.get(l(e.getAsJsonObject(), "id"));
			cur.addProperty("status", 3);
			cur.addProperty("count", Math.abs(d(cur, "count")));
			cur.addProperty("discards", 0);
			amount(cur);
			for (JsonObject c : childrenOf(l(cur, "id"))) c.addProperty("status", 3);
			out.add(view(cur));
		}
		return out;
	}

	private JsonElement rush(Map<String, String> q, JsonElement data) {
		List<JsonObject> done = orderedDishes(data, "催菜失败");
		for (JsonObject d : done) d.addProperty("hasrushed", 1);
		return arr(copies(done));
	}

	private JsonElement release(Map<String, String> q, JsonElement data) {
		List<JsonObject> done = orderedDishes(data, "即起失败");
		JsonArray in = list(data);
		for (int i = 0; i < done.size(); i++) {
			JsonObject d = done.get(i);
			if (l(d, "status") != 8 && l(d, "status") != 9) throw new Fault(s(d, "dish_name") + "不是叫起菜品");
			long to = l(in.get(i).getAsJsonObject(), "status");
			d.addProperty("status", to == 1 ? 1 : 9);
			for (JsonObject c : childrenOf(l(d, "id"))) c.addProperty("status", l(d, "status"));
		}
		return arr(copies(done));
	}

	private List<JsonObject> orderedDishes(JsonElement data, String fault) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list(data)) {
			JsonObject cur = dishes.get(l(e.getAsJsonObject(), "id"));
			if (cur == null || !ORDERED.contains(l(cur, "status"))) throw new Fault(fault);
			out.add(cur);
		}
		if (out.isEmpty()) throw new Fault(fault);
		return out;
	}

	/** 120/135/136/151/152: one ordered (or cart) line changes; the server checks and recomputes it. */
	private JsonElement updateDish(int type, JsonElement data, String fault) {
		JsonObject in = data.getAsJsonObject();
		JsonObject cur = dishes.get(l(in, "id"));
		if (cur == null || row(l(cur, "orderid"), l(cur, "tableid")) == null) throw new Fault(fault);
		long status = l(cur, "status");
		double count = d(cur, "count");
		switch (type) {
		case 120:
		case 151: {
			double discards = d(in, "discards");
			if (!ORDERED.contains(status) || discards < 0 || discards > count - d(cur, "givingcount")) throw new Fault(fault);
			cur.addProperty("discards", discards);
			cur.addProperty("discards_comment", s(in, "discards_comment"));
			if (l(in, "status") == 6 || (type == 151 && l(in, "status") == 1)) cur.addProperty("status", l(in, "status")); // 退菜中 until the till confirms or cancels
			break;
		}
		case 152: {
			double giving = d(in, "givingcount");
			if (!ORDERED.contains(status) || giving < 0 || giving > count - d(cur, "discards")) throw new Fault(fault);
			cur.addProperty("givingcount", giving);
			break;
		}
		case 136: {
			JsonObject detail = find("dish_detail", "id", l(in, "dish_detailid"));
			if (l(cur, "parentid") == 0 || detail == null || l(detail, "status") == 0) throw new Fault(fault);
			for (String k : new String[] { "dish_name", "unit", "unitname", "special_sign", "item_type" }) cur.add(k, detail.get(k));
			cur.addProperty("dish_detailid", l(detail, "id"));
			cur.remove("dishMapList");
			break;
		}
		default: {
			long to = l(in, "status");
			if (to != status && !((status == 1 || status == 2 || status == 9) && to == 7) && !(status == 7 && to == 1)) throw new Fault(fault);
			cur.addProperty("status", to);
			copyIfPresent(in, cur, "comment", "taste_comment", "dishMapList");
			if (l(cur, "special_sign") == 1 && d(in, "weight") > 0) cur.addProperty("weight", d(in, "weight"));
		}
		}
		amount(cur);
		for (JsonObject c : childrenOf(l(cur, "id"))) {
			c.addProperty("currentcount", d(cur, "currentcount"));
			if (type == 135) c.addProperty("status", l(cur, "status"));
		}
		recompute(l(cur, "orderid"));
		return view(cur);
	}

	JsonObject newDish(JsonObject detail, long id, long oid, long tid) {
		JsonObject t = table(tid);
		JsonObject d = new JsonObject();
		d.addProperty("id", id);
		d.addProperty("parentid", 0);
		d.addProperty("dish_detailid", l(detail, "id"));
		d.addProperty("type_id", l(detail, "ispackage") == 1 ? 3 : 0);
		for (String k : new String[] { "dish_name", "unit", "unitname", "special_sign", "create_type", "item_type", "ispricing", "member_price" }) {
			d.add(k, detail.has(k) ? detail.get(k) : new JsonPrimitive(0));
		}
		d.addProperty("tableid", tid);
		d.addProperty("tablename", t == null ? "" : s(t, "name"));
		d.addProperty("orderid", oid);
		d.addProperty("count", 0);
		d.addProperty("discards", 0);
		d.addProperty("givingcount", 0);
		d.addProperty("status", 0);
		d.addProperty("hasrushed", 0);
		d.addProperty("price", d(detail, "currentprice"));
		d.addProperty("adjustprice", d(detail, "currentprice"));
		d.addProperty("discountprice", d(detail, "currentprice"));
		d.addProperty("discount", 100);
		d.addProperty("weight", 0);
		d.addProperty("sortno", s(detail, "sortno"));
		d.addProperty("store_id", l(storeInfo, "store_id"));
		return d;
	}

	private void addChildren(JsonObject parent, JsonObject detail) {
		if (l(parent, "type_id") != 3) return;
		for (JsonObject info : filter(list("dish_detail_info"), i -> l(i, "parent_id") == l(detail, "id"))) {
			JsonObject child = find("dish_detail", "id", l(info, "child_id"));
			if (child == null) continue;
			JsonObject c = newDish(child, nextDishId++, l(parent, "orderid"), l(parent, "tableid"));
			c.addProperty("parentid", l(parent, "id"));
			c.addProperty("parent_name", s(parent, "dish_name"));
			c.addProperty("type_id", 2);
			c.addProperty("count", d(parent, "currentcount") * Math.max(1, l(info, "count")));
			c.addProperty("status", l(parent, "status"));
			amount(c);
			dishes.put(l(c, "id"), c);
		}
	}

	private void removeChildren(long id) {
		dishes.values().removeIf(d -> l(d, "parentid") == id);
	}

	List<JsonObject> childrenOf(long id) {
		return filter(dishes.values(), d -> l(d, "parentid") == id);
	}

	/** currentcount and amount of a line; package children carry no amount of their own. */
	static void amount(JsonObject d) {
		double current = d(d, "count") - d(d, "discards") - d(d, "givingcount");
		d.addProperty("currentcount", current);
		double qty = l(d, "special_sign") == 1 ? d(d, "weight") : current;
		double price = d(d, "discountprice") > 0 ? d(d, "discountprice") : d(d, "price");
		d.addProperty("amount", l(d, "type_id") == 2 ? 0 : Math.round(qty * price * 100) / 100.0);
	}

	/** Amount of each table row and of the order from its ordered lines. */
	void recompute(long oid) {
		double total = 0;
		for (JsonObject r : rowsOf(oid)) {
			double a = 0;
			for (JsonObject d : dishesOf(oid, l(r, "tableid"))) {
				if (l(d, "parentid") == 0 && ORDERED.contains(l(d, "status"))) a += d(d, "amount");
			}
			a = Math.round(a * 100) / 100.0;
			r.addProperty("amount", a);
			r.addProperty("receivableamount", a);
			total += a;
		}
		JsonObject info = orderInfos.get(oid);
		if (info != null) {
			info.addProperty("amount", Math.round(total * 100) / 100.0);
			info.addProperty("receivable_amount", Math.round(total * 100) / 100.0);
		}
	}

	private JsonObject requireOpen(long oid, long tid, String fault) {
		JsonObject row = row(oid, tid);
		if (row == null || !Long.valueOf(oid).equals(tableOrder.get(tid)) || !set("(1,2,8)").contains(l(row, "status"))) {
			throw new Fault(fault);
		}
		return row;
	}

	private JsonObject view(JsonObject d) {
		JsonObject v = d.deepCopy();
		if (l(d, "type_id") == 3) v.add("childrenList", arr(copies(childrenOf(l(d, "id")))));
		return v;
	}

	// ------------------------------------------------------------------ other services

	private JsonElement padMessage(Map<String, String> q, JsonObject in) {
		long tid = l(in, "tableid");
		if (table(tid) == null) throw new Fault("桌台不存在");
		JsonObject m;
		if (l(in, "id") == 0) {
			m = in.deepCopy();
			m.addProperty("id", nextMessageId++);
			if (!m.has("sendtime")) m.addProperty("sendtime", now("yyyy-MM-dd HH:mm:ss"));
			m.addProperty("tablename", s(table(tid), "name"));
			padMessages.add(m);
		} else {
			m = find(padMessages, "id", l(in, "id"));
			if (m == null) throw new Fault("消息不存在");
			m.addProperty("status", l(in, "status"));
			m.addProperty("handler", q.getOrDefault("account", ""));
			if (l(in, "status") == 2) padMessages.remove(m);
		}
		return m.deepCopy();
	}

	/** Offline work comes in; the answer is the store's whole open state, which replaces the pad's. */
	private JsonElement offlineUpload(Map<String, String> q, JsonObject in) {
		JsonArray up = jsonArray(in, "order_table_map_list");
		for (JsonElement e : up) {
			JsonObject r = e.getAsJsonObject();
			long oid = l(r, "orderid"), tid = l(r, "tableid");
			Long occupant = tableOrder.get(tid);
			if (table(tid) == null || (occupant != null && occupant != oid)) continue;
			JsonObject row = row(oid, tid);
			if (row != null) rows.remove(row);
			row = r.deepCopy();
			row.addProperty("offlinesign", 0);
			row.addProperty("del", 0);
			rows.add(row);
			for (JsonElement o : jsonArray(in, "order_list")) {
				if (l(o.getAsJsonObject(), "order_id") == oid) orderInfos.put(oid, o.getAsJsonObject().deepCopy());
			}
			if (!orderInfos.containsKey(oid)) orderInfos.put(oid, new JsonObject());
			orderInfos.get(oid).addProperty("order_id", oid);
			dishes.values().removeIf(d -> l(d, "orderid") == oid && l(d, "tableid") == tid);
			for (JsonElement x : jsonArray(in, "dish_list")) {
				JsonObject d = x.getAsJsonObject();
				if (l(d, "orderid") != oid || l(d, "tableid") != tid) continue;
				JsonObject c = d.deepCopy();
				JsonArray ts = new JsonArray();
				for (JsonElement t : jsonArray(in, "dish_taste_map_list")) {
					if (l(t.getAsJsonObject(), "dish_id") == l(d, "id")) ts.add(t);
				}
				if (ts.size() > 0) c.add("dishMapList", ts);
				amount(c);
				dishes.put(l(c, "id"), c);
			}
			if (set("(-1,1,2,3,6,8)").contains(l(row, "status"))) tableOrder.put(tid, oid);
			else tableOrder.remove(tid, oid);
			recompute(oid);
		}
		List<JsonObject> open = new ArrayList<>(), ds = new ArrayList<>(), infos = new ArrayList<>();
		for (Map.Entry<Long, Long> e : tableOrder.entrySet()) {
			open.add(row(e.getValue(), e.getKey()));
			ds.addAll(dishesOf(e.getValue(), e.getKey()));
			JsonObject info = orderInfos.get(e.getValue());
			if (info != null && !infos.contains(info)) infos.add(info);
		}
		JsonObject r = new JsonObject();
		r.addProperty("order_list", GSON.toJson(arr(copies(infos))));
		r.addProperty("order_table_map_list", GSON.toJson(arr(copies(open))));
		r.addProperty("dish_list", GSON.toJson(plain(ds)));
		r.addProperty("dish_taste_map_list", GSON.toJson(tastes(ds)));
		return r;
	}

	private JsonElement memberLookup(JsonObject in) {
		JsonArray out = new JsonArray();
		for (JsonObject card : list("membership_card")) {
			JsonObject member = find("member_basic_info", "member_id", l(card, "member_id"));
			boolean match = (in.has("card_number") && s(in, "card_number").equals(s(card, "card_number")))
					|| (in.has("mobile_phone") && s(in, "mobile_phone").equals(s(card, "mobile_phone")))
					|| (in.has("id_card") && !s(in, "id_card").isEmpty() && s(in, "id_card").equals(s(card, "id_card")));
			if (!match || (in.has("status") && l(card, "status") != l(in, "status"))
					|| (in.has("card_status") && l(card, "card_status") != l(in, "card_status"))) continue;
			JsonObject o = new JsonObject();
			JsonObject cardType = find("membershipr_card_type", "type_id", l(card, "type_id"));
			for (JsonObject part : new JsonObject[] { member, cardType, card }) {
				if (part != null) part.entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
			}
			out.add(o);
		}
		return out;
	}

	private JsonElement reprint(Map<String, String> q, JsonObject in) {
		JsonArray ds = jsonArray(in, "dishes");
		if (ds.size() == 0) throw new Fault("没有可打印的菜品");
		JsonObject r = new JsonObject();
		r.addProperty("print_type", s(in, "print_type"));
		r.add("dishes", ds.deepCopy());
		if (in.has("order_table_maps")) r.add("order_table_maps", in.get("order_table_maps").deepCopy());
		reprints.add(r.deepCopy());
		return r;
	}

	private JsonElement addPromoter(JsonObject in) {
		if (s(in, "name").trim().isEmpty()) throw new Fault("推荐人姓名不能为空");
		JsonObject p = in.deepCopy();
		p.addProperty("id", maxOf("promote_people_info", "id") + 1);
		p.addProperty("del", 0);
		list("promote_people_info").add(p);
		return p.deepCopy();
	}

	private JsonElement evaluate(Map<String, String> q, JsonObject in) {
		JsonObject e = in.deepCopy();
		if (l(e, "order_id") == 0) e.addProperty("order_id", num(q.get("orderid")));
		if (l(e, "table_id") == 0) e.addProperty("table_id", num(q.get("tableid")));
		if (orderInfos.get(l(e, "order_id")) == null) throw new Fault("订单不存在");
		evaluations.add(e);
		return e.deepCopy();
	}

	private JsonElement byOrder(String name, Map<String, String> q) {
		long oid = num(q.get("orderid"));
		return arr(copies(filter(list(name), r -> l(r, "orderid") == oid)));
	}

	private JsonElement addDishDetail(Map<String, String> q, JsonObject in) {
		if (s(in, "dish_name").trim().isEmpty()) throw new Fault("菜名不能为空");
		JsonObject d = in.deepCopy();
		long id = maxOf("dish_detail", "id") + 1;
		d.addProperty("id", id);
		d.addProperty("status", 1);
		d.addProperty("del", 0);
		d.addProperty("ispackage", 0);
		// the pad sends no category: an à-la-carte dish under the store's first category, where the menu finds it
		d.addProperty("categoryid", l(list("dish_category").get(0), "categoryid"));
		d.addProperty("create_type", 0);
		d.addProperty("sortno", list("dish_detail").size() + 1);
		list("dish_detail").add(d);
		for (long printer : set("(" + q.getOrDefault("printer_ids", "") + ")")) {
			JsonObject rel = new JsonObject();
			rel.addProperty("print_id", printer);
			rel.addProperty("parent_id", 0);
			rel.addProperty("item_id", id);
			rel.addProperty("relationt_type", 0);
			rel.addProperty("selected", 1);
			list("printer_relationt_map").add(rel);
		}
		return d.deepCopy();
	}

	// ------------------------------------------------------------------ queue

	private JsonElement takeNumber(Map<String, String> q, JsonObject in) {
		JsonObject type = find("dining_table_type", "id", l(in, "table_type"));
		if (type == null) throw new Fault("没有该类型的桌台");
		if (l(in, "dish_people") <= 0) throw new Fault("就餐人数不能为空");
		int n = queueCounters.merge(l(type, "id"), 1, Integer::sum);
		JsonObject e = new JsonObject();
		e.addProperty("queue_id", nextQueueId++);
		e.addProperty("begin_time", now("yyyy-MM-dd HH:mm"));
		e.addProperty("phone_number", s(in, "phone_number"));
		e.addProperty("status", 0);
		e.addProperty("sort_no", queue.size() + 1);
		e.addProperty("table_type", l(type, "id"));
		e.addProperty("type_name", s(type, "type_name"));
		e.addProperty("table_sort", n);
		e.addProperty("queue_number", ++queueNumber);
		e.addProperty("seats", l(type, "seat_to"));
		e.addProperty("dish_people", l(in, "dish_people"));
		e.addProperty("store_id", l(storeInfo, "store_id"));
		queue.add(e);
		JsonArray a = new JsonArray();
		a.add(e.deepCopy());
		return a;
	}

	private JsonElement queueList() {
		List<JsonObject> list = copies(queue);
		for (JsonObject e : list) {
			if (l(e, "status") == 0) e.addProperty("queue_time", waited(e));
		}
		list.sort((a, b) -> Long.compare(l(a, "sort_no"), l(b, "sort_no")));
		return arr(list);
	}

	private JsonElement queueStatus(Map<String, String> q) {
		JsonObject e = find(queue, "queue_id", num(q.get("queue_id")));
		if (e == null || l(e, "status") == 2) throw new Fault("请先选中一条排队信息");
		if (l(e, "status") == 0) e.addProperty("queue_time", waited(e)); // the wait ends when the number is called or closed
		e.addProperty("status", num(q.get("status")));
		if (l(e, "status") != 1) e.addProperty("end_time", now("yyyy-MM-dd HH:mm"));
		return e.deepCopy();
	}

	/** Minutes since the number was taken: the queue list's 等待 column. */
	private static String waited(JsonObject e) {
		try {
			return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(e, "begin_time")).getTime()) / 60000 + "分钟";
		} catch (ParseException x) {
			throw new IllegalStateException(x);
		}
	}

	private JsonElement tableTypes() {
		JsonArray out = new JsonArray();
		for (JsonObject t : list("dining_table_type")) {
			JsonObject v = t.deepCopy();
			long id = l(t, "id"), waiting = 0, min = 0, called = 0;
			for (JsonObject e : queue) {
				if (l(e, "table_type") != id) continue;
				if (l(e, "status") == 0 || l(e, "status") == 1) {
					waiting++;
					if (min == 0 || l(e, "table_sort") < min) min = l(e, "table_sort");
				}
				if (l(e, "status") == 1) called = Math.max(called, l(e, "table_sort"));
			}
			v.addProperty("count", waiting);
			v.addProperty("min_id", min);
			v.addProperty("iding", called);
			v.addProperty("max_id", queueCounters.getOrDefault(id, 0));
			out.add(v);
		}
		return out;
	}

	private JsonElement requeue(Map<String, String> q, JsonObject in) {
		JsonObject e = find(queue, "queue_id", l(in, "queue_id"));
		if (e == null || l(e, "status") != 2) throw new Fault("该号码不能重新排队");
		int jump = (int) Math.max(0, num(q.get("jumpNumber")));
		List<JsonObject> waiting = filter(queue, x -> l(x, "table_type") == l(e, "table_type") && l(x, "status") <= 1);
		waiting.sort((a, b) -> Long.compare(l(a, "sort_no"), l(b, "sort_no")));
		waiting.add(Math.min(jump, waiting.size()), e);
		e.addProperty("status", 0);
		long sort = 1;
		for (JsonObject x : waiting) x.addProperty("sort_no", sort++);
		for (JsonObject x : queue) {
			if (!waiting.contains(x)) x.addProperty("sort_no", sort++);
		}
		return e.deepCopy();
	}

	private JsonElement resetQueue() {
		int n = queue.size();
		queue.clear();
		queueCounters.clear();
		queueNumber = 0;
		return new JsonPrimitive("已重置" + n + "条排队信息");
	}

	// ------------------------------------------------------------------ printers

	private JsonElement savePrinter(JsonObject in) {
		if (s(in, "printname").trim().isEmpty()) throw new Fault("打印机地址不能为空");
		JsonObject p = in.deepCopy();
		if (l(in, "id") == 0) {
			p.addProperty("id", maxOf("printer_info", "id") + 1);
		} else {
			JsonObject old = find("printer_info", "id", l(in, "id"));
			if (old == null) throw new Fault("打印机不存在");
			list("printer_info").remove(old);
		}
		list("printer_info").add(p);
		return p.deepCopy();
	}

	private JsonElement deletePrinters(JsonArray in) {
		List<JsonObject> gone = new ArrayList<>();
		for (JsonElement e : in) {
			JsonObject p = find("printer_info", "id", l(e.getAsJsonObject(), "id"));
			if (p != null) gone.add(p);
		}
		if (gone.isEmpty()) throw new Fault("请选择要删除的打印机");
		for (JsonObject p : gone) {
			list("printer_info").remove(p);
			list("printer_relationt_map").removeIf(r -> l(r, "print_id") == l(p, "id"));
		}
		return arr(gone);
	}

	private JsonElement saveRelations(JsonArray in) {
		if (in.size() == 0) return new JsonArray();
		long printer = l(in.get(0).getAsJsonObject(), "print_id");
		if (find("printer_info", "id", printer) == null) throw new Fault("打印机不存在");
		list("printer_relationt_map").removeIf(r -> l(r, "print_id") == printer);
		for (JsonElement e : in) list("printer_relationt_map").add(e.getAsJsonObject().deepCopy());
		return in.deepCopy();
	}

	// ------------------------------------------------------------------ QR code (HTTP)

	/** Text encoded in the table's QR code, or "" when the table has no such open order. */
	public synchronized String qrCode(String storeId, String tableId, String orderId, String newFlg) {
		long tid = num(tableId), oid = num(orderId);
		if (!s(storeInfo, "store_id").equals(storeId) || oid == 0 || !Long.valueOf(oid).equals(tableOrder.get(tid))) return "";
		String key = tid + "-" + oid;
		if ("1".equals(newFlg) || !qrCodes.containsKey(key)) {
			qrCodes.put(key, Long.toHexString((key + ":" + qrCodes.size() + ":" + s(storeInfo, "code")).hashCode() & 0xffffffffL));
		}
		return "http://127.0.0.1:" + httpPort + "/TZ_Service/wx/order?store=" + s(storeInfo, "code") + "&table=" + tid
				+ "&order=" + oid + "&token=" + qrCodes.get(key);
	}

	// ------------------------------------------------------------------ lookups and JSON helpers

	List<JsonObject> list(String name) {
		return lists.computeIfAbsent(name, k -> new ArrayList<>());
	}

	JsonObject table(long id) {
		return find("dining_table_info", "id", id);
	}

	JsonObject row(long oid, long tid) {
		for (JsonObject r : rows) {
			if (l(r, "orderid") == oid && l(r, "tableid") == tid && l(r, "del") == 0) return r;
		}
		return null;
	}

	List<JsonObject> rowsOf(long oid) {
		return filter(rows, r -> l(r, "orderid") == oid && l(r, "del") == 0);
	}

	List<JsonObject> dishesOf(long oid, long tid) {
		return filter(dishes.values(), d -> l(d, "orderid") == oid && l(d, "tableid") == tid);
	}

	private JsonObject find(String name, String key, long value) {
		return find(list(name), key, value);
	}

	private static JsonObject find(List<JsonObject> list, String key, long value) {
		for (JsonObject o : list) {
			if (l(o, key) == value) return o;
		}
		return null;
	}

	private long maxOf(String name, String key) {
		long max = 0;
		for (JsonObject o : list(name)) max = Math.max(max, l(o, key));
		return max;
	}

	static List<JsonObject> filter(Iterable<JsonObject> src, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : src) {
			if (p.test(o)) out.add(o);
		}
		return out;
	}

	static List<JsonObject> copies(List<JsonObject> src) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : src) out.add(o.deepCopy());
		return out;
	}

	static JsonArray arr(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list) a.add(o.deepCopy());
		return a;
	}

	/** Dish rows without their taste lists (tastes travel as Dish_Taste_Map rows). */
	private static JsonArray plain(List<JsonObject> ds) {
		JsonArray a = new JsonArray();
		for (JsonObject d : ds) {
			JsonObject c = d.deepCopy();
			c.remove("childrenList");
			a.add(c);
		}
		return a;
	}

	private static JsonArray tastes(List<JsonObject> ds) {
		JsonArray a = new JsonArray();
		for (JsonObject d : ds) {
			if (!d.has("dishMapList") || !d.get("dishMapList").isJsonArray()) continue;
			for (JsonElement t : d.getAsJsonArray("dishMapList")) {
				JsonObject m = t.getAsJsonObject().deepCopy();
				m.addProperty("dish_id", l(d, "id"));
				a.add(m);
			}
		}
		return a;
	}

	private static void copyIfPresent(JsonObject from, JsonObject to, String... keys) {
		for (String k : keys) {
			if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
		}
	}

	private static JsonArray jsonArray(JsonObject o, String key) {
		JsonElement e = parse(o.get(key));
		return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static JsonArray list(JsonElement data) {
		if (data.isJsonArray()) return data.getAsJsonArray();
		JsonArray a = new JsonArray();
		if (data.isJsonObject()) a.add(data);
		return a;
	}

	/** datas_json as the pad sends it: a JSON string holding JSON is taken as that JSON. */
	static JsonElement parse(JsonElement e) {
		if (e == null || e.isJsonNull()) return new JsonObject();
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String t = e.getAsString().trim();
			if (t.startsWith("{") || t.startsWith("[")) return JsonParser.parseString(t);
		}
		return e;
	}

	static long l(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
		try {
			return e.getAsLong();
		} catch (RuntimeException x) {
			return num(e.getAsString());
		}
	}

	static double d(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
		try {
			return e.getAsDouble();
		} catch (RuntimeException x) {
			return 0;
		}
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long num(String v) {
		try {
			return v == null || v.trim().isEmpty() ? 0 : (long) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "(1,2,6)" or "12," to a set of numbers. */
	static Set<Long> set(String list) {
		Set<Long> out = new HashSet<>();
		for (String p : (list == null ? "" : list).replace("(", "").replace(")", "").split(",")) {
			if (!p.trim().isEmpty()) out.add(num(p));
		}
		return out;
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
