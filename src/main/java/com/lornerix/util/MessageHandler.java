/*
 * Decodes server messages, applies them to the local store through CookBookService and passes the
 * results to a MessageListener. The singleton maps type codes to private requestHandlerN methods
 * by reflection. messageHandler gives each handler the payload as a JSON string, and the handler
 * replaces the bean's data with parsed objects. synSystemDatas sends each SYN_ARRAY type in turn
 * from a background thread and waits for syn_flag to clear after each reply. synCallback then
 * starts PhotoHandler threads for the photo paths that fillPhotoMap collected. Handlers read and
 * write shared SystemParam state such as the current table, order, pad id and offline flag.
 */
package com.lornerix.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.lornerix.interfaces.CookBookDetailInterface;
import com.lornerix.interfaces.CustomServiceInterface;
import com.lornerix.interfaces.MessageListener;
import com.lornerix.interfaces.OrderInterface;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gartezo.tz.manage.domain.Account_Table_Map;
import com.gartezo.tz.manage.domain.Consmption_Rule;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Dining_Table_Type;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Category;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Dish_Detail_Info;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.domain.Employee_Info;
import com.gartezo.tz.manage.domain.Employee_User_Map;
import com.gartezo.tz.manage.domain.Hotel_Area;
import com.gartezo.tz.manage.domain.Installtion_Info;
import com.gartezo.tz.manage.domain.Member_Basic_Info;
import com.gartezo.tz.manage.domain.Membership_Card;
import com.gartezo.tz.manage.domain.Order_Customer_Evaluation;
import com.gartezo.tz.manage.domain.Order_Group_Purchase;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Printer_Relationt_Map;
import com.gartezo.tz.manage.domain.Promote_People_Info;
import com.gartezo.tz.manage.domain.Promotions;
import com.gartezo.tz.manage.domain.Promotions_Dish_map;
import com.gartezo.tz.manage.domain.Queue_Info;
import com.gartezo.tz.manage.domain.Reservation_Info;
import com.gartezo.tz.manage.domain.Router_Info;
import com.gartezo.tz.manage.domain.Store_Info;
import com.gartezo.tz.manage.domain.Store_Sys_Data;
import com.gartezo.tz.manage.domain.Supplementary_Member;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds both the per-type dispatch table and the mutable sync and photo-download
 * state, so every caller must go through getInstance to see the same counters and flags.
 */
public class MessageHandler {
	//--同步标志 对应具体请求表--//
	public final static int[] SYN_ARRAY = {101,102,103,104,111,113,114,110,127,128,129,105,140,149,154,155,161,163,164,169,187};
	private CustomServiceInterface customServiceInterface;
	private CookBookDetailInterface cookBookDetailInterface;
	private OrderInterface orderInterface;
	/**
	 * Handshake with the sync thread. That thread sets it before sending a request and spins until
	 * messageHandler clears it after the next handled message, whether the handler succeeded or
	 * threw. volatile makes the write visible across the two threads.
	 */
	public volatile boolean syn_flag = false;
	/**
	 * Built lazily on the first messageHandler call, with each SYN_ARRAY code as key and its array
	 * index as value. Only the keys are consulted, to filter incoming messages during a sync.
	 */
	private Map<Integer,Integer> synchronizedMap;
	/**
	 * Remaining sync requests. The sync thread counts it down from SYN_ARRAY.length to 0.
	 * synCallback sets it to -1 to mark that the table phase is finished and photos are being
	 * fetched. cancelListener resets it to 0.
	 */
	public int synchronizedCount;
	/**
	 * Listener from the latest two-argument messageHandler call. Handlers call exit on it, and
	 * synCallback and PhotoHandler cast it to Activity to reach the UI thread, so it must be set
	 * before those paths run.
	 */
	private  MessageListener receiver;
	/**
	 * 询问更新的信息数组
	 * code,versionName,updateModel,url
	 */
	private List<Map<String,Object>> updateValueList = new ArrayList<Map<String,Object>>();

	/**
	 * Returns the single instance, created when MessageHandlerHolder is first initialized. JVM
	 * class initialization runs the constructor exactly once, even if several threads call this at
	 * the same time.
	 */
	public static final MessageHandler getInstance() {
		return MessageHandlerHolder.INSTANCE;
	}

	/**
	 * Holder class, so the instance and its reflective method table are built only when
	 * getInstance is first called.
	 */
	public static final class MessageHandlerHolder {
		private static final MessageHandler INSTANCE = new MessageHandler();
	}

	/**
	 * 将消息头分离出来，处理具体的消息体
	 * @param messageBean
	 * @param receiver
	 * @param methodType
	 * @param callbackType
	 */
	public void  messageHandler(MessageBean messageBean,MessageListener receiver,int methodType, int callbackType){
		// The one-argument overload returns null only for a non-sync type arriving while
		// IS_SYN_DATAS is true. The next condition reads that flag before messageBean is used.
		messageBean = messageHandler(messageBean);
		// Listeners are not notified while a full sync runs; progress is reported through
		// synCallback inside the one-argument overload instead.
		if( !SystemParam.IS_SYN_DATAS && null != receiver){
			// methodType 0 delivers only the parsed data, tagged with the caller's callbackType.
			// Any other value passes the whole bean to refresh.
			if(methodType==0){
				receiver.successCallback(messageBean.getDatas_json(), callbackType);
			}else{
				receiver.refresh(messageBean);
			}
		}

	}
	/**
	 * 将消息头分离出来，处理具体的消息体
	 * receiver给消息拦截器感知的机会
	 * @param messageBean
	 * @param receiver
	 */
	public void  messageHandler(MessageBean messageBean,MessageListener receiver){
		// Saved before dispatch because requestHandler7, 9, 24 and 44 call receiver.exit while the
		// handler runs, and the sync and photo code later post to its UI thread.
		this.receiver = receiver;
		messageBean = messageHandler(messageBean);
		// Type 141 is never forwarded to the listener, because its handler only resets the socket
		// send counter.
		if( !SystemParam.IS_SYN_DATAS && null != receiver && 141 != messageBean.getType()){
			receiver.refresh(messageBean);
		}

	}
	/**
	 * 处理消息体并封装到MessageBean中
	 * @param messageBean
	 * @return messageBean
	 */
	@SuppressLint("UseSparseArrays")
	public MessageBean messageHandler(MessageBean messageBean) {

		// Declared outside the try so the catch block can log which handler failed.
		Method m =  null;
		try {
			 //--消息分流-START--//
			 Gson gson = new Gson();
			 // result is the payload as text. A String payload is used as is; anything else is
			 // serialized back to JSON with Gson. Every handler can then parse result with
			 // JSONArray, JSONObject or Gson.
			 String result;
			 if(messageBean.getDatas_json() instanceof String)
				 result = messageBean.getDatas_json().toString();
			 else
				 result = gson.toJson(messageBean.getDatas_json());

			 // On the very first call the map is only built, so the sync filter is skipped for
			 // that single message. From the second call on, non-sync types return null while
			 // SystemParam.IS_SYN_DATAS is true.
			 int messageResquest = messageBean.getType();

			 //加载同步的请求编号
			 if(synchronizedMap==null){
				 synchronizedMap =  new HashMap<Integer, Integer>();
				 for(int i=0;i<SYN_ARRAY.length;i++){
					 int resquest = SYN_ARRAY[i];
					 synchronizedMap.put(resquest, i);
				 }
			 }else if(SystemParam.IS_SYN_DATAS){//暂时不处理同步过程中的请求
				 if(!synchronizedMap.containsKey(messageResquest))
					 return null;
			 }

			 // A type with no entry gives m null; the NullPointerException is caught below and the
			 // bean comes back unchanged. The handlers are private, so setAccessible lets invoke
			 // reach them. A fresh Gson is passed as each handler's third argument.
			 m = method_map.get(messageResquest);
			 m.setAccessible(true);
			 m.invoke(this, messageBean, result,new Gson());
			 // Reached only when the handler returned normally. The catch block repeats these two
			 // assignments, so a failed handler still re-enables buttons and releases the sync
			 // thread waiting on syn_flag.
			 SystemParam.btnEnabled=true;
			 // Once syn_flag is false the waiting sync thread may send its next SYN_ARRAY request.
			 // The synCallback call that follows then updates the progress dialog for the reply
			 // just handled.
			 syn_flag = false;
			 //回调同步callback方法
			 if(SystemParam.IS_SYN_DATAS)synCallback(messageBean);
			 //--消息分流-END--//
					} catch (Exception e) {


						// Exceptions thrown inside a handler arrive here wrapped by Method.invoke.
						// e.getMessage() is therefore the wrapper's message, and the handler's own
						// exception is available as its cause.
						syn_flag = false;
						SystemParam.btnEnabled=true;
						Log.e("MessageHandler出错信息",e.getMessage()+"");
						Log.e("MessageHandler出错方法",m == null ? "":m.getName());
					}

		// Normally returns the same bean with datas_json replaced by the handler's parsed objects.
		// If the handler threw or returned early, datas_json may still hold the raw payload.
		return messageBean;
	}

	/**
	 * 异常处理统一处理
	 * @param msg
	 * @param receiver
	 */
	public void exceptionHandler(MessageBean msg, MessageListener receiver){
		// Does nothing without a listener. Otherwise it releases syn_flag so a running sync can
		// continue, builds a message from the type code, and calls exceptionCallback before
		// exceptionCaught. That order lets listeners run type-specific handling before the generic
		// prompt.
		if( null != receiver){
			String str = "";
			//--释放同步--//
			getInstance().syn_flag=false;
			// Known sync and order codes map to a fixed description. Any other type falls to the
			// default branch, so an error reply's own payload text reaches the user.
			switch(msg.getType()){
			case 101:str = "同步菜品分类失败";break;//同步菜品分类
			case 102:str = "同步菜品失败";break;//同步菜品
			case 103:str = "同步菜品信息失败";break;
			case 104:str = "同步区域信息失败";break;//同步区域（大区域小区域）
			case 105:str = "同步桌台失败";break;//同步区域桌台
			// For an order failure whose server text contains the stock-shortage phrase, that text
			// is shown as is. Any other order failure gets the generic order-failure message.
			case 106:if(String.valueOf(msg.getDatas_json()).contains("库存不足")){//检验库存不足
				str = String.valueOf(msg.getDatas_json());
			}
			else{
				str = "下单失败";
			}break;
			case 107:str = "结算失败";break;
			case 108:str = "桌台冲突";break;
			case 109:str = "桌台冲突";break;
			case 110:str = "服务员信息查询失败";break;
			case 111:str = "同步sys_data表失败";break;
			case 112:str = "查询优惠活动失败";break;
			case 113:str = "同步口味表失败";break;
			case 114:str = "同步酒店信息失败";break;
			case 116:str = "点菜失败";break;
			case 117:str = "桌台冲突";break;
			case 118:str = "同步打折优惠映射关系失败";break;
			case 119:str = "清空购物车失败";break;
			case 120:str = "退菜失败";break;
			case 121:str = "送菜失败";break;
			case 122:str = "呼叫服务员失败";break;
			case 123:str = "延迟/及时上菜失败";break;
			case 124:str = "结单失败";break;
			case 125:str = "离线数据处理失败";break;
			case 126:str = "清空购物车页面数据失败";break;
			case 127:str = "查询套菜信息失败";break;
			case 128:str = "查询员工信息失败";break;
			case 129:str = "同步员工用户映射关系信息失败";break;
			case 130:str = "点菜删除进购物车失败";break;
			case 131:str = "复制桌台失败";break;
			case 132:str = "操作整单备注失败";break;
			case 134:str = "催菜失败";break;
			case 135:str = "修改口味、备注、数量失败";break;
			// msg is already declared as MessageBean and was dereferenced by getType, so this
			// branch yields String.valueOf of the payload. That is the text "null" when the
			// payload is null.
			default:str = msg instanceof MessageBean ? String.valueOf(msg.getDatas_json()):"";break;
			}
			// A non-empty text gets the contact-staff suffix. The one exception is the
			// unauthorized-device reply to types 145, 141 or 171, which returns silently without
			// calling the listener.
			if(!str.equals("")){
				//--只有关PAD时不用提示--//
				if(str.equals("没有被授权的终端设备") && (msg.getType() == 145 || msg.getType() == 141 || msg.getType() == 171)){//心跳监测,查询餐厅
					return;
				}else{ //--统一提示联系服务员--//
					str += ",请联系服务员!";
				}
			}else{
				try{
					// With an empty text the payload's own toString is tried. A null payload
					// throws here, and the exception is swallowed, so the text stays empty.
					str =msg.getDatas_json().toString();
				} catch(Exception e){

				}
			}
			// The Throwable only carries the text to exceptionCaught; it is never thrown.
			Throwable exception = new Throwable(str);
			receiver.exceptionCallback(msg);// 异常时处理特殊的业务
			receiver.exceptionCaught(exception);// 异常通用提示
		}
	}

