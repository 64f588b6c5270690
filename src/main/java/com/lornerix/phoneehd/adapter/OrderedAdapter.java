/*
 * Backs the list of dishes already ordered for the current table. getView fills each row from a
 * Dish: the quantity with gift and return counts, a decimal line total, tastes looked up through
 * CookBookService, and a state label from the status code. It then wires the row's buttons to
 * popups, dialogs or direct sends. Every change to the order goes out as a MessageBean through
 * SocketUtil, carrying mac, padid and table or order ids read from the static SystemParam.
 * SystemParam.btnEnabled is a shared gate: the add and push paths clear it before sending, a
 * failed send sets it back, and refresh sets it again when a new list arrives.
 */
package com.lornerix.phoneehd.adapter;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.PackageActivity;
import com.lornerix.phoneehd.activity.QuitDishActivity;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.domain.User_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosting Activity is cast to OrderActivity and to MessageListener in several places, so it
 * must be both; socket replies are routed to it through those casts.
 */
public class OrderedAdapter extends SuperAdapter {

	/**
	 * Used to inflate popups, start activities, read resources and SharedPreferences, and as the
	 * reply target for every socket message.
	 */
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, not a copy. The constructor, setDishBeanList and
	 * refresh all replace it, so the initial empty ArrayList is only used if none of them runs.
	 */
	private List<Dish> dishBeanList = new ArrayList<Dish>();
	
	/**
	 * Reassigned from the activity each time a cross-off or cancel popup opens.
	 */
	private LayoutInflater ridDishFlater;// 划菜弹出框布局
	
	/**
	 * One tap counter shared by every row. Its parity decides whether a weighed row's quantity
	 * cell shows weight or count, so a tap on one row shifts the next toggle on another.
	 */
	private int i  = 0;
	
	//划菜界面操作判断参数
	private Boolean isCheckedFlag = false;
	
	/**
	 * 点击按钮事件相关
	 */
	private double firClickTime = 0; // 上一次点菜操作时间
	/**
	 * Holds System.currentTimeMillis() values in milliseconds, so time below is compared in the
	 * same unit.
	 */
	private double secClickTime = 0; // 当前点菜操作时间
	/**
	 * Minimum gap in milliseconds between two accepted add-dish taps.
	 */
	private int time = 500; // 间隔0.5秒
	
	// 点单以及菜的展开和收缩
	private Boolean isUnfold = true;
	
