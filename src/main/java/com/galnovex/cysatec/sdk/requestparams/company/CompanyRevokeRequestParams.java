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
 * Removes a member from a company space. The space and member are given by qzid and member_id in
 * the query string.
 */
public class CompanyRevokeRequestParams extends CKRequestParams {
  protected CompanyRevokeRequestParams(Builder builder) {
    super(builder);
    getUrlWrapMap().put("hostname", getHostNameInterspace());
    // An id that was never set stays at the int default 0 and is still sent, for example
    // "&qzid=0".
    getUrlWrapMap().put("qzId", new StringBuffer("&qzid=").append(builder.qzid).toString());
    // Wrap map keys must match the placeholder names in the company_revoke template. Here the key
    // is "qzId", while the switch request uses "qzid".
    getUrlWrapMap().put("member_id", new StringBuffer("&member_id=").append(builder.memberId).toString());
  }

  @Override public String getUrl() {
    String url = getUrl(R.string.company_revoke);
    // As in the other company requests, the filled URL is passed through sortUrlWithKT before it
    // is returned.
    return EncryptUtil.sortUrlWithKT(url);
  }

  @Override public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  @Override public HttpRequestMethod getRequestMethod() {
    return HttpRequestMethod.GET;
  }

  public static class Builder extends BaseBuilder<CompanyRevokeRequestParams> {

    public int qzid;
    public int memberId;

    public Builder(Context mContext) {
      super(mContext);
    }

    /**
     * Sets only the space id. The member id needs a separate setMemberId call before build().
     */
    public Builder setUrlParams(@NonNull int qzid) {
      this.qzid = qzid;
      return this;
    }

    public Builder setMemberId(@NonNull int memberId) {
      this.memberId = memberId;
      return this;
    }

    @Override public CompanyRevokeRequestParams build() {
      return new CompanyRevokeRequestParams(this);
    }
  }
}
