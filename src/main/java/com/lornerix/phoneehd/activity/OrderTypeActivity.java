/*
 * Lets the user pick one of three order types and returns the choice to the caller. The radio
 * group listener keeps orderType at 0, 1 or 2. Confirm puts it in the intent under "orderType"
 * with result code 20. Close and the back key both return result code -1 with the same intent,
 * without adding orderType.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.socket.MessageBean;

public class OrderTypeActivity extends SuperActivity implements View.OnClickListener{
	
	private Button clsoeBtn;
	private Button confirmBtn;
	private RadioButton forthwithRb;
	private RadioButton delayRb;
	private RadioButton ljrjRb;
	
	private RadioGroup orderTypeRg;
	/**
	 * Stays 0 until the group's checked button changes, so confirming at once always sends 0.
	 */
	private int orderType = 0;	//立即送单
	
	/**
	 * Launching intent, kept so the result can be returned on it.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_type);
		init();
		listener();
		intent = getIntent();
	}

	private void init(){
		clsoeBtn = (Button) findViewById(R.id.order_type_close_btn);
		confirmBtn = (Button) findViewById(R.id.order_type_save_btn);
		forthwithRb = (RadioButton) findViewById(R.id.order_type_forthwith_rb);
		delayRb = (RadioButton) findViewById(R.id.order_type_delay_rb);
		ljrjRb = (RadioButton) findViewById(R.id.order_type_ljrj_rb);
		orderTypeRg = (RadioGroup) findViewById(R.id.order_type_rg);
	}
	
	private void listener(){
		clsoeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
		orderTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (forthwithRb.isChecked()) {	//立即送单
					orderType = 0;
				}else if (delayRb.isChecked()) {	//延迟送单
					orderType = 1;
				}else{	//立即用餐
					orderType = 2;
				}
			}
		});
	}
	
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets the same result as the close button before finishing.
			setResult(-1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmBtn) {
			// The caller reads the choice from the "orderType" extra when the result code is 20.
			intent.putExtra("orderType", orderType);
			setResult(20, intent);
			finish();
		}else if (v == clsoeBtn) {
			setResult(-1, intent);
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
