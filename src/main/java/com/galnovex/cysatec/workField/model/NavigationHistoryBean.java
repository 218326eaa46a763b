/*
 * Holds one navigation record as three BNRoutePlanNode values: start, via point and end. They are
 * set once in the constructor and read through getters, and the class has no setters.
 */
package com.galnovex.cysatec.workField.model;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.io.Serializable;

/**
 * 一条导航记录：起点、途经点、终点。
 */
public class NavigationHistoryBean implements Serializable {

    private BNRoutePlanNode startAddress;
    private BNRoutePlanNode passAddress;
    private BNRoutePlanNode endAddress;

    /**
     * No node is checked for null; each is stored as given.
     */
    public NavigationHistoryBean(BNRoutePlanNode startAddress, BNRoutePlanNode passAddress, BNRoutePlanNode endAddress) {
        this.startAddress = startAddress;
        this.passAddress = passAddress;
        this.endAddress = endAddress;
    }

    public BNRoutePlanNode getStartAddress() {
        return startAddress;
    }

    public BNRoutePlanNode getPassAddress() {
        return passAddress;
    }

    public BNRoutePlanNode getEndAddress() {
        return endAddress;
    }
}
