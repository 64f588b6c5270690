/*
 * Binds crossed-off Dish records to rows laid out like the cross-off list, each with a button that
 * opens a popup to undo the cross-off for one dish. The popup asks for an account and password,
 * which appear once the rid radio is picked, and checks them through CookBookService. On success
 * it saves the account in shared preferences and the user's max discount in SystemParam. If the
 * radio was picked, it then sets the dish status to 1 and writes a code 135 message through
 * SocketUtil, with the hosting Activity as MessageListener. Row binding reuses views through an
 * ItemViewList holder kept in the view tag.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.CrossPackageActivity;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrossedDishAdapter extends SuperAdapter {
	private List<Dish> dishBeanList = new ArrayList<Dish>();
	private LayoutInflater inflater;
	private LayoutInflater ridDishFlater;
	/**
	 * Set to true when the cancel_rid radio is picked; after a successful login the message is
	 * sent only when this is true.
	 */
	private Boolean isCheckedFlag = false;

	private Activity context;

	/**
	 * Keeps the list by reference; the Activity serves as the inflater source, the popup anchor
	 * and the socket listener.
	 */
	public CrossedDishAdapter(List<Dish> dishBeanList, Activity context) {
		inflater = LayoutInflater.from(context);
		this.dishBeanList = dishBeanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dishBeanList.size();
	}

	/**
	 * Swaps in the new list reference and rebinds every visible row.
	 */
	public void reFresh(List<Dish> list) {
		this.dishBeanList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return dishBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to the row slot, not to a dish.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View view, ViewGroup parent) {
		ItemViewList itemViewList = null;
		if (view == null) {
			itemViewList = new ItemViewList();
			view = inflater.inflate(R.layout.crossed_dish_item, null);
			itemViewList.head_id = (TextView) view
					.findViewById(R.id.crossed_dish_item_no_tv);
			itemViewList.head_name = (ForeverTextView) view
					.findViewById(R.id.crossed_dish_item_dishname_tv);
			itemViewList.head_price = (TextView) view
					.findViewById(R.id.crossed_dish_item_price_tv);
			itemViewList.head_count = (ForeverTextView) view
					.findViewById(R.id.crossed_dish_item_count_tv);
			itemViewList.head_conCross = (Button) view
					.findViewById(R.id.crossed_dish_item_con_cross_btn);
			view.setTag(itemViewList);
		} else {
			itemViewList = (ItemViewList) view.getTag();
		}

		itemViewList.head_id.setText(position + 1 + "");// 序号

		// Both branches set the background because a recycled row may still carry the selector
		// from a row with type id 3.
		if (dishBeanList.get(position).getType_id() == 3) {
			itemViewList.head_name
					.setBackgroundResource(R.drawable.order_taste_selector);
			itemViewList.head_name.setText(dishBeanList.get(position)
					.getDish_name());
		} else {
			itemViewList.head_name.setBackgroundResource(0);
			itemViewList.head_name.setText(dishBeanList.get(position)
					.getDish_name());
		}

		int special_sign = dishBeanList.get(position).getSpecial_sign();
		double special = dishBeanList.get(position).getDiscountprice();
		double currentCount = dishBeanList.get(position).getCurrentcount();

		// When special_sign is 1 the row shows weight plus unit, e.g. "0.8kg", with the icon and
		// the field enabled; otherwise the count shows as a double like "3.0" and the field is
		// disabled.
		if (special_sign == 1) {
			double weight = dishBeanList.get(position).getWeight();
			itemViewList.head_count.setText(weight
					+ dishBeanList.get(position).getUnitname());
			itemViewList.head_count
					.setBackgroundResource(R.drawable.order_weight_icon);
			itemViewList.head_count.setEnabled(true);
		} else {
			itemViewList.head_count.setText(currentCount + "");
			itemViewList.head_count.setBackgroundResource(R.color.transparent);
			itemViewList.head_count.setEnabled(false);
		}

		// A price of 12.0 with unit "份" shows "12.0/份"; a null or empty unit leaves "12.0/".
		if ((dishBeanList.get(position).getUnitname() != null)
				&& (!dishBeanList.get(position).getUnitname().equals(""))) {
			itemViewList.head_price.setText(special + "/"
					+ dishBeanList.get(position).getUnitname());
		} else {
			itemViewList.head_price.setText(special + "/");
		}

		// Only rows with type id 3 open the package screen, passing the Dish under "dishbean"; the
		// position is captured at bind time.
		itemViewList.head_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dishBeanList.get(position).getType_id() == 3) {
					Intent intent = new Intent(context,
							CrossPackageActivity.class);
					Bundle bundle = new Bundle();
					Dish dish = dishBeanList.get(position);
					bundle.putSerializable("dishbean", dish);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		itemViewList.head_conCross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline, the undo popup opens only when offlineisdodish is true; otherwise a
				// dialog says undo is not possible offline.
				if (SystemParam.offlineflag) {
					if (SystemParam.offlineisdodish == false) {
						showDialog("离线不能取消划菜");
					} else {
						cancelRidDishPopWindow(dishBeanList.get(position));
					}
				} else {
					cancelRidDishPopWindow(dishBeanList.get(position));
				}

			}
		});

		return view;
	}

	/**
	 * 对单个为划菜的菜品取消划菜
	 */
	@SuppressLint("InflateParams")
	private void cancelRidDishPopWindow(final Dish dishBean) {
		// The popup can take focus, which its text fields need for keyboard input, and is centered
		// on the decor view, 20 pixels down.
		ridDishFlater = context.getLayoutInflater();
		final View viewParent = context.getWindow().getDecorView();
		final View view = ridDishFlater.inflate(R.layout.cancel_rid_dish, null);
		Button cancelRidDishClose = (Button) view
				.findViewById(R.id.cancel_rid_dish_close_bt);
		Button cancelRidDishCancel = (Button) view
				.findViewById(R.id.cancel_rid_dish_cancel_bt);
		Button cancelRidDishSure = (Button) view
				.findViewById(R.id.cancel_rid_dish_sure_bt);
		final EditText userName = (EditText) view
				.findViewById(R.id.cancel_rid_dish_et_user);
		final EditText passWord = (EditText) view
				.findViewById(R.id.cancel_rid_dish_et_password);
		final RadioButton cancelRidRadio = (RadioButton) view
				.findViewById(R.id.cancel_rid_dish_radio_rid);
		RadioGroup cancelRadioGroup = (RadioGroup) view
				.findViewById(R.id.cancel_rid_dish_radiogroup);
		final LinearLayout userLL = (LinearLayout) view
				.findViewById(R.id.cancel_rid_dish_ll_user);
		final LinearLayout passwordLL = (LinearLayout) view
				.findViewById(R.id.cancel_rid_dish_ll_password);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(viewParent, Gravity.CENTER, 0, 20);

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cancel_rid_dish_close_bt:
					popupWindow.dismiss();
					break;
				case R.id.cancel_rid_dish_cancel_bt:
					popupWindow.dismiss();
					break;
				case R.id.cancel_rid_dish_sure_bt:
					// An empty account or password returns with no feedback and leaves the popup
					// open.
					if (TextUtils.isEmpty(userName.getText().toString())) {
						return;
					}
					if (TextUtils.isEmpty(passWord.getText().toString())) {
						return;
					}

					Map<String, String> map = new HashMap<String, String>();
					map.put("account", userName.getText().toString());
					map.put("password", passWord.getText().toString());
					// role_id is sent as the literal text "(1,2,3)"; a null result from
					// getUserData takes the failure branch.
					map.put("role_id", "(1,2,3)");

					User_Info userBean = CookBookService.getInstance()
							.getUserData(map);
					if (userBean != null) {
						// On success the user's max discount becomes global, and the account is
						// saved under key "useraccount" in the private "useraccount" preferences;
						// commit writes it at once.
						SystemParam.maxdiscount = userBean.getMaxdiscount();
						SharedPreferences sp = context.getSharedPreferences(
								"useraccount", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("useraccount", userName.getText()
								.toString());
						editor.commit();
						// The popup closes after any successful login; if the radio was never
						// picked, nothing is sent.
						popupWindow.dismiss();
						if (isCheckedFlag) {
							CommonHelper.showProgress(context, "数据提交中...", 100, 40);
							// Status 1 is written into the Dish object the list holds, so it stays
							// set even if the send below fails.
							dishBean.setStatus(1);
							HashMap<String, String> map2 = new HashMap<String, String>();
							map2.put("mac", SystemParam.MAC);
							map2.put("padid", SystemParam.padid + "");
							map2.put("tableid", SystemParam.currentTableId + "");
							try {
								MessageBean msgbean = new MessageBean(135,
										map2, dishBean);
								// The cast needs the hosting Activity to implement
								// MessageListener; a failed cast or write falls into the catch,
								// which closes the progress.
								SocketUtil.getInstance().writeMessage(msgbean,
										(MessageListener) context);
								popupWindow.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
								CommonHelper.closeProgress();
							}
						}

					} else {
						// On failure a toast appears, pad_type is reset to 0 and the popup stays
						// open for another try.
						ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);
						SystemParam.pad_type = 0;
						return;
					}
					break;
				default:
					break;
				}

			}
		};
		cancelRidDishClose.setOnClickListener(listener);
		cancelRidDishCancel.setOnClickListener(listener);
		cancelRidDishSure.setOnClickListener(listener);

		cancelRadioGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only picking the rid radio sets the flag and shows the account and
						// password rows; choosing another radio afterwards leaves both unchanged.
						if (checkedId == cancelRidRadio.getId()) {
							isCheckedFlag = true;
							userLL.setVisibility(View.VISIBLE);
							passwordLL.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Holder stored in each row's tag so recycled views keep their child references.
	 */
	private class ItemViewList {
		private TextView head_id;
		private ForeverTextView head_name;
		private TextView head_price;
		private ForeverTextView head_count;
		private Button head_conCross;
	}

	/**
	 * 显示Dialog
	 */
	private void showDialog(String msg) {
		// Used only by the offline check; its single button just dismisses it.
		AlertDialog alert = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alert.show();
	}
}
