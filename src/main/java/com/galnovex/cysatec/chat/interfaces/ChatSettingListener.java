package com.galnovex.cysatec.chat.interfaces;

/**
 * Callbacks from the chat settings screen to the screen hosting the chat.
 */
public interface ChatSettingListener {

    void clearChatMsg();
    void findChatHistory();
    void onTopConvertion();
    void onPushNewMsg();
    void showMembersOfChatGroup();
    void renameChat();
}
