package com.galnovex.cysatec.bean.company;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.Login.model.QzListEntity;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Envelope for the company list; check error before reading data, which may be null.
 */
public class CompanyList extends BaseModel {
    @SerializedName("error")
    public boolean error;

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("error_description")
    public String errorDescription;

    @SerializedName("tip_level")
    public int tipLevel;

    @SerializedName("data")
    public QzListEntity data;
}
