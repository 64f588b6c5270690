/*
 * Shows the dining tables of the chosen hotel area and routes each tapped table to a screen or
 * dialog that depends on its status, the pad type and offline state. init builds two rows of area
 * buttons from CookBookService, and the chosen area is kept in the static SystemParam fields
 * COMPART_PARLOOUR_ID, COMPART_PARLOOUR_TYPE and currentArea, which onClick, initView and the
 * handler read again. Table data arrives asynchronously through refresh: a 105 reply posts
 * REFRESH_TABLES to diningHandler, which rebinds the grid on the main thread, while most other
 * message types and the "REFRESH" broadcast only start a reload through TableUtil. onResume starts
 * a one-second Wi-Fi poll and a blink timer for the message button, and onStop cancels both.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.CompartmentAdapter;
import com.lornerix.phoneehd.adapter.ParlourAdapter;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.DialogUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.TableUtil;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Hotel_Area;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Button and layout clicks reach onClick, an override of the superclass, while taps on grid cells
 * reach onItemClick.
 */
public class DistrictActivity extends SuperActivity implements AdapterView.OnItemClickListener {

	private Button backBtn;
	private TextView openerTv;

	ImageButton msgBtn;
	/**
	 * Pad messages loaded in onResume and again on a type 122 message; any entry with status 0
	 * makes the message button blink.
	 */
	private List<Pad_Message> msgList;

	private GridView tablesGv;
	/**
	 * Both adapters are created once in init, and REFRESH_TABLES picks one each time: type 1 uses
	 * the compartment adapter and every other type uses the parlour adapter.
	 */
	private BaseAdapter parlourAdapter, compartmentAdapter;

	private Button updateBtn;
	private TextView wifiNameTv;
	private ImageView wifiIv;

	/**
	 * Area type for which categoryChange hides the second row of area buttons.
	 */
	private final int OUTSALE_TYPE = 2;

	/**
	 * Message codes for diningHandler. UPDATE_TABLES and UPDATE_TABLES_ID are handled the same
	 * way, by calling loadTables.
	 */
	private final int UPDATE_WIFI = 2;
	private final int UPDATE_TABLES = 3;
	private final int REFRESH_TABLES = 4;
	private final int UPDATE_TABLES_ID = 5;

	/**
	 * The list on screen; onItemClick indexes it by grid position, so it has to be the same list
	 * that was last passed to the adapter.
	 */
	private List<Dining_Table_Info> tableList = new ArrayList<Dining_Table_Info>();

	private LinearLayout categoty1Llayout, categoty2Llayout;
	private Button buttonFirstSelected;
	private Button buttonFirst;
	private List<Hotel_Area> hotelAreaList = new ArrayList<Hotel_Area>();
	/**
	 * Top-level areas, indexed by the id of each first-row button (0, 1, 2 and so on);
	 * hotelAreaList holds the sub-areas, indexed by button id minus 100.
	 */
	private List<Hotel_Area> hotelAreaListFirst = new ArrayList<Hotel_Area>();
	private Button buttonSecond;
	private int typeId = -1;
	private Timer timer;
	private TimerTask task;
	private Timer timerWifi;
	private TimerTask taskWifi;

	/**
	 * isHaveMsg flips on every blink tick; isHaveHandledMsg is true when at least one pad message
	 * has status 0.
	 */
	private Boolean isHaveMsg = false;
	private Boolean isHaveHandledMsg = false;
	/**
	 * Table kept across an asynchronous round trip: set before a 105 request or a cross-dish
	 * entry, and read in refresh when the 105 or 117 reply arrives.
	 */
	private Dining_Table_Info diningTableBean_tem = new Dining_Table_Info();
	private RelativeLayout diningTableMsg;

