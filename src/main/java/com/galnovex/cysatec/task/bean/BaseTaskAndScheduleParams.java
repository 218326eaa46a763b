package com.galnovex.cysatec.task.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Paging parameters sent as "page" and "rowsPerPage"; page size defaults to 25 rows unless the
 * caller sets it.
 */
public class BaseTaskAndScheduleParams extends BaseObject {

    @Expose
    @SerializedName("page")
    public int pageNum;

    @Expose
    @SerializedName("rowsPerPage")
    public int pageSize = 25;

}
