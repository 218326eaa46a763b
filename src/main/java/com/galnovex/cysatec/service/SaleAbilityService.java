package com.galnovex.cysatec.service;

import com.galnovex.cysatec.bean.SaleAbilityObject;
import com.galnovex.cysatec.clinet.SaleAbilityClient;
import com.galnovex.cysatec.lifeCycle.LifeCycleList;
import com.galnovex.cysatec.lifeCycle.LifeCycleReportObject;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.utils.GsonUtils;

/**
 * 
 * @desc 跟销售能力模块相关的网络访问
 *
 */
public class SaleAbilityService {
	
	/**
	 * 获取销售能力
	 * @param callback
	 * @param timeType
	 * @param deptId
	 * @param sort
	 * @param order
	 */
	public void getSaleAbility(YYCallback<SaleAbilityObject> callback,int timeType,int deptId,int sort,int order){
		OkClient.sendRequest(SaleAbilityClient.getSaleAbility(timeType,deptId,sort,order), new OkCallBack<SaleAbilityObject>(callback){

			@Override
			public SaleAbilityObject onSuccessMsg(String data) {
				// Starts from an empty object, so a null body still gives the callback a non-null
				// value.
				SaleAbilityObject result = new SaleAbilityObject();
				if (data != null) {
					// Only this method trims the body before parsing; getSaleUserList parses it as
					// received.
					result = GsonUtils.JsonToObject(data.trim(), SaleAbilityObject.class);
				}
				return result;
			}
			
			@Override
			public void onFailureThing(String desc) {
				
			}
			
		});
	}
	
	/**
	 * 获取销售能力排名列表
	 * @param callback
	 * @param timeType
	 * @param deptId
	 * @param sort
	 * @param order
	 * @param page
	 * @param pageSize
	 */
	public void getSaleUserList(YYCallback<SaleAbilityObject> callback,int timeType,int deptId,int sort,int order,int page,int pageSize){
		// Same response type as getSaleAbility, plus page and pageSize for the ranking list.
		OkClient.sendRequest(SaleAbilityClient.getSaleUserList(timeType,deptId,sort,order,page,pageSize), new OkCallBack<SaleAbilityObject>(callback){

			@Override
			public SaleAbilityObject onSuccessMsg(String data) {
				SaleAbilityObject result = new SaleAbilityObject();
				
				if (data != null) {
					result = GsonUtils.JsonToObject(data, SaleAbilityObject.class);
				}
				
				return result;
			}

			@Override
			public void onFailureThing(String desc) {
				
			}
			
		});
	}
	/**
	 * 获取生命周期 
	 * @param callback
	 * @param zhouqiName
	 */
	public void getLifeCycleList(YYCallback<LifeCycleList> callback,String zhouqiName){
		OkClient.sendRequest(SaleAbilityClient.getLifeCycleList(zhouqiName), new OkCallBack<LifeCycleList>(callback) {
			@Override
			public LifeCycleList onSuccessMsg(String data) {
				// A null body leaves an empty LifeCycleList rather than null.
				LifeCycleList result = new LifeCycleList();
				
				if (data != null) {
					result = GsonUtils.JsonToObject(data, LifeCycleList.class);
				}
				
				return result;
			}

			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	/**
	 * 获取生命周期的报表
	 * @param callback
	 * @param stateId
	 * @param sub
	 */
	public void getLifeCycleReport(YYCallback<LifeCycleReportObject> callback,int stateId,HomeRequstType sub){
		OkClient.sendRequest(SaleAbilityClient.getLifeCycleReport(stateId,sub), new OkCallBack<LifeCycleReportObject>(callback) {
			@Override
			public LifeCycleReportObject onSuccessMsg(String data) {
				// Unlike the methods above, a null body here yields null, not an empty report.
				LifeCycleReportObject result = null;
				if (data != null) {
					result = GsonUtils.JsonToObject(data, LifeCycleReportObject.class);
				}
				return result;
			}

			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}
	
	/**
	 * 获得商机的报表
	 * @param callback
	 * @param sub
	 */
	public void getBusinessReport(YYCallback<LifeCycleReportObject> callback, HomeRequstType sub) {
		// Shares LifeCycleReportObject with getLifeCycleReport, so both reports parse into the
		// same shape.
		OkClient.sendRequest(SaleAbilityClient.getBusinessReport(sub), new OkCallBack<LifeCycleReportObject>(callback) {

			@Override
			public LifeCycleReportObject onSuccessMsg(String data) {
				LifeCycleReportObject result = null;
				if (data != null) {
					result = GsonUtils.JsonToObject(data, LifeCycleReportObject.class);
				}
				return result;
			}

			@Override
			public void onFailureThing(String desc) {
				
			}
		});
	}

}
