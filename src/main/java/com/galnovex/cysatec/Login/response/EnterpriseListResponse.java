package com.galnovex.cysatec.Login.response;

import com.galnovex.cysatec.Login.model.Enterprise;
import com.galnovex.cysatec.common.CommonResponse;

import java.util.List;

/**
 * Carries the enterprise list in data on top of the shared response fields.
 */
public class EnterpriseListResponse extends CommonResponse {
    public List<Enterprise> data;
}
