package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.business.payment.PaymentBillListParam;

import java.util.List;

/**
 * Payment request; the payment fields are nested under "data", with the opportunity ID at the top
 * level.
 */
public class BusinessAddPaymentParam extends BaseParam {

	@SerializedName("opportunityID")
    public String opportUnityID;

	@SerializedName("data")
    public DataEntity data;

	public static class DataEntity {
		@SerializedName("ID")
        public String id;

		@SerializedName("Description")
        public String description;

		@SerializedName("PaymentTime")
        public String paymentTime;

		/**
		 * Amount is a String, so its format is passed through as the caller sets it.
		 */
		@SerializedName("Amount")
        public String amount;

		@SerializedName("InvoiceType")
		public int invoiceType;

		@SerializedName("Type")
		public int type;

		@SerializedName("Source")
		public int source;

		@SerializedName("OwnerID")
        public String ownerID;

		/**
		 * The bill list goes out under the key "U8BillList"; if null, the key is left out by
		 * Gson's default settings.
		 */
		@SerializedName("U8BillList")
        public List<PaymentBillListParam> list;
	}

}
