package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.dynamic.DynamicResponce;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;

import java.util.ArrayList;

/**
 * 商机详情
 *
 */
public class BusinessDetailDynamicObject extends BusinessDetailObject {

    /**
     * Detail response extended with dynamic records and per-customer expandable groups.
     */
    public DynamicResponce records;
    public ArrayList<ExpandableDynamic> customerMap;
}
