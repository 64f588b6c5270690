/*
 * Copies the current table's order to another table by sending a type 131 request. init binds
 * three yes/no radio groups, reads the target table id from the "new_table" intent extra and
 * pre-fills the people count from SystemParam.currentTablePersonCount. The group listeners keep
 * the fields newOrder, directOrder and ordering in step with the checked buttons, and confirm
 * hands these to copyTable, which builds the request map and sends it. Before any choice is made,
 * the fields hold their initial values, and the "yes" option for direct ordering is disabled when
 * the order holds a dish with special_sign 1. refresh calls CommonHelper.closeProgress on each
 * message and finishes on type 131.
 */
package com.lornerix.phoneehd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornerix.exception.CookBookException;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyTableActivity extends SuperActivity implements View.OnClickListener {
	private RadioGroup newOrderRg,directOrderRg,orderingRg;
	private RadioButton newOrderRb1,newOrderRb2,directOrderRb1,directOrderRb2,orderingRb1,orderingRb2;
	/**
	 * Sent as the request's "type": 1 when the new-order "yes" button is checked, otherwise 0.
	 */
	private int newOrder = 0;
	/**
	 * Sent as "status": 2 when direct ordering is "yes", otherwise 1, which is also the starting
	 * value.
	 */
	private int directOrder = 1;
	//是否需要继续点菜,1=是,0=否
	private int ordering = 0;
	private Button copyCofirmBtn,cancleBtn;
	private Button closeBtn;
	private String newTableId;
	private EditText copyPersonNumber;
	private String personNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copy_table);
		init();
		listener();
		//含有通用项时,禁用直接下单的"是"选项
		if(this.getDishs())
		{
			// With this button disabled, directOrder can only stay at 1.
			directOrderRb1.setText("    是");
			directOrderRb1.setTextColor(Color.GRAY);	
			directOrderRb1.setEnabled(false);
			
		}
	}
	private void init() {
		newOrderRg = (RadioGroup)findViewById(R.id.copy_neworder_rg);
		directOrderRg = (RadioGroup)findViewById(R.id.copy_directorder_rg);
		orderingRg=(RadioGroup)findViewById(R.id.copy_ordering_rg);
		newOrderRb1 = (RadioButton)findViewById(R.id.copy_neworder_yes_rb);
		newOrderRb2 = (RadioButton)findViewById(R.id.copy_neworder_no_rb);
		directOrderRb1 = (RadioButton)findViewById(R.id.copy_order_yes_rb);
		directOrderRb2 = (RadioButton)findViewById(R.id.copy_order_no_rb);
		orderingRb1 = (RadioButton)findViewById(R.id.copy_ordering_yes_rb);
		orderingRb2 = (RadioButton)findViewById(R.id.copy_ordering_no_rb);
		copyCofirmBtn = (Button)findViewById(R.id.copy_confirm_btn);
		cancleBtn = (Button)findViewById(R.id.copy_cancle_btn);
		closeBtn = (Button)findViewById(R.id.copy_close_btn);
		newTableId = getIntent().getStringExtra("new_table");
		copyPersonNumber=(EditText) findViewById(R.id.copy_person_number);
		copyPersonNumber.setText(SystemParam.currentTablePersonCount);
	}
	//判断是否含有通用项
	private boolean getDishs() {
		// Fetches dishes of the current order and table whose status is in 0,1,6,7,8,9. The method
		// returns true at the first dish whose special_sign is 1, and false for an empty list.
		Map<String, String> SearchMap = new HashMap<String, String>();
		SearchMap.put("orderid", SystemParam.currentOrderId+"");
		SearchMap.put("tableid", SystemParam.currentTableId+"");
		SearchMap.put("statuses", "(0,1,6,7,8,9)");
		SearchMap.put("no_type_id", "no_type_id");
		List<Dish> dishList = CookBookService.getInstance().getDishBeans(SearchMap);
		for (int i = 0; i < dishList.size(); i++) {
			Dish dishBean = dishList.get(i);
			if(dishBean.getSpecial_sign()==1){
				return true;
				}
		}
		return false;
	}
	
	private void listener() {
		copyCofirmBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		newOrderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (newOrderRb1.isChecked()) {
					newOrderRb1.setChecked(true);
					newOrder = 1;
				} else {
					newOrderRb2.setChecked(true);
					newOrder = 0;
				}
			}
		});
		directOrderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (directOrderRb1.isChecked()) {
					directOrderRb1.setChecked(true);
					directOrder = 2;
				} else {
					directOrderRb2.setChecked(true);
					directOrder = 1;
				}
			}
		});
		orderingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (orderingRb1.isChecked()) {
					ordering= 1;
				} else {
					ordering = 0;
				}
				
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// closeProgress is called for every message type, but only type 131 finishes the screen.
		CommonHelper.closeProgress();
		if (message.getType() == 131) {
			this.finish();
		}
	}
	private void copyTable(int type,int status,String  dishstatuses) {
		// The people count is sent as raw text in "peoplecount", without trimming or range checks.
		personNumber = copyPersonNumber.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("copy_table", Long.toString(SystemParam.currentTableId));
		map.put("new_table", newTableId);
		map.put("type", type + "");
		map.put("status", status + "");
		map.put("orderid", SystemParam.currentOrderId+"");
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid+"");
		map.put("dishstatuses", dishstatuses);
		map.put("peoplecount", personNumber);
		// All parameters go in the header map, and the body is null.
		MessageBean message = new MessageBean(131, map, null);
		try {
			writeMessage(message);
		} catch (CookBookException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Confirm leaves the screen open; it closes only when a type 131 message reaches refresh.
		if(v==copyCofirmBtn){
			// Choosing to continue ordering adds 0 to the dish status list sent with the request.
			if(1==ordering){
				copyTable(newOrder, directOrder,"(0,1,2,6,7,8,9)");
			}else{
				copyTable(newOrder, directOrder,"(1,2,6,7,8,9)");
			}
		}else if(v==cancleBtn){
			CopyTableActivity.this.finish();
		}else if(v==closeBtn){
			CopyTableActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
