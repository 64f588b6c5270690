/*
 * Holds one line of a bill: the owning bill_id, a material's code, name, category, units and
 * mnemonic code, supplier details, transferring and receiving department ids, names and stocks,
 * prices, quantity and a return reason. Each value is stored and returned unchanged by its getter
 * and setter, and no value is computed from another. Prices and quantity are boxed Float or Double
 * and may be null, while material_code and category_code are primitive longs that start at 0.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class IMS_Bill_Material_Detail extends BaseDomain implements Serializable{
   
	/**
	 * Keeping this explicit serialVersionUID unchanged lets forms serialized before a field was
	 * added still load, with the new field left at its default.
	 */
	private static final long serialVersionUID = 2111692715536658933L;



	public String getTransfer_name()
	{
		return transfer_name;
	}



	public void setTransfer_name(String transfer_name)
	{
		this.transfer_name = transfer_name;
	}



	public String getTransfer_stock()
	{
		return transfer_stock;
	}



	public void setTransfer_stock(String transfer_stock)
	{
		this.transfer_stock = transfer_stock;
	}



	public String getSupplier_name()
	{
		return supplier_name;
	}



	public void setSupplier_name(String supplier_name)
	{
		this.supplier_name = supplier_name;
	}



	public String getReceive_name()
	{
		return receive_name;
	}



	public void setReceive_name(String receive_name)
	{
		this.receive_name = receive_name;
	}



	public String getReceive_stock()
	{
		return receive_stock;
	}



	public void setReceive_stock(String receive_stock)
	{
		this.receive_stock = receive_stock;
	}



	public String getReceive_department_stock()
	{
		return receive_department_stock;
	}



	public void setReceive_department_stock(String receive_department_stock)
	{
		this.receive_department_stock = receive_department_stock;
	}



	public String getTransfer_department_stock()
	{
		return transfer_department_stock;
	}



	/**
	 * The parameter's spelling does not affect the bean property, which JavaBeans introspection
	 * names transfer_department_stock from the method name.
	 */
	public void setTransfer_department_stock(String transfer_departtment_stock)
	{
		this.transfer_department_stock = transfer_departtment_stock;
	}



	/**
	 * supplierPrice is a Double while actual_price is a Float, so comparing them widens the float:
	 * 1.1f becomes 1.100000023841858 and is not equal to 1.1.
	 */
	public Double getSupplierPrice()
	{
		return supplierPrice;
	}



	public void setSupplierPrice(Double supplierPrice)
	{
		this.supplierPrice = supplierPrice;
	}



	public String getReturn_reason()
	{
		return return_reason;
	}



	public void setReturn_reason(String return_reason)
	{
		this.return_reason = return_reason;
	}



	/**
	 * order_unit and check_unit are separate strings; nothing here converts a quantity from one
	 * unit to the other.
	 */
	public String getOrder_unit()
	{
		return order_unit;
	}



	public void setOrder_unit(String order_unit)
	{
		this.order_unit = order_unit;
	}



	public String getCheck_unit()
	{
		return check_unit;
	}



	public void setCheck_unit(String check_unit)
	{
		this.check_unit = check_unit;
	}



	public String getMnemonic_code()
	{
		return mnemonic_code;
	}



	public void setMnemonic_code(String mnemonic_code)
	{
		this.mnemonic_code = mnemonic_code;
	}



	/**
	 * Primitive long, so an unset code reads 0, just like a stored 0.
	 */
	public long getMaterial_code()
	{
		return material_code;
	}



	public void setMaterial_code(long material_code)
	{
		this.material_code = material_code;
	}



	public String getMaterial_name()
	{
		return material_name;
	}



	public void setMaterial_name(String material_name)
	{
		this.material_name = material_name;
	}



	public long getCategory_code()
	{
		return category_code;
	}



	public void setCategory_code(long category_code)
	{
		this.category_code = category_code;
	}



	public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * A String, the same type as the bill_id of IMS_Bill; nothing here checks that such a bill
     * exists.
     */
    public String getBill_id ()
    {
        return bill_id;
    }

    public void setBill_id (String bill_id)
    {
        this.bill_id = bill_id;
    }

    /**
     * supplier_id is text while the department ids below are Integer, so the two kinds of id
     * cannot be compared directly.
     */
    public String getSupplier_id()
    {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id)
    {
        this.supplier_id = supplier_id;
    }

    /**
     * May be null; unboxing it into an int throws NullPointerException when no department was set.
     */
    public Integer getTransfer_department()
    {
        return transfer_department;
    }

    public void setTransfer_department(Integer transfer_department)
    {
        this.transfer_department = transfer_department;
    }

    public Integer getReceive_department ()
    {
        return receive_department;
    }

    public void setReceive_department (Integer receive_department)
    {
        this.receive_department = receive_department;
    }

    

    public Float getActual_price()
    {
        return actual_price;
    }

    public void setActual_price(Float actual_price)
    {
        this.actual_price = actual_price;
    }

    /**
     * Null until set; multiplying by actual_price unboxes both values and throws
     * NullPointerException if either is null, while 2.5f times 4.0f gives 10.0f.
     */
    public Float getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Float quantity)
    {
        this.quantity = quantity;
    }

    private long id;
    private String bill_id;
    private String supplier_id;
    private Integer transfer_department;
    private Integer receive_department;
    private Float actual_price;
    private Float quantity;
    private Double supplierPrice;
    private String return_reason;
    private String order_unit;
    private String check_unit;
    private String mnemonic_code;
    private long material_code;
    private String material_name;
    private long category_code;
    private String supplier_name;
    private String receive_name;
    private String receive_stock;
    private String receive_department_stock;
    private String transfer_department_stock;
    private String transfer_stock;
	private String transfer_name;
}
