/*
 * Lets a user take a queue number by entering a phone number and party size on an on-screen
 * keypad, choosing a table type and sending the request over a socket. The table types come from
 * the launching intent and become up to twelve radio buttons, three per row in four layouts. Each
 * button's id is its index in dining_Table_Types and its tag is the type name, and these are how
 * clicks and the party-size watcher map back to a type. selectTypeName and selectTableType hold
 * the current choice. After setup, each change to them unchecks every button through
 * initButtonColor and then checks one. A reply of message type 175 reaching refresh closes the
 * progress dialog, shows a toast and finishes the activity.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Type;
import com.gartezo.tz.manage.domain.Queue_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single onClick serves the close, get-number and keypad buttons and every table radio button
 * created at runtime.
 */
public class QueueGetNumberActivity extends SuperActivity implements View.OnClickListener{

	
	private Button closeBtn;
	private Button getNumBtn;
	private EditText phoneEt;
	private EditText peopleEt;
	private Button key0Btn;
	private Button key1Btn;
	private Button key2Btn;
	private Button key3Btn;
	private Button key4Btn;
	private Button key5Btn;
	private Button key6Btn;
	private Button key7Btn;
	private Button key8Btn;
	private Button key9Btn;
	private Button keyBackBtn;
	private Button keySureBtn;
	
	private LinearLayout tableLayout1;
	private LinearLayout tableLayout2;
	private LinearLayout tableLayout3;
	private LinearLayout tableLayout4;
	/**
	 * Index i of this list is both the radio button id and the position used to find its button
	 * (row i/3, child i%3).
	 */
	private List<Dining_Table_Type> dining_Table_Types = new ArrayList<Dining_Table_Type>();//桌台类型
	/**
	 * Scratch reference that initViewButton reuses for each new button, so it holds only the last
	 * one created.
	 */
	private RadioButton tableRadioButton;
	
	/**
	 * The field that keypad digits and backspace edit; touching a field or pressing the confirm
	 * key changes it.
	 */
	private EditText getTouchEt;
	
	private String selectTypeName="";
	/**
	 * The initial 2 is kept only when no type at index 0 replaces it in initViewButton.
	 */
	private long selectTableType=2;
	
