/*
 * Downloads files over HTTP into SystemParam.sysPath. downloadFile fetches an image, from a public
 * image host or from the store's own server depending on the store's offline flag, and saves it as
 * a JPEG scaled for a 1280x752 target. downloadApkFile and downloadApkFile2 each copy an APK on a
 * new thread, report percent progress through CommonHelper, then start the installer, delete the
 * local Tianzhu.db files and exit the app. The two APK downloaders share the static byte counters.
 */
package com.lornerix.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.lornerix.manage.service.CookBookService;
import com.gartezo.tz.manage.domain.Store_Info;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadFileUtil {
	public static void downloadFile(String ip,int port,String path){
		// Public entry point, which uses the server's upload folder as the path prefix.
		downloadFile(ip,port,path,"/TZ_Service/upload/");
	}
	private static void downloadFile(String ip,int port,String path,String file_str){
		// A blank path is ignored; a null path throws NullPointerException from trim.
		if("".equals(path.trim())){
			return;
		}
		Store_Info store_Info = CookBookService.getInstance().getStore_Info();
		String urlStr = "";
		if(store_Info.getOffline() == 0){
			urlStr = "http://img.images.example/" + path;
		}else{
			urlStr = "http://" + ip + ":" + port + file_str + path;
		}
		InputStream in = null;
		OutputStream out = null;
		String filePath = SystemParam.sysPath +"/"+ path;
		// The parent directory is everything before the last '/', so path dish/1.jpg creates
		// sysPath/dish.
		String fileDirPath = filePath.substring(0,filePath.lastIndexOf("/"));
		File f= new File(fileDirPath);
		if(!f.exists()){
			f.mkdirs();
		}
		File file = new File(filePath);
		try {
			if(!file.exists()) file.createNewFile();
			URL url = new URL(urlStr);   
			in = url.openStream();
			if(in == null) return;
			out = new FileOutputStream(file);
			BitmapFactory.Options bitOptions = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight and returns no bitmap.
			bitOptions.inJustDecodeBounds=true;
			BitmapFactory.decodeStream(in, null, bitOptions);
			// BitmapUtils.calculateInSampleSize gets the measured bounds and the 1280x752 target,
			// and its result becomes inSampleSize, so the second decode is subsampled by that
			// factor.
			bitOptions.inSampleSize=BitmapUtils.calculateInSampleSize(bitOptions, 1280, 752);
			bitOptions.inJustDecodeBounds=false;
			bitOptions.inPurgeable= true;//同时设置才会有效  
			bitOptions.inInputShareable= true;//当系统内存不够时候图片自动被回收
			
			// the first stream was consumed reading the bounds, so open it again
			in.close();
			in = url.openStream();
			if(in == null) return;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, bitOptions);
			// The image is always re-encoded as JPEG at quality 100, so the saved file holds these
			// bytes, not the ones served.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (final Exception ex) {
			Log.e("DownLoadFileUtil", "download failed: " + urlStr, ex);
			// The file is deleted if the output stream had been opened or if it is empty, so a
			// partly written file or the blank one from createNewFile is removed, while an older
			// non-empty file is kept when the failure came before the output stream was opened.
			if(out != null || file.length() == 0) file.delete();
			
		}finally{
			try {
				if(in != null)in.close();
				if(out != null)out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private DownLoadFileUtil() {
		
	}
	/**
	 * Byte counters shared by both APK downloaders; each run resets downLoadFileSize before
	 * copying.
	 */
	private static long downLoadFileSize = 0;
	private static long fileSize = 0;
	public static void downloadApkFile(final Activity context,final String ip,final int port,final String path,final String file_name) {
		new Thread(){
			public void run() {
				if("".equals(path.trim())){
					return;
				}
				// Gives the worker thread a Looper; the finally block quits it and then calls
				// loop, which returns at once because quit was already requested.
				Looper.prepare();
				// The remote location comes from file_name, while path only names the local file.
				String urlStr = "http://" + ip + ":" + port + "/TZ_Service"+file_name;
				InputStream in = null;
				OutputStream out = null;
				String filePath = SystemParam.sysPath +"/"+ path;
				String fileDirPath = filePath.substring(0,filePath.lastIndexOf("/"));
				File f= new File(fileDirPath);
				if(!f.exists()){
					f.mkdir();
				}
				File file = new File(filePath);
				int length =1024;    
				byte[] buffer =new byte[length];
				try {
					if(!file.exists()) file.createNewFile();
					URL url = new URL(urlStr);   
					URLConnection con = url.openConnection();             
					con.connect();
					// getContentLength is -1 when the server sends no length, and then no progress
					// is reported.
					fileSize = con.getContentLength();
					in = url.openStream();  
					out = new FileOutputStream(file);
					downLoadFileSize =0l;
					int byteread=0; 
					while ((byteread=in.read(buffer)) > 0) {
						out.write(buffer, 0, byteread);
						out.flush();
						downLoadFileSize=downLoadFileSize+byteread;
						// Percent done, for example 512000 of 1024000 bytes gives 50.
						if(fileSize > 0) CommonHelper.setApkDialogValue((int)(downLoadFileSize*100/fileSize));
					}
					CommonHelper.closeApkProgress();
					// After the installer is launched, the Tianzhu.db files under sysPath are
					// deleted and the app exits.
					installApk(file);
					FileUtils.DeleteFolder(SystemParam.sysPath +"/"+"Tianzhu.db");
					FileUtils.DeleteFolder(SystemParam.sysPath +"/"+"Tianzhu.db-journal");
					ExitApplication.getInstance().exit();
				} catch (final IOException e) {
					// Only IOException is caught, and only its message is logged.
					Log.e("找不到文件：", e.getMessage());
				}finally{
					try {
						if(in != null)in.close();
						if(out != null)out.close();
					} catch (final IOException e1) {
						e1.printStackTrace();
					} finally {
						Looper.myLooper().quit();
						Looper.loop();
					}
				}
			}; 
		}.start();
	}
	/**
	 * Same flow as downloadApkFile, but it takes the full URL and checks urlStr rather than path
	 * for blankness.
	 */
	public static void downloadApkFile2(final Activity context,final String urlStr,final String path) {
		new Thread(){
			public void run() {
				if("".equals(urlStr.trim())){
					return;
				}
				Looper.prepare();
				InputStream in = null;
				OutputStream out = null;
				String filePath = SystemParam.sysPath +"/"+ path;
				String fileDirPath = filePath.substring(0,filePath.lastIndexOf("/"));
				File f= new File(fileDirPath);
				if(!f.exists()){
					f.mkdir();
				}
				File file = new File(filePath);
				int length =1024;    
				byte[] buffer =new byte[length];
				try {
					if(!file.exists()) file.createNewFile();
					URL url = new URL(urlStr);   
					URLConnection con = url.openConnection();             
					con.connect();
					fileSize = con.getContentLength();
					in = url.openStream();  
					out = new FileOutputStream(file);
					downLoadFileSize =0l;
					int byteread=0; 
					while ((byteread=in.read(buffer)) > 0) {
						out.write(buffer, 0, byteread);
						out.flush();
						downLoadFileSize=downLoadFileSize+byteread;
						if(fileSize > 0) CommonHelper.setApkDialogValue((int)(downLoadFileSize*100/fileSize));
					}
					CommonHelper.closeApkProgress();
					installApk(file);
					FileUtils.DeleteFolder(SystemParam.sysPath +"/"+"Tianzhu.db");
					FileUtils.DeleteFolder(SystemParam.sysPath +"/"+"Tianzhu.db-journal");
					ExitApplication.getInstance().exit();
				} catch (final IOException e) {
					Log.e("找不到文件：", e.getMessage());
				}finally{
					try {
						if(in != null)in.close();
						if(out != null)out.close();
					} catch (final IOException e1) {
						e1.printStackTrace();
					} finally {
						Looper.myLooper().quit();
						Looper.loop();
					}
				}
			}; 
		}.start();
	}
	
	public static void installApk(File file){
		Intent intent = new Intent();
		// NEW_TASK is needed because the activity is started from the application context, not
		// from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
        String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		SystemParam.application.startActivity(intent);
	}
	public static void uninstallApk(File file){
		
	}
	
}
