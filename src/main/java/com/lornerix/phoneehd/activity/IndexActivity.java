/*
 * Home screen of the tablet app. onCreate wires four tiles, each an image button, a layout and a
 * label sharing one click handler, plus a login button; it also loads installation info and the
 * first dish category into SystemParam and shows the app version. onResume relabels two tiles from
 * the "padType" preference, and onClick reads the same preference to pick which activity a tile
 * opens. Taps are gated on SystemParam.macflag and installtionInfo, and refusals become toasts by
 * posting a code to handler. Back asks to confirm exit, and five quick taps on the app-name image
 * open the domain-name screen.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.service.AutoWifiByMacService;
import com.lornerix.service.ReConnectService;
import com.lornerix.util.DiskLruCache;
import com.lornerix.util.ExitApplication;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dish_Category;
import com.gartezo.tz.manage.domain.Store_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.List;

public class IndexActivity extends SuperActivity implements View.OnClickListener {
	
	private ImageButton activityButton,dishButton,enterpriseAbout,systemSetButton;
	private RelativeLayout activityRlayout,dishRalyout,setRalyout,enterRlayout;
	private TextView activityTv,dishTv,setTv,enterTv,storeName,indexVersionTv;
	private ImageView appNameIv;
	private Button loginButton;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				ToastStyle.ToastStyleShow3("暂时无优惠活动!!",Toast.LENGTH_SHORT);
			} else if (1 == msg.what) {
				ToastStyle.ToastStyleShow3("请您先点击系统设置按钮,同步数据之后再进行其他操作,谢谢",Toast.LENGTH_SHORT);
			} else if (2 == msg.what) {
				ToastStyle.ToastStyleShow3("产品已过期,请联系示例科技有限公司                      联系电话:010-55501234", 0);
			} else if (3 == msg.what) {
				ToastStyle.ToastStyleShow3("请您先点击系统设置按钮,同步数据之后再进行其他操作,谢谢", Toast.LENGTH_SHORT);
			}else if (4 != msg.what) {
				if (5 == msg.what) {
					ToastStyle.ToastStyleShow3("操作失败", Toast.LENGTH_SHORT);
				} else if(6==msg.what){
					ToastStyle.ToastStyleShow3("暂时无企业介绍", Toast.LENGTH_SHORT);
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		activityButton = (ImageButton) findViewById(R.id.index_promotion_iv);
		dishButton = (ImageButton) findViewById(R.id.index_intodish_iv);
		loginButton = (Button) findViewById(R.id.index_login_btn);
		systemSetButton=(ImageButton) findViewById(R.id.index_seting_iv);
		systemSetButton.setOnClickListener(this);
		enterpriseAbout=(ImageButton) findViewById(R.id.index_introduce_iv);
		enterpriseAbout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		activityRlayout=(RelativeLayout) findViewById(R.id.index_promotion_Rlayout);
		dishRalyout=(RelativeLayout) findViewById(R.id.index_intodish_Rlayout);
		setRalyout=(RelativeLayout) findViewById(R.id.index_seting_Rlayout);
		enterRlayout=(RelativeLayout) findViewById(R.id.index_introduce_Rlayout);
		activityTv=(TextView) findViewById(R.id.index_promotion_tv);
		dishTv=(TextView) findViewById(R.id.index_intodish_tv);
		setTv=(TextView) findViewById(R.id.index_seting_tv);
		enterTv=(TextView) findViewById(R.id.index_introduce_tv);
		storeName=(TextView) findViewById(R.id.index_storeName);
		appNameIv=(ImageView) findViewById(R.id.index_app_name_iv);
		activityRlayout.setOnClickListener(this);
		dishRalyout.setOnClickListener(this);
		setRalyout.setOnClickListener(this);
		enterRlayout.setOnClickListener(this);
		activityTv.setOnClickListener(this);
		dishTv.setOnClickListener(this);
		setTv.setOnClickListener(this);
		enterTv.setOnClickListener(this);
		appNameIv.setOnTouchListener(new OnMyTouchClick(this));
		// Later checked by the dish and login tiles. A null result makes them show the sync-first
		// toast instead of opening a screen.
		SystemParam.installtionInfo=CookBookService.getInstance().getInstalltionInfo(null);
		DisplayMetrics metic = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metic);

		activityButton.setOnClickListener(this);
		dishButton.setOnClickListener(this);
		indexVersionTv = (TextView) this.findViewById(R.id.index_version_tv);
		PackageManager pm = this.getPackageManager();// 得到包管理器
		PackageInfo pi = null;
		try {
			// If the lookup throws, pi stays null and the version label keeps its layout text.
			pi = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			String versionName = pi.versionName;
			indexVersionTv.setText("版本号: v" + versionName);
		}
		// Registers this activity with ExitApplication, whose exit() the back dialog's confirm
		// button calls.
		ExitApplication.getInstance().addActivity(this);
		initSysDatas();
	}

	private void initSysDatas() {
		// Stores the first category's id as a string in SystemParam.dishId. A null or empty list
		// leaves the previous value unchanged.
		List<Dish_Category> dishCategList=CookBookService.getInstance().getFirstDishCategoryList();
		if(dishCategList!=null && dishCategList.size()>0){
			SystemParam.dishId=dishCategList.get(0).getCategoryid()+"";
		}
	}

	
	@Override
	protected void onResume() {

		super.onResume();
		this.storeName.setText(CookBookService.getInstance().getStoreName());
		storeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/custom.ttf");
		storeName.setTypeface(face);
		// Read on every resume, so labels follow a preference changed elsewhere. Example: padType
		// 3 gives "order center" and "view menu"; 4 gives "cross dish"; 5 gives "queue"; 0 or any
		// other value gives the defaults.
		int padType=getSharedPreferences("padType", MODE_PRIVATE).getInt("padType", 0);
		if(padType==4){
			dishTv.setText("进入划菜");
		}else if(padType==5){
			dishTv.setText("排队叫号");
		}else{
			dishTv.setText("查看菜谱");
		}
		if(padType==3){
			activityTv.setText("订单中心");
		}else{
			activityTv.setText("优惠活动");
		}
	}

	@Override
	public void onClick(View v) {
		// padType is re-read here rather than cached, so the target always matches the label set
		// in onResume. With padType 3 this tile opens the order center without any promotions
		// check.
		if (v == this.activityButton||v==activityRlayout||v==activityTv) {
			int padType=getSharedPreferences("padType", MODE_PRIVATE).getInt("padType", 0);
			if(padType==3){
				Intent intent = new Intent(this, OrderCenterActivity.class);
		        this.startActivity(intent);
			}else{
				Store_Info store_Info= CookBookService.getInstance().getStore_Info();
				// Null and empty promotion text both count as no promotions and post code 0.
				if(store_Info.getPromotions_info()!=null && !store_Info.getPromotions_info().equals("")){
					Intent intent = new Intent(this, FavorableActivity.class);
					this.startActivity(intent);			        
				}else{
			        handler.sendEmptyMessage(0);
				}
			}
		}else if(v==this.enterRlayout||v==enterpriseAbout||v==enterTv){
			Store_Info store_Info= CookBookService.getInstance().getStore_Info();
			if(store_Info.getIntroduction()!=null && !store_Info.getIntroduction().equals("")){
				Intent intent = new Intent(this, EnterPriseIntroduceActivity.class);
		        this.startActivity(intent);	
			}else{
				handler.sendEmptyMessage(6);
			}
		} else if (v == this.dishButton||v==dishRalyout||v==dishTv) {
			// When macflag is false, this tile, login and settings all post code 2, the expired
			// toast.
			if(SystemParam.macflag){
				// Clears the current order and table selection so the next screen starts with no
				// table chosen.
				SystemParam.currentOrderId = 0L;
				SystemParam.currentTableId = 0L;
				SystemParam.currentTableName = null;
				SystemParam.currentTableStatus = 0;
				if (SystemParam.installtionInfo != null) {
					int padType=getSharedPreferences("padType", MODE_PRIVATE).getInt("padType", 0);
					if(padType==4){
						Intent intent = new Intent(this, CrossDishActivity.class);
						this.startActivity(intent);
					}else if(padType==5){
						Intent intent = new Intent(this, QueueActivity.class);
						this.startActivity(intent);
					}else{
						Intent intent = new Intent(this, DishListActivity.class);
						// The default menu screen is opened with SeeOnly set to true.
						intent.putExtra("SeeOnly", true);
				        this.startActivity(intent);
					}
				} else {
					handler.sendEmptyMessage(1);
				}
			}else{
				handler.sendEmptyMessage(2);
			}
		} else if (v == this.loginButton) {
			if(SystemParam.macflag){
				if (SystemParam.installtionInfo != null) {
					Intent intent = new Intent(this, LoginActivity.class);
			        intent.putExtra("STATUS", 0);
			        this.startActivity(intent);
				} else {
					handler.sendEmptyMessage(3);
				}
			}else{
				handler.sendEmptyMessage(2);
			}
		} else if(v==this.setRalyout||v==setTv||v==systemSetButton){
			// Settings needs only macflag and not installtionInfo, since the sync-first toasts
			// send the user here to load the data.
			if(SystemParam.macflag){
				Intent intent = new Intent(this, SetActivity.class);
		        this.startActivity(intent);
			}else{
				handler.sendEmptyMessage(2);
			}
		}
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see the newest one.
		setIntent(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回事件按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			// Only BACK shows the confirm dialog; the positive button is handled by listener and
			// the negative button does nothing there.
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定要退出吗?");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
		}
		return false;
	}

	/** 监听对话框里面的button点击事件 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
				try{
					// A cache-clearing failure is only logged, so shutdown still goes on to stop
					// both services and exit.
					DiskLruCache.clearCache(SystemParam.application, "thumbnails");
				}catch(Exception e){
					Log.i("IndexActivity", "清除图片缓存失败");
				}
				IndexActivity.this.stopService(new Intent(SystemParam.application,ReConnectService.class));
				IndexActivity.this.stopService(new Intent(SystemParam.application,AutoWifiByMacService.class));
				ExitApplication.getInstance().exit();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Counts taps on the app-name image. A tap more than 500 ms after the previous one resets the
	 * count. Example: taps at 0, 300, 600, 900 and 1200 ms reach count 5 and open the domain-name
	 * screen, while a 600 ms gap drops the count back to 1.
	 */
	class OnMyTouchClick implements View.OnTouchListener{
		private int count=0;
		private double lastClick=0;
		private Context context;
		public OnMyTouchClick(Context context){
			this.context=context;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				if (System.currentTimeMillis() - lastClick > 500) {
					count = 0;
				}
				lastClick = System.currentTimeMillis();
				count ++;
				if (count == 5) {
					this.context.startActivity(new Intent(IndexActivity.this, ChangeDomainNameActivity.class));
					count = 0;
					// Zeroing lastClick makes the next tap's gap exceed 500 ms, so a new sequence
					// always starts from one.
					lastClick=0;
				}
			}
			// Returning true consumes every touch event on the image.
			return true;
		}
		
	}
	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
