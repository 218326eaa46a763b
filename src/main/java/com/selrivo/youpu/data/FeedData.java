package com.selrivo.youpu.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.RelativeDateFormat;
import com.selrivo.youpu.vo.MemailFile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed item backed by a JSON object. Setters change that object in place and leave the server
 * untouched.
 */
public class FeedData extends BasicData {

	public FeedData(String json) throws JSONException {
		super(json);
	}

	public FeedData(JSONObject obj) {
		super(obj);
	}

	public int getId() {
		return mObject.optInt("fid");
	}

	public int getType() {
		return mObject.optInt("type");
	}
	
	public int getMuid(){
		return mObject.optInt("muid");
	} 
	
	public int getSourceId(){
		return mObject.optInt("source_id");
	}
	
	public void setSourceId(int source_id) throws JSONException {
		mObject.put("source_id", source_id);
	}

	public int getUId() {
		return mObject.optInt("uid");
	}
	
	public String getUserName() {
		return mObject.optString("uname");
	}

	/**
	 * Always a one-element array. It holds "" when there is no avatar.
	 */
	public String[] getUserAvatars() {
		return new String[] { mObject.optString("avatar") };
	}

	public int getClientType() {
		return mObject.optInt("client_type");
	}

	/**
	 * A feed is a system feed only when "feed_type" is exactly "system".
	 */
	public boolean isSystem() {
		return "system".equals(mObject.optString("feed_type"));
	}

	public boolean isFollow() {
		return mObject.optInt("follow") > 0;
	}

