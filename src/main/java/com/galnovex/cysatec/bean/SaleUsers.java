package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for a page of sales users and their count.
 */
public class SaleUsers implements Serializable{
    public List<SaleUser> users;
    public int count;

    public static class SaleUser implements Serializable {
        /**
         * ID : 2937
         * TotalAmountPlan : 0.00
         * Rank : 1
         * CompleteRate : %0.00
         * PaymentAmountDisplay : 0.00
         * PaymentAmount : 0.00
         */

        @SerializedName("ID")
        public int id;
        @SerializedName("Name")
        public String name;
        @SerializedName("TotalAmountPlan")
        public String totalAmountPlan;
        @SerializedName("Rank")
        public String rank;
        @SerializedName("CompleteRate")
        public String completeRate;
        @SerializedName("PaymentAmountDisplay")
        public String paymentAmountDisplay;
        @SerializedName("PaymentAmount")
        public String paymentAmount;
        @SerializedName("Honor")
        public int honor;


        /**
         * Users compare equal by id alone, so one user with changed rank or amounts still matches
         * the earlier entry.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof SaleUser) {
                SaleUser dept = (SaleUser) o;
                return this.id == dept.id;
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            // The hash is derived from id alone so HashSet and HashMap agree with equals.
            return String.valueOf(id).hashCode();
        }
    }

}
