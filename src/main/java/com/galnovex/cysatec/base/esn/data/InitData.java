package com.galnovex.cysatec.base.esn.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Startup payload holding IDs, session codes, the notice block and the recent conversation list.
 */
public class InitData extends BasicData {


    public InitData(String str) throws JSONException {
        super(str);
    }

    public int getMuid() {
        return mObject.optInt("im_uid");
    }

    public int getQzId() {
        return mObject.optInt("qz_id");
    }

    /**
     * A fresh wrapper is built on every call; when "notice" is absent it wraps a null object.
     */
    public NoticeMessage getNotice() {
        return new NoticeMessage(mObject.optJSONObject("notice"));
    }


    /*
     * 将noticeNums置为0
     */
    public boolean updateNoticeNewNum() {
        // Edits the held JSON in place, so every later getNotice call sees the count as 0.
        JSONObject obj = mObject.optJSONObject("notice");
        boolean isSuccess = false;
        try {
            // Nothing to update when "notice" is absent, because optJSONObject returns null.
            if (obj == null) {
                return false;
            }
            obj.put("noticeNums", 0);
            mObject.put("notice", obj);
            isSuccess = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Returns null, not an empty list, when "recentlyList" is absent, so callers must check for
     * null.
     */
    public List<Recently> getRecentlyList() {
        JSONArray array = mObject.optJSONArray("recentlyList");
        List<Recently> otherList = null;
        if (array != null) {
            otherList = new ArrayList<Recently>();
            for (int i = 0; i < array.length(); i++) {
                // A non-object element becomes a Recently wrapping null.
                otherList.add(new Recently(array.optJSONObject(i)));
            }
        }
        return otherList;
    }


    public int  getAllMsgCount() {
        return mObject.optInt("allMsgCount");
    }


    public String getSessionCode() {
        return mObject.optString("sesscode");
    }


    public String getSocketCode() {
        return  mObject.optString("im_socket_code");
    }



    /**
     * One recent conversation entry; draft and sendStatus live only in memory and are never
     * written into the JSON.
     */
    public static class Recently extends SubjectData {
        private String draft;
        /**
         * Holds a MsgStatus value and starts as sent.
         */
        private int sendStatus = 0;

        public Recently(String str) throws JSONException {
            super(str);
        }

        public Recently(JSONObject object) {
            super(object);
        }

        public static Recently newInstance(int id, int obj_type, String msg, int mtype, long sendtime,
                                           int newMsgCount, String name, String[] avatar, int atFlag, int isNoRemindWin, String sendname, int sendid) throws JSONException {
            JSONObject obj = new JSONObject();
            obj.put("id", id);
            obj.put("obj_type", obj_type);
            obj.put("msg", msg);
            obj.put("mtype", mtype);
            obj.put("sendtime", sendtime);
            obj.put("newMsgCount", newMsgCount);
            obj.put("name", name);
            obj.put("atFlag", atFlag);
            obj.put("isNoRemindWin", isNoRemindWin);
            obj.put("sendname", sendname);
            obj.put("sendid", sendid);
            // A null avatar array leaves the "avatar" key out entirely, while an empty array
            // stores an empty list.
            if (avatar != null) {
                JSONArray arr = new JSONArray();
                for (String str : avatar) {
                    arr.put(str);
                }
                obj.put("avatar", arr);
            }

            return new Recently(obj);
        }

        public int getType() {
            return mObject.optInt("obj_type");
        }

        public int getAtFlag() {
            return mObject.optInt("atFlag");
        }

        public String getMsg() {

            String msg = mObject.optString("msg");
            // Strips inline mention markers of the form @digits@; for example "hi @123@ there"
            // becomes "hi  there".
            msg = msg.replaceAll("[@]\\d+[@]", "");

            return msg;
        }

        public int getMtype() {
            return mObject.optInt("mtype");
        }

        public long getSendTime() {
            return mObject.optLong("sendtime");
        }

        public boolean isTop() {
            return mObject.optInt("isTop") > 0;
        }

        public boolean isNoticeNewMsg() {
            // True only when "isNoRemindWin" is 0 or absent; any other value counts as muted.
            return mObject.optInt("isNoRemindWin") == 0;
        }

        public int getNewMsgCount() {
            return mObject.optInt("newMsgCount");
        }

        public boolean isOnline() {
            return mObject.optBoolean("online");
        }

        public String getSendName() {
            return mObject.optString("sendname");
        }

        public int getSendId() {
            return mObject.optInt("sendid");
        }

        public int getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getDraft() {
            return draft;
        }

        public void setDraft(String draft) {
            this.draft = draft;
        }
    }

    /**
     * Values for Recently.setSendStatus.
     */
    public static class MsgStatus {
        public final static int MSG_STATUS_SENDED = 0;
        public final static int MSG_STATUS_SENDING = 1;
        public final static int MSG_STATUS_SENDFAIL = 2;
    }


    /**
     * Inner, non-static class, so each instance needs an enclosing InitData.
     */
    public class NoticeMessage extends BasicData {

        public NoticeMessage(JSONObject object) {
            super(object);
        }

        public int getNums() {
            return mObject.optInt("noticeNums");
        }

        public NoticeInfo getNoticInfo() {
            JSONObject info = mObject.optJSONObject("noticeInfo");
            // Returns null when "noticeInfo" is absent, rather than an empty wrapper.
            return info != null ? new NoticeInfo(mObject.optJSONObject("noticeInfo")) : null;
        }

    }

    public class NoticeInfo extends BasicData {

        public NoticeInfo(JSONObject object) {
            super(object);
        }

        public int getId() {
            return mObject.optInt("id");
        }

        public int getType() {
            return mObject.optInt("type");
        }

        public String getTypeDetail() {
            return mObject.optString("typeDetail");
        }

        public String getSendTime() {
            return mObject.optString("sendtime");
        }

        public boolean getIsQuan() {
            return mObject.optInt("isQuan") > 0;
        }

        public int getGroupId() {
            return mObject.optInt("groupId");
        }

        public RelatedObject getRelatedObj() {
            // Always builds a wrapper, even around a null object when "relatedObj" is absent.
            return new RelatedObject(mObject.optJSONObject("relatedObj"));
        }

    }

    public class RelatedObject extends BasicData {

        public RelatedObject(JSONObject object) {
            super(object);
        }

        public int getId() {
            return mObject.optInt("id");
        }

        public String getTypeName() {
            return mObject.optString("typeName");
        }

        public String getContent() {
            return mObject.optString("content");
        }

        public int getAuthorId() {
            return mObject.optInt("authorId");
        }

        public String getAuthorName() {
            return mObject.optString("authorName");
        }

        public String getAvatar() {
            return mObject.optString("avatar");
        }

    }


    /**
     * 缓存通知消息
     */
    public static class NoticeCache {
        private int noticeCount;
        private String content;
        private String time;

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
