package com.galnovex.cysatec.daily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.Like;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.business.DailyBusinessListActivity;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.contact.DailyContactListActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;
import com.galnovex.cysatec.daily.adapter.ReportTaskAdapter;
import com.galnovex.cysatec.daily.util.MoneyStringUtil;
import com.galnovex.cysatec.dynamic.DailyDynamicListActivity;
import com.galnovex.cysatec.personalCenter.activity.DailyPaymentListActivity;
import com.galnovex.cysatec.record.RecordUtils;
import com.galnovex.cysatec.service.DailyService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.speaklist.DailySpeakListActivity;
import com.galnovex.cysatec.task.activity.TaskBriefReportActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.CommonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.view.DaliyTrackActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter for the list of daily, weekly, monthly or yearly reports. The adapter is its own click
 * listener for every statistic cell, and each cell carries its row position as a tag.
 */
class DailyAdapter extends BaseAdapter implements OnClickListener {

    /**
     * This holds the caller's list, not a copy, so clear, add and the delete callbacks change the
     * list the caller also holds. getCount tolerates null, but most other paths call myLists.get
     * directly.
     */
    private List<DailyObject> myLists = new ArrayList<DailyObject>();
    private Activity mActivity;
    private PopupWindow cPopupWindow;
    private PopupWindow rPopupWindow;
    private AlertDialog alert_dialog;
    private TextView pic_applaud;
    /**
     * Picks the plan and summary titles in getView. Only "day", "week", "month" and "year" change
     * them. Any other value leaves the titles from the layout.
     */
    private String dateType = "day";
    /**
     * Set by the applause click: 0 adds a like and 1 removes the user's existing like. The service
     * callback and handler2 both read it.
     */
    private int type = 0;
    /**
     * Overwritten on every getView call, so it only ever holds the position of the last row bound.
     */
    private int pos;

    public DailyAdapter(Activity activity, List<DailyObject> list, TextView pic_applaud, String dateType) {
        this.mActivity = activity;
        this.myLists = list;
        this.pic_applaud = pic_applaud;
        this.dateType = dateType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return myLists == null ? 0 : myLists.size();
    }

    @Override
    public DailyObject getItem(int position) {
        return myLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when a row is removed from myLists.
        return position;
    }

    /**
     * Builds a fresh row view on every call and ignores convertView. Because nothing is recycled,
     * every listener and visibility change below applies to a new view, and nothing carries over
     * from another row.
     */
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View dailyItemView;
        LayoutInflater li = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with a null parent, so the root layout's own layout parameters are
        // not applied.
        dailyItemView = li.inflate(R.layout.daily_item_layout, null);

        // The holder is filled by hand with findViewById. Its @Bind annotations are not used on
        // this path.
        final DailyController controller = new DailyController();
        pos = position;

        controller.detailLayout = (LinearLayout) dailyItemView.findViewById(R.id.daily_item_detail_layout);
        controller.daily_title_avatar = (CircleImageView) dailyItemView.findViewById(R.id.daily_title_avatar);
        controller.daily_title_name = (TextView) dailyItemView.findViewById(R.id.daily_title_name);
        controller.daily_title_create_time = (TextView) dailyItemView.findViewById(R.id.daily_title_create_time);
        controller.daily_title_change_time = (TextView) dailyItemView.findViewById(R.id.daily_title_change_time);
        controller.visible_content = (TextView) dailyItemView.findViewById(R.id.visible_content);
        controller.visible_img = (ImageView) dailyItemView.findViewById(R.id.visible_img);
        controller.daily_plan_content = (CollapsibleTextView) dailyItemView.findViewById(R.id.daily_plan_content);

        controller.daily_title_more = (ImageView) dailyItemView.findViewById(R.id.daily_title_more);
        controller.dealTextView = (DailyTextView) dailyItemView.findViewById(R.id.deal);
        controller.paymentTextView = (DailyTextView) dailyItemView.findViewById(R.id.payment);
        controller.newCustomerTextView = (DailyTextView) dailyItemView.findViewById(R.id.new_customer);
        controller.visitCustomerTextView = (DailyTextView) dailyItemView.findViewById(R.id.visit_customer);
        controller.newBusTextView = (DailyTextView) dailyItemView.findViewById(R.id.new_bus);
        controller.progressBusTextView = (DailyTextView) dailyItemView.findViewById(R.id.progress_bus);
        controller.winBusTextView = (DailyTextView) dailyItemView.findViewById(R.id.win_bus);
        controller.lostBusTextView = (DailyTextView) dailyItemView.findViewById(R.id.lost_bus);
        controller.contentText = (CollapsibleTextView) dailyItemView.findViewById(R.id.daily_content_layout);
        controller.newContactTextView = (DailyTextView) dailyItemView.findViewById(R.id.new_contact);
        controller.contactPersonTextView = (DailyTextView) dailyItemView.findViewById(R.id.contact_person);
        controller.recordTextView = (DailyTextView) dailyItemView.findViewById(R.id.record_record);
        controller.dynamicTextView = (DailyTextView) dailyItemView.findViewById(R.id.record_dynamic);
        controller.trackTextView = (DailyTextView) dailyItemView.findViewById(R.id.record_track);
        controller.taskNew = (DailyTextView) dailyItemView.findViewById(R.id.daily_task_new);
        controller.taskTodo = (DailyTextView) dailyItemView.findViewById(R.id.daily_task_todo);
        controller.taskDone = (DailyTextView) dailyItemView.findViewById(R.id.daily_task_done);

