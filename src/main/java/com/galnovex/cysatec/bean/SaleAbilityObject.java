package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response bean for the sales ability view; fields without SerializedName bind by their own names
 * when read with Gson.
 */
public class SaleAbilityObject {
    public List<SaleUsers.SaleUser> users;
    public List<Dept> depts;

    public String completeRate;//完成率

    public Dept dept;

    public int rank;//部门排名

    public String totalCount;

    public String totalAmountPlan;//目标份额

    public int paidCount;

    public String payment;

    public int total;

    public int isMaster;//是否可以看同级别用户

    public static class SiblingDepts {
        public int count;
        public List<Dept> list;
    }

    public static class Dept {
        /**
         * ID : 15
         * Name : Test
         * Total : 0
         * Rank : 0
         * CompleteRate : %0.00
         * PaymentAmountDisplay : 0.00
         * PaymentAmount : 0.00
         */
        @SerializedName("ID")
        public int id;
        @SerializedName("Name")
        public String name;
        @SerializedName("Total")
        public int total;
        @SerializedName("Rank")
        public int rank;
        @SerializedName("CompleteRate")
        public String completeRate;
        @SerializedName("PaymentAmountDisplay")
        public String paymentAmountDisplay;
        @SerializedName("PaymentAmount")
        public String paymentAmount;


        /**
         * Two Dept objects are equal when their ids match, so list lookups and de-duplication
         * ignore name, rank and amounts.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Dept) {
                Dept dept = (Dept) o;
                return this.id == dept.id;
            } else {
                // Any non-Dept argument falls back to identity equality, which is always false for
                // a different object.
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            // The hash is derived from id alone, which keeps it consistent with equals; id 15
            // hashes as the string "15".
            return String.valueOf(id).hashCode();
        }
    }
}
