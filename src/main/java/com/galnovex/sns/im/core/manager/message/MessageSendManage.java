package com.galnovex.sns.im.core.manager.message;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.manager.message.sender.CommMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.MessageSender;
import com.galnovex.sns.im.core.manager.message.sender.common.CustomMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.common.RedPacketMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.common.ShareMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.common.TextMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.common.VoipMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.media.AudioMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.media.FileMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.media.ImageMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.media.LocationMessageSender;
import com.galnovex.sns.im.core.manager.message.sender.media.MicVideoSender;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.log.YYIMLogger;

import java.util.concurrent.ArrayBlockingQueue;

/**
 *  消息发送管理器
 */
public class MessageSendManage {
    public static final String TAG = MessageSendManage.class.getSimpleName();

    //最大同时发送量
    public static final int MAX_UPLOAD_SIZE = 100;

    /**
     * Bounded at MAX_UPLOAD_SIZE pending tasks; once full, further sends are dropped, not blocked
     * (see addRunnable).
     */
    private ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(MAX_UPLOAD_SIZE);
    private Thread executeThread;
    private volatile boolean done = false;

    private static MessageSendManage instance;

    private MessageSendManage() {
        // One worker thread runs sends strictly in queue order, so a slow send delays every later
        // one. Daemon so it never keeps the process alive.
        executeThread = new Thread("MessageSendManage") {
            public void run() {
                executeUpload(this);
            }
        };
        executeThread.setDaemon(true);
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized MessageSendManage getInstance(){
        if(instance == null) {
            instance = new MessageSendManage();
            instance.startUp();
        }
        return instance;
    }

    /**
     * 发送消息
     * @param chatGroupId
     * @param content
     * @param ymCallBack
     */
    public void send(String chatGroupId, YYMessageContent content, String chatType,  YYIMCallBack ymCallBack) {
        // After shunDown this starts a fresh worker thread, since a started thread cannot be
        // started again.
        if (isShunDown()) {
            startUp();
        }
        if (!addRunnable(new SendMessage(chatGroupId, content,chatType, ymCallBack)) && ymCallBack != null) {
            ymCallBack.onError(1001, "消息到达最大限制数量"+MAX_UPLOAD_SIZE);
        }
    }

    /**
     * 重发消息
     * @param yyMessage
     */
    public void resend(YYMessage yyMessage){
        if(isShunDown()){
            startUp();
        }
        addRunnable(new ResendMessage(yyMessage));
    }

    /**
     * Returns false when the queue already holds 100 tasks; the task is discarded and the caller
     * reports it.
     */
    public boolean addRunnable(Runnable runnable) {
        if (!queue.offer(runnable)) {
            YYIMLogger.d(TAG, "消息到达最大限制数量"+MAX_UPLOAD_SIZE);
            return false;
        }
        return true;
    }

    /**
     * Sets done, drops the singleton and interrupts the worker so it stops waiting in take()
     * and exits without running further tasks.
     */
    public void shunDown() {
        done = true;
        instance = null;
        executeThread.interrupt();
    }

    public boolean isShunDown() {
        return done;
    }

    public void startUp() {
        done = false;
        if (executeThread.getState() != Thread.State.NEW) {
            executeThread = new Thread("MessageSendManage") {
                public void run() {
                    executeUpload(this);
                }
            };
            executeThread.setDaemon(true);
        }
        executeThread.start();
    }

    private void executeUpload(Thread thisThread) {
        // The thread identity check lets a replaced worker stop once it is no longer the current
        // executeThread.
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
            // Blocks until a task arrives; an interrupt returns null, which the loop skips and
            // then waits again.
            runnable = queue.take();
        } catch (InterruptedException e) {
            YYIMLogger.d(TAG, e);
        }
        return runnable;
    }

    /**
     * 根据消息类型，创建指定消息发送器
     * @param MessageContentType
     * @return
     */
    public static MessageSender createMessageSender(int MessageContentType){
        MessageSender messageSender = null;
        // Maps content type codes to senders; any code not listed, for example 16, falls back to
        // CommMessageSender.
        switch (MessageContentType){
            case 2:
                messageSender = new TextMessageSender();
                break;
            case 8:
                messageSender = new ImageMessageSender();
                break;
            case 64:
                messageSender = new AudioMessageSender();
                break;
            case 4:
                messageSender = new FileMessageSender();
                break;
            case 128:
                messageSender = new LocationMessageSender();
                break;
            case 2048:
                messageSender = new VoipMessageSender();
                break;
            case 10:
                messageSender = new MicVideoSender();
                break;
            case 512:
                messageSender = new CustomMessageSender();
                break;
            case 256:
                messageSender = new ShareMessageSender();
                break;
            case 9:
                messageSender = new RedPacketMessageSender();
                break;
            default:
                messageSender = new CommMessageSender();
                break;
        }
        return messageSender;
    }


    /**
     * 定义消息发送内部类
     */
    private class SendMessage implements Runnable {
        private final YYMessageContent content;
        private final String chatGroupId;
        private final YYIMCallBack ymCallBack;
        private final String chatType;

        public SendMessage(String chatGroupId, YYMessageContent content,String chatType, YYIMCallBack ymCallBack) {
            this.chatGroupId = chatGroupId;
            this.content = content;
            this.chatType = chatType;
            this.ymCallBack = ymCallBack;
        }

        @Override
        public void run() {
            MessageSender messageSender = createMessageSender(content.getType());
            messageSender.send(chatGroupId,content,chatType,ymCallBack);
        }
    }


    /**
     * 定义重发消息内部类
     */
    private class ResendMessage implements Runnable{

        private final YYMessage yyMessage;

        public ResendMessage(YYMessage yyMessage){
            this.yyMessage = yyMessage;
        }

        @Override
        public void run() {
            MessageSender messageSender = createMessageSender(yyMessage.getType());
            messageSender.resend(yyMessage);
        }
    }
}
