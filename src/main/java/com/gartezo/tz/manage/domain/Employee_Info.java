/*
 * Holds one employee's record as private fields: identity, contract terms, contacts, emergency
 * contact, bank details, health certificate and work placement. Each field has a getter that
 * returns it as stored and a setter that overwrites it with no check, conversion or derivation, so
 * null, empty and out-of-range values are kept as given. No field is computed from another, and no
 * setter updates any other field, so callers must keep related values consistent. Dates are plain
 * strings, several codes are primitive ints that start at 0, and the object can go through Java
 * serialization.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

/**
 * Extends BaseDomain, so its members are inherited too; under default serialization, fields of a
 * superclass are written only if that superclass is itself Serializable.
 */
public class Employee_Info extends BaseDomain implements Serializable {
    /**
     * With a fixed serialVersionUID the JVM does not compute an ID from the class shape. Adding or
     * removing a field therefore still lets earlier serialized forms load: fields missing from the
     * stream get 0 or null, and stream fields no longer declared are skipped.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JavaBeans introspection derives property name employee_id from this getter, so renaming the
     * method changes the property name seen by anything that looks properties up by name.
     */
    public long getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(long employee_id) {
        this.employee_id = employee_id;
    }

    /**
     * name and employee_name are separate fields; setting one leaves the other as it was.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as int, so only values from -2147483648 to 2147483647 fit, and a never-set object
     * reads 0.
     */
    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSign_company() {
        return sign_company;
    }

    public void setSign_company(String sign_company) {
        this.sign_company = sign_company;
    }

