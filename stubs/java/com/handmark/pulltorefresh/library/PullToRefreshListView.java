// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): a pull-to-refresh wrapper around a ListView,
// with the fork's showHeader(boolean), which shows or hides the pull indicator at the top. Written from the callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    private boolean mShowHeader = true;

    public PullToRefreshListView(Context context) {
        super(context);
        addPullHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPullHeader(context);
    }

    /**
     * As in the library (its list extras, added after the list is made, also to a subclass's own list), the list's
     * first row is the pull header: callers take a row's item at position - 1 and its adapter as a
     * HeaderViewListAdapter.
     */
    private void addPullHeader(Context context) {
        getRefreshableView().addHeaderView(new android.view.View(context), null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** Whether pulling at the top is offered (the indicator and the pull from the start). */
    public void showHeader(boolean show) {
        mShowHeader = show;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mShowHeader && super.isReadyForPullStart();
    }
}
