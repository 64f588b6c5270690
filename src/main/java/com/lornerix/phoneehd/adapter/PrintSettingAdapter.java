/*
 * Fills the printer list of the printer settings screen, with one row per Printer_Info showing its
 * number, name, alias, enabled state, printer type, print type and print area. The adapter expects
 * its Activity to be a PrintSettingActivity. Row checkboxes read and write that activity's
 * printer_Infos_Selected list, so the selection survives row recycling and is shared with the
 * screen. Each row's test button sends a test print through PrintHandlerUtil, and its
 * related-settings button opens PrintRelatedSettingActivity for that printer. refresh swaps in a
 * new list and redraws.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.activity.PrintRelatedSettingActivity;
import com.lornerix.phoneehd.activity.PrintSettingActivity;
import com.lornerix.util.PrintHandlerUtil;
import com.gartezo.tz.manage.domain.Printer_Info;

import java.util.ArrayList;
import java.util.List;

public class PrintSettingAdapter extends SuperAdapter {
	public LayoutInflater mInflater;  
	public Activity context;
	private List<Printer_Info> printer_Infos = new ArrayList<Printer_Info>();
	/**
	 * Holder of the row being bound; it is overwritten on every getView call, so it only refers to
	 * the current row.
	 */
	private PrinterViewCache printerViewCache;
	
	/**
	 * The passed list is held as given. c is also cast to PrintSettingActivity when rows are
	 * bound, so any other Activity fails there with a ClassCastException.
	 */
	public PrintSettingAdapter(List<Printer_Info> printer_Infos,Activity c) {
		this.printer_Infos = printer_Infos;
		 this.mInflater = LayoutInflater.from(c);  
	     this.context = c;  
	}
	
	@Override
	public int getCount() {
		return printer_Infos.size();
	}

	@Override
	public Object getItem(int position) {
		return printer_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 public void refresh(List<Printer_Info> printer_Infos){  
	      this.printer_Infos = printer_Infos;  
	      notifyDataSetChanged();  
	 }  
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			printerViewCache = new PrinterViewCache();
			convertView = mInflater.inflate(R.layout.print_setting_item, null, false);
			printerViewCache.checkBox = (CheckBox)convertView.findViewById(R.id.print_setting_item_check_cb);
			printerViewCache.numberTv = (TextView)convertView.findViewById(R.id.print_setting_item_number_tv);
			printerViewCache.printNameTv = (TextView)convertView.findViewById(R.id.print_setting_item_printname_tv);
			printerViewCache.printAliasesTv = (TextView)convertView.findViewById(R.id.print_setting_item_printaliases_tv);
			printerViewCache.printStatusTv = (TextView)convertView.findViewById(R.id.print_setting_item_printstatus_tv);
			printerViewCache.printerTypeTv = (TextView)convertView.findViewById(R.id.print_setting_item_printertype_tv);
			printerViewCache.printTypeTv = (TextView)convertView.findViewById(R.id.print_setting_item_printtype_tv);
			printerViewCache.commentTv = (TextView)convertView.findViewById(R.id.print_setting_item_comment_tv);
			printerViewCache.testPrintBtn = (Button) convertView.findViewById(R.id.print_setting_item_test_print_btn);
			printerViewCache.relatedSettingBtn = (Button) convertView.findViewById(R.id.print_setting_item_related_setting_btn);
			convertView.setTag(printerViewCache);
		}else {
			printerViewCache = (PrinterViewCache)convertView.getTag();
		}
		final Printer_Info printer_Info = printer_Infos.get(position);
		// Rows are numbered from 1, so position 0 shows "1".
		printerViewCache.numberTv.setText(String.valueOf(position+1));
		printerViewCache.printNameTv.setText(printer_Info.getPrintname());
		printerViewCache.printAliasesTv.setText(printer_Info.getPrintaliases());
		
		// Status 1 shows enabled (启用); every other value shows disabled (禁用).
		if(printer_Info.getStatus() == 1) {
			printerViewCache.printStatusTv.setText("启用");
		}else {
			printerViewCache.printStatusTv.setText("禁用");
		}
		
		// Type ids 0, 1 and 2 map to driver, serial-port and network printers; other values set no
		// text.
		if(printer_Info.getType_id()== 0) {
			printerViewCache.printerTypeTv.setText("驱动打印机");
		}else if(printer_Info.getType_id() == 1) {
			printerViewCache.printerTypeTv.setText("串口打印机");
		}else if(printer_Info.getType_id() == 2) {
			printerViewCache.printerTypeTv.setText("网络打印机");
		}
		
		// Print types 0 to 3 map to kitchen, cashier, customer and waiter printers; other values
		// set no text.
		if(printer_Info.getPrint_type()== 0) {
			printerViewCache.printTypeTv.setText("后厨打印机");
		}else if(printer_Info.getPrint_type() == 1) {
			printerViewCache.printTypeTv.setText("收银打印机");
		}else if(printer_Info.getPrint_type() == 2) {
			printerViewCache.printTypeTv.setText("客户打印机");
		}else if(printer_Info.getPrint_type() == 3) {
			printerViewCache.printTypeTv.setText("服务员打印机");
		}
		
		printerViewCache.commentTv.setText(printer_Info.getPrintarea());
		
	     // Runs before the listener is replaced, so the checkbox shows whether this printer is in
	     // the shared selection list. The old listener is detached first, so no listener fires
	     // here.
	     printerViewCache.checkBox.setOnCheckedChangeListener(null);
	     printerViewCache.checkBox.setChecked(((PrintSettingActivity) context).printer_Infos_Selected.contains(printer_Info));
	     
	     // Adds or removes this row's Printer_Info in the activity's shared list. contains and
	     // remove on that list compare by Printer_Info's equals.
	     printerViewCache.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					((PrintSettingActivity)context).printer_Infos_Selected.add(printer_Info);
				}else {
					((PrintSettingActivity)context).printer_Infos_Selected.remove(printer_Info);
				}
			}
		});
	     
	     printerViewCache.testPrintBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends a test print for this row's printer only.
				PrintHandlerUtil.printTest(printer_Info);
			}
		});
	     
	     printerViewCache.relatedSettingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PrintRelatedSettingActivity.class);
				// The printer travels as an extra under the key "printer_Info", so Printer_Info
				// has to be a type Intent accepts, such as Serializable or Parcelable.
				intent.putExtra("printer_Info", printer_Info);
				context.startActivity(intent);
			}
		});
	     
		return convertView;
	}
	
	/**
	 * Row view references, stored in the row's tag when the row is first inflated.
	 */
	private class PrinterViewCache
	{
		private CheckBox checkBox;
		private TextView numberTv;
		private TextView printNameTv;//打印机名称
		private TextView printAliasesTv;
		private TextView printStatusTv; //状态
		private TextView printerTypeTv;
		private TextView printTypeTv; //打印机类型
		private TextView commentTv; //打印区域
		private Button testPrintBtn;
		private Button relatedSettingBtn;
	}
	
}
