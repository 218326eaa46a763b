/*
 * Static entry points that drive an HTTPResponse through its cycle and interpret the result. Every
 * request path calls buildURL with a sign type, then connection on the shared keep-alive
 * KssHttpClient, then reads the body into text or, for downloads, copies it to a file, and finally
 * calls release. The parse methods require status 200 and turn mContent into maps or collections
 * through JsonUtils. Downloads report progress to a listener, which can also stop them.
 */
package com.galnovex.cysatec.commonlib.net.helper;

import android.os.Environment;
import android.text.TextUtils;

import com.galnovex.cysatec.commonlib.json.JsonUtils;
import com.galnovex.cysatec.commonlib.net.httpclientcofig.KssHttpClient;
import com.galnovex.cysatec.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.Map;

public class HTTPUtility {
    /**
     * Size of the buffer used for each read while copying a download to a file.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Sign types passed through buildURL to the signing code. OauthHelper.generateSignature and
     * generateBaseString switch on these values.
     */
    public static final int TAOCHE_JSON_TYPE = 2;
    public static final int TAOCHE_SIGN_TYPE = 0;

    public static final int YICHE_SIGN_TYPE = 1;

    public static final int YICHE_SIGN_LOGIN_TYPE = 3;

    private HTTPUtility() {
    }

    /**
     * Sends the request once. If the status is anything but 200, it sends it exactly once more on
     * the same object, and the second result replaces the first. An exception from the first
     * attempt propagates without a retry. buildURL runs again for the second attempt.
     */
    public static void doRequest(HTTPResponse HTTPResponse, String requestCode, int chetongType) throws NetException {
        _doRequest(HTTPResponse, requestCode, chetongType, null);
        if (HTTPResponse.httpResponseResult.mCode != HTTPResponse.ZUCP_OK) {
            _doRequest(HTTPResponse, requestCode, chetongType, null);
        }
    }

