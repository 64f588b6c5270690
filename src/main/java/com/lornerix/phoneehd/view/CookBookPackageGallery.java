/*
 * A gallery for set-meal pictures; it inherits everything from CookBookGallery and only forwards
 * the XML constructor.
 */
package com.lornerix.phoneehd.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 套餐大图画廊
 */
public class CookBookPackageGallery extends CookBookGallery {

	public CookBookPackageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
