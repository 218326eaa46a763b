package com.galnovex.cysatec.chat.listeners;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.entity.CKIMChatMessage;
import com.galnovex.cysatec.chat.entity.DisplayTextBean;
import com.galnovex.cysatec.chat.entity.NewPubNoticeBean;
import com.galnovex.cysatec.clue.ClueDetailActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.DailyListActivity;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.ReadingListAcitivity;
import com.galnovex.cysatec.message.MessageAlterActivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.schedule.activity.ScheduleDetailActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.create.TaskNewDetailActivity;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.message.YYMessageNotifyListener;

/**
 * 消息通知监听器
 */
public class CusYYMessageNotifyListener implements YYMessageNotifyListener {

    private Context context;

    public CusYYMessageNotifyListener(Context context) {
        this.context = context;
    }

    @Override
    public String getNotificationTitle(YYMessage message) {
        // An empty title is returned for every message.
        return "";
    }

    @Override
    public String getNotificationMessage(YYMessage message) {
        // Only group chat messages that mention the user get a text; every other message yields an
        // empty string.
        String subject = "";
        if ("groupchat".equals(message.getChat_type())) {
            if (message.isAT()) {
                subject = "有人@了您";
            }
        }
        return subject;
    }

    @Override
    public Intent getNotificationResponse(YYMessage message) {

        Intent in;
        // When new message preview is on, the notification opens the specific chat or record;
        // otherwise it just launches the app as from the launcher.
        if(YYIMChatManager.getInstance().getYmSettings().isNewmsgPreview()){
            // Only public account messages whose sender id matches this user's suffixes, or ends
            // in announcement, are parsed as structured notices.
            if(message.getChat_type().equals("pubaccountchat") && checkFromId(message.getFromId())){
                String msg = message.getMessage();
                Gson gson = new Gson();

                // Three nested JSON layers: the message body, its extend field, then esndata
                // holding the notice model. If the body or extend layer is missing or fails to
                // parse, the app is launched instead; a null esndata leaves the notice model null.
                DisplayTextBean displayTextBean = null;
                try {
                    NewPubNoticeBean spicNoticeBean =  gson.fromJson(msg,NewPubNoticeBean.class);
                    displayTextBean = gson.fromJson(spicNoticeBean.extend,DisplayTextBean.class);
                    displayTextBean.noticeModel = gson.fromJson(displayTextBean.esndata,NoticeModel.class);
                } catch (RuntimeException e) {
                    displayTextBean = null;
                }
                if (displayTextBean != null) {
                    in = handlePubMessage(displayTextBean,message);
                } else {
                    in = context.getPackageManager().getLaunchIntentForPackage(
                            context.getPackageName());
                }
            }else{
                in = new Intent(context, ChatActivity.class);
                // For chats, the sender id identifies the conversation to open.
                in.putExtra("EXTRA_CHAT_GROUP_ID", message.getFromId());
                in.putExtra("EXTRA_CHAT_GROUP_TYPE", message.getChat_type());
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else{
            String pkName = context.getPackageName();
            in = context.getPackageManager().getLaunchIntentForPackage(
                    pkName);
        }

        return in;
    }

    @Override
    public String getNotificationTotal(YYMessage message, int num, int session) {
        StringBuilder sb = new StringBuilder();
        // Only the session count is shown; num is ignored. Example: 5 messages across 2 sessions
        // gives "2".
        sb.append(session);
        return sb.toString();
    }

    /**
     * 图标 不然统一显示应用图标
     */
    @Override
    public int getNotificationIcon() {
        // Zero leaves the choice of icon to the notification library.
        return 0;
    }

    /**
     * 图标 不然统一显示应用图标
     */
    @Override
    public int getNotificationIconLevel() {
        return 0;
    }


    /**
     * Accepts sender ids ending in the user's qzId followed by _1 to _7. Example: qzId 88 accepts
     * "pub_88_3" but not "pub_88_8". Because it is a suffix check, qzId 8 also accepts "x188_1".
     */
    private boolean checkFromId(String fromId){
        int userId = Preferences.getInstance().getDefaultUser().qzId;
        return fromId.endsWith(userId+"_1") || fromId.endsWith(userId+"_2") || fromId.endsWith(userId+"_3") || fromId.endsWith(userId+"_4")
                || fromId.endsWith(userId+"_5") || fromId.endsWith(userId+"_6") || fromId.endsWith(userId+"_7") || fromId.endsWith("announcement");
    }

    /**
     * Maps the notice objType to a detail screen. Unknown types, or a null model, return an intent
     * with no component set.
     */
    private Intent handlePubMessage(DisplayTextBean item,YYMessage yyMessage) {
        NoticeModel model = item.noticeModel;
        Intent intent = new Intent();
        if (null != model) {
            // A non-numeric objType throws NumberFormatException here; this call is not guarded.
            int type = Integer.parseInt(model.objType);
            CKIMChatMessage ckimMessage = new CKIMChatMessage(yyMessage);
            // Every target screen receives the original message, so it can tell it was opened from
            // a notification.
            intent.putExtra("key_from_notification_intent_yymessage_obj",ckimMessage);
            switch (type) {
                case 1:
                    intent.setClass(context, NewCustomerDetailActivity.class);
                    intent.putExtra("customerId", model.objID);
                    break;
                case 2:
                    // 联系人
                    intent.setClass(context, ContactDetailActivity.class);
                    try {
                        intent.putExtra("contactId", Integer.valueOf(model.objID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // 线索
                    intent.setClass(context, ClueDetailActivity.class);
                    try {
                        intent.putExtra("clueId", Integer.valueOf(model.objID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Notice types 12 and 13 open the business build screen in detail mode with
                    // sub-modes 5 and 6; all other business notices open the plain detail screen.
                    if (model.noticeType == 12) {
                        intent.setClass(context, BusinessBuildActivity.class);
                        intent.putExtra("key_business_moudle", CustomModuleEnum.BUSINESS_MODULE_DETAIL.value());
                        intent.putExtra("key_business_noticetype", 5);
                    } else if (model.noticeType == 13) {
                        intent.setClass(context, BusinessBuildActivity.class);
                        intent.putExtra("key_business_moudle", CustomModuleEnum.BUSINESS_MODULE_DETAIL.value());
                        intent.putExtra("key_business_noticetype", 6);
                    } else {
                        intent.setClass(context, BusinessDetailActivity.class);
                    }
                    intent.putExtra("key_business_time", model.time);
                    intent.putExtra("key_business_id", model.objID);
                    break;

                case 14:
                    if (model.noticeType == 46) {
                        // Status 0 is a new task and 1 an accepted one. Any other status only
                        // shows a toast and sets no target, yet the extras are still added.
                        if (model.status == 0) {
                            intent.setClass(context, TaskNewDetailActivity.class);
                        } else if (model.status == 1) {
                            intent.setClass(context, TaskDetailActivity.class);
                        } else {
                            Toast.showToast(context, "您已拒绝该任务");
                        }
                    } else {
                        intent.setClass(context, TaskDetailActivity.class);
                    }
                    try {
                        // putExtra with a String cannot throw NumberFormatException, so the id is
                        // passed as text.
                        intent.putExtra("taskId", model.objID);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("from", "fragment");
                    break;

                case 15:
                    intent.setClass(context, ScheduleDetailActivity.class);
                    try {
                        intent.putExtra("scheduleId", model.objID);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("from", "fragment");
                    break;

                case 35:
                    intent.setClass(context, BusinessPaymentListActivity.class);
                    // Unlike case 48, this passes the business id as a String, so the target must
                    // read it with the matching type.
                    intent.putExtra("key_business_id", String.valueOf(model.objID));
                    intent.putExtra("key_business_end_date", model.endDate);
                    intent.putExtra("key_business_owner_info", model.OwnerID);
                    intent.putExtra("key_business_rel_user_list", model.RelUsers);
                    break;

                case 41:
                case 42:
                    intent.setClass(context, TitleListActivity.class);
                    break;

                case 46:
                    intent.setClass(context, FeedDetailActivity.class);

                    try {
                        // If the id is not numeric, the exception is logged and the screen opens
                        // without a feed id.
                        intent.putExtra("feedID", Integer.parseInt(model.objID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("is_record", model.isRecord);
                    break;

                case 47:
                    intent.setClass(context, ReadingListAcitivity.class);
                    break;

                case 48:
                    intent.setClass(context, BusinessDetailActivity.class);
                    try {
                        intent.putExtra("key_business_id", Integer.parseInt(model.objID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                case 99://人员信息
                    intent.setClass(context, PersonelDetailActivity.class);
                    intent.putExtra("userId", model.objID);
                    break;
                case 100:
                    intent.setClass(context, MessageAlterActivity.class);
                    intent.putExtra("from", "push");
                    break;
                case 101:
                    intent.setClass(context, MessageAlterActivity.class);
                    intent.putExtra("from", "push");
                    break;
                case 102://日报
                    intent.setClass(context, DailyListActivity.class);
                    intent.putExtra("from", "push");
                    break;
                case 210:
                    intent.setClass(context, ReportDetailActivity.class);
                    try {
                        intent.putExtra("daily_id", Integer.parseInt(model.objID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("from", "fragment");
                    break;
            }
        }
        return intent;
    }
}
