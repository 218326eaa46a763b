package com.galnovex.sns.im.core.manager.pubaccount;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.db.PubAccountMenuDBTable;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccounDetailInfo;
import com.galnovex.sns.im.entity.pubaccount.YYPubAccountMenu;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.PubaccountItem;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.PubaccountItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;

import java.util.ArrayList;
import java.util.List;

import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/**
 * 公众号控制器
 *
 */
public class PubAccountHandler extends PacketHandler {

    /**
     * 单例实例化公众号控制器
     */
    private static final PubAccountHandler instance = new PubAccountHandler();

    /**
     * 公众号事件
     */
    private final PubAccountListener pubAccountListerner = new PubAccountListener();

    /**
     * 公众号移除事件监听
     */
    private final PubAccountRemoveListener pubAccountRemoveListener = new PubAccountRemoveListener();

    /**
     * 公众号事件分发代理
     */
    private PubAccountRetHandler retHandler = new PubAccountRetHandler();

    /**
     * 公众号数据包事件ID值标记
     */
    private String pubaccountListPacketId="";

    /**
     * 构造函数私有化，仅允许本类访问
     */
    private PubAccountHandler() {
    }

    /**
     * 单例实例化公众号控制器
     *
     * @return 公众号控制器实例
     */
    public static PubAccountHandler getInstance() {
        return instance;
    }

    /**
     * 监听事件
     */
    @Override
    public void monitor() {
        // The list listener receives every PubaccountItemsResultPacket reply; the remove listener
        // receives every PresencePacket reply and filters them itself.
        getConnect().addPacketListener(pubAccountListerner, new JumpReplyFilter(PubaccountItemsResultPacket.class));
        getConnect().addPacketListener(pubAccountRemoveListener, new JumpReplyFilter(PresencePacket.class));
    }
    /**
     * 取消监听事件
     */
    @Override
    public void cancelMonitor() {
        // Both the list listener and the remove listener are removed.
        getConnect().removePacketListener(pubAccountListerner);
        getConnect().removePacketListener(pubAccountRemoveListener);
    }

    /**
     * 设置公众号数据包事件标记
     *
     * @param pubaccountListPacketId  公众号数据包事件标记
     */
    public void setPubaccountListPacketId(String pubaccountListPacketId) {
        this.pubaccountListPacketId = pubaccountListPacketId;
    }