    /**
     * Applies the same checks as parseResponseToMap, but first writes mContent to a file named
     * after method under the taoche folder of external storage, overwriting any earlier file. A
     * failed write is only printed and parsing continues.
     */
    public static Map<String, Object> testParseResponseToMap(HTTPResponse HTTPResponse, int method) throws NetException {
        if (HTTPResponse.httpResponseResult.mCode != HTTPResponse.ZUCP_OK) {
            throw new NetException(HTTPResponse.httpResponseResult.mCode,
                    "httpcode is not 200,but it have msg.Respstr is" + HTTPResponse.toString());
        }
        try {
            if (!TextUtils.isEmpty(HTTPResponse.httpResponseResult.mContent)) {
                try {
                    // FileWriter does not create missing parent folders; that case lands in the
                    // IOException catch below.
                    FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory() + "/taoche/" + method, false);
                    try {
                        fw.write(HTTPResponse.httpResponseResult.mContent);
                        fw.flush();
                    } finally {
                        fw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return (Map<String, Object>) JsonUtils.parser(new StringReader(HTTPResponse.httpResponseResult.mContent));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetException(HTTPResponse.httpResponseResult.mCode, "parse json error", e);
        }

        return null;
    }

    /**
     * Logs the URL, then expects a collection at the top level. A non-200 status becomes a
     * NetException carrying that status and the response text. Empty content returns null, not an
     * empty collection.
     */
    public static Collection<Map<String, Object>> parseResponseToCollectionMap(HTTPResponse HTTPResponse) throws NetException {
        Logger.i("url", HTTPResponse.mKpurl.url);
        if (HTTPResponse.httpResponseResult.mCode != HTTPResponse.ZUCP_OK) {
            throw new NetException(HTTPResponse.httpResponseResult.mCode,
                    "httpcode is not 200,but it have msg.Respstr is" + HTTPResponse.toString());
        }
        try {
            if (!TextUtils.isEmpty(HTTPResponse.httpResponseResult.mContent)) {
                return (Collection<Map<String, Object>>) JsonUtils.parser(new StringReader(
                        HTTPResponse.httpResponseResult.mContent));
            }
        } catch (Exception e) {
            throw new NetException(HTTPResponse.httpResponseResult.mCode, "parse json error", e);
        }

        return null;
    }

    /**
     * Returns null for empty or null content. Any parse failure becomes a NetException whose code
     * is the HTTP status.
     */
    public static Map<String, Object> parseResponseToMap(HTTPResponse HTTPResponse) throws NetException {
        if (HTTPResponse.httpResponseResult.mCode != HTTPResponse.ZUCP_OK) {
            throw new NetException(HTTPResponse.httpResponseResult.mCode,
                    "httpcode is not 200,but it have msg.Respstr is" + HTTPResponse.toString());

        }
        try {
            if (!TextUtils.isEmpty(HTTPResponse.httpResponseResult.mContent)) {
                return (Map<String, Object>) JsonUtils.parser(new StringReader(HTTPResponse.httpResponseResult.mContent));
            }
        } catch (Exception e) {
            throw new NetException(HTTPResponse.httpResponseResult.mCode, "parse json error", e);
        }

        return null;
    }
    /**
     * The content does not come from a response here, so parse failures are reported with a fixed
     * code of 200.
     */
    public static Map<String, Object> parseResponseToMap(String content) throws NetException {
        try {
            if (!TextUtils.isEmpty(content)) {
                return (Map<String, Object>) JsonUtils.parser(new StringReader(content));
            }
        } catch (Exception e) {
            throw new NetException(200, "parse json error", e);
        }

        return null;
    }

    /**
     * release runs in finally, so the request is aborted and the stream closed even when
     * connection or decoding throws. The body must therefore be read into mContent inside the try.
     */
    private static void _doRequest(HTTPResponse HTTPResponse, String requestCode, int method, ProgressListener listener)
            throws NetException {
        HTTPResponse.buildURL(method);
        try {
            HTTPResponse.connection(KssHttpClient.getKeepAliveReUsedInstance(), requestCode, listener);
            HTTPResponse.setInputStreamToString(requestCode);
        } finally {
            HTTPResponse.release();
        }
    }

    
    public static void doDownload(HTTPResponse HTTPResponse, String filepath, int chekeMethod,
            ProgressListenerForDwonload listener, String requestCode) throws NetException {
        _doDownload(HTTPResponse, filepath, chekeMethod, listener, requestCode);
    }

    /**
     * Only a 200 response is written to the file. Any other status has its body decoded into
     * mContent like a normal request. release runs after either path returns normally.
     */
    private static void _doDownload(HTTPResponse HTTPResponse, String filepath, int chekeMethod,
            ProgressListenerForDwonload listener, String requestCode) throws NetException {
        KssHttpClient client = KssHttpClient.getKeepAliveReUsedInstance();
        HTTPResponse.buildURL(chekeMethod);
        HTTPResponse.connection(client, requestCode, listener);
        if (HTTPResponse.httpResponseResult.mCode == HTTPResponse.ZUCP_OK) {
            writeStreamFromConnection(HTTPResponse, filepath, listener);
        } else {
            HTTPResponse.setInputStreamToString(requestCode);
        }
        HTTPResponse.release();
    }

    /**
     * totalStreamLen is the entity's declared length cast to int, so it is -1 when the length is
     * unknown. On any failure the file is deleted and NetException 31 is thrown. The finally block
     * still reports processing(total, total) and completed after an error or a stop.
     */
    private static void writeStreamFromConnection(HTTPResponse HTTPResponse, String filepath,
            ProgressListenerForDwonload listener) throws NetException {
        InputStream in = null;
        File file = null;
        FileOutputStream os = null;
        int totalStreamLen = (int) HTTPResponse.httpResponseResult.mContentLength;
        if (listener != null) listener.started();
        try {
            in = HTTPResponse.httpResponseResult.mInputStream;
            file = new File(filepath);
            // FileOutputStream truncates an existing file, so a previous download at the same path
            // is overwritten.
            if (file.exists() && file.isFile()) {
                os = new FileOutputStream(file);
            } else {
                // createNewFile needs the parent directory to exist. If it does not, the
                // IOException is handled by the catch below, which deletes the file and throws.
                file.createNewFile();
                os = new FileOutputStream(file);
            }
            // 写入相应的流文件
            bufferedWriting(os, in, totalStreamLen, listener);
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            throw new NetException(31,
                    "File swap outputStream ioexception", e);
        } finally {
            if (listener != null) {
                listener.processing(totalStreamLen, totalStreamLen);
                listener.completed();
            }
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reports the running total after every chunk written. A read may return fewer than 4096
     * bytes, so the number of callbacks depends on the stream. totalBytesRead counts decompressed
     * bytes, while totalStreamLen is the declared entity length. needStop ends the copy early and
     * leaves the partial file in place.
     */
    private static void bufferedWriting(OutputStream out, InputStream in, long totalStreamLen,
            ProgressListenerForDwonload listener) throws NetException {
        byte[] bytes = new byte[BUFFER_SIZE];
        int bytesRead = 0;
        int totalBytesRead = 0;
        try {
            while ((bytesRead = in.read(bytes)) != -1) {
                out.write(bytes, 0, bytesRead);
                totalBytesRead += bytesRead;
                if (listener != null) {
                    listener.processing(totalBytesRead, totalStreamLen);
                    if (listener.needStop()) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw new NetException(31, "read write IO error", e);
        }
    }

    /**
     * Uploads go through the ordinary request path. The listener is passed on to connection.
     */
    public static void doUpload(HTTPResponse HTTPResponse, ProgressListener listener, String requestCode,
            int chetongType) throws NetException {
        _doUpload(HTTPResponse, listener, requestCode, chetongType);
    }

    private static void _doUpload(HTTPResponse HTTPResponse, ProgressListener listener, String requestCode,
            int chetongType) throws NetException {
        _doRequest(HTTPResponse, requestCode, chetongType, listener);
    }
}