	public void setIsFollow(boolean value) {
		try {
			mObject.put("follow", value ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getGid() {
		return mObject.optInt("gid");
	}

	public String getGname() {
		return mObject.optString("gname");
	}

	public boolean getGpub() {
		return mObject.optInt("group_pub") > 0;
	}

	public String getContent() {
		return mObject.optString("content");
	}

	public String getCreateTime() {
		return mObject.optString("create");
	}

	/**
	 * Prefers the server's ready-made "create_sg" text. Otherwise it formats "createtime" as a
	 * relative date. It returns "" when neither is present or the parse fails.
	 */
	public String getCreateSg() {
		String sg = "";

		if (!TextUtils.isEmpty(mObject.optString("create_sg"))) {
			sg = mObject.optString("create_sg");
		} else {
			String str = mObject.optString("createtime");
			if (!TextUtils.isEmpty(str)) {
				try {
					sg = RelativeDateFormat.formatFeed(str);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return sg;
	}

	public String getUpdateTime() {
		return mObject.optString("update");
	}

	public int getReplyNum() {
		return mObject.optInt("rnum");
	}

	public boolean isLike() {
		return mObject.optInt("like") > 0;
	}

	/**
	 * Only the flag changes; "lnum" must be updated separately through setLikeNum.
	 */
	public void setIsLike(boolean value) {
		try {
			mObject.put("like", value ? 1 : 0);
		} catch (JSONException e) {
		}
	}

	public int getLikeNum() {
		return mObject.optInt("lnum");
	}

	public void setLikeNum(int num) {
		try {
			mObject.put("lnum", num);
		} catch (JSONException e) {
		}
	}

	public void setRNum(int num) {
		try {
			mObject.put("rnum", num);
		} catch (JSONException e) {
		}
	}

	public void setSNum(int num) {
		try {
			mObject.put("snum", num);
		} catch (JSONException e) {
		}
	}

	public boolean isFav() {
		return mObject.optInt("fav") > 0;
	}

	public void setIsFav(boolean value) {
		try {
			mObject.put("fav", value ? 1 : 0);
		} catch (JSONException e) {
		}
	}

	public int getFavNum() {
		return mObject.optInt("fnum");
	}

	public void setFavNum(int num) {
		try {
			mObject.put("fnum", num);
		} catch (JSONException e) {
		}
	}

	/**
	 * "sign" may come as a nested object or as a string holding JSON. An empty string or "[]"
	 * means no location. Returns null when nothing can be parsed.
	 */
	public GPSData getSignGps() {
		JSONObject obj = mObject.optJSONObject("sign");
		String sg = mObject.optString("sign");

		if (obj == null && !TextUtils.isEmpty(sg) && !"[]".equals(sg)) {
			try {
				obj = NBSJSONObjectInstrumentation.init(sg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return obj != null ? new GPSData(obj) : null;
	}

	/**
	 * 动态附件
	 * 
	 * @return
	 */
	public ArrayList<FileData> getFiles() {
		ArrayList<FileData> files = null;
		try {
			files = new ArrayList<FileData>();
			JSONArray array = mObject.optJSONArray("files");

			if (array == null || (mObject.optJSONArray("files") == null || mObject.optJSONArray("files").length() == 0)) {
				return null;
			}

			for (int i = 0; i < array.length(); i++) {
				files.add(new FileData(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			files = null;
		}
		return files;
	}
	
	/**
	 * 邮件other附件
	 * 
	 * @return
	 */
	public List<MemailFile> getOtherfiles() {
		List<MemailFile> files = null;
		try {
			JSONArray array = mObject.optJSONArray("filesFile");

			if (array == null) {
				return null;
			}
			// The array is serialised to text and then mapped to MemailFile objects through
			// GsonUtils, using the anonymous subclass to carry the generic type.
			files = (List<MemailFile>) GsonUtils.toObject(array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) array) : array.toString(), new TypeToken<List<MemailFile>>() {
			}.getType()) ;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return files;
	}

	
	/**
	 * 邮件Video附件
	 * 
	 * @return
	 */
	public List<MemailFile> getVideofiles() {
		List<MemailFile> files = null;
		try {
			JSONArray array = mObject.optJSONArray("filesVideo");
			
			files = (List<MemailFile>) GsonUtils.toObject(array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) array) : array.toString(), new TypeToken<List<MemailFile>>() {
			}.getType()) ;
			
		} catch (Exception e) {
		}
		return files;
	}
	
	public ArrayList<UserData> getUsers() {
		ArrayList<UserData> users = null;
		try {
			// A malformed element turns the whole result into null.
			users = new ArrayList<UserData>();
			JSONArray array = mObject.optJSONArray("users");
			for (int i = 0; array != null && i < array.length(); i++) {
				users.add(new UserData(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			users = null;
		}
		return users;
	}

	public ArrayList<TopicData> getTopics() {
		ArrayList<TopicData> array = null;
		try {
			array = new ArrayList<TopicData>();
			JSONArray arr = mObject.optJSONArray("topics");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				array.add(new TopicData(arr.getJSONObject(i)));
			}
		} catch (JSONException e) {
			array = null;
		}
		return array;
	}

	/**
	 * Returns null when "reply" is absent or an element is malformed.
	 */
	public List<ReplyData> getReplys() {
		List<ReplyData> replys = null;
		try {
			replys = new ArrayList<ReplyData>();
			JSONArray array = mObject.optJSONArray("reply");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					replys.add(new ReplyData(array.getJSONObject(i)));
				}
			} else
				replys = null;
		} catch (JSONException e) {
			replys = null;
		}
		return replys;
	}

	/**
	 * Rebuilds "reply" without the entry whose "rid" equals id and stores the new array along with
	 * an updated "rnum". It does nothing when "reply" is absent.
	 */
	public void setReplys(int id) {
		try {
			JSONArray jsonArray = new JSONArray();
			JSONArray array = mObject.optJSONArray("reply");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					if (object.optInt("rid") != id) {
						jsonArray.put(object);
					}
				}
				int num = getReplyNum();
				mObject.put("rnum", num - 1);
				mObject.put("reply", jsonArray);
			}
		} catch (JSONException e) {
		}
	}

	public int getSNum() {
		return mObject.optInt("snum");
	}

	/**
	 * 是否有分享
	 * 
	 * @return
	 */
	public boolean isShare() {
		return mObject.optInt("shareId") > 0;
	}

	public int getShareId() {
		return mObject.optInt("shareId");
	}

	public int getMoreid() {
		return mObject.optInt("moreid");
	}

	public void setMoreid(int moreid) {
		try {
			mObject.put("moreid", moreid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared original feed. Like "sign", it may be a nested object or a JSON string. Returns null
	 * if it is absent or unparsable.
	 */
	public FeedData getSFeed() {
		String sg = mObject.optString("sfeed");
		JSONObject obj = mObject.optJSONObject("sfeed");

		FeedData mSFeedData = null;
		if (obj != null) {
			mSFeedData = new FeedData(obj);
		} else if (obj == null && !TextUtils.isEmpty(sg)) {
			try {
				obj = NBSJSONObjectInstrumentation.init(sg);
				if (obj != null) {
					mSFeedData = new FeedData(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mSFeedData;
	}

	/**
	 * Headline fields read from the "s"-prefixed keys.
	 */
	public String getHeadLineContent() {
		return mObject.optString("scontent");
	}

	public String getHeadLineTitle() {
		return mObject.optString("stitle");
	}

	public String getHeadLineImage() {
		return mObject.optString("simg");
	}

	public String getHeadLineUrl() {
		return mObject.optString("surl");
	}

	@Override
	public String toString() {
		return mObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) mObject) : mObject.toString();
	}

}
