/*
 * Shows one row per Pad_Message with its send time, table name, comment text and handled state,
 * and lets the user mark each one handled or given up. refreshData swaps in a new list and
 * redraws. Both row buttons change the list element in place and pass it to sendRes. sendRes
 * serializes the element with Gson and writes it to the socket with this device's identifiers,
 * using the context as the reply listener.
 */
package com.lornerix.phoneehd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.ForeverTextView;
import com.lornerix.util.SystemParam;
import com.google.gson.Gson;
import com.gartezo.tz.manage.domain.Pad_Message;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.List;

/**
 * 呼叫服务器适配器
 */
@SuppressLint("InflateParams")
public class ServiceAdapter  extends SuperAdapter{
	
	/**
	 * Also cast to MessageListener in sendRes, so it must implement that interface. Otherwise the
	 * cast fails inside the try and is only printed.
	 */
	private Context context;
	private List<Pad_Message> msgList;
	private LayoutInflater inflater;
	
	public ServiceAdapter(Context context,List<Pad_Message> msgList){
		
		this.context=context;
		this.msgList=msgList;
		
		inflater=LayoutInflater.from(this.context);
	}
	/**
	 * Replaces the list reference, and later button clicks read from the new list.
	 */
	public void refreshData(List<Pad_Message> msgList){
		this.msgList=msgList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		
		// A null list shows as empty instead of failing.
		return  msgList==null?0:msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call, so a handled row's disabled button and green
		// state never carry over to another row.
		convertView=inflater.inflate(R.layout.service_item,null);
		TextView timeTv=(TextView) convertView.findViewById(R.id.service_item_time_tv);
		 TextView areaTv=(TextView) convertView.findViewById(R.id.service_item_table_tv);
		 ForeverTextView contentTv=(ForeverTextView) convertView.findViewById(R.id.service_item_service_tv);
		 TextView stateTv= (TextView) convertView.findViewById(R.id.service_item_state_tv);
		 Button clearBtn=(Button) convertView.findViewById(R.id.service_item_clear_btn);
		 Button receiveBtn=(Button) convertView.findViewById(R.id.service_item_handle_btn);
		 
		 Pad_Message pad_Message=msgList.get(position);
		 timeTv.setText(pad_Message.getSendtime());
		 String tableName="";
		// A failed table lookup is only printed, which leaves both the table cell and the name
		// sent back empty.
		try {
			tableName=CookBookService.getInstance().getTableName(pad_Message.getTableid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		 areaTv.setText(tableName);
		 final String tablename=tableName;
		 contentTv.setText(pad_Message.getComment());
		 
		 int status=pad_Message.getStatus();

		 // Only statuses 0 and 1 are styled. Any other status, such as the 2 set by the clear
		 // button, keeps the layout's default state text and an enabled handle button.
		 if(status==0){
			 stateTv.setText("(未处理)");
		 }else if(1==status){
			 receiveBtn.setTextColor(Color.LTGRAY);
			 receiveBtn.setFocusable(false);
			 receiveBtn.setFocusableInTouchMode(false);
			 receiveBtn.setClickable(false);
			 receiveBtn.setEnabled(false);
			 stateTv.setTextColor(Color.GREEN);
			 stateTv.setText("(已处理)");
		 }
		 
		 //处理按钮监听
		 receiveBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					// The item is read again by position at click time, so after refreshData it is
					// the new list's entry at that index. The status change is not redrawn until
					// the list is refreshed.
					Pad_Message pad_Message=msgList.get(position);
					pad_Message.setComment(pad_Message.getComment());
					pad_Message.setTablename(tablename);
					pad_Message.setStatus(1);
					sendRes(pad_Message);
				}
			});
		 
		 //放弃监听
		 clearBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Pad_Message pad_Message=msgList.get(position);
					pad_Message.setComment(pad_Message.getComment());
					pad_Message.setTablename(tablename);
					pad_Message.setStatus(2);
					sendRes(pad_Message);
				}
			});
		 
		return convertView;
	}
	
	
	/**
	 * 发送Socket，Pad_Message处理请求回执
	 * 
	 * @param service
	 */
	private void sendRes(Pad_Message service) {
		// The whole message becomes the JSON body of a MessageBean with code 122. The map adds the
		// MAC, pad id, pad type and account taken from SystemParam.
		Gson gson = new Gson();
		String send_data = gson.toJson(service);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid",SystemParam.padid+"");
		map.put("type_id",SystemParam.pad_type+"");
		map.put("account", SystemParam.Account);
		MessageBean msgbean;
		try {
			msgbean = new MessageBean(122, map,send_data);
			SocketUtil.getInstance().writeMessage(msgbean,(MessageListener) context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
