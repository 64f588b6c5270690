/*
 * Feeds a gallery with one image per package dish, each a new ImageView whose height comes from
 * the screen height and whose content depends on SystemParam.i: 2 loads the photo under
 * SystemParam.sysPath, any other value shows the placeholder. ownposition records the last
 * position given to getItem, getItemId or getView.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lornerix.phoneehd.R;
import com.lornerix.util.ImageManagerGridView;
import com.lornerix.util.ScreenUtil;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Detail;

import java.util.List;

public class CookBookPackageGalleryAdapter extends BaseAdapter {
	private Context acivity;
	private List<Dish_Detail> dishDetailList;
	private int ownposition;
	private int width;

	public CookBookPackageGalleryAdapter(Context context,List<Dish_Detail> dish_DetailList) {
		this.acivity = context;
		this.dishDetailList = dish_DetailList;
	}

	public int getOwnposition() {
		return ownposition;
	}

	public void setOwnposition(int ownposition) {
		this.ownposition = ownposition;
	}

	@Override
	public int getCount() {
		return dishDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the Dish_Detail.
		ownposition = position;
		return position;
	}

	public void refresh(List<Dish_Detail> list) {
		dishDetailList = list;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		ownposition = position;
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int w = ScreenUtil.getHeight((Activity)acivity);
        // A screen height below 1280 yields 400 pixels and 1280 or more yields 600, so 720 gives
        // 400 and 1600 gives 600.
        if(w <= 1280 && w != 1280){
            if(w>2000){
                width = 1200;
            }else{
                width = 400;
            }
        }else{
            width = 600;
        }
		ownposition = position;
		ImageView imageview = new ImageView(acivity);
		// FIT_CENTER keeps the photo's aspect ratio, leaving margins inside the fixed-height cell.
		imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageview.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				width));
		String remid = "";
		Dish_Detail dish_detailBean = dishDetailList.get(position);// 获取当前正在展示的菜品详情
		remid = dish_detailBean.getPhotourl();
		if (SystemParam.i == 2) {
			remid = SystemParam.sysPath + "/" + remid;
			ImageManagerGridView.from().displayImage(imageview, remid, 0);

		}else{
			imageview.setImageResource(R.drawable.no);
		}
		return imageview;
	}

}
