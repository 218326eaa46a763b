package com.galnovex.sns.im.core.manager.message;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.message.MessageResUploadTask;
import com.galnovex.sns.im.util.message.ResHttpCallBack;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 消息上传任务管理器
 */
public class MessageUploadManage {

    public static final String TAG = MessageUploadManage.class.getSimpleName();

    //最大同时上传量
    public static final int MAX_UPLOAD_SIZE = 100;

    /**
     * Holds at most MAX_UPLOAD_SIZE pending uploads; extras are dropped and their callback is told.
     */
    private ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(MAX_UPLOAD_SIZE);
    private Thread executeThread;
    private volatile boolean done = false;
    private MessageResUploadTask resUploadTask = null;
    private static MessageUploadManage instance = null;

    private MessageUploadManage() {
        resUploadTask = new MessageResUploadTask();
        executeThread = new Thread("MessageUploadManage") {
            public void run() {
                executeUpload(this);
            }
        };
        executeThread.setDaemon(true);
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized MessageUploadManage getInstance(){
        if(instance == null){
            instance = new MessageUploadManage();
            instance.startUp();
        }
        return instance;
    }

    /**
     * 上传消息资源
     *
     * @param yyMessage
     * @param yyimCallBack
     */
    public void upload(YYMessage yyMessage,YYIMCallBack<String> yyimCallBack) {
        if (!addRunnable(new MessageUpload(yyMessage, yyimCallBack)) && yyimCallBack != null) {
            yyimCallBack.onError(2001, "消息到达最大限制数量"+MAX_UPLOAD_SIZE);
        }
    }

    public boolean addRunnable(Runnable runnable) {
        if (!queue.offer(runnable)) {
            YYIMLogger.d(TAG, "消息到达最大限制数量"+MAX_UPLOAD_SIZE);
            return false;
        }
        return true;
    }

    /**
     * Stops the worker, interrupting its take(), and drops the singleton so the next getInstance
     * builds a new instance with a new thread.
     */
    public void shunDown() {
        done = true;
        instance = null;
        executeThread.interrupt();
    }

    public boolean isShunDown() {
        return done;
    }

    /**
     * Unlike MessageSendManage this does not reset done, and start may be called only once per
     * thread.
     */
    public void startUp() {
        executeThread.start();
    }

    private void executeUpload(Thread thisThread) {
        while (!done && executeThread == thisThread) {
            Runnable run = nextUpload();
            if (run != null) {
                try {
                    run.run();
                } catch (RuntimeException e) {
                    YYIMLogger.d(TAG, e);
                }
            }
        }
    }

    private Runnable nextUpload() {
        if (done) {
            return null;
        }
        Runnable runnable = null;
        try {
            runnable = queue.take();
        } catch (InterruptedException e) {
            YYIMLogger.d(TAG, e);
        }
        return runnable;
    }

    /**
     * 判断消息的资源类型
     * @param yyMessage
     * @return
     */
    private MessageResUploadTask.MediaType getMessageMediaType(YYMessage yyMessage){
        MessageResUploadTask.MediaType mediaType = null;
        // Type 8 maps to image, 10 to video or micVideo depending on the content, 64 to file;
        // everything else uploads as doc.
        switch (yyMessage.getType()) {
            case 8:
                mediaType = MessageResUploadTask.MediaType.image;
                break;
            case 10:
                if (yyMessage.getChatContent().isVideo()) {
                    mediaType = MessageResUploadTask.MediaType.video;
                } else {
                    mediaType = MessageResUploadTask.MediaType.micVideo;
                }
                break;
            case 64:
                mediaType = MessageResUploadTask.MediaType.file;
                break;
            default:
                mediaType = MessageResUploadTask.MediaType.doc;
                break;
        }
        return mediaType;
    }

    /**
     * 定义消息上传内部类
     */
    private class MessageUpload implements Runnable {

        YYMessage yyMessage;
        YYIMCallBack<String> yyimCallBack;

        public MessageUpload(YYMessage yyMessage, YYIMCallBack yyimCallBack) {
            this.yyMessage = yyMessage;
            this.yyimCallBack = yyimCallBack;
        }

        @Override
        public void run() {
            YYMessageContent content = yyMessage.getChatContent();
            String filePath = yyMessage.getRes_local();
            // Assumes res_local is set; a null path makes new File throw, which is logged by the
            // worker loop.
            File uploadFile = new File(filePath);
            // The upload is compressed only when getOriginal() is 0; a non-zero value sends the
            // original file. Any failure is reported as code 2001 whatever the cause.
            resUploadTask.upload(uploadFile, "", getMessageMediaType(yyMessage), content.getOriginal() == 0,  new ResHttpCallBack.ResUploadCallBack() {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {

                }

                @Override
                public void onSuccess(String resourceId) {
                    if (yyimCallBack != null) {
                        yyimCallBack.onSuccess(resourceId);
                    }
                }

                @Override
                public void onFailure(Request request, Throwable error) {
                    if (yyimCallBack != null) {
                        yyimCallBack.onError(2001, "上传失败");
                    }
                }
            });
        }
    }
}
