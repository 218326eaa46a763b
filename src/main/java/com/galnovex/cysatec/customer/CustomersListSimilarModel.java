package com.galnovex.cysatec.customer;

import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.utils.Utility;

import java.util.List;

/**
 * Holds the state the customer list screens share: current group and view mode, the default
 * conditions from the group and the conditions chosen in the filter.
 */
public class CustomersListSimilarModel {
    private List<ServerFilterCommand> filterConditions; //筛选条件

    private List<ServerFilterCommand> defaultConditions; //默认添加的条件，比如关注
    private String previousViewModeType;

    private String currentViewModeType;

    private String currentTabKey;

    private int filterConcern; //筛选时的关注

    public CustomersListSimilarModel() {
        filterConditions = Utility.listNewInstance();
        defaultConditions = Utility.listNewInstance();
        // Starts as "" rather than null, so equals calls on the tab key cannot throw before the
        // config arrives. The view-mode fields start null on purpose, so the first mode is always
        // applied.
        currentTabKey = "";
    }

    public List<ServerFilterCommand> getFilterConditions() {
        return filterConditions;
    }

    public void setFilterConditions(List<ServerFilterCommand> filterConditions) {
        this.filterConditions = filterConditions;
    }

    public List<ServerFilterCommand> getDefaultConditions() {
        return defaultConditions;
    }

    public void setDefaultConditions(List<ServerFilterCommand> defaultConditions) {
        this.defaultConditions = defaultConditions;
    }

    public String getPreviousViewModeType() {
        return previousViewModeType;
    }

    public void setPreviousViewModeType(String previousViewModeType) {
        this.previousViewModeType = previousViewModeType;
    }

    public String getCurrentTabKey() {
        return currentTabKey;
    }

    public void setCurrentTabKey(String currentTabKey) {
        this.currentTabKey = currentTabKey;
    }

    public int getFilterConcern() {
        return filterConcern;
    }

    public void setFilterConcern(int filterConcern) {
        this.filterConcern = filterConcern;
    }

    public String getCurrentViewModeType() {
        return currentViewModeType;
    }

    public void setCurrentViewModeType(String currentViewModeType) {
        this.currentViewModeType = currentViewModeType;
    }

    /**
     * Resets the concern flag too, because the concern choice was removed from the condition list
     * and lives only in that flag. The null check allows for setFilterConditions having stored
     * null.
     */
    public void clearFilterConditions(){
        filterConcern = 0;
        if(filterConditions != null){
            filterConditions.clear();
        }
    }
}
