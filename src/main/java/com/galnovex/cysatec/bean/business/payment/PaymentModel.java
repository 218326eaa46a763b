package com.galnovex.cysatec.bean.business.payment;

import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.mvvm.base.BaseObservableCustom;

/**
 * List row for a payment. It mirrors PaymentDetailModel, but OpportunityID here is its own
 * observable entity.
 */
public class PaymentModel extends BaseObservableCustom {
    private static final int U8CREATE = 2;
    private static final int MANUALCREATE = 1;
    @SerializedName("ID")
    public int id;

    @SerializedName("Source")
    public int source;


    @SerializedName("Stage")
    public int stage;

    @SerializedName("OpportunityID")
    public OpportUnityIDEntity opportUnityID;

    @SerializedName("Type")
    public int type;

    @SerializedName("AmountDisplay")
    public String amountDisplay;

    @SerializedName("PaymentTime")
    public String paymentTime;

    @SerializedName("InvoiceType")
    public int invoiceType;


    /**
     * Duplicates PaymentDetailModel.getSource; change both together so the labels stay in step.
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

    /**
     * Observable so a binding on the name updates when setName is called.
     */
    public static class OpportUnityIDEntity extends BaseObservableCustom {
        @SerializedName("Name")
        private String name;
        @SerializedName("ID")
        public int id;

        @Bindable
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            // 5 must stay the generated binding id for the name property; if that id changes, the
            // view is not refreshed.
            notifyPropertyChanged(5);
        }
    }

}
