/*
 * Holds one record tying an employee and a department to a material, with the quantity handed out,
 * a stock figure, issue and return date strings and a status. Each value has a getter and a setter
 * that store and return it unchanged. The name fields are held beside the ids, but nothing links
 * them, so changing employee_id does not update employee_name.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Employee_Material_Map extends BaseDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id and map_id are distinct primitive longs, both 0 until set; neither is generated here.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(long employee_id) {
        this.employee_id = employee_id;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }

    public long getMap_id() {
        return map_id;
    }

    public void setMap_id(long map_id) {
        this.map_id = map_id;
    }

    /**
     * stock is a double while quantity is an int, so a stock of 2.5 fits, but casting it to int
     * gives 2.
     */
    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    /**
     * A numeric code loses leading zeros: Long.parseLong("00123") gives 123 before it ever reaches
     * this setter.
     */
    public long getMaterial_code() {
        return material_code;
    }

    public void setMaterial_code(long material_code) {
        this.material_code = material_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both dates are free text; a null return_date only means the field is unset, and nothing
     * checks that the return date follows the recipient date.
     */
    public String getRecipient_date() {
        return recipient_date;
    }

    public void setRecipient_date(String recipient_date) {
        this.recipient_date = recipient_date;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    private long id;
    private long employee_id;
    private long department_id;
    private long map_id;
    private double stock;
    private int quantity;
    private long material_code;
    private String material_name;
    private String employee_name;
    private String department_name;
    private String recipient_date;
    private String return_date;
    private int status;
}
