package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request that praises a reply on a feed item. Parameters come from the builder through the parent
 * class.
 */
public class FeedPraiseReplyRequestParams extends CKRequestParams {
  protected FeedPraiseReplyRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_praise_reply template without sortUrlWithKT.
    return getUrl(R.string.feed_praise_reply);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedPraiseReplyRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedPraiseReplyRequestParams build() {
      return new FeedPraiseReplyRequestParams(this);
    }
  }
}
