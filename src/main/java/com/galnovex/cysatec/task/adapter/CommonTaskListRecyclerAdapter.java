package com.galnovex.cysatec.task.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.bean.task.TaskSaveObject;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.activity.TaskDetailActivity;
import com.galnovex.cysatec.task.bean.TaskUserGroupModelResponse.TaskUserGroupBean;
import com.galnovex.cysatec.task.create.TaskNewDetailActivity;
import com.galnovex.cysatec.utils.DateTimeUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * Rows are groups of tasks per user or department; each group expands to show its tasks as child
 * views built by hand rather than as adapter rows.
 */
public class CommonTaskListRecyclerAdapter extends BaseTaskRecyclerAdapter<TaskUserGroupBean> {


    public CommonTaskListRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_task_common_list;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, TaskUserGroupBean itemData) {
        // Captured so the confirm buttons can find this group again in confirmTask.
        final int parentPosition = helper.getPosition();
        helper.setImageResource(R.id.iv_task_avatar, R.drawable.list_img_1200);
        String detNameHeader = itemData.getName();
        if (!TextUtils.isEmpty(itemData.getDept())) {
            // With a department the header reads "dept > name", otherwise just the name.
            detNameHeader = itemData.getDept() + " > " + detNameHeader;
        }
        helper.setText(R.id.tv_task_creator, detNameHeader);
        final LinearLayout container = (LinearLayout) helper
                .getView(R.id.ll_container);
        LinearLayout title = (LinearLayout) helper.getView(R.id.header);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing fades out first and clears the children and the flag only when the
                // fade ends, so the views stay visible while fading.
                if (itemData.isExpanded()) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(container, "alpha", 0f);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            container.removeAllViews();
                            itemData.setExpanded(false);
                        }
                    });
                    anim.start();
                } else {
                    // Expanding adds the children before the fade-in and sets the flag straight
                    // away.
                    for (int i = 0; i < itemData.getTaskList().size(); i++) {
                        container.addView(createChildLayout(parentPosition, i,
                                itemData.getTaskList().get(i), container));
                    }
                    itemData.setExpanded(true);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(container, "alpha", 1f);
                    anim.start();
                }
            }
        });
        // Rebinds restore the expanded state from the bean; children are always removed first so a
        // recycled container does not keep another group's views.
        if (itemData.isExpanded()) {
            container.setAlpha(1f);
            container.removeAllViews();
            for (int i = 0; i < itemData.getTaskList().size(); i++) {
                container.addView(createChildLayout(parentPosition, i,
                        itemData.getTaskList().get(i), container));
            }
        } else {
            // A collapsed group is kept at alpha 0 so the next expand can fade it in.
            container.setAlpha(0f);
            container.removeAllViews();
        }
    }

    private LinearLayout createChildLayout(final int parentPosition, final int position,
                                           final TaskSaveObject childrenBean, ViewGroup parent) {
        LinearLayout item = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_task_common_child, parent, false);

        TextView title = (TextView) item.findViewById(R.id.name);
        TextView date = (TextView) item.findViewById(R.id.time);
        TextView status = (TextView) item.findViewById(R.id.status);

        LinearLayout llConfirm = (LinearLayout) item.findViewById(R.id.ll_task_confirm);
        Button btnConfirmOk = (Button) item.findViewById(R.id.btn_task_confirm_ok);
        Button btnConfirmCancel = (Button) item.findViewById(R.id.btn_task_confirm_cancel);
        // Confirm buttons show only in list type "7" and only while the task has not yet been
        // accepted or rejected here; otherwise the plain status is shown.
        if (childrenBean.isAlreadyChangedStatus() || !"7".equals(getListParams
                ().type)) {
            llConfirm.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            parseStatus(status, childrenBean.getStatus());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejected tasks show a toast and do not open details.
                    if (childrenBean.getStatus() == 1002) {
                        Toast.makeText(context, "已拒绝", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent i = new Intent(context, TaskDetailActivity.class);
                    i.putExtra("taskId", childrenBean.getId());
                    context.startActivity(i);
                }
            });

        } else {
            llConfirm.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
            btnConfirmOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmTask(parentPosition,position, CONFIRM_OK);
                }
            });
            btnConfirmCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmTask(parentPosition,position, CONFIRM_CANCEL);
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepted tasks open the detail screen with the task jump key; tasks not yet
                    // confirmed open the new-task detail screen.
                    if (childrenBean.getStatus() == 1002) {
                        Toast.makeText(context, "已拒绝", Toast.LENGTH_SHORT).show();
                    } else if (childrenBean.getStatus() == 1001) {
                        Intent i = new Intent(context, TaskDetailActivity.class);
                        i.putExtra("key_task_detail_jump", "key_task_detail_task");
                        i.putExtra("taskId", childrenBean.getId());
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, TaskNewDetailActivity.class);
                        i.putExtra("taskId", childrenBean.getId());
                        context.startActivity(i);
                    }
                }
            });
        }

        title.setText(childrenBean.getName());
        date.setText(getChildDate(childrenBean.getStartTime(), childrenBean
                .getEndTime(), childrenBean.getIsWholeDay() + ""));
        return item;
    }

    private String getChildDate(String beginDate, String endDate, String isAllDay) {
        return DateTimeUtil.getChildDate(beginDate, endDate, isAllDay);
    }

    /**
     * Sends an accept or reject for one child task. Out-of-range positions, a null task or an
     * empty id return silently before any dialog shows, so a stale position after a data change is
     * ignored.
     */
    public void confirmTask(final int parentPos, final int pos, final int confirm) {
        if (parentPos < 0 || parentPos >= getItemCount()) {
            return;
        }
        TaskUserGroupBean itemData = getItem(parentPos);
        if (pos < 0 || pos >= itemData.getTaskList().size()) {
            return;
        }
        final TaskSaveObject confirmItem = itemData.getTaskList().get(pos);
        if (confirmItem == null || TextUtils.isEmpty(confirmItem.getId())) {
            return;
        }
        if (context instanceof AbsBaseFragmentActivity) {
            ((AbsBaseFragmentActivity) context).showProgressDialog();
        }
        // The request carries the task id, the current user id and the confirm code (1 OK, 2
        // cancel).
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("TaskID", confirmItem.getId());
                        put("UserID", String.valueOf(Preferences.getInstance().getUserId()));
                        put("Status", String.valueOf(confirm));
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return context.getString(R.string.task_need_confirm);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {
            @Override
            public TaskObject parseData(Gson gson, String json) {
                // The response body is not parsed; success passes a null bean, which is not used.
                return null;
            }

            @Override
            public void onAsynSuccess(TaskObject bean, Object tag) {
                if (context instanceof AbsBaseFragmentActivity) {
                    ((AbsBaseFragmentActivity) context).dismissProgressDialog();
                }
                // On success the task is marked changed so the next bind shows the status instead
                // of the buttons; OK becomes 1001, cancel 1002.
                confirmItem.setAlreadyChangedStatus(true);
                if (confirm == CONFIRM_OK) {
                    confirmItem.setStatus(1001);
                } else {
                    confirmItem.setStatus(1002);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                // Both outcomes dismiss the dialog; on error the task keeps its state and the
                // buttons stay.
                if (context instanceof AbsBaseFragmentActivity) {
                    ((AbsBaseFragmentActivity) context).dismissProgressDialog();
                }
                Toast.makeText(context, e.showErrorMessage(), Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

}
