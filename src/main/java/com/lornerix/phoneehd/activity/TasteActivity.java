/*
 * Lets the user pick tastes for one dish from a grid of check boxes and sends the chosen set when
 * confirmed. onCreate binds the views and buttons, then MyView reads the "tastes" and "dishbean"
 * extras, copies the already chosen taste ids into the 15-slot tastesValue array, loads the dish's
 * selectable tastes and passes both to addCheckBox. Each box's listener adds entries to or removes
 * them from tasteList. On confirm, onClick stores tasteList on the dish, serializes the dish to
 * JSON and sends it with message type 135. When the "ordered" extra is true the screen is
 * read-only and confirm just closes it.
 */
package com.lornerix.phoneehd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.domain.Sys_Data;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TasteActivity extends SuperActivity implements
		android.view.View.OnClickListener {
	private TextView titleTv;
	/**
	 * Chosen tastes as received in the "tastes" extra; box listeners append and remove entries,
	 * and confirm stores the list on the dish before sending.
	 */
	List<Dish_Taste_Map> tasteList;
	private RelativeLayout tasteRlayout;
	private Button CancleBtn;
	private Button confirmBtn;
	private Intent intent;
	private List<Sys_Data> sysDataList;
	/**
	 * Fifteen slots of taste sys ids, with null where nothing is held; containsValue scans it to
	 * decide which boxes start checked, and it is returned to the caller under "tastes".
	 */
	String[] tastesValue;
	int[] tastesMapValue;
	private Dish dishBean;
	private Bundle bundle;
	private String dish_detail_id;// 菜品id

	private boolean orderedFlag;// 是否已经点菜，

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taste);
		titleTv = (TextView) findViewById(R.id.taste_title_tv);
		tasteRlayout = (RelativeLayout) findViewById(R.id.taste_rlayout);
		CancleBtn = (Button) findViewById(R.id.taste_cancle_btn);
		confirmBtn = (Button) findViewById(R.id.taste_save_btn);
		// Views are looked up first because both MyListener and MyView use the buttons and the
		// title view.
		MyListener();
		MyView();
	}

	private void MyView()

	{
		// -------------------先将tastesvalue初始化为已选口味，没有的位置为null

		tastesValue = new String[15];
		intent = getIntent();
		bundle = intent.getExtras();
		tasteList = (List<Dish_Taste_Map>) bundle.getSerializable("tastes");

		dishBean = (Dish) bundle.getSerializable("dishbean");
		dish_detail_id = String.valueOf(dishBean.getDish_detailid());

		// Slot i takes the sys id of the i-th chosen taste: with 3 chosen tastes, slots 0 to 2 are
		// filled and 3 to 14 stay null, and chosen tastes past the fifteenth are not copied.
		for (int i = 0; i < tastesValue.length; i++) {
			if ((tasteList == null) || (tasteList.size() == 0)
					|| (tasteList.size() < (i + 1))) {
				tastesValue[i] = null;
			} else {
				Dish_Taste_Map dish_Taste_Map = tasteList.get(i);
				String sys_id = dish_Taste_Map.getSys_id();
				tastesValue[i] = sys_id;
			}
		}

		// --------------------对已经点菜进行处理
		orderedFlag = this.intent.getBooleanExtra("ordered", false);

		// For an already ordered dish only the confirm button stays visible, and addCheckBox also
		// makes every box unclickable.
		if (orderedFlag) {
			CancleBtn.setVisibility(View.GONE);
			confirmBtn.setText("确定");
			titleTv.setVisibility(View.INVISIBLE);
		}
		// 添加口味

		sysDataList = CookBookService.getInstance().getDishTypeTasteList(
				dish_detail_id, "5");
		// 判断该菜品是否有可选择的口味
		if (sysDataList == null || sysDataList.size() == 0) {
			// The toast only informs; addCheckBox still runs, returning at once for null and
			// adding nothing for an empty list.
			ToastStyle.ToastStyleShow3("该菜品没有可选择口味", Toast.LENGTH_SHORT);
		}
		addCheckBox(sysDataList, tastesValue);
	}

	private void MyListener() {
		CancleBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel closes without setting a result.
		if (CancleBtn == v) {
			finish();
		}
		if (confirmBtn == v) {
			// 已经点菜不用进行处理
			if (!orderedFlag) {
				// The launching intent is reused as the result, so the caller gets the tastesValue
				// array under "tastes".
				intent = getIntent();
				intent.putExtra("tastes", tastesValue);
				// The dish is sent with the current tasteList, including every change made through
				// the boxes.
				dishBean.setDishMapList(tasteList);
				Gson gson = new Gson();
				String send_data = gson.toJson(dishBean);
				HashMap<String, String> headerMap = new HashMap<String, String>();
				headerMap.put("mac", SystemParam.MAC);
				headerMap.put("padid", SystemParam.padid + "");
				headerMap.put("tableid", SystemParam.currentTableId + "");
				try {
					MessageBean msgbean = new MessageBean(135, headerMap,
							send_data);
	    			writeMessage(msgbean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Result code 3 is set only on this path; an ordered dish closes without a result.
				setResult(3, intent);
			}
			finish();

		}

	}

	/**
	 * 
	 * 返回多选框是否被选
	 * 
	 * @param value
	 * @param taste
	 * @return boolean
	 */

	private boolean containsValue(String value, String[] taste) {
		// Linear scan that skips null slots, so an all-null tastesValue leaves every box
		// unchecked.
		boolean flag = false;
		for (int i = 0; i < taste.length; i++) {

			if (taste[i] != null && taste[i].equals(value)) {
				flag = true;
				break;

			}

		}

		return flag;
	}

	/**
	 * 根据手机的分辨率从dp单位转成px(像素)
	 */
	private int diptopx(Context context, float dpValue) {
		// Rounds dp times screen density to the nearest pixel: at density 1.5, 50 dp gives 75.0 +
		// 0.5 = 75.5, cast to 75; at density 2.0, 65 dp gives 130.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	// -----------------------------------------------------------------------------------
	// ----------在这里是同时将多选框和文本拼在一起的
	private void addCheckBox(final List<Sys_Data> sysdataList,
			final String[] tasteValue) {
		if (sysdataList == null) {
			return;
		}
		final List<Sys_Data> tmpsysdataList = sysdataList;
		final int count = sysdataList.size();
		for (int i = 0; i < count; i++) {
			final CheckBox box = new CheckBox(this);
			if (orderedFlag) {
				box.setClickable(false);
			}
			// Each box gets its list index as id and its text view gets index + 100, so later rows
			// can place themselves relative to earlier views by id.
			final int boxId = i;
			// -----------设置多选框的id
			box.setId(boxId);
			// -----------对应多选框后的文本框
			final TextView tv = new TextView(this);
			// -----------设置文本框的id
			tv.setId(i + 100);

			RelativeLayout.LayoutParams params, params2;
			// 宽高都为包裹内容
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// -----------以下对多选框和文本框的位置进行确定--------------------------------------------------------------------------------------------
			if (i % 2 == 0) {
				if (i / 2 == 0) {
					// ---------如果i%2==0并且i/2==0，说明是第一行，因此直接放在标题栏下方

					params.addRule(RelativeLayout.BELOW, R.id.taste_title_layout);
					// ----------设置左边距为6

					params.leftMargin = 6;
					// ----------设置右边距为3

					params.rightMargin = 3;
					// 将布局参数设置给多选框

					box.setLayoutParams(params);

					// -----------对已经选择的多选框进行处理
					if (containsValue(sysdataList.get(i).getSys_id(), tasteValue)) {
						// Boxes are pre-checked before the listener is set further down, so these
						// setChecked calls add nothing to tasteList.
						box.setChecked(true);
					}
					// 将多选框添加到布局中
					tasteRlayout.addView(box);
					params2.addRule(RelativeLayout.BELOW,
							R.id.taste_title_layout);
					params2.leftMargin = diptopx(this, 50);
					params2.topMargin = diptopx(this, 8);
					params2.width = diptopx(this, 65);

					tv.setLayoutParams(params2);
					tv.setBackgroundResource(R.drawable.taste_item);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(20f);
					// sysdataList.get(i).getName()获得对应的口味
					tv.setText(sysdataList.get(i).getName());

					tasteRlayout.addView(tv);
				} else {
					// A later left box sits below view i - 1, the right box of the previous row;
					// for i = 4 that is box 3.
					params.addRule(RelativeLayout.BELOW, i - 1);
					params.leftMargin = 6;
					params.rightMargin = 3;
					box.setLayoutParams(params);
					if (containsValue(sysdataList.get(i).getSys_id(), tasteValue)) {
						box.setChecked(true);
					}
					tasteRlayout.addView(box);
					// The text view also sits below the previous row's right box rather than below
					// its text.
					params2.addRule(RelativeLayout.BELOW, i - 1);
					params2.leftMargin = diptopx(this, 50);
					params2.topMargin = diptopx(this, 8);

					// 设置宽度使文本居于中间
					params2.width = diptopx(this, 65);
					tv.setLayoutParams(params2);
					tv.setText(sysdataList.get(i).getName());
					tv.setBackgroundResource(R.drawable.taste_item);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(20f);
					tasteRlayout.addView(tv);
				}
			}
			// ------------------------对第二个多选框及其文本进行处理
			if (i % 2 != 0) {
				if (i / 2 == 0) {
					params.addRule(RelativeLayout.BELOW, R.id.taste_title_layout);
					// The right column hangs from the parent's right edge; the box keeps 85 dp
					// from it so that the 65 dp text view, 15 dp from the edge, fits beside it.
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.taste_rlayout);
					params.rightMargin = diptopx(this, 85);
					if (containsValue(sysdataList.get(i).getSys_id(), tasteValue)) {
						box.setChecked(true);
					}
					box.setLayoutParams(params);
					tasteRlayout.addView(box);
					params2.addRule(RelativeLayout.BELOW,
							R.id.taste_title_layout);
					params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							R.id.taste_rlayout);
					params2.rightMargin = diptopx(this, 15);
					params2.topMargin = diptopx(this, 8);

					// 设置宽度使文本居于中间
					params2.width = diptopx(this, 65);
					tv.setText(sysdataList.get(i).getName());

					tv.setBackgroundResource(R.drawable.taste_item);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(20f);
					tv.setLayoutParams(params2);
					tasteRlayout.addView(tv);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.taste_rlayout);
					// Later right boxes align their bottom with the left box of the same row, id i
					// - 1, and their text with that box's text, id i - 1 + 100; for i = 5 these
					// are 4 and 104.
					params.addRule(RelativeLayout.ALIGN_BOTTOM, i - 1);
					params.rightMargin = diptopx(this, 85);

					if (containsValue(sysdataList.get(i).getSys_id(), tasteValue)) {
						box.setChecked(true);
					}

					box.setLayoutParams(params);
					tasteRlayout.addView(box);
					params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							R.id.taste_rlayout);
					params2.addRule(RelativeLayout.ALIGN_BOTTOM, i - 1 + 100);
					params2.rightMargin = diptopx(this, 15);
					params2.topMargin = diptopx(this, 8);

					// 设置宽度使文本居于中间
					params2.width = diptopx(this, 65);

					tv.setText(sysdataList.get(i).getName());
					tv.setBackgroundResource(R.drawable.taste_item);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(20f);
					tv.setLayoutParams(params2);
					tasteRlayout.addView(tv);
				}
			}

			// --------------------对已选或取消菜品进行监听
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The box id equals its index in the taste list, so sysdataList.get(id) is the
					// taste this box shows.
					int id = box.getId();
					if (isChecked) {
						// Looks for a taste whose sys id is "ehd" followed by the box id and, on a
						// match, stores that sys id in tastesValue at the taste's list position.
						for (int i = 0; i < tmpsysdataList.size(); i++) {
							if (tmpsysdataList.get(i).getSys_id()
									.equals("ehd" + id)) {

								tastesValue[tmpsysdataList.indexOf(tmpsysdataList
										.get(i))] = tmpsysdataList.get(i)
										.getSys_id();
								break;

							}
						}

						// Each check appends a new map entry for this dish, so checking a box
						// again after unchecking it adds a fresh entry.
						Dish_Taste_Map dishTaste = new Dish_Taste_Map();
						dishTaste.setSys_id(sysdataList.get(id).getSys_id());
						dishTaste.setDish_id(dishBean.getId());
						if (tasteList == null)
							tasteList = new ArrayList<Dish_Taste_Map>();
						tasteList.add(dishTaste);
					} else {
						// Unchecking removes the first entry with this sys id; the break right
						// after remove stops the iterator from advancing over the changed list,
						// which would throw ConcurrentModificationException.
						Iterator<Dish_Taste_Map> it = tasteList.iterator();
						while (it.hasNext()) {
							Dish_Taste_Map n = it.next();
							if (n.getSys_id().equals(
									sysdataList.get(id).getSys_id())) {
								tasteList.remove(n);
								break;
							}

						}
					}
				}
			});
		}
	}

	// ----------------------------------------------------------------------------------
	@Override
	public void refresh(MessageBean message) {
		// No message types are handled here beyond the base class.
		super.refresh(message);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
