/*
 * Lets staff open a dining table: it reads the table passed in the intent, collects a headcount,
 * remark, waiter, referrer and chef, then sends an open request over the socket. The three spinner
 * listeners store the current choices in shared fields, and openTable later reads those fields
 * along with the remark captured in onClick. On devices with pad_type 2, onClick first sends a
 * type-105 query. refresh counts the tables this device already holds and calls openTable only
 * when the limit allows it. Other devices send the type-109 open request at once. A reply that
 * matches this device's padid and carries an Order_Table_Map moves the user to the district or
 * dish-list screen and closes this one.
 */
package com.lornerix.phoneehd.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Employee_Info;
import com.gartezo.tz.manage.domain.Order_Table_Map;
import com.gartezo.tz.manage.domain.Promote_People_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OpenTableActivity extends SuperActivity implements View.OnClickListener{

	// 开台确定
	private Button openTableButton;
	private EditText personNumber;
	private EditText tableRemark;
	private Button openTableDish;
	private TextView titleTv;
	//返回按钮
	
	private Button backBtn;
	
	private String comment;
	/**
	 * Table passed under the "Dining_Table_Info" extra; myInitView copies its id and name into
	 * tableid and tableName, which openTable sends.
	 */
	private Dining_Table_Info diningTableBean;// 台号实体对象
	private long tableid;                     // 台号id
	private String tableName;				// 台号名称
	private int seats;						// 座位数
	private String popelecount;
	private String inputError = "人数输入错误,请重输...";
	
	private String inputErrorMax = "人数超过最大限制,请重输...";
	
	private String inputErrorNull = "人数是必填项,请输入...";
	
	/**
	 * Set to 1 only by the confirm button; refresh opens DistrictActivity when it is 1 and
	 * DishListActivity for any other value.
	 */
	private int type;						//点入按钮类型，1：开台
	/**
	 * Seat count from the "tableSeatNum" intent extra, or 0 when that extra is absent; the
	 * headcount limit is built from this value, not from seats.
	 */
	private int tableSeatNum;
	/**
	 * Cleared before each direct openTable call from the confirm button and set by openTable when
	 * the send throws, so that the delayed finish is skipped.
	 */
	private boolean openFailed;
	
	private Spinner serverSpin;         //服务员
	private Spinner referencesSpin;       //推荐人
	private Spinner disherSpin;           //厨师
	// 推荐人列表
	private List<Promote_People_Info> promotePeopleInfos = new ArrayList<Promote_People_Info>();
	private List<Employee_Info> employeeInfo = new ArrayList<Employee_Info>();
	private ArrayList<String> serverList = new ArrayList<String>();
	private ArrayList<String> referencesList = new ArrayList<String>();
	
	/**
	 * These start as empty objects so openTable can read their ids even if the user never touches
	 * a spinner; choosing "无" resets them to new empty objects.
	 */
	private Promote_People_Info promotePeopleInfoSelected = new Promote_People_Info();
	private Employee_Info serverSelected = new Employee_Info();
	private Employee_Info disherSelected = new Employee_Info();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opentable);
	    openTableButton = (Button)findViewById(R.id.login_cancle_btn);
	    personNumber = (EditText)findViewById(R.id.open_table_count_et);
	    tableRemark = (EditText)findViewById(R.id.open_table_comment_et);
		openTableDish = (Button)findViewById(R.id.login_ok_btn);
		
		titleTv = (TextView)findViewById(R.id.title_back_btn_tv);
		backBtn = (Button)findViewById(R.id.title_back_tv_btn);
		
		serverSpin = (Spinner) findViewById(R.id.open_table_server_spin);
		referencesSpin = (Spinner) findViewById(R.id.open_table_references_spin);
		disherSpin = (Spinner) findViewById(R.id.open_table_disher_spin);
	    myListener();
	    myInitView();
	}
	
    private void myListener() {
    	openTableButton.setOnClickListener(this);
    	openTableDish.setOnClickListener(this);
    	backBtn.setOnClickListener(this);
    }
	
	
	/**
	 * Must run after onCreate has bound the views; it throws if the intent has no extras, because
	 * getExtras() is dereferenced directly.
	 */
	private void myInitView() {
		diningTableBean = (Dining_Table_Info) getIntent().getExtras().getSerializable("Dining_Table_Info");
		tableid = diningTableBean.getId();
		tableName = diningTableBean.getName();
		seats = diningTableBean.getSeats();
	    openTableButton.setText(getString(R.string.opensure));
	    openTableDish.setText(getString(R.string.opendish));
		
	    titleTv.setText(getString(R.string.opentable));
	    
		tableSeatNum = getIntent().getIntExtra("tableSeatNum",0);
		
		//开始中自动弹出键盘
		personNumber.setFocusable(true);
		personNumber.setFocusableInTouchMode(true);
		personNumber.requestFocus();
		// Opens the soft keyboard 200 ms after focus is requested, from a one-shot Timer thread;
		// the task cancels its own timer, so it runs once.
		final Timer timer = new Timer();
       timer.schedule(new TimerTask() {
		   @Override
		   public void run() {
		     timer.cancel();
		     InputMethodManager inputMethodManager = (InputMethodManager)personNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		     inputMethodManager.showSoftInput(personNumber, 0);
		    }

	      	}, 200);  
//========================服务员====================		
		Map<String, String> dishMap = new HashMap<String, String>();
		// Loads employees with role_id 2; this one list backs both the waiter and the chef
		// spinners.
		dishMap.put("role_id", "2");
		if (employeeInfo.size() > 0) {
			employeeInfo.clear();
		}
		employeeInfo = CookBookService.getInstance().getDisher_Name(
				dishMap);
		
		if (serverList.size() > 0){
			serverList.clear();
		}
		
		// Position 0 is always the "无" placeholder, so spinner position p maps to employeeInfo
		// index p-1; for example, position 2 selects employeeInfo.get(1).
		serverList.add("无");
		for(int i = 0; i < employeeInfo.size();i++){
			Employee_Info employee = employeeInfo.get(i);
			
			serverList.add(employee.getEmployee_name());
		}
		
		ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, serverList);

		 serverAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		 serverSpin.setAdapter(serverAdapter);
		 serverSpin.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener() {
			            @Override
			            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			                		                
			                if(position > 0 ){
			                	
			                	serverSelected = employeeInfo.get(position - 1);
			                	
			                }else{
			                	
			                	serverSelected = new Employee_Info();                	
			                }
			                
			            }

			            @Override
			            public void onNothingSelected(AdapterView<?> parent) {
			               
			            }
			        });
