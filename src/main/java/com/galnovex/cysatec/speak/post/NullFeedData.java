package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.feed.bean.FeedData;

/**
 * 表示空数据的FeedData
 */
public class NullFeedData extends FeedData {

    /**
     * Always reports empty, so callers can test isNull instead of comparing with null.
     */
    @Override
    public boolean isNull() {
        return true;
    }
}
