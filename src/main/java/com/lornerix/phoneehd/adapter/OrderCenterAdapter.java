/*
 * Binds a list of Order_Table_Map orders to rows that show each order's fields and act on it. An
 * order with children gets a "+ name,..." table label and a foldable section, built by
 * initTableView, that lists the children and then the order itself. The buttons copy the tapped
 * order into static SystemParam fields and then either start DishListActivity or
 * PayTypeByNoMemberActivity, or call back into OrderCenterActivity. The clear button calls back
 * only after a confirm dialog. The shared holder field is set by getView and read by
 * initTableView, so initTableView only works during a getView call. The handlers cast context to
 * OrderCenterActivity, so the adapter must be created by that activity.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.OrderCenterActivity;
import com.lornerix.phoneehd.activity.PayTypeByNoMemberActivity;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Order_Table_Map;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterAdapter extends SuperAdapter {

	private LayoutInflater mInflater;
	private Activity context;
	/**
	 * Holder of the row being bound right now; reassigned on every getView.
	 */
	private Holder holder;
	private List<Order_Table_Map> order_Table_Maps = new ArrayList<Order_Table_Map>();
	/**
	 * This is one flag for all rows, not a per-row state. A tap decides by the tapped row's own
	 * section visibility, not by this flag.
	 */
	private Boolean isUnfold = false;
	/**
	 * Keeps the caller's list reference, so later changes to that list show after a
	 * notifyDataSetChanged.
	 */
	public OrderCenterAdapter(Activity activty,
			List<Order_Table_Map> order_Table_Maps) {
		this.context = activty;
		this.mInflater = LayoutInflater.from(activty);
		this.order_Table_Maps = order_Table_Maps;
	}
	
	/**
	 * Swaps in a new list and redraws every row from it.
	 */
	public void reFresh(List<Order_Table_Map> order_Table_Maps)
	{
		this.order_Table_Maps = order_Table_Maps;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return order_Table_Maps.size();
	}

	@Override
	public Object getItem(int position) {
		return order_Table_Maps.get(position);
	}

	/**
	 * Ids are plain positions, so they change when the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row looks up its views once and stores them as its tag; a recycled row reuses
		// them. Every view is therefore re-set below, since a recycled row still shows the
		// previous order.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.order_center_item, null);
			holder.numberTv = (TextView) convertView
					.findViewById(R.id.order_center_item_number_tv);
			holder.tableNumTv = (TextView) convertView
					.findViewById(R.id.order_center_item_tablenum_tv);
			holder.dishBtn = (Button) convertView
					.findViewById(R.id.order_center_item_dish_btn);
			holder.quickSettleBtn = (Button) convertView
					.findViewById(R.id.order_center_item_quicksettle_btn);
			holder.tableDetailBtn = (Button) convertView
					.findViewById(R.id.order_center_item_table_detail_btn);

			holder.requestTv = (TextView) convertView
					.findViewById(R.id.order_center_item_request_tv);
			holder.openTimeTv = (TextView) convertView
					.findViewById(R.id.order_center_item_open_time_tv);
			holder.consumeMoneyTv = (TextView) convertView
					.findViewById(R.id.order_center_item_consum_money_tv);
			holder.canMoneyTv = (TextView) convertView
					.findViewById(R.id.order_center_item_can_money_tv);
			holder.virtualMoneyTv = (TextView) convertView
					.findViewById(R.id.order_center_item_virtual_money_tv);
			holder.printTv = (TextView) convertView
					.findViewById(R.id.order_center_item_print_tv);
			holder.invoiceTv = (TextView) convertView
					.findViewById(R.id.order_center_item_invoice_tv);
			holder.orderNumTv = (TextView) convertView
					.findViewById(R.id.order_center_item_order_number_tv);

			holder.strickOrderBtn = (Button) convertView
					.findViewById(R.id.order_center_item_strike_order_btn);
			holder.clearBtn = (Button) convertView
					.findViewById(R.id.order_center_item_clear_btn);
			
			holder.strickOrderLlFir = (LinearLayout) convertView.findViewById(R.id.order_center_item_ll);
			holder.strickOrderLl = (LinearLayout) convertView.findViewById(R.id.order_center_item_ll2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Order_Table_Map order_Table_Map = order_Table_Maps.get(position);
		// Shown numbers are 1-based: position 0 shows "1".
		holder.numberTv.setText((position + 1) + "");
		holder.requestTv.setText(order_Table_Map.getRequestmessage());
		holder.openTimeTv.setText(order_Table_Map.getBegintime());
		holder.consumeMoneyTv.setText(order_Table_Map.getAmount() + "");
		holder.canMoneyTv.setText(order_Table_Map.getReceivableamount() + "");
		holder.virtualMoneyTv.setText(order_Table_Map.getPaidinamount() + "");
		holder.printTv.setText(order_Table_Map.getPrintstatusname());
		holder.invoiceTv.setText(order_Table_Map.getInvoicestatus());
		holder.orderNumTv.setText(order_Table_Map.getOrderid() + "");
		// 有子订单
		if (order_Table_Map.getChildren() != null && order_Table_Map.getChildren().length > 0) {
			// getChildren() is not null here. Both branches set tableDetailBtn and
			// strickOrderBtn, because a recycled row keeps the previous row's visibility.
			holder.tableDetailBtn.setVisibility(View.INVISIBLE);
			holder.tableNumTv.setText("+"+" " + order_Table_Map.getTablename() + ",...");
			Order_Table_Map[] order_Table_Maps_Arr = order_Table_Map
					.getChildren();
			// One slot longer than the children so the parent can go last. For example, 2 children
			// give [c0, c1, parent], and the section lists three entries.
			Order_Table_Map[] order_Table_Maps_Arr_tem = new Order_Table_Map[order_Table_Maps_Arr.length + 1];
			for (int j = 0; j < order_Table_Maps_Arr.length; j++) {
				order_Table_Maps_Arr_tem[j] = order_Table_Maps_Arr[j];
			}
			order_Table_Maps_Arr_tem[order_Table_Maps_Arr_tem.length - 1] = order_Table_Map;
			// 遍历子订单信息
			initTableView(order_Table_Maps_Arr_tem);
			holder.strickOrderBtn.setVisibility(View.VISIBLE);
		} else// 没有子订单
		{
			holder.tableDetailBtn.setVisibility(View.VISIBLE);
			// Drops child entries left over from a recycled row that had children.
			holder.strickOrderLl.removeAllViews();
			holder.tableNumTv.setText(order_Table_Map.getTablename());
			holder.strickOrderBtn.setVisibility(View.INVISIBLE);
		}
		// 已结账隐藏点菜和快结，等位只隐藏快结
		{
			// Status 4 hides both dish and quick settle, status 1 hides only quick settle, and any
			// other status shows both. GONE also frees their space in the layout.
			if (order_Table_Map.getStatus() == 4) {// 已结账
				holder.dishBtn.setVisibility(View.GONE);
				holder.quickSettleBtn.setVisibility(View.GONE);
			} else {
				holder.dishBtn.setVisibility(View.VISIBLE);
				// 等位
				if (order_Table_Map.getStatus() == 1) {
					holder.quickSettleBtn.setVisibility(View.GONE);
				} else {
					holder.quickSettleBtn.setVisibility(View.VISIBLE);
				}
			}
		}

		// 单独对item中每个子控件控制

		  if (SystemParam.isShowDeleteBtn) {
		  // Follows the global flag at bind time; INVISIBLE keeps the button's space, so the row
		  // layout does not shift.
		  holder.clearBtn.setVisibility(View.VISIBLE); } else {
		  holder.clearBtn.setVisibility(View.INVISIBLE); }
		 

		// The holder field changes on every getView, so the listener keeps this row's holder in a
		// final local and toggles this row's section, not the last row bound.
		final Holder rowHolder = holder;
		holder.tableNumTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For an order with no children the section is empty, so showing it adds nothing
				// visible.
				if(rowHolder.strickOrderLl.getVisibility() == View.VISIBLE)
				{
					isUnfold = false;
					rowHolder.strickOrderLl.setVisibility(View.GONE);
				}else{
					isUnfold = true;
					rowHolder.strickOrderLl.setVisibility(View.VISIBLE);
				}
			}
		});
		
		holder.dishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dishes are added to this row's order and table.
				SystemParam.currentOrderId = order_Table_Map.getOrderid();
				SystemParam.currentTableId = order_Table_Map.getTableid();
				SystemParam.currentTableName = order_Table_Map.getTablename();
				// Unlike quick settle, this path stores the status and not the person count.
				SystemParam.currentTableStatus = order_Table_Map.getStatus();
				Intent intent = new Intent(context, DishListActivity.class);
				intent.putExtra("isDishBtnInto", true);
				
				context.startActivity(intent);
			}
		});

		holder.quickSettleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These static fields hold the last tapped order until another button overwrites
				// them.
				SystemParam.currentOrderId = order_Table_Map.getOrderid();
				SystemParam.currentTableId = order_Table_Map.getTableid();
				SystemParam.currentTableName = order_Table_Map.getTablename();
				SystemParam.currentTablePersonCount = order_Table_Map.getPeoplecount() + "";

				Intent intent = new Intent(context,
						PayTypeByNoMemberActivity.class);
				// The receivable amount goes under two keys, while the consumed amount goes under
				// payMoneyCount_Yes_disCount_Can.
				intent.putExtra("payMoneyCount", order_Table_Map.getReceivableamount());
				// 消费金额和应收金额
				intent.putExtra("payMoneyCount_Yes_disCount_Can", order_Table_Map.getAmount());
				intent.putExtra("payMoneyCount_Yes_disCount_Received", order_Table_Map.getReceivableamount());
				// 服务费
				intent.putExtra("servicefee", order_Table_Map.getServicefee());
				// 代用券
				intent.putExtra("diyongjuan", order_Table_Map.getVouchers());
				// 抹零金额
				intent.putExtra("substract",
						order_Table_Map.getDiscountamount());
				// 整单折扣
				intent.putExtra("discountWhole", order_Table_Map.getDiscount());
				intent.putExtra("isOrderCenterActivity", true);
				// The result returns to the activity under its REQUESTCODE100; the cast throws if
				// context is another activity.
				context.startActivityForResult(intent,
						((OrderCenterActivity) context).REQUESTCODE100);
			}
		});
		holder.tableDetailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores both person count and status, then passes the order on to enterDish with
				// true.
				SystemParam.currentOrderId = order_Table_Map.getOrderid();
				SystemParam.currentTableId = order_Table_Map.getTableid();
				SystemParam.currentTableName = order_Table_Map.getTablename();
				SystemParam.currentTablePersonCount = order_Table_Map.getPeoplecount() + "";
				SystemParam.currentTableStatus = order_Table_Map.getStatus();
				((OrderCenterActivity) context).enterDish(order_Table_Map,true);
			}
		});
		// The parent's strike button passes the order with its children still set; the per-child
		// button in initTableView nulls them first.
		holder.strickOrderBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((OrderCenterActivity) context)
						.requeststrickOrder(order_Table_Map);
			}
		});
		holder.clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出窗口提示
				showDialog(order_Table_Map);

			}
		});
		return convertView;
	}
	/**
	 * One instance per inflated row, kept in its tag. strickOrderLl is the foldable section filled
	 * by initTableView and toggled by the table label.
	 */
	private class Holder {
		/** listview 01 序号 ，02台号 */
		private TextView numberTv, tableNumTv;
		/** listview 02 点菜 快结 子菜单 */
		private Button dishBtn, quickSettleBtn, tableDetailBtn;
		private TextView requestTv, openTimeTv, consumeMoneyTv, canMoneyTv,
				virtualMoneyTv, printTv, invoiceTv, orderNumTv;
		private Button strickOrderBtn, clearBtn;
		private LinearLayout strickOrderLl,strickOrderLlFir;
	}
	/**
	 * The message names the order id. Confirm asks the activity to clear the order, and cancel has
	 * no listener, so it only closes the dialog.
	 */
	private void showDialog(final Order_Table_Map order_Table_Map) {
		AlertDialog alert = new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(
						"清除账单号" + order_Table_Map.getOrderid() + "内容，"
								+ "清除后将无法恢复，" + "请确认？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 请求清除订单
						((OrderCenterActivity) context)
								.requestClearOrder(order_Table_Map);
					}
				}).setNegativeButton("取消", null).create();
		alert.show();
	}

	/**
	 * Clears and rebuilds holder.strickOrderLl, with one inflated entry per array element. Every
	 * entry shows the order's fields, but only its strike button gets a listener here.
	 */
	private void initTableView(Order_Table_Map[] order_Table_Maps_Arr)
	{
		holder.strickOrderLl.removeAllViews();
		for (int i = 0; i < order_Table_Maps_Arr.length; i++) {
			final Order_Table_Map order_Table_Map_tem = order_Table_Maps_Arr[i];
				LayoutInflater inflater = (LayoutInflater) context.getSystemService
				      (Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout orderLayout = (LinearLayout) inflater.inflate(R.layout.order_center_item_model, null);
				TextView numberTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_number_tv);
				TextView tableNumTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_tablenum_tv);
				Button dishBtn = (Button) orderLayout
						.findViewById(R.id.order_center_item_model_dish_btn);
				Button quickSettleBtn = (Button) orderLayout
						.findViewById(R.id.order_center_item_model_quicksettle_btn);
				Button tableDetailBtn = (Button) orderLayout
						.findViewById(R.id.order_center_item_model_table_detail_btn);

				TextView requestTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_request_tv);
				TextView openTimeTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_open_time_tv);
				TextView consumeMoneyTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_consum_money_tv);
				TextView canMoneyTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_can_money_tv);
				TextView virtualMoneyTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_virtual_money_tv);
				TextView printTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_print_tv);
				TextView invoiceTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_invoice_tv);
				TextView orderNumTv = (TextView) orderLayout
						.findViewById(R.id.order_center_item_model_order_number_tv);

				Button strickOrderBtn = (Button) orderLayout
						.findViewById(R.id.order_center_item_model_strike_order_btn);
				Button clearBtn = (Button) orderLayout
						.findViewById(R.id.order_center_item_model_clear_btn);

				// Ids run 0 to n-1 within each section, so the same ids repeat in every expanded
				// row.
				orderLayout.setId(i);
				tableNumTv.setText(order_Table_Map_tem.getTablename());
				requestTv.setText(order_Table_Map_tem.getRequestmessage());
				openTimeTv.setText(order_Table_Map_tem.getBegintime());
				consumeMoneyTv.setText(order_Table_Map_tem
						.getAmount() + "");
				canMoneyTv.setText(order_Table_Map_tem
						.getReceivableamount() + "");
				virtualMoneyTv.setText(order_Table_Map_tem
						.getPaidinamount() + "");
				printTv.setText(order_Table_Map_tem
						.getPrintstatusname());
				invoiceTv.setText(order_Table_Map_tem
						.getInvoicestatus());
				orderNumTv.setText(order_Table_Map_tem
						.getOrderid() + "");

				// The entry may be the parent itself, since it is placed last. Nulling its
				// children changes the object held in the list, so the next bind shows that row
				// without a section.
				strickOrderBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//设置子订单为空
						order_Table_Map_tem.setChildren(null);
						((OrderCenterActivity) context)
								.requeststrickOrder(order_Table_Map_tem);
					}
				});
				
				// Added in array order, so the parent entry always sits below its children.
				holder.strickOrderLl.addView(orderLayout);
		}
	}
}
