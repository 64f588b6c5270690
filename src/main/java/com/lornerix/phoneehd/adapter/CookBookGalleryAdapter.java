/*
 * Feeds a gallery with one full-width image per dish, building a new ImageView for each call. Its
 * height comes from the screen height, and SystemParam.i decides its content: 2 loads the dish
 * photo from under SystemParam.sysPath, any other value shows the placeholder, and 1 also shows a
 * toast when the adapter is built. getItem, getItemId and getView each store their position in
 * ownposition.
 */
package com.lornerix.phoneehd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornerix.phoneehd.R;
import com.lornerix.util.ImageManagerGridView;
import com.lornerix.util.ScreenUtil;
import com.lornerix.util.SystemParam;
import com.gartezo.tz.manage.domain.Dish_Detail;

import java.util.List;

public class CookBookGalleryAdapter extends BaseAdapter {
    private Context acivity;
    private List<Dish_Detail> dishDetailList;
    /**
     * Holds the last position passed to getItem, getItemId or getView, not necessarily the image
     * on screen.
     */
    private int ownposition;
    private int width;

    public CookBookGalleryAdapter(Context context, List<Dish_Detail> dish_DetailList) {
        this.acivity = context;
        this.dishDetailList = dish_DetailList;
        if (SystemParam.i == 1) {
            Toast.makeText(acivity, "抱歉暂无图片，请在设置里选择显示图片", Toast.LENGTH_SHORT).show();
        }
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
        ownposition = position;
        // Returns the position as an Integer, not the Dish_Detail.
        return position;
    }

    public void refresh(List<Dish_Detail>list){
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
        // Both checks together mean below 1280, which gives a 400-pixel height; 1280 or more gives
        // 600. Example: 800 gives 400, 1920 gives 600.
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
        // FIT_XY stretches the photo to fill the cell, ignoring its aspect ratio.
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, width));
        String remid = "";
        Dish_Detail dish_detailBean = dishDetailList.get(position);// 获取当前正在展示的菜品详情
        remid = dish_detailBean.getPhotourl();

        if (SystemParam.i == 2) {
            // The photo URL is treated as a path under SystemParam.sysPath, so a.jpg becomes
            // sysPath/a.jpg.
            remid = SystemParam.sysPath + "/" + remid;
            ImageManagerGridView.from().displayImage(imageview, remid, 0);
        } else {
            imageview.setImageResource(R.drawable.no);
        }
        return imageview;
    }

}
