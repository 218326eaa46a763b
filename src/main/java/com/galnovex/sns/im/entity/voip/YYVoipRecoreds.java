package com.galnovex.sns.im.entity.voip;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.BaseEntity;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;

import java.util.List;

/**
 * A page of conference records: total is the server count and may exceed list size.
 */
public class YYVoipRecoreds extends BaseEntity {

    /**
     * The "nostart" spelling must match the server value exactly.
     */
    public static final String CONFERENCE_STATE_NOTSTART = "nostart"; //会议未开始
    public static final String CONFERENCE_STATE_CONTINUE = "continue";//会议进行中
    public static final String CONFERENCE_STATE_END = "end";//会议已结束

    private int total;
    private List<RecoredEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<RecoredEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<RecoredEntity> getList() {
        return list;
    }


    /**
     * One row of the conference list. Its moderator's user is resolved when the moderator is set.
     */
    public static class RecoredEntity {
        private String channelId;
        private String conferenceState;
        private String conferenceType;
        private long createTime;
        private String moderator;
        private YYUser yyUser;

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public YYUser getYyUser() {
            return yyUser;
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
            // Lookup runs on every set, so the user reflects the cache at parse time; it may be
            // null if the user is unknown.
            yyUser = YYIMChatManager.getInstance().queryUser(JUMPHelper.getBareId(moderator));
            this.moderator = moderator;
        }

        public void setPlanBeginTime(long planBeginTime) {
            this.planBeginTime = planBeginTime;
        }

        public void setProceedings(String proceedings) {
            this.proceedings = proceedings;
        }

        public void setReservation(boolean reservation) {
            this.reservation = reservation;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        private long planBeginTime;
        private String proceedings;
        private boolean reservation;
        private String topic;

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
            // Returns the bare id, while the field keeps the value as set.
            return JUMPHelper.getBareId(moderator);
        }

        public long getPlanBeginTime() {
            return planBeginTime;
        }

        public String getProceedings() {
            return proceedings;
        }

        public boolean isReservation() {
            return reservation;
        }

        public String getTopic() {
            return topic;
        }
    }
}
