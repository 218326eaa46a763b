package com.galnovex.cysatec.bean.record;

import com.galnovex.cysatec.bean.BaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps one page of records under data.
 */
public class RecordsResponse extends BaseObject {

	public Data data;

	/**
	 * Inner, not static, class.
	 */
	public class Data implements Serializable {
		public int timestamp;
		public int count;
		public List<RecordObject> list;
	}
}
