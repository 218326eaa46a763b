package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.vo.FvExtData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.uraroji.garage.android.lame.RecordThread;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.selrivo.youpu.feed.ExpressPagerAdapter;
import com.galnovex.cysatec.base.esn.task.SendMsgThread;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.utils.VoiceRecognize;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base screen for composing a post; subclasses supply the request, layout mode and attachment
 * listener. This class owns the emoji, attachment and voice panels, the mention list and the
 * voice-recording state machine.
 */
public abstract class BaseSpeakPostActivity extends BaseActivity implements ExpressPagerAdapter
        .OnExpressionSelectListener, RequestCallBack, EditWithAttachmentView.OnContentChangeWatcher,
        VoiceRecognize.VoiceRecognizeListener {

    private static final String TAG = Utility.getTAG(BaseSpeakPostActivity.class);
    public static final String KEY_OBJECT_TYPE = "key_object_type";
    public static final String EXTRA_RID = "rid";
    public static final String EXTRA_RNAME = "rname";
    protected final int REQUEST_CODE_IMAGEVIEWER_EDIT = 4374;
    protected final int REQUEST_CODE_MAP = 4375;
    /**
     * Mode values start just above 4096, so they do not collide with the small request codes used
     * elsewhere. FEED_MODE_CREATE (4097) and FEED_MODE_REPLY (4099) are also matched as request
     * codes in onActivityResult.
     */
    public static final int FEED_MODE_CREATE = 4096 + 1;
    /**
     * 转发动态
     */
    public static final int FEED_MODE_SHARE = FEED_MODE_CREATE + 1;
    public static final int FEED_MODE_REPLY = FEED_MODE_SHARE + 1;
    public static final String KEY_VIEW_MODE = "KEY_VIEW_MODE";

    public static final String KEY_SHARE_INFO = "KEY_SHARE_INFO";

    public static final String KEY_VIEW_FROM = "KEY_VIEW_FROM";
    /**
     * Origin values follow on from the mode values: 4100 to 4105 here, with FEED_FROM_SCHEDULE
     * jumping by 7 to 4112. 4100 is also handled as a request code in onActivityResult.
     */
    public static final int FEED_FROM_OTHER = 4096 + 4;
    public static final int FEED_FROM_BUSINESS = FEED_FROM_OTHER + 1;
    public static final int FEED_FROM_CONTACT = FEED_FROM_BUSINESS + 1;
    public static final int FEED_FROM_CUSTOMER = FEED_FROM_CONTACT + 1;
    public static final int FEED_FROM_CLUE = FEED_FROM_CUSTOMER + 1;
    public static final int FEED_FROM_TASK = FEED_FROM_CLUE + 1;
    public static final int FEED_FROM_SCHEDULE = FEED_FROM_TASK + 7;
    protected int mFrom = FEED_FROM_OTHER;
    private MoreOptionClickListener attachmentClickListener;

    @Bind(R.id.content_with_attachment)
    protected EditWithAttachmentView contentWithAttachmentView;
    @Bind(R.id.location_address)
    TextView mTextGPSPosition;

    @Bind(R.id.express_lt)
    ExpressContainerView mExpressLinearLayout;

    @Bind(R.id.more_option_container)
    protected MoreOptionContainerView attachmentContainer;

    @Bind(R.id.voice_panel)
    VoicePanelView voicePanleView;
    @Bind(R.id.ll_location)
    LinearLayout mShowLocationLL;
    iAlertDialog mIAlertDialog;
    @Bind(R.id.org_feed_info)
    RelativeLayout mOrginalFeedInfoRL;
    /**
     * True while the soft keyboard is judged open; initKeyboard uses it so panels are hidden once
     * per opening, not on every layout pass.
     */
    private boolean keyboardTrigger;

    @Bind(R.id.send_scope)
    TextView mSendScopeTV;
    @Bind(R.id.receipt_scope)
    TextView mReceiptScopeTV;

    @Bind(R.id.expression)
    ImageView mExpressionIV;
    @Bind(R.id.photo)
    ImageView mPhotoIV;
    @Bind(R.id.voice)
    ImageView mVoiceIV;
    @Bind(R.id.speech_to_text)
    ImageView mSpeechToTextIV;
    @Bind(R.id.position)
    ImageView mPositionIV;
    @Bind(R.id.at)
    ImageView mAtIV;
    @Bind(R.id.attachment)
    ImageView mAttachmentIV;
    @Bind(R.id.more)
    ImageView mMoreIV;

    @Bind(R.id.avatar)
    ImageView mAvatarIV;
    @Bind(R.id.user_name)
    TextView mUserNameTV;
    @Bind(R.id.org_content)
    TextView mOrgContentTV;

    private Handler handler;
    private VoiceRecognize mVoiceRecognize;

    private VoicePanelListener mVoiceListener;
    /**
     * Set when recording finished into the listen-back state; the message for a completed
     * recording then tags the play and send buttons instead of attaching the file.
     */
    private boolean stopRecord = false;
    /**
     * Set by MSG_CANCEL so the completed recording is deleted rather than attached. MSG_SEND_VOICE
     * and MSG_STOP_RECORD clear it.
     */
    private boolean cancelSend = false;
    /**
     * Recorded length in seconds, keyed by file name only (not full path). MSG_SEND_VOICE reads it
     * back when the user sends a listened-to recording.
     */
    private HashMap<String, Integer> voiceTimes = new HashMap<String, Integer>();

    /**
     * 关联对象模型
     */
    SpeakAssociationModel mSpeakAssociationModel;

    /**
     * Message for the leave-confirmation dialog; subclasses set it, and the default is empty.
     */
    protected String dialogText = "";


    /**
     * Order matters: views must be bound before the handler and model exist, and initData runs
     * before initViews so that configMode sees the subclass data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        handler = new VoiceHandler(this);
        mSpeakAssociationModel = new SpeakAssociationModel();
        initData();
        initViews();
    }

    /**
     * 初始化选中用户及关联对象
     */
    protected abstract void initData();

    protected int getLayoutId() {
        return R.layout.activity_speaker_post;
    }

    private void initViews() {
        showRightText(this);
        showBackButton();
        initKeyboard();
        mVoiceRecognize = new VoiceRecognize(this);
        mVoiceRecognize.setOnRecognizeListener(this);
        contentWithAttachmentView.setOnContentChangeWatcher(this);
        contentWithAttachmentView.setOnClickListener(this);
        mVoiceListener = new VoicePanelListener(voicePanleView, this, handler);
        voicePanleView.setClickListener(mVoiceListener);
        mAtIV.setOnClickListener(this);
        mReceiptScopeTV.setOnClickListener(this);
        mExpressionIV.setOnClickListener(this);
        mPhotoIV.setOnClickListener(this);
        mVoiceIV.setOnClickListener(this);
        mSpeechToTextIV.setOnClickListener(this);
        mPositionIV.setOnClickListener(this);
        mAttachmentIV.setOnClickListener(this);
        mExpressLinearLayout.setOnExpressionSelectListener(this);
        mMoreIV.setOnClickListener(this);

        // Kept in a field because onActivityResult later reads the camera photo path from it.
        attachmentClickListener = getMoreOptionClickListener();

        attachmentContainer.setOnMoreOptionClickListener(attachmentClickListener);

        // Called last so subclass visibility choices override the listeners and defaults set
        // above.
        configMode();
    }

    /**
     * 切换不同的显示模式， 创建， 编辑。。
     */
    protected abstract void configMode();

    /**
     * 创建对应的MoreView所需要的监听器
     */
    protected abstract MoreOptionClickListener getMoreOptionClickListener();


    /**
     * 全部不可见
     */

    protected void initViewOfDefault() {
        mExpressionIV.setVisibility(View.GONE);
        mPhotoIV.setVisibility(View.GONE);
        mReceiptScopeTV.setVisibility(View.GONE);
        mVoiceIV.setVisibility(View.GONE);
        mSpeechToTextIV.setVisibility(View.GONE);
        mPositionIV.setVisibility(View.GONE);
        mShowLocationLL.setVisibility(View.GONE);
        mAttachmentIV.setVisibility(View.GONE);
        mMoreIV.setVisibility(View.GONE);
        mOrginalFeedInfoRL.setVisibility(View.GONE);
    }


    /**
     * The dialog is created lazily and reused. Confirming finishes the activity, which drops the
     * draft.
     */
    private void showCancelDialog() {
        if (mIAlertDialog == null) {
            mIAlertDialog = new iAlertDialog(this);
        }
        mIAlertDialog
                .showAsyncAlertDialog(getString(R.string.hintTitle), dialogText, getString(R.string.ensure),
                        getString(R.string.cancel), new iAlertDialog.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                finish();
                                mIAlertDialog.dismissDialog();
                            }
                        }, new iAlertDialog.OnClickNoListener() {
                            @Override
                            public void onClickNo() {
                                mIAlertDialog.dismissDialog();
                            }
                        });
    }

    /**
     * BACK is always consumed here. If the soft-input mode is still unspecified, the first press
     * only switches the keyboard to hidden. Once a mode is set, BACK asks for confirmation instead
     * of leaving directly.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b = false;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // Only the release of the key is acted on; the press is consumed.
            } else if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                showCancelDialog();
            }
            b = true;

        } else {
            b = super.dispatchKeyEvent(event);
        }

        return b;
    }

    /**
     * The three bottom panels are kept mutually exclusive; showing one hides the other two.
     */
    private void showSmileyPanel() {
        attachmentContainer.setVisibility(View.GONE);
        mExpressLinearLayout.setVisibility(View.VISIBLE);
        voicePanleView.setVisibility(View.GONE);
    }

    private void showAttachmentPanel(int type) {
        attachmentContainer.configWhichViewVisible(type);
        attachmentContainer.setVisibility(View.VISIBLE);
        mExpressLinearLayout.setVisibility(View.GONE);
        voicePanleView.setVisibility(View.GONE);
    }

    /**
     * Works as a toggle: a second tap hides the voice panel without changing the other panels.
     */
    private void showVoicePanel() {
        if (voicePanleView.getVisibility() == View.GONE) {
            voicePanleView.setVisibility(View.VISIBLE);
            attachmentContainer.setVisibility(View.GONE);
            mExpressLinearLayout.setVisibility(View.GONE);
        } else {
            voicePanleView.setVisibility(View.GONE);
        }
    }

    private void hideInputMethod() {
        Util.hideInputMethod(this);
    }

    /**
     * The keyboard is hidden before every click, so a panel opened here does not sit under the
     * keyboard.
     */
    @Override
    public void onClick(View v) {
        hideInputMethod();
        switch (v.getId()) {
            case R.id.back:
                showCancelDialog();
                break;
            case R.id.title_right_text:
                invokePost();
                break;
            case R.id.content_with_attachment:
                mExpressLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.expression:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0014", null);
                if (mExpressLinearLayout.getVisibility() == View.GONE) {
                    showSmileyPanel();
                } else {
                    mExpressLinearLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.photo:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0015", null);
                controlMoreView(0);
                break;
            case R.id.at:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0014a", null);
                processAt();
                break;
            case R.id.voice:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0016", null);
                showVoicePanel();
                break;
            case R.id.speech_to_text:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0017", null);
                mVoiceRecognize.startRecognize();
                break;
            case R.id.more:
                controlMoreView(1);
                break;
        }
    }

    /**
     * Type 0 is the photo options and 1 is the more options. Tapping the button for the panel
     * already shown closes it; a different type switches content in place.
     */
    private void controlMoreView(int type) {
        if (attachmentContainer.getVisibility() == View.VISIBLE) {
            if (type == attachmentContainer.getType()) {
                attachmentContainer.setVisibility(View.GONE);
            } else {
                attachmentContainer.configWhichViewVisible(type);
            }
        } else {
            showAttachmentPanel(type);
        }
    }

    private void invokePost() {
        post(getRequestParams());
    }

    /**
     * 发帖请求参数
     */
    protected abstract ICKRequestParams getRequestParams();

    /**
     * 发帖类型
     */
    protected abstract RequestStatus getSpeakPostTypeStatus();
    
    /**
     * A null parameter object means the subclass rejected the input, so nothing is sent and no
     * progress dialog is shown. onSuccess or onFailure later dismiss the dialog.
     */
    private void post(ICKRequestParams requestParms) {
        if (requestParms != null) {
            showProgressDialog(this);
            new CKRequest.Builder(requestParms, this).build().requestAsync(this, getSpeakPostTypeStatus());
        }
    }
    
    /**
     * Combined in a fixed order: images, videos, audio, then other files.
     */
    @NonNull
    protected List<MemailFile> getMemailFiles(Files files) {
        List<MemailFile> memailFileList = Utility.listNewInstance();
        memailFileList.addAll(files.getImage());
        memailFileList.addAll(files.getVideo());
        memailFileList.addAll(files.getAudio());
        memailFileList.addAll(files.getFile());
        return memailFileList;
    }
    
    protected abstract void processPostMap(Map<String, String> map);
    
    @NonNull
    protected Files getAllFiles() {
        Files files = new Files();
        files.setImage(contentWithAttachmentView.getImages());
        files.setVideos(contentWithAttachmentView.getVideos());
        files.setAudios(contentWithAttachmentView.getVoices());
        files.setFile(contentWithAttachmentView.getAttachments());
        return files;
    }
    
    @Override
	public void processAt() {
        
        Intent intent = new Intent(this, CommonMailListActivity.class);
        intent.putExtra("type", "IS_P");
        intent.putExtra("list", (Serializable) mSpeakAssociationModel.getAtUserList());
        // 2001 is the request code handled in onActivityResult; the current mentions are passed in
        // so the picker opens with them selected.
        startActivityForResult(intent, 2001);
    }

    @Override
    public void atDelete(int position) {
        mSpeakAssociationModel.removeAtUserWithIndex(position);
        setScopeText();
    }

    /**
     * The last cell of each row is the delete key. For example, with countOfRow 7, position 6
     * deletes a character and positions 0 to 5 insert the expression name followed by a space.
     */
    @Override
    public void onExpressionSelected(int position, int countOfRow, String expressName,
                                     String iconResourceID) {
        if (position != countOfRow - 1) {// 如果不是最后一个原始表情后面添加空格
            contentWithAttachmentView.insertTextInEditor(expressName + " ");
        } else {
            contentWithAttachmentView.deleteEditTextCharSequence();
        }
    }

    /**
     * 监听键盘状态
     */
    private void initKeyboard() {
        // heightDiff is the pixel difference the monitor reports. Above 300 counts as keyboard
        // shown and below 100 as hidden; the gap between them stops flicker around a single
        // threshold.
        SoftKeyboardUtil.addSoftKeyBoardMonitor(this, new SoftKeyboardUtil.OnSoftKeyBoardListener() {
            @Override
            public void onSoftKeyBoard(int heightDiff) {
                if (heightDiff > 300 && !keyboardTrigger) {
                    keyboardTrigger = true;
                    mExpressLinearLayout.setVisibility(View.GONE);
                    voicePanleView.setVisibility(View.GONE);
                    attachmentContainer.setVisibility(View.GONE);
                } else if (heightDiff < 100 && keyboardTrigger) {
                    keyboardTrigger = false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled result is ignored, including the camera result, so a cancelled capture
        // adds no image.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 2001:
                // 选人返回AT的人员
                if (null == data) {
                    contentWithAttachmentView.addAtString();
                } else {
                    processAtResult((List<MailObject>) data.getSerializableExtra("IS_P"));
                }
                break;

            case 37120:// 调用发帖辅助用的图片，可多张，但不能拍摄。自定义。
                if (data != null) {
                    String[] images = data.getStringArrayExtra("all_path");
                    contentWithAttachmentView.addImages(images);
                }
                break;
            case 37121:// 调用相机拍照，
                // The camera returns no data; the file path was stored by the listener before
                // launching the capture. The photo is also registered in the media store so it
                // shows in the gallery.
                if (attachmentClickListener.getmCurrentPhotoPath() != null) {
                    contentWithAttachmentView.addImage(attachmentClickListener.getmCurrentPhotoPath());

                    BitmapUtils.insertImageFileToMedia(BaseSpeakPostActivity.this, attachmentClickListener.getmCurrentPhotoPath(),
                            "image/jpeg");
                }
                break;
            case 37122: {//选择文件返回路径
                // Unlike the other cases, data is not null-checked here.
                String path = data.getExtras().getString("filePath");
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(BaseSpeakPostActivity.this, R.string.parser_file_path_error, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    File file = new File(path);
                    contentWithAttachmentView
                            .addAttachment(new MemailFile(0, file.getName(), path,
                                    file.length(), FileUtil.getFileExtByPath(path), "_listType_2_"));
                }
            }
            break;
            case 37125:// 获取录音路径，
                if (data != null) {
                    String voicePath = data.getStringExtra("voicePath");
                    long voicetime = data.getLongExtra("voicetime", 0);
                    FvExtData fvExtData = new FvExtData();
                    fvExtData.setTimeLong(voicetime);
                    contentWithAttachmentView.addAttachment(voicePath, 8, fvExtData);
                }
                break;
            case 37123:

                if (data != null) {
                    String[] videos = data.getStringArrayExtra("all_path");
                    int[] ids = data.getIntArrayExtra("ids");

                    contentWithAttachmentView.addVideos(ids, videos);
                }

                break;
            case FEED_MODE_CREATE:// 调用发帖辅助用的图片，可多张，但不能拍摄。自定义。
                if (data != null) {
                    String[] images = data.getStringArrayExtra("all_path");
                    contentWithAttachmentView.addImages(images);
                }
                break;
            case 4100:
                if (data != null) {
                    String[] images = data.getStringArrayExtra("all_path");
                    int[] ids = data.getIntArrayExtra("ids");
                    contentWithAttachmentView.addVideos(ids, images);
                }
                break;
            case BaseSpeakPostActivity.FEED_MODE_REPLY:// 编辑返回的图片
                if (data != null) {
                    List<String> images = data.getStringArrayListExtra("data");
                    contentWithAttachmentView.setImages(images);
                }
                break;
            // Same value as REQUEST_CODE_IMAGEVIEWER_EDIT. This case has no break, so it falls
            // through into default.
            case 4374:// 调用imageviewer编辑图片返回的数据，自定义。
                if (data != null) {
                    List<String> images = data.getStringArrayListExtra("data");
                    String[] paths = images.toArray(new String[0]);
                    contentWithAttachmentView.addAttachment(paths, 7);
                }
            default:

                break;
        }
    }

    private void processAtResult(List<MailObject> tempAtUserList) {
        for (int i = 0; i < mSpeakAssociationModel.getAtUserList().size(); i++) {

            MailObject mailObject = mSpeakAssociationModel.getAtUserList().get(i);
            if (!tempAtUserList.contains(mailObject)) {
                // The counter is decremented to make up for the element just removed at index i,
                // so the next element, now shifted into i, is not skipped.
                i--;
                mSpeakAssociationModel.removeAtUser(mailObject);
                contentWithAttachmentView.deleteInEditor("@" + mailObject.name + " ");
            }
        }

        for (int i = 0; i < tempAtUserList.size(); i++) {

            MailObject mMailObject = tempAtUserList.get(i);
            if (!mSpeakAssociationModel.getAtUserList().contains(mMailObject)) {
                mSpeakAssociationModel.addAtUser(mMailObject);
                contentWithAttachmentView.insertTextInEditor("@" + mMailObject.name + " ", true);
            }
        }
        setScopeText();
    }

    /**
     * A send scope of 0 shows the normal-scope text. Otherwise the shown count adds the mentioned
     * users: for example, scope 3 with 2 mentions shows 5.
     */
    protected void setScopeText() {
        if (mSpeakAssociationModel.getSendScope() == 0) {
            mSendScopeTV.setText(R.string.speak_send_normal_scope_text);
        } else {
            mSendScopeTV
                    .setText(String
                            .format(getString(R.string.speak_send_scope_text), mSpeakAssociationModel
                                    .getSendScope() + mSpeakAssociationModel.getAtUserList().size()));
        }
    }

    /**
     * Joins the map keys with commas in iteration order. An id of -1 is left out but its comma
     * stays: for keys 5, -1, 9 the result is "5,,9".
     */
    protected final StringBuilder getStringBuilder(Map<Integer,String> userCacheMap) {
        StringBuilder atStrBuilder = new StringBuilder();
        Iterator<Map.Entry<Integer, String>> atIterator = userCacheMap.entrySet().iterator();
        while (atIterator.hasNext()) {
            int id = atIterator.next().getKey();
            if (id != -1) {
                atStrBuilder.append(id);
            }
            if (atIterator.hasNext()) {
                atStrBuilder.append(",");
            }
        }
        return atStrBuilder;
    }


    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        dismissProgressDialog();
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        dismissProgressDialog();
        showMsg(error);
    }

    /**
     * Receives messages from the record thread and the voice panel. It holds the activity weakly
     * so pending messages do not keep a finished activity alive, and all messages are dropped once
     * it is collected.
     */
    public static class VoiceHandler extends Handler {
        public static final int MSG_START_RECORD = 16;// 开始录音消息
        public static final int MSG_STOP_RECORD = 17;// 停止录音消息
        public static final int MSG_INDICTOR = 18; // 显示录音动画
        public static final int MSG_SEND_MESSAGE = 19;
        public static final int MSG_SENDING = 20;
        public static final int MSG_SENDED = 21;
        public static final int MSG_SEND_FAIL = 22;
        public static final int MSG_CANCEL = 23;// 取消发送录音文件
        public static final int UPDATE_PROGRESS = 24;// 更新进度
        public static final int UPDATE_PROGRESS_FINISH = 25;// 进度更新完成
        public static final int MSG_SEND_VOICE = 32;
        public static final int MSG_FINISH_RECORD_TO_LISTEN = 33;// 完成录音，改变界面到播放页面
        RecordThread thread;
        SendMsgThread sendMsgThread;
        long lastTime;
        private String mVoiceFileName = null;

        WeakReference<BaseSpeakPostActivity> activityReference;

        public VoiceHandler(BaseSpeakPostActivity activity) {
            activityReference = new WeakReference<BaseSpeakPostActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseSpeakPostActivity activity = activityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Messages 0, 1, 4 and 9 are the small codes posted by the record thread; the
                    // named constants start at 16 so they do not overlap with these.
                    case 0:// 开始录音
                        activity.mVoiceListener.startTimer(activity, mVoiceFileName);
                        break;
                    case 1:// 停止录音
                        removeMessages(MSG_INDICTOR);
                        break;
                    case 4:
                        // 无录音权限
                        stopTimer();
                        MLog.showToast(activity, R.string.record_no_permission);
					activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
                        break;
                    case 9:
                        activity.dismissProgressDialog();
                        stopTimer();
                        String path = (String) msg.obj;
                        // The length is stored here because the listen-then-send path
                        // (MSG_SEND_VOICE) has no other source for it.
                        activity.voiceTimes.put(new File(path).getName(), activity.mVoiceListener.getTime());
                        if (activity.stopRecord) {
                            View playView = activity.voicePanleView.getPlayBtn();
                            View sendBtn = activity.voicePanleView.getSendBtn();
                            if (playView != null) {
                                playView.setTag(R.id.voice_path, path);
                                playView.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
                            }
                            if (sendBtn != null) {
                                sendBtn.setTag(R.id.voice_path, path);
                                sendBtn.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
                            }

                        } else if (activity.cancelSend) {// 取消发送，放弃刚录制的文件
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        } else {

                            int duration = Util.getMusicLength(activity, path);
                            // A recording is attached only when the timer shows at least 1 s and
                            // the decoded file is longer than 1000 ms; otherwise the user is told
                            // it was too short.
                            if (activity.mVoiceListener.getTime() >= 1 && duration > 1000) {
                                addVoiceAttachment(path, activity.mVoiceListener.getTime());
                            } else {
                                MLog.showToast(activity, R.string.record_short_tip);
					activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
                            }
                        }
                        break;
                    case MSG_INDICTOR:
                        // Re-posts itself every 300 ms to drive the recording animation, until
                        // message 1 removes it.
                        sendEmptyMessageDelayed(MSG_INDICTOR, 300);
                        break;
                    case MSG_CANCEL:
                        removeCallbacks(activity.mVoiceListener.runnable);
                        removeMessages(MSG_START_RECORD);
                        activity.cancelSend = true;
                        if (thread != null) {
                            thread.stopThread();
                        }
                        stopTimer();


                        break;
                    case UPDATE_PROGRESS: {

                        int curTime = msg.arg1;
                        int playProgress = msg.arg2;
                        activity.voicePanleView.setTime(Util.convertMilliSecondToMinute2(curTime));
                        activity.voicePanleView.updateProgress(playProgress);
                        break;
                    }
                    case UPDATE_PROGRESS_FINISH: {

                        int totalTime = msg.arg1;
                        activity.voicePanleView.setTime(Util.convertMilliSecondToMinute2(totalTime));
                        activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);
                        break;
                    }
                    case MSG_SEND_VOICE: {

                        activity.stopRecord = false;
                        activity.cancelSend = false;
                        String voicePath = (String) msg.obj;
                        if (TextUtils.isEmpty(voicePath)) {
                            MLog.showToast(activity, R.string.record_later);
					activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
                            return;
                        }
                        // Unboxing throws if no length was stored for this file name, for example
                        // if message 9 never arrived.
                        int time = activity.voiceTimes.get(new File(voicePath).getName());

                        int duration = Util.getMusicLength(activity, voicePath);
                        if (time >= 1 && duration > 1000) {
                            addVoiceAttachment(voicePath, time);
                        } else {
                            MLog.showToast(activity, R.string.record_short_tip);
                        }
                        // 发送录音
                        break;
                    }
                    case MSG_START_RECORD:
                        removeMessages(MSG_START_RECORD);
                        // Starts are throttled: a new recording begins only if more than 1 s (by
                        // integer seconds) has passed since the last attempt. lastTime is updated
                        // even when the start is refused.
                        if ((System.currentTimeMillis() - lastTime) / 1000 > 1) {
                            if (thread != null) {
                                thread.stopThread();
                                thread = null;
                            }
                            // Each recording gets a random 16-character name under the app cache
                            // alarms folder, so recordings never overwrite each other.
                            mVoiceFileName =
                                    Util.getCacheDir(activity, Environment.DIRECTORY_ALARMS) + File.separator
                                            + Util.createRandomStr(16) + ".mp3";
                            // 8000 is passed as the recorder's sample rate.
                            thread = new RecordThread(mVoiceFileName, 8000);
                            thread.setHandle(this);
                            thread.start();
                        } else {
                            MLog.showToast(activity, R.string.record_later);
                            stopTimer();
                        }
                        lastTime = System.currentTimeMillis();
                        break;
                    case MSG_FINISH_RECORD_TO_LISTEN:
                        if (activity.mVoiceListener.getTime() >= 1) {
                            activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);
                            // The timer counts whole seconds; it is converted to milliseconds for
                            // the time formatter. For example, 4 s becomes 4000 ms.
                            int voiceLength = activity.mVoiceListener.getTime() * 1000;
                            activity.voicePanleView.setTime(Util.convertMilliSecondToMinute2(voiceLength));
                            activity.stopRecord = true;
                            activity.cancelSend = false;
                            removeCallbacks(activity.mVoiceListener.runnable);
                            removeMessages(MSG_START_RECORD);
                            if (thread != null) {
                                thread.stopThread();
                            }

                        } else {
                            MLog.showToast(activity, R.string.record_short_tip);
                            stopTimer();
                            activity.mVoiceListener.onCancleSend();
                        }
                        break;
                    case MSG_STOP_RECORD:
                        activity.stopRecord = false;
                        activity.cancelSend = false;
                        removeCallbacks(activity.mVoiceListener.runnable);
                        activity.mVoiceListener.runnable = null;
                        removeMessages(MSG_START_RECORD);
                        if (thread != null) {
                            thread.stopThread();
                        }
                        break;
                }
            }
        }

        /**
         * The panel is reset to idle unless a listen-back recording is waiting. This assumes the
         * activity is still alive, because the reference is not null-checked here.
         */
        public void stopTimer() {
            BaseSpeakPostActivity activity = activityReference.get();
            removeCallbacks(activity.mVoiceListener.runnable);
            activity.mVoiceListener.runnable = null;
            if (!activity.stopRecord) {
                activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
            }
        }

        /**
         * 创建录音附件
         */
        private void addVoiceAttachment(String path, long time) {
            FvExtData fvExtData = new FvExtData();
            fvExtData.setType("audio");
            fvExtData.setTimeLong(time);
            activityReference.get().contentWithAttachmentView.addVoice(path, 8, fvExtData);
        }
    }

    @Override
    public void onRecognize(String context) {
        if (TextUtils.isEmpty(context)) {
            Logger.e(TAG, getString(R.string.speech_to_text_is_null));
        } else {
            contentWithAttachmentView.insertTextInEditor(context);
        }
    }

    /** 实例化CKEncryptRequestBody */
    @NonNull
    protected CKEncryptRequestBody getCKEncryptRequestBody() {
        return new CKEncryptRequestBody();
    }

    protected Map<String, String> getFormEncodBuilderRequestBody(Map<String, String> paramMap) {
        CKEncryptRequestBody builder = getCKEncryptRequestBody();
        Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.getParamMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVoiceRecognize != null) {
            mVoiceRecognize.stopRecognize();

        }
        if (handler != null) {
            RecordThread recordThread = ((VoiceHandler) handler).thread;
            if (recordThread != null) {
                // The file the stopped thread hands back is discarded, not attached to this screen.
                cancelSend = true;
                recordThread.stopThread();
            }
            handler.removeCallbacksAndMessages(null);
        }
    }
    
}
