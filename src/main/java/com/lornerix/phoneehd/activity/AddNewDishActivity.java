/*
 * Collects a new dish's name, price, unit, kind and printer, and sends it to the server as a
 * type-160 message. The screen closes once a matching reply arrives. onCreate binds the views,
 * attaches click handlers, then fills the two spinners. Each spinner selection updates a field
 * that the confirm button later reads. The printer is chosen in PrinterInfosActivity and comes
 * back through onActivityResult under request code 101, and the server reply comes back through
 * refresh.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ViewUtil;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Store_Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewDishActivity extends SuperActivity implements
		View.OnClickListener {
	private Button closeBtn, sureBtn;
	private EditText dishNameEt, dishPriceEt;
	private Spinner dishUnitSpin, dishItemTypeSpin;
	/**
	 * Holds the names shown in the unit spinner in the same order as store_Sys_DatasList, so one
	 * spinner position indexes both lists.
	 */
	private ArrayList<String> dishUnitNameList = new ArrayList<String>();
	private ArrayList<String> dishItemTypeList = new ArrayList<String>();
	private List<Store_Sys_Data> store_Sys_DatasList = new ArrayList<Store_Sys_Data>();
	/**
	 * The unit sent with the dish, replaced by the unit spinner's callback. If the unit list is
	 * empty no callback runs, and this default-constructed object supplies the unit id and name.
	 */
	private Store_Sys_Data sys_DataSelected = new Store_Sys_Data();
	private String dishItemTypeSelectedStr;
	/**
	 * Dish kind sent as item_type: 0, 1 or 2 for the first, second or third entry of
	 * dishItemTypeList. It stays -1 until the kind spinner reports a selection.
	 */
	private int dishItemTypeSelectedInt = -1;
	private TextView selectPrinterTv;
	/**
	 * Id returned by PrinterInfosActivity. It is null until a printer has been picked, and it is
	 * put into printer_ids either way.
	 */
	private String printerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_dish);
		// MyData runs first because it looks up the views that MyListener and MyView dereference.
		MyData();
		MyListener();
		MyView();
	}

	private void MyData() {
		closeBtn = (Button) findViewById(R.id.add_new_dish_close_btn);
		sureBtn = (Button) findViewById(R.id.add_new_dish_sure_btn);
		dishNameEt = (EditText) findViewById(R.id.add_new_dish_name_et);
		dishPriceEt = (EditText) findViewById(R.id.add_new_dish_price_et);
		dishUnitSpin = (Spinner) findViewById(R.id.add_new_dish_unit_spin);
		dishItemTypeSpin = (Spinner) findViewById(R.id.add_new_dish_item_type_spin);
		selectPrinterTv = (TextView) findViewById(R.id.add_new_printer_et);
	}

	private void MyListener() {
		closeBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		selectPrinterTv.setOnClickListener(this);
	}

	private void MyView() {
		ViewUtil.setEditTextPoint(dishPriceEt);
		// A keyword already held in SystemParam becomes the starting dish name.
		if (SystemParam.keyword != null) {
			dishNameEt.setText(SystemParam.keyword);
		}
		// 单位下拉框
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("type_code", "1");
		if (store_Sys_DatasList.size() > 0)
			store_Sys_DatasList.clear();
		// The list is replaced by the service result, so the names rebuilt below always match the
		// current unit records.
		store_Sys_DatasList = CookBookService.getInstance().getStore_SysDatas(
				map1);
		if (dishUnitNameList.size() > 0)
			dishUnitNameList.clear();
		for (int i = 0; i < store_Sys_DatasList.size(); i++) {
			Store_Sys_Data store_Sys_Data = store_Sys_DatasList.get(i);
			dishUnitNameList.add(store_Sys_Data.getName());
		}
		ArrayAdapter<String> referencesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dishUnitNameList);
		referencesAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		dishUnitSpin.setAdapter(referencesAdapter);
		dishUnitSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// The position maps straight onto store_Sys_DatasList because the adapter
						// was built from that list's names in the same order.
						sys_DataSelected = store_Sys_DatasList.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// 菜品属性下拉框
		if (dishItemTypeList.size() > 0)
			dishItemTypeList.clear();
		dishItemTypeList.add("冷菜");
		dishItemTypeList.add("热菜");
		dishItemTypeList.add("其他");
		ArrayAdapter<String> itemTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dishItemTypeList);
		itemTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		dishItemTypeSpin.setAdapter(itemTypeAdapter);
		dishItemTypeSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (dishItemTypeList != null
								&& dishItemTypeList.size() != 0) {
							if (dishItemTypeList.get(position) != null
									&& !dishItemTypeList.get(position).equals(
											"")) {
								dishItemTypeSelectedStr = dishItemTypeList
										.get(position);
								// The code is derived from the label text. For example, picking
								// the second entry, 热菜, sets 1.
								if (dishItemTypeSelectedStr.equals("冷菜")) {
									dishItemTypeSelectedInt = 0;
								} else if (dishItemTypeSelectedStr.equals("热菜")) {
									dishItemTypeSelectedInt = 1;
								} else if (dishItemTypeSelectedStr.equals("其他")) {
									dishItemTypeSelectedInt = 2;
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_new_dish_close_btn:
			AddNewDishActivity.this.finish();
			break;
		case R.id.add_new_printer_et:
			Intent intent = new Intent(AddNewDishActivity.this,
					PrinterInfosActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.add_new_dish_sure_btn:
			Map<String, String> dataMap = new HashMap<String, String>();
			// These routing values go in the message map, and the dish itself travels as the
			// message payload.
			dataMap.put("mac", SystemParam.MAC);
			dataMap.put("padid", SystemParam.padid + "");
			dataMap.put("orderid", SystemParam.currentOrderId + "");
			dataMap.put("tableid", SystemParam.currentTableId + "");
			dataMap.put("printer_ids", printerId);
			Dish_Detail dish_DetailBean = new Dish_Detail();
			dish_DetailBean.setDish_name(dishNameEt.getText().toString());
			// An empty price field is sent as 0.0 for both the current price and the member price.
			Double dishPriceDouble = Double.valueOf(0);
			if (!dishPriceEt.getText().toString().equals("")) {
				dishPriceDouble = Double.valueOf(dishPriceEt.getText()
						.toString());
			}
			dish_DetailBean.setCurrentprice(dishPriceDouble);
			dish_DetailBean.setMember_price(dishPriceDouble);
			dish_DetailBean.setUnit(sys_DataSelected.getId());
			dish_DetailBean.setUnitname(sys_DataSelected.getName());
			dish_DetailBean.setItem_type(dishItemTypeSelectedInt);
			dish_DetailBean.setStore_id(Integer.valueOf(SystemParam.StoreId));
			try {
				// Type 160 is matched again in refresh. If the send throws, the exception is only
				// printed and the screen stays open.
				MessageBean messageBean = new MessageBean(160, dataMap,
						dish_DetailBean);
				SocketUtil.getInstance().writeMessage(messageBean,
						AddNewDishActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// When PrinterInfosActivity returns no Intent, the earlier printer choice and label
			// are kept.
			if (data != null) {
				String printerAlis = data.getStringExtra("printerAlis");
				printerId = data.getStringExtra("printerId");
				if (printerAlis != null) {
					selectPrinterTv.setText(printerAlis);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh(final MessageBean message) {
		super.refresh(message);
		if (message != null) {
			// Only a type-160 reply whose payload is a Dish_Detail closes the screen, and other
			// messages are ignored here.
			if (message.getType() == 160
					&& message.getDatas_json() instanceof Dish_Detail) {
				// finish is posted with runOnUiThread, so it does not depend on which thread calls
				// refresh.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AddNewDishActivity.this.finish();
					}
				});
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
