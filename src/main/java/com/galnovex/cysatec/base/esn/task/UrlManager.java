package com.galnovex.cysatec.base.esn.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.EncryptUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.task.ProgressOutHttpEntity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Static HTTP helpers. Failures come back as a JSON-serialized Jmodel string rather than an
 * exception, so callers always parse the returned text.
 */
public class UrlManager {

	private static final String TAG = UrlManager.class.getSimpleName();

	private static final String LINEEND = "\r\n";

	private static final String TWOHYPHENS = "--";

	/**
	 * 初始化
	 */
	@SuppressLint("NewApi")
	public static void init() {
		// The process-wide CookieManager lets every HttpURLConnection request below share session
		// cookies.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			CookieManager cookieManager = new CookieManager();
			CookieHandler.setDefault(cookieManager);
		}
		// Disables keep-alive for the whole process on SDK levels below 8, as the trailing note
		// says.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {// 2.2以下版本关闭keep-alive
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * get 请求
	 */
	public static String doGet(String RequestUrlStr, boolean sort) {
		// Only RequestUrlStr is used; the sort flag does not change what this overload sends.
		MLog.i(TAG, "doGet---->" + RequestUrlStr);
		StringBuilder strBuilder = new StringBuilder();
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		Jmodel jmodel = new Jmodel();
		try {
			URL url = new URL(RequestUrlStr);
			connection = getUrlConnection(RequestUrlStr, connection);
			connection.connect();
			// Timing starts after connect(), so s..e measures only the wait for the status line.
			long s = new Date().getTime();
			MLog.e("http" + RequestUrlStr, "建立连接");
			int responceCode = connection.getResponseCode();
			long e = new Date().getTime();
			MLog.e("http" + url, "收到响应" + (e - s));
			// Any phase slower than 3000 ms posts a message to the handler, which shows a debug
			// toast. For example, s=1000 and e=4500 gives "…响应时间为3500".
			if (e - s > 3000) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "服务器请求响应时间为" + (e - s);
				handler.sendMessage(msg);
			}
			// A non-200 status leaves strBuilder empty, so the caller gets "" here, not a Jmodel
			// error.
			if (responceCode == 200) {
				InputStream input = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(input,
						"UTF-8"));
				String line = "";
				// readLine strips line breaks, so multi-line bodies are joined into one line. This
				// is harmless for JSON.
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line);

				}
				long e2 = new Date().getTime();
				if (e2 - e > 3000) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "服务器请求返回数据时间为" + (e2 - e);
					handler.sendMessage(msg);
				}
				MLog.e("http" + RequestUrlStr, "请求数据" + (e2 - e));
			}
		} catch (Exception e) {
			// Any exception, including a malformed URL, yields error and error_code "-1" in the
			// returned JSON.
			jmodel.setError("-1");
			jmodel.setError_code("-1");
			jmodel.setError_description("网络连接不可用，请检查网络或稍候重试");
			strBuilder.append(GsonUtils.toJson(jmodel));
			e.printStackTrace();
		} finally {
			// Runs on both success and failure. The connection and reader must not be reused after
			// this method returns.
			if (connection != null) {
				connection.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doGet---->" + strBuilder.toString());
		return strBuilder.toString();
	}

	public static String doGet(String RequestUrlStr) {
		// This overload rewrites the URL through EncryptUtil.sortUrlWithKT before sending. The
		// version above sends the URL unchanged.
		RequestUrlStr = EncryptUtil.sortUrlWithKT(RequestUrlStr, true);
		MLog.i(TAG, "doGet---->" + RequestUrlStr);
		StringBuilder strBuilder = new StringBuilder();
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		Jmodel jmodel = new Jmodel();
		try {
			URL url = new URL(RequestUrlStr);
			connection = getUrlConnection(RequestUrlStr, connection);
			connection.connect();
			long s = new Date().getTime();
			MLog.e("http" + RequestUrlStr, "建立连接");
			int responceCode = connection.getResponseCode();
			long e = new Date().getTime();
			MLog.e("http" + url, "收到响应" + (e - s));
			if (e - s > 3000) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "服务器请求响应时间为" + (e - s);
				handler.sendMessage(msg);
			}
			if (responceCode == 200) {
				InputStream input = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(input,
						"UTF-8"));
				String line = "";
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line);

				}
				long e2 = new Date().getTime();
				if (e2 - e > 3000) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "服务器请求返回数据时间为" + (e2 - e);
					handler.sendMessage(msg);
				}
				MLog.e("http" + RequestUrlStr, "请求数据" + (e2 - e));
			}
		} catch (Exception e) {
			jmodel.setError("-1");
			jmodel.setError_code("-1");
			jmodel.setError_description("网络连接不可用，请检查网络或稍候重试");
			strBuilder.append(GsonUtils.toJson(jmodel));
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doGet---->" + strBuilder.toString());
		return strBuilder.toString();
	}

	/**
	 * The connection argument is overwritten and only the returned value counts. Each call also
	 * resets the process-wide default SSL socket factory through trustAllHosts.
	 */
	public static HttpURLConnection getUrlConnection(String RequestUrlStr,
			HttpURLConnection connection) throws Exception {
		URL url = new URL(RequestUrlStr);
		trustAllHosts();
		// Only https URLs get the custom hostname verifier. Any other protocol is cast straight to
		// HttpURLConnection.
		if (url.getProtocol().toLowerCase().equals("https")) {
			HttpsURLConnection https = (HttpsURLConnection) url
					.openConnection();
			https.setHostnameVerifier(DO_NOT_VERIFY);
			connection = https;
		} else {
			connection = (HttpURLConnection) url.openConnection();
		}
		return connection;
	}

	/**
	 * post请求
	 * 
	 * @param RequestUrlStr
	 *            地址
	 * @param params
	 *            参数
	 * @return String
	 */
	public static String doPost(String RequestUrlStr,
			List<NameValuePair> params) {
		MLog.i(TAG, "doPost---->" + RequestUrlStr);
		StringBuilder pramasBuilder = new StringBuilder();
		// This mutates the caller's list. The URL's own query pairs are appended to params, and
		// the combined list is then sorted by EncryptUtil.
		params.addAll(EncryptUtil.getNameValuePairs(RequestUrlStr));
		EncryptUtil.sortNameValuePairWithKT(params);
		for (int i = 0; i < params.size(); i++) {
			if (i != 0) {
				pramasBuilder.append("&");
			}
			try {
				// A pair with a null value is left out, but its "&" separator was already appended
				// above.
				if (params.get(i).getValue() != null) {
					pramasBuilder
							.append(params.get(i).getName())
							.append("=")
							.append(URLEncoder.encode(params.get(i).getValue(),
									"utf-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		MLog.i(TAG, "pramasBuilder==" + pramasBuilder.toString());
		StringBuilder strBuilder = new StringBuilder();
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		try {
			connection = getUrlConnection(RequestUrlStr, connection);
			connection.setDoOutput(true);
			// Connect waits up to 10 s and read waits up to 20 s. The GET overloads set no
			// timeouts.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setUseCaches(false);
			OutputStream outputStream = new BufferedOutputStream(
					connection.getOutputStream());
			outputStream.write(pramasBuilder.toString().getBytes("UTF-8"));
			outputStream.flush();
			outputStream.close();
			// Non-200 responses give error_code "-1"; exceptions below give "-9999". This lets
			// callers tell a server refusal from a transport failure.
			if (connection.getResponseCode() == 200) {
				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
				String line = "";
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line);
				}
			} else {
				Jmodel jmodel = new Jmodel();
				jmodel.setError("-1");
				jmodel.setError_code("-1");
				jmodel.setError_description("网络连接不可用，请检查网络或稍候重试");
				strBuilder.append(GsonUtils.toJson(jmodel));
			}
		} catch (Exception e) {
			Jmodel jmodel = new Jmodel();
			jmodel.setError("-1");
			jmodel.setError_code("-9999");
			jmodel.setError_description("网络连接不可用，请检查网络或稍候重试");
			strBuilder.append(GsonUtils.toJson(jmodel));
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doPost---->" + strBuilder.toString());
		return strBuilder.toString();
	}

	/**
	 * 使用平台默认的证书验证
	 */
	private static void trustAllHosts() {
		// Passing null key and trust managers to SSLContext.init selects the platform defaults.
		// The factory installed here therefore still validates certificates normally, despite the
		// method name.
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc
					.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 使用平台默认的主机名验证
	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		// Delegates to the platform's default verifier, so hostnames are checked exactly as
		// without this verifier.
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(
					hostname, session);
		}
	};

	/**
	 * 上传图片和文字消息
	 */
	public static String doMultiPost1(String RequestUrlStr,
			List<NameValuePair> params) {
		MLog.i(TAG, "doMultiPost---->" + RequestUrlStr);
		StringBuilder strBuilder = new StringBuilder();
		HttpURLConnection connection = null;
		BufferedReader reader = null;
		String PREFIX = "--";
		// A fresh 40-character random boundary is created for each request and must not appear in
		// any part body.
		String BOUNDARY = Util.createRandomStr(40);
		try {
			connection = getUrlConnection(RequestUrlStr, connection);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// With chunked streaming, no Content-Length is needed even though file sizes are
			// unknown up front.
			connection.setChunkedStreamingMode(0);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// Sets a process-wide property, so it affects every later HttpURLConnection, not just
			// this request.
			System.setProperty("http.keepAlive", "false");
			connection.setRequestProperty("Content-type",
					"application/x-java-serialized-object");
			// This Content-Type carries the boundary that addFieldPart and addFilePart write
			// between parts.
			connection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);
			// On SDK levels above 13 the Keep-Alive header set earlier is replaced with close.
			if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				connection.setRequestProperty("Connection", "close");
			}
			connection.connect();
			DataOutputStream outStream = new DataOutputStream(
					connection.getOutputStream());
			int maxBufferSize = 1024*1024;
			for (int i = 0; i < params.size(); i++) {
				NameValuePair nv = params.get(i);
				// "file" and "image" entries are both sent under the part name "file[]". Images
				// are first scaled toward 640x640, while "avatar" is scaled toward 320x320.
				if (nv.getName().equalsIgnoreCase("file")) {
					addFilePart(outStream, "file[]", nv.getValue(), BOUNDARY,
							maxBufferSize, new FileLoader());
				} else if (nv.getName().equalsIgnoreCase("image")) {
					addFilePart(outStream, "file[]", nv.getValue(), BOUNDARY,
							maxBufferSize, new ImgLoader(640, 640));
				} else if (nv.getName().equalsIgnoreCase("v")) { // 上传语音文件
					addFilePart(outStream, nv.getName(), nv.getValue(),
							BOUNDARY, maxBufferSize, new FileLoader());
				} else if (nv.getName().equalsIgnoreCase("avatar")) {
					addFilePart(outStream, nv.getName(), nv.getValue(),
							BOUNDARY, maxBufferSize, new ImgLoader(320, 320));
				} else {
					// 非文件字段
					addFieldPart(outStream, nv.getName(), nv.getValue(),
							BOUNDARY);
				}
			}
			// 写结束标志
			outStream.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEEND);
			// The response is read before outStream is flushed and closed. The closing boundary
			// must therefore already be written above.
			if (connection.getResponseCode() == 200) {
				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
				String line = "";
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line);
				}
			}
			outStream.flush();
			outStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// On failure, this method returns the exception text rather than a Jmodel JSON.
			strBuilder.append(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			strBuilder.append(e.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		MLog.i(TAG, "doMultiPost---->" + strBuilder.toString());
		return strBuilder.toString();
	}

	/**
	 * Scales the image at filePath toward reqWidth x reqHeight and writes it as a quality-50 JPEG.
	 * If decoding fails, nothing is written, which leaves an empty part body.
	 */
	static class ImgLoader implements Uploader {

		private int reqWidth;
		private int reqHeight;

		public ImgLoader(int w, int h) {
			reqWidth = w;
			reqHeight = h;
		}

		@Override
		public void upload(String filePath, OutputStream stream,
				int maxBufferSize) throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Bitmap compressBitmap = BitmapUtils.getCompressBitmap(filePath,
					reqWidth, reqHeight);
			if (compressBitmap != null) {
				compressBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				byte[] byteArray = baos.toByteArray();
				stream.write(byteArray);
			}
		}

	}

	/**
	 * Copies a file in chunks of at most maxBufferSize bytes, with each chunk sized by
	 * available(). For example, a 3 MB file with a 1 MB limit is sent as three 1 MB chunks.
	 */
	static class FileLoader implements Uploader {

		@Override
		public void upload(String filePath, OutputStream outStream,
				int maxBufferSize) throws IOException {
			FileInputStream fileInputStream = null;
			fileInputStream = new FileInputStream(new File(filePath));
			try {
				int bufferSize = 0;
				bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
				byte[] buffer = new byte[bufferSize];
				int len = fileInputStream.read(buffer, 0, bufferSize);
				// A read result of 0 or -1 ends the copy. A file for which available() reports 0
				// therefore sends no bytes.
				while (len > 0) {
					outStream.write(buffer, 0, len);
					bufferSize = Math.min(fileInputStream.available(),
							maxBufferSize);
					len = fileInputStream.read(buffer, 0, bufferSize);
				}
			} finally {
				fileInputStream.close();
			}
		}

	}

	/**
	 * Writes the body bytes of one multipart file part into the open request stream.
	 */
	interface Uploader {

		public void upload(String filePath, OutputStream stream,
				int maxBufferSize) throws IOException;
	}

	/**
	 * Writes one text part: the boundary line, headers, a blank line, the value, then CRLF. A null
	 * value produces an empty part rather than leaving the part out.
	 */
	private static void addFieldPart(DataOutputStream outStream, String name,
			String value, String boundary) throws IOException {
		outStream.writeBytes(TWOHYPHENS + boundary + LINEEND);

		outStream
				.writeBytes("Content-Disposition: form-data; name=\"" + name
						+ "\"");
		outStream.writeBytes(LINEEND);
		outStream
				.writeBytes("Content-Type: text/plain; charset=UTF-8");
		outStream.writeBytes(LINEEND);
		outStream.writeBytes("Content-Transfer-Encoding : 8bit");
		outStream.writeBytes(LINEEND);
		outStream.writeBytes(LINEEND);

		if (value != null) {
			outStream.write(value.getBytes());
		}
		outStream.writeBytes(LINEEND);
		outStream.flush();

	}

	/**
	 * Writes the part headers, then lets the loader stream the body, then writes CRLF. The next
	 * boundary or closing delimiter follows immediately.
	 */
	private static void addFilePart(DataOutputStream outStream, String name,
			String path, String boundary, int maxBufferSize, Uploader loader)
			throws IOException {

		File file = new File(path);
		outStream.writeBytes(TWOHYPHENS + boundary + LINEEND);

		outStream.writeBytes("Content-Disposition: form-data; name=\"" + name
				+ "\";filename=\"");
		// The filename is encoded explicitly as UTF-8. DataOutputStream.writeBytes keeps only the
		// low byte of each char, which would corrupt non-ASCII names.
		outStream.write(file.getName().getBytes("utf-8"));
		outStream.writeBytes("\"");
		outStream.writeBytes(LINEEND);
		// guessContentTypeFromName returns null for unknown extensions; such a file is sent as
		// "application/octet-stream".
		String contentType = URLConnection.guessContentTypeFromName(file.getName());
		outStream.writeBytes("Content-Type: "
				+ (contentType != null ? contentType : "application/octet-stream"));
		outStream.writeBytes(LINEEND);
		outStream.writeBytes("Content-Transfer-Encoding : binary");
		outStream.writeBytes(LINEEND);
		outStream.writeBytes(LINEEND);

		loader.upload(path, outStream, maxBufferSize);

		outStream.writeBytes(LINEEND);
		outStream.flush();

	}

	// 以多部分表单上传参数、图片、文件、语音和头像
	public static String doMultiPost(String RequestUrlStr,
			List<? extends NameValuePair> params) {
		MLog.i(TAG, "doMultiPost---->"+RequestUrlStr);
		// The type of the first element decides which sorter runs, so all entries must be of the
		// same kind. An ExtraNameValuePair list is cast element by element.
		if (null != params && params.size() != 0) {
			if (params.get(0) instanceof ExtraNameValuePair) {
				List<ExtraNameValuePair> list = sortCommonPairs(RequestUrlStr,
						params);
				params = list;
			} else if (params.get(0) instanceof NameValuePair) {
				List<NameValuePair> list = sortCommonNamePairs(RequestUrlStr,
						params);
				params = list;
			}
		}
		StringBuilder pramasBuilder = new StringBuilder();
		// This joined string is only logged; the request body is built from the multipart entity
		// below.
		for (int i = 0; i < params.size(); i++) {
			if (i != 0) {
				pramasBuilder.append("&");
			}
			if (params.get(i).getValue() != null) {
				pramasBuilder.append(params.get(i).getName()).append("=")
						.append(params.get(i).getValue());
			}
		}
		MLog.i(TAG, "pramasBuilder==" + pramasBuilder.toString());
		HttpURLConnection connection = null;
		try {

			// 分块传输
			MultipartEntity httpEntityBuilder = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName("utf-8"));

			for (int i = 0; i < params.size(); i++) {
				NameValuePair nv = params.get(i);
				if (nv.getName().equalsIgnoreCase("attachment_image")) {
					// An "attachment_image" entry must be an ExtraNameValuePair, or the cast
					// throws and the method returns the -9999 JSON.
					ExtraNameValuePair extraNameValuePair = (ExtraNameValuePair) nv;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] b = null;
					// Any path containing ".gif" is sent byte for byte, because recompressing it
					// would lose the animation. The byte array is read only to learn the length
					// for MInputStreamBody.
					if (!TextUtils.isEmpty(extraNameValuePair.getValue())
							&& extraNameValuePair.getValue().contains(".gif")) {
						File file = new File(extraNameValuePair.getValue());
						b = FileUtil.getBytesFromFile(file);
						if (b != null) {
							httpEntityBuilder.addPart("file[]",
									new MInputStreamBody(new FileInputStream(
											extraNameValuePair.getValue()),
											extraNameValuePair.getExtra(),
											b.length));
						}
					} else {
						// Originals are sent unchanged. Otherwise the image is scaled toward
						// 640x640 and re-encoded as PNG. PNG is lossless, so the quality value 50
						// has no effect on it.
						if (extraNameValuePair.isOriginal()) {
							File file = new File(extraNameValuePair.getValue());
							b = FileUtil.getBytesFromFile(file);
						} else {
							Bitmap compressBitmap = BitmapUtils
									.getCompressBitmap(
											extraNameValuePair.getValue(), 640,
											640);
							if (compressBitmap != null) {
								compressBitmap.compress(
										Bitmap.CompressFormat.PNG, 50, baos);
								b = baos.toByteArray();
							}
						}
						if (b != null) {
							httpEntityBuilder.addPart("file[]",
									new MInputStreamBody(new ByteArrayInputStream(
											b), extraNameValuePair.getExtra(),
											b.length));
						}
					}
				} else if (nv.getName().equalsIgnoreCase(
						"attachment_file")) {
					ExtraNameValuePair extraNameValuePair = (ExtraNameValuePair) nv;
					httpEntityBuilder.addPart(
							"file[]",
							new FileBody(new File(nv.getValue()),
									extraNameValuePair.getExtra(),
									"application/octet-stream", null));
				} else if (nv.getName().equalsIgnoreCase("file_upload")) {
					// 上传图片和文件消息
					String fileName = new File(nv.getValue()).getName();
					byte[] b = null;
					ExtraNameValuePair newNv = (ExtraNameValuePair) nv;
					// 图片
					if (FileUtil.isImage(newNv.getValue())) {
						if (!TextUtils.isEmpty(newNv.getValue())
								&& newNv.getValue().contains(".gif")) {
							File file = new File(newNv.getValue());
							b = FileUtil.getBytesFromFile(file);
							if (b != null) {
								httpEntityBuilder.addPart("file",
										new MInputStreamBody(
												new FileInputStream(
														newNv.getValue()),
												fileName, b.length));
							}
						} else {
							if (newNv.isOriginal()) {
								File file = new File(newNv.getValue());
								b = FileUtil.getBytesFromFile(file);
							} else {
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								Bitmap compressBitmap = BitmapUtils
										.getCompressBitmap(newNv.getValue(),
												640, 640);
								if (compressBitmap != null) {
									compressBitmap
											.compress(
													Bitmap.CompressFormat.PNG,
													50, baos);
									b = baos.toByteArray();
								}
							}
							if (b != null) {
								httpEntityBuilder.addPart("file",
										new MInputStreamBody(
												new ByteArrayInputStream(b),
												fileName, b.length));
							}
						}
					} else {
						// 其他文件
						b = FileUtil.getBytesFromFile(new File(nv.getValue()));
						httpEntityBuilder.addPart("file", new MInputStreamBody(
								new FileInputStream(nv.getValue()), fileName,
								b.length));
					}
				} else if (nv.getName().equalsIgnoreCase("v")) {
					// 语音消息
					httpEntityBuilder.addPart(nv.getName(), new FileBody(
							new File(nv.getValue())));
				} else if (nv.getName().equalsIgnoreCase("avatar")) {
					// 上传用户头像
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Bitmap compressBitmap = BitmapUtils.getCompressBitmap(
							nv.getValue(), 320, 320);
					// If the avatar cannot be decoded, no avatar part is sent at all and the
					// request still goes out without it.
					if (compressBitmap != null) {
						compressBitmap.compress(Bitmap.CompressFormat.PNG, 100,
								baos);
						byte[] b = baos.toByteArray();
						httpEntityBuilder.addPart(
								nv.getName(),
								new MInputStreamBody(new ByteArrayInputStream(
										b), nv.getValue(), b.length));
					}
				} else {
					// Text parts with null values are left out entirely.
					if (nv.getValue() != null) {
						httpEntityBuilder.addPart(
								nv.getName(),
								new StringBody(nv.getValue(), Charset
										.forName("UTF-8")));
					}
				}
			}

			connection = getUrlConnection(RequestUrlStr, connection);
			// The read timeout is 30 minutes, to allow for large uploads and slow server
			// processing; connect still times out after 15 s.
			connection.setReadTimeout(30 * 60 * 1000);
			connection.setConnectTimeout(15 * 1000);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			connection.setRequestProperty("Connection", "Keep-Alive");
			// Content-Length is taken from the entity. This is only correct while every part
			// reports a real length, which is why MInputStreamBody carries an explicit size.
			connection.addRequestProperty("Content-length",
					String.valueOf(httpEntityBuilder.getContentLength()));

			connection.addRequestProperty(httpEntityBuilder.getContentType()
					.getName(), httpEntityBuilder.getContentType().getValue());
			OutputStream os = connection.getOutputStream();
			httpEntityBuilder.writeTo(connection.getOutputStream());

			os.close();
			connection.connect();
			// The first getResponseCode call is what completes the exchange; the second one reuses
			// the cached status.
			connection.getResponseCode();
			if (connection.getResponseCode() == 200) {
				return readStream(connection.getInputStream());
			}

		} catch (Exception e) {
			Jmodel jmodel = new Jmodel();
			jmodel.setError("-1");
			jmodel.setError_code("-9999");
			jmodel.setError_description("网络连接不可用，请检查网络或稍候重试");
			e.printStackTrace();
			return GsonUtils.toJson(jmodel);
		} finally {

			if (connection != null) {
				connection.disconnect();
			}
		}
		// A non-200 response returns null, unlike the exception path, which returns JSON. Callers
		// must handle both.
		return null;
	}

	/**
	 * Builds the order used by the multipart overloads. The URL's query pairs and the caller's
	 * text pairs are sorted together by EncryptUtil.sortTreeMapWithKT. File-type pairs are
	 * appended afterwards in their original order, so they stay out of that sort.
	 */
	@NonNull
	private static List<ExtraNameValuePair> sortCommonPairs(
			String requestUrlStr, List<? extends NameValuePair> params) {
		List<ExtraNameValuePair> stringPairs = new ArrayList<ExtraNameValuePair>();
		List<ExtraNameValuePair> filePairs = new ArrayList<ExtraNameValuePair>();
		stringPairs.addAll(EncryptUtil.getExtraNameValuePairs(requestUrlStr));
		for (int i = 0; i < params.size(); i++) {
			ExtraNameValuePair nv = (ExtraNameValuePair) params.get(i);
			String name = nv.getName();
			// This set of file names must match the names that doMultiPost handles as files. A new
			// file field added there must also be added here, or it will be sorted with the text
			// pairs.
			if (name.equalsIgnoreCase("attachment_image")
					|| name.equalsIgnoreCase("attachment_file")
					|| name.equalsIgnoreCase("file_upload")
					|| name.equalsIgnoreCase("v")
					|| name.equalsIgnoreCase("avatar")) {
				filePairs.add(nv);
			} else {
				stringPairs.add(nv);
			}
		}
		EncryptUtil.sortTreeMapWithKT(stringPairs);
		stringPairs.addAll(filePairs);
		return stringPairs;
	}

	/**
	 * Same split as sortCommonPairs for plain NameValuePair lists, using
	 * EncryptUtil.sortNameValuePairWithKT.
	 */
	@NonNull
	private static List<NameValuePair> sortCommonNamePairs(String requestUrlStr,
			List<? extends NameValuePair> params) {
		List<NameValuePair> stringPairs = new ArrayList<NameValuePair>();
		List<NameValuePair> filePairs = new ArrayList<NameValuePair>();
		stringPairs.addAll(EncryptUtil.getNameValuePairs(requestUrlStr));
		for (int i = 0; i < params.size(); i++) {
			NameValuePair nv = params.get(i);
			String name = nv.getName();
			if (name.equalsIgnoreCase("attachment_image")
					|| name.equalsIgnoreCase("attachment_file")
					|| name.equalsIgnoreCase("file_upload")
					|| name.equalsIgnoreCase("v")
					|| name.equalsIgnoreCase("avatar")) {
				filePairs.add(nv);
			} else {
				stringPairs.add(nv);
			}
		}
		EncryptUtil.sortNameValuePairWithKT(stringPairs);
		stringPairs.addAll(filePairs);
		return stringPairs;
	}

	// 上传图片和文字消息
	public static String doMultiPost(String RequestUrlStr,
			List<NameValuePair> params,
			final ProgressOutHttpEntity.ProgressListener progressListener, final AsyncTask task) {
		MLog.i(TAG, "doMultiPost---->" + RequestUrlStr);
		List<NameValuePair> list = sortCommonNamePairs(RequestUrlStr, params);
		StringBuilder pramasBuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i != 0) {
				pramasBuilder.append("&");
			}
			if (list.get(i).getValue() != null) {
				pramasBuilder
						.append(list.get(i).getName())
						.append("=")
						.append(list.get(i).getValue());
			}
		}
		MLog.i(TAG, "pramasBuilder==" + pramasBuilder.toString());
		final Jmodel jmodel = new Jmodel();
		// A new client is created for each call and its connection manager is always shut down in
		// finally, so the client cannot be reused.
		final HttpClient client = getNewHttpClient();
		StringBuilder strBuilder = new StringBuilder();
		try {
			// 分块传输
			MultipartEntity httpEntityBuilder = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, null,
					Charset.forName("utf-8"));
			for (int i = 0; i < list.size(); i++) {
				final NameValuePair nv = list.get(i);
				if (nv.getName().equalsIgnoreCase("attachment_image")) {// 上传图片
					String fileName = new File(nv.getValue()).getName();
					// Plain NameValuePair image entries have no isOriginal flag and are always
					// recompressed, unless the path contains ".gif".
					if (nv instanceof ExtraNameValuePair) {
						ExtraNameValuePair extraNameValuePair = (ExtraNameValuePair) nv;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] b = null;
						if (!TextUtils.isEmpty(extraNameValuePair.getValue())
								&& extraNameValuePair.getValue().contains(".gif")) {
							File file = new File(extraNameValuePair.getValue());
							b = FileUtil.getBytesFromFile(file);
							if (b != null) {
								httpEntityBuilder.addPart("file[]",
										new MInputStreamBody(new FileInputStream(
												extraNameValuePair.getValue()),
												fileName, b.length));
							}
						} else {
							if (extraNameValuePair.isOriginal()) {
								File file = new File(
										extraNameValuePair.getValue());
								b = FileUtil.getBytesFromFile(file);
							} else {
								Bitmap compressBitmap = BitmapUtils
										.getCompressBitmap(
												extraNameValuePair.getValue(),
												640, 640);
								if (compressBitmap != null) {
									compressBitmap.compress(
											Bitmap.CompressFormat.PNG, 50, baos);
									b = baos.toByteArray();
								}
							}
							if (b != null) {
								httpEntityBuilder
										.addPart("file[]",
												new MInputStreamBody(
														new ByteArrayInputStream(
																b), fileName,
														b.length));
							}
						}
					} else {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] b = null;
						if (!TextUtils.isEmpty(nv.getValue())
								&& nv.getValue().contains(".gif")) {
							File file = new File(nv.getValue());
							b = FileUtil.getBytesFromFile(file);
							if (b != null) {
								httpEntityBuilder.addPart("file[]",
										new MInputStreamBody(new FileInputStream(
												nv.getValue()), fileName, b.length));
							}
						} else {
							Bitmap compressBitmap = BitmapUtils
									.getCompressBitmap(nv.getValue(), 640, 640);
							if (compressBitmap != null) {
								compressBitmap.compress(
										Bitmap.CompressFormat.PNG, 50, baos);
								b = baos.toByteArray();
							}
							if (compressBitmap != null && b != null) {
								httpEntityBuilder
										.addPart("file[]",
												new MInputStreamBody(
														new ByteArrayInputStream(
																b), fileName,
														b.length));
							}
						}
					}
				} else if (nv.getName().equalsIgnoreCase(
						"attachment_file")) {
					// "attachment_file" entries must be ExtraNameValuePair; getExtra() supplies
					// the part's filename.
					ExtraNameValuePair extraNameValuePair = (ExtraNameValuePair) nv;
					MLog.e(UrlManager.class.getSimpleName(), "type ---> "+extraNameValuePair.getExtra());
					httpEntityBuilder
					.addPart(
							"file[]",
							new FileBody(
									new File(nv.getValue()),
									extraNameValuePair.getExtra(),"application/octet-stream", null));
				} else if (nv.getName().equalsIgnoreCase("file_upload")) {
					String fileName = new File(nv.getValue()).getName();
					byte[] b = null;
					if (nv instanceof ExtraNameValuePair) {
						ExtraNameValuePair newNv = (ExtraNameValuePair) nv;
						// 上传图片和文件消息
						if (FileUtil.isImage(newNv.getValue())) {

							if (!TextUtils.isEmpty(newNv.getValue())
									&& newNv.getValue().contains(".gif")) {
								File file = new File(newNv.getValue());
								b = FileUtil.getBytesFromFile(file);
								if (b != null) {
									httpEntityBuilder.addPart("file",
											new MInputStreamBody(
													new FileInputStream(
															newNv.getValue()),
													fileName, b.length));
								}
							} else {
								// 图片
								Bitmap bmp = BitmapFactory.decodeFile(nv
										.getValue());
								if (newNv.isOriginal()) {
									File file = new File(newNv.getValue());
									b = FileUtil.getBytesFromFile(file);
								} else {
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									Bitmap compressBitmap = BitmapUtils
											.getCompressBitmap(newNv.getValue(),
													640, 640);
									if (compressBitmap != null) {
										compressBitmap
												.compress(
														Bitmap.CompressFormat.PNG,
														50, baos);
										b = baos.toByteArray();
									}
								}
								if (b != null) {
									httpEntityBuilder.addPart(
											"file",
											new MInputStreamBody(
													new ByteArrayInputStream(b),
													fileName, b.length));
								}
							}
						} else {
							// 其他文件
							b = FileUtil
									.getBytesFromFile(new File(nv.getValue()));
							httpEntityBuilder
									.addPart("file",
											new MInputStreamBody(
													new FileInputStream(
															nv.getValue()),
													fileName, b.length));
						}
					} else {
						// 上传图片和文件消息
						if (FileUtil.isImage(nv.getValue())) {
							if (!TextUtils.isEmpty(nv.getValue())
									&& nv.getValue().contains(".gif")) {
								File file = new File(nv.getValue());
								b = FileUtil.getBytesFromFile(file);
								if (b != null) {
									httpEntityBuilder
											.addPart("file",
													new MInputStreamBody(
															new FileInputStream(
																	nv.getValue()),
															fileName, b.length));
								}
							} else {
								// 图片
								Bitmap compressBitmap = BitmapUtils
										.getCompressBitmap(nv.getValue(), 640,
												640);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								if (compressBitmap != null) {
									compressBitmap.compress(
											Bitmap.CompressFormat.PNG, 50, baos);
									b = baos.toByteArray();
								}
								if (compressBitmap != null && b != null) {
									httpEntityBuilder.addPart(
											"file",
											new MInputStreamBody(
													new ByteArrayInputStream(b),
													fileName, b.length));
								}
							}
						} else {
							// 其他文件
							b = FileUtil
									.getBytesFromFile(new File(nv.getValue()));
							httpEntityBuilder
									.addPart("file",
											new MInputStreamBody(
													new FileInputStream(
															nv.getValue()),
													fileName, b.length));
						}
					}
				} else if (nv.getName().equalsIgnoreCase("v")) {// 语音消息
					httpEntityBuilder.addPart(nv.getName(), new FileBody(
							new File(nv.getValue())));
				} else if (nv.getName().equalsIgnoreCase("avatar")) {// 上传用户头像
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Bitmap compressBitmap = BitmapUtils.getCompressBitmap(
							nv.getValue(), 320, 320);
					if (compressBitmap != null) {
						compressBitmap.compress(Bitmap.CompressFormat.PNG, 100,
								baos);
						byte[] b = baos.toByteArray();
						httpEntityBuilder.addPart(
								nv.getName(),
								new MInputStreamBody(new ByteArrayInputStream(
										b), nv.getValue(), b.length));
					}
				} else {
					if (nv.getValue() != null) {
						httpEntityBuilder
								.addPart(
										nv.getName(),
										new StringBody(nv.getValue(), Charset
												.forName("UTF-8")));
					}
				}
			}
			HttpParams httpParams = client.getParams();
			httpParams.setParameter("http.protocol.version",
					HttpVersion.HTTP_1_1);
			// Only the connect timeout is set, to 5 s. No socket read timeout is configured, so a
			// stalled server can block execute.
			httpParams.setParameter("http.connection.timeout", 5000);
			HttpPost post = new HttpPost(RequestUrlStr);
			// totalSize is read once, before upload, and is used as the denominator for progress.
			final Long totalSize = httpEntityBuilder.getContentLength();
			ProgressOutHttpEntity entity = new ProgressOutHttpEntity(
					httpEntityBuilder, new ProgressOutHttpEntity.ProgressListener() {
						@Override
						public void transferred(long num) {
							// Progress is reported as a whole percentage. For example, 512 of 2048
							// bytes gives 100*512/2048 = 25.
							progressListener.transferred(100 * num / totalSize);
							// Cancelling the task shuts down the connection manager mid-write.
							// execute then throws, and the method returns the "-1" error JSON.
							if (task.isCancelled()) {
								client.getConnectionManager().shutdown();
							}
						}
					});
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			HttpEntity entity2 = response.getEntity();
			if (response.getStatusLine().getStatusCode() == 200) {
				return readStream(new InputStreamReader(
						entity2.getContent(), "UTF-8"));
			} else {
				jmodel.setError("-1");
				jmodel.setError_code("-1");
				jmodel.setError_description("网络请求失败");
				strBuilder.append(GsonUtils.toJson(jmodel));
			}
		} catch (Exception e) {
			jmodel.setError("-1");
			jmodel.setError_code("-1");
			jmodel.setError_description("网络连接不可用，请检查网络或稍候重试");
			strBuilder.append(GsonUtils.toJson(jmodel));
			e.printStackTrace();
		} finally {
			// Runs after the body has already been read into a String, so shutting down here
			// cannot cut off the response.
			if (client != null && client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return strBuilder.toString();
	}

	/**
	 * 创建HttpClient，失败时返回默认HttpClient
	 * 
	 * @return HttpClient
	 */
	public static HttpClient getNewHttpClient() {
		// Uses the library's standard SSL factory, with plain http on port 80 and https on port
		// 443. The thread-safe connection manager allows concurrent requests on one client.
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			// The fallback client uses library defaults and none of the UTF-8 or HTTP/1.1 params
			// set above.
			return new DefaultHttpClient();
		}
	}

	/**
	 * Decodes using the platform default charset, unlike the UTF-8 reads elsewhere. Line breaks
	 * are dropped.
	 */
	private static String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doMultiPost 2---->" + builder.toString());
		return builder.toString();
	}

	private static String readStream(InputStreamReader in) {
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(in);
			String line = "";
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doMultiPost---->" + builder.toString());
		return builder.toString();
	}

	/**
	 * Reports the length supplied by the caller instead of the unknown length a plain
	 * InputStreamBody reports. This lets the entity compute a total Content-Length and lets
	 * progress percentages work. size must equal the number of bytes the stream yields.
	 */
	static class MInputStreamBody extends InputStreamBody {

		private long size;

		public MInputStreamBody(InputStream in, String mimeType,
				String filename, long size) {
			super(in, mimeType, filename);
			this.size = size;
		}

		public MInputStreamBody(InputStream in, String filename, long size) {
			super(in, filename);
			this.size = size;
		}

		@Override
		public long getContentLength() {
			return size;
		}
	}
	/**
	 * The Handler binds to the main looper (the class is first loaded on a task's worker thread,
	 * which has none). The timing messages from doGet are shown there as debug toasts.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MLog.showDebugLongToast(ESNBaseApplication.getContext(), msg.obj
					.toString());
			super.handleMessage(msg);
		}
	};
}
