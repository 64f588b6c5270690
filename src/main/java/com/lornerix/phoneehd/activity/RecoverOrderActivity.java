/*
 * Shows the current table's dishes with status "3" as a checkable list, and lets the user restore
 * the selected ones or clear them all. listener loads the list through CookBookService and gives
 * it to RecoverOrdersAdapter. The adapter's dishlist holds the selected dishes and its isSelected
 * map holds the check state per position; onItemClick, the select-all checkbox and the restore
 * button all read and write these two structures. Restoring sends type 116 and clearing sends type
 * 126, both scoped to the current table in SystemParam. refresh closes the screen when a reply of
 * either type for that table arrives, and exit returns to DistrictActivity.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.RecoverOrdersAdapter;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish;
import com.gartezo.tz.manage.domain.Dish_Taste_Map;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：恢复菜品
 */
public class RecoverOrderActivity extends SuperActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * 返回按钮
	 */
	private Button closeBtn;

	/**
	 * 待恢复菜品列表
	 */
	private ListView recoverLv;

	/**
	 * This activity edits the adapter's public dishlist and isSelected fields directly, so both
	 * must stay aligned with the positions of dishbeanList.
	 */
	private RecoverOrdersAdapter recoverOrdersAdapter;

	/**
	 * 待恢复的菜品
	 */
	private List<Dish> dishbeanList;

	/**
	 * 全选文字
	 */
	private TextView allText;

	/**
	 * 恢复按钮
	 */
	private Button confirmBtn;

	/**
	 * 清空
	 */
	private Button deleteBtn;

	/**
	 * 全选按钮
	 */
	private CheckBox allCheck;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lornerix.phoneehd.activity.SuperActivity#onCreate(android.os.
	 * Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restore);
		init();
		listener();
	}

	/**
	 * 初始化
	 */
	private void init() {
		recoverLv = (ListView) findViewById(R.id.restore_lv);
		// 关闭界面
		closeBtn = (Button) findViewById(R.id.title_back_btn);
		// The title button shows the current table name and falls back to a default label when the
		// name is null or empty.
		if(SystemParam.currentTableName!= null && !SystemParam.currentTableName.equals("")){
			closeBtn.setText(SystemParam.currentTableName);
		}else{
			closeBtn.setText("返回");
		}
		allText = (TextView) findViewById(R.id.restore_allcheck_tv);
		confirmBtn = (Button) findViewById(R.id.restore_to_btn);
		deleteBtn = (Button) findViewById(R.id.restore_clear_btn);
		allText.setText("全选");
		allCheck = (CheckBox) findViewById(R.id.restore_allcheck_cb);
	}

	/**
	 * 监听
	 */
	private void listener() {
		// The query asks for dishes of the current order and table with status "3". "no_type_id"
		// is passed as both key and value.
		Map<String, String> SearchMap = new HashMap<String, String>();
		SearchMap.put("orderid", SystemParam.currentOrderId + "");
		SearchMap.put("tableid", SystemParam.currentTableId + "");
		SearchMap.put("status", "3");
		SearchMap.put("no_type_id", "no_type_id");
		// The list is loaded once at start and is not reloaded after a restore or clear. Instead,
		// refresh closes the screen when the server answers either action.
		dishbeanList = CookBookService.getInstance().getDishBeans(SearchMap);
		recoverOrdersAdapter = new RecoverOrdersAdapter(dishbeanList, this);
		recoverLv.setAdapter(recoverOrdersAdapter);
		recoverLv.setDivider(null);
		recoverLv.setOnItemClickListener(this);
		closeBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		allCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.restore_allcheck_cb:
			// The allText label doubles as the toggle state: "全选" means the next press selects
			// every row, and any other label means it deselects them all.
			if (allText.getText().equals("全选")) {
				if (recoverOrdersAdapter.dishlist == null) {
					recoverOrdersAdapter.dishlist = new ArrayList<Dish>();
				}
				// 先清空已单独选中的菜品，避免重复加入
				recoverOrdersAdapter.dishlist.clear();
				// Every position is marked selected and dishlist is refilled in list order, so
				// after this branch dishlist mirrors dishbeanList exactly.
				for (int i = 0; i < dishbeanList.size(); i++) {
					recoverOrdersAdapter.getIsSelected().put(i, true);
					recoverOrdersAdapter.dishlist.add(dishbeanList.get(i));
				}
				allText.setText("反选");
			} else {
				for (int i = 0; i < dishbeanList.size(); i++) {
					recoverOrdersAdapter.getIsSelected().put(i, false);
				}
				recoverOrdersAdapter.dishlist.clear();
				allText.setText("全选");
			}
			// Redraws the rows so each row checkbox follows the updated isSelected map.
			recoverOrdersAdapter.refresh(dishbeanList);
			break;
		case R.id.restore_clear_btn:
			dialogShow();
			break;
		case R.id.restore_to_btn:
			// With nothing selected, message 0 is posted to handler, which shows a toast instead
			// of sending.
			if (recoverOrdersAdapter.dishlist == null || recoverOrdersAdapter.dishlist.size() == 0) {
				handler.sendEmptyMessage(0);
			} else {
				// 设置状态
				HashMap<String, String> map = new HashMap<String, String>();
				List<Dish> dishlist = new ArrayList<Dish>();
				for (int i = 0; i < recoverOrdersAdapter.dishlist.size(); i++) {
					// Each selected dish is set to status 0 and given its taste mappings, looked
					// up by dish id. The map's "id" entry is overwritten on every pass.
					recoverOrdersAdapter.dishlist.get(i).setStatus(0);
					dishlist.add(recoverOrdersAdapter.dishlist.get(i));
					map.put("id", dishlist.get(i).getId() + "");
					List<Dish_Taste_Map> dishTasteList = CookBookService.getInstance().getDishTasteList(map);
					dishlist.get(i).setDishMapList(dishTasteList);
				}
				// The same map is reused as the message header, so it is cleared first to drop the
				// last "id" entry.
				map.clear();
				map.put("mac", SystemParam.MAC);
				map.put("padid", SystemParam.padid + "");
				map.put("tableid", SystemParam.currentTableId + "");
				// In offline mode the order and table are first recorded through
				// setOffLineOperation, and the message is still written afterwards.
				if (SystemParam.offlineflag) {
					// 记录离线操作
					HashMap<String, String> map1 = new HashMap<String, String>();
					map1.put("orderid", SystemParam.currentOrderId + "");
					map1.put("tableid", SystemParam.currentTableId + "");
					CookBookService.getInstance().setOffLineOperation(map1);
				}
				try {
					MessageBean msgbean = new MessageBean(116, map, dishlist);
					writeMessage(msgbean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is created along with the activity, and what 0 shows the "select dishes to
	 * restore" toast.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				ToastStyle.ToastStyleShow3("请选择要恢复的菜品", Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * 清空按钮弹出的对话框
	 */
	public void dialogShow() {
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要清空吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clearing is sent only when a current table id is non-zero. It sends type 126
				// with the order id, table id and status "3", and a null payload.
				if (SystemParam.currentTableId != 0) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("orderid", "" + SystemParam.currentOrderId);
					map.put("tableid", "" + SystemParam.currentTableId);
					map.put("status", "3");
					MessageBean messageBean = new MessageBean(126, map, null);
					try {
						writeMessage(messageBean);
					} catch (CookBookException e) {
						e.printStackTrace();
					}
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).create();
		alert.show();
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		if (message != null) {
			// The table check and the finish call are posted with runOnUiThread, so they run on
			// the UI thread whichever thread delivered the message.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					int type = message.getType();
					if (message.getQuery_map() != null) {
						if (null != message.getQuery_map().get("tableid")) {
							// The screen closes only for type 116 or 126 replies whose tableid
							// equals the current table, so messages about other tables are
							// ignored.
							if ((116 == type || 126 == type)
									&& message.getQuery_map().get("tableid").equals(SystemParam.currentTableId + "")) {
								RecoverOrderActivity.this.finish();
							}
						}
					}
				}
			});
		}

	}

	@Override
	public void exit(int type) {
		final int msgType = type;
		runOnUiThread(new Runnable() {
			public void run() {
				// Types 124 and 107 show the table-settled toast, and every other type shows the
				// table-removed toast. Both paths open DistrictActivity and then finish this
				// screen.
				if (msgType == 124 || msgType == 107) {
					ToastStyle.ToastStyleShow3("当前桌台已结算！请联系服务员...", Toast.LENGTH_SHORT);
					startActivity(new Intent(RecoverOrderActivity.this, DistrictActivity.class));
				} else {
					ToastStyle.ToastStyleShow3("当前桌台已撤！", Toast.LENGTH_SHORT);
					startActivity(new Intent(RecoverOrderActivity.this, DistrictActivity.class));
				}
				RecoverOrderActivity.this.finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's checkbox shares its id with the header select-all checkbox, but the lookup is
		// scoped to the clicked row view, so it finds the row's own box.
		CheckBox recover = (CheckBox) view.findViewById(R.id.restore_allcheck_cb);
		recover.toggle();
		recoverOrdersAdapter.getIsSelected().put(position, recover.isChecked());
		if (recover.isChecked()) {
			// The dish at this position is added or removed so that dishlist tracks the toggled
			// state. Removal matches by Dish equality.
			recoverOrdersAdapter.dishlist.add(dishbeanList.get(position));
		} else {
			recoverOrdersAdapter.dishlist.remove(dishbeanList.get(position));
		}
		// The header checkbox and label follow the rows: any unchecked position resets them to
		// "全选", otherwise they show "反选".
		if (recoverOrdersAdapter.isSelected.containsValue(false)) {
			allCheck.setChecked(false);
			allText.setText("全选");
		} else {
			allCheck.setChecked(true);
			allText.setText("反选");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
