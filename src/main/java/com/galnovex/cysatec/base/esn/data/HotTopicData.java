package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot topic record; missing keys read as 0 or an empty string, never as an exception.
 */
public class HotTopicData extends BasicData {

    public HotTopicData(String str) throws JSONException {
        super(str);
    }

    public HotTopicData(JSONObject object) {
        super(object);
    }

    public int getId() {
        return mObject.optInt("id");
    }

    public String getTitle() {
        return mObject.optString("title");
    }

    public String getCreatedTime() {
        return mObject.optString("created");
    }

    public int getCnt() {
        return mObject.optInt("cnt");
    }

    public int getQzId() {
        return mObject.optInt("qz_id");
    }

    public int getMemberId() {
        return mObject.optInt("member_id");
    }

    /**
     * Stored as a number, so any value above 0 counts as true and 0 or absent counts as false.
     */
    public boolean isSubject() {
        return mObject.optInt("is_subject") > 0;
    }

    public int getOrder() {
        return mObject.optInt("order");
    }

    public int getReadCount() {
        return mObject.optInt("read_count");
    }

    /**
     * Reads the "feed_count" key, not a key named after speech.
     */
    public int getSpeechCount() {
        return mObject.optInt("feed_count");
    }

    public String getLogo() {
        return mObject.optString("logo");
    }

    public String getDesc() {
        return mObject.optString("desc");
    }
}
