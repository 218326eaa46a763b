package com.galnovex.cysatec.service;

import com.google.gson.Gson;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.DailyObjectResponse;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.clinet.DailyClient;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.List;

/**
 * 
 * @desc 跟日报模块相关的网络访问
 *
 */
public enum DailyService {
	/**
	 * The single constant makes this service a process-wide singleton, so the Gson field below is
	 * shared by every request it sends.
	 */
	INSTANCE;
	
	/**
	 * Only getDailyList parses with this instance; the other methods go through
	 * GsonUtils.JsonToObject.
	 */
	private Gson gson = new Gson();
	public void getSingleDaily(YYCallback<DailyObject> callback,int id,
										String timeType,String timePeriod,int preview){
		OkClient.sendRequest(DailyClient.getSingleDaily(id,timeType,timePeriod,preview), new OkCallBack<DailyObject>(callback){
			@Override
			public DailyObject onSuccessMsg(String data) {
				// A null body gives the callback wrapper a null DailyObject rather than an empty
				// one.
				DailyObject result = null;
				if (data != null) {
					result = GsonUtils.JsonToObject(data, DailyObject.class);
				}
				return result;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * Arguments are handed on unchanged, in the order DailyClient.saveDaily takes them.
	 */
	public void saveDaily(YYCallback<DailyObject> callback,String timeType,String summary,String plan,String timePeriod,List<MailObject> ccs,int id,int hasMaster,List<String> userSummary,List<String> userPlan){
		OkClient.sendRequest(DailyClient.saveDaily(timeType,summary,plan,timePeriod,ccs,id,hasMaster,userSummary,userPlan), new OkCallBack<DailyObject>(callback){
			@Override
			public DailyObject onSuccessMsg(String data) {
				DailyObject result = null;
				if (data != null) {
					result = GsonUtils.JsonToObject(data, DailyObject.class);
				}
				return result;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * Returns the inner Data of DailyObjectResponse, so the body is expected to be that payload
	 * rather than the full response wrapper.
	 */
	public void getDailyList(YYCallback<DailyObjectResponse.Data> callback,List<Integer> userIds,int type,String timeType,String timePeriod,int pageNum,int pagePerRows){
		OkClient.sendRequest(DailyClient.getDailyList(userIds, type, timeType, timePeriod, pageNum, pagePerRows), new OkCallBack<DailyObjectResponse.Data>(callback){
			@Override
			public DailyObjectResponse.Data onSuccessMsg(String data) {
				DailyObjectResponse.Data result = null;
				if (data != null) {
					result = gson.fromJson(data, DailyObjectResponse.Data.class);
				}
				return result;
			}

			@Override
			public void onFailureThing(String desc) {
				
			}
			
		});
	}
	
	public void deleteDaily(YYCallback<Boolean> callback,int weekMonId){
		OkClient.sendRequest(DailyClient.deleteDaily(weekMonId), new OkCallBack<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				// Success alone means deleted; the body is not read.
				return true;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	public void saveLike(YYCallback<Boolean> callback,int weekMonId,int type){
		OkClient.sendRequest(DailyClient.saveLike(weekMonId,type), new OkCallBack<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				// Used for both giving and withdrawing a like, as chosen by type; the body is
				// ignored.
				return true;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	public void saveReply(YYCallback<Comment> callback,int weekMonId, String content,Comment replyComment){
		OkClient.sendRequest(DailyClient.saveReply(weekMonId,content,replyComment), new OkCallBack<Comment>(callback){
			@Override
			public Comment onSuccessMsg(String data) {
				// A null body yields a null Comment.
				Comment result = null;
				if (data != null) {
					result = GsonUtils.JsonToObject(data, Comment.class);
				}
				return result;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	public void deleteRecordReply(YYCallback<Boolean> callback,int reportCommentId){
		OkClient.sendRequest(DailyClient.deleteRecordReply(reportCommentId), new OkCallBack<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
}
