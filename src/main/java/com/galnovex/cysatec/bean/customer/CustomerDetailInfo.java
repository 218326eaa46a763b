/*
 * Holds one customer's editable profile as a plain mutable bean, with no validation or defaults.
 * The first group of fields is public, the second private. Getter and setter pairs cover the
 * private fields and only the first nine public ones. ownerId, State, City, District and
 * RelUsersList have no accessors, so callers read and write those fields directly. An unset String
 * or list stays null, and an unset int stays 0.
 */
package com.galnovex.cysatec.bean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * 新建、编辑客户时提交给服务器的客户资料（以 "data" 包在 CustomerDetailInfoResponse 中）。
 * State、City、District 为省市区的编号，RelUsersList 为使用者的编号，ownerId 为负责人编号。
 */
public class CustomerDetailInfo implements Serializable {

    /**
     * This field is public and is also reached through getId and setId. Both paths touch the same
     * field, so there is no second copy to keep in step.
     */
    public String id;
    public String name;
    public String address;
    public String phone;
    /**
     * Latitude and longitude are kept as text, not numbers. Any parsing or formatting is done by
     * the caller, and a null or empty value passes through unchanged.
     */
    public String lat;
    public String lng;
    public String scale;
    public String webSite;
    public String leadID;
    /**
     * This field and the four below it have no getter or setter. They are only reached by direct
     * field access, and an unset value is 0 for the ints and null for the list.
     */
    public int ownerId;
    public int State;
    public int City;
    public int District;
    /**
     * Because it holds Integer objects, the list can be null as a whole, empty, or contain null
     * entries. Nothing here removes duplicates.
     */
    public List<Integer> RelUsersList;

    private String shortName;
    private String customer;
    private String email;
    private String msn_qq;
    private String wangwang;
    private String wechat;
    private String bank;
    private String bankAccount;
    private String businessType;
    private String mainProduct;
    private String descriptions;
    private String notes;
    /**
     * These int codes read 0 when never set, so this class alone cannot tell a real 0 from an
     * unset value.
     */
    private int accountLevel;
    private int area;
    private int industry;
    private int source;
    /**
     * Kept as a raw int rather than a boolean; getIsFocus returns the stored number without
     * mapping it.
     */
    private int isFocus;
    /**
     * The address list is separate from the single address and phone strings above. getAddressList
     * returns the stored list itself, so edits made through it change this object.
     */
    private List<AddressOrPhoneObject> addressList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getLeadID() {
        return leadID;
    }

    public void setLeadID(String leadID) {
        this.leadID = leadID;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMsn_qq() {
        return msn_qq;
    }

    public void setMsn_qq(String msn_qq) {
        this.msn_qq = msn_qq;
    }

    public String getWangwang() {
        return wangwang;
    }

    public void setWangwang(String wangwang) {
        this.wangwang = wangwang;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(int accountLevel) {
        this.accountLevel = accountLevel;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public List<AddressOrPhoneObject> getAddressList() {
        return addressList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up here.
     */
    public void setAddressList(List<AddressOrPhoneObject> addressList) {
        this.addressList = addressList;
    }
}
