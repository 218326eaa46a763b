package com.galnovex.cysatec.crmreport.service;

import com.galnovex.cysatec.crmreport.bean.CustomReportBean;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.util.HashMap;

/**
 *每一个网络请求方法都是对应于后台的一个接口
 */
public class ReportClient {
	
	/**
	 * 获取报表列表
	 */
	public static IHttpParams getReportList() {
		// The list request sends no body, only the URL.
		String url = Constants.GET_REPORT_LIST_URL();
		return OkClient.getHttpParams(url);
	}
	
	/**
	 * 获取自定义报表详情
	 */
	public static IHttpParams getCustomReportDetail(int templateID) {
		String url = Constants.GET_CUSTOM_REPORT_DETAIL();
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("templateID", templateID);
		String json = GsonUtils.ObjectToJson(data);
		
		return  OkClient.getHttpParams(json, url);
	}
	/**
	 * 保存自定义报表
	 */
	public static IHttpParams saveCustomReportDetail(CustomReportBean bean, int templateID) {
		String url = Constants.SAVE_CUSTOM_REPROT_DETAIL();
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("templateID", templateID);
		// bean.obj must be non-null, otherwise this throws before any request is built.
		data.put("ID", bean.obj.id);
		// Only the template ID, report ID and items are sent; name and dept are not saved back.
		data.put("reportItems", bean.obj.reportItems);
		String json = GsonUtils.ObjectToJson(data);
		
		return  OkClient.getHttpParams(json, url);
	}
	
	/**
	 * 历史报表获取
	 */
	public static IHttpParams getHistoryReportList(int templateID, String dateType, String date) {
		String url = Constants.GET_HISTORY_DEPORT_LIST();
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		
		data.put("templateID", templateID);
		// dateType is a string here but an int in the analysis, forecast and target requests.
		data.put("dateType", dateType);
		data.put("date", date);
		
		String json = GsonUtils.ObjectToJson(data);
		
		return OkClient.getHttpParams(json, url);
	}
	
	/**
	 * 分析行报表
	 */
	public static IHttpParams getAnalysisReport(int templateID,
			int dateType, String date, Sub sub, int scope){
		String url = Constants.GET_ANALYSIS_REPORT();
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("templateID", templateID);
		data.put("dateType", dateType);
		data.put("date", date);
		data.put("sub", sub);
		data.put("scope", scope);
		
		
		String json = GsonUtils.ObjectToJson(data);
		
		return OkClient.getHttpParams(json, url);
	}
	/**
	 * 销售预测请求参数
	 */
	public static IHttpParams getSalesForecastUrl(int type,
			int dateType, String date, Sub sub, int scope) {
		String url = Constants.GET_SALES_FORECAST();
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("dateType", dateType);
		data.put("date", date);
		data.put("sub", sub);
		data.put("scope", scope);
		
		
		String json = GsonUtils.ObjectToJson(data);
		
		return OkClient.getHttpParams(json, url);
	}
	
	/**
	 * 销售目标
	 */
	public static IHttpParams getSalesTarget(int type,
			int dateType, String date, Sub sub, int scope) {
		String url = Constants.GET_SALES_TARGET();
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("dateType", dateType);
		data.put("date", date);
		data.put("sub", sub);
		data.put("scope", scope);
		
		
		String json = GsonUtils.ObjectToJson(data);
		
		return OkClient.getHttpParams(json, url);
	}

}