	//--同步菜品分类--//
	@SuppressWarnings("unchecked")
	private void requestHandler1(MessageBean messageBean,String result, Gson gson)throws Exception{
		// Parses datas_json.toString() rather than result; for a String payload both are the same
		// text. Local categories are deleted before parsing, so the table is replaced by the
		// server list on every call, not only during a sync.
		JSONArray jsonArray = new JSONArray(messageBean.getDatas_json().toString());
		List<Dish_Category> dishCategorylist = new ArrayList<Dish_Category>();
		CookBookService.getInstance().deleteAllDishCategoryBean();
		for(int i=0;i<jsonArray.length();i++){
			JSONObject objectItem = jsonArray.getJSONObject(i);
				Dish_Category dishCategoryBean = gson.fromJson(objectItem.toString(), Dish_Category.class);
			dishCategorylist.add(dishCategoryBean);
		}
		messageBean.setDatas_json(dishCategorylist);
		CookBookService.getInstance().saveDishCategorys(dishCategorylist);

		// Every category photo path is queued in photoMap for the photo phase of a sync.
		for(Dish_Category dishCategory : dishCategorylist){
			fillPhotoMap(dishCategory.getPhotourl());
		}
	}

	//--同步菜品信息--//
	private void requestHandler2 (MessageBean messageBean,String result, Gson gson)throws Exception{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Dish_Detail> dishDetaillist = new ArrayList<Dish_Detail>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Dish_Detail dish_DetailBean = gson.fromJson(objectItem.toString(), Dish_Detail.class);
			 // sortno records the position in the server array, so later reads can keep the
			 // server's ordering, e.g. the third element gets sortno 2.
			 dish_DetailBean.setSortno(i);
			 dishDetaillist.add(dish_DetailBean);
		 }
		 messageBean.setDatas_json(dishDetaillist);
		 // The list is saved, and its photo paths queued, only during a full sync. Outside a sync
		 // the parsed list just goes to the listener.
		 if(SystemParam.IS_SYN_DATAS){
			 CookBookService.getInstance().saveDishDetail(dishDetaillist);
			 for(Dish_Detail dish_detail : dishDetaillist){
					fillPhotoMap(dish_detail.getPhotourl());
				}
		 }

	}

	//--同步打印机--//
	private void requestHandler3(MessageBean messageBean,String result, Gson gson) throws Exception{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Printer_Info> printer_Infos = new ArrayList<Printer_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Printer_Info printer_Info = gson.fromJson(objectItem.toString(), Printer_Info.class);
			 printer_Infos.add(printer_Info);

		 }
		 messageBean.setDatas_json(printer_Infos);
			 // Printers are saved on every call, not only during a sync.
			 CookBookService.getInstance().savePrinters(printer_Infos);
	}

	//--同步区域--//
	private void requestHandler4(MessageBean messageBean,String result, Gson gson) throws Exception{
		 List<Hotel_Area> hotelAreas = new ArrayList<Hotel_Area>();
		 JSONArray jsonArray = new JSONArray(result);
		 // The local area table is cleared on every call, while the parsed areas are saved only
		 // during a sync.
		 CookBookService.getInstance().deleteAllHotelAreaBean();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
				 Hotel_Area hotelArea = gson.fromJson(objectItem.toString(), Hotel_Area.class);
			 hotelAreas.add(hotelArea);
		 }
		 messageBean.setDatas_json(hotelAreas);
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().saveHotelAreas(hotelAreas);
	}

	//--同步桌台--//
	private void requestHandler5(MessageBean messageBean,String result, Gson gson) throws Exception{

		List<Dining_Table_Info>  tableList ;
		// Online, the payload is parsed and, during a sync, written to the local table store.
		// Offline, no server data is used: tables are read locally, with the request's query_map
		// as the filter.
		if(!SystemParam.offlineflag){
			 JSONArray jsonArray = new JSONArray(result);
			  tableList = new ArrayList<Dining_Table_Info>();
			 for(int i=0;i<jsonArray.length();i++){
				 JSONObject objectItem = jsonArray.getJSONObject(i);
				 GsonBuilder builder = new GsonBuilder();
		         Gson gson_tem = builder.create();
				 Dining_Table_Info diningTableInfo = gson_tem.fromJson(objectItem.toString(), Dining_Table_Info.class);
				 tableList.add(diningTableInfo);
			 }
			   if (SystemParam.IS_SYN_DATAS)
					   CookBookService.getInstance().synchronizedDiningTable(tableList);
		}
		else{			 //从数据库中取出桌台信息
			tableList = CookBookService.getInstance().getDiningTableBeansBykeywords(messageBean.getQuery_map());
		}
		messageBean.setDatas_json(tableList);
	}

	//--点菜--//
	private void requestHandler6(MessageBean messageBean,String result, Gson gson)throws Exception {

		// Closes any progress dialog before the new order items are applied.
		CommonHelper.closeProgress();
		List<Dish> dishList = new ArrayList<Dish>();
		 JSONArray jsonArray = new JSONArray(result);
		 // ids collects each dish id followed by a comma, so ids 3 and 7 give "3,7,". The print
		 // step trims the last comma and wraps the rest as "(3,7)" for getDishBeansByPrinter.
		 String ids = "";
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Dish dishBean = gson.fromJson(objectItem.toString(), Dish.class);
			 dishList.add(dishBean);
			 ids+="" +dishBean.getId()+",";
		 }
		 // orderHandler receives the request's query_map together with the parsed dishes to apply
		 // the order locally.
		 CookBookService.getInstance().orderHandler(messageBean.getQuery_map(), dishList);
		 messageBean.setDatas_json(dishList);

		 // padid and tableid come from the original request. Integer.valueOf throws if either key
		 // is missing, and messageHandler's catch then ends the handler.
		 long padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		 long tableId = Integer.valueOf(messageBean.getQuery_map().get("tableid"));

		 //开启打印
		 Map<String, String> map_tem = new HashMap<String, String>();
		 map_tem.put("tableid", tableId+"");
		 map_tem.put("store_id", SystemParam.StoreId);
		 // Non-empty only when the table is linked to a printer in this store; this is one of the
		 // three conditions for printing here.
		 List<Dining_Table_Info> dining_Table_Infos= CookBookService.getInstance().getDiningTableListByPrinter(map_tem);

		// Prints only when front-desk printing is on, this device sent the request (padid equals
		// SystemParam.padid), and the table has a printer. A pad that did not place the order does
		// not print it.
		if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId&&dining_Table_Infos.size()>0){
			//开启前台打印
			int[] printTypes = {0, 2};

			Map<String, String> map = new HashMap<String, String>();
			map.clear();
			map.put("orderid", SystemParam.currentOrderId+"");
			map.put("tableid", SystemParam.currentTableId+"");
			// The order-table row is looked up by the current order and table ids in SystemParam,
			// not by the ids in the request.
			Order_Table_Map orderTableMap  =  CookBookService.getInstance().getOrderTableMapByMap(map);


			// Needs at least one parsed dish. With an empty array ids is "", and substring(0, -1)
			// throws.
			ids = "("+ids.substring(0, ids.length()-1)+")";
			map.clear();
			map.put("ids", ids);
			List<Dish> dishListFilter = CookBookService.getInstance().getDishBeansByPrinter(map);

			PrintHandlerUtil.printHandler(orderTableMap, dishListFilter, printTypes,null);

		}
	}

	//--结算--//
	private void requestHandler7(MessageBean messageBean,String result, Gson gson)throws JSONException{
		// Settles locally and leaves the table screen only when the reply concerns the table shown
		// on this device; otherwise nothing happens.
		if (Integer.parseInt(messageBean.getQuery_map().get("tableid")) == SystemParam.currentTableId) {
			CookBookService.getInstance().settle(messageBean.getQuery_map());
			receiver.exit(messageBean.getType());
		}
	}

	//--并台--//
	private void requestHandler8(MessageBean messageBean,String result, Gson gson)throws Exception{
		Map<String,String> tmpMap;
		// An offline merge works only from the request map. Online, the server's reply map is
		// merged as well, and a pad still showing the old table is warned.
		if (SystemParam.offlineflag) {
			CookBookService.getInstance().OfflineMergeTable(messageBean.getQuery_map());
		}else{
			tmpMap = gson.fromJson(result, HashMap.class);
			CookBookService.getInstance().mergeTable(messageBean.getQuery_map(),tmpMap);
		int padId = 0;
		// padid is optional here and defaults to 0 when absent, so the warning below then shows on
		// any pad still on the old table.
		if(messageBean.getQuery_map().containsKey("padid")){
			 padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		}
		// merger_table is the table merged away and new_table is its target. Both names are looked
		// up locally for the dialog text.
		int oldTableId = Integer.valueOf(messageBean.getQuery_map().get("merger_table"));
		int newTableId = Integer.valueOf(messageBean.getQuery_map().get("new_table"));
		String oldTableName = CookBookService.getInstance().getTableName(oldTableId);
		String newTableName = CookBookService.getInstance().getTableName(newTableId);

		//判断如果还在本桌的，提示被并台到其他桌了
		if(SystemParam.currentTableId==oldTableId&&SystemParam.padid!=padId){
			final String toastStr = "桌台："+oldTableName+"  已并换到  桌台："+newTableName;
						// The current socket listener is expected to be an Activity, because it is
						// cast to run the dialog on the UI thread and to start the next screen.
						final MessageListener msgListener = SocketUtil.getInstance().getMessageListener();
						((Activity)msgListener).runOnUiThread(new Runnable() { public void run() {
							new AlertDialog.Builder((Activity)msgListener).setTitle("提示").setMessage(toastStr).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming opens the district screen of the pad or phone
										// package, chosen by SystemParam.sys_type.
										Intent intent = new Intent();
										if( SystemParam.sys_type == "0" )
											intent.setClassName("com.lornerix.padehd", "com.lornerix.padehd.activity.DistrictActivity");
										else{
											intent.setClassName("com.lornerix.phoneehd", "com.lornerix.phoneehd.activity.DistrictActivity");
										}
										((Activity)msgListener).startActivity(intent);
									}
								}).show();
						}});
		}
		}
	}

	//--开台--//
	private void requestHandler9(MessageBean messageBean,String result, Gson gson)throws Exception{
		Order_Table_Map orderTableMap = null;
		// Offline, the table is opened in the local store, and the result becomes this device's
		// current order, table and table name.
		if (SystemParam.offlineflag) {
			orderTableMap = CookBookService.getInstance().offline_operateTable(messageBean.getQuery_map());
			SystemParam.currentOrderId = orderTableMap.getOrderid();
			SystemParam.currentTableId =  (int) orderTableMap.getTableid();
			SystemParam.currentTableName = orderTableMap.getTablename();
		}else{
			// A reply about another table is only passed on to listeners, without changing this
			// device's state.
			if(result != null){
				 orderTableMap = gson.fromJson(result, Order_Table_Map.class);
				if( orderTableMap.getTableid() != SystemParam.currentTableId){
					messageBean.setDatas_json(orderTableMap);
				 }else{
					 // Status 0 means the table was closed. The local order is closed, the
					 // listener leaves the table and the current ids are reset to 0. The early
					 // return keeps the datas_json just set.
					 if( orderTableMap.getStatus() == 0){// 关台时执行关台操作并退出本桌
						 messageBean.setDatas_json(orderTableMap);
						 CookBookService.getInstance().closeTable(messageBean.getQuery_map());
						 receiver.exit(messageBean.getType());
						 SystemParam.currentTableId = 0;
						 SystemParam.currentOrderId =0;
						 return;
					 }
					 CookBookService.getInstance().openTableNative(messageBean.getQuery_map(), orderTableMap);

					// Only the pad whose padid matches the request adopts the opened table as
					// current and reports it through HttpUtil.requestHttpPost with the store,
					// table and order ids.
					if(messageBean.getQuery_map().containsKey("padid")&&SystemParam.padid==Integer.parseInt(messageBean.getQuery_map().get("padid"))){

						 SystemParam.currentTableId = (int)orderTableMap.getTableid();
						 SystemParam.currentOrderId = orderTableMap.getOrderid();

						 HttpUtil.requestHttpPost(SystemParam.StoreId, String.valueOf(SystemParam.currentTableId), String.valueOf(SystemParam.currentOrderId),"1");

					 }
				 }
			}
		}

		 // orderTableMap is null when an online reply has no payload, so listeners can receive a
		 // null result here.
		 messageBean.setDatas_json(orderTableMap);
	}

	//--获取服务员--//
	private void requestHandler10(MessageBean messageBean,String result, Gson gson)throws JSONException{
		// Offline, the bean keeps its original payload. Online, the literal replies success and
		// error pass through as strings. Anything else must be a JSON array of users, which is
		// saved locally only during a sync.
		if(!SystemParam.offlineflag){
				 if( "success".equals(result) || "error".equals(result)){
						 messageBean.setDatas_json(result);
				 }else{
					 JSONArray jsonArray = new JSONArray(result);
					 List<User_Info> userlist = new ArrayList<User_Info>();
					 for(int i=0;i<jsonArray.length();i++){
						 JSONObject objectItem = jsonArray.getJSONObject(i);
						 User_Info userInfo = gson.fromJson(objectItem.toString(), User_Info.class);
						 userlist.add(userInfo);
					 }
					 messageBean.setDatas_json(userlist);
					 if(SystemParam.IS_SYN_DATAS)
						 CookBookService.getInstance().saveUser_Infos(userlist);
				 }
		}
	}

	//--同步系统表--//
	private void requestHandler11(MessageBean messageBean,String result, Gson gson)throws JSONException{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Sys_Data> list = new ArrayList<Sys_Data>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Sys_Data sysData = gson.fromJson(objectItem.toString(), Sys_Data.class);
			 list.add(sysData);
		 }
		 messageBean.setDatas_json(list);
		 // Same pattern as the other sync tables: the list is always parsed for the listener but
		 // persisted only while IS_SYN_DATAS is set.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().synchronizedDatas(list);
	}

	//--优惠折扣--//
	private void requestHandler12(MessageBean messageBean,String result, Gson gson)throws Exception{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Promotions> promotionslist = new ArrayList<Promotions>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Promotions promotions = gson.fromJson(objectItem.toString(), Promotions.class);
			 promotionslist.add(promotions);
		 }
		 messageBean.setDatas_json(promotionslist);
		 // Promotions are saved only during a sync; a reply received at other times just refreshes
		 // the listener.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().savePromotionsDatas(promotionslist);
	}

	//--口味--//
	private void requestHandler13(MessageBean messageBean,String result, Gson gson)throws Exception{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Dish_Type_Taste> tastelist = new ArrayList<Dish_Type_Taste>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Dish_Type_Taste dish_Type_Taste = gson.fromJson(objectItem.toString(), Dish_Type_Taste.class);
			 tastelist.add(dish_Type_Taste);
		 }
		 messageBean.setDatas_json(tastelist);
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().saveDishTypeTaste(tastelist);
	}

	//--酒店信息--//
	private void requestHandler14(MessageBean messageBean,String result, Gson gson)throws Exception{
						// A null result leaves the bean untouched. During a sync the store record
						// is saved, and each of its three photo paths is queued for download.
						if(result != null){
							Store_Info store_Info = gson.fromJson(result, Store_Info.class);
				        	messageBean.setDatas_json(store_Info);
				        	if(SystemParam.IS_SYN_DATAS){
				        		CookBookService.getInstance().saveStoreInfo(store_Info);
				        		fillPhotoMap(store_Info.getPhoto1());
							    fillPhotoMap(store_Info.getPhoto2());
							    fillPhotoMap(store_Info.getPhoto3());
				        	}
						}
	}

	//--同步PAD信息--//
	private void requestHandler15(MessageBean messageBean,String result, Gson gson)throws Exception{
		// Parsed through JSONObject first, so a payload that is not a JSON object throws before
		// Gson is used.
		JSONObject jsonobj = new JSONObject(result);
		SystemParam.installtionInfo = gson.fromJson(jsonobj.toString(), Installtion_Info.class);
		if(SystemParam.installtionInfo!=null){
			//赋当前IP--//
			SystemParam.installtionInfo.setIp(SystemParam.Address);
			CookBookService.getInstance().saveInstalltionInfo(SystemParam.installtionInfo);
			SystemParam.padid = (int)SystemParam.installtionInfo.getPadid();
			// After a successful load, SystemParam.padid becomes the server-assigned id and
			// PublicKey is set to a fixed string.
			SystemParam.PublicKey = "02037f92b9ae";

		}
		SharedPreferences preferences;
		 // padid is persisted even when the reply held nothing; the current SystemParam.padid is
		 // then written. commit writes synchronously before the handler continues.
		 preferences = SystemParam.application.getSharedPreferences("Installtion_Info", Context.MODE_PRIVATE);
		//实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("padid", SystemParam.padid);
        //提交当前数据
        editor.commit();
		messageBean.setDatas_json(SystemParam.installtionInfo);
	}

	//--菜品上菜/撤菜/退菜/送菜/延迟上菜--//
	private void requestHandler16(MessageBean messageBean,String result, Gson gson)throws JSONException{

							 List<Dish> dishListTmp = new ArrayList<Dish>();
							 GsonBuilder builder = new GsonBuilder();
							 Gson gson_tem = builder.create();
							// 判断是单个对象还是数组
							 if(result.startsWith("[")){
								 List<Dish> dishList = new ArrayList<Dish>();
								 JSONArray jsonArray = new JSONArray(result);
								 for(int i=0;i<jsonArray.length();i++){
									 JSONObject objectItem = jsonArray.getJSONObject(i);
									 Dish dishBean = gson_tem.fromJson(objectItem.toString(), Dish.class);
									 dishList.add(dishBean);
								 }
								 if(dishList.size() == 0)return;
								 if(dishList.get(0).getTableid() != SystemParam.currentTableId)return;
								 dishListTmp.addAll(dishList);
								 CookBookService.getInstance().recoverOrder(dishList);
							 }else{
								 Dish dishBean = gson_tem.fromJson(result, Dish.class);
								 // myEquals compares decimal strings, e.g. order 42 against
								 // current order 42 compares "42" with "42".
								 if(!myEquals(String.valueOf(dishBean.getOrderid()),String.valueOf(SystemParam.currentOrderId)))return;
								 if(dishBean.getTableid() != SystemParam.currentTableId)return;
								 boolean sign = false;
								 // sign is true only when query_map has isneedrecover and it
								 // parses to 1. A non-numeric value throws NumberFormatException
								 // and ends the handler.
								 if(null!=messageBean.getQuery_map()){
									 if(null!=messageBean.getQuery_map().get("isneedrecover")&&messageBean.getQuery_map().get("isneedrecover").length()>0&&Integer.parseInt(messageBean.getQuery_map().get("isneedrecover")) == 1)
										 sign = true;
								 }

								 // Offline and online use different local update routines for the
								 // same dish.
								 if (SystemParam.offlineflag) {
									 CookBookService.getInstance().offLinedishHandler(dishBean, sign);
								 }else{
									 CookBookService.getInstance().dishHandler(dishBean, sign);
								 }
								 dishListTmp .add(dishBean);
							 }
							 // After an early return, datas_json keeps the raw payload; otherwise
							 // listeners get a list of the dishes that were applied.
							 messageBean.setDatas_json(dishListTmp);
	}

	//酒店整单撤菜/新增/退菜/送菜/上菜//
	private void requestHandler17(MessageBean messageBean,String result, Gson gson)throws JSONException{
		// Parsing into a raw HashMap makes Gson store JSON numbers as Double and objects as nested
		// maps, whatever the declared Map<String,String> type says.
		Map<String,String> tmpMap = gson.fromJson(result, HashMap.class);
		CookBookService.getInstance().intoDish(tmpMap);
	}

	//--促销打折更改数据--//
	private void requestHandler18(MessageBean messageBean,String result, Gson gson)throws Exception{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Promotions_Dish_map> promotionsDishlist = new ArrayList<Promotions_Dish_map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Promotions_Dish_map promotions_Dish_map = gson.fromJson(objectItem.toString(), Promotions_Dish_map.class);
			 promotionsDishlist.add(promotions_Dish_map);
		 }
		 messageBean.setDatas_json(promotionsDishlist);
		 // The promotion-to-dish links are saved only during a sync, like the promotions in
		 // requestHandler12.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().savePromotionDishMapDatas(promotionsDishlist);
	}

	//--清空购物车//
	private void requestHandler19(MessageBean messageBean,String result, Gson gson)throws Exception{
			// Offline, the cart is cleared without server confirmation. Online, it is cleared only
			// when the reply text equals the current order id, e.g. reply "42" while
			// SystemParam.currentOrderId is 42.
			if (SystemParam.offlineflag || myEquals(result, String.valueOf(SystemParam.currentOrderId))) {
				CookBookService.getInstance().clearUnOrderedItems(messageBean.getQuery_map());
			}
	}

	//--退菜操作--//
	private void requestHandler20(MessageBean messageBean,String result, Gson gson)throws Exception{
		 List<Dish> dishList = new ArrayList<Dish>();
		 Dish quitDishBean = gson.fromJson(result, Dish.class);
		 String ids="";
		 // Only a return for the current table is applied and listed. For any other table
		 // datas_json becomes null and ids stays empty.
		 if(quitDishBean.getTableid() == SystemParam.currentTableId){
			 CookBookService.getInstance().quitSendDish(quitDishBean);
			 dishList.add(quitDishBean);
			 messageBean.setDatas_json(dishList);
			 ids+="" +quitDishBean.getId()+",";
		 }else{
			 messageBean.setDatas_json(null);
			 }

		 //开启打印
		 int padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		 long tableId = Integer.valueOf(messageBean.getQuery_map().get("tableid"));
		 Map<String, String> map_tem = new HashMap<String, String>();
		 map_tem.put("tableid", tableId+"");
		 map_tem.put("store_id", SystemParam.StoreId);
		 List<Dining_Table_Info> dining_Table_Infos= CookBookService.getInstance().getDiningTableListByPrinter(map_tem);


		// Same three print conditions as ordering. ids must be non-empty, so the returned dish
		// must belong to the current table for this branch to complete.
		if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId&&dining_Table_Infos.size()>0){
			//开启前台打印

			ids = "("+ids.substring(0, ids.length()-1)+")";
			map_tem.clear();
			map_tem .put("ids", ids);
			List<Dish> dishListFilter = CookBookService.getInstance().getDishBeansByPrinter(map_tem);
			// retreatDish prints the single returned dish, and only when the printer query links
			// it to a printer.
			if(dishListFilter.size()>0){
				PrintHandlerUtil.retreatDish(dishList.get(0), String.valueOf(padId), null);

			}

		}
	}

	//--送菜--//
	private void requestHandler21(MessageBean messageBean,String result, Gson gson)throws Exception{
		 List<Dish> dishList = new ArrayList<Dish>();
		 Dish quitDishBean = gson.fromJson(result, Dish.class);
		 // Same current-table check as for returns, but without printing.
		 if(quitDishBean.getTableid() == SystemParam.currentTableId){
			 CookBookService.getInstance().quitSendDish(quitDishBean);
			 dishList.add(quitDishBean);
			 messageBean.setDatas_json(dishList);
		 }else{
			 messageBean.setDatas_json(null);
		 }
	}

	@SuppressWarnings("deprecation")
	private void requestHandler22(MessageBean messageBean,String result, Gson gson) {
		final MessageListener msgListener = SocketUtil.getInstance().getMessageListener();
		 Pad_Message pad_Message = gson.fromJson(result, Pad_Message.class);

				//过滤不是自己在管的桌
				 Map<String, String> map = new HashMap<String, String>();
				 // The message is handled only if the current user manages its table, that is, if
				 // the lookup by user, store and table finds a row. Other devices return before
				 // vibrating.
				 map.put("user_id", SystemParam.currentUserId+"");
				 map.put("store_id", SystemParam.StoreId);
				 map.put("table_id", pad_Message.getTableid()+"");
				 List<Dining_Table_Info> dining_Table_Infos = CookBookService.getInstance()
						 			.getDiningTableListByUser(map);
				if(dining_Table_Infos.size() == 0) return;
				//pad震动2000ms
				 VibratorUtil.Vibrate((Activity)msgListener, 2000);
				//呼叫的桌台弹出提示信息
				if(pad_Message.getStatus()==0){
					// Status 0 is a new call. A long toast in pad or phone style and a
					// notification that opens the service screen are both shown on the UI thread.
					final String tableName = CookBookService.getInstance().getTableName(pad_Message.getTableid());
					((Activity)msgListener).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(SystemParam.sys_type=="0") {
								ToastStyle.ToastStyleShow(tableName+"有新的消息", Toast.LENGTH_LONG);
							}else {
								ToastStyle.ToastStyleShow3(tableName+"有新的消息", Toast.LENGTH_LONG);
							}
							showNotification((Activity)msgListener, tableName, pad_Message.getComment(), 0);
						}
					});

				}
				// Status 2 withdraws a message by deleting the stored copy with that id. Any other
				// status saves the message locally, and listeners get the parsed message.
				if(pad_Message != null){
					//状态为2表示取消消息
					if(2 == pad_Message.getStatus()){
						Map<String , String> map1 = new HashMap<String , String>();
						//根据该消息id删除数据
						map1.put("id", pad_Message.getId()+"");
						CookBookService.getInstance().deletePadMessage(map1);
					}
					else
						CookBookService.getInstance().savePadMessage(pad_Message);
					messageBean.setDatas_json(pad_Message);
				}
	}


	private void showNotification( Activity activity,String name,String content,int flag) {
		// Clearing the fullscreen flag shows the status bar, so the notification is visible over a
		// fullscreen activity.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Every notification uses this one id, so each new call replaces the previous notification
		// instead of stacking; cancel below removes the old one first.
		int notification_id = 19172439;

		NotificationManager nManager = (NotificationManager)activity.getSystemService(Service.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(activity)
		.setContentTitle("呼叫服务员")
		.setContentText(name+" "+content)
		.getNotification();
		 // The small icon is read by reflection from the drawable resources of the pad or phone
		 // package. If the class or field is missing, the exception is printed and the icon id
		 // stays 0.
		 Class<?> blank_clazz = null;
		 int icon_id = 0;
		try {
			if( SystemParam.sys_type == "0" ) {
				blank_clazz = Class.forName("com.lornerix.R$drawable");
			}
			else{
				blank_clazz = Class.forName("com.lornerix.phoneehd.R$drawable");
			}

			Field field = blank_clazz.getField("tianzhu");
			icon_id = field.getInt(blank_clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		notification.icon = icon_id;
		// Ticker text, timestamp, default sound, vibration and lights, and auto-cancel on tap are
		// set through the notification's public fields after building it.
		notification.tickerText=name+" "+content;
		notification.when=System.currentTimeMillis();
		//添加声音提示
		notification.defaults=Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent();

		// flag 0 opens the service screen and flag 1 the district screen, each in the pad or phone
		// package chosen by sys_type. Any other flag leaves the intent without a target.
		if(flag==0){
			if( SystemParam.sys_type == "0" ) {
				intent.setClassName("com.lornerix.padehd", "com.lornerix.padehd.activity.CustomerServiceActivity");
			}
			else{
				intent.setClassName("com.lornerix.phoneehd", "com.lornerix.phoneehd.activity.ServiceActivity");

			}
		}
		else if (flag==1) {
			if( SystemParam.sys_type == "0" ) {
				intent.setClassName("com.lornerix.padehd", "com.lornerix.padehd.activity.DistrictActivity");
			}
			else{
				intent.setClassName("com.lornerix.phoneehd", "com.lornerix.phoneehd.activity.DistrictActivity");

			}
		}
		// With request code 0 and no flags, a later call with an equal intent gets the existing
		// PendingIntent back.
		PendingIntent pi = PendingIntent.getActivity(activity, 0, intent,
		0);
		notification.contentIntent = pi;

		if(nManager!=null){
		nManager.cancel(notification_id);
		}
		nManager.notify(notification_id, notification);
	}

	/**
	 * Type 123 is acknowledged without any local change, and the bean keeps its payload.
	 */
	private void requestHandler23(MessageBean messageBean,String result, Gson gson){

	}

	//--结单--//
	private void requestHandler24(MessageBean messageBean,String result, Gson gson)throws JSONException{
			boolean sign = false;
						 JSONArray jsonArray = null;

				         jsonArray = new JSONArray(result);
						 List<Order_Table_Map> orderTablelist = new ArrayList<Order_Table_Map>();
						 for(int i=0;i<jsonArray.length();i++){
							 JSONObject objectItem = jsonArray.getJSONObject(i);
							 Order_Table_Map orderTableMap = gson.fromJson(objectItem.toString(), Order_Table_Map.class);
							 orderTablelist.add(orderTableMap);
							 // sign records that the current table's current order is among the
							 // settled ones. After saving, the listener leaves the table and the
							 // current ids reset to 0.
							 if(orderTableMap.getTableid() == SystemParam.currentTableId&&myEquals(String.valueOf(SystemParam.currentOrderId), String.valueOf(orderTableMap.getOrderid()))){
								 sign = true;
							 }
						 }
						 messageBean.setDatas_json(orderTablelist);
						 CookBookService.getInstance().settleOrder(orderTablelist);
						 if(sign){//如果桌台是被关闭的,提示用户
							 receiver.exit(messageBean.getType());
							 SystemParam.currentOrderId = 0;
						 	 SystemParam.currentTableId = 0;
						 }

	}

	//--离线数据处理--//
	private void requestHandler25(MessageBean messageBean,String result, Gson gson)throws InterruptedException, JSONException{
		                     // offLineSign(0L) runs on every pad that receives the reply. Only the
		                     // pad whose padid matches the uploader also leaves offline mode,
		                     // stops reconnecting and clears its uploaded data.
		                     CookBookService.getInstance().offLineSign(0L);
		                     int padid = 0;
		                     if(null!=messageBean.getQuery_map() && messageBean.getQuery_map().containsKey("padid"))
		                    	 padid = NumberUtil.parseInt(messageBean.getQuery_map().get("padid"));
		                     if(padid==SystemParam.padid){//断网数据只有上传这台才处理
		                    	 SystemParam.offlineflag = false;
		                    	 SystemParam.reConnectFlag = false;
		                    	 Map<String,String> tmpMap = gson.fromJson(result, HashMap.class);
		                    	 CookBookService.getInstance().clearUploadData(tmpMap);
		                     }
		                    Log.e("requestHandler25", "private void requestHandler25");
	}

	//--清空购物车数据--//
	private void requestHandler26(MessageBean messageBean,String result, Gson gson){
		if (SystemParam.offlineflag|| "success".equals(result)) {
			// Adds status 3 to the request's own query_map, which both deletions then use as the
			// filter. Tastes are deleted before the dishes.
			Map<String,String> map = messageBean.getQuery_map();
			map.put("status", "3");
			CookBookService.getInstance().deleteDishTaste(map);
			CookBookService.getInstance().deleteDish(map);
		}
	}

	//--同步菜品详情--//
	private void requestHandler27(MessageBean messageBean,String result, Gson gson)throws JSONException{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Dish_Detail_Info> dish_Detail_Infolist = new ArrayList<Dish_Detail_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Dish_Detail_Info dish_Detail_Info = gson.fromJson(objectItem.toString(), Dish_Detail_Info.class);
			 dish_Detail_Infolist.add(dish_Detail_Info);
		 }
		 messageBean.setDatas_json(dish_Detail_Infolist);
		 // Dish details, like the other sync tables, are persisted only during a sync.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().saveDish_Detail_Infos(dish_Detail_Infolist);
	}

	//--查询员工信息--//
	private void requestHandler28(MessageBean messageBean,String result, Gson gson)throws JSONException{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Employee_Info> employee_InfosList = new ArrayList<Employee_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Employee_Info employee_Info = gson.fromJson(objectItem.toString(), Employee_Info.class);
			 employee_InfosList.add(employee_Info);
		 }
		 messageBean.setDatas_json(employee_InfosList);
		 // Employee records are saved only during a sync.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().saveEmployee_Infos(employee_InfosList);
	}

	//--同步员工用户信息--//
	private void requestHandler29(MessageBean messageBean,String result, Gson gson)throws JSONException{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Employee_User_Map> employee_User_MapsList = new ArrayList<Employee_User_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Employee_User_Map employee_User_Map = gson.fromJson(objectItem.toString(), Employee_User_Map.class);
			 employee_User_MapsList.add(employee_User_Map);
		 }
		 messageBean.setDatas_json(employee_User_MapsList);
		 // Employee-to-user links are saved only during a sync; handler 28 fills the employee
		 // records they refer to.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().saveEmployeeUserInfo(employee_User_MapsList);
	}

	//--点菜后删除进购物车--//
	private void requestHandler30(MessageBean messageBean,String result, Gson gson)throws JSONException{
		 List<Dish> list = new ArrayList<Dish>();
		 JSONArray jsonArray = new JSONArray(result);
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
	         Gson gson_tem = builder.create();
			 Dish dishBean = gson_tem.fromJson(objectItem.toString(), Dish.class);
			 list.add(dishBean);
		 }
		 // The first dish's order and table stand for the whole batch, so the reply needs at least
		 // one element. A batch for another order or table leaves datas_json as the raw payload.
		 long orderid = list.get(0).getOrderid();
		 long tableId = list.get(0).getTableid();
		 if( orderid == Long.valueOf(SystemParam.currentOrderId) && tableId == SystemParam.currentTableId){
			 CookBookService.getInstance().delete2ShoppingCart(list);
			 messageBean.setDatas_json(list);
		 }
	}

	//--复制桌台--//
	private void requestHandler31(MessageBean messageBean,String result, Gson gson)throws JSONException{
		if (SystemParam.offlineflag) {
			CookBookService.getInstance().offLineCopyTable(messageBean.getQuery_map());
		}else{
			// Online, the copy is applied only on the pad showing the source table named by
			// copy_table.
			if(Integer.parseInt(messageBean.getQuery_map().get("copy_table")) == SystemParam.currentTableId){
				Map<String,String> tmpMap = gson.fromJson(result, HashMap.class);
				CookBookService.getInstance().copyTable(tmpMap);
			}
		}
	}

	//--更新订单桌台信息--//
	private void requestHandler32(MessageBean messageBean,String result, Gson gson){
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		Order_Table_Map order_Table_Map = gson_tem.fromJson(result, Order_Table_Map.class);
		if(order_Table_Map != null){
			CookBookService.getInstance().updateOrderTableMap(order_Table_Map);
			// Stores the diner count as text, e.g. 4 becomes "4".
			SystemParam.currentTablePersonCount = order_Table_Map.getPeoplecount()+"";//用餐人数
			messageBean.setDatas_json(order_Table_Map);
		}

	}

	//--桌台ID到桌台信息的映射--//
	private void requestHandler33(MessageBean messageBean,String result, Gson gson)throws JSONException{
		JSONArray jsonArray = new JSONArray(result);
		Map<Integer,Dining_Table_Info> tableSet = new HashMap<Integer,Dining_Table_Info>();
		for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
	         Gson gson_tem = builder.create();
	         Dining_Table_Info diningTableInfo = gson_tem.fromJson(objectItem.toString(), Dining_Table_Info.class);
	         // Keyed by table id, so a later entry with the same id replaces the earlier one.
	         tableSet.put((int)diningTableInfo.getId(), diningTableInfo);
		}
		messageBean.setDatas_json(tableSet);
	}

	private void requestHandler34(MessageBean messageBean,String result, Gson gson)throws Exception{

		 List<Dish> dishList = new ArrayList<Dish>();
		 JSONArray jsonArray = new JSONArray(result);
		 String ids = "";
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
		     Gson gson_tem = builder.create();
			 Dish dishBean = gson_tem.fromJson(objectItem.toString(), Dish.class);
			 dishList.add(dishBean);
			 ids+="" +dishBean.getId()+",";
		 }
		 // The pushed dishes are saved and then printed through pushFood, under the same three
		 // print conditions used for orders.
		 messageBean.setDatas_json(dishList);
		 CookBookService.getInstance().saveDish(dishList);

		 int padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		 long tableId = Integer.valueOf(messageBean.getQuery_map().get("tableid"));
		 Map<String, String> map_tem = new HashMap<String, String>();
		 map_tem.put("tableid", tableId+"");
		 map_tem.put("store_id", SystemParam.StoreId);
		List<Dining_Table_Info> dining_Table_Infos = CookBookService.getInstance().getDiningTableListByPrinter(map_tem);
		//开启打印
		if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId&&dining_Table_Infos.size()>0){
			//开启前台打印
			ids = "("+ids.substring(0, ids.length()-1)+")";
			Map<String, String> map = new HashMap<String, String>();
			map.put("ids", ids);
			List<Dish> dishListFilter = CookBookService.getInstance().getDishBeansByPrinter(map);
			PrintHandlerUtil.pushFood(dishListFilter, String.valueOf(padId), null);
		}
	}

	private void requestHandler35(MessageBean messageBean,String result, Gson gson) throws JSONException{
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		 Dish dishBean = gson_tem.fromJson(result, Dish.class);
		 // Applies a taste, remark or quantity change only to a dish of the current order and
		 // table. sign follows the same isneedrecover == 1 rule as requestHandler16, and query_map
		 // must be present.
		 if(!myEquals(String.valueOf(dishBean.getOrderid()),String.valueOf(SystemParam.currentOrderId)))return;
		 if(dishBean.getTableid() != SystemParam.currentTableId)return;
		 boolean sign = false;
		 if(messageBean.getQuery_map().get("isneedrecover")!=null&&messageBean.getQuery_map().get("isneedrecover").length()>0&&Integer.parseInt(messageBean.getQuery_map().get("isneedrecover")) == 1)
			 sign = true;
		 CookBookService.getInstance().dishHandlerTasteRemark(dishBean, sign);
		 List<Dish> dishBeanList = new ArrayList<Dish>();
		 dishBeanList.add(dishBean);
		 messageBean.setDatas_json(dishBeanList);
	}

	private void requestHandler36(MessageBean messageBean,String result, Gson gson)throws JSONException{
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		Dish dishBean = gson_tem.fromJson(result, Dish.class);
		// The package-dish change is applied only for the current order and table, and listeners
		// get the raw payload.
		if(!myEquals(String.valueOf(dishBean.getOrderid()),String.valueOf(SystemParam.currentOrderId)))return;
		 if(dishBean.getTableid() != SystemParam.currentTableId)return;
		CookBookService.getInstance().changePackageDish(dishBean);
	}

	private void requestHandler38(MessageBean messageBean,String result, Gson gson) throws JSONException, IOException{

		 List<Dish> dishList = new ArrayList<Dish>();
		 JSONArray jsonArray = new JSONArray(result);
		 String ids = "";
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
	         Gson gson_tem = builder.create();
			 Dish dishBean = gson_tem.fromJson(objectItem.toString(), Dish.class);
			 dishList.add(dishBean);
			 ids+="" +dishBean.getId()+",";
		 }
		 messageBean.setDatas_json(dishList);
		 // dishTimely applies the serving change to every dish in the batch. Printing then uses
		 // servingHandler under the usual three conditions.
		 CookBookService.getInstance().dishTimely(dishList);


		 //开启打印
		long  padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		long tableId = Integer.valueOf(messageBean.getQuery_map().get("tableid"));
		Map<String, String> map_tem = new HashMap<String, String>();
		 map_tem.put("tableid", tableId+"");
		 map_tem.put("store_id", SystemParam.StoreId);
	   List<Dining_Table_Info> dining_Table_Infos = CookBookService.getInstance().getDiningTableListByPrinter(map_tem);
		if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId&&dining_Table_Infos.size()>0){
			//开启前台打印

			Map<String, String> map = new HashMap<String, String>();
			map.clear();
			map.put("orderid", SystemParam.currentOrderId+"");
			map.put("tableid", SystemParam.currentTableId+"");
			CookBookService.getInstance().getOrderTableMapByMap(map);



			ids = "("+ids.substring(0, ids.length()-1)+")";
			map.clear();
			map.put("ids", ids);
			List<Dish> dishListFilter = CookBookService.getInstance().getDishBeansByPrinter(map);
			PrintHandlerUtil.servingHandler(dishListFilter, String.valueOf(padId), null);
		}
	}

	//--同步过期订单--//
	private void requestHandler39(MessageBean messageBean,String result, Gson gson) throws JSONException{
		 List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
		 JSONArray jsonArray = new JSONArray(result);
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
	         Gson gson_tem = builder.create();
	         Order_Table_Map order_Table_Map = gson_tem.fromJson(objectItem.toString(), Order_Table_Map.class);
	         order_Table_Maps.add(order_Table_Map);
		 }
		 messageBean.setDatas_json(order_Table_Maps);
		 // Removes local data for the orders the server reports as expired; the list also goes to
		 // the listener.
		 CookBookService.getInstance().deleteInValidData(order_Table_Maps);
	}

	private void requestHandler40(MessageBean messageBean,String result, Gson gson)throws JSONException{
		List<Router_Info> router_Infos = new ArrayList<Router_Info>();
		JSONArray jsonArray = new JSONArray(result);
		for(int i=0;i<jsonArray.length();i++){
			JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
	         Gson gson_tem = builder.create();
	         Router_Info router_Info = gson_tem.fromJson(objectItem.toString(), Router_Info.class);
	         router_Infos.add(router_Info);
		}
		messageBean.setDatas_json(router_Infos);
		// Router entries are saved on every call, not only during a sync.
		CookBookService.getInstance().saveRouter_Info(router_Infos);
	}

	private void requestHandler41(MessageBean messageBean,String result, Gson gson){
		// Only resets the socket's send counter; the two-argument messageHandler never forwards
		// this type.
		SocketUtil.getInstance().resetSendCount();
	}

	private void requestHandler44(MessageBean messageBean,String result, Gson gson){
		// Leaves the table screen when the request names the table shown here.
		int tableId = Integer.valueOf(messageBean.getQuery_map().get("tableid"));
		if( tableId == SystemParam.currentTableId) {
			receiver.exit(messageBean.getType());
		}
	}
	@SuppressWarnings("deprecation")
	private void requestHandler45(MessageBean messageBean,String result, Gson gson) throws MalformedURLException{
		URL url;
		 // Picks the pad or phone version file by sys_type, served over HTTP from the same server
		 // address on HTTP_PORT.
		 if( SystemParam.sys_type == "0" )
			 url = new URL("http://" + SystemParam.Address+":"+SystemParam.HTTP_PORT+"/TZ_Service/androidpad_update_version.xml");
		 else
			 url = new URL("http://" + SystemParam.Address+":"+SystemParam.HTTP_PORT+"/TZ_Service/androidphone_update_version.xml");

		HttpURLConnection conn = null;
		try {
			conn=(HttpURLConnection)url.openConnection();
			// The connect timeout is 5 seconds; no read timeout is set.
			conn.setConnectTimeout(5*1000);
			int code=conn.getResponseCode();
			//读取到服务器上的版本文件
			if(HttpURLConnection.HTTP_OK==code){
				InputStream is=conn.getInputStream();
				try {
					// updateValueList is replaced only on HTTP 200. After any other code or an
					// IOException it keeps its previous contents.
					updateValueList = XMLReader.getXMLList(is);
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(conn != null) conn.disconnect();
		}
		// Without version data the check ends here, but a device without a pad id (padid 0) still
		// requests one through getPadInfo.
		if(updateValueList == null || updateValueList.isEmpty()){
			if(SystemParam.padid == 0) getPadInfo(messageBean, SocketUtil.getInstance().getMessageListener());
			return;
		}
		// Entry 0 holds the server version code as a String under code. A non-numeric value throws
		// and ends the handler.
		int serviceVersionCode = Integer.valueOf((String) updateValueList.get(0).get("code"));
		final MessageListener msgListener = SocketUtil.getInstance().getMessageListener();
		//获取当前版本号
		PackageManager pm = SystemParam.application.getPackageManager();
		PackageInfo pi = null;
		try {
			pi =pm.getPackageInfo(SystemParam.application.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(null != pi){
			int localVersionCode = pi.versionCode;
			// A higher server code shows a non-cancellable dialog whose only button starts the
			// download. Otherwise a device that still lacks a pad id requests one; that request is
			// skipped while an update is being offered.
			if(serviceVersionCode > localVersionCode){
				((Activity)msgListener).runOnUiThread(new Runnable() {
					public void run() {
							new AlertDialog.Builder((Activity)msgListener)
							.setTitle("发现新版本")
							.setMessage("确定要更新吗?")
							.setPositiveButton("确定", updateListener)
							.setCancelable(false)
							.show();
						}
				});
			}else if(SystemParam.padid == 0){
				getPadInfo(messageBean,msgListener);
			}
		}
	}

	private void requestHandler48(MessageBean messageBean,String result, Gson gson) throws JSONException{
		// Passes the payload through unchanged for the listener. Types 168, 170, 180, 181, 183,
		// 184, 191 and 192 do the same.
		messageBean.setDatas_json(result);
	}

	private void requestHandler49(MessageBean messageBean,String result, Gson gson) throws JSONException{
		List<Promote_People_Info> promote_People_Infos = new ArrayList<Promote_People_Info>();
		JSONArray jsonArray = new JSONArray(result);
		for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 GsonBuilder builder = new GsonBuilder();
	         Gson gson_tem = builder.create();
			 Promote_People_Info promotePeopleInfo = gson_tem.fromJson(objectItem.toString(), Promote_People_Info.class);
			 promote_People_Infos.add(promotePeopleInfo);
		}
		// Saved only; datas_json keeps the raw payload for the listener.
		CookBookService.getInstance().savePromote_People_Infos(promote_People_Infos);
	}

	private void requestHandler50(MessageBean messageBean,String result, Gson gson) throws JSONException{
		JSONObject jsonObj = new JSONObject(result);
		Order_Table_Map orderTableMap = gson.fromJson(jsonObj.get("order_table_map").toString(), Order_Table_Map.class);
		// The reply carries the order-table row under order_table_map and a Boolean under isprint.
		// A missing key or a non-Boolean value throws.
		boolean isprint = (Boolean)jsonObj.get("isprint");
		int padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		long tableId = Long.valueOf(messageBean.getQuery_map().get("tableid"));
		long orderId = Long.valueOf(messageBean.getQuery_map().get("orderid"));

		 Map<String, String> map_tem = new HashMap<String, String>();
		 map_tem.put("tableid", tableId+"");
		 map_tem.put("store_id", SystemParam.StoreId);
		List<Dining_Table_Info> dining_Table_Infos = CookBookService.getInstance().getDiningTableListByPrinter(map_tem);

		// 判断是否需要打印
		if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId&&dining_Table_Infos.size()>0&&isprint){
			//开启前台打印(开启了点菜打印)
			int[] printTypes = {1};

			//在这里查询出该订单下的菜品数据
			map_tem.clear();
			// For printing, the order's dishes are reread locally by table, order and a fixed
			// status list, instead of using dishes from the reply.
			map_tem .put("table_id", tableId+"");
			map_tem .put("order_id", orderId+"");
			map_tem .put("statuses", "(1,2,4,6,8,9)");
			List<Dish> dishListFilter = CookBookService.getInstance().getDishBeansByPrinter(map_tem);

			PrintHandlerUtil.printHandler(orderTableMap, dishListFilter, printTypes, null);
		}

		messageBean.setDatas_json(result);
	}

	private void requestHandler51(MessageBean messageBean,String result, Gson gson) throws JSONException{
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		 Dish dishBean = gson_tem.fromJson(result, Dish.class);
		 // Same as requestHandler35, but the change goes through updateDishHandler.
		 if(!myEquals(String.valueOf(dishBean.getOrderid()),String.valueOf(SystemParam.currentOrderId)))return;
		 if(dishBean.getTableid() != SystemParam.currentTableId)return;
		 boolean sign = false;
		 if(messageBean.getQuery_map().get("isneedrecover")!=null&&messageBean.getQuery_map().get("isneedrecover").length()>0&&Integer.parseInt(messageBean.getQuery_map().get("isneedrecover")) == 1)
			 sign = true;
		 CookBookService.getInstance().updateDishHandler(dishBean, sign);
		 List<Dish> dishBeanList = new ArrayList<Dish>();
		 dishBeanList.add(dishBean);
		 messageBean.setDatas_json(dishBeanList);
	}

	private void requestHandler52(MessageBean messageBean,String result, Gson gson) throws JSONException{
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		 Dish dishBean = gson_tem.fromJson(result, Dish.class);
		 // Unlike requestHandler51, the dish is applied without checking the current order or
		 // table.
		 boolean sign = false;
		 if(messageBean.getQuery_map().get("isneedrecover")!=null&&messageBean.getQuery_map().get("isneedrecover").length()>0&&Integer.parseInt(messageBean.getQuery_map().get("isneedrecover")) == 1)
			 sign = true;
		 CookBookService.getInstance().updateDishHandler(dishBean, sign);
		 List<Dish> dishBeanList = new ArrayList<Dish>();
		 dishBeanList.add(dishBean);
		 messageBean.setDatas_json(dishBeanList);
	}

	//--再次打印--//
	private void requestHandler53(MessageBean messageBean,String result, Gson gson) throws JSONException{
		// Reprint: the reply JSON supplies print_type and the dishes to print, and the order row
		// is the one for the current order and table.
		messageBean.setDatas_json(result);
		int padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
		long tableId = Long.valueOf(messageBean.getQuery_map().get("tableid"));

		 Map<String, String> map_tem = new HashMap<String, String>();
		 map_tem.put("tableid", tableId+"");
		 map_tem.put("store_id", SystemParam.StoreId);
		List<Dining_Table_Info> dining_Table_Infos = CookBookService.getInstance().getDiningTableListByPrinter(map_tem);
		//开启打印
		if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId&&dining_Table_Infos.size()>0){
			//开启前台打印

			Map<String, String> searchMap = new HashMap<String, String>();
			searchMap.put("orderid", SystemParam.currentOrderId+"");
			searchMap.put("tableid", SystemParam.currentTableId+"");
			 List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
			 Order_Table_Map order_Table_Map = CookBookService.getInstance().getOrderTableMapByMap(searchMap);
			 order_Table_Maps.add(order_Table_Map);

			JSONObject jsonObj = new JSONObject(result);

			String printType = jsonObj.get("print_type").toString();
			// print_type must be numeric; it becomes the single entry of printTypes.
			int[] printTypes = {Integer.valueOf(printType)};

			List<Dish> dishList = new ArrayList<Dish>();
			 Dish dish = new Dish();
			JSONArray jsonArray = new JSONArray(jsonObj.get("dishes").toString());
			 for(int i=0;i<jsonArray.length();i++){
				 JSONObject objectItem = jsonArray.getJSONObject(i);
				 dish = gson.fromJson(objectItem.toString(), Dish.class);
				 dishList.add(dish);
			 }

			 PrintHandlerUtil.again2print(order_Table_Maps, dishList, printTypes);
		}
	}

	private void requestHandler54(MessageBean messageBean,String result, Gson gson) throws JSONException{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Member_Basic_Info> member_Basic_Infos = new ArrayList<Member_Basic_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Member_Basic_Info member_Basic_Info = gson.fromJson(objectItem.toString(), Member_Basic_Info.class);
			 member_Basic_Infos.add(member_Basic_Info);
		 }
		 messageBean.setDatas_json(member_Basic_Infos);
		 // Member records are saved only during a sync.
		 if(SystemParam.IS_SYN_DATAS)
		 CookBookService.getInstance().saveMember_Basic_info(member_Basic_Infos);
	}

	private void requestHandler55(MessageBean messageBean,String result, Gson gson) throws JSONException{
		 JSONArray jsonArray = new JSONArray(result);
		 List<Supplementary_Member> supplementary_Members = new ArrayList<Supplementary_Member>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Supplementary_Member supplementary_Member = gson.fromJson(objectItem.toString(), Supplementary_Member.class);
			 supplementary_Members.add(supplementary_Member);
		 }
		 messageBean.setDatas_json(supplementary_Members);
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().saveSupplementary_Member(supplementary_Members);
	}

	private void requestHandler56(MessageBean messageBean,String result, Gson gson) {
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		Promote_People_Info people_Info = gson_tem.fromJson(result, Promote_People_Info.class);
		// A single promoter record is saved on every call and returned as one object.
		CookBookService.getInstance().savePromote_People_Info(people_Info);
		messageBean.setDatas_json(people_Info);

	}
	private void requestHandler57(MessageBean messageBean,String result, Gson gson) {
		Order_Customer_Evaluation evaluationBean = new Order_Customer_Evaluation();
		GsonBuilder builder = new GsonBuilder();
		Gson gson_tem = builder.create();
		// The evaluation is only parsed for the listener and not stored locally.
		evaluationBean =  gson_tem.fromJson(result, Order_Customer_Evaluation.class);
		messageBean.setDatas_json(evaluationBean);

	}

	private void requestHandler58(MessageBean messageBean,String result, Gson gson) throws JSONException {
		Reservation_Info reservation_Info = new Reservation_Info();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Reservation_Info> reservation_Infos = new ArrayList<Reservation_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 reservation_Info = gson.fromJson(objectItem.toString(), Reservation_Info.class);
			 reservation_Infos.add(reservation_Info);
		 }
		 // Reservations are only parsed for the listener; nothing is saved.
		 messageBean.setDatas_json(reservation_Infos);

	}

	private void requestHandler59(MessageBean messageBean,String result, Gson gson) throws JSONException {
		Order_Group_Purchase order_Group_Purchase = new Order_Group_Purchase();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Order_Group_Purchase> order_Group_Purchases = new ArrayList<Order_Group_Purchase>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 order_Group_Purchase = gson.fromJson(objectItem.toString(), Order_Group_Purchase.class);
			 order_Group_Purchases.add(order_Group_Purchase);
		 }
		 // Group-purchase rows are only parsed for the listener; nothing is saved.
		 messageBean.setDatas_json(order_Group_Purchases);
	}

	private void requestHandler60(MessageBean messageBean, String result,
			Gson gson) {

		 Dish_Detail dish_DetailBean = new Dish_Detail();
		 // A single new dish detail is saved locally and returned as one object.
		 dish_DetailBean = gson.fromJson(result.toString(), Dish_Detail.class);
		 CookBookService.getInstance().saveNewDishDetail(dish_DetailBean);
		 messageBean.setDatas_json(dish_DetailBean);

	}

	private void requestHandler61(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Account_Table_Map account_Table_Map = new Account_Table_Map();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Account_Table_Map> account_Table_Maps = new ArrayList<Account_Table_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 account_Table_Map = gson.fromJson(objectItem.toString(), Account_Table_Map.class);
			 account_Table_Maps.add(account_Table_Map);
		 }
		 // Account-to-table links are saved before they are handed to the listener.
		 CookBookService.getInstance().saveAccountTableMap(account_Table_Maps);
		 messageBean.setDatas_json(account_Table_Maps);

	}

	private void requestHandler63(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Membership_Card membership_Card = new Membership_Card();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Membership_Card> membership_Cards = new ArrayList<Membership_Card>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 membership_Card = gson.fromJson(objectItem.toString(), Membership_Card.class);
			 membership_Cards.add(membership_Card);
		 }
		 // Saved only; datas_json is not replaced, so listeners see the raw payload.
		 CookBookService.getInstance().saveMembership_Card(membership_Cards);
	}

	private void requestHandler64(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Consmption_Rule consmption_Rule =  new Consmption_Rule();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Consmption_Rule> consmption_Rules = new ArrayList<Consmption_Rule>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 consmption_Rule = gson.fromJson(objectItem.toString(), Consmption_Rule.class);
			 consmption_Rules.add(consmption_Rule);
		 }
		 // Saved only, like requestHandler63; datas_json keeps the raw payload.
		 CookBookService.getInstance().saveConsmption_Rule(consmption_Rules);
	}

	private void requestHandler65(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		String str=messageBean.getQuery_map().get("table_ids");
		// table_ids is expected to end with one separator character, e.g. "12," gives table 12.
		// Only that table is named in the notification.
		final long tableId = Long.valueOf(str.substring(0,str.length()-1));
		final String tableName = CookBookService.getInstance().getTableName(tableId);

		final MessageListener msgListener = SocketUtil.getInstance().getMessageListener();
		((Activity)msgListener).runOnUiThread(new Runnable() {
		public void run() {
			// flag 1 makes tapping the notification open the district screen.
			showNotification((Activity)msgListener, tableName, "开台请求中", 1);
			}
		});
		messageBean.setDatas_json(result);
	}

	private void requestHandler66(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		JSONObject jsonObj = new JSONObject(result);

		// hasDelLab sets the global flag that controls whether delete buttons are shown.
		SystemParam.isShowDeleteBtn = Boolean.valueOf(jsonObj.get("hasDelLab").toString());
		Order_Table_Map order_Table_Map = new Order_Table_Map();
		Order_Table_Map order_Table_Map_fore = new Order_Table_Map();
		JSONArray jsonArray = new JSONArray(jsonObj.get("list").toString());
		 List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 order_Table_Map = gson.fromJson(objectItem.toString(), Order_Table_Map.class);
			 // Consecutive rows with the same order id are folded into the previous top-level
			 // row's children. For example, rows for orders 5, 5, 7 give two entries: order 5 with
			 // one child, then order 7. Only adjacent rows are grouped.
			 if(i>0){
				 objectItem = jsonArray.getJSONObject(i-1);
				 order_Table_Map_fore =  gson.fromJson(objectItem.toString(), Order_Table_Map.class);
				 //与上一条同一订单的，作为子桌挂到上一条下
				if(order_Table_Map.getOrderid()== order_Table_Map_fore.getOrderid()){
					Order_Table_Map []order_Table_Maps_arr = order_Table_Maps.get(order_Table_Maps.size()-1).getChildren();
					// Each added child copies the existing children into an array one element
					// longer. The previous top-level row must therefore return a non-null children
					// array.
					Order_Table_Map []order_Table_Maps_arr_tem = new Order_Table_Map[order_Table_Maps_arr.length+1];
					for(int j=0;j<order_Table_Maps_arr.length;j++){
						order_Table_Maps_arr_tem[j]=order_Table_Maps_arr[j];
					}
					order_Table_Maps_arr_tem[order_Table_Maps_arr_tem.length-1] = order_Table_Map;
					order_Table_Maps.get(order_Table_Maps.size()-1).setChildren(order_Table_Maps_arr_tem);
					continue;

				}
				 order_Table_Maps.add(order_Table_Map);
			 }
			 else {
				 order_Table_Maps.add(order_Table_Map);
			}

		 }
		 messageBean.setDatas_json(order_Table_Maps);
	}

	private void requestHandler67(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Order_Table_Map order_Table_Map = new Order_Table_Map();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 order_Table_Map = gson.fromJson(objectItem.toString(), Order_Table_Map.class);
			 order_Table_Maps.add(order_Table_Map);
		 }
		 // The rows are returned flat, without the parent-child grouping done in requestHandler66.
		 messageBean.setDatas_json(order_Table_Maps);
	}

	private void requestHandler68(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);

	}

	private void requestHandler69(MessageBean messageBean, String result,
			Gson gson) throws JSONException {

		 JSONArray jsonArray = new JSONArray(result);
		 List<Store_Sys_Data> store_Sys_Datas = new ArrayList<Store_Sys_Data>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 Store_Sys_Data store_Sys_Data = gson.fromJson(objectItem.toString(), Store_Sys_Data.class);
			 store_Sys_Datas.add(store_Sys_Data);
		 }
		 messageBean.setDatas_json(store_Sys_Datas);
		 // Store-level settings are written to the local store only during a sync.
		 if(SystemParam.IS_SYN_DATAS)
			 CookBookService.getInstance().synchronizedStoreDatas(store_Sys_Datas);
	}

	private void requestHandler70(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);
	}


	private void requestHandler71(MessageBean messageBean, String result,
			Gson gson) throws JSONException {

		// version_type cloud turns front-desk printing on, and any other value turns it off. The
		// choice is stored in the isForefgroundPrint preferences so it survives a restart.
		// version_type must be present in query_map.
		if(messageBean.getQuery_map().get("version_type").equals("cloud")){
			SystemParam.isForefgroundPrint = true;
		}else{
			SystemParam.isForefgroundPrint = false;
		}
		SharedPreferences  preferences;
		 preferences = SystemParam.application.getSharedPreferences("isForefgroundPrint", Context.MODE_PRIVATE);
		//实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isForefgroundPrint", SystemParam.isForefgroundPrint);
        //提交当前数据
        editor.commit();
		Store_Info store_Info = new Store_Info();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Store_Info> store_Infos = new ArrayList<Store_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 store_Info = gson.fromJson(objectItem.toString(), Store_Info.class);
			 store_Infos.add(store_Info);
		 }
		 // Only the first store record is saved, so the reply must contain at least one.
		 CookBookService.getInstance().saveStoreInfo(store_Infos.get(0));
	     messageBean.setDatas_json(store_Infos);

	}


	private void requestHandler74(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Queue_Info queue_Info = new Queue_Info();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Queue_Info> queue_Infos = new ArrayList<Queue_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 queue_Info = gson.fromJson(objectItem.toString(), Queue_Info.class);
			 queue_Infos.add(queue_Info);
		 }
		 // Queue entries are only parsed for the listener here; requestHandler76 is the one that
		 // saves them.
		 messageBean.setDatas_json(queue_Infos);
	}


	private void requestHandler75(MessageBean messageBean, String result,
			Gson gson) throws Exception {
		Queue_Info queue_Info = new Queue_Info();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Queue_Info> queue_Infos = new ArrayList<Queue_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 queue_Info = gson.fromJson(objectItem.toString(), Queue_Info.class);
			 queue_Infos.add(queue_Info);
		 }
		 messageBean.setDatas_json(queue_Infos);
			// A ticket for the first queue entry prints only on the pad that made the request,
			// with front-desk printing on. The table-printer check used elsewhere does not apply.
			long padId = Integer.valueOf(messageBean.getQuery_map().get("padid"));
			String storeId = messageBean.getQuery_map().get("store_id");
			//判断是否需要打开前台打印

			if(SystemParam.isForefgroundPrint&&SystemParam.padid==padId){

				PrintHandlerUtil.queueGetNumber(queue_Infos.get(0),storeId);
			}
	}

	private void requestHandler76(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Queue_Info queue_Info = new Queue_Info();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Queue_Info> queue_Infos = new ArrayList<Queue_Info>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 queue_Info = gson.fromJson(objectItem.toString(), Queue_Info.class);
			 queue_Infos.add(queue_Info);
		 }
		 // Queue entries are saved before they are handed to the listener.
		 CookBookService.getInstance().saveQueueInfos(queue_Infos);
		 messageBean.setDatas_json(queue_Infos);
	}


	private void requestHandler80(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);
	}


	private void requestHandler81(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);
	}


	private void requestHandler82(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Dining_Table_Type dining_Table_Type =  new Dining_Table_Type();
		JSONArray jsonArray = new JSONArray(result);
		List<Dining_Table_Type> dining_Table_Types = new ArrayList<Dining_Table_Type>();
		for(int i = 0; i<jsonArray.length(); i++){
			JSONObject objectItem = jsonArray.getJSONObject(i);
			dining_Table_Type = gson.fromJson(objectItem.toString(),Dining_Table_Type.class);
			dining_Table_Types.add(dining_Table_Type);
		}
		// Table types are only parsed for the listener; nothing is saved here.
		messageBean.setDatas_json(dining_Table_Types);
	}


	private void requestHandler83(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);
	}


	private void requestHandler84(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);
	}

	private void requestHandler86(MessageBean messageBean, String result,
			Gson gson) throws JSONException {


		 Order_Table_Map order_Table_Map = new  Order_Table_Map();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 order_Table_Map = gson.fromJson(objectItem.toString(), Order_Table_Map.class);
			 order_Table_Maps.add(order_Table_Map);
		 }
		 // Order-table rows are only parsed for the listener, with no grouping and no saving.
		 messageBean.setDatas_json(order_Table_Maps);
	}

	private void requestHandler87(MessageBean messageBean, String result,
			Gson gson) throws JSONException {

		 Printer_Relationt_Map printer_Relationt_Map = new  Printer_Relationt_Map();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Printer_Relationt_Map> printer_Relationt_Maps = new ArrayList<Printer_Relationt_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 printer_Relationt_Map = gson.fromJson(objectItem.toString(), Printer_Relationt_Map.class);
			 printer_Relationt_Maps.add(printer_Relationt_Map);
		 }
		 // Passes no filter map, whereas requestHandler90 passes the print_id of its first entry.
		 CookBookService.getInstance().savePrinter_Relation_Map(printer_Relationt_Maps,null);
		 messageBean.setDatas_json(printer_Relationt_Maps);
	}

	private void requestHandler88(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		Printer_Info  printer = new  Printer_Info();
		printer = gson.fromJson(result, Printer_Info.class);
		//新增单个打印机
		CookBookService.getInstance().saveSinglePrinters(printer);

		// A single added printer is saved and returned as one object.
		messageBean.setDatas_json(printer);
	}

	private void requestHandler89(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		 Printer_Info  printer = new  Printer_Info();
		JSONArray jsonArray = new JSONArray(result);
		 List<Printer_Info> printer_Infos = new ArrayList<Printer_Info>();
		 String ids = "";
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 printer = gson.fromJson(objectItem.toString(), Printer_Info.class);
			 printer_Infos.add(printer);
			 ids+="" +printer.getId()+",";
		 }
		 // The parsed printers are deleted locally by an id list, e.g. ids 2 and 5 give "(2,5)".
		 // The reply must contain at least one printer.
		 ids = "("+ids.substring(0, ids.length()-1)+")";
		 Map<String ,String> map = new HashMap<String , String>();
		 map.put("ids", ids);
		 CookBookService.getInstance().deletePrinters(map);
		 messageBean.setDatas_json(printer_Infos);
	}

	private void requestHandler90(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		 Printer_Relationt_Map printer_Relationt_Map = new  Printer_Relationt_Map();
		 JSONArray jsonArray = new JSONArray(result);
		 List<Printer_Relationt_Map> printer_Relationt_Maps = new ArrayList<Printer_Relationt_Map>();
		 for(int i=0;i<jsonArray.length();i++){
			 JSONObject objectItem = jsonArray.getJSONObject(i);
			 printer_Relationt_Map = gson.fromJson(objectItem.toString(), Printer_Relationt_Map.class);
			 printer_Relationt_Maps.add(printer_Relationt_Map);
		 }

		 Map<String ,String> map = new HashMap<String , String>();
		 if(printer_Relationt_Maps.size()>0){
			 // The map carries only the first entry's print_id; an empty reply passes an empty map
			 // to the save.
			 map.put("print_id", printer_Relationt_Maps.get(0).getPrint_id()+"");
		 }
		 CookBookService.getInstance().savePrinter_Relation_Map(printer_Relationt_Maps,map);
		 messageBean.setDatas_json(printer_Relationt_Maps);
	}
	private void requestHandler91(MessageBean messageBean, String result,
			Gson gson) throws JSONException {
		messageBean.setDatas_json(result);
	}
		private void requestHandler92(MessageBean messageBean, String result,
				Gson gson) throws JSONException {
			messageBean.setDatas_json(result);
		}

	//利用反射
	private Map<Integer,Method> method_map = new HashMap<Integer,Method>();

	@SuppressLint("UseSparseArrays")
	protected MessageHandler(){
		// Field initializers such as method_map run before this body, even though they appear
		// later in the source. Type N maps to requestHandler(N-100); codes without a handler, such
		// as 137 or 142, get no entry. If a name is not found, the exception stops all later
		// registrations.
		try {
				this.method_map.put(101, MessageHandler.class.getDeclaredMethod("requestHandler1", MessageBean.class,String.class,Gson.class));
				this.method_map.put(102, MessageHandler.class.getDeclaredMethod("requestHandler2", MessageBean.class,String.class,Gson.class));
				this.method_map.put(103, MessageHandler.class.getDeclaredMethod("requestHandler3", MessageBean.class,String.class,Gson.class));
				this.method_map.put(104, MessageHandler.class.getDeclaredMethod("requestHandler4", MessageBean.class,String.class,Gson.class));
				this.method_map.put(105, MessageHandler.class.getDeclaredMethod("requestHandler5", MessageBean.class,String.class,Gson.class));
				this.method_map.put(106, MessageHandler.class.getDeclaredMethod("requestHandler6", MessageBean.class,String.class,Gson.class));
				this.method_map.put(107, MessageHandler.class.getDeclaredMethod("requestHandler7", MessageBean.class,String.class,Gson.class));
				this.method_map.put(108, MessageHandler.class.getDeclaredMethod("requestHandler8", MessageBean.class,String.class,Gson.class));
				this.method_map.put(109, MessageHandler.class.getDeclaredMethod("requestHandler9", MessageBean.class,String.class,Gson.class));
				this.method_map.put(110, MessageHandler.class.getDeclaredMethod("requestHandler10", MessageBean.class,String.class,Gson.class));
				this.method_map.put(111, MessageHandler.class.getDeclaredMethod("requestHandler11", MessageBean.class,String.class,Gson.class));
				this.method_map.put(112, MessageHandler.class.getDeclaredMethod("requestHandler12", MessageBean.class,String.class,Gson.class));
				this.method_map.put(113, MessageHandler.class.getDeclaredMethod("requestHandler13", MessageBean.class,String.class,Gson.class));
				this.method_map.put(114, MessageHandler.class.getDeclaredMethod("requestHandler14", MessageBean.class,String.class,Gson.class));
				this.method_map.put(115, MessageHandler.class.getDeclaredMethod("requestHandler15", MessageBean.class,String.class,Gson.class));
				this.method_map.put(116, MessageHandler.class.getDeclaredMethod("requestHandler16", MessageBean.class,String.class,Gson.class));
				this.method_map.put(117, MessageHandler.class.getDeclaredMethod("requestHandler17", MessageBean.class,String.class,Gson.class));
				this.method_map.put(118, MessageHandler.class.getDeclaredMethod("requestHandler18", MessageBean.class,String.class,Gson.class));
				this.method_map.put(119, MessageHandler.class.getDeclaredMethod("requestHandler19", MessageBean.class,String.class,Gson.class));
				this.method_map.put(120, MessageHandler.class.getDeclaredMethod("requestHandler20", MessageBean.class,String.class,Gson.class));
				this.method_map.put(121, MessageHandler.class.getDeclaredMethod("requestHandler21", MessageBean.class,String.class,Gson.class));
				this.method_map.put(122, MessageHandler.class.getDeclaredMethod("requestHandler22", MessageBean.class,String.class,Gson.class));
				this.method_map.put(123, MessageHandler.class.getDeclaredMethod("requestHandler23", MessageBean.class,String.class,Gson.class));
				this.method_map.put(124, MessageHandler.class.getDeclaredMethod("requestHandler24", MessageBean.class,String.class,Gson.class));
				this.method_map.put(125, MessageHandler.class.getDeclaredMethod("requestHandler25", MessageBean.class,String.class,Gson.class));
				this.method_map.put(126, MessageHandler.class.getDeclaredMethod("requestHandler26", MessageBean.class,String.class,Gson.class));
				this.method_map.put(127, MessageHandler.class.getDeclaredMethod("requestHandler27", MessageBean.class,String.class,Gson.class));
				this.method_map.put(128, MessageHandler.class.getDeclaredMethod("requestHandler28", MessageBean.class,String.class,Gson.class));
				this.method_map.put(129, MessageHandler.class.getDeclaredMethod("requestHandler29", MessageBean.class,String.class,Gson.class));
				this.method_map.put(130, MessageHandler.class.getDeclaredMethod("requestHandler30", MessageBean.class,String.class,Gson.class));
				this.method_map.put(131, MessageHandler.class.getDeclaredMethod("requestHandler31", MessageBean.class,String.class,Gson.class));
				this.method_map.put(132, MessageHandler.class.getDeclaredMethod("requestHandler32", MessageBean.class,String.class,Gson.class));
				this.method_map.put(133, MessageHandler.class.getDeclaredMethod("requestHandler33", MessageBean.class,String.class,Gson.class));
				this.method_map.put(134, MessageHandler.class.getDeclaredMethod("requestHandler34", MessageBean.class,String.class,Gson.class));
				this.method_map.put(135, MessageHandler.class.getDeclaredMethod("requestHandler35", MessageBean.class,String.class,Gson.class));
				this.method_map.put(136, MessageHandler.class.getDeclaredMethod("requestHandler36", MessageBean.class,String.class,Gson.class));
				this.method_map.put(138, MessageHandler.class.getDeclaredMethod("requestHandler38", MessageBean.class,String.class,Gson.class));
				this.method_map.put(139, MessageHandler.class.getDeclaredMethod("requestHandler39", MessageBean.class,String.class,Gson.class));
				this.method_map.put(140, MessageHandler.class.getDeclaredMethod("requestHandler40", MessageBean.class,String.class,Gson.class));
				this.method_map.put(141, MessageHandler.class.getDeclaredMethod("requestHandler41", MessageBean.class,String.class,Gson.class));
				this.method_map.put(144, MessageHandler.class.getDeclaredMethod("requestHandler44", MessageBean.class,String.class,Gson.class));
				this.method_map.put(145, MessageHandler.class.getDeclaredMethod("requestHandler45", MessageBean.class,String.class,Gson.class));
				this.method_map.put(148, MessageHandler.class.getDeclaredMethod("requestHandler48", MessageBean.class,String.class,Gson.class));
				this.method_map.put(149, MessageHandler.class.getDeclaredMethod("requestHandler49", MessageBean.class,String.class,Gson.class));
				this.method_map.put(150, MessageHandler.class.getDeclaredMethod("requestHandler50", MessageBean.class,String.class,Gson.class));
				this.method_map.put(151, MessageHandler.class.getDeclaredMethod("requestHandler51", MessageBean.class,String.class,Gson.class));
				this.method_map.put(152, MessageHandler.class.getDeclaredMethod("requestHandler52", MessageBean.class,String.class,Gson.class));
				this.method_map.put(153, MessageHandler.class.getDeclaredMethod("requestHandler53", MessageBean.class,String.class,Gson.class));
				this.method_map.put(154, MessageHandler.class.getDeclaredMethod("requestHandler54", MessageBean.class,String.class,Gson.class));
				this.method_map.put(155, MessageHandler.class.getDeclaredMethod("requestHandler55", MessageBean.class,String.class,Gson.class));
				this.method_map.put(156, MessageHandler.class.getDeclaredMethod("requestHandler56", MessageBean.class,String.class,Gson.class));
				this.method_map.put(157, MessageHandler.class.getDeclaredMethod("requestHandler57", MessageBean.class,String.class,Gson.class));
				this.method_map.put(158, MessageHandler.class.getDeclaredMethod("requestHandler58", MessageBean.class,String.class,Gson.class));
				this.method_map.put(159, MessageHandler.class.getDeclaredMethod("requestHandler59", MessageBean.class,String.class,Gson.class));
				this.method_map.put(160, MessageHandler.class.getDeclaredMethod("requestHandler60", MessageBean.class,String.class,Gson.class));
				this.method_map.put(161, MessageHandler.class.getDeclaredMethod("requestHandler61", MessageBean.class,String.class,Gson.class));
				this.method_map.put(163, MessageHandler.class.getDeclaredMethod("requestHandler63", MessageBean.class,String.class,Gson.class));
				this.method_map.put(164, MessageHandler.class.getDeclaredMethod("requestHandler64", MessageBean.class,String.class,Gson.class));
				this.method_map.put(165, MessageHandler.class.getDeclaredMethod("requestHandler65", MessageBean.class,String.class,Gson.class));
				this.method_map.put(166, MessageHandler.class.getDeclaredMethod("requestHandler66", MessageBean.class,String.class,Gson.class));
				this.method_map.put(167, MessageHandler.class.getDeclaredMethod("requestHandler67", MessageBean.class,String.class,Gson.class));
				this.method_map.put(168, MessageHandler.class.getDeclaredMethod("requestHandler68", MessageBean.class,String.class,Gson.class));
				this.method_map.put(169, MessageHandler.class.getDeclaredMethod("requestHandler69", MessageBean.class,String.class,Gson.class));
				this.method_map.put(170, MessageHandler.class.getDeclaredMethod("requestHandler70", MessageBean.class,String.class,Gson.class));
				this.method_map.put(171, MessageHandler.class.getDeclaredMethod("requestHandler71", MessageBean.class,String.class,Gson.class));
				this.method_map.put(174, MessageHandler.class.getDeclaredMethod("requestHandler74", MessageBean.class,String.class,Gson.class));
				this.method_map.put(175, MessageHandler.class.getDeclaredMethod("requestHandler75", MessageBean.class,String.class,Gson.class));
				this.method_map.put(176, MessageHandler.class.getDeclaredMethod("requestHandler76", MessageBean.class,String.class,Gson.class));
				this.method_map.put(180, MessageHandler.class.getDeclaredMethod("requestHandler80", MessageBean.class,String.class,Gson.class));
				this.method_map.put(181, MessageHandler.class.getDeclaredMethod("requestHandler81", MessageBean.class,String.class,Gson.class));
				this.method_map.put(182, MessageHandler.class.getDeclaredMethod("requestHandler82", MessageBean.class,String.class,Gson.class));//同步餐桌分類
				this.method_map.put(183, MessageHandler.class.getDeclaredMethod("requestHandler83", MessageBean.class,String.class,Gson.class));
				this.method_map.put(184, MessageHandler.class.getDeclaredMethod("requestHandler84", MessageBean.class,String.class,Gson.class));
				this.method_map.put(186, MessageHandler.class.getDeclaredMethod("requestHandler86", MessageBean.class,String.class,Gson.class));
				this.method_map.put(187, MessageHandler.class.getDeclaredMethod("requestHandler87", MessageBean.class,String.class,Gson.class));
				this.method_map.put(188, MessageHandler.class.getDeclaredMethod("requestHandler88", MessageBean.class,String.class,Gson.class));
				this.method_map.put(189, MessageHandler.class.getDeclaredMethod("requestHandler89", MessageBean.class,String.class,Gson.class));
				this.method_map.put(190, MessageHandler.class.getDeclaredMethod("requestHandler90", MessageBean.class,String.class,Gson.class));
				this.method_map.put(191, MessageHandler.class.getDeclaredMethod("requestHandler91", MessageBean.class,String.class,Gson.class));
				this.method_map.put(192, MessageHandler.class.getDeclaredMethod("requestHandler92", MessageBean.class,String.class,Gson.class));
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 询问更新点击监听
	 */
	DialogInterface.OnClickListener  updateListener=new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts. updateValueList index 2 holds the update mode under
			// value, and index 3 holds the URL under url, as read from the version file.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:{
				Activity context = (Activity)SocketUtil.getInstance().getMessageListener();
				CommonHelper.showApkProgressHorizonal(context, "正在下载...", false, null);
				String model = (String) updateValueList.get(2).get("value");
				String url = (String) updateValueList.get(3).get("url");
				// Mode cloud downloads from the full URL. Otherwise only the last path segment is
				// kept and fetched from the local server, e.g. "a/b/app.apk" gives "/app.apk".
				if(model.equals("cloud")){
					 DownLoadFileUtil.downloadApkFile2(context,url,"/download_upload.apk");
				}else{
					String strs[] = url.split("/");
					String fileName = strs[strs.length - 1];//获取文件名
					DownLoadFileUtil.downloadApkFile(context,SystemParam.Address,SystemParam.HTTP_PORT,"/download_upload.apk","/"+fileName);
				}
				break;
			}
			}
			}
		};

		/**
		 * 对话框关闭的监听器
		 */
		private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling either dialog ends the sync. With the count at 0 and IS_SYN_DATAS
				// false, the sync thread loop and every PhotoHandler loop stop at their next
				// check.
				CommonHelper.closeProgress();
				CommonHelper.closeProgressAnother();
				synchronizedCount=0;
				SystemParam.IS_SYN_DATAS = false;
			}
		};


		private void getPadInfo(MessageBean messageBean,MessageListener msgListener){
			// Sends type 115 with this device's MAC and padid 0; requestHandler15 stores the id
			// that comes back.
			Map<String,String> map = new HashMap<String,String>();
			 map.put("mac", SystemParam.MAC);
			 map.put("padid", "0");
			 MessageBean padRequest = new MessageBean(115, map, null);
			 SocketUtil.getInstance().writeMessage(padRequest, msgListener);
		}

		/*
		 * 对字符串采用逐个字符相等的方法，相同为true
		 */
		private boolean myEquals(String str1, String str2){
			// Null on either side counts as unequal. Otherwise the strings are equal only if they
			// have the same length and the same character at every position.
			if(str1 == null || str2 == null) return false;
			if(str1.length() != str2.length()) return false;
			for(int i = 0; i < str1.length(); i++){
				char c1 = str1.charAt(i);
				char c2 = str2.charAt(i);
				if(c1 != c2) return false;
			}
			return true;
		}


		/**
		 * 同步系统数据
		 */
			private double progress_value = 0;
			/**
			 * syn_progress is the share of the bar for each sync request, 100 / SYN_ARRAY.length.
			 * With 21 codes each sent request adds about 4.76.
			 */
			private double syn_progress = 0;
			public  void synSystemDatas(MessageListener context){
				// The listener is registered and IS_SYN_DATAS set before the thread starts, so
				// every reply is filtered by messageHandler and routed to synCallback.
				SocketUtil.getInstance().setMessageListener(context);
				CommonHelper.showProgressHorizonal((Context) context, "正在同步数据...", true,cancelListener);
				SystemParam.IS_SYN_DATAS = true;
				//加载同步的请求编号
				synchronizedCount = SYN_ARRAY.length;
				// Clearing syn_flag lets the first request go out immediately.
				syn_flag = false;
				new Thread(){
					public void run() {
						syn_progress = 100.0/(SYN_ARRAY.length);
					// While syn_flag is set the loop spins without sleeping until messageHandler
					// clears it after the next handled message.
					while(SystemParam.IS_SYN_DATAS&&synchronizedCount>0){
						if(syn_flag)continue;
						if(synchronizedCount>0){
							syn_flag = true;
							// Decrementing before the send makes the count the index of the
							// request being sent, so SYN_ARRAY is walked from its last index down
							// to 0.
							synchronizedCount--;
							Map<String,String> map = new HashMap<String,String>();
							 map.put("mac", SystemParam.MAC);
							 map.put("padid", ""+SystemParam.padid);
							 // The area request (104) also carries type_ids "(0,1)" for large and
							 // small areas, and del "0" to limit it to rows that are not deleted.
							 if(SYN_ARRAY[synchronizedCount] == 104){//同步区域信息时，请求参数增加type_ids--//
								 map.put("type_ids", "(0,1)");//0 大区域，1小区域--//
								 map.put("del", "0");//是否已经被删除了，1，已删除 0，未删除
							 }
							if(synchronizedCount < 0 || synchronizedCount >= SYN_ARRAY.length)break;
							 MessageBean messageBean = new MessageBean(SYN_ARRAY[synchronizedCount], map,null);
							try {
								 SocketUtil.getInstance().writeMessage(messageBean, SocketUtil.getInstance().getMessageListener());
							} catch (Exception e) {
								e.printStackTrace();
							}
						 }
					}
					 }
					}.start();
			}

			//--回调方法：是系统同步的监听，可以在同步的过程中做任何想做的事情（比如同步图片等）--//
			private void synCallback(MessageBean message){
				// photoMap is created on the first callback if it is still null.
				if(photoMap == null)photoMap = new HashMap<String , String>();
				// Progress is the number of requests already sent times syn_progress. With 21
				// codes and 20 still to send, 1 × 100/21 gives 4 after the int cast.
				progress_value = (SYN_ARRAY.length - synchronizedCount)*syn_progress;
				CommonHelper.setDialogValue((int)progress_value);
				//--所有同步包括图片同步完成--//
				if(synchronizedCount == -1 && photoMap.size() == 0){
					// Reached on a later callback after the table phase has ended (count -1) with
					// no photos pending; the photo dialog closes and the sync ends.
					CommonHelper.closeProgressAnother();
					SystemParam.IS_SYN_DATAS = false;
				}
				//--同步与数据表完成--//
				if(synchronizedCount==0){
					// Set to -1 at once, so this block runs only for the reply that found the
					// count at 0. The photo phase then starts on the UI thread of the saved
					// receiver.
					synchronizedCount=-1;
					//--start--//下载图片
					((Activity)receiver).runOnUiThread(new Thread(){
				        public void run() {
				        	CommonHelper.setDialogValue(100);
				        	CommonHelper.closeProgress();
				        	CommonHelper.showProgressHorizonalAnother((Context) SocketUtil.getInstance().getMessageListener(), "正在同步图片...", true, cancelListener);
				            // photoCount tracks downloads still pending and downloadCount the
				            // total; both start at the number of distinct paths.
				            photoCount = downloadCount = photoMap.size();
				            if(downloadCount > 0){
					            photoList = new String[downloadCount];
					            Set<Map.Entry<String,String>> entrySet = photoMap.entrySet();
					         		Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
					         		int i = 0;
					         		while(iter.hasNext()){
					         			Map.Entry<String,String> entry = iter.next();
					         			String fileName = entry.getValue();
					         			// photoList holds photoMap's original-case paths in
					         			// iteration order, giving each thread a fixed index range.
					         			photoList[i] = fileName;
					         			i++;
					         		}
					         		//分配下载线程
					         		int one_thread_load_count = 1;
					         		int remainder = 0;
					         		int remainderBase = 0;
					         		int threadsCount = 5;
					         		if(downloadCount < 5){
					         			threadsCount = downloadCount;
					         		}
					         		else{
					         			remainder = downloadCount % 5;
					         			one_thread_load_count = downloadCount / 5;
					         			remainderBase = remainder;
					         		}
					         		for( i = 0; i < threadsCount; i++){
					         			if(remainder > 0){
					         				new PhotoHandler(i*(one_thread_load_count + 1) , one_thread_load_count + 1).start();
					         				remainder--;
					         			}else {
					         				// Threads after the ones with an extra photo start
					         				// remainderBase items further on, so the ranges stay
					         				// contiguous and never overlap.
					         				new PhotoHandler(i*one_thread_load_count + remainderBase , one_thread_load_count).start();
					         			}
					         		}
				         	}else{
				         		// With no photos to fetch, the sync ends at once.
				         		CommonHelper.closeProgressAnother();
				         		SystemParam.IS_SYN_DATAS = false;
				         	}
				        }
					});
				}
			}

			//--数据完成创建photoMap--//
			private void fillPhotoMap(String path){
				// Null or blank paths are skipped. The upper-cased path is the key, so paths that
				// differ only in letter case are downloaded once. photoMap must already exist.
				if(path==null || "".equals(path.trim())){
					return;
				}
				String fileName = (path).toUpperCase();
				photoMap.put(fileName,path);
			}

			//--多线程下载图片--//
			private Map<String , String> photoMap = null;
			/**
			 * Downloads photoList from index to index + one_thread_load_count - 1, last item
			 * first, and reports progress shared with the other threads.
			 */
			class PhotoHandler extends Thread{
				private  int one_thread_load_count;
				private int index;
				//--总数量--//
				private final  int photoSize;
				private final  float ProgressSize;

				public PhotoHandler(int index ,int one_thread_load_count ){
					this.index = index;
					this.one_thread_load_count = one_thread_load_count;
					// photoSize copies downloadCount at construction; 12 photos give a
					// ProgressSize of 100/12 ≈ 8.33 per photo.
					photoSize = downloadCount;
					//实际的比例关系
					this.ProgressSize = 100.f/photoSize;
				}
				@Override
				public  void run() {
					// Looper.prepare attaches a message queue to this worker thread for the
					// duration of run.
					Looper.prepare();
					while(SystemParam.IS_SYN_DATAS&&one_thread_load_count>0){
						//下载终止条件：1.PAD断开/2.数量完成
						if(index+one_thread_load_count-1 >= photoSize){
							one_thread_load_count--;
							continue;
						}
						String fileName = photoList[index+one_thread_load_count-1];
						DownLoadFileUtil.downloadFile(SystemParam.Address, SystemParam.HTTP_PORT, fileName);
						one_thread_load_count--;
						// photoCount is shared by all PhotoHandler threads. Each decrement and
						// completion check therefore happens while holding the MessageHandler
						// instance lock.
						synchronized(MessageHandler.this){
						photoCount--;
						// Progress counts finished downloads across all threads: 3 of 12 done
						// gives round(8.33 × 3) = 25.
						int dialogValueAnother = Math.round(ProgressSize*(photoSize - photoCount));
						 Log.e("dialogValueAnother",""+dialogValueAnother);
						 Log.e("photoCount",photoCount+"");
						if(photoCount > 0){
							CommonHelper.setDialogValueAnother(dialogValueAnother);
						}else{
							// The thread that finishes the last photo closes the dialog, ends the
							// sync and shows a completion toast on the receiver's UI thread.
							CommonHelper.closeProgressAnother();
		       				Log.e("下载结束：","下载结束");
		       				SystemParam.IS_SYN_DATAS = false;
		       				((Activity)receiver).runOnUiThread(new Runnable(){
		       					public void run(){
		       				if(SystemParam.sys_type == "0"){
		       					ToastStyle.ToastStyleShow("图片同步完成",Toast.LENGTH_SHORT);
							}else{
								ToastStyle.ToastStyleShow3("图片同步完成",Toast.LENGTH_SHORT);
							}
		       					}
		       				});
		       				break;
						}
						}
					}
					// quit is requested before loop, so loop returns at once instead of waiting
					// for messages.
					Looper.myLooper().quit();
					Looper.loop();
				}
			}
			/**
			 * Boxed counter of pending downloads; it changes only inside the synchronized block in
			 * PhotoHandler.
			 */
			private Integer photoCount = 0;
			private int downloadCount = 0;
			private String [] photoList = null;

	/**DetailFragment回调**/
	public void setCookBookDetailFragment(CookBookDetailInterface cookBookDetailInterface){
		this.cookBookDetailInterface = cookBookDetailInterface;
	}

	/**orderFragment回调**/
	public void setOrderFragment(OrderInterface orderInterface){
		this.orderInterface = orderInterface;
	}

	public void setServiceFragment(CustomServiceInterface customServiceInterface){
		this.customServiceInterface = customServiceInterface;
	}

	public static Boolean isEqualSYN_ARRAY(int i){
		// Linear scan that is true when i is one of the sync request codes, e.g. 105 gives true
		// and 106 gives false.
		boolean flag = false;
		for (int j =0;j<SYN_ARRAY.length;j++){
			if (SYN_ARRAY[j] == i){
				flag = true;
				break;
			}
		}
		return flag;
	}
}