    /**
     * 查询公众号菜单
     *
     * @param pubAccountId   公众号Id
     * @param ts             时间戳
     * @param yyimCallBack   结果监听器
     */
    public void getPubAccountMenu(final String pubAccountId, long ts, final YYIMCallBack<YYPubAccountMenu> yyimCallBack) {
        retHandler.getPubAccountMenu(pubAccountId, ts, new YYIMCallBack<YYPubAccountMenu>() {

            @Override
            public void onSuccess(YYPubAccountMenu object) {
                // The stored menu is replaced, not merged: the old row for the full id is deleted
                // before the new one is inserted, so each account keeps at most one row.
                YYIMDBHandler.getInstance().delete(PubAccountMenuDBTable.CONTENT_URI, "account_id =?",
                        new String[]{JUMPHelper.getFullId(pubAccountId)});
                ContentValues values = new ContentValues();
                values.put("account_id", JUMPHelper.getFullId(pubAccountId));
                values.put("menu_info", object.getMenuInfo());
                values.put("menu_ts", object.getTs());
                YYIMDBHandler.getInstance().insert(PubAccountMenuDBTable.CONTENT_URI, values);

                // The callback fires only after the database write, so a reader notified here sees
                // the new menu.
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(object);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // Errors are passed on to yyimCallBack.
            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });
    }

    /**
     * 上报公众号菜单
     *
     * @param pubAccountId        公众号Id
     * @param eventType           事件的类型
     * @param eventKey            事件的唯一标识键值
     * @param eventValue          事件key值
     * @param yyimCallBack         结果监听器
     */
    public void triggerPubAccountMenuEvent(String pubAccountId, String eventType, String eventKey, String eventValue, YYIMCallBack yyimCallBack) {
        retHandler.triggerPubAccountMenuEvent(pubAccountId, eventType, eventKey, eventValue, yyimCallBack);
    }

    /**
     * 获取公众号详情
     *
     * @param spaceId              空间Id
     * @param accountId            公众号Id
     * @param yyimCallBack         结果监听器
     */
    public void getPubAccountDetailInfo(String spaceId, String accountId, final YYIMCallBack<YYPubAccounDetailInfo> yyimCallBack) {
        retHandler.getPubAccountDetailInfo(spaceId, accountId, yyimCallBack);
    }

    /**
     * 取消关注
     *
     * @param accountId    公众号ID
     * @param yyimCallBack 结果监听
     */
    public void unSubscribePubAccount(final String accountId, final YYIMCallBack yyimCallBack) {
        retHandler.unSubscribePubAccount(accountId, new YYIMCallBack() {

            @Override
            public void onSuccess(Object object) {
                // The local chat for the account is deleted before the caller is told that the
                // unsubscribe succeeded.
                YYIMChatManager.getInstance().deleteChatById(accountId);
                if (yyimCallBack != null) {
                    yyimCallBack.onSuccess(object);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int errno, String errmsg) {
                if (yyimCallBack != null) {
                    yyimCallBack.onError(errno, errmsg);
                }
            }
        });
    }
    /**
     * 关注公众号
     *
     * @param accountId      公众号ID
     * @param yyimCallBack    结果监听器
     */
    public void subscribePubAccount(final String accountId, final YYIMCallBack yyimCallBack) {
        retHandler.subscribePubAccount(accountId, yyimCallBack);
    }

    /**
     * 处理公众号列表事件
     *
     * @param resultPacket   公众号事件包
     */
    private void processPubAccountListPacket(final PubaccountItemsResultPacket resultPacket) {
        // The full list is reconciled on the pool, because it reads and writes the database for
        // every stored account.
        retHandler.getPool().execute(new Runnable() {
            @Override
            public void run() {
                List<YYPubAccount> addList = new ArrayList<>();
                List<String> delList = new ArrayList<>();
                if (resultPacket.getItems() != null) {
                    for (PubaccountItem item : resultPacket.getItems()) {
                        addList.add(new YYPubAccount(item));
                    }
                }
                // Any stored account absent from this packet is deleted along with its chat. For
                // example, if stored is {a, b, c} and the packet holds {a, c}, then b is removed.
                List<YYPubAccount> list= YYIMChatDBUtil.queryPubAccounts();
                for(YYPubAccount account:list){
                    delList.add(account.getAccountId());
                }
                for(YYPubAccount account:addList){
                    // The packet ids are reduced to bare ids before they are matched, because
                    // stored ids are compared in bare form; a mismatch in form would delete an
                    // account that is still subscribed.
                    delList.remove(JUMPHelper.getBareId(account.getAccountId()));
                }

                // An empty or null item list leaves addList empty, so every stored account is then
                // deleted.
                if (addList.size() > 0) {
                    YYIMChatDBUtil.bulkUpdatePubAccounts(addList);
                }
                if (delList.size() > 0) {
                    for (String id : delList) {
                        YYIMChatDBUtil.deletePubAccount(id);
                        YYIMChatDBUtil.deleteChat(id);
                    }
                }
            }
        });
    }

    /**
     * Incremental add: only items whose jid passes isPubAccountJid are saved, and nothing is
     * deleted. This runs on the packet thread, not the pool.
     */
    private void processPubAccountAddPacket(PubaccountItemsResultPacket resultPacket) {
        List<YYPubAccount> addList = new ArrayList<>();
        if (resultPacket.getItems() != null) {
            for (PubaccountItem item : resultPacket.getItems()) {
                if (JUMPHelper.isPubAccountJid(item.getJid())) {
                    addList.add(new YYPubAccount(item));
                }
            }
        }
        if (addList.size() > 0) {
            YYIMChatDBUtil.bulkUpdatePubAccounts(addList);
        }
    }

    private void processPubAccountRemovePacket(PresencePacket presencePacket) {
        // The presence sender is reduced to its bare id so it matches the stored key.
        String pubAccountId = JUMPHelper.getBareId(presencePacket.getFrom());
        YYIMChatDBUtil.deleteChat(pubAccountId);
        YYIMChatDBUtil.deletePubAccount(pubAccountId);
    }

    /**
     * 公众号移除事件
     */
    private class PubAccountRemoveListener implements PacketListener {

        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            PresencePacket presencePacket = (PresencePacket) packet;
            // Only presences of type unsubscribed whose sender contains "pubaccount" remove an
            // account; all other presences are ignored.
            if(presencePacket.getFrom().contains("pubaccount")&&presencePacket.getType().equals(PresencePacket.Type.unsubscribed))
            processPubAccountRemovePacket((PresencePacket) packet);
        }
    }

    /**
     * 公众号事件
     */
    private class PubAccountListener implements PacketListener {

        @Override
        public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
            // A reply whose id matches the recorded list request is treated as the full list and
            // reconciled; any other reply, or any reply while no id is recorded, is treated as
            // additions only.
            if(!TextUtils.isEmpty(pubaccountListPacketId)&&pubaccountListPacketId.equals(((PubaccountItemsResultPacket)packet).getId())){
                processPubAccountListPacket((PubaccountItemsResultPacket) packet);
            }else{
                processPubAccountAddPacket((PubaccountItemsResultPacket) packet);
            }
        }
    }

}
