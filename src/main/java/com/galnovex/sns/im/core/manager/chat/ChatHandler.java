package com.galnovex.sns.im.core.manager.chat;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSettings;
import com.galnovex.sns.im.core.manager.MediaType;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.entity.chatgroup.YYChatGroupMedias;

/**
 * <p>
 * 消息处理类
 * </p>
 */

public class ChatHandler extends PacketHandler {

    private ChatRestHandler chatRestHandler;
    /**
     * Eager singleton; the private constructor keeps getInstance the only way in.
     */
    private static ChatHandler instance = new ChatHandler();

    private ChatHandler() {
        chatRestHandler = new ChatRestHandler();
    }

    @Override
    public void monitor() {
    }

    @Override
    public void cancelMonitor() {
    }

    public void getChatMedias(String mediaChatId, MediaType type, int start, int size, final YYIMCallBack<YYChatGroupMedias> yyimCallBack) {

        chatRestHandler.getChatMedias(mediaChatId, type, start, size, yyimCallBack);
    }

    public void searchChatMedia(String mediaChatId, MediaType type, String key, int start, int size, final YYIMCallBack<YYChatGroupMedias> yyimCallBack) {

        chatRestHandler.searchChatMedia(mediaChatId, type, key, start, size, yyimCallBack);
    }

    /**
     * Runs on the rest handler's pool because getServerDiffLoacalTime in ChatRestHandler blocks on
     * the network.
     */
    public void getServerDiffLoacalTime() {
        chatRestHandler.getPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean isGetTime = true;
                long[] tempTime = new long[3];
                int i = 0;
                while (isGetTime) {
                    if (i < 3) {
                        long before = System.currentTimeMillis();
                        long serverTime = chatRestHandler.getServerDiffLoacalTime();
                        // A failed request (-1) ends the loop with nothing stored, so an earlier
                        // partial sample is dropped and the setting keeps its old value.
                        if (serverTime < 0) break;
                        long after = System.currentTimeMillis();
                        // The offset is server time minus the midpoint of the request, so half the
                        // round trip is assumed to be each way; e.g. before 1000, after 1040,
                        // server 5020 gives 5020 - 1020 = 4000.
                        tempTime[i] = serverTime - (after + before) / 2;
                        // A round trip under 50 ms is taken as precise enough: that sample is
                        // stored at once and the loop ends without the other tries.
                        if ((after - before) < 50) {
                            //接口访问时间小于50毫秒则忽略其他两次访问
                            isGetTime = false;
                            YYIMSettings.getInstance().setServerDiffLoacalTime(tempTime[i]);
                        }
                        i++;
                    } else {
                        isGetTime = false;
                        // Reached only after three slow samples; their plain average is stored,
                        // each sample weighted equally.
                        YYIMSettings.getInstance().setServerDiffLoacalTime((tempTime[0] + tempTime[1] + tempTime[2]) / 3);
                    }
                }
            }
        });

    }

    public static ChatHandler getInstance() {
        return instance;
    }

}
