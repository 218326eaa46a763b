package com.galnovex.cysatec;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.TrackListBean;

import java.util.List;

/**
 * 日程签到返回的数据类
 */

public class WorkTrackResponce extends BaseObject {

    /**
     * Count and timestamp are kept as strings, exactly as received.
     */
    @SerializedName("count")
    public String count;
    @SerializedName("timestamp")
    public String timestamp;
    /**
     * The JSON key "list" fills trackModelList, so the field name can differ from the key.
     */
    @SerializedName("list")
    public List<TrackListBean> trackModelList;
}
