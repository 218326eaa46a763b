/*
 * Overrides the pull-to-refresh list's factory for its inner list so that it builds an
 * IndexableListView from the same attributes, and gives it the standard android.R.id.list id so it
 * can still be found under that id.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 可下拉刷新的字母索引列表：里面的列表是 IndexableListView。
 */
public class PullRefreshIndexableListView extends PullToRefreshListView {

    public PullRefreshIndexableListView(Context context) {
        super(context);
    }

    public PullRefreshIndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new IndexableListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
