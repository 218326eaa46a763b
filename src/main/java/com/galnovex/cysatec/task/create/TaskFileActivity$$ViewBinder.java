package com.galnovex.cysatec.task.create;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Looks up each bound view by id, failing if a required view is missing from the layout, and casts
 * it to the field's type.
 */
public class TaskFileActivity$$ViewBinder<T extends TaskFileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.task_file_view, "field 'webview'");
        target.webview = finder.castView(view, R.id.task_file_view, "field 'webview'");
        view = (View) finder.findRequiredView(source, R.id.task_file_back, "field 'task_file_back'");
        target.task_file_back = finder.castView(view, R.id.task_file_back, "field 'task_file_back'");
        view = (View) finder.findRequiredView(source, R.id.task_file_title, "field 'task_file_title'");
        target.task_file_title = finder.castView(view, R.id.task_file_title, "field 'task_file_title'");
    }

    /**
     * Clears the view references so the activity no longer holds them after unbinding.
     */
    @Override
    public void unbind(final T target) {
        target.webview = null;
        target.task_file_back = null;
        target.task_file_title = null;
    }
}
