/*
 * Lets the user view or edit the remark of a dish passed in through the intent. When the activity
 * is not in "ordered" mode, saving filters the text and stores it on the dish. It then sends the
 * dish as JSON in a type-135 message tagged with this pad's mac, padid and table id. The screen
 * closes only when refresh sees a type-135 reply for this pad, returning result code 103 with the
 * remark and dish id. In ordered mode the field is read-only and only the close and cancel buttons
 * finish the screen.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lornerix.phoneehd.R;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;

/**
 * 点菜备注
 */
public class RemarkActivity extends SuperActivity implements View.OnClickListener {
	private Intent intent;
	private Button closeBtn;//关闭按钮
	private Button cancleBtn;//取消按钮
	private Button saveBtn;//保存按钮
	private EditText remarkEt;
	private String remark;//菜品备注
	private Dish dishBean;//获取传递过来的菜品对象
	private Bundle bundle;//获取bundle数据
	private boolean orderedFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		// Runs before init assigns the intent field, so this default RESULT_OK carries no data;
		// refresh later replaces it with code 103.
		setResult(RESULT_OK, intent);
		this.init();
		this.listener();
	}

	/**
	 * 初始化界面控件
	 */
	private void init() {
		intent = getIntent();
		this.closeBtn = (Button) this.findViewById(R.id.remark_close);
		this.cancleBtn = (Button) this.findViewById(R.id.remark_cancle_btn);
		this.saveBtn = (Button) this.findViewById(R.id.remark_save_btn);
		this.remarkEt = (EditText) this.findViewById(R.id.remark_et);
		bundle = intent.getExtras();
		this.dishBean = (Dish) bundle.getSerializable("dishbean");
		// A missing "ordered" extra counts as false, so the remark stays editable.
		orderedFlag = intent.getBooleanExtra("ordered", false);
		// Ordered dishes get a read-only field, no cancel button, and a visible close button.
		if (orderedFlag) {
			remarkEt.setClickable(false);
			remarkEt.setFocusable(false);
			remarkEt.setFocusableInTouchMode(false);
			cancleBtn.setVisibility(android.view.View.GONE);
			saveBtn.setText("确定");
			closeBtn.setVisibility(android.view.View.VISIBLE);
		} else {
			remarkEt.setClickable(true);
			remarkEt.setFocusable(true);
			remarkEt.setFocusableInTouchMode(true);
		}
		remarkEt.requestFocus();
		InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Restarting input makes the input method rebind to the field that just took focus.
		methodManager.restartInput(remarkEt);
		remark = intent.getStringExtra("remark");
		// The literal string "null" is treated like an empty remark.
		if (remark == null || remark.equals("") || remark.equals("null"))
			remarkEt.setText("");
		else {
			remarkEt.setText(remark);
		}

	}

	/**
	 * 绑定监听事件
	 */
	private void listener() {
		this.cancleBtn.setOnClickListener(this);
		this.saveBtn.setOnClickListener(this);
		this.closeBtn.setOnClickListener(this);
	}

	/*
	 * 设置返回键为回退
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is still passed to super after finish is requested.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 监听点击事件
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (this.cancleBtn == v || this.closeBtn == v) {
			this.finish();
		} else if (this.saveBtn == v && !orderedFlag) {
			// The save branch runs only when not in ordered mode, so the save button has no effect
			// there.
			String currentremark = this.remarkEt.getText().toString().trim();
			// StringFilter returns "" for null and otherwise the filtered text, so an all-symbol
			// remark becomes an empty string.
			currentremark = StringFilter(currentremark);
			if (currentremark != null) {
				intent.putExtra("remark", currentremark);
				this.dishBean.setComment(currentremark);
				Gson gson = new Gson();
				String send_data = gson.toJson(dishBean); //用gson 方式封装数据
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mac", SystemParam.MAC);
				map.put("padid", "" + SystemParam.padid);
				map.put("tableid", "" + SystemParam.currentTableId);
				MessageBean msgbean;
				try {
					// A send failure is only printed and the activity stays open, because only a
					// matching reply in refresh closes it.
					msgbean = new MessageBean(135, map,
							send_data);
					writeMessage(msgbean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				intent.putExtra("remark", "null");
			}
		}

	}

	private String StringFilter(String str) {
		if (str == null) {
			return "";
		}
		String regEx = "[^\u4e00-\u9fa50-9a-zA-Z]"; // 清除掉所有特殊字符
		return str.replaceAll(regEx, "");
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		if (message != null) {
			int padid = 0, request_type = 0;
			try {
				// If either read throws, request_type stays 0, so the check below fails and the
				// reply is ignored.
				padid = NumberUtil.parseInt(message.getQuery_map().get("padid"));
				request_type = message.getType();
			} catch (NumberFormatException nfe) {
				Log.i("RemarkActivity", "padid获取失败");
			} catch (Exception e) {
				Log.i("RemarkActivity", "request_type获取失败");
			}
			if (padid == SystemParam.padid && 135 == request_type) {
				intent = getIntent();
				// Takes the remark from the dish rather than from the text field, so it is the
				// value that was actually sent.
				intent.putExtra("remark", this.dishBean.getComment());
				intent.putExtra("dishId", dishBean.getId());
				setResult(103, intent);
				this.finish();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
