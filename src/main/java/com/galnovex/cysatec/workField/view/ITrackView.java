/*
 * Callbacks a sign-in and track-list page implements so that TrackPresenter can report results and
 * show or hide its dialogs.
 */
package com.galnovex.cysatec.workField.view;

import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.List;

/**
 * 签到/轨迹列表页给 TrackPresenter 的回调（TrackListActivity 实现）。
 */
public interface ITrackView {

    void signSucess();

    void signFail(String fail);

    /** 简报里的轨迹（外勤） */
    void getDaliyTrackSucess(List<TrackBean> trackBeanList);

    /** 工作轨迹 */
    void getWorkTrackSucess(List<TrackBean> trackBeanList);

    /**
     * One failure callback serves both track queries.
     */
    void getTrackFail(String fail);

    void showSignDailog();

    void dismissSignDailog();

    void showProgressDailog();

    void dismissProgressDailog();
}
