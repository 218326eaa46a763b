/*
 * Shows a paged track list for one summary entry, keyed by the hashDelayKey and an optional title
 * taken from the launching intent. It reuses the list page from its superclass and answers both of
 * that page's paging hooks with the same daily-track request. It starts the first load itself as
 * soon as the view is set up.
 */
package com.galnovex.cysatec.workField.view;

import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.workField.presenter.TrackPresenter;

/**
 * 简报/数据汇总里"轨迹"一项的明细：按 hashDelayKey 分页取当期的签到轨迹。
 */
public class DaliyTrackActivity extends TrackListActivity {

    private String hashDelayKey;
    private String titleStr;
    /**
     * Built in the constructor with this activity as the view, so the class hierarchy must
     * implement ITrackView for the call to compile.
     */
    private final TrackPresenter trackPresenter;

    public DaliyTrackActivity() {
        trackPresenter = new TrackPresenter(this);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Both extras are read from the intent and are null when absent; a null title keeps
        // whatever title the superclass set.
        hashDelayKey = getIntent().getStringExtra("hashDelayKey");
        titleStr = getIntent().getStringExtra("title");
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        initView(null, type);
        if (titleStr != null) {
            title.setText(titleStr);
        }
        // Triggers the first page at once instead of waiting for the user to pull.
        onPullDownToRefresh();
    }

    @Override
    public void pullDown(int type, int page, int rowsPerPage) {
        // Pull-down and pull-up send the same request; only the page number supplied by the
        // superclass differs, and the timestamp is always null.
        trackPresenter.getDaliyTrack(hashDelayKey, null, page, rowsPerPage, type);
    }

    @Override
    public void pullUp(int type, int page, int rowsPerPage) {
        trackPresenter.getDaliyTrack(hashDelayKey, null, page, rowsPerPage, type);
    }

    @Override
    public void getClickScreen(View v, int type) {
    }

    @Override
    public String isFrom() {
        return DaliyTrackActivity.class.getName();
    }
}
