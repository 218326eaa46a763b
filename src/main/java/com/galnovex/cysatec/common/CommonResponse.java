package com.galnovex.cysatec.common;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Common error envelope; error_code and error_description are only meaningful when error is true.
 */
public class CommonResponse extends BaseObject {
	
    public boolean error;
    public int error_code;
    public String error_description;
    public int tip_level;
}
