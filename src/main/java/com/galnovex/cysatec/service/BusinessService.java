package com.galnovex.cysatec.service;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.ContantObjectResponse;
import com.galnovex.cysatec.bean.business.BusinessCanyuReq;
import com.galnovex.cysatec.bean.business.BusinessCreateObjectReq;
import com.galnovex.cysatec.bean.business.BusinessCreateObjectRsp;
import com.galnovex.cysatec.bean.business.BusinessDetailDynamicObject;
import com.galnovex.cysatec.bean.business.BusinessDetailRecordObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.business.BussinessCanYuObject;
import com.galnovex.cysatec.bean.dynamic.Dynamic;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.net.RequestManager;
import com.galnovex.cysatec.utils.CharacterParser;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.PinyinComparator;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the business-opportunity endpoints. Toasts use mContext when the context constructor was
 * used, and are otherwise skipped, except in bussCanYu.
 */
public class BusinessService {

    Context mContext = null;

    public BusinessService() {

    }

    public BusinessService(Context cContext) {
        this.mContext = cContext;
    }

    /**
     * 商机列表查询接口
     *
     * @scope   归属范围标识 0我负责的 1用户团队负责的 2用户部门负责的 3用户(分公司)负责的 4我协作的
     * @page
     * @rowsPerPage
     * @conds   查询条件
     * @subtype 0销售流程中, 1转移流程
     * @id      用户id(id=0为当前用户)
     * @sortAttr 排序字段
     * @sortDir     1升序 0降序
     */
    public void bussList(final YYCallback<BusinessObject> aCallback, String scope, int page,
                         int rowsPerPage, String conds, int subtype, int id, String sortAttr, String sortDir) {
        // Defaults feedID, isRecord, belongMyAccount and belongpredict to 0.
        bussList(aCallback, scope, page, rowsPerPage, conds, subtype, id, 0, 0, sortAttr, sortDir, 0);
    }
    /**
     * 带belongMyAccount条件的商机查询接口
     *
     * scope     归属范围标识 0我负责的 1用户团队负责的 2用户部门负责的 3用户(分公司)负责的
     * @page
     * @rowsPerPage
     * @conds     查询条件
     * @subtype   0销售流程中 1转移流程
     * @id        用户id:可选。为0时用当前用户id，否则为指定id用户
     * @sortAttr  排序字段
     * @sortDir   1升序 0降序
     * @feedID    动态ID:有值的话分页就是向下查询
     * @isRecord  值为1时，反向查询
     */
    public void bussList(final YYCallback<BusinessObject> aCallback, String scope, int page,
                         int rowsPerPage, String conds, int subtype, int id, int feedID, int isRecord, String sortAttr, String sortDir, int belongMyAccount) {
        // Defaults belongpredict to 0.
        bussList(aCallback, scope, page, rowsPerPage, conds, subtype, id, feedID, isRecord, sortAttr, sortDir, belongMyAccount, 0);
    }


    /**
     * 带belongpredict 参数获取预测数据
     *
     * @param aCallback
     * @param scope
     * @param page
     * @param rowsPerPage
     * @param conds
     * @param subtype
     * @param id
     * @param feedID
     * @param isRecord
     * @param sortAttr
     * @param sortDir
     * @param belongMyAccount
     */
    public void bussList(final YYCallback<BusinessObject> aCallback, String scope, int page,
                         int rowsPerPage, String conds, int subtype, int id, int feedID, int isRecord, String sortAttr, String sortDir, int belongMyAccount, int belongpredict) {

        // Page and page size are sent as strings. Failures are not shown to the user here; only
        // the callback is told, through OkCallBack.
        OkClient.sendRequest(
                RequestManager
                        .bussList(scope, "" + page, "" + rowsPerPage,
                                conds, subtype, id, feedID, isRecord, sortAttr, sortDir, belongMyAccount, belongpredict),
                new OkCallBack<BusinessObject>(aCallback) {

                    @Override
                    public BusinessObject onSuccessMsg(String data) {
                        return GsonUtils.JsonToObject(data,BusinessObject.class);
                    }

                    @Override
                    public void onFailureThing(String failureMsg) {

                    }
                });
    }

    /**
     * 查询商机动态变化列表
     * @param aCallback
     * @param hashDelayKey
     * @param timestamp
     * @param page
     * @param rowsPerPage
     * @param conds
     */
    public void dailyBussList(final YYCallback<BusinessObject> aCallback, String hashDelayKey, int timestamp,
                              int page, int rowsPerPage, String conds) {
        // Defaults type to 0.
        dailyBussList(aCallback, hashDelayKey, timestamp, page, rowsPerPage, conds, 0);
    }

