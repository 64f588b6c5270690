/*
 * Looks up a member by card number, phone or ID number over the socket and hands the chosen card
 * back to the calling screen. sendQueryMemberQuest sends a type 148 request and shows a progress
 * dialog. refresh parses the reply into card, card type, member and points beans, stores the card
 * type and points through CookBookService, and on the UI thread shows the card type name if the
 * card is still valid. The ok, cancel and close buttons all finish with result code 101 and the
 * last beans parsed.
 */
package com.lornerix.phoneehd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.lornerix.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gartezo.tz.manage.domain.Integral_Detail;
import com.gartezo.tz.manage.domain.Member_Basic_Info;
import com.gartezo.tz.manage.domain.Membership_Card;
import com.gartezo.tz.manage.domain.Membershipr_Card_Type;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：会员信息查询界面
 * 按会员卡号、手机号或身份证号查询会员，并把查询结果返回给上一界面
 */

public class MemberInfoActivity extends SuperActivity implements
		View.OnClickListener {

	private Button closeBtn;
	private Button memberShipCardBtn;
	private EditText memberShipCardEt;
	private Button mobileNumberBtn;
	private EditText mobileNumberEt;
	private Button idNumberBtn;
	private EditText idNumberEt;
	private Button okBtn;
	private Button cancelBtn;
	private EditText queryResultEt;
	/**
	 * Filled by the last 148 reply with data; null until such a reply arrives, and returned by
	 * every closing button.
	 */
	private Membershipr_Card_Type card_Type;
	private Membership_Card card;
	private Member_Basic_Info basic_Info;
	Integral_Detail integral_Detail;

	/**
	 * 
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info);
		closeBtn = (Button) findViewById(R.id.member_info_close_btn);
		cancelBtn = (Button) findViewById(R.id.member_info_cancel_btn);
		okBtn = (Button) findViewById(R.id.member_info_ok_btn);
		memberShipCardBtn = (Button) findViewById(R.id.member_info_membership_card_btn);
		memberShipCardEt = (EditText) findViewById(R.id.member_info_membership_card_et);
		mobileNumberBtn = (Button) findViewById(R.id.member_info_mobile_number_btn);
		mobileNumberEt = (EditText) findViewById(R.id.member_info_mobile_number_et);
		idNumberBtn = (Button) findViewById(R.id.member_info_id_number_btn);
		idNumberEt = (EditText) findViewById(R.id.member_info_id_number_et);
		queryResultEt = (EditText) findViewById(R.id.member_info_query_result_et);
		myListener();
		myView();

	}

	private void myListener() {
		cancelBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		memberShipCardBtn.setOnClickListener(this);
		mobileNumberBtn.setOnClickListener(this);
		idNumberBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	private void myView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_info_close_btn:
			Intent intent5 = new Intent();
			intent5.putExtra("Card_type_name", "");
			// Close and cancel return an empty type name but still pass whatever card beans the
			// last query left.
			intent5.putExtra("memberShipCardType", card_Type);
			intent5.putExtra("memberShipCard", card);
			setResult(101, intent5);
			finish();
			break;
		case R.id.member_info_membership_card_btn:
			sendQueryMemberQuest(0, memberShipCardEt.getText().toString());// 根据卡号发起会员查询
			break;
		case R.id.member_info_mobile_number_btn:
			sendQueryMemberQuest(1, mobileNumberEt.getText().toString());// 根据手机号发起会员查询
			break;
		case R.id.member_info_id_number_btn:
			sendQueryMemberQuest(2, idNumberEt.getText().toString());// 根据身份证号发起会员查询
			break;
		case R.id.member_info_ok_btn:
			Intent intent4 = new Intent();
			// OK returns the result field text as it stands, which may be the "无此会员" message.
			intent4.putExtra("Card_type_name", queryResultEt.getText()
					.toString());
			intent4.putExtra("memberShipCardType", card_Type);
			intent4.putExtra("memberShipCard", card);
			setResult(101, intent4);
			finish();
			break;

		case R.id.member_info_cancel_btn:
			Intent intent6 = new Intent();
			intent6.putExtra("Card_type_name", "");
			intent6.putExtra("memberShipCardType", card_Type);
			intent6.putExtra("memberShipCard", card);
			setResult(101, intent6);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 会员查询
	 * 
	 * @param type
	 *            (0:会员卡号；1:会员手机号；2:会员身份证号)
	 * @param strCard
	 *            (卡号，手机号，身份证号)
	 */
	private void sendQueryMemberQuest(int type, String strCard) {
		// 声明Map对象，拼写请求JSON数据
		HashMap<String, String> map = new HashMap<String, String>();
		// The first map identifies the device and table; the second holds the query filter, with
		// status and card_status fixed to 1.
		map.put("mac", SystemParam.MAC);
		map.put("padid", String.valueOf(SystemParam.padid));
		map.put("tableid", String.valueOf(SystemParam.currentTableId));
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("status", 1);
		map2.put("card_status", 1);
		// 拼写查询条件
		if (type == 0) {// 会员卡号
			map2.put("card_number", strCard);
		} else if (type == 1) {// 会员手机号
			map2.put("mobile_phone", strCard);
		} else {// 会员身份证号
			// Any type other than 0 or 1 is treated as an ID number query.
			map2.put("id_card", strCard);
		}
		// 包装MessageBean对象
		MessageBean msgbean = new MessageBean(148, map, map2);
		// This activity is passed as the callback so its refresh receives the reply, and the
		// progress dialog is closed there.
		SocketUtil.getInstance().writeMessage(msgbean, this);
		CommonHelper.showProgress(this, "正在查询会员信息...", 100, 40);
	}

	@Override
	public void refresh(MessageBean message) {
		// A null message means no reply and is shown as no such member.
		if (message == null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonHelper.closeProgress();
					queryResultEt.setText("无此会员");
				}
			});

		} else {
			if (message.getType() == 148) {
				if (message.getDatas_json() != null) {

					// Fresh beans are created first, so an empty array leaves these new objects
					// for the UI step rather than the previous query's.
					card = new Membership_Card();
					card_Type = new Membershipr_Card_Type();
					basic_Info = new Member_Basic_Info();
					integral_Detail = new Integral_Detail();
					JSONArray jsonArray = null;
					try {
						jsonArray = new JSONArray(message.getDatas_json()
								.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Each element is parsed into all four beans from the same JSON object, so
					// with several matches only the last one remains.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objectItem = null;
						try {
							objectItem = jsonArray.getJSONObject(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						GsonBuilder builder = new GsonBuilder();

						Gson gson = builder.create();
						card = gson.fromJson(objectItem.toString(),
								Membership_Card.class);
						card_Type = gson.fromJson(objectItem.toString(),
								Membershipr_Card_Type.class);
						basic_Info = gson.fromJson(objectItem.toString(),
								Member_Basic_Info.class);
						integral_Detail = gson.fromJson(objectItem.toString(),
								Integral_Detail.class);

					}

					// The card type id is overwritten with 111 before saving, whatever the reply
					// held.
					card_Type.setMember_card_type_id(111L);

					CookBookService.getInstance().saveMembership_Card_Type(
							card_Type);
					CookBookService.getInstance().saveIntegral_Detail(
							integral_Detail);
					runOnUiThread(new Runnable() {
						public void run() {
							CommonHelper.closeProgress();
							int result;
							String currentTime = TimeUtil.getCurrentDate2();
							String validTime = "";

							// The dates are compared as strings, which orders them correctly only
							// when both use the same fixed-width format; an equal date gives 0 and
							// still counts as valid, while a missing valid date sets 1 and the
							// card is rejected.
							if (card.getValid_date() != null) {
								validTime = card.getValid_date();
								result = currentTime.compareTo(validTime);// 当前日期不晚于有效期时为有效卡
							} else {
								result = 1;
							}

							// A card is shown only with a non-empty type name and an unexpired
							// date; the query fields are then refilled from the reply, and any
							// null value becomes the text "null" through the + "" conversion.
							if (card_Type.getCard_type_name() != null
									&& !card_Type.getCard_type_name().equals("")
									&& result <= 0) {
								queryResultEt.setText(card_Type
										.getCard_type_name().toString());
								memberShipCardEt.setText(card.getCard_number()
										+ "");
								mobileNumberEt.setText(basic_Info
										.getMobile_phone() + "");
								idNumberEt
										.setText(basic_Info.getId_card() + "");
							} else {
								queryResultEt.setText("无此会员");
							}

						}
					});

				} else {
					// A reply with no data also shows no such member, and other message types are
					// ignored.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CommonHelper.closeProgress();
							queryResultEt.setText("无此会员");
						}
					});

				}
			}

		}
	}
}
