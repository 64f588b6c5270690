/*
 * Callback interface with a single no-argument, void refreshService hook for implementers.
 */
package com.lornerix.interfaces;

public interface CustomServiceInterface {

	void refreshService();

}