//====================推荐人==========================================
		if (promotePeopleInfos.size() > 0) {
			promotePeopleInfos.clear();
		}
		promotePeopleInfos = CookBookService.getInstance()
				.getPromote_People_Info(null);
		
		if (referencesList.size() > 0){
			referencesList.clear();
		}
		// The list reads "无", then one entry per referrer, then "新增" last; with 3 referrers the
		// size is 5, and position 4 is the add entry.
		referencesList.add("无");
		for(int i = 0; i < promotePeopleInfos.size();i++){
			Promote_People_Info promotePeopleInfo = promotePeopleInfos.get(i);
			referencesList.add(promotePeopleInfo.getName());
		}
		referencesList.add("新增");
		ArrayAdapter<String> referencesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, 
				referencesList);
		
		referencesAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		referencesSpin.setAdapter(referencesAdapter);
		referencesSpin.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener() {
		            @Override
		            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		                
		                // Choosing the last entry opens ReferencesActivity with request code 101,
		                // and onActivityResult reloads this list when it returns.
		                if (position == referencesList.size() - 1) {
		                	
		               
		                //点击最后一项，进入到推荐人管理模块
		                
		                	Intent intent = new Intent(OpenTableActivity.this,ReferencesActivity.class);      
					    	startActivityForResult(intent, 101);
		                }else if (position > 0){
		                	promotePeopleInfoSelected = promotePeopleInfos.get(position - 1);		                	
		                }else{
		                	
		                	promotePeopleInfoSelected = new Promote_People_Info();
		                	
		                }
		               
		            }

					@Override
		            public void onNothingSelected(AdapterView<?> parent) {
		            	
		            }
		        });    
		
		
