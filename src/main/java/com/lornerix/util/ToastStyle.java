/*
 * Shows a custom centered toast whose layout is looked up by name in one of three app packages.
 * The three methods differ only in that package name. Each loads the package's generated R$layout
 * and R$id classes with Class.forName and reads the toast layout id and the message view id from
 * their static fields. It then inflates the layout with the shared inflater, sets the text and
 * shows it centered, 10 pixels down, for the given duration. If the R class or a field is absent,
 * the exception is printed and no toast appears.
 */
package com.lornerix.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastStyle {

	/**
	 * Built once from SystemParam.application when the class loads, so that field must be set
	 * before any method here is first called.
	 */
	private static final LayoutInflater mInflater = LayoutInflater.from(SystemParam.application);

	public static void ToastStyleShow(String msgContext, int duration) {
		try {
			Class<?> layout_clazz = Class.forName("com.lornerix.padehd.R$layout");
			Class<?> id_clazz = Class.forName("com.lornerix.padehd.R$id");
			Field field1 = layout_clazz.getField("toast");
			// For a static field, Field.get ignores its argument; the Integer is unboxed into the
			// resource id.
			int resource = (Integer) field1.get(layout_clazz);
			Field field2 = id_clazz.getField("message");
			int id = (Integer) field2.get(id_clazz);
			
			View view = mInflater.inflate(resource, null);
			TextView message = (TextView) view.findViewById(id);
			message.setText(msgContext);
			Toast toastStart = new Toast(SystemParam.application);
			toastStart.setGravity(Gravity.CENTER, 0, 10);
			toastStart.setDuration(duration);
			toastStart.setView(view);
			toastStart.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ToastStyleShow2(String msgContext, int duration) {
		try {
			Class<?> layout_clazz = Class.forName("com.lornerix.clientehd.R$layout");
			Class<?> id_clazz = Class.forName("com.lornerix.clientehd.R$id");
			Field field1 = layout_clazz.getField("toast");
			int resource = (Integer) field1.get(layout_clazz);
			Field field2 = id_clazz.getField("message");
			int id = (Integer) field2.get(id_clazz);
			
			View view = mInflater.inflate(resource, null);
			TextView message = (TextView) view.findViewById(id);
			message.setText(msgContext);
			Toast toastStart = new Toast(SystemParam.application);
			toastStart.setGravity(Gravity.CENTER, 0, 10);
			toastStart.setDuration(duration);
			toastStart.setView(view);
			toastStart.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ToastStyleShow3(String msgContext, int duration) {
		try {
			Class<?> layout_clazz = Class.forName("com.lornerix.phoneehd.R$layout");
			Class<?> id_clazz = Class.forName("com.lornerix.phoneehd.R$id");
			Field field1 = layout_clazz.getField("toast");
			int resource = (Integer) field1.get(layout_clazz);
			Field field2 = id_clazz.getField("message");
			int id = (Integer) field2.get(id_clazz);
			
			View view = mInflater.inflate(resource, null);
			TextView message = (TextView) view.findViewById(id);
			message.setText(msgContext);
			Toast toastStart = new Toast(SystemParam.application);
			toastStart.setGravity(Gravity.CENTER, 0, 10);
			toastStart.setDuration(duration);
			toastStart.setView(view);
			toastStart.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