	@SuppressLint("HandlerLeak")
	private Handler diningHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_WIFI:// wifi信号
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				// getRssi returns negative dBm, so the absolute value grows as the signal weakens:
				// -45 dBm gives 45, -85 gives 85.
				int level = Math.abs(wifiManager.getConnectionInfo().getRssi());
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String wifiName = wifiInfo.getSSID(); // wifi信号名称
				wifiNameTv.setText(wifiName);
				// The SSID serves as the visibility flag: a null name hides the icon and any other
				// name shows it.
				setWifiImage(level, wifiName);
				break;
			case UPDATE_TABLES:
				try {
					// loadTables opens a progress dialog, so a failure here has to close it, or
					// the dialog would stay on screen.
					loadTables();
				} catch (Exception e) {
					e.printStackTrace();
					CommonHelper.closeProgress();
				}
				break;
			case UPDATE_TABLES_ID:
				try {
					loadTables();
				} catch (Exception e) {
					e.printStackTrace();
					CommonHelper.closeProgress();
				}
				break;
			case REFRESH_TABLES:
				// A null payload keeps the previous list and only rebinds the adapter.
				if (msg.obj != null) {
					tableList = (List<Dining_Table_Info>) msg.obj;
				}
				if (1 == SystemParam.COMPART_PARLOOUR_TYPE) {
					CompartmentAdapter adapter = (CompartmentAdapter) compartmentAdapter;
					tablesGv.setAdapter(adapter);
					adapter.setTablelist(tableList);
				} else {
					ParlourAdapter adapter = (ParlourAdapter) parlourAdapter;
					tablesGv.setAdapter(adapter);
					// Type 0 sets the flag to false; every other type that is not 1, such as 2,
					// sets it to true.
					if (SystemParam.COMPART_PARLOOUR_TYPE == 0) {
						adapter.setInVisiableFlag(false);
					} else {
						adapter.setInVisiableFlag(true);
					}
					adapter.setTablelist(tableList);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dining_table);
		init();
		listener();
	}

	private void init() {
		categoty1Llayout = (LinearLayout) findViewById(R.id.dining_category1);
		categoty2Llayout = (LinearLayout) findViewById(R.id.dining_category2);
		backBtn = (Button) findViewById(R.id.title_back_btn);
		msgBtn = (ImageButton) findViewById(R.id.dining_msg_btn);
		updateBtn = (Button) findViewById(R.id.dining_update_btn);
		openerTv = (TextView) findViewById(R.id.title_wifi_linkstate_tv);
		SharedPreferences perfence = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
		// The account defaults to "" when none is stored; the name appears only if the lookup
		// returns a non-empty string, otherwise a placeholder is shown.
		String account = perfence.getString("useraccount", "");
		if(CookBookService.getInstance().getEmployee_name(account) != null && !CookBookService.getInstance().getEmployee_name(account).equals("")){
			openerTv.setText("用户: "+CookBookService.getInstance().getEmployee_name(account));
		}else{
			openerTv.setText("用户: 无   ");
		}
		wifiNameTv = (TextView) findViewById(R.id.district_title_wifi_name_tv);
		diningTableMsg = (RelativeLayout) findViewById(R.id.dining_bottom_Rlayout);

		wifiIv = (ImageView) findViewById(R.id.title_wifi_level_iv);

		// Sets openerTv again with a different prefix, so the label from fillValue is the one that
		// stays on screen.
		fillValue();

		tablesGv = (GridView) findViewById(R.id.dining_gv);
		// A transparent ColorDrawable replaces the grid's default highlight on tap.
		tablesGv.setSelector(new ColorDrawable(0));
		// Both adapters start with the same empty tableList instance, and the grid shows the
		// parlour adapter until the first REFRESH_TABLES.
		parlourAdapter = new ParlourAdapter(this, tableList, false, null);
		compartmentAdapter = new CompartmentAdapter(this, tableList);
		fillGrid(parlourAdapter);


		// The order matters: initViewFirst sets SystemParam.currentArea, which initView uses in
		// its query, and changeFirstCategory can only highlight a button after initViewFirst has
		// created it.
		initViewFirst();
		initView();
		changeFirstCategory(SystemParam.COMPART_PARLOOUR_ID);
	}

	private void initViewFirst() {
		// Called again after every click on a first-row button, so old buttons are removed before
		// the row is rebuilt.
		categoty1Llayout.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Map<String, String> mapFirst = new HashMap<String, String>();
		mapFirst.put("less_type_id", "3");
		mapFirst.put("equal_parentid", "0");
		hotelAreaListFirst.clear();
		hotelAreaListFirst = CookBookService.getInstance().getHotelAreaList(
				mapFirst);
		// More than three top-level areas get a gray row background; three or fewer get none.
		if (hotelAreaListFirst.size() > 3) {
			categoty1Llayout.setBackgroundResource(R.color.gray_light);
		} else {
			categoty1Llayout.setBackgroundResource(0);
		}

		for (int i = 0; i < hotelAreaListFirst.size(); i++) {
			buttonFirst = new Button(this);
			// One LayoutParams object is shared by all first-row buttons, each with a left margin
			// of 60.
			layoutParams.leftMargin = 60;
			buttonFirst.setLayoutParams(layoutParams);
			buttonFirst.setPadding(0, 0, 0, 0);
			// The id is the list index, which onClick uses to look up hotelAreaListFirst; onClick
			// treats ids 0 to 99 as this row.
			buttonFirst.setId(i);
			buttonFirst.setTag(hotelAreaListFirst.get(i).getId());
			String name = hotelAreaListFirst.get(i).getName();
			// Two-character names get four spaces between the characters, so a name "XY" is shown
			// as "X    Y".
			if (name.length() == 2) {
                String str1 = name.substring(0, 1);
                String str2 = name.substring(1);
				name = str1 + "    " + str2;
			}
			buttonFirst.setText(name);
			buttonFirst.setBackgroundResource(R.drawable.main_btn_1);
			buttonFirst.setTextSize(18);
			Resources rs = getResources(); 
			buttonFirst.setTextColor(rs.getColor(R.color.black));
			buttonFirst.setOnClickListener(this);
			categoty1Llayout.addView(buttonFirst);
			// The button whose index equals the stored COMPART_PARLOOUR_ID becomes the selected
			// one, and its type and id are copied to SystemParam; if no index matches, nothing is
			// selected and SystemParam keeps its earlier values.
			if (i == SystemParam.COMPART_PARLOOUR_ID) {
				buttonFirstSelected = buttonFirst;
				SystemParam.COMPART_PARLOOUR_TYPE = hotelAreaListFirst.get(i)
						.getType_id();
				SystemParam.currentArea = hotelAreaListFirst.get(i).getId();
			}

		}
	}

	private void initView() {
		categoty2Llayout.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		Map<String, String> mapSecond = new HashMap<String, String>();
		// Sub-areas are queried by SystemParam.currentArea, so that field has to be set before
		// this method runs.
		mapSecond.put("hotel_area_id", String.valueOf(SystemParam.currentArea));
		hotelAreaList.clear();
		hotelAreaList = CookBookService.getInstance().getHotelAreaList(
				mapSecond);
		for (int i = 0; i < hotelAreaList.size(); i++) {
			buttonSecond = new Button(this);
			buttonSecond.setLayoutParams(layoutParams);
			buttonSecond.setPadding(0, 0, 0, 0);
			// Ids are offset by 100 so onClick can tell them apart from the first row: the button
			// for index 2 gets id 102, and 102 - 100 gives the index back.
			buttonSecond.setId(i + 100);
			buttonSecond.setTag(hotelAreaList.get(i).getId());
			String name = hotelAreaList.get(i).getName();
			if (name.length() == 2) {
                String str1 = name.substring(0, 1);
                String str2 = name.substring(1);
				name = str1 + "    " + str2;
			}
			buttonSecond.setText(name);
			buttonSecond.setBackgroundResource(R.drawable.dish_category3_selector);
			buttonSecond.setTextSize(16);
			Resources rs = getResources(); 
			buttonSecond.setTextColor(rs.getColor(R.color.brown));

			buttonSecond.setOnClickListener(this);
			categoty2Llayout.addView(buttonSecond);
		}
	}

	/**
	 * Needs openerTv to be looked up first; it shows the employee name for the stored account, or
	 * a placeholder when the lookup is null or empty.
	 */
	private void fillValue() {
		SharedPreferences perfence = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
		String account = perfence.getString("useraccount", "");
		if(CookBookService.getInstance().getEmployee_name(account) != null && !CookBookService.getInstance().getEmployee_name(account).equals("")){
			openerTv.setText("用户名: "+CookBookService.getInstance().getEmployee_name(account));
		}else{
			openerTv.setText("用户名: 无  ");
		}
	}

	private void fillGrid(BaseAdapter adapter) {
		tablesGv.setAdapter(adapter);
	}

	/**
	 * level is the absolute RSSI. Up to 50 gives level4, 51 to 70 gives level3, 71 to 80 gives
	 * level2, and above 80 gives level1; for example 65 falls in the second range and gets level3.
	 */
	private void setWifiImage(int level, Object flag) {
		if (flag == null) {
			wifiIv.setVisibility(View.INVISIBLE);
		} else {
			wifiIv.setVisibility(View.VISIBLE);
		}
		if (30 < level && level <= 50) {
			wifiIv.setImageResource(R.drawable.level4);
		} else if (50 < level && level <= 70) {
			wifiIv.setImageResource(R.drawable.level3);
		} else if (70 < level && level <= 80) {
			wifiIv.setImageResource(R.drawable.level2);
		} else if (level > 80) {
			wifiIv.setImageResource(R.drawable.level1);
		} else if (level <= 30) {
			wifiIv.setImageResource(R.drawable.level4);
		}
	}

	private void listener() {
		// The activity is the listener for these fixed views; the dynamic area buttons register
		// themselves in initViewFirst and initView.
		diningTableMsg.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		msgBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);
		tablesGv.setOnItemClickListener(this);
		wifiIv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A cancelled java.util.Timer cannot take new tasks, so each resume cancels the old poller
		// and creates a new Timer instead of stacking a second one.
		if (timerWifi != null) {
			timerWifi.cancel();
		}
		timerWifi = new Timer();
		taskWifi = new TimerTask() {
			@Override
			public void run() {
				diningHandler.sendEmptyMessage(UPDATE_WIFI);
			}
		};
		// The first tick runs at once and then every 1000 ms; the task only posts UPDATE_WIFI
		// because it runs on the timer thread, not the UI thread.
		timerWifi.schedule(taskWifi, 0, 1000);

		
		// Registered here and unregistered in onPause, so the broadcast is only handled while the
		// activity is in the foreground.
		registerReceiver(mReceiver, new IntentFilter("REFRESH"));
		diningHandler.sendEmptyMessage(UPDATE_TABLES);
		msgList = new ArrayList<Pad_Message>();

		if (msgList.size() > 0) {
			msgList.clear();
		}
		// Replaces the list with every pad message from the service; the loop below stops at the
		// first message with status 0.
		msgList = CookBookService.getInstance().getPad_Messages(null);
		isHaveHandledMsg = false;
		for (int i = 0; i < msgList.size(); i++) {
			if (msgList.get(i).getStatus() == 0) {
				isHaveHandledMsg = true;
				break;
			}

		}
		// Cancels the previous blink timer and task before building new ones, so two blinkers
		// never run at once.
		if (timer != null) {
			timer.cancel();
			timer = null;
			task.cancel();
			task = null;
		}

		timer = new Timer();

		// Each tick flips the button on the UI thread. isHaveMsg starts false, so the first tick
		// hides the button and the second shows it; with a 500 ms period that is one blink per
		// second.
		task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isHaveMsg) {
							msgBtn.setVisibility(View.VISIBLE);
							isHaveMsg = false;
						} else {
							msgBtn.setVisibility(View.INVISIBLE);
							isHaveMsg = true;
						}

					}

				});
			}
		};
		// Blinks only when an unhandled message exists, starting after 1000 ms and repeating every
		// 500 ms; otherwise the new timer is dropped and the button stays visible.
		if (msgList.size() > 0 && isHaveHandledMsg) {
			timer.schedule(task, 1000, 500);
		} else {
			if (timer != null) {
				timer.cancel();
				timer = null;
				task.cancel();
				task = null;
			}
			msgBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerReceiver in onResume.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both timers are cancelled but the fields keep the objects; onResume cancels them again,
		// which Timer allows, and replaces them.
		if (timer != null) {
			timer.cancel();
			task.cancel();
		}
		if (timerWifi != null) {
			timerWifi.cancel();
			taskWifi.cancel();
		}

	}

	@Override
	public void onClick(View v) {
		// This is a separate if, so for wifiIv the else-if chain below also runs and reaches the
		// id range check.
		if (v == wifiIv) {
			startActivity(new Intent(DistrictActivity.this, WifiStateActivity.class));
		}
		if (v == backBtn) {
			finish();
		} else if (v == updateBtn) {
			// Only logs the ids of at most the first two sub-area buttons.
			for (int j = 0; j < 2 && j < categoty2Llayout.getChildCount(); j++) {
				Log.i("id", categoty2Llayout.getChildAt(j).getId()+"");
			}

		} else if (v == msgBtn || v == diningTableMsg) {
			startActivity(new Intent(DistrictActivity.this, ServiceActivity.class));
		} else {
			// Ids 0 to 99 belong to first-row buttons and 100 to 199 to second-row buttons; any
			// other id is ignored.
			if (v.getId() >= 0 && v.getId() < 100) {
				buttonFirstSelected = (Button) v;
				typeId = hotelAreaListFirst.get(v.getId()).getType_id();
				SystemParam.COMPART_PARLOOUR_TYPE = typeId;
				// SystemParam is updated before initViewFirst rebuilds the row, so the rebuild
				// selects the new button instance with the same id, and categoryChange then
				// highlights that new instance.
				SystemParam.COMPART_PARLOOUR_ID = v.getId();
				SystemParam.currentArea = hotelAreaListFirst.get(v.getId())
						.getId();
				initViewFirst();
				categoryChange(v.getId(), typeId);
			} else if (v.getId() >= 100 && v.getId() < 200) {
				// A sub-area click changes only the current area and type; the first-row highlight
				// stays and the tables are reloaded.
				SystemParam.currentArea = hotelAreaList.get(v.getId() - 100).getId();
				SystemParam.COMPART_PARLOOUR_TYPE = hotelAreaList.get(v.getId() - 100).getType_id();
				diningHandler.sendEmptyMessage(UPDATE_TABLES_ID);
			}
		}
	}

	private void categoryChange(int viewId, int type) {

		// This progress dialog is closed by refresh after a 105 reply or by the handler when
		// loadTables fails.
		CommonHelper.showProgress(DistrictActivity.this, "正在同步数据...", 50, 11);

		// Type 2 hides the sub-area row; every other type shows it.
		if (OUTSALE_TYPE == type) {
			categoty2Llayout.setVisibility(View.GONE);
		} else {
			categoty2Llayout.setVisibility(View.VISIBLE);
		}
		SystemParam.COMPART_PARLOOUR_TYPE = type;
		// Highlights the chosen first-row button, rebuilds the sub-area row for the new
		// currentArea, then reloads the tables.
		changeFirstCategory(viewId);
		initView();
		diningHandler.sendEmptyMessage(UPDATE_TABLES);
	}

	private void loadTables() throws Exception {

		// Shows a progress dialog and hands the reload to TableUtil; exceptions go up to
		// diningHandler, which closes the dialog.
		CommonHelper.showProgress(DistrictActivity.this, "获取数据", 0, 0);
		TableUtil.updateTables(DistrictActivity.this);		
		
	}

	private void changeFirstCategory(int viewId) {
		// buttonFirstSelected stays null when no top-level area matched, and then nothing is
		// highlighted.
		if (buttonFirstSelected != null
				&& viewId == buttonFirstSelected.getId()) {
			setWhenChecked(buttonFirstSelected);
		}
	}

	private void setWhenChecked(Button btn) {
		btn.setBackgroundResource(R.drawable.main_btn_n_1);
		btn.setTextColor(Color.WHITE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// The receiver is registered only for the "REFRESH" action, and this check passes only
			// that action on.
			if (action.equals("REFRESH")) {
				diningHandler.sendEmptyMessage(UPDATE_TABLES);
			} 
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// padType is read from preferences and defaults to 0. Value 4 takes the cross-dish path,
		// whatever the area type.
		SharedPreferences padTypePrefs = getSharedPreferences("padType", Context.MODE_PRIVATE);
		int padType = padTypePrefs.getInt("padType", 0);
		// position indexes tableList, so this depends on the grid and tableList holding the same
		// items in the same order.
		SystemParam.currentTableStatus = tableList.get(position).getStatus();

		if (padType == 4) {
			Dining_Table_Info diningTableBean = tableList.get(position);
			diningTableBean_tem = diningTableBean;
			SystemParam.currentTableId = diningTableBean.getId();
			SystemParam.currentOrderId = diningTableBean.getOrderid();
			// Only status 2 allows the cross-dish path; isCrossDish is read and cleared when a 117
			// message reaches refresh.
			if (diningTableBean.getStatus() != 2) {
				ToastStyle.ToastStyleShow3("此桌台无法划菜", Toast.LENGTH_SHORT);
			} else {
				SystemParam.isCrossDish = true;
				enterDish();
			}

		} else if (2 == SystemParam.COMPART_PARLOOUR_TYPE) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			Dining_Table_Info diningTableBean = tableList.get(position);
			bundle.putSerializable("Dining_Table_Info", diningTableBean);			
			intent.putExtras(bundle);

			if (diningTableBean.getStatus() == -1) {
				if (SystemParam.offlineflag) {
				}
				intent.setClass(DistrictActivity.this, OpenWaitTableActivity.class);
				intent.putExtra("tablename", diningTableBean.getName());
				intent.putExtra("tableSeatNum", diningTableBean.getSeats());
				intent.putExtra("tabledishcount", diningTableBean.getTotal_dish_count());
				startActivity(intent);

			} else if (diningTableBean.getStatus() == 0) {
				if (SystemParam.offlineflag && !SystemParam.offlineisopen) {
					ToastStyle.ToastStyleShow3("离线不能开台", Toast.LENGTH_SHORT);
				} else{
					// pad_type 2 does not open the table directly: it sends 105 and marks
					// isDemoOutSale, and refresh counts this pad's tables in the reply before
					// sending the 109 open request for diningTableBean_tem.
					if (SystemParam.pad_type == 2) {
						diningTableBean_tem = diningTableBean;
						MainApp.isDemoOutSale = true;
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mac", SystemParam.MAC);
						map.put("padid", String.valueOf(SystemParam.padid));
						MessageBean messageBean = new MessageBean(105, map, null);
						try {
							SocketUtil.getInstance().writeMessage(messageBean, this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						// Other pad types send the 109 open request at once; currentTableId is set
						// so that refresh can match the 109 reply to this table.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("tableid", String.valueOf(diningTableBean.getId()));
						SystemParam.currentTableId = diningTableBean.getId();
						map.put("status", "1");
						map.put("peoplecount", "1");
						SharedPreferences perfence = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
						String account = perfence.getString("useraccount", "");
						map.put("account", account);
						map.put("mac", SystemParam.MAC);
						map.put("padid", String.valueOf(SystemParam.padid));
						map.put("tableid", String.valueOf(diningTableBean.getId()));
						map.put("tablename", diningTableBean.getName());
						MessageBean message = new MessageBean(109, map, null);
						try {
							writeMessage(message);
						} catch (CookBookException e) {
							e.printStackTrace();
						}

					}
					
				}
			} else if (diningTableBean.getStatus() == 3) {// 还在结算状态
				// Statuses 3, 4/6, 10 and 11 follow one pattern: offline shows a dialog; online,
				// pad_type 3 goes to TableManageActivity with the current table fields set, and
				// any other pad type shows the dialog.
				if (SystemParam.offlineflag) {
					settleDialog("结算中");
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else {
						settleDialog("结算中");
					}
				}
			} else if (diningTableBean.getStatus() == 4 || diningTableBean.getStatus() == 6) {// 已结算
				if (SystemParam.offlineflag) {
					settledDialog();
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else {
						settledDialog();
					}
				}
			} else if (diningTableBean.getStatus() == 10) {// 支付中
				if (SystemParam.offlineflag) {
					settleDialog("支付中");
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else {
						settleDialog("支付中");
					}
				}
			} else if (diningTableBean.getStatus() == 11) {// 已支付
				if (SystemParam.offlineflag) {
					settleDialog("已支付");
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else {
						settleDialog("已支付");
					}
				}
			} else {
				// Any status not handled above, such as 1 or 2, goes straight to table management.
				SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
				SystemParam.currentTableId = diningTableBean.getId();
				SystemParam.currentTableName = diningTableBean.getName();
				intent.setClass(DistrictActivity.this, TableManageActivity.class);
				startActivity(intent);
			}

		} else {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			Dining_Table_Info diningTableBean = tableList.get(position);
			bundle.putSerializable("Dining_Table_Info", diningTableBean);

			// Online only, and only for non-null values: ".00" is removed, so "200.00" becomes
			// "200", while "12.50" stays the same.
			if (!SystemParam.offlineflag) {
				if (diningTableBean != null
						&& diningTableBean.getMinconsumption() != null
						&& diningTableBean.getMinconsumption().replace(".00",
								"") != null) {

					diningTableBean.setMinconsumption(diningTableBean
							.getMinconsumption().replace(".00", ""));

				}
			}

			intent.putExtras(bundle);

			if (diningTableBean.getStatus() == -1) {
				if (SystemParam.offlineflag) {
				}

				intent.setClass(DistrictActivity.this, OpenWaitTableActivity.class);
				intent.putExtra("tablename", diningTableBean.getName());
				intent.putExtra("tableSeatNum", diningTableBean.getSeats());
				intent.putExtra("tabledishcount", diningTableBean.getTotal_dish_count());
				startActivity(intent);

			} else if (diningTableBean.getStatus() == 0) {
				if (SystemParam.offlineflag && !SystemParam.offlineisopen) {
					ToastStyle.ToastStyleShow3("离线不能开台", Toast.LENGTH_SHORT);
				} else {
					// For area types other than 2, a free table opens OpenTableActivity directly,
					// without a server round trip.
					intent.setClass(DistrictActivity.this, OpenTableActivity.class);
					intent.putExtra("tablename", diningTableBean.getName());
					intent.putExtra("tableSeatNum", diningTableBean.getSeats());
					startActivity(intent);
				}
			} else if (diningTableBean.getStatus() == 7) {// 预定
				tableDialog();
			} else if (diningTableBean.getStatus() == 3) {// 还在结算状态
				if (SystemParam.offlineflag) {
					settleDialog("结算中");
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else
						settleDialog("结算中");
				}
			} else if (diningTableBean.getStatus() == 4
					|| diningTableBean.getStatus() == 6) {// 已结算
				if (SystemParam.offlineflag) {
					settledDialog();
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else
						settledDialog();
				}
			} else if (diningTableBean.getStatus() == 10) {// 支付中
				if (SystemParam.offlineflag) {
					settleDialog("支付中");
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else
						settleDialog("支付中");
				}
			} else if (diningTableBean.getStatus() == 11) {// 已支付
				if (SystemParam.offlineflag) {
					settleDialog("已支付");
				} else {
					if (SystemParam.pad_type == 3) {
						SystemParam.currentTableId = diningTableBean.getId();
						SystemParam.currentOrderId = diningTableBean.getOrderid();
						SystemParam.currentTableName = diningTableBean.getName();
						SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
						intent.setClass(DistrictActivity.this, TableManageActivity.class);
						startActivity(intent);
					} else
						settleDialog("已支付");
				}
			} else {
				SystemParam.currentTableId = diningTableBean.getId();
				SystemParam.currentTableName = diningTableBean.getName();
				SystemParam.currentTablePersonCount = diningTableBean.getPeoplecount()+ "";
				intent.setClass(DistrictActivity.this, TableManageActivity.class);
				startActivity(intent);
			}
		}
	}

	public void openTableDialog() {
		DialogUtil.showDialogSingleButton(DistrictActivity.this, "离线不能开台");
	}

	public void tableDialog() {
		DialogUtil.showDialogSingleButton(DistrictActivity.this, "该桌台已预定,不能开台!!!");
	}

	/**
	 * Puts the given status text into a fixed message in a single-button dialog.
	 */
	public void settleDialog(String str) {
		DialogUtil.showDialogSingleButton(DistrictActivity.this, "该桌台" + str + ",不能操作!!!");
	}

	public void settledDialog() {
		DialogUtil.showDialogSingleButton(DistrictActivity.this, "该桌台已结算,不能操作!!!");
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		final MessageBean messageNew = message;
		// A null message only starts a reload.
		if (messageNew == null) {
			diningHandler.sendEmptyMessage(UPDATE_TABLES);
			return;
		}
		// A 105 reply replaces tableList. A payload that is not an ArrayList yields an empty list,
		// and an empty list only leaves the grid cleared.
		if (messageNew.getType() == 105) {
			List<Dining_Table_Info> tableList_tem = new ArrayList<Dining_Table_Info>();
			// The empty list is posted before the new data, and the handler processes the two
			// messages in that order, so the grid is cleared first and then refilled.
			if (tableList.size() > 0) {
				diningHandler.obtainMessage(REFRESH_TABLES, new ArrayList<Dining_Table_Info>()).sendToTarget();
			}

			if (messageNew.getDatas_json() instanceof ArrayList) {
				tableList_tem = (List<Dining_Table_Info>) messageNew.getDatas_json();
			}

			 // demo mode: each pad may open at most 3 tables
			 if (SystemParam.pad_type == 2&&MainApp.isDemoOutSale ) {
			 MainApp.isDemoOutSale = false;
			 // Counts the tables whose padid equals this pad's id: with 3 such tables the count is
			 // 3, above 2, so a toast is shown and the grid refreshed instead of opening a fourth;
			 // with 2 the open request is sent.
			 int count = 0;
			 for(int i=0;i<tableList_tem.size();i++){
			 if(tableList_tem.get(i).getPadid()==SystemParam.padid){
			 count++;
			 }
			 }
			 if(count>2){
			 runOnUiThread(new Runnable() {
			 public void run() {
			 ToastStyle.ToastStyleShow3("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能",
			 Toast.LENGTH_LONG);

			 }
			 });
			 if(tableList_tem!=null&&tableList_tem.size()>0){
			 diningHandler.obtainMessage(REFRESH_TABLES, tableList_tem).sendToTarget();
			 }
			 return;
			 }
			
			 // Builds the 109 open request for the table remembered in onItemClick; the account
			 // here is SystemParam.currentUserId rather than the stored account name.
			 HashMap<String, String> map = new HashMap<String, String>();
			 map.put("tableid", String.valueOf(diningTableBean_tem.getId()));
			 SystemParam.currentTableId = diningTableBean_tem.getId();
			 map.put("status", "1");
			 map.put("peoplecount", "1");
			 map.put("account",String.valueOf(SystemParam.currentUserId));
			 map.put("mac",SystemParam.MAC);
			 map.put("padid", String.valueOf(SystemParam.padid));
			 map.put("tableid", String.valueOf(diningTableBean_tem.getId()));
			 map.put("tablename", diningTableBean_tem.getName());				
			 MessageBean messageType9 = new MessageBean(109, map, null);
			 try {
				writeMessage(messageType9);
			} catch (CookBookException e) {
				e.printStackTrace();
			}
			 // Returns without closing the progress dialog; the 109 reply then starts a reload.
			 return;		 
			 }

			if (tableList_tem != null && tableList_tem.size() > 0) {
				diningHandler.obtainMessage(REFRESH_TABLES, tableList_tem).sendToTarget();
			}
			// The progress dialog is closed only on this normal 105 path.
			CommonHelper.closeProgress();
		} else {
			switch (messageNew.getType()) {
			// These message types only trigger a reload of the tables.
			case 106:
			case 107:
			case 108:
			case 124:
			case 131:
			case 144:
			case 150:
			case 165:
			case 186:
			case 191:
				diningHandler.sendEmptyMessage(UPDATE_TABLES);
				break;

			case 109:
				diningHandler.sendEmptyMessage(UPDATE_TABLES);
				// The payload is cast to Order_Table_Map. Only the pad whose padid in the query
				// map matches, for the table it tried to open, moves on to DishListActivity;
				// Integer.parseInt throws if that padid is not numeric.
				Order_Table_Map order_Table_Map = (Order_Table_Map) messageNew.getDatas_json();
				if (order_Table_Map.getTableid() == SystemParam.currentTableId
						&& messageNew.getQuery_map().containsKey("padid")
						&& SystemParam.padid == Integer.parseInt(messageNew.getQuery_map().get("padid"))) {
					Intent intent = new Intent(DistrictActivity.this,DishListActivity.class);
					startActivity(intent);
					if (!SystemParam.offlineflag) {
						enterDish();
					}
				}
				break;

			case 122:
				// Rebuilds the message-button blink on the UI thread, using the same rules as
				// onResume.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (timer != null) {
							timer.cancel();
							timer = null;
							task.cancel();
							task = null;
						}

						timer = new Timer();

						task = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (isHaveMsg) {
											msgBtn.setVisibility(View.VISIBLE);
											isHaveMsg = false;
										} else {
											msgBtn.setVisibility(View.INVISIBLE);
											isHaveMsg = true;
										}

									}

								});
							}
						};
						msgList = new ArrayList<Pad_Message>();

						if (msgList.size() > 0) {
							msgList.clear();
						}
						msgList = CookBookService.getInstance().getPad_Messages(null);
						isHaveHandledMsg = false;
						for (int i = 0; i < msgList.size(); i++) {
							if (msgList.get(i).getStatus() == 0) {
								isHaveHandledMsg = true;
								break;
							}

						}
						if (msgList.size() > 0 && isHaveHandledMsg) {
							timer.schedule(task, 1000, 500);
						} else {
							if (timer != null) {
								timer.cancel();
								timer = null;
								task.cancel();
								task = null;
							}
							msgBtn.setVisibility(View.VISIBLE);
						}

					}

				});
				break;

			case 117:
				// After a cross-dish tap, opens CrossDishActivity for the remembered table and
				// clears the flag; in every other case the message only starts a reload.
				if (SystemParam.isCrossDish) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Dining_Table_Info",diningTableBean_tem);
					intent.putExtras(bundle);
					intent.setClass(DistrictActivity.this, CrossDishActivity.class);
					startActivity(intent);
					SystemParam.isCrossDish = false;
				} else {
					diningHandler.sendEmptyMessage(UPDATE_TABLES);
				}

				break;

			default:
				break;
			}
		}

	}
}
