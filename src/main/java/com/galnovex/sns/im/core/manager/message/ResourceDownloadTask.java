package com.galnovex.sns.im.core.manager.message;

import android.content.ContentValues;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.ThreadPoolManager;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import java.util.concurrent.ExecutorService;

/**
 * 根据消息信息，下载指定的资源
 */
public class ResourceDownloadTask {

    private final static String TAG = ResourceDownloadTask.class.getSimpleName();

    /**
     * Pool with core 0 and at most 1 thread, so downloads run one at a time in submit order.
     */
    private static ExecutorService service = ThreadPoolManager.newThreadPool(ResourceDownloadTask.class.getSimpleName(), 0, 1);

    /**
     * 执行下载
     *
     * @param params
     */
    public void execute(final Object... params) {
        service.submit(new Runnable() {
            @Override
            public void run() {
                // params must be a YYMessage followed by the Uri of its row; other types throw
                // ClassCastException inside the task, where nothing catches it.
                final YYMessage entity = (YYMessage) params[0];
                final Uri dataUri = (Uri) params[1];

                final YYMessageContent content = entity.getChatContent();
                ResHttpCallBack.ResDownloadCallBack resDownloadCallBack = new ResHttpCallBack.ResDownloadCallBack() {
                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        YYIMLogger.d("newDownloadFilePath:" + filePath);

                        ContentValues contentValues = new ContentValues();
                        // Type 8 stores only a thumbnail and sets res_status 1. Type 10 stores the
                        // video thumbnail but leaves res_status as it is. All other types store
                        // the full file and set res_status 1.
                        if (entity.getType() == 8) {
                            contentValues.put("res_thumb_local", filePath);
                            contentValues.put("res_status", 1);
                        } else if (entity.getType() == 10) {
                            contentValues.put("res_thumb_local", filePath);
                        } else {
                            contentValues.put("res_local", filePath);
                            contentValues.put("res_status", 1);
                        }
                        // 更新数据库
                        YYIMChatDBUtil.updateMessage(dataUri, contentValues);
                    }

                    @Override
                    public void onFailure(Request request, Throwable error) {

                        YYIMLogger.d(TAG, "资源下载失败!", error);
                        ContentValues contentValues = new ContentValues();
                        // res_status 2 marks the download as failed for this row.
                        contentValues.put("res_status", 2);
                        // 更新数据库
                        YYIMChatDBUtil.updateMessage(dataUri, contentValues);
                    }
                };

                try {
                    MessageResDownloadTask resDownloadTask = new MessageResDownloadTask();
                    // 图片缩略图下载
                    if (content.getType() == 8) {
                        resDownloadTask.downLoad(YYIMChat.getInstance().getAppContext(), content.getAttachId(), content.getFileExtension(), entity.getType(), MessageResDownloadTask.DownloadMark.DOWNLOAD_THRUMB.ordinal(), resDownloadCallBack);
                    }
                    // 小短视频缩略图下载
                    else if (content.getType() == 10) {
                        resDownloadTask.downLoad(YYIMChat.getInstance().getAppContext(), content.getAttachId(), content.getFileExtension(), entity.getType(), MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO_THUMBNAIL.ordinal(), resDownloadCallBack);
                    }
                    // 文件下载
                    else {
                        resDownloadTask.downLoad(YYIMChat.getInstance().getAppContext(), content.getAttachId(), content.getFileExtension(), entity.getType(), MessageResDownloadTask.DownloadMark.DOWNLOAD_COMPRESS.ordinal(), resDownloadCallBack);
                    }
                } catch (Exception e) {
                    // Exceptions thrown while starting the download are only logged; res_status is
                    // not updated, so the row stays in its previous state.
                    YYIMLogger.d(TAG, "资源下载失败!", e);
                }
            }
        });
    }

}
