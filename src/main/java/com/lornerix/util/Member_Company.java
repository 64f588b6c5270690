/*
 * Makes a member record a spinner item keyed by its id as text, showing and returning the member
 * name as its value.
 */
package com.lornerix.util;

import com.gartezo.tz.manage.domain.Member_Basic_Info;

public class Member_Company extends Member_Basic_Info implements SpinnerItem {
	@Override
	public String getValue() {
		return this.getMember_name();
	}
	
	@Override
	public String getKey() {
		return String.valueOf(this.getMember_id());
	}
	
	@Override
	public String toString() {
		return this.getValue();
	}
}
