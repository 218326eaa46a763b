package com.galnovex.cysatec.Login.response;

import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.common.CommonResponse;

/**
 * Carries the User in data on top of the shared response fields.
 */
public class UserResponse extends CommonResponse {
    public User data;
}
