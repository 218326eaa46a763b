package com.galnovex.cysatec.base.esn.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本类型
 */
public class SubjectData extends BasicData {
	protected boolean is_selected;
	public SubjectData() {
		super();
	}
	public SubjectData(String jsonString) throws JSONException {
		super(jsonString);
	}
	
	
	
	public SubjectData(JSONObject $jsonObject) {
		super($jsonObject);
	}

	public int getId() {
		return mObject.optInt("id");
	}

	public boolean isMobileHidden() {
		return "1".equals(mObject.optString("mobile_visibile"));
	}

	public String getName() {
		return mObject.optString("name");
	}
	
	/**
	 * A single string "avatar" gives a one-element array and an empty key gives {""}; a JSON array
	 * is copied element by element.
	 */
	public String[] getAvatars() {
		String[] avatars;
		if (mObject.optJSONArray("avatar") == null) {
			avatars = new String[] { mObject.optString("avatar") };
		} else {
			JSONArray jsonArr = mObject.optJSONArray("avatar");
			avatars = new String[jsonArr.length()];
			for (int i = 0; i < jsonArr.length(); i++) {
				avatars[i] = jsonArr.optString(i);
			}
		}
		return avatars;
	}

	public String getMobile() {
		return mObject.optString("mobile");
	}
	
	public boolean is_selected() {
		return is_selected;
	}
	
	/**
	 * Sets both the field and the JSON key so the flag survives when mObject is serialized; put
	 * failures are ignored.
	 */
	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
		try {
			mObject.put("is_selected", is_selected);
		}catch(JSONException e){}
	}
	/**
	 * Defaults to true when "select_can_del" is absent or not a boolean, unlike the opt-getters
	 * that default to false.
	 */
	public boolean isSelectCanDel() {
		boolean isSelectCanDel = true;
		try {
			isSelectCanDel = mObject.getBoolean("select_can_del");
		} catch (JSONException e){}
		return isSelectCanDel;
	}
	
	public void setSelectCanDel(boolean select_can_del){
		try {
			mObject.put("select_can_del", select_can_del);
		} catch (JSONException ex) {}
	}
}
