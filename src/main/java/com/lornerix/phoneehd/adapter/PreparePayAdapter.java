/*
 * Binds each Dish in the given list to one row of a pre-payment screen. Each row shows the count,
 * the settle price and subtotal (priced by weight when special_sign is 1), a status label, the
 * discount and member price, and a fold-out part that opens and closes when the first block is
 * tapped. Popups edit the row's adjust comment and adjust price; they write into the Dish and then
 * ask the host PreparePayActivity to recompute the total. The gift, quit and print buttons pass
 * the Dish on to that activity or to the socket. mContext must be a PreparePayActivity, because
 * several handlers cast it.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.PreparePayActivity;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.StringUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreparePayAdapter extends SuperAdapter {
	/**
	 * Replaced by the constructor and by reFresh; getCount reads its size, so it must not be null.
	 */
	private List<Dish> dishList = new ArrayList<Dish>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Not read by the row toggle; each row's unfold state is kept by position in unfoldedRows.
	 */
	private Boolean isUnfold = true;
	/**
	 * Positions of rows whose Lin2–Lin4 are shown. It is keyed by list position, not by Dish, so
	 * the open state stays with the index.
	 */
	private final Set<Integer> unfoldedRows = new HashSet<Integer>();

	/**
	 * mContext is used to inflate views, to reach system services and as the PreparePayActivity
	 * host; the list is kept by reference, so row edits change the caller's Dish objects.
	 */
	public PreparePayAdapter(Context mContext, List<Dish> dishList) {
		this.mContext = mContext;
		this.dishList = dishList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dishList.size();
	}

	@Override
	public Object getItem(int position) {
		return dishList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps in a new list and redraws; unfoldedRows is not cleared, so an index that was open
	 * stays open for whatever dish now sits there.
	 */
	public void reFresh(List<Dish> dishList) {
		this.dishList = dishList;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.preparepay_dishes_item,
					null);
			holder.serialNumberTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_serial_number);
			holder.dishNameTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_dishname_tv);
			holder.dishCountTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_count_tv);
			holder.settlePriceTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_settle_price);
			holder.subTotalTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_subtotal_tv);
			holder.statusFtv = (ForeverTextView) convertView
					.findViewById(R.id.preparepay_dishes_item_status_ftv);
			holder.Lin1 = (LinearLayout) convertView
					.findViewById(R.id.preparepay_dishes_item_Lin1);
			holder.Lin2 = (LinearLayout) convertView
					.findViewById(R.id.preparepay_dishes_item_Lin2);
			holder.Lin3 = (LinearLayout) convertView
					.findViewById(R.id.preparepay_dishes_item_Lin3);
			holder.Lin4 = (LinearLayout) convertView
					.findViewById(R.id.preparepay_dishes_item_Lin4);
			holder.currentPriceTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_currentprice_tv);
			holder.disCountTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_discount_tv);
			holder.memberPriceTv = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_membertprice_tv);
			holder.adjustPriceEt = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_adjustprice_et);
			holder.adjustCommentEt = (TextView) convertView
					.findViewById(R.id.preparepay_dishes_item_adjust_state_tv);
			holder.printBtn = (Button) convertView
					.findViewById(R.id.preparepay_dishes_item_print_btn);
			holder.sendDishBtn = (Button) convertView
					.findViewById(R.id.preparepay_dishes_item_senddish_btn);
			holder.quitDishBtn = (Button) convertView
					.findViewById(R.id.preparepay_dishes_item_quitdish_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Serial numbers are 1-based: position 0 shows "1".
		holder.serialNumberTv.setText(new StringBuilder().append(position + 1)
				.toString());
		holder.dishNameTv.setText(dishList.get(position).getDish_name());
		holder.dishCountTv.setText(dishList.get(position).getCurrentcount()
				+ "");

		//根据特殊符号计算价格
		double count = dishList.get(position).getCurrentcount() ;   //总数量
		double special = dishList.get(position).getDiscountprice();  //价格
		// Weight-priced dish: subtotal and settle price are both weight × discountprice ×
		// currentcount, and the current price shown is weight × price. For example, weight 0.5,
		// discountprice 40 and count 2 give 40.00 for both, with current price 0.5 × 60 = 30.0.
		if(dishList.get(position).getSpecial_sign() == 1){
			double weight = dishList.get(position).getWeight();  //重量
			BigDecimal totalCount = new BigDecimal(0);
			BigDecimal weightPrice = new BigDecimal(0);
			BigDecimal b1 = new BigDecimal(weight);
			BigDecimal b2 = new BigDecimal(special);
			BigDecimal b3 = new BigDecimal(dishList.get(position).getPrice());
			BigDecimal b4 =new BigDecimal(dishList.get(position).getCurrentcount());
			totalCount = b1.multiply(b2).multiply(b4);
			weightPrice = b1.multiply(b3);
			// Overwrites the count text set above with the double form, so a count of 2 reads
			// "2.0".
			holder.dishCountTv.setText(String.valueOf(count));
			holder.subTotalTv.setText(StringUtil.format2Double(totalCount.doubleValue()));
			holder.currentPriceTv.setText("现价:" + String.valueOf(weightPrice.doubleValue()));
			holder.settlePriceTv.setText(StringUtil.format2Double(totalCount.doubleValue()));
		}else{
			// Unit-priced dish: subtotal = discountprice × currentcount, for example 18 × 3 =
			// 54.00, and the settle price is the unit discountprice.
			double totalCount = special * count;
			holder.subTotalTv.setText(StringUtil.format2Double(totalCount));
			holder.currentPriceTv.setText("现价:"
					+ String.valueOf(dishList.get(position).getPrice()));
			holder.settlePriceTv.setText(StringUtil.format2Double(special));
		}
		// When some items were gifted, the count text, whichever branch set it, is replaced by
		// current(count送giving). For example, current 2, count 3 and giving 1 give "2(3送1)".
		if (dishList.get(position).getGivingcount() > 0d) {
			holder.dishCountTv
					.setText(String.valueOf(NumberUtil.parseInt(dishList.get(position)
							.getCurrentcount()))
							+ "("
							+ NumberUtil.parseInt(dishList.get(position).getCount())
							+ "送"
							+ NumberUtil.parseInt(dishList.get(position).getGivingcount())
							+ ")");
		}

		holder.statusFtv.setText(this.getDishStateName(dishList.get(position).getStatus(), dishList.get(position).getHasrushed(), dishList.get(position).getCurrentcount(), dishList.get(position).getGivingcount()));
		holder.disCountTv
				.setText("折扣:"
						+ String.valueOf(dishList.get(position).getNewdiscount()));
		// The member price is looked up by dish_detailid as a string, and the result is used
		// without a check, so every listed dish needs a matching detail.
		Dish_Detail dd = CookBookService.getInstance().getDishDetailsByID(
				dishList.get(position).getDish_detailid() + "");
		holder.memberPriceTv.setText("会员价:" + dd.getMember_price());
		holder.adjustPriceEt.setText(dishList.get(position).getAdjustprice()
				+ "");
		holder.adjustCommentEt.setText(dishList.get(position).getAdjustcomment());
		// Only dishes with ispricing 1 get an enabled, black adjust-price field; a disabled view
		// ignores the click listener attached below.
		if (dishList.get(position).getIspricing() == 1) {
			holder.adjustPriceEt.setEnabled(true);
			holder.adjustPriceEt.setTextColor(Color.BLACK);
		} else {
			holder.adjustPriceEt.setEnabled(false);
			holder.adjustPriceEt.setTextColor(Color.GRAY);
		}

		final ViewHolder boundHolder = holder;
		// Applied on every bind because a recycled view may still show another row's fold state.
		int foldVisibility = unfoldedRows.contains(position) ? View.VISIBLE : View.GONE;
		holder.Lin2.setVisibility(foldVisibility);
		holder.Lin3.setVisibility(foldVisibility);
		holder.Lin4.setVisibility(foldVisibility);
		// Set.add returns false when the position is already open, so the else branch handles the
		// second tap: it removes the position and hides the three blocks.
		holder.Lin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (unfoldedRows.add(position)) {
					boundHolder.Lin2.setVisibility(View.VISIBLE);
					boundHolder.Lin3.setVisibility(View.VISIBLE);
					boundHolder.Lin4.setVisibility(View.VISIBLE);
				} else {
					unfoldedRows.remove(position);
					boundHolder.Lin2.setVisibility(View.GONE);
					boundHolder.Lin3.setVisibility(View.GONE);
					boundHolder.Lin4.setVisibility(View.GONE);
				}
			}
		});

		// 总座台默认有操作菜品的权限
		if (SystemParam.role_id == 1) {
			// For role_id 1 the gift and quit buttons are shown or hidden. Gift appears while at
			// least one non-gifted item is left and status is not 6; quit appears only at status
			// 6, which getDishStateName labels as being returned.
			if (dishList.get(position).getCurrentcount() >= 1
					&& dishList.get(position).getStatus() != 6) {
				holder.sendDishBtn.setVisibility(View.VISIBLE);
			} else {
				holder.sendDishBtn.setVisibility(View.GONE);
			}

			if (dishList.get(position).getStatus() == 6) {
				holder.quitDishBtn.setVisibility(View.VISIBLE);
			} else {
				holder.quitDishBtn.setVisibility(View.GONE);
			}

		} else {
			// 登录人员拥有赠送菜品权限，则启用按钮
			if (SystemParam.canGive) {
				// Other roles keep both buttons visible. With canGive, each is enabled (black) or
				// disabled (grey) under the same two conditions used for role_id 1.
				if (dishList.get(position).getCurrentcount() >= 1
						&& dishList.get(position).getStatus() != 6) {
					holder.sendDishBtn.setEnabled(true);
					holder.sendDishBtn.setTextColor(Color.BLACK);
				} else {
					holder.sendDishBtn.setEnabled(false);
					holder.sendDishBtn.setTextColor(Color.GRAY);
				}

				if (dishList.get(position).getStatus() == 6) {
					holder.quitDishBtn.setEnabled(true);
					holder.quitDishBtn.setTextColor(Color.BLACK);
				} else {
					holder.quitDishBtn.setEnabled(false);
					holder.quitDishBtn.setTextColor(Color.GRAY);
				}
			} else {
				// Without canGive, both buttons are disabled and grey whatever the dish state.
				holder.sendDishBtn.setEnabled(false);
				holder.sendDishBtn.setTextColor(Color.GRAY);
				holder.quitDishBtn.setEnabled(false);
				holder.quitDishBtn.setTextColor(Color.GRAY);
			}
		}

		// 调整价格，需先填写调整说明
		holder.adjustPriceEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A price adjustment is refused with a toast until the row's adjust comment text
				// is non-empty.
				if (boundHolder.adjustCommentEt.getText().toString() == null
						|| boundHolder.adjustCommentEt.getText().toString()
								.equals("")) {
					ToastStyle.ToastStyleShow3("调整说明不能为空", Toast.LENGTH_SHORT);
				} else {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.preparepay_item_modifyprice, null);

					final PopupWindow adjustPopupWindow = new PopupWindow(
							view, LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The background drawable and outside-touchable setting let a tap outside
					// close the popup; focusable lets its EditText take keyboard input.
					adjustPopupWindow.setBackgroundDrawable(new BitmapDrawable());
					adjustPopupWindow.setOutsideTouchable(true);
					adjustPopupWindow.setFocusable(true);
					getWindowSoftInput();
					adjustPopupWindow.showAtLocation(boundHolder.adjustPriceEt,
							Gravity.CENTER, 0, 0);

					final EditText adjustPriceEt = (EditText) view
							.findViewById(R.id.preparepay_itenm_modifyprice_adjustprice_et);
					TextView confirmBtn = (TextView) view
							.findViewById(R.id.preparepay_itenm_modifyprice_sure_btn);
					TextView cancelBtn = (TextView) view
							.findViewById(R.id.preparepay_itenm_modifyprice_cancel_btn);
					TextView confirmTv = (TextView) view
							.findViewById(R.id.preparepay_item_modifyprice_adjustprice_tv);
					confirmTv.setText("调整菜品价格");

					confirmBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (adjustPriceEt.getText().toString() != null
									&& !adjustPriceEt.getText().toString()
											.equals("")) {
								// Input that does not parse as a number returns quietly and leaves
								// the popup open.
								try {
									Double.valueOf(adjustPriceEt.getText().toString());
								} catch (NumberFormatException e) {
									return;
								}
								// 金额要为2位小数
								String adjustPriceStr = StringUtil
										.format2Double(Double.valueOf(adjustPriceEt
												.getText().toString()));
								// The row shows the format2Double text, while the Dish below
								// stores the parsed value itself.
								boundHolder.adjustPriceEt
										.setText(adjustPriceStr);
								// 判断调价是否为负数
								double adjustmentPrice = Double
										.valueOf(adjustPriceEt.getText()
												.toString());
								dishList.get(position).setAdjustprice(
										Double.valueOf(adjustPriceEt.getText()
												.toString()));
								// A zero or negative entry resets discountprice to the detail's
								// member price and shows discount 100. A positive entry becomes
								// the discountprice and the discount shows "--".
								if (adjustmentPrice <= 0) {
									// 调价不为正数时，菜品价格=会员价，折扣100
									Dish_Detail dDetail = CookBookService
											.getInstance().getDishDetailsByID(
													dishList.get(position)
															.getDish_detailid()
															+ "");
									dishList.get(position).setDiscountprice(
											dDetail.getMember_price());
									boundHolder.disCountTv.setText("折扣:"
											+ "100");
								} else {
									// 调价为正数时，折扣价格为输入的价格
									dishList.get(position).setDiscountprice(
											Double.valueOf(adjustPriceEt
													.getText().toString()));
									// 折扣显示--
									boundHolder.disCountTv.setText("折扣:"
											+ "--");
								}
								// Set to 100 in both branches before the rows are redrawn.
								dishList.get(position).setNewdiscount(100);

								// Redrawing runs the end-of-getView block again, which reapplies a
								// positive adjust price; calculateMoney then refreshes the order
								// total from the updated Dish.
								notifyDataSetChanged();
								// 关闭弹窗
								adjustPopupWindow.dismiss();
								// 更新总金额
								((PreparePayActivity) mContext)
										.calculateMoney();
							}
						}
					});
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							adjustPopupWindow.dismiss();
						}
					});
				}
			}
		});

		// The comment popup has no validation: confirm copies any text, even an empty one, into
		// the row and into the Dish's adjustcomment. That text unlocks the adjust-price popup
		// above.
		holder.adjustCommentEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.preparepay_item_modifycomment, null);
				final PopupWindow adjustPopupWindow = new PopupWindow(view,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				adjustPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				adjustPopupWindow.setOutsideTouchable(true);
				adjustPopupWindow.setFocusable(true);
				getWindowSoftInput();
				adjustPopupWindow.showAtLocation(boundHolder.adjustCommentEt,
						Gravity.CENTER, 0, 0);

				final EditText adjustCommentEt = (EditText) view
						.findViewById(R.id.preparepay_itenm_modifyprice_adjustcomment_et);
				TextView confirmBtn = (TextView) view
						.findViewById(R.id.preparepay_itenm_modifcomment_sure_btn);
				TextView cancelBtn = (TextView) view
						.findViewById(R.id.preparepay_itenm_modifycomment_cancel_btn);

				confirmBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boundHolder.adjustCommentEt.setText(adjustCommentEt
								.getText().toString());
						dishList.get(position).setAdjustcomment(
								adjustCommentEt.getText().toString());
						adjustPopupWindow.dismiss();
					}
				});
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adjustPopupWindow.dismiss();
					}
				});
			}
		});

		// Hands this row's Dish to the activity, which does the printing.
		holder.printBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PreparePayActivity preparePayActivity = (PreparePayActivity) mContext;
				preparePayActivity.printSingleDish(dishList.get(position));
			}
		});

		holder.sendDishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(mContext).setTitle("友情提示").setMessage("确定赠送该菜品?")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// On confirm, one unit moves from currentcount to givingcount on
								// the Dish in place, and store_id is stamped from
								// SystemParam.StoreId; Integer.valueOf throws if that is not
								// numeric.
								Dish dishBean = dishList.get(position);

								dishBean.setCurrentcount(dishList.get(position)
										.getCurrentcount() - 1); // 原先菜数量-1
								dishBean.setGivingcount(dishList.get(position)
										.getGivingcount() + 1); // 赠送菜数量+1

								dishBean.setStore_id(Integer
										.valueOf(SystemParam.StoreId));
								// The header map carries mac, padid and tableid; it is sent as
								// message type 152 with the Dish, and the activity is passed to
								// writeMessage with it. No redraw happens here.
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("mac", SystemParam.MAC);
								hashMap.put("padid", SystemParam.padid + "");
								hashMap.put("tableid",
										SystemParam.currentTableId + "");
								MessageBean msgbean = new MessageBean(152,
										hashMap, dishBean);
								PreparePayActivity preparePayActivity = (PreparePayActivity) mContext;
								SocketUtil.getInstance().writeMessage(msgbean,
										preparePayActivity);

							}
						}).setCancelable(false).create().show();
			}
		});

		// Asks whether the raw materials were used up: "否" sets materialFlag 0 and "是" sets 1, and
		// then both call quitDialog with the Dish. The dialog cannot be cancelled, so one answer
		// must be picked.
		holder.quitDishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(mContext).setTitle("友情提示").setMessage("原料是否以消耗?")
						.setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dishList.get(position).setMaterialFlag(0);
								((PreparePayActivity) mContext)
										.quitDialog(dishList.get(position));
							}
						})
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dishList.get(position).setMaterialFlag(1);
								((PreparePayActivity) mContext)
										.quitDialog(dishList.get(position));
							}
						}).setCancelable(false).create().show();
			}
		});

		// 调整后，实际的价格
		String strAdjustPrice = holder.adjustPriceEt.getText().toString();
		// The text comes from getAdjustprice or from the price popup. A positive value is written
		// back into adjustprice and discountprice with newdiscount 100, and the total is
		// recomputed, so an adjusted price keeps overriding the discount on every bind. A zero or
		// negative value leaves the Dish untouched.
		if (Double.valueOf(strAdjustPrice)> 0) {

			dishList.get(position).setAdjustprice(
					Double.valueOf(strAdjustPrice));
			dishList.get(position).setDiscountprice(Double.valueOf(strAdjustPrice));
			dishList.get(position).setNewdiscount(100);
			((PreparePayActivity) mContext).calculateMoney();
		}
		return convertView;
	}

	/**
	 * 切换软键盘
	 */
	private void getWindowSoftInput() {
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown;
		// HIDE_NOT_ALWAYS governs the hide side.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Caches one inflated row's child views in that row's tag. adjustPriceEt and adjustCommentEt
	 * are plain TextViews, since editing goes through the popups.
	 */
	class ViewHolder {
		TextView serialNumberTv;// 序号
		TextView dishNameTv;
		TextView dishCountTv;
		TextView settlePriceTv;
		TextView subTotalTv;
		ForeverTextView statusFtv;
		TextView currentPriceTv;
		TextView disCountTv;
		TextView memberPriceTv;
		TextView adjustPriceEt;
		TextView adjustCommentEt;
		Button printBtn;
		Button sendDishBtn;
		Button quitDishBtn;
		LinearLayout Lin1;
		LinearLayout Lin2;
		LinearLayout Lin3;
		LinearLayout Lin4;
	}

	/**
	 * Later checks override earlier ones. Status 6–9 each pick their own label, and anything else
	 * gives "已下单". If isPush is 1, the label goes back to "已下单" unless status is 7. A currentCount
	 * of exactly 0 wins over all of these: "已下单" when n > 0, otherwise "已退菜". For example, status
	 * 6 with isPush 1 and count 2 gives "已下单", while status 6 with count 0 and n 0 gives "已退菜".
	 */
	private String getDishStateName(int dishState,int isPush,double currentCount,double n){
		String dishStateName = "已下单";
		
		switch (dishState) {
		case 6:
			dishStateName = "退菜中";
			break;
		case 7:
			dishStateName = "已划菜";
			break;
		case 8:
			dishStateName = "已叫起";
			break;
		case 9:
			dishStateName = "已即起";
			break;
		}
	
		if(1 == isPush)
		{
			dishStateName = "已下单";
			if(7 == dishState)
			{
				dishStateName = "已划菜";
			}
		}
		if( 0.0 == currentCount)
		{
			if(n > 0)
			{
				dishStateName = "已下单";
			}else{
				dishStateName = "已退菜";
			}
			
		}
		return dishStateName;
	}
}
