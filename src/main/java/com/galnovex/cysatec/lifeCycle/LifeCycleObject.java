package com.galnovex.cysatec.lifeCycle;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * One life-cycle stage as sent by the server; count and percent arrive as display strings.
 */
public class LifeCycleObject extends BaseObject{

    public String cycleName;
    public String desc;
    public String icon;
    public String percent;
    public String count;
    public int customCycleID;
}
