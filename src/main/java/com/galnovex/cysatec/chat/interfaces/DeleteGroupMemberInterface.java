package com.galnovex.cysatec.chat.interfaces;

import com.galnovex.sns.im.entity.YYChatGroupMember;

/**
 * 群组删除群成员后回调接口
 */
public interface DeleteGroupMemberInterface {
    /**
     * 删除群成员后的通知
     * @param groupMember
     */
     void deleteGroupMemberNotice(YYChatGroupMember groupMember);
}
