/*
 * Carries one message raised from a terminal, tying it to a pad, table, order and optionally a
 * dish, with text, type codes, status and send time. tablename travels with tableid, which lets a
 * receiver show the table without a lookup; type_id and message_type are separate int codes with
 * no meaning attached here.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * 终端消息（呼叫服务等）
 */
public class Pad_Message extends BaseDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;//消息ID
	/**
	 * Messages not about a dish leave this at 0, the long default.
	 */
	private long dishid;//菜品ID
	private long orderid;//订单ID
	private long padid;//终端ID
	private long tableid;//桌位ID
	private String tablename;//桌位名称
	private String comment;//消息内容
	private int type_id;//类型
	private int message_type;//消息类型
	private int status;//状态
	/**
	 * Text, so neither format nor time zone is enforced here.
	 */
	private String sendtime;//发送时间

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDishid() {
		return dishid;
	}

	public void setDishid(long dishid) {
		this.dishid = dishid;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public long getPadid() {
		return padid;
	}

	public void setPadid(long padid) {
		this.padid = padid;
	}

	public long getTableid() {
		return tableid;
	}

	public void setTableid(long tableid) {
		this.tableid = tableid;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
