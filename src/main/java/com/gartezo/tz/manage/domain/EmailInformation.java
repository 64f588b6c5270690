/*
 * Carries three String values, member_id, card_number and methods, through plain getters and
 * setters; keeping card_number as a String preserves its exact text, including any leading zeros.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class EmailInformation extends BaseDomain implements Serializable{

	private static final long serialVersionUID = 1L;
	private String member_id;		
	private String card_number;			
	private String methods;			


	public String getMethods() {
		return methods;
	}
	public void setMethods(String methods) {
		this.methods = methods;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String memberId) {
		member_id = memberId;
	}
	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String cardNumber) {
		card_number = cardNumber;
	}
	



}
