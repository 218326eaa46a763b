package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.base.esn.data.QunzuData;

import java.io.Serializable;

/**
 * Maps group_id and group_name onto the QunzuData id and name accessors, so callers that see a
 * QunzuData get the group values.
 */
public class Team extends QunzuData implements Serializable {

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("group_name")
    private String groupName;

    private String avatar;

    @Override
    public int getId() {
        return groupId;
    }

    @Override
    public String getName() {
        return groupName;
    }

    public String getAvatar() {
        return avatar;
    }
}
