/*
 * Shows the printers stored by CookBookService and drives add, edit, refresh and delete through
 * other screens and socket messages. Long-pressing a row opens AddNewPrinterActivity with that
 * printer. The add button opens it empty, and either return reloads the list. Refresh sends type
 * 103 and, when the reply arrives, sends 187 and reloads; the 187 reply closes the progress
 * dialog. Delete sends type 189 with printer_Infos_Selected after the user confirms, and its reply
 * reloads the list and empties the selection. UI work coming from refresh(MessageBean) is posted
 * with runOnUiThread.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PrintSettingAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrintSettingActivity extends SuperActivity implements
		View.OnClickListener {

	private ListView printList;
	private Button closeBtn;
	private LinearLayout refreshBtn;
	private LinearLayout addBtn;
	private LinearLayout deleteBtn;

	private List<Printer_Info> printer_Infos = new ArrayList<Printer_Info>();

	private PrintSettingAdapter printSettingAdapter;

	/**
	 * Shared by the add and edit launches; onActivityResult reloads for this code whatever the
	 * resultCode.
	 */
	private final int REQUESTCODE1 = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_setting);
		printList = (ListView) this.findViewById(R.id.print_setting_list);
		closeBtn = (Button) this.findViewById(R.id.print_setting_close_btn);
		refreshBtn = (LinearLayout) this
				.findViewById(R.id.print_setting_refresh_btn);
		addBtn = (LinearLayout) this.findViewById(R.id.print_setting_add_btn);
		deleteBtn = (LinearLayout) this
				.findViewById(R.id.print_setting_delete_btn);
		// Listeners are wired before myView fills the list.
		myListener();
		myView();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 事件监听部分
	 */
	private void myListener() {
		closeBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	/**
	 * 界面展示
	 */
	private void myView() {
		if (printer_Infos.size() > 0) {
			printer_Infos.clear();
		}
		// The old list is emptied and then replaced by a fresh query; the adapter is built over
		// the new list.
		printer_Infos = CookBookService.getInstance().getPrinters(
				null);
		printSettingAdapter = new PrintSettingAdapter(printer_Infos, this);
		printList.setAdapter(printSettingAdapter);
		printList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PrintSettingActivity.this,
						AddNewPrinterActivity.class);
				// Printer_Info must implement Serializable, or this cast throws
				// ClassCastException.
				intent.putExtra("printer_Info", (Serializable) printer_Infos
						.get(position));
				startActivityForResult(intent, REQUESTCODE1);
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_setting_close_btn:
			finish();
			break;
		case R.id.print_setting_refresh_btn:

			// The dialog stays open until a reply reaches refresh or the send throws.
			CommonHelper.showProgress(this, "获取数据中...", 100, 40);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");

			// 刷新打印机
			MessageBean messageBean = new MessageBean(103, map, null);
			// A failed send closes the progress dialog; otherwise it stays until a reply closes it.
			try {
				SocketUtil.getInstance().writeMessage(messageBean, this);
			} catch (Exception e) {
				e.printStackTrace();
				CommonHelper.closeProgress();
			}

			break;
		case R.id.print_setting_add_btn:
			Intent intent = new Intent(PrintSettingActivity.this,
					AddNewPrinterActivity.class);
			startActivityForResult(intent, REQUESTCODE1);
			break;
		case R.id.print_setting_delete_btn:
			AlertDialog alert = null;
			// With nothing selected, only an informational dialog is shown and nothing is sent.
			if (printer_Infos_Selected.size() == 0) {
				alert = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("请选择要删除的关联打印!")
						.setPositiveButton("确定", null).create();
			} else {
				alert = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("确认删除所选关联打印？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										CommonHelper.showProgress(
												PrintSettingActivity.this,
												"通讯请求中...", 0, 0);
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("mac", SystemParam.MAC);
										map.put("padid", SystemParam.padid + "");
										map.put("sign", "true");
										// 删除打印机
										MessageBean messageBean = new MessageBean(
												189,
												map, printer_Infos_Selected);
										try {
											SocketUtil
													.getInstance()
													.writeMessage(messageBean,
															PrintSettingActivity.this);
										} catch (Exception e) {
											e.printStackTrace();
											CommonHelper.closeProgress();
										}
									}
								}).setNegativeButton("取消", null).create();
			}
			// Both branches build a dialog, so alert is never null here.
			alert.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE1:
			if (printer_Infos.size() > 0) {
				printer_Infos.clear();
			}
			// The selection is cleared because the reload replaces the Printer_Info objects it
			// referred to.
			printer_Infos_Selected.clear();

			printer_Infos = CookBookService.getInstance().getPrinters(
					null);
			printSettingAdapter.refresh(printer_Infos);
			break;

		default:
			break;
		}
	}

	/**
	 * Rows marked for deletion; this class only reads it for type 189 and clears it on each
	 * reload.
	 */
	public List<Printer_Info> printer_Infos_Selected = new ArrayList<Printer_Info>();

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		if (message != null) {
			// 删除打印机
			if (message.getType() == 189) {
				// The 189 reply closes the progress dialog opened by the delete confirmation and
				// redraws the list.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						CommonHelper.closeProgress();
						if (printer_Infos.size() > 0) {
							printer_Infos.clear();
						}
						printer_Infos_Selected.clear();

						printer_Infos = CookBookService.getInstance()
								.getPrinters(null);

						printSettingAdapter.refresh(printer_Infos);
					}
				});

			}
			// 刷新打印机
			if (message.getType() == 103) {
				// A 103 reply triggers a 187 request, so the refresh progress dialog stays open
				// until that second reply.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mac", SystemParam.MAC);
				map.put("padid", SystemParam.padid + "");
				// This request carries the same mac and padid keys as the original 103 request.
				MessageBean messageBean = new MessageBean(187, map, null);
				try {
					SocketUtil.getInstance().writeMessage(messageBean, this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (printer_Infos.size() > 0) {
							printer_Infos.clear();
						}
						printer_Infos_Selected.clear();
						printer_Infos = CookBookService.getInstance()
								.getPrinters(null);
						printSettingAdapter.refresh(printer_Infos);
					}
				});
			}
			// The 187 reply ends the refresh sequence by closing the dialog.
			if (message.getType() == 187) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonHelper.closeProgress();

					}
				});
			}
		}
	}
}
