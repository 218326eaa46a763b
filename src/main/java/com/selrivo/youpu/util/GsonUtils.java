package com.selrivo.youpu.util;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.selrivo.youpu.ESNApplication;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.serialize.DateDeserializer;
import com.galnovex.cysatec.base.esn.vo.serialize.DateSerializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonUtils {
	/**
	 * 对象转为json字符串
	 */
	public static String toJson(Object src) {
		Gson json = new Gson();
		return json.toJson(src);
	}

	/**
	 * json字符串转为对象，解析失败返回null
	 */
	public static <T> T toObject(String json, Type typeOfT) {
		T temp = null;
		try {
			Gson gson = new Gson();
			temp = gson.fromJson(json, typeOfT);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 根据文件名读取assets中的字符串
	 */
	public static String getJson(String fileName) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bf = null;
		try {
			AssetManager assetManager = ESNApplication.getContext()
					.getAssets();
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				// Lines are joined with no separator, so the line breaks in the asset are dropped.
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * 根据json格式得到Jmodel，data按type解析
	 */
	public static Jmodel getJmodel(String json, Type type) {

		String datatemp = null;
		Jmodel jmodel = new Jmodel();
		Gson gson = null;
		try {
			// Date fields go through the custom serializer and deserializer in both directions.
			gson = new GsonBuilder()
					.registerTypeAdapter(Date.class, new DateSerializer())
					.registerTypeAdapter(Date.class, new DateDeserializer())
					.setDateFormat(1).create();
			// When the envelope cannot be parsed, the result has error "-1" and the raw json put
			// in error_description.
			jmodel = gson.fromJson(json, Jmodel.class);
		} catch (Exception e) {
			jmodel.setError("-1");
			jmodel.setError("-1");
			jmodel.setError_description(json);
			return jmodel;
		}
		try {
			try {
				JSONObject jsonObject= NBSJSONObjectInstrumentation.init(json);
				// The data field is read again as raw text and parsed with type; an empty "[]"
				// array or a null type leaves data null.
				datatemp = jsonObject.optString("data");
				if (jmodel.getData() != null && type != null && !"[]".equals(datatemp)) {
					jmodel.setData(gson.fromJson(datatemp, type));
				} else {
					jmodel.setData(null);
				}
				return jmodel;
			} catch (Exception e) {
				e.printStackTrace();
				if (jmodel != null) {
					jmodel.setData(null);
				}
				return jmodel;
			}
		} catch (Exception e) {
		}
		jmodel.setError("-1");
		jmodel.setError("-1");
		jmodel.setError_description(json);
		return jmodel;
	}

	/**
	 * 简单Map转为json字符串，map为空时返回"null"
	 */
	public static String simpleMapToJsonStr(Map<String, String> map) {
		String mapJsonStr = "null";
		if (map != null && !map.isEmpty()) {
			mapJsonStr = "{";
			for (Object key : map.keySet()) {
				// Quotes and backslashes in keys and values are escaped.
				mapJsonStr += "\"" + escapeJson(String.valueOf(key)) + "\":\""
						+ escapeJson(String.valueOf(map.get(key))) + "\",";
			}
			// Drops the comma left after the last entry.
			mapJsonStr = mapJsonStr.substring(0, mapJsonStr.length() - 1);
			mapJsonStr += "}";
		}
		return mapJsonStr;
	}

	private static String escapeJson(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * json字符串转为Map，解析失败返回null
	 */
	public static Map<String, Object> getMapForJson(String jsonStr) {
		JSONObject jsonObject;
		Map<String, Object> valueMap = null;
		try {
			jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			Object value;
			valueMap = new HashMap<String, Object>();
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObject.get(key);
				valueMap.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			valueMap = null;
		}
		return valueMap;
	}

	/**
	 * json数组字符串转为Map列表
	 */
	public static List<Map<String, Object>> getlistForJson(String jsonStr) {
		JSONArray jsonArray;
		List<Map<String, Object>> arraylist = null;
		try {
			jsonArray = NBSJSONArrayInstrumentation.init(jsonStr);
			arraylist = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Every element has to be an object; if one is not, the loop stops and the list
				// built so far is returned, which is null if the array itself could not be parsed.
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				arraylist.add(getMapForJson(NBSJSONObjectInstrumentation.toString(jsonObject)));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arraylist;
	}
}
