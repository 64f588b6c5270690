/*
 * Checks an account and password entered on the login screen and, on success, copies the user's
 * permissions into SystemParam, saves the account, and then acts on the STATUS extra: status 0
 * opens DistrictActivity, while other values set a result, set a flag or open
 * UpdateDishCountActivity before finishing. Credentials are checked at once against
 * CookBookService in loginHandler. They are checked again in refresh when a server message
 * arrives, by a local lookup when SystemParam.offlineflag is set or otherwise by a type 110 reply.
 * While the screen is resumed a Timer polls the Wi-Fi signal once a second and updates the title
 * bar icon, and onPause cancels it.
 */
package com.lornerix.phoneehd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：登录界面，校验账号和密码后根据启动类型跳转到其它界面或返回结果。
 */
public class LoginActivity extends SuperActivity implements View.OnClickListener {

	/**
	 * Launch type read from the STATUS extra (default 0); it picks what a successful login does
	 * and which result code back or cancel sends.
	 */
	private int status;// 判断启动登陆activity类型

	private Button login, backBtn, cancel;// 登录按钮、返回按钮、取消按钮
	private EditText userEditText, passWord;// 用户名编辑框,密码编辑框
	private TextView titleTv;
	/**
	 * Copied from the pad_type extra and only echoed back in the cancel and back results;
	 * loginHandler uses the padType preference instead.
	 */
	private int pad_type;

	private Bundle bundle;
	/**
	 * dishBean is forwarded to UpdateDishCountActivity for status 3; dishBean2 is returned under
	 * "Dish" for status 5.
	 */
	private Dish dishBean, dishBean2;
	private CheckBox pwdCk;
	/**
	 * Captured when the login button is pressed and reused by refresh, so refresh checks the last
	 * values submitted rather than what the fields hold now.
	 */
	private String uName = null, uPwd = null;
	// 使用Timer去 时刻更新信号量
	private Timer timerWifi;
	/**
	 * Created anew on every onResume and cancelled in onPause, so one timer runs while the screen
	 * is visible.
	 */
	private TimerTask taskWifi;
	// wifi 信号图标
	private ImageView wifiLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		titleTv = (TextView) findViewById(R.id.title_back_btn_tv);
		titleTv.setText("用户登录");

