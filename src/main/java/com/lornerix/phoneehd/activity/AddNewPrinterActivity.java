/*
 * Creates or edits a printer record and sends it to the server as a type-188 message. If the
 * starting Intent carries a Printer_Info under printer_Info, MyView fills the spinners, text
 * fields and check boxes from it; otherwise the form starts at its defaults and a new record is
 * built on save. Each spinner listener keeps one field (type_id, size_type, print_type, status),
 * and onClick copies these fields, the text and the check-box values into the record. A type-188
 * reply handled by refresh closes the progress dialog, sets result code 100 and finishes.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNewPrinterActivity extends SuperActivity implements
		View.OnClickListener {
	private Button closeBtn, sureBtn;
	private Spinner printerTypeSpin, printerModelSpin, printTypeSpin,
			statusSpin;
	private EditText printerAliasesEt, printerIpEt, PrinterRowEt,
			printerCommentEt;
	private CheckBox addressCheckBox, dateCheckBox, timeCheckBox,
			paperModelCheckBox, cutPaperCheckBox, opencashBoxCheckBox,
			storeNameCheckBox, waiterNameCheckBox, orderIdCheckBox,
			phoneCheckBox, enlargeTextsizeCheckBox, qrCodeCheckBox;
	/**
	 * Position of the printer-type spinner, from 0 to 2, sent as type_id.
	 */
	private int type_id = 0;
	/**
	 * Model entry taken from sysList by the model spinner. If sysList is empty, this
	 * default-constructed object is sent.
	 */
	private Sys_Data size_type = new Sys_Data();
	private int print_type = 0;
	/**
	 * 1 for the spinner's first entry and 0 for its second. The default of 1 matches the first
	 * entry.
	 */
	private int status = 1;
	private List<Sys_Data> sysList = new ArrayList<Sys_Data>();
	/**
	 * MyView overwrites this with the Intent extra, which is null when no printer was passed.
	 * onClick uses that null to decide to build a new record.
	 */
	private Printer_Info printer = new Printer_Info();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_printer);
		MyData();
		MyListener();
		MyView();
	}

	private void MyData() {
		closeBtn = (Button) findViewById(R.id.add_new_printer_close_btn);
		sureBtn = (Button) findViewById(R.id.add_new_printer_sure_btn);
		printerTypeSpin = (Spinner) findViewById(R.id.add_new_printer_printer_type_spin);
		printerModelSpin = (Spinner) findViewById(R.id.add_new_printer_printer_model_spin);
		printTypeSpin = (Spinner) findViewById(R.id.add_new_printer_print_type_spin);
		statusSpin = (Spinner) findViewById(R.id.add_new_printer_status_spin);
		printerAliasesEt = (EditText) findViewById(R.id.add_new_printer_printer_aliases_et);
		printerIpEt = (EditText) findViewById(R.id.add_new_printer_printer_ip_et);
		PrinterRowEt = (EditText) findViewById(R.id.add_new_printer_printer_row_et);
		printerCommentEt = (EditText) findViewById(R.id.add_new_printer_printer_comment_et);
		addressCheckBox = (CheckBox) findViewById(R.id.add_new_printer_address_check);
		dateCheckBox = (CheckBox) findViewById(R.id.add_new_printer_date_check);
		timeCheckBox = (CheckBox) findViewById(R.id.add_new_printer_time_check);
		paperModelCheckBox = (CheckBox) findViewById(R.id.add_new_printer_paper_model_check);
		cutPaperCheckBox = (CheckBox) findViewById(R.id.add_new_printer_cut_paper_check);
		opencashBoxCheckBox = (CheckBox) findViewById(R.id.add_new_printer_open_cashbox_check);
		storeNameCheckBox = (CheckBox) findViewById(R.id.add_new_printer_store_name_check);
		waiterNameCheckBox = (CheckBox) findViewById(R.id.add_new_printer_waiter_name_check);
		orderIdCheckBox = (CheckBox) findViewById(R.id.add_new_printer_orderid_check);
		phoneCheckBox = (CheckBox) findViewById(R.id.add_new_printer_phone_check);
		enlargeTextsizeCheckBox = (CheckBox) findViewById(R.id.add_new_printer_enlarge_textsize_check);
		qrCodeCheckBox = (CheckBox) findViewById(R.id.add_new_printer_qrcode_check);

	}

	private void MyListener() {
		closeBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	private void MyView() {
		List<String> printerTypeList = new ArrayList<String>();
		printerTypeList.add("驱动打印机");
		printerTypeList.add("串口打印机");
		printerTypeList.add("网络打印机");
		ArrayAdapter<String> printerTypeAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, printerTypeList);
		printerTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		printerTypeSpin.setAdapter(printerTypeAdapter);
		printerTypeSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The code equals the position, so choosing the third entry gives type_id
						// 2.
						if (position == 0) {
							type_id = 0;
						}
						if (position == 1) {
							type_id = 1;
						}
						if (position == 2) {
							type_id = 2;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		Map<String, String> map = new HashMap<String, String>();
		map.put("type_code", "2");
		// Model names come from system data with type_code 2. sysList order is the spinner order,
		// which the callback and the edit-mode lookup both depend on.
		sysList = CookBookService.getInstance().getSysDatas(map);
		List<String> printerModelList = new ArrayList<String>();
		for (Sys_Data data : sysList) {
			printerModelList.add(data.getName());
		}
		ArrayAdapter<String> printerModelAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, printerModelList);
		printerModelAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		printerModelSpin.setAdapter(printerModelAdapter);
		printerModelSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The position indexes sysList directly because the adapter was built from
						// sysList's names in order.
						size_type = sysList.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		List<String> printTypeList = new ArrayList<String>();
		printTypeList.add("后厨打印机");
		printTypeList.add("收银打印机");
		printTypeList.add("客户打印机");
		printTypeList.add("排队打印机");
		ArrayAdapter<String> printTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, printTypeList);
		printTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		printTypeSpin.setAdapter(printTypeAdapter);
		printTypeSpin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// print_type equals the position of the four entries, so the fourth entry
						// gives 3.
						if (position == 0) {
							print_type = 0;
						}
						if (position == 1) {
							print_type = 1;
						}
						if (position == 2) {
							print_type = 2;
						}
						if (position == 3) {
							print_type = 3;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		List<String> statusList = new ArrayList<String>();
		statusList.add("启用");
		statusList.add("禁用");
		ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, statusList);
		statusAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		statusSpin.setAdapter(statusAdapter);
		statusSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The stored value is inverted relative to the position: the first entry is stored
				// as 1 and the second as 0.
				if (position == 0) {
					status = 1;
				}
				if (position == 1) {
					status = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The spinner listeners are attached above, before the saved values are applied. This lets
		// the selection callbacks carry the stored printer into type_id, size_type, print_type and
		// status.
		Intent intent = getIntent();
		printer = (Printer_Info) intent.getSerializableExtra("printer_Info");
		if (printer != null) {
			// The stored type_id is used directly as a spinner position, so it is expected to be
			// 0, 1 or 2.
			printerTypeSpin.setSelection(printer.getType_id());
			String printaliases = "";
			if (printer.getPrintaliases() != null
					&& !printer.getPrintaliases().equals("")) {
				printaliases = printer.getPrintaliases();
			}
			printerAliasesEt.setText(printaliases);
			printTypeSpin.setSelection(printer.getPrint_type());
			// The model is matched by sys_id. The loop does not stop at a match, so if two entries
			// share an id the last one is selected. With no match, or with a null size_type, the
			// spinner keeps its first entry.
			for (int i = 0; i < sysList.size(); i++) {
				if (printer.getSize_type() != null
						&& sysList.get(i).getSys_id().equals(printer.getSize_type().getSys_id())) {
					printerModelSpin.setSelection(i);
				}
			}
			String printerIP = "";
			if (printer.getPrintname() != null
					&& !printer.getPrintname().equals("")) {
				printerIP = printer.getPrintname();
			}
			printerIpEt.setText(printerIP);
			// Reverses the spinner mapping: a stored status of 0 selects the second entry, and any
			// other value selects the first.
			statusSpin.setSelection(printer.getStatus() == 0 ? 1 : 0);
			String printerRow = "";
			if (!String.valueOf(printer.getPrintrows()).equals("")) {
				printerRow = String.valueOf(printer.getPrintrows());
			}
			PrinterRowEt.setText(printerRow);
			String printerComment = "";
			if (printer.getPrintarea() != null
					&& !printer.getPrintarea().equals("")) {
				printerComment = printer.getPrintarea();
			}
			printerCommentEt.setText(printerComment);
			// Each flag counts as on only when it equals 1. Any other stored value leaves the box
			// unchecked.
			addressCheckBox.setChecked(printer.getIsprintchainstore() == 1);
			dateCheckBox.setChecked(printer.getIsprintdate() == 1);
			timeCheckBox.setChecked(printer.getIsprinttime() == 1);
			paperModelCheckBox.setChecked(printer.getIs_save_mode() == 1);
			cutPaperCheckBox.setChecked(printer.getIsCutPaper() == 1);
			opencashBoxCheckBox.setChecked(printer.getIs_open_box() == 1);
			storeNameCheckBox.setChecked(printer.getIsprintbranchname() == 1);
			waiterNameCheckBox.setChecked(printer.getIsprintwaiter() == 1);
			orderIdCheckBox.setChecked(printer.getIs_print_orderid() == 1);
			phoneCheckBox.setChecked(printer.getIsprintphone() == 1);
			enlargeTextsizeCheckBox.setChecked(printer.getIsFontMax() == 1);
			qrCodeCheckBox.setChecked(printer.getIs_print_qrcode() == 1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_new_printer_close_btn:
			AddNewPrinterActivity.this.finish();
			break;
		case R.id.add_new_printer_sure_btn:
			// With no printer passed in, the form's values go into a fresh record that is sent as
			// a new printer.
			if (printer == null) {
				printer = new Printer_Info();
			}
			// Blank text fields are sent as empty strings rather than null.
			printer.setType_id(type_id);
			String printaliases = "";
			if (printerAliasesEt.getText().toString() != null
					&& !printerAliasesEt.getText().toString().equals("")) {
				printaliases = printerAliasesEt.getText().toString();
			}
			printer.setPrintaliases(printaliases);
			// size_type is whatever the model spinner last reported; an edit starts on the printer's own model.
			printer.setSize_type(size_type);
			printer.setPrint_type(print_type);
			String printerIP = "";
			if (printerIpEt.getText().toString() != null
					&& !printerIpEt.getText().toString().equals("")) {
				printerIP = printerIpEt.getText().toString();
			}
			printer.setPrintname(printerIP);
			printer.setStatus(status);
			String printerRow = "";
			if (PrinterRowEt.getText().toString() != null
					&& !PrinterRowEt.getText().toString().equals("")) {
				printerRow = PrinterRowEt.getText().toString();
			}
			// an empty row field counts as 0 rows
			printer.setPrintrows(printerRow.equals("") ? 0 : Integer.valueOf(printerRow));
			printer.setPrintname(printerIP);
			String printerComment = "";
			if (printerCommentEt.getText().toString() != null
					&& !printerCommentEt.getText().toString().equals("")) {
				printerComment = printerCommentEt.getText().toString();
			}
			printer.setPrintarea(printerComment);
			// Check boxes are written back as 1 or 0, the same encoding MyView reads.
			printer.setIsprintchainstore(addressCheckBox.isChecked() ? 1 : 0);
			printer.setIsprintdate(dateCheckBox.isChecked() ? 1 : 0);
			printer.setIsprinttime(timeCheckBox.isChecked() ? 1 : 0);
			printer.setIs_save_mode(paperModelCheckBox.isChecked() ? 1 : 0);
			printer.setIsCutPaper(cutPaperCheckBox.isChecked() ? 1 : 0);
			printer.setIs_open_box(opencashBoxCheckBox.isChecked() ? 1 : 0);
			printer.setIsprintbranchname(storeNameCheckBox.isChecked() ? 1 : 0);
			printer.setIsprintwaiter(waiterNameCheckBox.isChecked() ? 1 : 0);
			printer.setIs_print_orderid(orderIdCheckBox.isChecked() ? 1 : 0);
			printer.setIsprintphone(phoneCheckBox.isChecked() ? 1 : 0);
			printer.setIsFontMax(enlargeTextsizeCheckBox.isChecked() ? 1 : 0);
			printer.setIs_print_qrcode(qrCodeCheckBox.isChecked() ? 1 : 0);
			printer.setStore_id(Integer.valueOf(SystemParam.StoreId));
			// The progress dialog is closed in refresh when a type-188 reply arrives, or here if the send fails.
			CommonHelper.showProgress(this, "通讯请求中...", 0, 0);
			// The map carries only the device identity, and the printer record itself is the
			// message payload.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
			MessageBean messageBean = new MessageBean(188, map, printer);
			try {
				SocketUtil.getInstance().writeMessage(messageBean, this);
			} catch (Exception e) {
				// On a send failure the screen stays open with its values intact, so the user can
				// press confirm again.
				e.printStackTrace();
				CommonHelper.closeProgress();
				Toast.makeText(this, "通讯失败", Toast.LENGTH_SHORT).show();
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
			// Any type-188 reply ends the screen, whatever its payload. Result code 100 lets the
			// caller tell a finished save apart from the close button, which sets no result.
			if (message.getType() == 188) {
				CommonHelper.closeProgress();
				AddNewPrinterActivity.this.setResult(100);
				AddNewPrinterActivity.this.finish();
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
