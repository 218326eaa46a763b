package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module tile whose keys all carry an "m" prefix; a missing key reads as 0 or empty.
 */
public class ModuleData extends BasicData {
	public ModuleData(String json) throws JSONException {
		super(json);
	}

	public ModuleData(JSONObject jobj) {
		super(jobj);
	}
	
	public int getFix(){
	      return mObject.optInt("mfix");
	}
	public int getType(){
	      return mObject.optInt("mtype");
	}
	
	public int getID(){
	      return mObject.optInt("mid");
	}
	
	public String getTitle(){
	      return mObject.optString("mtitle");
	}
	
	public String getIcon(){
	      return mObject.optString("micon");
	}
	
	public String getBgColor(){
	      return mObject.optString("mbgcolor");
	}
	
	public int getNum(){
	      return mObject.optInt("mnum");
	}
}
