package com.galnovex.cysatec.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseSectionRecyclerAdapter;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.bean.task.TaskSaveObject;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.DateTimeUtil;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;

/**
 * Sectioned adapter for tasks related to a record. Action buttons show only for tasks the user is
 * master of and that are not started or already started.
 */
public class TaskRefListRecyclerAdapter extends BaseTaskRecyclerAdapter<TaskSaveObject> {

    public TaskRefListRecyclerAdapter(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getSectionLayoutId() {
        return R.layout.base_section_layout;
    }

    @Override
    public void convertSection(final BaseRecyclerViewHolder holder, BaseSectionRecyclerAdapter.Section toBindSection) {
        holder.setText(R.id.tv_section, toBindSection.sectionText);
    }


    @Override
    public void convertCommon(final BaseRecyclerViewHolder holder, final TaskSaveObject item) {

        CircleTextImageView circleTextImageView = (CircleTextImageView) holder.getView(R.id.cv_avatar);
        String cutName;
        // The avatar shows the first two characters of the name, or the whole name when it is
        // shorter; a null name leaves it empty.
        String name = item.getName() == null ? "" : item.getName();
        if (name.length() >= 2) {
            cutName = name.substring(0, 2);
        } else {
            cutName = name;
        }
        circleTextImageView.setText(cutName);
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_date, getChildDate(item.getStartTime(), item.getEndTime(), item.getIsWholeDay() + ""));
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);

        LinearLayout llConfirm = (LinearLayout) holder.getView(R.id.ll_task_confirm);
        LinearLayout llInfo = (LinearLayout) holder.getView(R.id.ll_info);

        TextView textLeft = (TextView) holder.getView(R.id.btn_left);
        TextView textRight = (TextView) holder.getView(R.id.btn_right);

        // Unlike the visit-plan list, the buttons follow the item's own status rather than the
        // list type, so after a status change the row moves to the next button pair or to the info
        // view.
        if (item.isMaster() && item.getStatus() == STATUS_NOT_STARTED) {
            llConfirm.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
            textLeft.setText("开始");
            textRight.setText("编辑");
            // Listeners are reset on each bind so recycled holders act on the current item.
            textRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEditTask(item);
                }
            });
            textLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTaskStatus(item, STATUS_STARTED);
                }
            });
        } else if (item.isMaster() && item.getStatus() == STATUS_STARTED) {
            llConfirm.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
            // Once started, the left button is Edit and the right one completes the task; the
            // positions differ from the not-started layout.
            textLeft.setText("编辑");
            textRight.setText("完成");
            textLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEditTask(item);
                }
            });
            textRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTaskStatus(item, STATUS_COMPLETE);
                }
            });
        } else {
            llConfirm.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            parseStatus(tvStatus, item.getStatus());
            parseInfo(holder, item);
        }
    }

    /**
     * Opens the create screen with just the task id, so that screen has to load the task itself.
     */
    private void startEditTask(final TaskSaveObject item) {
        Intent intent = new Intent(context, TaskCreateActivity.class);
        intent.putExtra("taskId", item.getId());
        context.startActivity(intent);
    }

    /**
     * Builds "dept|name". A missing department uses the none_dept string, and a missing name
     * appends default_title without a separator.
     */
    private void parseInfo(BaseRecyclerViewHolder holder, TaskSaveObject item) {
        TextView infoTextView = (TextView) holder.getView(R.id.tv_info);
        if (TextUtils.isEmpty(item.getDeptName())) {
            infoTextView.setText(R.string.none_dept);
        } else {
            infoTextView.setText(item.getDeptName());
        }
        if (TextUtils.isEmpty(item.getName())) {
            infoTextView.append(context.getString(R.string.default_title));
        } else {
            infoTextView.append("|" + item.getName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.task_ref_item;
    }

    private String getChildDate(String startTime, String endTime, String isWholeDay) {
        return DateTimeUtil.getChildDate(startTime, endTime, isWholeDay);
    }

    /**
     * Same request as the visit-plan adapter. The local status is set only after the server
     * succeeds, and the dialog is closed on both outcomes.
     */
    public void changeTaskStatus(final TaskSaveObject item, final int status) {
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
        }, new HttpAsynCallback<TaskSaveObject>() {
            @Override
            public TaskSaveObject parseData(Gson gson, String result) {
                return null;
            }

            @Override
            public void onAsynSuccess(TaskSaveObject data, Object tag) {
                dismissDialog();
                onChangeStatusSuccess(item, status);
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
     * The callback is typed to TaskObject even though the item is a TaskSaveObject; this works
     * because the parsed data is always null and never read.
     */
    public void cancelTaskStatus(final TaskSaveObject item) {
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
     * Updates the local item so the next bind shows the matching buttons or info.
     */
    private void onChangeStatusSuccess(TaskSaveObject item, int status) {
        item.setStatus(status);
        item.setAlreadyChangedStatus(true);
    }
}
