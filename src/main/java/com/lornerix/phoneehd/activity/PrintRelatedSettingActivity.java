/*
 * Lets the user choose which dishes and dining tables are linked to one printer, passed in as the
 * "printer_Info" intent extra, and sends that choice to the server. onCreate finds the views,
 * wires the click listeners, then calls myView. myView loads the full dish and table lists from
 * CookBookService, gives them to the two list adapters, and builds the filter spinner and the
 * category and area strips. Spinner changes and strip clicks rebuild the shared filtered lists
 * from the full lists and push them into the adapters. The confirm button turns each item with a
 * non-zero print_id into a relation record and writes a type 190 message; refresh closes the
 * screen when a type 190 reply arrives.
 */
package com.lornerix.phoneehd.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.PrintRelatedSettingDishAdapter;
import com.lornerix.phoneehd.adapter.PrintRelatedSettingTableAdapter;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Dish_Category;
import com.gartezo.tz.manage.domain.Dish_Detail;
import com.gartezo.tz.manage.domain.Hotel_Area;
import com.gartezo.tz.manage.domain.Printer_Info;
import com.gartezo.tz.manage.domain.Printer_Relationt_Map;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so the close button, the confirm button and the two tab buttons share
 * the switch in onClick.
 */
public class PrintRelatedSettingActivity extends SuperActivity implements OnClickListener {

	
	private Button closeBtn;//关闭按钮
	private Button sureBtn;//确定按钮
	private Button dishBtn;//菜品
	private Button areaBtn;//餐位区域
	
	private Spinner filterSpin;//筛选
	
	private LinearLayout dishCategoryLl;//菜品分类
	private LinearLayout areaCategoryLl;//餐位区域
	
	private LinearLayout dishLinearLayout;//菜品整体
	private LinearLayout tableLinearLayout;//餐位整体
	
	private ListView dishListView;//菜品 主listview
	private ListView tableListView;//餐位 主listview
	
	private PrintRelatedSettingDishAdapter dishAdapter;//菜品的adapter
	private PrintRelatedSettingTableAdapter tableAdapter;//餐位的adapter
	
	/**
	 * Categories shown in the dish strip: a placeholder "All" entry first, then the service's
	 * first-level categories whose status is not -1.
	 */
	private List<Dish_Category> dishCategList = new ArrayList<Dish_Category>();
	private List<Dish_Category> dishCategList_tem = new ArrayList<Dish_Category>();
	/**
	 * Full dish list from the service. The filters never change what it holds, and the confirm
	 * button reads print_id from these same objects.
	 */
	private List<Dish_Detail> dishDetailList = new ArrayList<Dish_Detail>();
	/**
	 * Filtered dish list shown by the adapter; the spinner and the category strip clear it and
	 * refill it in place.
	 */
	private List<Dish_Detail> dishDetailListByCategory = new ArrayList<Dish_Detail>();
	/**
	 * Top-level areas for the area strip, with the "All" entry inserted at index 0.
	 */
	private List<Hotel_Area> hotelAreaListFirst = new ArrayList<Hotel_Area>();
	/**
	 * Full table list; the confirm button builds the table relations from it.
	 */
	private List<Dining_Table_Info> tableList = new ArrayList<Dining_Table_Info>();
	/**
	 * Filtered table list shown by the table adapter; the spinner and the area strip rebuild it.
	 */
	private List<Dining_Table_Info> tableListByArea = new ArrayList<Dining_Table_Info>();
	
	/**
	 * myView replaces this with the intent extra. Its id is the printer that every query and
	 * relation refers to.
	 */
	private Printer_Info printer_Info = new Printer_Info();
	

