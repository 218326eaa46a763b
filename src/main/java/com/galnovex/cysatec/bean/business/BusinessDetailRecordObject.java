package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.bean.record.RecordsResponse;

import java.util.List;
import java.util.Map;

/**
 * Detail response with records grouped by a string key in customerMap.
 */
public class BusinessDetailRecordObject extends BusinessDetailObject {
	public RecordsResponse.Data records;
	public Map<String, List<RecordObject>> customerMap;
}
