/*
 * Loads bitmaps into grid ImageViews off the main thread, using a memory LRU cache and a disk
 * cache in front of local files and HTTP downloads. displayImage tags each view with its url and
 * shows a memory-cache hit at once; otherwise it pushes an ImageRef onto a stack. sendRequest pops
 * up to 100 refs, newest first, posts each to one loader HandlerThread and records it in a FIFO
 * request queue. The loader decodes, scales and caches the bitmap and replies to a main-thread
 * handler, which pairs the reply with the head of that queue. Static width and height, set by the
 * sized displayImage, govern decoding and scaling for all later requests.
 */
package com.lornerix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Gridview中图片显示管理器
 *
 */

public class ImageManagerGridView {

	/** Disk Cache的总体积*/
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 5;

	/** 每次加载图片的最大数量*/
	private static final int MAX_LOAD_COUT = 100;
	/** Disk Cache存储的文件夹名称 */
	private static final String DISK_CACHE_SUBDIR = "thumbnails";

	/**
	 * Message codes: requests and stop go to the loader thread, replies go to the main-thread
	 * handler.
	 */
	private static final int MSG_REQUEST = 1;
	private static final int MSG_REPLY = 2;

	private static final int MSG_STOP = 3;

	public LruCache<String, Bitmap> mMemoryCache;
	public DiskLruCache mDiskCache;
	private Handler mImageLoaderHandler;
	/**
	 * Pending refs not yet sent to the loader; a stack, so the most recently queued view is loaded
	 * first.
	 */
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	/**
	 * Refs already posted to the loader, in send order; each reply removes exactly one from the
	 * head.
	 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
	private static ImageManagerGridView imageManager;
	/** 显示图片的宽高*/
	private static int width,height;
	/**
	 * Written and read on the loader thread. When true, the image of the current request fades
	 * in; the value travels to the main thread with the reply.
	 */
	private boolean isFromNet = false;

	/**
	 * Runs on the loader thread and handles one request at a time, so replies leave in the same
	 * order the requests arrived.
	 */
	class ImageLoaderHandler extends Handler {

		public ImageLoaderHandler(Looper looper) {

			super(looper);

		}

