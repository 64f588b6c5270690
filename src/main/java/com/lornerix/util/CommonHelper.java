package com.lornerix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 工具类
 */
public class CommonHelper {
	
	private static CommonHelper commonHelper;
	public static ProgressDialog mProgress;
	public static ProgressDialog mProgress1;
	//更新apk用的进度条
	public static ProgressDialog mProgress3;

	
	private CommonHelper(){
	}
	/**
	 * Lazy, unsynchronized singleton; the dialogs and helpers below are all static.
	 */
	public static CommonHelper getInstance(){
		if(commonHelper == null){
			commonHelper = new CommonHelper();
		}
		return commonHelper;
	}
	/**
	 * 获取progressDialog显示
	 * @param context 内容
	 * @param message 文字
	 * @param width 宽
	 * @param height 高
	 * @return
	 */
	public static  ProgressDialog showProgress(Context context, CharSequence message,
			int width, int height) {
		// Cancelable with the back key, with no cancel listener.
		return showProgress( context, message,true, null, width, height);
	}
	
	/**
	 * 获取progressDialog显示
	 * @param context 内容
	 * @param message 文字
	 * @param listener 取消监听
	 * @param width 宽
	 * @param height 高
	 * @return
	 */
	public static  ProgressDialog showProgress(Context context, CharSequence message,
			DialogInterface.OnCancelListener listener, int width, int height) {
		return  showProgress(context, message,true, listener,  width,  height);
	}
	
	/**
	 * 获取不可以取消的progressDialog
	 * @param context 内容
	 * @param message 文字
	 * @param width 宽
	 * @param height 高
	 * @return
	 */
	public static  ProgressDialog showProgressNotCancel(Context context,
			CharSequence message, int width, int height) {
		// Back key cannot close it; no variant here ever closes on a touch outside.
		return  showProgress( context, message,false,null,  width,  height);
	}
	
	/**
	 * 
	 * @param context 内容
	 * @param message 文字
	 * @param cancable 是否可以取消
	 * @param listener 取消监听
	 * @param width 宽
	 * @param height 高
	 * @return
	 */
	public static  ProgressDialog showProgress(Context context, CharSequence message,
			boolean cancable, DialogInterface.OnCancelListener listener,
			int width, int height) {
		// Only one dialog is tracked in mProgress; a new one replaces it, and if dismissing the
		// old one throws, the old reference is dropped anyway.
		if (mProgress != null && mProgress.isShowing()) {
			try {
				mProgress.dismiss();
			} catch (Exception e) {
				mProgress = null;
				e.printStackTrace();
			}
		}
		mProgress = new ProgressDialog(context);
		mProgress.setMessage(message);
		mProgress.setCancelable(cancable);
		mProgress.setIndeterminate(false);
		mProgress.setCanceledOnTouchOutside(false);
		mProgress.setOnCancelListener(listener);
		// The window size is set before show(), in pixels as passed.
		mProgress.getWindow().setLayout(width, height);
		mProgress.show();
		return mProgress;
	}
	/**
	 * 线形progressDialog
	 * @param context
	 * @param message
	 * @param cancable
	 * @param listener
	 * @return
	 */
	public static  ProgressDialog showProgressHorizonal(Context context, CharSequence message,
			boolean cancable, DialogInterface.OnCancelListener listener){
		// Shares mProgress with showProgress, so it replaces any spinner shown there, and
		// setDialogValue drives it.
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss(); 
		}   
		 mProgress = new ProgressDialog(context);
		 mProgress.setMax(100);
		 mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 mProgress.setMessage(message);  
		 mProgress.setCancelable(cancable);
		 mProgress.setIndeterminate(false); 
		 mProgress.setCanceledOnTouchOutside(false);
		 mProgress.setOnCancelListener(listener);
		 mProgress.show();
		return mProgress;
	}
	
	/**apk线形progressDialog
	 * @param context
	 * @param message
	 * @param cancable
	 * @param listener
	 * @return
	 */
	public static  ProgressDialog showApkProgressHorizonal(Context context, CharSequence message,
			boolean cancable, DialogInterface.OnCancelListener listener){
		// mProgress3 is created anew on each call, so it is bound to the context passed in.
		if (mProgress3 != null && mProgress3.isShowing()) {
			mProgress3.dismiss(); 
		}   
		mProgress3 = new ProgressDialog(context);
		mProgress3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress3.setMax(100);
		mProgress3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress3.setMessage(message);  
		mProgress3.setCancelable(cancable);
		mProgress3.setIndeterminate(false); 
		mProgress3.setCanceledOnTouchOutside(false);
		mProgress3.setOnCancelListener(listener);
		mProgress3.show();
		return mProgress3;
	}
	
	/**另外使用线形progressDialog
	 * @param context
	 * @param message
	 * @param cancable
	 * @param listener
	 * @return
	 */
	public static  ProgressDialog showProgressHorizonalAnother(Context context, CharSequence message,
			boolean cancable, DialogInterface.OnCancelListener listener){
		// mProgress1 is a separate slot, so this bar can be shown while mProgress is shown.
		if (mProgress1 != null && mProgress1.isShowing()) {
			mProgress1.dismiss(); 
		}   
		mProgress1 = new ProgressDialog(context);
		mProgress1.setMax(100);
		mProgress1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress1.setMessage(message);  
		mProgress1.setCancelable(cancable);
		mProgress1.setIndeterminate(false); 
		mProgress1.setCanceledOnTouchOutside(false);
		mProgress1.setOnCancelListener(listener);
		mProgress1.show();
		return mProgress1;
	}
	
	
	/**
	 * 设置线形 progressDialog值
	 */
	public  static void setDialogValue(int value){
		// Values run 0 to 100 for the horizontal dialogs; does nothing until a dialog exists.
		if(mProgress !=null){
			mProgress.setProgress(value);
		}
	}
	
	/**
	 * 设置另外使用的线形 progressDialog值
	 */
	public  static void setDialogValueAnother(int value){
		if(mProgress1 !=null){
			mProgress1.setProgress(value);
		}
	}
	
	/**
	 * 设置apk线形 progressDialog值
	 */
	public  static void setApkDialogValue(int value){
		if(mProgress3 !=null){
			mProgress3.setProgress(value);
		}
	}
	
	/**
	 * The reference is kept after dismissing; an exception from dismiss is printed and swallowed.
	 */
	public static void closeProgress() {
		try{
			if (mProgress != null) {
				mProgress.dismiss();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void closeProgressAnother() {
		try{
			if (mProgress1 != null) {
				mProgress1.dismiss();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void closeApkProgress() {
		try{
			if (mProgress3 != null) {
				mProgress3.dismiss();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public  static int pxtodip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest whole dp for positive values: 100 px at density 1.5
		// gives 66.67, which becomes 67.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dip(dp) 的单位 转成为 px
	 */
	public  static int diptopx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 10 dp at density 1.5 gives 15.0, which stays 15 px after adding 0.5 and
		// truncating.
		return (int) (dipValue * scale + 0.5f);
	}
}
