package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the receipt list of a feed item. Its parameters come from the builder.
 */
public class FeedReceiptListRequestParams extends CKRequestParams {
  protected FeedReceiptListRequestParams(Builder builder) {
    super(builder);
  }

  @Override
  public String getUrl() {
    // The URL comes from the feed_receipt_list template, with no extra placeholders.
    return getUrl(R.string.feed_receipt_list);
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<FeedReceiptListRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public FeedReceiptListRequestParams build() {
      return new FeedReceiptListRequestParams(this);
    }
  }
}
