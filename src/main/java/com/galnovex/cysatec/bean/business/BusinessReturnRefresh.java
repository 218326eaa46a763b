package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Flag carried between screens to say whether the business list should reload; defaults to false.
 */
public class BusinessReturnRefresh extends BaseObject{
    public boolean isRefresh;
    {
        isRefresh=false;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
