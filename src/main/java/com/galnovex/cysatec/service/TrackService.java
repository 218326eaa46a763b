/*
 * Wraps server calls as asynchronous methods that share one pattern: a TrackClient factory builds
 * the request from the arguments, OkClient.sendRequest sends it, and an anonymous OkCallBack built
 * around the caller's YYCallback handles the reply. The class has no fields, so its methods can be
 * called in any order and can overlap. Most onSuccessMsg overrides return the response text
 * unchanged, which leaves parsing to the caller. The Boolean-typed methods return true without
 * reading the body, and getClueListNum parses the body into a ClueListNum.
 */
package com.galnovex.cysatec.service;

import com.galnovex.cysatec.clinet.TrackClient;
import com.galnovex.cysatec.clue.data.ClueListNum;
import com.galnovex.cysatec.net.OkCallBack;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.utils.Logger;

public class TrackService {
    /**
     * Fetches a track list; user, type, rowsPerPage and timestamp are all strings and go to
     * TrackClient.getTrackList in that order without any checks.
     */
    public void trackListSign(final YYCallback<String> callback, String user, String type, String rowsPerPage, String timestamp) {
        OkClient.sendRequest(TrackClient.getTrackList(user,type,rowsPerPage,timestamp), new OkCallBack<String>(callback) {

            @Override
            public String onSuccessMsg(String data) {
                // The raw body is the String result for OkCallBack<String>, so each caller parses
                // the JSON itself.
                return data;
            }
            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }
    /**
     * Daily variant of the track list; hash_delay_key and lastSign are strings, while type and
     * date_type are ints and go to getDailyTrackList positionally.
     */
    public void trackDailyListSign(final YYCallback<String> callback, String hash_delay_key,String lastSign,int type,int date_type) {
        OkClient.sendRequest(TrackClient.getDailyTrackList(hash_delay_key,lastSign,type,date_type), new OkCallBack<String>(callback) {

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
     * Requests a page of notices; startpage and rowpage pick the page, and lastSign and fromType
     * are forwarded unchanged.
     */
    public void getResultNoticeList(final YYCallback<String> callback, int startpage, int rowpage, String lastSign,int fromType){
        OkClient.sendRequest(TrackClient.getNoticeList(startpage, rowpage, lastSign,fromType), new OkCallBack<String>(callback) {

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
     * Loads personal-centre data for the given empId.
     */
    public void getResultPerson(final YYCallback<String> callback,String empId){
        OkClient.sendRequest(TrackClient.getPersonelCenter(empId), new OkCallBack<String>(callback) {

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
     * Loads personal-centre settings keyed by the version string the caller supplies.
     */
    public void getResultPersonSet(final YYCallback<String> callback,String version){
        OkClient.sendRequest(TrackClient.getPersonelCenterSet(version), new OkCallBack<String>(callback) {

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
     * Although named get, this sends params to TrackClient.setPersonelData; params is a single
     * string the caller has already built, so its format and encoding are the caller's job.
     */
    public void getResultSave(final YYCallback<String> callback,String params) {
        OkClient.sendRequest(TrackClient.setPersonelData(params), new OkCallBack<String>(callback) {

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
     * Fetches track details for feedId; the body comes back unparsed.
     */
    public void getTrackDelInfo(final YYCallback<String> callback,int feedId){
        OkClient.sendRequest(TrackClient.getDelTrackInfo(feedId), new OkCallBack<String>(callback) {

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
     * Requests the list from TrackClient.honorList for key and userId.
     */
    public void getTitleList(final YYCallback<String> callback,String key,String userId) {
        OkClient.sendRequest(TrackClient.honorList(key,userId), new OkCallBack<String>(callback) {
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
     * Seven string arguments are passed positionally to getRecordList, so a caller who swaps two
     * of them, such as startPage and pageSize, gets no compile error and sends wrong values.
     */
    public void recordList(final YYCallback<String> callback, String type, String lingXian, String userid, String accountId,
                           String startPage, String pageSize, String lastSign){
        OkClient.sendRequest(TrackClient.getRecordList(type,lingXian,userid,accountId,startPage,pageSize,lastSign), new OkCallBack<String>(callback) {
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
     * Uploads or registers the head image at filePath; the callback is typed Boolean and receives
     * no data from the response.
     */
    public void saveHeadImgService(final YYCallback<Boolean> callback, String filePath){
        OkClient.sendRequest(TrackClient.saveHeadImg(filePath), new OkCallBack<Boolean>(callback) {
            @Override
            public Boolean onSuccessMsg(String data) {
                // The body is written to the devuser log channel under a head-image URL label and
                // is not handed to the caller.
                Logger.e("devuser","头像的url  = "+data);
                // Any response that reaches onSuccessMsg maps to true, whatever its content.
                return true;
            }
            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

    /**
     * OkCallBack is used here as a raw type, so the compiler does not check the override's String
     * return against the callback's type parameter.
     */
    public void getDeptmentList(final YYCallback<String> callback,int deptId){
        OkClient.sendRequest(TrackClient.getLisyDepartment(deptId), new OkCallBack(callback) {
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
     * Pages through customer departments under deptId, using pageNum and filtered by deptName.
     */
    public void getCustomerDeptmentList(final YYCallback<String> callback,int deptId,int pageNum, String deptName){
        OkClient.sendRequest(TrackClient.getCustomerDepartment(deptId,pageNum,deptName), new OkCallBack(callback) {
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
     * This override declares an Object return; with the raw OkCallBack it still yields the body
     * string.
     */
    public void getCustomerDeptmentBeanList(final YYCallback<String> callback,int deptId){
        OkClient.sendRequest(TrackClient.getCustomerDepartmentBean(deptId), new OkCallBack(callback) {
            @Override
            public Object onSuccessMsg(String data) {
                return data;
            }
            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }

    /**
     * No arguments; the request comes entirely from TrackClient.getPersonelResult.
     */
    public void getPersonel(final YYCallback<String> callback) {
        OkClient.sendRequest(TrackClient.getPersonelResult(), new OkCallBack(callback) {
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
     * Companion to getPersonel; it requests the detail form of the same personnel data.
     */
    public void getPersonelDetail(final YYCallback<String> callback) {
        OkClient.sendRequest(TrackClient.getPersonelDetailResult(), new OkCallBack(callback) {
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
     * Payment list query; the timestamp, page count, sort field and reverse flag are passed as
     * strings exactly as given.
     */
    public void getPaymentListData(final YYCallback<String> callback,String timesTamp, String pageCount,
                                   String orderFiled, String reverse) {
        OkClient.sendRequest(TrackClient.getPaymentjson(timesTamp, pageCount, orderFiled, reverse), new OkCallBack(callback) {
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
     * Report payment list with eight positional arguments; onlyOwner and belongpredict are ints,
     * and the rest, including the start and end times, are strings.
     */
    public void getReportPaymentListData(final YYCallback<String> callback, String userId, String page,
                                         String rowsPerPage, String timesTamp, String startTime, String endTime,
                                         int onlyOwner, int belongpredict) {
        OkClient.sendRequest(TrackClient.getReportPaymentListJson(userId, page, rowsPerPage, timesTamp, startTime, endTime, onlyOwner, belongpredict),
                new OkCallBack(callback) {
            @Override
            public Object onSuccessMsg(String data) {
                return data;
            }
            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }

    /**
     * Unlike getPaymentListData, this one takes timesTamp as an int, and type picks the daily
     * mode.
     */
    public void getDailyPaymentListData(final YYCallback<String> callback, String hashDelayKey, int timesTamp, String page,
                                        String rowsPerPage, int type) {
        OkClient.sendRequest(TrackClient.getDailyPaymentjson(hashDelayKey, timesTamp, page, rowsPerPage, type), new OkCallBack(callback) {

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
     * Loads one business record by businessId.
     */
    public void getBusinessDetail(final YYCallback<String> callback, String businessId) {
        OkClient.sendRequest(TrackClient.getBusinessDetailJson(businessId), new OkCallBack(callback) {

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
     * Older overload without fromType; it calls the one-argument setNotiicationJson, and the
     * two-argument overload below is the alternative.
     */
    @Deprecated
    public void setNotificationRead(final YYCallback<Boolean> callback, int id) {
        OkClient.sendRequest(TrackClient.setNotiicationJson(id), new OkCallBack<Boolean>(callback) {

            @Override
            public Boolean onSuccessMsg(String data) {
                // Success only signals that the server accepted the call, so the body is ignored.
                return true;
            }
            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

    /**
     * Marks notification id as read for the given fromType; the callback gets true on success.
     */
    public void setNotificationRead(final YYCallback<Boolean> callback, int id, int fromType) {
        OkClient.sendRequest(TrackClient.setNotiicationJson(id, fromType), new OkCallBack<Boolean>(callback) {

            @Override
            public Boolean onSuccessMsg(String data) {
                return true;
            }
            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

    /**
     * Requests the join state for account.
     */
    public void getJoinState(final YYCallback<String> callback, String account) {
        OkClient.sendRequest(TrackClient.getJoinJson(account), new OkCallBack<String>(callback) {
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
     * Requests the registration data with no arguments.
     */
    public void getRegisterURL(final YYCallback<String> callback) {
        OkClient.sendRequest(TrackClient.getRegisterJson(), new OkCallBack<String>(callback) {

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
     * Invitation variant of getRegisterURL.
     */
    public void getInviteRegisterURL(final YYCallback<String> callback) {
        OkClient.sendRequest(TrackClient.getInviteRegisterJson(), new OkCallBack<String>(callback) {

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
     * Sends an invitation for account; success maps to true and the body is dropped.
     */
    public void setScrmInvitation(final YYCallback<Boolean> callback, String account) {
        OkClient.sendRequest(TrackClient.getScrmInvitationJson(account), new OkCallBack<Boolean>(callback) {

            @Override
            public Boolean onSuccessMsg(String data) {
                return true;
            }
            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

    /**
     * Requests a join using the invitation token.
     */
    public void getJoinByInvitation(final YYCallback<String> callback, String token) {
        OkClient.sendRequest(TrackClient.getJoinByInvitationJson(token), new OkCallBack<String>(callback) {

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
     * Clue list query with eight positional arguments that go to getClueListJson in the same
     * order, including conds as a string and feedID and isRecord as ints.
     */
    public void getClueListData(final YYCallback<String> callback, int scope, int belong, int timestamp, int page, int rowsPerPage, String conds, int feedID, int isRecord) {
        OkClient.sendRequest(TrackClient.getClueListJson(scope, belong, timestamp, page, rowsPerPage, conds, feedID, isRecord), new OkCallBack<String>(callback) {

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
     * Assigns clueId to ownerId; the result is true on success and the body is not read.
     */
    public void getAssingmentData(final YYCallback<Boolean> callback, int clueId, int ownerId) {
        OkClient.sendRequest(TrackClient.getAssingmentJson(clueId, ownerId), new OkCallBack<Boolean>(callback) {

            @Override
            public Boolean onSuccessMsg(String data) {
                return true;
            }
            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

    /**
     * This overload of createClueJson takes ownerId and times; createClueData below uses the
     * overload that takes one params string.
     */
    public void createClue(final YYCallback<String> callback, int ownerId,int times) {
        OkClient.sendRequest(TrackClient.createClueJson(ownerId,times), new OkCallBack<String>(callback) {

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
     * This is the only method in the class that turns the body into a typed object before it
     * reaches the callback.
     */
    public void getClueListNum(final YYCallback<ClueListNum> callback){
        OkClient.sendRequest(TrackClient.getClueNum(), new OkCallBack<ClueListNum>(callback) {

            @Override
            public ClueListNum onSuccessMsg(String data) {
                // Starts from an empty ClueListNum so that a null body still gives a non-null
                // result instead of a parse call on null.
                ClueListNum cln = new ClueListNum();
                if (data != null){
                    // Uses the gson instance inherited from OkCallBack, since TrackService
                    // declares no fields.
                    cln = gson.fromJson(data,ClueListNum.class);
                }
                return cln;
            }
            @Override
            public void onFailureThing(String failureMsg) {

            }
        });
    }
    /**
     * Creates a clue from a params string that the caller has already built.
     */
    public void createClueData(final YYCallback<String> callback, String params) {
        OkClient.sendRequest(TrackClient.createClueJson(params), new OkCallBack<String>(callback) {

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
     * Fetches clue details for clueId as seen by userId.
     */
    public void getClueSummary(final YYCallback<String> callback, int clueId, int userId) {
        OkClient.sendRequest(TrackClient.getClueDetail(clueId, userId), new OkCallBack<String>(callback) {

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
     * Changes a clue's state; intentionStatus and status are forwarded as given.
     */
    public void changeClueState(final YYCallback<String> callback, int intentionStatus,int status) {
        OkClient.sendRequest(TrackClient.getChangeStateClue(intentionStatus, status), new OkCallBack<String>(callback) {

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
     * Looks up the lead state for missionId.
     */
    public void getLeadState(final YYCallback<String> callback, String missionId) {
        OkClient.sendRequest(TrackClient.getLeadJson(missionId), new OkCallBack<String>(callback) {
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
     * Loads a single clue by leadsId.
     */
    public void getClue(final YYCallback<String> callback, int leadsId) {
        OkClient.sendRequest(TrackClient.getClueJson(leadsId), new OkCallBack<String>(callback) {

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
     * Searches clue sources for id and account, filtered by clueType and params and paged with
     * pageNo and pageSize.
     */
    public void getClueFrom(final YYCallback<String> callback, int id,String account,int clueType,String params,int pageNo,int pageSize) {
        OkClient.sendRequest(TrackClient.getClueFromJson(id,account,clueType,params,pageNo,pageSize), new OkCallBack<String>(callback) {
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
     * Loads the users that clues can be assigned to; takes no arguments.
     */
    public void getUsersForAssign(final YYCallback<String> callback) {
        OkClient.sendRequest(TrackClient.getUsersForAssign(), new OkCallBack<String>(callback) {
            @Override
            public String onSuccessMsg(String data) {
                return data;
            }
            @Override
            public void onFailureThing(String failureMsg) {
            }
        });
    }

}