	//构造方法
	public OrderedAdapter(List<Dish> dishList, Activity context) {
		this.dishBeanList = dishList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public List<Dish> getDishBeanList() {
		return dishBeanList;
	}

	public void setDishBeanList(List<Dish> dishBeanList) {
		this.dishBeanList = dishBeanList;
	}
	
	
	@Override
	public int getCount() {
		return dishBeanList.size();
	}
	
	/**
	 * Swaps in a new list, redraws the rows and reopens the SystemParam.btnEnabled gate that the
	 * add and push paths closed before sending.
	 */
	public void refresh(List<Dish>  list){
		this.dishBeanList = list;
		this.notifyDataSetChanged();
		SystemParam.btnEnabled = true;
	}

	@Override
	public Object getItem(int position) {
		return dishBeanList.get(position);// 每个list项
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ItemViewList {
		
		TextView head_id;//序号
		ForeverTextView head_name;//菜名
		ForeverTextView head_count;//数量
		TextView head_totalmoney;//合计金额
		TextView head_taste;//口味
		ForeverTextView head_remark;//备注
		Button head_adddish;//加菜
		Button head_dashButton; // 划菜/取消划菜
		TextView head_state; // 状态
		Button head_quitButton; // 退菜
		TextView head_sendButton;// 下单时间
		Button head_pushButton; // 催菜
		LinearLayout orderedItemLayout2;
		LinearLayout orderedItemLayout3;
		
	}

	/**
	 * Builds or recycles a row through the ItemViewList holder. Because a recycled view keeps its
	 * earlier colours, texts, visibility and listeners, each branch below sets these again for the
	 * current dish.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewList itemViewList;
		if (convertView == null) {

			itemViewList = new ItemViewList();
			convertView = inflater.inflate(R.layout.ordered_item, null);

			itemViewList.head_id = (TextView) convertView.findViewById(R.id.ordered_item_no_tv);
			itemViewList.head_name = (ForeverTextView) convertView.findViewById(R.id.ordered_item_dishname_tv);
			itemViewList.head_count = (ForeverTextView) convertView.findViewById(R.id.ordered_item_count_tv);
			itemViewList.head_totalmoney = (TextView) convertView.findViewById(R.id.ordered_item_taotal_tv);
			itemViewList.head_taste = (TextView) convertView.findViewById(R.id.ordered_item_taste_btn);
			itemViewList.head_remark = (ForeverTextView) convertView.findViewById(R.id.ordered_item_comment_btn);
			itemViewList.head_adddish = (Button) convertView.findViewById(R.id.ordered_item_add_btn);
			itemViewList.head_dashButton = (Button) convertView.findViewById(R.id.ordered_item_dash_btn);
			itemViewList.head_state = (TextView) convertView.findViewById(R.id.ordered_item_state_tv);
			itemViewList.head_quitButton = (Button) convertView.findViewById(R.id.ordered_item_back_btn);
			itemViewList.head_sendButton = (TextView) convertView.findViewById(R.id.ordered_item_time_tv);
			itemViewList.head_pushButton = (Button) convertView.findViewById(R.id.ordered_item_push_btn);
			itemViewList.orderedItemLayout2 = (LinearLayout) convertView.findViewById(R.id.ordered_item_rlayout2);
			itemViewList.orderedItemLayout3 = (LinearLayout) convertView.findViewById(R.id.ordered_item_rlayout3);
			
			// The holder is stored as the view tag so later recycling can skip the findViewById
			// lookups.
			convertView.setTag(itemViewList);
		} else {
			
			itemViewList = (ItemViewList) convertView.getTag();
			
		}



		// Guards against a stale position or a null entry. In that case the view is returned
		// unfilled and no listeners are attached.
		if (position < dishBeanList.size() && dishBeanList.get(position) != null) {

			double count = dishBeanList.get(position).getCount();//点菜的数量
			double discard = dishBeanList.get(position).getDiscards();//退菜的数量
			double current = dishBeanList.get(position).getCurrentcount();//点菜现存数量
			int status = dishBeanList.get(position).getStatus();
			
			// A row whose current count is zero has been fully returned or given away. It is
			// greyed out and its taste, remark, name, return and push controls are disabled.
			if(0D == current){
				(itemViewList.head_id).setTextColor(0xff888888);
				(itemViewList.head_name).setTextColor(0xff888888);
				(itemViewList.head_count).setTextColor(0xff888888);
				(itemViewList.head_totalmoney).setTextColor(0xff888888);
				(itemViewList.head_taste).setTextColor(0xff888888);
				(itemViewList.head_remark).setTextColor(0xff888888);
				(itemViewList.head_taste).setEnabled(false);
				(itemViewList.head_remark).setEnabled(false);
				(itemViewList.head_state).setTextColor(0xff888888);
				(itemViewList.head_quitButton).setEnabled(false);
				(itemViewList.head_quitButton).setTextColor(0xff888888);
				(itemViewList.head_sendButton).setTextColor(0xff888888);
				(itemViewList.head_pushButton).setEnabled(false);
				(itemViewList.head_pushButton).setTextColor(0xff888888);
				(itemViewList.head_name).setEnabled(false);
				
			}else{
				(itemViewList.head_id).setTextColor(0xff000000);
				(itemViewList.head_name).setTextColor(0xff000000);
				(itemViewList.head_count).setTextColor(0xff000000);
				(itemViewList.head_totalmoney).setTextColor(0xff000000);
				(itemViewList.head_taste).setTextColor(0xff000000);
				(itemViewList.head_remark).setTextColor(0xff000000);
				(itemViewList.head_taste).setEnabled(true);
				(itemViewList.head_remark).setEnabled(true);
				(itemViewList.head_state).setTextColor(0xff000000);
				(itemViewList.head_quitButton).setEnabled(true);
				(itemViewList.head_quitButton).setTextColor(0xff000000);
				(itemViewList.head_sendButton).setTextColor(0xff000000);
				(itemViewList.head_pushButton).setEnabled(true);
				(itemViewList.head_pushButton).setTextColor(0xff000000);
				(itemViewList.head_name).setEnabled(true);
				}
			// Gifted rows show current, ordered and gifted counts. When status is 6 the return
			// figure is the part of discards not yet taken off the current count. For example,
			// count 5, current 3, discards 4 gives 4-(5-3)=2, shown with the in-progress marker.
			if(dishBeanList.get(position).getGivingcount() >0D){//如果自己有送菜
				if(discard == 0D){//没有退菜情况
					itemViewList.head_count.setText(String.valueOf(NumberUtil.parseInt(current) + "(" +count +"送"+dishBeanList.get(position).getGivingcount()+")"));
				}else if(6 == status){
					itemViewList.head_count.setText(String.valueOf(NumberUtil.parseInt(current) + "(" +count +"送"+dishBeanList.get(position).getGivingcount()
							+"退"+(discard-(count-current))+"中)"));//退菜中
				}else {
					itemViewList.head_count.setText(String.valueOf(NumberUtil.parseInt(current) + "(" +count +"送"+dishBeanList.get(position).getGivingcount()
							+"退"+discard+")"));//有退菜
				}
			}else{
				// Ungifted rows show only the current count when nothing was returned and status
				// is not 6. Otherwise they show ordered count and returns, e.g. count 5.0,
				// discards 2.0 appended as "(5.0退2.0)".
				if(discard == 0D && 6 != status){
					itemViewList.head_count.setText(String.valueOf(NumberUtil.parseInt(current)));
				}else if (6 == status){
					itemViewList.head_count.setText(String.valueOf(NumberUtil.parseInt(current) + "(" +count 
							+"退"+(discard-(count-current))+"中)"));
				}else{
					itemViewList.head_count.setText(String.valueOf(NumberUtil.parseInt(current) + "(" +count + "退" + discard + ")"));
				}
				
			}
			
			
			// Set again after the colour block; both agree, so a zero current count always leaves
			// the return button disabled.
			itemViewList.head_quitButton.setEnabled(0D == current ? false:true);
			
			int special_sign = dishBeanList.get(position).getSpecial_sign();
			double count1 = dishBeanList.get(position).getCurrentcount();
			double special = dishBeanList.get(position).getDiscountprice();
			// A special_sign of 1 marks a weighed item. Its quantity cell is replaced by weight
			// plus unit and left enabled, so the toggle listener below can fire.
			if (special_sign == 1) {//是称重商品
				double weight = dishBeanList.get(position).getWeight();
				itemViewList.head_count.setText(String.valueOf(weight) + dishBeanList.get(position).getUnitname());
				itemViewList.head_count.setBackgroundResource(R.drawable.order_weight_icon);
				itemViewList.head_count.setEnabled(true);
			BigDecimal num1= new BigDecimal(0);
			// Each factor is built from Double.toString so the product uses the printed decimal,
			// not the binary double. For example, weight 1.5, price 20.0 and current count 1.0
			// gives 30.0.
			BigDecimal num2=new BigDecimal(Double.toString(dishBeanList.get(position).getWeight()));
			BigDecimal num3=new BigDecimal(Double.toString(special));
			BigDecimal num4=new BigDecimal(Double.toString(dishBeanList.get(position).getCurrentcount()));
			num1=num2.multiply(num3).multiply(num4);
			itemViewList.head_totalmoney.setText(String.valueOf(num1.doubleValue()));
			} else {//普通计量商品
				// Only the plain case overwrites the quantity cell, with the raw double such as
				// "3.0". Rows with returns, gifts or status 6 keep the text built above.
				if (discard == 0D && 6 != status && dishBeanList.get(position).getGivingcount() <= 0D) {
					itemViewList.head_count.setText(count1+"");
				}
				itemViewList.head_count.setBackgroundResource(R.color.transparent);
				// Disabling the cell stops its click listener from firing, so only weighed rows
				// toggle between weight and count.
				itemViewList.head_count.setEnabled(false);
				// Decimal multiplication for non-weighed items, built from Double.toString as in
				// the weighed branch.
				itemViewList.head_totalmoney.setText(String.valueOf(new BigDecimal(Double.toString(count1)).multiply(new BigDecimal(Double.toString(special))).doubleValue()));
			}
			itemViewList.head_sendButton.setText(dishBeanList.get(position).getOrder_time());
			int typeId = dishBeanList.get(position).getType_id();
			// For ordinary dishes the taste column lists the names of the tastes chosen for this
			// dish. The chosen ids come from the dish's taste map and are kept only when they
			// appear among the options CookBookService returns for the dish detail.
			if (typeId == 0) {//普通菜品
				
				if (position < dishBeanList.size() && dishBeanList.get(position) != null) {
					itemViewList.head_name.setText(dishBeanList.get(position).getDish_name());
					String dish_detailid = String.valueOf(dishBeanList.get(position).getDish_detailid());
					List<Sys_Data> sysDataList = CookBookService.getInstance().getDishTypeTasteList(dish_detailid, "5");

					if (position < dishBeanList.size() && dishBeanList.get(position) != null) {
						Dish dish = dishBeanList.get(position);
						
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", String.valueOf(dish.getId()));
						List<Dish_Taste_Map> dishTasteList = CookBookService.getInstance().getDishTasteList(map);
						// Copies the chosen sys_ids into an array so containsValue can scan them.
						int size = dishTasteList.size();
						String[] tasteValue=new String[size];
						for (int j = 0; j < size; j++) {
							tasteValue[j] = dishTasteList.get(j).getSys_id();
						}
						StringBuffer taste = new StringBuffer();

						// Keeps the order of the option list and ends with a trailing comma. With
						// options A, B, C and chosen ids for B and C, the text is "B,C,".
						for (int k = 0; k < sysDataList.size(); k++) {

							if (containsValue(sysDataList.get(k).getSys_id(), tasteValue)) {

								taste.append(String.valueOf(sysDataList.get(k).getName()) + ",");

							}

						}
						itemViewList.head_taste.setText(taste);
					} else {
						return convertView;
					}
				} else {
					return convertView;
				}
				if (position < dishBeanList.size() && dishBeanList.get(position) != null) {
					itemViewList.head_remark.setText(dishBeanList.get(position).getComment());
				} else {
					return convertView;
				}
			} else if (typeId == 3) {//套餐
				// Package rows get a selector background, black centred text and no taste lookup;
				// tapping the name opens the package detail screen below.
				itemViewList.head_name.setBackgroundResource(R.drawable.order_taste_selector);
				itemViewList.head_name.setTextColor(context.getResources().getColor(R.color.balck));
				itemViewList.head_name.setGravity(Gravity.CENTER);
				itemViewList.head_name.setText(dishBeanList.get(position).getDish_name());
				itemViewList.head_remark.setText(dishBeanList.get(position).getComment());
			} else {//其余情况
				itemViewList.head_name.setText(dishBeanList.get(position).getDish_name());
				itemViewList.head_remark.setText(dishBeanList.get(position).getComment());
			}
			// Shown numbers are one-based, so position 0 displays as 1.
			itemViewList.head_id.setText(position+1+"");
			
			//状态相关
			if(6 == status){
				// Status 6 is a return in progress; 7 is crossed off, which also disables pushing;
				// 8 and 9 only change the label. Any other status reads as ordered and re-enables
				// the push button.
				itemViewList.head_quitButton.setText("退菜中");
				itemViewList.head_state.setText("退菜中");
			}else if (7 == status) {
				itemViewList.head_state.setText("已划菜");
				itemViewList.head_quitButton.setText("退菜");
				itemViewList.head_pushButton.setTextColor(0xff888888);
				itemViewList.head_pushButton.setEnabled(false);
			} else if (8 == status) {
				itemViewList.head_state.setText("已叫起");
				itemViewList.head_pushButton.setTextColor(0xff888888);
				itemViewList.head_pushButton.setEnabled(false);
			} else if (9 == status) {
				itemViewList.head_state.setText("已即起");
			}else{
				itemViewList.head_state.setText("已下单");
				itemViewList.head_pushButton.setEnabled(true);
				itemViewList.head_pushButton.setTextColor(context.getResources().getColor(R.color.balck));
				itemViewList.head_quitButton.setText("退菜");
			}

			// Runs after the status labels, so an already pushed dish reads as pushed and can't be
			// pushed again. Only status 7 keeps its crossed-off label.
			if (1 == dishBeanList.get(position).getHasrushed()) {
				itemViewList.head_pushButton.setTextColor(0xff888888);
				itemViewList.head_pushButton.setEnabled(false);
				itemViewList.head_state.setText("已催菜");
				if (7 == status) {
					itemViewList.head_state.setText("已划菜");
				}
			}
			// The same button crosses off or cancels; its listener re-reads the status on click to
			// choose the popup.
			if (7 == status) {
				itemViewList.head_dashButton.setText("取消划菜");
			} else {
				itemViewList.head_dashButton.setText("划菜");
			}
			
			
			// A final copy of the holder, so the anonymous listeners can reach this row's views.
			final ItemViewList list = itemViewList;
			
			itemViewList.head_count.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Odd counts show weight and unit, even counts show the current count. Taps on
					// any row advance the same counter.
					i = i + 1;
					if (i % 2 == 1) {
						list.head_count.setText(dishBeanList.get(position).getWeight()+ dishBeanList.get(position).getUnitname()+"");
					} else {
						list.head_count.setText(dishBeanList.get(position).getCurrentcount()+"");
					}

				}
			});

			// 点单以及菜的展开和收缩
			if (((OrderActivity) context).getOrderedShowMap().get(position) != null
					&& ((OrderActivity) context).getOrderedShowMap().get(position) != 0) {
				// Rows whose position maps to a non-zero value in the activity's getOrderedShowMap
				// show both detail layouts. A missing or zero entry hides them, so every redraw
				// resets what a tap on the name changed.
				itemViewList.orderedItemLayout2.setVisibility(View.VISIBLE);
				itemViewList.orderedItemLayout3.setVisibility(View.VISIBLE);
			} else {
				itemViewList.orderedItemLayout2.setVisibility(View.GONE);
				itemViewList.orderedItemLayout3.setVisibility(View.GONE);
			}
			String dishid = String.valueOf(dishBeanList.get(position).getId());

			// item点击事件 --套餐界面
			itemViewList.head_name.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {

						// Type 3 opens PackageActivity with the Dish serialised under "dishbean".
						// Any other type toggles the detail layouts through isUnfold, a single
						// flag shared by all rows.
						int type_id = dishBeanList.get(position).getType_id();
						if(type_id == 3){//套餐
							Intent intent = new Intent(context, PackageActivity.class);
							Bundle bundle = new Bundle();

							Dish dish =  dishBeanList.get(position);
							
							bundle.putSerializable("dishbean", dish);
							
							intent.putExtras(bundle);
							context.startActivity(intent);
							
							
						}else{//普通菜品
							
							
							if (isUnfold) {
								isUnfold = false;
								list.orderedItemLayout2.setVisibility(View.VISIBLE);
								list.orderedItemLayout3.setVisibility(View.VISIBLE);
							} else {
								isUnfold = true;
								list.orderedItemLayout2.setVisibility(View.GONE);
								list.orderedItemLayout3.setVisibility(View.GONE);
							}
						}
					}
				});
			
			// 划菜按钮点击事件
			itemViewList.head_dashButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Status is read at click time. A crossed-off dish opens the cancel popup and
					// anything else opens the cross-off popup, unless offline mode is on without
					// offlineisdodish.
					int statu = dishBeanList.get(position).getStatus();
					if (statu == 7) {//已划菜  划菜按钮变成 取消划菜
						if(SystemParam.offlineflag && !SystemParam.offlineisdodish){
							showDialog("离线不能取消划菜");
						}else {
							cancelRidDishPopWindow(dishBeanList.get(position));
						}
					}else{
						if(SystemParam.offlineflag && !SystemParam.offlineisdodish){
							showDialog("离线不能划菜");
						}else{
							ridDishPopWindow(dishBeanList.get(position));
						}
					}
				}
			});

			// 催菜按钮点击事件
			itemViewList.head_pushButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A push goes out only when the gate is open, the dish has not been pushed,
					// its current count is positive and it is not crossed off. hasrushed is set
					// before sending; pushDish resets it and the gate if the write throws.
					if (SystemParam.btnEnabled) {
						if(SystemParam.offlineflag && !SystemParam.offlineisdodish){
							showDialog("离线不可以催菜");
						}else{
							List<Dish> dishList = new ArrayList<Dish>();
							Dish dishBean = dishBeanList.get(position);
							if (dishBean.getHasrushed() == 0) {
								//当前数量大于0
								if(dishBean.getCurrentcount()>0 && 7 != dishBean.getStatus()){//已划菜的不能催菜
									dishBean.setHasrushed(1);
									dishBean.setTablename(SystemParam.currentTableName);
									dishList.add(dishBean);
									SystemParam.btnEnabled = false;
									pushDish(dishList);
								}
								
							}
						}
					}
				}
			});

			// 加菜按钮点击事件
			itemViewList.head_adddish.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Taps less than 500 ms after the last accepted tap are dropped without moving
					// firClickTime. For example, with taps at 1000, 1300 and 1600 ms, the 1300 tap
					// is ignored and the 1600 tap passes (600 ≥ 500).
					secClickTime = System.currentTimeMillis();
					if ((secClickTime - firClickTime) <time) {
						return;
					}
					firClickTime = secClickTime;
					// The gate stays closed after a successful send until refresh reopens it, so a
					// second add cannot start while the first is pending.
					if (SystemParam.btnEnabled) {
						SystemParam.btnEnabled = false;
						dealWithDish(dishBeanList.get(position), 1);// 调用添加方法
					}
				}
			});
			// 退菜按钮点击事件
				itemViewList.head_quitButton
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Returns are refused offline unless offlineisdodish is set, and
								// refused for crossed-off dishes. A dish whose current count does
								// not exceed its discards, e.g. 2 and 2, is skipped silently.
								if (SystemParam.offlineflag && !SystemParam.offlineisdodish) {
									showDialog("离线不支持退菜");
								} else {
									int statu = dishBeanList.get(position).getStatus();
									if (statu == 7) {
										showDialog("已划菜，不能退菜");
									}else{
										Dish delteDishBean = dishBeanList.get(position);
										if(delteDishBean.getCurrentcount() - delteDishBean.getDiscards() <= 0D){
											return;
										}
										delteDishBean.setTablename(SystemParam.currentTableName);
										delteDishBean.setDish_name(dishBeanList.get(position).getDish_name());
										dialogShow(delteDishBean);
									}
								}
							}
						});

				
				
				// 下单时间点击无操作
				itemViewList.head_sendButton
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
							}
						});
				
		}

		
		
		return convertView;
	}

	// 划菜处理
	private void ridDishPopWindow(Dish dishBean) {
		// The flag is cleared on open, so confirming without choosing the cross-off option only
		// closes the popup.
		isCheckedFlag = false;
		ridDishFlater = context.getLayoutInflater();
		final View view = ridDishFlater.inflate(R.layout.rid_dish, null);
		
		Button ridDishClose = (Button) view.findViewById(R.id.rid_dish_close_bt);
		Button ridDishCancel = (Button) view.findViewById(R.id.rid_dish_cancel_bt);
		Button ridDishSure = (Button) view.findViewById(R.id.rid_dish_sure_bt);
		
		final RadioButton ridRadio = (RadioButton) view.findViewById(R.id.rid_dish_radio_rid);
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rid_dish_radiogroup);
		
		
		// Focusable so the popup takes input and closes when focus leaves. It is centred on the
		// decor view and shifted 20 pixels down.
		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//当弹窗失去焦点的时候 消失 
		popupWindow.setFocusable(true);
		//弹窗 在父控件中的水平偏移位置和垂直偏移位置  
		//view 一般为当前页面的顶级view,用于获取 root view
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 20);
		
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Close and cancel both just dismiss; only confirm can send.
				switch (v.getId()) {
				case R.id.rid_dish_close_bt://关闭
					
					popupWindow.dismiss();
					
					break;
				case R.id.rid_dish_cancel_bt://取消
					
					popupWindow.dismiss();
					
					
					break;
				case R.id.rid_dish_sure_bt://确认
					
					if(isCheckedFlag){//划菜
						CommonHelper.showProgress(context, "数据提交中...", 100, 40);
						// Edits the row's own Dish before sending. discards becomes ordered minus
						// current minus gifted; for example, count 5, current 3, giving 1 gives 1.
						dishBean.setStatus(7);
						dishBean.setDiscards(dishBean.getCount() - dishBean.getCurrentcount() - dishBean.getGivingcount());
						Map<String,String> map = new HashMap<String, String>();
						map.put("mac", SystemParam.MAC);
						map.put("padid", SystemParam.padid+"");
						map.put("tableid", SystemParam.currentTableId+"");
						map.put("orderid", SystemParam.currentOrderId+"");
						try {
							// Sent as message type 135 with mac, padid, table and order ids. The
							// popup closes only if the write succeeds; on an exception the
							// progress dialog is closed and the popup stays open.
							MessageBean msgbean = new MessageBean(135,map,dishBean);
							SocketUtil.getInstance().writeMessage(msgbean, (MessageListener)context);
							popupWindow.dismiss();
							isCheckedFlag = false;
						}catch (Exception e) {
							e.printStackTrace();
							CommonHelper.closeProgress();
						}
						
					}else{
						popupWindow.dismiss();
					}
					break;

				default:
					break;
				}

			}
		};
		//注册点击事件
		ridDishClose.setOnClickListener(listener);
		ridDishCancel.setOnClickListener(listener);
		ridDishSure.setOnClickListener(listener);
		//为单选按钮组安装事件监听器
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only choosing the cross-off radio sets the flag; other selections leave it
				// unchanged.
				if (checkedId == ridRadio.getId()) {
					isCheckedFlag = true;
				} 
			}
		});

	}

	// 取消划菜处理
	private void cancelRidDishPopWindow(Dish dishBean) {
		isCheckedFlag = false;
		ridDishFlater = context.getLayoutInflater();
		final View view = ridDishFlater.inflate(R.layout.cancel_rid_dish, null);
		
		Button cancelRidDishClose = (Button) view.findViewById(R.id.cancel_rid_dish_close_bt);
		Button cancelRidDishCancel = (Button) view.findViewById(R.id.cancel_rid_dish_cancel_bt);
		Button cancelRidDishSure = (Button) view.findViewById(R.id.cancel_rid_dish_sure_bt);
		final EditText userName = (EditText) view.findViewById(R.id.cancel_rid_dish_et_user);
		final EditText passWord = (EditText) view.findViewById(R.id.cancel_rid_dish_et_password);
		
		final RadioButton cancelRidRadio = (RadioButton) view.findViewById(R.id.cancel_rid_dish_radio_rid);
		final RadioGroup cancelRadioGroup = (RadioGroup) view.findViewById(R.id.cancel_rid_dish_radiogroup);
		final LinearLayout userLL = (LinearLayout) view.findViewById(R.id.cancel_rid_dish_ll_user);
		final LinearLayout passwordLL = (LinearLayout) view.findViewById(R.id.cancel_rid_dish_ll_password);
		
		
		
		final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//当弹窗失去焦点的时候 消失 
		popupWindow.setFocusable(true);
		//弹窗 在父控件中的水平偏移位置和垂直偏移位置  
		//view 一般为当前页面的顶级view,用于获取 root view
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 20);
		
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.cancel_rid_dish_close_bt://关闭
					
					popupWindow.dismiss();
					
					break;
				case R.id.cancel_rid_dish_cancel_bt://取消
					
					popupWindow.dismiss();
					
					
					break;
				case R.id.cancel_rid_dish_sure_bt://确认
					
					// Both fields must be filled, or the confirm tap does nothing and the popup
					// stays open.
					if(TextUtils.isEmpty(userName.getText().toString()) || TextUtils.isEmpty(passWord.getText().toString())){
						return;
					}
					
					Map<String,String> map = new HashMap<String,String>();
					map.put("account", userName.getText().toString());
					map.put("password", passWord.getText().toString());
					map.put("role_id", "(1,2,3)");
					// Credentials are checked locally against users with role ids 1, 2 or 3. A
					// match stores that user's maximum discount globally and saves the account
					// name with a synchronous commit.
					User_Info userBean = CookBookService.getInstance().getUserData(map);
					if(null != userBean){
						SystemParam.maxdiscount = userBean.getMaxdiscount();
						SharedPreferences prefs = context.getSharedPreferences("useraccount",Context.MODE_PRIVATE);
						SharedPreferences.Editor shareedit = prefs.edit();
						shareedit.putString("useraccount", userName.getText().toString());
						shareedit.commit();
						
						//进行取消划菜处理
						popupWindow.dismiss();
						// Reuses the same isCheckedFlag as the rid-dish popup; each popup clears it
						// when it opens.
						if(isCheckedFlag){//取消划菜
							CommonHelper.showProgress(context, "数据提交中...", 100, 40);
							// Status goes back to 1 and the dish is sent with the same message
							// type 135 as a cross-off, but the map has no orderid.
							dishBean.setStatus(1);
							Map<String,String> map02 = new HashMap<String, String>();
							map02.put("mac", SystemParam.MAC);
							map02.put("padid", SystemParam.padid+"");
							map02.put("tableid", SystemParam.currentTableId+"");
							try {
								MessageBean msgbean = new MessageBean(135,map02,dishBean);
								SocketUtil.getInstance().writeMessage(msgbean, (MessageListener)context);
								popupWindow.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
								CommonHelper.closeProgress();
							}
							
						}
						
					}else{
						// On a failed login the popup stays open and the global pad_type is reset
						// to 0.
						ToastStyle.ToastStyleShow3("登陆失败", Toast.LENGTH_SHORT);
						SystemParam.pad_type = 0;
					}
					break;

				default:
					break;
				}

			}
		};
		//注册点击事件
		cancelRidDishClose.setOnClickListener(listener);
		cancelRidDishCancel.setOnClickListener(listener);
		cancelRidDishSure.setOnClickListener(listener);
		//为单选按钮组安装事件监听器
		cancelRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The account and password rows appear only once the cancel option is chosen,
				// which is also what sets the flag checked on confirm.
				if (checkedId == cancelRidRadio.getId()) {
					isCheckedFlag = true;
					userLL.setVisibility(View.VISIBLE);
					passwordLL.setVisibility(View.VISIBLE);
				} 
			}
		});
		
	}

	// 提示框
	private void showDialog(String message) {
		// Single-button notice used for the offline and crossed-off refusals; it only dismisses
		// and changes no state.
		AlertDialog alert = new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create();
		alert.show();
	}

	

	/** 判断某个值是否包含在一个数组里，存在则返回true 否则返回false */
	private boolean containsValue(String s, String... args) {
	    // Null entries are skipped. A null s never matches, because equals is called on the array
	    // element.
	    for (int i = 0; i < args.length; i++) {
	    	if(null != args[i]){
	    		if (args[i].equals(s)) {
	    			return true;
	    		}
	    	}
	        
	    }
	    return false;
	}


	/**
	 * Confirming marks the dish as returning (status 6) first. A weighed dish, or one with exactly
	 * one left, is returned in full: its current count is added to discards, e.g. 0 plus 1 gives
	 * 1, and quitDish sends it. Otherwise QuitDishActivity receives it under "Dish" to pick a
	 * quantity.
	 */
	private void dialogShow(final Dish dishBean) {

		AlertDialog alert = new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要退菜吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dishBean.setStatus(6);
						double count = dishBean.getCurrentcount();
						if((1 != count) && (1 != dishBean.getSpecial_sign())){
							Intent intent = new Intent(context, QuitDishActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("Dish", dishBean);
							intent.putExtras(bundle);
							context.startActivity(intent); // 打开activity
						}else{
							dishBean.setDiscards(dishBean.getDiscards() + count);
							quitDish(dishBean);
						}
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();

		alert.show();

	}

	
	
	
	//执行不打印的添菜操作
		public void dealWithDish(Dish dishBean, int count) {
			// The new portion goes out as a copy, so the ordered row keeps its own dish.
			dishBean = new Gson().fromJson(new Gson().toJson(dishBean), Dish.class);
			//点菜传递的参数
			dishBean.setCount(count);
			dishBean.setCurrentcount(count);
			dishBean.setDiscards(0);
			dishBean.setStatus(0);//0是下单
			dishBean.setGivingcount(0);
			dishBean.setComment("");
			dishBean.setHasrushed(0);
			dishBean.setId(0L);
			dishBean.setWeight(0);
			
			//dishDetailid数据库主键ID
			Dish_Detail detailBean = CookBookService.getInstance().getDishDetailsByID(dishBean.getDish_detailid()+"");
			//如果是离线状态 取本地生成的dishid
			if(SystemParam.offlineflag){
				// Offline, the id comes from the local maximum for this pad and table instead of
				// staying 0.
				dishBean.setId(Long.valueOf(CookBookService.getInstance().getMaxDishId(SystemParam.padid,SystemParam.currentTableId)));				
			}
			
			//没有折扣价时使用菜品详情的当前价格
			if(0D == dishBean.getDiscountprice() && null != detailBean){
				dishBean.setPrice(detailBean.getCurrentprice());
				dishBean.setAdjustprice(detailBean.getCurrentprice());
				dishBean.setDiscountprice(detailBean.getCurrentprice());
			}
			//如果离线先保存一条离线操作记录
			if(SystemParam.offlineflag){
				Map<String, String> tallymap = new HashMap<String, String>();
				tallymap.put("orderid", SystemParam.currentOrderId+"");
				tallymap.put("tableid", SystemParam.currentTableId+"");
				// Offline, an operation record for the current order and table is saved before the
				// send is attempted.
				CookBookService.getInstance().setOffLineOperation(tallymap);
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid+"");
			map.put("tableid", SystemParam.currentTableId+"");
			
			// Cleared before every add send.
			SystemParam.isLogin = false;
			
			
			try {
				// Sent as message type 116. On an exception the gate is reopened here, since
				// refresh will not run for a send that never left.
				MessageBean msgbean = new MessageBean(116,map,dishBean);
				OrderActivity orderActivity = (OrderActivity) context;
				SocketUtil.getInstance().writeMessage(msgbean, orderActivity);
				
			} catch (Exception e) {
				e.printStackTrace();
				SystemParam.btnEnabled = true;
			}
		}

	// 催菜
	private void pushDish(List<Dish> dishList) {
		Map<String, String> formProperties1 = new HashMap<String, String>();
		formProperties1.put("mac", SystemParam.MAC);
		formProperties1.put("padid", SystemParam.padid + "");
		formProperties1.put("orderid", SystemParam.currentOrderId + "");
		// The dishes travel as one Gson JSON string under message type 134, with status "2" in the
		// form map.
		formProperties1.put("status", "2");
		Gson gson = new Gson();
		String send_data = gson.toJson(dishList);
		try {
			MessageBean messageBean = new MessageBean(134, formProperties1, send_data);
			SocketUtil.getInstance().writeMessage(messageBean, (MessageListener) context);
		} catch (Exception e) {
			e.printStackTrace();
			// Undoes the hasrushed mark set by the push listener so the dish can be pushed again.
			for (Dish dish : dishList) {
				dish.setHasrushed(0);
			}
			SystemParam.btnEnabled = true;
		}
	}

	/**
	 * Sends a full return under message type 120 with status "-1". On failure only the stack trace
	 * is printed, so the dish keeps the status 6 and raised discards set by dialogShow.
	 */
	private void quitDish(Dish dishBean) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid+"");
		map.put("orderid", SystemParam.currentOrderId+"");
		map.put("status", "-1");
		map.put("tableid", SystemParam.currentTableId+"");
		try {
			MessageBean msgbean = new MessageBean(120,map,dishBean);
			OrderActivity orderActivity = (OrderActivity) context;
			SocketUtil.getInstance().writeMessage(msgbean, orderActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
