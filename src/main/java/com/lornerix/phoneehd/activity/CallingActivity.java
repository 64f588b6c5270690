/*
 * Sends service requests from a table's pad. Each preset button sends a fixed request text at once
 * and keeps the screen open. The confirm button sends the filtered free text from otherEt and then
 * closes. setPadMessage builds each request as a Pad_Message from the current table, order and pad
 * in SystemParam, and sendRes serializes it to JSON with Gson and writes it as message type 122.
 */
package com.lornerix.phoneehd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.Date;
import java.util.HashMap;

public class CallingActivity extends SuperActivity implements View.OnClickListener {
	private Button callingCloseBtn;
	private Button addWaterBtn;
	private Button addDishBtn;
	private Button callingConfrimBtn;
	private Button addPaperBtn;
	private Button addOtherBtn;
	private Button settleBtn;
	private EditText otherEt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calling);
		init();
		listener();
	}

	private void init() {
		callingCloseBtn = (Button) this.findViewById(R.id.calling_close);
		addWaterBtn = (Button) this.findViewById(R.id.calling_add_water);
		addDishBtn = (Button) this.findViewById(R.id.calling_add_dish);
		callingConfrimBtn = (Button) this
				.findViewById(R.id.calling_confirm_btn);
		addPaperBtn = (Button) this.findViewById(R.id.calling_add_paper);
		addOtherBtn = (Button) this.findViewById(R.id.calling_add_other);
		settleBtn = (Button) this.findViewById(R.id.calling_settle);
		otherEt = (EditText) this.findViewById(R.id.calling_other_et);
	}

	private void listener() {
		callingCloseBtn.setOnClickListener(this);
		addWaterBtn.setOnClickListener(this);
		addDishBtn.setOnClickListener(this);
		callingConfrimBtn.setOnClickListener(this);
		addPaperBtn.setOnClickListener(this);
		addOtherBtn.setOnClickListener(this);
		settleBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == callingCloseBtn) {
			finish();
		} else if (v == addWaterBtn) {
			sendRes(setPadMessage("加水"));
		} else if (v == addDishBtn) {
			sendRes(setPadMessage("加菜"));
		} else if (v == addPaperBtn) {
			sendRes(setPadMessage("纸巾"));
		} else if (v == addOtherBtn) {
			sendRes(setPadMessage("其他"));
		} else if (v == callingConfrimBtn) {
			// Filtering runs before the empty check, so text made only of removed characters, such
			// as "!!", sends nothing. The screen closes either way.
			String oherthStr = otherEt.getText().toString().trim();
			oherthStr = StringFilter(oherthStr);
			if (oherthStr != null && !oherthStr.equals("")) {
				sendRes(setPadMessage(oherthStr));
			}
			finish();
		} else if (v == settleBtn) {
			sendRes(setPadMessage("结算"));
		}
	}

	/**
	 * 过滤特殊字符
	 */
	private String StringFilter(String str) {
		// The range runs from U+4E00 to U+9FA5, plus digits and ASCII letters. For example, "a
		// b-1" becomes "ab1", and null becomes "".
		if (str == null) {
			return "";
		} else {
			String regEx = "[^一-龥0-9a-zA-Z]"; // 只允许汉字,数字,字母
			return str.replaceAll(regEx, "");
		}
	}

	private Pad_Message setPadMessage(String service) {
		Date currentTime = new Date();
		// The send time is formatted with the shared SystemParam.formatter at the moment of the
		// click.
		String dateString = SystemParam.formatter.format(currentTime);
		Pad_Message pad_Message = new Pad_Message();
		pad_Message.setSendtime(dateString);
		pad_Message.setComment(service);
		pad_Message.setTableid(SystemParam.currentTableId);
		pad_Message.setPadid(SystemParam.padid);
		pad_Message.setType_id(SystemParam.pad_type);
		// Every request built here starts with message_type 0 and status 0.
		pad_Message.setMessage_type(0);
		pad_Message.setStatus(0);
		pad_Message.setTablename(SystemParam.currentTableName);
		pad_Message.setOrderid(SystemParam.currentOrderId);
		return pad_Message;
	}

	private void sendRes(Pad_Message service) {
		// A request is sent only while a table is selected, that is, currentTableId is non-zero.
		// Otherwise it is dropped without any notice.
		if (SystemParam.currentTableId != 0l) {
			Gson gson = new Gson();
			String send_data = gson.toJson(service);
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				// The map stays empty and the JSON string carries all the data. An exception here
				// is printed and swallowed.
				MessageBean msgbean = new MessageBean(122, map, send_data);
				writeMessage(msgbean);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Left empty, so this screen ignores any error reported through this callback.
	 */
	@Override
	public void exceptionCaught(Throwable cause) {
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
