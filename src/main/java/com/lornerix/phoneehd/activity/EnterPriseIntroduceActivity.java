/*
 * Shows the store name as the title and the store introduction as body text. The font size is
 * scaled so longer introductions get smaller text. The back button closes the screen.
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

/**
 * 功能描述:企业简介
 * 
 */
public class EnterPriseIntroduceActivity extends SuperActivity implements OnClickListener
{
	/** 标题 **/
	private TextView titleTv;
	/** 返回按钮 **/
	private Button backBtn;

	/** 介绍 **/
	private TextView introduceTv;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_introduce);
		titleTv = (TextView) findViewById(R.id.title_back_btn_tv);
		backBtn = (Button) findViewById(R.id.title_back_tv_btn);
		introduceTv = (TextView) findViewById(R.id.enterprise_introduce_tv);
		MyView();
		MyListener();
	}

	private void MyView()
	{
		titleTv.setText(CookBookService.getInstance().getStoreName());
		Store_Info store_Info = CookBookService.getInstance().getStore_Info();
		// A null or empty introduction leaves the text view with its layout text and size.
		if (store_Info.getIntroduction() != null && !store_Info.getIntroduction().equals(""))
		{
			// The two leading tabs indent the first line.
			introduceTv.setText("\t\t" + store_Info.getIntroduction());
			// 按可用显示面积和字数估算字体大小
			int areaResolution = 317699;
			int textNumber = store_Info.getIntroduction().length();
			// The pixel budget per character is area × 0.8 / length, and its square root becomes
			// the size. Example: 1000 characters give 317699 × 0.8 / 1000 = 254.159, truncated to
			// 254, for a text size of about 15.9 px. The empty-text check above rules out division
			// by zero.
			int number = (int) (areaResolution * 0.8 / textNumber);
			introduceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)Math.sqrt(number));
		}
	}

	private void MyListener()
	{
		backBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The back button only finishes this activity.
		case R.id.title_back_tv_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