    /**
     * 查询商机动态变化列表
     * @param aCallback
     * @param hashDelayKey
     * @param timestamp
     * @param page
     * @param rowsPerPage
     * @param conds
     * @param type
     */
    public void dailyBussList(final YYCallback<BusinessObject> aCallback, String hashDelayKey, int timestamp,
                              int page, int rowsPerPage, String conds, int type) {

        OkClient.sendRequest(
                RequestManager
                        .dailyBussList(hashDelayKey, timestamp, page, rowsPerPage, conds, type),
                new OkCallBack<BusinessObject>(aCallback) {

                    @Override
                    public BusinessObject onSuccessMsg(String data) {
                        return GsonUtils.JsonToObject(data,BusinessObject.class);
                    }

                    @Override
                    public void onFailureThing(String failureMsg) {

                    }
                });
    }

    /**
     * 添加商机接口
     */
    public void bussCreate(final YYCallback<BusinessCreateObjectRsp> aCallback, BusinessCreateObjectReq data){
        // Failures here are silent apart from the callback.
        OkClient.sendRequest(
                RequestManager
                        .bussSave(data),
                new OkCallBack<BusinessCreateObjectRsp>(aCallback) {

                    @Override
                    public BusinessCreateObjectRsp onSuccessMsg(String data) {
                        return GsonUtils.JsonToObject(data,BusinessCreateObjectRsp.class);
                    }

                    @Override
                    public void onFailureThing(String failureMsg) {

                    }
                });
    }

