/*
 * Holds list setup shared by several screens; its one helper pads the end of a pull-to-refresh
 * list.
 */
package com.galnovex.cysatec.base;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 列表的公共配置。
 */
public class BaseViewConfig {

    /** 底部“发言”按钮的高度（dp） */
    private static final int SEND_SPEAK_BAR_HEIGHT_DP = 60;

    /**
     * 在发言列表末尾留出与底部“发言”按钮等高的空白，最后一条不被按钮挡住。
     */
    public static void addFooterForSendSpeak(Context context, PullToRefreshListView listView) {
        View footer = new View(context);
        // dp to px: 60 dp at density 2.0 gives 120 px.
        int height = (int) (SEND_SPEAK_BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        ListView list = listView.getRefreshableView();
        // Passing false for isSelectable keeps the spacer from being selectable as a list item.
        list.addFooterView(footer, null, false);
    }
}
