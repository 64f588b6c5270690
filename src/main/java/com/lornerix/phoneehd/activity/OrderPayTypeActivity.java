/*
 * Lets the user choose between an order option and a pay option, or close the screen. Confirming
 * with the order button checked returns result code 102 with the launching intent. With the other
 * choice it only shows a notice dialog and the screen stays open. Close finishes without setting a
 * result.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.socket.MessageBean;

public class OrderPayTypeActivity extends SuperActivity implements View.OnClickListener{

	private Button clsoeBtn;
	private Button confirmBtn;
	
	private RadioGroup orderPayTypeRg;
	private RadioButton orderRb;
	private RadioButton payRb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_type);
		init();
		
		listener();
		getIntent();
	}

	private void init(){
		clsoeBtn = (Button) findViewById(R.id.order_pay_type_close_btn);
		confirmBtn = (Button) findViewById(R.id.order_pay_type_confirm_btn);
		
		orderPayTypeRg = (RadioGroup) findViewById(R.id.order_pay_type_rg);
		orderRb = (RadioButton) findViewById(R.id.order_pay_order_rb);
		payRb = (RadioButton) findViewById(R.id.order_pay_pay_rb);
	}
	
	private void listener(){
		clsoeBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
		orderPayTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (orderRb.isChecked()) {
					
				}else if (payRb.isChecked()) {
					
				}
			}
		});
	}
	
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by object identity rather than by view id.
		if (v == confirmBtn) {
			if (orderRb.isChecked()) {
				Intent intent = getIntent();
				// Result code 102 is returned with the intent that started this screen, with no
				// extras added.
				setResult(102, intent);
				finish();
			}else {
				showDialog("进入支付界面");
			}
		}else if (v == clsoeBtn) {
			finish();
		}
	}
	
	/**
	 * One-button notice dialog; OK only dismisses it and leaves this activity open.
	 */
	private void showDialog(String msg) {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		alert.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
