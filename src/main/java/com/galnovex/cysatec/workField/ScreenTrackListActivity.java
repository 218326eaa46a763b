/*
 * A paged track list limited by a filter. It reads the user id, title and TrackScreenRequstObj
 * from the launching intent. Refresh and load-more both send the same filtered query through
 * TrackPresenter, and they differ only in the page number.
 */
package com.galnovex.cysatec.workField;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.workField.model.TrackScreenRequstObj;
import com.galnovex.cysatec.workField.presenter.TrackPresenter;
import com.galnovex.cysatec.workField.view.TrackListActivity;

/**
 * 轨迹筛选结果：用 WorkTrackActivity 传来的人员、类型和筛选条件（obj）分页取轨迹。
 */
public class ScreenTrackListActivity extends TrackListActivity {

    private String userId;
    private String titleStr;
    private TrackScreenRequstObj requstObj;
    /**
     * Created in the constructor with this activity, so it exists before any base-class callback
     * asks for data.
     */
    private final TrackPresenter trackPresenter;

    public ScreenTrackListActivity() {
        trackPresenter = new TrackPresenter(this);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // These values come from the intent extras, not from the bundle argument.
        userId = getIntent().getStringExtra("userId");
        titleStr = getIntent().getStringExtra("title");
        requstObj = (TrackScreenRequstObj) getIntent().getSerializableExtra("obj");
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        // type is the inherited field. The first load starts here through onPullDownToRefresh,
        // once the view is set up.
        initView(userId, type);
        if (titleStr != null) {
            ((TextView) findViewById(R.id.title)).setText(titleStr);
        }
        onPullDownToRefresh();
    }

    @Override
    public void pullDown(int type, int page, int rowsPerPage) {
        trackPresenter.getWorkTrackScreen(userId, type, page, rowsPerPage, requstObj);
    }

    @Override
    public void pullUp(int type, int page, int rowsPerPage) {
        trackPresenter.getWorkTrackScreen(userId, type, page, rowsPerPage, requstObj);
    }

    @Override
    public void getClickScreen(View v, int type) {
    }

    @Override
    public String isFrom() {
        return ScreenTrackListActivity.class.getName();
    }
}
