/*
 * Callback interface with a single no-argument, void refresh hook for implementers.
 */
package com.lornerix.interfaces;

public interface OrderInterface {

	void refresh();

}
