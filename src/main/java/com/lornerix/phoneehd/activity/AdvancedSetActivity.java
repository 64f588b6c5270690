/*
 * Loads the Wi-Fi switching and reconnect settings from the "wifiState" preferences into both the
 * form and the static SystemParam fields. On confirm it validates the typed values, writes them
 * back to preferences and SystemParam, and starts or stops AutoWifiByMacService according to the
 * auto/manual radio choice. myView has to run after onCreate has found the views, because it fills
 * them and wires listeners to them. The log radio group changes SystemParam.isWriteLog as soon as
 * it is selected, without confirm. The clear-data button opens a dialog that deletes invalid data
 * and the crash folder, and closing that dialog with either button also finishes the activity.
 */
package com.lornerix.phoneehd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.service.AutoWifiByMacService;
import com.lornerix.util.FileUtils;
import com.lornerix.util.SystemParam;

public class AdvancedSetActivity extends SuperActivity implements
		View.OnClickListener {

	private Button closeBtn;
	private Button confirmBtn;
	private EditText wifiValueEt;
	private EditText wifiAreaEt;
	private EditText wifiTimeEt;
	private EditText wifiCountEt;
	private EditText reconnectTimeEt;

	private RadioGroup wifiChangeRg;
	private RadioButton autoRb;
	private RadioButton non_autoRb;

	private Button clearDataBtn;

	private RadioGroup radioGroupLog;
	private RadioButton yesRadio;
	private RadioButton noRadio;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advanced_set);
		closeBtn = (Button) findViewById(R.id.title_back_btn);
		confirmBtn = (Button) findViewById(R.id.advancedSetting_ok_btn);
		wifiValueEt = (EditText) findViewById(R.id.advanced_wifichangeEt);
		wifiAreaEt = (EditText) findViewById(R.id.advanced_wifichangeEt1);
		wifiTimeEt = (EditText) findViewById(R.id.advanced_wifichangeEt2);
		wifiCountEt = (EditText) findViewById(R.id.advanced_wificount_et);
		reconnectTimeEt = (EditText) findViewById(R.id.advanced_wifireconnect_et);
		wifiChangeRg = (RadioGroup) findViewById(R.id.advanced_wifi_change_rg);
		autoRb = (RadioButton) findViewById(R.id.advanced_wifi_change_rb1);
		non_autoRb = (RadioButton) findViewById(R.id.advanced_wifi_change_rb2);
		clearDataBtn = (Button) findViewById(R.id.set_cleardata_btn);

		radioGroupLog = (RadioGroup) findViewById(R.id.advanced_set_log_rg);
		yesRadio = (RadioButton) findViewById(R.id.advanced_set_log_yes);
		noRadio = (RadioButton) findViewById(R.id.advanced_set_log_no);

		myView();
		myListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void myView() {

		// When a key is missing, these defaults apply: 65, 5, 1, 3, 4 and wifiChangeState 1. A
		// stored value of 0 means automatic switching, and any other value means manual.
		SharedPreferences preferences = getSharedPreferences("wifiState",
				Activity.MODE_PRIVATE);
		int wifiLevel = preferences.getInt("wifiLevel", 65);
		int wifiArea = preferences.getInt("wifiArea", 5);
		int wifiTime = preferences.getInt("wifiTime", 1);
		int wifiCount = preferences.getInt("wifiCount", 3);
		int reconnectTime = preferences.getInt("reconnectTime", 4);
		int wifiChange = preferences.getInt("wifiChangeState", 1);

		// Each loaded value is also copied into SystemParam. Opening this screen therefore
		// refreshes the shared runtime settings from storage, even if the user leaves without
		// confirming.
		SystemParam.wifiLevel = wifiLevel;
		wifiValueEt.setText(new StringBuilder().append(wifiLevel).toString());

		SystemParam.wifiArea = wifiArea;
		wifiAreaEt.setText(new StringBuilder().append(wifiArea).toString());

		SystemParam.wifiTime = wifiTime;
		wifiTimeEt.setText(new StringBuilder().append(wifiTime).toString());

		SystemParam.wifiCount = wifiCount;
		wifiCountEt.setText(new StringBuilder().append(wifiCount).toString());

		SystemParam.reconnectTime = reconnectTime;
		reconnectTimeEt.setText(new StringBuilder().append(reconnectTime)
				.toString());

		if (wifiChange == 0) {
			autoRb.setChecked(true);
			SystemParam.changeWifiFlagAuto = true;

		} else {
			non_autoRb.setChecked(true);
			SystemParam.changeWifiFlagAuto = false;
		}

		// The log choice is read from SystemParam, not from preferences, and this class never
		// writes it to preferences.
		if (SystemParam.isWriteLog) {
			yesRadio.setChecked(true);
		} else {
			noRadio.setChecked(true);
		}

		// The four threshold fields can be edited only in automatic mode, while the reconnect
		// field is always enabled. This sets the initial state, and the listener below keeps it in
		// step with later radio changes.
		if (autoRb.isChecked()) {
			wifiValueEt.setEnabled(true);
			wifiAreaEt.setEnabled(true);
			wifiTimeEt.setEnabled(true);
			wifiCountEt.setEnabled(true);
		} else {
			wifiValueEt.setEnabled(false);
			wifiAreaEt.setEnabled(false);
			wifiTimeEt.setEnabled(false);
			wifiCountEt.setEnabled(false);
		}

		wifiChangeRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == autoRb.getId()) {
							wifiValueEt.setEnabled(true);
							wifiAreaEt.setEnabled(true);
							wifiTimeEt.setEnabled(true);
							wifiCountEt.setEnabled(true);
						}
						if (checkedId == non_autoRb.getId()) {
							wifiValueEt.setEnabled(false);
							wifiAreaEt.setEnabled(false);
							wifiTimeEt.setEnabled(false);
							wifiCountEt.setEnabled(false);

						}

					}
				});

		// The log flag changes the moment a radio is selected, whether the user then confirms or
		// closes.
		radioGroupLog
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == yesRadio.getId()) {

							SystemParam.isWriteLog = true;

						}
						if (checkedId == noRadio.getId()) {

							SystemParam.isWriteLog = false;
						}

					}
				});

	}

	private void myListener() {
		autoRb.setOnClickListener(this);
		autoRb.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		clearDataBtn.setOnClickListener(this);
	}

	/**
	 * Returns the fallback for any text that Integer.parseInt rejects. For example, "" or "4.5"
	 * gives the fallback, and so does a number too large for an int.
	 */
	private int parseIntOr(String text, int fallback) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirmBtn) {

			int wifiChange_tem;
			SharedPreferences preferences = getSharedPreferences("wifiState",
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();

			// The reconnect interval is checked in both modes before the service is started or
			// stopped, so an out-of-range value returns with nothing changed or committed.
			String reconnectTimeStr = reconnectTimeEt.getText().toString()
					.trim();
			// An empty field falls back to SystemParam.reconnectTime, default 4, which passes the
			// check. A value of 25 fails: the field shows an error, its text is reset to 4, and
			// the method returns.
			int reconnectTimeInt = parseIntOr(reconnectTimeStr, SystemParam.reconnectTime);
			if (reconnectTimeInt > 20 || reconnectTimeInt < 2) {
				reconnectTimeEt.setError("断线重连的间隔必须在2~20之间");
				reconnectTimeEt.setText("4");
				return;
			}

			// In automatic mode the four fields are checked in order, and the first failure
			// returns early. For example, a level of 90 shows an error, resets the field to 65,
			// and exits before any preference is written or the service is touched.
			if (autoRb.isChecked()) {
				String wifiLevelStr = wifiValueEt.getText().toString().trim();
				String wifiAreaStr = wifiAreaEt.getText().toString().trim();
				String wifiTimeStr = wifiTimeEt.getText().toString().trim();
				String wifiCountStr = wifiCountEt.getText().toString().trim();

				// Empty or non-numeric text falls back to the current SystemParam value.
				int wifilevelInt = parseIntOr(wifiLevelStr, SystemParam.wifiLevel);
				int wifiAreaInt = parseIntOr(wifiAreaStr, SystemParam.wifiArea);
				int wifiTimeInt = parseIntOr(wifiTimeStr, SystemParam.wifiTime);
				int wifiCountInt = parseIntOr(wifiCountStr, SystemParam.wifiCount);

				// The accepted ranges are level 45–80, area 3–20, count 1–10, and for the integer
				// time value 1–3.
				if (wifilevelInt > 80 || wifilevelInt < 45) {
					wifiValueEt.setError("WiFi门限值必须在45~80之间");
					wifiValueEt.setText("65");
					return;
				}

				if (wifiAreaInt > 20 || wifiAreaInt < 3) {
					wifiAreaEt.setError("WiFi阀值必须在3~20之间");
					wifiAreaEt.setText("5");
					return;
				}

				if (wifiTimeInt < 0.5 || wifiTimeInt > 3) {
					wifiTimeEt.setError("WiFi采集时间必须在0.5~3之间");
					wifiTimeEt.setText("1");
					return;
				}

				if (wifiCountInt < 1 || wifiCountInt > 10) {
					wifiCountEt.setError("WiFi采集次数必须在1~10之间");
					wifiCountEt.setText("3");
					return;
				}

				// When the field is empty, the current SystemParam value is stored, which matches
				// what parseIntOr returned, so the setting stays the same. Non-empty text updates
				// SystemParam as well.
				if (wifiLevelStr != null && !wifiLevelStr.equals("")) {
					editor.putInt("wifiLevel", wifilevelInt);
					SystemParam.wifiLevel = wifilevelInt;
				} else {
					editor.putInt("wifiLevel", SystemParam.wifiLevel);
				}
				if (wifiAreaStr != null && !wifiAreaStr.equals("")) {
					editor.putInt("wifiArea", wifiAreaInt);
					SystemParam.wifiArea = wifiAreaInt;
				} else {
					editor.putInt("wifiArea", SystemParam.wifiArea);
				}
				if (wifiTimeStr != null && !wifiTimeStr.equals("")) {
					editor.putInt("wifiTime", wifiTimeInt);
					SystemParam.wifiTime = wifiTimeInt;
				} else {
					editor.putInt("wifiTime", SystemParam.wifiTime);
				}
				if (wifiCountStr != null && !wifiCountStr.equals("")) {
					editor.putInt("wifiCount", wifiCountInt);
					SystemParam.wifiCount = wifiCountInt;
				} else {
					editor.putInt("wifiCount", SystemParam.wifiCount);
				}

				// The service is started only after all four checks pass. After that the automatic
				// flag is set and state 0 is recorded for storage.
				Intent intent = new Intent(this, AutoWifiByMacService.class);
				startService(intent);
				SystemParam.changeWifiFlagAuto = true;
				wifiChange_tem = 0;
			} else {
				// Manual mode skips the threshold fields entirely, so their previously stored
				// values remain unchanged.
				stopService(new Intent(this, AutoWifiByMacService.class));
				SystemParam.changeWifiFlagAuto = false;
				wifiChange_tem = 1;
			}

			if (reconnectTimeStr != null && !reconnectTimeStr.equals("")) {
				editor.putInt("reconnectTime", reconnectTimeInt);
				SystemParam.reconnectTime = reconnectTimeInt;
			} else {
				editor.putInt("reconnectTime", SystemParam.reconnectTime);
			}

			editor.putInt("wifiChangeState", wifiChange_tem);
			// commit writes synchronously before this screen hands over to SetActivity and
			// finishes.
			editor.commit();

			Intent intent = new Intent(this, SetActivity.class);
			startActivity(intent);
			finish();
		} else if (v == closeBtn) {
			finish();
		} else if (v == clearDataBtn) {
			dialogShow();
		}
	}

	/**
	 * Back and outside touches cannot close the dialog, so only its two buttons end it. Both
	 * buttons call cancel, which fires the cancel listener, so either choice also finishes this
	 * activity.
	 */
	private void dialogShow() {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定清除无效数据?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						// Deletes invalid records through CookBookService and then deletes the
						// folder at SystemParam.crashPath before the dialog closes.
						CookBookService.getInstance().deleteInvalidData();
						FileUtils.DeleteFolder(SystemParam.crashPath);
						dialog.cancel();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.cancel();
					}
				}).create();
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				AdvancedSetActivity.this.finish();
			}
		});
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show(); // 显示对话框

	}

}
