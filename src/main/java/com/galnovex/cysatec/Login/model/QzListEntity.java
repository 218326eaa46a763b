package com.galnovex.cysatec.Login.model;

import com.galnovex.cysatec.bean.BaseModel;
import com.galnovex.cysatec.bean.company.ApplyListEntity;
import com.galnovex.cysatec.bean.company.InListEntity;

import java.util.List;

/**
 * The companies a user has joined and those still awaiting approval.
 */
public class QzListEntity extends BaseModel {
    public List<InListEntity> inList;
    public List<ApplyListEntity> applyList;
}
