/*
 * Drives the cash-register screen for settling a bill without a member. It reads the bill figures
 * from the launching Intent and fills the amount fields. It then lets the cashier either split
 * payment over four pay-type slots, with the change worked out live, or charge the bill to an
 * account company with a chosen signer. On confirm it rebuilds the order header and pay-type list
 * and writes them to the socket as a type 150 message. Server replies arrive in refresh, which
 * leaves the screen after a save, fills the second source spinner, or sends the cashier to
 * DistrictActivity when another pad changes the same table or order.
 */
package com.lornerix.phoneehd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.Member_Company;
import com.lornerix.util.StringUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Consmption_Rule;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Order_Group_Purchase;
import com.gartezo.tz.manage.domain.Order_Pay_Type;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Reservation_Info;
import com.gartezo.tz.manage.domain.Supplementary_Member;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明:结账 非会员结账界面
 */
public class PayTypeByNoMemberActivity extends SuperActivity {
	private RadioGroup guaZhangRg;// 是否
	private RadioButton guaZhangNoRt;// 否
	private RadioButton guaZhangYesRt;// 是
	private RadioButton clearTableYesRt;// 直接清台——是
	private Button closeBtn;// 关闭
	private Button cancelBtn;// 取消
	private Button okBtn;// 确定
	private EditText consumeMoneyEt;// 消费金额
	private EditText receiveMoneyEt;// 应收金额
	private EditText receivedMoneyEt;// 实收金额
	private TextView zhaoLingTv;// 找零
	private Spinner payType1Spin;// 支付方式1
	private Spinner payType2Spin;// 支付方式2
	private Spinner payType3Spin;// 支付方式3
	private Spinner payType4Spin;// 支付方式4
	private LinearLayout guaZhangLl;// 挂账视图对象
	private LinearLayout noGuaZhangLl;// 非挂账视图对象
	private Spinner guazhangComSpin;// 挂账公司
	private Spinner signPeopleSpin;// 签字人
	private Spinner sourceSpin1;// 来源1
	private Spinner sourceSpin2;// 来源2
	private Button sourceQueryBtn;// 来源单号查询
	private TextView cardIdTv;// 卡号
	private TextView PhoneTv;// 电话
	private TextView paidMoneyTv;// 已付金额
	private ImageView printCashierOrder;// 打印结账单
	private TextView printCashierOrderTv;// 打印结账单textview
	private TextView payType1Tv;// 支付方式1
	private TextView payType2Tv;// 支付方式2
	private TextView payType3Tv;// 支付方式3
	private TextView payType4Tv;// 支付方式4

	/**
	 * Bill total from the Intent, used as the base of both the remaining-amount and the change
	 * formulas in the two amount popups.
	 */
	private double payMoneyCount;// 账单金额
	/**
	 * Written from the Intent and again when a paid amount is entered, as the bill total minus the
	 * paid amount, floored at zero.
	 */
	private double receivedMoney;// 实收金额
	private double servicefee;// 服务费
	private double diyongjuan;// 抵用卷
	private double substract;// 抵扣后的优惠金额
	private double discountWhole;// 折扣
	/**
	 * Fills both the consume and receivable fields and the first pay slot, so by default slot one
	 * covers the whole amount.
	 */
	private double canMoney;// 可以付款金额