		backBtn = (Button) findViewById(R.id.title_back_tv_btn);
		backBtn.setOnClickListener(this);
		userEditText = (EditText) findViewById(R.id.login_user_et);
		passWord = (EditText) findViewById(R.id.login_pwd_et);
		cancel = (Button) findViewById(R.id.login_cancle_btn);
		// Both extras default to 0 when the caller omits them, so a plain launch behaves as status
		// 0.
		status = getIntent().getIntExtra("STATUS", 0);
		pad_type = getIntent().getIntExtra("pad_type", 0);
		cancel.setOnClickListener(this);
		bundle = getIntent().getExtras();
		dishBean = (Dish) bundle.getSerializable("dishbean");
		dishBean2 = (Dish) bundle.getSerializable("Dish");
		login = (Button) findViewById(R.id.login_ok_btn);
		login.setOnClickListener(this);
		pwdCk = (CheckBox) findViewById(R.id.login_password_ck);
		pwdCk.setOnClickListener(this);
		wifiLevel = (ImageView) findViewById(R.id.title_back_wifi_level_iv_dish);
		wifiLevel.setVisibility(View.VISIBLE);
		// When remembering is on, the saved account and password prefill the fields; loginHandler
		// removes the password key when the box is unchecked, so the password then prefills as
		// empty.
		if (MainApp.isRememberPassword) {
			SharedPreferences sp = getSharedPreferences("useraccount",
					Context.MODE_PRIVATE);
			String accountStr = sp.getString("useraccount", "");
			String passwordStr = sp.getString("userpassword", "");
			userEditText.setText(accountStr);
			passWord.setText(passwordStr);
			pwdCk.setChecked(true);
		} else {
			userEditText.setText("");
			passWord.setText("");
			pwdCk.setChecked(false);
		}

	}

	/**
	 * 
	 * 当页面在onResume时对 wifimanager 使用 Timer去创建task去刷新信号量
	 * 
	 */
	protected void onResume() {
		super.onResume();
		timerWifi = new Timer();
		// The timer fires on its own thread, so the Wi-Fi read and the icon change are posted to
		// the UI thread.
		taskWifi = new TimerTask() {
			@Override
			public void run() {
				LoginActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final WifiManager wifiManager = (WifiManager) LoginActivity.this
								.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wi = wifiManager.getConnectionInfo();
						// RSSI is negative dBm, so its absolute value grows as the signal weakens;
						// for example, -65 dBm gives 65.
						int level = Math.abs(wi.getRssi());
						WifiInfo info = wifiManager.getConnectionInfo();
						Object name = info.getSSID();
						setWifiImage(level, name);
					}
				});

			}

		};

		// The first run happens immediately and later runs every 1000 ms.
		timerWifi.schedule(taskWifi, 0, 1000);

	}

	/**
	 * 
	 * 更新wifi 信号图片
	 * 
	 */
	private void setWifiImage(int level, Object name) {

		// A null SSID hides the icon, but the level image below is still chosen.
		if (name == null) {
			wifiLevel.setVisibility(View.INVISIBLE);
		} else {
			wifiLevel.setVisibility(View.VISIBLE);
		}
		// level 为信号强度的绝对值，数值越小信号越好
		if (30 < level && level <= 50) {
			// Traced: level 65 fails the first test and matches 50 < 65 <= 70, giving level3; 30
			// or below and 31 to 50 both give level4, and above 80 gives level1.
			wifiLevel.setImageResource(R.drawable.level4);
		} else if (50 < level && level <= 70) {
			wifiLevel.setImageResource(R.drawable.level3);
		} else if (70 < level && level <= 80) {
			wifiLevel.setImageResource(R.drawable.level2);
		} else if (level > 80) {
			wifiLevel.setImageResource(R.drawable.level1);
		} else if (level <= 30) {
			wifiLevel.setImageResource(R.drawable.level4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_cancle_btn:
		case R.id.title_back_tv_btn:
			// setResult can be called up to three times and the last call wins, so status 5
			// returns -100, status 6 returns -101 and any other status returns -1, each with
			// pad_type attached.
			Intent backIntent = new Intent();
			backIntent.putExtra("pad_type", pad_type);
			setResult(-1, backIntent);
			if (5 == status) {
				setResult(-100, backIntent);
			}
			if (6 == status) {
				setResult(-101, backIntent);
			}
			finish();
			break;
		case R.id.login_ok_btn:
			// 获取界面上的用户名和密码
			uName = userEditText.getText().toString();
			uPwd = passWord.getText().toString();
			// An empty name is reported first; the password is checked only once a name is
			// present, and loginHandler runs only when both are non-empty.
			if (!TextUtils.isEmpty(uName)) {
				if (!TextUtils.isEmpty(uPwd)) {
					loginHandler();
				} else {
					passWord.setError("用户密码不能为空！");
				}
			} else {
				userEditText.setError("用户名不能为空！");
			}

			break;
		case R.id.login_password_ck:
			// Unchecking clears the remember flag at once; checking does not set it, because that
			// happens only after a successful login in loginHandler.
			if (!pwdCk.isChecked()) {
				MainApp.isRememberPassword = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Back sends the same result codes as the cancel and title back buttons, then still lets
		// the superclass handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backIntent = new Intent();
			backIntent.putExtra("pad_type", pad_type);
			setResult(-1, backIntent);
			if (5 == status) {
				setResult(-100, backIntent);
			}
			if (6 == status) {
				setResult(-101, backIntent);
			}
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	private void loginHandler() {
		// padType is the stored device type, default 0; it decides the role filter here and the
		// MAC and type handling for status 0.
		SharedPreferences sp = getSharedPreferences("padType", Context.MODE_PRIVATE);
		int padType = sp.getInt("padType", 0);
		Map<String, String> map = new HashMap<String, String>();
		map.put("account", uName);
		map.put("password", uPwd);
		map.put("store_id", SystemParam.StoreId);
		// Type 3 restricts the lookup to role ids 1 and 3, and any other type allows 1, 2 and 3;
		// the value is passed as a literal string.
		if (padType == 3) {
			map.put("role_id", "(1,3)");
		} else {
			map.put("role_id", "(1,2,3)");
		}
		// A null result means no matching user and ends in handler message 7 at the bottom.
		User_Info userBean = CookBookService.getInstance().getUserData(map);
		if (userBean != null) {
			SystemParam.currentUserId = userBean.getId();
			// 根据用户登录信息设置管理权限信息
			SystemParam.role_id = userBean.getRole_id();
			// Any non-zero canadjust or cangiving value grants the permission; for example, 2
			// gives true.
			SystemParam.canAdjust = userBean.getCanadjust() != 0 ? true : false;
			SystemParam.canGive = userBean.getCangiving() != 0 ? true : false;
			SystemParam.maxdiscount = userBean.getMaxdiscount();
			SystemParam.maxadjustamount = userBean.getMaxadjustamount();
			if (pwdCk.isChecked()) {
				MainApp.isRememberPassword = true;
			}
			// 隐藏系统键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(userEditText.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);
			SharedPreferences preferences;
			Editor editor;
			preferences = getSharedPreferences("useraccount",
					Context.MODE_PRIVATE);
			editor = preferences.edit();
			editor.putString("useraccount", uName);
			// The account is always saved, but the password only when the box is checked;
			// otherwise any saved password is removed so onCreate will not prefill it.
			if (pwdCk.isChecked()) {
				editor.putString("userpassword", uPwd);
			} else {
				editor.remove("userpassword");
			}
			editor.commit();
			SystemParam.Account = uName;
			Intent intent = new Intent();
			// For status 0 the padType read above is written back unchanged for 1 to 4, while any
			// other value, such as 7, is stored as 0; every branch except type 2 also reads the
			// MAC through getTrueMacAdress.
			if (status == 0) {
				if (padType == 4) {
					getTrueMacAdress();
					SystemParam.pad_type = 4;
					SharedPreferences sp2 = getSharedPreferences("padType",
							Context.MODE_PRIVATE);
					Editor editor2 = sp2.edit();
					editor2.putInt("padType", 4);
					editor2.commit();
				} else if (padType == 3) {
					getTrueMacAdress();
					SystemParam.pad_type = 3;
					SharedPreferences sp3 = getSharedPreferences("padType",
							Context.MODE_PRIVATE);
					Editor editor3 = sp3.edit();
					editor3.putInt("padType", 3);
					editor3.commit();
				} else if (padType == 2) {
					SystemParam.pad_type = 2;
					SharedPreferences sp4 = getSharedPreferences("padType",
							Context.MODE_PRIVATE);
					Editor editor4 = sp4.edit();
					editor4.putInt("padType", 2);
					editor4.commit();
				} else if (padType == 1) {
					getTrueMacAdress();
					SystemParam.pad_type = 1;
					SharedPreferences sp5 = getSharedPreferences("padType",
							Context.MODE_PRIVATE);
					Editor editor5 = sp5.edit();
					editor5.putInt("padType", 1);
					editor5.commit();
				} else {
					getTrueMacAdress();
					SystemParam.pad_type = 0;
					SharedPreferences sp6 = getSharedPreferences("padType",
							Context.MODE_PRIVATE);
					Editor editor6 = sp6.edit();
					editor6.putInt("padType", 0);
					editor6.commit();
				}
				intent.setClass(LoginActivity.this, DistrictActivity.class);
				startActivity(intent);
			} else if (status == 1) {
				// Status 1 gives result code 0 without data, 5 gives 100 with dishBean2 under
				// "Dish" and 6 gives 101; status 4 only sets SystemParam.isLogin, and the activity
				// finishes in every case.
				setResult(0);
			} else if (status == 2) {

			} else if (status == 3) {
				intent.setClass(LoginActivity.this,
						UpdateDishCountActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("dishbean", dishBean);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (status == 4) {
				SystemParam.isLogin = true;
			} else if (status == 5) {
				Intent intent2 = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("Dish", dishBean2);
				intent2.putExtras(bundle);
				setResult(100, intent2);
			} else if (status == 6) {
				setResult(101);
			}

			finish();
		} else {
			// A failed lookup is signalled by sending message 7 to handler.
			handler.sendEmptyMessage(7);
		}
	}

	private void getTrueMacAdress() {
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched on when it is off before the connection info is read, and the MAC is
		// stored only when getConnectionInfo returns non-null.
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null) {
			SystemParam.MAC = info.getMacAddress();
		}
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// A null message is ignored entirely.
		if (message != null) {
			// In offline mode the user is looked up locally with only account and password,
			// without the store and role filters used in loginHandler, and only the account is
			// saved, not the password.
			if (SystemParam.offlineflag) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("account", uName);
				map.put("password", uPwd);
				User_Info userBean = CookBookService.getInstance()
						.getUserData(map);
				if (userBean != null) {
					SystemParam.currentUserId = userBean.getId();
					SystemParam.role_id = userBean.getRole_id();
					SystemParam.canAdjust = userBean.getCanadjust() != 0 ? true : false;
					SystemParam.canGive = userBean.getCangiving() != 0 ? true : false;
					SystemParam.maxdiscount = userBean.getMaxdiscount();
					SystemParam.maxadjustamount = userBean.getMaxadjustamount();
					// 隐藏系统键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(userEditText.getWindowToken(),
							0);
					imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);
					SharedPreferences preferences;
					Editor editor;
					preferences = getSharedPreferences("useraccount",
							Context.MODE_PRIVATE);
					editor = preferences.edit();
					editor.putString("useraccount", uName);
					editor.commit();
					SystemParam.Account = uName;
					Intent intent = new Intent();
					// This uses the same status dispatch as loginHandler, except that status 0
					// does not touch padType or the MAC.
					if (status == 0) {
						intent.setClass(LoginActivity.this,
								DistrictActivity.class);
						startActivity(intent);
					} else if (status == 1) {
						setResult(0);
					} else if (status == 2) {

					} else if (status == 3) {
						intent.setClass(LoginActivity.this,UpdateDishCountActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("dishbean", dishBean);
						intent.putExtras(bundle);
						startActivity(intent);

					} else if (status == 4) {
						SystemParam.isLogin = true;
					} else if (status == 5) {
						Intent intent2 = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("Dish", dishBean2);
						intent2.putExtras(bundle);
						setResult(100, intent2);
					} else if (status == 6) {
						setResult(101);
					}
					finish();
				} else {
					handler.sendEmptyMessage(7);
				}
			} else {
				// 服务器返回110消息，为用户登录请求的结果
				if (110 == message.getType()) {
					// 如果用户登录校验成功，跳转到对应界面，否则不允许登录
					if ("success".equals(message.getDatas_json())) {
						// 隐藏系统键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(userEditText.getWindowToken(),0);
						imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);
						// Online success only records the account name; the user id and permission
						// fields in SystemParam are not updated on this path.
						SystemParam.Account = uName;
						SharedPreferences preferences = null;
						Editor editor;
						preferences = getSharedPreferences("useraccount",Context.MODE_PRIVATE);
						editor = preferences.edit();
						editor.putString("useraccount", uName);
						editor.commit();

						Intent intent = new Intent();
						if (status == 0) {
							intent.setClass(LoginActivity.this,DistrictActivity.class);
							startActivity(intent);
						} else if (status == 1) {
							setResult(0);
						} else if (status == 2) {

						} else if (status == 3) {
							intent.setClass(LoginActivity.this,UpdateDishCountActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("dishbean", dishBean);
							intent.putExtras(bundle);
							startActivity(intent);

						} else if (status == 4) {
							SystemParam.isLogin = true;
						} else if (status == 5) {
							Intent intent2 = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("Dish", dishBean2);
							intent2.putExtras(bundle);
							setResult(100, intent2);
						} else if (status == 6) {
							setResult(101);
						}
						finish();
					} else {
						// 用户登录校验失败
						handler.sendEmptyMessage(7);
					}
				} else if (110 == message.getType()) {
					handler.sendEmptyMessage(7);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling stops further Wi-Fi polls while the screen is hidden; onResume creates a
		// fresh Timer because a cancelled one cannot be rescheduled.
		if (timerWifi != null) {
			timerWifi.cancel();
			timerWifi = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
