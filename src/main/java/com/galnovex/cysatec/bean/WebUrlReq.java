package com.galnovex.cysatec.bean;

import com.galnovex.cysatec.common.CommonResponse;

/**
 * The URLs sit under data, next to the common response fields.
 */
public class WebUrlReq extends CommonResponse{
	public WebUrl data;
}
