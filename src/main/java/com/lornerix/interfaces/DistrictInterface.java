/*
 * Callback interface with a single no-argument, void refreshActivity hook for implementers.
 */
package com.lornerix.interfaces;

public interface DistrictInterface {

	void refreshActivity();

}
