package com.galnovex.cysatec.clinet;

import android.text.TextUtils;

import com.galnovex.cysatec.bean.record.RecordAdd;
import com.galnovex.cysatec.net.OkClient;
import com.galnovex.cysatec.sdk.param.RecordParam;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.IHttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class RecordClinet {


    /**
     * A timestamp of 0 leaves the timestamp key out entirely. For example, a call with 0 sends no
     * timestamp at all.
     */
    public static IHttpParams getRecordList(int timesTamp, int type, int objType,
                                            int id, int userId, int page, int rowsPerPage, int searchId) {
        HashMap<String, Object> dataMap = new HashMap<>();
        if (timesTamp != 0) {
            dataMap.put("timestamp", timesTamp);
        }
        dataMap.put("type", type);
        dataMap.put("objType", objType);
        dataMap.put("ID", id);
        dataMap.put("user", userId);
        dataMap.put("page", page);
        // a non-zero searchId overrides the user filter
        if (searchId != 0) {
            // This put replaces the earlier "user" entry. With userId 5 and searchId 9, the server
            // receives user = 9.
            dataMap.put("user", searchId);
        }
        dataMap.put("rowsPerPage", rowsPerPage);
        String url = Constants.GET_RECORD_LIST();

        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams getRecordDetail(String id) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        String url = Constants.GET_RECORD_DETAIL();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * This method takes the ID as a String, unlike getRecordList. The followType value is sent as
     * "type" and the type value as "objType".
     */
    public static IHttpParams getDynamicList(int time, int followType, int type, String id, int page, int rowsPerPage) {
        HashMap<String, Object> dataMap = new HashMap<>();
        if (time != 0) {
            dataMap.put("timestamp", time);
        }
        dataMap.put("type", followType);
        dataMap.put("objType", type);
        dataMap.put("ID", id);
        dataMap.put("page", page);
        dataMap.put("rowsPerPage", rowsPerPage);
        String url = Constants.GET_DYNAMIC_LIST();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static RecordParam buildRecordParm(int time, int followType, int type, int id, int page, int rowsPerPage, int userId) {
        RecordParam mRecordParam = new RecordParam();
        mRecordParam.timesTamp = time;
        mRecordParam.type = followType;
        mRecordParam.objType = type;
        mRecordParam.id = id;
        mRecordParam.page = page;
        mRecordParam.userId = userId;
        mRecordParam.rowsPerPage = rowsPerPage;
        return mRecordParam;
    }

    /**
     * Unlike the map-based methods, this sends JSON from RecordParam. Its fields are always
     * present, and time 0 is serialized as-is rather than being left out.
     */
    public static IHttpParams getRequest(String url, int time, int followType, int type, int id, int page, int rowsPerPage, int userId) {
        RecordParam mRecordParam = buildRecordParm(time, followType, type, id, page, rowsPerPage, userId);
        String json = GsonUtils.ObjectToJson(mRecordParam);
        return OkClient.getHttpParams(json, url);
    }

    public static IHttpParams deleteRecordReply(String id) {
        HashMap<String, Object> dataMap = new HashMap<>();
        // An empty or null id sends a body with no ID key instead of an empty value.
        if (!TextUtils.isEmpty(id)) {
            dataMap.put("ID", id);
        }
        String url = Constants.DEL_RECORD_COMMENT();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams saveRecordReply(String recordID, String content, String parentCommentId) {
        SaveCommentBody saveCommentBody = new SaveCommentBody();
        saveCommentBody.ID = recordID;
        saveCommentBody.toComment = parentCommentId;
        saveCommentBody.content = content;
        String bodyJson = GsonUtils.ObjectToJson(saveCommentBody);
        String url = Constants.SAVE_RECORD_COMMENT();
        return OkClient.getHttpParams(bodyJson, url);
    }

    /**
     * The addOrCancel value is sent unchanged under the key "cancel".
     */
    public static IHttpParams saveLike(String recordId, int addOrCancel) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", recordId);
        dataMap.put("cancel", addOrCancel);
        String url = Constants.SAVE_RECORD_LIKE();
        return OkClient.getHttpParams(dataMap, url);
    }

    public static IHttpParams deleteRecord(String id) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("ID", id);
        String url = Constants.DELETE_RECORD();
        return OkClient.getHttpParams(dataMap, url);
    }

    /**
     * This overload attaches several files; the one below attaches a single File. Both send the
     * same JSON body.
     */
    public static IHttpParams saveRecord(String id, int targetID, RecordAdd recordP, List<File> files) {
        SaveRecordBody saveRecordBody = new SaveRecordBody();
        saveRecordBody.ID = id;
        saveRecordBody.objType = targetID;
        saveRecordBody.data = recordP;
        String bodyJson = GsonUtils.ObjectToJson(saveRecordBody);
        String url = Constants.SAVE_RECORD();
        return OkClient.getHttpParams(bodyJson, url, files);
    }

    public static IHttpParams saveRecord(String id, int targetID, RecordAdd recordP, File files) {
        SaveRecordBody saveRecordBody = new SaveRecordBody();
        saveRecordBody.ID = id;
        saveRecordBody.objType = targetID;
        saveRecordBody.data = recordP;
        String bodyJson = GsonUtils.ObjectToJson(saveRecordBody);
        String url = Constants.SAVE_RECORD();
        return OkClient.getHttpParams(bodyJson, url, files);
    }

    /**
     * Field names become the JSON keys through Gson, so renaming a field changes the wire format.
     */
    static class SaveRecordBody {
        public String ID;
        public RecordAdd data;
        public int objType;
    }

    /**
     * toComment holds the parent comment id. Whether a null value appears in the JSON depends on
     * how GsonUtils serializes nulls.
     */
    static class SaveCommentBody {
        public String ID;
        public String content;
        public String toComment;
    }
}
