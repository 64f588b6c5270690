/*
 * Shows the store name as the title and the store's promotion text in a font size that shrinks as
 * the text grows longer; the back button closes the screen.
 */
package com.lornerix.phoneehd.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lornerix.manage.service.CookBookService;
import com.lornerix.phoneehd.R;
import com.gartezo.tz.manage.domain.Store_Info;

public class FavorableActivity extends SuperActivity implements
		OnClickListener {

	private TextView titleTv;
	
	private Button backBtn;

	private TextView activityTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorable);
		titleTv = (TextView) findViewById(R.id.title_back_btn_tv);
		backBtn = (Button) findViewById(R.id.title_back_tv_btn);
		activityTv = (TextView) findViewById(R.id.favorable_activity_tv);
		MyView();
		MyListener();
	}

	/**
	 * When the promotion text is null or empty, the text view keeps its layout text and size and
	 * no scaling is applied.
	 */
	private void MyView(){
		titleTv.setText(CookBookService.getInstance().getStoreName());
		Store_Info store_Info = CookBookService.getInstance().getStore_Info();
		if(store_Info.getPromotions_info()!=null&&!store_Info.getPromotions_info().equals("")){
			activityTv.setText("\t\t"+ store_Info.getPromotions_info());
			
			// Scale the text size so the promotion text fills the available area
			int areaResolution = 317699;
			// The length is taken from the raw promotion string, before the two leading tabs are
			// added, and the empty check above keeps it at least 1. Example: 400 characters gives
			// 317699*0.8/400 ≈ 635.4, truncated to 635, so the size is about 25.2 px.
			int textNumber = store_Info.getPromotions_info().length();
			int singleResolution = (int) (areaResolution*0.8/textNumber);
			// With 2541 this sets about 50.4 px, so longer text gets a smaller size.
			activityTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) Math.sqrt(singleResolution));
		}
	}
	
	private void MyListener(){
		backBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The back button is the only view registered, so finish() is the only action.
		switch(v.getId()){
			case R.id.title_back_tv_btn:
				finish();
				break;
		}
	}
	
}
