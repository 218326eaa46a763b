package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request that likes a feed item. The parameters are whatever the builder put into the parent map.
 */
public class FeedLikeRequestParams extends CKRequestParams {
  protected FeedLikeRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_like template, with no extra placeholders.
    return getUrl(R.string.feed_like);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedLikeRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedLikeRequestParams build() {
      return new FeedLikeRequestParams(this);
    }
  }
}
