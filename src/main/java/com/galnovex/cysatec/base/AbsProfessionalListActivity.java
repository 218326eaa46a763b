package com.galnovex.cysatec.base;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;

/**
 * description： 更专业的封装,目的：专注Adapter自身的设置，而不是PullToRefreshListView;
 *
 */
public abstract class AbsProfessionalListActivity<A extends BaseAdapter> extends
        AbsBaseListActivity<PullToRefreshListView, BaseAdapter> {

    // 分页时候使用
    public int pageNum = 1;
    /**
     * Page size the list compares against; a page shorter than this is taken as the last one.
     */
    public int pageSize = 25;

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        // Runs after the base view setup, so feedID from getBundle is expected to be set here;
        // feedID > 0 selects the no-limit empty image.
        setEmptyImage(isFromFeedDetail());
    }

    public abstract A createAdapter();

    @SuppressWarnings("unchecked")
    @Override
    public final A initAdapter() {
        // Adapter creation goes to subclasses through createAdapter; initAdapter is final so the
        // typed adapter is always the one in use.
        return createAdapter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final A getAdapter() {
        // Unchecked cast; it holds only because initAdapter always returns createAdapter's A.
        return (A) super.getAdapter();
    }

    @Override
    protected void setAdapterToAdapterView(PullToRefreshListView adapterView, BaseAdapter adapter) {
        adapterView.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public final void configPullToRefreshMode(int size){
        // Fewer than pageSize items, for example 10 against 25, means no further page, so pull-up
        // loading is turned off and only pull-down refresh remains.
        if (size < pageSize) {
            getAdapterView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            getAdapterView().setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public int feedID;

    public int isRecord;

    @Override
    protected void getBundle(Bundle bundle) {
        // A missing key reads as 0, which makes isFromFeedDetail false.
        this.feedID = bundle.getInt("feedID");
        this.isRecord = bundle.getInt("is_record");
    }

    public final boolean isFromFeedDetail() {
        return this.feedID > 0;
    }

    public final void setEmptyImage(boolean is) {
        if(is){
            setEmptyImageRes(R.drawable.img_87_nolimit);
        }else{
            setEmptyImageRes(R.drawable.img_87);
        }
    }

    @Override
    public int getTopbarId() {
        return R.id.topbar;
    }

    @Override
    public int getAdapterViewId() {
        return R.id.list;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.empty_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_title_list;
    }

    /**
     * True hides the empty image and false shows it, so the parameter is inverted against the
     * method name.
     */
    public final void showEmptyView(boolean hide){
        getEmptyImage().setVisibility(hide?View.GONE:View.VISIBLE);
    }
}
