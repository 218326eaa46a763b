/*
 * Passes track and sign-in requests from a page to a TrackBiz and routes each result back to the
 * page through ITrackView. Every request is asynchronous: the presenter hands the business layer
 * an anonymous listener, and that listener calls the matching view method on success or failure.
 * Both work-track queries report success through the same view method, while the daily-track query
 * uses its own.
 */
package com.galnovex.cysatec.workField.presenter;

import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.workField.model.ISignListener;
import com.galnovex.cysatec.workField.model.ITrackBiz;
import com.galnovex.cysatec.workField.model.ITracklistener;
import com.galnovex.cysatec.workField.model.TrackBiz;
import com.galnovex.cysatec.workField.model.TrackBean;
import com.galnovex.cysatec.workField.model.TrackScreenRequstObj;
import com.galnovex.cysatec.workField.view.ITrackView;

import java.io.File;
import java.util.List;

/**
 * 签到与轨迹列表：把 ITrackBiz 的结果交给页面（ITrackView）。
 */
public class TrackPresenter {

    private final ITrackView trackView;
    /**
     * Created inside the constructor, so every presenter owns its own TrackBiz and it cannot be
     * swapped through the constructor.
     */
    private final ITrackBiz trackBiz;

    public TrackPresenter(ITrackView trackView) {
        this.trackView = trackView;
        this.trackBiz = new TrackBiz();
    }

    /** 提交签到，成功后页面刷新轨迹 */
    public void toSign(SignParamEnty signParamEnty, List<File> imgPathList) {
        // The dialog is shown before the request, and both callbacks dismiss it, so neither
        // outcome leaves it open.
        trackView.showProgressDailog();
        trackBiz.sign(signParamEnty, imgPathList, new ISignListener() {
            @Override
            public void sucess(boolean signRedirect) {
                trackView.dismissProgressDailog();
                trackView.signSucess();
            }

            @Override
            public void fail(String message) {
                trackView.dismissProgressDailog();
                trackView.signFail(message);
            }
        });
    }

    /** 工作轨迹（userId 为空时是自己的） */
    public void getWorkTrack(String userId, int type, int page, int rowsPerPage) {
        // The business method takes page and rowsPerPage before type, so the arguments are
        // reordered here from the presenter's (userId, type, page, rowsPerPage) order.
        trackBiz.getWorkTrack(userId, page, rowsPerPage, type, new ITracklistener() {
            @Override
            public void sucess(List<TrackBean> trackModelList) {
                trackView.getWorkTrackSucess(trackModelList);
            }

            @Override
            public void fail(String message) {
                trackView.getTrackFail(message);
            }
        });
    }

    /** 简报/数据汇总里的轨迹（按 HashDelayKey） */
    public void getDaliyTrack(String hashDelayKey, String timestamp, int page, int rowsPerPage, int type) {
        // Here type goes after the listener, and the timestamp is passed through unchanged;
        // callers in this document pass null.
        trackBiz.getDaliyTrack(hashDelayKey, timestamp, page, rowsPerPage, new ITracklistener() {
            @Override
            public void sucess(List<TrackBean> trackModelList) {
                trackView.getDaliyTrackSucess(trackModelList);
            }

            @Override
            public void fail(String message) {
                trackView.getTrackFail(message);
            }
        }, type);
    }

    /** 按筛选条件取工作轨迹 */
    public void getWorkTrackScreen(String userId, int type, int page, int rowsPerPage, TrackScreenRequstObj screenObj) {
        // Success goes to the same view method as the unfiltered query, so the page cannot tell
        // from the callback which of the two produced the list.
        trackBiz.getWorkTrackScreen(userId, page, rowsPerPage, type, screenObj, new ITracklistener() {
            @Override
            public void sucess(List<TrackBean> trackModelList) {
                trackView.getWorkTrackSucess(trackModelList);
            }

            @Override
            public void fail(String message) {
                trackView.getTrackFail(message);
            }
        });
    }
}
