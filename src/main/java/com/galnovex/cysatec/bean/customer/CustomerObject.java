package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.bean.task.RefAddress;

import java.util.List;

/**
 * Desc: 客户 列表数据 实体
 */
public class CustomerObject extends BaseObject {


    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;//客户名称
    @SerializedName("Address")
    public String address;//客户地址
    @SerializedName("Lng")
    public String lng;//经度
    @SerializedName("Lat")
    public String lat; //客户纬度
    @SerializedName("OwnerID")
    public Owner owner; //客户负责人
    @SerializedName("ThumbPath")
    public String thumbPath; //客户头像
    @SerializedName("CreatedTime")
    public String createdTime;//客户创建时间

    /**
     * The amounts are strings taken straight from the server and are not checked as numbers.
     */
    @SerializedName("TradingAmount")
    public String tradingAmount; //成交金额
    @SerializedName("PaymentAmount")
    public String paymentAmount; //回款金额
    @SerializedName("AmountPlan")
    public String amountPlan;//应收账款
    /**
     * Although the comment says it is a count, the value is a String, so it must be parsed before
     * any arithmetic.
     */
    @SerializedName("FollowTime")
    public String followTime;//跟进次数

    @SerializedName("AddressAlias")
    private String addressAlias;//地址别名

    @SerializedName("LifeCycles")
    public String lifeCycles;//生命周期


    @SerializedName("OptntyCount")
    public String optntyCount;//商机数


    @SerializedName("VisitedDaysAlias")
    public String visitedDaysAlias;//距离上次拜访天数（字符串）


    @SerializedName("Far")
    public String far;//拜访距离


    /**
     * This int flag is exposed only as a public field, with no accessor.
     */
    @SerializedName("IsPool")
    public int isPool;

    @SerializedName("ShortName")
    public String shortName;//客户简称

    @SerializedName("RefAddress")
    private RefAddress refAddress;//地址对象

    private boolean isSelected;//是否选中(未选中-false、已选中-true)


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public RefAddress getRefAddress() {
        return refAddress;
    }

    public void setRefAddress(RefAddress refAddress) {
        this.refAddress = refAddress;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * This field is declared after the methods but is serialised like any other.
     */
    @SerializedName("AddressList")
    private List<AddressOrPhoneObject> addressList;//地址列表
    @SerializedName("AddressType")
    private int addressType;//地址类型

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public List<AddressOrPhoneObject> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressOrPhoneObject> addressList) {
        this.addressList = addressList;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    /**
     * isRelate has no annotation, so Gson matches it only by the exact name isRelate.
     */
    public boolean isRelate;

    @Override
    public String toString() {
        // Several fields are left out of this string, including addressAlias, refAddress, isPool,
        // far, visitedDaysAlias and isSelected.
        return "CustomerObject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", owner=" + owner +
                ", thumbPath='" + thumbPath + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", isRelate=" + isRelate +
                ", tradingAmount='" + tradingAmount + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", amountPlan='" + amountPlan + '\'' +
                ", followTime='" + followTime + '\'' +
                ", lifeCycles='" + lifeCycles + '\'' +
                ", optntyCount='" + optntyCount + '\'' +
                ", shortName='" + shortName + '\'' +
                ", addressList=" + addressList +
                ", addressType=" + addressType +
                '}';
    }
}
