package com.galnovex.cysatec.commonlib.net.helper;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

class OauthUtility {

    private HTTPResponse.OauthParams mOauthParams;

    public OauthUtility(HTTPResponse.OauthParams oauthParams) {
        mOauthParams = oauthParams;
    }

    /**
     * Scheme comes only from mIsSecure; host and location are joined with no separator, so the
     * location must begin with its own slash if one is wanted.
     */
    private String buildURI() {
        StringBuffer sb = new StringBuffer();
        if (mOauthParams.mIsSecure) {
            sb.append("https://");
        } else {
            sb.append("http://");
        }
        sb.append(mOauthParams.mHost).append(mOauthParams.mLocation);
        return sb.toString();
    }

    /**
     * Only an exact match with the GET name takes the GET path; any other method string, including
     * null, builds a POST-style model.
     */
    public URLModel buildURL(int verifyV ) {
        if (HTTPResponse.HttpMethod.GET.toString().equals(
                mOauthParams.mMethod)) {
            return buildGetURL(verifyV );
        } else {
            return buildPostURL(verifyV);
        }
    }

    private URLModel buildPostURL(int verifyV) {
        return _buildURL(verifyV);
    }

    private URLModel buildGetURL(int verifyV) {
        URLModel urlModel = _buildURL(verifyV);
        urlModel.convert2Get();
        return urlModel;
    }

    private URLModel _buildURL(int verifyV) {
        // This rewrites mLocation in place, so calling buildURL twice on the same params encodes
        // the location twice.
        mOauthParams.mLocation = OauthHelper.urlEncode(mOauthParams.mLocation);
        Map<String, String> sortParaMap = null;

        if (mOauthParams.mMapParams != null) {
            sortParaMap = mOauthParams.mMapParams;
            // With verifyV 3 the caller's map is copied in its own iteration order; otherwise the
            // caller's map is used as given. Without params an empty TreeMap yields the query
            // "{}".
            if (verifyV== 3)
                sortParaMap = new LinkedHashMap<String, String>(sortParaMap);
        } else {
            sortParaMap = new TreeMap<String, String>();
        }
        String url = new StringBuffer().append(buildURI()).toString();
        JSONObject object = new JSONObject(sortParaMap);
        // The query is the parameter map serialized as one JSON object, not key=value pairs.
        String query = NBSJSONObjectInstrumentation.toString(object);
        return new URLModel(url, query, null);
    }
}
