package com.lornerix.interfaces;

import android.view.View;

/**
 * 自定义ExpandListView 数据及界面的要实现的接口
 * 
 */
public interface IExpListRowDisplay {
	/**
	 * 显示一行Group,将Group的数据呈现到界面上
	 * 
	 * @param resultInstance
	 *            les Group的数据
	 * @param convertView
	 *            Group的显示界面
	 * @return 显示Group内容的对象,子类将其转换后使用
	 */
	View displayGroupRow(Object resultInstance, Object convertView);

	/**
	 * 显示一行Child,将Child的数据呈现到界面上
	 * 
	 * @param resultInstance
	 *            les Child的数据
	 * @param convertView
	 *            Child的显示界面
	 * @return 显示Child内容的对象,子类将其转换后使用
	 */
	View displayChildRow(Object resultInstance, Object convertView);

	/**
	 * 从组元素显示对象中获得对象
	 * 
	 * @param v
	 *            组元素显示对象
	 * @return 相对应的组元素对象
	 */
	Object getGroupRowStruct(View v);

	/**
	 * 从子元素显示对象中获得对象
	 * 
	 * @param v
	 *            子元素显示对象
	 * @return 相对应的子元素对象
	 */
	Object getChildRowStruct(View v);
}
