/*
 * Runs the checkout screen for paying by member card. Bill figures and the card come from the
 * launching Intent. The cashier can enter an already-paid amount, points to redeem and up to four
 * split payment amounts, and each edit recomputes the change, earned-points and remaining-points
 * labels, several of which later steps parse back from their text. Settling sends an
 * Order_Table_Map, a per-code Order_Pay_Type list and the print and points flags as a type 150
 * socket message. refresh() handles that reply, the 158 and 159 source lookups, and 151, 152 and
 * 186 pushes from other pads.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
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
import com.lornerix.util.StringUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Integral_Detail;
import com.gartezo.tz.manage.domain.Membership_Card;
import com.gartezo.tz.manage.domain.Membershipr_Card_Type;
import com.gartezo.tz.manage.domain.Order_Group_Purchase;
import com.gartezo.tz.manage.domain.Order_Pay_Type;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Reservation_Info;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends SuperActivity and overrides its onClick and refresh hooks. myListener registers this
 * activity as the click listener, so every tap on a registered view lands in onClick and is routed
 * by view id.
 */
public class PayTypeByMemberActivity extends SuperActivity{
	
	private Button closeBtn,cancelBtn,okBtn;
	private EditText  consumeMoneyEt, receiveMoneyEt,receivedMoneyEt;
	private RadioGroup integralRg;
	private RadioButton integralYesRb,integralNoRb;
	private TextView paidMoneyTv,memberIdTv,diKouIntegralTv,diKouMoneyTv, newIntegralTv,totalRemainTv,zhaoLingTv;
	private ImageView printCashierOrder;
	private TextView printCashierOrderTv;
	/**
	 * Toggled by printCashierOrder() and sent as the isprint flag when settling. It starts false.
	 */
	private boolean isPrintCashierOrder = false;
	/**
	 * Whether the member earns points on this payment. The integral radio group switches it, and
	 * it is sent as giveIntegral. It starts true, so the points figures that myView computes first
	 * assume points are given.
	 */
	private boolean isGiveIntegral = true;
	private Spinner sourceSpin1,sourceSpin2,payType1Spin,payType2Spin,payType3Spin,payType4Spin;
	private TextView payType1Tv,payType2Tv,payType3Tv,payType4Tv;
	private RadioButton clearTableYesRt;
	/**
	 * Backs sourceSpin2. Only the 158 and 159 branches of refresh() fill it, and every refresh
	 * call empties it first.
	 */
	private ArrayList<String> sourceList2 = new ArrayList<String>();
	private ArrayAdapter<String> sourceAdapter2;
	private Membership_Card membership_Card = new Membership_Card();
	private ArrayList<String> payTypeList = new ArrayList<String>();
	private ArrayAdapter<String> payTypeAdapter;
	/**
	 * Rebuilt on each SureSettleFunc call: one zero entry per code is created, then
	 * SelectedPayType adds each row's amount into it.
	 */
	private List<Order_Pay_Type> order_Pay_Types = new ArrayList<Order_Pay_Type>();
	/**
	 * Bill figures copied from the launching Intent in myView, each 0 when its extra is absent.
	 * The paid-amount popup later overwrites receivedMoney, and every earned-points figure is
	 * computed from receivedMoney.
	 */
	private double payMoneyCount,servicefee,diyongjuan,substract,discountWhole,canMoney,receivedMoney;

