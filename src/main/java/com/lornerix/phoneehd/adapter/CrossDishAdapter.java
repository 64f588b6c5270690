/*
 * Binds a list of Dish records to rows. Each row shows a 1-based number, the name, the price per
 * unit, a weight or a count, and a button that opens a confirmation popup for that dish. getView
 * reuses row views through an ItemViewList holder kept in each view's tag. Every click handler
 * reads the dish from dishBeanList by its captured position. When confirmed, the popup marks the
 * dish and fills in its discard count. It then writes a message with code 135 through the shared
 * SocketUtil and passes the hosting Activity as the MessageListener, so that Activity must
 * implement it.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.CrossPackageActivity;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class CrossDishAdapter extends SuperAdapter {
	private LayoutInflater inflater;
	private LayoutInflater ridDishFlater;
	private Activity context;
	private List<Dish> dishBeanList = new ArrayList<Dish>();
	/**
	 * True only while the rid_dish_radio_rid button is checked in the open popup; the Sure button
	 * sends a message only when it is true.
	 */
	private Boolean isCheckedFlag = false;

	/**
	 * The list is kept by reference, not copied, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	public CrossDishAdapter(List<Dish> dishBeanList, Activity context) {
		inflater = LayoutInflater.from(context);
		this.dishBeanList = dishBeanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dishBeanList.size();
	}

	/**
	 * Swaps in the new list reference and asks the list view to rebind every visible row.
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
		// The position doubles as the id, so an id follows the row slot, not the dish, across
		// reFresh.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View view, ViewGroup parent) {
		ItemViewList itemViewList = null;
		// A null view means there is no row to recycle; otherwise the holder in the tag saves
		// repeated findViewById calls.
		if (view == null) {
			itemViewList = new ItemViewList();
			view = inflater.inflate(R.layout.cross_dish_item, null);
			itemViewList.head_id = (TextView) view
					.findViewById(R.id.cross_dish_item_no_tv);
			itemViewList.head_name = (ForeverTextView) view
					.findViewById(R.id.cross_dish_item_dishname_tv);
			itemViewList.head_price = (TextView) view
					.findViewById(R.id.cross_dish_item_price_tv);
			itemViewList.head_count = (ForeverTextView) view
					.findViewById(R.id.cross_dish_item_count_tv);
			itemViewList.head_cross = (Button) view
					.findViewById(R.id.cross_dish_item_cross_btn);
			view.setTag(itemViewList);
		} else {
			itemViewList = (ItemViewList) view.getTag();
		}

		// Shows the 1-based row number, so position 0 displays "1".
		itemViewList.head_id.setText(position + 1 + "");

		// Rows are recycled, so both branches must set the background; the else clears a selector
		// left behind by an earlier row with type id 3.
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

		// When special_sign is 1 the row shows weight plus unit, e.g. 1.5 and "kg" gives "1.5kg",
		// with the weight icon and the field enabled; otherwise the count prints as a double such
		// as "2.0" and the field is disabled.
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

		// The price reads discount price, a slash, then the unit, e.g. 12.0 and "份" gives
		// "12.0/份"; with a null or empty unit only "12.0/" appears.
		if ((dishBeanList.get(position).getUnitname() != null)
				&& (!dishBeanList.get(position).getUnitname().equals(""))) {
			itemViewList.head_price.setText(special + "/"
					+ dishBeanList.get(position).getUnitname());
		} else {
			itemViewList.head_price.setText(special + "/");
		}

		// The listeners are created again on every bind so they capture this row's position. Only
		// rows with type id 3 react, passing the Dish as a Serializable extra under "dishbean".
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
		itemViewList.head_cross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In offline mode the popup opens only when offlineisdodish is true; otherwise a
				// dialog says that crossing off is not possible offline.
				if (SystemParam.offlineflag) {
					if (SystemParam.offlineisdodish == false) {
						showDialog("离线不能划菜");
					} else {
						ridDishPopWindow(dishBeanList.get(position));
					}
				} else {
					ridDishPopWindow(dishBeanList.get(position));
				}

			}
		});

		return view;
	}

	/**
	 * 对单个为划菜的菜品管理
	 */
	@SuppressLint("InflateParams")
	private void ridDishPopWindow(final Dish dishBean) {
		// Clears the flag so a choice from an earlier popup cannot trigger a send. The popup can
		// take focus and sits centered on the activity's decor view, 20 pixels down.
		isCheckedFlag = false;
		ridDishFlater = context.getLayoutInflater();
		final View view = ridDishFlater.inflate(R.layout.rid_dish, null);
		Button ridDishClose = (Button) view.findViewById(R.id.rid_dish_close_bt);
		Button ridDishCancel = (Button) view.findViewById(R.id.rid_dish_cancel_bt);
		Button ridDishSure = (Button) view.findViewById(R.id.rid_dish_sure_bt);
		final RadioButton ridRadio = (RadioButton) view.findViewById(R.id.rid_dish_radio_rid);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rid_dish_radiogroup);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 20);

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rid_dish_close_bt:
					popupWindow.dismiss();
					break;
				case R.id.rid_dish_cancel_bt:
					popupWindow.dismiss();
					break;
				case R.id.rid_dish_sure_bt:
					// If the rid radio is not checked, Sure only closes the popup.
					if (isCheckedFlag) {
						CommonHelper.showProgress(context, "数据提交中...", 100, 40);

						// Sets status 7 and discards equal to count minus current count minus
						// giving count, e.g. 5 - 3 - 1 = 1. Both go on the same Dish object the
						// list holds, before it is sent.
						dishBean.setStatus(7);
						dishBean.setDiscards(dishBean.getCount()
								- dishBean.getCurrentcount()
								- dishBean.getGivingcount());
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mac", SystemParam.MAC);
						map.put("padid", SystemParam.padid + "");
						map.put("tableid", SystemParam.currentTableId + "");
						map.put("orderid", SystemParam.currentOrderId + "");
						try {
							MessageBean msgbean = new MessageBean(135, map,
									dishBean);
							// The cast needs the hosting Activity to implement MessageListener. A
							// failed cast or write falls into the catch, which closes the progress
							// shown above while the popup stays open.
							SocketUtil.getInstance().writeMessage(msgbean,
									(MessageListener) context);
							popupWindow.dismiss();
							isCheckedFlag = false;
						} catch (Exception e) {
							e.printStackTrace();
							CommonHelper.closeProgress();
						}
					} else {
						popupWindow.dismiss();
					}
					break;
				default:
					break;
				}

			}
		};
		ridDishClose.setOnClickListener(listener);
		ridDishCancel.setOnClickListener(listener);
		ridDishSure.setOnClickListener(listener);

		radioGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Follows the current selection, so moving to another radio clears the
						// flag again.
						isCheckedFlag = (checkedId == ridRadio.getId());
					}
				});
	}

	/**
	 * 显示Dialog
	 */
	private void showDialog(String msg) {
		// Used only by the offline check; its one button just dismisses it and starts no action.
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

	/**
	 * Holder stored in each row's tag so recycled views keep references to their child widgets.
	 */
	private class ItemViewList {
		private TextView head_id;
		private ForeverTextView head_name;
		private TextView head_price;
		private ForeverTextView head_count;
		private Button head_cross;
	}
}
