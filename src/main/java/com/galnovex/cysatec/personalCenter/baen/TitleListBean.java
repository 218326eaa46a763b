package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Titles grouped by year. Both levels use the JSON key "list".
 */
public class TitleListBean extends BaseObject{

    /**
     * Null when the key is missing. TitleListAdapter keeps this list as given.
     */
    @SerializedName("list")
    private List<ListEntity> list;


    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One year group. TitleListAdapter adds the year suffix and hides the grid when the list is
     * null or empty.
     */
    public static class ListEntity {
        @SerializedName("list")
        private List<ListEntitys> list;
        /**
         * The year is a string. An empty or null year shows no title.
         */
        @SerializedName("year")
        private String year;

        public void setList(List<ListEntitys> list) {
            this.list = list;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<ListEntitys> getList() {
            return list;
        }

        public String getYear() {
            return year;
        }

        /**
         * A single title: department, medal code, term text and period type.
         */
        public static class ListEntitys {

            @SerializedName("Dept")
            private String dept;
            @SerializedName("Honor")
            private int honor;
            @SerializedName("HonorTerm")
            private String honorTerm;
            @SerializedName("TimeType")
            private int timeType;

            public void setHonor(int Honor) {
                this.honor = Honor;
            }

            public void setTimeType(int TimeType) {
                this.timeType = TimeType;
            }

            public void setHonorTerm(String HonorTerm) {
                this.honorTerm = HonorTerm;
            }

            public void setDept(String Dept) {
                this.dept = Dept;
            }

            public int getHonor() {
                return honor;
            }

            public int getTimeType() {
                return timeType;
            }

            public String getHonorTerm() {
                return honorTerm;
            }

            public String getDept() {
                return dept;
            }
        }
    }
}
