package com.galnovex.sns.im.core.manager.user;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.db.UserDBTable;
import com.galnovex.sns.im.entity.UserFilter;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket.VCardFields;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.ArrayList;
import java.util.List;

import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/**
 * IM用户模块监听处理
 */
public class UserHandler extends PacketHandler {

    /**
     * This is an eagerly created singleton, so one listener and one REST handler are shared by all
     * callers.
     */
    private static final UserHandler instance = new UserHandler();
    private UserListener userListener;
    private UserRestHandler restHandler;

    public static UserHandler getInstance() {
        return instance;
    }

    private UserHandler() {
        userListener = new UserListener();
        restHandler = new UserRestHandler();
    }

    @Override
    public void monitor() {
        // Only replies carrying a VCardPacket reach userListener. monitor and cancelMonitor must
        // be paired on the same connection object, because removal goes by listener identity.
        getConnect().addPacketListener(userListener, new JumpReplyFilter(VCardPacket.class));
    }

    @Override
    public void cancelMonitor() {
        getConnect().removePacketListener(userListener);
    }

    //------------------REST处理---------------------------

    /**
     * 设置用户tag
     * @param userId 用户ID
     * @param tags 用户标签集合
     * @param yyimCallBack 回调
     */
    public void setUserTag(final String userId, final List<String> tags, final YYIMCallBack yyimCallBack) {
        // The local tag rows are written only after the server accepts the change, so a failed
        // request leaves the database untouched.
        restHandler.setUserTag(userId, tags, new YYIMCallBack() {
            @Override
            public void onSuccess(Object info) {
                // Each tag is added one by one. Whether a repeated tag makes a duplicate row
                // depends on addUserTag.
                for (String tag : tags){
                    YYIMChatDBUtil.addUserTag(userId,tag);
                }
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(null);
                }
            }
            @Override
            public void onProgress(int p, String m) {
            }
            @Override
            public void onError(int errorcode, String errorMessage) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errorcode, errorMessage);
                }
            }
        });
    }

    /**
     * 删除用户tag
     * @param userid 用户ID
     * @param tags 用户标签集合
     * @param yyimCallBack 回调
     */
    public void deleteUserTag(final String userid, final List<String> tags, final YYIMCallBack yyimCallBack) {
        restHandler.deleteUserTag(userid, tags, new YYIMCallBack() {
            @Override
            public void onSuccess(Object info) {
                for (String tag : tags){
                    YYIMChatDBUtil.delUserTag(userid,tag);
                }
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(null);
                }
            }
            @Override
            public void onProgress(int p, String m) {
            }
            @Override
            public void onError(int errorcode, String errorMessage) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errorcode, errorMessage);
                }
            }
        });
    }

    /**
     * 设置需要显示的字段
     * @param enableList 用户信息字段列表
     */
    private void setAllowField(List<String> enableList) {
        // A null list leaves the existing filter in place, while an empty list clears it. Fields
        // that have no mapping are dropped without notice.
        if (enableList != null) {
            List<String> allowList = new ArrayList<String>();
            for (String field : enableList) {
                // This maps vCard field names to the column or key names that UserFilter expects.
                // For example, location maps to address, mobile to telphone and nickname to fn.
                if (VCardFields.email.toString().equals(field)) {
                    allowList.add("email");
                } else if (VCardFields.gender.toString().equals(field)) {
                    allowList.add("gender");
                } else if (VCardFields.location.toString().equals(field)) {
                    allowList.add("address");
                } else if (VCardFields.mobile.toString().equals(field)) {
                    allowList.add("telphone");
                } else if (VCardFields.nickname.toString().equals(field)) {
                    allowList.add("fn");
                } else if (VCardFields.username.toString().equals(field)) {
                    allowList.add("jid");
                } else if (VCardFields.number.toString().equals(field)) {
                    allowList.add("job_num");
                } else if (VCardFields.organization.toString().equals(field)) {
                    allowList.add("org_name");
                } else if (VCardFields.photo.toString().equals(field)) {
                    allowList.add("avatar");
                } else if (VCardFields.position.toString().equals(field)) {
                    allowList.add("title");
                } else if (VCardFields.remarks.toString().equals(field)) {
                    allowList.add("desc");
                } else if (VCardFields.telephone.toString().equals(field)) {
                    allowList.add("phone");
                }
            }
            UserFilter.getInstance().setAllowShowFeilds(allowList);
        }
    }

    /**
     * YYUser写入或更新到数据库
     * @param user 用户
     */
    private void insertOrUpdateUser(YYUser user) {
        // The update is tried first and the insert is done only when no row matched the full jid,
        // which gives an upsert without a separate query.
        int result = YYIMDBHandler.getInstance().update(UserDBTable.CONTENT_URI,user.toContentValues(),"jid=?",
                new String[]{ JUMPHelper.getFullId(user.getUserId())});
        if (result == 0) {
            YYIMDBHandler.getInstance().insert(UserDBTable.CONTENT_URI,user.toContentValues());
        }
        // Every stored tag for the user is removed before the vCard's tags are added, so the local
        // tags end up exactly as the packet lists them. A null tag list would throw after the old
        // tags are already gone.
        YYIMChatDBUtil.delUserTag(user.getUserId());
        for (String tag : user.getTags()){
            YYIMChatDBUtil.addUserTag(user.getUserId(),tag);
        }
        // Observers are told only after the user row and the tags are both written.
        YYIMDBNotifier.getInstance().notifyUser();
    }

    private class UserListener implements PacketListener {
        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            if (packet instanceof VCardPacket) {
                //获取过滤字段，并设置到本地
                VCardPacket vcard = (VCardPacket) packet;
                // The allowed fields are set before the user is stored, so observers woken by the
                // notify already see the new filter.
                setAllowField(vcard.getEnableFields());
                //根据名片构造用户，并写入数据库
                YYUser user = new YYUser(vcard);
                insertOrUpdateUser(user);
            }
        }
    }

}
