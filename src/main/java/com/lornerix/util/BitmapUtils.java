package com.lornerix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片操作工具类
 */
public class BitmapUtils {
	
	public static  int padFlag = 0;
	
	/**图片缓存对象**/
	private static LruCache<String,Bitmap> imagesMap = new LruCache<String,Bitmap>(35); 
	
	/**
	 * 获得图片对象
	 * @param imgPath 图片路径
	 * @param regWdith 宽
	 * @param reqHeight 高
	 * @return 目标图片对象
	 */
	public static Bitmap getImage(String imgPath,int regWdith,int reqHeight){	
        // The whole file is decoded at full size before being cut down to a thumbnail.
        Bitmap bt = BitmapFactory.decodeFile(imgPath); 
        //获得缩略图  
		bt = ThumbnailUtils.extractThumbnail(bt, regWdith, reqHeight); 
		
		return bt;
	}
	
	/**
	 * 获取指定的比例  
	 * @param options
	 * @param regWdith
	 * @param reqheight
	 * @return 缩放的比例
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
            int regWdith, int reqheight) {
		int  height = options.outHeight;
		int  width = options.outWidth;
		int  inSampleSize = 1;
		
		// Example: a 1000x800 image asked for at 200x200 gives ratios 5 and 4; the smaller, 4, is
		// kept so neither side drops far below the request.
		if(height > reqheight || width > regWdith){
			final int heightRatio = Math.round((float) height / (float) reqheight);
            final int widthtRatio = Math.round((float) width / (float)regWdith);
            
            inSampleSize = heightRatio < widthtRatio ? heightRatio : widthtRatio;
		}
		return inSampleSize;
	}
	
	/**
	 * 消息异步加载图片
	 * @param imgPath 图片地址
	 * @param regWdith 宽
	 * @param reqHeight 高
	 */
	public static void loadImage(ImageView imageView, String imgPath,int regWdith,int reqHeight){
		// Null or blank paths load nothing and leave the view as it was.
		if (imgPath == null || "".equals(imgPath.trim())) {
			return;
		}
		// The key is path + width + "_" + height, e.g. "a.jpg100_80", so each size of a file is
		// cached separately.
		Bitmap bm = getCacheImage(imgPath+regWdith+"_"+reqHeight);
		if(bm == null){
			ImageLoaderTask imageLoaderTask = new ImageLoaderTask(imageView,imgPath,regWdith,reqHeight);
			imageLoaderTask.execute("");
		}else{
			imageView.setImageBitmap(getCacheImage(imgPath+regWdith+"_"+reqHeight));
		}
	}
	
	/**
	 * 菜单异步加载图片
	 * @param imgPath 图片地址
	 * @param regWdith 宽
	 * @param reqHeight 高
	 */
	public static void loadImage(ImageView imageView, String imgPath,int regWdith,int reqHeight,TextView tv,String ck_name){
		if (imgPath == null || "".equals(imgPath.trim())) {
			return;
		}
		Bitmap bm = getCacheImage(imgPath+regWdith+"_"+reqHeight);
		if(bm == null){
			ImageLoaderTask imageLoaderTask = new ImageLoaderTask(imageView,imgPath,regWdith,reqHeight,tv,ck_name);
			imageLoaderTask.execute("");
		}else{
			imageView.setImageBitmap(getCacheImage(imgPath+regWdith+"_"+reqHeight));
			// On a cache hit the caption is cleared and hidden here; on a miss the task gets the
			// caption and name.
			tv.setText("");
			tv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加入一张图片到ImagesMap缓存
	 * @param imgPath 图片路径
	 * @param bm 图片对象
	 */
	public static void cacheImage(String imgPath,Bitmap bm){
		if(imgPath == null || bm == null ){			
			return ;
		}
		// The first bitmap for a key is kept and later ones are ignored; the cache holds 35
		// entries, counted one per bitmap.
		if(imagesMap.get(imgPath) == null){
			imagesMap.put(imgPath, bm);
		}
	}
	
	/***
	 * 获取缓存图片
	 * @param imagePath 图片路径
	 * @return
	 */
	public static Bitmap getCacheImage(String imagePath){	
		return imagesMap.get(imagePath);
	}
	
	/**
	 * 清除缓存
	 */
	public static void clearCacheImage(){
		imagesMap.evictAll();
	}
}
