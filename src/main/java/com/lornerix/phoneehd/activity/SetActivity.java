/*
 * Settings screen where a device is pointed at the ordering server, a device mode is chosen and
 * the user logs in, while live WiFi status is shown. onCreate binds the views, and myView fills
 * them from SystemParam and SharedPreferences and then restores the saved mode and print choice.
 * Button clicks in onClick run the socket link test (testLink), a full resync (folder wipe,
 * database reopen, store lookup by merchant code) or the OK path (checkIpAndPort,
 * setInstalltionInfo, testUserPwd). Broadcasts and a one-second timer post codes to mHandler,
 * which redraws the WiFi name, signal icon and connection text on the main thread. Socket replies
 * come back through refresh, which finishes the store lookup and starts data sync.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.service.AutoWifiByMacService;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.DatabaseHelper;
import com.lornerix.util.ExitApplication;
import com.lornerix.util.FileUtils;
import com.lornerix.util.FlowRadioGroup;
import com.lornerix.util.MessageHandler;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Installtion_Info;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @Type:SetActivity功能说明: 展示WIFI连接状态,验证服务器链接及用户名密码输入框界面
 */
@SuppressLint("HandlerLeak")
public class SetActivity extends SuperActivity implements OnClickListener {
	private TextView wifiNameTv;// WiFi名称
	private TextView wifiState;// 连接状态
	private ImageView wifiSingal;// WiFi状态

	private Button close;// 关闭
	private Button backBtn;
	private Button okBtn;// 确定
	private EditText addressEdit;// 地址
	private EditText numberEdit;// 端口号
	private EditText padIDEdit;// 手机编号
	private EditText serverPortEt;//http端口
	private Button testButton;// 测试
	private Button updateButton;
	private EditText businessCodeEt;// 商户编码

	private Button advancedSetBtn;// 高级设置
	private Button printSettingBtn;// 打印设置
	private EditText etUser;// 用户输入框
	private EditText etpassword;// 密码输入框

	private FlowRadioGroup modelRg;
	private RadioButton clientRb;
	private RadioButton serverRb;
	private RadioButton cashierRb;
	private RadioButton demoRb;

	private RadioButton foregroundPrintRb;// 前台打印模式
	private RadioButton backgroundPrintRb;// 后台打印模式

	/**
	 * Recreated on every onResume and cancelled in onPause; while it runs it posts code 5 to
	 * mHandler once a second.
	 */
	private Timer timer;// 定时器
	private TimerTask task;
	/**
	 * Millisecond timestamps for the double-click guard on the test button; firClickTime starts at
	 * 0, so the first click always passes.
	 */
	private double firClickTime = 0, secClickTime = 0;// 时间
	private int time = 1000;// 点击的时间间隔 单位是毫秒
	ProgressDialog mProgressDialog;
	/**
	 * Built by getWifiMsg during onCreate and registered with wifiintentrReceiver in onResume, so
	 * it must exist before the first resume.
	 */
	private IntentFilter wifiIntentFilter;
	private LinearLayout llUser;// 用户名布局
	private LinearLayout llPassword;// 密码布局
	private RadioButton huaDishRb;
	private RadioButton queueRb;
	/**
	 * Screen-local mode code: 1 client, 2 server, 3 demo, 4 cashier, 5 huaDish, 6 queue;
	 * testUserPwd branches on it. It is not the same numbering as the stored padType.
	 */
	private int MODEL_FLAG = 1;// 定义标记,判断选择的是哪一个模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		wifiNameTv = (TextView) findViewById(R.id.title_wifi_name_tv);
		wifiState = (TextView) findViewById(R.id.title_wifi_linkstate_tv);
		wifiSingal = (ImageView) findViewById(R.id.title_wifi_level_iv);
		close = (Button) findViewById(R.id.setting_cancle_btn);
		backBtn = (Button) findViewById(R.id.title_back_btn);
		okBtn = (Button) findViewById(R.id.setting_ok_btn);
		addressEdit = (EditText) findViewById(R.id.setting_address_et);
		numberEdit = (EditText) findViewById(R.id.setting_port_et);
		serverPortEt = (EditText) findViewById(R.id.set_server_port_et);
		padIDEdit = (EditText) findViewById(R.id.setting_padid_et);
		testButton = (Button) findViewById(R.id.setting_link_btn);
		updateButton = (Button) findViewById(R.id.setting_synchro_btn);
		advancedSetBtn = (Button) findViewById(R.id.setting_advanced_btn);
		printSettingBtn = (Button) findViewById(R.id.setting_print_setting_btn);
		modelRg = (FlowRadioGroup) findViewById(R.id.setting_radiogroup_model);
		clientRb = (RadioButton) findViewById(R.id.setting_radio_client);
		serverRb = (RadioButton) findViewById(R.id.setting_radio_server);
		cashierRb = (RadioButton) findViewById(R.id.setting_radio_cashier);
		demoRb = (RadioButton) findViewById(R.id.setting_demo_model);
		huaDishRb = (RadioButton) findViewById(R.id.setting_hua_dish_model);
		queueRb = (RadioButton) findViewById(R.id.setting_queue_model);
		foregroundPrintRb = (RadioButton) findViewById(R.id.set_foreground_print_rb);
		backgroundPrintRb = (RadioButton) findViewById(R.id.set_background_print_rb);

