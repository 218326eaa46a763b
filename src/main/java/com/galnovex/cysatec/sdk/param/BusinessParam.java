/*
 * Holds paging, sorting, time and condition fields that Gson reads and writes under the JSON keys
 * named in each SerializedName, alongside BaseParam's fields.
 */
package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusinessParam extends BaseParam {
	@SerializedName("rowsPerPage")
	public int rowsPerPage;

	@SerializedName("page")
	public int page;

	/**
	 * The JSON key is "timestamp" while the field is timeStamp; Gson goes by the annotation, so
	 * renaming the field keeps the wire format.
	 */
	@SerializedName("timestamp")
	public int timeStamp;

	@SerializedName("sortDir")
	public String sortDir;

	@SerializedName("sortAttr")
	public String sortAttr;

    @SerializedName("timeType")
    public int timetype;

    @SerializedName("scope")
    public int scope;

	@SerializedName("stageType")
    public int stageType;

    @SerializedName("sub")
    public HomeRequstType sub;

    @SerializedName("conds")
    public List<CondsEntity> conds;


	/**
	 * Unlike the outer object's keys, each entry's JSON keys are capitalized ("Value1", "Name",
	 * "Operator").
	 */
	public static class CondsEntity implements Serializable {
		@SerializedName("Value1")
        public String Value1;

		@SerializedName("Name")
        public String name;

		@SerializedName("Operator")
        public int operator;
	}

}
