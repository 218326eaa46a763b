package com.galnovex.cysatec.daily;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.Like;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.business.DailyBusinessListActivity;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.DailyContactListActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;
import com.galnovex.cysatec.daily.adapter.ReportTaskAdapter;
import com.galnovex.cysatec.dynamic.DailyDynamicListActivity;
import com.galnovex.cysatec.personalCenter.activity.DailyPaymentListActivity;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.record.RecordUtils;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.speaklist.DailySpeakListActivity;
import com.galnovex.cysatec.task.activity.TaskBriefReportActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SoftKeyboardUtil;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.FlowLayout;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.view.DaliyTrackActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Detail screen for one report. It loads the report by id, renders counters, likes, comments and
 * task lists, and handles the like, comment, delete and edit actions. It receives the result of
 * getSingleDaily through invoke.
 */
public class DailyDetailActivity extends BaseActivity implements YYCallback<DailyObject> {

    @Bind(R.id.middle)                                 //标题
    TextView title;
    @Bind(R.id.leftimg)                                //头部左侧返回按键
    ImageView back;

    @Bind(R.id.daily_title_avatar)
    CircleImageView dailyTitleAvatar;       //简报发件人头像

    @Bind(R.id.daily_title_name)
    TextView dailyTitleName;                //简报发件人

    @Bind(R.id.daily_title_create_time)
    TextView daily_title_create_time;       //简报创建时间

    @Bind(R.id.daily_title_change_time)
    TextView daily_title_change_time;       //修改时间

    @Bind(R.id.daily_title_layout)
    RelativeLayout dailyTitleLayout;        //简报标题

    @Bind(R.id.daily_plan_content) //工作计划
            CollapsibleTextView dailyPlanContent;

    @Bind(R.id.deal)
    DailyTextView deal;                     //成交

    @Bind(R.id.payment)
    DailyTextView payment;                  //回款

    @Bind(R.id.new_customer)
    DailyTextView newCustomer;              //新增客户

    @Bind(R.id.visit_customer)
    DailyTextView visitCustomer;            //拜访客户

    @Bind(R.id.new_bus)
    DailyTextView newBus;                   //新增生意

    @Bind(R.id.progress_bus)
    DailyTextView progressBus;              //进展生意

    @Bind(R.id.win_bus)
    DailyTextView winBus;                   //赢单生意

    @Bind(R.id.lost_bus)
    DailyTextView lostBus;                  //输单生意

    @Bind(R.id.new_contact)
    DailyTextView newContact;               //新增联系人

    @Bind(R.id.contact_person)
    DailyTextView contactPerson;            //联络联系人

    @Bind(R.id.record_record)
    DailyTextView recordRecord;             //发言

    @Bind(R.id.record_dynamic)
    DailyTextView recordDynamic;            //动态

    @Bind(R.id.record_track)
    DailyTextView recordTrack;              //轨迹

    @Bind(R.id.daily_detail_visible)
    TextView dailyDetailVisible;            //简报可见人

    @Bind(R.id.daily_detail_like)
    FlowLayout dailyDetailLike;//点赞

    @Bind(R.id.daily_detail_applause_layout)
    LinearLayout dailyDetailApplauseLayout;

    @Bind(R.id.daily_detail_reply_button)
    TextView dailyDetailReplyButton;//评论按钮

    @Bind(R.id.daily_task_new)
    DailyTextView taskNewTextView;
    @Bind(R.id.daily_task_todo)
    DailyTextView taskTodoTextView;
    @Bind(R.id.daily_task_done)
    DailyTextView taskDoneTextView;

    @Bind(R.id.daily_title_more)
    ImageView dailyTitleMore;               //简报标题菜单

    @Bind(R.id.daily_detail_reply_layout)
    LinearLayout replyLayout;              //回复列表布局

    @Bind(R.id.record_detail_send_btn)
    EditText btnSend;                      //回复输入框

    @Bind(R.id.ll_report_task)
    LinearLayout ll_report_task;


    @Bind(R.id.tv_report_moretask)
    TextView tvReportMoreTask;

    @Bind(R.id.tv_report_tasklist)
    TextView tvReportTaskList;

    @Bind(R.id.lv_task_list)
    ListView lv_task_list;

    @Bind(R.id.ll_task_daily)
    LinearLayout ll_task_daily;


    @Bind(R.id.ll_report_task_plan)
    LinearLayout ll_report_task_plan;


    @Bind(R.id.tv_report_moretask_plan)
    TextView tvReportMoreTask_plan;

    @Bind(R.id.tv_report_tasklist_plan)
    TextView tvReportTaskList_plan;

    @Bind(R.id.lv_task_list_plan)
    ListView lv_task_list_plan;

    @Bind(R.id.ll_task_daily_plan)
    LinearLayout ll_task_daily_plan;

    @Bind(R.id.daily_detail_reply_list)
    LinearLayout replyListView;            //回复

    @Bind(R.id.daily_detail_send)
    LinearLayout dailyDetailSend;          // 回复xxx：