		@Override
		public void handleMessage(Message msg) {

			if (msg == null) {

				return;

			}

			Bitmap bmp = null;
			switch (msg.what) {

			case MSG_REQUEST:

				if (msg.obj != null && msg.obj instanceof ImageRef) {

					ImageRef imageRef = (ImageRef) msg.obj;
					// Reset per request because the field is shared by every request this thread
					// handles.
					isFromNet = false;

					String url = imageRef.url;

					if (null == url) {
						break;
					}
					
					File file = new File(url);
					// The local-file branch is taken only when the path exists and the lower-cased
					// url contains the fixed marker; any other url tries the disk cache and then
					// the network.
					if (file.exists() && url.toLowerCase().contains("tianzhu")) {
						//先从本地加载
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// First pass reads only the dimensions, so inSampleSize can be chosen
						// before pixels are allocated.
						opt.inJustDecodeBounds = true;
						opt.inPreferredConfig = Bitmap.Config.RGB_565;
						opt.inPurgeable = true;  
						opt.inInputShareable = true;  
						BitmapFactory.decodeFile(url, opt);
						// With no target size set, inSampleSize stays at its default and the file
						// decodes at full size.
						if (width > 0 && height > 0) {
							opt.inSampleSize = calculateInSampleSize(opt, width, height);
						}
						opt.inJustDecodeBounds = false;
						
						FileInputStream in = null;
						try {
							in = new FileInputStream(url);
							bmp = BitmapFactory.decodeStream(in, null, opt);
							if (bmp != null && width > 0 && height > 0) {
								// Forces the exact target size even when the aspect ratio differs,
								// since sampling alone only gets close.
								bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
							}
							// Only sized requests served from a local file fade in; disk-cache
							// hits are shown without a fade.
							isFromNet = imageRef.width != 0 && imageRef.height != 0;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}else {
						///先从磁盘缓存中加载
						bmp = mDiskCache.get(url);
					}

					if (bmp != null) {
						// Memory key is url plus the two sizes appended, e.g. "a.jpg" with 120x90
						// gives "a.jpg12090", matching the lookup in the sized displayImage.
						mMemoryCache.put(url + imageRef.width + imageRef.height, bmp);
					} else { // 从网络中加载

						try {
							// Returns null on any failure, so bmp stays null and the reply carries
							// no image.
							byte[] data = loadByteArrayFromNetwork(url);
							if (data != null) {
								BitmapFactory.Options opt = new BitmapFactory.Options();
								opt.inSampleSize = 1;
								opt.inJustDecodeBounds = true;
								BitmapFactory.decodeByteArray(data, 0, data.length, opt);
								int h = opt.outHeight, w = opt.outWidth;
								if ((h * w * 4) > 1200000) {
									opt.inSampleSize = 2;
								}
								opt.inSampleSize = calculateInSampleSize(opt, width, height);
								Log.i("imagemanager", "inSampleSize1 is "+opt.inSampleSize);
								opt.inJustDecodeBounds = false;
								bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);

								if (bmp != null && width > 0 && height > 0) {
									bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
								}

								if (bmp != null && url != null) {
									
									// Unsized requests are cached under the bare url; sized ones
									// under url plus width plus height, so each size gets its own
									// entry.
									if (imageRef.width == 0 || imageRef.height == 0) {
										mDiskCache.put(url, bmp);
										mMemoryCache.put(url, bmp);
									} else {
										mDiskCache.put(url + imageRef.width + imageRef.height, bmp);
										mMemoryCache.put(url + imageRef.width + imageRef.height, bmp);
									}
									//在此条件下不需要渐变显示
									isFromNet = false;
								}


							}

						} catch (OutOfMemoryError e) {
							// 内存不足时放弃该图片
						}

					}

				}

				if (mImageManagerHandler != null) {

					// Sent even when bmp is null, so the main thread still removes one ref for
					// this request and the FIFO stays aligned with the replies.
					Message reply = mImageManagerHandler.obtainMessage(MSG_REPLY, isFromNet ? 1 : 0, 0, bmp);
					mImageManagerHandler.sendMessage(reply);

				}

				break;

			case MSG_STOP:

				Looper.myLooper().quit();

				break;

			default:

				break;

			}

		}

	}

	
	/**
	 * Handler() binds to the looper of the constructing thread, which is the main thread because
	 * from() rejects any other.
	 */
	private Handler mImageManagerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			if (msg != null) {

				switch (msg.what) {

				case MSG_REPLY:

					// The oldest posted ref is the one this reply belongs to, because the loader
					// answers requests in order.
					ImageRef imageRef = mRequestQueue.remove();

					// A recycled grid cell may have been re-tagged with another url since the
					// request was sent; the bitmap is shown only if the tag still equals this
					// ref's url.
					if (imageRef != null && imageRef.imageView != null && imageRef.imageView.getTag() != null && imageRef.url != null) {

						if (msg.obj instanceof Bitmap && msg.obj != null) {

							Bitmap bitmap = (Bitmap) msg.obj;

							// 显示图片
							if (imageRef.url.equals((String) imageRef.imageView.getTag())) {
								setImageBitmap(imageRef.imageView, bitmap, msg.arg1 == 1);
							}

						}

					}

					break;

				default:

					break;

				}

			}

