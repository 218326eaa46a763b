package com.galnovex.cysatec.service;

import com.galnovex.cysatec.bean.dynamic.Dynamic;
import com.galnovex.cysatec.bean.dynamic.DynamicResponce;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.RecordAdd;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.bean.record.RecordsResponse;
import com.galnovex.cysatec.clinet.RecordClinet;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @desc 跟跟进记录相关的网络访问
 *
 */
public class RecordService {
	
	/**
	 * 获取跟进记录列表
	 * @param callback
	 * @param lastTime
	 * @param type
	 * @param objType
	 * @param id
	 * @param userId
	 * @param index
	 * @param count
	 */
	public void getRecordList(YYCallback<Map<String, List<RecordObject>>> callback,int lastTime,int type,int objType,int id,int userId,int index,int count){
		// The final argument is always 0 here; callers cannot change it.
		OkClient.sendRequest(RecordClinet.getRecordList(lastTime,type,objType,id,userId,index,count,0), new OkCallBack<Map<String, List<RecordObject>>>(callback){
			@Override
			public Map<String, List<RecordObject>> onSuccessMsg(String data) {
				List<RecordObject> response = new ArrayList<RecordObject>();
				if (data != null) {
					// The body is the Data payload, and its list is regrouped by day before being
					// handed on.
					RecordsResponse.Data object = gson.fromJson(data, RecordsResponse.Data.class);
					response = object.list;
				}
				return getRecordMap(response);
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * Groups records by the key date + " " + week, with keys in the order each day first appears,
	 * because LinkedHashMap keeps insertion order. Records inside a group keep their list order.
	 * For example, days A, B, A give {A: [1st, 3rd], B: [2nd]}. An empty list gives an empty map.
	 */
	public Map<String, List<RecordObject>> getRecordMap(List<RecordObject> list){
		Map<String, List<RecordObject>> map = new LinkedHashMap<String, List<RecordObject>>();
		List<String> dateList=new ArrayList<String>();
		// First pass collects each distinct day key once, so repeated days are not duplicated.
		for(int i=0;i<list.size();i++){
			RecordObject record=list.get(i);
			String time1 = record.time.date+ " "+record.time.week;
			if(!dateList.contains(time1)){
				dateList.add(time1);
			}
		}
		// Second pass scans the whole list once for every key, so the cost is records × distinct
		// days.
		for(String dataTimeTag: dateList){
			List<RecordObject> mripveList = new ArrayList<RecordObject>();
			for(RecordObject snapshot: list){
				if(dataTimeTag.equals(snapshot.time.date+ " "+snapshot.time.week)){
					mripveList.add(snapshot);
				}
			}
			map.put(dataTimeTag, mripveList);
		}
		return map;

	}
	
	/**
	 * 获取动态列表
	 * @param callback
	 * @param lastTime
	 * @param type
	 * @param objType
	 * @param id
	 * @param index
	 * @param count
	 */
	public void getDynamicList(YYCallback<ArrayList<ExpandableDynamic>> callback,int lastTime,int type,int objType,String id,int index,int count){
		OkClient.sendRequest(RecordClinet.getDynamicList(lastTime,type,objType,id,index,count), new OkCallBack<ArrayList<ExpandableDynamic>>(callback){
			@Override
			public ArrayList<ExpandableDynamic> onSuccessMsg(String data) {
				ArrayList<ExpandableDynamic> result = null;
				if (data != null) {
					// The result is created only when there is a body; a null body gives null.
					result = Utility.listNewInstance();
					DynamicResponce response = gson.fromJson(data, DynamicResponce.class);
					List<Dynamic> dynamicList = response.dynamics;
					// The flat dynamics are converted into expandable entries with a null first
					// argument, then copied into the result.
					List<ExpandableDynamic> list = ExpandableDynamic.getExpandableDynamic(null, dynamicList);
					result.addAll(list);
				}
				return result;
			}

			@Override
			public void onFailureThing(String desc) {
				
			}
			
		});
	}
	
	/**
	 * 删除评论
	 * @param callback
	 * @param recordCommentId
	 */
	public void deleteRecordReply(YYCallback<Boolean> callback,String recordCommentId){
		OkClient.sendRequest(RecordClinet.deleteRecordReply(recordCommentId), new OkCallBack<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * 添加评论
	 * @param callback
	 * @param reportId
	 * @param content
	 * @param toCommentId
	 */
	public void saveRecordReply(YYCallback<Comment> callback,final String reportId, final String content, String toCommentId){
		OkClient.sendRequest(RecordClinet.saveRecordReply(reportId, content, toCommentId), new OkCallBack<Comment>(callback){
			@Override
			public Comment onSuccessMsg(String data) {
				return gson.fromJson(data, Comment.class);
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * 取消或添加点赞
	 * @param callback
	 * @param reportId
	 * @param cancelOrSubmit
	 */
	public void saveLike(YYCallback<Boolean> callback,String reportId,int cancelOrSubmit){
		OkClient.sendRequest(RecordClinet.saveLike(reportId,cancelOrSubmit), new OkCallBack<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * 删除跟进记录
	 * @param callback
	 * @param recordId
	 */
	public void deleteRecord(YYCallback<Boolean> callback,String recordId){
		OkClient.sendRequest(RecordClinet.deleteRecord(recordId), new OkCallBack<Boolean>(callback){
			@Override
			public Boolean onSuccessMsg(String data) {
				return true;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * 添加跟进记录
	 * @param callback
	 * @param objectId
	 * @param objectType
	 * @param objectVisitRecord
	 * @param filePaths
	 */
	public void saveRecord(YYCallback<RecordObject> callback,String objectId,int objectType,RecordAdd objectVisitRecord,List<String> filePaths){
		//将路径转换成file，跳过空路径
		List<File> fileList=new ArrayList<File>();
		// Null paths are skipped, so the upload list can be shorter than filePaths; filePaths
		// itself must not be null.
		for(String str:filePaths){
			if(str!=null){
				File file=new File(str);
				fileList.add(file);
			}
		}
		OkClient.sendRequest(RecordClinet.saveRecord(objectId,objectType,objectVisitRecord,fileList), new OkCallBack<RecordObject>(callback){
			@Override
			public RecordObject onSuccessMsg(String data) {
				// A null body yields an empty RecordObject, not null.
				RecordObject result = new RecordObject();
				if (data != null) {
					result = gson.fromJson(data, RecordObject.class);
				}
				return result;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * 添加跟进记录
	 * @param callback
	 * @param objectId
	 * @param objectType
	 * @param objectVisitRecord
	 * @param filePath
	 */
	public void saveRecord(YYCallback<RecordObject> callback,String objectId,int objectType,RecordAdd objectVisitRecord,String filePath){
		//路径为空时不发送请求
		if(filePath != null){
			// With a null path no request is sent, so the callback is never called.
			File file=new File(filePath);
			OkClient.sendRequest(RecordClinet.saveRecord(objectId,objectType,objectVisitRecord,file), new OkCallBack<RecordObject>(callback){
				@Override
				public RecordObject onSuccessMsg(String data) {
					RecordObject result = new RecordObject();
					
					if (data != null) {
						result = gson.fromJson(data, RecordObject.class);
					}
					return result;
				}
				@Override
				public void onFailureThing(String desc) {
					
				}
			});
		}
		
	}
	
	/**
	 * 获取详情信息
	 * @param callback
	 * @param salesVisitRecordId
	 */
	public void getRecordDetail(YYCallback<RecordObject> callback,String salesVisitRecordId){
		OkClient.sendRequest(RecordClinet.getRecordDetail(salesVisitRecordId), new OkCallBack<RecordObject>(callback){
			@Override
			public RecordObject onSuccessMsg(String data) {
				

				// A null body gives an empty RecordObject, so the caller always receives an
				// object.
				RecordObject result = new RecordObject();
				if (data != null) {
					result = gson.fromJson(data, RecordObject.class);
				}
				return result;
			}
			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
}
