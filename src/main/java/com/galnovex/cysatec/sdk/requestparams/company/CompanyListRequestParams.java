package com.galnovex.cysatec.sdk.requestparams.company;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.encrypt.EncryptUtil;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.netlibrary.HttpRequestMethod;

import java.util.Map;

/**
 * Request for the list of company spaces. The URL is filled from a string template with the
 * placeholder values put into the URL wrap map.
 */
public class CompanyListRequestParams extends CKRequestParams {

    protected CompanyListRequestParams(Builder builder) {
        super(builder);
        // The hostname placeholder takes the interspace host, not the default host used by the
        // other requests.
        getUrlWrapMap().put("hostname", getHostNameInterspace());
        // The value carries its own leading ampersand, so the template must place this placeholder
        // directly after an existing query parameter.
        getUrlWrapMap().put("fromType", "&fromType=3");
    }

    @Override
    public String getUrl() {
        // 多公司，url拼接
        String url = getUrl(R.string.company_interspace_list);
        // The assembled URL goes through sortUrlWithKT, so callers get the sorted form, not the
        // raw template output.
        return EncryptUtil.sortUrlWithKT(url);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    @Override
    public HttpRequestMethod getRequestMethod() {
        return HttpRequestMethod.GET;
    }

    public static class Builder extends BaseBuilder<CompanyListRequestParams> {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public CompanyListRequestParams build() {
            return new CompanyListRequestParams(this);
        }
    }
}
