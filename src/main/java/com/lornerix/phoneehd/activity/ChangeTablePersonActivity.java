/*
 * Lets the user change the head count of the current table's order and saves it either locally or
 * by sending it to the server. onCreate binds the views, pre-fills the field from
 * SystemParam.currentTablePersonCount, reads the seat limit from the intent, and wires both
 * buttons to onClick. On confirm the input must be at least one and no more than twice the seat
 * count. When offline, it updates the stored Order_Table_Map through CookBookService; when online,
 * it sends a type 132 message with the map serialized as JSON. Both paths also copy the accepted
 * text into SystemParam.currentTablePersonCount.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;

public class ChangeTablePersonActivity extends SuperActivity implements View.OnClickListener{
	private EditText commentEt;
	private Button confirmBtn;
	private Button cancleBtn;
	/**
	 * Seat count of the table, read from the "tableSeatNum" intent extra, which caps accepted
	 * input at twice this value; when the extra is absent it is 0, so every count above zero is
	 * rejected.
	 */
	private int tableSeatNum;
	private final int minNum = 1;
	private final String illegalNum = "人数输入错误";
	private String inputErrorMax = "人数超过最大限制,请重输...";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_person_number);
		init();
		listener();
	}
	
	private void init() {
		commentEt = (EditText)findViewById(R.id.change_person_et);
		confirmBtn = (Button)findViewById(R.id.change_person_save_btn);
		cancleBtn = (Button)findViewById(R.id.change_person_cancle_btn);
		commentEt.setText(SystemParam.currentTablePersonCount);
		tableSeatNum = getIntent().getIntExtra("tableSeatNum", 0);
	}
	
	private void listener() {
		confirmBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Offline save: looks up the existing row for the current order and table ids, sets its people
	 * count and writes it back, keeping the global count in step.
	 */
	private void offUpdateOrderTableMap(String comment){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", SystemParam.currentOrderId+"");
		map.put("tableid", SystemParam.currentTableId+"");
		Order_Table_Map order_table_map = CookBookService.getInstance().getOrderTableMapByMap(map);
		order_table_map.setPeoplecount(NumberUtil.parseInt(comment));
		SystemParam.currentTablePersonCount =comment;
		CookBookService.getInstance().updateOrderTableMap(order_table_map);
	}

	@Override
	public void onClick(View v) {
		if (v == cancleBtn) {
			finish();
		}else if (v == confirmBtn) {
			String comment = commentEt.getText().toString().trim();
			int newNum = 0;
			try {
				newNum = NumberUtil.parseInt(comment);
				if(newNum<minNum)
				{
					ToastStyle.ToastStyleShow3(illegalNum, Toast.LENGTH_SHORT);
					return;
				}				
				// Example: with 4 seats, 8 is accepted and 9 shows the over-limit message.
				if(newNum > tableSeatNum* 2){
					ToastStyle.ToastStyleShow3(inputErrorMax, Toast.LENGTH_SHORT);
					return;
				}				
			} catch (NumberFormatException e) {
				ToastStyle.ToastStyleShow3(illegalNum, Toast.LENGTH_SHORT);
				return;
			}
			
			if(SystemParam.offlineflag){
				offUpdateOrderTableMap(comment);
			}else{
				if(comment!=null&&!comment.equals("")){
					Order_Table_Map order_table_map = new Order_Table_Map();
					order_table_map.setOrderid(SystemParam.currentOrderId);
					order_table_map.setTableid(SystemParam.currentTableId);
					
					Gson gson = new Gson();
					SystemParam.currentTablePersonCount =comment;
					order_table_map.setPeoplecount(NumberUtil.parseInt(comment));
					String send_data = gson.toJson(order_table_map);
					
					HashMap<String, String> map = new HashMap<String, String>();
					try {
						// The count travels in the JSON body, while the header map is sent empty.
						MessageBean msgbean = new MessageBean(132, map, send_data);
						writeMessage(msgbean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// After a confirm that passed validation, the caller receives RESULT_OK with an empty
		// intent.
		Intent intent=new Intent();
		this.setResult(RESULT_OK, intent);
		finish();
	}
}
