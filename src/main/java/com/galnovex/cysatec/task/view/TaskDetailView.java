/*
 * The view contract for task details. Its DetailView type arguments are the top info, the list of
 * ListModeBean rows and the presenter. It adds an error callback that takes an HttpException and
 * two success callbacks.
 */
package com.galnovex.cysatec.task.view;

import com.galnovex.cysatec.base.DetailView;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.task.presenter.TaskDetailPresenter;
import com.galnovex.netlibrary.HttpException;

import java.util.List;

/**
 * 任务详情页（TaskDetailActivity）给 TaskDetailPresenter 的回调。
 */
public interface TaskDetailView extends DetailView<TaskDetailTopInfo, List<ListModeBean>, TaskDetailPresenter> {

    /**
     * This receives the HttpException itself, so the implementer chooses how to show its fields.
     */
    void showMessage(HttpException exception);

    /** 关注/取消关注成功 */
    void concernOrCancelSuccess();

    /** 开始（改变状态）任务成功，带回服务器的任务 */
    void startTaskSuccess(TaskObject object);
}
