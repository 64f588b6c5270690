/*
 * Edits the quantity of one dish and sends it when saved. init reads the "dishbean", "ordered" and
 * "remark" extras, shows the dish unit and prefills the field, and it locks the field for an
 * ordered dish. listener wires the three buttons to onClick. Saving parses the field as a double,
 * stores it as the dish weight and sends the dish as JSON with message type 135. It sends handler
 * message 17 instead when the text is empty or not a number.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;

/**
 * 更新菜品数量的页面
 *
 */
public class UpdateDishCountActivity extends SuperActivity implements View.OnClickListener {
	private Button cancleBtn;// 取消按钮
	private Button saveBtn;// 保存按钮
	private Button closeBtn;
	private TextView dishUnit;// 菜的单位
	private EditText countEt;// 显示菜品的数量
	private Intent intent;
	private Bundle bundle;
	private Dish dishBean;
	private boolean orderedFlag;// 是否已经点菜，
	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_count);
		// intent is still null at this point, because init() assigns it afterwards.
		setResult(RESULT_OK, intent);
		init();
		listener();
	}
	/**
	 * 初始化控件
	 */
	private void init() {
		intent = getIntent();
		cancleBtn = (Button) findViewById(R.id.update_count_cancle_btn);
		saveBtn = (Button) findViewById(R.id.update_count_save_btn);
		closeBtn = (Button) findViewById(R.id.update_count_close);
		countEt = (EditText) findViewById(R.id.update_count_et);
		bundle = intent.getExtras();
		dishUnit = (TextView) findViewById(R.id.update_count_unit);
		dishBean = (Dish) bundle.getSerializable("dishbean");
		dishUnit.setText(dishBean.getUnitname());
		
		// --------------------对已经点菜进行处理
		orderedFlag = this.intent.getBooleanExtra("ordered", false);

		// An ordered dish gets a read-only field, no cancel button and a visible close button; the
		// save button then only closes the screen.
		if (orderedFlag) {
			countEt.setClickable(false);
			countEt.setFocusable(false);
			countEt.setFocusableInTouchMode(false);
			cancleBtn.setVisibility(View.GONE);
			saveBtn.setText("确定");
			closeBtn.setVisibility(View.VISIBLE);
		} else {
			countEt.setClickable(true);
			countEt.setFocusable(true);
			countEt.setFocusableInTouchMode(true);
		}
		// After focus moves to the count field, restartInput makes the input method attach afresh
		// to it.
		countEt.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.restartInput(countEt);
		remark = this.intent.getStringExtra("remark");
		// A missing remark, an empty one or the literal text "null" leaves the field blank.
		if (remark == null || remark.equals("") || remark.equals("null")) {
			countEt.setText("");
		} else {
			countEt.setText(remark);
		}
		
	}
	/**
	 * 
	 * 设置监听事件
	 */
	private void listener() {
		cancleBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown still runs after finish, so the back key keeps its default handling
			// as well.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if(cancleBtn==v||closeBtn == v){
			finish();
		}
		if(saveBtn==v){
			// 是否已经点菜，已经点菜不用处理
			if (!orderedFlag) {
				String remark = countEt.getText().toString();
				// The filtered text is used only to test for emptiness: "1.5" filters to "15" and
				// passes, and the number is then parsed from the unfiltered field.
				remark = StringFilter(remark);
				if(remark == null || remark.equals("")){
					UpdateDishCountActivity.this.handler.sendEmptyMessage(17);
				}else{
					double weight;
					try {
						// Text such as "abc" passes the filter but fails here, giving the same
						// message 17 as empty input.
						weight = Double.parseDouble(countEt.getText().toString());
					} catch (NumberFormatException e) {
						UpdateDishCountActivity.this.handler.sendEmptyMessage(17);
						return;
					}
					dishBean.setWeight(weight);
					Gson gson = new Gson();
					String send_data = gson.toJson(dishBean);
					HashMap<String, String> headerMap = new HashMap<String, String>();
					headerMap.put("mac", SystemParam.MAC);
					headerMap.put("padid", SystemParam.padid + "");
					headerMap.put("tableid", SystemParam.currentTableId + "");
					try {
						MessageBean msgbean = new MessageBean(135, headerMap,
								send_data);
						writeMessage(msgbean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				}
			}
		}
	}
	/**
	 * 过滤非法字符
	 */
	private String StringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Keeps CJK unified ideographs (U+4E00 to U+9FA5), ASCII digits and ASCII letters and
        // removes everything else, so "1.5 kg" becomes "15kg".
        String regEx = "[^一-龥0-9a-zA-Z]";

        //用正则表达式把特殊字符替换为""。
        return str.replaceAll(regEx,"");
    }

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
