package com.galnovex.cysatec.lifeCycle;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 生命周期报表
 */
public class LifeCycleReportObject extends BaseObject {

    /**
     * Non-zero means the user may switch report scope by department; 0 locks the title filter.
     */
    @SerializedName("isMaster")
    public int isMaster;
    @SerializedName("URL")
    public String url;
    @SerializedName("cycleConf")
    public List<LifeCycleObject> cycleConf;
}