		llUser = (LinearLayout) findViewById(R.id.setting_user_ll);
		llPassword = (LinearLayout) findViewById(R.id.setting_pwd_ll);

		etUser = (EditText) findViewById(R.id.setting_user_et);
		etpassword = (EditText) findViewById(R.id.setting_pwd_et);
		businessCodeEt = (EditText) findViewById(R.id.setting_business_code_et);

		// Listeners and myView read the fields bound above, so every findViewById must run first.
		myListener();
		myView();
	}

	private void myListener() {
		close.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		testButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		advancedSetBtn.setOnClickListener(this);
		wifiSingal.setOnClickListener(this);
		printSettingBtn.setOnClickListener(this);
	}

	private void myView() {
		SystemParam.currentTableStatus = 0;

		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String name = wifiInfo.getSSID();
		if (name == null) {
			wifiNameTv.setText("");
		} else {
			wifiNameTv.setText(name);
		}

		addressEdit.setText(SystemParam.Address);
		serverPortEt.setText(SystemParam.HTTP_PORT+"");
		numberEdit.setText(SystemParam.SOCKET_PORT + "");
		businessCodeEt.setText(SystemParam.StoreCode);
		padIDEdit.setText(SystemParam.padid + "");

		// Installation and store records are re-read through CookBookService each time the screen
		// opens, replacing whatever SystemParam held.
		SystemParam.installtionInfo = CookBookService.getInstance()
				.getInstalltionInfo(null);

		SystemParam.store_Info = CookBookService.getInstance().getStore_Info();
		// Only builds the WiFi state filter; the receiver is registered later in onResume.
		getWifiMsg();// 刷新WiFi状态

		ExitApplication.getInstance().addActivity(this);
		IntentFilter OutTimeIntentFilter = new IntentFilter("shutdown");
		// Both receivers stay registered for the activity's whole life and are unregistered in
		// onDestroy.
		registerReceiver(mcloseReceiver, OutTimeIntentFilter);
		IntentFilter disconectIFilter = new IntentFilter("disconnect");
		registerReceiver(disconectReceiver, disconectIFilter);

		/**
		 * 打印机是前台还是后台打印 true是前台
		 */
		SharedPreferences printSp = getSharedPreferences("isForefgroundPrint",
				0);
		// Missing preference defaults to false, so a fresh install shows background printing and
		// hides the print settings button.
		SystemParam.isForefgroundPrint = printSp.getBoolean(
				"isForefgroundPrint", false);
		if (SystemParam.isForefgroundPrint) {
			foregroundPrintRb.setChecked(true);
			printSettingBtn.setVisibility(View.VISIBLE);
		} else {
			backgroundPrintRb.setChecked(true);
			printSettingBtn.setVisibility(View.INVISIBLE);
		}

		// 再次进桌面选中上次的
		SharedPreferences spCode = getSharedPreferences("padType", Context.MODE_PRIVATE);
		// Stored padType codes: 0 client, 1 server, 2 demo, 3 cashier, 4 huaDish, 5 queue; any
		// other value falls back to client.
		int selected = spCode.getInt("padType", 0);
		if (1 == selected) {
			serverRb.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else if (2 == selected) {
			demoRb.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else if (3 == selected) {
			cashierRb.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else if (4 == selected) {
			huaDishRb.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else if (5 == selected) {
			queueRb.setChecked(true);
			llUser.setVisibility(View.GONE);
			llPassword.setVisibility(View.GONE);
		} else {
			clientRb.setChecked(true);
		}
		// 选择餐厅模式
		modelRg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Client and demo save padType as soon as they are picked; the login modes save it
				// only after testUserPwd succeeds.
				SharedPreferences spPad = getSharedPreferences("padType", Context.MODE_PRIVATE);
				if (checkedId == clientRb.getId()) {
					MODEL_FLAG = 1;
					llUser.setVisibility(View.GONE);
					llPassword.setVisibility(View.GONE);

					// Client mode needs no login, so the real MAC is read here instead of after a
					// successful login.
					getTrueMacAdress();// 获取真实的mac地址

					SystemParam.pad_type = 0;
					Editor edit = spPad.edit();
					edit.putInt("padType", 0);
					edit.commit();

					MainApp.isRememberPassword = false;

				} else if (checkedId == serverRb.getId()) {
					// Login modes only reveal the user and password rows here; pad_type and
					// padType are written later by testUserPwd.
					MODEL_FLAG = 2;// 服务员
					llUser.setVisibility(View.VISIBLE);
					llPassword.setVisibility(View.VISIBLE);
				} else if (checkedId == demoRb.getId()) {
					MODEL_FLAG = 3;
					llUser.setVisibility(View.GONE);
					llPassword.setVisibility(View.GONE);
					SystemParam.pad_type = 2;
					Editor edit = spPad.edit();
					edit.putInt("padType", 2);
					edit.commit();

					// 演示模式下替换MAC地址的前13位
					StringBuffer sbMac = new StringBuffer(SystemParam.MAC);
					// Replaces the first 13 characters of the MAC with the 13-character literal,
					// keeping the tail; for example aa:bb:cc:dd:ee:ff becomes 12:34:56:78:9e:ff.
					sbMac.delete(0, 13);
					sbMac.insert(0, "12:34:56:78:9", 0, 13);
					SystemParam.MAC = sbMac.toString();

				} else if (checkedId == cashierRb.getId()) {
					MODEL_FLAG = 4;
					llUser.setVisibility(View.VISIBLE);
					llPassword.setVisibility(View.VISIBLE);
				} else if (checkedId == huaDishRb.getId()) {
					MODEL_FLAG = 5;
					llUser.setVisibility(View.VISIBLE);
					llPassword.setVisibility(View.VISIBLE);
				} else if (checkedId == queueRb.getId()) {
					MODEL_FLAG = 6;
					llUser.setVisibility(View.VISIBLE);
					llPassword.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * 验证账号密码
	 */
	private Boolean testUserPwd() {
		// Returns true at once for client and demo (MODEL_FLAG 1 and 3); for the login modes it
		// checks the fields are non-empty, queries the user through CookBookService and, on a
		// match, stores identity, discount, pad type and credentials.
		SharedPreferences spPad = getSharedPreferences("padType", Context.MODE_PRIVATE);

		String uName = etUser.getText().toString();
		String uPwd = etpassword.getText().toString();

		// Server, huaDish and queue share one login path that differs only in the padType written
		// after success.
		if (MODEL_FLAG == 2 || MODEL_FLAG == 5 || MODEL_FLAG == 6) {
			if (TextUtils.isEmpty(uName)) {
				etUser.setError("用户名不能为空！");
				return false;
			} else if (TextUtils.isEmpty(uPwd)) {
				etpassword.setError("用户密码不能为空！");
				return false;
			}

			// 将登录的用户名密码信息放到一个map集合中
			Map<String, String> params = new HashMap<String, String>();
			params.put("account", uName);
			params.put("password", uPwd);
			// These three modes accept users whose role id is 1, 2 or 3; the cashier path below
			// allows only 1 or 3.
			params.put("role_id", "(1,2,3)");
			User_Info userBean = CookBookService.getInstance().getUserData(
					params);
			// A null user means no match, which shows a toast and returns false so onClick keeps
			// the screen open.
			if (userBean != null) {
				SystemParam.currentUserId = userBean.getId();
				// Of the login modes, only these three read the real MAC; the cashier branch does
				// not.
				getTrueMacAdress();// 获取真实的mac地址
				SystemParam.maxdiscount = userBean.getMaxdiscount();// 设置最大折扣

				if (MODEL_FLAG == 2) {
					SystemParam.pad_type = 1;
					Editor edit = spPad.edit();
					edit.putInt("padType", 1);
					edit.commit();

				} else if (MODEL_FLAG == 5) {
					SystemParam.pad_type = 4;
					Editor edit = spPad.edit();
					edit.putInt("padType", 4);
					edit.commit();
				} else if (MODEL_FLAG == 6) {
					SystemParam.pad_type = 5;
					Editor edit = spPad.edit();
					edit.putInt("padType", 5);
					edit.commit();
				}

				// 将登录用户的账号密码保存至本地
				SharedPreferences sp = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
				Editor edit = sp.edit();
				edit.putString("useraccount", uName);
				edit.putString("userpassword", uPwd);
				edit.commit();

				SystemParam.Account = uName;
			} else {
				ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);
				return false;
			}

		} else if (MODEL_FLAG == 4) {
			// Cashier login repeats the same empty-field checks before querying with its narrower
			// role set.
			if (TextUtils.isEmpty(uName)) {
				etUser.setError("用户名不能为空！");
				return false;
			} else if (TextUtils.isEmpty(uPwd)) {
				etpassword.setError("用户密码不能为空！");
				return false;
			}

			Map<String, String> params2 = new HashMap<String, String>();
			params2.put("account", uName);
			params2.put("password", uPwd);
			params2.put("role_id", "(1,3)");
			User_Info userBean2 = CookBookService.getInstance()
					.getUserData(params2);
			if (userBean2 != null) {
				SystemParam.currentUserId = userBean2.getId();
				SystemParam.maxdiscount = userBean2.getMaxdiscount();// 设置最大折扣

				SystemParam.pad_type = 3;
				Editor edit = spPad.edit();
				edit.putInt("padType", 3);
				edit.commit();

				// 将登录用户的账号密码保存至本地
				SharedPreferences sp = getSharedPreferences("useraccount", Context.MODE_PRIVATE);
				Editor edit2 = sp.edit();
				edit2.putString("useraccount", uName);
				edit2.putString("userpassword", uPwd);
				edit2.commit();

				SystemParam.Account = uName;
			} else {
				ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);
				return false;
			}
		}
		// Reached by client and demo without any check, and by the login modes after a successful
		// lookup.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registrations in myView; the WiFi receiver is handled separately in
		// onPause.
		unregisterReceiver(mcloseReceiver);
		unregisterReceiver(disconectReceiver);
	}

	/**
	 * 广播接收器，主要用来监听网络连接状态并及时更新界面
	 */
	private BroadcastReceiver mcloseReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A shutdown broadcast maps to code 6, the connected display.
			mHandler.sendEmptyMessage(6);// 设置WIFI已经连接

		}

	};
	// wifi断开链接
	private BroadcastReceiver disconectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A disconnect broadcast maps to code 7, which draws the red disconnected text.
			mHandler.sendEmptyMessage(7);
		}
	};

	/**
	 * Runs on the main thread, so background threads, the timer and receivers post codes here to
	 * touch views: 0 test first, 1 and 10 progress, 2 relink, 3 failure, 5 periodic refresh, 6
	 * connected, 7 disconnected, 11 pad id.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ToastStyle.ToastStyleShow3("请您先连接测试", Toast.LENGTH_SHORT);
				break;
			case 1:
				CommonHelper.showProgress(SetActivity.this, "正在连接测试...", 50, 11);
				break;
			case 2:
				testLink();
				break;
			case 3:
				CommonHelper.closeProgress();
				ToastStyle.ToastStyleShow3("测试失败...", Toast.LENGTH_SHORT);
				break;
			case 5:
				// WIFI强度是负数
				WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
				// RSSI is reported in negative dBm, so the absolute value is passed on; for
				// example -65 becomes 65.
				int singal = Math
						.abs(wifiManager.getConnectionInfo().getRssi());
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String name = wifiInfo.getSSID();
				setWifiImage(singal, name);
				if (name == null) {
					wifiNameTv.setText("");
				} else {
					wifiNameTv.setText(name);
				}

				// The offline or reconnecting flags from SystemParam decide the text; otherwise
				// code 6 is queued so the connected text and icon are redrawn again.
				if (SystemParam.offlineflag || SystemParam.reConnectFlag) {
					SpannableStringBuilder disconnected = new SpannableStringBuilder(
							"网络 : 未连接");
					ForegroundColorSpan redColor = new ForegroundColorSpan(
							Color.RED);
					// Indexes 5 to 8 cover the last three characters of the eight-character label,
					// so only the status word turns red.
					disconnected.setSpan(redColor, 5, 8,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					wifiState.setText(disconnected);
				} else {
					sendEmptyMessage(6);
				}
				break;
			case 6:// 在连接状态下
				wifiState.setText("网络 : 已连接");
				WifiManager wifiManager1 = (WifiManager) getSystemService(WIFI_SERVICE);
				int singal1 = Math.abs(wifiManager1.getConnectionInfo()
						.getRssi());

				WifiInfo wifiInfo1 = wifiManager1.getConnectionInfo();
				String name1 = wifiInfo1.getSSID();
				setWifiImage(singal1, name1);
				if (name1 == null) {
					wifiNameTv.setText("");
				} else {
					wifiNameTv.setText(name1);
				}
				break;
			case 7:// 在未连接状态下
				SpannableStringBuilder disconnected = new SpannableStringBuilder(
						"网络 : 未连接");
				ForegroundColorSpan redColor = new ForegroundColorSpan(Color.RED);
				disconnected.setSpan(redColor, 5, 8,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				wifiState.setText(disconnected);

				WifiManager wifiManager3 = (WifiManager) getSystemService(WIFI_SERVICE);
				int singal3 = Math.abs(wifiManager3.getConnectionInfo()
						.getRssi());
				WifiInfo wifiInfo3 = wifiManager3.getConnectionInfo();
				String name3 = wifiInfo3.getSSID();
				setWifiImage(singal3, name3);
				if (name3 == null) {
					wifiNameTv.setText("");
				} else {
					wifiNameTv.setText(name3);
				}

				break;
			case 10:
				CommonHelper.showProgress(SetActivity.this, "连接测试中", 50, 11);
				break;
			case 11:
				// Redisplays the pad id after another part of the program has changed
				// SystemParam.padid.
				padIDEdit.setText(SystemParam.padid + "");
				break;
			default:
				break;
			}
		}
	};

	private BroadcastReceiver wifiintentrReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The fallback 0 equals WifiManager.WIFI_STATE_DISABLING, so an intent without the
			// extra is drawn as disconnected.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				SpannableStringBuilder disabled = new SpannableStringBuilder(
						"网络 : 未连接");
				ForegroundColorSpan redColor = new ForegroundColorSpan(Color.RED);
				disabled.setSpan(redColor, 5, 8,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				wifiState.setText(disabled);
				// Disabled and disabling also hide the signal icon; the unknown state changes only
				// the text.
				wifiSingal.setVisibility(View.INVISIBLE);
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				SpannableStringBuilder disabling = new SpannableStringBuilder(
						"网络 : 未连接");
				ForegroundColorSpan redColor1 = new ForegroundColorSpan(
						Color.RED);
				disabling.setSpan(redColor1, 5, 8,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				wifiState.setText(disabling);
				wifiSingal.setVisibility(View.INVISIBLE);
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				SpannableStringBuilder unknown = new SpannableStringBuilder(
						"网络 : 未连接");
				ForegroundColorSpan redColor3 = new ForegroundColorSpan(
						Color.RED);
				unknown.setSpan(redColor3, 5, 8,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				wifiState.setText(unknown);
				break;
			// Enabling and enabled states change nothing here; the one-second timer redraws the
			// connected display.
			default:
				break;
			}

		}
	};

	/**
	 * 设置WiFi图片
	 */
	private void setWifiImage(int singal, Object name) {
		// A null name hides the icon, but the level image is still set so it is correct once the
		// icon shows again.
		if (name == null) {
			wifiSingal.setVisibility(View.INVISIBLE);
		} else {
			wifiSingal.setVisibility(View.VISIBLE);
		}

		// Bands on the absolute RSSI: up to 50 gives level4, 51 to 70 level3, 71 to 80 level2,
		// above 80 level1; for example 65 gives level3 and 85 gives level1.
		if (30 < singal && singal <= 50) {
			wifiSingal.setImageResource(R.drawable.level4);
		} else if (50 < singal && singal <= 70) {
			wifiSingal.setImageResource(R.drawable.level3);
		} else if (70 < singal && singal <= 80) {
			wifiSingal.setImageResource(R.drawable.level2);
		} else if (singal > 80) {
			wifiSingal.setImageResource(R.drawable.level1);
		} else {
			if (singal <= 30) {
				wifiSingal.setImageResource(R.drawable.level4);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getWifiMsg() {
		wifiIntentFilter = new IntentFilter();
		wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A cancelled java.util.Timer cannot accept new tasks, so a fresh Timer and task are built
		// on every resume.
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(5);
			}
		};
		// The first refresh fires one second after resume, then once per second until onPause.
		timer.schedule(task, 1000, 1000);

		// Registered here and unregistered in onPause, so WiFi state broadcasts are handled only
		// while the screen is in the foreground.
		registerReceiver(wifiintentrReceiver, wifiIntentFilter);// 刷新wifi状态
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the periodic code-5 posts so no redraws reach the screen once it is paused.
		timer.cancel();
		timer = null;
		task.cancel();
		unregisterReceiver(wifiintentrReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_wifi_level_iv:
			startActivity(new Intent(SetActivity.this, WifiStateActivity.class));
			break;
		case R.id.title_back_btn:
			// Most button paths first reset offline data through SystemParam.initOffLineData.
			SystemParam.initOffLineData();
			finish();
			break;
		case R.id.setting_advanced_btn:
			startActivity(new Intent(SetActivity.this,
					AdvancedSetActivity.class));
			// The settings screen closes when the advanced screen opens.
			finish();
			break;
		case R.id.setting_link_btn:
			SystemParam.initOffLineData();
			// Needs SystemParam.btnEnabled and valid address and ports; checkIpAndPort also saves
			// them to preferences.
			if (SystemParam.btnEnabled && checkIpAndPort()) {
				// A second click within time (1000 ms) of the last accepted one is ignored.
				secClickTime = System.currentTimeMillis();
				// 防止重复点击
				if (secClickTime - firClickTime < time) {

				} else {
					firClickTime = secClickTime;
					// Disables further tests; this screen does not set the flag back to true.
					SystemParam.btnEnabled = false;
					hideKeyboard();
					setInstalltionInfo();
					// Shows the progress dialog first; testLink then connects on a worker thread
					// so the main thread stays free.
					mHandler.sendEmptyMessage(1);
					testLink();
				}
			}
			break;
		case R.id.setting_synchro_btn:
			SystemParam.initOffLineData();
			if (checkIpAndPort2()) {
				// The background service is stopped before the data folder is removed.
				stopService(new Intent(SetActivity.this,AutoWifiByMacService.class));
				// Clears any leftover temp folder, moves the live folder to the temp path, then
				// deletes it, which empties SystemParam.sysPath.
				FileUtils.DeleteFolder(SystemParam.sysPath_tem);
				FileUtils.renameDirectory(SystemParam.sysPath, SystemParam.sysPath_tem);
				FileUtils.DeleteFolder(SystemParam.sysPath_tem);
				
				// The database is reopened after the folder wipe so later queries use a fresh
				// connection.
				initSystemParam();
				setInstalltionInfo();

				if (SystemParam.installtionInfo != null) {
					checkIpAndPort();
					hideKeyboard();
					CommonHelper.closeProgress();
					dishDeatailCount = 0;
					// When SystemParam still reports offline, no request is sent and the sync is
					// reported as failed.
					if (SystemParam.offlineflag) {
						SystemParam.setWifiState();
						ToastStyle.ToastStyleShow3("同步失败", Toast.LENGTH_SHORT);
					} else {
						// The store lookup reply arrives in refresh as type 171, which then starts
						// the full data sync.
						requestStoreIdByCode();
					}
				} else {
					SystemParam.setWifiState();
					mHandler.sendEmptyMessage(0);
				}
			}

			break;
		case R.id.setting_print_setting_btn:
			startActivity(new Intent(SetActivity.this,PrintSettingActivity.class));
			break;
		case R.id.setting_cancle_btn:
			SystemParam.initOffLineData();
			finish();
			break;
		case R.id.setting_ok_btn:
			SystemParam.initOffLineData();
			// Address and ports are saved and the installation record rebuilt before login; the
			// screen closes only if testUserPwd returns true.
			if (checkIpAndPort()) {
				setInstalltionInfo();
				if (testUserPwd()) {
					finish();
				}	
			}
			break;
		default:
			break;
		}
	}

	private void initSystemParam() {
		// Any open shared connection is closed first so only the new database handle stays in
		// SystemParam.
		if (SystemParam.TZDBConnection != null && SystemParam.TZDBConnection.isOpen()) {
			SystemParam.TZDBConnection.close();
		}
		DatabaseHelper dbhelper = new DatabaseHelper(this);
		SQLiteDatabase database = dbhelper.getWritableDatabase();
		SystemParam.TZDBConnection = database;
	}

	private boolean isrequestStoreIdBySet = false;

	/**
	 * 根据商户编码请求门店信息
	 */
	private void requestStoreIdByCode() {
		// Marks the coming type-171 reply as one this screen requested, so refresh syncs only in
		// that case.
		isrequestStoreIdBySet = true;
		Map<String, String> request = new HashMap<String, String>();
		request.put("code", SystemParam.StoreCode);
		// Message type 171 carries the merchant code; refresh matches on the same type number.
		MessageBean bean = new MessageBean(171, request, null);
		SocketUtil.getInstance().writeMessage(bean, this);

	}

	private void getTrueMacAdress() {
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Turns WiFi on if it is off, because the MAC is read from the WiFi connection info.
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
		WifiInfo info = mWifiManager.getConnectionInfo();
		// SystemParam.MAC keeps its old value when no connection info is returned.
		if (info != null) {
			SystemParam.MAC = info.getMacAddress();
		}
	}

	/**
	 * 根据IP和端口号测试连接
	 * 
	 */
	private void testLink() {
		// The socket connect blocks, so it runs on its own thread; UI changes go through
		// runOnUiThread or mHandler.
		new Thread() {
			public void run() {
				// Gives this worker thread a Looper; Looper.loop below keeps the thread alive and
				// handling messages after the connect attempt.
				Looper.prepare();
				try {
					SocketUtil.getInstance().connectSocket(SetActivity.this);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateButton.setVisibility(View.VISIBLE);
						}
					});
					// Posts code 2 on handler, a different object from mHandler.
					handler.sendEmptyMessage(2);
					// A successful connect clears both offline flags, so the code-5 refresh that
					// follows draws the connected state.
					SystemParam.offlineflag = false;
					SystemParam.reConnectFlag = false;
					mHandler.sendEmptyMessage(5);
				} catch (CookBookException e) {
					// A CookBookException from the connect maps to code 3, which closes the
					// progress dialog and shows the failure toast.
					mHandler.sendEmptyMessage(3);
				}

				Looper.loop();
			}
		}.start();
	}

	/**
	 * 验证ip和端口号
	 * 
	 * @return
	 */
	private boolean checkIpAndPort() {
		// Returns true only when address, HTTP port and socket port are all non-empty; then it
		// parses both ports and saves all three to Installtion_Info preferences. The first empty
		// field gets the error mark.
		boolean result = false;
		SystemParam.Address = addressEdit.getText().toString();
		if (TextUtils.isEmpty(SystemParam.Address)) {
			addressEdit.setError("服务器地址不能为空！");
		} else if (TextUtils.isEmpty(serverPortEt.getText().toString())) {
			serverPortEt.setError("服务器端口不能为空！");
		} else if (TextUtils.isEmpty(numberEdit.getText().toString())) {
			numberEdit.setError("SOCKET端口不能为空！");
		} else {
			// Integer.valueOf runs only after the emptiness checks, so an empty field never
			// reaches parsing.
			SystemParam.HTTP_PORT = Integer.valueOf(serverPortEt.getText()
					.toString());
			SystemParam.SOCKET_PORT = Integer.valueOf(numberEdit.getText()
					.toString());
			SharedPreferences spInstalltion = getSharedPreferences(
					"Installtion_Info", Context.MODE_PRIVATE);
			Editor editorInstalltion = spInstalltion.edit();
			editorInstalltion.putString("ip", SystemParam.Address);
			editorInstalltion.putInt("serverPort", SystemParam.HTTP_PORT);
			editorInstalltion.putInt("socketPort", SystemParam.SOCKET_PORT);
			editorInstalltion.commit();
			result = true;
		}
		return result;
	}

	/**
	 * 验证ip、端口号和商户编码
	 * 
	 * @return
	 */
	private boolean checkIpAndPort2() {
		boolean result = false;
		SystemParam.Address = addressEdit.getText().toString();
		// Reads the merchant code too; the resync path needs it for the store lookup.
		SystemParam.StoreCode = businessCodeEt.getText().toString();
		if (TextUtils.isEmpty(SystemParam.Address)) {
			addressEdit.setError("服务器地址不能为空！");
		} else if (TextUtils.isEmpty(serverPortEt.getText().toString())) {
			serverPortEt.setError("服务器端口不能为空！");
		} else if (TextUtils.isEmpty(numberEdit.getText().toString())) {
			numberEdit.setError("SOCKET端口不能为空！");
		} else if (TextUtils.isEmpty(SystemParam.StoreCode)){
			businessCodeEt.setError("商户编码不能为空！");
		}else {
			SystemParam.HTTP_PORT = Integer.valueOf(serverPortEt.getText()
					.toString());
			SystemParam.SOCKET_PORT = Integer.valueOf(numberEdit.getText()
					.toString());
			// Uses the application's preferences instead of this activity's, still under the
			// Installtion_Info file name.
			SharedPreferences spInstalltion = SystemParam.application.getSharedPreferences(
					"Installtion_Info", Context.MODE_PRIVATE);
			Editor editorInstalltion = spInstalltion.edit();
			editorInstalltion.putString("ip", SystemParam.Address);
			editorInstalltion.putInt("serverPort", SystemParam.HTTP_PORT);
			editorInstalltion.putInt("socketPort", SystemParam.SOCKET_PORT);
			// Only this variant saves StoreCode; checkIpAndPort leaves the saved merchant code
			// unchanged.
			editorInstalltion.putString("StoreCode", SystemParam.StoreCode);
			editorInstalltion.commit();
			result = true;
		}
		return result;
	}

	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both fields are in the same window, so either token reaches the same input method
		// window.
		manager.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
	}

	@Override
	public void refresh(MessageBean bean) {
		// Handles socket replies; view changes go through runOnUiThread so they run on the main
		// thread whichever thread delivers the message.
		if (bean != null) {
			// Type 115 with an Installtion_Info payload only redisplays the current pad id.
			if (bean.getType() == 115) {
				Object object = bean.getDatas_json();
				if (object != null && object instanceof Installtion_Info) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							padIDEdit.setText(SystemParam.padid + "");
						}
					});

				}
				
			}
			// Type 171 is the reply to requestStoreIdByCode; the store record is re-read through
			// CookBookService and its id copied into SystemParam.StoreId.
			if (bean.getType() == 171) {
				Object object = bean.getDatas_json();
				if (object != null) {
					SystemParam.store_Info = CookBookService.getInstance()
							.getStore_Info();
					if (SystemParam.store_Info != null) {
						SystemParam.StoreId = SystemParam.store_Info
								.getStore_id() + "";
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Only a lookup started from this screen updates the print controls
							// and triggers synSystemDatas.
							if(isrequestStoreIdBySet){
								/**
								 * 打印机是前台还是后台打印 true是前台
								 */
								if (SystemParam.isForefgroundPrint) {
									foregroundPrintRb.setChecked(true);
									printSettingBtn.setVisibility(View.VISIBLE);
								} else {
									backgroundPrintRb.setChecked(true);
									printSettingBtn.setVisibility(View.INVISIBLE);
								}
								
								// The flag is cleared before the sync starts, so a repeated 171
								// reply does not start a second sync.
								isrequestStoreIdBySet = false;
								MessageHandler.getInstance().synSystemDatas(
										SetActivity.this);
							}
							
						}
					});
					
				}
			}
		}

	}

	private void setInstalltionInfo() {
		// Builds a new installation record from the current pad id, address field and socket port
		// field, saves it through CookBookService and makes it the shared
		// SystemParam.installtionInfo.
		Installtion_Info newInstalltion_Info = new Installtion_Info();
		newInstalltion_Info.setPadid(SystemParam.padid);
		newInstalltion_Info.setIp(addressEdit.getText().toString());
		SystemParam.Address = newInstalltion_Info.getIp();
		// Integer.parseInt needs a non-empty numeric port; the link test and OK paths run
		// checkIpAndPort first.
		newInstalltion_Info.setPort(Integer.parseInt(numberEdit.getText()
				.toString()));

		SystemParam.SOCKET_PORT = Integer.parseInt(numberEdit.getText()
				.toString());
		// The saved record replaces the one read in myView for later use through SystemParam.
		CookBookService.getInstance().saveInstalltionInfo(
				newInstalltion_Info);
		SystemParam.installtionInfo = newInstalltion_Info;
	}

	@Override
	public void exit(int type) {
	}

}
