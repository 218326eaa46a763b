package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.bean.record.RecordsResponse;

import java.util.List;
import java.util.Map;

/**
 * contactMap has no SerializedName, so Gson reads it from the key "contactMap".
 */
public class ContactSummary extends BaseObject {
    /** 联系人详情 **/
    @SerializedName("obj")
    public ContactDetail contactDetail;
    /**
     * 联系人处的跟踪情况和机会
     */
    public Map<String, List<RecordObject>> contactMap;
    /** 联系人处的机会数目 **/
    @SerializedName("opportunityCount")
    public int opportunityCount;
    /** 权限，作为备用 **/
    @SerializedName("privileges")
    public List<Integer> privileges;
    /** 关于记录 */
    @SerializedName("records")
    public RecordsResponse.Data records;
}
