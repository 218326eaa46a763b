package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the share list of a feed item. Its parameters come from the builder.
 */
public class FeedShareListRequestParams extends CKRequestParams {
  protected FeedShareListRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_share_list template without sorting.
    return getUrl(R.string.feed_share_list);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedShareListRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedShareListRequestParams build() {
      return new FeedShareListRequestParams(this);
    }
  }
}