			// After each reply, any refs pushed since the last dispatch are sent on to the loader.
			if (mImageLoaderHandler != null) {

				sendRequest();

			}

		}

	};

	private ImageManagerGridView(Context context) {
		
		super();
		
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The memory class is capped at 32 MB and one sixteenth of it is used, e.g. 24 gives
		// 1024*1024*24/16 = 1572864 bytes, and 32 or more gives 2 MB.
		final int memClass = Math.min(activityManager.getMemoryClass(), 32);
		final int cacheSize = 1024 * 1024 * memClass / 16;
		
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

			/**
			 * Measure item size in bytes rather than units which is more
			 * practical for a bitmap cache
			 */
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {

				// Counts pixel bytes, so the cache limit above is measured in bytes and not in
				// entries.
				return bitmap.getRowBytes() * bitmap.getHeight();

			}

		};

		final File diskCacheDir = DiskLruCache.getDiskCacheDir(context, DISK_CACHE_SUBDIR);

		mDiskCache = DiskLruCache.openCache(context, diskCacheDir, DISK_CACHE_SIZE);
		
	}

	/**
	 * Get the image manager instance to use.
	 * 
	 * @return
	 */
	public static ImageManagerGridView from() {

		// The check makes the singleton and its reply handler always be created on the main
		// thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {

			throw new RuntimeException("Cannot instantiate outside UI thread.");

		}

		if (imageManager == null) {

			imageManager = new ImageManagerGridView(SystemParam.application);

		}

		return imageManager;

	}

	public void clearCache() {

	}

	/**
	 * 加载图片
	 * @param view
	 * @param url 文件网络地址或者文件名称
	 */
	public void displayImage(ImageView view, String url , int id) {
		// A view already tagged with this url is skipped, so repeated binds in a scrolling grid
		// don't queue duplicates.
		if (view == null || (view.getTag() != null && view.getTag().toString().equals(url))) {
			return;
		}
		
		if (id >= 0) {
			
			if(view.getBackground() == null) view.setBackgroundResource(id);
			
			view.setImageDrawable(null);
			
		}
		
		if (url == null || url.equals("")) {
			return;
		}

		view.setTag(url);

		// Looked up under the bare url, with no size suffix.
		Bitmap bitmap = mMemoryCache.get(url);

		if (bitmap != null) {

			setImageBitmap(view, bitmap, false);

		} else {

			String filePath = urlToFilePath(url);

			queueImage(new ImageRef(view, url, filePath, id));

		}
	}

	/**
	 * 加载图片
	 * @param view
	 * @param url 文件网络地址或者文件名称
	 * @param w 大图片的宽
	 * @param h 大图片的高
	 */
	public void displayImage(ImageView view, String url ,int id, int w, int h ) {
		
		if (view == null ) {
			return;
		}
		
		// Static fields, so the last call's size applies to every request the loader handles after
		// it.
		width = w; height = h;

		if (id >= 0 ) {
			
			if(view.getBackground() == null) view.setImageResource(id);
		}
		
		if (url == null || url.equals("")) {
			return;
		}

		view.setTag(url);

		// Key is url followed by w and h, e.g. "a.jpg" with 120 and 90 gives "a.jpg12090".
		Bitmap bitmap = mMemoryCache.get(new StringBuilder(url).append(w).append(h).toString());

		// A cached bitmap is used only when the view already has a drawable; otherwise the request
		// is queued and a placeholder shown.
		if (bitmap != null && view.getDrawable() != null) {

			setImageBitmap(view, bitmap, false);

		} else {

			String filePath = urlToFilePath(url);

			queueImage(new ImageRef(view, url, filePath, id, w, h));			
			//显示默认没有图片的样子
			setImageBitmap(view, SystemParam.non_bitmap, false);
		}
	}

	/**
	 * 放入队列中
	 * @param imageRef
	 */
	public void queueImage(ImageRef imageRef) {

		// Drops an older pending ref for the same view, so each view has at most one ref on the
		// stack; refs already posted are not affected.
		for (Iterator<ImageRef> iterator = mImageQueue.iterator(); iterator.hasNext();) {

			ImageRef ref = iterator.next();

			if (ref.imageView == imageRef.imageView) {

				iterator.remove();

				break;

			}

		}

		mImageQueue.push(imageRef);
		
		//开始处理图片显示
		sendRequest();

	}

	private void sendRequest() {

		// The loader thread is created lazily on the first request and then reused.
		if (mImageLoaderHandler == null) {

			HandlerThread imageLoader = new HandlerThread("image_loader");

			imageLoader.start();

			mImageLoaderHandler = new ImageLoaderHandler(imageLoader.getLooper());

		}

		if (mImageQueue.size() > 0) {

			// At most 100 refs are posted per call; any left on the stack wait for the next reply
			// or queueImage call.
			final int count = mImageQueue.size() <= MAX_LOAD_COUT ? mImageQueue.size() : MAX_LOAD_COUT;

			for (int i = 0; i < count; i++) {

				ImageRef imageRef = mImageQueue.pop();

				Message request = mImageLoaderHandler.obtainMessage(MSG_REQUEST, imageRef);

				mImageLoaderHandler.sendMessage(request);

				mRequestQueue.add(imageRef);

			}

		}

	}

	/**
	 * 根据大小计算insamplesize的值
	 * @param options
	 * @param regWdith
	 * @param reqheight
	 * @return
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int regWdith, int reqheight) {
		// Example: a 1200x800 image for a 100x100 target gives ratios round(8) = 8 and round(12) =
		// 12, and the smaller, 8, is used.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqheight || width > regWdith) {
			// 计算宽和高的比例值
			final int heightRatio = Math.round((float) height / reqheight);
			final int widthtRatio = Math.round((float) width / regWdith);
			//选择宽和高中最小的比例作为inSampleSize的值，确保宽高都不小于目标宽高。
			inSampleSize = heightRatio < widthtRatio ? heightRatio : widthtRatio;
		}
		return inSampleSize;
	}

	class ImageRef {

		ImageView imageView;

		String url;

		String filePath;

		int resId;

		int width = 0, height = 0;

		ImageRef(ImageView imageView, String url, String filePath, int resId) {

			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
		}
		
		ImageRef(ImageView imageView, String url, String filePath, int resId, int w, int h) {

			this.imageView = imageView;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.width = w; this.height = h;

		}

	}

	private void setImageBitmap(ImageView view, Bitmap bitmap, boolean isTran) {

		if (isTran) {
			// Fades from transparent to the bitmap over 300 ms; cross-fade also fades the
			// transparent layer out.
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(view.getResources(), bitmap)
			});
			td.setCrossFadeEnabled(true);
			view.setImageDrawable(td);
			td.startTransition(300);
		}else {
			view.setImageBitmap(bitmap);
		}
		
	}

	private byte[] loadByteArrayFromNetwork(String url) {

		byte[] bytes = null;

		try {

			HttpGet get = new HttpGet(url);

			HttpResponse response = SystemParam.getHttpClient().execute(get);

			HttpEntity entity = response.getEntity();

			// Reads the whole response body into memory; any exception leaves bytes null.
			bytes = EntityUtils.toByteArray(entity);

		} catch (Exception e) {
			// 加载失败时返回null
		}

		return bytes;

	}

	/**
	 * 根据网址得到文件的本地路径
	 * 
	 * @param url 图片地址
	 * @return
	 */
	public String urlToFilePath(String url) {

		// The extension after the last dot is kept, giving cacheDir/&lt;md5&gt;.png. Returns null
		// when the url has no dot.
		final int lastIndexOf = url.lastIndexOf('.');

		// A url with no dot has no local path.
		if (lastIndexOf == -1) {

			return null;

		} else {

			StringBuilder filePath = new StringBuilder();

			filePath.append(SystemParam.application.getCacheDir().toString()).append('/');

			filePath.append(MD5.Md5(url)).append(url.substring(lastIndexOf));

			return filePath.toString();

		}

	}

	public void stop() {

		// Clears only refs not yet posted; requests already sent to the loader still complete and
		// reply.
		mImageQueue.clear();

	}


}
