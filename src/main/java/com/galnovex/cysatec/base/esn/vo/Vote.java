package com.galnovex.cysatec.base.esn.vo;

import java.util.List;

/**
 * Vote item that keeps its counts and times as strings. start_time and end_time are epoch seconds,
 * as getIsover shows.
 */
public class Vote extends BaseJob {

    private String vote_total; //总的投票数量

    private String is_checkbox; // 是否多选

    private String user_total; //总参与人数

    private String start_time;

    private String end_time;

    private String vote_des;

    private String iscreator; //是否是创建者
    private String isjoined; //是否已经参与

    private String joinNum; //参与的内容

    private String replyNum; //评论的个数
    private String shareNum; //分享的个数
    private String title;
    private String vote_type;

    private List<VoteOption> optionlist; // 投票的选项以及选项的百分比

    private int resourceId;

    private int fid;

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    /**
     * A 10-digit value is taken as seconds and scaled to milliseconds. For example, 1500000000
     * becomes 1500000000000, while a 13-digit value is returned unchanged.
     */
    @Override
    public long getCreated() {
        long time = super.getCreated();
        if(String.valueOf(time).length() == 10) {
            time *= 1000;
        }
        return time;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVote_total() {
        return vote_total;
    }

    public void setVote_total(String vote_total) {
        this.vote_total = vote_total;
    }

    public String getIs_checkbox() {
        return is_checkbox;
    }

    public void setIs_checkbox(String is_checkbox) {
        this.is_checkbox = is_checkbox;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getVote_des() {
        return vote_des;
    }

    public void setVote_des(String vote_des) {
        this.vote_des = vote_des;
    }

    public String getUser_total() {
        return user_total;
    }

    public void setUser_total(String user_total) {
        this.user_total = user_total;
    }

    public String getVote_type() {
        return vote_type;
    }

    public void setVote_type(String vote_type) {
        this.vote_type = vote_type;
    }

    public String getIscreator() {
        return iscreator;
    }

    public void setIscreator(String iscreator) {
        this.iscreator = iscreator;
    }

    public String getIsjoined() {
        return isjoined;
    }

    public void setIsjoined(String isjoined) {
        this.isjoined = isjoined;
    }

    //是否结束(2-尚未开始 1.结束，0.进行中)
    public int getIsover() {
        // Compares in seconds because start_time and end_time hold second values. Long.valueOf
        // throws NumberFormatException when either field is null or not numeric.
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime/1000;
        // A start time equal to now counts as in progress (0), and an end time equal to now counts
        // as ended (1).
        int ret = 2;
        if (currentTime <Long.valueOf(start_time))
            ret = 2;
        else if (currentTime>=Long.valueOf(start_time) && currentTime<Long.valueOf(end_time))
            ret = 0;
        else
            ret = 1;
        return ret;
    }

    public List<VoteOption> getOptionlist() {
        return optionlist;
    }

    public void setOptionlist(List<VoteOption> optionlist) {
        this.optionlist = optionlist;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

}
