/*
 * Backs an Android list of ordered dishes, drawing each Dish as a row with its number, name,
 * price, count or weight, and buttons that act on that dish. getView reuses rows through an
 * ItemViewList holder kept in the view tag, and rebinds every listener to the row's position on
 * each call. Count changes go through dealWithDish, which either calls deleteDish or sends the
 * change through SocketUtil; both cast the host Activity, so the context must be an OrderActivity.
 * Static SystemParam flags are shared state: btnEnabled is cleared before each count change and
 * set back here only when a send throws.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.OrderTypeActivity;
import com.lornerix.phoneehd.activity.PackageActivity;
import com.lornerix.phoneehd.activity.RemarkActivity;
import com.lornerix.phoneehd.activity.TasteActivity;
import com.lornerix.phoneehd.activity.UpdateDishCountActivity;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Dish_Type_Taste;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersAdapter extends SuperAdapter{

	/**
	 * Kept as an Activity because the rows start activities for a result and the senders cast it
	 * to OrderActivity or MessageListener.
	 */
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Click times are shared by the -/+ buttons of every row, so one accepted click on any row
	 * blocks the others for the window.
	 */
	private double firClickTime = 0;
	private double secClickTime = 0;
	/**
	 * Debounce window in milliseconds for the -/+ buttons.
	 */
	private int time = 500;
	/**
	 * Holds the caller's list reference rather than a copy of it, so refresh and outside changes
	 * to that list both change what is shown.
	 */
	private List<Dish > dishBeanList = new ArrayList<Dish>();

	/**
	 * Keyed by the dish detail id as a string; a row's taste button is enabled only when its id is
	 * a key here, and the whole map is passed to PackageActivity.
	 */
	private Map<String, List<Dish_Type_Taste> > tasteMapOfAll;
	private Boolean isUnfold = true;

	/**
	 * Only the dish list, taste map and activity are stored; the remark and tastes maps are not
	 * kept.
	 */
	public OrdersAdapter(List<Dish > dishList, Map<String, List<Dish_Type_Taste>>  tasteMapOfAll,
			Map<String,String> remark, Map<String,String> tastes, Activity context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dishBeanList = dishList;
		this.tasteMapOfAll = tasteMapOfAll;
	}

	public int getCount()
	{
		return dishBeanList.size();
	}

	/**
	 * Swaps in the new list and redraws every visible row through notifyDataSetChanged.
	 */
	public void refresh(List<Dish > list)
	{
		this.dishBeanList = list;
		notifyDataSetChanged();
	}

	public Object getItem(int position)
	{
		return dishBeanList.get(position);
	}

	public long getItemId(int position)
	{
		// The position doubles as the id, so ids move when dishes are removed or reordered.
		return position;
	}

	/**
	 * Binds one row: it reuses or inflates the view, sets text and visibility from the dish, then
	 * attaches new listeners that capture this position.
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ItemViewList itemViewList = null;
		// Rows are inflated only when the list has no view to reuse; the holder in the tag saves
		// the findViewById lookups on later binds.
		if (convertView == null)
		{
			itemViewList = new ItemViewList();
			convertView = inflater.inflate(R.layout.order_item, null);
			itemViewList.head_id = (TextView)convertView.findViewById(R.id.order_item_no_tv);
			itemViewList.head_name = (ForeverTextView)convertView.findViewById(R.id.order_item_dishname_tv);
			itemViewList.head_count = (ForeverTextView)convertView.findViewById(R.id.order_item_count_tv);
			itemViewList.head_special = (TextView)convertView.findViewById(R.id.order_item_price_tv);
			itemViewList.head_taste = (TextView)convertView.findViewById(R.id.order_item_taste_btn);
			itemViewList.head_remark  = (TextView)convertView.findViewById(R.id.order_item_comment_btn);

			itemViewList.head_state = (TextView)convertView.findViewById(R.id.order_item_place_btn);
			itemViewList.head_cutBtn = (Button)convertView.findViewById(R.id.order_item_cut_btn);
			itemViewList.head_delBtn = (Button)convertView.findViewById(R.id.order_item_delete_btn);
			itemViewList.head_addButton = (Button)convertView.findViewById(R.id.order_item_add_btn);
			itemViewList.orderItemLayout2 = (LinearLayout)convertView.findViewById(R.id.order_item_rlayout2);
			convertView.setTag(itemViewList);

		}else {
			itemViewList = (ItemViewList) convertView.getTag();
		}

		// Type 3 dishes are set meals: they always show -/+ and a name background, and a click on
		// the name opens the set-meal screen instead of unfolding the row.
		if(dishBeanList.get(position).getType_id() == 3){
			itemViewList.head_name.setBackgroundResource(R.drawable.order_taste_selector);
			itemViewList.head_name.setTextColor(context.getResources().getColor(R.color.balck));
			itemViewList.head_cutBtn.setVisibility(View.VISIBLE);
			itemViewList.head_addButton.setVisibility(View.VISIBLE);
		}else {
			// A plain dish shows -/+ only while its own detail row is unfolded.
			int cutAdd = itemViewList.orderItemLayout2.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE;
			itemViewList.head_name.setBackgroundResource(0);
			itemViewList.head_cutBtn.setVisibility(cutAdd);
			itemViewList.head_addButton.setVisibility(cutAdd);
		}

		// Rows are numbered from 1, so position 0 shows "1".
		itemViewList.head_id.setText((position + 1) + "");

		//显示口味
		Dish dishBean = dishBeanList.get(position);
		String dish_detailid = dishBean.getDish_detailid() +"";

		// A detail id of "0" shows the data-error dialog, and this runs on every bind, so
		// scrolling the row back into view shows it again.
		if (dish_detailid==null||"0".equals(dish_detailid)) {
			showDialog();
		}

		// The taste button is enabled only for dishes whose detail id has an entry in
		// tasteMapOfAll, and greyed out otherwise.
		if(tasteMapOfAll.containsKey(dish_detailid)){
			itemViewList.head_taste.setEnabled(true);
			itemViewList.head_taste.setTextColor(Color.BLACK);
		}else{
			itemViewList.head_taste.setEnabled(false);
			itemViewList.head_taste.setTextColor(Color.GRAY);
		}

		itemViewList.head_name.setText(dishBeanList.get(position).getDish_name());
		int special_sign = dishBeanList.get(position).getSpecial_sign();
		double special = dishBeanList.get(position).getDiscountprice();

		itemViewList.head_special.setText(special+"");  //显示特价

		//如果是称重菜(special_sign=1),则显示菜品称重重量的背景图片,并显示重量，否则显示数量
		if ( special_sign == 1 ) {
			double weight = dishBeanList.get(position).getWeight();
			itemViewList.head_count.setText(weight+"斤");
			itemViewList.head_count.setEnabled(true);
			itemViewList.head_count.setBackgroundResource(R.drawable.order_weight_icon);
		} else {
			double count = dishBeanList.get(position).getCurrentcount();
			// Non-weighed counts are shown through NumberUtil.parseInt, so a count of 2.0 shows as
			// "2".
			itemViewList.head_count.setText(NumberUtil.parseInt(count)+"");
			itemViewList.head_count.setEnabled(false);
			itemViewList.head_count.setBackgroundResource(0);
		}
		itemViewList.head_state.setText("下单");
		itemViewList.head_count.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//pad_type为0或2时没有称重权限
				if (SystemParam.pad_type == 0 || SystemParam.pad_type == 2) {
					ToastStyle.ToastStyleShow3("您没有称重权限,请联系服务员!",Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(context, UpdateDishCountActivity.class);
					Dish dish = dishBeanList.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("dishbean", dish);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		// A final copy of the holder lets the click listener fold or unfold this row's views.
		final ItemViewList holder = itemViewList;
		itemViewList.head_name.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("Recycle")
			@Override
			public void onClick(View v) {
				//如果是套餐菜品，就显示套餐详情activity
				if (dishBeanList.get(position).getType_id() == 3) {
					Intent intent  = new Intent(context, PackageActivity.class);
					Bundle bundle = new Bundle();
					Dish dish = dishBeanList.get(position);
					bundle.putSerializable("dishbean", dish);
					bundle.putSerializable("tasteMapOfAll", (Serializable)tasteMapOfAll);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else {
					// The expand state is read from the row's own layout.
					if (holder.orderItemLayout2.getVisibility() != View.VISIBLE) {
						isUnfold=false;
						holder.head_cutBtn.setVisibility(View.VISIBLE);
						holder.head_addButton.setVisibility(View.VISIBLE);
						holder.orderItemLayout2.setVisibility(View.VISIBLE);
					}else {
						isUnfold=true;
						holder.head_cutBtn.setVisibility(View.INVISIBLE);
						holder.head_addButton.setVisibility(View.INVISIBLE);
						holder.orderItemLayout2.setVisibility(View.GONE);
					}
				}

			}
		});

		itemViewList.head_delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Deletion needs a confirmation; on confirm, the OrderActivity becomes the socket
				// listener when a client thread exists, so it receives the reply.
				AlertDialog alert = new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("确定要删除所选菜品吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						
						if (SocketUtil.getInstance().getClientThread()!=null) {
							OrderActivity   orderActivity=(OrderActivity) context;
							SocketUtil.getInstance().getClientThread().setMessageListener(orderActivity);
						}
						// The position is the one captured at bind time, and only a non-empty list
						// is read.
						if (position >= 0 && dishBeanList!=null&&dishBeanList.size()!=0) {
							deleteDish(dishBeanList.get(position));
						}
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				}).create();
				alert.show();
			}
		}); // end of itemViewList.head_delBtn.setOnClickListener

		//设置口味参数
		itemViewList.head_taste.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The taste list is read from CookBookService by dish id, put in the bundle and
				// set on the dish, and the result comes back to the activity with request code 1.
				Intent intent  = new Intent(context, TasteActivity.class);
				Bundle bundle = new Bundle();
				Dish dish = dishBeanList.get(position);
				bundle.putSerializable("dishbean", dish);
				Map<String,String> map = new HashMap<String,String>();
				map.put("id", dish.getId()+"");
				List<Dish_Taste_Map > tastes = CookBookService.getInstance().getDishTasteList(
						map);
				bundle.putSerializable("tastes",(Serializable) tastes);
				// The bundle keeps a reference to the dish and writes it out only when the
				// activity starts, so this list still travels with the dish.
				dish.setDishMapList(tastes);
				intent.putExtras(bundle);
				context.startActivityForResult(intent,1);
			}
		});

		//留言功能
		itemViewList.head_remark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(context, RemarkActivity.class);
				Bundle bundle = new Bundle();
				Dish dish = dishBeanList.get(position);
				bundle.putSerializable("dishbean", dish);
				// The current comment goes as the "remark" extra so the remark screen opens with
				// the existing text.
				intent.putExtra("remark", dishBeanList.get(position).getComment());
				intent.putExtras(bundle);
				Map<String,String> map = new HashMap<String,String>();
				map.put("id", dish.getId()+"");
				List<Dish_Taste_Map> Dish_Taste_List = CookBookService.getInstance().getDishTasteList(
						map);
				dish.setDishMapList(Dish_Taste_List);
				context.startActivityForResult(intent,1);
			}
		});

		// Decrease: it registers the listener, checks the position against the list size, applies
		// the shared debounce and the btnEnabled gate, then clears the gate and sends a change of
		// -1.
		itemViewList.head_cutBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (SocketUtil.getInstance().getClientThread()!=null) {
					OrderActivity   orderActivity=(OrderActivity) context;
					SocketUtil.getInstance().getClientThread().setMessageListener(orderActivity);
				}
				// The size check guards against a position left over from a bind made before the
				// list shrank.
				if (position >= 0 && dishBeanList!=null&&dishBeanList.size()!=0) {
					if(position<dishBeanList.size()){
						
						secClickTime = System.currentTimeMillis();
						// With the last accepted click at 1000 ms, a click at 1300 ms gives 300 <
						// 500 and is ignored, while one at 1600 ms is accepted and becomes the new
						// reference.
						if ((secClickTime - firClickTime) < time) {
							// 点击间隔过短，忽略本次点击
						} else {
							firClickTime = secClickTime;

							if (SystemParam.btnEnabled) {
								setBtnEnabled(false);
								dealWithDish(dishBeanList.get(position), -1);
							}
						}
					}
				}
			}
		});

		itemViewList.head_addButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				secClickTime = System.currentTimeMillis();// 获得系统时间。
				if ((secClickTime - firClickTime) < time)
				{
					// 点击间隔过短，忽略本次点击
				} else
				{
					firClickTime = secClickTime;
					if (SystemParam.btnEnabled)
					{
						setBtnEnabled(false);
						// Pad type 2 is the demo mode: counts of the current order's dishes with
						// the listed statuses are summed, and a total above 2 stops the add with
						// the demo-limit toast.
						if(SystemParam.pad_type==2){
							Map<String, String> SearchMap = new HashMap<String, String>();
							SearchMap.clear();
							SearchMap.put("orderid", SystemParam.currentOrderId+"");
							SearchMap.put("statuses", "(0,1,2,6,7,8,9)");//状态
							SearchMap.put("tableid", SystemParam.currentTableId+"");
							SearchMap.put("no_type_id", "no_type_id");
							List<Dish> totalDishList = new ArrayList<Dish>();
							if (totalDishList.size() > 0) {
								totalDishList.clear();
							}
							totalDishList.addAll(CookBookService.getInstance().getDishBeans(SearchMap));
							int tem_count = 0;
							// Three dishes with count 1 each give 3, which is over 2, so a fourth
							// unit is refused; a total of 2 still allows the add.
							for(Dish dish : totalDishList){

								tem_count += dish.getCount();
							}
							if(tem_count>2){
								ToastStyle.ToastStyleShow3("现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能",1);
								return ;
							}

						}
						dealWithDish(dishBeanList.get(position), 1);
					}
				}
			}
		});

		//下单功能
		itemViewList.head_state.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(SystemParam.offlineflag&&!SystemParam.offlinecanplace){
					ToastStyle.ToastStyleShow3("离线不能下单", Toast.LENGTH_SHORT);
				}else{

					if (SocketUtil.getInstance().getClientThread()!=null) {
						OrderActivity   orderActivity=(OrderActivity) context;
						SocketUtil.getInstance().getClientThread().setMessageListener(orderActivity);
					}
					List<Dish> dishlist = new ArrayList<>();
					dishlist.add(dishBeanList.get(position));
					SharedPreferences system_info = context.getSharedPreferences("padType",
							Context.MODE_PRIVATE);
					// The pad type here comes from the "padType" preference, defaulting to 0, not
					// from SystemParam.pad_type.
					int pad_type = system_info.getInt("padType", 0);

					// Types 1, 2 and 3 open OrderTypeActivity with request code 11, unless a
					// weighed dish still has no weight.
					if ((pad_type == 1)||(pad_type == 3 )||(pad_type == 2)) {
						//判断是否已选择重量,或者是否已称重
						if (isState(dishlist)) {
							ToastStyle.ToastStyleShow3("有菜品未称重,请先联系服务员称重,谢谢",Toast.LENGTH_SHORT);
						} else {
							Intent intent = new Intent(context,
									OrderTypeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("Dish",
									(Serializable) dishBeanList.get(position));
							intent.putExtras(bundle);
							context.startActivityForResult(intent, 11);
						}
					} else {
						// Other types read def1 of the first Sys_Data row for the "ehd73" key;
						// when it is missing or "1", an unweighed dish gets the weighing toast,
						// and every other case gets the no-permission dialog.
						Map<String,String> params = new HashMap<String,String>();
						params.put("sys_id", "ehd73");
						List<Sys_Data>  sys_data= CookBookService.getInstance().getSysDatas(params );
						Sys_Data sysdata = null;
						String KeySn = null;

						if (sys_data != null&&!sys_data.isEmpty()) {
							sysdata = sys_data.get(0);
							KeySn = sysdata.getDef1();
						}

						 
						if (KeySn==null||KeySn.equals("1")) {
							
							if (isState(dishlist)) {
								ToastStyle.ToastStyleShow3("有菜品未称重,请先联系服务员称重,谢谢", Toast.LENGTH_SHORT);

							} else {
								showDialog("您没有下单权限,请联系服务员!");
							}
						} else {
							showDialog("您没有下单权限,请联系服务员!");
						}
					}

				}

			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views so reused rows skip the lookups.
	 */
	private class ItemViewList
	{
		TextView head_id;
		ForeverTextView head_name;
		ForeverTextView head_count;
		TextView head_special;

		TextView head_remark;
		TextView head_state;
		Button head_cutBtn;
		Button head_delBtn;
		Button head_addButton;
		TextView head_taste;
		LinearLayout orderItemLayout2;
	}

	/**
	 * A one-button dialog that only closes itself.
	 */
	private void showDialog(String msg) {
		AlertDialog alert = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();// 创建
		alert.show();
	}

	/**
	 * Returns true when any dish is weighed (special_sign 1), has weight 0 and has parent id 0,
	 * meaning it is not part of a set meal; a weighed child of a set meal with weight 0 does not
	 * count.
	 */
	public boolean isState(List<Dish> params) {

		// 是否有未称重的称重菜(非套餐子菜)
		boolean state = false;
		for (int i = 0; i < params.size(); i++) {
			Dish dish = params.get(i);
			if (dish.getSpecial_sign() == 1) {
				if (dish.getWeight() == 0) {
					if (dish.getParentid() == 0) {
						state = true;
					}
				}
			}
		}
		return state;
	}

	/**
	 * btnEnabled is a static gate shared by every screen that reads SystemParam; clearing it
	 * blocks further -/+ sends until it is set back.
	 */
	private void setBtnEnabled(boolean e)
	{
		SystemParam.btnEnabled = e;
	}

	/**
	 * 显示数据异常的提示信息
	 * 
	 */
	public void showDialog() {

		AlertDialog alert = new AlertDialog.Builder(context).setTitle("提示").setMessage(
				"数据异常,请在设置高级里清空数据").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();// 创建
		alert.show();
	}

	/**
	 * 删除所选菜品
	 * 
	 */
	private void deleteDish(Dish dishBean) {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("orderid", SystemParam.currentOrderId + "");
		map.put("tableid", SystemParam.currentTableId + "");
		map.put("status", "0");
		if (SystemParam.offlineflag) {
			CookBookService.getInstance().setOffLineOperation(map);
		}else{
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid+"");
		}
		List<Dish> list = new ArrayList<Dish>();
		list.add(dishBean);
		MessageBean msgbean = new MessageBean(130, map,list);
		// If the write throws, the gate is reopened and a failure toast shown, so the user can try
		// again.
		try
		{
			SocketUtil.getInstance().writeMessage(msgbean,(MessageListener) context);
		} catch (Exception e)
		{
			SystemParam.btnEnabled = true;
			ToastStyle.ToastStyleShow3("删除菜品失败,请重试", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 修改菜品数量/删除菜品后的动作
	 * 
	 * @param dishBean
	 *            当前要被修改或删除的菜品对象
	 * @param addcount
	 *            增加或减少的数量，有可能为-1,也有可能为1,也有可能为其它任何数
	 */
	public void dealWithDish(Dish dishBean, double addcount)
	{
		// 如果加上当前增加或减少的数量还是0，即表示需要删除菜品

		if ((dishBean.getCount()+ addcount) == 0){
			deleteDish(dishBean);
		}
		else
		{
			int type = 116;
			// Both counts are overwritten with the change itself, not the new total: a dish with
			// count 3 and a change of 1 is sent with count 1, with status, comment, discards,
			// giving count and weight reset.
			dishBean.setCount(addcount);
			dishBean.setCurrentcount(addcount);
			dishBean.setStatus(0);
			dishBean.setComment("");
			dishBean.setDiscards(0);
			dishBean.setGivingcount(0);
			dishBean.setWeight(0);
			Dish_Detail dish_DetailBean = CookBookService.getInstance()
					.getDishDetailsByID(dishBean.getDish_detailid()+"");
			// Only increases touch the id: a plain dish (type 0) whose detail has create_type 0
			// takes getMaxDishId offline or 0 online, and a set-meal detail takes 0; decreases
			// keep the existing id.
			if(addcount>0){
				if ( dishBean.getType_id()==0 && dish_DetailBean != null && dish_DetailBean.getCreate_type()==0) {
					if(SystemParam.offlineflag){
						dishBean.setId(Long.valueOf(CookBookService.getInstance()
								.getMaxDishId(SystemParam.padid,SystemParam.currentTableId)));
					}else{
						dishBean.setId(0L);
					}
				} else if (dish_DetailBean != null && 1 == dish_DetailBean.getIspackage()) {
					dishBean.setId(0L);
				}
			}

			// Offline, the order and table are handed to setOffLineOperation in a separate map;
			// the map that is sent always carries the MAC, pad id, table and isneedrecover "1".
			if(SystemParam.offlineflag){
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("orderid", SystemParam.currentOrderId + "");
				map.put("tableid", SystemParam.currentTableId + "");
				CookBookService.getInstance().setOffLineOperation(map);
			}
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid+"");
			map.put("isneedrecover", "1");
			map.put("tableid", SystemParam.currentTableId +"");
			SystemParam.isLogin = false;
			try
			{
				// Message type 116 carries the changed dish, and the reply goes to the
				// OrderActivity; a failed write reopens the gate and shows a retry toast.
				MessageBean msgbean = new MessageBean(type, map,dishBean);
				OrderActivity   orderActivity=(OrderActivity) context;
				SocketUtil.getInstance().writeMessage(msgbean,orderActivity);
			} catch (Exception e)
			{

				SystemParam.btnEnabled = true;
				e.printStackTrace();
				ToastStyle.ToastStyleShow3("修改菜品数量失败,请重试", Toast.LENGTH_SHORT);
			}
		}
	}

}
