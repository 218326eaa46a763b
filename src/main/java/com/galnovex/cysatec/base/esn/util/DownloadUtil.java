package com.galnovex.cysatec.base.esn.util;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 附件下载工具类
 */
public class DownloadUtil {
    public static final String DOWNLOAD_DIR = "download";
    public static volatile int state = 0;

    public DownloadUtil() {
    }

    /**
     * Resumes a download of urlstr into path plus the last URL segment, writing from the byte
     * offset saved in sp under the file name. Progress goes to the handler as what=1, obj=base
     * URL, arg1=percent. The dialog is always dismissed in finally.
     */
    public void dowloadSeek(final ProgressDialog pd, final String urlstr, final String path, final Handler handler, SharedPreferences sp) {

        String downloadUrl = urlstr;
        // Everything after the last slash becomes both the preference key and the local file name,
        // so two URLs ending in the same name share one saved offset.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        RandomAccessFile randomAccessFile = null;
        HttpURLConnection conn = null;
        InputStream is = null;

        String baseurl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
        try {
            SharedPreferences.Editor editor = sp.edit();

            //获取到服务器上的文件
            URL url = new URL(baseurl + fileName);

            conn = (HttpURLConnection) url.openConnection();
            //设置网络异常的情况下，等待响应的时间
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            //1.1获取上次从咱们这下载到的长度
            long lastDownloadLength = sp.getLong(fileName, 0);
            //  1.2   判断本地是否存在该文件  ，如果不存在 则 将上次长度至为0
            File localfile = new File(path + fileName);
            // A saved offset is only trusted while the local file still exists; otherwise the
            // download restarts from byte 0.
            if (!localfile.exists()) {
                lastDownloadLength = 0;
            }
            //请求服务器上文件的总长度
            int serverfileLength = inint(baseurl, path, fileName);

            Message message1 = Message.obtain();
            message1.what = 1;
            message1.obj = baseurl;
            long startDownLoadLength1 = lastDownloadLength;
            // Percent of bytes already held, e.g. 2048 of 8192 gives 25. The multiply is done in
            // long so large files do not overflow before the divide.
            message1.arg1 = serverfileLength > 0 ? (int) (startDownLoadLength1 * 100 / serverfileLength) : 0;
            handler.sendMessage(message1);

            //设置请求服务器 哪个文件的哪一部分
            conn.setRequestProperty("Range", "bytes=" + lastDownloadLength + "-" + serverfileLength);

            File file = new File(path + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The mode "rwd" writes each chunk's content through to storage, so the saved offset
            // never runs ahead of data that is really on disk.
            randomAccessFile = new RandomAccessFile(path + fileName, "rwd");
            //指定从哪个位置开始写
            randomAccessFile.seek(lastDownloadLength);
            //拿到文件流
            is = conn.getInputStream();
            int lenth = -1;
            byte[] buffer = new byte[1024 * 4];
            while ((lenth = is.read(buffer)) != -1) {
                //显示进度
                randomAccessFile.write(buffer, 0, lenth);
                lastDownloadLength += lenth;
                // The offset is committed after every 4 KB chunk, so an interrupted run loses at
                // most the chunk being written.
                editor.putLong(fileName, lastDownloadLength);
                editor.commit();//保存数据的进度

                Message message = Message.obtain();
                message.what = 1;
                message.obj = baseurl;
                long startDownLoadLength = lastDownloadLength;
                message.arg1 = serverfileLength > 0 ? (int) (startDownLoadLength * 100 / serverfileLength) : 0;

                handler.sendMessage(message);
                //判断用户是否想停止，停止时保留已保存的进度
                if (state == 1) {
                    return;
                }
            }

            //删除保存的进度
            editor.remove(fileName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            pd.dismiss();
        }
    }

    /**
     * Returns the server's Content-Length, or 0 on error. It creates missing parent folders and
     * the file, then sets the file to exactly that length. A -1 length (unknown) makes setLength
     * throw, and the method returns 0.
     */
    public int inint(String baseurl, String path, String fileName) {

        try {
            URL url = new URL(baseurl + fileName);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            //请求服务器文件的总长度
            int fileLength = conn.getContentLength();
            File file = new File(path + fileName);
            //本地文件所在的文件夹如果不存在  我就创建文件夹
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //判断本地文件是否存在
            if (!file.exists()) {
                file.createNewFile();
            }
            //RandomAccessFile 允许自由文件进行读写的随机访问类
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                //指定本地文件的长度
                raf.setLength(fileLength);
            } finally {
                raf.close();
                conn.disconnect();
            }
            return fileLength;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static File getDownloadPath() {
        return FileUtil.getSdcardDir(DOWNLOAD_DIR, false);
    }

    /**
     * 清除下载缓存
     */
    public static void clearDownloadCache() {
        FileUtil.deleteFilesByDirectory(getDownloadPath());
    }
}
