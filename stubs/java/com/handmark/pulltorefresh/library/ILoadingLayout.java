// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, Chris Banes' fork): the labels of the
// pull indicator. Written from the app's callers.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
