package com.galnovex.cysatec.sdk.requestparams.notice;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.encrypt.EncryptUtil;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.netlibrary.HttpRequestMethod;

import java.util.Map;

/**
 * 提醒总数
 */

public class NoticeCountsRequestParams extends CKRequestParams {

    protected NoticeCountsRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The full address is built first and only then passed to sortUrlWithKT, so the rewrite
        // sees the complete URL rather than the bare resource path.
        String url = getUrl(R.string.notice_counts);
        return EncryptUtil.sortUrlWithKT(url);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    /**
     * Forced to GET instead of the HttpParams default; the parameter map still comes from the
     * builder as given.
     */
    @Override
    public HttpRequestMethod getRequestMethod() {
        return HttpRequestMethod.GET;
    }

    /**
     * Nothing here adds parameters; any query values must be supplied through setRequestParams
     * before build.
     */
    public static class Builder extends BaseBuilder<NoticeCountsRequestParams> {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public NoticeCountsRequestParams build() {
            return new NoticeCountsRequestParams(this);
        }
    }
}