    @Bind(R.id.ll_daily_layout)
    LinearLayout llDailyLayout;//简报布局

    @Bind(R.id.daily_plan_title)
    TextView tvShowPlan;

    @Bind(R.id.daily_summary_title)
    TextView tvShowSummary;

    @Bind(R.id.daily_content_layout)    //工作总结
    CollapsibleTextView dailyContentText;


    @Bind(R.id.pic_applaud)
    TextView pic_applaud;//点赞图片

    /**
     * Taken from the "daily" extra when present, otherwise from "daily_id" (default 0). Every
     * reload, reply and edit uses this id.
     */
    private int dailyId; // 简报id
    /**
     * Null until the first successful load. Click handlers that read it, such as the counters and
     * the more button, only get listeners or data after invoke has set it.
     */
    private DailyObject dailyObject; //简报实体
    /**
     * Null means a top-level comment. Otherwise it is the comment being replied to, set by
     * showReplayLayout and read when sending.
     */
    private Comment comment; //要回复评论的实体
    /**
     * Rebuilt on every successful load by initPopupWindow. Before the first load it is null, so
     * tapping the reply button does nothing.
     */
    private PopupWindow popup;//点赞回复弹出框
    private String mWhereFrom;  //来源页面，从通知进入时为NotificationHandle的类名
    /**
     * Item size in pixels for like avatars, computed from dip4*10. showPopMethod overwrites it
     * with a dip1-based value, and setLikePerson recomputes it before use.
     */
    private int ITEM_HEIGHT;

    private PopupWindow cPopupWindow;

