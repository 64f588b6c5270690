/*
 * Lets the user pick a target table inside a dining area and confirm it. First-level areas come
 * from CookBookService and become a row of buttons whose view ids are their list indexes.
 * Sub-areas are shown through HotelAreaAdapter in an expandable list. Choosing any area sends a
 * type-105 request for tables other than the current one. The reply reaches refresh, is posted to
 * the handler, and fills the lower list with tables of status 1 or 2. Tapping a table records its
 * name, id and order id. Confirming copies these into SystemParam and calls enterDish. A type-117
 * reply returns result 100 with the chosen table.
 */
package com.lornerix.phoneehd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerix.exception.CookBookException;
import com.lornerix.interfaces.IExpListRowDisplay;
import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.lornerix.phoneehd.adapter.ChangeTableAdapter;
import com.lornerix.phoneehd.view.DistrictListRowDisplay;
import com.lornerix.util.CommonHelper;
import com.lornerix.util.ExpListAdapter;
import com.lornerix.util.GetListCallBack;
import com.lornerix.util.HotelAreaAdapter;
import com.lornerix.util.NumberUtil;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Dining_Table_Info;
import com.gartezo.tz.manage.domain.Hotel_Area;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTableActivity extends SuperActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		AdapterView.OnItemClickListener, GetListCallBack {

	private ChangeTableAdapter changeTableAdapter;
	private HotelAreaAdapter hotelAreaAdapter;
	
	private ExpandableListView changeTableListView;
	private ListView changeListView;
	private TextView newTableNumber;
	
	/**
	 * Replaced either by solve or by the list posted with handler message 0.
	 */
	private List<Dining_Table_Info> tableList=new ArrayList<Dining_Table_Info>();//要显示的桌子列表
	/**
	 * Rebuilt on every handler message 0; onItemClick indexes it by list position, so it must
	 * match what changeTableAdapter shows.
	 */
	private List<Dining_Table_Info> selectTableList;//可选择的桌子列表
	private Button cancel;//取消按钮
	private Button sure;//选定按钮
	private Button close;//关闭按钮
	
	/**
	 * These three are reset by each freshAdapter call; a newTableId of 0 means no table is chosen,
	 * and the confirm button checks for that.
	 */
	private String newTableName="";//新选择的桌号
	private long newTableId=0;//新选择桌子的ID
	private long newOrderId=0;//新选择桌子的账单ID
	
	//下面是一、二、三级分类属性
	private IExpListRowDisplay rowDisplay;
	private LinearLayout categoty1Llayout;
	private Button buttonFirst;//一级分类按钮
	private Button buttonFirstSelected;//被选中的一级分类按钮
	/**
	 * Button view ids equal indexes into this list, and onClick uses them that way.
	 */
	private List<Hotel_Area> hotelAreaListFirst=new ArrayList<Hotel_Area>();//获取一级分类的集合
	/**
	 * Stays -1 until initViewFirst finds an area at index viewId.
	 */
	private int typeId=-1;//分类ID
	/**
	 * Starts at 0, so the first area is selected when the screen opens.
	 */
	private int viewId;//控件ID
	private long area;//餐区ID
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_table);
		
		newTableNumber=(TextView)this.findViewById(R.id.change_title_tv);
		changeListView=(ListView)this.findViewById(R.id.change_table_lv);
		changeTableListView=(ExpandableListView)this.findViewById(R.id.change_area_lv);
		close=(Button)this.findViewById(R.id.title_back_btn);
		cancel=(Button)this.findViewById(R.id.change_cancle_btn);
		sure=(Button)this.findViewById(R.id.change_ok_btn);
		categoty1Llayout=(LinearLayout)this.findViewById(R.id.change_category_ll);	
		
		// Listeners are bound before MyView sends the first request; the table list's item
		// listener is bound later, in the handler.
		MyListenter();
		MyView();
	}

	private void MyView() {
		changeListView.setDivider(null);
		changeTableListView.setDivider(null);
		this.rowDisplay=new DistrictListRowDisplay();
		
		// The back button shows the current table name when there is one.
		if(SystemParam.currentTableName!=null&&!SystemParam.currentTableName.equals("")){
				close.setText(SystemParam.currentTableName);
		}else{
			close.setText("返回");
		}
		
		//初始化一级分类，设置显示一级分类默认选中的为第一个
		initViewFirst();
		// changeFirstCategory styles buttonFirstSelected when initViewFirst has set it, which
		// happens only when the area list has an entry at index viewId.
		changeFirstCategory(viewId);
		
		hotelAreaAdapter=new HotelAreaAdapter();
		// The area adapter is narrowed to the selected first-level area before it is bound to the
		// expandable list.
		hotelAreaAdapter.filterDish(area);
		hotelAreaAdapter.notifyDataSetChanged();
		
		SetDataAdapter(hotelAreaAdapter);
		// With no areas, this sends typeId -1 and area 0, as "-1" and "0"; "0" is not blank, so
		// freshAdapter still adds it as the area filter.
		freshAdapter(typeId+"",area+"");
	}

	/**
	 * 绑定监听器
	 */
	private void MyListenter() {
		changeTableListView.setOnGroupClickListener(this);
        changeTableListView.setOnChildClickListener(this);
        this.close.setOnClickListener(this);
		this.cancel.setOnClickListener(this);
		this.sure.setOnClickListener(this);	
	}
	
	/**
	 * 动态生成一级分类控件
	 */
	private void initViewFirst(){
		//先移除一级面板下的所有子视图，以做后面筛选的准备工作
		categoty1Llayout.removeAllViews();
		//按钮布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		// These query keys are passed as-is to getHotelAreaList.
		Map<String, String> mapFirst=new HashMap<String, String>();//创建存放查询一级分类的容器
		//查询一级分类
		mapFirst.put("less_type_id", "3");
		mapFirst.put("equal_parentid", "0");
		//设置获取的一级分类数据
		hotelAreaListFirst.clear();
		// The list field is replaced by the returned list, so the clear() above only empties the
		// previous list object.
		hotelAreaListFirst=CookBookService.getInstance().getHotelAreaList(mapFirst);
		//获取所有的一级分类数据，根据其长度动态创建控件
		for(int i=0;i<hotelAreaListFirst.size();i++){
			//按钮控件
			buttonFirst= new Button(this);
			// One LayoutParams object is shared by every button, each with a left margin of 15.
			layoutParams.leftMargin = 15;
			buttonFirst.setLayoutParams(layoutParams);
			buttonFirst.setPadding(0, 0, 0, 0);
			// onClick treats any view id from 0 to 99 as an area button, so the index doubles as
			// the key back into hotelAreaListFirst.
			buttonFirst.setId(i);
			buttonFirst.setTag(hotelAreaListFirst.get(i).getId());
			String name=hotelAreaListFirst.get(i).getName();
			// Two-character names get four spaces between the characters, so "大厅" becomes "大
			// 厅".
			if(name.length()==2){
				String str1=name.substring(0,1);
				String str2=name.substring(1);
				name=str1+"    "+str2;
			}
			buttonFirst.setText(name);
			buttonFirst.setBackgroundResource(R.drawable.nocolor);
			buttonFirst.setTextSize(18);
			Resources rs=getResources();
			buttonFirst.setTextColor(rs.getColor(R.color.balck));
			buttonFirst.setOnClickListener(this);
			categoty1Llayout.addView(buttonFirst);
			//记录当前选中的分类
			if(i==viewId){
				buttonFirstSelected=buttonFirst;
				typeId=hotelAreaListFirst.get(i).getType_id();
				area=hotelAreaListFirst.get(i).getId();
			}	
		}
	}
	
	/**
	 * Clears the previous pick, since the table list it indexed is about to be replaced.
	 */
	public void freshAdapter(String type_id,String area_id){
		newTableName="";
		newTableId=0;
		newOrderId=0;
		newTableNumber.setText("目标桌台:");
		HashMap<String, String> map;
		map = new HashMap<String, String>();
		map.put("type_id", type_id);
		
		// Excludes the table currently in use, so a table cannot be chosen as its own target.
		map.put("nonTableid", SystemParam.currentTableId+"");//查询除了本桌
		map.put("statuses", "(1,2,6,7,8,9)");//查询的桌台状态
		if(area_id!=null&&!area_id.trim().equals("")){
			map.put("area", area_id);
		}
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid+"");
	    // Type 105 with no JSON payload; the reply is handled by the 105 case in refresh.
	    MessageBean messageBean=new MessageBean(105, map,null);
	    try {
			// A failed send is only printed; the list keeps its old contents and the progress
			// indicator is not closed here.
			writeMessage(messageBean);
		} catch (CookBookException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void solve(List<Dining_Table_Info> tableList) {
		// Posts message 0 with no object, so the handler falls back to the field set here.
		this.tableList=tableList;
		handler.sendEmptyMessage(0);
	}
	
	
	public void SetDataAdapter(ExpListAdapter adapter){
   	    // Any ExpListAdapter that is not a HotelAreaAdapter makes this cast throw.
   	    this.hotelAreaAdapter=(HotelAreaAdapter) adapter;
   	    adapter.BindListView(this, R.layout.district_list_grop, R.layout.district_list_child, rowDisplay);
   	    changeTableListView.setAdapter(adapter);
	}

	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1://并台成功消息
				ToastStyle.ToastStyleShow3("并台成功", Toast.LENGTH_SHORT);
				finish();
				break;
			case 0:
				// Uses the posted list when there is one, otherwise the list stored by solve.
				if(msg.obj!=null){
					tableList=(List<Dining_Table_Info>)msg.obj;
				}
				selectTableList=new ArrayList<Dining_Table_Info>();
				for(int i=0;i<tableList.size();i++){
					Dining_Table_Info table=tableList.get(i);
					// Only tables with status 1 or 2 can be selected.
					if(table.getStatus()==1||table.getStatus()==2){
						selectTableList.add(table);
					}
				}
				changeTableAdapter=new ChangeTableAdapter(selectTableList, SelectTableActivity.this);
				changeListView.setAdapter(changeTableAdapter);
				// The item listener is bound only once a list exists, so taps before the first
				// reply do nothing.
				changeListView.setOnItemClickListener(SelectTableActivity.this);
				try{
				    CommonHelper.closeProgress();
				}catch(Exception e){
					e.printStackTrace();
				}

				break;
			// Shown when confirm is pressed before any table was picked.
			case 4:
				ToastStyle.ToastStyleShow3("请先选择目标桌台",Toast.LENGTH_SHORT);
			}
		}
	};

	@Override
	public void onClick(View v) {
		//切换所有的一级分类
		if((v.getId()>=0)&&(v.getId()<100)){
			//设置所选按钮的值
			buttonFirstSelected=(Button) v;
			typeId=hotelAreaListFirst.get(v.getId()).getType_id();
			viewId=v.getId();
			area=hotelAreaListFirst.get(v.getId()).getId();
			initViewFirst();
			changeFirstCategory(viewId);
			hotelAreaAdapter.filterDish(area);
			hotelAreaAdapter.notifyDataSetChanged();
			SetDataAdapter(hotelAreaAdapter);
			//根据分区类型设置换桌类型
			if(SystemParam.COMPART_PARLOOUR_TYPE==1){
				SystemParam.CHANGE_TABLE_TYPE=1;
				freshAdapter(typeId+"",area+"");
			}else if(SystemParam.COMPART_PARLOOUR_TYPE==2){
				SystemParam.CHANGE_TABLE_TYPE=2;
				freshAdapter(typeId+"",area+"");
			}else{
				SystemParam.CHANGE_TABLE_TYPE=0;
				freshAdapter(typeId+"",area+"");
			}
   	    }
		
		// Area buttons also fall through to this switch; they match no case as long as these
		// resource ids are not in 0–99.
		switch(v.getId()){
		case R.id.change_cancle_btn:
			this.finish();
			break;
		case R.id.change_ok_btn:
			if(newTableId==0){
				handler.sendEmptyMessage(4);
			}else{
				//确定选取桌子之后，传递相关参数到点菜界面，餐桌ID、账单ID
				SystemParam.currentTableId=newTableId;
				SystemParam.currentOrderId=newOrderId;
				enterDish();
			}
			break;
		case R.id.title_back_btn:
			// Leaving the screen resets the global change-table type to 0.
			SystemParam.CHANGE_TABLE_TYPE=0;
			finish();
			break;
		}
	}
	

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// The group's area narrows the table request but keeps the first-level typeId.
		Hotel_Area hotelAreaBean=(Hotel_Area) hotelAreaAdapter.getGroup(groupPosition);
		area=hotelAreaBean.getId();
		freshAdapter(typeId+"",area+"");
		// The last highlighted row is kept in the list's tag, so only one group or child row stays
		// highlighted.
		if (parent.getTag() != null)
        {
            ((View)parent.getTag()).setBackgroundResource(R.drawable.district_group_text_up);
        }
        parent.setTag(v);
        v.setBackgroundResource(R.drawable.district_group_text_down);
		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Hotel_Area hotelAreaBean=(Hotel_Area)hotelAreaAdapter.getChild(groupPosition, childPosition);
		area=hotelAreaBean.getId();
		freshAdapter(typeId+"",area+"");
		if (parent.getTag() != null)
        {
            ((View)parent.getTag()).setBackgroundResource(R.drawable.district_group_text_up);
        }
        parent.setTag(v);
        v.setBackgroundResource(R.drawable.district_child_text_down);
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes selectTableList, which backs the adapter built in the handler.
		newTableName=selectTableList.get(position).getName();
		newTableId=selectTableList.get(position).getId();
		newOrderId=selectTableList.get(position).getOrderid();
		newTableNumber.setText("目标桌台:"+selectTableList.get(position).getName());
		if (((ListView)parent).getTag() != null)
        {
            ((View)((ListView)parent).getTag()).setBackgroundResource(R.drawable.change_table_listview_up);
        }
        ((ListView)parent).setTag(view);
        view.setBackgroundResource(R.drawable.change_table_listview_down);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only resets the change-table type; super still handles the key itself.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			SystemParam.CHANGE_TABLE_TYPE=0;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 设置选中的一级分类按钮样式
	 */
	private void changeFirstCategory(int type){
		//如果是当前选中的被点击，则进行当前刷新
		if (buttonFirstSelected!=null&&viewId==buttonFirstSelected.getId()){
			setWhenChecked(buttonFirstSelected);	
		}
	}
	
	/**
	 * 设置控件选中样式
	 * @param btn
	 */
	private void setWhenChecked(Button btn){
		btn.setBackgroundResource(R.drawable.main_btn_n);
		btn.setTextColor(Color.WHITE);
	}

	@Override
	public void refresh(MessageBean message) {
		super.refresh(message);
		int req_padid=0;
		if(message!=null){
			// Replies addressed to other pads are ignored.
			req_padid=NumberUtil.parseInt(message.getQuery_map().get("padid"));
			if(req_padid==SystemParam.padid){
				switch(message.getType()){
					case 117://换桌结果
						Intent intent=new Intent();
						intent.putExtra("newTableName", newTableName);
						intent.putExtra("newTableId", newTableId);
						intent.putExtra("newOrderId", newOrderId);
						// Result 100 carries the values recorded by the last onItemClick.
						setResult(100,intent) ;
						finish();
						break;
					case 105://桌台列表
						List<Dining_Table_Info> tableList_tem=new ArrayList<Dining_Table_Info>();
						List<Dining_Table_Info> tableList_new=new ArrayList<Dining_Table_Info>();
						// tableList is replaced on the UI thread by entries whose type id is not -1
						// and whose status is 2.
						tableList_tem=(List<Dining_Table_Info>)message.getDatas_json();
						for(int i=0;i<tableList_tem.size();i++){
							if(tableList_tem.get(i).getType_id()!=-1&&tableList_tem.get(i).getStatus()==2){
								tableList_new.add(tableList_tem.get(i));
							}
						}
						// The list travels as the message object, so the handler uses it rather
						// than the field.
						handler.obtainMessage(0, tableList_new).sendToTarget();
						break;
					default:
						break;
				}
			}
		}
	}


}
