/*
 * Records one card top-up or points conversion: the card affected, the operation date, the points,
 * and the top-up and bonus amounts, plus the inherited store id. Values are stored as given; no
 * method computes totals or checks that the amounts fit the type.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 充值/转积分操作记录
 */
public class Card_Operation_Records extends BaseDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
    /**
     * Both the card number string and the numeric card_id are held, and nothing keeps them
     * consistent with each other.
     */
    private String card_number;
    private long card_id;
    /**
     * Points are whole numbers held in an int, so a caller must round any fractional conversion
     * before setting it.
     */
    private int integration;//积分
    private String operation_date;//操作日期
    private int type_id;//类型
    /**
     * Both amounts are doubles, so sums can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double giving_amount;//赠送金额
    private double top_up_amount;//充值金额

    /**
     * Top-up type code; its values are not defined here, and it defaults to 0.
     */
    private int top_up_type;
    
	public int getTop_up_type() {
		return top_up_type;
	}
	public void setTop_up_type(int top_up_type) {
		this.top_up_type = top_up_type;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getCard_id() {
		return card_id;
	}
	public void setCard_id(long card_id) {
		this.card_id = card_id;
	}
	public int getIntegration() {
		return integration;
	}
	public void setIntegration(int integration) {
		this.integration = integration;
	}
	public String getOperation_date() {
		return operation_date;
	}
	public void setOperation_date(String operation_date) {
		this.operation_date = operation_date;
	}
	public int getType_id() {
		return type_id;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}
	public void setGiving_amount(double giving_amount) {
		this.giving_amount = giving_amount;
	}
	public double getGiving_amount() {
		return giving_amount;
	}
	public void setTop_up_amount(double top_up_amount) {
		this.top_up_amount = top_up_amount;
	}
	public double getTop_up_amount() {
		return top_up_amount;
	}
	
	
}
