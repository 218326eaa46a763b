package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps the short key "p" to a list of places.
 */
public class BDLoactionPoi extends BaseModel {

    @SerializedName("p")
    public List<PEntity> p;

    public static class PEntity {
        @SerializedName("addr")
        public String addr;
        @SerializedName("name")
        public String name;
        @SerializedName("dis")
        public String dis;
        @SerializedName("tel")
        public String tel;
        /**
         * x and y are coordinates kept as strings.
         */
        @SerializedName("x")
        public String x;
        @SerializedName("y")
        public String y;
    }
}
