package com.galnovex.cysatec.Login.model;

import com.galnovex.cysatec.bean.BaseModel;

/**
 * One enterprise of the list a new user may ask to join.
 */
public class Enterprise extends BaseModel {
    public String companyId;
    public String companyName;
}
