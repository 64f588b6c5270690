/*
 * Shows a waiting-list screen where each table type has a button with a count of waiting entries,
 * and selected entries can be called, seated, voided or re-queued. Requests go out through
 * SocketUtil with this activity as the receiver, and replies come back through refresh, which
 * hands them to mHandler. The loading order is fixed: a table-type request (182) is sent first,
 * its reply triggers the queue-entry request (176), and that reply rebuilds the table buttons and
 * the filtered list. Every action reply (180, 181, 184) ends by requesting 176 again. The filter
 * state (tableStatus, tableId, tablePosition) and the selection state (selectedQueueId,
 * isClickCallBtn, the adapter's selectedPosition) are shared by the click handlers, the refresh
 * helpers and mHandler.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.QueueAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SpeechUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Type;
import com.gartezo.tz.manage.domain.Queue_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueActivity extends SuperActivity implements View.OnClickListener {
	private ListView userQueueLv;
	private Button backBtn, queueingBtn, callBtn, dishBtn,invalidBtn,timeOutBtn,
	            getNumberBtn,refreshBtn,resetNumberBtn;
	private QueueAdapter queueAdapter;
	private LinearLayout tableLayout, tableLayoutAll,callLl,dishLl;
	// 存放桌类型的list
	private List<Dining_Table_Type> dining_Table_Types = new ArrayList<Dining_Table_Type>();
	/**
	 * Holds every entry from the latest 176 reply, across all table types and statuses; the
	 * handler replaces it on each reply.
	 */
	private List<Queue_Info> user_queue_Infos = new ArrayList<Queue_Info>();
	/**
	 * Holds the entries currently shown, filtered by tableStatus and tableId; the row-click
	 * handler indexes this list by position, so the adapter rows must follow its order.
	 */
	private List<Queue_Info> user_queue_Infos_selected = new ArrayList<Queue_Info>();
	/**
	 * Handler codes map reply types: 1 for 182 (table types), 2 for 176 (queue entries), 3 for 180
	 * (call), 4 for 181 (seat or void), 5 for 184 (reset numbers).
	 */
	private final int HANDLEMESSAGE1 = 1;
	private final int HANDLEMESSAGE2 = 2; 
	private final int HANDLEMESSAGE3 = 3; 
	private final int HANDLEMESSAGE4 = 4;
	private final int HANDLEMESSAGE5 = 5;
	// 当前筛选的排队状态
	private int tableStatus = 0;
	/**
	 * Id of the highlighted table type; together with tableStatus it decides which entries
	 * reFreshUserTable keeps.
	 */
	private long tableId = 0;
	/**
	 * Index of the highlighted table button, kept across rebuilds so initTableView highlights the
	 * same position after each reload.
	 */
	private int tablePosition = 0;
	/**
	 * Only read when the 181 reply arrives, where it picks which success toast to show.
	 */
	private boolean is_dish_type = true; //true：就餐 false：作废
	private int REQUESTCODE100 = 100;
	private int REQUESTCODE101 = 101;
	/**
	 * Queue id sent with call and seat/void requests; reFreshUserTable resets it to 0 when the
	 * selection is dropped.
	 */
	private int selectedQueueId = 0;
	private String selectedTypeName = "";
	private int selectedCode;
	private AlertDialog resetNumberDialog,resetNumberSureDialog;
	/**
	 * Set when a call succeeds so the next reFreshUserTable keeps the current row selected; that
	 * method clears it again, so it lasts for one refresh only.
	 */
	private boolean isClickCallBtn = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queue);
		userQueueLv = (ListView) findViewById(R.id.queue_user_queue_lv);
		backBtn = (Button) findViewById(R.id.queue_back_btn);
		queueingBtn = (Button) findViewById(R.id.queue_ing_btn);
		callBtn = (Button) findViewById(R.id.queue_call_btn);
		dishBtn = (Button) findViewById(R.id.queue_dish_btn);
		invalidBtn = (Button) findViewById(R.id.queue_invalid_btn);
		timeOutBtn = (Button) findViewById(R.id.queue_timeout_btn);
		getNumberBtn = (Button) findViewById(R.id.queue_get_number_btn);
		callLl = (LinearLayout) findViewById(R.id.queue_call_ll);
		dishLl = (LinearLayout) findViewById(R.id.queue_dish_ll);
		tableLayoutAll = (LinearLayout) findViewById(R.id.queue_table_ll);
		refreshBtn = (Button) findViewById(R.id.queue_refresh_btn);
		resetNumberBtn = (Button) findViewById(R.id.queue_reset_number_btn);
		// Listeners are attached before MyView starts the first data request.
		MyListener();
		MyView();
	}

	/**
	 * 功能: 设置点击事件 参数：无
	 */
	private void MyListener() {
		backBtn.setOnClickListener(this);
		queueingBtn.setOnClickListener(this);
		timeOutBtn.setOnClickListener(this);
		getNumberBtn.setOnClickListener(this);
		callBtn.setOnClickListener(this);
		dishBtn.setOnClickListener(this);
		invalidBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		resetNumberBtn.setOnClickListener(this);
	}

	/**
	 * 功能: 初始化界面
	 */
	private void MyView() {
		// The adapter below is created within this same onCreate call, so it already exists when
		// the reply is handled on the main thread through mHandler.
		requestGetQueueTable();
		queueAdapter = new QueueAdapter(user_queue_Infos, this);
		userQueueLv.setAdapter(queueAdapter);
		//排队项点击事件
		userQueueLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position indexes the filtered list, not the full one. The table-type name and
				// sort number are kept here for the spoken call in HANDLEMESSAGE3.
				selectedQueueId = user_queue_Infos_selected.get(position).getQueue_id();
				selectedTypeName = user_queue_Infos_selected.get(position).getType_name();
				selectedCode = user_queue_Infos_selected.get(position).getTable_sort();
				queueAdapter.setSelectedPosition(position);
				queueAdapter.notifyDataSetChanged();
				// Only on the time-out tab does tapping an entry offer to put it back in the
				// queue.
				if(tableStatus == 2)
					againWaitDialog(user_queue_Infos_selected.get(position));
			}
		});
	}
	//刷新用户列表
	private void reFreshUserTable()
	{
		// Rebuilds the shown list from the full one. Example: with tableStatus 0 and tableId 3,
		// entries of table type 3 with status 0 or 1 are kept and status 2 entries are dropped.
		// With tableStatus 2, only status 2 entries of type 3 are kept.
		if(user_queue_Infos_selected.size()>0){
			user_queue_Infos_selected.clear();
		}
		for(int i = 0;i<user_queue_Infos.size();i++){
			if(tableStatus == 0){
				if((user_queue_Infos.get(i).getStatus()==1 || user_queue_Infos.get(i).getStatus()==tableStatus) &&  
						 user_queue_Infos.get(i).getTable_type() == tableId){
					user_queue_Infos_selected.add(user_queue_Infos.get(i));
				}
			}else{
				if(user_queue_Infos.get(i).getStatus()==tableStatus && 
						 user_queue_Infos.get(i).getTable_type() == tableId){
					user_queue_Infos_selected.add(user_queue_Infos.get(i));
				}
			}
		}
		// Any other refresh drops the row highlight, so a stale position cannot point into the new
		// list.
		if(!isClickCallBtn){
			queueAdapter.selectedPosition = -1;
			selectedQueueId = 0;
		}
		isClickCallBtn = false;
		queueAdapter.reFresh(user_queue_Infos_selected);
	}
	//排队人数
	private int getUserTableNum(long tableId_tem)
	{
		List<Queue_Info> user_queue_Infos_tem = new ArrayList<Queue_Info>();
		for(int i = 0;i<user_queue_Infos.size();i++){
			if(tableStatus == 0){
				if((user_queue_Infos.get(i).getStatus()==1 || user_queue_Infos.get(i).getStatus()==tableStatus) &&  
						 user_queue_Infos.get(i).getTable_type() == tableId_tem){
					user_queue_Infos_tem.add(user_queue_Infos.get(i));
				}
			}else{
				if(user_queue_Infos.get(i).getStatus()==tableStatus && 
						 user_queue_Infos.get(i).getTable_type() == tableId_tem){
					user_queue_Infos_tem.add(user_queue_Infos.get(i));
				}
			}
		}
		return user_queue_Infos_tem.size();
	}
	// 刷新桌人数
	private void reFreshUserTableNum()
	{
		// Assumes the children of tableLayoutAll are in the same order as dining_Table_Types, as
		// initTableView builds them, with the count button as the first child of each.
		for (int i = 0; i < tableLayoutAll.getChildCount(); i++) {
			Button tableBtn = (Button)((ViewGroup) tableLayoutAll.getChildAt(i)).getChildAt(0);
			int seatSize = getUserTableNum(dining_Table_Types.get(i).getId());
			tableBtn.setText(seatSize + "");
		}
	}
	// 请求排队数据
	private void requestGetUserQueueInfo() {
		// The progress dialog is closed by HANDLEMESSAGE2 when the reply arrives, or right here if
		// sending throws.
		CommonHelper.showProgress(this, "获取数据", 0, 0);
		Map<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		try {
			MessageBean messageBean = new MessageBean(176, map, null);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
			CommonHelper.closeProgress();
			ToastStyle.ToastStyleShow3("请求失败", Toast.LENGTH_SHORT);
		}
	}
	// 请求桌数据
	private void requestGetQueueTable() {
		// No progress dialog is shown; the one shown by the follow-up 176 request covers the
		// loading.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		try {
			MessageBean messageBean = new MessageBean(182, map, null);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 就餐
	private void requestQueueDish(boolean type) {
		CommonHelper.showProgress(this, "数据请求中", 0, 0);
		is_dish_type = type;
		Map<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("status","2");
		map.put("queue_id",selectedQueueId+"");
		try {
			MessageBean messageBean = new MessageBean(181, map, null);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
			CommonHelper.closeProgress();
			ToastStyle.ToastStyleShow3("请求失败", Toast.LENGTH_SHORT);
		}
	}

	@SuppressLint("InflateParams")
	private void initTableView() {
		// Buttons are rebuilt from scratch on every queue reply, so their ids always equal their
		// indexes in dining_Table_Types.
		tableLayoutAll.removeAllViews();
		for (int i = 0; i < dining_Table_Types.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			tableLayout = (LinearLayout) inflater.inflate(
					R.layout.queue_table_model, null);
			Button tableBtn = (Button) tableLayout.findViewById(R.id.queue_table_model_people_btn);
			TextView tableTv = (TextView) tableLayout.findViewById(R.id.queue_table_model_people_tv);
			ImageView tableIv = (ImageView) tableLayout.findViewById(R.id.queue_table_model_people_iv);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 20;
			tableLayout.setLayoutParams(layoutParams);
			tableTv.setTextSize(13);
			// If tablePosition is outside the new list (for example, it was 4 and only 3 types
			// came back), no button is highlighted and tableId keeps its old value.
			if (i == tablePosition) {
				tableBtn.setBackgroundResource(R.drawable.queue_people_count__n_bg);
				tableTv.setTextColor(Color.RED);
				tableIv.setVisibility(View.VISIBLE);
				dining_Table_Types.get(i).getIding();
				tableId = dining_Table_Types.get(i).getId();
			}
			// The view id is the index, for example 2 for the third type; onClick relies on this
			// to recognise table clicks.
			tableLayout.setId(i);
			int seat_tem = getUserTableNum(dining_Table_Types.get(i).getId());
			tableBtn.setText(seat_tem + "");
			tableTv.setText(dining_Table_Types.get(i).getType_name() + "类桌");
			tableLayout.setOnClickListener(this);
			tableLayoutAll.addView(tableLayout);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids 0 to 99 are the table views made by initTableView; the named buttons use generated
		// resource ids, which are far larger. A table click then reaches the switch below and
		// falls to default.
		if (v.getId() >= 0 && v.getId() < 100) {
			for (int i = 0; i < dining_Table_Types.size(); i++) {
				// Every button is reset to the plain style first, then only the clicked one is
				// highlighted and the list is refiltered for its type.
				Button tableBtn = (Button) ((ViewGroup) tableLayoutAll.getChildAt(i)).getChildAt(0);
				TextView tableTv = (TextView) ((ViewGroup) tableLayoutAll.getChildAt(i)).getChildAt(1);
				ImageView tableIv = (ImageView) ((ViewGroup) tableLayoutAll.getChildAt(i)).getChildAt(2);
				tableBtn.setBackgroundResource(R.drawable.queue_people_count__bg);
				tableTv.setTextColor(Color.BLACK);
				tableIv.setVisibility(View.INVISIBLE);
				if (tableLayoutAll.getChildAt(i).getId() == v.getId()) {
					tablePosition = i;
					dining_Table_Types.get(i).getIding();
					tableId = dining_Table_Types.get(i).getId();
					tableBtn.setBackgroundResource(R.drawable.queue_people_count__n_bg);
					tableTv.setTextColor(Color.RED);
					tableIv.setVisibility(View.VISIBLE);
					reFreshUserTable();
				}
			}
		}
		switch (v.getId()) {
		case R.id.queue_back_btn:
			this.finish();
			break;
		case R.id.queue_ing_btn:
			// The queuing tab shows the call and seat/void controls; the time-out tab hides them.
			queueingBtn.setBackgroundResource(R.drawable.queue_ing_btn);
			timeOutBtn.setBackgroundResource(0);
			callLl.setVisibility(View.VISIBLE);
			dishLl.setVisibility(View.VISIBLE);
			tableStatus = 0;
			// Counts are recomputed before the list because both depend on the new tableStatus.
			reFreshUserTableNum();
			reFreshTableView();
			reFreshUserTable();
			break;
		case R.id.queue_timeout_btn:
			queueingBtn.setBackgroundResource(0);
			timeOutBtn.setBackgroundResource(R.drawable.queue_ing_btn);
			callLl.setVisibility(View.INVISIBLE);
			dishLl.setVisibility(View.INVISIBLE);
			tableStatus = 2;
			reFreshUserTableNum();
			reFreshTableView();
			reFreshUserTable();
			break;
		case R.id.queue_call_btn:
			// A selectedPosition of -1 means no row is selected, which reFreshUserTable sets after
			// every refresh except one that follows a call.
			if(queueAdapter.selectedPosition == -1){
				ToastStyle.ToastStyleShow3("请先选中一条排队信息",Toast.LENGTH_SHORT);
				return;
			}
			requestQueueCall();
			break;
		case R.id.queue_dish_btn:
			if(queueAdapter.selectedPosition == -1){
				ToastStyle.ToastStyleShow3("请先选中一条排队信息",Toast.LENGTH_SHORT);
				return;
			}
			requestQueueDish(true);
			break;
		case R.id.queue_invalid_btn: //作废
			if(queueAdapter.selectedPosition == -1){
				ToastStyle.ToastStyleShow3("请先选中一条排队信息",Toast.LENGTH_SHORT);
				return;
			}
			requestQueueDish(false);
			break;
		case R.id.queue_get_number_btn:
			Intent intent = new Intent(this, QueueGetNumberActivity.class);
			// The table types are passed along; on return, onActivityResult reloads everything for
			// REQUESTCODE101.
			intent.putExtra("dining_Table_Types",(Serializable)dining_Table_Types);
			startActivityForResult(intent, REQUESTCODE101);
			break;
		case R.id.queue_reset_number_btn: 
			resetNumberDialog();
			break;
		case R.id.queue_refresh_btn:
			// Restarts the full chain: table types first, then queue entries.
			requestGetQueueTable();
			break;
		default:
			break;
		}
	}
	 // 刷新桌类型
	private void reFreshTableView()
	{
		// Rewrites only the labels; the counts are set by reFreshUserTableNum.
		for (int i = 0; i < dining_Table_Types.size(); i++) {
			TextView tableTv = (TextView)((ViewGroup) tableLayoutAll.getChildAt(i)).getChildAt(1);
			String typeName = dining_Table_Types.get(i).getType_name();
			tableTv.setText(typeName + "类桌");
		}
	}
	/**
	 * Sends type 180 with status 1 for the selected entry; the reply speaks the call and reloads
	 * entries.
	 */
	private void requestQueueCall() {
		CommonHelper.showProgress(this, "数据请求中", 0, 0);
		Map<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("status","1");
		 map.put("queue_id",selectedQueueId+"");
		try {
			MessageBean messageBean = new MessageBean(180, map, null);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
			CommonHelper.closeProgress();
			ToastStyle.ToastStyleShow3("请求失败", Toast.LENGTH_SHORT);
		}
	}
	/**
	 * Returns true when any entry, in any table type, has status 0, whatever the current filter.
	 */
	private boolean isHasQueuingPeople(){
		List<Queue_Info> user_queue_Infos_tem = new ArrayList<Queue_Info>();
		for(int i = 0;i<user_queue_Infos.size();i++){
			if(user_queue_Infos.get(i).getStatus() == 0){
				user_queue_Infos_tem.add(user_queue_Infos.get(i));
			}
		}
		return user_queue_Infos_tem.size() > 0 ?  true : false;
	}
	
	
	/**
	 * Offers to send a timed-out entry to AgainWaitActivity; closing the dialog leaves the entry
	 * unchanged.
	 */
	private void againWaitDialog(final Queue_Info queue_Info_tem){
		final AlertDialog alert = new AlertDialog.Builder(QueueActivity.this).create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.again_wait_dialog);
		Button closeBtn = (Button) window.findViewById(R.id.again_wait_dialog_close_btn);
		Button noBtn = (Button) window.findViewById(R.id.again_wait_dialog_no_btn);
		closeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				alert.dismiss();
				
			}});
		noBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Returning from this activity with REQUESTCODE100 reloads table types and
				// entries.
				Intent intent = new Intent(QueueActivity.this, AgainWaitActivity.class);
				Bundle bundle = new Bundle();
	            bundle.putSerializable("queue_Info", queue_Info_tem);
	            intent.putExtras(bundle);
				startActivityForResult(intent, REQUESTCODE100);
				alert.dismiss();
			}});
	}
	/**
	 * The first of two dialogs; reset is only requested from the second one, which opens on top of
	 * this one.
	 */
	private void resetNumberDialog()
	{
		resetNumberDialog = new AlertDialog.Builder(QueueActivity.this).create();
		resetNumberDialog.show();
		Window window = resetNumberDialog.getWindow();
		window.setContentView(R.layout.reset_number_dialog);
		Button closeBtn = (Button) window.findViewById(R.id.reset_number_dialog_close_btn);
		Button cancelBtn = (Button) window.findViewById(R.id.reset_number_dialog_cancel_btn);
		Button resetBtn = (Button) window.findViewById(R.id.reset_number_dialog_reset_btn);
		closeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				resetNumberDialog.dismiss();
				
			}});
		cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				resetNumberDialog.dismiss();
				
			}});
		// This dialog stays open; both are dismissed together by HANDLEMESSAGE5 when the reset
		// reply arrives.
		resetBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				resetNumberSureDialog();
			}});
	}
	private void resetNumberSureDialog()
	{
		resetNumberSureDialog = new AlertDialog.Builder(QueueActivity.this).create();
		resetNumberSureDialog.show();
		Window window = resetNumberSureDialog.getWindow();
		window.setContentView(R.layout.reset_number_sure_dialog);
		Button closeBtn = (Button) window.findViewById(R.id.reset_number_sure_dialog_close_btn);
		Button cancelBtn = (Button) window.findViewById(R.id.reset_number_sure_dialog_cancel_btn);
		Button sureBtn = (Button) window.findViewById(R.id.reset_number_sure_dialog_sure_btn);
		closeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				resetNumberSureDialog.dismiss();
				
			}});
		cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				resetNumberSureDialog.dismiss();
				
			}});
		sureBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//请求重置编号
				requestResetNumber();
				
			}});
	}
	/**
	 * Sends type 184 with no progress dialog; a send failure is only printed, so both dialogs stay
	 * open.
	 */
	private void requestResetNumber() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		try {
			MessageBean messageBean = new MessageBean(184, map, null);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A plain notice dialog whose two buttons both just dismiss it.
	 */
	@SuppressLint("InflateParams")
	private void resetNumberPromptDialog()
	{
		final AlertDialog alert = new AlertDialog.Builder(QueueActivity.this).create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.reset_number_prompt_dialog);
		Button closeBtn = (Button) window.findViewById(R.id.reset_number_prompt_dialog_close_btn);
		Button sureBtn = (Button) window.findViewById(R.id.reset_number_prompt_dialog_sure_btn);
		closeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				alert.dismiss();
				
			}});
		sureBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				alert.dismiss();
				
			}});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both request codes trigger a full reload whatever resultCode is.
		if(requestCode == REQUESTCODE100 || requestCode == REQUESTCODE101){
			requestGetQueueTable();
		}
		
		
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Created on the main thread, so each case below runs on the UI thread and may touch
			// views, whatever thread refresh is called on.
			switch (msg.what) {
			case HANDLEMESSAGE1: 
				if (dining_Table_Types.size() > 0) {
					dining_Table_Types.clear();
				}
				// msg.obj is the datas_json of the 182 reply, cast to a list of table types
				// without a check.
				dining_Table_Types = (List<Dining_Table_Type>) msg.obj;
				// Entries are always requested after table types, because initTableView needs the
				// types to build buttons and counts.
				requestGetUserQueueInfo();
				break;
			case HANDLEMESSAGE2: 
				if (user_queue_Infos.size() > 0) {
					user_queue_Infos.clear();
				}
				user_queue_Infos = (List<Queue_Info>) msg.obj;
				// initTableView runs first because it sets tableId, which reFreshUserTable filters
				// on.
				initTableView();
				reFreshUserTable();
				CommonHelper.closeProgress();
				break;
			case HANDLEMESSAGE3:
				// The spoken text uses the type name and sort number captured on the row tap, plus
				// the store's prompt. For example, type A and number 5 produce a call for customer
				// A5.
				SpeechUtil.onLineSpeak(QueueActivity.this, "请"+selectedTypeName+selectedCode+"号顾客前来就餐"+CookBookService.getInstance().getStore_Info().getPrompt(), R.raw.dingdong);
				ToastStyle.ToastStyleShow3("呼叫成功！", Toast.LENGTH_LONG);
				// Set before reloading so the reloaded list keeps the called row highlighted.
				isClickCallBtn = true;
				requestGetUserQueueInfo();
				break;
			case HANDLEMESSAGE4:
				if(is_dish_type){
					ToastStyle.ToastStyleShow3("就餐成功！", Toast.LENGTH_LONG);
				}else{
					ToastStyle.ToastStyleShow3("作废成功！", Toast.LENGTH_LONG);
				}
				requestGetUserQueueInfo();
				break;
			case HANDLEMESSAGE5:
				// Both dialogs exist here because the 184 request is only sent from the
				// confirmation dialog.
				resetNumberDialog.dismiss();
				resetNumberSureDialog.dismiss();
				ToastStyle.ToastStyleShow3("重置编码成功！", Toast.LENGTH_LONG);
				requestGetUserQueueInfo();
				break;		
			default:
				break;
			}
		}
	};
	
	@Override
    public void refresh(MessageBean message) {
        // Null messages are ignored; each known type is forwarded to mHandler, with the payload as
        // msg.obj for the two data replies.
        if (message != null) {
                switch (message.getType()) {
                case 176:// 排队人信息回掉整理数据
                    mHandler.obtainMessage(HANDLEMESSAGE2, message.getDatas_json()).sendToTarget();
                    break;
                case 180:
                	mHandler.sendEmptyMessage(HANDLEMESSAGE3);
                	break;
                case 181:
                	mHandler.sendEmptyMessage(HANDLEMESSAGE4);
                	break;
                case 182:// 桌类型数据回掉整理数据
                	mHandler.obtainMessage(HANDLEMESSAGE1, message.getDatas_json()).sendToTarget();
                	break;
                case 184: //重置编码
                	mHandler.sendEmptyMessage(HANDLEMESSAGE5);
                	break;
                default:
                	break;
                }
        }
    }
	@Override
    public void onDestroy() {
        super.onDestroy();
    }
   
}