	/**
	 * Scratch value written and read within one SelectedPayType call. It keeps its last value
	 * between calls.
	 */
	private int selectedPayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paytype_by_member);
		
		closeBtn = (Button)findViewById(R.id.paytype_by_member_close_btn);
		cancelBtn = (Button)findViewById(R.id.paytype_by_member_cancel_btn);
		consumeMoneyEt = (EditText)findViewById(R.id.paytype_by_member_consume_money_et);
		receiveMoneyEt = (EditText)findViewById(R.id.paytype_by_member_receive_money_et);
		receivedMoneyEt = (EditText)findViewById(R.id.paytype_by_member_received_money_et);
		zhaoLingTv = (TextView) findViewById(R.id.paytype_by_member_zhaoling_tv);
		okBtn = (Button)findViewById(R.id.paytype_by_member_ok_btn);
		integralRg = (RadioGroup)findViewById(R.id.paytype_by_member_integral_rg);
		integralYesRb = (RadioButton)findViewById(R.id.paytype_by_member_integral_yes_gb);
		integralNoRb = (RadioButton)findViewById(R.id.paytype_by_member_integral_no_gb);
		paidMoneyTv = (TextView)findViewById(R.id.paytype_by_member_paid_money_tv);
		memberIdTv = (TextView)findViewById(R.id.paytype_by_member_memberid_tv);
		diKouIntegralTv = (TextView)findViewById(R.id.paytype_by_member_dikou_integral_tv);
		diKouMoneyTv = (TextView)findViewById(R.id.paytype_by_member_dikou_money_tv);
		newIntegralTv = (TextView)findViewById(R.id.paytype_by_member_new_integral_tv);
		totalRemainTv = (TextView)findViewById(R.id.paytype_by_member_total_ramain_tv);
		
		printCashierOrder = (ImageView) findViewById(R.id.paytype_by_member_print_cashier_order_iv);
		printCashierOrderTv = (TextView) findViewById(R.id.paytype_by_member_print_cashier_order_tv);

		sourceSpin1 = (Spinner)findViewById(R.id.paytype_by_member_source_spin1);
		sourceSpin2 = (Spinner)findViewById(R.id.paytype_by_member_source_spin2);

		payType1Spin=(Spinner) findViewById(R.id.paytype_by_member_pay_type1_spin);
		payType2Spin=(Spinner) findViewById(R.id.paytype_by_member_pay_type2_spin);
		payType3Spin=(Spinner) findViewById(R.id.paytype_by_member_pay_type3_spin);
		payType4Spin=(Spinner) findViewById(R.id.paytype_by_member_pay_type4_spin);

		payType1Tv = (TextView)findViewById(R.id.paytype_by_member_pay_type1_tv);
		payType2Tv = (TextView)findViewById(R.id.paytype_by_member_pay_type2_tv);
		payType3Tv = (TextView)findViewById(R.id.paytype_by_member_pay_type3_tv);
		payType4Tv = (TextView)findViewById(R.id.paytype_by_member_pay_type4_tv);

		clearTableYesRt =(RadioButton)findViewById(R.id.paytype_by_member_clear_yes_gb);
		// The view lookups above must come first, because both calls below dereference these
		// fields right away.
		myListener();
		myView();
	}
	private void myListener(){
		closeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		paidMoneyTv.setOnClickListener(this);
		diKouIntegralTv.setOnClickListener(this);
		printCashierOrder.setOnClickListener(this);
		printCashierOrderTv.setOnClickListener(this);
		payType1Tv.setOnClickListener(this);
		payType2Tv.setOnClickListener(this);
		payType3Tv.setOnClickListener(this);
		payType4Tv.setOnClickListener(this);
	}

	/**
	 * Fills the screen from the Intent extras and computes the first points figures. It wires the
	 * points radio group and the source spinner, and gives the four pay-type spinners one shared
	 * adapter.
	 */
	private void myView(){
		Intent intent = getIntent();
		payMoneyCount = intent.getDoubleExtra("payMoneyCount", 0);
		servicefee = intent.getDoubleExtra("servicefee", 0);
		diyongjuan = intent.getDoubleExtra("diyongjuan", 0);
		substract = intent.getDoubleExtra("substract", 0);
		discountWhole = intent.getDoubleExtra("discountWhole", 0);
		membership_Card = (Membership_Card)intent.getSerializableExtra("membership_Card");
		// Shows the raw double text, e.g. a 200 bill as "200.0". The two amounts below go through
		// StringUtil.format2Double instead. SureSettleFunc later parses all three fields with
		// Double.valueOf.
		consumeMoneyEt.setText(payMoneyCount+"");

		canMoney = intent.getDoubleExtra("payMoneyCount_Yes_disCount_Can",0);
		receiveMoneyEt.setText(StringUtil.format2Double(canMoney));

		receivedMoney = intent.getDoubleExtra("payMoneyCount_Yes_disCount_Received",0);
		receivedMoneyEt.setText(StringUtil.format2Double(receivedMoney));
		// Pay row 1 starts out holding the whole bill. With no edits, the full payMoneyCount is
		// booked to whatever payType1Spin shows, which is position 0 by default.
		payType1Tv.setText(payMoneyCount+"");
		
		final Membershipr_Card_Type membershipr_Card_Type = CookBookService.getInstance().getMembershipr_Card_Type(null);
		
		final Integral_Detail integral_Detail = CookBookService.getInstance().getIntegral_Detail(null);
		
		// Earned points are receivedMoney times the card type's integral_than, rounded by
		// DecimalFormat("0") with its default half-even rounding. For example, 88.6 × 2 = 177.2
		// gives 177, and 122.5 × 1 gives 122.
		double newIntegral = receivedMoney*membershipr_Card_Type.getIntegral_than();
		DecimalFormat df = new DecimalFormat("0");
		int newIntegralInt = Integer.parseInt(df.format(newIntegral));
		newIntegralTv.setText(newIntegralInt+"");
		
		int diKouIntegral;
		// The redeemed-points label stays empty until the points popup sets it, so it counts as 0
		// here.
		if(diKouIntegralTv.getText().toString().equals("")){
			
			diKouIntegral = 0;
			
		}else{
			diKouIntegral = Integer.valueOf(diKouIntegralTv.getText().toString());
		}
		// Remaining points = current balance − redeemed + earned, e.g. 500 − 0 + 177 = 677.
		int totalRemain = integral_Detail.getIntegration()-diKouIntegral+newIntegralInt;
		
		totalRemainTv.setText(totalRemain+"");
		
		// Shows the card number alongside the member's current points and card balance.
		memberIdTv.setText(membership_Card.getCard_number()+" （积分："+integral_Detail.getIntegration()+" 卡内余额："+membership_Card.getBalance_amount()+"）");
		
		// Both branches recompute the earned and remaining labels so they agree with the new
		// choice. Yes repeats the formula above. No forces earned points to 0, so a balance of 500
		// with 100 redeemed shows 400.
		integralRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==integralYesRb.getId()){
					isGiveIntegral = true;
					integralYesRb.setChecked(true);
					
					double newIntegral = receivedMoney*membershipr_Card_Type.getIntegral_than();
					DecimalFormat df = new DecimalFormat("0");
					int newIntegralInt = Integer.parseInt(df.format(newIntegral));
					newIntegralTv.setText(newIntegralInt+"");
					
					int diKouIntegral;
					if(diKouIntegralTv.getText().toString().equals("")){
						
						diKouIntegral = 0;
						
					}else{
						diKouIntegral = Integer.valueOf(diKouIntegralTv.getText().toString());
					}
					int totalRemain = integral_Detail.getIntegration()-diKouIntegral+newIntegralInt;
					
					totalRemainTv.setText(totalRemain+"");
				}else{
					isGiveIntegral = false;
					integralNoRb.setChecked(true);
					
					int newIntegralInt = 0;
					newIntegralTv.setText(newIntegralInt+"");
					
					int diKouIntegral;
					if(diKouIntegralTv.getText().toString().equals("")){
						
						diKouIntegral = 0;
						
					}else{
						diKouIntegral = Integer.valueOf(diKouIntegralTv.getText().toString());
					}
					int totalRemain = integral_Detail.getIntegration()-diKouIntegral+newIntegralInt;
					
					totalRemainTv.setText(totalRemain+"");
				}
			}
		});
		
		// Of the three source choices, selecting the second or third sends a lookup keyed by MAC,
		// pad, table and order. refresh() handles the reply and fills sourceSpin2.
		ArrayList<String> sourceList1 = new ArrayList<String>();
		sourceList1.add("无");
		sourceList1.add("预定");
		sourceList1.add("团购");
		ArrayAdapter<String> sourceAdapter1 = new ArrayAdapter<String>(PayTypeByMemberActivity.this, android.R.layout.simple_spinner_item,sourceList1);
		sourceAdapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sourceSpin1.setAdapter(sourceAdapter1);
		// Android also delivers the initial selection at position 0. That label matches neither
		// branch, so nothing is sent.
		sourceSpin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				if(((TextView)view).getText().toString().equals("预定")){
					// refresh() closes this progress dialog when any message arrives. It is also
					// closed right away if writing to the socket throws.
					CommonHelper.showProgress(PayTypeByMemberActivity.this, "获取数据中...", 100, 40);
					HashMap<String, String> sourceMap1 =  new HashMap<String, String>();
					sourceMap1.put("mac", SystemParam.MAC);
					sourceMap1.put("padid", SystemParam.padid+"");
					sourceMap1.put("tableid", SystemParam.currentTableId+"");
					sourceMap1.put("orderid", SystemParam.currentOrderId+"");
					
					// Type 158 request. refresh() lists the reservation order id from its reply.
					MessageBean messageBean1 =  new MessageBean(158, sourceMap1, null);
					try {
						SocketUtil.getInstance().writeMessage(messageBean1, PayTypeByMemberActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
						CommonHelper.closeProgress();
					}
					
				}else if(((TextView)view).getText().toString().equals("团购")){
					CommonHelper.showProgress(PayTypeByMemberActivity.this, "获取数据中...", 100, 40);
					HashMap<String, String> sourceMap1 =  new HashMap<String, String>();
					sourceMap1.put("mac", SystemParam.MAC);
					sourceMap1.put("padid", SystemParam.padid+"");
					sourceMap1.put("tableid", SystemParam.currentTableId+"");
					sourceMap1.put("orderid", SystemParam.currentOrderId+"");
					
					// Type 159 request. refresh() lists the group-purchase site names from its
					// reply.
					MessageBean messageBean1 =  new MessageBean(159, sourceMap1, null);
					try {
						SocketUtil.getInstance().writeMessage(messageBean1, PayTypeByMemberActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
						CommonHelper.closeProgress();
					}
					
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});


		// Starts empty. The adapter shares this list object, so later adds only need
		// notifyDataSetChanged.
		sourceList2 = new ArrayList<String>();
		sourceAdapter2 = new ArrayAdapter<String>(PayTypeByMemberActivity.this, android.R.layout.simple_spinner_item,sourceList2);
		sourceAdapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sourceSpin2.setAdapter(sourceAdapter2);

		// payTypeList is a field, so clearing it first keeps the list at exactly these eight
		// labels.
		if(payTypeList.size()>0){

			payTypeList.clear();

		}
		// List order sets spinner positions only. SelectedPayType maps by label, so reordering
		// changes the default selections below but not the codes sent, as long as the labels stay
		// the same.
		payTypeList.add("现金");
		payTypeList.add("微信支付");
		payTypeList.add("信用卡");
		payTypeList.add("支付宝");
		payTypeList.add("银行卡");
		payTypeList.add("支票");
		payTypeList.add("ehd红包");
		payTypeList.add("内招");

		// One adapter backs all four pay-type spinners. Rows 2 to 4 start at positions 1, 2 and 3,
		// so each row defaults to a different method. The repeated setDropDownViewResource calls
		// act on the same shared adapter.
		payTypeAdapter = new ArrayAdapter<String>(PayTypeByMemberActivity.this, android.R.layout.simple_spinner_item,payTypeList);
		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType1Spin.setAdapter(payTypeAdapter);

		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType2Spin.setAdapter(payTypeAdapter);
		payType2Spin.setSelection(1);

		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType3Spin.setAdapter(payTypeAdapter);
		payType3Spin.setSelection(2);

		payTypeAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		payType4Spin.setAdapter(payTypeAdapter);
		payType4Spin.setSelection(3);
	}

	/**
	 * Dispatches taps by view id. The points, paid and pay-row popups all reuse the
	 * preparepay_item_modifyprice layout with different titles. InflateParams is suppressed
	 * because that layout is inflated with a null root.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.paytype_by_member_close_btn:
				PayTypeByMemberActivity.this.finish();
				break;

			// Popup for the number of points to redeem. Confirming refreshes the redeemed-money,
			// earned and remaining labels.
			case R.id.paytype_by_member_dikou_integral_tv: {
				final View viewGather11 = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
				final PopupWindow adjustPopupWindow11 = new PopupWindow(viewGather11,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// Setting a background drawable together with outside-touchable lets a tap outside
				// close the popup. Focusable lets its EditText take typed input.
				adjustPopupWindow11.setBackgroundDrawable(new BitmapDrawable());
				adjustPopupWindow11.setOutsideTouchable(true);
				adjustPopupWindow11.setFocusable(true);

				// Toggles the soft keyboard before the popup appears.
				getWindowSoftInput();
				adjustPopupWindow11.showAtLocation(receiveMoneyEt, Gravity.CENTER,0, 0);

				final EditText adjustPriceEt11 = (EditText) viewGather11.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
				TextView confirmBtn411 = (TextView) viewGather11.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
				TextView cancelBtn411 = (TextView) viewGather11.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
				TextView titleBtn11 = (TextView) viewGather11.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
				titleBtn11.setText("抵扣积分");
				confirmBtn411.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Text that is not a whole number returns early, leaving the popup open
						// and nothing changed.
						try {
							Integer.parseInt(adjustPriceEt11.getText().toString());
						} catch (NumberFormatException e) {
							return;
						}
						diKouIntegralTv.setText(adjustPriceEt11.getText().toString());

						// The card type and points balance are fetched again on each confirm
						// rather than reused from myView.
						final Membershipr_Card_Type membershipr_Card_Type1 = CookBookService.getInstance().getMembershipr_Card_Type(null);
						int amount_than = membershipr_Card_Type1.getAmount_than();
						// Money worth of the redeemed points is points divided by amount_than,
						// e.g. 300 / 100 = 3.0. The division is done in double, so an amount_than
						// of 0 yields Infinity rather than an exception.
						double diKouMoney = Double.valueOf(adjustPriceEt11.getText().toString())/amount_than;
						diKouMoneyTv.setText(diKouMoney + "");

						double newIntegral;
						// Earned points follow the radio button: the myView formula when yes is
						// checked, 0 when no.
						if (integralYesRb.isChecked()) {
							newIntegral = receivedMoney * membershipr_Card_Type1.getIntegral_than();
						} else {
							newIntegral = 0;
						}
						DecimalFormat df = new DecimalFormat("0");
						int newIntegralInt = Integer.parseInt(df.format(newIntegral));
						newIntegralTv.setText(newIntegralInt + "");
						final Integral_Detail integral_Detail1 = CookBookService.getInstance().getIntegral_Detail(null);
						int diKouIntegral;
						if (diKouIntegralTv.getText().toString().equals("")) {

							diKouIntegral = 0;

						} else {
							// Reads back the value written at the top of this handler, which has
							// already passed the whole-number check.
							diKouIntegral = Integer.valueOf(diKouIntegralTv.getText().toString());
						}
						// E.g. balance 500, 300 redeemed and 177 earned give 377.
						int totalRemain = integral_Detail1.getIntegration() - diKouIntegral + newIntegralInt;

						totalRemainTv.setText(totalRemain + "");
						adjustPopupWindow11.dismiss();
					}
				});

				cancelBtn411.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adjustPopupWindow11.dismiss();
					}
				});

				break;
			}
			// Popup for an amount already paid. It lowers what is left to collect, and with it the
			// earned points and the change.
			case R.id.paytype_by_member_paid_money_tv: {
				final View viewGather1 = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);
				final PopupWindow adjustPopupWindow1 = new PopupWindow(viewGather1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				adjustPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
				adjustPopupWindow1.setOutsideTouchable(true);
				adjustPopupWindow1.setFocusable(true);

				getWindowSoftInput();
				adjustPopupWindow1.showAtLocation(receiveMoneyEt, Gravity.CENTER, 0, 0);

				final EditText adjustPriceEt1 = (EditText) viewGather1.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
				TextView confirmBtn41 = (TextView) viewGather1.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
				TextView cancelBtn41 = (TextView) viewGather1.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
				TextView titleBtn1 = (TextView) viewGather1.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
				titleBtn1.setText("已付金额");
				confirmBtn41.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {

						// Empty input does nothing and leaves the popup open.
						if (!adjustPriceEt1.getText().toString().equals("") && adjustPriceEt1.getText().toString() != null) {

							paidMoneyTv.setText(adjustPriceEt1.getText().toString());
							// Left to collect = payMoneyCount − paid, floored at 0. On a 200 bill,
							// paying 50 leaves 150 and paying 250 leaves 0. The result replaces
							// receivedMoney, which feeds the points figures and the received field
							// sent on settlement.
							double gatheringDou = payMoneyCount - Double.valueOf(adjustPriceEt1.getText().toString());
							if (gatheringDou < 0) {
								gatheringDou = 0;
							}
							receivedMoney = gatheringDou;
							receivedMoneyEt.setText(receivedMoney + "");

							final Membershipr_Card_Type membershipr_Card_Type1 = CookBookService.getInstance().getMembershipr_Card_Type(null);
							final Integral_Detail integral_Detail1 = CookBookService.getInstance().getIntegral_Detail(null);
							int newIntegral;
							// The int cast drops the fraction, so on this path 150.6 × 1 earns 150
							// points.
							newIntegral = isGiveIntegral ? (int) (receivedMoney * membershipr_Card_Type1.getIntegral_than()) : 0;
							newIntegralTv.setText(newIntegral + "");

							int diKouIntegral;
							if (diKouIntegralTv.getText().toString().equals("")) {

								diKouIntegral = 0;

							} else {
								diKouIntegral = Integer.valueOf(diKouIntegralTv.getText().toString());
							}
							int totalRemain = integral_Detail1.getIntegration() - diKouIntegral + newIntegral;

							totalRemainTv.setText(totalRemain + "");



							// Sums the four pay rows, counting each empty label as 0.
							double payType1Dou = 0;
							double payType2Dou = 0;
							double payType3Dou = 0;
							double payType4Dou = 0;
							double payType1Dou_tem;
							if (!payType1Tv.getText().toString().equals("") && payType1Tv.getText().toString() != null) {
								payType1Dou_tem = Double.valueOf(payType1Tv.getText().toString());
								payType1Dou = payType1Dou_tem;
							}
							double payType2Dou_tem;
							if (!payType2Tv.getText().toString().equals("") && payType2Tv.getText().toString() != null) {
								payType2Dou_tem = Double.valueOf(payType2Tv.getText().toString());
								payType2Dou = payType2Dou_tem;
							}
							double payType3Dou_tem;
							if (!payType3Tv.getText().toString().equals("") && payType3Tv.getText().toString() != null) {
								payType3Dou_tem = Double.valueOf(payType3Tv.getText().toString());
								payType3Dou = payType3Dou_tem;
							}
							double payType4Dou_tem;
							if (!payType4Tv.getText().toString().equals("") && payType4Tv.getText().toString() != null) {
								payType4Dou_tem = Double.valueOf(payType4Tv.getText().toString());
								payType4Dou = payType4Dou_tem;
							}
							// Change = four pay rows + paid − bill. Row 1 starts at the full bill,
							// so entering 50 paid on a 200 bill gives 200 + 50 − 200 = 50. A
							// negative result blanks the label.
							double zhaoLingDou = payType1Dou + payType2Dou + payType3Dou + payType4Dou + Double.valueOf(adjustPriceEt1.getText().toString()) - payMoneyCount;
							if (zhaoLingDou < 0) {
								zhaoLingTv.setText("");
							} else {
								zhaoLingTv.setText(zhaoLingDou + "");
							}
							adjustPopupWindow1.dismiss();

						}

					}
				});
				cancelBtn41.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adjustPopupWindow1.dismiss();
					}
				});

				break;
			}
			// Each pay-row label opens the same amount popup, which is told the row by view id.
			case R.id.paytype_by_member_pay_type1_tv:

				payTypePopWindow(R.id.paytype_by_member_pay_type1_tv);
				break;
			case R.id.paytype_by_member_pay_type2_tv:
				payTypePopWindow(R.id.paytype_by_member_pay_type2_tv);
				break;
			case R.id.paytype_by_member_pay_type3_tv:
				payTypePopWindow(R.id.paytype_by_member_pay_type3_tv);
				break;
			case R.id.paytype_by_member_pay_type4_tv:
				payTypePopWindow(R.id.paytype_by_member_pay_type4_tv);
				break;
			// The icon and its caption both toggle the same print flag.
			case R.id.paytype_by_member_print_cashier_order_iv:
				printCashierOrder();
				break;
			case R.id.paytype_by_member_print_cashier_order_tv:
				printCashierOrder();
				break;
			case R.id.paytype_by_member_ok_btn:
				SureSettleFunc();
				break;
			case R.id.paytype_by_member_cancel_btn:
				PayTypeByMemberActivity.this.finish();
				break;
			default:
				break;
		}

	}
	/**
	 * Builds and sends the settlement request. consumeMoneyEt, receiveMoneyEt and receivedMoneyEt
	 * must hold text that Double.valueOf accepts. The progress dialog stays up until refresh()
	 * receives a message.
	 */
	private void SureSettleFunc(){
		CommonHelper.showProgress(PayTypeByMemberActivity.this, "正在保存数据...", 100, 40);
		// Header map for the message. It carries MAC, pad and table but no order id.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid+"");
		map.put("tableid", SystemParam.currentTableId+"");

		Map<String, String> searchMap = new HashMap<String, String>();
		searchMap.put("orderid", SystemParam.currentOrderId+"");
		searchMap.put("tableid", SystemParam.currentTableId+"");
		// Fetches the stored row for the current order and table, then overwrites it with the
		// figures on screen.
		Order_Table_Map order_Table_Map = CookBookService.getInstance().getOrderTableMapByMap(searchMap);
		order_Table_Map.setAmount(Double.valueOf(consumeMoneyEt.getText().toString()));
		order_Table_Map.setReceivableamount(Double.valueOf(receiveMoneyEt.getText().toString()));
		order_Table_Map.setPaidinamount(Double.valueOf(receivedMoneyEt.getText().toString()));
		// discountWhole and diyongjuan are cast to int, dropping any fraction, so 8.5 becomes 8.
		order_Table_Map.setDiscount((int) discountWhole);
		order_Table_Map.setDiscountamount(substract);
		order_Table_Map.setServicefee(servicefee);
		order_Table_Map.setVouchers((int) diyongjuan);
		order_Table_Map.setCashier_account(SystemParam.Account);

		HashMap<String,Object> dataMap = new HashMap<String,Object>();
		// Status 4 when the clear-table option is checked, otherwise 3.
		if(clearTableYesRt.isChecked()){
			order_Table_Map.setStatus(4);
		}else{
			order_Table_Map.setStatus(3);
		}

		// Emptied first so that a second tap on OK does not keep entries from an earlier attempt.
		if(order_Pay_Types.size()>0){
			order_Pay_Types.clear();
		}
		// one zero-amount entry per pay type code, except 2 and 4
		for (int i = 0; i < 10; i++) {

			Order_Pay_Type order_Pay_Type = new Order_Pay_Type();
			if(i == 2 || i ==4) continue;

			order_Pay_Type.setOrder_id(SystemParam.currentOrderId);
			order_Pay_Type.setAmount(0);
			order_Pay_Type.setPay_type(i);

			order_Pay_Types.add(order_Pay_Type);

		}

		// Rows are folded in one at a time, and rows sharing a pay type add up: 100 cash in row 1
		// and 20 cash in row 3 give one cash entry of 120. Codes that no row picks stay at 0 and
		// are still sent.
		SelectedPayType(payType1Spin, payType1Tv);
		SelectedPayType(payType2Spin, payType2Tv);
		SelectedPayType(payType3Spin, payType3Tv);
		SelectedPayType(payType4Spin, payType4Tv);

		dataMap.put("order_pay_types", order_Pay_Types);

		// searchMap is reused, now holding only the order id, to fetch every table row of this
		// order.
		searchMap.clear();
		searchMap.put("orderid", SystemParam.currentOrderId+"");
		List<Order_Table_Map> order_Table_Maps = CookBookService.getInstance().getOrdersMap(searchMap);

		// With more than one table on the order, all of its rows are attached as children of the
		// current row. In both branches the current row goes under the same key.
		if(order_Table_Maps.size()>1){

			Order_Table_Map[] orderMaps = new Order_Table_Map[order_Table_Maps.size()];
			for (int i = 0; i < order_Table_Maps.size(); i++) {
				orderMaps[i] = order_Table_Maps.get(i);
			}
			order_Table_Map.setChildren(orderMaps);

			dataMap.put("order_table_map",order_Table_Map);
		}else {
			dataMap.put("order_table_map",order_Table_Map);
		}

		// An empty invoice list, the print toggle and the points choice complete the payload.
		dataMap.put("invoices",new ArrayList<Object>());
		dataMap.put("isprint",isPrintCashierOrder);
		dataMap.put("giveIntegral",isGiveIntegral);

		// Type 150 request. refresh() answers a 150 reply by opening DistrictActivity.
		MessageBean msgbean = new MessageBean(150, map, dataMap);
		SocketUtil.getInstance().writeMessage(msgbean, PayTypeByMemberActivity.this);
	}

	/**
	 * Maps the chosen spinner label to a pay type code and writes this row's amount onto the
	 * matching entry in order_Pay_Types. The amount is added to the entry, so two rows with the
	 * same pay type are summed. Codes 2 and 4 are never
	 * produced here, which matches the entries skipped when the list is built.
	 */
	private void SelectedPayType(Spinner payTypeSpin, TextView payTypeTv) {
		// Reads the label shown by the spinner's selected view. Each of the eight labels in
		// payTypeList matches exactly one of the checks below.
		TextView payTypeTv_tem = (TextView)payTypeSpin.getSelectedView();
		String payTypeStr_tem = payTypeTv_tem.getText().toString();
		if(payTypeStr_tem.equals("现金")){
			selectedPayType = 0;
		}
		if(payTypeStr_tem.equals("银行卡")){
			selectedPayType = 1;
		}
		if(payTypeStr_tem.equals("支票")){
			selectedPayType = 3;
		}
		if(payTypeStr_tem.equals("内招")){
			selectedPayType = 5;
		}

		if(payTypeStr_tem.equals("信用卡")){
			selectedPayType = 6;
		}
		if(payTypeStr_tem.equals("微信支付")){
			selectedPayType = 7;
		}
		if(payTypeStr_tem.equals("支付宝")){
			selectedPayType = 8;
		}
		if(payTypeStr_tem.equals("ehd红包")){
			selectedPayType = 9;
		}
		double payTypeDou_tem;
		// An empty row label counts as 0.
		if(payTypeTv.getText().toString()==null ||payTypeTv.getText().toString().equals("")){
			payTypeDou_tem = 0;
		}else{
			payTypeDou_tem = Double.valueOf(payTypeTv.getText().toString());
		}
		// Adds the amount to the first entry whose code matches, then stops.
		for (int i = 0; i < order_Pay_Types.size(); i++) {
			if(selectedPayType == order_Pay_Types.get(i).getPay_type()){
				order_Pay_Types.get(i).setAmount(order_Pay_Types.get(i).getAmount() + payTypeDou_tem);
				break;
			}
		}

	}

	/**
	 * Shows the amount popup for one pay row, identified by the clicked view id. The title, and
	 * the label written on confirm, both follow that id.
	 */
	private void payTypePopWindow(int id) {

		View viewPayType = LayoutInflater.from(this).inflate(R.layout.preparepay_item_modifyprice, null);

		final PopupWindow PayTypePw = new PopupWindow(viewPayType, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		PayTypePw.setBackgroundDrawable(new BitmapDrawable());
		PayTypePw.setOutsideTouchable(true);
		PayTypePw.setFocusable(true);

		getWindowSoftInput();
		// The anchor only supplies the window. Gravity.CENTER centres the popup whichever row was
		// tapped.
		PayTypePw.showAtLocation(payType1Tv, Gravity.CENTER, 0, 0);

		final EditText PayTypeTemEt = (EditText) viewPayType.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
		TextView confirmBtnPayType = (TextView) viewPayType.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
		TextView cancelBtnPayType = (TextView) viewPayType.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
		TextView titleBtnPayType = (TextView) viewPayType.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);

		if (id == R.id.paytype_by_member_pay_type1_tv) {
			titleBtnPayType.setText("支付方式一");
		}
		if (id == R.id.paytype_by_member_pay_type2_tv) {
			titleBtnPayType.setText("支付方式二");
		}
		if (id == R.id.paytype_by_member_pay_type3_tv) {
			titleBtnPayType.setText("支付方式三");
		}
		if (id == R.id.paytype_by_member_pay_type4_tv) {
			titleBtnPayType.setText("支付方式四");
		}
		confirmBtnPayType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Empty input does nothing and leaves the popup open.
				if (!PayTypeTemEt.getText().toString().equals("") && PayTypeTemEt.getText().toString() != null) {
					if (id == R.id.paytype_by_member_pay_type1_tv)
						payType1Tv.setText(PayTypeTemEt.getText().toString());
					if (id == R.id.paytype_by_member_pay_type2_tv)
						payType2Tv.setText(PayTypeTemEt.getText().toString());
					if (id == R.id.paytype_by_member_pay_type3_tv)
						payType3Tv.setText(PayTypeTemEt.getText().toString());
					if (id == R.id.paytype_by_member_pay_type4_tv)
						payType4Tv.setText(PayTypeTemEt.getText().toString());
					// The paid label counts as 0 until the paid-amount popup has set it.
					double paidMoney_tem;
					if(!paidMoneyTv.getText().toString().equals("") && paidMoneyTv.getText().toString() != null){
						paidMoney_tem = Double.valueOf(paidMoneyTv.getText().toString());
					}else{
						paidMoney_tem = 0;
					}
					double payType1Dou = 0;
					double payType2Dou = 0;
					double payType3Dou = 0;
					double payType4Dou = 0;
					double payType1Dou_tem;
					if(!payType1Tv.getText().toString().equals("") && payType1Tv.getText().toString() != null){
						payType1Dou_tem = Double.valueOf(payType1Tv.getText().toString());
						payType1Dou = payType1Dou_tem;
					}
					double payType2Dou_tem;
					if(!payType2Tv.getText().toString().equals("") && payType2Tv.getText().toString() != null){
						payType2Dou_tem = Double.valueOf(payType2Tv.getText().toString());
						payType2Dou = payType2Dou_tem;
					}
					double payType3Dou_tem;
					if(!payType3Tv.getText().toString().equals("") && payType3Tv.getText().toString() != null){
						payType3Dou_tem = Double.valueOf(payType3Tv.getText().toString());
						payType3Dou = payType3Dou_tem;
					}
					double payType4Dou_tem;
					if(!payType4Tv.getText().toString().equals("") && payType4Tv.getText().toString() != null){
						payType4Dou_tem = Double.valueOf(payType4Tv.getText().toString());
						payType4Dou = payType4Dou_tem;
					}
					// Same change formula as the paid popup. E.g. rows of 150 and 60 with nothing
					// paid on a 200 bill give 10.
					double zhaoLingDou = payType1Dou + payType2Dou + payType3Dou + payType4Dou + paidMoney_tem - payMoneyCount;
					if(zhaoLingDou<0){
						zhaoLingTv.setText("");
					}else{
						zhaoLingTv.setText(zhaoLingDou+"");
					}
					PayTypePw.dismiss();
				}
			}
		});
		cancelBtnPayType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayTypePw.dismiss();
			}
		});
	}

	/**
	 * Handles each socket message for this screen. The progress dialog closes on any message type.
	 * The second source list is emptied first, so a 158 or 159 reply replaces the earlier options
	 * instead of adding to them.
	 */
	@Override
	public void refresh(final MessageBean message) {
		if(sourceList2.size()>0){
			sourceList2.clear();
		}
		CommonHelper.closeProgress();
		if(message != null){
			if(message.getType()==150){
				// Reply to the settlement request from SureSettleFunc.
				startActivity(new Intent(PayTypeByMemberActivity.this,DistrictActivity.class));
			}else if(message.getType()==158){

				// The list and adapter updates are posted with runOnUiThread.
				this.runOnUiThread(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						List<Reservation_Info> reservation_Infos = (List<Reservation_Info>) message.getDatas_json();
						// With no reservation returned, the current order id is listed. Otherwise
						// only the first reservation's order id is listed.
						if(reservation_Infos.size()==0){
							sourceList2.add("预定单号："+SystemParam.currentOrderId);
							sourceAdapter2.notifyDataSetChanged();
						}else{
							sourceList2.add("预定单号："+reservation_Infos.get(0).getOrderid());
							sourceAdapter2.notifyDataSetChanged();
						}
					}
				});
			}else if(message.getType()==159){
				this.runOnUiThread(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						// When no group purchase is returned, every Sys_Data matching the type
						// codes and name in the query map is listed. Otherwise the names for each
						// purchase's sys_id are appended, so purchases sharing a sys_id list the
						// same names twice.
						List<Order_Group_Purchase> reservation_Infos = (List<Order_Group_Purchase>) message.getDatas_json();
						if(reservation_Infos.size()==0){
							Map<String,String> map = new HashMap<String,String>();
							map.put("type_codes", "(21,22)");
							map.put("type_name", "团购网站");
							List<Sys_Data> sys_Datas = CookBookService.getInstance().getSysDatas(map);
							for (int i = 0; i < sys_Datas.size(); i++) {
								sourceList2.add(sys_Datas.get(i).getName());
							}
							sourceAdapter2.notifyDataSetChanged();
						}else{
							for (int i = 0; i < reservation_Infos.size(); i++) {
								Map<String,String> map = new HashMap<String,String>();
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

			}else if(message.getType()==151){
				// Only the first dish's discards count decides whether this push triggers the
				// toast.
				List<Dish> dishBeanList = (ArrayList<Dish>) message.getDatas_json();
				if (dishBeanList.size()>0&&dishBeanList.get(0).getDiscards()>0) {
					int padId = 0;
					// A missing padid or tableid counts as 0.
					if (message.getQuery_map().containsKey("padid")) {
						padId =Integer.valueOf(message.getQuery_map().get("padid"));
					}
					int tableId = 0;
					if (message.getQuery_map().containsKey("tableid")) {
						tableId =Integer.valueOf(message.getQuery_map().get("tableid"));
					}
					// Acts only when the push names this table and came from a different pad, so
					// this pad's own actions do not send it back to DistrictActivity.
					if (SystemParam.currentTableId== tableId && SystemParam.padid != padId) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastStyle.ToastStyleShow3("当前桌台有退菜", Toast.LENGTH_LONG);
								startActivity(new Intent(PayTypeByMemberActivity.this, DistrictActivity.class));
							}
						});
					}
				}
			} else if (message.getType() == 186) {
				int padId = 0;
				if (message.getQuery_map().containsKey("padid")) {
					padId =Integer.valueOf(message.getQuery_map().get("padid"));
				}
				List<Order_Table_Map> order_Table_Maps = (ArrayList<Order_Table_Map>)message.getDatas_json();
				boolean iscurrentOrderId = false;
				// Only the first row of the pushed list is compared with the current order.
				iscurrentOrderId = SystemParam.currentOrderId == order_Table_Maps.get(0).getOrderid();
				if (iscurrentOrderId && SystemParam.padid != padId) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastStyle.ToastStyleShow3("当前订单状态回退，请重新进入", Toast.LENGTH_LONG);
							startActivity(new Intent(PayTypeByMemberActivity.this, DistrictActivity.class));
						}
					});
				}
			}else if(message.getType()==152){
				int padId = 0;
				if (message.getQuery_map().containsKey("padid")) {
					padId =Integer.valueOf(message.getQuery_map().get("padid"));
				}
				int tableId = 0;
				if (message.getQuery_map().containsKey("tableid")) {
					tableId =Integer.valueOf(message.getQuery_map().get("tableid"));
				}
				// Same rule as the 151 branch: this table, another pad.
				if (SystemParam.currentTableId== tableId && SystemParam.padid != padId) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastStyle.ToastStyleShow3("当前桌台有送菜", Toast.LENGTH_LONG);
							startActivity(new Intent(PayTypeByMemberActivity.this, DistrictActivity.class));
						}
					});
				}
			}
		}
	}

	/**
	 * Flips the print flag and swaps the icon background to match. The flag is read only when
	 * settling.
	 */
	private void printCashierOrder(){

		if (isPrintCashierOrder) {
			printCashierOrder.setBackgroundResource(R.drawable.paytype_by_nomember_guazhang_bg);
			isPrintCashierOrder = false;
		} else {
			printCashierOrder.setBackgroundResource(R.drawable.paytype_by_nomember_guazhang_bg_n);
			isPrintCashierOrder = true;
		}
	}

	/**
	 * With 0 as show flags and HIDE_NOT_ALWAYS as hide flags, toggleSoftInput shows a hidden
	 * keyboard and hides a shown one, unless it was shown with SHOW_FORCED.
	 */
	private void getWindowSoftInput(){

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