	private List<Consmption_Rule> consmption_Rules = new ArrayList<Consmption_Rule>();// 会员消费规则列表
	private List<Supplementary_Member> supplementary_Members = new ArrayList<Supplementary_Member>();// 会员下子关联列表
	/**
	 * Holds the names of consmption_Rules in the same order, so a spinner position is also an
	 * index into consmption_Rules.
	 */
	private ArrayList<String> consmptionRulesList = new ArrayList<String>();// 挂账公司
	private Consmption_Rule consmption_RuleSelected = new Consmption_Rule();// 选中的消费规则
	/**
	 * Same-order names of supplementary_Members, and the list the signer adapter is bound to; it
	 * is only cleared and refilled in place so the adapter keeps seeing it.
	 */
	private ArrayList<String> supplementaryMemberList = new ArrayList<String>();// 签字人
	private Supplementary_Member supplementary_MemberSelected = new Supplementary_Member();// 选择的签字人
	private boolean isPrintCashierOrder = false;// 是否打印结账单
	private ArrayList<String> sourceList2 = new ArrayList<String>();// 来源2
	/**
	 * Bound to sourceList2; refresh empties that list and adds to it, then calls
	 * notifyDataSetChanged on this adapter.
	 */
	private ArrayAdapter<String> sourceAdapter2;// 来源适配器2
	private ArrayList<String> payTypeList = new ArrayList<String>();// 支付类型
	private ArrayAdapter<String> payTypeAdapter;// 支付类型适配器
	/**
	 * Sent to the server as isclear: 0 when the clear-table radio is checked, 1 otherwise.
	 */
	private int isClear;// 是否直接清台
	/**
	 * Scratch value set by SelectedPayType from a slot's label; all eight labels in payTypeList
	 * map to a code, so each call sets it.
	 */
	private int selectedPayType;// 选中的支付类型
	/**
	 * Rebuilt on every confirm in the not-on-account branch; SelectedPayType adds slot amounts
	 * into it.
	 */
	private List<Order_Pay_Type> order_Pay_Types = new ArrayList<Order_Pay_Type>(); // 支付方式列表
	/**
	 * Read in refresh after a type 150 reply, to choose between finishing and opening
	 * DistrictActivity.
	 */
	private boolean isOrderCenterActivity = false;// 是否是订单中心进入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paytype_by_nomember);
		// 初始化组件
		guaZhangRg = (RadioGroup) findViewById(R.id.paytype_by_nomember_guazhang_rg);
		guaZhangNoRt = (RadioButton) findViewById(R.id.paytype_by_nomember_guazhang_no_rt);
		guaZhangYesRt = (RadioButton) findViewById(R.id.paytype_by_nomember_guazhang_yes_rt);
		closeBtn = (Button) findViewById(R.id.paytype_by_nomember_close_btn);
		cancelBtn = (Button) findViewById(R.id.paytype_by_nomember_cancel_btn);
		okBtn = (Button) findViewById(R.id.paytype_by_nomember_ok_btn);
		consumeMoneyEt = (EditText) findViewById(R.id.paytype_by_nomember_consume_money_et);
		receiveMoneyEt = (EditText) findViewById(R.id.paytype_by_nomember_receive_money_et);
		receivedMoneyEt = (EditText) findViewById(R.id.paytype_by_nomember_received_money_et);
		guaZhangLl = (LinearLayout) findViewById(R.id.paytype_by_nomember_guazhang_ll);
		noGuaZhangLl = (LinearLayout) findViewById(R.id.paytype_by_nomember_guazhang_no_ll);
		guazhangComSpin = (Spinner) findViewById(R.id.paytype_by_nomember_guazhang_company_sp);
		signPeopleSpin = (Spinner) findViewById(R.id.paytype_by_nomember_guazhang_sign_people_sp);
		cardIdTv = (TextView) findViewById(R.id.paytype_by_nomember_card_id_tv);
		PhoneTv = (TextView) findViewById(R.id.paytype_by_nomember_phone_tv);
		sourceSpin1 = (Spinner) findViewById(R.id.paytype_by_nomember_source_spin1);
		sourceSpin2 = (Spinner) findViewById(R.id.paytype_by_nomember_source_spin2);
		sourceQueryBtn = (Button) findViewById(R.id.paytype_by_nomember_source_query_btn);
		zhaoLingTv = (TextView) findViewById(R.id.paytype_by_nomember_zhaoling_tv);
		paidMoneyTv = (TextView) findViewById(R.id.paytype_by_nomember_paid_money_tv);
		printCashierOrder = (ImageView) findViewById(R.id.paytype_by_nomember_print_cashier_order_iv);
		printCashierOrderTv = (TextView) findViewById(R.id.paytype_by_nomember_print_cashier_order_tv);
		payType1Spin = (Spinner) findViewById(R.id.paytype_by_nomember_pay_type1_spin);
		payType2Spin = (Spinner) findViewById(R.id.paytype_by_nomember_pay_type2_spin);
		payType3Spin = (Spinner) findViewById(R.id.paytype_by_nomember_pay_type3_spin);
		payType4Spin = (Spinner) findViewById(R.id.paytype_by_nomember_pay_type4_spin);
		payType1Tv = (TextView) findViewById(R.id.paytype_by_nomember_pay_type1_tv);
		payType2Tv = (TextView) findViewById(R.id.paytype_by_nomember_pay_type2_tv);
		payType3Tv = (TextView) findViewById(R.id.paytype_by_nomember_pay_type3_tv);
		payType4Tv = (TextView) findViewById(R.id.paytype_by_nomember_pay_type4_tv);
		clearTableYesRt = (RadioButton) findViewById(R.id.paytype_by_nomember_clear_yes_gb);

