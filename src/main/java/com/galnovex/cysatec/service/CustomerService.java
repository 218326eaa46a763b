package com.galnovex.cysatec.service;

import android.content.Context;
import android.text.TextUtils;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.AddressObjectResponse;
import com.galnovex.cysatec.bean.CheckInParamEnty;
import com.galnovex.cysatec.bean.CheckPointEnty;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.ContantObjectResponse;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.MailResponse;
import com.galnovex.cysatec.bean.NearByPositionEnty;
import com.galnovex.cysatec.bean.NearCustomerEnty;
import com.galnovex.cysatec.bean.ParticipateObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.WebUrl;
import com.galnovex.cysatec.bean.customer.CustomerBusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerBusinessResponse;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerDetailInfo;
import com.galnovex.cysatec.bean.customer.CustomerListNum;
import com.galnovex.cysatec.bean.customer.CustomerMapResponse;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerObjectResponse;
import com.galnovex.cysatec.bean.customer.CustomerPortraitObject;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.bean.record.SysTimeDataEnty;
import com.galnovex.cysatec.clinet.CustomerClient;
import com.galnovex.cysatec.contact.ContactUtil;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkCallBackWithChildThread;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.CharacterParser;
import com.galnovex.cysatec.utils.PinyinComparator;
import com.galnovex.cysatec.utils.SpConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class wraps CustomerClient requests. Each method sends one request through OkClient and
 * turns the JSON payload into beans for the YYCallback. Results arrive asynchronously through the
 * callback, never as return values.
 */
public class CustomerService {