        controller.applauseLayout = (LinearLayout) dailyItemView.findViewById(R.id.daily_applause_layout);
        controller.applauseTextView = (TextView) dailyItemView.findViewById(R.id.daily_applause_content);
        controller.replyButton = (TextView) dailyItemView.findViewById(R.id.daily_reply_button);
        controller.replyLayout = (LinearLayout) dailyItemView.findViewById(R.id.daily_reply_layout);
        controller.replyListView = (LinearLayout) dailyItemView.findViewById(R.id.daily_reply_list);
        controller.replyShowLayout = (LinearLayout) dailyItemView.findViewById(R.id.daily_show_layout);
        controller.daily_plan_title = (TextView) dailyItemView.findViewById(R.id.daily_plan_title);
        controller.daily_summary_title = (TextView) dailyItemView.findViewById(R.id.daily_summary_title);

        controller.ll_report_task = (LinearLayout) dailyItemView.findViewById(R.id.ll_report_task);
        controller.tvReportMoreTask = (TextView) dailyItemView.findViewById(R.id.tv_report_moretask);
        controller.tvReportTaskList = (TextView) dailyItemView.findViewById(R.id.tv_report_tasklist);
        controller.lv_task_list = (ListView) dailyItemView.findViewById(R.id.lv_task_list);
        controller.ll_task_daily = (LinearLayout) dailyItemView.findViewById(R.id.ll_task_daily);

        controller.ll_report_task_plan = (LinearLayout) dailyItemView.findViewById(R.id.ll_report_task_plan);
        controller.tvReportMoreTask_plan = (TextView) dailyItemView.findViewById(R.id.tv_report_moretask_plan);
        controller.tvReportTaskList_plan = (TextView) dailyItemView.findViewById(R.id.tv_report_tasklist_plan);
        controller.lv_task_list_plan = (ListView) dailyItemView.findViewById(R.id.lv_task_list_plan);
        controller.ll_task_daily_plan = (LinearLayout) dailyItemView.findViewById(R.id.ll_task_daily_plan);

