package com.galnovex.cysatec.daily.util;

import android.widget.TextView;

import com.galnovex.cysatec.base.BaseBusEvent;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.Like;
import com.galnovex.cysatec.daily.custom.CutomComment;
import com.galnovex.cysatec.daily.custom.CutomLike;

/**
 * Event carried on the bus for daily-report screens; the action string tells receivers which of
 * the fields below are filled.
 */
public class ReportEventBus extends BaseBusEvent {

    /**
     * 更新总列表
     */
    public static String ACTION_UPDATE_REQUEST = "action_update_request";
    /**
     * 评论
     */
    public static String ACTION_COMMENT = "action_comment";
    /**
     * 点赞
     */
    public static String ACTION_LIKE = "action_like";

    /**
     * Counterpart of ACTION_LIKE for removing a like.
     */
    public static String ACTION_UNLIKE = "action_unlike";
    /**
     * 更新日报内容
     */
    public static String ACTION_COTENT = "action_cotent";
    /**
     * 回复
     */
    public static String ACTION_HUIFU = "action_huifu";
    /**
     * 下一页
     */
    public static String ACTION_NEXT = "action_next";

    /**
     * 返回
     */
    public static String ACTION_BACK = "action_back";

    /**
     * 点赞后回调
     */
    public static String ACTION_LIKE_CALLBACK = "action_like_callback";

    /**
     * 评论后回调
     */
    public static String ACTION_COMMENT_CALLBACK = "action_comment_callback";

    /**
     * 更新点赞数
     */
    public static String ACTION_LIKE_NUM = "action_like_num";

    /**
     * 更新评论数
     */
    public static String ACTION_COMMENT_NUM = "action_comment_num";

    /**
     * 删除评论
     */
    public static String ACTION_COMMENT_DELETE = "action_comment_delete";

    /**
     * Fields are plain holders; nothing here checks which are set for a given action, so receivers
     * must handle null or zero.
     */
    private String dailyDate;

    private Comment result;

    private int dailId;

    /**
     * Holds a live view reference, so keeping this event after the screen closes also keeps that
     * view reachable.
     */
    private TextView content;
    //是否是查看
    private boolean isShow;
    //是否是修改日报后需要重新请求
    private boolean isAfresh;
    //评论数
    public int comment_num;
    /**
     * Like count; public like comment_num, so it can be set directly as well as through
     * setLike_num.
     */
    public int like_num;

    public CutomComment getCutomComment() {
        return cutomComment;
    }

    public void setCutomComment(CutomComment cutomComment) {
        this.cutomComment = cutomComment;
    }

    private CutomComment cutomComment;

    public Comment getDeleteComment() {
        return deleteComment;
    }

    public void setDeleteComment(Comment deleteComment) {
        this.deleteComment = deleteComment;
    }

    private Comment deleteComment;

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public CutomLike getCutomLike() {
        return cutomLike;
    }

    public void setCutomLike(CutomLike cutomLike) {
        this.cutomLike = cutomLike;
    }

    private CutomLike cutomLike;

    public int getDailIdLike() {
        return dailIdLike;
    }

    public void setDailIdLike(int dailIdLike) {
        this.dailIdLike = dailIdLike;
    }

    /**
     * Kept apart from dailId; a like event may carry this id while dailId stays 0.
     */
    private int dailIdLike;

    private Like liker;

    public Like getLiker() {
        return liker;
    }

    public void setLiker(Like liker) {
        this.liker = liker;
    }

    public Comment getComment_huifu() {
        return comment_huifu;
    }

    public void setComment_huifu(Comment comment_huifu) {
        this.comment_huifu = comment_huifu;
    }

    private Comment comment_huifu;

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public int getDailId() {
        return dailId;
    }

    public void setDailId(int dailId) {
        this.dailId = dailId;
    }

    public Comment getResult() {
        return result;
    }

    public void setResult(Comment result) {
        this.result = result;
    }

    /**
     * No-argument form leaves the action unset, for callers that set it later through
     * BaseBusEvent.
     */
    public ReportEventBus() {

    }

    public ReportEventBus(String action) {
        super(action);
    }

    public String getDailyDate() {
        return dailyDate;
    }

    public void setDailyDate(String dailyDate) {
        this.dailyDate = dailyDate;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isAfresh() {
        return isAfresh;
    }

    public void setAfresh(boolean afresh) {
        isAfresh = afresh;
    }


}
