package com.galnovex.cysatec.service;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.UsersInfoResponse;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.CardMessageObject;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactDetailInfo;
import com.galnovex.cysatec.bean.ContactNumObject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.ContactSummary;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.MailResponse;
import com.galnovex.cysatec.bean.ParticipateObject;
import com.galnovex.cysatec.bean.SubObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.clinet.ContactClient;
import com.galnovex.cysatec.contact.ContactUtil;
import com.galnovex.cysatec.contact.response.ContactListResponse;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkCallBackWithChildThread;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackForThirdServer;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactService {

    /**
     * Resolved once from the application resources when the service is built, so the application
     * instance must already exist before any ContactService is constructed.
     */
    private final String scan_failed = BaseApplication.getInstance().getResources().getString(R.string.scanError);

    /** 获取联系人列表 */
    public void getContactList(final YYCallback<List<ContactObject>> callback, String scope, String conds) {
        // Defaults are no sub-object, feedID 0 and isRecord 0.
        getContactList(callback, scope, conds, null, 0, 0);
    }

    public void getContactList(final YYCallback<List<ContactObject>> callback, String scope, String conds, SubObject subObject) {
        getContactList(callback, scope, conds, subObject, 0, 0);
    }

    public void getContactList(final YYCallback<List<ContactObject>> callback, String scope, String conds,
                               SubObject subObject, int feedID, int isRecord) {
        // The child-thread callback variant is used here so that the list can be sorted in
        // processDataInBackground before the result reaches the callback.
        OkCallBackWithChildThread<List<ContactObject>> callBack = new OkCallBackWithChildThread<List<ContactObject>>(callback) {
            @Override
            public List<ContactObject> onSuccessMsg(String string) {
                // Starts with an empty list so that a null response body yields an empty result
                // rather than null. A non-null body replaces it with whatever list the response
                // carries.
                List<ContactObject> object = new ArrayList<>();
                if (null != string) {
                    Gson gson = new Gson();
                    ContactListResponse contactObjects = gson.fromJson(string, ContactListResponse.class);
                    object = contactObjects.list;
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }

            @Override
            public List<ContactObject> processDataInBackground(List<ContactObject> data) {
                // This runs on the worker thread that OkCallBackWithChildThread provides, so
                // sorting a large list by name stays off the caller's thread. It receives the list
                // returned by onSuccessMsg.
                return ContactUtil.sortContactListByName(data);
            }
        };
        OkClient.sendRequest(ContactClient.getContactList(scope, conds, subObject, feedID, isRecord), callBack);
    }

    public void getSendScopeList(final YYCallback<List<MailObject>> callback, String scope, int feedID) {
        OkCallBackWithChildThread<List<MailObject>> callBack = new OkCallBackWithChildThread<List<MailObject>>(callback) {

            @Override
            public List<MailObject> onSuccessMsg(String string) {
                // Mirrors the contact list handling, but parses a MailResponse.Data directly and
                // sorts mail entries by name.
                List<MailObject> object = new ArrayList<>();
                if (null != string) {
                    Gson gson = new Gson();
                    // The body is expected to be the Data payload itself, not a full MailResponse.
                    MailResponse.Data data = gson.fromJson(string, MailResponse.Data.class);
                    object = data.list;
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }

            @Override
            public List<MailObject> processDataInBackground(List<MailObject> data) {
                return ContactUtil.sortMailListByName(data);
            }
        };
        OkClient.sendRequest(ContactClient.getSendScopeList(scope, feedID), callBack);

    }

    public void getContactNum(final YYCallback<ContactNumObject> callback) {
        OkCallBack<ContactNumObject> callBack = new OkCallBack<ContactNumObject>(callback) {
            @Override
            public ContactNumObject onSuccessMsg(String string) {

                // Unlike the other handlers, this one returns null rather than a default object
                // when the body is null.
                ContactNumObject object = null;
                if (null != string)
                    object = GsonUtils.JsonToObject(string, ContactNumObject.class);
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };

        OkClient.sendRequest(ContactClient.getContactNum(), callBack);
    }

    /**
     * Forwards to getDailysContactList with an explicit type.
     */
    public void getDailyContactList(final YYCallback<List<ContactObject>> callback, String hashDelayKey, int timestamp,
                                    int page, int rowsPerPage, String SearchKeyword, int type) {
        getDailysContactList(callback, hashDelayKey, timestamp, page, rowsPerPage,
                SearchKeyword, type);
    }

    public void getDailyContactList(final YYCallback<List<ContactObject>> callback, String hashDelayKey, int timestamp,
                                    int page, int rowsPerPage, String SearchKeyword) {
        // Without a type argument the request uses type 0.
        getDailysContactList(callback, hashDelayKey, timestamp, page, rowsPerPage,
                SearchKeyword, 0);
    }

    public void getDailysContactList(final YYCallback<List<ContactObject>> callback, String hashDelayKey, int timestamp,
                                     int page, int rowsPerPage, String SearchKeyword, int type) {
        OkCallBackWithChildThread<List<ContactObject>> callBack = new OkCallBackWithChildThread<List<ContactObject>>(callback) {
            @Override
            public List<ContactObject> onSuccessMsg(String string) {
                // A null body gives an empty list, which is then sorted in the background step
                // like a full page.
                List<ContactObject> object = new ArrayList<>();
                if (null != string) {
                    Gson gson = new Gson();
                    ContactListResponse data = gson.fromJson(string, ContactListResponse.class);
                    // Only the list field of the response is kept. Any paging details in
                    // ContactListResponse are dropped.
                    object = data.list;
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }

            @Override
            public List<ContactObject> processDataInBackground(List<ContactObject> data) {
                return ContactUtil.sortContactListByName(data);
            }
        };
        OkClient.sendRequest(ContactClient.getDailyContactList(hashDelayKey, timestamp, page, rowsPerPage,
                SearchKeyword, type), callBack);

    }

    /**
     * 扫描名片后，增加名片扫描的次数
     */
    public void addScanNum(final YYCallback<String> callback) {
        // Sent after a card scan has been counted. The reply tells the caller whether further
        // scans are allowed.
        OkCallBack<String> callBack = new OkCallBack<String>(callback) {


            @Override
            public String onSuccessMsg(String string) {
                String object = null;
                if (null != string) {
                    try {
                        JSONObject json = new JSONObject(string);
                        // Only the canScan field is read and handed back as a string. If it is
                        // missing or not an int, the JSONException is printed and the callback
                        // receives null.
                        int canScan = json.getInt("canScan");
                        object = String.valueOf(canScan);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        OkClient.sendRequest(ContactClient.addScanNum(), callBack);
    }

    /**
     * 添加 or 编辑联系人 接口
     */
    public void addOrModifyContact(final YYCallback<ContactDetail> callback, ContactDetailInfo detailInfo, String filePath) {
        OkCallBack<ContactDetail> callBack = new OkCallBack<ContactDetail>(callback) {
            @Override
            public ContactDetail onSuccessMsg(String string) {
                // A default ContactDetail is returned when the body is null, so the callback never
                // gets null from that case.
                ContactDetail object = new ContactDetail();
                if (null != string) {
                    object = GsonUtils.JsonToObject(string, ContactDetail.class);
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        // One call covers both adding and editing; which one happens depends on detailInfo and is
        // decided by ContactClient. filePath is passed along with it.
        OkClient.sendRequest(ContactClient.saveContactInfo(detailInfo, filePath), callBack);
    }

    /**
     * 获取联系人的详细沟通汇总
     *
     * @param contactId 联系人id
     */
    public void getContactSummary(final YYCallback<ContactSummary> callback, int contactId, int type) {
        OkCallBack<ContactSummary> callBack = new OkCallBack<ContactSummary>(callback) {


            @Override
            public ContactSummary onSuccessMsg(String string) {
                ContactSummary object = new ContactSummary();
                if (null != string) {
                    object = GsonUtils.JsonToObject(string, ContactSummary.class);

                }
                // The contact map is built only when the summary carries a non-empty record list;
                // otherwise contactMap keeps whatever the parsed or default object holds. Each
                // null check must precede the next, since records and records.list are reached in
                // that order.
                if (null != object.records && null != object.records.list && object.records.list.size() > 0) {
                    RecordService service = new RecordService();
                    object.contactMap = service.getRecordMap(object.records.list);
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        OkClient.sendRequest(ContactClient.getContactSummary(contactId, type), callBack);

    }


    public void getParticipateList(final YYCallback<ParticipateObject> callback, int id) {
        OkCallBack<ParticipateObject> callBack = new OkCallBack<ParticipateObject>(callback) {


            @Override
            public ParticipateObject onSuccessMsg(String string) {
                ParticipateObject object = new ParticipateObject();
                if (null != string) {
                    object = GsonUtils.JsonToObject(string, ParticipateObject.class);
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        OkClient.sendRequest(ContactClient.getParticipateList(id), callBack);

    }


    public void getContactInfo(final YYCallback<ContactDetail> callback, int id) {
        OkCallBack<ContactDetail> callBack = new OkCallBack<ContactDetail>(callback) {


            @Override
            public ContactDetail onSuccessMsg(String string) {
                ContactDetail object = new ContactDetail();
                if (null != string) {
                    object = GsonUtils.JsonToObject(string, ContactDetail.class);
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        OkClient.sendRequest(ContactClient.getContactInfo(id), callBack);

    }

    public void submitParticipates(final YYCallback<Boolean> callback, int id, List<Integer> list) {
        OkCallBack<Boolean> callBack = new OkCallBack<Boolean>(callback) {


            @Override
            public Boolean onSuccessMsg(String string) {

                // The body is ignored; reaching onSuccessMsg alone is taken as success, so the
                // callback always receives true here.
                return true;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        // The whole participant list is sent in one request for contact id.
        OkClient.sendRequest(ContactClient.submitParticipates(id, list), callBack);

    }


    public void submitIncharge(final YYCallback<Boolean> callback, int id, int userId) {

        OkCallBack<Boolean> callBack = new OkCallBack<Boolean>(callback) {


            @Override
            public Boolean onSuccessMsg(String string) {

                return true;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        OkClient.sendRequest(ContactClient.submitIncharge(id, userId), callBack);

    }


    public void deleteParticipate(final YYCallback<Boolean> callback, int id, int userId) {
        OkCallBack<Boolean> callBack = new OkCallBack<Boolean>(callback) {


            @Override
            public Boolean onSuccessMsg(String string) {
                return true;
            }

            @Override
            public void onFailureThing(String failureMsg) {

            }
        };
        // Removes a single participant userId from contact id.
        OkClient.sendRequest(ContactClient.deleteParticipate(id, userId), callBack);

    }

    public void getBusinessList(final YYCallback<BusinessObject> callback, int id, int index, int count) {
        OkCallBack<BusinessObject> callBack = new OkCallBack<BusinessObject>(callback) {


            @Override
            public BusinessObject onSuccessMsg(String string) {

                BusinessObject object = new BusinessObject();
                if (null != string) {
                    object = GsonUtils.JsonToObject(string, BusinessObject.class);
                }
                return object;
            }

            @Override
            public void onFailureThing(String failureMsg) {
            }
        };
        // index and count are passed through for paging without any checks here.
        OkClient.sendRequest(ContactClient.getBusinessList(id, index, count), callBack);

    }

    public void callPhoneToContact(final YYCallback<Boolean> callback, int id, String opportunityID) {
        OkCallBack<Boolean> callBack = new OkCallBack<Boolean>(callback) {


            @Override
            public Boolean onSuccessMsg(String string) {
                return true;
            }

            @Override
            public void onFailureThing(String failureMsg) {

            }
        };
        // The server records the call against the contact and opportunityID; the app only learns
        // that the request succeeded.
        OkClient.sendRequest(ContactClient.callPhoneToContact(id, opportunityID), callBack);
    }

    public void sendMessageToContact(final YYCallback<Boolean> callback, int id, String opportunityID) {
        OkCallBack<Boolean> callBack = new OkCallBack<Boolean>(callback) {


            @Override
            public Boolean onSuccessMsg(String string) {
                return true;
            }

            @Override
            public void onFailureThing(String failureMsg) {

            }
        };
        // Same pattern as callPhoneToContact, but for sending a message.
        OkClient.sendRequest(ContactClient.sendMessageToContact(id, opportunityID), callBack);
    }

    /**
     * 编辑联系人时根据界面传入的参数加加扫描后的名片信息
     */
    public void getCardMsgInfo(final YYCallback<CardMessageObject> callback, String pin, String user, String pass,
                               long size, File cardf) {
        // This request goes through HttpUtil with a third-server callback instead of OkClient, so
        // the OkCallBack success and failure handling does not apply here.
        HttpUtil.request(ContactClient.getCardMsgInfo(pin, user, pass,
                size, cardf), new HttpAsynCallbackForThirdServer<CardMessageObject>() {
            @Override
            public void onAsynSuccess(CardMessageObject t, Object tag) {
                // The parsed card is passed on as is; the error slots stay null to mark success.
                callback.invoke(t, null, null);

            }

            @Override
            public void onAsynError(HttpException t, Object tag) {
                // Any transport or parse error from the card-recognition server is reported to the
                // caller as this single fixed message, with no result and no second argument.
                callback.invoke(null, null, scan_failed);
            }

            @Override
            public CardMessageObject parseData(Gson gson, String retStr) {
                // The raw reply is mapped straight onto CardMessageObject; there is no null check
                // on retStr here.
                return gson.fromJson(retStr, CardMessageObject.class);
            }
        });
    }

    /**
     * 根据uid 批量获取用户的信息
     */
    public static void getUsersInfoByIds(final String ids, HttpAsynCallback<UsersInfoResponse> callBack) {
        // Parameters, base URL and tag are supplied by this anonymous object when HttpUtil builds
        // the request. Here the tag is always null.
        HttpParamsComble httpParamsComble = new HttpParamsComble() {
            @Override
            public Map<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        // ids is passed through unchanged as one value, so any joining of several
                        // uids into one string happens before this call.
                        put("IDs", ids);
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                // The endpoint address comes from a string resource, so it can change without
                // touching this code.
                return BaseApplication.getInstance().getString(R.string.get_users_info_by_ids);
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
        HttpUtil.request(httpParamsComble, callBack);
    }
}
