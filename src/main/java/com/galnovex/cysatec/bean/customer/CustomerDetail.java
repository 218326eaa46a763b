/*
 * Customer detail as returned by the server. Capitalized JSON keys map to fields through
 * SerializedName, and the nested people, address list and clue detail are parsed into their own
 * types. Both the public and the private fields hold the current owner and participants, the
 * previous owner and participants, and the pool entry and exit data. getFormatAddressList creates
 * the address list on first use when the response has none, so list code never receives null from
 * it.
 */
package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情：基本信息、负责人与参与人、地址、工商与销售信息、公海信息。
 */
public class CustomerDetail extends BaseObject implements Serializable {

    /** 客户的参与人 */
    public class RelUsers implements Serializable {
        /**
         * Each participant carries the same identity and contact fields as a standalone contact.
         */
        @SerializedName("ID")
        public int id;
        @SerializedName("Name")
        public String name;
        @SerializedName("Avatar")
        public String avatar;
        @SerializedName("Dept")
        public String dept;
        @SerializedName("Title")
        public String title;
        @SerializedName("Phone")
        public String phone;
        @SerializedName("Mobile")
        public String mobile;
    }

    /**
     * The customer's numeric id.
     */
    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("ShortName")
    public String shortName;
    @SerializedName("ThumbPath")
    public String thumbPath;
    @SerializedName("ImgPath")
    public String imgPath;
    /**
     * The key is named OwnerID, but it maps to a full Owner object, not a number.
     */
    @SerializedName("OwnerID")
    public Owner owner;
    /**
     * Gson leaves this null when the key is missing, so check it before iterating.
     */
    @SerializedName("RelUsers")
    public List<RelUsers> relUsersList;
    @SerializedName("Address")
    public String address;
    /**
     * Latitude and longitude are text and the only base-location fields with setters, so callers
     * can replace the position directly.
     */
    @SerializedName("Lat")
    public String lat;
    @SerializedName("Lng")
    public String lng;
    /** 省、市、区的编号 */
    @SerializedName("State")
    public int state;
    /**
     * City and district are numeric region codes, not names, and must be looked up to get display
     * text.
     */
    @SerializedName("City")
    public int city;
    @SerializedName("District")
    public int district;
    /** 客户规模（等级）1-5 */
    @SerializedName("Scale")
    public int scale;
    @SerializedName("WebSite")
    public String webSite;
    /**
     * The primary phone text, kept apart from any phone entries in the address list.
     */
    @SerializedName("Phone")
    public String phone;
    /** 1 表示在公海中（冻结） */
    @SerializedName("IsPool")
    public int isPool;

    /**
     * Has no public field; it is reached only through getAddressList, setAddressList and
     * getFormatAddressList.
     */
    @SerializedName("AddressList")
    private List<AddressOrPhoneObject> addressList;
    /**
     * A numeric type code for the addresses.
     */
    @SerializedName("AddressType")
    private int addressType;
    @SerializedName("Email")
    private String email;
    @SerializedName("Wechat")
    private String wechat;
    @SerializedName("Wangwang")
    private String wangwang;
    /**
     * The key "MsnQQ" maps to msn_qq, so renaming the field leaves parsing intact.
     */
    @SerializedName("MsnQQ")
    private String msn_qq;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("Bank")
    private String bank;
    @SerializedName("BankAccount")
    private String bankAccount;
    @SerializedName("BusinessType")
    private String businessType;
    @SerializedName("MainProduct")
    private String mainProduct;
    @SerializedName("Descriptions")
    private String descriptions;
    /** 账号信息 */
    @SerializedName("Customer")
    private String customer;
    /**
     * source, accountLevel, area and industry are numeric option codes, not display text.
     */
    @SerializedName("Source")
    private int source;
    @SerializedName("AccountLevel")
    private int accountLevel;
    @SerializedName("Area")
    private int area;
    @SerializedName("Industry")
    private int industry;
    /**
     * An int flag, with no boolean conversion in this class.
     */
    @SerializedName("IsFocus")
    private int isFocus;
    /**
     * PrevOwnerID and PreRelUsers keep the owner and participants as they were before the current
     * assignment.
     */
    @SerializedName("PrevOwnerID")
    private Owner prevOwnerID;
    @SerializedName("PreRelUsers")
    private List<RelUsers> preRelUsers;
    /** 进入公海的原因与时间、转出公海的时间 */
    @SerializedName("InAsReason")
    private String inAsReason;
    /**
     * Both pool times stay as raw text and are not parsed here.
     */
    @SerializedName("InToTime")
    private String inToTime;
    @SerializedName("OutToTime")
    private String outToTime;
    /**
     * Nested clue detail, null when the customer was not built from a clue.
     */
    @SerializedName("ClueDetailObj")
    private ClueDetailObj clueDetailObj;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public Owner getOwner() {
        return owner;
    }

    public List<RelUsers> getRelUsersList() {
        return relUsersList;
    }

    /**
     * Returns the raw int, so test for 1 explicitly.
     */
    public int getIsPool() {
        return isPool;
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

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebSite() {
        return webSite;
    }

    public List<AddressOrPhoneObject> getAddressList() {
        return addressList;
    }

    /**
     * Accepts null; getFormatAddressList then creates a fresh empty list on its next call.
     */
    public void setAddressList(List<AddressOrPhoneObject> addressList) {
        this.addressList = addressList;
    }

    /** 地址列表（没有时为空列表）；返回的是保存的列表本身 */
    public List<AddressOrPhoneObject> getFormatAddressList() {
        // If the list is null, for example when the JSON had no AddressList, it is replaced once
        // with an empty list. Afterwards getAddressList also returns that same list instead of
        // null.
        if (addressList == null) {
            addressList = new ArrayList<AddressOrPhoneObject>();
        }
        return addressList;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWangwang() {
        return wangwang;
    }

    public String getMsn_qq() {
        return msn_qq;
    }

    public String getNotes() {
        return notes;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getMainProduct() {
        return mainProduct;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getCustomer() {
        return customer;
    }

    public int getSource() {
        return source;
    }

    public int getAccountLevel() {
        return accountLevel;
    }

    public int getArea() {
        return area;
    }

    public int getIndustry() {
        return industry;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public Owner getPrevOwnerID() {
        return prevOwnerID;
    }

    public List<RelUsers> getPreRelUsers() {
        return preRelUsers;
    }

    public String getInAsReason() {
        return inAsReason;
    }

    public String getInToTime() {
        return inToTime;
    }

    /**
     * Returns outToTime; the getter is spelled getOutTOTime.
     */
    public String getOutTOTime() {
        return outToTime;
    }

    public ClueDetailObj getClueDetailObj() {
        return clueDetailObj;
    }
}
