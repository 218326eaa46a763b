package com.galnovex.cysatec.bean.download;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URI;

public class DownloadManager {
    private static final String TAG = "VerUpdate";

    @SuppressLint("InlinedApi")
    public static int STATUS_SUCCESSFUL = android.app.DownloadManager.STATUS_SUCCESSFUL;
    @SuppressLint("InlinedApi")
    public static int STATUS_FAILED = android.app.DownloadManager.STATUS_FAILED;
    @SuppressLint("InlinedApi")
    public static int STATUS_PAUSED = android.app.DownloadManager.STATUS_PAUSED;
    @SuppressLint("InlinedApi")
    public static int STATUS_PENDING = android.app.DownloadManager.STATUS_PENDING;
    @SuppressLint("InlinedApi")
    public static int STATUS_RUNNING = android.app.DownloadManager.STATUS_RUNNING;
    @SuppressLint("InlinedApi")
    public static int STATUS_NO_TASK = 100;

    private static DownloadManager mDownloadManager;

    private SharedPreferences mSharedPreferences;

    /**
     * Lazily created and not synchronized; the first Context passed is the one whose preferences
     * are used afterwards.
     */
    public static DownloadManager getInstance(Context mContext) {
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager(mContext);
        }
        return mDownloadManager;
    }

    private DownloadManager(Context mContext) {
        mSharedPreferences = mContext.getSharedPreferences("downInfo", Context.MODE_PRIVATE);
    }
    /**
     * 通过系统下载管理下载文件，失败时改为调用浏览器下载
     * @throws InvokeBrowserException 需从浏览器下载
     * @throws DownManagerException 所有下载方式均失败
     */
    @SuppressLint("InlinedApi")
	public long downloadFile(Context ctx, String downUrl, String folderName,
                             String fileName, String downTitle, String downContent,DownloadComplete complete)
            throws DownloadManager.InvokeBrowserException, DownManagerException {
        Log.i(TAG, "[DownloadManager] - downloadFile()");
        long downloadId = 0;
        try {
        	Log.i(TAG, "[DownloadManager] - downloadFile() -> downloadFile2()");
            downloadId = downloadFile2(ctx, downUrl, folderName, fileName,
                    downTitle, downContent,complete);
            Log.i(TAG, "[DownloadManager] - downloadFile() -> downloadFile2() downloadId:"+downloadId);
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        } catch (ApiVersionException e) {
        	e.printStackTrace();
        } catch (DownManagerException e){
        	e.printStackTrace();
        }
        // A zero id means downloadFile2 threw one of the caught exceptions, so the system download
        // manager was not used and the URL is handed to another app instead.
        if (downloadId == 0) {
            try {
                //交由浏览器等应用下载
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(downUrl));
                // Targets the platform chooser explicitly, so the user picks the app that opens
                // the URL rather than a default being used silently.
                ComponentName name = new ComponentName("android",
                        "com.android.internal.app.ResolverActivity");
                intent.setComponent(name);
                ctx.startActivity(intent);
                // Thrown on purpose after a successful hand-off so the caller can tell "opened
                // elsewhere" from a real id; the next catch rethrows it so the generic catch does
                // not turn it into a failure.
                throw new InvokeBrowserException("调用浏览器下载");
            } catch(InvokeBrowserException ex){
            	throw ex;
            }
            catch (Exception ex) {
                // Any failure to start the chooser, including ActivityNotFoundException, ends here
                // with status 999.
                throw new DownManagerException("所有下载均失败",999);
            }
        }

        return downloadId;
    }


    @SuppressLint("InlinedApi")
	public long downloadFile2(Context ctx, String downUrl, String folderName,
                              String fileName, String downTitle, String downContent,DownloadComplete complete)
            throws IllegalArgumentException, ApiVersionException, DownManagerException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            throw new ApiVersionException("API版本过低");
        }
        // folderName is appended to the storage path without a separator, so it must start with
        // "/" and end with "/" (for example "/Download/") for folder and file paths to be correct.
        File folder = new File(Environment.getExternalStorageDirectory()
                .getPath() + folderName);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory()
                .getPath()+folderName + fileName);
        // Deletes any earlier copy so the new download lands under exactly fileName; the system
        // manager would otherwise pick another name.
        if (file.exists()) {
            file.delete();
        }

        android.app.DownloadManager downloadManager = (android.app.DownloadManager) ctx
                .getSystemService(Context.DOWNLOAD_SERVICE);
        String apkUrl = downUrl;
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(
                Uri.parse(apkUrl));

        Log.i(TAG, "[DownloadManager] - downloadFile2() - 设置下载源及目标("+folderName+","+fileName+")");
        request.setDestinationInExternalPublicDir(folderName, fileName);
        request.setTitle(downTitle == null ? "示例下载" : downTitle);
        request.setDescription(downContent == null ? "正在下载" : downContent);
        // Media scanning and the notification visibility setting are applied only above API 10;
        // API 10 itself gets the defaults.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            request.allowScanningByMediaScanner();
            request
                    .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap
                .getMimeTypeFromExtension(MimeTypeMap
                        .getFileExtensionFromUrl(folderName + fileName));
        request.setMimeType(mimeString);
        long downloadId = 0;
        try {
            downloadId = downloadManager.enqueue(request);
        } catch (IllegalArgumentException ex) {
        	throw ex;
        }
        Log.i(TAG, "[DownloadManager] - downloadFile2() -> mSharedPreferences.putlong("+downUrl+", "+downloadId+")");
        // Stores the mapping both ways, url to id and id to url, so later lookups by URL find the
        // task and removal can clear both keys.
        mSharedPreferences.edit().putLong(downUrl, downloadId).putString(""+downloadId, downUrl).apply();
        // Registers the listener in a static map that lives only as long as the process; after a
        // restart setDownloadReceiver must register it again.
        DownloadManagerReceiver.fileDownloadKey.put(downloadId, complete);
        return downloadId;
    }

    /**
     * 获取下载完成的安装包本地路径
     * @param url    下载地址，即本地SharedPreferences中保存downloadId的键
     * @return 返回安装包本地路径，如果为null则表示没有下载完成的
     * @throws ApiVersionException
     */
    public String getAPKDownloadLocal(Context ctx, String url) throws ApiVersionException {
        String downFile = null;

        // -1 is the "no task recorded" marker; ids from the system manager are not -1.
        if(mSharedPreferences.getLong(url, -1) != -1){
            long downId = mSharedPreferences.getLong(url, -1);
            int downStatus[] = getBytesAndStatus(ctx, downId);

            // Element 0 stays -1 only when the system has no row for this id, so the stale record
            // is dropped from preferences.
            if(downStatus[0] == -1){
                mSharedPreferences.edit().remove(url).remove(""+downId).apply();
            }else if(downStatus[2] == STATUS_SUCCESSFUL){
                downFile = getDownloadIdLocal(ctx, downId);
                // The file counts as usable only if PackageManager can parse it as an APK;
                // otherwise null is returned as if nothing was downloaded.
                if(!getUninatllApkInfo(ctx, downFile)){
                    downFile = null;
                }
            }
        }
        return downFile;
    }


    /**
     * 为已记录的下载任务设置完成回调
     * @param url 下载地址，即本地SharedPreferences中保存downloadId的键
     */

    public void setDownloadReceiver(Context ctx, String url, DownloadComplete complete) {
        // Does nothing when the URL has no recorded id, so complete is silently not registered.
        if(mSharedPreferences.getLong(url, -1) != -1){
            long downId = mSharedPreferences.getLong(url, -1);
            DownloadManagerReceiver.fileDownloadKey.put(downId, complete);
        }
    }


    public boolean getUninatllApkInfo(Context context, String filePath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            URI filePathUri = new URI(filePath);
            File apkFile = new File(filePathUri);
            PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 获取指定url的文件下载状态
     * @param url 下载地址，即本地SharedPreferences中保存downloadId的键
     * @return 有下载任务返回其状态，否则返回 STATUS_NO_TASK
     * @throws ApiVersionException
     */
    public int judgeDownloading(Context ctx, String url) throws ApiVersionException {

        if(mSharedPreferences.getLong(url, -1) != -1){
            long downId = mSharedPreferences.getLong(url, -1);
            int downStatus[] = getBytesAndStatus(ctx, downId);
            if(downStatus[0] == -1){
                mSharedPreferences.edit().remove(url).remove(""+downId).apply();
            }else{
                // Returns one of the STATUS_* values from the system manager while the task still
                // exists.
                return downStatus[2];
            }
        }
        return STATUS_NO_TASK;
    }

    @SuppressLint("InlinedApi")
    /**
     * 获取下载状态和文件大小
     */
    private int[] getBytesAndStatus(Context ctx, long downloadId) throws ApiVersionException{
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            throw new ApiVersionException("API版本过低");
        }
        android.app.DownloadManager downloadManager = (android.app.DownloadManager) ctx
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Layout: bytes so far, total bytes, status. Defaults of -1 mark a missing row, and a
        // status of 0 matches no STATUS_* constant.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Byte counts are read as int, so files over about 2 GB overflow.
                bytesAndStatus[0] = c.getInt(c
                        .getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c
                        .getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    public String getDownloadIdLocal(Context ctx, long downloadId) throws ApiVersionException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            throw new ApiVersionException("API版本过低");
        }
        android.app.DownloadManager downloadManager = (android.app.DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        String downFile = null;
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                downFile = c.getString(c.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return downFile;
    }
    /**
     * Creates missing parent folders first by recursion, then this one; the parent must not be
     * null, so it fails at the root.
     */
    public static void mkDir(File file) {
        if (file.getParentFile().exists())
            file.mkdir();
        else {
            mkDir(file.getParentFile());
            file.mkdir();
        }
    }

    public static boolean is3G(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager
                .getActiveNetworkInfo();
        // This is true for any mobile data link, not only 3G.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;

    }

    public static class DownManagerException extends Exception {

        private static final long serialVersionUID = 8632169772169345334L;
        /**
         * Set by the constructor but not read anywhere in these files.
         */
        private int exceptionStatus = 0;	//异常状态
        public static final int Download_Repeated = 1;  //任务重复

        public DownManagerException(String exceptionManager, int exceptionStatus) {
            super(exceptionManager);
            this.exceptionStatus = exceptionStatus;
        }
    }

    public static class ApiVersionException extends Exception {

        private static final long serialVersionUID = 8632169772169345334L;

        public ApiVersionException(String exceptionManager) {
            super(exceptionManager);
        }
    }

    public static class InvokeBrowserException extends Exception {

        private static final long serialVersionUID = -4625149234553212614L;

        public InvokeBrowserException(String exceptionManager) {
            super(exceptionManager);
        }

    }
}
