package com.galnovex.cysatec.clinet;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.notice.NoticeCountsRequestParams;
import com.galnovex.cysatec.sdk.requestparams.notice.NoticeUnreadRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;

/**
 * Static helpers only; the private constructor stops instantiation.
 */
public class NoticeCountClient {
	private NoticeCountClient() {
	}

	/**
	 * Sends the notice-count request asynchronously. The result comes back through the callback,
	 * tagged NOTICE_COUNTS.
	 */
	public static void requestData(@NonNull Context mContext, @NonNull RequestCallBack mRequestCallBack) {
		ICKRequestParams mCKRequestBaseParams = new NoticeCountsRequestParams.Builder(mContext)
				.build();
		new CKRequest.Builder(mCKRequestBaseParams, mRequestCallBack)
				.build().requestAsync(mContext, RequestStatus.NOTICE_COUNTS);
	}

	/**
	 * Sends the unread-notice request asynchronously. The result comes back through the callback,
	 * tagged NOTICE_UNREAD.
	 */
	public static void requestNoticeUnreadData(@NonNull Context mContext
			, @NonNull RequestCallBack mRequestCallBack) {
		ICKRequestParams mCKRequestBaseParams = new NoticeUnreadRequestParams.Builder(mContext).build();
		new CKRequest.Builder(mCKRequestBaseParams, mRequestCallBack)
				.build().requestAsync(mContext, RequestStatus.NOTICE_UNREAD);
	}
}
