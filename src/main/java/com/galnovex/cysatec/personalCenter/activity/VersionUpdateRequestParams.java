/*
 * Describes the version-check request for the SDK network layer: the nested Builder stores the
 * request body supplied by the caller, and build wraps it in these params. The request always uses
 * the same endpoint, is sent as POST, and takes its body and access token from the parent classes.
 */
package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;

import com.squareup.okhttp.RequestBody;
import com.galnovex.cysatec.sdk.net.RequestMethod;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

public class VersionUpdateRequestParams extends CKRequestParams {

	protected VersionUpdateRequestParams(Builder builder) {
		super(builder);
	}

	@Override
	public String getUrl() {
		// Fixed endpoint that does not depend on any builder state.
		return "http://update-server.example:9000/clientapi/ver/query";
	}

	@Override
	public RequestBody getRequestParams() {
		return mRequestParams;
	}

	@Override
	public RequestMethod getRequestMethod() {
		return RequestMethod.POST;
	}

	@Override
	public String getAcessToken() {
		return super.getAcessToken();
	}

	public static class Builder extends BaseBuilder<VersionUpdateRequestParams> {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public Builder setRequestParams(RequestBody params) {
			// Stores the body in the field read by getRequestParams and returns the builder so
			// calls can be chained.
			mRequestParams = params;
			return this;
		}

		@Override
		public VersionUpdateRequestParams build() {
			return new VersionUpdateRequestParams(this);
		}

	}
}
