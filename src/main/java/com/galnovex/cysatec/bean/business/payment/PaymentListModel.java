package com.galnovex.cysatec.bean.business.payment;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * One bill row; Amount, UsedAmount and UnusedAmount come straight from JSON, and nothing here
 * keeps used plus unused equal to amount.
 */
public class PaymentListModel extends BaseObject {
    @SerializedName("ID")
    public int id;

    /**
     * Checked is an int flag from JSON, not a boolean.
     */
    @SerializedName("Checked")
    public int checked;

    @SerializedName("VouchType")
    public String vouchType;

    @SerializedName("Amount")
    public double amount;

    @SerializedName("VouchDate")
    public String vouchDate;

    @SerializedName("UsedAmount")
    public double usedAmount;

    @SerializedName("UnusedAmount")
    public double unUsedAmount;

    @SerializedName("AccountName")
    public String accountName;

    @SerializedName("PersonName")
    public String personName;
    /**
     * The field name starts with a capital letter, so the setter assigns it without "this.".
     */
    @SerializedName("PaymentAmount")
    public double PaymentAmount;
    /**
     * Plain accessors over the public fields; a setter call changes the field directly.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getVouchType() {
        return vouchType;
    }

    public void setVouchType(String vouchType) {
        this.vouchType = vouchType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getVouchDate() {
        return vouchDate;
    }

    public void setVouchDate(String vouchDate) {
        this.vouchDate = vouchDate;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(double usedAmount) {
        this.usedAmount = usedAmount;
    }

    public double getUnUsedAmount() {
        return unUsedAmount;
    }

    public void setUnUsedAmount(double unUsedAmount) {
        this.unUsedAmount = unUsedAmount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        PaymentAmount = paymentAmount;
    }
}
