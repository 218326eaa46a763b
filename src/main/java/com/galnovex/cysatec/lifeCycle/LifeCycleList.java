package com.galnovex.cysatec.lifeCycle;

import java.util.List;

/**
 * Server response: isMaster 1 enables department switching, and list holds the stages.
 */
public class LifeCycleList {
    public int isMaster;
    public List<LifeCycleObject> list;
}
