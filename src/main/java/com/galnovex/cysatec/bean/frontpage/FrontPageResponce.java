package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

import java.util.List;

/**
 * Base for front page responses; each list may be null if its key is absent.
 */
public class FrontPageResponce extends BaseModel {
	@SerializedName("notice")
	public List<NoticeTypeList> noticeList;
	
	@SerializedName("opportunitySummary")
	public List<BusinessSummaryEntity> opportUnitySummary;

}
