package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request that collects a feed item. Its parameters come from the builder through the parent
 * class.
 */
public class FeedCollectionRequestParams extends CKRequestParams {
  protected FeedCollectionRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_collection template as is, with no sorting.
    return getUrl(R.string.feed_collection);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedCollectionRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedCollectionRequestParams build() {
      return new FeedCollectionRequestParams(this);
    }
  }
}
