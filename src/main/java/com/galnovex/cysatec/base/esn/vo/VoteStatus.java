package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Feed status for a vote. The field names follow the server JSON keys given in SerializedName.
 */
public class VoteStatus extends BaseFeedStatus {
    
    /**
     * Unlike the String isjoined in Vote, this is parsed as an int, so a non-numeric JSON value
     * makes Gson fail.
     */
    @SerializedName("is_joined")
    private int isJoined;
    
    @SerializedName("join_num")
    private int joinNum;
    
    @SerializedName("optionlist")
    private List<VoteOption> optionList;
    
    /**
     * Defaults to 0 when the JSON has no vote_total key.
     */
    @SerializedName("vote_total")
    private int voteTotal;

    public int getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

    public List<VoteOption> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<VoteOption> optionList) {
        this.optionList = optionList;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(int voteTotal) {
        this.voteTotal = voteTotal;
    }
}
