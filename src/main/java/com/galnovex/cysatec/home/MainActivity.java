package com.galnovex.cysatec.home;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.selrivo.youpu.ESNApplication;
import com.selrivo.youpu.manager.DatabaseManager;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.Login.model.QuitMessage;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.InitData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.cysatec.bean.MessageObjectResponse;
import com.galnovex.cysatec.bean.NoticeCounts;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.ApplyListEntity;
import com.galnovex.cysatec.bean.company.CompanyList;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.bean.frontpage.ChangeEnterpriseEvent;
import com.galnovex.cysatec.chat.util.UpdateInfoUtil;
import com.galnovex.cysatec.clinet.CompanyClient;
import com.galnovex.cysatec.clinet.NoticeCountClient;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.NotifyCountMessage;
import com.galnovex.cysatec.message.OtherCustomDialogActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CityDataFile;
import com.galnovex.cysatec.utils.GrayService;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.version.VersionInfoUtil;
import com.galnovex.cysatec.view.DragLayout;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.model.TrackFollowModel;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @ClassName: MainActivity
 * @Description: 首页
 */
public class MainActivity extends BaseActivity implements YYFragment.OnFragmentChangeListener, DragLayout.DragListener, YYFragment.OnMenuItemClickListener, RequestCallBack, MAsyncTask.OnTaskListener {

    private boolean isVisible;

    private boolean keyboardTrigger;

