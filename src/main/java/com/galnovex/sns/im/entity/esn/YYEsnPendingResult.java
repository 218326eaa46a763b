package com.galnovex.sns.im.entity.esn;

import com.galnovex.sns.im.entity.GidMemberId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds pending items parsed from a response whose "data" object is keyed by id, or by group id
 * and then member id.
 */
public class YYEsnPendingResult {

	private List<YYEsnPending> list;
	
	 /***
     * 解析Id数组，获取待办事项
     * @param list
     * @param result
     * @return
     */
    public static YYEsnPendingResult parse(List<Integer> list, String result){
    	YYEsnPendingResult pendingResults = new YYEsnPendingResult();
    	List<YYEsnPending> pendings = new ArrayList<>();
    	for(Integer id : list){
    		try {
                JSONObject dataObject = new JSONObject(result).optJSONObject("data");
                // optString returns "" for a missing key. Parsing "" throws JSONException, so that
                // id is skipped.
                JSONObject corpObject = new JSONObject(dataObject.optString(String.valueOf(id)));
                YYEsnPending pending = new YYEsnPending();
                pending.setId(id);
                pending.setPendingState(corpObject.optInt("pending"));
                // If the inner "data" object is missing, getJSONObject throws JSONException,
                // so that id is skipped.
                pending.setData(corpObject.getJSONObject("data").toString());
                pendings.add(pending);
            } catch (JSONException e) {
            }
    	}
    	pendingResults.setList(pendings);
    	return pendingResults;
    }

    /***
     *
     * 解析多个群组的多个成员，获取待办事项
     * @param list  GidMember集合
     * @param result 请求待办事项返回的数据
     * @return
     */
    public static YYEsnPendingResult parseGroupApply(List<GidMemberId> list, String result){
        YYEsnPendingResult pendingResults = new YYEsnPendingResult();
        List<YYEsnPending> pendings = new ArrayList<>();
        for(GidMemberId groupMemberId : list){
            try {
                JSONObject dataObject = new JSONObject(result).optJSONObject("data");
                JSONObject errorObject = new JSONObject(dataObject.optString(groupMemberId.getGid()));
                // A missing member key makes getJSONObject throw JSONException, so that
                // member is skipped.
                JSONObject okObject = errorObject.getJSONObject(groupMemberId.getMemberId());
                YYEsnPending pending = new YYEsnPending();
                pending.setGidMemberId(groupMemberId);
                pending.setPendingState(okObject.optInt("pending"));
                pending.setData(okObject.getJSONObject("data").toString());
                pendings.add(pending);
            } catch (JSONException e) {
            }
        }
        pendingResults.setList(pendings);
        return pendingResults;
    }
	public List<YYEsnPending> getList() {
		return list;
	}

	public void setList(List<YYEsnPending> list) {
		this.list = list;
	}

	/**
	 * 
	 * 待办事项
	 *
	 */
	public static class YYEsnPending{
		private int id;
		
		private GidMemberId gidMemberId;

		private int pendingState;

		private String data;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

        public GidMemberId getGidMemberId() {
            return gidMemberId;
        }

        public void setGidMemberId(GidMemberId gidMemberId) {
            this.gidMemberId = gidMemberId;
        }

        public int getPendingState() {
			return pendingState;
		}

		public void setPendingState(int pendingState) {
			this.pendingState = pendingState;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

	}
}
