package com.galnovex.sns.im.util.common;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JSONTool{
	
	/**
	 * Null or empty input yields an empty list. Malformed JSON is not caught and propagates to the
	 * caller.
	 */
	public static List<Object> transformJSONStr2List(String jsonArrStr){
		List<Object> result = new ArrayList<Object>();
		if(jsonArrStr != null && !"".equals(jsonArrStr)) {
			JSONArray arr = JSONArray.parseArray(jsonArrStr);
			for (Object object : arr) {
				result.add(object);
			}
			
		}
		return result;
	}
}
