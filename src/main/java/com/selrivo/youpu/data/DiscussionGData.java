package com.selrivo.youpu.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;

/**
 * Discussion group. Setters write straight into the wrapped JSON.
 */
public class DiscussionGData extends SubjectData {

	public DiscussionGData(String json) throws JSONException {
		super(json);
	}

	public DiscussionGData(JSONObject obj) {
		super(obj);
	}
	
	public void setName(String name){
		try {
			mObject.put("name", name);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	
	public int getmQzId(){
		return mObject.optInt("qz_id");
	}

	public int getCreatorId() {
		return mObject.optInt("creator_id");
	}
	
	public int getNewMsgCount(){
		return mObject.optInt("newMsgCount") ;
	}

	public int getMemberCount() {
		return mObject.optInt("memberCount") ;
	}
	
	/**
	 * Only exactly 1 counts. Other positive values are false.
	 */
	public boolean isFirstJoin() {
		return mObject.optInt("firstJoin") == 1 ;
	}
	
	/**
	 * Returns null, not an empty list, when "memberList" is missing. Each member keeps only id,
	 * name and a single avatar; every other field is left at a default.
	 */
	public List<UserData> getMemberList() throws JSONException {
		JSONArray array = mObject.optJSONArray("memberList");
		if (array == null) return null ;
		List<UserData> list = new ArrayList<UserData>() ;

		JSONObject obj = null ;
		for (int i=0; i<array.length(); i++) {
			obj = array.optJSONObject(i) ;
			list.add(UserData.newInstance(obj.optInt("id"), 0, obj.optString("name"), new String[] {obj.optString("avatar")}, "", 0, null, 0, null, null, null, null, null, null)) ;
		}
		return list ;
	}
	
}