	private final int HANDLEMESSAGE1=1;
	/**
	 * The only message handled is HANDLEMESSAGE1, which closes the progress dialog, shows a
	 * success toast and finishes the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLEMESSAGE1:
				CommonHelper.closeProgress();
				ToastStyle.ToastStyleShow3("取号成功！", Toast.LENGTH_LONG);
				finish();
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queue_get_number);
		
		closeBtn = (Button)findViewById(R.id.queue_get_number_close_btn);
		getNumBtn = (Button)findViewById(R.id.queue_get_number_getnum_btn);
		phoneEt = (EditText)findViewById(R.id.queue_get_number_phone_et);
		peopleEt = (EditText)findViewById(R.id.queue_get_number_people_et);
		key0Btn = (Button)findViewById(R.id.queue_right_key0);
		key1Btn = (Button)findViewById(R.id.queue_right_key1);
		key2Btn = (Button)findViewById(R.id.queue_right_key2);
		key3Btn = (Button)findViewById(R.id.queue_right_key3);
		key4Btn = (Button)findViewById(R.id.queue_right_key4);
		key5Btn = (Button)findViewById(R.id.queue_right_key5);
		key6Btn = (Button)findViewById(R.id.queue_right_key6);
		key7Btn = (Button)findViewById(R.id.queue_right_key7);
		key8Btn = (Button)findViewById(R.id.queue_right_key8);
		key9Btn = (Button)findViewById(R.id.queue_right_key9);
		keyBackBtn = (Button) findViewById(R.id.queue_right_key_back);
		keySureBtn = (Button) findViewById(R.id.queue_right_key_sure);
		
		MyListener();
		MyView();
	}

	private void MyListener() {
		closeBtn.setOnClickListener(this);
		getNumBtn.setOnClickListener(this);
		key0Btn.setOnClickListener(this);
		key1Btn.setOnClickListener(this);
		key2Btn.setOnClickListener(this);
		key3Btn.setOnClickListener(this);
		key4Btn.setOnClickListener(this);
		key5Btn.setOnClickListener(this);
		key6Btn.setOnClickListener(this);
		key7Btn.setOnClickListener(this);
		key8Btn.setOnClickListener(this);
		key9Btn.setOnClickListener(this);
		keyBackBtn.setOnClickListener(this);
		keySureBtn.setOnClickListener(this);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void MyView() {
		// Expects the caller to put the type list in the intent under this key; it must be set
		// before initTableView builds buttons from it.
		dining_Table_Types = (List<Dining_Table_Type>) getIntent().getSerializableExtra("dining_Table_Types");
		initTableView();
		
		getTouchEt = phoneEt;
		phoneEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clearing the input type while the field handles the touch lets the cursor move
				// without the on-screen keyboard opening. The old type is then restored.
				int inputback=phoneEt.getInputType(); 
				getTouchEt = phoneEt;
				phoneEt.setInputType(InputType.TYPE_NULL); 
				phoneEt.onTouchEvent(event);
				phoneEt.setInputType(inputback); 
				// Returning true consumes the touch after the field has processed it itself.
				return true;
			}
		});
		peopleEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int inputback=peopleEt.getInputType(); 
				getTouchEt = peopleEt;
				peopleEt.setInputType(InputType.TYPE_NULL); 
				peopleEt.onTouchEvent(event);
				peopleEt.setInputType(inputback); 
				return true;
			}
		});
		peopleEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				boolean isSelectedTem = false;
				// Empty text, such as after backspacing or after the reset below, changes nothing,
				// so the last selection stays checked.
				if(!s.toString().equals("") && s.toString()!=null){
					if(!s.toString().equals("0")){
						// Picks the first type whose seat range contains the count. With types
						// A(1-2), B(3-4) and C(5-8), entering 6 selects C.
						initButtonColor();
						int i=0;
						for(i=0;i<dining_Table_Types.size();i++){
							Dining_Table_Type dining_Table_Type = dining_Table_Types.get(i);
							// The keypad inserts only digits, and the layout's maxLength of 9 keeps
							// the count within the int range.
							if(dining_Table_Type.getSeat_from()<=Integer.valueOf(s.toString()) && dining_Table_Type.getSeat_to()>=Integer.valueOf(s.toString())){
								selectTypeName = dining_Table_Type.getType_name();
								selectTableType = dining_Table_Type.getId();
								isSelectedTem = true;
								break;
							}
						}
						// No range matched, for example 12 with the types above. The name becomes
						// "F", the id becomes the last type's id and a warning is shown.
						if(!isSelectedTem){
							selectTypeName = "F";
							selectTableType = dining_Table_Types.get(dining_Table_Types.size()-1).getId();
							alertDialogMessage("输入值已超过桌台最大人数！");
						}
						// Finds the button whose tag equals the chosen name and checks it. With
						// the "F" fallback, a button is checked only if some type is named F.
						for(i=0;i<3;i++){
							if(dining_Table_Types.size()<=i){
								break;
							}
							if(tableLayout1.getChildAt(i).getTag().equals(selectTypeName)){
								((RadioButton) tableLayout1.getChildAt(i)).setChecked(true);
								return;
							}
						}
						
						for(i=3;i<6;i++){
							if(dining_Table_Types.size()<=i){
								break;
							}
							if(tableLayout2.getChildAt(i-3).getTag().equals(selectTypeName)){
								((RadioButton) tableLayout2.getChildAt(i-3)).setChecked(true);
								return;
							}
						}
						for(i=6;i<9;i++){
							if(dining_Table_Types.size()<=i){
								break;
							}
							if(tableLayout3.getChildAt(i-6).getTag().equals(selectTypeName)){
								((RadioButton) tableLayout3.getChildAt(i-6)).setChecked(true);
								return;
							}
						}
						for(i=9;i<12;i++){
							if(dining_Table_Types.size()<=i){
								break;
							}
							if(tableLayout4.getChildAt(i-9).getTag().equals(selectTypeName)){
								((RadioButton) tableLayout4.getChildAt(i-9)).setChecked(true);
								// On the last row, break ends the search just as return does
								// above.
								break;
							}
						}
					}else{
						// A count of zero is cleared. That re-enters this watcher with empty text,
						// which does nothing.
						peopleEt.setText("");
					}
				}
			}
		});
	}
	private void alertDialogMessage(String message){
		AlertDialog alert = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.create();
		alert.show();
	}
	
	/**
	 * Rows are filled in order and stop at the first index past the list's end, so types beyond
	 * index 11 get no button.
	 */
	private void initTableView(){
		tableLayout1 = (LinearLayout) findViewById(R.id.queue_get_number_table1_ll);
		tableLayout2 = (LinearLayout) findViewById(R.id.queue_get_number_table2_ll);
		tableLayout3 = (LinearLayout) findViewById(R.id.queue_get_number_table3_ll);
		tableLayout4 = (LinearLayout) findViewById(R.id.queue_get_number_table4_ll);
		// One LayoutParams instance is shared by every button created here.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 15;
		
		int i;
		for(i=0;i<3;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			initViewButton(R.id.queue_get_number_table1_ll, layoutParams, i);
		}
		for(i=3;i<6;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			initViewButton(R.id.queue_get_number_table2_ll, layoutParams, i);
		}
		for(i=6;i<9;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			initViewButton(R.id.queue_get_number_table3_ll, layoutParams, i);
		}
		for(i=9;i<12;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			initViewButton(R.id.queue_get_number_table4_ll, layoutParams, i);
		}
	}
	/**
	 * Builds one radio button for the type at typeIndex and appends it to the layout whose
	 * resource id is given. Its label shows the name and seat range, such as A with 1-2.
	 */
	private void initViewButton(int layoutId,ViewGroup.LayoutParams layoutParams,int typeIndex){
		tableRadioButton = new RadioButton(QueueGetNumberActivity.this);
		tableRadioButton.setLayoutParams(layoutParams); 
		// The list index becomes the view id; onClick relies on this to recognise table buttons
		// and to index the list.
		tableRadioButton.setId(typeIndex);
		tableRadioButton.setTag(dining_Table_Types.get(typeIndex).getType_name());
		String typeName = dining_Table_Types.get(typeIndex).getType_name();
		int seatFrom = dining_Table_Types.get(typeIndex).getSeat_from();
		int seatTo = dining_Table_Types.get(typeIndex).getSeat_to();
		tableRadioButton.setText(typeName+"类桌\n("+seatFrom+"-"+seatTo+")");
		tableRadioButton.setTextColor(Color.BLACK);
		// The first type starts checked and sets the initial selection.
		if(typeIndex==0){
			tableRadioButton.setChecked(true);
			selectTypeName = typeName;
			selectTableType = dining_Table_Types.get(typeIndex).getId();
		}else{
			tableRadioButton.setChecked(false);
		}
		tableRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
		tableRadioButton.setOnClickListener(this);
		if(layoutId==R.id.queue_get_number_table1_ll){
			tableLayout1.addView(tableRadioButton);
		}
		if(layoutId==R.id.queue_get_number_table2_ll){
			tableLayout2.addView(tableRadioButton);
		}
		if(layoutId==R.id.queue_get_number_table3_ll){
			tableLayout3.addView(tableRadioButton);
		}
		if(layoutId==R.id.queue_get_number_table4_ll){
			tableLayout4.addView(tableRadioButton);
		}
	}
	@Override
	public void onClick(View v) {
		int i;
		// Ids 0 to 11 are the table buttons given ids in initViewButton. The four blocks below
		// handle one row each.
		if(v.getId()>=0 && v.getId()<3){
			for(i=0;i<3;i++){
				if(dining_Table_Types.size()<=i){
					return;
				}
				if(tableLayout1.getChildAt(i).getId()==v.getId()){
					// A count is needed before a table can be chosen, because the range check
					// below parses it.
					if(peopleEt.getText().toString().equals("") || peopleEt.getText().toString() == null){
						alertDialogMessage("就餐人数不能为空");
						return;
					}
					// If the count fits the clicked type's range, it becomes the selection.
					// Otherwise a confirmation dialog decides.
					if(Integer.valueOf(peopleEt.getText().toString())>=dining_Table_Types.get(v.getId()).getSeat_from() && Integer.valueOf(peopleEt.getText().toString())<=dining_Table_Types.get(v.getId()).getSeat_to()){
						selectTypeName = dining_Table_Types.get(v.getId()).getType_name();
						selectTableType = dining_Table_Types.get(v.getId()).getId();
						initButtonColor();
						((RadioButton) tableLayout1.getChildAt(i)).setChecked(true);
					}else{
						alertDialogMessage2(v.getId(),tableLayout1,i);
					}
				}
			}
		}
		if(v.getId()>=3 && v.getId()<6){
			for(i=3;i<6;i++){
				if(dining_Table_Types.size()<=i){
					return;
				}
				if(tableLayout2.getChildAt(i-3).getId()==v.getId()){
					if(peopleEt.getText().toString().equals("") || peopleEt.getText().toString() == null){
						alertDialogMessage("就餐人数不能为空");
						return;
					}
					if(Integer.valueOf(peopleEt.getText().toString())>=dining_Table_Types.get(v.getId()).getSeat_from() && Integer.valueOf(peopleEt.getText().toString())<=dining_Table_Types.get(v.getId()).getSeat_to()){
						selectTypeName = dining_Table_Types.get(v.getId()).getType_name();
						selectTableType = dining_Table_Types.get(v.getId()).getId();
						initButtonColor();
						((RadioButton) tableLayout2.getChildAt(i-3)).setChecked(true);
					}else{
						alertDialogMessage2(v.getId(),tableLayout2,i-3);
					}
				}
			}
		}
		if(v.getId()>=6 && v.getId()<9){
			for(i=6;i<9;i++){
				if(dining_Table_Types.size()<=i){
					return;
				}
				if(tableLayout3.getChildAt(i-6).getId()==v.getId()){
					if(peopleEt.getText().toString().equals("") || peopleEt.getText().toString() == null){
						alertDialogMessage("就餐人数不能为空");
						return;
					}
					if(Integer.valueOf(peopleEt.getText().toString())>=dining_Table_Types.get(v.getId()).getSeat_from() && Integer.valueOf(peopleEt.getText().toString())<=dining_Table_Types.get(v.getId()).getSeat_to()){
						selectTypeName = dining_Table_Types.get(v.getId()).getType_name();
						selectTableType = dining_Table_Types.get(v.getId()).getId();
						initButtonColor();
						((RadioButton) tableLayout3.getChildAt(i-6)).setChecked(true);
					}else{
						alertDialogMessage2(v.getId(),tableLayout3,i-6);
					}
				}
			}
		}
		if(v.getId()>=9 && v.getId()<12){
			for(i=9;i<12;i++){
				if(dining_Table_Types.size()<=i){
					return;
				}
				if(tableLayout4.getChildAt(i-9).getId()==v.getId()){
					if(peopleEt.getText().toString().equals("") || peopleEt.getText().toString() == null){
						alertDialogMessage("就餐人数不能为空");
						return;
					}
					if(Integer.valueOf(peopleEt.getText().toString())>=dining_Table_Types.get(v.getId()).getSeat_from() && Integer.valueOf(peopleEt.getText().toString())<=dining_Table_Types.get(v.getId()).getSeat_to()){
						selectTypeName = dining_Table_Types.get(v.getId()).getType_name();
						selectTableType = dining_Table_Types.get(v.getId()).getId();
						initButtonColor();
						((RadioButton) tableLayout4.getChildAt(i-9)).setChecked(true);
					}else{
						alertDialogMessage2(v.getId(),tableLayout4,i-9);
					}
				}
			}
		}
		// Fixed buttons from the layout are dispatched here.
		switch (v.getId()) {
		case R.id.queue_get_number_close_btn://关闭
			finish();
			break;
		case R.id.queue_right_key1://按键1
		case R.id.queue_right_key2://按键2
		case R.id.queue_right_key3://按键3
		case R.id.queue_right_key4://按键4
		case R.id.queue_right_key5://按键5
		case R.id.queue_right_key6://按键6
		case R.id.queue_right_key7://按键7
		case R.id.queue_right_key8://按键8
		case R.id.queue_right_key9://按键9
		case R.id.queue_right_key0://按键0
			// The digit inserted is the button's own label text.
			onNumberKey(getTouchEt,((Button)v).getText().toString());
			break;
		case R.id.queue_right_key_back://退格
			onBackKey(getTouchEt);
			break;
		case R.id.queue_right_key_sure://确认
			// The confirm key moves focus and the keypad target to the other field.
			if(phoneEt.isFocused()){
				peopleEt.requestFocus();
				getTouchEt = peopleEt;
			}else{
				phoneEt.requestFocus();
				getTouchEt = phoneEt;
			}
			break;
		case R.id.queue_get_number_getnum_btn://排队取号
			requestGetNumber();
			break;
		default:
			break;
		}
	}
	/**
	 * The buttons sit in plain LinearLayouts, not a RadioGroup, so single selection is kept by
	 * unchecking every created button before one is checked.
	 */
	private void initButtonColor(){
		int i;
		for(i=0;i<3;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			((RadioButton) tableLayout1.getChildAt(i)).setChecked(false);
		}
		for(i=3;i<6;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			((RadioButton) tableLayout2.getChildAt(i-3)).setChecked(false);
		}
		for(i=6;i<9;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			((RadioButton) tableLayout3.getChildAt(i-6)).setChecked(false);
		}
		for(i=9;i<12;i++){
			if(dining_Table_Types.size()<=i){
				break;
			}
			((RadioButton) tableLayout4.getChildAt(i-9)).setChecked(false);
		}
	}
	/**
	 * Asks whether to choose a type whose seat range excludes the entered count. typeIndex indexes
	 * the list, while layout and childIndex locate the same button.
	 */
	private void alertDialogMessage2(final int typeIndex,final LinearLayout layout,final int childIndex){
		Dining_Table_Type dining_Table_Type_tem = dining_Table_Types.get(typeIndex);
		AlertDialog alert = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(dining_Table_Type_tem.getType_name()+"桌适合 "+dining_Table_Type_tem.getSeat_from()+"-"+dining_Table_Type_tem.getSeat_to()+"人，目前就餐人数为"+peopleEt.getText().toString()+"人，\n确定要换成"+dining_Table_Type_tem.getType_name()+"桌吗？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectTypeName = dining_Table_Types.get(typeIndex).getType_name();
				selectTableType = dining_Table_Types.get(typeIndex).getId();
				initButtonColor();
				((RadioButton) layout.getChildAt(childIndex)).setChecked(true);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((RadioButton) layout.getChildAt(childIndex)).setChecked(false);
				dialog.cancel();
			}
		})
		.create();
		alert.show();
	}
	/**
	 * This sends message type 175. The progress dialog stays open until refresh gets a reply of
	 * the same type, or until sending the message fails.
	 */
	private void requestGetNumber(){
		// The party size is required. The phone number is not checked and is sent as entered,
		// possibly empty.
		if(peopleEt.getText().toString().equals("") || peopleEt.getText().toString()==null){
			peopleEt.setError("就餐人数不能为空！");
			return;
		}
		CommonHelper.showProgress(this, "获取数据", 0, 0);
		Map<String, String> map = new HashMap<String, String>();
		// The device's MAC and pad id go in the message map alongside the queue record.
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid+"");
		Queue_Info queue_Info = new Queue_Info();
		queue_Info.setStore_id(Integer.valueOf(SystemParam.StoreId));
		queue_Info.setPhone_number(phoneEt.getText().toString());
		queue_Info.setDish_people(Integer.valueOf(peopleEt.getText().toString()));
		queue_Info.setType_name(selectTypeName);
		// The long id is converted through its decimal text, for example 7L becomes "7" and then
		// 7.
		queue_Info.setTable_type(Integer.valueOf(selectTableType+""));
		try {
			MessageBean messageBean = new MessageBean(175, map, queue_Info);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
			CommonHelper.closeProgress();
			ToastStyle.ToastStyleShow3("取号失败！", Toast.LENGTH_LONG);
		}
	}
	//输入按键响应
	private void onNumberKey(EditText editText,String keyStr){
		// Inserts at the selection start without replacing any selected text.
		Editable editable = editText.getText();  
        int start = editText.getSelectionStart();    
        editable.insert(start,keyStr);
	}
	//退格按键响应
	private void onBackKey(EditText editText){
		Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        // Deletes the character before the cursor. Nothing happens when the field is empty or the
        // cursor is at the start.
        if (editable != null && editable.length() > 0) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        }
	}
	
	@Override
	public void refresh(MessageBean messageBean) {
		// Only replies of type 175 count as success. Other message types and null are ignored.
		if (messageBean != null && messageBean.getType() == 175) {
			// Posting through the handler runs the dialog, toast and finish on the thread that
			// created the activity, whichever thread calls refresh.
			handler.sendEmptyMessage(HANDLEMESSAGE1);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
