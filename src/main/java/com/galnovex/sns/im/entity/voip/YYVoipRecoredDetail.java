package com.galnovex.sns.im.entity.voip;

import com.galnovex.sns.im.entity.BaseEntity;
import com.galnovex.sns.im.util.JUMPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of one voip conference record. Members and moderator are kept as bare ids.
 */
public class YYVoipRecoredDetail extends BaseEntity {
    private String channelId;
    /**
     * Holds the text of a conference type, not the YYVoipMember.Type enum.
     */
    private String conferenceType;//会议类型：单聊会议singleChat、群聊会议groupChat、普通会议conference、直播live
    private String conferenceState;
    private long createTime;
    private String moderator;
    private long planBeginTime;
    private long planEndTime;
    private String proceedings;
    private boolean reservation;
    private String topic;
    private List<String> members;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isReservation() {
        return reservation;
    }

    public void setReservation(boolean reservation) {
        this.reservation = reservation;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setConferenceState(String conferenceState) {
        this.conferenceState = conferenceState;
    }

    public void setConferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    public void setPlanBeginTime(long planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setProceedings(String proceedings) {
        this.proceedings = proceedings;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setMembers(List<String> members) {
        // Always stores a new list, even for null input, so getMembers never returns null after
        // this setter runs. Each entry is reduced to its bare id.
        List<String> reList = new ArrayList<>();
        if(members != null) {
            for (String member : members) {
                reList.add(JUMPHelper.getBareId(member));
            }
        }
        this.members = reList;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getConferenceState() {
        return conferenceState;
    }

    public String getConferenceType() {
        return conferenceType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getModerator() {
        // Stores the raw moderator value and strips it to a bare id on every read.
        return JUMPHelper.getBareId(moderator);
    }

    public long getPlanBeginTime() {
        return planBeginTime;
    }


    public long getPlanEndTime() {
        return planEndTime;
    }

    public String getProceedings() {
        return proceedings;
    }

    public String getTopic() {
        return topic;
    }

    public List<String> getMembers() {
        return members;
    }
}
