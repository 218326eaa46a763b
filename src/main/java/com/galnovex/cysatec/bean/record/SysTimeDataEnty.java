package com.galnovex.cysatec.bean.record;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.SysTimeEntity;

/**
 * Wrapper around the server time; the key must be exactly SysTime.
 */
public class SysTimeDataEnty extends BaseObject{

	private SysTimeEntity SysTime;

	public SysTimeEntity getSysTime() {
		return SysTime;
	}

	public void setSysTime(SysTimeEntity sysTime) {
		SysTime = sysTime;
	}
	
}
