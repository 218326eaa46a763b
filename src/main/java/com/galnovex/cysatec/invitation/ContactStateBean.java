package com.galnovex.cysatec.invitation;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

public class ContactStateBean extends BaseObject {

    /**
     * Gson fills this array from the "joined" key of the response; it stays null when that key is
     * absent.
     */
    @SerializedName(value = "joined")
    public String[] joined;

}
