/*
 * Lets the user enter how many portions of an ordered dish to return, checks that number against
 * the portions still returnable, and sends the updated dish to the server. onCreate loads the
 * layout. init reads the Dish extra and the views, and listener wires the three buttons to
 * onClick. On confirm, onClick adds the entered count to the dish's discards and hands the dish to
 * quitDish. quitDish serializes it with Gson and writes a message through the superclass, and the
 * activity then closes.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lornerix.phoneehd.R;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;

public class QuitDishActivity extends SuperActivity implements View.OnClickListener {

	/**
	 * 关闭按钮
	 */
	private Button closeBtn;

	/**
	 * 取消按钮
	 */
	private Button cancleBtn;

	/**
	 * 确定按钮
	 */
	private Button confirmBtn;

	/**
	 * 退菜数量EditText
	 */
	private EditText quitCountEt;

	/**
	 * 可退菜份数（点菜份数减去已退份数）
	 */
	private double maxCount;

	private Intent intent;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lornerix.phoneehd.activity.SuperActivity#onCreate(android.os.
	 * Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quit_dish);
		init();
		listener();
	}

	/**
	 * 初始化
	 */
	private void init() {
		intent = getIntent();
		Dish dishBean = (Dish) intent.getSerializableExtra("Dish");
		if(dishBean == null ) {
			maxCount = 0;
		} else {
			// Returnable portions are the ordered count minus those already returned: 5 ordered
			// with 2 returned gives 3, so an entry of 4 is rejected. A missing extra gives 0, so
			// every positive entry is rejected.
			maxCount = dishBean.getCount() - dishBean.getDiscards();
		}
		closeBtn = (Button) findViewById(R.id.quit_close_btn);
		cancleBtn = (Button) findViewById(R.id.quit_cancle_btn);
		confirmBtn = (Button) findViewById(R.id.quit_save_btn);
		quitCountEt = (EditText) findViewById(R.id.quit_et);
	}

	/**
	 * 监听
	 */
	private void listener() {
		closeBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see com.lornerix.phoneehd.activity.SuperActivity#refresh(com.gartezo.tz.manage.socket.MessageBean)
	 */
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == cancleBtn || v == closeBtn) {
			this.finish();
		} else if (v == confirmBtn) {
			// quitcount stays 0 when parsing throws NumberFormatException, so an empty or
			// non-numeric entry closes the screen without sending anything.
			int quitcount = 0;
			try {
				quitcount = NumberUtil.parseInt(quitCountEt.getText().toString());
			} catch (NumberFormatException e) {
			}
			if (quitcount > maxCount) {
				ToastStyle.ToastStyleShow3("退菜份数超过点菜份数!", Toast.LENGTH_SHORT);
			} else {
				if (intent != null) {
					// The dish is read again from the launching intent. Counts of 0 or below skip
					// the send, but the screen still closes.
					Dish dishBean = (Dish) intent.getSerializableExtra("Dish");
					if (dishBean != null) {
						if (quitcount > 0) {
							// The new discards value is the running total: with 2 already returned
							// and 3 entered, the dish goes out with 5.
							dishBean.setDiscards(quitcount + dishBean.getDiscards());
							quitDish(dishBean);
						}
					}
				}
				this.finish();
			}
		}
	}

	/**
	 * 退菜
	 * 
	 * @param dishBean
	 */
	private void quitDish(Dish dishBean) {
		Gson gson = null;
		String send_data = null;
		MessageBean msgbean = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("orderid", SystemParam.currentOrderId + "");
		// The query map carries the device, order and table identifiers from SystemParam, with
		// status fixed at "-1". The dish itself travels as JSON in the payload.
		map.put("status", "-1");
		map.put("tableid", SystemParam.currentTableId + "");
		gson = new Gson();
		send_data = gson.toJson(dishBean);
		try {
			msgbean = new MessageBean(120, map, send_data);
			// A failure while building or writing the message is only printed; onClick still
			// finishes the activity afterwards.
			writeMessage(msgbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
