/*
 * Static image helpers: turn bytes into a fully loaded AWT Image, resize an image from a file path
 * or stream into a JPEG file, and overwrite bean properties that hold a given value. The resize
 * methods share one pipeline: ImageIO decodes, a null result becomes an IOException,
 * getScaledInstance draws into an RGB BufferedImage, and the JPEG codec writes it.
 */
package com.gartezo.utils.commonly;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

public class ImageUtils {

	/**
	 * 将字节数组转换为Image
	 * @param bytes 字节数组
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public static Image bytesToImage(byte[] bytes) throws Exception {
		Image img;
		img = Toolkit.getDefaultToolkit().createImage(bytes);
		// MediaTracker blocks until the asynchronously created image has finished loading; the
		// Label only serves as the tracker's component.
		MediaTracker mt = new MediaTracker(new Label());
		mt.addImage(img, 0);
		mt.waitForAll();
		return img;
	}

	/**
	 * 根据指定比例缩放图片（等比例缩放）
	 * @param imgSrc 源图片地址
	 * @param imgDist 目标图片地址
	 * @param scale 缩放比例（百分比）
	 * @throws IOException
	 */
	@SuppressWarnings("restriction")
	public static void scaleImage(String imgSrc, String imgDist, int scale)
			throws IOException {
		File file = new File(imgSrc);// 读入文件
		// A missing source file is skipped silently: nothing is written and nothing is thrown.
		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			OutputStream out = null;
			try {
				Image src = ImageIO.read(in); // 构造Image对象
				if (src == null) {
					throw new IOException("Unsupported image format: " + imgSrc);
				}
				out = new FileOutputStream(imgDist);
				// Integer math truncates: a 1023x767 image at scale 50 gives 511x383, and a zero
				// result makes the BufferedImage constructor throw.
				int width = src.getWidth(null) * scale / 100; // 按百分比缩放
				int height = src.getHeight(null) * scale / 100;

				BufferedImage img = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);

				img.getGraphics().drawImage(
						src.getScaledInstance(width, height, Image.SCALE_SMOOTH),
						0, 0, null);

				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				encoder.encode(img);
			} finally {
				// Nested finally closes the output even if closing the input throws; out is still
				// null when decoding failed.
				try {
					in.close();
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}
		}
	}

	/**
	 * 根据指定高宽压缩图片
	 * @param imgSrc 源图片地址
	 * @param imgDist 目标图片地址
	 * @param height 目标图片高度
	 * @param width 目标图片宽度
	 * @throws IOException
	 */
	@SuppressWarnings("restriction")
	public static void scaleImage(String imgSrc, String imgDist, int height,
			int width) throws IOException {
		File file = new File(imgSrc);// 读入文件

		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			OutputStream out = null;
			try {
				Image src = ImageIO.read(in); // 构造Image对象
				if (src == null) {
					throw new IOException("Unsupported image format: " + imgSrc);
				}
				out = new FileOutputStream(imgDist);

				// Parameters come as height, width, but these calls take width first; the image is
				// stretched to exactly that size, ignoring aspect ratio.
				BufferedImage img = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);

				img.getGraphics().drawImage(
						src.getScaledInstance(width, height, Image.SCALE_SMOOTH),
						0, 0, null);

				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				encoder.encode(img);
			} finally {
				try {
					in.close();
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}
		}
	}


	/**
	 * 根据指定高宽压缩图片
	 * @param in 源图片输入流
	 * @param imgDist 目标图片地址
	 * @param height 目标图片高度
	 * @param width 目标图片宽度
	 * @throws IOException
	 */
	@SuppressWarnings("restriction")
	public static void scaleImage(InputStream in, String imgDist, int height,
			int width) throws IOException {
		Image src = ImageIO.read(in); // 构造Image对象
		if (src == null) {
			throw new IOException("Unsupported image format");
		}
		// The destination is opened only after decoding succeeds, so an undecodable image creates
		// no output file.
		OutputStream out = new FileOutputStream(imgDist);
		try {
			BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			img.getGraphics().drawImage(src.getScaledInstance(width, height, Image.SCALE_SMOOTH),0, 0, null);
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			encoder.encode(img);
			// The caller's stream is closed only after a successful encode; on earlier failures it
			// stays open.
			in.close();
		} finally {
			out.close();
		}
	}


	/**
	 * 将指定对象中值等于原值的属性挨个赋值为新值
	 * @param obj 指定对象
	 * @param initvalue 原值
	 * @param defValue 新值
	 */
	public static <T> void fillObject(T obj,Object initvalue,Object defValue) {
		// Introspection stops at Object, so getClass is excluded, and only properties with both a
		// getter and a setter are touched.
		Class<?> clazz = obj.getClass();
		try {
			BeanInfo beanInfo = Introspector.getBeanInfo(clazz, Object.class);
			PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
			for (PropertyDescriptor pd : pds) {
				Method method = pd.getReadMethod();
				Method writeMethod = pd.getWriteMethod();
				if (method != null && writeMethod != null) {
					Object value = method.invoke(obj);
					// Identity or equals: with initvalue 0 (a boxed Integer), an int property
					// holding 0 matches but a long one does not, since Long.equals rejects an
					// Integer.
					if(value==initvalue || (value != null && value.equals(initvalue))){
						// A defValue unfit for the setter's type throws IllegalArgumentException,
						// caught outside the loop, so later properties are left unchanged.
						writeMethod.invoke(obj, defValue);
					}
				}
			}
		} catch (IntrospectionException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}
}
