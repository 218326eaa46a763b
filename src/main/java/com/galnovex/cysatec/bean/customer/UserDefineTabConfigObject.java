package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 客户模块 关于用户设计 tab 的总模型 tab主页配置数据
 */

public class UserDefineTabConfigObject extends BaseObject {
    /**
     * tab主页配置数据listMode
     */
    private List<ListModeBean> listMode;

    /**
     * Has no doc comment, unlike the other lists; only its type and name describe it.
     */
    private List<ListModeBean> listEntries;

    /**
     * 客户tab 排序
     */
    private List<ListModeBean> tabsDisplay;

    /**
     * 计划 列表模式 顺序
     */
    private List<ListModeBean> listTaskModel;

    /**
     * 计划中 tab 的 排序
     */
    private List<ListModeBean> viewTaskEntries;
    /**
     * 计划中tab的状态排序
     */
    private List<ListModeBean> listTaskAllStatus;

    /**
     * 日程 列表 模式 顺序
     */
    private List<ListModeBean> scheduleListModel;

    /**
     * 日程中tab 顺序
     */
    private List<ListModeBean> scheduleTabsDisplay;

    /**
     * 日程 tab列表
     */
    private List<ListModeBean> scheduleListStatus;

    public void setTabsDisplay(List<ListModeBean> tabsDisplay) {
        this.tabsDisplay = tabsDisplay;
    }

    public List<ListModeBean> getTabsDisplay() {
        return tabsDisplay;
    }

    public List<ListModeBean> getListMode() {
        return listMode;
    }

    public void setListMode(List<ListModeBean> listMode) {
        this.listMode = listMode;
    }

    public List<ListModeBean> getListEntries() {
        return listEntries;
    }

    public void setListEntries(List<ListModeBean> listEntries) {
        this.listEntries = listEntries;
    }

    public List<ListModeBean> getListTaskModel() {
        return listTaskModel;
    }

    public void setListTaskModel(List<ListModeBean> listTaskModel) {
        this.listTaskModel = listTaskModel;
    }

    public List<ListModeBean> getViewTaskEntries() {
        return viewTaskEntries;
    }

    public void setViewTaskEntries(List<ListModeBean> viewTaskEntries) {
        this.viewTaskEntries = viewTaskEntries;
    }

    public List<ListModeBean> getListTaskAllStatus() {
        return listTaskAllStatus;
    }

    public void setListTaskAllStatus(List<ListModeBean> listTaskAllStatus) {
        this.listTaskAllStatus = listTaskAllStatus;
    }

    public List<ListModeBean> getScheduleListModel() {
        return scheduleListModel;
    }

    public void setScheduleListModel(List<ListModeBean> scheduleListModel) {
        this.scheduleListModel = scheduleListModel;
    }

    public List<ListModeBean> getScheduleTabsDisplay() {
        return scheduleTabsDisplay;
    }

    public void setScheduleTabsDisplay(List<ListModeBean> scheduleTabsDisplay) {
        this.scheduleTabsDisplay = scheduleTabsDisplay;
    }

    public List<ListModeBean> getScheduleListStatus() {
        return scheduleListStatus;
    }

    public void setScheduleListStatus(List<ListModeBean> scheduleListStatus) {
        this.scheduleListStatus = scheduleListStatus;
    }

    @Override
    public String toString() {
        return "UserDefineTabConfigObject{" +
                "listMode=" + listMode +
                ", listEntries=" + listEntries +
                ", tabsDisplay=" + tabsDisplay +
                ", listTaskModel=" + listTaskModel +
                ", viewTaskEntries=" + viewTaskEntries +
                ", listTaskAllStatus=" + listTaskAllStatus +
                ", scheduleListModel=" + scheduleListModel +
                ", scheduleTabsDisplay=" + scheduleTabsDisplay +
                ", scheduleListStatus=" + scheduleListStatus +
                '}';
    }
}