    @ViewInject(R.id.drag_layout)
    protected DragLayout mDragLayout;
    protected MenuFragment menuFragment;
    protected ContentFragment contentFragment;
    private InListEntity inListEntity; //保存要切换的企作圈信息
    private int selected; //切换的位置
    private DefaultUser switchFromUser; //切换前存储的用户
    /**
     * 异地重新登录推送
     */
    public static final String RECEIVE_ACTION_RELOGIN = "android.intent.action.RELOGIN";
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_main);
        // Registration is matched by the unregister in onDestroy. The activity receives bus events
        // such as QuitMessage for its whole lifetime.
        BusProvider.register(this);
        getPersimmions();
        //获取市、县数据
        getTxtProvence();
        mDragLayout.setDragListener(this);
        menuFragment = new MenuFragment();
        contentFragment = new ContentFragment();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.menu_inflate, menuFragment).commit();
        fm.beginTransaction().replace(R.id.container, contentFragment).commit();
        // Runs both commits immediately so the menu and content fragments are attached before
        // anything below, or a callback, uses them.
        fm.executePendingTransactions();

        // Restores the saved circle id and name into UserInfoManager, so requests made after this
        // use the stored circle.
        DefaultUser defaultUser = Preferences.getInstance(this).getDefaultUser();
        UserInfoManager.getInstance().setQzId(defaultUser.qzId);
        UserInfoManager.getInstance().setQzName(defaultUser.shortName);

        versionName = VersionInfoUtil.getVersionName();

        //检测版本信息
        versionName = VersionInfoUtil.getVersionName();

        mDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view's height minus the drag layout's height approximates the space
                // taken by the soft keyboard. Above 300 pixels counts as shown; below 100 counts
                // as hidden. Values between the two change nothing, so small insets do not flip
                // the state.
                int heightDiff = mDragLayout.getRootView()
                        .getHeight() - mDragLayout.getHeight();
                if (heightDiff > 300) { // if more than 300 pixels, its
                    // probably a keyboard...
                    keyboardTrigger = true;
                } else if (heightDiff < 100 && isVisible) {
                    // The close broadcast is sent once per keyboard cycle. It fires only after a
                    // shown keyboard was seen and the comment widget reported itself visible. Both
                    // flags are then reset, so later layout passes do not send it again.
                    if (keyboardTrigger) {
                        //软键盘收起
                        keyboardTrigger = false;
                        // 评论广播
                        isVisible = false;
                        Intent intent = new Intent("action_send_comment_widget_close");
                        sendBroadcast(intent);
                    }
                }
            }
        });

        //启动灰色保活
        initGreyService();

        //获取签到规则
        GetTrackRoule();

        requestMessageInfo();
    }

    /**
     * A SecurityException from starting the service is caught and logged, so onCreate continues
     * without it.
     */
    private void initGreyService() {
        try {
            Intent i = new Intent(this, GrayService.class);
            startService(i);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    //签到获取规则
    private void GetTrackRoule() {
        TrackFollowModel.getInstance().startRoule(this);
    }

    /**获取市，县城数据*/
    private void getTxtProvence(){
        CityDataFile.initCityInfo(this,null);
    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentChanged(int checkedId, String title) {
        switch (checkedId) {
            case R.id.main_raidobutton_tab1:
            case R.id.record_raidobutton:
            case R.id.dynamic_raidobutton:
                break;
            case R.id.menu_control:
                //企作圈点击统计
                if (mDragLayout != null){
                    StatService.trackCustomKVEvent(mContext,"shouye_fayan_0002",null);
                    if (mDragLayout.getStatus() == DragLayout.Status.Open) {
                        mDragLayout.close();
                    } else {
                        mDragLayout.open();
                    }
                }
                break;
            default:
                configDragLayout(false);
                break;
        }
    }

    public void configDragLayout(boolean canOpen) {
        if (mDragLayout == null)
            return;
        // The drawer may open only when a stored circle list is non-empty. With size 0, canOpen is
        // forced to false whatever the caller passes.
        int size = Preferences.getInstance(this).getQzListSize();
        if(size > 0){
            mDragLayout.setCanOpen(canOpen);
        }else {
            mDragLayout.setCanOpen(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播接收器
        IntentFilter msgReceiver = new IntentFilter("android.intent.action.PUSH_MSG");
        msgReceiver.addAction("android.intent.action.PUSH_NOTICE");
        msgReceiver.addAction("android.intent.action.PUSH_ANNOUNCE");
        msgReceiver.addAction("android.intent.action.PUSH_UPDATE");
        msgReceiver.addAction(RECEIVE_ACTION_RELOGIN);
        msgReceiver.addAction("android.intent.action.PUSH_MSGUP");
        msgReceiver.addAction("android.intent.action.PROCESS_NOTICE");
        msgReceiver.addAction("action_send_comment_widget");
        // A high priority lets this receiver see ordered push broadcasts before lower-priority
        // receivers. The permission argument restricts which senders are delivered.
        msgReceiver.setPriority(900);
        // The receiver is registered here and unregistered in onPause, so pushes are intercepted
        // only while this activity is resumed. The two calls must stay paired, or
        // unregisterReceiver will throw.
        registerReceiver(msgBroadcastReceiver, msgReceiver, ESNApplication.getESNInstance().getPermissionPush(), null);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Returning to the foreground clears all of this app's posted notifications.
        nm.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(msgBroadcastReceiver);
    }

    private BroadcastReceiver msgBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            if (action.equals("android.intent.action.PUSH_MSG") || action.equals("android.intent.action.PUSH_NOTICE")
                    || action.equals("android.intent.action.PROCESS_NOTICE")) {
                // Aborting an ordered broadcast stops lower-priority receivers from getting it.
                // This is done for message, notice and process-notice pushes while this screen is
                // in the foreground. Other listed actions pass through.
                abortBroadcast();
            } else if (intent.getAction().equals("action_send_comment_widget")) {
                isVisible = intent.getBooleanExtra("comment_widget_is_visible", false);
            }
        }
    };

    @Override
    public void onOpen() {
        // Each time the drawer opens, the circle list is fetched again.
        getQzList();
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onDrag(float percent) {
    }

    @Subscribe
    public void finish(QuitMessage quitMessage) {

        switch (quitMessage.getQuit()) {
            case 1000:

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void requestData() {
        NoticeCountClient.requestData(this, new RequestCallBack() {
            @Override
            public void onSuccess(String responce, RequestStatus mStatus) {
                if (!TextUtils.isEmpty(responce)) {
                    NoticeCounts mNoticeCounts = GsonUtils.JsonToObject(responce, NoticeCounts.class);
                    if (mNoticeCounts != null) {
                        int count = mNoticeCounts.counts;
                        NotifyCountMessage message = new NotifyCountMessage();
                        message.setNotifyCount(count);
                        // The notice count is posted on the bus, so any subscriber can update its
                        // badge. Nothing is posted for an empty or unparsable response.
                        BusProvider.getInstance().post(message);
                    }
                }
            }

            @Override
            public void onFailure(String error, RequestStatus mStatus) {

            }
        });
    }


    @Override
    public void onMenuItemClick(AnalogCompany analogCompany, int select) {
        if (analogCompany == null) {
            return;
        }
        switch (analogCompany.status) {
            case COMPLETE:
                if (analogCompany.baseModel instanceof InListEntity) {
                    inListEntity = (InListEntity) analogCompany.baseModel;
                    // inScrm 0 only shows a notice. A switch is attempted only when inScrm is 1
                    // and isActive is 1. Any other combination does nothing.
                    if (inListEntity.inScrm == 0) {
                        iAlertDialog.showAlertDialog(MainActivity.this, getResources().getString(R.string.hintTitle), getResources().getString(R.string.hintContent2),
                                getResources().getString(R.string.oks), new iAlertDialog.OnClickYesListener() {
                                    @Override
                                    public void onClickYes() {
                                        iAlertDialog.dismissDialog();
                                    }
                                }, true);
                    } else if (inListEntity.inScrm == 1 && inListEntity.isActive == 1) {
                        // selected and inListEntity are kept in fields because the COMPANY_SWITCH
                        // success callback reads them later to update the menu and the stored
                        // user.
                        selected = select;
                        DefaultUser myuser = Preferences.getInstance(MainActivity.this).getDefaultUser();
                        //如果选中当前小企作圈，return
                        if (myuser.qzId == inListEntity.qzId) {
                            Toast.showToast(MainActivity.this, "您已经在该企业内");
                            return;
                        }

                        // The new circle id and name are saved before the server confirms the
                        // switch. On success the stored user is written again with the usn
                        // included; on failure the previous stored user is restored.
                        DefaultUser defaultUser = Preferences.getInstance(this).getDefaultUser();
                        switchFromUser = new Gson().fromJson(new Gson().toJson(defaultUser), DefaultUser.class);
                        defaultUser.qzId = inListEntity.qzId;
                        defaultUser.shortName = inListEntity.shortName;

                        Preferences.getInstance(this).storeDefaultUser(defaultUser);
                        //企作圈切换
                        CompanyClient.requestCompanySwitch(this, this, inListEntity.qzId);

                    }
                }
                break;
            case APPLYING:
                if (analogCompany.baseModel instanceof ApplyListEntity) {
                    // Final so the dialog's click listener can read the entry's qzId.
                    final ApplyListEntity applyListEntity = (ApplyListEntity) analogCompany.baseModel;
                    iAlertDialog.showAlertDialog(MainActivity.this, getResources().getString(R.string.hintTitle), getResources().getString(R.string.hintContent1),
                            getResources().getString(R.string.cancelApplication), getResources().getString(R.string.waitAudit), new iAlertDialog.OnClickYesListener() {
                                @Override
                                public void onClickYes() {
                                    showProgressDialog(MainActivity.this, getResources().getString(R.string.loading));
                                    CompanyClient.requestCompanyRevoke(MainActivity.this, new RequestCallBack() {
                                        @Override
                                        public void onSuccess(String responce, RequestStatus mStatus) {
                                            dismissProgressDialog();
                                            if (!TextUtils.isEmpty(responce)) {
                                                Log.e("", "==responce===>" + responce);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String error, RequestStatus mStatus) {
                                            // The progress dialog is dismissed on failure too.
                                            dismissProgressDialog();
                                        }
                                    }, applyListEntity.qzId, Preferences.getInstance(MainActivity.this).getUserId());
                                    iAlertDialog.dismissDialog();
                                }
                            }, new iAlertDialog.OnClickNoListener() {
                                @Override
                                public void onClickNo() {
                                    iAlertDialog.dismissDialog();
                                }
                            }, true);

                }
                break;
            default:
                break;
        }
    }

    /**
     * 通知我的动态页面刷新企作圈
     */
    public void sendToHome() {
        Intent mIntent = new Intent("refresh_home");
        sendBroadcast(mIntent);
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        // An empty response is ignored for every request status.
        if (!TextUtils.isEmpty(responce)) {
            switch (mStatus) {
                case COMPANY_LIST:
                    com.galnovex.cysatec.bean.company.CompanyList companyList = GsonUtils.JsonToObject(responce, CompanyList.class);
                    if (menuFragment != null) {
                        menuFragment.setCompanyList(companyList);
                    }
                    break;
                case COMPANY_SWITCH:
                    if (mDragLayout != null) {
                        mDragLayout.close();
                    }
                    //重新获取签到规则
                    GetTrackRoule();
                    // After a switch, the sign-in rules, notice count, work page and home page are
                    // all refreshed for the new circle.
                    requestData();
                    sendToWork();
                    sendToHome();

                    // A fresh DefaultUser is built and stored, replacing the previous stored user.
                    // It keeps only the circle id, short name and usn.
                    final DefaultUser defaultUser = new DefaultUser();
                    String mUSN = Preferences.getInstance(this).getUsn();
                    // This relies on inListEntity having been set by onMenuItemClick before the
                    // switch request was sent.
                    defaultUser.qzId = inListEntity.qzId;
                    defaultUser.shortName = inListEntity.shortName;
                    defaultUser.usn = mUSN;
                    Preferences.getInstance(MainActivity.this).storeDefaultUser(defaultUser);
                    //切换企作圈后更新个人数据信息
                    UpdateInfoUtil.updateUserInfo(MainActivity.this);
                    Logger.e("存储的企业ID:",""+defaultUser.qzId);
                    menuFragment.notifySelected(selected);
                    //更新sdk 用户信息
                    UserInfoManager.getInstance().setQzId(inListEntity.qzId);
                    UserInfoManager.getInstance().setQzName(inListEntity.shortName);
                    // The MeFragment refresh flag is set only while this activity is not
                    // finishing.
                    if (!MainActivity.this.isFinishing()) {
                        MeFragment.getChangePersonel(true);
                    }
                    changeIMUnreadCount();
                    break;
                default:
                    break;
            }
        }

    }

    //发送企作圈切换事件
    private void changeIMUnreadCount() {
          ChangeEnterpriseEvent.sendChangeEvent();
    }




    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        if (mStatus == RequestStatus.COMPANY_SWITCH && switchFromUser != null) {
            Preferences.getInstance(this).storeDefaultUser(switchFromUser);
        }
    }

    /**
     * 通知工作圈页面，企作圈切换成功
     */
    public void sendToWork() {
        Intent mIntent = new Intent("refresh_map");
        sendBroadcast(mIntent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the comment widget is visible, back only asks it to close and is consumed. The
            // exit countdown is not started.
            if (isVisible) {
                Intent intent = new Intent("action_send_comment_widget_close");
                sendBroadcast(intent);
            } else {
                // Two back presses within 2000 ms exit. The first press, or one after more than 2
                // seconds, only shows the exit toast and records the time. For example, presses at
                // t=0 and t=1500 ms exit, but t=0 and t=2500 ms just show the toast again.
                if (clickBackTime == 0 || (System.currentTimeMillis() - clickBackTime) > 2000) {
                    Toast.showToast(MainActivity.this, R.string.toast_exit);
                    clickBackTime = System.currentTimeMillis();
                } else {
                    finish();
                    manager.killBackgroundProcesses(getPackageName());
                    return true;
                }
            }
            // Every back key-down is consumed here and never reaches super.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
    private long clickBackTime;

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action,
            String result) {
        // Any parse or processing error in either branch is caught and logged, leaving the user
        // state as it was before the failed step.
        try {
            switch (action) {
                case ACTION_IM_INIT_NEW:
                    JSONObject jObj = new JSONObject(result);
                    InitData mInitData = new InitData(jObj.optString("data"));
                    // 存储上次登录时间
                    PreferenceManager.getDefaultSharedPreferences(this).edit().
                            putLong("login_time", System.currentTimeMillis()).
                            commit();
                    UserInfoManager.getInstance().updateLoginInfo();
                    UserInfoManager.getInstance().setSessionCode(mInitData.getSessionCode());
                    UserInfoManager.getInstance().setSocketCode(mInitData.getSocketCode());
                    requestUserInfo();

                    break;

                case INVOKE_USER_GET_USER_INFO_IN_QZ:
                    // 关闭联系人和消息对应的未读数据库，有个获取数据库的逻辑，如果已经存在，就不会再次创建新的数据库对象
                    // 每次登录都要重新获得一遍数据库
                    MailDb.clearInstance();
                    DatabaseManager.feedDb = null;
                    UserData mUserData = new UserData(result);
                    UserInfoManager.getInstance().setUserInfo(mUserData);

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 请求个人信息。
     */
    private void requestUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // Uses the circle id and user id currently held by UserInfoManager. On the init path,
        // these are the values present after updateLoginInfo.
        params.put("qzid",
                String.valueOf(UserInfoManager.getInstance().getQzId()));
        params.put("id", String.valueOf(UserInfoManager.getInstance().getMuserId()));
        params.put("idtype", "id");
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, params, this);
    }

    public void requestMessageInfo() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.get_message_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<List<MessageObject>>() {
            @Override
            public List<MessageObject> parseData(Gson gson, String data) {
                MessageObjectResponse responseObj = gson.fromJson(data, MessageObjectResponse.class);
                if (responseObj != null) {
                    return responseObj.getList();
                }
                return null;
            }

            @Override
            public void onAsynSuccess(List<MessageObject> list, Object tag) {
                // Only the first message of a non-empty list is shown, as a dialog activity. An
                // empty or null list shows nothing.
                if (list != null && !list.isEmpty()) {
                    startActivity(new Intent(MainActivity.this, OtherCustomDialogActivity.class).putExtra("key_message_obj", list.get(0)));
                }
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {

            }
        });
    }

    private void getQzList() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.get_qzlist);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                String accessToken = Oauth2AccessToken.getAccessToken(MainActivity.this);
                // The anonymous HashMap subclass fills the map in its initializer. It captures the
                // token read just above, so each request uses the token current at call time.
                return new HashMap<String, String>(){{
                    put("access_token", accessToken);
                    put("fromType", "3");
                }};
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<CompanyList>() {
            @Override
            public CompanyList parseData(Gson gson, String responce){
                Log.d("客户模板数据json:",responce);
                // An empty body or an unparsable one yields null, and onAsynSuccess then leaves
                // the menu unchanged.
                if (TextUtils.isEmpty(responce)) {
                    return  null ;
                } else {
                    CompanyList companyList = GsonUtils.JsonToObject(responce, CompanyList.class);
                    if(companyList != null){
                        return companyList;
                    }
                }
                return null;
            }

            @Override
            public void onAsynSuccess(CompanyList result, Object tag) {
                if(result != null && menuFragment != null){
                    menuFragment.setCompanyList(result);
                }
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                Toast.showToast(MainActivity.this, e.showErrorMessage());
            }
        });
    }
}
