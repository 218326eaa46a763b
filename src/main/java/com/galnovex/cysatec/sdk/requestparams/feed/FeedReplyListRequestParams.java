package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the replies on a feed item. Parameters come from the builder through the parent
 * class.
 */
public class FeedReplyListRequestParams extends CKRequestParams {
  protected FeedReplyListRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_reply_list template as is.
    return getUrl(R.string.feed_reply_list);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedReplyListRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedReplyListRequestParams build() {
      return new FeedReplyListRequestParams(this);
    }
  }
}