		// Listeners are bound before myView fills the spinners; both need the views found above.
		myListener();// 初始化监听事件
		myView();// 初始化界面数据
	}

	/**
	 * 
	 * @方法: myListener
	 * @描述：绑定事件监听器
	 * @参数：
	 * @返回： void
	 */
	private void myListener() {
		// 给按钮添加监听事件
		closeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		sourceQueryBtn.setOnClickListener(this);
		// The paid-money and pay-slot text views act as buttons that open a numeric popup, not as
		// editable fields.
		paidMoneyTv.setOnClickListener(this);
		printCashierOrder.setOnClickListener(this);
		printCashierOrderTv.setOnClickListener(this);
		payType1Tv.setOnClickListener(this);
		payType2Tv.setOnClickListener(this);
		payType3Tv.setOnClickListener(this);
		payType4Tv.setOnClickListener(this);
	}

	/**
	 * 
	 * @方法: myView
	 * @描述：初始化界面引用数据
	 * @参数：
	 * @返回： void
	 */
	private void myView() {
		// 0.获取传入的值
		Intent intent = getIntent();
		// Missing extras default to false or 0, so a launch without them shows zero amounts.
		isOrderCenterActivity = intent.getBooleanExtra("isOrderCenterActivity", false);
		// The totals below are kept for the change formula and for the header fields that
		// SureSettleFunc sends.
		payMoneyCount = intent.getDoubleExtra("payMoneyCount", 0); // 获取账单金额
		servicefee = intent.getDoubleExtra("servicefee", 0); // 获取服务费
		diyongjuan = intent.getDoubleExtra("diyongjuan", 0); // 获取抵用卷
		substract = intent.getDoubleExtra("substract", 0);// 抵扣后的优惠金额
		discountWhole = intent.getDoubleExtra("discountWhole", 0);// 折扣
		// 1.消费金额
		canMoney = intent.getDoubleExtra("payMoneyCount_Yes_disCount_Can", 0);// 消费金额
		consumeMoneyEt.setText(StringUtil.format2Double(canMoney));
		// 2.应收金额
		receiveMoneyEt.setText(StringUtil.format2Double(canMoney));
		// 3.实收金额
		receivedMoney = intent.getDoubleExtra("payMoneyCount_Yes_disCount_Received", 0);
		receivedMoneyEt.setText(StringUtil.format2Double(receivedMoney));
		// 4.初始化支付方式控件，第一个支付方式的值一定是跟消费金额相等的
		payType1Tv.setText(StringUtil.format2Double(canMoney));
		// 5.设置是否挂账单选事件
		guaZhangRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == guaZhangNoRt.getId()) {
					// 否
					guaZhangNoRt.setChecked(true);
					guaZhangLl.setVisibility(View.GONE);
					noGuaZhangLl.setVisibility(View.VISIBLE);
				} else if (checkedId == guaZhangYesRt.getId()) {
					// 是
					guaZhangYesRt.setChecked(true);
					guaZhangLl.setVisibility(View.VISIBLE);
					noGuaZhangLl.setVisibility(View.GONE);
				}
			}
		});
		// 6.获取挂账公司和签字人，并填充数据到spinner中
		Map<String, String> map = new HashMap<String, String>();
		if (consmption_Rules.size() > 0) {
			consmption_Rules.clear();
		}
		// The field is replaced by the list the service returns for an empty filter map, so the
		// clear above only affects the previous list.
		consmption_Rules = CookBookService.getInstance().getConsmption_Rule(map);// 获取消费规则

		if (consmptionRulesList.size() > 0) {
			consmptionRulesList.clear();
		}
		// Names are added in list order, which keeps spinner positions aligned with
		// consmption_Rules for the selection listener.
		for (int i = 0; i < consmption_Rules.size(); i++) {
			Consmption_Rule consmption_Rule = consmption_Rules.get(i);
			consmptionRulesList.add(consmption_Rule.getMember_name());
		}
		// 创建一个数组适配器
		ArrayAdapter<String> companyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, consmptionRulesList);
		companyAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		guazhangComSpin.setAdapter(companyAdapter);// 装载数据到spinner中

		// Starts empty; the company listener fills supplementaryMemberList in place and then
		// notifies this adapter.
		final ArrayAdapter<String> peopleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, supplementaryMemberList);
		peopleAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		signPeopleSpin.setAdapter(peopleAdapter);// 装载数据到spinner中

		// 给Spinner添加一个监听事件
		if (consmption_Rules.size() > 0) {
			// Preselects the first rule before any selection callback, so the on-account branch
			// has a company name even if no selection is made.
			consmption_RuleSelected = consmption_Rules.get(0);// 消费规则转型
		}
		guazhangComSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes consmption_Rules directly because the spinner list was built in
				// the same order.
				consmption_RuleSelected = consmption_Rules.get(position);// 消费规则转型
				if (supplementary_Members.size() > 0) {
					supplementary_Members.clear();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("member_id", consmption_Rules.get(position).getMember_id() + "");
				// Reassigns supplementary_Members with the signers for this company's member_id;
				// the name list below is rebuilt to match it index for index.
				supplementary_Members = CookBookService.getInstance().getSupplementary_Member(map);
				// 装载数据源到supplementaryMemberList中
				if (supplementaryMemberList.size() > 0) {
					supplementaryMemberList.clear();
				}
				for (int i = 0; i < supplementary_Members.size(); i++) {
					Supplementary_Member supplementary_Member = supplementary_Members.get(i);
					supplementaryMemberList.add(supplementary_Member.getName());
				}
				// 通知数据适配器数据源已更改
				peopleAdapter.notifyDataSetChanged();
				// When the company has no signers, the name list is empty and the last selected
				// signer stays as it was; SureSettleFunc refuses on-account settlement while the
				// name list is empty.
				if (supplementary_Members.size() > 0) {
					supplementary_MemberSelected = supplementary_Members.get(0);
					signPeopleSpin.setSelection(0);
				}

				// 刷新会员卡号，电话信息
				List<Member_Company> member_Companies = CookBookService.getInstance().getMember_Basic_info2(map);
				if (member_Companies.size() > 0) {
					cardIdTv.setText(member_Companies.get(0).getCard_number());
					// The comma goes between the two numbers only when both are non-empty, e.g.
					// phone 1234 and mobile 5678 give "1234,5678", while an empty phone gives just
					// "5678".
					String str = "";
					if (member_Companies.get(0).getPhone() != null && !member_Companies.get(0).getPhone().equals("")
							&& member_Companies.get(0).getMobile_phone() != null && !member_Companies.get(0).getMobile_phone().equals("")) {
						str = ",";
					}
					PhoneTv.setText(member_Companies.get(0).getPhone() + str + member_Companies.get(0).getMobile_phone());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 7.初始化默认选项(签字人)
		if (supplementary_Members.size() > 0) {
			supplementary_MemberSelected = supplementary_Members.get(0);
		}
		signPeopleSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes supplementary_Members, which is kept in the same order as the
				// names shown.
				supplementary_MemberSelected = supplementary_Members.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 8.支付方式来源1填充
		ArrayList<String> sourceList1 = new ArrayList<String>();
		// Choosing 预定 or 团购 shows a progress dialog and sends a request over the socket; the reply
		// is handled in refresh and fills sourceList2. Choosing 无 sends nothing.
		sourceList1.add("无");
		sourceList1.add("预定");
		sourceList1.add("团购");
		// 创建一个数组适配器
		ArrayAdapter<String> sourceAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sourceList1);
		sourceAdapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sourceSpin1.setAdapter(sourceAdapter1);// 装载数据到spinner中
		// 给Spinner添加一个监听事件
		sourceSpin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected view is the simple_spinner_item TextView, so the label text decides
				// which request to send.
				if (((TextView) view).getText().toString().equals("预定")) {
					CommonHelper.showProgress(PayTypeByNoMemberActivity.this, "获取数据中...", 100, 40);
					HashMap<String, String> sourceMap1 = new HashMap<String, String>();
					sourceMap1.put("mac", SystemParam.MAC);
					sourceMap1.put("padid", SystemParam.padid + "");
					sourceMap1.put("tableid", SystemParam.currentTableId + "");
					sourceMap1.put("orderid", SystemParam.currentOrderId + "");
					// Type 158 carries the mac, pad, table and order ids; refresh closes the
					// progress and adds the reservation number. On a write failure the progress is
					// closed here and a toast is shown instead.
					MessageBean messageBean1 = new MessageBean(158, sourceMap1, null);
					try {
						SocketUtil.getInstance().writeMessage(messageBean1, PayTypeByNoMemberActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
						CommonHelper.closeProgress();
						ToastStyle.ToastStyleShow3("获取数据失败", Toast.LENGTH_LONG);
					}
				} else if (((TextView) view).getText().toString().equals("团购")) {
					CommonHelper.showProgress(PayTypeByNoMemberActivity.this, "获取数据中...", 100, 40);
					HashMap<String, String> sourceMap1 = new HashMap<String, String>();
					sourceMap1.put("mac", SystemParam.MAC);
					sourceMap1.put("padid", SystemParam.padid + "");
					sourceMap1.put("tableid", SystemParam.currentTableId + "");
					sourceMap1.put("orderid", SystemParam.currentOrderId + "");
					// Same as the reservation request but with type 159, answered in refresh with
					// group-purchase source names.
					MessageBean messageBean1 = new MessageBean(159, sourceMap1, null);
					try {
						SocketUtil.getInstance().writeMessage(messageBean1, PayTypeByNoMemberActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
						CommonHelper.closeProgress();
						ToastStyle.ToastStyleShow3("获取数据失败", Toast.LENGTH_LONG);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// 9.支付方式来源2填充
		sourceList2 = new ArrayList<String>();
		// The field gets a new list before the adapter is built, so the adapter and refresh share
		// this one instance.
		sourceAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sourceList2);
		sourceAdapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sourceSpin2.setAdapter(sourceAdapter2);// 装载数据到spinner中
		// 10.设置支付方式的适配器
		if (payTypeList.size() > 0) {
			payTypeList.clear();
		}
		// List order sets spinner positions: slot one stays on 现金 at position 0, and slots two to
		// four default to positions 1, 2 and 3. SelectedPayType matches by label text, not
		// position, so the codes depend on these exact strings.
		payTypeList.add("现金");
		payTypeList.add("微信支付");
		payTypeList.add("信用卡");
		payTypeList.add("支付宝");
		payTypeList.add("银行卡");
		payTypeList.add("支票");
		payTypeList.add("ehd红包");
		payTypeList.add("内招");
		payTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, payTypeList);
		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		// One adapter backs all four spinners; the repeated setDropDownViewResource calls set the
		// same layout each time.
		payType1Spin.setAdapter(payTypeAdapter);// 装载数据到spinner中

		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType2Spin.setAdapter(payTypeAdapter);// 装载数据到spinner中
		// Different defaults per slot keep two slots from starting on the same pay type.
		payType2Spin.setSelection(1);

		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType3Spin.setAdapter(payTypeAdapter);// 装载数据到spinner中
		payType3Spin.setSelection(2);

		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType4Spin.setAdapter(payTypeAdapter);// 装载数据到spinner中
		payType4Spin.setSelection(3);
	}

	@Override
	public void onClick(View v) {
		// Close and cancel both just finish the screen without sending anything.
		switch (v.getId()) {
		// 1.关闭
		case R.id.paytype_by_nomember_close_btn:
			finish();
			break;
		// 已付金额改变
		case R.id.paytype_by_nomember_paid_money_tv:
			// The paid-amount popup reuses the price-modify layout with a retitled label;
			// payTypePopWindow builds the same popup for the pay slots.
			View viewGather1 = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
			final PopupWindow adjustPopupWindow1 = new PopupWindow(viewGather1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The background drawable together with setOutsideTouchable lets a touch outside the
			// popup dismiss it.
			adjustPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
			adjustPopupWindow1.setOutsideTouchable(true);
			adjustPopupWindow1.setFocusable(true);
			// 键盘弹出
			getWindowSoftInput();
			// 显示在View的居中位置
			adjustPopupWindow1.showAtLocation(paidMoneyTv, Gravity.CENTER, 0, 0);
			// 绑定控件
			final EditText adjustPriceEt1 = (EditText) viewGather1.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
			TextView confirmBtn41 = (TextView) viewGather1.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
			TextView cancelBtn41 = (TextView) viewGather1.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
			TextView titleBtn41 = (TextView) viewGather1.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
			titleBtn41.setText("已付金额");
			// 确定已付金额
			confirmBtn41.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only non-empty input is accepted, and the popup stays open otherwise; text
					// that is not a number makes Double.valueOf throw.
					if (!adjustPriceEt1.getText().toString().equals("") && adjustPriceEt1.getText().toString() != null) {
						paidMoneyTv.setText(adjustPriceEt1.getText().toString());
						// Remaining is the bill total minus the paid amount, floored at zero:
						// total 200 and paid 50 give 150, while paid 250 gives 0.
						double gatheringDou = payMoneyCount - Double.valueOf(adjustPriceEt1.getText().toString());// 剩余应收金额
						if (gatheringDou < 0) {
							gatheringDou = 0;
						}
						receivedMoney = gatheringDou;
						receivedMoneyEt.setText(StringUtil.format2Double(receivedMoney));

						// 找零 = 支付方式一 + 支付方式二+ 支付方式三+ 支付方式四+已付金额 - 账单总金额

						double payType1Dou = 0;
						// An empty slot counts as 0 in the sum.
						double payType2Dou = 0;
						double payType3Dou = 0;
						double payType4Dou = 0;
						if (payType1Tv.getText().toString().equals("") || payType1Tv.getText().toString() == null) {
						} else {
							payType1Dou = Double.valueOf(payType1Tv.getText().toString());
						}
						if (payType2Tv.getText().toString().equals("") || payType2Tv.getText().toString() == null) {
						} else {
							payType2Dou = Double.valueOf(payType2Tv.getText().toString());
						}
						if (payType3Tv.getText().toString().equals("") || payType3Tv.getText().toString() == null) {
						} else {
							payType3Dou = Double.valueOf(payType3Tv.getText().toString());
						}
						if (payType4Tv.getText().toString().equals("") || payType4Tv.getText().toString() == null) {
						} else {
							payType4Dou = Double.valueOf(payType4Tv.getText().toString());
						}
						// Example: slots 100 and 50, other slots empty, paid 60, total 200 give
						// 100+50+60-200 = 10, so 10 is shown as change. A negative result shows an
						// empty change field.
						double zhaoLingDou = payType1Dou + payType2Dou + payType3Dou + payType4Dou + Double.valueOf(adjustPriceEt1.getText().toString()) - payMoneyCount;
						if (zhaoLingDou < 0) {
							zhaoLingTv.setText("");
						} else {
							zhaoLingTv.setText(StringUtil.format2Double(zhaoLingDou));
						}
						// Dismissed only after a value has been applied.
						adjustPopupWindow1.dismiss();
					}
				}
			});
			// 取消
			cancelBtn41.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adjustPopupWindow1.dismiss();
				}
			});
			break;
		// 支付方式1
		case R.id.paytype_by_nomember_pay_type1_tv:
			// Each slot passes its own view id so the shared popup knows which text view to
			// update.
			payTypePopWindow(R.id.paytype_by_nomember_pay_type1_tv);
			break;
		// 支付方式2
		case R.id.paytype_by_nomember_pay_type2_tv:
			payTypePopWindow(R.id.paytype_by_nomember_pay_type2_tv);
			break;
		// 支付方式3
		case R.id.paytype_by_nomember_pay_type3_tv:
			payTypePopWindow(R.id.paytype_by_nomember_pay_type3_tv);
			break;
		// 支付方式4
		case R.id.paytype_by_nomember_pay_type4_tv:
			payTypePopWindow(R.id.paytype_by_nomember_pay_type4_tv);
			break;
		// 打印结账单
		case R.id.paytype_by_nomember_print_cashier_order_iv:
			printCashierOrder();
			break;
		// 打印结账单
		case R.id.paytype_by_nomember_print_cashier_order_tv:
			printCashierOrder();
			break;
		// 3.确定
		case R.id.paytype_by_nomember_ok_btn:
			SureSettleFunc();// 确定结账功能
			break;
		// 4.取消
		case R.id.paytype_by_nomember_cancel_btn:
			finish();
			break;
		}
	}

	/**
	 * 
	 * @方法: payTypePopWindow
	 * @描述：支付方式修改点击事件
	 * @参数：@param id
	 * @返回： void
	 */
	private void payTypePopWindow(final int id) {
		View viewPayType = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
		// The popup is always shown centered with payType1Tv as the parent view, whichever slot
		// opened it.
		final PopupWindow PayTypePw = new PopupWindow(viewPayType, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		PayTypePw.setBackgroundDrawable(new BitmapDrawable());
		PayTypePw.setOutsideTouchable(true);
		PayTypePw.setFocusable(true);
		// 键盘弹出
		getWindowSoftInput();
		// 显示在View的居中位置
		PayTypePw.showAtLocation(payType1Tv, Gravity.CENTER, 0, 0);
		// 绑定控件
		final EditText PayTypeTemEt = (EditText) viewPayType.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
		TextView confirmBtnPayType = (TextView) viewPayType.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
		TextView cancelBtnPayType = (TextView) viewPayType.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
		TextView titleBtnPayType = (TextView) viewPayType.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
		// The title names the slot that opened the popup; exactly one of these ids matches.
		if (id == R.id.paytype_by_nomember_pay_type1_tv) {
			titleBtnPayType.setText("支付方式一");
		}
		if (id == R.id.paytype_by_nomember_pay_type2_tv) {
			titleBtnPayType.setText("支付方式二");
		}
		if (id == R.id.paytype_by_nomember_pay_type3_tv) {
			titleBtnPayType.setText("支付方式三");
		}
		if (id == R.id.paytype_by_nomember_pay_type4_tv) {
			titleBtnPayType.setText("支付方式四");
		}

		// 确定支付金额
		confirmBtnPayType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Non-empty input goes into the matching slot, then the change is recomputed over
				// all four slots plus the paid amount.
				if (!PayTypeTemEt.getText().toString().equals("") && PayTypeTemEt.getText().toString() != null) {
					if (id == R.id.paytype_by_nomember_pay_type1_tv) {
						payType1Tv.setText(PayTypeTemEt.getText().toString());
					}
					if (id == R.id.paytype_by_nomember_pay_type2_tv) {
						payType2Tv.setText(PayTypeTemEt.getText().toString());
					}
					if (id == R.id.paytype_by_nomember_pay_type3_tv) {
						payType3Tv.setText(PayTypeTemEt.getText().toString());
					}
					if (id == R.id.paytype_by_nomember_pay_type4_tv) {
						payType4Tv.setText(PayTypeTemEt.getText().toString());
					}

					// 找零 = 支付方式一 + 支付方式二+ 支付方式三+ 支付方式四+已付金额 - 账单总金额
					double paidMoney_tem = 0;
					// The paid amount is read back from paidMoneyTv's text, and an empty field
					// counts as 0.
					if (!paidMoneyTv.getText().toString().equals("") && paidMoneyTv.getText().toString() != null) {
						paidMoney_tem = Double.valueOf(paidMoneyTv.getText().toString());
					}
					double payType1Dou = 0;
					double payType2Dou = 0;
					double payType3Dou = 0;
					double payType4Dou = 0;
					if (payType1Tv.getText().toString().equals("") || payType1Tv.getText().toString() == null) {
					} else {
						payType1Dou = Double.valueOf(payType1Tv.getText().toString());
					}
					if (payType2Tv.getText().toString().equals("") || payType2Tv.getText().toString() == null) {
					} else {
						payType2Dou = Double.valueOf(payType2Tv.getText().toString());
					}
					if (payType3Tv.getText().toString().equals("") || payType3Tv.getText().toString() == null) {
					} else {
						payType3Dou = Double.valueOf(payType3Tv.getText().toString());
					}
					if (payType4Tv.getText().toString().equals("") || payType4Tv.getText().toString() == null) {
					} else {
						payType4Dou = Double.valueOf(payType4Tv.getText().toString());
					}
					// Same formula as in the paid-amount popup: slots 80 and 40 with paid 0 on a
					// total of 100 give 20 change, and anything below zero shows an empty field.
					double zhaoLingDou = payType1Dou + payType2Dou + payType3Dou + payType4Dou + paidMoney_tem - payMoneyCount;
					if (zhaoLingDou < 0) {
						zhaoLingTv.setText("");
					} else {
						zhaoLingTv.setText(StringUtil.format2Double(zhaoLingDou));
					}
					// Dismissed only when input was accepted; empty input leaves the popup open.
					PayTypePw.dismiss();
				}
			}
		});
		// 取消
		cancelBtnPayType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayTypePw.dismiss();
			}
		});
	}

	/**
	 * 
	 * @方法: SureSettleFunc
	 * @描述：确定结账事件
	 * @参数：
	 * @返回： void
	 */
	private void SureSettleFunc() {
		// 1.定义请求参数
		HashMap<String, String> map = new HashMap<String, String>();
		// The order id is not in this header map; it travels inside the order header in dataMap.
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("tableid", SystemParam.currentTableId + "");

		// 2.定义数据参数
		// 2.1 查询订单头表

		Map<String, String> searchMap = new HashMap<String, String>();
		searchMap.put("orderid", SystemParam.currentOrderId + "");
		searchMap.put("tableid", SystemParam.currentTableId + "");
		// The stored header for the current order and table is loaded, then overwritten below from
		// the globals and the screen values.
		Order_Table_Map order_Table_Map = CookBookService.getInstance().getOrderTableMapByMap(searchMap);// 通过订单id和桌台id查询订单头表

		order_Table_Map.setTableid(SystemParam.currentTableId); // tableid同步
		order_Table_Map.setOrderid(SystemParam.currentOrderId); // orderid同步
		order_Table_Map.setStore_id(Integer.valueOf(SystemParam.StoreId));// store_id同步
		// Amounts are parsed from the field texts, so text that is not a number makes
		// Double.valueOf throw here, before anything is sent.
		order_Table_Map.setAmount(Double.valueOf(consumeMoneyEt.getText().toString()));// amount同步
		order_Table_Map.setReceivableamount(Double.valueOf(receiveMoneyEt.getText().toString()));// receivableamount同步
		order_Table_Map.setPaidinamount(Double.valueOf(receivedMoneyEt.getText().toString()));// paidinamount同步
		// The discount and vouchers are narrowed to int, dropping any fraction: 8.5 becomes 8.
		order_Table_Map.setDiscount((int) discountWhole);// discount同步
		order_Table_Map.setDiscountamount(substract);// discountamount同步
		order_Table_Map.setServicefee(servicefee); // servicefee同步
		order_Table_Map.setVouchers((int) diyongjuan);// vouchers同步
		order_Table_Map.setCashier_account(SystemParam.Account);// 出纳员

		// 2.2 准备支付方式列表
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		// Cleared on each confirm so pressing OK again does not add a second set of pay-type
		// entries.
		if (order_Pay_Types.size() > 0) {
			order_Pay_Types.clear();
		}
		// The not-on-account branch sets status 4 and sends pay types; the on-account branch sets
		// status 6 and sends signer and company instead, with no pay-type list.
		if (guaZhangNoRt.isChecked()) {
			// 普通未挂账的情况
			// 准备订单头数据
			order_Table_Map.setStatus(4);

			// A checked clear-table radio sends 0, anything else 1; the same mapping repeats in
			// the on-account branch.
			if (clearTableYesRt.isChecked()) {
				isClear = 0;
			} else {
				isClear = 1;
			}

			// 准备支付方式表
			for (int i = 0; i < 10; i++) {
				// Builds one zero-amount entry for each code from 0 to 9 except 2 and 4, eight in
				// all, one per label SelectedPayType can map.
				Order_Pay_Type order_Pay_Type = new Order_Pay_Type();
				if (i == 2 || i == 4) {

				} else {
					order_Pay_Type.setOrder_id(SystemParam.currentOrderId);
					order_Pay_Type.setAmount(0.0);
					order_Pay_Type.setPay_type(i);
					order_Pay_Types.add(order_Pay_Type);
				}
			}
			// 选择支付类型(多种混合)
			SelectedPayType(payType1Spin, payType1Tv);
			SelectedPayType(payType2Spin, payType2Tv);
			SelectedPayType(payType3Spin, payType3Tv);
			SelectedPayType(payType4Spin, payType4Tv);

			// Before this, each slot's amount was added to the entry of its selected type, so
			// slots sharing a type sum: 现金 100 in slot one and 现金 20 in slot two give code 0 an
			// amount of 120.
			dataMap.put("order_pay_types", order_Pay_Types);
		} else {
			// 挂账的情况
			if (supplementaryMemberList.size() == 0) {
				// Returns before any progress dialog or socket write, so nothing is sent.
				ToastStyle.ToastStyleShow3("请选择挂账公司以及签字人！", Toast.LENGTH_SHORT);
				return;
			}
			// 准备订单头数据
			order_Table_Map.setStatus(6);
			if (clearTableYesRt.isChecked()) {
				isClear = 0;
			} else {
				isClear = 1;
			}
			// 签字人和订单头进行关联
			order_Table_Map.setSupplementary_id(supplementary_MemberSelected.getSupplementary_id());
			// The member id is taken from the selected signer's record, while the member name
			// comes from the selected company rule.
			order_Table_Map.setMember_id(supplementary_MemberSelected.getMember_id());
			order_Table_Map.setMember_name(consmption_RuleSelected.getMember_name());
		}
		// 2.3 获取子单明细列表
		searchMap.clear();
		searchMap.put("orderid", SystemParam.currentOrderId + "");
		List<Order_Table_Map> order_Table_Maps = CookBookService.getInstance().getOrdersMap(searchMap);// 根据订单头id，获取订单明细并组合成一个数组
		// Child rows are attached only when the order has more than one row; otherwise the header
		// goes alone.
		if (order_Table_Maps.size() > 1) {
			Order_Table_Map[] orderMaps = new Order_Table_Map[order_Table_Maps.size()];
			for (int i = 0; i < order_Table_Maps.size(); i++) {
				orderMaps[i] = order_Table_Maps.get(i);
			}
			order_Table_Map.setChildren(orderMaps);
			dataMap.put("order_table_map", order_Table_Map);
		} else {
			dataMap.put("order_table_map", order_Table_Map);
		}

		// Fixed extras for this screen: no invoices and no points awarded; isprint follows the
		// toggle from printCashierOrder.
		dataMap.put("invoices", new ArrayList<Object>());// 发票信息
		dataMap.put("isprint", isPrintCashierOrder);// 是否打印
		dataMap.put("giveIntegral", false);// 发送积分
		dataMap.put("isclear", isClear);// 是否直接清台

		// 3.发送结账请求
		CommonHelper.showProgress(PayTypeByNoMemberActivity.this, "正在保存数据...", 100, 40);
		// The progress shown above is closed in refresh when any reply arrives; a type 150 reply
		// then leaves this screen.
		MessageBean msgbean = new MessageBean(150, map, dataMap);
		SocketUtil.getInstance().writeMessage(msgbean, this);

	}

	/**
	 * 
	 * @方法: SelectedPayType
	 * @描述：选中支付方式类型
	 * @参数：@param payTypeSpin
	 * @参数：@param payTypeTv
	 * @返回： void
	 */
	private void SelectedPayType(Spinner payTypeSpin, TextView payTypeTv) {
		// Maps a spinner label to a pay_type code, then adds that slot's amount to the
		// matching order_Pay_Types entry. The cast holds because simple_spinner_item is a
		// TextView. No label yields 2 or 4, which matches the codes skipped in SureSettleFunc.
		TextView payTypeTv_tem = (TextView) payTypeSpin.getSelectedView();
		String payTypeStr_tem = payTypeTv_tem.getText().toString();
		if (payTypeStr_tem.equals("现金")) {
			selectedPayType = 0;
		}
		if (payTypeStr_tem.equals("银行卡")) {
			selectedPayType = 1;
		}
		if (payTypeStr_tem.equals("支票")) {
			selectedPayType = 3;
		}
		if (payTypeStr_tem.equals("内招")) {
			selectedPayType = 5;
		}
		if (payTypeStr_tem.equals("信用卡")) {
			selectedPayType = 6;
		}
		if (payTypeStr_tem.equals("微信支付")) {
			selectedPayType = 7;
		}
		if (payTypeStr_tem.equals("支付宝")) {
			selectedPayType = 8;
		}
		if (payTypeStr_tem.equals("ehd红包")) {
			selectedPayType = 9;
		}

		// 获取支付方式金额
		double payTypeDou_tem = 0;
		// An empty slot adds 0 to its type's entry.
		if (payTypeTv.getText().toString() == null || payTypeTv.getText().toString().equals("")) {
		} else {
			payTypeDou_tem = Double.valueOf(payTypeTv.getText().toString());
		}

		// 将数值装载到列表中去
		for (int i = 0; i < order_Pay_Types.size(); i++) {
			// Codes are unique in order_Pay_Types, so the loop stops at the single matching entry.
			if (selectedPayType == order_Pay_Types.get(i).getPay_type()) {
				order_Pay_Types.get(i).setAmount(order_Pay_Types.get(i).getAmount() + payTypeDou_tem);
				break;
			}
		}
	}

	/**
	 * 
	 * @方法: refresh
	 * @描述：处理服务器返回的消息
	 * @参数：@param message
	 * @返回： void
	 */
	@Override
	public void refresh(final MessageBean message) {
		// 初始化来源2
		if (sourceList2.size() > 0) {
			// Every incoming message empties the source-2 list first, so a 158 or 159 reply
			// replaces the earlier options instead of adding to them.
			sourceList2.clear();
		}
		// Closes any progress dialog, whichever request it belonged to.
		CommonHelper.closeProgress();

		if (message != null) {
			// After a save, a screen opened from the order center simply finishes; otherwise
			// DistrictActivity is started.
			if (message.getType() == 150) {
				// 保存结账信息后，订单中心进入则结束当前的activity，否则转到区域界面
				if (isOrderCenterActivity) {
					finish();
				} else {
					startActivity(new Intent(this, DistrictActivity.class));
				}
			}
			// 获取预定信息
			else if (message.getType() == 158) {
				// Adapter and view updates are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings("unchecked")
						List<Reservation_Info> reservation_Infos = (List<Reservation_Info>) message.getDatas_json();
						// With no reservation rows the current order id is shown; otherwise the
						// first row's order id is shown.
						if (reservation_Infos.size() == 0) {
							sourceList2.add("预定单号：" + SystemParam.currentOrderId);
							sourceAdapter2.notifyDataSetChanged();
						} else {
							sourceList2.add("预定单号：" + reservation_Infos.get(0).getOrderid());
							sourceAdapter2.notifyDataSetChanged();
						}
					}
				});
			}
			// 获取团购信息
			else if (message.getType() == 159) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings("unchecked")
						List<Order_Group_Purchase> reservation_Infos = (List<Order_Group_Purchase>) message.getDatas_json();
						// With no group-purchase rows, every Sys_Data matching the type_codes and
						// type_name filter is listed; otherwise the names for each row's sys_id
						// are added in row order.
						if (reservation_Infos.size() == 0) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("type_codes", "(21,22)");
							map.put("type_name", "团购网站");
							List<Sys_Data> sys_Datas = CookBookService.getInstance().getSysDatas(map);
							for (int i = 0; i < sys_Datas.size(); i++) {
								sourceList2.add(sys_Datas.get(i).getName());
							}
							sourceAdapter2.notifyDataSetChanged();
						} else {
							// Each row gets its own sys_id query, and all names found are appended
							// to one list before a single notify.
							for (int i = 0; i < reservation_Infos.size(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("sys_id", reservation_Infos.get(i).getSys_id());
								List<Sys_Data> sys_Datas = CookBookService.getInstance().getSysDatas(map);
								for (int j = 0; j < sys_Datas.size(); j++) {
									sourceList2.add(sys_Datas.get(j).getName());
								}
							}
							sourceAdapter2.notifyDataSetChanged();
						}
					}
				});
			}
			// 下单信息接收
			else if (message.getType() == 106) {
				// The ids default to 0 when absent; an id that is not a number makes
				// Integer.valueOf throw.
				int padId = 0;
				if (message.getQuery_map().containsKey("padid")) {
					padId = Integer.valueOf(message.getQuery_map().get("padid")).intValue();
				}
				int tableId = 0;
				if (message.getQuery_map().containsKey("tableid")) {
					tableId = Integer.valueOf(message.getQuery_map().get("tableid")).intValue();
				}
				// The screen reacts only to a change on this table made from a different pad,
				// warning and opening DistrictActivity; the types 151 and 152 follow the same
				// pattern.
				if (SystemParam.currentTableId == tableId && SystemParam.padid != padId) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastStyle.ToastStyleShow3("当前桌台有新的下单", Toast.LENGTH_LONG);
							startActivity(new Intent(PayTypeByNoMemberActivity.this, DistrictActivity.class));
						}
					});
				}
			}
			// 退菜信息接收
			else if (message.getType() == 151) {

				@SuppressWarnings("unchecked")
				List<Dish> dishBeanList = (ArrayList<Dish>) message.getDatas_json();
				// Reacts only when the first dish in the payload has a discard count above zero.
				if (dishBeanList.size() > 0) {
					if (dishBeanList.get(0).getDiscards() > 0) {
						int padId = 0;
						if (message.getQuery_map().containsKey("padid")) {
							padId = Integer.valueOf(message.getQuery_map().get("padid")).intValue();
						}
						int tableId = 0;
						if (message.getQuery_map().containsKey("tableid")) {
							tableId = Integer.valueOf(message.getQuery_map().get("tableid")).intValue();
						}
						if (SystemParam.currentTableId == tableId && SystemParam.padid != padId) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastStyle.ToastStyleShow3("当前桌台有退菜", Toast.LENGTH_LONG);
									startActivity(new Intent(PayTypeByNoMemberActivity.this, DistrictActivity.class));
								}
							});
						}
					}
				}
			}
			// 订单状态回退信息接收
			else if (message.getType() == 186) {
				// Type 186 matches on order id rather than table id, taken from the first order
				// row in the payload.
				boolean iscurrentOrderId = false;
				int padId = 0;
				if (message.getQuery_map().containsKey("padid")) {
					padId = Integer.valueOf(message.getQuery_map().get("padid")).intValue();
				}
				@SuppressWarnings("unchecked")
				List<Order_Table_Map> order_Table_Maps = (ArrayList<Order_Table_Map>) message.getDatas_json();
				// Reads the first element without a size check, so the payload is expected to hold
				// at least one row.
				if (SystemParam.currentOrderId == order_Table_Maps.get(0).getOrderid()) {
					iscurrentOrderId = true;
				}
				if (iscurrentOrderId && SystemParam.padid != padId) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastStyle.ToastStyleShow3("当前订单状态回退，请重新进入", Toast.LENGTH_LONG);
							startActivity(new Intent(PayTypeByNoMemberActivity.this, DistrictActivity.class));
						}
					});
				}
			}
			// 送菜信息接收
			else if (message.getType() == 152) {
				// Same table and other-pad check as for type 106, with its own warning text.
				int padId = 0;
				if (message.getQuery_map().containsKey("padid")) {
					padId = Integer.valueOf(message.getQuery_map().get("padid")).intValue();
				}
				int tableId = 0;
				if (message.getQuery_map().containsKey("tableid")) {
					tableId = Integer.valueOf(message.getQuery_map().get("tableid")).intValue();
				}
				if (SystemParam.currentTableId == tableId && SystemParam.padid != padId) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastStyle.ToastStyleShow3("当前桌台有送菜", Toast.LENGTH_LONG);
							startActivity(new Intent(PayTypeByNoMemberActivity.this, DistrictActivity.class));
						}
					});
				}
			}
		}
	}

	/**
	 * 
	 * @方法: printCashierOrder
	 * @描述：切换是否打印结账单
	 * @参数：
	 * @返回： void
	 */
	private void printCashierOrder() {
		// Flips the print flag and swaps the image background to match; the flag starts false and
		// is sent as isprint on confirm.
		if (isPrintCashierOrder) {
			printCashierOrder.setBackgroundResource(R.drawable.paytype_by_nomember_guazhang_bg);
			isPrintCashierOrder = false;
		} else {
			printCashierOrder.setBackgroundResource(R.drawable.paytype_by_nomember_guazhang_bg_n);
			isPrintCashierOrder = true;
		}
	}

	/**
	 * 
	 * @方法: getWindowSoftInput
	 * @描述：切换软键盘
	 * @参数：
	 * @返回： void
	 */
	private void getWindowSoftInput() {
		// toggleSoftInput flips the keyboard state, so it opens it when hidden and may close it
		// when already shown; HIDE_NOT_ALWAYS applies to the hiding case.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 调用此方法每次都表现为开启关闭当前输入法
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
