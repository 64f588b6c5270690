/*
 * Shows a login form with business number, user name and password fields; the only action handled
 * is a click on the view with id login_cancle_btn, which closes the screen.
 */
package com.lornerix.phoneehd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornerix.phoneehd.R;

public class MultipleLoginActivity extends SuperActivity implements View.OnClickListener{
	
	private EditText businessNumberEt;
	private EditText userNameEt;
	private EditText userPwdEt;
	private Button loginBtn;
	private Button cancelBtn;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiple_login);
		businessNumberEt =  (EditText) findViewById(R.id.multiple_login_business_number_et);
		userNameEt = (EditText) findViewById(R.id.multiple_login_user_name_et);
		userPwdEt = (EditText) findViewById(R.id.multiple_login_user_pwd_et);
		loginBtn = (Button)findViewById(R.id.login_cancle_btn);
		cancelBtn = (Button)findViewById(R.id.login_ok_btn);
		MyListener();
		MyView();
	}

	/* 
	 * 按钮事件监听器
	 * */
	private void MyListener() {
		loginBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
	}
	/**
	 * 界面初始化
	 */
	private void MyView(){
		
	}

	/*
	 * 按钮事件
	 * */
	@Override
	public void onClick(View v) {
		// Only the login_cancle_btn id is handled, and it finishes the activity; clicks on any
		// other view, including login_ok_btn, do nothing.
		switch (v.getId()) {
		case R.id.login_cancle_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
