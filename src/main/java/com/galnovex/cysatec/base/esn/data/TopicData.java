package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Topic records reuse SubjectData but keep their id in "tid" and their name in "title".
 */
public class TopicData extends SubjectData {
    public TopicData(String jsonString) throws JSONException {
        super(jsonString);
    }

    public TopicData(JSONObject jsonObject) {
        super (jsonObject);
    }

    public int getId() {
        return mObject.optInt("tid");
    }
    public String getName(){
        return mObject.optString("title");
    }

    public int getmMuid(){
        return mObject.optInt("muid");
    }
    public int getmUid(){
        return mObject.optInt("uid");
    }
    public String getUname(){
        return mObject.optString("uname");
    }
    public String getUavatar(){
        return mObject.optString("avatar");
    }
    public String getmCreateTime(){
        return mObject.optString("create");
    }

    /**
     * Any positive "is_subject" counts as true; a missing key reads as 0 and gives false.
     */
    public boolean isSubject(){
        return mObject.optInt("is_subject") > 0;
    }

    public int getCount(){
        return mObject.optInt("cnt");
    }

}
