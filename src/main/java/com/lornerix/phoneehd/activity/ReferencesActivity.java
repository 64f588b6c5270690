/*
 * Collects a referrer's personal, contact and payroll bank details in a form and submits them to
 * the server. onCreate binds the views, myListener wires the close, cancel and save buttons, and
 * myInitView fills the gender spinner, whose selected text is stored in nameStr. On save, onClick
 * validates the required fields in order and copies every field into the shared people_Info
 * object. It then shows a progress dialog and writes a type 156 message through SocketUtil.
 * refresh closes the dialog and returns result code 101 once a type 156 reply arrives.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Promote_People_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：推荐人信息录入界面
 */
public class ReferencesActivity extends SuperActivity implements View.OnClickListener {

	/**
	 * 关闭按钮
	 */
	private Button closeBtn;

	/**
	 * 取消按钮
	 */
	private Button cancelBtn;

	/**
	 * 保存按钮
	 */
	private Button saveBtn;

	/**
	 * 姓名
	 */
	private EditText nameEt;

	/**
	 * 性别
	 */
	private Spinner genderSpin;

	/**
	 * 身份证号码
	 */
	private EditText idNumberEt;

	/**
	 * 通讯地址
	 */
	private EditText addressEt;

	/**
	 * 手机号码1
	 */
	private EditText phoneNumber1Et;

	/**
	 * 手机号码2
	 */
	private EditText phoneNumber2Et;

	/**
	 * 邮箱
	 */
	private EditText emailEt;

	/**
	 * 发薪姓名
	 */
	private EditText payNameEt;

	/**
	 * 发薪银行
	 */
	private EditText payBankEt;

	/**
	 * 开户城市
	 */
	private EditText openCityEt;

	/**
	 * 开户账号
	 */
	private EditText openAccountEt;

	/**
	 * 性别的集合数据
	 */
	private List<String> genderList = new ArrayList<String>();

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.references);
		closeBtn = (Button) findViewById(R.id.references_title_back_tv_btn);
		cancelBtn = (Button) findViewById(R.id.references_cancle_btn);
		saveBtn = (Button) findViewById(R.id.references_save_btn);
		nameEt = (EditText) findViewById(R.id.references_name_et);
		genderSpin = (Spinner) findViewById(R.id.references_gender_spin);
		idNumberEt = (EditText) findViewById(R.id.references_id_number_et);
		addressEt = (EditText) findViewById(R.id.references_address_et);
		phoneNumber1Et = (EditText) findViewById(R.id.references_phone_number1_et);
		phoneNumber2Et = (EditText) findViewById(R.id.references_phone_number2_et);
		emailEt = (EditText) findViewById(R.id.references_email_et);
		payNameEt = (EditText) findViewById(R.id.references_pay_name_et);
		payBankEt = (EditText) findViewById(R.id.references_pay_bank_et);
		openCityEt = (EditText) findViewById(R.id.references_open_city_et);
		openAccountEt = (EditText) findViewById(R.id.references_open_account_et);
		myListener();
		myInitView();
	}

	/**
	 * 描述: 监听
	 */
	private void myListener() {
		closeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

	/**
	 * 描述：初始化性别下拉框
	 */
	private void myInitView() {
		// The order of the spinner items fixes the mapping used on save: the text "男" becomes sex
		// 0, and the other item becomes 1.
		genderList.add("男");
		genderList.add("女");
		ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, genderList);
		genderAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		genderSpin.setAdapter(genderAdapter);
		genderSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// simple_spinner_item rows are TextViews, so the cast reads the chosen label
				// directly into nameStr.
				TextView tv = (TextView) view;
				nameStr = tv.getText().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.references_title_back_tv_btn:// 关闭当前页面
			this.finish();
			break;
		case R.id.references_cancle_btn:// 点击取消当前页面
			this.finish();
			break;
		case R.id.references_save_btn:// 保存
			// Validation stops at the first empty required field and sets an error only on that
			// field. For example, with both name and address empty, only the name is flagged. The
			// ID number, second phone and email fields may be left blank.
			if (TextUtils.isEmpty(nameEt.getText().toString())) {
				nameEt.setError("姓名不能为空！");
			} else if (TextUtils.isEmpty(addressEt.getText().toString())) {
				addressEt.setError("通信地址不能为空！");
			} else if (TextUtils.isEmpty(phoneNumber1Et.getText().toString())) {
				phoneNumber1Et.setError("手机号码不能为空！");
			} else if (TextUtils.isEmpty(payNameEt.getText().toString())) {
				payNameEt.setError("发薪姓名不能为空！");
			} else if (TextUtils.isEmpty(payBankEt.getText().toString())) {
				payBankEt.setError("发薪银行不能为空！");
			} else if (TextUtils.isEmpty(openCityEt.getText().toString())) {
				openCityEt.setError("开户城市不能为空！");
			} else if (TextUtils.isEmpty(openAccountEt.getText().toString())) {
				openAccountEt.setError("开户账号不能为空！");
			} else {
				people_Info.setName(nameEt.getText().toString());
				if (nameStr.equals("男")) {
					people_Info.setSex(0);
				} else {
					people_Info.setSex(1);
				}
				// SystemParam.StoreId must hold a decimal integer string for Integer.valueOf to
				// convert it to the store id.
				people_Info.setStore_id(Integer.valueOf(SystemParam.StoreId));
				people_Info.setId_card(idNumberEt.getText().toString());
				people_Info.setAddress(addressEt.getText().toString());
				people_Info.setPhone_number1(phoneNumber1Et.getText().toString());
				people_Info.setPhone_number2(phoneNumber2Et.getText().toString());
				people_Info.setEmail(emailEt.getText().toString());
				people_Info.setPay_name(payNameEt.getText().toString());
				people_Info.setPay_bank(payBankEt.getText().toString());
				people_Info.setOpen_city(openCityEt.getText().toString());
				people_Info.setOpen_account(openAccountEt.getText().toString());
				// The progress dialog stays up until refresh receives a type 156 reply and calls
				// closeProgress.
				CommonHelper.showProgress(this, "数据提交中...", 100, 40);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mac", SystemParam.MAC);
				map.put("padid", SystemParam.padid + "");
				MessageBean msgbean = new MessageBean(156, map, people_Info);
				// This message is written through SocketUtil directly, with this activity passed
				// as the second argument.
				SocketUtil.getInstance().writeMessage(msgbean, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选中的性别
	 */
	private String nameStr;

	/**
	 * 推荐人信息
	 */
	private Promote_People_Info people_Info = new Promote_People_Info();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lornerix.phoneehd.activity.SuperActivity#refresh(com.gartezo.tz.manage.socket.MessageBean)
	 */
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		if (message != null) {
			// Only type 156 replies are handled here; every other message goes only to the
			// superclass handling.
			if (message.getType() == 156) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonHelper.closeProgress();
						Intent intent = getIntent();
						// Returns result code 101 with the unchanged launching intent to whoever
						// started this activity for a result, then closes.
						setResult(101, intent);
						finish();
					}
				});
			}
		}
	}
}
