package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Daily report request; objId is a String written under "objID".
 */
public class SingleDailyParam extends BaseParam {

    @SerializedName("objID")
    public String objId;

    @SerializedName("option")
    public OptionEntity option;

    public static class OptionEntity {

        @SerializedName("TimeType")
        public String timeType;

        @SerializedName("TimePeriod")
        public String timePeriod;

        /**
         * Preview and editFlag are ints, so they are sent as 0 unless set.
         */
        @SerializedName("Preview")
        public int preview;

        @SerializedName("editFlag")
        public int editFlag;
    }
}
