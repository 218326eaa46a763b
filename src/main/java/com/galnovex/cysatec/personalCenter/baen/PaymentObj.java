package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;

/**
 * 收款单实体
 */

public class PaymentObj {
    /*
     * 创建来源 1为手动创建 2U8创建
     */
    private static final int MANUALCREATE = 1;
    private static final int U8CREATE = 2;

    /**
     * Turns a source code into a label. Manual entries (1) and any unknown code give an empty
     * string, and only 2 gives a label.
     */
    public static String getSource(int source) {
        String state = "";
        switch (source) {
            case MANUALCREATE:
                state = "";
                break;
            case U8CREATE:
                state = "U8收款单";
                break;
        }
        return state;
    }

    @SerializedName("ID")
    public int id;

    /*
     * 款项
     */

    @SerializedName("Type")
    public int type;

    /*
     * （收款单 ）阶段
     */

    @SerializedName("Stage")
    public int stage;

    /*
     * 创建来源 1为手动创建 2为U8创建
     */

    @SerializedName("Source")
    public int source;

    /**
     * The time is kept as the string from the data. It is not parsed here.
     */
    @SerializedName("PaymentTime")
    public String paymentTime;

    /**
     * 是否开发票
     */
    @SerializedName("InvoiceType")
    public int invoiceType;

    /**
     * 收款单相关的商机
     */
    @SerializedName("OpportunityID")
    public Opportunity opportunityID;

    /*收款单显示金额*/
    @SerializedName("AmountDisplay")
    public String amountDisplay;

    /*商机实体类*/
    public class Opportunity {

        @SerializedName("ID")
        public int OpportunityId;

        @SerializedName("Name")
        public String name;

        @SerializedName("PaymentAmountDisplay")
        public String paymentAmountDisplay;

    }

}
