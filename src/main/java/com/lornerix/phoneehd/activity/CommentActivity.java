/*
 * Edits the free-text comment of the current table's order. init loads the Order_Table_Map for
 * SystemParam's current order and table ids and shows its existing comment. Confirm reloads that
 * row, sets the trimmed text on it and sends it in a type 132 message. The screen stays open after
 * sending and closes only when refresh receives a type 132 message, while cancel and close finish
 * at once.
 */
package com.lornerix.phoneehd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends SuperActivity implements View.OnClickListener{
	private EditText commentEt;
	private Button closeBtn;
	private Button confirmBtn;
	private Button cancleBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whole_comment);
		init();
		listener();
	}
	
	private void init() {
		commentEt = (EditText)findViewById(R.id.comment1_et);
		closeBtn = (Button)findViewById(R.id.comment1_close);
		confirmBtn = (Button)findViewById(R.id.comment1_save_btn);
		cancleBtn = (Button)findViewById(R.id.comment1_cancle_btn);
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderid", SystemParam.currentOrderId+"");
		map.put("tableid", SystemParam.currentTableId+"");
		Order_Table_Map order_table_map = CookBookService.getInstance().getOrderTableMapByMap(map);
		// When there is no stored row or no comment, the field stays empty.
		if (order_table_map != null) {
			String comment = order_table_map.getComment();
			if (comment != null) {
				commentEt.setText(comment);
			}
		}
	}

	private void listener() {
		confirmBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public void refresh(MessageBean message) {
		if (message != null) {
			if (132 == message.getType()) {
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancleBtn || v == closeBtn) {
			this.finish();
		}else if (v == confirmBtn) {
			String comment = commentEt.getText().toString().trim();
			// trim always returns a non-null string, so an empty input is still sent as an empty
			// comment.
			if(comment!=null){
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderid", SystemParam.currentOrderId+"");
				map.put("tableid", SystemParam.currentTableId+"");
				Order_Table_Map order_table_map = CookBookService.getInstance().getOrderTableMapByMap(map);
				// Without a stored row nothing is sent and the screen stays open.
				if (order_table_map != null) {
					order_table_map.setComment(comment);
					HashMap<String, String> map1 = new HashMap<String, String>();
					try {
						// The row object itself, not a JSON string, is passed as the message body
						// here.
						MessageBean msgbean = new MessageBean(132, map1, order_table_map);
						writeMessage(msgbean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
