package com.galnovex.cysatec.bean.speak;

import com.galnovex.cysatec.common.CommonResponse;
import com.galnovex.cysatec.feed.bean.FeedData;

import java.util.List;

/**
 * Feed page with the entries and an unread count carried as a string.
 */
public class FeedObjectResponse extends CommonResponse {

    public List<FeedData> list;

    public String unReadNum;
}
