package com.galnovex.cysatec.task.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BasePresenter;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.task.model.TaskDetailModel;
import com.galnovex.cysatec.task.view.TaskDetailView;
import com.galnovex.netlibrary.HttpException;

/**
 * Links TaskDetailView to TaskDetailModel. Every callback first checks that view is not null, then
 * forwards the result or the error.
 */
public class TaskDetailPresenter implements BasePresenter {
    private final TaskDetailView view;
    private final TaskDetailModel model;
    private final Context mContext = BaseApplication.getInstance();

    public TaskDetailPresenter(TaskDetailView view) {
        this.view = view;
        // Registers itself with the view during construction, before model is assigned.
        this.view.setPresenter(this);
        model = new TaskDetailModel();
    }

    public void requestTaskDetailInfo(final String taskId) {
        // An empty or null taskId sends no request and gives the view no callback.
        if (!TextUtils.isEmpty(taskId)) {
            model.requestTaskDetailInfo(taskId, new HttpAsynCallback<TaskDetailTopInfo>() {

                @Override
                public void onAsynSuccess(TaskDetailTopInfo taskSummaryInfo, Object tag) {
                    if (viewIsNotNull()) {
                        // taskSummaryInfo is whatever Gson parsed; it can be null if the data is
                        // JSON null.
                        view.initHeader(taskSummaryInfo);
                    }
                }

                @Override
                public void onAsynError(HttpException exception, Object tag) {
                    if (viewIsNotNull()) {
                        view.showMessage(exception);
                    }
                }

                @Override
                public TaskDetailTopInfo parseData(Gson gson, String data) {
                    return gson.fromJson(data, TaskDetailTopInfo.class);
                }
            });
        }
    }

    /**
     * 关注/取消关注
     */
    public void concerntask(final String taskId, final int isConcern) {
        if (!TextUtils.isEmpty(taskId)) {
            model.concerntask(taskId, isConcern, new HttpAsynCallback<String>() {
                @Override
                public void onAsynSuccess(String taskSummaryInfo, Object tag) {
                    if (viewIsNotNull()) {
                        view.concernOrCancelSuccess();
                    }
                }

                @Override
                public void onAsynError(HttpException exception, Object tag) {
                    if (viewIsNotNull()) {
                        view.showMessage(exception);
                    }
                }

                @Override
                public String parseData(Gson gson, String data) {
                    // The response body is ignored; success alone tells the view the follow state
                    // changed.
                    return "";
                }
            });
        }
    }

    /**
     * 开始结束任务
     */
    public void startTask(final String taskId, int status) {
        // Unlike the other requests, taskId is not checked for emptiness here, so a request is
        // sent even with an empty id.
        model.startTask(taskId, status, new HttpAsynCallback<TaskObject>() {
            @Override
            public void onAsynSuccess(TaskObject taskSummaryInfo, Object tag) {
                if (viewIsNotNull()) {
                    view.startTaskSuccess(taskSummaryInfo);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                if (viewIsNotNull()) {
                    view.showMessage(exception);
                }
            }

            @Override
            public TaskObject parseData(Gson gson, String data) {
                return gson.fromJson(data, TaskObject.class);
            }
        });
    }

    public void requestConfig() {
        model.requestConfig(new HttpAsynCallback<UserDefineTabConfigObject>() {
            @Override
            public UserDefineTabConfigObject parseData(Gson gson, String data) {
                return gson.fromJson(data, UserDefineTabConfigObject.class);
            }

            @Override
            public void onAsynSuccess(UserDefineTabConfigObject result, Object tag) {
                if (viewIsNotNull()) {
                    // result is not null-checked; JSON null data would throw here.
                    view.setConfig(result.getViewTaskEntries());
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                if (viewIsNotNull()) {
                    view.showMessage(exception);
                }
            }
        });
    }

    /**
     * view is final and set in the constructor, so this is false only if null was passed in.
     */
    private boolean viewIsNotNull() {
        return view != null;
    }

}
