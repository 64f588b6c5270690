/*
 * A Gallery used for large dish pictures; it only forwards the XML constructor and adds no
 * behaviour of its own.
 */
package com.lornerix.phoneehd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 菜品大图画廊
 */
public class CookBookGallery extends Gallery {

	public CookBookGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
