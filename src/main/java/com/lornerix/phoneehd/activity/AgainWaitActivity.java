/*
 * Shows a queue ticket passed in the launching intent and lets the user choose how many places it
 * jumps: 1–3 from the radio buttons, or a number typed in the field. Save sends the choice as
 * message type 183, together with the MAC, the pad id and the ticket. refresh passes each type-183
 * reply to mHandler, which sets result code 100 and finishes. MyView has to run after onCreate has
 * found the views, because it fills them from the ticket and wires the radio and text listeners.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Queue_Info;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 再次等候
 */
public class AgainWaitActivity extends SuperActivity implements View.OnClickListener {
	private Button closeBtn;
	private Button cancelBtn;
	private Button saveBtn;
	private TextView numberTv;
	private TextView dateTv;
	private TextView timeTv;
	private TextView phoneTv;
	private TextView tableTypeTv;
	private EditText insertEt;
	private RadioGroup insertRg;
	private RadioButton queue1Rb;
	private RadioButton queue2Rb;
	private RadioButton queue3Rb;
	/**
	 * Starts at 1, matching the first radio button. It is replaced by a radio selection, or by a
	 * typed number when save is pressed.
	 */
	private int insertNumber = 1;
	/**
	 * Message code posted to mHandler; its value 1 is the case that mHandler handles.
	 */
	private final int HANDLEMESSAGE1;
	private Queue_Info queue_Info;

	{
		HANDLEMESSAGE1 = 1;
		// MyView replaces this object with the one from the intent extras.
		queue_Info = new Queue_Info();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Result code 100 tells the caller that the server answered the jump request.
				AgainWaitActivity.this.setResult(100);
				finish();
				break;

			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.again_wait);
		closeBtn = (Button) findViewById(R.id.again_wait_close_btn);
		cancelBtn = (Button) findViewById(R.id.again_wait_cancel_btn);
		saveBtn = (Button) findViewById(R.id.again_wait_save_btn);
		numberTv = (TextView) findViewById(R.id.again_wait_number_tv);
		dateTv = (TextView) findViewById(R.id.again_wait_queue_date_tv);
		timeTv = (TextView) findViewById(R.id.again_wait_queue_time_tv);
		phoneTv = (TextView) findViewById(R.id.again_wait_phone_tv);
		tableTypeTv = (TextView) findViewById(R.id.again_wait_table_type_tv);
		insertEt = (EditText) findViewById(R.id.again_wait_queue_et);
		insertRg = (RadioGroup) findViewById(R.id.again_wait_radiogroup);
		queue1Rb = (RadioButton) findViewById(R.id.again_wait_queue1_rb);
		queue2Rb = (RadioButton) findViewById(R.id.again_wait_queue2_rb);
		queue3Rb = (RadioButton) findViewById(R.id.again_wait_queue3_rb);
		MyListener();
		MyView();
	}

	private void MyListener() {
		closeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

	private void MyView() {
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras that hold a Queue_Info under "queue_Info".
		queue_Info = (Queue_Info) bundle.getSerializable("queue_Info");
		// SystemParam.StoreId must parse as an int, otherwise Integer.valueOf throws.
		queue_Info.setStore_id(Integer.valueOf(SystemParam.StoreId));
		
		numberTv.setText(new StringBuilder().append(
				queue_Info.getType_name()).append(
				queue_Info.getTable_sort()).toString());
		// begin_time must be at least 10 characters long. The first 10 are shown as the date and
		// the rest as the time, so "yyyy-MM-dd HH:mm" splits into "yyyy-MM-dd" and " HH:mm".
		dateTv.setText(queue_Info.getBegin_time().subSequence(0, 10));
		timeTv.setText(queue_Info.getBegin_time().subSequence(10,
				queue_Info.getBegin_time().length()));
		phoneTv.setText(queue_Info.getPhone_number());
		tableTypeTv.setText(queue_Info.getType_name());

		insertRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final RadioGroup group,
							final int checkedId) {
						switch (checkedId) {
						case R.id.again_wait_queue1_rb:
							queue1Rb.setChecked(true);
							insertNumber = 1;
							break;
						case R.id.again_wait_queue2_rb:
							queue2Rb.setChecked(true);
							insertNumber = 2;
							break;
						case R.id.again_wait_queue3_rb:
							queue3Rb.setChecked(true);
							insertNumber = 3;
							break;
						default:
							break;
						}

					}
				});
		insertEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, final int start,
					final int before, final int count) {
			}

			@Override
			public void beforeTextChanged(final CharSequence s,
					final int start, final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Typing any text unchecks all three radio buttons, showing that the typed number
				// replaces the radio choice. insertNumber itself is read from the field only when
				// save is pressed.
				if (!insertEt.getText().toString().equals("")
						&& insertEt.getText().toString() != null) {
					queue1Rb.setChecked(false);
					queue2Rb.setChecked(false);
					queue3Rb.setChecked(false);
				}

			}
		});
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.again_wait_close_btn:
			finish();
			break;
		case R.id.again_wait_cancel_btn:
			finish();
			break;
		case R.id.again_wait_save_btn:
			if (insertEt.getText().toString() != null
					&& !insertEt.getText().toString().equals("")) {
				// Non-empty text overrides the radio value. Text that is not a number makes
				// Integer.valueOf throw, and nothing here catches it.
				insertNumber = Integer.valueOf(insertEt.getText().toString());
			}
			requestWaitDialog();
			break;
		default:
			break;
		}
	}

	private void requestWaitDialog() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", new StringBuilder().append(SystemParam.padid).toString());
		map.put("jumpNumber",
				new StringBuilder().append(insertNumber).toString());

		try {
			// If building or writing the message throws, the exception is printed and swallowed.
			// No reply then arrives and the screen stays open.
			MessageBean messageBean = new MessageBean(183, map, queue_Info);
			SocketUtil.getInstance().writeMessage(messageBean, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(MessageBean message) {
		if (message != null) {
			switch (message.getType()) {
			// Only type-183 replies have an effect, and every other type is ignored.
			case 183:
				mHandler.sendEmptyMessage(HANDLEMESSAGE1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
