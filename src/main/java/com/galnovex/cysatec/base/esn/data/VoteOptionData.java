package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one vote option; every getter falls back to 0 or an empty string when its key is missing.
 */
public class VoteOptionData extends BasicData {
    public VoteOptionData(String jsonString) throws JSONException {
        super(jsonString);
    }

    public VoteOptionData(JSONObject jsonObject) {
        super (jsonObject);
    }


    public int getSid(){
        return mObject.optInt("sid");
    }

    public String getTitle(){
        return mObject.optString("title");
    }

    public int getOptionNum(){
        return mObject.optInt("option_num");
    }

    public String getImage(){
        return mObject.optString("image");
    }

    public String getPreview(){
        return mObject.optString("preview");
    }

    public String getImageLink(){
        return mObject.optString("image_link");
    }
}
