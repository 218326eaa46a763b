package com.galnovex.cysatec.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.utils.TaskIntentUtils;
import com.galnovex.cysatec.utils.DateTimeUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * List adapter for visit-plan tasks. The list type from getListParams() picks which pair of action
 * buttons a row shows, and only while the item has not yet been changed from this list.
 */
public class CommonVisitPlanListRecyclerAdapter extends BaseTaskRecyclerAdapter<TaskObject> {
    public CommonVisitPlanListRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_visitplan_calendar_list;
    }

    private String getChildDate(String startTime, String endTime, String isWholeDay) {
        return DateTimeUtil.getChildDate(startTime, endTime, isWholeDay);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final TaskObject item) {
        holder.setText(R.id.tv_name, item.getName());
        // The whole-day flag is passed as a string, so an int 1 becomes "1" before DateTimeUtil
        // formats the date range shown in the address slot.
        holder.setText(R.id.tv_address, getChildDate(item.getStartTime(), item.getEndTime(), item.getIsWholeDay() + ""));
        LinearLayout llConfirm = (LinearLayout) holder.getView(R.id.ll_visitplan_confirm);
        LinearLayout llVisitplanInfo = (LinearLayout) holder.getView(R.id.ll_visitplan_info);


        TextView btLeft = (TextView) holder.getView(R.id.btn_visitplan_confirm_ok);
        TextView btRight = (TextView) holder.getView(R.id.btn_visitplan_confirm_cancel);

        // Once any action succeeds, isAlreadyChangedStatus is set, so the row drops to the
        // read-only info branch on the next bind and cannot be acted on twice. type is compared as
        // a string; a null type would throw here.
        if (!item.isAlreadyChangedStatus() && getListParams().type.equals("3")) {
            llConfirm.setVisibility(View.VISIBLE);
            llVisitplanInfo.setVisibility(View.GONE);
            btLeft.setText("取消任务");
            btRight.setText("完成");
            // Listeners are reassigned on every bind because holders are recycled; without this a
            // reused row would act on the item it showed before.
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelTaskStatus(item);
                }
            });

            btRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTaskStatus(item, STATUS_COMPLETE);
                }
            });
        } else if (!item.isAlreadyChangedStatus() && getListParams().type.equals("2")) {
            llConfirm.setVisibility(View.VISIBLE);
            llVisitplanInfo.setVisibility(View.GONE);
            btLeft.setText("开始");
            btRight.setText("编辑");
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTaskStatus(item, STATUS_STARTED);
                }
            });

            btRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑任务
                    if (item != null) {
                        getTaskData(item.getId());
                    }
                }
            });
        } else if (!item.isAlreadyChangedStatus() && getListParams().type.equals("7")) {
            llConfirm.setVisibility(View.VISIBLE);
            llVisitplanInfo.setVisibility(View.GONE);
            btLeft.setText("确认");
            btRight.setText("拒绝");
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmTask(item, CONFIRM_OK);
                }
            });

            btRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmTask(item, CONFIRM_CANCEL);
                }
            });
        } else {
            llConfirm.setVisibility(View.GONE);
            llVisitplanInfo.setVisibility(View.VISIBLE);
            // Without a department the line is just the owner name; otherwise it reads
            // "dept|owner".
            if (TextUtils.isEmpty(item.getDeptName())) {
                holder.setText(R.id.tv_info, item.getOwnerName());
            } else {
                holder.setText(R.id.tv_info, item.getDeptName() + "|" + item.getOwnerName());
            }
            parseStatus((TextView) holder.getView(R.id.tv_status), item.getStatus());
        }

    }

    /**
     * Status 0 is labelled and coloured locally; every other value falls back to the base
     * adapter's mapping.
     */
    @Override
    protected void parseStatus(TextView textView, int status) {
        if (status == 0) {
            String unReplyStr = "待拜访";
            textView.setText(unReplyStr);
            textView.setTextColor(context.getResources().getColor(R.color.color_c83c3c));
        } else {
            super.parseStatus(textView, status);
        }
    }

    /**
     * Posts the new status for one task. The dialog is dismissed on both success and error, so
     * each showDialog is paired with exactly one dismissDialog.
     */
    public void changeTaskStatus(final TaskObject item, final int status) {
        showDialog();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", item.getId());
                        put("Status", status + "");
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return context.getString(R.string.task_status);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {
            @Override
            public TaskObject parseData(Gson gson, String result) {
                // The response body is not used; success alone triggers the local update.
                return null;
            }

            @Override
            public void onAsynSuccess(TaskObject data, Object tag) {
                dismissDialog();
                // The local copy is updated only after the server accepts the change, so a failed
                // request leaves the row and its buttons untouched.
                onChangeStatusSuccess(item, status);
                // Rebinds the whole list so the changed row switches to the info branch.
                notifyDataSetChanged();
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                dismissDialog();
                Toast.makeText(context, error.showErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Cancels a task through the restart/cancel endpoint with the cancel switch; on success the
     * local status becomes STATUS_CANCELED.
     */
    public void cancelTaskStatus(final TaskObject item) {
        showDialog();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", item.getId());
                        put("Switch", SWITCH_CANCEL + "");
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return context.getString(R.string.task_restart_cancel);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {
            @Override
            public TaskObject parseData(Gson gson, String result) {
                return null;
            }

            @Override
            public void onAsynSuccess(TaskObject data, Object tag) {
                dismissDialog();
                onChangeStatusSuccess(item, STATUS_CANCELED);
                notifyDataSetChanged();
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                dismissDialog();
                Toast.makeText(context, error.showErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Answers a confirmation request as the current user; confirm is CONFIRM_OK or CONFIRM_CANCEL
     * and is sent as the Status field.
     */
    public void confirmTask(final TaskObject item, final int confirm) {
        showDialog();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("TaskID", item.getId());
                        // The user id comes from stored preferences, not from the task item.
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
            public TaskObject parseData(Gson gson, String result) {
                return null;
            }

            @Override
            public void onAsynSuccess(TaskObject data, Object tag) {
                dismissDialog();
                item.setAlreadyChangedStatus(true);
                onChangeConfirmSuccess(item, confirm);
                notifyDataSetChanged();


            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                dismissDialog();
                Toast.makeText(context, error.showErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Maps the confirm answer to a local status: CONFIRM_OK gives 1001, any other value gives
     * 1002. The already-changed flag is set again here, so the earlier set in onAsynSuccess is
     * redundant but harmless.
     */
    private void onChangeConfirmSuccess(TaskObject item, int confirm) {
        if (confirm == CONFIRM_OK) {
            item.setStatus(1001);
        } else {
            item.setStatus(1002);
        }
        item.setAlreadyChangedStatus(true);
    }

    private void onChangeStatusSuccess(TaskObject item, int status) {
        item.setStatus(status);
        item.setAlreadyChangedStatus(true);
    }

    /**
     * Loads the full task by id and opens the edit screen with it. No progress dialog is shown for
     * this request.
     */
    private void getTaskData(final String taskId) {


        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("ID", taskId);
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_task_info);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<TaskObject>() {
            @Override
            public TaskObject parseData(Gson gson, String result) {
                // Unlike the status calls, this one parses the body, because the editor needs the
                // complete task object.
                return gson.fromJson(result, TaskObject.class);
            }

            @Override
            public void onAsynSuccess(TaskObject data, Object tag) {
                if (data != null) {
                    // Casting context to Activity assumes the adapter was built with an Activity;
                    // any other Context would throw ClassCastException here.
                    TaskIntentUtils.jumpToTaskEdit((Activity) context, data);
                }
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                com.galnovex.cysatec.common.Toast.showToast(context, error.showErrorMessage());
            }
        });
    }
}