	/**
	 * “查看客户列表”所有接口的基础调用
	 * 
	 * @param callback
	 * @param lastTime
	 * @param type
	 * @param index
	 *            拉数据的下标索引
	 * @param count
	 *            上拉多少个数据
	 * @param conds
	 * @param subtype
	 * @param id
	 * @param feedID
	 * @param isRecord
	 */
	public void getCustomerList(YYCallback<List<CustomerObject>> callback,
			final int lastTime, final String type, final int index,
			final int count, final String conds, final int subtype,
			final int id, final int feedID, final int isRecord) {
		OkClient.sendRequest(CustomerClient.getCustomerList(lastTime, type,
				index, count, conds, subtype, id, feedID,isRecord),
				new OkCallBack<List<CustomerObject>>(callback) {
					@Override
					public List<CustomerObject> onSuccessMsg(String data) {
						// The default is an empty list, so a null body yields an empty result
						// rather than a parse attempt.
						List<CustomerObject> customerList = new ArrayList<CustomerObject>();

						if (data != null) {
							CustomerObjectResponse.Data object = gson.fromJson(
									data, CustomerObjectResponse.Data.class);

							customerList = object.list;
						}

						return customerList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getCustomerList(YYCallback<List<CustomerObject>> callback,
			final int lastTime, final String type, final int index,
			final int count, final String conds, final int subtype,
			final int id) {

		// This overload fixes feedID and isRecord to 0 and forwards to the full form.
		getCustomerList(callback, lastTime, type, index, count, conds, subtype,
				id, 0,0);

	}
	
	public void getDailyCustomerList(YYCallback<List<CustomerObject>> callback,
			final String hashDelayKey, final int lastTime,
			final int page, final int rowsperpage, final String key) {

		// This overload sends type 0 and otherwise passes its arguments through unchanged.
		getDailyCustomerList(callback, hashDelayKey, lastTime, page, rowsperpage,key,0);

	}

	public void getDailyCustomerList(YYCallback<List<CustomerObject>> callback,
			final String hashDelayKey, final int lastTime,
			final int page, final int rowsperpage, final String key,final int type) {
		OkClient.sendRequest(CustomerClient.getDailyCustomerList(hashDelayKey, lastTime,
				page, rowsperpage,key,type),
				new OkCallBack<List<CustomerObject>>(callback) {
					@Override
					public List<CustomerObject> onSuccessMsg(String data) {
						List<CustomerObject> customerList = new ArrayList<CustomerObject>();

						// Parsing is skipped for both a null and an empty body, and an empty list
						// is returned instead.
						if (!TextUtils.isEmpty(data) && !"".equals(data)) {
							CustomerObjectResponse.Data object = gson.fromJson(
									data, CustomerObjectResponse.Data.class);

							customerList = object.list;
						}

						return customerList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	
	/**
	 * 查询下属客户
	 * 
	 * @param callback
	 * @param lastTime
	 * @param type
	 * @param index
	 * @param count
	 * @param conds
	 * @param subtype
	 * @param id
	 * @param feedID
	 * @param isRecord
	 */
	public void getSubCustomerList(YYCallback<List<CustomerObject>> callback,
			final int lastTime, final String type, final int index,
			final int count, final String conds, final int subtype,
			final int id, final int feedID, final int isRecord) {
		OkClient.sendRequest(CustomerClient.getSubCustomerList(lastTime, type,
				index, count, conds, subtype, id, feedID,isRecord),
				new OkCallBack<List<CustomerObject>>(callback) {
					@Override
					public List<CustomerObject> onSuccessMsg(String data) {
						List<CustomerObject> customerList = new ArrayList<CustomerObject>();

						if (data != null) {
							CustomerObjectResponse.Data object = gson.fromJson(
									data, CustomerObjectResponse.Data.class);

							customerList = object.list;
						}

						return customerList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	
	public void getNearByCustomer(YYCallback<List<CustomerObject>> callback,NearCustomerEnty nearCustomerEnty,final String conds) {
		// Nearby customers use the same list response shape as getCustomerList, so
		// CustomerObjectResponse.Data is reused.
		OkClient.sendRequest(CustomerClient.getNearByCustomer(nearCustomerEnty,conds),
				new OkCallBack<List<CustomerObject>>(callback) {
					@Override
					public List<CustomerObject> onSuccessMsg(String data) {
						List<CustomerObject> customerList = new ArrayList<CustomerObject>();

						if (data != null) {
							CustomerObjectResponse.Data object = gson.fromJson(
									data, CustomerObjectResponse.Data.class);

							customerList = object.list;
						}

						return customerList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void getSubCustomerList(YYCallback<List<CustomerObject>> callback,
			final int lastTime, final String type, final int index,
			final int count, final String conds, final int subtype,
			final int id) {

		// This overload fixes feedID and isRecord to 0, the same defaults as getCustomerList.
		getSubCustomerList(callback, lastTime, type, index, count, conds,
				subtype, id, 0,0);

	}

	/**
	 * 获取客户详情
	 * 
	 * @param callback
	 * @param id
	 */
	public void getCustomerInfo(YYCallback<CustomerDetail> callback,
			final String id) {
		OkClient.sendRequest(CustomerClient.getCustomerInfo(id),
				new OkCallBack<CustomerDetail>(callback) {
					@Override
					public CustomerDetail onSuccessMsg(String data) {
						// A fresh CustomerDetail is returned when the body is null, so callers
						// receive an object rather than null in that case.
						CustomerDetail customerObject = new CustomerDetail();

						if (data != null) {
							customerObject = gson.fromJson(data,
									CustomerDetail.class);
						}

						return customerObject;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	/**
	 * 获取邮件通讯录列表
	 * 
	 * @param callback
	 * @param context
	 */
	public void getMailList(YYCallback<List<MailObject>> callback, Context context) {
		OkClient.sendRequest(CustomerClient.getMailList(),
				new OkCallBackWithChildThread<List<MailObject>>(callback) {
					// The parsed list is not sorted here. It is handed to processDataInBackground,
					// which sorts it by name through ContactUtil, keeping that work off the thread
					// that parses the response.
					@Override
					public List<MailObject> processDataInBackground(List<MailObject> data) {
						return ContactUtil.sortMailListByName(data);
					}
					@Override
					public List<MailObject> onSuccessMsg(String data) {
						List<MailObject> mailList = new ArrayList<MailObject>();

						if (data != null) {
							MailResponse.Data object = gson.fromJson(data,
									MailResponse.Data.class);
							// Each successful mail-list response also overwrites the stored
							// department id as a side effect. The search variant below does the
							// same, so a search result can replace the value saved from the full
							// list.
							SpConfig.setMyDepartmentId(object.deptID);
							mailList = object.list;

						}

						return mailList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	
	public void getSearchMailList(YYCallback<List<MailObject>> callback, Context context,String name) {		
		OkClient.sendRequest(CustomerClient.getSrarchMailList(name),
				new OkCallBackWithChildThread<List<MailObject>>(callback) {
					// This is the same background name sort as getMailList, so search results
					// appear in the same order as the full list.
					@Override
					public List<MailObject> processDataInBackground(List<MailObject> data) {
						return ContactUtil.sortMailListByName(data);
					}

					@Override
					public List<MailObject> onSuccessMsg(String data) {
						List<MailObject> mailList = new ArrayList<MailObject>();

						if (data != null) {
							MailResponse.Data object = gson.fromJson(data,
									MailResponse.Data.class);
							SpConfig.setMyDepartmentId(object.deptID);
							mailList = object.list;
						}
						return mailList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}




	/**
	 * 保存客户信息
	 * 
	 * @param callback
	 * @param customerDetail
	 * @param filePath
	 */
	public void saveCustomerInfo(YYCallback<CustomerDetail> callback,
			final CustomerDetailInfo customerDetail,final String filePath) {
		OkClient.sendRequest(CustomerClient.saveCustomerInfo(customerDetail,filePath),
				new OkCallBack<CustomerDetail>(callback) {
					@Override
					public CustomerDetail onSuccessMsg(String data) {
						CustomerDetail customerDetail = new CustomerDetail();
						if (data != null) {
							customerDetail = gson.fromJson(data,
									CustomerDetail.class);
						}

						return customerDetail;
					}

					@Override
					public void onFailureThing(String failureMsg) {
						// This is the only request in this class whose failure hook forwards the
						// message to the caller, invoking the callback with null for both result
						// slots. Every other onFailureThing here is empty, so callers of those
						// methods learn of failures only through whatever OkCallBack itself does.
						callback.invoke(null, null, failureMsg);
					}

				});

	}

	/**
	 * 获取客户Detail Summary Info
	 * 
	 * @param callback
	 * @param id
	 * @param type
	 */
	public void getCustomerDetailInfo(YYCallback<CustomerSummaryInfo> callback,
			final String id, final String type) {
		OkClient.sendRequest(
				CustomerClient.getCustomerDetailInfo(id, type),
				new OkCallBack<CustomerSummaryInfo>(callback) {
					@Override
					public CustomerSummaryInfo onSuccessMsg(String data) {
						CustomerSummaryInfo info = new CustomerSummaryInfo();

						if (data != null) {
							info = gson.fromJson(data, CustomerSummaryInfo.class);
						}
						// The record map is built only when the summary carries at least one
						// record. Otherwise customerMap keeps whatever the parsed object holds.
						if (info.records != null && info.records.list != null
								&& info.records.list.size() > 0) {
							RecordService recordService = new RecordService();
							info.customerMap = recordService
									.getRecordMap(info.records.list);
						}

						return info;
					}

					// Failure is not forwarded here, and no summary is built.
					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getContactList(YYCallback<List<ContactObject>> callback,
			final String id) {
		OkClient.sendRequest(CustomerClient.getCustomerContactList(id),
				new OkCallBack<List<ContactObject>>(callback) {
					@Override
					public List<ContactObject> onSuccessMsg(String data) {

						List<ContactObject> contactList = new ArrayList<ContactObject>();

						if (data != null) {
							ContantObjectResponse.Data object = gson.fromJson(
									data, ContantObjectResponse.Data.class);
							contactList = object.list;
							// 去掉空的联系人，删除后不前进下标
							for (int i = 0; i < contactList.size();) {
								if(contactList.get(i) == null)
								{
									contactList.remove(i);
								}else{
									i++;}
							}

							// 实例化汉字转拼音类
							CharacterParser characterParser = CharacterParser.getInstance();
							PinyinComparator pinyinComparator = new PinyinComparator();
							for (ContactObject sortModel : contactList) {

								// 汉字转换成拼音
								String pinyin = characterParser.getSelling(sortModel.name);
								// The section letter is the upper-cased first character of the
								// name's pinyin. Anything that is not A–Z after upper-casing, such
								// as a digit or symbol, goes into the "#" section. Sections are
								// assigned before sorting, so PinyinComparator can read them.
								String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

								// 正则表达式，判断首字母是否是英文字母
								if (sortString.matches("[A-Z]")) {
									sortModel.section = sortString;
								} else {
									sortModel.section = "#";
								}
							}
							// 根据a-z进行排序源数据
							Collections.sort(contactList, pinyinComparator);
						}

						return contactList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getParticipateList(YYCallback<ParticipateObject> callback,
			final int id) {
		OkClient.sendRequest(CustomerClient.getParticipateList(id),
				new OkCallBack<ParticipateObject>(callback) {
					@Override
					public ParticipateObject onSuccessMsg(String data) {

						ParticipateObject object = new ParticipateObject();

						if (data != null) {
							object = gson.fromJson(data, ParticipateObject.class);
						}

						return object;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getPortraitList(YYCallback<CustomerPortraitObject> callback,
			final String id) {
		OkClient.sendRequest(CustomerClient.getPortraitList(id),
				new OkCallBack<CustomerPortraitObject>(callback) {
					@Override
					public CustomerPortraitObject onSuccessMsg(String data) {

						CustomerPortraitObject object = new CustomerPortraitObject();

						if (data != null) {
							object = gson.fromJson(data,
									CustomerPortraitObject.class);
						}

						return object;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getBusinessList(
			YYCallback<List<CustomerBusinessObject>> callback,
			final int id, final int lastTime, final int index,
			final int count, final String conds) {
		// Business entries are paged by index and count relative to lastTime, and the same shape
		// is parsed with an empty-list default.
		OkClient.sendRequest(
				CustomerClient.getBusinessList(id, lastTime, index,
						count, conds),
				new OkCallBack<List<CustomerBusinessObject>>(callback) {
					@Override
					public List<CustomerBusinessObject> onSuccessMsg(
							String data) {

						List<CustomerBusinessObject> list = new ArrayList<CustomerBusinessObject>();
						if (data != null) {
							CustomerBusinessResponse.Data object = gson
									.fromJson(data,
											CustomerBusinessResponse.Data.class);
							list = object.list;
						}

						return list;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getNearByPosition(YYCallback<List<AddressObject>> callback,
			NearByPositionEnty nearByPositionEnty) {
		OkClient.sendRequest(CustomerClient.getNearByPosition(nearByPositionEnty),
				new OkCallBack<List<AddressObject>>(callback) {
					@Override
					public List<AddressObject> onSuccessMsg(String data) {

						List<AddressObject> list = new ArrayList<AddressObject>();

						if (data != null) {
							// Nearby positions are read from the data field of
							// AddressObjectResponse.addressList. The other address calls read list
							// from AddressObjectResponse.Data, so the two responses are not
							// interchangeable.
							AddressObjectResponse.addressList object = gson
									.fromJson(data,
											AddressObjectResponse.addressList.class);
							list = object.data;
						}

						return list;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getAddressList(YYCallback<List<AddressObject>> callback,
			final String lng, final String lat, final String key,
			final int page, final String city, final String distrct) {
		// Results are paged by page number and filtered by coordinates, key, city and district,
		// all passed to the client as given.
		OkClient.sendRequest(CustomerClient.getAddressList(lng, lat, key,
				page, city, distrct), new OkCallBack<List<AddressObject>>(
				callback) {
			@Override
			public List<AddressObject> onSuccessMsg(String data) {

				List<AddressObject> list = new ArrayList<AddressObject>();
				if (data != null) {
					AddressObjectResponse.Data object = gson.fromJson(data,
							AddressObjectResponse.Data.class);
					list = object.list;
				}

				return list;
			}

			@Override
			public void onFailureThing(String failureMsg) {

			}

		});
	}

	public void getOtherAddressList(
			YYCallback<List<AddressObject>> callback, final String address) {
		OkClient.sendRequest(CustomerClient.getOtherAddressList(address),
				new OkCallBack<List<AddressObject>>(callback) {
					@Override
					public List<AddressObject> onSuccessMsg(String data) {

						List<AddressObject> list = new ArrayList<AddressObject>();
						if (data != null) {
							AddressObjectResponse.Data object = gson.fromJson(
									data, AddressObjectResponse.Data.class);
							list = object.list;
						}

						return list;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	/**
	 * 客户部门地图数据
	 * 
	 * @param callback
	 * @param version
	 * @param departId
	 * @param id
	 * @param conds
	 */
	public void getCustomerDeptMapList(
			YYCallback<List<CustomerDetail>> callback,
			final String version, final int departId, final int id,final String conds) {
		// This overload of CustomerClient.getCustomerMapList takes a department id and id. The
		// scope-based one is used by getCustomerMapList below, and both parse into
		// CustomerMapResponse.Data.
		OkClient.sendRequest(
				CustomerClient.getCustomerMapList(version, departId, id,conds),
				new OkCallBack<List<CustomerDetail>>(callback) {
					@Override
					public List<CustomerDetail> onSuccessMsg(String data) {
						List<CustomerDetail> customerList = new ArrayList<CustomerDetail>();

						if (data != null) {
							CustomerMapResponse.Data object = gson.fromJson(
									data, CustomerMapResponse.Data.class);

							customerList = object.list;
						}

						return customerList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	/**
	 * 客户的地图数据
	 * 
	 * @param callback
	 * @param scope
	 * @param version
	 * @param conds
	 */
	public void getCustomerMapList(YYCallback<List<CustomerDetail>> callback,
			final int scope,final String version,final String conds) {
		OkClient.sendRequest(
				CustomerClient.getCustomerMapList(scope, version,conds),
				new OkCallBack<List<CustomerDetail>>(callback) {
					@Override
					public List<CustomerDetail> onSuccessMsg(String data) {
						List<CustomerDetail> customerList = new ArrayList<CustomerDetail>();

						if (data != null) {
							CustomerMapResponse.Data object = gson.fromJson(
									data, CustomerMapResponse.Data.class);

							customerList = object.list;
						}

						return customerList;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getCustomerListNum(YYCallback<CustomerListNum> callback) {
		// A null body yields an empty CustomerListNum rather than null.
		OkClient.sendRequest(CustomerClient.getCustomerNum(),
				new OkCallBack<CustomerListNum>(callback) {
					@Override
					public CustomerListNum onSuccessMsg(String data) {

						CustomerListNum cln = new CustomerListNum();
						if (data != null) {
							cln = gson.fromJson(data, CustomerListNum.class);
						}
						return cln;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void getProvenceAndCity(YYCallback<String> callback,final String version) {
		OkClient.sendRequest(CustomerClient.getProvence(version),
				new OkCallBack<String>(callback) {
					@Override
					public String onSuccessMsg(String data) {
						// The raw response text is returned unparsed, so the caller owns decoding
						// it. getSignList and getSignReportList work the same way.
						return data;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void checkIn(YYCallback<Boolean> callback,CheckInParamEnty checkInParamEnty) {
		OkClient.sendRequest(CustomerClient.toCheckIn(checkInParamEnty),
				new OkCallBack<Boolean>(callback) {
					@Override
					public Boolean onSuccessMsg(String data) {
						// The response body is ignored. Reaching onSuccessMsg is itself treated as
						// success, so the callback always gets true on this path. The other
						// Boolean requests below follow the same rule.
						return true;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void getSignList(YYCallback<String> callback,String userId,int type,int page,int rowsPerPage) {
		OkClient.sendRequest(CustomerClient.getSignList(userId, type, page,rowsPerPage),
				new OkCallBack<String>(callback) {
					@Override
					public String onSuccessMsg(String data) {
						return data;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void getSignPoint(YYCallback<CheckPointEnty> callback) {
		OkClient.sendRequest(CustomerClient.getSignPoint(),
				new OkCallBack<CheckPointEnty>(callback) {
					@Override
					public CheckPointEnty onSuccessMsg(String data) {
						// Unlike the list requests, there is no null guard here, so the result is
						// whatever gson produces from data as given.
						return gson.fromJson(data, CheckPointEnty.class);
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void getSysDateAndTime(YYCallback<SysTimeDataEnty> callback) {
		OkClient.sendRequest(CustomerClient.getSysTime(),
				new OkCallBack<SysTimeDataEnty>(callback) {
					@Override
					public SysTimeDataEnty onSuccessMsg(String data) {
						return gson.fromJson(data, SysTimeDataEnty.class);
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void signEditService(YYCallback<Boolean> callback,SignParamEnty signParamEnty,List<File> imgPathList) {
		OkClient.sendRequest(CustomerClient.getEditSign(signParamEnty,imgPathList),
				new OkCallBack<Boolean>(callback) {
					@Override
					public Boolean onSuccessMsg(String data) {
						return true;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void signEditConfig(YYCallback<SignConfigEnty> callback) {
		OkClient.sendRequest(CustomerClient.getEditConfig(),
				new OkCallBack<SignConfigEnty>(callback) {
					@Override
					public SignConfigEnty onSuccessMsg(String data) {
						return gson.fromJson(data, SignConfigEnty.class);
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void getSignReportList(YYCallback<String> callback,final int type,final String date,final int subType,final int subId,final int ttype) {
		OkClient.sendRequest(CustomerClient.getSignReport(type, date,subType,subId,ttype),
				new OkCallBack<String>(callback) {
					@Override
					public String onSuccessMsg(String data) {
						return data;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}

	public void customerSign(YYCallback<Boolean> callback,final String id,final String lat,final String lng,final String addrName,final String address) {
		OkClient.sendRequest(CustomerClient.getCustomerSign(id, lat,lng,addrName,address),
				new OkCallBack<Boolean>(callback) {
					@Override
					public Boolean onSuccessMsg(String data) {
						return true;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void submitIncharge(YYCallback<Boolean> callback,final int id,final int userId) {
		OkClient.sendRequest(CustomerClient.submitIncharge(id, userId),
				new OkCallBack<Boolean>(callback) {
					@Override
					public Boolean onSuccessMsg(String data) {
						return true;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void submitParticipates(YYCallback<Boolean> callback,final int id,final List<Integer> list) {
		OkClient.sendRequest(CustomerClient.submitParticipates(id, list),
				new OkCallBack<Boolean>(callback) {
					@Override
					public Boolean onSuccessMsg(String data) {
						return true;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void deleteParticipate(YYCallback<Boolean> callback,final int id,final int userId) {
		OkClient.sendRequest(CustomerClient.deleteParticipate(id, userId),
				new OkCallBack<Boolean>(callback) {
					@Override
					public Boolean onSuccessMsg(String data) {
						return true;
					}

					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void getWebViewUrl(YYCallback<WebUrl> callback,final int userId) {
		OkClient.sendRequest(CustomerClient.getWebViewUrl(userId),
				new OkCallBack<WebUrl>(callback) {
					// This request has no null guard before parsing, like getSignPoint and
					// signEditConfig.
					@Override
					public WebUrl onSuccessMsg(String data) {
						return gson.fromJson(data, WebUrl.class);
					}
					@Override
					public void onFailureThing(String failureMsg) {

					}

				});
	}
	
	public void seachDupCustomerList(YYCallback<List<CustomerObject>> callback,final int index,final int count,final String searchStr) {
		// Duplicate search pages by index and count and parses the same response shape as the
		// customer lists.
		OkClient.sendRequest(CustomerClient.searchCustomerList(index, count, searchStr),
				new OkCallBack<List<CustomerObject>>(callback) {
					@Override
					public List<CustomerObject> onSuccessMsg(String data) {
						List<CustomerObject> customerList = new ArrayList<CustomerObject>();
						
						if (data != null) {
							CustomerObjectResponse.Data object = gson.fromJson(
									data, CustomerObjectResponse.Data.class);
							
							customerList = object.list;
						}
						
						return customerList;
					}
					
					@Override
					public void onFailureThing(String failureMsg) {
						
					}
					
				});
	}
	
}
