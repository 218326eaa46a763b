package com.galnovex.cysatec.Login.response;

import com.galnovex.cysatec.common.CommonResponse;

/**
 * Carries the data string on top of the shared response fields.
 */
public class RegisterResponse extends CommonResponse{
    public String data;

}
