package com.selrivo.youpu.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.selrivo.youpu.ESNApplication;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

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
import java.util.Date;
import java.util.List;

import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;

public class UrlManager {
	private static final String LINEEND = "\r\n";
	private static final String TWOHYPHENS = "--";
	private static final String TAG = UrlManager.class.getSimpleName();
	/**
	 * Created when the class loads. It shows msg.obj as a debug toast, so every message sent to it
	 * must carry a non-null obj.
	 */
	private static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			MLog.showDebugLongToast(ESNApplication.getContext(), msg.obj.toString());
			super.handleMessage(msg);
		}
		
	};
	@SuppressLint("NewApi")
	public static void init() {
		// The cookie manager is installed only above API 8, and keep-alive is disabled only below
		// API 8. At exactly API 8 neither happens.
		if(Build.VERSION.SDK_INT >8){
			CookieHandler.setDefault(new CookieManager());
		}
		if(Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		}
	}
	
	/**
	 * GET请求，task取消时中止读取
	 */
	public static String doGet(String requestUrl, ContactsTask task) {
		StringBuilder request_result = new StringBuilder();
		HttpURLConnection con = null;
		URL u = null;
		InputStream in = null;
		Jmodel model = new Jmodel();
		BufferedReader reader = null;
		try {
			u = new URL(requestUrl);
			
			con = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
			// The task holds the connection so it can disconnect it from outside while this method
			// blocks.
			task.setHttpUrlConnection(con);
			// A cancelled task returns what was read so far, which here is always an empty string.
			if (task.isCancelled()) {
				if (con != null) {
					con.disconnect();
				}
				return request_result.toString();
			}
			in = con.getInputStream();
			if (null == in) {
				return request_result.toString();
			}

			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line = "";
			for (line = reader.readLine(); line != null; line = reader.readLine()) {
				
				// Cancellation is checked once per line. A cancel mid-stream returns the partial
				// body with no error JSON.
				if (task.isCancelled()) {
					if (con != null) {
						con.disconnect();
					}
					return request_result.toString();
				}
				request_result.append(line);
			}
		} catch (Exception e) {
			// Any exception appends the error JSON (code "-1") after whatever lines were already
			// read. Callers can therefore get partial text followed by JSON.
			model.setError("-1");
			model.setError_code("-1");
			model.setError_description("网络连接不可用，请检查网络或稍候重试");
			request_result.append(GsonUtils.toJson(model));
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return request_result.toString();
	}

	public static String doGet(String requestUrl) {
		MLog.i(TAG, "doGet---->"+requestUrl);
		StringBuilder request_result = new StringBuilder();
		HttpURLConnection con = null;
		URL u = null;
		InputStream in = null;
		Jmodel model = new Jmodel();
		BufferedReader reader = null;
		try {
			u = new URL(requestUrl);
			con = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
			con.connect();
			long connectTime = new Date().getTime();
			MLog.e("http"+requestUrl, "建立连接");
			int code = con.getResponseCode();
			long resposeTime = new Date().getTime();
			MLog.e("http"+u, "收到响应"+(resposeTime-connectTime));
			// Waits over 3000 ms trigger a debug toast. For example, a 3500 ms wait for the
			// response code shows "…为3500".
			if(resposeTime-connectTime>3000){
				Message message = new Message();
				message.what = 0;
				message.obj = "服务器请求响应时间为"+(resposeTime-connectTime);
				handler.sendMessage(message);
			}
			// Any status other than 200 returns an empty string, not the error JSON.
			if (code == 200) {
				in = con.getInputStream();
				reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

				String line = "";
				for (line = reader.readLine(); line != null; line = reader
						.readLine()) {
					request_result.append(line);
				}
				long resposeTime2 = new Date().getTime();
				if((resposeTime2-resposeTime)>3000){
					Message message = new Message();
					message.what = 0;
					message.obj = "服务器请求返回数据时间为"+(resposeTime2-resposeTime);
					handler.sendMessage(message);
				}
				MLog.e("http"+requestUrl, "请求数据"+(resposeTime2-resposeTime));
			}
		} catch (Exception e) {
			model.setError("-1");
			model.setError_code("-1");
			model.setError_description("网络连接不可用，请检查网络或稍候重试");
			request_result.append(GsonUtils.toJson(model));
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doGet---->" + request_result.toString());
		return request_result.toString();
	}

	public static String doPost(String requestUrl, List<NameValuePair> params) {
		MLog.i(TAG, "doPost---->"+requestUrl);
		StringBuilder pramasBuilder = new StringBuilder();
		// Pairs are joined as name=value with "&". A pair with a null value is dropped, but its
		// "&" separator is still written.
		for (int i = 0; i < params.size(); i++) {
			if (i != 0)
				pramasBuilder.append("&");
			try {
				// Only the value is URL-encoded; the name is written as given.
				if (params.get(i).getValue() != null)
					pramasBuilder
							.append(params.get(i).getName())
							.append("=")
							.append(URLEncoder.encode(params.get(i).getValue(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		MLog.i(TAG, "pramasBuilder==" + pramasBuilder.toString());

		BufferedReader reader = null;
		StringBuilder request_result = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(requestUrl);

			conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

			conn.setDoOutput(true);
			conn.setUseCaches(false);

			// Pushes the data to the server
			OutputStream out = new BufferedOutputStream(conn.getOutputStream());
			out.write(pramasBuilder.toString().getBytes("UTF-8"));
			out.flush();
			out.close();

			// Reads the response
			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String line = "";
			for (line = reader.readLine(); line != null; line = reader
					.readLine()) {
				request_result.append(line);
			}
		} catch (Exception e) {
			Jmodel model = new Jmodel();
			model.setError("-1");
			model.setError_code("-1");
			model.setError_description("网络连接不可用，请检查网络或稍候重试");
			request_result.append(GsonUtils.toJson(model));
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		MLog.i(TAG, "doPost---->"+request_result.toString());
		return request_result.toString();
	}


	/**
	 * 以multipart/form-data方式手动拼接并上传参数和文件
	 */
	public static String doMultiPost1(String requestUrl, List<NameValuePair> params) {
		MLog.i(TAG, "doMultiPost---->"+requestUrl);
		BufferedReader reader = null;
		StringBuilder request_result = new StringBuilder();
		// 每次读取的最大长度
		int maxBufferSize = 1048576;
		// A random 40-character boundary. It separates every part and also ends the body.
		String boundary = Util.createRandomStr(40);
		DataOutputStream out = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(requestUrl);

			conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

			conn.setDoOutput(true);// 允许输出
			conn.setUseCaches(false);// 不允许使用缓存
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Chunked mode with 0 uses the default chunk size, so no Content-Length is needed for
			// the hand-built body.
			conn.setChunkedStreamingMode(0);
			conn.setRequestMethod("POST");// 请求方式
			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			System.setProperty("http.keepAlive", "false");
			conn.setRequestProperty("Content-type",
					"application/x-java-serialized-object");// 二进制
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
			// 消除close_wait的连接
			if (Build.VERSION.SDK != null
					&& Build.VERSION.SDK_INT > 13) {
				conn.setRequestProperty("Connection", "close");
			}
			conn.connect();

			out = new DataOutputStream(conn.getOutputStream());
			// Parameter names pick the part type. "file" and "image" are both sent as "file[]",
			// "v" and "avatar" keep their own names, and anything else becomes a text field.
			for (int i = 0; i < params.size(); i++) {// 获取参数
				NameValuePair pair = params.get(i);

				if (pair.getName().equalsIgnoreCase("file")) {// file：多文件上传
					addFilePart(out, "file[]", pair.getValue(), boundary,
							maxBufferSize,
							new FileLoader());
				} else if (pair.getName().equalsIgnoreCase("image")) {// image：多图片上传
					// Images are scaled to fit 640x640 and avatars to fit 320x320 before upload.
					addFilePart(out, "file[]", pair.getValue(), boundary,
							maxBufferSize, new ImgLoader(640, 640));
				} else if (pair.getName().equalsIgnoreCase("v")) {// v文件
					addFilePart(out, pair.getName(), pair.getValue(), boundary,
							maxBufferSize,
							new FileLoader());
				} else if (pair.getName().equalsIgnoreCase("avatar")) {// 头像
					addFilePart(out, pair.getName(), pair.getValue(), boundary,
							maxBufferSize, new ImgLoader(320, 320));
				} else {// 普通参数
					addFieldPart(out, pair.getName(), pair.getValue(), boundary);
				}
			}
			// 结束边界
			out.writeBytes(TWOHYPHENS + boundary + TWOHYPHENS + LINEEND);

			// On a non-200 response the result stays empty. Exceptions instead return their
			// toString text, not JSON.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "UTF-8"));
				String line = "";
				for (line = reader.readLine(); line != null; line = reader
						.readLine()) {
					request_result.append(line);
				}
			}
			out.flush();
			out.close();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			request_result.append(ex.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			request_result.append(ex.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		MLog.i(TAG, "doMultiPost---->"+request_result.toString());
		return request_result.toString();
	}

	/**
	 * 上传多个文件使用，失败时返回null
	 */
	public static String doMultiPost(String requestUrl, List<NameValuePair> params) {
		MLog.i(TAG, "doMultiPost---->"+requestUrl);
		HttpURLConnection conn = null;
		try {
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null,Charset.forName("utf-8"));
			for (int i = 0; i < params.size(); i++) {// 获取参数
				NameValuePair pair = params.get(i);
				if (pair.getName().equalsIgnoreCase("file")) {// file：多文件上传
					FileBody fileBody = new FileBody(
							new File(pair.getValue()));
					multipartEntity.addPart(pair.getName() + "[]", fileBody);
				} else if (pair.getName().equalsIgnoreCase("image")) {// image：多图片上传
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapUtils.getCompressBitmap(pair.getValue(), 640, 640);
					// An image that cannot be decoded is left out of the request without any
					// error.
					if(bitmap != null){
						bitmap.compress(
								Bitmap.CompressFormat.PNG,
								100, bos);
						byte[] data = bos.toByteArray();
						MInputStreamBody isb = new MInputStreamBody(
								new ByteArrayInputStream(data), pair.getValue(),
								data.length);
						multipartEntity.addPart("file[]", isb);
					}
				} else if (pair.getName().equalsIgnoreCase("v")) {// v文件
					FileBody fileBody = new FileBody(
							new File(pair.getValue()));
					multipartEntity.addPart(pair.getName(), fileBody);
				} else if (pair.getName().equalsIgnoreCase("avatar")) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapUtils.getCompressBitmap(pair.getValue(), 320, 320);
					if(bitmap != null){
						bitmap.compress(
								Bitmap.CompressFormat.PNG,
								100, bos);
						byte[] data = bos.toByteArray();
						MInputStreamBody isb = new MInputStreamBody(
								new ByteArrayInputStream(data), pair.getValue(),
								data.length);
						multipartEntity.addPart(pair.getName(), isb);
					}
				} else if(pair.getValue() != null){// 普通参数
					StringBody stringBody = new StringBody(pair.getValue(),Charset.forName("UTF-8"));
					multipartEntity.addPart(pair.getName(), stringBody);
				}
				
			}

			// 创建请求
			URL url = new URL(requestUrl);
			conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
			conn.setReadTimeout(10000); /* 毫秒为单位 */
			conn.setConnectTimeout(15000);/* 毫秒为单位 */
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);/* 不允许使用缓存 */
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Connection", "Keep-Alive");
			// 把头文件附加到请求对象
			conn.addRequestProperty("Content-length",
					multipartEntity.getContentLength() + "");
			conn.addRequestProperty(multipartEntity.getContentType().getName(),
					multipartEntity.getContentType().getValue());
			// 包含实体，实现连接上传
			OutputStream os = conn.getOutputStream();
			multipartEntity.writeTo(conn.getOutputStream());
			os.close();
			conn.connect();

			// 检查请求响应
			int resoponseCode = conn.getResponseCode();
			if (resoponseCode == HttpURLConnection.HTTP_OK) {
				return readStream(conn.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}
	/**
	 * 上传多个文件使用，通过listener回报上传进度，task取消时关闭连接
	 */
	public static String doMultiPost(String requestUrl, List<NameValuePair> params, final ProgressOutHttpEntity.ProgressListener listener, final AsyncTask task) {
		MLog.i(TAG, "doMultiPost---->"+requestUrl);
		Jmodel model = new Jmodel();
		StringBuilder request_result = new StringBuilder();
		final HttpClient client = new DefaultHttpClient();
		try {
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null,Charset.forName("utf-8"));
			for (int i = 0; i < params.size(); i++) {// 获取参数
				NameValuePair pair = params.get(i);
				if (pair.getName().equalsIgnoreCase("file")) {// file：多文件上传
					FileBody fileBody = new FileBody(
							new File(pair.getValue()));
					multipartEntity.addPart(pair.getName() + "[]", fileBody);
				} else if (pair.getName().equalsIgnoreCase("image")) {// image：多图片上传
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapUtils.getCompressBitmap(pair.getValue(), 640, 640);
					if(bitmap != null){
						bitmap.compress(
								Bitmap.CompressFormat.PNG,
								100, bos);
						byte[] data = bos.toByteArray();
						MInputStreamBody isb = new MInputStreamBody(
								new ByteArrayInputStream(data), pair.getValue(),
								data.length);
						multipartEntity.addPart("file[]", isb);
					}
				} else if (pair.getName().equalsIgnoreCase("file_upload")) {// file_upload：单文件上传
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] data = FileUtil.getBytesFromFile(new File(pair.getValue()));
					String name = new File(pair.getValue()).getName();
					MInputStreamBody isb = new MInputStreamBody(
							new FileInputStream(pair.getValue()), name,
							data.length);
					multipartEntity.addPart("file", isb);
				} else if (pair.getName().equalsIgnoreCase("v")) {// v文件
					FileBody fileBody = new FileBody(
							new File(pair.getValue()));
					multipartEntity.addPart(pair.getName(), fileBody);
				} else if (pair.getName().equalsIgnoreCase("avatar")) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Bitmap bitmap = BitmapUtils.getCompressBitmap(pair.getValue(), 320, 320);
					if(bitmap != null){
						bitmap.compress(
								Bitmap.CompressFormat.PNG,
								100, bos);
						byte[] data = bos.toByteArray();
						MInputStreamBody isb = new MInputStreamBody(
								new ByteArrayInputStream(data), pair.getValue(),
								data.length);
						multipartEntity.addPart(pair.getName(), isb);
					}
				} else if(pair.getValue() != null){// 普通参数
					StringBody stringBody = new StringBody(pair.getValue(),Charset.forName("UTF-8"));
					multipartEntity.addPart(pair.getName(), stringBody);
				}
				
			}
			// Sets HTTP/1.1 and a 5000 ms connect timeout. No read timeout is set here.
			client.getParams().setParameter(
					HttpProtocolParams.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			HttpPost request = new HttpPost(requestUrl);
			// Entity length used as the 100% mark for progress reports.
			final Long totalSize = multipartEntity.getContentLength();
			ProgressOutHttpEntity progressEntity = new ProgressOutHttpEntity(multipartEntity, new ProgressOutHttpEntity.ProgressListener() {
			    @Override
			    public void transferred(long num) {
			        // Progress as a whole percentage of the entity length. Multiplying before
			        // dividing keeps precision: 512 bytes of 2048 gives 512*100/2048 = 25.
			        listener.transferred((num * 100) / totalSize);
			        // A cancelled task shuts down the connection manager. The running execute then
			        // fails, and the catch block returns the network error JSON.
			        if(task.isCancelled()){
			        	client.getConnectionManager().shutdown();
			        }
			    }
			});
			request.setEntity(progressEntity);
			HttpResponse response;
			if(!(client instanceof HttpClient)) {
				response = client.execute(request);
			}else {
				response = NBSInstrumentation.execute((HttpClient)client,request);
			}
			HttpEntity httpEntity = response.getEntity();
			// A non-200 status returns error JSON with "网络请求失败". A thrown exception returns the
			// network-unavailable message instead.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return readStream(new InputStreamReader(httpEntity.getContent(),"UTF-8"));
			} else {
				model.setError("-1");
				model.setError_code("-1");
				model.setError_description("网络请求失败");
				request_result.append(GsonUtils.toJson(model));
			}
		} catch (Exception e) {
			model.setError("-1");
			model.setError_code("-1");
			model.setError_description("网络连接不可用，请检查网络或稍候重试");
			request_result.append(GsonUtils.toJson(model));
			e.printStackTrace();
		}finally{
			// The client is always shut down, whether the call succeeds, fails or is cancelled.
			if(client!=null && client.getConnectionManager()!=null){
				client.getConnectionManager().shutdown();
			}
		}
		return request_result.toString();
	}
	/**
	 * 读取流信息
	 */
	private static String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder request_result = new StringBuilder();
		try {
			// Decodes with the platform default charset. The InputStreamReader overload lets the
			// caller choose the charset.
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			for (line = reader.readLine(); line != null; line = reader
					.readLine()) {
				request_result.append(line);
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
		MLog.i(TAG, "doMultiPost 2---->"+request_result.toString());
		return request_result.toString();
	}

	private static String readStream(InputStreamReader in) {
		StringBuilder request_result = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(in);
			String line = "";
			for (line = reader.readLine(); line != null; line = reader
					.readLine()) {
				request_result.append(line);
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
		return request_result.toString();
	}
	/**
	 * Reports the size passed to the constructor as the content length, because a stream cannot
	 * report its own length.
	 */
	static class MInputStreamBody extends InputStreamBody{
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
	static interface Uploader {
		public void upload(String filePath, OutputStream out, int maxBufferSize)
				throws IOException;
	}

	static class FileLoader implements Uploader {
		public void upload(String filePath, OutputStream out, int maxBufferSize)
				throws IOException {
			FileInputStream fileInputStream = new FileInputStream(new File(
					filePath));
			try {
				// create a buffer of maximum size
				int bufferSize = Math.min(fileInputStream.available(),
						maxBufferSize);
				byte[] buffer = new byte[bufferSize];
				// read file and write it into form...
				int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				// Reading stops once read returns 0 or -1.
				while (bytesRead > 0) {
					out.write(buffer, 0, bytesRead);
					bufferSize = Math.min(fileInputStream.available(),
							maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				}
			} finally {
				fileInputStream.close();
			}
		}

	}

	/**
	 * Scales the image to fit reqWidth x reqHeight and writes it as JPEG at quality 50. A bitmap
	 * that cannot be decoded writes an empty part body.
	 */
	static class ImgLoader implements Uploader {
		private int reqWidth, reqHeight;

		public ImgLoader(int w, int h) {
			reqWidth = w;
			reqHeight = h;
		}

		@Override
		public void upload(String filePafth, OutputStream out, int maxBufferSize)
				throws IOException {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Bitmap bitmap = BitmapUtils.getCompressBitmap(filePafth, reqWidth, reqHeight);
			if(bitmap != null){
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				out.write(bos.toByteArray());
			}
		}
	}
	/**
	 * 添加普通信息
	 */
	private static void addFieldPart(DataOutputStream out, String key,
			String fieldValue, String boundary) throws IOException {
		out.writeBytes(TWOHYPHENS + boundary + LINEEND);
		// Each field part is boundary line, headers, blank line, value, CRLF.
		out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"");
		out.writeBytes(LINEEND);
		out.writeBytes("Content-Type: text/plain; charset=UTF-8");
		out.writeBytes(LINEEND);
		out.writeBytes("Content-Transfer-Encoding : 8bit");
		out.writeBytes(LINEEND);
		out.writeBytes(LINEEND);

		if (fieldValue != null)
			out.write(fieldValue.getBytes());
		out.writeBytes(LINEEND);
		out.flush();
	}

	/**
	 * 添加文件传输信息
	 */
	private static void addFilePart(DataOutputStream out, String key,
			String fileName, String boundary, int maxBufferSize,
			Uploader upload) throws IOException {

		File source = new File(fileName);
		out.writeBytes(TWOHYPHENS + boundary + LINEEND);
		out.writeBytes("Content-Disposition: form-data; name=\"" + key
				+ "\";filename=\"");
		// 文件名按UTF-8写出
		out.write(source.getName().getBytes("utf-8"));
		out.writeBytes("\"");
		out.writeBytes(LINEEND);
		String contentType = URLConnection.guessContentTypeFromName(source.getName());
		out.writeBytes("Content-Type: "
				+ (contentType != null ? contentType : "application/octet-stream"));
		out.writeBytes(LINEEND);
		out.writeBytes("Content-Transfer-Encoding : binary");
		out.writeBytes(LINEEND);
		out.writeBytes(LINEEND);

		// The uploader writes the raw file or image bytes between the part headers and the
		// trailing CRLF.
		upload.upload(fileName, out, maxBufferSize);

		out.writeBytes(LINEEND);
		out.flush();
	}
}