    private PopupWindow rPopupWindow;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_detail_layout);
        ButterKnife.bind(this);

        // The intent extras are read before the request, so dailyId is final by the time
        // getSingleDaily is called.
        ITEM_HEIGHT = (int) (new Dip(getResources()).dip4*10);
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        DailyObject daily = (DailyObject)getIntent().getSerializableExtra("daily");
        dailyId = getIntent().getIntExtra("daily_id",0);
        // A serialized report in the intent overrides the "daily_id" extra. Its id is used only to
        // fetch fresh data, so the object itself is not rendered.
        if(daily!=null){
            dailyId = daily.id;
        }
        // 设置聊天页面为已读
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
        // 获取简报实体
        DailyService.INSTANCE.getSingleDaily(this, dailyId, null, null, 0);
        back.setImageResource(R.drawable.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        dailyTitleMore.setOnClickListener(this);
        dailyDetailReplyButton.setOnClickListener(this);
        // The send action hides the keyboard first, then rejects blank input with a toast.
        // Returning true in both cases consumes the IME event.
        btnSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Both the focused view and its window token can be null, and
                    // hideSoftInputFromWindow needs a token.
                    if (DailyDetailActivity.this.getCurrentFocus() != null
                            && DailyDetailActivity.this.getCurrentFocus().getWindowToken() != null) {
                        InputMethodManager manager = (InputMethodManager) btnSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(DailyDetailActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    String content = btnSend.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.showToast(DailyDetailActivity.this, R.string.pleaseEditContent);
                        return true;
                    }
                    replyDaily(dailyId, content, comment);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initDaily(DailyObject object) {
        llDailyLayout.setVisibility(View.VISIBLE);
        title.setText(object.date);


        // Any sumType other than day, week, month or year leaves the layout's default plan and
        // summary titles unchanged.
        switch (object.sumType) {
            case "day":
                tvShowPlan.setText(R.string.next_day_plan);
                tvShowSummary.setText(R.string.day_summary);
                break;
            case "week":
                tvShowPlan.setText(R.string.next_week_plan);
                tvShowSummary.setText(R.string.week_summary);
                break;
            case "month":
                tvShowPlan.setText(R.string.next_month_plan);
                tvShowSummary.setText(R.string.month_summary);
                break;
            case "year":
                tvShowPlan.setText(R.string.next_year_plan);
                tvShowSummary.setText(R.string.year_summary);
                break;
        }

        if (object.ownerID != null) {
            dailyTitleName.setText(object.ownerID.name);
            ImageLoader.getInstance().displayImage(object.ownerID.avatar, dailyTitleAvatar
                    , BaseApplication.getInstance().options_persion);
        }
        daily_title_create_time.setText("创建时间:" + dailyObject.createTime);
        // A report that was never modified shows its creation time as the modification time.
        if(dailyObject.modifyTime==null){
            daily_title_change_time.setText("修改时间:" + dailyObject.createTime);
        }else {
            daily_title_change_time.setText("修改时间:" + dailyObject.modifyTime);
        }
        //工作计划
        if (TextUtils.isEmpty(object.workPlan)) {
            dailyPlanContent.setDesc("未填写", TextView.BufferType.NORMAL);
        } else {
            dailyPlanContent.setDesc(object.workPlan);
        }

        //工作总结
        if (TextUtils.isEmpty(object.intro)) {
            dailyContentText.setDesc("未填写", TextView.BufferType.NORMAL);
        } else {
            dailyContentText.setDesc(object.intro);
        }

        // The amount stays black only for these four exact zero spellings. Any other string,
        // including "0.0" or null, is shown green.
        if ("0".equals(dailyObject.amount) || "0.00".equals(dailyObject.amount) || "￥0.00".equals(dailyObject.amount)||"￥0".equals(dailyObject.amount) ) {
            deal.setText(DailyDetailActivity.this, "成交", dailyObject.amount, ContextCompat.getColor(DailyDetailActivity.this, R.color.black));
        }else{
            deal.setText(DailyDetailActivity.this, "成交", dailyObject.amount, ContextCompat.getColor(DailyDetailActivity.this, R.color.common_green));
        }
        if ("0".equals(dailyObject.payment) || "0.00".equals(dailyObject.payment) || "￥0.00".equals(dailyObject.payment)||"￥0".equals(dailyObject.payment) ) {
            payment.setText(DailyDetailActivity.this, "回款", dailyObject.payment, ContextCompat.getColor(DailyDetailActivity.this, R.color.black));
        }else{
            payment.setText(DailyDetailActivity.this, "回款", dailyObject.payment, ContextCompat.getColor(DailyDetailActivity.this, R.color.common_green));
        }
        setColor(newCustomer,"新增客户",dailyObject.accountInc);
        setColor(visitCustomer,"拜访客户",dailyObject.accountVisit);
        setColor(newBus,"新增生意",dailyObject.opportunityInc);
        setColor(progressBus,"进展生意",dailyObject.opportunityProcess);
        setColor(winBus,"赢单生意",dailyObject.opportunityWin);
        setColor(lostBus,"输单生意",dailyObject.opportunityLose);
        setColor(newContact,"新增联系人",dailyObject.contactInc);
        setColor(contactPerson,"联络联系人",dailyObject.contactRe);
        setColor(recordRecord,"发言",dailyObject.recordNum);
        setColor(recordDynamic,"动态",dailyObject.trendsNum);
        setColor(recordTrack,"轨迹",dailyObject.trackNum);

        setColor(taskNewTextView,"新增任务",dailyObject.taskInc);
        // Task counters are clickable only when positive. The listener is cleared on zero because
        // this method runs again on every reload.
        if(dailyObject.taskInc >0){
            taskNewTextView.setOnClickListener(this);
        }else {
            taskNewTextView.setOnClickListener(null);
        }
        setColor(taskTodoTextView,"应完成任务",dailyObject.taskToBeDone);
        if(dailyObject.taskToBeDone >0){
            taskTodoTextView.setOnClickListener(this);
        }else {
            taskTodoTextView.setOnClickListener(null);
        }
        setColor(taskDoneTextView,"已完成任务",dailyObject.taskDone);
        if(dailyObject.taskDone >0){
            taskDoneTextView.setOnClickListener(this);
        }else {
            taskDoneTextView.setOnClickListener(null);
        }

        deal.setOnClickListener(this);
        payment.setOnClickListener(this);
        newCustomer.setOnClickListener(this);
        visitCustomer.setOnClickListener(this);
        newBus.setOnClickListener(this);
        progressBus.setOnClickListener(this);
        winBus.setOnClickListener(this);
        lostBus.setOnClickListener(this);
        newContact.setOnClickListener(this);

        contactPerson.setOnClickListener(this);
        recordRecord.setOnClickListener(this);
        recordDynamic.setOnClickListener(this);
        recordTrack.setOnClickListener(this);
        // An empty or null visible-user list clears the label so that text from an earlier load
        // does not remain.
        if (object.viewUserList != null && object.viewUserList.size() > 0) {
            new RecordUtils().setViewUser(this, object.viewUserList, dailyDetailVisible);
        } else {
            dailyDetailVisible.setText("");
        }
        setLikePerson(object.likeList);  //点赞人列表
        if (object.commentList == null || object.commentList.isEmpty()) {  //处理评论
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            // The comment views are rebuilt from scratch on each reload. Without clearing them,
            // every refresh after a like or edit would duplicate the list.
            if (replyListView.getChildCount() > 0) {
                replyListView.removeAllViews();
            }
            for (int i = 0; i < object.commentList.size(); i++) {
                addItem(replyListView, getItem(object.commentList.get(i)));
            }
        }
    }

    /**
     * Sets a counter cell: black for zero, green for any other value, including negative ones.
     */
    private void setColor(DailyTextView tv,String name,int num){
        if(num ==0){
            tv.setText(DailyDetailActivity.this, name, num+"", ContextCompat.getColor(DailyDetailActivity.this, R.color.black));
        }else {
            tv.setText(DailyDetailActivity.this, name, num+"", ContextCompat.getColor(DailyDetailActivity.this, R.color.common_green));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftimg:
                // Opened from a notification, back goes to the communicate screen. Otherwise it
                // posts "dailyList_refresh" so the list updates. onKeyDown repeats the same rule.
                if(NotificationHandle.class.getName().equals(mWhereFrom)) {//如果是从通知跳进来的，则要把消息通知到通讯录去刷新
                    IntentUtils.towardToCommunicateFragment(DailyDetailActivity.this);
                }else{
                    BusProvider.getInstance().post("dailyList_refresh");
                }
                finish();
                break;
            case R.id.contact_person:
                // Each counter jumps to its list only when the count is non-zero and the server
                // supplied a lookup key. hashDelayKey itself must be non-null.
                if(dailyObject.contactRe == 0 || dailyObject.hashDelayKey.contactRe==null) return;
                dumpToActivity(DailyContactListActivity.class, "联络联系人", dailyObject.hashDelayKey.contactRe);
                break;
            case R.id.daily_detail_reply_button:
                if(null!=popup) {
                    if(popup.isShowing())
                        popup.dismiss();
                    else
                        showPopMethod(v);
                }
                break;
            case R.id.deal:
                // This zero check omits "0.00", unlike initDaily, so a "0.00" amount still passes
                // this guard.
                if("0".equals(dailyObject.amount)||"￥0.00".equals(dailyObject.amount)||"￥0".equals(dailyObject.amount))return;
                if(dailyObject.hashDelayKey.amountDeal ==null) return;
                dumpToActivity(DailyBusinessListActivity.class, "成交生意", dailyObject.hashDelayKey.amountDeal);
                break;
            case R.id.payment:
                if("0".equals(dailyObject.payment)||"￥0.00".equals(dailyObject.payment)||"￥0".equals(dailyObject.payment)) return;
                if(dailyObject.hashDelayKey.amountRtn ==null) return;
                dumpToActivity(DailyPaymentListActivity.class, "回款", dailyObject.hashDelayKey.amountRtn);
                break;
            case R.id.new_customer:
                if(dailyObject.accountInc == 0 || dailyObject.hashDelayKey.accountInc==null) return;
                dumpToActivity(DailyCustomerListActivity.class, "新增客户", dailyObject.hashDelayKey.accountInc);
                break;
            case R.id.visit_customer:
                if(dailyObject.accountVisit == 0 || dailyObject.hashDelayKey.accountVisit==null) return;
                dumpToActivity(DailyCustomerListActivity.class, "拜访客户", dailyObject.hashDelayKey.accountVisit);
                break;
            case R.id.new_bus:
                if(dailyObject.opportunityInc == 0 || dailyObject.hashDelayKey.opportunityInc==null) return;
                dumpToActivity(DailyBusinessListActivity.class, "新增生意", dailyObject.hashDelayKey.opportunityInc);
                break;
            case R.id.progress_bus:
                if(dailyObject.opportunityProcess == 0 || dailyObject.hashDelayKey.opportunityProcess==null) return;
                dumpToActivity(DailyBusinessListActivity.class, "进展生意", dailyObject.hashDelayKey.opportunityProcess);
                break;
            case R.id.win_bus:
                if(dailyObject.opportunityWin == 0 || dailyObject.hashDelayKey.opportunityWin==null) return;
                dumpToActivity(DailyBusinessListActivity.class, "赢单生意", dailyObject.hashDelayKey.opportunityWin);
                break;
            case R.id.lost_bus:
                if(dailyObject.opportunityLose == 0 || dailyObject.hashDelayKey.opportunityLose==null) return;
                dumpToActivity(DailyBusinessListActivity.class, "输单生意", dailyObject.hashDelayKey.opportunityLose);
                break;
            case R.id.new_contact:
                if(dailyObject.contactInc == 0 || dailyObject.hashDelayKey.contactInc==null) return;
                dumpToActivity(DailyContactListActivity.class, "新增联系人", dailyObject.hashDelayKey.contactInc);
                break;

            case R.id.record_record:
                if(dailyObject.recordNum == 0 || dailyObject.hashDelayKey.recordNum==null) return;
                dumpToActivity(DailySpeakListActivity.class, "发言", dailyObject.hashDelayKey.recordNum);
                break;
            case R.id.record_dynamic:
                if(dailyObject.trendsNum == 0 || dailyObject.hashDelayKey.trendsNum==null) return;
                dumpToActivity(DailyDynamicListActivity.class, "动态", dailyObject.hashDelayKey.trendsNum);
                break;
            case R.id.record_track:
                if(dailyObject.trackNum == 0 || dailyObject.hashDelayKey.trackNum==null) return;
                dumpToActivity(DaliyTrackActivity.class, "轨迹", dailyObject.hashDelayKey.trackNum);
                break;
            // Task taps skip the key check. They are reachable only because initDaily attaches
            // listeners when the count is above zero. The number selects the list type: 1 for new,
            // 2 for to-do, 3 for done.
            case R.id.daily_task_new:
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskInc, 1);
                break;
            case R.id.daily_task_todo:
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskToBeDone, 2);
                break;
            case R.id.daily_task_done:
                TaskBriefReportActivity.goInto(this, dailyObject.hashDelayKey.taskDone, 3);
                break;
            case R.id.daily_title_more: {
                // The popup is rebuilt on every tap, so the isShowing branch only applies to this
                // new instance.
                initPop(dailyObject);
                if (null != cPopupWindow) {
                    if (cPopupWindow.isShowing()) {
                        cPopupWindow.dismiss();
                    } else {
                        cPopupWindow.showAtLocation(dailyTitleMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts a list screen with the title and the server key that the target uses to fetch its
     * rows.
     */
    private void dumpToActivity(Class item, String title, String hashDelayKey) {
        Intent intent = new Intent(this, item);
        intent.putExtra("title", title);
        intent.putExtra("hashDelayKey", hashDelayKey);
        startActivity(intent);
    }

    /**
     * 点赞
     */
    private void addApplause() {
        // A type of 0 adds a like and 1 removes it. It becomes 1 when the current user already
        // appears in likeList.
        int type=0;
        List<Like> likeList = dailyObject.likeList;
        if(likeList!=null && likeList.size()!=0){
            for(Like like : likeList){
                if(like.id == Preferences.getInstance(this).getUserId()){
                    type=1;
                    break;
                }
            }
        }
        //点赞时显示动画
        if(type==0){
            pic_applaud.setVisibility(View.VISIBLE);
            pic_applaud.setBackgroundResource(R.drawable.pic_applaud_dra);
            CommonUtils.playVoice(this,R.raw.guzhang);
            final AnimationDrawable animation = (AnimationDrawable)
                    pic_applaud.getBackground();
            // The animation loops until the delayed runnable stops it and hides the image after
            // 1400 ms.
            animation.setOneShot(false);

            if(animation.isRunning()){
                animation.stop();
            }
            animation.start();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    // The image is hidden only if the animation is still running. If something
                    // else has stopped it, the image stays visible.
                    if(animation.isRunning()){
                        animation.stop();
                        pic_applaud.setVisibility(View.GONE);
                    }
                }
            }, 1400);
        }
        //保存点赞
        DailyService.INSTANCE.saveLike(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean obj, Throwable e, String errIno) {
                if (null != popup) {
                    if (popup.isShowing()){
                        popup.dismiss();
                    }
                }
                if (obj != null && obj) {
                    // 点赞成功
                    DailyService.INSTANCE.getSingleDaily(DailyDetailActivity.this, dailyId, null, null, 0);
                } else {
                    if (!TextUtils.isEmpty(errIno)) {
                        Toast.showToast(DailyDetailActivity.this, errIno);
                    }
                }

            }
        }, dailyObject.id,type);
    }

    /**
     * 删除简报
     */
    private void deleteDaily(DailyObject dailyObject) {
        DailyService.INSTANCE.deleteDaily(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean obj, Throwable e, String errIno) {
                // obj is unboxed directly, so a null result here would throw.
                if (obj) {
                    Toast.showToast(DailyDetailActivity.this, "删除成功");
                    if(NotificationHandle.class.getName().equals(mWhereFrom)) {//如果是从通知跳进来的，则要把消息通知到通讯录去刷新
                        IntentUtils.towardToCommunicateFragment(DailyDetailActivity.this);
                    }
                    BusProvider.getInstance().post("dailyList_refresh");
                    finish();
                } else {
                    if (!TextUtils.isEmpty(errIno)) {
                        Toast.showToast(DailyDetailActivity.this, errIno);
                    }
                }
            }
        }, dailyObject.id);
    }


    //处理点赞列表并显示
    private void setLikePerson(List<Like> pList) {
        ITEM_HEIGHT = (int) (new Dip(getResources()).dip4 * 10);
        dailyDetailLike.removeAllViews();
        if (pList != null && pList.size() > 0) {
            dailyDetailApplauseLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(DailyDetailActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                CircleImageView img = new CircleImageView(DailyDetailActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
                // Each side gets a quarter-size margin. With ITEM_HEIGHT 120 px, each avatar takes
                // 120 + 30 + 30 = 180 px of width.
                layoutParams.rightMargin = ITEM_HEIGHT / 4;
                layoutParams.leftMargin = ITEM_HEIGHT / 4;
                img.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(pList.get(i).avatar, img, BaseApplication.getInstance().options_persion);
                linearLayout.addView(img);
                TextView tv = new TextView(DailyDetailActivity.this);
                tv.setText(pList.get(i).name);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout.addView(tv);
                dailyDetailLike.addView(linearLayout);
            }
        } else {
            dailyDetailApplauseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void invoke(DailyObject obj, Throwable e, String errIno) {
        if(obj==null ){
            if (!TextUtils.isEmpty(errIno)) {
                Toast.showToast(DailyDetailActivity.this, errIno);
                if(errIno.equals(getString(R.string.daily_not_exist_or_delete)) || errIno.equals(getString(R.string.on_permissions_or_delete))){
                    if(NotificationHandle.class.getName().equals(mWhereFrom)) {//如果是从通知跳进来的，则要把消息通知到通讯录去刷新
                        IntentUtils.towardToCommunicateFragment(DailyDetailActivity.this);
                    }
                    this.finish();
                }
            }
        }else{
            // The order matters. dailyObject must be set before initDaily and initPopupWindow,
            // which read the field rather than the parameter.
            sendReportReaded(obj.id);
            initTaskList(obj);
            dailyObject = obj;
            initDaily(obj);
            initPopupWindow();
        }
    }


    //回复
    private void showReplayLayout(Comment replyComment) {
        comment = replyComment;
        // The text is cleared after the keyboard opens, so a reply started earlier for another
        // comment never carries over.
        dailyDetailSend.setVisibility(View.VISIBLE);
        btnSend.setFocusable(true);
        btnSend.setFocusableInTouchMode(true);
        btnSend.requestFocus();
        btnSend.setImeOptions(EditorInfo.IME_ACTION_SEND);
        SoftKeyboardUtil.show(this, btnSend);
        btnSend.setText("");
        if (comment == null) {
            btnSend.setHint("评论：");
        } else {
            btnSend.setHint("回复" + comment.owner.name + "：");
        }
    }

    // 回复简报
    private void replyDaily(int recordId, String content, Comment replyObject) {
        showProgressDialog(DailyDetailActivity.this);
  }

    //添加一条评论，无论评论还是回复，都会生成一条评论
    private void addItem(LinearLayout linearLayout, View child) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(child, params);
    }


    // 处理每一条评论
    private View getItem(final Comment replyObject) {
        View view = LayoutInflater.from(this).inflate(R.layout.reply_content_item, null);
        final RelativeLayout replyLayout = (RelativeLayout) view.findViewById(R.id.record_reply_content_layout);
        CircleImageView replyAvatar = (CircleImageView) view.findViewById(R.id.record_reply_avatar);//头像
        TextView replyName = (TextView) view.findViewById(R.id.record_reply_name);//姓名
        TextView replyDate = (TextView) view.findViewById(R.id.record_reply_date);//时间
        TextView replyContent = (TextView) view.findViewById(R.id.record_reply_content);//内容
        if (replyObject.owner != null) {
            ImageLoader.getInstance().displayImage(replyObject.owner.avatar, replyAvatar, BaseApplication.getInstance().options_persion);
            replyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DailyDetailActivity.this, PersonelDetailActivity.class);
                    intent.putExtra("userId", String.valueOf(replyObject.owner.id));
                    startActivity(intent);
                }
            });
            replyName.setText(replyObject.owner.name);
            replyDate.setText(replyObject.time);
            if (replyObject.toUser != null) {
                String content = "回复" + replyObject.toUser.name + "：" + replyObject.content;
                SpannableString spannableInfo = new SpannableString(content);
                // The span covers only the name after the two-character "回复" prefix. For the name
                // "张三", start is 2 and end is 4.
                int start = 2;
                int end = replyObject.toUser.name.length() + 2;
                spannableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DailyDetailActivity.this, PersonelDetailActivity.class);
                        intent.putExtra("userId", String.valueOf(replyObject.toUser.toUserId));
                        startActivity(intent);
                    }
                }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                replyContent.setMovementMethod(LinkMovementMethod.getInstance());
                replyContent.setText(spannableInfo);
            } else {
                replyContent.setText(replyObject.content);
            }
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    initReplyPop(replyObject);
                    if (null != rPopupWindow) {
                        if (rPopupWindow.isShowing()) {
                            rPopupWindow.dismiss();
                        } else {
                            rPopupWindow.showAtLocation(replyLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }

                    }
                }
            });
        }
        return view;
    }
    //不带下划线的可点击文字
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * 点赞、评论PopupWindow
     */
    private void showPopMethod(View v) {
        // ITEM_HEIGHT here is about ten dp in pixels, and the tier picks the x offset. At 3x
        // density, ITEM_HEIGHT is 30, which takes the middle branch: x = -480 and y = -90.
        ITEM_HEIGHT = (int) (new Dip(mContext.getResources()).dip1 *10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(ITEM_HEIGHT>30)
                popup.showAsDropDown(dailyDetailReplyButton,-(ITEM_HEIGHT*18),-(ITEM_HEIGHT*3),Gravity.END );
            else if(ITEM_HEIGHT>20)
                popup.showAsDropDown(dailyDetailReplyButton,-(ITEM_HEIGHT*16),-(ITEM_HEIGHT*3),Gravity.END);
            else
                popup.showAsDropDown(dailyDetailReplyButton,-(ITEM_HEIGHT*14),-(ITEM_HEIGHT*3),Gravity.END);
        } else {
            // Below API 19, showAsDropDown has no gravity overload, so the popup is placed with
            // absolute screen coordinates from locateView.
            Rect rect = locateView(dailyDetailReplyButton);
            if (rect != null) {
                popup.showAtLocation(v, Gravity.START, rect.left, rect.top);
            }
        }
    }
    //初始化点赞弹窗
    private void initPopupWindow(){
        View layout = LayoutInflater.from(this).inflate(R.layout.menu_record_pop, null);
        TextView tv_applause = (TextView)layout.findViewById(R.id.tv_guzhang);
        TextView tv_comment = (TextView)layout.findViewById(R.id.tv_pinglun);

        List<Like> likeList = dailyObject.likeList;
        if(likeList!=null && likeList.size()>0){//判断是否点过赞
            for (Like like : likeList) {
                if(like.id == Preferences.getInstance(this).getUserId()){
                    Drawable topDrawable = ContextCompat.getDrawable(this, R.drawable.btn_img_11_d);
                    if(topDrawable != null){
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tv_applause.setCompoundDrawables(topDrawable, null, null, null);
                        tv_applause.setTextColor(ContextCompat.getColor(this, R.color.common_green));
                    }
                    break;
                }
            }

        }

        tv_applause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addApplause();
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=popup) {
                    if(popup.isShowing())
                        popup.dismiss();
                }
                showReplayLayout(null);
            }
        });
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // The non-null background lets outside touches and the back key dismiss the popup on older
        // platforms.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }
    // popWindow指向view指定的锚点位置
    private static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left =loc_int[0]-(v.getWidth()*8);
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * 删除评论
     */
    private void deleteReplyMethod(final Comment replyObject) {
        iAlertDialog.showAlertDialog(this, "提示", "确定删除评论吗？", "删除", "取消", new iAlertDialog.OnClickYesListener() {
            @Override
            public void onClickYes() {
                if (replyObject.commentId != 0) {
                    DailyService.INSTANCE.deleteRecordReply(new YYCallback<Boolean>() {
                        @Override
                        public void invoke(Boolean obj, Throwable e, String errIno) {
                            // Success is judged only by errIno being null. The local list is
                            // edited in place instead of being refetched.
                            if(errIno==null){
                                List<Comment> commentList = dailyObject.commentList;
                                // Only the first comment with a matching commentId is removed.
                                for(int index = 0 ; index<commentList.size() ; index++){
                                    if(replyObject.commentId==commentList.get(index).commentId){
                                        dailyObject.commentList.remove(index);
                                        break;
                                    }
                                }
                                if(commentList.isEmpty()){
                                    if (replyListView.getChildCount() > 0) {
                                        replyListView.removeAllViews();
                                    }
                                    replyLayout.setVisibility(View.GONE);
                                }else{
                                    replyLayout.setVisibility(View.VISIBLE);
                                    if (replyListView.getChildCount() > 0) {
                                        replyListView.removeAllViews();
                                    }
                                    for (int i = 0; i < commentList.size(); i++) {
                                        addItem(replyListView, getItem(commentList.get(i)));
                                    }
                                }
                                Toast.showToast(DailyDetailActivity.this, "删除成功");
                            }else{
                                Toast.showToast(DailyDetailActivity.this, "删除失败");
                            }
                        }
                    }, replyObject.commentId);
                }
            }
        }, new iAlertDialog.OnClickNoListener() {
            @Override
            public void onClickNo() {
                iAlertDialog.dismissDialog();
            }
        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(NotificationHandle.class.getName().equals(mWhereFrom)) {//如果是从通知跳进来的，则要把消息通知到通讯录去刷新
                IntentUtils.towardToCommunicateFragment(DailyDetailActivity.this);
            }else{
                BusProvider.getInstance().post("dailyList_refresh");
            }
            this.finish();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the edit screen, and a successful edit reloads the report.
        if(requestCode==1&&resultCode==RESULT_OK){
            DailyService.INSTANCE.getSingleDaily(DailyDetailActivity.this, dailyId, null, null, 0);
        }
    }

    /**
     * 简报更多操作弹窗（编辑、删除、转任务）
     */
    private void initPop(final DailyObject dailyObject){

        View layout = LayoutInflater.from(this).inflate(R.layout.daily_more_popup, null);
        Button cancelButton = (Button) layout.findViewById(R.id.daily_pop_cancel);
        Button eButton = (Button) layout.findViewById(R.id.daily_pop_edit);
        Button deleteButton = (Button) layout.findViewById(R.id.daily_pop_delete);
        Button taskButton = (Button) layout.findViewById(R.id.daily_pop_task);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cPopupWindow.dismiss();
            }
        });
        //如果没有删除权限则隐藏
        if(dailyObject.canDel==0) {
            deleteButton.setVisibility(View.GONE);
        }
        //如果没有编辑权限则隐藏
        if(dailyObject.canEdit==0) {
            eButton.setVisibility(View.GONE);
        }
        eButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cPopupWindow.dismiss();
                Intent intent = new Intent(DailyDetailActivity.this, DailyEditActivity.class);
                intent.putExtra("dailyId",dailyId);
                intent.putExtra("sumType",dailyObject.sumType);
                intent.putExtra("isNewCreate",false);
                intent.putExtra("date",dailyObject.date);
                intent.putExtra(DailyObject.class.getName(), dailyObject);
                startActivityForResult(intent,1);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cPopupWindow.dismiss();
                iAlertDialog.showAlertDialog(DailyDetailActivity.this, "提示", "确认删除该简报吗？", "确认", "算了", new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        deleteDaily(dailyObject); // 删除信息
                        iAlertDialog.dismissDialog();
                    }
                }, new iAlertDialog.OnClickNoListener() {
                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });

            }
        });

        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cPopupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(DailyDetailActivity.this, TaskCreateActivity.class);
                intent.putExtra("sourceIndex", 3);
                intent.putExtra("remark", dailyObject.workPlan);
                startActivity(intent);
            }
        });
        cPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        cPopupWindow.setTouchable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 回复确认弹窗
     */
    private void initReplyPop(final Comment replyObject){
        View layout = LayoutInflater.from(this).inflate(R.layout.daily_more_popup, null);
        Button cancelButton = (Button) layout.findViewById(R.id.daily_pop_cancel);
        Button eButton = (Button) layout.findViewById(R.id.daily_pop_edit);
        Button deleteButton = (Button) layout.findViewById(R.id.daily_pop_delete);
        Button taskButton = (Button) layout.findViewById(R.id.daily_pop_task);

        eButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rPopupWindow.dismiss();
            }
        });

        if(replyObject!=null){
            if(replyObject.canDel==0){
                deleteButton.setText("回复简报");
            } else {
                deleteButton.setText("删除评论");
            }
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rPopupWindow.dismiss();
                // A comment by someone else opens a reply to it, and the user's own comment asks
                // for deletion. This check ignores the label chosen from canDel above.
                if (replyObject.owner.id != Preferences.getInstance(DailyDetailActivity.this).getUserId()) {// 别人的回复,
                    Log.e("record ", "点击了回复");
                    showReplayLayout(replyObject);
                } else {
                    Log.e("record ", "点击了删除评论");
                    deleteReplyMethod(replyObject); // 删除评论
                }
            }
        });

        taskButton.setText("评论转任务");
        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rPopupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(DailyDetailActivity.this, TaskCreateActivity.class);
                intent.putExtra("sourceIndex", 4);
                intent.putExtra("remark", replyObject.content);
                startActivity(intent);
            }
        });
        rPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        rPopupWindow.setTouchable(true);
        rPopupWindow.setOutsideTouchable(true);
        rPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        rPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    //标记简报为已读
    private void sendReportReaded(final int id){

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.readed_report);
            }

            @Override
            public Object getTag() {
                return null;
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("objID", id + "");
                return hashMap;
            }
        }, new HttpAsynCallback<Object>() {
            @Override
            public Object parseData(Gson gson, String data) {
                return null;
            }

            @Override
            public void onAsynSuccess(Object resultData, Object tag) {

            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {

            }
        });
    }
    /**
     * 初始化任务列表数据
     */
    private void initTaskList(DailyObject result) {
        if (result != null) {
            tvReportMoreTask.setVisibility(View.GONE);
            tvReportTaskList.setVisibility(View.GONE);

            tvReportMoreTask_plan.setVisibility(View.GONE);
            tvReportTaskList_plan.setVisibility(View.GONE);

            addTaskList(result.currentTask);
            addPlanTaskList(result.scheduleTask);
        }
    }

    /**
     * 工作总结--任务列表数据
     */
    protected void addTaskList(final List<TaskObject> taskList) {
        if (taskList != null && taskList.size() > 0) {
            ll_task_daily.setVisibility(View.VISIBLE);
            lv_task_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    getTaskDetail(taskList, position);
                }
            });
            ReportTaskAdapter reportTaskAdapter = new ReportTaskAdapter(this, lv_task_list, false);
            reportTaskAdapter.setShowCondition(true);
            reportTaskAdapter.setShowArrow(true);
            lv_task_list.setAdapter(reportTaskAdapter);

            reportTaskAdapter.setAdapterAllData(taskList);

        } else {
            ll_task_daily.setVisibility(View.GONE);
        }
    }

    /**
     * 工作计划--任务列表数据
     */
    protected void addPlanTaskList(final List<TaskObject> taskList) {
        if (taskList != null && taskList.size() > 0) {
            ll_task_daily_plan.setVisibility(View.VISIBLE);
            lv_task_list_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    getTaskDetail(taskList, position);
                }
            });
            ReportTaskAdapter reportTaskAdapter = new ReportTaskAdapter(this, lv_task_list_plan, false);
            reportTaskAdapter.setShowCondition(false);
            reportTaskAdapter.setShowArrow(true);
            lv_task_list_plan.setAdapter(reportTaskAdapter);
            reportTaskAdapter.setAdapterAllData(taskList);
        } else {
            ll_task_daily_plan.setVisibility(View.GONE);
        }
    }

    private void getTaskDetail(List<TaskObject> taskList, int position) {

        TaskObject taskObject = taskList.get(position);

        Intent intent = new Intent(DailyDetailActivity.this, TaskDetailActivity.class);
        intent.putExtra("taskId", taskObject.getId());
        startActivity(intent);
    }

}
