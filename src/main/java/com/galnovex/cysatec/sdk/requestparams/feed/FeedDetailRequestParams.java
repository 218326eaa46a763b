package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for one feed item's detail page. Its parameters come from the builder.
 */
public class FeedDetailRequestParams extends CKRequestParams {
  protected FeedDetailRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_detail_page template as is.
    return getUrl(R.string.feed_detail_page);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedDetailRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedDetailRequestParams build() {
      return new FeedDetailRequestParams(this);
    }
  }
}
