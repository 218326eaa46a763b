package com.galnovex.cysatec.sdk.requestparams.company;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.encrypt.EncryptUtil;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.netlibrary.HttpRequestMethod;

import java.util.Map;

/**
 * Switches the current company space to the one given by qzid.
 */
public class CompanySwitchRequestParams extends CKRequestParams {

  protected CompanySwitchRequestParams(Builder builder) {
    super(builder);
    getUrlWrapMap().put("hostname", getHostNameInterspace());
    // With qzid 12 this adds "&qzid=12". If setUrlParams is never called, 0 is sent.
    getUrlWrapMap().put("qzid", new StringBuffer("&qzid=").append(builder.qzid).toString());
  }

  @Override public String getUrl() {
    String url = getUrl(R.string.switch_company_interspace);
    // The URL is returned in the form produced by sortUrlWithKT, like the other company requests.
    return EncryptUtil.sortUrlWithKT(url);
  }

  @Override public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  @Override public HttpRequestMethod getRequestMethod() {
    return HttpRequestMethod.GET;
  }

  public static class Builder extends BaseBuilder<CompanySwitchRequestParams> {

    public int qzid;

    public Builder(Context mContext) {
      super(mContext);
    }

    /**
     * Returns the builder so the call can be chained before build().
     */
    public Builder setUrlParams(@NonNull int qzid) {
      this.qzid = qzid;
      return this;
    }

    @Override public CompanySwitchRequestParams build() {
      return new CompanySwitchRequestParams(this);
    }
  }
}
