/*
 * Holds commission settings for three roles (waiter, promote and disher), each as an enabled flag,
 * an int mode and a double value. It neither extends BaseDomain nor implements Serializable, so it
 * carries no store id or update time. Nothing here decides how the mode and value combine; the
 * bean only stores them.
 */
package com.gartezo.tz.manage.domain;

/**
 * 提成设定信息
 * @F:com.gartezo.tz.manage.domain.Commission_Detail.java
 */
public class Commission_Detail {

	/**
	 * The boolean getters are named isIs_…, so bean-introspection tools see the properties as
	 * is_waiter_commission, is_promote_commission and is_disher_commission.
	 */
	private boolean is_waiter_commission;
    /**
     * The way and value fields are kept even when the matching flag is false, because no setter
     * clears them; a disabled role still holds its last way and value.
     */
    private int waiter_commission_way;
    /**
     * A double whose meaning depends on the matching way code, which this class does not
     * interpret.
     */
    private double waiter_commission_value;
    private boolean is_promote_commission;
    private int promote_commission_way;
    private double promote_commission_value;
    private boolean is_disher_commission;
    private int disher_commission_way;
    private double disher_commission_value;
    
	public boolean isIs_waiter_commission() {
		return is_waiter_commission;
	}
	public void setIs_waiter_commission(boolean is_waiter_commission) {
		this.is_waiter_commission = is_waiter_commission;
	}
	public int getWaiter_commission_way() {
		return waiter_commission_way;
	}
	public void setWaiter_commission_way(int waiter_commission_way) {
		this.waiter_commission_way = waiter_commission_way;
	}
	public double getWaiter_commission_value() {
		return waiter_commission_value;
	}
	public void setWaiter_commission_value(double waiter_commission_value) {
		this.waiter_commission_value = waiter_commission_value;
	}
	public boolean isIs_promote_commission() {
		return is_promote_commission;
	}
	public void setIs_promote_commission(boolean is_promote_commission) {
		this.is_promote_commission = is_promote_commission;
	}
	public int getPromote_commission_way() {
		return promote_commission_way;
	}
	public void setPromote_commission_way(int promote_commission_way) {
		this.promote_commission_way = promote_commission_way;
	}
	public double getPromote_commission_value() {
		return promote_commission_value;
	}
	public void setPromote_commission_value(double promote_commission_value) {
		this.promote_commission_value = promote_commission_value;
	}
	public boolean isIs_disher_commission() {
		return is_disher_commission;
	}
	public void setIs_disher_commission(boolean is_disher_commission) {
		this.is_disher_commission = is_disher_commission;
	}
	public int getDisher_commission_way() {
		return disher_commission_way;
	}
	public void setDisher_commission_way(int disher_commission_way) {
		this.disher_commission_way = disher_commission_way;
	}
	public double getDisher_commission_value() {
		return disher_commission_value;
	}
	public void setDisher_commission_value(double disher_commission_value) {
		this.disher_commission_value = disher_commission_value;
	}
    
    
}
