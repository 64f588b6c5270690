/*
 * Screen for opening a dining table that reports a head count plus waiter, promoter and disher
 * choices to the server over a socket. onCreate binds the views, then myListener wires the buttons
 * and myInitView reads the table from the launching Intent and fills three spinners whose
 * listeners store each choice in a field. onClick checks the head count and calls openTable, which
 * packs everything into a type-144 MessageBean. refresh handles the server's reply by calling
 * enterDish, opening OrderActivity or closing. Input errors go through the handler to show toasts.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Employee_Info;
import com.gartezo.tz.manage.domain.Promote_People_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OpenWaitTableActivity extends SuperActivity implements
		View.OnClickListener {
	private EditText personNumber, tableRemark;
	private Button openTableButton, openTableDish, settingChangeTable,backBtn;
	private TextView titleTv;
	private int seats;// 餐桌座位数
	private long tableid;
	private int tableDishCount;
	private String inputError = "人数输入错误,请重输...";
	private String inputErrorMax = "人数超过最大限制,请重输...";
	/**
	 * Set true only after a head count passes validation on the confirm button; refresh reads it
	 * to choose between enterDish and finish.
	 */
	private Boolean isSureOpenTable = false;
	private Spinner referencesSpin, serverSpin, disherSpin;
	private List<Promote_People_Info> promotePeopleInfos = new ArrayList<Promote_People_Info>();
	private List<Employee_Info> employeeInfo = new ArrayList<Employee_Info>();
	private ArrayList<String> serverList = new ArrayList<String>();
	private ArrayList<String> referencesList = new ArrayList<String>();
	private Dining_Table_Info diningTableBean;// 点击项
	/**
	 * Start as empty objects so openTable can read their ids even if no spinner entry was ever
	 * picked; choosing "无" resets them to fresh empty objects.
	 */
	private Promote_People_Info promotePeopleInfoSelected = new Promote_People_Info();
	private Employee_Info serverSelected = new Employee_Info();
	private Employee_Info disherSelected = new Employee_Info();
	/**
	 * Base of the head count limit read from the Intent; when the extra is absent it is 0, so at
	 * most 10 people are accepted.
	 */
	private int tableSeatNum;
@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.opentable_wait); 
		 
		personNumber = (EditText) findViewById(R.id.open_table_count_et);
		tableRemark = (EditText) findViewById(R.id.open_table_comment_et);
		openTableDish = (Button) findViewById(R.id.opentable_wait_ok_btn);
		titleTv = (TextView) findViewById(R.id.title_back_btn_tv);
		backBtn = (Button) findViewById(R.id.title_back_tv_btn);
		openTableButton = (Button) findViewById(R.id.opentable_wait_cancle_btn);
		settingChangeTable = (Button) findViewById(R.id.opentable_wait_change_btn);
		// 服务员
		serverSpin = (Spinner) findViewById(R.id.open_table_wait_server_spin);

		// 营销人员
		referencesSpin = (Spinner) findViewById(R.id.open_table_wait_references_spin);

		// 上菜人
		disherSpin = (Spinner) findViewById(R.id.open_table_wait_disher_spin);
		
		myListener();

		myInitView();
	}

	/****************** 我的监听事件 *******************/
	private void myListener() {
		openTableButton.setOnClickListener(this);
		openTableDish.setOnClickListener(this);
		settingChangeTable.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	/****************** 初始化控件 *******************/
	private void myInitView() {
		//获取餐桌信息
		Bundle bundle = getIntent().getExtras();
		// The launching Intent must carry a serializable Dining_Table_Info under this key, or the
		// calls below fail on null.
		diningTableBean = (Dining_Table_Info) bundle.getSerializable("Dining_Table_Info");
		tableid = diningTableBean.getId();
		diningTableBean.getName();
		seats = diningTableBean.getSeats();
		
		titleTv.setText(getString(R.string.opentable));
		tableSeatNum = getIntent().getIntExtra("tableSeatNum", 0);
		tableDishCount = getIntent().getIntExtra("tabledishcount", 0);

		personNumber.setFocusable(true);
		personNumber.setFocusableInTouchMode(true);
		personNumber.requestFocus();

		// Asks for the soft keyboard once, 200 ms after setup, then cancels the timer so its
		// thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) personNumber
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(personNumber, 0);
				timer.cancel();
			}
		}, 200);

		Map<String, String> dishMap = new HashMap<String, String>();
		// This filter is passed to getDisher_Name, and the resulting list backs both the waiter
		// and the disher spinners.
		dishMap.put("role_id", "2");
		if (employeeInfo.size() > 0) {
			employeeInfo.clear();
		}
		employeeInfo = CookBookService.getInstance().getDisher_Name(dishMap);
		if (serverList.size() > 0) {
			serverList.clear();
		}
		// Entry 0 is the "无" placeholder, so spinner position p maps to employeeInfo index p-1;
		// position 3 picks employee 2.
		serverList.add("无");
		for (int i = 0; i < employeeInfo.size(); i++) {
			Employee_Info employee = employeeInfo.get(i);
			serverList.add(employee.getEmployee_name());
		}
	ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(
	OpenWaitTableActivity.this, android.R.layout.simple_spinner_item,
	serverList);
