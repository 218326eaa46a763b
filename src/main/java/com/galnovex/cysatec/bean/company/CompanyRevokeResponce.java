package com.galnovex.cysatec.bean.company;

import com.galnovex.cysatec.bean.BaseModel;

/**
 * Has no fields of its own; only the base model's data is read.
 */
public class CompanyRevokeResponce extends BaseModel {
}
