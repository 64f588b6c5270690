/*
 * Callback interface with a single no-argument, void refresh hook for implementers to supply.
 */
package com.lornerix.interfaces;

public interface CookBookDetailInterface {

	void refresh();

}
