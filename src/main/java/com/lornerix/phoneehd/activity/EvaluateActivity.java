/*
 * Collects a customer rating in five categories plus a free-text message for the current table's
 * order, and sends it over the socket connection. onCreate binds the views, then preselects the
 * top choice in each group through MyView, and only after that registers listeners through
 * MyListener. onCheckedChanged keeps one integer score per category in step with the checked
 * button. The settle button packs those scores, together with SystemParam's current order and
 * table, into a type 157 message. The screen moves on to DistrictActivity or IndexActivity, chosen
 * by the stored padType, when a type 157 message comes back through refresh or when the user skips
 * or cancels.
 */
package com.lornerix.phoneehd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.lornerix.manage.socket.SocketUtil;
import com.lornerix.phoneehd.R;
import com.lornerix.util.SystemParam;
import com.lornerix.util.ToastStyle;
import com.gartezo.tz.manage.domain.Order_Customer_Evaluation;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener and checked-change listener, so both callbacks dispatch
 * on view ids rather than on separate listener objects.
 */
public class EvaluateActivity extends SuperActivity implements
		OnClickListener, OnCheckedChangeListener {

	/**
	 * Leaves the screen without sending a rating; cancelBtn below does exactly the same thing.
	 */
	private Button skipPageBtn;
	
	private Button cancelBtn;
	
	/**
	 * Each of the five groups holds five buttons ordered from best to worst. The button fields are
	 * kept so onCheckedChanged can compare their ids with the checked id.
	 */
	private RadioGroup totalFeelRg;  //整体感受
	
	private RadioButton totalFeelVeryGood; //非常满意
	private RadioButton totalFeelGood; //满意
	private RadioButton totalFeelGeneral; //一般
	private RadioButton totalFeelBad; //不满意
	private RadioButton totalFeelVeryBad; //非常不满意
	
	
	private RadioGroup serviceQualityRg;  //服务质量
	
	private RadioButton serviceQualityVeryGood; //非常满意
	private RadioButton serviceQualityGood; //满意
	private RadioButton serviceQualityGeneral; //一般
	private RadioButton serviceQualityBad; //不满意
	private RadioButton serviceQualityVeryBad; //非常不满意
		
	private RadioGroup dinningEnvironmentRg;  //就餐环境
	
	private RadioButton dinningEnvironmentVeryGood; //非常满意
	private RadioButton dinningEnvironmentGood; //满意
	private RadioButton dinningEnvironmentGeneral; //一般
	private RadioButton dinningEnvironmentBad; //不满意
	private RadioButton dinningEnvironmentVeryBad; //非常不满意
		
	private RadioGroup foodTastesRg;  //菜肴口味
	
	private RadioButton foodTastesVeryGood; //非常满意
	private RadioButton foodTastesGood; //满意
	private RadioButton foodTastesGeneral; //一般
	private RadioButton foodTastesBad; //不满意
	private RadioButton foodTastesVeryBad; //非常不满意
		
	private RadioGroup responseSpeedRg;  //响应速度
	
	private RadioButton responseSpeedVeryGood; //非常满意
	private RadioButton responseSpeedGood; //满意
	private RadioButton responseSpeedGeneral; //一般
	private RadioButton responseSpeedBad; //不满意
	private RadioButton responseSpeedVeryBad; //非常不满意
		
	/**
	 * Read only when the settle button is pressed, so every edit up to that moment is included.
	 */
	private EditText customerMessageEt;
	
	private Button settleFinishBtn;
	
	//自定义变量
	private String customerMessage_tem;    //顾客留言
	
	/**
	 * Scores run from 5 for the best button down to 1 for the worst. They start at 5 to match the
	 * buttons MyView preselects, so a rating submitted untouched sends 5 in every category.
	 */
	private int totalFeel_tem =5; //整体感受
	private int serviceQuality_tem =5; //服务质量
	private int dinningEnvironment_tem =5; //就餐环境
	private int foodTastes_tem =5; //菜肴口味
	private int responseSpeed_tem =5; //响应速度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
		skipPageBtn = (Button) findViewById(R.id.evaluate_skip_page_btn);
		cancelBtn = (Button) findViewById(R.id.evaluate_cancel_bt);  //取消
		totalFeelRg= (RadioGroup) findViewById(R.id.evaluate_total_feel_rg);  //总体感受
		totalFeelVeryGood= (RadioButton) findViewById(R.id.evaluate_total_feel_verygood);  //总体感受->非常满意
		totalFeelGood= (RadioButton) findViewById(R.id.evaluate_total_feel_good);  //总体感受->满意
		totalFeelGeneral= (RadioButton) findViewById(R.id.evaluate_total_feel_general);  //总体感受->一般
		totalFeelBad= (RadioButton) findViewById(R.id.evaluate_total_feel_bad);  //总体感受->不满意
		totalFeelVeryBad= (RadioButton) findViewById(R.id.evaluate_total_feel_verybad);  //总体感受->非常不满意
		serviceQualityRg= (RadioGroup) findViewById(R.id.evaluate_service_quality_rg);  //服务质量
		serviceQualityVeryGood= (RadioButton) findViewById(R.id.evaluate_service_quality_verygood);  //服务质量->非常满意
		serviceQualityGood= (RadioButton) findViewById(R.id.evaluate_service_quality_good);  //服务质量->满意
		serviceQualityGeneral= (RadioButton) findViewById(R.id.evaluate_service_quality_general);  //服务质量->一般
		serviceQualityBad= (RadioButton) findViewById(R.id.evaluate_service_quality_bad);  //服务质量->不满意
		serviceQualityVeryBad= (RadioButton) findViewById(R.id.evaluate_service_quality_verybad);  //服务质量->非常不满意
		dinningEnvironmentRg= (RadioGroup) findViewById(R.id.evaluate_dinning_environment_rg);  //就餐环境
		dinningEnvironmentVeryGood= (RadioButton) findViewById(R.id.evaluate_dinning_environment_verygood);  //就餐环境->非常满意
		dinningEnvironmentGood= (RadioButton) findViewById(R.id.evaluate_dinning_environment_good);  //就餐环境->满意
		dinningEnvironmentGeneral= (RadioButton) findViewById(R.id.evaluate_dinning_environment_general);  //就餐环境->一般
		dinningEnvironmentBad= (RadioButton) findViewById(R.id.evaluate_dinning_environment_bad);  //就餐环境->不满意
		dinningEnvironmentVeryBad= (RadioButton) findViewById(R.id.evaluate_dinning_environment_verybad);  //就餐环境->非常不满意
		foodTastesRg= (RadioGroup) findViewById(R.id.evaluate_food_tastes_rg);  //菜肴口味
		foodTastesVeryGood= (RadioButton) findViewById(R.id.evaluate_food_tastes_verygood);  //菜肴口味->非常满意
		foodTastesGood= (RadioButton) findViewById(R.id.evaluate_food_tastes_good);  //菜肴口味->满意
		foodTastesGeneral= (RadioButton) findViewById(R.id.evaluate_food_tastes_general);  //菜肴口味->一般
		foodTastesBad= (RadioButton) findViewById(R.id.evaluate_food_tastes_bad);  //菜肴口味->不满意
		foodTastesVeryBad= (RadioButton) findViewById(R.id.evaluate_food_tastes_verybad);  //菜肴口味->非常不满意
		responseSpeedRg= (RadioGroup) findViewById(R.id.evaluate_response_speed_rg);  //响应速度
		responseSpeedVeryGood= (RadioButton) findViewById(R.id.evaluate_response_speed_verygood);  //响应速度->非常满意
		responseSpeedGood= (RadioButton) findViewById(R.id.evaluate_response_speed_good);  //响应速度->满意
		responseSpeedGeneral= (RadioButton) findViewById(R.id.evaluate_response_speed_general);  //响应速度->一般
		responseSpeedBad= (RadioButton) findViewById(R.id.evaluate_response_speed_bad);  //响应速度->不满意
		responseSpeedVeryBad= (RadioButton) findViewById(R.id.evaluate_response_speed_verybad);  //响应速度->非常不满意
		customerMessageEt= (EditText) findViewById(R.id.evaluate_customer_message_et);
		settleFinishBtn= (Button) findViewById(R.id.evaluate_settle_finish_bt);
		// MyView must run before MyListener. The preselection then happens with no listener
		// attached, and because the fields already hold 5, nothing is lost by skipping the
		// callback.
		MyView();
		MyListener();
	}

	/**
	 * Checks the best button in every group; if a score field's starting value is changed, the
	 * button checked here must change with it.
	 */
	private void MyView(){
		totalFeelVeryGood.setChecked(true);
		serviceQualityVeryGood.setChecked(true);
		dinningEnvironmentVeryGood.setChecked(true);
		foodTastesVeryGood.setChecked(true);
		responseSpeedVeryGood.setChecked(true);
	}
	
	/**
	 * Each listener is this activity. A group not registered here would keep sending its starting
	 * score of 5 whatever the user picks.
	 */
	private void MyListener(){
		skipPageBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		totalFeelRg.setOnCheckedChangeListener(this);
		serviceQualityRg.setOnCheckedChangeListener(this);
		dinningEnvironmentRg.setOnCheckedChangeListener(this);
		foodTastesRg.setOnCheckedChangeListener(this);
		responseSpeedRg.setOnCheckedChangeListener(this);
		settleFinishBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three handled cases fall through and do nothing.
		switch(v.getId()){
			case R.id.evaluate_skip_page_btn:
				ToastStyle.ToastStyleShow3("当前桌台已结算！请联系服务员...", Toast.LENGTH_SHORT);
				// padType is read fresh on every click from the private preferences file of the
				// same name. Only the values 1 and 3 route to DistrictActivity; when no value was
				// ever stored, the default 0 applies and the user lands on IndexActivity.
				SharedPreferences sharedPreferences = getSharedPreferences("padType", Context.MODE_PRIVATE);
				int padType = sharedPreferences.getInt("padType", 0);
				if( padType == 1 || padType == 3){
					startActivity(new Intent(EvaluateActivity.this,DistrictActivity.class));
				}else{
					startActivity(new Intent(EvaluateActivity.this,IndexActivity.class));
				}
				break;
			case R.id.evaluate_cancel_bt:
				// Same toast and same routing as the skip button.
				ToastStyle.ToastStyleShow3("当前桌台已结算！请联系服务员...", Toast.LENGTH_SHORT);
				SharedPreferences sharedPreferences_cancel = getSharedPreferences("padType", Context.MODE_PRIVATE);
				int padType_cancel = sharedPreferences_cancel.getInt("padType", 0);
				if( padType_cancel == 1 || padType_cancel == 3){
					startActivity(new Intent(EvaluateActivity.this,DistrictActivity.class));
				}else{
					startActivity(new Intent(EvaluateActivity.this,IndexActivity.class));
				}
				break;
			case R.id.evaluate_settle_finish_bt:
				// Routing fields for the message; the numeric SystemParam values are sent as
				// decimal text, e.g. a table id of 12 is put as "12".
				Map<String, String> evaluateMap = new HashMap<String, String>();  //发送map
				evaluateMap.put("mac", SystemParam.MAC);
				evaluateMap.put("padid", SystemParam.padid+"");
				evaluateMap.put("tableid", SystemParam.currentTableId+"");
				evaluateMap.put("orderid", SystemParam.currentOrderId+"");
				// The evaluation body repeats the order and table ids alongside the five scores,
				// which carry whatever values onCheckedChanged last stored.
				Order_Customer_Evaluation evaluationBean=new Order_Customer_Evaluation();
				evaluationBean.setOrder_id(SystemParam.currentOrderId);//订单号
				evaluationBean.setTable_id(SystemParam.currentTableId);//餐桌id
				evaluationBean.setOverall_feeling(totalFeel_tem);//整体感受
				evaluationBean.setService_feeling(serviceQuality_tem);//服务质量
				evaluationBean.setEnviroment_feeling(dinningEnvironment_tem);//就餐环境
				evaluationBean.setTaste_feeling(foodTastes_tem);//菜肴口味
				evaluationBean.setSpeed_feeling(responseSpeed_tem);//响应速度
				// An empty message box yields an empty comment string, because the text is taken
				// through getText().toString().
				customerMessage_tem = customerMessageEt.getText().toString();
				evaluationBean.setComment(customerMessage_tem);//客户留言
				try {
					// 157 is the same type that refresh waits for. Sending does not navigate here;
					// the screen only moves on once a matching reply arrives. If writeMessage
					// throws, the user stays on the page with every selection intact and can press
					// settle again.
					MessageBean message = new MessageBean(157, evaluateMap, evaluationBean);
					SocketUtil.getInstance().writeMessage(message,EvaluateActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
					ToastStyle.ToastStyleShow3("点评提交失败，请检查网络后重试", Toast.LENGTH_SHORT);
				}
				break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Branches first on which group fired, then on which of its buttons is now checked. The
		// scores are 5 for very good, 4 for good, 3 for general, 2 for bad and 1 for very bad. A
		// checkedId that matches none of the buttons, such as -1 when a group is cleared, leaves
		// the score unchanged.
		switch(group.getId()){
			case R.id.evaluate_total_feel_rg:  //总体感受
				// Example: tapping the good button in this group sets totalFeel_tem to 4, and
				// settle then sends 4 as the overall feeling.
				if(checkedId == totalFeelVeryGood.getId()){  //非常满意
					totalFeelVeryGood.setChecked(true);
					totalFeel_tem = 5;
				}else if(checkedId == totalFeelGood.getId()){  //满意
					totalFeelGood.setChecked(true);
					totalFeel_tem =4;
				}else if(checkedId == totalFeelGeneral.getId()){  //一般
					totalFeelGeneral.setChecked(true);
					totalFeel_tem =3;
				}else if(checkedId == totalFeelBad.getId()){  //不满意
					totalFeelBad.setChecked(true);
					totalFeel_tem =2;
				}else if(checkedId == totalFeelVeryBad.getId()){  //非常不满意 
					totalFeelVeryBad.setChecked(true);
					totalFeel_tem =1;
				}
				break;
			// Same 5-to-1 mapping, stored in serviceQuality_tem and later sent as the service
			// feeling.
			case R.id.evaluate_service_quality_rg:  //服务质量
				if(checkedId == serviceQualityVeryGood.getId()){  //非常满意
					serviceQualityVeryGood.setChecked(true);
					serviceQuality_tem=5;
				}else if(checkedId == serviceQualityGood.getId()){  //满意
					serviceQualityGood.setChecked(true);
					serviceQuality_tem=4;
				}else if(checkedId == serviceQualityGeneral.getId()){  //一般
					serviceQualityGeneral.setChecked(true);
					serviceQuality_tem=3;
				}else if(checkedId == serviceQualityBad.getId()){  //不满意
					serviceQualityBad.setChecked(true);
					serviceQuality_tem=2;
				}else if(checkedId == serviceQualityVeryBad.getId()){  //非常不满意
					serviceQualityVeryBad.setChecked(true);
					serviceQuality_tem=1;
				}
				break;
			// Same mapping, stored in dinningEnvironment_tem and later sent as the environment
			// feeling.
			case R.id.evaluate_dinning_environment_rg:  //就餐环境
				if(checkedId == dinningEnvironmentVeryGood.getId()){  //非常满意
					dinningEnvironmentVeryGood.setChecked(true);
					dinningEnvironment_tem = 5;
				}else if(checkedId == dinningEnvironmentGood.getId()){  //满意
					dinningEnvironmentGood.setChecked(true);
					dinningEnvironment_tem = 4;
				}else if(checkedId == dinningEnvironmentGeneral.getId()){  //一般
					dinningEnvironmentGeneral.setChecked(true);
					dinningEnvironment_tem = 3;
				}else if(checkedId == dinningEnvironmentBad.getId()){  //不满意
					dinningEnvironmentBad.setChecked(true);
					dinningEnvironment_tem = 2;
				}else if(checkedId == dinningEnvironmentVeryBad.getId()){  //非常不满意
					dinningEnvironmentVeryBad.setChecked(true);
					dinningEnvironment_tem = 1;
				}
				break;
			// Same mapping, stored in foodTastes_tem and later sent as the taste feeling.
			case R.id.evaluate_food_tastes_rg:  //菜肴口味
				if(checkedId == foodTastesVeryGood.getId()){  //非常满意
					foodTastesVeryGood.setChecked(true);
					foodTastes_tem = 5;
				}else if(checkedId == foodTastesGood.getId()){  //满意
					foodTastesGood.setChecked(true);
					foodTastes_tem = 4;
				}else if(checkedId == foodTastesGeneral.getId()){  //一般
					foodTastesGeneral.setChecked(true);
					foodTastes_tem = 3;
				}else if(checkedId == foodTastesBad.getId()){  //不满意
					foodTastesBad.setChecked(true);
					foodTastes_tem = 2;
				}else if(checkedId == foodTastesVeryBad.getId()){  //非常不满意
					foodTastesVeryBad.setChecked(true);
					foodTastes_tem = 1;
				}
				break;
			// Same mapping, stored in responseSpeed_tem and later sent as the speed feeling.
			case R.id.evaluate_response_speed_rg:  //响应速度
				if(checkedId == responseSpeedVeryGood.getId()){  //非常满意
					responseSpeedVeryGood.setChecked(true);
					responseSpeed_tem = 5;
				}else if(checkedId == responseSpeedGood.getId()){  //满意
					responseSpeedGood.setChecked(true);
					responseSpeed_tem = 4;
				}else if(checkedId == responseSpeedGeneral.getId()){  //一般 
					responseSpeedGeneral.setChecked(true);
					responseSpeed_tem = 3;
				}else if(checkedId == responseSpeedBad.getId()){  //不满意
					responseSpeedBad.setChecked(true);
					responseSpeed_tem = 2;
				}else if(checkedId == responseSpeedVeryBad.getId()){  //非常不满意
					responseSpeedVeryBad.setChecked(true);
					responseSpeed_tem = 1;
				}
				break;
		}
	}
	@Override
	public void refresh(MessageBean message) {
		// super.refresh runs first for every message; only replies of type 157 trigger anything
		// here, and a null message is ignored.
		super.refresh(message);
		if(message != null && message.getType() == 157){
			// The toast and startActivity are posted with runOnUiThread so they happen on the main
			// thread whichever thread calls refresh.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastStyle.ToastStyleShow3("当前桌台已结算并点评！请联系服务员...", Toast.LENGTH_SHORT);
					// Same padType routing as skip and cancel: 1 or 3 goes to DistrictActivity,
					// anything else to IndexActivity.
					SharedPreferences sharedPreferences = getSharedPreferences("padType", Context.MODE_PRIVATE);
					int padType = sharedPreferences.getInt("padType", 0);
					if( padType == 1 || padType == 3){
						startActivity(new Intent(EvaluateActivity.this,DistrictActivity.class));
					}else{
						startActivity(new Intent(EvaluateActivity.this,IndexActivity.class));
					}
				}
			});
			
		}
	}
}
