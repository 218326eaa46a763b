package com.galnovex.cysatec.daily.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.adapter.ReportBuildAdapter;
import com.galnovex.cysatec.daily.delegate.ReportDetailTitleDelegate;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.daily.view.ReportDetailTitleView;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 *@decrption  简报定制详情
 */
public class ReportDetailActivity extends BaseReportCustomBuildActivity implements View.OnClickListener {

    /**
     * Read from the "daily_id" extra, defaulting to 0. Used as the report id for loading, liking,
     * replying, deleting and marking as read.
     */
    private int dailyId;//简报的ID
    BaseReportCommentFragment baseReportCommentFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Bind(R.id.detail_comment)
    LinearLayout detail_comment;

    @Bind(R.id.detail_like)
    LinearLayout detail_like;

    @Bind(R.id.tv_like)
    TextView tv_like;

    @Bind(R.id.detail_more)
    LinearLayout detail_more;

    private ReportDetailTitleView titleView;
    private ReportBuildAdapter adapter;
    private AlertDialog dialog;
    @Bind(R.id.daily_detail_send)
    LinearLayout dailyDetailSend;

    /**
     * reportMap is only assigned in initDaily. Until a report has loaded, the more-menu does not
     * open and like finds no earlier likes.
     */
    protected ReportContentBean contentBean;
    protected List<CustomerModuleBean> listGroup;
    protected Map<String, Object> reportMap;
    @Bind(R.id.record_detail_send_btn)
    EditText btnSend;
    @Bind(R.id.leftimg)
    ImageView leftImage;
    /**
     * Holds the like state as it was before the last like request: 0 means not liked, 1 means
     * liked. The success callback uses it to pick which icon to show.
     */
    public int isApplause = 0;
    /**
     * True while the comment fragment from ACTION_NEXT covers the detail content. While it is set,
     * the back button and back key post ACTION_BACK instead of leaving the activity.
     */
    private boolean isLoad = false;


    /**
     * Compared with the NotificationHandle class name. When the page was opened from a
     * notification, delete and error exits route to the communicate screen first.
     */
    private String mWhereFrom; //从哪个activity跳转过来的

    @Override
    protected void initView() {

        titleView = new ReportDetailTitleView(this);
        // Set before getReportModule so the detail-mode module is the one requested and later
        // passed to the adapter.
        REPORT_MODULE = CustomModuleEnum.REPORT_MODULE_DETAIL.value();
        initBottom();
        initTitle();
        getReportModule(dailyId, timeType, null, 0);
        initReply();


    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
        // The intent uses "daily_id" and "sumType" keys. editReport sends "dailyId" to the build
        // screen, so the key names differ between the two screens.
        dailyId = getIntent().getIntExtra("daily_id", 0);
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        timeType = getIntent().getStringExtra("sumType");


    }

