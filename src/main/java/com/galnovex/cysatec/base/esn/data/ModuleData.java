package com.galnovex.cysatec.base.esn.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module entry; every key carries an "m" prefix, so the getters map to keys such as "mfix" and
 * "mtype".
 */
public class ModuleData extends BasicData {

    public ModuleData(String str) throws JSONException {
        super(str);
    }

    public ModuleData(JSONObject object) {
        super(object);
    }

    public int getFix() {
        return mObject.optInt("mfix");
    }

    public int getType() {
        return mObject.optInt("mtype");
    }

    public int getID() {
        return mObject.optInt("mid");
    }

    public String getTitle() {
        return mObject.optString("mtitle");
    }

    public String getIcon() {
        return mObject.optString("micon");
    }

    public String getBgColor() {
        return mObject.optString("mbgcolor");
    }

    public int getNum() {
        return mObject.optInt("mnum");
    }
}
