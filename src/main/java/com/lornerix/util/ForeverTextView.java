/*
 * TextView that always reports itself focused, so a marquee keeps scrolling even when another view
 * holds focus.
 */
package com.lornerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：始终当作已获得焦点，布局里设了 ellipsize="marquee" 时文字一直滚动。
 */
public class ForeverTextView extends TextView {

	public ForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
