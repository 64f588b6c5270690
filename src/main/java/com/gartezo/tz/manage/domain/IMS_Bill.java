/*
 * Holds a bill header: a numeric id, a bill_id string, originator and reviewer numbers with their
 * names and accounts, order numbers, a creation date string, status, type_id and def1. Getters and
 * setters store and return values unchanged. Most numbers here are Integer objects that start as
 * null, which lets callers tell an unset value from 0, but means they must check for null before
 * unboxing.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class IMS_Bill extends BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    

    /**
     * The account and name strings are independent of the originator and reviewer numbers; setting
     * one does not fill the others.
     */
    public String getOriginatorAccount() {
		return originatorAccount;
	}

	public void setOriginatorAccount(String originatorAccount) {
		this.originatorAccount = originatorAccount;
	}

	public String getReviewerAccount() {
		return reviewerAccount;
	}

	public void setReviewerAccount(String reviewerAccount) {
		this.reviewerAccount = reviewerAccount;
	}

	public Integer getDef1() {
		return def1;
	}

	public void setDef1(Integer def1) {
		this.def1 = def1;
	}

	/**
	 * Property names seen by introspection mix camelCase, such as originatorName, with snake_case,
	 * such as bill_id, so lookups by name must use each exactly as spelled.
	 */
	public String getOriginatorName() {
		return originatorName;
	}

	public void setOriginatorName(String originatorName) {
		this.originatorName = originatorName;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

	public String getBill_id ()
    {
        return bill_id;
    }

    public void setBill_id (String  bill_id)
    {
        this.bill_id  = bill_id;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when the field is unset.
     */
    public Integer getOriginator ()
    {
        return originator;
    }

    public void setOriginator (Integer originator)
    {
        this.originator = originator;
    }

    public Integer getReviewer ()
    {
        return reviewer;
    }

    public void setReviewer (Integer reviewer)
    {
        this.reviewer = reviewer;
    }

    /**
     * Held as a single string; nothing here splits, counts or validates the numbers inside it.
     */
    public String getOrder_numbers ()
    {
        return order_numbers;
    }

    public void setOrder_numbers (String order_numbers)
    {
        this.order_numbers = order_numbers;
    }
    
    public String getCreate_date ()
    {
        return create_date;
    }

    public void setCreate_date (String create_date)
    {
        this.create_date = create_date;
    }

    public Integer getStatus ()
    {
        return status;
    }

    public void setStatus (Integer status)
    {
        this.status = status;
    }

    public Integer getType_id ()
    {
        return type_id;
    }

    public void setType_id (Integer type_id)
    {
        this.type_id = type_id;
    }

	/**
	 * id is a primitive long starting at 0, separate from the textual bill_id.
	 */
	private long id;
    private String bill_id;
    private Integer originator;
    private String originatorName;
    private Integer reviewer;
    private String reviewerName;
    private String order_numbers;
    private String create_date;
    private Integer status;
    private Integer type_id;
    private String originatorAccount;
	private String reviewerAccount;
	private Integer def1;
}
