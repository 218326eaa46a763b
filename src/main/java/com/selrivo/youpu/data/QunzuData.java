package com.selrivo.youpu.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remaps SubjectData keys to "gid", "group_name" and "group_logo".
 */
public class QunzuData extends SubjectData {
	public QunzuData(String json) throws JSONException {
		super(json);
	}

	public QunzuData(JSONObject jobj) {
		super(jobj);
	}

	/**
	 * Writes the same keys the getters read, so a locally built group reads back like a server
	 * one.
	 */
	public static QunzuData newInstance(int id, String name, String avatars, int isPub, 
			int joined, int memberNum, int grade) throws JSONException{
		JSONObject jobj = new JSONObject();
		jobj.put("gid", id);
		jobj.put("group_name", name);
		jobj.put("group_logo", avatars);
		jobj.put("pub", isPub);
		jobj.put("joined", joined);
		jobj.put("membernum", memberNum);
		jobj.put("grade", grade);
		return new QunzuData(jobj);
	}
	
	@Override
	public int getId() {
		return mObject.optInt("gid");
	}

	@Override
	public String getName() {
		return mObject.optString("group_name");
	}

	@Override
	public String[] getAvatars() {
		return new String[] {
			mObject.optString("group_logo")
		};
	}

	public int getQuanziId() {
		return this.mObject.optInt("qz_id");
	}

	public int getMuid() {
		return mObject.optInt("muid");
	}

	/**
	 * 创建人ID
	 */
	public int getUid() {
		return mObject.optInt("uid");
	}

	/**
	 * 群头像
	 */
	public String getGroupLogo() {
		return mObject.optString("group_logo");
	}

	/**
	 * Stored as an int flag; any positive value counts as public.
	 */
	public boolean isPub() {
		return mObject.optInt("pub") > 0;
	}

	/**
	 * Returned raw, unlike QuanziData.isJoined, so callers must interpret the value themselves.
	 */
	public int getJoined() {
		return mObject.optInt("joined");
	}

	/**
	 * 讨论组需要先查询是否加入
	 */
	public int getMsgNum() {
		return mObject.optInt("msg_num");
	}

	/**
	 * Key "membernum" differs from QuanziData's "memeber_num".
	 */
	public int getMemberNum() {
		return mObject.optInt("membernum");
	}

	/**
	 * 群简介
	 */
	public String getDesc() {
		return mObject.optString("description");
	}

	/**
	 * 是否为儒子群组
	 */
	public boolean isGrade() {
		return mObject.optInt("grade") > 0;
	}
}