    private void initTitle() {
            // A null, empty or unknown sumType falls back to the generic title.
            if(!TextUtils.isEmpty(timeType)){
                switch (timeType) {
                    case "day":
                        title.setText("日报");
                        break;
                    case "week":
                        title.setText("周报");
                        break;
                    case "month":
                        title.setText("月报");
                        break;
                    case "year":
                        title.setText("年报");
                        break;

                    default:
                        title.setText("简报详情");

                }
            }else {
                title.setText("简报详情");
            }
        leftImage.setVisibility(View.VISIBLE);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.GONE);
        leftImage.setOnClickListener(this);
        ensure.setText(R.string.next_step);
        ensure.setVisibility(View.GONE);
        ensure.setOnClickListener(this);
    }

    private void initBottom() {

        detail_comment.setOnClickListener(this);
        detail_like.setOnClickListener(this);
        detail_more.setOnClickListener(this);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerComponent() {
        super.registerComponent();
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        super.unRegisterComponent();
        BusProvider.unRegister(this);
    }


    private void initHeaderAndFooter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg:

                // The first back press only closes the comment fragment. It clears isLoad so that
                // the next press finishes the activity.
                if (isLoad) {
                    isLoad = false;
                    BusProvider.getInstance().post(
                            new ReportEventBus(ReportEventBus.ACTION_BACK));
                } else {
                    finish();
                }
                break;
            case R.id.detail_comment:
                showReplayLayout(null);
                break;
            case R.id.detail_like:
                addApplause();
                break;
            case R.id.detail_more:
                showDialog();
                break;
            // The next four ids live in the more-operation dialog, not in the activity layout.
            // showDialog wires them to this listener, and each one dismisses the dialog first.
            case R.id.report_edit:
                dismissDialog();
                editReport();
                break;
            case R.id.report_delete:
                dismissDialog();
                deleteReportDialog();
                break;
            case R.id.report_transform:
                dismissDialog();
                trasferTask();
                break;
            case R.id.btn_cancel:
                dismissDialog();
                break;
        }
    }

    private void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void deleteReportDialog() {
        iAlertDialog.showAlertDialog(this, "提示", "确认删除该简报吗？", "确认", "算了",
                new iAlertDialog.OnClickYesListener() {

                    @Override
                    public void onClickYes() {
                        deleteDaily();
                        iAlertDialog.dismissDialog();
                    }
                }, new iAlertDialog.OnClickNoListener() {

                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
    }

    private void deleteDaily() {

        DailyService.INSTANCE.deleteDaily(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable t, String errMsg) {
                // A null result counts as failure. On failure, a toast is shown only when the
                // server gave a message.
                if (result != null && result) {
                    com.galnovex.cysatec.common.Toast.showToast(ReportDetailActivity.this,
                            "删除成功");
                    // The communicate screen is opened only when the page came from a
                    // notification. The activity finishes in every success case.
                    if (NotificationHandle.class.getName().equals(
                            mWhereFrom)) {
                        IntentUtils.towardToCommunicateFragment(ReportDetailActivity.this);
                    }
                    // A plain String event. Subscribers listening for the list refresh must match
                    // this exact text.
                    BusProvider.getInstance().post("dailyList_refresh");
                    finish();
                } else {
                    if (!TextUtils.isEmpty(errMsg)) {
                        Toast.showToast(ReportDetailActivity.this, errMsg);
                    }

                }
            }
        }, dailyId);

    }

    private void trasferTask() {

        // The literal text "null" is treated like an empty plan, so it never becomes the task
        // remark.
        String workPlan = (String) reportMap.get("work_plan");
        Intent intent = new Intent();
        intent.setClass(this, TaskCreateActivity.class);
        intent.putExtra("sourceIndex", 3);
        if (!TextUtils.isEmpty(workPlan) && !"null".equals(workPlan)) {
            intent.putExtra("remark", workPlan);
        }
        startActivity(intent);


    }

    private void editReport() {

        Intent intent = new Intent(this, ReportCustomBuildActivity.class);
        // String.valueOf turns a missing date into the text "null" rather than throwing.
        String date = String.valueOf(reportMap.get(DETAIL_DATE));
        String sumType = "";
        if (reportMap.get("DetailTable") != null) {
            ReportDataTableBean rdtb = (ReportDataTableBean) reportMap.get("DetailTable");
            sumType = rdtb.getSumType();
        }
        intent.putExtra("dailyId",dailyId);
        intent.putExtra("isNewCreate", false);
        intent.putExtra("sumType", sumType);
        intent.putExtra("date", date);
        // Request code 1 must match the check in onActivityResult, which reloads the report after
        // a successful edit.
        startActivityForResult(intent, 1);


    }

    private void showDialog() {
        // Edit, delete and transfer need the loaded report: before it loads there is no menu.
        if (reportMap == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullScreenDialog);
        View moreView = View.inflate(this, R.layout.more_operation_report, null);
        builder.setView(moreView);
        // Not cancelable, so the dialog closes only through its own buttons, which all call
        // dismissDialog.
        builder.setCancelable(false);
        TextView delete = (TextView) moreView.findViewById(R.id.report_delete);
        TextView edit = (TextView) moreView.findViewById(R.id.report_edit);
        TextView transform = (TextView) moreView.findViewById(R.id.report_transform);
        moreView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
        transform.setOnClickListener(this);
        int userId = Preferences.getInstance().getUserId();
        if (reportMap.get(ReportDetailTitleDelegate.KEY_TITLEBAR) != null) {
            ReportTitleBean reportTitle = (ReportTitleBean) reportMap.get(ReportDetailTitleDelegate.KEY_TITLEBAR);
            if (reportTitle != null) {
                String oenerId = reportTitle.getOwnerID().getID();
                // Delete and edit are hidden only when a non-empty owner id differs from the
                // current user. An empty owner id leaves both actions visible.
                if (!TextUtils.isEmpty(oenerId) && !oenerId.equals(String.valueOf(userId))) {
                    delete.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);

                }

            }
        }
        dialog = builder.create();

        // Gravity, animation and size are set after show(), on the window the dialog now has. The
        // final setLayout makes it full width and content height at the bottom.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 设置显示宽度 高度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        p.width = d.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Only turns the icon red when the current user is in the like list. It never resets the icon
     * to the unliked state.
     */
    private void initLikeStatus() {

        List<ReportLikeBean> likesList = Utility.listNewInstance();
        if (reportMap.get("Like") != null) {
            CutomLike like = (CutomLike) reportMap.get("Like");
            likesList = like.getRowData();
        }
        if (likesList != null && likesList.size() != 0) {
            int myId = Preferences.getInstance().getUserId();
            for (ReportLikeBean reportLikeBean : likesList) {
                if (reportLikeBean.id == myId) {
                    setLikeStuts(R.color.red, R.drawable.feed_like_highlight);
                    break;
                }


            }
        }

    }

    private void addApplause() {

        Intent intent = new Intent("action_like_change_show");
        sendBroadcast(intent);


        // Sent to the server as the current state, so the server toggles it: 0 asks to like, 1
        // asks to unlike. The red icon is shown right away when already liked.
        int isLike = 0;

        List<ReportLikeBean> likesList = Utility.listNewInstance();


        if (reportMap != null && reportMap.get("Like") != null) {

            CutomLike like = (CutomLike) reportMap.get("Like");
            likesList = like.getRowData();
        }

        if (likesList != null && likesList.size() != 0) {
            int myId = Preferences.getInstance().getUserId();
            for (ReportLikeBean reportLikeBean : likesList) {
                if (reportLikeBean.id == myId) {
                    isLike = 1;

                    setLikeStuts(R.color.red, R.drawable.feed_like_highlight);

                    break;
                }
            }
        }

        isApplause = isLike;


        showProgressBar();
        DailyService.INSTANCE.saveLike(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable t, String errMsg) {
                dismissProgressBar();
                if (result == null || !result) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        Toast.showToast(ReportDetailActivity.this, errMsg);
                    }
                } else {
                    ReportEventBus event = new ReportEventBus(ReportEventBus.ACTION_LIKE);
                    event.setDailIdLike(dailyId);
                    BusProvider.getInstance().post(event);


                    // A request sent with isApplause 0 (not liked) succeeded as a like, so the
                    // icon turns red. Otherwise the like was removed, so the icon goes back to
                    // black.
                    if (isApplause == 0) {
                        setLikeStuts(R.color.red, R.drawable.feed_like_highlight);
                    } else {
                        setLikeStuts(R.color.home_black, R.drawable.feed_like);

                    }

                    Intent intent = new Intent("action_like_delegate_show");
                    sendBroadcast(intent);


                }
            }
        }, dailyId, isLike);

    }

    private void setLikeStuts(int color, int resId) {
        tv_like.setTextColor(getResources().getColor(color));
        Drawable nav_up = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing useful without bounds, so the drawable's minimum size
        // is applied first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_like.setCompoundDrawables(nav_up, null, null, null);
    }


    @Override
    void initDaily(ReportContentBean bean) {

        reportMap = bean.getData();
        // Marks the report as read every time it loads, including the reload after an edit.
        sendReportReaded(dailyId);
        adapter = new ReportBuildAdapter(this, bean, REPORT_MODULE, 7);
        recy_content.setAdapter(adapter);

        if (REPORT_MODULE == CustomModuleEnum.REPORT_MODULE_EDIT.value()) {
        }
        initLikeStatus();


    }


    @Override
    protected void setError(String errMsg) {
        super.setError(errMsg);
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.showToast(this, errMsg);
            // Toasts every error. The activity closes only for the two "missing or deleted" and
            // "no permission" messages.
            if (errMsg.equals(getString(R.string.daily_not_exist_or_delete)) || errMsg.equals(getString(R.string.on_permissions_or_delete))) {
                if (NotificationHandle.class.getName().equals(mWhereFrom)) {
                    IntentUtils.towardToCommunicateFragment(ReportDetailActivity.this);
                }
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // timeType is passed as null here, unlike the first load in initView.
            getReportModule(dailyId, null, null, 0);
        }
    }

    private Comment comment;

    private void initReply() {

        // 点击发送按钮时，回复留言或评论
        btnSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the IME send action is consumed. Other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (getCurrentFocus() != null
                            && getCurrentFocus().getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) btnSend
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    String content = btnSend.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.showToast(ReportDetailActivity.this,
                                R.string.pleaseEditContent);
                    } else {
                        // 发表评论
                        replyDaily(dailyId, content, comment);
                    }
                    handled = true;
                }
                return handled;
            }
        });


    }


    private void replyDaily(int recordId, String content, Comment comment) {
        showProgressBar();

        Intent intent = new Intent("action_comment_change_show");
        sendBroadcast(intent);


        DailyService.INSTANCE.saveReply(new YYCallback<Comment>() {
            @Override
            public void invoke(Comment result, Throwable t, String errMsg) {
                dismissProgressBar();
                // A null Comment counts as failure. On success the input bar is hidden and other
                // screens are told to refresh their comments.
                if (result == null) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        Toast.showToast(ReportDetailActivity.this, errMsg);
                    }
                } else {
                    if (dailyDetailSend != null
                            && dailyDetailSend.isShown()) {
                        dailyDetailSend.setVisibility(View.GONE);
                    }

                    ReportEventBus event = new ReportEventBus(ReportEventBus.ACTION_COMMENT);
                    event.setDailId(dailyId);
                    BusProvider.getInstance().post(event);

                    Intent intent = new Intent("action_comment_delegate_show");
                    sendBroadcast(intent);


                }
            }
        }, recordId, content, comment);

    }


    private void showReplayLayout(Comment comment) {
        // Scrolls to the last adapter item so the comment list sits above the keyboard. adapter is
        // null until the report has loaded.
        if (adapter != null) {
            recy_content.scrollToPosition(adapter.getItemCount() - 1);
        }
        this.comment = comment;
        dailyDetailSend.setVisibility(View.VISIBLE);

        btnSend.setFocusable(true);
        btnSend.setFocusableInTouchMode(true);


        btnSend.requestFocus();
        btnSend.setImeOptions(EditorInfo.IME_ACTION_SEND);
        SoftKeyboardUtil.show(this, btnSend);

        // Clears any earlier draft. A null comment gives a plain comment hint; otherwise the hint
        // names the owner being replied to.
        btnSend.setText("");
        if (comment == null) {
            btnSend.setHint("评论：");
        } else {
            btnSend.setHint("回复" + comment.owner.name + "：");
        }
    }


    @Subscribe
    public void reciveBus(ReportEventBus event) {
        if (event.getAction().equals(ReportEventBus.ACTION_HUIFU)) {
            Comment huifu = event.getComment_huifu();
            showReplayLayout(huifu);

        } else if (event.getAction().equals(ReportEventBus.ACTION_NEXT)) {
            this.isLoad = true;
            FragmentManager fg = getSupportFragmentManager();
            // Replaces the detail content and adds it to the back stack. onKeyDown consumes the
            // back key, so leaving the fragment depends on the ACTION_BACK event.
            transaction = fg.beginTransaction();
            baseReportCommentFragment = BaseReportCommentFragment.newInstance(12, null,
                    null, true, dailyId + "");

            transaction.setCustomAnimations(R.anim.fragment_up_in,
                    R.anim.fragment_up_out, R.anim.fragment_up_in,
                    R.anim.fragment_up_out);
            transaction.replace(R.id.detail_content, baseReportCommentFragment);

            transaction.addToBackStack(baseReportCommentFragment.getClass()
                    .getName());
            transaction.commit();
        } else if (ReportEventBus.ACTION_LIKE_CALLBACK.equals(event
                .getAction())) {
            reportMap.get("Like");


            CutomLike cutomLike = event.getCutomLike();

            // Replacing the cached Like and Comment entries keeps addApplause and initLikeStatus
            // working from the latest server lists.
            reportMap.put("Like", cutomLike);

        } else if (ReportEventBus.ACTION_COMMENT_CALLBACK.equals(event
                .getAction())) {


            CutomComment cutomComment = event.getCutomComment();
            reportMap.put("Comment", cutomComment);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {//回退键

            if (dailyDetailSend != null
                    && dailyDetailSend.isShown()) {
                dailyDetailSend.setVisibility(View.GONE);
            }

            if (isLoad) {
                isLoad = false;

                BusProvider.getInstance()
                        .post(new ReportEventBus(ReportEventBus.ACTION_BACK));
            }

            // Always consumes the back key, so it never finishes this activity by default.
            // Leaving goes through the left image button.
            return true;//屏蔽其它系统默认处理
        }
        return super.onKeyDown(keyCode, event);
    }


    private void popFragment() {
    }


    private void sendReportReaded(final int id) {


        HttpParamsComble httpParamsComble = new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {

                HashMap<String, String> hashMap = new HashMap<>();
                // The report id is the only parameter. The response is not parsed, and errors are
                // ignored, so marking as read never affects the screen.
                hashMap.put("objID", id + "");
                return hashMap;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.readed_report);
            }

            @Override
            public Object getTag() {
                return null;
            }
        };

        HttpAsynCallback<Object> asynCallback = new HttpAsynCallback<Object>() {

            @Override
            public Object parseData(Gson gson, String data) {
                return null;
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {

            }

            @Override
            public void onAsynSuccess(Object result, Object tag) {

            }
        };

        HttpUtil.request(httpParamsComble, asynCallback);
    }

}
