/*
 * Sends one signed HTTP request and captures its response. The constructor wraps OauthParams in an
 * OauthUtility, buildURL asks it for the URLModel, and connection sends either a gzip-compressed
 * POST body or a plain GET to that URL. The status and a GZIPInputStream over the body are stored
 * in httpResponseResult, and a redirect is followed by entering connection again as a GET. Callers
 * must call buildURL before connection, read the body with setInputStreamToString before release,
 * and call release afterwards to abort the request and close the stream.
 */
package com.galnovex.cysatec.commonlib.net.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.galnovex.cysatec.commonlib.net.httpclientcofig.IgnoreCertificationTrustManger;
import com.galnovex.cysatec.commonlib.net.httpclientcofig.KssHttpClient;
import com.galnovex.cysatec.commonlib.net.httpclientcofig.SSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;

import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.ByteArrayEntity;

public class HTTPResponse {
    public static final String MSG_CONSUMER_EXPIRED = "bad consumer key";
    public static final String MSG_AUTHORIZATION_EXPIRED = "authorization expired";
    public static final String MSG_REQUEST_EXPIRED = "request expired";
    public static final int  ZUCP_LOGICAL_ERROR = 202;
    public static final int  ZUCP_OK = 200;
    public static final int  ZUCP_NOT_FOUND_ERROR = 404;
    public static final int  ZUCP_AUTHORIZATION_ERROR = 401;
    public static final int  ZUCP_BAD_REQUEST_ERROR = 400;
    public static final int  ZUCP_TOO_LARGE_ERROR = 413;
    public static final int  ZUCP_TOO_MANY_FILES_ERROR = 406;
    public static final int  ZUCP_FOBBIDEN_ERROR = 403;
    public static final int  ZUCP_SERVER_ERROR = 500;
    public static final int  ZUCP_OVER_SPACE_ERROR = 507;
    public static final int  ZUCP_UNKNOWNED_ERROR = 578;
    /**
     * 16<<10 is 16 * 1024 = 16384 bytes.
     */
    public static final long CONTENT_LENGTH = 16<<10;

    /**
     * Kept so that release and the redirect path can abort the request that produced mResponse.
     */
    private HttpRequestBase mHttpRequestBase;
    private OauthUtility oauthUtility;
    /**
     * Public so callers such as HTTPUtility can log the URL. It is replaced by the Location target
     * when a redirect is followed.
     */
    public URLModel mKpurl;
    private String mMethod;
    private OauthParams mOauthParams;
    private HttpResponse mResponse;
    /**
     * Created once per instance and changed in place, so a second connection on the same object
     * overwrites the code, stream and length left by the first.
     */
    public HttpResponseResult httpResponseResult = new HttpResponseResult();
    private boolean mIsVerify = true;

    /**
     * The method string is copied out of params here and stays fixed unless a redirect switches it
     * to GET.
     */
    public HTTPResponse(OauthParams params) {
        if (params == null)
            throw new IllegalStateException("oauthParams don't be null");
        this.mMethod = params.mMethod.toString();
        this.oauthUtility = new OauthUtility(params);
        this.mOauthParams = params;
    }

    public static enum HttpMethod {
        GET, POST
    }

    /**
     * Must run before connection, which reads mKpurl.url and, for POST, mKpurl.query. signType
     * selects the signing scheme and is passed through to OauthUtility.
     */
    public void buildURL(int signType) {
        this.mKpurl = this.oauthUtility.buildURL(signType);
    }

    /**
     * A null httpClient is replaced with a fresh KssHttpClient.newInstance(false). The listener is
     * not read here, and the redirect path passes null. Any IOException from compressing or
     * sending becomes NetException code 27.
     */
    public void connection(HttpClient httpClient, String version, ProgressListener listener) throws NetException {

        if (httpClient == null)
            httpClient = KssHttpClient.newInstance(false);
        try {
            // The comparison ignores case, so "POST" from HttpMethod.toString selects this branch.
            // Every other method string is sent as a GET.
            if ("post".equals(mMethod.toLowerCase())) {
                HttpPost request = new HttpPost(mKpurl.url);
                request.addHeader("Accept-Encoding", "gzip, deflate");
                request.addHeader("Content-Type", "text/html;charset=UTF-8");
                
                // get Byte Data
                ByteArrayOutputStream t1 = new ByteArrayOutputStream();
                // The query string, not the URL, becomes the request body, encoded as UTF-8 before
                // compression.
                t1.write(mKpurl.query.getBytes(Charset.forName("UTF-8")));

                // GZIp
                ByteArrayOutputStream org = new ByteArrayOutputStream();
                GZIPOutputStream gzipOuputStream = new GZIPOutputStream(org);
                t1.writeTo(gzipOuputStream);
                // finish writes the gzip trailer into org. Without it, toByteArray would return an
                // incomplete gzip stream.
                gzipOuputStream.finish();
                HttpEntity entity = new ByteArrayEntity(org.toByteArray());
                request.setEntity(entity);
                if(httpClient instanceof HttpClient){
                	mResponse = NBSInstrumentation.execute(httpClient, request);
                }else{
                	mResponse = httpClient.execute(request);
                }
                this.mHttpRequestBase = request;
            } else {
                // A GET sends only mKpurl.url, so mKpurl.query is not transmitted on this path.
                HttpGet request = new HttpGet(mKpurl.url);
                if(httpClient instanceof HttpClient){
                	mResponse = NBSInstrumentation.execute(httpClient, request);
                }else{
                	mResponse = httpClient.execute(request);
                }
                this.mHttpRequestBase = request;
            }
            // Reads the status and body, and for a redirect calls connection again.
            getResponseResult(httpClient, version);
        } catch (IOException e) {
            throw new NetException(27,
                    "httpurlconnection request  ioexception", e);
        }
    }
    
