package com.galnovex.sns.im.entity.voip;

import java.util.List;

/**
 * Result of creating a conference.
 */
public class YYVoipResult {
    private String channelId;
    /**
     * Times here are int, unlike the long times in the record classes, so values beyond the int
     * range cannot be held.
     */
    private int createTime;
    private int planBeginTime;
    private int planEndTime;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setPlanBeginTime(int planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setPlanEndTime(int planEndTime) {
        this.planEndTime = planEndTime;
    }

    /**
     * Lists members reported in netaccountMismatchMember. Null when never set.
     */
    public void setNetaccountMismatchMember(List<String> netaccountMismatchMember) {
        this.netaccountMismatchMember = netaccountMismatchMember;
    }

    private List<String> netaccountMismatchMember;

    public String getChannelId() {
        return channelId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getPlanBeginTime() {
        return planBeginTime;
    }

    public int getPlanEndTime() {
        return planEndTime;
    }

    public List<String> getNetaccountMismatchMember() {
        return netaccountMismatchMember;
    }
}
