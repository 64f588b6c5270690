/*
 * Holds one warning parameter: its id, the item name, its value and unit as text, and a remark.
 * Because the value is a String, any numeric comparison needs a parse by the caller, which fails
 * on non-numeric text.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Warning_Dictionary_Info extends BaseDomain implements Serializable{
	
    private static final long serialVersionUID = 1L;
    
    private long warning_parameter_id;  //警告参数流水号 
    
    private String warning_parameter_type; //参数项目名称
    
    private String parameter_value; //参数值
    
    private String parameter_unit; //参数单位
    
    /**
     * The field is spelled reamrk and its accessors getReamrk and setReamrk use the same spelling,
     * so callers must use that name.
     */
    private String reamrk; //备注

	public long getWarning_parameter_id() {
		return warning_parameter_id;
	}

	public void setWarning_parameter_id(long warning_parameter_id) {
		this.warning_parameter_id = warning_parameter_id;
	}

	public String getWarning_parameter_type() {
		return warning_parameter_type;
	}

	public void setWarning_parameter_type(String warningParameterType) {
		warning_parameter_type = warningParameterType;
	}

	public String getParameter_value() {
		return parameter_value;
	}

	public void setParameter_value(String parameterValue) {
		parameter_value = parameterValue;
	}

	public String getParameter_unit() {
		return parameter_unit;
	}

	public void setParameter_unit(String parameterUnit) {
		parameter_unit = parameterUnit;
	}

	public String getReamrk() {
		return reamrk;
	}

	public void setReamrk(String reamrk) {
		this.reamrk = reamrk;
	}
    
    

}
