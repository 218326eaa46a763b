package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request that deletes a reply on a feed item. Parameters are supplied by the builder through the
 * parent class.
 */
public class FeedDeleteReplyRequestParams extends CKRequestParams {
  protected FeedDeleteReplyRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_delete_reply template without sortUrlWithKT.
    return getUrl(R.string.feed_delete_reply);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedDeleteReplyRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedDeleteReplyRequestParams build() {
      return new FeedDeleteReplyRequestParams(this);
    }
  }
}
