package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.ArrayList;

/**
 * The list is pre-created, so callers get an empty list rather than null when the key is missing.
 */
public class BusinessListEntriesObject extends BaseObject {

    public ArrayList<BusinessClassObject> list;
    public int isMaster;

    {
        list = new ArrayList<BusinessClassObject>();
    }

    public ArrayList<BusinessClassObject> getList() {
        return list;
    }

    public void setList(ArrayList<BusinessClassObject> list) {
        this.list = list;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }
}
