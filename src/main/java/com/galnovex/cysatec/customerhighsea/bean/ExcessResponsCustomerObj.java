/*
 * A Gson-mapped entry for one person over the customer limit, with the person as a MailObject and
 * two counts. max and over are ints, so absent keys read as 0 and a missing owner reads as null.
 */
package com.galnovex.cysatec.customerhighsea.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;

/**
 * 负责客户数超出上限的一个人：此人、他的客户上限和超出的个数。
 */
public class ExcessResponsCustomerObj extends BaseObject {
    @SerializedName("owner")
    private MailObject owner;
    @SerializedName("max")
    private int max;
    @SerializedName("over")
    private int over;

    public MailObject getOwner() {
        return owner;
    }

    public void setOwner(MailObject owner) {
        this.owner = owner;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getOver() {
        return over;
    }

    public void setOver(int over) {
        this.over = over;
    }
}
