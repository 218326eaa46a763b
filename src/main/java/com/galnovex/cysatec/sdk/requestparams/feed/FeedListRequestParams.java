package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for a page of the feed list. Paging values, if any, travel in the inherited parameter
 * map.
 */
public class FeedListRequestParams extends CKRequestParams {

  protected FeedListRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_list_page template as is.
    return getUrl(R.string.feed_list_page);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedListRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedListRequestParams build() {
      return new FeedListRequestParams(this);
    }
  }
}
