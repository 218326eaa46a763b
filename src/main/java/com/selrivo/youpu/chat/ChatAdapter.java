package com.selrivo.youpu.chat;




import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.SystemMsgAction;
import com.selrivo.youpu.data.MessageData;
import com.selrivo.youpu.data.MessageData.SendStatus;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.feed.ImageBrowserActivity;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.selrivo.youpu.util.ContentParser.AtOnTextClcikedListener;
import com.selrivo.youpu.util.ContentParser.RULClickedListener;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.ChatContentFileView;
import com.selrivo.youpu.view.FeedContentView.TextOnTouchListener;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.MsgFile;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.workField.WorkMapActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter implements OnTaskListener {
    static final String TAG = ChatAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_CHATTER = 0; // 其他人发送的消息
    public static final int VIEW_TYPE_SELF = 1; // 自己发送的消息
    public static final int VIEW_TYPE_SYSTEM = 2; // 系统消息
    public static final int VIEW_TYPE_COUNT = 3;

    Context mContext;
    List<MessageData> msgs;
    private Map<Integer, MessageData> sendMap;// 聊天消息缓存
    LayoutInflater mInflater;
    private Animation rotate;
    private Bitmap bitmap;
    private int avatarRadius;
    MessageData mMsg;

    ClipboardManager clipboardManager;
    DisplayImageOptions options;
    DisplayImageOptions optionsaddvar;
    PopupWindow chatPopupWindow;
    View popView;


    public ChatAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        rotate = AnimationUtils.loadAnimation(context, R.anim.chat_send_progress);
        msgs = new ArrayList<MessageData>();
        sendMap = new HashMap<Integer, MessageData>();
        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.avatar_default);
        // The radius is half the avatar width. It is used for the rounded placeholder drawn while
        // the sender is looked up.
        avatarRadius = (int) mContext.getResources().getDimension(R.dimen.avatar_width) / 2;

        // optionsaddvar loads avatars with the default avatar as the placeholder, and options
        // loads chat and map images.
        optionsaddvar = BitmapUtils.getDisplayImageOptions(context, R.drawable.avatar_default, R.dimen.avatar_width);
        /**聊天图片加载引擎*/
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    /**
     * The list passed in is adopted and reversed in place, so the caller's list changes too. msgs
     * is then displayed in the reversed order of what the server returned.
     */
    public void setData(List<MessageData> msgdata) {
        if (msgdata != null) {
            msgs = msgdata;
            Collections.reverse(msgs);
        } else {
            msgs.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 装入发送的消息实体
     *
     * @param label
     * @param msg
     */
    public synchronized void appendData(Integer label, MessageData msg) {
        if (msgs != null) {
            msgs.add(msg);
            sendMap.put(label, msg);
            MLog.e(TAG, "append " + sendMap.keySet().toString());
            notifyDataSetChanged();
        }
    }

    // 插入数据
    public void insertData(List<MessageData> mdata) {
        // The page is reversed in place, then put in front of the current rows. This keeps the
        // newest-last order that setData produces when older history is loaded on top.
        Collections.reverse(mdata);
        msgs.addAll(0, mdata);
        notifyDataSetChanged();
    }

    public List<MessageData> getData() {
        return msgs;
    }

    public void updateData(int id) {
        if (msgs != null && msgs.size() != 0) {
            for (int i = 0; i < msgs.size(); i++) {
                MessageData messageData = msgs.get(i);
                if (messageData.getId() == id) {
                    // 254 is the deleted marker. getView then shows the message_del string, and
                    // the long-press menu hides Delete for it.
                    messageData.setMType(254);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void appendData(List<MessageData> mdata) {
        if (mdata != null) {
            Collections.reverse(mdata);
            msgs.addAll(mdata);
            notifyDataSetChanged();
        }
    }

    /**
     * The label is matched against keys that were given to appendData. On a match, the message
     * gets the id and time returned by the server, or is marked failed, and its entry is dropped
     * from sendMap. The method returns null when no pending send has that label.
     */
    public synchronized MessageData updateItem(int label, boolean bsucc, JSONObject json) {
        Iterator<Integer> localIterator = sendMap.keySet().iterator();
        MLog.e(TAG, localIterator.toString());
        MessageData localQuestionData = null;
        while (localIterator.hasNext()) {
            Integer localInteger = localIterator.next();
            // This compares a boxed Integer with an int, so the key is unboxed and the values are
            // compared, not the references.
            if (localInteger == label) {
                localQuestionData = sendMap.get(label);
                if (bsucc) {
                    localQuestionData.setSendStatus(SendStatus.success);
                    try {
                        localQuestionData.setId(json.optInt("id"));
                        localQuestionData.setSendTime(json.optLong("time"));
                    } catch (JSONException e) {
                    }
                } else {
                    localQuestionData.setSendStatus(SendStatus.fail);
                }
                MLog.e(TAG, "lable " + String.valueOf(label));
                // Removal goes through the iterator, so sendMap can shrink during the walk without
                // a ConcurrentModificationException.
                localIterator.remove();
                notifyDataSetChanged();
            }
        }
        return localQuestionData;
    }

    public void removeAll() {
        msgs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public MessageData getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MessageData getLastItem() {
        // Returns null when the list is empty, so callers must check before use.
        return msgs == null || msgs.size() == 0 ? null : msgs.get(msgs.size() - 1);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        MessageData message = getItem(position);
        // Type 255 always renders as a system row, whatever the sender. Any other type is a self
        // row when the uid matches the signed-in user, and a chatter row otherwise.
        return message.getMtype() == 255 ? VIEW_TYPE_SYSTEM : (message.getUid() == UserInfoManager.getInstance().getMuserId() ? VIEW_TYPE_SELF
                : VIEW_TYPE_CHATTER);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatViewHolder viewHolder = null;
        MessageData messageData = getItem(position);
        if (view == null) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_CHATTER:
                    view = mInflater.inflate(R.layout.chatting_item_msg_text_left, parent, false);
                    break;
                case VIEW_TYPE_SELF:
                    view = mInflater.inflate(R.layout.chatting_item_msg_text_right, parent, false);
                    break;
                case VIEW_TYPE_SYSTEM:
                    view = mInflater.inflate(R.layout.chatting_item_msg_text_system, parent, false);
                    break;
            }
            viewHolder = new ChatViewHolder();
            if (getItemViewType(position) == VIEW_TYPE_SYSTEM) {
                viewHolder.tvSystem = (TextView) view.findViewById(R.id.tv_system);
                viewHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
            } else {
                viewHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
                viewHolder.tvUserName = (TextView) view.findViewById(R.id.tv_username);
                viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
                viewHolder.avatar.setOnClickListener(onClickListenr);
                viewHolder.contentFt = (FrameLayout) view.findViewById(R.id.content_ft);
                viewHolder.contentFt.setOnLongClickListener(onLongClickListener);
                viewHolder.textContent = (TextView) view.findViewById(R.id.tv_chatcontent);
                viewHolder.imgContent = (ImageView) view.findViewById(R.id.img_content);
                viewHolder.imgContent.setOnClickListener(onClickListenr);
                viewHolder.rlImgInfo = (RelativeLayout) view.findViewById(R.id.rl_img_info);
                viewHolder.voiceContent = (ImageView) view.findViewById(R.id.voice_content);
                viewHolder.voiceContents = (TextView) view.findViewById(R.id.voice_content_s);
                viewHolder.llVoiceContent = (LinearLayout) view.findViewById(R.id.ll_voice_content);
                viewHolder.voiceContent.setOnClickListener(onClickListenr);
                viewHolder.sendStatusIv = (ImageView) view.findViewById(R.id.send_status);
                viewHolder.gps_content = (ImageView) view.findViewById(R.id.gps_content);
                viewHolder.files_content = (ChatContentFileView) view.findViewById(R.id.files_content);
                viewHolder.gpsData = view.findViewById(R.id.chatting_gps_data_area);
                viewHolder.gpsDetail = (TextView) view.findViewById(R.id.chatting_gps_detail);
                viewHolder.gps_content.setOnClickListener(onClickListenr);
                viewHolder.rlGps_info = (RelativeLayout) view.findViewById(R.id.rl_gps_info);
                viewHolder.files_content.setOnClickListener(onClickListenr);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) view.getTag();
        }

        /** send_time */
        if ((position == 0) || (messageData.getSendTime() - msgs.get(position - 1).getSendTime() > 10 * 60)) {
            viewHolder.tvSendTime.setVisibility(View.VISIBLE);
            viewHolder.tvSendTime.setText(Util.getChatDate(messageData.getSendTime() * 1000));
        } else {
            viewHolder.tvSendTime.setVisibility(View.GONE);
        }

        if (getItemViewType(position) == VIEW_TYPE_SYSTEM) {
            String msgStr = "";
            try {
                JSONObject msgJson = NBSJSONObjectInstrumentation.init(messageData.getMsg());
                String action = msgJson.optString("action");
                if (!TextUtils.isEmpty(action)) {
                    if (action.equals(SystemMsgAction.ACTION_MSG.getValue())) {// 文本消息
                        msgStr = msgJson.optString("msg");
                    } else if (action.equals(SystemMsgAction.ACTION_DISCUSS_JOIN.getValue())) {// 加入讨论组
                        JSONObject dataObject = msgJson.optJSONObject("data");
                        // memberId arrives as a string and is parsed here. A missing "data" object
                        // or a non-numeric id throws before any text is set, and that exception is
                        // not a JSONException, so it is not caught by the handler below.
                        int memberId = Integer.valueOf(dataObject.optString("memberId"));
                        if (memberId == UserInfoManager.getInstance().getMuserId()) {
                            msgStr = "您加入了讨论组";
                        } else {
                            msgStr = dataObject.optString("memberName") + "加入了讨论组";
                        }
                    } else if (action.equals(SystemMsgAction.ACTION_DISCUSS_EXIT.getValue())) {// 退出讨论组
                        JSONObject dataObject = msgJson.optJSONObject("data");
                        int memberId = Integer.valueOf(dataObject.optString("memberId"));
                        if (memberId == UserInfoManager.getInstance().getMuserId()) {
                            msgStr = "您退出了讨论组";
                        } else {
                            msgStr = dataObject.optString("memberName") + "退出了讨论组";
                        }
                    } else if (action.equals(SystemMsgAction.ACTION_DISCUSS_DEL.getValue())) {// 删除讨论组
                        // A deleted discussion group gets a blank View. It is not the inflated
                        // row, but it carries the holder as its tag so that a later recycle
                        // through getTag does not fail.
                        View emptyView = new View(mContext);
                        emptyView.setTag(viewHolder);
                        return emptyView;
                    }
                    viewHolder.tvSystem.setText(msgStr);
                } else {
                    // 没有action的系统消息不显示
                    return null;
                }
            } catch (JSONException e) {
                return null;
            }
        } else {
            viewHolder.avatar.setTag(position);
            // A recycled row may still be running the sending spinner. The animation is cleared
            // before the status of this message is applied.
            viewHolder.sendStatusIv.clearAnimation();
            switch (messageData.getSendStatus()) {
                case sending:
                    viewHolder.sendStatusIv.setImageResource(R.drawable.chat_send_progress_bg);
                    viewHolder.sendStatusIv.setVisibility(View.VISIBLE);
                    viewHolder.sendStatusIv.startAnimation(rotate);
                    break;
                case fail:
                    viewHolder.sendStatusIv.setVisibility(View.VISIBLE);
                    viewHolder.sendStatusIv.setImageResource(R.drawable.chat_send_fail);
                    break;
                default:
                    viewHolder.sendStatusIv.setVisibility(View.GONE);
            }

            /* not system message */
            // set avatar and name
            switch (getItemViewType(position)) {
                case 0:// VIEW_TYPE_CHATTER
                    if (messageData.getFtype() != 0) {
                        viewHolder.tvUserName.setVisibility(View.VISIBLE);
                    }
                    UserData userData = DataManager.getInstance().getUserInfo(UserInfoManager.getInstance().getQzId(), messageData.getUid());
                    //依然优先获取本地数据库信息
                    if (userData != null) {
                        ImageLoader.getInstance().displayImage(userData.getAvatars()[0], viewHolder.avatar, optionsaddvar);
                        viewHolder.tvUserName.setText(userData.getName());
                    } else {
                        MAsyncTask avatarTask = (MAsyncTask) MultiAvatarTask.getAvatarTask(viewHolder.avatar);
                        // A recycled avatar view may still carry a lookup task for another sender.
                        // That task is cancelled when its TaskMessage.what is 0 or differs from
                        // this uid, so a late reply cannot draw the wrong face on this row.
                        if (avatarTask != null && (avatarTask.msg.what == 0 || avatarTask.msg.what != messageData.getUid())) {
                            avatarTask.cancel(true);
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
                        map.put("id", String.valueOf(messageData.getUid()));
                        map.put("idtype", "id");
                        ImageView avatarImageView = viewHolder.avatar;
                        TextView uNameTextView = viewHolder.tvUserName;
                        UserAvatarTaskListener taskListener = new UserAvatarTaskListener(avatarImageView, uNameTextView);
                        MAsyncTask task = MAsyncTask.invokeApi(new TaskMessage(messageData.getUid(), null),
                                ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, map, taskListener);
                        // The placeholder drawable keeps a handle to the task.
                        // UserAvatarTaskListener only applies the result while
                        // MultiAvatarTask.getAvatarTask still finds a task on the view.
                        MultiAvatarTask.AsyncDrawable asyncDrawable = new MultiAvatarTask.AsyncDrawable(bitmap, avatarRadius, 0, task);
                        viewHolder.avatar.setImageDrawable(asyncDrawable);
                    }
                    break;
                case 1:// VIEW_TYPE_SELF
                    ImageLoader.getInstance().displayImage(UserInfoManager.getInstance().getAvatar(), viewHolder.avatar, optionsaddvar);
                    break;
            }

            // Every content area is hidden first. A recycled row could otherwise keep the image,
            // voice, gps or file view of the message it showed before.
            viewHolder.textContent.setVisibility(View.GONE);
            viewHolder.imgContent.setVisibility(View.GONE);
            viewHolder.rlImgInfo.setVisibility(View.GONE);
            viewHolder.gps_content.setVisibility(View.GONE);
            viewHolder.rlGps_info.setVisibility(View.GONE);
            viewHolder.llVoiceContent.setVisibility(View.GONE);
            viewHolder.gpsData.setVisibility(View.GONE);
            viewHolder.files_content.setVisibility(View.GONE);
            switch (messageData.getMtype()) {
                case 0:// 文本
                    viewHolder.textContent.setVisibility(View.VISIBLE);
                    viewHolder.textContent.setOnTouchListener(new TextOnTouchListener());
                    CharSequence spanned = ContentParser.getInstance().strToExpress(mContext, messageData.getMsg());
                    CharSequence msg;
                    if (VIEW_TYPE_SELF == getItemViewType(position)) {
                        msg = ContentParser.getInstance().parsorContent(spanned, mContext, true,
                                new AtOnTextClcikedListener(), null, new RULClickedListener());
                    } else {
                        msg = ContentParser.getInstance().parsorContent(spanned, mContext, true,
                                new AtOnTextClcikedListener(), null, new RULClickedListener(),1);
                    }
                    viewHolder.textContent.setText(msg);
                    break;
                case 1:// 图片
                    viewHolder.rlImgInfo.setVisibility(View.VISIBLE);
                    viewHolder.imgContent.setVisibility(View.VISIBLE);
                    DisplayImageOptions optionsForImg = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.img_default)
                            .showImageForEmptyUri(R.drawable.img_default)
                            .showImageOnFail(R.drawable.img_default)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .build();
                    if (messageData.getMsg().startsWith("http")) {
                        ImageLoader.getInstance().displayImage(messageData.getMsg(), viewHolder.imgContent, optionsForImg);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + messageData.getMsg(), viewHolder.imgContent, optionsForImg);
                    }
                    break;
                case 2:// 音频
                    // Binding any voice row stops whatever clip is playing. This means scrolling
                    // the list also halts playback.
                    VoiceControl.getInstance().stopVoice();
                    viewHolder.voiceContents.setText(messageData.getDuration() + "\"");
                    viewHolder.llVoiceContent.setVisibility(View.VISIBLE);
                    break;
                case 3:// 视频
                    viewHolder.imgContent.setVisibility(View.VISIBLE);
                    Bitmap videoBitmap = BitmapUtils.getVideoThumbnail(messageData.getMsg(), 150, 150, MediaStore.Video.Thumbnails.MICRO_KIND);
                    viewHolder.imgContent.setImageBitmap(videoBitmap);
                    break;
                case 4:// 其他文件
                    viewHolder.files_content.setVisibility(View.VISIBLE);
                    MsgFile msgfile = (MsgFile) GsonUtils.toObject(messageData.getMsg(), MsgFile.class);
                    MLog.i("devlog", "---------other===" + messageData.getMsg());
                    viewHolder.files_content.setData(msgfile);
                    break;
                case 5:// gps定位
                    viewHolder.rlGps_info.setVisibility(View.VISIBLE);
                    viewHolder.gps_content.setVisibility(View.VISIBLE);
                    viewHolder.gpsData.setVisibility(View.VISIBLE);
                    String data = messageData.getMsg();
                    try {
                        JSONObject gpsJson = NBSJSONObjectInstrumentation.init(data);
                        String location = gpsJson.optDouble("longitude") + "," + gpsJson.optDouble("latitude");
                        String addrstr = gpsJson.optString("addrstr");
                        String address = addrstr;
                        // The address is cut to 16 characters. The same cut text is both shown
                        // below the map and put into the map label.
                        if (address.length() > 16) {
                            address = address.substring(0, 16);
                        }
                        int zoom = gpsJson.optInt("zoom");
                        viewHolder.gpsDetail.setText(address);

                        String url = "http://api.map.baidu.com/staticimage" + "?markers=" + location
                                + "&width=300&height=200&center=" + location
                                + "&labels=" + location + "&labelStyles=" + address + ",1,14,0xFF0000,0xffffff,1&zoom=" + zoom;
                        ImageLoader.getInstance().displayImage(url, viewHolder.gps_content, options);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 254:// 已删除
                    viewHolder.textContent.setVisibility(View.VISIBLE);
                    viewHolder.textContent.setText(mContext.getResources().getString(R.string.message_del));
                    break;
                default:
                    break;
            }

            // Every clickable child stores its adapter position. The click and long-click
            // listeners read it back with getTag to find the message.
            viewHolder.contentFt.setTag(position);
            viewHolder.textContent.setTag(position);
            viewHolder.imgContent.setTag(position);
            viewHolder.gps_content.setTag(position);
            viewHolder.voiceContent.setTag(position);
            viewHolder.files_content.setTag(position);
            viewHolder.llVoiceContent.setTag(position);
        }
        return view;
    }

    private OnLongClickListener onLongClickListener = new OnLongClickListener() {
        private View tvCopy;
        private View tvDel;

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public boolean onLongClick(View v) {
            int position = (Integer) v.getTag();
            // mMsg is shared by the popup actions and by onPostExecute. A second long press before
            // a delete reply arrives will change which message gets marked as deleted.
            mMsg = getItem(position);
            // The popup is built once and reused. Only the position tags and the visibility of
            // Delete change on each long press.
            if (popView == null) {
                popView = mInflater.inflate(R.layout.chat_item_copy, null);
                tvDel = popView.findViewById(R.id.tv_del);
                tvCopy = popView.findViewById(R.id.tv_copy);
                tvDel.setOnClickListener(onClickListenr);
                tvCopy.setOnClickListener(onClickListenr);
                chatPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                chatPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
                chatPopupWindow.setOutsideTouchable(true);
                chatPopupWindow.setFocusable(true);
                chatPopupWindow.update();
            }
            tvDel.setTag(position);
            tvCopy.setTag(position);
            //自定义View来显示弹出框
            switch (getItemViewType(position)) {
                case VIEW_TYPE_CHATTER:
                    // Delete is offered only for the user's own messages that have not already
                    // been deleted. Copy is always offered.
                    tvDel.setVisibility(View.GONE);
                    chatPopupWindow.showAsDropDown(v, v.getWidth() / 2, -v.getHeight());
                    break;
                case VIEW_TYPE_SELF:
                    if (mMsg.getMtype() == 254) {
                        tvDel.setVisibility(View.GONE);
                    }
                    chatPopupWindow.showAsDropDown(v, 0, -v.getHeight());
                    break;
            }
            return true;
        }
    };

    OnClickListener onClickListenr = new OnClickListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            int position = (Integer) v.getTag();
            mMsg = getItem(position);
            if (null == msgs) {
                MLog.w(TAG, "没有获取到MessageData对象");
                return;
            }
            switch (v.getId()) {
                case R.id.img_content:
                    if (mMsg.getMtype() == 1) {
                        List<String> IMAGES = new ArrayList<String>();
                        IMAGES.add(mMsg.getMsg());
                        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                        intent.putExtra("key_all_model_files_info", (ArrayList<String>) IMAGES);
                        intent.putExtra("key_current_display_index", 0);
                        intent.putExtra("image_browser_model", 274);
                        mContext.startActivity(intent);
                    } else if (mMsg.getMtype() == 3) {
                        FileUtil.openFile(mMsg.getMsg());
                    }
                    break;
                case R.id.avatar:
                    Intent intent = new Intent(mContext, PersonelDetailActivity.class);
                    intent.putExtra("userId", mMsg.getUid() + "");
                    mContext.startActivity(intent);
                    break;
                case R.id.tv_del://删除
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("msgId", String.valueOf(mMsg.getId()));
                    map.put("access_token", UserInfoManager.getInstance().getAccessToken());
                    // The delete request reports back to this adapter. onPostExecute then acts on
                    // mMsg, not on the id inside the TaskMessage.
                    MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(mMsg.getId(), null), ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.INVOKE_DEL_MSG, map, ChatAdapter.this);
                    if (chatPopupWindow != null) {
                        chatPopupWindow.dismiss();
                    }
                    break;

                case R.id.tv_copy://复制
                    if (null == clipboardManager) {
                        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    }
                    ClipData clip = ClipData.newPlainText("simple text", mMsg.getMsg());
                    clipboardManager.setPrimaryClip(clip);
                    if (chatPopupWindow != null) {
                        chatPopupWindow.dismiss();
                    }
                    break;
                case R.id.gps_content:
                    intent = new Intent();
                    intent.setClass(mContext, WorkMapActivity.class);
                    try {
                        JSONObject object = new JSONObject(mMsg.getMsg());
                        Double lng = object.optDouble("longitude");
                        Double lat = object.optDouble("latitude");
                        intent.putExtra("ourLatitude", "" + lat);
                        intent.putExtra("ourLongitude", "" + lng);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.voice_content:
                    ImageView imageView = (ImageView) v;
                    switch (getItemViewType(position)) {
                        case VIEW_TYPE_CHATTER:
                            VoiceControl.getInstance().startVoice(imageView, mMsg.getMsg(), R.drawable.chat_play_voice_left);
                            break;
                        case VIEW_TYPE_SELF:
                            VoiceControl.getInstance().startVoice(imageView, mMsg.getMsg(), R.drawable.chat_play_voice_right);
                            break;
                    }
                    break;
            }
        }
    };


    public void stopPlaying() {
        VoiceControl.getInstance().destroyVoice();
    }

    /**
     * This is a single shared player for the whole process. destroyVoice releases it and clears
     * the instance, so the next getInstance creates a fresh MediaPlayer.
     */
    public static class VoiceControl {
        boolean mIsPlayingVoice = false;
        MediaPlayer mPlayer;
        WeakReference<ImageView> imageViewReference;
        String fileName;
        int resId;
        private static volatile VoiceControl _instance;

        public static VoiceControl getInstance() {
            if (_instance == null) {
                synchronized (VoiceControl.class) {
                    if (_instance == null) {
                        _instance = new VoiceControl();
                    }
                }
            }
            return _instance;
        }

        private VoiceControl() {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsPlayingVoice = false;
                    if (imageViewReference != null && imageViewReference.get() != null) {
                        if (imageViewReference.get().getDrawable() instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageViewReference.get().getDrawable();
                            animationDrawable.stop();
                        }
                        // The completion icon depends on the direction: right and left get their
                        // own last frames, and any other resId falls back to chat_play_voice_left.
                        if (resId == R.drawable.chat_play_voice_right) {
                            imageViewReference.get().setImageResource(R.drawable.chat_voiceplayr_3);
                        } else if (resId == R.drawable.chat_play_voice_left) {
                            imageViewReference.get().setImageResource(R.drawable.chat_voiceplay3);
                        } else {
                            imageViewReference.get().setImageResource(R.drawable.chat_play_voice_left);
                        }
                    }
                }
            });
            mPlayer.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // When playback was cancelled while preparing, the flag is false and the
                    // player is stopped; start is then skipped.
                    if (!mIsPlayingVoice) {
                        mPlayer.stop();
                        return;
                    }
                    mPlayer.start();
                }
            });
        }

        public void startVoice(ImageView imageView, String path, int resId) {
            this.resId = resId;
            // Tapping while a clip is playing stops it and resets the icon of the old view.
            // Tapping the same file again only stops it; a different file falls through and
            // starts.
            if (mPlayer.isPlaying() || mIsPlayingVoice) {
                boolean wasPlaying = mPlayer.isPlaying();
                stopVoice();
                mIsPlayingVoice = false;

                // 正在播放就改回原动画
                if (imageViewReference != null && imageViewReference.get() != null) {
                    if (imageViewReference.get().getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageViewReference.get().getDrawable();
                        animationDrawable.stop();
                    }
                    if (resId == R.drawable.chat_play_voice_right) {
                        imageViewReference.get().setImageResource(R.drawable.chat_voiceplayr_3);
                    } else if (resId == R.drawable.chat_play_voice_left) {
                        imageViewReference.get().setImageResource(R.drawable.chat_voiceplay3);
                    } else {
                        imageViewReference.get().setImageResource(R.drawable.chat_play_voice_left);
                    }
                }

                if (wasPlaying && fileName != null && fileName.equals(path)) {
                    return;
                }
            }

            if (imageView != null) {
                imageViewReference = new WeakReference<ImageView>(imageView);
                imageViewReference.get().setImageResource(resId);
                // This cast requires resId to be an AnimationDrawable resource, such as the
                // chat_play_voice_left and chat_play_voice_right lists.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
            }
            fileName = path;
            try {
                // stop and reset come before setDataSource, so the player is back in the idle
                // state whatever state the previous clip left it in.
                mPlayer.stop();
                mPlayer.reset();
                mPlayer.setDataSource(path);
                mPlayer.prepareAsync();
                // The flag is set before preparation finishes. onPrepared uses it to tell whether
                // the clip is still wanted.
                mIsPlayingVoice = true;
            } catch (IOException e) {
                e.printStackTrace();
                if (imageView != null) {
                    ((AnimationDrawable) imageView.getDrawable()).stop();
                    imageView.setImageResource(resId == R.drawable.chat_play_voice_right ? R.drawable.chat_voiceplayr_3
                            : R.drawable.chat_voiceplay3);
                }
            }
        }

        public void pauseVoice() {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }

        public void stopVoice() {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        }

        public void destroyVoice() {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                _instance = null;
            }
        }
    }

    class ChatViewHolder {
        public TextView tvSendTime;
        public TextView tvUserName;
        public ImageView avatar;
        public FrameLayout contentFt;
        public TextView textContent;
        public ImageView imgContent;
        public RelativeLayout rlImgInfo;
        public ImageView voiceContent;
        public TextView voiceContents;
        public LinearLayout llVoiceContent;
        // for send status
        ImageView sendStatusIv;
        // system message
        TextView tvSystem;
        public ImageView gps_content;
        public ChatContentFileView files_content;
        public RelativeLayout rlGps_info;
        public View gpsData;
        public TextView gpsDetail;
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface requestInterface) {

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface requestInterface, String result) {
        switch (requestInterface) {
            case INVOKE_DEL_MSG:
                // A reply of exactly "API METHOD ERROR" is ignored, and no toast is shown.
                if (!result.equals("API METHOD ERROR")) {
                    Type type = new TypeToken<Object>() {
                    }.getType();
                    Jmodel resultInfo = GsonUtils.getJmodel(result, type);
                    if ("0".equals(resultInfo.getError_code())) {
                        if (mContext instanceof ChatActivity) {
                            // After the server confirms, a type-255 msg_del system message is sent
                            // to the other members, and then the row is marked 254 locally.
                            String json = "{\"action\":\"msg_del\",\"data\":{\"memberId\":\"" + UserInfoManager.getInstance().getMuserId() + "\"," +
                                    "\"memberName\":\"" + UserInfoManager.getInstance().getUserName() + "\",\"msgId\":\"" + mMsg.getId() + "\"}," +
                                    "\"msg\":\"\"}";
                            MLog.e("-------json-----", json);
                            ((ChatActivity) mContext).sendMsg(json, 255, false, 0);
                            mMsg.setMType(254);
                            ((ChatActivity) mContext).msgDel(mMsg);
                        }
                    } else {
                        batchError(resultInfo);
                    }
                }
                break;
        }
    }

    /**
     * An error_code of -1 always shows the server's description. Otherwise the tip level decides:
     * 1 or 2 show the description, -1 shows a generic failure text, and any other level is silent.
     */
    private void batchError(Jmodel resultInfo) {
        if ("-1".equals(resultInfo.getError_code())) {
            MLog.showToast(mContext, resultInfo.getError_description());
        } else {
            switch (resultInfo.getTip_level()) {
                case 1:
                case 2:
                    MLog.showToast(mContext, resultInfo.getError_description());
                    break;
                case -1:
                    MLog.showToast(mContext, mContext.getString(R.string.tip_level_fail));
                    break;
            }
        }
    }

    /**
     * Views are held weakly, so a pending lookup does not keep a scrolled-away row alive.
     */
    class  UserAvatarTaskListener implements OnTaskListener
    {
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<TextView> uNameTvReference;
        public UserAvatarTaskListener(ImageView avatarImageView,TextView uNameTextView)
        {
            imageViewReference = new WeakReference<ImageView>(avatarImageView);
            uNameTvReference = new WeakReference<TextView>(uNameTextView);
        }
        @Override
        public void onPreExecute(TaskMessage msg, RequestInterface requestInterface) {

        }
        @Override
        public void onPostExecute(TaskMessage msg, RequestInterface requestInterface, String result)
        {
            if (imageViewReference != null) {
                try {
                    UserData userData = new UserData(result);
                    // The fetched user is cached before drawing. Later binds of this uid then take
                    // the local path in getView and skip the network.
                    DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), userData);
                    ImageView imageView = imageViewReference.get();
                    TextView uNameTextView = uNameTvReference.get();
                    // The avatar and name are applied only when the view still carries an avatar
                    // task.
                    if (imageView != null && MultiAvatarTask.getAvatarTask(imageView) != null) {
                        ImageLoader.getInstance().displayImage(userData.getAvatars()[0], imageView);
                        if (uNameTextView != null) {
                            uNameTextView .setText(userData.getName());
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }
}
