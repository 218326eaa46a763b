package com.galnovex.cysatec.daily.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each field of the holder to its view id in the row layout. Every view is required, so a
 * layout without one of these ids fails when binding.
 */
public class ReportTaskDelegate$DogViewHolder$$ViewBinder<T extends ReportTaskDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_report_task, "field 'll_report_task'");
        target.ll_report_task = finder.castView(view, R.id.ll_report_task, "field 'll_report_task'");
        view = finder.findRequiredView(source, R.id.ll_task_daily, "field 'll_task_daily'");
        target.ll_task_daily = finder.castView(view, R.id.ll_task_daily, "field 'll_task_daily'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
        target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
        view = finder.findRequiredView(source, R.id.tv_report_lable, "field 'tv_report_lable'");
        target.tv_report_lable = finder.castView(view, R.id.tv_report_lable, "field 'tv_report_lable'");
        view = finder.findRequiredView(source, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
        target.tvReportTaskList = finder.castView(view, R.id.tv_report_tasklist, "field 'tvReportTaskList'");
        view = finder.findRequiredView(source, R.id.lv_task_list, "field 'lv_task_list'");
        target.lv_task_list = finder.castView(view, R.id.lv_task_list, "field 'lv_task_list'");
        view = finder.findRequiredView(source, R.id.iv_add_report_task, "field 'iv_add_report_task'");
        target.iv_add_report_task = finder.castView(view, R.id.iv_add_report_task, "field 'iv_add_report_task'");
    }

    @Override
    public void unbind(T target) {
        // Clears each bound reference so the holder no longer points at its views after unbinding.
        target.ll_report_task = null;
        target.ll_task_daily = null;
        target.rl_content = null;
        target.tv_report_lable = null;
        target.tvReportTaskList = null;
        target.lv_task_list = null;
        target.iv_add_report_task = null;
    }
}
