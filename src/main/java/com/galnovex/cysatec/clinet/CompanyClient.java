package com.galnovex.cysatec.clinet;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.company.CompanyListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.company.CompanyRevokeRequestParams;
import com.galnovex.cysatec.sdk.requestparams.company.CompanySwitchRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;

/**
 * Static entry points for company requests; the private constructor keeps this class from being
 * instantiated.
 */
public class CompanyClient {

    private CompanyClient() {
    }

    /**
     * 请求企业列表
     *
     * @param mContext
     * @param mRequestCallBack
     */
    public static void requestCompanyList(@NonNull Context mContext, @NonNull RequestCallBack mRequestCallBack) {

        ICKRequestParams requestParams = new CompanyListRequestParams.Builder(mContext).build();

        // The request runs asynchronously; results arrive through the callback, keyed by
        // RequestStatus.COMPANY_LIST.
        new CKRequest.Builder(requestParams, mRequestCallBack).build().requestAsync(mContext, RequestStatus.COMPANY_LIST);

    }

    /**
     * 切换企业
     *
     * @param mContext
     * @param mRequestCallBack
     * @param qzid
     */
    public static void requestCompanySwitch(@NonNull Context mContext, @NonNull RequestCallBack mRequestCallBack, int qzid) {

        // The company id goes into the URL parameters, not the body; the response is tagged
        // COMPANY_SWITCH so the shared callback can tell it apart.
        ICKRequestParams requestParams = new CompanySwitchRequestParams.Builder(mContext).setUrlParams(qzid).build();

        new CKRequest.Builder(requestParams, mRequestCallBack).build().requestAsync(mContext, RequestStatus.COMPANY_SWITCH);
    }

    /**
     * 撤销企业
     *
     * @param mContext
     * @param mRequestCallBack
     * @param qzid
     * @param memberId
     */
    public static void requestCompanyRevoke(@NonNull Context mContext, @NonNull RequestCallBack mRequestCallBack, int qzid, int memberId) {

        // Revoke needs both the company id in the URL and the member id, so it differs from switch
        // only by the extra member.
        ICKRequestParams requestParams = new CompanyRevokeRequestParams.Builder(mContext).setUrlParams(qzid).setMemberId(memberId).build();

        new CKRequest.Builder(requestParams, mRequestCallBack).build().requestAsync(mContext, RequestStatus.COMPANY_REVOKE);
    }
}