	/**
	 * Only the spinner sets this, and every filter loop reads it. A non-zero print_id counts as
	 * selected and a zero print_id as unselected.
	 */
	private int positionSelected = 0;//全部 0 ,未选中 1,已选中 2
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.print_related_setting);
		
		closeBtn = (Button) this.findViewById(R.id.print_related_setting_close_btn);
		sureBtn = (Button) this.findViewById(R.id.print_related_setting_sure_btn);
		dishBtn = (Button) this.findViewById(R.id.print_related_setting_dish_btn);
		areaBtn = (Button) this.findViewById(R.id.print_related_setting_area_btn);
		
		filterSpin = (Spinner) this.findViewById(R.id.print_related_setting_filter_spin);
		dishCategoryLl = (LinearLayout) this.findViewById(R.id.print_related_setting_dish_category_ll);
		areaCategoryLl = (LinearLayout) this.findViewById(R.id.print_related_setting_area_category_ll);
		
		dishLinearLayout = (LinearLayout) this.findViewById(R.id.print_related_setting_dish_ll);
		tableLinearLayout = (LinearLayout) this.findViewById(R.id.print_related_setting_area_ll);
		
		dishListView = (ListView) this.findViewById(R.id.print_related_setting_dish_list);
		tableListView = (ListView) this.findViewById(R.id.print_related_setting_table_list);
		
		// The listeners are attached before myView loads data; both steps need the views found
		// above.
		myListener();
		myView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private void myListener() {
		closeBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		dishLinearLayout.setOnClickListener(this);
		tableLinearLayout.setOnClickListener(this);
		dishBtn.setOnClickListener(this);
		areaBtn.setOnClickListener(this);
	}

	private void myView() {
		
		// The launching intent must carry a Printer_Info under this key, because getId() is called
		// on it below.
		printer_Info = (Printer_Info) this.getIntent().getSerializableExtra("printer_Info");
		
		// Spinner positions 0, 1 and 2 map directly onto positionSelected values 0, 1 and 2.
		List<String> filterList = new ArrayList<String>();
		filterList.add("全部");
		filterList.add("未选中");
		filterList.add("已选中");
		ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, filterList);
		filterAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		filterSpin.setAdapter(filterAdapter);
		
		//菜品
		if(dishDetailList.size()>0){
			dishDetailList.clear();
		}
		// positionSelected is still 0 at this point, so the first dish query sends "0" under that
		// key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("positionSelected", positionSelected+"");
		dishDetailList = CookBookService.getInstance().getDishDetails(map,printer_Info.getId());
		
		dishAdapter = new PrintRelatedSettingDishAdapter(dishDetailList, PrintRelatedSettingActivity.this,printer_Info);
		dishListView.setAdapter(dishAdapter);
		
		//餐位
		if(tableList.size()>0){
			tableList.clear();
		}
		// The same map is reused, so the table query carries both positionSelected "0" and
		// type_ids "(0,1)".
		map.put("type_ids", "(0,1)");
		tableList = CookBookService.getInstance().getTableList(map,printer_Info.getId());
		tableAdapter = new PrintRelatedSettingTableAdapter(tableList, PrintRelatedSettingActivity.this,printer_Info);
		tableListView.setAdapter(tableAdapter);
		
		// Each selection recomputes both filtered lists from the full lists under the new filter.
		// It also resets both strips to their first ("All") entry, so the lists shown match the
		// highlighted category.
		filterSpin.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				//赋筛选的值
				if(position==0){
					positionSelected = 0;
				}else if(position==1){
					positionSelected = 1;
				}else{
					positionSelected = 2;
				}
				
				//刷新菜品
				if(dishDetailListByCategory.size()>0){
					dishDetailListByCategory.clear();
				}
				
				// This is the same rule as the dish strip's "All" entry: dishes with categoryid 0
				// are left out and the rest are kept by positionSelected. For example, with filter
				// 2 only dishes whose print_id is non-zero remain.
				for(int i=0;i<dishDetailList.size();i++){
					if(dishDetailList.get(i).getCategoryid()!=0){
						if(positionSelected==0){
							dishDetailListByCategory.add(dishDetailList.get(i));
						}else if (positionSelected==1){
							if(dishDetailList.get(i).getPrint_id()==0||String.valueOf(dishDetailList.get(i).getPrint_id())==null){
								dishDetailListByCategory.add(dishDetailList.get(i));
							}
						}else{
							if(dishDetailList.get(i).getPrint_id()!=0&&String.valueOf(dishDetailList.get(i).getPrint_id())!=null){
								dishDetailListByCategory.add(dishDetailList.get(i));
							}
						}
					}
				}
				
				//变换图标
				for(int i=0;i<dishCategoryLl.getChildCount();i++){
					ImageView imageView = (ImageView) dishCategoryLl.getChildAt(i).findViewById(R.id.dish_category_model_dish_iv);
					if(i==0){
						imageView.setVisibility(View.VISIBLE);
					}else{
						imageView.setVisibility(View.INVISIBLE);
					}
				}
				
				dishAdapter.refresh(dishDetailListByCategory);
				
				//刷新餐位
				
				if(tableListByArea.size()>0){
					tableListByArea.clear();
				}
				
				// Tables are not screened by area here, so with filter 0 every table is shown.
				for(int i=0;i<tableList.size();i++){
					if(positionSelected==0){
						tableListByArea.add(tableList.get(i));
					}else if (positionSelected==1){
						if((tableList.get(i).getPrint_id()==0)||String.valueOf(tableList.get(i).getPrint_id())==null){
							tableListByArea.add(tableList.get(i));
						}
					}else{
						if(tableList.get(i).getPrint_id()!=0&&String.valueOf(tableList.get(i).getPrint_id())!=null){
							tableListByArea.add(tableList.get(i));
						}
					}
				}
				
				//变换图标
				for(int i=0;i<areaCategoryLl.getChildCount();i++){
					ImageView imageView = (ImageView) areaCategoryLl.getChildAt(i).findViewById(R.id.dish_category_model_dish_iv);
					if(i==0){
						imageView.setVisibility(View.VISIBLE);
					}else{
						imageView.setVisibility(View.INVISIBLE);
					}
				}
				
				tableAdapter.refresh(tableListByArea);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		initDishCategory();
		initAreaCategory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_related_setting_close_btn:
			this.finish();
			break;
		// The two tab buttons swap their pressed and normal backgrounds and show exactly one of
		// the dish and table panels. Clicks on the panels themselves match no case and do nothing.
		case R.id.print_related_setting_dish_btn:
			dishBtn.setBackgroundResource(R.drawable.print_related_setting_dish_n);
			areaBtn.setBackgroundResource(R.drawable.print_related_setting_area);
			dishLinearLayout.setVisibility(View.VISIBLE);
			tableLinearLayout.setVisibility(View.GONE);
			break;
		case R.id.print_related_setting_area_btn:
			dishBtn.setBackgroundResource(R.drawable.print_related_setting_dish);
			areaBtn.setBackgroundResource(R.drawable.print_related_setting_area_n);
			dishLinearLayout.setVisibility(View.GONE);
			tableLinearLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.print_related_setting_sure_btn:
			
			// The progress dialog is closed in refresh() when a type 190 reply arrives. If
			// writeMessage throws, it is closed below and the user is told the request failed.
			CommonHelper.showProgress(PrintRelatedSettingActivity.this, "通讯请求中...", 0, 0);
			
			// Message header identifying this device by the values held in SystemParam.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mac", SystemParam.MAC);
			map.put("padid", SystemParam.padid + "");
			List<Printer_Relationt_Map> printer_Relationt_Maps = new ArrayList<Printer_Relationt_Map>();
			
			// Each dish with a non-zero print_id becomes a relation of type 0 whose parent is the
			// dish's parent_id. This covers every category and ignores the current filter.
			for(int i=0;i<dishDetailList.size();i++){
				if(dishDetailList.get(i).getPrint_id()!=0&&String.valueOf(dishDetailList.get(i).getPrint_id())!=null){
					Printer_Relationt_Map printer_Relationt_Map = new Printer_Relationt_Map();
					printer_Relationt_Map.setPrint_id(printer_Info.getId());
					printer_Relationt_Map.setItem_id(dishDetailList.get(i).getId());
					// parent_id is a String here. Long.valueOf throws NumberFormatException if it
					// is not numeric, and this call sits outside the try below.
					printer_Relationt_Map.setParent_id(Long.valueOf(dishDetailList.get(i).getParent_id()));
					printer_Relationt_Map.setRelationt_type(0);
					printer_Relationt_Maps.add(printer_Relationt_Map);
				}
			}
			
			// Each table with a non-zero print_id becomes a relation of type 1 whose parent is the
			// table's area.
			for(int i=0;i<tableList.size();i++){
				if(tableList.get(i).getPrint_id()!=0&&String.valueOf(tableList.get(i).getPrint_id())!=null){
					Printer_Relationt_Map printer_Relationt_Map = new Printer_Relationt_Map();
					printer_Relationt_Map.setPrint_id(printer_Info.getId());
					printer_Relationt_Map.setItem_id(tableList.get(i).getId());
					printer_Relationt_Map.setParent_id(tableList.get(i).getArea());
					printer_Relationt_Map.setRelationt_type(1);
					printer_Relationt_Maps.add(printer_Relationt_Map);
				}
			}
			
			// Type 190 is the code that refresh waits for. The payload pairs the header map with
			// the relation list, which is empty when nothing is selected.
			MessageBean messageBean = new MessageBean(190, map, printer_Relationt_Maps);
			try {
				SocketUtil.getInstance().writeMessage(messageBean, PrintRelatedSettingActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				CommonHelper.closeProgress();
				Toast.makeText(PrintRelatedSettingActivity.this, "通讯失败", Toast.LENGTH_SHORT).show();
			}
			
		default:
			break;
		}
	}
	
	//初始化菜品分类
	private void initDishCategory() {
		// Clearing the child views first keeps the strip from showing entries twice when it is
		// rebuilt.
		dishCategoryLl.removeAllViews();
		dishCategList_tem = CookBookService.getInstance().getFirstDishCategoryList();
		Dish_Category dish_Category_tem = new Dish_Category();
		dish_Category_tem.setCategoryname("全部");
		// The placeholder comes first, so it gets view id 0 and the initial marker. Its tag is
		// what the click handler compares with 0 to recognise "All".
		dishCategList.add(dish_Category_tem);
		for(int i=0;i<dishCategList_tem.size();i++){
			if(dishCategList_tem.get(i).getStatus() !=-1)
				dishCategList.add(dishCategList_tem.get(i));
		}
		// Each category gets one inflated row with a 30 px left margin and 16 sp text. The view id
		// is the list index, which the click handler compares when it moves the marker.
		for(int i=0;i<dishCategList.size();i++){
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout dishCategoryModelLl = (LinearLayout) inflater.inflate(R.layout.dish_category_model, null);
			TextView dishCategoryTv = (TextView) dishCategoryModelLl.findViewById(R.id.dish_category_model_dish_tv);
			ImageView dishCategoryIv = (ImageView) dishCategoryModelLl.findViewById(R.id.dish_category_model_dish_iv);
			if(i==0){
				dishCategoryIv.setVisibility(View.VISIBLE);
			}else{
				dishCategoryIv.setVisibility(View.INVISIBLE);
			}
			dishCategoryTv.setText(dishCategList.get(i).getCategoryname());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 30;
			dishCategoryModelLl.setLayoutParams(layoutParams);
			dishCategoryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			dishCategoryModelLl.setId(i);
			//存储每个菜品分类的Id
			dishCategoryModelLl.setTag(dishCategList.get(i).getCategoryid());
			dishCategoryLl.addView(dishCategoryModelLl);
			dishCategoryModelLl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The marker is shown only on the clicked row, found by matching view ids,
					// which equal list positions.
					for(int i=0;i<dishCategoryLl.getChildCount();i++){
						ImageView imageView = (ImageView) dishCategoryLl.getChildAt(i).findViewById(R.id.dish_category_model_dish_iv);
						if(dishCategoryLl.getChildAt(i).getId()==v.getId()){
							imageView.setVisibility(View.VISIBLE);
						}else{
							imageView.setVisibility(View.INVISIBLE);
						}
					}
					
					if(dishDetailListByCategory.size()>0){
						dishDetailListByCategory.clear();
					}
					
					// The tag holds a category id and is parsed back through its string form, so a
					// tag of 0 selects every dish whose categoryid is not 0.
					if(Long.valueOf(v.getTag()+"")==0){//点击全部菜品分类
						for(int i=0;i<dishDetailList.size();i++){
							if(dishDetailList.get(i).getCategoryid()!=0){
								if(positionSelected==0){
									dishDetailListByCategory.add(dishDetailList.get(i));
								}else if (positionSelected==1){
									if(dishDetailList.get(i).getPrint_id()==0||String.valueOf(dishDetailList.get(i).getPrint_id())==null){
										dishDetailListByCategory.add(dishDetailList.get(i));
									}
								}else{
									if(dishDetailList.get(i).getPrint_id()!=0&&String.valueOf(dishDetailList.get(i).getPrint_id())!=null){
										dishDetailListByCategory.add(dishDetailList.get(i));
									}
								}
							}
						}
					}else{//点击其它菜品分类
						for(int i=0;i<dishDetailList.size();i++){
							// A dish matches when its categoryid equals the clicked id or its
							// parent_id string equals it. For example, tag 12 keeps a dish with
							// categoryid 12 and also a dish with categoryid 30 and parent_id "12".
							if(dishDetailList.get(i).getCategoryid()==Long.valueOf(v.getTag()+"")||dishDetailList.get(i).getParent_id().equals(v.getTag()+"")){//分类id或父id与所点分类相同
								if(positionSelected==0){
									dishDetailListByCategory.add(dishDetailList.get(i));
								}else if (positionSelected==1){
									if(dishDetailList.get(i).getPrint_id()==0||String.valueOf(dishDetailList.get(i).getPrint_id())==null){
										dishDetailListByCategory.add(dishDetailList.get(i));
									}
								}else{
									if(dishDetailList.get(i).getPrint_id()!=0&&String.valueOf(dishDetailList.get(i).getPrint_id())!=null){
										dishDetailListByCategory.add(dishDetailList.get(i));
									}
								}
							}
						}
					}
					
					// The adapter gets the same list object every time; the list is refilled in
					// place before each refresh.
					dishAdapter.refresh(dishDetailListByCategory);
					
				}
			});
		}
	}
	
	//初始化餐桌位置
	private void initAreaCategory() {
		areaCategoryLl.removeAllViews();
		Map<String,String> mapFirst = new HashMap<String,String>();
		// The keys name the filters the service applies: parent id 0 and a type-id limit of 3. The
		// result forms the first level of the strip.
		mapFirst.put("less_type_id", "3");
		mapFirst.put("equal_parentid", "0");
		hotelAreaListFirst.clear();
		hotelAreaListFirst = CookBookService.getInstance().getHotelAreaList(mapFirst);
		Hotel_Area hotel_Area = new Hotel_Area();
		hotel_Area.setName("全部");
		// The "All" area goes in at index 0 so it takes view id 0 and the initial marker. Clicks
		// recognise it by its name rather than by an id.
		hotelAreaListFirst.add(0, hotel_Area);
		for(int i=0;i<hotelAreaListFirst.size();i++){
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout areaCategoryModelLl = (LinearLayout) inflater.inflate(R.layout.dish_category_model, null);
			TextView areaCategoryTv = (TextView) areaCategoryModelLl.findViewById(R.id.dish_category_model_dish_tv);
			ImageView areaCategoryIv = (ImageView) areaCategoryModelLl.findViewById(R.id.dish_category_model_dish_iv);
			if(i==0){
				areaCategoryIv.setVisibility(View.VISIBLE);
			}else{
				areaCategoryIv.setVisibility(View.INVISIBLE);
			}
			areaCategoryTv.setText(hotelAreaListFirst.get(i).getName());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 30;
			areaCategoryModelLl.setLayoutParams(layoutParams);
			areaCategoryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The view id is the list index, used to match the marker. The tag holds the whole
			// Hotel_Area so the click handler can read its name, id and type_id.
			areaCategoryModelLl.setId(i);
			//存储每个餐位区域
			areaCategoryModelLl.setTag(hotelAreaListFirst.get(i));
			areaCategoryLl.addView(areaCategoryModelLl);
			areaCategoryModelLl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for(int i=0;i<areaCategoryLl.getChildCount();i++){
						ImageView imageView = (ImageView) areaCategoryLl.getChildAt(i).findViewById(R.id.dish_category_model_dish_iv);
						if(areaCategoryLl.getChildAt(i).getId()==v.getId()){
							imageView.setVisibility(View.VISIBLE);
						}else{
							imageView.setVisibility(View.INVISIBLE);
						}
					}
					
					if(tableListByArea.size()>0){
						tableListByArea.clear();
					}
					
					// The match is on the display name, so any area with this same name would also
					// act as "All".
					if(((Hotel_Area)v.getTag()).getName().equals("全部")){//点击全部餐桌
						for(int i=0;i<tableList.size();i++){
							if(positionSelected==0){
								tableListByArea.add(tableList.get(i));
							}else if (positionSelected==1){
								if((tableList.get(i).getPrint_id()==0)||String.valueOf(tableList.get(i).getPrint_id())==null){
									tableListByArea.add(tableList.get(i));
								}
							}else{
								if(tableList.get(i).getPrint_id()!=0&&String.valueOf(tableList.get(i).getPrint_id())!=null){
									tableListByArea.add(tableList.get(i));
								}
							}
						}
					}else{//点击其它餐桌位置
						// For each table, the child areas of the clicked area are queried again
						// with equal_parentid set to its id. The clicked area's own id and type_id
						// are appended, so tables placed directly in it also match.
						for(int i=0;i<tableList.size();i++){
							Map<String,String> map_tem = new HashMap<String,String>();
							map_tem.put("equal_parentid", ((Hotel_Area)v.getTag()).getId()+"");
							List<String> hotel_AreasId_tem = new ArrayList<String>();
							List<String> hotel_AreasTypeId_tem = new ArrayList<String>();
							hotel_AreasId_tem = CookBookService.getInstance().getHotelAreaIdList(map_tem);
							hotel_AreasTypeId_tem = CookBookService.getInstance().getHotelAreaTypeIdList(map_tem);
							hotel_AreasId_tem.add(((Hotel_Area)v.getTag()).getId()+"");
							hotel_AreasTypeId_tem.add(((Hotel_Area)v.getTag()).getType_id()+"");
							// A table passes only if both its area id and its type_id appear in
							// these lists. For example, area 5 with children 7 and 8 gives ids [7,
							// 8, 5]; a table in area 8 is kept only when its type_id is among the
							// collected type ids.
							if(hotel_AreasId_tem.contains(tableList.get(i).getArea()+"")&&hotel_AreasTypeId_tem.contains(tableList.get(i).getType_id()+"")){
								if(positionSelected==0){
									tableListByArea.add(tableList.get(i));
								}else if (positionSelected==1){
									if(tableList.get(i).getPrint_id()==0||String.valueOf(tableList.get(i).getPrint_id())==null){
										tableListByArea.add(tableList.get(i));
									}
								}else{
									if(tableList.get(i).getPrint_id()!=0&&String.valueOf(tableList.get(i).getPrint_id())!=null){
										tableListByArea.add(tableList.get(i));
									}
								}
							}
						}
					}
					
					// As with dishes, the same filtered list object is refilled and handed to the
					// adapter.
					tableAdapter.refresh(tableListByArea);
				}
			});
		}
	}
	
	@Override
	public void refresh(final MessageBean msgBean) {
		super.refresh(msgBean);
		// Only a type 190 reply, the answer to the confirm button's message, closes this screen;
		// other messages go only to the superclass.
		if (msgBean != null && msgBean.getType() == 190) {
			
			// The progress dialog is closed through runOnUiThread, so this works even if refresh
			// is called from a thread other than the main one.
			runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					CommonHelper.closeProgress();
				}
			});
			
			// finish() runs straight after the close is posted; it does not wait for the dialog to
			// close.
			this.finish();
		}
	}
}
