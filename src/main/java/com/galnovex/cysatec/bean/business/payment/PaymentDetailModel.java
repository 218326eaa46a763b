package com.galnovex.cysatec.bean.business.payment;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.business.BusinessDetailObject;
import com.galnovex.cysatec.mvvm.base.BaseObservableCustom;

import java.util.List;

/**
 * Payment detail bound to the view; Source 2 is the U8 case, 1 is manual entry.
 */
public class PaymentDetailModel extends BaseObservableCustom {
    private static final int U8CREATE = 2;
    private static final int MANUALCREATE = 1;
    @SerializedName("ID")
    public int id;

    @SerializedName("Source")
    public int source;


    @SerializedName("Stage")
    public int stage;

    @SerializedName("OpportunityID")
    public BusinessDetailObject.BussBaseInfo opportUnityID;

    @SerializedName("Type")
    public int type;

    @SerializedName("Amount")
    public String amount;

    @SerializedName("AmountDisplay")
    public String amountDisplay;

    @SerializedName("PaymentTime")
    public String paymentTime;

    @SerializedName("InvoiceType")
    public int invoiceType;

    @SerializedName("Description")
    public String description;

    /**
     * Bills linked to this payment, as PaymentListModel entries.
     */
    @SerializedName("U8BillList")
    public List<PaymentListModel> paymentList;
    @SerializedName("OwnerID")
    public MailObject ownerId;
    /**
     * Only source 2 yields a label; 1 and any other value give an empty string, so callers can
     * hide the label when empty.
     */
    public static String getSource(int source) {
        switch (source) {
            case U8CREATE:
                return "U8收款单";
            case MANUALCREATE:
                return "";
            default:
                return "";
        }
    }

    public static class OpportunityIDEntity {
        @SerializedName("Name")
        public String name;
        @SerializedName("ID")
        public int id;
    }

}
