package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.cysatec.chat.file.FileLeftMessageRow;
import com.galnovex.cysatec.chat.file.FileRightMessageRow;
import com.galnovex.cysatec.chat.image.ImageLeftMessageRow;
import com.galnovex.cysatec.chat.image.ImageRightMessageRow;
import com.galnovex.cysatec.chat.message.AudioLeftMessageRow;
import com.galnovex.cysatec.chat.message.AudioRightMessageRow;
import com.galnovex.cysatec.chat.message.BaseMessageRow;
import com.galnovex.cysatec.chat.message.MixedPubMessageRow;
import com.galnovex.cysatec.chat.message.PromptMessageRow;
import com.galnovex.cysatec.chat.message.RevokeMessageRow;
import com.galnovex.cysatec.chat.message.SinglePubMessageRow;
import com.galnovex.cysatec.chat.message.TextLeftMessageRow;
import com.galnovex.cysatec.chat.message.TextRightMessageRow;
import com.galnovex.cysatec.chat.message.UndefinedLeftMessageRow;
import com.galnovex.cysatec.chat.message.UndefinedRightMessageRow;
import com.galnovex.cysatec.chat.message.VoipLeftMessageRow;
import com.galnovex.cysatec.chat.message.VoipRightMessageRow;
import com.galnovex.cysatec.chat.util.IMHelper;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.cysatec.chat.view.BaseRowViewHolder;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息记录列表适配器
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Two neighbouring messages less than 60000 ms (one minute) apart share one date header: e.g.
     * 10:00:00 and 10:00:59 show one date, 10:00:00 and 10:01:00 show two.
     */
    private static final int DATE_MERGE_THRESHOLD = 60000;
    protected Context mContext;
    private List<YYMessage> chatList = new ArrayList<>();
    private List<YYMessage> imageChats = new ArrayList<>();
    private List<YYMessage> fileChats = new ArrayList<>();
    private BitmapCacheManager avatarBitmapCacheManager;
    private ChatAdapterOpertionListener chatAdapterOpertionListener;

    public ChatAdapter(Context context) {
        this.mContext = context;
        // Avatar loader shared by every row; it is set up once per adapter so that scrolling
        // reuses cached bitmaps.
        avatarBitmapCacheManager = new BitmapCacheManager(mContext, true, 1, 40);
        avatarBitmapCacheManager.generateBitmapCacheWork();
    }


    public int getCount() {
        return chatList.size();
    }


    public Object getItem(int position) {
        return chatList.get(position);
    }


    public long getItemId(int position) {
        return chatList.get(position).get_id();
    }

    public void addToData(@NonNull YYMessage list) {
        this.chatList.add(list);
        // The image and file lists are built lazily from chatList, so any change to chatList must
        // null them to force a rebuild.
        imageChats = null;
        fileChats = null;
        notifyDataSetChanged();
    }

    public void updateData(@NonNull List<YYMessage> list) {
        this.chatList = list;
        imageChats = null;
        fileChats = null;
        notifyDataSetChanged();
    }

    /**
     * 在列表头部加入消息记录
     */
    public void loadMessage(@NonNull List<YYMessage> chatList) {
        // Older history goes in front of the current messages, keeping the list in ascending time
        // order, which the date and icon merging rely on; no notify is sent here, so the caller
        // must refresh the list.
        this.chatList.addAll(0, chatList);
        imageChats = null;
        fileChats = null;
    }

    /**
     * 设置消息记录的数据
     */
    public void setMessageData(List<YYMessage> chatList) {
        // Copies into the existing list rather than keeping the caller's list, unlike updateData;
        // the cached image and file lists are reset here too.
        if (this.chatList.size() > 0) {
            this.chatList.clear();
        }
        this.chatList.addAll(chatList);
        imageChats = null;
        fileChats = null;
        notifyDataSetChanged();
    }

    /**
     * 获取消息数据
     */
    public List<YYMessage> getChatList() {
        return chatList;
    }

    /**
     * Built once from type 8 messages and kept until chatList changes; the returned list is the
     * cache itself.
     */
    public List<YYMessage> getImageChats() {
        if (imageChats == null) {
            imageChats = new ArrayList<>();
            for (YYMessage chat : chatList) {
                if (chat.getType() == 8) {
                    imageChats.add(chat);
                }
            }
        }
        return imageChats;
    }

    /**
     * Same lazy cache as getImageChats, holding type 4 messages.
     */
    public List<YYMessage> getFileChats() {
        if (fileChats == null) {
            fileChats = new ArrayList<>();
            for (YYMessage chat : chatList) {
                if (chat.getType() == 4) {
                    fileChats.add(chat);
                }
            }
        }
        return fileChats;
    }

    /**
     * One row handler per view type, keyed by the same value getItemViewType returns, so each
     * handler only ever sees convert views of its own layout.
     */
    private Map<Integer, BaseMessageRow> rows = new HashMap<>();


    public View getView(final int position, View view, ViewGroup viewGroup) {
        View convertView = view;
        if (chatList == null || chatList.size() <= position) {
            throw new IllegalStateException("couldn't get data for position " + position);
        }
        YYMessage chat = chatList.get(position);
        BaseMessageRow row = getBaseMessageRow(chat);
        if (row != null) {
            convertView = row.getView(convertView, viewGroup);
            row.bindView(convertView, chat);

            // 可以绑定公共数据
            if (row.isBindCommonView()) {
                // Rows that bind common views are expected to store a BaseRowViewHolder as the
                // view tag; any other tag fails this cast.
                BaseRowViewHolder commonViewHolder = (BaseRowViewHolder) convertView.getTag();
                bindCommonView(position, chat, commonViewHolder);
            }
        }

        return convertView;
    }

    /**
     * 获取当前消息类型数据对应的ui视图处理类
     */
    private BaseMessageRow getBaseMessageRow(YYMessage entity) {
        // Handlers are cached per type-and-direction key, so a new message type needs a
        // MessageEnum mapping as well as a case below.
        int type = MessageEnum.getMessageType(entity.getType(), entity.getDirection());
        BaseMessageRow row = rows.get(type);

        if (row == null) {
            row = newBaseMessageRow(entity);
            if (row != null) {
                rows.put(type, row);
            }
        }
        return row;
    }

    /**
     * 根据消息类型实例化相应的ui视图处理类
     */
    private BaseMessageRow newBaseMessageRow(YYMessage entity) {
        BaseMessageRow row = null;
        switch (entity.getType()) {
            case 2:   //文本类型消息
                // Direction 1 is a message sent by this user and is drawn on the right; any other
                // value is drawn on the left.
                row = entity.getDirection() == 1 ? new TextRightMessageRow(mContext) : new TextLeftMessageRow(mContext);
                break;
            case 8:  //图片类型消息
                row = entity.getDirection() == 1 ? new ImageRightMessageRow(mContext) : new ImageLeftMessageRow(mContext);
                break;
            case 4:   //文件类型消息
                row = entity.getDirection() == 1 ? new FileRightMessageRow(mContext) : new FileLeftMessageRow(mContext);
                break;
            case 128:   //地图(位置)类型消息
                row = entity.getDirection() == 1 ? new LocationRightMessageRow(mContext) : new LocationLeftMessageRow(mContext);
                break;
            case 64:  //音频类型消息
                row = entity.getDirection() == 1 ? new AudioRightMessageRow(mContext) : new AudioLeftMessageRow(mContext);
                break;
            case 2048:   //语音通话类型消息
                row = entity.getDirection() == 1 ? new VoipRightMessageRow(mContext) : new VoipLeftMessageRow(mContext);
                break;
            case 16: //公众号单图文类型消息
                row = new SinglePubMessageRow(mContext);
                break;
            case 32:   //公众号多图文类型消息
                row = new MixedPubMessageRow(mContext);
                break;
            case 13:    //撤回消息
                row = new RevokeMessageRow(mContext);
                break;
            case 1001: //提示类型消息
                row = new PromptMessageRow(mContext);
                break;
            // Unknown types still get a row, so getView never returns a null view for them.
            default:    //未定义类型消息
                row = entity.getDirection() == 1 ? new UndefinedRightMessageRow(mContext) : new UndefinedLeftMessageRow(mContext);
                break;
        }
        return row;
    }


    /**
     * Must cover every value getMessageType can return, or the list view rejects the view type.
     */
    public int getViewTypeCount() {
        return MessageEnum.values().length;
    }


    public int getItemViewType(int position) {
        YYMessage chat = chatList.get(position);
        return MessageEnum.getMessageType(chat.getType(), chat.getDirection());

    }

    /**
     * 绑定公共的数据，如：是否显示时间，重发按钮等
     */
    private void bindCommonView(final int position, final YYMessage entity, BaseRowViewHolder viewHolder) {
        // Each check compares with the message just before it (position - 1), so the first item
        // always shows its date and icon.
        final boolean isHideDate = isHideDate(position, entity.getDate());
        final boolean isHideIcon = isHideIcon(position, entity.getDate(), entity.getOppoId());

        final boolean isDifferentMsg = isDifferentMsg(position, entity.getOppoId());
        // The text is set before the null check on textDate, so a row layout without textDate must
        // not bind common views.
        viewHolder.textDate.setText(Time.parseTimeExplicit(entity.getDate()));
        if (viewHolder.textDate != null && isHideDate) {
            viewHolder.textDate.setVisibility(View.GONE);
        } else if (viewHolder.textDate != null) {
            viewHolder.textDate.setVisibility(View.VISIBLE);
        }
        // A new speaker gets extra top margin to separate it from the group above; the else branch
        // resets the margin because views are recycled.
        if (viewHolder.viewContent != null & isDifferentMsg) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.viewContent.getLayoutParams();
            int left = (int) (mContext.getResources().getDimension(R.dimen.padding_margin));
            int top = (int) (mContext.getResources().getDimension(R.dimen.list_foot_view_height));
            param.setMargins(left, top, 0, left);
            viewHolder.viewContent.setLayoutParams(param);
        } else if (viewHolder.viewContent != null) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.viewContent.getLayoutParams();
            int left = (int) (mContext.getResources().getDimension(R.dimen.padding_margin));
            param.setMargins(left, 0, 0, left);
            viewHolder.viewContent.setLayoutParams(param);
        }
        if (viewHolder.viewFrame != null && entity.getDirection() == 0) {

            viewHolder.viewFrame.setBackgroundResource(R.drawable.im_chat_ballon_left);

            viewHolder.imagePhoto.setVisibility(View.VISIBLE);
            viewHolder.textUsername.setVisibility(View.VISIBLE);

            // Messages from this user's other clients; every branch shows the same icon whatever
            // the resource string holds.
            if (IMHelper.isOwn(entity.getOppoId())) {
                if (!TextUtils.isEmpty(entity.getRes())) {
                    if (entity.getRes().contains("web")) {
                        viewHolder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
                    } else if (entity.getRes().contains("pc")) {
                        viewHolder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
                    } else if (entity.getRes().contains("ios")) {
                        viewHolder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
                    } else {
                        viewHolder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
                    }
                } else {
                    viewHolder.imagePhoto.setImageResource(R.drawable.me_protocal_icon);
                }
            } else if (IMHelper.isSystemChat(entity.getOppoId())) {
                if ("groupchat".equalsIgnoreCase(entity.getChat_type()) && YYIMChatManager.getInstance().IsChatGroupMsgshowName(entity.getFromId()) && !isHideIcon) {
                    viewHolder.textUsername.setText("系统消息");
                    viewHolder.textUsername.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textUsername.setVisibility(View.GONE);
                }
                viewHolder.imagePhoto.setImageResource(R.drawable.icon_system_message);

            } else if ("pubaccountchat".equals(entity.getChat_type())) {
                YYPubAccount pubAccount = YYIMChatManager.getInstance().queryPubAccount(entity.getFromId());
                // A public account that is not found falls back to an empty name for the icon
                // lookup.
                String accountName = pubAccount == null ? "" : pubAccount.getName();
                avatarBitmapCacheManager.loadPubAccountIconFormCache(accountName, viewHolder.imagePhoto);
            } else {
                YYUser user = entity.getUser();
                String name = "", photo = "";
                if (user != null) {
                    name = user.getName();
                    photo = user.getAvatar();
                }
                // In one-to-one chats a non-empty roster alias overrides the user's own name; in
                // group chats the user name is kept.
                if (!entity.getChat_type().equals("groupchat")) {
                    YYRoster rosterBean = entity.getRoster();
                    if (rosterBean != null) {
                        if (!TextUtils.isEmpty(rosterBean.getName())) {
                            name = rosterBean.getName();
                        }
                    }
                }
                // Falls back to the raw id so the avatar loader always has a non-empty key when an
                // id is present.
                if (TextUtils.isEmpty(name)) {
                    name = entity.getOppoId();
                }
                avatarBitmapCacheManager.loadFormCache(name, photo, viewHolder.imagePhoto);
                if ("groupchat".equalsIgnoreCase(entity.getChat_type()) && YYIMChatManager.getInstance().IsChatGroupMsgshowName(entity.getFromId()) && !isHideIcon) {
                    viewHolder.textUsername.setText(name);
                    viewHolder.textUsername.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textUsername.setVisibility(View.GONE);
                }
            }
        }
        else if (viewHolder.viewFrame != null) { //设置右边头像

            {
                // Outgoing rows always use the logged-in user's profile, whatever the message
                // carries.
                String name = Preferences.getUserInfo(mContext).uname;
                String photo = Preferences.getUserInfo(mContext).avatar_middle;
                avatarBitmapCacheManager.loadFormCache(name, photo, viewHolder.imagePhoto);
                viewHolder.imagePhoto.setVisibility(View.VISIBLE);
                viewHolder.textUsername.setText(name);
                viewHolder.textUsername.setVisibility(View.GONE);
            }
            viewHolder.viewFrame.setBackgroundResource(R.drawable.im_chat_ballon_right);
        }
        if (viewHolder.imagePhoto != null && ("chat".equals(entity.getChat_type()) || "groupchat".equals(entity.getChat_type())))
        {

            viewHolder.imagePhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonelDetailActivity.class);
                    intent.putExtra("userId", entity.getOppoId());
                    mContext.startActivity(intent);
                }
            });

        }
        // Status 1 marks a failed send; only outgoing messages can be resent. The button hides
        // itself at once so a second tap cannot send twice.
        if (viewHolder.imageResend != null && entity.getDirection() == 1 && (entity.getStatus() == 1)) {

            viewHolder.imageResend.setVisibility(View.VISIBLE);
            viewHolder.imageResend.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {

                    v.setVisibility(View.GONE);
                    // Requires setChatAdapterOpertionListener to have been called before the first
                    // tap.
                    chatAdapterOpertionListener.resendMessage(entity.get_id());
                }
            });
        } else if (viewHolder.imageResend != null) {
            viewHolder.imageResend.setVisibility(View.GONE);
        }

        // Res_status 3 shows the loading spinner for an attachment.
        if (viewHolder.progressLoading != null && entity.getRes_status() == 3) {
            viewHolder.progressLoading.setVisibility(View.VISIBLE);
        } else if (viewHolder.progressLoading != null) {
            viewHolder.progressLoading.setVisibility(View.GONE);
        }
        // Both branches hide the delivered label, so it is never shown.
        if (viewHolder.textDelivered != null & entity.getDirection() == 1 && entity.getChat_type().equals("chat")) {
            viewHolder.textDelivered.setVisibility(View.GONE);
        } else if (viewHolder.textDelivered != null) {
            viewHolder.textDelivered.setVisibility(View.GONE);
        }
    }

    private boolean isHideDate(int position, long thisdate) {
        if (position > 0) {
            long predate = chatList.get(position - 1).getDate();
            if ((thisdate - predate) < DATE_MERGE_THRESHOLD)
                return true;
        }
        return false;
    }

    /**
     * In group chats a run is grouped by oppoId; in other chats by fromId and matching direction.
     * Prompt messages (type 1001) before the current one always break a run.
     */
    private boolean isHideIcon(int position, long thisdate, String thisId) {
        if (position > 0) {
            YYMessage message = chatList.get(position);
            if (message.getChat_type().equals("groupchat")) {
                long predate = chatList.get(position - 1).getDate();
                String id = chatList.get(position - 1).getOppoId();
                boolean isPro = chatList.get(position - 1).getType() == 1001;
                if ((thisdate - predate) < DATE_MERGE_THRESHOLD && id.equals(thisId) && !message.getChat_type().equals("pubaccountchat") && !isPro)
                    return true;

            } else {
                long predate = chatList.get(position - 1).getDate();
                String id = chatList.get(position - 1).getFromId();
                boolean isPro = chatList.get(position - 1).getType() == 1001;
                boolean isDirection = message.getDirection().equals(chatList.get(position - 1).getDirection());
                if ((thisdate - predate) < DATE_MERGE_THRESHOLD && id.equals(message.getFromId()) && !message.getChat_type().equals("pubaccountchat") && !isPro && isDirection)
                    return true;
            }
        }
        return false;
    }

    /**
     * Unlike isHideIcon, this ignores time, so messages hours apart from the same sender still
     * count as the same speaker.
     */
    private boolean isDifferentMsg(int position, String thisId) {
        if (position > 0) {
            YYMessage message = chatList.get(position);
            if (message.getChat_type().equals("groupchat")) {
                String id = chatList.get(position - 1).getOppoId();
                boolean isPro = chatList.get(position - 1).getType() == 1001;
                if (!thisId.equals(id) && !isPro)
                    return true;

            } else {
                String id = chatList.get(position - 1).getFromId();
                boolean isPro = chatList.get(position - 1).getType() == 1001;
                boolean isDirection = message.getDirection().equals(chatList.get(position - 1).getDirection());
                if (!message.getFromId().equals(id) && !isPro && !isDirection)
                    return true;
            }
        }
        return false;
    }


    public void setChatAdapterOpertionListener(ChatAdapterOpertionListener listener) {
        chatAdapterOpertionListener = listener;
    }

    public interface ChatAdapterOpertionListener {

        /**
         * 重发指定消息
         *
         * @param id 消息id
         */
        public void resendMessage(int id);
    }

}
