package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the list of users who liked a feed item. Parameters come from the builder.
 */
public class FeedLikeListRequestParams extends CKRequestParams {
  protected FeedLikeListRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_like_list template without sorting.
    return getUrl(R.string.feed_like_list);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedLikeListRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedLikeListRequestParams build() {
      return new FeedLikeListRequestParams(this);
    }
  }
}