    /**
     * Int code with no range check; the default 0 cannot be told apart from an explicitly stored
     * 0.
     */
    public int getChange_type() {
        return change_type;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    /**
     * Dates are plain strings, so no format is enforced and comparing them compares text: an
     * unpadded month "9" sorts after "10" because '9' is greater than '1'.
     */
    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    /**
     * Nothing checks that begin_date comes before end_date or that sign_date falls between them.
     */
    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    /**
     * Not computed from begin_date and end_date, so it stays as set when those change; negative
     * values are accepted.
     */
    public int getContract_expire_month() {
        return contract_expire_month;
    }

    public void setContract_expire_month(int contract_expire_month) {
        this.contract_expire_month = contract_expire_month;
    }

    public String getContract_expire_type() {
        return contract_expire_type;
    }

    public void setContract_expire_type(String contract_expire_type) {
        this.contract_expire_type = contract_expire_type;
    }

    public String getContract_type() {
        return contract_type;
    }

    public void setContract_type(String contract_type) {
        this.contract_type = contract_type;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Kept as a String, so leading zeros survive: "007" and "7" are two different values.
     */
    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    /**
     * address, id_card_address and current_address are three independent strings; changing one
     * does not touch the others.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Phone values are strings, so a leading '+' or 0 is kept exactly as passed.
     */
    public String getPhone_number1() {
        return phone_number1;
    }

    public void setPhone_number1(String phone_number1) {
        this.phone_number1 = phone_number1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public void setEmergency_contact(String emergency_contact) {
        this.emergency_contact = emergency_contact;
    }

    public String getPhone_number2() {
        return phone_number2;
    }

    public void setPhone_number2(String phone_number2) {
        this.phone_number2 = phone_number2;
    }

    /**
     * Primitive int with no allowed range; an object that was never set reports status 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    /**
     * employee_type and employment_type are separate fields with no link between them.
     */
    public String getEmployee_type() {
        return employee_type;
    }

    public void setEmployee_type(String employee_type) {
        this.employee_type = employee_type;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    /**
     * Int code with no range check; 0 is both the default and a storable value.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId_card_address() {
        return id_card_address;
    }

    public void setId_card_address(String id_card_address) {
        this.id_card_address = id_card_address;
    }

    /**
     * birthday is stored as text and age is stored separately, so setting birthday leaves age
     * unchanged; the two agree only if the caller sets both.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAccount_properties() {
        return account_properties;
    }

    public void setAccount_properties(String account_properties) {
        this.account_properties = account_properties;
    }

    public String getAccount_address() {
        return account_address;
    }

    public void setAccount_address(String account_address) {
        this.account_address = account_address;
    }

    /**
     * pay_bank, bank_name, open_city and open_account are independent strings; nothing checks that
     * they describe the same account.
     */
    public String getPay_bank() {
        return pay_bank;
    }

    public void setPay_bank(String pay_bank) {
        this.pay_bank = pay_bank;
    }

    public String getOpen_city() {
        return open_city;
    }

    public void setOpen_city(String open_city) {
        this.open_city = open_city;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getOpen_account() {
        return open_account;
    }

    public void setOpen_account(String open_account) {
        this.open_account = open_account;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPolitical_affiliation() {
        return political_affiliation;
    }

    public void setPolitical_affiliation(String political_affiliation) {
        this.political_affiliation = political_affiliation;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getCurrent_address() {
        return current_address;
    }

    public void setCurrent_address(String current_address) {
        this.current_address = current_address;
    }

    public String getCurrent_phone() {
        return current_phone;
    }

    public void setCurrent_phone(String current_phone) {
        this.current_phone = current_phone;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmergency_address() {
        return emergency_address;
    }

    public void setEmergency_address(String emergency_address) {
        this.emergency_address = emergency_address;
    }

    /**
     * A float keeps about 7 significant digits: 12345.678 is stored as 12345.677734375, so compare
     * wages with a tolerance, not with ==.
     */
    public float getHourly_wage() {
        return hourly_wage;
    }

    public void setHourly_wage(float hourly_wage) {
        this.hourly_wage = hourly_wage;
    }

    public String getEmergency_relationship() {
        return emergency_relationship;
    }

    public void setEmergency_relationship(String emergency_relationship) {
        this.emergency_relationship = emergency_relationship;
    }

    public String getEmergency_work() {
        return emergency_work;
    }

    public void setEmergency_work(String emergency_work) {
        this.emergency_work = emergency_work;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getEmployment_type() {
        return employment_type;
    }

    public void setEmployment_type(String employment_type) {
        this.employment_type = employment_type;
    }

    /**
     * restaurant_id and work_restaurant_id are separate strings, so "01" and "1" count as
     * different ids.
     */
    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getWork_restaurant_id() {
        return work_restaurant_id;
    }

    public void setWork_restaurant_id(String work_restaurant_id) {
        this.work_restaurant_id = work_restaurant_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    /**
     * The expiry fields here are unparsed strings; nothing compares them to a current date or to
     * each other.
     */
    public String getEmployment_expire() {
        return employment_expire;
    }

    public void setEmployment_expire(String employment_expire) {
        this.employment_expire = employment_expire;
    }

    public String getSponsored_expire() {
        return sponsored_expire;
    }

    public void setSponsored_expire(String sponsored_expire) {
        this.sponsored_expire = sponsored_expire;
    }

    public String getBirth_expire() {
        return birth_expire;
    }

    public void setBirth_expire(String birth_expire) {
        this.birth_expire = birth_expire;
    }

    public String getHealth_no() {
        return health_no;
    }

    public void setHealth_no(String health_no) {
        this.health_no = health_no;
    }

    public String getHealth_expire() {
        return health_expire;
    }

    public void setHealth_expire(String health_expire) {
        this.health_expire = health_expire;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Fields sit after the accessors; their position has no effect on compilation or on default
     * serialization, which matches fields by name.
     */
    private long employee_id;
    private String name;
    private int qq;
    private String remark;
    private String sign_company;
    private int change_type;
    private String sign_date;
    private String end_date;
    private String begin_date;
    private int contract_expire_month;
    private String contract_expire_type;
    private String contract_type;
    private String employee_name;
    private String alias;
    private String employee_no;
    private String id_card;
    private String address;
    private String phone_number1;
    private String email;
    private String emergency_contact;
    private String phone_number2;
    private int status;
    private String entry_date;
    private String employee_type;
    private String pay_name;
    private String native_place;
    private int sex;
    private String id_card_address;
    private String birthday;
    private int age;
    private String account_properties;
    private String account_address;
    private String pay_bank;
    private String open_city;
    private String bank_name;
    private String open_account;
    private String blood_type;
    private String nation;
    private String political_affiliation;
    private String marital_status;
    private String current_address;
    private String current_phone;
    private String education;
    private String emergency_address;
    private float hourly_wage;
    private String emergency_relationship;
    private String emergency_work;
    private String pay_way;
    private String employment_type;
    private String restaurant_id;
    private String work_restaurant_id;
    private String position_name;
    private String contract_no;
    private String employment_expire;
    private String sponsored_expire;
    private String birth_expire;
    private String source;
    private String   health_no;
    private String   health_expire;
}
