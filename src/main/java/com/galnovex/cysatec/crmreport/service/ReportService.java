package com.galnovex.cysatec.crmreport.service;

import com.galnovex.cysatec.crmreport.bean.CustomReportBean;
import com.galnovex.cysatec.crmreport.bean.ReportListObject;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;

/**
 * Each method sends one request and turns the raw response text into the callback's type; failure
 * handlers do nothing here, so errors reach callers only through OkCallBack.
 */
public class ReportService {

	/**
	 * 报表列表
	 */
	public static void getReportList(final YYCallback<ReportListObject> callback){
		
		OkClient.sendRequest(ReportClient.getReportList(), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public ReportListObject onSuccessMsg(String Msg) {
				ReportListObject object = null;
				
				// A null response gives a null result to the callback instead of a parse error.
				if(Msg!=null){
					object = GsonUtils.JsonToObject(Msg, ReportListObject.class);
				}
				return object;
			}
			
		});
	}
	
	/**
	 * 获取自定义报表详情
	 */
	public static void getCustomReportDetail(YYCallback<CustomReportBean> callback,int templateID){
		
		OkClient.sendRequest(ReportClient.getCustomReportDetail(templateID), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public CustomReportBean onSuccessMsg(String Msg) {
				CustomReportBean object = null;
				
				if(Msg!=null){
					object = GsonUtils.JsonToObject(Msg, CustomReportBean.class);
				}
				return object;
			}
			
		});
	}
	/**
	 * 保存自定义报表发出请求
	 */
	public static void saveCustomReportDetail(YYCallback<String> callback,CustomReportBean result,int templateID){
		
		OkClient.sendRequest(ReportClient.saveCustomReportDetail(result, templateID), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public String onSuccessMsg(String Msg) {								
				// The save result is handed back as raw response text, not parsed.
				return Msg;
			}
			
		});
	}
	
	/**
	 * 获取历史自定义日期报表列表请求
	 */
	public static void  getHistoryReportList(YYCallback<CustomReportBean> callback, int templateID,String dateType,String date){
		
		OkClient.sendRequest(ReportClient.getHistoryReportList(templateID, dateType, date), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public CustomReportBean onSuccessMsg(String Msg) {
				CustomReportBean object = null;
				
				if(Msg!=null){
					object = GsonUtils.JsonToObject(Msg, CustomReportBean.class);
				}
				return object;
			}
			
		});
	}
	
	/**
	 * 分析行报表请求
	 */
	public static void getAnalysisReport(YYCallback<Object> callback,int templateID,
			int dateType,String date, Sub sub,int scope){
		
		OkClient.sendRequest(ReportClient.getAnalysisReport(templateID, dateType, date, sub, scope), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public Object onSuccessMsg(String Msg) {
				String htmlUrl = null;
				
				if(Msg!=null){
					// Only the "URL" field of the response is read; the cast fails if that field
					// is not a string.
					htmlUrl = (String) GsonUtils.getElement(Msg, "URL");
				}
				return htmlUrl;
			}
			
		});
	}
	
	/**
	 * 销售预测
	 */
	public static void getSalesForecastUrl(YYCallback<String> callback, int type,
			int dateType,String date, Sub sub,int scope){
		
		OkClient.sendRequest(ReportClient.getSalesForecastUrl(type, dateType, date, sub, scope), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public String onSuccessMsg(String Msg) {
				String htmlUrl = null;
				
				if(Msg!=null){
					htmlUrl = (String) GsonUtils.getElement(Msg, "URL");
				}
				return htmlUrl;
			}
			
		});
	}
	
	/**
	 * 销售目标
	 */
	public static void getSalesTarget(YYCallback<String> callback, int type,
			int dateType,String date, Sub sub,int scope){
		
		OkClient.sendRequest(ReportClient.getSalesTarget(type, dateType, date, sub, scope), new OkCallBack(callback) {

			@Override
			public void onFailureThing(String failureMsg) {
				
			}

			@Override
			public String onSuccessMsg(String Msg) {
				String htmlUrl = null;
				
				if(Msg!=null){
					htmlUrl = (String) GsonUtils.getElement(Msg, "URL");
				}
				return htmlUrl;
			}
			
		});
	}

}
