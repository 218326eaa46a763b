package com.selrivo.youpu.task;

import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientManager {
	private final String TAG = HttpClientManager.class.getSimpleName();
	/**
	 * Used for both connect and read timeouts, in milliseconds: 30000 is 30 seconds.
	 */
	private final int CONNECTIONTIMEOUT = 30000;

	private static volatile HttpClientManager myHttpClient;
	private BasicHttpContext httpContext;

	/**
	 * One shared context with one cookie store is passed to every request, so session cookies set
	 * by one response are sent on later requests regardless of which client object runs them.
	 */
	private HttpClientManager() {
		// 对于所有情况使用同一个httpContext以共同处理session
		httpContext = new BasicHttpContext();
		BasicCookieStore store = new BasicCookieStore();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, store);
	}

	/**
	 * Double-checked creation; the logging setup below runs once, together with creation of the
	 * instance.
	 */
	public static HttpClientManager getInstance() {
		if (myHttpClient == null) {
			synchronized (HttpClientManager.class) {
				if (myHttpClient == null) {
					myHttpClient = new HttpClientManager();
					/**
					 * 将http组件的日志级别设为FINEST, 以打印http请求/响应头
					 */
					Logger logger = Logger.getLogger("org.apache.http.wire");
					logger.setLevel(Level.FINEST);
					Logger logger1 = Logger.getLogger("org.apache.http.headers");
					logger1.setLevel(Level.FINEST);

					System.setProperty("org.apache.commons.logging.Log",
							"org.apache.commons.logging.impl.SimpleLog");
					System.setProperty(
							"org.apache.commons.logging.simplelog.showdatetime",
							"true");
					System.setProperty(
							"org.apache.commons.logging.simplelog.log.httpclient.wire",
							"debug");
					System.setProperty(
							"org.apache.commons.logging.simplelog.log.org.apache.http",
							"debug");
					System.setProperty(
							"org.apache.commons.logging.simplelog.log.org.apache.http.headers",
							"debug");
				}
			}
		}
		return myHttpClient;
	}

	/**
	 * Each call makes a new AndroidHttpClient; callers must close it, which the request methods do
	 * in their finally blocks.
	 */
	public HttpClient getHttpClient() {
		return getAndroidHttpClient();
	}

	private HttpClient getThreadSafeClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTIONTIMEOUT);
		HttpConnectionParams.setSoTimeout(params, CONNECTIONTIMEOUT);
		HttpConnectionParams.setTcpNoDelay(params, true);
		ClientConnectionManager mgr = client.getConnectionManager();
		DefaultHttpClient lSingleClient = new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()),
				params);
		return new DefaultHttpClient();
	}

	public HttpClient getAndroidHttpClient() {
		HttpClient client = AndroidHttpClient.newInstance(null);
		HttpParams params = client.getParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTIONTIMEOUT);
		HttpConnectionParams.setSoTimeout(params, CONNECTIONTIMEOUT);
		HttpConnectionParams.setTcpNoDelay(params, true);
		return client;
	}

	/**
	 * Parts are chosen by parameter name, case-insensitively: "file" sends the file at the given
	 * path as "file[]"; "image" sends the bitmap scaled to 640 by 640 as PNG under "file[]";
	 * "avatar" does the same at 320 by 320 under its own name; "v" sends a file under its own
	 * name; all others go as UTF-8 text. An image that fails to decode, or a text value that is
	 * null, is dropped silently.
	 */
	public String doMultiPost(String url, List<NameValuePair> params) {
		HttpClient client = getHttpClient();
		try {
			HttpPost request = new HttpPost(url);

			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName(HTTP.UTF_8));
			
			for (int index = 0; index < params.size(); index++) {
				 
				NameValuePair pair = params.get(index);
				if (pair.getName().equalsIgnoreCase("file")) {
					
					multipartEntity.addPart("file[]", new org.apache.http.entity.mime.content.FileBody(new File(
							pair.getValue())));
				
				} else if (pair.getName().equalsIgnoreCase("image")) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapUtils.getCompressBitmap(
							pair.getValue(), 640, 640);
					if (null != bitmap) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						multipartEntity.addPart("file[]",new InputStreamBody(
								new ByteArrayInputStream(out.toByteArray()),
								pair.getValue()));
					}
				} else if (pair.getName().equalsIgnoreCase("v")) {
					multipartEntity.addPart(pair.getName(), new org.apache.http.entity.mime.content.FileBody(new File(pair.getValue())));
				} else if (pair.getName().equalsIgnoreCase("avatar")) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapUtils.getCompressBitmap(
							pair.getValue(), 320, 320);
					if (null != bitmap) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						multipartEntity.addPart(pair.getName(), new InputStreamBody(
								new ByteArrayInputStream(out.toByteArray()),
								pair.getValue()));
					}
				} else {
					if (pair.getValue() != null) {
						multipartEntity.addPart(pair.getName(), new StringBody(pair.getValue(), Charset.forName("UTF-8")));
					}
				}
			}

			MLog.i("client", "multipost request " + params.toString());
			request.setEntity(multipartEntity);

			HttpResponse response;
			// The client is always an HttpClient here, so every request goes through
			// NBSInstrumentation with the shared context.
			if (!(client instanceof HttpClient)) {
				response = client.execute(request, httpContext);
			} else {
				response = NBSInstrumentation.execute(
						(HttpClient) client, request, httpContext);
			}
			MLog.i("client", "multipost request success");

			// Only 200 returns the body. Other statuses return null, and I/O or protocol errors
			// return the exception text, so callers cannot tell an error string from a real
			// response by type alone.
			final int reponseCode = response.getStatusLine().getStatusCode();
			if (reponseCode == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return e.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return e.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return e.toString();
		} finally {
			closeHttpClient(client);
		}
		return null;
	}

	/**
	 * Sends params as a UTF-8 url-encoded form; it returns the same way doMultiPost does, and the
	 * client is always closed afterwards.
	 */
	public String doPost(String url, List<NameValuePair> params) {
		HttpClient client = getHttpClient();
		try {
			HttpPost request = new HttpPost(url);
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			MLog.e("client", url + " post request");
			for (NameValuePair p : params) {
				// 只记录参数名, 不记录参数值
				MLog.e(TAG, p.getName());
			}

			HttpResponse response;
			if (!(client instanceof HttpClient)) {
				response = client.execute(request, httpContext);
			} else {
				response = NBSInstrumentation.execute(
						(HttpClient) client, request, httpContext);
			}
			MLog.i("client", url + " post request success");

			int reponseCode = response.getStatusLine().getStatusCode();
			if (reponseCode == HttpStatus.SC_OK) {

				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return e.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return e.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return e.toString();

		} finally {
			closeHttpClient(client);
		}
		return null;
	}

	public String doGet(String url) {
		HttpClient client = getHttpClient();
		try {
			HttpGet request = new HttpGet(url);
			MLog.e("client", url + " get request");

			HttpResponse response;
			if (!(client instanceof HttpClient)) {
				response = client.execute(request, httpContext);
			} else {
				response = NBSInstrumentation
						.execute((HttpClient) client, request,
								httpContext);
			}
			MLog.e("client", url + " get request success");

			int reponseCode = response.getStatusLine().getStatusCode();
			if (reponseCode == HttpStatus.SC_OK) {

				return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return e.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return e.toString();
		} finally {
			closeHttpClient(client);
		}
		return null;
	}

	/**
	 * AndroidHttpClient needs close(); any other client shuts its connection manager down instead.
	 */
	private void closeHttpClient(HttpClient client) {
		if (client instanceof AndroidHttpClient) {
			((AndroidHttpClient) client).close();
		} else {
			client.getConnectionManager().shutdown();
		}
	}

}
