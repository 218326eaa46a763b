package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.activity.LockScreenShowMessageActivity;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists message summaries on the lock screen, one row per conversation.
 */
public class LockScreenShowMessageAdapter extends BaseAdapter{

    private Context mContext;

    private List<LockScreenShowMessageActivity.MessageBean> messages = new ArrayList<>();

    public LockScreenShowMessageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the given list into an internal list, so later changes to the caller's list do not
     * affect this adapter.
     */
    public void setData(List<LockScreenShowMessageActivity.MessageBean> list){
        if(messages.size() > 0){
            messages.clear();
        }
        messages.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.lock_screen_show_message_item,null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_message_count = (TextView) convertView.findViewById(R.id.tv_message_count);
            holder.ll_red_point = (LinearLayout) convertView.findViewById(R.id.ll_red_point);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        assignmentValue(holder, position);
        return convertView;
    }

    private void assignmentValue(ViewHolder holder, int position) {
        LockScreenShowMessageActivity.MessageBean bean = messages.get(position);
        String name = "";
        // An unknown chat type leaves the name empty. A null type would throw in the string
        // switch.
        switch (bean.message.getChat_type()){
            case "chat": // 单聊
                YYUser yyUser = YYIMChatManager.getInstance().queryUser(bean.message.getFromId());
                if(yyUser != null){
                    name = yyUser.getName();
                }
                break;
            case "groupchat": // 群聊
                YYChatGroup chatGroup = YYIMChatManager.getInstance().getChatGroupById(bean.chatGroupId);
                if(chatGroup != null){
                    name = chatGroup.getName();
                    // A group with no name shows a placeholder, and the list is redrawn when the
                    // dynamic name load succeeds.
                    if(TextUtils.isEmpty(name)){
                        name = "讨论组";
                        YYChatGroup.dynamicLoadName(name, chatGroup.getChatGroupId(), new YYIMCallBack<String>() {
                            @Override
                            public void onSuccess(String object) {
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int errno, String errmsg) {

                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                } else{
                    // The group is not known locally, so the group info carried on the message is
                    // used instead.
                    chatGroup = bean.message.getYyChatGroup();
                    if(chatGroup != null){
                        name = chatGroup.getChatGroupName();
                    }
                    if(TextUtils.isEmpty(name)){
                        name = "讨论组";
                    }
                }
                break;
            case "pubaccountchat": // 公众号
                name = getPubNickName(bean.message.getFromId());
                break;
            case "systemchat": //系统
                name = "系统消息";
                break;
        }
        holder.tv_name.setText(name);
        holder.tv_time.setText(Time.parseTimeSketchy(bean.message.getDate()));
        holder.tv_content.setText(bean.message.getChatContent().getMessage());
        // Shows at least 1, even when the count is 0 or negative.
        int redCount = bean.count > 0 ? bean.count : 1;
        holder.tv_message_count.setText(redCount+"");
        // Public account rows never show the red unread badge.
        if("pubaccountchat".equals(bean.message.getChat_type())){
            holder.ll_red_point.setVisibility(View.GONE);
        } else{
            holder.ll_red_point.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a public-account sender id to a display name by the "_<qzId>_<n>" suffix. Ids from
     * another qzId get the "other space" name.
     */
    private String getPubNickName(final String from){
        String nickName = "提醒";
        int ceId = Preferences.getInstance().getDefaultUser().qzId;
        // Ids that do not contain "_<qzId>_" belong to another space. Any suffix not listed keeps
        // the default name.
        if (from.indexOf("_" + ceId + "_") == -1) {
            nickName = "其它空间提醒";
        } else if (from.endsWith("_" + ceId + "_1")) {
            nickName = mContext.getString(R.string.notice_brief);
        } else if (from.endsWith("_" + ceId + "_2")) {
            nickName = mContext.getString(R.string.notice_feed);
        } else if (from.endsWith("_" + ceId + "_3")) {
            nickName = mContext.getString(R.string.notice_customer);
        } else if (from.endsWith("_" + ceId + "_5")) {
            nickName = mContext.getString(R.string.notice_receipt);
        } else if (from.endsWith("_" + ceId + "_4")) {
            nickName = mContext.getString(R.string.notice_other);
        } else if (from.endsWith("_" + ceId + "_6")) {
            nickName = mContext.getString(R.string.notice_task);
        }
        return nickName;
    }

    class ViewHolder{
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_message_count;
        LinearLayout ll_red_point;
    }
}
