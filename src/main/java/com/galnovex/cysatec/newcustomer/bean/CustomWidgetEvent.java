package com.galnovex.cysatec.newcustomer.bean;

import com.galnovex.cysatec.base.BaseBusEvent;

/**
 * Bus event carrying results from the source, more, city and permission pickers and progress bar
 * show/hide signals. Which fields are filled depends on the action.
 */
public class CustomWidgetEvent extends BaseBusEvent {
    /**
     * These action names are public and not final, so any code can reassign them.
     */
    public static String ACTION_SOURCE_STRING = "action_source_string";//选中来源返回事件
    public static String ACTION_MORE_STRING = "action_more_string";//更多选中返回事件
    public static String ACTION_CITY_DIALOG_STRING = "action_city_dialog_string";//城市选中返回事件
    public static String ACTION_PROCESS_BAR_SHOW_STRING = "action_process_bar_show_string";//进度条显示事件
    public static String ACTION_PROCESS_BAR_DIAMISS_STRING = "action_process_bar_diamiss_string";//进度条隐藏事件
    public static String ACTION_LOCATION_PERMISSON_STRING = "action_location_permisson_string";//定位权限事件

    private boolean isShow;
    private String sourceValue;
    private String sourceName;
    private String moreSelectKey;

    public String getMoreSelectKey() {
        return moreSelectKey;
    }

    public void setMoreSelectKey(String moreSelectKey) {
        this.moreSelectKey = moreSelectKey;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    public int getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(int sourceKey) {
        this.sourceKey = sourceKey;
    }

    /**
     * Numeric key that goes with sourceValue and sourceName.
     */
    private int sourceKey;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public CustomWidgetEvent(String action) {
        super(action);
    }

    public CustomWidgetEvent() {
        super();
    }
}
