package com.galnovex.sns.im.core.manager.muc;

import com.galnovex.sns.im.entity.chatgroup.YYFaceToFaceChatGroup;

/**
 * 面对面聊天自定义监听器
 *
 */
public interface FaceToFaceCustomListener {

    /**
     * 用户参与
     *
     * @param faceToFaceChatGroup 面对面聊天数据
     */
    void onUserParticipat(YYFaceToFaceChatGroup faceToFaceChatGroup);

    /**
     * 用户退出
     *
     * @param faceToFaceChatGroup 面对面聊天数据
     */
    void onUserExit(YYFaceToFaceChatGroup faceToFaceChatGroup);
}
