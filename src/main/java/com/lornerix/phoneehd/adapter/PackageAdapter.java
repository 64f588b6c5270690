/*
 * Binds the dishes of a set meal to list rows, and lets each row edit remarks, search for another
 * dish, or swap the dish through a socket message. The outer dish passed to the constructor
 * (dishbean) picks the row layout and supplies the parent_id for looking up replacement details.
 * Each row's own Dish and its status decide which buttons show. Click handlers read dishlist by
 * the captured position at click time, so a refresh between binding and clicking changes which
 * dish is acted on. A swap runs regainDish, then sendChangeDish, which serializes the Dish with
 * Gson and writes it through SocketUtil with the activity as the listener.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.LoginActivity;
import com.lornerix.phoneehd.activity.PackageChangeDishActivity;
import com.lornerix.phoneehd.activity.RemarkActivity;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Detail_Info;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageAdapter extends SuperAdapter {
	private List<Dish> dishlist;
	private Activity context;
	private LayoutInflater mInflater;
	/**
	 * Dish that the whole list belongs to: its status picks the row layout when a row is inflated,
	 * and its detail id becomes the parent_id in regainDish.
	 */
	private Dish dishbean;
	private PopupWindow popupWindow;

	public Dish getDishbean() {
		return dishbean;
	}

	/**
	 * The list is kept by reference, not copied, so changes the caller makes to it show up at the
	 * next rebind.
	 */
	public PackageAdapter(List<Dish> dishlist, Activity activty, Dish dishBean) {
		context = activty;
		this.dishlist = dishlist;
		mInflater = LayoutInflater.from(activty);
		dishbean = dishBean;
	}

	@Override
	public int getCount() {
		return dishlist.size();
	}

	/**
	 * Swaps the list reference and asks for a rebind; the new list is neither copied nor filtered.
	 */
	public void refresh(List<Dish> list) {
		dishlist = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return dishlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Head head;
		if (convertView == null) {
			head = new Head();
			// The layout comes from the outer dishbean status, not the row's own status. Recycled
			// rows keep the layout they were inflated with, so a later status change only affects
			// newly inflated rows.
			if (dishbean.getStatus() == 0) {
				convertView = mInflater.inflate(R.layout.package_item, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.package_ordered_item, null);
			}
			head.number = (TextView) convertView
					.findViewById(R.id.package_dish_number);
			head.dishname = (TextView) convertView
					.findViewById(R.id.package_dish_name);
			head.dishprice = (TextView) convertView
					.findViewById(R.id.package_dish_special);
			head.remarkButton = (Button) convertView
					.findViewById(R.id.package_dish_remark);
			head.changeDish = (Button) convertView
					.findViewById(R.id.change_package_dish);
			head.editText = (EditText) convertView
					.findViewById(R.id.change_dish_edit);
			head.searchButton = (Button) convertView
					.findViewById(R.id.package_dish_search);
			head.regainButton = (Button) convertView
					.findViewById(R.id.package_dish_regain);
			convertView.setTag(head);
		} else {
			head = (Head) convertView.getTag();
		}
		// Clears any search text left from the dish this recycled row showed before.
		head.editText.setText("");
		// Row numbers are 1-based: position 0 shows "1".
		head.number.setText((position + 1) + "");
		Dish dishBean = dishlist.get(position);
		String name = dishBean.getDish_name();
		head.dishname.setText(name);
		double special = dishBean.getPrice();
		// The double is turned into text by concatenation, so a price of 12 shows as "12.0".
		head.dishprice.setText(special + "");
		int status = dishBean.getStatus();
		head.remarkButton.setText(dishBean.getComment());
		// A non-zero row status disables the remark button and hides the search box, the search
		// and regain buttons, and the changeDish button. Status 0 leaves the remark button enabled
		// and shows either the search controls or changeDish, depending on login.
		if (status != 0) {
			String dish_detailid = dishBean.getDish_detailid() + "";
			// Fetches the Sys_Data entries for this detail id under type "5", plus this dish's
			// taste map entries, and keeps the names whose sys_id is among the dish's taste ids,
			// each followed by a comma. For example, entries with ids a and b checked against
			// taste ids [b] give "nameB,". These lookups run on every bind of such a row.
			List<Sys_Data> sysDataList = CookBookService.getInstance()
					.getDishTypeTasteList(dish_detailid, "5");
			// 做法
			Map<String, String> map2 = new HashMap<>();
			map2.put("id", dishBean.getId() + "");
			List<Dish_Taste_Map> dishTasteList = CookBookService.getInstance()
					.getDishTasteList(map2);
			int size = dishTasteList.size();
			// Only the sys_id values are copied, for containsValue to match. An empty taste list
			// gives a zero-length array, so nothing matches.
			String[] tasteValue = new String[size];
			for (int j = 0; j < size; j++) {
				tasteValue[j] = dishTasteList.get(j).getSys_id();
			}
			StringBuffer taste = new StringBuffer();
			for (int k = 0; k < sysDataList.size(); k++) {
				if (containsValue(sysDataList.get(k).getSys_id(), tasteValue)) {
					taste.append(sysDataList.get(k).getName() + ",");
				}
			}
			head.remarkButton.setEnabled(false);
			head.editText.setVisibility(View.INVISIBLE);
			head.searchButton.setVisibility(View.INVISIBLE);
			head.regainButton.setVisibility(View.INVISIBLE);
			head.changeDish.setVisibility(View.INVISIBLE);
		} else {
			head.remarkButton.setEnabled(true);
			// A logged-in user gets the search box plus the search and regain buttons. Otherwise
			// only changeDish shows, and it opens LoginActivity.
			if (SystemParam.isLogin == true) {
				head.editText.setVisibility(View.VISIBLE);
				head.searchButton.setVisibility(View.VISIBLE);
				head.regainButton.setVisibility(View.VISIBLE);
				head.changeDish.setVisibility(View.INVISIBLE);
			} else {
				head.editText.setVisibility(View.INVISIBLE);
				head.searchButton.setVisibility(View.INVISIBLE);
				head.regainButton.setVisibility(View.INVISIBLE);
				head.changeDish.setVisibility(View.VISIBLE);
			}
		}
		head.dishname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dishbean.getStatus() == 0) {
				}
			}
		});
		// Final copy so the search listener can read this row's EditText.
		final Head holder = head;
		head.remarkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dish is read by position at click time, and its taste map list is attached
				// to it before RemarkActivity starts. The comment is also passed separately as the
				// "remark" extra.
				Intent intent = new Intent(context, RemarkActivity.class);
				Bundle bundle = new Bundle();
				Dish dish =  dishlist.get(position);
				bundle.putSerializable("dishbean", dish);
				intent.putExtra("remark",dishlist.get(position).getComment());
				intent.putExtras(bundle);
				// 请求商品的做法
				Map<String, String> map1 = new HashMap<>();
				map1.put("id",  dish.getId() + "");
				List<Dish_Taste_Map> dishTasteList = CookBookService
						.getInstance().getDishTasteList(map1);
				dish.setDishMapList(dishTasteList);
				context.startActivity(intent);

			}
		});
		head.changeDish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				intent.putExtra("STATUS", 4);
				context.startActivity(intent);
			}
		});
		head.searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String dishEditString = holder.editText.getText().toString();
				// Only an exactly empty string shows the toast, so input of just spaces still
				// starts a search.
				if (dishEditString != null && !dishEditString.equals("")) {
					Intent intent = new Intent();
					intent.setClass(context, PackageChangeDishActivity.class);
					Bundle bundle = new Bundle();
					// This local shadows the dishbean field: it is the row's dish, sent along with
					// the typed text as KEYWORDS.
					Dish dishbean = dishlist.get(position);
					bundle.putSerializable("dishbean", dishbean);
					bundle.putString("KEYWORDS", dishEditString);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					ToastStyle.ToastStyleShow3("请输入查询内容", Toast.LENGTH_SHORT);
				}
			}
		});

		head.regainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Dish dish = dishlist.get(position);
				// The row position is passed on and used as an index into the detail list that
				// regainDish fetches.
				regainDish(dish, position);
			}
		});
		return convertView;
	}

	/**
	 * Linear scan with equals, skipping null entries. A null value never matches because equals is
	 * called on the array element.
	 */
	private boolean containsValue(String value, String[] _array) {
		for (int i = 0; i < _array.length; i++) {
			if (_array[i] != null && _array[i].equals(value))
				return true;
		}
		return false;
	}

	/**
	 * Holds one row's views, cached as the row tag so recycled rows skip findViewById.
	 */
	private class Head {
		TextView number;
		TextView dishname;
		TextView dishprice;
		Button remarkButton;
		Button changeDish;
		EditText editText;
		Button searchButton;
		Button regainButton;
	}

	/**
	 * 换菜
	 */
	private void regainDish(Dish dishBean, int postion) {
		Map<String, String> map = new HashMap<>();
		// The lookup key is the outer dishbean's detail id, not the detail id of the dish passed
		// in.
		map.put("parent_id", dishbean.getDish_detailid() + "");
		List<Dish_Detail_Info> detail_Infos = CookBookService.getInstance()
				.getDishDetailInfoList(map);
		// Takes the detail at the same index as the row position. With 3 details and position 1,
		// the dish's detail id becomes detail 1's child_id. If the list is null, empty or shorter
		// than position + 1, the dish is sent unchanged.
		if (detail_Infos != null && detail_Infos.size() > 0) {
			for (int i = 0; i < detail_Infos.size(); i++) {
				if (i == postion) {
					Dish_Detail_Info detail_Info = detail_Infos.get(i);
					dishBean.setDish_detailid(detail_Info.getChild_id());
				}
			}
		}
		// dishBean is the same object held in dishlist, so the child_id change above is also
		// visible in the adapter's list.
		sendChangeDish(dishBean);
	}

	/**
	 * The whole Dish goes as the Gson payload. The header map carries the mac, the pad id and the
	 * current table id from SystemParam.
	 */
	private void sendChangeDish(final Dish dishBean) {
		Gson gson = new Gson();
		String send_data = gson.toJson(dishBean);
		HashMap<String, String> map = new HashMap<>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid + "");
		map.put("tableid", SystemParam.currentTableId + "");
		// socket信息
		MessageBean msgbean;
		try {
			// The cast to MessageListener happens inside the try. So an activity that doesn't
			// implement it, or a failure building or writing the message, is only printed and
			// nothing is sent.
			msgbean = new MessageBean(136, map, send_data);
			SocketUtil.getInstance().writeMessage(msgbean,
					(MessageListener) context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks for confirmation, and only the positive button sends. Both buttons dismiss and clear
	 * popupWindow when one is held.
	 */
	public void dialogShow(final Dish dishBean) {
		AlertDialog alert = new AlertDialog.Builder(context)
				.setTitle("提示").setMessage("确定要换菜吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						sendChangeDish(dishBean);
						if (popupWindow != null) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (popupWindow != null) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					}
				}).create();
		alert.show();
	}
}
