package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.cysatec.utils.Constants;

import java.util.Map;

/**
 * Summary request whose URL comes from Constants rather than a string resource or the URL wrap
 * map.
 */
public class DataSummaryRequestParams extends CKRequestParams {

  private DataSummaryRequestParams.Builder builder;

  protected DataSummaryRequestParams(Builder builder) {
    super(builder);
    this.builder = builder;

  }

  @Override
  public String getUrl() {
     // The builder's values play no part in the URL. The same endpoint is always returned.
     return getUrl(Constants.DAILY_SUMBRIEFINGTHROUGH());
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<DataSummaryRequestParams> {

    public Builder(Context mContext) {
      super(mContext);
    }

    @Override
    public DataSummaryRequestParams build() {
      return new DataSummaryRequestParams(this);
    }
  }
}
