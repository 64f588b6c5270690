/*
 * Attaches a text watcher to an amount field that cuts off anything typed beyond two digits after
 * the first decimal point.
 */
package com.lornerix.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ViewUtil {
	/**
	 * 金额输入框：小数点后最多两位
	 */
	public static void setEditTextPoint(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int point = s.toString().indexOf(".");
				// Example: "12.345" has point 2 and length 6, so 6 − 2 − 1 = 3 fraction digits,
				// and deleting from index 5 leaves "12.34"; the delete fires the watcher again,
				// which then finds two digits and stops.
				if (point >= 0 && s.length() - point - 1 > 2) {
					s.delete(point + 3, s.length());
				}
			}
		});
	}
}
