package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request that deletes a feed item. All parameters come from the builder through the parent class.
 */
public class FeedDeleteRequestParams extends CKRequestParams {
  protected FeedDeleteRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_delete_url template, with no extra placeholders.
    return getUrl(R.string.feed_delete_url);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedDeleteRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedDeleteRequestParams build() {
      return new FeedDeleteRequestParams(this);
    }
  }
}
