/*
 * Backs a list of invoice-entry rows whose number is held in count and grows by one with each
 * changeData call. Each row lets the user pick person or company and type a heading and an amount.
 * Text from the fields of the chosen type goes into invoiceCom and invoiceMon, and the choice into
 * invoiceTypes, all keyed by the row position as a string, for example row 2 under "2". getView
 * builds a fresh row and refills it from those maps, so the maps, not the views, hold what was
 * entered, and callers read them through the getters.
 */
package com.lornerix.phoneehd.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornerix.phoneehd.R;
import com.lornerix.util.CommonHelper;

import java.util.HashMap;
import java.util.Map;

public class InvoiceAdapter extends SuperAdapter {

	private LayoutInflater inflater;
	/**
	 * Compared against 17 in getView to decide whether the person radio button gets an extra
	 * bottom margin.
	 */
	private int sdkVersion;
	private Context context;
	//当前选中的是个人还是公司
	private int invoiceType;
	/**
	 * Rows shown; starts at one so the form always opens with a row to fill.
	 */
	int count = 1;
	/**
	 * Does not notify the list, unlike changeData, so a view already on screen keeps its old row
	 * count until something else triggers notifyDataSetChanged.
	 */
	public void setCount(int count)
	{
		this.count = count;
	}
	/**
	 * 单击添加新增一条发票记录
	 */
	public void changeData(){
		// The new row's position is the old count, which has no entries in the maps yet, so
		// getView leaves its fields as the layout inflates them.
		count++;
		this.notifyDataSetChanged();
	}
	
	//发票抬头和金额,key为item位置
	private Map<String, String> invoiceCom = new HashMap<String, String>();
	/**
	 * Returns the live map, not a copy; every edit made after this call shows up in it.
	 */
	public Map<String, String> getInvoiceCom() {
		return invoiceCom;
	}
	/**
	 * The watchers read this field when they fire, so a replacement map receives all later edits
	 * and feeds the next getView.
	 */
	public void setInvoiceCom(Map<String, String> invoiceCom) {
		this.invoiceCom = invoiceCom;
	}
	/**
	 * Amount text per row, keyed by position string like invoiceCom.
	 */
	private Map<String, String> invoiceMon= new HashMap<String, String>();
	//每行选中的是个人还是公司,key为item位置
	private Map<String, Integer> invoiceTypes = new HashMap<String, Integer>();
	public InvoiceAdapter(Context context,int sdkVersion) {
		this.sdkVersion = sdkVersion;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public Map<String, String> getInvoiceMon() {
		return invoiceMon;
	}
	public void setInvoiceMon(Map<String, String> invoiceMon) {
		this.invoiceMon = invoiceMon;
	}
	/**
	 * Row count comes only from count; the size of the maps plays no part.
	 */
	@Override
	public int getCount() {
		return count;
	}

	/**
	 * Rows have no backing objects; the entered data is read from the maps instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored. Every call inflates a new row and attaches new watchers, so a
		// rebuilt row is refilled from the maps before its watchers are attached.
		View view = inflater.inflate(R.layout.invoice_item, null);
		final RadioGroup personRg = (RadioGroup) view.findViewById(R.id.invoice_item_rg);
		RadioButton persionRb = (RadioButton) view.findViewById(R.id.invoice_item_person_rb);
		
		final EditText personHeadEt = (EditText) view.findViewById(R.id.invoice_item_head_person_et);
		final EditText unitHeadEt = (EditText) view.findViewById(R.id.invoice_item_head_unit_et);
		final EditText personMonEt = (EditText) view.findViewById(R.id.invoice_item_money_person_et);
		final EditText unitMonEt = (EditText) view.findViewById(R.id.invoice_item_money_unit_et);
		
		// A stored 1 checks company, and any other stored value checks person. With nothing
		// stored, the layout's own default stays. This runs before the listener is set, so
		// restoring the check does not write to invoiceTypes again.
		Integer rowType = invoiceTypes.get(position + "");
		if (rowType != null) {
			personRg.check(rowType == 1 ? R.id.invoice_item_company_rb : R.id.invoice_item_person_rb);
		}
		// Only the field pair of the checked type is filled. For example, row "3" stored as
		// company with heading "X" puts X into unitHeadEt only.
		boolean rowCompany = personRg.getCheckedRadioButtonId() == R.id.invoice_item_company_rb;
		if (invoiceCom.containsKey(position + "")) {
			(rowCompany ? unitHeadEt : personHeadEt).setText(invoiceCom.get(position + ""));
		}
		if (invoiceMon.containsKey(position + "")) {
			(rowCompany ? unitMonEt : personMonEt).setText(invoiceMon.get(position + ""));
		}
		
		// On API level 17 and up, the person button gets a bottom margin of
		// CommonHelper.diptopx(context, 20).
		if (sdkVersion >= 17) {
			RadioGroup.LayoutParams  persionParams = (RadioGroup.LayoutParams) persionRb.getLayoutParams();
			persionParams.bottomMargin = CommonHelper.diptopx(context, 20);
			persionRb.setLayoutParams(persionParams);
		}
		
		// Each row's own checked button decides which of its fields get recorded. With no
		// button checked the row is treated as the person type.
		personRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checkedId leaves invoiceTypes unchanged. invoiceType is shared by all
				// rows and holds the type last picked on any row.
				if (checkedId == R.id.invoice_item_person_rb) {
					invoiceType = 0;
					invoiceTypes.put(position + "", 0);
				}else if (checkedId == R.id.invoice_item_company_rb) {
					invoiceType = 1;
					invoiceTypes.put(position + "", 1);
				}

			}
		});
		
		personHeadEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Switching type does not clear the stored heading. It stays until a field of the
				// new type is edited, because person and company headings share the same key.
				if (personRg.getCheckedRadioButtonId() != R.id.invoice_item_company_rb) {//个人
						if (invoiceCom.containsKey(position + "")) {
							invoiceCom.remove(position + "");
						}
						invoiceCom.put(position + "", s.toString());
				}
			
			}
		});

		unitHeadEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (personRg.getCheckedRadioButtonId() == R.id.invoice_item_company_rb) {//公司
						if (invoiceCom.containsKey(position + "")) {
							invoiceCom.remove(position + "");
						}
						invoiceCom.put(position + "", s.toString());
				}
			}
		});
		
		personMonEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Stored as raw text with no parsing; deleting every digit stores "" rather than
				// removing the key.
				if (personRg.getCheckedRadioButtonId() != R.id.invoice_item_company_rb) {//个人
						if (invoiceMon.containsKey(position + "")) {
							invoiceMon.remove(position + "");
						}
						invoiceMon.put(position + "", s.toString());
				}
			
			}
		});
		
		unitMonEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (personRg.getCheckedRadioButtonId() == R.id.invoice_item_company_rb) {//公司
						if (invoiceMon.containsKey(position + "")) {
							invoiceMon.remove(position + "");
						}
						invoiceMon.put(position + "", s.toString());
				}
			}
		});
		

		return view;
	}
	
	/**
	 * Returns the field's current text as typed, with no trimming or number check.
	 */
	public String getMoney(EditText et){
		return et.getText().toString();
	}
	

}
