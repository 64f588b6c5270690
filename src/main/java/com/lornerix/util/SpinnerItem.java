/*
 * Lets an item expose a key and a value, both as strings.
 */
package com.lornerix.util;

public interface SpinnerItem {
	public String getKey();
	public String getValue();
}
