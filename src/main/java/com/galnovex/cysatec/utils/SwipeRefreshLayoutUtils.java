package com.galnovex.cysatec.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galnovex.cysatec.R;

public class SwipeRefreshLayoutUtils {

    public static void setSwipeRefreshLayoutColor(SwipeRefreshLayout mSwipeRefreshLayout){
        if(mSwipeRefreshLayout!=null){
            // Null layouts are ignored.
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        }
    }
}
