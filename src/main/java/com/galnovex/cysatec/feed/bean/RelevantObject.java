package com.galnovex.cysatec.feed.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * JSON keys are capitalised ("Name", "Company", "ID"), unlike the other beans.
 */
public class RelevantObject implements Serializable {
    @SerializedName(value = "Name")
    public String name;
    @SerializedName(value = "Company")
    public String company;
    @SerializedName(value = "ID")
    public int id;
}
