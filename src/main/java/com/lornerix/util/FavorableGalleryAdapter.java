/*
 * Gallery adapter with one item per promotion, but every item shows the same drawable,
 * activity_background, looked up by name through reflection, in a new black 1280x752 ImageView.
 * ownposition records the last position passed to getItem, getItemId or getView.
 */
package com.lornerix.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gartezo.tz.manage.domain.Promotions;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class FavorableGalleryAdapter extends BaseAdapter {
	private List<Promotions> promotionslist;
	private int ownposition;
	public int getOwnposition() {
		return ownposition;
	}
	public void setOwnposition(int ownposition) {
		this.ownposition = ownposition;
	}
	private Context mContext;
	public FavorableGalleryAdapter(List<Promotions> promotionslist,Context c){
		mContext = c;
		this.promotionslist = promotionslist;
	}
	@Override
	public int getCount() {
		// A null list counts as zero items.
		return promotionslist == null ? 0 : promotionslist.size();
	}

	@Override
	public Object getItem(int position) {
		ownposition = position;
		return position;
	}

	@Override
	public long getItemId(int position) {
		ownposition = position;
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ownposition = position;
		// convertView is ignored, so each call builds and decodes a fresh view.
		ImageView imageview = new ImageView(mContext);
		imageview.setBackgroundColor(Color.BLACK);
		imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageview.setLayoutParams(new Gallery.LayoutParams(1280, 752));
		try{
			// the drawable is looked up by name at runtime
			Class<?> drawableClass=Class.forName("com.lornerix.R$drawable");
			Field field=drawableClass.getField("activity_background");
			// The R field is static, so the argument given to get is ignored.
			int resourceId=(Integer)field.get(drawableClass);
			InputStream is=SystemParam.application.getResources().openRawResource(resourceId);
			try{
				imageview.setImageBitmap(BitmapFactory.decodeStream(is));
			}finally{
				is.close();
			}
		}
		catch(Exception ex){
			// If the lookup or decode fails, the method returns null.
			imageview = null;
		}
		return imageview;
	}

}
