package com.galnovex.cysatec.newcustomer;

/**
 * Lets an activity tell its fragment to refresh or to scroll to the top.
 */
public interface IActivityCommunicationFragmentListener {
    public void setRefresh(boolean isRefresh);
    public void scrollTop();
}