    /**
     * Returns null rather than an empty map when no response has been received. When a header name
     * repeats, the HashMap keeps only the last value.
     */
    public Map<String,String> getHeader(){
    	Map<String,String> headers = null;
		if(mResponse != null){
    		headers = new HashMap<String,String>();
    		HeaderIterator iter = mResponse.headerIterator();
    		while(iter.hasNext()){
    			Header header = iter.nextHeader();
    			headers.put(header.getName(), header.getValue());
    		}
    	}
    	return headers;
    }

    /**
     * Both fields are set to null once handled, so a second call does nothing more. If close
     * throws, the stream reference stays set and the error is dropped.
     */
    void release() {
        if(mHttpRequestBase != null){
            mHttpRequestBase.abort();
            mHttpRequestBase = null;
        }
        if (httpResponseResult.mInputStream != null) {
            try {
                httpResponseResult.mInputStream.close();
                httpResponseResult.mInputStream = null;
            } catch (IOException e) {
            }
        }
    }

    /**
     * If the status line is null, mCode keeps its earlier value, which starts at -1. For 301, 302,
     * 303 or 307, the Location value becomes the new URL, the method becomes GET, the old request
     * is aborted and connection runs again, so each redirect adds one level of recursion. Any
     * other status wraps the entity as gzip. The GZIPInputStream constructor reads the gzip header
     * at once, so a body that is not gzip fails here as NetException 31.
     */
    private void getResponseResult(HttpClient httpClient, String version) throws NetException {
        if (mResponse != null) {
            if (mResponse.getStatusLine() != null) {
                httpResponseResult.mCode = mResponse.getStatusLine().getStatusCode();
            }
            if (httpResponseResult.mCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || httpResponseResult.mCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || httpResponseResult.mCode == HttpStatus.SC_SEE_OTHER
                    || httpResponseResult.mCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
                String path = this.mResponse.getLastHeader("Location").getValue();
                mKpurl = new URLModel(path);
                mMethod = "GET";
                mIsVerify = true;
                if (mHttpRequestBase != null) {
                    mHttpRequestBase.abort();
                }
                connection(httpClient, version, null);
            } else {
                try {
                    if (mResponse.getEntity() != null) {
                        httpResponseResult.mInputStream = new GZIPInputStream(mResponse.getEntity().getContent());
                        // Per the HttpEntity contract, this is -1 when the server gives no length.
                        httpResponseResult.mContentLength = mResponse.getEntity().getContentLength();
                    }
                } catch (IOException e) {
                    throw new NetException(31,
                            "httpurlconnection request  ioexception", e);
                }
            }
        }
    }

    /**
     * Reads the whole decompressed stream as text through StreamUtil.InputStream2String with
     * requestCode. It then Base64-decodes that text and builds mContent from the decoded bytes in
     * the platform default charset. It must run before release, which closes the stream.
     */
    public void setInputStreamToString(String requestCode) throws NetException {
        httpResponseResult.mContent = new String(Base64.decode(
                StreamUtil.InputStream2String(httpResponseResult.mInputStream, requestCode), Base64.DEFAULT));
    }

    private Scheme ignoreAllCertificate() {
        TrustManager[] tm = { new IgnoreCertificationTrustManger() };
        SSLContext sslcontext;
        Scheme sch = null;
        try {
            sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, tm, null);
            SSLSocketFactory sf = new SSLSocketFactory(sslcontext.getSocketFactory());
            sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            sch = new Scheme("https", sf, 443);
        } catch (Exception e) {
        }
        return sch;

    }

    /**
     * Produces text such as "code=200\nbody=...\n". HTTPUtility puts this into its NetException
     * messages.
     */
    public String toString() {
        return httpResponseResult != null ? httpResponseResult.toString() : "";
    }

    /**
     * Describes the request for OauthUtility: host, location path, parameters, secure flag, method
     * name and, in the second constructor, a list of byte arrays. An empty host or location, or a
     * null method, is rejected with IllegalStateException. params and list are not checked.
     */
    public static class OauthParams {
        String mHost;
        boolean mIsSecure;
        String mLocation;
        String mMethod;
        Map<String, String> mMapParams;
        List<byte[]> mList;

        public OauthParams(String host, String location, Map<String, String> params, boolean isSecure,
                HttpMethod method) {
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(location) || method == null)
                throw new IllegalStateException(
                        "construction class OauthParams, Params 'host、location、consumer、methoud' don't be null");
            mHost = host;
            mLocation = location;
            mMapParams = params;
            mIsSecure = isSecure;
            // Stored as the enum name, "GET" or "POST", which HTTPResponse copies into mMethod.
            mMethod = method.toString();
        }

        public OauthParams(String host, String location, Map<String, String> params, boolean isSecure,
                HttpMethod method, List<byte[]> list) {
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(location) || method == null)
                throw new IllegalStateException(
                        "construction class OauthParams, Params 'host、location、consumer、methoud' don't be null");
            mHost = host;
            mLocation = location;
            mMapParams = params;
            mIsSecure = isSecure;
            mMethod = method.toString();
            mList = list;
        }
    }

    /**
     * mCode starts at -1 so a response that never set a status stays distinguishable from any HTTP
     * code. mContent is filled only by setInputStreamToString.
     */
    public static class HttpResponseResult {
        public int mCode = -1;
        public String mContent;
        public GZIPInputStream mInputStream;
        public long mContentLength;

        public String toString() {
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append("code=");
            strBuffer.append(Integer.toString(mCode));
            strBuffer.append("\n");
            if (mContent != null) {
                strBuffer.append("body=");
                strBuffer.append(mContent);
                strBuffer.append("\n");
            }
            return strBuffer.toString();
        }
    }
}
