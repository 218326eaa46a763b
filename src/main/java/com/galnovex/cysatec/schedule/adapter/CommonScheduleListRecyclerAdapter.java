package com.galnovex.cysatec.schedule.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.schedule.activity.ScheduleDetailActivity;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.bean.ScheduleModelResponse;
import com.galnovex.cysatec.task.utils.TaskConfig;
import com.galnovex.cysatec.utils.DateTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for per-person schedule groups: each row shows a creator header and, when expanded, one
 * child view per schedule item built on demand.
 */
public class CommonScheduleListRecyclerAdapter extends BaseRefreshAdapter<ScheduleModelResponse.ScheduleListBean> {

    private SimpleDateFormat simpleDateFormat = TaskConfig.getNetDateFormat();

    public CommonScheduleListRecyclerAdapter(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_task_common_list;
    }

    /**
     * Round-trips a date string through the network format; empty or null becomes "", and an
     * unparsable value is returned unchanged after logging the exception.
     */
    private String parseToDay(String time) {
        if (TextUtils.isEmpty(time)) {
            time = "";
        } else {
            try {
                Date date = simpleDateFormat.parse(time);
                time = simpleDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Holders are recycled, so the container is always rebuilt from the item's expanded flag here
     * rather than trusting its current children or alpha.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder holder, final ScheduleModelResponse.ScheduleListBean itemData) {
        holder.setImageResource(R.id.iv_task_avatar, R.drawable.list_img_1200);//使用默认的头像
        String creator = itemData.getName();

        // The department prefix is added only when present, giving "Dept > Name"; otherwise just
        // the name shows.
        if (!TextUtils.isEmpty(itemData.getDept())) {
            creator = itemData.getDept() + " > " + creator;
        }
        holder.setText(R.id.tv_task_creator, creator);

        final LinearLayout container = (LinearLayout) holder.getView(R.id.ll_container);
        LinearLayout titleLayout = (LinearLayout) holder.getView(R.id.header);


        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse fades out first and clears children and the flag only when the
                // animation ends, so the views stay visible while fading.
                if (itemData.isExpanded()) {
                    ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(container, "alpha", 0);
                    collapseAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            container.removeAllViews();
                            itemData.setExpanded(false);
                        }
                    });
                    collapseAnimator.start();
                } else {
                    // Expanding adds children before fading in from alpha 0; the flag is set at
                    // once, so a second tap during the fade takes the collapse branch.
                    List<ScheduleModelResponse.ScheduleItemBean> scheduleList = itemData.getScheduleList();
                    for (ScheduleModelResponse.ScheduleItemBean taskSaveObject : scheduleList) {
                        container.addView(createChildLayout(taskSaveObject, container));
                    }
                    itemData.setExpanded(true);
                    ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(container, "alpha", 1);
                    expandAnimator.start();
                }
            }
        });

        // Expanded rows rebind at full alpha with fresh children; collapsed rows are emptied and
        // kept invisible so a later expand can fade in.
        if (itemData.isExpanded()) {
            container.setAlpha(1);
            container.removeAllViews();
            List<ScheduleModelResponse.ScheduleItemBean> oneDayTasks = itemData.getScheduleList();
            for (ScheduleModelResponse.ScheduleItemBean taskSaveObject : oneDayTasks) {
                container.addView(createChildLayout(taskSaveObject, container));
            }
        } else {
            container.setAlpha(0);
            container.removeAllViews();
        }
    }

    /**
     * 获取日程的类型名称
     */
    private String getTypeName(String type, String addType) {
        // An addType of "日程" wins over type; otherwise "拜访计划" is kept and anything else, including
        // null, is labelled "任务".
        return "日程".equals(addType) ? "日程" : ("拜访计划".equals(type) ? "拜访计划" : "任务");
    }


    /**
     * 创建日程子条目
     */
    private LinearLayout createChildLayout(final ScheduleModelResponse.ScheduleItemBean childrenBean, ViewGroup container) {
        // Inflated with the container as parent for layout params but not attached; the caller
        // adds it.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_schedule_common_child, container, false);
        TextView title = (TextView) inflate.findViewById(R.id.name);
        TextView tvDate = (TextView) inflate.findViewById(R.id.time);
        TextView tvStatus = (TextView) inflate.findViewById(R.id.status);

        getStatusText(childrenBean.getStatus(), tvStatus);

        title.setText(String.format("%s | %s", childrenBean.getName(), getTypeName(childrenBean.getType(), childrenBean.getAddType())));

        String date = getChildDate(childrenBean.getStartTime(), childrenBean.getEndTime(), childrenBean.getIsWholeDay());
        tvDate.setText(date);

        //拓展子条目点击事件
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日程 或者 任务
                if ("日程".equals(childrenBean.getAddType())) {
                    // 日程
                    Intent intent = new Intent(context, ScheduleDetailActivity.class);
                    intent.putExtra("scheduleId", childrenBean.getId());
                    context.startActivity(intent);
                } else {
                    // 任务
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskId", childrenBean.getId());
                    intent.putExtra("key_task_detail_jump", "key_task_detail_task");
                    context.startActivity(intent);
                }

            }
        });


        return inflate;
    }


    /**
     * Text is always set, but color changes only for the three known statuses; "未开始" and unknown
     * values keep whatever color the view already has.
     */
    private void getStatusText(String status, TextView tvStatus) {
        tvStatus.setText(status);
        if (!"未开始".equals(status)) {
            if ("已完成".equals(status)) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.color_c39823));
            } else if ("进行中".equals(status)) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if ("已取消".equals(status)) {
                tvStatus.setTextColor(Color.RED);
            }
        }
    }

    private String getChildDate(String startDate, String endDate, String isDayAll) {
        return DateTimeUtil.getChildDate(startDate, endDate, isDayAll);
    }
}
