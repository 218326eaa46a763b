package com.galnovex.cysatec.bean.daily;

import com.galnovex.cysatec.common.CommonResponse;

import java.util.ArrayList;

public class DailyObjectResponse extends CommonResponse {

	/**
	 * Null if the response has no "data" object, so check before reading its fields.
	 */
	public Data data;
	public class Data {
		/**
		 * The number of items in list need not equal count.
		 */
		public ArrayList<DailyObject> list;
		public int count;
		public int isMaster;
		public int timestamp;
    }
}
