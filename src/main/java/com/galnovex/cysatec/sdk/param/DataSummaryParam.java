package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Summary query whose settings are nested under "option"; keys inside use capitalised names.
 */
public class DataSummaryParam extends BaseParam {

    @SerializedName("option")
    public OptionEntity option;

    public static class OptionEntity implements Serializable {

        @SerializedName("IncSub")
        public int incSub;

        @SerializedName("NeedSubmit")
        public int needSubmit;

        @SerializedName("DeptID")
        public int deptId;

        /**
         * TimeType is a String here, while other params send timeType as an int.
         */
        @SerializedName("TimeType")
        public String timeType;

        @SerializedName("TimePeriod")
        public String timePeriod;
    }

}