        final DailyObject dailyObject = myLists.get(position);
        // With no owner, the avatar, name and both times keep their layout defaults and get no
        // click handlers.
        if (dailyObject.ownerID != null) {
            ImageLoader.getInstance().displayImage(dailyObject.ownerID.avatar, controller.daily_title_avatar, BaseApplication.getInstance().options_persion);
            controller.daily_title_avatar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mActivity, PersonelDetailActivity.class);
                    i.putExtra("userId", String.valueOf(dailyObject.ownerID.id));
                    mActivity.startActivity(i);
                }
            });
            controller.daily_title_name.setText(dailyObject.ownerID.name);

            controller.daily_title_name.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mActivity, PersonelDetailActivity.class);
                    i.putExtra("userId", String.valueOf(dailyObject.ownerID.id));
                    mActivity.startActivity(i);
                }
            });
            controller.daily_title_create_time.setText("创建时间:" + dailyObject.createTime);
            // A report that was never modified shows its creation time as the modification time.
            if (dailyObject.modifyTime == null) {
                controller.daily_title_change_time.setText("修改时间:" + dailyObject.createTime);
            } else {
                controller.daily_title_change_time.setText("修改时间:" + dailyObject.modifyTime);
            }
        }
        if ("day".equals(dateType)) {
            controller.daily_plan_title.setText("明日计划");
            controller.daily_summary_title.setText("今日总结");
        } else if ("week".equals(dateType)) {
            controller.daily_plan_title.setText("下周计划");
            controller.daily_summary_title.setText("本周总结");
        } else if ("month".equals(dateType)) {
            controller.daily_plan_title.setText("下月计划");
            controller.daily_summary_title.setText("本月总结");
        } else if ("year".equals(dateType)) {
            controller.daily_plan_title.setText("明年计划");
            controller.daily_summary_title.setText("本年总结");
        }

        // The popup is rebuilt by initPop on every tap, so its buttons always act on this row's
        // report and position.
        controller.daily_title_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initPop(dailyObject, position);
                if (cPopupWindow == null || !cPopupWindow.isShowing()) {
                    cPopupWindow.showAtLocation(controller.daily_title_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    cPopupWindow.dismiss();
                }
            }
        });

        // A null or empty plan shows the "未填写。" placeholder instead of a blank area.
        if (dailyObject.workPlan != null && !"".equals(dailyObject.workPlan)) {
            controller.daily_plan_content.setDesc(dailyObject.workPlan, BufferType.NORMAL);
        } else {
            controller.daily_plan_content.setDesc("未填写。", BufferType.NORMAL);
        }

        // 本期统计 成交的数值为0时显示黑色
        if (!("0".equals(dailyObject.amount)) && !("0.00".equals(dailyObject.amount)) && !("￥0.00".equals(dailyObject.amount)) && !("￥0".equals(dailyObject.amount))) {
            // setText(Context context, String prefix, String suffix, int color)
            controller.dealTextView.setText(mActivity, "成交",
                    MoneyStringUtil.addSeparatorMoney(dailyObject.amount),
                    ContextCompat.getColor(mActivity,R.color.common_green));
        } else {
            controller.dealTextView.setText(mActivity, "成交",
                    MoneyStringUtil.addSeparatorMoney(dailyObject.amount),
                    ContextCompat.getColor(mActivity,R.color.black));
        }
        // onClick reads this tag back with an (Integer) cast, so it must stay a boxed int
        // position.
        controller.dealTextView.setTag(position);
        controller.dealTextView.setOnClickListener(this);
        // 如果本期统计的值为0，显示黑色
        if (!("0".equals(dailyObject.payment)) && !("0.00".equals(dailyObject.payment)) && !("￥0.00".equals(dailyObject.payment)) && !("￥0".equals(dailyObject.payment))) {
            controller.paymentTextView.setText(mActivity, "回款",
                    MoneyStringUtil.addSeparatorMoney(dailyObject.payment),
                    ContextCompat.getColor(mActivity,R.color.common_green));
        } else {
            controller.paymentTextView.setText(mActivity, "回款",
                    MoneyStringUtil.addSeparatorMoney(dailyObject.payment),
                    ContextCompat.getColor(mActivity,R.color.black));
        }
        controller.paymentTextView.setTag(position);
        controller.paymentTextView.setOnClickListener(this);
        // setColor shows the count as the suffix. It turns black at zero and green otherwise.
        setColor(controller.newCustomerTextView,"新增客户",dailyObject.accountInc);
        controller.newCustomerTextView.setTag(position);
        controller.newCustomerTextView.setOnClickListener(this);
        setColor(controller.visitCustomerTextView,"拜访客户",dailyObject.accountVisit);
        controller.visitCustomerTextView.setTag(position);
        controller.visitCustomerTextView.setOnClickListener(this);
        setColor(controller.newBusTextView, "新增生意", dailyObject.opportunityInc);
        controller.newBusTextView.setTag(position);
        controller.newBusTextView.setOnClickListener(this);
        setColor(controller.progressBusTextView,"进展生意",dailyObject.opportunityProcess);
        controller.progressBusTextView.setTag(position);
        controller.progressBusTextView.setOnClickListener(this);
        setColor(controller.winBusTextView,"赢单生意", dailyObject.opportunityWin);
        controller.winBusTextView.setTag(position);
        controller.winBusTextView.setOnClickListener(this);
        setColor(controller.lostBusTextView,"输单生意", dailyObject.opportunityLose);
        controller.lostBusTextView.setTag(position);
        controller.lostBusTextView.setOnClickListener(this);
        setColor(controller.newContactTextView,"新增联系人", dailyObject.contactInc);
        controller.newContactTextView.setTag(position);
        controller.newContactTextView.setOnClickListener(this);
        setColor(controller.contactPersonTextView,"联络联系人", dailyObject.contactRe);
        controller.contactPersonTextView.setTag(position);
        controller.contactPersonTextView.setOnClickListener(this);
        setColor(controller.recordTextView,"发言", dailyObject.recordNum);
        controller.recordTextView.setTag(position);
        controller.recordTextView.setOnClickListener(this);
        setColor(controller.dynamicTextView,"动态", dailyObject.trendsNum);
        controller.dynamicTextView.setTag(position);
        controller.dynamicTextView.setOnClickListener(this);
        // 只要轨迹数不为0，那就可点击
        setColor(controller.trackTextView, "轨迹", dailyObject.trackNum);
        controller.trackTextView.setTag(position);
        controller.trackTextView.setOnClickListener(this);
        // 任务信息
        setColor(controller.taskNew, "新增任务", dailyObject.taskInc);
        controller.taskNew.setTag(position);
        // Task cells drop their listener at zero. That is why the task cases in onClick have no
        // zero check of their own.
        if (dailyObject.taskInc > 0) {
            controller.taskNew.setOnClickListener(this);
        } else {
            controller.taskNew.setOnClickListener(null);
        }
        setColor(controller.taskTodo, "应完成任务", dailyObject.taskToBeDone);
        controller.taskTodo.setTag(position);
        if (dailyObject.taskToBeDone > 0) {
            controller.taskTodo.setOnClickListener(this);
        } else {
            controller.taskTodo.setOnClickListener(null);
        }
        setColor(controller.taskDone, "已完成任务", dailyObject.taskDone);
        controller.taskDone.setTag(position);
        if (dailyObject.taskDone > 0) {
            controller.taskDone.setOnClickListener(this);
        } else {
            controller.taskDone.setOnClickListener(null);
        }

        // The "more" and "list" headers of both task sections are always hidden here. Only the
        // lists themselves are filled in.
        controller.tvReportMoreTask.setVisibility(View.GONE);
        controller.tvReportTaskList.setVisibility(View.GONE);

        controller.tvReportMoreTask_plan.setVisibility(View.GONE);
        controller.tvReportTaskList_plan.setVisibility(View.GONE);
        // true fills the current-period tasks and false fills the scheduled ones. An empty list
        // hides its container.
        addTaskList(true, dailyObject, controller.lv_task_list, controller.ll_task_daily);
        addTaskList(false, dailyObject, controller.lv_task_list_plan, controller.ll_task_daily_plan);

        String text = dailyObject.intro;
        if (TextUtils.isEmpty(text)) {
            controller.contentText.setDesc("未填写。", BufferType.NORMAL);
        } else {
            controller.contentText.setDesc(text, BufferType.NORMAL);
        }
        // The visibility line and icon show only when at least one viewer exists.
        if (dailyObject.viewUserList != null && dailyObject.viewUserList.size() > 0) {
            controller.visible_content.setVisibility(View.VISIBLE);
            controller.visible_img.setVisibility(View.VISIBLE);
            // 可见人员去重
            List<ViewUser> allViewUser = new ArrayList<ViewUser>();
            allViewUser.addAll(dailyObject.viewUserList);
            if (dailyObject.leads != null && dailyObject.leads.size() > 0) {
                allViewUser.addAll(dailyObject.leads);
            }
            // The duplicate removal goes through a HashSet, so it depends on ViewUser's equals and
            // hashCode, and the viewer order is not kept.
            duplicateRemoval(allViewUser);

            RecordUtils utils = new RecordUtils();
            utils.setViewUser(mActivity, allViewUser, controller.visible_content);
        } else {
            controller.visible_content.setVisibility(View.GONE);
            controller.visible_img.setVisibility(View.GONE);
        }

        // The applause row is hidden when nobody has liked the report.
        if (dailyObject.likeList == null || dailyObject.likeList.size() == 0) {
            controller.applauseLayout.setVisibility(View.GONE);
        } else {
            controller.applauseLayout.setVisibility(View.VISIBLE);
            RecordUtils utils = new RecordUtils();
            utils.setLike(mActivity, dailyObject.likeList, controller.applauseTextView);
        }
        // A reply popup is created for every bound row, even if it is never opened. The reply
        // button toggles it open or closed.
        final PopupWindow popup = initPopupWindow(position, dailyObject);
        controller.replyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    showPopMethod(popup, v, controller);
                }
            }
        });

        if (dailyObject.commentList == null || dailyObject.commentList.size() == 0) {
            controller.replyLayout.setVisibility(View.GONE);
            controller.replyShowLayout.setVisibility(View.GONE);
        } else {
            controller.replyLayout.setVisibility(View.VISIBLE);
            // The row is freshly inflated, so this list is normally empty already. Clearing it
            // keeps the comment list from being duplicated if a view is ever reused.
            if (controller.replyListView.getChildCount() > 0) {
                controller.replyListView.removeAllViews();
            }
            int count = dailyObject.commentList.size();
            // At most 5 comments are shown inline. For example, 8 comments show the first 5, and
            // the "show more" strip opens the detail screen.
            if (count > 5) {
                count = 5;
                controller.replyShowLayout.setVisibility(View.VISIBLE);
                controller.replyShowLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mActivity, DailyDetailActivity.class);
                        i.putExtra("daily_id", dailyObject.id);
                        mActivity.startActivity(i);
                    }
                });
            } else {
                controller.replyShowLayout.setVisibility(View.GONE);
            }

            for (int i = 0; i < count; i++) {
                // This is the private getItem(Comment, String, int), which builds one comment row.
                // It is not the adapter's getItem(int).
                addItem(controller.replyListView, getItem(dailyObject.commentList.get(i), String.valueOf(dailyObject.id), position));
            }
        }
        // Tapping anywhere in the detail area opens the full report by its id.
        controller.detailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, DailyDetailActivity.class);
                i.putExtra("daily_id", dailyObject.id);
                mActivity.startActivity(i);
            }
        });
        return dailyItemView;
    }

    // 数组去重
    private void duplicateRemoval(List<ViewUser> array) {
        HashSet<ViewUser> h = new HashSet<ViewUser>(array);
        array.clear();
        array.addAll(h);
    }

    /**
     * Writes "prefix + count" into the cell. A count of 0 is black and any other value, including
     * a negative one, is green. For example, 3 shows "3" in green.
     */
    private void setColor(DailyTextView textView, String prefix, int suffix) {
        if (suffix == 0) {
            textView.setText(mActivity, prefix, "" + suffix, ContextCompat.getColor(mActivity,R.color.black));
        } else {
            textView.setText(mActivity, prefix, "" + suffix, ContextCompat.getColor(mActivity,R.color.common_green));
        }
    }

    /**
     * Places the reply popup to the left of and above the reply button. The offsets scale with
     * ITEM_HEIGHT, which is ten times dip.dip1 truncated to an int.
     */
    private void showPopMethod(final PopupWindow popup, View v, DailyController mViewHolder) {
        final Dip dip = new Dip(mActivity.getResources());
        float px10 = dip.dip1 * 10;
        int ITEM_HEIGHT = (int) px10;
        // The showAsDropDown overload that takes a gravity exists only from API 19. Older devices
        // fall back to an absolute position computed by locateView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Worked example: with dip.dip1 at 3.0, ITEM_HEIGHT is 30. That is not above 30, so
            // the middle branch runs with offsets of -480 and -90.
            if (ITEM_HEIGHT > 30) {
                popup.showAsDropDown(mViewHolder.replyButton, -(ITEM_HEIGHT * 18), -(ITEM_HEIGHT * 3),
                        Gravity.END);
            } else if (ITEM_HEIGHT > 20) {
                popup.showAsDropDown(mViewHolder.replyButton, -(ITEM_HEIGHT * 16), -(ITEM_HEIGHT * 3),
                        Gravity.END);
            } else {
                popup.showAsDropDown(mViewHolder.replyButton, -(ITEM_HEIGHT * 14), -(ITEM_HEIGHT * 3),
                        Gravity.END);
            }
        } else {
            Rect rect = locateView(mViewHolder.replyButton);
            // If the button cannot be located, the popup is simply not shown on older devices.
            if (rect != null) {
                popup.showAtLocation(v, Gravity.START, rect.left, rect.top);
            }
        }
    }

    /**
     * Returns the view's on-screen box shifted left by eight of its own widths. For example, a
     * 40-pixel-wide view at x 600 gives left 280 and right 320. It returns null for a null view or
     * when getLocationOnScreen throws a NullPointerException.
     */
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
        location.left = loc_int[0] - v.getWidth() * 8;
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Only the titles drawn by later getView calls change. The adapter does not call
     * notifyDataSetChanged here.
     */
    public void setType(String type) {
        this.dateType = type;
    }

    /**
     * Handles taps on the statistic and task cells. The position comes from the view tag. Each
     * statistic navigates only when its count is nonzero and its matching hashDelayKey entry is
     * present.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_person:  // 联络联系人
                int contact_person_position = (Integer) view.getTag();
                DailyObject contact_person_dailyObject = myLists.get(contact_person_position);
                // A zero count or a missing key makes the tap do nothing.
                if (contact_person_dailyObject.contactRe != 0) {
                    if (contact_person_dailyObject.hashDelayKey.contactRe != null) {
                        dumpToActivity(DailyContactListActivity.class, "联络联系人", contact_person_dailyObject.hashDelayKey.contactRe);
                    }
                }
                break;

            case R.id.deal: // 成交生意 amount
                int deal_position = (Integer) view.getTag();
                DailyObject deal_dailyObject = myLists.get(deal_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (!("0".equals(deal_dailyObject.amount)) && !("0.00".equals(deal_dailyObject.amount)) && !("￥0.00".equals(deal_dailyObject.amount)) && !("￥0".equals(deal_dailyObject.amount))) {
                    if (deal_dailyObject.hashDelayKey.amountDeal != null) {
                        dumpToActivity(DailyBusinessListActivity.class, "成交生意", deal_dailyObject.hashDelayKey.amountDeal);
                    }
                }
                break;

            case R.id.payment:  // 回款 payment
                int payment_position = (Integer) view.getTag();
                DailyObject payment_dailyObject = myLists.get(payment_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (!("0".equals(payment_dailyObject.payment)) && !("0.00".equals(payment_dailyObject.payment)) && !("￥0.00".equals(payment_dailyObject.payment)) && !("￥0".equals(payment_dailyObject.payment))) {
                    if (payment_dailyObject.hashDelayKey.amountRtn != null) {
                        dumpToActivity(DailyPaymentListActivity.class, "回款", payment_dailyObject.hashDelayKey.amountRtn);
                    }
                }
                break;

            case R.id.new_customer:  // 新增客户
                int new_customer_position = (Integer) view.getTag();
                DailyObject new_customer_dailyObject = myLists.get(new_customer_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (new_customer_dailyObject.accountInc != 0) {
                    if (new_customer_dailyObject.hashDelayKey.accountInc != null) {
                        dumpToActivity(DailyCustomerListActivity.class, "新增客户", new_customer_dailyObject.hashDelayKey.accountInc);
                    }
                }
                break;

            case R.id.visit_customer:  // 拜访客户
                int visit_customer_position = (Integer) view.getTag();
                DailyObject visit_customer_dailyObject = myLists.get(visit_customer_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (visit_customer_dailyObject.accountVisit != 0) {
                    if (visit_customer_dailyObject.hashDelayKey.accountVisit != null) {
                        dumpToActivity(DailyCustomerListActivity.class, "拜访客户", visit_customer_dailyObject.hashDelayKey.accountVisit);
                    }
                }
                break;

            case R.id.new_bus:  // 新增生意
                int new_bus_position = (Integer) view.getTag();
                DailyObject new_bus_dailyObject = myLists.get(new_bus_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (new_bus_dailyObject.opportunityInc != 0) {
                    if (new_bus_dailyObject.hashDelayKey.opportunityInc != null) {
                        dumpToActivity(DailyBusinessListActivity.class, "新增生意", new_bus_dailyObject.hashDelayKey.opportunityInc);
                    }
                }
                break;

            case R.id.progress_bus:  // 进展生意
                int progress_bus_position = (Integer) view.getTag();
                DailyObject progress_bus_dailyObject = myLists.get(progress_bus_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (progress_bus_dailyObject.opportunityProcess != 0) {
                    if (progress_bus_dailyObject.hashDelayKey.opportunityProcess != null) {
                        dumpToActivity(DailyBusinessListActivity.class, "进展生意", progress_bus_dailyObject.hashDelayKey.opportunityProcess);
                    }
                }
                break;

            case R.id.win_bus:  // 赢单生意
                int win_bus_position = (Integer) view.getTag();
                DailyObject win_bus_dailyObject = myLists.get(win_bus_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (win_bus_dailyObject.opportunityWin != 0) {
                    if (win_bus_dailyObject.hashDelayKey.opportunityWin != null) {
                        dumpToActivity(DailyBusinessListActivity.class, "赢单生意", win_bus_dailyObject.hashDelayKey.opportunityWin);
                    }
                }
                break;

            case R.id.lost_bus:  // 输单生意
                int lost_bus_position = (Integer) view.getTag();
                DailyObject lost_bus_dailyObject = myLists.get(lost_bus_position);
                // 此处对跳转页面进行处理，若点开的时候无法加载，则不进行跳转到列表
                if (lost_bus_dailyObject.opportunityLose != 0) {
                    if (lost_bus_dailyObject.hashDelayKey.opportunityLose != null) {
                        dumpToActivity(DailyBusinessListActivity.class, "输单生意", lost_bus_dailyObject.hashDelayKey.opportunityLose);
                    }
                }
                break;

            case R.id.new_contact:  // 新增联系人
                int new_contact_position = (Integer) view.getTag();
                DailyObject new_contact_dailyObject = myLists.get(new_contact_position);
                if (new_contact_dailyObject.contactInc != 0) {
                    if (new_contact_dailyObject.hashDelayKey.contactInc != null) {
                        dumpToActivity(DailyContactListActivity.class, "新增联系人", new_contact_dailyObject.hashDelayKey.contactInc);
                    }
                }
                break;

            case R.id.record_record:  // 发言
                int record_record_position = (Integer) view.getTag();
                DailyObject record_record_dailyObject = myLists.get(record_record_position);
                if (record_record_dailyObject.recordNum != 0) {
                    if (record_record_dailyObject.hashDelayKey.recordNum != null) {
                        dumpToActivity(DailySpeakListActivity.class, "发言", record_record_dailyObject.hashDelayKey.recordNum);
                    }
                }
                break;

            case R.id.record_dynamic:  // 动态
                int record_dynamic_position = (Integer) view.getTag();
                DailyObject record_dynamic_dailyObject = myLists.get(record_dynamic_position);
                if (record_dynamic_dailyObject.trendsNum != 0) {
                    if (record_dynamic_dailyObject.hashDelayKey.trendsNum != null) {
                        dumpToActivity(DailyDynamicListActivity.class, "动态", record_dynamic_dailyObject.hashDelayKey.trendsNum);
                    }
                }
                break;

            case R.id.record_track: // 轨迹
                int record_track_position = (Integer) view.getTag();
                DailyObject record_track_dailyObject = myLists.get(record_track_position);
                // 如果轨迹数不为0，那就是可以点击的
                if (record_track_dailyObject.trackNum != 0) {
                    if (record_track_dailyObject.hashDelayKey.trackNum != null) {
                        dumpToActivity(DaliyTrackActivity.class, "轨迹", record_track_dailyObject.hashDelayKey.trackNum);
                    }
                }
                break;

            // No zero check is needed here, because getView detaches this listener when the count
            // is 0.
            case R.id.daily_task_new: // 新增任务
                int task_position = (Integer) view.getTag();
                DailyObject dailyObject = myLists.get(task_position);
                // The last argument selects the task list kind: 1 for new tasks, 2 for tasks due,
                // and 3 for tasks done.
                TaskBriefReportActivity.goInto(mActivity, dailyObject.hashDelayKey.taskInc, 1);
                break;

            case R.id.daily_task_todo: // 应完成任务
                task_position = (Integer) view.getTag();
                dailyObject = myLists.get(task_position);
                TaskBriefReportActivity.goInto(mActivity, dailyObject.hashDelayKey.taskToBeDone, 2);
                break;

            case R.id.daily_task_done: // 已完成任务
                task_position = (Integer) view.getTag();
                dailyObject = myLists.get(task_position);
                TaskBriefReportActivity.goInto(mActivity, dailyObject.hashDelayKey.taskDone, 3);
                break;
        }
    }

    /**
     * Opens a list screen with two extras, "title" and "hashDelayKey". The target activities read
     * these keys.
     */
    private void dumpToActivity(Class act, String title, String hashDelayKey) {
        Intent intent = new Intent(mActivity, act);
        intent.putExtra("title", title);
        intent.putExtra("hashDelayKey", hashDelayKey);
        mActivity.startActivity(intent);
    }

    class DailyController {
        CollapsibleTextView daily_plan_content;

        LinearLayout detailLayout;
        @Bind(R.id.daily_title_avatar)
        CircleImageView daily_title_avatar;
        @Bind(R.id.daily_title_name)
        TextView daily_title_name;
        @Bind(R.id.daily_title_create_time)
        TextView daily_title_create_time;
        @Bind(R.id.daily_title_change_time)
        TextView daily_title_change_time;
        TextView daily_plan_title;
        TextView daily_summary_title;

        @Bind(R.id.daily_title_more)
        ImageView daily_title_more;
        @Bind(R.id.deal)
        DailyTextView dealTextView;
        @Bind(R.id.payment)
        DailyTextView paymentTextView;
        @Bind(R.id.new_customer)
        DailyTextView newCustomerTextView;
        @Bind(R.id.visit_customer)
        DailyTextView visitCustomerTextView;
        @Bind(R.id.new_bus)
        DailyTextView newBusTextView;
        @Bind(R.id.progress_bus)
        DailyTextView progressBusTextView;
        @Bind(R.id.win_bus)
        DailyTextView winBusTextView;
        @Bind(R.id.lost_bus)
        DailyTextView lostBusTextView;

        @Bind(R.id.daily_content_layout)
        CollapsibleTextView contentText;
        @Bind(R.id.new_contact)
        DailyTextView newContactTextView;
        @Bind(R.id.contact_person)
        DailyTextView contactPersonTextView;

        @Bind(R.id.record_record)
        DailyTextView recordTextView;
        @Bind(R.id.record_dynamic)
        DailyTextView dynamicTextView;
        @Bind(R.id.record_track)
        DailyTextView trackTextView;

        @Bind(R.id.daily_task_new)
        DailyTextView taskNew;
        @Bind(R.id.daily_task_todo)
        DailyTextView taskTodo;
        @Bind(R.id.daily_task_done)
        DailyTextView taskDone;

        @Bind(R.id.daily_reply_button)
        TextView replyButton;
        @Bind(R.id.daily_applause_layout)
        LinearLayout applauseLayout;
        @Bind(R.id.daily_applause_content)
        TextView applauseTextView;
        @Bind(R.id.daily_reply_layout)
        LinearLayout replyLayout;
        @Bind(R.id.daily_reply_list)
        LinearLayout replyListView;
        @Bind(R.id.daily_show_layout)
        LinearLayout replyShowLayout;
        TextView visible_content;
        ImageView visible_img;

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

    }

    /**
     * Builds the applause and comment popup for one row. It is focusable, and its empty bitmap
     * background lets outside touches dismiss it. If the current user already applauded, the
     * applause entry starts with the highlighted icon and green text.
     */
    private PopupWindow initPopupWindow(final int position, final DailyObject dailyObject) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.menu_record_pop, null);
        TextView tv_applause = (TextView) layout.findViewById(R.id.tv_guzhang);
        TextView tv_ping_lun = (TextView) layout.findViewById(R.id.tv_pinglun);

        final PopupWindow popup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        List<Like> likeList = dailyObject.likeList;
        if (likeList != null && likeList.size() > 0) {
            for (Like like : likeList) {
                // The match uses getUserId, and the loop stops at the first matching like.
                if (like.id == Preferences.getInstance(mActivity).getUserId()) {
                    Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.btn_img_11_d);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_applause.setCompoundDrawables(drawable, null, null, null);
                        tv_applause.setTextColor(ContextCompat.getColor(mActivity,R.color.common_green));
                    }
                    break;
                }
            }
        }

        tv_applause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is recomputed from likeList on every tap, so a second tap after a
                // successful like sends type 1.
                type = 0;
                List<Like> likeList = dailyObject.likeList;
                if (likeList != null && likeList.size() != 0) {
                    for (Like like : likeList) {
                        if (like.id == Preferences.getInstance(mActivity).getUserId()) {
                            type = 1;
                            break;
                        }
                    }
                } else {
                    type = 0;
                }
                // The clapping animation and sound play only when a like is being added. The
                // animation runs in a loop and is stopped and hidden 1400 ms later.
                if (type == 0) {
                    pic_applaud.setVisibility(View.VISIBLE);
                    pic_applaud.setBackgroundResource(R.drawable.pic_applaud_dra);
                    final AnimationDrawable drawable_anim = (AnimationDrawable) pic_applaud.getBackground();
                    CommonUtils.playVoice(mActivity, R.raw.guzhang);
                    drawable_anim.setOneShot(false);
                    if (drawable_anim.isRunning()) {
                        drawable_anim.stop();
                    }
                    drawable_anim.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the animation was already stopped elsewhere, the overlay is left
                            // as it is.
                            if (drawable_anim.isRunning()) {
                                drawable_anim.stop();
                                pic_applaud.setVisibility(View.GONE);
                            }
                        }
                    }, 1400);
                }

                final int likeType = type;
                // The request sends type as well, so the same call either adds or removes the
                // like.
                DailyService.INSTANCE.saveLike(new YYCallback<Boolean>() {
                    @Override
                    public void invoke(Boolean result, Throwable t, String errMsg) {
                        if (popup.isShowing()) {
                            popup.dismiss();
                        }

                        // A non-null errMsg wins over result. Otherwise true posts message 0
                        // carrying the like, and false posts message 1, which shows the failure
                        // toast.
                        if(errMsg != null) {
                            com.galnovex.cysatec.common.Toast.showToast(mActivity, errMsg);
                        } else {
                            if(result) {
                                Like like = new Like();
                                like.avatar = Preferences.getInstance(mActivity).getUserAvatar();
                                like.name = Preferences.getUserInfo(mActivity).uname;
                                // getMuId must hold a decimal int, or Integer.parseInt throws
                                // inside the callback.
                                like.id = Integer.parseInt(Preferences.getInstance(mActivity).getMuId());

                                Message message = handler2.obtainMessage();
                                message.what = 0;
                                message.arg1 = position;
                                message.obj = like;
                                // arg2 carries the type that was current when the request was sent,
                                // and handler2 uses it to choose between add and remove.
                                message.arg2 = likeType;
                                handler2.sendMessage(message);
                            } else {
                                Message message = handler2.obtainMessage();
                                message.what = 1;
                                handler2.sendMessage(message);
                            }
                        }

                    }
                }, dailyObject.id, type);
            }
        });

        tv_ping_lun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then broadcasts "Reply" with the report id and row position for
                // the receiver that opens the reply input.
                if (popup.isShowing()) {
                    popup.dismiss();
                }

                Intent mIntent = new Intent("Reply");
                mIntent.putExtra("dailyId", dailyObject.id);
                mIntent.putExtra("position", position);
                BaseApplication.getInstance().sendBroadcast(mIntent);
            }
        });

        return popup;
    }

    /**
     * Each comment row fills the width and wraps its height.
     */
    private void addItem(LinearLayout layout, View content) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.addView(content, params);
    }

    /**
     * The Handler is created with no looper argument, so it runs on the thread that built the
     * adapter. notifyDataSetChanged here therefore needs the adapter to be created on the UI
     * thread.
     */
    private Handler handler2 = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Like like = (Like) msg.obj;
                    int position = msg.arg1;
                    int type = msg.arg2;
                    // Type 0 appends the like and creates the list if it is null. Any other type
                    // removes entries whose id equals the like's id.
                    if (type == 0) {
                        if (like != null) {
                            DailyObject dailyObject = myLists.get(position);

                            List<Like> likeList = dailyObject.likeList;
                            if (likeList != null) {
                                likeList.add(like);
                            } else {
                                likeList = new ArrayList<Like>();
                                likeList.add(like);
                                dailyObject.likeList = likeList;
                            }

                        }
                    } else {
                        if (like != null) {
                            DailyObject dailyObject = myLists.get(position);

                            List<Like> likeList = dailyObject.likeList;
                            if (likeList != null) {
                                for (int i = 0; i < likeList.size(); i++) {
                                    int id = like.id;
                                    if (likeList.get(i).id == id) {
                                        likeList.remove(i);
                                    }
                                }
                            }
                        }

                    }
                    // Both branches redraw, which also rebuilds each row's popup with the updated
                    // applause state.
                    notifyDataSetChanged();
                    break;
                case 1:
                    Toast.makeText(mActivity, "鼓掌失败!",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };

    /**
     * Builds one comment row with clickable spans. Tapping the sender text opens the reply popup
     * for this comment.
     */
    private View getItem(final Comment replyObject, final String dailyId, final int position) {
        LayoutInflater li = LayoutInflater.from(mActivity);
        View view = li.inflate(R.layout.reply_list_item, null);
        final TextView senderTextView = (TextView) view.findViewById(R.id.reply_item_sender);
        senderTextView.setTextSize(13);
        senderTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.color231815));
        if (replyObject != null) {
            RecordUtils utils = new RecordUtils();
            CharSequence clickableSpan = utils.getClickableSpan(
                    mActivity, replyObject);
            senderTextView.setText(clickableSpan);
            // LinkMovementMethod is needed for the spans from getClickableSpan to receive taps.
            senderTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        senderTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initReplyPop(replyObject, position, dailyId);
                if (rPopupWindow != null && rPopupWindow.isShowing()) {
                    rPopupWindow.dismiss();
                } else {
                    rPopupWindow.showAtLocation(senderTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        return view;
    }

    /**
     * Broadcasts "Reply" with the comment attached under Comment's class name. dailyId is added
     * only when it is non-empty, and it must be a decimal int or parseInt throws.
     */
    private void sendReplyMethod(String dailyId, Comment replyObject, int position) {
        Intent mIntent = new Intent("Reply");
        if(!TextUtils.isEmpty(dailyId))
            mIntent.putExtra("dailyId", Integer.parseInt(dailyId));
        mIntent.putExtra(Comment.class.getName(), replyObject);
        mIntent.putExtra("position", position);
        BaseApplication.getInstance().sendBroadcast(mIntent);
    }

    /**
     * Asks for confirmation before deleting. A commentId of 0 sends no request at all.
     */
    private void deleteReplyMethod(final Comment replyObject, final int position) {
        iAlertDialog.showAlertDialog(mActivity, "提示", "确定删除评论吗？", "删除", "取消",
            new iAlertDialog.OnClickYesListener() {
            public void onClickYes() {
                if (replyObject.commentId != 0) {
                    DailyService.INSTANCE.deleteRecordReply(new YYCallback<Boolean>() {
                        @Override
                        public void invoke(Boolean result, Throwable t, String errMsg) {
                            if(errMsg == null) {
                                com.galnovex.cysatec.common.Toast.showToast(mActivity, "删除成功");
                                // Removes only the first comment with a matching id in the row at
                                // position, then redraws.
                                for (int i = 0; i < myLists.get(position).commentList.size(); i++) {
                                    if (replyObject.commentId == myLists.get(position).commentList.get(i).commentId) {
                                        myLists.get(position).commentList.remove(i);
                                        DailyAdapter.this.notifyDataSetChanged();
                                        break;
                                    }
                                }

                            } else {
                                com.galnovex.cysatec.common.Toast.showToast(mActivity, "删除失败");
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

    /**
     * Deletes the whole report after confirmation. A null result shows errMsg when there is one,
     * and a false result does nothing visible.
     */
    private void deleteDailyMethod(final int position, final DailyObject object) {
        iAlertDialog.showAlertDialog(mActivity,
                mActivity.getResources().getString(R.string.hintTitle),
                mActivity.getResources().getString(R.string.yesOrNoDel),
                mActivity.getResources().getString(R.string.delString),
                mActivity.getResources().getString(R.string.cancel), new iAlertDialog.OnClickYesListener() {
            public void onClickYes() {

                DailyService.INSTANCE.deleteDaily(new YYCallback<Boolean>() {
                    @Override
                    public void invoke(Boolean result, Throwable t, String errMsg) {
                        if (result == null) {
                            if (!TextUtils.isEmpty(errMsg))
                                com.galnovex.cysatec.common.Toast.showToast(mActivity, errMsg);
                        } else if (result) {
                            com.galnovex.cysatec.common.Toast.showToast(mActivity, mActivity.getString(R.string.delete_success));
                            // Removes by the position captured when the popup was built, so it
                            // assumes the list has not shifted since then.
                            myLists.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                }, object.id);
            }
        }, new iAlertDialog.OnClickNoListener() {
            public void onClickNo() {
                iAlertDialog.dismissDialog();
            }
        }, true);
    }

    /**
     * Neither clear nor add calls notifyDataSetChanged. The caller has to do that after batching
     * changes.
     */
    public void clear() {
        myLists.clear();
    }

    public void add(DailyObject object) {
        myLists.add(object);
    }

    /**
     * Rebuilds the full-screen "more" popup for one report. Every button dismisses it first.
     * Delete and edit are hidden when canDel or canEdit is 0.
     */
    private void initPop(final DailyObject dailyObject, final int position) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.daily_more_popup, null);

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

        if (dailyObject.canDel == 0) {
            deleteButton.setVisibility(View.GONE);
        }

        if (dailyObject.canEdit == 0) {
            eButton.setVisibility(View.GONE);
        }

        eButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cPopupWindow.dismiss();
                Intent i = new Intent(mActivity, DailyEditActivity.class);
                // Edit opens DailyEditActivity in non-create mode with the id, sumType, date and
                // the whole DailyObject. Request code 1 comes back to mActivity.
                i.putExtra("isNewCreate", false);
                i.putExtra("dailyId", dailyObject.id);
                i.putExtra("sumType", dailyObject.sumType);
                i.putExtra("isNewCreate", false);
                i.putExtra("date", dailyObject.date);
                i.putExtra(DailyObject.class.getName(), dailyObject);
                mActivity.startActivityForResult(i, 1);
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cPopupWindow.dismiss();
                deleteDailyMethod(position, dailyObject);
            }
        });
        taskButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cPopupWindow.dismiss();
                // 跳转至创建任务的页面
                Intent intent = new Intent();
                intent.setClass(mActivity, TaskCreateActivity.class);
                // sourceIndex 3 creates a task from this report's plan. The comment popup uses 4
                // with the comment text.
                intent.putExtra("sourceIndex", 3);
                intent.putExtra("remark",dailyObject.workPlan);
                mActivity.startActivity(intent);
            }
        });

        cPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        cPopupWindow.setTouchable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Reuses the report popup layout for a single comment. Edit is always hidden, and the delete
     * button turns into "回复简报" when the comment cannot be deleted.
     */
    private void initReplyPop(final Comment reply, final int position, final String dailyId) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.daily_more_popup, null);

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
        // With a null comment, the delete button keeps its layout text and does nothing when
        // tapped.
        if (reply != null) {
            if (reply.canDel == 0) {
                deleteButton.setText("回复简报");
            } else {
                deleteButton.setText("删除评论");
            }
        }
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rPopupWindow.dismiss();
                if (reply != null) {
                    if (reply.canDel == 0) {
                        sendReplyMethod(dailyId, reply, position);
                    } else {
                        deleteReplyMethod(reply, position);
                    }
                }
            }
        });
        taskButton.setText("评论转任务");
        taskButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rPopupWindow.dismiss();
                // 跳转至创建任务的页面
                Intent intent = new Intent();
                intent.setClass(mActivity, TaskCreateActivity.class);
                intent.putExtra("sourceIndex", 4);
                intent.putExtra("remark", reply.content);
                mActivity.startActivity(intent);
            }
        });

        rPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        rPopupWindow.setTouchable(true);
        rPopupWindow.setOutsideTouchable(true);
        rPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        rPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 将任务情况添加到界面上显示
     *
     * @param lv 承载任务列表的listview
     * @param ll 承载任务列表的linearlayout
     */
    protected void addTaskList(boolean isCurrent, DailyObject dailyObject, ListView lv, LinearLayout ll) {
		if (dailyObject != null) {
			List<TaskObject> taskList;
			if (isCurrent) {
				taskList = dailyObject.currentTask;
			} else {
				taskList = dailyObject.scheduleTask;
			}
			if (taskList != null && taskList.size() > 0) {
				ReportTaskAdapter adapter = new ReportTaskAdapter(mActivity, lv, true);
				if (isCurrent) {
					adapter.setShowCondition(true);
				} else {
					adapter.setShowCondition(false);
				}
				lv.setAdapter(adapter);
				// The daily id is set before the data, so the task adapter has it when the rows
				// are created.
				adapter.setDailyId(dailyObject.id);
				adapter.setAdapterData(taskList);
			} else {
				// An empty or null task list hides the whole container, not just the ListView.
				ll.setVisibility(View.GONE);
			}
		}
    }
}