//=========================厨师==================================		
		
	ArrayAdapter<String> disherAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, 
				serverList);
		
		disherAdapter
				.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		disherSpin.setAdapter(disherAdapter);
		disherSpin.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener() {
		            @Override
		            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		                		                
		                if(position > 0 ){
		                	disherSelected = employeeInfo.get(position - 1);		                
		                }else{
		                	disherSelected = new Employee_Info();                	
		                }
		                
		                
		            }
		            @Override
		            public void onNothingSelected(AdapterView<?> parent) {
		               
		            }
		        });    
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.login_cancle_btn:
			// When the device is offline and offline opening is not enabled, only the warning
			// dialog appears and no validation or send happens.
			if (SystemParam.offlineflag && !SystemParam.offlineisopen) {
				openTableDialog();
			}
			else{
			comment = tableRemark.getText().toString().trim();
			String count = personNumber.getText().toString().trim();
			try{
				// Parse failures fall into the outer catch and send message 0; values below 1 send
				// 2, and values above tableSeatNum + 10 send 1. For example, with 4 seats, 14
				// passes and 15 is rejected.
				int count1 = NumberUtil.parseInt(count);
				if(count1 < 1){
					handler.sendEmptyMessage(2);
					
				}else if(count1 > tableSeatNum + 10){
					
					handler.sendEmptyMessage(1);
				}else{
				type = 1;
				
				// pad_type 2 devices do not open the table here: they send query 105 with mac and
				// padid, and refresh decides whether to call openTable.
				if(SystemParam.pad_type==2){
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("mac", SystemParam.MAC);
					map.put("padid", SystemParam.padid + "");
					MessageBean messageBean = new MessageBean(
							105, map, null);
					try {
						SocketUtil.getInstance().writeMessage(messageBean,this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
				openFailed = false;
				openTable();
				// On other tablet types the activity is closed one second after sending 109,
				// without waiting for a reply in refresh, unless the send failed.
				if (!openFailed) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
				}
				}}
			}catch(Exception e){
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
			
			}
			break;
		// Same checks as the confirm button, but type is left unchanged and no delayed finish is
		// scheduled, so this screen stays open until refresh handles the reply.
		case R.id.login_ok_btn:
			if (SystemParam.offlineflag && !SystemParam.offlineisopen) {
				openTableDialog();
			}
			else{
			comment = tableRemark.getText().toString().trim();
			String personNo = personNumber.getText().toString().trim();
			try{
				int personNo1 = NumberUtil.parseInt(personNo);
				if(personNo1 < 1){
					handler.sendEmptyMessage(2);
					
				}else if(personNo1 > tableSeatNum + 10){
					
					handler.sendEmptyMessage(1);
				}else{
					if(SystemParam.pad_type==2){
						HashMap<String, String> map = new HashMap<String, String>();

						map.put("mac", SystemParam.MAC);
						map.put("padid", SystemParam.padid + "");
						MessageBean messageBean = new MessageBean(
								105, map, null);
						try {
							SocketUtil.getInstance().writeMessage(messageBean,this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						openTable();
					}
					
				}
			}catch(Exception e){
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
			}
			
			
			break;
		case R.id.title_back_tv_btn:
			finish();
			break;
		default:
			break;
		}
	}
	


/**
 * Shown from onClick when the offline flags block opening; the single button only dismisses the
 * dialog.
 */
public void openTableDialog() {
	AlertDialog alert = new AlertDialog.Builder(OpenTableActivity.this).setTitle("提示")
     .setMessage("离线不能开台")
     .setPositiveButton("确定",
			   new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			     dialog.cancel();
			    }
		      }
     ).create();
alert.show();
}
/**
 * Created on the thread that builds the activity, so toasts for codes 0, 1 and 2 run there: 0
 * means unreadable input, 1 means over the seat limit, 2 means below 1.
 */
private Handler handler = new Handler(){
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0){
			
			ToastStyle.ToastStyleShow3(inputError, Toast.LENGTH_SHORT);	
		}
		else if(1 == msg.what){
			
			ToastStyle.ToastStyleShow3(inputErrorMax, Toast.LENGTH_SHORT);	
		}else if(2 == msg.what){
			
			ToastStyle.ToastStyleShow3(inputErrorNull, Toast.LENGTH_SHORT);
		}
	}
};
  /**
   * Builds the type-109 open request from the fields set earlier: comment comes from onClick and
   * the three selections come from the spinner listeners. Note that peoplecount uses the raw
   * EditText text, not the trimmed string that onClick validated.
   */
  public void openTable(){
	  HashMap<String, String> map = new HashMap<String, String>();
	  popelecount = personNumber.getText().toString();
	  map.put("tableid", tableid + "");
	  // Records this table as the current one globally before the send, so it is set even if the
	  // send then fails.
	  SystemParam.currentTableId = tableid;
	  map.put("status", 1 + "");
	  map.put("peoplecount", popelecount + "");
	  map.put("account", SystemParam.currentUserId + "");
	  map.put("comment", comment);
	  map.put("mac", SystemParam.MAC);
	  map.put("padid", SystemParam.padid + "");
	  map.put("tablename", tableName);
	  // Sends the ids of the selected objects; when "无" or nothing is chosen, these are the ids of
	  // freshly constructed empty objects.
	  map.put("waiter", serverSelected.getEmployee_id() + "");
	  map.put("promote_people", promotePeopleInfoSelected.getId() + "");
	  map.put("disher", disherSelected.getEmployee_id() + "");
	  MessageBean messageBean;
	try {
		messageBean = new MessageBean(109,
				  map, null);
		SocketUtil.getInstance().writeMessage(messageBean,this);
	} catch (Exception e) {
		e.printStackTrace();
		openFailed = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastStyle.ToastStyleShow3("开台失败,请重试...", Toast.LENGTH_SHORT);
			}
		});
	}
	 
  }
  
  
  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the referrer list the same way myInitView does, for any result code, and
		// attaches a new adapter so the spinner shows the reloaded entries.
		if (requestCode == 101) {
		    if (promotePeopleInfos.size() > 0) {
		    	promotePeopleInfos.clear();
		    }
	    	promotePeopleInfos = CookBookService.getInstance().getPromote_People_Info(null);
			
			if (referencesList.size()> 0 ){
				referencesList.clear();
			}
			
			referencesList.add("无");
			
			for(int i = 0; i < promotePeopleInfos.size();i++){
				Promote_People_Info promotePeopleInfo = promotePeopleInfos.get(i);
				
				referencesList.add(promotePeopleInfo.getName());
			}
			
			referencesList.add("新增");
			
			ArrayAdapter<String> referencesAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					referencesList);
			
			referencesSpin.setAdapter(referencesAdapter);
			referencesAdapter
					.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    	
		}
	}
  @Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		// Replies without a query map or without a padid entry are ignored completely.
		if (message != null && message.getQuery_map() != null
				&& message.getQuery_map().get("padid") != null) {
			// Reply to the 105 query sent by pad_type 2 devices; its payload is treated as the
			// list of currently opened tables.
			if(SystemParam.pad_type==2&&message.getType()==105)
			{
				int count=0;
				List<Dining_Table_Info> tableList_tem=new ArrayList<Dining_Table_Info>();
				if(tableList_tem.size()>0)
				{
					tableList_tem.clear();
				}
				tableList_tem=(List<Dining_Table_Info>) message.getDatas_json();
				// 统计本设备已开的桌台数
				for (int i = 0; i < tableList_tem.size(); i++) {
					if(tableList_tem.get(i).getPadid()==SystemParam.padid)
						++count;
				}
				// Entries whose padid equals this device's are counted, and three or more block
				// opening. For example, a count of 2 lets openTable run, while 3 shows the long
				// toast and returns.
				if(count>2){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastStyle.ToastStyleShow3(
									"现在是演示模式，您已超出厂家预设的功能限制（每台设备可开3个桌台、每个订单可点3道菜），请联系软件供应商激活正式版本功能",
									Toast.LENGTH_LONG);
						}
					});
					return;
				}
				openTable();
				return;
			}
			// Only replies addressed to this device's padid are handled; the payload must be an
			// Order_Table_Map, otherwise nothing happens.
			if (NumberUtil.parseInt(message.getQuery_map().get("padid")) == SystemParam.padid) {
				Order_Table_Map order_Table_Map = null;
				if (message.getDatas_json() instanceof Order_Table_Map) {
					order_Table_Map = (Order_Table_Map) message.getDatas_json();
				}
				if (order_Table_Map != null) {
					// enterDish is skipped while the offline flag is set, but the screen change
					// below still happens.
					if(!SystemParam.offlineflag){
						enterDish();
					}
					if(type == 1){
						Intent intent = new Intent(OpenTableActivity.this,DistrictActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent = new Intent(OpenTableActivity.this,DishListActivity.class);
						startActivity(intent);
					}
					
				
					// Closes this screen after starting the next one, so going back does not
					// return to the open form.
					finish();
				}
				
			}
		}
	}

@Override
public void onDestroy() {
	super.onDestroy();
	
}


}