    /**
     * 商机概要
     *
     * @param aCallback
     * @param id
     */
    public void bussSummary(final YYCallback<BusinessDetailRecordObject> aCallback, String id,String type) {

        OkClient.sendRequest(RequestManager.bussSummary(id,type),
                new OkCallBack<BusinessDetailRecordObject>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public BusinessDetailRecordObject onSuccessMsg(String data) {
                        BusinessDetailRecordObject info = new BusinessDetailRecordObject();
                        // A null body yields an empty object instead of a parse.
                        if (data != null) {
                            info = GsonUtils.JsonToObject(data, BusinessDetailRecordObject.class);
                        }

                        // 商机动态
                        if (info.records != null
                                && info.records.list != null
                                && info.records.list.size() > 0) {
                            RecordService recordService = new RecordService();
                            info.customerMap = recordService.getRecordMap(info.records.list);
                        }
                        return info;
                    }
                });
    }
    public void bussSummaryDynamic(final YYCallback<BusinessDetailDynamicObject> aCallback, String id,String type) {

        // Uses the same summary endpoint as bussSummary but parses records as dynamics.
        OkClient.sendRequest(RequestManager.bussSummary(id,type),
                new OkCallBack<BusinessDetailDynamicObject>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public BusinessDetailDynamicObject onSuccessMsg(String data) {
                        BusinessDetailDynamicObject info = new BusinessDetailDynamicObject();
                        // Logs the raw response body at error level on every call.
                        if (data == null) {
                            Log.e("data 返回值：", "data is null");
                        } else {
                            Log.e("data 返回值", data);
                            info = GsonUtils.JsonToObject(data, BusinessDetailDynamicObject.class);
                        }

                        // 商机动态
                        if (info.records != null
                                && info.records.dynamics != null
                                && info.records.dynamics.size() > 0) {
                            ArrayList<ExpandableDynamic> mDatas = Utility
                                    .listNewInstance();
                            List<Dynamic> list = info.records.dynamics;
                            // Each dynamic is expanded with a null first argument.
                            mDatas.addAll(ExpandableDynamic.getExpandableDynamic(null,
                                    list));
                            info.customerMap = mDatas;
                        }
                        return info;
                    }
                });
    }
    /**
     * 停止续跟商机
     *
     * @param aCallback
     * @param id
     */
    public void bussStop(final YYCallback<String> aCallback, String id) {

        OkClient.sendRequest(RequestManager.busStop(id),
                new OkCallBack<String>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                        }

                    @Override
                    public String onSuccessMsg(String data) {
                        return data;
                    }
                });
    }

    /**
     * 关闭商机(不带参数)
     *
     * @param aCallback
     * @param id
     */
    public void bussClose(final YYCallback<String> aCallback, String id) {

        OkClient.sendRequest(RequestManager.busClose(id),
                new OkCallBack<String>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public String onSuccessMsg(String data) {
                        return data;
                    }
                });
    }

    /**
     * 恢复商机
     *
     * @param aCallback
     * @param id
     */
    public void bussResume(final YYCallback<BusinessCreateObjectReq> aCallback, String id) {

        OkClient.sendRequest(RequestManager.bussResume(id),
                new OkCallBack<BusinessCreateObjectReq>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public BusinessCreateObjectReq onSuccessMsg(String data) {
                        // The body is not parsed; the callback always receives null on success.
                        return null;
                    }
                });
    }

    public void bussCanYu(final YYCallback<BussinessCanYuObject> aCallback, String id){
        OkClient.sendRequest(RequestManager.bussCanYu(id),
                new OkCallBack<BussinessCanYuObject>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        // Always toasts through the application context, even when no context was
                        // passed in.
                        Toast.makeText(BaseApplication.getInstance(),failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public BussinessCanYuObject onSuccessMsg(String data) {
                        return GsonUtils.JsonToObject(data, BussinessCanYuObject.class);
                    }
                });
    }

    /**
     * 变更商机负责人
     *
     * @param aCallback
     * @param id
     */
    public void bussModifyowner(final YYCallback<String> aCallback, String id, String ownerId) {

        OkClient.sendRequest(RequestManager.bussModifyowner(id, ownerId),
                new OkCallBack<String>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public String onSuccessMsg(String data) {
                        return data;
                    }
                });
    }

    /**
     * 更新销售流程/销售阶段
     *
     * @param aCallback
     * @param id
     * @param stage      销售阶段key
     */
    public void bussModifyStage(final YYCallback<String> aCallback, String id, int stage,int tempID) {
        OkClient.sendRequest(RequestManager.bussModifyStage(id, stage,tempID),
                new OkCallBack<String>(aCallback) {
                    @Override
                    public void onFailureThing(String failureMsg) {
                        if (mContext != null)
                            Toast.makeText(mContext,failureMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public String onSuccessMsg(String data) {
                        return data;
                    }
                });
    }

    /**
     * 添加参与者
     */
    public void bussModifyRelUsers(final YYCallback<String> aCallback, final BusinessCanyuReq canyuReq) {
        // Failures for the participant and contact edit calls are silent apart from the callback.
        OkClient.sendRequest(RequestManager.bussModifyRelUsers(canyuReq), new OkCallBack<String>(aCallback) {
            @Override
            public String onSuccessMsg(String data) {
                return data;
            }

            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }

    /**
     * 删除参与者
     */
    public void bussDeleteRelUser(final YYCallback<String> aCallback, String id, String userID) {
        OkClient.sendRequest(RequestManager.bussDeleteRelUser(id, userID), new OkCallBack<String>(aCallback) {
            @Override
            public String onSuccessMsg(String data) {
                return data;
            }

            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }

    /**
     * 删除商机联系人
     */
    public void bussDeleteContact(final YYCallback<String> aCallback, String id, String contacID) {
        OkClient.sendRequest(RequestManager.bussDeleteContact(id, contacID), new OkCallBack<String>(aCallback) {
            @Override
            public String onSuccessMsg(String data) {
                return data;
            }

            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }

    /**
     * 商机联系人列表
     */
    public void bussConact(final YYCallback<List<ContactObject>> aCallback, String bussID) {
        OkClient.sendRequest(RequestManager.bussConact(bussID), new OkCallBack<List<ContactObject>>(aCallback) {
            @Override
            public List<ContactObject> onSuccessMsg(String data) {
                List<ContactObject> contactList = new ArrayList<ContactObject>();
                // Null data returns an empty list. Otherwise the list from the response is used
                // directly and is modified in place.
                if (data != null) {
                    ContantObjectResponse.Data object = GsonUtils.JsonToObject(data,ContantObjectResponse.Data.class);
                    contactList = object.list;
                    int i = 0;
                    // The index only moves forward when nothing was removed, so null entries next
                    // to each other are all dropped.
                    while (i < contactList.size()) {
                        ContactObject obj = contactList.get(i);
                        if (obj == null) {
                            contactList.remove(i);
                            continue;
                        }
                        i++;
                    }
                    CharacterParser characterParser = CharacterParser.getInstance();
                    PinyinComparator pinyinComparator = new PinyinComparator();
                    for (ContactObject obj : contactList) {
                        // The first letter of the pinyin of the name picks the index section;
                        // anything that is not A–Z goes under "#". An empty pinyin result also
                        // goes under "#".
                        String selling = characterParser.getSelling(obj.name);
                        String sortString = selling.isEmpty() ? "#" : selling.substring(0, 1)
                                .toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            obj.section = sortString;
                        } else {
                            obj.section = "#";
                        }
                    }
                    // Sorted after the sections are set so the comparator can group by them.
                    Collections.sort(contactList, pinyinComparator);
                }
                return contactList;
            }


            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }
}
