package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The items list is pre-created, so a template with no "items" key yields an empty list.
 */
public class StageTemplate extends BaseObject{
    public int ID;
    public List<StageObject> items;

    {
        items = new ArrayList<StageObject>();
    }
}
