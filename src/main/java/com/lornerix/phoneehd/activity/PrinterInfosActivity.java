/*
 * Shows every stored printer and lets the user pick some, returning the picks to the caller. On
 * confirm, the adapter's sysListStr and printerIdStr lists are joined into comma-separated strings
 * and sent back with result code 100. Back and cancel finish without setting a result. A type 132
 * message also closes the screen.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PrinterInfosAdapter;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class PrinterInfosActivity extends SuperActivity implements
		View.OnClickListener {

	private Button backBtn;
	private Button confirmBtn;
	private Button deleteBtn;
	private ListView printersLv;
	private PrinterInfosAdapter printerInfosAdapter;
	private List<Printer_Info> printer_Infos = new ArrayList<Printer_Info>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printer_infos);
		printersLv = (ListView) findViewById(R.id.printer_infos_lv);
		backBtn = (Button) findViewById(R.id.printer_infos_back_btn);
		confirmBtn = (Button) findViewById(R.id.printer_infos_sure__btn);
		deleteBtn = (Button) findViewById(R.id.printer_infos_cancel__btn);
		if (printer_Infos.size() > 0) {
			printer_Infos.clear();
		}
		printer_Infos = CookBookService.getInstance().getPrinters(
				null);
		// The adapter keeps the chosen aliases and ids; onClick reads them from its public lists.
		printerInfosAdapter = new PrinterInfosAdapter(printer_Infos, this);
		printersLv.setAdapter(printerInfosAdapter);
		printersLv.setDivider(null);
		backBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.printer_infos_back_btn:
			finish();
			break;
		// 确定按钮
		case R.id.printer_infos_sure__btn:
			// 别名
			String printerAlia = "";
			// 编码
			String printerId = "";
			// Joins with commas and no trailing comma: ["A","B"] becomes "A,B". An empty list
			// gives "".
			for (int i = 0; i < printerInfosAdapter.sysListStr.size(); i++) {
				if (i == 0) {
					printerAlia += printerInfosAdapter.sysListStr.get(i);
				} else {
					printerAlia += "," + printerInfosAdapter.sysListStr.get(i);
				}
			}
			for (int i = 0; i < printerInfosAdapter.printerIdStr.size(); i++) {
				if (i == 0) {
					printerId += printerInfosAdapter.printerIdStr.get(i);
				} else {
					printerId += ","
							+ printerInfosAdapter.printerIdStr.get(i);
				}

			}
			// An empty alias string means nothing was picked, so the screen stays open.
			if (printerAlia == null || printerAlia.equals("")) {
				ToastStyle.ToastStyleShow3("请先选择打印机", Toast.LENGTH_SHORT);
			} else {
				// The launching intent is reused as the result data.
				Intent intent = getIntent();
				intent.putExtra("printerAlis", printerAlia);
				intent.putExtra("printerId", printerId);
				// Callers must check for result code 100 to receive the extras.
				setResult(100, intent);
				finish();
			}
			break;
		// 取消按钮
		case R.id.printer_infos_cancel__btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// Any type 132 message closes the screen without returning a result.
		if (message != null && 132 == message.getType()) {
				finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
