/*
 * Loads a local image file in the background as a thumbnail of the requested size and shows it in
 * an ImageView. Bitmaps are cached under a key made of path, width and height, so repeated
 * requests skip decoding. When no bitmap results, the view gets the white color resource found by
 * reflection and an optional TextView shows a name instead. When an image is shown, that TextView
 * is hidden.
 */
package com.lornerix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

class ImageLoaderTask extends AsyncTask<String, String, Bitmap> {  
    private ImageView imageView;  
    private String imgPath;  
    private int regWdith;    
    private int reqHeight;  
    private TextView tv;
    private String ck_name; 
    public ImageLoaderTask(ImageView imageView, String path, int regWdith, int reqHeight) {  
        this.imageView = imageView;  
        this.imgPath = path;  
        this.regWdith = regWdith;  
        this.reqHeight = reqHeight;  
    }
    
    /**
     * 不存在摄影图时 大厅展示
     * @param imageView
     * @param path
     * @param regWdith
     * @param reqHeight
     * @param tv1
     * @param ck_name
     */
    public ImageLoaderTask(ImageView imageView, String path, int regWdith, int reqHeight,TextView tv1,String ck_name) {  
        this.imageView = imageView;  
        this.imgPath = path;  
        this.regWdith = regWdith;  
        this.reqHeight = reqHeight;  
        this.tv = tv1;  
        this.ck_name = ck_name;  
    }
    
    
    @Override
    protected Bitmap doInBackground(String... params) {  
        Bitmap bitmap;  
        //从缓存中取出对应的图片  
        if(BitmapUtils.getCacheImage(imgPath+regWdith+"_"+reqHeight) == null){  
            //缓存中没有图片，通过压缩读取本地图片，生成Bitmap  
            Bitmap PicBitmap = BitmapFactory.decodeFile(imgPath);   
            // extractThumbnail scales and center-crops to exactly the requested size. A missing or
            // undecodable file gives null, and that null is still passed to cacheImage.
            bitmap = ThumbnailUtils.extractThumbnail(PicBitmap, regWdith, reqHeight);
            //将压缩好的图片加入到缓存中去。  
            BitmapUtils.cacheImage(imgPath+regWdith+"_"+reqHeight, bitmap);  
        }else{  
            //如果缓存中有，就直接取出该图片  
            bitmap = BitmapUtils.getCacheImage(imgPath+regWdith+"_"+reqHeight);  
        }  
        return bitmap;  
    }  
    @Override  
    protected void onPostExecute(Bitmap result) {  
        if (imageView != null) {  
            if(result != null){  
                imageView.setImageBitmap(result);
                if(tv != null){
                	tv.setText("");
                	tv.setVisibility(View.GONE);
                }
            }  else{  
                Class clazz;

				try {
					// R.color.white is looked up by reflection, so if the class or field is
					// missing the exception is only printed and the view and text are left
					// unchanged.
					clazz = Class.forName("com.lornerix.R$color");
					Field field = clazz.getField("white");
					int id = (Integer) field.get(clazz);
					imageView.setImageResource(id);  
                    if(tv != null){
                    	tv.setText(ck_name);
                    	tv.setVisibility(View.VISIBLE);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }  
        }
    }
};
