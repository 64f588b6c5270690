/*
 * Runs the settlement screen for the current order. The total passed in the launching Intent is
 * shown and also prefilled as the cash amount, and the user chooses whether to issue invoices and
 * how to split them. Text watchers on the cash and card fields call checkMoney after every edit,
 * and it posts a warning through the handler when cash plus card exceeds the total. Confirm opens
 * a dialog whose positive button runs settleOrder. That method gathers per-row invoice titles and
 * amounts from InvoiceAdapter, checks them against the total and writes a type 107 MessageBean
 * through SocketUtil. Table, order and store ids are read from the static SystemParam fields.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.InvoiceAdapter;
import com.lornerix.phoneehd.application.MainApp;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Invoice;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers itself as the socket client thread's message listener in onResume, so replies to the
 * settle message arrive at refresh.
 */
public class InvoiceActivity extends SuperActivity implements View.OnClickListener,
		MessageListener {

	// 现金支付
	private RadioButton cashRb;
	// 现金和其他支付方式切换
	private RadioGroup cashRg;
	// 发票的详情列表
	private ListView invoiceLv;
	// 添加一个发票头
	private Button addHead;
	// 返回按钮
	private Button cancleBtn;
	// 继续点菜
	private Button dishBtn;
	// 确定按钮
	private Button confirmBtn;
	// 现金
	private EditText cashEt;
	// 银行卡
	private EditText cardEt;
	// 总金额
	private TextView totalMoney;
	// 需要开发票
	private RadioGroup needRg;
	// 发票合成一张
	private RadioGroup yesRg;
	// 一张发票
	private RadioButton yesRb;
	private RelativeLayout invoice_type_rlayout;
	private RelativeLayout layout4;

	private InvoiceAdapter invoiceAdapter;

	/**
	 * Running sum of invoice amounts in settleOrder; it is reset to 0.0 at the start of each
	 * settle so repeated confirms do not accumulate.
	 */
	private Double totalListMoney = 0.0;

	/**
	 * Platform API level; it stays 0 if parsing fails, and it drives the radio margin tweak and is
	 * handed to InvoiceAdapter.
	 */
	int sdkVersion;

	// 输入框监听是否已添加
	private boolean watcherAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice);
		init();
		listener();
	}

	private void init() {
		try {
			// Build.VERSION.SDK holds the API level as a string; if NumberFormatException is
			// thrown, sdkVersion stays 0 and the API 17 branch below is skipped.
			sdkVersion = NumberUtil.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Log.e("InvoiceActivity", "获取系统版本号失败");
		}
		cashRb = (RadioButton) findViewById(R.id.invoice_paycash_rb);
		cashRg = (RadioGroup) findViewById(R.id.invoice_paytype_rg);
		needRg = (RadioGroup) findViewById(R.id.invoice_orneed_rg);
		yesRg = (RadioGroup) findViewById(R.id.invoice_onebill_rg);
		yesRb = (RadioButton) findViewById(R.id.invoice_yes_rb);
		invoice_type_rlayout = (RelativeLayout) findViewById(R.id.invoice_detail_rlayout);
		layout4 = (RelativeLayout) findViewById(R.id.invoice_onebill_rlayout);
		invoiceAdapter = new InvoiceAdapter(this, sdkVersion);
		invoiceLv = (ListView) findViewById(R.id.invoice_listview);
		invoiceLv.setAdapter(invoiceAdapter);
		cancleBtn = (Button) findViewById(R.id.title_back_btn);
		// A null or empty table name falls back to a generic back label.
		if (SystemParam.currentTableName != null
				&& !SystemParam.currentTableName.equals("")) {
			cancleBtn.setText(SystemParam.currentTableName);
		} else {
			cancleBtn.setText("返回");
		}
		cashEt = (EditText) findViewById(R.id.invoice_cash_ed);
		cardEt = (EditText) findViewById(R.id.invoice_card_ed);
		addHead = (Button) findViewById(R.id.invoice_addhead_btn);
		addHead.setVisibility(View.INVISIBLE);
		confirmBtn = (Button) findViewById(R.id.invoice_ok_btn);
		totalMoney = (TextView) findViewById(R.id.invocie_total);
		dishBtn = (Button) findViewById(R.id.invoice_continue_dish_btn);
		String totalMon = getIntent().getStringExtra("totalMoney");
		totalMoney.setText(totalMon);
		// The extra still carries its label text, so changeName strips it and the cash field
		// starts with only the number, e.g. "消费金额: 120.5" becomes "120.5".
		cashEt.setText(changeName(totalMon));
		// Hides the invoice sections until the user chooses to issue invoices; this first call is
		// also where the two text watchers get attached.
		setVisiable(View.INVISIBLE);

		// API 17及以上时调整单选按钮的下边距
		if (sdkVersion >= 17) {
			RadioGroup.LayoutParams linearParams = (RadioGroup.LayoutParams) cashRb
					.getLayoutParams();
			RadioGroup.LayoutParams linearParams2 = (RadioGroup.LayoutParams) yesRb
					.getLayoutParams();
			// 15 dp is converted to pixels for the current screen density before being applied as
			// the bottom margin.
			linearParams.bottomMargin = CommonHelper.diptopx(this, 15.0F);
			linearParams2.bottomMargin = CommonHelper.diptopx(this, 15.0F);
			cashRb.setLayoutParams(linearParams);
			yesRb.setLayoutParams(linearParams2);
		}
	}

	/**
	 * 去掉"消费金额:"字样，只留下金额数字
	 */
	private String changeName(String name) {
		// Each character is removed wherever it occurs, not only as a prefix, and surrounding
		// spaces are then trimmed.
		return name.replace("消", "").replace("费", "").replace("金", "")
				.replace("额", "").replace(":", "").trim();
	}

	private void setVisiable(int visibale) {
		invoice_type_rlayout.setVisibility(visibale);
		layout4.setVisibility(visibale);
		invoiceLv.setVisibility(visibale);
		// setVisiable runs on every invoice toggle; the flag gives each field a single watcher so
		// checkMoney runs once per edit.
		if (!watcherAdded) {
			addWatcher(cashEt);
			addWatcher(cardEt);
			watcherAdded = true;
		}

	}

	private void addWatcher(EditText et) {
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so an overpayment is warned about as soon as it is typed;
				// the boolean result is ignored here.
				checkMoney();
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The client thread may not exist, so the listener is only set when there is one.
		if (SocketUtil.getInstance().getClientThread() != null) {
			SocketUtil.getInstance().getClientThread().setMessageListener(this);
		}
	}

	// 选择不开发票时为true
	private boolean invoiceFlag;

	// 判断现金与银行卡金额之和是否大于消费金额
	private boolean checkMoney() {

		try {
			String strCard = cardEt.getText().toString().trim();
			String strCash = cashEt.getText().toString().trim();
			strCash = changeValue(strCash);
			// Empty fields count as 0 through changeValue, so cash 100 with an empty card field
			// sums to 100.0.
			double strCardValue = Double.parseDouble(changeValue(strCard));
			double strCashValue = Double.parseDouble(strCash);
			double strValue = strCardValue + strCashValue;
			String totalStr = totalMoney.getText().toString().trim();
			totalStr = changeName(totalStr);
			double totalStrValue = Double.parseDouble(changeValue(totalStr));
			// Equal sums pass. For example, cash 80 plus card 30 against a total of 100 gives 110
			// > 100, so the warning is posted and false is returned.
			if (strValue > totalStrValue) {
				handler.sendEmptyMessage(0);
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			// Any parse failure, such as a non-numeric entry, ends here; the method then returns
			// false without a warning, which also stops settleOrder.
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 把空判断成0
	 */
	private String changeValue(String str) {
		// str must be non-null; callers pass trimmed text, so whitespace-only input also becomes
		// "0".
		if (str.equals("")) {
			return "0";
		} else {
			return str;
		}
	}

	private void listener() {
		cancleBtn.setOnClickListener(this);
		addHead.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		totalMoney.setOnClickListener(this);
		dishBtn.setOnClickListener(this);
		checkChangeListener();
	}

	/**
	 * 监听各单选组的切换
	 */
	private void checkChangeListener() {
		cashRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		// 监听切换是否开发票
		needRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// invoiceFlag is false when invoices are requested, and settleOrder runs its
				// per-invoice running-total check only in that case.
				if (checkedId == R.id.invoice_need_rb) {
					setVisiable(View.VISIBLE);
					invoiceFlag = false;
				} else if (checkedId == R.id.invoice_noneed_rb) {
					setVisiable(View.INVISIBLE);
					invoiceFlag = true;
				}
			}
		});

		// 切换发票模式
		yesRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.i("", "");
				if (checkedId == R.id.invoice_yes_rb) {
					addHead.setVisibility(View.INVISIBLE);
					// Single-invoice mode shrinks the adapter to one row and hides the add-header
					// button; split mode only reveals the button, and each press adds a row
					// through changeData.
					invoiceAdapter.setCount(1);
					invoiceAdapter.notifyDataSetChanged();
				} else if (checkedId == R.id.invoice_devide_rb) {
					addHead.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The ifs are independent, but a view matches at most one field, so at most one branch
		// runs.
		if (cancleBtn == v) {
			finish();
		}
		if (dishBtn == v) {
			// Finishing after starting the dish list removes this screen from the back stack.
			startActivity(new Intent(this, DishListActivity.class));
			finish();
		}
		if (addHead == v) {
			invoiceAdapter.changeData();
		}
		if (confirmBtn == v) {
			dialogShow();
		}

	}

	/**
	 * 结算
	 */
	public void settleOrder() {

		// Nothing is sent when checkMoney returns false, including when an amount cannot be
		// parsed.
		if (checkMoney()) {
			totalListMoney = 0.0;
			// invoceCom中包含了每一笔发票的发票抬头
			Map<String, String> invoiceCom = invoiceAdapter.getInvoiceCom();
			// 每一笔发票的金额
			Map<String, String> invoiceMon = invoiceAdapter.getInvoiceMon();
			// 所有的发票加起来的总金额
			double totalValue = 0;

			// The first pass sums every non-blank amount, including rows whose title is blank.
			Set<String> set = invoiceMon.keySet();
			for (String s : set) {
				String str = invoiceMon.get(s);
				if (str == null || str.trim().equals("")) {
					continue;
				}
				double d = Double.parseDouble(str.trim());
				totalValue = totalValue + d;
			}
			// 总金额
			String totalMoney = this.totalMoney.getText().toString().trim();
			Double totalMon = Double.parseDouble(changeName(totalMoney));
			// For example, invoices of 60 and 50 against a total of 100 give 110 > 100, so the
			// toast is shown and nothing is sent.
			if (totalValue > totalMon) {
				handler.sendEmptyMessage(0);
				return;
			}

			List<Invoice> invoiceList = null;

			// The second pass builds one Invoice per key only when both its title and its amount
			// are non-blank; invoiceList stays null if no row qualifies.
			Set<String> positions = invoiceCom.keySet();
			Iterator<String> it = positions.iterator();
			while (it.hasNext()) {
				String position = it.next();
				if (invoiceCom.get(position) == null
						|| invoiceCom.get(position).trim().equals("")) {
					continue;
				}
				if (invoiceMon.get(position) == null
						|| invoiceMon.get(position).trim().equals("")) {
					continue;
				}

				Invoice invoicBean = new Invoice();
				invoicBean.setStore_id(Integer.valueOf(SystemParam.StoreId));
				invoicBean.setOrderid(String.valueOf(SystemParam.currentOrderId));
				invoicBean.setInvoice_title(invoiceCom.get(String
						.valueOf(position)));
				invoicBean.setAmount(NumberUtil.parseDouble(invoiceMon
						.get(String.valueOf(position))));
				if (invoiceList == null) {
					invoiceList = new ArrayList<Invoice>();
				}
				invoiceList.add(invoicBean);
			}

			// This recheck uses only the kept rows and stops at the first running total above the
			// order total.
			if (!invoiceFlag) {
				if (null != invoiceList && invoiceList.size() != 0) {

					for (int i = 0; i < invoiceList.size(); i++) {
						totalListMoney = totalListMoney
								+ invoiceList.get(i).getAmount();
						String totalMoney2 = this.totalMoney.getText()
								.toString().trim();
						Double totalMon2 = Double.parseDouble(changeName(totalMoney2));
						if (totalMon2 < totalListMoney) {
							handler.sendEmptyMessage(0);
							return;
						}
					}
				}
			}

			// These header fields identify the device, table and order and are sent along with the
			// invoice JSON.
			Map<String, String> formProperties = new HashMap<String, String>();

			formProperties.put("mac", SystemParam.MAC);
			formProperties.put("padid", String.valueOf(SystemParam.padid));
			formProperties.put("tableid",
					String.valueOf(SystemParam.currentTableId));
			formProperties.put("orderid", String.valueOf(SystemParam.currentOrderId));

			Gson gson = new Gson();
			String invoicStr = null;
			// With no invoices the payload is null rather than an empty JSON array.
			if (invoiceList == null || invoiceList.size() == 0) {
				invoicStr = null;
			} else {
				invoicStr = gson.toJson(invoiceList);
			}
			
			// In offline mode the order and table ids are also recorded with CookBookService
			// before the message is written.
			if(SystemParam.offlineflag){
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("orderid", String.valueOf(SystemParam.currentOrderId));
				map.put("tableid", String.valueOf(SystemParam.currentTableId));
				CookBookService.getInstance().setOffLineOperation(map);
			}
			
			try {
				MessageBean message = new MessageBean(107, formProperties,
						invoicStr);
				// The app-wide settle flag is set just before the write, so it is already true
				// while the reply is pending; this activity is passed along with the message.
				MainApp.isServiceSettle = true;
				SocketUtil.getInstance().writeMessage(message, this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 结算时可能出现的错误
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the money checks post what 0, so every overpayment shows the same toast.
			if (msg.what == 0) {
				ToastStyle.ToastStyleShow3("发票金额大于消费金额", Toast.LENGTH_SHORT);
			}
		};
	};

	public void dialogShow() {
		// Settlement runs only from the positive button; cancelling just closes the dialog.
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要结算吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						settleOrder();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		alert.show();
	}

	@Override
	public void refresh(MessageBean message) {
		// Replies are handled entirely by the superclass.
		super.refresh(message);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