serverAdapter
	.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		serverSpin.setAdapter(serverAdapter);
		serverSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 means no waiter, stored as an empty Employee_Info.
				if (position > 0) {
					serverSelected = employeeInfo.get(position - 1);
				} else {
					serverSelected = new Employee_Info();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		if (promotePeopleInfos.size() > 0) {
			promotePeopleInfos.clear();
		}
promotePeopleInfos = CookBookService.getInstance()
		.getPromote_People_Info(null);
		if (referencesList.size() > 0) {
			referencesList.clear();
		}
		// Layout is "无", one entry per promoter, then "新增" last; with 2 promoters the list has 4
		// entries.
		referencesList.add("无");
		for (int i = 0; i < promotePeopleInfos.size(); i++) {
			Promote_People_Info promotePeopleInfo = promotePeopleInfos.get(i);
			referencesList.add(promotePeopleInfo.getName());
		}
		referencesList.add("新增");
ArrayAdapter<String> referencesAdapter = new ArrayAdapter<String>(
	OpenWaitTableActivity.this, android.R.layout.simple_spinner_item,
	referencesList);
		referencesSpin.setAdapter(referencesAdapter);
		referencesAdapter
		.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		referencesSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Checked before the index branch because the last entry is not a
						// promoter; with 2 promoters, position 3 would ask for index 2 and fall
						// outside the list. Picking it opens ReferencesActivity for result code
						// 101 and leaves the previous selection unchanged.
						if (position == referencesList.size() - 1) {// 跳转到营销人员页面
							Intent intent = new Intent(
									OpenWaitTableActivity.this,
									ReferencesActivity.class);
							startActivityForResult(intent, 101);
						} else if (position > 0) {
							promotePeopleInfoSelected = promotePeopleInfos.get(position - 1);
						} else {
							promotePeopleInfoSelected = new Promote_People_Info();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 上菜人
ArrayAdapter<String> disherAdapter = new ArrayAdapter<String>(
	OpenWaitTableActivity.this, android.R.layout.simple_spinner_item,
	serverList);
disherAdapter
	.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		// Shares serverList with the waiter spinner, so both show the same names and positions map
		// to employeeInfo the same way.
		disherSpin.setAdapter(disherAdapter);
		disherSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > 0) {
					disherSelected = employeeInfo.get(position - 1);
				} else {
					disherSelected = new Employee_Info();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.opentable_wait_ok_btn://开台等位
			// With offlineflag set and offlineisopen unset, only the dialog is shown and no
			// message is sent.
			if (SystemParam.offlineflag && !SystemParam.offlineisopen) {
				openTableDialog();
			} else {
				// 餐桌开台的备注还没有处理,需要将remark传过去
				String remark = tableRemark.getText().toString().trim();
				String count = personNumber.getText().toString().trim();
				int countNum = 0;
				try {
					// Below 1 or unparsable sends message 0; above tableSeatNum + 10 sends message
					// 1. With 4 seats, 14 is accepted and 15 rejected.
					countNum = NumberUtil.parseInt(count);
					if(countNum < 1){
						handler.sendEmptyMessage(0);
						return;
					}
					
					if(countNum > tableSeatNum + 10){
						handler.sendEmptyMessage(1);
						return;
					}
					
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
					return;
				}
				// Set before sending so the reply handled in refresh sees the confirmed state.
				isSureOpenTable = true;
				openTable("1");
			}
			break;
		case R.id.opentable_wait_cancle_btn:
			// The cancel path sends status "0" without checking the head count; since
			// isSureOpenTable is false, the reply only closes the screen.
			isSureOpenTable = false;
			openTable("0");
			break;
		case R.id.title_back_tv_btn:
			finish();
			break;
		case R.id.opentable_wait_change_btn:
			// The change-table screen reads the current table and order from these globals, so
			// they are set before it starts. This screen then finishes.
			SystemParam.currentTableId = tableid;
			SystemParam.currentOrderId = diningTableBean.getOrderid();
			SystemParam.currentTableName = diningTableBean.getName();
				
			Intent intent = new Intent(OpenWaitTableActivity.this, ChangeTableActivity.class);
			intent.putExtra("NAME", "换台");
			intent.putExtra("tableDishCount_change", tableDishCount);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Shown instead of sending anything when the offline flags block opening; the only button just
	 * dismisses it.
	 */
	public void openTableDialog() {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("离线不能开台")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}
	/******************* 开台 ***********************/
	public void openTable(String status) {

		HashMap<String, String> map = new HashMap<String, String>();
		// Overwrites the shared current table and order before sending, so later screens see this
		// table.
		SystemParam.currentTableId = tableid;
		SystemParam.currentOrderId = diningTableBean.getOrderid();
		// Sends the raw field text, untrimmed, unlike the trimmed value that onClick validated.
		map.put("peoplecount", personNumber.getText().toString() + "");
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("tableid", tableid + "");
		map.put("table_name", diningTableBean.getName());
		map.put("status", status);
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");

		// 服务员、营销人员、上菜人信息
		map.put("waiter", serverSelected.getEmployee_id() + "");
		map.put("promote_people",promotePeopleInfoSelected.getId() + "");
		map.put("disher", disherSelected.getEmployee_id() + "");

		try {
			// Type 144 matches the reply type that refresh handles. If writing fails, a toast is
			// shown and refresh is not reached for this request.
			MessageBean messageBean = new MessageBean(144, map, null);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
			ToastStyle.ToastStyleShow3("开台失败,请重试...", Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// After returning from ReferencesActivity, the promoter list is reloaded and rebuilt with
		// the same "无"…"新增" layout, whatever resultCode is, so newly added promoters appear.
		case 101:
			if (promotePeopleInfos.size() > 0) {
				promotePeopleInfos.clear();
			}
			promotePeopleInfos = CookBookService.getInstance()
					.getPromote_People_Info(null);

			if (referencesList.size() > 0) {
				referencesList.clear();
			}
			referencesList.add("无");
			for (int i = 0; i < promotePeopleInfos.size(); i++) {
				Promote_People_Info promotePeopleInfo = promotePeopleInfos.get(i);
				referencesList.add(promotePeopleInfo.getName());
			}
			referencesList.add("新增");
ArrayAdapter<String> referencesAdapter = new ArrayAdapter<String>(
	OpenWaitTableActivity.this, android.R.layout.simple_spinner_item,
	referencesList);
			// A new adapter is set because the old one still holds the old list contents.
			referencesSpin.setAdapter(referencesAdapter);
			referencesAdapter
			.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// A 144 reply calls enterDish only if the table already has dishes and the confirm path
		// was used; every other 144 reply closes the screen. A 117 reply moves to OrderActivity
		// and closes this screen.
		if (message != null) {
			// 144: 开台
			if (144 == message.getType()) {
				if (tableDishCount > 0) {
					if (isSureOpenTable) {
						// 进入开台点菜页面
						enterDish();
					} else {
						finish();
					}
				} else {
					// 开台成功，关闭页面
					finish();
				}
			} else if (117 == message.getType()) {
				Intent intent = new Intent(OpenWaitTableActivity.this,
						OrderActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Message 0 shows the invalid-count text and message 1 shows the over-limit text; other values
	 * are ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				ToastStyle.ToastStyleShow3(inputError,Toast.LENGTH_SHORT);
			}else if(1 == msg.what){
				ToastStyle.ToastStyleShow3(inputErrorMax,Toast.LENGTH_SHORT);
			}
		}
	};
}
