package com.galnovex.cysatec;

import com.galnovex.cysatec.bean.UserInfo;
import com.galnovex.cysatec.common.CommonResponse;

import java.util.List;

/**
 * Response whose list field carries the returned users; status fields come from CommonResponse.
 */
public class UsersInfoResponse extends CommonResponse {
    public List<UserInfo> list;
}
